// Stand-in for the Bukkit server API: only what MCInv calls.
package org.bukkit.command;

public class PluginCommand extends Command {
	private final String usage;
	private CommandExecutor executor;

	public PluginCommand(String name, String usage) {
		super(name);
		this.usage = usage;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public CommandExecutor getExecutor() {
		return executor;
	}

	public boolean execute(CommandSender sender, String label, String[] args) {
		boolean result = executor.onCommand(sender, this, label, args);
		if (!result) {
			// Bukkit replaces <command> with the label first; this stub does not.
			sender.sendMessage(usage);
		}
		return result;
	}
}
