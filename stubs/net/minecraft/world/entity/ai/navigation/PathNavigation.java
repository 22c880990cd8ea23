// Stand-in for Minecraft's PathNavigation: records what the mob heads for.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;

public class PathNavigation {
    public Entity heading;
    public boolean stuck;
    /**
     * Always true; Minecraft fails when no path exists.
     */
    public boolean m_5624_(Entity entity, double speed) { heading = entity; return true; }
    public boolean m_26577_() { return stuck; }
}
