/*
 * Each model is built from its name by Maid.host and posed by Maid.pose, then checked through part
 * angles, rotation points, visibility and sizes, with private fields read by reflection through
 * Maid.get. The horn tests also render in the shared GLWindow and compare the matrices of the
 * drawn segments. Many checks change a host between poses through its caps map or its wait,
 * riding, left, aim and held fields, and these changes add up. A later check on the same host
 * still sees every state set before it. The helper most samples one value over a run of ticks and
 * keeps the peak.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Each model as a user starts it, built and posed the way the host stand-in does. */
class MaidModelsTest {

	/**
	 * Tolerance for exact values; peaks found by sampling ticks use a looser 0.01, and the
	 * distance check uses 0.02.
	 */
	private static final float Delta = 1e-4F;

	/** The matrices of one horn's segments as drawn (scale 1), from its base at x on the head. */
	private static List<float[]> horn(String name, float x) throws Exception {
		// On an architecture without LWJGL 2 natives, the assumption in GLWindow.open skips any
		// test that calls horn.
		GLWindow.open();
		HostStandIn host = Maid.host(name);
		MaidModelHiFMBase m = (MaidModelHiFMBase)host.model;
		// The matrices are read only after this render, with scale 1 and every motion input at
		// zero.
		m.render(host, 0F, 0F, 0F, 0F, 0F, 1F, false);
		List<float[]> matrices = new ArrayList<float[]>();
		for (MMM_ModelRenderer part : m.bipedHead.childModels) {
			// The filter is on the chain's base, so a head child is walked only if its X is
			// exactly x; any other head child is skipped. The walk follows each segment's first
			// child and ends at a part with null children.
			for (MMM_ModelRenderer s = part; part.rotationPointX == x && s != null; s = s.childModels == null ? null : s.childModels.get(0)) {
				float[] matrix = new float[16];
				// The copy is read through a duplicate of the part's buffer. Entries 12 to 14 are
				// taken as the position, and entry 5 as the Y part of the local Y axis.
				s.matrix.duplicate().get(matrix);
				matrices.add(matrix);
			}
		}
		return matrices;
	}

	/**
	 * Both horns must have exactly five segments. A mirrored segment sits at the negated X with
	 * the same Y and Z, as MaidTransform.applyTo negates only the X translation. Rotations are not
	 * compared.
	 */
	private static void assertMirrored(List<float[]> horn, List<float[]> mirrored) {
		assertEquals(5, horn.size());
		assertEquals(5, mirrored.size());
		for (int i = 0; i < 5; i++) {
			assertEquals(horn.get(i)[12], -mirrored.get(i)[12], Delta);
			assertEquals(horn.get(i)[13], mirrored.get(i)[13], Delta);
			assertEquals(horn.get(i)[14], mirrored.get(i)[14], Delta);
		}
	}

	@Test
	void hornBCurlsTwoMirroredHornsOfFiveCarriedSegments() throws Exception {
		List<float[]> horn = horn("HornB", 3F);
		// The same shape built with mirror set puts its base at -3.
		assertMirrored(horn, horn("HornB", -3F));
		// Each segment stands 2.5 to 2.9 from the one it is carried by, and the horn curls back.
		float[] steps = {2.9F, 2.8F, 2.6F, 2.5F};
		// Each gap is the straight distance between two neighbouring segment origins, compared in
		// double against the expected step.
		for (int i = 0; i < 4; i++) {
			float[] a = horn.get(i), b = horn.get(i + 1);
			float dx = b[12] - a[12], dy = b[13] - a[13], dz = b[14] - a[14];
			assertEquals(steps[i], Math.sqrt(dx * dx + dy * dy + dz * dz), 0.02);
		}
		// The tip ends more than three units past the base along Z.
		assertTrue(horn.get(4)[14] > horn.get(0)[14] + 3F);
		MaidModelHiFMBase m = (MaidModelHiFMBase)Maid.host("HornB").model;
		// The second horn is added last, so the head's last child is the base of the mirrored
		// horn; its rotate priority comes from MaidTransform.setRotateDeg with a priority
		// argument.
		assertEquals(4, (int)Maid.<Integer>get(m.bipedHead.childModels.get(m.bipedHead.childModels.size() - 1), "rotatePriority"));
	}

