// Stand-in for the Bukkit server API: only what MCInv calls.
package org.bukkit.inventory;

// slots 0 to 8 are the hotbar
public class PlayerInventory extends Inventory {
	public PlayerInventory() {
		super(36);
	}
}
