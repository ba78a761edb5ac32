/**
 * Builds and poses a small humanoid figure from boxes and plates attached to the renderer parts
 * the base class provides. initModel creates the main frame, then adds the head, body, legs and
 * skirt, and calls initArm, addHair, addEar and a cheek plate to build child renderers. The
 * sleeves, ears, hair tails and osage children are kept in fields so later pose code can reach
 * them. setDefaultPause writes a rest pose with walking swing, and animate overrides the arms when
 * begging and bends the sleeves from the arms' angles. Both pose methods index sleeves, which
 * exists only after initModel has run initArm.
 */
public class MaidModelLittleMaid_THom extends MaidModelHiFMBase {
    
    private MMM_ModelRenderer[] ears;
    private MMM_ModelRenderer[] sleeves;
    private MMM_ModelRenderer[] hairtails;
    private MMM_ModelRenderer[] osage;
    private MMM_ModelRenderer ahoge;
    
    public MaidModelLittleMaid_THom() {
    }

    public MaidModelLittleMaid_THom(float psize) {
        super(psize);
    }

    public MaidModelLittleMaid_THom(float psize, float pyoffset, int pTextureWidth, int pTextureHeight) {
        super(psize, pyoffset, pTextureWidth, pTextureHeight);
    }
    
    
    public void initModel(float psize, float pyoffset) {
        // Runs before any geometry is added, since every following call attaches boxes or plates
        // to the frame's parts.
        createMainFrame(pyoffset);
        
        // head
        bipedHead.setTextureOffset( 0,  0).addBox(-4F, -7F, -4F, 8, 8, 8, psize - 1F);
        // The plate starts at y -8.6, above the top of the head box at -7, and shrinks by 1.2
        // rather than 1.
        bipedHead.setTextureOffset(24, 16).addPlate(-4F, -8.6F, -3.4F, 8, 4, 16, psize - 1.2F);
        
        // body
        bipedBody.setTextureOffset(12, 44).addBox(-3F, 0F, -2F, 6, 6, 4, psize);
        
        // leg
        bipedRightLeg.setTextureOffset( 8, 54).addBox(-2.5F, -0.5F, -2F, 3, 6, 4, psize - 0.5F);
        bipedLeftLeg.setTextureOffset(22, 54).addBox(-0.5F, -0.5F, -2F, 3, 6, 4, psize - 0.5F);
        // The skirt reuses the head's 8x8x8 box size and its psize - 1 shrink, with a different
        // texture offset.
        Skirt.setTextureOffset(0, 16).addBox(-4F, -1.5F, -4F, 8, 8, 8, psize - 1F);
        
        // arm
        initArm(psize);
        
        // 髪の毛
        addHair(psize);
        
        // 猫耳
        addEar(psize);
        
        // cheek
        addCheekPlate(2, 1.75F, -1.25F, -3.35F, psize, 6, 58);
        
        // These mount points are written only here; setDefaultPause does not reset them.
        HeadTop.setRotationPoint(0F, -11F, 0F);
        HeadMount.setRotationPoint(0F, -10F, -1F);
        // TODO:以下ついで処理、あとで整理する
        Arms[0].setRotationPoint(0F, 4.5F, 0F);
        Arms[1].setRotationPoint(0F, 4.5F, 0F);
    }

    
    private void initArm(float psize) {
        // Arm
        final float scale = 0.75F;
        final float x =  4.5F;
        final float y =  1.5F;
        // With x 4.5 and y 1.5, theta = atan2(1.5, 4.5) ≈ 0.322 rad (about 18.4 degrees); the two
        // lower arm pieces tilt by it in opposite directions.
        final float theta = (float)Math.atan2(y, x);
        // The diagonal length is divided by the arm length: at psize 0, sqrt(22.5) ≈ 4.74 / 6 ≈
        // 0.79, used as the X and Y scale of the lower arm pieces.
        final float l = (float)(Math.sqrt(x * x + y * y) / (6 + 2F * psize));
        
        MMM_ModelRenderer rightArm2 = createChild(bipedRightArm);
        MMM_ModelRenderer leftArm2 = createChild(bipedLeftArm);
        MMM_ModelRenderer sleeveR = createChild(bipedRightArm);
        MMM_ModelRenderer sleeveL = createChild(bipedLeftArm);
        // Only the sleeves are kept in a field because both pose methods rotate them; the lower
        // arm pieces stay local.
        sleeves = new MMM_ModelRenderer[] {sleeveR, sleeveL};
        
        // At psize 0 the right piece sits at (-1.5, -0.375, 0) and the left at (1.5, -0.375, 0); Z
        // keeps the plain 0.75 scale.
        rightArm2.setRotationPoint(-(2 + psize) * scale, -(0.5F + psize) * scale, 0F).setScale(l, l, scale).setRotateAngleZ(theta);
        leftArm2.setRotationPoint( (2 + psize) * scale, -(0.5F + psize) * scale, 0F).setScale(l, l, scale).setRotateAngleZ(-theta);
        // At psize 0 each sleeve hangs at (0, 4.875, -0.75) relative to its arm, near the lower
        // end of the arm plates.
        sleeveR.setRotationPoint(psize * scale, (6.5F + psize) * scale, -(1F + psize) * scale).setScale(scale, scale, scale);
        sleeveL.setRotationPoint(-psize * scale, (6.5F + psize) * scale, -(1F + psize) * scale).setScale(scale, scale, scale);
        
        // 腕全てのプレート
        bipedRightArm.setTextureOffset( 8, 34).addPlate(-2F, -0.5F,  1F, 2,  7, 20, psize);
        bipedRightArm.setTextureOffset( 4, 32).addPlate(-2F, -0.5F, -1F, 2,  2, 18, psize);
        bipedRightArm.setTextureOffset(10, 40).addPlate(-4F,  5.5F,  1F, 2,  1, 20, psize);
        bipedRightArm.setTextureOffset( 4, 34).addPlate(-2F, -0.5F, -1F, 2,  7, 16, psize);
        bipedRightArm.setTextureOffset( 6, 34).addPlate( 0F, -0.5F, -1F, 2,  7, 21, psize);
        bipedRightArm.setTextureOffset( 2, 40).addPlate(-4F,  5.5F, -1F, 2,  1, 16, psize);
        bipedRightArm.setTextureOffset( 0, 40).addPlate(-4F,  5.5F, -1F, 2,  1, 17, psize);
        rightArm2.setTextureOffset( 0, 34).addPlate(psize, psize, -1F, 2,  6, 17, psize);
        rightArm2.setTextureOffset( 2, 34).addPlate(psize, psize, -1F, 2,  6, 16, psize);
        rightArm2.setTextureOffset(10, 34).addPlate(psize, psize,  1F, 2,  6, 20, psize);
        sleeveR.setTextureOffset( 2, 41).addPlate(-psize - 4F, psize, psize, 4, 4, 16, psize);
        sleeveR.setTextureOffset( 6, 41).addPlate(-psize     , psize, psize, 2, 4, 21, psize);
        sleeveR.setTextureOffset( 0, 41).addPlate(-psize - 4F, psize, psize, 2, 4, 17, psize);
        sleeveR.setTextureOffset( 8, 41).addPlate(-psize - 4F, psize, psize + 2F, 4, 4, 20, psize);
        sleeveR.setTextureOffset( 6, 32).addPlate(-psize - 4F, psize + 4F, psize, 4, 2, 22, psize);
        
        // 腕全てのプレート
        bipedLeftArm.setTextureOffset( 0, 47).addPlate(0F, -0.5F, -1F, 2,  7, 17, psize);
        bipedLeftArm.setTextureOffset( 2, 47).addPlate(0F, -0.5F, -1F, 2,  7, 16, psize);
        bipedLeftArm.setTextureOffset( 6, 53).addPlate(4F,  5.5F, -1F, 2,  1, 21, psize);
        bipedLeftArm.setTextureOffset(10, 47).addPlate(0F, -0.5F,  1F, 2,  7, 20, psize);
        bipedLeftArm.setTextureOffset( 4, 45).addPlate(0F, -0.5F, -1F, 2,  2, 18, psize);
        bipedLeftArm.setTextureOffset( 4, 53).addPlate(2F,  5.5F, -1F, 2,  1, 16, psize);
        bipedLeftArm.setTextureOffset( 8, 53).addPlate(2F,  5.5F,  1F, 2,  1, 20, psize);
        leftArm2.setTextureOffset( 4, 47).addPlate(-2 - psize, psize, -1F, 2, 6, 16, psize);
        leftArm2.setTextureOffset( 6, 47).addPlate(    -psize, psize, -1F, 2, 6, 21, psize);
        leftArm2.setTextureOffset( 8, 47).addPlate(-2 - psize, psize,  1F, 2, 6, 20, psize);
        sleeveL.setTextureOffset( 2, 54).addPlate(psize, psize, psize, 4, 4, 16, psize);
        sleeveL.setTextureOffset( 0, 54).addPlate(psize, psize, psize, 2, 4, 17, psize);
        sleeveL.setTextureOffset( 6, 54).addPlate(psize + 4F, psize, psize, 2, 4, 21, psize);
        sleeveL.setTextureOffset( 8, 54).addPlate(psize, psize, psize + 2F, 4, 4, 20, psize);
        sleeveL.setTextureOffset( 6, 45).addPlate(psize, psize + 4F, psize, 4, 2, 22, psize);
    }
    
