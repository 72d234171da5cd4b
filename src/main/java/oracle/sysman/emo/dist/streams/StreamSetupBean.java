/*
 * Holds the whole state of a multi-page Streams replication setup: source, destination and
 * downstream connection details, credentials, the replication mode with its include and exclude
 * selections, process names, and the rows shown on the summary pages. The constructor stores the
 * connection and builds the list of candidate target databases, and the page setters then fill the
 * fields. prepareTargetInfo turns target names into host, port and service entries in DBDescriptor
 * objects. prepareDataForSQLGeneration, or prepareDataForDwnstrSQLGeneration when configuring
 * downstream, fetches process names, global names and redo log sizes and sets
 * prepareForSQLGeneration. executeScriptsNow runs whichever preparation is still pending and
 * submits the job through the shared StreamSetupCommandHandler. Most lists and data sources are
 * built on first request and cached for later calls.
 */
package oracle.sysman.emo.dist.streams;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.streams.CaptureMsg;
import oracle.sysman.db.rsc.streams.StreamsMsg;
import oracle.sysman.db.rsc.streams.StrmSetupMsg;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.db.util.ScheduleBean;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;
import oracle.sysman.emo.util.NLSUtil;

/**
 * This class acts as a business object for the Streams Setup.
 */
public class StreamSetupBean extends DBObject
{
  /*
   * Static member variables
   */
  public static final String NAME =      "name";
  /**
   * Keys of every DictionaryData row built by getSrcSummary and getDestSummary: NAME holds the
   * localized label and VALUE holds the shown value.
   */
  public static final String VALUE =     "value";
  /**
   * Name that generateDirObjs gives the directory object it creates on both source and destination
   * from user-entered paths; once both are created, the two directory fields are replaced by this
   * name.
   */
  public static final String DEFAULT_DIR_OBJ = "ORA_EM_STRM_DPUMP_10205";
  /**
   * Every use in this class is a debug message guarded by isDebugEnabled, so with debug off,
   * swallowed exceptions leave no trace.
   */
  public static final Log4jLogger s_log = Log4jLogger.getInstance("emo.streams"); 

  /*
   * Private set of data
   */
  protected StreamSetupCommandHandler handler    = null;
  /**
   * When left null, getSrcVersion answers with the version reported by the current EMConnection on
   * every call without storing it here.
   */
  private String         srcVersion  = null;
  private String         destVersion = null;
  private boolean        isSameVersion   = false;
  /**
   * Cache for getDBLogMode: filled on its first successful lookup and then reused until
   * setDBLogMode replaces it.
   */
  private String         dbLogMode   = null;
  /**
   * Cache for getDBName; it stays null when the lookup fails, so the next call queries the
   * database again.
   */
  private String         dbName      = null;

  // security data
  private String         srcStrmUser = null;
  private boolean        isCreateSrcStrmUser = false;
  private boolean        isCreateDestStrmUser = false;
  private boolean        oldUserNewQueue   = false;
  /**
   * A null value here makes getSrcStrmPwd fall back to the password of the current EMConnection;
   * getSrcStrmSecretPwd reads this field directly and so shows an empty mask in that case.
   */
  private String         srcStrmPwd  = null;
  private String         srcSYSUser = null;
  private String         srcSYSPwd  = null;
  private String         destStrmUser = null;
  private String         destStrmPwd  = null;
  private String         destSYSPwd  = null;
  private String         destSYSUser = null;

  // interim variables
  private Vector         targetDatabases = null;
  /**
   * Name of the destination target picked from the target list; prepareTargetInfo looks up its
   * type and connect data from this name.
   */
  private String         destDB = null;
  private String         sourceDB = null;
  private String         host = null;
  private String         port = null;
  private String         sid = null;
  private String         destGlobalName = null;
  private String         captureName = null;
  private String         propagateName = null;
  private String         applyName = null;
  private String         sourceDirectoryObject = null;
  private String         destDirectoryObject = null;
  private String         connectString = null;
  /**
   * ProcsUIDataSource and its backing ProcsDataSource are created together by getDataSource on the
   * first call; the locale in effect at that moment is the one they keep.
   */
  private ProcsUIDataSource ds = null;
  private ProcsDataSource objSrc = null; 
  
  /**
   * Built by getPropDataSource on first use, with the locale current at that time.
   */
  private PropagateUIDataSource propDS = null;
  private PropagateDataSource propdsSRC = null; 
  
  /**
   * Built by getDirectoryDataSource on first use, with the locale current at that time.
   */
  private DOUIDataSource dds = null;
  private DODataSource dObjSrc = null; 

  /**
   * Schema list for the exclude page, filled from the source connection by
   * getExcludeSchemaDataSource on the first call only.
   */
  private SchemaList excludeSchemaList;

  // Rules
  private SchemaList     includeSchemaList      = null;
  /**
   * Tables excluded under a global rule; created empty on demand, and returned by
   * getExcludedSchemaTables when the mode is "global".
   */
  private TableList      excludeTableGlobalList;
  /**
   * Tables excluded under a schema rule; created empty on demand, and returned by
   * getExcludedSchemaTables when the mode is "schema".
   */
  private TableList      excludeTableSchemaList;
  /**
   * Tables chosen under a table rule; getSelectedObjectList returns its tables when the mode is
   * "table".
   */
  private TableList      includeTableList       = null;
  /**
   * Table list of values, filled once by getTableLOVList for the connection's user unless
   * setTableLOVList supplied one first.
   */
  private TableList      tableLOVList           = null;

  // Table Select
  private TableSelectUIDataSource tsds  = null;
  private TableSelectDataSource tsObjSrc  = null;

  // Schema datasources
  private IncludeSchemaUIDataSource isds = null;
  private IncludeSchemaDataSource incObjSrc = null;
  private ExTableSchemaUIDataSource exTableDS = null;
  private ExTableSchemaDataSource exTableObjSrc = null;

  // Table datasources
  private IncludeTableUIDataSource inTableDS = null;
  private IncludeTableDataSource inTableObjSrc = null;

  // Subset datasources
  private SubsetTableUIDataSource subTableDS = null;
  private SubsetTableDataSource subTableObjSrc = null;
  
  // Replication Type
  private String         replicationMode        = null;
  /**
   * DML, DDL and initial data copy default to enabled; the summary pages show the DML and DDL
   * settings as yes or no.
   */
  private boolean        dmlChanges             = true;
  private boolean        ddlChanges             = true;
  private boolean        copyData               = true;
  private boolean        bidirectional          = false;
  private boolean        unsupportedErrorShown  = false;
  // Host Credential Reference
  private String                 hostCredsGUID          = null;
  private EMCredentialReference  hostCredentialReference = null;
  /**
   * Rule flags assigned only in setReplicationMode, which leaves at most one of them true.
   */
  private boolean        globalRule   = false;
  private boolean        schemaRule   = false;
  private boolean        tableRule    = false;
  private boolean        subsetRule   = false;
  private boolean        tts          = false;

  // Main Frame information
  private String         eventName           = null;
  private String         contextPath         = null;
  private String         srcQueueName        = null;
  private String         destQueueName       = null;
  private String         targetName          = null;
  private String         targetType          = null;
  private String         destination         = null;

  // RuleBeans
  private Vector         excludedSchemas = new Vector();
  private Vector         excludedTables  = new Vector();
  private Vector         includedSchemas = new Vector();
  private Vector         includedTables  = new Vector();
  private Vector         includedSubset  = new Vector(); 
  
  // Grid support
  private boolean        saveMode = false;

  // Summary Page on Submit
  private boolean        prepareForSQLGeneration = false;
  private String         dmpFile                 = null;
  private String         logFile =                 null;
  private String setupScript;
  private String setupScriptName;
  /**
   * Kept as the string "TRUE" rather than a boolean; the setter accepts any string unchanged.
   */
  private String         performAction = "TRUE";
  // CPA Beans
  CaptureObj             captureObj  = null;
  PropagateObj           propagateObj = null;
  ApplyObj               applyObj   = null;

  // ---------------------------------------
  // new Stuff for datasources
  // ---------------------------------------
  DBDescriptor sourceDescriptor = null;
  DBDescriptor destDescriptor = null;
  DBDescriptor dwnSrcDescriptor = null;
  private String srcHostUserName = null;
  private String srcHostUserPwd = null;
  /**
   * Destination host credentials start as a single space rather than null.
   */
  private String destHostUserName = " ";
  private String destHostUserPwd = " ";
  private String actions = null;
  private String sourceName = null;
  /**
   * Locale for the data sources and resource bundles; ResourceBundle.getBundle throws
   * NullPointerException for a null locale, so it must be set before the summary and pane methods
   * run.
   */
  private Locale locale=null;
  private String srcTargetName = null;
  private String destTargetName = null;
  private String destTargetType = null;
  /**
   * Selects the connect form: retToken returns SERVICE_NAME or SID, and generateDirObjs builds the
   * matching JDBC URL for the destination.
   */
  private boolean serviceNameUsed = false;
  private boolean realTime = true;
  private boolean implicitLogFile = true;
  private boolean srcDbATarget;
  private boolean  configLogParams = true;
  private boolean configDownstream = false;
  private boolean usingDownstream = false;
  /**
   * Standby redo log location; its setter guarantees a trailing path separator.
   */
  private String standbyRedoLoc = null;
  private String dwnSrcTarget = null;
  private String dwnSrcTargetType = null;
  private String dwnSrcHost = null;
  private String dwnSrcPort = null;
  private String dwnSrcSid = null;
  private String dwnSrcUser = null;
  private String dwnSrcPass = null;
  private String logArchiveDestParam = null;
  private String dwnSrcGlobalName = null;
  private String dwnSrcDBUniqueName = null;
  private String dwnDBUniqueName = null;
  /**
   * -1 in either field means redo log data has not been read yet; the prepare methods query it
   * while either one is still -1 and then keep the values.
   */
  private long logFileBytes = -1;
  private int onlineLogFileGroups = -1;
  /**
   * originalTS keeps the first Vector passed to setAvailableTS, while availableTS and selectedTS
   * follow the latest setter calls.
   */
  private Vector originalTS = new Vector();
  private Vector availableTS = new Vector();
  private Vector selectedTS = new Vector();
  private boolean firstTime = true;
  private boolean isScriptEdited = false;
  /**
   * Summary panes are built once from the data current at their first request and then cached.
   */
  private ParamTableUIDataSource selObjsUids;
  private ParamTableUIDataSource excSchemasUids;
  private ParamTableUIDataSource excTablesUids;
  
