/*
 * Holds the attributes of a Graphviz dot edge and renders the non-null ones as a comma-separated
 * attribute list, such as color="0.5 0.3 0.9",fontcolor=black,penwidth=2. The color comes from a
 * given string, from hue, saturation and value floats, or at random. Font color and pen width
 * start with defaults, and the other attributes start null and are left out.
 */
package com.velriren.graphviz;

import java.util.Random;

public class DotEdgeStyle {
    public String _color = null;
    public String _arrowHead = null;
    public String _arrowTail = null;
    public String _arrowSize = null;
    public String _fontSize = null;
    public String _fontColor = "black";
    public String _penWidth = "2";

    /**
     * Static, so every instance's random colors come from one shared sequence.
     */
    private static Random rand = new Random();

    public DotEdgeStyle() {
        _color = randomizeColor();
    }

    public DotEdgeStyle(String color) {
        _color = color;
    }

    public DotEdgeStyle(float h,float s, float v) {
        _color = "\""+h+" "+s+" "+v+"\"";
    }

    // Random HSV color, keeping saturation and value away from the darkest/palest range
    private String randomizeColor() {
        float h = rand.nextFloat();
        float s = rand.nextFloat();
        float v = rand.nextFloat();

        // Example: s = 0.1 becomes 0.3, and values of 0.2 or more stay unchanged, so both s and v
        // end up in [0.2, 1).
        if (s < 0.2)
            s += 0.2;
        if (v < 0.2)
            v += 0.2;

        return "\""+h+" "+s+" "+v+"\"";
    }



    @Override
    public String toString() {
        String ret = "";
        int arguments = 0;

        // A comma is prefixed only after the first present attribute, so the output has no leading
        // or trailing comma; if every field is null the result is an empty string.
        if (_color != null) {
            ret = ret + "color=" + _color;
            arguments++;
        }
        if (_arrowHead != null) {
            ret = ret + (arguments > 0 ? "," : "") + "arrowhead=" + _arrowHead;
            arguments++;
        }
        if (_arrowTail != null) {
            ret = ret + (arguments > 0 ? "," : "") + "arrowtail=" + _arrowTail;
            arguments++;
        }
        if (_arrowSize != null) {
            ret = ret + (arguments > 0 ? "," : "") + "arrowsize=" + _arrowSize;
            arguments++;
        }
        if (_fontSize != null) {
            ret = ret + (arguments > 0 ? "," : "") + "fontsize=" + _fontSize;
            arguments++;
        }
        if (_fontColor != null) {
            ret = ret + (arguments > 0 ? "," : "") + "fontcolor=" + _fontColor;
            arguments++;
        }

        if (_penWidth != null) {
            ret = ret + (arguments > 0 ? "," : "") + "penwidth=" + _penWidth;
            arguments++;
        }

        return ret;
    }

}
