/**
 * Builds and animates a little-maid model in one of two variants, picked by the size passed to
 * initModel. A size of zero gives the character body with ears, side tails, ponytail, pigtails and
 * a hair tuft; any other size gives an armor layer with two pairs of wing plates. initModel must
 * run before animate, because it sets isArmorModel and creates only one variant's parts, leaving
 * the other variant's fields null. animate branches on the same flag, so it only touches parts
 * that exist. In the armor variant, animateWing writes the glow brightness into emitColorFactor,
 * and getTextureLightColor hands that array out.
 */
public class MaidModelLittleMaid_JElf extends MaidModelHiFMBase {

	/**
	 * Set once in initModel from the size argument; it decides both which parts are built and
	 * which animation path animate takes.
	 */
	private boolean isArmorModel;

	/**
	 * Resting Z tilt of each pigtail in radians, which is 12 degrees; setHairRotation adds it with
	 * opposite signs on the two sides after clamping.
	 */
	public static final float PigtailDefaultAngle = 0.2094395F;

	// Body
	protected MMM_ModelRenderer whitebrim;
	protected MMM_ModelRenderer leftEar;
	protected MMM_ModelRenderer rightEar;
	protected MMM_ModelRenderer leftSideTail;
	protected MMM_ModelRenderer rightSideTail;
	protected MMM_ModelRenderer backPonytail;
	protected MMM_ModelRenderer leftPigtail;
	protected MMM_ModelRenderer rightPigtail;
	protected MMM_ModelRenderer backTail;

	protected MMM_ModelRenderer aHoge;

	// Armor Model
	private float[] emitColorFactor;
	/**
	 * Wing plates exist only in the armor variant. The Ex copies repeat the same plates with 1.0
	 * to 1.1 more inflation and are shown only in search-and-destroy state.
	 */
	private MMM_ModelRenderer leftWing;
	private MMM_ModelRenderer leftWingEx;
	private MMM_ModelRenderer rightWing;
	private MMM_ModelRenderer rightWingEx;

	public MaidModelLittleMaid_JElf() {
		super();
	}

	public MaidModelLittleMaid_JElf(float psize, float pyoffset, int pTextureWidth, int pTextureHeight) {
		super(psize, pyoffset, pTextureWidth, pTextureHeight);
	}

	public MaidModelLittleMaid_JElf(float psize) {
		super(psize);
	}

