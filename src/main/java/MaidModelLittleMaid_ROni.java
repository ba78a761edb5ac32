/**
 * Builds a maid figure from boxes and plates hung on the base frame's head, body, arms and skirt,
 * then poses its sleeves, ears, hair and ribbons every frame. initModel calls createMainFrame and
 * then a set of add helpers, which create child renderers and keep the movable ones in fields.
 * animate and setDefaultPause only touch those fields, so both need initModel to have run first.
 * setDefaultPause sets the base values for the skirt, side tails and sleeve chains, and it zeroes
 * the sleeve chains. animate uses several add calls (skirt point, skirt angle, side tail Z) that
 * build on those base values, so they stay correct only when both run in the same frame.
 */
public class MaidModelLittleMaid_ROni extends MaidModelHiFMBase {

	// joints referenced by the animation
	private MMM_ModelRenderer sodeL;
	/**
	 * First sleeve link on the left arm. Its child links, the second and third, are
	 * local-transform renderers because animate sets skews on them as well as rotations.
	 */
	private MMM_ModelRenderer tamotoL1;
	private MaidModelLocalTransformRenderer tamotoL2;
	private MaidModelLocalTransformRenderer tamotoL3;
	private MMM_ModelRenderer sodeR;
	private MMM_ModelRenderer tamotoR1;
	private MaidModelLocalTransformRenderer tamotoR2;
	private MaidModelLocalTransformRenderer tamotoR3;
	private MMM_ModelRenderer earL;
	private MMM_ModelRenderer earR;
	private MMM_ModelRenderer sidetailL;
	private MMM_ModelRenderer sidetailR;
	private MMM_ModelRenderer pigtailL;
	private MMM_ModelRenderer pigtailR;
	private MMM_ModelRenderer ponytail;
	private MMM_ModelRenderer largePonytail;
	private MMM_ModelRenderer backtail;


	public MaidModelLittleMaid_ROni() {
		super();
	}

	public MaidModelLittleMaid_ROni(float psize) {
		super(psize);
	}

	public MaidModelLittleMaid_ROni(float psize, float pyoffset, int pTextureWidth, int pTextureHeight) {
		super(psize, pyoffset, pTextureWidth, pTextureHeight);
	}


	/**
	 * Every later step adds geometry to bipedHead, bipedBody, the limbs or Skirt, so
	 * createMainFrame is called before any of it. The add helpers also assign the fields that
	 * animate and setDefaultPause read.
	 */
	public void initModel(float psize, float pyoffset) {

		// base modelの作成
		super.createMainFrame(pyoffset);

		bipedHead.setTextureOffset(0, 0).addBox(-4.0F, -8.0F, -4.0F, 8, 8, 8, psize);
		bipedBody.setTextureOffset(0, 24).addBox(-3.0F, 0.0F, -2.0F, 6, 7, 4, psize);
		bipedRightArm.setTextureOffset(16, 16).addBox(-2.0F, -1.0F, -1.0F, 2, 8, 2, psize);
		bipedLeftArm.setTextureOffset(24, 16).addBox(0.0F, -1.0F, -1.0F, 2, 8, 2, psize);
		bipedRightLeg.setTextureOffset(28, 51).addBox(-2.0F, 0.0F, -2.0F, 3, 9, 4, psize);
		bipedLeftLeg.setTextureOffset(42, 51).addBox(-1.0F, 0.0F, -2.0F, 3, 9, 4, psize);

		addFacePlates(-4.0F, -5.0F, -4.01F, psize);
		addCheekPlate(2, 2.5F, -1.4F, -4.21F, psize, 20, 28);
		addEar(psize);
		addTsuno(psize);
		addEri(psize);
		addHakama(psize);
		addSode(psize);
		addHairAndAccessory(psize);

		// エプロン
		bipedHead.setTextureOffset(16, 26).addPlate(-4F, -9.8F, -3F, 8, 2, 16, psize - 0.05F); // エプロン頭廻り
		bipedBody.setTextureOffset(22, 47).addBox(2.75F, 0.0F, -1.5F, 2, 3, 3, psize - 0.25F); // エプロン左
		// Mirror is switched on only for the right-hand box, so it reuses the left box's texture
		// flipped. It is switched off again so that boxes added to bipedBody later are not
		// mirrored.
		bipedBody.setMirror(true);
		bipedBody.setTextureOffset(22, 47).addBox(-4.75F, 0.0F, -1.5F, 2, 3, 3, psize - 0.25F); // エプロン右
		bipedBody.setMirror(false);

	}

