// Stand-in for Minecraft's ZombieEntity (class_1642).
package net.minecraft;

public class class_1642 extends class_1309 {
	public class_1642(class_1937 world, String name) { super(world, name, 0.6, 1.95); }
}
