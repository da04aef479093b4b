package pl.lorvelix.xvisuals.grading;

import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_3532;

/**
 * Rounded rectangles drawn as one fill per pixel row, each row inset by the corner arc.
 */
public final class RoundRect {

	private RoundRect() {
	}

	public static void drawRoundRect(class_332 ctx, float x, float y, float w, float h, float radius, int color) {
		drawRoundRect(ctx, x, y, w, h, radius, color, color);
	}

	/** Shaded from colorA on the top row to colorB on the bottom row. */
	public static void drawRoundRect(class_332 ctx, float x, float y, float w, float h, float radius, int colorA, int colorB) {
		int top = Math.round(y), bottom = Math.round(y + h);
		for (int row = top; row < bottom; row++) {
			float inset = inset(row + 0.5f - y, h, radius);
			float t = bottom - top > 1 ? (row - top) / (float) (bottom - top - 1) : 0f;
			ctx.method_25294(Math.round(x + inset), row, Math.round(x + w - inset), row + 1, lerpArgb(t, colorA, colorB));
		}
	}

	/**
	 * The shape drawn in layers from softness/2 outside to softness/2 inside, each with a share of
	 * the alpha, so the edge fades out over softness pixels.
	 */
	public static void drawRoundRect(class_332 ctx, float x, float y, float w, float h, float radius, float softness, int color) {
		int layers = Math.max(1, Math.round(softness));
		int alpha = Math.max(1, (color >>> 24) / layers) << 24;
		for (int i = 0; i < layers; i++) {
			float grow = softness / 2f - i * softness / layers;
			drawRoundRect(ctx, x - grow, y - grow, w + grow * 2, h + grow * 2, Math.max(0f, radius + grow), alpha | (color & 0xFFFFFF));
		}
	}

	/** The texture stretched over the whole rectangle, each row cut to the rounded corners. */
	public static void drawTexturedRoundRect(class_332 ctx, class_2960 texture, float x, float y, float w, float h, float radius) {
		int left = Math.round(x), top = Math.round(y), width = Math.round(w), height = Math.round(h);
		for (int row = 0; row < height; row++) {
			int inset = Math.round(inset(row + 0.5f, height, radius));
			// Texture size given as the rectangle's own, so u and v are pixels of the rectangle.
			ctx.method_25290(class_1921::method_62277, texture, left + inset, top + row, inset, row, width - inset * 2, 1, width, height);
		}
	}

	/** How far the row at dy (from the top edge) starts inside the side, given the corner radius. */
	static float inset(float dy, float h, float radius) {
		float r = Math.min(radius, h / 2f);
		float d = Math.max(0f, Math.max(r - dy, dy - (h - r)));
		return d <= 0f ? 0f : r - (float) Math.sqrt(Math.max(0f, r * r - d * d));
	}

	static int lerpArgb(float t, int a, int b) {
		return class_3532.method_48781(t, a >>> 24, b >>> 24) << 24 | ConfigScreen.blendColors(a, b, t);
	}
}
