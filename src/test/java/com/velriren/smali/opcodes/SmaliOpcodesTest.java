/*
 * Checks how smali lines are classified. SmaliDirectives must recognise directive lines and map a
 * trimmed token to its enum constant, and SmaliOperations must map opcodes to coarse groups by
 * prefix.
 */
package com.velriren.smali.opcodes;

import org.junit.Test;

import static org.junit.Assert.*;

public class SmaliOpcodesTest {

    @Test
    public void directivesAreClassifiedByTheWholeTrimmedToken() {
        assertTrue(SmaliDirectives.isDirective("    .method public run()V"));
        // A whitespace-only line is not a directive.
        assertFalse(SmaliDirectives.isDirective("   "));
        assertFalse(SmaliDirectives.isDirective("invoke-virtual {v0}, La/B;->c()V"));

        for (SmaliDirectives.DIRECTIVES dir : SmaliDirectives.DIRECTIVES.values()) {
            if (dir != SmaliDirectives.DIRECTIVES.UNKNOWN)
                assertEquals(dir, SmaliDirectives.convertDirective(" ." + dir.name().toLowerCase() + " "));
        }
        // ".end method" is not matched as METHOD, because the whole trimmed text must equal a
        // token.
        assertEquals(SmaliDirectives.DIRECTIVES.UNKNOWN, SmaliDirectives.convertDirective(".end method"));
    }

    @Test
    public void operationsAreGroupedByPrefix() {
        // Suffixes such as "-virtual/range" still fall into INVOKE.
        assertEquals(SmaliOperations.INSTRUCTIONS.INVOKE, SmaliOperations.convertOperation("invoke-virtual/range"));
        assertEquals(SmaliOperations.INSTRUCTIONS.NEW_INSTANCE, SmaliOperations.convertOperation("new-instance"));
        assertEquals(SmaliOperations.INSTRUCTIONS.SET_FIELD, SmaliOperations.convertOperation("iput-boolean"));
        assertEquals(SmaliOperations.INSTRUCTIONS.READ_FIELD, SmaliOperations.convertOperation("iget-object"));
        assertEquals(SmaliOperations.INSTRUCTIONS.RETURN, SmaliOperations.convertOperation("return-void"));
        // "sget" gives UNKNOWN, so it is not grouped with the "iget" reads.
        assertEquals(SmaliOperations.INSTRUCTIONS.UNKNOWN, SmaliOperations.convertOperation("sget"));
    }
}
