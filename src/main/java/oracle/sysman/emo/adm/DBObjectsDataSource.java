/*
 * Drives a database object search page. setObjectSet picks the object types offered, reading the
 * connection and the request's type parameters, so setRequest or setPageInfo should come first;
 * setters then record the schema, name, status and PDB filters. populate turns the current
 * objectType into a descriptor, query text and bind values, runs the inherited fetch, then
 * reapplies earlier multi-row selections, reformats date columns for the session locale and
 * returns paging to the first row. The other getters feed the page with option lists, permission
 * flags, texts, tablespace totals and archived log summaries, and objectType, written by several
 * setters, steers many of them.
 */
package oracle.sysman.emo.adm;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.TimeZone;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.sysman.db.adm.DBController;
import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.conn.DBConnectionWrapper;
import oracle.sysman.db.conn.HTTPDBConnection;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.DBObjectMsgID;
import oracle.sysman.db.rsc.shrinkAdv.ShrinkAdvMsg;
import oracle.sysman.db.util.DBLoginUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.adm.security.dv.util.DVRolesCheckUtil;
import oracle.sysman.emo.adm.storage.tablespace.FaststartBean;
import oracle.sysman.emo.util.DBObjUtils;

import org.apache.log4j.Category;

/**
 * Rows, the SQL text, bindings, sorting, comparators and emConnection are inherited, not declared
 * here; this subclass chooses which query and bindings the inherited fetch runs and then
 * post-processes its rows. Object types are upper-case string keys that double as DBObjectMsg
 * bundle keys, so a new type needs both an entry in a type list and a bundle string, or
 * getObjectTypesText throws.
 */
