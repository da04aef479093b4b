/*
 * Draws a fixed list of HUD modules each frame and keeps the state that callbacks feed into them.
 * renderHud walks the modules in order and skips any that are disabled. For each remaining module
 * it first calls size(), which for text modules also stores the lines draw() will paint, so size
 * must come before draw in the same frame. It then places the module from its saved fraction and
 * scale and calls draw() inside a pushed translate-and-scale matrix, with the content's top-left
 * at 0, 0. The last living entity attacked, with its time, feeds the target module, and the Music
 * buttons' screen rectangles from the last draw feed handleClick.
 */
package pl.lorvelix.xvisuals.grading;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

import net.minecraft.class_1293;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_5250;
import net.minecraft.class_746;
import net.minecraft.class_9779;

import pl.lorvelix.xvisuals.Config;

/**
 * The HUD modules, each at its saved place and scale. The HUD editor draws them in preview, with
 * sample content where nothing is live.
 */
public final class HudRenderer {
	/**
	 * Inner margin around a panel's text, and the row pitch of the text, both in unscaled pixels.
	 */
	private static final int PAD = 5;
	private static final int LINE = 11;
	/** How long the target HUD stays after a hit. */
	private static final long TARGET_MS = 3000;
	/**
	 * Parallel arrays: index i is both the command handleClick sends and the label drawn on button
	 * i.
	 */
	private static final String[] MUSIC_ACTIONS = {"prev", "toggle", "next"};
	private static final String[] MUSIC_LABELS = {"<<", ">||", ">>"};

	/**
	 * Set by onAttack; the target module shows this entity only while targetTime is under
	 * TARGET_MS old.
	 */
	private static class_1309 target;
	private static long targetTime;
	/** Screen rectangles (x, y, w, h) of the Music HUD's buttons as last drawn, in MUSIC_ACTIONS order. */
	private static final float[][] musicButtons = new float[3][];

	/**
	 * Kept in its own field so handleClick can test this module's visibility.
	 */
	private static final HudModule MUSIC = new Lines("music", "Music HUD", 1f, 1f, c -> c.musicHud) {
		@Override
		List<class_2561> lines(boolean preview) {
			// current() starts the background polling on its first call and returns the last
			// polled track, which may be null.
			MediaTracker.Track track = MediaTracker.current();
			if (track == null && preview) {
				track = new MediaTracker.Track(true, "Artist", "Title");
			}
			if (track == null) {
				return List.of(class_2561.method_43470("Nothing playing"));
			}
			// Two rows: a play or pause marker with the title, then the artist.
			return List.of(class_2561.method_43470((track.playing() ? "> " : "|| ") + track.title()), class_2561.method_43470(track.artist()));
		}

		@Override
		int[] size(class_327 font, boolean preview) {
			// At least 3 * 24 + 2 * 5 = 82 pixels wide, to fit three 22-wide buttons at a 24-pixel
			// pitch between the margins. 16 rows are added under the text for the 14-high buttons.
			int[] size = super.size(font, preview);
			return new int[]{Math.max(size[0], 3 * 24 + 2 * PAD), size[1] + 16};
		}

		@Override
		void draw(class_332 ctx, class_327 font, boolean preview, int width) {
			super.draw(ctx, font, preview, width);
			float scale = getPos().scale;
			// height was stored by renderHud before this call, so the button row ends PAD above
			// the bottom edge. For two text lines, height is 30 + 16 = 46 and y is 46 - 5 - 14 =
			// 27.
			int y = height - PAD - 14;
			for (int i = 0; i < 3; i++) {
				int x = PAD + i * 24;
				RoundRect.drawRoundRect(ctx, x, y, 22, 14, 4, 0x30FFFFFF);
				// Centred on the button's middle at x + 11.
				ctx.method_51433(font, MUSIC_LABELS[i], x + 11 - font.method_1727(MUSIC_LABELS[i]) / 2, y + 3, ConfigScreen.accentColor(), false);
				// Converts local unscaled coordinates to screen coordinates with the same origin
				// and scale renderHud pushed. For example, bounds x 100 with scale 1.5 puts button
				// 1 (local x 29) at 143.5.
				musicButtons[i] = new float[]{bounds[0] + x * scale, bounds[1] + y * scale, 22 * scale, 14 * scale};
			}
		}
	};

