// Stand-in for Minecraft's BlockState (class_2680): air or a solid block.
package net.minecraft;

public record class_2680(boolean air) {
	public boolean method_26215() { return air; }
}
