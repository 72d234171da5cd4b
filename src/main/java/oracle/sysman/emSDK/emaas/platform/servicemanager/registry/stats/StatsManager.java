/*
 * Keeps a process-wide registry of named statistics and a background thread that evaluates chosen
 * ones on a fixed minute interval. Static methods lazily create the single instance, register
 * statistics and schedule them. Scheduling puts an entry in a priority queue ordered by next due
 * time; the dumper thread drains that queue, optionally logs each result as a padded table, stores
 * it in a per-statistic ring buffer and passes it to observers. The dumper object's monitor guards
 * the registry, the schedule and the cached results, so registration and scheduling wait while an
 * evaluation pass runs. Instance getters read the registry to return current rows, cached history
 * or a listing of every registered statistic.
 */
package oracle.sysman.emSDK.emaas.platform.servicemanager.registry.stats;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.logging.LogManager;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.logging.Logger;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

public class StatsManager {
	private static Logger LOGGER = LogManager.getLogger(StatsManager.class
			.getName());
	/**
	 * Created by init, either directly or lazily by start, registerStat and deregisterStat;
	 * scheduleStat, stop and clearStatsList do nothing while it is null.
	 */
	private static StatsManager s_instance = null;
	/**
	 * Changed only inside the dumper's monitor, which the dumper thread also holds while it reads
	 * this map during evaluation.
	 */
	private HashMap<String, Statistic> regStats = null;
	private StatsDumper dumper = null;
	private StatList statList = null;

	private StatsManager() {
		regStats = new HashMap<String, Statistic>();
		statList = new StatList();
		dumper = new StatsDumper();
	}

	/**
	 * Each call builds a fresh instance with an empty registry, schedule and cache, replacing any
	 * earlier one.
	 */
	public static synchronized void init() {
		s_instance = new StatsManager();
	}

	public static void start() {
		if (s_instance == null) {
			init();
		}
		// Each call starts a new dumper thread. An earlier thread exits when it next wakes, so only
		// the newest one works on the queue.
		s_instance.dumper.start();
	}

	public static void stop() {
		if (s_instance == null) {
			return;
		}
		s_instance.dumper.stop();
	}

	/**
	 * Returns null until init has run, directly or through start, registerStat or deregisterStat.
	 */
	public static StatsManager getInstance() {
		return s_instance;
	}

	public static void registerStat(String name, Statistic stat) {
		if (s_instance == null) {
			init();
		}
		// A statistic that exposes internal column names must have as many of them as display
		// columns; a mismatch is logged and rejected before anything is stored.
		if (stat instanceof ColReferenceable) {
			List<String> intCols = ((ColReferenceable) stat)
					.getIntColumnNames();
			List<String> cols = stat.getColumnNames();
			if (intCols.size() != cols.size()) {
				LOGGER.error("Failure registering stat : "
						+ name
						+ " column names and internal column name "
						+ "lists do not line up");
				throw new IllegalArgumentException("Mismatched column names for " + name
						+ " in class  " + stat.getClass().getSimpleName());
			}
		}
		// Holding the dumper's monitor keeps this put from overlapping an evaluation pass.
		synchronized (s_instance.dumper) {
			s_instance.regStats.put(name, stat);
		}
	}

	public static void clearStatsList() {
		if (s_instance == null) {
			return;
		}
		synchronized (s_instance.dumper) {
			s_instance.regStats.clear();
		}
	}

	public static void scheduleStat(String statName, int intervalMins,
			boolean dumpToLog) {
		scheduleStat(statName, intervalMins, 0, dumpToLog);
	}

	public static void scheduleStatDump(String statName, int intervalMins) {
		scheduleStat(statName, intervalMins, 0, true);
	}

	public static void scheduleStatDump(String statName, int intervalMins,
			int cachedEntries) {
		scheduleStat(statName, intervalMins, cachedEntries, true);
	}

	/**
	 * cachedEntries counts results kept besides the newest, so 3 creates a four-slot buffer and
	 * replaces any existing one, discarding its history; with zero no buffer is created and an
	 * existing one is left alone.
	 */
	public static void scheduleStat(String statName, int intervalMins,
			int cachedEntries, boolean dumpToLog) {
		if (s_instance == null) {
			return;
		}
		s_instance.dumper.scheduleStat(statName, intervalMins, dumpToLog);
		if (cachedEntries > 0) {
			synchronized (s_instance.dumper) {
				s_instance.statResults.put(statName, new StatResults(statName,
						cachedEntries));
			}
		}
	}

