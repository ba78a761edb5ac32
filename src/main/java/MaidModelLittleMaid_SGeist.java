/**
 * Builds and animates a maid model whose own arm cubes are cleared and replaced by thin 2x8x2
 * arms. A gear frame on the body carries a pair of large jointed arms made of shoulder plates,
 * forearm, hand, fingers and thumb, and the held-item parts hang from these gear hands. initModel
 * builds the head, body, ears, hair and gear. Each frame, setRotationAngles stores the caps and
 * calls animate, which runs resetPose first to restore fixed rest points and angles on the gear
 * parts. It then adds face, walk, hip bob, riding, held-item, swing, sneak and wait or idle
 * offsets, and ends with hair rotation taken from the torso pitch.
 */
public class MaidModelLittleMaid_SGeist extends MaidModelHiFMBase {

	/**
	 * Root of the gear hierarchy and a child of bipedBody. animate sets its Y pivot to follow the
	 * negated hip bob, and sneak and walk tilt it.
	 */
	private MMM_ModelRenderer gearFrame;
	/**
	 * Upper gear arm of the left side. resetPose puts its pivot 10 units out from the body, and
	 * the swing, idle, walk and aim steps rotate it.
	 */
	private MMM_ModelRenderer gearArmL;
	private MMM_ModelRenderer gearForearmL;
	private MMM_ModelRenderer gearShoulderL;
	private MMM_ModelRenderer gearHandL;
	private MMM_ModelRenderer gearThumbL;
	private MMM_ModelRenderer gearFingersL;
	private MMM_ModelRenderer gearFingers2L;

	private MMM_ModelRenderer gearArmR;
	private MMM_ModelRenderer gearForearmR;
	private MMM_ModelRenderer gearShoulderR;
	private MMM_ModelRenderer gearHandR;
	private MMM_ModelRenderer gearThumbR;
	private MMM_ModelRenderer gearFingersR;
	private MMM_ModelRenderer gearFingers2R;


	/**
	 * Two ear roots filled by initEar: index 0 is the right ear and index 1 the left.
	 */
	private MMM_ModelRenderer[] ears;
	private MMM_ModelRenderer ponytail;
	/**
	 * Hair tail at the back of the head. Its X angle is the torso pitch plus 0.4, set in
	 * setHairRotation.
	 */
	private MMM_ModelRenderer backtail;
	/**
	 * Two side tails filled by initHair: index 0 is on the right (x -4.6) and index 1 on the left.
	 */
	private MMM_ModelRenderer[] sidetails;

	/**
	 * Constructor
	 */
	public MaidModelLittleMaid_SGeist() {
		// 各モデルの設定を行う
		super();
	}
	public MaidModelLittleMaid_SGeist(float psize) {
		super(psize);
	}
	public MaidModelLittleMaid_SGeist(float psize, float pyoffset, int pTextureWidth, int pTextureHeight) {
		super(psize, pyoffset, pTextureWidth, pTextureHeight);
	}

