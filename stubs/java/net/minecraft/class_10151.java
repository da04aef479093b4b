// Stand-in for Minecraft's ShaderLoader (class_10151): finds a post effect among the resources; the shaders themselves need a graphics card.
package net.minecraft;

import java.util.Set;

public class class_10151 {
	public class_279 method_62941(class_2960 id, Set<class_2960> targets) {
		String file = "assets/" + id.namespace() + "/post_effect/" + id.path() + ".json";
		return getClass().getClassLoader().getResource(file) == null ? null : new class_279(id);
	}
}
