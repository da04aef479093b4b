package pl.lorvelix.xvisuals.grading;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;

import com.google.gson.JsonObject;

import net.fabricmc.loader.api.FabricLoader;

import pl.lorvelix.xvisuals.XVisuals;

/** One anonymous report a start: the mod's and Minecraft's versions, nothing about the player. */
public final class StatsReporter {
	/** Overridden by the system property xvisuals.stats.url. */
	private static final String DEFAULT_URL = "https://stats.lorvelix.pl/xvisuals/start";

	private StatsReporter() {
	}

	public static void start() {
		Thread thread = new Thread(StatsReporter::report, "xvisuals-stats");
		thread.setDaemon(true);
		thread.start();
	}

	/** Version of a loaded mod ("minecraft" included), or "?" when it is not loaded. */
	static String version(String modId) {
		return FabricLoader.getInstance().getModContainer(modId).map(m -> m.getMetadata().getVersion().getFriendlyString()).orElse("?");
	}

	private static void report() {
		JsonObject json = new JsonObject();
		json.addProperty("mod", version(XVisuals.MOD_ID));
		json.addProperty("minecraft", version("minecraft"));
		try {
			HttpRequest request = HttpRequest.newBuilder(URI.create(System.getProperty("xvisuals.stats.url", DEFAULT_URL)))
					.timeout(Duration.ofSeconds(10))
					.header("Content-Type", "application/json")
					.POST(HttpRequest.BodyPublishers.ofString(json.toString()))
					.build();
			HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(5)).build().send(request, HttpResponse.BodyHandlers.discarding());
		} catch (Exception e) {
			// Never reaches the player.
			XVisuals.LOGGER.debug("Stats report not sent", e);
		}
	}
}
