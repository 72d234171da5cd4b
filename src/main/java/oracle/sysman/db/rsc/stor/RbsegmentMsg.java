/*
 * Holds the default English text for rollback segment pages as a ListResourceBundle, using the
 * same key-to-string table as DatafileMsg. Several keys share names with that bundle, such as
 * TXT_PLACE_ONLINE or TXT_K_BYTES. Each bundle is looked up on its own, so the same key yields
 * rollback-segment wording here and can differ in form, "K Bytes" here against "KB" there.
 */
package oracle.sysman.db.rsc.stor;

import java.util.ListResourceBundle;

public class RbsegmentMsg extends ListResourceBundle
{
	/**
	 * Hands back the shared static table. The ResourceBundle base class reads it once, when it
	 * first resolves a key, and serves later lookups from its own map.
	 */
	public Object[][] getContents()
	{
		return contents;
	}
	/**
	 * Rows whose key ends in S are plural forms, and their {0} takes the caller's text for several
	 * segment names. The ERR_ rows also take the error text as {1}. A key not listed here, such as
	 * NAME, throws MissingResourceException on lookup through this bundle.
	 */
	static final Object[][] contents = {
		{"TITLE_GENERAL", "Rollback Segment General Page"},
		{"TITLE_VIEW", "View Rollback Segment"},
		{"TITLE_SHRINK", "Shrink Rollback Segment"},

		//tabs
		{"TAB_GENERAL", "General"},
		{"TAB_EXTENTS", "Extents"},

		//properties
		{"LBL_NAME", "Name"},
		{"LBL_TABLESPACE", "Tablespace"},
		{"LBL_STATUS", "Status"},
		{"LBL_INIT_SIZE", "Initial Size"},
		{"LBL_NEXT_SIZE", "Next Size"},
		{"LBL_OPT_SIZE", "Optimal Size"},
		{"LBL_MINIMUM_NUM", "Minimum Number"},
		{"LBL_MAXIMUM_NUM", "Maximum Number"},
		{"LBL_RBSEGMENT", "Rollback segment"},

		{"LBL_SIZE", "Size"},
		{"LBL_PUBLIC", "Public"},
		{"LBL_WRAPS", "Wraps"},
		{"LBL_SHRINKS", "Shrinks"},
		{"LBL_HIGH_WATER_MARK", "High Water Mark"},
		{"LBL_ACTIVE_TRANS", "Active Transactions"},

		{"TXT_PUBLIC", "Public"},
		{"TXT_BYTES", "Bytes"},
		{"TXT_K_BYTES", "K Bytes"},
		{"TXT_M_BYTES", "M Bytes"},
		{"TXT_ONLINE", "Online"},
		{"TXT_OFFLINE", "Offline"},
		{"TXT_UNLIMITED", "Unlimited"},
		{"TXT_VALUE", "Value"},
		{"TXT_OPT_SIZE", "Optimal Size"},
		{"TXT_YES", "Yes"},
		{"TXT_NO", "No"},
		

		// element
		{"DEF_SELECT", "<Select>"},
	
		//Error text
		{"TXT_EXAMINE_ERRORS", "Examine and correct the following error(s), then try the operation again."},
		{"TXT_SPECIFY_NAME", "A rollback segment name must be specified."},
		{"TXT_SELECT_TABLESPACE", "A tablespace must be selected."},

		{"TXT_PLACE_ONLINE", "Are you sure you want to bring rollback segment {0} online?"},
		{"TXT_PLACE_ONLINES", "Are you sure you want to bring the following rollback segments online? {0}"},
		{"TXT_TAKE_OFFLINE", "Are you sure you want to take rollback segment {0} offline?"},
		{"TXT_TAKE_OFFLINES", "Are you sure you want to take the following rollback segments offline? {0}"},
		{"TXT_PLACED_ONLINE", "Rollback segment {0} placed online."},
		{"TXT_PLACED_ONLINES", "Rollback segments {0} placed online."},
		{"TXT_TAKEN_OFFLINE", "Rollback segment {0} taken offline."},
		{"TXT_TAKEN_OFFLINES", "Rollback segments {0} taken offline."},

		{"ERR_PLACE_ONLINE", "Place rollback segment {0} online failed with the following error: {1}."},
		{"ERR_TAKE_OFFLINE", "Take rollback segment {0} offline failed with the following error: {1}."},

		{"TXT_SHRINK_SUCCESSFUL", "Shrink rollback segment successful."},
		{"TXT_SHRINK_ERROR", "Shrink Rollback Segment Error"},
		{"TXT_MUST_BE_INTEGER","Value must be a valid integer."},
		{"TXT_MUST_BE_POSITIVE","Value must be greater than 0."},
		{"TXT_DELETE_ONLINE_ERROR", "A rollback segment that is online cannot be deleted.  Take the segment offline, then delete it."},
		
		{"CREATE_RBSEG", "Create RollBack Segment"},
		{"EDIT_RBSEG", "Edit Rollback Segment: {0}"},
		{"AUTO_UNDO_MGMT_DB", "Rollback segments cannot be created because the database is in automatic undo management mode."},
		{"LBL_SIZE_UNIT", "Size Unit"},
		{"LBL_INIT_SIZE_UNIT", "Initial Size Unit"},
		{"LBL_NEXT_SIZE_UNIT", "Next Size Unit"},
		{"LBL_OPT_SIZE_UNIT", "Optimal Size Unit"},
		{"EXTENT_MANAGEMENT", "Extent Management"},
		{"DICTIONARY", "Dictionary"},
		{"LOCAL", "Local"},
		{"MIGRATED_LOCAL", "Local, Migrated"},
	};
}
