// Stand-in for the Bukkit server API: only what MCInv calls.
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);
}
