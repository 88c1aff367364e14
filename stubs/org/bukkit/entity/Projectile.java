// Bukkit API stand-in: a thrown projectile.
package org.bukkit.entity;

public class Projectile{

	final EntityType type;
	final Player shooter;

	public Projectile(EntityType type, Player shooter){
		this.type = type;
		this.shooter = shooter;
	}

	public EntityType getType(){
		return type;
	}

	/**
	 * Bukkit's getShooter returns a ProjectileSource.
	 */
	public Player getShooter(){
		return shooter;
	}
}
