/*
 * Cancels getTeamColorValue and returns the config accent colour when an entity matches an enabled
 * glow option or is flagged by TrajectoryRenderer. Otherwise the vanilla value is returned.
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
import pl.lorvelix.xvisuals.grading.TrajectoryRenderer;

/** Forces the accent outline colour for entities picked by the enabled glow options. */
@Mixin(class_1297.class)
public class EntityMixin {
	@Inject(method = "getTeamColorValue", at = @At("HEAD"), cancellable = true)
	private void xvisuals$glowColor(CallbackInfoReturnable<Integer> cir) {
		Config config = Config.getInstance();
		class_1297 self = (class_1297) (Object) this;
		// The trajectory check ignores every config flag. With rainbow on, getAccentColor reads
		// the clock, so the outline colour shifts between calls.
		if ((config.itemGlow && self instanceof class_1542)
				|| (config.arrowGlow && self instanceof class_1665)
				|| (config.selfGlow && self == class_310.method_1551().field_1724)
				|| TrajectoryRenderer.isTrajectoryEntity(self)) {
			cir.setReturnValue(config.getAccentColor());
		}
	}
}
