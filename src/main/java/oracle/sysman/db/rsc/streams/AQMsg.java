package oracle.sysman.db.rsc.streams;

import java.util.ListResourceBundle;

/**
 * Texts for the Advanced Queuing pages: queues, queue messages, subscribers and propagation
 * statistics.
 */
public class AQMsg extends ListResourceBundle
{
  /**
   * Returns the shared table of key and text rows; ListResourceBundle reads it once.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each row is a key and its English text. Keys are spelled exactly as the callers look them up.
   * Texts with {0}, {1} ... are MessageFormat patterns whose arguments the callers pass.
   */
  static final Object[][] contents =
  {
    {"ADVANCED_QUEING", "Advanced Queuing"},
    {"ADVANCED_QUEUES", "Advanced Queues"},
    {"ALL", "All"},
    {"APPLY", "Apply"},
    {"CANNOT_ALTER_NP_QUEUE", "Cannot alter non-persistent queue: {0}."},
    {"CHANGE_INSTANCE_INSTR", "Change instance instructions: {0}."},
    {"CREATE_QUEUE_OPTIONS_TITLE", "Create Queue Options"},
    {"DEFAULT", "Default"},
    {"DEQENABLE", "Dequeue Enabled"},
    {"DEQUEUE", "Dequeue"},
    {"DESCRIPTION", "Description"},
    {"DISPLAY_MESSAGES", "Display Messages"},
    {"ENQENABLE", "Enqueue Enabled"},
    {"ENQUEUE", "Enqueue"},
    {"ENQ_DEQ_DISABLE_TIP", "Enqueue dequeue disable tip: {0}."},
    {"ENQ_DEQ_ENABLE_TIP", "Enqueue dequeue enable tip: {0}."},
    {"ERROR_DETAILS", "Error details."},
    {"ERROR_DETAILS_MESSAGE", "Error: details message ({0}, {1})."},
    {"EXCEPTION_QUEUE", "Exception queue."},
    {"LOCAL_DATABASE", "Local Database"},
    {"MESSAGES_DISP_NOT_APPLICABLE", "Messages display is not applicable."},
    {"MESSAGE_DETAILS", "Message Details: {0}"},
    {"MESSAGE_PURGE", "Message Purge"},
    {"MESSAGE_PURGE_JOB_DESC", "Message purge job description."},
    {"MESSAGE_PURGE_SUC_MSG", "Message purge completed successfully."},
    {"MESSAGE_STATE_BUFFERED_EXPIRED", "Message State Buffered Expired"},
    {"MESSAGE_STATE_DEFERRED", "Message State Deferred"},
    {"MESSAGE_STATE_DEFERRED_SPILLED", "Message State Deferred Spilled"},
    {"MESSAGE_STATE_EXPIRED", "Message State Expired"},
    {"MESSAGE_STATE_IN_MEMORY", "Message State in Memory"},
    {"MESSAGE_STATE_PROCESSED", "Message State Processed"},
    {"MESSAGE_STATE_READY", "Message State Ready"},
    {"MESSAGE_STATE_SPILLED", "Message State Spilled"},
    {"MESSAGE_STATE_UNDELIVERABLE", "Message State Undeliverable"},
    {"MESSAGE_STATE_WAITING", "Message state waiting."},
    {"MULTIPLE_SUBSCRIBER_MSG", "Multiple subscriber: {0}."},
    {"NON_PERSISTENT_QUEUE", "Non Persistent Queue"},
    {"NORMAL_ANYDATA_QUEUE", "Normal Anydata Queue"},
    {"NORMAL_FIXED_QUEUE", "Normal Fixed Queue"},
    {"NORMAL_QUEUE_ID", "Normal Queue ID"},
    {"NO_ACTION_DONE", "No action done."},
    {"NO_CONS_FOUND", "No consumers found."},
    {"NO_ERRORS_FOUND", "No errors found."},
    {"NO_MESSAGES_FOUND", "No messages found."},
    {"NO_QUEUES_FOUND", "No queues found."},
    {"N_A", "N/A"},
    {"PROGRESS_MSG_DROPPING_QUEUE", "Progress message dropping queue: {0}."},
    {"PROPAGATE", "Propagation"},
    {"PROPAGATION_SCHEDULES", "Propagation Schedules"},
    {"PROP_ERRORS", "Propagation error"},
    {"PROP_SCHEDULE_NOT_APPLICABLE", "Propagation schedule is not applicable."},
    {"PROP_SUCC", "Propagation completed successfully: {0}."},
    {"PURGE", " Purge"},
    {"PURGE_CONFIRMATION", "Confirm purge: {0}."},
    {"PURGE_NOT_APPLICABLE", "Purge is not applicable."},
    {"QNAME", "Queue Name"},
    {"QTABLENAME", "Qtablename"},
    {"QTYPE", "Queue Type"},
    {"QUEUE_EXISTS", "Queue already exists: {0}."},
    {"QUEUE_NOT_SELECTED", "Queue is not selected."},
    {"QUEUE_PROPAGATION_ERRORS", "Total Propagation Errors"},
    {"QUEUE_START", "Queue Start"},
    {"QUEUE_START_SUC", "Queue start completed successfully: {0}."},
    {"QUEUE_STOP", "Queue Stop"},
    {"QUEUE_STOP_SUC", "Queue stop completed successfully: {0}."},
    {"QUEUE_TABLE_EXISTS", "Queue table already exists: {0}."},
    {"SCHEMA", "Schema"},
    {"SHOW_STATISTICS", "Show Statistics"},
    {"SPECIFY_STORAGE_PARAMETERS", "Specify storage parameters."},
    {"SUBSCRIBERS", "Subscribers"},
    {"UNAVAILABLE", "Unavailable"},
    {"V_QTABLE_NAME", "Queue Table name cannot be empty"},
    {"V_QTABLE_NAME_FORMAT", "Specify a valid queue table name format."},
    {"V_QUEUE_NAME", "Specify a valid queue name."},
    {"V_SCHEMA_NAME", "Schema name cannot be empty"},
  };
}
