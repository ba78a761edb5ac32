/**
 * Builds and animates a small winged fairy maid model on top of MaidModelHiFMBase. initModel adds
 * boxes and plates to the inherited head, body, limb and skirt renderers, and creates child
 * renderers for side tails, aHoge, ponytail, pigtails, ears and wings, storing them in fields that
 * the animation later rotates. On each frame, setRotationAngles stores the entity caps and calls
 * animate. animate resets the pose, applies face, walk, body, arm, leg and hair rotations in that
 * order, and then shifts mainFrame vertically for height and a floating bob. The renderer fields
 * stay null until initModel has run.
 */
public class MaidModelLittleMaid_FFairy extends MaidModelHiFMBase {

	/**
	 * Base pigtail Z tilt in radians; setHairRotation adds it to the two pigtails with opposite
	 * signs and also uses it to clamp the Z angle of one pigtail.
	 */
	public static final float PigtailDefaultAngle = 0.2094395F;
	/**
	 * 耳
	 */
	protected MMM_ModelRenderer leftEar;
	protected MMM_ModelRenderer rightEar;
	protected MMM_ModelRenderer aHoge;
	protected MMM_ModelRenderer backPonytail;
	protected MMM_ModelRenderer leftSideTail;
	protected MMM_ModelRenderer rightSideTail;
	protected MMM_ModelRenderer leftPigtail;
	protected MMM_ModelRenderer rightPigtail;
	/**
	 * The wings are children of bipedBody rather than bipedHead, so they follow the torso;
	 * applyWalkAnimation overwrites their angles on every frame.
	 */
	protected MMM_ModelRenderer leftWing;
	protected MMM_ModelRenderer rightWing;

	/**
	 * コンストラクタ
	 */
	public MaidModelLittleMaid_FFairy() {}

	public MaidModelLittleMaid_FFairy(float psize, float pyoffset, int pTextureWidth, int pTextureHeight) {
		super(psize, pyoffset, pTextureWidth, pTextureHeight);
	}

	public MaidModelLittleMaid_FFairy(float psize) {
		super(psize);
	}

