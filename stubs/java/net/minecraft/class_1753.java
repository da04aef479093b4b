// Stand-in for Minecraft's BowItem (class_1753): its pull progress.
package net.minecraft;

public class class_1753 extends class_1792 {
	public class_1753(String id) { super(id); }

	public static float method_7770(int useTicks) {
		float f = useTicks / 20.0F;
		f = (f * f + f * 2.0F) / 3.0F;
		return Math.min(f, 1.0F);
	}
}
