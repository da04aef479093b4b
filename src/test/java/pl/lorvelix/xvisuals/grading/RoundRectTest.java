/*
 * Draws a 20×10 rectangle with radius 4, red at the top and blue at the bottom. It checks that the
 * corners stay transparent, that the middle of the top and bottom rows takes the exact end
 * colours, and that the left edge is opaque.
 */
package pl.lorvelix.xvisuals.grading;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.class_332;
import org.junit.jupiter.api.Test;

class RoundRectTest {
	@Test
	void cornersAreLeftOutAndTheColoursMeetTheirEnds() {
		class_332 ctx = new class_332(20, 10, 1);
		RoundRect.drawRoundRect(ctx, 0, 0, 20, 10, 4, 0xFFFF0000, 0xFF0000FF);
		assertEquals(0, ctx.image.getRGB(0, 0));
		assertEquals(0, ctx.image.getRGB(19, 9));
		assertEquals(0xFFFF0000, ctx.image.getRGB(10, 0));
		assertEquals(0xFF0000FF, ctx.image.getRGB(10, 9));
		assertEquals(0xFF, ctx.image.getRGB(0, 5) >>> 24);
	}
}