	/**
	 * Reports the buffer size, one more than the cachedEntries passed when scheduling, or null
	 * when nothing is cached.
	 */
	public Integer getCachedEntries(String statName) {
		StatResults srs = statResults.get(statName);
		if (srs != null) {
			return srs.numEntries;
		}
		return null;
	}

	public Integer getStatInterval(String statName) {
		return dumper.getStatInterval(statName);
	}

	// similar to getStatValue -- but for list of statistics
	public List<List<Object>> getStatsList() throws StatsException {
		// The listing is itself built as a statistic: StatList adds one row per registered
		// statistic to the factory.
		StatFactory factory = new StatFactory(statList);
		statList.getValues(factory);
		return factory.getValues();
	}

	public List<List<Object>> getStatValue(String name) throws StatsException {
		return getStatValue(name, false);
	}

	public Statistic getRegisteredStat(String name) {
		return regStats.get(name);
	}

	/**
	 * Throws StatsException for an unregistered name; otherwise the statistic writes its rows into
	 * a fresh factory that receives the skipHeaderRow flag.
	 */
	public List<List<Object>> getStatValue(String name, boolean skipHeaderRow)
			throws StatsException {
		Statistic stat = regStats.get(name);
		if (stat == null) {
			throw new StatsException("No such statistic : " + name);
		}
		StatFactory factory = new StatFactory(stat,
			skipHeaderRow);
		stat.getValues(factory);
		return factory.getValues();
	}

	/**
	 * Returns null when the statistic has no cache, otherwise copies of the cached results, newest
	 * first.
	 */
	public List<StatResult> getPrevStatValues(String name) {
		List<StatResult> ret = null;
		StatResults rslts = statResults.get(name);
		if (rslts != null) {
			ret = rslts.getPrevResults();
		}
		return ret;
	}

	public void clearStatValue(String name) {
		Statistic stat = regStats.get(name);
		// Only Clearable statistics are cleared; an unknown name and a registered statistic
		// without that interface both just log a warning.
		if (stat != null && stat instanceof Clearable) {
			((Clearable) stat).clearValues();
		} else {
			LOGGER.warn("Invalid statname " + name + " in clearStatValue");
		}
	}

	/**
	 * Fixed-size ring buffer of results for one statistic; curPos is the slot the next result goes
	 * into, so the newest result sits just before it.
	 */
	private static class StatResults {
		String statName;
		int numEntries;
		int curPos = 0;
		StatResult[] rslts;

		public StatResults(String statName, int prevEntries) {
			this.statName = statName;
			this.numEntries = prevEntries + 1;
			rslts = new StatResult[numEntries];
		}

		public synchronized void addResult(StatResult result) {
			rslts[curPos] = result;

			// Add method will only get called by one (dumper thread)
			int nxtPos = (curPos + 1) % numEntries;
			LOGGER.debug("Added result at {} for {}, next result at {}",
					Integer.valueOf(curPos), statName, Integer.valueOf(nxtPos));
			curPos = nxtPos;
		}

		public synchronized List<StatResult> getPrevResults() {
			List<StatResult> ret = new ArrayList<StatResult>();

			// Adding numEntries - 1 instead of subtracting 1 keeps the index non-negative: curPos
			// 0 with four slots gives 3.
			int prevPos = (curPos + (numEntries - 1)) % numEntries;
			LOGGER.debug("In getPrevResults for {}, starting with {} ",
					statName, Integer.valueOf(prevPos));

			// Walks backwards over the slots and stops at the first empty one, so before the
			// buffer fills only results written so far return; with three slots after two adds,
			// curPos is 2, slots 1 then 0 are read, and empty slot 2 ends the loop.
			for (int iter = 0; iter < numEntries; iter++) {
				StatResult sri = rslts[prevPos];
				if (sri == null) {
					break;
				}
				// Make a copy so the original values don't change
				List<List<Object>> cvr = new ArrayList<List<Object>>();
				for (List<Object> vr : sri.valRows) {
					cvr.add(new ArrayList(vr));
				}
				// Keeps the original evaluation time instead of the current time the one-argument
				// constructor stamps.
				StatResult csr = new StatResult(cvr);
				csr.setRsltTime(sri.rsltTime);
				ret.add(csr);

				prevPos = (prevPos + (numEntries - 1)) % numEntries;
			}
			return ret;
		}
	}

