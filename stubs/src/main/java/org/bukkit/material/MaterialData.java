// Stand-in for the game server's block data.
package org.bukkit.material;

public class MaterialData {
}
