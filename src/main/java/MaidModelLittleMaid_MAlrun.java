/**
 * Builds and animates a maid body model with a stacked lower body, a ponytail, two pairs of side
 * tails, folding ears and two four-petal flowers on the head. initModel adds boxes to the
 * inherited parts, creates the extra parts and keeps them in fields, so it must run before either
 * pose method. setDefaultPause resets the hair and lower-body pieces, tilts the hair against head
 * roll, then adds a parabolic hop on top of those values. animate flicks the ears and opens the
 * petals by an amount taken from health and world time.
 */
public class MaidModelLittleMaid_MAlrun extends MaidModelHiFMBase {

	/**
	 * Radians, about 20 degrees: the resting tilt of the ponytail and side tails.
	 */
	private static final float DefaultHairAngle = 0.3491F;
	private MMM_ModelRenderer[] flowers;
	private MMM_ModelRenderer[] petals;
	private MMM_ModelRenderer[] ears;
	private MMM_ModelRenderer lowerBody;
	private MMM_ModelRenderer lowerBody2;
	private MMM_ModelRenderer[] longtails;
	private MMM_ModelRenderer[] shorttails;
	private MMM_ModelRenderer ponytail;

	public MaidModelLittleMaid_MAlrun() {
	}

	public MaidModelLittleMaid_MAlrun(float psize) {
		super(psize);
	}

	public MaidModelLittleMaid_MAlrun(float psize, float pyoffset, int pTextureWidth, int pTextureHeight) {
		super(psize, pyoffset, pTextureWidth, pTextureHeight);
	}

	@Override
	public void initModel(float psize, float pyoffset) {
		super.createMainFrame(pyoffset);

		// 下半身
		lowerBody = new MMM_ModelRenderer(this);
		lowerBody2 = new MMM_ModelRenderer(this);
		// Chains pelvis, lowerBody and lowerBody2 so each segment moves with its parent;
		// setDefaultPause sets their offsets every frame.
		bipedPelvic.addChild(lowerBody);
		lowerBody.addChild(lowerBody2);

		bipedRightArm.setTextureOffset(0, 25).addBox(-2F, -1F, -1F, 2, 8, 2, psize);
		bipedLeftArm.setTextureOffset(24, 25).addBox(0F, -1F, -1F, 2, 8, 2, psize);

		bipedHead.setTextureOffset(0, 0).addBox(-4F, -8F, -4F, 8, 8, 8, psize);
		bipedHead.setTextureOffset(24, 17).addPlate(-4F, -10F, -3F, 8, 2, 16, psize);
		bipedBody.setTextureOffset(6, 16).addBox(-3F, 0F, -2F, 6, 7, 4, psize);
		bipedPelvic.setTextureOffset(0, 44).addBox(-4F, -1.85F, -4F, 8, 6, 8, psize - 0.15F);
		bipedPelvic.setTextureOffset(14, 58).addBox(-3F, 3.85F, -3F, 3, 1, 3, psize - 0.1F);

		lowerBody.setTextureOffset(26, 55).addBox(-3F, 0F, -3F, 6, 3, 6, psize);
		lowerBody.setTextureOffset(24, 58).addBox(-2F, 2.85F, -2F, 2, 1, 2, psize - 0.1F);
		lowerBody2.setTextureOffset(2, 58).addBox(-2F, 0F, -2F, 4, 2, 4, psize);

		Skirt.setTextureOffset(0, 27).addBox(-4F, -2.0F, -4F, 8, 9, 8, psize);

		// 髪の毛
		initHair(psize);

		// 耳
		initEar(psize);

		// Flower
		initFlower(psize);

		addFacePlates(-4F, -5F, -4.01F, psize);
		addCheekPlate(3, 1.5F, -1.6F, -4.21F, psize, 32, 28);
	}

	private void initHair(float psize) {
		// VanillaHair
		bipedHead.setTextureOffset(32, 0).addBox(-4F, -8F, -4F, 8, 20, 8, psize + 0.2F);
		bipedHead.setTextureOffset(44, 50).addBox(-2F, -7.2F, +4F, 4, 4, 2, psize);

		// ポニーテール
		ponytail = new MMM_ModelRenderer(this);
		ponytail.setRotationPoint(0F, -6F, 5F);
		ponytail.setTextureOffset(48, 34).addBox(-1F, 0F, 0F, 2, 14, 2, psize);
		bipedHead.addChild(ponytail);

		// 左右の髪
		longtails = new MMM_ModelRenderer[2];
		shorttails = new MMM_ModelRenderer[2];
		// i = 0 is the right side with sign -1, so its boxes start at -width and extend toward -x
		// from the pivot; i = 1 mirrors this.
		for (int i = 0; i < 2; i++) {
			boolean right = i == 0;
			float sign = right ? -1.0F : 1.0F;

			MMM_ModelRenderer longtail = new MMM_ModelRenderer(this);
			longtail.setRotationPoint(sign * 4.3F, -5F, 1.5F);
			longtail.setTextureOffset(right ? 32 : 40, 34).addBox(
					right ? -2F : 0.0F, 0F, -1F, 2, 14, 2,
					psize);
			bipedHead.addChild(longtail);
			longtails[i] = longtail;

			// These boxes sit directly on the head and are not kept in fields, so no animation
			// moves them apart from the head.
			bipedHead.setTextureOffset(right ? 32 : 40, 28).addBox(right ? -5F : 4.0F, -5.6F, 0F, 1, 3, 3,
					psize + 0.125F);

			MMM_ModelRenderer shorttail = new MMM_ModelRenderer(this);
			shorttail.setRotationPoint(sign * 4.3F, -2F, 2F);
			shorttail.setTextureOffset(right ? 48 : 52, 28).addBox(right ? -1F : 0.0F, 0F, -0.5F, 1, 5, 1, psize);
			bipedHead.addChild(shorttail);
			shorttails[i] = shorttail;

			bipedHead.setTextureOffset(right ? 32 : 38, 50).addBox(right ? -5F : 4.0F, -3F, 1F, 1, 2, 2, psize);
		}
	}

