/*
 * Keeps a short list of toasts for recently toggled modules, plus two fixed sample entries for
 * preview. visibleEntries drops expired toasts and returns the list to draw. The measuring helpers
 * let a caller size the area before renderEntries draws each row. Each row's fade and slide-in are
 * derived from its age.
 */
package pl.lorvelix.xvisuals.grading;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_327;
import net.minecraft.class_332;

import pl.lorvelix.xvisuals.Config;

/**
 * Small toast notifications for module toggles.
 */
public final class ToggleNotifications {

	/**
	 * Lifetime of a toast; its last 300 ms are the fade-out.
	 */
	private static final long DISPLAY_MS = 2200;
	private static final int ROW_HEIGHT = 16;
	private static final int DOT_SIZE = 4;

	private static final List<ToggleEntry> entries = new ArrayList<>();
	/**
	 * born = Long.MAX_VALUE marks these as preview rows, which renderEntries draws fully opaque
	 * and at rest.
	 */
	private static final List<ToggleEntry> previewEntries = List.of(
			new ToggleEntry("Hit Stars", true, Long.MAX_VALUE),
			new ToggleEntry("Sword Spin", false, Long.MAX_VALUE)
	);

	private ToggleNotifications() {
	}

	/** Adds a toast for a module that was just toggled. */
	public static void addToggle(String module, boolean enabled) {
		// Removing an existing toast for the same module moves a re-toggle to the end and restarts
		// its timer; past five, the oldest is dropped.
		entries.removeIf(entry -> entry.module().equals(module));
		entries.add(new ToggleEntry(module, enabled, System.currentTimeMillis()));
		if (entries.size() > 5) {
			entries.remove(0);
		}
	}

	static List<ToggleEntry> visibleEntries(boolean preview) {
		long now = System.currentTimeMillis();
		// Expired live toasts are pruned even when the preview list is returned.
		entries.removeIf(entry -> now - entry.born() > DISPLAY_MS);
		return preview ? previewEntries : entries;
	}

	static int measureEntry(class_327 textRenderer, ToggleEntry entry) {
		String state = (entry.enabled() ? "Enabled" : "Disabled") + " ";
		// The 26 px covers the 15 px before the text, which holds the dot, plus trailing padding.
		return textRenderer.method_1727(state + entry.module()) + 26;
	}

	static int measureWidest(class_327 textRenderer, List<ToggleEntry> list) {
		int widest = 0;
		for (ToggleEntry entry : list) {
			widest = Math.max(widest, measureEntry(textRenderer, entry));
		}
		return widest;
	}

	static int totalHeight(List<ToggleEntry> list) {
		// Rows are 16 px with 4 px gaps and no trailing gap: three entries give 3*20-4 = 56.
		return list.isEmpty() ? 0 : list.size() * (ROW_HEIGHT + 4) - 4;
	}

	/** Renders each toast centered within `width`, starting at the top-left. */
	static void renderEntries(class_332 ctx, class_327 textRenderer, List<ToggleEntry> list, int width) {
		long now = System.currentTimeMillis();
		int accent = Config.getInstance().getAccentColor();
		int y = 0;
		for (ToggleEntry entry : list) {
			boolean preview = entry.born() == Long.MAX_VALUE;
			// A fixed age of 1000 ms makes preview rows fully faded in.
			long age = preview ? 1000 : now - entry.born();
			float fadeIn = Math.min(1f, age / 180f);
			float fadeOut = preview ? 1f : Math.min(1f, (DISPLAY_MS - age) / 300f);
			// Age 90 gives fadeIn 0.5, age 2050 gives fadeOut 0.5; the 0.05 floor keeps a row from
			// vanishing entirely.
			float fade = Math.max(0.05f, Math.min(fadeIn, fadeOut));

			// Ease-out curve: the row starts 24 px to the right and the offset shrinks quickly,
			// then slowly.
			float slide = 1f - (1f - fadeIn) * (1f - fadeIn);
			String state = (entry.enabled() ? "Enabled" : "Disabled") + " ";
			int rowWidth = measureEntry(textRenderer, entry);
			int x = (width - rowWidth) / 2 + (int) ((1f - slide) * 24);

			HudRenderer.drawPanel(ctx, x, y, rowWidth, ROW_HEIGHT, fade);
			int alpha = Math.max(8, (int) (fade * 255)) << 24;
			int dot = entry.enabled() ? accent : 0xFF5C5C;
			RoundRect.drawRoundRect(ctx, x + 7, y + 6, DOT_SIZE, DOT_SIZE, 2, alpha | dot);

			int tx = x + 15;
			// The draw call returns the x after the text, so the module name follows the state
			// word.
			tx = ctx.method_51433(textRenderer, state, tx, y + 4, alpha | 0xE9ECF0, false);
			ctx.method_51433(textRenderer, entry.module(), tx, y + 4, alpha | dot, false);
			y += ROW_HEIGHT + 4;
		}
	}

	record ToggleEntry(String module, boolean enabled, long born) {
	}

}
