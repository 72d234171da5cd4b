package oracle.sysman.emo.xdb;

/**
 * Constants shared by the XDB pages; as interface fields they are implicitly public, static and
 * final, so any implementing class can use them unqualified.
 */
public interface XDBConstants
{
  // Identify the logging component.
  public static final String LOG_CATEGORY = "em.xdb";
  
  public static final String EMPTY_STRING = "";

  // The different types of XDBResource searches.
  public static final int XDBRES_SEARCH_GENERIC         = 0;
  /**
   * Search types are small consecutive ints from 0, so a new type should take the next free value
   * to stay distinct.
   */
  public static final int XDBRES_SEARCH_FILEONLY        = 1;
  public static final int XDBRES_SEARCH_FOLDERONLY      = 2;
  public static final int XDBRES_SEARCH_SCHEMAONLY      = 3;

  // Different types of XDB Configuration param types.
  public static final int XDBCONFIG_MIMEMAPPING         = 0;
  /**
   * Config mapping types also count from 0, so they overlap the search type values; keep the two
   * sets apart when comparing.
   */
  public static final int XDBCONFIG_LANGMAPPING         = 1;
  public static final int XDBCONFIG_ENCODMAPPING        = 2;
  public static final int XDBCONFIG_CHARSETMAPPING      = 3;

  // Different types of string matching
  public static final int XDBRES_BEGINSWITH_MATCH       = 8;
  /**
   * Match modes start at 8, keeping them apart from the 0 to 3 search and mapping types above.
   */
  public static final int XDBRES_EXACT_MATCH            = 9;

  // Perspectives of a XDBResource create page.
  public static final int XDBRES_CREATE_GENERALTAB      = 0;
  /**
   * Tab indexes count from 0 in the order the create page shows its tabs.
   */
  public static final int XDBRES_CREATE_SECURITYTAB     = 1;
  
  // XDBResource search control relative path.
  public static final String XDBRES_SEARCHCONTROL_REL_PATH =  "/database/xdb/XDBResourceSearch"  ;

  // XDBResource control relative path.
  public static final String XDBRES_CONTROL_REL_PATH      =  "/database/xdb/XDBResource"  ;

  // XMLSchema control relative path.
  public static final String XDBSCH_CONTROL_REL_PATH      =  "/database/xdb/XMLSchema"  ;

  // XDBConfig control relative path.
  public static final String XDBCONFIG_CONTROL_REL_PATH      =  "/database/xdb/XDBConfig"  ;

  // XDBACL search control relative path.
  public static final String XDBACL_SEARCHCONTROL_REL_PATH =  "/database/xdb/XDBACLSearch"  ;
  
  // XDBACL control relative path.
  public static final String XDBACL_CONTROL_REL_PATH      =  "/database/xdb/XDBACL"  ;

  // Create XML Schema General tab JSP page.
  public static final String XMLSCHEMA_CREATE_GENERAL_PAGE =  "/database/xdb/schema/createGeneralPage"    ;
 
  // View XML Schema JSP page.
  public static final String XMLSCHEMA_VIEW_PAGE           =  "/database/xdb/schema/viewPage"    ;
 
  // Delete XML Schema JSP page.
  public static final String XMLSCHEMA_DELETE_PAGE         =  "/database/xdb/schema/deletePage"    ;
 
  // Show XML Schema contents JSP page.
  public static final String XMLSCHEMA_SHOWCONTENTS_PAGE   =  "/database/xdb/schema/showSchema"    ;
 
  // Create XDBResource JSP page.
  public static final String XDBRES_CREATE_GENERAL_PAGE =  "/database/xdb/res/createGeneral"    ;

  // XDBResource security JSP page.
  public static final String XDBRES_SECURITY_PAGE =  "/database/xdb/res/securityPage"    ;
  
  // Edit XDBResource JSP page.
  public static final String XDBRES_EDIT_PAGE =  "/database/xdb/res/editPage"    ;
  
