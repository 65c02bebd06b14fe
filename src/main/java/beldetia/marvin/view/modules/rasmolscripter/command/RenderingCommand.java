package beldetia.marvin.view.modules.rasmolscripter.command;

import beldetia.marvin.paint.DispOptConsts;
import beldetia.marvin.view.modules.rasmolscripter.RasmolScriptExecutor;
import beldetia.struc.CTransform3D;
import beldetia.struc.DPoint3;

import java.io.IOException;
import java.io.StreamTokenizer;
import java.util.Hashtable;

/**
 * 
 * ball-and-stick        	| cpk | spacefill 	 = switchable
 * sticks 					= turnables
 * wireframe <expression>  	| wireknobs
 * All the objects above can be followed by an atom expression
 * 
 * cpk <expression> ON      | OFF | ON TEMPERATURE | ON USER 
 * 
 *
 */
public class RenderingCommand extends AbstractCommand {

    private Hashtable<String,Integer> styles = new Hashtable<String, Integer>();
    private String style = "";
    private boolean isTurningOn = false;
    
    public RenderingCommand(){
        // Styles are keyed by their position in RENDERING_STYLES, which is the value later shifted
        // into the display options.
        for (int i = 0; i < DispOptConsts.RENDERING_STYLES.length; i++) {
            styles.put(DispOptConsts.RENDERING_STYLES[i], i);
        }
        // cpk is another name for spacefill.
        styles.put("cpk", styles.get("spacefill"));
    }
    
	@Override
	public void parseAttributes(StreamTokenizer tokenizer) throws IOException {

	    //ball-and-stick        	| cpk | spacefill 	 = switchable
	    //sticks 					= turnables
	    //wireframe <expression>  	| wireknobs
	    //All the objects above can be followed by an atom expression
	    //cpk <expression> ON      | OFF | ON TEMPERATURE | ON USER 
	    
	    style = tokenizer.sval;
	    
	    checkStyleExistence(style);
	    
		tokenizer.nextToken();
		if(tokenizer.ttype == StreamTokenizer.TT_WORD) {
		    //ON | OFF
			String value = tokenizer.sval.toLowerCase();
			// Any word other than off or false turns the style on; unknown words are pushed back
			// as the start of the next command.
			if (value.equals("on") || value.equals("true")){
				isTurningOn = true; 
			} else if (
			        (style.equals("cpk") || style.equals("spacefill")) && 
			        (value.equals("temperature") || value.equals("user"))
			    ){
			    isTurningOn = true;
			} else if (!value.equals("off") && !value.equals("false")){
			    isTurningOn = true;
				tokenizer.pushBack();
			}
        } else if(tokenizer.ttype == StreamTokenizer.TT_NUMBER) {
            isTurningOn = true;
        } else {
            // End of line or any other symbol also means on, and is pushed back for the parser.
            isTurningOn = true;
            tokenizer.pushBack();
        }
	}

    @Override
    public void execute(RasmolScriptExecutor executor, CTransform3D baseTransform, DPoint3 rotationCenter) {
        if (isTurningOn){
            executor.rasmolSetRendering(getTargetCellIndex(), styles.get(style).intValue());
        }
    }

    
    private void checkStyleExistence(String style) throws IOException{
        if (styles.get(style) == null){
            throw new IOException("Rendering style is not known by Marvin.");
        }
    }
	
}
