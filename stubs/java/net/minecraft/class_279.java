// Stand-in for Minecraft's PostEffectProcessor (class_279): records each pass and the uniforms handed to it.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_279 {
	public static final List<String> RENDERED = new ArrayList<>();
	private final class_2960 id;
	private final Map<String, Float> uniforms = new LinkedHashMap<>();

	class_279(class_2960 id) { this.id = id; }
	public void method_57799(String name, float value) { uniforms.put(name, value); }
	public void method_1258(class_276 target, class_9922 allocator) { RENDERED.add("post " + id + " " + uniforms); }
}
