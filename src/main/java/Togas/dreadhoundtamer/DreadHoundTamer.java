/*
 * Lets a player tame one Dread Hound per player, keep it under control and get it back if it is
 * lost. The hound's own persistent data holds its tame flag, owner and movement state. The owner's
 * persistent data holds the copies that outlive the entity: saved health, name, last position,
 * spawn mode, aggression mode and the current hound's UUID. Event handlers do the work:
 * interaction tames, heals and cycles states; the hound tick decays health and snapshots data; the
 * player tick respawns a missing hound; death clears ownership. injectAI rebuilds the goal lists
 * whenever the state or aggression mode changes.
 */
package Togas.dreadhoundtamer;

import com.mojang.brigadier.CommandDispatcher;

import java.util.EnumSet;
import java.util.List;
import java.util.UUID;

import net.mcreator.borninchaosv.entity.DreadHoundEntity;
import net.mcreator.borninchaosv.entity.NightmareStalkerEntity;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.NameTagItem;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod("dreadhoundtamer")
public class DreadHoundTamer {
    /**
     * Tags written into the hound's persistent data are TAME_TAG, OWNER_TAG and STATE_TAG.
     * STATE_TAG is also mirrored into the owner's data. Every other key below is stored on the
     * player.
     */
    private static final String TAME_TAG = "is_tamed_hound";
    private static final String OWNER_TAG = "hound_owner";
    private static final String STATE_TAG = "hound_state";
    private static final String AGGRO_TAG = "hound_aggro_mode";
    private static final String HAS_PET_DATA = "has_tamed_hound";
    private static final String HIDDEN_TAG = "hound_hidden";
    private static final String SPAWN_MODE_TAG = "hound_spawn_at_owner";
    private static final String LAST_X = "hound_last_x";
    private static final String LAST_Y = "hound_last_y";
    private static final String LAST_Z = "hound_last_z";
    private static final String SAVED_HP = "hound_saved_hp";
    private static final String SAVED_NAME = "hound_saved_name";
    private static final String SLOT_TRACK = "hound_slot_track";
    private static final String HOUND_UUID = "hound_uuid";
    /**
     * Registry id used by respawnHound to create a fresh hound entity.
     */
    private static final String HOUND_ID = "born_in_chaos_v1:dread_hound";

    // Base value of the max health attribute
    private static final double MAX_HEALTH = 70.0;
    // The 50 health active limit
    private static final float ACTIVE_HEALTH_LIMIT = 50.0f;
    // Decay step (slow health loss)
    private static final float DECAY_STEP = 0.01f;

    public DreadHoundTamer() {
        MinecraftForge.EVENT_BUS.register(this);
    }

    /**
     * Decides who the hound must never fight: any NightmareStalkerEntity, the hound's owner, or
     * another tamed entity with the same owner. It returns false for a null target. A hound with
     * no owner tag only spares stalkers. The tick handler, the hostile target predicate and both
     * custom target goals all call it.
     */
    public static boolean isFriend(Mob hound, LivingEntity target) {
        if (target == null) return false;
        if (target instanceof NightmareStalkerEntity) return true;

        CompoundTag sData = hound.getPersistentData();
        if (!sData.m_128441_(OWNER_TAG)) return false;
        UUID ownerId = sData.m_128342_(OWNER_TAG);

        if (target.m_20148_().equals(ownerId)) return true;

        CompoundTag tData = target.getPersistentData();
        // A target is a packmate only if it carries the tame flag and its owner UUID matches this
        // hound's owner.
        if (tData.m_128471_(TAME_TAG)) {
            if (ownerId.equals(tData.m_128342_(OWNER_TAG))) return true;
        }
        return false;
    }

    @SubscribeEvent
    public void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        Entity target = event.getTarget();
        Player player = event.getEntity();
        ItemStack stack = event.getItemStack();

        // The interaction event fires once for each hand and also on the client, so only the
        // server-side main-hand call goes on; otherwise one click would tame or heal twice.
        if (event.getHand() != InteractionHand.MAIN_HAND || player.m_9236_().m_5776_()) return;