	@Test
	void hornCHooksItsTipsDown() throws Exception {
		List<float[]> horn = horn("HornC", 3F);
		assertMirrored(horn, horn("HornC", -3F));
		// The local up axis (-Y) points up at the base and down at the tip.
		assertTrue(horn.get(0)[5] > 0F);
		assertTrue(horn.get(4)[5] < 0F);
	}

	@Test
	void hornTZigzagsInOnePlane() throws Exception {
		// HornT's bases sit at plus and minus 3.2, so the walk filters on that value.
		List<float[]> horn = horn("HornT", 3.2F);
		assertMirrored(horn, horn("HornT", -3.2F));
		// Every segment keeps the base's Z, so the zigzag stays in one plane of constant Z.
		for (float[] segment : horn) {
			assertEquals(horn.get(0)[14], segment[14], Delta);
		}
	}

	/** The largest value a part's angle takes over the ticks. */
	private interface Angle {
		/**
		 * The argument is the model just posed. The lambdas below ignore it and read a part
		 * fetched once before sampling.
		 */
		float of(MaidModelHiFMBase m) throws Exception;
	}

	private static float most(HostStandIn host, int ticks, Angle angle) throws Exception {
		// Any real value beats the start, so with at least one tick the result is an angle the
		// model actually took.
		float most = -Float.MAX_VALUE;
		// Ticks run in order from 0 to ticks - 1 on the same host, so any state set before the
		// call holds for the whole run.
		for (int t = 0; t < ticks; t++) {
			most = Math.max(most, angle.of(Maid.<MaidModelHiFMBase>pose(host, t)));
		}
		return most;
	}

	@Test
	void sencoEarsTwitchNearPeaksAndNineChainsSwayOutOfStep() throws Exception {
		HostStandIn host = Maid.host("Senco");
		MaidModelKemono m = (MaidModelKemono)host.model;
		MMM_ModelRenderer leftEar = Maid.get(m, "leftEar");
		assertTrue(m.bipedHead.childModels.contains(m.ear) && m.ear.childModels.contains(leftEar));
		assertTrue(m.bipedPelvic.childModels.contains(m.tail));
		assertEquals(9, m.tail.childModels.size());

		Angle ear = p -> leftEar.rotateAngleZ;
		// The peak equals 0.048 within Delta, so some sampled tick must reach the full twitch.
		// Begging doubles it to 0.096.
		assertEquals(0.048F, most(host, 2000, ear), Delta);
		host.caps.put(MaidModelHiFMBase.CapsBeg, true);
		assertEquals(0.096F, most(host, 2000, ear), Delta);

		MMM_ModelRenderer[][] tails = Maid.get(m, "tails");
		Maid.pose(host, 10F);
		// At tick 10, chains 1 and 2 have different Z angles, so they are out of step.
		assertNotEquals(tails[1][1].rotateAngleZ, tails[2][1].rotateAngleZ);
		// Inside one chain, the first segment is pitched 0.1 below the second.
		assertEquals(tails[1][1].rotateAngleX - 0.1F, tails[1][0].rotateAngleX, Delta);
	}

	@Test
	void wancoEarsFallWithHealthAndTailWagsByState() throws Exception {
		HostStandIn host = Maid.host("Wanco");
		MaidModelKemono m = Maid.pose(host, 0F);
		MMM_ModelRenderer[] ears = Maid.get(m, "ears");
		float healthy = ears[0].rotateAngleX;
		// The int caps are stored as Long. A health of 4 lowers the ears by 0.32 while their
		// carrier stays at 0.
		host.caps.put(MaidModelHiFMBase.CapsHealth, 4L);
		Maid.pose(host, 0F);
		assertEquals(healthy - 0.32F, ears[0].rotateAngleX, Delta);
		assertEquals(0F, m.ear.rotateAngleX);

		Angle wag = p -> m.tail.rotateAngleY;
		// Cooking is still set when begging is checked, and both are still set when waiting is
		// checked. Each peak belongs to that combined state.
		assertEquals(0.82F, most(host, 500, wag), 0.01F);
		host.caps.put(MaidModelHiFMBase.CapsCooking, true);
		assertEquals(1.0F, most(host, 500, wag), 0.01F);
		host.caps.put(MaidModelHiFMBase.CapsBeg, true);
		assertEquals(1.14F, most(host, 500, wag), 0.01F);
		// This reads the last pose of the begging run, at tick 499.
		assertEquals(0.45F, m.tail.rotateAngleX, Delta);
		host.wait = true;
		assertEquals(1.015F, most(host, 500, wag), 0.01F);
	}

