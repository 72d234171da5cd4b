/*
 * Shared string constants for the replication pages. They cover bean and request keys, paging and
 * selection keys, metric and column keys for propagation and apply statistics, and role and
 * list-source labels. They also hold archive destination parameter names, SQL date function names,
 * component-type and template display names, apply error types and connect roles. As interface
 * fields they are implicitly public, static and final, so any class can read them by name or by
 * implementing the interface.
 */
package oracle.sysman.emo.dist.streams;

public interface StreamsConstants
{

    static final String STREAM_BEAN                     = "STREAM_BEAN";
    static final String STREAM_SETUP_BEAN               = "STREAM_SETUP_BEAN";
    static final String TITLE_TEXT                      = "titleText";
    static final String MAIN_TEXT                       = "mainText";
    static final String ERROR_TABLE_KEY                 = "errors";
    static final String MSG_TYPE                        = "messageType";
    static final String NUM_ROWS                        = "numRows";
    static final String BLOCK_SIZE                      = "blockTab";
    static final String START_INDEX                     = "startIndex";
    static final String SELECTED                        = "selected";
    static final String SEL_COND                        = "selCond";
    static final String INVOCATION_PAGE                 = "invocationPage";
    static final String SOURCE_PAGE                     = "sourcePage";
    static final String INFINITE                        = "INFINITE";
    static final String STREAMS_TOPO_PAGE_TYPE          = "streamsTopoPageType";
    static final String TOTAL_NUMBER                    = "TOTAL_NUMBER";
    static final String KBYTES                          = "KBYTES";
    static final String READY                           = "READY";
    static final String WAITING                         = "WAITING";
    static final String PROPAGATION_PERSQ_PROP          = "propagation_persq_prop";
    static final String PROPAGATION_PERSQ_MSG           = "propagation_persq_msg";
    static final String PROPAGATION_BUFFQ_PROP          = "propagation_buffq_prop";
    static final String PROPAGATION_BUFFQ_MSG           = "propagation_buffq_msg";
    static final String TOTAL_MESSAGES_DEQUEUED         = "TOTAL_MESSAGES_DEQUEUED";
    static final String APPLY_READER                    = "apply_reader";
    static final String TOTAL_RECEIVED                  = "TOTAL_RECEIVED";
    static final String TOTAL_ASSIGNED                  = "TOTAL_ASSIGNED";
    static final String TOTAL_APPLIED                   = "TOTAL_APPLIED";
    static final String APPLY_COORD                     = "apply_coord";
    static final String NUM_MSGS                        = "NUM_MSGS";
    static final String SPILL_MSGS                      = "SPILL_MSGS";
    static final String APPLY_QUEUE_PERSQ               = "apply_queue_persq";
    static final String APPLY_QUEUE_BUFFQ               = "apply_queue_buffq";
    /**
     * Role values in upper case; a comparison with equals only matches the exact case.
     */
    static final String STREAMS_ROLE_CRIPPLED           = "CRIPPLED";
    static final String STREAMS_ROLE_MONITORED          = "MONITORED";
    static final String STREAMS_ROLE_DESIGNATED         = "DESIGNATED";
    static final String STREAMS_COMPLIST_SRC_DB         = "DB";
    static final String STREAMS_COMPLIST_SRC_PERFADV    = "PERFADV";
    /**
     * Ten parameter names numbered 1 to 10. The number is part of each string, so a destination
     * index maps to a constant only by its name.
     */
    static final String LOG_ARCHIVE_DEST_1              = "LOG_ARCHIVE_DEST_1";
    static final String LOG_ARCHIVE_DEST_2              = "LOG_ARCHIVE_DEST_2";
    static final String LOG_ARCHIVE_DEST_3              = "LOG_ARCHIVE_DEST_3";
    static final String LOG_ARCHIVE_DEST_4              = "LOG_ARCHIVE_DEST_4";
    static final String LOG_ARCHIVE_DEST_5              = "LOG_ARCHIVE_DEST_5";
    static final String LOG_ARCHIVE_DEST_6              = "LOG_ARCHIVE_DEST_6";
    static final String LOG_ARCHIVE_DEST_7              = "LOG_ARCHIVE_DEST_7";
    static final String LOG_ARCHIVE_DEST_8              = "LOG_ARCHIVE_DEST_8";
    static final String LOG_ARCHIVE_DEST_9              = "LOG_ARCHIVE_DEST_9";
    static final String LOG_ARCHIVE_DEST_10             = "LOG_ARCHIVE_DEST_10";
    /**
     * Bare function names for use in SQL text; binding one as a parameter would pass the word
     * rather than the function's value.
     */
    static final String SYSDATE                         = "SYSDATE";
    static final String SYSTIMESTAMP                    = "SYSTIMESTAMP";
    static final String colNameKey                      = "colNameKey";
    
    /**
     * PROP_SENDER and PROP_RECEIVER contain a space and differ from the one-word PROPAGATION, so
     * matching needs the exact string.
     */
    static final String CAPTURE                         = "CAPTURE";
    static final String PROP_SENDER                     = "PROPAGATION SENDER";
    static final String PROP_RECEIVER                   = "PROPAGATION RECEIVER";
    static final String PROPAGATION                     = "PROPAGATION";  
    static final String APPLY                           = "APPLY";
    static final String QUEUE                           = "QUEUE";
    
    /**
     * Case is not uniform across these labels, for example "Goldengate" against "GoldenGate
     * Capture", so equals comparisons must copy each value exactly.
     */
    static final String STREAMS_PROPAGATION             = "Streams";
    static final String REPLICAT                        = "REPLICAT";
    static final String EXTRACT                         = "EXTRACT";
    static final String GOLDENGATE_XOUT                 = "Goldengate Xout";
    static final String GOLDENGATE_XIN                  = "Goldengate Xin";
    static final String GOLDENGATE                      = "Goldengate";
    static final String GOLDENGATE_CAPTURE              = "GoldenGate Capture";
    static final String GOLDENGATE_APPLY                = "GoldenGate Apply";
    static final String XSTREAM_OUT                     = "Xstream Out";
    static final String XSTREAM_IN                      = "Xstream In";
    static final String XSTREAM                         = "XStream";
    
    
    /**
     * Whole template names; a lookup by name needs the exact text, including the slashes and the
     * hyphen.
     */
    static final String ENABLE_STREAMS_TEMPLATE         = "Oracle Certified - Enable Streams/XStream/GG Metrics";

    static final String DISABLE_STREAMS_TEMPLATE        = "Oracle Certified - Disable Streams/XStream/GG Metrics";
    
    static final String DEFAULT_STREAMS_TEMPLATE        = "Oracle Certified - Default thresholds for Streams/XStream/GG";
    /**
     * Three apply error type values, compared as exact strings; EAGER ERROR contains a space.
     */
    static final String APPLY_ERROR_TYPE_NULL				=	"";
    static final String APPLY_ERROR_TYPE_EAGER_ERROR		=	"EAGER ERROR";
    static final String APPLY_ERROR_TYPE_DISCARD			=	"DISCARD";

    /**
     * The case differs between the two connect roles, capitalised "Normal" and lower-case
     * "sysdba", so equals tests must use them as given.
     */
    static final String DB_CONNECT_ROLE_NORMAL	       =   "Normal";
    static final String DB_CONNECT_ROLE_SYSDBA         =   "sysdba";

}
