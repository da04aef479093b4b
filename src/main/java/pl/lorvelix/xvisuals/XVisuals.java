/*
 * Client entry point that loads the config, starts StatsReporter, registers ScreenBanner, creates
 * four key bindings and hooks the Fabric events to the grading renderers and HUD. After that, all
 * of its runtime work happens in callbacks. Each client tick ends in onClientTick, which polls the
 * keys, forwards music commands to MediaTracker and watches the player's ground state for
 * take-offs. The wasOnGround field carries that state from one tick to the next.
 */
package pl.lorvelix.xvisuals;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenMouseEvents;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.minecraft.class_1269;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_408;
import net.minecraft.class_746;

import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import pl.lorvelix.xvisuals.grading.ConfigScreen;
import pl.lorvelix.xvisuals.grading.HudRenderer;
import pl.lorvelix.xvisuals.grading.MediaTracker;
import pl.lorvelix.xvisuals.grading.ParticleEffects;
import pl.lorvelix.xvisuals.grading.ScreenBanner;
import pl.lorvelix.xvisuals.grading.StatsReporter;
import pl.lorvelix.xvisuals.grading.TrajectoryRenderer;
import pl.lorvelix.xvisuals.grading.WorldGrade;

public class XVisuals implements ClientModInitializer {
	public static final String MOD_ID = "xvisuals";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	private static class_304 guiKey;
	private static class_304 musicToggleKey;
	private static class_304 musicNextKey;
	private static class_304 musicPrevKey;
	/**
	 * Ground state from the previous tick. It is reset to true whenever there is no player, so a
	 * jump circle needs a true-to-false change seen while a player exists.
	 */
	private static boolean wasOnGround = true;

	@Override
	public void onInitializeClient() {
		// Runs first so every handler registered below reads the loaded instance rather than the
		// built-in defaults.
		Config.load();
		StatsReporter.start();
		ScreenBanner.register();

		guiKey = registerKey("key.xvisuals.gui", GLFW.GLFW_KEY_RIGHT_SHIFT);
		musicToggleKey = registerKey("key.xvisuals.music_toggle", GLFW.GLFW_KEY_UNKNOWN);
		musicNextKey = registerKey("key.xvisuals.music_next", GLFW.GLFW_KEY_UNKNOWN);
		musicPrevKey = registerKey("key.xvisuals.music_prev", GLFW.GLFW_KEY_UNKNOWN);

		ClientTickEvents.END_CLIENT_TICK.register(XVisuals::onClientTick);
		ClientLifecycleEvents.CLIENT_STOPPING.register(client -> MediaTracker.stop());

		// Hit effect + hand the attacked entity to the HUD.
		AttackEntityCallback.EVENT.register((player, world, hand, entity, hit) -> {
			// Sparks and the HUD hand-off happen only when this world check passes. The callback's
			// result is the same either way.
			if (world.method_8608()) {
				Config config = Config.getInstance();
				if (config.hitStars) {
					ParticleEffects.spawnSparks(entity.method_5829().method_1005());
				}
				HudRenderer.onAttack(entity);
			}
			// Purely cosmetic feature — never alter vanilla interaction results.
			return class_1269.field_5811;
		});

		// In chat, clicks handled by the HUD are not passed on to the screen.
		ScreenEvents.AFTER_INIT.register((client, screen, w, h) -> {
			if (screen instanceof class_408) {
				// The listener returns the negation of handleClick, so a click the HUD consumes
				// cancels the chat screen's own handling. It is registered on each chat screen
				// instance as that screen is initialised.
				ScreenMouseEvents.allowMouseClick(screen).register((s, mx, my, button) -> !HudRenderer.handleClick(mx, my));
			}
		});

		// World-space effects after translucent geometry; the world grade last.
		WorldRenderEvents.AFTER_TRANSLUCENT.register(ParticleEffects::render);
		WorldRenderEvents.AFTER_TRANSLUCENT.register(TrajectoryRenderer::render);
		WorldRenderEvents.LAST.register(WorldGrade::render);
		// HUD overlay.
		HudRenderCallback.EVENT.register(HudRenderer::onHudRender);
	}

	private static class_304 registerKey(String name, int defaultKey) {
		return KeyBindingHelper.registerKeyBinding(new class_304(
				name,
				class_3675.class_307.field_1668,
				defaultKey,
				"category.xvisuals"));
	}

	private static void onClientTick(class_310 client) {
		// Loops until the binding's check returns false, so several presses queued in one tick are
		// all handled. The config screen opens only when field_1755 is null.
		while (guiKey.method_1436()) {
			if (client.field_1755 == null) {
				client.method_1507(new ConfigScreen());
			}
		}

		// Music keys work on the main menu too.
		while (musicToggleKey.method_1436()) {
			MediaTracker.send("toggle");
		}
		while (musicNextKey.method_1436()) {
			MediaTracker.send("next");
		}
		while (musicPrevKey.method_1436()) {
			MediaTracker.send("prev");
		}

		class_746 player = client.field_1724;
		// With no player, ambient particles and jump detection are skipped, but the key handling
		// above still ran.
		if (player == null) {
			wasOnGround = true;
			return;
		}

		// Ambient world particles.
		ParticleEffects.spawnAmbient(client);

		// Jump effect at the position where the player left the ground.
		boolean onGround = player.method_24828();
		// A take-off needs ground contact on the previous tick, none now, and a field_1351
		// velocity component above 0.2, checked before the jumpCircles flag.
		if (wasOnGround && !onGround && player.method_18798().field_1351 > 0.2 && Config.getInstance().jumpCircles) {
			ParticleEffects.addFootprint(player.method_19538());
		}
		// Updated on every tick that has a player, even with jumpCircles off, so turning the
		// option on mid-air cannot match against a stale value.
		wasOnGround = onGround;
	}
}