  // View XDBResource JSP page.
  public static final String XDBRES_VIEW_PAGE =  "/database/xdb/res/viewPage"    ;
  
  // Search XDBResource JSP page.
  public static final String XDBRES_SEARCH_PAGE =  "/database/xdb/res/searchPage"    ;

  // Delete XDBResource JSP page.
  public static final String XDBRES_DELETE_PAGE =  "/database/xdb/res/deletePage"    ;

  // Select XML Schema JSP page.
  public static final String XDBRES_SELECT_SCHEMA_PAGE =  "/database/selectSchema"    ;

  // XDBResource Select JSP page.
  public static final String XDBRES_LOVSEARCHALL_PAGE =  "/database/xdb/res/selectResPage"   ;

  // XDBResource Select File (only) JSP page.
  public static final String XDBRES_LOVSEARCHFILE_PAGE =  "/database/xdb/res/selectResFilePage"   ;

  // XDBResource Select Folder (only) JSP page.
  public static final String XDBRES_LOVSEARCHFOLDER_PAGE =  "/database/xdb/res/selectResFolderPage"   ;

  // XDBResource Show Contents JSP page.
  public static final String XDBRES_DISPCONTENTS_PAGE =  "/database/xdb/res/displayContents"    ;

  // Display event listeners JSP page.
  public static final String XDBRES_DISPLAY_EVENT_LISTENERS_PAGE =  "/database/xdb/res/displayEventListners"  ;
  
  // XDBConfig main JSP page.
  public static final String XDBCONFIG_MAIN_PAGE =  "/database/xdb/config/mainPage"    ;
  
  // XDBConfig MIME mappings JSP page.
  public static final String XDBCONFIG_MIMEMAPPING_PAGE =  "/database/xdb/config/mimeMappings"    ;
  
  // XDBConfig other mappings JSP page.
  public static final String XDBCONFIG_OTHERMAPPING_PAGE =  "/database/xdb/config/otherMappings"    ;
  
  // XDBConfig welcome file list JSP page.
  public static final String XDBCONFIG_WELCOMEFILE_PAGE =  "/database/xdb/config/welcomeFileList"    ;
  
  // XDBConfig JSP page.
  public static final String XDBCONFIG_PAGE =  "/database/xdb/config/xdbconfig"    ;

  // Search ACLs page.
  public static final String XDBACLS_SEARCH_PAGE =  "/database/xdb/acls/searchPage"    ;

  // Create ACLs page.
  public static final String XDBACLS_CREATE_PAGE =  "/database/xdb/acls/createPage"    ;

  // Edit ACLs page.
  public static final String XDBACLS_EDIT_PAGE =  "/database/xdb/acls/editPage"    ;

  // View ACLs page.
  public static final String XDBACLS_VIEW_PAGE =  "/database/xdb/acls/viewPage"    ;

  // Show ACL dependents page.
  public static final String XDBACLS_SHOWDEP_PAGE =  "/database/xdb/acls/showDepPage"    ;

  // Delete ACLs page.
  public static final String XDBACLS_DELETE_PAGE =  "/database/xdb/acls/deletePage"    ;

  // Repository events page.
  public static final String REPOSITORY_EVENTS_PAGE =  "/database/xdb/events/repository"    ;
  
  // Bean/UIU Bean names/ids.
  public static final String XDB_SELECTSCHEMA_BEAN    =  "selectSchemaBean"   ;
  /**
   * Bean names and ids are matched as plain strings, so renaming one here must match the name used
   * where the bean is registered.
   */
  public static final String XDB_SELECTSCHEMA_DEST    =  "selectSchemaDestination"   ;
  public static final String XDB_SELECTSCHEMA_DS    =  "schemaDataSource"   ;

  /**
   * Key for the criteria used when the schema search is changed.
   */
  public static final String XDB_CHANGESCHEMA_CRITERIA    =  "changeSchemaSearchCriteria"   ;

