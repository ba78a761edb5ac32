/**
 * Supplies a horn shape for a MaidModelTwinHorn variant. getHornShape returns five transforms,
 * each built from identity with a scale, a translation and a rotation in degrees; the constructors
 * only forward to MaidModelTwinHorn.
 */
public class MaidModelLittleMaid_HornB extends MaidModelTwinHorn {

	public MaidModelLittleMaid_HornB() {
	}

	public MaidModelLittleMaid_HornB(float psize) {
		super(psize);
	}

	public MaidModelLittleMaid_HornB(float psize, float pyoffset, int pTextureWidth, int pTextureHeight) {
		super(psize, pyoffset, pTextureWidth, pTextureHeight);
	}

	@Override
	protected MaidTransform[] getHornShape() {
		// A new array is built on every call. Scale shrinks from 0.95 to 0.6 in X and Z, and every
		// rotation passes 4 as a fourth argument.
		return new MaidTransform[] {
				// 01
				MaidTransform.identity().
					setScale(0.95F, 0.8F, 0.95F).
					setTranslate(3F, -7F, -3F).
					setRotateDeg(-50F, 0F, 10F, 4),
			   // 02
				MaidTransform.identity().
					setScale(0.9F, 0.8F, 0.9F).
					setTranslate(0.0F, -2.9F, -0.05F).
					setRotateDeg(-15F, 0F, 5F, 4),
			   // 03
				MaidTransform.identity().
					setScale(0.8F, 0.7F, 0.8F).
					setTranslate(0F, -2.8F, -0.1F).
					setRotateDeg(-20F, 0F, 5F, 4),
			   // 04
				MaidTransform.identity().
					setScale(0.7F, 0.7F, 0.7F).
					setTranslate(0.0F, -2.6F, -0.05F).
					setRotateDeg(-13F, 0F, 5F, 4),
			   // 05
			    MaidTransform.identity().
			    	setScale(0.6F, 0.72F, 0.6F).
			    	setTranslate(0F, -2.5F, -0.1F).
			    	setRotateDeg(-20F, 0F, 5F, 4)
		};
	}

}
