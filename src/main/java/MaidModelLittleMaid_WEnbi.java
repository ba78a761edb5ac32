/**
 * Builds a small humanoid model and animates it each frame. initModel attaches boxes and plates to
 * the head, body and limb renderers inherited from MaidModelHiFMBase, and it stores the parts that
 * animate later moves in this class's fields. animate reads those fields every frame, so initModel
 * must run before the first animate call. The face plates in faces are built by addFacePlates, and
 * together with cheek they are switched on and off by applyFaceAnimation according to state,
 * health and a slow pseudo-random signal made from summed sines. The bunny parts come from
 * initBunnyModel; animate resets the bunny ears and the tails each frame and then adds any extra
 * tilt.
 */
public class MaidModelLittleMaid_WEnbi extends MaidModelHiFMBase {

    protected MMM_ModelRenderer glasses;
    protected MMM_ModelRenderer earL;
    protected MMM_ModelRenderer earR;
    protected MMM_ModelRenderer ahoge1;
    protected MMM_ModelRenderer ahoge2;
    protected MMM_ModelRenderer longhairU;
    protected MMM_ModelRenderer longhairL;
    protected MMM_ModelRenderer wearTailL;
    protected MMM_ModelRenderer wearTailR;
    protected MMM_ModelRenderer bunnyEarL;
    protected MMM_ModelRenderer bunnyEarR;
    protected MMM_ModelRenderer bunnyTail;

    public MaidModelLittleMaid_WEnbi() {
    }

    public MaidModelLittleMaid_WEnbi(float psize) {
        super(psize);
    }

    public MaidModelLittleMaid_WEnbi(float psize, float pyoffset, int pTextureWidth, int pTextureHeight) {
        super(psize, pyoffset, pTextureWidth, pTextureHeight);
    }

    @Override
    protected void addFacePlates(float x, float y, float z, float adjustSize) {
        // With i/2 picking the column and 4*(i%2) picking the row, the texture origins are
        // faces[0]=(0,0), faces[1]=(0,4), faces[2]=(24,0) and faces[3]=(24,4).
        int[] texX = new int[]{0, 24, 32};
        // Exactly four face plates; applyFaceAnimation indexes faces 0 to 3 directly, so changing
        // this length also means changing those indices.
        this.faces = new MMM_ModelRenderer[4];
        for (int i = 0; i < this.faces.length; i++) {
            this.faces[i] = new MMM_ModelRenderer(this, texX[i / 2], 4 * (i%2));
            this.faces[i].addPlate(x, y, z, 8, 4, 16, adjustSize);
            this.bipedHead.addChild(this.faces[i]);
        }
    }

