package oracle.sysman.emaas.cos.step.rest.executor.monitoring.metric;

import java.util.concurrent.atomic.AtomicLong;

import oracle.sysman.emSDK.emaas.ocs.model.monitoring.restexec.RestStepExecutorMetricsMXBean;

/**
 * Implementation of Monitoring MBean Metrics for this MBean
 * 
 * @see RestStepExecutorMetricsMXBean
 */
public class RestStepExecutorMetrics implements RestStepExecutorMetricsMXBean {

    /** numberOfRestStepsCompleted number of REST steps completed */
    private AtomicLong numberOfRestStepsCompleted = new AtomicLong(0);

    /**
     * Singleton instance
     */
    private static RestStepExecutorMetrics instance;

    /**
     * Default constructor
     */
    private RestStepExecutorMetrics() {
    }

    /**
     * getInstance method
     * 
     * @return the instance
     */
    public static synchronized RestStepExecutorMetrics getInstance() {
        // This check-then-create is synchronized, so only one instance is ever built.
        if (instance == null) {
            instance = new RestStepExecutorMetrics();
        }
        return instance;
    }

    /**
     * Get number of REST steps completed.
     * 
     * @see RestStepExecutorMetricsMXBean#getNumberOfRestStepsCompleted()
     * @return the metric
     */
    @Override
    public long getNumberOfRestStepsCompleted() {
        return numberOfRestStepsCompleted.get();
    }

    /**
     * Set the metric value
     * 
     * @param numberOfRestStepsCompleted the metric value
     */
    public void setNumberOfRestStepsCompleted(long numberOfRestStepsCompleted) {
        // Replaces the count outright, so any increments made at the same moment are overwritten.
        this.numberOfRestStepsCompleted.set(numberOfRestStepsCompleted);
    }

    /**
     * Increment executor count of REST steps
     */
    public void incrementNumberOfRestStepsCompleted() {
        // Increment the current value atomically
        numberOfRestStepsCompleted.incrementAndGet();
    }

}
