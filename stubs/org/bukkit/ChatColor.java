// Bukkit API stand-in: colour codes.
package org.bukkit;

import java.util.regex.Pattern;

public enum ChatColor{

	RED;

	@Override
	public String toString(){
		return "\u00A7c";
	}

	public static String translateAlternateColorCodes(char altColorChar, String text){
		// Bukkit also lowercases the code letter.
		return text.replaceAll(Pattern.quote("" + altColorChar) + "(?=[0-9a-fk-orA-FK-OR])", "\u00A7");
	}
}
