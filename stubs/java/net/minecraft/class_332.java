// Stand-in for Minecraft's DrawContext (class_332): paints fills, text and textures into an image through Java2D, honouring its matrix stack.
package net.minecraft;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import javax.imageio.ImageIO;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public class class_332 {
	private static final Map<class_2960, BufferedImage> TEXTURES = new HashMap<>();
	private static final Font FONT = new Font(Font.MONOSPACED, Font.PLAIN, 10);
	public final BufferedImage image;
	/** Every text drawn, with where it landed on the screen. */
	public final List<String> texts = new ArrayList<>();
	private final Graphics2D g;
	private final class_4587 matrices = new class_4587();
	private final int width, height, scale;

	public class_332(int width, int height, int scale) {
		this.width = width;
		this.height = height;
		this.scale = scale;
		image = new BufferedImage(width * scale, height * scale, BufferedImage.TYPE_INT_ARGB);
		g = image.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
	}

	public class_4587 method_51448() { return matrices; }
	public int method_51421() { return width; }
	public int method_51443() { return height; }

	private Graphics2D paint(int argb) {
		Matrix4f m = matrices.method_23760().method_23761();
		// Only the 2D part of the top matrix is used, so z translation and depth have no effect
		// here.
		g.setTransform(new AffineTransform(scale * m.m00(), scale * m.m01(), scale * m.m10(), scale * m.m11(), scale * m.m30(), scale * m.m31()));
		g.setColor(new Color(argb, true));
		return g;
	}

	public void method_25294(int x1, int y1, int x2, int y2, int color) {
		paint(color).fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
	}

	/**
	 * The render-layer function is ignored; the image is drawn straight through Java2D.
	 */
	public void method_25290(Function<class_2960, class_1921> layers, class_2960 texture, int x, int y, float u, float v, int w, int h, int textureWidth, int textureHeight) {
		BufferedImage img = TEXTURES.computeIfAbsent(texture, class_332::load);
		int iw = img.getWidth(), ih = img.getHeight();
		paint(-1).drawImage(img, x, y, x + w, y + h, (int) (u * iw / textureWidth), (int) (v * ih / textureHeight),
				Math.max((int) ((u + w) * iw / textureWidth), (int) (u * iw / textureWidth) + 1), Math.max((int) ((v + h) * ih / textureHeight), (int) (v * ih / textureHeight) + 1), null);
	}

	private static BufferedImage load(class_2960 id) {
		try (InputStream in = class_332.class.getClassLoader().getResourceAsStream("assets/" + id.namespace() + "/" + id.path())) {
			return ImageIO.read(in);
		} catch (Exception e) {
			// A texture that cannot be read throws here, where Minecraft draws its missing-texture
			// pattern instead.
			throw new IllegalStateException("Missing texture " + id, e);
		}
	}

	public int method_51433(class_327 font, String text, int x, int y, int color, boolean shadow) {
		return draw(font, text, x, y, color, shadow, false);
	}

	public int method_51439(class_327 font, class_2561 text, int x, int y, int color, boolean shadow) {
		int[] end = {x};
		((class_5250) text).visit(class_2583.EMPTY, (style, run) -> end[0] = draw(font, run, end[0], y, style.color() != null ? style.color() : color, shadow, Boolean.TRUE.equals(style.bold())) - (shadow ? 1 : 0));
		return end[0] + (shadow ? 1 : 0);
	}

	public int method_25303(class_327 font, String text, int x, int y, int color) { return method_51433(font, text, x, y, color, true); }

	private int draw(class_327 font, String text, int x, int y, int color, boolean shadow, boolean bold) {
		// As Minecraft does, a colour with no alpha bits is drawn opaque.
		if ((color & 0xFC000000) == 0) color |= 0xFF000000;
		// Text is painted in a monospaced AWT font rather than Minecraft's glyphs, though the
		// returned end still uses the text renderer's width.
		Font f = bold ? FONT.deriveFont(Font.BOLD) : FONT;
		if (shadow) {
			paint((color & 0xFF000000) | (color & 0xFCFCFC) >> 2).setFont(f);
			g.drawString(text, x + 1, y + 9);
		}
		paint(color).setFont(f);
		g.drawString(text, x, y + 8);
		Vector3f p = matrices.method_23760().method_23761().transformPosition(x, y, 0, new Vector3f());
		texts.add(text + " @" + Math.round(p.x) + "," + Math.round(p.y));
		return x + font.method_1727(text) + (shadow ? 1 : 0);
	}
}
