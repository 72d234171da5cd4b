/*
 * Collects the string constants shared by the OFS screens: event values, controller paths, page
 * paths, table ids and name keys. Each field is a compile-time constant, so the compiler copies
 * its value into every class that reads it, and a changed value reaches a class only once that
 * class is recompiled. The values follow no single pattern: most events are upper case, some are
 * lower camel case, and some keep the EVENT_ prefix, so a value cannot be worked out from its
 * field name.
 */
package oracle.sysman.db.adm.osm.ofs;

/**
 * constants for OFS
 */
public interface Constant
{

  /**
   * Events for one file system or for all of them. Each value is the field name without EVENT_,
   * for example EVENT_MOUNT_OFS is MOUNT_OFS.
   */
  public static final String EVENT_CREATE_OFS                         = "CREATE_OFS";
  public static final String EVENT_MOUNT_ALL_OFS                      = "MOUNT_ALL_OFS";
  public static final String EVENT_DISMOUNT_ALL_OFS                   = "DISMOUNT_ALL_OFS";
  public static final String EVENT_MOUNT_OFS                          = "MOUNT_OFS";
  public static final String EVENT_DISMOUNT_OFS                       = "DISMOUNT_OFS";
  public static final String EVENT_DELETE_OFS                         = "DELETE_OFS";
  public static final String EVENT_RESIZE_OFS                         = "RESIZE_OFS";
  public static final String EVENT_CHECK_OFS                          = "CHECK_OFS";
  public static final String EVENT_REGISTER_OFS                       = "REGISTER_OFS";
  public static final String EVENT_DEREGISTER_OFS                     = "DEREGISTER_OFS";
  /**
   * The FLEX values are distinct strings from the plain ones above, so an equality test against
   * MOUNT_OFS never matches MOUNT_FLEX_OFS.
   */
  public static final String EVENT_MOUNT_FLEX_OFS                     = "MOUNT_FLEX_OFS";
  public static final String EVENT_DISMOUNT_FLEX_OFS                  = "DISMOUNT_FLEX_OFS";
  public static final String EVENT_DELETE_FLEX_OFS                    = "DELETE_FLEX_OFS";
  public static final String EVENT_REGISTER_FLEX_OFS                  = "REGISTER_FLEX_OFS";
  public static final String EVENT_DEREGISTER_FLEX_OFS                = "DEREGISTER_FLEX_OFS";
  public static final String EVENT_ADD_FILESYSTEM                     = "ADD_FILESYSTEM";
  public static final String EVENT_REMOVE_FILESYSTEM                  = "REMOVE_FILESYSTEM";
  
  /**
   * Tab and options events, upper case with the EVENT_ prefix dropped.
   */
  public static final String EVENT_OFS_TAB                            = "OFS_TAB";
  public static final String EVENT_OFS_HOME_TAB                       = "OFS_HOME_TAB";
  public static final String EVENT_OFS_PERF_TAB                       = "OFS_PERF_TAB";
  public static final String EVENT_OFS_ADMIN_TAB                      = "OFS_ADMIN_TAB";
  public static final String EVENT_OFS_OPTIONS                        = "OFS_OPTIONS";
  public static final String EVENT_SHOW_SQL                           = "SHOW_SQL";
  /**
   * Unlike the events above, showCommand and finishShowCmd are lower camel case.
   * FINISH_SHOW_COMMAND also lacks EVENT_ in its field name, though its value sits among the
   * events.
   */
  public static final String EVENT_SHOW_COMMAND                       = "showCommand";
  public static final String FINISH_SHOW_COMMAND                      = "finishShowCmd";
  /**
   * CONTINUE, OK and CANCEL are upper case, while show, hide and confirmation below are lower
   * case; Java string equality is case-sensitive, so the exact value must be used.
   */
  public static final String EVENT_CONTINUE                           = "CONTINUE";
  public static final String EVENT_OK                                 = "OK";
  public static final String EVENT_CANCEL                             = "CANCEL";
  public static final String EVENT_SHOW                               = "show";
  public static final String EVENT_HIDE                               = "hide";
  public static final String EVENT_CONFIRMATION                       = "confirmation";
  public static final String EVENT_RELOAD                             = "reload";
  /**
   * These two values differ only by the cont prefix: hostCredentials and contHostCredentials.
   */
  public static final String EVENT_HOST_CREDENTIALS                   = "hostCredentials";
  public static final String EVENT_CONT_HOST_CREDENTIAL               = "contHostCredentials";
  public static final String EVENT_REFRESH                            = "refresh";
  public static final String EVENT_STOP                               = "stop";
  /**
   * The field name is singular, but the value, volumesTab, is plural.
   */
  public static final String EVENT_VOLUME_TAB                         = "volumesTab";
  public static final String EVENT_SEARCH                             = "search";
  
