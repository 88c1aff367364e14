/*
 * Enforces a cooldown on ender pearls thrown by players. A static map keyed by player name holds
 * the seconds left, and an entry's presence alone blocks further throws. A throw with no entry
 * records the configured time and starts a repeating task that counts it down and removes the
 * entry at zero. getTimer reports the seconds left, or 0 when there is none.
 */
package me.dorledex.pvpprotection;

import java.util.HashMap;

import org.bukkit.ChatColor;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class EnderpearlCooldown implements Listener{

	
	public static HashMap<String, Integer> cooldown = new HashMap<String, Integer>();
	
	
	
	public static Integer getTimer(Player p){
		if(cooldown.containsKey(p.getName())){
			return cooldown.get(p.getName());
		}
		return 0;
	}
	
	@EventHandler
	public void onThrow(ProjectileLaunchEvent e){
	if(e.getEntity().getShooter() instanceof Player){
		Player p = (Player)e.getEntity().getShooter();	
		// Only pearl throws are limited; other projectiles from players pass through untouched.
		if(e.getEntity().getType() == EntityType.ENDER_PEARL){
			if(cooldown.containsKey(p.getName())){
				e.setCancelled(true);
				p.sendMessage(ChatColor.RED + "You can only do this once every " + HCFBasics.plugin.getConfig().getInt("enderpearl_cooldown_time") + " seconds!");
			}
			else{
				// The entry is stored at once, so a second throw before the task's first run is
				// already cancelled.
				cooldown.put(p.getName(), HCFBasics.plugin.getConfig().getInt("enderpearl_cooldown_time"));
				
			// Runs every 20 ticks, about one second, from a second after the throw. A setting of 10
			// steps the value 9 down to 0 over ten runs, then removes the entry.
			new BukkitRunnable(){
				// The task keeps its own counter, which it copies into the map on each run.
				int timer = HCFBasics.plugin.getConfig().getInt("enderpearl_cooldown_time");
				
					@Override
					public void run(){
						timer--;
						
						cooldown.put(p.getName(), timer);
				
						if(timer <= 0){
							this.cancel();
							cooldown.remove(p.getName());
						}
						
					}
				}.runTaskTimer(HCFBasics.plugin, 20L, 20L);
				
			
			
			}
			
			}
		
			}
		}
		
	
	
	
	
}