	private void initEar(float psize) {
		ears = new MMM_ModelRenderer[2];
		for (int i = 0; i < 2; i++) {
			boolean right = i == 0;
			// Segment length. eb pivots at the outer end of ear and its box runs back inward, so
			// the opposite Z bends fold the ear into a V. For example, on the right the ear spans
			// x -3..0 and eb pivots at -3.
			int x = 3;
			float sign = right ? -1.0F : 1.0F;

			MMM_ModelRenderer ear = new MMM_ModelRenderer(this);
			MMM_ModelRenderer eb = new MMM_ModelRenderer(this);
			ear.setRotationPoint(sign * 3.6F, -3.5F, -2.5F);
			eb.setRotationPoint(sign * 3.0F, 1.0F, 0.0F);
			// Only a starting tilt: animate replaces the Z angle of ear on every frame.
			ear.setRotateAngleDegZ(sign * 8.0F);
			eb.setRotateAngleDegZ(-sign * 22.0F);

			int u = right ? 0 : 24;
			ear.setTextureOffset(u, 50).addBox(right ? -3F : 0.0F, 0F, 0F, x, 1, 1, psize);
			eb.setTextureOffset(u, 50).addBox(right ? 0F : -x, -1.0F, 0F, x, 1, 1, psize - 0.025F);
			ears[i] = ear;
			ear.addChild(eb);
			bipedHead.addChild(ear);
		}
	}

	private void initFlower(float psize) {
		int i, j;

		// 花
		// 0:右 1:左
		flowers = new MMM_ModelRenderer[2];
		for (i = 0; i < 2; i++) {
			boolean right = i == 0;
			// Flower Base
			MMM_ModelRenderer flower = new MMM_ModelRenderer(this);
			flower.setTextureOffset(right ? 0 : 24, 47).addBox(-1F, -0.3F, -1F, 2, 1, 2, psize - 0.35F);
			// X is overwritten in animate by ±tx.
			flower.setRotationPoint(right ? -5F : 4F, -8F, 1.7F);
			flower.setRotateAngleDeg(0F, (right ? 1 : -1) * 42F, (right ? 1 : -1) * 105F);
			flowers[i] = flower;
			bipedHead.addChild(flower);
		}

		// 花びら
		int n = 4;
		double rot = 360F / n;
		petals = new MMM_ModelRenderer[8];
		int u[] = {0, 26};
		for (i = 0; i < n; i++) {
			for (j = 0; j < 2; j++) {
				// Right-flower petals fill indices 0..3 and left-flower petals fill 4..7, spaced
				// 90 degrees apart. For example, i = 2, j = 1 gives index 6 at 180 degrees.
				petals[j * n + i] = createPetal(flowers[j], u[j], (float)(rot * i), psize);
			}
		}
	}

	private MMM_ModelRenderer createPetal(MMM_ModelRenderer parent, int u, float ry, float psize) {
		MMM_ModelRenderer petal = new MMM_ModelRenderer(this);
		petal.setRotateAngleDegY(ry);
		petal.setTextureOffset(u, 44).addBox(-1F, 0F, 0F, 2, 2, 1, psize);
		parent.addChild(petal);
		return petal;
	}

	@Override
	protected void animate(float pLimbSwing, float pLimbYaw, float pTicks, float pHeadYaw, float pHeadPitch) {
		super.applyFaceAnimation(pTicks);

		// The three sines sum to at most 3 and exceed 2 only when all are near their peaks, so the
		// ears flick only briefly.
		boolean moveEar = mh_sin(pTicks * 0.12F) + mh_sin(pTicks * 0.17F) + mh_sin(pTicks * 0.27F) > 2.0F;
		// PI / 22.5 is 8 degrees, doubled to 16 during a flick. The right ear gets the negative
		// angle.
		float earAngleZ = (float) Math.PI / 22.5F * (moveEar ? 2.0F : 1.0F);
		ears[0].setRotateAngleZ(-earAngleZ);
		ears[1].setRotateAngleZ(earAngleZ);

		// 花弁の位置
		float bloom = calcBloomFactor();
		// The flowers slide outward as they open. For example, bloom 1.5 gives tx = 4.975.
		float tx = 4.0F + bloom * 0.65F;
		flowers[0].setRotationPointX(-tx);
		flowers[1].setRotationPointX(tx);
		for (MMM_ModelRenderer petal : petals) {
			petal.setRotateAngleX(bloom);
		}
	}