    public void initModel(float psize, float pyoffset) {
        // The main frame is set up first, because every step below adds geometry to bipedHead,
        // bipedBody, the limbs or their children.
        this.createMainFrame(pyoffset);

        this.bipedHead.setTextureOffset(0, 0).addBox(-4.0F, -8.0F, -4.0F, 8, 8, 8, psize + 0.0F);
        // A second head shell, 12 tall rather than 8 and inflated by 0.3 more, is layered over the
        // base head.
        this.bipedHead.setTextureOffset(32, 0).addBox(-4.0F, -8.0F, -4.0F, 8, 12, 8, psize + 0.3F);

        this.bipedBody.setTextureOffset(0, 16).addBox(-3.0F, 0.0F, -2.0F, 6, 7, 4, psize + 0.0F);
        this.bipedRightArm.setTextureOffset(20, 16).addBox(-2.0F, -1.0F, -1.0F, 2, 8, 2, psize + 0.0F);
        this.bipedLeftArm.setTextureOffset(20, 26).addBox(0.0F, -1.0F, -1.0F, 2, 8, 2, psize + 0.0F);
        this.bipedRightLeg.setTextureOffset(0, 51).addBox(-2.0F, 0.0F, -2.0F, 3, 9, 4, psize + 0.0F);
        this.bipedLeftLeg.setTextureOffset(14, 51).addBox(-1.0F, 0.0F, -2.0F, 3, 9, 4, psize + 0.0F);

        // z of -4.01 places the face plates 0.01 in front of the head box's front face at z = -4.
        this.addFacePlates(-4.0f, -5f, -4.01f, psize);
        this.addCheekPlate(3, 1.5f, -1.4f, -4.35f, psize, 0, 27);

        MMM_ModelRenderer[] ears = new MMM_ModelRenderer[2];
        // i = 0 builds the right ear with sign 1 and texture row 51; i = 1 builds the left ear
        // with sign -1 and row 53, mirroring the x positions and angles.
        for (int i = 0; i < 2; i++) {
            boolean left = (i == 1);
            int v = 51 + (left ? 2 : 0);
            float sign = left ? -1f : 1f;

            MMM_ModelRenderer ear = this.createChild(this.bipedHead);
            MMM_ModelRenderer earTip = this.createChild(ear);
            // The right ear pivots at x = -2.6 with +18° yaw and +10° roll, and the left ear at x
            // = 2.6 with both angles negated.
            ear.setRotationPoint(sign * -2.6f, -2.5f, -2.5f).setRotateAngleDeg(0f, sign * 18f, sign * 10f);
            earTip.setRotationPoint(sign * -3.0f, -1f, 0f).setRotateAngleDegZ(sign * 28f);
            ear.setTextureOffset(10, v).addBox(left ? 0f : -3f, -1f, 0f, 3, 1, 1, psize);
            earTip.setTextureOffset(10, v).addBox(left ? -3f : 0f, 0f, 0f, 3, 1, 1, psize);
            ears[i] = ear;
        }
        this.earR = ears[0];
        this.earL = ears[1];

        // The glasses scale grows with psize, for example psize 0 gives 1 and a final scale of
        // (0.7, 0.7, 0.2), while psize 0.5 gives 1.75.
        float scale = 1f + psize * 1.5f;
        this.glasses = this.createChild(this.bipedHead);
        this.glasses.setRotationPoint(0f, -2.7f, -4.15f).setScale(0.7f * scale, 0.7f * scale, 0.2f * scale);
        this.addVoxelizedPlate(this.glasses, -6f, -3f, 0f, 12, 6, 28, 58);
        this.glasses.setTextureOffset(40, 58).addPlate(-6.0f, -3f, -0.5f, 12, 6, 16);
        this.bipedHead.setTextureOffset(56, 24).addBox(-1.5f, -6.5f, 4.0f, 3, 3, 1, psize);
        this.bipedHead.setTextureOffset(48, 24).addBox(-1.5f, -3.5f, 4.0f, 3, 3, 1, psize);

        // These pieces sit at z 4 and beyond, behind the head; their negative inflation (psize -
        // 0.7, psize - 0.5) shrinks them inside their nominal 5x5x5 size.
        this.bipedHead.setTextureOffset(32, 38).addBox(-2.5f, -4.5f, 4.0f, 5, 5, 5, psize - 0.7f);
        this.bipedHead.setTextureOffset(32, 48).addBox(-2.5f, -4.5f, 4.2f, 5, 5, 5, psize - 0.5f);
        this.bipedHead.setTextureOffset(32, 48).addPlate(-2.5f, -4.5f, 8.3f, 5, 5, 20, psize - 0.7f);
        this.bipedHead.setTextureOffset(47, 48).addPlate(-2.5f, -4.5f, 9.0f, 5, 5, 20, psize - 0.7f);

        this.longhairL = this.createChild(this.bipedHead);
        // This small initial pitch is overwritten every frame by animate from the head's pitch.
        this.longhairL.setRotationPoint(0f, -3f, 4.6f).setRotateAngleDegX(0.3f);
        this.longhairL.setTextureOffset(48, 28).addBox(-1f, 0f, 0f, 2, 8, 2, psize);
        this.longhairU = this.createChild(this.bipedHead);
        this.longhairU.setTextureOffset(56, 28).addBox(-1f, 0f, 0f, 2, 8, 2, psize);
        this.longhairU.setRotationPoint(0f, -6f, 4.6f).setRotateAngleDegX(0.3f);

        this.ahoge1 = this.createChild(this.bipedHead);
        // The pivot height follows the top of the head, which moves up by psize as the head box is
        // inflated.
        this.ahoge1.setRotationPoint(0f, -8f - psize, -1f);
        this.ahoge1.setTextureOffset(32, 0).addPlate(-8f, -4f, 0f, 8, 4, 16);
        this.ahoge1.setTextureOffset(60, 0).addPlate(0f, -48f, 0f, 4, 8, 16);

        this.ahoge2 = this.createChild(this.bipedHead);
        this.ahoge2.setRotationPoint(0f, -8f - psize, -1f);
        this.ahoge2.setTextureOffset(32, 4).addPlate(0f, -4f, 0f, 8, 4, 16);
        this.ahoge2.setTextureOffset(56, 0).addPlate(-4f, -48f, 0f, 4, 8, 16);

        this.bipedBody.setTextureOffset(0, 27).addBox(-3.0F, 0.0F, -2.0F, 6, 5, 4, psize + 0.2F);
        this.bipedBody.setTextureOffset(16, 27).addPlate(-1.5f, 2.5f, -2.05f, 3, 3, 16, psize + 0.0F);
        this.bipedBody.setTextureOffset(20, 36).addBox(-1.5f, 3.5f, 1.25f, 3, 1, 1, psize + 0.0F);

        this.wearTailL = this.createChild(this.bipedBody);
        this.wearTailL.setRotationPoint(3f, 4f, 2f).setRotateAngleDeg(-5f, 0f, -10f);
        // Each tail gets two plates, one 3 wide and one 2 wide with z from -2, both inflated 0.2
        // like the body overlay above.
        this.wearTailL.setTextureOffset(14, 36).addPlate(-3f, 0f, 0f, 3, 9, 20, psize + 0.2F);
        this.wearTailL.setTextureOffset(12, 36).addPlate(0f, 0f, -2f, 2, 9, 21, psize + 0.2F);
        this.wearTailR = this.createChild(this.bipedBody);
        this.wearTailR.setRotationPoint(-3f, 4f, 2f).setRotateAngleDeg(-5f, 0f, 10f);
        this.wearTailR.setTextureOffset(17, 36).addPlate(0f, 0f, 0f, 3, 9, 20, psize + 0.2F);
        this.wearTailR.setTextureOffset(0, 36).addPlate(0f, 0f, -2f, 2, 9, 17, psize + 0.2F);

        float s = psize - 0.5f;
        // s2 makes tie1's inflated width (4 + 2·s2) equal to tie2's width (4 + 2·s) divided by √2;
        // for psize 0, s = -0.5, tie2 is 3 wide and tie1 is 3/√2 ≈ 2.12 wide with s2 ≈ -0.94.
        float s2 = ((4f + 2f * s) / mh_sqrt_float(2f) - 4f) / 2f;
        MMM_ModelRenderer tie1 = this.createChild(this.bipedBody);
        MMM_ModelRenderer tie2 = this.createChild(tie1);
        // z of -2.05 - psize keeps the tie 0.05 in front of the body box, whose front face moves
        // to -2 - psize with inflation.
        tie1.setRotationPoint(0f, 1.621f, -2.05f - psize);
        tie1.setTextureOffset(16, 16).addPlate(-2f, -2.5605f, s2 + 0.01f, 4, 4, 16, s2);
        // tie2 is a child of tie1 turned 45° about Z, so its square plate shows as a diamond
        // around tie1's smaller square.
        tie2.setRotateAngleDegZ(45f);
        tie2.setTextureOffset(0, 16).addPlate(-2f, -2f, s, 4, 4, 16, s);

        // The bunny parts are added last, after the base body and head pieces.
        this.initBunnyModel(psize);
    }

