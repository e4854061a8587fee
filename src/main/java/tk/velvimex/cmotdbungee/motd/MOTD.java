/*
 * Rewrites each proxy ping response from the strings Main loaded. It sets the version name, a
 * hover list of five player entries and a two-line description. Every & becomes § before the text
 * is sent.
 */
package tk.velvimex.cmotdbungee.motd;

import java.util.UUID;

import net.md_5.bungee.api.ServerPing;
import net.md_5.bungee.api.event.ProxyPingEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.event.EventHandler;

import tk.velvimex.cmotdbungee.Main;

public class MOTD implements Listener {
	private final Main plugin;

	public MOTD(Main main) {
		this.plugin= main;
	}

	@EventHandler
	public void onPing(ProxyPingEvent e){
		ServerPing ping =	e.getResponse();
		ServerPing.Players players = ping.getPlayers();
		ServerPing.Protocol version = ping.getVersion();
		
		// replaceAll takes a regex, but & has no special meaning there, so each & is replaced:
		// "&7Line2!" becomes "§7Line2!".
		version.setName(plugin.version.replaceAll("&", "§"));
		// Replaces the sample with five entries that carry a fresh random UUID on every ping. The
		// names show in the hover list, and the player counts stay untouched.
		players.setSample(new ServerPing.PlayerInfo[]{
			    new ServerPing.PlayerInfo(plugin.pingone.replaceAll("&","§"), UUID.randomUUID()),
			    new ServerPing.PlayerInfo(plugin.pingtwo.replaceAll("&", "§"), UUID.randomUUID()), 
			    new ServerPing.PlayerInfo(plugin.pingthree.replaceAll("&", "§"), UUID.randomUUID()),
			    new ServerPing.PlayerInfo(plugin.pingfour.replaceAll("&", "§"), UUID.randomUUID()),
			    new ServerPing.PlayerInfo(plugin.pingfive.replaceAll("&", "§"), UUID.randomUUID())
			});
		ping.setPlayers(players);
		ping.setVersion(version);
		// The "\n" splits the description into its two MOTD lines.
		ping.setDescription(plugin.motdone.replaceAll("&", "§") + "\n" + plugin.motdtwo.replaceAll("&", "§"));
		e.setResponse(ping);
		
	}

}
