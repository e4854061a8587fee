/*
 * Sets up a BungeeCord plugin that loads config.yml from the plugin's data folder, or creates it
 * there. It fills in default text for any missing motd, version or ping path and saves the file.
 * It then copies the values into public string fields and registers the ping listener that reads
 * those fields. The stored text keeps its & colour codes, which the listener turns into § when it
 * answers a ping.
 */
package tk.velvimex.cmotdbungee;

import java.io.File;
import java.io.IOException;

import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.config.Configuration;
import net.md_5.bungee.config.ConfigurationProvider;
import net.md_5.bungee.config.YamlConfiguration;

import tk.velvimex.cmotdbungee.motd.MOTD;

public class Main extends Plugin {

	/**
	 * Assigned in onEnable, so getInstance returns null until the proxy has enabled the plugin.
	 */
	private static Main instance;

	public static Main getInstance() {
		return instance;
	}

	public static String prefix = "§8[§6C§7o§5l§4o§3r§2e§1d §7Motd§8] §7";
	public static String noPerm = prefix + "§cSorry, but you not have enough permission! /n" + "§cto do this";
	
	public File file;
	public Configuration config;
	public String motdone;
	public String motdtwo;
	public String version;
	public String pingone;
	public String pingtwo;
	public String pingthree;
	public String pingfour;
	public String pingfive;
	

	public static int pb = 0;

	


	@Override
	public void onEnable() {
		instance = this;

		System.out.print("[Colored Motd] Plugin is active.");

		if(!getDataFolder().exists()) {
			getDataFolder().mkdir();
		}
		// The config file sits inside the data folder created just above.
		file = new File(getDataFolder().getPath(), "config.yml");
		try {

			// A newly created file is empty and holds no paths, so every default check below fires
			// on the first run.
			if(!file.exists()) {
				file.createNewFile();
			}
			config = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);

		} catch (IOException e) {

			e.printStackTrace();

		}

		// Only write defaults for paths that are not yet set
		if(config.get("motd.lineone") == null) {
			config.set("motd.lineone", "&7Welcome, this is your Colored MOTD!");
		}
		if(config.get("motd.linetwo") == null) {
			config.set("motd.linetwo", "&7Line2!");
		}
		if(config.get("version.line") == null) {
			config.set("version.line", "Spigot/Bukkit 1.0");
		}
		if(config.get("ping.lineone") == null) {
			config.set("ping.lineone", "&7Line 1!");
		}
		if(config.get("ping.linetwo") == null) {
			config.set("ping.linetwo", "&7Line 2!");
		}
		if(config.get("ping.linethree") == null) {
			config.set("ping.linethree", "&7Line 3!");
		}
		if(config.get("ping.linefour") == null) {
			config.set("ping.linefour", "&7Line 4!");
		}
		if(config.get("ping.linefive") == null) {
			config.set("ping.linefive", "&7Line 5!");
		}
		try {

			// Saving writes the defaults back so that the file lists every path for editing.
			// Values that already exist are kept, because set runs only for null paths.
			ConfigurationProvider.getProvider(YamlConfiguration.class).save(config, file);

		} catch (IOException e) {
			e.printStackTrace();
		}
		// The values are read once, at enable time, so edits to the file take effect only after
		// the plugin is enabled again.
		motdone = config.getString("motd.lineone");
		motdtwo = config.getString("motd.linetwo");
		pingone = config.getString("ping.lineone");
		pingtwo = config.getString("ping.linetwo");
		pingthree = config.getString("ping.linethree");
		pingfour = config.getString("ping.linefour");
		pingfive = config.getString("ping.linefive");
		version = config.getString("version.line");
		// Registered last, after every field is filled, because the listener reads those fields on
		// each ping.
		ProxyServer.getInstance().getPluginManager().registerListener(this, new MOTD(this));
		
	}

	@Override
	public void onDisable() {

		System.out.print("[Colored Motd] Plugin isn't active anymore.");

	}
}
