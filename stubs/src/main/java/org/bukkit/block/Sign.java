// Stand-in for the game server's sign state.
package org.bukkit.block;

import org.bukkit.material.MaterialData;

public class Sign {
	private final Block block;
	public final String[] lines = { "", "", "", "" };
	public MaterialData data;

	Sign(Block block) {
		this.block = block;
	}

	public Block getBlock() { return block; }
	public String getLine(int index) { return lines[index]; }
	public void setLine(int index, String line) { lines[index] = line; }
	public MaterialData getData() { return data; }
	/**
	 * Does nothing here; Bukkit writes this state to its block.
	 */
	public boolean update() { return true; }
}
