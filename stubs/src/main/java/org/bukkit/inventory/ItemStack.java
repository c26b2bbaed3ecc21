// Stand-in for the Bukkit server API: only what MCInv calls.
package org.bukkit.inventory;

import org.bukkit.material.MaterialData;

public class ItemStack {
	private final int type;
	private final MaterialData data;

	public ItemStack(int type) {
		this(type, 1, (short) 0, (byte) 0);
	}

	/**
	 * Amount, damage ignored, unlike Bukkit.
	 */
	public ItemStack(int type, int amount, short damage, Byte data) {
		this.type = type;
		this.data = new MaterialData(data);
	}

	public int getTypeId() {
		return type;
	}

	public MaterialData getData() {
		return data;
	}
}
