/**
 * The maid every model builds on: the parts of her body, her standard motions and the state the
 * models ask for. The models fill the parts in initModel and add their own motion in animate.
 */
public abstract class MaidModelHiFMBase extends MMM_ModelBase {

	// Entity caps indices of the maid's state
	public static final int CapsEntityId = 32;
	public static final int CapsHealth = 33;
	public static final int CapsWet = 48;
	public static final int CapsBeg = 256;
	public static final int CapsFreedom = 257;
	public static final int CapsTracer = 258;
	public static final int CapsWorking = 259;
	public static final int CapsCooking = 260;
	public static final int CapsSearchAndDestroy = 263;
	public static final int CapsInterested = 336;
	public static final int CapsHelmet = 264;
	public static final int CapsWorldTime = 65281;

	public MMM_ModelRenderer bipedTorso;
	public MMM_ModelRenderer bipedNeck;
	public MMM_ModelRenderer bipedHead;
	public MMM_ModelRenderer bipedBody;
	public MMM_ModelRenderer bipedRightArm;
	public MMM_ModelRenderer bipedLeftArm;
	public MMM_ModelRenderer bipedPelvic;
	public MMM_ModelRenderer bipedRightLeg;
	public MMM_ModelRenderer bipedLeftLeg;
	public MMM_ModelRenderer Skirt;
	public MMM_ModelRenderer HeadTop;
	public MMM_ModelRenderer HeadMount;
	/** Where the host draws held items: 0 on the right hand, 1 on the left. */
	public MMM_ModelRenderer[] Arms;
	/** 0 eyes open, 1 eyes closed. */
	public MMM_ModelRenderer[] faces;
	public MMM_ModelRenderer cheek;

	/** The frame's rest height. */
	protected float yOffset;

	public MaidModelHiFMBase() {
		this(0F);
	}

	public MaidModelHiFMBase(float psize) {
		this(psize, 8F, 64, 64);
	}

	public MaidModelHiFMBase(float psize, float pyoffset, int pTextureWidth, int pTextureHeight) {
		textureWidth = pTextureWidth;
		textureHeight = pTextureHeight;
		initModel(psize, pyoffset);
	}

	public abstract void initModel(float psize, float pyoffset);

	/**
	 * mainFrame carries the torso; the torso carries the neck with the head, the body with the
	 * arms, and the pelvis with the legs and the skirt.
	 */
	protected void createMainFrame(float pyoffset) {
		yOffset = pyoffset;
		mainFrame = new MMM_ModelRenderer(this);
		bipedTorso = createChild(mainFrame);
		bipedNeck = createChild(bipedTorso);
		bipedHead = createChild(bipedNeck);
		HeadTop = createChild(bipedHead).setRotationPoint(0F, -8F, 0F);
		HeadMount = createChild(bipedHead).setRotationPoint(0F, -4F, 0F);
		bipedBody = createChild(bipedTorso);
		bipedRightArm = createChild(bipedBody);
		bipedLeftArm = createChild(bipedBody);
		Arms = new MMM_ModelRenderer[] {
				createChild(bipedRightArm).setRotationPoint(-1F, 6.5F, 0F),
				createChild(bipedLeftArm).setRotationPoint(1F, 6.5F, 0F)
		};
		bipedPelvic = createChild(bipedTorso);
		bipedRightLeg = createChild(bipedPelvic);
		bipedLeftLeg = createChild(bipedPelvic);
		Skirt = createChild(bipedPelvic);
	}

	/**
	 * The standard maid: head, hair, body, arms, legs, skirt, faces and cheek.
	 */
	protected void initStandardModel(float psize, float pyoffset) {
		createMainFrame(pyoffset);
		bipedHead.setTextureOffset(0, 0).addBox(-4F, -8F, -4F, 8, 8, 8, psize); // 頭部
		bipedHead.setTextureOffset(32, 0).addBox(-4F, -8F, -4F, 8, 16, 8, psize + 0.3F); // 髪
		bipedBody.setTextureOffset(6, 16).addBox(-3F, 0F, -2F, 6, 7, 4, psize); // 身体
		bipedRightArm.setTextureOffset(0, 25).addBox(-2F, -1F, -1F, 2, 8, 2, psize); // 右腕
		bipedLeftArm.setTextureOffset(24, 25).addBox(0F, -1F, -1F, 2, 8, 2, psize); // 左腕
		bipedRightLeg.setTextureOffset(0, 43).addBox(-2F, 0F, -2F, 3, 9, 4, psize); // 右足
		bipedLeftLeg.setTextureOffset(14, 43).addBox(-1F, 0F, -2F, 3, 9, 4, psize); // 左足
		Skirt.setTextureOffset(0, 27).addBox(-4F, -2F, -4F, 8, 8, 8, psize); // スカート
		addFacePlates(-4F, -5F, -4.01F, psize);
		addCheekPlate(3, 1.5F, -1.6F, -4.31F, psize, 30, 24);
	}