    private void addEar(float psize) {
        // Ears are inflated 0.125 less than psize, so at psize 0 the plates are shrunk by 0.125.
        float zoom = psize - 0.125F;
        ears = new MMM_ModelRenderer[2];
        
        for (int i = 0; i < 2; i++) {
            boolean right = i == 0;
            float sign = (right ? -1F : 1F);
            // Ear 0 is the right ear with sign -1 and texture row 58; ear 1 is the left with sign
            // +1 and row 61. Each ear uses rows tv to tv + 2.
            int tv = right ? 58 : 61;
            
            MMM_ModelRenderer ear = createChild(bipedHead);
            // ear2 is a child of ear, so its -23 degree Z turn adds to the parent's 13, leaving
            // the tip at -10 degrees times sign.
            MMM_ModelRenderer ear2 = createChild(ear);
            ears[i] = ear;
            
            ear.setRotationPoint(2.7F * sign, -2F, -2F).setRotateAngleDegZ(13F * sign);
            // At psize 0 zoom is -0.125, putting the tip's pivot at (1.75 * sign, 0.75, 0).
            ear2.setRotationPoint(sign * (2F + 2F * zoom), 1F + 2F * zoom, 0F).setRotateAngleDegZ(-23F * sign);
            ear.setTextureOffset(1, tv).addPlate((right ? -2F - zoom : zoom), zoom, 0F, 2, 1, 18, zoom);
            ear.setTextureOffset(1, tv + 1).addPlate((right ? -2F - zoom : zoom), zoom, 0F, 2, 1, 16, zoom);
            ear.setTextureOffset(4, tv + 1).addPlate((right ? -2F - zoom : zoom), zoom, 1F, 2, 1, 20, zoom);
            ear.setTextureOffset(0, tv + 1).addPlate(sign * (2F + zoom), zoom, 0F, 1, 1, right ? 17 : 21, zoom);
            // The tip plates shrink 0.005 more than the base plates, so the two segments' faces
            // are not equal in size.
            ear2.setTextureOffset(3, tv).addPlate((right ? zoom : -2F - zoom), -zoom, 0F, 2, 1, 22, zoom - 0.005F);
            ear2.setTextureOffset(1, tv + 2).addPlate((right ? zoom : -2F - zoom), -1F - zoom, 0F, 2, 1, 16, zoom - 0.005F);
            ear2.setTextureOffset(4, tv + 2).addPlate((right ? zoom : -2F - zoom), -1F - zoom, 1F, 2, 1, 20, zoom - 0.005F);
            
        }
    }
    
