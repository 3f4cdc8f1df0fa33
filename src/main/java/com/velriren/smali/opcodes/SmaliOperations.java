/*
 * Maps a smali opcode mnemonic to a coarse INSTRUCTIONS category by its prefix.
 */
package com.velriren.smali.opcodes;

public class SmaliOperations {
	
	public enum INSTRUCTIONS {
		UNKNOWN,
		NEW_INSTANCE,
		INVOKE,
		SET_FIELD,
		READ_FIELD,
		RETURN
	}
	
	public static INSTRUCTIONS convertOperation(String op)
	{		
		// Prefix matching groups variants, e.g. "invoke-virtual" gives INVOKE and "return-void"
		// gives RETURN; "sput" or "sget" fall through to UNKNOWN.
		if(op.startsWith("invoke"))
			return INSTRUCTIONS.INVOKE;
		else if(op.startsWith("new-instance"))
			return INSTRUCTIONS.NEW_INSTANCE;
		else if(op.startsWith("iput"))
			return INSTRUCTIONS.SET_FIELD;
		else if(op.startsWith("iget"))
			return INSTRUCTIONS.READ_FIELD;
		else if(op.startsWith("return"))
			return INSTRUCTIONS.RETURN;
		
		return INSTRUCTIONS.UNKNOWN;
	}
}
