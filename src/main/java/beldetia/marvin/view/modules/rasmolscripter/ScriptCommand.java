package beldetia.marvin.view.modules.rasmolscripter;

import beldetia.struc.CTransform3D;
import beldetia.struc.DPoint3;

import java.io.IOException;
import java.io.StreamTokenizer;

/**
 * A parsed script command for one view cell.
 */
public interface ScriptCommand {

	/**
	 * Must be set before execute, which acts on this cell.
	 */
	void setTargetCellIndex(int cellIndex);

	/**
	 * Reads the command's own words after its command word; a token that is not its own is pushed
	 * back.
	 */
	void parseAttributes(StreamTokenizer tokenizer) throws IOException;

	/**
	 * Runs the command with the cell's current transform and rotation centre.
	 */
	void execute(RasmolScriptExecutor executor, CTransform3D baseTransform, DPoint3 rotationCenter);
}
