/**
 * Builds and animates a small maid character model. initModel hangs boxes and plates on the
 * parent-class body parts, and adds child renderers for the eyes, hair bunches, ears with antennas
 * and lights, a six-segment tail chain and three seven-segment digits on the right leg. The fields
 * keep the parts that animate changes each frame, and only initModel fills them, so animate
 * depends on it having run. animate updates the face, then the lights, then the tail, and sets the
 * hair last. The hair angles are computed from the head's current rotation.
 */
public class MaidModelLittleMaid_LAut extends MaidModelHiFMBase {

	/**
	 * Four light renderers: index 2i is the ear light and 2i+1 the antenna light, with i = 0 for
	 * the right side. animateLight rewrites their texture translation every frame.
	 */
	private MaidModelRenderer[] lights;

	/**
	 * Chain of six tail segments. Each one is the child of the previous, so rotations add up
	 * toward the tip.
	 */
	private MMM_ModelRenderer[] tail;
	private MMM_ModelRenderer ponytail;
	private MMM_ModelRenderer lowertail;
	/**
	 * In backsides, sidetails and pigtails, index 0 is the right side and index 1 the left,
	 * matching the loop in initHair.
	 */
	private MMM_ModelRenderer[] backsides;
	private MMM_ModelRenderer[] sidetails;
	private MMM_ModelRenderer[] pigtails;



	private static final float MinBunchRotX = 0.4355F;


	public MaidModelLittleMaid_LAut() {
	}

	public MaidModelLittleMaid_LAut(float psize) {
		super(psize);
	}

	public MaidModelLittleMaid_LAut(float psize, float pYOffset, int pTextureWidth, int pTextureHeight) {
		super(psize, pYOffset, pTextureWidth, pTextureHeight);
	}

	@Override
	public void initModel(float psize, float pYOffset) {
		super.createMainFrame(pYOffset);

		bipedHead.setTextureOffset(0, 0).addBox(-4F, -8F, -4F, 8, 8, 8, psize);
		bipedRightArm.setTextureOffset(20, 32).addBox(-2F, -1F, -1F, 2, 8, 2, psize);
		bipedLeftArm.setTextureOffset(28, 32).addBox(0F, -1F, -1F, 2, 8, 2, psize);
		bipedBody.setTextureOffset(0, 32).addBox(-3F, 0F, -2F, 6, 7, 4, psize);
		bipedRightLeg.setTextureOffset(0, 43).addBox(-2F, 0F, -2F, 3, 9, 4, psize);
		bipedLeftLeg.setTextureOffset(14, 43).addBox(-1F, 0F, -2F, 3, 9, 4, psize);
		Skirt.setTextureOffset(0, 16).addBox(-4F, -2F, -4F, 8, 8, 8, psize);

		bipedHead.setTextureOffset(10, 43).addPlate(-4F, -10F, -3F, 8, 2, 16, psize);

		addCheekPlate(3, 1.5F, -1.4F, -4.21F, psize, 27, 32);

		// Index 0 is the right eye (pivot x -4) and index 1 the left (pivot 0). Each is a 4-wide
		// plate at z -4.01, just in front of the head box's front face at z -4, so it draws over
		// the face.
		faces = new MMM_ModelRenderer[2];
		for (int i = 0; i < 2; i++) {
			boolean right = i == 0;
			// Highlight offset inside the 4-unit eye plate: 2 on the right eye and 1 on the left.
			float x = right ? 2F : 1F;

			MMM_ModelRenderer face = new MMM_ModelRenderer(this);
			face.setRotationPoint(right ? -4F : 0F, -5F, -4.01F);

			face.setTextureOffset(right ? 0 : 4, 0).addPlate(0F, 0F, 0F, 4, 4, 16, psize);
			int u = right ? 0 : 2;
			face.setTextureOffset(u + 1, 32).addPlate(x, 1, psize - 0.41F, 1, 2, 16, psize - 0.4F);
			// The two 1x1 plates here and at the mirrored call are shifted by half of (psize -
			// 0.4). With psize 0 the shift is -0.2, so they land at x + 0.2 and x - 0.2.
			face.setTextureOffset(u, 33).addPlate(x - (psize - 0.4F) * 0.5F, 1.5F, psize - 0.41F, 1, 1, 16, psize - 0.4F);
			face.setMirror(true);
			face.setTextureOffset(u, 33).addPlate(x + (psize - 0.4F) * 0.5F, 1.5F, psize - 0.41F, 1, 1, 16, psize - 0.4F);
			face.setMirror(false);

			MMM_ModelRenderer heart = new MMM_ModelRenderer(this);
			// A quarter-scale pair of crossing plates, turned 45 degrees about Z, drawn as a child
			// of the eye so it follows the eye's visibility.
			heart.setScale(0.25F, 0.25F, 0.25F).setRotationPoint(x + 0.5F, 2F, 0.04F).setRotateAngleDegZ(45F);
			heart.setTextureOffset(u + 1, 34).addPlate(0F, -1F, 0F, 1, 2, 16, psize + 0.25F);
			heart.setTextureOffset(u, 35).addPlate(-1F, 0F, 0F, 2, 1, 16, psize + 0.25F);
			face.addChild(heart);

			faces[i] = face;
			bipedHead.addChild(face);
		}

		initHair(psize);
		initEar();
		initTail(psize);

		// Texture columns 56, 57 and 58 give three digits, stacked along z at 1, 0 and -1. Each is
		// turned 90 degrees about Y to face sideways, and x -2.005 sits just outside the leg box's
		// face at x -2.
		MMM_ModelRenderer legR7seg100 = MaidModelLittleMaid_LAut.create7seg(this, 56);
		MMM_ModelRenderer legR7seg10 = MaidModelLittleMaid_LAut.create7seg(this, 57);
		MMM_ModelRenderer legR7seg1 = MaidModelLittleMaid_LAut.create7seg(this, 58);
		legR7seg100.setRotationPoint(-2.005F, 2.0F, 1);
		legR7seg10.setRotationPoint(-2.005F, 2.0F, 0);
		legR7seg1.setRotationPoint(-2.005F, 2.0F, -1);
		legR7seg100.setRotateAngleDegY(90F);
		legR7seg10.setRotateAngleDegY(90F);
		legR7seg1.setRotateAngleDegY(90F);
		bipedRightLeg.addChild(legR7seg1);
		bipedRightLeg.addChild(legR7seg10);
		bipedRightLeg.addChild(legR7seg100);
	}

