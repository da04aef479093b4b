/*
 * Brackets renderFireOverlay with a matrix push and pop. When smallFire is on, it translates the
 * overlay by -0.32 on the second axis in between.
 */
package pl.lorvelix.xvisuals.mixin;

import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4603;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import pl.lorvelix.xvisuals.Config;

/** Shifts the fire overlay down when smallFire is on. */
@Mixin(class_4603.class)
public class InGameOverlayRendererMixin {
	@Inject(method = "renderFireOverlay", at = @At("HEAD"))
	private static void xvisuals$firePush(class_4587 matrices, class_4597 vertexConsumers, CallbackInfo ci) {
		// The push is unconditional so the pop at RETURN stays balanced whether or not smallFire
		// is set.
		matrices.method_22903();
		if (Config.getInstance().smallFire) {
			matrices.method_22904(0.0, -0.32, 0.0);
		}
	}

	@Inject(method = "renderFireOverlay", at = @At("RETURN"))
	private static void xvisuals$firePop(class_4587 matrices, class_4597 vertexConsumers, CallbackInfo ci) {
		matrices.method_22909();
	}
}
