/*
 * Static helpers for null-safe text, permission checks, coloured chat and recognising the two sign
 * block types, so the sign code elsewhere can share one version of each check.
 */
package com.ss.utils;

import com.ss.statussign.StatusSign;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class GeneralUtils {

	public static String getSafeString(String text) {
		return text == null ? "" : text;
	}

	public static boolean hasPermission(StatusSign plugin, Player player, String permission) {
		return player.hasPermission(permission);
	}

	public static void sendMessage(Player player, ChatColor color, String message) {
		player.sendMessage(color + message);
	}

	public static boolean isBlockSign(Block block) {
		return block.getType() == Material.SIGN_POST || block.getType() == Material.WALL_SIGN;
	}

}
