/*
 * Supplies English text for queue table screens as a ListResourceBundle whose contents rows pair a
 * literal key with its display text. A ResourceBundle lookup calls getContents once, builds a map
 * from the rows, and then answers getString by exact, case-sensitive key. Unlike QueueScheduleMsg,
 * the keys are written inline rather than taken from constants, so callers must spell each key
 * exactly. For example "COMPAT_8i" needs its lower-case i, or the lookup throws
 * MissingResourceException.
 */
package oracle.sysman.db.rsc.streams;

import java.util.ListResourceBundle;

/**
 * As the unsuffixed base bundle, it is what ResourceBundle.getBundle with
 * oracle.sysman.db.rsc.streams.QueueTableMsg falls back to when no locale-specific class exists.
 */
public class QueueTableMsg extends ListResourceBundle {

  /**
   * QTABLE and QTABLENAME are distinct keys that both yield "Queue Table". Values are returned
   * exactly as stored, so DELETE_MSG keeps its leading space. A duplicate key would let the later
   * row win, and a null key or value throws NullPointerException when the map is built.
   */
  final static Object[][] contents = {

                     {"QTABLE",                 "Queue Table"},
                     {"QTABLES",                "Queue Tables"},
                     {"QTABLENAME",             "Queue Table"},
                     {"SCHEMA",                 "Schema"},
                     {"TYPE",                   "Type"},
                     {"LOB_STORAGE",            "LOB Storage"},
                     {"NUM_QUEUES",             "Number Of Queues"},
                     {"COMPATIBLE",             "Compatible"},
                     {"USER_COMMENT",           "Description"},
                     {"QUEUE_FEATURE_COMPAT",   "Queue Feature Compatibility"},
                     {"RAW",                    "RAW"},
                     {"OBJECT",                 "Object"},
                     {"VARIANT",                "Variant"},
                     {"ALLOW_MSG_GROUPING",     "Allow Message Grouping"},
                     {"ALLOW_SUBS",             "Allow Multiple Subscribers"},
                     {"PAYLOAD_TYPE",           "Payload Type"},
                     {"OPTIONS",                "Options"},
                     {"SORT_LIST",              "Sort Order"},
                     {"SORT_LIST_INSTR",        "Specify the columns to be used as the sort key in ascending order.After a queue table is created with a specific ordering mechanism, all queues in the queue table inherit the same defaults. The order of a queue table cannot be altered after the queue table has been created "},
                     {"PRIORITY",               "Priority"},
                     {"ENQ_TIME",               "Enqueue Time"},
                     {"COMMIT_TIME",            "Commit Time"},
                     {"PRIO_ENQ_TIME",          "Priority, Enqueue Time"},
                     {"PRIO_COMMIT_TIME",       "Priority, Commit Time"},
                     {"ENQ_TIME_PRIO",          "Enqueue Time, Priority"},
                     {"COMPAT_80",              "Oracle 8.0"},
                     {"COMPAT_8i",              "Oracle 8.1"},
                     {"COMPAT_10",              "Oracle 10.0"},
                     {"LOB_ATTR_NAME",          "Attribute Name"},
                     {"LOB_INSTR",              "Specify parameters for large object (LOB) storage within the Queue Table"},
                     {"DEFAULT_LOB_INSTR",      "Use the same storage attributes for all LOBs"},
                     {"SPECIFIC_LOB_INSTR",     "Use different storage attributes for each LOB"},
                     {"LOB_ATTRS",              "Specify LOB Attributes"},
                     {"SET_DEF_LOB",            "Set Default LOB Attributes"},
                     {"SET_SPECIFIC_LOB",       "Specify LOB Attributes"},
                     {"DELETE_MSG",             " All the queues in this queue table will be stopped and dropped automatically."},
                     {"NO_QTABLES_FOUND",       "No Queue Tables Found"},
                     {"NO_LOBS_FOUND",          "No LOBs Found"},
                     {"V_QTABLE_NAME",          "Queue Table name cannot be empty"},
                     {"V_SCHEMA_NAME",          "Schema name cannot be empty"},
                     {"V_OBJECT_TYPE",          "Object type cannot be empty"},
                     {"LOB_ATTR_SUMMARY",       "This table shows the list of LOBs in the Queue Table payload"},
                     {"SELECT_LOB",             "Select a LOB"},
                     {"QTABLE_LIST_SUMMARY",    "This table shows list of Queue Tables in the database"},
                     {"QTABLE_SELECT",          "Select a Queue Table"}

                     };

  /**
   * Returns the shared static table itself rather than a copy; ListResourceBundle reads it the
   * first time it is asked for a key.
   */
  public Object[][] getContents()
  {
    return contents;

  }
}