	/**
	 * Applies the face animation, adjusts the skirt for riding or sneaking, then picks one sleeve
	 * pose from the wait, walk or idle branches and layers the arm-swing overlay on top. It
	 * finishes with the ear twitch and the hair that counter-rotates against the head. No sleeve
	 * is posed while aimedBow is set and the model is not waiting.
	 */
	protected void animate(float pLimbSwing, float pLimbYaw, float pTicks, float pHeadYaw, float pHeadPitch) {
		applyFaceAnimation(pTicks);

		// Body & Cloths
		if (stateRiding()) {
			Skirt.setScale(1.05F, 0.9F, 1.15F);
		} else if (stateSneak()) {
			Skirt.setScaleY(0.9F);
			// This moves the skirt relative to the -3.5 that setDefaultPause sets, so the sneak
			// skirt ends at -2.5 instead of drifting lower each frame.
			Skirt.addRotationPointY(1.0F);
			Skirt.addRotateAngleX(-0.2F);
		}

		// Arm
		if (stateWait()) {
			// The wait pose mirrors the sleeves. When riding, rx1 is -1.26, so tamotoR1 gets -1.26
			// and tamotoL1 gets 1.26. The skews on the third links mirror the same way.
			float rx1 = (stateRiding() ? -1.26F : -0.7F);
			float rx3 = (stateRiding() ? -0.263712F : 0.291456F);
			float skew3 = (stateRiding() ? -0.27F : 0.3F);
			tamotoR1.setRotateAngleX(rx1);
			tamotoL1.setRotateAngleX(-rx1);
			tamotoR3.setRotateAngleX(rx3);
			tamotoL3.setRotateAngleX(-rx3);
			tamotoR3.setSkewZY(skew3);
			tamotoL3.setSkewZY(-skew3);
		} else if (!aimedBow) {
			// The walk branch is used only when pLimbYaw is above 0.3. With pLimbSwing 0 and
			// pLimbYaw 0.5, angle is 0.5, rx1 is (0.2+0.2)*0.5 = 0.2, rx2 is 0.175 and skew3 is
			// 0.15.
			if (pLimbYaw > 0.3F) {
				float angle = mh_cos(pLimbSwing * 0.6662F) * pLimbYaw;
				float rx1 = (0.2F + mh_abs(angle) * 0.4F) * pLimbYaw;
				float rx2 = angle * 0.7F * pLimbYaw;
				float skew3 = angle * 0.3F;
				tamotoR1.setRotateAngleX(-rx1);
				tamotoL1.setRotateAngleX(rx1);
				// Only the sleeve on the side whose swing value is positive gets rx2. The other
				// second link keeps the zero that setDefaultPause gave it.
				if (angle > 0.0F) {
					tamotoR2.setRotateAngleX(rx2);
				} else {
					tamotoL2.setRotateAngleX(rx2);
				}
				tamotoR3.setSkewYZ(skew3);
				tamotoL3.setSkewYZ(skew3);
			} else {
				// The idle sleeve droop is 0.7, or 0.4 when riding and 0.35 when sneaking. Riding
				// uses skewZ on the second link and a fixed third-link angle. Standing uses YX
				// skews and a 2.0 pivot shift.
				float rx2 = 0.7F;
				if (stateRiding()) {
					rx2 = 0.4F;
					tamotoR2.setSkewZY(0.2F);
					tamotoL2.setSkewZY(-0.2F);
					tamotoR3.setRotateAngleX(-0.197396F);
					tamotoL3.setRotateAngleX(0.197396F);
				} else {
					if (stateSneak()) {
						rx2 = 0.35F;
					}
					tamotoR2.setSkewYX(0.5F);
					tamotoL2.setSkewYX(0.5F);
					tamotoR3.setRotationPointX(2.0F);
					tamotoL3.setRotationPointX(2.0F);
					tamotoR3.setSkewYX(0.5F);
					tamotoL3.setSkewYX(0.5F);
					tamotoR3.setSkewYZ(0.3F);
					tamotoL3.setSkewYZ(-0.3F);
				}
				// Adds a slow sway of at most ±0.05 rad, with a period of about 2π/0.067 ≈ 94
				// ticks.
				rx2 += mh_sin(pTicks * 0.067F) * 0.05F;
				tamotoR2.setRotateAngleX(rx2);
				tamotoL2.setRotateAngleX(-rx2);
			}
			// Overlay for the right arm swing, driven by onGrounds[0] going from 0 to 1. The value
			// ds ends as (1-p)³ and s as 1-(1-p)⁴. At p=0.1, v = cos(0.344π)*0.729 ≈ 0.34, which
			// is positive, so the existing second-link angle is only scaled by 0.729. At p=0.5, v
			// ≈ -0.123, which is negative, so the first link turns 2π*v ≈ -0.77 and skew becomes ≈
			// -0.123.
			if (onGrounds[0] > 0.0F) {
				float ds = 1.0F - onGrounds[0];
				float s = ds * ds;
				ds *= s;
				s = 1.0F - s * s;
				float v = mh_cos(s * 3.1415927F) * ds;
				float skew = 0.25F * v;
				float skewZ = 0.0F;
				if (v < 0.0F) {
					float rx = 6.2831855F * v;
					tamotoR1.setRotateAngleX(rx);
					tamotoR2.setRotateAngleX(0.0F);
					skew *= 4.0F;
					skewZ = v;
				} else {
					tamotoR2.setRotateAngleX(tamotoR2.getRotateAngleX() * ds);
				}
				// The third link's pivot shifts by four times the skew, so it follows the sheared
				// second link. With skew -0.123 the shift is ≈ -0.49.
				float offset = 4.0F * skew;
				tamotoR2.setSkewYX(skew);
				tamotoR3.setRotationPointX(offset);
				tamotoR3.setSkewYX(skew);
				tamotoR3.setSkewYZ(skewZ);
			}
			// Same curve for the left arm from onGrounds[1]. The signs of the first-link rotation
			// and the Z skew are flipped to mirror the right.
			if (onGrounds[1] > 0.0F) {
				float ds = 1.0F - onGrounds[1];
				float s = ds * ds;
				ds *= s;
				s = 1.0F - s * s;
				float v = mh_cos(s * 3.1415927F) * ds;
				float skew = 0.25F * v;
				float skewZ = 0.0F;
				if (v < 0.0F) {
					float rx = -6.2831855F * v;
					tamotoL1.setRotateAngleX(rx);
					tamotoL2.setRotateAngleX(0.0F);
					skew *= 4.0F;
					skewZ = -v;
				} else {
					tamotoL2.setRotateAngleX(tamotoL2.getRotateAngleX() * ds);
				}
				float offset = 4.0F * skew;
				tamotoL2.setSkewYX(skew);
				tamotoL3.setRotationPointX(offset);
				tamotoL3.setSkewYX(skew);
				tamotoL3.setSkewYZ(skewZ);
			}
		}

		// ear
		boolean twitch = mh_sin(pTicks * 0.18F) + 0.7F * mh_sin(pTicks * 0.2571F) + 0.3F * mh_sin(pTicks * 0.6F) - 1.4F > 0.0F;
		// The ear twitches only while three summed sines exceed 1.4, out of a possible 2.0. The
		// angle is 0.0875 rad, or 0.28 rad while twitching, mirrored between the ears.
		float earAngleZ = 0.0875F * (twitch ? 3.2F : 1.0F);
		earL.setRotateAngleZ(earAngleZ);
		earR.setRotateAngleZ(-earAngleZ);

		float default_pigtailAngleZ = 0.453F;
		float default_backtailAngleX = 0.3F;

		// Wet hair follows the head more closely, at 0.95 instead of 0.8. Hair gets the negated
		// head angle, so a head pitch of 0.5 on dry hair gives hairAngleX -0.4.
		float coef = (stateWet() ? 0.95F : 0.8F);
		float hairAngleX = -bipedHead.getRotateAngleX() * coef;
		float hairAngleZ = -bipedHead.getRotateAngleZ() * coef;
		
		float pigtailAngleX = 0.8F * hairAngleX;
		float sideAngleZ = hairAngleZ * 0.85F;
		float backtailAngleX = default_backtailAngleX + 0.9F * hairAngleX;
		float backtailAngleZ = hairAngleZ * 0.9F;
		
		// The ponytail's X angle cannot go below -0.08726 rad (-5°). With hairAngleX at -0.4 it is
		// clamped to -0.08726.
		ponytail.setRotateAngle(Math.max(-0.08726F, hairAngleX), 0, hairAngleZ);

		sidetailL.setRotateAngleX(hairAngleX);
		sidetailR.setRotateAngleX(hairAngleX);
		// These add to the Z angles set in setDefaultPause. The tail on one side takes the full
		// sideAngleZ, and the tail on the other side takes 75% of it, depending on the sign.
		if (sideAngleZ < 0.0F) {
			sidetailR.addRotateAngleZ(sideAngleZ * 0.75F);
			sidetailL.addRotateAngleZ(sideAngleZ);
		} else {
			sidetailR.addRotateAngleZ(sideAngleZ);
			sidetailL.addRotateAngleZ(sideAngleZ * 0.75F);
		}

		// backtail starts at 0.3 rad and cannot go below -0.1754 rad. With hairAngleX at -0.4 it
		// gets 0.3-0.36 = -0.06, which passes the clamp unchanged.
		backtail.setRotateAngle(Math.max(-0.1754F, backtailAngleX), 0.0F, backtailAngleZ);
		// The pigtails keep their ±0.453 rad splay and both add the same sideAngleZ, so they lean
		// together.
		pigtailR.setRotateAngle(pigtailAngleX, 0.0F, default_pigtailAngleZ + sideAngleZ);
		pigtailL.setRotateAngle(pigtailAngleX, 0.0F, -default_pigtailAngleZ + sideAngleZ);
	}