	/**
	 * Parts are built in this order: frame, arms, body, legs, skirt, ears, headdress, face, hair
	 * and gear. initGear reads bipedBody and the Arms parts, so it runs after createMainFrame.
	 */
	@Override
	public void initModel(float psize, float pyoffset) {
		// 胴体、頭
		super.createMainFrame(pyoffset);

		// 両腕、衛兵の関節モデルで上書きするためリストをクリア
		bipedRightArm.clearCubeList();
		bipedLeftArm.clearCubeList();


		// 8x8x8 head cube centred on the head pivot in X and Z, rising 8 units above it.
		bipedHead.setTextureOffset(0,  0).addBox(-4F, -8F, -4F, 8, 8, 8, psize);

		bipedRightArm.setTextureOffset(0,  25).addBox(-2F, -1F, -1F, 2, 8, 2, psize);
		bipedLeftArm.setTextureOffset( 24, 25).addBox( 0F, -1F, -1F, 2, 8, 2, psize);

		bipedBody.setTextureOffset(6,  16).addBox(-3F, 0F, -2F, 6, 7, 4, psize			);

		bipedRightLeg.setTextureOffset(0,  43).addBox(-2F, 0F, -2F, 3, 9, 4, psize);
		bipedLeftLeg.setTextureOffset( 14, 43).addBox(-1F, 0F, -2F, 3, 9, 4, psize);


		// スカート
		Skirt.setTextureOffset(0,  27).addBox(-4F, -2F, -4F, 8, 8, 8, psize				);


		initEar(psize);

		// ヘッドドレス
		bipedHead.setTextureOffset(24, 16).addPlate(
				-4F, -10F, -3F,
				 8,  2, 16,
				psize
		);

		// 頬
		addCheekPlate(3, 1.5F, -1.4F, -4.21F, psize, 24, 18);

		addFacePlates(-4F, -5F, -4.01F, psize);

		initHair(psize);

		// 服
		initGear(psize);
	}
	/**
	 * 装備関係
	 */
	private void initGear(float psize) {
		// Hanging the frame on bipedBody makes every gear part below it follow the body's
		// rotation.
		gearFrame = createChild(bipedBody);

		// 左手
		gearArmL = createChild(gearFrame);
		// The chain is arm, then forearm, then shoulder and hand. The hand carries fingers and
		// thumb, and the fingers carry a second segment. The shoulder plates hang from the
		// forearm, so they turn with it.
		gearForearmL = createChild(gearArmL);
		gearShoulderL = createChild(gearForearmL);
		gearHandL = createChild(gearForearmL);
		gearFingersL = createChild(gearHandL);
		gearThumbL = createChild(gearHandL);
		gearFingers2L = createChild(gearFingersL);



		// 右腕
		gearArmR = createChild(gearFrame);
		gearForearmR = createChild(gearArmR);
		gearShoulderR = createChild(gearForearmR);
		gearHandR = createChild(gearForearmR);
		gearThumbR = createChild(gearHandR);
		gearFingersR = createChild(gearHandR);
		gearFingers2R = createChild(gearFingersR);


		// The held-item parts are re-parented onto the gear hands, so items follow the gear arms
		// rather than the thin body arms. Index 0 goes to the right hand and index 1 to the left.
		gearHandR.addChild(Arms[0]);
		gearHandL.addChild(Arms[1]);


		// Item pivots mirror each other in X: +1.5 on the right hand and -1.5 on the left, both 2
		// units forward.
		Arms[0].setRotationPoint(1.5F, 0F, -2F);
		Arms[1].setRotationPoint(-1.5F, 0F, -2F);



		// The left-side parts are flagged as mirrored before any of their boxes are added. Both
		// sides then add boxes with the same texture offsets.
		gearArmL.setMirror(true);
		gearForearmL.setMirror(true);
		gearShoulderL.setMirror(true);
		gearHandL.setMirror(true);
		gearThumbL.setMirror(true);
		gearFingersL.setMirror(true);
		gearFingers2L.setMirror(true);

		// フォーム
		gearForearmL.setTextureOffset(32, 43).addBox(-2F, 0F, -2F, 4, 10, 4					);
		// Flat 6x0x6 box at y 10, the lower end of the 10-unit forearm, inflated by 0.2 so it
		// sticks out past the 4x4 sleeve.
		gearForearmL.setTextureOffset(32, 57).addBox(-3F, 10F, -3F, 6, 0, 6, 0.2F			);
		gearForearmR.setTextureOffset(32, 43).addBox(-2F, 0F, -2F, 4, 10, 4);
		gearForearmR.setTextureOffset(32, 57).addBox(-3F, 10F, -3F, 6, 0, 6, 0.2F);

		// 左肩
		gearShoulderL.setTextureOffset(44, 34).addBox(
				-2F, -2F, -4F,
				3, 4, 1,
				-0.1F
		);
		// Shared scratch values, reassigned section by section. dx and dy are set once in the
		// left-arm section and reused, negated where needed, for the right arm.
		float dx;
		float dy;
		float sizeAdjusted;

		// Shoulder plates use no inflation.
		sizeAdjusted = 0F;
		gearShoulderL.setTextureOffset(58, 33).addPlate(
				-0.5F, 0.5F, -3F,
				6, 6, 22,
				sizeAdjusted
		);
		gearShoulderL.setTextureOffset(46, 42).addPlate(
				-0.5F, -3.5F, -3F,
				6, 4, 16,
				sizeAdjusted
		);
		gearShoulderL.setTextureOffset(52, 42).addPlate(
				5.5F, -3.5F, -3F,
				6, 4, 21,
				sizeAdjusted
		);
		gearShoulderL.setTextureOffset(58, 42).addPlate(
				-0.5F, -3.5F, 3F,
				6, 4, 20,
				sizeAdjusted
		);
		gearShoulderL.setTextureOffset(40, 39).addPlate(
				-0.5F, -3.5F, -3F,
				6, 4, 17,
				sizeAdjusted
		);
		gearShoulderL.setTextureOffset(56, 33).addPlate(
				-0.5F, -3.5F, -3F,
				2, 6, 18,
				sizeAdjusted
		);


		// Upper shoulder piece pivoting at x 5.5, the outer edge of plates that start at -0.5 and
		// span 6. There it is bent 30 degrees about Z.
		MMM_ModelRenderer gearShoulderLU = createChild(gearShoulderL);
		gearShoulderLU.setMirror(true);
		gearShoulderLU.setRotationPoint(5.5F, -2.5F, 0F);
		gearShoulderLU.setRotateAngleDeg(0F, 0F, -30F);
		gearShoulderLU.setTextureOffset(47, 39).addPlate(
				-5F, -3F, -3F,
				5, 3, 16,
				sizeAdjusted
		);
		gearShoulderLU.setTextureOffset(52, 39).addPlate(
				0F, -3F, -3F,
				6, 3, 21,
				sizeAdjusted
		);
		gearShoulderLU.setTextureOffset(58, 39).addPlate(
				-5F, -3F, 3F,
				5, 3, 20,
				sizeAdjusted
		);
		gearShoulderLU.setTextureOffset(52, 33).addPlate(
				-4F, -3F, -3F,
				4, 6, 18,
				sizeAdjusted
		);

		// 右肩
		gearShoulderR.setTextureOffset(36, 34).addBox(
				-1F, -2F, -3.6F,
				3, 4, 1,
				-0.1F
		);

		sizeAdjusted = 0F;
		gearShoulderR.setTextureOffset(58, 33).addPlate(
				-5.5F, 0.5F, -3F,
				6, 6, 22,
				sizeAdjusted
		);
		gearShoulderR.setTextureOffset(46, 42).addPlate(
				-5.5F, -3.5F, -3F,
				6, 4, 16,
				sizeAdjusted
		);
		gearShoulderR.setTextureOffset(52, 42).addPlate(
				-5.5F, -3.5F, -3F,
				6, 4, 17,
				sizeAdjusted
		);
		gearShoulderR.setTextureOffset(58, 42).addPlate(
				-5.5F, -3.5F, 3F,
				6, 4, 20,
				sizeAdjusted
		);
		gearShoulderR.setTextureOffset(40, 39).addPlate(
				0.5F, -3.5F, -3F,
				6, 4, 21,
				sizeAdjusted
		);
		gearShoulderR.setTextureOffset(56, 33).addPlate(
				-1.5F, -3.5F, -3F,
				2, 6, 18,
				sizeAdjusted
		);


		// Mirror of the left upper piece: pivot at x -5.5 and a +30 degree bend, with plates drawn
		// from x 0 instead of toward negative x.
		MMM_ModelRenderer gearShoulderRU = createChild(gearShoulderR);
		gearShoulderRU.setRotationPoint(-5.5F, -2.5F, 0F);
		gearShoulderRU.setRotateAngleDeg(0F, 0F, 30F);
		gearShoulderRU.setTextureOffset(47, 39).addPlate(
				0F, -3F, -3F,
				5, 3, 16,
				sizeAdjusted
		);
		gearShoulderRU.setTextureOffset(52, 39).addPlate(
				0F, -3F, -3F,
				6, 3, 17,
				sizeAdjusted
		);
		gearShoulderRU.setTextureOffset(58, 39).addPlate(
				0F, -3F, 3F,
				5, 3, 20,
				sizeAdjusted
		);
		gearShoulderRU.setTextureOffset(52, 33).addPlate(
				0F, -3F, -3F,
				4, 6, 18,
				sizeAdjusted
		);

		// 左腕
		dx = -0.2F;
		dy = -0.7F;
		// Negative inflation shrinks each forearm plate slightly inside its nominal size.
		sizeAdjusted = -0.25F;
		gearForearmL.setTextureOffset(48, 47).addPlate(
				dx, dy, -3F,
				3, 4, 16,
				sizeAdjusted
		);


		gearForearmL.setTextureOffset(51, 47).addPlate(
				3F + dx, dy, -3F,
				6, 4, 21,
				sizeAdjusted
		);
		gearForearmL.setTextureOffset(57, 47).addPlate(
				dx, dy, 3F,
				3, 4, 20,
				sizeAdjusted
		);
		gearForearmL.setTextureOffset(57, 51).addPlate(
				dx, dy, 2F,
				3, 4, 16,
				sizeAdjusted
		);

		gearForearmL.setTextureOffset(52, 51).addPlate(
				2F + dx, dy, -2.5F,
				5, 4, 17,
				sizeAdjusted
		);
		gearForearmL.setTextureOffset(49, 51).addPlate(
				dx, dy, -2F,
				3, 4, 20,
				sizeAdjusted
		);
		gearForearmL.setTextureOffset(48, 51).addPlate(
				dx, dy, -3F,
				1, 4, 17,
				sizeAdjusted
		);
		gearForearmL.setTextureOffset(60, 51).addPlate(
				dx, dy, 2F,
				1, 4, 17,
				sizeAdjusted
		);

		gearForearmL.setTextureOffset(57, 47).addPlate(
				dx, dy, 3F,
				3, 4, 20,
				sizeAdjusted
		);
		gearForearmL.setTextureOffset(48, 46).addPlate(
				dx, dy, -3F,
				3, 1, 18,
				sizeAdjusted
		);
		gearForearmL.setTextureOffset(57, 46).addPlate(
				dx, dy, 2F,
				3, 1, 18,
				sizeAdjusted
		);
		gearForearmL.setTextureOffset(48, 55).addPlate(
				dx, 4F + dy, -3F,
				3, 1, 22,
				sizeAdjusted
		);
		gearForearmL.setTextureOffset(57, 55).addPlate(
				dx, 4F + dy, 2F,
				3, 1, 22,
				sizeAdjusted
		);

		// Child turned 90 degrees about Y, pivoting at x 1.8 (2 + dx) and z 3. Its plates, laid
		// out along X, therefore run along Z across the forearm's side.
		MMM_ModelRenderer gearLRot = createChild(gearForearmL);
		gearLRot.setRotationPoint(2F + dx, 0F, 3F).setRotateAngleDegY(90F);
		gearLRot.setTextureOffset(51, 46).addPlate(
				dx, dy, 0F,
				6, 1, 18,
				sizeAdjusted
		);
		gearLRot.setTextureOffset(51, 55).addPlate(
				dx, 4F + dy, 0F,
				6, 1, 22,
				sizeAdjusted
		);

		// 右腕
		gearForearmR.setTextureOffset(48, 47).addPlate(
				-3F - dx, dy, -3F,
				3, 4, 16,
				sizeAdjusted
		);
		gearForearmR.setTextureOffset(51, 47).addPlate(
				-3F - dx, dy, -3F,
				6, 4, 17,
				sizeAdjusted
		);
		gearForearmR.setTextureOffset(57, 47).addPlate(
				-3F - dx, dy, 3F,
				3, 4, 20,
				sizeAdjusted
		);
		gearForearmR.setTextureOffset(48, 46).addPlate(
				-3F - dx, dy, -3F,
				3, 1, 18,
				sizeAdjusted
		);
		gearForearmR.setTextureOffset(57, 46).addPlate(
				-3F - dx, dy, 2F,
				3, 1, 18,
				sizeAdjusted
		);
		gearForearmR.setTextureOffset(48, 55).addPlate(
				-3F - dx, 4F + dy, -3F,
				3, 1, 22,
				sizeAdjusted
		);
		gearForearmR.setTextureOffset(57, 55).addPlate(
				-3F - dx, 4F + dy, 2F,
				3, 1, 22,
				sizeAdjusted
		);

		gearForearmR.setTextureOffset(48, 51).addPlate(
				-dx, dy, -3F,
				1, 4, 21,
				sizeAdjusted
		);
		gearForearmR.setTextureOffset(49, 51).addPlate(
				-3F - dx, dy, -2F,
				3, 4, 20,
				sizeAdjusted
		);
		gearForearmR.setTextureOffset(52, 51).addPlate(
				-2F - dx, dy, -2.5F,
				5, 4, 21,
				sizeAdjusted
		);
		gearForearmR.setTextureOffset(57, 51).addPlate(
				-3F - dx, dy, 2F,
				3, 4, 16,
				sizeAdjusted
		);
		gearForearmR.setTextureOffset(60, 51).addPlate(
				-dx, dy, 2F,
				1, 4, 21,
				sizeAdjusted
		);

		MMM_ModelRenderer gearRRot = createChild(gearForearmR);
		// Right counterpart of gearLRot, pivoting at x -2.8 (-3F - dx). It has the same 90 degree
		// Y turn, and its plates start at 0 rather than dx.
		gearRRot.setRotationPoint(-3F - dx, 0F, 3F).setRotateAngleDegY(90F);
		gearRRot.setTextureOffset(51, 55).addPlate(
				0F, 4F + dy, 0F,
				6, 1, 22,
				sizeAdjusted
		);
		gearRRot.setTextureOffset(51, 46).addPlate(
				0F, dy, 0F,
				6, 1, 18,
				sizeAdjusted
		);


		// 左手
		gearHandL.setRotationPoint(0.5F, 11F, 0F);
		// Hand is a 2x3x4 block inflated by 0.125. It hangs from a pivot 11 units down the
		// forearm, just past the 10-unit sleeve.
		gearHandL.setTextureOffset(52, 56).addBox(-1F, 0F, -2F, 2, 3, 4, 0.125F				);

		// Finger pivot sits on the hand's outer lower corner: x 1 + 0.125 and y 3 + 0.125 from the
		// inflated hand box. From there the fingers bend 63 degrees about Z.
		gearFingersL.setRotationPoint(1.125F, 3.125F, 0F);
		gearFingersL.setRotateAngleDeg(0F, 0F, 63F);
		// Four 1x3x1 fingers spaced along Z at -2.2, -1.05, 0.05 and 1.2, leaving small gaps over
		// the hand's 4-unit depth.
		gearFingersL.setTextureOffset(52, 56).addBox(-1F, 0F, -1.05F, 1, 3, 1, 0F			);
		gearFingersL.setTextureOffset(52, 56).addBox(-1F, 0F, -2.2F, 1, 3, 1, 0F			);
		gearFingersL.setTextureOffset(52, 56).addBox(-1F, 0F, 0.05F, 1, 3, 1, 0F			);
		gearFingersL.setTextureOffset(52, 56).addBox(-1F, 0F, 1.2F, 1, 3, 1, 0F			);


		// Second joint pivots 2.95 down, near the end of the 3-long first segment, and bends a
		// further 76 degrees. The finger at z 1.2 gets a 2-long tip instead of 3.
		gearFingers2L.setRotationPoint(0F, 2.95F, 0F);
		gearFingers2L.setRotateAngleDeg(0F, 0F, 76F);
		gearFingers2L.setTextureOffset(60, 56).addBox(-0.95F, -0.05F, -2.2F, 1, 3, 1, -0.05F		);
		gearFingers2L.setTextureOffset(60, 56).addBox(-0.95F, -0.05F, 1.2F, 1, 2, 1, -0.05F			);
		gearFingers2L.setTextureOffset(60, 56).addBox(-0.95F, -0.05F, 0.05F, 1, 3, 1, -0.05F		);
		gearFingers2L.setTextureOffset(60, 56).addBox(-0.95F, -0.05F, -1.05F, 1, 3, 1, -0.05F		);


		// Thumb sits at z -2.4, in front of the hand's front face, and tilts 64 degrees about Z.
		gearThumbL.setRotationPoint(-0.5F, 1F, -2.4F);
		gearThumbL.setRotateAngleDeg(0F, 0F, 64F);
		gearThumbL.setTextureOffset(32, 59).addBox(-1F, 0F, 0F, 2, 3, 1, 0F				);


		// 右手
		gearHandR.setRotationPoint(-0.5F, 11F, 0F);
		gearHandR.setRotateAngleDeg(0F, 0F, -28F);
		gearHandR.setTextureOffset(52, 56).addBox(-1F, 0F, -2F, 2, 3, 4, 0.125F				);


		// Mirror of the left fingers: pivot at x -1.125, negated angles, and boxes starting at x 0
		// instead of -1 so they grow inward.
		gearFingersR.setRotationPoint(-1.125F, 3.125F, 0F);
		gearFingersR.setRotateAngleDeg(0F, 0F, -63F);
		gearFingersR.setTextureOffset(52, 56).addBox(0F, 0F, -1.05F, 1, 3, 1, 0F);
		gearFingersR.setTextureOffset(52, 56).addBox(0F, 0F, -2.2F, 1, 3, 1, 0F);
		gearFingersR.setTextureOffset(52, 56).addBox(0F, 0F, 0.05F, 1, 3, 1, 0F);
		gearFingersR.setTextureOffset(52, 56).addBox(0F, 0F, 1.2F, 1, 3, 1, 0F);

		gearFingers2R.setRotationPoint(0F, 2.95F, 0F);
		gearFingers2R.setRotateAngleDeg(0F, 0F, -76F);
		gearFingers2R.setTextureOffset(60, 56).addBox(-0.05F, -0.05F, -2.2F, 1, 3, 1, -0.05F);
		gearFingers2R.setTextureOffset(60, 56).addBox(-0.05F, -0.05F, 1.2F, 1, 2, 1, -0.05F);
		gearFingers2R.setTextureOffset(60, 56).addBox(-0.05F, -0.05F, 0.05F, 1, 3, 1, -0.05F);
		gearFingers2R.setTextureOffset(60, 56).addBox(-0.05F, -0.05F, -1.05F, 1, 3, 1, -0.05F);


		gearThumbR.setRotationPoint(0.5F, 1F, -2.4F);
		gearThumbR.setRotateAngleDeg(0F, 0F, -64F);
		gearThumbR.setTextureOffset(32, 59).addBox(-1F, 0F, 0F, 2, 3, 1, 0F);
	}

