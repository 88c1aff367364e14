// Bukkit API stand-in: a player; messages print to the console.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender{

	final String name;
	boolean banned;

	public Player(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}

	/**
	 * The same UUID for a name in every run, as an offline-mode server gives it.
	 */
	public UUID getUniqueId(){
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	@Override
	public void sendMessage(String message){
		System.out.println("[" + name + "] " + message);
	}

	public boolean isBanned(){
		return banned;
	}

	public void setBanned(boolean banned){
		this.banned = banned;
	}

	public void kickPlayer(String message){
		System.out.println(name + " was kicked: " + message);
		Bukkit.getServer().quit(this);
	}
}
