/*
 * Client-side effects: spawnSparks bursts 14 particles at a point, and spawnAmbient scatters
 * particles around the player in proportion to a density setting. addFootprint queues timed
 * positions that render draws as rings on the ground, widening and fading. Configured particle
 * indices are wrapped into TYPES, and the circle style is wrapped into the range of the style
 * names. The footprints list is shared by addFootprint and render, and render drops entries older
 * than CIRCLE_MS before drawing.
 */
package pl.lorvelix.xvisuals.grading;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.minecraft.class_1921;
import net.minecraft.class_2398;
import net.minecraft.class_2400;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_638;
import net.minecraft.class_746;

import pl.lorvelix.xvisuals.Config;

/** Hit bursts, jump circles and ambient particles. */
public final class ParticleEffects {
	/**
	 * Parallel to EffectNames.PARTICLE_NAMES: same length and order.
	 */
	private static final class_2400[] TYPES = {class_2398.field_11205, class_2398.field_11208, class_2398.field_11240, class_2398.field_11201, class_2398.field_11207};
	/**
	 * Lifetime of a ring; after it, render removes the footprint.
	 */
	private static final long CIRCLE_MS = 1000;
	/**
	 * Straight lines per full ring.
	 */
	private static final int SEGMENTS = 32;
	private static final Random RANDOM = new Random();
	private static final List<Footprint> footprints = new ArrayList<>();

	private ParticleEffects() {
	}

	private static class_2400 type(int index) {
		// floorMod keeps a hand-edited index inside the list.
		return TYPES[Math.floorMod(index, TYPES.length)];
	}

	/** A burst of the hit kind at the struck entity. */
	public static void spawnSparks(class_243 center) {
		class_638 world = class_310.method_1551().field_1687;
		if (world == null) {
			return;
		}
		class_2400 type = type(Config.getInstance().hitParticle);
		for (int i = 0; i < 14; i++) {
			// Horizontal speed is Gaussian with a spread of 0.25; upward speed is uniform between
			// 0 and 0.3.
			world.method_8406(type, center.field_1352, center.field_1351, center.field_1350,
					RANDOM.nextGaussian() * 0.25, RANDOM.nextDouble() * 0.3, RANDOM.nextGaussian() * 0.25);
		}
	}

	/** Called each tick: ambientDensity 1 gives about four particles a tick, 0 none. */
	public static void spawnAmbient(class_310 client) {
		Config config = Config.getInstance();
		class_746 player = client.field_1724;
		if (!config.ambientParticles || player == null || client.field_1687 == null) {
			return;
		}
		// The random term turns a fraction into odds. Density 0.6 gives 2.4 plus [0, 1), so 2
		// particles 60% of the time and 3 otherwise, 2.4 on average.
		int count = (int) (config.ambientDensity * 4f + RANDOM.nextFloat());
		for (int i = 0; i < count; i++) {
			// Spawned inside a 16 by 16 square centred on the player, 0 to 4 blocks above the
			// feet, drifting slowly up.
			client.field_1687.method_8406(type(config.ambientParticle),
					player.method_23317() + (RANDOM.nextDouble() - 0.5) * 16, player.method_23318() + RANDOM.nextDouble() * 4, player.method_23321() + (RANDOM.nextDouble() - 0.5) * 16,
					(RANDOM.nextDouble() - 0.5) * 0.02, 0.01, (RANDOM.nextDouble() - 0.5) * 0.02);
		}
	}

	public static void addFootprint(class_243 pos) {
		footprints.add(new Footprint(pos, System.currentTimeMillis()));
	}

	/** Each footprint as a ring on the ground that widens and fades over CIRCLE_MS. */
	public static void render(WorldRenderContext context) {
		long now = System.currentTimeMillis();
		// Stale rings are removed first; if none remain, no buffer is requested.
		footprints.removeIf(f -> now - f.born() > CIRCLE_MS);
		if (footprints.isEmpty()) {
			return;
		}
		// Style 0 is one ring, 1 adds an inner ring, and 2 is dashed.
		int style = Math.floorMod(Config.getInstance().circleStyle, EffectNames.CIRCLE_STYLE_NAMES.length);
		// Only the RGB is kept; alpha comes from each ring's age.
		int accent = Config.getInstance().getAccentColor() & 0xFFFFFF;
		class_243 camera = context.camera().method_19326();
		class_4587.class_4665 entry = context.matrixStack().method_23760();
		class_4588 lines = context.consumers().getBuffer(class_1921.method_23594());
		for (Footprint f : footprints) {
			// t runs from 0 to 1. At t = 0.25, alpha is 191 and the radius is 0.3 + 0.3 = 0.6.
			float t = (now - f.born()) / (float) CIRCLE_MS;
			int color = (int) ((1f - t) * 255) << 24 | accent;
			// Each position is offset by the camera position before its vertices are written.
			class_243 c = f.pos().method_1020(camera);
			float radius = 0.3f + t * 1.2f;
			ring(lines, entry, c, radius, color, style == 2);
			if (style == 1) {
				// The inner ring sits at 0.6 of the outer radius and stays solid in every style.
				ring(lines, entry, c, radius * 0.6f, color, false);
			}
		}
	}

	/** A ring of SEGMENTS lines; dashed draws every other one. */
	private static void ring(class_4588 lines, class_4587.class_4665 entry, class_243 c, float radius, int color, boolean dashed) {
		// When dashed, the loop steps by 2, drawing 16 of the 32 segments.
		for (int i = 0; i < SEGMENTS; i += dashed ? 2 : 1) {
			double a = Math.PI * 2 * i / SEGMENTS, b = Math.PI * 2 * (i + 1) / SEGMENTS;
			float x1 = (float) (c.field_1352 + Math.cos(a) * radius), z1 = (float) (c.field_1350 + Math.sin(a) * radius);
			float x2 = (float) (c.field_1352 + Math.cos(b) * radius), z2 = (float) (c.field_1350 + Math.sin(b) * radius);
			// Raised 0.02 above the footprint's y.
			float y = (float) c.field_1351 + 0.02f;
			// Each segment is written as two vertices, both carrying the segment's direction (x2 -
			// x1, 0, z2 - z1).
			lines.method_56824(entry, x1, y, z1).method_39415(color).method_60831(entry, x2 - x1, 0, z2 - z1);
			lines.method_56824(entry, x2, y, z2).method_39415(color).method_60831(entry, x2 - x1, 0, z2 - z1);
		}
	}

	private record Footprint(class_243 pos, long born) {
	}
}