	/**
	 * Loop index 0 builds the right ear (sign -1) and index 1 the left (sign +1). Each ear is a
	 * base and a tip child. The base tilts 15 degrees outward and the tip turns back 30 degrees
	 * the other way. Example for the right ear: base -15, tip +30, net +15 relative to the head.
	 */
	private void initEar(float psize) {
		ears = new MMM_ModelRenderer[2];

		for(int i = 0; i < 2; i++){
			boolean right = i == 0;
			float sign = right ? -1F : 1F;
			MMM_ModelRenderer ear = createChild(bipedHead);
			MMM_ModelRenderer eb = createChild(ear);
			ears[i] = ear;

			ear.setRotationPoint(sign * 3.8F, -3.3F, -2.2F);
			eb.setRotationPoint    (sign * 2F, 1F, 0F);
			ear.setRotateAngleDegZ( sign * 15F);
			eb.setRotateAngleDegZ(-sign * 30F);

			// Texture column is 0 for the right ear and 26 for the left. Boxes start at -2 or 0 so
			// each extends outward from its pivot.
			int u = right ? 0 : 26;
			ear.setTextureOffset(u, 20).addBox( right ? -2F : 0F, 0F, 0F, 2, 1, 1, psize			);
			eb.setTextureOffset(u, 22).addBox(right ? 0F : -2F, -1F, 0F, 2, 1, 1, psize - 0.01F	);
		}
	}
	/**
	 * 髪の毛周り
	 */
	private void initHair(float psize) {
		// Hair shell is 8x12x8 over the head, inflated 0.2 beyond psize, so it covers the 8x8x8
		// head and reaches 4 units lower.
		bipedHead.setTextureOffset(32,  0).addBox(-4F, -8F, -4F, 8, 12, 8, psize + 0.2F			);
		// ponytail base
		bipedHead.setTextureOffset(0, 59).addBox(-1.5F, -6.8F, 4F, 3, 3, 2, psize				);

		// ponytail
		ponytail = createChild(bipedHead);
		// Ponytail pivot sits behind the head at z 4.8, just past the 2-deep base box that starts
		// at z 4.
		ponytail.setRotationPoint(0F, -6F, 4.8F);
		ponytail.setTextureOffset(40, 20).addBox(-1F, 0F, 0F, 2, 10, 2, psize			);
		// backtail
		backtail = createChild(bipedHead);
		backtail.setRotationPoint(0F, 0F, 2F);
		backtail.setTextureOffset(32, 20).addBox(-1F, 0F, 0F, 2, 10, 2, psize			);
		// Flat 2x0x2 square one unit down the back tail, inflated by 0.25 so it stands out around
		// the 2x2 tail.
		backtail.setTextureOffset(0, 56).addBox(-1F, 1F, 0F, 2, 0, 2, psize + 0.25F			);
		// sidetails
		sidetails = new MMM_ModelRenderer[2];
		for(int i = 0; i < 2; i++){
			boolean right = i == 0;
			MMM_ModelRenderer sidetail = createChild(bipedHead);
			sidetails[i] = sidetail;

			// Side tails pivot 4.6 units to either side, near the head's edge at x ±4. Each box
			// starts at -2 or 0 so it hangs outward.
			sidetail.setRotationPoint((right ? -1F : 1F) * 4.6F, -5.5F, 1.5F);
			sidetail.setTextureOffset(right ? 48 : 56, 20).addBox(
					right ? -2F : 0F, 0F, -1F, 2, 10, 2,
					psize
			);
		}

		// ribbon
		bipedHead.setTextureOffset(10, 58).addBox(-6.1F, -6.5F, 0F, 2, 3, 3, psize				);
		bipedHead.setTextureOffset(20, 58).addBox(4.1F, -6.5F, 0F, 2, 3, 3, psize				);

		bipedHead.setTextureOffset(20, 58).addPlate(
				5.1F, -6.5F, 0F,
				3, 3, 21,
				psize
		);
		bipedHead.setTextureOffset(17, 58).addPlate(
				-5.1F, -6.5F, 0F,
				3, 3, 17,
				psize
		);
	}

