import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The base's own branches, through HornB, which adds no motion of its own. */
class MaidModelHiFMBaseTest {

	private static final float Delta = 1e-4F;

	private static MaidModelHiFMBase pose(float ticks, String... state) throws Exception {
		String[] args = new String[state.length + 1];
		args[0] = "HornB";
		System.arraycopy(state, 0, args, 1, state.length);
		return Maid.pose(Maid.host(args), ticks);
	}

	@Test
	void standardMotionsFollowTheHostState() throws Exception {
		// Walking swings the legs against each other; posing again starts from rest.
		HostStandIn host = Maid.host("HornB", "walk=1");
		MaidModelHiFMBase m = Maid.pose(host, 0F);
		Maid.pose(host, 0F);
		assertEquals(1.4F, m.bipedRightLeg.rotateAngleX, Delta);
		assertEquals(-1.4F, m.bipedLeftLeg.rotateAngleX, Delta);
		assertEquals(-1F, m.bipedRightArm.rotateAngleX, Delta);
		assertEquals(8F, m.mainFrame.rotationPointY, Delta);

		// An item in hand halves the dominant arm's swing and lowers it by 18 degrees.
		m = pose(0F, "walk=1", "held");
		assertEquals(-0.5F - 0.31415927F, m.bipedRightArm.rotateAngleX, Delta);
		assertEquals(1F, m.bipedLeftArm.rotateAngleX, Delta);
		m = pose(0F, "walk=1", "held", "left");
		assertEquals(0.5F - 0.31415927F, m.bipedLeftArm.rotateAngleX, Delta);
		assertEquals(-1F, m.bipedRightArm.rotateAngleX, Delta);

		// Riding sits instead of walking.
		m = pose(0F, "walk=1", "riding");
		assertEquals(-1.256637F, m.bipedRightLeg.rotateAngleX, Delta);
		assertEquals(-0.3141593F, m.bipedLeftLeg.rotateAngleY, Delta);

		// Sneaking leans the torso and keeps the head and the legs upright.
		m = pose(0F, "sneak");
		assertEquals(0.5F, m.bipedTorso.rotateAngleX, Delta);
		assertEquals(-0.5F, m.bipedNeck.rotateAngleX, Delta);
		assertEquals(-0.5F, m.bipedPelvic.rotateAngleX, Delta);

		// Waiting folds the arms, and wins over aiming.
		m = pose(0F, "wait", "aim");
		assertEquals(-0.7F, m.bipedRightArm.rotateAngleX, Delta);
		assertEquals(-0.4F, m.bipedRightArm.rotateAngleZ, Delta);

		// Aiming raises both arms along the head's pitch.
		m = pose(0F, "aim", "pitch=30");
		assertEquals((float)Math.toRadians(30) - 1.5707964F, m.bipedRightArm.rotateAngleX, Delta);
		assertEquals(m.bipedRightArm.rotateAngleX, m.bipedLeftArm.rotateAngleX, Delta);

		// Halfway through a swing the dominant arm is raised and the other one is not.
		m = pose(4F, "swing");
		assertTrue(m.bipedRightArm.rotateAngleX < -0.5F);
		assertTrue(Math.abs(m.bipedLeftArm.rotateAngleX) < 0.1F);
		m = pose(4F, "swing", "left");
		assertTrue(m.bipedLeftArm.rotateAngleX < -0.5F);

		// The head turns by degrees and tilts by the interested angle.
		m = pose(0F, "yaw=90", "pitch=-30", "336=0.2");
		assertEquals(1.5707964F, m.bipedHead.rotateAngleY, Delta);
		assertEquals(-0.5235988F, m.bipedHead.rotateAngleX, Delta);
		assertEquals(0.2F, m.bipedHead.rotateAngleZ, Delta);
	}

	@Test
	void faceBlinksNowAndThenAndBlushesWhileBegging() throws Exception {
		HostStandIn host = Maid.host("HornB");
		MaidModelHiFMBase m = Maid.pose(host, 0F);
		assertTrue(Maid.visible(m.faces[0]));
		assertFalse(Maid.visible(m.faces[1]));
		assertFalse(Maid.visible(m.cheek));

		int blinks = 0;
		for (int t = 0; t < 2000; t++) {
			Maid.pose(host, t);
			if (Maid.visible(m.faces[1])) {
				blinks++;
				assertFalse(Maid.visible(m.faces[0]));
			}
		}
		assertTrue(blinks > 0 && blinks < 100, "blinks " + blinks);

		host.caps.put(MaidModelHiFMBase.CapsBeg, true);
		assertTrue(Maid.visible(Maid.<MaidModelHiFMBase>pose(host, 0F).cheek));
	}

	@Test
	void armorModelShowsOnlyWhatItsPieceCovers() throws Exception {
		HostStandIn host = Maid.host("HornB");
		MaidModelHiFMBase armor = (MaidModelHiFMBase)host.armorModels[1];
		armor.showArmorParts(0, 1);
		assertTrue(Maid.visible(armor.bipedHead));
		assertFalse(Maid.visible(armor.bipedBody));
		assertFalse(Maid.visible(armor.bipedPelvic));
		armor.showArmorParts(1, 1);
		assertFalse(Maid.visible(armor.bipedHead));
		assertTrue(Maid.visible(armor.bipedBody));
		armor.showArmorParts(2, 0);
		assertTrue(Maid.visible(armor.bipedPelvic));
		assertFalse(Maid.visible(armor.bipedBody));
		assertFalse(Maid.visible(armor.Skirt));
	}
}