	/**
	 * Builds the base pose for each frame: a reset skirt, side tails splayed by the walk, ribbon
	 * loops and tails that bob with the limb swing, and zeroed sleeve chains.
	 */
	@Override
	public void setDefaultPause(float pLimbSwing, float pLimbYaw, float pTicksExisted, float pHeadYaw, float pHeadPitch, float pScale, MMM_IModelCaps pEntityCaps) {
		super.setDefaultPause(pLimbSwing, pLimbYaw, pTicksExisted, pHeadYaw, pHeadPitch, pScale, pEntityCaps);
		// Resets the skirt that animate scales or moves while riding or sneaking, so those changes
		// never pile up.
		Skirt.setScale(1.0F, 1.0F, 1.0F).setRotationPointY(-3.5F);
		float default_sidetailAngleZ = 0.226F;
		// Read after the super call, so it sees whatever angle that call leaves on the right leg.
		// It is applied as largePonytail's Z angle.
		float ponytailSwingAngleX = bipedRightLeg.getRotateAngleX() * 0.4F;
		float s = mh_sin(pLimbSwing * 0.6662F);
		// The walk splay is |sin| * pLimbYaw * 0.35, and zero while riding. With pLimbYaw 1 and
		// |s| 1 it is 0.35, so the side tails sit at ±0.576 rad.
		float sidetailSwingAngleZ = (stateRiding() ? 0.0F : mh_abs(s) * pLimbYaw * 0.35F);

		largePonytail.setRotateAngleZ(ponytailSwingAngleX);

		sidetailR.setRotateAngleZ(default_sidetailAngleZ + sidetailSwingAngleZ);
		sidetailL.setRotateAngleZ(-default_sidetailAngleZ - sidetailSwingAngleZ);

		// tail3AngleX runs from 0.1745 at s=-1 to 0.279 at s=1. With the 0.35 splay, tail3AngleZ
		// is 1.78 - 0.7*0.1225 ≈ 1.694.
		float tail3AngleX = 0.1745F * (1.0F + (1.0F + s) * 0.3F);
		float tail3AngleZ = 1.78F - 0.7F * sidetailSwingAngleZ * sidetailSwingAngleZ;

		backRibbonLoopR1.setRotateAngleZ(tail3AngleZ);
		backRibbonLoopL1.setRotateAngleZ(-tail3AngleZ);
		backRibbonTailL1.setRotateAngleX(tail3AngleX);
		backRibbonTailR1.setRotateAngleX(tail3AngleX);

		// Each animate branch sets only some of these values, so the chain is zeroed here to stop
		// a previous branch's rotations, skews or pivot shifts from carrying over.
		tamotoR1.setRotateAngleX(0.0F);
		tamotoR2.setRotateAngleX(0.0F);
		tamotoR2.setSkewYX(0.0F);
		tamotoR2.setSkewZY(0.0F);
		tamotoR3.setRotateAngleX(0.0F);
		tamotoR3.setRotationPointX(0.0F);
		tamotoR3.setSkewY(0.0F, 0.0F);
		tamotoR3.setSkewZY(0.0F);
		tamotoL1.setRotateAngleX(0.0F);
		tamotoL2.setRotateAngleX(0.0F);
		tamotoL2.setSkewYX(0.0F);
		tamotoL2.setSkewZY(0.0F);
		tamotoL3.setRotateAngleX(0.0F);
		tamotoL3.setRotationPointX(0.0F);
		tamotoL3.setSkewY(0.0F, 0.0F);
		tamotoL3.setSkewZY(0.0F);
	}


