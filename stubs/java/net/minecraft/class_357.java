// Stand-in for Minecraft's SliderWidget (class_357): the value follows the mouse across the track.
package net.minecraft;

public abstract class class_357 extends class_339 {
	protected double field_22753;

	public class_357(int x, int y, int width, int height, class_2561 text, double value) {
		super(x, y, width, height, text);
		field_22753 = value;
	}

	protected abstract void method_25346();
	protected abstract void method_25344();

	private void setValueFromMouse(double mouseX) {
		double old = field_22753;
		field_22753 = class_3532.method_15350((mouseX - (method_46426() + 4)) / (method_25368() - 8), 0.0, 1.0);
		if (old != field_22753) method_25344();
		method_25346();
	}

	/**
	 * Adds no narration, unlike Minecraft's slider.
	 */
	@Override protected void method_47399(class_6382 builder) {}
	@Override public void method_25348(double x, double y) { setValueFromMouse(x); }
	@Override protected void method_25349(double x, double y, double dx, double dy) { setValueFromMouse(x); }
}
