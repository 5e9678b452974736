// Stand-in for the game server's block.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.World;

public class Block {
	private final World world;
	private final int x, y, z;
	private Material type = Material.AIR;
	private Sign state = new Sign(this);

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() { return world; }
	public int getX() { return x; }
	public int getY() { return y; }
	public int getZ() { return z; }
	public Material getType() { return type; }
	/**
	 * Returns one live state, unlike Bukkit, which gives a fresh snapshot per call.
	 */
	public Sign getState() { return state; }

	public void setType(Material type) {
		this.type = type;
		state = new Sign(this);
	}

	public Block getRelative(BlockFace face) {
		return world.getBlockAt(x + face.x, y + face.y, z + face.z);
	}

	public void breakNaturally() { setType(Material.AIR); }
}
