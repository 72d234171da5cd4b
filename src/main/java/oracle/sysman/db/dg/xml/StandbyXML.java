/*
 * Holds, as public static final strings in the nested class DRC, the names used to build DBMS_DRS
 * XML requests and read their replies: command names, edit actions, element and attribute names,
 * response nodes, property names and conversion types. Code that builds or reads documents uses
 * the string values, so changing a value changes every document built or matched with it, while
 * renaming a field only affects Java references. StandbyImpl uses DRC.FSFO_CONDITIONS directly,
 * and its "StatusSummary", "Enable" and "SUCCESS" literals equal DRC.STATUS_SUMMARY, DRC.Enable
 * and DRC.SUCCESS.
 */
package oracle.sysman.db.dg.xml;

// 
// this is an empty wrapper class - it basically just contains all the static XML 
// define for the XML definitions

public class StandbyXML {

	/**
	 * Callers reach each constant as StandbyXML.DRC.NAME; the outer class holds nothing else.
	 */
	public static final class DRC {
        /**
         * Version kept as text, not a number.
         */
        public static final String XMLVersion = "1.0";

    // general commands;
		public static final String DO_CONFIGURE_DRC   = "DO_CONFIGURE_DRC";
    /**
     * Request kinds are written in upper snake case, unlike mixed-case command names such as
     * GetProperty or Enable below.
     */
    public static final String DO_CONFIGURE_SITE  = "DO_CONFIGURE_SITE";
    public static final String DO_MONITOR  = "DO_MONITOR"; 
    public static final String DO_CONTROL  = "DO_CONTROL"; 
		
    // specific commands
		public static final String DO_MOVE = "DO_MOVE";
		public static final String DO_COMMAND = "DO_COMMAND";
		public static final String GetProperty = "GetProperty";
		public static final String GoOffline = "GoOffline";
		public static final String GoOnline = "GoOnline";
		public static final String GoDefault = "GoDefault";
        public static final String GetStatus = "GetStatus";
		/**
		 * Same text as the "Enable" literal that StandbyImpl.enable passes to
		 * buildDoCommandRequest.
		 */
		public static final String Enable = "Enable";
		public static final String Disable = "Disable";
		public static final String Switchover = "Switchover";
		public static final String Failover = "Failover";
        public static final String object_id = "object_id";
		public static final String DO_NOTIFY = "DO_NOTIFY";
		/**
		 * The Java name and the value differ: REINSTATE holds "Reinst-Enable", hyphen included.
		 */
		public static final String REINSTATE = "Reinst-Enable";
		public static final String REMOVE_DRC = "REMOVE_DRC";
    
    // actions used for edit property
		public static final String ADD     = "ADD";
		public static final String EDIT    = "EDIT";
		public static final String GET     = "GET";
		public static final String REMOVE  = "REMOVE";
    
		public static final String EDIT_DRC     = "EDIT_DRC";
		public static final String EDIT_RESOURCE = "EDIT_RESOURCE";
		public static final String GET_DRC     = "GET_DRC";
    public static final String GET_SITE = "GET_SITE";
		public static final String EDIT_FSFO = "EDIT_FSFO";
    public static final String ENABLE_CONDITION ="ENABLE_CONDITION";
    public static final String DISABLE_CONDITION ="DISABLE_CONDITION";
		public static final String GET_RESOURCE = "GET_RESOURCE";

		public static final String SITE_RESOURCE = "SITE_RESOURCE";

    // element names and attributes
    
		public static final String DRC = "DRC";
		public static final String DRC_SITES = "DRC_SITES";
        public static final String SITE = "SITE";
        public static final String RESOURCE = "RESOURCE";
    
		public static final String PROPERTY = "PROPERTY";
		public static final String VALUE    = "VALUE";
		public static final String PARENT = "PARENT";
		public static final String CHILD = "CHILD";
    public static final String RES_TMPL_ID = "RES_TMPL_ID";

		public static final String CHILDREN = "CHILDREN";
		public static final String INTERVAL = "INTERVAL";
		public static final String VERIFY   = "VERIFY";

		/**
		 * Lowercase constants in this section hold lowercase values, so a lookup must use the
		 * matching case.
		 */
		public static final String level = "level";
		public static final String major = "major";
		public static final String minor = "minor";

		public static final String res_tmpl_id = "res_tmpl_id";
    /**
     * Stored as a String, so comparisons against it use equals rather than numeric comparison.
     */
    public static final String DEFAULT_DB_TEMPLATE_ID = "256";
		public static final String default_value = "default_value";
		public static final String PLSQL = "PLSQL";
		public static final String name = "name";
		public static final String config_id = "config_id";

