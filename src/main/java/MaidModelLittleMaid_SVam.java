/*
 * Builds and animates a maid model with two-segment ears, side tails, pigtails, a back ponytail,
 * small head wings and jointed back wings, all hung as child parts of the inherited head and body.
 * initModel lays out the boxes and keeps the movable parts in fields. animate turns them each
 * frame from tick, limb and entity-state input. render then adds a wing membrane drawn directly
 * with GL11 from each wing joint's matrix, read after super.render has run. In every paired array,
 * index 0 is the right side and index 1 the left.
 */
import org.lwjgl.opengl.GL11;

public class MaidModelLittleMaid_SVam extends MaidModelHiFMBase {

	/**
	 * Resting Z tilt in radians that setHairRotation adds to pigtails[0] and subtracts from
	 * pigtails[1]; its negative is also the lower bound of the pigtail clamp there.
	 */
	public static final float PigtailDefaultAngle = 0.2094395F;

	protected MMM_ModelRenderer[] ears;
	protected MMM_ModelRenderer[] headWings;
	/**
	 * Per side: [0] is the joint on the body, [1] the forearm under it, and [2] and [3] two
	 * fingers that both hang from the forearm; renderMembrane reads all four matrices.
	 */
	protected MMM_ModelRenderer[][] wings;
	protected MMM_ModelRenderer whitebrim;
	protected MMM_ModelRenderer[] sidetails;
	protected MMM_ModelRenderer[] pigtails;
	protected MMM_ModelRenderer backPonytail;
	protected MMM_ModelRenderer backTail;

	public MaidModelLittleMaid_SVam() {
	}

	public MaidModelLittleMaid_SVam(float psize) {
		super(psize);
	}

	public MaidModelLittleMaid_SVam(float psize, float pyoffset, int pTextureWidth, int pTextureHeight) {
		super(psize, pyoffset, pTextureWidth, pTextureHeight);
	}

	@Override
	public void initModel(float psize, float pyoffset) {
		createMainFrame(pyoffset);

		bipedHead.setTextureOffset(0, 0).addBox(-4F, -8F, -4F, 8, 8, 8, psize + 0.0F);
		bipedHead.setTextureOffset(32, 0).addBox(-4F, -8F, -4F, 8, 16, 8, psize + 0.3F);

		bipedBody.setTextureOffset(6, 16).addBox(-3F, 0F, -2F, 6, 7, 4, psize);

		bipedRightArm.setTextureOffset(0, 25).addBox(-2F, -1F, -1F, 2, 8, 2, psize + 0.0F);
		bipedRightArm.setTextureOffset(0, 60).addBox(-2F, 3.5F, -1F, 2, 2, 2, psize + 0.125F);
		bipedRightArm.setTextureOffset(0, 56).addBox(-2F, -1F, -1F, 2, 2, 2, psize + 0.2F);

		bipedLeftArm.setTextureOffset(24, 25).addBox(0F, -1F, -1F, 2, 8, 2, psize + 0.0F);
		bipedLeftArm.setTextureOffset(8, 60).addBox(0F, 3.5F, -1F, 2, 2, 2, psize + 0.125F);
		bipedLeftArm.setTextureOffset(8, 56).addBox(0F, -1F, -1F, 2, 2, 2, psize + 0.2F);

		bipedRightLeg.setTextureOffset(0, 43).addBox(-2F, 0F, -2F, 3, 9, 4, psize);
		bipedLeftLeg.setTextureOffset(14, 43).addBox(-1F, 0F, -2F, 3, 9, 4, psize);

		Skirt.setTextureOffset(0, 27).addBox(-4F, -2F, -4F, 8, 8, 8, psize);

		whitebrim = createChild(bipedHead);
		whitebrim.setTextureOffset(42, 24).addPlate(-4F, -9.7F, -3.61F, 8, 2, 16, psize);
		addFacePlates(-4F, -5F, -4.01F, psize);
		addCheekPlate(3, 1.5F, -1.6F, -4.31F, psize, 30, 24);

		// 角
		addEar(psize);

		// 髪
		addHair(psize);

		addWings(psize);
	}

