/**
 * Gives the kemono base model a pair of three-box ears under its inherited ear part, and a tail
 * made of a root with eight radial branches. The root and each branch carry a three-segment chain,
 * nine chains in all, kept in tails. initModelEar and initModelTail fill the fields that animate
 * later uses. animate runs the base animation first, then flicks the ears and sways every chain.
 */
public class MaidModelLittleMaid_Senco extends MaidModelKemono {

    private MMM_ModelRenderer leftEar;
    private MMM_ModelRenderer rightEar;
    private MMM_ModelRenderer[][] tails;

    public MaidModelLittleMaid_Senco() {
        super();
    }

    public MaidModelLittleMaid_Senco(float psize) {
        super(psize);
    }

    public MaidModelLittleMaid_Senco(float psize, float pyoffset, int pTextureWidth, int pTextureHeight) {
        super(psize, pyoffset, pTextureWidth, pTextureHeight);
    }

    @Override
    protected void initModelEar(float psize, float pyoffset) {
        // leftEar is mirrored and its boxes sit at +x. Both ears are added to the inherited ear
        // part, so they follow it, and animateEar tilts them in opposite Z directions.
        leftEar = new MMM_ModelRenderer(this);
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

    @Override
    protected void initModelTail(float psize, float pyoffset) {
        tail.setRotateAngleDegX(80F);
        tail.setTextureOffset(52, 10).addBox(-1.5F, 0F, -1.5F, 3, 3, 3, psize + 0.2F);
        MMM_ModelRenderer[] root = new MMM_ModelRenderer[9];
        root[0] = tail;
        for (int i = 1; i < root.length; i++) {
            // 放射状の枝
            double rot = 360D * (i - 1) / 8D;
            // Branch i sits at 45*(i-1) degrees around Y. E.g. i 3 gives 90 degrees and a rotation
            // point of (1, 1, 0), one unit out from the root, and the branch then tilts outward 55
            // degrees.
            float rad = (float)(rot * Math.PI / 180F);
            float x = mh_sin(rad);
            float z = mh_cos(rad);
            root[i] = new MMM_ModelRenderer(this);
            root[i].setRotationPoint(x, 1F, z);
            root[i].setRotateAngleDeg(55F, (float)rot, 0F).setRotatePriority(1);
            root[i].setTextureOffset(52, 10).addBox(-1.5F, 0F, -1.5F, 3, 3, 3, psize - 0.2F);
            tail.addChild(root[i]);
        }

        // Per segment: size change and distance from its parent. Texture rows step by 6 per
        // segment (10, 16, 22).
        float[] zoom = { -0.2F, -0.05F, -0.1F };
        float[] yoffset = { 2.2F, 2.5F, 2.2F };
        tails = new MMM_ModelRenderer[9][3];
        for (int i = 0; i < tails.length; i++) {
            MMM_ModelRenderer parent = root[i];
            MMM_ModelRenderer[] t = tails[i];
            for (int j = 0; j < t.length; j++) {
                t[j] = new MMM_ModelRenderer(this);
                t[j].setRotationPoint(0F, yoffset[j], 0F);
                t[j].setTextureOffset(52, 10 + 6 * j).addBox(-1.5F, 0F, -1.5F, 3, 3, 3, psize + zoom[j]);
                parent.addChild(t[j]);
                // Each segment becomes the next one's parent, so rotations add up down the chain.
                parent = t[j];
            }
            // Only the tip segment gets the three extra boxes.
            t[2].setTextureOffset(54, 28).addBox(-1F, 2.4F, -1F, 2, 2, 2, psize + 0.1F);
            t[2].setTextureOffset(46, 21).addBox(-1F, 4F, -1F, 2, 2, 2, psize - 0.2F);
            t[2].setTextureOffset(46, 26).addBox(-1F, 4.4F, -1F, 2, 3, 2, psize - 0.4F);
        }
    }

    @Override
    protected void animate(float pLimbSwing, float pLimbYaw, float pTicks, float pHeadYaw, float pHeadPitch) {
        super.animate(pLimbSwing, pLimbYaw, pTicks, pHeadYaw, pHeadPitch);

        animateEar(pTicks);
        animateTail(pTicks);
    }

    private void animateEar(float pTicks) {
        float earAngleZ = 0.04F;
        float earCycle = pTicks * 0.31F;
        if (stateBeg()) {
            earAngleZ = 0.08F;
            earCycle *= 1.4F;
        } else if (stateFreedom()) {
            earAngleZ += 0.01F;
            earCycle *= 1.125F;
        }
        // signal ranges from -2 to 2. The ears stay at 0 below 1.4, keep the chosen angle up to
        // 1.7 and take 1.2 times it above that; e.g. begging with signal 1.8 gives 0.096.
        float signal = mh_sin(earCycle * 0.73F) + mh_sin(earCycle * 0.21F);
        if (signal < 1.4F) {
            earAngleZ = 0F;
        } else if (signal > 1.7F) {
            earAngleZ *= 1.2F;
        }
        leftEar.setRotateAngleZ(earAngleZ);
        rightEar.setRotateAngleZ(-earAngleZ);
    }

    private void animateTail(float pTicks) {
        float p = 0.2F;
        for (int i = 0; i < tails.length; i++) {
            // Each chain gets one pitch between -0.205 and -0.095 and a roll within ±0.07. Both
            // are set on all three segments, so the bend grows toward the tip.
            float tailAngleX = -0.15F + 0.055F * mh_cos(0.06F * pTicks + p);
            float tailAngleZ = 0.07F * mh_sin(0.09F * pTicks + p);
            for (MMM_ModelRenderer t : tails[i]) {
                t.setRotateAngle(tailAngleX, 0F, tailAngleZ);
            }
            // The branch chains, but not the chain on the root, get 0.1 more negative pitch on
            // their first segment.
            if (i != 0) {
                tails[i][0].addRotateAngleX(-0.1F);
            }
            // Each chain's phase runs 2.417 radians ahead of the previous one, so the nine chains
            // sway out of step.
            p += 2.417F;
        }
    }
}
