// Stand-in for the game server's player who may be offline.
package org.bukkit;

public class OfflinePlayer {
	private final String name;
	public long firstPlayed;
	public boolean online;

	public OfflinePlayer(String name) {
		this.name = name;
	}

	public String getName() { return name; }
	public long getFirstPlayed() { return firstPlayed; }
	public boolean isOnline() { return online; }
}
