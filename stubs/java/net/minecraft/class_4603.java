// Stand-in for Minecraft's InGameOverlayRenderer (class_4603): the fire overlay of a burning player.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_4603 {
	public static final List<String> SEEN = new ArrayList<>();

	public static void method_23067(class_310 client, class_4587 matrices, class_4597 vertexConsumers) {
		if (client.field_1724.fireTicks > 0) renderFireOverlay(matrices, vertexConsumers);
	}

	private static void renderFireOverlay(class_4587 matrices, class_4597 vertexConsumers) {
		SEEN.add("fire overlay: " + matrices.describe());
	}
}
