/*
 * Supplies the English text for the LCR tracking pages as a standard Java ListResourceBundle. Each
 * key is a constant from LCRTrackMsgID, and the text is found through ResourceBundle lookup. The
 * ListResourceBundle base class calls getContents on the first lookup and builds its key-to-text
 * table from the returned pairs. A page then asks for a key, for example
 * getString(LCRTrackMsgID.TRACKING_LABEL), and gets back "Tracking Label".
 */
package oracle.sysman.db.rsc.streams;

import java.util.ListResourceBundle;

/**
 * This resource bundle contains the long messages of the various pages used by  
 * the LCR tracking plug-in. 
 *
 */
public class LCRTrackMsg extends ListResourceBundle
{
    /**
     * Each row is a {key, text} pair, and the key is an LCRTrackMsgID constant whose value matches
     * its own name. If a key or text here is null, the bundle throws NullPointerException when it
     * is first loaded. If a key is missing here and in any parent bundle, getString throws
     * MissingResourceException. Some texts carry layout of their own: LCRTRACK_MESSAGE has an
     * embedded newline, and LCR_TRACKING_TIP_5 and LCR_TRACKING_TIP_6 begin with their list
     * numbers.
     */
    static final Object[][] contents =
	{
	    { LCRTrackMsgID.LCR_LIST_TABLE , "Table indicating LCR flow" },
		{ LCRTrackMsgID.LCR_TRACKING , "LCR Tracking" },
		{ LCRTrackMsgID.TRACKING_LABEL , "Tracking Label" },
		{ LCRTrackMsgID.TRACKED_LABELS , "Tracking Label(s)" },
		{ LCRTrackMsgID.COMPONENT_NAME , "Component Name" },
		{ LCRTrackMsgID.COMPONENT_TYPE , "Component Type" },
		{ LCRTrackMsgID.SOURCE_DBNAME , "Source Database Name" },
		{ LCRTrackMsgID.OBJECT_OWNER , "Object Owner" },
		{ LCRTrackMsgID.OBJECT_NAME , "Object Name" },
		{ LCRTrackMsgID.COMMAND_TYPE , "Command Type" },
		{ LCRTrackMsgID.ACTION , "Action" },
		{ LCRTrackMsgID.XID , "Transaction ID" },
		{ LCRTrackMsgID.TRACKING_ID , "Tracking  ID" },
		{ LCRTrackMsgID.COMPONENT , "Component" },
		{ LCRTrackMsgID.MESSAGE_NUMBER , "Message Number" },
		{ LCRTrackMsgID.MSG_CREATION_TIME , "Message Creation Time" },
		{ LCRTrackMsgID.ACTION_TIMESTAMP , "Last Action Time" },
		{ LCRTrackMsgID.ACTION_DETAILS , "Action Details" },
		{ LCRTrackMsgID.VIEW_TRACKING_DETAILS , "View Tracking Details" },
		{ LCRTrackMsgID.NO_TRACKING_LCRS_FOUND , "No tracking LCR's found" },
		{ LCRTrackMsgID.LCRTRACK_SEARCH_INSTR , "Enter the search criteria to filter the tracking list of LCR's displayed in the table." },
		{ LCRTrackMsgID.LCRTRACK_MESSAGE , "LCR tracking can be helpful in troubleshooting the existing streams configuration. You can monitor the progress of LCRs through a stream. Please refer to Enterprise Manager help for details. \n Enter the search criteria provided below for filtering. These search criteria applies to the data dictionary views on the current database only." },
		{ LCRTrackMsgID.SET_TRACKING_LABEL , "Create and Track LCR's" },
		{ LCRTrackMsgID.TRACKING_LABEL_MSG , "Enter a tracking label for tracking LCR's in this session. If this field is left empty, then current tracking label will be removed." },
		{ LCRTrackMsgID.APPLIED_SUCCESSFULLY , "Tracking Label set successfully" },
		{ LCRTrackMsgID.LCR_TRACKING_TIP , "LCR Tracking Information" },
		{ LCRTrackMsgID.LCR_TRACKING_TIP_1 , "LCR tracking can be helpful in troubleshooting the existing streams configuration." },
		{ LCRTrackMsgID.LCR_TRACKING_TIP_2 , "LCR tracking is useful if LCRs are not being applied as expected by one or more apply processes." },
		{ LCRTrackMsgID.LCR_TRACKING_TIP_3 , "The tracking label is applicable only for the current session." },
		{ LCRTrackMsgID.LCR_TRACKING_TIP_4 , "The following LCRs are tracked:" },
		{ LCRTrackMsgID.LCR_TRACKING_TIP_5 , "1. When a capture process or a synchronous capture captures an LCR, and a tracking label is set for the session that made the captured database change, the tracking label is included in the LCR automatically." },
		{ LCRTrackMsgID.LCR_TRACKING_TIP_6 , "2. When a user or application constructs an LCR and a tracking label is set for the session that constructs the LCR, the tracking label is included in the LCR automatically." },
		{ LCRTrackMsgID.TRACK_SQL_HINT , "Enter a test SQL for an object that is configured for replication." },
		{ LCRTrackMsgID.VALIDATION_ERROR_MSG , "Tracking Label and SQL cannot be empty" },
		{ LCRTrackMsgID.PROGRESS_PAGE_HEADER , "Searching LCR tracking details..." },
	{LCRTrackMsgID.COMMAND_TYPE_TIP,"Example: INSERT, COMMIT etc.,"},
		{ LCRTrackMsgID.ACTION_TIP, "Example: Enqueue, Dequeued, Commit etc.,"},
		{ LCRTrackMsgID.OBJECT_TIP, "Example: DEPT, REGIONS etc.,"},
		{ LCRTrackMsgID.OBJECT_OWNER_TIP, "Example: SCOTT, HR etc.,"},
		{ LCRTrackMsgID.SOURCE_DB_TIP, "Current database will be considered as default"},
		{ LCRTrackMsgID.LAST_ACTION_TIMESTAMP_TIP,"Example: 15-MAR-2011 01:59:19 PM +00:00"}
	};

     /**
      * ResourceBundle uses this method only to fill its lookup table, so callers normally reach
      * the texts through getString or getObject rather than by calling it.
      */
     @Override
     public Object[][] getContents()
	{
	    // Returns the same static array on every call, so each instance of this bundle reads the
	    // same pairs.
	    return contents;
	}
}