        if (target instanceof DreadHoundEntity hound) {
            CompoundTag sData = hound.getPersistentData();
            // Food is one specific item: it tames a wild hound and heals a tamed one.
            boolean isFood = (stack.m_41720_() == Items.f_42583_);

            // Wild hound: only food does anything, and taming is refused while HAS_PET_DATA marks
            // the player as already owning a hound.
            if (!sData.m_128471_(TAME_TAG)) {
                if (isFood) {
                    if (player.getPersistentData().m_128471_(HAS_PET_DATA)) {
                        player.m_5661_(Component.m_237113_("§cYour pack can only hold one Dread Hound."), true);
                        return;
                    }
                    // Ownership is written on both sides. The hound gets the flag and owner, and
                    // the player gets the hound's UUID and an unhidden status, which the player
                    // tick later relies on.
                    sData.m_128379_(TAME_TAG, true);
                    sData.m_128362_(OWNER_TAG, player.m_20148_());
                    player.getPersistentData().m_128379_(HAS_PET_DATA, true);
                    player.getPersistentData().m_128362_(HOUND_UUID, hound.m_20148_());
                    player.getPersistentData().m_128379_(HIDDEN_TAG, false);

                    // initStats runs before injectAI, and the owner tag is already written, so the
                    // rebuilt goals can find the owner and read its aggression mode.
                    initStats(hound);
                    injectAI(hound);
                    spawnSoulParticles(hound, ParticleTypes.f_123746_);
                    if (!player.m_150110_().f_35937_) stack.m_41774_(1);
                    player.m_5661_(Component.m_237113_("§4The beast is bound."), true);
                    // Cancelling keeps the default interaction from also handling this click.
                    event.setCanceled(true);
                }
                return;
            }

            // Only the owner reaches this branch; anyone else's click on a tamed hound is left
            // uncancelled.
            if (player.m_20148_().equals(sData.m_128342_(OWNER_TAG))) {
                // A name tag returns before the cancel so that normal naming still happens; the
                // name is saved later by the periodic snapshot.
                if (stack.m_41720_() instanceof NameTagItem) return;
                event.setCanceled(true);

                if (isFood) {
                    // Healing only works below the 50 limit. For example, 40 becomes 55, and the
                    // decay in onHoundTick then brings it back to 50 over 500 ticks.
                    if (hound.m_21223_() < ACTIVE_HEALTH_LIMIT) {
                        hound.m_5634_(15.0f);
                        spawnSoulParticles(hound, ParticleTypes.f_123748_);
                        if (!player.m_150110_().f_35937_) stack.m_41774_(1);
                    }
                    return;
                }

                // A click without sneaking cycles the state 0 Following, 1 Staying, 2 Wandering,
                // then back to 0. A click while sneaking is cancelled and does nothing.
                if (!player.m_6047_()) {
                    int newState = (sData.m_128451_(STATE_TAG) + 1) % 3;
                    sData.m_128405_(STATE_TAG, newState);
                    // The state is mirrored to the owner so that a respawned hound starts in the
                    // same state.
                    player.getPersistentData().m_128405_(STATE_TAG, newState);
                    String msg = (newState == 0) ? "Following" : (newState == 1) ? "Staying" : "Wandering";
                    player.m_5661_(Component.m_237113_("Hound: §e" + msg), true);
                    // The goal set depends on the state, so it is rebuilt at once.
                    injectAI(hound);
                }
            }
        }
    }

    @SubscribeEvent
    public void onHoundTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        if (!(entity instanceof DreadHoundEntity hound)) return;
        CompoundTag sData = hound.getPersistentData();
        // Only tamed hounds on the server are handled from here on.
        if (!sData.m_128471_(TAME_TAG) || entity.m_9236_().m_5776_()) return;

        UUID ownerUUID = sData.m_128441_(OWNER_TAG) ? sData.m_128342_(OWNER_TAG) : null;

        // Drop targets that count as friends
        if (hound.m_5448_() != null && isFriend(hound, hound.m_5448_())) {
            hound.m_6710_(null);
        }

        // Health decay toward 50
        if (entity.m_21223_() > ACTIVE_HEALTH_LIMIT) {
            // At 0.01 per tick, a hound at the full 70 falls back to 50 after 2000 ticks, so
            // health above 50 is only temporary. This runs even when the owner is not loaded.
            entity.m_21153_(entity.m_21223_() - DECAY_STEP);
        }

        if (ownerUUID == null) return;

        // The owner is looked up by UUID in the hound's own level, so an owner in another
        // dimension stops everything below.
        Player owner = entity.m_9236_().m_46003_(ownerUUID);
        if (owner == null) return;
        // A hound replaced by a respawn leaves.
        if (owner.getPersistentData().m_128441_(HOUND_UUID) && !entity.m_20148_().equals(owner.getPersistentData().m_128342_(HOUND_UUID))) {
            // The owner's HOUND_UUID names the one valid hound. Any older copy that loads after a
            // respawn removes itself here.
            entity.m_146870_();
            return;
        }

        // Every 40 ticks the hound's name, state, health and position are copied into the owner's
        // data. respawnHound, forceHide and forceFix read these values back.
        if (entity.f_19797_ % 40 == 0) {
            CompoundTag pData = owner.getPersistentData();
            if (hound.m_8077_() && hound.m_7770_() != null) {
                pData.m_128359_(SAVED_NAME, Component.Serializer.m_130703_(hound.m_7770_()));
            }
            pData.m_128405_(STATE_TAG, sData.m_128451_(STATE_TAG));
            pData.m_128350_(SAVED_HP, entity.m_21223_());
            pData.m_128347_(LAST_X, entity.m_20185_());
            pData.m_128347_(LAST_Y, entity.m_20186_());
            pData.m_128347_(LAST_Z, entity.m_20189_());
        }

        if (sData.m_128451_(STATE_TAG) == 0) {
            double distSq = entity.m_20280_(owner);
            // In Following state the hound always teleports beyond 40 blocks (1600 = 40²). Beyond
            // 10 blocks (100) it teleports only when hound.m_21573_().m_26577_() also holds.
            if (distSq > 1600.0 || (distSq > 100.0 && hound.m_21573_().m_26577_())) {
                entity.m_6027_(owner.m_20185_(), owner.m_20186_(), owner.m_20189_());
            }
        }
    }

    /**
     * Builds a replacement hound from the owner's saved data and makes it the one valid hound by
     * updating HOUND_UUID.
     */
    private void respawnHound(Player player) {
        // Only a player who owns a hound gets one back.
        if (!player.getPersistentData().m_128471_(HAS_PET_DATA)) return;
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(ResourceLocation.m_135820_(HOUND_ID));
        // If the registry has no entity under HOUND_ID, nothing is spawned.
        if (type == null) return;
        DreadHoundEntity hound = (DreadHoundEntity) type.m_20615_(player.m_9236_());

        if (hound != null) {
            CompoundTag pData = player.getPersistentData();
            // When SPAWN_MODE_TAG is true the hound appears at the player's feet; otherwise it
            // appears at the last snapshot position.
            double x = pData.m_128471_(SPAWN_MODE_TAG) ? player.m_20185_() : pData.m_128459_(LAST_X);
            double y = pData.m_128471_(SPAWN_MODE_TAG) ? player.m_20186_() : pData.m_128459_(LAST_Y);
            double z = pData.m_128471_(SPAWN_MODE_TAG) ? player.m_20189_() : pData.m_128459_(LAST_Z);

            // Each coordinate that reads as 0 is replaced by the player's own coordinate on that
            // axis. An unset LAST_X reads 0, so with no snapshot yet the hound spawns at the
            // player.
            hound.m_7678_(x == 0 ? player.m_20185_() : x, y == 0 ? player.m_20186_() : y, z == 0 ? player.m_20189_() : z, 0, 0);
            initStats(hound);

            if (pData.m_128441_(SAVED_NAME)) {
                try {
                    // If the saved JSON name cannot be parsed, the exception is swallowed and the
                    // hound simply stays unnamed.
                    hound.m_6593_(Component.Serializer.m_130701_(pData.m_128461_(SAVED_NAME)));
                    hound.m_20340_(true);
                } catch (Exception ignored) {}
            }
            if (pData.m_128441_(SAVED_HP)) {
                // Saved health is capped at the active limit; a saved 62.3 comes back as 50.
                hound.m_21153_(Math.min(pData.m_128457_(SAVED_HP), ACTIVE_HEALTH_LIMIT));
            }

            // The tags are set before the entity is added to the level, so onHoundJoin already
            // sees a tamed hound. injectAI runs again afterwards.
            hound.getPersistentData().m_128405_(STATE_TAG, pData.m_128451_(STATE_TAG));
            hound.getPersistentData().m_128379_(TAME_TAG, true);
            hound.getPersistentData().m_128362_(OWNER_TAG, player.m_20148_());
            // HOUND_UUID is updated before the spawn, so any previous hound still loaded removes
            // itself on its next tick.
            pData.m_128362_(HOUND_UUID, hound.m_20148_());
            player.m_9236_().m_7967_(hound);
            injectAI(hound);
            String name = (hound.m_8077_() && hound.m_7770_() != null) ? hound.m_7770_().getString() : "Dread Hound";
            player.m_5661_(Component.m_237113_("§6" + name + " returns to your side."), true);
        }
    }

    /**
     * The hound's maximum health becomes 70, but its current health is set to 50. Only healing
     * above 50 uses the extra range, and that extra then decays.
     */
    private void initStats(Mob mob) {
        AttributeInstance attr = mob.m_21051_(Attributes.f_22276_);
        if (attr != null) {
            // Raise the max health base value to 70
            attr.m_22100_(MAX_HEALTH);
        }
        mob.m_21153_(ACTIVE_HEALTH_LIMIT);
        mob.m_21530_();
    }

    private void injectAI(Mob mob) {
        // Both goal selectors are emptied completely, including the entity's built-in goals, so
        // every call starts from an empty set.
        mob.f_21345_.m_148105_().removeIf(g -> true);
        mob.f_21346_.m_148105_().removeIf(g -> true);

        CompoundTag sData = mob.getPersistentData();
        int state = sData.m_128451_(STATE_TAG);
        UUID ownerId = sData.m_128441_(OWNER_TAG) ? sData.m_128342_(OWNER_TAG) : null;
        Player owner = (ownerId != null) ? mob.m_9236_().m_46003_(ownerId) : null;
        // With the owner loaded, a missing AGGRO_TAG reads as 0 (Hostile). With no owner found,
        // the mode falls back to 1 (Partial Passive).
        int aggro = (owner != null) ? owner.getPersistentData().m_128451_(AGGRO_TAG) : 1;

        // A mob that is not a PathfinderMob ends up with no goals at all.
        if (mob instanceof PathfinderMob path) {
            path.f_21345_.m_25352_(0, new FloatGoal(path));
            // State 1 (Staying) adds no movement goal, so the hound only floats and fights.
            if (state == 0) {
                path.f_21345_.m_25352_(2, new HoundFollowGoal(path));
            } else if (state == 2) {
                path.f_21345_.m_25352_(2, new WaterAvoidingRandomStrollGoal(path, 1.0D));
            }

            // Melee at priority 1 outranks following or strolling at priority 2, so a target
            // interrupts movement.
            path.f_21345_.m_25352_(1, new MeleeAttackGoal(path, 1.4D, true));

            // Mode 3 adds no target goals at all. Mode 1 defends the owner and itself. Mode 0 also
            // hunts enemies nearby.
            if (aggro != 3) {
                path.f_21346_.m_25352_(1, new HoundAttackWhatOwnerHurtGoal(path));
                if (aggro == 0) {
                    // Hostile mode targets only living mobs that implement Enemy and are not
                    // friends, checked at random intervals (the 5).
                    path.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(path, Mob.class, 5, true, false, target -> {
                        if (target == null || !target.m_6084_() || !(target instanceof Enemy)) return false;
                        if (isFriend(path, target)) return false;

                        // 32-block radius check
                        if (owner != null) {
                            // A target qualifies if it is within 32 blocks of either the owner or
                            // the hound.
                            return target.m_20280_(owner) <= 1024.0 || target.m_20280_(path) <= 1024.0;
                        }
                        return target.m_20280_(path) <= 1024.0;
                    }));
                }
                path.f_21346_.m_25352_(3, new HoundRevengeGoal(path));
            }
        }
    }

    // A tamed hound loaded from disk gets its own goals again.
    @SubscribeEvent
    public void onHoundJoin(EntityJoinLevelEvent event) {
        // A hound loaded from disk gets fresh entity goals, so without this it would lose its
        // tamed behaviour after a reload.
        if (event.getEntity() instanceof DreadHoundEntity hound && hound.getPersistentData().m_128471_(TAME_TAG) && !hound.m_9236_().m_5776_()) injectAI(hound);
    }

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // The handler runs once per tick, at the END phase, and only on the server.
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().m_5776_()) return;
        Player player = event.player;
        CompoundTag nbt = player.getPersistentData();
        int currentSlot = player.m_150109_().f_35977_;
        // On the first tick there is no SLOT_TRACK yet, so the current slot counts as unchanged.
        int lastSlot = nbt.m_128441_(SLOT_TRACK) ? nbt.m_128451_(SLOT_TRACK) : currentSlot;

        // Changing the hotbar slot while sneaking toggles the spawn mode: true means spawn at the
        // feet, false means the last position.
        if (currentSlot != lastSlot && player.m_6047_()) {
            boolean mode = !nbt.m_128471_(SPAWN_MODE_TAG);
            nbt.m_128379_(SPAWN_MODE_TAG, mode);
            player.m_5661_(Component.m_237113_("Hound Respawn: " + (mode ? "§eFeet" : "§6Last Pos")), true);
        }
        nbt.m_128405_(SLOT_TRACK, currentSlot);

        // Every 100 ticks of level time, an owner who is not hidden and has no hound within
        // findHound's range gets one respawned.
        if (player.m_9236_().m_46467_() % 100 == 0) {
            if (nbt.m_128471_(HAS_PET_DATA) && !nbt.m_128471_(HIDDEN_TAG)) {
                if (findHound(player) == null) {
                    respawnHound(player);
                }
            }
        }
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
        // Registers /hound fix, hide and summon, plus /hound mode hostile (0), mode passive full
        // (3) and mode passive partial (1). Fix and summon clear the hidden flag first so the
        // periodic respawn resumes.
        dispatcher.register(Commands.m_82127_("hound")
                .then(Commands.m_82127_("fix").executes(c -> { c.getSource().m_81375_().getPersistentData().m_128379_(HIDDEN_TAG, false); forceFix(c.getSource().m_81375_()); return 1; }))
                .then(Commands.m_82127_("hide").executes(c -> { forceHide(c.getSource().m_81375_()); return 1; }))
                .then(Commands.m_82127_("summon").executes(c -> { c.getSource().m_81375_().getPersistentData().m_128379_(HIDDEN_TAG, false); forceSummon(c.getSource().m_81375_()); return 1; }))
                .then(Commands.m_82127_("mode")
                        .then(Commands.m_82127_("hostile").executes(c -> updateAggro(c.getSource().m_81375_(), 0, "Hostile")))
                        .then(Commands.m_82127_("passive")
                                .then(Commands.m_82127_("full").executes(c -> updateAggro(c.getSource().m_81375_(), 3, "Full Passive")))
                                .then(Commands.m_82127_("partial").executes(c -> updateAggro(c.getSource().m_81375_(), 1, "Partial Passive")))))
        );
    }

    /**
     * Stores the hound's health and name, removes it, and sets HIDDEN_TAG so the player tick stops
     * respawning it. With no hound in range, nothing changes.
     */
    private void forceHide(Player player) {
        Entity hound = findHound(player);
        if (hound != null) {
            CompoundTag pData = player.getPersistentData();
            pData.m_128350_(SAVED_HP, ((LivingEntity)hound).m_21223_());
            if (hound.m_8077_() && hound.m_7770_() != null) {
                pData.m_128359_(SAVED_NAME, Component.Serializer.m_130703_(hound.m_7770_()));
            }
            hound.m_146870_();
            pData.m_128379_(HIDDEN_TAG, true);
            player.m_5661_(Component.m_237113_("§7The Hound returns to the shadows."), true);
        }
    }

    /**
     * Stores the hound's health and name and removes it, then always calls respawnHound. If no
     * hound is found, a respawn is still attempted from the last saved data.
     */
    private void forceFix(Player player) {
        Entity hound = findHound(player);
        if (hound != null) {
            CompoundTag pData = player.getPersistentData();
            pData.m_128350_(SAVED_HP, ((LivingEntity)hound).m_21223_());
            if (hound.m_8077_() && hound.m_7770_() != null) {
                pData.m_128359_(SAVED_NAME, Component.Serializer.m_130703_(hound.m_7770_()));
            }
            hound.m_146870_();
        }
        respawnHound(player);
    }

    /**
     * Teleports a hound that is in range; otherwise it builds a new one from the saved data.
     */
    private void forceSummon(Player player) {
        Entity hound = findHound(player);
        if (hound != null) {
            hound.m_6027_(player.m_20185_(), player.m_20186_(), player.m_20189_());
        } else {
            respawnHound(player);
        }
    }

    /**
     * Stores the mode on the player and rebuilds a nearby hound's goals. A hound out of range
     * picks up the new mode when injectAI next runs. The returned 1 is the command result.
     */
    private int updateAggro(Player player, int mode, String name) {
        player.getPersistentData().m_128405_(AGGRO_TAG, mode);
        player.m_5661_(Component.m_237113_("Hound Aggression: §b" + name), true);
        if (findHound(player) instanceof Mob mob) {
            injectAI(mob);
        }
        return 1;
    }

    private Entity findHound(Player player) {
        // The search box is the player's bounding box grown by 128 blocks on every side. Only
        // tamed hounds whose owner is this player match.
        List<DreadHoundEntity> hounds = player.m_9236_().m_6443_(DreadHoundEntity.class, player.m_20191_().m_82400_(128.0),
                e -> { CompoundTag tag = e.getPersistentData(); return tag.m_128471_(TAME_TAG) && player.m_20148_().equals(tag.m_128342_(OWNER_TAG)); });
        // If several hounds match, the first in list order is returned.
        return hounds.isEmpty() ? null : hounds.get(0);
    }

    @SubscribeEvent
    public void onDeath(LivingDeathEvent event) {
        // When the tamed hound dies, the owner's ownership, hidden flag, saved health and name are
        // cleared. This happens only when the owner is found in the same level.
        if (event.getEntity().getPersistentData().m_128471_(TAME_TAG)) {
            Player owner = event.getEntity().m_9236_().m_46003_(event.getEntity().getPersistentData().m_128342_(OWNER_TAG));
            if (owner != null) {
                owner.getPersistentData().m_128379_(HAS_PET_DATA, false);
                owner.getPersistentData().m_128379_(HIDDEN_TAG, false);
                owner.getPersistentData().m_128473_(SAVED_HP);
                owner.getPersistentData().m_128473_(SAVED_NAME);
                owner.m_5661_(Component.m_237113_("§8The hound's life has extinguished."), true);
            }
        }
    }

    private void spawnSoulParticles(LivingEntity e, ParticleOptions type) {
        if (e.m_9236_() instanceof ServerLevel sl) {
            // On the server, the handler emits 15 particles half a block above the entity's
            // position, spread 0.2 on each axis at speed 0.05.
            sl.m_8767_(type, e.m_20185_(), e.m_20186_() + 0.5, e.m_20189_(), 15, 0.2, 0.2, 0.2, 0.05);
        }
    }

    /**
     * Movement goal for the Following state. It starts when the owner is more than 7 blocks away
     * (49 = 7²), and each tick it paths toward the owner at speed 1.4.
     */
    static class HoundFollowGoal extends Goal {
        private final Mob mob; private LivingEntity owner;
        public HoundFollowGoal(Mob mob) { this.mob = mob; this.m_7021_(EnumSet.of(Flag.MOVE)); }
        @Override public boolean m_8036_() {
            UUID id = mob.getPersistentData().m_128441_(OWNER_TAG) ? mob.getPersistentData().m_128342_(OWNER_TAG) : null;
            // The owner is looked up again on every start check, so an owner who logs out simply
            // stops the goal from starting.
            if (id == null) return false; owner = mob.m_9236_().m_46003_(id);
            return owner != null && mob.m_20280_(owner) > 49.0;
        }
        @Override public void m_8037_() { if (owner != null) mob.m_21573_().m_5624_(owner, 1.4D); }
    }

    /**
     * Makes the hound attack whatever owner.m_21214_() returns. The stored timestamp is compared
     * with owner.m_21215_(), so the same value cannot start the goal a second time. Friends are
     * never chosen.
     */
    static class HoundAttackWhatOwnerHurtGoal extends TargetGoal {
        private final Mob mob; private LivingEntity target; private int timestamp;
        public HoundAttackWhatOwnerHurtGoal(PathfinderMob mob) { super(mob, false); this.mob = mob; }
        @Override public boolean m_8036_() {
            CompoundTag nbt = mob.getPersistentData(); if (!nbt.m_128441_(OWNER_TAG)) return false;
            Player owner = mob.m_9236_().m_46003_(nbt.m_128342_(OWNER_TAG));
            if (owner == null) return false; target = owner.m_21214_();
            return target != null && owner.m_21215_() != timestamp && this.m_26150_(target, TargetingConditions.f_26872_) && !isFriend(mob, target);
        }
        @Override public void m_8056_() {
            // The target is set first, and then the owner's current value is stored in timestamp
            // before the parent start runs.
            this.mob.m_6710_(target); CompoundTag nbt = mob.getPersistentData();
            Player owner = mob.m_9236_().m_46003_(nbt.m_128342_(OWNER_TAG));
            if (owner != null) this.timestamp = owner.m_21215_();
            super.m_8056_();
        }
    }

    /**
     * Retaliates against the mob's own attacker, m_21188_(), unless it is a friend. Only then does
     * the parent HurtByTargetGoal check decide.
     */
    static class HoundRevengeGoal extends HurtByTargetGoal {
        private final Mob mob;
        public HoundRevengeGoal(PathfinderMob mob) { super(mob); this.mob = mob; }
        @Override public boolean m_8036_() {
            LivingEntity hurter = mob.m_21188_();
            return hurter != null && !isFriend(mob, hurter) && super.m_8036_();
        }
    }
}