	@Test
	void yocoFansFiveTailBallsUnderNineTails() throws Exception {
		HostStandIn host = Maid.host("Yoco");
		MaidModelKemono m = Maid.pose(host, 10F);
		MMM_ModelRenderer[] balls = Maid.get(m, "tailRoot");
		MMM_ModelRenderer[][] tails = Maid.get(m, "tails");
		assertEquals(5, m.tail.childModels.size());
		// The outer two of the five balls fan out to minus and plus 66 degrees.
		assertEquals(-66F, Math.toDegrees(balls[3].rotateAngleZ), Delta);
		assertEquals(66F, Math.toDegrees(balls[4].rotateAngleZ), Delta);
		// Tail 6 hangs from ball 4 and chains onward from its first segment.
		assertTrue(balls[4].childModels.contains(tails[6][0]) && tails[6][0].childModels.contains(tails[6][1]));
		// A pair shares its base pose, mirrored in Z.
		assertEquals(tails[1][1].rotateAngleZ + 0.31415F, tails[1][0].rotateAngleZ, Delta);
		assertEquals(tails[2][1].rotateAngleZ - 0.31415F, tails[2][0].rotateAngleZ, Delta);
	}

	@Test
	void dFinEarsFollowInterestOrWorldTimeDorsalWaveAndHair() throws Exception {
		HostStandIn host = Maid.host("DFin", "336=0.2513");
		MMM_ModelRenderer upperSpine = Maid.get(Maid.pose(host, 0F), "earL_UpperSpine");
		// An interested angle of 0.2513 gives the upper spine 0.349 rad, which is 20 degrees.
		assertEquals(0.34906584F, upperSpine.rotateAngleZ, Delta);
		// Without the interested cap, the angle must differ by more than 0.01 between tick 0 and
		// tick 6000.
		host.caps.remove(MaidModelHiFMBase.CapsInterested);
		Maid.pose(host, 0F);
		float dawn = upperSpine.rotateAngleZ;
		Maid.pose(host, 6000F);
		assertNotEquals(dawn, upperSpine.rotateAngleZ, 0.01F);

		MMM_ModelRenderer[] spines = Maid.get(host.model, "dorsalSpines");
		// The wave moves the spine's rotation point X, not an angle. Working raises its peak from
		// 0.25 to 0.375.
		Angle wave = p -> spines[0].getRotationPointX();
		assertEquals(0.25F, most(host, 200, wave), 0.01F);
		host.caps.put(MaidModelHiFMBase.CapsWorking, true);
		assertEquals(0.375F, most(host, 200, wave), 0.01F);

		HostStandIn walking = Maid.host("DFin", "walk=1");
		MMM_ModelRenderer tail = Maid.get(walking.model, "backtailCenter");
		Maid.pose(walking, 0F);
		assertTrue(tail.rotateAngleX > 0.3F);
		walking.riding = true;
		Maid.pose(walking, 0F);
		// Riding takes the tail's pitch back to 0, even though walk is still 1.
		assertEquals(0F, tail.rotateAngleX, Delta);
	}

