// Stand-in for Minecraft's Screen (class_437): its widgets, and input dispatched as Minecraft does.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenMouseEvents;
import net.fabricmc.fabric.api.event.Event;

public class class_437 {
	public int field_22789, field_22790;
	protected class_310 field_22787;
	protected class_327 field_22793;
	private final List<class_339> children = new ArrayList<>();
	private class_339 focused;
	private boolean dragging;
	/** Fabric API's per-screen events, made anew at each init as Fabric does. */
	public Event<ScreenEvents.AfterRender> afterRender;
	public Event<ScreenMouseEvents.AllowMouseClick> allowMouseClick;

	/**
	 * The title is dropped; Minecraft keeps it for the screen.
	 */
	protected class_437(class_2561 title) {}

	public final void method_25423(class_310 client, int width, int height) {
		field_22787 = client;
		field_22793 = client.field_1772;
		field_22789 = width;
		field_22790 = height;
		afterRender = Event.of(l -> (s, ctx, mx, my, d) -> l.forEach(e -> e.afterRender(s, ctx, mx, my, d)));
		allowMouseClick = Event.of(l -> (s, mx, my, b) -> l.stream().allMatch(e -> e.allowMouseClick(s, mx, my, b)));
		method_41843();
		ScreenEvents.AFTER_INIT.invoker().afterInit(client, this, width, height);
	}

	protected void method_25426() {}
	protected void method_41843() { children.clear(); focused = null; method_25426(); }
	protected <T extends class_339> T method_37063(T widget) { children.add(widget); return widget; }
	public void method_25420(class_332 ctx, int mouseX, int mouseY, float delta) {}

	public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
		method_25420(ctx, mouseX, mouseY, delta);
		for (class_339 w : List.copyOf(children)) w.method_25394(ctx, mouseX, mouseY, delta);
	}

	public boolean method_25404(int keyCode, int scanCode, int modifiers) {
		// Escape closes without consulting method_25421, which Minecraft checks first.
		if (keyCode == 256) {
			method_25419();
			return true;
		}
		return false;
	}

	public void method_25419() { field_22787.method_1507(null); }
	public void method_25432() {}
	public boolean method_25421() { return true; }

	public boolean method_25402(double x, double y, int button) {
		for (class_339 w : List.copyOf(children)) {
			if (w.method_25402(x, y, button)) {
				focused = w;
				dragging = button == 0;
				return true;
			}
		}
		return false;
	}

	public boolean method_25403(double x, double y, int button, double dx, double dy) {
		return focused != null && dragging && button == 0 && focused.method_25403(x, y, button, dx, dy);
	}

	public boolean method_25406(double x, double y, int button) {
		if (button == 0 && dragging) {
			dragging = false;
			return focused != null && focused.method_25406(x, y, button);
		}
		return false;
	}

	/**
	 * Scrolling reaches no widget here; Minecraft passes it to the child under the cursor.
	 */
	public boolean method_25401(double x, double y, double horizontal, double vertical) { return false; }
}