	private float calcBloomFactor() {
		// 絞るか否か (33: 体力)
		int life = MMM_ModelCapsHelper.getCapsValueInt(entityCaps, CapsHealth);
		if (life < 10) {
			return 0.0F;
		}

		// 65281: ワールド時間
		int time = (int)((Long)MMM_ModelCapsHelper.getCapsValue(entityCaps, CapsWorldTime) % 24000L);
		if (time >= 12000) {
			return 0.0F;
		}

		// 絞っている状況
		float FullBloom = 1.5F;

		// 軽い光勾配
		time = time > 6000 ? 12000 - time : time;
		float f = 1.0F;
		if (time < 4000) {
			f = time / 4000.0F;
			// Smoothstep ease. At time 2000, f = 0.5 gives 0.5; from 4000 through 6000 f stays 1.
			f = (3.0F - 2.0F * f) * f * f;
		}

		// 体力勾配
		float g = (life - 10) * 0.1F;

		// For example, time 2000 and health 20 give 1.5 × 0.5 × 1.0 = 0.75 radians.
		return FullBloom * f * g;
	}

	@Override
	public void setDefaultPause(float pLimbSwing, float pLimbYaw, float pTicksExisted, float pHeadYaw,
			float pHeadPitch, float pScale, MMM_IModelCaps pEntityCaps) {
		// Runs first so the values below replace what the previous frame left.
		resetPose(pTicksExisted, pHeadYaw, pHeadPitch);

		// Reset
		ponytail.setRotateAngleX(DefaultHairAngle);
		longtails[0].setRotateAngleZ(DefaultHairAngle);
		longtails[1].setRotateAngleZ(-DefaultHairAngle);
		shorttails[0].setRotateAngleZ(DefaultHairAngle);
		shorttails[1].setRotateAngleZ(-DefaultHairAngle);
		// The hair counter-rotates by 67.5% of the head's roll. It is added after the set calls,
		// so the default tilt is kept.
		float hairAngleZ = -bipedHead.getRotateAngleZ() * 0.675F;
		ponytail.setRotateAngleZ(hairAngleZ);
		longtails[0].addRotateAngleZ(hairAngleZ);
		longtails[1].addRotateAngleZ(hairAngleZ);
		shorttails[0].addRotateAngleZ(hairAngleZ);
		shorttails[1].addRotateAngleZ(hairAngleZ);
		// These pivots are reset every frame because the hop adds onto their Y.
		lowerBody.setRotationPoint(0.0F, 4.0F, 0.0F);
		lowerBody2.setRotationPoint(0.0F, 3.0F, 0.0F);

		// 飛び跳ねる
		applyBouncingAnimation(pLimbSwing, pLimbYaw, getUniqueTime(pTicksExisted));
	}

	private void applyBouncingAnimation(float pLimbSwing, float pLimbYaw, float pTicks) {
		// No hop while riding or sneaking; the pose from the reset stays.
		if (stateRiding() || stateSneak()) return;

		float maxHeight = 3.5F;
		float interval = 10.0F;
		float halfPeriod = 5.0F;
		float tMax = 5.0F;

		// Standing hops once per 60 ticks (160 while waiting), peaking at mid-interval and lasting
		// ±9 ticks. Walking hops every 10 ticks across the whole cycle and also leans the head,
		// body and arms.
		if (pLimbYaw <= 0.2F) {
			// 直立
			maxHeight = 2.5F;
			interval = stateWait() ? 160F : 60F;
			halfPeriod = 9.0F;
			tMax = 0.5F * interval;
		} else {
			// 歩行
			float bodyYaw = pLimbYaw * 0.15F;
			float armZ = pLimbYaw * 0.13F;
			bipedHead.addRotateAngleX(-bodyYaw);
			bipedBody.addRotateAngleX(bodyYaw);
			bipedLeftArm.addRotateAngleZ(-armZ);
			bipedRightArm.addRotateAngleZ(armZ);
		}

		// 放物線の式を求める。y=-a(x-p)^2+q
		float t = pTicks % interval;
		float x = t - tMax;
		if (mh_abs(x) > halfPeriod) {
			return;
		}
		float a = maxHeight / (halfPeriod * halfPeriod);
		float y = -a * x * x + maxHeight;
		// Replaces rather than adds to the torso Y, lifting it by y.
		bipedTorso.setRotationPointY(-y);
		// 割合は体ごとで決める。
		lowerBody.addRotationPointY(y * 0.125F);
		lowerBody2.addRotationPointY(y * 0.25F);
		// 約5度 / 高さ1
		float hairAngle = 0.087275F * y;
		ponytail.addRotateAngleX(-hairAngle);
		longtails[0].addRotateAngleZ(-hairAngle);
		longtails[1].addRotateAngleZ(hairAngle);
		shorttails[0].addRotateAngleZ(-hairAngle);
		shorttails[1].addRotateAngleZ(hairAngle);
	}

}
