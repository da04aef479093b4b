// Stand-in for Minecraft's TitleScreen (class_442).
package net.minecraft;

public class class_442 extends class_437 {
	public class_442() { super(class_2561.method_43470("Title")); }
	/**
	 * Fills one colour, where Minecraft draws its panorama.
	 */
	@Override public void method_25420(class_332 ctx, int mouseX, int mouseY, float delta) { ctx.method_25294(0, 0, field_22789, field_22790, 0xFF202A38); }
}
