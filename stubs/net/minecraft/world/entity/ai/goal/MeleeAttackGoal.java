// Stand-in for Minecraft's MeleeAttackGoal: never starts here.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;

public class MeleeAttackGoal extends Goal {
    public MeleeAttackGoal(PathfinderMob mob, double speed, boolean followUnseen) {}
    /**
     * Minecraft starts this when the mob has a live target.
     */
    @Override public boolean m_8036_() { return false; }
}
