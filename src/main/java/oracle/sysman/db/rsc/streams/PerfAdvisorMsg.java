/*
 * Supplies the default display texts for the streams performance advisor pages as a
 * ListResourceBundle. A static table pairs each key string from PerfAdvisorMsgID with its English
 * text, and getContents hands that table to ResourceBundle, which builds its key lookup from it on
 * first use. Locale subclasses such as PerfAdvisorMsg_en inherit the same table, so a lookup by
 * key string returns the text listed here unless a subclass overrides getContents.
 */
package oracle.sysman.db.rsc.streams;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle finds this bundle by its fully qualified class name,
 * oracle.sysman.db.rsc.streams.PerfAdvisorMsg, so renaming or moving the class changes the base
 * name that lookups must use.
 */
public class PerfAdvisorMsg extends ListResourceBundle
{
  /**
   * ListResourceBundle calls this on the first key lookup rather than on every lookup, and copies
   * every row into a hash map at that point, so later edits to the array are not seen by a bundle
   * already loaded. A row with a null key or value makes that load throw NullPointerException, and
   * a key string listed twice keeps only the later row.
   */
  public Object[][] getContents()
  {
    // Returns the shared static array itself, not a copy, so this class and each subclass read the
    // same rows.
    return contents;
  }

  /**
   * Each row is {key, text}, where the key is the string value of a PerfAdvisorMsgID constant
   * rather than its field name; STREAMS_PERF_ADVISOR is therefore stored under
   * "SETUP_PROPAGATION". Long texts are joined at compile time from fragments, and each fragment
   * must end in a space or words run together across the join, as in "of this database " + "and
   * other related databases. ".
   */
  static final Object[][] contents =
  {
  
   {PerfAdvisorMsgID.STREAMS_PERF_ADVISOR,"Streams Performance Advisor"},
   {PerfAdvisorMsgID.STREAMS_COMPONENTS,"Streams Components"},
   {PerfAdvisorMsgID.STREAMS_PERF_ADVISOR_TEXT, "Streams Performance Advisor provides " +
         "an accurate depiction of the performance of each component of the streams infrastructure " +
         "and recommends how to improve overall streams performance. " +
         "This includes providing throughput and latency measurements for each component " +
         "as well as statistics about each component such as whether it is the bottleneck " +
         "of a topology stream, whether it is experiencing flow control and whether it is aborted."},
    {PerfAdvisorMsgID.COMPONENTS_LIST_TEXT, "The following table lists the streams components " +
         "that are part of the streams configurations of this database " + "and other related databases. " +
         "Select the streams component and click on the 'View Details' to view the performance analysis " +
         "for that component or click on 'View All Details' " +
         "to view details of the entire streams configuration that this database is part of."},
   {PerfAdvisorMsgID.NO_COMPONENTS_FOUND, "There are no streams components. If you " +
        "think there is a problem please check whether the current logged in user, a streams administrator, " +
         "has valid database links to all participating databases."},
   {PerfAdvisorMsgID.COMPONENTS_LIST_TABLE, "Streams components table"},
   {PerfAdvisorMsgID.ADVISOR_CENTRAL, "Advisor Central"},
   {PerfAdvisorMsgID.NAME, "Name"},
   {PerfAdvisorMsgID.PATH_NAME, "Path/Component Name"},
   {PerfAdvisorMsgID.TYPE, "Type"},
   {PerfAdvisorMsgID.STREAMS_PATH_ID, "Path ID"},
   {PerfAdvisorMsgID.COMPONENT_DB, "Component Database"},
   {PerfAdvisorMsgID.BOTTLENECK, "Bottleneck"},
   {PerfAdvisorMsgID.LATENCY, "Latency (Seconds)"},
   {PerfAdvisorMsgID.THROUGHPUT, "Throughput (Messages/Sec)"},
   {PerfAdvisorMsgID.TABLE_SELECTION,"Click to select an Object"},
   {PerfAdvisorMsgID.VIEW_DETAILS, "View Details"},
   {PerfAdvisorMsgID.VIEW_ALL_DETAILS, "View All Details"},
   {PerfAdvisorMsgID.PREREQUISITE_CHECK_FAIL, "Prerequisite check failed. Current " +
    "login user is not a streams administrator."},
   {PerfAdvisorMsgID.PAGE_REFRESHED, "Page Refreshed"},
   {PerfAdvisorMsgID.MANUAL_REFRESH, "Manual Refresh"},
   {PerfAdvisorMsgID.AUTOMATIC_REFRESH, "Automatically (60 sec)"},
   {PerfAdvisorMsgID.CAPTURE, "Capture"},   
   {PerfAdvisorMsgID.PROPAGATION, "Propagation"},
   {PerfAdvisorMsgID.APPLY, "Apply"},
   {PerfAdvisorMsgID.QUEUE, "Queue"},   
   {PerfAdvisorMsgID.CAPTURE_RATE, "Capture Rate (Messages/Sec)"},
   {PerfAdvisorMsgID.ENQUEUE_RATE, "Enqueue Rate (Messages/Sec)"},   
   {PerfAdvisorMsgID.BYTES_SEND, "Bytes Send Via SQL*Net to DBLink"},
   {PerfAdvisorMsgID.SEND_RATE_TO_APPLY, "Send Rate To Apply (Bytes/Sec)"},
   {PerfAdvisorMsgID.SEND_RATE, "Send Rate (Messages/Sec)"},
   {PerfAdvisorMsgID.BANDWIDTH, "Bandwidth (Bytes/Sec)"},
   {PerfAdvisorMsgID.MESSAGE_APPLY_RATE, "Message Apply Rate (Messages/Sec)"},
   {PerfAdvisorMsgID.TRANSACTION_APPLY_RATE, "Transaction Apply Rate (Txn/Sec)"},
   {PerfAdvisorMsgID.SPILL_RATE, "Spill Rate (Messages/Sec)"},
   {PerfAdvisorMsgID.CURRENT_QUEUE_SIZE, "Current Queue Size (No. Of Messages)"},
   {PerfAdvisorMsgID.COMPONENT_LEVEL_STATISTICS, "Component Level Statistics"},
   {PerfAdvisorMsgID.SESSION_LEVEL_STATISTICS, "Session Level Statistics"},
   {PerfAdvisorMsgID.SUB_COMPONENT_TYPE, "Subcomponent Type"},
   {PerfAdvisorMsgID.SESSION_ID, "Session ID"},
   {PerfAdvisorMsgID.SESSION_SERIAL_NUM, "Session Serial#"},    
   {PerfAdvisorMsgID.IDLE, "Idle (%)"},
   {PerfAdvisorMsgID.FLOW_CONTROL, "Flow Control (%)"},
   {PerfAdvisorMsgID.TOP_WAIT_EVENT, "Top Wait Event (%)"},
   {PerfAdvisorMsgID.TOP_WAIT_EVENT_I, "I"},
   {PerfAdvisorMsgID.TOP_WAIT_EVENT_II, "II"},
   {PerfAdvisorMsgID.TOP_WAIT_EVENT_III, "III"},  
   {PerfAdvisorMsgID.PATH_IDS, "Path Name(s)"},     
   {PerfAdvisorMsgID.COMPONENT_LEVEL, "Component Level"},
   {PerfAdvisorMsgID.PATH_LEVEL, "Path Level"},
   {PerfAdvisorMsgID.STATUS,"Status"},
   {PerfAdvisorMsgID.STATE,"State"},
   {PerfAdvisorMsgID.PATH_KEY,"Path Key"},
   {PerfAdvisorMsgID.ERROR , "Error"},
   {PerfAdvisorMsgID.TXNCOUNT ,"Current Transactions"},
   {PerfAdvisorMsgID.TXNCOUNT_ACTIVE ,"Active"},
   {PerfAdvisorMsgID.TXNCOUNT_SPILLED ,"Spilled"},
   {PerfAdvisorMsgID.COMPONENT_SPLIT,"Process Split Status"},
   {PerfAdvisorMsgID.COMPONENT_SPLIT_TIP,"Process Split/Merge Details"},
   {PerfAdvisorMsgID.LATENCY_ALERT_STATUS,"Latency of this component is exceeding the threshold set"},
   {PerfAdvisorMsgID.THROUGHPUT_ALERT_STATUS,"Throughput of this component is below the threshold set"},
   {PerfAdvisorMsgID.COMPONENT_ALERT_STATUS,"Component Alert Status"},
   {PerfAdvisorMsgID.COMPONENT_ALERT_MESSAGE,"There is a pending alert message for this component"},
   {PerfAdvisorMsgID.PLUGGABLE_DATABASE, "Pluggable Database"} 
  
};
}
