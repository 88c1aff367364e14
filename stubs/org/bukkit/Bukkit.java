// Bukkit API stand-in: static access to the stand-in server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;

public final class Bukkit{

	static Server server;

	public static Server getServer(){
		return server;
	}

	public static Collection<Player> getOnlinePlayers(){
		return server.online.values();
	}

	public static void broadcastMessage(String message){
		System.out.println("[Broadcast] " + message);
	}
}
