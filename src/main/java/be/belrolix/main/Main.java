/*
 * Starts the plug-in: on enable it writes default database settings to the config, builds a MySQL
 * URL from them, opens DB and creates its table, then registers the inv command executor. If the
 * connection fails, db stays null and the executor is still registered, so commands report the
 * failure to players instead of the plug-in stopping.
 */
package be.belrolix.main;

import be.belrolix.commands.CommandExecutors;

import java.util.logging.Logger;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin{

	public final Logger log = Logger.getLogger("Minecraft");

	public void onDisable() {
		PluginDescriptionFile pdf = this.getDescription();
	    log.info(pdf.getName() + " is now disabled");
	}

	public void onEnable(){
		log.info(name()+"enabled");

		//config
		FileConfiguration config = this.getConfig();
		config.addDefault("database.host", "127.0.0.1");
		config.addDefault("database.database", "minecraft");
		config.addDefault("database.user", "root");
		config.addDefault("database.password", "");
		
		// copyDefaults plus saveConfig writes any missing keys into the config file, so a first
		// run leaves editable defaults.
		config.options().copyDefaults(true);
		saveConfig();
		log.info(name()+"config loaded");

		String host = this.getConfig().getString("database.host");
		String database = this.getConfig().getString("database.database");
		String user = this.getConfig().getString("database.user");
		String password = this.getConfig().getString("database.password");
		// Host and database are inserted as they stand, with no port or options added.
		String dbCon = "jdbc:mysql://" + host + "/" + database;
		
		DB db = null;
		
		try {
			db = new DB(dbCon, user, password);
			db.createTable();
			log.info(name()+"connected to database");
		} catch (Exception e){
			e.printStackTrace();
			log.info(error()+"could not connect to database.");
		}
		
		
		//executors
		CommandExecutors cmdEx = new CommandExecutors(this, db);
		this.getCommand("inv").setExecutor(cmdEx);
		log.info(name()+"command executors loaded");
	}

	public String name() {
		PluginDescriptionFile pdf = this.getDescription();
		// Console prefix built from the plugin.yml name, ending in " > ".
		return "[" + pdf.getName() + "] > ";
	}

	public String error() {
		return "[ERROR]" + name();
	}
	
	public void sendMsg(String msg){
		log.info(name()+msg);
	}

}
