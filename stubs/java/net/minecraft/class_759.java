// Stand-in for Minecraft's HeldItemRenderer (class_759): places the first-person item as vanilla does, then records what it would draw.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_759 {
	public static final List<String> SEEN = new ArrayList<>();

	public void renderFirstPersonItem(class_742 player, float tickDelta, float pitch, class_1268 hand, float swingProgress, class_1799 item, float equipProgress, class_4587 matrices, class_4597 vertexConsumers, int light) {
		boolean right = hand == class_1268.field_5808;
		float side = right ? 1 : -1;
		matrices.method_22903();
		// Vanilla's swing offset and equip offset; the swing's own turn is left out of this stand-in.
		float s = (float) Math.sqrt(swingProgress) * (float) Math.PI;
		matrices.method_46416(side * -0.4F * (float) Math.sin(s), 0.2F * (float) Math.sin(s * 2), -0.2F * (float) Math.sin(swingProgress * Math.PI));
		matrices.method_46416(side * 0.56F, -0.52F + equipProgress * -0.6F, -0.72F);
		SEEN.add(hand + " swing progress " + String.format(java.util.Locale.ROOT, "%.3f", swingProgress));
		renderItem(player, item, right ? class_811.FIRST_PERSON_RIGHT_HAND : class_811.FIRST_PERSON_LEFT_HAND, !right, matrices, vertexConsumers, light);
		matrices.method_22909();
	}

	public void renderItem(class_1309 entity, class_1799 stack, class_811 mode, boolean leftHanded, class_4587 matrices, class_4597 vertexConsumers, int light) {
		String how = vertexConsumers instanceof class_4618 o ? " outlined #" + Integer.toHexString(o.color) : "";
		SEEN.add((stack.method_7960() ? "empty hand" : stack.item().id) + how + ": " + matrices.describe());
	}
}
