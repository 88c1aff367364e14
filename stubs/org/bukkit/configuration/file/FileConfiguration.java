// Bukkit API stand-in: a flat YAML configuration with defaults.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration{

	final Map<String, Object> values = new LinkedHashMap<String, Object>();
	FileConfiguration defaults;

	public void setDefaults(FileConfiguration defaults){
		this.defaults = defaults;
	}

	/**
	 * Paths are whole keys; Bukkit splits dotted paths into nested sections.
	 */
	public Object get(String path){
		Object value = values.get(path);
		return value == null && defaults != null ? defaults.get(path) : value;
	}

	public boolean contains(String path){
		return get(path) != null;
	}

	public void set(String path, Object value){
		if(value == null){
			values.remove(path);
		}else{
			values.put(path, value);
		}
	}

	public int getInt(String path){
		Object value = get(path);
		return value instanceof Number ? ((Number)value).intValue() : 0;
	}

	public boolean getBoolean(String path){
		return Boolean.TRUE.equals(get(path));
	}

	public String getString(String path){
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public FileConfiguration options(){
		return this;
	}

	/**
	 * Accepted: nothing here saves config.yml with its defaults.
	 */
	public void copyDefaults(boolean copy){
	}

	public void save(File file) throws IOException{
		file.getAbsoluteFile().getParentFile().mkdirs();
		Files.write(file.toPath(), new Yaml().dump(values).getBytes(StandardCharsets.UTF_8));
	}
}
