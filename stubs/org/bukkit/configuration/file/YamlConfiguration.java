// Bukkit API stand-in: loads YAML through SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration{

	/**
	 * A missing file loads empty.
	 */
	public static YamlConfiguration loadConfiguration(File file){
		try(InputStream in = new FileInputStream(file)){
			return loadConfiguration(in);
		}catch(IOException e){
			return new YamlConfiguration();
		}
	}

	public static YamlConfiguration loadConfiguration(InputStream in){
		YamlConfiguration config = new YamlConfiguration();
		Map<?, ?> map = new Yaml().load(in);
		if(map != null){
			for(Map.Entry<?, ?> entry : map.entrySet()){
				// Nested maps stay plain values; Bukkit turns them into sections.
				config.values.put(entry.getKey().toString(), entry.getValue());
			}
		}
		return config;
	}
}