    // 髪の毛と角
    private void addHair(float psize) {
        // 頭とオマケ
        bipedHead.setTextureOffset(32, 0).addBox(-4F, -7F, -4F, 8, 8, 8, psize - 0.8F);
        // The hair box shrinks by 0.8 against the face box's 1, so at equal size it sits slightly
        // outside and covers it.
        bipedHead.setTextureOffset(32, 12).addPlate(-4F,-3.8F, -4F, 8, 8, 17, psize - 0.8F);
        bipedHead.setTextureOffset(40, 12).addPlate(-4F,-3.8F, -4F, 8, 8, 16, psize - 0.8F);
        bipedHead.setTextureOffset(48, 12).addPlate( 4F,-3.8F, -4F, 8, 8, 21, psize - 0.8F);
        bipedHead.setTextureOffset(56, 12).addPlate(-4F,-3.8F,  4F, 8, 8, 20, psize - 0.8F);
        
        // アホ毛
        bipedHead.setTextureOffset(42, 20).addBox(-1.5F, -5.2F, 2.75F, 3, 3, 2, psize - 0.25F);
        bipedHead.setTextureOffset(58, 20).addBox(2.6F, -5.3F, 0.5F, 1, 2, 2, psize - 0.1F);
        bipedHead.setTextureOffset(52, 20).addBox(-3.6F, -5.3F, 0.5F, 1, 2, 2, psize - 0.1F);

        // ahoge is a separate child of the head, so it can be turned or hidden apart from the
        // head's own boxes.
        ahoge = createChild(bipedHead);
        ahoge.setTextureOffset(24, 20).addPlate(-3F, -9F, -2.5F, 4, 4, 16, psize - 1F);
        ahoge.setTextureOffset(28, 20).addPlate(-1F, -9F, -2.5F, 4, 4, 21, psize - 1F);
        
        // 拙者のツインテールものがたり
        hairtails = new MMM_ModelRenderer[3];
        // Tails 0 and 1 mirror each other at x -3.4 and 3.4; tail 2 hangs at the back at z 3.5.
        hairtails[0] = createChild(bipedHead);
        hairtails[0].setRotationPoint(-3.4F, -4.7F, 1.5F);
        hairtails[0].setTextureOffset(52, 24).addBox(-0.8F, -0.4F, -1F, 1, 9, 2, psize - 0.2F);
        hairtails[1] = createChild(bipedHead);
        hairtails[1].setRotationPoint(3.4F, -4.7F, 1.5F);
        hairtails[1].setTextureOffset(58, 24).addBox(-0.2F, -0.4F, -1F, 1, 9, 2, psize - 0.2F);
        hairtails[2] = createChild(bipedHead);
        hairtails[2].setRotationPoint(0F, -4.6F, 3.5F);
        hairtails[2].setTextureOffset(32, 22).addBox(-1.5F, -1.75F, -0.75F, 3, 10, 3, psize - 0.75F);
        hairtails[2].setTextureOffset(32, 22).addPlate(-1.5F, -0.05F, -0.75F, 3, 3, 18, psize - 0.75F);
        
        osage = new MMM_ModelRenderer[2];
        osage[0] = createChild(bipedHead);
        // Both osage pieces tilt 15 degrees on X and splay 15 degrees outward on Z, in opposite Z
        // directions.
        osage[0].setRotationPoint(-2.5F, -0.5F, 2.5F).setRotateAngleDeg(15F, 0F, 15F);
        osage[0].setTextureOffset(44, 25).addBox(-1F, 0F, -1F, 2, 8, 2, psize - 0.5F);
        
        osage[1] = createChild(bipedHead);
        osage[1].setRotationPoint(2.5F, -0.5F, 2.5F).setRotateAngleDeg(15F, 0F, -15F);
        // The second piece shares the first one's texture offset; mirroring flips the texture for
        // the other side.
        osage[1].setMirror(true);
        osage[1].setTextureOffset(44, 25).addBox(-1F, 0F, -1F, 2, 8, 2, psize - 0.5F);
    }
    
    
    @Override
    public float getHeight() {
        // Height is two thirds of the base value, for instance 1.5 becomes 1.0.
        return super.getHeight() * 16F / 24F;
    }
    
