package oracle.sysman.emInternalSDK.emaas.cos.common.thread;

/**
 * A destination where the work's result(s) can be written.
 *
 * @param <T> The type of result(s) being written
 */
public interface WorkResultSink<T> {

  /**
   * Write the payload(s).
   *
   * @param values the values to write
   * @return true if the write succeeded, false otherwise
   */
  boolean write(T values);

}
