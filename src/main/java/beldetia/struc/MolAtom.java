package beldetia.struc;

/**
 * An atom at a fixed location.
 */
public class MolAtom {

	private DPoint3 location;

	public MolAtom(double x, double y, double z) {
		// This point is never handed out, so the atom cannot be moved.
		location = new DPoint3(x, y, z);
	}

	/**
	 * Returns a new point, so changing it does not move the atom.
	 */
	public DPoint3 getLocation() {
		return new DPoint3(location.x, location.y, location.z);
	}
}
