/*
 * Feeds console commands to the stub Server, which loads the plugin and fires its events, then
 * compares everything printed to System.out and the stored location files. Each test starts from
 * an emptied data folder.
 */
package com.ss.statussign;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Scanner;

import org.bukkit.Server;
import org.junit.Before;
import org.junit.Test;

public class StatusSignTest {

	/**
	 * The tests read and write files here, so this must be the folder the plugin uses.
	 */
	private static final Path DATA = Path.of("plugins/StatusSign");
	private static final String ADDED = "Ann: The sign has been added successfully\n";

	@Before
	public void clean() throws Exception {
		Files.createDirectories(DATA);
		// Deleting config.yml as well means the bundled default is copied back unless a test
		// writes its own first.
		for (File file : DATA.toFile().listFiles()) {
			file.delete();
		}
	}

	private String run(String... lines) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes, true));
		try {
			new Server().run(new Scanner(String.join("\n", lines)));
		} finally {
			System.setOut(out);
		}
		return bytes.toString();
	}

	@Test
	public void makesSignsForNamesInOtherCaseOrCutShort() throws Exception {
		// customTag SS makes the first line [SS] whatever case the player typed.
		Files.writeString(DATA.resolve("config.yml"), "options:\n  configuration:\n    customTag: SS\n");
		assertEquals(ADDED + "SIGN_POST [SS] | Ann | \u00a7aOnline | \n" + ADDED,
				run("join Ann statussign.create.self statussign.create.other", "join LongPlayerName16",
						"sign Ann 0 1 0 DOWN [ss] ann", "show 0 1 0",
						"sign Ann 1 1 0 DOWN [SS] longplayername1"));
		// Only the first sign names Ann, so her file holds just its key.
		assertEquals(List.of("world,0,1,0"), Files.readAllLines(DATA.resolve("Ann.txt")));
	}

	@Test
	public void refusesUnknownNamesAndUnpermittedPlayers() throws Exception {
		// Each refused sign prints cancelled and leaves air: an unknown name, Ann naming Bob with
		// only the self permission, and Bob with no permissions.
		assertEquals("Ann: The second line should contain the name of a player who has"
				+ " played on the server\n" + "cancelled\nAIR\n".repeat(3),
				run("join Ann statussign.create.self", "join Bob",
						"sign Ann 0 1 0 DOWN [STATUS] Nobody", "show 0 1 0",
						"sign Ann 1 1 0 DOWN [STATUS] Bob", "show 1 1 0",
						"sign Bob 2 1 0 DOWN [STATUS] Bob", "show 2 1 0"));
	}

	@Test
	public void shieldsSignsAndSupportFromBlastsAndUnpermittedBreaks() throws Exception {
		String removed = "Ann: The sign has been removed successfully\n";
		// Four cancels: blasts reaching the sign at 0,1,0 or its support at 0,0,0, and Bob
		// breaking a sign or that support; the blast at 5,0,0 and Bob's stone at 1,1,0 print
		// nothing.
		assertEquals(ADDED + ADDED + "cancelled\n".repeat(4) + removed + removed,
				run("join Ann statussign.create.self statussign.remove", "join Bob",
						"set 0 -1 0 STONE", "set 0 0 0 STONE", "set 1 1 0 STONE", "set 5 0 0 STONE",
						"sign Ann 0 1 0 DOWN [STATUS] Ann",
						"sign Ann 2 1 0 DOWN [STATUS] Ann", "explode 0 2 0",
						"explode 0 -1 0", "explode 5 0 0", "break Bob 1 1 0", "break Bob 2 1 0",
						"break Bob 0 0 0", "break Ann 2 1 0", "break Ann 0 0 0"));
		// Ann's two removals, one of a sign and one of the other sign's support, empty her file.
		assertEquals(List.of(), Files.readAllLines(DATA.resolve("Ann.txt")));
	}

	@Test
	public void signsFollowTheirPlayerQuittingAndJoining() throws Exception {
		String sign = "SIGN_POST [STATUS] | Ann | \u00a7";
		// An empty config loads as no map, so customTag is missing and the tag falls back to
		// STATUS.
		Files.writeString(DATA.resolve("config.yml"), "");
		// After Ann quits, both her signs read Offline while Bob's stays Online; rejoining turns
		// hers Online again.
		assertEquals(ADDED.repeat(3) + (sign + "cOffline | \n").repeat(2)
				+ "SIGN_POST [STATUS] | Bob | \u00a7aOnline | \n" + (sign + "aOnline | \n").repeat(2),
				run("join Ann statussign.create.self statussign.create.other", "join Bob",
						"sign Ann 0 1 0 DOWN [STATUS] Ann", "sign Ann 2 1 0 DOWN [STATUS] Ann",
						"sign Ann 4 1 0 DOWN [STATUS] Bob", "quit Ann", "show 0 1 0",
						"show 2 1 0", "show 4 1 0", "join Ann", "show 0 1 0", "show 2 1 0"));
	}

}
