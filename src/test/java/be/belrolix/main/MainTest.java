/*
 * Drives /inv end to end through PluginCommand.execute and checks the player's inventory, the
 * collected replies and db. The plugin is enabled once for the whole class, but JUnit builds a
 * fresh instance for each test, so messages and inventory start empty every time. Rows persist
 * between tests, hence removeRows after each one.
 */
package be.belrolix.main;

import static org.junit.jupiter.api.Assertions.*;

import be.belrolix.commands.CommandExecutors;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

// Enables the plug-in against the MySQL database of config.yml and runs /inv as the server would.
class MainTest {

	/**
	 * Shared by every test; its inv command comes from the single onEnable call in enable.
	 */
	static Main plugin = new Main();
	static PluginCommand inv;
	static DB db;

	List<String> messages = new ArrayList<String>();
	Player player = tester("tester");
	/**
	 * Must follow player: field initializers run in order, and player would still be null above
	 * it.
	 */
	Inventory inventory = player.getInventory();

	@BeforeAll
	static void enable() throws Exception {
		plugin.onEnable();
		inv = plugin.getCommand("inv");
		db = new DB("jdbc:mysql://127.0.0.1/minecraft", "root", "");
	}

	@AfterEach
	void removeRows() throws SQLException {
		for (String player : new String[] {"tester", "other"}) {
			for (String name : db.listInvs(player)) {
				db.remove(player, name);
			}
		}
	}

	Player tester(String name) {
		// Replies land in messages instead of standard output, so assertMessage can see them.
		return new Player(name) {
			public void sendMessage(String message) {
				messages.add(message);
			}
		};
	}

	boolean run(CommandSender sender, String... args) {
		return inv.execute(sender, "inv", args);
	}

	void give(int slot, int id, int data) {
		inventory.setItem(slot, new ItemStack(id, 1, (short) 0, (byte) data));
	}

	void assertMessage(String expected) {
		// Matches the whole reply, prefix included, then clears, so each check sees only replies
		// since the last one.
		assertTrue(messages.contains(new Messages().name() + expected), messages.toString());
		messages.clear();
	}

	@Test
	void enableCreatesTableConfigAndCommand() throws Exception {
		assertEquals(1, db.getField("information_schema.tables", "COUNT(*)",
				"table_schema = 'minecraft' AND table_name = 'mcInv'"));
		assertInstanceOf(CommandExecutors.class, inv.getExecutor());
		String config = Files.readString(Path.of("plugins", "MCInv", "config.yml"));
		for (String key : new String[] {"host", "database", "user", "password"}) {
			assertTrue(config.contains("database." + key + ":"), key);
		}
	}

	@Test
	void saveStoresHotbarOnce() throws SQLException {
		give(0, 1, 0);
		// Slot 8 holds type 35 with data 14, read back as slot8 = 35 and data8 = 14; slot 9 lies
		// past the hotbar.
		give(8, 35, 14);
		give(9, 4, 0);
		assertTrue(run(player, "save", "kit"));
		assertEquals(1, db.getInvField("slot0", "tester", "kit"));
		assertEquals(35, db.getInvField("slot8", "tester", "kit"));
		assertEquals(14, db.getInvField("data8", "tester", "kit"));
		assertEquals(0, db.getInvField("slot4", "tester", "kit"));
		// s works as a short form of save; a repeated name is refused.
		run(player, "s", "kit");
		assertMessage("this inventory already exists.");
	}

	@Test
	void loadOnlyInCreativeAndOnlyWhatExists() {
		give(1, 35, 14);
		run(player, "save", "kit");
		run(player, "clear");
		// A refused load still returns true, so no usage text follows.
		assertTrue(run(player, "l", "kit"));
		assertMessage("you can only load inventories in creative mode.");
		assertNull(inventory.getItem(1));
		player.setGameMode(GameMode.CREATIVE);
		// Slot 0 was empty when kit was saved, so loading must remove this item, not merge with
		// it.
		give(0, 3, 0);
		run(player, "load", "kit");
		assertMessage("inventory loaded.");
		assertNull(inventory.getItem(0));
		assertEquals(35, inventory.getItem(1).getTypeId());
		assertEquals(14, inventory.getItem(1).getData().getData());
		run(player, "load", "missing");
		assertMessage("inventory not found.");
		assertEquals(35, inventory.getItem(1).getTypeId());
		run(player, "load");
		assertMessage("inventory not found.");
	}

	@Test
	void listShowsOwnInventoriesOnly() throws Exception {
		run(player, "save", "a");
		run(player, "save", "b");
		run(tester("other"), "save", "c");
		assertTrue(run(player, "ls"));
		assertMessage("inventories: a, b");
		// With useServerPrepStmts, Connector/J prepares statements on the server, where
		// PREPARED_STMT_COUNT counts them; equal counts around listInvs mean it left none open.
		DB serverSide = new DB("jdbc:mysql://127.0.0.1/minecraft?useServerPrepStmts=true", "root", "");
		int open = openStatements();
		assertEquals(2, serverSide.listInvs("tester").size());
		assertEquals(open, openStatements());
		serverSide.con.close();
	}

	int openStatements() throws SQLException {
		// The count is server-wide, so other clients preparing statements meanwhile would upset
		// the comparison.
		return db.getField("information_schema.global_status", "VARIABLE_VALUE",
				"VARIABLE_NAME = 'PREPARED_STMT_COUNT'");
	}

	@Test
	void removeDeletesExistingRowOnly() throws SQLException {
		run(player, "save", "kit");
		assertTrue(run(player, "rm", "kit"));
		assertEquals(-1, db.getInvField("slot0", "tester", "kit"));
		run(player, "list");
		assertMessage("inventories: ");
		run(player, "rm", "kit");
		assertMessage("inventory not found.");
	}

	@Test
	void clearEmptiesHotbarAndClearAllEverything() {
		give(8, 1, 0);
		// Slot 35 is the last of 36 and outside the hotbar: cl keeps it, clearall empties it.
		give(35, 4, 0);
		assertTrue(run(player, "cl"));
		assertNull(inventory.getItem(8));
		assertEquals(4, inventory.getItem(35).getTypeId());
		assertTrue(run(player, "clearall"));
		assertNull(inventory.getItem(35));
	}

	@Test
	void withoutDatabaseOnlyClearsWork() throws Exception {
		Path file = Path.of("plugins", "MCInv", "config.yml");
		String config = Files.readString(file);
		// The original text is written back in finally, so later tests see the working config even
		// if onEnable throws.
		Files.writeString(file, config.replace("database.database: minecraft", "database.database: none"));
		PluginCommand broken;
		try {
			Main main = new Main();
			main.onEnable();
			broken = main.getCommand("inv");
		} finally {
			Files.writeString(file, config);
		}
		assertTrue(broken.execute(player, "inv", new String[] {"list"}));
		assertMessage("could not connect to database; see console.");
		give(0, 1, 0);
		assertTrue(broken.execute(player, "inv", new String[] {"clear"}));
		assertNull(inventory.getItem(0));
	}

	@Test
	void unknownSubcommandAndNonPlayerFail() {
		assertFalse(run(player, "bogus"));
		// A lambda sender is not a Player, and the test expects false for it.
		assertFalse(run(message -> {}, "list"));
	}
}
