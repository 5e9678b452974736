package com.ss.listener;

import com.ss.statussign.StatusSign;
import com.ss.utils.GeneralUtils;
import com.ss.utils.StatusSignUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * Listens for sign placement, breaking, explosions and player join/quit, and keeps status signs
 * and the plugin's per-player files in step with them.
 */
public class SignsListener implements Listener {

	Logger log = Logger.getLogger("minecraft");
	StatusSign plugin;
	private static final String STATUSSIGN_LABEL = "STATUS";

	public SignsListener(StatusSign instance) {

		plugin = instance;

	}

	/**
	 * Triggered when a sign is created. Checks that it is a correct status sign
	 * and adds it to the plugin files
	 * 
	 * @param event
	 *            The SignChangeEvent triggered when a sign is created
	 */
	@EventHandler(priority = EventPriority.NORMAL)
	public void onSignPlace(SignChangeEvent event) {

		Block block = event.getBlock();
		Player player = event.getPlayer();
		String[] lines = event.getLines();

		if (lines != null) {

			if (lines.length == 4) {

				String line1 = GeneralUtils.getSafeString(lines[0]);
				String line2 = GeneralUtils.getSafeString(lines[1]);
				// A missing or empty custom tag falls back to the default label.
				String customTag = GeneralUtils.getSafeString(plugin.getConfig()
						.getString("options.configuration.customTag"));

				if (customTag.isEmpty()) {
					customTag = STATUSSIGN_LABEL;
				}

				if (line1.equalsIgnoreCase("[" + customTag + "]")) {

					if (GeneralUtils.hasPermission(plugin, player,
							"statussign.create.self")
							|| GeneralUtils.hasPermission(plugin, player,
									"statussign.create.other")) {

						OfflinePlayer signPlayer = null;

						// Names of up to 14 characters are looked up directly on the server;
						// longer ones go through the utility lookup.
						if (line2.length() <= 14) {

							signPlayer = plugin.getServer().getOfflinePlayer(
									line2);

						} else {

							// Longer names are resolved separately
							signPlayer = StatusSignUtils
									.getPlayerWithLongName(plugin, line2);

						}

						// A first-played time of 0 means the named player has never joined this
						// server, so no sign is made for them.
						if (signPlayer != null
								&& signPlayer.getFirstPlayed() != 0) {

							// Players with only the self permission may create signs for their own
							// name; any other name needs the other permission. The names are
							// compared without regard to case.
							if (signPlayer.getName().equalsIgnoreCase(
									player.getName())
									|| GeneralUtils
											.hasPermission(plugin, player,
													"statussign.create.other")) {

								// The location key has the form "world,x,y,z", for example
								// "world,10,64,-3". It must match the form used when the sign is
								// later removed from the player's file.
								String signLocationString = block
										.getWorld().getName();
								signLocationString += ","
										+ block.getX();
								signLocationString += ","
										+ block.getY();
								signLocationString += ","
										+ block.getZ();

								boolean operationResult = StatusSignUtils
										.managePlayerFile(plugin,
												signPlayer.getName(),
												signLocationString, true);

								if (operationResult) {

									boolean signOnline = signPlayer
											.isOnline();

									Sign sign = StatusSignUtils
											.manageSign(
													plugin,
													(Sign) event.getBlock()
															.getState(),
													signPlayer, signOnline);

									// The lines in the event are what end up on the sign once the
									// event completes, so the lines built on the block state are
									// copied back here; otherwise the player's typed text would be
									// kept.
									event.setLine(0, sign.getLine(0));
									event.setLine(1, sign.getLine(1));
									event.setLine(2, sign.getLine(2));
									event.setLine(3, sign.getLine(3));

									GeneralUtils
											.sendMessage(player,
													ChatColor.GREEN,
													"The sign has been added successfully");

								} else {

									// Every rejection drops the sign as an item and cancels the
									// event, so a partly valid status sign never stays in the
									// world.
									block.breakNaturally();

									GeneralUtils
											.sendMessage(
													player,
													ChatColor.RED,
													"An error has occurred while writing to file");
									event.setCancelled(true);

								}

							} else {

								block.breakNaturally();
								event.setCancelled(true);

							}

						} else {

							block.breakNaturally();

							GeneralUtils
									.sendMessage(
											player,
											ChatColor.RED,
											"The second line should contain the name of a player who has played on the server");
							event.setCancelled(true);

						}

					} else {

						block.breakNaturally();
						event.setCancelled(true);

					}

				}

			}

		}

	}

