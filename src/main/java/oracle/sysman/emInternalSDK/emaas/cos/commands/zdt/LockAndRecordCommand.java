package oracle.sysman.emInternalSDK.emaas.cos.commands.zdt;

/**
 * Success or failure is reported through the handler as well as through the returned object, so
 * callers should not rely on the return value alone.
 */
public interface LockAndRecordCommand {
  /**
   * Acquire a lock on a service request for an operation requiring synchronization.
   *
   * @param scope          of the operation
   * @param requestHandler to notify success or failure
   * @return the lock response
   */
  Object acquire(String scope, Object requestHandler);
}
