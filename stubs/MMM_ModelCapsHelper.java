/**
 * Stand-in for the host's model library, which can't be had here: reads an entity's state from
 * its caps, with the plain default where there is no caps or no value. Not part of the pack.
 */
public class MMM_ModelCapsHelper {

	public static Object getCapsValue(MMM_IModelCaps pCaps, int pIndex, Object... pArg) {
		return pCaps == null ? null : pCaps.getCapsValue(pIndex, pArg);
	}

	public static int getCapsValueInt(MMM_IModelCaps pCaps, int pIndex, Object... pArg) {
		Object value = getCapsValue(pCaps, pIndex, pArg);
		return value instanceof Number ? ((Number)value).intValue() : 0;
	}

	public static float getCapsValueFloat(MMM_IModelCaps pCaps, int pIndex, Object... pArg) {
		Object value = getCapsValue(pCaps, pIndex, pArg);
		return value instanceof Number ? ((Number)value).floatValue() : 0F;
	}

	public static boolean getCapsValueBoolean(MMM_IModelCaps pCaps, int pIndex, Object... pArg) {
		Object value = getCapsValue(pCaps, pIndex, pArg);
		return value instanceof Boolean && (Boolean)value;
	}
}