	/**
	 * Each ear is a base segment on the head plus a second segment placed 3.15 units outward and
	 * tilted 20 degrees about Z. sign flips both, so the right ear (sign -1) tilts +20 and the
	 * left -20. Only the base is stored, so animate swings both segments together.
	 */
	private void addEar(float psize) {
		ears = new MMM_ModelRenderer[2];
		for (int i = 0; i < 2; i++) {
			boolean right = i == 0;
			float sign = (right ? -1F : 1F);
			MMM_ModelRenderer ear = createChild(bipedHead);
			MMM_ModelRenderer e2 = createChild(ear);
			ears[i] = ear;
			ear.setRotationPoint(sign * 2.9F, -2.5F, -2.4F);
			ear.setTextureOffset(right ? 0 : 24, 16).addBox((right ? -3.1F : 0.1F), -1.1F, -0.1F, 3, 1, 1, psize + 0.05F);
			e2.setRotationPoint(sign * 3.15F, 0F, 0F);
			e2.setRotateAngleDegZ(sign * -20F);
			e2.setTextureOffset(right ? 0 : 24, 18).addBox((right ? 0F : -3F), -1.05F, -0.06F, 3, 1, 1, psize);
		}
	}

	/**
	 * Side tails, pigtails, backPonytail and backTail are separate children of the head so
	 * setHairRotation can tilt them. The ties and knots beside them are fixed boxes on the head
	 * itself and never move relative to it.
	 */
	private void addHair(float psize) {
		sidetails = new MMM_ModelRenderer[2];
		pigtails = new MMM_ModelRenderer[2];
		for (int i = 0; i < 2; i++) {
			boolean right = i == 0;
			float sign = (right ? -1F : 1F);
			MMM_ModelRenderer sidetail = createChild(bipedHead);
			sidetails[i] = sidetail;
			sidetail.setRotationPoint(sign * 4.5F, -6.7F, 1.8F);
			sidetail.setTextureOffset(right ? 32 : 52, 29).addBox((right ? -2F : 0F), 0F, -1F, 2, 17, 2, psize);
			bipedHead.setTextureOffset(right ? 32 : 48, 24).addBox((right ? -8.5F : 4.5F), -9.5F, 0.8F, 4, 3, 2, psize - 0.2F);
			bipedHead.setTextureOffset(right ? 28 : 50, 48).addBox((right ? -6F : 4F), -7.4F, 0.3F, 2, 3, 3, psize);
			MMM_ModelRenderer pigtail = createChild(bipedHead);
			pigtails[i] = pigtail;
			pigtail.setRotationPoint(sign * 4F, -1.4F, 2F);
			pigtail.setTextureOffset(60, right ? 26 : 34).addBox((right ? -1F : 0F), 0F, 0F, 1, 5, 1, psize - 0.05F);
			bipedHead.setTextureOffset(60, right ? 24 : 32).addBox(sign * 4.2F, -1.4F, 2F, 0, 1, 1, psize + 0.2F);
		}
		bipedHead.setTextureOffset(35, 48).addPlate(-5F, -7.4F, 0.3F, 3, 3, 17, psize);
		bipedHead.setTextureOffset(50, 48).addPlate(5F, -7.4F, 0.3F, 3, 3, 21, psize);
		backPonytail = createChild(bipedHead);
		backPonytail.setRotationPoint(0F, -7F, 4.3F);
		backPonytail.setTextureOffset(40, 29).addBox(-1.5F, 0F, 0F, 3, 16, 3, psize - 0.2F);
		bipedHead.setTextureOffset(38, 48).addBox(-2F, -7.4F, 3.9F, 4, 4, 2, psize - 0.1F);
		bipedHead.setTextureOffset(44, 58).addBox(-1.5F, -9.2F, 4.3F, 3, 3, 3, psize - 0.2F);
		backTail = createChild(bipedHead);
		backTail.setRotationPoint(0F, -0.5F, 3F);
		backTail.setTextureOffset(56, 54).addBox(-1F, 0F, -1F, 2, 8, 2, psize);
	}

