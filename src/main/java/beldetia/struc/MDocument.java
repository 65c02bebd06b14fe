/*
 * Holds whatever molecule it is given, null included, and returns it unchanged.
 */
package beldetia.struc;

/**
 * A document holding one molecule.
 */
public class MDocument {

	private Molecule primaryMolecule;

	public MDocument(Molecule primaryMolecule) {
		this.primaryMolecule = primaryMolecule;
	}

	public Molecule getPrimaryMolecule() {
		return primaryMolecule;
	}
}
