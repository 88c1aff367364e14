// Bukkit API stand-in: the plug-in's base class.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public abstract class JavaPlugin{

	/**
	 * Read from Bukkit at construction, so Bukkit.server must be set first; Bukkit's loader hands
	 * the server to the plug-in instead.
	 */
	final Server server = Bukkit.getServer();
	final File dataFolder = new File(server.getWorldContainer(), "plugins/" + server.getDescription().getString("name"));
	final File configFile = new File(dataFolder, "config.yml");
	FileConfiguration config;

	public Server getServer(){
		return server;
	}

	public File getDataFolder(){
		return dataFolder;
	}

	public FileConfiguration getConfig(){
		if(config == null){
			config = YamlConfiguration.loadConfiguration(configFile);
			config.setDefaults(YamlConfiguration.loadConfiguration(getClass().getResourceAsStream("/config.yml")));
		}
		return config;
	}

	public void saveDefaultConfig(){
		if(!configFile.exists()){
			try(InputStream in = getClass().getResourceAsStream("/config.yml")){
				dataFolder.mkdirs();
				Files.copy(in, configFile.toPath());
			}catch(IOException e){
				e.printStackTrace();
			}
		}
	}

	public void onEnable(){
	}

	public void onDisable(){
	}

	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args){
		return false;
	}
}
