// Stand-in for the game server's plug-in base class.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin {
	public Server server;
	public File dataFolder;
	private FileConfiguration config;

	public Server getServer() { return server; }
	public File getDataFolder() { return dataFolder; }
	public FileConfiguration getConfig() { return config; }
	public void onEnable() {}

	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		try {
			dataFolder.mkdirs();
			if (!file.exists()) {
				Files.copy(getClass().getResourceAsStream("/config.yml"), file.toPath());
			}
			// Bukkit also sets the jar's config.yml as defaults; here, absent keys give null.
			config = new FileConfiguration(new Yaml().load(Files.readString(file.toPath())));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
