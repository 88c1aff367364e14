package me.dorledex.pvpprotection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// The plug-in's maps are static, so each test has its own player names.
public class HCFBasicsTest{

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	// What the stand-in server prints over the lines, without colour codes.
	String run(String config, String... lines) throws Exception{
		// Written before the server starts so saveDefaultConfig leaves it alone; keys it lacks
		// still fall back to the bundled config.yml through getConfig's defaults.
		if(config != null){
			data().mkdirs();
			Files.write(new File(data(), "config.yml").toPath(), config.getBytes());
		}
		// Restored in finally so a failed run doesn't leave later tests printing into this buffer.
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes()));
		System.setOut(new PrintStream(buffer, true, "UTF-8"));
		try{
			Server.main(new String[]{folder.getRoot().getPath()});
		}finally{
			System.setOut(out);
		}
		// Removes each section sign and the code letter after it, so a red "§cNo" reads "No".
		return buffer.toString("UTF-8").replaceAll("\u00A7.", "");
	}

	File data(){
		return new File(folder.getRoot(), "plugins/HCFBasics");
	}

	Object saved(String file, String name){
		// Entries are keyed by UUID, which the stub Player derives from the name alone, so a new
		// Player with that name finds it; a missing entry gives null.
		return YamlConfiguration.loadConfiguration(new File(data(), file)).get(new Player(name).getUniqueId().toString());
	}

	@Test
	public void startWritesTheFilesAndStopSavesOnlinePlayers() throws Exception{
		// Late comes after stop and is never read; Al's 2 seconds (40 ticks) take 3600 to 3598,
		// and the death takes lives from 3 to 2.
		run(null, "join Al", "wait 2", "kill Al", "stop", "join Late");
		for(String file : new String[]{"config.yml", "timers.yml", "used.yml", "lives.yml"}){
			assertTrue(file, new File(data(), file).exists());
		}
		assertEquals(3598, saved("timers.yml", "Al"));
		assertEquals(2, saved("lives.yml", "Al"));
	}

	@Test
	public void newPlayerProtectionCountsDownThenEndsForGood() throws Exception{
		// After 1 second, 1 second is left; the next 2 seconds use it up and mark it used, so the
		// rejoin shows 0.
		String out = run("protection_time: 2", "join Ben", "wait 1", "cmd Ben pvp time", "wait 2", "quit Ben", "join Ben", "cmd Ben pvp time");
		assertTrue(out.contains("[Ben] You have 1 seconds of PvP protection left."));
		assertEquals("used", saved("used.yml", "Ben"));
		assertTrue(out.endsWith("[Ben] You have 0 seconds of PvP protection left.\n"));
	}

	@Test
	public void protectionBlocksPvp() throws Exception{
		// Protected Cal can't attack, and Cid can't hit Cal; Cid and Cy have both ended
		// protection, so that hit lands.
		String out = run(null, "join Cal", "join Cid", "cmd Cid pvp enable", "join Cy", "cmd Cy pvp enable", "hit Cal Cid", "hit Cid Cal", "hit Cid Cy");
		assertTrue(out.endsWith("[Cal] You cannot attack while you have PvP protection.\nhit cancelled\n"
				+ "[Cid] That player has PvP protection.\nhit cancelled\nhit landed\n"));
	}

	@Test
	public void pvpTimeSendsTheSecondsLeftAlone() throws Exception{
		// 3600 - 3 = 3597, and the next line is already the enable reply.
		String out = run(null, "join Dan", "wait 3", "cmd Dan pvp time", "cmd Dan pvp enable", "cmd Dan pvp time");
		assertTrue(out.contains("[Dan] You have 3597 seconds of PvP protection left.\n[Dan] Your PvP"));
		assertTrue(out.endsWith("[Dan] You have 0 seconds of PvP protection left.\n"));
	}

	@Test
	public void pvpEnableEndsProtectionOnce() throws Exception{
		String out = run(null, "join Eve", "cmd Eve pvp enable", "cmd Eve pvp enable");
		assertTrue(out.endsWith("[Eve] Your PvP protection has ended.\n[Eve] You have no PvP protection.\n"));
		assertEquals("used", saved("used.yml", "Eve"));
	}

	@Test
	public void pvpUsage() throws Exception{
		// The second line is plugin.yml's usage, sent because onCommand returned false; the
		// console sender isn't a Player.
		String out = run(null, "join Fay", "cmd Fay pvp", "cmd Fay pvp list", "pvp time");
		assertTrue(out.endsWith("[Fay] Usage: /pvp <enable|time>\n[Fay] /pvp [enable|time]\nYou must be ingame to do this!\n"));
	}

	@Test
	public void protectionResumesAfterALogout() throws Exception{
		// Only online seconds count: 5 + 5 + 5 = 15, so 3600 - 15 = 3585.
		String out = run(null, "join Gus", "wait 5", "quit Gus", "wait 5", "join Gus", "wait 5", "quit Gus", "join Gus", "wait 5", "cmd Gus pvp time");
		assertTrue(out.endsWith("[Gus] You have 3585 seconds of PvP protection left.\n"));
	}

	@Test
	public void livesRunOutIntoABan() throws Exception{
		// The second death kicks and bans Hal, so the server refuses the last join.
		String out = run("lives: 2", "join Hal", "kill Hal", "quit Hal", "join Hal", "kill Hal", "join Hal");
		assertTrue(out.contains("[Hal] You have 1 live(s) left!"));
		assertTrue(out.contains("Hal was kicked: You are out of lives!\n[Broadcast] Hal was banned because they're out of lives!"));
		assertTrue(out.endsWith("Hal is banned\n"));
	}

	@Test
	public void deathDropsTheHead() throws Exception{
		assertTrue(run(null, "join Ivy", "kill Ivy").contains("drop: 1 SKULL_ITEM:3 named Ivy owned by Ivy"));
	}

	@Test
	public void disabledDeathbanAndHeadsLeaveDeathsAlone() throws Exception{
		// Output ends at the server's own death line, so nothing dropped, and lives stay 3.
		assertTrue(run("deathban_enabled: false\ndropheads: false", "join Jo", "kill Jo").endsWith("Jo died\n"));
		assertEquals(3, saved("lives.yml", "Jo"));
	}

	@Test
	public void enderPearlCooldown() throws Exception{
		// The second pearl comes at once and is refused; 40 ticks later the third is allowed.
		String out = run("enderpearl_cooldown_time: 2", "join Kim", "pearl Kim", "pearl Kim", "wait 2", "pearl Kim");
		assertTrue(out.endsWith("pearl thrown\n[Kim] You can only do this once every 2 seconds!\npearl cancelled\npearl thrown\n"));
	}
}