    @Override
    public float getWidth() {
        // Width is three quarters of the base value, for instance 0.6 becomes 0.45.
        return super.getWidth() * 6F / 8F;
    }
    

    protected void animate(float pLimbSwing, float pLimbYaw, float pTicks, float pHeadYaw, float pHeadPitch) {
        boolean beg = stateBeg();
        if (stateRiding()) {
            // Riding shifts the whole frame's Y point by -2 on top of whatever the pose has set.
            mainFrame.addRotationPointY(-2F);
        }
        
        // Cheek plates show only while begging.
        cheek.setVisible(beg);
        // && binds tighter than ||, so the prayer pose needs beg together with either waiting or
        // riding with caps value 134 false.
        if (beg && (stateWait() || stateRiding() && !MMM_ModelCapsHelper.getCapsValueBoolean(entityCaps, 134))) {
            // お祈りする
            // TODO:向きの処理がおかしい
            float lx = mh_sin(pTicks * 0.067F) * 0.05F - 1.57F;
            bipedLeftArm.setRotateAngle(lx, 0F, -0.4F);
            bipedRightArm.setRotateAngle(lx, 0F, 0.4F);
            // Head pitch is added in degrees after the fixed angle, so the raised hands follow the
            // head up and down.
            bipedLeftArm.addRotateAngleDegX(pHeadPitch);
            bipedRightArm.addRotateAngleDegX(pHeadPitch);
        }
        
        // A negative arm X angle is added back to the sleeve, so the sleeve's net angle stays
        // closer to hanging down. For example, arm -1.57 plus sleeve 0.05 gives 1.62.
        float rx = bipedRightArm.getRotateAngleX();
        if (rx < 0) sleeves[0].addRotateAngleX(-rx);
        rx = bipedLeftArm.getRotateAngleX();
        if (rx < 0) sleeves[1].addRotateAngleX(-rx);
        for (MMM_ModelRenderer sleeve : sleeves) {
            // The sleeve is then capped at pi/2, so the 1.62 above becomes about 1.571; angles
            // below the cap pass unchanged.
            sleeve.setRotateAngleX(Math.min(sleeve.getRotateAngleX(), (float)Math.PI / 2F));
        }
    }
    
    
    @Override
    public void setDefaultPause(float limbSwing, float limbSwingAmount, float pTicksExisted, float pHeadYaw, float pHeadPitch, float unusedValue, MMM_IModelCaps pEntityCaps) {
        // Every part's point, angle and scale is written here, so pose changes from the previous
        // frame do not carry over.
        mainFrame.setRotationPoint(0F, 14F, 0F);
        bipedHead.setRotationPoint(0F, 0F, 0F).setRotateAngleDeg(pHeadPitch, pHeadYaw, 0F);
        bipedTorso.setRotationPoint(0F, 0F, 0F).setRotateAngle(0F, 0F, 0F); 
        bipedNeck.setRotationPoint(0F, 0F, 0F).setRotateAngle(0F, 0F, 0F); 
        bipedPelvic.setRotationPoint(0F, 5F, 0F).setRotateAngle(0F, 0F, 0F);
        // The body is scaled 0.75 wide and deep and 0.833 tall.
        bipedBody.setRotationPoint(0F, 0F, 0F).setRotateAngle(0F, 0F, 0F).setScale(0.75F, 0.833F, 0.75F);
        bipedRightArm.setRotationPoint(-2.25F, 0.75F, 0F).setScale(0.75F, 0.75F, 0.75F);
        bipedLeftArm.setRotationPoint( 2.25F, 0.75F, 0F).setScale(0.75F, 0.75F, 0.75F);
        bipedRightLeg.setRotationPoint(-0.25F, 0F, 0F);
        bipedLeftLeg.setRotationPoint(0.25F, 0F, 0F);
        Skirt.setRotationPoint(0F, -1F, 0F).setRotateAngle(0F, 0F, 0F);
        
        // Both arms get the same X angle, so they swing forward together rather than in turn: at
        // amount 1 it ranges from 1.1 to 1.3 rad, and at amount 0 it is 0.
        float rx = (1.2F + 0.1F * mh_cos(limbSwing)) * limbSwingAmount;
        // rz spreads the arms apart on Z by 0.1 rad per unit of swing amount, with opposite signs
        // per side.
        float rz = 0.1F * limbSwingAmount;
        bipedRightArm.setRotateAngle(rx, 0F, rz);
        bipedLeftArm.setRotateAngle(rx, 0F, -rz);
        // Sleeves swing at two thirds of the limb frequency, between 0 and 0.2 times the amount.
        float srx = (0.1F + 0.1F * mh_cos(limbSwing * 0.66666F)) * limbSwingAmount;
        sleeves[0].setRotateAngle(srx, 0F, 0F);
        sleeves[1].setRotateAngle(srx, 0F, 0F);
        Arms[0].setRotationPoint(-1.0F, 2.5F, 0.0F);
        Arms[1].setRotationPoint(1.0F, 2.5F, 0.0F);
        bipedRightLeg.setRotateAngle(mh_cos(limbSwing) * 1.4F * limbSwingAmount, 0F, 0F);
        // Adding about pi puts the left leg in opposite phase to the right; both swing up to 1.4
        // rad times the amount.
        bipedLeftLeg.setRotateAngle(mh_cos(limbSwing + 3.1415925F) * 1.4F * limbSwingAmount, 0F, 0F);
    }
    
    public float[] getArmorModelsSize() {
        // A new two-element array is returned on each call, so callers may change it freely.
        return new float[] {0.1F, 0.3F};
    }
    
    @Override
    public int showArmorParts(int parts, int index) {
        // After the base handling, the skirt is shown only when parts is 2, and -1 is returned
        // whatever the base method gave.
        super.showArmorParts(parts, index);
        // 引数はparts
        Skirt.setVisible(parts == 2);
        return -1;
    }
}
