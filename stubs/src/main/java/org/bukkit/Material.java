// Stand-in for the game server's block materials.
package org.bukkit;

public enum Material {
	AIR, STONE, SIGN_POST, WALL_SIGN
}