	/**
	 * Head, torso, arms, legs and skirt are added for both variants before the size test adds the
	 * variant parts. For example, 0.1 or 0.25 from getArmorModelsSize builds the armor model.
	 */
	public void initModel(float psize, float pyoffset) {
		// create main frame
		createMainFrame(pyoffset);

		// Head
		bipedHead.setTextureOffset(0, 0).addBox(-4F, -8F, -4F, 8, 8, 8, psize + 0.0F);
		bipedHead.setTextureOffset(32, 0).addBox(-4F, -8F, -4F, 8, 16, 8, psize + 0.3F);
		bipedHead.setTextureOffset(54, 54).addBox(-5F, -8.4F, 4.5F, 4, 3, 1, psize + 0.1F);
		bipedHead.setTextureOffset(58, 58).addBox(-3F, -4.3F, 4.7F, 2, 4, 1, psize + 0.0F);
		// Mirroring flips the texture of the right-hand copies of the two boxes above, so both
		// sides share the areas at (54,54) and (58,58). It is switched off again so later boxes
		// are not flipped.
		bipedHead.setMirror(true);
		bipedHead.setTextureOffset(54, 54).addBox(1F, -8.4F, 4.5F, 4, 3, 1, psize + 0.1F);
		bipedHead.setTextureOffset(58, 58).addBox(1F, -4.3F, 4.7F, 2, 4, 1, psize + 0.0F);
		bipedHead.setMirror(false);

		// Body(Torso)
		bipedBody.setTextureOffset(6, 16).addBox(-3F, 0F, -2F, 6, 7, 4, psize);

		// Right arm
		bipedRightArm.setTextureOffset(0, 25).addBox(-2F, -1F, -1F, 2, 8, 2, psize + 0.0F);
		// The two arm bands are inflated by 0.125 and 0.2, which puts their faces outside the
		// 2x8x2 arm box they overlap.
		bipedRightArm.setTextureOffset(0, 60).addBox(-2F, 3.5F, -1F, 2, 2, 2, psize + 0.125F);
		bipedRightArm.setTextureOffset(0, 56).addBox(-2F, -1F, -1F, 2, 2, 2, psize + 0.2F);
		// Left arm
		bipedLeftArm.setTextureOffset(24, 25).addBox(0F, -1F, -1F, 2, 8, 2, psize + 0.0F);
		bipedLeftArm.setTextureOffset(8, 60).addBox(0F, 3.5F, -1F, 2, 2, 2, psize + 0.125F);
		bipedLeftArm.setTextureOffset(8, 56).addBox(0F, -1F, -1F, 2, 2, 2, psize + 0.2F);

		// Right & Left Legs
		bipedRightLeg.setTextureOffset(0, 43).addBox(-2F, 0F, -2F, 3, 9, 4, psize);
		bipedLeftLeg.setTextureOffset(14, 43).addBox(-1F, 0F, -2F, 3, 9, 4, psize);

		// Skirt
		Skirt.setTextureOffset(0, 27).addBox(-4F, -2F, -4F, 8, 8, 8, psize + 0.0F);

		isArmorModel = psize != 0.0F;
		if (isArmorModel) {
			buildArmorModel(psize);
		} else {
			buildCharacterModel(psize);
		}
	}

