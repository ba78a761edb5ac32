/**
 * Stand-in for the host's model library, which can't be had here: the base of every model. It
 * holds what the host sets on a model before drawing and what the host asks of it, with plain
 * defaults that the models override. Not part of the pack.
 */
public abstract class MMM_ModelBase {

	public int textureWidth = 64;
	public int textureHeight = 32;
	public MMM_ModelRenderer mainFrame;

	// Set by the host before each draw.
	public MMM_IModelCaps entityCaps;
	public boolean isRiding;
	public boolean isSneak;
	public boolean isWait;
	public boolean aimedBow;
	/** Swing progress of each arm, 0 to 1; at or below -9990 for no swing. */
	public float[] onGrounds = new float[2];
	public float[] heldItem = new float[2];
	/** Index into onGrounds of the dominant arm. */
	public int dominantArm;
	public float scaleFactor = 1F;

	/**
	 * Poses the model through setRotationAngles, then renders mainFrame; with pIsRender false the
	 * parts keep their matrices and nothing is drawn.
	 */
	public void render(MMM_IModelCaps pEntityCaps, float pLimbSwing, float pLimbYaw, float pTicksExisted, float pHeadYaw, float pHeadPitch, float pScale, boolean pIsRender) {
		setRotationAngles(pLimbSwing, pLimbYaw, pTicksExisted, pHeadYaw, pHeadPitch, pScale, pEntityCaps);
		mainFrame.render(pScale, pIsRender);
	}

	public void setRotationAngles(float pLimbSwing, float pLimbYaw, float pTicksExisted, float pHeadYaw, float pHeadPitch, float pScale, MMM_IModelCaps pEntityCaps) {
		entityCaps = pEntityCaps;
	}

	public void setDefaultPause(float pLimbSwing, float pLimbYaw, float pTicksExisted, float pHeadYaw, float pHeadPitch, float pScale, MMM_IModelCaps pEntityCaps) {
	}

	public float getHeight() {
		return 1.8F;
	}

	public float getWidth() {
		return 0.6F;
	}

	public float getHeight(MMM_IModelCaps pEntityCaps) {
		return getHeight();
	}

	public float getWidth(MMM_IModelCaps pEntityCaps) {
		return getWidth();
	}

	public float getyOffset(MMM_IModelCaps pEntityCaps) {
		return getHeight(pEntityCaps) * 0.9F;
	}

	public float getMountedYOffset(MMM_IModelCaps pEntityCaps) {
		return getHeight(pEntityCaps) * 0.75F;
	}

	/** The model's own answers by index; none here. */
	public Object getCapsValue(int pIndex, Object... pArg) {
		return null;
	}

	/** Shows the parts that armor piece pParts covers on the armor model pIndex. */
	public int showArmorParts(int pParts, int pIndex) {
		return -1;
	}

	/** The inflation sizes of the inner and outer armor models. */
	public float[] getArmorModelsSize() {
		return new float[] {0.1F, 0.5F};
	}

	/** The colour armor glows in, or null for none. */
	public float[] getTextureLightColor(MMM_IModelCaps pEntityCaps) {
		return null;
	}

	public static float mh_sin(float pValue) {
		return (float)Math.sin(pValue);
	}

	public static float mh_cos(float pValue) {
		return (float)Math.cos(pValue);
	}

	public static float mh_sqrt_float(float pValue) {
		return (float)Math.sqrt(pValue);
	}
}
