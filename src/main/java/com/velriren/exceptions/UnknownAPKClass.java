/*
 * Checked failure whose message names a class that could not be found in a named apk.
 */
package com.velriren.exceptions;

public class UnknownAPKClass extends SmaliApkException {

    private static final long serialVersionUID = -245737211561737775L;

    public UnknownAPKClass(String apkName, String clsName) {
        super("Could not find class " + clsName +" in apk " +apkName);
    }

}
