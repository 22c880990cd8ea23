/*
 * Plays the tamer mod through the server in Main and checks its printed output, the tags it keeps
 * in the player's persistent data, and the hound's health, position, target and goals. Each test
 * builds a fresh Main, whose constructor clears the event bus and creates the mod again, so no
 * handler or tag carries over from another test. play hands text actions to Main.run, which prints
 * "error: ..." instead of throwing, and returns only what those actions printed. use posts the
 * interact event itself, so a test can choose the player and hand and see whether the event was
 * canceled.
 */
package Togas.dreadhoundtamer;

import static java.nio.charset.StandardCharsets.UTF_8;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.Main;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DreadHoundTamerTest {
    private static final String HOUND = "spawn born_in_chaos_v1:dread_hound ", STALKER = "spawn born_in_chaos_v1:nightmare_stalker ";
    private static final String BACK = "§6Dread Hound returns to your side.\n";
    /**
     * Expected target goals in the order the selector keeps them; hostile differs from partial
     * only by the NearestAttackableTargetGoal in the middle.
     */
    private static final List<String> PARTIAL = List.of("HoundAttackWhatOwnerHurtGoal", "HoundRevengeGoal");
    private static final List<String> HOSTILE = List.of("HoundAttackWhatOwnerHurtGoal", "NearestAttackableTargetGoal", "HoundRevengeGoal");
    private final ByteArrayOutputStream shown = new ByteArrayOutputStream();
    private Main server;
    private Player player;
    /**
     * The player's persistent data, where the tests expect has_tamed_hound, hound_state,
     * hound_hidden and the saved health, name and position.
     */
    private CompoundTag owner;
    private Mob hound;

    @BeforeEach
    void start() throws Exception {
        server = new Main(new PrintStream(shown, true, UTF_8));
        player = server.player;
        owner = player.getPersistentData();
    }

    private String play(String... actions) {
        shown.reset();
        for (String action : actions) server.run(action);
        return shown.toString(UTF_8);
    }

    // Posts a right-click on entity n; returns what it printed, and "canceled" when it was.
    private String use(Player by, InteractionHand hand, String n) {
        shown.reset();
        // The use action, by contrast, always uses the main hand and applies a name tag afterwards
        // if the event was not canceled.
        boolean canceled = MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(by, hand, server.entity(n)));
        return shown.toString(UTF_8) + (canceled ? "canceled" : "");
    }

    private String use() {
        return use(player, MAIN_HAND, "1");
    }

    // Hound 1 at 3 64 0, tamed, with three rotten flesh left in hand.
    private void tame() {
        // Four flesh, so that taming, which spends one, leaves three.
        play(HOUND + "3 64 0", "hold rotten_flesh 4", "use 1");
        hound = mob("1");
    }

    private Mob mob(String n) {
        return (Mob) server.entity(n);
    }

    private int held() {
        return player.m_150109_().getSelected().getCount();
    }

    private static List<Double> pos(Entity e) {
        return List.of(e.m_20185_(), e.m_20186_(), e.m_20189_());
    }

    private static List<String> goals(GoalSelector goals) {
        return goals.m_148105_().stream().map(g -> g.getClass().getSimpleName()).toList();
    }

    @Test
    void loadRegistersEveryHoundCommand() {
        // An unregistered path makes the dispatcher throw, and run prints that as an error line.
        String out = play("/hound hide", "/hound summon", "/hound fix", "/hound mode hostile", "/hound mode passive full", "/hound mode passive partial");
        assertFalse(out.contains("error"), out);
    }

    @Test
    void fleshTamesAnUntamedHound() {
        // Set first so the test can see taming clear it.
        owner.m_128379_("hound_hidden", true);
        play(HOUND + "3 64 0", "hold rotten_flesh 4");
        // Soul particles at the hound raised by 0.5, that is 3.0 64.5 0.0, then the message, and
        // the event must come back canceled.
        assertEquals("particles minecraft:soul 3.0 64.5 0.0 15\n§4The beast is bound.\ncanceled", use());
        hound = mob("1");
        assertTrue(hound.getPersistentData().m_128471_("is_tamed_hound") && hound.persistenceRequired);
        assertEquals(player.m_20148_(), hound.getPersistentData().m_128342_("hound_owner"));
        assertTrue(owner.m_128471_("has_tamed_hound") && !owner.m_128471_("hound_hidden"));
        assertEquals(List.of(50f, 70.0), List.of(hound.m_21223_(), hound.m_21051_(Attributes.f_22276_).getValue()));
        assertEquals(3, held());
    }

    @Test
    void tamingNeedsFleshInTheMainHandAndNoHoundYet() {
        play(HOUND + "3 64 0", HOUND + "5 64 0", "hold stick 1");
        assertEquals("", use());
        play("hold rotten_flesh 2", "creative on");
        // An event for the off hand is ignored.
        assertEquals("", use(player, InteractionHand.OFF_HAND, "1"));
        play("use 1");
        // In creative, taming spends no flesh, so the count stays 2.
        assertEquals(2, held());
        // Hound 2 is refused while hound 1 is tamed.
        assertEquals("§cYour pack can only hold one Dread Hound.\n", use(player, MAIN_HAND, "2"));
    }

    @Test
    void feedingHealsOnlyBelowFifty() {
        tame();
        // At 50 health, feeding cancels the click but shows nothing and spends nothing.
        assertEquals("canceled", use());
        hound.m_21153_(40);
        assertEquals("particles minecraft:happy_villager 3.0 64.5 0.0 15\ncanceled", use());
        // 40 plus 15 gives 55, under the 70 maximum, and one flesh is spent, leaving 2.
        assertEquals(55, hound.m_21223_());
        assertEquals(2, held());
    }

    @Test
    void ownerCyclesTheStateByHand() {
        tame();
        play("hold stick 1");
        // Each stick click moves hound_state on: Following, Staying (1), Wandering, then Following
        // again; Wandering adds the stroll goal that Staying lacks.
        assertEquals("Hound: §eStaying\ncanceled", use());
        assertEquals(1, owner.m_128451_("hound_state"));
        assertEquals(List.of("FloatGoal", "MeleeAttackGoal"), goals(hound.f_21345_));
        assertEquals("Hound: §eWandering\ncanceled", use());
        assertEquals(List.of("FloatGoal", "WaterAvoidingRandomStrollGoal", "MeleeAttackGoal"), goals(hound.f_21345_));
        assertEquals("Hound: §eFollowing\ncanceled", use());
    }

    @Test
    void sneakingNameTagsAndStrangersLeaveTheStateAlone() {
        tame();
        play("hold stick 1", "sneak on");
        // A sneaking owner's click is canceled with no message and no change of state.
        assertEquals("canceled", use());
        assertEquals("", use(new Player(server.level), MAIN_HAND, "1"));
        // The use action names the hound only because the event is not canceled for a name tag.
        play("sneak off", "hold name_tag 1 Rex", "use 1");
        assertEquals("Rex", hound.m_7770_().getString());
        assertEquals(0, hound.getPersistentData().m_128451_("hound_state"));
    }

    @Test
    void houndTickDropsFriendsDecaysAndReportsEveryFortyTicks() {
        tame();
        play("hold name_tag 1 Rex", "use 1");
        hound.m_21153_(60);
        hound.m_6710_(player);
        // The player, a friend, is dropped as a target within 39 ticks, before anything is saved.
        play("tick 39");
        assertNull(hound.m_5448_());
        assertFalse(owner.m_128441_("hound_saved_hp"));
        play("tick");
        // Saved on the fortieth tick: 59.6 is 0.4 below the 60 set above, and the name is stored
        // as chat JSON.
        assertEquals(59.6f, owner.m_128457_("hound_saved_hp"), 1e-3);
        assertEquals("{\"text\":\"Rex\"}", owner.m_128461_("hound_saved_name"));
        assertEquals(List.of(3.0, 64.0, 0.0), List.of(owner.m_128459_("hound_last_x"), owner.m_128459_("hound_last_y"), owner.m_128459_("hound_last_z")));
    }

    @Test
    void anOwnerlessTamedHoundDropsAStalkerTarget() {
        play(HOUND + "3 64 0", STALKER + "5 64 0");
        // Tagged as tamed but with no hound_owner, the hound must still drop a stalker.
        mob("1").getPersistentData().m_128379_("is_tamed_hound", true);
        mob("1").m_6710_(mob("2"));
        play("tick");
        assertNull(mob("1").m_5448_());
    }

    @Test
    void followingHoundTeleportsPastFortyBlocksOrPastTenWhenStuck() {
        tame();
        // At 17 blocks and not stuck, there is no teleport and health stays 50.
        play("tp 20 64 0", "tick");
        assertEquals(List.of(3.0, 50f), List.of(hound.m_20185_(), hound.m_21223_()));
        // Stuck at 17 blocks, which is past 10, the hound moves to the player's x of 20.
        hound.m_21573_().stuck = true;
        play("tick");
        assertEquals(20, hound.m_20185_());
        hound.m_21573_().stuck = false;
        // 70 minus 20 is 50 blocks, past 40, so it teleports without being stuck.
        play("tp 70 64 0", "tick");
        assertEquals(70, hound.m_20185_());
    }

    @Test
    void followGoalHeadsForAnOwnerBeyondSevenBlocks() {
        tame();
        // From x 3, the owner at 10 is 7 blocks away, which is not beyond seven; at 11 the gap is
        // 8 and navigation heads for the player.
        play("tp 10 64 0", "tick");
        assertNull(hound.m_21573_().heading);
        play("tp 11 64 0", "tick");
        assertSame(player, hound.m_21573_().heading);
    }

    @Test
    void aLostHoundReturnsNamedAtItsLastPosition() {
        tame();
        play("hold name_tag 1 Rex", "use 1", "tick 40");
        server.level.entities.remove(hound);
        owner.m_128350_("hound_saved_hp", 65);
        // Nothing for 59 ticks; on the sixtieth, hound 2 appears with 50 health although 65 was
        // saved.
        assertEquals("", play("tick 59"));
        assertEquals("§6Rex returns to your side.\n", play("tick"));
        Mob lost = hound;
        hound = mob("2");
        assertEquals(List.of(3.0, 64.0, 0.0), pos(hound));
        assertEquals(50, hound.m_21223_());
        assertTrue(hound.customNameVisible && hound.getPersistentData().m_128471_("is_tamed_hound"));
        assertEquals(player.m_20148_(), hound.getPersistentData().m_128342_("hound_owner"));
        // When the lost hound is added again, it is removed on the next tick, leaving only the new
        // one.
        server.level.m_7967_(lost);
        play("tick");
        assertEquals(List.of(hound), server.level.entities);
    }

    @Test
    void sneakingSlotChangeFlipsTheRespawnMode() {
        // Only the first two sneaking slot changes print, alternating the mode; the third change,
        // and the change after sneaking stops, print nothing.
        String out = play("sneak on", "slot 1", "tick", "slot 2", "tick", "slot 3", "tick", "sneak off", "slot 4", "tick");
        assertEquals("Hound Respawn: §eFeet\nHound Respawn: §6Last Pos\n", out);
    }

    @Test
    void hideStoresTheHoundAwayFromRespawn() {
        assertEquals("", play("/hound hide"));
        tame();
        play("hold name_tag 1 Rex", "use 1");
        hound.m_21153_(45);
        // A hidden hound is not brought back even after 100 ticks.
        assertEquals("§7The Hound returns to the shadows.\n", play("/hound hide", "tick 100"));
        assertTrue(server.level.entities.isEmpty() && owner.m_128471_("hound_hidden") && owner.m_128471_("has_tamed_hound"));
        assertEquals(45, owner.m_128457_("hound_saved_hp"));
        assertEquals("{\"text\":\"Rex\"}", owner.m_128461_("hound_saved_name"));
    }

    @Test
    void summonBringsTheHoundOrRespawnsItAtTheFeet() {
        assertEquals("", play("/hound summon", "/hound fix"));
        tame();
        play("tick 40", "tp 9 64 9", "/hound summon");
        assertEquals(List.of(9.0, 64.0, 9.0), pos(hound));
        play("/hound hide");
        // With hound_spawn_at_owner set, summon revives the hidden hound at the owner's feet as
        // entity 2.
        owner.m_128379_("hound_spawn_at_owner", true);
        assertEquals(BACK, play("/hound summon"));
        assertFalse(owner.m_128471_("hound_hidden"));
        assertEquals(List.of(9.0, 64.0, 9.0), pos(mob("2")));
    }

    @Test
    void fixReplacesTheHoundWhereAZeroCoordinateTakesThePlayers() {
        tame();
        // The last position saved at tick 40 is 3 64 0, and the owner stands at 1 64 9; the zero z
        // takes the player's 9, giving 3 64 9.
        play("tick 40", "tp 1 64 9");
        hound.m_21153_(45);
        owner.m_128379_("hound_hidden", true);
        assertEquals(BACK, play("/hound fix", "tick 60"));
        assertFalse(owner.m_128471_("hound_hidden"));
        assertEquals(1, server.level.entities.size());
        assertEquals(List.of(3.0, 64.0, 9.0), pos(mob("2")));
        assertEquals(45, mob("2").m_21223_());
    }

    @Test
    void modeCommandsRebuildTheTargetGoals() {
        tame();
        assertEquals("Hound Aggression: §bFull Passive\n", play("/hound mode passive full"));
        // Full passive is stored as 3 and leaves no target goals.
        assertEquals(3, owner.m_128451_("hound_aggro_mode"));
        assertEquals(List.of(), goals(hound.f_21346_));
        play("/hound mode passive partial");
        assertEquals(PARTIAL, goals(hound.f_21346_));
        assertEquals("Hound Aggression: §bHostile\n", play("/hound mode hostile"));
        assertEquals(HOSTILE, goals(hound.f_21346_));
        // Its chunk unloads and loads again.
        server.level.entities.remove(hound);
        hound.f_21346_.m_148105_().clear();
        // Adding the hound to the level again must rebuild the hostile goals.
        server.level.m_7967_(hound);
        assertEquals(HOSTILE, goals(hound.f_21346_));
        server.level.players.clear();
        // With no players in the level, the hostile command leaves partial goals.
        play("/hound mode hostile");
        assertEquals(PARTIAL, goals(hound.f_21346_));
    }

    @Test
    void houndTakesOnWhatHurtsItOrItsOwnerOncePerHurtButNoFriend() {
        tame();
        // Hound 2 stands at 9 and stalker 3 at 5; the player hurting the stalker, and the stalker
        // hurting the hound, both leave the hound without a target.
        play("/hound mode passive partial", HOUND + "9 64 0", STALKER + "5 64 0", "tick", "hurt player 3 1", "hurt 3 1 1", "tick");
        assertNull(hound.m_5448_());
        play("hurt player 2 1", "tick");
        assertSame(mob("2"), hound.m_5448_());
        hound.m_6710_(null);
        server.level.players.clear();
        play("tick");
        server.level.players.add(player);
        play("tick");
        // The same hurt is not answered again after the target is cleared.
        assertNull(hound.m_5448_());
        play("hurt 2 1 1", "tick");
        assertSame(mob("2"), hound.m_5448_());
    }

    @Test
    void hostileHoundHuntsOnlyNearbyEnemiesThatAreNoFriends() {
        tame();
        play("/hound mode hostile", STALKER + "4 64 0", HOUND + "50 64 0");
        PathfinderMob calm = new PathfinderMob(server.level);
        calm.m_6027_(5, 64, 0);
        server.level.m_7967_(calm);
        play("tick");
        assertNull(hound.m_5448_());
        play(HOUND + "-30 64 0", "tick");
        // Hound 3, 47 blocks away, is skipped and hound 5, 33 away, is hunted; the stalker and the
        // plain PathfinderMob are left alone.
        assertSame(mob("5"), hound.m_5448_());
    }

    @Test
    void friendsAreStalkersTheOwnerAndTheOwnersTamedEntities() {
        tame();
        play(STALKER + "5 64 0", HOUND + "9 64 0", HOUND + "12 64 0");
        Mob other = mob("3");
        assertTrue(DreadHoundTamer.isFriend(other, mob("2")));
        assertFalse(DreadHoundTamer.isFriend(other, player));
        assertTrue(DreadHoundTamer.isFriend(hound, player));
        other.getPersistentData().m_128379_("is_tamed_hound", true);
        other.getPersistentData().m_128362_("hound_owner", player.m_20148_());
        // Tagged as tamed by the same owner, hound 3 becomes a friend; untamed hound 4 does not.
        assertTrue(DreadHoundTamer.isFriend(hound, other));
        assertFalse(DreadHoundTamer.isFriend(hound, mob("4")));
    }

    @Test
    void deathFreesTheOwnerToTameAgainUnlessTheOwnerIsAway() {
        tame();
        play("tick 40");
        owner.m_128379_("hound_hidden", true);
        assertEquals("§8The hound's life has extinguished.\n", play("kill 1"));
        // Death clears these tags, so hound 2 can be tamed next.
        assertFalse(owner.m_128471_("has_tamed_hound") || owner.m_128471_("hound_hidden") || owner.m_128441_("hound_saved_hp"));
        assertTrue(play(HOUND + "3 64 0", "use 2").contains("§4The beast is bound."));
        server.level.players.clear();
        // With no players in the level, death prints nothing and has_tamed_hound stays set.
        assertEquals("", play("kill 2"));
        assertTrue(owner.m_128471_("has_tamed_hound"));
    }
}