	@Override
	public void initModel(float psize, float pyoffset) {
		// Runs before any geometry is added; every later box attaches to an inherited renderer or
		// to a child of one.
		createMainFrame(pyoffset);

		bipedHead.setTextureOffset(0, 0).addBox(-4F, -8F, -4F, 8, 8, 8, psize); // 頭
		bipedHead.setTextureOffset(32, 0).addBox(-4F, -8F, -4F, 8, 16, 8, psize + 0.3F); // 異常に膨らませる
		bipedHead.setTextureOffset(46, 58).addBox(+4.0F, -7.4F, 0.3F, 1, 3, 3, psize); // 耳右
		bipedHead.setTextureOffset(38, 58).addBox(-5.0F, -7.4F, 0.3F, 1, 3, 3, psize); // 耳左
		bipedHead.setTextureOffset(42, 52).addBox(-2.0F, -7.4F, +3.9F, 4, 4, 2, psize - 0.1F); // 前リボン
		bipedHead.setTextureOffset(6, 56).addBox(-1.5F, -10.4F, +4.0F, 3, 4, 4, psize - 0.4F); // 前触角
		bipedHead.setTextureOffset(20, 59).addBox(+1.0F, -4.3F, +4.7F, 2, 4, 1, psize); // 後触角右
		bipedHead.setTextureOffset(0, 59).addBox(-3.0F, -4.3F, +4.7F, 2, 4, 1, psize); // 後触角左
		bipedHead.setTextureOffset(0, 55).addBox(-5.0F, -8.4F, +4.5F, 4, 3, 1, psize + 0.1F); // 右羽膜
		bipedHead.setTextureOffset(16, 55).addBox(+1.0F, -8.4F, +4.5F, 4, 3, 1, psize + 0.1F); // 左羽膜

		// 頭の前面
		addFacePlates(-4F, -5F, -4.01F, psize);
		addCheekPlate(3, 1.5F, -1.6F, -4.31F, psize, 32, 24);

		bipedBody.setTextureOffset(6, 16).addBox(-3F, 0F, -2F, 6, 7, 4, psize); // 胴
		bipedBody.setTextureOffset(26, 58).addBox(+1.6f, 4.6f, 2.6F, 3, 3, 3, psize + 0.2F);
		bipedBody.setTextureOffset(26, 52).addBox(-4.6f, 4.6f, 2.6F, 3, 3, 3, psize + 0.2F);

		bipedRightArm
				.setTextureOffset(0, 25).addBox(-2F, -1F, -1F, 2, 8, 2, psize); // 右腕
		bipedRightArm.setTextureOffset(2, 16).addBox(-2F, 3.8F, -1F, 2, 2, 2, psize + 0.4F);

		bipedLeftArm.setTextureOffset(24, 25).addBox(0F, -1F, -1F, 2, 8, 2, psize); // 左腕
		bipedLeftArm.setTextureOffset(22, 16).addBox(0F, +3.8F, -1F, 2, 2, 2, psize + 0.4F);

		bipedRightLeg.setTextureOffset(0, 43)
				.addBox(-2F, 0F, -2F, 3, 8, 4, psize); // 右足
		bipedLeftLeg.setTextureOffset(14, 43)
				.addBox(-1F, 0F, -2F, 3, 8, 4, psize); // 左足

		// スカートの設定
		Skirt.setTextureOffset(0, 27).addBox(-4F, -2.1F, -4F, 8, 8, 8, psize - 0.1F); // スカート
		
		// 横髪・・・右が接続点
		leftSideTail = new MMM_ModelRenderer(this);
		// The pivot is just past the head's right edge (x = +4.5 against a half-width of 4), so
		// the 19-high strand and its 4x3 cap swing about the temple when setHairRotation tilts it.
		leftSideTail.setRotationPoint(+4.5F, -6.7F, +1.8F);
		leftSideTail.setTextureOffset(52, 24).addBox(0.0F, 0.0F, -1.0F, 2, 19, 2, psize);
		leftSideTail.setTextureOffset(42, 47).addBox(0.0F, -2.8F, -1.0F, 4, 3, 2, psize - 0.2F);
		// アクセサリ
		MMM_ModelRenderer lAcce = new MMM_ModelRenderer(this);
		lAcce.setRotationPoint(-0.3F, 0.0F, -0.4F);
		// As a child of the side tail, the accessory's fixed 60°/-12° tilt is applied on top of
		// the tail's rotation on each frame; rAcce mirrors it with +12°.
		lAcce.setRotateAngleDeg(60.0F, -12.0F, 0.0F);
		lAcce.setTextureOffset(26, 22).addBox(0.0F, -1.0F, -1.0F, 1, 1, 1, psize);
		lAcce.setTextureOffset(26, 20).addBox(0.0F, 0.0F, 0.0F, 1, 1, 1, psize);
		leftSideTail.addChild(lAcce);
		bipedHead.addChild(leftSideTail);
		// 横髪・・・左が接続点
		rightSideTail = new MMM_ModelRenderer(this);
		rightSideTail.setRotationPoint(-4.5F, -6.7F, +1.8F);
		rightSideTail.setTextureOffset(44, 24).addBox(-2.0F, 0.0F, -1.0F, 2, 19, 2, psize);
		rightSideTail.setTextureOffset(30, 47).addBox(-4.0F, -2.8F, -1.0F, 4, 3, 2, psize - 0.2F);
		// アクセサリ
		MMM_ModelRenderer rAcce = new MMM_ModelRenderer(this);
		rAcce.setRotationPoint(+0.3F, 0.0F, -0.4F);
		rAcce.setRotateAngleDeg(60.0F, 12.0F, 0.0F);
		rAcce.setTextureOffset(2, 22).addBox(-1.0F, -1.0F, -1.0F, 1, 1, 1, psize);
		rAcce.setTextureOffset(2, 20).addBox(-1.0F, 0.0F, 0.0F, 1, 1, 1, psize);
		rightSideTail.addChild(rAcce);
		bipedHead.addChild(rightSideTail);

		// アホ毛追加
		aHoge = new MMM_ModelRenderer(this);
		// Pivots at the top front of the head (y = -8, z = -3.5); setHairRotation sets all its
		// angles again on every frame.
		aHoge.setRotationPoint(0.0F, -8.0F, -3.5F);
		aHoge.setTextureOffset(14, 43).addPlate(0.0F, -4.0F, 0.0F, 4, 4, 21, psize);
		aHoge.setTextureOffset(10, 43).addPlate(-4.0F, -4.0F, 0.0F, 4, 4, 16, psize);
		bipedHead.addChild(aHoge);

		// 後ろポニテ追加
		backPonytail = new MMM_ModelRenderer(this);
		backPonytail.setRotationPoint(0.0F, -7.0F, +4.3F);
		backPonytail.setTextureOffset(32, 24).addBox(-1.5F, 0.0F, 0.0F, 3, 9, 3, psize - 0.2F);
		bipedHead.addChild(backPonytail);

		// ヘッドリボン追加
		bipedHead.setTextureOffset(60, 32).addBox(+4.2F, -1.4F, +2.0F, 0, 1, 1, psize + 0.2F);
		bipedHead.setTextureOffset(60, 24).addBox(-4.2F, -1.4F, +2.0F, 0, 1, 1, psize + 0.2F);
		leftPigtail = new MMM_ModelRenderer(this);
		// The pivot sits beside the head-ribbon box just added on the same side, so the strand
		// hangs from it.
		leftPigtail.setRotationPoint(+4.0F, -1.4F, +2.0F);
		leftPigtail.setTextureOffset(60, 34).addBox(0F, 0F, 0F, 1, 5, 1, psize - 0.05F);
		bipedHead.addChild(leftPigtail);
		rightPigtail = new MMM_ModelRenderer(this);
		rightPigtail.setRotationPoint(-4.0F, -1.4F, +2.0F);
		rightPigtail.setTextureOffset(60, 26).addBox(-1F, 0F, 0F, 1, 5, 1, psize - 0.05F);
		bipedHead.addChild(rightPigtail);

		// 妖精耳追加
		leftEar = new MMM_ModelRenderer(this);
		leftEar.setRotationPoint(+3.8F, -2.5F, -2.8F);
		// Mirroring is switched on only for the left ear's boxes, so they use rightEar's texture
		// offsets mirrored, and then switched off so later boxes are not affected.
		leftEar.setMirror(true);
		leftEar.setTextureOffset(24, 43).addBox(0.1F, -1.1F, -0.1F, 3, 1, 1, psize + 0.1F);
		leftEar.setTextureOffset(25, 45).addBox(0.0F, 0.0F, 0.0F, 2, 1, 1, psize);
		leftEar.setMirror(false);
		bipedHead.addChild(leftEar);
		rightEar = new MMM_ModelRenderer(this);
		rightEar.setRotationPoint(-3.8F, -2.5F, -2.8F);
		rightEar.setTextureOffset(24, 43).addBox(-3.1F, -1.1F, -0.1F, 3, 1, 1, psize + 0.1F);
		rightEar.setTextureOffset(25, 45).addBox(-2.0F, 0.0F, 0.0F, 2, 1, 1, psize);
		bipedHead.addChild(rightEar);

		// 妖精羽追加
		leftWing = new MMM_ModelRenderer(this);
		// The pivot is slightly off centre and behind the body (z = +4); the left wing reuses the
		// right wing's texture offset with mirroring.
		leftWing.setRotationPoint(+1.1F, 3.5F, +4F);
		leftWing.setMirror(true);
		leftWing.setTextureOffset(54, 48).addPlate(0.0F, -8.0F, 0.0F, 10, 16, 20, psize);
		leftWing.setMirror(false);
		bipedBody.addChild(leftWing);
		rightWing = new MMM_ModelRenderer(this);
		rightWing.setRotationPoint(-1.1F, 3.5F, +4F);
		rightWing.setTextureOffset(54, 48).addPlate(-10.0F, -8.0F, 0.0F, 10, 16, 20, psize);
		bipedBody.addChild(rightWing);

		// getWidth multiplies this by 0.53333336, giving about 0.1733.
		scaleFactor = 13.0F / 40.0F;
	}
	
