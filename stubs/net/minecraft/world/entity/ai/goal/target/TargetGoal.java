// Stand-in for Minecraft's TargetGoal.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;

public abstract class TargetGoal extends Goal {
    protected final Mob mob;
    public TargetGoal(Mob mob, boolean mustSee) { this.mob = mob; }
    /**
     * Ignores the conditions argument; Minecraft tests them too.
     */
    protected boolean m_26150_(LivingEntity target, TargetingConditions conditions) { return target != null && target.m_6084_(); }
}