	// リボンの紐ユニット
	private MMM_ModelRenderer createHimo(MMM_ModelRenderer parent, float x, float y, float z,
			int length, int u, int v, float psize) {
		// Makes one scaled child of parent holding four plates of the given length. The base scale
		// is 0.6 and 0.75 times (1 + psize/4). addHairAndAccessory overwrites this scale with its
		// own sv and sy afterwards.
		float s = 1.0F + psize * 0.25F;
		float sv = 0.6F * s;
		float sy = 0.75F * s;
		MMM_ModelRenderer renderer = createChild(parent);
		renderer.setScale(sv, sy, sv).setTextureOffset(u, v);
		renderer.addPlate(x, y, z + 1.0F, 1, length, 20, psize);
		renderer.addPlate(x, y, z, 1, length, 16, psize);
		renderer.addPlate(x + 1.0F, y, z, 1, length, 21, psize);
		renderer.addPlate(x, y, z, 1, length, 17, psize);
		return renderer;
	}

	/* RIBBON CODE */
	MMM_ModelRenderer backRibbonLoopR1;
	MMM_ModelRenderer backRibbonTailR1;

	MMM_ModelRenderer backRibbonLoopL1;
	MMM_ModelRenderer backRibbonTailL1;
	
	/**
	 * Adds the hair shell, the ponytail pair, the backtail with its ribbon, the side tails and
	 * pigtails, and the two back-ribbon chains. It stores each renderer that animate or
	 * setDefaultPause moves.
	 */
	private void addHairAndAccessory(float psize) {
		bipedHead.setTextureOffset(32, 0).addBox(-4F, -8F, -4F, 8, 16, 8, psize + 0.2F); //髪

		bipedHead.setTextureOffset(56, 55).addBox(-1.5F, -11.5F, 4.25F, 3, 8, 1, psize - 0.1F); //カチューシャ
		bipedHead.setTextureOffset(30, 24).addBox(-1.5F, -6.0F, 3.7F, 3, 3, 2, psize);
		bipedHead.setTextureOffset(30, 29).addBox(-1.5F, -4.5F, 3.9F, 3, 3, 2, psize + 0.05F);

		// ロングヘアー？
		float ponysize = psize - 0.1F;
		// With psize 0, ponysize is -0.1 and yoffset is 16.1/16*2 = 2.0125.
		float yoffset = (16F - ponysize) / 16F * 2F;

		ponytail = createChild(bipedHead);
		// largePonytail is a child of ponytail. It inherits ponytail's animate rotation and adds
		// its own Z swing from setDefaultPause.
		largePonytail = createChild(ponytail);
		ponytail.setRotationPoint(0.0F, -6.0F, 5.0F); // サイズに応じて動かしてね。
		ponytail.setTextureOffset(46, 36).addBox(-1.0F, 0.0F, -0.5F, 2, 14, 1, psize);
		largePonytail.setTextureOffset(52, 36).addBox(-1.5F, -1.5F, -0.5F, 3, 16, 3, ponysize);
		largePonytail.setTextureOffset(61, 36).addPlate(-1.5F, -1.5F + yoffset, -0.5F, 3, 3, 18, ponysize);

		// バックテール
		backtail = createChild(bipedHead);
		backtail.setRotationPoint(0.0F, -0.25F, 4.25F); // サイズに応じて動かしてね。
		backtail.setTextureOffset(57, 24).addBox(-1.0F, -0.6F, -0.5F, 2, 10, 1, psize - 0.1F); //バックテール

		// 横テール
		for (int i = 0; i < 2; i++) {
			// i=0 builds the right side (sign -1) and i=1 builds the left side. The plate texture
			// code is 17 for the right and 21 for the left.
			boolean left = (i == 1);
			float sign = (left ? 1.0F : -1.0F);
			int side = (left ? 21 : 17); // plateのテクスチャ

			// The x start is -5.9 on the right and 3.9 on the left, so each 2-wide box extends
			// outward from ±3.9.
			bipedHead.setTextureOffset(36, 39 + i * 6).addBox(sign * 3.9F - 2 * (1 - i), -4.3F, 0.5F, 2, 3, 3, psize - 0.1F);
			bipedHead.setTextureOffset(43, 39 + i * 6).addPlate(sign * 5.0F, -4.3F, 0.5F, 3, 3, side, psize - 0.1F);
			bipedHead.setTextureOffset(23 + i * 4, 28).addBox(sign * 3.6F - (1 - i), -1.5F, 2.65F, 1, 1, 1, psize); //リボン 10
			bipedHead.setTextureOffset(39 - i, 24 + i * 5).addPlate(sign * 4.6F, -1.0F, 2.0F, 1, 2, side, psize - 0.2F); //リボン 11
			bipedHead.setTextureOffset(38 + i, 24 + i * 5).addPlate(sign * 4.6F, -1.0F, 3.3F, 1, 2, side, psize - 0.2F); //リボン 11
			MMM_ModelRenderer sidetail = createChild(bipedHead); //横テール
			sidetail.setRotationPoint(sign * 4.3F, -3.1F, 2.0F); // サイズに応じて動かしてね。
			sidetail.setTextureOffset(44 + i * 6, 24).addBox(left ? 0.0F : -1.0F, -0.5F, -1.0F, 1, 10, 2, psize);

			MMM_ModelRenderer pigtail = createChild(bipedHead); // おさげ
			pigtail.setRotationPoint(sign * 4.6F, -1.3F, 3.15F); // サイズに応じて動かしてね。
			pigtail.setRotateAngleDeg(0.0F, 0.0F, -25.0F * sign);

			pigtail.setTextureOffset(40, 24 + i * 6).addBox(left ? -0.7F : -0.3F, 0.0F, -0.5F, 1, 5, 1, psize - 0.1F);

			if (left) {
				sidetailL = sidetail;
				pigtailL = pigtail;
			} else {
				sidetailR = sidetail;
				pigtailR = pigtail;
			}
		}

		// 髪の毛飾り
		bipedHead.setTextureOffset(40, 36).addBox(-1.0F, -6.3F, 4.1F, 2, 2, 1, psize - 0.1F);

		// The ribbon tails are children of backtail, so they follow its animate rotation while
		// tilted ±20° apart.
		float trsize = psize - 0.2F;
		MMM_ModelRenderer backtailRibbonR = createChild(backtail);
		MMM_ModelRenderer backtailRibbonL = createChild(backtail);
		backtailRibbonR.setRotationPoint(-0.6F, 0.0F, 0.45F).setRotateAngleDegZ(20.0F);
		backtailRibbonL.setRotationPoint(0.6F, 0.0F, 0.45F).setRotateAngleDegZ(-20.0F);
		backtail.setTextureOffset(24, 26).addBox(-1.0F, -0.4F, -0.5F, 2, 1, 1, psize); //リボン
		backtail.setTextureOffset(20, 30).addPlate(-3.6F, 0.0F, 0.5F, 3, 1, 20, psize - 0.05F);
		backtail.setTextureOffset(23, 30).addPlate(0.6F, 0.0F, 0.5F, 3, 1, 20, psize - 0.05F);
		backtailRibbonR.setTextureOffset(56, 25).addPlate(trsize, trsize, -trsize, 1, 11, 20, trsize); //リボンのしっぽ
		backtailRibbonL.setTextureOffset(63, 25).addPlate(-1.0F - trsize, trsize, -trsize, 1, 11, 20, trsize);

		// These repeat createHimo's scale factors using this method's psize. The createHimo calls
		// below pass 0, or -0.01, as their size.
		float s = 1.0F + psize * 0.25F;
		float sv = 0.6F * s;
		float sy = 0.75F * s;
		for (int i = 0; i < 2; i++) {
			float sign = (i == 0 ? -1.0F : 1.0F);
			int u = 32 + i * 2;
			MMM_ModelRenderer ribbon[] = new MMM_ModelRenderer[5];
			ribbon[0] = createHimo(bipedHead, -0.5F, 0.0F, -0.5F, 6, u, 34, 0.0F);
			ribbon[1] = createHimo(ribbon[0], -i, 0.0F, -0.5F, 3, u, 39, 0.0F);
			ribbon[2] = createHimo(ribbon[1], -i, 0.0F, -0.5F, 4, u, 41, 0.0F);
			ribbon[3] = createHimo(ribbon[2], -i, 0.0F, -0.5F, 6, u, 44, -0.01F);
			ribbon[4] = createHimo(bipedHead, -0.5F, 0.0F, -0.5F, 10, u + 1, 34, 0.0F);

			ribbon[0].setRotationPoint(0.25F * sign, -5.8F, 4.6F).setRotateAngleDeg(0.0F, 0.0F, -102.0F * sign);
			// Each child's pivot is the parent's length times sy, so links join at the scaled
			// ends. ribbon[0] is 6 long, so ribbon[1] sits at 6*0.75 = 4.5 when psize is 0.
			ribbon[1].setRotationPoint(0.5F * sign * sv, 6.0F * sy, 0.0F).setRotateAngleDeg(0.0F, 0.0F, 70.0F * sign);
			ribbon[2].setRotationPoint(0.0F, 3.0F * sy, 0.0F).setRotateAngleDeg(0.0F, 0.0F, 71.0F * sign);
			ribbon[3].setRotationPoint(0.0F, 4.0F * sy, 0.0F).setRotateAngleDeg(0.0F, 0.0F, 88.0F * sign);
			ribbon[4].setRotationPoint(0.5F * sign, -5.5F, 4.5F).setRotateAngleDeg(0.0F, 0.0F, -18.0F * sign);

			// This replaces the scale each createHimo set, including ribbon[3]'s slightly smaller
			// -0.01 scale.
			for (int k = 0; k < ribbon.length; k++) {
				ribbon[k].setScale(sv, sy, sv);
			}
			// Only the first loop link and the single tail strand on each side are kept, for
			// setDefaultPause to rotate.
			if (i == 0) {
				backRibbonLoopR1 = ribbon[0];
				backRibbonTailR1 = ribbon[4];
			} else {
				backRibbonLoopL1 = ribbon[0];
				backRibbonTailL1 = ribbon[4];
			}
		}
	}

