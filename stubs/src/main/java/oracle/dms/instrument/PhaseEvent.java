// Stand-in for the vendor monitoring class oracle.dms.instrument.PhaseEvent: counts timed phases and keeps their total,
// minimum and maximum times in memory.
package oracle.dms.instrument;

public class PhaseEvent {
    private final Noun parent;
    private final String name;
    private final String description;
    private int derivedMetrics;
    private long count;
    private long totalNanos;
    private long minNanos = Long.MAX_VALUE;
    private long maxNanos;

    private PhaseEvent(Noun parent, String name, String description) {
        this.parent = parent;
        this.name = name;
        this.description = description;
    }

    public static PhaseEvent create(Noun parent, String name, String description) {
        return new PhaseEvent(parent, name, description);
    }

    public void deriveMetric(int metrics) {
        derivedMetrics = metrics;
    }

    /** Starts a phase; hand the token to stop. */
    public long start() {
        return System.nanoTime();
    }

    public synchronized void stop(long token) {
        long d = System.nanoTime() - token;
        count++;
        totalNanos += d;
        minNanos = Math.min(minNanos, d);
        maxNanos = Math.max(maxNanos, d);
    }

    public String getName() {
        return name;
    }

    public Noun getParent() {
        return parent;
    }

    public String getDescription() {
        return description;
    }

    public int getDerivedMetrics() {
        return derivedMetrics;
    }

    public synchronized long getCount() {
        return count;
    }

    public synchronized long getTotalTimeMillis() {
        return totalNanos / 1_000_000L;
    }

    public synchronized long getMinTimeMillis() {
        return count == 0 ? 0 : minNanos / 1_000_000L;
    }

    public synchronized long getMaxTimeMillis() {
        return maxNanos / 1_000_000L;
    }
}