	private void initHair(float psize) {
		// 後髪
		bipedHead.setTextureOffset(32, 0).addBox(-4F, -8F, -4F, 8, 14, 8, psize + 0.2F);
		ponytail = new MMM_ModelRenderer(this);
		ponytail.setRotationPoint(0F, -6F, 4.5F);
		ponytail.setTextureOffset(56, 22).addBox(-1F, 0F, 0F, 2, 12, 2, psize);
		bipedHead.addChild(ponytail);

		// 前髪
		bipedHead.setTextureOffset(36, 39).addBox(-1.5F, -8F + 1.2F, 4F, 3, 3, 3, psize);
		bipedHead.setTextureOffset(36, 39).addPlate(-1.5F, -8F + 1.2F, 5F, 3, 3, 20, psize);
		bipedHead.setTextureOffset(45, 39).addPlate(-1.5F, -8F + 1.2F, 6F, 3, 3, 20, psize);
		bipedHead.setTextureOffset(36, 45).addBox(-5F, -8F, 4.3F, 4, 3, 1, psize);
		bipedHead.setTextureOffset(46, 45).addBox(1F, -8F, 4.3F, 4, 3, 1, psize);

		lowertail = new MMM_ModelRenderer(this);
		lowertail.setRotationPoint(0F, 0F, 2F);
		lowertail.setTextureOffset(48, 36).addBox(-1F, 0F, 0F, 2, 7, 2, psize);
		bipedHead.addChild(lowertail);

		backsides = new MMM_ModelRenderer[2];
		sidetails = new MMM_ModelRenderer[2];
		pigtails = new MMM_ModelRenderer[2];
		for (int i = 0; i < 2; i++) {
			boolean right = i == 0;
			// sign is -1 for the right and +1 for the left; it mirrors the x offsets and Z tilts
			// of every bunch.
			float sign = right ? -1F : 1F;

			// 後ろ束1
			MMM_ModelRenderer ponyside = new MMM_ModelRenderer(this);
			ponyside.setRotationPoint(sign * 0.5F, 1F, 0F);
			ponyside.setRotateAngleDegZ(sign * -20F);
			ponyside.setTextureOffset(right ? 52 : 58, 49).addBox(right ? -2F : 0F, 0F, 0F, 2, 10, 1, psize);
			ponytail.addChild(ponyside);

			// 後ろ束2
			MMM_ModelRenderer backside = new MMM_ModelRenderer(this);
			backside.setRotationPoint(sign * 3.5F, -0.5F, 3.5F);
			backside.setRotateAngleDegZ(sign * -13F);
			backside.setTextureOffset(right ? 32 : 36, 22).addBox(-0.5F, 0F, -0.5F, 1, 9, 1, psize);
			backsides[i] = backside;
			bipedHead.addChild(backside);

			// 後ろ束3
			MMM_ModelRenderer bunch = new MMM_ModelRenderer(this);
			// Same shape and pose as backside, but it is not stored in backsides, so
			// setHairRotateAngles never moves it and it keeps this fixed tilt.
			bunch.setRotationPoint(sign * 3.5F, -0.5F, 3.5F);
			bunch.setRotateAngleDegZ(sign * -13F);
			bunch.setTextureOffset(right ? 32 : 36, 22).addBox(-0.5F, 0F, -0.5F, 1, 9, 1, psize);
			bipedHead.addChild(bunch);

			// 横束
			MMM_ModelRenderer sidetail = new MMM_ModelRenderer(this);
			sidetail.setRotationPoint(sign * 4.3F, -4.7F, 1.6F);
			sidetail.setTextureOffset(right ? 40 : 48, 22).addBox(right ? -2F : 0F, 0F, 0F, 2, 12, 2, psize - 0.25F);
			sidetails[i] = sidetail;
			bipedHead.addChild(sidetail);
			// Fixed knot box on the head at the root of the side bunch; it does not move with the
			// bunch.
			bipedHead.setTextureOffset(right ? 12 : 18, 56).addBox(right ? -5F: 4F, -5F, 1.6F, 1, 2, 2, psize);

			// おさげ
			MMM_ModelRenderer pigtail = new MMM_ModelRenderer(this);
			pigtail.setRotationPoint(sign * 4.2F, -2.1F, 2.0F);
			pigtail.setTextureOffset(right ? 24 : 28, 16).addBox(right ? -1F : 0F, 0F, 0F, 1, 7, 1, psize);
			pigtails[i] = pigtail;
			bipedHead.addChild(pigtail);
			bipedHead.setTextureOffset(right ? 24 : 30, 56).addBox(right ? -4.875F: 3.875F, -2.5F, 1.5F, 1, 2, 2, psize - 0.125F);
		}
	}

