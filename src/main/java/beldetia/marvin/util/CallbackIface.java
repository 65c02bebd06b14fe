package beldetia.marvin.util;

/**
 * A module that is driven by named commands.
 */
public interface CallbackIface {

	/**
	 * The meaning and type of arg and of the result depend on what.
	 */
	Object callback(String what, Object arg);
}
