package pl.lorvelix.xvisuals;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_3532;

/** JSON config for every xVisuals feature. Persisted to xvisuals.json in the config directory. */
public final class Config {
	/**
	 * Pretty printing keeps xvisuals.json readable for hand edits.
	 */
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	private static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("xvisuals.json");

	/**
	 * Starts as defaults so getInstance() never returns null, even before load() or when the file
	 * cannot be read.
	 */
	private static Config instance = new Config();

	// --- Colors ---
	/** Saturation and value of the accent colour. */
	public static final float ACCENT_SAT = 0.88f, ACCENT_VAL = 0.92f;
	/** Config schema version — bumping it lets load() re-default settings whose defaults changed. */
	private static final int VERSION = 3;
	/**
	 * Files without a "version" key read as 0, so the migration in load() runs for them.
	 */
	public int version = 0;
	public boolean hitStars = true, jumpCircles = true, swordSpin = true, smoothSwing = true;
	public boolean itemGlow = true, arrowGlow = true, trajectories = true, selfGlow = true, handGlow = true;
	public boolean smallTotem = true, smallFire = true, totemPop = true;
	public boolean watermark = true, coords = true, potions = true, targetHud = true, musicHud = true, notifications = true;
	/** Cycles the accent hue over time instead of using {@code hue}. */
	public boolean rainbow = false;
	/**
	 * Keep equal to the value the migration in load() writes back.
	 */
	public float hue = 0.995f;
	public int spinAxis = 0;
	public int circleStyle = 0;
	public int hitParticle = 0;
	// --- Ambient world particles ---
	public boolean ambientParticles = false;
	public int ambientParticle = 1;
	public float ambientDensity = 0.4f;
	// --- World time ---
	public int timeMode = 0; // 0 off / 1 day / 2 sunset / 3 night / 4 dawn
	/**
	 * Parallel to TIMES, indexed by timeMode; both arrays must keep the same length and order.
	 */
	public static final String[] TIME_NAMES = {"Wyłączona", "Dzień", "Zachód", "Noc", "Świt"};
	/**
	 * -1 means "do not override"; the time mixin only forces values that are 0 or more.
	 */
	public static final long[] TIMES = {-1L, 6000L, 12500L, 18000L, 23200L};
	// --- Values (0..1, mapped in getters) ---
	public float vmX = 0.5f, vmY = 0.5f, vmZ = 0.5f, vmScale = 0.5f;
	public float totemSize = 0.45f;
	public boolean worldGrade = true;
	public float worldHue = 0.995f, worldTint = 0.5f, worldBrightness = 0.38f, worldSaturation = 0.62f;
	public float worldContrast = 0.6f, worldVignette = 0.5f;
	/** HUD element id -> saved position and scale. */
	public Map<String, HudPos> hud = new HashMap<>();

	/**
	 * Stores the default in the map on first use, so the next save() writes it to the file.
	 */
	public HudPos getHudPos(String id, float defX, float defY) {
		return hud.computeIfAbsent(id, k -> new HudPos(defX, defY));
	}

	public static Config getInstance() {
		return instance;
	}

	/**
	 * Replaces the instance, so callers must not hold a Config from before this call.
	 */
	public static void load() {
		if (!Files.exists(FILE)) {
			instance.version = VERSION;
			save();
			return;
		}

		try (Reader reader = Files.newBufferedReader(FILE)) {
			// Fields missing from the JSON keep the defaults from Config's no-arg constructor. An
			// empty file gives null, and the current instance is kept.
			Config loaded = GSON.fromJson(reader, Config.class);
			if (loaded != null) {
				instance = loaded;
			}
			// One-shot migration: bumping VERSION re-defaults the settings whose defaults
			// changed, so already-saved configs pick up the new looks.
			if (instance.version < VERSION) {
				instance.hue = 0.995f;
				instance.rainbow = false;
				// World grade: reset to the defaults of a fresh config.
				Config fresh = new Config();
				instance.worldGrade = true;
				instance.worldHue = fresh.worldHue;
				instance.worldTint = fresh.worldTint;
				instance.worldBrightness = fresh.worldBrightness;
				instance.worldSaturation = fresh.worldSaturation;
				instance.worldContrast = fresh.worldContrast;
				instance.worldVignette = fresh.worldVignette;
				instance.version = VERSION;
				save();
			}
		} catch (Exception e) {
			// The current instance stays in use and nothing is written, so the unreadable file is
			// left as it is.
			XVisuals.LOGGER.warn("Could not read xvisuals.json, using defaults", e);
		}
	}

	public static void save() {
		// Rewrites the whole file from the current instance; a failure is only logged.
		try (Writer writer = Files.newBufferedWriter(FILE)) {
			GSON.toJson(instance, writer);
		} catch (Exception e) {
			XVisuals.LOGGER.warn("Could not save xvisuals.json", e);
		}
	}

	/** 0xRRGGBB accent — chosen hue, or a slow cycle when rainbow is on. */
	public int getAccentColor() {
		return getAccentColorAt(0L);
	}

	/** Accent at a phase offset in the rainbow cycle. */
	public int getAccentColorAt(long offsetMs) {
		// Rainbow cycles every 5000 ms. For example, an offset of 2500 ms gives the hue half a
		// cycle away from offset 0.
		float h = rainbow ? (System.currentTimeMillis() + offsetMs) % 5000L / 5000.0f : hue;
		return class_3532.method_15369(h, ACCENT_SAT, ACCENT_VAL);
	}

	/** Darker accent variant, 900 ms ahead in the rainbow cycle, wrapped into 0..1. */
	public int getOutlineColor() {
		float h = rainbow ? (System.currentTimeMillis() + 900L) % 5000L / 5000.0f : hue;
		// Wraps a hand-edited hue outside 0..1, e.g. 1.2 becomes 0.2.
		h -= (float) Math.floor(h);
		return class_3532.method_15369(h, Math.min(1.0f, ACCENT_SAT + 0.06f), ACCENT_VAL * 0.6f);
	}

	/** 0xRRGGBB colour of the world grade — the world hue at 0.8 saturation and full value. */
	public int getWorldColor() {
		return class_3532.method_15369(worldHue, 0.8f, 1.0f);
	}

	// --- Derived render transforms ---
	public float getViewModelX() { return (vmX - 0.5f) * 1.2f; }
	public float getViewModelY() { return (vmY - 0.5f) * 1.2f; }
	public float getViewModelZ() { return (vmZ - 0.5f) * 1.2f; }
	/**
	 * 0..1 maps to 0.4..1.6; the default 0.5 gives 1.0.
	 */
	public float getViewModelScale() { return 0.4f + vmScale * 1.2f; }

	/**
	 * 0..1 → brightness factor (0.25..1.75).
	 * With the default worldBrightness of 0.38, getWorldBrightnessFactor() returns 0.82.
	 */
	public float getWorldBrightnessFactor() { return 0.25f + worldBrightness * 1.5f; }
	/** 0..1 → saturation factor (0.5 → 1.0). */
	public float getWorldSaturationFactor() { return worldSaturation * 2.0f; }
	/** 0..1 → contrast factor (0.5 → 1.0). */
	public float getWorldContrastFactor() { return 0.5f + worldContrast; }

	/** Persisted position/scale of an HUD element. */
	public static final class HudPos {
		public float x, y, scale = 1.0f;

		/**
		 * When this constructor is used, scale defaults to 1.0 if it is missing from the saved
		 * JSON.
		 */
		public HudPos() {
		}

		public HudPos(float x, float y) {
			this.x = x;
			this.y = y;
		}
	}
}
