/*
 * Blocks the thread running the script for the number of seconds read after the word delay.
 */
package beldetia.marvin.view.modules.rasmolscripter.command;

import beldetia.marvin.view.modules.rasmolscripter.RasmolScriptExecutor;
import beldetia.struc.CTransform3D;
import beldetia.struc.DPoint3;

import java.io.IOException;
import java.io.StreamTokenizer;

/**
 * 
 * delay seconds
 * 
 * Pauses the script.
 *
 */
public class DelayCommand extends AbstractCommand {

	private double seconds = 0;

	@Override
	public void parseAttributes(StreamTokenizer tokenizer) throws IOException {
		// With no number after delay the pause is 0 and the command returns at once.
		seconds = parseNumber(tokenizer, 0);
	}

	@Override
	public void execute(RasmolScriptExecutor executor, CTransform3D baseTransform, DPoint3 rotationCenter) {
		try {
			Thread.sleep((long) (seconds * 1000));
		} catch (InterruptedException e) {
			// Sets the interrupt flag again so the caller can still see the interruption; the
			// script goes on.
			Thread.currentThread().interrupt();
		}
	}
}
