// Stand-in for Minecraft's NearestAttackableTargetGoal.
package net.minecraft.world.entity.ai.goal.target;

import java.util.Comparator;
import java.util.function.Predicate;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    private final Class<T> type; private final Predicate<LivingEntity> predicate; private T found;

    public NearestAttackableTargetGoal(Mob mob, Class<T> type, int interval, boolean mustSee, boolean mustReach, Predicate<LivingEntity> predicate) {
        super(mob, mustSee);
        this.type = type;
        this.predicate = predicate;
    }

    @Override public boolean m_8036_() {
        // Scans every entity in the level, ignoring follow range, interval and reach, unlike
        // Minecraft's.
        found = mob.m_9236_().entities.stream().filter(type::isInstance).map(type::cast)
                .filter(e -> e != mob && predicate.test(e)).min(Comparator.comparingDouble(mob::m_20280_)).orElse(null);
        return found != null;
    }

    @Override public void m_8056_() { mob.m_6710_(found); }
}
