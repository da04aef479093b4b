// Stand-in for Minecraft's MutableText (class_5250): literal text with a style and appended siblings.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.UnaryOperator;

public class class_5250 implements class_2561 {
	private final String text;
	private class_2583 style = class_2583.EMPTY;
	private final List<class_2561> siblings = new ArrayList<>();

	class_5250(String text) { this.text = text; }
	public class_5250 method_27694(UnaryOperator<class_2583> f) { style = f.apply(style); return this; }
	public class_5250 method_10852(class_2561 text) { siblings.add(text); return this; }
	public String getString() { StringBuilder b = new StringBuilder(); visit(class_2583.EMPTY, (s, t) -> b.append(t)); return b.toString(); }

	/** Each run of text with its style, a sibling inheriting what its own style leaves unset. */
	void visit(class_2583 parent, BiConsumer<class_2583, String> out) {
		class_2583 own = style.withParent(parent);
		out.accept(own, text);
		for (class_2561 t : siblings) ((class_5250) t).visit(own, out);
	}
}