	@Test
	void fFairyFloatsAndBobsUnlessRiding() throws Exception {
		// Cap 37 is set to 20 for the floating checks below.
		HostStandIn host = Maid.host("FFairy", "37=20");
		MaidModelHiFMBase m = Maid.pose(host, 0F);
		assertEquals(1.35F, m.getHeight(host), Delta);
		float y = m.mainFrame.rotationPointY;
		// Not riding, the frame's height changes by more than 0.1 between tick 0 and tick 10.
		assertNotEquals(y, Maid.<MaidModelHiFMBase>pose(host, 10F).mainFrame.rotationPointY, 0.1F);
		host.riding = true;
		// While riding, both ticks give the same height below the base's default rest height of 8,
		// so the bob stops.
		assertEquals(8F - 31.11111F * 0.945F, Maid.<MaidModelHiFMBase>pose(host, 0F).mainFrame.rotationPointY, Delta);
		assertEquals(8F - 31.11111F * 0.945F, Maid.<MaidModelHiFMBase>pose(host, 10F).mainFrame.rotationPointY, Delta);
		assertEquals(0.945F, m.getHeight(host), Delta);
		assertEquals(0.53333336F * 0.325F, m.getWidth(host), Delta);
		assertEquals(Boolean.TRUE, m.getCapsValue(4));
		assertNull(m.getCapsValue(5));

		// With the head upright, the pigtails and the waiting legs mirror each other.
		m = Maid.pose(Maid.host("FFairy", "wait"), 0F);
		MMM_ModelRenderer leftPigtail = Maid.get(m, "leftPigtail");
		assertEquals(-Maid.<MMM_ModelRenderer>get(m, "rightPigtail").rotateAngleZ, leftPigtail.rotateAngleZ, Delta);
		assertEquals(-m.bipedRightLeg.rotateAngleZ, m.bipedLeftLeg.rotateAngleZ, Delta);
	}

	@Test
	void jElfCharacterAtSizeZeroAndGlowingWingedArmor() throws Exception {
		// Cap 263 is the search-and-destroy state, which the winged armor checks below depend on.
		HostStandIn host = Maid.host("JElf", "269=true", "263=true");
		assertArrayEquals(new float[] {0.1F, 0.25F}, host.model.getArmorModelsSize());
		assertTrue(Maid.visible(Maid.get(Maid.pose(host, 0F), "whitebrim")));
		// The model itself gives no light colour; only the armor model below does.
		assertNull(host.model.getTextureLightColor(host));

		// Armor model 0 is posed through the same host, so it sees the same caps.
		MMM_ModelBase armor = Maid.pose(host, host.armorModels[0], 0F);
		MMM_ModelRenderer largerWing = Maid.get(armor, "leftWingEx");
		assertTrue(Maid.visible(largerWing));
		assertArrayEquals(new float[] {0.875F, 0.875F, 0.875F, 1F}, armor.getTextureLightColor(host), Delta);
		// With search-and-destroy off, the larger wing hides on the next pose.
		host.caps.put(MaidModelHiFMBase.CapsSearchAndDestroy, false);
		Maid.pose(host, armor, 0F);
		assertFalse(Maid.visible(largerWing));
	}