	/**
	 * Head wings are shrunk by setScale and built with addVoxelizedPlate. Each back wing is a
	 * four-part chain with rotate priority 4 on every joint, and the left copy is mirrored.
	 */
	private void addWings(float psize) {
		wings = new MMM_ModelRenderer[2][4];
		headWings = new MMM_ModelRenderer[2];
		for (int i = 0; i < 2; i++) {
			boolean right = (i == 0);
			float sign = (right ? -1F : 1F);

			// 角
			MMM_ModelRenderer hwing = createChild(bipedHead);
			headWings[i] = hwing;
			hwing.setRotationPoint(sign * 4F, -6F, -2.8F).setRotateAngleZ(-sign * 0.35F);
			hwing.setScale(0.6F, 0.6F, 0.4F);
			addVoxelizedPlate(hwing, (right ? -6F : 0F), -2F, 0F, 6, 4, (right ? 0 : 26), 20);

			MMM_ModelRenderer wing = createChild(bipedBody);
			wings[i][0] = wing;
			wing.setRotatePriority(4);
			wing.setRotationPoint(sign * 2F, 3.4F, 1F);
			wing.setMirror(!right);
			wing.setTextureOffset(16, 56).addBox((right ? -4F : 0F), 0F, 0F, 4, 1, 1);
			MMM_ModelRenderer forearm = createChild(wing);
			wings[i][1] = forearm;
			forearm.setRotationPoint(sign * 4F, 1F, 0F);
			forearm.setRotatePriority(4);
			forearm.setMirror(!right);
			forearm.setTextureOffset(26, 56).addBox((right ? -5F : 0F), -1F, 0F, 5, 1, 1, 0.01F);
			forearm.setTextureOffset(32, 58).addBox((right ? -6f : 4F), -1F, 0F, 2, 1, 1, -0.2F);
			MMM_ModelRenderer mfinger = createChild(forearm);
			wings[i][2] = mfinger;
			mfinger.setRotationPoint(sign * 4.5F, -0.5F, 0F);
			mfinger.setRotatePriority(4);
			mfinger.setMirror(!right);
			mfinger.setTextureOffset(28, 54).addBox((right ? -7F : 0F), 0F, 0F, 7, 1, 1);
			// The pinky hangs from the forearm, not from the middle finger, so both fingers pivot
			// independently from the same joint.
			MMM_ModelRenderer pinky = createChild(forearm);
			wings[i][3] = pinky;
			pinky.setScaleX(1.05F);
			pinky.setRotationPoint(sign * 3.5F, 0F, 0F);
			pinky.setRotatePriority(4);
			pinky.setMirror(!right);
			pinky.setTextureOffset(44, 54).addBox((right ? -5.8F : -0.2F), -0.5F, 0F, 6, 1, 1, -0.01F);
		}
	}

	@Override
	public void render(MMM_IModelCaps pEntityCaps, float pLimbSwing, float pLimbYaw, float ticksExisted, float pheadYaw, float pheadPitch, float pScale, boolean pIsRender) {
		super.render(pEntityCaps, pLimbSwing, pLimbYaw, ticksExisted, pheadYaw, pheadPitch, pScale, pIsRender);
		// 背中の羽の膜は、描画時のみ処理する
		if (pIsRender) {
			renderMembrane(pScale);
		}
	}

	/**
	 * One membrane corner: a fixed point in a wing part's local space plus texture coordinates.
	 * Its position and normal arrays are rewritten each frame by transform or compute, then sent
	 * by glVertex.
	 */
	private static class Vertex {

		private final float ox;
		private final float oy;
		private final float oz;
		private final float u;
		private final float v;
		private final float[] position = { 0F, 0F, 0F };
		private final float[] normal = { 0F, 0F, 1F };

		public Vertex(float x, float y, float z, int texX, int texY) {
			ox = x;
			oy = y;
			oz = z;
			// Texture coordinates assume a 64 by 64 texture; e.g. texX 16 gives u 0.25.
			u = texX / 64F;
			v = texY / 64F;
		}

		public void glVertex(float uoffset) {
			GL11.glTexCoord2f(u + uoffset, v);
			GL11.glNormal3f(normal[0], normal[1], normal[2]);
			GL11.glVertex3f(position[0], position[1], position[2]);
		}

		/**
		 * mat is read as a column-major 4x4 matrix, so output axis i uses mat[i], mat[i+4],
		 * mat[i+8] and the translation mat[i+12].
		 */
		public void transform(float xsign, float scale, float[] mat) {
			for (int i = 0; i < 3; ++i) {
				transform(i, xsign, scale, mat[i], mat[i + 4], mat[i + 8], mat[i + 12]);
			}
		}

		/**
		 * Places this vertex at the midpoint of v1 and v2, pushed 20% further away from v3, and
		 * averages their normals. E.g. v1 (0,0,0), v2 (2,0,0) and v3 (1,1,0) give midpoint (1,0,0)
		 * and position (1,-0.2,0). All three inputs must already be transformed this frame.
		 */
		public void compute(Vertex v1, Vertex v2, Vertex v3) {
			for (int i = 0; i < position.length; ++i) {
				float p = (v1.position[i] + v2.position[i]) * 0.5F;
				float dp = p - v3.position[i];
				position[i] = p + dp * 0.2F;
				normal[i] = (v1.normal[i] + v2.normal[i]) * 0.5F;
			}
		}

		private void transform(int index, float xsign, float s, float rx, float ry, float rz, float t) {
			// Local x is multiplied by xsign to mirror the left wing, and scale applies to the
			// local point but not to the translation t. The normal becomes the matrix's local-Z
			// column, not normalized.
			position[index] = s * (xsign * ox * rx + oy * ry + oz * rz) + t;
			normal[index] = rz;
		}
	}

