// Stand-in for Minecraft's SimpleParticleType (class_2400), named by its registry id.
package net.minecraft;

public record class_2400(String id) implements class_2394 {
	@Override public String toString() { return id; }
}