	/**
	 * Rows of one evaluation plus the epoch milliseconds it was taken; annotated for XML and JSON
	 * binding, with null fields left out of JSON.
	 */
	@XmlRootElement
	@JsonIgnoreProperties(ignoreUnknown = true)
	@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
	public static class StatResult {
		long rsltTime;
		List<List<Object>> valRows;

		public StatResult(List<List<Object>> valRows) {
			setValRows(valRows);
			setRsltTime(System.currentTimeMillis());
		}

		public StatResult(List<List<Object>> valRows, long rsltTime) {
			setValRows(valRows);
			setRsltTime(rsltTime);
		}

		public void setValRows(List<List<Object>> valRows) {
			this.valRows = valRows;
		}

		public List<List<Object>> getValRows() {
			return valRows;
		}

		public void setRsltTime(long rsltTime) {
			this.rsltTime = rsltTime;
		}

		public long getRsltTime() {
			return rsltTime;
		}
	}

	/**
	 * An entry exists only for statistics scheduled with cachedEntries above zero.
	 */
	private HashMap<String, StatResults> statResults = new HashMap<String, StatResults>();
	/**
	 * A HashSet per name, so registering an equal observer twice keeps one.
	 */
	private HashMap<String, Set<StatObserver>> statObservers = new HashMap<String, Set<StatObserver>>();

	// For tests only
	public void setTestSpeedupFactor(int testSpeedupFactor) {
		dumper.updateNextOccs(testSpeedupFactor);
	}

	/**
	 * Its monitor serialises the schedule and queue and, through StatsManager, the registry and
	 * caches; the thread releases it only while waiting.
	 */
	private class StatsDumper implements Runnable {
		/**
		 * Divisor on every interval in milliseconds: a 5-minute interval is 300000 ms, or 30000 ms
		 * with a factor of 10.
		 */
		int testSpeedupFactor = 1;

		private class SchedEntry {
			String statName;
			int intervalMins;
			boolean dumpToLog;
			/**
			 * Due time and the time of the last evaluation or scheduling, both in epoch
			 * milliseconds.
			 */
			long nextOcc;
			long lastOcc;

			public SchedEntry(String statName, int intervalMins,
					boolean dumpToLog, long nextOcc, long lastOcc) {
				super();
				this.statName = statName;
				this.intervalMins = intervalMins;
				this.dumpToLog = dumpToLog;
				this.nextOcc = nextOcc;
				this.lastOcc = lastOcc;
			}
		}

		private PriorityQueue<SchedEntry> dumpEntries = createEntryQueue();

		private PriorityQueue<SchedEntry> createEntryQueue() {
			return new PriorityQueue<SchedEntry>(100, new Comparator<SchedEntry>() {
						public int compare(SchedEntry e1, SchedEntry e2) {
							// Compares by the sign of the long difference instead of casting it to
							// int, which could flip the sign for large gaps.
							long occDiff = e1.nextOcc - e2.nextOcc;
							if (occDiff < 0) {
								return -1;
							}
							if (occDiff == 0) {
								return 0;
							}
							return 1;
						}
					});
		}

		/**
		 * Current entry per name, used to remove it from the queue when rescheduling or
		 * deregistering.
		 */
		private HashMap<String, SchedEntry> scheduledStats = new HashMap<String, SchedEntry>();

		public StatsDumper() {
		}

		/**
		 * The thread is a daemon, so it does not keep the JVM alive; stopped is reset so starting
		 * again after stop works.
		 */
		public void start() {
			Thread t = new Thread(this);
			synchronized (this) {
				stopped = false;
				activeThread = t;
			}
			t.setDaemon(true);
			t.start();
		}

		private boolean stopped = false;
		private Thread activeThread = null;

		/**
		 * Wakes the waiting thread so it sees the flag now rather than after its current wait.
		 */
		public void stop() {
			stopped = true;
			synchronized (this) {
				notifyAll();
			}
		}

