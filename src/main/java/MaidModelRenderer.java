/*
 * Adds a texture-coordinate offset to MMM_ModelRenderer. The setters store the offset as a
 * fraction of the texture size. renderObject applies it through the GL texture matrix around the
 * normal draw.
 */
import org.lwjgl.opengl.GL11;

public class MaidModelRenderer extends MMM_ModelRenderer {

    public MaidModelRenderer(MMM_ModelBase modelbase, String boxname) {
        super(modelbase, boxname);
    }

    public MaidModelRenderer(MMM_ModelBase modelbase, int tox, int toy) {
        super(modelbase, tox, toy);
    }

    public MaidModelRenderer(MMM_ModelBase modelbase) {
        super(modelbase);
    }
    
    public MaidModelRenderer(MMM_ModelBase modelbase, int tox,
    		int toy, float rx, float ry, float rz) {
    	super(modelbase, tox, toy, rx, ry, rz);
    	
    }

    public MaidModelRenderer(MMM_ModelBase modelbase, float rx, float ry, float rz) {
        super(modelbase, rx, ry, rz);
    }

    private float textureTranslationU;
    private float textureTranslationV;

    /**
     * テクスチャの座標を移動させます。 パラパラアニメーションなどに役に立ちます。
     * @param x テクスチャ座標
     * @param y テクスチャ座標
     */
    public void setTextureTranslation(int x, int y) {
    	// Pixels become fractions, e.g. x = 16 with textureWidth 64 gives U = 0.25.
    	textureTranslationU = (float)x / textureWidth;
    	textureTranslationV = (float)y / textureHeight;
    }
    
    /**
     * テクスチャの座標を移動させます。
     * @param x テクスチャ座標(0 to 1)
     * @param y テクスチャ座標(0 to 1)
     */
    public void setTextureTranslationNormalized(float x, float y) {
    	textureTranslationU = x;
    	textureTranslationV = y;
    }
    
    @Override
	protected void renderObject(float pScale, boolean pRendering) {
		// With both offsets at zero, the texture matrix is not touched.
		if (textureTranslationU != 0 || textureTranslationV != 0) {
			GL11.glMatrixMode(GL11.GL_TEXTURE);
			GL11.glPushMatrix();
			GL11.glTranslatef(textureTranslationU, textureTranslationV, 0);
			// Switching back to modelview before drawing keeps the base class's transforms on the
			// modelview matrix. The surrounding push and pop undo the offset once this part has
			// drawn.
			GL11.glMatrixMode(GL11.GL_MODELVIEW);
			super.renderObject(pScale, pRendering);
			GL11.glMatrixMode(GL11.GL_TEXTURE);
			GL11.glPopMatrix();
			GL11.glMatrixMode(GL11.GL_MODELVIEW);
		} else {
			super.renderObject(pScale, pRendering);
		}
	}

}
