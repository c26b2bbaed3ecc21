/*
 * Builds chat prefixes: name gives the plug-in label in aqua and error gives it in red, each
 * switching back to white for the text that follows; the rest prepend name to fixed phrases.
 */
package be.belrolix.main;

import org.bukkit.ChatColor;

public class Messages {
	
	String plugin = "MCInv > ";
	
	public String name() {
		return ChatColor.AQUA+plugin+ChatColor.WHITE;
	}
	public String error(){
		return ChatColor.RED+plugin+ChatColor.WHITE;
	}
	public String wrongArg(){
		return name()+"wrong arguments.";
	}
	public String done(){
		return name()+"done.";
	}
	public String wrongSubCmd(){
		return name()+"couldn't recognize subcommand.";
	}
	public String noOp(){
		return name()+"Only OPs can do this.";
	}

}
