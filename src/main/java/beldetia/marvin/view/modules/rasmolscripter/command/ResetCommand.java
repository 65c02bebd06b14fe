package beldetia.marvin.view.modules.rasmolscripter.command;

import beldetia.marvin.view.modules.rasmolscripter.RasmolScriptExecutor;
import beldetia.struc.CTransform3D;
import beldetia.struc.DPoint3;

import beldetia.struc.Molecule;

/**
 * 
 * reset
 * 
 * Puts back the view as after loading: no rotation, no zoom, centred on the molecule.
 *
 */
public class ResetCommand extends AbstractCommand {

	@Override
	public void execute(RasmolScriptExecutor executor, CTransform3D baseTransform, DPoint3 rotationCenter) {
		// A new identity transform, so baseTransform is left untouched.
		executor.rasmolSetTransform(getTargetCellIndex(), new CTransform3D());
		Molecule mol = executor.rasmolGetMolecule(getTargetCellIndex());
		// An empty cell keeps its centre; only its transform is reset.
		if (mol != null) {
			executor.rasmolSetCenter(getTargetCellIndex(), mol.calcCenter());
		}
	}
}
