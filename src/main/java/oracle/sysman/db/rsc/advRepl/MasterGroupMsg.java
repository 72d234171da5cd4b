/*
 * Supplies the English display texts for the master group pages as a java.util.ListResourceBundle,
 * where each row of a fixed two-column table pairs a key from MasterGroupMsgID with its text. A
 * ResourceBundle lookup such as getString calls getContents lazily on first use, builds a
 * key-to-text map from the table once, and answers every later request from that map. The texts
 * cover labels, tips, confirmation prompts, wizard step headers and one script file name, and a
 * few hold a {0} slot for the caller to fill.
 */
package oracle.sysman.db.rsc.advRepl;

import java.util.ListResourceBundle;

/**
 * Serves as the base of its bundle family: ResourceBundle.getBundle returns a locale-suffixed
 * subclass such as MasterGroupMsg_en when the locale matches, and that subclass inherits this
 * table, so any key it does not override still finds the text here. A key found nowhere makes
 * getString throw MissingResourceException, and a null key throws NullPointerException.
 * MASTER_DEF_SITE and MDS are separate keys that both map to Master Definition Site, so editing
 * one row leaves the other text unchanged.
 */
public class  MasterGroupMsg extends ListResourceBundle
{
	/**
	 * Returns the shared static table itself, not a copy. ListResourceBundle calls this on first
	 * lookup and throws NullPointerException for any row whose key or value is null. If two rows
	 * held the same key, the later row would replace the earlier one in the map, and the earlier
	 * text would never be returned. Each row must therefore pair a distinct String key with
	 * non-null text; here the values are Strings, so getString can cast them without a
	 * ClassCastException.
	 */
	public Object[][] getContents()
	{
		return contents;
	}

