package pl.lorvelix.xvisuals.grading;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.class_1297;
import net.minecraft.class_310;
import net.minecraft.class_746;

/**
 * Whether an item or arrow may be outlined. hasOutline asks every frame, so answers are kept for
 * the current world tick.
 */
public final class TargetCache {
	/** Blocks within which items and arrows are outlined. */
	static final double REACH = 48.0;

	private static final Map<class_1297, Boolean> answers = new WeakHashMap<>();
	private static long tick = Long.MIN_VALUE;

	private TargetCache() {
	}

	public static boolean isTargetable(class_310 client, class_1297 entity) {
		class_746 player = client.field_1724;
		if (player == null || client.field_1687 == null) {
			return false;
		}
		long now = client.field_1687.method_8510();
		if (now != tick) {
			answers.clear();
			tick = now;
		}
		return answers.computeIfAbsent(entity, e -> player.method_5739(e) <= REACH && player.method_6057(e));
	}
}
