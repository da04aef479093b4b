package pl.lorvelix.xvisuals.grading;

import net.minecraft.class_1268;
import net.minecraft.class_1829;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_746;
import net.minecraft.class_7833;

import pl.lorvelix.xvisuals.Config;

/** One full turn of the held sword about the chosen axis, started by a swing. */
public final class SwordSpin {
	private static final float SPIN_TICKS = 8f;
	/**
	 * Indexed by Config.spinAxis, in the order of the menu's axis names: X flip, Y twirl, Z roll.
	 */
	private static final class_7833[] AXES = {class_7833.field_40714, class_7833.field_40716, class_7833.field_40718};

	private static class_1268 spinHand;
	/** Player age (ticks) when the running turn began. */
	private static int startAge;

	private SwordSpin() {
	}

	public static void triggerSpin(class_1268 hand) {
		class_746 player = class_310.method_1551().field_1724;
		if (!Config.getInstance().swordSpin || player == null || !(player.method_5998(hand).method_7909() instanceof class_1829)) {
			return;
		}
		// A swing during a turn does not restart it.
		if (spinHand != null && player.field_6012 - startAge < SPIN_TICKS) {
			return;
		}
		spinHand = hand;
		startAge = player.field_6012;
	}

	/** Turns the item of this hand by the running spin, if any. */
	public static void apply(class_4587 matrices, class_1268 hand, int age, float tickDelta) {
		float progress = (age - startAge + tickDelta) / SPIN_TICKS;
		if (hand != spinHand || progress >= 1f) {
			return;
		}
		class_7833 axis = AXES[Math.floorMod(Config.getInstance().spinAxis, AXES.length)];
		matrices.method_22907(axis.rotationDegrees(progress * 360f));
	}

	/** Smoothstep of the swing: eases in and out, agreeing with vanilla's at 0 and 1. */
	public static float smoothSwing(float progress) {
		return progress * progress * (3f - 2f * progress);
	}
}
