/*
 * Checks the default logger's printed format by swapping System.out for an in-memory buffer. It
 * then checks that SmaliLogger forwards to a logger handed to setLogger.
 */
package com.velriren.log;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class SmaliLoggerTest {

    @Test
    public void logPrintsByDefaultAndGoesToTheLoggerHandedIn() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            SmaliLogger.log("Tag", "message");
        } finally {
            // Done in finally so that System.out is restored even if log throws.
            System.setOut(out);
        }
        // The expected line begins with the default tag.
        assertEquals("TRAP-DEFAULT Tag: message" + System.lineSeparator(), printed.toString());

        List<String> logged = new ArrayList<>();
        LoggerAbstractImplementation logger = new LoggerAbstractImplementation() {
            @Override
            public void log(String tag, String message) { logged.add(_tag + " " + tag + " " + message); }
        };
        SmaliLogger.setLogger(logger);
        SmaliLogger.log("Tag", "first");
        // The changed tag shows in the next line, so SmaliLogger calls the logger object it was
        // given rather than a snapshot of its tag.
        logger.setTag("APP");
        SmaliLogger.log("Tag", "second");
        assertEquals(Arrays.asList("TRAP-DEFAULT Tag first", "APP Tag second"), logged);
    }
}
