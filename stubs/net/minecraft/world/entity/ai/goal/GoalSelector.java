// Stand-in for Minecraft's GoalSelector: starts once and ticks each goal that can be used.
package net.minecraft.world.entity.ai.goal;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class GoalSelector {
    private final Set<Goal> goals = new LinkedHashSet<>();

    /**
     * Priority is ignored, unlike Minecraft.
     */
    public void m_25352_(int priority, Goal goal) { goals.add(goal); }
    public Set<Goal> m_148105_() { return goals; }

    public void tick() {
        for (Goal goal : List.copyOf(goals)) {
            if (!goal.m_8036_()) {
                goal.running = false;
                continue;
            }
            if (!goal.running) goal.m_8056_();
            goal.running = true;
            goal.m_8037_();
        }
    }
}
