// Stand-in for the Bukkit server API: only what MCInv calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {
	private final PluginDescriptionFile description = new PluginDescriptionFile(
			getClass().getClassLoader().getResourceAsStream("plugin.yml"));
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private FileConfiguration config;

	public abstract void onEnable();

	public abstract void onDisable();

	public PluginDescriptionFile getDescription() {
		return description;
	}

	// config.yml in the data folder plugins/<name>/
	private File configFile() {
		return new File(new File("plugins", description.getName()), "config.yml");
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			config = new FileConfiguration();
			try {
				if (configFile().exists()) {
					// Reads only this file; Bukkit also takes defaults from a config.yml packed in
					// the jar.
					config.load(configFile());
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return config;
	}

	public void saveConfig() {
		try {
			getConfig().save(configFile());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// the command that plugin.yml declares, or null
	public PluginCommand getCommand(String name) {
		Map<String, Object> declared = description.getCommands().get(name);
		if (declared == null) {
			return null;
		}
		// Matched as given; Bukkit lowercases the name first.
		return commands.computeIfAbsent(name, n -> new PluginCommand(n, (String) declared.get("usage")));
	}
}
