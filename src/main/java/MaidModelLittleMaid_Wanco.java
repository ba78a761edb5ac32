/**
 * Builds a dog-eared maid model on MaidModelKemono. initModelEar hangs two folded ears under the
 * shared ear part, and initModelTail stacks four boxes on tail. animate then poses the tail and
 * both ears each frame. Each ear is a pivot that holds a front panel and a back panel, and each
 * panel carries a thin rim child, so the whole ear turns together when animate sets the pivot's
 * angle. Both ears come from one loop, and a sign factor mirrors every X offset and Z angle
 * between them.
 */
public class MaidModelLittleMaid_Wanco extends MaidModelKemono {

    // 耳
    protected MMM_ModelRenderer[] ears;
    
    // コンストラクタ
    public MaidModelLittleMaid_Wanco() {}
    public MaidModelLittleMaid_Wanco(float psize) { super(psize); }
    public MaidModelLittleMaid_Wanco(float psize, float pyoffset, int pTextureWidth, int pTextureHeight) { super(psize, pyoffset, pTextureWidth, pTextureHeight); }
    
    /**
     * 耳モデルの初期化。 ear.addChild したBOXは自動的にshapeBoxに登録されます。<br>
     * モデルデータを定義しようとしてshapeBoxに手動で登録しないように注意してください。
     * @param psize サイズ調整用
     */
    protected void initModelEar(float psize, float pyoffset) {
        ear.setRotationPoint(0F, -8F, -0.4F);
        // ears holds the two pivots that animate rotates; index 0 is the left ear and index 1 the
        // right.
        ears = new MMM_ModelRenderer[2];
        for (int i = 0; i < 2; i++) {
            boolean isLeft = i == 0;
            // sign is +1 for the left ear and -1 for the right, so 1.93F * sign puts the pivots at
            // x = 1.93 and x = -1.93 and the Z angles turn opposite ways.
            float sign = isLeft ? 1F : -1F;
            ears[i] = new MMM_ModelRenderer(this);
            ears[i].setMirror(isLeft);
            ears[i].setScale(0.7F, 0.6F, 0.6F);
            ears[i].setRotatePriority(4);
            ears[i].setRotationPoint(1.93F * sign, 0F, 0F);
            ears[i].setTextureOffset(24, 0).addBox(isLeft ? -1F : -4F, 0F, -0.5F, 5, 1, 1, psize);
            MMM_ModelRenderer front = new MMM_ModelRenderer(this);
            front.setMirror(isLeft);
            front.setScale(0.7F, 0.4F, 0.7F);
            front.setRotationPoint(-0.7F * sign, 0.6F, -0.3F).setRotateAngleDegX(43F);
            front.setTextureOffset(24, 0).addBox(isLeft ? 0F : -5F, 0F, 0F, 5, 5, 1, psize);
            MMM_ModelRenderer rim = new MMM_ModelRenderer(this);
            rim.setMirror(isLeft);
            rim.setScale(0.7F, 0.4F, 0.702F);
            rim.setRotationPoint(3.5F * sign, 0.4F, -0.001F).setRotateAngleDegZ(-31F * sign);
            rim.setTextureOffset(24, 6).addBox(isLeft ? -5F : 0F, -1F, 0F, 5, 1, 1, psize);
            front.addChild(rim);
            MMM_ModelRenderer back = new MMM_ModelRenderer(this);
            // The back panel takes the opposite mirror flag to the front, because its 180 degree Z
            // turn set below reverses it.
            back.setMirror(!isLeft);
            back.setScale(0.7F, 0.45F, 0.7F);
            back.setRotatePriority(4);
            back.setRotationPoint(-0.7F * sign, 0F, -0.3F).setRotateAngleDeg(-45F, 0F, 180F);
            back.setTextureOffset(24, 0).addBox(isLeft ? -5F : 0F, 0F, 0F, 5, 5, 1, psize);
            rim = new MMM_ModelRenderer(this);
            rim.setMirror(!isLeft);
            rim.setScale(0.7F, 0.45F, 0.702F);
            rim.setRotationPoint(-3.5F * sign, 0.45F, -0.001F).setRotateAngleDegZ(33F * sign);
            rim.setTextureOffset(24, 6).addBox(isLeft ? 0F : -5F, -1F, 0F, 5, 1, 1, psize);
            back.addChild(rim);
            ears[i].addChild(front);
            ears[i].addChild(back);
            ear.addChild(ears[i]);
        }
    }
    
