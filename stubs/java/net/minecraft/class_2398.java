// Stand-in for Minecraft's ParticleTypes (class_2398): the vanilla types the mod and the stand-in use.
package net.minecraft;

public final class class_2398 {
	public static final class_2400 field_11205 = new class_2400("crit");
	public static final class_2400 field_11208 = new class_2400("enchanted_hit");
	public static final class_2400 field_11240 = new class_2400("flame");
	public static final class_2400 field_11201 = new class_2400("heart");
	public static final class_2400 field_11207 = new class_2400("end_rod");
	public static final class_2400 field_11220 = new class_2400("totem_of_undying");
}
