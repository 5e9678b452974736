// Stand-in for the game server and its plug-in manager, with a console.
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.util.*;
import org.bukkit.block.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.block.*;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.player.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final Map<String, Player> players = new HashMap<>();
	private final World world = new World();
	private final List<Listener> listeners = new ArrayList<>();

	public static void main(String[] args) throws Exception {
		new Server().run(new Scanner(System.in));
	}

	public OfflinePlayer getOfflinePlayer(String name) {
		OfflinePlayer player = players.get(name.toLowerCase());
		return player == null ? new OfflinePlayer(name) : player;
	}

	/**
	 * Only players who joined through this console are returned, unlike Bukkit, which also returns
	 * players from earlier sessions.
	 */
	public OfflinePlayer[] getOfflinePlayers() { return players.values().toArray(new OfflinePlayer[0]); }
	public Server getPluginManager() { return this; }
	public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }
	public World getWorld(String name) { return world.getName().equals(name) ? world : null; }

	public void run(Scanner in) throws Exception {
		Map<String, String> yml = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName(yml.get("main")).getConstructor().newInstance();
		plugin.server = this;
		plugin.dataFolder = new File("plugins", yml.get("name"));
		plugin.onEnable();
		while (in.hasNextLine()) {
			String line = in.nextLine().trim();
			try {
				if (!line.isEmpty()) {
					act(line.split(" +"));
				}
			} catch (Exception e) {
				System.out.println(e);
			}
		}
	}

	private void act(String[] words) throws Exception {
		Player player = players.get(words[1].toLowerCase());
		switch (words[0]) {
		case "join" -> {
			player = players.computeIfAbsent(words[1].toLowerCase(), key -> new Player(words[1]));
			player.online = true;
			player.permissions = List.of(words).subList(2, words.length);
			call(new PlayerJoinEvent(player));
		}
		case "quit" -> {
			call(new PlayerQuitEvent(player));
			player.online = false;
		}
		case "set" -> block(words, 1).setType(Material.valueOf(words[4]));
		case "sign" -> {
			Block block = block(words, 2);
			BlockFace face = BlockFace.valueOf(words[5]);
			block.setType(face == BlockFace.DOWN ? Material.SIGN_POST : Material.WALL_SIGN);
			block.getState().data = new org.bukkit.material.Sign(face);
			String[] lines = { "", "", "", "" };
			for (int i = 6; i < Math.min(words.length, 10); i++) {
				lines[i - 6] = words[i];
			}
			if (call(new SignChangeEvent(block, player, lines))) {
				System.arraycopy(lines, 0, block.getState().lines, 0, 4);
			}
		}
		case "break" -> {
			Block block = block(words, 2);
			if (call(new BlockBreakEvent(block, player))) {
				block.breakNaturally();
			}
		}
		case "explode" -> {
			Block centre = block(words, 1);
			List<Block> blocks = new ArrayList<>();
			for (int i = 0; i < 27; i++) {
				Block block = world.getBlockAt(centre.getX() + i % 3 - 1, centre.getY() + i / 3 % 3 - 1, centre.getZ() + i / 9 - 1);
				if (block.getType() != Material.AIR) {
					blocks.add(block);
				}
			}
			if (call(new EntityExplodeEvent(blocks))) {
				blocks.forEach(Block::breakNaturally);
			}
		}
		case "show" -> {
			Sign sign = block(words, 1).getState();
			System.out.println(sign.getBlock().getType() + (sign.data == null ? "" : " " + String.join(" | ", sign.lines)));
		}
		}
	}

	private Block block(String[] words, int at) {
		return world.getBlockAt(Integer.parseInt(words[at]), Integer.parseInt(words[at + 1]), Integer.parseInt(words[at + 2]));
	}

	/**
	 * Handlers run in reflection order whatever their priority, unlike Bukkit, which calls them
	 * from lowest to highest EventPriority.
	 */
	private boolean call(Event event) throws Exception {
		for (Listener listener : listeners) {
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
					method.invoke(listener, event);
				}
			}
		}
		if (event.isCancelled()) {
			System.out.println("cancelled");
		}
		return !event.isCancelled();
	}
}
