/*
 * Holds the lookup keys for the materialized view group messages as public String constants, each
 * equal to its own name, so callers can fetch text through a checked identifier instead of a loose
 * literal. Each one is a compile-time constant, so the compiler copies its value into every class
 * that reads it, and changing a value means recompiling those classes too.
 */
package oracle.sysman.db.rsc.advRepl;

public class MVGroupMsgID
{
	public static final String GENERAL = "GENERAL";
	public static final String OBJECTS = "OBJECTS";
	public static final String MATVIEW_GROUP = "MATVIEW_GROUP";
	public static final String MATVIEW_GROUP_MSG = "MATVIEW_GROUP_MSG";
	/**
	 * TABLE_SELECTION, STATUS, SCHEMA, TYPE, CREATE and EDIT carry the same strings as constants
	 * in MasterGroupMsgID, but a key resolves only within the bundle it is looked up in, so equal
	 * strings do not share text between the two bundles.
	 */
	public static final String TABLE_SELECTION = "TABLE_SELECTION";
	public static final String ADMIN_OVERVIEW_HEADER = "ADMIN_OVERVIEW_HEADER";
	public static final String MVGROUP_HEADER = "MVGROUP_HEADER";	
	public static final String OBJECT_NAME = "OBJECT_NAME";
	public static final String SCHEMA = "SCHEMA";
	public static final String TYPE = "TYPE";
	public static final String STATUS = "STATUS";
	public static final String GENERATION_STATUS = "GENERATION_STATUS";
	public static final String GENERATE_REPLICATION_SUPPORT = "GENERATE_REPLICATION_SUPPORT";
    public static final String LINK_TO_MASTER = "LINK_TO_MASTER";
    public static final String PROPAGATION_MODE = "PROPAGATION_MODE";
    public static final String DESCRIPTION = "DESCRIPTION";
    public static final String ASYNCHRONOUS = "ASYNCHRONOUS";
    public static final String SYNCHRONOUS  = "SYNCHRONOUS";
    public static final String MVGROUPS_LIST_TABLE = "MVGROUPS_LIST_TABLE";
    public static final String MVGROUP_OBJECTSLIST_TABLE = "MVGROUP_OBJECTSLIST_TABLE";
    public static final String ADD_OBJECTS = "ADD_OBJECTS";
    public static final String ADD_OBJECTS_MSG = "ADD_OBJECTS_MSG";
    public static final String ERR_MASTERSITE = "ERR_MASTERSITE";
    public static final String ERR_PROPMODE = "ERR_PROPMODE";
    public static final String CUSTOMIZE_MV = "CUSTOMIZE_MV";
    
    /**
     * Lookup matches by string value alone, so the split into two blocks and the order of
     * declarations have no effect on which text a key finds.
     */
    public static final String CREATE_NEW_REFRESH_GROUP = "CREATE_NEW_REFRESH_GROUP";
    public static final String CREATE = "CREATE";
    public static final String EDIT = "EDIT";
    public static final String ROW_ID  = "ROW_ID";
    public static final String MIN_COMM  = "MIN_COMM";
    public static final String UPDATABLE  = "UPDATABLE";
    public static final String FAST_REFRESH  = "FAST_REFRESH";
    public static final String WHERE_CLAUSE  = "WHERE_CLAUSE";
    public static final String USE_STORAGE_CLAUSE  = "USE_STORAGE_CLAUSE";
    public static final String REFRESH_GROUPS   = "REFRESH_GROUPS";
    public static final String MATERIALIZED_VIEW   = "MATERIALIZED_VIEW";
    public static final String CREATE_MVG_STEP1_MSG   = "CREATE_MVG_STEP1_MSG";
    public static final String AVAILABLE_MG   = "AVAILABLE_MG";
    public static final String PASSWORD   = "PASSWORD";
    public static final String MASTER_GROUP_OBJECTS   = "MASTER_GROUP_OBJECTS";
    public static final String MATERIALIZED_VIEWS   = "MATERIALIZED_VIEWS";
    public static final String JOB_NAME   = "JOB_NAME";
   
}
