/*
 * Holds two process-wide counters, for completed jobs and completed steps, and exposes them
 * through the MXBean getters. Callers share one object obtained from getInstance. The increment
 * methods add one atomically, while the setters replace the value outright.
 */
package oracle.sysman.emaas.cos.step.ephemjob.monitoring.metric;

import java.util.concurrent.atomic.AtomicLong;

import oracle.sysman.emSDK.emaas.ocs.model.monitoring.ephemjob.EphemJobExecutorMetricsMXBean;

public class EphemJobExecutorMetrics implements EphemJobExecutorMetricsMXBean {
  private AtomicLong numberOfJobsCompleted = new AtomicLong(0);

  private AtomicLong numberOfStepsCompleted = new AtomicLong(0);
  
  /**
   * Created on the first getInstance call and never replaced afterwards.
   */
  private static EphemJobExecutorMetrics instance;
  
  /**
   * Private, so instances come only from getInstance.
   */
  private EphemJobExecutorMetrics() {

  }
  
  /**
   * Lazy creation is synchronized, so concurrent first callers all get the same
   * instance.
   */
  public static synchronized EphemJobExecutorMetrics getInstance() {
    if (instance == null) {
      instance = new EphemJobExecutorMetrics();
    }
    
    return instance;
  }

  @Override
  public long getNumberOfJobsCompleted() {
    return numberOfJobsCompleted.get();
  }

  public void setNumberOfJobsCompleted(long numberOfJobsCompleted) {
    this.numberOfJobsCompleted.set(numberOfJobsCompleted);
  }

  /**
   * The increment is one atomic step, so concurrent increments are all counted.
   */
  public void incrementNumberOfJobsCompleted() {
    numberOfJobsCompleted.incrementAndGet();
  }

  @Override
  public long getNumberOfStepsCompleted() {
    return numberOfStepsCompleted.get();
  }

  public void setNumberOfStepsCompleted(long numberOfStepsCompleted) {
    this.numberOfStepsCompleted.set(numberOfStepsCompleted);
  }

  public void incrementNumberOfStepsCompleted() {
    numberOfStepsCompleted.incrementAndGet();
  }
}
