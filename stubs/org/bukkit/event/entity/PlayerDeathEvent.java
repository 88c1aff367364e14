// Bukkit API stand-in: a player dies.
package org.bukkit.event.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class PlayerDeathEvent extends Event{

	final Player player;
	/**
	 * Starts empty; Bukkit fills it with the dropped inventory.
	 */
	final List<ItemStack> drops = new ArrayList<ItemStack>();

	public PlayerDeathEvent(Player player){
		this.player = player;
	}

	public Player getEntity(){
		return player;
	}

	public List<ItemStack> getDrops(){
		return drops;
	}
}