	// エルフ用モデル
	private void buildCharacterModel(float psize) {
		// Hair Field
		addFacePlates(-4F, -5F, -4.01F, psize);
		addCheekPlate(3, 1.5f, -1.6F, -4.31F, psize, 30, 24);

		addEar(psize);

		// キャップブリム(Caps Brim)
		whitebrim = new MMM_ModelRenderer(this);
		// As a child of bipedHead the brim follows every head rotation; animateCharacter shows or
		// hides it each frame from caps value 269.
		whitebrim.setTextureOffset(42, 24).addPlate(-4F, -9.7F, -3.61F, 8, 2, 16, psize);
		bipedHead.addChild(whitebrim);

		rightSideTail = new MMM_ModelRenderer(this);
		rightSideTail.setRotationPoint(-4.5F, -6.7F, 1.8F);
		rightSideTail.setTextureOffset(32, 29).addBox(-2F, 0F, -1F, 2, 17, 2, psize);
		// Boxes added straight to bipedHead stay fixed to the head, while rightSideTail swings
		// about its own rotation point under setHairRotation.
		bipedHead.setTextureOffset(32, 24).addBox(-8.5F, -9.5F, 0.8F, 4, 3, 2, psize-0.2F);
		bipedHead.setTextureOffset(28, 48).addBox(-6F, -7.4F, 0.3F, 2, 3, 3, psize);
		bipedHead.setTextureOffset(35, 48).addPlate(-5F, -7.4F, 0.3F, 3, 3, 17, psize);
		bipedHead.addChild(rightSideTail);

		leftSideTail = new MMM_ModelRenderer(this);
		leftSideTail.setRotationPoint(4.5F, -6.7F, 1.8F);
		leftSideTail.setTextureOffset(52, 29).addBox(0F, 0F, -1F, 2, 17, 2, psize);
		bipedHead.setTextureOffset(48, 24).addBox(4.5F, -9.5F, 0.8F, 4, 3, 2, psize-0.2F);
		bipedHead.setTextureOffset(50, 48).addBox(4F, -7.4F, 0.3F, 2, 3, 3, psize);
		bipedHead.setTextureOffset(50, 48).addPlate(5F, -7.4F, 0.3F, 3, 3, 21, 0F);
		bipedHead.addChild(leftSideTail);

		// 後ろ髪
		backPonytail = new MMM_ModelRenderer(this);
		backPonytail.setRotationPoint(0.0F, -7F, 4.3F);
		backPonytail.setTextureOffset(40, 29).addBox(-1.5F, 0F, 0F, 3, 16, 3, psize-0.2F);
		bipedHead.setTextureOffset(38, 48).addBox(-2F, -7.4F, 3.9F, 4, 4, 2, psize-0.1F);
		bipedHead.setTextureOffset(44, 56).addBox(-1.5F, -10.4F, 4.0F, 3, 4, 4, psize-0.4F);
		bipedHead.addChild(backPonytail);

		backTail = new MMM_ModelRenderer(this);
		// The rotation point is relative to bipedHead; setHairRotation gives this tail the
		// ponytail's angle plus 0.2 rad.
		backTail.setRotationPoint(0.0f, -0.5f, 3.0f);
		backTail.setTextureOffset(36, 54).addBox(-1F, 0F, -1F, 2, 8, 2, psize);
		bipedHead.addChild(backTail);

		// お下げ(Long Pigtail)
		bipedHead.setTextureOffset(60, 32).addBox(4.2F, -1.4F, 2.0F, 0, 1, 1, psize+0.2f);
		bipedHead.setTextureOffset(60, 24).addBox(-4.2F, -1.4F, 2.0F, 0, 1, 1, psize+0.2f);

		// The pigtail pivots just inside the static zero-width box at x 4.2 added above, so that
		// box stays put while the strand swings.
		leftPigtail = new MMM_ModelRenderer(this);
		leftPigtail.setRotationPoint(4.0F, -1.4F, 2.0F);
		leftPigtail.setTextureOffset(60, 34).addBox(0F, 0F, 0F, 1, 5, 1, psize-0.05F);
		bipedHead.addChild(leftPigtail);

		rightPigtail = new MMM_ModelRenderer(this);
		rightPigtail.setRotationPoint(-4.0F, -1.4F, 2.0F);
		rightPigtail.setTextureOffset(60, 26).addBox(-1F, 0F, 0F, 1, 5, 1, psize-0.05F);
		bipedHead.addChild(rightPigtail);

		// アホ毛(a-ho hair)
		aHoge = new MMM_ModelRenderer(this);
		// Any angle set here is overwritten every frame, because setHairRotation resets aHoge's
		// rotation before optionally wobbling it.
		aHoge.setRotationPoint(0.0F, -8F, -3.5F);
		aHoge.setTextureOffset(24, 43).addPlate(-4F, -4F, 0F, 4, 4, 16, psize);
		aHoge.setTextureOffset(28, 43).addPlate(0F, -4F, 0F, 4, 4, 21, psize);
		bipedHead.addChild(aHoge);

	}

	// elf ears.
	private void addEar(float psize) {
		// Ear
		leftEar = new MMM_ModelRenderer(this);
		leftEar.setRotationPoint(3.8F, -2.5F, -2.8F);
		leftEar.setTextureOffset(24, 16).addBox(0.1F, -1.1F, -0.1F, 3, 1, 1, psize+0.1f);
		// The ear is turned 20 degrees in yaw and squashed to 0.8 height. The child tip leftEarS
		// sits 3.1 out along it and tilts a further 15 degrees, so the tip inherits the ear's yaw
		// and the Z flick set in animateCharacter.
		leftEar.setRotateAngleDegY(-20.0f);
		leftEar.setScaleY(0.8f);

		MMM_ModelRenderer leftEarS = new MMM_ModelRenderer(this);
		leftEarS.setRotationPoint(3.1F, 0.0F, 0.0F);
		leftEarS.setRotateAngleDeg(0, 0, -15f);
		leftEarS.setScaleY(0.8f);
		leftEarS.setTextureOffset(24, 18).addBox(-3F, -1F, -0.05F, 3, 1, 1, psize);
		leftEar.addChild(leftEarS);
		bipedHead.addChild(leftEar);

		rightEar = new MMM_ModelRenderer(this);
		rightEar.setRotationPoint(-3.8F, -2.5F, -2.8F);
		rightEar.setTextureOffset(0, 16).addBox(-3.1F, -1.1F, -0.1F, 3, 1, 1, psize+0.1f);
		rightEar.setRotateAngleDegY(20.0f);
		rightEar.setScaleY(0.8f);

		MMM_ModelRenderer rightEarS = new MMM_ModelRenderer(this);
		rightEarS.setRotationPoint(-3.1F, 0.0F, 0.0F);
		rightEarS.setRotateAngleDeg(0, 0, 15f);
		rightEarS.setScaleY(0.8f);
		rightEarS.setTextureOffset(0, 18).addBox(0F, -1F, -0.05F, 3, 1, 1, psize);
		rightEar.addChild(rightEarS);
		bipedHead.addChild(rightEar);
	}