	private void initEar() {
		lights = new MaidModelRenderer[4];
		for (int i = 0; i < 2; i++) {
			boolean right = i == 0;

			// 耳パーツ
			MMM_ModelRenderer ear = new MMM_ModelRenderer(this);
			ear.setRotationPoint((right ? -1F : 1F) * 3.6F, -4.5F, -2.25F);
			ear.setTextureOffset(right ? 0 : 6, 56).addBox(right ? -1F : 0F, -1F, 0F, 1, 2, 2, 0.125F);
			ear.setTextureOffset(right ? 10 : 14, 45).addBox(right ? -1.25F : 0.25F, -0.5F, 0.5F, 1, 1, 1, 0.3F);

			// アンテナ
			MMM_ModelRenderer antenna = new MMM_ModelRenderer(this);
			// The antenna leans back 48 degrees and splays 15 degrees outward per side. antenna2
			// and the antenna light are its children, so they follow this tilt.
			antenna.setRotationPoint(0F, -1.125F, 1.6F).setRotateAngleDeg(-48F, (right ? -1F: 1F) * 15F, 0F);
			antenna.setTextureOffset(right ? 0: 4, 19).addBox(right ? -1F: 0F, -4F, 0F, 1, 4, 1);
			MMM_ModelRenderer antenna2 = new MMM_ModelRenderer(this);
			antenna2.setScale(1.0F, 1.0F, 0.5F).setRotationPoint(0F, -1.5F, 0.5F).setRotateAngleDeg(11.0F, 0F, 0F);
			antenna2.setTextureOffset(right ? 0 : 4, 16).addBox(right ? -1F : 0F, 0F, 0F, 1, 2, 1, 0.05F);

			// 耳のライト
			MaidModelRenderer lightM = new MaidModelRenderer(this);
			lightM.setRotationPoint(right ? -1.0625F : 0.0625F, -0.5F, 0.5F);
			// The light plates read from texture row 60; animateLight shifts that texture region
			// each frame to animate them.
			lightM.setTextureOffset(0, 60).addPlate(0F, 0F, 0F, 1, 1, 16, 0.305F);
			lightM.setTextureOffset(1, 60).addPlate(0F, 0F, 0F, 1, 1, 18, 0.305F);
			lightM.setTextureOffset(2, 60).addPlate(0F, 0F, 1F, 1, 1, 20, 0.305F);
			lightM.setTextureOffset(3, 60).addPlate(0F, 1F, 0F, 1, 1, 22, 0.305F);

			// アンテナのライト
			MaidModelRenderer lightA = new MaidModelRenderer(this);
			lightA.setRotationPoint((right ? -1F: 1F) * 0.5F, -3.5F, 0F);
			lightA.setTextureOffset(32, 60).addPlate(-0.5F, 0F, 0F, 1, 1, 17, 0.01F);
			lightA.setTextureOffset(33, 60).addPlate(-0.5F, 0F, 0F, 1, 1, 16, 0.01F);
			lightA.setTextureOffset(34, 60).addPlate(0.5F, 0F, 0F, 1, 1, 21, 0.01F);
			lightA.setTextureOffset(35, 60).addPlate(-0.5F, 0F, 1F, 1, 1, 20, 0.01F);

			lights[2 * i] = lightM;
			lights[2 * i + 1] = lightA;
			ear.addChild(lightM);
			antenna.addChild(lightA);
			ear.addChild(antenna);
			antenna.addChild(antenna2);
			bipedHead.addChild(ear);
		}
	}