  /**
   * The ENABLE_ALL and DISABLE_ALL values differ from the single-volume ones only by the ALL_
   * segment.
   */
  public static final String EVENT_CREATE_VOLUME                      = "CREATE_VOLUME";
  public static final String EVENT_DELETE_VOLUME                      = "DELETE_VOLUME";
  /**
   * This value keeps the EVENT_ prefix, as EVENT_EDIT_VOLUME, while the other volume values drop
   * it.
   */
  public static final String EVENT_EDIT_VOLUME                        = "EVENT_EDIT_VOLUME";
  public static final String EVENT_VIEW_VOLUME                        = "VIEW_VOLUME";
  public static final String EVENT_ENABLE_VOLUME                      = "ENABLE_VOLUME";
  public static final String EVENT_DISABLE_VOLUME                     = "DISABLE_VOLUME";
  public static final String EVENT_ENABLE_ALL_VOLUME                  = "ENABLE_ALL_VOLUME";
  public static final String EVENT_DISABLE_ALL_VOLUME                 = "DISABLE_ALL_VOLUME";
  
  /**
   * Snapshot events drop the prefix in the same way as the volume events.
   */
  public static final String EVENT_CREATE_SNAPSHOT                    = "CREATE_SNAPSHOT";
  public static final String EVENT_DELETE_SNAPSHOT                    = "DELETE_SNAPSHOT";
  
  /**
   * In this group each value equals its own field name, EVENT_ prefix included.
   */
  public static final String EVENT_OFS_GENERAL_TAB                    = "EVENT_OFS_GENERAL_TAB";
  public static final String EVENT_OFS_SNAPSHOT_TAB                   = "EVENT_OFS_SNAPSHOT_TAB";
  public static final String EVENT_VOLUME_GENERAL_TAB                 = "EVENT_VOLUME_GENERAL_TAB";
  public static final String EVENT_VOLUME_PERFORMANCE_TAB             = "EVENT_VOLUME_PERFORMANCE_TAB";
  public static final String EVENT_EDIT_SNAPSHOT                      = "EVENT_EDIT_SNAPSHOT";
  public static final String EVENT_CREATE_CHILD_SNAPSHOT              = "EVENT_CREATE_CHILD_SNAPSHOT";
  
  /**
   * Tag events and the tag option events below are distinct values, for example ADD_TAG and
   * ADD_TAG_OPTION.
   */
  public static final String EVENT_TAG_OPTIONS                        = "TAG_OPTIONS";
  public static final String EVENT_SEARCH_TAG                         = "SEARCH_TAG";
  public static final String EVENT_ADD_TAG                            = "ADD_TAG";
  public static final String EVENT_REMOVE_TAG                         = "REMOVE_TAG";
  
  public static final String EVENT_SEARCH_TAG_OPTION                  = "SEARCH_TAG_OPTION";
  public static final String EVENT_ADD_TAG_OPTION                     = "ADD_TAG_OPTION";
  public static final String EVENT_REMOVE_TAG_OPTION                  = "REMOVE_TAG_OPTION";

  /**
   * Each value equals its field name.
   */
  public static final String EVENT_ADD_SEARCH_DIRECTORY               = "EVENT_ADD_SEARCH_DIRECTORY";
  public static final String EVENT_REMOVE_SEARCH_DIRECTORY            = "EVENT_REMOVE_SEARCH_DIRECTORY";
   