	@Test
	void lAutLightsBlinkByStateAndTickAndAimsWithOneEye() throws Exception {
		HostStandIn host = Maid.host("LAut", "33=5", "259=true");
		MaidModelRenderer light = Maid.<MaidModelRenderer[]>get(host.model, "lights")[0];
		Maid.pose(host, 70F);
		// The light shifts its texture rather than its geometry: 6 and 3 texels on a 64-texel
		// texture at health 5 while working.
		assertEquals(6F / 64F, Maid.<Float>get(light, "textureTranslationU"), Delta);
		assertEquals(3F / 64F, Maid.<Float>get(light, "textureTranslationV"), Delta);
		// Working stays set, so each row here comes from that state plus the new cap.
		host.caps.put(MaidModelHiFMBase.CapsHealth, 20L);
		Maid.pose(host, 70F);
		assertEquals(2F / 64F, Maid.<Float>get(light, "textureTranslationV"), Delta);
		host.caps.put(MaidModelHiFMBase.CapsCooking, true);
		host.caps.put(MaidModelHiFMBase.CapsTracer, true);
		Maid.pose(host, 70F);
		assertEquals(1F / 64F, Maid.<Float>get(light, "textureTranslationV"), Delta);

		// Waiting or cooking poses the tail halfway between its two poses at tick 0.
		MMM_ModelRenderer[] tail = Maid.get(Maid.pose(host, 0F), "tail");
		// Cooking is still set on this host from the checks above, which selects the halfway pose.
		assertEquals(1.4315F, tail[0].rotateAngleX, Delta);
		// Otherwise the wave travels toward the tip: a segment peaks later than its carrier.
		HostStandIn moving = Maid.host("LAut");
		MMM_ModelRenderer[] waving = Maid.get(moving.model, "tail");
		int[] peaks = new int[2];
		float[] most = {-Float.MAX_VALUE, -Float.MAX_VALUE};
		for (int t = 0; t < 50; t++) {
			Maid.pose(moving, t);
			for (int i = 0; i < 2; i++) {
				// The strict comparison keeps the earliest tick of a tie as the peak.
				if (waving[i].rotateAngleZ > most[i]) {
					most[i] = waving[i].rotateAngleZ;
					peaks[i] = t;
				}
			}
		}
		assertTrue(peaks[1] > peaks[0], peaks[0] + " " + peaks[1]);

		host.aim = true;
		MaidModelHiFMBase m = Maid.pose(host, 0F);
		assertTrue(Maid.visible(m.faces[0]) && !Maid.visible(m.faces[1]));
		// The host is still aiming, so only handedness changes between the two poses.
		host.left = true;
		Maid.pose(host, 0F);
		assertTrue(!Maid.visible(m.faces[0]) && Maid.visible(m.faces[1]));
	}

	@Test
	void mAlrunFlowersOpenWithHealthAndDayAndHopsByState() throws Exception {
		HostStandIn host = Maid.host("MAlrun", "65281=2000");
		MMM_ModelRenderer[] petals = Maid.get(Maid.pose(host, 0F), "petals");
		// A world time of 2000 gives open petals at 0.75 rad; a health of 5 closes them to 0.
		assertEquals(0.75F, petals[0].rotateAngleX, Delta);
		host.caps.put(MaidModelHiFMBase.CapsHealth, 5L);
		Maid.pose(host, 0F);
		assertEquals(0F, petals[0].rotateAngleX, Delta);

		host = Maid.host("MAlrun");
		assertEquals(-2.5F, Maid.<MaidModelHiFMBase>pose(host, 30F).bipedTorso.rotationPointY, Delta);
		host.wait = true;
		assertEquals(0F, Maid.<MaidModelHiFMBase>pose(host, 30F).bipedTorso.rotationPointY, Delta);
		// While waiting, the torso is level at tick 30 but hops again at tick 80.
		assertEquals(-2.5F, Maid.<MaidModelHiFMBase>pose(host, 80F).bipedTorso.rotationPointY, Delta);
		host.riding = true;
		assertEquals(0F, Maid.<MaidModelHiFMBase>pose(host, 80F).bipedTorso.rotationPointY, Delta);
		host = Maid.host("MAlrun", "walk=1");
		// Walking, with swing 5 × 1 at tick 5, the hop goes lower, to -3.5.
		assertEquals(-3.5F, Maid.<MaidModelHiFMBase>pose(host, 5F).bipedTorso.rotationPointY, Delta);
	}

	@Test
	void mAlrunPonytailFollowsARolledHeadAsItsSiblingTailsDo() throws Exception {
		MaidModelHiFMBase m = Maid.pose(Maid.host("MAlrun", "riding", "336=0.2"), 0F);
		MMM_ModelRenderer ponytail = Maid.get(m, "ponytail");
		MMM_ModelRenderer[] longtails = Maid.get(m, "longtails");
		// The ponytail rolls by 0.675 of the 0.2 head tilt, in the opposite sense.
		assertEquals(-0.2F * 0.675F, ponytail.rotateAngleZ, Delta);
		assertEquals(longtails[0].rotateAngleZ - 0.3491F, ponytail.rotateAngleZ, Delta);
	}

