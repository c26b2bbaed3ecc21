// Stand-in for the Bukkit server API: only what MCInv calls.
package org.bukkit;

public enum ChatColor {
	AQUA('b'), WHITE('f'), RED('c');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	public String toString() {
		return "\u00A7" + code;
	}
}