	// 鎧装着時はモデル交換
	private void buildArmorModel(float psize) {
		// Starts as opaque white; animateWing overwrites the first three entries each frame and
		// leaves alpha at 1.
		emitColorFactor = new float[]{1.0f, 1.0f, 1.0f, 1.0f};

		bipedHead.setTextureOffset(26, 58).addBox(-6F, -7.4F, 0.3F, 2, 3, 3, psize);
		bipedHead.setTextureOffset(36, 58).addBox(4F, -7.4F, 0.3F, 2, 3, 3, psize);
		bipedHead.setTextureOffset(46, 58).addBox(-2F, -7.4F, 3.9F, 4, 4, 2, psize-0.1F);

		leftWing = new MMM_ModelRenderer(this);
		leftWing.setRotationPoint(1F, 0F, 5.0F);
		// The left wing is mirrored so it reuses the right wing's texture areas at (40,24),
		// (40,36) and (40,44). Each wing stacks plates 12, 8 and 6 high, covering y from -12 to
		// 14.
		leftWing.setMirror(true);
		leftWing.setTextureOffset(40, 24).addPlate(0F, -12F, 0F, 12, 12, 20, psize+0.1f);	// 上段
		leftWing.setTextureOffset(40, 36).addPlate(0F, 0F, 0.4F, 12, 8, 20, psize+0.1f);	// 中段
		leftWing.setTextureOffset(40, 44).addPlate(0F, 8F, -0.2F, 12, 6, 20, psize);		// 下段
		leftWing.setMirror(false);
		bipedBody.addChild(leftWing);

		rightWing = new MMM_ModelRenderer(this);
		rightWing.setRotationPoint(-1F, 0F, 5.0F);
		rightWing.setTextureOffset(40, 24).addPlate(-12F, -12F, 0F, 12, 12, 20, psize+0.1f);
		rightWing.setTextureOffset(40, 36).addPlate(-12F, 0F, 0.4F, 12, 8, 20, psize+0.1f);
		rightWing.setTextureOffset(40, 44).addPlate(-12F, 8F, -0.2F, 12, 6, 20, psize);
		bipedBody.addChild(rightWing);

		leftWingEx = new MMM_ModelRenderer(this);
		leftWingEx.setRotationPoint(1F, 0F, 5.0F);
		leftWingEx.setMirror(true);
		leftWingEx.setTextureOffset(52, 24).addPlate(0F, -12F, 0F, 12, 12, 20, psize+1.1f);
		leftWingEx.setTextureOffset(52, 36).addPlate(0F, 0F, 0.4F, 12, 8, 20, psize+1.1f);
		leftWingEx.setTextureOffset(52, 44).addPlate(0F, 8F, -0.2F, 12, 6, 20, psize+1.0f);
		leftWingEx.setMirror(false);
		bipedBody.addChild(leftWingEx);

		rightWingEx = new MMM_ModelRenderer(this);
		rightWingEx.setRotationPoint(-1F, 0F, 5.0F);
		rightWingEx.setTextureOffset(52, 24).addPlate(-12F, -12F, 0F, 12, 12, 20, psize+1.1f);
		rightWingEx.setTextureOffset(52, 36).addPlate(-12F, 0F, 0.4F, 12, 8, 20, psize+1.1f);
		rightWingEx.setTextureOffset(52, 44).addPlate(-12F, 8F, -0.2F, 12, 6, 20, psize+1.0f);
		bipedBody.addChild(rightWingEx);

	}

