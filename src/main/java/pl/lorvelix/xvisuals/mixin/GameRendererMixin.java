/*
 * Wraps renderFloatingItem in a matrix push at HEAD and a pop at RETURN. When smallTotem is on,
 * the item is scaled about the screen centre by a factor taken from totemSize.
 */
package pl.lorvelix.xvisuals.mixin;

import net.minecraft.class_332;
import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import pl.lorvelix.xvisuals.Config;

/** Scales the floating item animation about the screen centre when smallTotem is on. */
@Mixin(class_757.class)
public class GameRendererMixin {
	@Inject(method = "renderFloatingItem", at = @At("HEAD"))
	private void xvisuals$totemPush(class_332 ctx, float tickDelta, CallbackInfo ci) {
		// The push happens before the smallTotem check so the RETURN pop always has a matching
		// push, even with the option off.
		ctx.method_51448().method_22903();
		if (!Config.getInstance().smallTotem) {
			return;
		}

		float scale = 0.25f + Config.getInstance().totemSize * 0.75f; // 0.45 → ≈0.59
		float centerX = ctx.method_51421() / 2.0f;
		float centerY = ctx.method_51443() / 2.0f;
		// Translating to the centre, scaling, then translating back scales about the centre. For
		// example, with width 400 and scale 0.5875, x 0 maps to 200 - 200 × 0.5875 = 82.5.
		ctx.method_51448().method_46416(centerX, centerY, 0.0f);
		ctx.method_51448().method_22905(scale, scale, 1.0f);
		ctx.method_51448().method_46416(-centerX, -centerY, 0.0f);
	}

	@Inject(method = "renderFloatingItem", at = @At("RETURN"))
	private void xvisuals$totemPop(class_332 ctx, float tickDelta, CallbackInfo ci) {
		ctx.method_51448().method_22909();
	}
}
