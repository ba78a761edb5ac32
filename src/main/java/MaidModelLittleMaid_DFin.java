/**
 * Builds and animates a little-maid model with finned ears, a row of back spines joined by fin
 * plates, and five hair tails hung from the head. initModel sets up the main frame, adds boxes and
 * plates to the biped renderers, then creates child renderers for hair, back fin and ears and
 * keeps them in fields. Each frame animate runs face, ear, back and hair animation in turn, and
 * each step overwrites rotations, pivots, scales or skews on those stored renderers. The fin
 * renderers get their skew and scale recomputed from the angles or positions of the spines they
 * hang on, so the plates follow the spines. initModel must run before animate, because the
 * animation methods dereference fields that only the builder methods assign.
 */
public class MaidModelLittleMaid_DFin extends MaidModelHiFMBase {

    /**
     * Ear spine angles in radians for the fully interested pose: 20° for the upper spines and 40°
     * for the lower ones.
     */
    private static final float InterestedEarUpperSpineAngleZ = 0.34906584F;
    private static final float InterestedEarLowerSpineAngleZ = 0.6981317F;

    /**
     * The left set comes from the i == 0 pass of addEar (sign -1) and the right set from i == 1;
     * applyEarAnimation writes to all twelve every frame.
     */
    private MMM_ModelRenderer earL;
    private MMM_ModelRenderer earL_UpperSpine;
    private MMM_ModelRenderer earL_UpperSpine2;
    private MaidModelLocalTransformRenderer earL_UpperFin;
    private MMM_ModelRenderer earL_LowerSpine;
    private MaidModelLocalTransformRenderer earL_LowerFin;
    private MMM_ModelRenderer earR;
    private MMM_ModelRenderer earR_UpperSpine;
    private MMM_ModelRenderer earR_UpperSpine2;
    private MaidModelLocalTransformRenderer earR_UpperFin;
    private MMM_ModelRenderer earR_LowerSpine;
    private MaidModelLocalTransformRenderer earR_LowerFin;
    /**
     * Five spines and four fins; fin i hangs on spine i and is skewed toward spine i + 1.
     */
    private MMM_ModelRenderer[] dorsalSpines;
    private MaidModelLocalTransformRenderer[] dorsalFins;
    /**
     * Assigned in addHair; applyHairAnimation resets their full rotation every frame, so the tilts
     * set at build time only show before the first animation.
     */
    private MMM_ModelRenderer backtailCenter;
    private MMM_ModelRenderer backtailLeft;
    private MMM_ModelRenderer backtailRight;
    private MMM_ModelRenderer sidetailLeft;
    private MMM_ModelRenderer sidetailRight;

    public MaidModelLittleMaid_DFin() {
    }

    public MaidModelLittleMaid_DFin(float psize) {
        super(psize);
    }

    public MaidModelLittleMaid_DFin(float psize, float pyoffset, int pTextureWidth, int pTextureHeight) {
        super(psize, pyoffset, pTextureWidth, pTextureHeight);
    }

    @Override
    public void initModel(float psize, float pyoffset) {
        // The main frame is set up before any part is added, since everything below hangs boxes or
        // children off bipedHead and bipedBody.
        createMainFrame(pyoffset);

        bipedHead.setTextureOffset(0, 0).addBox(-4F, -8F, -4F, 8, 8, 8, psize); // 頭部
        bipedBody.setTextureOffset(6, 16).addBox(-3F, 0F, -2F, 6, 7, 4, psize); // 身体
        bipedRightArm.setTextureOffset(0, 25).addBox(-2F, -1F, -1F, 2, 8, 2, psize); // 右腕
        bipedLeftArm.setTextureOffset(24, 25).addBox(0F, -1F, -1F, 2, 8, 2, psize); // 左腕
        bipedRightLeg.setTextureOffset(0, 43).addBox(-2F, 0F, -2F, 3, 9, 4, psize); // 右足
        bipedLeftLeg.setTextureOffset(14, 43).addBox(-1F, 0F, -2F, 3, 9, 4, psize); // 左足
        Skirt.setTextureOffset(0, 27).addBox(-4F, -2F, -4F, 8, 8, 8, psize); // スカート

        addHair(psize);
        addFin(psize);
        addEar(psize);
        // At z = -4.01 the face sits 0.01 in front of the head box's front face at -4, so the two
        // surfaces do not coincide.
        addFacePlates(-4F, -5F, -4.01F, psize); // 顔
        // At z = -4.31 the cheek sits just in front of the back-hair shell, which is inflated by
        // an extra 0.3 over the head box.
        addCheekPlate(3, 1.4F, -1.4F, -4.31F, psize, 10, 45); // 頬
    }

