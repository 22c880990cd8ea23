// Stand-in for Minecraft's ItemStack.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);
    private final Item item;
    private int count;
    /**
     * A plain field; Minecraft keeps names in stack data.
     */
    public Component customName;

    public ItemStack(Item item, int count) { this.item = item; this.count = count; }
    public Item m_41720_() { return count > 0 ? item : Items.AIR; }
    public int getCount() { return count; }
    public void m_41774_(int amount) { count -= amount; }
}
