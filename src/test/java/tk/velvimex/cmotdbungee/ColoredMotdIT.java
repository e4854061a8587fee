/*
 * Integration test that copies the built jar into a fresh temporary plugins folder, optionally
 * writes a config.yml beside it, and enables it through a real PluginManager driven by a mocked
 * ProxyServer. It then checks which config defaults get written, how a ProxyPingEvent response is
 * rewritten, and what disabling prints. Every start call re-stubs the shared static proxy, so
 * later lookups through proxy.getPluginManager() reach the most recently started manager.
 */
package tk.velvimex.cmotdbungee;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.logging.Logger;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.ServerPing;
import net.md_5.bungee.api.event.ProxyPingEvent;
import net.md_5.bungee.api.plugin.PluginManager;

/** Loads the packaged jar as the proxy does: Main can't be made outside a PluginClassloader. */
public class ColoredMotdIT {

	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();
	static ProxyServer proxy = mock(ProxyServer.class);

	static {
		when(proxy.getLogger()).thenReturn(Logger.getLogger("test"));
		// The mock is stubbed and registered once, when the class loads, so every test shares this
		// one instance.
		ProxyServer.setInstance(proxy);
	}

	/** Enables the jar in a plugins folder of its own, holding this config.yml unless null; returns that file. */
	static Path start(String config) throws Exception {
		File plugins = folder.newFolder();
		Path yml = plugins.toPath().resolve("ColoredMotd/config.yml");
		// The jar must already be built; if it is absent, Files.copy throws and the test fails.
		Files.copy(Path.of("target/ColoredMotd.jar"), plugins.toPath().resolve("ColoredMotd.jar"));
		if (config != null) {
			// The new folder has no ColoredMotd directory yet, so it is created before writing.
			// With a null config it is left for the plugin to create.
			Files.createDirectory(yml.getParent());
			Files.writeString(yml, config);
		}
		PluginManager manager = new PluginManager(proxy);
		when(proxy.getPluginsFolder()).thenReturn(plugins);
		when(proxy.getPluginManager()).thenReturn(manager);
		manager.detectPlugins(plugins);
		manager.loadPlugins();
		manager.enablePlugins();
		return yml;
	}

	@Test
	public void enableWritesOnlyMissingDefaults() throws Exception {
		String defaults = Files.readString(start(null));
		assertEquals("motd:\n  lineone: '&7Welcome, this is your Colored MOTD!'\n  linetwo: '&7Line2!'\nversion:\n  line: Spigot/Bukkit 1.0\n"
				+ "ping:\n  lineone: '&7Line 1!'\n  linetwo: '&7Line 2!'\n  linethree: '&7Line 3!'\n  linefour: '&7Line 4!'\n  linefive: '&7Line 5!'\n", defaults);
		// Only motd.lineone is supplied. The result must equal the full defaults with that one
		// value swapped, so the user's value is kept and every missing key is added.
		assertEquals(defaults.replace("'&7Welcome, this is your Colored MOTD!'", "Mine"), Files.readString(start("motd:\n  lineone: Mine\n")));
	}

	@Test
	public void pingShowsConfiguredLines() throws Exception {
		start("motd: {lineone: '&amotd line one', linetwo: '&bmotd line two'}\nversion: {line: '&cversion'}\n"
				+ "ping: {lineone: '&1one', linetwo: two, linethree: three, linefour: four, linefive: '&5five'}\n");
		ServerPing ping = new ServerPing(new ServerPing.Protocol("BungeeCord", 767), new ServerPing.Players(20, 0, null), "proxy", "");
		ping = proxy.getPluginManager().callEvent(new ProxyPingEvent(null, ping, (event, error) -> {})).getResponse();

		// The '&a' and '&b' codes become colours, which toPlainText drops, leaving the two texts
		// joined by a newline.
		assertEquals("motd line one\nmotd line two", ping.getDescriptionComponent().toPlainText());
		// The version name is a plain string, so the translated code stays as '§c'.
		assertEquals("§cversion", ping.getVersion().getName());
		assertArrayEquals(new String[] {"§1one", "two", "three", "four", "§5five"},
				Arrays.stream(ping.getPlayers().getSample()).map(ServerPing.PlayerInfo::getName).toArray());
	}

	@Test
	public void disableSaysSo() throws Exception {
		start(null);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		System.setOut(new PrintStream(out, true, "UTF-8"));
		proxy.getPluginManager().getPlugin("ColoredMotd").onDisable();
		System.setOut(console);
		// Exact equality means the message is printed without a trailing line separator.
		assertEquals("[Colored Motd] Plugin isn't active anymore.", out.toString("UTF-8"));
	}
}