	// しっぽ作成
	private void initTail(float psize) {
		// Each new segment is added to the current parent and then becomes the parent, building a
		// chain from the pelvis outward.
		MMM_ModelRenderer parent = bipedPelvic;
		tail = new MMM_ModelRenderer[6];
		for (int i = 0; i < tail.length; i++) {
			MMM_ModelRenderer tail = new MMM_ModelRenderer(this);
			// The pivot sits 2.75 + psize below the parent's pivot, just short of the 3-long box,
			// so the segments overlap slightly.
			tail.setRotationPoint(0F, 2.75F + psize, 0F);
			// The first three segments use column 28 and the rest column 32; rows step by 4. For
			// example, i = 4 gives offset (32, 46).
			tail.setTextureOffset(i < 3 ? 28 : 32, 42 + i % 3 * 4).addBox(-0.5F, 0F, -0.5F, 1, 3, 1, psize);
			parent.addChild(tail);
			parent = tail;
			this.tail[i] = tail;
		}
		// Only the root segment is moved to the back of the pelvis (z 2); the chaining offset set
		// in the loop stays for the others.
		tail[0].setRotationPoint(0F, 0F, 2F);
	}

	public static MMM_ModelRenderer create7seg(MaidModelHiFMBase model, int tx) {
		// Uses scale 1.
		return create7seg(model, tx, 1.0F);
	}

