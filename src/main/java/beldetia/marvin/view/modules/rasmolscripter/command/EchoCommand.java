/*
 * Joins the tokens up to the end of the line into one message while parsing, and hands it to the
 * executor's echo when run.
 */
package beldetia.marvin.view.modules.rasmolscripter.command;

import beldetia.marvin.view.modules.rasmolscripter.RasmolScriptExecutor;
import beldetia.struc.CTransform3D;
import beldetia.struc.DPoint3;

import java.io.IOException;
import java.io.StreamTokenizer;

/**
 * 
 * echo text
 * 
 * Prints the rest of the line; its words are joined by single spaces.
 *
 */
public class EchoCommand extends AbstractCommand {

	private String message = "";

	@Override
	public void parseAttributes(StreamTokenizer tokenizer) throws IOException {
		StringBuilder text = new StringBuilder();
		// Stops at a line end or the end of input; without line-end tokens the message would run
		// on to the end of the script.
		while (tokenizer.nextToken() != StreamTokenizer.TT_EOL && tokenizer.ttype != StreamTokenizer.TT_EOF) {
			if (text.length() > 0) {
				text.append(' ');
			}
			if (tokenizer.ttype == StreamTokenizer.TT_NUMBER) {
				double n = tokenizer.nval;
				// Whole numbers print without a decimal point, so 90 gives "90" while 2.5 stays
				// "2.5".
				text.append(n == Math.rint(n) ? String.valueOf((long) n) : String.valueOf(n));
			} else if (tokenizer.sval != null) {
				// a word or a quoted string
				text.append(tokenizer.sval);
			} else {
				// An ordinary character such as a comma is a token of its own, so "degrees, 2"
				// gives "degrees , 2".
				text.append((char) tokenizer.ttype);
			}
		}
		// Pushes back the line end so the parser still sees where the command ends.
		tokenizer.pushBack();
		message = text.toString();
	}

	@Override
	public void execute(RasmolScriptExecutor executor, CTransform3D baseTransform, DPoint3 rotationCenter) {
		executor.rasmolEcho(message);
	}
}
