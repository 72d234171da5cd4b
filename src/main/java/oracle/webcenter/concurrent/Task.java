package oracle.webcenter.concurrent;

import java.util.concurrent.TimeUnit;

import oracle.adf.share.logging.ADFLogger;

/**
 * Defines a task that should be executed using an executor service.
 * 
 * @param <T> The type of the task result.
 * 
 * @see Submission
 */

// Implementation Notes:
//
// This class is not thread safe.
//

public abstract class Task<T> {
  
  /**
   * Create a task without a service name or resource key.
   */
  public Task() {
    // Both fields stay null, so getServiceName and getResourceKey return null for tasks made this
    // way.
    mServiceName = null;
    mResourceKey = null;
    }
  
  /**
   * Create a task for the given service.
   * 
   * @param serviceName The name of the service that will execute the task. This value 
   * must not be {@code null}.
   */
  public Task(String serviceName) {
    // Checked here because the field is final and cannot be set later; only the service name is
    // mandatory.
    if (serviceName == null) {
      throw new NullPointerException("service name null");
    }
    mServiceName  = serviceName;
    mResourceKey = null;
  }
  
  /**
   * Create a task for the given service and resource.
   * 
   * @param serviceName The name of the service that will execute the task. This value 
   * must not be {@code null}.
   * 
   * @param resourceKey The name of the resource (on the service) that is required in order 
   * to execute the task. This value may be {@code null}.
   */
  public Task(String serviceName, String resourceKey) {
    if (serviceName == null) {
      throw new NullPointerException("service name null");
    }
    mServiceName = serviceName;
    // May be null; getResourceKey then returns null.
    mResourceKey = resourceKey;
  }
  
  /**
   * Sets the time that the task should be allowed to execute before timing out.
   * 
   * @param period The time period.
   * 
   * @param unit The time units of the period.
   */
  public final void setRequestedTimeoutPeriod(long period, TimeUnit unit) {
    // Replaces any earlier request. The actual period is not updated until setActualTimeoutPeriod
    // runs again.
    mRequestedTimeoutPeriod = new TimeoutPeriod(period, unit);
  }
  
  /**
   * Requests that the task has no timeout period.
   */
  public final void setNoTimeoutPeriod() {
    mRequestedTimeoutPeriod = TimeoutPeriod.NONE;
  }
  
  /**
   * Requests that the default timeout period from the configuration is used.
   */
  public final void setDefaultTimeoutPeriod() {
    mRequestedTimeoutPeriod = TimeoutPeriod.DEFAULT;
  }
  
  /**
   * Returns the requested timeout period in milliseconds.
   * @return A requested time period in milliseconds. 
   */
  final long getRequestedTimeoutPeriod() {
    return mRequestedTimeoutPeriod.getMillis();
    }
  
  /**
   * Resolves the requested timeout period against the configuration.
   * @param config The service config to which the tasks timeout period
   * will be matched.
   */
  final void setActualTimeoutPeriod(ExecutorServiceConfig config) {
    // mRequestedTimeoutPeriod is never null here: it starts as DEFAULT and every setter assigns a
    // non-null value.
    mActualTimeoutPeriod = mRequestedTimeoutPeriod.toActual(config, getServiceName(), getResourceKey());
    // Guarded so the message string is only built when fine logging is enabled.
    if (LOGGER.isFine()) {
      String msg = "requested=" + mRequestedTimeoutPeriod + " actual=" + mActualTimeoutPeriod;
      LOGGER.fine(CLASS, "setActualTimeoutPeriod", msg);
    }
    }
  
  /**
   * Returns the actual timeout period in milliseconds. This can only be invoked
   * once the actual timeout period has been set.
   * @return The actual timeout period in milliseconds.
   */
  protected final long getActualTimeoutPeriod() {
    // mActualTimeoutPeriod stays null until setActualTimeoutPeriod runs, so an earlier call throws
    // NullPointerException.
    return mActualTimeoutPeriod.getMillis();
    }

  /**
   * Executes the task.
   * @return The result of the task.
   * @throws Exception if unable to complete.
   */
  public abstract T call() throws Exception;
  
  /**
   * Marks the task as done. Subclasses may override this method to apply
   * custom processing when the task is done.
   */
  public void done() {
    // Overrides must call super.done(), otherwise isDone keeps returning false.
    mIsDone = true;
    }

  /**
   * Answers whether the task has been marked as done.
   * @return {@code true} when the task has been marked as done
   */
  public final boolean isDone() {
    return mIsDone;
    }

  /**
   * Returns the name of the service that will be used to execute the task.
   * @return service name, or {@code null} if none was given.
   */
  public String getServiceName() {
    return mServiceName;
    }
  
  /**
   * Returns the name of the resource (on the service) that is required in order 
   * to execute the task.
   * @return The name of the resource, or {@code null} if none was given.
   */
  public String getResourceKey() {
    return mResourceKey;
    }
  
  /**
   * Returns a description of the task including its service, resource,
   * done state and timeout periods.
   */
  @Override
  public String toString() {
    // Works before the actual period is resolved, printing actualTimeoutPeriod=null.
    return "Task[" +
      "class=" + getClass().getName() +
      ", service=" + getServiceName() +
      ", resource=" + getResourceKey() +
      ", isDone=" + mIsDone +
      ", requestedTimeoutPeriod=" + mRequestedTimeoutPeriod +
      ", actualTimeoutPeriod=" + mActualTimeoutPeriod +
      "]";
    }
  
  private final String mServiceName;
  private final String mResourceKey;
  
  /**
   * Tasks that never call a timeout setter use the configured default.
   */
  private TimeoutPeriod mRequestedTimeoutPeriod = TimeoutPeriod.DEFAULT;
  private TimeoutPeriod mActualTimeoutPeriod = null;
  private boolean mIsDone;
  
  private static final ADFLogger LOGGER = ADFLogger.createADFLogger(Task.class);
  private static final String CLASS = Task.class.getName();
  
  }
