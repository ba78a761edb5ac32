import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.HashMap;
import java.util.Map;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;
import org.lwjgl.opengl.GL11;

/**
 * Stand-in for the host (the game with its maid mod), which can't be had here, and the start of
 * this project. It finds a model by its name, builds it and its two armor models, and each frame
 * sets the maid's state on them and poses and draws them in an LWJGL window, as the host does.
 * A blank white texture stands in for the maid's art. Not part of the pack.
 *
 * Arguments: the model name (the part after MaidModelLittleMaid_), then state words: riding,
 * sneak, wait, aim, swing, held, left, armor, walk=SPEED, yaw=DEGREES, pitch=DEGREES, frames=N,
 * and INDEX=VALUE for entity caps values (true or false, whole numbers, decimals).
 */
public class HostStandIn implements MMM_IModelCaps {

	public static final float Scale = 0.0625F;

	public final Map<Integer, Object> caps = new HashMap<Integer, Object>();
	public final MMM_ModelBase model;
	/** The inner and the outer armor model. */
	public final MMM_ModelBase[] armorModels;
	public boolean riding, sneak, wait, aim, swing, held, left, armor;
	public float walk, yaw, pitch;
	public int frames = -1;
	private final long worldTimeStart;

	public HostStandIn(String... args) throws ReflectiveOperationException {
		Class<?> modelClass = Class.forName("MaidModelLittleMaid_" + args[0]);
		caps.put(MaidModelHiFMBase.CapsHealth, 20L);
		caps.put(MaidModelHiFMBase.CapsWorldTime, 0L);
		for (int i = 1; i < args.length; i++) {
			setState(args[i]);
		}
		worldTimeStart = ((Number)caps.get(MaidModelHiFMBase.CapsWorldTime)).longValue();
		model = (MMM_ModelBase)modelClass.getConstructor().newInstance();
		float[] sizes = model.getArmorModelsSize();
		armorModels = new MMM_ModelBase[sizes.length];
		for (int i = 0; i < sizes.length; i++) {
			armorModels[i] = (MMM_ModelBase)modelClass.getConstructor(float.class).newInstance(sizes[i]);
		}
	}

	private void setState(String word) {
		String key = word.replaceFirst("=.*", "");
		String value = word.substring(word.indexOf('=') + 1);
		if (key.matches("\\d+")) {
			caps.put(Integer.valueOf(key), value.matches("true|false") ? (Object)Boolean.valueOf(value)
					: value.contains(".") ? (Object)Float.valueOf(value) : (Object)Long.valueOf(value));
		} else if (key.equals("riding")) {
			riding = true;
		} else if (key.equals("sneak")) {
			sneak = true;
		} else if (key.equals("wait")) {
			wait = true;
		} else if (key.equals("aim")) {
			aim = true;
		} else if (key.equals("swing")) {
			swing = true;
		} else if (key.equals("held")) {
			held = true;
		} else if (key.equals("left")) {
			left = true;
		} else if (key.equals("armor")) {
			armor = true;
		} else if (key.equals("walk")) {
			walk = Float.parseFloat(value);
		} else if (key.equals("yaw")) {
			yaw = Float.parseFloat(value);
		} else if (key.equals("pitch")) {
			pitch = Float.parseFloat(value);
		} else if (key.equals("frames")) {
			frames = Integer.parseInt(value);
		} else {
			throw new IllegalArgumentException("Unknown state word: " + word);
		}
	}

	@Override
	public Object getCapsValue(int pIndex, Object... pArg) {
		return caps.get(pIndex);
	}

	/**
	 * What the host sets on a model before drawing it at the given tick: an arm swing takes 8
	 * ticks, and the world time goes on with the ticks.
	 */
	public void applyState(MMM_ModelBase pModel, float pTicks) {
		pModel.isRiding = riding;
		pModel.isSneak = sneak;
		pModel.isWait = wait;
		pModel.aimedBow = aim;
		pModel.dominantArm = left ? 1 : 0;
		for (int i = 0; i < 2; i++) {
			boolean dominant = i == pModel.dominantArm;
			pModel.onGrounds[i] = swing && dominant ? pTicks % 8F / 8F : 0F;
			pModel.heldItem[i] = held && dominant ? 1F : 0F;
		}
		caps.put(MaidModelHiFMBase.CapsWorldTime, worldTimeStart + (long)pTicks);
	}