	protected MMM_ModelRenderer createChild(MMM_ModelRenderer parent) {
		MMM_ModelRenderer child = new MMM_ModelRenderer(this);
		parent.addChild(child);
		return child;
	}

	/**
	 * Two 8×4 face plates on the head: eyes open from texture (0, 0), closed from (0, 4).
	 */
	protected void addFacePlates(float x, float y, float z, float adjustSize) {
		faces = new MMM_ModelRenderer[2];
		for (int i = 0; i < faces.length; i++) {
			faces[i] = new MMM_ModelRenderer(this, 0, 4 * i);
			faces[i].addPlate(x, y, z, 8, 4, 16, adjustSize);
			bipedHead.addChild(faces[i]);
		}
	}

	/**
	 * The blush on both cheeks, width×1 from the texture at (u, v); x is the inner edge of the
	 * left one, and the right one mirrors it.
	 */
	protected void addCheekPlate(int width, float x, float y, float z, float psize, int u, int v) {
		cheek = createChild(bipedHead);
		cheek.setTextureOffset(u, v).addPlate(x, y, z, width, 1, 16, psize);
		cheek.setMirror(true);
		cheek.setTextureOffset(u, v).addPlate(-x - width, y, z, width, 1, 16, psize);
	}

	/**
	 * The w×h picture at (u, v) with one texel of depth: front and back plates and a side plate
	 * for every row and column, so the texture's alpha cuts the outline.
	 */
	protected void addVoxelizedPlate(MMM_ModelRenderer parent, float x, float y, float z, int w, int h, int u, int v) {
		parent.setTextureOffset(u, v).addPlate(x, y, z, w, h, 16);
		// The back is mirrored so each texel backs itself.
		parent.setMirror(true);
		parent.setTextureOffset(u, v).addPlate(x, y, z + 1F, w, h, 20);
		parent.setMirror(false);
		for (int j = 0; j < h; j++) {
			parent.setTextureOffset(u, v + j).addPlate(x, y + j, z, w, 1, 18);
			parent.setTextureOffset(u, v + j).addPlate(x, y + j + 1F, z, w, 1, 22);
		}
		for (int i = 0; i < w; i++) {
			parent.setTextureOffset(u + i, v).addPlate(x + i, y, z, 1, h, 17);
			parent.setTextureOffset(u + i, v).addPlate(x + i + 1F, y, z, 1, h, 21);
		}
	}

	@Override
	public void setRotationAngles(float pLimbSwing, float pLimbYaw, float pTicksExisted, float pHeadYaw, float pHeadPitch, float pScale, MMM_IModelCaps pEntityCaps) {
		entityCaps = pEntityCaps;
		setDefaultPause(pLimbSwing, pLimbYaw, pTicksExisted, pHeadYaw, pHeadPitch, pScale, pEntityCaps);
		animate(pLimbSwing, pLimbYaw, getUniqueTime(pTicksExisted), pHeadYaw, pHeadPitch);
	}

	/**
	 * The rest pose, then walking or riding, held items, the arm swing, sneaking, and waiting or
	 * else the aim and the living sway.
	 */
	@Override
	public void setDefaultPause(float pLimbSwing, float pLimbYaw, float pTicksExisted, float pHeadYaw, float pHeadPitch, float pScale, MMM_IModelCaps pEntityCaps) {
		resetPose(pTicksExisted, pHeadYaw, pHeadPitch);
		float ticks = getUniqueTime(pTicksExisted);
		if (stateRiding()) {
			applyRidingAnimation(ticks);
		} else {
			// 歩行
			float swing = mh_cos(pLimbSwing * 0.6662F) * pLimbYaw;
			bipedRightArm.addRotateAngleX(-swing);
			bipedLeftArm.addRotateAngleX(swing);
			bipedRightLeg.setRotateAngleX(swing * 1.4F);
			bipedLeftLeg.setRotateAngleX(-swing * 1.4F);
		}
		// 持ち物: the arm's pitch is halved, less 18 degrees per held item.
		MMM_ModelRenderer[] arms = {bipedRightArm, bipedLeftArm};
		for (int i = 0; i < arms.length; i++) {
			if (heldItem[i] != 0F) {
				arms[i].setRotateAngleX(arms[i].rotateAngleX * 0.5F - 0.31415927F * heldItem[i]);
			}
		}
		if (stateSwingArm()) {
			applySwingAnimation(ticks);
		}
		if (stateSneak()) {
			applySneakAnimation(ticks);
		}
		if (stateWait()) {
			applyWaitAnimation(ticks);
		} else {
			if (aimedBow) {
				applyAimAnimation(ticks);
			}
			applyLivingAnimation(ticks);
		}
	}

