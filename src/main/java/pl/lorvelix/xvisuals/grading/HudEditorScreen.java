/*
 * Lets the player rearrange the HUD: pressing on a module starts a drag, dragging moves it,
 * scrolling rescales it and a right-click resets it. The hovered or dragged module gets an outline
 * and a label over the live HUD preview. Positions are stored in the module's Config.HudPos as
 * 0..1 fractions of the free screen space. The drag fields carry state from press through drag to
 * release, and the render pass reads the snap flags to draw centre guides. Config is saved on
 * release, on scroll and when the screen closes.
 */
package pl.lorvelix.xvisuals.grading;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_437;

import pl.lorvelix.xvisuals.Config;

public class HudEditorScreen extends class_437 {

	/**
	 * Screen that is shown again when this editor closes.
	 */
	private final class_437 parent;

	/**
	 * Set from press until release; while set it stays highlighted even when the cursor leaves its
	 * bounds.
	 */
	private HudRenderer.HudModule dragged;
	/**
	 * Cursor offset from the module's top-left corner at press time, so the module does not jump
	 * under the cursor.
	 */
	private double grabOffsetX, grabOffsetY;
	/**
	 * Written by the drag handler and read by render to draw the guide lines; cleared on release.
	 */
	private boolean snappedX, snappedY;

	/**
	 * Pixel distance between module centre and screen centre below which the module snaps.
	 */
	private static final float SNAP_THRESHOLD = 4f;

	public HudEditorScreen(class_437 parent) {
		super(class_2561.method_43470("HUD Editor"));
		this.parent = parent;
	}

	public void method_25420(class_332 ctx, int mouseX, int mouseY, float delta) {
		// A translucent dark fill keeps the game visible behind the editor.
		ctx.method_25294(0, 0, field_22789, field_22790, 0x50000000);
	}

	@Override
	public void method_25394(class_332 ctx, int mouseX, int mouseY, float partialTick) {
		super.method_25394(ctx, mouseX, mouseY, partialTick);

		// Center snap guides while dragging
		int accent = 0xFF000000 | Config.getInstance().getAccentColor();
		if (dragged != null && snappedX)
			ctx.method_25294(field_22789 / 2, 0, field_22789 / 2 + 1, field_22790, (accent & 0xFFFFFF) | 0x80000000);
		if (dragged != null && snappedY)
			ctx.method_25294(0, field_22790 / 2, field_22789, field_22790 / 2 + 1, (accent & 0xFFFFFF) | 0x80000000);

		// Draw the HUD in preview mode
		HudRenderer.renderHud(ctx, true);

		HudRenderer.HudModule hovered = dragged != null ? dragged : elementAt(mouseX, mouseY);
		for (HudRenderer.HudModule module : HudRenderer.getModules()) {
			if (!module.visible) {
				continue;
			}
			float[] bounds = module.bounds;
			final boolean isHovered = module == hovered;
			int color = isHovered ? accent : 0x50FFFFFF;
			// The outline is padded 2 px on every side, matching the hit area in elementAt.
			drawOutline(ctx, bounds[0] - 2, bounds[1] - 2, bounds[2] + 4, bounds[3] + 4, color);
			if (isHovered) {
				String label = module.getLabel() + "  " + Math.round(module.getPos().scale * 100) + "%";
				// The label goes above the box unless it would start within 2 px of the top; for
				// example, bounds[1]=10 gives -4, so it goes below at 10+h+4.
				float labelY = bounds[1] - 14 < 2 ? bounds[1] + bounds[3] + 4 : bounds[1] - 13;
				ctx.method_25303(field_22793, label, (int) bounds[0], (int) labelY, accent);
			}
		}

		String hint = "Przeciągnij - przesuń   Scroll - wielkość   PPM - reset   Esc - wróć";
		int hw = field_22793.method_1727(hint) + 16;
		HudRenderer.drawPanel(ctx, field_22789 / 2f - hw / 2f, field_22790 - 26, hw, 18, 1f);
		ctx.method_51433(field_22793, hint, field_22789 / 2 - hw / 2 + 8, field_22790 - 21, 0xFFE9ECF0, false);
	}