	@Override
	public void setRotationAngles(float pLimbSwing, float pLimbYaw, float pTicksExisted, float pHeadYaw, float pHeadPitch, float pScale, MMM_IModelCaps pEntityCaps) {
		// Stored before animate because getHeight and setHairRotation read caps values from
		// entityCaps.
		entityCaps = pEntityCaps;
		animate(pLimbSwing, pLimbYaw, getUniqueTime(pTicksExisted), pHeadYaw, pHeadPitch);
	}

	protected void animate(float pLimbSwing, float pLimbYaw, float pTicks, float pHeadYaw, float pHeadPitch) {// pTicksは経過時間っぽい

		// 初期位置に戻す処理
		resetPose(pTicks, pHeadYaw, pHeadPitch);

		// Order matters: later steps use addRotateAngle calls that build on the reset pose, and
		// setHairRotation reads bipedHead's X and Z angles, so it must run after the walk step has
		// tilted the head.
		applyFaceAnimation(pTicks);
		applyWalkAnimation(pLimbSwing, pLimbYaw, pTicks);
		setBodyRotation(pTicks);
		setArmsRotation(pTicks);
		setLegsRotation(pTicks);
		setHairRotation(pTicks, pLimbSwing, pLimbYaw);

		// 高さ補正と浮遊の揺れ
		float h = -31.11111F * getHeight(entityCaps);
		if(!isRiding) {
			// cos(0.125t + sin(0.25t)) stays within [-1, 1], so the floating bob moves at most one
			// unit either way; it is skipped while riding.
			h += mh_cos(0.125F * pTicks + mh_sin(0.25F * pTicks));
		}
		mainFrame.addRotationPointY(h);
	}
	
