// Stand-in for Minecraft's StatusEffect (class_1291).
package net.minecraft;

public record class_1291(String name) {
	public class_2561 method_5560() { return class_2561.method_43470(name); }
}
