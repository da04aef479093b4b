// Stand-in for Minecraft's ObjectAllocator (class_9922).
package net.minecraft;

public interface class_9922 {
	class_9922 field_52741 = new class_9922() {};
}
