// Stand-in for the game server's handler priorities.
package org.bukkit.event;

public enum EventPriority {
	/**
	 * Only two; Bukkit has six.
	 */
	NORMAL, HIGH
}
