// Stand-in for Minecraft's MinecraftClient (class_310): the open screen, the player, the world and the renderers the mod reaches.
package net.minecraft;

public class class_310 {
	private static class_310 instance;
	public class_437 field_1755;
	public class_746 field_1724;
	public class_638 field_1687;
	public final class_327 field_1772 = new class_327();
	public final class_757 field_1773 = new class_757();
	private final class_1144 soundManager = new class_1144();
	private final class_634 networkHandler = new class_634();
	private final class_4599 bufferBuilders = new class_4599();
	private final class_10151 shaderLoader = new class_10151();
	private final class_276 framebuffer = new class_276();
	public final int width, height;

	public class_310(int width, int height) {
		this.width = width;
		this.height = height;
		instance = this;
	}

	public static class_310 method_1551() { return instance; }
	public class_1144 method_1483() { return soundManager; }
	public class_634 method_1562() { return networkHandler; }
	public class_4599 method_22940() { return bufferBuilders; }
	public class_10151 method_62887() { return shaderLoader; }
	public class_276 method_1522() { return framebuffer; }
	/** The stand-in draws a frame only when asked, so it reports the frame rate it stands for. */
	public int method_47599() { return 60; }
	/** No entity of the stand-in glows by itself. */
	public boolean hasOutline(class_1297 entity) { return false; }

	public void method_1507(class_437 screen) {
		if (field_1755 != null) field_1755.method_25432();
		field_1755 = screen;
		if (screen != null) screen.method_25423(this, width, height);
	}
}
