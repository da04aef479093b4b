/*
 * Applies the colour-grade post effect to the rendered world when the worldGrade setting is on.
 * Each call looks up the effect, copies the current brightness, saturation, contrast, tint and
 * vignette values into its named uniforms, then runs it on the client's main framebuffer. Nothing
 * is cached between frames.
 */
package pl.lorvelix.xvisuals.grading;

import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.minecraft.class_279;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_9922;
import net.minecraft.class_9960;

import pl.lorvelix.xvisuals.Config;

/** Colour grade of the rendered world: the post effect assets/xvisuals/post_effect/grade.json. */
public final class WorldGrade {
	private static final class_2960 EFFECT = class_2960.method_60655("xvisuals", "grade");

	private WorldGrade() {
	}

	public static void render(WorldRenderContext context) {
		Config config = Config.getInstance();
		if (!config.worldGrade) {
			return;
		}
		class_310 client = class_310.method_1551();
		// Null when the effect could not be loaded; the frame is then left ungraded.
		class_279 grade = client.method_62887().method_62941(EFFECT, class_9960.field_53902);
		if (grade == null) {
			return;
		}
		// Read every frame, so the sliders act at once.
		int tint = config.getWorldColor();
		grade.method_57799("Brightness", config.getWorldBrightnessFactor());
		grade.method_57799("Saturation", config.getWorldSaturationFactor());
		grade.method_57799("Contrast", config.getWorldContrastFactor());
		// The tint is split into 0..1 channels. For example, 0xFF8000 gives 1.0, 0.502 and 0.0.
		grade.method_57799("TintR", (tint >> 16 & 0xFF) / 255f);
		grade.method_57799("TintG", (tint >> 8 & 0xFF) / 255f);
		grade.method_57799("TintB", (tint & 0xFF) / 255f);
		grade.method_57799("TintStrength", config.worldTint);
		grade.method_57799("Vignette", config.worldVignette);
		// Runs the effect over the client's main render target.
		grade.method_1258(client.method_1522(), class_9922.field_52741);
	}
}
