// Bukkit API stand-in: a task on the server tick clock, 20 ticks a second.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable{

	long wait;
	long period;
	boolean cancelled;

	public void runTaskTimer(JavaPlugin plugin, long delay, long period){
		this.wait = delay;
		this.period = period;
		Bukkit.getServer().schedule(this);
	}

	public void cancel(){
		cancelled = true;
	}

	// Called by the server once a tick; false once cancelled.
	public boolean tick(){
		if(!cancelled && --wait <= 0){
			wait = period;
			run();
		}
		return !cancelled;
	}
}
