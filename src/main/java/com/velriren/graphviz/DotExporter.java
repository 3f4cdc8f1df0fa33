/*
 * Builds the text of a Graphviz dot digraph in memory, one line per call, then writes it to a .dot
 * file under results/ and runs dot or neato on it to render an image. The expected order is
 * startGraph, then the addEdge variants, then endGraph, then saveDotFile before
 * generateGraphImage, because the renderer reads the saved file. Node ids are the class and method
 * names joined by an underscore after dotifyString. Edge styles are looked up by tag in a static
 * map that all exporters share, so a tag keeps one color across graphs for the rest of the
 * process.
 */
package com.velriren.graphviz;

import com.velriren.log.SmaliLogger;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Set;

public class DotExporter {

    public enum DotType {
        NORMAL,
        RECORD,
    }

    private String RESULTS_FOLDER = "results/";
    private String DOT_PATH = "/usr/bin/dot";
    private String NEATO_PATH = "/usr/bin/neato";

    private String NEATO_NODE_STYLE = "shape=record,style=filled, fillcolor=cornflowerblue, fontcolor=white, fontsize=10";
    private String NEATO_GRAPH_STYLE= "overlap=false, splines=true, bgcolor=white";

    /**
     * NORMAL renders with dot and a plain header; any other type renders with neato and adds the
     * graph and record node styles.
     */
    public DotExporter.DotType _type = DotType.NORMAL;
    /**
     * Incremented by every edge-adding method and never reset.
     */
    public int _edgesCounter = 0;
    /**
     * Static, so tags registered by one exporter are returned by getTags and reused by every other
     * instance.
     */
    private static HashMap<String, DotEdgeStyle> _tags = new HashMap<String, DotEdgeStyle>();

    public static Set<String> getTags() {
        SmaliLogger.log("DotExporter", "getTags() returned " + _tags.toString());
        return _tags.keySet();
    }

    private StringBuilder _graph = new StringBuilder();
    /**
     * A tag that is already known returns its stored style, and the color arguments of the
     * overloads below are then ignored; only the first registration of a tag decides its color.
     */
    public DotEdgeStyle registerEdgeTag(String tag) {
        if (_tags.containsKey(tag))
            return _tags.get(tag);

        DotEdgeStyle style = new DotEdgeStyle();
        _tags.put(tag, style);
        return style;
    }

    public DotEdgeStyle registerEdgeTag(String tag, String color) {
        if (_tags.containsKey(tag))
            return _tags.get(tag);

        DotEdgeStyle style = new DotEdgeStyle(color);
        _tags.put(tag, style);
        return style;
    }

    public DotEdgeStyle registerEdgeTag(String tag, float h, float s, float v) {
        if (_tags.containsKey(tag))
            return _tags.get(tag);

        DotEdgeStyle style = new DotEdgeStyle(h,s,v);
        _tags.put(tag, style);
        return style;
    }

    public DotExporter(DotType type) {
        _type = type;
    }

    public DotExporter() {
        _type = DotType.NORMAL;
    }

    public String getDotSource() {
        return _graph.toString();
    }

    // Turns a class/method name into a valid dot identifier, stripping surrounding <...>
    public static String dotifyString(String cmd) {
        String ret = "";
        String aux = cmd.replace('.', '_').replace('$', '_');

        // Example: "<init>" becomes "init", and "java.lang.String$1" becomes "java_lang_String_1".
        // An empty input throws from charAt(0), and a leading '<' drops the first and last
        // characters whatever the last one is.
        if (aux.charAt(0) == '<') {
            ret = aux.substring(1, aux.length() - 1);
        } else {
            ret = aux;
        }
        return ret;
    }

    private void addDotLine(String line) {
        _graph.append(line + "\n");
    }

    public void addEdge(String clsName, String mthName, String clsName2, String mthName2){
        addDotLine(dotifyString(clsName) + "_" + dotifyString(mthName) + " -> " + dotifyString(clsName2) + "_" + dotifyString(mthName2) + ";");
        _edgesCounter++;
    }

    public void addEdge(String clsName, String mthName, String clsName2, String mthName2, String label) {
        // Uses a fixed white color and pen width 3, independent of any tag.
        addDotLine(dotifyString(clsName) + "_" + dotifyString(mthName) + " -> " + dotifyString(clsName2) + "_" + dotifyString(mthName2) + "[color=white, penwidth=3, label=\"" +label+"\"];");
        _edgesCounter++;
    }