	@Override
	public void setRotationAngles(float limbSwing, float limbSwingAmount, float pTicksExisted, float pHeadYaw, float pHeadPitch, float pScale,
			MMM_IModelCaps pEntityCaps) {

		// Caps are stored before animate, which queries riding, sneaking, waiting and swinging
		// state during the same call.
		entityCaps = pEntityCaps;
		// Ticks pass through getUniqueTime before any animation uses them.
		animate(limbSwing, limbSwingAmount, getUniqueTime(pTicksExisted), pHeadYaw, pHeadPitch);
	}

	protected void animate(float pLimbSwing, float pLimbYaw, float pTicks, float pHeadYaw, float pHeadPitch) {
		// resetPose must run first, because later steps mostly add to the rest values it sets.
		resetPose(pTicks, pHeadYaw, pHeadPitch);

		/// 顔アニメーションの適用
		applyFaceAnimation(pTicks);

		if(!stateRiding())
		{
			/// 通常歩行時
			applyWalkAnimation(pLimbSwing, pLimbYaw, pTicks);
		}

		// 腰を上下させる
		float t = (0.1F + (getEntityId() % 1000) * 0.00012345679F) * pTicks;
		// The three sine weights add up to 1.0, so after the 1.5 scale yOffset stays within -1.5
		// to 1.5.
		float yOffset = 1.5F * ((0.6543F * mh_sin(t)) + (0.2507F * mh_sin(0.3832F * t)) + (0.0950F * mh_sin(0.1452F * t)));
		bipedTorso.addRotationPointY(yOffset);


		// Set, not added, each frame: -3 minus the same yOffset added to the torso. A bob of +1
		// puts the frame at -4.
		gearFrame.setRotationPointY(-3F - yOffset);

		/// 騎乗時
		if(stateRiding()) {
			applyRidingAnimation(pTicks);
		}

		if(heldItem[0] != 0F) {
			// Halves the current pitch and then pulls the arm up by 0.314 rad per unit of
			// heldItem. Example: pitch 0.2 with heldItem 1 gives 0.1 - 0.314 = -0.214.
			gearArmR.setRotateAngleX(gearArmR.getRotateAngleX() * 0.5F - 0.31415927F * heldItem[0]);
		}
		if(heldItem[1] != 0F) {
			gearArmL.setRotateAngleX(gearArmL.getRotateAngleX() * 0.5F - 0.31415927F * heldItem[1]);
		}

		/// 攻撃on
		if(stateSwingArm()) {
			applySwingAnimation(pTicks);
		}

		/// スニークON
		if(stateSneak()) {
			applySneakAnimation(pTicks);
		}

		/// 待機設定
		if(stateWait()) {
			applyWaitAnimation(pTicks);
		}else{

			if(aimedBow) {
				/// 構え
				applyAimAnimation(pTicks);
			} else {
				// Slow idle sway of at most 0.05 rad. la swings the two gear arms in opposite X
				// directions, and lc widens or narrows both pairs of arms in Z.
				float la = mh_sin(pTicks * 0.0670F) * 0.05F;
				float lc = mh_cos(pTicks * 0.0900F) * 0.05F;
				bipedRightArm.addRotateAngleZ( 0.4F + lc);
				bipedLeftArm.addRotateAngleZ(-0.4F - lc);
				gearArmR.addRotateAngleX(  la);
				gearArmL.addRotateAngleX(-la);
				gearArmR.addRotateAngleZ( 0.15F + lc);
				gearArmL.addRotateAngleZ(-0.15F + -lc);
			}
			// The override takes 0.2 back off the thin arms' Z. In the idle branch that leaves a
			// net spread of 0.2 + lc on each side.
			applyLivingAnimation(pTicks);
		}


		// Runs last so the hair reads the torso pitch after walk, sneak and other changes.
		setHairRotation();
	}
	private void setHairRotation() {
		float rx = bipedTorso.getRotateAngleX();
		backtail.setRotateAngleX(rx + 0.4F);
		// Tails follow torso pitch: at torso 0.5 the back tail is 0.9, the ponytail 0.6 and the
		// side tails 0.5.
		ponytail.setRotateAngleX(rx * 1.2F);
		sidetails[0].setRotateAngleX(rx);
		sidetails[1].setRotateAngleX(rx);
	}

