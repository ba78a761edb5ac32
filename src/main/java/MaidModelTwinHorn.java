/**
 * The standard maid with two horns, each a chain of segments shaped by getHornShape(); the second
 * horn mirrors the first across the head.
 */
public abstract class MaidModelTwinHorn extends MaidModelHiFMBase {

	public MaidModelTwinHorn() {
	}

	public MaidModelTwinHorn(float psize) {
		super(psize);
	}

	public MaidModelTwinHorn(float psize, float pyoffset, int pTextureWidth, int pTextureHeight) {
		super(psize, pyoffset, pTextureWidth, pTextureHeight);
	}

	@Override
	public void initModel(float psize, float pyoffset) {
		initStandardModel(psize, pyoffset);
		addHorn(psize, false);
		addHorn(psize, true);
	}

	/**
	 * One entry a segment: the first places the horn's base on the head, and each later one is
	 * placed from the segment before it.
	 */
	protected abstract MaidTransform[] getHornShape();

	private void addHorn(float psize, boolean mirror) {
		MaidTransform[] shape = getHornShape();
		MMM_ModelRenderer parent = bipedHead;
		for (int i = 0; i < shape.length; i++) {
			MMM_ModelRenderer segment = createChild(parent);
			shape[i].applyTo(segment, mirror);
			segment.setMirror(mirror);
			// 角 each segment from its own spot below the hair
			segment.setTextureOffset(32, 24 + 6 * i).addBox(-1F, -4F, -1F, 2, 4, 2, psize);
			parent = segment;
		}
	}
}
