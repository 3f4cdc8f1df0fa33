/*
 * Base for loggers: it holds a settable tag that defaults to TRAP-DEFAULT, and subclasses
 * implement log(tag, message).
 */
package com.velriren.log;

public abstract class LoggerAbstractImplementation {

    protected String _tag = "TRAP-DEFAULT";

    public void setTag(String newTag) { _tag = newTag; }

    public String getTag() { return _tag; }

    public abstract void log(String tag, String message);
}
