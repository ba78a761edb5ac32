import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.FloatBuffer;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

/** The two renderer classes the models draw through, in a real window. */
class RendererTest {

	private static final String Red = "255 0 0";
	private static final String Green = "0 255 0";
	private static final String Black = "0 0 0";

	private final MMM_ModelBase model = new MMM_ModelBase() {};

	@BeforeEach
	void openWindow() throws Exception {
		GLWindow.open();
		GLWindow.bindRedGreenTexture();
		model.textureWidth = 2;
		model.textureHeight = 2;
	}

	/** A one-unit plate from the texture's red texel. */
	private <T extends MMM_ModelRenderer> T plate(T part) {
		part.addPlate(0F, 0F, 0F, 1, 1, 16);
		return part;
	}

	@Test
	void textureTranslationShiftsItsOwnPartOnlyWhileItDraws() throws Exception {
		MMM_ModelRenderer root = new MMM_ModelRenderer(model);
		MaidModelRenderer light = plate(new MaidModelRenderer(model));
		root.addChild(light);
		root.addChild(plate(new MMM_ModelRenderer(model, 2F, 0F, 0F)));

		// One texel of the 2-wide texture is half its width.
		light.setTextureTranslation(1, 0);
		root.render(1F, true);
		assertEquals(Green, GLWindow.pixel(0.5F, 0.5F));
		assertEquals(Red, GLWindow.pixel(2.5F, 0.5F));

		GLWindow.open();
		light.setTextureTranslationNormalized(0F, 0F);
		root.render(1F, true);
		assertEquals(Red, GLWindow.pixel(0.5F, 0.5F));
		GLWindow.open();
		light.setTextureTranslationNormalized(0.5F, 0F);
		root.render(1F, true);
		assertEquals(Green, GLWindow.pixel(0.5F, 0.5F));

		FloatBuffer texture = BufferUtils.createFloatBuffer(16);
		GL11.glGetFloat(GL11.GL_TEXTURE_MATRIX, texture);
		assertEquals(0F, texture.get(12));
		assertEquals(GL11.GL_MODELVIEW, GL11.glGetInteger(GL11.GL_MATRIX_MODE));
	}

	@Test
	void localTransformChangesItsOwnBoxesNotItsChildren() throws Exception {
		MaidModelLocalTransformRenderer fin = plate(new MaidModelLocalTransformRenderer(model));
		fin.addChild(plate(new MMM_ModelRenderer(model, 2F, 0F, 0F)));

		// Untouched, it draws like a plain part.
		fin.render(1F, true);
		assertEquals(Red, GLWindow.pixel(0.9F, 0.1F));
		assertEquals(Black, GLWindow.pixel(0.9F, 1.5F));

		// y gains x: the plate's right edge slides down, the child's doesn't.
		GLWindow.open();
		fin.setSkewXY(1F);
		fin.render(1F, true);
		assertEquals(Black, GLWindow.pixel(0.9F, 0.1F));
		assertEquals(Red, GLWindow.pixel(0.9F, 1.5F));
		assertEquals(Red, GLWindow.pixel(2.9F, 0.1F));
		assertEquals(Black, GLWindow.pixel(2.9F, 1.5F));

		// w gains x: the plate shrinks toward its origin, and setIdentity cleared the skew.
		GLWindow.open();
		fin.setIdentity();
		fin.setFrustumX(1F);
		fin.render(1F, true);
		assertEquals(Red, GLWindow.pixel(0.2F, 0.2F));
		assertEquals(Black, GLWindow.pixel(0.9F, 0.1F));
		assertEquals(Black, GLWindow.pixel(0.2F, 0.9F));
		assertEquals(Red, GLWindow.pixel(2.9F, 0.9F));
	}
}
