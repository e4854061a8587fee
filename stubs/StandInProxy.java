// Stands in for the BungeeCord proxy, which no registry serves: like the proxy it loads the plug-ins in ./plugins,
// answers one server-list ping, prints what a client's server list shows, and stops them.
import static org.mockito.Mockito.*;

import java.io.File;
import java.util.logging.Logger;

import net.md_5.bungee.api.Favicon;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.ServerPing;
import net.md_5.bungee.api.event.ProxyPingEvent;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.api.plugin.PluginManager;

public class StandInProxy {

	public static void main(String[] args) {
		File plugins = new File("plugins");
		// Besides the three stubbed calls, any ProxyServer method gives Mockito's null or empty
		// default, not the real proxy's objects.
		ProxyServer proxy = mock(ProxyServer.class);
		when(proxy.getLogger()).thenReturn(Logger.getLogger("BungeeCord"));
		when(proxy.getPluginsFolder()).thenReturn(plugins);
		PluginManager manager = new PluginManager(proxy);
		when(proxy.getPluginManager()).thenReturn(manager);
		ProxyServer.setInstance(proxy);
		manager.detectPlugins(plugins);
		manager.loadPlugins();
		manager.enablePlugins();

		ServerPing ping = new ServerPing(new ServerPing.Protocol("BungeeCord 1.21", 767), new ServerPing.Players(500, 0, null), "Another Bungee server", (Favicon) null);
		ping = manager.callEvent(new ProxyPingEvent(null, ping, (event, error) -> {})).getResponse();
		System.out.println();
		System.out.println(ping.getDescription());
		System.out.println(ping.getVersion().getName());
		for (ServerPing.PlayerInfo player : ping.getPlayers().getSample()) {
			System.out.println(player.getName());
		}

		for (Plugin plugin : manager.getPlugins()) {
			plugin.onDisable();
		}
		System.out.println();
	}
}
