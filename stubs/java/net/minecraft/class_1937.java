// Stand-in for Minecraft's World (class_1937): a flat world (solid below y 64) with placed blocks, its clock and the particles added to it.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class class_1937 {
	public final Set<class_2338> blocks = new HashSet<>();
	public final List<String> particles = new ArrayList<>();
	public long time;

	public boolean method_8608() { return true; }
	public long method_8510() { return time; }
	public class_2680 method_8320(class_2338 pos) { return new class_2680(pos.y() >= 64 && !blocks.contains(pos)); }

	public void method_8406(class_2394 effect, double x, double y, double z, double vx, double vy, double vz) {
		particles.add(effect + " " + new class_243(x, y, z));
	}

	/** Whether no solid block stands on the line from a to b. */
	public boolean clear(class_243 a, class_243 b) {
		int steps = (int) Math.ceil(a.method_1022(b) * 8);
		for (int i = 1; i < steps; i++) {
			class_243 p = a.method_1019(b.method_1020(a).method_1021(i / (double) steps));
			if (!method_8320(class_2338.method_49637(p.field_1352, p.field_1351, p.field_1350)).method_26215()) return false;
		}
		return true;
	}
}