  /**
   * Wizard page position, starting at 1; getMaxPages reports 5 pages.
   */
  private int currentPageIndex = 1;
  private boolean isGridControl = true;
  /**
   * True when the source and destination directory fields hold directory object names rather than
   * file system paths; it picks the DP_OBJ or DP_DIR label in the summaries and tells
   * generateDirObjs whether paths still need directory objects.
   */
  private boolean isUsingDirObject=false;

  public boolean isUsingDirObject() {
    return isUsingDirObject;
  }

  public void setIsUsingDirObject(boolean val) {
    isUsingDirObject = val;
  }
  public String getDmpFile()
  {
    return dmpFile;
  }

  public void setDmpFile(String fileName) 
  {
    dmpFile = fileName;
  }

  public void setLogFile(String file) 
  {
    logFile = file;
  }

  public String getLogFile()
  {
    return logFile;
  }

  public void setSourceDescriptor(DBDescriptor d) 
  {
    sourceDescriptor = d;
  }

  public DBDescriptor getSourceDescriptor()
  {
    return sourceDescriptor;
  }

  public void setDestDescriptor(DBDescriptor d) 
  {
    destDescriptor = d;
  }

  public DBDescriptor getDestDescriptor()
  {
    return destDescriptor;
  }

  public DBDescriptor getDwnDescriptor()
  {
    return dwnSrcDescriptor;
  }

  public void setDwnDescriptor(DBDescriptor d) 
  {
    dwnSrcDescriptor = d;
  }

  public boolean isSameVersion()
  {
    return isSameVersion;
  }

  public void  setSameVersion(boolean val)
  {
    isSameVersion = val;
  }

  public String getSrcTargetName()
  {
    return srcTargetName;
  }

  public void setSrcTargetName(String tar)
  {
    srcTargetName = tar;
  }

  public String getDestTargetName()
  {
    return destTargetName;
  }

  public void setDestTargetName(String tar)
  {
    destTargetName = tar;
  }

  public String getDestTargetType()
  {
    return destTargetType;
  }

  public void setDestTargetType(String tar)
  {
    destTargetType = tar;
  }

  /**
   * Returns the keyword used in a connect descriptor for the value held in the descriptor's
   * service name, following serviceNameUsed.
   */
  public String retToken()
  {
    if(isServiceNameUsed())
    {
      return "SERVICE_NAME";
    }
    else
    {
      return "SID";
    }
  }

  public boolean isServiceNameUsed()
  {
    return serviceNameUsed;
  }

  public void setServiceNameUsed(boolean val)
  {
    serviceNameUsed = val;
  }

  public Locale getLocale()
  {
    return this.locale;
  }

  public void setLocale(Locale locale)
  {
    this.locale = locale;
  }

  public String getDestVersion()
  {
    return destVersion;
  }

  public void setDestVersion(String ver)
  {
    this.destVersion = ver;
  }

  // for source, get the version from the connection if not set
  public String getSrcVersion()
  {
    // The fallback value is not stored in srcVersion, so every call without a set version asks the
    // connection again, and it returns null when there is no connection.
    if (srcVersion == null)
    {
      EMConnection conn = this.getEMConnection();
      if (conn != null)
      {
        return conn.getDBVersion();
      }
    }
    return srcVersion;
  }

  public void setSrcVersion(String ver)
  {
    this.srcVersion = ver;
  }

  public String getDestGlobalName()
  {
    return destGlobalName;
  }

  public void setDestGlobalName(String name)
  {
    this.destGlobalName = name;
  }

  public boolean getPrepareForSQLGeneration()
  {
    return this.prepareForSQLGeneration;
  }

  public void setPrepareForSQLGeneration(boolean val)
  {
    this.prepareForSQLGeneration = val;
  }

  public String getSourceName()
  {
    return sourceName;
  }

  public void setSourceName(String name)
  {
    this.sourceName = name;
  }

  public String getSrcQueueName()
  {
    return srcQueueName;
  }

  public void setSrcQueueName(String q)
  {
    this.srcQueueName = q;
  }

  public String getDestQueueName()
  {
    return destQueueName;
  }

  public void setDestQueueName(String q)
  {
    this.destQueueName = q;
  }

  public String getActions()
  {
     return actions;
  }

  public void setActions(String actions)
  {
     this.actions = actions;
  }

  public void setHostCredsGUID (String hostCredsGUID) {
    this.hostCredsGUID = hostCredsGUID;
  }

  public String getHostCredsGUID () {
    return this.hostCredsGUID;
  }

  public void setHostCredentialReference (EMCredentialReference hostCredentialReference) {
    this.hostCredentialReference = hostCredentialReference;
  }
  
  public EMCredentialReference getHostCredentialReference () {
    return this.hostCredentialReference;
  }

  public boolean getSaveMode()
  {
     return saveMode;
  }

  public void setSaveMode(boolean va)
  {
     saveMode = va;
  }

  public String getSourceDirectoryObject() 
  {
     return sourceDirectoryObject;
  }
  
  public void setSourceDirectoryObject(String str)
  {  
     sourceDirectoryObject = str;
  }
  
  public String getDestDirectoryObject()
  {
     return destDirectoryObject;
  }

  public void setDestDirectoryObject(String st)
  {
     destDirectoryObject = st;
  }

  public String getSrcHostUserName()
  {
     return srcHostUserName;
  }
  
  public void setSrcHostUserName(String name)
  {
     this.srcHostUserName = name;
  }

  public String getSrcHostUserPwd()
  {
     return srcHostUserPwd;
  }
  
  public void setSrcHostUserPwd(String pwd)
  {
     this.srcHostUserPwd = pwd;
  }

  public String getDestHostUserName()
  {
     return destHostUserName;
  }
  
  public void setDestHostUserName(String name)
  {
     this.destHostUserName = name;
  }

  public String getDestHostUserPwd()
  {
     return destHostUserPwd;
  }
  
  public void setDestHostUserPwd(String pwd)
  {
     this.destHostUserPwd = pwd;
  }

  public void setIncludedSubset(Vector v)
  {
     includedSubset = v;
  }

  public Vector getIncludedSubset()
  {
     return includedSubset;
  }

  public void setSourceDB(String db)
  {
     sourceDB = db;
  }

  public String getSourceDB()
  {
     return sourceDB;
  }

  public void setOldUserNewQueue(boolean val)
  {
    oldUserNewQueue = val;
  }

  public boolean getOldUserNewQueue()
  {
    return oldUserNewQueue;
  }

  public void setCreateSrcStrmUser(boolean val)
  {
    isCreateSrcStrmUser = val;
  }

  public void setCreateDestStrmUser(boolean val)
  {
    isCreateDestStrmUser = val;
  }

  public boolean getCreateSrcStrmUser()
  {
     return isCreateSrcStrmUser;
  }

  public boolean getCreateDestStrmUser()
  {
     return isCreateDestStrmUser;
  }

  public void setIncludedTables(Vector v)
  {
     includedTables = v;
  }

  public Vector getIncludedTables()
  {
    return includedTables;
  }

  public void setIncludedSchemas(Vector v)
  {
     includedSchemas = v;
  }

  public Vector getIncludedSchemas()
  {
    return includedSchemas;
  }

  public void setExcludedSchemas(Vector v)
  {
     excludedSchemas = v;
  }
  public void setExcludedTables(Vector v)
  {
     excludedTables = v;
  }
 
  public Vector getExcludedSchemas()
  {
    return excludedSchemas;
  }

  public Vector getExcludedTables()
  {
    return excludedTables;
  }

  public String  getTargetName()
  {
     return targetName;
  }

  public void setTargetName(String name)
  {
     this.targetName = name;
  }

  public String  getTargetType()
  {
     return targetType;
  }

  public void setTargetType(String type)
  {
     this.targetType = type;
  }

  public String getPath()
  {
     return contextPath;
  }
  
  public void setPath(String path)
  {
     this.contextPath = path;
  }

  public String getEventName()
  {
     return eventName;
  }
  
  public void setEventName(String name)
  {
     this.eventName = name;
  }
  
  public boolean isGlobalRule()
  {
    return globalRule;
  }
   
   public boolean isSchemaRule()
   {
     return schemaRule;
   }

   public boolean isTableRule()
   {
     return tableRule;
   }

  public boolean isSubsetRule()
   {
     return subsetRule;
   }

  public boolean isTTS()
  {
    return tts;
  }

  public boolean getCopyData()
  {
    return copyData;
  }

  public void setCopyData(boolean value) 
  {
    this.copyData = value;
  }

  public void setBidirectional(boolean value)
  {
     this.bidirectional = value;
  }
  
  public boolean getBidirectional()
  {
     return bidirectional;
  }

  public void setUnsupportedErrorShown(boolean value)
  {
     this.unsupportedErrorShown = value;
  }
  
  public boolean getUnsupportedErrorShown()
  {
     return unsupportedErrorShown;
  }

