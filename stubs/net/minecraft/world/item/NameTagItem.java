// Stand-in for Minecraft's NameTagItem.
package net.minecraft.world.item;

public class NameTagItem extends Item {}
