package beldetia.marvin.view.modules.rasmolscripter.command;

import beldetia.marvin.view.modules.rasmolscripter.RasmolScriptExecutor;
import beldetia.struc.CTransform3D;
import beldetia.struc.DPoint3;

import beldetia.struc.MolAtom;
import beldetia.struc.Molecule;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StreamTokenizer;
import java.net.URL;

/**
 * 
 * load [pdb] file
 * 
 * Loads the molecule of a PDB file into the cell. The file name is resolved against the base URL
 * and the file is read when the command is parsed; only its ATOM and HETATM records are used.
 *
 */
public class LoadCommand extends AbstractCommand {

	private URL baseURL = null;
	private Molecule molecule = null;

	public LoadCommand(URL baseURL) {
		this.baseURL = baseURL;
	}

	@Override
	public void parseAttributes(StreamTokenizer tokenizer) throws IOException {
		tokenizer.nextToken();
		// The word pdb is optional and its case ignored; otherwise this token is already the file
		// name.
		if ("pdb".equalsIgnoreCase(tokenizer.sval)) {
			tokenizer.nextToken();
		}
		// The file is read at parse time, so running the command twice loads the same Molecule
		// object.
		molecule = new Molecule();
		// With base examples/ the name ethanol.pdb gives examples/ethanol.pdb; a null base needs
		// an absolute URL, or URL throws MalformedURLException.
		BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(baseURL, tokenizer.sval).openStream()));
		try {
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				// A field that is not a number throws NumberFormatException and the whole load
				// fails.
				if (line.startsWith("ATOM") || line.startsWith("HETATM")) {
					// x, y and z stand in columns 31-38, 39-46 and 47-54
					molecule.add(new MolAtom(Double.parseDouble(line.substring(30, 38).trim()),
							Double.parseDouble(line.substring(38, 46).trim()),
							Double.parseDouble(line.substring(46, 54).trim())));
				}
			}
		} finally {
			// Closes the stream even when a line fails to parse.
			reader.close();
		}
	}

	@Override
	public void execute(RasmolScriptExecutor executor, CTransform3D baseTransform, DPoint3 rotationCenter) {
		executor.rasmolLoad(getTargetCellIndex(), molecule);
	}
}