    private void addHair(float psize) {
        // 頭部後ろ髪
        bipedHead.setTextureOffset(32, 0).addBox(-4F, -8F, -4F, 8, 16, 8, psize + 0.3F);
    
        // 小リボン
        bipedHead.setTextureOffset(32, 24).addBox(-2F, -7.4F, 4F, 4, 4, 2, psize);
    
        // お団子ヘアー
        bipedHead.setTextureOffset(10, 43).addPlate(-4F, -9.8F, -3F, 8, 2, 16, psize);
    
        // お団子ヘアー側帯
        bipedHead.setTextureOffset(44, 58).addBox(-5.75F, -2.75F, 1.25F, 2, 3, 3, psize - 0.25F);
        bipedHead.setTextureOffset(44, 58).addPlate(-5F, -2.75F, 1.25F, 3, 3, 17, psize - 0.25F);
        bipedHead.setTextureOffset(54, 58).addBox(3.75F, -2.75F, 1.25F, 2, 3, 3, psize - 0.25F);
        bipedHead.setTextureOffset(61, 58).addPlate(5F, -2.75F, 1.25F, 3, 3, 21, psize - 0.25F);
    
        // パッツンパッツン前髪
        bipedHead.setTextureOffset(48, 24).addBox(-5F, -7F, 4F, 3, 3, 1, psize - 0.2F);
        bipedHead.setTextureOffset(56, 24).addBox(2F, -7F, 4F, 3, 3, 1, psize - 0.2F);
    
        // Tail
        backtailCenter = createChild(bipedHead);
        // Pivot at the back top of the head; the 13-tall box hangs straight down from it.
        backtailCenter.setRotationPoint(0F, -7F, 4.8F); // 後部
        backtailCenter.setTextureOffset(32, 30).addBox(-1.5F, 0F, 0F, 3, 13, 3, psize);
    
        // 後部右
        backtailRight = createChild(bipedHead);
        // The static 5° outward tilt matches the ±0.087 rad that applyHairAnimation adds back each
        // frame.
        backtailRight.setRotationPoint(-3.5F, -6.5F, 4.5F).setRotateAngleDeg(0F, 0F, 5F);
        backtailRight.setTextureOffset(44, 28).addBox(-1F, 0F, 0F, 2, 14, 2, psize - 0.1F);
        backtailRight.setTextureOffset(52, 30).addPlate(-1F, 0F, 1.1F, 2, 14, 20, psize - 0.1F);
    
        // 後部左
        backtailLeft = createChild(bipedHead);
        backtailLeft.setRotationPoint(3.5F, -6.5F, 4.5F).setRotateAngleDeg(0F, 0F, -5F);
        backtailLeft.setTextureOffset(56, 28).addBox(-1F, 0F, 0F, 2, 14, 2, psize - 0.1F);
        backtailLeft.setTextureOffset(54, 30).addPlate(-1F, 0F, 1.1F, 2, 14, 20, psize - 0.1F);

    
        // 横髪
        // 横部右
        sidetailRight = createChild(bipedHead);
        // The static tilt is 11°, but each frame applyHairAnimation instead uses ±0.13 rad (about
        // 7.4°) plus three quarters of the counter-rolled head angle.
        sidetailRight.setRotationPoint(-4.4F, -1.75F, 2.75F).setRotateAngleDeg(0F, 0F, 11F);
        sidetailRight.setTextureOffset(44, 44).addBox(-2F, 0F, -1F, 2, 12, 2, psize - 0.1F);
        sidetailRight.setTextureOffset(52, 46).addPlate(-1.1F, 0F, -1F, 2, 12, 17, psize - 0.1F);
    
        // 横部左
        sidetailLeft = createChild(bipedHead);
        sidetailLeft.setRotationPoint(4.4F, -1.75F, 2.75F).setRotateAngleDeg(0F, 0F, -11F);
        sidetailLeft.setTextureOffset(56, 44).addBox(0F, 0F, -1F, 2, 12, 2, psize - 0.1F);
        sidetailLeft.setTextureOffset(54, 46).addPlate(1.1F, 0F, -1F, 2, 12, 21, psize - 0.1F);
    }

