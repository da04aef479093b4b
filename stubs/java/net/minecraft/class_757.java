// Stand-in for Minecraft's GameRenderer (class_757): the floating item shown when a totem pops.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_757 {
	public static final List<String> SEEN = new ArrayList<>();
	private class_1799 floatingItem;
	private int floatingItemTimeLeft;

	public void method_3189(class_1799 stack) { floatingItem = stack; floatingItemTimeLeft = 40; }
	public void tick() { if (floatingItemTimeLeft > 0) floatingItemTimeLeft--; }

	public void renderFloatingItem(class_332 ctx, float tickDelta) {
		if (floatingItem == null || floatingItemTimeLeft <= 0) return;
		int x = ctx.method_51421() / 2, y = ctx.method_51443() / 2;
		// A gold square is filled where Minecraft renders the item model itself.
		ctx.method_25294(x - 40, y - 40, x + 40, y + 40, 0xFFE8C547);
		SEEN.add("floating item " + floatingItem.item().id + ": " + ctx.method_51448().describe());
	}
}
