// Bukkit API stand-in: who typed a command.
package org.bukkit.command;

public interface CommandSender{

	void sendMessage(String message);
}