    /**
     * Builds a rod of length units along X from 1-thick plates (two faces at z 0 and 1, two at y 0
     * and 1) plus end caps. The left rod spans x 0..length and the right rod -length..0, so both
     * grow away from the head; for length 5 on the right, x = -5. The cap at the outer tip is
     * always added; the cap at the pivot end only when hasEnd is true.
     */
    private void createEarSpine(MMM_ModelRenderer renderer, int length, float psize, int u, int v, boolean left,
            boolean hasEnd) {
        float x = left ? 0.0F : -length;
        renderer.setTextureOffset(u, v).addPlate(x, 0.0F, 0.0F, length, 1, 16, psize);
        // Mirroring is switched off again straight after this plate, so only the back face gets
        // the mirrored texture.
        renderer.setMirror(true);
        renderer.setTextureOffset(u, v).addPlate(x, 0.0F, 1.0F, length, 1, 20, psize);
        renderer.setMirror(false);
        renderer.setTextureOffset(u, v).addPlate(x, 0.0F, 0.0F, length, 1, 18, psize);
        renderer.setTextureOffset(u, v).addPlate(x, 1.0F, 0.0F, length, 1, 22, psize);
        if (left) {
            renderer.setTextureOffset(u + length - 1, v).addPlate(x + length, 0.0F, 0.0F, 1, 1, 21, psize);
            if (hasEnd) {
                renderer.setTextureOffset(u, v).addPlate(x, 0.0F, 0.0F, 1, 1, 17, psize);
            }
        } else {
            renderer.setTextureOffset(u, v).addPlate(x, 0.0F, 0.0F, 1, 1, 17, psize);
            if (hasEnd) {
                renderer.setTextureOffset(u + length - 1, v).addPlate(0.0F, 0.0F, 0.0F, 1, 1, 21, psize);
            }
        }
    }

    private void addEar(float psize) {
        // Pass 0 builds the left ear (sign -1, pivot x = 4.3, yaw -60°, texture u 27), pass 1 the
        // right ear (sign +1, pivot x = -4.3, yaw +60°, u 0).
        for (int i = 0; i < 2; i++) {
            boolean left = i == 0;
            float sign = left ? -1.0F : 1.0F;
            int u = left ? 27 : 0;

            MMM_ModelRenderer ear = createChild(bipedHead);
            ear.setScale(0.8F, 0.5F, 0.5F).setRotationPoint(sign * -4.3F, -3.0F, -2.3F)
                    .setRotateAngleDeg(0.0F, sign * 60.0F, 0.0F).setRotatePriority(2);
            createEarSpine(ear, 5, psize, u, 20, left, true);

            // The fin shares the ear's 0.8/0.5/0.5 scale and stands 3 units above the ear spine on
            // the same side; its skew and Y scale are replaced each frame in applyEarAnimation.
            MaidModelLocalTransformRenderer upperFin = new MaidModelLocalTransformRenderer(this);
            ear.addChild(upperFin);
            upperFin.setScale(0.8F, 0.5F, 0.5F);
            upperFin.setSkewYX(sign * 0.75F);
            upperFin.setTextureOffset(u, 17).addPlate(left ? 0.0F : -5.0F, -3.0F, 0.1F, 5, 3, 16, psize);

            MMM_ModelRenderer upperSpine = createChild(ear);
            // The -50° here is only the build pose; applyEarAnimation sets this Z angle to
            // ±upperAngleZ every frame.
            upperSpine.setScale(0.55F, 0.8F, 0.55F).setRotateAngleDegZ(sign * -50.0F);
            int u2 = left ? 26 : 5;
            float x = left ? -1.0F : 0.0F;
            upperSpine.setTextureOffset(u2, 17).addPlate(x, -3.0F, 0.0F, 1, 3, 16, psize);
            upperSpine.setTextureOffset(u2, 17).addPlate(x + 1.0F, -3.0F, 0.0F, 1, 3, 21, psize);
            upperSpine.setTextureOffset(u2, 17).addPlate(x, -3.0F, 0.0F, 1, 3, 17, psize);
            upperSpine.setTextureOffset(u2, 17).addPlate(x, -3.0F, 1.0F, 1, 3, 20, psize);
            upperSpine.setTextureOffset(u2, 19).addPlate(x, 0.0F, 0.0F, 1, 1, 22, psize);

            MMM_ModelRenderer upperSpine2 = createChild(upperSpine);
            // Sits near the top of the upper spine and bends back the other way; hasEnd is false
            // because its inner end starts on the upper spine.
            upperSpine2.setScale(0.8F, 0.52F, 0.52F).setRotationPoint(sign * 0.55F, -2.4F, 0.0F)
                    .setRotateAngleDegZ(sign * 45.0F);
            createEarSpine(upperSpine2, 5, psize, u, 16, left, false);

            MMM_ModelRenderer lowerSpine = createChild(ear);
            // Pivots 0.5 below the ear spine; its Z angle is also rewritten each frame, to
            // ±lowerAngleZ.
            lowerSpine.setScale(0.64F, 0.4F, 0.4F).setRotationPoint(0.0F, 0.5F, 0.0F).setRotateAngleDegZ(sign * -31.0F);
            createEarSpine(lowerSpine, 5, psize, u, 24, left, true);

            MaidModelLocalTransformRenderer lowerFin = new MaidModelLocalTransformRenderer(this);
            lowerSpine.addChild(lowerFin);
            lowerFin.setScale(0.64F, 0.7F, 1.0F);
            // The 0.7 Y scale is replaced every frame by scale2, which comes from the tangent of
            // the lower spine angle.
            lowerFin.setTextureOffset(u, 21).addPlate(left ? 0.0F : -5.0F, -3.0F, 0.15F, 5, 3, 16, psize);

            // References are kept per side so applyEarAnimation can give the two ears mirrored
            // angles.
            if (left) {
                earL = ear;
                earL_UpperSpine = upperSpine;
                earL_UpperSpine2 = upperSpine2;
                earL_LowerSpine = lowerSpine;
                earL_UpperFin = upperFin;
                earL_LowerFin = lowerFin;
            } else {
                earR = ear;
                earR_UpperSpine = upperSpine;
                earR_UpperSpine2 = upperSpine2;
                earR_LowerSpine = lowerSpine;
                earR_UpperFin = upperFin;
                earR_LowerFin = lowerFin;
            }
        }
    }

