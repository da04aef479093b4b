package pl.lorvelix.xvisuals.grading;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.minecraft.class_1297;
import net.minecraft.class_1753;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1921;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_638;
import net.minecraft.class_746;

import pl.lorvelix.xvisuals.Config;

/** Predicted flight path of a drawn bow or a held ender pearl, and the entity it would hit. */
public final class TrajectoryRenderer {
	private static final int MAX_STEPS = 200;
	/** Both projectiles keep 0.99 of their speed each tick, as vanilla's do. */
	private static final double DRAG = 0.99;

	/** Set by the last render; outlined by the mixins. */
	private static class_1297 hitEntity;

	private TrajectoryRenderer() {
	}

	public static boolean isTrajectoryEntity(class_1297 entity) {
		return entity != null && entity == hitEntity;
	}

	public static void render(WorldRenderContext context) {
		hitEntity = null;
		class_746 player = class_310.method_1551().field_1724;
		if (!Config.getInstance().trajectories || player == null) {
			return;
		}
		class_1799 stack = player.method_6047();
		double speed;
		double gravity;
		if (stack.method_31574(class_1802.field_8102) && player.method_6115()) {
			// As BowItem shoots: no arrow below a pull of 0.1, speed three times the pull.
			float pull = class_1753.method_7770(player.method_6048());
			if (pull < 0.1f) {
				return;
			}
			speed = pull * 3.0;
			gravity = 0.05;
		} else if (stack.method_31574(class_1802.field_8634)) {
			speed = 1.5;
			gravity = 0.03;
		} else {
			return;
		}
		List<class_243> path = simulate(player, context.world(), player.method_33571().method_1031(0, -0.1, 0), player.method_5720().method_1021(speed), gravity);
		class_243 camera = context.camera().method_19326();
		class_4587.class_4665 entry = context.matrixStack().method_23760();
		class_4588 lines = context.consumers().getBuffer(class_1921.method_23594());
		int color = 0xFF000000 | Config.getInstance().getAccentColor();
		for (int i = 1; i < path.size(); i++) {
			class_243 a = path.get(i - 1).method_1020(camera), b = path.get(i).method_1020(camera);
			float nx = (float) (b.field_1352 - a.field_1352), ny = (float) (b.field_1351 - a.field_1351), nz = (float) (b.field_1350 - a.field_1350);
			lines.method_56824(entry, (float) a.field_1352, (float) a.field_1351, (float) a.field_1350).method_39415(color).method_60831(entry, nx, ny, nz);
			lines.method_56824(entry, (float) b.field_1352, (float) b.field_1351, (float) b.field_1350).method_39415(color).method_60831(entry, nx, ny, nz);
		}
	}

	/**
	 * Steps the projectile tick by tick (move, then drag, then gravity) until the step meets an
	 * entity's box or a solid block; the path ends there. Sets hitEntity.
	 */
	static List<class_243> simulate(class_746 player, class_638 world, class_243 pos, class_243 velocity, double gravity) {
		List<class_243> path = new ArrayList<>(List.of(pos));
		for (int step = 0; step < MAX_STEPS; step++) {
			class_243 next = pos.method_1019(velocity);
			double nearest = Double.MAX_VALUE;
			for (class_1297 entity : world.method_18112()) {
				if (entity == player) {
					continue;
				}
				class_243 hit = entity.method_5829().method_1014(0.3).method_992(pos, next).orElse(null);
				if (hit != null && hit.method_1022(pos) < nearest) {
					nearest = hit.method_1022(pos);
					hitEntity = entity;
					next = hit;
				}
			}
			// Sampled every quarter block, so a fast arrow cannot pass through a one-block wall.
			int samples = Math.max(1, (int) Math.ceil(next.method_1022(pos) * 4));
			for (int i = 1; i <= samples; i++) {
				class_243 p = pos.method_1019(next.method_1020(pos).method_1021(i / (double) samples));
				if (!world.method_8320(class_2338.method_49637(p.field_1352, p.field_1351, p.field_1350)).method_26215()) {
					hitEntity = null;
					path.add(p);
					return path;
				}
			}
			path.add(next);
			if (hitEntity != null) {
				return path;
			}
			pos = next;
			velocity = velocity.method_1021(DRAG).method_1031(0, -gravity, 0);
		}
		return path;
	}
}