	@Test
	void rOniSleevesAndSkirtFollowTheState() throws Exception {
		HostStandIn host = Maid.host("ROni", "wait");
		MaidModelHiFMBase m = Maid.pose(host, 0F);
		MMM_ModelRenderer sleeve = Maid.get(m, "tamotoR1");
		// Waiting holds the first sleeve segment at the wait arm pitch of -0.7.
		assertEquals(-0.7F, sleeve.rotateAngleX, Delta);
		host.riding = true;
		Maid.pose(host, 0F);
		// Riding pitches the sleeve to -1.26 and also lengthens the skirt along Z by 1.15.
		assertEquals(-1.26F, sleeve.rotateAngleX, Delta);
		assertEquals(1.15F, m.Skirt.scaleZ, Delta);

		host = Maid.host("ROni", "walk=1");
		Maid.pose(host, 0F);
		assertEquals(-0.6F, Maid.<MMM_ModelRenderer>get(host.model, "tamotoR1").rotateAngleX, Delta);

		host = Maid.host("ROni", "sneak");
		m = Maid.pose(host, 0F);
		// Sneaking raises the skirt's rotation point to -2.5 and pitches it back by 0.2.
		assertEquals(-2.5F, m.Skirt.rotationPointY, Delta);
		assertEquals(-0.2F, m.Skirt.rotateAngleX, Delta);

		// Late in a swing the first sleeve segment takes the whole turn.
		host = Maid.host("ROni", "swing");
		Maid.pose(host, 4F);
		// This check uses a looser 1e-3, as its value comes from the swing curve at tick 4.
		assertEquals(-0.7703F, Maid.<MMM_ModelRenderer>get(host.model, "tamotoR1").rotateAngleX, 1e-3F);
	}

	@Test
	void sGeistGearArmsCarryTheHandsBobByEntityIdAndLowerWithItems() throws Exception {
		HostStandIn host = Maid.host("SGeist");
		MaidModelHiFMBase m = Maid.pose(host, 20F);
		// The item mounts Arms[0] and Arms[1] hang from the gear hands, not from the arms.
		assertTrue(Maid.<MMM_ModelRenderer>get(m, "gearHandR").childModels.contains(m.Arms[0]));
		assertTrue(Maid.<MMM_ModelRenderer>get(m, "gearHandL").childModels.contains(m.Arms[1]));
		float bob = m.bipedTorso.rotationPointY;
		MMM_ModelRenderer gearArm = Maid.get(m, "gearArmR");
		float free = gearArm.rotateAngleX;

		// An entity id of 500 shifts the unique time by 500 × 17 = 8500 ticks, so the bob must
		// change.
		host.caps.put(MaidModelHiFMBase.CapsEntityId, 500L);
		assertNotEquals(bob, Maid.<MaidModelHiFMBase>pose(host, 20F).bipedTorso.rotationPointY, 0.01F);
		host.caps.remove(MaidModelHiFMBase.CapsEntityId);
		host.held = true;
		Maid.pose(host, 20F);
		// The rest pitch (0) is halved before the item's 18 degrees are taken off.
		assertEquals(free - 0.31415927F, gearArm.rotateAngleX, Delta);

		// Standing, she stands at the same height wherever she stopped walking.
		host.held = false;
		float height = Maid.<MaidModelHiFMBase>pose(host, 20F).mainFrame.rotationPointY;
		// This is a limb swing of 7 with a walk amount of 0. Maid.pose at tick 20 would pass a
		// swing of 20 × 0 = 0, so only the swing phase differs.
		m.setRotationAngles(7F, 0F, 20F, 0F, 0F, HostStandIn.Scale, host);
		assertEquals(height, m.mainFrame.rotationPointY, Delta);
	}