	@Override
	protected void applyLivingAnimation(float pTicks) {
		super.applyLivingAnimation(pTicks);
		bipedRightArm.addRotateAngleZ(-0.2F);
		bipedLeftArm.addRotateAngleZ(0.2F);
	}

	@Override
	protected void applySneakAnimation(float pTicks) {
		super.applySneakAnimation(pTicks);

		// 装備の傾き
		gearFrame.addRotateAngleX(-0.9F * bipedTorso.getRotateAngleX());
	}

	// 通常歩行アニメーション
	protected void applyWalkAnimation(float limbSwing, float limbSwingAmount, float pTicks)
	{
		// cos(limbSwing * 0.3331) drives the vertical walk bob.
		float walkCos = mh_cos(limbSwing * 0.3331F);

		bipedTorso.addRotateAngleX( limbSwingAmount);
		// The head gets back exactly the pitch the torso gains.
		bipedHead.addRotateAngleX(-limbSwingAmount);

		mainFrame.addRotationPointY(0.5f * limbSwingAmount * walkCos);

		// Gear frame leans back 0.7 rad per unit of swing amount, and the gear arms spread 0.4 rad
		// outward.
		gearFrame.addRotateAngleX(-0.7F * limbSwingAmount);
		gearArmL.addRotateAngleZ(-0.4F * limbSwingAmount);
		gearArmR.addRotateAngleZ(0.4F * limbSwingAmount);
	}
	