		public synchronized void run() {
			LOGGER.debug("StatsDumper thread start");

			try {
				// Beware -- must do all of this synchronized in order to
				// get consistent updates of last occ/next occ values with
				// scheduling changes
				while (!stopped && Thread.currentThread() == activeThread) {
					long now = System.currentTimeMillis();
					// With nothing scheduled the thread still wakes every 15 seconds to recheck
					// the flags.
					long waitTime = 15000; // Default 15 seconds
					SchedEntry nextEntry = dumpEntries.peek();
					if (nextEntry != null) {
						waitTime = nextEntry.nextOcc - now;
					}

					// An overdue entry gives a zero or negative wait and skips waiting, since
					// wait(0) would block until notified.
					if (waitTime > 0) {
						LOGGER.debug("Dumper thread will wait for {} msecs",
								Long.valueOf(waitTime));
						try {
							wait(waitTime);
						} catch (InterruptedException e) {
						}
					}
					// Rechecked after waking because stop and start signal through notifyAll.
					if (stopped || Thread.currentThread() != activeThread) {
						return;
					}

					for (nextEntry = dumpEntries.peek(); nextEntry != null;
						 nextEntry = dumpEntries.peek()) {
						// Handles every entry already due, in due order, and stops at the first
						// one still in the future.
						if (nextEntry.nextOcc < System.currentTimeMillis()) {
							dumpEntries.poll();
							LOGGER.debug("Evaluating statistic {}",
									nextEntry.statName);
							try {
								String statName = nextEntry.statName;
								// Passes skipHeaderRow false, as the public one-argument overload
								// does.
								List<List<Object>> valRows = StatsManager.this
										.getStatValue(statName);

								if (nextEntry.dumpToLog) {
									StringBuffer sbuf = new StringBuffer();
									appendStatResult(sbuf, valRows);
									LOGGER.warn(
											"Statistic result for {}::\n{}",
											nextEntry.statName,
											sbuf.toString());
								}
								StatResult result = new StatResult(valRows);
								StatResults rslts = statResults
										.get(statName);
								if (rslts != null) {
									rslts.addResult(result);
								}
								notifyObservers(statName, result);
							} catch (StatsException se) {
								LOGGER.warn(
										"Exception collecting Statistic {}:: {}",
										nextEntry.statName, se.toString());
							} catch (RuntimeException re) {
								LOGGER.warn(
										"Exception collecting Statistic {}:: {}",
										nextEntry.statName, re.toString());
							}
							// The next due time counts from the end of this evaluation, so a
							// 1-minute statistic that takes 2 seconds runs about every 62 seconds.
							long timeNow = System.currentTimeMillis();
							nextEntry.lastOcc = timeNow;
							nextEntry.nextOcc = timeNow +
								(nextEntry.intervalMins * 60 * 1000) / testSpeedupFactor;
							dumpEntries.add(nextEntry);
						} else {
							break;
						}
					}
				}
			} catch (Throwable t) {
				LOGGER.warn("StatsDumper thread abnormal exit : {} ",
						t.toString());
			} finally {
				LOGGER.debug("StatsDumper thread exit");
			}
		}

		// For tests only -- simply sync and reset everythign
		private synchronized void updateNextOccs(int testSpeedupFactor) {
			this.testSpeedupFactor = testSpeedupFactor;
			// Rebuilt because PriorityQueue does not reorder entries whose keys change in place;
			// each due time is recomputed from lastOcc with the new factor.
			PriorityQueue<SchedEntry> newDumpEntries = createEntryQueue();
			System.out.println("updateNextOccs with  " + testSpeedupFactor);
			SchedEntry entry =  null;
			while ((entry = dumpEntries.poll()) != null) {
				long lastNextOcc = entry.nextOcc;
				entry.nextOcc = entry.lastOcc +
					(entry.intervalMins * 60 * 1000) / testSpeedupFactor;
				System.out.println("Updated nextOcc for " + entry.statName +
									   " from " + lastNextOcc + " to " + entry.nextOcc);
				newDumpEntries.add(entry);
			}
			dumpEntries = newDumpEntries;
			// Wakes the dumper thread so it recomputes its wait against the new due times.
			notifyAll();
		}

		public synchronized void scheduleStat(String statName, int intervalMins) {
			scheduleStat(statName, intervalMins, true);
		}

		/**
		 * Replaces any earlier entry for the name, so the first evaluation comes one full interval
		 * from now; notifyAll wakes the dumper to shorten its wait if this entry is now first.
		 */
		public synchronized void scheduleStat(String statName, int intervalMins,
				boolean dumpToLog) {
			SchedEntry prevSched = null;
			if ((prevSched = scheduledStats.get(statName)) != null) {
				dumpEntries.remove(prevSched);
			}
			long timeNow = System.currentTimeMillis();
			SchedEntry sched = new SchedEntry(statName, intervalMins, dumpToLog,
				timeNow + (intervalMins * 60 * 1000) / testSpeedupFactor,
				timeNow);
			dumpEntries.add(sched);
			scheduledStats.put(statName, sched);
			notifyAll();
		}

