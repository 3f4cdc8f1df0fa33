/*
 * Checks that UnknownAPKClass can be caught as SmaliApkException, which is a checked exception,
 * and that its message names the class before the apk.
 */
package com.velriren.exceptions;

import org.junit.Test;

import static org.junit.Assert.*;

public class UnknownAPKClassTest {

    @Test
    public void unknownClassIsACheckedApkErrorNamingClassThenApk() {
        assertFalse(RuntimeException.class.isAssignableFrom(SmaliApkException.class));
        try {
            // The constructor takes the apk first and the class second.
            throw new UnknownAPKClass("app.apk", "com.a.B");
        } catch (SmaliApkException e) {
            assertEquals("Could not find class com.a.B in apk app.apk", e.getMessage());
        }
    }
}
