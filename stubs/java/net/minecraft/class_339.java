// Stand-in for Minecraft's ClickableWidget (class_339): bounds, hover, and click, drag and release of the left button.
package net.minecraft;

public abstract class class_339 {
	private int x, y, width, height;
	private boolean hovered;
	public boolean field_22763 = true, field_22764 = true;

	public class_339(int x, int y, int width, int height, class_2561 message) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public void method_48229(int x, int y) { this.x = x; this.y = y; }
	public void method_25358(int width) { this.width = width; }
	public int method_46426() { return x; }
	public int method_46427() { return y; }
	public int method_25368() { return width; }
	public int method_25364() { return height; }
	public int method_55442() { return x + width; }
	public int method_55443() { return y + height; }
	public boolean method_49606() { return hovered; }
	/**
	 * The message is dropped; Minecraft stores it as the widget's text.
	 */
	public void method_25355(class_2561 message) {}

	public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
		if (!field_22764) return;
		hovered = mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
		method_48579(ctx, mouseX, mouseY, delta);
	}

	protected abstract void method_48579(class_332 ctx, int mouseX, int mouseY, float delta);
	protected abstract void method_47399(class_6382 builder);
	protected void method_37021(class_6382 builder) {}
	public void method_25348(double x, double y) {}
	protected void method_25349(double x, double y, double dx, double dy) {}
	public void method_25357(double x, double y) {}
	/**
	 * Plays nothing, where Minecraft plays the button-click sound.
	 */
	public void method_25354(class_1144 soundManager) {}

	public boolean method_25402(double x, double y, int button) {
		if (!field_22763 || !field_22764 || button != 0 || !method_25405(x, y)) return false;
		method_25354(class_310.method_1551().method_1483());
		method_25348(x, y);
		return true;
	}

	public boolean method_25403(double x, double y, int button, double dx, double dy) {
		if (button != 0) return false;
		method_25349(x, y, dx, dy);
		return true;
	}

	public boolean method_25406(double x, double y, int button) {
		if (button != 0) return false;
		method_25357(x, y);
		return true;
	}

	public boolean method_25405(double mx, double my) {
		return field_22763 && field_22764 && mx >= x && my >= y && mx < x + width && my < y + height;
	}
}
