// Stand-in for the Bukkit server API: only what MCInv calls.
package org.bukkit.inventory;

public class Inventory {
	private final ItemStack[] slots;

	public Inventory(int size) {
		slots = new ItemStack[size];
	}

	public int getSize() {
		return slots.length;
	}

	public ItemStack getItem(int index) {
		return slots[index];
	}

	// type 0 is air, and a type below 0 is no item: either empties the slot
	public void setItem(int index, ItemStack item) {
		// Null throws; Bukkit clears.
		slots[index] = item.getTypeId() <= 0 ? null : item;
	}
}