  /**
   * The resource-select data source, bean and destination keys are used together for one selection
   * flow.
   */
  public static final String XDB_SELECTXDBRES_DS    =  "resSelectDataSource"   ;
  public static final String XDB_SELECTXDBRES_BEAN    =  "xdbResSelectBean"   ;
  public static final String XDB_SELECTXDBRES_DEST    =  "XDBResourceDestination"   ;

  /**
   * Keys for the resource search bean and the table that holds its results.
   */
  public static final String XDBRES_SHOWSEARCHBEAN    =  "showResSearchBean"   ;
  public static final String XDBRES_SHOWSEARCHRESULTSTABLE    =  "resSearchResultsTable"   ;

  /** XDBConfig Resource Bundle */
  public static final String  XDBCONFIG_RESBUNDLE  = "xdbConfigResBundle" ;

  /** XMLSchema Resource Bundle */
  public static final String  XDBSCHEMA_RESBUNDLE  = "xdbSchemaResBundle" ;

  /** XDBResource Resource Bundle */
  public static final String  XDBRES_RESBUNDLE  = "xdbResourceBundle" ;

  // The event and event arguments.
  public static final String  SCHEMA_OBJTYPE      = "SCHEMA";
  /**
   * Object type values sent with an event, next to SCHEMA_OBJTYPE.
   */
  public static final String  OBJECT_OBJTYPE      = "OBJECT";

  /**
   * Keys naming the value and display text of a selectable entry.
   */
  public static final String  VALUE_KEY      = "valueKey" ;
  public static final String  TEXT_KEY         = "textKey" ;

  /** Selection constants */
  public static final String SINGLE_SELECTION    = "SINGLE_SELECTION" ;
  /**
   * Selection mode values are compared as strings, not as enum values.
   */
  public static final String MULTIPLE_SELECTION  = "MULTIPLE_SELECTION" ;

  // The constants for the XDB.
  public static final String  SNAMES      = "snames"   ;
  /**
   * Plural name keys that sit next to SNAMES.
   */
  public static final String  ONAMES      = "onames"   ;

  // The UIControl target or event.
  public static final String XDBRES_SHOW_EVENT          = "show";
 
  /**
   * Event names are sent back by the UI, so each value must stay unique among handled events.
   */
  public static final String XDBRES_SELECTALL_EVENT     = "xdbResSelectAll";
  public static final String XDBRES_SELECTFILE_EVENT    = "xdbResSelectFile";
  public static final String XDBRES_SELECTFOLDER_EVENT  = "xdbResSelectFolder";
  public static final String XDBRES_SELECTSCHEMA_EVENT  = "xdbResSelectSchema";
  public static final String XDBRES_CHANGESEARCH_EVENT  = "xdbResSelectChangeCriteria";
  public static final String XDBRES_CREATEACL_EVENT     = "xdbCreateACL";
  public static final String XDBRES_EDITACL_EVENT       = "xdbEditACL" ;

  /**
   * Raised when the resource type or the content source choice changes.
   */
  public static final String XDBRES_TYPECHANGE_EVENT    = "resTypeChangeEvent" ;
  public static final String XDBRES_SOURCECHANGE_EVENT  = "resSourceChangeEvent" ;

  /**
   * Event for showing a resource's contents.
   */
  public static final String XDBRES_DISPCONTENTS_EVENT   = "xdbResDisplayContents" ;

  /**
   * One event per config section: MIME mappings, other mappings and the welcome file list.
   */
  public static final String XDBCONFIG_MIMEMAPPING_EVENT  = "xdbCfgSelMimeMapping" ;
  public static final String XDBCONFIG_OTHERMAPPING_EVENT  = "xdbCfgSelOtherMapping" ;
  public static final String XDBCONFIG_WELCOMELIST_EVENT  = "xdbCfgWelcomeFile" ;
  /**
   * Asks for the config page to be shown again.
   */
  public static final String XDBCONFIG_REDISPLAY_EVENT    = "xdbCfgReDisplay";
  
