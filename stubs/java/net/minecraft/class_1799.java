// Stand-in for Minecraft's ItemStack (class_1799).
package net.minecraft;

public record class_1799(class_1792 item) {
	/**
	 * Item null here, not air.
	 */
	public static final class_1799 field_8037 = new class_1799(null);
	public class_1792 method_7909() { return item; }
	public boolean method_31574(class_1792 i) { return item == i; }
	public boolean method_7960() { return item == null; }
}
