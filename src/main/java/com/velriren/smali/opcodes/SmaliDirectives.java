/*
 * Classifies smali source tokens: isDirective flags any trimmed token starting with a dot, and
 * convertDirective maps a trimmed token to a DIRECTIVES value.
 */
package com.velriren.smali.opcodes;

public class SmaliDirectives 
{
	public enum DIRECTIVES {
		UNKNOWN,
		CLASS,
		METHOD,
		FIELD,
		ANNOTATION,
		SUPER,
		END,
		LOCALS
	}
	
	public static boolean isDirective(String dir)
	{
		dir = dir.trim();
		if(dir!= null && dir.length() > 0 && dir.charAt(0)=='.' ) return true;
		return false;
	}
	
	/**
	 * The whole trimmed string must equal a keyword, so a full line such as ".end method" yields
	 * UNKNOWN; pass just the directive token.
	 */
	public static DIRECTIVES convertDirective(String dir)
	{
		dir = dir.trim();
		switch(dir)
		{
			case ".class" :
				return DIRECTIVES.CLASS;
			case ".method" :
				return DIRECTIVES.METHOD;
			case ".field" :
				return DIRECTIVES.FIELD;
			case ".annotation" :
				return DIRECTIVES.ANNOTATION;		
			case ".super" :		
				return DIRECTIVES.SUPER;
			case ".end" :		
				return DIRECTIVES.END;
			case ".locals" :
				return DIRECTIVES.LOCALS;
		}
		return DIRECTIVES.UNKNOWN;
	}
}
