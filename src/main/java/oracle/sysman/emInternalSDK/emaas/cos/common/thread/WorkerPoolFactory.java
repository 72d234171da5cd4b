package oracle.sysman.emInternalSDK.emaas.cos.common.thread;

/**
 * Factory for creating worker pool instances
 */
public interface WorkerPoolFactory {

  /**
   * Callers pass the name under which the created pool is known.
   */
  WorkerPool createWorkerPool(String poolName);
}
