/**
 * The standard maid with an ear part on top of the head and a tail part at the back of the hips,
 * which the models fill in initModelEar and initModelTail.
 */
public abstract class MaidModelKemono extends MaidModelHiFMBase {

	/** 耳 */
	public MMM_ModelRenderer ear;
	/** 尻尾 */
	public MMM_ModelRenderer tail;

	public MaidModelKemono() {
	}

	public MaidModelKemono(float psize) {
		super(psize);
	}

	public MaidModelKemono(float psize, float pyoffset, int pTextureWidth, int pTextureHeight) {
		super(psize, pyoffset, pTextureWidth, pTextureHeight);
	}

	@Override
	public void initModel(float psize, float pyoffset) {
		initStandardModel(psize, pyoffset);
		// Both hang in the body, so whatever is added under them is drawn with it.
		ear = createChild(bipedHead).setRotationPoint(0F, -8F, 0F);
		tail = createChild(bipedPelvic).setRotationPoint(0F, 1F, 3F);
		initModelEar(psize, pyoffset);
		initModelTail(psize, pyoffset);
	}

	protected abstract void initModelEar(float psize, float pyoffset);

	protected abstract void initModelTail(float psize, float pyoffset);
}
