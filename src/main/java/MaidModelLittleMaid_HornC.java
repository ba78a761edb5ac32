/**
 * Supplies a horn shape for a MaidModelTwinHorn variant. getHornShape returns five transforms,
 * each built from identity with a scale, a translation and a rotation in degrees; the constructors
 * only forward to MaidModelTwinHorn.
 */
public class MaidModelLittleMaid_HornC extends MaidModelTwinHorn {

	public MaidModelLittleMaid_HornC() {
	}

	public MaidModelLittleMaid_HornC(float psize) {
		super(psize);
	}

	public MaidModelLittleMaid_HornC(float psize, float pyoffset, int pTextureWidth, int pTextureHeight) {
		super(psize, pyoffset, pTextureWidth, pTextureHeight);
	}

	@Override
	protected MaidTransform[] getHornShape() {
		// The rotations mix all three axes: segments two and three tilt +52° and +60° in X after
		// the first segment's -15°, while scale falls from 1.0 to 0.5.
		return new MaidTransform[] {
	      // 01
		   MaidTransform.identity().
			   setScale(1.0F, 0.85F, 1.0F).
			   setTranslate(3.0F, -5.8F, -2.0F).
			   setRotateDeg(-15.0F, 0.0F, 45.0F),
		   // 02
		   MaidTransform.identity().
			   setScale(0.85F, 0.66F, 0.85F).
			   setTranslate(0.09F, -2.455F, 0.35F).
			   setRotateDeg(52.0F, 9.0F, -15.0F),
		   // 03
		   MaidTransform.identity().
			   setScale(0.72F, 0.6F, 0.72F).
			   setTranslate(0.0F, -1.95F, 0.4F).
			   setRotateDeg(60.0F, 3.0F, -10.0F),
		   // 04
		   MaidTransform.identity().
			   setScale(0.6F, 0.5F, 0.6F).
			   setTranslate(0.0F, -2.16F, 0.1F).
			   setRotateDeg(20.0F, -5.0F, -3.0F),
		   // 05
		   MaidTransform.identity().
			   setScale(0.5F, 0.4F, 0.5F).
			   setTranslate(-0.03F, -1.65F, -0.1F).
			   setRotateDeg(-22.0F, -4.0F, 19.0F)
		};
	}

}