	@Override
	protected void applyFaceAnimation(float pTicks) {
		super.applyFaceAnimation(pTicks);
		
		// 生存時間と動きから感情表現の開始
		float lw = stateBeg() ? mh_sin(pTicks * 0.07F) + mh_sin(pTicks * 0.23F) + mh_sin(pTicks * 0.41F) : mh_sin(pTicks * 0.12F) + mh_sin(pTicks * 0.17F) + mh_sin(pTicks * 0.27F);
		// Only the part of lw above 2.25 raises the angle: when lw ≤ 2.25, lt stays 0.10471976,
		// and at lw = 3 it reaches about 0.1833, so the ears twitch only now and then.
		float lt = 0.10471976F * (1.0F + Math.max(lw - 2.25F, 0.0F));
		leftEar.setRotateAngleZ(+lt);
		rightEar.setRotateAngleZ(-lt);
	}
	
	protected void applyWalkAnimation(float pLimbSwing, float pLimbYaw, float pTicks) {
		// 体の揺れ 足のぶれの代わりに動かす 画一的  
		float bs = (0.1F * mh_cos(pLimbSwing * 0.6662F) + 0.7F) * pLimbYaw;
		// Torso and head get opposite X tilts, so the head partly counters the body's lean.
		bipedTorso.addRotateAngleX(+bs * 1.15F);
		bipedHead.addRotateAngleX(-bs);
		bipedRightArm.addRotateAngleX(bs * 0.92F);
		bipedLeftArm.addRotateAngleX(bs * 0.92F);
		
		// 羽動かす
		float rwing = mh_sin(pTicks * 0.27F) * 0.07F + mh_cos(pLimbSwing) * pLimbYaw * 0.93F + 0.5235987F;
		// Y is negated between the two sides so the wings open symmetrically.
		leftWing.setRotateAngle(0.104719F, -rwing, 0F);
		rightWing.setRotateAngle(0.104719F, +rwing, 0F);
	}
	
	private void setArmsRotation(float pTicks) {
		// The wait pose sets the arm angles outright and discards the walk tilt; the other branch
		// only adds to the existing angles.
		if(isWait) {
			// Wait
			float f = mh_sin(pTicks * 0.067F) * 0.05F - 0.7F;
			bipedRightArm.setRotateAngle(f, 0.0F, -0.4F);
			bipedLeftArm.setRotateAngle(f, 0.0F, +0.4F);
		} else {
			// Aiming suppresses the swing, because the aim animation takes over the arms below.
			if((onGrounds[0] > -9990F || onGrounds[1] > -9990F) && !aimedBow) {
				applySwingAnimation(pTicks);
			}
			if(aimedBow) {
				applyAimAnimation(pTicks);
			} else {
				// Normal
				bipedRightArm.addRotateAngleZ(0.5F);
				bipedLeftArm.addRotateAngleZ(-0.5F);
			}
			// Runs in every non-wait case, after the aim or normal adjustment.
			applyLivingAnimation(pTicks);
		}
	}
	
	private void setBodyRotation(float pTicks) {
		if(isSneak) {
			applySneakAnimation(pTicks);
		}
	}

	private void setLegsRotation(float pTicks) {
		// Legs
		if(!isRiding && !aimedBow) {
			if(isSneak) {
				// Sneak
				bipedRightLeg.setRotateAngle(-0.837758F, 0.1570796F, 0F);
				bipedLeftLeg.setRotateAngle(-0.837758F, -0.1570796F, 0F);
			} else {
				if(isWait) {
					// Wait
					float f = 0.0349065F;
					// These calls add to the pivot instead of setting it, so the legs would move
					// another 0.3 on every frame unless the pivot is reset beforehand.
					bipedRightLeg.addRotationPointX(-0.3F);
					bipedRightLeg.setRotateAngleZ(+f);
					bipedLeftLeg.addRotationPointX(+0.3F);
					bipedLeftLeg.setRotateAngleZ(-f);
				} else {
					// Normal or Ex
					float splay = 0.10471975F * (0.25F * mh_sin(pTicks * 0.3F) + 1.0F);
					bipedRightLeg.addRotationPointX(-0.3F);
					bipedRightLeg.setRotateAngle(-0.31415927F, -0.06981317F, +splay);
					bipedLeftLeg.addRotationPointX(+0.3F);
					bipedLeftLeg.setRotateAngle(-0.31415927F, 0.06981317F, -splay);
				}
			}
		} else {
			// Riding
			bipedRightLeg.setRotateAngle(-1.256637F, 0.3141593F, 0F);
			bipedLeftLeg.setRotateAngle(-1.256637F, -0.3141593F, 0F);
		}
	}
	
