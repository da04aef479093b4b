// Stand-in for Minecraft's MatrixStack (class_4587): a stack of joml matrices.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Locale;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public class class_4587 {
	private final Deque<class_4665> stack = new ArrayDeque<>();

	public class_4587() { stack.push(new class_4665(new Matrix4f())); }
	public void method_22903() { stack.push(new class_4665(new Matrix4f(stack.peek().matrix))); }
	public void method_22909() { stack.pop(); }
	public void method_46416(float x, float y, float z) { stack.peek().matrix.translate(x, y, z); }
	public void method_22904(double x, double y, double z) { method_46416((float) x, (float) y, (float) z); }
	public void method_22905(float x, float y, float z) { stack.peek().matrix.scale(x, y, z); }
	public void method_22907(Quaternionf rotation) { stack.peek().matrix.rotate(rotation); }
	public class_4665 method_23760() { return stack.peek(); }
	public int depth() { return stack.size(); }

	/** The top matrix as translation, scale and rotation, for the client's prints. */
	public String describe() {
		Matrix4f m = stack.peek().matrix;
		Quaternionf q = new Matrix4f(m).normalize3x3().getNormalizedRotation(new Quaternionf());
		return String.format(Locale.ROOT, "translate (%.3f, %.3f, %.3f) scale %.3f rotation (%.3f, %.3f, %.3f, %.3f)", m.m30(), m.m31(), m.m32(), m.getScale(new Vector3f()).x, q.x, q.y, q.z, q.w);
	}

	/**
	 * Entries hold only the position matrix, without the normal matrix Minecraft's entries carry.
	 */
	public static final class class_4665 {
		private final Matrix4f matrix;

		class_4665(Matrix4f matrix) { this.matrix = matrix; }
		public Matrix4f method_23761() { return matrix; }
	}
}