	/**
	 * List order is draw order, so where modules overlap, later ones paint over earlier ones.
	 */
	private static final List<HudModule> MODULES = List.of(
			new Lines("watermark", "Watermark", 0f, 0f, c -> c.watermark) {
				@Override
				List<class_2561> lines(boolean preview) {
					// Rebuilt each frame, so the fps figure stays current.
					return List.of(title().method_10852(class_2561.method_43470("  " + class_310.method_1551().method_47599() + " fps").method_27694(s -> s.method_10982(false).method_36139(0x8A8F98))));
				}
			},
			new Lines("coords", "Coords", 0f, 1f, c -> c.coords) {
				@Override
				List<class_2561> lines(boolean preview) {
					class_746 player = class_310.method_1551().field_1724;
					if (player == null) {
						// With no player the module hides itself outside preview, because an empty
						// list makes size() return null.
						return preview ? List.of(class_2561.method_43470("X 0.0  Y 64.0  Z 0.0")) : List.of();
					}
					return List.of(class_2561.method_43470(String.format(Locale.ROOT, "X %.1f  Y %.1f  Z %.1f", player.method_23317(), player.method_23318(), player.method_23321())));
				}
			},
			new Lines("potions", "Potions", 1f, 0f, c -> c.potions) {
				@Override
				List<class_2561> lines(boolean preview) {
					class_746 player = class_310.method_1551().field_1724;
					List<class_2561> lines = new ArrayList<>();
					// With no player the loop sees an empty list.
					for (class_1293 effect : player == null ? List.<class_1293>of() : player.method_6026()) {
						// Ticks divided by 20 give whole seconds. For example, 1800 ticks is 90 s
						// and shows as 1:30.
						int seconds = effect.method_5584() / 20;
						// Amplifier 0 shows no number; amplifier 1 shows " 2".
						String level = effect.method_5578() > 0 ? " " + (effect.method_5578() + 1) : "";
						lines.add(class_2561.method_43470(effect.method_5579().comp_349().method_5560().getString() + level + String.format(Locale.ROOT, "  %d:%02d", seconds / 60, seconds % 60)));
					}
					if (lines.isEmpty() && preview) {
						lines.add(class_2561.method_43470("Speed 2  1:30"));
					}
					return lines;
				}
			},
			new Lines("target", "Target HUD", 0.5f, 0.62f, c -> c.targetHud) {
				@Override
				List<class_2561> lines(boolean preview) {
					// The entity stays referenced after the window ends, but it is no longer
					// shown.
					if (target != null && System.currentTimeMillis() - targetTime < TARGET_MS) {
						return List.of(target.method_5477(), class_2561.method_43470(String.format(Locale.ROOT, "%.1f / %.1f HP", target.method_6032(), target.method_6063())));
					}
					return preview ? List.of(class_2561.method_43470("Zombie"), class_2561.method_43470("14.0 / 20.0 HP")) : List.of();
				}
			},
			MUSIC,
			new HudModule("notifications", "Notifications", 0.5f, 0.06f, c -> c.notifications) {
				@Override
				int[] size(class_327 font, boolean preview) {
					List<ToggleNotifications.ToggleEntry> entries = ToggleNotifications.visibleEntries(preview);
					// No entries gives null, so renderHud marks the module hidden and does not
					// draw it.
					return entries.isEmpty() ? null : new int[]{ToggleNotifications.measureWidest(font, entries), ToggleNotifications.totalHeight(entries)};
				}

				@Override
				void draw(class_332 ctx, class_327 font, boolean preview, int width) {
					ToggleNotifications.renderEntries(ctx, font, ToggleNotifications.visibleEntries(preview), width);
				}
			});

	private HudRenderer() {
	}

	public static List<HudModule> getModules() {
		return MODULES;
	}

	/** HudRenderCallback: under the HUD editor the editor draws its own preview. */
	public static void onHudRender(class_332 ctx, class_9779 tickCounter) {
		// While the HUD editor is open, the live HUD is skipped so the editor's preview is not
		// drawn twice.
		if (!(class_310.method_1551().field_1755 instanceof HudEditorScreen)) {
			renderHud(ctx, false);
		}
	}

	public static void renderHud(class_332 ctx, boolean preview) {
		class_327 font = class_310.method_1551().field_1772;
		Config config = Config.getInstance();
		for (HudModule module : MODULES) {
			// A disabled module is neither measured nor drawn this frame.
			int[] size = module.enabled.test(config) ? module.size(font, preview) : null;
			// Reset every frame, so handleClick ignores the Music buttons once that module stops
			// drawing.
			module.visible = size != null;
			if (size == null) {
				continue;
			}
			Config.HudPos pos = module.getPos();
			// Must be set before draw, because Lines.draw and the Music buttons read it.
			module.height = size[1];
			// The scaled size is computed before placing, because place() needs it to keep the
			// whole module on screen.
			module.bounds[2] = size[0] * pos.scale;
			module.bounds[3] = size[1] * pos.scale;
			module.bounds[0] = place(pos.x, ctx.method_51421(), module.bounds[2]);
			module.bounds[1] = place(pos.y, ctx.method_51443(), module.bounds[3]);
			// Push and pop confine this module's translate and scale to its own draw.
			ctx.method_51448().method_22903();
			ctx.method_51448().method_46416(module.bounds[0], module.bounds[1], 0f);
			ctx.method_51448().method_22905(pos.scale, pos.scale, 1f);
			module.draw(ctx, font, preview, size[0]);
			ctx.method_51448().method_22909();
		}
	}

	/** Inverse of HudEditorScreen.clampPosition: a fraction of the free space to a pixel position. */
	static float place(float fraction, int screen, float size) {
		// Keeps a 4-pixel margin on both sides. With screen 400 and size 100 the free space is
		// 292, so fraction 0.5 gives 4 + 146 = 150. A module wider than screen - 8 has no free
		// space and sits at 4.
		return 4f + fraction * Math.max(0f, screen - 8 - size);
	}

