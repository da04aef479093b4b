/*
 * Plays scripted sessions through standin.Client in a temporary game folder. play writes a version
 * 3 config holding the given fields, Client.run executes the newline-separated script and returns
 * what it printed, and each test matches that text and the saved config file. The tests cover the
 * config menu, HUD layout editing, music controls, particles, outlines, first-person transforms,
 * world grading and the start report sent to a local StatsServer.
 */
package pl.lorvelix.xvisuals;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Client;
import standin.StatsServer;

/** Each job played from the start in the stand-in client, mixins woven. */
class JobsTest {
	/**
	 * JUnit gives each test method its own folder; calls to play within one test reuse it and
	 * overwrite the config.
	 */
	@TempDir
	Path dir;

	/**
	 * Stamps the fields with version 3, the version a fresh load writes, so Config takes them as
	 * current.
	 */
	private String play(String config, String script) throws Exception {
		Files.createDirectories(dir.resolve("config"));
		Files.writeString(dir.resolve("config/xvisuals.json"), "{\"version\": 3, " + config + "}");
		return Client.run(dir, script);
	}

	/**
	 * Removes all whitespace so that fragments such as "timeMode":3 match however the file is
	 * indented.
	 */
	private String saved() throws Exception {
		return Files.readString(dir.resolve("config/xvisuals.json")).replaceAll("\\s", "");
	}

	/**
	 * Collects capture group 1 of every match, in order; a regex without a group would make
	 * m.group(1) throw.
	 */
	private static List<String> all(String regex, String out) {
		List<String> found = new ArrayList<>();
		for (Matcher m = Pattern.compile(regex).matcher(out); m.find(); ) found.add(m.group(1));
		return found;
	}

	@Test
	void modStartsInItsHost() throws Exception {
		// timeMode 3 must show time of day 18000 after five ticks, and the file must still hold
		// mode 3 afterwards.
		assertTrue(play("\"timeMode\": 3", "tick 5\nprint time\n").contains("time of day 18000"));
		assertTrue(saved().contains("\"timeMode\":3"));
	}

	@Test
	void menuOpensClosesAndSavesEachWidget() throws Exception {
		// The first round opens the menu with RIGHT_SHIFT. The second presses it with chat open,
		// which must leave the chat screen in place. The third clicks and drags widgets, then
		// ESCAPE closes the menu and reopening it prints its labels.
		String out = play("\"rainbow\": true", "key RIGHT_SHIFT\ntick\nprint screen\nclose\nchat\nkey RIGHT_SHIFT\ntick\nprint screen\nclose\n"
				+ "key RIGHT_SHIFT\ntick\nclick 100 95\nclick 300 100\nclick 300 200\nclick 100 73\nclick 300 78 1\ndrag 170 180 290 180\n"
				+ "click 100 139\nclick 190 185\nclick 290 90\nclick 100 161\nclick 190 66\nkey ESCAPE\nprint screen\nkey RIGHT_SHIFT\ntick\nprint text\n");
		assertTrue(out.contains("screen ConfigScreen\nscreen class_408 clicks 0\nscreen none"), out);
		assertTrue(out.contains("Kolor całego moda"));
		String saved = saved();
		// Each fragment must appear in the whitespace-free file; worldHue keeps its comma so that
		// 0.5 cannot match a longer number such as 0.55.
		for (String s : List.of("\"itemGlow\":false", "\"handGlow\":true", "\"hitParticle\":4", "\"ambientDensity\":0.5", "\"worldHue\":0.5,", "\"worldTint\":0.55", "\"hue\":0.11", "\"rainbow\":false")) {
			assertTrue(saved.contains(s), s + " in " + saved);
		}
	}

