/*
 * Supplies the English text for propagation schedule screens as a ListResourceBundle: each row of
 * the contents table pairs a key taken from a QueueScheduleMsgID constant with its display text. A
 * ResourceBundle lookup such as getString makes ListResourceBundle call getContents, build a map
 * from the rows once, and then answer each key from that map. The run-time key is the constant's
 * value, not its field name. QPROPAGATIONSCHEDULES has the value "PROPAGATIONSCHEDULES", so
 * getString("PROPAGATIONSCHEDULES") yields "Propagation Schedules", while
 * getString("QPROPAGATIONSCHEDULES") finds nothing here and throws MissingResourceException unless
 * a parent bundle has it.
 */
package oracle.sysman.db.rsc.streams;

import java.util.ListResourceBundle;

/**
 * With no locale suffix in its name, this is the base bundle that ResourceBundle.getBundle with
 * the full name oracle.sysman.db.rsc.streams.QueueScheduleMsg falls back to; a locale class such
 * as QueueScheduleMsg_fr would need the same keys to replace this text. Loading relies on the
 * class staying public with a public no-arg constructor.
 */
public class QueueScheduleMsg extends ListResourceBundle {

  /**
   * Each row's first element must be a String key and its second the text; when the map is built,
   * a null key or value throws NullPointerException. If two rows shared a key, the later row would
   * overwrite the earlier. Apart from that, row order has no effect on lookups. The array is
   * static and package-private, so all instances and any class in this package share the same
   * rows.
   */
  final static Object[][] contents = {
  {QueueScheduleMsgID.QPROPAGATIONSCHEDULES,              "Propagation Schedules"},
  {QueueScheduleMsgID.QPROPAGATIONSCHEDULE,               "Propagation Schedule"},
  {QueueScheduleMsgID.NO_PROPAGATIONS_FOUND,              "No Propagations Found"},
  {QueueScheduleMsgID.DESTINATION,                        "Destination"},
  {QueueScheduleMsgID.ENABLED,                            "Enabled"},
  {QueueScheduleMsgID.QUEUE_NAME,                         "Queue Name"},
  {QueueScheduleMsgID.START_TIME,                         "Start Time"},
  {QueueScheduleMsgID.DBLINK,                             "Database Link"},
  {QueueScheduleMsgID.AM,                                 "AM"},
  {QueueScheduleMsgID.PM,                                 "PM"},
  {QueueScheduleMsgID.CREATE_DBLINK,                      "Create Database Link"},
  {QueueScheduleMsgID.IMMEDIATELY,                        "Immediately"},
  {QueueScheduleMsgID.LATER,                              "Later"},
  {QueueScheduleMsgID.DATE,                               "Date"},
  {QueueScheduleMsgID.TIME,                               "Time"},
  {QueueScheduleMsgID.TIMEZONE,                           "Time Zone"},
  {QueueScheduleMsgID.PROPAGATION_DURATION,               "Duration Of The Propagation"},
  {QueueScheduleMsgID.INFINITE,                           "Infinite"},
  {QueueScheduleMsgID.FINITE,                             "Finite"},
  {QueueScheduleMsgID.DURATION,                           "Duration"},
  {QueueScheduleMsgID.NEXT_TIME,                          "Next Time"},
  {QueueScheduleMsgID.SIMPLE,                             "Simple"},
  {QueueScheduleMsgID.ADVANCED,                           "Advanced"},
  {QueueScheduleMsgID.ADVANCED_TIP,                       "Enter function to evaluate the next propagation time"},
  {QueueScheduleMsgID.FREQUENCY,                          "Frequency"},
  {QueueScheduleMsgID.REPEAT_PROPAGATION,                 "Repeat Propagation"},
  {QueueScheduleMsgID.LATENCY,                            "Latency"},
  {QueueScheduleMsgID.LATENCY_INSTR,                      "During a propagation window, if there are no messages to be propagated to the specified destination, then the queue will not be checked for messages by the job queue process for the latency specified. If the latency is 0, then a job queue process will be waiting for messages to be enqueued for the destination. As soon as a message is enqueued, it is propagated. Specify this parameter to optimize resource consumption"},
  {QueueScheduleMsgID.LATENCY_TIP,                        "Specify the maximum time to wait before propagating a message after it is enqueued"},
  {QueueScheduleMsgID.LATENCY_SECONDS,                    "Latency (seconds)"},
  {QueueScheduleMsgID.BY_SECONDS,                         "By Seconds"},
  {QueueScheduleMsgID.BY_MINUTES,                         "By Minutes"},
  {QueueScheduleMsgID.BY_HOURS,                           "By Hours"},
  {QueueScheduleMsgID.BY_DAYS,                            "By Days"},
  {QueueScheduleMsgID.SECONDS,                            "Seconds"},
  {QueueScheduleMsgID.MINUTES,                            "Minutes"},
  {QueueScheduleMsgID.HOURS,                              "Hours"},
  {QueueScheduleMsgID.DAYS,                               "Days"},
  {QueueScheduleMsgID.ENABLE_DISABLE,                     "Enable/Disable"},
  {QueueScheduleMsgID.ENABLE_CONFIRMATION,                "This propagation schedule is currently disabled. Are you sure you want to enable it ?"},
  {QueueScheduleMsgID.DISABLE_CONFIRMATION,               "This propagation schedule is currently enabled. Are you sure you want to disable it ?"},
  {QueueScheduleMsgID.PROPAGATE_PAGEINFO,                 "Specify the parameters to set up a propagation between two ANYDATA queues. "},
  {QueueScheduleMsgID.SETUP_PROPAGATION,                  "Setup Propagation"},
  {QueueScheduleMsgID.PROPAGATION_NAME,                   "Propagation Name"},
  {QueueScheduleMsgID.DESTINATION_DBLINK,                 "Destination Database Link"},
  {QueueScheduleMsgID.DESTINATION_QUEUE,                  "Destination Queue"},
  {QueueScheduleMsgID.TIMEZONE_HINT,                      "Time zone of the target database"},
  {QueueScheduleMsgID.SOURCE_QUEUE,                       "Source Queue"},
  {QueueScheduleMsgID.PROP_TIP,                           "If you want to create a new Propagation, specify the name of the propagation which will be created on clicking OK."},
  {QueueScheduleMsgID.POSITIVE_RULESET,                   "Positive Rule Set"},
  {QueueScheduleMsgID.NEGATIVE_RULESET,                   "Negative Rule Set"},
  {QueueScheduleMsgID.LOCAL_DATABASE,                     "Local Database"},
  {QueueScheduleMsgID.V_DURATION_EMPTY,                   "Duration cannot be empty"},
  {QueueScheduleMsgID.V_NEGATIVE_NUMBER,                  "Enter value greater than 0"},
  {QueueScheduleMsgID.V_LAT_NEGATIVE_NUMBER,              "Enter a positive value"},
  {QueueScheduleMsgID.V_INVALID_NUMBER,                   "Enter a valid number"},
  {QueueScheduleMsgID.NO_PROP_NAME,                       "Propagation Name cannot be blank"},
  {QueueScheduleMsgID.NO_SRC_Q,                           "Source Queue cannot be blank"},
  {QueueScheduleMsgID.NO_DEST_Q,                          "Destination Queue cannot be blank"},
  {QueueScheduleMsgID.NO_DBLINK,                          "Destination Database Link cannot be blank"},
  {QueueScheduleMsgID.NO_POS,                             "Positive Rule Set cannot be blank"},
  {QueueScheduleMsgID.NO_NEG,                             "Negative Rule Set cannot be blank"},
  {QueueScheduleMsgID.SAME_RULESET,                       "Positive and Negative Rule Set cannot be same. Please choose a different Rule Set."},
  {QueueScheduleMsgID.VALIDATION_ERROR,                   "Validation Error"},
  {QueueScheduleMsgID.PROP_SUMMARY,                       "This table shows the list of Propagation Schedules to various destinations"},
  {QueueScheduleMsgID.SELECT_PROP,                        "Select a Propagation Schedule"},
  {QueueScheduleMsgID.DESTINATION_QUEUE_TIP,              "Specify a queue in the form Schema.Queuename to schedule the queue to queue propagation"}
  };

  /**
   * Called by ListResourceBundle when it first needs the table. It returns the static array
   * itself, not a copy, so writing into the returned rows would change the array every instance
   * shares, though a map already built from it keeps the old text.
   */
  public Object[][] getContents()
  {
    return contents;
  }
}
