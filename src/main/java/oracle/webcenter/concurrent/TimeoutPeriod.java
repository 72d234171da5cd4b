package oracle.webcenter.concurrent;

import java.util.concurrent.TimeUnit;

/**
 * The timeout period of a task: a period asked for, the default period of its service, or no
 * timeout. {@link #toActual} turns it into the period that applies, within the bounds the
 * configuration sets for the service and resource.
 */
final class TimeoutPeriod
{
    /** The default period of the service (or resource) applies. */
    static final TimeoutPeriod DEFAULT = new TimeoutPeriod(-1L);

    /** The task never times out. */
    static final TimeoutPeriod NONE = new TimeoutPeriod(0L);

    private final long mMillis;

    TimeoutPeriod(long period, TimeUnit unit)
    {
        if (period <= 0) {
            throw new IllegalArgumentException(Utils.formatMessage("INVALID_TIME_PERIOD", String.valueOf(period)));
        }
        mMillis = unit.toMillis(period);
    }

    private TimeoutPeriod(long millis)
    {
        mMillis = millis;
    }

    /**
     * @return the period in milliseconds; 0 for no timeout, -1 for the default period
     */
    long getMillis()
    {
        return mMillis;
    }

    boolean isDefault()
    {
        return this == DEFAULT;
    }

    boolean isNone()
    {
        return mMillis == 0L;
    }

    /**
     * The period that applies to a task of the service and resource: the default period of the
     * configuration for DEFAULT, no timeout for NONE, else the period asked for kept between the
     * minimum and maximum periods of the configuration.
     */
    TimeoutPeriod toActual(ExecutorServiceConfig config, String serviceName, String resourceKey)
    {
        if (isNone()) {
            return NONE;
        }
        if (isDefault()) {
            long millis = config.getTimeoutDefaultPeriod(serviceName, resourceKey);
            return millis <= 0 ? NONE : new TimeoutPeriod(millis);
        }
        long min = config.getTimeoutMinPeriod(serviceName, resourceKey);
        long max = config.getTimeoutMaxPeriod(serviceName, resourceKey);
        long millis = mMillis;
        if (min > 0 && millis < min) {
            millis = min;
        }
        if (max > 0 && millis > max) {
            millis = max;
        }
        return new TimeoutPeriod(millis);
    }

    @Override
    public String toString()
    {
        return isDefault() ? "DEFAULT" : isNone() ? "NONE" : mMillis + "ms";
    }
}
