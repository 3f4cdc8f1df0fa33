/*
 * Checks that TimedAccessControler sums millisecond deltas and that registerTime returns the
 * running total. It also checks that the average uses integer division.
 */
package com.velriren.smali.representations;

import com.google.gson.GsonBuilder;
import org.junit.Test;

import java.util.Date;

import static org.junit.Assert.assertEquals;

public class TimedAccessControlerTest {

    @Test
    public void averageIsTruncatedResetAndWrittenByGson() {
        TimedAccessControler timer = new TimedAccessControler();
        assertEquals(0, timer.getAverageTime());
        assertEquals(4, timer.registerTime(new Date(1000), new Date(1004)));
        // The running total is 4 + 6 = 10.
        assertEquals(10, timer.registerTime(new Date(0), new Date(6)));
        timer.registerTime(new Date(5), new Date(5));
        // (4 + 6 + 0) / 3 = 3.33 is truncated to 3, and the zero-length interval still counts.
        assertEquals(3, timer.getAverageTime());

        // Only fields marked @Expose are written, and here those are the two counters.
        assertEquals("{\"deltaTotalTime\":10,\"numberDeltas\":3}",
                new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(timer));

        timer.resetAverage();
        assertEquals(0, timer.getAverageTime());
        // The reset cleared both counters, so the total is this delta alone.
        assertEquals(2, timer.registerTime(new Date(0), new Date(2)));
    }
}
