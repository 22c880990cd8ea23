// Stand-in for Minecraft's Level.
package net.minecraft.world.level;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public class Level {
    public final PrintStream out;
    public final List<Entity> entities = new ArrayList<>();
    public final List<Player> players = new ArrayList<>();
    public long gameTime;
    private int lastId;

    public Level(PrintStream out) { this.out = out; }
    public boolean m_5776_() { return false; }
    public long m_46467_() { return gameTime; }

    public Player m_46003_(UUID uuid) {
        return players.stream().filter(p -> p.m_20148_().equals(uuid)).findFirst().orElse(null);
    }

    public <T extends Entity> List<T> m_6443_(Class<T> clazz, AABB area, Predicate<? super T> filter) {
        // Tests only the position, not the bounding box as Minecraft does.
        return entities.stream().filter(clazz::isInstance).map(clazz::cast)
                .filter(e -> area.contains(e.m_20185_(), e.m_20186_(), e.m_20189_()) && filter.test(e)).toList();
    }

    public boolean m_7967_(Entity entity) {
        entity.id = ++lastId;
        // Ignores cancellation; in Forge a cancelled join keeps the entity out.
        MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity));
        return entities.add(entity);
    }
}
