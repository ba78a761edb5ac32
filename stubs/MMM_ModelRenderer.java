import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

/**
 * Stand-in for the host's model library, which can't be had here: one part of a model, with the
 * members the models call. Its boxes and plates are built once into a display list and drawn with
 * LWJGL 2. Not part of the pack.
 */
public class MMM_ModelRenderer {

	/** Rotation orders by setRotatePriority: the first letter turns the vertices first. */
	private static final String[] RotateOrders = {"XYZ", "XZY", "YXZ", "YZX", "ZXY", "ZYX"};
	private static final float RadToDeg = 180F / (float)Math.PI;

	public float textureWidth;
	public float textureHeight;
	public float rotationPointX;
	public float rotationPointY;
	public float rotationPointZ;
	public float rotateAngleX;
	public float rotateAngleY;
	public float rotateAngleZ;
	public float scaleX = 1F;
	public float scaleY = 1F;
	public float scaleZ = 1F;
	/** Whether this part draws its own boxes and plates. */
	public boolean isRendering = true;
	public List<MMM_ModelRenderer> childModels;
	public int displayList;
	/** The modelview matrix of the last render pass, column-major. */
	public final FloatBuffer matrix = BufferUtils.createFloatBuffer(16);

	/** Each face: four corners of x, y, z, u, v, then the normal. */
	private final List<float[]> faces = new ArrayList<float[]>();
	private boolean compiled;
	private boolean visible = true;
	private boolean mirror;
	private int rotatePriority;
	private int textureOffsetX;
	private int textureOffsetY;

	public MMM_ModelRenderer(MMM_ModelBase pModelBase) {
		textureWidth = pModelBase.textureWidth;
		textureHeight = pModelBase.textureHeight;
	}

	public MMM_ModelRenderer(MMM_ModelBase pModelBase, String pName) {
		this(pModelBase);
	}

	public MMM_ModelRenderer(MMM_ModelBase pModelBase, int pTextureOffsetX, int pTextureOffsetY) {
		this(pModelBase);
		setTextureOffset(pTextureOffsetX, pTextureOffsetY);
	}

	public MMM_ModelRenderer(MMM_ModelBase pModelBase, int pTextureOffsetX, int pTextureOffsetY, float pX, float pY, float pZ) {
		this(pModelBase, pTextureOffsetX, pTextureOffsetY);
		setRotationPoint(pX, pY, pZ);
	}

	public MMM_ModelRenderer(MMM_ModelBase pModelBase, float pX, float pY, float pZ) {
		this(pModelBase);
		setRotationPoint(pX, pY, pZ);
	}

	public MMM_ModelRenderer setTextureOffset(int pU, int pV) {
		textureOffsetX = pU;
		textureOffsetY = pV;
		return this;
	}

	public void setMirror(boolean pMirror) {
		mirror = pMirror;
	}

	public MMM_ModelRenderer addBox(float pX, float pY, float pZ, int pWidth, int pHeight, int pDepth) {
		return addBox(pX, pY, pZ, pWidth, pHeight, pDepth, 0F);
	}

	/**
	 * The usual box layout from the texture offset: top and bottom, then the four sides; a mirror
	 * swaps the X sides and flips every face. The size grows the box on every side.
	 */
	public MMM_ModelRenderer addBox(float pX, float pY, float pZ, int pWidth, int pHeight, int pDepth, float pSize) {
		float x0 = pX - pSize, y0 = pY - pSize, z0 = pZ - pSize;
		float x1 = pX + pWidth + pSize, y1 = pY + pHeight + pSize, z1 = pZ + pDepth + pSize;
		int u = textureOffsetX, v = textureOffsetY, w = pWidth, d = pDepth;
		addFace(18, x0, x1, z0, z1, y0, u + d, v, w, d);
		addFace(22, x0, x1, z0, z1, y1, u + d + w, v, w, d);
		addFace(17, z0, z1, y0, y1, x0, mirror ? u + d + w : u, v + d, d, pHeight);
		addFace(21, z0, z1, y0, y1, x1, mirror ? u : u + d + w, v + d, d, pHeight);
		addFace(16, x0, x1, y0, y1, z0, u + d, v + d, w, pHeight);
		addFace(20, x0, x1, y0, y1, z1, u + 2 * d + w, v + d, w, pHeight);
		return this;
	}

