/*
 * Drives MViewSketch through its named callbacks on a one-cell ViewPanel holding a one-atom
 * molecule. It records the panel's property change events to check what show and close report, and
 * in what order.
 */
package beldetia.marvin.view.swing.modules;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import beldetia.marvin.view.swing.ViewPanel;
import beldetia.struc.MolAtom;
import beldetia.struc.Molecule;

import java.awt.Window;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

public class MViewSketchTest {

	@Test
	public void showOpensASketchOfTheCellAndCloseDisposesIt() {
		ViewPanel panel = new ViewPanel(1);
		Molecule mol = new Molecule();
		mol.add(new MolAtom(0, 0, 0));
		panel.setM(0, mol);
		final List<PropertyChangeEvent> events = new ArrayList<PropertyChangeEvent>();
		panel.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				events.add(e);
			}
		});
		MViewSketch module = new MViewSketch();
		module.callback("init", panel);
		// The cell is set spinning first, so the test can see that show stops the animation.
		panel.animate("0");

		module.callback("show", Integer.valueOf(0));
		assertFalse(panel.isAnimated(0));
		assertEquals(Boolean.TRUE, module.callback("isOpened", Integer.valueOf(0)));
		// Events come in order: windowOpened naming sketchInView0 for cell 0, then sketchInView
		// carrying the sketch component, whose window is found through its ancestors.
		assertEquals("windowOpened", events.get(0).getPropertyName());
		assertEquals("sketchInView0", events.get(0).getNewValue());
		assertEquals("sketchInView", events.get(1).getPropertyName());
		Window window = SwingUtilities.getWindowAncestor((JComponent) events.get(1).getNewValue());
		assertTrue(window.isDisplayable());

		// After setStopped and close, the window must no longer be displayable and windowClosing
		// must be the third event.
		module.callback("setStopped", Boolean.TRUE);
		module.callback("close", Integer.valueOf(0));
		assertEquals(Boolean.FALSE, module.callback("isOpened", Integer.valueOf(0)));
		assertFalse(window.isDisplayable());
		assertEquals("windowClosing", events.get(2).getPropertyName());
		// destroy comes last, as it does in ScriptViewer's window listener.
		module.callback("destroy", null);
	}
}
