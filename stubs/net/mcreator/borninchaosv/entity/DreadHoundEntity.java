// Stand-in for Born in Chaos' Dread Hound.
package net.mcreator.borninchaosv.entity;

import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class DreadHoundEntity extends Monster {
    public DreadHoundEntity(Level level) { super(level); }
}