    private void addFin(float psize) {
        // The root pivots near the back face of the body box (z 1.75, which runs -2..2). The -92°
        // pitch turns the row, spaced along local Z, to run down the body while each spine's -Y
        // length points out of the back.
        MMM_ModelRenderer dorsal = createChild(bipedBody);
        dorsal.setRotationPoint(0.0F, 0.45F, 1.75F).setRotateAngleDegX(-92.0F);
        dorsalSpines = new MMM_ModelRenderer[5];
        // One fin fewer than spines, because each fin fills the gap between two neighbours.
        dorsalFins = new MaidModelLocalTransformRenderer[dorsalSpines.length - 1];
        for (int i = 0; i < dorsalSpines.length; i++) {
            int u = i * 4;
            MMM_ModelRenderer spine = createChild(dorsal);
            dorsalSpines[i] = spine;
            // Spines sit 1.1 apart along local Z: 0, 1.1, 2.2, 3.3 and 4.4.
            spine.setScale(0.5F, 0.55F, 0.5F).setRotationPoint(0.0F, 0.0F, 1.1F * i);
            spine.setTextureOffset(u, 56).addPlate(-0.5F, -8.0F, -0.5F, 1, 8, 16, psize);
            spine.setTextureOffset(u, 56).addPlate(0.5F, -8.0F, -0.5F, 1, 8, 21, psize);
            spine.setTextureOffset(u, 56).addPlate(-0.5F, -8.0F, 0.5F, 1, 8, 20, psize);
            spine.setTextureOffset(u, 56).addPlate(-0.5F, -8.0F, -0.5F, 1, 8, 17, psize);
            for (int j = 0; j < 6; j++) {
                spine.setTextureOffset(u, 56 + j).addPlate(-0.5F, -8.0F + j, -0.5F, 1, 1, 18, psize);
            }
            // With 5 spines and 4 fins, only i = 4, the last spine, gets no fin.
            if (i != dorsalFins.length) {
                MaidModelLocalTransformRenderer fin = new MaidModelLocalTransformRenderer(this);
                dorsalSpines[i].addChild(fin);
                dorsalFins[i] = fin;
                fin.setScale(0.5F, 0.52F, 0.37F);
                fin.setTextureOffset(u + 1, 56).addPlate(0.0F, -8.0F, 0.0F, 3, 8, 21, psize);
            }
        }
    }

