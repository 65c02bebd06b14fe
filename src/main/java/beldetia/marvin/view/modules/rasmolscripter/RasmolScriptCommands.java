package beldetia.marvin.view.modules.rasmolscripter;

/**
 * The command words of RasMol scripts that the parser knows.
 */
public enum RasmolScriptCommands {
	/**
	 * In the tests cpk acts as spacefill.
	 */
	ballstick, cpk, spacefill, sticks, wireframe, wireknobs,
	/**
	 * center and centre, exit and quit, script and source act alike in the tests.
	 */
	center, centre, delay, echo, exit, load, quit, refresh, reset, rotate, script, source, zap, zoom
}
