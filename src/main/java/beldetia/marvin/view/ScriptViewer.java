package beldetia.marvin.view;

import beldetia.marvin.view.modules.rasmolscripter.RasmolScriptExecutor;
import beldetia.marvin.view.modules.rasmolscripter.RasmolScriptParser;
import beldetia.marvin.view.modules.rasmolscripter.ScriptCommand;
import beldetia.marvin.view.modules.rasmolscripter.ViewPanelBasedRasmolScriptExecutor;
import beldetia.marvin.view.swing.ViewPanel;
import beldetia.marvin.view.swing.modules.MViewSketch;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.swing.JFrame;

/**
 * Shows a view panel of one cell, runs the RasMol script named by the argument on it, and opens
 * the sketch of the cell on a double click.
 */
public class ScriptViewer {

	public static void main(String[] args) throws IOException {
		final ViewPanel panel = new ViewPanel(1);
		final MViewSketch sketch = new MViewSketch();
		// The module gets the panel before a double click can ask it to show cell 0.
		sketch.callback("init", panel);
		panel.getComponent(0).addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2) {
					sketch.callback("show", Integer.valueOf(0));
				}
			}
		});
		// args[0] is the script path; with no argument this throws before any window shows.
		JFrame frame = new JFrame(args[0]);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// JFrame runs its listeners before EXIT_ON_CLOSE ends the program, so the module
				// is destroyed first.
				sketch.callback("destroy", null);
			}
		});
		frame.add(panel);
		frame.pack();
		frame.setVisible(true);

		// The script's own URL is the base, so names in load or source commands resolve beside the
		// script.
		URL url = new File(args[0]).toURI().toURL();
		runScript(panel, url.openStream(), url);
	}

	/**
	 * Parses the script and runs its commands on cell 0, each with the cell's current transform
	 * and centre.
	 */
	public static void runScript(ViewPanel panel, InputStream script, URL baseURL) throws IOException {
		RasmolScriptExecutor executor = new ViewPanelBasedRasmolScriptExecutor(panel);
		for (ScriptCommand command : new RasmolScriptParser(null).parse(0, script, baseURL)) {
			// The transform and centre are fetched again for each command, so every command sees
			// what the ones before it did.
			command.execute(executor, executor.rasmolGetTransform(0), executor.rasmolGetCenter(0));
		}
		panel.repaint();
	}
}