    @Override
    protected void animate(float pLimbSwing, float pLimbYaw, float pTicks, float pHeadYaw, float pHeadPitch) {
        // applyHairAnimation reads bipedHead's current rotation, so it follows whatever head
        // angles are set when animate runs.
        applyFaceAnimation(pTicks);
        applyEarAnimation(pTicks);
        applyDorsalAnimation(pTicks);
        applyHairAnimation(pLimbSwing, pLimbYaw);
    }

    private void applyHairAnimation(float pLimbSwing, float pLimbSwingAmount) {
        // Tails counter-rotate against the head: 75% of its pitch and all of its roll. A head X of
        // 0.4 gives angleX -0.3, which backAngleX clamps to 0; a head X of -0.4 gives 0.3 for all
        // tails. The back tails therefore only swing to positive X, while the side tails take
        // either sign.
        float angleX = -bipedHead.getRotateAngleX() * 0.75F;
        float angleZ = -bipedHead.getRotateAngleZ();
        float backAngleX = Math.max(0.0F, angleX);
        backtailCenter.setRotateAngle(backAngleX, 0.0F, angleZ);
        backtailRight.setRotateAngle(backAngleX, 0.0F, angleZ + 0.087F);
        backtailLeft.setRotateAngle(backAngleX, 0.0F, angleZ - 0.087F);
        sidetailRight.setRotateAngle(angleX, 0.0F, 0.75F * angleZ + 0.13F);
        sidetailLeft.setRotateAngle(angleX, 0.0F, 0.75F * angleZ - 0.13F);
        // Swing is skipped when riding or when the limb swing amount is at most 0.01.
        if (!stateRiding() && pLimbSwingAmount > 0.01F) {
            // Because 1.5 + 0.75·cos stays between 0.75 and 2.25, swingX is never negative. At an
            // amount of 1 it ranges from 0.169 to 0.506 rad. swingZ is added to both side tails
            // alike, so they sway together.
            float swingX = (1.5F + 0.75F * mh_cos(pLimbSwing * 0.6662F)) * pLimbSwingAmount * 0.225F;
            float swingZ = -mh_cos(pLimbSwing * 0.6662F) * pLimbSwingAmount * 0.25F;
            backtailCenter.addRotateAngleX(swingX);
            backtailRight.addRotateAngleX(swingX);
            backtailLeft.addRotateAngleX(swingX);
            sidetailRight.addRotateAngleX(swingX);
            sidetailLeft.addRotateAngleX(swingX);
            sidetailRight.addRotateAngleZ(swingZ);
            sidetailLeft.addRotateAngleZ(swingZ);
        }
    }

