// Stand-in for Minecraft's TextRenderer (class_327): 6 pixels a character, as the default font's usual advance.
package net.minecraft;

public class class_327 {
	public int method_1727(String text) { return text.codePointCount(0, text.length()) * 6; }
}
