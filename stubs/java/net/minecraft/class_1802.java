// Stand-in for Minecraft's Items (class_1802): the items a session can hold.
package net.minecraft;

public final class class_1802 {
	public static final class_1792 field_8102 = new class_1753("bow");
	public static final class_1792 field_8634 = new class_1792("ender_pearl");
	public static final class_1792 field_8288 = new class_1792("totem_of_undying");
	public static final class_1792 field_8802 = new class_1829("diamond_sword");
	public static final class_1792 field_8600 = new class_1792("stick");
}
