// Stand-in for the game server's chat colours.
package org.bukkit;

public enum ChatColor {
	GREEN, RED;

	@Override
	public String toString() { return this == GREEN ? "\u00a7a" : "\u00a7c"; }
}
