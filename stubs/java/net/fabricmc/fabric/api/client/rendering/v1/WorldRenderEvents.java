// Stand-in for Fabric API's WorldRenderEvents.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;

public final class WorldRenderEvents {
	public static final Event<AfterTranslucent> AFTER_TRANSLUCENT = Event.of(l -> c -> l.forEach(e -> e.afterTranslucent(c)));
	public static final Event<Last> LAST = Event.of(l -> c -> l.forEach(e -> e.onLast(c)));

	public interface AfterTranslucent {
		void afterTranslucent(WorldRenderContext context);
	}

	public interface Last {
		void onLast(WorldRenderContext context);
	}
}
