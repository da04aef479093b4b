package pl.lorvelix.xvisuals;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Client;

class StartTest {
	@Test
	void modStartsInItsHostWithMixinsWoven(@TempDir Path dir) throws Exception {
		Files.createDirectories(dir.resolve("config"));
		Files.writeString(dir.resolve("config/xvisuals.json"), "{\"version\": 3, \"timeMode\": 3}");
		String out = Client.run(dir, "tick 5\nprint time\n");
		assertTrue(out.contains("time of day 18000"), out);
		assertTrue(Files.readString(dir.resolve("config/xvisuals.json")).contains("\"timeMode\": 3"));
	}
}