  /**
   * Controller paths start with /console and name no host or context. ClusterAsmSitemapController
   * puts request.getContextPath() in front of a path of this form when it builds its change-state
   * link.
   */
  public static final String OFS_CONTROLLER                           = "/console/database/osm/ofs/oFS";
  public static final String OFS_SITEMAP_CONTROLLER                   = "/console/database/osm/ofs/ofsSitemap";
  public static final String VOLUME_CONTROLLER                        = "/console/database/osm/ofs/volume";
  public static final String DISK_GROUP_CONTROLLER                    = "/console/database/osm/diskGroup";
  public static final String OSM_OFS_CONTROLLER                       = "/console/database/osm/osmOfs";

  /**
   * Page paths begin with a slash and /database, the same form
   * ClusterAsmSitemapController.getDefaultPage returns. ClusterAsmConfigHandler instead keeps its
   * page values without the slash and inserts one itself.
   */
  public static final String OFS_SITEMAP_PAGE                         = "/database/osm/ofs/ofsSitemap";
  public static final String OFS_HOME_PAGE                            = "/database/osm/ofs/homeOFS";
  public static final String CREATE_OFS_PAGE                          = "/database/osm/ofs/createOFS";
  public static final String DELETE_OFS_PAGE                          = "/database/osm/ofs/deleteOFS";
  public static final String MOUNT_ALL_OFS_PAGE                       = "/database/osm/ofs/mountAllOFS";
  public static final String DISMOUNT_ALL_OFS_PAGE                    = "/database/osm/ofs/dismountAllOFS";
  public static final String MOUNT_OFS_PAGE                           = "/database/osm/ofs/mountOFS";
  public static final String DISMOUNT_OFS_PAGE                        = "/database/osm/ofs/dismountOFS";
  public static final String RESIZE_OFS_PAGE                          = "/database/osm/ofs/resizeOFS";
  public static final String CHECK_OFS_PAGE                           = "/database/osm/ofs/checkOFS";
  public static final String REGISTER_OFS_PAGE                        = "/database/osm/ofs/registerOFS";
  public static final String DEREGISTER_OFS_PAGE                      = "/database/osm/ofs/deregisterOFS";
  public static final String SHOW_COMMAND_PAGE                        = "/database/osm/ofs/showCommand";
  public static final String OFS_SNAPSHOT_PAGE                        = "/database/osm/ofs/ofsSnapshot";
  public static final String CREATE_SNAPSHOT_PAGE                     = "/database/osm/ofs/createSnapshot";
  public static final String DELETE_SNAPSHOT_PAGE                     = "/database/osm/ofs/deleteSnapshot";
  public static final String EDIT_SNAPSHOT_PAGE                       = "/database/osm/ofs/editSnapshot";
  
  
  /**
   * Volume pages sit in the same ofs folder as the file system pages.
   */
  public static final String VOLUME_TAB_PAGE                          = "/database/osm/ofs/volumeTab";
  public static final String CREATE_VOLUME_PAGE                       = "/database/osm/ofs/createVolume";
  public static final String VIEW_VOLUME_PAGE                         = "/database/osm/ofs/viewVolume";
  public static final String EDIT_VOLUME_PAGE                         = "/database/osm/ofs/editVolume";
  public static final String DELETE_VOLUME_PAGE                       = "/database/osm/ofs/deleteVolume";
  public static final String DISABLE_ALL_VOLUME_PAGE                  = "/database/osm/ofs/disableAllVolume";
  public static final String ENABLE_ALL_VOLUME_PAGE                   = "/database/osm/ofs/enableAllVolume";
  public static final String ENABLE_VOLUME_PAGE                       = "/database/osm/ofs/enableVolume";
  public static final String DISABLE_VOLUME_PAGE                      = "/database/osm/ofs/disableVolume";
  public static final String SHOWSQL_PAGE                             = "/database/osm/ofs/showSQL";
  