	public MMM_ModelRenderer addPlate(float pX, float pY, float pZ, int pWidth, int pHeight, int pFacing) {
		return addPlate(pX, pY, pZ, pWidth, pHeight, pFacing, 0F);
	}

	/**
	 * One w×h rectangle of the texture from the offset, as one face of a box grown by the size.
	 * Facing 16 and 20 lie in the XY plane at z, facing -Z and +Z; 17 and 21 in the YZ plane at x,
	 * facing -X and +X, w along Z; 18 and 22 in the XZ plane at y, facing -Y and +Y, h along Z.
	 */
	public MMM_ModelRenderer addPlate(float pX, float pY, float pZ, int pWidth, int pHeight, int pFacing, float pSize) {
		float[] p = {pX, pY, pZ};
		int axis = pFacing & 3;
		float a = p[axis == 1 ? 2 : 0];
		float b = p[axis == 2 ? 2 : 1];
		float c = p[(axis + 2) % 3] + (pFacing >= 20 ? pSize : -pSize);
		addFace(pFacing, a - pSize, a + pWidth + pSize, b - pSize, b + pHeight + pSize, c, textureOffsetX, textureOffsetY, pWidth, pHeight);
		return this;
	}

	/**
	 * The rectangle a0..a1 by b0..b1 on the plane at c, on the axes the facing picks, wound
	 * counterclockwise as seen from the side it faces.
	 */
	private void addFace(int pFacing, float a0, float a1, float b0, float b1, float c, int tu, int tv, int tw, int th) {
		int axis = pFacing & 3;
		int ai = axis == 1 ? 2 : 0, bi = axis == 2 ? 2 : 1, ci = (axis + 2) % 3;
		float u0 = tu / textureWidth, u1 = (tu + tw) / textureWidth;
		float v0 = tv / textureHeight, v1 = (tv + th) / textureHeight;
		// Seen from outside, the texture reads from the maid's right to her left.
		if ((pFacing == 17 || pFacing == 20) != mirror) {
			float t = u0;
			u0 = u1;
			u1 = t;
		}
		float[][] corners = {{a0, b0, u0, v0}, {a1, b0, u1, v0}, {a1, b1, u1, v1}, {a0, b1, u0, v1}};
		boolean reverse = (axis == 0) == (pFacing < 20);
		float[] face = new float[23];
		for (int k = 0; k < 4; k++) {
			float[] corner = corners[reverse ? (4 - k) % 4 : k];
			face[k * 5 + ai] = corner[0];
			face[k * 5 + bi] = corner[1];
			face[k * 5 + ci] = c;
			face[k * 5 + 3] = corner[2];
			face[k * 5 + 4] = corner[3];
		}
		face[20 + ci] = pFacing >= 20 ? 1F : -1F;
		faces.add(face);
		compiled = false;
	}

	public void clearCubeList() {
		faces.clear();
		compiled = false;
	}

	public void addChild(MMM_ModelRenderer pChild) {
		if (childModels == null) {
			childModels = new ArrayList<MMM_ModelRenderer>();
		}
		childModels.add(pChild);
	}

	public MMM_ModelRenderer setRotationPoint(float pX, float pY, float pZ) {
		rotationPointX = pX;
		rotationPointY = pY;
		rotationPointZ = pZ;
		return this;
	}

	public void setRotationPointX(float pX) {
		rotationPointX = pX;
	}

	public void setRotationPointY(float pY) {
		rotationPointY = pY;
	}

	public void addRotationPointX(float pX) {
		rotationPointX += pX;
	}

	public void addRotationPointY(float pY) {
		rotationPointY += pY;
	}

	public void addRotationPointZ(float pZ) {
		rotationPointZ += pZ;
	}

	public float getRotationPointX() {
		return rotationPointX;
	}

	public MMM_ModelRenderer setRotateAngle(float pX, float pY, float pZ) {
		rotateAngleX = pX;
		rotateAngleY = pY;
		rotateAngleZ = pZ;
		return this;
	}

	public MMM_ModelRenderer setRotateAngleX(float pX) {
		rotateAngleX = pX;
		return this;
	}

	public MMM_ModelRenderer setRotateAngleY(float pY) {
		rotateAngleY = pY;
		return this;
	}

