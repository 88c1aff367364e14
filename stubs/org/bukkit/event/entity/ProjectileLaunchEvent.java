// Bukkit API stand-in: a projectile is thrown.
package org.bukkit.event.entity;

import org.bukkit.entity.Projectile;
import org.bukkit.event.Event;

public class ProjectileLaunchEvent extends Event{

	final Projectile projectile;

	public ProjectileLaunchEvent(Projectile projectile){
		this.projectile = projectile;
	}

	public Projectile getEntity(){
		return projectile;
	}
}