		public static final String default_state = "default_state";
		public static final String intended_state = "intended_state";
    /**
     * intended_state and INTENDED_STATE are different strings, since XML names are case-sensitive;
     * the same holds for ENABLED and enabled, SITE_ID and site_id, and ERROR_NUM and error_num.
     */
    public static final String INTENDED_STATE = "INTENDED_STATE";
		public static final String ENABLED = "ENABLED";
		public static final String enabled = "enabled";
		public static final String length = "length";
		public static final String length_units = "length_units";
		public static final String args = "args";
    
		public static final String protect_mode = "protect_mode";
    /**
     * These afo_ fields hold values that don't echo their names: fast_start_failover, fsfo_target
     * and observer_info.
     */
    public static final String afo_mode = "fast_start_failover";
    public static final String afo_target = "fsfo_target";
    public static final String afo_observer = "observer_info";
		public static final String SITE_ID = "SITE_ID";
		public static final String site_id = "site_id";
		public static final String host = "host";
        public static final String sid = "sid";
		public static final String connect = "connect";
		public static final String explicit_disable = "explicit_disable";
    public static final String required = "required";
		public static final String standby_type = "standby_type";
		public static final String line = "line";
		public static final String request_id = "request_id";

		public static final String condition = "condition";
		public static final String RESOURCE_ID = "RESOURCE_ID";
    public static final String THREADED_PROPERTIES = "THREADED_PROPERTIES";
		public static final String res_id = "res_id";
		public static final String parent_id = "parent_id";
		public static final String parent_state = "parent_state";
		public static final String MANAGER_TYPE = "MANAGER_TYPE";
		public static final String manager_type = "manager_type";
		public static final String internal = "internal";
        public static final String generic = "generic";
		public static final String RESOURCE_TMPL_ID = "RESOURCE_TMPL_ID";
		public static final String VALID_STATES = "VALID_STATES";
		public static final String STATE = "STATE";
    public static final String PROPERTY_LIST = "PROPERTY_LIST";
		public static final String property_type = "property_type";
    public static final String EDIT_PROPERTY_LIST = "EDIT_PROPERTY_LIST";

    // response nodes and attributes
    
		public static final String RESULT = "RESULT";
	    public static final String MESSAGE = "MESSAGE";
		public static final String FAILURE = "FAILURE"; 
        public static final String SUCCESS = "SUCCESS";
        public static final String WARNING = "WARNING";
	    public static final String ACTION = "ACTION";

		public static final String ERROR_TEXT = "ERROR_TEXT";
		public static final String ERROR_NUM = "ERROR_NUM";
        public static final String error_num = "error_num";
		public static final String TABLE = "TABLE";
		public static final String DESCRIPTION = "DESCRIPTION";
		public static final String COLUMN = "COLUMN";
		public static final String TR = "TR";
		public static final String TD = "TD";
		public static final String type = "type";
		public static final String max_length = "max_length";
		public static final String property_name = "property_name";
		public static final String value = "value";
		public static final String value_type = "value_type";
    public static final String STATUS = "STATUS";
    public static final String INVALID = "INVALID";

		/**
		 * Object kinds given in upper case, next to the lowercase attribute names role and id.
		 */
		public static final String ENUM_DRC = "ENUM_DRC"; 
		public static final String DATABASE = "DATABASE"; 
		public static final String INSTANCE = "INSTANCE";
		public static final String role = "role";
		public static final String RAC = "RAC";
		public static final String id = "id";

        /**
         * Property names in mixed case, such as DbDisplayName, unlike the upper-case element names
         * above.
         */
        public static final String DBDISPLAYNAME = "DbDisplayName";
        public static final String CLUSTERNAME = "ClusterName";
        
        /**
         * remove_dest is lowercase, while the GUIProperty names are mixed case; each must be used
         * exactly as written.
         */
        public static final String remove_dest = "remove_dest";
        public static final String GUIProperty3 = "GUIProperty3";
        public static final String GUIProperty2 = "GUIProperty2";

    // individual property values
        public static final String STOP_OBSERVER = "STOP_OBSERVER";
        public static final String STOP_ALLOB = "STOP_ALLOB";

        public static final String details = "details";

    // status property names
        public static final String STATUS_SUMMARY = "StatusSummary";
        public static final String FSFO_CONDITIONS = "FastStartFailoverConditions";

    // convert types
        public static final String CONVERT = "Convert";
        public static final String PHYSICAL_TO_SNAPSHOT = "physical_to_snapshot";
        public static final String SNAPSHOT_TO_PHYSICAL = "snapshot_to_physical";
        public static final String CONVERT_FOR_FAILOVER = "Convert For Failover";

        /**
         * Lowercase names; receive_from and ship_to are the last constants in DRC.
         */
        public static final String receive_from = "receive_from";
        public static final String ship_to = "ship_to";
	}
}
