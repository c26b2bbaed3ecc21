// Stand-in for the Bukkit server API: only what MCInv calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.yaml.snakeyaml.Yaml;

// keys such as database.host are kept as they are written, one a line
public class FileConfiguration {
	private final Map<String, Object> values = new LinkedHashMap<String, Object>();
	private final Map<String, Object> defaults = new LinkedHashMap<String, Object>();

	public void load(File file) throws IOException {
		Map<String, Object> loaded = new Yaml().load(Files.readString(file.toPath()));
		if (loaded != null) {
			values.putAll(loaded);
		}
	}

	public void save(File file) throws IOException {
		file.getParentFile().mkdirs();
		// Dotted keys are written flat; Bukkit nests them.
		Files.writeString(file.toPath(), new Yaml().dumpAsMap(values));
	}

	public void addDefault(String path, Object value) {
		defaults.put(path, value);
	}

	// the options live on the configuration itself
	public FileConfiguration options() {
		return this;
	}

	public void copyDefaults(boolean copy) {
		if (copy) {
			defaults.forEach(values::putIfAbsent);
		}
	}

	public String getString(String path) {
		return Objects.toString(values.containsKey(path) ? values.get(path) : defaults.get(path), null);
	}
}