	/** "XVISUALS" styled like the menu header: the X in the accent colour, both parts bold. */
	static class_5250 title() {
		// The accent colour is read on each call, so a changed accent shows at once.
		int accent = Config.getInstance().getAccentColor();
		return class_2561.method_43470("X").method_27694(s -> s.method_10982(true).method_36139(accent))
				.method_10852(class_2561.method_43470("VISUALS").method_27694(s -> s.method_10982(true).method_36139(0xE4E7EB)));
	}

	/** The HUD's panel: a dark rounded rectangle whose opacity is multiplied by alpha. */
	public static void drawPanel(class_332 ctx, float x, float y, float w, float h, float alpha) {
		// An alpha of 1 gives panel alpha 0xC8 and 0.5 gives 0x64, both over the RGB 0x111317.
		RoundRect.drawRoundRect(ctx, x, y, w, h, 5f, (int) (0xC8 * alpha) << 24 | 0x111317);
	}

	/** AttackEntityCallback: a living entity becomes the target HUD's. */
	public static void onAttack(class_1297 entity) {
		// A hit on a non-living entity leaves the current target and its time unchanged.
		if (entity instanceof class_1309 living) {
			target = living;
			targetTime = System.currentTimeMillis();
		}
	}

	/** A click in chat on a Music HUD button sends its command; true when the click was taken. */
	public static boolean handleClick(double mx, double my) {
		// The rectangles come from the last draw, so they are ignored while Music is not drawn.
		if (!MUSIC.visible) {
			return false;
		}
		for (int i = 0; i < musicButtons.length; i++) {
			float[] r = musicButtons[i];
			// Entries are null until the first draw. The left and top edges count as inside; the
			// right and bottom do not.
			if (r != null && mx >= r[0] && mx < r[0] + r[2] && my >= r[1] && my < r[1] + r[3]) {
				// The command runs on the media worker, so the click does not wait for playerctl.
				MediaTracker.send(MUSIC_ACTIONS[i]);
				return true;
			}
		}
		return false;
	}

	/**
	 * Base of every module: enabled decides whether renderHud measures it, and visible, bounds and
	 * height record the result of the last frame.
	 */
	public abstract static class HudModule {
		/** Drawn this frame. */
		public boolean visible;
		/** x, y, w, h on screen as last drawn, scale included. */
		public final float[] bounds = new float[4];
		/** Unscaled height as last drawn. */
		int height;
		/**
		 * Key under which Config stores this module's position and scale.
		 */
		private final String id;
		private final String label;
		private final float defaultX;
		private final float defaultY;
		private final Predicate<Config> enabled;

		HudModule(String id, String label, float defaultX, float defaultY, Predicate<Config> enabled) {
			this.id = id;
			this.label = label;
			this.defaultX = defaultX;
			this.defaultY = defaultY;
			this.enabled = enabled;
		}

		public String getLabel() {
			return label;
		}

		public Config.HudPos getPos() {
			// Looks the position up by id and passes in this module's default fractions.
			return Config.getInstance().getHudPos(id, defaultX, defaultY);
		}

		public void resetPos() {
			// Sets the position back to its default fractions and scale 1, then saves the config.
			Config.HudPos pos = getPos();
			pos.x = defaultX;
			pos.y = defaultY;
			pos.scale = 1f;
			Config.save();
		}

		/** Unscaled width and height, or null when there is nothing to show. */
		abstract int[] size(class_327 font, boolean preview);

		/** Draws the content with its top-left corner at 0, 0. */
		abstract void draw(class_332 ctx, class_327 font, boolean preview, int width);
	}

	/** A module of text lines on a panel. */
	private abstract static class Lines extends HudModule {
		/** The lines measured by size(), drawn by draw() in the same frame. */
		private List<class_2561> shown = List.of();

		Lines(String id, String label, float defaultX, float defaultY, Predicate<Config> enabled) {
			super(id, label, defaultX, defaultY, enabled);
		}

		abstract List<class_2561> lines(boolean preview);

		@Override
		int[] size(class_327 font, boolean preview) {
			// Stored so draw() paints exactly the lines that were measured, even if the source
			// changes between the two calls.
			shown = lines(preview);
			int widest = 0;
			for (class_2561 line : shown) {
				widest = Math.max(widest, font.method_1727(line.getString()));
			}
			// An empty list gives null and hides the module. Height drops the trailing 2-pixel gap
			// of the last row, so one line is 11 + 10 - 2 = 19.
			return shown.isEmpty() ? null : new int[]{widest + PAD * 2, shown.size() * LINE + PAD * 2 - 2};
		}

		@Override
		void draw(class_332 ctx, class_327 font, boolean preview, int width) {
			// width comes from size[0] through renderHud, and height from the field it set.
			drawPanel(ctx, 0, 0, width, height, 1f);
			int y = PAD;
			for (class_2561 line : shown) {
				// Opaque light text with no shadow, one LINE apart from PAD down.
				ctx.method_51439(font, line, PAD, y, 0xFFE9ECF0, false);
				y += LINE;
			}
		}
	}
}
