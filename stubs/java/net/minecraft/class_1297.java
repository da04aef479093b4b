// Stand-in for Minecraft's Entity (class_1297): position, motion, look, box and name.
package net.minecraft;

public class class_1297 {
	public final class_1937 world;
	public final String name;
	public double x, y, z, width, height;
	public class_243 velocity = class_243.field_1353;
	public boolean onGround;
	public float yaw, pitch;
	public int field_6012, fireTicks;

	public class_1297(class_1937 world, String name, double width, double height) {
		this.world = world;
		this.name = name;
		this.width = width;
		this.height = height;
	}

	public class_243 method_19538() { return new class_243(x, y, z); }
	public double method_23317() { return x; }
	public double method_23318() { return y; }
	public double method_23321() { return z; }
	public class_243 method_18798() { return velocity; }
	public boolean method_24828() { return onGround; }
	public float method_36454() { return yaw; }
	public float method_36455() { return pitch; }
	public class_1937 method_37908() { return world; }
	public class_2561 method_5477() { return class_2561.method_43470(name); }
	/**
	 * Uses 0.9 of the height for the eyes; Minecraft uses each entity's own eye height, 0.85 of
	 * the height by default.
	 */
	public class_243 method_33571() { return new class_243(x, y + height * 0.9, z); }
	public float method_5739(class_1297 e) { return (float) method_19538().method_1022(e.method_19538()); }
	/**
	 * Always gives white; Minecraft gives the team's colour when the entity's team has one.
	 */
	public int getTeamColorValue() { return 0xFFFFFF; }

	public class_238 method_5829() {
		return new class_238(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2);
	}

	public class_243 method_5720() {
		double p = Math.toRadians(pitch), w = Math.toRadians(-yaw);
		return new class_243(Math.sin(w) * Math.cos(p), -Math.sin(p), Math.cos(w) * Math.cos(p));
	}
}
