/*
 * Declares shared string keys for database profile handling: subcomponent type names, procedure
 * variable names, data map property keys, data content modes, and names used when creating or
 * deleting profiles. As interface fields, all of these are implicitly public, static and final,
 * whatever modifiers each one spells out.
 */
package oracle.sysman.emInternalSDK.db.dbprofile;

public interface DbProfileConstants
{
  //SUBCOMP_TYPE_NAME
  final public  String DB_PROFILE_SUBTYPE_NAME      = "SUB_DbProfile";
  public  final String SUB_DB_CONFIG_PROF_COMP_KEY = "SUB_DatabaseConfigProfile";
  
  //Variable names
  public final String GRID_GI_LOC                  = "GRID_GOLD_IMAGE_LOC";
  public final String DB_GI_LOC                    = "DB_GOLD_IMAGE_LOC";
  public final String DB_TEMPLATE_LOC              = "DB_TEMPLATE_LOC";
  public final String GI_GOLD_IMAGE_ENTITY_URN     = "GI_GOLD_IMAGE_ENTITY_URN";
  public final String DB_GOLD_IMAGE_ENTITY_URN     = "DB_GOLD_IMAGE_ENTITY_URN";
  public final String DATA_CONTENT_ENTITY_URN      = "DATA_CONTENT_ENTITY_URN";
  public final String DATA_CONTENT_MODE            = "DATA_CONTENT_MODE";
  
  //Subcomponent property keys
  public final String COMP_PROP_DATA_MAP               = "DataMap";
  /**
   * Together with COMP_PROP_DATA_MAP_VARVALUE, names the two properties of an entry stored under
   * the DataMap subcomponent property.
   */
  public final String COMP_PROP_DATA_MAP_VARNAME       = "variableName"; 
  public final String COMP_PROP_DATA_MAP_VARVALUE      = "variableValue";
  public final String THIN_PROV_DATA_SNAPSHOT_GROUP_ID = "SNAPSHOT_GROUP_ID";
  
  //Data export MOdes
  public final String THIN_PROVISIONING_MODE   = "THIN_PROVISIONING";
  public final String EXPORT_MODE              = "EXPORT";
  public final String DBCA_TEMPLATE_MODE       = "DBCA_TEMPLATE";
  public final String RMAN_MODE                = "RMAN";
  public final String DNFS_MODE                = "DNFS";
  public final String CONT_SYNC                = "CONT_SYNC";
  
  //Delete profile PREFIX AND VARIABLES  
  public final String DELETE_DB_PROFILE_DP_NAME = "DB_PROFILE_CLEANUP_PROC";
  public final String PROFILE_LOC_LIST        = "PROFILE_LOC_LIST";
  public final String PROFILE_SUBCOMPONENT_DELETE  = "PROFILE_SUBCOMPONENT_DELETE";
  public final String PROFILE_VERSION_NAME    = "PROFILE_VERSION_NAME";
  public final String PROFILE_SCHEDULE        = "PROFILE_SCHEDULE"; 
  /**
   * Creation counterpart of DELETE_DB_PROFILE_PREFIX.
   */
  public final String PROCEDURE_PREFIX_CREATE = "CreateDatabaseProfile";
  public final String PROFILE_SINGLE_REFRESH  = "PROFILE_SINGLE_REFRESH";
  public final String CONFIGURATION_GUID     =  "CONFIGURATION_GUID";
  public final String PROFILE_IMAGE_ID       =  "PROFILE_IMAGE_ID";
  public final String PROFILE_PURGE_POLICY_TYPE = "PROFILE_PURGE_POLICY_TYPE";
  public final String PROFILE_PURGE_POLICY_VALUE = "PROFILE_PURGE_POLICY_VALUE";
  
  public final String DELETE_DB_PROFILE_PREFIX = "DeleteDatabaseProfile";
  public final String PROFILE_CLEANUP_PROCEDURE = "DB_PROFILE_CLEANUP_PROC";
  /**
   * Entity property key, distinct from the procedure variable names above.
   */
  public final String ENT_PROP_USER_INITIATED = "USER_INITIATED";
  public final String TARGET_GUID = "TARGET_GUID";
  
  public final String OSS_PROFILE = "OSS_PROFILE";
}
