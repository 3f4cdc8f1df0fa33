/*
 * Reads each smali file named on the command line line by line and tracks the current class and
 * method from .class and .method directives. Each invoke instruction becomes a DotExporter edge
 * from that caller method to the called method. All files feed one graph, opened before the loop
 * and closed after it, then saved as DOT text and rendered to PNG under results.
 */
import com.velriren.graphviz.DotExporter;
import com.velriren.smali.opcodes.SmaliDirectives;
import com.velriren.smali.opcodes.SmaliOperations;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Example caller: draws who invokes whom in the given smali files, then saves and renders the graph.
 * Run after the build: java -cp target/classes example/SmaliCallGraph.java example/Sample.smali
 */
public class SmaliCallGraph {

    // "Lcom/a/B;" becomes "com.a.B"
    private static String className(String type) {
        // Index 1 skips the leading 'L', and the first ';' ends the type, so an invoke operand
        // such as "La/B;->c()V" also gives its owner, "a.B".
        return type.substring(1, type.indexOf(';')).replace('/', '.');
    }

    public static void main(String[] args) throws Exception {
        if (args.length == 0) {
            System.err.println("usage: java -cp target/classes example/SmaliCallGraph.java FILE.smali...");
            System.exit(1);
        }
        DotExporter exporter = new DotExporter();
        exporter.startGraph();
        for (String file : args) {
            // Reset for each file, so a file's edges never carry the previous file's class or
            // method.
            String cls = "", mth = "";
            for (String line : Files.readAllLines(Path.of(file))) {
                String[] tokens = line.trim().split("\\s+");
                String last = tokens[tokens.length - 1];
                if (SmaliDirectives.isDirective(line)) {
                    SmaliDirectives.DIRECTIVES dir = SmaliDirectives.convertDirective(tokens[0]);
                    if (dir == SmaliDirectives.DIRECTIVES.CLASS)
                        cls = className(last);
                    else if (dir == SmaliDirectives.DIRECTIVES.METHOD)
                        mth = last.substring(0, last.indexOf('('));
                } else if (SmaliOperations.convertOperation(tokens[0]) == SmaliOperations.INSTRUCTIONS.INVOKE) {
                    // The text between "->" and '(' is the callee's name: "La/B;->c()V" gives "c".
                    String target = last.substring(last.indexOf("->") + 2, last.indexOf('('));
                    exporter.addEdgeByTag(cls, mth, className(last), target, tokens[0], tokens[0]);
                }
            }
        }
        exporter.endGraph();

        // Only the first argument names the output: "example/Sample.smali" gives "Sample".
        String name = new File(args[0]).getName().replaceFirst("\\.smali$", "");
        new File("results").mkdirs();
        // The image is attempted only after the .dot file is saved, and either failure exits with
        // status 1.
        if (!exporter.saveDotFile(name) || !exporter.generateGraphImage(name, "png")) {
            System.err.println("could not write results/" + name + ".png");
            System.exit(1);
        }
        System.out.println("results/" + name + ".dot");
        System.out.println("results/" + name + ".png");
    }
}
