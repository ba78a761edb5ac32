import java.nio.ByteBuffer;

import org.junit.jupiter.api.Assumptions;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

/**
 * The one LWJGL window the drawing tests share: 64×64 pixels showing model units 0 to 4 on both
 * axes, Y down, unlit. Skipped where LWJGL 2's natives don't run.
 */
final class GLWindow {

	private static boolean open;

	static void open() throws Exception {
		Assumptions.assumeTrue(System.getProperty("os.arch").matches("amd64|x86_64|x86|i386"),
				"LWJGL 2's natives cover x86 and x86_64 only");
		if (!open) {
			HostStandIn.openWindow(64, 64);
			open = true;
		}
		GL11.glMatrixMode(GL11.GL_PROJECTION);
		GL11.glLoadIdentity();
		GL11.glOrtho(0, 4, 4, 0, -100, 100);
		GL11.glMatrixMode(GL11.GL_MODELVIEW);
		GL11.glLoadIdentity();
		GL11.glDisable(GL11.GL_LIGHTING);
		GL11.glClearColor(0F, 0F, 0F, 1F);
		GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
	}

	/** Binds a 2×2 texture whose left column is red and right column green. */
	static void bindRedGreenTexture() {
		ByteBuffer texels = BufferUtils.createByteBuffer(16);
		texels.put(new byte[] {-1, 0, 0, -1, 0, -1, 0, -1, -1, 0, 0, -1, 0, -1, 0, -1}).flip();
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, GL11.glGenTextures());
		GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA, 2, 2, 0, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, texels);
		GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_NEAREST);
		GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_NEAREST);
	}

	/** The colour drawn at a point in model units, as "r g b" of 0 or 255. */
	static String pixel(float x, float y) {
		ByteBuffer rgb = BufferUtils.createByteBuffer(3);
		GL11.glReadPixels((int)(x * 16), 63 - (int)(y * 16), 1, 1, GL11.GL_RGB, GL11.GL_UNSIGNED_BYTE, rgb);
		return (rgb.get(0) & 255) + " " + (rgb.get(1) & 255) + " " + (rgb.get(2) & 255);
	}
}