public class DBObjectsDataSource extends DatabaseObjectsDataSource implements
                                                                   DBObjectMsgID
{
  
  private static Logger          s_log                       = Logger.getLogger(
      DBObjectsDataSource.class, null);

  /**
   * Cached formatted tablespace totals, where null means not yet summed. The getTbspTotal* getters
   * fill them from the current rows, and only clearTablespaceSizeInfo empties them again.
   */
  private String m_tbspTotalSize = null;
  private String m_tbspTotalUsed = null;
  private String m_tbspTotalFree = null;

  /**
   * Numeric counterparts of the cached totals. -1 marks a value not yet computed, which is why the
   * *DB getters test for a value below zero before summing.
   */
  private double m_tbspTotalSizeDB = -1;
  private double m_tbspTotalUsedDB = -1;
  private double m_tbspTotalFreeDB = -1;
  
  private boolean m_showTbspReports = false;

  private String m_tbspDailySpaceUsageLink = null;
  private String m_tbspMonthlySpaceUsageLink = null;

  /**
   * log4j category that reports failures of the archived log queries; those methods log the error
   * and return a default instead of throwing.
   */
  private Category cat = Category.getInstance("oracle.sysman.emo.adm");

  /**
   * Descriptor last installed through setDescriptor or assigned by getPluralDisplayName.
   * getColumnType, setColumnComparators, getColumnAlignment and the tablespace totals dereference
   * it, so a descriptor must be set before they run.
   */
  protected DBObjectDescriptor descriptor = null;

  // keep reference to the current request
  protected HttpServletRequest m_request;

  // pageInfo
  protected PageInfo m_pageInfo;

  // UI string keys for OLAP messages
  public static final String NON_OLAP_MESSAGE_TYPE = "info";

  // UI string keys for datasource
  public static final String TEXT_KEY = "textKey";
  /**
   * Keys under which each DictionaryData option row built by the list getters stores its submitted
   * value and its displayed label.
   */
  public static final String VALUE_KEY = "valueKey";

  // constants for search type
  public static final int SEARCH_BY_INDEX_NAME = 0;
  /**
   * Values for indexSearchBy. setSearchIndexesSQL compares only against SEARCH_BY_TABLE_NAME, so
   * any other value, SEARCH_BY_INDEX_NAME included, selects the variant that filters on index
   * owner and index name.
   */
  public static final int SEARCH_BY_TABLE_NAME = 1;
  
  // constants for max number of rows and prefetch size
  public static final int MAX_ROW_COUNT = 2000;
  /**
   * MAX_ROW_COUNT and PREFETCH_SIZE are the two arguments populate hands to the inherited
   * populate(int, int), so changing them changes every search run through this class.
   */
  public static final int PREFETCH_SIZE = 100;

  /**
   * Raw value last passed to setObjectSet, -1 until then; -1 matches no OBJECT_SET constant, while
   * OBJECT_SET_UNDEFINED is 0.
   */
  private int m_objectSet = -1;
  
  // object sets
  public static final int OBJECT_SET_UNDEFINED = 0;
  /**
   * Set codes run 0 to 25, 30 to 38 and 40 with gaps, so compare them by constant and never use
   * them as indexes. setObjectSet maps only some of them; UNDEFINED, PROFILE, TABLESPACE, ROLE,
   * REDOLOG, ARCHIVELOG, USER, DATAFILE, DIMENSION, CUBE, MEASFLDR, TMPTBSGRP and WAREHOUSE reach
   * its default case and get no type list.
   */
  public static final int OBJECT_SET_SCHEMA = 1;
  public static final int OBJECT_SET_PROFILE = 2;
  public static final int OBJECT_SET_RSRCDIR = 3;
  public static final int OBJECT_SET_RSRCGRP = 4;
  public static final int OBJECT_SET_RSRCPLN = 5;
  public static final int OBJECT_SET_RBSEGMENT = 6;
  public static final int OBJECT_SET_TABLESPACE = 7;
  public static final int OBJECT_SET_ROLE = 8;
  public static final int OBJECT_SET_REDOLOG = 9;
  public static final int OBJECT_SET_ARCHIVELOG = 10;
  public static final int OBJECT_SET_USER = 11;
  public static final int OBJECT_SET_DATAFILE = 12;
  public static final int OBJECT_SET_DIMENSION = 13;
  public static final int OBJECT_SET_ANALYTIC = 14;
  public static final int OBJECT_SET_RSRCCDBPLN = 40;
  public static final int OBJECT_SET_DIR_OBJ = 25;

  /**
   * Data-mining sets; setObjectSet clears create, edit and view for each of them.
   */
  public static final int OBJECT_SET_DM_MFS = 15;
  public static final int OBJECT_SET_DM_PDS = 16;
  public static final int OBJECT_SET_DM_MAO = 17;
  public static final int OBJECT_SET_DM_TASK = 18;
  public static final int OBJECT_SET_DM_MODEL = 19;
  public static final int OBJECT_SET_DM_RESULT = 20;

  public static final int OBJECT_SET_CUBE = 21;
  public static final int OBJECT_SET_MEASFLDR = 22;
  public static final int OBJECT_SET_RAC_RSRCPLN = 23;
  public static final int OBJECT_SET_TMPTBSGRP = 24;
  
  /**
   * XML sets get a one-type list from setObjectSet and no permission changes. isSchemaObject is
   * false for them, yet isShowSchemaObject still shows the schema field for XMLTABLE and
   * XML_INDEX.
   */
  public static final int OBJECT_SET_XMLTABLE = 30;
  public static final int OBJECT_SET_XMLVIEW = 31;
  public static final int OBJECT_SET_XMLCOLUMN = 32;
  public static final int OBJECT_SET_XMLACL = 33;
  public static final int OBJECT_SET_XML_INDEX = 37;

  public static final int OBJECT_SET_STORAGE = 34;
  /**
   * Security set whose type list holds only USER and PROFILE, leaving roles out.
   */
  public static final int OBJECT_SET_SECURITY_FOR_DV_ACCTMGR = 38;
  public static final int OBJECT_SET_SECURITY = 35;
  public static final int OBJECT_SET_WAREHOUSE = 36;


  // selection modes
  public static final String SINGLE_SELECTION = "SINGLE_SELECTION";
  public static final String MULTIPLE_SELECTION = "MULTIPLE_SELECTION";


  // action permissions
  protected boolean m_canSelect = true;
  /**
   * Permission flags start true and are narrowed by setObjectSet for data-mining and resource
   * sets, or by the setCan* setters. setObjectSet never sets a flag back to true, so calling it
   * twice with different sets keeps the restrictions of the earlier call.
   */
  protected boolean m_canCreate = true;
  protected boolean m_canEdit = true;
  protected boolean m_canView = true;
  protected boolean m_canSearch = true;
  protected boolean m_canDelete = true;
  /**
   * In getDisableDelete this flag is OR-ed with getDisableAdminOption, so setting it false cannot
   * re-enable delete when the target permission check fails.
   */
  protected boolean m_disableDelete = false;

  // UI option
  protected boolean m_hasOptions = true;

  // selection mode
  protected String m_selectionMode = SINGLE_SELECTION;

  // rows of the current search result together with their selection state
  protected Vector m_selObjectsList = new Vector();

  
  // show storage layout options ?
  protected boolean m_canShowStgLayout = false;
  
  //
  // skip calling search() ?
  //
  protected boolean m_skipSearch = true;

  //
  // avoid showing initial results ?
  //
  private boolean m_bShowResults = true;

  //
  // constant: search all schemas for user names
  //
  public final static String GetSchemas = "SELECT username FROM sys.dba_users ORDER BY username";

  /**
   * simple date format for sql queries
   */
  private SimpleDateFormat m_sqlDateFormat = null;

  // xsrf token
  public String m_xsrfToken = " ";
  
  // taget type from request
  public String m_targetType = null;
  
  // cme type from request
  public String m_cmeType = null;
  
  private FaststartBean faststartBean;

  public void setFaststartBean(FaststartBean faststartBean) {
    this.faststartBean = faststartBean;
  }

  public FaststartBean getFaststartBean() {
    return faststartBean;
  }
  /**
   * Set object set to populate pull-down with.  Call immediately after
   * creating this class.
   *
   * @param objectSet index identifying type of object set
   */
  public void setObjectSet(int objectSet)
  {
    // Each case chooses the array objectTypesId points to, and some also clear permission flags or
    // set m_skipSearch. Array identity matters, because isSchemaObject compares objectTypesId by
    // reference against these exact arrays.
    switch (objectSet)
    {
    case OBJECT_SET_ANALYTIC:
      objectTypesId = analyticObjectTypes;
      m_skipSearch = true;
      break;
    case OBJECT_SET_RBSEGMENT:
      objectTypesId = rbsegmentObjectTypes;
      break;
    case OBJECT_SET_DIR_OBJ:
      objectTypesId = dirObjectTypes;
      break;
    // Data-mining sets hide the schema and name search options as well as create, edit and view.
    case OBJECT_SET_DM_MFS:
      objectTypesId = dmMFS_Types;
      m_canCreate = false;
      m_canEdit = false;
      m_canView = false;
      m_hasOptions = false;
      m_skipSearch = true;
      break;
    case OBJECT_SET_DM_PDS:
      objectTypesId = dmPDS_Types;
      m_canCreate = false;
      m_canEdit = false;
      m_canView = false;
      m_hasOptions = false;
      m_skipSearch = true;
      break;
    case OBJECT_SET_DM_MAO:
      objectTypesId = dmMAO_Types;
      m_canCreate = false;
      m_canEdit = false;
      m_canView = false;
      m_hasOptions = false;
      m_skipSearch = true;
      break;
    // Unlike the other data-mining sets, m_hasOptions is left as it is here, so task lists keep
    // whatever option setting the object already had.
    case OBJECT_SET_DM_TASK:
      objectTypesId = dmTask_Types;
      m_canCreate = false;
      m_canEdit = false;
      m_canView = false;
      m_skipSearch = true;
      break;
    case OBJECT_SET_DM_MODEL:
      objectTypesId = dmModel_Types;
      m_canCreate = false;
      m_canEdit = false;
      m_canView = false;
      m_hasOptions = false;
      m_skipSearch = true;
      break;
    case OBJECT_SET_DM_RESULT:
      objectTypesId = dmResult_Types;
      m_canCreate = false;
      m_canEdit = false;
      m_canView = false;
      m_hasOptions = false;
      m_skipSearch = true;
      break;
    // Resource sets turn off view and search but keep create, edit and delete, since only
    // m_canView and m_canSearch are cleared.
    case OBJECT_SET_RSRCDIR:
      objectTypesId = rsrcdirObjectTypes;
      m_canView = false;
      m_canSearch = false;
      break;
    case OBJECT_SET_RSRCGRP:
      objectTypesId = rsrcgrpObjectTypes;
      m_canView = false;
      m_canSearch = false;
      break;
    case OBJECT_SET_RSRCPLN:
      objectTypesId = rsrcplnObjectTypes;
      m_canView = false;
      m_canSearch = false;
      break;
    case OBJECT_SET_RSRCCDBPLN:
      objectTypesId = rsrccdbplnObjectTypes;
      m_canView = false;
      m_canSearch = false;
      break;
    case OBJECT_SET_RAC_RSRCPLN:
      objectTypesId = racRsrcplnObjectTypes;
      m_canView = false;
      m_canSearch = false;
      break;
    case OBJECT_SET_SCHEMA:
      {
        // For autonomous databases only a few object types are managed. Hence, show only those object types.
        boolean isAutonomous = false;
        // HTTPDBConnection is tested first, and any other non-null connection is cast to
        // DBConnectionWrapper without a check, so a connection of another EMConnection type must
        // not reach this case.
        if(emConnection instanceof HTTPDBConnection) {
          isAutonomous =  ((HTTPDBConnection)emConnection).isATP() || ((HTTPDBConnection)emConnection).isADW();
        } else if (emConnection != null) {
          isAutonomous =  ((DBConnectionWrapper)emConnection).isATP() || ((DBConnectionWrapper)emConnection).isADW();
        }
        
        // Autonomous connections take precedence over the option test. Option 22 then selects the
        // list that adds XMLSCHEMA, and a null connection gets the plain list. For example, an ADW
        // connection yields the ten-type list that starts with FUNCTION, so objectType becomes
        // FUNCTION below.
        if ((emConnection != null) && (isAutonomous)){
          objectTypesId = schemaObjectTypesATPD;  
        }
        else if ((emConnection != null) && (emConnection.isOptionSupported((short) 22))){
          objectTypesId = schemaObjectTypesWithXML;
        }
        else{
          objectTypesId = schemaObjectTypes;
        }
        m_skipSearch = true;
        break;
      }
    case OBJECT_SET_SECURITY:
      objectTypesId = securityObjectTypes;
      m_skipSearch = true;
      break;
    case OBJECT_SET_SECURITY_FOR_DV_ACCTMGR:
      objectTypesId = securityObjectTypes_forDVAcctMgr;
      m_skipSearch = true;
      break;
    case OBJECT_SET_STORAGE:
      {
        
        // Connections below 10.0, or no connection, get the six-type list. Otherwise the checks
        // run ADW, then ATPD, then the request's cmeType, then its type parameter. Either
        // parameter equal to oracle_pdb gives the three-type PDB list starting with DATAFILE, and
        // anything else gets the seven-type list with TMPTBSGRP. Both parameters come from
        // setRequest, so the request must be set before this call for PDB targets to be detected.
        if (emConnection != null && emConnection.isVersionEqualOrHigher("10.0")) {
          boolean isADW = false;
          boolean isATPD = false;
        
          if(emConnection instanceof HTTPDBConnection) {
            isADW = ((HTTPDBConnection)emConnection).isADW();
            isATPD = ((HTTPDBConnection)emConnection).isATPD();
          } else {
            // Same unchecked DBConnectionWrapper cast as in the schema case.
            isADW = ((DBConnectionWrapper)emConnection).isADW();
            isATPD = ((DBConnectionWrapper)emConnection).isATPD();
          }
          if( isADW){
            objectTypesId = storageObjectTypesADW;
          }
          else if (isATPD) {
              objectTypesId = storageObjectTypesATPD;
          }
          else if (m_cmeType != null && "oracle_pdb".equals(m_cmeType)) {
            objectTypesId = storageObjectTypesPDB;
          }
          else if (m_targetType != null && "oracle_pdb".equals(m_targetType)) {
            objectTypesId = storageObjectTypesPDB;
          }
          else {
          objectTypesId = storageObjectTypes10g;
          }
        }
        else {
          objectTypesId = storageObjectTypes;
        }
        m_skipSearch = true;
        break;
      }
    case OBJECT_SET_XMLTABLE:
      objectTypesId = xmlTableTypes;
      break;
    case OBJECT_SET_XML_INDEX:
      objectTypesId = xmlIndexes;
      break;
    case OBJECT_SET_XMLCOLUMN:
      objectTypesId = xmlColTypes;
      break;
    case OBJECT_SET_XMLVIEW:
      objectTypesId = xmlViewTypes;
      break;
    case OBJECT_SET_XMLACL:
      objectTypesId = xmlACLTypes;
      break;
    // Unmapped sets leave objectTypesId null, which makes objectType null below. populate and
    // onNoSearch then return without doing anything, and getObjectTypesText throws on the null
    // array.
    default:
      objectTypesId = null;
      break;
    }
    
    // Resets objectType to the first offered type and discards any type set earlier. For example,
    // STORAGE on a non-autonomous, non-PDB 10.0+ connection gives CONTROLFILE, and SECURITY gives
    // USER. m_selectedObjectType is left untouched.
    if (objectTypesId != null)
      objectType = objectTypesId[0];
    else
      objectType = null;
      
    // Stored even when the code matched no case, so getObjectSet echoes whatever the caller
    // passed.
    m_objectSet = objectSet;

  }

  /**
   * Reduced schema type list, chosen in the schema case when the connection reports ATP or ADW.
   */
  private static String[] schemaObjectTypesATPD =
    {
      "FUNCTION"
      , "INDEX"
      , "PACKAGE"
      , "PACKAGE_BODY"
      , "PROCEDURE"
      , "SEQUENCE"
      , "SYNONYM"
      , "TABLE"
      , "TRIGGER"
      , "VIEW"
    }; 

  /**
   * Same 22 entries as schemaObjectTypes, with XMLSCHEMA appended at the end.
   */
  private static String[] schemaObjectTypesWithXML =
    { "ARRAYTYPE"
        ,"CUBE"
        ,"DATABASE_LINK"
        ,"DIMENSION"
        ,"FUNCTION"
        ,"INDEX"
        ,"JAVACLASS"
        ,"JAVASOURCE"
        ,"MATERIALIZED_VIEW"
        ,"MATERIALIZED_VIEW_LOG"
        ,"MEASFLDR"
        ,"OBJECTTYPE"
        ,"PACKAGE"
        ,"PACKAGE_BODY"
        ,"PROCEDURE"
        ,"REFRESH_GROUP"
        ,"SEQUENCE"
        ,"SYNONYM"
        ,"TABLE"
        ,"TABLETYPE"
        ,"TRIGGER"
        ,"VIEW" 
        ,"XMLSCHEMA"
    };

  /**
   * Default schema list, in alphabetical order, so ARRAYTYPE becomes the initial objectType.
   * getObjectTypesInfo may drop CUBE, MEASFLDR, JAVACLASS and JAVASOURCE from it, depending on the
   * connection's options.
   */
  private static String[] schemaObjectTypes =
    { "ARRAYTYPE"
        ,"CUBE"
        ,"DATABASE_LINK"
        ,"DIMENSION"
        ,"FUNCTION"
        ,"INDEX"
        ,"JAVACLASS"
        ,"JAVASOURCE"
        ,"MATERIALIZED_VIEW"
        ,"MATERIALIZED_VIEW_LOG"
        ,"MEASFLDR"
        ,"OBJECTTYPE"
        ,"PACKAGE"
        ,"PACKAGE_BODY"
        ,"PROCEDURE"
        ,"REFRESH_GROUP"
        ,"SEQUENCE"
        ,"SYNONYM"
        ,"TABLE"
        ,"TABLETYPE"
        ,"TRIGGER"
        ,"VIEW"
    }; 

  /**
   * Storage list for connections below 10.0 or for no connection.
   */
  private static String[] storageObjectTypes =
  { "CONTROLFILE",  "TABLESPACE",  "DATAFILE",  "RB_SEGMENT", "REDOLOG",  "ARCHIVELOG"};

  /**
   * 10.0+ storage list, which adds TMPTBSGRP to the older one.
   */
  private static String[] storageObjectTypes10g =
  { "CONTROLFILE",  "TABLESPACE",  "DATAFILE",  "RB_SEGMENT", "REDOLOG",  "ARCHIVELOG", "TMPTBSGRP"};

  private static String[] storageObjectTypesPDB =
  { "DATAFILE",  "TABLESPACE",  "TMPTBSGRP"};

  /**
   * The ATPD and ADW storage lists hold the same two types in separate arrays.
   */
  private static String[] storageObjectTypesATPD =
  { "DATAFILE",  "TABLESPACE"};

  private static String[] storageObjectTypesADW =
  { "DATAFILE",  "TABLESPACE"};

  /**
   * Security lists; the variant below omits ROLE.
   */
  private static String[] securityObjectTypes =
    { "USER",  "ROLE",  "PROFILE"};
  
  private static String[] securityObjectTypes_forDVAcctMgr =
    { "USER",  "PROFILE"};

  /**
   * From here on the one-type lists are instance fields, so each data source has its own arrays.
   * isSchemaObject's reference checks against analyticObjectTypes and the dm*_Types arrays
   * therefore match only arrays taken from this same object.
   */
  protected String[] profileObjectTypes =
    { "PROFILE"};

  protected String[] rsrcdirObjectTypes =
    { "RESOURCE_DIRECTIVE"};

  protected String[] rsrcgrpObjectTypes =
    { "RESOURCE_GROUP"};

  protected String[] rsrcplnObjectTypes =
    { "RESOURCE_PLAN"};

  protected String[] rsrccdbplnObjectTypes =
    { "RESOURCE_CDB_PLAN"};

  protected String[] racRsrcplnObjectTypes =
    { "RAC_RESOURCE_PLAN"};

  protected String[] rbsegmentObjectTypes =
    { "RB_SEGMENT"};

  protected String[] archivelogObjectTypes =
    { "ARCHIVELOG"};

  protected String[] tablespaceObjectTypes =
    { "TABLESPACE"};

  protected String[] tmptbsgrpObjectTypes =
    { "TMPTBSGRP"};

  protected String[] roleObjectTypes =
    { "ROLE"};

  protected String[] redologObjectTypes =
    { "REDOLOG"};

  protected String[] userObjectTypes =
    { "USER"};

  protected String[] dirObjectTypes =
	    { "DIRECTORY_OBJECT"};

    
  protected String[] datafileObjectTypes =
    { "DATAFILE"};

  protected String[] dimensionObjectTypes =
    { "DIMENSION"};

  protected String[] analyticObjectTypes =
    { "ANALYTIC"};

  protected String[] cubeObjectTypes =
    { "CUBE"};

  protected String[] measfldrObjectTypes =
    { "MEASFLDR"};

  
  // DM object type
  protected  String []dmMFS_Types =
  { "DM_MFS" };
  protected  String []dmPDS_Types =
  { "DM_PDS" };
  protected  String []dmMAO_Types =
  { "DM_MAO" };
  protected  String []dmTask_Types =
  { "DM_TASK" };
  protected  String []dmModel_Types =
  { "DM_MODEL" };
  protected  String []dmResult_Types =
  { "DM_RESULT" };
  
  // XML object types
  protected  String []xmlTableTypes =
  { "XMLTABLE" };

  // XML Index object types
  protected  String []xmlIndexes =
  { "XML_INDEX" };

  // XML Column object types
  protected  String []xmlColTypes =
  { "XMLCOLUMN" };
  
  // XML View object types
  protected  String []xmlViewTypes =
  { "XMLVIEW" };

  // XML ACL object types
  protected  String []xmlACLTypes =
  { "XDBACL" };
  
  /**
   * Current object type key, such as TABLE or DATAFILE. setObjectSet, setObjectType,
   * setRealObjectType, setSelectedObjectType and onNoSearch write it, and descriptor choice, SQL
   * rewriting, permissions and display texts read it. Some checks use equals and others
   * equalsIgnoreCase, so keys should be stored in upper case.
   */
  protected String objectType = null;

  // selected object type
  protected String m_selectedObjectType = null;
  
  // selected object status
  protected String m_selectedObjectStatus = null;
  
  // selected cube option
  protected String selectedOperation = "";
  
  // type of search for index search
  protected int indexSearchBy = SEARCH_BY_TABLE_NAME;

  //
  // Object types to search for.  One of:
  //  - *ObjectTypes
  //
  protected String[] objectTypesId = null;

  // target schema
  protected String schemaName = null;

  // object name
  protected String objectName = null;
  
  // pdb name
  protected String pdbName = null;

  /**
   * Created lazily by getObjectsTwoDUIDataSource. resetUIDataSourceIndex and getMultiSelection
   * both allow it to be null, and getMultiSelection then treats the page start as row 0.
   */
  protected DBObjectsTwoDUIDataSource objectsTwoDUIDataSource = null;

  // list of object types
  protected ListDataObjectList m_otypesInfo = null;

  // list of search by choices
  protected ListDataObjectList m_indexSearchByChoices = null;

  // list of object states
  protected ListDataObjectList m_objectStatusInfo = null;

  // selection mode options
  protected ListDataObjectList m_selectionModeOptions = null;

  ResourceBundle m_tempRb = null;

  protected static String[] createSchemaObjectTypes =
    { "TABLE",
      "INDEX",
      "VIEW",
      "PACKAGE",
      "PACKAGE_BODY",
      "PROCEDURE",
      "FUNCTION",
      "TRIGGER",
      "SYNONYM",
      "SEQUENCE",
      "ARRAYTYPE",
      "OBJECTTYPE",
      "TABLETYPE",
      "JAVASOURCE",
      "JAVACLASS",
      "DATABASE_LINK",
      "MATERIALIZED_VIEW",
    };

  /**
   * Starts as the JVM default and is replaced through setLocale. It governs the bundle lookups,
   * comparators, display dates and upper-casing done here. Option lists that are built once
   * (selection mode, status and index search-by) keep the labels of the locale in force when they
   * were first built.
   */
  protected Locale m_locale = Locale.getDefault();

  /**
   * Sets the locale of the current session.
   */
  @Override
  public void setLocale(Locale locale) { 
    m_locale = locale;
  }

  /**
   * Return locale of current session.
   */
  @Override
  public Locale getLocale() {
    return m_locale;
  }

  public DBObjectsTwoDUIDataSource getObjectsTwoDUIDataSource() {
    // Created on the first call and reused afterwards, so paging state held in it survives across
    // searches until resetUIDataSourceIndex sets the first visible row back to 0.
    if (objectsTwoDUIDataSource == null) {
      objectsTwoDUIDataSource = new DBObjectsTwoDUIDataSource(this);
    }
    return objectsTwoDUIDataSource;
  }

    /**
     * set the descriptor;
     * additionally set columntypes, columnnames and sql-string here
     */
    public void setDescriptor(DBObjectDescriptor desc)
    {
      // The field is assigned before setMCWValues runs. With a null descriptor the field becomes
      // null, but setMCWValues returns early, leaving the previous SQL and column names in the
      // base data source.
      descriptor = desc;
      setMCWValues(desc);
    }


    /**
   * set request object used to process forms / requests
   */
  public void setRequest(HttpServletRequest req) {
    if (req != null) {
      // The type and cmeType parameters are captured here because setObjectSet,
      // getShowDatabaseLink and getDisableAdminOption consult them later. A null request keeps the
      // previous values, while m_request itself becomes null.
      this.m_targetType = req.getParameter("type"); 
      this.m_cmeType = req.getParameter("cmeType");
    }
    m_request = req;
  }
  
    /**
     * get saved request object
     */
    public HttpServletRequest getRequest()
    {
      return m_request;
    }


    /**
     * set pageInfo object
     */
    public void setPageInfo(PageInfo pageInfo)
    {
      if (pageInfo != null)
      {
        // Goes through setRequest so the target and cme types are captured as well. A null
        // PageInfo leaves the current request unchanged but still sets m_pageInfo to null.
        this.setRequest(pageInfo.getServletRequest());
      }

      m_pageInfo = pageInfo;
    }


  /**
   * get saved pageInfo object
   */
  public PageInfo getPageInfo() {
    return m_pageInfo;
  }

  // return search hint based on object type
  public String getSearchHint() {
    ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName()
        ,getLocale());
    // A null or unlisted type keeps the general hint, because equalsIgnoreCase returns false for a
    // null argument.
    String searchHint = rb.getString("SEARCH_HINT");
    if ("JAVASOURCE".equalsIgnoreCase(objectType) ||
        "JAVACLASS".equalsIgnoreCase(objectType))
      searchHint= rb.getString("JAVA_SEARCH_HINT");
    else if ("DATAFILE".equalsIgnoreCase(objectType))
      searchHint= rb.getString("DATAFILES_SEARCH_HINT");

    return searchHint;
  }


  public void setSelectionMode(String mode) {
    m_selectionMode = mode;
  }

  public String getSelectionMode() {
    return m_selectionMode;
  }

  public ListDataObjectList getSelectionModeOptions() {
    // Built once and cached, so its labels stay in the locale active on the first call. Entries
    // pair SINGLE_SELECTION and MULTIPLE_SELECTION with their bundle labels, in that order.
    if (m_selectionModeOptions == null)
    {
      ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName()
          ,getLocale());
      m_selectionModeOptions = new ListDataObjectList();
      String[] texts = new String[]{rb.getString("SINGLE"),
                                    rb.getString("MULTIPLE")
      };

      String[] values = new String[]{SINGLE_SELECTION,
                                     MULTIPLE_SELECTION
      };

      for(int i=0; i<texts.length; i++)
      {
        DictionaryData data = new DictionaryData();
        data.put(VALUE_KEY, values[i]);
        data.put(TEXT_KEY, texts[i]);
        m_selectionModeOptions.addItem(data);
      }
    }

    return m_selectionModeOptions;
  }

  public void setOptionChoice(String op) {
    this.selectedOperation = op;
  }

  public String getOptionChoice() {
    return this.selectedOperation;
  }

  public DBObjectDescriptor getDescriptor() {
    return descriptor;
  }

  /**
   * set jdbc query, column names and column types
   */
  protected void setMCWValues(DBObjectDescriptor desc)
  {
    if (desc == null)
      return;
    
    // Requires the descriptor to carry MCW info. The SQL is copied before the names, and the
    // translated names go into a separate array handed to the base data source, so the MCW info's
    // own name array is not changed by this method.
    DBObjectsMCWInfo mcw = desc.getMCWInfo();
    setSql(mcw.getSQL());
    String[] col = mcw.getColumnNames();

    // translate each entry of col
    String[] newcol = new String[col.length];
    ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName()
          ,getLocale());
    // Each raw column name is used as a bundle key. A name without an entry, say a hypothetical
    // XYZ, is shown as XYZ instead of failing the page.
    for (int i= 0; i<col.length; i++) {
      try {
        newcol[i] = rb.getString(col[i]);
      } catch (MissingResourceException e) {
        // column names without a resource entry are left untranslated
        newcol[i] = col[i];
      }
    }

    setColumnNames(newcol);
    setMCWInfo(mcw);
  }


  /**
   * get one of the built-in descriptors
   */
  public DBObjectDescriptor getDescriptorfromDescriptors() {

      // USER and ROLE get descriptors whose SQL and columns are rebuilt for the current
      // connection, and every other type comes from DBObjectDescriptors with the current request's
      // CDB flag. The test is case-sensitive, so a lower-case user takes the generic path.
      DBObjectDescriptor retDesc;
      if ("USER".equals(objectType)) {
        retDesc = getUserDescriptor();
      }
      else if ("ROLE".equals(objectType)) {
        retDesc = getRoleDescriptor();
      }
      else
        retDesc = DBObjectDescriptors.getDescriptor(objectType,emConnection,DBController.isCDB(getRequest()));

      return retDesc;
  }

  /**
   * get descriptor
   */
  public DBObjectDescriptor getUserDescriptor() {

    // return base descriptor
    DBObjectDescriptor retDesc = DBObjectDescriptors.getDescriptor(objectType,emConnection);

    // set columnNames & columnTypes for user search results
    String[] colNames = {"USERNAME",
                         "ACCOUNTSTATUS",
                         "EXPIREDATE",
                         "DEFAULTTABLESPACE",
                         "TEMPTABLESPACE",
                         "PROFILE",
                         "CREATED"
                        };
    // Column types run parallel to colNames. Type 2 marks EXPIREDATE and CREATED, which
    // formatDateColumns reformats and setColumnComparators sorts as dates. The queries render both
    // with TO_CHAR in YYYY-MM-DD HH24:MI:SS, the pattern getSqlDateFormat parses. Each query also
    // returns is_temp_group after the named columns, and getColumnType reports 0 for that extra
    // position.
    int[] colTypes =    {100,
                         0,
                         2,
                         100,
                         100,
                         0,
                         2
                        };

    // CDB variant, in which COMMON_USER is inserted before CREATED, so the date column moves from
    // index 6 to index 7 and the types array shifts with it.
    String[] cdbColNames = {"USERNAME",
                         "ACCOUNTSTATUS",
                         "EXPIREDATE",
                         "DEFAULTTABLESPACE",
                         "TEMPTABLESPACE",
                         "PROFILE",
                         "COMMON_USER",
                         "CREATED"
                        };
    int[] cdbColTypes =    {100,
                         0,
                         2,
                         100,
                         100,
                         0,
                         0,
                         2
                        };
    
    // The base descriptor, fetched without the CDB flag, has its SQL, names and types overwritten
    // in place in one of three branches: a pre-10.0 database, a consolidated database entered
    // below the root container, or anything else. A null connection skips the first branch.
    if((emConnection!= null) && !emConnection.isVersionEqualOrHigher("10.0")) {
      // A synthetic PUBLIC row is unioned in so it can be found like a user. DISTINCT and
      // upper(username) LIKE ? then filter both parts through the single bind.
      retDesc.getMCWInfo().setSQL("SELECT  distinct username, account_status, TO_CHAR(expiry_date,'YYYY-MM-DD HH24:MI:SS') expiry_date, default_tablespace, temporary_tablespace, profile, TO_CHAR(created,'YYYY-MM-DD HH24:MI:SS') created, is_temp_group FROM (select 'PUBLIC' as username, 'OPEN' as account_status, TO_DATE(NULL) as expiry_date, '' as default_tablespace, '' as temporary_tablespace, '' as profile, TO_DATE(NULL) as created, 'FALSE' as is_temp_group from dual UNION ALL select username, account_status, expiry_date, default_tablespace, temporary_tablespace, profile, created, 'FALSE' as is_temp_group from sys.dba_users ) WHERE upper(username) like ? ORDER BY 1");
      retDesc.getMCWInfo().setColumnNames(colNames);
      retDesc.getMCWInfo().setColumnTypes(colTypes);
    }
    else if(DBObjUtils.isConsolidatedDB(emConnection) && 
            !DBObjUtils.isRootContainer(emConnection)) {
      // if db > 10g AND cdb AND not logged into whole cdb, then
        if(!DVRolesCheckUtil.hasSelectCatalogRole(emConnection) && !DVRolesCheckUtil.hasSelectAnyDictionaryPriv(emConnection)){
          // Unless one of the two DVRolesCheckUtil checks passes, the query avoids
          // sys.dba_tablespace_groups and reports is_temp_group as FALSE for every row.
          retDesc.getMCWInfo().setSQL("SELECT distinct username, account_status, TO_CHAR(expiry_date,'YYYY-MM-DD HH24:MI:SS') expiry_date, default_tablespace, temporary_tablespace, profile, common, TO_CHAR(created,'YYYY-MM-DD HH24:MI:SS') created, is_temp_group FROM (select 'PUBLIC' as username, 'OPEN' as account_status, TO_DATE(NULL) as expiry_date, '' as default_tablespace, '' as temporary_tablespace, '' as profile, 'YES' as common, TO_DATE(NULL) as created, 'FALSE' as is_temp_group from dual UNION ALL select username, account_status, expiry_date, default_tablespace, temporary_tablespace, profile, common, created, 'FALSE' as is_temp_group from sys.dba_users ) WHERE upper(username) like ? ORDER BY 1");
        }else{
          // When either check passes, an outer join to sys.dba_tablespace_groups marks users whose
          // temporary tablespace name is a tablespace group with TRUE.
          retDesc.getMCWInfo().setSQL("SELECT distinct username, account_status, TO_CHAR(expiry_date,'YYYY-MM-DD HH24:MI:SS') expiry_date, default_tablespace, temporary_tablespace, profile, common, TO_CHAR(created,'YYYY-MM-DD HH24:MI:SS') created, is_temp_group FROM (select 'PUBLIC' as username, 'OPEN' as account_status, TO_DATE(NULL) as expiry_date, '' as default_tablespace, '' as temporary_tablespace, '' as profile, 'YES' as common, TO_DATE(NULL) as created, 'FALSE' as is_temp_group from dual UNION ALL select u.username, u.account_status, u.expiry_date, u.default_tablespace, u.temporary_tablespace, u.profile, u.common, u.created, Decode(g.group_name,NULL,'FALSE','TRUE') AS is_temp_group from sys.dba_users u, sys.dba_tablespace_groups g  WHERE u.temporary_tablespace = g.group_name(+) ) WHERE upper(username) like ? ORDER BY 1");
        }
        retDesc.getMCWInfo().setColumnNames(cdbColNames);
        retDesc.getMCWInfo().setColumnTypes(cdbColTypes);
    }
    else { 
        // if db > 10 and not cdb
        // if logged with user does not have select_catalog_role grant or select_any_dictionary
        if(!DVRolesCheckUtil.hasSelectCatalogRole(emConnection) && !DVRolesCheckUtil.hasSelectAnyDictionaryPriv(emConnection)){
          // Non-CDB counterpart of the same privilege split, using the seven column names without
          // COMMON_USER.
          retDesc.getMCWInfo().setSQL("SELECT  distinct username, account_status, TO_CHAR(expiry_date,'YYYY-MM-DD HH24:MI:SS') expiry_date, default_tablespace, temporary_tablespace, profile, TO_CHAR(created,'YYYY-MM-DD HH24:MI:SS') created, is_temp_group FROM (select 'PUBLIC' as username, 'OPEN' as account_status, TO_DATE(NULL) as expiry_date, '' as default_tablespace, '' as temporary_tablespace, '' as profile, TO_DATE(NULL) as created, 'FALSE' as is_temp_group from dual UNION ALL select username, account_status, expiry_date, default_tablespace, temporary_tablespace, profile, created, 'FALSE' as is_temp_group from sys.dba_users ) WHERE upper(username) like ? ORDER BY 1");
        }else{
          // else user has select_catalog_role or select_any_dictionary, suitable for getting non hidden results.
          retDesc.getMCWInfo().setSQL("SELECT distinct username, account_status, TO_CHAR(expiry_date,'YYYY-MM-DD HH24:MI:SS') expiry_date, default_tablespace, temporary_tablespace, profile, TO_CHAR(created,'YYYY-MM-DD HH24:MI:SS') created, is_temp_group FROM (select 'PUBLIC' as username, 'OPEN' as account_status, TO_DATE(NULL) as expiry_date, '' as default_tablespace, '' as temporary_tablespace, '' as profile, TO_DATE(NULL) as created, 'FALSE' as is_temp_group from dual UNION ALL select u.username, u.account_status, u.expiry_date, u.default_tablespace, u.temporary_tablespace, u.profile, u.created, Decode(g.group_name,NULL,'FALSE','TRUE') AS is_temp_group from sys.dba_users u, sys.dba_tablespace_groups g  WHERE u.temporary_tablespace = g.group_name(+) ) WHERE upper(username) like ? ORDER BY 1");
        }
        retDesc.getMCWInfo().setColumnNames(colNames);
        retDesc.getMCWInfo().setColumnTypes(colTypes);
    }

    return retDesc;
  }

  /**
   * get descriptor
   */
  public DBObjectDescriptor getRoleDescriptor() {

    // return base descriptor
    DBObjectDescriptor retDesc = DBObjectDescriptors.getDescriptor(objectType,emConnection);

    // set columnNames & columnTypes for role search results
    String[] colNames = {"ROLE",
                         "AUTHENTICATION"
    };
    int[] colTypes = {100,
                    0
    };

    String[] cdbColNames = {"ROLE",
    "AUTHENTICATION",
    "COMMON_ROLE"
    };
    int[] cdbColTypes = {100,
               0,
               0
    };


    // For a consolidated database below the root, the COMMON column is added to match the
    // three-entry cdb arrays. In both queries, a role that needs a password shows PASSWORD or
    // APPLICATION, depending on whether sys.dba_application_roles lists it. NO shows as NONE, and
    // any other value is shown as it is stored.
    if(DBObjUtils.isConsolidatedDB(emConnection) && !DBObjUtils.isRootContainer(emConnection)) {
      // if db > 10g AND cdb AND not logged into whole cdb, then
      retDesc.getMCWInfo().setSQL("SELECT r.role, DECODE(r.password_required,'YES',DECODE((select count(*) from sys.dba_application_roles where role=r.role),0,'PASSWORD','APPLICATION'),  'NO','NONE',r.password_required) as authentication, common   FROM sys.dba_roles r WHERE upper(role) like ? ORDER BY 1");
      retDesc.getMCWInfo().setColumnNames(cdbColNames);
      retDesc.getMCWInfo().setColumnTypes(cdbColTypes);
    }
    else {
      // if db > 10 and not cdb
      retDesc.getMCWInfo().setSQL("SELECT r.role, DECODE(r.password_required,'YES',DECODE((select count(*) from sys.dba_application_roles where role=r.role),0,'PASSWORD','APPLICATION'),  'NO','NONE',r.password_required) as authentication  FROM sys.dba_roles r WHERE upper(role) like ? ORDER BY 1");
      retDesc.getMCWInfo().setColumnNames(colNames);
      retDesc.getMCWInfo().setColumnTypes(colTypes);
    }

    return retDesc;
  }

  //
  // show search results ? also, return an initial list excluding all items
  // of object type
  //
  public void setShowResults(boolean v)
  {
    // Read by getUITableAlterText to choose between the no-results text and the not-yet-searched
    // text.
    m_bShowResults = v;
  }

  //
  // return #m_bShowResult;
  //
  public boolean getShowResults()
  {
    return m_bShowResults;
  }

  /**
   */
  public String getUITableAlterText() {
    ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName()
        ,getLocale());
    // The not-yet-searched text comes from the ShrinkAdvMsg bundle rather than DBObjectMsg, so
    // both bundles are loaded on each call.
    ResourceBundle rb_temp = ResourceBundle.getBundle(ShrinkAdvMsg.class.getName()
        ,getLocale());
    // if first time don't show results, else return message that it was not found
    if (getShowResults()) {
      return rb.getString("NO_OBJECT_FOUND");
    }
    else {
      return rb_temp.getString("SCHEMA_NO_SEARCH");
    }
  }

  /*
   * Text of the delete button; tables and XML schemas delete with options
   */
  public String getDeleteButtonText()
  {
    ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName()
        ,getLocale());
    // objectType must be non-null here, since equals is called on it. The match is case-sensitive,
    // so only TABLE and XMLSCHEMA get the with-options label.
    if(  !objectType.equals("TABLE") &&
      !objectType.equals("XMLSCHEMA"))
    {
      return rb.getString("DELETE");
    }
    else
    {
      return rb.getString("DELETE_WITH_OPTIONS");
    }
  }

  /**
   * no search has been done, return
   */
  public void onNoSearch() {
    // Prepares column headings without querying, by building and installing the descriptor for the
    // current type. A null type leaves everything as it was.
    if (objectType == null)
      return;
    
    // When OLAP is not supported, a CUBE or MEASFLDR selection is replaced by TABLE before the
    // descriptor is built. With a null connection isEnabledOLAP answers true, so no replacement
    // happens.
    if (("CUBE".equalsIgnoreCase(objectType) || "MEASFLDR".equalsIgnoreCase(objectType))
        && (! DBObjectsDataSource.isEnabledOLAP(emConnection)))
      objectType = "TABLE";

    DBObjectDescriptor desc = getDescriptorfromDescriptors();
    setDescriptor(desc);
  }


  /**
   * clear old data and fill again
   */
  @Override
  public void populate() throws SQLException {
    // A null objectType returns before any fetch and leaves the previous rows in place. Order
    // matters: setSearchIndexesSQL edits the descriptor's MCW SQL before setDescriptor copies it
    // into the base. setInvalidObjectSearchSQL calls setSql directly, so it must run after
    // setDescriptor, or that copy would overwrite it.
    if (objectType == null)
      return;
    
    // create descriptor object when first executed
    DBObjectDescriptor desc = getDescriptorfromDescriptors();

    // Index specific adjustments
    if ("INDEX".equalsIgnoreCase(getRealObjectType())) {
    }

    // set sql from index search at runtime
    setSearchIndexesSQL(desc, getIndexSearchBy());
    
    // perform post descriptor modifications
    setDescriptor(desc);

    // set invalid state search at run time
    String statusStr = getSelectedObjectStatus();
    // Only the exact value INVALID swaps in the invalid-object SQL. VALID, % and null keep the
    // descriptor's query and act only through the status bind.
    if (statusStr != null && statusStr.equals("INVALID"))
      setInvalidObjectSearchSQL(desc);

    // set bindings (depends on value from getRealObjectType() )
    String[] inBindings = null;
    // When the descriptor lists binding codes, each position is filled by its code: 0 object name,
    // 1 schema, 2 status key, 3 PDB name (CDB requests only), 4 the auto-index key. Any other
    // code, or 3 outside a CDB, leaves that position null. For example, codes {1, 0, 2} bind
    // schema, object name and status in that order.
    int[] inBindingMetaData = desc.getMCWInfo().getSQLBindingMetadata();
    // Descriptor codes, when present, replace the fixed ordering used in the else branch.
    if (inBindingMetaData != null) {
      inBindings = new String[inBindingMetaData.length];
      for (int i=0; i< inBindingMetaData.length; i++) {
        if (inBindingMetaData[i] == 0) {
          inBindings[i] = SearchKeyUtils.convertSearchKey(objectName, objectType);
        }
        else if (inBindingMetaData[i] == 1)
        {
          inBindings[i] = SearchKeyUtils.convertSearchKeyForSchema(schemaName, objectType);
        }
        else if (inBindingMetaData[i] == 3 && DBController.isCDB(getRequest())){
          inBindings[i] = SearchKeyUtils.convertSearchKey(pdbName);
        }
        else if (inBindingMetaData[i] == 2)
        {
          inBindings[i] = getStatusSearchKey();
        }
        else if(inBindingMetaData[i] == 4)
        {
          inBindings[i] = SearchKeyUtils.convertSearchKeyForAutoIndex();
        }
      }
    }
    else {
      // Without codes the order is fixed: schema, object name, then the status key for the eight
      // status-bearing types, then the PDB name for CDB requests, giving two to four values. For
      // example, the CDB VIEW query from setInvalidObjectSearchSQL filters owner, name, status and
      // container name in exactly this order.
      if (getObjectHasStatus()) {
        if (DBController.isCDB(getRequest())){
          inBindings = new String[4];
          inBindings[0] = SearchKeyUtils.convertSearchKeyForSchema(schemaName, objectType);
          inBindings[1] = SearchKeyUtils.convertSearchKey(objectName, objectType);
          inBindings[2] = getStatusSearchKey();
          inBindings[3] = SearchKeyUtils.convertSearchKey(pdbName);
        }
        else {
          inBindings = new String[3];
          inBindings[0] = SearchKeyUtils.convertSearchKeyForSchema(schemaName, objectType);
          inBindings[1] = SearchKeyUtils.convertSearchKey(objectName, objectType);
          inBindings[2] = getStatusSearchKey();
        }
      }
      else {
        if (DBController.isCDB(getRequest())){
          inBindings = new String[3];
          inBindings[0] = SearchKeyUtils.convertSearchKeyForSchema(schemaName, objectType);
          inBindings[1] = SearchKeyUtils.convertSearchKey(objectName, objectType);
          inBindings[2] = SearchKeyUtils.convertSearchKey(pdbName);
        }
        else {
          inBindings = new String[2];
          inBindings[0] = SearchKeyUtils.convertSearchKeyForSchema(schemaName, objectType);
          inBindings[1] = SearchKeyUtils.convertSearchKey(objectName, objectType);
        }
      }
    }
      setBindings(inBindings);

    // search
    super.populate(MAX_ROW_COUNT, PREFETCH_SIZE);

    // Tablespace results in a CDB are sorted twice, first by column 5 descending and then by
    // column 0 ascending. Column 0 sets the final primary order, and column 5 survives only as the
    // tie order, if the inherited sort keeps equal rows in place.
    if ("TABLESPACE".equalsIgnoreCase(objectType) && DBController.isCDB(getRequest())) {
      sort(5, false);
      sort(0, true);
    }
    
    // update selected objects.
    saveMultipleSelection();

    // adjust date column to current local and format
    formatDateColumns();

    // correct first visible index
    resetUIDataSourceIndex();
  }    


  /*
   * Save multiple selection information when performing a new search
   */
 protected void saveMultipleSelection()
 {
   // Rebuilds m_selObjectsList from the new rows while keeping earlier picks. Keys of selected
   // items are collected as schema.name, or as the name alone when there is no schema value. In
   // multiple-selection mode a new row whose key is among them starts selected, so with HR.EMP
   // selected and a result of HR.EMP and HR.DEPT, only EMP is marked. Single-selection mode drops
   // all earlier picks.
   DBObjectDescriptor desc = getDescriptorfromDescriptors();
   int onameColIndex = desc.getNameColumnIndex();
   int schemaColIndex = desc.getSchemaColumnIndex();
   Vector selKeyList = new Vector();

   // save previously selected entities keys into selKeyList.
   // entity key = <schema_name>.<object_name>
   for( int n=0; n<m_selObjectsList.size(); n++)
   {
       DBObjectMultiSelItem item = (DBObjectMultiSelItem) m_selObjectsList.elementAt(n);
       if( item.m_isSelected)
       {
         // Called only to create the UI data source if it does not exist yet; the return value is
         // not used.
         getObjectsTwoDUIDataSource();
         String oname="";
         String sname = "";
         // An index of -1 means the descriptor has no such column, so that part of the key stays
         // empty.
         if( onameColIndex != -1)
              oname = item.getOneRowValues()[ onameColIndex];
         if( schemaColIndex != -1)
              sname = item.getOneRowValues()[ schemaColIndex];
         String fname;
          
         if( sname.equals("") )
            fname = oname;
         else
            fname = sname +"." + oname; 
         // Keys are compared as whole strings, so HR.EMP does not match an EMP row that has no
         // schema value.
         selKeyList.add( fname);
       }
   }

   // reset the m_selObjectsList
   m_selObjectsList.removeAllElements();

   // now check if any selected entities from selKeyList are in the current
   // search result.

   for(int index=0; index<getRowCount(); index++)
   {
         //Get one row from result table...
         String[] oneRow = (( String[]) rows.get(index)); 
         // Each result row gets exactly one item, which keeps m_selObjectsList index-aligned with
         // rows; getMultiSelection and sort depend on that alignment.
         DBObjectMultiSelItem obj = new DBObjectMultiSelItem(oneRow);

         // in the multiselection mode, check if any of the previously selected
         // entities exist in the new select result
         if( isMultipleSelection() )
         {
           String oname="";
           String sname = "";
           if( onameColIndex != -1)
              oname = oneRow[ onameColIndex];
           if( schemaColIndex != -1)
              sname = oneRow[ schemaColIndex];
           String key;
           if( sname.equals("") )
            key = oname;
           else
            key = sname +"." + oname;

           // restore prev slection status ...
           if( selKeyList.contains( key))
               obj.m_isSelected = true;
         }
         
         //Add this selected row to the list
         m_selObjectsList.add( obj);
   }
  }


  /*
   * Return the list of selected rows in the multiple selection mode
   */
   public Vector getObjectsSelectionList()
   {
     // Returns the live vector, not a copy. The m_isSelected flags of its items are what
     // getMultiSelection and getNumPreviouslySelectedRows report.
     return m_selObjectsList;
   }

    
  /**
   * format date columns to current locale
   */
  private void formatDateColumns() {
    // For each column of type 2, every non-null cell is rewritten in place from its SQL text form
    // to the locale's medium date and long time. A cell that does not parse, such as one already
    // reformatted, keeps its text.
    for(int columnIndex = 0;
        columnIndex < getColumnNames().length;
        columnIndex++) {

      // if column has date then translate to NLS format.  assumes correct
      // format when the date was initially stored to 2-d grid.
      if (getColumnType(columnIndex) == 2 && rows != null) {

        for (int rowIndex=0; rowIndex<rows.size(); rowIndex++) {
          // get row and date object
          String[] row = (String[]) rows.get(rowIndex);
          String rowDate = row[columnIndex];
          if (columnIndex > -1 && columnIndex < row.length &&
              rowDate != null) {
            // The SQL-format parser and the display formatter both use the JVM default time zone,
            // so the round trip keeps the stored wall-clock time and changes only its
            // presentation.
            Calendar cal = new GregorianCalendar( TimeZone.getDefault(), getLocale());
            try {
              // rowDate = "2005-05-15 10:39:29" (SimpleDateFormat)
              Date aDate = getSqlDateFormat().parse(rowDate);
              cal.setTime(aDate);
              // store new NLS formatted date to the row
              rowDate = getNLSDateFormat().format(cal.getTime());
              // invalid format exception is swalled
            } catch (Exception e) {
              rowDate = row[columnIndex];
            }
            row[columnIndex] = rowDate;
          }
        }
      }
    }
  }

  /**
   * return NLS date time format
   * @return DateFormat
   */
  private DateFormat getNLSDateFormat() {
    // A new formatter is created on each call, combining a medium date style with a long time
    // style for the session locale.
    return DateFormat.getDateTimeInstance(DateFormat.MEDIUM
                                        , DateFormat.LONG
                                        , getLocale());
  }

  /**
   * return simple date format object m_sqlDateFormat
   * @return SimpleDateFormat
   */
  private SimpleDateFormat getSqlDateFormat() {
    // Created once and reused. Locale.US keeps parsing of the fixed yyyy-MM-dd HH:mm:ss text
    // independent of the session locale, and the pattern matches the TO_CHAR format used in the
    // queries.
    if (m_sqlDateFormat == null) {
      m_sqlDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"
                                           , java.util.Locale.US);
    }
    return m_sqlDateFormat;
  }

  /**
   * replace the index search sql by the variant filtering on table or on index
   */
  private void setSearchIndexesSQL(DBObjectDescriptor desc, int indexSearchByOpt)
  {
    // Only IndexDescriptor instances are touched. Their SQL is recognised by exact text comparison
    // with the known index queries and replaced by the variant that filters either on table owner
    // and table name (SEARCH_BY_TABLE_NAME) or on index owner and index name (any other value).
    // Matching is character for character, so any edit to a descriptor's index SQL must be
    // mirrored in these literals.
    if (desc == null)
      return;

    String sql, final_sql;

    if (desc instanceof IndexDescriptor) {
      ResourceBundle.getBundle(DBObjectMsg.class.getName()
                                  ,getLocale());

      // The rewrite is done on the descriptor's own MCW info, before populate calls setDescriptor
      // to copy the chosen text into the base data source.
      DBObjectsMCWInfo mcw = desc.getMCWInfo();
      sql = mcw.getSQL();
      final_sql = "";

      // Query on the dictionary tables: the table-name variant moves the two LIKE filters from
      // u.name and o.name to iu.name and io.name, the owner and name of the indexed object.
      if (sql.equals("SELECT iu.name table_owner, io.name tablename, decode(ac.name, null, c.name, ac.name) column_name, u.name owner, o.name index_name, DECODE(io.type#, 0, 'NEXT OBJECT', 1, 'INDEX', 2, 'TABLE', 3, 'CLUSTER', 4, 'VIEW', 5, 'SYNONYM', 6, 'SEQUENCE', 'UNDEFINED') table_type, DECODE(BITAND(i.property, 2), 2, '', ts.name) tablespace_name, DECODE(BITAND(i.property, 2), 2, 'YES', 'NO') partitioned, to_char(i.analyzetime,'YYYY-MM-DD HH24:MI:SS') last_analyzed FROM sys.ts$ ts, sys.user$ iu, sys.obj$ io, sys.user$ u, sys.ind$ i, sys.obj$ o, sys.attrcol$ ac, sys.col$ c, sys.icol$ ic WHERE u.name LIKE ? AND o.name LIKE ? AND io.owner# = iu.user# AND i.type# <> 4 AND o.obj# = i.obj#  AND ic.bo# = c.obj#  AND ic.bo# = io.obj#  AND ic.obj# = o.obj#  AND u.user# = o.owner#  AND c.obj# = ac.obj#(+)  AND c.intcol# = ac.intcol#(+) AND i.ts# = ts.ts# (+)  AND bitand(i.flags, 4096) = 0  AND decode(bitand(i.property, 1024),0,ic.intcol#,ic.spare2) = c.intcol#  ORDER BY 4,5,ic.pos#")) {
        if (indexSearchByOpt == SEARCH_BY_TABLE_NAME)
          final_sql = "SELECT iu.name table_owner, io.name tablename, decode(ac.name, null, c.name, ac.name) column_name, u.name owner, o.name index_name, DECODE(io.type#, 0, 'NEXT OBJECT', 1, 'INDEX', 2, 'TABLE', 3, 'CLUSTER', 4, 'VIEW', 5, 'SYNONYM', 6, 'SEQUENCE', 'UNDEFINED') table_type, DECODE(BITAND(i.property, 2), 2, '', ts.name) tablespace_name, DECODE(BITAND(i.property, 2), 2, 'YES', 'NO') partitioned, to_char(i.analyzetime,'YYYY-MM-DD HH24:MI:SS') last_analyzed FROM sys.ts$ ts, sys.user$ iu, sys.obj$ io, sys.user$ u, sys.ind$ i, sys.obj$ o, sys.attrcol$ ac, sys.col$ c, sys.icol$ ic WHERE iu.name LIKE ? AND io.name LIKE ? AND io.owner# = iu.user# AND i.type# <> 4 AND o.obj# = i.obj#  AND ic.bo# = c.obj#  AND ic.bo# = io.obj#  AND ic.obj# = o.obj#  AND u.user# = o.owner#  AND c.obj# = ac.obj#(+)  AND c.intcol# = ac.intcol#(+) AND i.ts# = ts.ts# (+)  AND bitand(i.flags, 4096) = 0  AND decode(bitand(i.property, 1024),0,ic.intcol#,ic.spare2) = c.intcol#  ORDER BY 4,5,ic.pos#";
        else 
          final_sql = "SELECT iu.name table_owner, io.name tablename, decode(ac.name, null, c.name, ac.name) column_name, u.name owner, o.name index_name, DECODE(io.type#, 0, 'NEXT OBJECT', 1, 'INDEX', 2, 'TABLE', 3, 'CLUSTER', 4, 'VIEW', 5, 'SYNONYM', 6, 'SEQUENCE', 'UNDEFINED') table_type, DECODE(BITAND(i.property, 2), 2, '', ts.name) tablespace_name, DECODE(BITAND(i.property, 2), 2, 'YES', 'NO') partitioned, to_char(i.analyzetime,'YYYY-MM-DD HH24:MI:SS') last_analyzed FROM sys.ts$ ts, sys.user$ iu, sys.obj$ io, sys.user$ u, sys.ind$ i, sys.obj$ o, sys.attrcol$ ac, sys.col$ c, sys.icol$ ic WHERE u.name LIKE ? AND o.name LIKE ? AND io.owner# = iu.user# AND i.type# <> 4 AND o.obj# = i.obj#  AND ic.bo# = c.obj#  AND ic.bo# = io.obj#  AND ic.obj# = o.obj#  AND u.user# = o.owner#  AND c.obj# = ac.obj#(+)  AND c.intcol# = ac.intcol#(+) AND i.ts# = ts.ts# (+)  AND bitand(i.flags, 4096) = 0  AND decode(bitand(i.property, 1024),0,ic.intcol#,ic.spare2) = c.intcol#  ORDER BY 4,5,ic.pos#";
      } else if (sql.equals("SELECT iu.name table_owner, io.name tablename, decode(ac.name, null, c.name, ac.name) column_name, u.name owner, o.name index_name, DECODE(io.type#, 0, 'NEXT OBJECT', 1, 'INDEX', 2, 'TABLE', 3, 'CLUSTER', 4, 'VIEW', 5, 'SYNONYM', 6, 'SEQUENCE', 'UNDEFINED') table_type, DECODE(BITAND(i.property, 2), 2, '', ts.name) tablespace_name, DECODE(BITAND(i.property, 2), 2, 'YES', 'NO') partitioned, to_char(i.analyzetime,'YYYY-MM-DD HH24:MI:SS') last_analyzed FROM sys.ts$ ts, sys.user$ iu, sys.obj$ io, sys.user$ u, sys.ind$ i, sys.obj$ o, sys.attrcol$ ac, sys.col$ c, sys.icol$ ic WHERE u.name LIKE ? AND o.name LIKE ? AND io.owner# = iu.user# AND i.type# <> 4 AND o.obj# = i.obj#  AND ic.bo# = c.obj#  AND ic.bo# = io.obj#  AND ic.obj# = o.obj#  AND u.user# = o.owner#  AND c.obj# = ac.obj#(+)  AND c.intcol# = ac.intcol#(+) AND i.ts# = ts.ts# (+)  AND bitand(o.flags, 128) != 128   AND bitand(i.flags, 4096) = 0  AND decode(bitand(i.property, 1024),0,ic.intcol#,ic.spare2) = c.intcol#  ORDER BY 4,5,ic.pos#")) {
        // Same pair of variants for the text that also carries the o.flags bit condition.
        if (indexSearchByOpt == SEARCH_BY_TABLE_NAME) 
          final_sql = "SELECT iu.name table_owner, io.name tablename, decode(ac.name, null, c.name, ac.name) column_name, u.name owner, o.name index_name, DECODE(io.type#, 0, 'NEXT OBJECT', 1, 'INDEX', 2, 'TABLE', 3, 'CLUSTER', 4, 'VIEW', 5, 'SYNONYM', 6, 'SEQUENCE', 'UNDEFINED') table_type, DECODE(BITAND(i.property, 2), 2, '', ts.name) tablespace_name, DECODE(BITAND(i.property, 2), 2, 'YES', 'NO') partitioned, to_char(i.analyzetime,'YYYY-MM-DD HH24:MI:SS') last_analyzed FROM sys.ts$ ts, sys.user$ iu, sys.obj$ io, sys.user$ u, sys.ind$ i, sys.obj$ o, sys.attrcol$ ac, sys.col$ c, sys.icol$ ic WHERE iu.name LIKE ? AND io.name LIKE ? AND io.owner# = iu.user# AND i.type# <> 4 AND o.obj# = i.obj#  AND ic.bo# = c.obj#  AND ic.bo# = io.obj#  AND ic.obj# = o.obj#  AND u.user# = o.owner#  AND c.obj# = ac.obj#(+)  AND c.intcol# = ac.intcol#(+) AND i.ts# = ts.ts# (+)  AND bitand(o.flags, 128) != 128   AND bitand(i.flags, 4096) = 0  AND decode(bitand(i.property, 1024),0,ic.intcol#,ic.spare2) = c.intcol#  ORDER BY 4,5,ic.pos#";
        else
          final_sql = "SELECT iu.name table_owner, io.name tablename, decode(ac.name, null, c.name, ac.name) column_name, u.name owner, o.name index_name, DECODE(io.type#, 0, 'NEXT OBJECT', 1, 'INDEX', 2, 'TABLE', 3, 'CLUSTER', 4, 'VIEW', 5, 'SYNONYM', 6, 'SEQUENCE', 'UNDEFINED') table_type, DECODE(BITAND(i.property, 2), 2, '', ts.name) tablespace_name, DECODE(BITAND(i.property, 2), 2, 'YES', 'NO') partitioned, to_char(i.analyzetime,'YYYY-MM-DD HH24:MI:SS') last_analyzed FROM sys.ts$ ts, sys.user$ iu, sys.obj$ io, sys.user$ u, sys.ind$ i, sys.obj$ o, sys.attrcol$ ac, sys.col$ c, sys.icol$ ic WHERE u.name LIKE ? AND o.name LIKE ? AND io.owner# = iu.user# AND i.type# <> 4 AND o.obj# = i.obj#  AND ic.bo# = c.obj#  AND ic.bo# = io.obj#  AND ic.obj# = o.obj#  AND u.user# = o.owner#  AND c.obj# = ac.obj#(+)  AND c.intcol# = ac.intcol#(+) AND i.ts# = ts.ts# (+)  AND bitand(o.flags, 128) != 128   AND bitand(i.flags, 4096) = 0  AND decode(bitand(i.property, 1024),0,ic.intcol#,ic.spare2) = c.intcol#  ORDER BY 4,5,ic.pos#";
      } else if (sql.equals("SELECT iu.name table_owner, io.name tablename, decode(ac.name, null, c.name, ac.name) column_name, u.name owner, o.name index_name, DECODE(io.type#, 0, 'NEXT OBJECT', 1, 'INDEX', 2, 'TABLE', 3, 'CLUSTER', 4, 'VIEW', 5, 'SYNONYM', 6, 'SEQUENCE', 'UNDEFINED') table_type, DECODE(BITAND(i.property, 2), 2, '', ts.name) tablespace_name, DECODE(BITAND(i.property, 2), 2, 'YES', 'NO') partitioned, to_char(i.analyzetime,'YYYY-MM-DD HH24:MI:SS') last_analyzed FROM sys.ts$ ts, sys.\"_BASE_USER\" iu, sys.\"_CURRENT_EDITION_OBJ\" io, sys.\"_BASE_USER\" u, sys.ind$ i, sys.\"_CURRENT_EDITION_OBJ\" o, sys.attrcol$ ac, sys.col$ c, sys.icol$ ic WHERE u.name LIKE ? AND o.name LIKE ? AND io.owner# = iu.user# AND i.type# <> 4 AND o.obj# = i.obj#  AND ic.bo# = c.obj#  AND ic.bo# = io.obj#  AND ic.obj# = o.obj#  AND u.user# = o.owner#  AND c.obj# = ac.obj#(+)  AND c.intcol# = ac.intcol#(+) AND i.ts# = ts.ts# (+)  AND bitand(o.flags, 128) != 128   AND bitand(i.flags, 4096) = 0  AND decode(bitand(i.property, 1024),0,ic.intcol#,ic.spare2) = c.intcol#  AND iu.type# != 2 AND u.type# != 2 ORDER BY 4,5,ic.pos#")) {
        // Same pair of variants for the edition-view text built on _BASE_USER and
        // _CURRENT_EDITION_OBJ, which also excludes type# 2 on both user joins.
        if (indexSearchByOpt == SEARCH_BY_TABLE_NAME) 
          final_sql = "SELECT iu.name table_owner, io.name tablename, decode(ac.name, null, c.name, ac.name) column_name, u.name owner, o.name index_name, DECODE(io.type#, 0, 'NEXT OBJECT', 1, 'INDEX', 2, 'TABLE', 3, 'CLUSTER', 4, 'VIEW', 5, 'SYNONYM', 6, 'SEQUENCE', 'UNDEFINED') table_type, DECODE(BITAND(i.property, 2), 2, '', ts.name) tablespace_name, DECODE(BITAND(i.property, 2), 2, 'YES', 'NO') partitioned, to_char(i.analyzetime,'YYYY-MM-DD HH24:MI:SS') last_analyzed FROM sys.ts$ ts, sys.\"_BASE_USER\" iu, sys.\"_CURRENT_EDITION_OBJ\" io, sys.\"_BASE_USER\" u, sys.ind$ i, sys.\"_CURRENT_EDITION_OBJ\" o, sys.attrcol$ ac, sys.col$ c, sys.icol$ ic WHERE iu.name LIKE ? AND io.name LIKE ? AND io.owner# = iu.user# AND i.type# <> 4 AND o.obj# = i.obj#  AND ic.bo# = c.obj#  AND ic.bo# = io.obj#  AND ic.obj# = o.obj#  AND u.user# = o.owner#  AND c.obj# = ac.obj#(+)  AND c.intcol# = ac.intcol#(+) AND i.ts# = ts.ts# (+)  AND bitand(o.flags, 128) != 128   AND bitand(i.flags, 4096) = 0  AND decode(bitand(i.property, 1024),0,ic.intcol#,ic.spare2) = c.intcol#  AND iu.type# != 2 AND u.type# != 2 ORDER BY 4,5,ic.pos#";
        else
          final_sql = "SELECT iu.name table_owner, io.name tablename, decode(ac.name, null, c.name, ac.name) column_name, u.name owner, o.name index_name, DECODE(io.type#, 0, 'NEXT OBJECT', 1, 'INDEX', 2, 'TABLE', 3, 'CLUSTER', 4, 'VIEW', 5, 'SYNONYM', 6, 'SEQUENCE', 'UNDEFINED') table_type, DECODE(BITAND(i.property, 2), 2, '', ts.name) tablespace_name, DECODE(BITAND(i.property, 2), 2, 'YES', 'NO') partitioned, to_char(i.analyzetime,'YYYY-MM-DD HH24:MI:SS') last_analyzed FROM sys.ts$ ts, sys.\"_BASE_USER\" iu, sys.\"_CURRENT_EDITION_OBJ\" io, sys.\"_BASE_USER\" u, sys.ind$ i, sys.\"_CURRENT_EDITION_OBJ\" o, sys.attrcol$ ac, sys.col$ c, sys.icol$ ic WHERE u.name LIKE ? AND o.name LIKE ? AND io.owner# = iu.user# AND i.type# <> 4 AND o.obj# = i.obj#  AND ic.bo# = c.obj#  AND ic.bo# = io.obj#  AND ic.obj# = o.obj#  AND u.user# = o.owner#  AND c.obj# = ac.obj#(+)  AND c.intcol# = ac.intcol#(+) AND i.ts# = ts.ts# (+)  AND bitand(o.flags, 128) != 128   AND bitand(i.flags, 4096) = 0  AND decode(bitand(i.property, 1024),0,ic.intcol#,ic.spare2) = c.intcol#  AND iu.type# != 2 AND u.type# != 2 ORDER BY 4,5,ic.pos#";
      } else if ("PDB_NAME".equals(mcw.getColumnNames()[0])) { 
              // CDB index descriptors are recognised by PDB_NAME as their first column rather than
              // by their text. Both variants add pdb.name LIKE ? as the third filter, which lines
              // up with the PDB name that the fixed CDB bindings put last.
              if( indexSearchByOpt == SEARCH_BY_TABLE_NAME){
                final_sql = "SELECT /*+ PQ_DISTRIBUTE(a HASH, HASH) USE_HASH (a) PQ_DISTRIBUTE(b HASH, HASH) USE_HASH (b) */   pdb.name, a.table_owner, a.table_name, b.column_name, a.owner, a.index_name,  a.table_type,   DECODE(a.partitioned,'YES','',a.tablespace_name), a.partitioned,    to_char(a.last_analyzed,'YYYY-MM-DD HH24:MI:SS') last_analyzed   FROM v$containers pdb, sys.cdb_indexes a, sys.cdb_ind_columns b   WHERE a.table_owner like ? AND a.table_name like ? AND a.index_type <> 'IOT - TOP'   AND a.dropped='NO'   AND a.owner = b.index_owner AND a.table_owner = b.table_owner   AND a.index_name = b.index_name AND a.table_name = b.table_name   AND pdb.name like ? and pdb.CON_ID=a.CON_ID and pdb.CON_ID=b.CON_ID and a.CON_ID=b.CON_ID    ORDER BY 1,5,6,b.column_position";
              }
              else {
                final_sql = "SELECT /*+ PQ_DISTRIBUTE(a HASH, HASH) USE_HASH (a) PQ_DISTRIBUTE(b HASH, HASH) USE_HASH (b) */   pdb.name, a.table_owner, a.table_name, b.column_name, a.owner, a.index_name, a.table_type,   DECODE(a.partitioned,'YES','',a.tablespace_name), a.partitioned,    to_char(a.last_analyzed,'YYYY-MM-DD HH24:MI:SS') last_analyzed   FROM v$containers pdb, sys.cdb_indexes a, sys.cdb_ind_columns b   WHERE a.owner like ? AND a.index_name like ? AND a.index_type <> 'IOT - TOP'   AND a.dropped='NO'   AND a.owner = b.index_owner AND a.table_owner = b.table_owner   AND a.index_name = b.index_name AND a.table_name = b.table_name   AND pdb.name like ? and pdb.CON_ID=a.CON_ID and pdb.CON_ID=b.CON_ID  and a.CON_ID = b.CON_ID    ORDER BY 1,5,6,b.column_position";
              }
      } else if (sql.equals("SELECT iu.name table_owner, io.name tablename, decode(ac.name, null, c.name, ac.name) column_name, u.name owner, o.name index_name, DECODE(io.type#, 0, 'NEXT OBJECT', 1, 'INDEX', 2, 'TABLE', 3, 'CLUSTER', 4, 'VIEW', 5, 'SYNONYM', 6, 'SEQUENCE', 'UNDEFINED') table_type, DECODE(BITAND(i.property, 2), 2, '', ts.name) tablespace_name, DECODE(BITAND(i.property, 2), 2, 'YES', 'NO') partitioned, to_char(i.analyzetime,'YYYY-MM-DD HH24:MI:SS') last_analyzed FROM sys.ts$ ts, sys.\"_BASE_USER\" iu, sys.obj$ io, sys.\"_BASE_USER\" u, sys.ind$ i, sys.obj$ o, sys.attrcol$ ac, sys.col$ c, sys.icol$ ic WHERE u.name LIKE ? AND o.name LIKE ? AND io.owner# = iu.user# AND i.type# <> 4 AND o.obj# = i.obj#  AND ic.bo# = c.obj#  AND ic.bo# = io.obj#  AND ic.obj# = o.obj#  AND u.user# = o.owner#  AND c.obj# = ac.obj#(+)  AND c.intcol# = ac.intcol#(+) AND i.ts# = ts.ts# (+)  AND bitand(o.flags, 128) != 128   AND bitand(i.flags, 4096) = 0  AND decode(bitand(i.property, 1024),0,ic.intcol#,ic.spare2) = c.intcol#  ORDER BY 4,5,ic.pos#")) {
        // Same pair of variants for the text that uses _BASE_USER with obj$.
        if (indexSearchByOpt == SEARCH_BY_TABLE_NAME) 
          final_sql = "SELECT iu.name table_owner, io.name tablename, decode(ac.name, null, c.name, ac.name) column_name, u.name owner, o.name index_name, DECODE(io.type#, 0, 'NEXT OBJECT', 1, 'INDEX', 2, 'TABLE', 3, 'CLUSTER', 4, 'VIEW', 5, 'SYNONYM', 6, 'SEQUENCE', 'UNDEFINED') table_type, DECODE(BITAND(i.property, 2), 2, '', ts.name) tablespace_name, DECODE(BITAND(i.property, 2), 2, 'YES', 'NO') partitioned, to_char(i.analyzetime,'YYYY-MM-DD HH24:MI:SS') last_analyzed FROM sys.ts$ ts, sys.\"_BASE_USER\" iu, sys.obj$ io, sys.\"_BASE_USER\" u, sys.ind$ i, sys.obj$ o, sys.attrcol$ ac, sys.col$ c, sys.icol$ ic WHERE iu.name LIKE ? AND io.name LIKE ? AND io.owner# = iu.user# AND i.type# <> 4 AND o.obj# = i.obj#  AND ic.bo# = c.obj#  AND ic.bo# = io.obj#  AND ic.obj# = o.obj#  AND u.user# = o.owner#  AND c.obj# = ac.obj#(+)  AND c.intcol# = ac.intcol#(+) AND i.ts# = ts.ts# (+)  AND bitand(o.flags, 128) != 128   AND bitand(i.flags, 4096) = 0  AND decode(bitand(i.property, 1024),0,ic.intcol#,ic.spare2) = c.intcol#  ORDER BY 4,5,ic.pos#";
        else
          final_sql = "SELECT iu.name table_owner, io.name tablename, decode(ac.name, null, c.name, ac.name) column_name, u.name owner, o.name index_name, DECODE(io.type#, 0, 'NEXT OBJECT', 1, 'INDEX', 2, 'TABLE', 3, 'CLUSTER', 4, 'VIEW', 5, 'SYNONYM', 6, 'SEQUENCE', 'UNDEFINED') table_type, DECODE(BITAND(i.property, 2), 2, '', ts.name) tablespace_name, DECODE(BITAND(i.property, 2), 2, 'YES', 'NO') partitioned, to_char(i.analyzetime,'YYYY-MM-DD HH24:MI:SS') last_analyzed FROM sys.ts$ ts, sys.\"_BASE_USER\" iu, sys.obj$ io, sys.\"_BASE_USER\" u, sys.ind$ i, sys.obj$ o, sys.attrcol$ ac, sys.col$ c, sys.icol$ ic WHERE u.name LIKE ? AND o.name LIKE ? AND io.owner# = iu.user# AND i.type# <> 4 AND o.obj# = i.obj#  AND ic.bo# = c.obj#  AND ic.bo# = io.obj#  AND ic.obj# = o.obj#  AND u.user# = o.owner#  AND c.obj# = ac.obj#(+)  AND c.intcol# = ac.intcol#(+) AND i.ts# = ts.ts# (+)  AND bitand(o.flags, 128) != 128   AND bitand(i.flags, 4096) = 0  AND decode(bitand(i.property, 1024),0,ic.intcol#,ic.spare2) = c.intcol#  ORDER BY 4,5,ic.pos#";
      } else if (sql.equals("SELECT a.table_owner, a.table_name, b.column_name, a.owner, a.index_name,  a.table_type,   DECODE(a.partitioned,'YES','',a.tablespace_name), a.partitioned,    to_char(a.last_analyzed,'YYYY-MM-DD HH24:MI:SS') last_analyzed   FROM sys.dba_indexes a, sys.dba_ind_columns b   WHERE a.owner like ? AND a.index_name like ? AND a.index_type <> 'IOT - TOP'   AND a.dropped='NO'   AND a.owner = b.index_owner AND a.table_owner = b.table_owner   AND a.index_name = b.index_name AND a.table_name = b.table_name   ORDER BY 4,5,b.column_position")) {
        // dba_indexes text that excludes dropped indexes; both variants keep the dropped='NO'
        // filter.
        if (indexSearchByOpt == SEARCH_BY_TABLE_NAME) 
          final_sql = "SELECT a.table_owner, a.table_name, b.column_name, a.owner, a.index_name,  a.table_type,   DECODE(a.partitioned,'YES','',a.tablespace_name), a.partitioned,    to_char(a.last_analyzed,'YYYY-MM-DD HH24:MI:SS') last_analyzed   FROM sys.dba_indexes a, sys.dba_ind_columns b   WHERE a.table_owner like ? AND a.table_name like ? AND a.index_type <> 'IOT - TOP'   AND a.dropped='NO'   AND a.owner = b.index_owner AND a.table_owner = b.table_owner   AND a.index_name = b.index_name AND a.table_name = b.table_name   ORDER BY 4,5,b.column_position";
        else
          final_sql = "SELECT a.table_owner, a.table_name, b.column_name, a.owner, a.index_name,  a.table_type,   DECODE(a.partitioned,'YES','',a.tablespace_name), a.partitioned,    to_char(a.last_analyzed,'YYYY-MM-DD HH24:MI:SS') last_analyzed   FROM sys.dba_indexes a, sys.dba_ind_columns b   WHERE a.owner like ? AND a.index_name like ? AND a.index_type <> 'IOT - TOP'   AND a.dropped='NO'   AND a.owner = b.index_owner AND a.table_owner = b.table_owner   AND a.index_name = b.index_name AND a.table_name = b.table_name   ORDER BY 4,5,b.column_position";
      } else if (!sql.equals("SELECT a.table_owner, a.table_name, b.column_name, a.owner, a.index_name, a.table_type, a.visibility, a.auto,   DECODE(a.partitioned,'YES','',a.tablespace_name), a.partitioned,    to_char(a.last_analyzed,'YYYY-MM-DD HH24:MI:SS') last_analyzed   FROM sys.dba_indexes a, sys.dba_ind_columns b   WHERE a.owner like ? AND a.index_name like ? AND a.auto like ? AND a.index_type <> 'IOT - TOP'   AND a.owner = b.index_owner AND a.table_owner = b.table_owner   AND a.index_name = b.index_name AND a.table_name = b.table_name   ORDER BY 4,5,b.column_position")
              && !sql.equals("SELECT a.table_owner, a.table_name, b.column_name, a.owner, a.index_name, a.table_type, a.visibility, a.auto,   DECODE(a.partitioned,'YES','',a.tablespace_name), a.partitioned,    to_char(a.last_analyzed,'YYYY-MM-DD HH24:MI:SS') last_analyzed   FROM sys.dba_indexes a, sys.dba_ind_columns b  WHERE a.table_owner like ? AND a.table_name like ? AND a.auto like ? AND a.index_type <> 'IOT - TOP'   AND a.owner = b.index_owner AND a.table_owner = b.table_owner   AND a.index_name = b.index_name AND a.table_name = b.table_name   ORDER BY 4,5,b.column_position")) {
        // Any SQL except the two auto-index texts, including text that matched no case above, is
        // replaced by the plain dba_indexes pair without the dropped filter. The final branch
        // keeps the visibility and auto columns and a third filter, a.auto LIKE ?, which a binding
        // code of 4 can fill.
        if (indexSearchByOpt == SEARCH_BY_TABLE_NAME) 
          final_sql = "SELECT a.table_owner, a.table_name, b.column_name, a.owner, a.index_name, a.table_type,   DECODE(a.partitioned,'YES','',a.tablespace_name), a.partitioned,    to_char(a.last_analyzed,'YYYY-MM-DD HH24:MI:SS') last_analyzed   FROM sys.dba_indexes a, sys.dba_ind_columns b  WHERE a.table_owner like ? AND a.table_name like ? AND a.index_type <> 'IOT - TOP'   AND a.owner = b.index_owner AND a.table_owner = b.table_owner   AND a.index_name = b.index_name AND a.table_name = b.table_name   ORDER BY 4,5,b.column_position";
        else
          final_sql = "SELECT a.table_owner, a.table_name, b.column_name, a.owner, a.index_name, a.table_type,   DECODE(a.partitioned,'YES','',a.tablespace_name), a.partitioned,    to_char(a.last_analyzed,'YYYY-MM-DD HH24:MI:SS') last_analyzed   FROM sys.dba_indexes a, sys.dba_ind_columns b   WHERE a.owner like ? AND a.index_name like ? AND a.index_type <> 'IOT - TOP'   AND a.owner = b.index_owner AND a.table_owner = b.table_owner   AND a.index_name = b.index_name AND a.table_name = b.table_name   ORDER BY 4,5,b.column_position";
      }
      else {
        // variants with the visibility and auto columns
        if (indexSearchByOpt == SEARCH_BY_TABLE_NAME) 
          final_sql = "SELECT a.table_owner, a.table_name, b.column_name, a.owner, a.index_name, a.table_type, a.visibility, a.auto,   DECODE(a.partitioned,'YES','',a.tablespace_name), a.partitioned,    to_char(a.last_analyzed,'YYYY-MM-DD HH24:MI:SS') last_analyzed   FROM sys.dba_indexes a, sys.dba_ind_columns b  WHERE a.table_owner like ? AND a.table_name like ? AND a.auto like ? AND a.index_type <> 'IOT - TOP'   AND a.owner = b.index_owner AND a.table_owner = b.table_owner   AND a.index_name = b.index_name AND a.table_name = b.table_name   ORDER BY 4,5,b.column_position";
        else 
          final_sql = "SELECT a.table_owner, a.table_name, b.column_name, a.owner, a.index_name, a.table_type, a.visibility, a.auto,   DECODE(a.partitioned,'YES','',a.tablespace_name), a.partitioned,    to_char(a.last_analyzed,'YYYY-MM-DD HH24:MI:SS') last_analyzed   FROM sys.dba_indexes a, sys.dba_ind_columns b   WHERE a.owner like ? AND a.index_name like ? AND a.auto like ? AND a.index_type <> 'IOT - TOP'   AND a.owner = b.index_owner AND a.table_owner = b.table_owner   AND a.index_name = b.index_name AND a.table_name = b.table_name   ORDER BY 4,5,b.column_position";
      }
      // Every branch assigns final_sql, so the MCW SQL of an index descriptor is replaced each
      // time.
      mcw.setSQL(final_sql);
    }
  }

  /**
   * get column type for grading information
   */
  @Override
  public int getColumnType(int columnIndex)
  {
    // Reads types from the current descriptor's MCW info, so a descriptor must be set. An index
    // past the end of the types array yields 0.
    int colType = 0;
    DBObjectsMCWInfo mcw = getDescriptor().getMCWInfo();
    if( mcw != null ) {
      int[] colTypes = mcw.getColumnTypes();
      if(columnIndex < colTypes.length){
        colType = colTypes[columnIndex];
      }
    }
    return colType;
  }

  /**
   * get a comparator for a particular column
   * these comparators are already defined in the parent class
   *
   */
  @Override
  protected void setColumnComparators() {
    // Builds one comparator per column from the descriptor's MCW names, the raw keys that
    // setMCWValues translates only into a separate array, so tests against keys such as GROUP hold
    // in any locale. Type 1 columns sort numerically and type 2 columns by date. Type 103 sorts
    // numerically only for the named tablespace and datafile percentage columns, the REDOLOG GROUP
    // column sorts numerically whatever its type, and everything else sorts as strings.
    String[] colNames = getDescriptor().getMCWInfo().getColumnNames();
    columnComparator = new BaseComparator[colNames.length];

    for(int columnIndex = 0; columnIndex < colNames.length; columnIndex++)
    {
     if(getColumnType(columnIndex)== 1)
         columnComparator[columnIndex] = new NumericComparator( columnIndex);
      else if(getColumnType(columnIndex)== 2)
        columnComparator[columnIndex] = new DateComparator( columnIndex);
      else if (isTablespaceType() && getColumnType(columnIndex) == 103 && colNames[columnIndex].equals("ALLOCATED_SPACE_USED_PCT"))
        columnComparator[columnIndex] = new NumericComparator(columnIndex);
      else if (isTablespaceType() && getColumnType(columnIndex) == 103 && colNames[columnIndex].equals("AVAILABLE_SPACE_USED_PCT"))
        columnComparator[columnIndex] = new NumericComparator(columnIndex);
      else if (isDatafileType() && getColumnType(columnIndex) == 103 && colNames[columnIndex].equals("USED_PERCENT"))
        columnComparator[columnIndex] = new NumericComparator(columnIndex);
      else if (isRedoLogType() && colNames[columnIndex].equals("GROUP"))
        columnComparator[columnIndex] = new NumericComparator(columnIndex);
      else
        columnComparator[columnIndex] = new StringComparator( columnIndex);
      // set locale
      columnComparator[columnIndex].setLocale(getLocale());
    }

  }

  /**
   * is OLAP enabled for connected database
   */
  public static boolean isEnabledOLAP(EMConnection emConnection){
    // A null connection counts as enabled, so nothing is hidden or replaced when there is no
    // connection.
    return (emConnection!=null?emConnection.isOptionSupported((short) 21):true);
  }

  /**
   * is JAVA enabled for connected database
   */
  public static boolean isEnabledJAVA(EMConnection emConnection){
    // Unlike isEnabledOLAP, this calls the connection directly and so needs a non-null connection;
    // getObjectTypesInfo calls it on every call.
    return (emConnection.isOptionSupported((short) 19));
  }
  
  /**
   * was getDBVersion() returned value greater than or equal to sDBVersion?
   */
  public static boolean isDBVersionGTE(EMConnection emConnection, String sDBVersion)
  {
    // A null or empty required version is always satisfied. Otherwise the database version must be
    // obtainable and non-empty, and any result from VersionUtil.compareVersion other than -1
    // passes.
    if (sDBVersion == null || sDBVersion.length() < 1) {
      return true;
    }
    String s;
    return (
        ((s = getDBVersion(emConnection)) != null)
            && (s.length() > 0)
            && (-1 != VersionUtil.compareVersion(s, sDBVersion))
            );
  }

  /**
   * is the database version greater than or equal to "9.0"
   */
  public boolean getIsDBVersionGTE9i()
  {
    // These four checks return false when there is no connection and otherwise defer to the
    // connection's own version comparison.
    if ((emConnection != null) && ( emConnection.isVersionEqualOrHigher( "9.0" ))) 
      return true;

    return false;

  }

  /**
   * is the database version greater than or equal to "10.0"
   */
  public boolean getIsDBVersionGTE10g()
  {
    if ((emConnection != null) && ( emConnection.isVersionEqualOrHigher( "10.0" ))) 
      return true;

    return false;

  }
  
  /**
   * is the database version greater than or equal to "12.0"
   */
  public boolean getIsDBVersionGTE12()
  {
    if ((emConnection != null) && ( emConnection.isVersionEqualOrHigher( "12.0" ))) 
      return true;

    return false;

  }
  
  /**
   * is the database version greater than or equal to "12.2"
   */
  public boolean getIsDBVersionGTE122()
  {
    if ((emConnection != null) && ( emConnection.isVersionEqualOrHigher( "12.2" ))) 
      return true;

    return false;

  }
  
  /**
   * get db version, eg. "8.1.6" (or "" if not obtainable)
   */
  public static String getDBVersion(EMConnection emConnection) {
    // Any exception from the connection is swallowed, so callers see an empty string both for a
    // null connection and for a failed lookup.
    String result = "";
    try {
      result = emConnection!=null?emConnection.getDBVersion():"";
    }
    catch(Exception e)
    {
      // squash exception
    }
    return result;
  }

  /**
   * return list of support object type id/names
   */
  public ListDataObjectList getObjectTypesInfo()
  {
    // Rebuilt on every call, unlike the other option lists. A type is dropped when the connection
    // lacks the matching option: CUBE and MEASFLDR without OLAP, JAVACLASS and JAVASOURCE without
    // Java. With neither option, the 22-entry schema list shrinks to 18 entries.
    boolean bEnabledOLAP = isEnabledOLAP(emConnection);
    boolean bEnabledJAVA = isEnabledJAVA(emConnection);
      m_otypesInfo = new ListDataObjectList();

      // Labels and values are parallel arrays of the same length, both derived from objectTypesId,
      // which must not be null here.
      String[] texts = getObjectTypesText();
      String[] values = getObjectTypesId();

      for(int i=0; i<texts.length; i++)
      {
        // Skip CUBEs if OLAP is not enabled
        if (!bEnabledOLAP && (values[i]==null
            || values[i].equals("CUBE") || values[i].equals("MEASFLDR")))
          continue;
        
        // Skip JAVASOURCEs if JAVA is not enabled
        if (!bEnabledJAVA && (values[i]==null
            || values[i].equals("JAVACLASS") || values[i].equals("JAVASOURCE")))
          continue;

        DictionaryData data = new DictionaryData();
        data.put(VALUE_KEY, values[i]);
        data.put(TEXT_KEY, texts[i]);
        m_otypesInfo.addItem(data);
      }
    return m_otypesInfo;
  }

  
  public ListDataObjectList getIndexSearchByOptions()
  {
    ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName()
        ,getLocale());
    
    // Built once, although the bundle is still loaded on each call and used only on the first. The
    // stored values are Integer objects holding the SEARCH_BY constants, not strings.
    if (m_indexSearchByChoices == null)
    {
      m_indexSearchByChoices = new ListDataObjectList();
      
      DictionaryData data1 = new DictionaryData();
      data1.put(VALUE_KEY, new Integer(SEARCH_BY_INDEX_NAME));
      data1.put(TEXT_KEY, rb.getString("INDEX_NAME"));
      m_indexSearchByChoices.addItem(data1);

      DictionaryData data2 = new DictionaryData();
      data2.put(VALUE_KEY, new Integer(SEARCH_BY_TABLE_NAME));
      data2.put(TEXT_KEY, rb.getString("TABLE_NAME"));
      m_indexSearchByChoices.addItem(data2);
    }

    return m_indexSearchByChoices;
    
  }
  
  
  public int getIndexSearchBy()
  {
    return indexSearchBy;
  }
  
  public void setIndexSearchBy(int searchBy)
  {
    indexSearchBy = searchBy;
  }

  /**
   * return value from setObjectSet()
   */
  public int getObjectSet() {
    return m_objectSet;
  }

  /**
   * set the xsrf token
   * @param xsrfToken
   */
  public void setXsrfToken(String xsrfToken) {
    // Stores the caller's token as given; before any call the value is a single space.
    m_xsrfToken = xsrfToken;
  }

  /**
   * get xsrf token
   * @return xsrfToken
   */  
  public String getXsrfToken() {
    return m_xsrfToken;
  }

  public String[] getObjectTypesId()
  {
    return objectTypesId;
  }

  public String[] getObjectTypesText()
  {
    ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName()
        ,getLocale());

    // Each type id is looked up as a bundle key without a fallback, so a type missing from
    // DBObjectMsg raises MissingResourceException, unlike the column names in setMCWValues.
    int len = objectTypesId.length;
    String[] objectTypesText = new String[len];

    for (int i = 0; i < len; i++)
    {
      objectTypesText[i] = rb.getString(objectTypesId[i]);
    }

    return objectTypesText;
  }

  /**
   * get call needed when initialize is called.
   */
  public void setObjectType(String type) {
    // Changes only objectType. m_selectedObjectType keeps its old value, and isIndexType reads
    // that field, so use setSelectedObjectType or setRealObjectType when index handling must
    // follow the new type.
    objectType = type;
  }

  public String getObjectType()
  {
    return objectType;
  }

  /**
   * Returns the same value as getObjectType; many checks in the class go through this name.
   */
  public String getRealObjectType() {
    return objectType;
  }

  public void setRealObjectType(String type) {
    // objectType is written here and again inside setSelectedObjectType, which also records the
    // selected type.
    objectType = type;
    setSelectedObjectType(type);
  }

  /**
   * Can lag behind objectType after setObjectSet or setObjectType, since neither of them updates
   * this field.
   */
  public String getSelectedObjectType() {
    return m_selectedObjectType;
  }

  public void setSelectedObjectType(String type) {
    this.objectType = type;
    this.m_selectedObjectType = type;
  }

  /**
   * These type tests are exact and case-sensitive, unlike the equalsIgnoreCase checks used in
   * populate and isShowPDB.
   */
  public boolean isTablespaceType() {
    return ("TABLESPACE".equals(objectType));
  }

  public boolean isDatafileType() {
    return ("DATAFILE".equals(objectType));
  }

  public boolean isArchiveLogType() {
    return ("ARCHIVELOG".equals(objectType));
  }

  public boolean isRedoLogType() {
    return ("REDOLOG".equals(objectType));
  }
  
  public boolean isDatabaseLinkType() {
	    return ("DATABASE_LINK".equals(objectType));
	  }
  
  public boolean getShowDatabaseLink() {
		
	  // PDB cme targets never show database links. Otherwise both the view permission and the
	  // connect permission must pass for the target named by the request's target parameter, and
	  // the request must be set, since its parameter is read.
	  if (m_cmeType != null && "oracle_pdb".equals(m_cmeType))
		  return false;
	  
	    String targetName = getRequest().getParameter("target");
	    
		if(!EMAuthzService.checkEMTargetPermission("DB_DBLINK_VIEW",
				targetName, m_targetType)
				|| !EMAuthzService.checkEMTargetPermission("CONNECT_TARGET",
						targetName, m_targetType)) {
			return false;
		}
		return true;
	}

  public boolean isIndexType() {
    // True only when a schema type list is active and the selected type is exactly INDEX.
    if (!isSchemaObject())
      return false;

    return ("INDEX".equals(getSelectedObjectType()));
  }

  /**
   * @return the selected object status
   */
  public String getSelectedObjectStatus() {
    return m_selectedObjectStatus;
  }

  /**
   */
  public void setSelectedObjectStatus(String status) {
    this.m_selectedObjectStatus = status;
  }

  /**
   * @return  the status value bound to the search query; "1" replaces VALID/INVALID
   *          for non-cdb connections with additional dbapps privileges or the monitor role.
   */
  private String getStatusSearchKey() {
    // For example, with status INVALID, hasOEMMonitorRole true and a non-CDB request, "1" is
    // bound. The non-CDB invalid-object queries filter o.status NOT LIKE ? and decode status 1 as
    // valid, so only objects that are not valid remain. CDB requests keep INVALID, which is
    // matched by co.status LIKE ?. A null status makes equals throw; the catch absorbs it, and
    // null is returned.
    String statusStr = getSelectedObjectStatus();
    try {
      if ((emConnection != null) &&
          ( (emConnection.hasAdditionalDbappsPrivs() || 
             emConnection.hasOEMMonitorRole()) && 
            (!DBController.isCDB(getRequest())) && 
            (statusStr.equals("VALID") || statusStr.equals("INVALID")))) 
        statusStr = "1";
    } catch (Exception e) {};
    return statusStr;
  }

  /**
   * Get NLS Mapped name of the object type, or null if none (when object type is null or schema type is all.
   */
  public String getObjectTypeNLS() {
    // Looks the type key up without a fallback, so an unknown key throws MissingResourceException.
    // Null is returned when there is no type or the type is ALL_SCHEMA_TYPE.
    if (objectType != null && !getIsAllSchemaType()) {
      ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName()
          ,getLocale());
      return rb.getString(objectType);
    }
    return null;
  }

  /**
   * is object type set to all schema object types
   */
  public boolean getIsAllSchemaType()
  {
    // ALL_SCHEMA_TYPE appears in no type list here and comes from callers. It blocks creation and
    // switches the header and type label to their generic forms.
    return "ALL_SCHEMA_TYPE".equalsIgnoreCase(getRealObjectType());
  }

  /**
   * set permissions for this object type - select
   */
  public void setCanSelect(boolean canSelect){
    m_canSelect = canSelect;
  }

  /**
   * get permissions for this object type - select
   */
  public boolean getCanSelect(){
    return m_canSelect;
  }

  /**
   * get permissions for this object type - create
   */
  public boolean getCanCreate(){
    // ALL_SCHEMA_TYPE (in any case) and JAVACLASS are never creatable; every other type, and no
    // type at all, follows m_canCreate.
    if ("ALL_SCHEMA_TYPE".equalsIgnoreCase(getRealObjectType()))
      return false;
    
    String objType = getRealObjectType();
    if (objType == null)
      return m_canCreate;
    
    if (objType.equals("JAVACLASS"))
      return false;
    else
      return m_canCreate;
    }

  /**
   * set permissions for this object type - create
   */
  public void setCanCreate(boolean canCreate){
    m_canCreate = canCreate;
  }
    

  /** can load and drop java source/class objects
   */
  public boolean getCanLoadDrop() {
    // True only for the two Java types; no permission flag is consulted.
    String objType = getRealObjectType();
    if (objType == null)
      return false;
    
    if (objType.equals("JAVASOURCE") || objType.equals("JAVACLASS")) {
	  return true;
    } 
    else {
      return false;
    }
  } 


  /**
   * set permissions for this object type - Edit
   */
  public void setCanEdit(boolean edit){
    m_canEdit = edit;
  }

  /**
   * set permissions for this object type - View
   */
  public void setCanView(boolean view){
    m_canView = view;
  }

  /**
   * set permissions for this object type - Search
   */
  public void setCanSearch(boolean search){
    m_canSearch = search;
  }

  /**
   * set permissions for this object type - Delete
   */
  public void setCanDelete(boolean deleteFlag){
    m_canDelete = deleteFlag;
  }

  /**
   * set state of delete button.  If true, no objects
   * may be deleted.
   */
  public void setDisableDelete(boolean disableFlag){
    m_disableDelete = disableFlag;
  }

  /**
   * set whether if we should display schema name & object name params
   */
  public void setHasOptions(boolean optionFlag)
  {
    m_hasOptions = optionFlag;
  }

  /**
   * get permissions for this object type - Edit
   */
  public boolean getCanEdit(){
    return m_canEdit;
  }

  /**
   * get permissions for this object type - View
   */
  public boolean getCanView(){
    return m_canView;
  }

  /**
   * get permissions for this object type - Search
   */
  public boolean getCanSearch() {
    return m_canSearch;
  }

  /**
   * get permissions for this object type - Delete
   */
  public boolean getCanDelete(){
    return m_canDelete;
  }

  /**
   * return state of disable delete button
   */
  public boolean getDisableDelete(){
    // Delete is disabled either by the flag or when the target lacks the admin permission for the
    // current type, so getDisableAdminOption runs, and reads the request, on every call.
    return m_disableDelete || getDisableAdminOption();
  }

  /**
   * return the date of the oldest archived log not yet backed up, in NLS format
   */
  public String getOldestNonBackupArchLogDate()
  {
    // Returns the first_time of the oldest archived log that is neither deleted nor backed up, in
    // the locale's display form. A query failure gives an empty string. When no log qualifies, MIN
    // yields SQL NULL, getString returns null, parsing fails, and null is returned.
    String sDate    = "";
    String nlsDate  = "";

    PreparedStatement stmt = null;
    ResultSet result = null;

    StringBuffer sqlBuffer = new StringBuffer();
    sqlBuffer.append("SELECT to_char(min(first_time), ")
             .append("'").append("YYYY-MM-DD HH24:MI:SS").append("') ")
             .append("FROM v$archived_log ")
             .append("WHERE deleted='NO' and backup_count=0");

    // emConnection is used directly. A null connection raises an exception inside the try, which
    // is logged and leaves the empty default.
    try
    {
      // Use EMConnection to execute query
      stmt = emConnection.prepareStatement(sqlBuffer.toString());
      result = stmt.executeQuery();

      // The aggregate returns a single row, so the loop just keeps that row's value.
      while (result.next())
      {
        sDate = result.getString(1);
      }
    } 
    catch (Exception e)
    {
      cat.error("Unable to query oldest archived log date", e);
    }
    finally {
      // Closing in finally releases the statement and result set on both the success and the
      // failure path.
      JDBCUtil.close(stmt, result);
    }

    // convert to current locale
    Calendar cal = new GregorianCalendar( TimeZone.getDefault(), getLocale());
    // Parses the SQL text form and reformats it the same way formatDateColumns does; text that
    // does not parse is returned as fetched.
    try {
      // sDate = "2005-05-15 10:39:29" (SimpleDateFormat)
      Date aDate = getSqlDateFormat().parse(sDate);
      cal.setTime(aDate);
      nlsDate = getNLSDateFormat().format(cal.getTime());
    } catch (Exception e) {
      // invalid format exception is swalled
      nlsDate = sDate;
    }


    return nlsDate;
  }

  public String getTotalNonBackupArchLogFileSize()
  {
    String sSize    = "";

    PreparedStatement stmt = null;
    ResultSet result = null;

    StringBuffer sqlBuffer = new StringBuffer();
    // Sums the size in kilobytes over archived logs that are neither deleted nor backed up, so two
    // logs of 1000 blocks at 512 bytes give 500 + 500 = 1000. The raw database text is returned
    // without formatting: an empty string on failure, and null when no log qualifies, since SUM
    // then yields SQL NULL.
    sqlBuffer.append("SELECT sum(blocks*block_size/1024) ")
             .append("FROM v$archived_log ")
             .append("WHERE deleted='NO' and backup_count=0");

    try
    {
      // Use EMConnection to execute query
      stmt = emConnection.prepareStatement(sqlBuffer.toString());
      result = stmt.executeQuery();

      while (result.next())
      {
        sSize = result.getString(1);
      }
    }
    catch (Exception e)
    {
      cat.error("Unable to query archived log file size", e);
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }


    return sSize;
  }

  /**
   * return whether schema name & object name params are displayed
   */
  public boolean getHasOptions(){
    return m_hasOptions;
  }

  /**
   * can search be skipped?
   */
  public boolean getSkipSearch() {
    return m_skipSearch;
  }

  // return Search Results or Named Search Results
  public String getSearchHeader() {
    // With a type set, NAMED_SEARCH_RESULTS is formatted with the type's label as its only
    // argument, so TABLE fills the pattern with the TABLE label. No type, or ALL_SCHEMA_TYPE,
    // gives the plain header, and an unknown type key throws MissingResourceException.
    ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName()
        ,getLocale());

    String namedSearchResults = null;
    if ((objectType == null) || (getIsAllSchemaType()))
      namedSearchResults = rb.getString("SEARCH_RESULTS");
    else {
      MessageFormat msgFmt = new MessageFormat(rb
                                             .getString("NAMED_SEARCH_RESULTS")
                                             ,getLocale());
      Object[] args = {rb.getString(objectType)};
      namedSearchResults = msgFmt.format(args);
    }
    return namedSearchResults;
  }

  /**
   * @return object name (in nls case)
   */
  public String getObjectName() {
    // Returns the stored filter in display form, with objectType deciding whether its case is
    // kept.
    return prepSearchForDisplay(objectName, objectType);
  }

  /**
   * @return pdb name (in nls case)
   */
  public String getPdbName() {
    // PDBNAME and SCHEMA serve only as type tags here. Neither is in the case-keeping list, so
    // both filters are upper-cased unless quoted.
    return prepSearchForDisplay(pdbName, "PDBNAME");
  }

  /**
   * @return schema name (in nls case)
   */
  public String getSchemaName() {
    return prepSearchForDisplay(schemaName, "SCHEMA");
  }


  /**
   * return lov registered string
   */
  public String getSchemaDestination() {
    // With context path /em and a type other than RESOURCE_CDB_PLAN, this yields
    // javascript:launchLov('/em/console/database/databaseObjectsSearch?event=selectSchema',700,500).
    // Without a request the URL part is just ?event=selectSchema.
    return "javascript:launchLov('" + getDestination() + "?event=selectSchema',700,500)";
  }

  /**
   * change to nls case (upper)
   * @return object name (in nls case)
   */
  private String prepSearchForDisplay(String searchStr, String objType) {
    String displayStr = null;

   // Null or wildcard-only filters display as empty. Double-quoted filters, and filters for the
   // types whose names keep their case (Java sources and classes, datafiles, archived logs, XML
   // schemas), are shown as typed. Everything else is upper-cased with the session locale, so emp
   // becomes EMP.
   if ((searchStr == null) || (searchStr.equals("%")) || (searchStr.equals("*")))
      displayStr = "";
   else
     // return original search string if it is surrounded by double quotes
     // or the object type keeps its case
     if (SearchKeyUtils.isDoubleQuoted(searchStr) || "JAVASOURCE".equals(objType) ||
         "JAVACLASS".equals(objType) || "DATAFILE".equals(objType) || "ARCHIVELOG".equals(objType) ||
         "XMLSCHEMA".equals(objType))
       displayStr = searchStr;
     else {
       displayStr = searchStr.toUpperCase(getLocale());
     }

    return displayStr;
  }


  /**
   * set name of object
   */
  public void setObjectName(String name) {
    objectName = name;
  }

  /**
   * set name of pdb
   */
  public void setPdbName(String name) {
    pdbName = name;
  }
  

  /**
   * belong to schema object array ?
   */
  public boolean isSchemaObject() {
    // Reference comparison against the schema, analytic and data-mining arrays. XML, storage,
    // security and resource lists do not count as schema lists, so getObjectHasStatus, isIndexType
    // and setInvalidObjectSearchSQL treat them as non-schema.
    return (objectTypesId == schemaObjectTypes ||
            objectTypesId == schemaObjectTypesWithXML ||
            objectTypesId == schemaObjectTypesATPD ||
            objectTypesId == analyticObjectTypes ||
            objectTypesId == dmMFS_Types ||
            objectTypesId == dmPDS_Types ||
            objectTypesId == dmMAO_Types ||
            objectTypesId == dmTask_Types ||
            objectTypesId == dmModel_Types ||
            objectTypesId == dmResult_Types 
           );
  }

  /**
   * Set the query used to search for invalid objects of the selected schema object type.
   */
  private void setInvalidObjectSearchSQL(DBObjectDescriptor desc) {
    // Acts only for schema type lists and for connections with additional dbapps privileges or the
    // monitor role; otherwise the descriptor's SQL stays. For eight types the source is chosen in
    // order: a CDB request uses cdb_objects joined to v$containers, then option 25 selects the
    // edition views, then 12.0 and above uses _BASE_USER with obj$, and older versions use user$
    // with obj$. Other types, such as TABLE, keep the descriptor SQL.
    String otype = getRealObjectType();

    if (otype == null)
      return;

    if (!isSchemaObject())
      return;

    if (emConnection != null &&
         (emConnection.hasAdditionalDbappsPrivs() 
          || emConnection.hasOEMMonitorRole())) {

      // Non-CDB queries test status with NOT LIKE, which pairs with the 1 that getStatusSearchKey
      // binds. CDB queries use LIKE with the INVALID string, which getStatusSearchKey leaves
      // unchanged for CDB requests.
      if (otype.equals("VIEW")) {
        if (DBController.isCDB(getRequest())){
          setSql("SELECT pdb.name, co.owner, co.object_name, NLS_INITCAP(co.status)  FROM v$containers pdb, sys.cdb_objects co WHERE co.object_type = 'VIEW' AND  co.OWNER like ? AND co.OBJECT_NAME like ? AND co.status like ?  and pdb.name like ? and pdb.CON_ID=co.CON_ID   ORDER BY 1,2");
        }
        else if(emConnection.isOptionSupported((short) 25)) {
          setSql("SELECT u.name, o.name, DECODE(o.status, 0, 'N/A', 1, 'Valid', 'Invalid') FROM sys.\"_BASE_USER\" u, sys.\"_CURRENT_EDITION_OBJ\" o WHERE u.name LIKE ? AND o.name LIKE ? AND o.status NOT LIKE ? AND o.owner# = u.user# AND o.linkname is null AND o.type# = 4 AND u.type# != 2 ORDER BY 1");
        }          
        else if(getIsDBVersionGTE12()){
            setSql("SELECT u.name, o.name, DECODE(o.status, 0, 'N/A', 1, 'Valid', 'Invalid') FROM sys.\"_BASE_USER\" u, sys.obj$ o WHERE u.name LIKE ? AND o.name LIKE ? AND o.status NOT LIKE ? AND o.owner# = u.user# AND o.linkname is null AND o.type# = 4 ORDER BY 1");
          }
        else {
          setSql("SELECT u.name, o.name, DECODE(o.status, 0, 'N/A', 1, 'Valid', 'Invalid') FROM sys.user$ u, sys.obj$ o WHERE u.name LIKE ? AND o.name LIKE ? AND o.status NOT LIKE ? AND o.owner# = u.user# AND o.linkname is null AND o.type# = 4 ORDER BY 1");
        }
      }
      else if (otype.equals("PACKAGE")) {
        if (DBController.isCDB(getRequest())){
          setSql("SELECT pdb.name, co.owner, co.object_name, to_char(co.created,'YYYY-MM-DD HH24:MI:SS') created, to_char(co.last_ddl_time,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, co.status FROM v$containers pdb, sys.cdb_objects co WHERE co.object_type = 'PACKAGE' AND co.owner like ? AND  co.object_name like ? and co.status like ? and pdb.name like ? and pdb.CON_ID=co.CON_ID  ORDER BY 1,2,3,4");
        }
        else  if(emConnection.isOptionSupported((short) 25)) {
          setSql("SELECT u.name, o.name, to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, DECODE(o.status, 0, 'N/A', 1, 'VALID', 'INVALID') FROM sys.\"_BASE_USER\" u, sys.\"_CURRENT_EDITION_OBJ\" o WHERE u.name LIKE ? AND o.name LIKE ? AND o.owner# = u.user# AND o.linkname is null AND o.type# = 9 AND o.status NOT LIKE ? AND u.type# != 2 ORDER BY 1, 2, 3");
        }
        else if(getIsDBVersionGTE12()){
            setSql("SELECT u.name, o.name, to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, DECODE(o.status, 0, 'N/A', 1, 'VALID', 'INVALID') FROM sys.\"_BASE_USER\" u, sys.obj$ o WHERE u.name LIKE ? AND o.name LIKE ? AND o.owner# = u.user# AND o.linkname is null AND o.type# = 9 AND o.status NOT LIKE ? ORDER BY 1, 2, 3");
          }
        else {
          setSql("SELECT u.name, o.name, to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, DECODE(o.status, 0, 'N/A', 1, 'VALID', 'INVALID') FROM sys.user$ u, sys.obj$ o WHERE u.name LIKE ? AND o.name LIKE ? AND o.owner# = u.user# AND o.linkname is null AND o.type# = 9 AND o.status NOT LIKE ? ORDER BY 1, 2, 3");
        }
      }
      else if (otype.equals("PACKAGE_BODY")){
        if (DBController.isCDB(getRequest())){
          setSql("SELECT pdb.name, co.owner, co.object_name, to_char(co.created,'YYYY-MM-DD HH24:MI:SS') created, to_char(co.last_ddl_time,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, co.status FROM v$containers pdb, sys.cdb_objects co WHERE co.object_type = 'PACKAGE BODY' AND co.owner like ? AND  co.object_name like ? and co.status like ? and pdb.name like ? and pdb.CON_ID=co.CON_ID  ORDER BY 1,2,3,4");
        }
        else if(emConnection.isOptionSupported((short) 25)) {
          setSql("SELECT u.name, o.name, to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, DECODE(o.status, 0, 'N/A', 1, 'VALID', 'INVALID') FROM sys.\"_BASE_USER\" u, sys.\"_CURRENT_EDITION_OBJ\" o WHERE u.name LIKE ? AND o.name LIKE ? AND o.owner# = u.user# AND o.linkname is null AND o.type# = 11 AND o.status NOT LIKE ? AND u.type# != 2 ORDER BY 1, 2, 3");
        }
        else if(getIsDBVersionGTE12()){
            setSql("SELECT u.name, o.name, to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, DECODE(o.status, 0, 'N/A', 1, 'VALID', 'INVALID') FROM sys.\"_BASE_USER\" u, sys.obj$ o WHERE u.name LIKE ? AND o.name LIKE ? AND o.owner# = u.user# AND o.linkname is null AND o.type# = 11 AND o.status NOT LIKE ? ORDER BY 1, 2, 3");
          }
        else {
          setSql("SELECT u.name, o.name, to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, DECODE(o.status, 0, 'N/A', 1, 'VALID', 'INVALID') FROM sys.user$ u, sys.obj$ o WHERE u.name LIKE ? AND o.name LIKE ? AND o.owner# = u.user# AND o.linkname is null AND o.type# = 11 AND o.status NOT LIKE ? ORDER BY 1, 2, 3");
        }
      }
      else if (otype.equals("FUNCTION")){
        if (DBController.isCDB(getRequest())){
          setSql("SELECT pdb.name, co.owner, co.object_name, to_char(co.created,'YYYY-MM-DD HH24:MI:SS') created, to_char(co.last_ddl_time,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, co.status FROM v$containers pdb, sys.cdb_objects co WHERE co.object_type = 'FUNCTION' AND co.owner like ? AND  co.object_name like ? and co.status like ? and pdb.name like ? and pdb.CON_ID=co.CON_ID  ORDER BY 1,2,3,4");
        }
        else if(emConnection.isOptionSupported((short) 25)) {
          setSql("SELECT u.name, o.name, to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, DECODE(o.status, 0, 'N/A', 1, 'VALID', 'INVALID') FROM sys.\"_BASE_USER\" u, sys.\"_CURRENT_EDITION_OBJ\" o WHERE u.name LIKE ? AND o.name LIKE ? AND o.owner# = u.user# AND o.linkname is null AND o.type# = 8 AND o.status NOT LIKE ? AND u.type# != 2 ORDER BY 1, 2, 3");
        }
        else if(getIsDBVersionGTE12()){
            setSql("SELECT u.name, o.name, to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, DECODE(o.status, 0, 'N/A', 1, 'VALID', 'INVALID') FROM sys.\"_BASE_USER\" u, sys.obj$ o WHERE u.name LIKE ? AND o.name LIKE ? AND o.owner# = u.user# AND o.linkname is null AND o.type# = 8 AND o.status NOT LIKE ? ORDER BY 1, 2, 3");
          }
        else {
          setSql("SELECT u.name, o.name, to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, DECODE(o.status, 0, 'N/A', 1, 'VALID', 'INVALID') FROM sys.user$ u, sys.obj$ o WHERE u.name LIKE ? AND o.name LIKE ? AND o.owner# = u.user# AND o.linkname is null AND o.type# = 8 AND o.status NOT LIKE ? ORDER BY 1, 2, 3");
        }
      }
      else if (otype.equals("PROCEDURE")){
        if (DBController.isCDB(getRequest())){
          setSql("SELECT pdb.name, co.owner, co.object_name, to_char(co.created,'YYYY-MM-DD HH24:MI:SS') created, to_char(co.last_ddl_time,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, co.status FROM v$containers pdb, sys.cdb_objects co WHERE co.object_type = 'PROCEDURE' AND co.owner like ? AND  co.object_name like ? and co.status like ? and pdb.name like ? and pdb.CON_ID=co.CON_ID  ORDER BY 1,2,3,4");
        }
        else if(emConnection.isOptionSupported((short) 25)) {
          setSql("SELECT u.name, o.name, to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, DECODE(o.status, 0, 'N/A', 1, 'VALID', 'INVALID') FROM sys.\"_BASE_USER\" u, sys.\"_CURRENT_EDITION_OBJ\" o WHERE u.name LIKE ? AND o.name LIKE ? AND o.owner# = u.user# AND o.linkname is null AND o.type# = 7 AND o.status NOT LIKE ? AND u.type# != 2 ORDER BY 1, 2, 3");
        }
        else if(getIsDBVersionGTE12()){
            setSql("SELECT u.name, o.name, to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, DECODE(o.status, 0, 'N/A', 1, 'VALID', 'INVALID') FROM sys.\"_BASE_USER\" u, sys.obj$ o WHERE u.name LIKE ? AND o.name LIKE ? AND o.owner# = u.user# AND o.linkname is null AND o.type# = 7 AND o.status NOT LIKE ? ORDER BY 1, 2, 3");
          }
        else {
          setSql("SELECT u.name, o.name, to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, DECODE(o.status, 0, 'N/A', 1, 'VALID', 'INVALID') FROM sys.user$ u, sys.obj$ o WHERE u.name LIKE ? AND o.name LIKE ? AND o.owner# = u.user# AND o.linkname is null AND o.type# = 7 AND o.status NOT LIKE ? ORDER BY 1, 2, 3");
        }
      }
      else if (otype.equals("TRIGGER")) {
        // Trigger validity comes from the object table, joined by owner and trigger name, while
        // the enabled flag is decoded from dba_triggers' own status column as YES or NO.
        if (DBController.isCDB(getRequest())){
          setSql("SELECT pdb.name, t.owner, t.trigger_name, t.trigger_type, t.triggering_event, t.base_object_type, t.table_owner, t.table_name, o.status, decode(t.status, 'ENABLED', 'YES', 'NO') FROM v$containers pdb, sys.cdb_triggers t, sys.cdb_objects o WHERE t.owner = o.owner AND t.trigger_name=o.object_name AND o.object_type='TRIGGER' AND t.owner like ? AND t.trigger_name like ? AND o.status like ? and pdb.name like ? and pdb.CON_ID=t.CON_ID and pdb.CON_ID=o.CON_ID  ORDER BY 1,2,3,4");
        }
        else if (emConnection.isOptionSupported((short) 25)) {
          setSql("SELECT t.owner, t.trigger_name, t.trigger_type, t.triggering_event, t.base_object_type, t.table_owner, t.table_name, decode(o.status, 1, 'VALID', 'INVALID'), decode(t.status, 'ENABLED', 'YES', 'NO') FROM sys.dba_triggers t, sys.\"_CURRENT_EDITION_OBJ\" o, sys.\"_BASE_USER\" u WHERE t.owner LIKE ? AND t.owner = u.name AND o.name LIKE ? AND o.owner# = u.user# AND o.linkname is null AND o.name = t.trigger_name AND o.type# = 12 AND o.status NOT LIKE ? AND u.type# != 2 ORDER BY 1, 2, 3");
        }
        else if(getIsDBVersionGTE12()){
            setSql("SELECT t.owner, t.trigger_name, t.trigger_type, t.triggering_event, t.base_object_type, t.table_owner, t.table_name, decode(o.status, 1, 'VALID', 'INVALID'), decode(t.status, 'ENABLED', 'YES', 'NO') FROM sys.dba_triggers t, sys.obj$ o, sys.\"_BASE_USER\" u WHERE t.owner LIKE ? AND t.owner = u.name AND o.name LIKE ? AND o.owner# = u.user# AND o.linkname is null AND o.name = t.trigger_name AND o.type# = 12 AND o.status NOT LIKE ? ORDER BY 1, 2, 3");
          }
        else {
          setSql("SELECT t.owner, t.trigger_name, t.trigger_type, t.triggering_event, t.base_object_type, t.table_owner, t.table_name, decode(o.status, 1, 'VALID', 'INVALID'), decode(t.status, 'ENABLED', 'YES', 'NO') FROM sys.dba_triggers t, sys.obj$ o, sys.user$ u WHERE t.owner LIKE ? AND t.owner = u.name AND o.name LIKE ? AND o.owner# = u.user# AND o.linkname is null AND o.name = t.trigger_name AND o.type# = 12 AND o.status NOT LIKE ? ORDER BY 1, 2, 3");
        }
          
      }
      else if (otype.equals("JAVASOURCE")) {
        // Java objects match on either their short object name or the long name found through an
        // outer join to javasnm, and the long name is displayed when one exists.
        if (DBController.isCDB(getRequest())){
          setSql("SELECT pdb.name, s.owner, NVL(l.longname, s.object_name),  to_char(s.created,'YYYY-MM-DD HH24:MI:SS') created,  to_char(s.last_ddl_time,'YYYY-MM-DD HH24:MI:SS') last_ddl_time,  NLS_INITCAP(s.status)  FROM v$containers pdb, sys.cdb_objects s, javasnm l WHERE s.object_type = 'JAVA SOURCE' AND s.owner LIKE ?  AND s.status LIKE ?  AND (s.object_name LIKE ? or l.longname LIKE ?)  AND s.object_name = l.short(+)   AND pdb.name like ? and pdb.CON_ID=s.CON_ID   ORDER by 1,2,3");
        }
        else if (emConnection.isOptionSupported((short) 25)) {
          setSql("SELECT u.name, NVL(l.longname,o.name), to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, DECODE(o.status, 0, 'N/A', 1, 'Valid', 'Invalid') FROM sys.\"_BASE_USER\" u, sys.\"_CURRENT_EDITION_OBJ\" o, javasnm l WHERE u.name LIKE ? AND (o.name LIKE ? or l.longname LIKE ?) AND o.status NOT LIKE ? AND o.owner# = u.user# AND o.linkname is null AND o.type# = 28 AND o.name = l.short(+) AND u.type# != 2 ORDER BY 1,2");
        }
        else if(getIsDBVersionGTE12()){
            setSql("SELECT u.name, NVL(l.longname,o.name), to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, DECODE(o.status, 0, 'N/A', 1, 'Valid', 'Invalid') FROM sys.\"_BASE_USER\" u, sys.obj$ o, javasnm l WHERE u.name LIKE ? AND (o.name LIKE ? or l.longname LIKE ?) AND o.status NOT LIKE ? AND o.owner# = u.user# AND o.linkname is null AND o.type# = 28 AND o.name = l.short(+) ORDER BY 1,2");
          }
        else {
          setSql("SELECT u.name, NVL(l.longname,o.name), to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, DECODE(o.status, 0, 'N/A', 1, 'Valid', 'Invalid') FROM sys.user$ u,  sys.obj$ o, javasnm l WHERE u.name LIKE ? AND (o.name LIKE ? or l.longname LIKE ?) AND o.status NOT LIKE ? AND o.owner# = u.user# AND o.linkname is null AND o.type# = 28 AND o.name = l.short(+) ORDER BY 1,2");
        }
      }
      else if (otype.equals("JAVACLASS")) {
        if (DBController.isCDB(getRequest())){
          setSql("SELECT pdb.name, s.owner, NVL(l.longname, s.object_name),  to_char(s.created,'YYYY-MM-DD HH24:MI:SS') created,  to_char(s.last_ddl_time,'YYYY-MM-DD HH24:MI:SS') last_ddl_time,  NLS_INITCAP(s.status)  FROM v$containers pdb, sys.cdb_objects s , javasnm l WHERE s.object_type = 'JAVA CLASS' AND s.owner LIKE ?  AND (s.object_name LIKE ? or l.longname LIKE ?)  AND s.status LIKE ?  AND s.object_name = l.short(+)  AND pdb.name like ? and pdb.CON_ID=s.CON_ID   ORDER by 1,2,3");
        }
        else if (emConnection.isOptionSupported((short) 25)) {
          setSql("SELECT u.name, NVL(l.longname,o.name), to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, DECODE(o.status, 0, 'N/A', 1, 'Valid', 'Invalid') FROM sys.\"_BASE_USER\" u, sys.\"_CURRENT_EDITION_OBJ\" o, javasnm l WHERE u.name LIKE ? AND (o.name LIKE ? or l.longname LIKE ?) AND o.status NOT LIKE ? AND o.owner# = u.user# AND o.linkname is null AND o.type# = 29 AND o.name = l.short(+) AND u.type# != 2 ORDER BY 1,2");
        }
        else if(getIsDBVersionGTE12()){
            setSql("SELECT u.name, NVL(l.longname,o.name), to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, DECODE(o.status, 0, 'N/A', 1, 'Valid', 'Invalid') FROM sys.\"_BASE_USER\" u, sys.obj$ o, javasnm l WHERE u.name LIKE ? AND (o.name LIKE ? or l.longname LIKE ?) AND o.status NOT LIKE ? AND o.owner# = u.user# AND o.linkname is null AND o.type# = 29 AND o.name = l.short(+) ORDER BY 1,2");
          }
        else {
          setSql("SELECT u.name, NVL(l.longname,o.name), to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, DECODE(o.status, 0, 'N/A', 1, 'Valid', 'Invalid') FROM sys.user$ u,  sys.obj$ o, javasnm l WHERE u.name LIKE ? AND (o.name LIKE ? or l.longname LIKE ?) AND o.status NOT LIKE ? AND o.owner# = u.user# AND o.linkname is null AND o.type# = 29 AND o.name = l.short(+) ORDER BY 1,2");
        }
      }
    }
  }


  /**
   * Same eight types that setInvalidObjectSearchSQL rewrites. populate uses the answer to decide
   * whether the fixed bindings include the status key.
   */
  public boolean getObjectHasStatus() {
    String otype = getRealObjectType();
    if (otype == null)
      return false;
    
    return (isSchemaObject() &&
            (otype.equals("VIEW") || otype.equals("PACKAGE")
             || otype.equals("PACKAGE_BODY")
             || otype.equals("FUNCTION")
             || otype.equals("PROCEDURE")
             || otype.equals("TRIGGER")
             || otype.equals("JAVASOURCE")
             || otype.equals("JAVACLASS")
            ));
  }


  /**
   */
  public ListDataObjectList getObjectStatusOptions() {
    // Built once. The ALL choice binds %, which matches every status under LIKE, while VALID and
    // INVALID pass their own strings, which getStatusSearchKey may replace with 1.
    if(m_objectStatusInfo != null) {
      return m_objectStatusInfo;
    }

    m_objectStatusInfo = new ListDataObjectList();

    ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName()
        ,getLocale());

    String[] texts = new String[]{rb.getString("ALL"),
                                  rb.getString("VALID"),
                                  rb.getString("INVALID")
    };

    String[] values = new String[]{"%",
                                   "VALID",
                                   "INVALID"
    };

    for(int i=0; i<texts.length; i++)
    {
      DictionaryData data = new DictionaryData();
      data.put(VALUE_KEY, values[i]);
      data.put(TEXT_KEY, texts[i]);
      m_objectStatusInfo.addItem(data);
    }

    return m_objectStatusInfo;
  }

  public boolean isShowSchemaObject() {
    // XMLTABLE and XML_INDEX show the schema field even though isSchemaObject is false for XML
    // lists. Among schema lists, only MEASFLDR hides it.
    if(objectType != null && (objectType.equalsIgnoreCase("XMLTABLE") || 
        objectType.equalsIgnoreCase("XML_INDEX"))) {
      return true;
    }
    return ((this.isSchemaObject())
            && (objectType == null || !objectType.equalsIgnoreCase("MEASFLDR")));
  }

  // objects of the whole cdb (control files, rollback segments, logs) have no pdb
  public boolean isShowPDB() {
    // Control files, rollback segments, redo logs and archived logs never show a PDB column. Every
    // other type, and no type at all, shows it whenever the request is for a CDB.
    boolean cdbScope = false;
    if(objectType != null && objectType.length() > 0){
      cdbScope = objectType.equalsIgnoreCase("CONTROLFILE") || 
          objectType.equalsIgnoreCase("RB_SEGMENT") || 
          objectType.equalsIgnoreCase("REDOLOG") || 
          objectType.equalsIgnoreCase("ARCHIVELOG");
    }
    return (DBController.isCDB(getRequest()) && !cdbScope);
  }
  /**
   */
  public boolean isMultipleChoice() {
    // True when more than one type is offered, for example three for the security list. False for
    // one-type lists such as XMLTABLE, and for no list.
    if (objectTypesId == null) {
      return false;
    }
    return (objectTypesId.length > 1);
  }
  

  /**
   * return destination for the search page 
   * from which the LOV is launched from
   */
  public String getDestination() {
    // Appends /console to the context path, or uses /console alone when the path is null.
    // RESOURCE_CDB_PLAN goes to the instance-level CDB search page and every other type to the
    // general one. Without a request the destination is empty.
    String ctxPath = null;
    if (m_request != null) {
      ctxPath =  m_request.getContextPath();
      if(ctxPath != null)
         ctxPath =  ctxPath + "/console";
      else
         ctxPath = "/console";

      String otype = getRealObjectType();
      if ("RESOURCE_CDB_PLAN".equals(otype)) {
        return ctxPath+"/database/instance/databaseObjectsSearchCDB";
      }
      else
        return ctxPath+"/database/databaseObjectsSearch";
    } else
      return "";
  }


  /**
   * get connection scheme name string
   */
  public String getConnSchemaName() {
    // getSession(true) creates a session when none exists. The user name comes from DBLoginUtil
    // for this request; a null or empty name gives an empty string, and otherwise LOGGED_IN_AS is
    // formatted with the name.
    String userName = null;
    HttpSession session = null;
    if (m_request != null) {
      session = m_request.getSession(true);

      ResourceBundle rb = ResourceBundle.getBundle( DBObjectMsg.class.getName()
                                                  , getLocale());
      if (session != null) {
        userName = DBLoginUtil.getUsername(m_request);
      }

      if (!(userName==null || userName.equals(""))) {
        MessageFormat msgFmt = new MessageFormat(rb.getString("LOGGED_IN_AS")
                                               ,getLocale());
        Object[] args = {userName};
        return msgFmt.format(args);
      } else
        return "";
    } else
      return "";
  }


  /**
   * set name of schema
   */
  public void setSchemaName(String name) {
    schemaName = name;
  }


  /*
   * validate on submit
   */
  public Hashtable validate()
  {
      Hashtable errors = null;

      if (errors != null && !errors.isEmpty()) {
          errors.put("titleText", "Error");
          errors.put("mainText", "Please correct the following errors");
      }
  return errors;  
  }

  /**
   * Called at the end of populate so a new result is shown from its first row. Does nothing if the
   * UI data source was never created.
   */
  private void resetUIDataSourceIndex() {
    if(objectsTwoDUIDataSource != null) {
      objectsTwoDUIDataSource.setIndexOfFirstVisibleRow(0);
    }
  }

  public String getPluralDisplayName()
  {
    ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName()
        ,getLocale());
    // Assigns the descriptor field directly, bypassing setDescriptor. The base SQL and column
    // names therefore stay those of the last setDescriptor call, while getColumnType and the other
    // descriptor readers now see this new descriptor. The display name id must be a DBObjectMsg
    // key, or getString throws.
    descriptor = getDescriptorfromDescriptors();
    String id = descriptor.getMCWInfo().getDisplayName();
    return rb.getString(id);
  }

  
  public int getColumnAlignment(int columnIndex)
  {
    // TABLESPACE STATUS and alert columns return 203, type 103 columns return 201, and every other
    // column returns 200. A descriptor must be set, and columnIndex must lie within its column
    // names.
    DBObjectDescriptor desc = getDescriptor();

    if(  desc.getId().equals("TABLESPACE")&&
        (  desc.getMCWInfo().getColumnNames()[columnIndex].equals("STATUS") ||
            desc.getMCWInfo().getColumnNames()[columnIndex].equals("AVAILABLE_SPACE_USED_ALERTS")
        )
      )
    {
      //Alignment center
      return 203;
    }
    //Alignment right - Numbers
    if (getColumnType(columnIndex) == 103)
    {
      return 201;
    }
    else
      return 200;
  }

  public boolean isMultipleSelection()
  {
    // m_selectionMode must not be null, since equals is called on it.
    return m_selectionMode.equals(MULTIPLE_SELECTION); 
  }


  /*
   * Currently the tool does not support Multiple selctions in the following cases.
   * This information is used to apply constraining facilities on getShowMultiSelectOption()
   */
  public boolean isMultipleSelSupported()
  {
    // No type means unsupported. In a CDB only user, role, profile, the XML types and directory
    // objects allow multiple selection. Outside a CDB everything is allowed except archived logs,
    // resource groups, resource, CDB and RAC plans, and datafiles, so TABLE is allowed in a
    // non-CDB but not in a CDB.
    String otype = getRealObjectType();
    if (otype == null)
      return false;

    if (DBController.isCDB(getRequest()) && !(otype.equals("USER") || otype.equals("ROLE") || otype.equals("PROFILE") || 
        otype.equals("XMLSCHEMA") || otype.equals("XMLTABLE") || otype.equals("XMLVIEW") || otype.equals("XML_INDEX") || otype.equals("DIRECTORY_OBJECT"))) 
      return false;
 
    boolean supported = true;
    if (otype.equals("ARCHIVELOG"))
      {
        supported = false;
      }
      else if (otype.equals("RESOURCE_GROUP"))
      {
        supported = false;
      }
      else if (otype.equals("RESOURCE_CDB_PLAN"))
      {
        supported = false;
      }
      else if (otype.equals("RESOURCE_PLAN"))
      {
        supported = false;
      }
      else if( otype.equals( "RAC_RESOURCE_PLAN"))
      {
        supported = false;
      }
      else if( (otype.equals( "DATAFILE")) )
      {
        supported= false;
      }

    return supported;
  }

  /*
   * Determines if the Select All option should be shown.
   * Select All option will be shown on the UI if:
   *  i) multiple selection is enabled
   *  ii) Some objects get returned by the previous search
   *  iii) multiple selection supported in the current search
   */
  public boolean getShowMultiSelectOption()
  {
    // The conditions actually tested are support for the current type, a non-empty result and the
    // delete permission; the selection mode itself is not checked.
    return (isMultipleSelSupported() && (getRowCount() > 0) && getCanDelete()) ;
  }

  /*
   * This method is called by DBObjectsTable while rendering 2D-table.
   * For each visible row it returns a map whose "selected" entry tells
   * whether the entity was previously selected.
   */
 public List getMultiSelection()
 {
    ArrayList selected = new ArrayList();

    // Covers one page of at most 25 rows, starting at the first visible row. With 60 rows and a
    // page starting at 50, maps are built for rows 50 to 59. Rows past the end of m_selObjectsList
    // report false, and a start beyond the row count gives an empty list.
    int firstRow = ((objectsTwoDUIDataSource == null) ? 0 : objectsTwoDUIDataSource.getIndexOfFirstVisibleRow());
    int BLOCK_SIZE = 25;
    int numRows = getRowCount();  
    int size = Math.min(BLOCK_SIZE, (numRows  - firstRow));
    for( int i=0; i<size; i++)
    {
        HashMap hm = new HashMap();
     
        // draw previously selected entities in different colors
        if( (m_selObjectsList.size() > firstRow + i) )
        {
          DBObjectMultiSelItem item = (DBObjectMultiSelItem) m_selObjectsList.elementAt(firstRow+i);
          hm.put("selected", new Boolean(item.m_isSelected));
        }
        else
        {
            hm.put("selected", new Boolean(false));
        }
        selected.add(hm);
    }
    return selected;
 }

 /*
  * Returns the number of previously selected entities.
  * This is displayed as tip under the table grid to user.
  */
 public String getNumPreviouslySelectedRows()
 {
    int size = 0;
    // Counts selected items only in multiple-selection mode, so single mode reports 0. The count
    // is returned as a decimal string.
    if( isMultipleSelection())
    {
      for( int n=0; n<m_selObjectsList.size(); n++)
      {
        DBObjectMultiSelItem item = (DBObjectMultiSelItem) m_selObjectsList.elementAt(n);
        if( item.m_isSelected)
             size++;
      }
    }
    return size+"";
 }

