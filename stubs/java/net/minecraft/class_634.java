// Stand-in for Minecraft's ClientPlayNetworkHandler (class_634): the totem pop of entity status 35.
package net.minecraft;

public class class_634 {
	public void onEntityStatus(class_2663 packet) {
		class_310 client = class_310.method_1551();
		class_1297 entity = packet.method_11469(client.field_1687);
		if (packet.method_11470() != 35) return;
		for (int i = 0; i < 30; i++) {
			client.field_1687.method_8406(class_2398.field_11220, entity.x, entity.y + 1, entity.z, 0, 0.3, 0);
		}
		if (entity == client.field_1724) client.field_1773.method_3189(new class_1799(class_1802.field_8288));
	}
}
