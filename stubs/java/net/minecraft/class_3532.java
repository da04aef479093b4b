// Stand-in for Minecraft's MathHelper (class_3532): the real maths of the members the mod calls.
package net.minecraft;

public final class class_3532 {
	public static float method_16439(float delta, float start, float end) { return start + delta * (end - start); }
	public static int method_48781(float delta, int start, int end) { return start + (int) Math.floor(delta * (end - start)); }
	public static double method_15350(double v, double min, double max) { return v < min ? min : Math.min(v, max); }
	public static float method_15363(float v, float min, float max) { return v < min ? min : Math.min(v, max); }

	public static int method_15369(float hue, float saturation, float value) {
		int i = (int) (hue * 6.0F) % 6;
		float f = hue * 6.0F - (float) i, p = value * (1.0F - saturation), q = value * (1.0F - f * saturation), t = value * (1.0F - (1.0F - f) * saturation);
		float[] rgb = switch (i) {
			case 0 -> new float[]{value, t, p};
			case 1 -> new float[]{q, value, p};
			case 2 -> new float[]{p, value, t};
			case 3 -> new float[]{p, q, value};
			case 4 -> new float[]{t, p, value};
			case 5 -> new float[]{value, p, q};
			default -> throw new RuntimeException("Something went wrong when converting from HSV to RGB. Input was " + hue + ", " + saturation + ", " + value);
		};
		return (int) (rgb[0] * 255.0F) << 16 | (int) (rgb[1] * 255.0F) << 8 | (int) (rgb[2] * 255.0F);
	}
}
