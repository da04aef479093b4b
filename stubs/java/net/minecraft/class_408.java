// Stand-in for Minecraft's ChatScreen (class_408): counts the clicks it receives.
package net.minecraft;

public class class_408 extends class_437 {
	public int clicks;

	public class_408(String text) { super(class_2561.method_43470("Chat")); }
	@Override public boolean method_25402(double x, double y, int button) { clicks++; return super.method_25402(x, y, button); }
}