	private static void drawOutline(class_332 ctx, float x, float y, float w, float h, int col) {
		RoundRect.drawRoundRect(ctx, x, y, w, 1, 0.5f, col);
		RoundRect.drawRoundRect(ctx, x, y + h - 1, w, 1, 0.5f, col);
		RoundRect.drawRoundRect(ctx, x, y, 1, h, 0.5f, col);
		RoundRect.drawRoundRect(ctx, x + w - 1, y, 1, h, 0.5f, col);
	}

	private HudRenderer.HudModule elementAt(double mx, double my) {
		// Walks the list backwards so the module drawn last, which is on top, wins where modules
		// overlap; bounds are x, y, width, height.
		for (int i = HudRenderer.getModules().size() - 1; i >= 0; i--) {
			HudRenderer.HudModule module = HudRenderer.getModules().get(i);
			if (!module.visible) {
				continue;
			}
			float[] bounds = module.bounds;
			if (mx >= bounds[0] - 2 && mx <= bounds[0] + bounds[2] + 2 && my >= bounds[1] - 2 && my <= bounds[1] + bounds[3] + 2) {
				return module;
			}
		}
		return null;
	}

	@Override
	public boolean method_25402(double mx, double my, int button) {
		HudRenderer.HudModule module = elementAt(mx, my);
		if (module == null) {
			return super.method_25402(mx, my, button);
		}
		// Button 1 resets the module; any other button starts a drag.
		if (button == 1) {
			module.resetPos();
			return true;
		}
		dragged = module;
		grabOffsetX = mx - module.bounds[0];
		grabOffsetY = my - module.bounds[1];
		return true;
	}

	@Override
	public boolean method_25403(double mx, double my, int button, double dx, double dy) {
		if (dragged == null) {
			return super.method_25403(mx, my, button, dx, dy);
		}
		float[] bounds = dragged.bounds;
		float x = (float) (mx - grabOffsetX);
		float y = (float) (my - grabOffsetY);

		// Snap the element center to the middle of the screen
		snappedX = Math.abs(x + bounds[2] / 2 - field_22789 / 2f) < SNAP_THRESHOLD;
		snappedY = Math.abs(y + bounds[3] / 2 - field_22790 / 2f) < SNAP_THRESHOLD;
		if (snappedX) {
			x = field_22789 / 2f - bounds[2] / 2;
		}
		if (snappedY) {
			y = field_22790 / 2f - bounds[3] / 2;
		}

		Config.HudPos pos = dragged.getPos();
		pos.x = clampPosition(x, field_22789, bounds[2]);
		pos.y = clampPosition(y, field_22790, bounds[3]);
		return true;
	}

	private static float clampPosition(float pos, int screen, float size) {
		// Free space leaves a 4 px margin on each side; screen 320, size 40 gives range 272, so
		// pos 140 maps to 136/272=0.5. A module too wide for the margins is pinned at 0.
		float range = screen - 8 - size;
		if (range <= 0) {
			return 0;
		}
		float normalized = (pos - 4f) / range;
		return class_3532.method_15363(normalized, 0f, 1f);
	}

	@Override
	public boolean method_25406(double mx, double my, int button) {
		// Ending a drag persists the new position and hides the guides.
		if (dragged != null) {
			dragged = null;
			snappedX = snappedY = false;
			Config.save();
			return true;
		}
		return super.method_25406(mx, my, button);
	}

	public boolean method_25401(double mx, double my, double horizontal, double vertical) {
		HudRenderer.HudModule module = dragged != null ? dragged : elementAt(mx, my);
		if (module == null) {
			return false;
		}
		Config.HudPos pos = module.getPos();
		// Each scroll unit changes scale by 0.05, rounded to two decimals so repeated steps don't
		// drift, then clamped to 0.5..2.5; 1.0 scrolled up once gives 1.05.
		pos.scale = class_3532.method_15363(Math.round((pos.scale + (float) vertical * 0.05f) * 100) / 100f, 0.5f, 2.5f);
		Config.save();
		return true;
	}

	public boolean method_25421() {
		return false;
	}

	@Override
	public void method_25419() {
		// Saves, then switches back to the parent screen.
		Config.save();
		field_22787.method_1507(parent);
	}

}