	public MMM_ModelRenderer setRotateAngleZ(float pZ) {
		rotateAngleZ = pZ;
		return this;
	}

	public MMM_ModelRenderer setRotateAngleDeg(float pX, float pY, float pZ) {
		return setRotateAngle(pX / RadToDeg, pY / RadToDeg, pZ / RadToDeg);
	}

	public MMM_ModelRenderer setRotateAngleDegX(float pX) {
		return setRotateAngleX(pX / RadToDeg);
	}

	public MMM_ModelRenderer setRotateAngleDegY(float pY) {
		return setRotateAngleY(pY / RadToDeg);
	}

	public MMM_ModelRenderer setRotateAngleDegZ(float pZ) {
		return setRotateAngleZ(pZ / RadToDeg);
	}

	public void addRotateAngleX(float pX) {
		rotateAngleX += pX;
	}

	public void addRotateAngleY(float pY) {
		rotateAngleY += pY;
	}

	public void addRotateAngleZ(float pZ) {
		rotateAngleZ += pZ;
	}

	public void addRotateAngleDegX(float pX) {
		rotateAngleX += pX / RadToDeg;
	}

	public float getRotateAngleX() {
		return rotateAngleX;
	}

	public float getRotateAngleY() {
		return rotateAngleY;
	}

	public float getRotateAngleZ() {
		return rotateAngleZ;
	}

	public MMM_ModelRenderer setRotatePriority(int pPriority) {
		rotatePriority = pPriority;
		return this;
	}

	public MMM_ModelRenderer setScale(float pX, float pY, float pZ) {
		scaleX = pX;
		scaleY = pY;
		scaleZ = pZ;
		return this;
	}

	public void setScaleX(float pX) {
		scaleX = pX;
	}

	public void setScaleY(float pY) {
		scaleY = pY;
	}

	public void setVisible(boolean pVisible) {
		visible = pVisible;
	}

	/**
	 * Moves to the rotation point, turns in the order of the rotate priority and renders the
	 * object. A hidden part skips itself and its children.
	 */
	public void render(float pScale, boolean pRendering) {
		if (!visible) {
			return;
		}
		if (pRendering && !compiled) {
			compileDisplayList(pScale);
		}
		GL11.glPushMatrix();
		GL11.glTranslatef(rotationPointX * pScale, rotationPointY * pScale, rotationPointZ * pScale);
		String order = RotateOrders[rotatePriority];
		for (int i = 2; i >= 0; i--) {
			char axis = order.charAt(i);
			float angle = axis == 'X' ? rotateAngleX : axis == 'Y' ? rotateAngleY : rotateAngleZ;
			GL11.glRotatef(angle * RadToDeg, axis == 'X' ? 1F : 0F, axis == 'Y' ? 1F : 0F, axis == 'Z' ? 1F : 0F);
		}
		renderObject(pScale, pRendering);
		GL11.glPopMatrix();
	}

	/**
	 * Keeps the modelview matrix, draws its own boxes at its scale while rendering, then renders
	 * the children, which the scale doesn't reach.
	 */
	protected void renderObject(float pScale, boolean pRendering) {
		GL11.glGetFloat(GL11.GL_MODELVIEW_MATRIX, matrix);
		if (pRendering && isRendering) {
			GL11.glPushMatrix();
			GL11.glScalef(scaleX, scaleY, scaleZ);
			GL11.glCallList(displayList);
			GL11.glPopMatrix();
		}
		if (childModels != null) {
			for (MMM_ModelRenderer child : childModels) {
				child.render(pScale, pRendering);
			}
		}
	}

	private void compileDisplayList(float pScale) {
		if (displayList == 0) {
			displayList = GL11.glGenLists(1);
		}
		GL11.glNewList(displayList, GL11.GL_COMPILE);
		GL11.glBegin(GL11.GL_QUADS);
		for (float[] face : faces) {
			GL11.glNormal3f(face[20], face[21], face[22]);
			for (int k = 0; k < 20; k += 5) {
				GL11.glTexCoord2f(face[k + 3], face[k + 4]);
				GL11.glVertex3f(face[k] * pScale, face[k + 1] * pScale, face[k + 2] * pScale);
			}
		}
		GL11.glEnd();
		GL11.glEndList();
		compiled = true;
	}
}
