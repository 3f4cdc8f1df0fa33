/*
 * Exercises DotExporter: the DOT text for each edge form, record-graph styling, the tag registry
 * shared by all exporters, random edge colours, and writing .dot and .png files under results.
 * Each test sends SmaliLogger output into _logged and lists the files it causes to be written in
 * _written, so tearDown can delete them. The results directory is removed only if this test
 * created it.
 */
package com.velriren.graphviz;

import com.velriren.log.LoggerAbstractImplementation;
import com.velriren.log.SmaliLogger;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;

public class DotExporterTest {

    /**
     * JUnit builds a new instance for each test, so this list starts empty and holds only that
     * test's "tag: message" lines.
     */
    private final List<String> _logged = new ArrayList<>();
    private final List<File> _written = new ArrayList<>();
    private boolean _createdResults;

    @Before
    public void setUp() {
        SmaliLogger.setLogger(new LoggerAbstractImplementation() {
            @Override
            public void log(String tag, String message) { _logged.add(tag + ": " + message); }
        });
        // mkdir returns false when results already exists, so only a directory made here is
        // deleted afterwards.
        _createdResults = new File("results").mkdir();
    }

    @After
    public void tearDown() {
        for (File f : _written)
            f.delete();
        // Runs after the files are deleted, because File.delete fails on a directory that still
        // has entries.
        if (_createdResults)
            new File("results").delete();
    }

    /**
     * Call this for every file a test causes to be written, even if the test never reads it, so
     * tearDown removes it.
     */
    private File result(String fileName) {
        File f = new File("results", fileName);
        _written.add(f);
        return f;
    }

    @Test
    public void dotSourceHoldsEveryEdgeForm() {
        DotExporter exporter = new DotExporter();
        exporter.registerEdgeTag("source-tag", "red");
        exporter.startGraph();
        exporter.addEdge("a.B", "<init>", "c.D$E", "go");
        exporter.addEdge("a.B", "run", "c.D", "go", "x");
        exporter.addEdgeByTag("a.B", "run", "c.D", "go", "source-tag", "y");
        exporter.addEdgeByTag("a.B", "run", "c.D", "go", "source-tag", "z", new Object[]{1, 2}, new Object[]{});
        exporter.addEdgeByTagNoMethod("a.B", "run", "c.D", "source-tag", "w");
        exporter.endGraph();

        // Node ids turn '.' and '$' into '_' and drop '<' and '>': "a.B" with "<init>" gives
        // "a_B_init". An edge with no label has no attributes, a plain label adds color=white, a
        // tag adds its style, the two arrays write record labels for both ends before the edge,
        // and the no-method form points at the bare class node.
        assertEquals("digraph G {\n"
                + "a_B_init -> c_D_E_go;\n"
                + "a_B_run -> c_D_go[color=white, penwidth=3, label=\"x\"];\n"
                + "a_B_run -> c_D_go[color=red,fontcolor=black,penwidth=2, label=\"y\"];\n"
                + "a_B_run[label=\"{a_B_run|{1|2}}\"]\n"
                + "c_D_go[label=\"{c_D_go|{}}\"]\n"
                + "a_B_run -> c_D_go[color=red,fontcolor=black,penwidth=2, label=\"z\"];\n"
                + "a_B_run -> c_D[color=red,fontcolor=black,penwidth=2, label=\"w\"];\n"
                + "}\n", exporter.getDotSource());
        // Each of the five add calls counts once, and the record label lines are not counted.
        assertEquals(5, exporter._edgesCounter);
    }

    @Test
    public void recordGraphSetsGraphAndNodeStyles() {
        DotExporter exporter = new DotExporter(DotExporter.DotType.RECORD);
        exporter.startGraph();
        String source = exporter.getDotSource();
        // A RECORD exporter writes its graph and node attribute lines in startGraph, straight
        // after the header.
        assertTrue(source.startsWith("digraph G {\ngraph [overlap=false"));
        assertTrue(source.contains("node [shape=record"));
    }

