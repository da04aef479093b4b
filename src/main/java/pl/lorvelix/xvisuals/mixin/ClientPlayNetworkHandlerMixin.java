/*
 * Spawns a burst of sparks at the centre of an entity's box when the client handles an
 * entity-status packet with status 35. It is injected at the tail, so vanilla's own totem effect
 * runs first.
 */
package pl.lorvelix.xvisuals.mixin;

import net.minecraft.class_1297;
import net.minecraft.class_2663;
import net.minecraft.class_310;
import net.minecraft.class_634;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import pl.lorvelix.xvisuals.Config;
import pl.lorvelix.xvisuals.grading.ParticleEffects;

/** Totem pop: a burst of the hit kind beside the vanilla effect. */
@Mixin(class_634.class)
public class ClientPlayNetworkHandlerMixin {
	/**
	 * Status 35 is the totem of undying popping.
	 */
	@Inject(method = "onEntityStatus", at = @At("TAIL"))
	private void xvisuals$totemPop(class_2663 packet, CallbackInfo ci) {
		class_310 client = class_310.method_1551();
		// Skips other statuses and skips when the totemPop option is off. It also skips before a
		// client world exists, because the entity lookup below needs that world.
		if (packet.method_11470() != 35 || !Config.getInstance().totemPop || client.field_1687 == null) {
			return;
		}
		class_1297 entity = packet.method_11469(client.field_1687);
		if (entity != null) {
			ParticleEffects.spawnSparks(entity.method_5829().method_1005());
		}
	}
}