	/**
	 * One frame: the model, then each armor piece on its armor model (the leggings on the inner
	 * one), tinted by the model's light colour where it gives one.
	 */
	public void renderFrame(float pTicks) {
		float limbSwing = pTicks * walk;
		applyState(model, pTicks);
		model.render(this, limbSwing, walk, pTicks, yaw, pitch, Scale, true);
		for (int part = 0; armor && part < 4; part++) {
			int index = part == 2 ? 0 : 1;
			MMM_ModelBase armorModel = armorModels[index];
			applyState(armorModel, pTicks);
			armorModel.showArmorParts(part, index);
			float[] color = armorModel.getTextureLightColor(this);
			if (color != null) {
				GL11.glColor4f(color[0], color[1], color[2], color[3]);
			}
			armorModel.render(this, limbSwing, walk, pTicks, yaw, pitch, Scale, true);
			GL11.glColor4f(1F, 1F, 1F, 1F);
		}
	}

	/** Opens the window with the blank white texture bound and lighting on. */
	public static void openWindow(int pWidth, int pHeight) throws Exception {
		Display.setDisplayMode(new DisplayMode(pWidth, pHeight));
		Display.setTitle("Maid model");
		Display.create();
		ByteBuffer white = BufferUtils.createByteBuffer(64 * 64 * 4);
		while (white.hasRemaining()) {
			white.put((byte)-1);
		}
		white.flip();
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, GL11.glGenTextures());
		GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA, 64, 64, 0, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, white);
		GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_NEAREST);
		GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_NEAREST);
		GL11.glEnable(GL11.GL_TEXTURE_2D);
		GL11.glEnable(GL11.GL_DEPTH_TEST);
		GL11.glEnable(GL11.GL_ALPHA_TEST);
		GL11.glAlphaFunc(GL11.GL_GREATER, 0.1F);
		GL11.glEnable(GL11.GL_LIGHTING);
		GL11.glEnable(GL11.GL_LIGHT0);
		GL11.glEnable(GL11.GL_COLOR_MATERIAL);
		GL11.glEnable(GL11.GL_NORMALIZE);
		GL11.glLightModel(GL11.GL_LIGHT_MODEL_AMBIENT, floats(0.4F, 0.4F, 0.4F, 1F));
		GL11.glLight(GL11.GL_LIGHT0, GL11.GL_POSITION, floats(0.3F, 0.6F, 1F, 0F));
		GL11.glClearColor(0.25F, 0.35F, 0.5F, 1F);
	}

	private static FloatBuffer floats(float... pValues) {
		FloatBuffer buffer = BufferUtils.createFloatBuffer(pValues.length);
		buffer.put(pValues).flip();
		return buffer;
	}

	public static void main(String[] args) throws Exception {
		HostStandIn host;
		try {
			host = new HostStandIn(args);
		} catch (ArrayIndexOutOfBoundsException e) {
			System.err.println("Usage: HostStandIn MODEL [state words]");
			System.exit(2);
			return;
		} catch (ClassNotFoundException e) {
			System.err.println("Unknown model: " + args[0]);
			System.exit(2);
			return;
		} catch (IllegalArgumentException e) {
			System.err.println(e.getMessage());
			System.exit(2);
			return;
		}
		host.applyState(host.model, 0F);
		System.out.println("getHeight(caps) = " + host.model.getHeight(host));
		System.out.println("getWidth(caps) = " + host.model.getWidth(host));
		System.out.println("getyOffset(caps) = " + host.model.getyOffset(host));
		System.out.println("getMountedYOffset(caps) = " + host.model.getMountedYOffset(host));

		openWindow(640, 480);
		GL11.glMatrixMode(GL11.GL_PROJECTION);
		GL11.glFrustum(-0.0552, 0.0552, -0.0414, 0.0414, 0.1, 100);
		GL11.glMatrixMode(GL11.GL_MODELVIEW);
		// Living things are drawn from both sides.
		GL11.glDisable(GL11.GL_CULL_FACE);
		for (int frame = 0; frame != host.frames && !Display.isCloseRequested(); frame++) {
			GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
			GL11.glLoadIdentity();
			GL11.glTranslatef(0F, -1.3F, -4.5F);
			GL11.glRotatef(200F, 0F, 1F, 0F);
			// The model's Y points down and its feet stand 24 units below its origin; it is drawn at
			// its scaleFactor about the feet.
			float s = host.model.scaleFactor;
			GL11.glScalef(-s, -s, s);
			GL11.glTranslatef(0F, -24F * Scale, 0F);
			host.renderFrame(frame);
			Display.update();
			Display.sync(20);
		}
		Display.destroy();
	}
}