	/**
	 * Builds two three-link horns, base → center → peak, on the head. Base and peak are
	 * local-transform renderers so they can take setFrustumY. None of the links is stored, so
	 * nothing here is animated.
	 */
	private void addTsuno(float psize) {
		for (int i = 0; i < 2; i++) {
			boolean left = (i == 1);
			float side = (left ? 1.0F : -1.0F);
			int u = left ? 12 : 8;
			MaidModelLocalTransformRenderer base = new MaidModelLocalTransformRenderer(this);
			MMM_ModelRenderer center = new MMM_ModelRenderer(this);
			MaidModelLocalTransformRenderer peak = new MaidModelLocalTransformRenderer(this);
			bipedHead.addChild(base);
			base.addChild(center);
			center.addChild(peak);

			// Angles are in degrees. Each horn is yawed by -side*15 so the pair mirror each other.
			base.setScale(0.9F, 1.0F, 0.9F).setRotationPoint(side * 1.6F, -5.2F, -3.5F).setRotateAngleDeg(45.0F, -side * 15.0F, 0.0F);
			base.setFrustumY(1.0F);
			center.setRotationPoint(0.0F, -2.0F, -0.175F).setRotateAngleDegX(-37.0F);
			peak.setScale(1.04F, 1.8F, 1.04F).setRotationPoint(0.0F, -1.8F, 0.0F).setRotateAngleDegX(-15.0F);
			peak.setFrustumY(-4.0F);

			base.setTextureOffset(u, 21).addBox(-0.5F, -2.0F, -0.5F, 1, 2, 1);
			center.setTextureOffset(u, 19).addBox(-0.5F, -2.0F, -0.5F, 1, 2, 1);
			peak.setTextureOffset(u, 16).addBox(-0.5F, -3.0F, -0.5F, 1, 3, 1);
			peak.setTextureOffset(u, 16).addPlate(-0.5F, -1.0F, -0.5F, 1, 1, 18);
			peak.setTextureOffset(u + 3, 16).addPlate(-0.5F, -2.0F, -0.5F, 1, 1, 18);
		}
	}

