package oracle.sysman.emo.dist.streams.apply;

/**
 * Adds reader, coordinator and server state and status on top of the ApplyTxn counters. Latency
 * can only be set through this interface, because it declares no latency getters.
 */
public interface CompStat extends ApplyTxn
{
   /**
    * Method getReaderState
    */
   String getReaderState();

  /**
   * Method getCoordinatorState
   */
   String getCoordinatorState();

  /**
   * Method getServerState
   */
   String getServerState();

  /**
   * Method getReaderStatus
   */
   String getReaderStatus();

  /**
   * Method getCoordinatorStatus
   */
   String getCoordinatorStatus();

  /**
   * Method getServerStatus
   */
   String getServerStatus();

  /**
   * Method setCoordinatorState
   * @param coordState
   */
   void setCoordinatorState(String coordState);

  /**
   * Method setReaderState
   * @param readerState
   */
   void setReaderState(String readerState);

  /**
   * Method setServerState
   * @param serverState
   */
   void setServerState(String serverState);

  /**
   * Method setCoordinatorStatus
   * @param coordStatus
   */
  void setCoordinatorStatus(String coordStatus);

  /**
   * Method setServerStatus
   * @param serverStatus
   */
   void setServerStatus(String serverStatus);

  /**
   * Method setReaderStatus
   * @param readerStatus
   */
   void setReaderStatus(String readerStatus);
   
  /**
   * Method setCoordinatorLatency
   * @param coordLatency
   */
   void setCoordinatorLatency(String coordLatency);
   
  /**
   * Method setReaderLatency
   * @param readLatency
   */
   void setReaderLatency(String readLatency);
   
  /**
   * Method setServerLatency
   * @param servLatency
   */
   void setServerLatency(String servLatency);    
}
