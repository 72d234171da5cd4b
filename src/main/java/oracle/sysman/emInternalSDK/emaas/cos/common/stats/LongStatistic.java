/*
 * Accumulates count, minimum, maximum and total of non-negative long values under the instance
 * lock, and renders them with an integer average; reset restores the empty state, while dup and
 * toString take a consistent snapshot.
 */
package oracle.sysman.emInternalSDK.emaas.cos.common.stats;

/** Collects simple max/min/avg statistics for tracking various durations (in milliseconds) or sizes (in bytes) */
public class LongStatistic {
	private final String name;
	/**
	 * min and max start at Long.MAX_VALUE and Long.MIN_VALUE so the first accepted value replaces
	 * both; toString prints these untouched starting values as "-".
	 */
	private long min, max, total, count;
	private static final String COMMA=", ";
	public static final String STAT_DETAILS_PREFIX = "(count, min, avg, max, total): ";
	
	public LongStatistic(String name) {
		this.name = name;
		reset();
	}	
	public void reset() {
		synchronized(this) {
			min = Long.MAX_VALUE;
			max = Long.MIN_VALUE;
			total = 0;
			count = 0;
		}		
	}
	/** 
	 * Test & set logic. Only permits non-negative and non-null values.
	 * @return true if and only if input fits into statistics */
	public boolean add(Long value) {
		if(value!=null && value>=0) {
			synchronized(this) {
				min = Math.min(min, value);
				max = Math.max(max, value);
				total += value;
				count ++;
			}
			return true;
		}
		return false;
	}
	public long getMin() 	{ 	return min;		}
	public long getMax()	{ 	return max;		}
	public long getTotal()	{ 	return total;	}
	public long getCount()	{ 	return count;	}
	
	public synchronized LongStatistic dup() {
		LongStatistic stat = new LongStatistic(name);
		stat.count = count;
		stat.max = max;
		stat.min = min;
		stat.total = total;
		return stat;
	}
	public String toString() {
		long c, t, l, h;
		synchronized (this) {
			c = count;
			t = total;
			l = min;
			h = max;
		}
		StringBuilder bldr = new StringBuilder();
		bldr.append(name).append(STAT_DETAILS_PREFIX)
			.append(c).append(COMMA);
		appendIf(bldr, l, Long.MAX_VALUE, "-").append(COMMA)
			.append(c==0? 0 : t/c).append(COMMA);
		appendIf(bldr, h, Long.MIN_VALUE, "-").append(COMMA)
			.append(t); 
		return bldr.toString();
	}
	private static StringBuilder appendIf(StringBuilder buf, long value, long compare, String replace) {
		return  value==compare? buf.append(replace) : buf.append(value);
	}
}
