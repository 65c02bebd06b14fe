package beldetia.marvin.view.modules.rasmolscripter.command;

import beldetia.marvin.view.modules.rasmolscripter.ScriptCommand;

import java.io.IOException;
import java.io.StreamTokenizer;

/**
 * A command for the target cell; by default it has no words of its own.
 */
public abstract class AbstractCommand implements ScriptCommand {

	/**
	 * Cell 0 until setTargetCellIndex is called.
	 */
	private int targetCellIndex = 0;

	public void setTargetCellIndex(int cellIndex) {
		targetCellIndex = cellIndex;
	}

	public int getTargetCellIndex() {
		return targetCellIndex;
	}

	public void parseAttributes(StreamTokenizer tokenizer) throws IOException {
	}

	/**
	 * Reads an optional number; any other token is pushed back and the default returned.
	 */
	protected double parseNumber(StreamTokenizer tokenizer, double defaultValue) throws IOException {
		if (tokenizer.nextToken() == StreamTokenizer.TT_NUMBER) {
			return tokenizer.nval;
		}
		// Example: "zoom" at the end of a line returns 100 and leaves the end of line to be read
		// again by the parser.
		tokenizer.pushBack();
		return defaultValue;
	}
}
