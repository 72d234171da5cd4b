package oracle.sysman.emInternalSDK.emaas.cos.common.thread;

import java.util.List;

/**
 * Interface for sinks to writing results
 * 
 * @param <T> Result type this sink expects
 */
public interface MultipleWorkResultSink<T>
{
  /**
   * Write the results to some location.
   * 
   * @param results Results to write out
   * @return <code>true</code> if results were written to sink successfully.
   */
  boolean write(List<T> results);
}