	private void addEar(float psize) {
		for (int i = 0; i < 2; i++) {
			boolean left = (i == 1);
			float side = (left ? 1.0F : -1.0F);

			// ear2 is a child of ear, and only ear is stored. The Z rotation animate gives the ear
			// also carries the tip.
			MMM_ModelRenderer ear = createChild(bipedHead);
			MMM_ModelRenderer ear2 = createChild(ear);
			ear.setMirror(left);
			ear2.setMirror(left);
			ear.setRotationPoint(side * 3.8F, -3.2F, -2.5F).setRotateAngleDegZ(side * 5.0F);
			ear2.setRotationPoint(side * 2.0F, 1.0F, 0.0F).setRotateAngleDegZ(-side * 25.0F);
			// The x start flips with the side, so each box extends outward from its pivot.
			ear.setTextureOffset(0, 51).addBox(left ? 0.0F : -2.0F, 0.0F, 0.0F, 2, 1, 1, psize);
			ear2.setTextureOffset(0, 51).addBox(left ? -2.0F : 0.0F, -1.0F, 0.0F, 2, 1, 1, psize);

			if (left) {
				earL = ear;
			} else {
				earR = ear;
			}
		}
	}

	// エリ
	private void addEri(float psize) {
		// Two collar halves on the body. The left one sits 0.01 further forward in z.
		MaidModelLocalTransformRenderer eriL = new MaidModelLocalTransformRenderer(this); // エリ
		bipedBody.addChild(eriL);
		MaidModelLocalTransformRenderer eriR = new MaidModelLocalTransformRenderer(this); // エリ
		bipedBody.addChild(eriR);
		eriL.setRotationPoint(0.3F, 0.0F, -2.02F);
		eriR.setRotationPoint(-0.3F, 0.0F, -2.01F);

		// Each side gets four layered plates stepped 0.25 outward and 0.02 forward. At i=3 the
		// left plate is at x 0.75, z -0.06, and the right one at x -1.75.
		for (int i = 0; i < 4; i++) {
			eriL.setTextureOffset(24 + i, 31).addPlate(0.25F * i, 0.0F, -0.02F * i, 1, 4, 16, psize);
			eriR.setTextureOffset(23 - i, 31).addPlate(-1.0F - 0.25F * i, 0.0F, -0.02F * i, 1, 4, 16, psize);
		}
		eriL.setTextureOffset(28, 31).addPlate(0.25F, 0.0F, -0.0525F, 1, 4, 16, psize);
		eriL.setTextureOffset(29, 31).addPlate(0.5F, 0.0F, -0.055F, 1, 4, 16, psize);
		// The opposite skews slant the two halves away from each other.
		eriL.setSkewYX(-0.6F);
		eriR.setSkewYX(0.6F);
	}

