// Stand-in for Minecraft's ServerLevel: prints the particles it sends.
package net.minecraft.server.level;

import java.io.PrintStream;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public ServerLevel(PrintStream out) { super(out); }

    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count, double xDist, double yDist, double zDist, double speed) {
        out.println("particles " + type.name() + " " + x + " " + y + " " + z + " " + count);
        // Minecraft returns the number of players reached, not count.
        return count;
    }
}
