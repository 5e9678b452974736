// Stand-in for the game server's online player.
package org.bukkit.entity;

import java.util.List;
import org.bukkit.OfflinePlayer;

public class Player extends OfflinePlayer {
	public List<String> permissions;

	public Player(String name) {
		super(name);
		firstPlayed = System.currentTimeMillis();
	}

	/**
	 * Checks only listed nodes; Bukkit also applies permission defaults.
	 */
	public boolean hasPermission(String permission) { return permissions.contains(permission); }

	public void sendMessage(String message) {
		System.out.println(getName() + ": " + message.replaceAll("\u00a7.", ""));
	}
}