	/**
	 * The variant chosen in initModel fixes the path, so each frame touches only the parts that
	 * were built.
	 */
	protected void animate(float pLimbSwing, float pLimbYaw, float pTicks, float pHeadYaw, float pHeadPitch) {
		if (isArmorModel) {
			animateWing(pLimbSwing, pLimbYaw, pTicks);
		} else {
			animateCharacter(pLimbSwing, pLimbYaw, pTicks);
		}
	}

	private void animateCharacter(float pLimbSwing, float pLimbYaw, float pTicks) {
		// 表情の設定
		super.applyFaceAnimation(pTicks);

		// 髪アニメーション
		whitebrim.setVisible(MMM_ModelCapsHelper.getCapsValueBoolean(entityCaps, 269));

		float swing;
		// Sums of sines produce irregular ear twitches. In beg state the weights 1, 0.7 and 0.3
		// minus 1 peak at exactly 1, so swing is positive only near combined peaks. Otherwise
		// three unit sines minus 2 range from -5 to 1, so positive values are rarer.
		if (this.stateBeg()) {
			swing = mh_sin(pTicks * 0.18f) + 0.7f * mh_sin(pTicks * 0.2571f) + 0.3f * mh_sin(pTicks * 0.6f) - 1f;
		} else {
			swing = mh_sin(pTicks * 0.12f) + mh_sin(pTicks * 0.17f) + mh_sin(pTicks * 0.27f) - 2.0f;
		}
		// 0.1396 rad is 8 degrees, doubled to 16 degrees while swing is positive; the two ears get
		// mirrored signs.
		float earAngle = 0.13962634F * ((swing > 0) ? 2f : 1f);	// 耳のアニメ角度
		leftEar.setRotateAngleZ(earAngle);
		rightEar.setRotateAngleZ(-earAngle);

		// 横髪
		setHairRotation(pTicks, pLimbSwing, stateRiding() ? 0 : pLimbYaw);
	}

	private void setHairRotation(float pTicks, float pLimbSwing, float pLimbYaw) {
		// s follows the walk cycle between 0 and 1, so hairRotX = s*0.45*pLimbYaw; at s 1 and yaw
		// 1 that is 0.45 rad. While riding, yaw arrives as 0, so hairRotX is 0.
		float s = 0.5f * mh_cos(pLimbSwing * 0.6662F) + 0.5f;
		float hairRotX = s * 0.45f * pLimbYaw;
		// Counteracts head pitch: a head pitch of -0.5 gives 0.325, or 0.4 when wet. backRotX
		// keeps only the positive part, so tilting the head the other way adds nothing to the
		// ponytail.
		float faceMotX = -bipedHead.getRotateAngleX() * (MMM_ModelCapsHelper.getCapsValueBoolean(entityCaps, CapsWet) ? 0.8f : 0.65f);
		float backRotX = hairRotX + Math.max(0f, faceMotX);
		backPonytail.setRotateAngleX(backRotX);
		backTail.setRotateAngleX(backRotX + 0.2f);

		// Sidetail
		float sideTailRotZ = -bipedHead.getRotateAngleZ() * 0.675f;
		float pigtailRotZ = sideTailRotZ * 0.4f;
		// Head roll sets the sign, and the side that swings less gets the 0.75 factor. One pigtail
		// is clamped to PigtailDefaultAngle. For example, pigtailRotZ -0.3 gives the right pigtail
		// max(-0.3,-0.2094) plus 0.2094, which is 0, while the left gets -0.3 minus 0.2094, which
		// is -0.5094.
		if (sideTailRotZ < 0f) {
			rightSideTail.setRotateAngle(faceMotX, 0f, hairRotX + sideTailRotZ * 0.75f);
			leftSideTail.setRotateAngle(faceMotX, 0f, -hairRotX + sideTailRotZ);
			leftPigtail.setRotateAngle(faceMotX * 0.3f, 0f, pigtailRotZ);
			rightPigtail.setRotateAngle(faceMotX * 0.3f, 0f, Math.max(pigtailRotZ, -PigtailDefaultAngle));
		} else {
			rightSideTail.setRotateAngle(faceMotX, 0f, hairRotX + sideTailRotZ);
			leftSideTail.setRotateAngle(faceMotX, 0f, -hairRotX + sideTailRotZ * 0.75f);
			leftPigtail.setRotateAngle(faceMotX * 0.3f, 0f, Math.min(pigtailRotZ, PigtailDefaultAngle));
			rightPigtail.setRotateAngle(faceMotX * 0.3f, 0f, pigtailRotZ);
		}
		leftPigtail.addRotateAngleZ(-PigtailDefaultAngle);
		rightPigtail.addRotateAngleZ(PigtailDefaultAngle);

		// 「アホ毛」の角度固定
		aHoge.setRotateAngleDeg(-10f, 45f, 6f);
		// When caps value 261 is set, a yaw wobble of amplitude 0.05π, about 9 degrees, is added
		// to the fixed pose of -10, 45 and 6 degrees.
		if (MMM_ModelCapsHelper.getCapsValueBoolean(entityCaps, 261)) {
			aHoge.addRotateAngleY(mh_sin(pTicks * 0.8F) * 3.1415927F * 0.05f);
		}
	}

