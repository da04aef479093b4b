/*
 * Injects at the start of the client player's swingHand so each swing passes its hand to
 * SwordSpin.triggerSpin before the vanilla body runs. Nothing is cancelled, so vanilla swing
 * behaviour is unchanged.
 */
package pl.lorvelix.xvisuals.mixin;

import net.minecraft.class_1268;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import pl.lorvelix.xvisuals.grading.SwordSpin;

@Mixin(class_746.class)
public class ClientPlayerEntityMixin {
	@Inject(method = "swingHand", at = @At("HEAD"))
	private void xvisuals$onSwing(class_1268 hand, CallbackInfo ci) {
		SwordSpin.triggerSpin(hand);
	}
}
