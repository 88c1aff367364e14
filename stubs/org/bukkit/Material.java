// Bukkit API stand-in: item materials.
package org.bukkit;

public enum Material{
	SKULL_ITEM
}
