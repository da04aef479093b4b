// Stand-in for Fabric Loader's FabricLoader: the config folder under the game folder, and the loaded mods' versions.
package net.fabricmc.loader.api;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public final class FabricLoader {
	private static final FabricLoader INSTANCE = new FabricLoader();
	public static Path gameDir = Path.of(System.getProperty("standin.gameDir", "run"));
	public static final Map<String, String> VERSIONS = new HashMap<>(Map.of("minecraft", "1.21.4"));

	public static FabricLoader getInstance() { return INSTANCE; }

	public Path getConfigDir() {
		try {
			return Files.createDirectories(gameDir.resolve("config"));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Finds only ids listed in VERSIONS, which holds just minecraft at start; Fabric Loader finds
	 * every loaded mod.
	 */
	public Optional<ModContainer> getModContainer(String id) {
		return Optional.ofNullable(VERSIONS.get(id)).map(v -> () -> () -> () -> v);
	}
}