	@Test
	void sGeistRightHandedOrderPoseMirrorsTheLeftHanded() throws Exception {
		HostStandIn host = Maid.host("SGeist", "aim");
		MaidModelHiFMBase m = Maid.pose(host, 0F);
		// Right-handed angles are taken first, then the left-handed pose is compared with the
		// other arm's angles, with Y and Z negated.
		float[][] right = {angles(m.bipedRightArm), angles(m.bipedLeftArm)};
		host.left = true;
		Maid.pose(host, 0F);
		assertArrayEquals(right[0], mirror(angles(m.bipedLeftArm)), Delta);
		assertArrayEquals(right[1], mirror(angles(m.bipedRightArm)), Delta);

		// A left-handed swing mirrors a right-handed one, the resting gear arm too.
		host = Maid.host("SGeist", "swing", "wait");
		m = Maid.pose(host, 4F);
		MMM_ModelRenderer gearArmR = Maid.get(m, "gearArmR"), gearArmL = Maid.get(m, "gearArmL");
		right = new float[][] {angles(gearArmR), angles(gearArmL)};
		host.left = true;
		Maid.pose(host, 4F);
		assertArrayEquals(right[0], mirror(angles(gearArmL)), Delta);
		assertArrayEquals(right[1], mirror(angles(gearArmR)), Delta);
	}

	private static float[] angles(MMM_ModelRenderer part) {
		return new float[] {part.rotateAngleX, part.rotateAngleY, part.rotateAngleZ};
	}

	private static float[] mirror(float[] angles) {
		return new float[] {angles[0], -angles[1], -angles[2]};
	}

	@Test
	void sGeistAndItsArmorStandAtTheOtherModelsHeight() throws Exception {
		HostStandIn sGeist = Maid.host("SGeist");
		HostStandIn dFin = Maid.host("DFin");
		// i = -1 picks the model, and 0 and 1 pick the two armor models.
		for (int i = -1; i < 2; i++) {
			MaidModelHiFMBase a = (MaidModelHiFMBase)(i < 0 ? sGeist.model : sGeist.armorModels[i]);
			MaidModelHiFMBase b = (MaidModelHiFMBase)(i < 0 ? dFin.model : dFin.armorModels[i]);
			// Only setDefaultPause runs, with every input at zero, so only the default pose's
			// frame height is compared, not animate.
			a.setDefaultPause(0F, 0F, 0F, 0F, 0F, HostStandIn.Scale, sGeist);
			b.setDefaultPause(0F, 0F, 0F, 0F, 0F, HostStandIn.Scale, dFin);
			assertEquals(b.mainFrame.rotationPointY, a.mainFrame.rotationPointY, Delta);
		}
	}

	@Test
	void sVamFoldsBackWingsWhenRestingAndRaisesHeadWingsWhileBegging() throws Exception {
		HostStandIn host = Maid.host("SVam");
		MMM_ModelRenderer forearm = Maid.<MMM_ModelRenderer[][]>get(host.model, "wings")[0][1];
		MMM_ModelRenderer headWing = Maid.<MMM_ModelRenderer[]>get(host.model, "headWings")[1];
		// Flapping at tick 0 leaves the forearm at rest; the sway adds 0.8 × 0.06.
		Maid.pose(host, 0F);
		// At tick 0, the forearm rests at 1.0472 rad, which is 60 degrees.
		assertEquals(1.0472F + 0.048F, forearm.rotateAngleZ, Delta);
		assertEquals(0F, headWing.rotateAngleY, Delta);
		String[] resting = {"wait", "riding", "262=true"};
		// Each resting state gets a fresh host, so the states are checked alone; the variable is
		// reassigned to that host.
		for (String state : resting) {
			Maid.pose(host = Maid.host("SVam", state), 0F);
			MMM_ModelRenderer folded = Maid.<MMM_ModelRenderer[][]>get(host.model, "wings")[0][1];
			assertEquals(1.574F + 0.048F, folded.rotateAngleZ, Delta, state);
		}
		host = Maid.host("SVam", "256=true", "259=true");
		Maid.pose(host, 5F);
		assertEquals(0.1F + (float)Math.sin(5 * 0.78) * 0.15F, Maid.<MMM_ModelRenderer[]>get(host.model, "headWings")[1].rotateAngleY, Delta);
		// Working flaps 1.2 times as fast, from a raised rest.
		float s = (float)Math.sin(5 * 0.2 * 1.2) * 0.12F;
		float rz = (float)Math.cos(5 * 0.09) * 0.06F;
		// While working, the forearm rest is raised by 0.2 to 1.2472, and the flap s is taken off
		// at 0.7 of its size.
		assertEquals(1.2472F - s * 0.7F + rz * 0.8F, Maid.<MMM_ModelRenderer[][]>get(host.model, "wings")[0][1].rotateAngleZ, Delta);
	}