    /**
     * 尻尾モデルの初期化。 renderer.addChild したBOXは自動的にshapeBoxに登録されます。<br>
     * モデルデータを定義しようとしてshapeBoxに手動で登録しないように注意してください。
     * @param psize サイズ調整
     */
    protected void initModelTail(float psize, float  pyoffset) {
        tail.setTextureOffset(55, 25).addBox(-0.5F, 0F, 0F, 1, 2, 3, psize);
        tail.setTextureOffset(54, 20).addBox(-1F, -0.5F, 2.3F, 2, 2, 3, psize);
        tail.setTextureOffset(54, 14).addBox(-1F, -2F, 3.8F, 2, 3, 3, psize + 0.001F);
        tail.setTextureOffset(56, 10).addBox(-0.5F, -3.3F, 5.4F, 1, 2, 2, psize);
    }
    
    /**
     * ワンコールアニメーション<br>
     * タイミング Render Model GUI<br>
     *<br>
     * @param pLimbSwing
     * ボディに対する手足の相対移動距離。 動くほど値は大きい<br>
     * Render 歩いてたり走ってたりするとその方向に向かって増加<br>
     * Model 上に同じ<br>
     * GUI 常時maxFloat(最大値)<br>
     * 
     * @param pLimbYaw
     * 手足のモーション速度。 移動量=モーション速度*p1。走っていると1を超える<br>
     * Render 常時0.0
     * Model 移動状態で変化。 0.0から1.0までの範囲<br>
     * GUI 常時0.0<br>
     * 
     * @param pTicks
     * 時間経過<br>
     * Render 常時0.0F
     * Model worldObj.getTotalWorldTime() + pTicks<br>
     * GUI Minecraft.getSystemTime() / 50 % 20720(finite set of numbers)<br>
     * 
     * @param pHeadYaw
     * Y軸での頭の回転量<br>
     * Radian
     * Render 左右に対するカメラの相対的な向き<br>
     * Model 直
     * GUI 常時0.0F<br>
     * 
     * @param pHeadPitch
     * X軸での頭の回転量<br>
     * Radian
     * Render 上下に対するカメラの相対的な向き<br>
     * Model 直
     * GUI yaw 0.0F<br>
     * 
     */
    @Override
    protected void animate(float pLimbSwing, float pLimbYaw, float pTicks, float pHeadYaw, float pHeadPitch) {
        super.animate(pLimbSwing, pLimbYaw, pTicks, pHeadYaw, pHeadPitch);
		
        // Base tail pose: no X tilt, a swing amplitude of 0.82 and a swing rate of 0.5 per tick.
        float xrot = 0.0F;
		float yrot = 0.82F;
		float sp = 0.5F;
        
		// Begging sets the tilt to 0.45, the amplitude to 1.14 and the rate to 0.69; cooking
		// instead gives amplitude 1.0 and rate 0.4.
		if (stateBeg()) {
			// ピコピコ
			xrot = 0.45F; yrot += 0.32F; sp += 0.19F;
		} else if (stateCooking()) {
			yrot += 0.18F; sp -= 0.1F;
		}
    
		// The wait adjustment stacks on either branch, e.g. begging while waiting ends at tilt
		// 0.36, amplitude 1.015 and rate 0.61.
		if (stateWait()) {
			// 待機中は控えめに
			xrot -= 0.09F; yrot -= 0.125F; sp -= 0.08F;
		}
		
        sp *= pTicks;
		// Y and Z share one sine term, so the tail sweeps diagonally; with pTicks 0 the sine is 0
		// and only the X tilt remains.
		tail.setRotateAngle(xrot, mh_sin(sp) * yrot, mh_sin(sp) * yrot);
        
        // 耳 ヘルスで倒れる
        xrot = -0.383972F - 0.02F * (20 - getHealth());
        yrot = 2.87979F;
        // 不自然な動き
        sp = mh_sin(pTicks * 0.27F) + mh_sin(pTicks * 0.05F) + mh_sin(pTicks * 0.03F) - 2.45F;
        if (sp > 0) {
        	yrot -= sp; xrot -= sp;
        }
        
		ears[0].setRotateAngle(xrot, yrot, -1.570796F);
		// The right ear gets negated Y and Z angles to mirror the left.
		ears[1].setRotateAngle(xrot, -yrot, 1.570796F);
        ear.setRotateAngleX(0F);
    }
    
}