	private void applyOrderAnimation() {
		// Returns without change in the wait state. Otherwise the pose is mirrored by handedness:
		// the main arm rises 1.45 rad and the other arm swings out.
		if(stateWait()) return;
		bipedTorso.addRotateAngleY(-0.18F);
		bipedNeck.addRotateAngleY(0.18F);
		bipedRightLeg.addRotateAngleX(0.25F);
		bipedLeftLeg.addRotateAngleX(0.25F);
		if(isLeftHander()) {
			bipedLeftArm.addRotateAngleX(-1.45F);
			bipedRightArm.addRotateAngleZ(0.65F);
			bipedRightArm.addRotateAngleY(0.1F);
			bipedRightLeg.addRotateAngleX(0.15F);
		} else {
			bipedRightArm.addRotateAngleX(-1.45F);
			bipedLeftArm.addRotateAngleZ(-0.65F);
			bipedLeftArm.addRotateAngleY(-0.1F);
			bipedLeftLeg.addRotateAngleX(0.15F);
		}
	}
	
	@Override
	protected void applySwingAnimation(float pTicks) {
		float swingR = mh_sin(mh_sqrt_float(onGrounds[0]) * 3.1415927F * 2F);
		float swingL = mh_sin(mh_sqrt_float(onGrounds[1]) * 3.1415927F * 2F);
		// Difference of the two swing curves. It is zero when both arms are at the same swing
		// progress.
		float y = (swingR - swingL) * 0.2F;

		if(onGrounds[0] > 0F) {
			// This gives eased = 1 - (1 - p)^4, which rises fast early in the swing. For example, p
			// 0.5 gives eased 0.9375 and lift = sin(0.9375π) ≈ 0.195.
			float eased = 1F - onGrounds[0];
			eased = eased * eased;
			eased = eased * eased;
			eased = 1F - eased;
			float lift = mh_sin(eased * 3.1415927F);
			// pitchLift scales with how far the head pitch is from 0.7. At a head pitch of exactly
			// 0.7 it is zero.
			float pitchLift = mh_sin(onGrounds[0] * 3.1415927F) * -(bipedHead.rotateAngleX - 0.7F) * 0.75F;
			gearArmR.addRotateAngleX(-lift * 1.2F - pitchLift);
			gearArmR.addRotateAngleY(y * 2F);
			// Z is set, not added, here: -0.4 * sin(p * pi) peaks at mid-swing and clears the sway
			// from the idle branch.
			gearArmR.setRotateAngleZ(mh_sin(onGrounds[0] * 3.141593F) * -0.4F);
		} else {
			// A resting arm counter-rotates by the other arm's swing: -y on the right and +y on
			// the left.
			gearArmR.addRotateAngleX(-y);
		}

		if(onGrounds[1] > 0F) {
			float eased = 1F - onGrounds[1];
			eased = eased * eased;
			eased = eased * eased;
			eased = 1F - eased;
			float lift = mh_sin(eased * 3.1415927F);
			float pitchLift = mh_sin(onGrounds[1] * 3.1415927F) * -(bipedHead.rotateAngleX - 0.7F) * 0.75F;
			gearArmL.addRotateAngleX(-(lift * 1.2F + pitchLift));
			gearArmL.addRotateAngleY(y * 2F);
			gearArmL.setRotateAngleZ(mh_sin(onGrounds[1] * 3.141593F) * 0.4F);
		} else {
			gearArmL.addRotateAngleX(y);
		}

		// Same as y != 0. The order pose is added only while the two arms' swings differ.
		if(y * y > 0F) {
			applyOrderAnimation();
		}
	}