  public boolean getDDLChanges()
  {
     return ddlChanges;
  }

  public void setDDLChanges(boolean value)
  {
     this.ddlChanges = value;
  }

  public boolean getDMLChanges()
  {
     return dmlChanges;
  }

  public void setDMLChanges(boolean change)
  {
     dmlChanges = change;
  }

  public boolean isDMLChanges() 
  {
    return dmlChanges;
  }

  public boolean isDDLChanges()
  {
     return ddlChanges;
  }
  public boolean isCopyData()
  { 
    return copyData;
  }
  public String getReplicationMode()
  {
     return replicationMode;
  }
  
  /**
   * Derives the rule flags from the mode string: "global", "schema", "table", "subset" or "tts".
   * Any other value clears every flag. A null mode throws NullPointerException. Every branch
   * assigns all five flags.
   */
  public void setReplicationMode(String mode)
  {
     replicationMode = mode;

     if ( replicationMode.equals("global") )
     {
       globalRule = true;
       schemaRule = false;
       tableRule = false;
       subsetRule = false;
       tts = false;
     }
     else if ( replicationMode.equals("schema") )
     {
       globalRule = false;
       schemaRule = true;
       tableRule = false;
       subsetRule = false;
       tts = false;
     }
     else if ( replicationMode.equals("table") )
     {
       globalRule = false;
       schemaRule = false;
       tableRule = true;
       subsetRule = false;
       tts = false;
     }
     else if ( replicationMode.equals("subset") )
     {
        globalRule = false;
        schemaRule = false;
        tableRule = false;
        subsetRule = true;
        tts = false;
     }
     else if ( replicationMode.equals("tts") )
     {
       globalRule = false;
       schemaRule = false;
       tableRule = false;
       subsetRule = false;
       tts = true;
     }else
     {
       globalRule = false;
       schemaRule = false;
       tableRule = false;
       subsetRule = false;
       tts = false;
     }
  }

  public String getCaptureName()
  {
    return captureName;
  }

  public void setCaptureName(String name)
  {
    this.captureName = name;
  }

  public String getPropagateName()
  {
    return propagateName;
  }

  public void setPropagateName(String name)
  {
    this.propagateName = name;
  }

  public String getApplyName()
  {
    return applyName;
  }

  public void setApplyName(String name)
  {
    this.applyName = name;
  }

  /**
   * The destination host, port and SID accessors read and write destDescriptor: the getters return
   * null when it does not exist yet, and the setters create it first.
   */
  public String getDestHost()
  {
    if(destDescriptor != null)
    {
      return destDescriptor.getHostName();
    }
    else
    {
      return null;
    }
  }

  public void setDestHost(String host)
  {
    if(destDescriptor == null)
    {
      destDescriptor = new DBDescriptor();
    }

    this.destDescriptor.setHostName(host);
  }

  public String getDestPort()
  {
    if(destDescriptor != null)
    {
      return destDescriptor.getPort();
    }
    else
    {
      return null;
    }
  }
  public void setDestPort(String port)
  {
    if(destDescriptor == null)
    {
      destDescriptor = new DBDescriptor();
    }

    destDescriptor.setPort(port);
  }

  public String getDestSid()
  {
    if(destDescriptor != null)
    {
      return destDescriptor.getServiceName();
    }
    else
    {
      return null;
    }
  }

  /**
   * Stored as the descriptor's service name; whether it is used as a SID or a service name is
   * decided later by serviceNameUsed.
   */
  public void setDestSid(String sid)
  {
    if(destDescriptor == null)
    {
      destDescriptor = new DBDescriptor();
    }

    destDescriptor.setServiceName(sid);
  }

  public String getTarDB()
  {
    return destDB;
  }

  public void setTarDB(String db)
  {
    destDB = db;
  }

  /**
   * Scans targetDatabases for rows whose element 0 equals name, keeping element 3 of the last
   * match, and maps that localized type text to an internal type. Matching ignores case and
   * surrounding spaces: text equal to the bundle's CLUSTER_DATABASE string becomes rac_database.
   * An exception, such as a null target list or null name, is logged at debug level only, and any
   * type left null becomes oracle_database.
   */
  public String getTargetType(PageInfo pageInfo,String name)
  {
    String type = null;
    try
    {
      ResourceBundle dbrb = ResourceBundle.getBundle(DBMsg.class.getName(), NLSUtil.getClientLocale(pageInfo.getServletRequest()));

      for (int i = 0; i < targetDatabases.size(); i++)
      {
        String tarInfo[] = (String[]) targetDatabases.elementAt(i);
        if (name.equals(tarInfo[0]))
        {
          type = tarInfo[3];
        }
      }

      // map the displayed type names to the internal target types
      if (type != null && type.trim().equalsIgnoreCase(dbrb.getString("DATABASE_INSTANCE")))
      {
        type = "oracle_database";
      }
      else if ( type != null && type.trim().equalsIgnoreCase(dbrb.getString("CLUSTER_DATABASE")))
      {
        type = "rac_database";
      }
      else if ( type != null && type.trim().equalsIgnoreCase(dbrb.getString("PLUGGABLE_DATABASE")))
      {
        type = "oracle_pdb";
      }
    }
    catch(Exception ex)
    {
      if(s_log.isDebugEnabled())
      {
        s_log.debug("## Exception in StreamSetupBean:getTargetType : " + ex);
      }
    }

    if (type == null)
    {
      type = "oracle_database";
    }
    
    return type;
  }

  /**
   * Builds a new Vector of target names from element 0 of each row; targetDatabases must already
   * be filled, so this depends on the constructor having run populateTargetDatabases.
   */
  public Vector getTargetDBs()
  {
    Vector targets = new Vector();
    for (int i = 0; i < targetDatabases.size(); i++)
    {
      String tarInfo[] = (String[]) targetDatabases.elementAt(i);
      targets.add(tarInfo[0]);
    }
    return targets;
  }

  /**
   * Replaces targetDatabases with the handler's list and then removes rows according to the
   * request's "type" parameter. For rac_database it removes the member instances of srcDB, and for
   * oracle_database it removes cluster entries related to the chosen source or to each listed
   * instance. When the lookup throws SQLException, only a debug message is written and filtering
   * runs on the previous or empty list.
   */
  public void populateTargetDatabases(PageInfo pageInfo,String srcDB)
  {
    if (targetDatabases == null)
    {
      targetDatabases = new Vector();        
    }

    if (handler == null)
    {
      handler = StreamSetupCommandHandler.getInstance();
    }

    try 
    {
      targetDatabases = handler.populateTargetDB(pageInfo,null,null,null);
    }
    catch(SQLException se) 
    {
      if(s_log.isDebugEnabled())
      {
        s_log.debug("Error getting database name : ", se);
      }
    }
       
    // The "type" request parameter is the type of the source target; any value other than
    // rac_database or oracle_database leaves the fetched list unchanged.
    String type = pageInfo.getServletRequest().getParameter("type");
    // remove the RAC targets
    if ((type != null) && type.equals("rac_database"))
    {
      // Here srcDB names a cluster database, so only its member instances are removed; the cluster
      // row itself stays in the list.
      Vector members = ClusterUtil.getMembers(pageInfo,srcDB,"rac_database");
      if (members != null && members.size() > 0)
      {
        for (int i = 0; i < members.size(); i++)
        {
          String memberName = (String) members.elementAt(i);

          for (int j = 0; j < targetDatabases.size(); j++)
          {
            String[] dbInfo = (String[]) targetDatabases.elementAt(j);
            String dbName = dbInfo[0];

            if (dbName.equals(memberName))
            {
              targetDatabases.removeElementAt(j);
            }
          }
        }
      }
    }

    // remove the target instances in source target dropdown list
    if ((type != null) && (type.equals("oracle_database")))
    {
      // Source is a single instance: if it belongs to a cluster, the parent cluster and every
      // member instance, including the source, are removed. For a source inst1 in cluster c with
      // members inst1 and inst2, the rows c, inst1 and inst2 all go.
      boolean isRac = RacDatabaseUtil.isRac(pageInfo,srcDB,"oracle_database");
      if (isRac)
      {
        String parent = ClusterUtil.getParent(pageInfo,srcDB,"oracle_database");
        Vector members = ClusterUtil.getMembers(pageInfo,parent,"rac_database");

        for (int i = 0; i < members.size(); i++)
        {
          String memberName = (String) members.elementAt(i);
          for (int j = 0; j < targetDatabases.size(); j++)
          {
            String[] dbInfo = (String[]) targetDatabases.elementAt(j);
            String dbName = dbInfo[0];
            if (dbName.equals(memberName) || dbName.equals(parent))
            {
              targetDatabases.removeElementAt(j);       
              // Stepping back after a removal keeps the index on the row that shifted into the
              // freed slot.
              j--;
            }
          }
        }
      }
      else
      {
        // Source is not clustered: each row that the RAC check reports as a cluster instance, and
        // that appears among its parent's members, is removed from the list.
        for (int i = 0; i < targetDatabases.size(); i++)
        {
          String[] dbInfo = (String[]) targetDatabases.elementAt(i);
          String name = dbInfo[0];
          String ttype = dbInfo[1];

          boolean isRAC = RacDatabaseUtil.isRac(pageInfo,name,type);
          if (isRAC)
          {
            String parent = ClusterUtil.getParent(pageInfo,name,ttype);
            Vector members = ClusterUtil.getMembers(pageInfo,parent,"rac_database");

            for (int j = 0; j < members.size(); j++)
            {
              String memberName = (String) members.elementAt(j);
              if (memberName.equals(name))
              {
                targetDatabases.removeElementAt(i);               
                // Stepping back re-examines the row that moved into position i, and break stops
                // the member scan once the row is gone.
                i--;
                break;
              }
            }
          }
        }
      }
    }
  }
    