    private void initBunnyModel(float psize) {
        this.bipedRightArm.setTextureOffset(20, 38).addBox(-3f, 4f, -0.5f, 1, 2, 1, psize + 0.0F);
        this.bipedLeftArm.setTextureOffset(24, 38).addBox(2f, 4f, -0.5f, 1, 2, 1, psize + 0.0F);
        // Inflation 0.01·psize - 0.25 shrinks these cuff plates, for example to -0.25 at psize 0.
        this.bipedRightArm.setTextureOffset(20, 38).addPlate(-3f, 5f, -0.76f, 1, 1, 16, 0.01f * psize - 0.25f);
        this.bipedLeftArm.setTextureOffset(27, 38).addPlate(2f, 5f, -0.76f, 1, 1, 16, 0.01f * psize - 0.25f);

        final float ox = 3.43185f;
        final float oy = 2.08044f;

        this.bunnyEarL = this.createChild(this.bipedHead);
        this.bunnyEarL.setRotationPoint(2f, -7.6f, -2.5f).setRotateAngleDeg(16f, 0f, 16f);
        // The mirror flag is on only while the left ear's plates are added, so the right ear below
        // can reuse the same texture offsets unmirrored.
        this.bunnyEarL.setMirror(true);
        this.bunnyEarL.setTextureOffset(25, 49).addPlate(-1f, -6f, 0f, 2, 6, 16, 0.0F);
        this.bunnyEarL.setTextureOffset(28, 49).addPlate(-1f, -6f, 1f, 2, 6, 20, 0.0F);
        this.bunnyEarL.setTextureOffset(25, 48).addPlate(-1f, -6f, 0f, 2, 1, 18, 0.0F);
        this.bunnyEarL.setMirror(false);
        // Each ear tip is made of two children hinged at the ear's top corners, x = -1 and x = 1,
        // and tilted ±15° about Z.
        MMM_ModelRenderer earLeftP = this.createChild(this.bunnyEarL);
        earLeftP.setRotationPoint(-1f, -6f, 0f).setRotateAngleDegZ(15f);
        earLeftP.setMirror(true);
        earLeftP.setTextureOffset(26, 49).addPlate(0f, 0f, 0f, 1, 3, 16, 0.0F);
        earLeftP.setTextureOffset(28, 49).addPlate(0f, 0f, 1f, 1, 3, 20, 0.0F);
        earLeftP.setTextureOffset(27, 49).addPlate(0f, 0f, 0f, 1, 3, 17, 0.0F);
        earLeftP.setTextureOffset(25, 52).addPlate(2.43185f, oy, 0f, 1, 3, 16, 0.0F);
        earLeftP.setTextureOffset(29, 52).addPlate(2.43185f, oy, 1f, 1, 3, 20, 0.0F);
        earLeftP.setTextureOffset(24, 52).addPlate(ox, oy, 0f, 1, 3, 21, 0.0F);
        MMM_ModelRenderer earLeftN = this.createChild(this.bunnyEarL);
        earLeftN.setRotationPoint(1f, -6f, 0f).setRotateAngleDegZ(-15f);
        earLeftN.setMirror(true);
        earLeftN.setTextureOffset(25, 49).addPlate(-1f, 0f, 0f, 1, 3, 16, 0.0F);
        earLeftN.setTextureOffset(29, 49).addPlate(-1f, 0f, 1f, 1, 3, 20, 0.0F);
        earLeftN.setTextureOffset(24, 49).addPlate(0f, 0f, 0f, 1, 3, 21, 0.0F);
        earLeftN.setTextureOffset(26, 52).addPlate(-ox, oy, 0f, 1, 3, 16, 0.0F);
        earLeftN.setTextureOffset(28, 52).addPlate(-ox, oy, 1f, 1, 3, 20, 0.0F);
        earLeftN.setTextureOffset(27, 52).addPlate(-ox, oy, 0f, 1, 3, 17, 0.0F);

        this.bunnyEarR = this.createChild(this.bipedHead);
        this.bunnyEarR.setRotationPoint(-2f, -7.6f, -2.5f).setRotateAngleDeg(16f, 0f, -16f);
        this.bunnyEarR.setTextureOffset(25, 49).addPlate(-1f, -6f, 0f, 2, 6, 16, 0.0F);
        this.bunnyEarR.setTextureOffset(28, 49).addPlate(-1f, -6f, 1f, 2, 6, 20, 0.0F);
        this.bunnyEarR.setTextureOffset(25, 48).addPlate(-1f, -6f, 0f, 2, 1, 18, 0.0F);
        MMM_ModelRenderer earRightN = this.createChild(this.bunnyEarR);
        earRightN.setRotationPoint(1f, -6f, 0f).setRotateAngleDegZ(-15f);
        earRightN.setTextureOffset(26, 49).addPlate(-1f, 0f, 0f, 1, 3, 16, 0.0F);
        earRightN.setTextureOffset(28, 49).addPlate(-1f, 0f, 1f, 1, 3, 20, 0.0F);
        earRightN.setTextureOffset(27, 49).addPlate(0f, 0f, 0f, 1, 3, 21, 0.0F);
        earRightN.setTextureOffset(25, 52).addPlate(-ox, oy, 0f, 1, 3, 16, 0.0F);
        earRightN.setTextureOffset(29, 52).addPlate(-ox, oy, 1f, 1, 3, 20, 0.0F);
        earRightN.setTextureOffset(24, 52).addPlate(-ox, oy, 0f, 1, 3, 17, 0.0F);
        MMM_ModelRenderer earRightP = this.createChild(this.bunnyEarR);
        earRightP.setRotationPoint(-1f, -6f, 0f).setRotateAngleDegZ(15f);
        earRightP.setTextureOffset(24, 49).addPlate(0f, 0f, 0f, 1, 3, 17, 0.0F);
        earRightP.setTextureOffset(25, 49).addPlate(0f, 0f, 0f, 1, 3, 16, 0.0F);
        earRightP.setTextureOffset(29, 49).addPlate(0f, 0f, 1f, 1, 3, 20, 0.0F);
        earRightP.setTextureOffset(26, 52).addPlate(2.43185f, oy, 0f, 1, 3, 16, 0.0F);
        earRightP.setTextureOffset(28, 52).addPlate(2.43185f, oy, 1f, 1, 3, 20, 0.0F);
        earRightP.setTextureOffset(27, 52).addPlate(ox, oy, 0f, 1, 3, 21, 0.0F);

        // The tail hangs from the body at y 6.5, z 2; its 3x3x3 box is shrunk by 0.65, and animate
        // only ever rolls it about Z.
        this.bunnyTail = this.createChild(this.bipedBody);
        this.bunnyTail.setRotationPoint(0f, 6.5f, 2f);
        this.bunnyTail.setTextureOffset(20, 41).addBox(-1.5f, -1.5f, -1f, 3, 3, 3, -0.65f);
    }

