// Stand-in for Minecraft's LivingEntity (class_1309): health, status effects, held items, item use, swing and sight.
package net.minecraft;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_1309 extends class_1297 {
	public float health = 20, maxHealth = 20;
	public final Map<String, class_1293> effects = new LinkedHashMap<>();
	public class_1799 mainHand = class_1799.field_8037, offHand = class_1799.field_8037;
	/** Ticks of item use so far, -1 when no item is in use; ticks of the swing, -1 when not swinging. */
	public int useTicks = -1, swingTicks = -1;

	public class_1309(class_1937 world, String name, double width, double height) { super(world, name, width, height); }

	public float method_6032() { return health; }
	public float method_6063() { return maxHealth; }
	public Collection<class_1293> method_6026() { return effects.values(); }
	public class_1799 method_6047() { return mainHand; }
	public class_1799 method_5998(class_1268 hand) { return hand == class_1268.field_5808 ? mainHand : offHand; }
	public boolean method_6115() { return useTicks >= 0; }
	public int method_6048() { return Math.max(useTicks, 0); }
	public boolean method_6057(class_1297 e) { return world.clear(method_33571(), e.method_33571()); }
	public float method_6055(float tickDelta) { return swingTicks < 0 ? 0 : (swingTicks + tickDelta) / 6.0F; }
}