  public String getDestStrmUser()
  {
    return destStrmUser;
  }
  
  public void setDestStrmUser(String user)
  {
    destStrmUser = user;
  }

  public String getDestSYSUser()
  {
    return destSYSUser;
  }
  
  public void setDestSYSUser(String user)
  {
    destSYSUser = user;
  }

  public String getDestStrmPwd()
  {
    return destStrmPwd;
  }
  
  public void setDestStrmPwd(String pwd)
  {
    destStrmPwd = pwd;
  }

  public String getDestSYSPwd()
  {
    return destSYSPwd;
  }
  
  public void setDestSYSPwd(String pwd)
  {
    destSYSPwd = pwd;
  }

  /**
   * Falls back to the connection's user name without storing it, so setSrcStrmUser(null) restores
   * the fallback.
   */
  public String getSrcStrmUser()
  {
    if (srcStrmUser == null)
    {
      EMConnection conn = this.getEMConnection();
      if (conn != null)
      {
        return conn.getUsername();
      }
    }
    return srcStrmUser;
  }

  public void setSrcStrmUser(String srcUser)
  {
    srcStrmUser = srcUser;
  }

  /**
   * Same fallback as the user name: without a stored password, the connection's password is
   * returned.
   */
  public String getSrcStrmPwd()
  {
    if (srcStrmPwd == null)
    {
      EMConnection conn = this.getEMConnection();
      if (conn != null)
      {
        return conn.getPassword();
      }
    }
    return srcStrmPwd;
  }

  public void setSrcStrmPwd(String pwd)
  {
    srcStrmPwd = pwd;
  }

  /**
   * Masked form for display: a stored non-empty password shows as six asterisks, and a null or
   * empty one shows as an empty string.
   */
  public String getSrcStrmSecretPwd()
  {
     if (srcStrmPwd == null || srcStrmPwd.equals("")) 
     {
        return "";
     }
     return "******";
  }

  public void setSrcStrmSecretPwd(String password)
  {
    // the masked placeholder means the password was not changed
    if ( password == null || password.equals("******") ) return;
    setSrcStrmPwd(password);
  }

  public String getSrcSYSSecretPwd()
  {
    if (srcSYSPwd == null || srcSYSPwd.equals(""))
    {
      return "";
    }
    return "******";
  }
  /**
   * Null and the six-asterisk mask are ignored, so a form posting back the masked value keeps the
   * stored SYS password.
   */
  public void setSrcSYSSecretPwd(String password)
  {
    if ( password == null || password.equals("******") ) return;
    this.setSrcSYSPwd(password);
  }

  /**
   * Masked display of the destination Streams password, following the same rule as the source
   * getter.
   */
  public String getDestStrmSecretPwd()
  {
    if (destStrmPwd == null || destStrmPwd.equals("")) 
    {
      return "";
    }
    return "******";
  }

  public void setDestStrmSecretPwd(String password)
  {
    // the masked placeholder means the password was not changed
    if ( password == null || password.equals("******") ) return;
    this.setDestStrmPwd(password);
  }

  /**
   * Masked display of the destination SYS password; null or empty shows as an empty string.
   */
  public String getDestSYSSecretPwd()
  {
    if (destSYSPwd == null || destSYSPwd.equals(""))
    {
      return "";
    }
    return "******";
  }
  /**
   * Leaves the stored destination SYS password as it is when the form posts back null or the mask.
   */
  public void setDestSYSSecretPwd(String password)
  {
    if ( password == null || password.equals("******") ) return;
    this.setDestSYSPwd(password);
  }

  public String getSrcSYSUser()
  {
    return srcSYSUser;
  }
  
  public void setSrcSYSUser(String user)
  {
    srcSYSUser = user;
  }
  
  public String getSrcSYSPwd()
  {
    return srcSYSPwd;
  }
  
  public void setSrcSYSPwd(String pwd)
  {
    srcSYSPwd = pwd;
  }
  
  private PageInfo pageInfo;

  /**
   * The connection must be set before anything else because several getters fall back to it; the
   * "target" request parameter names the source database whose related cluster entries are
   * filtered out of the target list. populateTargetDatabases also assigns the shared handler.
   */
  public StreamSetupBean(PageInfo pageInfo, EMConnection conn) 
  {
    this.setEMConnection(conn);
    populateTargetDatabases(pageInfo, pageInfo.getServletRequest()
        .getParameter("target"));
    
    this.pageInfo =pageInfo;
  }
  
  /**
   * Queries the log mode on the first call only and caches it; a SQLException is rethrown as
   * AdminObjectException with the same message, and the cache stays null so a later call retries.
   */
  public String  getDBLogMode()
    throws AdminObjectException
  {
    try
    {
      if(dbLogMode == null)
      {
        if(handler == null)
        {
          handler = StreamSetupCommandHandler.getInstance();
        }
        dbLogMode = handler.getDBLogMode(this.getEMConnection());
      }
    }
    catch (SQLException ex)
    {
      throw new AdminObjectException(ex.getMessage());
    }
    return dbLogMode;
  }
  
  public void setDBLogMode(String mode)
  {
    dbLogMode = mode;
  }
    
  /**
   * Unlike getDBLogMode, a failed lookup here is only logged and returns null.
   */
  public String getDBName()
  {
    try
    {
      if(dbName == null)
      {
        if(handler == null)
        {
           handler = StreamSetupCommandHandler.getInstance();
        }

        dbName = handler.getDBName(this.getEMConnection());
      }
    }
    catch (SQLException ex)
    {
      if(s_log.isDebugEnabled())
      {
        s_log.debug("Error getting database name : " + ex.toString());
     }
    }

    return dbName;
  }

  public TableList getExcludeTableGlobalRuleDataSource()
  {
    if (excludeTableGlobalList == null)
    {
      excludeTableGlobalList = new TableList();
    }

    return excludeTableGlobalList;
  }
  
  /**
   * Built and filled from the source connection on the first call; a null handler here would throw
   * NullPointerException, so this needs the constructor to have run.
   */
  public SchemaList getExcludeSchemaDataSource()
    throws AdminObjectException
  {
    if ( excludeSchemaList == null )
    {
      excludeSchemaList = new SchemaList();
      excludeSchemaList.populate(handler.populateSchemaList(this.getEMConnection(), null));
    }

    return excludeSchemaList;
  }

  public TableList getTableLOVList()
    throws SQLException
  {
    if (tableLOVList == null)
    {
      tableLOVList = new TableList();
      // Populates with tables for the connection's user name, passing an empty string as the last
      // argument; a SQLException propagates and leaves tableLOVList null, so the next call tries
      // again.
      tableLOVList.populate(handler.populateTableLOVList(this.getEMConnection(), this.getEMConnection().getUserName(), ""));
    }

    return tableLOVList;
  }

  public void setTableLOVList(TableList tl)
  {
    tableLOVList = tl;
  }

  public TableList getExcludeTableSchemaRuleDataSource()
  {
    if (excludeTableSchemaList == null)
    {
      excludeTableSchemaList = new TableList();
    }

    return excludeTableSchemaList;
  }

  public SchemaList getIncludeSchemaDataSource()
    throws AdminObjectException
  {
    if ( includeSchemaList == null )
    {
      includeSchemaList = new SchemaList();
      includeSchemaList.populate(handler.populateSchemaList(this.getEMConnection(), null));
    }

    return includeSchemaList;
  }

  public TableList getIncludeTableDataSource()
  {
    if (includeTableList == null)
    {
      includeTableList = new TableList();
    }

    return includeTableList;
  }
  
  /**
   * First call creates the backing PropagateDataSource with the current locale and wraps it; later
   * calls return the same wrapper.
   */
  public SimpleTableUIDataSource getPropDataSource()
  {
     if ( propDS == null )
     {
         propdsSRC = new PropagateDataSource(locale);                      
         propDS = new PropagateUIDataSource(propdsSRC);
     }
     return propDS;
  }
  
  /**
   * Lazily creates the process data source pair; the debug line reports the instance returned on
   * every call.
   */
  public SimpleTableUIDataSource getDataSource()
  {
     if ( ds == null )
     {
         objSrc = new ProcsDataSource(locale);                      
         ds = new ProcsUIDataSource(objSrc);
     }
        
     if(s_log.isDebugEnabled())
     {
       s_log.debug("Returing ProcsUIDataSource "+ ds);
     }
                 
     return ds; 
  }

  /**
   * Lazily creates the directory object data source pair with the current locale.
   */
  public SimpleTableUIDataSource getDirectoryDataSource()
  {
     if ( dds == null )
     {
         dObjSrc = new DODataSource(locale);                      
         dds = new DOUIDataSource(dObjSrc);
     }
    
     if(s_log.isDebugEnabled())
     {
       s_log.debug("Returning DOUIDataSource "+ dds);
      }
     return dds; 
  }
  
  public String getDestination()
  {
    return destination;
  }
   
  public void setDestination(String dest)
  {
    destination = dest;
  }
  
  public EMObjectSQLGenerator getSQLGenerator()
  {
    return null;
  }
  
  public void initializeAll() throws AdminObjectException
  {
    
  }
  
  public EMObjectInitializer getInitializer()
  {
    return null;
  }

