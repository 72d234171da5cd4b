/*
 * Declares the lookup keys for the master group message bundle as public String constants whose
 * values repeat their names. MasterGroupMsg uses these same constants as the left column of its
 * table, so a text is reached only through the identical string. Because the table refers to the
 * constants and not to literals, changing a value keeps it in step with the table. As compile-time
 * constants, however, the values are copied into every class that reads them, so such a change
 * also requires recompiling those classes.
 */
package oracle.sysman.db.rsc.advRepl;

public class MasterGroupMsgID
{
    /**
     * Wizard step headers: steps 1 to 4 map to General, Add Objects, Add Master Sites and Review,
     * and each CREATE_MG_STEPn_HEADER pairs with the CREATE_MG_STEPn_TEXT below that explains its
     * step.
     */
    public static final String CREATE_MG_STEP1_HEADER = "CREATE_MG_STEP1_HEADER";
    public static final String CREATE_MG_STEP2_HEADER = "CREATE_MG_STEP2_HEADER";
    public static final String CREATE_MG_STEP3_HEADER = "CREATE_MG_STEP3_HEADER";
    public static final String CREATE_MG_STEP4_HEADER = "CREATE_MG_STEP4_HEADER";
	public static final String CREATE_MG_STEP4_ADD_HEADER = "CREATE_MG_STEP4_ADD_HEADER";

    public static final String CREATE_MG_STEP1_TEXT = "CREATE_MG_STEP1_TEXT";
	public static final String CREATE_MG_STEP2_TEXT = "CREATE_MG_STEP2_TEXT";
    public static final String CREATE_MG_STEP3_TEXT = "CREATE_MG_STEP3_TEXT";
	public static final String CREATE_MG_STEP4_TEXT = "CREATE_MG_STEP4_TEXT";
	public static final String CREATE_MG_STEP4_ADD_TEXT = "CREATE_MG_STEP4_ADD_TEXT";
    public static final String EDIT_MG_GEN_TEXT = "EDIT_MG_GEN_TEXT";
    public static final String EDIT_MG_CONFIRM_TEXT = "EDIT_MG_CONFIRM_TEXT";

	/**
	 * EDIT_MG_PAGE_HEADER, VIEW_MG_HEADER, ADMIN_REQ_HEADER and ADMIN_REQ_DETAIL_HEADER map to
	 * texts ending in a {0} slot the caller must fill; PENDING_ADMIN_REQ maps to plain text.
	 */
	public static final String EDIT_MG_PAGE_HEADER = "EDIT_MG_PAGE_HEADER";
	public static final String VIEW_MG_HEADER = "VIEW_MG_HEADER";
	public static final String ADMIN_REQ_HEADER = "ADMIN_REQ_HEADER";
	public static final String PENDING_ADMIN_REQ = "PENDING_ADMIN_REQ";
	public static final String ADMIN_REQ_DETAIL_HEADER = "ADMIN_REQ_DETAIL_HEADER";

	/**
	 * Keys for the administrative request pages; their texts are column headings and action labels
	 * such as Apply at Local Site, Apply at All Sites and Purge.
	 */
	public static final String ROLE = "ROLE";
	public static final String ERR = "ERR";
	public static final String OBJECT = "OBJECT";
	public static final String REQ = "REQ";
	public static final String ID = "ID";
	public static final String SRC = "SRC";
	public static final String USERID = "USERID";
	public static final String WHEN = "WHEN";
	public static final String ACT = "ACT";
	public static final String APPLY_LOCAL = "APPLY_LOCAL";
	public static final String APPLY_ALL = "APPLY_ALL";
	public static final String PURGE = "PURGE";
	public static final String REFRESH = "REFRESH";
	public static final String ADV_TEXT = "ADV_TEXT";
	public static final String ADV = "ADV";
	public static final String DDL_TEXT = "DDL_TEXT";
    public static final String EXEC = "EXEC";
    public static final String EXEC_AT = "EXEC_AT";
    public static final String MASTER_SITE = "MASTER_SITE";

	public static final String ADMIN_REQ_INST_TEXT = "ADMIN_REQ_INST_TEXT";

	/**
	 * MASTER_GROUP maps to the plural Master Groups, while MASTER_GRP_LIST_INST_TEXT maps to the
	 * longer instruction paragraph for the list of groups.
	 */
	public static final String AR_MANAGEMENT = "AR_MANAGEMENT";
	public static final String MASTER_GRP_LIST_INST_TEXT = "MASTER_GRP_LIST_INST_TEXT";
	public static final String MASTER_GROUP = "MASTER_GROUP";
	public static final String MGRP_TYPE = "MGRP_TYPE";
	/**
	 * CREATE_MGRP_FILE maps to the file name CreateMasterGrp.sql, not to a label.
	 */
	public static final String CREATE_MGRP_FILE = "CREATE_MGRP_FILE";
	public static final String INVALID_USER_CREATEMG = "INVALID_USER_CREATEMG";
	public static final String ERRORS = "ERRORS";
	public static final String NAME = "NAME";
	public static final String CREATE = "CREATE";
	public static final String STATUS = "STATUS";
	public static final String GENSTATUS = "GENSTATUS";
	public static final String GEN_REP_SUPPORT = "GEN_REP_SUPPORT";
	public static final String CHANGE = "CHANGE";
	public static final String MASTER_DEF_SITE = "MASTER_DEF_SITE";
	public static final String CHANGE_MDS_HEADER = "CHANGE_MDS_HEADER";
	public static final String REP_OBJECT = "REP_OBJECT";
	public static final String ADM_REQ = "ADM_REQ";
	public static final String NORMAL_REQ = "NORMAL_REQ";
	public static final String ERR_REQ = "ERR_REQ";
	public static final String EDIT = "EDIT";
	public static final String REP_ACTIVITY = "REP_ACTIVITY";
	public static final String DELETE = "DELETE";
	public static final String APPLY = "APPLY";
    public static final String REVERT = "REVERT";


