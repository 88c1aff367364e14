/*
 * Tracks how many lives each player has left and bans a player who runs out. The counts live in a
 * static map keyed by UUID, backed by the plugin's lives file. On join a count is loaded from that
 * file, or seeded from the "lives" setting. On quit, and through saveOnlineLives when the plugin
 * disables, the count is written back. On death a life is taken if deathbans are enabled, and a
 * player-head drop is added if that option is on.
 */
package me.dorledex.pvpprotection;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

public class Deathban implements Listener{

	/**
	 * Both flags are read once, when the listener is built in onEnable, so later config edits have
	 * no effect until it is built again.
	 */
	boolean enabled = HCFBasics.plugin.getConfig().getBoolean("deathban_enabled");
	
	boolean dropheads = HCFBasics.plugin.getConfig().getBoolean("dropheads");
	
	/**
	 * Static so that saveOnlineLives can reach the counts without a listener instance.
	 */
	static HashMap<UUID, Integer> lives = new HashMap<UUID, Integer>();
	
	public static void saveOnlineLives(){
		
		for(Player p : Bukkit.getOnlinePlayers()){
			if(lives.containsKey(p.getUniqueId())){
				HCFBasics.plugin.liveconfig.set(p.getUniqueId().toString(), lives.get(p.getUniqueId()));
				// Writes the whole lives file once for each online player that has an entry.
				HCFBasics.plugin.saveLives();
			}
		}
		
	}
	
	
	
	/**
	 * A player with no entry counts as 0, so a death then takes them to -1.
	 */
	public int getLives(Player p){
		if(lives.containsKey(p.getUniqueId())){
			return lives.get(p.getUniqueId());
		}
		return 0;
	}
	
	
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e){
		Player p = e.getPlayer();
		
		// The player has no saved count yet, so the configured starting lives are stored in both
		// the file and the map.
		if(!HCFBasics.plugin.liveconfig.contains(p.getUniqueId().toString())){
			HCFBasics.plugin.liveconfig.set(p.getUniqueId().toString(), HCFBasics.plugin.getConfig().getInt("lives"));
			HCFBasics.plugin.saveLives();
			lives.put(p.getUniqueId(), HCFBasics.plugin.getConfig().getInt("lives"));
		}else{
			lives.put(p.getUniqueId(), HCFBasics.plugin.liveconfig.getInt(p.getUniqueId().toString()));
			p.sendMessage("test");
		}
		
	}
	
	@EventHandler
	public void onQuit(PlayerQuitEvent e){
		Player p = e.getPlayer();
		
		if(lives.containsKey(p.getUniqueId())){
			int amount = lives.get(p.getUniqueId());
			HCFBasics.plugin.liveconfig.set(p.getUniqueId().toString(), amount);		
			HCFBasics.plugin.saveLives();

		}
	}
	
	
	
	@EventHandler
	public void onDeath(PlayerDeathEvent e){
	
	Player p = e.getEntity();
	
	if(dropheads){
		 // Damage value 3 selects the player-head variant of the legacy skull item.
		 ItemStack head = new ItemStack(Material.SKULL_ITEM,1,(short)3);
		 SkullMeta meta = (SkullMeta)head.getItemMeta();
		 
		 meta.setDisplayName(p.getName());
		 meta.setOwner(p.getName());
		 head.setItemMeta(meta);
		 e.getDrops().add(head);
		
	}
	
	
	if(enabled){
	
	// For example, 3 lives becomes 2 and the player is told "You have 2 live(s) left!", while 1
	// becomes 0 and leads to the ban branch.
	int amount = getLives(p) - 1;
	
	lives.put(p.getUniqueId(), amount);
	
		if(amount == 0){
			p.setBanned(true);
			p.kickPlayer(ChatColor.translateAlternateColorCodes('&', HCFBasics.plugin.getConfig().getString("banmessage")));
			HCFBasics.plugin.liveconfig.set(p.getUniqueId().toString(), null);	
			Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&c" + p.getName() + " &cwas banned because they're out of lives!"));
			
		}
		else{
			p.sendMessage(ChatColor.RED + "You have " + lives.get(p.getUniqueId()).toString() + " live(s) left!");
		}
		
	}
	
	}
	
	
	
}
