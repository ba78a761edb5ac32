/**
 * How one part is placed on its parent: scale, translation, rotation in degrees and the rotate
 * priority of MMM_ModelRenderer.setRotatePriority.
 */
public class MaidTransform {

	private float scaleX = 1F;
	private float scaleY = 1F;
	private float scaleZ = 1F;
	private float translateX;
	private float translateY;
	private float translateZ;
	private float rotateX;
	private float rotateY;
	private float rotateZ;
	private int priority;

	public static MaidTransform identity() {
		return new MaidTransform();
	}

	public MaidTransform setScale(float x, float y, float z) {
		scaleX = x;
		scaleY = y;
		scaleZ = z;
		return this;
	}

	public MaidTransform setTranslate(float x, float y, float z) {
		translateX = x;
		translateY = y;
		translateZ = z;
		return this;
	}

	public MaidTransform setRotateDeg(float x, float y, float z) {
		rotateX = x;
		rotateY = y;
		rotateZ = z;
		return this;
	}

	public MaidTransform setRotateDeg(float x, float y, float z, int pPriority) {
		priority = pPriority;
		return setRotateDeg(x, y, z);
	}

	/**
	 * Places the part by this transform; mirrored across X, the X translation and the Y and Z
	 * rotations are negated.
	 */
	public void applyTo(MMM_ModelRenderer part, boolean mirror) {
		float sign = mirror ? -1F : 1F;
		part.setScale(scaleX, scaleY, scaleZ);
		part.setRotationPoint(sign * translateX, translateY, translateZ);
		part.setRotateAngleDeg(rotateX, sign * rotateY, sign * rotateZ).setRotatePriority(priority);
	}
}
