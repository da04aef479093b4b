// Stand-in for Minecraft's ClientWorld (class_638): its entities and its properties' time of day.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_638 extends class_1937 {
	public final List<class_1297> entities = new ArrayList<>();
	public final class_5271 properties = new class_5271();

	public Iterable<class_1297> method_18112() { return entities; }
	public long method_8532() { return properties.getTimeOfDay(); }

	public static class class_5271 {
		public long timeOfDay;
		public long getTimeOfDay() { return timeOfDay; }
	}
}