	@Override
	protected void applyAimAnimation(float pTicks) {
		// dominantArm picks which arm's swing progress drives both gear arms.
		float lonGround = onGrounds[dominantArm];
		float arc = mh_sin(lonGround * 3.141593F);
		float easedArc = mh_sin((1F - (1F - lonGround) * (1F - lonGround)) * 3.1415927F);

		// When lonGround is 0, arc and easedArc are both 0. That gives armPitch 1.470796 and armYaw
		// 0.1.
		float armPitch = arc * 1.2F - easedArc * 0.4F + 1.470796F;
		float armYaw = 0.1F - arc * 0.6F;

		// Added to resetPose's z of -1, which moves both arm pivots to z 1 while aiming.
		gearArmL.addRotationPointZ(2F);
		gearArmR.addRotationPointZ(2F);

		// Both arms follow the head's pitch and yaw. armYaw is subtracted on the right and added
		// on the left. Example: head yaw 0 with armYaw 0.1 gives -0.1 and +0.1.
		gearArmR.setRotateAngle(bipedHead.rotateAngleX - armPitch, bipedHead.rotateAngleY - armYaw, 0F);
		gearArmL.setRotateAngle(bipedHead.rotateAngleX - armPitch, bipedHead.rotateAngleY + armYaw, 0F);

		applyOrderAnimation();
	}