/*
 * Tip that is displayed if multiple seletion is enabled previously selected rows
 * and no of rows selected from current search.
 */
 public String getTableRowSelectionTip()
 {
  ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName()
          ,getLocale());
  MessageFormat msgFmt = new MessageFormat(rb.getString("TABLE_ROW_SELECTION_TIP")
                                         ,getLocale());
  // The count arrives as a string, so the pattern's placeholder shows it without number
  // formatting.
  Object[] args = {getNumPreviouslySelectedRows()};
  return msgFmt.format(args);

 }

  @Override
  public void sort(int columnIndex, boolean ascending) {
    // In multiple mode, after the rows are sorted, the selection list is sorted with the same
    // column comparator, which keeps item positions aligned with row positions for
    // getMultiSelection. In that mode columnComparator must already exist and cover columnIndex.
    super.sort(columnIndex, ascending);
    if(isMultipleSelection())
       Collections.sort( m_selObjectsList,  columnComparator[columnIndex] );
  }

  
  /**
   * populate does not call this, so after a new search the caller must clear the caches, or the
   * previous result's totals are returned.
   */
  public void clearTablespaceSizeInfo() {
    m_tbspTotalSize = null;
    m_tbspTotalUsed = null;
    m_tbspTotalFree = null;

    m_tbspTotalSizeDB = -1;
    m_tbspTotalUsedDB = -1;
    m_tbspTotalFreeDB = -1;
  }
  
  public double getTbspTotalSizeDB() {
    // A negative value means not computed, so the string getter is called to fill it. For
    // non-tablespace types that getter returns early, and -1 is returned.
    if (m_tbspTotalSizeDB < 0)
      getTbspTotalSize();
    return m_tbspTotalSizeDB;
  }
  
  public double getTbspTotalUsedDB() {
    if (m_tbspTotalUsedDB < 0)
      getTbspTotalUsed();
    return m_tbspTotalUsedDB;
  }
  
  public double getTbspTotalFreeDB() {
    if (m_tbspTotalFreeDB < 0)
      getTbspTotalFree();
    return m_tbspTotalFreeDB;
  }
  
  public String getTbspTotalSize() {
    if (! isTablespaceType())
      return "";

    if (m_tbspTotalSize == null) {
      double size = 0;
      // Allocated size sits four columns after the name column, with used and free at +5 and +6.
      // Cells are summed with parseNumber, so 100.5 and 200 give 300.5. Null cells are skipped,
      // and the total is formatted once and cached.
      int allocSizeCol = getDescriptor().getNameColumnIndex() + 4;
      for (int i=0; i< getRowCount(); i++) {
        String strSize = (String)getDataAt(i, allocSizeCol);
        if (strSize != null) {
          size += parseNumber(strSize).doubleValue();
        }
      }
      // The numeric total is written only while it is still -1, so a *DB value survives until
      // clearTablespaceSizeInfo resets both caches.
      if (m_tbspTotalSizeDB < 0)
        m_tbspTotalSizeDB = size;
      m_tbspTotalSize = formatNumber(size, 3, 3);
    }
    return m_tbspTotalSize;
  }
  
  public String getTbspTotalUsed() {
    if (! isTablespaceType())
      return "";
    
    if (m_tbspTotalUsed == null) {
      double size = 0;
      int usedSizeCol = getDescriptor().getNameColumnIndex() + 5;
      for (int i=0; i< getRowCount(); i++) {
        String strSize = (String)getDataAt(i, usedSizeCol);
        if (strSize != null) {
          size += parseNumber(strSize).doubleValue();
        }
      }
      if (m_tbspTotalUsedDB < 0)
        m_tbspTotalUsedDB = size;
      m_tbspTotalUsed = formatNumber(size, 3, 3);
    }
    return m_tbspTotalUsed;
  }
  
  public String getTbspTotalFree() {
    if (! isTablespaceType())
      return "";

    if (m_tbspTotalFree == null) {
      double size = 0;
      // note:  free space column is padded
      int freeSpaceCol = getDescriptor().getNameColumnIndex() + 6; 
      for (int i=0; i< getRowCount(); i++) {
        String strSize = (String)getDataAt(i, freeSpaceCol);
        if (strSize != null) {
          // Free-space cells carry padding, so each cell is trimmed before parsing.
          size += parseNumber(strSize.trim()).doubleValue();
        }
      }
      if (m_tbspTotalFreeDB < 0)
        m_tbspTotalFreeDB = size;
      m_tbspTotalFree = formatNumber(size, 3, 3);
    }
    return m_tbspTotalFree;
  }
  
  public void setShowTbspReports(boolean showTbspReports) {
    this.m_showTbspReports = showTbspReports;
  }
  
  public boolean getShowTbspReports() {
    return m_showTbspReports;
  }
  
  public void setTbspDailySpaceUsageLink(String tbspDailySpaceUsageLink) {
    m_tbspDailySpaceUsageLink = tbspDailySpaceUsageLink;
  }
  
  public String getTbspDailySpaceUsageLink() {
    return m_tbspDailySpaceUsageLink;
  }
  
  public void setTbspMonthlySpaceUsageLink(String tbspMonthlySpaceUsageLink) {
    m_tbspMonthlySpaceUsageLink = tbspMonthlySpaceUsageLink;
  }
  
  public String getTbspMonthlySpaceUsageLink() {
    return m_tbspMonthlySpaceUsageLink;
  }
  
  public boolean getDisableAdminOption(){
	  // The checks use the request's target parameter with the stored target type, or, for PDB cme
	  // targets, the cmeTarget parameter with the cme type. Each listed type maps to one admin
	  // permission, with VIEW checked against DB_TABLE_ADMIN, and the answer is the negation of
	  // that check. Other types are never disabled here. A request must be set.
	  String targetName = getRequest().getParameter("target");
	  String targetType = m_targetType;
	  if ("oracle_pdb".equals(m_cmeType)){
		  targetName = getRequest().getParameter("cmeTarget");
		  targetType = m_cmeType;
	  }
		  
	  
	  if ("TABLE".equalsIgnoreCase(getRealObjectType())){
		  return !EMAuthzService.checkEMTargetPermission("DB_TABLE_ADMIN", targetName, targetType); 
	  }else if ("INDEX".equalsIgnoreCase(getRealObjectType())){
		  return !EMAuthzService.checkEMTargetPermission("DB_INDEX_ADMIN", targetName, targetType);
	  }else if ("VIEW".equalsIgnoreCase(getRealObjectType())){
		  return !EMAuthzService.checkEMTargetPermission("DB_TABLE_ADMIN", targetName, targetType);
	  }else if ("SYNONYM".equalsIgnoreCase(getRealObjectType())){
		  return !EMAuthzService.checkEMTargetPermission("DB_SYNONYM_ADMIN", targetName, targetType);
	  }else if ("SEQUENCE".equalsIgnoreCase(getRealObjectType())){
		  return !EMAuthzService.checkEMTargetPermission("DB_SEQUENCE_ADMIN", targetName, targetType);
	  }else if ("DATABASE_LINK".equalsIgnoreCase(getRealObjectType())){
		  return !EMAuthzService.checkEMTargetPermission("DB_DBLINK_ADMIN", targetName, targetType);
	  }else if ("DIRECTORY_OBJECT".equalsIgnoreCase(getRealObjectType())){
		  return !EMAuthzService.checkEMTargetPermission("DB_DIROBJ_ADMIN", targetName, targetType);
	  }
	  return false;
  }

}
