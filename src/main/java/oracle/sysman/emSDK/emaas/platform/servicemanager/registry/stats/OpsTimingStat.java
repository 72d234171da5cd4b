package oracle.sysman.emSDK.emaas.platform.servicemanager.registry.stats;

import java.lang.management.ManagementFactory;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.logging.LogManager;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.logging.Logger;

/**
 * Class that keeps track of operation timings
 */
public abstract class OpsTimingStat implements Statistic, Clearable, ColReferenceable,
		OrderedStat
{
	/**
	 * Number of successfully executed operation of a given type
	 */
	private ConcurrentHashMap<String,AtomicInteger> opSuccCount;
	
	/**
	 * Number of unsuccessfully executed operation of a given type
	 */
	private ConcurrentHashMap<String,AtomicInteger> opFailCount;

	/**
	 * Number of milliseconds spent on success operations
	 */
	private ConcurrentHashMap<String,AtomicLong> opSuccMS;
	
	/**
	 * Number of milliseconds spent on unsuccessful operations
	 */
	private ConcurrentHashMap<String,AtomicLong> opFailMS;
	
	/**
	 * Time at which threads of a given type last checked in. This is primarily used for 	
	 * periodic tasks, to determine when a task hasn't been scheduled. So this will only 
	 * be updated if an interval is passed to the check in routine. This is intended to prevent
	 * accidental memory leaks if people forget to use the interval variant when they should.
	 * The units of measurement are from System.nanoTime()
	 */
	private ConcurrentHashMap<String,AtomicLong> lastCheckin; 
	
	/**
	 * The total started thread count when a thread last checked in. If lastCheckin records an 
	 * expired interval for a given operation, we can use this to determine how many threads were
	 * started since that time.
	 */
	private ConcurrentHashMap<String,AtomicLong> lastCheckinTS; 

	/**
	 * The logger is named after StatsManager rather than this class, so warnings appear under that
	 * category.
	 */
	private static Logger LOGGER = LogManager.getLogger(StatsManager.class.getName());
	
	/**
	 * Example: a 250 ms interval is 250 * 1000000 = 250000000 ns.
	 */
	private static final long NANOS_IN_MS = 1000000;
	
	public OpsTimingStat()
	{
		opSuccCount = new ConcurrentHashMap<>();
		opFailCount = new ConcurrentHashMap<>();
		opSuccMS = new ConcurrentHashMap<>();
		opFailMS = new ConcurrentHashMap<>();
		lastCheckin = new ConcurrentHashMap<>();
		lastCheckinTS = new ConcurrentHashMap<>();
	}

	/**
	 * Aggregate operation timings. This method is intended to be lightweight and scalable. It should
	 * never need synchronization. A write-lock is obtained to create the aggregation values for
	 * a given operation, but if the values have already been created, only read-locks are used, so
	 * the minimum amount of locking is performed
	 * @param operation operation that should be updated
	 * @param nanos number of nanoseconds spent on the operation being updated
	 * @param success true if the operation was successful
	 */
	public void updateTimings(String operation, long nanos, boolean success)
	{
		updateTimings(operation, nanos, success, 0);
	}
	
	
	/**
	 * Aggregate operation timings. This method is intended to be lightweight and scalable. It should
	 * never need synchronization. A write-lock is obtained to create the aggregation values for
	 * a given operation, but if the values have already been created, only read-locks are used, so
	 * the minimum amount of locking is performed. If intervalMS is nonzero, then it is assumed
	 * that the event is tied to a timer. If the interval has been passed, then an additional message
	 * will be dumped to the log file. 
	 * @param operation operation that should be updated
	 * @param nanos number of nanoseconds spent on the operation being updated
	 * @param success true if the operation was successful
	 * @param intervalMS the scheduled interval for the operation. 
	 */
	public void updateTimings(String operation, long nanos, boolean success, long intervalMS)
	{	
		// Each map entry is created lazily with putIfAbsent; when two threads race, the loser
		// adopts the winner's counter so no increment is lost.
		if (success) {
			AtomicInteger numSucc = opSuccCount.get(operation);
			AtomicLong succMS = opSuccMS.get(operation);
			if (numSucc == null) {
				numSucc = new AtomicInteger();
				AtomicInteger prevVal = opSuccCount.putIfAbsent(operation, numSucc);
				if (prevVal != null) {
					numSucc = prevVal;
				}
			}
			if (succMS == null) {
				succMS = new AtomicLong();
				AtomicLong prevVal = opSuccMS.putIfAbsent(operation, succMS);
				if (prevVal != null) {
					succMS = prevVal;
				}
			}
			numSucc.getAndIncrement();
			// Integer division truncates per call, so operations shorter than 1 ms add 0 to the
			// total; e.g. 1999999 ns adds 1 ms.
			succMS.getAndAdd(nanos/1000/1000);
		}
		else {
			AtomicInteger numFail = opFailCount.get(operation);
			AtomicLong failMS = opFailMS.get(operation);
			if (numFail == null) {
				numFail = new AtomicInteger();
				AtomicInteger prevVal = opFailCount.putIfAbsent(operation, numFail);
				if (prevVal != null) {
					numFail = prevVal;
				}
			}
			if (failMS == null) {
				failMS = new AtomicLong();
				AtomicLong prevVal = opFailMS.putIfAbsent(operation, failMS);
				if (prevVal != null) {
					failMS = prevVal;
				}
			}
			numFail.getAndIncrement();
			failMS.getAndAdd(nanos/1000/1000);
		}
		
		// Only timer-driven operations (intervalMS > 0) are checked; e.g. intervalMS 100 and nanos
		// 150000000 logs "took 150".
		if (intervalMS > 0 && nanos > intervalMS*NANOS_IN_MS) {
			LOGGER.warn("Operation " + operation + " scheduled at " + intervalMS 
						+ " ms, took " + nanos/NANOS_IN_MS + " to complete.");
		}
		if (intervalMS > 0) {
			// Check if the last known check in time has expired. if it has
			// then report on the number of threads that were created in the interim
			long now = System.nanoTime();
			long tsnow = ManagementFactory.getThreadMXBean().getTotalStartedThreadCount();

			AtomicLong last = lastCheckin.get(operation);
			AtomicLong lastts = lastCheckinTS.get(operation);
			// A check-in counts as late only after more than twice the interval, e.g. over 200 ms
			// for a 100 ms interval. The first check-in has no previous time and never warns.
			if (last != null && now - last.longValue() > 2*intervalMS*NANOS_IN_MS) {
				// Reads lastts assuming it was stored alongside last; the difference is the number
				// of threads started since the previous check-in.
				long addThreads = tsnow - lastts.longValue();
				LOGGER.warn("Operation " + operation + " scheduled at " + intervalMS 
						+ " ms interval, but last checked in " + (now - last.longValue())/NANOS_IN_MS 
						+ " ms ago. " + addThreads + " threads have been started (" + lastts.longValue()
						+ " - " + tsnow + ")");
			}
			
			if (last == null) {
				last = new AtomicLong();
				AtomicLong prevVal = lastCheckin.putIfAbsent(operation, last);
				if (prevVal != null) {
					last = prevVal;
				}				
			}
			// The check-in time and thread count are stored after the lateness test so that test
			// compares against the previous call.
			last.set(now);
			
			if (lastts == null) {
				lastts = new AtomicLong();
				AtomicLong prevVal = lastCheckinTS.putIfAbsent(operation, lastts);
				if (prevVal != null) {
					lastts = prevVal;
				}				
			}	
			lastts.set(tsnow);
		}
	}

	
	@Override
	public abstract String getDescription();

	@Override
	public List<String> getColumnNames()
	{
		return Arrays.asList(new String[] { "Operation",
				"Success Count", "Total Success Time (ms)",  
				"Failure Count", "Total Failure Time (ms)"});
	}

	@Override
	public List<String> getIntColumnNames()
	{
		return Arrays.asList(new String[] { "operation",
				"successCount", "totalSuccessTime",  
				"failureCount", "totalFailureTime"});
	}

	@Override
	public List<String> getOrderColumnNames()
	{
		return Arrays.asList(new String[] { "totalFailureTime", "failureCount", 
									"totalSuccessTime", "successCount"});
	}
	
	@Override
	public int getNumKeyCols()
	{
		return 1;
	}

	/**
	 * Synchronized with clearValues so a report is not taken while the maps are being cleared;
	 * updateTimings is not synchronized and can still change counters during the read.
	 */
	@Override
	public synchronized void getValues(StatFactory factory) throws StatsException
	{
		// Combine the unique key values from each hash map
		Set<String> opTypes = new HashSet<String>();
		// An operation may have only successes or only failures, so keys from both count maps are
		// merged and missing sides report zero.
		opTypes.addAll(opSuccCount.keySet());
		opTypes.addAll(opFailCount.keySet());
		
		for (String opType : opTypes) {
			AtomicInteger succCount, failCount;
			AtomicLong succMS, failMS;

			
			succCount = opSuccCount.get(opType);
			succMS = opSuccMS.get(opType);
			failCount = opFailCount.get(opType);
			failMS = opFailMS.get(opType);
			
			int numSucc = 0;
			long msSucc = 0;
			if (succCount != null) {
				numSucc = succCount.get();
				msSucc = (succMS != null) ? succMS.get() : 0;
			}

			int numFail = 0;
			long msFail = 0;
			if (failCount != null) {
				numFail = failCount.get();
				msFail = (failMS != null) ? failMS.get() : 0;
			}

			// Row order matches getColumnNames: operation, success count, success ms, failure
			// count, failure ms.
			factory.addRow(Arrays.asList(new Object[] {opType, numSucc, msSucc, numFail, msFail}));
		}	
	}

	/**
	 * Only timing counters are cleared; check-in times and thread counts are kept so interval
	 * checks continue across a clear.
	 */
	@Override
	public synchronized void clearValues()
	{
		opSuccCount.clear();
		opFailCount.clear();
		opSuccMS.clear();
		opFailMS.clear();
	}
}