	/**
	 * Puts every part of the body at its rest point and angles, and turns the head by the yaw and
	 * pitch in degrees and tilts it by the interested angle.
	 */
	protected void resetPose(float pTicks, float pHeadYaw, float pHeadPitch) {
		mainFrame.setRotationPoint(0F, yOffset, 0F).setRotateAngle(0F, 0F, 0F);
		bipedTorso.setRotationPoint(0F, 0F, 0F).setRotateAngle(0F, 0F, 0F);
		bipedNeck.setRotationPoint(0F, 0F, 0F).setRotateAngle(0F, 0F, 0F);
		// The head tilts by the interested angle.
		bipedHead.setRotationPoint(0F, 0F, 0F).setRotateAngleDeg(pHeadPitch, pHeadYaw, 0F)
				.setRotateAngleZ(MMM_ModelCapsHelper.getCapsValueFloat(entityCaps, CapsInterested, pTicks % 1F));
		bipedBody.setRotationPoint(0F, 0F, 0F).setRotateAngle(0F, 0F, 0F);
		bipedRightArm.setRotationPoint(-3F, 1F, 0F).setRotateAngle(0F, 0F, 0F);
		bipedLeftArm.setRotationPoint(3F, 1F, 0F).setRotateAngle(0F, 0F, 0F);
		bipedPelvic.setRotationPoint(0F, 7F, 0F).setRotateAngle(0F, 0F, 0F);
		bipedRightLeg.setRotationPoint(-1F, 0F, 0F).setRotateAngle(0F, 0F, 0F);
		bipedLeftLeg.setRotationPoint(1F, 0F, 0F).setRotateAngle(0F, 0F, 0F);
		Skirt.setRotationPoint(0F, 0F, 0F).setRotateAngle(0F, 0F, 0F);
	}

	/**
	 * The face: a blink now and then, and the cheek while begging.
	 */
	protected void animate(float pLimbSwing, float pLimbYaw, float pTicks, float pHeadYaw, float pHeadPitch) {
		applyFaceAnimation(pTicks);
	}

	protected void applyFaceAnimation(float pTicks) {
		// The three sines dip below -2.55 only now and then.
		boolean blink = mh_sin(pTicks * 0.05F) + mh_sin(pTicks * 0.13F) + mh_sin(pTicks * 0.7F) < -2.55F;
		faces[0].setVisible(!blink);
		faces[1].setVisible(blink);
		cheek.setVisible(stateBeg());
	}

	protected void applyRidingAnimation(float pTicks) {
		bipedRightArm.addRotateAngleX(-0.6283185F);
		bipedLeftArm.addRotateAngleX(-0.6283185F);
		bipedRightLeg.setRotateAngle(-1.256637F, 0.3141593F, 0F);
		bipedLeftLeg.setRotateAngle(-1.256637F, -0.3141593F, 0F);
	}

	/**
	 * Each arm swings by its own progress in onGrounds, twisting the body with it.
	 */
	protected void applySwingAnimation(float pTicks) {
		MMM_ModelRenderer[] arms = {bipedRightArm, bipedLeftArm};
		for (int i = 0; i < arms.length; i++) {
			float p = onGrounds[i];
			if (p <= 0F) {
				continue;
			}
			float sign = i == 0 ? 1F : -1F;
			float twist = mh_sin(mh_sqrt_float(p) * 6.2831855F) * 0.2F;
			float f = 1F - p;
			f *= f;
			f *= f;
			float lift = mh_sin((1F - f) * 3.1415927F) * 1.2F + mh_sin(p * 3.1415927F) * -(bipedHead.rotateAngleX - 0.7F) * 0.75F;
			bipedBody.addRotateAngleY(sign * twist);
			arms[i].addRotateAngleX(-lift);
			arms[i].addRotateAngleY(sign * twist * 2F);
			arms[i].addRotateAngleZ(sign * mh_sin(p * 3.1415927F) * -0.4F);
		}
	}

