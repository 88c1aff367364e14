// Bukkit API stand-in: an item stack.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemStack{

	final Material type;
	final int amount;
	final short damage;
	SkullMeta meta = new SkullMeta();

	public ItemStack(Material type, int amount, short damage){
		this.type = type;
		this.amount = amount;
		this.damage = damage;
	}

	/**
	 * Bukkit returns a copied ItemMeta; here the stored SkullMeta.
	 */
	public SkullMeta getItemMeta(){
		return meta;
	}

	public void setItemMeta(SkullMeta meta){
		this.meta = meta;
	}

	@Override
	public String toString(){
		return amount + " " + type + ":" + damage + " " + meta;
	}
}