	/**
	 * Static, so every instance shares these positions. Strip order 0 to 5 gives four triangles.
	 * Vertices 0 and 1 share an origin but go through different joints, and vertex 2 is never
	 * transformed, only derived by compute.
	 */
	private static final Vertex[] wingVertices = {
		new Vertex(0F, 0F, 0.6F, 16, 58),
		new Vertex(0F, 0F, 0.6F, 20, 58),
		new Vertex(0F, 0F, 0.6F, 18, 62),
		new Vertex(4.3F, 0F, 0.6F, 24, 58),
		new Vertex(6F, 0F, 0.6F, 20, 64),
		new Vertex(7F, 0F, 0.6F, 24, 64)
	};
	/**
	 * One scratch array reused by storeMatrix, so each call overwrites the previous result.
	 */
	private static final float[] matrix = new float[16];

	private static float[] storeMatrix(MMM_ModelRenderer renderer) {
		// Reading through a read-only duplicate copies 16 floats without moving the renderer's own
		// buffer position.
		renderer.matrix.asReadOnlyBuffer().get(matrix);
		return matrix;
	}

	private void renderMembrane(float scale) {
		// Used as cullFace[i ^ k]: the right wing culls back then front, the left wing front then
		// back, because the left wing's mirrored x reverses triangle winding. The second pass also
		// shifts u by 8 pixels, so the two faces show different texture areas.
		int[] cullFace = { GL11.GL_BACK, GL11.GL_FRONT };
		GL11.glPushAttrib(GL11.GL_ENABLE_BIT | GL11.GL_POLYGON_BIT);
		GL11.glPushMatrix();
		// The vertices already carry the joints' matrices, so the modelview is reset to identity
		// and they are drawn as computed; the pushes restore the caller's matrix, culling and cull
		// face afterwards.
		GL11.glLoadIdentity();
		GL11.glEnable(GL11.GL_CULL_FACE);
		for (int i = 0; i < 2; ++i) {
			MMM_ModelRenderer[] wing = wings[i];
			float sign = (i == 0 ? -1F : 1F);
			wingVertices[0].transform(sign, scale, storeMatrix(wing[0]));
			wingVertices[1].transform(sign, scale, storeMatrix(wing[1]));
			// Reuses the forearm matrix still held in the shared array from the previous line, so
			// this call must stay directly after storeMatrix(wing[1]).
			wingVertices[3].transform(sign, scale, matrix);
			wingVertices[4].transform(sign, scale, storeMatrix(wing[3]));
			wingVertices[5].transform(sign, scale, storeMatrix(wing[2]));
			// Runs last because it needs the transformed positions of vertices 0, 4 and 3.
			wingVertices[2].compute(wingVertices[0], wingVertices[4], wingVertices[3]);
			for (int k = 0; k < 2; ++k) {
				float u = k * 8 / 64F;
				GL11.glCullFace(cullFace[i ^ k]);
				GL11.glBegin(GL11.GL_TRIANGLE_STRIP);
				for (Vertex v : wingVertices) {
					v.glVertex(u);
				}
				GL11.glEnd();
			}
		}
		GL11.glPopMatrix();
		GL11.glPopAttrib();
	}

	@Override
	protected void animate(float pLimbSwing, float pLimbYaw, float pTicks, float pHeadYaw, float pHeadPitch) {
		// 表情設定
		super.applyFaceAnimation(pTicks);

		// 角
		float earAngleZ = 0.13962634F *
			(mh_sin(pTicks * 0.12F) + mh_sin(pTicks * 0.17F) + mh_sin(pTicks * 0.27F) - 2F > 0F ? 2F : 1F);
		// The three sines have different periods, and their sum can exceed 2 only while all three
		// are positive, so the ears mostly sit at the base angle and briefly double it. The right
		// ear gets the negative angle.
		ears[0].setRotateAngleZ(-earAngleZ);
		ears[1].setRotateAngleZ(earAngleZ);

		setHairRotation(pLimbSwing, pLimbYaw);
		setWingRotation(pLimbSwing, pLimbYaw, pTicks);
	}

