package beldetia.marvin.view.modules.rasmolscripter;

import beldetia.marvin.paint.internal.MolPainter;
import beldetia.marvin.paint.internal.MolPainterCommon;
import beldetia.marvin.view.swing.ViewPanel;
import beldetia.struc.CTransform3D;
import beldetia.struc.DPoint3;
import beldetia.struc.MDocument;
import beldetia.struc.Molecule;

/**
 * 
 * An executor class that works with a ViewPanel and implements execution commands required by a specific Rasmol 
 * command  object.
 * 
 */
public class ViewPanelBasedRasmolScriptExecutor implements RasmolScriptExecutor {

	private ViewPanel panel = null;	

	public ViewPanelBasedRasmolScriptExecutor(ViewPanel panel){
		this.panel = panel;
	}

	public DPoint3 rasmolGetCenter(int cellIndex) {
		final DPoint3 center = new DPoint3();
		panel.getCenter(cellIndex, center);
		return center;
	}

	public void rasmolSetCenter(int cellIndex, DPoint3 center) {
		// The center is handed to the view handler, not to the painter that holds the transform.
		panel.getViewHandler().setMolCenter(cellIndex, center);
	}

	public void rasmolEcho(String message) {
		System.out.println(message);
	}

	public void rasmolLoad(int cellIndex, Molecule... mols) {
		panel.setM(cellIndex, mols);
	}

	public void rasmolRepaint(int cellIndex) {
		panel.repaintMolComponent(cellIndex);
	}

	public void rasmolZap(int cellIndex) {
		// Replaces the cell's record with its cached document, discarding changes made by the
		// script.
		MDocument doc = panel.getViewHandler().getStorage().getCachedDoc(cellIndex, null);
		panel.updateRecord(cellIndex, doc, null);
	}

	public void rasmolSetRendering(int cellIndex, int styleIndex) {
		MolPainterCommon common = getPainterForCellIndex(cellIndex).getCommon();
		// The style index is shifted into the display option bits starting at bit 17; 917504 is 7
		// << 17, so only three bits are replaced, and index 2 becomes 262144.
		common.setDispopts(styleIndex << 17, 917504);
	}

	public void rasmolSetTransform(int cellIndex, CTransform3D transform) {
		getPainterForCellIndex(cellIndex).setRTransform(transform);
	}

	public CTransform3D rasmolGetTransform(int cellIndex) {
		return getPainterForCellIndex(cellIndex).getRTransform();
	}
	
    public Molecule rasmolGetMolecule(int cellIndex) {
        MDocument doc = panel.getDocument(cellIndex);
        return doc != null ? doc.getPrimaryMolecule() : null;
    }

	/**
	 * Returns the painter of the first molecule in the given cell.
	 * This method should be reviewed if there is more than one molecule in a cell.
	 */
	private MolPainter getPainterForCellIndex(int cellIndex) {
		int molsInARecord = panel.getViewHandler().getNumMoleculesInRecord();
		return panel.getViewHandler().getMolPainter(cellIndex * molsInARecord);
	}

}
