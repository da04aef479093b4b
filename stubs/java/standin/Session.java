// Stand-in for the game client's loop: sets up the world, starts the mod's client entrypoint as Fabric Loader does, and plays the session script, one player action a line.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.BufferedReader;
import java.io.PrintStream;
import java.io.Reader;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import javax.imageio.ImageIO;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.*;
import org.joml.Vector3f;
import org.lwjgl.glfw.GLFW;

public final class Session {
	private static final int WIDTH = 480, HEIGHT = 270, LIGHT = 0xF000F0;
	private final PrintStream out;
	private final class_310 client = new class_310(WIDTH, HEIGHT);
	private final class_638 world = new class_638();
	private final class_746 player = new class_746(world);
	private final class_759 heldItemRenderer = new class_759();
	private final List<Object> seen = new ArrayList<>();
	private int mouseX, mouseY;

	private record Context(class_4184 camera, class_4587 matrixStack, class_4597 consumers, class_638 world) implements WorldRenderContext {}

	private Session(PrintStream out) {
		this.out = out;
		client.field_1687 = world;
		client.field_1724 = player;
		player.x = 0.5;
		player.y = 64;
		player.z = 0.5;
		player.onGround = true;
		world.entities.add(player);
	}

	public static void play(JsonObject mod, Path dir, Reader script, PrintStream out) throws Exception {
		FabricLoader.gameDir = dir;
		FabricLoader.VERSIONS.put(mod.get("id").getAsString(), mod.get("version").getAsString());
		Session session = new Session(out);
		for (JsonElement entry : mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
			((ClientModInitializer) Class.forName(entry.getAsString(), true, Session.class.getClassLoader()).getConstructor().newInstance()).onInitializeClient();
			out.println("[client] initialised " + entry.getAsString());
		}
		BufferedReader in = new BufferedReader(script);
		for (String line; (line = in.readLine()) != null; ) {
			line = line.strip();
			if (!line.isEmpty() && !line.startsWith("#")) session.act(line.split("\\s+"));
		}
		ClientLifecycleEvents.CLIENT_STOPPING.invoker().onClientStopping(session.client);
		out.println("[client] stopped; mixins applied to " + Client.MIXED);
	}

