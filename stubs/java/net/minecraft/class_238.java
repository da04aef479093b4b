// Stand-in for Minecraft's Box (class_238).
package net.minecraft;

import java.util.Optional;

public class class_238 {
	public final double field_1323, field_1322, field_1321, field_1320, field_1325, field_1324;

	public class_238(double x1, double y1, double z1, double x2, double y2, double z2) {
		field_1323 = Math.min(x1, x2); field_1322 = Math.min(y1, y2); field_1321 = Math.min(z1, z2);
		field_1320 = Math.max(x1, x2); field_1325 = Math.max(y1, y2); field_1324 = Math.max(z1, z2);
	}

	public class_243 method_1005() { return new class_243((field_1323 + field_1320) / 2, (field_1322 + field_1325) / 2, (field_1321 + field_1324) / 2); }
	public class_238 method_1014(double d) { return new class_238(field_1323 - d, field_1322 - d, field_1321 - d, field_1320 + d, field_1325 + d, field_1324 + d); }

	/** Where the segment from min to max first enters the box, by the slab method. */
	public Optional<class_243> method_992(class_243 min, class_243 max) {
		double[] from = {min.field_1352, min.field_1351, min.field_1350}, d = {max.field_1352 - from[0], max.field_1351 - from[1], max.field_1350 - from[2]};
		double[] lo = {field_1323, field_1322, field_1321}, hi = {field_1320, field_1325, field_1324};
		double enter = 0, exit = 1;
		for (int i = 0; i < 3; i++) {
			if (d[i] == 0) {
				if (from[i] < lo[i] || from[i] > hi[i]) return Optional.empty();
				continue;
			}
			double a = (lo[i] - from[i]) / d[i], b = (hi[i] - from[i]) / d[i];
			enter = Math.max(enter, Math.min(a, b));
			exit = Math.min(exit, Math.max(a, b));
		}
		// A start inside the box gives enter 0 and so returns the start point, where Minecraft's
		// Box.raycast gives empty for it.
		return enter <= exit ? Optional.of(min.method_1019(new class_243(d[0], d[1], d[2]).method_1021(enter))) : Optional.empty();
	}
}
