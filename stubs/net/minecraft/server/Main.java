// Stand-in for the game server: loads the mod as Forge does, then plays a player's actions from standard input.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import java.io.PrintStream;
import java.util.List;
import java.util.Scanner;
import net.mcreator.borninchaosv.entity.DreadHoundEntity;
import net.mcreator.borninchaosv.entity.NightmareStalkerEntity;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.NameTagItem;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class Main {
    public final ServerLevel level;
    public final Player player;
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public Main(PrintStream out) throws ReflectiveOperationException {
        level = new ServerLevel(out);
        player = new Player(level);
        player.m_6027_(0, 64, 0);
        level.players.add(player);
        // What Born in Chaos registers in the game.
        ForgeRegistries.ENTITY_TYPES.put(ResourceLocation.m_135820_("born_in_chaos_v1:dread_hound"), new EntityType<>(DreadHoundEntity::new));
        ForgeRegistries.ENTITY_TYPES.put(ResourceLocation.m_135820_("born_in_chaos_v1:nightmare_stalker"), new EntityType<>(NightmareStalkerEntity::new));
        MinecraftForge.EVENT_BUS.clear();
        Class.forName("Togas.dreadhoundtamer.DreadHoundTamer").getConstructor().newInstance();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    /**
     * Reads actions from standard input, unlike Minecraft's Main, which starts a dedicated server.
     */
    public static void main(String[] args) throws Exception {
        Main server = new Main(System.out);
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) server.run(in.nextLine());
    }

    public Entity entity(String number) {
        return level.entities.stream().filter(e -> String.valueOf(e.id).equals(number)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("No entity " + number));
    }

    public void run(String line) {
        String[] a = line.trim().split(" +");
        try {
            switch (a[0]) {
                case "spawn" -> {
                    Entity e = ForgeRegistries.ENTITY_TYPES.getValue(ResourceLocation.m_135820_(a[1])).m_20615_(level);
                    e.m_6027_(d(a[2]), d(a[3]), d(a[4]));
                    level.m_7967_(e);
                    level.out.println("spawned " + e.id);
                }
                case "hold" -> {
                    Item item = a[1].equals("rotten_flesh") ? Items.f_42583_ : a[1].equals("name_tag") ? new NameTagItem() : new Item();
                    ItemStack stack = new ItemStack(item, Integer.parseInt(a[2]));
                    if (a.length > 3) stack.customName = Component.m_237113_(a[3]);
                    player.m_150109_().items[player.m_150109_().f_35977_] = stack;
                }
                case "use" -> {
                    Entity target = entity(a[1]);
                    ItemStack stack = player.m_150109_().getSelected();
                    // A named tag here names any entity, players too, where Minecraft's name tag
                    // skips players and also makes a mob persistent.
                    if (!MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(player, InteractionHand.MAIN_HAND, target))
                            && stack.m_41720_() instanceof NameTagItem && stack.customName != null) {
                        target.m_6593_(stack.customName);
                        stack.m_41774_(1);
                    }
                }
                case "sneak" -> player.crouching = a[1].equals("on");
                case "slot" -> player.m_150109_().f_35977_ = Integer.parseInt(a[1]);
                case "creative" -> player.m_150110_().f_35937_ = a[1].equals("on");
                case "tp" -> player.m_6027_(d(a[1]), d(a[2]), d(a[3]));
                case "hurt" -> ((LivingEntity) entity(a[2])).hurt(a[1].equals("player") ? player : (LivingEntity) entity(a[1]), Float.parseFloat(a[3]));
                case "kill" -> {
                    LivingEntity dead = (LivingEntity) entity(a[1]);
                    dead.m_21153_(0);
                    // The post result is ignored, so a canceled death still removes the entity,
                    // unlike Forge, where canceling LivingDeathEvent keeps it alive.
                    MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(dead));
                    dead.m_146870_();
                }
                case "tick" -> {
                    for (int k = a.length > 1 ? Integer.parseInt(a[1]) : 1; k > 0; k--) tick();
                }
                default -> {
                    if (!line.startsWith("/")) throw new IllegalArgumentException("Unknown action: " + line);
                    dispatcher.execute(line.substring(1), new CommandSourceStack(player));
                }
            }
        } catch (RuntimeException e) {
            level.out.println("error: " + e.getMessage());
        }
    }

    private void tick() {
        level.gameTime++;
        for (Entity e : List.copyOf(level.entities)) {
            if (e.removed) continue;
            e.f_19797_++;
            MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent((LivingEntity) e));
            if (e instanceof Mob mob && !mob.removed) {
                mob.f_21345_.tick();
                mob.f_21346_.tick();
            }
        }
        player.f_19797_++;
        // Only the END phase is posted, where Forge posts START and END each tick.
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
    }

    private static double d(String number) {
        return Double.parseDouble(number);
    }
}
