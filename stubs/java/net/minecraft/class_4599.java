// Stand-in for Minecraft's BufferBuilderStorage (class_4599).
package net.minecraft;

public class class_4599 {
	private final class_4618 outline = new class_4618();

	public class_4618 method_23003() { return outline; }
}
