// Stand-in for the game server's event.
package org.bukkit.event;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class Event {
	private final Player player;
	private final Block block;
	private boolean cancelled;

	public Event(Player player, Block block) {
		this.player = player;
		this.block = block;
	}

	public Player getPlayer() { return player; }
	public Block getBlock() { return block; }
	public boolean isCancelled() { return cancelled; }
	/**
	 * All events are cancellable here; Bukkit's join and quit events aren't.
	 */
	public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }
}
