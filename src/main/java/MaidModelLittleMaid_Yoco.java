/**
 * Builds a fox-like maid model. Each ear is a rigid stack of three boxes, and animate flicks the
 * ears about Z. The tail is a fan of five root balls on tail, and nine three-segment chains hang
 * from those balls. Each frame, animate resets and sways every segment. Tails are paired by
 * (i+1)/2, so tails 1 and 2, 3 and 4, and so on share a thickness and base angles, and each pair
 * bends to opposite sides.
 */
public class MaidModelLittleMaid_Yoco extends MaidModelKemono {

    /** 耳 左 */
    private MMM_ModelRenderer leftEar;
    
    /** 耳 右 */
    private MMM_ModelRenderer rightEar;
    
    /** 尾ボール */
    private MMM_ModelRenderer[] tailRoot;
    
    /** 尾 */
    private MMM_ModelRenderer[][] tails;
    
    // 尻尾の基本の角度
    private static final float[] BaseTailAngleX = {
    	0F, 0.52359F, -0.157079F, 0.52359F, -0.226892F
    };

    /**
     * Added to the first segment of tail i at index (i+1)/2, with the sign flipped for odd i.
     */
    private static final float[] BaseTailAngleZ = {
    	0F, -0.31415F, 0F, 0.226892F, 0.0523598F
    };

    // コンストラクタ
    public MaidModelLittleMaid_Yoco() {}
    public MaidModelLittleMaid_Yoco(float psize) { super(psize); }
    public MaidModelLittleMaid_Yoco(float psize, float pyoffset, int pTextureWidth, int pTextureHeight) { super(psize, pyoffset, pTextureWidth, pTextureHeight); }
    
    /**
     * 耳モデルの初期化。 ear.addChild したBOXは自動的にshapeBoxに登録されます。<br>
     * モデルデータを定義しようとしてshapeBoxに手動で登録しないように注意してください。
     * @param psize サイズ調整用
     */
    protected void initModelEar(float psize, float pyoffset) {
        // 耳
        leftEar = new MMM_ModelRenderer(this);
        // Only the left ear is mirrored; the right ear reuses the same texture offsets with
        // reflected X coordinates (-3.9 to -0.9 against 0.9 to 3.9).
        leftEar.setMirror(true);
        leftEar.setTextureOffset(36, 2).addBox(0.9F, -3F, -2F, 3, 3, 3, psize);
        leftEar.setTextureOffset(28, 4).addBox(1.2F, -5F, -1.8F, 2, 2, 2, psize);
        leftEar.setTextureOffset(24, 6).addBox(1.5F, -6F, -1.8F, 1, 1, 1, psize);
        ear.addChild(leftEar);
		
        rightEar = new MMM_ModelRenderer(this);
        rightEar.setTextureOffset(36, 2).addBox(-3.9F, -3F, -2F, 3, 3, 3, psize);
        rightEar.setTextureOffset(28, 4).addBox(-3.2F, -5F, -1.8F, 2, 2, 2, psize);
        rightEar.setTextureOffset(24, 6).addBox(-2.5F, -6F, -1.8F, 1, 1, 1, psize);
        ear.addChild(rightEar);
    }
    
    /**
     * 尻尾モデルの初期化。 renderer.addChild したBOXは自動的にshapeBoxに登録されます。<br>
     * モデルデータを定義しようとしてshapeBoxに手動で登録しないように注意してください。
     * @param psize サイズ調整
     */
    protected void initModelTail(float psize, float pyoffset) {
		// 尻尾
		tail.setRotateAngleDegX(80F);
		
		tailRoot = new MMM_ModelRenderer[5];
		for (int i = 0; i < tailRoot.length; i++) {
			tailRoot[i] = new MMM_ModelRenderer(this);
			tailRoot[i].setTextureOffset(52, 10).addBox(-1.5F, 0F, -1.5F, 3, 3, 3, psize + 0.2F);
			tailRoot[i].setRotationPoint(0F, 0F, 0F);
			// Roots 0 to 4 turn 0, -33, 33, -66 and 66 degrees: (i+1)/2 counts the steps and the
			// parity picks the side.
			tailRoot[i].setRotateAngleDegZ(((i & 1) == 0 ? 1 : -1) * ((i + 1) / 2) * 33F);
			tail.addChild(tailRoot[i]);
		}
		
		// 各尾の親となる尾ボールと太さ
		int[] parents = {0, 0, 0, 1, 2, 3, 4, 3, 4};
		// Indexed by (i+1)/2, so tail 0 uses 0.3, and tails (1,2), (3,4), (5,6) and (7,8) use 0.1,
		// -0.2, 0.0 and 0.1.
		float[] scale = {0.3F, 0.1F, -0.2F, 0.0F, 0.1F};
		float[] zoom = {0.05F, 0.2F, 0.3F};
		
		tails = new MMM_ModelRenderer[9][3];
		for (int i = 0; i < tails.length; i++) {
			float s = scale[(i + 1) / 2];
			MMM_ModelRenderer parent = tailRoot[parents[i]];
			MMM_ModelRenderer[] t = tails[i]; 
			for (int j = 0; j < t.length; j++) {
				t[j] = new MMM_ModelRenderer(this);
				// Each segment sits 3 + s below its parent and becomes the next parent, e.g. s =
				// -0.2 gives steps of 2.8; zoom[j] thickens the segments toward the tip.
				t[j].setRotationPoint(0F, 3F + s, 0F);
				t[j].setTextureOffset(52, 10 + 6 * j).addBox(-1.5F, 0F, -1.5F, 3, 3, 3, psize + s + zoom[j]);
				parent.addChild(t[j]);
				parent = t[j];
			}
			// The last segment also carries three tip boxes whose offsets and inflation scale with
			// s.
			t[2].setTextureOffset(54, 28).addBox(-1F, 2.8F + 2F * s, -1F, 2, 2, 2, psize + s + 0.425F);
			t[2].setTextureOffset(46, 21).addBox(-1F, 4.5F + 3F * s, -1F, 2, 2, 2, psize + s + 0.15F);
			t[2].setTextureOffset(46, 26).addBox(-1F, 5.6F + 4F * s, -0.8F, 2, 3, 2, psize + s - 0.3F);
		}
    }

