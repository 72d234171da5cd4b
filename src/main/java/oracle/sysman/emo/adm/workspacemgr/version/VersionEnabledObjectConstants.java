/*
 * Shared constants for the versioning pages: integer codes for search kinds, history modes and
 * booleans, history mode strings, page paths, event names, the request parameter names read by
 * VersionEnabledObject, and names for tables, beans and objects used by the pages.
 */
package oracle.sysman.emo.adm.workspacemgr.version;

public interface VersionEnabledObjectConstants
{
	
	/**
	 * Search codes skip 3, so table codes run 0 to 2 and topology codes 4 to 6.
	 */
	public static final int SEARCH_ALL_TABLES=0;
	public static final int SEARCH_VERSIONED_TABLES_ONLY=1;
	public static final int SEARCH_NOT_VERSIONED_TABLES=2;
	public static final int SEARCH_ALL_TOPO=4;
	public static final int SEARCH_VERSIONED_TOPO=5;
	public static final int SEARCH_NOT_VERSIONED_TOPO=6;
	
	/**
	 * HIST_W_OW is 1 and HIST_WO_OW is 2, each paired with the string form of the same suffix
	 * below.
	 */
	public static final int HIST_NONE=0;
	public static final int HIST_W_OW=1;
	public static final int HIST_WO_OW=2; 

	/**
	 * These strings differ from the VERSIONING_HISTORY_OPTION keys that VersionEnabledObject
	 * accepts from the request.
	 */
	public static final String HIST_NONE_STR="NONE";
	public static final String HIST_W_OW_STR="VIEW_W_OVERWRITE";
	public static final String HIST_WO_OW_STR="VIEW_WO_OVERWRITE";
	

	public static final int INT_FALSE=0;
	public static final int INT_TRUE=1;
	
	/**
	 * Match the TRUE and FALSE literals the search queries put in the VERSIONED column.
	 */
	public static final String SQL_TRUE="TRUE";
	public static final String SQL_FALSE="FALSE";
	
	
	public static final String SEARCH_VERSIONED_OBJECTS_PAGE = "/database/workspace/searchVersionEnabledObjects";
	public static final String ENABLE_VERSION_PAGE = "/database/workspace/enableVersioning";
	public static final String DISABLE_VERSION_PAGE = "/database/workspace/disableVersioning";
	  
		  
	public static final String EVENT_ENABLE_VERSIONING = "ENABLE_VERSIONING";
	public static final String EVENT_DISABLE_VERSIONING = "DISABLE_VERSIONING";
		  
	/**
	 * Request parameter names read by saveSearchPageState and saveEnableVersioningPageState;
	 * changing a value changes which parameter is read.
	 */
	public static final String SEARCH_SCHEMA_FIELD= "schemaName";
	public static final String SEARCH_OBJECT_NAME_FIELD= "objectName";
	public static final String SEARCH_VERSIONED_ONLY_FIELD= "versionOnlyOption";
	public static final String VERSION_HISTORY_FIELD="versionHistoryOption";
	public static final String TIME_SUPPORT_FIELD = "versionTimeSupportOption";
	
	/**
	 * Read by saveSearchPageState, where only the value TOPOLOGY_HDR selects topology search.
	 */
	public static final String SEARCH_TYPE_SELECTED_FIELD="selectedObjectTypeOption";
	
	
	public static final String SEARCH_VERSIONED_OBJECTS_TABLE = "searchVersionObjectTable";
	public static final String SELECTED_VERSIONED_OBJECTS_TABLE = "selectedVersionObjectTable";
	public static final String RIC_OBJECTS_TABLE = "ricSetTable";
	
	public static final String SEARCH_VERSIONED_OBJECTS_DS_BEAN = "searchVersionObjectbean";
	public static final String SELECTED_OBJECTS_DS_BEAN = "selectedObjectsbean";
	public static final String RIC_SET_OBJECTS_DS_BEAN = "ricSetObjectsbean";
	
	
	public static final String SEARCHED_VERSIONED_OBJECT = "searchVersionObject";
	public static final String SELECTED_SEARCHED_OBJECT = "selectedSearchedObject";

	

}
