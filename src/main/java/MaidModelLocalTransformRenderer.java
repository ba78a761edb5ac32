/*
 * Multiplies an extra 4x4 matrix onto the modelview before this part draws its own display list.
 * The skew and frustum setters each overwrite a single element of that matrix. The constructor
 * starts it as identity, and setIdentity resets every element.
 */
import java.nio.FloatBuffer;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

/**
 * ローカルでのMatrix操作ができるようにするためのモデルクラス
 */
public class MaidModelLocalTransformRenderer extends MMM_ModelRenderer {
	/**
	 * Stored in OpenGL column-major order, so index 1 is row 1 of column 0.
	 */
	private final FloatBuffer localMatrix = BufferUtils.createFloatBuffer(16);
	
	public MaidModelLocalTransformRenderer(MMM_ModelBase pModelBase, String pName) {
		super(pModelBase, pName);
		// A new direct buffer holds zeros, and a zero matrix would collapse the geometry.
		setIdentity();
	}

	public MaidModelLocalTransformRenderer(MMM_ModelBase pModelBase) {
		this(pModelBase, null);
	}
	
	@Override
	protected void renderObject(float pScale, boolean pRendering) {
		GL11.glGetFloat(GL11.GL_MODELVIEW_MATRIX, matrix);
		
		if (pRendering && isRendering) {
			// The setters leave the position just past the element they wrote, and glMultMatrix
			// reads from the current position, so the buffer is rewound here.
			localMatrix.rewind();
			GL11.glPushMatrix();
			GL11.glScalef(scaleX, scaleY, scaleZ);
			GL11.glMultMatrix(localMatrix);
			GL11.glCallList(displayList);
			// Popping before the children render keeps the scale and the local matrix off them.
			GL11.glPopMatrix();
		}
		
		if (childModels != null) {
			for (MMM_ModelRenderer child : childModels) {
				child.render(pScale, pRendering);
			}
		}
	}
	
	public void setIdentity() {
		localMatrix.rewind();
		float[] identity = new float[] {
			1F, 0F, 0F, 0F,
			0F, 1F, 0F, 0F,
			0F, 0F, 1F, 0F,
			0F, 0F, 0F, 1F
		};
		localMatrix.put(identity);
	}
	
	public void setSkewX(float skewXY, float skewXZ) {
		setSkewXY(skewXY);
		setSkewXZ(skewXZ);
	}
	
	public void setSkewY(float skewYX, float skewYZ) {
		setSkewYX(skewYX);
		setSkewYZ(skewYZ);
	}
	
	public void setSkewZ(float skewZX, float skewZY) {
		setSkewZX(skewZX);
		setSkewZY(skewZY);
	}
	
	public void setSkewXY(float skewXY) {
		// Index 1 makes skewXY times x add into y.
		localMatrix.position(1);
		localMatrix.put(skewXY);
	}
	
	public void setSkewXZ(float skewXZ) {
		localMatrix.position(2);
		localMatrix.put(skewXZ);
	}
	
	public void setSkewYX(float skewYX) {
		localMatrix.position(4);
		localMatrix.put(skewYX);
	}
	
	public void setSkewYZ(float skewYZ) {
		localMatrix.position(6);
		localMatrix.put(skewYZ);
	}
	
	public void setSkewZX(float skewZX) {
		localMatrix.position(8);
		localMatrix.put(skewZX);
	}
	
	public void setSkewZY(float skewZY) {
		localMatrix.position(9);
		localMatrix.put(skewZY);
	}
	
	public void setFrustumX(float frustumX) {
		// Index 3 is row 3 of column 0, the w term fed by x.
		localMatrix.position(3);
		localMatrix.put(frustumX);
	}
	
	public void setFrustumY(float frustumY) {
		localMatrix.position(7);
		localMatrix.put(frustumY);
	}
	
	public void setFrustumZ(float frustumZ) {
		localMatrix.position(11);
		localMatrix.put(frustumZ);
	}
}
