// Stand-in for Minecraft's RenderLayer (class_1921): only its name.
package net.minecraft;

public record class_1921(String name) {
	public static class_1921 method_23594() { return new class_1921("lines"); }
	public static class_1921 method_62277(class_2960 texture) { return new class_1921("gui_textured " + texture); }
}
