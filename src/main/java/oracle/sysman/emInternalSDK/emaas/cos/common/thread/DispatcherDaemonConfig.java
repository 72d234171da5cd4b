package oracle.sysman.emInternalSDK.emaas.cos.common.thread;

/** Configuration holder for a Dispatcher Daemon and its source and sink producers. 
 *
 * Includes the wait timings of the daemon and how often its timing stats are logged
 * {@link #getStatsLogIntervalMins()}
 * @see DispatcherDaemon
 */
public interface DispatcherDaemonConfig<S> {
	
	public static final long DEF_BUSY_WAIT_MILLIS = 10;
	public static final long MIN_BUSY_WAIT_MILLIS = 2;
	/**
	 * 50ms idle wait means at most about 20 polls a second, 10ms means about 100.
	 */
	public static final long DEF_IDLE_WAIT_MILLIS = 50; // 20 polls/workitems per sec
	public static final long MIN_IDLE_WAIT_MILLIS = 10; // no more than 100 polls/workitems per sec
	
	public static final long MIN_INIT_WAIT_MILLIS = 500; // long-poll wait millis
	
	/**
	 * Converted to milliseconds by the daemon, e.g. 5 minutes gives 300000ms between stats logs.
	 */
	public static final int DEF_STATS_LOG_INTERVAL_MINS = 5; //aka "count-minutes"
	public static final int MIN_STATS_LOG_INTERVAL_MINS = 1; //aka "count-minutes"
	
	public static final int DEF_LOWWATERMARK_IDLE_WAIT_INMILLS = 5000; //5sec
	
	/** Sleep while there are no free workers */
	public long getBusyWaitMillis();
	/**
	 * @return how many ms to wait between retrieves (e.g. when out of work)
	 */
	public long getIdleWaitMillis(); // brief wait for more work to arrive
	/** Long wait used when the work source returns no list */
	public long getInitWaitMillis();
	/**
	 * @return how often to display work item statistics in minutes
	 */
	public int getStatsLogIntervalMins();
	
	public int getLowWatermarkIdleWaitInMills();
	public boolean isLowWatermarkEnabled();

	public WorkSource<S> getWorkSource();
	public WorkerPool getWorkerPool();
	public ProcessorFactory<S, ?> getProcessorFactory();
	public boolean release();

}
