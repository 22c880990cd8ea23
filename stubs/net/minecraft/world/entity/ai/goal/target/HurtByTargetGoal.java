// Stand-in for Minecraft's HurtByTargetGoal.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;

public class HurtByTargetGoal extends TargetGoal {
    private int timestamp;
    public HurtByTargetGoal(PathfinderMob mob) { super(mob, true); }

    @Override public boolean m_8036_() {
        // Only timestamp and liveness are checked, unlike Minecraft.
        return mob.lastHurtByMobTimestamp != timestamp && m_26150_(mob.m_21188_(), TargetingConditions.f_26872_);
    }

    @Override public void m_8056_() {
        mob.m_6710_(mob.m_21188_());
        timestamp = mob.lastHurtByMobTimestamp;
    }
}