    @Test
    public void firstRegistrationOfATagWinsForEveryExporter() {
        DotExporter exporter = new DotExporter();
        DotEdgeStyle random = exporter.registerEdgeTag("tags-random");
        DotEdgeStyle named = exporter.registerEdgeTag("tags-named", "blue");
        DotEdgeStyle hsv = exporter.registerEdgeTag("tags-hsv", 0.5f, 0.6f, 0.7f);

        // A later registration of the same tag returns the first style and ignores the new colour.
        assertSame(named, exporter.registerEdgeTag("tags-named", "green"));
        // A new exporter gets the same object, so the registry is shared and not kept per
        // instance.
        assertSame(named, new DotExporter().registerEdgeTag("tags-named", 0.1f, 0.1f, 0.1f));
        assertSame(random, exporter.registerEdgeTag("tags-random", "green"));
        assertEquals("color=blue,fontcolor=black,penwidth=2", named.toString());
        // HSV components are written as one quoted, space-separated value.
        assertEquals("color=\"0.5 0.6 0.7\",fontcolor=black,penwidth=2", hsv.toString());

        // containsAll is used because tags registered by other tests stay in the shared registry.
        assertTrue(DotExporter.getTags().containsAll(Arrays.asList("tags-random", "tags-named", "tags-hsv")));
        // The first logged line comes from getTags, so none of the registrations above logged
        // anything.
        assertTrue(_logged.get(0).startsWith("DotExporter: getTags() returned"));
    }

    @Test
    public void styleWritesOnlySetFieldsAndRandomColorsAvoidTheDarkest() {
        // A null colour leaves out color= entirely.
        assertEquals("fontcolor=black,penwidth=2", new DotEdgeStyle((String) null).toString());
        for (int i = 0; i < 20; i++) {
            String color = new DotEdgeStyle()._color;
            assertTrue(color.startsWith("\"") && color.endsWith("\""));
            String[] hsv = color.replace("\"", "").split(" ");
            // Twenty draws check that random colours keep saturation and value at 0.2 or above.
            assertTrue(Float.parseFloat(hsv[1]) >= 0.2f && Float.parseFloat(hsv[2]) >= 0.2f);
        }
    }

    @Test
    public void saveDotFileWritesTheSourceUnderResults() throws Exception {
        DotExporter exporter = new DotExporter();
        exporter.startGraph();
        exporter.addEdge("a.B", "run", "c.D", "go");
        exporter.endGraph();
        exporter.saveDotFile("save-test");

        // The file holds the source followed by one platform line separator, and exactly one log
        // line is written.
        assertEquals(exporter.getDotSource() + System.lineSeparator(),
                Files.readString(result("save-test.dot").toPath()));
        assertEquals(Arrays.asList("DotExporter: Creating results/save-test.dot"), _logged);
    }

    @Test
    public void generateGraphImageRendersWithDotAndNeato() throws Exception {
        DotExporter normal = new DotExporter();
        normal.startGraph();
        normal.registerEdgeTag("render-hsv", 0.5f, 0.6f, 0.7f);
        normal.addEdgeByTag("a.B", "run", "c.D", "go", "render-hsv", "x");
        normal.endGraph();
        normal.saveDotFile("render-normal");
        // The .dot file is registered only for cleanup.
        result("render-normal.dot");
        normal.generateGraphImage("render-normal", "png");

        DotExporter record = new DotExporter(DotExporter.DotType.RECORD);
        record.startGraph();
        // This tag was never registered, and the edge is still added and rendered.
        record.addEdgeByTag("a.B", "run", "c.D", "go", "render-record", "x", new Object[]{1}, new Object[]{2, 3});
        record.endGraph();
        record.saveDotFile("render-record");
        result("render-record.dot");
        record.generateGraphImage("render-record", "png");

        for (File image : new File[]{result("render-normal.png"), result("render-record.png")}) {
            byte[] bytes = Files.readAllBytes(image.toPath());
            // Bytes 1 to 3 of a PNG file's signature spell "PNG".
            assertEquals("PNG", new String(bytes, 1, 3, "US-ASCII"));
        }
    }
}