	/**
	 * Head wings yaw only while begging, between -0.05 and 0.25 radians; otherwise they rest at 0.
	 */
	private void setWingRotation(float pLimbSwing, float pLimbYaw, float pTicks) {
		// 角
		float headWingAngle = 0F;
		if (stateBeg()) {
			headWingAngle = 0.1F + mh_sin(pTicks * 0.78F) * 0.15F;
		}
		headWings[0].setRotateAngleY(-headWingAngle);
		headWings[1].setRotateAngleY(headWingAngle);

		// 背中の羽
		float rx = mh_sin(pTicks * 0.05F) * 0.05F;
		float rz = mh_cos(pTicks * 0.09F) * 0.06F;
		// my is the walking flap, scaled by limb yaw so it fades to 0 when standing still; rx and
		// rz add a slow idle sway.
		float my = (pLimbYaw * 0.1F) * mh_cos(pLimbSwing * 0.6662F);
		float ry = 0.455F;
		float z0 = -0.1754F;
		float z1 = 1.0472F;
		float z2 = -1.31F;
		float z3 = -2.35F;
		// Waiting, riding or caps value 262 folds the wings into a fixed pose with no flapping.
		// Otherwise t drives a flap whose sine bends the outer joints and whose cosine adds to the
		// yaw.
		if (stateWait() || stateRiding() || MMM_ModelCapsHelper.getCapsValueBoolean(entityCaps, 262)) {
			z0 -= 0.3F;
			z1 = 1.574F;
			z2 -= 0.6F;
			z3 -= 0.4F;
		} else {
			float t = pTicks * 0.2F;
			// Working shifts the pose and makes the flap 1.2 times faster.
			if (stateWorking()) {
				z0 -= 0.085F;
				z1 += 0.2F;
				z2 += 0.1F;
				z3 += 0.08F;
				t *= 1.2F;
			}
			float s = mh_sin(t) * 0.12F;
			my += mh_cos(t) * 0.18F;
			z1 -= s * 0.7F;
			z2 += s;
			z3 += s;
		}
		// Sneaking is added on top of whichever pose was chosen above.
		if (stateSneak()) {
			z0 += 0.25F;
			z1 -= 0.3F;
			z2 += 0.2F;
			z3 += 0.1F;
		}
		// The first array entry gets positive angles and the second the same values negated,
		// mirroring the pair. The forearm takes only 80% of rz.
		float sign = 1F;
		for (MMM_ModelRenderer[] w : wings) {
			float y = sign * my;
			w[0].setRotateAngle(rx, sign * (ry + my), sign * (z0 + rz));
			w[1].setRotateAngle(0F, y, sign * (z1 + rz * 0.8F));
			w[2].setRotateAngle(0F, y, sign * (z2 + rz));
			w[3].setRotateAngle(0F, y, sign * (z3 + rz));
			sign = -1F;
		}
	}

	private void setHairRotation(float pLimbSwing, float pLimbYaw) {
		// tailSwing runs from 0 to 0.45 times limb yaw over the walk cycle. tailAngleX counters
		// head pitch, more strongly when wet (0.8 against 0.65).
		float tailSwing = (0.5F * mh_cos(pLimbSwing * 0.6662F) + 0.5F) * 0.45F * pLimbYaw;
		float tailAngleX = -bipedHead.getRotateAngleX() * (MMM_ModelCapsHelper.getCapsValueBoolean(entityCaps, CapsWet) ? 0.8F : 0.65F);
		tailAngleX += tailSwing;
		// The back pieces never rotate below 0, and backTail sits 0.2 further out.
		float backAngleX = Math.max(0F, tailAngleX);
		backPonytail.setRotateAngleX(backAngleX);
		backTail.setRotateAngleX(backAngleX + 0.2F);

		float sideTailAngleZ = -bipedHead.getRotateAngleZ() * 0.675F;
		float braidAngleZ = 0.4F * sideTailAngleZ;
		// i picks the side that gets only 75% of the roll and the pigtail clamp. E.g. head roll
		// 0.4 gives sideTailAngleZ -0.27 and braid -0.108, so i is 0: sidetails Z become -0.2025
		// and -0.27, and the pigtails end at 0.1014 and -0.3174.
		int i = (sideTailAngleZ < 0F ? 0 : 1);
		sidetails[i].setRotateAngle(tailAngleX, 0F, sideTailAngleZ * 0.75F);
		sidetails[1 - i].setRotateAngle(tailAngleX, 0F, sideTailAngleZ);
		// The clamp only takes effect when i is 0, where braidAngleZ is negative, so pigtails[0]
		// ends at or above zero once its offset is added.
		pigtails[i].setRotateAngle(tailAngleX * 0.3F, 0F, Math.max(braidAngleZ, -PigtailDefaultAngle));
		pigtails[1 - i].setRotateAngle(tailAngleX * 0.3F, 0F, braidAngleZ);
		pigtails[0].addRotateAngleZ(PigtailDefaultAngle);
		pigtails[1].addRotateAngleZ(-PigtailDefaultAngle);
	}
}