  /**
   * More pages in the same ofs folder; their values are in lower camel case.
   */
  public static final String RAC_SELECT_INSTANCE_PAGE                 = "/database/osm/ofs/selectInstance";
  public static final String RAC_SELECT_HOST_PAGE                     = "/database/osm/ofs/selectHost";
  public static final String OFS_PROGRESS_PAGE                        = "/database/osm/ofs/ofsProgress";
  public static final String VOLUME_PROGRESS_PAGE                     = "/database/osm/ofs/volumeProgress";
  public static final String IN_PROGRESS_PAGE                         = "/database/osm/ofs/inProgress";
  public static final String SELECT_NDOE_PAGE                         = "/database/osm/ofs/selectNodes";
  public static final String OFS_ON_HOST_PAGE                         = "/database/osm/ofs/ofsOnHost";
  public static final String HOST_CREDENTIALS_PAGE                    = "/database/osm/ofs/hostCredentials";
  
  /**
   * Only add, remove and search have tag pages; no page path is defined here for the tag option
   * events.
   */
  public static final String ADD_TAG_PAGE                             = "/database/osm/ofs/addTag";
  public static final String REMOVE_TAG_PAGE                          = "/database/osm/ofs/removeTag";
  public static final String SEARCH_TAG_PAGE                          = "/database/osm/ofs/searchTag";

  /**
   * Mixed-case names. Java string equality is case-sensitive, so jobID and jobId would count as
   * different names.
   */
  public static final String ASM_INSTANCES                            = "asmInstances"; 
  public static final String PARAMETR                                 = "Parameter";
  public static final String JOB_ID                                   = "jobID";
  
  /**
   * Upper case, unlike the names just above.
   */
  public static final String CALLER                                   = "CALLER";
  
  /**
   * Table ids in lower camel case.
   */
  public static final String SECENCR_TABLE_ID                         = "secEncrStatus";
  public static final String ADMINS_TABLE_ID                          = "admins";
  
  
  /**
   * View events for rules, rule sets and realms; each value equals its field name.
   */
  public static final String EVENT_VIEW_RULES                         = "EVENT_VIEW_RULES";
  public static final String EVENT_VIEW_RULESETS                      = "EVENT_VIEW_RULESETS";
  public static final String EVENT_VIEW_REALMS                        = "EVENT_VIEW_REALMS";
  
  /**
   * Admin events, each with a value equal to its field name.
   */
  public static final String EVENT_CREATE_ADMIN                       = "EVENT_CREATE_ADMIN";
  public static final String EVENT_CHANGE_ADMIN_PWD                   = "EVENT_CHANGE_ADMIN_PWD";
  public static final String EVENT_DELETE_ADMIN                       = "EVENT_DELETE_ADMIN";
  
  /**
   * The SEC and ENCR events come in pairs, prepare and unprepare, enable and disable, set and
   * unset, each with a value equal to its field name.
   */
  public static final String EVENT_SECENCR_ACTIONS                    = "EVENT_SECENCR_ACTIONS";
  public static final String EVENT_PREPARE_SEC                        = "EVENT_PREPARE_SEC";
  public static final String EVENT_UNPREPARE_SEC                      = "EVENT_UNPREPARE_SEC";
  public static final String EVENT_ENABLE_SEC                         = "EVENT_ENABLE_SEC";
  public static final String EVENT_DISABLE_SEC                        = "EVENT_DISABLE_SEC";
  public static final String EVENT_SET_ENCR_PARAMS                    = "EVENT_SET_ENCR_PARAMS";
  public static final String EVENT_UNSET_ENCR_PARAMS                  = "EVENT_UNSET_ENCR_PARAMS";
  public static final String EVENT_ENABLE_ENCR                        = "EVENT_ENABLE_ENCR";
  public static final String EVENT_DISABLE_ENCR                       = "EVENT_DISABLE_ENCR";
  
  /**
   * Flex target name and type keys, in lower camel case as flexTargetName and flexTargetType.
   */
  public static final String FLEX_ACFS_TARGET_NAME                    = "flexTargetName";
  public static final String FLEX_ACFS_TARGET_TYPE                    = "flexTargetType";
}
