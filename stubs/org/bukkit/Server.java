// Stand-in for a Minecraft server: starts the plug-in from plugin.yml and takes the console lines in README.md.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.*;

import org.bukkit.command.*;
import org.bukkit.configuration.file.*;
import org.bukkit.entity.*;
import org.bukkit.event.Event;
import org.bukkit.event.entity.*;
import org.bukkit.event.player.*;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Server{

	final File folder;
	final FileConfiguration description = YamlConfiguration.loadConfiguration(Server.class.getResourceAsStream("/plugin.yml"));
	final PluginManager pluginManager = new PluginManager();
	final List<BukkitRunnable> tasks = new ArrayList<BukkitRunnable>();
	final Map<String, Player> players = new HashMap<String, Player>();
	final Map<String, Player> online = new LinkedHashMap<String, Player>();
	JavaPlugin plugin;

	Server(File folder){
		this.folder = folder;
	}

	public File getWorldContainer(){
		return folder;
	}

	/**
	 * Bukkit's Server has no getDescription; there each plug-in reads plugin.yml through its own
	 * getDescription.
	 */
	public FileConfiguration getDescription(){
		return description;
	}

	public PluginManager getPluginManager(){
		return pluginManager;
	}

	public void schedule(BukkitRunnable task){
		tasks.add(task);
	}

	public void quit(Player p){
		call(new PlayerQuitEvent(p));
		online.remove(p.getName());
	}

	<T extends Event> T call(T event){
		pluginManager.callEvent(event);
		return event;
	}

	Player player(String name){
		return Objects.requireNonNull(online.get(name), name + " is not online");
	}

	// Args: the server folder, "server" by default.
	public static void main(String[] args) throws Exception{
		Server server = new Server(new File(args.length > 0 ? args[0] : "server"));
		Bukkit.server = server;
		// Bukkit loads the main class through a plug-in class loader and calls onLoad before
		// onEnable; here it comes from the class path and only onEnable runs.
		server.plugin = (JavaPlugin)Class.forName(server.description.getString("main")).getDeclaredConstructor().newInstance();
		server.plugin.onEnable();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		// In Bukkit stop is a console command; here it only ends this loop.
		for(String line; (line = in.readLine()) != null && !(line = line.trim()).equals("stop");){
			try{
				if(!line.isEmpty()){
					server.console(line.split(" +"));
				}
			}catch(RuntimeException e){
				System.out.println("Error: " + e.getMessage());
			}
		}
		server.plugin.onDisable();
	}

	void console(String[] words){
		switch(words[0]){
		case "join":
			Player p = players.computeIfAbsent(words[1], Player::new);
			if(p.isBanned()){
				System.out.println(words[1] + " is banned");
			}else{
				online.put(words[1], p);
				call(new PlayerJoinEvent(p));
			}
			break;
		case "quit":
			quit(player(words[1]));
			break;
		case "hit":
			boolean cancelled = call(new EntityDamageByEntityEvent(player(words[1]), player(words[2]))).isCancelled();
			System.out.println(cancelled ? "hit cancelled" : "hit landed");
			break;
		case "kill":
			System.out.println(words[1] + " died");
			for(Object drop : call(new PlayerDeathEvent(player(words[1]))).getDrops()){
				System.out.println("drop: " + drop);
			}
			break;
		case "pearl":
			cancelled = call(new ProjectileLaunchEvent(new Projectile(EntityType.ENDER_PEARL, player(words[1])))).isCancelled();
			System.out.println(cancelled ? "pearl cancelled" : "pearl thrown");
			break;
		case "wait":
			for(int tick = 20 * Integer.parseInt(words[1]); tick > 0; tick--){
				tasks.removeIf(task -> !task.tick());
			}
			break;
		case "cmd":
			command(player(words[1]), Arrays.copyOfRange(words, 2, words.length));
			break;
		default:
			command(message -> System.out.println(message), words);
		}
	}

	// When onCommand returns false, the sender gets plugin.yml's usage line.
	void command(CommandSender sender, String[] words){
		Map<?, ?> command = (Map<?, ?>)((Map<?, ?>)description.get("commands")).get(words[0]);
		if(command == null){
			sender.sendMessage("Unknown command: " + words[0]);
		}else if(!plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length))){
			sender.sendMessage(command.get("usage").toString().replace("<command>", words[0]));
		}
	}
}