  /**
   * Resolves connect data for destination and source. Outside embedded console mode, the
   * destination type comes from getTargetType on destDB, and the host, port and service from the
   * handler. A cluster target gets a full connect string: a repository-built descriptor for a
   * secure target, otherwise a RacDatabaseUtil string. The destination global name is then fetched
   * with the destination Streams credentials. Any exception stops the remaining steps and is
   * logged at debug level only.
   */
  public void prepareTargetInfo(PageInfo pageInfo)
  {
    String [] connectInfo = new String[3];
    try 
    {      
      // destination info
      if(!EMServletUtil.isEmbeddedDBConsoleMode()) 
      {       
        destTargetType = getTargetType(pageInfo,destDB);
        connectInfo = handler.getTargetInfo(destDB, destTargetType,pageInfo);
        if (connectInfo != null)
        {
          if (destDescriptor == null)
          {
             destDescriptor = new DBDescriptor();
          }       

          destDescriptor.setHostName(connectInfo[0]);
          destDescriptor.setPort(connectInfo[1]);
          destDescriptor.setServiceName(connectInfo[2]);

          // The cluster check, the connect string and the global name lookup use destTargetName
          // and destTargetType, while the host and port above were looked up by destDB.
          if (RacDatabaseUtil.isRac(pageInfo,destTargetName,destTargetType))
          {
            if(DBConnectionUtil.isSecureTarget(destTargetName, destTargetType, DBConnectionUtil.getReposConnection()))
            {
              String connString = DBConnectionUtil.getRacConnectDescriptor(
                  destTargetName, destDescriptor.getServiceName(),
                  null, DBConnectionUtil.getReposConnection(),
                 null);

              destDescriptor.setConnectString(connString);
            }
            else
            {
              destDescriptor.setConnectString(RacDatabaseUtil.getConnectionString(pageInfo,
                                                                          destTargetName,destTargetType));
            }
          }

          try
          {
            // A SQLException here is logged and skipped so that the source information below is
            // still resolved.
            destGlobalName = handler.getDestGlobalName(destDescriptor, destStrmUser, destStrmPwd, isServiceNameUsed(), destTargetName, destTargetType);
          }
          catch (SQLException se)
          {
             if (s_log.isDebugEnabled())
             {
               s_log.debug("Exception :: populateProcessInfo method => " , se);
             }
          }
        }        
      }
      else
      {
        // In console mode the destination values come from the earlier setDestHost, setDestPort
        // and setDestSid calls, and when no descriptor existed yet they are null.
        connectInfo[0] = this.getDestHost();
        connectInfo[1] = this.getDestPort();
        connectInfo[2] = this.getDestSid();

        if (destDescriptor == null)
        {
          destDescriptor = new DBDescriptor();
        }


        destDescriptor.setHostName(connectInfo[0]);
        destDescriptor.setPort(connectInfo[1]);
        destDescriptor.setServiceName(connectInfo[2]);
      }

      // source info
      connectInfo = handler.getTargetInfo(sourceName, targetType,pageInfo);
      if (connectInfo != null)
      {
        if (sourceDescriptor == null)
        {
           sourceDescriptor = new DBDescriptor();
        } 

        System.out.println("src info :"+connectInfo[0]+":"+connectInfo[1]+":"+connectInfo[2]);
        sourceDescriptor.setHostName(connectInfo[0]);
        sourceDescriptor.setPort(connectInfo[1]);
        sourceDescriptor.setServiceName(connectInfo[2]);

        if (RacDatabaseUtil.isRac(pageInfo, sourceName,targetType))
        {
          if(DBConnectionUtil.isSecureTarget(sourceName, targetType, DBConnectionUtil.getReposConnection()))
          {
            String connString = DBConnectionUtil.getRacConnectDescriptor(
                sourceName, sourceDescriptor.getServiceName(),
                null, DBConnectionUtil.getReposConnection(),
                null);

            sourceDescriptor.setConnectString(connString);
          }
          else
          {
            sourceDescriptor.setConnectString(RacDatabaseUtil.getConnectionString(pageInfo,
                                                                          sourceName,targetType));
          }
        }     
      }
    }
    catch (Exception e)
    {
      if (s_log.isDebugEnabled())
      {
          s_log.debug("Exception : " + e);
      }
           
    } 
  }

  /**
   * Sequence: create the capture, propagation and apply objects and copy in their names; let the
   * handler complete the process information; resolve the downstream descriptor when
   * usingDownstream; then fetch global names, and for configDownstream the database unique name
   * and redo log sizes. A SQLException from populateProcessInfo is rethrown and leaves
   * prepareForSQLGeneration false. Later SQLExceptions are only logged, so the flag is still set.
   */
  public void prepareDataForSQLGeneration(PageInfo pageInfo) throws SQLException
  {
    if (captureObj == null)
    {
      captureObj = new CaptureObj();
    }

    if (propagateObj == null)
    {
      propagateObj = new PropagateObj();
    }

    if (applyObj == null)
    {
      applyObj = new ApplyObj();
    }
 
    captureObj.setCaptureName(captureName);
    propagateObj.setPropagateName(propagateName);
    applyObj.setApplyName(applyName);

    if (handler == null)
    {
      handler = StreamSetupCommandHandler.getInstance();
    }

    try 
    {
      // Set the capture, propagate and apply process names for the setup 
      handler.populateProcessInfo(this.getEMConnection(),captureObj, propagateObj, applyObj);
    }
    catch (SQLException ex)
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug("Exception :: populateProcessInfo method => " , ex);
      }
      throw ex;
    }

    String [] connectInfo = new String[3];

    if (usingDownstream)
    {
      // Console mode takes the downstream source host, port and SID from the dwnSrc fields,
      // whereas the grid branch looks them up from the dwnSrcTarget name.
      if(EMServletUtil.isEmbeddedDBConsoleMode()) 
      {
        connectInfo[0] = this.getDestHost();
        connectInfo[1] = this.getDestPort();
        connectInfo[2] = this.getDestSid();

        if (dwnSrcDescriptor == null)
        {
          dwnSrcDescriptor = new DBDescriptor();
        }

        dwnSrcDescriptor.setHostName(this.getDwnSrcHost());
        dwnSrcDescriptor.setPort(this.getDwnSrcPort());
        dwnSrcDescriptor.setServiceName(this.getDwnSrcSid());
      }
      else
      {
        // The downstream source type comes from the target list through getTargetType, which
        // defaults to oracle_database; when the handler returns no data the descriptor keeps its
        // previous content.
        connectInfo = handler.getTargetInfo(getDwnSrcTarget(), getTargetType(pageInfo,getDwnSrcTarget()),pageInfo);
        if (connectInfo != null)
        {
          if (dwnSrcDescriptor == null)
          {
            dwnSrcDescriptor = new DBDescriptor();
          }

          dwnSrcDescriptor.setHostName(connectInfo[0]);
          dwnSrcDescriptor.setPort(connectInfo[1]);
          dwnSrcDescriptor.setServiceName(connectInfo[2]);
        }
      }
    }


    try
    {
      // The destination global name is fetched again on every call, while dwnSrcGlobalName is
      // fetched only while it is still null.
      destGlobalName = handler.getDestGlobalName(destDescriptor, destStrmUser, destStrmPwd, isServiceNameUsed(), destTargetName, destTargetType);

      if(usingDownstream)
      {
        if(dwnSrcGlobalName == null)
        {
          dwnSrcGlobalName = handler.getDestGlobalName(dwnSrcDescriptor, dwnSrcUser, dwnSrcPass, isServiceNameUsed(), dwnSrcTarget, dwnSrcTargetType);
        }
      }
      if(configDownstream)
      {
        // The unique name comes from the current connection, which in the configDownstream case is
        // the database that will run downstream capture.
        dwnDBUniqueName = handler.getDBUniqueName(this.getEMConnection());
        if(dwnSrcGlobalName == null)
        {
          dwnSrcGlobalName = handler.getDestGlobalName(dwnSrcDescriptor, dwnSrcUser, dwnSrcPass, isServiceNameUsed(), dwnSrcTarget, dwnSrcTargetType);
        }
        if((logFileBytes == -1) || (onlineLogFileGroups == -1))
        {
          String[] logFileDatas = null;

          // With downstream source credentials and a host, the redo log data is read from the
          // downstream source; otherwise it is read through the source descriptor with the source
          // Streams credentials, passing dwnSrcGlobalName.
          if((dwnSrcUser != null) && (dwnSrcDescriptor != null) && (dwnSrcDescriptor.getHostName() != null) && (dwnSrcPass != null))
          {
            logFileDatas = handler.getDBNameAndLogFileDatas(dwnSrcDescriptor, dwnSrcUser, dwnSrcPass, isServiceNameUsed());
          }
          else
          {
            logFileDatas = handler.getDBNameAndLogFileDatas(sourceDescriptor, getSrcStrmUser(), getSrcStrmPwd(), isServiceNameUsed(), 
                                                      dwnSrcGlobalName);
          }
          // Only a three-element answer is used: byte size, online group count, unique name. For
          // {"52428800","3","U"}, logFileBytes becomes 52428800 and onlineLogFileGroups 3. A
          // non-numeric entry throws NumberFormatException, which the SQLException handler below
          // does not catch.
          if(logFileDatas.length == 3)
          {
            logFileBytes = Long.parseLong(logFileDatas[0]);
            onlineLogFileGroups = Integer.parseInt(logFileDatas[1]);
            dwnSrcDBUniqueName = logFileDatas[2];
          }
        }
      }
    }
    catch (SQLException ex)
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug("Exception gettting global name of the destination database :: " , ex);
      }
    }

    prepareForSQLGeneration = true;
  }

  /**
   * Creates the directory objects the setup needs. With downstream capture, STANDBY_LOG_LOC is
   * created on the source connection, either from sourceDirectoryObject as a path or, when it
   * names an existing directory object, from that object's path. When the user gave paths rather
   * than object names, DEFAULT_DIR_OBJ is created on the source and then on the destination. Any
   * exception is swallowed without logging, after closing the destination connection.
   */
  protected void generateDirObjs() 
  {
          //Create the directory objs
          Connection destConn = null;
          
          try
	  {
            if((usingDownstream) && (!isUsingDirObject()))
            {
              handler.createDirectoryObject(this.getEMConnection(), "STANDBY_LOG_LOC", sourceDirectoryObject);
            }
            else if ((usingDownstream) && (isUsingDirObject()))
            {
              // need to get the path corresponding this dirObject
              String srcDirPath = null;
              srcDirPath = handler.getDirectoryPath(this.getEMConnection(),sourceDirectoryObject);
              handler.createDirectoryObject(this.getEMConnection(),"STANDBY_LOG_LOC",srcDirPath);
            }

            // Skipped when the fields already hold object names or the source value already equals
            // DEFAULT_DIR_OBJ; after a successful pass the flag and names are set, so a second
            // call does not create the objects again.
            if (!isUsingDirObject() && (sourceDirectoryObject != null) && (!sourceDirectoryObject.equals(DEFAULT_DIR_OBJ)))
            {
              handler.createDirectoryObject(this.getEMConnection(), DEFAULT_DIR_OBJ, sourceDirectoryObject);

              // connect to the destination database to create its directory object
              if(TargetUtils.isPaaSTarget(destTargetName,destTargetType,DBConnectionUtil.getReposConnection()))
              {
                // For a PaaS destination the connection comes from DBConnectionUtil, using the
                // sysdba role only when the destination Streams user is SYS, in any letter case.
                String role = "Normal";
                if (destStrmUser.equalsIgnoreCase("SYS"))
                {
                   role = "sysdba";
                }

                destConn = DBConnectionUtil.getConnection(destTargetName, destTargetType, destStrmUser, destStrmPwd,role,DBConnectionUtil.getReposConnection());
              }
              else
              {
                Properties props = new Properties();
                String connStr = null;

                // The URL form follows serviceNameUsed: host h, port 1521, service s gives
                // jdbc:oracle:thin:@//h:1521/s, while the SID form gives
                // jdbc:oracle:thin:@h:1521:s.
                if(this.isServiceNameUsed())
                {
                  connStr = "jdbc:oracle:thin:@//" +destDescriptor.getHostName()+ ":" + destDescriptor.getPort()
                      + "/" + destDescriptor.getServiceName();
                }
                else
                {
                  connStr = "jdbc:oracle:thin:@" + destDescriptor.getHostName() + ":" + destDescriptor.getPort()
                      + ":" + destDescriptor.getServiceName();
                }

                props.put("user",destStrmUser);
                props.put("password",destStrmPwd);

                // The internal_logon property asks the JDBC driver to connect as SYSDBA when the
                // user is sys, in any letter case.
                if (destStrmUser.equalsIgnoreCase("sys"))
                {
                  props.put("internal_logon","sysdba");
                }

                destConn = DriverManager.getConnection(connStr, props);                
              }   
              
              if(destConn != null)
              {
                // destDirectoryObject is read as the destination path here, so the two fields can
                // only be renamed to DEFAULT_DIR_OBJ after this call.
                handler.createDirectoryObject(destConn, DEFAULT_DIR_OBJ, destDirectoryObject);
                sourceDirectoryObject = DEFAULT_DIR_OBJ;
                destDirectoryObject = DEFAULT_DIR_OBJ;
                setIsUsingDirObject(true);

                destConn.close();
                destConn = null;
              }
            }            
          }
          catch (Exception se)
          {
            // On failure the destination connection, if it was opened, is closed, and an error
            // while closing is ignored.
            if(destConn != null)
            {
              try
              {
                destConn.close();
                destConn = null;
              }
              catch (SQLException e)
              {              
              }
            } 
          }
  }
  
