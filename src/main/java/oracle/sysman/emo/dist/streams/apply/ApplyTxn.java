package oracle.sysman.emo.dist.streams.apply;

/**
 * A contract for objects that carry transaction counters and the last SCN applied. Every value is
 * passed as a String, so implementations store whatever text the caller supplies.
 */
public interface ApplyTxn
{
   
  /**
   * Method getLastSCN
   */
   String getLastSCN();

  /**
   * Method setLastSCN
   * @param scn
   */
   void setLastSCN(String scn);

  /**
   * Method getLastSCNApplyTime
   */
   String getLastSCNApplyTime();

  /**
   * Method setLastSCNApplyTime
   * @param applyTime
   */
   void setLastSCNApplyTime(String applyTime);

  /**
   * Method getLastSCNCreateTime
   */
   String getLastSCNCreateTime();

  /**
   * Method setLastSCNCreateTime
   * @param createTime
   */
   void setLastSCNCreateTime(String createTime);
   
  /**
   * Method setTotalTransactions
   * @param totalTxns
   */
   void setTotalTransactions(String totalTxns);

  /**
   * Method getTotalTransActions
   */
   String getTotalTransActions();

   /**
    * Method setSpilledTransactions
    * @param spilledTxns
    */
   void setSpilledTransactions(String  spilledTxns);

   /**
    * Method getSpilledTransactions
    */
   String getSpilledTransactions();

   /**
    * Method getActiveTransactions
    */
   String getActiveTransactions();

   /**
    * Method setActiveTransactions
    * @param activeTxns
    */
   void setActiveTransactions(String activeTxns);

   /**
    * Method getReceivedTransactions
    */
   String getReceivedTransactions();

   /**
    * Method setReceivedTransactions
    * @param receivedTxns
    */
   void setReceivedTransactions(String receivedTxns);

   /**
    * Method getAppliedTransactions
    */
   String getAppliedTransactions();

   /**
    * Method setAppliedTransactions
    * @param appliedTxns
    */
   void setAppliedTransactions(String appliedTxns);

   /**
    * Method getIgnoredTransactions
    */
   String getIgnoredTransactions();

   /**
    * Method setIgnoredTransactions
    * @param ignoredTxns
    */
   void setIgnoredTransactions(String ignoredTxns);

   /**
    * Method getErrorTransactions
    */
   String getErrorTransactions();

   /**
    * Method setErrorTransactions
    * @param errorTxns
    */
   void setErrorTransactions(String errorTxns);

   /**
    * Method getAssignedTransactions
    */
   String getAssignedTransactions();

   /**
    * Method setAssignedTransactions
    * @param assignedTxns
    */
   void setAssignedTransactions(String assignedTxns);
}