    protected void animate(
            float pLimbSwing,
            float pLimbYaw,
            float pTicks,
            float pHeadYaw,
            float pHeadPitch
    ) {
        boolean beg = stateBeg();

        // Face visibility is decided before the body parts are posed.
        this.applyFaceAnimation(pTicks, beg);

        // Riding, and only while the caps query returns false, takes priority over sneaking, then
        // waiting, then the default pose.
        if (stateRiding()
                && !MMM_ModelCapsHelper.getCapsValueBoolean(this.entityCaps, 131, 0d, -1d, 0d)
        ) {
            this.wearTailL.setRotateAngle(0.3545f, 0f, -0.3000f);
            this.wearTailR.setRotateAngle(0.3545f, 0f, 0.3000f);
        } else if (stateSneak()) {
            this.wearTailL.setRotateAngle(0.0525f, 0f, -0.3000f);
            this.wearTailR.setRotateAngle(0.0525f, 0f, 0.3000f);
        } else if (stateWait()) {
            this.wearTailL.setRotateAngle(0.1396f, 0f, -0.08727f);
            this.wearTailR.setRotateAngle(0.1396f, 0f, 0.08727f);
        } else {
            // The default pose is 5° back and 10° outward in radians; walking adds swing on top of
            // this fresh value, so it never accumulates across frames.
            this.wearTailL.setRotateAngle(0.08727f, 0f, -0.1745f);
            this.wearTailR.setRotateAngle(0.08727f, 0f, 0.1745f);
            if (pLimbYaw > 0.2f) {
                // Worked example: pLimbYaw 0.5 with cos = 1 adds (0.7535 + 0.345)·0.5 ≈ 0.55 rad,
                // and with cos = -1 it adds about 0.20 rad.
                float srx = (0.7535f + 0.3450f * mh_cos(pLimbSwing)) * pLimbYaw;
                this.wearTailL.addRotateAngleX(srx);
                this.wearTailR.addRotateAngleX(srx);
            }
        }

        // The three sines sum to between -3 and 3, so the ears usually roll 0.1221 rad and only
        // drop to 0.0349 rad during rare deep dips below -2.7.
        float erz = ((mh_sin(pTicks * 0.52f) + mh_sin(pTicks * 0.12f) + mh_sin(pTicks * 0.023f)) > -2.7f) ? 0.1221f : 0.0349f;
        this.earR.setRotateAngleZ(erz);
        this.earL.setRotateAngleZ(-erz);
        // The glasses are shown only while hasHelmet returns true.
        this.glasses.setVisible(this.hasHelmet());

        // The hair counter-rotates against head pitch; a head pitch of -0.4 gives 0.27 when dry
        // and 0.3 when wet, while the upper strand never goes below 0.1.
        float hairAngleX = -this.bipedHead.getRotateAngleX() * (this.stateWet() ? 0.75f : 0.675f);
        this.longhairU.setRotateAngleX(Math.max(0.1f, hairAngleX));
        this.longhairL.setRotateAngleX(hairAngleX);

        // The wave has amplitude 0.3 and runs over eight times faster while begging; rx then
        // ranges from -0.34 to 0.26 and ry stays within 0.523 ± 0.006.
        float wave = 0.3000f * mh_sin(pTicks * (beg ? 0.67f : 0.08f));
        float ry = 0.523f + wave * 0.02f;
        float rx = wave - 0.04f;
        float rz = rx * 0.2f;
        this.ahoge1.setRotateAngle(rx, -ry, rz);
        // The two ahoge pieces get opposite X and Y angles, so they swing as a mirrored pair.
        this.ahoge2.setRotateAngle(-rx, ry, rz);

        // The base ear angles are set before any addRotateAngleZ below, so the extra tilt is
        // applied fresh each frame instead of building up.
        this.bunnyEarL.setRotateAngle(0.28f, 0f, 0.28f);
        this.bunnyEarR.setRotateAngle(0.28f, 0f, -0.28f);
        if (beg) {
            float cycle = mh_sin(pTicks * 0.45f);
            this.bunnyTail.setRotateAngle(0f, 0f, cycle * 0.25f);
            // cycle·0.5 + 0.5 maps the sine from -1..1 onto 0..1, so while begging each ear tilts
            // up to 0.08727 rad further outward.
            this.bunnyEarL.addRotateAngleZ(0.08727f * (cycle * 0.5f + 0.5f));
            this.bunnyEarR.addRotateAngleZ(-0.08727f * (cycle * 0.5f + 0.5f));
        } else if (stateCooking()) {
            this.bunnyTail.setRotateAngle(0.0F, 0f, mh_sin(pTicks * 0.15f) * 0.35f);
            // Three summed sines rarely exceed 2.5, which gives an occasional ear twitch while
            // cooking.
            if ((mh_sin(pTicks * 0.7f) + mh_sin(pTicks * 0.2f) + mh_sin(pTicks * 0.03f)) > 2.5f) {
                this.bunnyEarL.addRotateAngleZ(0.12f);
                this.bunnyEarR.addRotateAngleZ(-0.12f);
            }
        } else {
            this.bunnyTail.setRotateAngle(0.0F, 0f, 0f);
        }
    }

