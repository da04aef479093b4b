// Stand-in for Fabric API's ScreenMouseEvents: whether a click reaches one screen.
package net.fabricmc.fabric.api.client.screen.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_437;

public final class ScreenMouseEvents {
	public static Event<AllowMouseClick> allowMouseClick(class_437 screen) { return screen.allowMouseClick; }

	public interface AllowMouseClick {
		boolean allowMouseClick(class_437 screen, double mouseX, double mouseY, int button);
	}
}