	private void act(String[] a) throws Exception {
		class_437 screen = client.field_1755;
		switch (a[0]) {
			case "tick" -> {
				for (int i = a.length > 1 ? Integer.parseInt(a[1]) : 1; i > 0; i--) tick();
			}
			case "wait" -> Thread.sleep(Long.parseLong(a[1]));
			case "key" -> key(code(a[1]));
			case "bind" -> class_304.ALL.stream().filter(k -> k.name.equals(a[1])).findFirst().orElseThrow().code = code(a[2]);
			case "click" -> {
				press(num(a[1]), num(a[2]), button(a, 3));
				release(num(a[1]), num(a[2]), button(a, 3));
			}
			case "drag" -> {
				int b = button(a, 5);
				double x1 = num(a[1]), y1 = num(a[2]), x2 = num(a[3]), y2 = num(a[4]);
				press(x1, y1, b);
				// A drag arrives as four even steps, each with a quarter of the total delta. From
				// x 0 to 100 the screen sees 25, 50, 75 and 100 with a deltaX of 25, where the
				// game sends one event for each real mouse move.
				for (int i = 1; i <= 4; i++) {
					mouseX = (int) (x1 + (x2 - x1) * i / 4);
					mouseY = (int) (y1 + (y2 - y1) * i / 4);
					if (client.field_1755 != null) client.field_1755.method_25403(mouseX, mouseY, b, (x2 - x1) / 4, (y2 - y1) / 4);
				}
				release(x2, y2, b);
			}
			case "scroll" -> screen.method_25401(num(a[1]), num(a[2]), 0, num(a[3]));
			case "chat" -> client.method_1507(new class_408(""));
			case "title" -> client.method_1507(new class_442());
			case "close" -> screen.method_25419();
			case "spawn" -> {
				class_1297 e = switch (a[1]) {
					case "zombie" -> new class_1642(world, a[2]);
					case "item" -> new class_1542(world, a[2]);
					case "arrow" -> new class_1665(world, a[2]);
					default -> throw new IllegalArgumentException("Unknown entity: " + a[1]);
				};
				e.x = num(a[3]);
				e.y = num(a[4]);
				e.z = num(a[5]);
				world.entities.add(e);
			}
			case "block" -> world.blocks.add(new class_2338(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3])));
			case "hold" -> {
				player.mainHand = new class_1799(item(a[1]));
				player.useTicks = -1;
			}
			case "use" -> {
				player.useTicks = 0;
				for (int i = Integer.parseInt(a[1]); i > 0; i--) tick();
			}
			case "look" -> {
				player.yaw = (float) num(a[1]);
				player.pitch = (float) num(a[2]);
			}
			case "attack" -> {
				class_1297 target = world.entities.stream().filter(e -> e.name.equals(a[1])).findFirst().orElseThrow();
				// The server's answer to a bare-handed hit: one point of damage.
				if (AttackEntityCallback.EVENT.invoker().interact(player, world, class_1268.field_5808, target, null) == class_1269.field_5811 && target instanceof class_1309 living) {
					living.health = Math.max(0, living.health - 1);
				}
				player.swingHand(class_1268.field_5808);
			}
			case "swing" -> player.swingHand(class_1268.field_5808);
			case "jump" -> {
				if (player.onGround) {
					player.onGround = false;
					player.velocity = new class_243(0, a.length > 1 ? num(a[1]) : 0.42, 0);
				}
			}
			case "fire" -> player.fireTicks = 100;
			case "totem" -> client.method_1562().onEntityStatus(new class_2663(player, (byte) 35));
			case "effect" -> player.effects.put(a[1], new class_1293(() -> new class_1291(a[1]), Integer.parseInt(a[2]) * 20, a.length > 3 ? Integer.parseInt(a[3]) : 0));
			case "screenshot" -> {
				ImageIO.write(frame().image, "png", Path.of(a[1]).toFile());
				out.println("[client] screenshot " + a[1]);
			}
			case "print" -> print(a[1]);
			default -> throw new IllegalArgumentException("Unknown action: " + String.join(" ", a));
		}
	}

	private static double num(String s) { return Double.parseDouble(s); }
	private static int button(String[] a, int i) { return a.length > i ? Integer.parseInt(a[i]) : 0; }

	private static int code(String name) {
		return switch (name) {
			case "RIGHT_SHIFT" -> GLFW.GLFW_KEY_RIGHT_SHIFT;
			case "ESCAPE" -> GLFW.GLFW_KEY_ESCAPE;
			case "ENTER" -> GLFW.GLFW_KEY_ENTER;
			// Other names become their first letter, upper-cased, which matches the GLFW code for
			// letters ('e' gives 69, GLFW_KEY_E); "F3" would give the code of F.
			default -> name.toUpperCase(Locale.ROOT).charAt(0);
		};
	}

	private static class_1792 item(String id) throws IllegalAccessException {
		for (Field f : class_1802.class.getFields()) {
			class_1792 item = (class_1792) f.get(null);
			if (item.id.equals(id) || item.id.endsWith("_" + id)) return item;
		}
		throw new IllegalArgumentException("Unknown item: " + id);
	}

	private void tick() {
		world.time++;
		world.properties.timeOfDay++;
		world.entities.forEach(e -> e.field_6012++);
		// Only the player moves here; spawned entities keep their position and only age.
		if (!player.onGround) {
			// Position moves by the old velocity before gravity and drag, as in Minecraft: a 0.42
			// jump reaches y 64.42, then velocity (0.42 - 0.08) * 0.98 = 0.3332 and y 64.7532 on
			// the next tick.
			player.y += player.velocity.field_1351;
			player.velocity = new class_243(0, (player.velocity.field_1351 - 0.08) * 0.98, 0);
			// The ground is a flat floor at y 64, so blocks added by the block action never stop a
			// fall.
			if (player.y <= 64) {
				player.y = 64;
				player.onGround = true;
				player.velocity = class_243.field_1353;
			}
		}
		// A swing always lasts six ticks here; Minecraft shortens it under Haste and lengthens it
		// under Mining Fatigue.
		if (player.swingTicks >= 0 && ++player.swingTicks >= 6) player.swingTicks = -1;
		if (player.useTicks >= 0) player.useTicks++;
		if (player.fireTicks > 0) player.fireTicks--;
		player.effects.values().removeIf(e -> --e.duration <= 0);
		client.field_1773.tick();
		ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
	}

	/** With a screen open the key goes to it; otherwise to the key bindings on that key. */
	private void key(int code) {
		if (client.field_1755 != null) client.field_1755.method_25404(code, 0, 0);
		else class_304.ALL.stream().filter(k -> k.code == code).forEach(k -> k.timesPressed++);
	}

	private void press(double x, double y, int button) {
		mouseX = (int) x;
		mouseY = (int) y;
		class_437 s = client.field_1755;
		if (s != null && s.allowMouseClick.invoker().allowMouseClick(s, x, y, button)) s.method_25402(x, y, button);
	}

	private void release(double x, double y, int button) {
		if (client.field_1755 != null) client.field_1755.method_25406(x, y, button);
	}

	/** One frame: world events, first-person hand, fire overlay, HUD, floating item, then the screen. */
	private class_332 frame() {
		seen.clear();
		class_759.SEEN.clear();
		class_4603.SEEN.clear();
		class_757.SEEN.clear();
		class_332 ctx = new class_332(WIDTH, HEIGHT, 2);
		// The world itself is not rendered; two flat fills stand in for sky and ground behind the
		// mod's drawing.
		ctx.method_25294(0, 0, WIDTH, HEIGHT / 2, 0xFF8DB6E8);
		ctx.method_25294(0, HEIGHT / 2, WIDTH, HEIGHT, 0xFF5B8C3E);
		class_4184 camera = new class_4184(player.method_33571());
		WorldRenderEvents.AFTER_TRANSLUCENT.invoker().afterTranslucent(new Context(camera, new class_4587(), recorder("AFTER_TRANSLUCENT", camera), world));
		passes("AFTER_TRANSLUCENT");
		WorldRenderEvents.LAST.invoker().onLast(new Context(camera, new class_4587(), recorder("LAST", camera), world));
		passes("LAST");
		class_4587 matrices = new class_4587();
		class_4597 consumers = recorder("hand", camera);
		client.method_22940().method_23003().parent = consumers;
		for (class_1268 hand : class_1268.values()) {
			class_1799 stack = player.method_5998(hand);
			if (hand == class_1268.field_5808 || !stack.method_7960()) {
				heldItemRenderer.renderFirstPersonItem(player, 0, player.pitch, hand, hand == player.swingingHand ? player.method_6055(0) : 0, stack, 0, matrices, consumers, LIGHT);
			}
		}
		class_4603.method_23067(client, matrices, consumers);
		seen.add("world matrix stack depth " + matrices.depth());
		HudRenderCallback.EVENT.invoker().onHudRender(ctx, new class_9779() {});
		client.field_1773.renderFloatingItem(ctx, 0);
		seen.add("gui matrix stack depth " + ctx.method_51448().depth());
		class_437 screen = client.field_1755;
		if (screen != null) {
			screen.method_25394(ctx, mouseX, mouseY, 0);
			screen.afterRender.invoker().afterRender(screen, ctx, mouseX, mouseY, 0);
		}
		return ctx;
	}

	private void passes(String event) {
		class_279.RENDERED.forEach(p -> seen.add(event + " " + p));
		class_279.RENDERED.clear();
	}

	/** Records the vertices drawn in one render event, in world coordinates. */
	private class_4597 recorder(String event, class_4184 camera) {
		return layer -> {
			List<Vector3f> points = new ArrayList<>();
			List<Integer> colors = new ArrayList<>();
			class_243 c = camera.method_19326();
			seen.add(new Object() {
				@Override
				public String toString() {
					if (points.isEmpty()) return event + " " + layer.name() + ": nothing";
					Vector3f min = new Vector3f(Float.MAX_VALUE), max = new Vector3f(-Float.MAX_VALUE);
					points.forEach(p -> { min.min(p); max.max(p); });
					return String.format(Locale.ROOT, "%s %s: %d vertices, colour #%08X, x %.2f..%.2f y %.2f..%.2f z %.2f..%.2f, from %s to %s", event, layer.name(), points.size(),
							colors.isEmpty() ? 0 : colors.get(0), min.x, max.x, min.y, max.y, min.z, max.z, text(points.get(0)), text(points.get(points.size() - 1)));
				}
			});
			return new class_4588() {
				@Override
				public class_4588 method_56824(class_4587.class_4665 entry, float x, float y, float z) {
					points.add(entry.method_23761().transformPosition(x, y, z, new Vector3f()).add((float) c.field_1352, (float) c.field_1351, (float) c.field_1350));
					return this;
				}

				@Override public class_4588 method_39415(int argb) { colors.add(argb); return this; }
				@Override public class_4588 method_60831(class_4587.class_4665 entry, float x, float y, float z) { return this; }
			};
		};
	}

	private static String text(Vector3f p) { return String.format(Locale.ROOT, "(%.2f, %.2f, %.2f)", p.x, p.y, p.z); }

	private void print(String what) {
		class_332 ctx = frame();
		switch (what) {
			case "world" -> {
				out.println("time of day " + world.method_8532());
				seen.stream().filter(s -> !s.toString().startsWith("hand") && !s.toString().contains("depth")).forEach(out::println);
			}
			case "hand" -> class_759.SEEN.forEach(out::println);
			case "overlay" -> {
				class_4603.SEEN.forEach(out::println);
				class_757.SEEN.forEach(out::println);
				seen.stream().filter(s -> s.toString().contains("depth")).forEach(out::println);
			}
			case "outline" -> {
				for (class_1297 e : world.method_18112()) {
					out.printf("%s outline %s colour #%06X%n", e.name, client.hasOutline(e), e.getTeamColorValue() & 0xFFFFFF);
				}
			}
			case "particles" -> {
				Map<String, Integer> kinds = new TreeMap<>();
				world.particles.forEach(p -> kinds.merge(p.split(" ")[0], 1, Integer::sum));
				out.println("particles " + kinds);
				if (!world.particles.isEmpty()) out.println("first " + world.particles.get(0));
				world.particles.clear();
			}
			case "time" -> out.println("time of day " + world.method_8532());
			case "text" -> ctx.texts.forEach(out::println);
			case "screen" -> {
				class_437 s = client.field_1755;
				out.println("screen " + (s == null ? "none" : s.getClass().getSimpleName()) + (s instanceof class_408 chat ? " clicks " + chat.clicks : ""));
			}
			default -> throw new IllegalArgumentException("Nothing to print as " + what);
		}
	}
}