	private void animateWing(float pLimbSwing, float pLimbYaw, float pTicks) {
		// 羽のアニメーション
		boolean wingVisibility = stateSearchAndDestroy();
		leftWingEx.setVisible(wingVisibility);
		rightWingEx.setVisible(wingVisibility);

		float base = 0f, baseRatio = 0.07f;
		float move = 0f;
		// Aiming a bow flaps faster with sin(0.35t) at four times the amplitude, 0.28, and weights
		// the walk swing by 0.33. At rest a slow two-cosine mix at amplitude 0.07 is used, with
		// walk weight 0.83.
		if (aimedBow) {
			move = mh_sin(pTicks * 0.35f);
			baseRatio *= 4F;
			base = mh_cos(pLimbSwing * 0.05f) * pLimbYaw * 0.33f;
		} else {
			move = 0.85F * mh_cos(pTicks * 0.07f) - 0.1F * mh_cos(pTicks * 0.07f * 0.85f / 0.7f);
			base = mh_cos(pLimbSwing * 0.15f) * pLimbYaw * 0.83f;
		}
		// 30 degrees resting spread plus idle flap and walk swing
		float fh = move * baseRatio + base + 0.5235987F;

		// 0.104719 rad tilts the wings 6 degrees in pitch. Yaw has opposite signs on the two
		// sides, so the wings spread symmetrically, and each Ex copy follows its inner wing.
		leftWing.setRotateAngle(0.104719F, -fh, 0F);
		leftWingEx.setRotateAngle(0.104719F, -fh, 0F);
		rightWing.setRotateAngle(0.104719F, fh, 0F);
		rightWingEx.setRotateAngle(0.104719F, fh, 0F);

		// 発光
		// 羽の発光状態
		float litestep = 0.5F * move + 0.5F;
		emitColorFactor[0] = litestep;
		emitColorFactor[1] = litestep;
		emitColorFactor[2] = litestep;
	}

	/**
	 * Returns the same array instance that animateWing updates, so its values are those from the
	 * last wing animation.
	 */
	public float[] getTextureLightColor(MMM_IModelCaps pEntityCaps) {
		return emitColorFactor;
	}

	/**
	 * Both sizes are nonzero, so a model built with either takes the armor branch of initModel.
	 */
	public float[] getArmorModelsSize() {
		return new float[]{0.1F, 0.25F};
	}

}
