/*
 * Defines the lookup keys for the streams performance advisor message bundle as string constants,
 * so the PerfAdvisorMsg table and any code that fetches text name each key the same way.
 * ResourceBundle compares only each constant's value, never its field name. These are compile-time
 * constants, so the Java compiler copies their values into each class that uses them, and a
 * changed value reaches such a class only once it is recompiled.
 */
package oracle.sysman.db.rsc.streams;

/**
 * Holds only static constants and no behaviour, so nothing needs an instance of it.
 */
public class PerfAdvisorMsgID
{
   /**
    * Unlike the other constants, this value differs from its field name, so the bundle stores and
    * finds this key as "SETUP_PROPAGATION"; any other constant given that same string would share
    * one bundle entry with it.
    */
   public static final String STREAMS_PERF_ADVISOR = "SETUP_PROPAGATION";
   public static final String STREAMS_COMPONENTS   = "STREAMS_COMPONENTS";
   public static final String STREAMS_PERF_ADVISOR_TEXT = "STREAMS_PERF_ADVISOR_TEXT";
   public static final String COMPONENTS_LIST_TEXT = "COMPONENTS_LIST_TEXT";
   public static final String NO_COMPONENTS_FOUND = "NO_COMPONENTS_FOUND";
   public static final String COMPONENTS_LIST_TABLE = "COMPONENTS_LIST_TABLE";
   public static final String ADVISOR_CENTRAL = "ADVISOR_CENTRAL";
   public static final String NAME = "NAME";
   public static final String PATH_NAME = "PATH_NAME";
   public static final String TYPE = "TYPE";   
   public static final String STREAMS_PATH_ID="STREAMS_PATH_ID";
   public static final String COMPONENT_DB="COMPONENT_DB";
   public static final String BOTTLENECK = "BOTTLENECK";
   public static final String LATENCY = "LATENCY";
   public static final String THROUGHPUT = "THROUGHPUT";
   public static final String TABLE_SELECTION="TABLE_SELECTION";
   public static final String VIEW_DETAILS="VIEW_DETAILS";
   public static final String VIEW_ALL_DETAILS="VIEW_ALL_DETAILS";
   public static final String PREREQUISITE_CHECK_FAIL="PREREQUISITE_CHECK_FAIL";
   public static final String PAGE_REFRESHED="PAGE_REFRESHED";
   public static final String MANUAL_REFRESH="MANUAL_REFRESH";
   public static final String AUTOMATIC_REFRESH="AUTOMATIC_REFRESH";
   public static final String CAPTURE="CAPTURE";
   public static final String PROPAGATION="PROPAGATION";
   public static final String APPLY="APPLY";
   public static final String QUEUE="QUEUE";
   public static final String CAPTURE_RATE = "CAPTURE_RATE";
   public static final String ENQUEUE_RATE = "ENQUEUE_RATE";
   public static final String BYTES_SEND = "BYTES_SEND";
   public static final String SEND_RATE_TO_APPLY="SEND_RATE_TO_APPLY";
   public static final String SEND_RATE = "SEND_RATE";
   public static final String BANDWIDTH = "BANDWIDTH";
   public static final String MESSAGE_APPLY_RATE="MESSAGE_APPLY_RATE";
   public static final String TRANSACTION_APPLY_RATE="TRANSACTION_APPLY_RATE";
   public static final String SPILL_RATE="SPILL_RATE";
   public static final String CURRENT_QUEUE_SIZE="CURRENT_QUEUE_SIZE";
   public static final String COMPONENT_LEVEL_STATISTICS="COMPONENT_LEVEL_STATISTICS";
   public static final String SESSION_LEVEL_STATISTICS="SESSION_LEVEL_STATISTICS";
   public static final String SUB_COMPONENT_TYPE="SUB_COMPONENT_TYPE";
   public static final String SESSION_ID="SESSION_ID";
   public static final String SESSION_SERIAL_NUM="SESSION_SERIAL_NUM";
   public static final String IDLE="IDLE";
   public static final String FLOW_CONTROL="FLOW_CONTROL";
   /**
    * TOP_WAIT_EVENT keys the heading "Top Wait Event (%)", while the three keys after it hold only
    * the bare labels "I", "II" and "III".
    */
   public static final String TOP_WAIT_EVENT="TOP_WAIT_EVENT";
   public static final String TOP_WAIT_EVENT_I ="TOP_WAIT_EVENT_I";
   public static final String TOP_WAIT_EVENT_II="TOP_WAIT_EVENT_II";
   public static final String TOP_WAIT_EVENT_III="TOP_WAIT_EVENT_III";
   public static final String STATE="STATE";   
   public static final String STATUS="STATUS";
   public static final String COMPONENT_LEVEL="COMPONENT_LEVEL";
   public static final String PATH_LEVEL="PATH_LEVEL";
   public static final String PATH_KEY="PATH_KEY";
   public static final String PATH_IDS="PATH_IDS";
   /**
    * The keys from IDLE_STATE through QUEUE_STATE end in _STATE, and STATE itself, just above,
    * keys the plain text "State".
    */
   public static final String IDLE_STATE="IDLE_STATE";
   public static final String CAPTURE_STATE="CAPTURE_STATE";
   public static final String PROPAGATE_STATE="PROPAGATE_STATE";
   public static final String APPLY_STATE="APPLY_STATE";
   public static final String QUEUE_STATE= "QUEUE_STATE";
   public static final String STATUS_TIP = "STATUS_TIP";
   public static final String ERROR="ERROR";
   public static final String ERROR_URL="ERROR_URL";
   public static final String ERROR_TIP="ERROR_TIP";
   /**
    * TXNCOUNT keys "Current Transactions", while TXNCOUNT_ACTIVE and TXNCOUNT_SPILLED key only the
    * short words "Active" and "Spilled".
    */
   public static final String TXNCOUNT="TXNCOUNT";
   public static final String TXNCOUNT_ACTIVE="TXNCOUNT_ACTIVE";
   public static final String TXNCOUNT_SPILLED="TXNCOUNT_SPILLED";
   public static final String COMPONENT_SPLIT="COMPONENT_SPLIT";
   public static final String COMPONENT_SPLIT_TIP="COMPONENT_SPLIT_TIP";
   /**
    * The two alert status keys map to full sentences saying latency is above, or throughput below,
    * the threshold set, not to short labels.
    */
   public static final String LATENCY_ALERT_STATUS="LATENCY_ALERT_STATUS";
   public static final String THROUGHPUT_ALERT_STATUS="THROUGHPUT_ALERT_STATUS";
   public static final String COMPONENT_ALERT_STATUS="COMPONENT_ALERT_STATUS";
   public static final String COMPONENT_ALERT_MESSAGE="COMPONENT_ALERT_MESSAGE";
   /**
    * Keys the final row of the PerfAdvisorMsg table, "Pluggable Database".
    */
   public static final String PLUGGABLE_DATABASE = "PLUGGABLE_DATABASE";
}
