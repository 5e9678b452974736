/*
 * On enable, copies the default config into place if it is missing, then registers the sign
 * listener.
 */
package com.ss.statussign;

import com.ss.listener.SignsListener;

import org.bukkit.plugin.java.JavaPlugin;

public class StatusSign extends JavaPlugin {

	@Override
	public void onEnable() {
		saveDefaultConfig();
		getServer().getPluginManager().registerEvents(new SignsListener(this), this);
	}

}
