/*
 * Runs Config.load against a temporary game folder in three rounds. An unparseable file is left as
 * it was and the defaults load. A missing file is written out at version 3. A version 2 file is
 * migrated and rewritten as version 3.
 */
package pl.lorvelix.xvisuals;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import java.nio.file.Files;
import java.nio.file.Path;
import net.fabricmc.loader.api.FabricLoader;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigTest {
	@Test
	void loadWritesMigratesAndLeavesUnreadableFiles(@TempDir Path dir) throws Exception {
		// The stub FabricLoader builds its config folder from this static field, so every read and
		// write lands under the temporary folder.
		FabricLoader.gameDir = dir;
		Path file = dir.resolve("config/xvisuals.json");
		Files.createDirectories(file.getParent());

		Files.writeString(file, "{ not json");
		Config.load();
		assertEquals("{ not json", Files.readString(file));
		assertEquals(0.62f, Config.getInstance().worldSaturation);

		Files.delete(file);
		Config.load();
		assertEquals(3, JsonParser.parseString(Files.readString(file)).getAsJsonObject().get("version").getAsInt());

		// The checks below show what migration does: coords stays as read, hue becomes 0.995,
		// rainbow is turned off, worldGrade is turned on and worldBrightness becomes 0.38.
		Files.writeString(file, "{\"version\": 2, \"hue\": 0.3, \"rainbow\": true, \"coords\": false, \"worldGrade\": false, \"worldBrightness\": 0.9}");
		Config.load();
		Config config = Config.getInstance();
		assertFalse(config.coords);
		assertEquals(0.995f, config.hue);
		assertFalse(config.rainbow);
		assertTrue(config.worldGrade);
		assertEquals(0.38f, config.worldBrightness);
		assertEquals(3, JsonParser.parseString(Files.readString(file)).getAsJsonObject().get("version").getAsInt());
	}
}