	/**
	 * These map to the General, Objects and Master Sites labels and the matching Add Objects and
	 * Add Master Sites actions.
	 */
	public static final String GEN = "GEN";
	public static final String OBJ = "OBJ";
	public static final String MS = "MS";
	public static final String ADD_OBJ = "ADD_OBJ";
	public static final String ADD_MS = "ADD_MS";
	public static final String CONN_QUAL = "CONN_QUAL";
	public static final String CONN_QUAL_TIP = "CONN_QUAL_TIP";
	public static final String GEN_REP_SUP_TEXT = "GEN_REP_SUP_TEXT";
	public static final String DESC = "DESC";
	public static final String REMOVE_MS_TIP = "REMOVE_MS_TIP";
	/**
	 * MDS and MASTER_DEF_SITE both map to Master Definition Site but stay separate keys, so their
	 * texts can diverge.
	 */
	public static final String MDS = "MDS";
	public static final String NOTIFY_ALL_MS = "NOTIFY_ALL_MS";
    public static final String NOTIFY_CUR_MDS = "NOTIFY_CUR_MDS";
	public static final String PROPAGATION = "PROPAGATION";

	public static final String ADD = "ADD";
	public static final String SCHEMA = "SCHEMA";
	public static final String TYPE = "TYPE";
	public static final String DBLINK = "DBLINK";
	public static final String USE_EXIST_OBJ = "USE_EXIST_OBJ";
	public static final String COPY_ROW_DATA = "COPY_ROW_DATA";
	public static final String REMOVE = "REMOVE";
	public static final String GO = "GO";
	public static final String NORMAL = "NORMAL";
	public static final String QUIESCE = "QUIESCE";
	public static final String RESUME = "RESUME";
	public static final String SEARCH = "SEARCH";

	/**
	 * The SEARCH_TIP text describes uppercase prefix matching, double quoting for exact matches
	 * and the % wildcard, so it must change whenever search behaviour changes.
	 */
	public static final String SEARCH_TIP = "SEARCH_TIP";
	public static final String AVAIL_LINKS = "AVAIL_LINKS";
	public static final String LINKS_REP_SITES = "LINKS_REP_SITES";
	public static final String PUBLIC_LINKS = "PUBLIC_LINKS";
	public static final String ALL_LINKS = "ALL_LINKS";

	public static final String BLANK_NAME = "BLANK_NAME";

	/**
	 * REMOVE_MG_CONF maps to a confirmation with a {0} slot for the group, and the two TIP keys
	 * after it explain what each removal option drops.
	 */
	public static final String REMOVE_MG_CONF = "REMOVE_MG_CONF";
	public static final String REMOVE_MG_CONF_TIP = "REMOVE_MG_CONF_TIP";
	public static final String DROP_ALL_OBJS = "DROP_ALL_OBJS";
	public static final String DROP_ALL_OBJS_TIP = "DROP_ALL_OBJS_TIP";
	public static final String DELETE_GRP_FROM_ALLMS = "DELETE_GRP_FROM_ALLMS";
	public static final String DELETE_GRP_FROM_ALLMS_TIP = "DELETE_GRP_FROM_ALLMS_TIP";

	/**
	 * MISSING_PRIMARY_KEY_MSG is the short notice and MISSING_PRIMARY_KEY the longer explanation;
	 * both describe table objects that lack key columns.
	 */
	public static final String MISSING_PRIMARY_KEY_MSG = "MISSING_PRIMARY_KEY_MSG";

	public static final String MASTER_GROUPS_LIST = "MASTER_GROUPS_LIST";
	public static final String ALTERNATE_TEXT = "ALTERNATE_TEXT";

	public static final String MG_OBJECTS = "MG_OBJECTS";
	public static final String TABLE_SELECTION = "TABLE_SELECTION";
	public static final String SELECTED_MASTER_SITES = "SELECTED_MASTER_SITES";

	/**
	 * One key per object type label; SEQUENCE and PACKAGE_BODY map to singular texts, while the
	 * others map to plural ones.
	 */
	public static final String OBJECT_TYPES = "OBJECT_TYPES";
	public static final String TABLES = "TABLES";
	public static final String VIEWS = "VIEWS";
	public static final String INDEXES = "INDEXES";
	public static final String TRIGGERS = "TRIGGERS";
    public static final String SYNONYMS = "SYNONYMS";
	public static final String FUNCTIONS = "FUNCTIONS";
	public static final String PACKAGES = "PACKAGES";
    public static final String PACKAGE_BODY = "PACKAGE_BODY";
	public static final String PROCEDURES = "PROCEDURES";
	public static final String SEQUENCE = "SEQUENCE";
	public static final String OBJECT_SELECTION_METHOD = "OBJECT_SELECTION_METHOD";

	public static final String TABLE_OBJECTS = "TABLE_OBJECTS";
	public static final String COLUMNS = "COLUMNS";

	public static final String MISSING_PRIMARY_KEY = "MISSING_PRIMARY_KEY";

    /**
     * These two keys are also the last rows of MasterGroupMsg's table, so adding new keys at the
     * end of both lists keeps the two easy to compare.
     */
    public static final String AVAILABLE_MASTER_SITES = "AVAILABLE_MASTER_SITES";
    public static final String CURRENT_MDS = "CURRENT_MDS";
}
