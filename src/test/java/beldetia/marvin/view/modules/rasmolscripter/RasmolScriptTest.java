/*
 * Tests RasMol scripts in two ways: some tests run them through ScriptViewer.runScript on a
 * one-cell ViewPanel and check the cell's document, style, centre and transform, and others only
 * parse them and compare the classes of the commands produced. Within one test every run acts on
 * the same panel, so later scripts see what earlier ones loaded. Files are found in the examples
 * directory or in a temporary directory.
 */
package beldetia.marvin.view.modules.rasmolscripter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import beldetia.marvin.paint.internal.MolPainter;
import beldetia.marvin.view.ScriptViewer;
import beldetia.marvin.view.modules.rasmolscripter.command.ExitCommand;
import beldetia.marvin.view.modules.rasmolscripter.command.RefreshCommand;
import beldetia.marvin.view.modules.rasmolscripter.command.ZapCommand;
import beldetia.marvin.view.swing.ViewPanel;
import beldetia.struc.CTransform3D;
import beldetia.struc.DPoint3;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class RasmolScriptTest {

	private ViewPanel panel = new ViewPanel(1);

	/**
	 * Runs the script on cell 0 as the program does, with the example files as base, and returns
	 * the cell's painter.
	 */
	private MolPainter run(String script) throws IOException {
		// File names in the script are resolved against the examples directory.
		ScriptViewer.runScript(panel, stream(script), new File("examples/").toURI().toURL());
		return panel.getViewHandler().getMolPainter(0);
	}

	private static ByteArrayInputStream stream(String script) {
		return new ByteArrayInputStream(script.getBytes());
	}

	private static void assertPoint(double x, double y, double z, DPoint3 p) {
		assertEquals(x, p.x, 1e-9);
		assertEquals(y, p.y, 1e-9);
		assertEquals(z, p.z, 1e-9);
	}

	private static int style(MolPainter painter) {
		// Reads the rendering style index from bits 17 to 19 of the display options, as MolPainter
		// does.
		return (painter.getCommon().getDispopts() >> 17) & 7;
	}

	// commands run on a view panel

	@Test
	public void loadPutsTheFileMoleculeIntoTheCell() throws IOException {
		MolPainter painter = run("load pdb ethanol.pdb\n");
		assertEquals(9, panel.getDocument(0).getPrimaryMolecule().getAtomCount());
		assertPoint(1.164, -0.664, 0, panel.getDocument(0).getPrimaryMolecule().getAtom(2).getLocation());
		// The centre is the mean of the nine atom locations, whose coordinates sum to -1.524,
		// 0.216 and 0.
		assertPoint(-1.524 / 9, 0.216 / 9, 0, painter.getCenter());
	}

	@Test
	public void renderingCommandsSetTheStyle() throws IOException {
		// The indexes follow RENDERING_STYLES (wireframe 0, sticks 2, spacefill 4); cpk sets
		// spacefill, and words such as on, true or off after a style do not stop parsing.
		assertEquals(2, style(run("load ethanol.pdb\nsticks\n")));
		// These scripts load nothing and act on the molecule that is already in cell 0.
		assertEquals(4, style(run("wireframe\ncpk on\n")));
		assertEquals(0, style(run("wireknobs true\nspacefill off\nwireframe\n")));
	}

	@Test
	public void centerSetsTheRotationCentre() throws IOException {
		// A bracketed centre is given in 1/250 angstrom, so [500, 0, -250] gives (2, 0, -1).
		assertPoint(2, 0, -1, run("load ethanol.pdb\ncenter [500, 0, -250]\n").getCenter());
		// One number centres on the atom at getAtom(2), and centre alone goes back to the mean of
		// all atoms.
		assertPoint(1.164, -0.664, 0, run("centre 2\n").getCenter());
		assertPoint(-1.524 / 9, 0.216 / 9, 0, run("center\n").getCenter());
		// Centring must not move the atoms: the painter's centre is kept apart from the molecule.
		assertPoint(1.164, -0.664, 0, panel.getDocument(0).getPrimaryMolecule().getAtom(2).getLocation());
	}

	@Test
	public void rotateZoomAndResetChangeTheTransform() throws IOException {
		// rotate y 90 takes (1, 0, 0) to (0, 0, -1), and zoom 200 then doubles the scale to give
		// (0, 0, -2).
		MolPainter painter = run("load ethanol.pdb\ncenter 2\nrotate y 90\nzoom 200\n");
		DPoint3 p = new DPoint3(1, 0, 0);
		painter.getRTransform().transform(p);
		assertPoint(0, 0, -2, p);
		// reset puts back an identity transform and the mean of the atoms as the centre.
		painter = run("reset\n");
		p = new DPoint3(1, 0, 0);
		painter.getRTransform().transform(p);
		assertPoint(1, 0, 0, p);
		assertPoint(-1.524 / 9, 0.216 / 9, 0, painter.getCenter());
	}

	@Test
	public void zapPutsBackTheLoadedRecord() throws IOException {
		// zap has to undo the spacefill style, the rotation and the centre set by this script.
		run("load ethanol.pdb\nspacefill\nrotate x 45\ncenter 2\nrefresh\n");
		Object loaded = panel.getDocument(0);
		MolPainter painter = run("zap\n");
		// After zap the cell holds the very document object that was loaded, not a copy.
		assertSame(loaded, panel.getDocument(0));
		// Style 3 is ballstick, the default of a new MolPainterCommon.
		assertEquals(3, style(painter));
		assertEquals(1, painter.getRTransform().getScale(), 1e-9);
		DPoint3 p = new DPoint3(0, 1, 0);
		painter.getRTransform().transform(p);
		assertPoint(0, 1, 0, p);
		assertPoint(-1.524 / 9, 0.216 / 9, 0, painter.getCenter());
	}

	@Test
	public void echoPrintsAndDelayPauses() throws IOException {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// System.out is swapped to catch what echo prints and is restored in finally even if the
		// run fails.
		System.setOut(new PrintStream(printed));
		long start = System.currentTimeMillis();
		try {
			run("echo Rotated \"by 90\" degrees, 2.5 times\ndelay 0.3\n");
		} finally {
			System.setOut(out);
		}
		// delay 0.3 must block for at least 300 ms, because it sleeps on the calling thread.
		assertTrue(System.currentTimeMillis() - start >= 300);
		// The quoted string stays one piece of text, 2.5 keeps its decimal and the comma stands
		// apart as a word.
		assertEquals("Rotated by 90 degrees , 2.5 times", printed.toString().trim());
	}

	// parsing

	private static List<Class<?>> parse(String script, URL baseURL) throws IOException {
		List<Class<?>> classes = new ArrayList<Class<?>>();
		// Parsing alone runs nothing, and a null base URL is enough when no file is opened.
		for (ScriptCommand command : new RasmolScriptParser(null).parse(0, stream(script), baseURL)) {
			classes.add(command.getClass());
		}
		return classes;
	}

	@Test
	public void commentsAndBlankLinesAreSkippedAndExitEndsTheScript() throws IOException {
		// Comments after #, blank lines and space-only lines give no commands, an upper-case
		// REFRESH is accepted, and nothing after a top-level exit is parsed.
		assertEquals(Arrays.asList(ZapCommand.class, RefreshCommand.class, ExitCommand.class),
				parse("# a comment\n\nzap # and another\n\n   \nREFRESH\nexit\nzap\n", null));
	}

	@Test
	public void sourcedScriptsRunInPlace(@TempDir Path dir) throws IOException {
		// A sourced file's exit ends only that file and adds no command, while quit ends the whole
		// parse and drops the outer refresh.
		Files.writeString(dir.resolve("child.spt"), "refresh\nexit\nrefresh\n");
		Files.writeString(dir.resolve("quitter.spt"), "zap\nquit\nrefresh\n");
		assertEquals(Arrays.asList(RefreshCommand.class, ZapCommand.class, ZapCommand.class),
				parse("source child.spt\nzap\nscript quitter.spt\nrefresh\n", dir.toUri().toURL()));
	}

	private static void assertParseFails(Class<?> expected, String script, URL baseURL) {
		try {
			parse(script, baseURL);
			fail("parsed " + script);
		} catch (Exception e) {
			// fail throws an Error that this catch of Exception does not take, so a script that
			// parses still fails the test; the exact class must match.
			assertEquals(expected, e.getClass());
		}
	}

	@Test
	public void aScriptThatSourcesItselfThrows(@TempDir Path dir) throws IOException {
		Files.writeString(dir.resolve("self.spt"), "zap\nsource self.spt\n");
		// Sourcing a file from itself is expected to end in an IOException.
		assertParseFails(IOException.class, "source self.spt\n", dir.toUri().toURL());
	}

	@Test
	public void badCommandsAreRejected() {
		// An unknown word gives IllegalArgumentException even after a valid zap, while two
		// coordinates, an axis w and the mixed-case Spacefill give IOException.
		assertParseFails(IllegalArgumentException.class, "zap\nspin 10\n", null);
		assertParseFails(IOException.class, "center [1, 2]\n", null);
		assertParseFails(IOException.class, "rotate w 10\n", null);
		assertParseFails(IOException.class, "Spacefill\n", null);
	}
}
