/*
 * Keeps each player's list of status-sign locations in a text file in the plugin's data folder,
 * and redraws those signs. Writes go through managePlayerFile, which reads the whole list, drops
 * the given key, optionally appends it again and rewrites the file. isStatusSign and
 * updateAllPlayerSigns read the same files. The file is chosen by the name on a sign's second line
 * and the key by its block, so both must match what was stored for a sign to be recognised or
 * removed.
 */
package com.ss.utils;

import com.ss.statussign.StatusSign;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;

// Each player's file lists their signs, a "world,x,y,z" key a line.
public class StatusSignUtils {

	/**
	 * Returns the first player, in the server's array order, whose name starts with the text
	 * ignoring case, or null; for example, longplayername1 finds LongPlayerName16.
	 */
	public static OfflinePlayer getPlayerWithLongName(StatusSign plugin, String name) {
		for (OfflinePlayer player : plugin.getServer().getOfflinePlayers()) {
			if (player.getName().toLowerCase().startsWith(name.toLowerCase())) {
				return player;
			}
		}
		return null;
	}

	public static boolean managePlayerFile(StatusSign plugin, String playerName,
			String location, boolean add) {
		try {
			List<String> locations = getPlayerLocations(plugin, playerName);
			// Removing first keeps each key at most once; with add, a key already present moves to
			// the end.
			locations.remove(location);
			if (add) {
				locations.add(location);
			}
			Files.write(new File(plugin.getDataFolder(), playerName + ".txt").toPath(), locations);
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	public static Sign manageSign(StatusSign plugin, Sign sign, OfflinePlayer player,
			boolean online) {
		String customTag = GeneralUtils.getSafeString(plugin.getConfig().getString(
				"options.configuration.customTag"));
		// An empty or missing customTag gives [STATUS]; customTag SS gives [SS].
		sign.setLine(0, "[" + (customTag.isEmpty() ? "STATUS" : customTag) + "]");
		sign.setLine(1, player.getName());
		sign.setLine(2, online ? ChatColor.GREEN + "Online" : ChatColor.RED + "Offline");
		sign.setLine(3, "");
		sign.update();
		return sign;
	}

	public static boolean isStatusSign(StatusSign plugin, Sign sign) {
		try {
			// The second line picks the file, so a sign whose name line differs from the stored
			// owner is not found.
			return getPlayerLocations(plugin, sign.getLine(1)).contains(getLocationString(sign));
		} catch (IOException e) {
			return false;
		}
	}

	public static boolean removeSignFromFile(StatusSign plugin, BlockBreakEvent event, Sign sign) {
		boolean operationResult = managePlayerFile(plugin, sign.getLine(1),
				getLocationString(sign), false);
		if (!operationResult) {
			// Cancelling keeps the sign in place while its key is still in the file.
			event.setCancelled(true);
			GeneralUtils.sendMessage(event.getPlayer(), ChatColor.RED,
					"An error has occurred while writing to file");
		}
		return operationResult;
	}

	public static void updateAllPlayerSigns(StatusSign plugin, Player player, boolean online) {
		try {
			for (String location : getPlayerLocations(plugin, player.getName())) {
				String[] parts = location.split(",");
				World world = plugin.getServer().getWorld(parts[0]);
				// Keys for worlds the server has not loaded are skipped, not removed.
				if (world == null) {
					continue;
				}
				Block block = world.getBlockAt(Integer.parseInt(parts[1]),
						Integer.parseInt(parts[2]), Integer.parseInt(parts[3]));
				if (GeneralUtils.isBlockSign(block)) {
					manageSign(plugin, (Sign) block.getState(), player, online);
				}
			}
		} catch (IOException e) {
			// A file that can't be read leaves the signs as they are
		}
	}

	private static String getLocationString(Sign sign) {
		Block block = sign.getBlock();
		return block.getWorld().getName() + "," + block.getX() + "," + block.getY() + ","
				+ block.getZ();
	}

	private static List<String> getPlayerLocations(StatusSign plugin, String playerName)
			throws IOException {
		File file = new File(plugin.getDataFolder(), playerName + ".txt");
		// Copies into a mutable list so callers can remove and add; a missing file gives an empty
		// list.
		return new ArrayList<>(file.exists() ? Files.readAllLines(file.toPath()) : List.of());
	}

}
