/*
 * A plain stand-in for the molecule renderer, which is not rebuilt here: it draws each atom as a
 * disc whose size follows the rendering style, and nothing else.
 */
package beldetia.marvin.paint.internal;

import beldetia.struc.CTransform3D;
import beldetia.struc.DPoint3;
import beldetia.struc.Molecule;

import java.awt.Color;
import java.awt.Graphics;

/**
 * Paints one molecule around its rotation centre with its view transform and display options.
 */
public class MolPainter {

	/**
	 * Disc radii in angstroms, by rendering style index.
	 */
	private static final double[] RADII = {0.1, 0.2, 0.25, 0.4, 1.2};

	private MolPainterCommon common = new MolPainterCommon();
	private CTransform3D rtransform = new CTransform3D();
	private Molecule mol;
	private DPoint3 center = new DPoint3();

	/**
	 * Creates a painter with no rotation and the default style, centred on the molecule (which
	 * may be null for an empty cell).
	 */
	public MolPainter(Molecule mol) {
		this.mol = mol;
		if (mol != null) {
			// With no atoms calcCenter leaves the centre at the origin.
			center = mol.calcCenter();
		}
	}

	public MolPainterCommon getCommon() {
		return common;
	}

	public CTransform3D getRTransform() {
		return rtransform;
	}

	public void setRTransform(CTransform3D transform) {
		rtransform = transform;
	}

	/**
	 * The rotation centre itself, not a copy.
	 */
	public DPoint3 getCenter() {
		return center;
	}

	public void paint(Graphics g, int width, int height) {
		if (mol == null) {
			return;
		}
		// pixels per angstrom
		double unit = Math.min(width, height) / 16.0;
		// Example: a 300 by 300 cell gives 18.75 pixels per angstrom, so ball and stick at scale 1
		// draws discs of radius 0.4 * 18.75 = 7.5.
		double radius = unit * rtransform.getScale() * RADII[(common.getDispopts() >> 17) & 7];
		for (int i = 0; i < mol.getAtomCount(); i++) {
			// getLocation returns a copy, so the shifts below never move the atom.
			DPoint3 p = mol.getAtom(i).getLocation();
			p.x -= center.x;
			p.y -= center.y;
			p.z -= center.z;
			// Subtracting the centre first makes the rotation turn about it and puts it in the
			// middle of the cell.
			rtransform.transform(p);
			int x = (int) (width / 2 + unit * p.x - radius);
			// Screen y grows downward, hence the minus; taking off the radius makes x and y the
			// corner of the disc's bounding box.
			int y = (int) (height / 2 - unit * p.y - radius);
			g.setColor(Color.red);
			g.fillOval(x, y, (int) (2 * radius), (int) (2 * radius));
			g.setColor(Color.black);
			g.drawOval(x, y, (int) (2 * radius), (int) (2 * radius));
		}
	}
}