	@Test
	void hudDrawsModulesWhereTheEditorPutsThem() throws Exception {
		// The output is split at each "screen none". out[0] holds the HUD before the editor opens,
		// and out[1] holds it after the editor's clicks and drags.
		String[] out = play("", "spawn zombie Zed 0.5 64 3\nattack Zed\neffect Speed 30 1\nprint text\nkey RIGHT_SHIFT\ntick\nclick 100 117\n"
				+ "click 200 55\nclick 300 130\ndrag 20 255 240 140\ndrag 10 100 200 100\nkey ESCAPE\nkey ESCAPE\nprint screen\nprint text\n").split("screen none");
		assertTrue(out[0].contains("VISUALS @15,9") && out[0].contains("X 0.5  Y 64.0  Z 0.5 @9,252"), out[0]);
		// Amplifier 1 prints as level 2 and 30 seconds as 0:30; a single attack leaves the zombie
		// at 19 of 20 HP.
		assertTrue(out[0].contains("Zed @") && out[0].contains("19.0 / 20.0 HP") && out[0].contains("Speed 2  0:30"));
		assertFalse(out[1].contains("VISUALS"));
		assertTrue(out[1].contains("Disabled  @") && out[1].contains("X 0.5  Y 64.0  Z 0.5 @229,137"), out[1]);
		// The drag is written to the file, with coords now an object whose x begins 0.643.
		assertTrue(saved().contains("\"coords\":{\"x\":0.643"));
	}

	@Test
	void musicFollowsKeysAndHudButtons() throws Exception {
		// Captures the title on a line that starts with "> " or "|| " and ends before " @".
		String title = "(?m)^(?:> |\\|\\| )(.+) @";
		// Pressing the key bound to music_next must change the title printed after the wait.
		String out = play("", "print time\nwait 800\nprint text\nbind key.xvisuals.music_next N\nkey N\ntick\nwait 800\nprint text\n");
		List<String> titles = all(title, out);
		assertNotEquals(titles.get(0), titles.get(1));
		// Takes the position of the second ">>" line; the click lands 4 pixels inside it while
		// chat is open and must also change the title.
		String[] at = all("(?m)^>> @(\\d+,\\d+)", out).get(1).split(",");
		out = Client.run(dir, "print time\nwait 800\nchat\nprint text\nclick " + (Integer.parseInt(at[0]) + 4) + " " + (Integer.parseInt(at[1]) + 4)
				+ "\nclick 100 100\nwait 800\nprint screen\nprint text\n");
		titles = all(title, out);
		assertNotEquals(titles.get(0), titles.get(1));
		assertTrue(out.contains("screen class_408 clicks 1"));
		// No thread named xvisuals-media may survive the session.
		assertTrue(Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("xvisuals-media")));

