/*
 * Turns a RasMol script stream into a list of ScriptCommand objects aimed at one cell. parse reads
 * tokens line by line, treating '#' as a comment start. It maps each command word to a
 * RasmolScriptCommands constant and hands the shared tokenizer to a new command object, which
 * reads its own arguments. A script/source command starts a child parser whose commands are
 * spliced into the caller's list. Children share the top-level parser's set of script names and
 * pass quit up the chain. Parsing stops at end of stream, after an exit command, or once quit has
 * been seen.
 */
package beldetia.marvin.view.modules.rasmolscripter;

import beldetia.marvin.view.modules.rasmolscripter.command.CenterCommand;
import beldetia.marvin.view.modules.rasmolscripter.command.DelayCommand;
import beldetia.marvin.view.modules.rasmolscripter.command.EchoCommand;
import beldetia.marvin.view.modules.rasmolscripter.command.ExitCommand;
import beldetia.marvin.view.modules.rasmolscripter.command.LoadCommand;
import beldetia.marvin.view.modules.rasmolscripter.command.RefreshCommand;
import beldetia.marvin.view.modules.rasmolscripter.command.RenderingCommand;
import beldetia.marvin.view.modules.rasmolscripter.command.ResetCommand;
import beldetia.marvin.view.modules.rasmolscripter.command.RotateCommand;
import beldetia.marvin.view.modules.rasmolscripter.command.ZapCommand;
import beldetia.marvin.view.modules.rasmolscripter.command.ZoomCommand;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StreamTokenizer;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 
 * Parses only RasMol script commands.
 * 
 *
 */
public class RasmolScriptParser {

    /**
     * Set by quit in this parser or in any descendant, and checked before each token is read, so
     * every ancestor also stops once its child returns.
     */
    private boolean isQuiting = false;
    /**
     * Null marks the top-level parser, which owns the registry of script names and the final quit
     * flag.
     */
    private RasmolScriptParser parent = null;
    /**
     * Only the top-level parser's set is ever filled or read, because registerScript and
     * isRegistered delegate upward whenever a parent exists.
     */
    private Set<String> parsedScriptNames = new HashSet<String>();

    /**
     * Creates a parser with the given parent parser, or a top-level parser if the parent is null.
     */
    public RasmolScriptParser(RasmolScriptParser parent) {
        this.parent = parent;
    }

    public List<ScriptCommand> parse(int cellIndex, InputStream stream, URL baseURL) throws IOException {
        List<ScriptCommand> commands = new ArrayList<ScriptCommand>();
        StreamTokenizer tokenizer = new StreamTokenizer(new InputStreamReader(stream));
        // Makes line ends visible as TT_EOL tokens; the loop skips them between commands, and
        // command objects may see them while reading arguments.
        tokenizer.eolIsSignificant(true);
        tokenizer.commentChar('#');

        // Quit and a trailing exit are checked before the next token is consumed, so nothing after
        // them is read. For example "zoom 50\nexit\nzoom 100" yields only Zoom and Exit.
        while (!isQuiting && !(!commands.isEmpty() && commands.get(commands.size() - 1) instanceof ExitCommand) && tokenizer.nextToken() != StreamTokenizer.TT_EOF) {
            if (tokenizer.ttype == StreamTokenizer.TT_EOL) {
                continue;
            }
            ScriptCommand command = null;
            // Any other non-word token has a null sval and becomes the empty string, which valueOf
            // rejects with IllegalArgumentException; an unknown word fails the same way.
            String tokenizerStringValue = tokenizer.sval != null ? tokenizer.sval.toLowerCase() : "";
            // Lower-casing lets "ZOOM" or "Zoom" match the lower-case constant names.
            switch (RasmolScriptCommands.valueOf(tokenizerStringValue)) {
                // rendering styles
                case ballstick:
                case cpk:
                case spacefill:
                case sticks:
                case wireframe:
                case wireknobs:
                    command = parseRenderingCommand(tokenizer);
                    break;
                // center or centre
                case center:
                case centre:
                    command = parseCenterCommand(tokenizer);
                    break;
                // delay
                case delay:
                    command = parseDelayCommand(tokenizer);
                    break;
                // echo
                case echo:
                    command = parseEchoCommand(tokenizer);
                    break;
                // exit
                case exit:
                    command = parseExitCommand(tokenizer);
                    break;
                // load
                case load:
                    command = parseLoadCommand(tokenizer, baseURL);
                    break;
                // quit
                case quit:
                    // quit adds no command of its own; it only raises the quit flag on this parser
                    // and its ancestors.
                    setQuiting();
                    break;
                // refresh
                case refresh:
                    command = parseRefreshCommand(tokenizer);
                    break;
                // reset
                case reset:
                    command = parseResetCommand(tokenizer);
                    break;
                // rotate
                case rotate:
                    command = parseRotateCommand(tokenizer);
                    break;
                // script or source
                case script:
                case source:
                    // The child reads the named script and adds its commands to this list.
                    parseEmbeddedScript(cellIndex, baseURL, commands, tokenizer);
                    break;
                // zap
                case zap:
                    command = parseZapCommand(tokenizer);
                    break;
                // zoom
                case zoom:
                    command = parseZoomCommand(tokenizer);
                    break;
                // Any constant not listed leaves command null, so nothing is added and any
                // arguments it had are read as the next command word.
                default:
                    break;
            }
            if (command != null) {
                // Every command, including those spliced in from child scripts, is stamped with
                // the same cell index.
                command.setTargetCellIndex(cellIndex);
                commands.add(command);
            }
        }
        return commands;
    }

