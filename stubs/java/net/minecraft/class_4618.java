// Stand-in for Minecraft's OutlineVertexConsumerProvider (class_4618): what is drawn through it is outlined in its colour.
package net.minecraft;

public class class_4618 implements class_4597 {
	public class_4597 parent;
	public int color;

	public void method_23286(int r, int g, int b, int a) { color = a << 24 | r << 16 | g << 8 | b; }
	@Override public class_4588 getBuffer(class_1921 layer) { return parent.getBuffer(layer); }
}
