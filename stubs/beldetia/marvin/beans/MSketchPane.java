/*
 * A stand-in for the sketch editor's pane, a separate program part that is not rebuilt here: it
 * holds a stand-in SketchPanel and does nothing else.
 */
package beldetia.marvin.beans;

import beldetia.marvin.sketch.swing.SketchPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.Properties;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * The pane of a sketch editor.
 */
public class MSketchPane extends JPanel {

	private SketchPanel molPanel = new SketchPanel(this);

	public MSketchPane(Properties userSettings, boolean embedded, Component parent) {
		super(new BorderLayout());
		add(molPanel);
	}

	public JComponent getMolPanel() {
		return molPanel;
	}

	public void exit() {
		molPanel.exit();
	}
}
