/*
 * Main plugin class. It sets the static plugin reference, registers the two other listeners and
 * itself, and loads three YAML files from the data folder. New players get PvP protection: the
 * static pvp map holds their remaining seconds, and a per-player task lowers that value once a
 * second. At zero the player is marked in used.yml, so a later join starts no new protection.
 * Quitting stores the remaining seconds in timers.yml, and onJoin reads them back and clears them.
 * onHit cancels player-on-player damage when either side is protected, and /pvp can end protection
 * early or show the time left.
 */
package me.dorledex.pvpprotection;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class HCFBasics extends JavaPlugin implements Listener{

	/**
	 * Set first in onEnable, because the listeners read config and files through it as soon as
	 * they are built.
	 */
	public static HCFBasics plugin;
	
	public static HashMap<UUID, Integer> pvp = new HashMap<UUID, Integer>();
	
	/**
	 * Holds each player's running countdown so that onQuit can cancel it.
	 */
	HashMap<UUID, BukkitRunnable> tasks = new HashMap<UUID, BukkitRunnable>();
	
	File timers;
	File used;
	File lives;
	
	FileConfiguration usedconfig;
	FileConfiguration timerconfig;
	FileConfiguration liveconfig;
	
	   
	/**
	 * Returns 0 for players who are not protected.
	 */
	public static Integer getTimer(Player p){
		if(pvp.containsKey(p.getUniqueId())){
			return pvp.get(p.getUniqueId());
		}
		return 0;
	}
	
	
	public void saveLives(){
		try {
			liveconfig.save(lives);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void saveFile(){
		try {
			timerconfig.save(timers);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void saveUsed(){
		
		try {
			usedconfig.save(used);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}

	public void onEnable(){
		
		plugin = this;
		
		getServer().getPluginManager().registerEvents(new Deathban(), this);
		getServer().getPluginManager().registerEvents(new EnderpearlCooldown(), this);
		
		getServer().getPluginManager().registerEvents(this, this);
		
		timers = new File(getDataFolder(), "timers.yml");
		timerconfig = YamlConfiguration.loadConfiguration(timers);
		
		used = new File(getDataFolder(), "used.yml");
		usedconfig = YamlConfiguration.loadConfiguration(used);
		
		lives = new File(getDataFolder(), "lives.yml");
		liveconfig = YamlConfiguration.loadConfiguration(lives);
		
		// Saving right after loading writes each file to disk, so files that did not exist yet are
		// created.
		saveLives();
		saveUsed();
		saveFile();
		
		// Copies defaults into the live config, and writes the bundled config.yml only if none
		// exists yet.
		getConfig().options().copyDefaults(true);
		saveDefaultConfig();
	}
	
	public void onDisable(){
		// Both steps cover online players only; players who are offline had their data saved when
		// they quit.
		Deathban.saveOnlineLives();
		saveTimers();
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if(sender instanceof Player == false){
			sender.sendMessage("You must be ingame to do this!");
			return true;
		}
		Player p = (Player)sender;
		if(args.length == 0){
			
			if(cmd.getName().equalsIgnoreCase("pvp")){
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("USAGE")));
				return true;
			}
		}
		else if(args.length == 1){
			if(cmd.getName().equalsIgnoreCase("pvp")){
				
				if(args[0].equalsIgnoreCase("enable")){
					
					// Being in the map means the player is still protected. Removing the player
					// ends protection, and the countdown task then finds no entry and cancels
					// itself on its next run. Marking the player as used stops a rejoin from
					// granting fresh protection.
					if(pvp.containsKey(p.getUniqueId())){
						usedconfig.set(p.getUniqueId().toString(), "used");
						saveUsed();
						pvp.remove(p.getUniqueId());
						p.sendMessage(ChatColor.translateAlternateColorCodes('&',getConfig().getString("PVP_ENABLED")));
					}
					else{
						p.sendMessage(ChatColor.translateAlternateColorCodes('&',getConfig().getString("PVP_ALREADY_ENABLED")));
					}
				
					return true;
				}
				else if(args[0].equalsIgnoreCase("time")){
					
					// The {time} placeholder gets the seconds left, or 0 when the player is
					// unprotected.
					p.sendMessage(ChatColor.translateAlternateColorCodes('&',getConfig().getString("PVP_TIME").replace("{time}", getTimer(p).toString())));
					return true;
				}
				
				
			}
			
			
			
		}
		
		// Reached for other argument counts and unknown subcommands; returning false makes Bukkit
		// show the usage from plugin.yml.
		return false;
	}
	
	
	@EventHandler
	public void onQuit(PlayerQuitEvent e){
	
		Player p = e.getPlayer();
		
		// The saved timer resumes on the next join, with a new countdown task.
		if(pvp.containsKey(p.getUniqueId())){
			saveTimer(p);
			pvp.remove(p.getUniqueId());
			// remove returns the stored task, which is then cancelled so it stops counting down
			// for an offline player.
			tasks.remove(p.getUniqueId()).cancel();
		}
		
	}
	
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e){
		
		Player p = e.getPlayer();
	
		// A saved timer resumes first. A player marked as used gets nothing. Anyone else starts
		// the full protection time.
		if(timerconfig.contains(p.getUniqueId().toString())){
			loadTimer(p);		
		}
		else if(usedconfig.contains(p.getUniqueId().toString())){
			
		}
		else{
			
			pvp.put(p.getUniqueId(), getConfig().getInt("protection_time"));
			
			runPvP(p, getConfig().getInt("protection_time"));
		}
			
		
	}	
	
		
	
	
	@EventHandler
	public void onHit(EntityDamageByEntityEvent e){
		if(e.getEntity() instanceof Player && e.getDamager() instanceof Player){
			Player damager = (Player)e.getDamager();
			Player p = (Player)e.getEntity();
			
			// The attacker is checked first, so a protected attacker gets the attacker message
			// even when the target is also protected.
			if(pvp.containsKey(damager.getUniqueId())){
				damager.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("PVP_DISABLED_DAMAGER")));
				e.setCancelled(true);
			}
			else if(pvp.containsKey(p.getUniqueId())){
				e.setCancelled(true);
				damager.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("PVP_DISABLED_TARGET")));
			}
			
		}	
	}
	
	
	public void saveTimers(){
		
		for(Player p : Bukkit.getOnlinePlayers()){
			
			if(pvp.containsKey(p.getUniqueId())){
				
				
				timerconfig.set(p.getUniqueId().toString(), pvp.get(p.getUniqueId()));
			
				saveFile();
				
			}
			
		}
	}
	
	
	public void saveTimer(Player p){
		
		int seconds = pvp.get(p.getUniqueId());
		
		timerconfig.set(p.getUniqueId().toString(), seconds);
		
		saveFile();
	
	}

	public void loadTimer(Player p){
		
		// The entry is cleared from the file after reading, so a resumed timer is only applied
		// once. getInt gives 0 if the key is missing.
		int seconds = timerconfig.getInt(p.getUniqueId().toString());
		
		pvp.put(p.getUniqueId(), seconds);
		
		timerconfig.set(p.getUniqueId().toString(), null);
		
		saveFile();

		runPvP(p, seconds);
		
	}
	
	/**
	 * The task reads the seconds from pvp, not from its argument, so callers store the entry
	 * before calling. It runs right away and then every 20 ticks. With 3 seconds it stores 2, 1
	 * and 0, and on the fourth run it marks the player as used and stops.
	 */
	public void runPvP(Player p, int time){
		BukkitRunnable task = new BukkitRunnable(){
			@Override
			public void run(){
				if(pvp.containsKey(p.getUniqueId())){
					int seconds = pvp.get(p.getUniqueId());
					if(seconds >= 1){

						pvp.put(p.getUniqueId(), seconds-1);
					
					}
					else{
						usedconfig.set(p.getUniqueId().toString(), "used");
						saveUsed();
						this.cancel();
						pvp.remove(p.getUniqueId());
					}
				}
				else{
					this.cancel();
					pvp.remove(p.getUniqueId());
				}
			}
		};
		// Replaces any earlier task reference for this player.
		tasks.put(p.getUniqueId(), task);
		task.runTaskTimer(this, 0L, 20L);
	}
	
	
	
}
