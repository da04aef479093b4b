// Stand-in for Minecraft's PersistentProjectileEntity (class_1665), an arrow.
package net.minecraft;

public class class_1665 extends class_1297 {
	public class_1665(class_1937 world, String name) { super(world, name, 0.5, 0.5); }
}
