package oracle.sysman.emInternalSDK.emaas.cos.common.stats;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

public class MultiStats<E extends Enum<E>> {
	private final EnumMap<E, LongStatistic> stats;
	private final Class<E> enumClass;
	
	public MultiStats(Class<E> enumClass) {
		this.enumClass = enumClass;
		stats = getFullMap(enumClass, false);
	}
	
	public boolean add(E stat, Long metricValue) {
		// Every constant has an entry from getFullMap(false), so get() never returns null here.
		return stats.get(stat).add(metricValue);
	}
	/**
	 * @param stat
	 * @param since - the start time normally taken as curTime() prior to an operation
	 * @return now - since, or null if since is null or the duration is negative
	 */
	public Long addTimeElapsed(E stat, Long since) {
		if(since!=null) {
			// A clock step backwards makes duration negative, which add() rejects, so null is
			// returned.
			long duration = curTime() - since;
			if(add(stat, duration))
				return duration;
		}
		return null;
	}
	
	public void reset() {
		for(LongStatistic stat : stats.values())
			stat.reset();
	}
	public EnumMap<E, LongStatistic> getStatsCopy(boolean reset) {
		EnumMap<E, LongStatistic> map = new EnumMap<E, LongStatistic>(enumClass);
		// Each entry is copied and reset while holding that entry's lock, so a concurrent add()
		// lands either in the copy or in the reset statistic.
		for(Map.Entry<E, LongStatistic> e : stats.entrySet()) {
			synchronized(e.getValue()) {
				map.put(e.getKey(), e.getValue().dup());
				if(reset)
					e.getValue().reset();
			}
		}
		return map;
	}
	public String toString() {
		return stats.toString();
	}
	
	public static final<E extends Enum<E>> EnumMap<E, LongStatistic> getFullMap(Class<E> enumClass, boolean useNulls) {
		EnumMap<E, LongStatistic> map = new EnumMap<E, LongStatistic>(enumClass);
		// With useNulls every key is present but mapped to null, unlike the constructor's map.
		for(E s: EnumSet.allOf(enumClass))// cycle through all statuses
			map.put(s, useNulls? null : new LongStatistic(s.name()));
		return map;
	}
	
	public static long curTime() {
		return System.currentTimeMillis();
	}
}