	// 衣のスカート？
	private void addHakama(float psize) {
		// -3.5 is the same Y that setDefaultPause restores every frame.
		Skirt.setRotationPoint(0.0F, -3.5F, 0); // スカートサイズに応じて動かしてね。
		Skirt.setTextureOffset(0, 47).addBox(-4F, 0.0F, -3F, 8, 11, 6, psize - 0.25F); // スカート縁取り
	}

	// 袖
	private void addSode(float psize) {
		sodeR = createChild(bipedRightArm); // ミギウデ
		tamotoR1 = createChild(sodeR); // ミギソデ タモト1
		// The second and third links are made directly and attached with addChild because their
		// fields need the local-transform type for the skew calls in animate.
		tamotoR2 = new MaidModelLocalTransformRenderer(this); // タモト2
		tamotoR3 = new MaidModelLocalTransformRenderer(this); // タモト3
		tamotoR1.addChild(tamotoR2);
		tamotoR2.addChild(tamotoR3);

		sodeL = createChild(bipedLeftArm); //ヒダリウデ
		tamotoL1 = createChild(sodeL); // ヒダリソデ タモト1
		tamotoL2 = new MaidModelLocalTransformRenderer(this); // タモト2
		tamotoL3 = new MaidModelLocalTransformRenderer(this); // タモト3
		tamotoL1.addChild(tamotoL2);
		tamotoL2.addChild(tamotoL3);

		// The 0.05 margin both inflates the sleeve boxes and pushes the pivots out, so the links
		// stay joined. With psize 0, the second link's pivot is at y 2.1 and the third link's at y
		// 4.1 below it.
		float scale = psize + 0.05F;
		sodeR.setRotationPoint(-1.0F, 6.5F, 0.0F).setRotateAngleDeg(90.0F, 0.0F, 90.0F);
		tamotoR1.setRotationPoint(-6.0F - scale, -1.0F - scale, -1.0F - scale);
		tamotoR2.setRotationPoint(0.0F, 2.0F + 2F * scale, 0.0F);
		tamotoR3.setRotationPoint(0.0F, 4.0F + 2F * scale, 0.0F);
		sodeL.setRotationPoint(1.0F, 0.5F, 0.0F).setRotateAngleDeg(90.0F, 0.0F, 90.0F);
		tamotoL1.setRotationPoint(-scale, -1.0F - scale, 1.0F + scale);
		tamotoL2.setRotationPoint(0.0F, 2.0F + 2F * scale, 0.0F);
		tamotoL3.setRotationPoint(0.0F, 4.0F + 2F * scale, 0.0F);

		sodeR.setTextureOffset(0, 35).addBox(-6.0F, -1.0F, -1.0F, 6, 2, 2, scale); // 右
		tamotoR1.setTextureOffset(0, 35).addBox(scale, scale, scale, 6, 2, 2, scale); // 右
		tamotoR2.setTextureOffset(2, 39).addPlate(scale, scale, scale, 6, 4, 16, scale);
		tamotoR2.setTextureOffset(10, 39).addPlate(scale, scale, 2.0F + scale, 6, 4, 20, scale);
		tamotoR2.setTextureOffset(8, 39).addPlate(6.0F + scale, scale, scale, 2, 4, 21, scale);
		tamotoR2.setTextureOffset(0, 39).addPlate(scale, scale, scale, 2, 4, 17, scale);
		tamotoR2.setTextureOffset(0, 47).addPlate(scale, 4.0F + scale, scale, 6, 2, 22, scale); //下
		tamotoR3.setTextureOffset(2, 43).addPlate(scale, scale, scale, 6, 4, 16, scale);
		tamotoR3.setTextureOffset(10, 43).addPlate(scale, scale, 2.0F + scale, 6, 4, 20, scale);
		tamotoR3.setTextureOffset(8, 43).addPlate(6.0F + scale, scale, scale, 2, 4, 21, scale);
		tamotoR3.setTextureOffset(0, 43).addPlate(scale, scale, scale, 2, 4, 17, scale);
		tamotoR3.setTextureOffset(8, 35).addPlate(scale, 4.0F + scale, scale, 6, 2, 22, scale); //下

		sodeL.setTextureOffset(16, 35).addBox(0.0F, -1.0F, -1.0F, 6, 2, 2, scale); // 左
		// The left-side boxes and plates start at z -2-scale instead of +scale, mirroring the
		// right chain across the arm.
		tamotoL1.setTextureOffset(16, 35).addBox(scale, scale, -2.0F - scale, 6, 2, 2, scale); //左
		tamotoL2.setTextureOffset(18, 39).addPlate(scale, scale, -2.0F - scale, 6, 4, 16, scale);
		tamotoL2.setTextureOffset(26, 39).addPlate(scale, scale, -scale, 6, 4, 20, scale);
		tamotoL2.setTextureOffset(24, 39).addPlate(6.0F + scale, scale, -2.0F - scale, 2, 4, 21, scale);
		tamotoL2.setTextureOffset(16, 39).addPlate(scale, scale, -2.0F - scale, 2, 4, 17, scale);
		tamotoL2.setTextureOffset(0, 49).addPlate(scale, 4.0F + scale, -2.0F - scale, 6, 2, 22, scale); // 下
		tamotoL3.setTextureOffset(18, 43).addPlate(scale, scale, -2.0F - scale, 6, 4, 16, scale);
		tamotoL3.setTextureOffset(26, 43).addPlate(scale, scale, -scale, 6, 4, 20, scale);
		tamotoL3.setTextureOffset(24, 43).addPlate(6.0F + scale, scale, -2.0F - scale, 2, 4, 21, scale);
		tamotoL3.setTextureOffset(16, 43).addPlate(scale, scale, -2.0F - scale, 2, 4, 17, scale);
		tamotoL3.setTextureOffset(24, 35).addPlate(scale, 4.0F + scale, -2.0F - scale, 6, 2, 22, scale); // 下
	}
}
