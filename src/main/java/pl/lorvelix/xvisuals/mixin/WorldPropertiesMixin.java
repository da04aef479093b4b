/*
 * Cancels getTimeOfDay on the client world's properties and returns the fixed time for the
 * configured timeMode. TIMES[0] is -1, so mode 0 leaves the vanilla time.
 */
package pl.lorvelix.xvisuals.mixin;

import net.minecraft.class_638;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import pl.lorvelix.xvisuals.Config;

@Mixin(class_638.class_5271.class)
public class WorldPropertiesMixin {
	@Inject(method = "getTimeOfDay", at = @At("HEAD"), cancellable = true)
	private void xvisuals$time(CallbackInfoReturnable<Long> cir) {
		// Modulo so a corrupted/hand-edited timeMode can never read outside TIMES.
		long time = Config.TIMES[Math.floorMod(Config.getInstance().timeMode, Config.TIMES.length)];
		// With timeMode 3 the result is 18000. With a stored -1, floorMod gives 4, which returns
		// 23200.
		if (time >= 0) {
			cir.setReturnValue(time);
		}
	}
}
