package oracle.sysman.emInternalSDK.emaas.cos.common.thread;

/**
 * Allow a class to be shutdown, immediate or non-immediate
 */
public interface Terminable {

  /**
   * Perform a shutdown, immediate or non-immediate
   *
   * @param immediate true for an immediate shutdown, false for a non-imediate
   * @return true if the shutdown completed successfully
   */
  boolean shutdown(boolean immediate);
}
