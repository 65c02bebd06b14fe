/*
 * Parses an axis letter and an angle in degrees, then turns the cell's current transform by that
 * angle and hands the same transform back to the executor.
 */
package beldetia.marvin.view.modules.rasmolscripter.command;

import beldetia.marvin.view.modules.rasmolscripter.RasmolScriptExecutor;
import beldetia.struc.CTransform3D;
import beldetia.struc.DPoint3;

import java.io.IOException;
import java.io.StreamTokenizer;

/**
 * 
 * rotate x|y|z degrees
 * 
 * Turns the view about a screen axis.
 *
 */
public class RotateCommand extends AbstractCommand {

	private int axis = 0;
	private double degrees = 0;

	@Override
	public void parseAttributes(StreamTokenizer tokenizer) throws IOException {
		tokenizer.nextToken();
		// The word is looked up in "xyz" in lower case, so Y gives 1, while a number or an unknown
		// word gives -1.
		axis = tokenizer.sval != null ? "xyz".indexOf(tokenizer.sval.toLowerCase()) : -1;
		if (axis < 0) {
			throw new IOException("Syntax error in rotate x|y|z degrees");
		}
		// A missing angle means 0 degrees.
		degrees = parseNumber(tokenizer, 0);
	}

	@Override
	public void execute(RasmolScriptExecutor executor, CTransform3D baseTransform, DPoint3 rotationCenter) {
		// The transform passed in is changed in place before it is set on the cell.
		baseTransform.rotate(axis, Math.toRadians(degrees));
		executor.rasmolSetTransform(getTargetCellIndex(), baseTransform);
	}
}
