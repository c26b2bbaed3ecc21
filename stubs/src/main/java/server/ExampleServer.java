// Example that does a Bukkit server's part, not the real server: loads the plug-in that plugin.yml names,
// enables it and passes one player's typed lines to it. Lines: /<command> [args], gamemode survival|creative,
// give <slot> <id>[:<data>], show.
package server;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;

import org.bukkit.GameMode;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class ExampleServer {

	public static void main(String[] args) throws Exception {
		PluginDescriptionFile description = new PluginDescriptionFile(
				ExampleServer.class.getClassLoader().getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.onEnable();
		Player player = new Player(args.length > 0 ? args[0] : "Steve");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			String[] words = line.trim().split("\\s+");
			if (words[0].startsWith("/")) {
				command(plugin, player, words);
			} else if (words[0].equals("gamemode")) {
				player.setGameMode(GameMode.valueOf(words[1].toUpperCase()));
			} else if (words[0].equals("give")) {
				String[] item = (words[2] + ":0").split(":");
				ItemStack stack = new ItemStack(Integer.parseInt(item[0]), 1, (short) 0, Byte.valueOf(item[1]));
				((Inventory) player.getInventory()).setItem(Integer.parseInt(words[1]), stack);
			} else if (words[0].equals("show")) {
				show(player.getInventory());
			}
		}
		plugin.onDisable();
	}

	static void command(JavaPlugin plugin, Player player, String[] words) {
		// Looked up as typed; a Bukkit server lowercases the label first and also matches aliases.
		PluginCommand command = plugin.getCommand(words[0].substring(1));
		if (command == null) {
			System.out.println("Unknown command.");
			return;
		}
		String[] args = Arrays.copyOfRange(words, 1, words.length);
		try {
			command.execute(player, words[0].substring(1), args);
		} catch (RuntimeException e) {
			e.printStackTrace();
			System.out.println("An internal error occurred while attempting to perform this command");
		}
	}

	static void show(Inventory inventory) {
		for (int i = 0; i < inventory.getSize(); i++) {
			ItemStack item = inventory.getItem(i);
			if (item != null) {
				System.out.println(i + "=" + item.getTypeId() + ":" + item.getData().getData());
			}
		}
	}
}
