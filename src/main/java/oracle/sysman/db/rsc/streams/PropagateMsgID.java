/*
 * Holds string identifiers for propagation text: queue counts, throughput and timing figures,
 * failure and error details, schedule settings, progress and confirmation messages, and component
 * states. The class has no methods and no state; callers only read its public static final fields.
 * Each field is a compile-time String constant, so the compiler copies its value into each class
 * that reads it, and a changed value reaches a caller only after that caller is recompiled.
 * Matching is by value, not by field name, so fields whose names look alike are still separate
 * keys when their values differ.
 */
package oracle.sysman.db.rsc.streams;

/**
 * Nothing here needs an instance, since every member is static; the implicit public no-arg
 * constructor is the only other member.
 */
public class PropagateMsgID {

  /**
   * WAITING, READY and EXPIRED are separate strings from WAIT, READ and EXPD further down, so text
   * registered under one spelling is not found under the other.
   */
  public static final String WAITING                         = "WAITING";
  public static final String READY                           = "READY";
  public static final String EXPIRED                         = "EXPIRED";
  /**
   * TOTAL_WAIT_TIME and AVG_WAIT_TIME are only names; this class holds no figures and computes no
   * averages.
   */
  public static final String TOTAL_WAIT_TIME                 = "TOTAL_WAIT_TIME";
  public static final String AVG_WAIT_TIME                   = "AVG_WAIT_TIME";
  /**
   * BUF_Q_MESG_COUNT and BUF_Q_SPL_MESG do not equal BQMC and BQSM; those are independent keys
   * with their own values.
   */
  public static final String BUF_Q_MESG_COUNT                = "BUF_Q_MESG_COUNT";
  public static final String BUF_Q_SPL_MESG                  = "BUF_Q_SPL_MESG";
  public static final String BUFF_Q                          = "BUFF_Q";
  public static final String PERS_Q                          = "PERS_Q";
  /**
   * The byte and kilobyte identifiers differ in value, so each needs its own entry wherever text
   * is looked up by these keys.
   */
  public static final String TOTAL_NUM_OF_MSG_PROPAGATED     = "TOTAL_NUM_OF_MSG_PROPAGATED";
  public static final String TOTAL_NUM_OF_BYTE_PROPAGATED    = "TOTAL_NUM_OF_BYTE_PROPAGATED";
  public static final String TOTAL_NUM_OF_KBYTE_PROPAGATED   = "TOTAL_NUM_OF_KBYTE_PROPAGATED";
  public static final String TOTAL_PROP_TIME                 = "TOTAL_PROP_TIME";
  public static final String MAX_MESG_IN_PROP_WINDOW         = "MAX_MESG_IN_PROP_WINDOW";
  public static final String MAX_BYTE_IN_PROP_WINDOW         = "MAX_BYTE_IN_PROP_WINDOW";
  public static final String AVG_MESG_IN_PROP_WINDOW         = "AVG_MESG_IN_PROP_WINDOW";
  public static final String AVG_BYTE_IN_PROP_WINDOW         = "AVG_BYTE_IN_PROP_WINDOW";
  public static final String AVG_TIME_FOR_SINGLE_MSG         = "AVG_TIME_FOR_SINGLE_MSG";
  public static final String NUM_OF_FAILURES                 = "NUM_OF_FAILURES";
  public static final String LAST_ERROR_OCCURED_TIME         = "LAST_ERROR_OCCURED_TIME";
  /**
   * START_TIME has the same value as QueueScheduleMsgID.START_TIME, so the two constants are equal
   * strings and match the same key in any lookup.
   */
  public static final String START_TIME                      = "START_TIME";
  public static final String PROCESS_NAME                    = "PROCESS_NAME";
  public static final String SESSION_ID                      = "SESSION_ID";
  public static final String CLUSTER_DB                      = "CLUSTER_DB";
  public static final String CHART_INFO                      = "CHART_INFO";
  /**
   * VIEW_PROP_STATS and VIEW_PRP_STATS further down hold different values, so they are not
   * interchangeable.
   */
  public static final String VIEW_PROP_STATS                 = "VIEW_PROP_STATS";
  public static final String QUEUE                           = "QUEUE";
  /**
   * PROPAGATION and PROPAGATE are different strings, as are PROPAGATE_INFO and VIEW_PROP_DETAILS;
   * a caller must pass the exact constant its text was registered under.
   */
  public static final String PROPAGATION                     = "PROPAGATION";
  public static final String GENERAL                         = "GENERAL";
  public static final String FAILURES                        = "FAILURES";
  public static final String MESG_STATS                      = "MESG_STATS";
  public static final String PROP_STATS                      = "PROP_STATS";
  public static final String BUFQ_STATS                      = "BUFQ_STATS";
  public static final String REFRESH                         = "REFRESH";
  /**
   * These shorter values are distinct keys in their own right, compared character by character
   * with no relation to the longer names above.
   */
  public static final String WAIT                            = "WAIT";
  public static final String READ                            = "READ";
  public static final String EXPD                            = "EXPD";
  public static final String BQMC                            = "BQMC";
  public static final String BQSM                            = "BQSM";
  /**
   * STRM_MSG, CAPTURE, PROPAGATE, APPLY and MSGNG each hold their own name as value.
   */
  public static final String STRM_MSG                        = "STRM_MSG";
  public static final String CAPTURE                         = "CAPTURE";
  public static final String PROPAGATE                       = "PROPAGATE";
  public static final String APPLY                           = "APPLY";
  public static final String MSGNG                           = "MSGNG";
  public static final String PROPAGATE_INFO                  = "PROPAGATE_INFO";
  public static final String VIEW                            = "VIEW";
  public static final String DELETE                          = "DELETE";
  public static final String STATISTICS                      = "STATISTICS";
  public static final String NAME                            = "NAME";
  public static final String DATABASE                        = "DATABASE";
  public static final String PVRULESET                       = "PVRULESET";
  public static final String NVRULESET                       = "NVRULESET";
  public static final String SOURCEQ                         = "SOURCEQ";
  public static final String DEST_DB_LINK                    = "DEST_DB_LINK";
  public static final String STATUS                          = "STATUS";
  public static final String STATE                           = "STATE";
  /**
   * NO_FAIL, NUM_OF_FAILURES and FAILURES are three separate keys.
   */
  public static final String NO_FAIL                         = "NO_FAIL";
  public static final String MOST_RECENT_ERROR               = "MOST_RECENT_ERROR";
  public static final String RELATED_LINKS                   = "RELATED_LINKS";
  public static final String STREAMS_REPL_SETUP_WIZ          = "STREAMS_REPL_SETUP_WIZ";
  public static final String STREAMS_TBLSPC_REPL_SETUP_WIZ   = "STREAMS_TBLSPC_REPL_SETUP_WIZ";
  public static final String REM_STRM_CONF                   = "REM_STRM_CONF";
  public static final String NOMSGS                          = "NOMSGS";
  public static final String UPDATE_MSG                      = "UPDATE_MSG";
  public static final String SELECT_ONE_PROP                 = "SELECT_ONE_PROP";
  /**
   * The ERROR group keys are independent of ERROR_MSG_PVEINT further down; sharing a prefix does
   * not make one fall back to the other.
   */
  public static final String ERROR                           = "ERROR";
  public static final String ERROR_INFO                      = "ERROR_INFO";
  public static final String ERROR_DATE                      = "ERROR_DATE";
  public static final String ERROR_TIME                      = "ERROR_TIME";
  public static final String ERROR_MSG                       = "ERROR_MSG";
  public static final String OK                              = "OK";
  public static final String TITLE                           = "TITLE";
  public static final String CURRENT_STATUS                  = "CURRENT_STATUS";
  /**
   * ENABLED matches QueueScheduleMsgID.ENABLED in value, while ALREADY_ENABLED and ENQUEUE_ENABLED
   * below are separate keys.
   */
  public static final String ENABLED                         = "ENABLED";
  public static final String DISABLED                        = "DISABLED";
  /**
   * IMMEDIATELY, LATER, DATE, TIME, AM, PM and NEXT_TIME hold the same values as the like-named
   * constants in QueueScheduleMsgID; as interned literals they are even the same String objects,
   * so which text comes back depends only on the bundle consulted.
   */
  public static final String IMMEDIATELY                     = "IMMEDIATELY";
  public static final String LATER                           = "LATER";
  public static final String DATE                            = "DATE";
  public static final String EXAMPLE                         = "EXAMPLE";
  public static final String TIME                            = "TIME";
  public static final String AM                              = "AM";
  public static final String PM                              = "PM";
  public static final String NEXT_TIME                       = "NEXT_TIME";
  public static final String SIMPLE                          = "SIMPLE";
  public static final String REPEAT_PROP                     = "REPEAT_PROP";
  /**
   * BY_SECS, BY_MINS and BY_HRS differ from QueueScheduleMsgID's BY_SECONDS, BY_MINUTES and
   * BY_HOURS, while BY_DAYS is "BY_DAYS" in both classes; a bundle written for that class
   * therefore answers BY_DAYS here but not BY_SECS.
   */
  public static final String BY_SECS                         = "BY_SECS";
  public static final String BY_MINS                         = "BY_MINS";
  public static final String BY_HRS                          = "BY_HRS";
  public static final String BY_DAYS                         = "BY_DAYS";
  public static final String FREQUENCY                       = "FREQUENCY";
  public static final String ADVANCED                        = "ADVANCED";
  public static final String ADVANCED_INFO                   = "ADVANCED_INFO";
  public static final String DURATION_OF_PROP                = "DURATION_OF_PROP";
  /**
   * INFINITE, FINITE and DURATION equal their QueueScheduleMsgID counterparts; SECS and MINS
   * differ from SECONDS and MINUTES there, while HOURS and DAYS coincide.
   */
  public static final String INFINITE                        = "INFINITE";
  public static final String FINITE                          = "FINITE";
  public static final String DURATION                        = "DURATION";
  public static final String SECS                            = "SECS";
  public static final String MINS                            = "MINS";
  public static final String HOURS                           = "HOURS";
  public static final String DAYS                            = "DAYS";
  /**
   * LATENCY equals QueueScheduleMsgID.LATENCY, while LATENCY_INFO is distinct from that class's
   * LATENCY_INSTR and LATENCY_TIP.
   */
  public static final String LATENCY                         = "LATENCY";
  public static final String LATENCY_INFO                    = "LATENCY_INFO";
  public static final String SPECIFY_MAX_TIME                = "SPECIFY_MAX_TIME";
  public static final String CANCEL                          = "CANCEL";
  public static final String YES                             = "YES";
  public static final String NO                              = "NO";
  public static final String SCHEDULE_UPDATED                = "SCHEDULE_UPDATED";
  public static final String ERROR_MSG_PVEINT                = "ERROR_MSG_PVEINT";
  public static final String DROP_PROPAGATE_WARN             = "DROP_PROPAGATE_WARN";
  public static final String SUCC_DROPPED                    = "SUCC_DROPPED";
  public static final String TIMESTAMP                       = "TIMESTAMP";
  public static final String VIEW_DATA                       = "VIEW_DATA";
  public static final String MANUALLY                        = "MANUALLY";
  public static final String AUTOMATIC                       = "AUTOMATIC";
  public static final String NO_ITEM_FOUND                   = "NO_ITEM_FOUND";
  public static final String VIEW_PROP_DETAILS               = "VIEW_PROP_DETAILS";
  /**
   * The three PROGRESS_MSG keys and the SUCC and COMPONENT keys are separate values; adding a new
   * operation means adding a new constant here, not reusing one.
   */
  public static final String PROGRESS_MSG_DROPPINGPROP       = "PROGRESS_MSG_DROPPINGPROP";
  public static final String PROGRESS_MSG_STARTINGPROP       = "PROGRESS_MSG_STARTINGPROP";
  public static final String SUCC_STOPPED                    = "SUCC_STOPPED";
  public static final String SUCC_STARTED                    = "SUCC_STARTED";
  public static final String STOPPED_COMPONENT               = "STOPPED_COMPONENT";
  public static final String STARTED_COMPONENT               = "STARTED_COMPONENT";
  public static final String DROPPED_COMPONENT               = "DROPPED_COMPONENT";
  public static final String STOP_PROPAGATE_WARN             = "STOP_PROPAGATE_WARN";
  public static final String ALREADY_ENABLED                 = "ALREADY_ENABLED";
  public static final String ALREADY_DISABLED                = "ALREADY_DISABLED";
  public static final String PROGRESS_MSG_STOPPINGPROP       = "PROGRESS_MSG_STOPPINGPROP";
  /**
   * FORCE_STOP and STOP are distinct keys.
   */
  public static final String FORCE_STOP                      = "FORCE_STOP";
  public static final String STOP                            = "STOP";
  public static final String SPID                            = "SPID";
  public static final String DEST_DB_NAME                    = "DEST_DB_NAME";
  public static final String TOTAL_MSGS                      = "TOTAL_MSGS";
  public static final String LAST_LCR_LATENCY                = "LAST_LCR_LATENCY";
  public static final String CREATION_TIME                   = "CREATION_TIME";
  public static final String PROPAGATION_TIME                = "PROPAGATION_TIME";
  public static final String RULESETS                        = "RULESETS";
  /**
   * ENQUEUE_TIME and ENQ_TIME further down are different strings.
   */
  public static final String ENQUEUE_TIME                    = "ENQUEUE_TIME";
  public static final String SENDER                          = "SENDER";
  public static final String RECEIVER                        = "RECEIVER";
  public static final String QUEUE_TO_QUEUE                  = "QUEUE_TO_QUEUE";
  public static final String LAST_LCR_CRTTIME                = "LAST_LCR_CRTTIME";
  public static final String LAST_LCR_PRPTIME                = "LAST_LCR_PRPTIME";
  public static final String ENQUEUE_ENABLED                 = "ENQUEUE_ENABLED";
  public static final String ENQUEUE_DISABLED                = "ENQUEUE_DISABLED";
  public static final String DEQUEUE_ENABLED                 = "DENQUEUE_ENABLED";
  public static final String DEQUEUE_DISABLED                = "DEQUEUE_DISABLED";
  public static final String COMPONENT_STATES                = "COMPONENT_STATES";
  /**
   * HWM_SENT, ACK_RECV and the ELAPSED keys through ELAPSED_UNPICKLE_TIME each hold their own name
   * as value.
   */
  public static final String HWM_SENT                        = "HWM_SENT";
  public static final String ACK_RECV                        = "ACK_RECV";
  public static final String ELAPSED_DEQUEUE_TIME            = "ELAPSED_DEQUEUE_TIME";
  public static final String ELAPSED_PICKLE_TIME             = "ELAPSED_PICKLE_TIME";
  public static final String ELAPSED_PROPAGATION_TIME        = "ELAPSED_PROPAGATION_TIME";
  public static final String HWM_RECV                        = "HWM_RECV";
  public static final String ELAPSED_ENQUEUE_TIME            = "ELAPSED_ENQUEUE_TIME";
  public static final String ELAPSED_RULE_TIME               = "ELAPSED_RULE_TIME";
  public static final String ELAPSED_UNPICKLE_TIME           = "ELAPSED_UNPICKLE_TIME";
  public static final String LAST_MSG_DETAILS                = "LAST_MSG_DETAILS";
  public static final String LAST_LCR_DETAILS                = "LAST_LCR_DETAILS";
  /**
   * ENQ_TIME has the same value as the literal key "ENQ_TIME" in QueueTableMsg, where that bundle
   * maps it to "Enqueue Time"; a lookup with this constant against that bundle returns that text.
   */
  public static final String ENQ_TIME                        = "ENQ_TIME";
  public static final String VIEW_PRP_STATS                  = "VIEW_PRP_STATS";
  /**
   * SENDER_STATS and RECEIVER_STATS are separate from SENDER and RECEIVER above.
   */
  public static final String SENDER_STATS                    = "SENDER_STATS";
  public static final String RECEIVER_STATS                  = "RECEIVER_STATS";
  public static final String VIEW_QSCH_STATS                 = "VIEW_QSCH_STATS";
  public static final String LAST_THRP_VALUE                 = "LAST_THRP_VALUE";
  /**
   * DESTQSTATE is the last identifier; new constants can go anywhere, since declaration order has
   * no effect on matching.
   */
  public static final String DESTQSTATE                      = "DESTQSTATE";
};