	/**
	 * Row order does not affect lookup, and each constant of MasterGroupMsgID has exactly one row
	 * here, so a new key needs both a constant and a row. Five texts (EDIT_MG_PAGE_HEADER,
	 * VIEW_MG_HEADER, REMOVE_MG_CONF, ADMIN_REQ_HEADER, ADMIN_REQ_DETAIL_HEADER) hold a {0} slot
	 * in java.text.MessageFormat style and are returned unfilled; formatting "Edit Master Group:
	 * {0}" with SALES gives "Edit Master Group: SALES". MessageFormat treats a single quote as an
	 * escape, so an apostrophe added to any of these five must be doubled; none has one now.
	 */
	static final Object [][] contents =
	{
		{MasterGroupMsgID.MGRP_TYPE, "MasterGroup Type"},
		{MasterGroupMsgID.MASTER_GROUP, "Master Groups"},
		{MasterGroupMsgID.AR_MANAGEMENT, "Advanced Replication: Administration"},
		{MasterGroupMsgID.MASTER_GRP_LIST_INST_TEXT, "In a replication environment, Oracle manages " +
                                                    "replication objects using replication groups. A " +
							                                      "Master Group is a replication group at a master " +
							                                      "site."},
		{MasterGroupMsgID.NAME, "Name"},
		{MasterGroupMsgID.CREATE, "Create"},
		{MasterGroupMsgID.GO, "Go"},
		{MasterGroupMsgID.SEARCH, "Search"},
		{MasterGroupMsgID.SEARCH_TIP, "By default, the search returns all uppercase matches beginning " +
			                            "with the string you entered. To run an exact or case-sensitive " +
			                            "match, double quote the search string. You can use the " +
			                            "wildcard symbol (%) in a double quoted string."},
		{MasterGroupMsgID.DELETE, "Delete"},
		{MasterGroupMsgID.MASTER_DEF_SITE, "Master Definition Site"},
		{MasterGroupMsgID.STATUS, "Status"},
		{MasterGroupMsgID.GENSTATUS, "Generation Status"},
		{MasterGroupMsgID.REP_OBJECT, "Replicated Object"},
		{MasterGroupMsgID.ADM_REQ, "Administrative Request"},
		{MasterGroupMsgID.EDIT, "Edit"},
		{MasterGroupMsgID.NORMAL_REQ, "Normal Request"},
		{MasterGroupMsgID.ERR_REQ, "Request with Error"},
		{MasterGroupMsgID.REP_ACTIVITY, "Replication Activity"},
		{MasterGroupMsgID.CREATE_MGRP_FILE, "CreateMasterGrp.sql"},
		{MasterGroupMsgID.NORMAL, "Normal"},
		{MasterGroupMsgID.QUIESCE, "Quiesce"},
		{MasterGroupMsgID.RESUME, "Resume"},
		{MasterGroupMsgID.APPLY, "Apply"},
    {MasterGroupMsgID.REVERT, "Revert"},
		{MasterGroupMsgID.GEN, "General"},
		{MasterGroupMsgID.OBJ, "Objects"},
		{MasterGroupMsgID.MS, "Master Sites"},
		{MasterGroupMsgID.ADD_OBJ, "Add Objects"},
		{MasterGroupMsgID.ADD_MS, "Add Master Sites"},
		{MasterGroupMsgID.CONN_QUAL, "Connection Qualifier"},
		{MasterGroupMsgID.CONN_QUAL_TIP, "Allow several database links pointing to the same remote " +
						"database to establish connections using different paths."},
		{MasterGroupMsgID.GEN_REP_SUP_TEXT, "Generate support for objects and start replication"},
		{MasterGroupMsgID.DESC, "Description"},
		{MasterGroupMsgID.REMOVE_MS_TIP, "Removing a master site doesn't remove the master group " +
						 "from that site."},
		{MasterGroupMsgID.MDS, "Master Definition Site"},
        {MasterGroupMsgID.NOTIFY_CUR_MDS, "Notify the current master definition site"},
        {MasterGroupMsgID.NOTIFY_ALL_MS, "Notify all master sites"},
		{MasterGroupMsgID.GEN_REP_SUPPORT, "Generate Replication Support"},
		{MasterGroupMsgID.CHANGE, "Change"},
		{MasterGroupMsgID.ADD, "Add"},
		{MasterGroupMsgID.SCHEMA, "Schema"},
		{MasterGroupMsgID.TYPE, "Type"},
		{MasterGroupMsgID.DBLINK, "Database Link"},
		{MasterGroupMsgID.USE_EXIST_OBJ, "Use Existing Object"},
		{MasterGroupMsgID.COPY_ROW_DATA, "Copy Row Data"},
		{MasterGroupMsgID.REMOVE, "Remove"},
		{MasterGroupMsgID.PROPAGATION, "Propagation"},
		{MasterGroupMsgID.AVAIL_LINKS, "Available Links"},
		{MasterGroupMsgID.LINKS_REP_SITES, "Links to Existing Replication Sites"},
		{MasterGroupMsgID.PUBLIC_LINKS, "Public DB Links"},
		{MasterGroupMsgID.ALL_LINKS, "All DB Links"},
		{MasterGroupMsgID.CREATE_MG_STEP1_HEADER, "Create Master Group: General"},
		{MasterGroupMsgID.CREATE_MG_STEP2_HEADER, "Create Master Group: Add Objects"},
		{MasterGroupMsgID.CREATE_MG_STEP3_HEADER, "Create Master Group: Add Master Sites"},
		{MasterGroupMsgID.CREATE_MG_STEP4_HEADER, "Create Master Group: Review"},
		{MasterGroupMsgID.CREATE_MG_STEP4_ADD_HEADER, "Add Master Sites: Add"},
		{MasterGroupMsgID.CREATE_MG_STEP1_TEXT, "Create the master group to contain the replicated " +
						  "objects."},
		{MasterGroupMsgID.CREATE_MG_STEP2_TEXT, "To Add or Remove objects from the group, the current " +
						  "site has to be the master definition site."},
		{MasterGroupMsgID.CREATE_MG_STEP3_TEXT, "In multimaster replication environment, the " +
						  "master group is replicated to other databases. To Add or " +
						  "Remove master sites, the current site has to be the " +
						  "master definition site."},
		{MasterGroupMsgID.CREATE_MG_STEP4_TEXT, "Create the Master Group. To view or save the " +
						  "corresponding script, click 'Show SQL' button."},
		{MasterGroupMsgID.CREATE_MG_STEP4_ADD_TEXT, "Add  new master sites to the master group by selecting " +
						  "from the available database links."},
		{MasterGroupMsgID.EDIT_MG_GEN_TEXT, "Master Group to contain the replicated objects."},
		{MasterGroupMsgID.EDIT_MG_PAGE_HEADER, "Edit Master Group: {0}"},
		{MasterGroupMsgID.EDIT_MG_CONFIRM_TEXT, "Editing the master group will suspend the replication " +
						  "activity (Quiesce). Quiescing is a costly operation as it " +
						  "will quiesce the entire multimaster replication environment. " +
						  "Do you want to proceed ?"},
		{MasterGroupMsgID.VIEW_MG_HEADER, "View Master Group: {0}"},
		{MasterGroupMsgID.CHANGE_MDS_HEADER, "Change Master Definition Site"},
		{MasterGroupMsgID.REMOVE_MG_CONF, "Are you sure you want to remove Master Group: {0}"},
		{MasterGroupMsgID.REMOVE_MG_CONF_TIP, "Please also login to master definition site to delete"+
						" the master group from all of the databases participating "+
                                                "in the master group."},
		{MasterGroupMsgID.DROP_ALL_OBJS, "Drop all objects in the group"},
		{MasterGroupMsgID.DROP_ALL_OBJS_TIP, "Check this option to drop all of the objects in the "+
						"master group from the database. Uncheck it to drop the master "+
						"group only not the objects."},
		{MasterGroupMsgID.DELETE_GRP_FROM_ALLMS, "Delete the group from all master sites"},
		{MasterGroupMsgID.DELETE_GRP_FROM_ALLMS_TIP, "Check this option to delete the master group from all "+
						"of the databases participating in the master group. Uncheck it "+
						"if you want to drop the master group only from the database "+
						"to which you are connected."},
		{MasterGroupMsgID.ERRORS, "Errors"},
		{MasterGroupMsgID.BLANK_NAME, "Name field is Blank"},
		{MasterGroupMsgID.INVALID_USER_CREATEMG, "You are not logged in as Replication administrator. You " +
                       "must login as Replication administrator " +
                       "to create a master group and successfully " + 
                       "start the replication activity."},
		{MasterGroupMsgID.ADMIN_REQ_HEADER, "Administrative Requests for: {0}"},
		{MasterGroupMsgID.PENDING_ADMIN_REQ, "Pending Administrative Request"},
		{MasterGroupMsgID.ADMIN_REQ_DETAIL_HEADER, "Administrative Request Details: {0}"},
		{MasterGroupMsgID.REQ, "Request"},
		{MasterGroupMsgID.ID, "ID"},
		{MasterGroupMsgID.USERID, "User ID"},
		{MasterGroupMsgID.WHEN, "When"},
		{MasterGroupMsgID.ACT, "Actions"},
		{MasterGroupMsgID.APPLY_LOCAL, "Apply at Local Site"},
		{MasterGroupMsgID.APPLY_ALL, "Apply at All Sites"},
		{MasterGroupMsgID.PURGE, "Purge"},
		{MasterGroupMsgID.REFRESH, "Refresh"},
		{MasterGroupMsgID.ADV_TEXT, "Use Advanced option to execute DDL text at master sites."},
		{MasterGroupMsgID.ADV, "Advanced"},
		{MasterGroupMsgID.DDL_TEXT, "Enter DDL Text"},
        {MasterGroupMsgID.EXEC, "Execute"},
        {MasterGroupMsgID.EXEC_AT, "Execute At"},
        {MasterGroupMsgID.MASTER_SITE, "Master Site"},
		{MasterGroupMsgID.OBJECT, "Object"},
		{MasterGroupMsgID.ERR, "Error"},
		{MasterGroupMsgID.SRC, "Source"},
		{MasterGroupMsgID.ROLE, "Role"},
		{MasterGroupMsgID.ADMIN_REQ_INST_TEXT, "This page allows the user to view, manually apply or "+ 
					    "purge the pending administrative requests for the selected "+
					    "master group. User can also use the Advanced option to " +
					    "execute DDL text at master sites."},
		{MasterGroupMsgID.MISSING_PRIMARY_KEY_MSG, "Table objects does not have primary keys. Set " +
					    "alternate key columns."},
		{MasterGroupMsgID.MASTER_GROUPS_LIST, "Master Groups List"},
		{MasterGroupMsgID.ALTERNATE_TEXT, "No Objects Found"},
		{MasterGroupMsgID.MG_OBJECTS, "Master Group Objects"},
		{MasterGroupMsgID.TABLE_SELECTION, "Click to select an Object"},
		{MasterGroupMsgID.SELECTED_MASTER_SITES, "Selected Master Sites"},
		{MasterGroupMsgID.OBJECT_SELECTION_METHOD, "Object Selection Method"},
		{MasterGroupMsgID.OBJECT_TYPES, "Object Types"},
    {MasterGroupMsgID.TABLES, "Tables"},
    {MasterGroupMsgID.VIEWS, "Views"},
		{MasterGroupMsgID.INDEXES, "Indexes"},		
		{MasterGroupMsgID.TRIGGERS, "Triggers"},
    {MasterGroupMsgID.SYNONYMS, "Synonyms"},
	{MasterGroupMsgID.FUNCTIONS, "Functions"},
	{MasterGroupMsgID.PACKAGES, "Packages"},
    {MasterGroupMsgID.PACKAGE_BODY, "Package Body"},
	{MasterGroupMsgID.PROCEDURES, "Procedures"},
	{MasterGroupMsgID.SEQUENCE, "Sequence"},
	{MasterGroupMsgID.TABLE_OBJECTS, "Table Objects"},
	{MasterGroupMsgID.COLUMNS, "Columns"},
	{MasterGroupMsgID.MISSING_PRIMARY_KEY, "The following table objects does not have primary key " +
					    "columns. Specify a column or group of columns as the " +
					    "alternate key. A table object must have key columns to " +
					    "be part of a Master Group."},
    {MasterGroupMsgID.AVAILABLE_MASTER_SITES, "Available Master Sites"},
    {MasterGroupMsgID.CURRENT_MDS, "Current Master Definition Site"},
	};
}
