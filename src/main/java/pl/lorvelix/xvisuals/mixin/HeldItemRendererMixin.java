package pl.lorvelix.xvisuals.mixin;

import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4618;
import net.minecraft.class_742;
import net.minecraft.class_759;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import pl.lorvelix.xvisuals.Config;
import pl.lorvelix.xvisuals.grading.SwordSpin;

/** View model offset and scale, sword spin, smooth swing and hand glow on the first-person item. */
@Mixin(class_759.class)
public class HeldItemRendererMixin {
	/**
	 * The third float argument is swingProgress.
	 */
	@ModifyVariable(method = "renderFirstPersonItem", at = @At("HEAD"), ordinal = 2, argsOnly = true)
	private float xvisuals$smoothSwing(float swingProgress) {
		return Config.getInstance().smoothSwing ? SwordSpin.smoothSwing(swingProgress) : swingProgress;
	}

	@ModifyVariable(method = "renderFirstPersonItem", at = @At("HEAD"), argsOnly = true)
	private class_4597 xvisuals$handGlow(class_4597 vertexConsumers) {
		if (!Config.getInstance().handGlow) {
			return vertexConsumers;
		}
		class_4618 outline = class_310.method_1551().method_22940().method_23003();
		int accent = Config.getInstance().getAccentColor();
		outline.method_23286(accent >> 16 & 0xFF, accent >> 8 & 0xFF, accent & 0xFF, 255);
		return outline;
	}

	/**
	 * The offset goes in view space, before vanilla places the hand; the RETURN pop matches this
	 * push.
	 */
	@Inject(method = "renderFirstPersonItem", at = @At("HEAD"))
	private void xvisuals$offset(class_742 player, float tickDelta, float pitch, class_1268 hand, float swingProgress, class_1799 item,
			float equipProgress, class_4587 matrices, class_4597 vertexConsumers, int light, CallbackInfo ci) {
		matrices.method_22903();
		Config config = Config.getInstance();
		// Mirrored for the off hand, which is drawn on the other side.
		float side = hand == class_1268.field_5808 ? 1f : -1f;
		matrices.method_46416(side * config.getViewModelX(), config.getViewModelY(), config.getViewModelZ());
	}

	/** Scale and spin about the item itself, after vanilla has placed it. */
	@Inject(method = "renderFirstPersonItem", at = @At(value = "INVOKE",
			target = "Lnet/minecraft/class_759;renderItem(Lnet/minecraft/class_1309;Lnet/minecraft/class_1799;Lnet/minecraft/class_811;ZLnet/minecraft/class_4587;Lnet/minecraft/class_4597;I)V"))
	private void xvisuals$scaleAndSpin(class_742 player, float tickDelta, float pitch, class_1268 hand, float swingProgress, class_1799 item,
			float equipProgress, class_4587 matrices, class_4597 vertexConsumers, int light, CallbackInfo ci) {
		float scale = Config.getInstance().getViewModelScale();
		matrices.method_22905(scale, scale, scale);
		SwordSpin.apply(matrices, hand, player.field_6012, tickDelta);
	}

	@Inject(method = "renderFirstPersonItem", at = @At("RETURN"))
	private void xvisuals$pop(class_742 player, float tickDelta, float pitch, class_1268 hand, float swingProgress, class_1799 item,
			float equipProgress, class_4587 matrices, class_4597 vertexConsumers, int light, CallbackInfo ci) {
		matrices.method_22909();
	}
}
