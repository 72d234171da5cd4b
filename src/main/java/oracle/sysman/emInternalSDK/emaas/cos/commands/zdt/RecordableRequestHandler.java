package oracle.sysman.emInternalSDK.emaas.cos.commands.zdt;

import oracle.sysman.emInternalSDK.emaas.cos.step.zdt.RecordableRequest;

/**
 * The acquired callback runs inside the lock's transaction, so work done there commits or rolls
 * back together with the lock.
 */
public interface RecordableRequestHandler {

  /**
   * Notify the next step in the pipeline (in the same transaction as the lock)
   * @param recordableRequest from the caller
   */
  void handleLockAcquired(RecordableRequest recordableRequest);

  /**
   * Notify the caller
   * @param recordableRequest from the caller
   * @param reason failed to be acquired
   */
  void handleLockFailed(RecordableRequest recordableRequest, Object reason);
}
