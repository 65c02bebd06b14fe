package beldetia.marvin.paint;

/**
 * Display option constants.
 */
public interface DispOptConsts {

	/**
	 * Rendering style names; a style's index is the value kept in bits 17-19 of the display options.
	 */
	String[] RENDERING_STYLES = {"wireframe", "wireknobs", "sticks", "ballstick", "spacefill"};
}