	/**
	 * seg holds the straight pieces. segedge is its child, turned 45 degrees and scaled by 0.707
	 * in x and y, and holds the slanted pieces. Texture rows tx,0 through tx,6 each feed two
	 * plates on seg and two on segedge, one row per segment of the digit.
	 */
	public static MMM_ModelRenderer create7seg(MaidModelHiFMBase model, int tx, float pSize) {
		MMM_ModelRenderer seg = new MMM_ModelRenderer(model);
		seg.setScale(pSize, pSize, 1.0F);
		MMM_ModelRenderer segedge = new MMM_ModelRenderer(model);
		segedge.setScale(0.707F * pSize, 0.707F * pSize, 1.0F);
		segedge.setRotateAngleDegZ(45F);
		seg.setTextureOffset(tx, 0).addPlate(-0.4F, -1.2F, -0.4F, 1, 1, 16, -0.4F);
		seg.setTextureOffset(tx, 0).addPlate(-0.6F, -1.2F, -0.4F, 1, 1, 16, -0.4F);
		segedge.setTextureOffset(tx, 0).addPlate(-1.0F, -1.4F, -0.4F, 1, 1, 16, -0.4F);
		segedge.setTextureOffset(tx, 0).addPlate(-1.4F, -1.0F, -0.4F, 1, 1, 16, -0.4F);
		seg.setTextureOffset(tx, 1).addPlate(-0.15F, -0.75F, -0.4F, 1, 1, 16, -0.4F);
		seg.setTextureOffset(tx, 1).addPlate(-0.15F, -0.95F, -0.4F, 1, 1, 16, -0.4F);
		segedge.setTextureOffset(tx, 1).addPlate(-0.3F, -1.0F, -0.4F, 1, 1, 16, -0.4F);
		segedge.setTextureOffset(tx, 1).addPlate(-0.7F, -1.4F, -0.4F, 1, 1, 16, -0.4F);
		seg.setTextureOffset(tx, 2).addPlate(-0.15F, -0.05F, -0.4F, 1, 1, 16, -0.4F);
		seg.setTextureOffset(tx, 2).addPlate(-0.15F, -0.25F, -0.4F, 1, 1, 16, -0.4F);
		segedge.setTextureOffset(tx, 2).addPlate( 0.4F, -0.3F, -0.4F, 1, 1, 16, -0.4F);
		segedge.setTextureOffset(tx, 2).addPlate( 0.0F, -0.7F, -0.4F, 1, 1, 16, -0.4F);
		seg.setTextureOffset(tx, 3).addPlate(-0.4F, 0.2F, -0.4F, 1, 1, 16, -0.4F);
		seg.setTextureOffset(tx, 3).addPlate(-0.6F, 0.2F, -0.4F, 1, 1, 16, -0.4F);
		segedge.setTextureOffset(tx, 3).addPlate(0.0F, 0.4F, -0.4F, 1, 1, 16, -0.4F);
		segedge.setTextureOffset(tx, 3).addPlate(0.4F, 0.0F, -0.4F, 1, 1, 16, -0.4F);
		seg.setTextureOffset(tx, 4).addPlate(-0.85F, -0.05F, -0.4F, 1, 1, 16, -0.4F);
		seg.setTextureOffset(tx, 4).addPlate(-0.85F, -0.25F, -0.4F, 1, 1, 16, -0.4F);
		segedge.setTextureOffset(tx, 4).addPlate(-0.7F, 0.0F, -0.4F, 1, 1, 16, -0.4F);
		segedge.setTextureOffset(tx, 4).addPlate(-0.3F, 0.4F, -0.4F, 1, 1, 16, -0.4F);
		seg.setTextureOffset(tx, 5).addPlate(-0.85F, -0.75F, -0.4F, 1, 1, 16, -0.4F);
		seg.setTextureOffset(tx, 5).addPlate(-0.85F, -0.95F, -0.4F, 1, 1, 16, -0.4F);
		segedge.setTextureOffset(tx, 5).addPlate(-1.0F, -0.3F, -0.4F, 1, 1, 16, -0.4F);
		segedge.setTextureOffset(tx, 5).addPlate(-1.4F, -0.7F, -0.4F, 1, 1, 16, -0.4F);
		seg.setTextureOffset(tx, 6).addPlate(-0.4F, -0.5F, -0.4F, 1, 1, 16, -0.4F);
		seg.setTextureOffset(tx, 6).addPlate(-0.6F, -0.5F, -0.4F, 1, 1, 16, -0.4F);
		segedge.setTextureOffset(tx, 6).addPlate(-0.3F, -0.7F, -0.4F, 1, 1, 16, -0.4F);
		segedge.setTextureOffset(tx, 6).addPlate(-0.7F, -0.3F, -0.4F, 1, 1, 16, -0.4F);
		seg.addChild(segedge);
		return seg;
	}




///////////////////////////////////////////////////////////