    /**
     * ワンコールアニメーション<br>
     * タイミング Render Model GUI<br>
     * @param pLimbSwing
     * ボディに対する手足の相対移動距離。 動くほど値は大きい<br>
     * Render 歩いてたり走ってたりするとその方向に向かって増加<br>
     * Model 上に同じ<br>
     * GUI 常時maxFloat(最大値)<br>
     * @param pLimbYaw
     * 手足のモーション速度。 移動量=モーション速度*pLimbSwing。走っていると1を超える<br>
     * Render 常時0.0
     * Model 移動状態で変化。 0.0から1.0までの範囲<br>
     * GUI 常時0.0<br>
     * @param pTicks
     * 時間経過<br>
     * Render 常時0.0F
     * Model worldObj.getTotalWorldTime() + pTicks<br>
     * GUI Minecraft.getSystemTime() / 50 % 20720(finite set of numbers)<br>
     * @param pHeadYaw
     * Y軸での頭の回転量<br>
     * Radian
     * Render 左右に対するカメラの相対的な向き<br>
     * Model 直
     * GUI 常時0.0F<br>
     * @param pHeadPitch
     * X軸での頭の回転量<br>
     * Radian
     * Render 上下に対するカメラの相対的な向き<br>
     * Model 直
     * GUI yaw 0.0F<br>
     */
    @Override
    protected void animate(float pLimbSwing, float pLimbYaw, float pTicks, float pHeadYaw, float pHeadPitch) {
        super.animate(pLimbSwing, pLimbYaw, pTicks, pHeadYaw, pHeadPitch);
		// defsita is the phase of tail 0; adding 2.417 per tail keeps the nine tails out of step.
		float defsita = 0.2F;
        float angle;
        float yrot;
		for (int i = 0; i < tails.length; i++) {
			angle = 0.15F + 0.055F * mh_cos(0.06F * pTicks + defsita);
			yrot = 0.07F * mh_sin(0.09F * pTicks + defsita);
			for (MMM_ModelRenderer r : tails[i]) {
				// Every segment gets the same bend, and because each is the child of the one
				// before, the bends add up toward the tip.
				r.setRotateAngle(angle, 0F, yrot);
			}
			// The base angle is added after setRotateAngle resets the segment, so it applies once
			// per frame instead of piling up.
			tails[i][0].addRotateAngleX(BaseTailAngleX[(i+1)/2]);
			tails[i][0].addRotateAngleZ(BaseTailAngleZ[(i+1)/2] * (((i & 1) == 0) ? 1F : -1F));
			defsita += 2.417F;
		}
    	
    	// ヨーコデフォルト
		angle = 0.04F; defsita = pTicks * 0.31F;
		// アニメーション
		if (stateBeg()) {
			// ピコピコ
			angle = 0.08F; defsita *= 1.4F;
		} else if (stateFreedom()) {
			// フリーダムモード
			angle += 0.01F; defsita *= 1.125F;
		}
		
		// yrot spans -2 to 2: below 1.4 the ears stay still, and above 1.7 they flick 1.2 times
		// harder, so they move only near the joint peaks of both sines.
		yrot = mh_sin(defsita * 0.73F) + mh_sin(defsita * 0.21F);
		if (yrot < 1.4F) {
			// 耳を動かさない
			angle = 0F;
		} else if (yrot > 1.7F) {
			angle *= 1.2F;
		}
		
		leftEar.setRotateAngleZ(angle);
		rightEar.setRotateAngleZ(-angle);
    }

}
