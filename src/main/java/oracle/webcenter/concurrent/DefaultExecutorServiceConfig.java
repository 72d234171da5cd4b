/*
 * Returns a newly built ExecutorServiceConfig on each call, filled with default queue, worker
 * pool, timeout monitor and hang monitor values, plus timeout values for named services. Every
 * period is given in seconds.
 */
package oracle.webcenter.concurrent;

import java.util.concurrent.TimeUnit;

/**
 * Builds the default Executor Service configuration: queue size, worker pool,
 * timeout and hang manager settings, plus some service-specific timeouts.
 */
public class DefaultExecutorServiceConfig
{
    /**
     * A new instance is built on each call, so changing the returned config does not affect later
     * callers.
     */
    public static ExecutorServiceConfig get()
    {
        final ExecutorServiceConfig config = new ExecutorServiceConfig();
        
        // Default service configuration
        config.setQueueSize(100);
        
        // Default worker pool configuration
        config.setPoolCoreSize(20);
        // The pool ranges from 20 core workers to 40 at most, with a keep-alive of 60 seconds.
        config.setPoolMaxSize(40);
        config.setPoolKeepAlivePeriod(60, TimeUnit.SECONDS);
        
        // Default timeout manager configuration
        config.setTimeoutMonitorFrequency(1, TimeUnit.SECONDS);
        config.setTimeoutMinPeriod(1, TimeUnit.SECONDS);
        config.setTimeoutDefaultPeriod(30, TimeUnit.SECONDS);
        // The general timeout range is a minimum of 1 s, a default of 30 s and a maximum of 1800 s
        // (30 minutes).
        config.setTimeoutMaxPeriod(1800, TimeUnit.SECONDS);
        
        // Default hang manager configuration
        config.setHangMonitorFrequency(1, TimeUnit.SECONDS);
        config.setHangAcceptableStopPeriod(1, TimeUnit.SECONDS);
        
        // Known service-specific timeouts
        config.setTimeoutDefaultPeriod("Worklist", 15, TimeUnit.SECONDS);
        config.setTimeoutDefaultPeriod("Tasks", 15, TimeUnit.SECONDS);
        
        // These overloads take a service name as their first argument. For example,
        // oracle.webcenter.lifecycle.import gets a minimum of 120, a default of 180 and a maximum
        // of 1800 seconds, while Worklist and Tasks only set their default to 15 seconds instead
        // of the general 30.
        config.setTimeoutDefaultPeriod("oracle.webcenter.content.jcr.login", 120, TimeUnit.SECONDS);
        config.setTimeoutMinPeriod("oracle.webcenter.lifecycle.import", 120, TimeUnit.SECONDS);
        config.setTimeoutDefaultPeriod("oracle.webcenter.lifecycle.import", 180, TimeUnit.SECONDS);
        config.setTimeoutMaxPeriod("oracle.webcenter.lifecycle.import", 1800, TimeUnit.SECONDS);
        config.setTimeoutMinPeriod("oracle.webcenter.lifecycle.export", 60, TimeUnit.SECONDS);
        config.setTimeoutDefaultPeriod("oracle.webcenter.lifecycle.export", 60, TimeUnit.SECONDS);
        config.setTimeoutMaxPeriod("oracle.webcenter.lifecycle.export", 1800, TimeUnit.SECONDS);
        
        return config;
    }
}
