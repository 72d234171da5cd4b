/*
 * Holds the SQL text, as constants with ? placeholders, used to enable message tracking and to
 * search the Streams, XStream and GoldenGate message-tracking views and the Streams topology link
 * view. Values are bound by position, so the order of the filters in each statement fixes the
 * order of its binds. Several search queries share one filter order (label, component name,
 * component type, XID, source database, owner, object, command type, action, tracking ID), so one
 * binding routine fits them all. The optional timestamp and ordering fragments are appended to
 * those queries.
 */
package oracle.sysman.emo.dist.streams.lcrtrack;

public class LCRTrackSQLList
{
    /**
     * One bind, the tracking label; the actions argument is fixed to in-memory tracking, so only
     * the label comes from the caller.
     */
    public static final String SET_MESSAGE_TRACKING = " BEGIN "
            + " DBMS_STREAMS_ADM.SET_MESSAGE_TRACKING( " + " tracking_label => ?,"
            + " actions        => DBMS_STREAMS_ADM.ACTION_MEMORY); " + "END;";

    /**
     * No binds; selecting from DUAL returns one row holding the label that is currently set.
     */
    public static final String GET_MESSAGE_TRACKING = " SELECT"
            + " DBMS_STREAMS_ADM.GET_MESSAGE_TRACKING()" + " TRACKING_LABEL FROM DUAL ";

    /**
     * Nine binds in this order: label, XID, component name, component type, owner, object name,
     * command type, source database, action. This order differs from GET_TRACKING_LABELS, where
     * XID is fourth. Rows with a null owner or object name pass whatever pattern is bound.
     */
    public static final String GET_LCR_TRACK_LIST = "SELECT" + " TRACKING_LABEL,"
            + " COMPONENT_NAME," + " COMPONENT_TYPE," + " OBJECT_OWNER," + " OBJECT_NAME,"
            + " COMMAND_TYPE," + " SOURCE_DATABASE_NAME," + " ACTION," + " XID"
            + " FROM V$STREAMS_MESSAGE_TRACKING " + " WHERE"
            + " TRACKING_LABEL LIKE ? " + " AND XID LIKE ? " + " AND COMPONENT_NAME LIKE ? " + " AND COMPONENT_TYPE LIKE ? "
            + " AND (OBJECT_OWNER LIKE ? OR  OBJECT_OWNER is null) "
            + " AND (OBJECT_NAME LIKE ?  OR OBJECT_NAME is null)  "  
            + "  AND COMMAND_TYPE LIKE ? "
            + " AND SOURCE_DATABASE_NAME LIKE ? AND ACTION LIKE ?";

    /**
     * Begins with a space and a lower-case "and", so it must be appended after a WHERE list; it
     * adds one more bind after the last one already in the statement.
     */
    public static final String APPEND_TIMESTAMP_SEARCH = " and timestamp >= ? ";

    /**
     * Ten binds, with tracking ID last. A row with a null owner or object name matches any
     * pattern, so a search by object also returns labels of LCRs that carry no object.
     */
    public static final String GET_TRACKING_LABELS = " select distinct tracking_label "
                 + "from v$streams_message_tracking"
                 + " where "
                 + " tracking_label like ? "
                 + "and component_name like ? "
                 + "and component_type like ? "
                 + "  and xid like ? "
                 + "and source_database_name like ? "
            + "and (object_owner like ? or object_owner is null) "
            + " and (object_name like ? or object_name is null) "
                 + " and command_type like ? "
                 + "and action like ? "
                 + "and tracking_id like ? ";

    /**
     * Sorts on the formatted creation-date text converted back to a date, so the newest comes first.
     */
    public static final String ORDERBY_FOR_XIDS = " order by to_date(msg_creation_time, 'MON DD, YYYY') desc ";                 
                 
    /**
     * Takes the same ten binds as GET_TRACKING_LABELS. The msg_creation_time alias defined here is
     * what ORDERBY_FOR_XIDS sorts on, so the two are used together. The date is cut to month, day
     * and year, so rows for one XID on different days come back as separate rows.
     */
    public static final String GET_XIDS = " select distinct xid, source_database_name, to_char(message_creation_time, 'MON DD, YYYY') as msg_creation_time, command_type from v$streams_message_tracking" 
        + " where "
        + " tracking_label like ? "
        + "and component_name like ? "
        + "and component_type like ? "
        + "  and xid like ? "
        + "and source_database_name like ? "
        + "and (object_owner like ? or object_owner is null) "
        + " and (object_name like ? or object_name is null) "
        + " and command_type like ? "
        + "and action like ? "
        + "and tracking_id like ? " ;
    