	/**
	 * Triggered when a sign is broken. Checks if the sign is a status sign and
	 * removes it from the list
	 * 
	 * @param event
	 *            The BlockBreakEvent triggered when a sign is broken
	 */
	@EventHandler(priority = EventPriority.HIGH)
	public void onSignBreak(BlockBreakEvent event) {
		Block block = event.getBlock();
		boolean signRemoved = false;

		// Breaking a block that is not a sign is checked against status signs on the four sides
		// and on top. Only signs that hang on the broken block, by their attached face, are counted.
		if (!GeneralUtils.isBlockSign(block)) {
			List<Sign> sideSigns = new ArrayList<Sign>();
			Block[] sideBlocks = { block.getRelative(BlockFace.NORTH),
					block.getRelative(BlockFace.SOUTH),
					block.getRelative(BlockFace.EAST),
					block.getRelative(BlockFace.WEST),
					block.getRelative(BlockFace.UP) };

			for (Block sideBlock : sideBlocks) {
				if (GeneralUtils.isBlockSign(sideBlock)) {
					Sign sideSign = (Sign) sideBlock.getState();
					org.bukkit.material.Sign signData = (org.bukkit.material.Sign) sideSign.getData();
					Block attachedBlock = sideBlock.getRelative(signData
							.getAttachedFace());

					if (attachedBlock.equals(block)) {
						if (StatusSignUtils.isStatusSign(plugin, sideSign)) {
							sideSigns.add(sideSign);
						}
					}
				}
			}

			if (!sideSigns.isEmpty()) {

				if (!GeneralUtils.hasPermission(plugin, event.getPlayer(),
						"statussign.remove")) {
					// If player can't remove signs then at least they can't
					// destroy blocks to which signs are attached
					event.setCancelled(true);
					// Without the remove permission the whole break is cancelled, so the
					// supporting block stays in place along with its signs.
					return;
				}

				for (Sign sideSign : sideSigns) {
					// Attempt to remove signs; any sign removed is reported
					signRemoved |= StatusSignUtils.removeSignFromFile(
							plugin, event, sideSign);
				}

				if (signRemoved) {
					GeneralUtils.sendMessage(event.getPlayer(),
							ChatColor.GREEN,
							"The sign has been removed successfully");
				}
			}

			// A block that is not a sign is fully handled above and never reaches the sign checks
			// below.
			return;
		}

		Sign sign = (Sign) block.getState();

		boolean isStatusSign = StatusSignUtils.isStatusSign(plugin, sign);

		if (isStatusSign) {

			if (!GeneralUtils.hasPermission(plugin, event.getPlayer(),
					"statussign.remove")) {

				event.setCancelled(true);

				return;

			}

			boolean operationResult = StatusSignUtils.removeSignFromFile(
					plugin, event, sign);

			if (operationResult) {

				GeneralUtils.sendMessage(event.getPlayer(), ChatColor.GREEN,
						"The sign has been removed successfully");

			}

		}

	}

	/**
	 * Triggered when a sign is triggered in explosions. Checks if the sign
	 * should be protected and in that case it will cancel the explosion
	 * 
	 * @param event
	 *            The EntityExplode event
	 */
	@EventHandler(priority = EventPriority.HIGH)
	public void onSignExplosion(EntityExplodeEvent event) {

		// A single protected status sign cancels the entire explosion, not just that block, and
		// the loop stops at the first match.
		List<Block> blocks = event.blockList();

		for (Block block : blocks) {

			if (!GeneralUtils.isBlockSign(block)) {

				// This uses the same neighbour test as in onSignBreak, so signs whose support
				// would be blown away are protected too.
				Block[] sideBlocks = { block.getRelative(BlockFace.NORTH),
						block.getRelative(BlockFace.SOUTH),
						block.getRelative(BlockFace.EAST),
						block.getRelative(BlockFace.WEST),
						block.getRelative(BlockFace.UP) };

				for (Block sideBlock : sideBlocks) {

					if (GeneralUtils.isBlockSign(sideBlock)) {

						Sign sideSign = (Sign) sideBlock.getState();
						org.bukkit.material.Sign signData = (org.bukkit.material.Sign) sideSign.getData();
						Block attachedBlock = sideBlock.getRelative(signData
								.getAttachedFace());

						if (attachedBlock.equals(block)) {
							if (StatusSignUtils.isStatusSign(plugin, sideSign)) {
								event.setCancelled(true);
								return;
							}

						}

					}

				}

				continue; // Allow destruction of other blocks
			}

			Sign sign = (Sign) block.getState();

			boolean isStatusSign = StatusSignUtils.isStatusSign(plugin, sign);

			if (isStatusSign) {

				event.setCancelled(true);

				return;

			}

		}

	}

	/**
	 * Triggers when a player joins the server
	 * 
	 * @param event
	 *            The PlayerJoin event
	 */
	@EventHandler(priority = EventPriority.NORMAL)
	public void onPlayerLogin(PlayerJoinEvent event) {

		Player player = event.getPlayer();

		// The true flag marks the joining player as online on every sign that shows them.
		StatusSignUtils.updateAllPlayerSigns(plugin, player, true);

	}

	/**
	 * Triggers when a player leaves the server
	 * 
	 * @param event
	 *            The PlayerQuit event
	 */
	@EventHandler(priority = EventPriority.NORMAL)
	public void onPlayerLogout(PlayerQuitEvent event) {

		Player player = event.getPlayer();

		// The false flag marks the player as offline on their signs once they leave.
		StatusSignUtils.updateAllPlayerSigns(plugin, player, false);

	}

}