  /**
   * Add-rows events; language, encoding and charset mappings each have their own name so the right
   * table grows.
   */
  public static final String XDBCONFIG_ADDROWS    = "addRows" ;
  public static final String XDBCONFIG_LANGMAP_ADDROWS    = "xdbCfgLangMapAddRows" ;
  public static final String XDBCONFIG_ENCMAP_ADDROWS    = "xdbCfgEncMapAddRows" ;
  public static final String XDBCONFIG_CHARMAP_ADDROWS    = "xdbCfgCharMapAddRows" ;

  /**
   * The delete event and the parameter that carries the index of the row to remove.
   */
  public static final String XDB_DELETEROW_EVENT    = "delRow" ;
  public static final String XDB_DELETEROW_INDEX    = "delIndx" ;

  /**
   * Attribute for the create-ACL link.
   */
  public static final String XDBRES_CREATEACLLINK_ATTR  = "createACLLink" ;

  /**
   * Attributes for the breadcrumb and for the folder and path search properties.
   */
  public static final String XDBRES_BREADCRUMB_ATTR     = "xdbBC" ;
  public static final String XDBRES_UICONTROL_FOLDERSEARCHPROPS = "folderSearchProps" ;
  public static final String XDBRES_UICONTROL_PATHSEARCHPROPS   = "pathSearchProps" ;

  /**
   * Values for the kind of resource to create, a file or a folder.
   */
  public static final String XDBRES_CREATE_FILE     = "RESFILE" ;
  public static final String XDBRES_CREATE_FOLDER   = "RESFOLDER" ;

  /**
   * These strings equal the XMLSCHEMA_SOURCE_* ones, so code comparing either set sees the same
   * value.
   */
  public static final String XDBRES_SOURCE_URL      = "URLSOURCE" ;
  /**
   * Source value for content taken from a file.
   */
  public static final String XDBRES_SOURCE_FILE     =  "FILESOURCE" ;
  /**
   * Source value for content the user supplies.
   */
  public static final String XDBRES_SOURCE_USER     =  "USERSOURCE";

  // The constants for the XDB Config tables.
  public static final String XDBCONFIG_TABLE_NUMROWS      = "25" ;
  /**
   * Number of blank mapping rows added on each add-rows request.
   */
  public static final int XDBCONFIG_ADD_NUMMAPPING_ROWS   =  5 ;

  // The constants for the XDB Resource HGrid.
  public static final String XDBRES_HGRID_SOURCE      = "resHGrid" ;
  /**
   * The key name is spelled as shown and other code matches it exactly, so leave it unchanged.
   */
  public static final String XDBRES_HGRID_DISPLAYTEDITEM  = "displayedItem" ;
  /**
   * Key for the search held by the HGrid.
   */
  public static final String XDBRES_HGRID_SEARCH         = "hGridSearch" ;
  
  // The constants for the XDB Resource hierarchy and flat list views.
  public static final String XDBRES_VIEWHIERARCHY_EVENT  = "xdbResViewHierarchy" ;
  /**
   * Switches between the hierarchy and flat-list views of resources.
   */
  public static final String XDBRES_VIEWFLATLIST_EVENT      = "xdbResViewFlatList" ;
  /**
   * Keys for the main search bean, the data bean and the flat-list table source.
   */
  public static final String XDBRES_MAINSEARCH_BEAN   = "mainSearchBean" ;
  public static final String XDBRES_DATA_BEAN         = "dataBean" ;
  public static final String XDBRES_FLATLIST_SOURCE   = "resSearchTable" ;
  
  /**
   * Row cap for XDB list results.
   */
  public static final int XDBLRS_MAX_ROWS = 2000;

  /** The XMLSchema Create/Edit constants */
  public static final String XMLSCHEMA_PUBLIC = "PUBLIC" ;
  /**
   * A schema is marked either public or private.
   */
  public static final String XMLSCHEMA_PRIVATE = "PRIVATE" ;

