// Stand-in for the Bukkit server API: only what MCInv calls.
package org.bukkit;

public enum GameMode {
	SURVIVAL, CREATIVE
}