		/**
		 * Pads cells to column width, strings left-aligned and other values right-aligned, joined
		 * by | and followed by a dashed rule; widths [4,2] and row ["ab", 7] give "ab  | 7".
		 */
		private void appendStatResult(StringBuffer sbuf,
				List<List<Object>> valRows) {
			if (valRows == null || valRows.size() == 0) {
				return;
			}
			int[] colWidths = computeWidths(valRows);
			for (List<Object> row : valRows) {
				for (int iter = 0; iter < colWidths.length; iter++) {
					boolean isString = row.get(iter) instanceof String;
					String cell = row.get(iter).toString();
					sbuf.append(
							String.format("%" + (isString ? "-" : "")
									+ colWidths[iter] + "s"
									+ (iter < colWidths.length - 1 ? "|" : ""),
									cell));
				}
				sbuf.append("\n");
			}
			sbuf.append("------------------------------------------------------------\n");
		}

		/**
		 * Column count comes from the first row; each width is the longest toString of that column
		 * across all rows.
		 */
		private int[] computeWidths(List<List<Object>> valRows) {
			if (valRows == null || valRows.size() == 0) {
				return null;
			}
			int numCols = valRows.get(0).size();
			int[] colWidths = new int[numCols];

			for (List<Object> row : valRows) {
				for (int iter = 0; iter < numCols; iter++) {
					String cell = row.get(iter).toString();
					colWidths[iter] = Math.max(cell.length(), colWidths[iter]);
				}
			}
			return colWidths;
		}

		/**
		 * Interval in minutes from the current schedule entry, or null if not scheduled.
		 */
		private Integer getStatInterval(String statName) {
			SchedEntry sched = scheduledStats.get(statName);
			if (sched != null) {
				return sched.intervalMins;
			}
			return null;
		}
	}

	/**
	 * Describes the registry itself: one row per registered statistic, with internal columns,
	 * interval and cache size null when absent.
	 */
	private class StatList implements Statistic {
		public String getDescription() {
			return "List of registered statistics";
		}

		public List<String> getColumnNames() {
			return Arrays.asList("Statistic", "Description", "ColumnList",
				"InternalColumnList",
				"Collection Interval",
				"Cached entries");
		}

		public int getNumKeyCols() {
			return 1;
		}

		public void getValues(StatFactory factory) throws StatsException {
			for (Map.Entry<String, Statistic> entry : regStats.entrySet()) {
				String statName = entry.getKey();
				Statistic stat = entry.getValue();
				Integer schedInterval = dumper
						.getStatInterval(entry.getKey());
				Integer cachedEntries = getCachedEntries(entry.getKey());
				List<String> intColNames = null;

				if (stat instanceof ColReferenceable) {
					intColNames = ((ColReferenceable) stat)
							.getIntColumnNames();
				}
				factory.addRow(Arrays.asList((Object) statName, stat
					.getDescription(),
					stat.getColumnNames()
							.toString(),
					intColNames != null ? intColNames
							.toString() : null,
					schedInterval, cachedEntries));
			}
		}
	}

	/**
	 * Called on the dumper thread after each evaluation, while that thread holds both the dumper's
	 * and the manager's monitors.
	 */
	public static interface StatObserver {
		void statEvaluated(String statName, StatResult result);
	}

	/**
	 * The set for a name is created on first use, so observers can be added before the statistic
	 * is scheduled.
	 */
	public synchronized void registerStatObserver(String statName,
			StatObserver observer) {
		Set<StatObserver> observers = statObservers.get(statName);
		if (observers == null) {
			observers = new HashSet<StatObserver>();
			statObservers.put(statName, observers);
		}
		observers.add(observer);
	}

	public synchronized void notifyObservers(String statName, StatResult result) {
		Set<StatObserver> observers = statObservers.get(statName);
		if (observers != null) {
			for (StatObserver observer : observers) {
				observer.statEvaluated(statName, result);
			}
		}
	}

	/**
	 * Removes the schedule entry, queued occurrence, cached results, observers and registration
	 * under the dumper's monitor so no evaluation pass is midway; unknown names are ignored.
	 */
	public static synchronized void deregisterStat(String statName) {
		if (s_instance == null) {
			init();
		}

		StatsDumper.SchedEntry schedEntry;

		synchronized (s_instance.dumper) {
			if ((schedEntry = s_instance.dumper.scheduledStats.remove(statName)) != null) {
				s_instance.dumper.dumpEntries.remove(schedEntry);
			}
			s_instance.statResults.remove(statName);
			s_instance.statObservers.remove(statName);
			s_instance.regStats.remove(statName);
		}
	}
}