	/**
	 * The torso leans forward; the head and the legs stay upright.
	 */
	protected void applySneakAnimation(float pTicks) {
		bipedTorso.addRotateAngleX(0.5F);
		bipedNeck.addRotateAngleX(-0.5F);
		bipedPelvic.addRotateAngleX(-0.5F);
		mainFrame.addRotationPointY(1F);
	}

	protected void applyWaitAnimation(float pTicks) {
		float f = mh_sin(pTicks * 0.067F) * 0.05F - 0.7F;
		bipedRightArm.setRotateAngle(f, 0F, -0.4F);
		bipedLeftArm.setRotateAngle(f, 0F, 0.4F);
	}

	protected void applyAimAnimation(float pTicks) {
		float x = bipedHead.rotateAngleX - 1.5707964F;
		bipedRightArm.setRotateAngle(x, bipedHead.rotateAngleY - 0.1F, 0F);
		bipedLeftArm.setRotateAngle(x, bipedHead.rotateAngleY + 0.5F, 0F);
	}

	protected void applyLivingAnimation(float pTicks) {
		float z = mh_cos(pTicks * 0.09F) * 0.05F + 0.05F;
		float x = mh_sin(pTicks * 0.067F) * 0.05F;
		bipedRightArm.addRotateAngleZ(z);
		bipedLeftArm.addRotateAngleZ(-z);
		bipedRightArm.addRotateAngleX(x);
		bipedLeftArm.addRotateAngleX(-x);
	}

	public boolean stateBeg() {
		return MMM_ModelCapsHelper.getCapsValueBoolean(entityCaps, CapsBeg);
	}

	public boolean stateFreedom() {
		return MMM_ModelCapsHelper.getCapsValueBoolean(entityCaps, CapsFreedom);
	}

	public boolean stateCooking() {
		return MMM_ModelCapsHelper.getCapsValueBoolean(entityCaps, CapsCooking);
	}

	public boolean stateWorking() {
		return MMM_ModelCapsHelper.getCapsValueBoolean(entityCaps, CapsWorking);
	}

	public boolean stateTracer() {
		return MMM_ModelCapsHelper.getCapsValueBoolean(entityCaps, CapsTracer);
	}

	public boolean stateSearchAndDestroy() {
		return MMM_ModelCapsHelper.getCapsValueBoolean(entityCaps, CapsSearchAndDestroy);
	}

	public boolean stateWet() {
		return MMM_ModelCapsHelper.getCapsValueBoolean(entityCaps, CapsWet);
	}

	public boolean stateWait() {
		return isWait;
	}

	public boolean stateRiding() {
		return isRiding;
	}

	public boolean stateSneak() {
		return isSneak;
	}

	public boolean stateSwingArm() {
		return onGrounds[0] > 0F || onGrounds[1] > 0F;
	}

	public int getHealth() {
		return MMM_ModelCapsHelper.getCapsValueInt(entityCaps, CapsHealth);
	}

	public boolean hasHelmet() {
		return MMM_ModelCapsHelper.getCapsValueBoolean(entityCaps, CapsHelmet);
	}

	public int getEntityId() {
		return MMM_ModelCapsHelper.getCapsValueInt(entityCaps, CapsEntityId);
	}

	public boolean isLeftHander() {
		return dominantArm == 1;
	}

	/**
	 * The ticks shifted by the entity id, so that maids side by side don't move in step.
	 */
	public float getUniqueTime(float pTicks) {
		return pTicks + getEntityId() % 1000 * 17F;
	}

	public static float lerp(float a, float b, float t) {
		return a + (b - a) * t;
	}

	public static float mh_abs(float pValue) {
		return Math.abs(pValue);
	}

	/** 24 units high from the top of the head to the feet. */
	@Override
	public float getHeight() {
		return 1.5F;
	}

	@Override
	public float getWidth() {
		return 0.5F;
	}

	/**
	 * The armor model shows only what the piece covers: 0 helmet, 1 chestplate, 2 leggings, 3
	 * boots.
	 */
	@Override
	public int showArmorParts(int parts, int index) {
		bipedHead.setVisible(parts == 0);
		bipedBody.setVisible(parts == 1);
		bipedPelvic.setVisible(parts >= 2);
		Skirt.setVisible(false);
		return -1;
	}
}
