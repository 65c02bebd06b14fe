package beldetia.struc;

import java.util.ArrayList;
import java.util.List;

/**
 * A molecule as a list of atoms.
 */
public class Molecule {

	private List<MolAtom> atoms = new ArrayList<MolAtom>();

	public void add(MolAtom atom) {
		atoms.add(atom);
	}

	public MolAtom getAtom(int index) {
		return atoms.get(index);
	}

	public int getAtomCount() {
		return atoms.size();
	}

	/**
	 * Returns the mean of the atom locations as a new point.
	 */
	public DPoint3 calcCenter() {
		DPoint3 center = new DPoint3();
		for (MolAtom atom : atoms) {
			DPoint3 p = atom.getLocation();
			// With no atoms the loop does not run and the centre is (0, 0, 0); the test's nine
			// atoms with an x sum of -1.524 give -1.524 / 9.
			center.x += p.x / atoms.size();
			center.y += p.y / atoms.size();
			center.z += p.z / atoms.size();
		}
		return center;
	}
}
