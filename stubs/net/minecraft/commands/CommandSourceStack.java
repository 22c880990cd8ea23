// Stand-in for Minecraft's CommandSourceStack.
package net.minecraft.commands;

import net.minecraft.world.entity.player.Player;

public class CommandSourceStack {
    private final Player player;
    public CommandSourceStack(Player player) { this.player = player; }
    /**
     * Gives null without a player, where Minecraft throws.
     */
    public Player m_81375_() { return player; }
}
