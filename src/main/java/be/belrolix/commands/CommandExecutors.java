/*
 * Handles the inv command for players: onCommand reads a subcommand from the first argument and
 * calls one method. That method saves or loads the nine hotbar slots through DB, lists or removes
 * the player's saved inventories, or empties slots. Saved rows are keyed by player name and
 * inventory name. Database methods call connected first because db is null when the plug-in could
 * not connect, while the clear methods need no database.
 */
package be.belrolix.commands;

import be.belrolix.main.DB;
import be.belrolix.main.Main;
import be.belrolix.main.Messages;

import java.sql.SQLException;
import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class CommandExecutors implements CommandExecutor{

	private Main plugin;
	private DB db;
	Messages msg = new Messages();

	public CommandExecutors(Main plugin, DB db){
		this.plugin = plugin;
		this.db = db; 
	}
 
	/**
	 * Returns false, so Bukkit shows the command's usage, when the command is not inv, the sender
	 * is not a player, no argument or an unknown subcommand is given, or a database call threw.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		boolean result = false;
		if (cmd.getName().equalsIgnoreCase("inv") && (sender instanceof Player)) {
			Player p = (Player) sender;
			if (args.length > 0 && args[0]!= null) {
				if (args[0].equalsIgnoreCase("save") || args[0].equalsIgnoreCase("s")) {
					try {
						result = saveInventory(p ,args[1]);
					} catch (SQLException e) {
						// A second save under one name breaks the unique player and invName index,
						// so any SQLException here is reported as a duplicate.
						p.sendMessage(msg.name()+"this inventory already exists.");
					}
					
				} else if (args[0].equalsIgnoreCase("load") || args[0].equalsIgnoreCase("l")) {
					try {
						result = loadInventory(p, args[1]);
					} catch (SQLException e) {
						p.sendMessage(msg.name()+"something went wrong; see console.");
					} catch (ArrayIndexOutOfBoundsException e){
						// Reached when no name follows load, since args[1] is read before the
						// call.
						p.sendMessage(msg.name()+"inventory not found.");
					}
					
				} else if (args[0].equalsIgnoreCase("list") || args[0].equalsIgnoreCase("ls")) {
					try {
						result = listInventory(p);
					} catch (SQLException e) {
						e.printStackTrace();
						p.sendMessage(msg.name()+"something went wrong; see console.");
					}
					
				} else if (args[0].equalsIgnoreCase("remove") || args[0].equalsIgnoreCase("delete") || args[0].equalsIgnoreCase("rm")) {
					try {
						result = removeInventory(p, args[1]);
					} catch (SQLException e) {
						// DB.remove throws when no row matched, so an unknown name lands here.
						p.sendMessage(msg.name()+"inventory not found.");
					}
				
				} else if (args[0].equalsIgnoreCase("clear") || args[0].equalsIgnoreCase("cl")) {
					result = clearInventory(p);
					
				} else if (args[0].equalsIgnoreCase("clearall") || args[0].equalsIgnoreCase("cla")) {
					result = clearAll(p);
				}
			}
			

		}
		return result;
	}
	
	public boolean saveInventory(Player p, String invName) throws SQLException {
		if (!connected(p)) {
			return true;
		}
		PlayerInventory inventory = p.getInventory();
		String items = "";
		String datas = "";
		// Only hotbar slots 0 to 8 are stored, and an empty slot is written as item 0, data 0.
		// With item 5, data 2 in slot 0 only, items becomes 5,0,0,0,0,0,0,0,0, with a trailing
		// comma and datas becomes 2,0,0,0,0,0,0,0,0 without one, so their concatenation forms the
		// 18 values that follow player and invName.
		for (int i = 0; i < 9; i++) {
			int item = 0;
			int data = 0;
			if (inventory.getItem(i) != null) {
				item = inventory.getItem(i).getTypeId();
				data = inventory.getItem(i).getData().getData();
			}
			items = items + item + ",";
			datas = datas + data;
			if (i < 8) {
				datas = datas + ",";
			}
		}
		String player = p.getName();
		db.insert(player, invName, items, datas);
		
		p.sendMessage(msg.name()+"inventory saved as "+ChatColor.AQUA+invName);
		plugin.sendMsg(p.getName() + " created an inventory called " + invName);
		return true;
	
	}
	
	public boolean loadInventory(Player p, String invName) throws SQLException, ArrayIndexOutOfBoundsException {
		if (!connected(p)) {
			return true;
		}
		if (p.getGameMode() == GameMode.CREATIVE) {
			PlayerInventory inventory = p.getInventory();
			for (int i = 0; i < 9; i++) {	
				
				String slot = "slot"+i;
				String data = "data"+i;
				int itemID = db.getInvField(slot, p.getName(), invName);
				// -1 means getInvField found no row, which already shows up on slot 0, before any
				// slot is overwritten.
				if (itemID == -1) {
					p.sendMessage(msg.name()+"inventory not found.");
					return true;
				}
	
				// Stored as INT but narrowed to a byte for the ItemStack data value.
				byte dataValue = (byte) db.getInvField(data, p.getName(), invName);
				
				ItemStack item = new ItemStack(itemID, 1, (short) 0, dataValue);
				inventory.setItem(i, item);
			}
		} else {
			p.sendMessage(msg.name()+"you can only load inventories in creative mode.");
			return true;
		}
		p.sendMessage(msg.name()+"inventory loaded.");
		return true;
	}
	
	public boolean listInventory(Player p) throws SQLException {
		if (!connected(p)) {
			return true;
		}
		ArrayList<String> list = db.listInvs(p.getName());
		String result = msg.name() + "inventories: ";
		int size = list.size();
		// Names are joined with ", ", and with no saved inventories only the prefix is sent.
		for (int i = 0; i < size; i++) {
			result = result + list.get(i);
			if (i != size - 1) {
				result = result + ", ";
			}
		}
		p.sendMessage(result);
		
		return true;
	}
	
	public boolean removeInventory(Player p, String invName) throws SQLException {
		if (!connected(p)) {
			return true;
		}
		db.remove(p.getName(), invName);
		p.sendMessage(msg.name()+"inventory "+ChatColor.AQUA+invName+ChatColor.WHITE+" removed.");
		return true;
	}

	// false, and the player told so, when the plug-in started without its database
	private boolean connected(Player p) {
		if (db == null) {
			p.sendMessage(msg.name()+"could not connect to database; see console.");
		}
		return db != null;
	}

	public boolean clearInventory(Player p) {
		PlayerInventory inventory = p.getInventory();
		for (int i = 0; i < 9; i++) {
			// Type id 0 fills the slot with an empty stack; only the hotbar is touched here, while
			// clearAll below walks every slot up to getSize.
			ItemStack stack = new ItemStack(0);
			inventory.setItem(i, stack);
		}
		return true;
	}

	public boolean clearAll(Player p) {
		PlayerInventory inventory = p.getInventory();
		for (int i = 0; i < inventory.getSize(); i++) {
			ItemStack stack = new ItemStack(0);
			inventory.setItem(i, stack);
		}
		return true;
	}
}
