/*
 * Checks that isDirective accepts only text that starts with '<', and returns false for empty and
 * null input. It also checks that convertDirective matches exact opening tokens.
 */
package com.velriren.manifest;

import org.junit.Test;

import static org.junit.Assert.*;

public class ManifestDirectivesTest {

    @Test
    public void isDirectiveNeedsALeadingAngleBracket() {
        assertTrue(ManifestDirectives.isDirective("<activity"));
        assertTrue(ManifestDirectives.isDirective("</manifest"));
        assertFalse(ManifestDirectives.isDirective("activity"));
        assertFalse(ManifestDirectives.isDirective(""));
        assertFalse(ManifestDirectives.isDirective(null));
    }

    @Test
    public void everyElementMapsFromItsExactOpeningToken() {
        for (ManifestDirectives.DIRECTIVES dir : ManifestDirectives.DIRECTIVES.values()) {
            if (dir == ManifestDirectives.DIRECTIVES.UNKNOWN)
                continue;
            // The token comes from the constant's name, lower-cased with '_' turned into '-': a
            // constant A_B would map from "<a-b".
            String token = "<" + dir.name().toLowerCase().replace('_', '-');
            assertEquals(dir, ManifestDirectives.convertDirective(token));
        }
        // Matching is exact and case-sensitive, so a trailing '>', a capital letter or a closing
        // slash all give UNKNOWN.
        assertEquals(ManifestDirectives.DIRECTIVES.UNKNOWN, ManifestDirectives.convertDirective("<activity>"));
        assertEquals(ManifestDirectives.DIRECTIVES.UNKNOWN, ManifestDirectives.convertDirective("<Activity"));
        assertEquals(ManifestDirectives.DIRECTIVES.UNKNOWN, ManifestDirectives.convertDirective("</activity"));
    }
}
