/*
 * Adds a small panel to the top right of the title screen. register listens for screen
 * initialisation, and each time a title screen is set up it attaches an after-render listener that
 * calls draw. draw sizes the panel to the wider of the title-and-version line and the hint line,
 * then stacks the two.
 */
package pl.lorvelix.xvisuals.grading;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_442;

import pl.lorvelix.xvisuals.XVisuals;

/** Small banner on the title screen: the mod's name, version and how to open the menu. */
public final class ScreenBanner {

	private ScreenBanner() {
	}

	public static void register() {
		ScreenEvents.AFTER_INIT.register((client, screen, w, h) -> {
			// The listener is attached per screen instance, so other screens never get the banner.
			if (screen instanceof class_442) {
				ScreenEvents.afterRender(screen).register((s, ctx, mx, my, delta) -> draw(ctx, s.field_22789));
			}
		});
	}

	private static void draw(class_332 ctx, int screenWidth) {
		class_327 font = class_310.method_1551().field_1772;
		int accent = ConfigScreen.accentColor();
		String hint = "RShift w grze - menu";
		String version = "v" + StatsReporter.version(XVisuals.MOD_ID);
		// The extra 20 pixels hold the accent bar and the side margins.
		int w = Math.max(font.method_1727("XVISUALS " + version), font.method_1727(hint)) + 20;
		int x = screenWidth - w - 6;
		HudRenderer.drawPanel(ctx, x, 6, w, 32, 1f);
		RoundRect.drawRoundRect(ctx, x + 4, 10, 2, 24, 1, accent);
		// Returns the x where the title ends, so the version starts 6 pixels after it.
		int end = ctx.method_51439(font, HudRenderer.title(), x + 11, 11, -1, false);
		ctx.method_51433(font, version, end + 6, 11, 0xFF8A8F98, false);
		ctx.method_51433(font, hint, x + 11, 24, 0xFFE9ECF0, false);
	}
}
