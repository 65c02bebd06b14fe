package beldetia.marvin.view.swing;

import beldetia.marvin.paint.internal.MolPainter;
import beldetia.struc.DPoint3;
import beldetia.struc.MDocument;
import beldetia.struc.Molecule;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.Timer;

/**
 * A panel of view cells side by side, each drawing the molecule of its record.
 */
public class ViewPanel extends JPanel {

	private ViewHandler viewHandler = new ViewHandler();
	/**
	 * Only cells given a record have an entry; getDocument returns null for the others.
	 */
	private Map<Integer,MDocument> documents = new HashMap<Integer,MDocument>();
	private Map<Integer,Timer> timers = new HashMap<Integer,Timer>();
	private Properties userSettings = new Properties();
	private Properties properties = new Properties();

	public ViewPanel(int cells) {
		// One row, one column per cell.
		super(new GridLayout(1, cells));
		setBackground(Color.white);
		for (int i = 0; i < cells; i++) {
			final int cellIndex = i;
			JComponent cell = new JComponent() {
				protected void paintComponent(Graphics g) {
					// The painter is looked up at each paint, so one replaced by updateRecord is
					// used at once.
					viewHandler.getMolPainter(cellIndex).paint(g, getWidth(), getHeight());
				}
			};
			// At this size MolPainter draws 18.75 pixels per angstrom.
			cell.setPreferredSize(new Dimension(300, 300));
			add(cell);
		}
	}

	public ViewHandler getViewHandler() {
		return viewHandler;
	}

	public MDocument getDocument(int cellIndex) {
		return documents.get(cellIndex);
	}

	/**
	 * Puts the molecules into the cell as its record, which is also cached, and centres the cell on
	 * the molecule.
	 */
	public void setM(int cellIndex, Molecule... mols) {
		// Only the first molecule is kept; with no molecules mols[0] throws
		// ArrayIndexOutOfBoundsException.
		MDocument doc = new MDocument(mols[0]);
		// The cache holds the same object as the record, so zap can give back exactly the loaded
		// document.
		viewHandler.storage.cachedDocs.put(cellIndex, doc);
		updateRecord(cellIndex, doc, null);
	}

	/**
	 * Gives the cell the document with a fresh view: no rotation, the default style, centred on the
	 * molecule.
	 */
	public void updateRecord(int cellIndex, MDocument doc, Object options) {
		documents.put(cellIndex, doc);
		// A new painter drops the old rotation, zoom, centre and style; a null document leaves the
		// cell empty.
		viewHandler.painters.put(cellIndex, new MolPainter(doc != null ? doc.getPrimaryMolecule() : null));
		repaintMolComponent(cellIndex);
	}

	public void repaintMolComponent(int cellIndex) {
		getComponent(cellIndex).repaint();
	}

	public void getCenter(int cellIndex, DPoint3 center) {
		// Copies into the caller's point, so the caller cannot move the centre through it.
		center.set(viewHandler.getMolPainter(cellIndex).getCenter());
	}

	public boolean isAnimated(int cellIndex) {
		return timers.containsKey(cellIndex);
	}

	/**
	 * "n" starts spinning cell n, "-n-1" stops it.
	 */
	public void animate(String arg) {
		// The negative form lets cell 0 be stopped: "-1" stops cell 0, "-3" stops cell 2.
		int i = Integer.parseInt(arg);
		if (i < 0) {
			timers.remove(-i - 1).stop();
		} else if (!isAnimated(i)) {
			// A cell that is already spinning gets no second timer.
			final int cellIndex = i;
			// 5 degrees about y every 50 ms makes 100 degrees a second, a full turn in 3.6
			// seconds.
			Timer timer = new Timer(50, new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Fetched at each tick, so a painter put in by updateRecord keeps spinning.
					viewHandler.getMolPainter(cellIndex).getRTransform().rotate(1, Math.toRadians(5));
					repaintMolComponent(cellIndex);
				}
			});
			timers.put(cellIndex, timer);
			timer.start();
		}
	}

	/**
	 * The cells have a single window mode, so there is nothing to set.
	 */
	public void setWinmode(int mode, int cellIndex) {
	}

	public Properties getUserSettings() {
		return userSettings;
	}

	public Properties getProperties() {
		return properties;
	}

	/**
	 * The panel itself provides the molecule of each cell for the sketch, through getDocument.
	 */
	public ViewPanel getSketchMoleculeProvider() {
		return this;
	}

	/**
	 * The cells are three dimensional, so a sketch keeps three dimensions when cleaning.
	 */
	public int getCleanDim() {
		return 3;
	}

	public void firePropertyChangeEvent(String name, Object oldValue, Object newValue) {
		// Gives modules the protected firePropertyChange; as with PropertyChangeSupport, equal
		// non-null old and new values fire nothing.
		firePropertyChange(name, oldValue, newValue);
	}

	/**
	 * Holds the painters of the cells, one molecule a record.
	 */
	public class ViewHandler {

		private Map<Integer,MolPainter> painters = new HashMap<Integer,MolPainter>();
		private Storage storage = new Storage();

		/**
		 * Keeps a copy of the center.
		 */
		public void setMolCenter(int cellIndex, DPoint3 center) {
			// The painter keeps the same point object, so a point returned earlier by getCenter
			// sees the change.
			getMolPainter(cellIndex).getCenter().set(center);
		}

		public int getNumMoleculesInRecord() {
			// Always 1, since setM keeps only the first molecule.
			return 1;
		}

		/**
		 * Never null: an empty cell gets a painter with no molecule.
		 */
		public MolPainter getMolPainter(int index) {
			// An empty cell's painter is made once and kept, so settings on it last until
			// updateRecord replaces it.
			if (!painters.containsKey(index)) {
				painters.put(index, new MolPainter(null));
			}
			return painters.get(index);
		}

		public Storage getStorage() {
			return storage;
		}
	}

	/**
	 * Keeps the record of each cell as it was put in by setM.
	 */
	public static class Storage {

		private Map<Integer,MDocument> cachedDocs = new HashMap<Integer,MDocument>();

		public MDocument getCachedDoc(int cellIndex, Object options) {
			// Null for a cell that setM has never filled, since updateRecord alone does not cache.
			return cachedDocs.get(cellIndex);
		}
	}
}
