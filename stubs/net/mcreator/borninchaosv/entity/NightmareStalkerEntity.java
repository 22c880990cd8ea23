// Stand-in for Born in Chaos' Nightmare Stalker.
package net.mcreator.borninchaosv.entity;

import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class NightmareStalkerEntity extends Monster {
    public NightmareStalkerEntity(Level level) { super(level); }
}
