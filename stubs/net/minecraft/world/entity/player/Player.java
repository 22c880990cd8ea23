// Stand-in for Minecraft's Player: prints what the player is shown.
package net.minecraft.world.entity.player;

import java.util.Arrays;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final Inventory inventory = new Inventory();
    private final Abilities abilities = new Abilities();

    public Player(Level level) { super(level); }
    public void m_5661_(Component message, boolean actionBar) { m_9236_().out.println(message.getString()); }
    public Inventory m_150109_() { return inventory; }
    public Abilities m_150110_() { return abilities; }

    public static class Inventory {
        /**
         * Nine slots only; Minecraft's inventory holds 36 main slots plus armour and offhand.
         */
        public final ItemStack[] items = new ItemStack[9];
        public int f_35977_;
        public Inventory() { Arrays.fill(items, ItemStack.EMPTY); }
        public ItemStack getSelected() { return items[f_35977_]; }
    }

    public static class Abilities {
        public boolean f_35937_;
    }
}