	private void setHairRotation(float pTicks, float pLimbSwing, float pLimbYaw) {
		// f lies between 0.45 and 0.6 times pLimbYaw.
		float f = (0.25F * mh_cos(pLimbSwing * 0.6662F) + 1.75F) * 0.3F * pLimbYaw;
		// fh counters the head pitch: a head X angle of -0.5 gives fh = 0.325, or 0.4 when CapsWet
		// is true.
		float fh = -bipedHead.getRotateAngleX()
				* (MMM_ModelCapsHelper.getCapsValueBoolean(entityCaps, CapsWet) ? 0.8F : 0.65F);
		// A negative fh is clamped to zero here, while the stride term f is always added.
		backPonytail.setRotateAngleX(f + Math.max(0.0F, fh));
		float fz = -bipedHead.getRotateAngleZ() * 0.675F;
		// The sign of fz decides which side tail takes the roll; the other keeps Z at 0. Example:
		// head Z = 1.0 gives fz = -0.675, so rightPigtail is clamped at -0.2094 and ends at 0
		// after the add below, while leftPigtail ends at -0.479.
		if(fz < 0.0F) {
			rightSideTail.setRotateAngle(fh + 0.8F * f, 0.0F, 0.0F);
			leftSideTail.setRotateAngle(fh + 0.8F * f, 0.0F, fz);
			leftPigtail.setRotateAngle(fh * 0.3F, 0.0F, 0.4F * fz);
			rightPigtail.setRotateAngle(fh * 0.3F, 0.0F, Math.max(0.4F * fz, -PigtailDefaultAngle));
		} else {
			rightSideTail.setRotateAngle(fh + 0.8F * f, 0.0F, fz);
			leftSideTail.setRotateAngle(fh + 0.8F * f, 0.0F, 0.0F);
			// At most PigtailDefaultAngle, so after the subtraction below the final Z is never
			// positive. For example, fz = 0 gives 0 - 0.2094 = -0.2094.
			leftPigtail.setRotateAngle(fh * 0.3F, 0.0F, Math.min(0.4F * fz, PigtailDefaultAngle));
			rightPigtail.setRotateAngle(fh * 0.3F, 0.0F, 0.4F * fz);
		}
		// Added after the set calls so the base tilt is always present: left ends at its set Z
		// minus PigtailDefaultAngle, and right ends at its set Z plus it.
		leftPigtail.addRotateAngleZ(-PigtailDefaultAngle);
		rightPigtail.addRotateAngleZ(PigtailDefaultAngle);

		aHoge.setRotateAngleDeg(-10F, 45F, 6F);
		// When caps 261 is true, a Y wobble of up to ±0.157 is added.
		if(MMM_ModelCapsHelper.getCapsValueBoolean(entityCaps, 261)) {
			aHoge.addRotateAngleY(mh_sin(pTicks * 0.8F) * 3.1415927F * 0.05F);
		}
	}
	
	//最大高さ
	public float getHeight(MMM_IModelCaps pEntityCaps) {
		// When riding, a fixed 8 replaces the value of caps 37.
		float f = isRiding ? 8F : MMM_ModelCapsHelper.getCapsValueFloat(pEntityCaps, 37);
		// The result is (f/40 + 0.5) × 1.35; for example, f = 8 gives 0.945.
		return (f * 0.025F + 0.5F) * 1.35F;
	}

	//最大幅
	public float getWidth(MMM_IModelCaps pEntityCaps) {
		// Ignores the caps argument; the value is fixed once initModel has set scaleFactor.
		return 0.53333336F * scaleFactor;
	}

	//y軸オフセット
	@Override
	public float getyOffset(MMM_IModelCaps pEntityCaps) {
		return super.getyOffset(pEntityCaps);
	}
	
	@Override
	public float getMountedYOffset(MMM_IModelCaps pEntityCaps) {
		return super.getMountedYOffset(pEntityCaps);
	}

	@Override
	public Object getCapsValue(int pIndex, Object... pArg) {
		// Index 4 is answered true for this model; every other index falls through to the base.
		switch(pIndex) {
		case 4:
			return true;
		default:
			return super.getCapsValue(pIndex, pArg);
		}
	}
	
}
