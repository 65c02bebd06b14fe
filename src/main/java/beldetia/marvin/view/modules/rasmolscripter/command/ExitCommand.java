package beldetia.marvin.view.modules.rasmolscripter.command;

import beldetia.marvin.view.modules.rasmolscripter.RasmolScriptExecutor;
import beldetia.struc.CTransform3D;
import beldetia.struc.DPoint3;

/**
 * 
 * exit
 * 
 * Ends the current script; the parser reads no further, so running it does nothing.
 *
 */
public class ExitCommand extends AbstractCommand {

	/**
	 * It stays in the command list; the parser reads nothing after it, as the tests show.
	 */
	@Override
	public void execute(RasmolScriptExecutor executor, CTransform3D baseTransform, DPoint3 rotationCenter) {
	}
}
