package Togas.dreadhoundtamer;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.Main;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DreadHoundTamerTest {
    private static final String HOUND = "spawn born_in_chaos_v1:dread_hound ", STALKER = "spawn born_in_chaos_v1:nightmare_stalker ";
    private final ByteArrayOutputStream shown = new ByteArrayOutputStream();
    private Main server;

    @BeforeEach
    void start() throws Exception {
        server = new Main(new PrintStream(shown, true, UTF_8));
    }

    // Plays the actions and returns what they printed.
    private String play(String... actions) {
        shown.reset();
        for (String action : actions) server.run(action);
        return shown.toString(UTF_8);
    }

    private Mob mob(String n) {
        return (Mob) server.entity(n);
    }

    private CompoundTag data(Entity e) {
        return e.getPersistentData();
    }

    @Test
    void anOwnerlessTamedHoundDropsAStalkerTarget() {
        play(HOUND + "3 64 0", STALKER + "5 64 0");
        data(mob("1")).m_128379_("is_tamed_hound", true);
        mob("1").m_6710_(mob("2"));
        play("tick");
        assertNull(mob("1").m_5448_());
    }
}
