/*
 * Accumulates elapsed intervals to report a mean duration; both counters are serialized through
 * Gson's @Expose.
 */
package com.velriren.smali.representations;

import com.google.gson.annotations.Expose;

import java.util.Date;

public class TimedAccessControler extends AccessController {
	
	@Expose private long deltaTotalTime = 0;
	@Expose private long numberDeltas = 0;
	
	public long registerTime(Date init, Date end)
	{
		// Returns the running total, not the average.
		deltaTotalTime += end.getTime() - init.getTime();
		numberDeltas++;
		return deltaTotalTime;
	}
	
	public void resetAverage()
	{
		deltaTotalTime = 0;
		numberDeltas = 0;
	}
	
	public long getAverageTime()
	{
		// For example, deltas of 30 ms and 55 ms give 85/2 = 42 ms after long division truncates.
		if(deltaTotalTime == 0 ) return 0;
		return deltaTotalTime/numberDeltas;
	}
}
