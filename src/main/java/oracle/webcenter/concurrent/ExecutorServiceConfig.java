package oracle.webcenter.concurrent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * The configuration of the executor service: the size of its queue, its worker pool (core and
 * maximum sizes, keep alive period of idle workers), the timeouts of the tasks (minimum, default
 * and maximum periods, globally, per service and per resource of a service) with the frequency
 * of the timeout monitor, and the hang monitor. Periods are kept in milliseconds.
 */
public class ExecutorServiceConfig
{
    private volatile int mQueueSize;
    private volatile int mPoolCoreSize;
    private volatile int mPoolMaxSize;
    private volatile long mPoolKeepAlivePeriod;
    private volatile long mTimeoutMonitorFrequency;
    private volatile long mHangMonitorFrequency;
    private volatile long mHangAcceptableStopPeriod;
    private volatile boolean mIsWebLogicServer;

    private final Map<String, Long> mTimeoutMinPeriods = new ConcurrentHashMap<String, Long>();
    private final Map<String, Long> mTimeoutDefaultPeriods = new ConcurrentHashMap<String, Long>();
    private final Map<String, Long> mTimeoutMaxPeriods = new ConcurrentHashMap<String, Long>();

    private static final String GLOBAL = "";

    public ExecutorServiceConfig()
    {
    }

    static String key(String serviceName, String resourceKey)
    {
        if (serviceName == null) {
            return GLOBAL;
        }
        return resourceKey == null ? serviceName : serviceName + "/" + resourceKey;
    }

    private static long lookup(Map<String, Long> periods, String serviceName, String resourceKey)
    {
        Long value = periods.get(key(serviceName, resourceKey));
        if (value == null && resourceKey != null) {
            value = periods.get(key(serviceName, null));
        }
        if (value == null) {
            value = periods.get(GLOBAL);
        }
        return value == null ? 0L : value;
    }

    public int getQueueSize() { return mQueueSize; }
    public void setQueueSize(int size) { mQueueSize = size; }

    public int getPoolCoreSize() { return mPoolCoreSize; }
    public void setPoolCoreSize(int size) { mPoolCoreSize = size; }

    public int getPoolMaxSize() { return mPoolMaxSize; }
    public void setPoolMaxSize(int size) { mPoolMaxSize = size; }

    public long getPoolKeepAlivePeriod() { return mPoolKeepAlivePeriod; }
    public void setPoolKeepAlivePeriod(long period, TimeUnit unit) { mPoolKeepAlivePeriod = unit.toMillis(period); }

    public long getTimeoutMonitorFrequency() { return mTimeoutMonitorFrequency; }
    public void setTimeoutMonitorFrequency(long period, TimeUnit unit) { mTimeoutMonitorFrequency = unit.toMillis(period); }

    public long getHangMonitorFrequency() { return mHangMonitorFrequency; }
    public void setHangMonitorFrequency(long period, TimeUnit unit) { mHangMonitorFrequency = unit.toMillis(period); }

    public long getHangAcceptableStopPeriod() { return mHangAcceptableStopPeriod; }
    public void setHangAcceptableStopPeriod(long period, TimeUnit unit) { mHangAcceptableStopPeriod = unit.toMillis(period); }

    public boolean isWebLogicServer() { return mIsWebLogicServer; }
    public void setIsWebLogicServer(boolean isWebLogicServer) { mIsWebLogicServer = isWebLogicServer; }

    // ------------------------------------------------------------------ timeout periods

    public void setTimeoutMinPeriod(long period, TimeUnit unit) { setTimeoutMinPeriod(null, null, period, unit); }
    public void setTimeoutMinPeriod(String serviceName, long period, TimeUnit unit) { setTimeoutMinPeriod(serviceName, null, period, unit); }
    public void setTimeoutMinPeriod(String serviceName, String resourceKey, long period, TimeUnit unit)
    {
        mTimeoutMinPeriods.put(key(serviceName, resourceKey), unit.toMillis(period));
    }

    public void setTimeoutDefaultPeriod(long period, TimeUnit unit) { setTimeoutDefaultPeriod(null, null, period, unit); }
    public void setTimeoutDefaultPeriod(String serviceName, long period, TimeUnit unit) { setTimeoutDefaultPeriod(serviceName, null, period, unit); }
    public void setTimeoutDefaultPeriod(String serviceName, String resourceKey, long period, TimeUnit unit)
    {
        mTimeoutDefaultPeriods.put(key(serviceName, resourceKey), unit.toMillis(period));
    }

    public void setTimeoutMaxPeriod(long period, TimeUnit unit) { setTimeoutMaxPeriod(null, null, period, unit); }
    public void setTimeoutMaxPeriod(String serviceName, long period, TimeUnit unit) { setTimeoutMaxPeriod(serviceName, null, period, unit); }
    public void setTimeoutMaxPeriod(String serviceName, String resourceKey, long period, TimeUnit unit)
    {
        mTimeoutMaxPeriods.put(key(serviceName, resourceKey), unit.toMillis(period));
    }

    /**
     * The minimum timeout period (ms) of the resource of the service: the one set for the
     * resource, else for the service, else the global one; 0 when none is set.
     */
    public long getTimeoutMinPeriod(String serviceName, String resourceKey) { return lookup(mTimeoutMinPeriods, serviceName, resourceKey); }

    /** The default timeout period (ms) of the resource of the service, resolved like the minimum. */
    public long getTimeoutDefaultPeriod(String serviceName, String resourceKey) { return lookup(mTimeoutDefaultPeriods, serviceName, resourceKey); }

    /** The maximum timeout period (ms) of the resource of the service, resolved like the minimum. */
    public long getTimeoutMaxPeriod(String serviceName, String resourceKey) { return lookup(mTimeoutMaxPeriods, serviceName, resourceKey); }

    @Override
    public String toString()
    {
        return "ExecutorServiceConfig[queueSize=" + mQueueSize + ", poolCoreSize=" + mPoolCoreSize + ", poolMaxSize=" + mPoolMaxSize
            + ", poolKeepAlivePeriod=" + mPoolKeepAlivePeriod + ", timeoutMin=" + mTimeoutMinPeriods + ", timeoutDefault="
            + mTimeoutDefaultPeriods + ", timeoutMax=" + mTimeoutMaxPeriods + "]";
    }
}
