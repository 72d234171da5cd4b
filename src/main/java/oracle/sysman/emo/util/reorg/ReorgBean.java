package oracle.sysman.emo.util.reorg;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.cabo.ui.data.ListDataObjectList;
import oracle.sysman.db.adm.RootController;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.reorg.ReorgMsg;
import oracle.sysman.dbTarget.db.changemgr.emo.job.ChangeMgrJob;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.data.TableUIDataSource;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.EMException;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;
import oracle.sysman.emo.adm.olap.util;
import oracle.sysman.emo.adm.schema.SchemaObjectSegment;
import oracle.sysman.emo.adm.schema.index.IndexSegment;
import oracle.sysman.emo.adm.schema.table.TableIOT;
import oracle.sysman.emo.cmu.CMUtilAssertionException;
import oracle.sysman.emo.cmu.CMUtilClientInputException;
import oracle.sysman.emo.trb.adap.TRDBAccess;
import oracle.sysman.emo.trb.adap.TRDBAccessException;
import oracle.sysman.emo.trb.eng.TREngGenerationListener;
import oracle.sysman.emo.trb.eng.TREngLOBColumn;
import oracle.sysman.emo.trb.eng.TREngObject;
import oracle.sysman.emo.trb.eng.TREngObjectReorg;
import oracle.sysman.emo.trb.eng.TREngPartition;
import oracle.sysman.emo.trb.eng.TREngSessionParameter;
import oracle.sysman.emo.trb.eng.TREngSubpartition;
import oracle.sysman.emo.trb.eng.TREngTablespaceReorg;
import oracle.sysman.emo.trb.eng.TREngTurboReorg;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * The ReorgBean is the bean that holds all the data for the Reorganize Objects pages.
 * <p>
 * Scheme for naming jobs to be run: REORGANIZE_$TARGET_$SEQNO<br>
 * where:<br>
 *    REORGANIZE = the constant string "REORGANIZE"<br>
 *    $TARGET = the upper-cased name of the target database<br>
 *    $SEQNO = the next job sequence number<br>
 * If that name exceeds 64 characters, the prefix "REORG" is used instead and
 * the target name is truncated as needed.
 */
