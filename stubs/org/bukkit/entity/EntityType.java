// Bukkit API stand-in: entity types.
package org.bukkit.entity;

public enum EntityType{
	ENDER_PEARL
}
