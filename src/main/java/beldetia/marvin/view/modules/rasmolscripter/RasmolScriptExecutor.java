/*
 * Lists what script commands can do to view cells, each addressed by cell index: a command reads
 * the cell's current transform, centre or molecule through the getters and writes its changes back
 * through the setters.
 */
package beldetia.marvin.view.modules.rasmolscripter;

import beldetia.struc.CTransform3D;
import beldetia.struc.DPoint3;
import beldetia.struc.Molecule;

/**
 * What script commands do to the view cells.
 */
public interface RasmolScriptExecutor {

	DPoint3 rasmolGetCenter(int cellIndex);

	void rasmolSetCenter(int cellIndex, DPoint3 center);

	void rasmolEcho(String message);

	void rasmolLoad(int cellIndex, Molecule... mols);

	void rasmolRepaint(int cellIndex);

	void rasmolZap(int cellIndex);

	void rasmolSetRendering(int cellIndex, int styleIndex);

	void rasmolSetTransform(int cellIndex, CTransform3D transform);

	CTransform3D rasmolGetTransform(int cellIndex);

	Molecule rasmolGetMolecule(int cellIndex);
}