/**
 * Downstream-only preparation: resolves the source descriptor from sourceName, always builds the
 * downstream descriptor from the dwnSrc host, port and SID fields, and adds a cluster connect
 * string when dwnSrcTargetType is rac_database. It then fetches the unique name, the downstream
 * global name and the redo log sizes from the downstream source credentials. A null
 * dwnSrcTargetType, or any other non-SQL exception, reaches the outer handler, which only logs it
 * and leaves prepareForSQLGeneration false.
 */
public void prepareDataForDwnstrSQLGeneration(PageInfo pageInfo)
  {       
    try 
    {
      if (handler == null)
      {
        handler = StreamSetupCommandHandler.getInstance();
      }

      String [] connectInfo = new String[3];
        
      // source info
      connectInfo = handler.getTargetInfo(sourceName, targetType,pageInfo);
      if (connectInfo != null)
      {
        if (sourceDescriptor == null)
        {
           sourceDescriptor = new DBDescriptor();
        } 

        sourceDescriptor.setHostName(connectInfo[0]);
        sourceDescriptor.setPort(connectInfo[1]);
        sourceDescriptor.setServiceName(connectInfo[2]);

        if (RacDatabaseUtil.isRac(pageInfo, sourceName,targetType))
        {
          if(DBConnectionUtil.isSecureTarget(sourceName, targetType, DBConnectionUtil.getReposConnection()))
          {
              String connString = DBConnectionUtil.getRacConnectDescriptor(
                sourceName, sourceDescriptor.getServiceName(),
                null, DBConnectionUtil.getReposConnection(),
                null);

            sourceDescriptor.setConnectString(connString);
          }
          else
          {  
            sourceDescriptor.setConnectString(RacDatabaseUtil.getConnectionString(pageInfo,
                                                      sourceName,targetType));
          }
        }    
      }

      //get the downstream info
      if (dwnSrcDescriptor == null)
      {
        dwnSrcDescriptor = new DBDescriptor();
      }

      dwnSrcDescriptor.setHostName(this.getDwnSrcHost());
      dwnSrcDescriptor.setPort(this.getDwnSrcPort());
      dwnSrcDescriptor.setServiceName(this.getDwnSrcSid());


      if (this.getDwnSrcTargetType().equals("rac_database"))
      {
        if(DBConnectionUtil.isSecureTarget(getDwnSrcTarget(), this.getDwnSrcTargetType(), DBConnectionUtil.getReposConnection()))
        {
          String connString = DBConnectionUtil.getRacConnectDescriptor(
            getDwnSrcTarget(), dwnSrcDescriptor.getServiceName(),
            null, DBConnectionUtil.getReposConnection(),
           null);

          dwnSrcDescriptor.setConnectString(connString);
        }
        else
        {
          dwnSrcDescriptor.setConnectString(RacDatabaseUtil.getConnectionString(pageInfo,
                                                    getDwnSrcTarget(),getDwnSrcTargetType()));
        }
      }

      try
      {
        dwnDBUniqueName = handler.getDBUniqueName(this.getEMConnection());
        if(dwnSrcGlobalName == null)
        {
          dwnSrcGlobalName = handler.getDestGlobalName(dwnSrcDescriptor, dwnSrcUser, dwnSrcPass, isServiceNameUsed(), dwnSrcTarget, dwnSrcTargetType);
        }
        // Unlike the general preparation, redo log data here always comes from the downstream
        // source credentials, with no fallback to the source.
        if((logFileBytes == -1) || (onlineLogFileGroups == -1))
        {
          String[] logFileDatas = handler.getDBNameAndLogFileDatas(dwnSrcDescriptor, dwnSrcUser, dwnSrcPass, isServiceNameUsed());

          if(logFileDatas.length == 3)
          {
            logFileBytes = Long.parseLong(logFileDatas[0]);
            onlineLogFileGroups = Integer.parseInt(logFileDatas[1]);
            dwnSrcDBUniqueName = logFileDatas[2];
          }
        }
      }
      catch (SQLException ex)
      {
        if (s_log.isDebugEnabled())
        {
          s_log.debug("Exception gettting global name of the destination database :: " + ex.toString());
        }
      }

      // Reached even when the SQL lookups above failed, because their SQLException is caught just
      // before.
      prepareForSQLGeneration = true;

    } 
    catch (Exception e)
    {
       if (s_log.isDebugEnabled())
       {
         s_log.debug("Exception : " + e);
       } 
    }

  }

  public void setDownstreamDBCreds()
  {
  }
  
  
  /**
   * Picks the preparation by configDownstream, runs it only when prepareForSQLGeneration is still
   * false, and then submits one API job through the handler. A SQLException from
   * prepareDataForSQLGeneration propagates before submission. Exceptions from submission are
   * logged and rethrown, and the job IDs come back as the handler returns them.
   */
  public String[] executeScriptsNow(PageInfo pageInfo, ScheduleBean schBean)
    throws Exception
  {
    String [] jobID = null;
    // SQL is supposed to be already generated, but if not, do it now.

    if(configDownstream)
    {
      if (!prepareForSQLGeneration)
      {
        prepareDataForDwnstrSQLGeneration(pageInfo);
      }        
    }
    else
    {   
      if (!prepareForSQLGeneration)
      {
        prepareDataForSQLGeneration(pageInfo);
      }
    }

    try 
    {
      // The boolean tells the handler whether the source connection reports version 10.2.0 or
      // higher.
      if (this.getEMConnection().isVersionEqualOrHigher("10.2.0"))
        jobID = handler.submitAsSingleStepApiJob(this,pageInfo,schBean,true);
      else
        jobID = handler.submitAsSingleStepApiJob(this,pageInfo,schBean,false);

    }
    catch (Exception ex)
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug("Exception StreamSetupBean :: => setupStreamsNow " + ex.toString());
      }     

      throw ex;
    }

    return jobID;
  }

  public void setRealTime(boolean realTime)
  {
    this.realTime= realTime;
  }

  public boolean isRealTime()
  {
    return realTime;
  }

  public void setImplicitLogFile(boolean implicitLogFile)
  {
    this.implicitLogFile= implicitLogFile;
  }

  public boolean isImplicitLogFile()
  {
    return implicitLogFile;
  }

  public void setSrcDbATarget(boolean srcDbATarget)
  {
    this.srcDbATarget= srcDbATarget;
  }

  public boolean isSrcDbATarget()
  {
    return srcDbATarget;
  }

  public void setConfigLogParams(boolean configLogParams)
  {
    this.configLogParams= configLogParams;
  }

  public boolean isConfigLogParams()
  {
    return configLogParams;
  }

  public void setConfigDownstream(boolean configDownstream)
  {
    this.configDownstream= configDownstream;
  }

  public boolean getConfigDownstream()
  {
    return configDownstream;
  }

  public void setUsingDownstream(boolean u)
  {
    usingDownstream= u;
  }

  public boolean getUsingDownstream()
  {
    return usingDownstream;
  }

  /**
   * Null or empty input is ignored and keeps the previous value. A missing trailing separator is
   * added as "/" when the path contains any "/", otherwise as a backslash. So /u01/stby becomes
   * /u01/stby/, C:\stby becomes C:\stby\, and /u01/stby/ is stored unchanged.
   */
  public void setStandbyRedoLoc(String standbyRedoLoc)
  {
    if(standbyRedoLoc != null && !standbyRedoLoc.equals(""))
    {
      if ( (!standbyRedoLoc.endsWith("/")) && (!standbyRedoLoc.endsWith("\\")) )
      {
        //If Source platform is unix, append / to the path
        if(standbyRedoLoc.indexOf("/")>= 0)
        {
          standbyRedoLoc = standbyRedoLoc + "/";
        }
        else
        {
          standbyRedoLoc = standbyRedoLoc + "\\";
        }
      }

      this.standbyRedoLoc= standbyRedoLoc;
    }
  }

  public String getStandbyRedoLoc()
  {
    return standbyRedoLoc;
  }

  public void setDwnSrcTarget(String dwnSrcTarget)
  {
    this.dwnSrcTarget= dwnSrcTarget;
  }

  public String getDwnSrcTarget()
  {
    return dwnSrcTarget;
  }

  public void setDwnSrcTargetType(String dwnSrcTargetType)
  {
    this.dwnSrcTargetType= dwnSrcTargetType;
  }

  public String getDwnSrcTargetType()
  {
    return dwnSrcTargetType;
  }

  public void setDwnSrcHost(String dwnSrcHost)
  {
    this.dwnSrcHost= dwnSrcHost;
  }

  public String getDwnSrcHost()
  {
    return dwnSrcHost;
  }

  public void setDwnSrcPort(String dwnSrcPort)
  {
    this.dwnSrcPort= dwnSrcPort;
  }

  public String getDwnSrcPort()
  {
    return dwnSrcPort;
  }

  public void setDwnSrcSid(String dwnSrcSid)
  {
    this.dwnSrcSid= dwnSrcSid;
  }

  public String getDwnSrcSid()
  {
    return dwnSrcSid;
  }

  public void setDwnSrcUser(String dwnSrcUser)
  {
    this.dwnSrcUser= dwnSrcUser;
  }

  public String getDwnSrcUser()
  {
    return dwnSrcUser;
  }

  /**
   * The six-asterisk mask keeps the stored password; unlike the other masked setters, a null
   * argument throws NullPointerException.
   */
  public void setDwnSrcPass(String dwnSrcPass)
  {
    if(!dwnSrcPass.equals("******"))
      this.dwnSrcPass= dwnSrcPass;
  }

  public String getDwnSrcPass()
  {
    return dwnSrcPass;
  }

  public void setLogArchiveDestParam(String s)
  {
    logArchiveDestParam = s;
  }

  public String getLogArchiveDestParam()
  {
    return logArchiveDestParam;
  }

  public String getDwnSrcGlobalName()
  {
    return dwnSrcGlobalName;
  }

  public void setDwnSrcGlobalName(String s)
  {
    dwnSrcGlobalName = s;
  }
    
  public int getOnlineLogFileGroups()
  {
    return onlineLogFileGroups;
  }

  public long getLogFileBytes()
  {
    return logFileBytes;
  }

  public String getDwnSrcDBUniqueName()
  {
    return dwnSrcDBUniqueName;
  }

  public void setDwnSrcDBUniqueName(String s)
  {
    dwnSrcDBUniqueName = s;
  }

  public String getDwnDBUniqueName()
  {
    return dwnDBUniqueName;
  }

  public void setDwnDBUniqueName(String s)
  {
    dwnDBUniqueName = s;
  }

  public String getSetupScript()
  {
    return setupScript;
  }

  public void setSetupScript(String script)
  {
    this.setupScript = script;
  }

  public String getPerformAction()
  {
    return this.performAction;
  }
    
  public void setPerformAction(String action)
  {
    this.performAction = action;
  }

  public String getSetupScriptName()
  {
    return setupScriptName;
  }

  public void setSetupScriptName(String script)
  {
    this.setupScriptName = script;
  }
    
  public boolean isScriptEdited()
  {
    return isScriptEdited;
  }

  public void setScriptEdited(boolean b)
  {
   isScriptEdited = b;
  }

  /**
   * Only the first call also stores the Vector as originalTS, and it stores the same object, so
   * later changes made to that Vector through availableTS also show in originalTS.
   */
  public void setAvailableTS(Vector data)
  {
     availableTS = data;
     if(firstTime)
     {
       setOriginalTS(data);
       firstTime = false;
     }
  }

  public Vector getAvailableTS()
  {
    return availableTS;
  }

  public void setSelectedTS(Vector data)
  {
    selectedTS = data;
  }

  public Vector getSelectedTS()
  {
    return selectedTS;
  }
  
  public void setOriginalTS(Vector data)
  {
    originalTS = data;
  }

  public Vector getOriginalTS()
  {
    return originalTS;
  }

  public void setPageInfo(PageInfo pageInfo)
  {
    this.pageInfo = pageInfo;
  }
  
  public PageInfo getPageInfo()
  {
    return pageInfo;
  }
  
  /**
   * Returns the live included-schema Vector for "schema", the include table list's tables for
   * "table" (creating an empty list if needed), and selectedTS for "tts"; "global", "subset", any
   * other mode and a null mode give a new empty Vector.
   */
  public Vector getSelectedObjectList()
  {
    if(this.getReplicationMode() == null) return new Vector();
    if ("schema".equals(getReplicationMode()))
    {
      return this.includedSchemas;
    }
    else if ("table".equals(getReplicationMode()))
    {
      return getIncludeTableDataSource().getTables();
    }
    else if ("tts".equals(getReplicationMode()))
    {
      return getSelectedTS();
    }
 
    return new Vector();
  } 
  
  /**
   * Only "global" and "schema" have excluded-table lists; every other mode, including null,
   * returns null.
   */
  public Vector getExcludedSchemaTables()
  {
    TableList tableList = null;
    if(this.getReplicationMode() == null) return null;
    if (this.getReplicationMode().equals("global"))
    {
      tableList = getExcludeTableGlobalRuleDataSource();
    }
    else if ("schema".equals(getReplicationMode()))
    {
      tableList = getExcludeTableSchemaRuleDataSource();
    }
    if(tableList != null) return tableList.getTables();
    return null;
  } 
  
  /**
   * Builds the source summary rows in display order. It needs sourceDescriptor and locale to be
   * set, and getDBName may query the database. Rows for the database name, capture name and
   * propagation name appear only when those values exist. The apply name appears here only for
   * bidirectional setups, since the apply process then also runs at the source.
   */
  public DataObjectList getSrcSummary()
  {
    GenDataObjectList list = new GenDataObjectList(false);
    ResourceBundle rbs = ResourceBundle.getBundle(StrmSetupMsg.class.getName(),this.getLocale());
    ResourceBundle rbc = ResourceBundle.getBundle(CaptureMsg.class.getName(),this.getLocale());
    DictionaryData option = null;
    String yes = rbs.getString("YES");
    String no  = rbs.getString("NO");
    boolean bFirst = true;
    
    option = new DictionaryData();
    option.put(NAME, rbs.getString("HOST"));
    option.put(VALUE, sourceDescriptor.getHostName());
    list.addItem(option);
    
    if(this.getDBName() != null)
    {
      option = new DictionaryData();
      option.put(NAME, rbs.getString("DB"));
      option.put(VALUE, this.getDBName());
      list.addItem(option);
    }
    
    option = new DictionaryData();
    option.put(NAME, rbs.getString("VERSION"));
    option.put(VALUE, this.getSrcVersion());
    list.addItem(option);
    
    option = new DictionaryData();
    option.put(NAME, rbs.getString("UN"));
    option.put(VALUE, this.getSrcStrmUser());
    list.addItem(option);
    
    option = new DictionaryData();
    if(isUsingDirObject)
    {
      option.put(NAME, rbs.getString("DP_OBJ"));
    }
    else
    {
      option.put(NAME, rbs.getString("DP_DIR"));
    }
    option.put(VALUE, this.getSourceDirectoryObject());
    list.addItem(option);
    
    option = new DictionaryData();
    option.put(NAME, rbs.getString("REPLICATION_TYPE"));
    option.put(VALUE, this.getReplicationText());
    list.addItem(option);
    
    option = new DictionaryData();
    option.put(NAME, rbs.getString("BID_ENABLED"));
    if(this.getBidirectional())
    {
      option.put(VALUE, yes);
    }
    else
    {
      option.put(VALUE, no);
    }
    list.addItem(option);

    option = new DictionaryData();
    option.put(NAME, rbs.getString("DML_ENABLED"));
    if(this.getDMLChanges())
    {
      option.put(VALUE, yes);
    }
    else
    {
      option.put(VALUE, no);
    }        
    list.addItem(option);
    
    option = new DictionaryData();
    option.put(NAME, rbs.getString("DDL_ENABLED"));
    if(this.getDDLChanges())
    {
      option.put(VALUE, yes);
    }
    else
    {
      option.put(VALUE, no);
    }        
    list.addItem(option);
    
    if(this.getCaptureName() != null)
    {
      option = new DictionaryData();
      option.put(NAME, rbs.getString("CPN"));
      option.put(VALUE, this.getCaptureName());
      list.addItem(option);
    }
    
    // Downstream capture adds the capture type, the downstream database, and the archive
    // destination parameter; that last row is shown only when getLogArchiveDestParam is non-null
    // after handler.getLogDestStatus(this) has run.
    if(this.usingDownstream)
    {
      option = new DictionaryData();
      option.put(NAME, rbc.getString("CAPTURE_TYPE"));
      option.put(VALUE, rbs.getString("DOWNSTREAM"));
      list.addItem(option);
          
      if(this.getDwnSrcGlobalName() != null)
      {
        option = new DictionaryData();
        option.put(NAME, rbs.getString("DWNDB"));
        if(dwnSrcDescriptor != null && dwnSrcDescriptor.getHostName()!=null)
        {
          // Shows the global name joined to the descriptor's host, for example DWN@hostA, and just
          // the global name when no host is known.
          option.put(VALUE,(this.getDwnSrcGlobalName()+"@"+dwnSrcDescriptor.getHostName()));
        }
        else
        {
          option.put(VALUE,this.getDwnSrcGlobalName());
        }
        list.addItem(option);
      }
      StreamSetupCommandHandler handler = StreamSetupCommandHandler.getInstance();
      handler.getLogDestStatus(this);
      if(this.getLogArchiveDestParam() != null)
      {
        option = new DictionaryData();
        option.put(NAME, rbs.getString("LOG_PARAM_NAME"));
        option.put(VALUE, this.getLogArchiveDestParam());
        list.addItem(option);
      }
    }
    else
    {
      option = new DictionaryData();
      option.put(NAME, rbc.getString("CAPTURE_TYPE"));
      option.put(VALUE, rbs.getString("LOCAL"));
      list.addItem(option);
    }
    
    if(this.getPropagateName() != null)
    {
      option = new DictionaryData();
      option.put(NAME, rbs.getString("PPN"));
      option.put(VALUE, this.getPropagateName());
      list.addItem(option);
    }
    
    if(this.getApplyName() != null)
    {
      if(this.getBidirectional())
      {
        option = new DictionaryData();
        option.put(NAME, rbs.getString("APN"));
        option.put(VALUE, this.getApplyName());
        list.addItem(option);
      }
    }
    return list;
  }
  
  /**
   * Any mode without the global, schema or table flag, including "subset" and an unset mode, gets
   * the transportable tablespace text.
   */
  public String getReplicationText()
  {
     String text = "";
     ResourceBundle rbs = ResourceBundle.getBundle(StreamsMsg.class.getName(),this.getLocale());
     if ( isGlobalRule() )
     {
        text = rbs.getString("REPLICATE_DB");
     }
     else if ( isSchemaRule() )
     {
        text = rbs.getString("REPLICATE_SCHEMAS");
     }
     else if ( isTableRule() ) 
     {
        text = rbs.getString("REPLICATE_TABLES");
     }
     else 
     {
        text = rbs.getString("REPLICATE_TTS");
     }
     return text;
  }
  
  /**
   * Column header for the selected-object pane: null under a global rule, which has no selection
   * list, and the tablespace text for every mode other than global, schema and table.
   */
  public String getSelectionText()
  {
    String text = "";
    ResourceBundle rbs = ResourceBundle.getBundle(StrmSetupMsg.class.getName(),this.getLocale());
    if ( isGlobalRule() )
    {
      text = null;
    }
    else if ( isSchemaRule() )
    {
      text = rbs.getString("SELECTED_SCHEMAS");
    }
    else if ( isTableRule() )
    {
      text = rbs.getString("SELECTED_TABLES");
    }
    else
    {
      text = rbs.getString("SELECTED_TTS");
    }
    return text;
  }
  
  /**
   * Builds the destination summary; the database row is always added, even while the global name
   * is null, and the capture and propagation names appear only for bidirectional setups, since
   * those processes then also run at the destination.
   */
  public DataObjectList getDestSummary()
  {
    GenDataObjectList list = new GenDataObjectList(false);
    DictionaryData option = null;
    
    ResourceBundle rbs = ResourceBundle.getBundle(StrmSetupMsg.class.getName(),this.getLocale()); 
    
    if(this.getDestHost() != null)
    {
      option = new DictionaryData();
      option.put(NAME, rbs.getString("HOST"));
      option.put(VALUE, this.getDestHost());
      list.addItem(option);
    }
    
    option = new DictionaryData();
    option.put(NAME, rbs.getString("DB"));
    option.put(VALUE, this.getDestGlobalName());
    list.addItem(option);
    
    if(this.getDestVersion() != null)
    {
      option = new DictionaryData();
      option.put(NAME, rbs.getString("VERSION"));
      option.put(VALUE, this.getDestVersion());
      list.addItem(option);
    }
    
    if(this.getDestStrmUser() != null)
    {
      option = new DictionaryData();
      option.put(NAME, rbs.getString("UN"));
      option.put(VALUE, this.getDestStrmUser());
      list.addItem(option);
    }
    
    if(this.getDestDirectoryObject() != null)
    {
      option = new DictionaryData();
      if(isUsingDirObject)
      {
        option.put(NAME, rbs.getString("DP_OBJ"));
      }
      else
      {
        option.put(NAME, rbs.getString("DP_DIR"));
      }
      option.put(VALUE, this.getDestDirectoryObject());
      list.addItem(option);
    }
       
    if(this.getCaptureName() != null)
    {
      if(this.getBidirectional())
      {
        option = new DictionaryData();
        option.put(NAME, rbs.getString("CPN"));
        option.put(VALUE, this.getCaptureName());
        list.addItem(option);
      }
    }
    
    if(this.getPropagateName() != null)
    {
      if(this.getBidirectional())
      {
        option = new DictionaryData();
        option.put(NAME, rbs.getString("PPN"));
        option.put(VALUE, this.getPropagateName());
        list.addItem(option);
      }
    }
    
    if(this.getApplyName() != null)
    {
      option = new DictionaryData();
      option.put(NAME, rbs.getString("APN"));
      option.put(VALUE, this.getApplyName());
      list.addItem(option);
    }    
    
    return list;
  }
  
  /**
   * True when any of the selected objects, excluded schemas or excluded tables for the current
   * mode is non-empty, which decides whether the object pane has anything to show.
   */
  public boolean getObjectPane()
  {
    Vector objList =  this.getSelectedObjectList();
    
    if(objList != null && objList.size() > 0) return true;
    
    objList = this.getExcludedSchemas();
    
    if(objList != null && objList.size() > 0) return true;
    
    objList = this.getExcludedSchemaTables();
    
    if(objList != null && objList.size() > 0) return true;
    
    return false;
  }
  
  /**
   * Built from the mode and selections current at the first call and cached; a later mode change
   * does not rebuild it unless selObjsUids is cleared.
   */
  public SimpleTableUIDataSource getSelectedObjectPane()
  {
    if(selObjsUids == null)
    {
      String columns[] = new String[1];
      columns[0] = this.getSelectionText();
      Vector objectList = getSelectedObjectList();
      ParamTableDataSource ds = new ParamTableDataSource(objectList);
      ds.setColumnNames(columns);
      selObjsUids = new ParamTableUIDataSource(ds); 
    }
    return selObjsUids;
  }
  
  /**
   * The bundle is loaded on every call, but the pane is built only once; a null excluded-schema
   * list becomes an empty table.
   */
  public SimpleTableUIDataSource getExcludedSchemasPane()
  {
    ResourceBundle rbs = ResourceBundle.getBundle(StrmSetupMsg.class.getName(),this.getLocale());
    if(excSchemasUids == null)
    {
     String columns[] = new String[1];
     columns[0] = rbs.getString("EXCLUDED_SCHEMAS");
     Vector objectList = getExcludedSchemas();
     if(objectList == null) objectList = new Vector();
     ParamTableDataSource ds = new ParamTableDataSource(objectList);
     ds.setColumnNames(columns);
     excSchemasUids = new ParamTableUIDataSource(ds); 
    }
    return excSchemasUids;
  }
  
  /**
   * Uses getExcludedSchemaTables, so modes other than global and schema produce an empty table;
   * the result is cached after the first call.
   */
  public SimpleTableUIDataSource getExcludedTablesPane()
  {
    ResourceBundle rbs = ResourceBundle.getBundle(StrmSetupMsg.class.getName(),this.getLocale());
    if(excTablesUids == null)
    {
     String columns[] = new String[1];
     columns[0] = rbs.getString("EXCLUDED_TABLES");
     
     Vector objectList = getExcludedSchemaTables();
     if(objectList == null) objectList  = new Vector();
     ParamTableDataSource ds = new ParamTableDataSource(objectList);
     ds.setColumnNames(columns);
     excTablesUids = new ParamTableUIDataSource(ds); 
    }
    return excTablesUids;
  }
  
  public int getMaxPages()
  {
    return 5;
  }
    
  public int getCurrentPage()
  {
    return currentPageIndex;
  }
    
  public void setCurrentPageIndex(int pageNo )
  {
    currentPageIndex = pageNo;
  }
    
  public void setGridControl(boolean b)
  {
    isGridControl = b;
  }
    
  public boolean isGridControl()
  {
    return isGridControl;
  }
}
