package oracle.sysman.db.rsc.streams;

/**
 * The message identifiers for the messages used by the LCR tracking plug-in. 
 *
 */
public class LCRTrackMsgID
{
    /**
     * Event Table Identifier
     */
    public static final String LCR_LIST_TABLE = "LCR_LIST_TABLE" ;

    /**
     * page title
     */
    public static final String LCR_TRACKING = "LCR_TRACKING" ;

    /**
     * field label
     */
    public static final String TRACKING_LABEL = "TRACKING_LABEL" ;

    /**
     * field label
     */
    public static final String TRACKED_LABELS = "TRACKED_LABELS" ;

    /**
     * field label
     */
    public static final String COMPONENT_NAME = "COMPONENT_NAME" ;

    /**
     * field label
     */
    public static final String COMPONENT_TYPE = "COMPONENT_TYPE" ;

    /**
     * field label
     */
    public static final String SOURCE_DBNAME = "SOURCE_DBNAME" ;

    /**
     * field label
     */
    public static final String OBJECT_OWNER = "OBJECT_OWNER" ;

    /**
     * field label
     */
    public static final String OBJECT_NAME = "OBJECT_NAME" ;

    /**
     * field label
     */
    public static final String COMMAND_TYPE = "COMMAND_TYPE" ;

    /**
     * field label
     */
    public static final String ACTION = "ACTION" ;

    /**
     * field label
     */
    public static final String XID = "XID" ;

    /**
     * field label
     */
    public static final String TRACKING_ID = "TRACKING_ID" ;

    /**
     * field label
     */
    public static final String COMPONENT = "COMPONENT" ;

    /**
     * field label
     */
    public static final String MESSAGE_NUMBER = "MESSAGE_NUMBER" ;

    /**
     * field label
     */
    public static final String MSG_CREATION_TIME = "MSG_CREATION_TIME" ;

    /**
     * field label
     */
    public static final String ACTION_TIMESTAMP = "ACTION_TIMESTAMP" ;

    /**
     * field label
     */
    public static final String ACTION_DETAILS = "ACTION_DETAILS" ;

    /**
     * link text
     */
    public static final String VIEW_TRACKING_DETAILS = "VIEW_TRACKING_DETAILS" ;

    /**
     * warning message
     */
    public static final String NO_TRACKING_LCRS_FOUND = "NO_TRACKING_LCRS_FOUND" ;

    /**
     * instructional message
     */
    public static final String LCRTRACK_SEARCH_INSTR = "LCRTRACK_SEARCH_INSTR" ;

    /**
     * instructional message
     */
    public static final String LCRTRACK_MESSAGE = "LCRTRACK_MESSAGE" ;

    /**
     * page title
     */
    public static final String SET_TRACKING_LABEL = "SET_TRACKING_LABEL" ;

    /**
     * instructional message
     */
    public static final String TRACKING_LABEL_MSG = "TRACKING_LABEL_MSG" ;

    /**
     * confirmation message
     */
    public static final String APPLIED_SUCCESSFULLY = "APPLIED_SUCCESSFULLY" ;

    /**
     * Tip Title
     */
    public static final String LCR_TRACKING_TIP = "LCR_TRACKING_TIP" ;

    /**
     * instructional tip
     */
    public static final String LCR_TRACKING_TIP_1 = "LCR_TRACKING_TIP_1" ;

    /**
     * instructional tip
     */
    public static final String LCR_TRACKING_TIP_2 = "LCR_TRACKING_TIP_2" ;

    /**
     * instructional tip
     */
    public static final String LCR_TRACKING_TIP_3 = "LCR_TRACKING_TIP_3" ;

    /**
     * instructional tip
     */
    public static final String LCR_TRACKING_TIP_4 = "LCR_TRACKING_TIP_4" ;

    /**
     * instructional tip
     */
    public static final String LCR_TRACKING_TIP_5 = "LCR_TRACKING_TIP_5" ;

    /**
     * instructional tip
     */
    public static final String LCR_TRACKING_TIP_6 = "LCR_TRACKING_TIP_6" ;

    /**
     * instructional message
     */
    public static final String TRACK_SQL_HINT = "TRACK_SQL_HINT" ;

    /**
     * form validation error message
     */
    public static final String VALIDATION_ERROR_MSG = "VALIDATION_ERROR_MSG" ;

    /**
     * searching filer details page header
     */
    public static final String PROGRESS_PAGE_HEADER = "PROGRESS_PAGE_HEADER" ;
    
    /**
     * hint text
     */
    public static final String COMMAND_TYPE_TIP = "COMMAND_TYPE_TIP" ;
    
    /**
     * hint text
     */
    public static final String ACTION_TIP = "ACTION_TIP" ;
    
    /**
     * hint text
     */
    public static final String OBJECT_TIP = "OBJECT_TIP" ;
    
    /**
     * hint text
     */
    public static final String OBJECT_OWNER_TIP = "OBJECT_OWNER_TIP" ;
    
    /**
     * hint text
     */
    public static final String SOURCE_DB_TIP = "SOURCE_DB_TIP" ;
    
    /**
     * hint text
     */
    public static final String LAST_ACTION_TIMESTAMP_TIP = "LAST_ACTION_TIMESTAMP_TIP" ;
    

}
