/*
 * Makes hasOutline return true for the client's own player when selfGlow is on, for entities
 * TrajectoryRenderer flags, and for items or arrows with their glow option on that pass
 * TargetCache.isTargetable. In every other case vanilla decides.
 */
package pl.lorvelix.xvisuals.mixin;

import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1665;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import pl.lorvelix.xvisuals.Config;
import pl.lorvelix.xvisuals.grading.TargetCache;
import pl.lorvelix.xvisuals.grading.TrajectoryRenderer;

/** Routes the vanilla entity outline for the entities flagged by the enabled glow options. */
@Mixin(class_310.class)
public class MinecraftClientMixin {
	@Inject(method = "hasOutline", at = @At("HEAD"), cancellable = true)
	private void xvisuals$outline(class_1297 entity, CallbackInfoReturnable<Boolean> cir) {
		Config config = Config.getInstance();
		class_310 client = (class_310) (Object) this;
		boolean player = config.selfGlow && entity == client.field_1724;
		boolean outlined = (config.itemGlow && entity instanceof class_1542)
				|| (config.arrowGlow && entity instanceof class_1665);
		// Only a true result is ever forced, so these checks can add outlines but never remove
		// vanilla ones. Items and arrows also need isTargetable here, although EntityMixin
		// recolours them without that check.
		if (player) {
			cir.setReturnValue(true);
		} else if (TrajectoryRenderer.isTrajectoryEntity(entity)) {
			cir.setReturnValue(true);
		} else if (outlined && TargetCache.isTargetable(client, entity)) {
			cir.setReturnValue(true);
		}
	}
}