		// A separate JVM with PATH cut down to /usr/bin and /bin must show "Nothing playing" and
		// still print "[client] stopped".
		ProcessBuilder start = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-Dstandin.gameDir=" + dir,
				"-cp", System.getProperty("java.class.path"), "standin.Client").redirectErrorStream(true);
		start.environment().put("PATH", "/usr/bin:/bin");
		Process game = start.start();
		// Closing the child's stdin ends its script after one command; readAllBytes then blocks
		// until the process closes its output.
		game.getOutputStream().write("print text\n".getBytes());
		game.getOutputStream().close();
		out = new String(game.getInputStream().readAllBytes());
		assertTrue(out.contains("Nothing playing") && out.contains("[client] stopped"), out);
	}

	@Test
	void particlesBurstRingAndDrift() throws Exception {
		String out = play("\"hitParticle\": 2, \"ambientParticles\": true, \"ambientParticle\": 3, \"ambientDensity\": 0.2",
				"spawn zombie Zed 0.5 64 3\nattack Zed\nprint particles\njump\ntick\nprint world\nwait 600\nprint world\nwait 500\nprint world\n"
				+ "jump 0.2\ntick\nprint world\nprint particles\ntick 20\nprint particles\ntotem\nprint particles\n");
		// The first flame sits at the zombie's box centre: 64 + 1.95 / 2 = 64.975, printed as
		// 64.98.
		assertTrue(out.contains("particles {flame=14}\nfirst flame (0.50, 64.98, 3.00)"), out);
		// The jump ring prints as 64 vertices in the accent colour. Between the two prints its
		// alpha must drop and its leftmost x must move further left.
		List<String> alphas = all("64 vertices, colour #(..)EA1C22", out), left = all("64 vertices, .*, x (-?\\d+\\.\\d+)", out);
		assertEquals(2, alphas.size());
		assertTrue(Integer.parseInt(alphas.get(0), 16) > Integer.parseInt(alphas.get(1), 16) && Double.parseDouble(left.get(0)) > Double.parseDouble(left.get(1)));
		// This is the second heart count at density 0.2; the run below uses density 1.0 and
		// compares against it.
		int few = Integer.parseInt(all("heart=(\\d+)", out).get(1));
		assertTrue(out.contains("{flame=14, totem_of_undying=30}"));
		out = play("\"ambientParticles\": true, \"ambientParticle\": 3, \"ambientDensity\": 1.0, \"totemPop\": false, \"jumpCircles\": false",
				"jump\ntick\nprint world\nprint particles\ntick 20\nprint particles\ntotem\nprint particles\n");
		// At density 1.0 the count must exceed twice the 0.2 figure. With totemPop and jumpCircles
		// off, neither lines nor crit may appear.
		assertTrue(Integer.parseInt(all("heart=(\\d+)", out).get(1)) > few * 2, out);
		assertFalse(out.contains("lines") || out.contains("crit"));
	}

	@Test
	void glowAndTrajectoryOutlineInTheAccentColour() throws Exception {
		// The player's eye, at 64 + 0.9 × 1.8 = 65.62, looks towards Hidden's at 64.225. The sight
		// line crosses x 4 near y 65.0, inside the block at 4 65 0, so Hidden stays unoutlined
		// while Seen glows.
		String out = play("", "spawn arrow Seen 2.5 64 2.5\nspawn item Hidden 8.5 64 0.5\nblock 4 64 0\nblock 4 65 0\nspawn zombie Zed 0.5 64 4.5\n"
				+ "print outline\nhold bow\nuse 20\nprint world\nprint outline\nblock 0 65 2\nprint world\nhold sword\nprint world\nprint outline\n");
		assertTrue(out.contains("Player outline true colour #EA1C22\nSeen outline true colour #EA1C22\nHidden outline false colour #EA1C22\nZed outline false"), out);
		// use 20 gives method_7770(20) = (1 + 2) / 3 = 1, a full pull, so the trajectory is a
		// 4-vertex line reaching z 3.90.
		assertTrue(out.contains("lines: 4 vertices, colour #FFEA1C22, x 0.50..0.50 y 65.51..65.52 z 0.50..3.90"));
		// Aimed along that line, Zed gains the outline; the block placed at 0 65 2 cuts the line
		// short at z 2.00.
		assertTrue(out.contains("Zed outline true colour #EA1C22") && out.contains("z 0.50..2.00"));
		// With a sword held instead of the bow, Zed loses the outline and falls back to white.
		assertTrue(out.contains("Zed outline false colour #FFFFFF\n[client] stopped"));
		// With all three glow options off, nothing is outlined, not even the player or the nearby
		// arrow.
		out = play("\"itemGlow\": false, \"arrowGlow\": false, \"selfGlow\": false", "spawn item Seen 2.5 64 2.5\nspawn arrow Near 1.5 64 0.5\nprint outline\n");
		assertTrue(out.contains("Player outline false colour #FFFFFF\nSeen outline false colour #FFFFFF\nNear outline false colour #FFFFFF"), out);
	}

	@Test
	void firstPersonItemSpinsSwingsAndMoves() throws Exception {
		String spin = "hold sword\nswing\ntick 2\nprint hand\ntick\nprint hand\ntick 6\nprint hand\ntotem\nfire\nprint overlay\n";
		String out = play("", spin);
		// Two ticks into the swing the raw progress is 2 / 6 = 0.333, and smoothing turns it into
		// 0.259; the sword is also turned 90° about x.
		assertTrue(out.contains("swing progress 0.259\ndiamond_sword outlined #ffea1c22: translate (0.160, -0.532, -0.865) scale 1.000 rotation (0.707, 0.000, 0.000, 0.707)"), out);
		assertTrue(out.contains("rotation (0.924, 0.000, 0.000, 0.383)") && out.contains("swing progress 0.000\ndiamond_sword outlined #ffea1c22: translate (0.560, -0.520, -0.720) scale 1.000 rotation (0.000, 0.000, 0.000, 1.000)"));
		// The totem and fire overlays are scaled to 0.587 and the fire is lowered by 0.32. A depth
		// of 1 on both stacks shows that every push was popped.
		assertTrue(out.contains("fire overlay: translate (0.000, -0.320, 0.000)") && out.contains("scale 0.587") && out.contains("depth 1\ngui matrix stack depth 1"));
		out = play("\"smoothSwing\": false, \"handGlow\": false, \"smallTotem\": false, \"smallFire\": false, \"spinAxis\": 2, \"vmX\": 1.0, \"vmScale\": 1.0",
				spin + "hold bow\nswing\ntick 2\nprint hand\n");
		// Without smoothing the same moment prints 0.333, and spinAxis 2 turns the sword about z
		// instead of x.
		assertTrue(out.contains("swing progress 0.333\ndiamond_sword: translate (0.772, -0.613, -0.893) scale 1.600 rotation (0.000, 0.000, 0.707, 0.707)"), out);
		// The bow gets the same offset and scale but keeps an identity rotation, so it does not
		// spin.
		assertTrue(out.contains("fire overlay: translate (0.000, 0.000, 0.000)") && out.contains("scale 1.000 rotation (0.000, 0.000, 0.000, 1.000)\nworld") && out.contains("bow: translate (0.772, -0.613, -0.893) scale 1.600 rotation (0.000, 0.000, 0.000, 1.000)"));
	}

	@Test
	void worldGradeAndTimeOfDay() throws Exception {
		String out = play("", "tick 3\nprint world\n");
		// By default the xvisuals:grade post effect runs in the LAST pass with these uniforms,
		// while time advances normally to 3.
		assertTrue(out.contains("time of day 3\nLAST post xvisuals:grade {Brightness=0.82, Saturation=1.24, Contrast=1.1, TintR=1.0, TintG=0.19607843, TintB=0.22352941, TintStrength=0.5, Vignette=0.5}"), out);
		out = play("\"worldGrade\": false, \"timeMode\": 7", "tick 3\nprint world\n");
		// With worldGrade off no post effect runs at all, and timeMode 7 fixes the time at 12500.
		assertTrue(out.contains("time of day 12500") && !out.contains("post"), out);
	}

	@Test
	void titleBannerAndOneStartReport() throws Exception {
		// The server's handler thread appends to this list while the test thread reads it, hence a
		// CopyOnWriteArrayList.
		List<String> reports = new java.util.concurrent.CopyOnWriteArrayList<>();
		// Port 0 lets the system choose a free port, which is then read back for the URL.
		com.sun.net.httpserver.HttpServer server = StatsServer.start(0, reports::add);
		// The previous value is kept so that finally can restore it after the test points reports
		// at the local server.
		String url = System.getProperty("xvisuals.stats.url");
		System.setProperty("xvisuals.stats.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/report");
		try {
			String[] out = play("", "title\nprint screen\nprint text\nchat\nprint screen\nprint text\nwait 500\n").split("screen ");
			assertTrue(out[1].contains("RShift w grze - menu @") && out[1].contains("v1.0.0 @"), out[1]);
			assertFalse(out[2].contains("RShift w grze"));
			// Polls for up to 50 × 100 ms = 5 s, because the report arrives from another thread.
			for (int i = 0; i < 50 && reports.isEmpty(); i++) Thread.sleep(100);
			// Comparing the whole list requires exactly one report, so a second POST would fail
			// the test.
			assertEquals(List.of("POST /report {\"mod\":\"1.0.0\",\"minecraft\":\"1.21.4\"}"), reports);
		} finally {
			server.stop(0);
			System.setProperty("xvisuals.stats.url", url);
		}
	}
}
