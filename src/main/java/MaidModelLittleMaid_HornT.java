/**
 * Supplies a horn shape for a MaidModelTwinHorn variant. getHornShape returns five transforms,
 * each built from identity with a scale, a translation and a rotation in degrees; the constructors
 * only forward to MaidModelTwinHorn.
 */
public class MaidModelLittleMaid_HornT extends MaidModelTwinHorn {

	public MaidModelLittleMaid_HornT() {
	}

	public MaidModelLittleMaid_HornT(float psize) {
		super(psize);
	}

	public MaidModelLittleMaid_HornT(float psize, float pyoffset, int pTextureWidth, int pTextureHeight) {
		super(psize, pyoffset, pTextureWidth, pTextureHeight);
	}

	@Override
	protected MaidTransform[] getHornShape() {
		// Every rotation is about Z only (+25°, -25°, -30°, +25°, +10°), so the segments bend only
		// within the X–Y plane, zigzagging as the sign alternates.
		return new MaidTransform[] {
				// 01
				MaidTransform.identity().
			        setScale(0.8F, 0.7F, 1.0F).
			        setTranslate(3.2F, -6.8F, -1.5F).
			        setRotateDeg(0.0F, 0.0F, 25.0F),
			       // 02
			    MaidTransform.identity().
			        setScale(0.8F, 0.54F, 0.9F).
			        setTranslate(0.04F, -2.4F, 0.0F).
			        setRotateDeg(0.0F, 0.0F, -25.0F),
			       // 03
			    MaidTransform.identity().
			        setScale(0.8F, 0.5F, 0.8F).
			        setTranslate(0.05F, -1.75F, 0.0F).
			        setRotateDeg(0.0F, 0.0F, -30.0F),
			       // 04
			    MaidTransform.identity().
			        setScale(0.7F, 0.6F, 0.65F).
			        setTranslate(-0.1F, -1.7F, 0.0F).
			        setRotateDeg(0.0F, 0.0F, 25.0F),
			       // 05
				MaidTransform.identity().
					setScale(0.6F, 0.5F, 0.45F).
					setTranslate(0.0F, -2.2F, 0.0F).
					setRotateDeg(0.0F, 0.0F, 10.0F)
		};
	}

}