public class ReorgBean extends DBObject
  implements TREngGenerationListener
  {

//---------------------------------------------------------------------
//  Constants
//---------------------------------------------------------------------
  /** Specifies that the item being reorganized is an index, a constraint or a table segment */
  public static final String REORG_TYPE_SCHEMA_OBJ        = "o";
  /** Specifies that the item being reorganized is a schema */
  public static final String REORG_TYPE_SCHEMA            = "s";
  /** Specifies that the item being reorganized is a tablespace */
  public static final String REORG_TYPE_TABLESPACE        = "t";
  /** Specifies that the item being reorganized is a tablespace conversion */
  public static final String REORG_TYPE_CONVRT_TABLESPACE = "c";

  /** Default table block size */
  public static final int TABLE_BLOCKSIZE = 10;

  /** Tablespace option: use the current tablespace */
  public static final String TABLESPACE_OPT_CURR = "c";
  /** Tablespace option: use a new tablespace */
  public static final String TABLESPACE_OPT_NEW  = "n";

  /** Scheduling option: immediately */
  public static final String SCHEDULING_OPT_IMMED = "i";
  /** Scheduling option: later */
  public static final String SCHEDULING_OPT_LATER = "l";

  /** Offline reorganization method */
  public static final String REORG_METHOD_OFFLINE = "f";
  /** Online reorganization method */
  public static final String REORG_METHOD_ONLINE  = "n";

  /** Use the default parallel degree */
  public static final String PARALLEL_DEGREE_DEFAULT = "d";
  /** Use a specified parallel degree value */
  public static final String PARALLEL_DEGREE_VALUE   = "v";

  /** Compute CBO statistics */
  public static final String CBO_STATS_COMPUTE  = "c";
  /** Estimate CBO statistics */
  public static final String CBO_STATS_ESTIMATE = "e";

  /** Use the default sample size */
  public static final String SAMPLE_SIZE_DEFAULT = "d";
  /** Use a sample size given in percent */
  public static final String SAMPLE_SIZE_PERCENT = "p";

  /** Save the script on the OMS server */
  public static final String SAVE_SCRIPT_OMS = "o";
  /** Save the script on the target host */
  public static final String SAVE_SCRIPT_DB  = "d";

  /** View the script summary */
  public static final String SCRIPT_SUMMARY_OPTION = "s";
  /** View the full script */
  public static final String FULL_SCRIPT_OPTION    = "f";
  
//---------------------------------------------------------------------
//  Instance variables
//---------------------------------------------------------------------
  
  /** Page context info */
  private PageInfo          m_pageInfo = null;

  /** This Log4j category is used to log messages for all classes in this package */ 
  public static final Category s_log = Category.getInstance("util.reorg");

  /** 
   * Type for the current launch trigger.
   */
  private String            m_launchType = null;
  
  /**
  * Search criteria used in Select Tablespace popup. This field is used send search criteria
  * from the main Reorganize Objects page to the Select Tablespace popup.
  */  
  private String            m_selectTbspcSearchCriteria = null;

  /**
   * Search criteria used in Select Schema popup. This field is used send search criteria
   * from the main Reorganize Objects page to the Select Schema popup.
   */  
  private String            m_selectSchemaSearchCriteria = null;

  /* ==================================================================== */
  /* ============================ Reorg Type ============================ */
  /* ==================================================================== */
  
  /** Used by the various Reorganize Objects pages, this variable identifies which reorg type was selected by the user */
  private String            m_reorgType         = REORG_TYPE_SCHEMA_OBJ;


  /* ==================================================================== */
  /* ======================= Find and Select Objects ==================== */
  /* ==================================================================== */

  /**
   * Used by the Find and Select Objects page, this variable identifies which type of objects was 
   * chosen to be searched for by the user.
   */
  private String              m_searchType                = "";

  /**
   * Used by the Find and Select Objects page, this variable identifies which schema
   * the user chose to search from.
   */
  private String              m_searchSchema              = "";

  /**
   * Used by the Find and Select Objects page, this variable identifies which object's name
   * the user chose to search for.
   */
  private String              m_searchObjectName          = "";

  /**
   * Used by the Find and Select Objects page, this variable identifies which partition's name
   * the user chose to search for.
   */
  private String              m_searchPartitionName          = "";


  /**
   * Used by the Find and Select Objects page, this variable identifies which tablespace
   * the user chose to search from.
   */
  private String              m_searchTablespace          = "";

  /**
   * Used by the Find and Select Objects page, this variable identifies whether the user
   * chose to search based on size.
   */
  private boolean             m_searchSizeOption          = true;

  /**
   * Used by the Find and Select Objects page, this variable designates the object size the user
   * chose to search for.
   */
  private String              m_searchSize                = "";

  /**
   * Used by the Find and Select Objects page, this variable designates whether the object 
   * size the user chose to search for should be interpreted as an exact size or as a minimum
   * size.
   */
  private boolean             m_searchExact               = false;

  /**
   * Used by the Find and Select Objects page, this variable holds the header at the top of the
   * available objects table in the selector.
   */
  private String              m_resultsHeader             = "";


//---------------------------------------------------------------------
//  Objects
//---------------------------------------------------------------------
  /** This table holds information on left-side user selection of schema */
  private ReorgSchemasTable         m_schemasTable          = null;
  /** This table holds information on left-side user selection of tablespace */
  private ReorgTablespacesTable     m_tablespacesTable      = null;
  /** This table holds information for user's selected reorg objects */
  private ReorgSelectedTable        m_selectedTable         = null;

  /** This table holds information for the user's selections from the whole schema */
  private ReorgExpandSchema         m_expandSchema          = null;

  /** This table holds information in the selector for objects to choose */
  private ReorgSelectionTable       m_selectionTable        = null;


//---------------------------------------------------------------------
//  General
//---------------------------------------------------------------------
  /** Used to save the value for the thick JDBC connection descriptor to the destination database */
  private String            m_thickConnectionDescriptor = null;

  /**
   * Used by the Find and Select pages, this variable holds the "including LOB columns" option
   */
  private boolean           m_includeLOBColumns        = false;

  /**
   * Used by the Find and Select pages, this variable holds the "including overflow segments" option
   */
  private boolean           m_includeOverflowSegments  = false;

  /**
   * Used by the Find and Select pages, this variable holds the "include schema" value
   */
  private String            m_includeSchema            = "";

//---------------------------------------------------------------------
//  Reorganization options
//---------------------------------------------------------------------
  /** Tablespace option for tables ("c" or "n") */
  protected String          m_globalTablesTablespaceOption  = TABLESPACE_OPT_CURR;
  /** Tablespace option for indexes ("c" or "n") */
  protected String          m_globalIndexesTablespaceOption = TABLESPACE_OPT_CURR;
  /** Tablespace for tables */
  protected String          m_globalTablesTablespace        = "";
  /** Tablespace for indexes */
  protected String          m_globalIndexesTablespace       = "";

  /** Scratch tablespace option ("c" or "n") */
  private String            m_scratchTablespaceOption = TABLESPACE_OPT_CURR;
  /** Scratch tablespace */
  private String            m_scratchTablespace       = "";

  /** Extent management settings for tablespace conversion */
  private TSConvertExtMgmt  m_TSExtMgmt = null;

  /** Scheduling option */
  private String            m_schedulingOption = SCHEDULING_OPT_IMMED;

  /** Reorganization method */
  private String            m_reorgMethod = REORG_METHOD_OFFLINE;

  /** Parallel degree option */
  private String            m_parallelDegreeOption = PARALLEL_DEGREE_DEFAULT;
  /** Parallel degree value */
  private String            m_parallelDegreeValue  = "";

  /** CBO statistics option */
  private String            m_cboStatsOption = CBO_STATS_COMPUTE;

  /** Sample size option */
  private String            m_sampleSizeOption = SAMPLE_SIZE_DEFAULT;
  /** Sample size value */
  private String            m_sampleSizeValue  = "";

  /** Number of rows between commits */
  private String            m_numCommitRowsValue = Integer.toString(100);

  private boolean           m_rowidMethod    = false;
  private boolean           m_parallel       = false;
  private boolean           m_noLogging      = false;
  private boolean           m_updateCBOStats = true;
  private boolean           m_numCommitRows  = false;

  /** Name of the target database */
  private String            m_targetDBName = "";
  /** Type of the target */
  private String            m_targetType   = "";

//---------------------------------------------------------------------
//  Static information
//---------------------------------------------------------------------
  /** Holds the selected schema */
  String                    m_selectedSchema;

  
//---------------------------------------------------------------------
//  Scheduling state
//---------------------------------------------------------------------
  /** Used during review of reorg parameters, job scheduling, etc to show the next job seq number */
  private String            m_nextSeq = "";
  
  /** The name of the job to create for job scheduling */
  private String            m_jobName = "";
  
  /** The URL to monitor the job for job scheduling */
  private String            m_jobURL = "";
  
  /** The description of the job for job scheduling */
  private String            m_jobDescription = "";
  
  /** The start date of the job for job scheduling */
  private Calendar          m_startDate = null;
  
  /** The start time of the job for job scheduling */
  private String            m_startTime = "00:00:00.000000000";

//---------------------------------------------------------------------
//  Generation state
//---------------------------------------------------------------------
  /** Set to true when generation is started*/
  private boolean m_generationStarted   = false;  

  /** Set to true when generation is in progress, set to false when complete*/
  private boolean           m_inProgress                = false;

  /** Set when an exception occurs during asynchronous processing. */
  private Exception         m_processException = null;

  /** Generation was attempted and succeeded */
  private boolean           m_generationOK             = false;

  /** Status code of script generation. Only valid if m_generationOK=true */
  private int               m_generationStatus         = 0;

  /** Severity code of script generation. Only valid if m_generationOK=true */
  private int               m_generationSeverity       = 1;

  /** Error string if script generation failed */
  private String            m_generationMessage = null;

  /** Date/Time that script generation started */
  private Date              m_generationStartTime = null;

  /** Date/Time that script generation completed */
  private Date              m_generationCompleteTime = null;

  /** Holds impact report table */
  private ReorgImpactReportTable     m_impactReportTable    = null;

//---------------------------------------------------------------------
//  Remote database source list entry values
//---------------------------------------------------------------------
  /** 
   * The role value to use. "0" stands for no value.
   */
  private String              m_role = "0";

  /**
   * The connect descriptor of the target database.
   * <p>
   * The value "0" is interpreted the same as a null value.
   */
  private String              m_TNS = "0";

  
  /**
   * Constructor.
   */
  public ReorgBean()
    {
    setCurrentAttributes(new ReorgAttributes());
    setOriginalAttributes(new ReorgAttributes());
    }
  
  /**
   * Get EMObjectInitializer.
   * @return null, no initializer is used.
   */
  public EMObjectInitializer getInitializer() {
     return null;
   }
  
  /**
   * Get EMObjectSQLGenerator.
   * @return null, no SQL generator is used.
   * @see       EMObjectSQLGenerator
   */
  public EMObjectSQLGenerator getSQLGenerator() {
     return null;
   }

   /**
    * Initializes bean and underlying attributes. Should be called after the information that
    * specifies the object (e.g. the specific database connection) has been filled in.
    * 
    * @see DBObject#initializeAll
    */
  public void initializeAll() throws AdminObjectException
    {
    Connection con = getRepConnection();
    if (con == null)
      throw new AdminObjectException("Repository connection not available",
                                     new SQLException("Repository connection not available"));

    // Set the next sequence number and name of the job to be created. The job name
    //   is shortened if it exceeds 64 characters.
    m_nextSeq = ReorgUtil.getNextJobSequence(con);
  
    // The name is upper-cased with the bean's locale, so the length checks below count the
    // characters after locale-specific case mapping.
    m_jobName = "REORGANIZE_" + m_targetDBName.toUpperCase(getLocale()) + "_" + m_nextSeq;
    if (m_jobName.length() > 64)
      {
      m_jobName = "REORG_" + m_targetDBName.toUpperCase(getLocale()) + "_" + m_nextSeq;
      if (m_jobName.length() > 64)
        {
        // This goes negative only if the sequence itself is longer than 57 characters, and
        // substring would then throw.
        int endIdx = 57 - m_nextSeq.length();
        // When even the REORG_ form is over 64 characters, the target name is cut so the whole
        // name is exactly 64: "REORG_" (6) + name + "_" (1) + sequence = 64, so the name keeps 57
        // minus the sequence length. With a sequence of "1234" the name keeps 53 characters.
        m_jobName = "REORG_" + m_targetDBName.toUpperCase(getLocale()).substring(0,endIdx) + "_" + m_nextSeq;
        }
      }
    
    // The scheduling fields are reset on every initialization, so values from an earlier job never
    // carry over into a new one.
    m_jobDescription = ""; // default to empty
    
    m_startDate = null;
    m_startTime = "";
    m_hostUsername = "";
    m_hostPassword = "";
    
    // The array is read by position: host name, Oracle home, SID and the EM instance name. Only
    // the last three are kept or passed on.
    String[] dbProperties = ReorgUtil.getDBProperty(con, m_targetDBName, this);
    String dbHostName = dbProperties[0];
    m_oracleHome = dbProperties[1];
    m_oracleSid = dbProperties[2];
    String emInstName = dbProperties[3];
    //
    // The TNS address is only looked up for pluggable databases. Only
    // set m_TNS if we retrieve a value from the repository
    //
    if (m_targetType.equals("oracle_pdb")) {
        try
          {
          m_TNS = DBConnectionUtil.
                    getConnectDescriptor
                        (m_targetDBName, m_targetType, 
                         emInstName, m_oracleSid, con);
          // An empty or null descriptor is stored as "0", the same marker used for non-PDB
          // targets, so later code only needs to test for "0".
          if (m_TNS == null || m_TNS.length() == 0)
            m_TNS = "0";
          }
        catch (SQLException sqle) 
          {
          throw new AdminObjectException("Exception getting TNS address", sqle);
          }
        catch (InvalidArgumentException iae) 
          {
          throw new AdminObjectException("InvalidArgumentException getting TNS address", iae);
          }
    } else 
        m_TNS = "0";    

    String reportsPath = ReorgUtil.getDBPath(m_oracleHome);

    // The script base name has no extension; getScriptName() and getSpoolName() append ".sql" and
    // ".log" to it.
    m_scriptName = reportsPath + "reorg" + m_nextSeq;
    
    // initialize session parameters
    initSessionParameters();

    // initialize the mgmt types for tablespace conversion
    m_TSExtMgmt = new TSConvertExtMgmt(this);

    // initialize the find/select objects UI
    m_resultsHeader = getMessage("MSG_AVAIL_OBJ");
    m_searchType = "ALL_TYPES";
    }
  
  /**
   * Returns the Table with information based on the schemas available in the DB
   * @return ReorgSchemasTable The Table with the name list
   */
  public ReorgSchemasTable getSchemasTable() 
    {
    if (m_schemasTable == null)
      {
      m_schemasTable = new ReorgSchemasTable(this);
      }
    return m_schemasTable;
    }

  /** This is the index on m_schemasTable of the first row in the UI */
  private int m_schemasTableIndex       = 0; 

  /**
   * Returns m_schemasTableIndex, the index on m_schemasTable of the first row in the UI.
   */
  public int getSchemasTableIndex() 
    {
    return m_schemasTableIndex;
    }

  /**
   * Sets m_schemasTableIndex, the index on m_schemasTable of the first row in the UI
   */
  public void setSchemasTableIndex(int index) 
    {
    m_schemasTableIndex = index;
    }

  /**
   * Gets the value of the selected schema row
   */
  public int getSchemasTableSelectedIndex() 
    {
    return m_schemasTable.m_selectedIndexUI;
    }

  /**
   * Returns the search criteria for the select schema popup
   */
  public String getSelectSchemaSearchCriteria() {
     return m_selectSchemaSearchCriteria;
   }

  /**
   * Sets the search criteria for the select schema popup to the given value
   */
  public void setSelectSchemaSearchCriteria(String value) {
     m_selectSchemaSearchCriteria = value;
   }

  /**
   * Gets the name of the schema selected in the schemasTable
   */
  public String getSchemaName()
    {
    return m_schemasTable.m_schemaName;
    }

  /**
   * Returns the table with information based on the tablespaces available in the DB.
   * @return ReorgTablespacesTable The Table with the tablespaces.
   */
  public ReorgTablespacesTable getTablespacesTable() 
    {
    if (m_tablespacesTable == null)
      {
      m_tablespacesTable = new ReorgTablespacesTable(this);
      }
    return m_tablespacesTable;
    }

  /** This is the index on m_tablespacesTable of the top row in the UI */
  private int m_tablespacesTableIndex = 0; 

  /**
  * Returns m_tablespacesTableIndex, the index on m_tablespacesTable of the first row in the UI.
  */
 public int getTablespacesTableIndex() 
   {
   return m_tablespacesTableIndex;
   }

 /**
  * Sets m_tablespacesTableIndex, the index on m_tablespacesTable of the first row in the UI.
  */
 public void setTablespacesTableIndex(int index) 
   {
   m_tablespacesTableIndex = index;
   }

 /** 
  * Gets the value of the selected (source) tablespace row. 
  */  
 public int getTablespacesTableSelectedIndex() 
   {
   return m_tablespacesTable.m_selectedIndexUI;
   }

 /**
  * Gets the value of the currently selected tablespaces table tablespace table name. 
  */
 public String getTablespaceName()
   {
   return m_tablespacesTable.m_tablespaceName;
   }

 /**
  * Gets the value of the currently selected tablespaces table tablespace type
  */
 public String getTablespaceType()
   {
   return m_tablespacesTable.m_tablespaceType;
   }

 /**
  * Gets the value of the currently selected tablespaces table tablespace extent management (local or dictionary)
  */
 public String getTablespaceExtMgmt()
   {
   return m_tablespacesTable.m_tablespaceMgmt;
   }

 /**
  * Returns the Table with the user's selected reorganization objects
  */
 public ReorgSelectedTable getSelectedTable() 
   {
   if (m_selectedTable == null)
     {
     m_selectedTable = new ReorgSelectedTable(this);
     }
   return m_selectedTable;
   }

 /**
  * Gets the value of the selected name
  */
 public String getSelectedName()
   {
   return m_selectedTable.m_selectedName;
   }

 /**
 * Gets the value of the selected type row
 */
 public String getSelectedType()
   {
   return m_selectedTable.m_selectedType;
   }

 /**
 * Gets the value of the selected source tablespace row
 */
 public String getSelectedCurr()
   {
   return m_selectedTable.m_selectedCurr;
   }

 /**
 * Gets the value of the selected destination tablespace row
 */
 public String getSelectedDest()
   {
   return m_selectedTable.m_selectedDest;
   }

 /**
 * Sets the value of the selected destination tablespace row
 * @param tablespace The tablespace to set
 */
 public void setSelectedDest(String tablespace)
   {
   // In case the user chose a tablespace with size info,
   //   remove the size information.
   int index = tablespace.indexOf("(");
   // The check is index > 0, not >= 0, so a value that begins with "(" is only trimmed and keeps
   // the parenthesis.
   if (index > 0)
     m_selectedTable.m_selectedDest = tablespace.substring(0,index).trim();
   else
     m_selectedTable.m_selectedDest = tablespace.trim();
   }

 /**
 * Gets the value of the selected tablespace option row ("c" or "n")
 */
 public String getSelectedTbspcOption()
   {
   return m_selectedTable.m_selectedTbspcOption;
   }

 /**
 * Sets the value of the selected tablespace option row
 */
 public void setSelectedTbspcOption(String option)
   {
   m_selectedTable.m_selectedTbspcOption = option;
   }

  /**
   * This method is invoked when the add button is clicked in the reorganize objects page.
   * @return boolean did succeed
   */
  public boolean moveSelectionToSelected() throws SQLException
    {
    ReorgSelectedTable selTable = getSelectedTable();
    return selTable.moveSelectionToSelected(
                       m_selectionTable, m_globalTablesTablespaceOption,
                       m_globalIndexesTablespaceOption, 
                       m_globalTablesTablespace,
                       m_globalIndexesTablespace);
    } 

  /**
   * Returns true if generation was started and it has not been reset.
   *
   * @return True if generation was started (and not reset)
   */
  public boolean isGenerationStarted() 
    {
    return m_generationStarted;
    }

  /**
   * Used to show that generation started and that the "in process" dialog should be launched.
   *
   * @param value the setting for generation started mode.
   */
  public void setGenerationStarted(boolean value) 
    {
    m_generationStarted = value;
    }

  /**
   * Generate script based on the selected objects.
   */
  public void generate() throws CMUtilAssertionException,
                                CMUtilClientInputException,
                                TRDBAccessException,
                                SQLException
    {
    // Set state to indicate that generation is started. May already have been set by the caller
    m_generationStarted = true;

    // Reset the start time
    m_generationStartTime = new Date();

    // In-progress is cleared on every failure path below, and on success by generationComplete().
    setProcessInProgress(true);
    
    // Force a subsequent scriptGen operation by reseting the cache
    m_impactReport = "";
    m_scriptSummary = "";
    m_impactReportTable = null;
    m_processException = null;
    m_generationStatus = 0;
    m_generationSeverity = 1;
    m_generationMessage = null;

    // As reorg objects are reused for each generate, send a cleanup
    if ( m_reorgObject != null)
      {
      // The previous engine object is cleaned up before it is replaced, because each generate
      // builds a new one.
      m_reorgObject.cleanup();
      }
    
    // Close any previous target connection. Get a new one.
    JDBCUtil.close(m_targetConnection);
    // The old target connection is closed before a new one is opened, so repeated generations
    // never hold two target connections at once.
    try
      {
      Connection repCon = getRepConnection();
      if ( repCon == null )
        throw new SQLException("Repository connection not available");
      m_targetConnection = (EMConnection)ChangeMgrJob.createTargetConnection(repCon, m_pageInfo.getServletContext(),
                                                      getTargetType(),
                                                      getTargetDBName(), getDbUsername(), getDbPassword(), getRole());
      }
    catch (SQLException e)
      {
      // If connecting fails, in-progress is cleared before rethrowing.
      if ( s_log.isEnabledFor(Priority.ERROR))
        s_log.error("ReorgBean.generate(): SQLException getting target DB connection: " +
                    e.getMessage(), e);
      setProcessInProgress(false);
      throw e;
      }

      try
        {
        if ( m_reorgType.equals(REORG_TYPE_SCHEMA_OBJ))
          {
          generateForSchemaObjects();
          } 
        else if ( m_reorgType.equals(REORG_TYPE_SCHEMA))
          {
          generateForSchema();
          }
        else if ( m_reorgType.equals(REORG_TYPE_TABLESPACE))
          {
          generateForTablespace();
          } 
        else if ( m_reorgType.equals(REORG_TYPE_CONVRT_TABLESPACE))
          {
          generateForTablespaceConversion();
          } 
        else
          {
          // An unknown reorg type is reported as client input, and in-progress is cleared before
          // the throw.
          MessageFormat mf = new MessageFormat(getMessage("UNKNOWN_REORG_TYPE"));
          Object args[] = { m_reorgType };
          setProcessInProgress(false);
          throw new CMUtilClientInputException(mf.format(args)); 
          }
        }
      catch (CMUtilAssertionException e)
        {
        setProcessInProgress(false);
        throw e;
        }
      catch (CMUtilClientInputException e)
        {
        setProcessInProgress(false);
        throw e;
        }
      catch (TRDBAccessException e)
        {
        setProcessInProgress(false);
        throw e;
        }
      catch (SQLException e)
        {
        setProcessInProgress(false);
        throw e;
        }
    }


  /**
  * Generate a script for schema objects.
  */
  private void generateForSchemaObjects() throws CMUtilAssertionException,
                                     CMUtilClientInputException,
                                     TRDBAccessException,
                                     SQLException
      {
      Vector reorgVec = m_selectedTable.getReorgVector();

      TREngObjectReorg reorgObj = 
        new TREngObjectReorg(new TRDBAccess(m_targetConnection), getLocale(), 
                             getTargetDBName(), getDbUsername(), getDbPassword(), getRole());
      setCommonReorgProperties(reorgObj);
      reorgObj.setReorgObjects(reorgVec);
      
      // Setting the Script Id
      int scriptId = Integer.decode(getNextSeq()).intValue();
      reorgObj.setScriptId(scriptId);
      // Setting the thick connection descriptor for the destination database for scriptGen
      reorgObj.setConnectionDescriptor(m_thickConnectionDescriptor);
      // Setting the Oracle Home of the destination database for scriptGen
      reorgObj.setOracleHome(getOracleHome());
      reorgObj.generateScript(this);
      m_reorgSchemaObj = reorgObj;
      m_reorgObject = reorgObj;
      }


  /** The reorg objects of the expanded schema */
  private Vector m_expandSchemaVector = null;

  /**
  * Takes the selected SCHEMA and creates a Vector with all the contents of the SCHEMA
  */
  public void expandSchema() throws SQLException, ReorgGeneralException
    {
    m_expandSchema = new ReorgExpandSchema(this, getSchemaName());
    m_expandSchema.populate();
    
    // Set the step 0 (expandSchema) complete flag for the spawned thread.
    getProcessingBean().setStep0Done();

    if (m_expandSchema.numRows() == 0) 
      {
      throw new ReorgGeneralException(getMessage("REORG_SCHEMA_ERR_NOOBJS"));
      }

    m_expandSchemaVector = m_expandSchema.getReorgVector(); 

    // Set the step 1 complete flag for the spawned thread.
    getProcessingBean().setStep1Done();
    }


  /**
   * Generate a script for all the objects of a user schema.
   */
  private void generateForSchema() throws CMUtilAssertionException,
                                         CMUtilClientInputException,
                                         TRDBAccessException,
                                         SQLException
    {
    // A canceled run or a schema that was never expanded returns quietly. In that case no callback
    // fires and in-progress stays true.
    if (getProcessingBean().isProcessingCanceled()) return;
    
    if (m_expandSchemaVector == null) return;
    
    Vector reorgVec = m_expandSchemaVector;

    TREngObjectReorg reorgObj = 
      new TREngObjectReorg(new TRDBAccess(m_targetConnection), 
                           getLocale(), 
                           getTargetDBName(), getDbUsername(), getDbPassword(), getRole());

    setCommonReorgProperties(reorgObj);

    reorgObj.setReorgObjects(reorgVec);

    /* Setting the Script Id */
    int scriptId = Integer.decode(getNextSeq()).intValue();
    reorgObj.setScriptId(scriptId);

    // Setting the connection descriptor for the destination database for scriptGen
    reorgObj.setConnectionDescriptor(m_thickConnectionDescriptor);
    
    // Setting the Oracle Home of the destination database for scriptGen
    reorgObj.setOracleHome(getOracleHome());

    reorgObj.generateScript(this);
    
    m_reorgSchema = reorgObj;
    m_reorgObject = reorgObj;
    }


  /**
   * Generate a script for all the objects of a tablespace.
   */
  public void generateForTablespace() throws CMUtilAssertionException,
                                             TRDBAccessException,
                                             CMUtilClientInputException
    {

    TREngTablespaceReorg reorgTbspc =
      new TREngTablespaceReorg(new TRDBAccess(m_targetConnection),
                               getLocale(), getTargetDBName(),
                               getDbUsername(), getDbPassword(), getRole());
    setCommonReorgProperties(reorgTbspc);

    // Special treatment for 10g.
    if ( getVersion10OrLater() &&
         m_scratchTablespaceOption.equals(TABLESPACE_OPT_CURR) )
      {
      reorgTbspc.setUseRenameTablespace(true);
      }

    getTablespacesTable().setTbspcReorgProperties(reorgTbspc);

    // Setting the Script Id
    int scriptId = Integer.decode(getNextSeq()).intValue();
    reorgTbspc.setScriptId(scriptId);

    // Setting the connection descriptor for the destination database for scriptGen
    reorgTbspc.setConnectionDescriptor(m_thickConnectionDescriptor);
    
    // Setting the Oracle Home of the destination database for scriptGen
    reorgTbspc.setOracleHome(getOracleHome());

    reorgTbspc.generateScript(this);
    
    m_reorgTablespace = reorgTbspc;
    m_reorgObject = reorgTbspc;
    }

  /**
   * Generate a script for all the objects of a tablespace conversion.
   */
  public void generateForTablespaceConversion() throws CMUtilAssertionException,
                                                       TRDBAccessException,
                                                       CMUtilClientInputException
    {
    TREngTablespaceReorg reorgTbspc =
      new TREngTablespaceReorg(new TRDBAccess(m_targetConnection),
                               getLocale(), getTargetDBName(),
                               getDbUsername(), getDbPassword(), getRole());
    setCommonReorgProperties(reorgTbspc);

    // Special treatment for 10g.
    if ( getVersion10OrLater() &&
         m_scratchTablespaceOption.equals(TABLESPACE_OPT_CURR) )
      {
      reorgTbspc.setUseRenameTablespace(true);
      }

    // Extent Management Type
    int extentMgmtType = m_TSExtMgmt.getExtentMgmtType();
    reorgTbspc.setLocalExtentManagementType(extentMgmtType);
    reorgTbspc.setLocalExtentManagement();

    // Uniform Size and Unit
    if (2 == extentMgmtType)
      {
      int size = m_TSExtMgmt.getUniformExtentSize();
      reorgTbspc.setUniformExtentSize(size);

      int unit = 2;
      reorgTbspc.setUniformExtentUnit(unit);
      }

    // Segment Space Mgmt
    int segmentMgmtType = m_TSExtMgmt.getSegmentSpaceMgmtType();
    reorgTbspc.setSegmentManagementType(segmentMgmtType);
    // The conversion target is always the tablespace selected in the tablespaces table.
    reorgTbspc.setTargetTablespace(getTablespaceName());

    // Setting the Script Id
    int scriptId = Integer.decode(getNextSeq()).intValue();
    reorgTbspc.setScriptId(scriptId);

    // Setting the connection descriptor for the destination database for scriptGen
    reorgTbspc.setConnectionDescriptor(m_thickConnectionDescriptor);
    
    // Setting the Oracle Home of the destination database for scriptGen
    reorgTbspc.setOracleHome(getOracleHome());

    reorgTbspc.generateScript(this);
    
    m_reorgTablespace = reorgTbspc;
    m_reorgObject = reorgTbspc;
    }


  /**
   * Generation Complete Callback
   */
  public void generationComplete(int status, int mostSevere, Exception e)
    {

    // Record the completion time
    m_generationCompleteTime = new Date();

    // Status and severity are recorded before the null check, so they are kept even when no engine
    // object exists.
    m_generationStatus = status;
    m_generationSeverity = mostSevere;

    if ( m_reorgObject == null)
      {
      m_generationOK = false;
      m_generationMessage = getMessage("MSG_REORG_OBJ_NOT_AVAIL");
      return;
      }
        
    String error = "";
    // Status 1 means a script was produced. Only then are the impact report and summary fetched,
    // and severity decides whether it counts as OK.
    if ( status == 1 )
      {
      try
        {
        m_impactReport = m_reorgObject.getImpactReport();

        Vector vec = m_reorgObject.getScriptSummary();
        // Each summary line is prefixed with a newline, so the result starts with "\n" whenever
        // the vector is not empty.
        StringBuffer scriptSummary = new StringBuffer(1000);
        for (int i=0; i < vec.size(); i++)
          {
          scriptSummary.append("\n" + vec.get(i));
          }
        m_scriptSummary = scriptSummary.toString();

        // Use severity to decide if we succeeded
        if ( mostSevere == 3 )
          {
          m_generationOK = true;
          error = getMessage("MSG_SCRIPT_GEN_WARNING");
          }
        else if ( mostSevere == 4 )
          {
          m_generationOK = true;
          error = getMessage("MSG_SCRIPT_GEN_RSRC_WARNING");
          }
        else if ( mostSevere == 5 )
          {
          m_generationOK = false;
          error = getMessage("MSG_SCRIPT_GEN_ERROR");
          }
        else if (mostSevere == 1 ) 
          {
          // Severity 1 is raised to 2, so a successful run shows "information" rather than "no
          // error".
          m_generationOK = true;
          m_generationSeverity = 2;
          }
        else
          {
          m_generationOK = true;
          }
        }
      catch (TRDBAccessException e1)
        {
        m_generationOK = false;
        MessageFormat mf = new MessageFormat(getMessage("MSG_EXC_GETTING_IMPACT_RPT"));
        Object args[] = { e1.getMessage() };
        error = mf.format(args);
        }
      }
    else if (status == 3 )
      {
      m_generationOK = false;
      } 
    else if (status == 2 )
      {
      m_generationOK = false;
      if ( e == null )
        {
        error = getMessage("MSG_SCRIPT_GEN_NOTOK2");
        }
      else
        {
        MessageFormat mf = new MessageFormat(getMessage("MSG_SCRIPT_GEN_FAILED_EXC"));
        Object args[] = { (Object)e };
        error = mf.format(args);
        // The full exception is logged, while users see only the formatted message.
        s_log.error(error, e);
        }
      }
    else
      {
      m_generationOK = false;
      MessageFormat mf = new MessageFormat(getMessage("MSG_SCRIPT_GEN_UNKNOWN_STATUS"));
      Object args[] = { new Integer(status) };
      error = mf.format(args);
      }
      
    // An empty error leaves m_generationMessage untouched rather than clearing it.
    if ( error.length() > 0 )
      m_generationMessage = error;
      
    // Reset "in process" when processing is truly complete.
    setProcessInProgress(false);
    }

    /**
     * Generation Complete Callback, not used.
     */
    public void generationComplete(int status)
      {
      }

    /**
     * Generation Exception Callback, not used.
     */
    public void generationException(Exception e)
      {
      }

  /**
   * Cancels script generation
   */
  public void cancelScriptGeneration()
    {
    // The engine reference matching the current reorg type is canceled.
    if ( m_reorgType.equals(REORG_TYPE_SCHEMA_OBJ) && m_reorgSchemaObj != null )
      {
      m_reorgSchemaObj.cancelScriptGeneration();
      }
    else if ( m_reorgType.equals(REORG_TYPE_SCHEMA) && m_reorgSchema != null )
      {
      m_reorgSchema.cancelScriptGeneration();
      }
    else if ( ( m_reorgType.equals(REORG_TYPE_TABLESPACE) ||
                m_reorgType.equals(REORG_TYPE_CONVRT_TABLESPACE) ) &&
              m_reorgTablespace != null )
      {
      m_reorgTablespace.cancelScriptGeneration();
      }
    }

  /* The name of the reorg controller class under which the bean is cached */
  private String m_reorgControllerClassName = "";
  
  /**
   * Sets the name of the reorg controller class under which the bean is cached.
   * @param name the name of the java class
   */
  public void setReorgControllerClassName(String name)
    {
    m_reorgControllerClassName = name;
    }
  
  /**
   * Used to show that processing is in progress and that the "in process"
   * dialog should appear. This value does NOT reflect the true state
   * of processing, which may or may not be in progress.
   *
   * @param inProgress the setting for the in process state
   */
  public void setProcessInProgress(boolean inProgress) 
    {
    m_inProgress = inProgress;
    }
  
  /**
   * Used to show that processing is in progress and that the "in process"
   * dialog should appear. This value does NOT reflect the true state
   * of processing, which may or may not be in progress.
   *
   * @return the in process state
   */
  public boolean getProcessInProgress() 
    {
    // The cached bean is looked up but not used; the result comes only from this instance's field.
    ReorgBean reorgBean = (ReorgBean)RootController.getCachedObject(m_pageInfo, 
                                                                    m_reorgControllerClassName, "reorgBean");
    return m_inProgress;
    }
  
  /**
   * Returns true if script generation succeeded.
   *
   * @return true if script generation succeeded.
   */
  public boolean isGenerationOK()
    {
    return m_generationOK;
    }

  /**
   * Returns the status code of script generation job. Returns 0 if not generated 
   * yet.
   *
   * @return The status code
   */
  public int getGenerationStatus()
    {
    return m_generationStatus;
    }

  /**
   * Returns the severity code of script generation job. Returns 1 (no error)
   * if not generated yet.
   *
   * @return The severity code
   */
  public int getGenerationSeverity()
    {
    return m_generationSeverity;
    }

  /**
   * Returns the localized severity text.
   *
   * @return The severity text
   */
  public String getGenerationSeverityText()
    {
    // A failed run that never recorded a severity (still 1) is shown as an error, not as "no
    // error".
    if ( !m_generationOK && m_generationSeverity == 1 )
      return getMessage("ERR_LVL_ERROR");
    else if ( m_generationSeverity == 1 )
      return getMessage("ERR_LVL_NO_ERROR");
    else if ( m_generationSeverity == 2 )
      return getMessage("ERR_LVL_INFORMATION");
    else if ( m_generationSeverity == 3 )
      return getMessage("ERR_LVL_WARNING");
    else if ( m_generationSeverity == 4 )
      return getMessage("ERR_LVL_RESOURCE_WARNING");
    else if ( m_generationSeverity == 5 )
      return getMessage("ERR_LVL_ERROR");
    else
      return getMessage("ERR_LVL_UNKNOWN") + m_generationSeverity;
    }

  /**
   * Returns the error message if script generation failed.
   *
   * @return The error message
   */
  public String getGenerationMessage()
    {
    return m_generationMessage;
    }

  /**
   * Returns the value of m_processException.
   *
   * @return the value of m_processException
   */
  public Exception getProcessException()
  {
    return m_processException;
  }
  
  /**
   * Returns true if the severity info message should be shown.
   *
   * @return whether to show the severity info
   */
  public boolean getShowGenerationSeverityInfo()
    {
    // Severities 1 and 2 (no error or information) suppress the info message. Every other value,
    // including unknown ones, shows it.
    if ( m_generationSeverity == 1 ||
         m_generationSeverity == 2 )
      return false;
    else
      return true;
    }

  /**
   * Returns the localized severity message.
   *
   * @return The severity text
   */
  public String getGenerationSeverityMsg()
    {
    if ( m_generationSeverity == 1 ||
         m_generationSeverity == 2 )
      return getMessage("IR_NO_WARN_OR_ERR");
    else if ( m_generationSeverity == 3 ||
              m_generationSeverity == 4 )
      return getMessage("IR_HAS_WARNINGS");
    else if ( m_generationSeverity == 5 )
      return getMessage("IR_HAS_ERRORS");
      
    // Reached only for severities outside 1 to 5.
    return "";
    }

  /**
   * Returns the severity icon.
   *
   * @return The severity icon image
   */
  public String getGenerationSeverityIcon()
    {
    if ( m_generationSeverity == 1 ||
           m_generationSeverity == 2 )
        {
        return "/em/images/infoicon_active.gif";
        }
      else if ( m_generationSeverity == 3 ||
                m_generationSeverity == 4 )
        {
        return "/em/images/warning.gif";
        }
      else if ( m_generationSeverity == 5 )
        {
        return "/em/images/critical.gif";
        }
      else
        {
        return "/em/images/infoicon_active.gif";
        }
    }

  /**
   * Sets the local extent management type for the TablespaceUI classes.
   */
  public void setLocalExtentMgmtType(String type)
    {
    m_TSExtMgmt.setExtentMgmtType(type);
    }

  /**
   * Returns the localized text for local extent management type used by
   *   the TablespaceUI classes.
   */
  public String getLocalExtentMgmtType()
    {
    return m_TSExtMgmt.getExtentMgmtTypeText();
    }

  /**
   * Returns true if segment space management automatic.
   * Returns "true" or "false".
   */
  public String getAutoSegmentSpaceMgmt()
    {
    String autoSegSpcMgmt = "true";
    if (!m_TSExtMgmt.getAutoSegmentSpaceMgmt()) autoSegSpcMgmt = "false";
    return autoSegSpcMgmt;
    }

  /**
   * Sets if segment space management automatic.
   * Input is "true" or "false".
   */
  public void setAutoSegmentSpaceMgmt(String autoSegSpcMgmt)
    {
    m_TSExtMgmt.setAutoSegmentSpaceMgmt(autoSegSpcMgmt.equals("true"));
    }

  /**
   * Sets the uniform extent allocation size for the TablespaceUI classes.
   * If it isn't a number, throws a NumberFormatException.
   */
  public void setUniAllocSize(String size)  throws NumberFormatException
    {
    // The value is trimmed before the extent-management object parses it. A non-numeric value
    // throws NumberFormatException to the caller.
    m_TSExtMgmt.setUniformExtentSize(size.trim());
    }

  /**
   * Returns the uniform extent allocation size for the TablespaceUI classes.
   */
  public String getUniAllocSize() 
    {
    int size = m_TSExtMgmt.getUniformExtentSize();
    String sizeText = "";
    // A size of zero or less is shown as an empty field.
    if ( size > 0 )
      {
      sizeText = Integer.toString(size);
      }
    return sizeText;
    }

  /**
   * Sets the uniform extent allocation unit for the TablespaceUI classes.
   */
  public void setUniAllocSizeUnit(String unit)
    {
    m_TSExtMgmt.setUniAllocSizeUnit(unit);
    }

  /**
   * Returns the uniform extent allocation size unit for the TablespaceUI classes.
   */
  public String getUniAllocSizeUnit()
    {
    return m_TSExtMgmt.getUniAllocSizeUnitText();
    }

  /**
   * Return the list of size units for display.
   */
  public String[] getSizeUnitChoices()
    {
    return m_TSExtMgmt.getSizeUnitChoices();
    }

  /**
   * Sets up a TREngTurboReorg instances reorg parameters based on settings.
   *
   * @param tr The TREngTurboReorg instance that needs to be configured.
   */
  private void setCommonReorgProperties(TREngTurboReorg tr) throws NumberFormatException
    {
    // Setting the servlet context
    tr.setServletContext(m_pageInfo.getServletContext());

    // Setting Scratch Tablespace
    if (m_scratchTablespaceOption.equals(TABLESPACE_OPT_NEW))
      {
      // A scratch tablespace is passed only for the "new" option. With "current", the engine uses
      // its own default.
      tr.setScratchTablespace(
        BeanUtils.prepForSQL(m_scratchTablespace));
      }

    // Set the Reorganization mode for TR.
    if ( m_reorgMethod.equals(REORG_METHOD_ONLINE) )
      {
      tr.setOnlineReorganization(true);
      // The rowid method matters only for online reorganizations.
      tr.setOnlineRowidMethod(m_rowidMethod);
      }
    else
      {// offline
      tr.setOnlineReorganization(false);
      }

    if (m_purgeRecycleBin) {}

    // Parallel execution
    if ( m_parallel )
      {
      tr.setParallelExecution(true);
      if ( m_parallelDegreeOption.equals(PARALLEL_DEGREE_VALUE) )
        {
        // When parallel is on with the default degree option, no degree is set and the engine
        // keeps its default.
        tr.setParallelDegree(Integer.decode(m_parallelDegreeValue)
                               .intValue());
        }
      }
    else
      { // no parallel calls
      tr.setParallelExecution(false);
      }

    tr.setNologging(m_noLogging);

    // Set regeneration of cbo stats if necessary.
    if ( m_updateCBOStats )
      {
      tr.setRegenerateCBOStats(true);
      if ( m_cboStatsOption.equals(CBO_STATS_COMPUTE) )
        { // compute full sample size
        // The sample size uses negative codes: -2 means a full compute and -1 means the automatic
        // estimate. Positive values are a percentage.
        tr.setCBOStatsSampleSize(-2);
        }
      else
        { // estimate
        // determine sample size
        if ( m_sampleSizeOption.equals(SAMPLE_SIZE_DEFAULT) )
          {
          // default is auto sample size
          tr.setCBOStatsSampleSize(-1);
          }
        else
          { // specified sample size (in percent)
          // Integer.decode throws on a blank value, so validateOptions must have rejected it
          // first.
          tr.setCBOStatsSampleSize(Integer.decode(m_sampleSizeValue)
                                          .intValue());
          }
        }       
      }
    else
      { // do not update CBO stats
      tr.setRegenerateCBOStats(false);
      }

    // commit interval
    if (m_numCommitRows)
      {
      // Set the commit interval explicitly, giving intermediate 
      //   commits during the running of the script.
      tr.setCommitInterval(Integer.decode(m_numCommitRowsValue)
                               .intValue());
      }
    else
      {// Zero means no intermediate commits
      // A commit interval of zero means no intermediate commits.
      tr.setCommitInterval(0);
      }



    // set session parameters
    Vector vec = new Vector();
    TREngSessionParameter param = null;
    // If the workarea size policy is unchanged, sort sizes are sent only when the sort size itself
    // changed.
    if ( m_workAreaSizePolicy.equals(m_workAreaSizePolicyOrig) )
      {
      // Include Sort Area Size if necessary
      if ( !m_sortAreaSize.equals(m_sortAreaSizeOrig) )
        {
        // The size in KB is converted to bytes.
        int val = Integer.decode(m_sortAreaSize).intValue();
        // The size is held in KB and sent in bytes: 64 KB becomes 65536. Values above about 2 GB
        // overflow the int.
        param = new TREngSessionParameter("sort_area_size", val*1024);
        vec.add(param);
        // Also set sort_area_retained_size to the same 
        //   value as sort_area_size.
        param = new TREngSessionParameter("sort_area_retained_size",
                                          val*1024);
        vec.add(param);
        }
      }
    else
      {
      // The work area size policy is being modified. Include as a session parameter
      param = new TREngSessionParameter("workarea_size_policy", m_workAreaSizePolicy);
      vec.add(param);
      // Set the size parameters if the size policy is MANUAL and 
      //   the size is different from the original.
      if ( m_workAreaSizePolicy.equals("MANUAL") &&
           !m_sortAreaSize.equals(m_sortAreaSizeOrig) )
        {
        // The size in KB is converted to bytes.
        int val = Integer.decode(m_sortAreaSize).intValue();
        param = new TREngSessionParameter("sort_area_size", val*1024);
        vec.add(param);
        // Also set sort_area_retained_size to the same 
        //   value as sort_area_size.
        param = new TREngSessionParameter("sort_area_retained_size",
                                          val*1024);
        vec.add(param);
        }
      }

    // Include Multiblock Read Count session parameter if necessary
    if ( !m_multiblockReadCount.equals(m_multiblockReadCountOrig) )
      {
      // The initial value should be converted to an int
      int val = Integer.decode(m_multiblockReadCount).intValue();
      param = new TREngSessionParameter("db_file_multiblock_read_count", val);
      vec.add(param);
      }

    // Set the session parameters in TREngTurboReorg if necessary
    if ( vec.size() > 0 )
      tr.setSessionParameters(vec);
    }


  private String m_impactReport = "";

  /**
   * Returns script generation results.
   *
   * @return script generation results
   */
  public String getImpactReport()
    {
    return m_impactReport;
    }

  /**
   * Returns boolean, true if the script gen results string is available.
   *
   * @return whether script generation results are available
   */
  public boolean getImpactReportAvailable()
    {
    if ( m_impactReport.equals("") ) return false;
   
    return true;
    }

  private String m_scriptSummary = "";

  /**
   * Returns script summary.
   *
   * @return script generation script summary
   */
  public String getScriptSummary()
    {
    return m_scriptSummary;
    }

  /**
   * Returns boolean, true if the script summary string is available.
   *
   * @return whether the script summary is available
   */
  public boolean getScriptSummaryAvailable()
    {
    if ( m_scriptSummary.equals("") ) return false;
   
    return true;
    }

  /** The type of report on the review reorganization page */
  private String m_reportType = "";

  /**
   * Sets the type of report.
   *
   * @param reportType the report type
   */
  public void setReportType(String reportType)
    {
    m_reportType = reportType;
    }
  
  /**
   * Returns the type of report to be used in the JSP.
   */
  public String getReportType()
    {
    return m_reportType;
    }

  /**
   * Returns a boolean specifying whether the include storage tab should be displayed
   *    in the select table options page being shown.
   */
  public boolean getIncludeStorageTab()
    {
    // The storage tab is hidden whenever the selected object has subpartitions.
    if ( m_depSubPartitionsTable != null && m_depSubPartitionsTable.getRowCount() > 0 )
      return false;
    else
      return true;
    }

  /**
   * Returns a boolean specifying whether the selected object is an IOT table.
   */
  public boolean getIncludeIOTAttributes()
    {
    ReorgSelectedTable selTable = getSelectedTable();
    if (selTable.isSelectedIOTTable())
      return true;
    else
      return false;
    }
  
  /**
   * Returns the Table with information for the selector.
   * @return ReorgSelectionTable the Table with information for the selector
   */
  public ReorgSelectionTable getSelectionTable() 
    {
    if (m_selectionTable == null)
      {
      m_selectionTable = new ReorgSelectionTable(this);
      }
    return m_selectionTable;
    }

  /**
   * Return selection table
   */
  public ListDataObjectList getSelection()
  {
    return m_selectionTable.getSelection();
  }
  
  /**
   * Gets the searchType attribute of the ReorgBean object
   *
   * @return   The searchType value
   */
  public String getSearchType()
    {
    return m_searchType;
    }

  /**
   * Sets the searchType attribute of the ReorgBean object
   *
   * @param searchType The new searchType value
   */
  public void setSearchType(String searchType)
    {
    m_searchType = searchType;
    }

  /**
   * Gets the searchSchema attribute of the ReorgBean object.
   *
   * @return   The searchSchema value
   */
  public String getSearchSchema()
    {
    return m_searchSchema;
    }

  /**
   * Sets the searchSchema attribute of the ReorgBean object.
   * Trims leading and trailing white space.
   *
   * @param searchSchema The new searchSchema value
   */
  public void setSearchSchema(String searchSchema)
    {
    m_searchSchema = searchSchema.trim();
    }

  /**
   * Gets the searchObjectName attribute of the ReorgBean object.
   *
   * @return   The searchObjectName value
   */
  public String getSearchObjectName()
    {
    return m_searchObjectName;
    }

  /**
   * Sets the searchObjectName attribute of the ReorgBean object.
   * Trims leading and trailing white space.
   *
   * @param searchObjectName The new searchObjectName value
   */
  public void setSearchObjectName(String searchObjectName)
    {
    m_searchObjectName = searchObjectName.trim();
    }

  /**
   * Gets the searchPartitionName attribute of the ReorgBean object.
   *
   * @return   The searchPartitionName value
   */
  public String getSearchPartitionName()
    {
    return m_searchPartitionName;
    }
 
  /**
   * Sets the searchPartitionName attribute of the ReorgBean object.
   * Trims leading and trailing white space.
   *
   * @param searchPartitionName The new searchPartitionName value
   */
  public void setSearchPartitionName(String searchPartitionName)
    {
    m_searchPartitionName = searchPartitionName.trim();
    }
  

  /**
   * Gets the searchTablespace attribute of the ReorgBean object.
   *
   * @return   The searchTablespace value
   */
  public String getSearchTablespace()
    {
    return m_searchTablespace;
    }

  /**
   * Sets the searchTablespace attribute of the ReorgBean object.
   * Trims leading and trailing white space.
   *
   * @param searchTablespace The new searchTablespace value
   */
  public void setSearchTablespace(String searchTablespace)
    {
    m_searchTablespace = searchTablespace.trim();
    }

  /**
   * Gets the searchSizeOption attribute of the ReorgBean object.
   *
   * @return   True if the search size option was selected
   */
  public boolean getSearchSizeOption()
    {
    return m_searchSizeOption;
    }

  /**
   * Sets the searchSizeOption attribute of the ReorgBean object.
   *
   * @param value True if the searchSize option was selected
   */
  public void setSearchSizeOption(boolean value)
    {
    m_searchSizeOption = value;
    }

  /**
   * Gets the searchSize attribute of the ReorgBean object.
   *
   * @return   The searchSize value
   */
  public String getSearchSize()
    {
    return m_searchSize;
    }

  /**
   * Sets the searchSize attribute of the ReorgBean object.
   * Trims leading and trailing white space.
   *
   * @param searchSize The new searchSize value
   */
  public void setSearchSize(String searchSize)
    {
    m_searchSize = searchSize.trim();
    }

  /**
   * Gets the searchExact option attribute of the ReorgBean object. Returns true if the
   * "Exact size" option was selected or false if the "At least this size" option was
   * set.
   *
   * @return   The searchExact value
   */
  public boolean isSearchExact()
    {
    return m_searchExact;
    }

  /**
   * Sets the searchExact option attribute of the ReorgBean object.
   *
   * @param  value  true if the "Exact size" option was selected or false if the 
   * "At least this size" option was set.
   */
  public void setSearchExact(boolean value)
    {
    m_searchExact = value;
    }

  /**
   * Gets the search results header attribute of the ReorgBean to display over
   * the avail and chosen selection tables.
   *
   * @return   The resultsHeader value
   */
  public String getResultsHeader()
    {
    return m_resultsHeader;
    }

  /**
   * Sets the search results header attribute of the ReorgBean to display over
   * the avail and chosen selection tables.
   *
   * @param  header The new resultsHeader value
   */
  public void setResultsHeader(String header)
    {
    m_resultsHeader = header;
    }

  
  /**
   * Method  to iniatialize search options in the find and select objects UI
   */
  public void initializeSearchAttributes()
    {
    m_searchType    = "ALL_TYPES";
    m_searchSchema          = "";
    m_searchObjectName      = "";
    m_searchPartitionName   = "";
    m_searchTablespace      = "";
    m_searchSizeOption      = true;
    m_searchSize            = "";
    m_searchExact           = false;
    m_resultsHeader         = getMessage("MSG_AVAIL_OBJ");
    }

  /**
   * Returns the launchType.
   * @return String launchType
   */
  public String getLaunchType()
    {
    return m_launchType;
    }
  
  /**
   * Sets the launch type.
   * @param type the launch type
   */
  public void setLaunchType(String type)
    {
    m_launchType = type;
    }
  
  /**
   * Returns the search criteria used to filter the table displayed in the select tablespace popup.  
   * @return String searchCriteria
   */
  public String getSelectTbspcSearchCriteria()
    {
    return m_selectTbspcSearchCriteria;
    }
  
  /**
   * Used to send the search criteria from the reorg objects page into the select tablespace page.  
   * @param value the search criteria
   */
  public void setSelectTbspcSearchCriteria(String value)
    {
    m_selectTbspcSearchCriteria = value;
    }
  
  /* ================================== Accessors and Mutators ====================================== */
  /**
   * Accessor for current reorganization type.
   */
  public String getReorgType()
    {
    return m_reorgType;
    }

  /**
   * Mutator for current reorganization type.
   */
  public void setReorgType(String reorgType)
    {
    // If the type is changing and there is an impact report table,
    //   destroy the impact report table, causing regeneration of it
    //   and remove the current script report.
    if ( ( m_impactReportTable != null ) &&
         ( !m_reorgType.equals(reorgType) ) )
      {
      m_impactReportTable = null;
      m_impactReport = "";
      m_scriptSummary = "";
      }
    m_reorgType = reorgType;
    // Set scratch tablespace option to "create in current" for
    //   object and schema reorganizations.
    if ( m_reorgType.equals(REORG_TYPE_SCHEMA_OBJ) ||
         m_reorgType.equals(REORG_TYPE_SCHEMA) )
      {
      m_scratchTablespaceOption = TABLESPACE_OPT_CURR;
      }
    else
      { // Only version 10g and later allow create in current,
        //   else it has to be new tablespace.
      if ( getVersion10OrLater() )
        m_scratchTablespaceOption = TABLESPACE_OPT_CURR;
      else
        m_scratchTablespaceOption = TABLESPACE_OPT_NEW;
      }
    }

  //-------------------------------------------------------------------
  /**
   * Accessor for Tables Tablespace Option.
   * Valid values are ("c" or "n").
   * @return the tables tablespace option.
   */
  public String getTablesTablespaceOption()
    {
    return m_globalTablesTablespaceOption;
    }

  /**
   * Mutator for Tables Tablespace Option.
   * Valid values are ("c" or "n").
   * @param option the tables tablespace option.
   */
  public void setTablesTablespaceOption(String option)
    {
    m_globalTablesTablespaceOption = option;
    }

  // -------------------------------------------------------------------
  /**
   * Accessor for Indexes Tablespace Option.
   * Valid values are ("c" or "n").
   * @return the indexes tablespace option.
   */
  public String getIndexesTablespaceOption()
    {
    return m_globalIndexesTablespaceOption;
    }

  /**
   * Mutator for Indexes Tablespace Option.
   * Valid values are ("c" or "n").
   * @param option the indexes tablespace option.
   */
  public void setIndexesTablespaceOption(String option)
    {
    m_globalIndexesTablespaceOption = option;
    }

  //-------------------------------------------------------------------
  /**
   * Accessor for Scratch Tablespace Option.
   * Valid values are ("c" or "n").
   * @return the scratch tablespace option.
   */
  public String getScratchTablespaceOption()
    {
    return m_scratchTablespaceOption;
    }

  /**
   * Mutator for Scratch Tablespace Option.
   * Valid values are ("c" or "n").
   * @param option the scratch tablespace option.
   */
  public void setScratchTablespaceOption(String option)
    {
    // If there is an impact report table and the tablespace option is
    //   changing, destroy the impact report table.
    if ( ( m_impactReportTable != null ) &&
         ( !m_scratchTablespaceOption.equals(option) ) )
      {
      m_impactReportTable = null;
      }
    m_scratchTablespaceOption = option;
    }

  //-------------------------------------------------------------------
  /**
   * Accessor for Global Tables Tablespace.
   * @return the tables tablespace.
   */
  public String getTablesTablespace()
    {
    return m_globalTablesTablespace;
    }

  /**
   * Mutator for Global Tables Tablespace.
   * @param tablespace the tables tablespace.
   */
  public void setTablesTablespace(String tablespace)
    {
    // The size suffix in parentheses is cut off before trimming, so "USERS (100 MB)" becomes
    // "USERS".
    int index = tablespace.indexOf("(");
    if (index > 0)
      m_globalTablesTablespace = tablespace.substring(0,index).trim();
    else
      m_globalTablesTablespace = tablespace.trim();
    // Unquoted names are upper-cased, which matches how the database stores non-quoted
    // identifiers. A name in double quotes keeps its exact case.
    if ( !m_globalTablesTablespace.startsWith("\"") )
      m_globalTablesTablespace = m_globalTablesTablespace.toUpperCase(getLocale());
   }

  // -------------------------------------------------------------------
  /**
   * Accessor for Global Indexes Tablespace.
   * @return the indexes tablespace.
   */
  public String getIndexesTablespace()
    {
    return m_globalIndexesTablespace;
    }

  /**
   * Mutator for Global Indexes Tablespace.
   * @param tablespace the indexes tablespace.
   */
  public void setIndexesTablespace(String tablespace)
    {
    int index = tablespace.indexOf("(");
    if (index > 0)
      m_globalIndexesTablespace = tablespace.substring(0,index).trim();
    else
      m_globalIndexesTablespace = tablespace.trim();
    if ( !m_globalIndexesTablespace.startsWith("\"") )
      m_globalIndexesTablespace = m_globalIndexesTablespace.toUpperCase(getLocale());
    }

  //-------------------------------------------------------------------
  /**
   * Accessor for Scratch Tablespace.
   * @return the scratch tablespace.
   */
  public String getScratchTablespace()
    {
    return m_scratchTablespace;
    }

  /**
   * Mutator for Scratch Tablespace.
   * @param tablespace the scratch tablespace.
   */
  public void setScratchTablespace(String tablespace)
    {
    // If there is an impact report table and the scratch tablespace
    //   changed at all, destroy the impact report table.
    if ( ( m_impactReportTable != null ) &&
         ( !m_scratchTablespace.equals(tablespace.trim()) ) )
      {
      // Dropping the cached impact report table makes getImpactReportTable() rebuild it from the
      // next generation.
      m_impactReportTable = null;
      }
    // The impact report check above compares against the trimmed raw input, which still holds any
    // "(size)" suffix. Such a value always counts as changed, even though the stored name may end
    // up the same.
    int index = tablespace.indexOf("(");
    if (index > 0)
      m_scratchTablespace = tablespace.substring(0,index).trim();
    else
      m_scratchTablespace = tablespace.trim();
    }

  /** The user's table block size */
  private int m_tableBlocksize = TABLE_BLOCKSIZE;

  /**
   * Gets the tableBlocksize attribute of the ReorgBean object.
   *
   * @return   The tableBlocksize value
   */
  public int getTableBlocksize()
    {
    return m_tableBlocksize;
    }

  /**
   * Sets the tableBlocksize attribute of the ReorgBean object.
   *
   * @param size table blocksize
   */
  public void setTableBlocksize(int size)
    {
    m_tableBlocksize = size;
    }

  /** Holds the name of the selected tablespace */
  String m_selectedTbspcName;

  /** Holds the management type of the selected tablespace */
  String m_selectedTbspcMgmt;

  /**
   * Places the selected name and management type into the ReorgBean.  This method
   * is used by the tablespace search bean to set the name into the ReorgBean
   *
   * @param name the tablespace name
   * @param mgmt the tablespace management type
   */
  public void setSelectedTbspcInfo(String name, String mgmt)
    {
    m_selectedTbspcName = name;
    m_selectedTbspcMgmt = mgmt;
    }

  /**
   * Gets the selected tablespace name.
   *
   * @return   The selected tablespace name
   */
  public String getSelectedTbspcName()
    {
    return m_selectedTbspcName;
    }

  /**
   * Gets the selected tablespace management type.
   *
   * @return   The selected tablespace management type
   */
  public String getSelectedTbspcMgmt()
    {
    return m_selectedTbspcMgmt;
    }

  /**
   * Sets the selected schema value in the bean.
   *
   * @param schema The selected schema value
   */
  public void setSelectedSchema(String schema)
    {
    m_selectedSchema = schema;
    }

  /**
   * Gets the selected schema value from the bean.
   *
   * @return The selected schema value
   */
  public String getSelectedSchema()
    {
    return m_selectedSchema;
    }

  /**
   * Sets the thick connection descriptor for the destination database for scriptGen.  
   *
   * @param desc The TNS descriptor value
   */
  public void setThickConnectionDescriptor(String desc)
    {
    m_thickConnectionDescriptor = desc;
    }

  /**
   * Gets the thick connection descriptor for the destination database for scriptGen.  
   *
   * @return The TNS descriptor value
   */
  public String getThickConnectionDescriptor()
    {
    return m_thickConnectionDescriptor;
    }

  // -------------------------------------------------------------------
  /**
   * Accessor for Reorganization Method.
   * Valid values are (REORG_METHOD_OFFLINE or REORG_METHOD_ONLINE).
   * @return the reorganization method.
   */
  public String getreorgMethod()
    {
    return m_reorgMethod;
    }

  /**
   * Mutator for Reorganization Method.
   * Valid values are (REORG_METHOD_OFFLINE or REORG_METHOD_ONLINE).
   * @param reorgMethod the reorganization method to use.
   */
  public void setReorgMethod(String reorgMethod)
    {
    // If there is an impact report table and the method option is
    //   changing, destroy the impact report table.
    if ( ( m_impactReportTable != null ) &&
         ( !m_reorgMethod.equals(reorgMethod) ) )
      {
      m_impactReportTable = null;
      }

    m_reorgMethod = reorgMethod;
    }

  // -------------------------------------------------------------------
  /**
   * Accessor for Online Reorganization's Locking Method.
   * @return the online locking method option.
   */
  public boolean getRowidMethod()
    {
    return m_rowidMethod;
    }

  /**
   * Mutator for Online Reorganization's Locking Method.
   *    false --> Primary Key Method
   *     true --> Rowid Method
   * @param value the online locking method option.
   */
  public void setRowidMethod(boolean value)
    {
    // If there is an impact report table and the method option is
    //   changing, destroy the impact report table.
    if ( ( m_impactReportTable != null ) &&
         ( m_rowidMethod != value ) )
      {
      m_impactReportTable = null;
      }
    m_rowidMethod = value;
    }

  // -------------------------------------------------------------------
  /**
   * Accessor for Parallel Option.
   * @return true when parallel option is on, false when off.
   */
  public boolean getParallel()
    {
    return m_parallel;
    }

  /**
   * Mutator for Parallel Option.
   * @param value determines whether parallel option is on.
   */
  public void setParallel(boolean value)
    {
    // If there is an impact report table and the option is
    //   changing, destroy the impact report table.
    if ( ( m_impactReportTable != null ) &&
         ( m_parallel != value ) )
      {
      m_impactReportTable = null;
      }
    m_parallel = value;
    }

  // -------------------------------------------------------------------
  /**
   * Accessor for Nologging Option.
   * @return true when nologging option is on, false when off.
   */
  public boolean getNoLogging()
    {
    return m_noLogging;
    }

  /**
   * Mutator for Nologging Option.
   * @param value determines whether nologging option is on.
   */
  public void setNoLogging(boolean value)
    {
    // If there is an impact report table and the option is
    //   changing, destroy the impact report table.
    if ( ( m_impactReportTable != null ) &&
         ( m_noLogging != value ) )
      {
      m_impactReportTable = null;
      }
    m_noLogging = value;
    }

  // -------------------------------------------------------------------
  /**
   * Accessor for Number of Commit Rows option.
   * @return true when specified number of commits is on, false when off.
   */
  public boolean getNumCommitRows()
    {
    return m_numCommitRows;
    }

  /**
   * Mutator for Number of Commit Rows option.
   * @param value determines whether specified number of commits is on.
   */
  public void setNumCommitRows(boolean value)
    {
    // If there is an impact report table and the option is
    //   changing, destroy the impact report table.
    if ( ( m_impactReportTable != null ) &&
         ( m_numCommitRows != value ) )
      {
      m_impactReportTable = null;
      }
    m_numCommitRows = value;
    }

  // -------------------------------------------------------------------
  /**
   * Accessor for Number of Commit Rows Value.
   * @return the number of commit rows value.
   */
  public String getNumCommitRowsValue()
    {
    return m_numCommitRowsValue;
    }

  /**
   * Mutator for Number of Commit Rows Value.
   * @param value the number of commit rows value.
   */
  public void setNumCommitRowsValue(String value)
    {
    // If there is an impact report table and the value is
    //   changing, destroy the impact report table.
    if ( ( m_impactReportTable != null ) &&
         ( !m_numCommitRowsValue.equals(value.trim()) ) )
      {
      m_impactReportTable = null;
      }
    m_numCommitRowsValue = value.trim();
    }

  // -------------------------------------------------------------------
  /**
   * Accessor for Update CBO Stats option.
   * @return true when Update CBO option is on, false when off.
   */
  public boolean getUpdateCBOStats()
    {
    return m_updateCBOStats;
    }

  /**
   * Mutator for Update CBO Stats option.
   * @param value determines whether Update CBO option is on.
   */
  public void setUpdateCBOStats(boolean value)
    {
    // If there is an impact report table and the option is
    //   changing, destroy the impact report table.
    if ( ( m_impactReportTable != null ) &&
         ( m_updateCBOStats != value ) )
      {
      m_impactReportTable = null;
      }
    m_updateCBOStats = value;
    }

  // -------------------------------------------------------------------
  /**
   * Accessor for parallel degree option.
   * Valid values are ("d" or "v").
   * @return the parallel degree option.
   */
  public String getParallelDegreeOption()
    {
    return m_parallelDegreeOption;
    }

  /**
   * Mutator for parallel degree option.
   * Valid values are ("d" or "v").
   * @param value the parallel degree option.
   */
  public void setParallelDegreeOption(String value)
    {
    // If there is an impact report table and the option is
    //   changing, destroy the impact report table.
    if ( ( m_impactReportTable != null ) &&
         ( !m_parallelDegreeOption.equals(value.trim()) ) )
      {
      m_impactReportTable = null;
      }
    m_parallelDegreeOption = value;
    }

  // -------------------------------------------------------------------
  /**
   * Accessor for parallel degree value.
   * @return the number of parallel degree value.
   */
  public String getParallelDegreeValue()
    {
    return m_parallelDegreeValue;
    }

  /**
   * Mutator for parallel degree value.
   * @param value the parallel degree value.
   */
  public void setParallelDegreeValue(String value)
    {
    // If there is an impact report table and the value is
    //   changing, destroy the impact report table.
    if ( ( m_impactReportTable != null ) &&
         ( !m_parallelDegreeValue.equals(value.trim()) ) )
      {
      m_impactReportTable = null;
      }
    m_parallelDegreeValue = value.trim();
    }

  // -------------------------------------------------------------------
  /**
   * Accessor for CBO Statistics Gathering Option.
   * Valid values are (CBO_STATS_COMPUTE or CBO_STATS_ESTIMATE).
   * @return the CBO statistics gathering option. 
   */
  public String getCboStatsOption()
    {
    return m_cboStatsOption;
    }

  /**
   * Mutator for CBO Statistics Gathering Option.
   * Valid values are (CBO_STATS_COMPUTE or CBO_STATS_ESTIMATE).
   * @param value the CBO statistics gathering option.
   */
  public void setCboStatsOption(String value)
    {
    // If there is an impact report table and the option is
    //   changing, destroy the impact report table.
    if ( ( m_impactReportTable != null ) &&
         ( !m_cboStatsOption.equals(value) ) )
      {
      m_impactReportTable = null;
      }
    m_cboStatsOption = value;
    }

  // -------------------------------------------------------------------
  /**
   * Accessor for Sample Size Option.
   * Valid values are (SAMPLE_SIZE_DEFAULT or SAMPLE_SIZE_PERCENT).
   * @return the sample size option. 
   */
  public String getSampleSizeOption()
    {
    return m_sampleSizeOption;
    }

  /**
   * Mutator for Sample Size Option.
   * Valid values are (SAMPLE_SIZE_DEFAULT or SAMPLE_SIZE_PERCENT).
   * @param value the sample size option. 
   */
  public void setSampleSizeOption(String value)
    {
    // If there is an impact report table and the option is
    //   changing, destroy the impact report table.
    if ( ( m_impactReportTable != null ) &&
         ( !m_sampleSizeOption.equals(value) ) )
      {
      m_impactReportTable = null;
      }
    m_sampleSizeOption = value;
    }

  // -------------------------------------------------------------------
  /**
   * Accessor for the CBO stats sampling percentage.
   * @return the cbo stats sampling percentage.
   */
  public String getSampleSizeValue()
    {
    return m_sampleSizeValue;
    }

  /**
   * Mutator for the CBO stats sampling precentage.
   * @param value the cbo stats sampling percentage.
   */
  public void setSampleSizeValue(String value)
    {
    // If there is an impact report table and the value is
    //   changing, destroy the impact report table.
    if ( ( m_impactReportTable != null ) &&
         ( !m_sampleSizeValue.equals(value.trim()) ) )
      {
      m_impactReportTable = null;
      }
    m_sampleSizeValue = value.trim();
    }
  
//---------------------------------------------------------------------
//  Scheduling
//---------------------------------------------------------------------
  /**
   * Valid value for the schedule type.
   */
  public static final String SCHEDULE_TYPE_IMMEDIATELY = "i";

  /**
   * Valid value for the schedule type.
   */
  public static final String SCHEDULE_TYPE_LATER = "l";

  /**
   * The schedule type (i.e. immediately or later).
   */
  private String m_scheduleType = SCHEDULE_TYPE_IMMEDIATELY;

  public String getScheduleType()
    {
    return m_scheduleType;
    }

  public void setScheduleType(String scheduleType)
    {
    m_scheduleType = scheduleType;
    }
  
  /**
   * Sets the targetDBName attribute of the ReorgBean object.
   *
   * @param DBName The new targetDBName value
   */
  public void setTargetDBName(String DBName)
    {
    m_targetDBName = DBName;
    }

  /**
   * Gets the targetDBName attribute of the ReorgBean object.
   *
   * @return   The targetDBName value
   */
  public String getTargetDBName()
    {
    return m_targetDBName;
    }

  /**
   * Sets the targetType attribute of the ReorgBean object.
   *
   * @param type The new targetType value
   */
  public void setTargetType(String type)
    {
    m_targetType = type;
    }

  /**
   * Gets the targetType attribute of the ReorgBean object.
   *
   * @return   The targetType value
   */
  public String getTargetType()
    {
    return m_targetType;
    }

  /**
   * Stores the username entered by the user.
   */
  private String m_DBUsername = "";

  /**
   * Stores the password entered by the user.
   */
  private String m_DBPassword = "";

  /**
   * Stores the Oracle Home of the target.
   */
  private String m_oracleHome = "";

  /**
   * Stores the SID for the remote target.
   */
  private String m_oracleSid = "";

  /**
   * Stores the OS username for the host.
   */
  private String m_hostUsername = "";

  /**
   * Stores the OS password for the host.
   */
  private String m_hostPassword = "";

  /**
   * Stores the name of the script to be generated for the remote target.
   */
  private String m_scriptName = "";

  /**
   * Connection to the target database used for script generation.
   */
  private EMConnection m_targetConnection = null;

  /**
   * Sets the Database username entered by the user.
   *
   * @param username The DB username value
   */
  public void setDbUsername(String username)
    {
    // Need to trim input information
    m_DBUsername = username.trim();
    }

  /**
   * Gets the Database username entered by the user.
   *
   * @return   The DB username value
   */
  public String getDbUsername()
    {
    return m_DBUsername;
    }

  /**
   * Sets the Database password entered by the user.
   *
   * @param password The DB password value
   */
  public void setDbPassword(String password)
    {
    // Need to trim input information
    m_DBPassword = password.trim();
    }

  /**
   * Gets the Database password entered by the user.
   *
   * @return   The DB password value
   */
  public String getDbPassword()
    {
    return m_DBPassword;
    }

  /**
   * Sets the Oracle Home of the destination database.
   *
   * @param oracleHome The Oracle Home value
   */
   public void setOracleHome(String oracleHome)
    {
     m_oracleHome = oracleHome;
    }
   
  /**
   * Gets the Oracle Home value for the remote target.
   *
   * @return   The Oracle Home value
   */
   public String getOracleHome()
     {
     return m_oracleHome;
     }

  /**
   * Sets the Oracle SID of the destination database.
   *
   * @param oracleSid The Oracle SID value
   */
   public void setOracleSid(String oracleSid)
    {
     m_oracleSid = oracleSid;
    }
   
  /**
   * Gets the Oracle SID value for the remote target.
   *
   * @return   The Oracle SID value
   */
   public String getOracleSid()
     {
     return m_oracleSid;
     }

  /**
   * Sets the Host username entered by the user.
   *
   * @param username The Host username value
   */
  public void setHostUsername(String username)
    {
    m_hostUsername = username.trim();
    }

  /**
   * Gets the Host username entered by the user.
   *
   * @return   The Host username value
   */
  public String getHostUsername()
    {
    return m_hostUsername;
    }

  /**
   * Sets the host password entered by the user.
   *
   * @param password The host password value
   */
  public void setHostPassword(String password)
    {
    // Need to trim input information
    m_hostPassword = password.trim();
    }

  /**
   * Gets the host password entered by the user.
   *
   * @return   The host password value
   */
  public String getHostPassword()
    {
    return m_hostPassword;
    }

  /**
   * Gets the masked host password.
   *
   * @return   The masked host password value
   */
  public String getSecretHostPassword()
    {
    if ( m_hostPassword.equals("") )
      return "";
    else
      return "******";
    }

  /**
   * Sets the host password entered by the user.
   */
  public void setSecretHostPassword(String password)
    {
    if (password != null && !(password.trim()).equals("******")) 
      setHostPassword(password.trim());
    }

  /**
   * Gets the masked db password.
   *
   * @return   The masked db password value
   */
  public String getSecretDbPassword()
    {
    if ( m_DBPassword.equals("") )
      return "";
    else
      return "******";
    }

  /**
   * Sets the db password entered by the user.
   */
  public void setSecretDbPassword(String password)
    {
    // Same rule as the host password: the mask value never overwrites the stored database
    // password.
    if (password != null && !(password.trim()).equals("******")) 
      setDbPassword(password.trim());
    }

  /**
   * Sets the scriptName attribute of the ReorgBean object.
   *
   * @param script The new scriptName value
   */
  public void setScriptName(String script)
    {
    m_scriptName = script.trim();

    // Strip a ".sql" extension, it is added back by getScriptName()
    String tmp = m_scriptName.toLowerCase();
    // The extension test ignores case, so "x.SQL" also becomes "x", and getScriptName() then
    // returns "x.sql".
    if ( tmp.endsWith(".sql") )
      {
      m_scriptName = m_scriptName.substring(0,m_scriptName.length()-4);
      }
    }

  /** 
   * Gets the scriptName attribute of the ReorgBean object.
   *
   * @return   The scriptName value
   */
  public String getScriptName()
    {
      return m_scriptName + ".sql";
    }

  /** 
   * Gets the spoolName attribute of the ReorgBean object.
   *
   * @return   The spoolName value
   */
  public String getSpoolName()
    {
      return m_scriptName + ".log";
    }

  /**
   * Sets the page info.
   */
  public void setPageInfo(PageInfo pageInfo)
    {
    m_pageInfo = pageInfo;
    }


  /**
   * Gets the repository connection.
   *
   * @return         The connection value
   */
  public Connection getRepConnection()
    { 
    return getRepositoryConnection(m_pageInfo); 
    }

  /**
   * Gets the next job sequence number.
   *
   * @return The next sequence number
   */
  public String getNextSeq()
    {
    return m_nextSeq;
    }

  /**
   * Sets the jobName attribute of the ReorgBean object. 
   * Trims leading and trailing white space.
   *
   * @param jobName The new jobName value
   */
  public void setJobName(String jobName)
    {
    m_jobName = jobName.trim().toUpperCase(getLocale());
    }

  /**
   * Gets the jobName attribute of the ReorgBean object.
   *
   * @return   The jobName value
   */
  public String getJobName()
    {
    return m_jobName;
    }

  /**
   * Sets the JobDescription attribute of the ReorgBean object.
   * Trims leading and trailing white space.
   *
   * @param desc The new jobDescription value
   */
  public void setJobDescription(String desc)
    {
    m_jobDescription = desc.trim();
    }

  /**
   * Gets the JobDescription attribute of the ReorgBean object.
   *
   * @return   The jobDescription value
   */
  public String getJobDescription()
    {
    return m_jobDescription;
    }

  /**
   * Sets the startDate attribute of the ReorgBean object.
   *
   * @param date The new startDate Calendar
   */
  public void setStartDate(Calendar date)
    {
    m_startDate = date;
    }

  /**
   * Gets the startDate attribute of the ReorgBean object.
   *
   * @return   The startDate
   */
  public Calendar getStartDate()
    {
    return m_startDate;
    }

  /**
   * Sets the startTime attribute of the ReorgBean object.
   *
   * @param time The new startTime String
   */
  public void setStartTime(String time)
    {
    m_startTime = time;
    }

  /**
   * Gets the startTime attribute of the ReorgBean object.
   *
   * @return   The startTime string
   */
  public String getStartTime()
    {
    return m_startTime;
    }
 
  /**
   * Sets the role attribute.
   *
   * @param role The role
   */
  public void setRole(String role)
    {
    m_role = role;
    }
  
  /**
   * Gets the role attribute.
   *
   * @return   The role
   */
  public String getRole()
    {
    return m_role;
    }
  
  /**
   * Sets the TNS attribute.
   *
   * @param tns The TNS string
   */
  public void setTNS(String tns)
    {
    m_TNS = tns;
    }
  
  /**
   * Gets the TNS attribute.
   *
   * @return   The TNS string
   */
  public String getTNS()
    {
    return m_TNS;
    }

  /**
   * Gets the repository connection.
   *
   * @param pageInfo The page info
   * @return       The connection, or null if it could not be obtained
   */
  private EMConnection getRepositoryConnection(PageInfo pageInfo)
    {
    /* Getting a connection to the repository */
    ConnectionService connSrv = 
     (ConnectionService)
       ServiceUtil.getService(pageInfo.getServletContext(), 
	                          ConnectionService.class.getName());
    EMConnection conn = null;
    try
      {
      conn = (EMConnection)connSrv.getConnection(
                                      pageInfo.getServletRequest());
      }
    catch (SQLException e)
      {
      if ( s_log.isEnabledFor(Priority.ERROR))
        {
        s_log.error("ReorgBean.getRepositoryConnection(): Exception: " +
                    e.getMessage());
        }
      }
    return conn;
    } 

  /** The object used for the most recent script generation */
  protected TREngTurboReorg m_reorgObject = null; 
  private TREngTurboReorg m_reorgSchemaObj = null; 
  private TREngTurboReorg m_reorgSchema = null; 
  private TREngTurboReorg m_reorgTablespace = null; 

  /**
   * Saves the turbo reorg script.
   * This is used when the user chooses to save it to the DB server.
   */ 
  public void saveScript(String filename)
    {
    try
      {
      if (m_reorgType.equals(REORG_TYPE_SCHEMA_OBJ) )
        {
        // This is an if, not part of the else-if chain below, but the types are distinct so at
        // most one branch runs. A missing engine object causes a NullPointerException, which is
        // not caught.
        m_reorgSchemaObj.saveScript(filename, getSpoolName());
        }

      if (m_reorgType.equals(REORG_TYPE_SCHEMA) )
        {
        m_reorgSchema.saveScript(filename, getSpoolName());
        }
      else if (m_reorgType.equals(REORG_TYPE_TABLESPACE) )
        {
        m_reorgTablespace.saveScript(filename, getSpoolName());
        }
      else if (m_reorgType.equals(REORG_TYPE_CONVRT_TABLESPACE) )
        {
        m_reorgTablespace.saveScript(filename, getSpoolName());
        }
      }
    catch (TRDBAccessException e)
      {
      if ( s_log.isEnabledFor(Priority.DEBUG))
        {
        s_log.debug("TRDBAccessException in saveScript() -> " + e.getMessage());
        }
      }
    catch (IOException e)
      {
      if ( s_log.isEnabledFor(Priority.DEBUG))
        {
        s_log.debug("IOException in saveScript() -> " + e.getMessage());
        }
      }
    catch (CMUtilAssertionException e)
      {
      if ( s_log.isEnabledFor(Priority.DEBUG))
        {
        s_log.debug("CMUtilAssertionException in saveScript() -> " + e.getMessage());
        }
      }
    }

  /**
   * Saves the turbo reorg script.
   * @return null on success, otherwise an error message
   */ 
  public String saveScript(String scriptName, String spoolName)
    {
    try
      {
      m_reorgObject.saveScript(scriptName, spoolName);
      // A null return means success. Otherwise the text names the exception type.
      return null;
      }
    catch (TRDBAccessException e)
      {
      return ("TRDBAccessException saving script: " + e.getMessage());
      }
    catch (IOException e)
      {
      return ("IOException saving script: " + e.getMessage());
      }
    catch (CMUtilAssertionException e)
      {
      return ("CMUtilAssertionException saving script: " + e.getMessage());
      }
    }

  /**
   * Sets the JobURL attribute of the ReorgBean object.
   * Trims leading and trailing white space.
   *
   * @param jobURL The new jobURL value
   */
  public void setJobURL(String jobURL)
    {
    m_jobURL = jobURL.trim();
    }

  /**
   * Gets the JobURL attribute of the ReorgBean object.
   *
   * @return   The jobURL value
   */
  public String getJobURL()
    {
    return m_jobURL;
    }
  
  /** Table with information for dependent overflow segments */
  private ReorgOverflowSegmentTable m_depOverflowSegmentTable = null;
  
  /**
   * Returns the table with information for the dependent overflow segments.
   * @return ReorgOverflowSegmentTable table with information for the dependent overflow segments.
   */
  public ReorgOverflowSegmentTable getDepOverflowSegmentTable() 
    {
    if (m_depOverflowSegmentTable == null) 
      {
      m_depOverflowSegmentTable = new ReorgOverflowSegmentTable(this);
      }
    return m_depOverflowSegmentTable;
    }
  
  /**
   * Returns boolean specifying whether the dependent overflow segment table is available.
   * @return boolean specifying whether the dependent overflow segment table is available.
   */
  public boolean getDepOverflowSegmentAvailable()
    {
    if ( m_depOverflowSegmentTable != null &&
         m_depOverflowSegmentTable.getRowCount() != 0)
      return true;
    else
      return false;
    }

  /** Table with information for dependent lob columns */
  private ReorgLOBColumnsTable m_depLOBColumnsTable = null;
  
  /**
   * Returns the table with information for the dependent lob columns.
   * @return ReorgLOBColumnsTable table with information for the dependent lob columns.
   */
  public ReorgLOBColumnsTable getDepLOBColumnsTable() 
    {
    if (m_depLOBColumnsTable == null) 
      {
      m_depLOBColumnsTable = new ReorgLOBColumnsTable(this);
      }
    return m_depLOBColumnsTable;
    }

  /**
   * Returns boolean specifying whether the dependent lob columns table is available.
   * @return boolean specifying whether the dependent lob columns table is available.
   */
  public boolean getDepLOBColumnsAvailable()
    {
    if ( m_depLOBColumnsTable != null &&
         m_depLOBColumnsTable.getRowCount() != 0)
      return true;
    else
      return false;
    }


  /** Table with information for dependent sub partitions */
  private ReorgSubPartitionsTable m_depSubPartitionsTable = null;
  
  /**
   * Returns the table with information for the dependent sub partitions.
   * @return ReorgSubPartitionsTable table with information for the dependent sub partitions.
   */
  public ReorgSubPartitionsTable getDepSubPartitionsTable() 
    {
    if (m_depSubPartitionsTable == null) 
      {
      m_depSubPartitionsTable = new ReorgSubPartitionsTable(this);
      }
    return m_depSubPartitionsTable;
    }

  /**
   * Returns boolean specifying whether the dependent sub partitions table is available.
   * @return boolean specifying whether the dependent sub partitions table is available.
   */
  public boolean getDepSubPartitionsAvailable()
    {
    if ( m_depSubPartitionsTable != null &&
         m_depSubPartitionsTable.getRowCount() != 0)
      return true;
    else
      return false;
    }

  /**
   * Initialize the dependent sub partition table so that it gets populated again.
   */
  public void initDepSubPartitionsTable()
    {
    m_depSubPartitionsTable = null;
    }


  /**
   * Returns the management type vector associated with the specified tablespace.
   * @return String[] extent management, segment management and the tablespace name.
   *                  Contains empty values if the tablespace wasn't found.
   */
  public String[] getMgmtVector(String tablespace) 
    {
    // Strip the quotes from a case sensitive tablespace name.
    if ( tablespace.startsWith("\"") )
      tablespace = tablespace.substring(1,tablespace.length()-1);
    String[] vec = new String[3];
    vec[0] = "";
    vec[1] = "";
    vec[2] = "";
    if ( tablespace != null && !tablespace.equals("") )
      {
      TableUIDataSource ds = getTablespacesTable();
      // There is no break, so if names repeat, the last matching row wins. Columns 2 and 3 hold
      // extent and segment management.
      for (int i=0; i < ds.getRowCount(); i++)
        {
        if ( tablespace.equals(ds.getDataAt(i,0)) )
          {
          vec[0] = (String)ds.getDataAt(i,2);
          vec[1] = (String)ds.getDataAt(i,3);
          vec[2] = tablespace;
          }
        }
      }
    return vec;
    }


  /**
   * Applies the dependent objects' current entries from the dependent objects tabs
   *   to the segment information.
   * @param errors used to keep track of error conditions in the newly selected tbspcs
   */
  public void updateDependentObjects(Hashtable errors) 
    {
    // Get the selected overflow segment value if specified
    if ( getDepOverflowSegmentAvailable() )
      {
      for (int i=0; i < m_depOverflowSegmentTable.getRowCount(); i++)
        {
        // Get the destination for the overflow segment and the tablespace specs.
        String dest = (String)m_depOverflowSegmentTable.getDataAt(i, 2);
        String[] vec = getMgmtVector(dest);
        // Record any issues for later reporting to the user
        if (vec[0].equals(""))
          {
          // The key is HTML-escaped because tablespace names are displayed in the error list.
          errors.put(processForDisplay(dest), 
                     getMessage("MSG_UNKNOWN_TABLESPACE"));
          }
        // Apply updates for the overflow segment.
        m_overflowSegmentTable.setDataAt(i,
                                 ReorgObjectAttrTable.COL_TABLESPACE,dest);
        m_overflowSegmentTable.setDataAt(i,
                                 ReorgObjectAttrTable.COL_EXTENT_MGMT,vec[0]);
        m_overflowSegmentTable.setDataAt(i,
                                 ReorgObjectAttrTable.COL_SEGMENT_MGMT,vec[1]);
        }

      // Set the RW status
      m_overflowSegmentTable.setAttributesRWStatus();
      }

    // Get the selected lob column values if specified
    if ( getDepLOBColumnsAvailable() )
      {
      for (int i=0; i < m_depLOBColumnsTable.getRowCount(); i++)
        {
        String dest = 
          (String )m_depLOBColumnsTable.getDataAt(i, 2);
        String[] vec = getMgmtVector(dest);
        // Record any issues for later reporting to the user
        if (vec[0].equals(""))
          {
          errors.put(processForDisplay(dest), 
                     getMessage("MSG_UNKNOWN_TABLESPACE"));
          }
        // Apply updates for the row.
        m_lobColumnsTable.setDataAt(i,
                                 ReorgObjectAttrTable.COL_TABLESPACE,dest);
        m_lobColumnsTable.setDataAt(i,
                                 ReorgObjectAttrTable.COL_EXTENT_MGMT,vec[0]);
        m_lobColumnsTable.setDataAt(i,
                                 ReorgObjectAttrTable.COL_SEGMENT_MGMT,vec[1]);
        }

      // Set the RW status
      m_lobColumnsTable.setAttributesRWStatus();
      }

    // Get the selected partitions values if specified
    if ( getDepSubPartitionsAvailable() )
      {
      ReorgObjectAttrTable tbl = null;
      String type = getSelectedTable().getSelectedType();
      // Only table and index partitions have a subpartition attribute table. Other types return
      // early and skip the RW status update.
      if ( type.equals("Table Partition") )
        {
        tbl = m_tablePartitionsTable;
        }
      else if ( type.equals("Index Partition") )
        {
        tbl = m_indexPartitionsTable;
        }
      else
        return;
      for (int i=0; i < m_depSubPartitionsTable.getRowCount(); i++)
        {
        // Get the destination for this row of the partitions table.
        String dest = 
          (String )m_depSubPartitionsTable.getDataAt(i, 2);
        String[] vec = getMgmtVector(dest);
        // Record any issues for later reporting to the user
        if (vec[0].equals(""))
          {
          errors.put(processForDisplay(dest), 
                     getMessage("MSG_UNKNOWN_TABLESPACE"));
          }
        // Apply updates for the row.
        tbl.setDataAt(i,
               ReorgObjectAttrTable.COL_TABLESPACE,dest);
        tbl.setDataAt(i,
               ReorgObjectAttrTable.COL_EXTENT_MGMT,vec[0]);
        tbl.setDataAt(i,
               ReorgObjectAttrTable.COL_SEGMENT_MGMT,vec[1]);
        }

      // Set the RW status
      tbl.setAttributesRWStatus();
      }
    }

   /**
    * Translates < to &lt; and > to &gt;.
    */
   private static String processForDisplay(String value)
     {
     String returnValue;

     if (value == null)  
         returnValue = "";
     else
         returnValue = value;
     
     // Only "<" and ">" are escaped. Ampersands and quotes pass through unchanged.
     returnValue = util.stringSubstitute(returnValue, "<", "&lt;");  
     returnValue = util.stringSubstitute(returnValue, ">", "&gt;");  
     
     return returnValue;
     }

  /**
   * Initialize the dependent objects tables, reinitializing them from scratch.
   * Settings of a modified selected object are merged in.
   */
  public void initializeDependentObjects() throws SQLException
    {

    // Destroy instances of lobColumns, overflowSegment and partitions tables
    m_depOverflowSegmentTable = null;
    // The display and attribute tables are all dropped first, so a type that returns early leaves
    // no stale dependents from the previously selected object.
    m_depLOBColumnsTable = null;
    m_depSubPartitionsTable = null;

    m_overflowSegmentTable = null;
    m_overflowSegmentTableOrig = null;

    m_tablePartitionsTable = null;
    m_tablePartitionsTableOrig = null;

    m_lobColumnsTable = null;
    m_lobColumnsTableOrig = null;

    m_indexPartitionsTable = null;
    m_indexPartitionsTableOrig = null;

    // Get the type and name of the currently selected object to be reorganized
    String type = getSelectedTable().getSelectedType();
    if (!type.equals("Table") &&
        !type.equals("Table Partition") &&
        !type.equals("Index Partition") ) return;
    String qname = getSelectedTable().getSelectedName();
    int dot1 = qname.indexOf(".");
    // The selected name must look like "SCHEMA.NAME" or "SCHEMA.NAME.PARTITION". Without a dot,
    // substring(0,-1) throws. A quoted name that contains a dot will be split wrongly.
    String schema = qname.substring(0,dot1);
    String name = qname.substring(dot1+1);
    String partition = null;
    int dot2 = name.indexOf(".");
    if ( dot2 != -1 )
      { // fully qualified partition or subpartition
      partition = name.substring(dot2+1);
      name = name.substring(0,dot2);
      }

    //--------------------------------------------------------------------
    // Overflow segment of a table
    if ( type.equals("Table") )
      {
      // Populate all the dependent objects for this parent in one step
      getDepOverflowSegmentTable().populate();
      
      // Create the attribute tables
      getOverflowSegmentTable();

      // Get the information from the database
      String sql = null;
      String[] bindings = null;
      // Before 9.0 the tablespace has no segment space management column, so the literal 'MANUAL'
      // keeps the column count the same.
      if ( getVersion90OrLater() )
        {
        sql = "select b.table_name, b.tablespace_name, "+
              "t.extent_management, t.segment_space_management, "+ 
              "b.pct_free, b.pct_used, b.ini_trans, b.max_trans, "+
              "b.initial_extent/1024, b.next_extent/1024, "+
              "b.pct_increase, b.min_extents, b.max_extents, "+
              "decode(b.freelists, 0, 1, null, -1, b.freelists), "+
              "decode(b.freelist_groups, 0, 1, null, -1, b.freelist_groups) "+
              "from sys.dba_tables b, sys.dba_tablespaces t "+
              "where b.owner=? and b.iot_name=? "+ 
              "and b.iot_type='IOT_OVERFLOW' "+ 
              "and b.tablespace_name=t.tablespace_name ";
        }
      else
        {
        sql = "select b.table_name, b.tablespace_name, "+
              "t.extent_management, 'MANUAL', "+ 
              "b.pct_free, b.pct_used, b.ini_trans, b.max_trans, "+
              "b.initial_extent/1024, b.next_extent/1024, "+
              "b.pct_increase, b.min_extents, b.max_extents, "+
              "decode(b.freelists, 0, 1, null, -1, b.freelists), "+
              "decode(b.freelist_groups, 0, 1, null, -1, b.freelist_groups) "+
              "from sys.dba_tables b, sys.dba_tablespaces t "+
              "where b.owner=? and b.iot_name=? "+ 
              "and b.iot_type='IOT_OVERFLOW' "+ 
              "and b.tablespace_name=t.tablespace_name ";
        }
      bindings = new String[2];
      bindings[0] = schema;
      bindings[1] = name;
      // Each row is copied into both the working and original tables. Orig keeps the database
      // values for comparison after the user edits.
      List rows = getEMConnection().executeQuery(sql, bindings, m_overflowSegmentTable.getColumnCount());
      for (int i=0; i<rows.size(); i++)
        {
        String resultRow[] = (String[])rows.get(i);
        m_overflowSegmentTable.addRows(1);
        m_overflowSegmentTableOrig.addRows(1);
        for (int j=0; j < m_overflowSegmentTable.getColumnCount(); j++)
          {
          m_overflowSegmentTable.setDataAt(i, j, resultRow[j]);
          m_overflowSegmentTableOrig.setDataAt(i, j, resultRow[j]);
          
          }
        }

      // If the selected table is modified...
      if ( getSelectedTable().isSelectedModified() )
        {
        // ...then use the settings from the selected table object.
        TREngObject obj = 
          (TREngObject )getSelectedTable().getSelectedReorgObject();

        if ( obj.getReorganizeOverflow() )
          {// Merge in the settings from the reorg object
          // Only row 0 is merged, because a table has at most one overflow segment.
          m_depOverflowSegmentTable. mergeStorage(0, obj, m_overflowSegmentTable);
          }
        }

      // Set the RW status based on the reorg method option even 
      //   though the user may not have modified anything.
      m_overflowSegmentTable.setAttributesRWStatus();
      }

    //--------------------------------------------------------------------
    // Overflow segment of a table partition
    // 
    if ( type.equals("Table Partition") )
      {
      // Populate all the dependent objects for this parent in one step
      getDepOverflowSegmentTable().populate();

      // Create the attribute tables
      getOverflowSegmentTable();

      // Determine if there is an overflow segment or not
      if ( getDepOverflowSegmentTable().getRowCount() > 0 )
        {
        // Get the information from the database
        String overflow = 
          (String )getDepOverflowSegmentTable(). getDataAt(0,0);
        String sql = null;
        String[] bindings = null;
        if ( getVersion90OrLater() )
          {
          sql = "select p.table_name, p.tablespace_name, "+
                "t.extent_management, t.segment_space_management, "+ 
                "p.pct_free, p.pct_used, p.ini_trans, p.max_trans, "+
                "p.initial_extent/1024, p.next_extent/1024, "+
                "p.pct_increase, p.min_extent, p.max_extent, "+
                "decode(p.freelists, 0, 1, null, -1, p.freelists), "+
                "decode(p.freelist_groups, 0, 1, null, -1, p.freelist_groups) "+
                "from sys.dba_tab_partitions p, sys.dba_tablespaces t "+
                "where p.table_owner=? and p.table_name=? and p.partition_name=? "+
                "and p.tablespace_name=t.tablespace_name ";
          }
        else
          {
          sql = "select p.table_name, p.tablespace_name, "+
                "t.extent_management, 'MANUAL', "+ 
                "p.pct_free, p.pct_used, p.ini_trans, p.max_trans, "+
                "p.initial_extent/1024, p.next_extent/1024, "+
                "p.pct_increase, p.min_extent, p.max_extent, "+
                "decode(p.freelists, 0, 1, null, -1, p.freelists), "+
                "decode(p.freelist_groups, 0, 1, null, -1, p.freelist_groups) "+
                "from sys.dba_tab_partitions p, sys.dba_tablespaces t "+
                "where p.table_owner=? and p.table_name=? and p.partition_name=? "+
                "and p.tablespace_name=t.tablespace_name ";
          }
        bindings = new String[3];
        bindings[0] = schema;
        bindings[1] = overflow;
        bindings[2] = partition;
        List rows = getEMConnection().executeQuery(sql, bindings, m_overflowSegmentTable.getColumnCount());
        for (int i=0; i<rows.size(); i++)
          {
          String resultRow[] = (String[])rows.get(i);
          m_overflowSegmentTable.addRows(1);
          m_overflowSegmentTableOrig.addRows(1);
          for (int j=0; j < m_overflowSegmentTable.getColumnCount(); j++)
            {
            m_overflowSegmentTable.setDataAt(i, j, resultRow[j]);
            m_overflowSegmentTableOrig.setDataAt(i, j, resultRow[j]);
            }
          }

        // If the selected object is modified...
        if ( getSelectedTable().isSelectedModified() )
          {
          // ...then use the settings from the selected partition object.
          TREngPartition obj = 
            (TREngPartition )getSelectedTable().getSelectedReorgObject();

          if ( obj.getReorganizeOverflow() )
            {// Merge in the settings from the reorg object
            m_depOverflowSegmentTable.mergeStorage(0, obj, m_overflowSegmentTable);
            }
          }
        // Set the RW status based on the reorg method option even 
        //   though the user may not have modified anything.
        m_overflowSegmentTable.setAttributesRWStatus();
        }
      }
      

    //--------------------------------------------------------------------
    // LOB columns of a table or table partition
    // 
    if ( type.equals("Table") || 
         type.equals("Table Partition") )
      {
      // Populate all the dependent objects for this parent in one step
      getDepLOBColumnsTable().populate();

      // Create the attribute tables
      getLobColumnsTable();

      // Get the information from the database
      String sql = null;
      String[] bindings = null;

      if ( type.equals ("Table") )
        {
        sql = ReorgSQLList.SQL_TABLE_LOB_COLUMNS_ATTR(userDlr());
        bindings = new String[2];
        bindings[0] = schema;
        bindings[1] = name;
        }
      else
        { // Table Partition
        sql = ReorgSQLList.SQL_TABLE_PART_LOB_COLUMNS_ATTR(userDlr());
        // The partition LOB query uses the schema, name and partition twice, so the six bindings
        // must stay in this order.
        bindings = new String[6];
        bindings[0] = schema;
        bindings[1] = name;
        bindings[2] = partition;
        bindings[3] = schema;
        bindings[4] = name;
        bindings[5] = partition;
        }

      List rows = getEMConnection().executeQuery(sql, bindings, m_lobColumnsTable.getColumnCount());
      for (int i=0; i<rows.size(); i++)
        {
        String resultRow[] = (String[])rows.get(i);
        m_lobColumnsTable.addRows(1);
        m_lobColumnsTableOrig.addRows(1);
        for (int j=0; j < m_lobColumnsTable.getColumnCount(); j++)
          {
          m_lobColumnsTable.setDataAt(i, j, resultRow[j]);
          m_lobColumnsTableOrig.setDataAt(i, j, resultRow[j]);
          
          }
        }

      // Merge the settings of a modified table or partition
      //   into the rows with matching column names.
      if ( getSelectedTable().isSelectedModified() )
        {
        if (type.equals("Table"))
          {
          TREngObject obj = 
            (TREngObject )getSelectedTable().getSelectedReorgObject();
          for (int i=0; i < m_depLOBColumnsTable.getRowCount(); i++)
            {
            String colname = 
              (String )m_depLOBColumnsTable.getDataAt(i,0);
            // Only LOB columns the engine object knows about are merged. Others keep their
            // database values.
            TREngLOBColumn lob = obj.getLOBColumn(colname);
            if (lob != null)
              {
              m_depLOBColumnsTable.
                mergeStorage(i, lob, m_lobColumnsTable);
              }
            }
          }
        else
          {
          TREngPartition obj = 
            (TREngPartition )getSelectedTable().getSelectedReorgObject();
          for (int i=0; i < m_depLOBColumnsTable.getRowCount(); i++)
            {
            String colname = 
              (String )m_depLOBColumnsTable.getDataAt(i,0);
            TREngLOBColumn lob = obj.getLOBColumn(colname);
            if (lob != null)
              {
              m_depLOBColumnsTable.
                mergeStorage(i, lob, m_lobColumnsTable);
              }
            }
          }
        }

      // Set the RW status based on the reorg method option even 
      //   though the user may not have modified anything.
      m_lobColumnsTable.setAttributesRWStatus();
      }

    //--------------------------------------------------------------------
    // Subpartitions of a table partition
    // 
    if ( type.equals("Table Partition") )
      {
      // Populate all the dependent objects for this parent in one step
      getDepSubPartitionsTable().populate();

      // Create the attribute tables
      getTablePartitionsTable();

      // Get the information from the database
      String sql = null;
      if ( getVersion90OrLater() )
        {
        sql = "select p.subpartition_name, p.tablespace_name, "+
            "t.extent_management, t.segment_space_management, "+ 
            "p.pct_free, p.pct_used, p.ini_trans, p.max_trans, "+
            "p.initial_extent/1024, p.next_extent/1024, "+
            "p.pct_increase, p.min_extent, p.max_extent, "+
            "decode(p.freelists, 0, 1, null, -1, p.freelists), "+
            "decode(p.freelist_groups, 0, 1, null, -1, p.freelist_groups) "+
            "from sys.dba_tab_subpartitions p, sys.dba_tablespaces t "+
            "where p.table_owner=? and p.table_name=? and partition_name=? "+ 
            "and p.tablespace_name=t.tablespace_name "+
            "order by subpartition_position";
        }
      else
        {
        sql = "select p.subpartition_name, p.tablespace_name, "+
            "t.extent_management, 'MANUAL', "+ 
            "p.pct_free, p.pct_used, p.ini_trans, p.max_trans, "+
            "p.initial_extent/1024, p.next_extent/1024, "+
            "p.pct_increase, p.min_extent, p.max_extent, "+
            "decode(p.freelists, 0, 1, null, -1, p.freelists), "+
            "decode(p.freelist_groups, 0, 1, null, -1, p.freelist_groups) "+
            "from sys.dba_tab_subpartitions p, sys.dba_tablespaces t "+
            "where p.table_owner=? and p.table_name=? and partition_name=? "+ 
            "and p.tablespace_name=t.tablespace_name "+
            "order by subpartition_position";
        }
      String[] bindings = new String[3];
      bindings[0] = schema;
      bindings[1] = name;
      bindings[2] = partition;

      List rows = getEMConnection().executeQuery(sql, bindings, m_tablePartitionsTable.getColumnCount());
      for (int i=0; i<rows.size(); i++)
        {
        String resultRow[] = (String[])rows.get(i);
        m_tablePartitionsTable.addRows(1);
        m_tablePartitionsTableOrig.addRows(1);
        for (int j=0; j < m_tablePartitionsTable.getColumnCount(); j++)
          {
          m_tablePartitionsTable.setDataAt(i, j, resultRow[j]);
          m_tablePartitionsTableOrig.setDataAt(i, j, resultRow[j]);
          }
        }

      if ( getSelectedTable().isSelectedModified() )
        {// Merge the settings of the matching subpartitions
        TREngPartition obj = 
          (TREngPartition )getSelectedTable().getSelectedReorgObject();
        for (int i=0; i < m_depSubPartitionsTable.getRowCount(); i++)
          {
          String prtname = 
            (String )m_depSubPartitionsTable.getDataAt(i,0);
          TREngSubpartition prt = obj.getSubpartition(prtname);
          if (prt != null)
            {
            m_depSubPartitionsTable.
              mergeStorage(i, prt, m_tablePartitionsTable);
            }
          }
        }

      // Set the RW status based on the reorg method option even 
      //   though the user may not have modified anything.
      m_tablePartitionsTable.setAttributesRWStatus();
      }

    //--------------------------------------------------------------------
    // Subpartitions of an index partition
    // 
    else if ( type.equals("Index Partition") )
      {
      // Populate all the dependent objects for this parent in one step
      getDepSubPartitionsTable().populate();

      // Create the attribute tables
      getIndexPartitionsTable();

      // Get the information from the database
      String sql = null;

      if ( getVersion90OrLater() )
        {
        // Index subpartitions have no pct_used, so this query has one column fewer than the table
        // version, matching attribute table type 4.
        sql = "select p.subpartition_name, p.tablespace_name, "+
            "t.extent_management, t.segment_space_management, "+ 
            "p.pct_free, p.ini_trans, p.max_trans, "+
            "p.initial_extent/1024, p.next_extent/1024, "+
            "p.pct_increase, p.min_extent, p.max_extent, "+
            "decode(p.freelists, 0, 1, null, -1, p.freelists), "+
            "decode(p.freelist_groups, 0, 1, null, -1, p.freelist_groups) "+
            "from sys.dba_ind_subpartitions p, sys.dba_tablespaces t "+
            "where p.index_owner=? and p.index_name=? and partition_name=? "+ 
            "and p.tablespace_name=t.tablespace_name "+
            "order by subpartition_position";
        }
      else
        {
        sql = "select p.subpartition_name, p.tablespace_name, "+
            "t.extent_management, 'MANUAL', "+ 
            "p.pct_free, p.ini_trans, p.max_trans, "+
            "p.initial_extent/1024, p.next_extent/1024, "+
            "p.pct_increase, p.min_extent, p.max_extent, "+
            "decode(p.freelists, 0, 1, null, -1, p.freelists), "+
            "decode(p.freelist_groups, 0, 1, null, -1, p.freelist_groups) "+
            "from sys.dba_ind_subpartitions p, sys.dba_tablespaces t "+
            "where p.index_owner=? and p.index_name=? and partition_name=? "+ 
            "and p.tablespace_name=t.tablespace_name "+
            "order by subpartition_position";
        }
      String[] bindings = new String[3];
      bindings[0] = schema;
      bindings[1] = name;
      bindings[2] = partition;

      List rows = getEMConnection().executeQuery(sql, bindings, m_indexPartitionsTable.getColumnCount());
      for (int i=0; i<rows.size(); i++)
        {
        String resultRow[] = (String[])rows.get(i);
        m_indexPartitionsTable.addRows(1);
        m_indexPartitionsTableOrig.addRows(1);
        for (int j=0; j < m_indexPartitionsTable.getColumnCount(); j++)
          {
          m_indexPartitionsTable.setDataAt(i, j, resultRow[j]);
          m_indexPartitionsTableOrig.setDataAt(i, j, resultRow[j]);
          }
        }

      if ( getSelectedTable().isSelectedModified() )
        {// Merge the settings of the matching subpartitions
        TREngPartition obj = 
          (TREngPartition )getSelectedTable().getSelectedReorgObject();
        for (int i=0; i < m_depSubPartitionsTable.getRowCount(); i++)
          {
          String prtname = 
            (String )m_depSubPartitionsTable.getDataAt(i,0);
          TREngSubpartition prt = obj.getSubpartition(prtname);
          if (prt != null)
            {
            m_depSubPartitionsTable.
              mergeStorage(i, prt, m_indexPartitionsTable);
            }
          }
        }
      // Set the RW status based on the reorg method option even 
      //   though the user may not have modified anything.
      m_indexPartitionsTable.setAttributesRWStatus();
      }
  }

  /**
   * Get the availability of any dependent objects
   * @return boolean whether any dependent objects are available
   */ 
  public boolean getDependentObjectsAvailable()
    {
    if ( getOverflowSegmentAvailable() ||
         getTablePartitionsAvailable() ||
         getLobColumnsAvailable() ||
         getIndexPartitionsAvailable() )
      {
      return true;
      }
    else
      return false;
    }

  
  /**
   * Get the avaialability of the overflow segment
   * @return boolean whether the overflow segment is available
   */ 
  public boolean getOverflowSegmentAvailable()
    {
    if ( m_overflowSegmentTable != null &&
         m_overflowSegmentTable.getRowCount() != 0)
      {
      return true;
      }
    else
      return false;
    }

  /**
   * Get the avaialability of the table partitions
   * @return boolean whether the table partitions are available
   */ 
  public boolean getTablePartitionsAvailable()
    {
    if ( m_tablePartitionsTable != null &&
         m_tablePartitionsTable.getRowCount() != 0)
      return true;
    else
      return false;
    }


  /**
   * Get the avaialability of the lob column storage
   * @return boolean whether the lob column storage is available
   */ 
  public boolean getLobColumnsAvailable()
    {
    if ( m_lobColumnsTable != null &&
         m_lobColumnsTable.getRowCount() != 0)
      {
      return true;
      }
    else
      return false;
    }


  /**
   * Get the avaialability of the index partitions
   * @return boolean whether the index partitions are available
   */ 
  public boolean getIndexPartitionsAvailable()
    {
    if ( m_indexPartitionsTable != null &&
         m_indexPartitionsTable.getRowCount() != 0)
      {
      return true;
      }
    else
      return false;
    }


  /** Used to keep track of disclosed state for the overflow segment dependents */
  private boolean m_overflowSegmentDisclosed = false;
  /** Used to keep track of disclosed state for the table partition dependents */
  private boolean m_tablePartitionsDisclosed = false;
  /** Used to keep track of disclosed state for the lob columns dependents */
  private boolean m_lobColumnsDisclosed = false;
  /** Used to keep track of disclosed state for the index partition dependents */
  private boolean m_indexPartitionsDisclosed = false;

  /**
  * Gets disclosed flag for the overflow segments.
  *
  * @return the Disclosed flag
  */
  public boolean isOverflowSegmentDisclosed()
    {
    return m_overflowSegmentDisclosed;
    }

  /**
  * Gets disclosed flag for the table partitions.
  *
  * @return the Disclosed flag
  */
  public boolean isTablePartitionsDisclosed()
    {
    return m_tablePartitionsDisclosed;
    }

  /**
  * Gets disclosed flag for the lob columns.
  *
  * @return the Disclosed flag
  */
  public boolean isLobColumnsDisclosed()
    {
    return m_lobColumnsDisclosed;
    }

  /**
   * Gets disclosed flag for the index partitions.
   *
   * @return the Disclosed flag
   */
  public boolean isIndexPartitionsDisclosed()
    {
    return m_indexPartitionsDisclosed;
    }

  /**
  * Sets the disclosed flag for the overflow segments.
  *
  * @param  before  Boolean to show if the disclosed flag is set.
  */
  public void setOverflowSegmentDisclosed(boolean before)
    {
    m_overflowSegmentDisclosed = before;
    }

  /**
  * Sets the disclosed flag for the table partitions.
  *
  * @param  before  Boolean to show if the disclosed flag is set.
  */
  public void setTablePartitionsDisclosed(boolean before)
    {
    m_tablePartitionsDisclosed = before;
    }

  /**
  * Sets the disclosed flag for the lob columns.
  *
  * @param  before  Boolean to show if the disclosed flag is set.
  */
  public void setLobColumnsDisclosed(boolean before)
    {
    m_lobColumnsDisclosed = before;
    }

  /**
   * Sets the disclosed flag for the index partitions.
   *
   * @param  before  Boolean to show if the disclosed flag is set.
   */
  public void setIndexPartitionsDisclosed(boolean before)
    {
    m_indexPartitionsDisclosed = before;
    }

  /** Table for the overflow segment storage dependents */
  private ReorgObjectAttrTable m_overflowSegmentTable = null;
  /** Table for the overflow segment storage dependents, for original storage attributes */
  private ReorgObjectAttrTable m_overflowSegmentTableOrig = null;

  /** Table for the table partition storage dependents */
  private ReorgObjectAttrTable m_tablePartitionsTable = null;
  /** Table for the table partition storage dependents, for original storage attributes */
  private ReorgObjectAttrTable m_tablePartitionsTableOrig = null;

  /** Table for the lob columns storage dependents */
  private ReorgObjectAttrTable m_lobColumnsTable = null;
  /** Table for the lob columns storage dependents, for original storage attributes */
  private ReorgObjectAttrTable m_lobColumnsTableOrig = null;

  /** Table for the index partition storage dependents */
  private ReorgObjectAttrTable m_indexPartitionsTable = null;
  /** Table for the index partition storage dependents, for original storage attributes */
  private ReorgObjectAttrTable m_indexPartitionsTableOrig = null;


  /**
   * Accessor for Overflow Segment table.
   * @return the overflow segment table
   */
  public ReorgObjectAttrTable getOverflowSegmentTable()
    {
    if (m_overflowSegmentTable == null)
      {
      m_overflowSegmentTable = 
        new ReorgObjectAttrTable(1,this);
      m_overflowSegmentTableOrig = 
        new ReorgObjectAttrTable(1,this);
      }
    return m_overflowSegmentTable;
    }

  /**
   * Accessor for Overflow Segment table with the original attributes.
   * @return the original overflow segment table
   */
  public ReorgObjectAttrTable getOverflowSegmentTableOrig()
    {
    return m_overflowSegmentTableOrig;
    }
  /**
   * Accessor for Table Partitions table.
   * @return the table partitions table
   */
  public ReorgObjectAttrTable getTablePartitionsTable()
    {
    if (m_tablePartitionsTable == null)
      {
      m_tablePartitionsTable = 
        new ReorgObjectAttrTable(3,this);
      m_tablePartitionsTableOrig =
        new ReorgObjectAttrTable(3,this);
      }
    return m_tablePartitionsTable;
    }

  /**
   * Accessor for Table Partitions table with the original attributes.
   * @return the original table partitions table
   */
  public ReorgObjectAttrTable getTablePartitionsTableOrig()
    {
    return m_tablePartitionsTableOrig;
    }

  /**
   * Accessor for Lob Columns table.
   * @return the lob columns table
   */
  public ReorgObjectAttrTable getLobColumnsTable()
    {
    if (m_lobColumnsTable == null)
      {
      m_lobColumnsTable = 
        new ReorgObjectAttrTable(2,this);
      m_lobColumnsTableOrig = 
        new ReorgObjectAttrTable(2,this);
      }
    return m_lobColumnsTable;
    }

  /**
   * Accessor for Lob Columns table with the original attributes.
   * @return the original lob columns table
   */
  public ReorgObjectAttrTable getLobColumnsTableOrig()
    {
    return m_lobColumnsTableOrig;
    }

  /**
   * Accessor for Index Partitions table.
   * @return the index partitions table
   */
  public ReorgObjectAttrTable getIndexPartitionsTable()
    {
    if (m_indexPartitionsTable == null)
      {
      m_indexPartitionsTable = 
        new ReorgObjectAttrTable(4,this);
      m_indexPartitionsTableOrig = 
        new ReorgObjectAttrTable(4,this);
      }
    return m_indexPartitionsTable;
    }

  /**
   * Accessor for Index Partitions table with the original attributes.
   * @return the original index partitions table
   */
  public ReorgObjectAttrTable getIndexPartitionsTableOrig()
    {
    return m_indexPartitionsTableOrig;
    }


  /**
   * Function to determine if 11.0 or later.
   * @return true if this is 11.0.0.0.0 or later
   */
  public boolean getVersion11OrLater()
    {
    return getEMConnection().isVersionEqualOrHigher("11.0.0");
    }


  /**
   * Function to determine if 10.0 or later.
   * 
   * @return true if this is 10.0.0.0.0 or later
   */
  public boolean getVersion10OrLater()
    {
    return getEMConnection().isVersionEqualOrHigher("10.0.0");
    }


  /**
   * Function to determine if 9.2 or later.
   * @return true if this is 9.2.0.0.0 or later
   */
  public boolean getVersion92OrLater()
    {
    return getEMConnection().isVersionEqualOrHigher("9.2.0");
    }


  /**
   * Function to determine if 90 or later.
   * 
   * @return true if this is 9.0.0.0.0 or later
   */
  public boolean getVersion90OrLater()
    {
    return getEMConnection().isVersionEqualOrHigher("9.0.0");
    }


  /**
   * Function to determine if 817 or later.
   * @return true if this is 817 or later
   */
  public boolean getVersion817OrLater()
    {
    return getEMConnection().isVersionEqualOrHigher("8.1.7");
    }

  /** Table alias name for user$ */
  private String m_userDlr = null;
  /**
   * Returns the correct alias for the user$ table to use on the target.
   * @return String the alias for the table
   */ 
  public String userDlr()
    {
    // The alias is worked out once per bean and cached, so the version check runs only on the
    // first call.
    if ( m_userDlr == null )
      {
      // Use the 12.1 mapped version, or
      // the standard sys.user$ in older Oracle versions
      if (getEMConnection().isVersionEqualOrHigher("12.1"))
        {
        m_userDlr = "sys.\"_BASE_USER\"";
        }
      else
        {
        m_userDlr = "sys.user$";
        }
      }
    return m_userDlr;
    }


  //----------------------------------------------------------------------
  // Session parameters read from the target:
  //    shared_servers
  //    pga_aggregate_target
  //    workarea_size_policy
  //    db_file_multiblock_read_count (only if <= 8)
  //    sort_area_size
  //    db_block_size
  //----------------------------------------------------------------------

  /** Stores the initial shared servers value specified on the target */
  private String m_sharedServersOrig = "";

  /** Stores the initial pga aggregate target size value specified on the target */
  private String m_pgaAggrTargetOrig = "";

  /** Stores the initial sort area size value specified on the target */
  private String m_sortAreaSizeOrig = "";

  /** Stores the initial workarea size policy value specified on the target */
  private String m_workAreaSizePolicyOrig = "";

  /** Stores the initial multiblock read count value specified on the target */
  private String m_multiblockReadCountOrig = "";

  /** Stores the shared servers value specified on the target */
  private String m_sharedServers = "";

  /** Stores the pga aggregate target size value specified on the target */
  private String m_pgaAggrTarget = "";

  /** Stores the sort area size value specified on the target */
  private String m_sortAreaSize = "";

  /** Stores the workarea size policy value specified on the target */
  private String m_workAreaSizePolicy = "";

  /** Stores the multiblock read count value specified on the target */
  private String m_multiblockReadCount = "";

  /** Stores the db block size value specified on the target */
  private String m_dbBlockSize = "";


  /**
   * Gets the various session parameter values from the target.
   */
  public void initSessionParameters()
    {
    // If 9.0 or later, get all values in one query,
    // otherwise just the sort_area_size and db_block_size.
    // Size values are converted to KB.

    String sql;

    if ( getVersion90OrLater() )
      {
      // Sizes are divided by 1024, so a sort_area_size of 65536 bytes is stored as "64".
      // Multiblock read count is loaded only when 8 or less, and otherwise stays blank and hidden.
      sql = "select name, value from v$parameter "
                  + "where name='shared_servers' or name='workarea_size_policy' "
                  + "or (name='db_file_multiblock_read_count' and value <= 8) "
            + "union select name, to_char(value/1024) from v$parameter "
                  + "where name='pga_aggregate_target' or name='sort_area_size' "
                  + "or name='db_block_size'";
      }
    else
      {
      sql = "select name, to_char(value/1024) from v$parameter "
                  + "where name='sort_area_size' "
                  + "or name='db_block_size'";
      }

    List rows = null;
    try
      {
      rows = getEMConnection().executeQuery(sql, 2);
      }
    catch (SQLException e)
      {
      // If the query fails, every parameter stays blank, so sort size validation will later fail
      // to parse it.
      if ( s_log.isEnabledFor(Priority.ERROR))
        s_log.error("ReorgBean.initSessionParameters(): SQLException: " + e.getMessage(), e);
      return;
      }
    for (int i=0; i<rows.size(); i++)
      {
      String[] row = (String[])rows.get(i);
      String name = row[0];
      String val = row[1];

      if ( name.equals("shared_servers"))
        {
        m_sharedServersOrig = val;
        m_sharedServers = val;
        }
      else if ( name.equals("pga_aggregate_target"))
        {
        m_pgaAggrTargetOrig = val;
        m_pgaAggrTarget = val;
        }
      else if ( name.equals("workarea_size_policy"))
        {
        m_workAreaSizePolicyOrig = val;
        m_workAreaSizePolicy = val;
        }
      else if ( name.equals("sort_area_size"))
        {
        m_sortAreaSizeOrig = val;
        m_sortAreaSize = val;
        }
      else if ( name.equals("db_block_size"))
        {
        m_dbBlockSize = val;
        }
      else if ( name.equals("db_file_multiblock_read_count"))
        {
        m_multiblockReadCountOrig = val;
        m_multiblockReadCount = val;
        }
      }
    }


  /**
   * Gets whether session parameters affecting reorganization options should be displayed.
   */
  public boolean getIncludeSessionParameters()
    {
    if ( getIncludeSortAreaSize() ||
         getIncludeWorkAreaSizePolicy() ||
         getIncludeMultiblockReadCount() )
      return true;
    else
      return false;
    }


  /**
   * Gets whether the sort area size should be displayed. Before 9.0 it always is;
   * otherwise if shared servers is 1, pga_aggregate_target is 0 or the
   * workarea size policy is MANUAL.
   */
  public boolean getIncludeSortAreaSize()
    {
    if ( getVersion90OrLater() )
      {
      // Shared servers of 1 or a PGA target of 0 means sort_area_size still applies, so it is
      // shown.
      if ( m_sharedServers.equals("1") )
        return true;
      else if ( m_pgaAggrTarget.equals("0") )
        return true;
      else if ( m_workAreaSizePolicy.equals("MANUAL") )
        return true;
      else if ( m_workAreaSizePolicy.equals("AUTO") )
        return false;
      else
        return false;
      }
    else
      { // always true for pre-90 versions
      return true;
      }
    }

  /**
   * Gets the sort area size value.
   */
  public String getSortAreaSize()
    {
    return m_sortAreaSize;
    }

  /**
   * Sets the sort area size value.
   */
  public void setSortAreaSize(String size)
    {
    // If there is an impact report table and the value is
    //   changing, destroy the impact report table.
    if ( ( m_impactReportTable != null ) &&
         ( !m_sortAreaSize.equals(size.trim()) ) )
      {
      m_impactReportTable = null;
      }
    m_sortAreaSize = size.trim();
    }

  /**
   * Gets the db block size value.
   */
  public String getDbBlockSize()
    {
    return m_dbBlockSize;
    }

  /**
   * Gets whether the workarea size policy should be displayed. Only for 9.0
   * and later, when shared servers is not 1, pga_aggregate_target is not 0
   * and the policy is MANUAL.
   */
  public boolean getIncludeWorkAreaSizePolicy()
    {
    if ( getVersion90OrLater() )
      {
      // The policy is offered only when automatic PGA management is possible and the current
      // policy is MANUAL.
      if ( m_sharedServers.equals("1") )
        return false;
      else if ( m_pgaAggrTarget.equals("0") )
        return false;
      else if ( m_workAreaSizePolicy.equals("MANUAL") )
        return true;
      else if ( m_workAreaSizePolicy.equals("AUTO") )
        return false;
      else
        return false;
      }
    else
      { // prior to 90, don't bother with the work area size policy
      return false;
      }
    }

  /**
   * Gets the work area size policy value.
   */
  public String getWorkAreaSizePolicy()
    {
    return m_workAreaSizePolicy;
    }

  /**
   * Sets the work area size policy value.
   */
  public void setWorkAreaSizePolicy(String size)
    {
    // If there is an impact report table and the value is
    //   changing, destroy the impact report table.
    if ( ( m_impactReportTable != null ) &&
         ( !m_workAreaSizePolicy.equals(size.trim()) ) )
      {
      m_impactReportTable = null;
      }
    m_workAreaSizePolicy = size.trim();
    }

  /**
   * Determines whether multiblock read count is included.
   */
  public boolean getIncludeMultiblockReadCount()
    {
    if ( m_multiblockReadCount.equals("") )
      return false;
    else
      return true;
    }

  /**
   * Gets the multiblock read count value.
   */
  public String getMultiblockReadCount()
    {
    return m_multiblockReadCount;
    }

  /**
   * Sets the multiblock read count value.
   */
  public void setMultiblockReadCount(String size)
    {
    // If there is an impact report table and the value is
    //   changing, destroy the impact report table.
    if ( ( m_impactReportTable != null ) &&
         ( !m_multiblockReadCount.equals(size.trim()) ) )
      {
      m_impactReportTable = null;
      }
    m_multiblockReadCount = size.trim();
    }

  //----------------------------------------------------------------------
  // IOT Table Attributes
  //----------------------------------------------------------------------

  /** The TableIOT bean for IOT segments */
  private TableIOT m_tableIOTBean = null;

  /**
   * Sets the TableIOT bean for the ReorgBean.
   * @param tableIOTBean
   */
  public void setTableIOTBean(TableIOT tableIOTBean)
    { m_tableIOTBean = tableIOTBean; }

  /**
   * Returns the TableIOT bean for the ReorgBean.
   */
  public TableIOT getTableIOTBean()
    { return m_tableIOTBean; }

  /**
   * Sets the compress property for the TableIOT bean.
   */
  public void setIOTCompress(String value)
    { 
    if (m_tableIOTBean !=null)
      m_tableIOTBean.setIOTCompress(value);
    }

  /**
   * Returns the flag indicating whether a mapping table is in use.
   */
  public boolean isIotMapping()
    { 
    if (m_tableIOTBean !=null)
      return m_tableIOTBean.getUseMappingTable();
    else
      return false;
    }

  /**
   * Sets the flag indicating whether a mapping table is in use.
   */
  public void setIotMapping(boolean value)
    { 
    if (m_tableIOTBean !=null)
      {
      // Use of the mapping table is indicated by flag=1, no mapping by flag=2
      if (value) 
        m_tableIOTBean.setMapping((byte)1);
      else
        m_tableIOTBean.setMapping((byte)2);
      }
    }

  /**
   * Sets the "percent threshold" property for the TableIOT bean.
   */
  public void setPctThreshold(String value) 
    throws EMException
    { 
    // Make sure that the percent threshold is an integer within the range
    //   of 1 and 50 (inclusive).

    try
      {
      // A value outside 1 to 50, or a non-integer, throws before the IOT bean is touched.
      Integer intPctThreshold = new Integer(value.trim());
      if (intPctThreshold.intValue() < 1 || intPctThreshold.intValue() > 50)
        throw new EMException("The IOT threshold percent must be an integer "+
        "between 1 and 50, inclusive.");
      }
    catch (NumberFormatException nfe)
      {
      throw new EMException("The IOT threshold percent must be an integer "+
   					"between 1 and 50, inclusive.");
      }
   
    if (m_tableIOTBean !=null)
      m_tableIOTBean.setPctThreshold(value.trim());
    }

  /**
   * Sets the including column property for the TableIOT bean.
   */
  public void setIncludingCol(String value)
    { 
    if (m_tableIOTBean !=null)
      m_tableIOTBean.setIncludingCol(value);
    }

  /**
   * Validates the reorganization options.
   * Checks the scratch tablespace if a new one is used.
   * Checks parallel degree, CBO sample size, commit rows and sort area size.
   */
  public void validateOptions(Hashtable errors)
    {
    // The flag is reset on each call. It covers the parallel, sample, commit and sort checks, but
    // not the scratch tablespace check.
    m_errorInAdvancedOptions = false;
    /* -----------------------------------------------------------------
       Check the scratch tablespace if a separate one is used.
    ----------------------------------------------------------------- */
    if (getScratchTablespaceOption().equals(TABLESPACE_OPT_NEW))
      {
      if (getScratchTablespace().equals(""))
        {
        if (m_reorgType.equals(REORG_TYPE_SCHEMA_OBJ) ||
            m_reorgType.equals(REORG_TYPE_SCHEMA))
          {
          errors.put(getMessage("TABLESPACE"), 
                     getMessage("MSG_NO_SCRATCH_TBSPC1"));
          }
        else if (m_reorgType.equals(REORG_TYPE_TABLESPACE))
          {
          errors.put(getMessage("TABLESPACE"), 
                     getMessage("MSG_NO_SCRATCH_TBSPC2"));
          }
        else 
          {
          errors.put(getMessage("TABLESPACE"),
                     getMessage("MSG_NO_SCRATCH_TBSPC3"));
          }
        }
      else
        {
        // Verify that the existing tablespace is valid
        //   and, for a tablespace reorg, that it
        //   isn't the one being reorganized.
        ReorgSelectTbspcBean tbspcBean = new ReorgSelectTbspcBean();
        tbspcBean.setEMConnection(getEMConnection());
        tbspcBean.
          setTablespaceSearchCriteria(getScratchTablespace());
        tbspcBean.
          setSelectionType("no type");
        if (m_reorgType.equals(REORG_TYPE_SCHEMA_OBJ) ||
            m_reorgType.equals(REORG_TYPE_SCHEMA))
          {
          // Exclude level 5 together with the excluded tablespace stops the tablespace being
          // reorganized from also acting as its own scratch tablespace.
          tbspcBean.setExcludeLevel(4);
          }
        else if (m_reorgType.equals(REORG_TYPE_TABLESPACE))
          {
          // Need to exclude the source tablespace as a possible scratch tablespace.
          tbspcBean.setExcludeLevel(5);
          tbspcBean.setExcludeTbspc(getTablespaceName());
          }
        else
          {
          tbspcBean.setExcludeLevel(4);
          }
        ReorgSelectTbspcUIDS tbspcUIDS = tbspcBean.getTablespaceDataSource();
        if ( tbspcUIDS.getRowCount() == 0 )
          {
          // Tablespace entered is not a valid tablespace.
          errors.put(getMessage("TABLESPACE"), 
                     getMessage("MSG_UNKNOWN_TABLESPACE") + ": " + getScratchTablespace());
          }
        }
      }

    /* -----------------------------------------------------------------
       Check to make sure parallelization value is reasonable.
    ----------------------------------------------------------------- */
    if (getParallel())
      {
      if (getParallelDegreeOption().equals(PARALLEL_DEGREE_VALUE))
        {
        String err = null;
        int ival;
        try
          {
          ival = Integer.parseInt(getParallelDegreeValue());
          if (ival < 0 || ival > 100)
            {
            errors.put(getMessage("OBJ_PARS_PAR_DEGREE"), getMessage("MSG_INV_PARALLEL_DEGREE"));
            m_errorInAdvancedOptions = true;
            }
          }
        catch (NumberFormatException e)
          {
          errors.put(getMessage("OBJ_PARS_PAR_DEGREE"), getMessage("MSG_INV_PARALLEL_DEGREE"));
          m_errorInAdvancedOptions = true;
          }
        }
      }

    /* -----------------------------------------------------------------
       Check to make sure that cbo stats percentage is reasonable.
    ----------------------------------------------------------------- */
    if (getUpdateCBOStats())
      {
      if (getCboStatsOption().equals(CBO_STATS_ESTIMATE))
        {
        if (getSampleSizeOption().equals(SAMPLE_SIZE_PERCENT))
          {
          String err = null;
          int ival;
          try
            {
            ival = Integer.parseInt(getSampleSizeValue());
            if (ival < 1 || ival > 99)
              {
              errors.put(getMessage("OBJ_PARS_ESTIMATE_PERCENTAGE"), getMessage("MSG_INV_CBO_PERCENTAGE"));
              m_errorInAdvancedOptions = true;
              }
            }
          catch (NumberFormatException e)
            {
            errors.put(getMessage("OBJ_PARS_ESTIMATE_PERCENTAGE"), getMessage("MSG_INV_CBO_PERCENTAGE"));
            m_errorInAdvancedOptions = true;
            }
          }
        }
      }

    /* -----------------------------------------------------------------
       Check to make sure that number of commit rows is reasonable.
    ----------------------------------------------------------------- */
    if (getNumCommitRows())
      {
      String err = null;
      int ival;
      try
        {
        ival = Integer.parseInt(getNumCommitRowsValue());
        if (ival < 1)
          {
          errors.put(getMessage("OBJ_PARS_NUM_ROWS"), getMessage("MSG_INV_NUM_COMMIT_ROWS"));
          m_errorInAdvancedOptions = true;
          }
        }
      catch (NumberFormatException e)
        {
        errors.put(getMessage("OBJ_PARS_NUM_ROWS"), getMessage("MSG_INV_NUM_COMMIT_ROWS"));
        m_errorInAdvancedOptions = true;
        }
      }

    if (getIncludeSortAreaSize())
      {
      String err = null;
      int ivalDbBlockSize = 0;
      int ivalSortAreaSize = 0;
      try
        {
        ivalDbBlockSize = Integer.parseInt(getDbBlockSize());
        ivalSortAreaSize = Integer.parseInt(getSortAreaSize());
        // The sort area must be at least six database blocks in KB: with 8 KB blocks, anything
        // under 48 is rejected.
        if (ivalSortAreaSize < ivalDbBlockSize*6)
          {
          MessageFormat mf = new MessageFormat(getMessage("MSG_INV_SORT_AREA_SIZE"));
          Object args[] = { new Integer(ivalDbBlockSize*6) };
          errors.put(getMessage("SESS_PARS_SRT_SIZ"), mf.format(args));
          m_errorInAdvancedOptions = true;
          }
        }
      catch (NumberFormatException e)
        {
        MessageFormat mf = new MessageFormat(getMessage("MSG_INV_SORT_AREA_SIZE"));
        // If parsing failed, ivalDbBlockSize may still be 0, so the message can show a minimum of
        // 0.
        Object args[] = { new Integer(ivalDbBlockSize*6) };
        errors.put(getMessage("SESS_PARS_SRT_SIZ"), mf.format(args));
        m_errorInAdvancedOptions = true;
        }
      }

    }

  /**
   * Indicates whether an error occurred in the advanced options.
   * Is only valid after {@link #validateOptions} is called
   */
  private boolean m_errorInAdvancedOptions = false;

  /**
   * Indicates whether an error occurred in the advanced options.
   * Is only valid after {@link #validateOptions} is called
   *
   * @return Boolean. TRUE if an error occurred in the advanced options.
   */
  public boolean isErrorInAdvancedOptions()
    {
    return m_errorInAdvancedOptions;
    }

  /**
   * Verifies that a job name, host username and host password are specified.
   * Also ensures that a start date is specified if scheduling for a later time.
   */
  public void validateSchedule(Hashtable errors)
    {
    if (m_jobName.equals("")) 
      errors.put(getMessage("SCHED_JOB_NAME"), getMessage("SPECIFY_JOB_NAME"));
    if (m_hostUsername.equals("")) 
      errors.put(getMessage("SCHED_USERNAME"), getMessage("SPECIFY_HOST_USERNAME"));
    if (m_hostPassword.equals("")) 
      errors.put(getMessage("SCHED_PASSWORD"), getMessage("SPECIFY_HOST_PASSWORD"));
    if (m_scheduleType.equals(SCHEDULE_TYPE_LATER))
      if (m_startDate == null) 
        {
        errors.put(getMessage("SCHED_OPT_DATE"), getMessage("SPECIFY_START_DATE"));
        }
    }

  /**
   * Returns the localized message for the identifier.
   *
   * @param id the string identifier for the message
   * @return the localized string
   */
  public String getMessage(String id)
    {
    // Get the messages
    ResourceBundle rb = ResourceBundle.getBundle(
          ReorgMsg.class.getName(), getLocale());
    // A missing key throws MissingResourceException to the caller.
    return rb.getString(id);
    }
  
  
  /**
   * Copies the selected tablespace attribute into the TablespacesUI attributes.
   */
  public void setSelectedTbspcAttr()
    {
    if ( getTablespacesTable().isSelectedUniformExtentAllocation() )
      {
      setLocalExtentMgmtType("UNIFORM");
      setUniAllocSizeUnit("KB");
      setUniAllocSize(getTablespacesTable().getSelectedUniformExtentSize());
      }
    else
      {
      setLocalExtentMgmtType("AUTOMATIC");
      setUniAllocSizeUnit("KB");
      setUniAllocSize("");
      }
    if ( getTablespacesTable().isSelectedAutoSegmentSpaceManaged() )
      {
      setAutoSegmentSpaceMgmt("true");
      }
    else
      {
      setAutoSegmentSpaceMgmt("false");
      }
    }
  
  /**
   * Check DB user has Select-Any-Dictionary privilege 
   *
   * @return true if DB user has Select-Any-Dictionary privilege, else false.
   */
  public boolean hasSelectAnyDictionaryPriv() throws SQLException 
    {
    List rows = getEMConnection().executeQuery("select 1 from session_privs where privilege='SELECT ANY DICTIONARY'", 1);
    if (rows.size() > 0)
      return true;
    else
      return false;
    }

  /**
   * Check DB user has DBA Role.
   *
   * @return true if DB user has DBA role , else false.
   */
  public boolean hasDBARole() throws SQLException 
    {
    List rows = getEMConnection().executeQuery("select 1 from user_role_privs where granted_role='DBA'", 1);
    if (rows.size() > 0)
      return true;
    else
      return false;
    }

  /**
   * Check DB user has SELECT_CATALOG_ROLE Role.
   *
   * @return true if DB user has SELECT_CATALOG_ROLE role , else false.
   */
  public boolean hasSelectCatalogRole() throws SQLException 
    {
    List rows = getEMConnection().executeQuery("select 1 from user_role_privs where granted_role='SELECT_CATALOG_ROLE'", 1);
    if (rows.size() > 0)
      return true;
    else
      return false;
    }



  /**
   * Script name on the OMS. Is set explicitly by 
   * setScriptNameOMS() or in getScriptNameOMS().
   * If filename is specified, it is converted to an
   *   absolute file name.
   */
  private String m_scriptNameOMS = null;

  /**
   * Sets the script name on the OMS.
   *
   * @param name the script file name
   */
  public void setScriptNameOMS(String name) 
    {
    // Normalize the file name and store the fully qualified name
    if ( !name.trim().equals("") )
      {
      // A relative name is resolved against the server's working directory.
      File file = new File(name.trim());
      m_scriptNameOMS = file.getAbsolutePath();
      }
    else
      m_scriptNameOMS = "";
    }

  /**
   * Script name on the OMS. Is set explicitly by 
   * setScriptNameOMS() or here.
   * @return The current value of the filename
   */
  public String getScriptNameOMS() 
    {
    // Return the current value of the filename if it exists
    //   otherwise obtain a filename.
    if ( m_scriptNameOMS == null )
      {
      try
        {
        // The default name is resolved against the server's working directory at the time of first
        // access, and is then cached.
        File file = new File("reorg" + m_nextSeq + ".sql");
        // Normalize the file name and return the fully qualified name
        m_scriptNameOMS = file.getAbsolutePath();
        }
      catch (Exception e)
        {
        m_scriptNameOMS = "";
        }
      }
    return m_scriptNameOMS;
    }

  /**
   * Spool name. This filename is constructed from
   * the script name. The extension of the script name
   * is replaced with ".log". Otherwise ".log" is appended.
   */
  public String getSpoolNameOMS()
    {
    // Throws if called before a script name was set or read. A dot anywhere in the path, including
    // a directory name, counts as the extension.
    int idx = m_scriptNameOMS.lastIndexOf(".");
    if ( idx >= 0 )
      {
      return m_scriptNameOMS.substring(0,idx) + ".log";
      }
    else
      {
      return m_scriptNameOMS + ".log";
      }
    }
  
  /**
   * Sets the script name on the DB host.
   *
   * @param name the script name
   */
  public void setScriptNameDB(String name) 
    {
    setScriptName(name);
    }

  /**
   * Gets the script name on the DB host.
   */
  public String getScriptNameDB()
    {
    return getScriptName();
    }

  /**
   * Type of view to show "s"=summary or "f"=full
   */
  private String m_viewScriptOption = ReorgBean.SCRIPT_SUMMARY_OPTION;

  /**
   * Save script option. Possible values are:
   *     SAVE_SCRIPT_OMS = 'o' - Save the script on the OMS server,
   *     SAVE_SCRIPT_DB  = 'd' - Save the script on the target host.
   */
  private String m_saveScriptOption = ReorgBean.SAVE_SCRIPT_OMS;
  
  /**
   * Returns whether to show the full or summary version of the script
   */
  public String getViewScriptOption()
    {
    return m_viewScriptOption;
    }

  
  /**
   * Sets the value of the view script option
   *
   * @param value the radio value to indicate which view script option was selected
   */
  public void setViewScriptOption(String value)
    {
    m_viewScriptOption = value;
    }

  /**
   * Returns where to save the script. Valid values:
   *    SAVE_SCRIPT_OMS = 'o'
   *    SAVE_SCRIPT_DB = 'd'
   */
  public String getSaveScriptOption()
    {
    return m_saveScriptOption;
    }

  
  /**
   * Sets the value of the save script option .
   *
   * @param value the radio value to indicate which save script option was selected
   */
  public void setSaveScriptOption(String value)
    {
    m_saveScriptOption = value;
    }


  /**
   * String buffer to hold the full reorg script
   */
  private StringBuffer m_fullScript = new StringBuffer();

  /**
   * Returns the string buffer containing the full script
   */
  public StringBuffer getFullScript()
    {
    return m_fullScript;
    }
  
  /**
   * Returns a Vector containing the complete script
   */
  public Vector getSqlList ()
    {
    Vector vec = new Vector();
    vec.add(m_fullScript.toString());
    return vec;
    }
  

  /**
  * Reads the full script from the generated file and enters it into 
  *   the full reorg script.
  */
  public void initFullScript()
    {
    // Create a stringbuffer for the script entries.
    m_fullScript = new StringBuffer(1000);

    // Save the script to a temporary file "reorg<some unique name>.sql".
    File file = null;
    String scriptName = null;
    String spoolName = null;
    try
      {
      file = File.createTempFile("reorg", ".sql");
      scriptName = file.getAbsolutePath();
      // Only the script path is replaced; the spool name still comes from the DB-host script name.
      String err = saveScript(scriptName, getSpoolName());
      if ( err != null )
        {
        if ( s_log.isEnabledFor(Priority.ERROR))
          s_log.error("initFullScript(): " + err);
        scriptName = null;
        }
      }
    catch (Exception e)
      {
      if ( s_log.isEnabledFor(Priority.DEBUG))
        {
        s_log.debug("Exception saving script in initFullScript(): " + e.getMessage());
        }
      }

    if ( file == null ) return;
    if ( scriptName == null ) 
      {
      if ( file.exists() )
        file.delete();
      return;
      }

    FileInputStream is = null;
    InputStreamReader isr = null;
    BufferedReader br = null;

    try
      {
      // Now read the lines and put them into the string buffer list
      is = new FileInputStream(scriptName);
      isr = new InputStreamReader(is);
      br = new BufferedReader(isr);
      String line = new String("");
      // Each line is stored with a trailing "\n" whatever the file's original line endings were.
      while (line != null)
        {
        line = br.readLine();
        if (line != null)
          m_fullScript.append(line + "\n");
        }
      }
    catch (Exception e)
      {
      if ( s_log.isEnabledFor(Priority.DEBUG))
        {
        s_log.debug("Exception reading script in initFullScript(): " + e);
        }
      }
    finally
      {
      // Release the resources
      try
        {
        if ( br != null )
          {
          // Streams are closed only when the reader was created. If the reader or stream reader
          // construction failed, the opened FileInputStream is not closed here.
          is.close();
          isr.close();
          br.close();
          }
        }
      catch (Exception e)
        {}
      }

    // Now delete the temporary file.
    if ( file.exists() )
      file.delete();
    }

  /** Used to show if the compatible version is valid for the create
      in current tablespace option.
  */
  public boolean isCompatibleVersionValid()
    {
    if ( getEMConnection().isCompatibleVersionEqualOrHigher("8.1.0.0.0") ) 
      return true;
    else
      return false;
    }

  /** Used to show if the tablespace rename option is possible. Requires
      version and compatible version 10.0.0 or later. */
  public boolean isTablespaceRenameValid()
    {
    if ( getVersion10OrLater() && getEMConnection().isCompatibleVersionEqualOrHigher("10.0.0") )
      return true;
    else
      return false;
    }

  /** Used to identify the path to the images for the popup launch */
  private String m_contextPath = "";
  /** Used to identify the servlet path for the popup launch */
  private String m_servletPath = "";

  /** Used to set the path to the images for the popup launch */
  public void setContextPath(String path)
    {
    m_contextPath = path;
    }
  
  /** Used to set the servlet path for the popup window */
  public void setServletPath(String path)
    {
    m_servletPath = path;
    }

  /** Used to get the path to the images for the popup launch */
  public String getImagePath()
    {
    return m_contextPath;
    }
  
  /** Used to get the reorganize servlet path */
  public String getURLPath()
    {
    return m_contextPath + m_servletPath;
    }
  
  /** The EM destination parameter for the reorganize page */
  private String m_reorgDestination = "";

  /** Used to set the "reorganize" destination page */
  public void setReorgDestination(String dest)
    {
    m_reorgDestination = dest;
    }
  
  /** Used to get the "reorganize" destination page */
  public String getReorgDestination()
    {
    return m_reorgDestination;
    }
  
  /**
   * Destination target for opening the "Reorganize Objects" link
   */
  private String destTarget = null;
  private String destType = null;
  private String destCmeTarget = null;
  private String destCmeType = null;
  
  public void setDestTarget(String destValue)
    {
    destTarget = destValue;
    }

  public void setDestType(String destValue)
    {
    destType = destValue;
    }

  public void setDestCmeTarget(String destValue)
    {
    destCmeTarget = destValue;
    }

  public void setDestCmeType(String destValue)
    {
    destCmeType = destValue;
    }

  /**
   * Used to get the "reorganize" destination page.
   * This method forms the destination link, with target and type included.
   * If all destination values are set, they are used; otherwise the
   * current target.
   */
  public String getReorgDestinationWithTargetType()
    {
    Hashtable props = new Hashtable();
    
   	// The explicit destination is used only when all four values are set. Otherwise the current
   	// target is used, without cme parameters.
   	if ( destTarget == null || destType == null || destCmeTarget == null || destCmeType == null)
   	{
      props.put("target", m_targetDBName);
      props.put("type", m_targetType);
   	}
   	else
   	{
      props.put("target", destTarget);
      props.put("type", destType);
      props.put("cmeTarget",destCmeTarget);
  	  props.put("cmeType",destCmeType);
  	}
    props.put("_em.noNav", "true");

    return URLUtil.getURL(m_reorgDestination, props, null);
    }

  /** Used to get the generation start time */
  public String getGenerationStartTime()
    {
    if ( m_generationStartTime == null )
      return getMessage("START_TIME_NOT_AVAIL");

    DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, 
                                                   DateFormat.MEDIUM, 
                                                   getLocale());

    return df.format(m_generationStartTime);
    }
  
  /** Used to get the generation completion time */
  public String getGenerationCompleteTime()
    {
    if ( m_generationCompleteTime == null )
      return getMessage("END_TIME_NOT_AVAIL");

    DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, 
                                                   DateFormat.MEDIUM, 
                                                   getLocale());

    return df.format(m_generationCompleteTime);
    }

  
  /**
   * Returns the impact report table, creating it if necessary.
   * @return ReorgImpactReportTable The impact report table
   */
  public ReorgImpactReportTable getImpactReportTable() 
    {
    if (m_impactReportTable == null)
      {
      // The table is built from whatever engine object is current, which may be null before the
      // first generation.
      m_impactReportTable = new ReorgImpactReportTable(this, m_reorgObject);
      }
    return m_impactReportTable;
    }

  /**
   * Returns the impact report table without creating it.
   * @return ReorgImpactReportTable The impact report table, or null
   */
  public ReorgImpactReportTable getImpactReportTableNoInit() 
    {
    return m_impactReportTable;
    }

  /**
   * Reinitializes the impact report table to null so that it gets populated again later.
   */
  public void initImpactReportTable()
    {
    m_impactReportTable = null;
    }

  /** 
   * Cleans up resources in the object instance. Closes 
   * the target DB connection.
   */
  public void cleanup() 
    {
    if ( m_reorgObject != null )
      {
      m_reorgObject.cleanup();
      }
    // Closes the target connection but leaves the reference in place. generate() closes it again
    // before reconnecting.
    JDBCUtil.close(m_targetConnection);
    }


  /**
  * Used for initializing the bean's property for the "including LOB columns" option
  */
  public boolean getIncludeLOBColumns()
    {
    return m_includeLOBColumns;
    }

  /**
  * Used for setting the bean's property for the "including LOB columns" option
  */
  public void setIncludeLOBColumns(boolean value)
    {
    m_includeLOBColumns = value;
    }

  /**
  * Used for initializing the bean's property for the "including overflow segments" option
  */
  public boolean getIncludeOverflowSegments()
    {
    return m_includeOverflowSegments;
    }
  
  /**
  * Used for setting the bean's property for the "including overflow segments" option
  */
  public void setIncludeOverflowSegments(boolean value)
    {
    m_includeOverflowSegments = value;
    }

  /**
  * Used for initializing the bean's property for the "include schema" value
  */
  public String getIncludeSchema()
    {
    return m_includeSchema;
    }
 
  /**
  * Used for setting the bean's property for the "include schema" value
  */
  public void setIncludeSchema(String value)
    {
    m_includeSchema = value;
    }
  

  /** The processing bean is used to keep track of processing */
  private ReorgProcessingBean m_processingBean = null;
  
  /**
   * Returns the ReorgProcessingBean for the ReorgBean, creating it if necessary.
   * @return ReorgProcessingBean The ReorgProcessingBean instance
   */
  public ReorgProcessingBean getProcessingBean()
    {
    if ( m_processingBean == null )
      {
      m_processingBean = new ReorgProcessingBean(this);
      }
    return m_processingBean;
    }
  
  
  /**
   * Validates the general attributes: the destination tablespace of the
   * selected object and of the IOT overflow segment.
   *
   * @param errors used to keep track of error conditions in the newly selected tbspcs
   */
  public void validateGeneralAttributes(Hashtable errors)
    {
    // Validation of the storage tab if enabled
    if ( getIncludeStorageTab() )
      {
      // Check the related objects tablespace to see if selected value is valid
      if ( getSelectedTbspcOption().equals("n") )
        {
        String curr = getSelectedCurr();
        String dest = getSelectedDest();
        // The "same as current" check compares exact strings, so a case or quoting difference
        // bypasses it.
        if ( dest == null || dest.equals("") )
          {
          errors.put("selectedDest", 
                     getMessage("VALMSG_RELOTBSPCEMPTY"));
          }
        else if ( dest.equals(curr) )
          {
          errors.put("selectedDest", 
                     getMessage("VALMSG_RELOTBSPCSAME"));
          }
        else
          { // Make sure it is a valid tablespace name.
          if ( !validateTablespace(dest, 2) )
            {
            errors.put("selectedDest", 
                       getMessage("VALMSG_RELOTBSPCINVALID"));
            }
          }
        }
      }

    // Check the overflow segment tablespace to see if selected value is valid
    if ( getIncludeIOTAttributes() )
      {
      if ( getDepOverflowSegmentAvailable() )
        {
        String curr = 
          (String)m_depOverflowSegmentTable.getDataAt(0, 1);
        String dest = 
          (String)m_depOverflowSegmentTable.getDataAt(0, 2);
        if ( dest == null || dest.equals("") )
          {
          errors.put("depOverflowSegmentTable", 
                     getMessage("VALMSG_OVERTBSPCEMPTY"));
          }
        else if ( !dest.equals(curr) )
          {
          if ( !validateTablespace(dest, 2) )
            {
            errors.put("depOverflowSegmentTable", 
                       getMessage("VALMSG_OVERTBSPCINVALID"));
            }
          }
        }
      }

    if ( getDepLOBColumnsAvailable() )
      {
      }

    if ( getDepSubPartitionsAvailable() )
      {
      }
    }
  
  /**
   * Verifies if a tablespace exists in the DB.
   *
   * @param tbspc the tablespace name
   * @param excludeLevel the exclude level for the search
   */
  private boolean validateTablespace (String tbspc, int excludeLevel)
    {
    ReorgSelectTbspcBean tbspcBean = new ReorgSelectTbspcBean();
    tbspcBean.setEMConnection(getEMConnection());
    tbspcBean.
      setTablespaceSearchCriteria(tbspc);
    tbspcBean.
      setSelectionType("no type");
    tbspcBean.setExcludeLevel(excludeLevel);

    ReorgSelectTbspcUIDS tbspcUIDS = tbspcBean.getTablespaceDataSource();
    if (tbspcUIDS.getRowCount() == 0)
      return false;
    else
      return true;
    }



  /**
   * Returns a boolean specifying whether to enable the compression check box for index
   * compression
   */
  public boolean getIncludeIndexCompress()
    {
    // Returns true only for Oracle version >= 8.1.7 AND 
    //      the selected object is an index segment whose
    //      compress option is not disabled.
    if (getVersion817OrLater() && 
        getSelectedTable().getSelectedType().equals("Index") &&
        m_segmentBean != null && 
        (m_segmentBean instanceof IndexSegment))
      {
      // Compression is offered unless the index segment disables it.
      return !(((IndexSegment)m_segmentBean).getDisableCompressOption());
      }
    return false;
    }

  /** Segment information of the selected object */
  private SchemaObjectSegment m_segmentBean = null;

  /**
   * Used to save a segment bean for various uses in the accessor
   * and validators.
   */
  public void setSegmentBean (SchemaObjectSegment segmentBean)
    {
    m_segmentBean = segmentBean;
    }

  /**
   * Used to get a previously saved segment bean for various uses.
   */
  public SchemaObjectSegment getSegmentBean ()
    {
    return m_segmentBean;
    }
    

  /**
  * Used to set the number of columns to compress in
  * an index compress operation
  */
  public void setPrefixLength(String value)
    throws EMException
    {
    if (m_segmentBean == null) 
      return;
    if ( !(m_segmentBean instanceof IndexSegment) ) 
      return;

    try 
      {
      // The prefix length is trimmed and parsed here, and a non-integer becomes an EMException.
      Integer intPrefixLength = new Integer(value.trim());
      ((IndexSegment)m_segmentBean).setPrefixLength(intPrefixLength);
      }
    catch (NumberFormatException e)
      {
      throw new EMException("Invalid index compression prefix length.");
      }
    }

  /**
  * Used to set the index compress action for 
  * the index to compress
  */
  public void setIndexCompress(boolean value)
    {
    if (m_segmentBean == null) 
      return;
    if ( !(m_segmentBean instanceof IndexSegment) ) 
      return;

    ((IndexSegment)m_segmentBean).setIndexCompress(value);
    }


  /**
  * The bean's property for the "display advanced options" state
  */
  private boolean m_showAdvancedOptions = false;

  /**
  * Used for initializing the bean's property for the "display advanced options" state
  */
  public boolean isShowAdvancedOptions()
    {
    return m_showAdvancedOptions;
    }

  /**
  * Used for setting the bean's property for the "display advanced options" state
  */
  public void setShowAdvancedOptions(boolean opt)
    {
    m_showAdvancedOptions = opt;
    }
  

  /**
   * Returns a boolean specifying whether the purge recycle bin advanced option
   * should be displayed on the reorg advanced options page. Currently always false.
   */
  public boolean getIncludeRecycleBinOptions()
    {
    if ( getVersion10OrLater() ) return false;
    return false;
    }


  /**
   * Whether to purge the recycle bin.
   */
  private boolean m_purgeRecycleBin = false;

  
  /**
   * Accessor for whether to purge the recycle bin.
   * @return true when purge recycle bin option is on, false when off.
   */
  public boolean getPurgeRecycleBin()
    {
    return m_purgeRecycleBin;
    }

  /**
   * Mutator for whether to purge the recycle bin.
   * @param value determines whether purge recycle bin is turned on
   */
  public void setPurgeRecycleBin(boolean value)
    {
    // If there is an impact report table and the option is
    //   changing, destroy the impact report table.
    if ( ( m_impactReportTable != null ) &&
         ( m_purgeRecycleBin != value ) )
      {
      m_impactReportTable = null;
      }
    m_purgeRecycleBin = value;
    }

  /**
   * Returns the localized text string for the target type if available.
   * @return String The localized target type name
   */
  public String getTargetLabel()
    {
    return TargetMetricUtil.getLocalizedTargetTypeLabel(m_pageInfo.getServletRequest(), m_targetType);
    }



  public boolean isTuningPackEnabled () {

    List rows = null;
    try
      {
      // Any failure is logged and treated as "not enabled".
      rows = (List)getEMConnection().executeQuery("select value from v$parameter " +
          "where name='control_management_pack_access'",1);
      }
    catch (Exception e)
      {
      if ( s_log.isEnabledFor(Priority.ERROR))
        {
        s_log.error("license check exception: " + e.getMessage(), e);
        }
      }
    if (rows != null && rows.size() > 0) {
      String[] row = (String[])rows.get(0);
      if (row != null && row.length > 0) {
        String val = row[0];
        if ( s_log.isEnabledFor(Priority.INFO))
          {
          s_log.info("license check value: " + val );
          }
        // Any value that contains "TUNING" counts as enabled.
        if (val != null && val.contains("TUNING")) {
          return true;
        }
      }
    }
    return false;
  }

}
