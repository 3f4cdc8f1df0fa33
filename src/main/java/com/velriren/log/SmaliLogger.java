/*
 * Holds a single static logger slot, so setLogger replaces the target of every later log call in
 * the JVM.
 */
package com.velriren.log;

/**
 * Static entry point for logging; hands each call to the current LoggerAbstractImplementation,
 * which prints to standard output until a caller sets its own.
 */
public class SmaliLogger {

    private static LoggerAbstractImplementation _logger = new LoggerAbstractImplementation() {
        @Override
        public void log(String tag, String message) {
            // The default prefixes each line with the logger's own _tag.
            System.out.println(_tag + " " + tag + ": " + message);
        }
    };

    public static void setLogger(LoggerAbstractImplementation logger) { _logger = logger; }

    public static void log(String tag, String message) {
        _logger.log(tag, message);
    }
}