	@Override
	protected void animate(float pLimbSwing, float pLimbYaw, float pTicks, float pHeadYaw, float pHeadPitch) {
		// スカート
		Skirt.setVisible(true);

		// The face, lights and tail do not depend on each other. The hair runs last and reads the
		// head's rotation.
		applyFaceAnimation(pTicks);
		animateLight(pTicks);
		animateTail(pTicks);

		// ポニーテールの角度計算
		setHairRotateAngles(pLimbSwing, pLimbYaw);
	}

	// 髪の動き
	private void setHairRotateAngles(float pLimbSwing, float pLimbYaw) {
		final float DefaultPigtailAngleZ = 0.2375F;
		final float DefaultBackBunchAngleX = 0.2F;

		// ポニーテールの基本角度
		float tailSwing = (0.5F * mh_cos(pLimbSwing * 0.6662F) + 0.5F) * 0.45F * pLimbYaw;
		float tailAngleX = -bipedHead.getRotateAngleX() * 0.675F;
		float sideTailAngleZ = -bipedHead.getRotateAngleZ() * 0.85F;
		float pigTailAngleZ = 0.4F * sideTailAngleZ;

		// ポニーテール基部
		float backAngleX = tailSwing + Math.max(0F, tailAngleX);
		ponytail.setRotateAngleX(backAngleX);
		lowertail.setRotateAngleX(backAngleX + DefaultBackBunchAngleX);
		backsides[0].setRotateAngleX(backAngleX + DefaultBackBunchAngleX);
		backsides[1].setRotateAngleX(backAngleX + DefaultBackBunchAngleX);
		// 横向きなら、横向いた方の横髪はねる

		if (sideTailAngleZ < 0F) {
			// 右向き
			sidetails[0].setRotateAngle(tailAngleX, 0F, tailSwing + sideTailAngleZ * 0.75F);
			sidetails[1].setRotateAngle(tailAngleX, 0F, -tailSwing + sideTailAngleZ);
			// Example: with pigTailAngleZ -0.3, the value is clamped to -0.2375. The +0.2375 added
			// below then leaves 0, so this pigtail's Z is never below 0.
			pigtails[0].setRotateAngle(tailAngleX * 0.3F, 0F, Math.max(pigTailAngleZ, -DefaultPigtailAngleZ));
			pigtails[1].setRotateAngle(tailAngleX * 0.3F, 0F, pigTailAngleZ);
		} else {
			// 左向き
			sidetails[0].setRotateAngle(tailAngleX, 0F, tailSwing + sideTailAngleZ);
			sidetails[1].setRotateAngle(tailAngleX, 0F, -tailSwing + sideTailAngleZ * 0.75F);
			pigtails[0].setRotateAngle(tailAngleX * 0.3F, 0F, pigTailAngleZ);
			// Capped at 0.2375, so after the -0.2375 added below this pigtail's Z is never above
			// 0.
			pigtails[1].setRotateAngle(tailAngleX * 0.3F, 0F, Math.min(pigTailAngleZ, DefaultPigtailAngleZ));
		}
		// The resting spread is added after the branch, so both head directions get it.
		pigtails[1].addRotateAngleZ(-DefaultPigtailAngleZ);
		pigtails[0].addRotateAngleZ(DefaultPigtailAngleZ);
	}

