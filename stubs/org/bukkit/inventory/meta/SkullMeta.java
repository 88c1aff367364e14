// Bukkit API stand-in: a head's name and owner.
package org.bukkit.inventory.meta;

public class SkullMeta{

	String displayName;
	String owner;

	public void setDisplayName(String displayName){
		this.displayName = displayName;
	}

	public void setOwner(String owner){
		this.owner = owner;
	}

	@Override
	public String toString(){
		return "named " + displayName + " owned by " + owner;
	}
}
