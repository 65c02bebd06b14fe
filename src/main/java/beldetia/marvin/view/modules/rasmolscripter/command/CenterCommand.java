package beldetia.marvin.view.modules.rasmolscripter.command;

import beldetia.marvin.view.modules.rasmolscripter.RasmolScriptExecutor;
import beldetia.struc.CTransform3D;
import beldetia.struc.DPoint3;
import beldetia.struc.Molecule;

import java.io.IOException;
import java.io.StreamTokenizer;

/**
 * 
 * center atom-expression 
 * 
 * Centres the specified atom-expression on the rotation centre. The atom-expression may be a single atom number or all.
 * In addition, the screen may be centred on a geometric point within the molecule or an exact point in the three
 * dimensional space.
 *
 */
public class CenterCommand extends AbstractCommand{

	/**
	 * Script coordinates are divided by 250, so [500, 0, -250] becomes (2, 0, -1).
	 */
	private int RASMOL_SCALE_DIVIDER = 250;
	private int centerAtomIndex = -1;
	private DPoint3 centerPoint = null;
	private boolean centerToGravityPoint = false;

	@Override
	public void parseAttributes(StreamTokenizer tokenizer) throws IOException {
		tokenizer.nextToken();
		if(tokenizer.ttype == StreamTokenizer.TT_NUMBER) {
			// The number is truncated to an int atom index; a negative value centres on the
			// molecule's centre.
			centerAtomIndex = (int) tokenizer.nval;
			centerToGravityPoint = centerAtomIndex < 0;
		} else if (tokenizer.ttype == '['){
			IOException ex = new IOException("Syntax error in center/centre [x, y, z]");
			centerPoint = new DPoint3();
			// x
			checkIfNextTokenIsNumber(tokenizer, ex);
			centerPoint.x = tokenizer.nval / RASMOL_SCALE_DIVIDER ;

			// ,
			checkComma(tokenizer, ex);

			// y
			checkIfNextTokenIsNumber(tokenizer, ex);
			centerPoint.y = tokenizer.nval / RASMOL_SCALE_DIVIDER ;
			
			// ,
			checkComma(tokenizer, ex);

			// z
			checkIfNextTokenIsNumber(tokenizer, ex);
			centerPoint.z = tokenizer.nval / RASMOL_SCALE_DIVIDER ;

			// ]
			tokenizer.nextToken();
			if (tokenizer.ttype != ']'){
				throw ex;
			}
		} else {
			// The token is not part of this command, so it is returned for the main loop to read.
			tokenizer.pushBack();
			centerToGravityPoint = true;
		}
		
	}

	@Override
	public void execute(RasmolScriptExecutor executor, CTransform3D baseTransform, DPoint3 rotationCenter) {
		Molecule mol = executor.rasmolGetMolecule(getTargetCellIndex());
		if (mol == null) {
		    return;
		}
		if (centerAtomIndex >= 0){
			// Assigning the parameter only changes the local reference; the caller's point is not
			// updated.
			rotationCenter = mol.getAtom(centerAtomIndex).getLocation();
		} else {
			// calcCenter is used for the gravity case; otherwise its result is overwritten with
			// the parsed point.
			rotationCenter = mol.calcCenter();
			if (!centerToGravityPoint){
				rotationCenter.set(centerPoint);
			} 
		}
		executor.rasmolSetTransform(getTargetCellIndex(), baseTransform);
		executor.rasmolSetCenter(getTargetCellIndex(), rotationCenter);
		// Runs after the center is set, so the stored center stays untransformed.
		baseTransform.transform(rotationCenter);
	}
	
	private void checkIfNextTokenIsNumber(StreamTokenizer tokenizer, IOException ex) throws IOException{
		tokenizer.nextToken();
		if (tokenizer.ttype != StreamTokenizer.TT_NUMBER){
			throw ex;
		}
	}
	
	private void checkComma(StreamTokenizer tokenizer, IOException ex) throws IOException{
		tokenizer.nextToken();
		if (tokenizer.ttype != ','){
			throw ex;
		}
	}


}
