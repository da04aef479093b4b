// Stand-in for Minecraft's ClientPlayerEntity (class_746).
package net.minecraft;

public class class_746 extends class_742 {
	public class_1268 swingingHand = class_1268.field_5808;

	public class_746(class_1937 world) { super(world, "Player"); }
	/**
	 * Sends no swing packet to the server, unlike Minecraft.
	 */
	public void swingHand(class_1268 hand) { swingTicks = 0; swingingHand = hand; }
}
