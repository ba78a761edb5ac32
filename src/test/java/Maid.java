import java.lang.reflect.Field;

/** Builds and poses models the way the host stand-in does. */
final class Maid {

	/** Builds the model and its armor models from the start's words. */
	static HostStandIn host(String... args) throws Exception {
		return new HostStandIn(args);
	}

	/** Sets the host's state on the model and poses it for the tick, as render does first. */
	@SuppressWarnings("unchecked")
	static <T extends MMM_ModelBase> T pose(HostStandIn host, MMM_ModelBase model, float ticks) {
		host.applyState(model, ticks);
		model.setRotationAngles(ticks * host.walk, host.walk, ticks, host.yaw, host.pitch, HostStandIn.Scale, host);
		return (T)model;
	}

	static <T extends MMM_ModelBase> T pose(HostStandIn host, float ticks) {
		return pose(host, host.model, ticks);
	}

	/** Reads a field a model or part keeps to itself. */
	@SuppressWarnings("unchecked")
	static <T> T get(Object owner, String name) throws Exception {
		for (Class<?> c = owner.getClass(); ; c = c.getSuperclass()) {
			try {
				Field field = c.getDeclaredField(name);
				field.setAccessible(true);
				return (T)field.get(owner);
			} catch (NoSuchFieldException e) {
				if (c.getSuperclass() == null) {
					throw e;
				}
			}
		}
	}

	static boolean visible(MMM_ModelRenderer part) throws Exception {
		return Maid.<Boolean>get(part, "visible");
	}
}