    public void addEdgeByTag(String clsName, String mthName, String clsName2, String mthName2, String tag, String label){
        DotEdgeStyle st = registerEdgeTag(tag);
        addDotLine(dotifyString(clsName) + "_" + dotifyString(mthName) + " -> " + dotifyString(clsName2) + "_" + dotifyString(mthName2) + "[" + st+ ", label=\""+label+"\"];");
        _edgesCounter++;
    }


    /**
     * Builds a record label. For node A with stats {3, 5} the result is "{A|{3|5}}", a name row
     * above a row of stat cells; empty stats give "{A|{}}".
     */
    private String retrieveNodeStyle(String nodeName, Object[] stats) {
        int counter = 0;
        String nodeStyle = "\""+"{" + nodeName + "|{";

        for (Object stat : stats) {
            nodeStyle = nodeStyle + (counter > 0? "|" : "" )+ stat.toString();
            counter++;
        }
        nodeStyle = nodeStyle + "}}\"";


        return nodeStyle;
    }

    public void addEdgeByTag(String clsName, String mthName, String clsName2, String mthName2, String tag, String label, Object[] stats1, Object[] stats2){
        DotEdgeStyle st = registerEdgeTag(tag);
        String node1 = dotifyString(clsName) + "_" + dotifyString(mthName);
        String node2 = dotifyString(clsName2) + "_" + dotifyString(mthName2);

        String nodeStyle1 = retrieveNodeStyle(node1, stats1);
        String nodeStyle2 = retrieveNodeStyle(node2, stats2);

        // Both nodes are declared again on every call, so a node that appears on several edges
        // gets several label lines.
        addDotLine(node1 + "[label="+nodeStyle1+"]");
        addDotLine(node2 + "[label="+nodeStyle2+"]");
        addDotLine(node1 + " -> " + node2 + "[" + st+ ", label=\""+label+"\"];");
        _edgesCounter++;
    }

    public void addEdgeByTagNoMethod(String clsName, String mthName, String clsName2, String tag, String label){
        DotEdgeStyle st = registerEdgeTag(tag);
        // The target is the bare class node, with no method suffix.
        addDotLine(dotifyString(clsName) + "_" + dotifyString(mthName) + " -> " + dotifyString(clsName2)+ "[" + st+ ", label=\""+label+"\"];");
        _edgesCounter++;
    }

    public boolean generateGraphImage(String name, String type) {
        String dotFile = RESULTS_FOLDER + name + ".dot";
        String outFile = RESULTS_FOLDER + name + "." + type;
        try {
            // Builds a command such as /usr/bin/dot -Tpng results/name.dot -o results/name.png;
            // the .dot file must already have been saved.
            String[] args = new String[5];

            if (_type == DotType.NORMAL)
                args[0] = DOT_PATH;
            else
                args[0] = NEATO_PATH;

            args[1] = "-T" + type;
            args[2] = dotFile;
            args[3] = "-o";
            args[4] = outFile;

            Process p = Runtime.getRuntime().exec (args);
            // Waits for the renderer to exit; true only when it exits with status 0.
            return p.waitFor() == 0;

        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            // Restores the interrupt flag so callers can still see the interruption, and the
            // method then returns false.
            Thread.currentThread().interrupt();
            e.printStackTrace();
        }
        return false;
    }

    public boolean saveDotFile(String name){
        try {
            SmaliLogger.log("DotExporter", "Creating results/"+name+".dot");

            // Creates or truncates the file; the results folder must already exist, else false.
            PrintWriter writer = new PrintWriter(RESULTS_FOLDER + name + ".dot", "UTF-8");
            // println adds a newline after the accumulated text, which already ends in one.
            writer.println(_graph);
            writer.close();
            return true;
        } catch (FileNotFoundException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void startGraph() {
        if (_type == DotType.NORMAL)
            addDotLine("digraph G {");
        else {
            // For neato, the default graph and node attributes are placed right after the opening
            // brace.
            addDotLine("digraph G {" +
                       "\ngraph [" + NEATO_GRAPH_STYLE + "];\n" +
                       "node [" + NEATO_NODE_STYLE + "];\n");
        }
    }

    public void endGraph() {
        // Only appends the closing brace; calling it twice or before startGraph leaves the braces
        // unbalanced.
        addDotLine("}");
    }
}