    /**
     * Four binds: the source type and name for the first half, then the destination type and name
     * for the second. UNION removes duplicate rows, so a component that is both a source and a
     * destination at the same position is listed once. "path_id like '%'" matches every non-null
     * path.
     */
    public static final String GET_COMPONENT_DB = " select source_component_name compName, " 
        + "source_component_type compType, source_component_db compDB, position "
        + " from dba_streams_tp_component_link "
        + "  where path_id like '%' "
        + "and source_component_type like ? "
        + "and source_component_name like ? "
        +"  union  "
        +" select destination_component_name compName, destination_component_type compType, " 
        + "destination_component_db compDB, position   from dba_streams_tp_component_link " 
        +"  where path_id like '%' "
        +"and destination_component_type like ? "
        +" and destination_component_name like ? order by position";
    

    /**
     * One bind, the apply name. It applies only to the second half; the first half returns the
     * source end of every link.
     */
    public static final String GET_SOURCE_DB_APPLY = " select source_component_name compName, " 
        +"source_component_type compType, source_component_db compDB, position   "
        +"from dba_streams_tp_component_link   where path_id like '%'   "
        +"union   select destination_component_name compName, destination_component_type compType, " 
        +"destination_component_db compDB, position   from dba_streams_tp_component_link "  
        +"  where path_id like '%' and destination_component_type='APPLY' " 
        +"and destination_component_name=? order by position ";


             
    /**
     * Four binds: label, XID, component name and component type. The newest action comes first
     * because of the descending order on the timestamp alias.
     */
    public static final String GET_XID_DETAILS = " select"
                + " component_name, component_type, message_creation_time," 
                + " timestamp as last_action_time,"
                + " action as last_action,"
                + " action_details as last_action_details "
                + " from v$streams_message_tracking "
                + "  where tracking_label like ? "
                + "and xid like ? "
                + "and component_name like ? and component_type like ?"
                + " order by last_action_time desc ";
                
    /**
     * Two binds, component name and component type; the result is the number of distinct labels,
     * so one label seen many times counts once.
     */
    public static final String GET_TRACKING_LABEL_COUNT_FOR_COMPONENT = 
        "SELECT count(*) from (" +
        "select DISTINCT tracking_label " +
        "from V$STREAMS_MESSAGE_TRACKING " +
        "where component_name like ? " +
        "and component_type like ? )";
            
    /**
     * Same shape as the component count, but filtered on owner and object name; rows with a null
     * owner never match here.
     */
    public static final String GET_TRACKING_LABEL_COUNT_FOR_OBJECT = 
        "SELECT count(*) from (" +
        "select DISTINCT tracking_label " +
        "from V$STREAMS_MESSAGE_TRACKING " +
        "where object_owner like ? " +
        "and object_name like ? )";
                        
    // for LCR Tracking feature
    public static final String GET_APPLY_DB_INFO = 
        "SELECT s.apply_name, s.apply_dblink, g.global_name current_db_global_name " +
        "from v$streams_capture s, global_name g " +
        "where capture_name = ? ";
    
    /**
     * Identical to GET_XIDS except that it reads the XStream view, so the same binds and the same
     * ORDERBY_FOR_XIDS suffix apply.
     */
    public static final String XSTREAM_GET_XIDS = " select distinct xid, source_database_name, to_char(message_creation_time, 'MON DD, YYYY') as msg_creation_time, command_type from v$xstream_message_tracking" 
        + " where "
        + " tracking_label like ? "
        + "and component_name like ? "
        + "and component_type like ? "
        + "  and xid like ? "
        + "and source_database_name like ? "
        + "and (object_owner like ? or object_owner is null) "
        + " and (object_name like ? or object_name is null) "
        + " and command_type like ? "
        + "and action like ? "
        + "and tracking_id like ? " ;
    
    /**
     * Identical to GET_XIDS except that it reads the GoldenGate view.
     */
    public static final String GG_GET_XIDS = " select distinct xid, source_database_name, to_char(message_creation_time, 'MON DD, YYYY') as msg_creation_time, command_type from v$goldengate_message_tracking" 
        + " where "
        + " tracking_label like ? "
        + "and component_name like ? "
        + "and component_type like ? "
        + "  and xid like ? "
        + "and source_database_name like ? "
        + "and (object_owner like ? or object_owner is null) "
        + " and (object_name like ? or object_name is null) "
        + " and command_type like ? "
        + "and action like ? "
        + "and tracking_id like ? " ;
}