  /**
   * XMLDBSOURCE is the one source offered for schemas and not for resources.
   */
  public static final String XMLSCHEMA_SOURCE_URL      = "URLSOURCE" ;
  /**
   * Source value for a schema taken from a file.
   */
  public static final String XMLSCHEMA_SOURCE_FILE     =  "FILESOURCE" ;
  /**
   * Source value for a schema the user supplies.
   */
  public static final String XMLSCHEMA_SOURCE_USER     =  "USERSOURCE";
  /**
   * Source value for a schema taken from XML DB.
   */
  public static final String XMLSCHEMA_SOURCE_XMLDB    =  "XMLDBSOURCE";


  /**
   * Delete options are digit strings "0" to "3", from RESTRICT up to CASCADE_FORCE.
   */
  public static final String XMLSCHEMA_DELETE_RESTRICT     = "0" ;
  /**
   * Second delete option, INVALIDATE.
   */
  public static final String XMLSCHEMA_DELETE_INVALIDATE   = "1" ;
  /**
   * Third delete option, CASCADE.
   */
  public static final String XMLSCHEMA_DELETE_CASCADE      = "2" ;
  /**
   * Last delete option, CASCADE_FORCE.
   */
  public static final String XMLSCHEMA_DELETE_CASCADE_FORCE= "3" ;

  /**
   * Bean key for the access control entries of an ACL.
   */
  public static final String XDBACLS_ACE_BEAN = "aceBean" ;

  /**
   * Keys for the show-dependents bean and its source.
   */
  public static final String XDBACLS_SHOWDEP_BEAN           = "showDepBean" ;
  /**
   * Source key for the show-dependents table.
   */
  public static final String XDBACLS_SHOWDEP_SOURCE           = "showDepSource" ;
  /**
   * Tells which page opened the dependents view, edit or view, so it can return there.
   */
  public static final String XDBACLS_SHOWDEP_FROMEDIT       = "1" ;
  /**
   * Value for a dependents view opened from the view page.
   */
  public static final String XDBACLS_SHOWDEP_FROMVIEW       = "2" ;
  /**
   * Events and link for the show-dependents page.
   */
  public static final String XDBACLS_SHOWDEP_OKEVENT        = "showDepOK" ;
  /**
   * Event that opens the dependents view.
   */
  public static final String XDBACLS_SHOWDEP_EVENT          = "showDependents" ;
  /**
   * Link that opens the dependents view.
   */
  public static final String XDBACLS_SHOWDEP_LINK           = "showDepLink" ;

  /**
   * Event that cancels an ACL delete.
   */
  public static final String XDBACLS_CANCEL_DELETE          = "aclDeleteCancel";

  /**
   * Event that carries out an ACL delete.
   */
  public static final String XDBACLS_DO_DELETE              = "aclDoDelete" ;

  /**
   * Page for the NFS config parameters.
   */
  public static final String NFS_PARAMETERS_PAGE    =  "/database/xdb/config/nfsParameters"    ;

  /**
   * Events for showing and turning off the NFS parameters.
   */
  public static final String NFS_PARAMETERS_EVENT   =  "xdbCfgSelNFSParameters"   ;
  /**
   * Event that turns off the NFS parameters.
   */
  public static final String DISABLE_NFS_PARAMETERS_EVENT   =  "disableNFSParameters"   ;  
  /**
   * Add-rows event for the NFS clients table.
   */
  public static final String NFS_CLIENTS_ADDROWS     =  "xdbNFSClientsAddRows"   ;
  /**
   * UI data source keys for NFS clients.
   */
  public static final String NFS_CLIENTS_DS_UI     =  "NFSClientsDataSourceUI"   ;
  /**
   * UI data source keys for NFS export paths.
   */
  public static final String NFS_EXPORT_PATHS_DS_UI     =  "NFSExportPathsDataSourceUI"   ;
  /**
   * Add-rows event for the NFS export paths table.
   */
  public static final String NFS_EXPORT_PATHS_ADDROWS     =  "xdbNFSExportPathsAddRows"   ;
  
}
