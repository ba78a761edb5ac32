/**
 * Stand-in for the host's model library, which can't be had here: the entity's state, asked by
 * index with optional arguments. Not part of the pack.
 */
public interface MMM_IModelCaps {

	Object getCapsValue(int pIndex, Object... pArg);
}
