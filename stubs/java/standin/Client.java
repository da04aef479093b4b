// Stand-in for the game's launcher with Fabric Loader: hands the mod's mixin configs to the real Mixin library, loads Minecraft's stand-in and the mod through a class loader that weaves them, and plays a session.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.io.StringReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class Client {
	/** Mixin allows one transformer a JVM; each start gets a new weaving loader, so new copies of every class. */
	private static IMixinTransformer transformer;
	/** Classes of the running start that the mixins changed. */
	public static final Set<String> MIXED = new TreeSet<>();
	/** fabric.mod.json, read once. */
	private static JsonObject mod;

	/** Usage: standin.Client [SESSION_FILE]; the script comes from standard input without one. */
	public static void main(String[] args) throws Exception {
		Path dir = Path.of(System.getProperty("standin.gameDir", "run"));
		try (Reader in = args.length > 0 ? Files.newBufferedReader(Path.of(args[0])) : new InputStreamReader(System.in)) {
			play(dir, in, System.out);
		}
	}

	/** Starts the game with its folder at dir, plays the script and returns what the client printed. */
	public static String run(Path dir, String script) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		play(dir, new StringReader(script), new PrintStream(out, true, StandardCharsets.UTF_8));
		return out.toString(StandardCharsets.UTF_8);
	}

	static synchronized void play(Path dir, Reader script, PrintStream out) throws Exception {
		if (transformer == null) {
			mod = JsonParser.parseReader(new InputStreamReader(Client.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)).getAsJsonObject();
			MixinBootstrap.init();
			for (JsonElement config : mod.getAsJsonArray("mixins")) Mixins.addConfiguration(config.getAsString());
			MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
			Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
			gotoPhase.setAccessible(true);
			gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
			transformer = MixinHost.transformer();
		}
		MIXED.clear();
		new Weaver().loadClass("standin.Session").getMethod("play", JsonObject.class, Path.class, Reader.class, PrintStream.class).invoke(null, mod, dir, script, out);
	}

	private static final class Weaver extends ClassLoader {
		Weaver() { super(Client.class.getClassLoader()); }

		@Override
		protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
			synchronized (getClassLoadingLock(name)) {
				Class<?> c = findLoadedClass(name);
				if (c != null) return c;
				if (!woven(name)) return super.loadClass(name, resolve);
				try {
					byte[] raw = MixinHost.bytes(name), bytes = transformer.transformClassBytes(name, name, raw);
					if (bytes == null) throw new ClassNotFoundException(name);
					if (raw != null && !Arrays.equals(raw, bytes)) MIXED.add(name);
					return defineClass(name, bytes, 0, bytes.length);
				} catch (java.io.IOException e) {
					throw new ClassNotFoundException(name, e);
				}
			}
		}

		/** The project's own classes (Minecraft's and Fabric's stand-in, the mod, the session) and Mixin's generated ones; never the mixins themselves nor the launcher. */
		private boolean woven(String name) {
			if (name.startsWith("org.spongepowered.asm.synthetic.")) return true;
			if (name.startsWith("pl.lorvelix.xvisuals.mixin.") || name.startsWith("standin.Client") || name.startsWith("standin.MixinHost")) return false;
			URL url = getParent().getResource(name.replace('.', '/') + ".class");
			return url != null && url.getProtocol().equals("file");
		}
	}
}