    /**
     * The token after script/source is taken as the name; a repeated name anywhere in the chain
     * throws instead of recursing. The child's own exit ends only the child.
     */
    private void parseEmbeddedScript(int cellIndex, URL baseURL, List<ScriptCommand> commands,
            StreamTokenizer tokenizer) throws IOException {
        tokenizer.nextToken();
        // Names are never removed from the registry, so during one top-level parse the same name
        // sourced twice in sequence also throws, not just true recursion.
        if (isRegistered(tokenizer.sval)) {
            throw new IOException("Recursive nesting of scripts (\"" + tokenizer.sval + "\")");
        } else {
            registerScript(tokenizer.sval);
            RasmolScriptParser child = new RasmolScriptParser(this);
            // The name is resolved against baseURL, and the child keeps that same baseURL rather
            // than its own script's location.
            List<ScriptCommand> childCommands = child.parse(cellIndex, new URL(baseURL, tokenizer.sval).openStream(), baseURL);
            // Dropping the child's trailing exit stops the parent's loop condition from seeing it,
            // so the parent keeps parsing after the embedded script.
            if (!childCommands.isEmpty() && childCommands.get(childCommands.size() - 1) instanceof ExitCommand) {
                childCommands.remove(childCommands.size() - 1);
            }
            commands.addAll(childCommands);
        }
    }

    /**
     * Walks up to the top-level parser, so every nesting level records names in one shared set.
     */
    private void registerScript(String scriptName) {
        if (parent != null) {
            parent.registerScript(scriptName);
        } else {
            parsedScriptNames.add(scriptName);
        }
    }

    private boolean isRegistered(String scriptName) {
        if (parent != null) {
            return parent.isRegistered(scriptName);
        } else {
            return parsedScriptNames.contains(scriptName);
        }
    }

    /**
     * Marks each parser from this one up to the top level, so each enclosing parse loop stops
     * after the current child returns.
     */
    private void setQuiting() {
        if (parent != null) {
            parent.setQuiting();
        }
        isQuiting = true;

    }

    /**
     * The command consumes its own arguments from the shared tokenizer, leaving it just past them
     * for the main loop.
     */
    private ScriptCommand parseAttributes(ScriptCommand command, StreamTokenizer tokenizer) throws IOException {
        command.parseAttributes(tokenizer);
        return command;
    }

    private ScriptCommand parseZoomCommand(StreamTokenizer tokenizer) throws IOException {
        return parseAttributes(new ZoomCommand(), tokenizer);
    }

    private ScriptCommand parseZapCommand(StreamTokenizer tokenizer) throws IOException {
        return parseAttributes(new ZapCommand(), tokenizer);
    }

    private ScriptCommand parseRotateCommand(StreamTokenizer tokenizer) throws IOException {
        return parseAttributes(new RotateCommand(), tokenizer);
    }

    private ScriptCommand parseResetCommand(StreamTokenizer tokenizer) throws IOException {
        return parseAttributes(new ResetCommand(), tokenizer);
    }

    private ScriptCommand parseRefreshCommand(StreamTokenizer tokenizer) throws IOException {
        return parseAttributes(new RefreshCommand(), tokenizer);
    }

    private ScriptCommand parseLoadCommand(StreamTokenizer tokenizer, URL baseURL) throws IOException {
        // Only load receives baseURL; the other command constructors take no arguments.
        return parseAttributes(new LoadCommand(baseURL), tokenizer);
    }

    private ScriptCommand parseExitCommand(StreamTokenizer tokenizer) throws IOException {
        return parseAttributes(new ExitCommand(), tokenizer);
    }

    private ScriptCommand parseEchoCommand(StreamTokenizer tokenizer) throws IOException {
        return parseAttributes(new EchoCommand(), tokenizer);
    }

    private ScriptCommand parseDelayCommand(StreamTokenizer tokenizer) throws IOException {
        return parseAttributes(new DelayCommand(), tokenizer);
    }

    private ScriptCommand parseCenterCommand(StreamTokenizer tokenizer) throws IOException {
        return parseAttributes(new CenterCommand(), tokenizer);
    }

    private ScriptCommand parseRenderingCommand(StreamTokenizer tokenizer) throws IOException {
        return parseAttributes(new RenderingCommand(), tokenizer);
    }

}
