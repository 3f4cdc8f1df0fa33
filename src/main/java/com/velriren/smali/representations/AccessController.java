/*
 * Declares an empty public class with no fields or methods.
 */
package com.velriren.smali.representations;

public class AccessController {
}
