// Bukkit API stand-in: a player hits another.
package org.bukkit.event.entity;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class EntityDamageByEntityEvent extends Event{

	final Player damager;
	final Player entity;

	public EntityDamageByEntityEvent(Player damager, Player entity){
		this.damager = damager;
		this.entity = entity;
	}

	/**
	 * Bukkit returns Entity; here always a Player.
	 */
	public Player getDamager(){
		return damager;
	}

	public Player getEntity(){
		return entity;
	}
}