    private void applyEarAnimation(float pTicks) {
        float upperAngleZ = InterestedEarUpperSpineAngleZ;
        float lowerAngleZ = InterestedEarLowerSpineAngleZ;

        // Only the fractional part of pTicks is passed to the caps lookup.
        float interestAngle = mh_abs(MMM_ModelCapsHelper.getCapsValueFloat(entityCaps,
                CapsInterested, pTicks % 1F));
        // The threshold below equals 0.99 times this divisor, so the world-time drift runs while
        // interested is under 0.99; at or above it, the angles stay at the interested constants.
        float interested = (float) (interestAngle / 0.25132741228718347);
        if (interestAngle < 0.24881413816431164) {

            // idle ear pose drifts with daily and monthly cycles of the world time
            long worldTime = (Long) MMM_ModelCapsHelper.getCapsValue(entityCaps, CapsWorldTime);
            // The daily term has a period of 12000 world-time units and the monthly term 96000,
            // with the monthly phase shifted by 36000.
            float dailyTide = mh_cos((float) (worldTime * 0.0005235987755982988));
            float monthlyTide = mh_cos((float) ((worldTime + 36000L) * 6.544984694978735e-05));
            // The upper angle ranges from 0.785 to 1.222 rad; the lower one, with negative
            // coefficients, moves the other way between 0.271 and 0.515.
            upperAngleZ = 1.0035644F + 0.08726646F * dailyTide + 0.1308997F * monthlyTide;
            lowerAngleZ = 0.3926991F + -0.05235988F * dailyTide + -0.06981317F * monthlyTide;

            if (interested >= 0.01F) {
                upperAngleZ = lerp(upperAngleZ, InterestedEarUpperSpineAngleZ, interested);
                lowerAngleZ = lerp(lowerAngleZ, InterestedEarLowerSpineAngleZ, interested);
            }
        }
        // Each side's second upper spine gets the opposite sign of its upper spine so it bends
        // back, and the right side mirrors the left.
        earR_UpperSpine.setRotateAngleZ(-upperAngleZ);
        earR_UpperSpine2.setRotateAngleZ(upperAngleZ);
        earR_LowerSpine.setRotateAngleZ(-lowerAngleZ);
        earL_UpperSpine.setRotateAngleZ(upperAngleZ);
        earL_UpperSpine2.setRotateAngleZ(-upperAngleZ);
        earL_LowerSpine.setRotateAngleZ(lowerAngleZ);

        // Fin shape follows the spine angles. At the interested upperAngleZ of 0.349: s = 0.342, c
        // = 0.940, skew = (0.821 - 0.282) / 3 = 0.180 and scale = 0.752. At lowerAngleZ 0.698,
        // scale2 = tan(0.698)·3.2/3 = 0.895.
        float s = mh_sin(upperAngleZ);
        float c = mh_cos(upperAngleZ);
        float skew = (2.4F * s - 0.3F * c) / 3.0F;
        float scale = c * 2.4F / 3.0F;
        float scale2 = (float) Math.tan(lowerAngleZ) * 3.2F / 3.0F;
        earR_UpperFin.setSkewYX(skew);
        earL_UpperFin.setSkewYX(-skew);
        earR_UpperFin.setScaleY(scale);
        earL_UpperFin.setScaleY(scale);
        earR_LowerFin.setScaleY(scale2);
        earL_LowerFin.setScaleY(scale2);

        // Ear yaw eases from a slow idle wobble (1.082 ± 0.105, so 0.977 to 1.187 rad) to a
        // faster, smaller one when interested (0.977 ± 0.075). This replaces the ±60° yaw set in
        // addEar.
        float base = lerp(1.082F, 0.977F, interested);
        float cycle = lerp(mh_sin(pTicks * 0.067F), mh_sin(pTicks * 0.78F), interested);
        float amp = lerp(0.105F, 0.074549995F, interested);
        // Pitch drifts between 0 and 0.104 rad with a period of about 785 ticks.
        float earAngleX = 0.052F * (1.0F + mh_cos(pTicks * 0.008F));
        float earAngleY = base + cycle * amp;
        earR.setRotateAngle(earAngleX, earAngleY, 0.0F);
        earL.setRotateAngle(earAngleX, -earAngleY, 0.0F);
    }

    private void applyDorsalAnimation(float pTicks) {
        float cycle = 0.15F;
        float amp = 0.25F;
        // While working, the wave runs at half speed (0.075) with 1.5 times the swing (0.375).
        if (stateWorking()) {
            cycle *= 0.5F;
            amp *= 1.5F;
        }
        float s = amp;
        float t = pTicks * cycle;
        // All spines share one pitch that drifts between -0.428 and -0.077 rad.
        float dorsalAngleX = -0.2525F + 0.1754F * mh_sin(pTicks * 0.02F);
        for (MMM_ModelRenderer spine : dorsalSpines) {
            spine.setRotateAngleX(dorsalAngleX);
            // Each spine shifts sideways on one sine wave, with the phase stepped 0.75 and the
            // amplitude raised 0.02 per spine, so the wave travels down the row. The amplitudes
            // are 0.25 to 0.33 when not working.
            spine.setRotationPointX(s * mh_sin(t));
            t += 0.75F;
            s += 0.02F;
        }
        // This must follow the loop above, which sets the X pivots for this frame. Fin i gets the
        // sideways gap between spine i and spine i + 1, along with the tangent of the shared
        // pitch.
        float x = dorsalSpines[0].getRotationPointX();
        float skew = (float) Math.tan(dorsalAngleX);
        for (int i = 0; i < dorsalFins.length; i++) {
            float x2 = dorsalSpines[i + 1].getRotationPointX();
            float dx = x2 - x;
            x = x2;
            dorsalFins[i].setSkewZ(dx, skew);
        }
    }

}