	@Test
	void tHomIsSmallPraysAndHangsItsSleeves() throws Exception {
		HostStandIn host = Maid.host("THom", "256=true", "wait");
		MaidModelHiFMBase m = Maid.pose(host, 0F);
		assertEquals(1F, m.getHeight(host), Delta);
		assertEquals(0.375F, m.getWidth(host), Delta);
		assertArrayEquals(new float[] {0.1F, 0.3F}, m.getArmorModelsSize());
		// The frame rests at 14, not the base's default 8. The left arm is raised 1.57 rad to
		// pray, with its sleeve folded the other way.
		assertEquals(14F, m.mainFrame.rotationPointY, Delta);
		assertEquals(-1.57F, m.bipedLeftArm.rotateAngleX, Delta);
		MMM_ModelRenderer[] sleeves = Maid.get(m, "sleeves");
		assertEquals(1.57F, sleeves[1].rotateAngleX, Delta);

		// Walking, the arms swing alike and mirror each other outward.
		m = Maid.pose(Maid.host("THom", "walk=1"), 0F);
		assertEquals(m.bipedRightArm.rotateAngleX, m.bipedLeftArm.rotateAngleX, Delta);
		assertEquals(-m.bipedRightArm.rotateAngleZ, m.bipedLeftArm.rotateAngleZ, Delta);

		// Riding a player, she doesn't pray.
		host = Maid.host("THom", "256=true", "riding", "134=true");
		m = Maid.pose(host, 0F);
		assertEquals(0F, m.bipedLeftArm.rotateAngleX, Delta);
		// With cap 134 set while riding, the arms stay at rest and the frame rests at 12.
		assertEquals(12F, m.mainFrame.rotationPointY, Delta);

		MaidModelHiFMBase armor = (MaidModelHiFMBase)host.armorModels[0];
		armor.showArmorParts(2, 0);
		// Unlike the base's showArmorParts, which always hides the skirt, this armor shows it for
		// leggings and hides it for the chestplate.
		assertTrue(Maid.visible(armor.Skirt));
		armor.showArmorParts(1, 1);
		assertFalse(Maid.visible(armor.Skirt));
	}

	@Test
	void wEnbiFacesGlassesBunnyAndCoatTails() throws Exception {
		MaidModelHiFMBase m = Maid.pose(Maid.host("WEnbi", "263=true"), 0F);
		// Search-and-destroy shows face 2 alone; a health of 5 with a helmet shows face 3 and the
		// glasses.
		assertTrue(Maid.visible(m.faces[2]) && !Maid.visible(m.faces[0]) && !Maid.visible(m.faces[3]));
		m = Maid.pose(Maid.host("WEnbi", "33=5", "264=true"), 0F);
		assertTrue(Maid.visible(m.faces[3]) && !Maid.visible(m.faces[2]));
		assertTrue(Maid.visible(Maid.get(m, "glasses")));
		m = Maid.pose(Maid.host("WEnbi"), 0F);
		assertFalse(Maid.visible(Maid.get(m, "glasses")));

		m = Maid.pose(Maid.host("WEnbi", "256=true"), 3F);
		// While begging at tick 3, the bunny tail's Z follows sin(3 × 0.45) × 0.25.
		assertEquals((float)Math.sin(3 * 0.45) * 0.25F, Maid.<MMM_ModelRenderer>get(m, "bunnyTail").rotateAngleZ, Delta);

		String[] states = {"riding", "sneak", "wait", "walk=1"};
		// These are the expected left coat-tail pitches, in the order of the states above. Walking
		// adds three terms.
		float[] coat = {0.3545F, 0.0525F, 0.1396F, 0.08727F + 0.7535F + 0.345F};
		for (int i = 0; i < states.length; i++) {
			m = Maid.pose(Maid.host("WEnbi", states[i]), 0F);
			assertEquals(coat[i], Maid.<MMM_ModelRenderer>get(m, "wearTailL").rotateAngleX, Delta, states[i]);
		}
	}
}