    private void applyFaceAnimation(float pTicks, boolean beg) {
        boolean ridingPlayer = MMM_ModelCapsHelper.getCapsValueBoolean(this.entityCaps, 134);

        // 照れ
        this.cheek.setVisible(beg || ridingPlayer);

        // All faces are hidden first so at most one stays visible; if no branch below picks one,
        // every face plate stays hidden.
        for (MMM_ModelRenderer face : this.faces) {
            face.setVisible(false);
        }

        if (stateSearchAndDestroy()) {
            this.faces[2].setVisible(true);
        } else {
            // pinch is true whenever health is below 8.
            boolean pinch = this.getHealth() < 8;
            float q = mh_sin(pTicks * 0.05f) + mh_sin(pTicks * 0.13f) + mh_sin(pTicks * 0.7f);
            if (beg) {
                // q lies between -3 and 3; face 1 appears only when q dips below a threshold,
                // which is rarest while begging (-2.65), more frequent in normal idle (-2.55) and
                // most frequent when pinch holds (-2.25), where face 3 is otherwise shown.
                this.faces[q < -2.65f ? 1 : 0].setVisible(true);
            } else if (pinch) {
                this.faces[q < -2.25f ? 1 : 3].setVisible(true);
            } else if (q < -2.55f) {
                this.faces[1].setVisible(true);
            }
        }
    }
}
