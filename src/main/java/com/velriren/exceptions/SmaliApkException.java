/*
 * Checked base exception that carries only a message and is extended by more specific failures.
 */
package com.velriren.exceptions;

public class SmaliApkException extends Exception {

    private static final long serialVersionUID = -8291336760885371226L;

    public SmaliApkException(String message) {
        super(message);
    }

}
