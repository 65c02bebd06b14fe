/*
 * A stand-in for the sketch editor's panel, a separate program part that is not rebuilt here: it
 * shows the molecule of a view cell, drawn by MolPainter; its editing members do nothing.
 */
package beldetia.marvin.sketch.swing;

import beldetia.marvin.beans.MSketchPane;
import beldetia.marvin.paint.internal.MolPainter;
import beldetia.marvin.view.swing.ViewPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * The drawing panel of a sketch editor.
 */
public class SketchPanel extends JPanel {

	private MSketchPane pane;
	private Editor editor = new Editor();
	private MolPainter painter = new MolPainter(null);

	public SketchPanel(MSketchPane pane) {
		this.pane = pane;
		setBackground(Color.white);
		setPreferredSize(new Dimension(300, 300));
	}

	/**
	 * Shows the molecule that the provider holds for the view cell.
	 */
	public void setMoleculeProvider(ViewPanel provider, int cellIndex) {
		painter = new MolPainter(provider.getDocument(cellIndex).getPrimaryMolecule());
		repaint();
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		painter.paint(g, getWidth(), getHeight());
	}

	public void addToFrame(JFrame frame) {
		frame.add(pane);
	}

	public Editor getEditor() {
		return editor;
	}

	public void setProperties(Properties properties) {
	}

	public void init() {
	}

	public void clearHistory() {
	}

	public void updateControls() {
	}

	public void setCleanDim(int cleanDim) {
	}

	public void setScrollbars() {
	}

	public void startstop(boolean stopped) {
	}

	public void exit() {
	}

	/**
	 * The editor of the sketch.
	 */
	public static class Editor {

		public void historize(boolean historize) {
		}
	}
}
