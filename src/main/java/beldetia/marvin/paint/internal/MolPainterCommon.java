package beldetia.marvin.paint.internal;

/**
 * Display options shared by the painting of a molecule.
 */
public class MolPainterCommon {

	/**
	 * Ball and stick by default.
	 */
	private int dispopts = 3 << 17;

	public int getDispopts() {
		return dispopts;
	}

	/**
	 * Replaces the bits of mask with those of opts.
	 */
	public void setDispopts(int opts, int mask) {
		// Example: opts 2 << 17 with mask 7 << 17 selects sticks and keeps every other bit.
		dispopts = (dispopts & ~mask) | (opts & mask);
	}
}
