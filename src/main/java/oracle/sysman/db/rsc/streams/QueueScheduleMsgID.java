/*
 * Declares the key strings for propagation schedule text, and QueueScheduleMsg uses these
 * constants as the keys of its rows, so a caller passes the same constant to a ResourceBundle
 * lookup to get that text. The class has only public static final String fields and no behaviour.
 * Each value is a compile-time constant copied into the classes that read it, so after a value
 * changes, QueueScheduleMsg and its callers agree again only once both are recompiled; until then
 * lookups can fail with MissingResourceException.
 */
package oracle.sysman.db.rsc.streams;

/**
 * Values must stay distinct from one another: two constants with one value would share a single
 * bundle entry, and the later of their rows in QueueScheduleMsg would overwrite the earlier.
 */
public class QueueScheduleMsgID {

  /**
   * These two values leave out the leading Q of their field names, so a lookup must use the
   * constant, not the field name spelled as a string.
   */
  public static final String QPROPAGATIONSCHEDULES        = "PROPAGATIONSCHEDULES";
  public static final String QPROPAGATIONSCHEDULE         = "PROPAGATIONSCHEDULE";
  public static final String NO_PROPAGATIONS_FOUND        = "NO_PROPAGATIONS_FOUND";
  public static final String DESTINATION                  = "DESTINATION";
  public static final String ENABLED                      = "ENABLED";
  /**
   * Unlike its neighbours, this key has no row in QueueScheduleMsg, so looking it up in that
   * bundle alone throws MissingResourceException.
   */
  public static final String STATUS_IMAGE_URL             = "STATUS_IMAGE_URL";
  public static final String QUEUE_NAME                   = "QUEUE_NAME";
  public static final String START_TIME                   = "START_TIME";
  /**
   * AM and PM, like DATE, TIME, IMMEDIATELY, LATER, NEXT_TIME, INFINITE, FINITE, DURATION, SIMPLE,
   * ADVANCED, FREQUENCY, LATENCY, HOURS, DAYS, BY_DAYS, ENABLED and START_TIME, equal the
   * like-named constants in PropagateMsgID, so either class's constant finds the same entry.
   */
  public static final String AM                           = "AM";
  public static final String PM                           = "PM";
  public static final String DBLINK                       = "DBLINK";
  public static final String CREATE_DBLINK                = "CREATE_DBLINK";
  public static final String IMMEDIATELY                  = "IMMEDIATELY";
  public static final String LATER                        = "LATER";
  public static final String DATE                         = "DATE";
  public static final String TIME                         = "TIME";
  public static final String TIMEZONE                     = "TIMEZONE";
  public static final String PROPAGATION_DURATION         = "PROPAGATION_DURATION";
  public static final String INFINITE                     = "INFINITE";
  public static final String FINITE                       = "FINITE";
  public static final String DURATION                     = "DURATION";
  public static final String NEXT_TIME                    = "NEXT_TIME";
  public static final String SIMPLE                       = "SIMPLE";
  public static final String ADVANCED                     = "ADVANCED";
  public static final String ADVANCED_TIP                 = "ADVANCED_TIP";
  public static final String FREQUENCY                    = "FREQUENCY";
  public static final String REPEAT_PROPAGATION           = "REPEAT_PROPAGATION";
  public static final String LATENCY                      = "LATENCY";
  /**
   * Three separate keys; in QueueScheduleMsg they map to a long explanation, a one-line prompt and
   * a field label.
   */
  public static final String LATENCY_INSTR                = "LATENCY_INSTR";
  public static final String LATENCY_TIP                  = "LATENCY_TIP";
  public static final String LATENCY_SECONDS              = "LATENCY_SECONDS";
  /**
   * These spelled-out values differ from PropagateMsgID's BY_SECS, BY_MINS and BY_HRS, and SECONDS
   * and MINUTES differ from its SECS and MINS.
   */
  public static final String BY_SECONDS                   = "BY_SECONDS";
  public static final String BY_MINUTES                   = "BY_MINUTES";
  public static final String BY_HOURS                     = "BY_HOURS";
  public static final String BY_DAYS                      = "BY_DAYS";
  public static final String SECONDS                      = "SECONDS";
  public static final String MINUTES                      = "MINUTES";
  public static final String HOURS                        = "HOURS";
  public static final String DAYS                         = "DAYS";
  public static final String ENABLE_DISABLE               = "ENABLE_DISABLE";
  public static final String ENABLE_CONFIRMATION          = "ENABLE_CONFIRMATION";
  public static final String DISABLE_CONFIRMATION         = "DISABLE_CONFIRMATION";
  public static final String PROPAGATE_PAGEINFO           = "PROPAGATE_PAGEINFO";
  public static final String SETUP_PROPAGATION            = "SETUP_PROPAGATION";
  public static final String PROPAGATION_NAME             = "PROPAGATION_NAME";
  public static final String DESTINATION_DBLINK           = "DESTINATION_DBLINK";
  public static final String DESTINATION_QUEUE            = "DESTINATION_QUEUE";
  public static final String SOURCE_QUEUE                 = "SOURCE_QUEUE";
  public static final String PROP_TIP                     = "PROP_TIP";
  public static final String POSITIVE_RULESET             = "POSITIVE_RULESET";
  public static final String NEGATIVE_RULESET             = "NEGATIVE_RULESET";
  public static final String LOCAL_DATABASE               = "LOCAL_DATABASE";
  /**
   * Each NO_ key maps in QueueScheduleMsg to a "cannot be blank" message, and SAME_RULESET to the
   * message about matching rule sets.
   */
  public static final String NO_PROP_NAME                 = "NO_PROP_NAME";
  public static final String NO_SRC_Q                     = "NO_SRC_Q";
  public static final String NO_DEST_Q                    = "NO_DEST_Q";
  public static final String NO_DBLINK                    = "NO_DBLINK";
  public static final String NO_POS                       = "NO_POS";
  public static final String NO_NEG                       = "NO_NEG";
  public static final String SAME_RULESET                 = "SAME_RULESET";
  public static final String VALIDATION_ERROR             = "VALIDATION_ERROR";
  /**
   * Declared after VALIDATION_ERROR here but listed earlier in the bundle's rows; only the
   * matching value links the two.
   */
  public static final String TIMEZONE_HINT                = "TIMEZONE_HINT";
  /**
   * In QueueScheduleMsg, V_NEGATIVE_NUMBER's text asks for a value greater than 0, while
   * V_LAT_NEGATIVE_NUMBER's asks for a positive value.
   */
  public static final String V_DURATION_EMPTY             = "V_DURATION_EMPTY";
  public static final String V_NEGATIVE_NUMBER            = "V_NEGATIVE_NUMBER";
  public static final String V_LAT_NEGATIVE_NUMBER        = "V_LAT_NEGATIVE_NUMBER";
  public static final String V_INVALID_NUMBER             = "V_INVALID_NUMBER";
  public static final String PROP_SUMMARY                 = "PROP_SUMMARY";
  public static final String SELECT_PROP                  = "SELECT_PROP";
  public static final String DESTINATION_QUEUE_TIP        = "DESTINATION_QUEUE_TIP";

};
