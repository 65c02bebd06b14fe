package beldetia.marvin.view.modules.rasmolscripter.command;

import beldetia.marvin.view.modules.rasmolscripter.RasmolScriptExecutor;
import beldetia.struc.CTransform3D;
import beldetia.struc.DPoint3;

import java.io.IOException;
import java.io.StreamTokenizer;

/**
 * 
 * zoom percent
 * 
 * Sets the magnification in percent of the unzoomed view; with no number it is 100.
 *
 */
public class ZoomCommand extends AbstractCommand {

	private double percent = 100;

	@Override
	public void parseAttributes(StreamTokenizer tokenizer) throws IOException {
		// No number gives 100, a scale of 1.
		percent = parseNumber(tokenizer, 100);
	}

	@Override
	public void execute(RasmolScriptExecutor executor, CTransform3D baseTransform, DPoint3 rotationCenter) {
		// Sets rather than multiplies: two "zoom 200" commands still leave a scale of 2, doubling
		// every disc.
		baseTransform.setScale(percent / 100);
		executor.rasmolSetTransform(getTargetCellIndex(), baseTransform);
	}
}