	@Override
	protected void resetPose(float pTicks, float pHeadYaw, float pHeadPitch) {
		super.resetPose(pTicks, pHeadYaw, pHeadPitch);

		// Fixed torso height. The hip bob is added onto it later in animate.
		bipedTorso.setRotationPointY(-2.5F);

		gearFrame.setRotateAngle(0F, 0F, 0F);

		// Gear arms float 10 units to each side of the frame with zeroed angles. Every frame
		// restarts from these values.
		gearArmL.setRotationPoint(10F, 1F, -1F).setRotateAngle(0F, 0F, 0F);
		gearArmR.setRotationPoint(-10F, 1F, -1F).setRotateAngle(0F, 0F, 0F);

		gearForearmL.setRotationPoint(0F, 1F, 0F).setRotateAngle(0F, 0F, 0F);
		gearForearmR.setRotationPoint(0F, 1F, 0F).setRotateAngle(0F, 0F, 0F);

		// Hands rest tilted 0.4 rad outward, mirrored in sign between the sides.
		gearHandL.setRotationPoint(0.5F, 11F, 0F).setRotateAngle(0F, 0F, 0.4F);
		gearHandR.setRotationPoint(-0.5F, 11F, 0F).setRotateAngle(0F, 0F, -0.4F);

		gearShoulderL.setRotationPoint(-2F, -1.5F, 0F).setRotateAngle(0F, 0F, -0.4F);
		gearShoulderR.setRotationPoint(2F, -1.5F, 0F).setRotateAngle(0F, 0F, 0.4F);
	}

	@Override
	public void setDefaultPause(float limbSwing, float limbSwingAmount, float pTicksExisted, float pHeadYaw, float pHeadPitch, float pScale,
			MMM_IModelCaps pEntityCaps) {
		// Only restores the rest pose, with no walk, bob or other layers on top.
		resetPose(pTicksExisted, pHeadYaw, pHeadPitch);
	}

}