	// 頬っぺたの動きも付け足し
	@Override
	protected void applyFaceAnimation(float pTicks) {
		boolean lookSugar = stateBeg();
		// Capability 134 is read as a boolean; the cheeks show when it is true or when stateBeg()
		// holds.
		boolean ridingPlayer = MMM_ModelCapsHelper.getCapsValueBoolean(entityCaps, 134);
		cheek.setVisible(lookSugar || ridingPlayer);

		// 目の動き
		for (MMM_ModelRenderer face : faces) {
			face.setVisible(false);
		}
		// The sum of three sines lies within -3..3. The eyes hide only when it drops below -2.55,
		// which needs all three terms near -1, so blinks are brief and irregular.
		float blink = mh_sin(pTicks * 0.05F) + mh_sin(pTicks * 0.13F) + mh_sin(pTicks * 0.7F);
		if (blink + 2.55F < 0F) {
			faces[0].setVisible(false);
			faces[1].setVisible(false);
		} else if (aimedBow) {
			// While aiming a bow, only one eye shows: the left (index 1) for a left-hander,
			// otherwise the right.
			int i = isLeftHander() ? 1 : 0;
			faces[i].setVisible(true);
			faces[1 - i].setVisible(false);
		} else {
			faces[0].setVisible(true);
			faces[1].setVisible(true);
		}
	}


	// ライトの点滅
	private void animateLight(float pTicks) {
		// Masking the tick count with 63 keeps x in 0..63, so the texture scroll repeats every 64
		// ticks.
		int x = ((int)pTicks) & 63;
		int y = 0;


		// The first matching condition sets the row: 3 for health below 8, 2 for working but not
		// cooking, 1 for tracer or freedom, and 0 otherwise.
		if (getHealth() < 8) {
			// ● HP減少？
			y = 3;
		} else if (stateWorking() && !stateCooking()) {
			// ● 拠点発見、感知大
			y = 2;
		} else if (stateTracer() || stateFreedom()) {
			// ● 索敵、自由
			y = 1;
		}
		for (MaidModelRenderer l : lights) {
			l.setTextureTranslation(x, y);
		}
	}


	/**
	 * Two poses of six pitch angles each, one per tail segment. animateTail swings between them
	 * while waiting or cooking.
	 */
	private static float[] TailAngles0 = new float[] {1.275F, 0.80285F, -1.152F, -0.9075F, -0.54105F, 0.5061F};
	private static float[] TailAngles1 = new float[] {1.588F, -0.1396F, -0.54105F, -0.733F, -1.0297F, 0.7505F};
	/**
	 * Maps 0 to 0 and 1 to 1, with a dip below 0 on the way. For example, t = 0.5 gives 0.25 *
	 * (1.35079 - 1.70158) = -0.0877.
	 */
	private static float easeinBack(float t) {
		float s = 1.70158F;
		return t * t * ((s + 1) * t - s);
	}
	private static float easeoutBack(float t) {
		return 1F - easeinBack(1F - t);
	}
	/**
	 * Runs easeinBack on the first half and easeoutBack on the second. Both halves give 0.5 at t =
	 * 0.5, so the curve is continuous.
	 */
	private static float easeinoutBack(float t) {
		float t2 = 2F * t;
		return 0.5F * (t < 0.5F ? easeinBack(t2) : 1F + easeoutBack(t2 - 1F));
	}
	private void animateTail(float pTicks) {
		if (stateWait() || stateCooking()) {
			// 待機、料理中は固定された方向に
			float t = mh_sin(pTicks * 0.065F) * 0.5F + 0.5F;
			for (int i = 0; i < tail.length; i++) {
				tail[i].setRotateAngle(lerp(TailAngles0[i], TailAngles1[i], t), 0F, 0F);
			}
		} else {
			// Toward the tip, each segment keeps 0.6 of the previous pitch and 0.7 of the previous
			// swing, and lags 0.42 in phase, so a damped wave runs down the tail.
			float x = 1.2F;
			float t = pTicks * 0.11F;
			float swing = 0.32F;
			for (MMM_ModelRenderer r : tail) {
				r.setRotatePriority(4);
				float s = mh_sin(t) * 0.3F + 0.5F;
				// s stays within 0.2..0.8. For example, on the first segment with sin(t) = 1, s =
				// 0.8 and easeinoutBack gives 1.0497, so r2 = 0.32 * 1.099 + 0.12 = 0.472.
				float r2 = swing * (easeinoutBack(s) * 2F - 1F);
				r2 += 0.12F * mh_sin(t);
				r.setRotateAngle(x + 0.007F * mh_cos(t), 0F, r2);
				swing *= 0.7F;
				x *= 0.6F;
				t -= 0.42F;
			}
		}
	}

}
