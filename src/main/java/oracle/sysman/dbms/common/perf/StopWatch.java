/*
 * Measures elapsed time with System.nanoTime, where 0 means a time is not set, so calling start
 * resets the end time and a running watch reports the time so far.
 */
package oracle.sysman.dbms.common.perf;

/**
 * Stopwatch class measures elapsed time
 *
 */
public class StopWatch {

	private final static long NANOS_PER_MILLI = 1_000_000;

	private long startTime = 0;
	
	private long endTime = 0;
	
	public StopWatch() {
	}
	
	public StopWatch start() {
		startTime = System.nanoTime();
		endTime = 0;
		return this;
	}
	
	public StopWatch stop() {
		endTime = System.nanoTime();
		return this;
	}
	
	public long elapsedTimeMillis() {
		// Integer division truncates; for example, 2,999,999 ns gives 2 ms.
		return (elapsedTimeNanos()/NANOS_PER_MILLI);
	}
	
	/**
	 * A watch that was never started gives 0.
	 */
	public long elapsedTimeNanos() {		
		if (startTime > 0) {
			if (endTime > 0) {
				return (endTime - startTime);
			} else {
				return (System.nanoTime() - startTime);
			}
		} 
		return 0;
	}
}
