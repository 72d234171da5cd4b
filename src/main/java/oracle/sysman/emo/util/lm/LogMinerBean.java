/*
 * Backs the LogMiner and flashback transaction pages. It holds the user's mining window as times
 * or SCNs, the filters and the paging state, checks that the database can be mined, starts a
 * dbms_logmnr session and then hands result collection to a WorkProcessingBean. initialize reads
 * the record limit, builds the hour and minute lists and runs initializeLM, which probes
 * v$instance and v$database, sets a default window of the last hour and marks the bean
 * initialized. The message bundle has to be loaded first through initMessageBundle or
 * getMsgBundle, because initializeLM and most text getters read m_logMinerBundle directly. Page
 * setters fill the window and filter fields, validateInput checks them and parses the schema.table
 * entry, and startLogMiner opens the session from those values. Errors and notices from every step
 * land in the shared errorHash as a titleText/mainText pair that pages read through getErrorText.
 */
package oracle.sysman.emo.util.lm;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.RAW;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.dg.rsc.DGMsg;
import oracle.sysman.db.dg.util.StandbyTargetInfo;
import oracle.sysman.db.dg.util.StandbyTargetService;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rsc.lm.LogMinerMsg;
import oracle.sysman.db.rsc.rec.RecoveryMsg;
import oracle.sysman.db.util.lm.LogMinerSummaryDS;
import oracle.sysman.db.util.lm.LogMinerSummaryUI;
import oracle.sysman.db.util.lm.LogMinerTxnDS;
import oracle.sysman.db.util.lm.LogMinerTxnDSAll;
import oracle.sysman.db.util.lm.LogMinerTxnDetailsDS;
import oracle.sysman.db.util.lm.LogMinerTxnDetailsUI;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.util.rec.ftb.InvalidTableNameException;

import org.apache.log4j.Category;

public class LogMinerBean extends DBMonitoringObject
{

  /**
   * Configuration key read in getLMProps; its integer value replaces
   * LogMinerConstants.LOGMINER_DEF_RECORDS and is then capped at LOGMINER_MAX_RECORDS.
   */
  private String MAX_RECORDS_PROP =         "oracle.sysman.em.logminer.maxRecords";

// Instance Variables
/****************************************************************************
                          START OF INSTANCE VARIABLES
****************************************************************************/
   private java.util.ResourceBundle m_logMinerBundle;

   /**
    * Paged data source over the mined transactions. getLogMinerTxnDataSource creates it lazily,
    * and cleanLogMinerTxnDataSource drops it so the next access rebuilds it from the current
    * results.
    */
   protected LogMinerTxnDS m_txnDataSource;
   /**
    * Second transaction data source, built lazily with a null second argument; clear calls clearLM
    * on it before dropping the reference.
    */
   protected LogMinerTxnDSAll  m_txnDataSourceAll;
   /**
    * Detail rows for m_selectedTxn; reset to null whenever the selected transaction changes, so
    * getTxDetailsDS rebuilds it for the new one.
    */
   private LogMinerTxnDetailsDS m_txnDetailsDataSource;
   private LogMinerSummaryDS m_summaryDataSource;
   /**
    * Table filter value meaning any table: getWhereClause and startLogMiner skip the table
    * condition when the table string equals it.
    */
   public  static final String NAME_WC = "%" ;

   /**
    * One hour in milliseconds, used by initStartTime to place the start one hour before the end
    * when no start is given.
    */
   private final static int LONG_60_MINUTES = 60*60*1000;
   private final static int MINUTE_CONVERSION = 3*60;            // 3 minutes = 180 seconds


   private static final Category s_log =  Category.getInstance("em.logminer");

   /**
    * Search filter text; startLogMiner and resetMiningParams set it back to null for each new run.
    */
   private String  m_filter = null;

   private int     m_maxRecords;                         // Max records to retrieve

   /**
    * Results view selector; resetMiningParams resets it to "1".
    */
   private String  m_viewBy = "1";

   private boolean m_showAllSQL = false;

   public static final int    SHOW_SQL_REDO = 1;                         // Constants for the
   public static final int    SHOW_TXN_SUMM = 2;                         // different display types

   /**
    * Current display mode, either SHOW_SQL_REDO or SHOW_TXN_SUMM; getShowTxnSumm reports whether
    * it is the summary.
    */
   private int    showType = SHOW_TXN_SUMM;

   /**
    * Mined transactions in result order. updateSummary aggregates them per user, and mineOneTxn
    * can replace an entry after re-mining.
    */
   public ArrayList m_logMinerTxns;
   public ArrayList m_userSummary; // Summary of user activity

   /**
    * Transactions keyed by XID string. setSelectedTxn looks entries up here and treats a null
    * table as an expired session.
    */
   public Hashtable txnhash = null;

   private int m_numTotalRecords = 0;
   private int m_numTransactions = 0;
   private int m_timeRemaining = -1;                  // -1 means not valid yet

   private long m_sofar   = 0L;                        // progress
   /**
    * Total redo amount for progress, stored already scaled by updateProgress in the same way as
    * m_sofar.
    */
   private long m_total   = 0L;

   /**
    * Largest value ever passed to setTimeRemaining; it only grows.
    */
   public int m_maxTimeRemaining = 0;
   /**
    * Mining duration in whole seconds, set by setCurrentTimestamp(false) and zeroed by
    * resetMiningParams.
    */
   public long m_elapsedTime = 0L;
   /**
    * Holds the code returned by LogMinerUtil.getStartHour; the hour methods compare it with 1212,
    * 1200, 2424 and 2400.
    */
   private int m_startHourFormat = 0;                 // 12 or 24 hour format initialized in initLists()
   private int m_selectedIdxArray = -1;               // the physical index of the array
   private int m_selectedIdx = 0;                     // this index is the serial number() in the displayed UI pages real index-1
   /**
    * Transaction whose details are shown. It is set by setSelectedTxn or storeSelectedTxn, and
    * mineOneTxn replaces it with the re-mined copy.
    */
   private LogMinerTxn    m_selectedTxn;

   private java.util.Locale     m_locale = null;

   private Hashtable      errorHash = null; // contains error or information title and message keys (titleText, mainText)

   /**
    * True only after startLogMiner has started the worker; it decides whether startLogMiner
    * returns the error table.
    */
   private boolean m_startedLM = false;

   private boolean m_needMoreMining = false;         // set if job continue specified
   private boolean m_lmCtx = true;   // default is LogMiner front door
   /**
    * Set by initializeLM when the earliest SCN among undeleted archived logs differs from the
    * earliest SCN among all archived logs.
    */
   private boolean m_bneedRestoreLogs = false;
   /**
    * When true, mineOneTxn pushes the re-mined transaction back into the data source, txnhash and
    * m_logMinerTxns.
    */
   private boolean m_updateSelectedInResults = false;

   /**
    * Hour labels for the time pickers; their count and first entry depend on m_startHourFormat.
    */
   private String s_hours[];                // initialized in initLists()
   private String s_minutes[];

   /**
    * Earliest usable SCN from undeleted archived logs, falling back to the default start SCN;
    * validateTimes rejects start SCNs below it.
    */
   private String   m_firstSCN;
   private String   m_startSCN;
   /**
    * Start SCN for the next mining round. setNewStartTime stores it and setNewStartFromEndTime
    * copies it into m_startSCN.
    */
   private String   m_newStartSCN;
   /**
    * Lowest archived log SCN, including deleted logs; it is compared with m_firstSCN to set
    * m_bneedRestoreLogs.
    */
   private String   m_earliestSCN;
   private String   m_endSCN;
   /**
    * Wall-clock start of the current mining run. setCurrentTimestamp(false) subtracts it from the
    * end time to get m_elapsedTime, so the start call must come first.
    */
   private Date     m_startMiningTime;
   private Date     m_endMiningTime;

   /**
    * Start of the mining window. It stays null until initStartTime runs, so the time getters and
    * setters need initializeLM to have succeeded.
    */
   public GregorianCalendar   m_startTime = null;
   private GregorianCalendar   m_endTime = null;
   private GregorianCalendar   m_origEndTime;          // to know if the end time was changed or not
   /**
    * Start time for the next mining round. setNewStartFromEndTime reads it, so setNewStartTime
    * must be called before that method.
    */
   private GregorianCalendar   m_newStartTimeTime = null;
   /**
    * Time of the earliest undeleted archived log. validateTimes rejects start times before it, and
    * getDateTip formats it.
    */
   private GregorianCalendar   m_tipTime = null;

   /**
    * Instance status from v$instance. checkDBStatusAndVersion requires OPEN, so the DOWN default
    * fails that check if the query returns no row.
    */
   protected String         m_dbStatus = "DOWN";
   protected String         m_instanceName;
   /**
    * Version string from v$instance, compared by compareDBVersionTo; while it is null, both
    * version checks return false.
    */
   protected String         m_dbVersion;
   /**
    * Archive log mode; the value NOARCHIVELOG stops initializeLM with an information message.
    */
   protected String         m_alMode;
   /**
    * Minimal supplemental logging flag; the value NO stops initializeLM with an information
    * message.
    */
   protected String         m_suppLogging;
   private final static String NO    = "NO";

   protected String         m_userStr = "";
   /**
    * Container filter. init sets it to CDB$ROOT on a container database, and any non-empty value
    * adds a src_con_name condition.
    */
   protected String         m_pdbStr = "";
   protected String         m_schemaStr = "";
   protected String         m_tableStr = "";
   /**
    * Table text exactly as typed. m_tableStr may be replaced by the parsed, quoted form from
    * convertTableSchema, while this field keeps the original for display.
    */
   protected String         m_origTableStr = "";
   protected String         m_operationStr = "";
   protected String         m_cancelURL = "";
   /**
    * Default user where clause. getWhereClause drops it when it is unchanged and a container,
    * schema or DDL filter applies.
    */
   protected String         m_origUserWhereClause = "where seg_owner <> 'SYS'";
   protected String         m_userWhereClause = m_origUserWhereClause;
   protected String         m_curTimeSCN = "USE_TIME";   // for time=Time, SCN=SCN
   protected String         m_curViewType = "DML";       // for DML/DDL

   public static final String  AM_VALUE = "am";
   public static final String  PM_VALUE = "pm";
   private String           m_refreshRate = "5000";
   private int              m_refreshCount = 0;
   private boolean          m_ADAMode = false;

   /**
    * Redo generator driven by startTest, pauseTest and stopTest; null until startTest runs.
    */
   private LMGenRedo   runTest;

   /**
    * getTimeRemaining reports 0 until this flag is set.
    */
   private boolean m_timeRemainingValid = false;
   private String  m_timeRemUnits = "";
   private PageInfo m_pageInfo = null;
   /**
    * Worker that collects results after startLogMiner. Its presence makes isValid true and decides
    * isProcessingDone.
    */
   private WorkProcessingBean wpb = null;
   private String        m_title = null;
   /**
    * Set by setIsCancel. It suppresses the connection-restored message and marks the elapsed time
    * as stopped by the user.
    */
   private boolean       m_isCancel = false;
   private boolean       advancedOptions = false;
   private boolean       showSummary = true;
   private boolean       m_initialized = false;

   /**
    * Connection passed to initialize when a new connection is requested; closeNewConn copies SQL
    * history back onto it.
    */
   private EMConnection origConnection = null;
   /**
    * Extra connection opened by setupNewConnection. It is non-null only when that connection was
    * created and used for super.initialize.
    */
   private EMConnection currConnection = null;
   private boolean m_showUserSummary = false;
   /**
    * Selects the committed-data-only session options in SCN mode and in mineOneTxn.
    */
   private boolean m_committedOnly = true;


/****************************************************************************
                          END OF INSTANCE VARIABLES
****************************************************************************/


   public LogMinerBean(PageInfo pageInfo)
   {
      // The page info supplies the servlet context for getLMProps, and the request for bundles and
      // repository lookups.
      m_pageInfo = pageInfo;
   }

   public void setPageInfo (PageInfo pageInfo)
   {
      m_pageInfo  = pageInfo;
   }


   public PageInfo getPageInfo ()
   {
      return m_pageInfo;
   }

   /**
    * Valid once a WorkProcessingBean is attached, which happens when startLogMiner starts mining;
    * clear detaches it again.
    */
   public  boolean isValid ()
   {
      if ( wpb != null )
         return true;
      else
         return false;
   }


  /**
   * On a container database the container filter starts at CDB$ROOT, so getWhereClause adds a
   * src_con_name condition by default.
   */
  @Override
  public void init(EMConnection conn) throws SQLException {
    if (getIsCDB()) {
      m_pdbStr = "CDB$ROOT";
    }
  }


/**
 * @param boolean  ctx   whether this bean is being used for logminer (true)
                         or flashback transaction backout (false);
 *
 */

   public void setLogMinerCtx(boolean ctx)
   {
        m_lmCtx = ctx;
   }


   public void setCancelURL (String url)
   {
    m_cancelURL = url;
   }
  public String getCancelURL() {
    return m_cancelURL;
  }

   public boolean getLogMinerCtx()
   {
        return m_lmCtx;
   }


  /**
   * True only when mineOneTxn should write the re-mined transaction back into the results.
   */
  public boolean getUpdateSelected() {
    return m_updateSelectedInResults;
  }
   public boolean getShowTxnSumm()
   {
        return (showType == SHOW_TXN_SUMM);
   }


   /**
    * Accepts SHOW_SQL_REDO or SHOW_TXN_SUMM; any other value makes getShowTxnSumm return false.
    */
   public void setTxnSumm(int type)
   {
        showType = type;
   }

  public String getViewBy() {
    return m_viewBy;
  }

  public void setViewBy(String whichOne) {
    m_viewBy = whichOne;
  }

   public void  setShowAllSQL(boolean showAll)
   {
        m_showAllSQL = showAll;
   }

   public boolean getShowAllSQL()
   {
        return m_showAllSQL;
   }


  @Override
  public void initialize (EMConnection conn) throws Exception
  {
    initialize(conn,false);
  }

  /**
   * Either opens a separate connection found through target discovery or uses conn directly. It
   * then loads the record limit, builds the time lists and probes the database. m_logMinerBundle
   * has to be loaded beforehand, because initializeLM reads it on its message paths.
   */
  public void initialize (EMConnection conn, boolean needNewConn) throws Exception
  {
      if ( needNewConn)
      {
        // Kept so that setupNewConnection can query it and closeNewConn can return session history
        // to it.
        origConnection = conn;
        setupNewConnection();
      }
      else
      {
        super.initialize(conn);
      }

      // initializeLM must run last, because it needs the connection established above.
      getLMProps();
      initLists();
      initializeLM();
   }


   /**
    * Record limit after getLMProps has applied the configuration and the cap; zero until then.
    */
   public int getMaxRecords( )
   {
      return m_maxRecords;
   }


   /**
    * Example: without a configuration manager the default is kept; a configured value above
    * LOGMINER_MAX_RECORDS is cut down to that cap.
    */
   public void getLMProps ()
   {
       m_maxRecords = LogMinerConstants.LOGMINER_DEF_RECORDS;

       ConfigManager mgr = ConfigManager.getInstance(m_pageInfo.getServletContext());
       if (mgr != null) {
         m_maxRecords = mgr.getIntProperty( MAX_RECORDS_PROP,
                                            LogMinerConstants.LOGMINER_DEF_RECORDS );
       }

       if(m_maxRecords > LogMinerConstants.LOGMINER_MAX_RECORDS)
         m_maxRecords = LogMinerConstants.LOGMINER_MAX_RECORDS;

       if( s_log.isDebugEnabled() )
        s_log.debug("getLMProps: max recs " + m_maxRecords);
   }


/**
 * Loads the message bundle for the bean's locale (default locale when none is set).
 *
 */
   public void initMessageBundle()
   {
        m_logMinerBundle = java.util.ResourceBundle.getBundle(LogMinerMsg.class.getName(), getLocale());
   }


   public java.util.ResourceBundle getMessageBundle()
   {
        return m_logMinerBundle;
   }


  /**
   * Builds one LogMinerUser per distinct user, holding its transaction count and its summed record
   * count. Hashtable keys cannot be null, so every transaction needs a user. The output order
   * follows the Hashtable enumeration, not the result order. When no transactions are loaded, the
   * previous summary is left as it is.
   */
  public void updateSummary() {

    if (s_log.isDebugEnabled())
      s_log.debug("Starting user summary");
    Hashtable users = new Hashtable();
    if( m_logMinerTxns == null )
      return;
    for( int i=0;i < m_logMinerTxns.size();i++)
    {
      LogMinerTxn txn = (LogMinerTxn)m_logMinerTxns.get(i);
      LogMinerUser user = (LogMinerUser)users.get(txn.getUser());
      if( user == null )
      {
        // Example: two transactions by one user with 3 and 5 records end as one entry with 2
        // transactions and 8 records.
        LogMinerUser newUser = new LogMinerUser(txn.getUser(),1,txn.getNumRecs());
        users.put(txn.getUser(),newUser);
      }
      else
      {
          user.updateTxns(1);
          user.updateRecs(txn.getNumRecs());
      }
    }
    // A new list is built each time, so earlier summaries held by callers are not changed.
    m_userSummary = new ArrayList();
    Enumeration keys = users.keys();
    while( keys.hasMoreElements() )
    {
      String key = (String)keys.nextElement();
      LogMinerUser user = (LogMinerUser)users.get(key);
      m_userSummary.add(user);
    }
    if (s_log.isDebugEnabled())
      s_log.debug("Done user summary");
  }

  public ArrayList getUserSummary()
  {
      return m_userSummary;
  }


  /**
   * Created once with the current bundle; clear resets it so the next call rebuilds it.
   */
  public LogMinerSummaryDS getLogMinerUserDataSource() {
    if ( m_summaryDataSource == null)
      m_summaryDataSource = new LogMinerSummaryDS(this, m_logMinerBundle);

    return m_summaryDataSource;
  }




  /**
   * Releases the results and all data sources and detaches the worker, after which isValid is
   * false. It assumes txnhash and m_userSummary exist whenever m_logMinerTxns does.
   */
  public void clear() {
    if (m_logMinerTxns != null) {
      m_logMinerTxns.clear();
      txnhash.clear();
      m_userSummary.clear();
      m_logMinerTxns = null;
      txnhash = null;
    }

    if (m_txnDataSource != null)
      m_txnDataSource.clearLM();

    if (m_txnDataSourceAll != null)
      m_txnDataSourceAll.clearLM();
    m_summaryDataSource = null;
    m_txnDataSource = null;
    m_txnDataSourceAll = null;
    m_txnDetailsDataSource = null;
    wpb = null;
  }


  /**
   * Opens a dedicated connection to the same instance. It reads the instance name and
   * db_unique_name from origConnection, asks the standby target service for the target's TNS
   * address, and connects with origConnection's credential. For a non-RAC target without discovery
   * data it reuses origConnection's descriptor. If no connection results, the bean initializes on
   * origConnection instead.
   */
  public void setupNewConnection()
  {
      String sql = " select i.instance_name,d.db_unique_name,i.host_name from v$instance i, v$database d";
      OraclePreparedStatement pstmt = null;
      OracleResultSet    rset = null;
      String curHost =null;
      String curSid = null;
      String curDBID = null;
      EMConnection connection = null;
      try
      {
        pstmt  = (OraclePreparedStatement) origConnection.prepareStatement(sql);
        rset = (OracleResultSet)  pstmt.executeQuery();
        if ( rset.next())
        {
         curSid = rset.getString(1);
         curDBID = rset.getString(2);
         curHost = rset.getString(3);
        }
      }
      catch (Exception e)
      {
         String msg = e.getMessage();
         s_log.error("setupNewConnection() : Exception " + msg);
         // A query failure is reported through checkConnection, and the method goes on with null
         // names, which the discovery lookup receives as they are.
         checkConnection(msg);
      }
      finally
      {
         JDBCUtil.close(pstmt, rset);
         pstmt = null;
         rset = null;
      }

      if (s_log.isDebugEnabled())
        s_log.debug("GetNewConnection: getting discovery info for " + getTargetName());


      ResourceBundle bundle;
      // Saved so the finally block can restore the developer mode that is forced on for the
      // lookup.
      boolean devMode= StandbyUtil.getDevMode();
      OracleConnection repConn;

      try {
      bundle =
              NLSUtil.getBundle(DGMsg.class.getName(),m_pageInfo.getServletRequest());
      repConn = StandbyUtil.getRepConnection(m_pageInfo);

      // dev mode is restored at the end of the method
     StandbyUtil.setDevMode(true);
      // Ask discovery service for connect string
      StandbyTargetInfo sinfo =
              StandbyTargetService.getDBTargetInfo(repConn,curDBID,curSid,"oracle_database",bundle,true);
        // The new connection reuses the credential of origConnection.
        EMCredential emCredential = LogMinerUtil.getEMCredential(origConnection);
      // handle null and the call the getNewConnection with proper connection string

      if ( sinfo != null )
      {
        // Discovery found the target, so its TNS address is used for the new connection.
        connection = LogMinerUtil.getNewConnection(sinfo.TNSAddress,emCredential,origConnection);
      }
      else
      {
        s_log.error("setupNewConnection unable to find discovery information for target " + getTargetName());
      // single instance
        if ( !RacTargetUtil.isRac(m_pageInfo, getTargetName(), getTargetType()) )
        {
          if (s_log.isDebugEnabled())
            s_log.debug("GetNewConnection: Using connect descriptor from single instance.");
          // Only a non-RAC target falls back to the current descriptor; a RAC target without
          // discovery data gets no new connection.
          connection = LogMinerUtil.getNewConnection(origConnection.getConnectionDescriptor(),emCredential,origConnection);
        }
      }
      // A connection without a descriptor counts as a failure, and the bean falls back to
      // origConnection so it still has a connection.
      if ( connection == null || connection.getConnectionDescriptor() == null)
      {
        s_log.error("setupNewConnection cannot create new connection ");
        super.initialize(origConnection);
      }
      else
       {
        if (s_log.isDebugEnabled())
          s_log.debug("GetNewConnection: New Connect desc: " + connection.getConnectionDescriptor());
        super.initialize(connection);
        // Recorded only on success, so closeNewConn closes only this connection.
        currConnection = connection;
      }
      }
      catch (Exception e)
      {
        s_log.error("setupNewConnection Exception: " + e.getMessage());
        checkConnection(e.getMessage());
      }
      finally
      {
        // Runs even on failure, so the dev mode flag returns to its saved value.
        StandbyUtil.setDevMode(devMode);
        repConn = null;
      }
   }

/**
 * Lets the worker finish through handleClose before the dedicated connection goes away, copies its
 * SQL history to origConnection and closes it. Does nothing when no dedicated connection was
 * opened.
 */
public void closeNewConn()
{
    if( currConnection != null )
    {
        // copy session history

      if ( wpb != null )
        wpb.handleClose();

        // History is copied before the close, so the session history survives on the original
        // connection.
        origConnection.setSqlHistory(currConnection.getSqlHistory());
        JDBCUtil.close( currConnection );
        currConnection = null;
    }
}

   /**
    * Checks every precondition for mining and sets the default window. Each failed check stores an
    * information message and returns with m_initialized still false, which isInitialized reports.
    */
   public void initializeLM()
   {
        if( getConnection() == null )
        {
          return;
        }

        PreparedStatement stmt = null;
        ResultSet            result = null;
        Timestamp             time = null;
        Timestamp             tip    = null;
        Timestamp             lastMod = null;

        // A fresh table for each run, so messages from an earlier initialization do not linger.
        errorHash = new Hashtable();
        try
        {
           stmt = getConnection().prepareStatement("select status, instance_name, version from v$instance");
           result = stmt.executeQuery();
           if (result.next())
           {
                m_dbStatus = result.getString(1);
                m_instanceName = result.getString(2);
                m_dbVersion = result.getString(3);
           }

           JDBCUtil.close(stmt, result);
           stmt = null;
           result = null;

           // Should we really go any further ?
           if( !checkDBStatusAndVersion() )
              return;

           // Only the first two columns are read here.
           stmt = getConnection() .prepareStatement("select log_mode, SUPPLEMENTAL_LOG_DATA_MIN, dbid, name, flashback_on, controlfile_type, db_unique_name from v$database");
           result = stmt.executeQuery();
           if (result.next())
           {
                m_alMode = result.getString(1);
                m_suppLogging = result.getString(2);
           }

           JDBCUtil.close(stmt, result);
           stmt = null;
           result = null;

           // The checks run in order, so archive log mode is reported before supplemental logging.
           if( m_alMode != null && m_alMode.equals("NOARCHIVELOG") )
           {
                setInfoText(m_logMinerBundle.getString("REQUIRES_ARCHIVELOG_MODE"));
                return;
           }


           if( m_suppLogging != null && m_suppLogging.equals(NO) )
           {
                  setInfoText(m_logMinerBundle.getString("REQUIRES_MIN_SUPPLOG"));
                  return;
           }
          // Default window: the time one hour before database time, its SCN as the start SCN, and
          // the current SCN as the end SCN.
          stmt = getConnection().prepareStatement("select sysdate-1/24,timestamp_to_scn(sysdate-1/24),d.current_scn from dual,v$database d");
          result = stmt.executeQuery();
          if (result.next())
          {
            time = result.getTimestamp(1);
            // SCNs are kept as strings for the page fields; SCN-mode mining parses them back with
            // Long.parseLong.
            m_startSCN = Long.toString(result.getLong(2));
            m_endSCN   = Long.toString( result.getLong(3));
          }

            JDBCUtil.close(stmt, result);
            stmt = null;
            result = null;

            // The first two columns cover undeleted logs only and the third covers all logs;
            // comparing them shows whether some logs in the range were deleted.
            stmt = getConnection() .prepareStatement(" SELECT * from (select CAST(min(first_time) AS TIMESTAMP),min(first_change#) from v$archived_log  WHERE deleted='NO') ,(SELECT min(first_change#) from v$archived_log)");
            result = stmt.executeQuery();
            if (result.next())
            {
                tip = result.getTimestamp(1);
                m_firstSCN = result.getString(2);
                m_earliestSCN = result.getString(3);

                // With no undeleted archived logs, the earliest usable point becomes the default
                // start, one hour ago.
                if (m_firstSCN == null)
                {
                  m_firstSCN = m_startSCN;
                  tip = time;
                }

                // Example: undeleted logs start at SCN 5000 while the lowest recorded SCN is 4000,
                // so the range from 4000 to 5000 needs restored logs.
                if( !m_firstSCN.equals(m_earliestSCN) )
                {
                   m_bneedRestoreLogs = true;
                }

                // The default start moves forward to the oldest available log when that log is
                // newer than one hour ago.
                if( tip != null && ( tip.after(time) ))
                {
                  if( s_log.isDebugEnabled() )
                     s_log.debug("Resetting start time to tip time");
                  time = tip;
                }
            }

            JDBCUtil.close(stmt, result);
            stmt = null;
            result = null;

                    // Becomes false when the window cannot be set up, and the bean then stays
                    // uninitialized.
                    boolean opertionOK = true;
                    try
                    {
                        // The current SCN as a timestamp gives the default end. If this fails,
                        // lastMod stays null and initStartTime uses the local clock.
                        stmt = getConnection() .prepareStatement("select scn_to_timestamp(current_scn) from v$database");
                        result = stmt.executeQuery();
                        if (result.next())
                        {
                        lastMod = result.getTimestamp(1);
                        }

                        JDBCUtil.close(stmt, result);
                        stmt = null;
                        result = null;
                    }
                    catch (SQLException e)
                    {
                      // lastMod stays null on failure
                      JDBCUtil.close(stmt, result);
                      stmt = null;
                      result = null;
                      String msg = e.getMessage();
                      s_log.error("LogMinerBean.initialize() SQLException: " + e);
                      // An invalid identifier error is tolerated, and the end time falls back to
                      // now; any other error stops initialization.
                      if (msg == null || msg.indexOf("invalid identifier") == -1 )
                         opertionOK = false;
                    }

                    try
                    {
                      // Ends any LogMiner session left open in this database session. It also
                      // tests access to dbms_logmnr: an undeclared identifier error marks missing
                      // privileges, and other errors from this call are ignored.
                      stmt = getConnection() .prepareStatement("begin dbms_logmnr.end_logmnr; end;");
                      result = stmt.executeQuery();
                    }
                    catch (SQLException e)
                    {
                      String msg = e.getMessage();
                      if ( msg != null && msg.indexOf("identifier 'DBMS_LOGMNR' must be declared") != -1 )
                      {
                   // insufficient privileges. Info text is set.
                        setInfoText(m_logMinerBundle.getString("INSUFFICIENT_PRIVS"));
                        opertionOK = false;
                      }
                    }

                    if( opertionOK )
                    {
                    // Zero stands for an unknown tip or end time, which initStartTime treats as
                    // absent.
                    initStartTime( time.getTime(),tip == null? 0L:tip.getTime(),lastMod==null?0L:lastMod.getTime());
                    m_initialized = true;
                    }

            }
        catch (SQLException e)
        {
           int sqlError = e.getErrorCode();
           // Error code 942 is reported as missing privileges rather than as a connection problem.
           if( sqlError == 942 )
           {
              // insufficient privileges. Info text is set.
              setInfoText(m_logMinerBundle.getString("INSUFFICIENT_PRIVS"));
              return;
           }
           String msg = e.getMessage();
           s_log.error("LogMinerBean.initialize() SQLException: " + e);
           // Other errors go through checkConnection, which may refresh a lost session.
           checkConnection(msg);
        }
        finally
        {
           JDBCUtil.close(stmt, result);
           stmt = null;
           result = null;
        }

   }

/**
 * Shows a message for the error; if the error indicates a lost connection, the session is
 * refreshed instead.
 */
public void checkConnection ( String origError )
{
   checkConnection (origError,true);
}

/**
 * Report the error, or refresh the session when the error is a lost connection
 * (or when no message is to be shown).
 * @param origError the error that was thrown
 *
 */
public void checkConnection ( String origError,boolean showMsg)
{
   try
   {
        // A message is shown only when showMsg is set and the text has none of the connection-loss
        // markers. Otherwise, including whenever showMsg is false, a present connection is
        // refreshed.
        if( showMsg && origError != null && (origError.indexOf("Broken pipe") == -1) && (origError.indexOf("No more data to read from socket") == -1) &&
                  ( origError.indexOf("Closed Connection") == -1 ) && (origError.indexOf("OALL8 is in an inconsistent state") == -1 ) && (origError.indexOf("your session has been killed") == -1 ))
        {
                // ORA-01292 gets the redo-log information message instead of the raw error.
                if( origError.indexOf( "ORA-01292" ) != -1 )
                {
                        setInfoText(m_logMinerBundle.getString("NEEDS_REDO_LOG"));
                }
                else
                {
                        setErrorText(origError);
                }
        }
     else if( getConnection() != null )
     {
                  // A refresh failure falls into the catch, which shows the original error.
                  getConnection().refresh();

                    // No restored notice is shown during a cancel or for callers that asked for no
                    // message.
                    if( showMsg && !m_isCancel )
                        setInfoText(m_logMinerBundle.getString("CONN_RESTORED"));

                  if( s_log.isDebugEnabled() )
                     s_log.debug("LogMinerBean: SESSION REFRESHED!");
    }
     else
        {
            // With no connection to refresh, the original error is shown.
            setErrorText(origError);
        }
   }
   catch ( SQLException ex)
   {
     setErrorText(origError);
   }
}


/**
 * Returns the title and main text table, or null when the last startLogMiner or mineOneTxn run
 * stored no message.
 */
public Hashtable getErrorText()
{
   return errorHash;
}


   /**
 *
 * Check for the Database status and version
 *
 */

   public  boolean checkDBStatusAndVersion() {
     // The version is checked first, so a database below 11.1 gets the version message even when
     // it is not open. m_dbVersion and m_dbStatus come from initializeLM.
     if (!isDB111orHigher()) {
       setInfoText(m_logMinerBundle.getString("WRONG_DBVER"));
       return false;
     } else if (!(m_dbStatus.equalsIgnoreCase("OPEN"))) {
       setInfoText(m_logMinerBundle.getString("DB_NOT_OPEN"));
       return false;
     }

     return true;
   }

   /**
    * Writes titleText INFORMATION and the given text into the shared table, replacing any earlier
    * message; null text becomes INTERNAL_ERROR.
    */
   public void setInfoText( String infoText )
   {
           if( errorHash == null )
           {
                errorHash = new Hashtable();
           }

          if( infoText == null )
          {
            infoText = m_logMinerBundle.getString("INTERNAL_ERROR");
          }

           errorHash.put("titleText",m_logMinerBundle.getString("INFORMATION"));
           errorHash.put("mainText",infoText);
   }

        /**
         * Same as setInfoText but with the ERROR title; whichever of the two runs last wins.
         */
        public void setErrorText (String errText)
        {
           if (errorHash == null)
           {
              errorHash = new Hashtable();
           }

           if (errText == null)
           {
              errText  = m_logMinerBundle.getString("INTERNAL_ERROR");
           }

            errorHash.put("titleText",m_logMinerBundle.getString("ERROR"));
            errorHash.put("mainText",errText);
        }

        public boolean isInitialized()
        {
           return m_initialized;
        }

        @Override
        public String getHeader()
        {
           return m_logMinerBundle.getString("LOGMINER");
        }


   /**
    * Set the locale on the bean so that when the date and time are converted
    * to a String the correct format will be used.
    *
    * @param locale The locale to use.
    */
        @Override
        public void setLocale(Locale locale)
        {
           // A null locale makes getLocale fall back to the JVM default.
           m_locale = locale;
        }

        @Override
        public Locale getLocale()
        {
           Locale locale = m_locale;
           if (null == locale)
              locale = Locale.getDefault();

           return locale;
        }

public String getHelpImageDest()
{
   return "http://docs.example/docs/cd/B19306_01/server.102/b14237/dynviews_1154.htm";
}

public String getHelpImagePath()
{
   return StandbyUtil.getImagePath(m_pageInfo, "images/infoicon_active.gif");
}

 /**
  * Shows the earliest usable point in the current mode: the tip time in time mode, or m_firstSCN
  * in SCN mode.
  */
 public String getEarliestStart()
 {
    Object[] args = new Object[1];
    if( getShowTimeSCN() )
    {
      args[0] = getDateTip();
      return MessageFormat.format(m_logMinerBundle.getString("LM_EARLIEST_DATE"),args);

    }
      else
      {
        args[0] = m_firstSCN;
        return MessageFormat.format(m_logMinerBundle.getString("LM_EARLIEST_SCN"),args);
      }
   }


 /**
  * Set the ending time to the current time for javascript calendar support
  *
  */
 public void setEndTimeNow()
 {

    // Also resets the original end time, so startLogMiner treats the end as unchanged.
    m_endTime.setTime(now());
    setOrigEndTimeNow();
}

 public void setOrigEndTimeNow()
 {
   // for comparison
    m_origEndTime =  new GregorianCalendar(getLocale());
    // A copy rather than a shared calendar, so later edits to m_endTime show up as a difference in
    // startLogMiner's equals check.
    m_origEndTime.setTime(new Date( m_endTime.getTime().getTime()));
 }

  public void setNewStartFromEndTime()
  {
    // Continues mining where the last round stopped; m_newStartTimeTime must already have been set
    // by setNewStartTime.
    m_startTime.setTime(new Date( m_newStartTimeTime.getTime().getTime()));
    m_startSCN = m_newStartSCN;

    if (s_log.isDebugEnabled())
      s_log.debug("Initializing new start date to " + getStartDateTimeStr() );
  }

  public boolean getNeedsMoreMining()
  {
        return m_needMoreMining;
  }

  public boolean getNeedRestoreLogs()
  {
        return m_bneedRestoreLogs;
  }


  /**
   * Called with the point where mining stopped; it also sets the flag that getNeedsMoreMining
   * reports.
   */
  public void setNewStartTime(long time, String newStartSCN)
  {
        m_needMoreMining = true;
        m_newStartTimeTime =  new GregorianCalendar(getLocale());

        m_newStartTimeTime.setTime(new java.util.Date(time));
        m_newStartSCN = newStartSCN;

  }


  /**
   * Builds the window calendars. An endTime of 0 keeps the local now, a startTime of -1 means one
   * hour before the end, and a tipTime of 0 leaves m_tipTime unset. Example: an end of 10:00 with
   * start -1 gives a start of 09:00.
   */
  private void initStartTime( long startTime, long tipTime, long endTime )
  {
        m_endTime = new GregorianCalendar(getLocale());
        m_endTime.setTime(now());

    if( endTime != 0L )
    m_endTime.setTime(new java.util.Date(endTime));

        // Taken after the end is fixed, so an untouched end compares equal in startLogMiner.
        setOrigEndTimeNow();
        m_startTime = new GregorianCalendar(getLocale());
        if( startTime == -1L )
        m_startTime.setTime(new Date(m_endTime.getTime().getTime() - LONG_60_MINUTES));
  else
    m_startTime.setTime(new Date(startTime));

   if( s_log.isDebugEnabled() )
    s_log.debug("Initializing enddate to " + getEndDateTimeStr() );

     if( tipTime != 0L )
     {
        m_tipTime = new GregorianCalendar(getLocale());
        m_tipTime.setTime(new Date(tipTime));
     }

  }


 /**
  * Falls back to the NO_START_TIME message when no tip time was recorded.
  */
 public String getDateTip()
 {
    // the tip time may have been adjusted
    if( m_tipTime != null )
    {
        return getDateTimeFormat().format(m_tipTime.getTime());
    }

    return m_logMinerBundle.getString("NO_START_TIME");

 }

 /**
  * Null gives an empty string, so missing transaction times print blank.
  */
 public String getFormattedDateTimeStr ( Timestamp dt )
 {
   if( dt == null )
   {
        return "";
   }

   return getDateTimeFormat().format((dt));
 }

 protected DateFormat getDateFormat()
 {
    return DateFormat.getDateInstance(DateFormat.MEDIUM, getLocale());
 }


 public DateFormat getDateTimeFormat()
 {
    return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, getLocale());
 }

 public String[] getHoursListSource()
 {
   return s_hours;
 }

 public String[] getMinutesListSource()
 {
   return s_minutes;
 }

 /**
  * Requires m_startTime, so it is usable only after initStartTime.
  */
 public String getStartDateTimeStr()
 {
   return getDateTimeFormat().format(m_startTime.getTime());
 }

 public String getStartDateTimeOrSCNStr()
 {
        if( getShowTimeSCN() )
           return getStartDateTimeStr();
        else
           return m_startSCN;
 }

 /**
  * Uses a freshly loaded bundle for the current locale rather than m_logMinerBundle.
  */
 public String getStartingValue()
 {
        if( getShowTimeSCN() )
           return _getResourceBundle().getString("START_TIME");
        else
           return _getResourceBundle().getString("START_SCN");
 }

 public String getEndingValue()
 {
        if( getShowTimeSCN() )
           return _getResourceBundle().getString("END_TIME");
        else
           return _getResourceBundle().getString("END_SCN");
 }

 public String getEndDateTimeOrSCNStr()
 {
   if( getShowTimeSCN())
                return getEndDateTimeStr();
   else
           return m_endSCN;
 }

 public String getEndDateTimeStr()
 {
   return getDateTimeFormat().format(m_endTime.getTime());
 }

 public String getOrigEndDateTimeStr()
 {
   return getDateTimeFormat().format(m_origEndTime.getTime());
 }


  /**
  * Return a string describing the startTime datetime using the current
  * locale formatting.
  *
  * @return A string describing the date and time.
  */
    public String getStartDate()
        {
           DateFormat formatter = DateFormat.getDateInstance(DateFormat.MEDIUM, getLocale());
           return formatter.format(m_startTime.getTime());
        }



        /**
         * Changes only the year, month and day; the start time of day is kept.
         */
        public void setStartDate(String value)
        {
           setDate(value, m_startTime);
        }


        /**
         * Rejects null and the empty string with IllegalArgumentException; every time-part setter
         * calls it before parsing.
         */
        public void checkRequired(String value)
        {
           if (value != null && !(value.equals("")))
              return;
           else
              throw new IllegalArgumentException("Value required");
        }

   public void setSearchFilter( String value)
   {
        m_filter = value;
   }

  public String getSearchFilter()
  {
        return m_filter;
  }

  public void setStartSCN( String value )
  {
        m_startSCN = value;
  }

  public void setEndSCN( String value )
  {
        m_endSCN = value;
  }

  public String getEndSCN( )
  {
        return m_endSCN;
  }

  public String getStartSCN( )
  {
        return m_startSCN;
  }


      /**
       * Maps the picker value to a calendar hour. In 1212 format, 12 becomes 0 on the 12-hour
       * field, so 12 am is midnight; in 2424 format, 24 becomes hour 0 of the day. The 1212 and
       * 1200 formats set HOUR and keep the AM/PM field, while other formats set HOUR_OF_DAY.
       * Non-numeric text throws NumberFormatException.
       */
      public void setStartTimeHour(String value)
               {
        checkRequired(value);

           String hour = value;
           if( m_startHourFormat == 1212  && value.equals("12") )
           {
            hour = "00";
           }

           if( m_startHourFormat == 2424 && value.equals("24") )
           {
              hour = "00";
           }

          if( m_startHourFormat == 1212 || m_startHourFormat == 1200 )
          {
          m_startTime.set(GregorianCalendar.HOUR, Integer.parseInt(hour));
              }
          else
          {
             m_startTime.set(GregorianCalendar.HOUR_OF_DAY, Integer.parseInt(hour));
          }

        }


        /**
         * Inverse of setStartTimeHour, padded to two digits. Example: at 00:15 the 1212 format
         * gives 12, the 2424 format gives 24 and the 2400 format gives 00.
         */
        public String getStartTimeHour()
        {
           String value = Integer.toString(m_startTime.get(GregorianCalendar.HOUR));

           String value24 = Integer.toString(m_startTime.get(GregorianCalendar.HOUR_OF_DAY));

           if( m_startHourFormat == 2400 || m_startHourFormat == 2424 )
           {
                value = value24;
           }

           // Padding runs before the 00 substitutions, which compare against the two-digit text.
           if (value.length() == 1)
              value = "0" +value;

           if ( m_startHourFormat == 1212 )
           {
              value = value.equals("00")?"12":value;
           }

           if( m_startHourFormat == 2424 )
           {
                value  = value.equals("00")?"24":value;
           }

           return value;
        }

        /**
         * Non-numeric input throws NumberFormatException. The calendar is lenient, so out-of-range
         * numbers roll over into the next field.
         */
        public void setStartTimeMinute(String value)
        {
           checkRequired(value);
           m_startTime.set(GregorianCalendar.MINUTE, Integer.parseInt(value));
        }


        /**
         * Two digits, so 5 minutes gives 05, which is the form used in s_minutes.
         */
        public String getStartTimeMinute()
        {
           String value = Integer.toString(m_startTime.get(GregorianCalendar.MINUTE));

           if (value.length() == 1)
              value = "0" +value;

           return value;
        }


        public void setStartTimeSecond(String value)
        {
           // Same input handling as the minute setter.
           checkRequired(value);
           m_startTime.set(GregorianCalendar.SECOND, Integer.parseInt(value));
        }


        public String getStartTimeSecond()
        {
           String value = Integer.toString(m_startTime.get(GregorianCalendar.SECOND));

           if (value.length() == 1)
              value = "0" +value;

           return value;
        }



        /**
         * Any value other than pm, including am, sets AM.
         */
        public void setStartTimeAmPm(String value)
        {
           checkRequired(value);
           if (value.equals(PM_VALUE))
              m_startTime.set(GregorianCalendar.AM_PM, GregorianCalendar.PM);
           else
              m_startTime.set(GregorianCalendar.AM_PM, GregorianCalendar.AM);
        }


        public String getStartTimeAmPm()
        {
           if (m_startTime.get(GregorianCalendar.AM_PM) == GregorianCalendar.PM)
              return PM_VALUE;
           else
              return AM_VALUE;
        }


        /**
         * Replaces the calendar object itself; later setters modify the instance passed in.
         */
        public void setStartTime(GregorianCalendar st)
        {
           m_startTime = st;
        }


        /**
         * Side effect: zeroes the seconds of m_startTime before returning it.
         */
        public GregorianCalendar getStartTime()
        {
           setStartTimeSecond("0");
           return m_startTime;
        }


        private java.util.ResourceBundle _getResourceBundle()
        {
           return ResourceBundle.getBundle(LogMinerMsg.class.getName(), getLocale());
        }

        /**
         * Clears the parsed schema, checks the window, then parses the table entry into
         * m_schemaStr and m_tableStr. Returns null when the input is valid, or a table with
         * titleText and mainText otherwise. The schema stays empty when no table was entered, so
         * startLogMiner adds no inclusion rule.
         */
        public Hashtable validateInput()
        {
           m_schemaStr = "";
           // Time checks come first; table parsing runs only when they pass.
           Hashtable errors = validateTimes();
           if (errors == null || errors.isEmpty())
           {
                try
                {
                   if (m_tableStr != null && ! m_tableStr.equals(""))
                   {
                         convertTableSchema(m_tableStr);
                   }
                }
                catch (InvalidTableNameException e)
                {
                  errors = new Hashtable();
                  errors.put("titleText",_getResourceBundle().getString("VALIDATION_ERROR"));
                  errors.put("mainText",e.getMessage() + " " + _getResourceBundle().getString("SCHEMA_TABLE_FORMAT"));
                  return errors;
                }
                return null;
           }
           return errors;
        }

  /**
   * In SCN mode both SCNs are required, and the start must neither exceed the end nor precede
   * m_firstSCN. In time mode the start must neither follow the end nor precede the tip, and a
   * future end is pulled back to now. Returns null when the input is valid.
   */
  public Hashtable validateTimes()
  {
       Hashtable errors = new Hashtable(2);

    if( !getShowTimeSCN() )
    {
        // check SCN's
        try
        {
            // Missing fields are keyed by their label, so both can be reported together.
            if( m_startSCN == null || m_startSCN.equals("") )
            {
                errors.put("titleText",_getResourceBundle().getString("VALIDATION_ERROR"));
                errors.put( _getResourceBundle().getString("START_SCN"),
                _getResourceBundle().getString("VALUE_REQUIRED"));
            }

            if( m_endSCN == null || m_endSCN.equals("") )
            {
                errors.put("titleText",_getResourceBundle().getString("VALIDATION_ERROR"));
                errors.put(_getResourceBundle().getString("END_SCN"),
                _getResourceBundle().getString("VALUE_REQUIRED"));
            }

            if( !errors.isEmpty() )
            {
               return errors;
            }

            // Any parse failure, including a null m_firstSCN, lands in the catch below and gives
            // BAD_SCN_ERR.
            long firstSCN = Long.parseLong(m_firstSCN);
            long startSCN = Long.parseLong(m_startSCN.trim());
            long endSCN   = Long.parseLong(m_endSCN.trim());

            // Example: with first SCN 1000, a start of 900 and an end of 2000 pass this test but
            // fail the next one with BAD_START_SCN_ERR2.
            if( startSCN > endSCN )
            {
               errors.put("titleText",_getResourceBundle().getString("VALIDATION_ERROR"));
               errors.put("mainText",_getResourceBundle().getString("BAD_START_SCN_ERR"));
               return errors;
            }
            else if( startSCN < firstSCN )
            {
               errors.put("titleText",_getResourceBundle().getString("VALIDATION_ERROR"));
               errors.put("mainText",_getResourceBundle().getString("BAD_START_SCN_ERR2"));
               return errors;
            }
        }
        catch ( Exception e )
        {
          s_log.error("LogMiner.validateTimes exception " + e);
                  errors.put("titleText",_getResourceBundle().getString("VALIDATION_ERROR"));
              errors.put("mainText",_getResourceBundle().getString("BAD_SCN_ERR"));
          return errors;
       }

       return null;

    }


    if( s_log.isDebugEnabled() )
    s_log.debug("Start date : " + getStartDateTimeStr() );

    if( s_log.isDebugEnabled() )
    s_log.debug("End   date : " + getEndDateTimeStr() );


    // An equal start and end pass.
    if (m_startTime.after(m_endTime))
    {
        errors.put("titleText",_getResourceBundle().getString("VALIDATION_ERROR"));
        errors.put("mainText",_getResourceBundle().getString("BAD_START_DATE_ERR"));
        return errors;
    }
    else  if ( m_tipTime != null && m_tipTime.after(m_startTime) )
    {
            errors.put("titleText",_getResourceBundle().getString("VALIDATION_ERROR"));
            errors.put("mainText",_getResourceBundle().getString("BAD_START_DATE_ERR2"));
            return errors;
    }

    // RESET END TIME TO CURRENT TIME IF FUTURE END TIME

     GregorianCalendar curTime = new GregorianCalendar(getLocale());
     curTime.setTime(now());

    // Changes m_endTime but not m_origEndTime, so startLogMiner then sees a changed end and passes
    // it as a time.
    if( m_endTime.after(curTime))
    {  // Future end time, Reset to current time
       s_log.warn("Resetting future End time " + getEndDateTimeStr() + " to current time");
       m_endTime.setTime(new java.util.Date(curTime.getTime().getTime()));
    }

       return null;
  }



      protected String getDate(GregorianCalendar calendar)
        {
           Date date = calendar.getTime();
           DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM, getLocale());
           return df.format(date);
        }

        /**
         * Parses with the locale's medium date format and copies only the date fields into
         * calendar, so the time of day survives. A parse failure throws IllegalArgumentException
         * with INV_CAL_VAL for bad text or VALUE_REQUIRED for empty text.
         */
        protected void setDate(String value, GregorianCalendar calendar)
        {
           DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM, getLocale());
           try {
              Date date = df.parse(value);
              GregorianCalendar c = new GregorianCalendar(getLocale());
              c.setTime(date);

              calendar.set(GregorianCalendar.YEAR, c.get(GregorianCalendar.YEAR));
              calendar.set(GregorianCalendar.MONTH, c.get(GregorianCalendar.MONTH));
              calendar.set(GregorianCalendar.DAY_OF_MONTH, c.get(GregorianCalendar.DAY_OF_MONTH));
           } catch (ParseException e) {
              s_log.error("Parse exception in LogMinerBean: " + e);
              if (value != null && !(value.equals("")))
                 throw new IllegalArgumentException(_getResourceBundle().getString("INV_CAL_VAL"));
              else
                 throw new IllegalArgumentException(_getResourceBundle().getString("VALUE_REQUIRED"));
           }
        }


        /**
         * End date and time.
         *
         */

        public String getEndDate()
        {
           // Formats only the end date, in the locale's medium style.
           return getDate(m_endTime);
        }

        /**
         * Unlike setStartDate, this checks for empty input before parsing.
         */
        public void setEndDate(String value)
        {
           checkRequired(value);
           setDate(value, m_endTime);
        }


        /**
         * Same hour mapping as setStartTimeHour, applied to m_endTime.
         */
        public void setEndTimeHour(String value)
        {
           checkRequired(value);

           String hour = value;
           if( m_startHourFormat == 1212  && value.equals("12") )
           {
            hour = "00";
           }

           if( m_startHourFormat == 2424 && value.equals("24") )
           {
              hour = "00";
           }

          if( m_startHourFormat == 1212 || m_startHourFormat == 1200 )
          {
          m_endTime.set(GregorianCalendar.HOUR, Integer.parseInt(hour));
          }
          else
          {
           m_endTime.set(GregorianCalendar.HOUR_OF_DAY, Integer.parseInt(hour));
          }
        }


        /**
         * Same formatting as getStartTimeHour, applied to m_endTime.
         */
        public String getEndTimeHour()
        {
           String value = Integer.toString(m_endTime.get(GregorianCalendar.HOUR));
           String value24 = Integer.toString(m_endTime.get(GregorianCalendar.HOUR_OF_DAY));

           if( m_startHourFormat == 2400 || m_startHourFormat == 2424 )
           {
                value = value24;
           }

           if (value.length() == 1)
              value = "0" +value;


          if ( m_startHourFormat == 1212 )
          {
            value = value.equals("00")?"12":value;
          }
          if( m_startHourFormat == 2424 )
          {
                value  = value.equals("00")?"24":value;
          }
           return value;
        }

        public void setEndTimeMinute(String value)
        {
           checkRequired(value);
           m_endTime.set(GregorianCalendar.MINUTE, Integer.parseInt(value));
        }


        public String getEndTimeMinute()
        {
           String value = Integer.toString(m_endTime.get(GregorianCalendar.MINUTE));

           if (value.length() == 1)
              value = "0" +value;

           return value;
        }


        public void setEndTimeSecond(String value)
        {
           checkRequired(value);
           m_endTime.set(GregorianCalendar.SECOND, Integer.parseInt(value));
        }


        public String getEndTimeSecond()
        {
           String value = Integer.toString(m_endTime.get(GregorianCalendar.SECOND));

           if (value.length() == 1)
              value = "0" +value;

           return value;
        }



        public void setEndTimeAmPm(String value)
        {
           checkRequired(value);
           if (value.equals(PM_VALUE))
              m_endTime.set(GregorianCalendar.AM_PM, GregorianCalendar.PM);
           else
              m_endTime.set(GregorianCalendar.AM_PM, GregorianCalendar.AM);
        }


        public String getEndTimeAmPm()
        {
           if (m_endTime.get(GregorianCalendar.AM_PM) == GregorianCalendar.PM)
              return PM_VALUE;
           else
              return AM_VALUE;
        }


        /**
         * Replaces the calendar itself while m_origEndTime keeps its copy, so startLogMiner treats
         * the end as changed unless the two times are equal.
         */
        public void setEndTime(GregorianCalendar st)
        {
           m_endTime = st;
        }


        public GregorianCalendar getEndTime()
        {
           return m_endTime;
        }


        /**
         * The AM/PM choice is shown for every format except the two 24-hour ones.
         */
        public boolean getShowAMPM()
        {
                if( m_startHourFormat == 2400 || m_startHourFormat == 2424 )
                   return false;
                else
                   return true;
        }


        /**
         * Fills the pickers for the locale's hour style. 1212 gives 12, 01..11; 2424 gives 24,
         * 01..23; 2400 gives 00..23; any other code gives 00..11. Minutes are always 00..59.
         */
        public void initLists()
        {
           m_startHourFormat = LogMinerUtil.getStartHour( getLocale() );

           switch ( m_startHourFormat )
           {
                case  1212 :
                   s_hours = new String[12];
                   for (int i= 1; i < 12; i++)
                   {
                      s_hours[i] = new Integer(i).toString();
                      if (i < 10)
                         s_hours[i] = "0" +s_hours[i];
                   }
                        // Index 0 is filled after the loop because the loop starts at 1.
                        s_hours[0] = "12";
                        break;

                        case 2424:
                            s_hours = new String[24];
                            for (int i= 1; i < 24; i++)
                            {
                              s_hours[i] = new Integer(i).toString();
                              if (i < 10)
                                  s_hours[i] = "0" +s_hours[i];
                            }
                            s_hours[0] = "24";
                            break;

                   case 2400 :
                            s_hours = new String[24];
                            for (int i= 0; i < 24; i++)
                            {
                              s_hours[i] = new Integer(i).toString();
                              if (i < 10)
                                 s_hours[i] = "0" +s_hours[i];
                            }
                            break;

            default:
                s_hours = new String[12];
                for (int i= 0; i < 12; i++)
                {
                  s_hours[i] = new Integer(i).toString();
                  if (i < 10)
                     s_hours[i] = "0" +s_hours[i];
                }
                break;
            }

            s_minutes = new String[60];
            for (int i= 0; i < 60; i++)
            {
              s_minutes[i] = new Integer(i).toString();
              if (i < 10)
                s_minutes[i] = "0" +s_minutes[i];
            }
        }

        public String getRefreshRate()
        {
           return m_refreshRate;
        }

        public void setRefreshRate(String value)
        {
           m_refreshRate = value;
        }

        public int getRefreshCount()
        {
           return m_refreshCount;
        }

        public void setRefreshCount( int value)
        {
           m_refreshCount = value;
        }


        public boolean isADAMode()
        {
           return m_ADAMode;
        }

        public void setADAMode(boolean value)
        {
           m_ADAMode = value;
        }


        public void setWorkProcessingBean( WorkProcessingBean wpb )
        {
           this.wpb = wpb;
        }


        public WorkProcessingBean getWorkProcessingBean( )
        {
           return wpb;
        }

        public void setTitle( String value )
        {
                 m_title = value;
        }


        /**
         * Falls back to the LogMiner or the flashback title by context, and caches it until
         * setTitle changes it.
         */
        public String getTitle( )
        {
                if( m_title == null )
                {
                        m_title = m_lmCtx ? m_logMinerBundle.getString("LOGMINER") :
                                            m_logMinerBundle.getString("FLASHBACK");
                }

                return m_title;

        }

        public String getTxnDetailsTitle()
        {
                return m_logMinerBundle.getString("LM_TXN_DETAILS");
        }


   public String getOverview1( )
   {

      Object[] args = new Object[1];
      args[0] =m_logMinerBundle.getString("LOGMINER");
      return MessageFormat.format(m_logMinerBundle.getString("OVERVIEW_LMH1"), args);

   }

   /**
    * The second paragraph is shown only in the LogMiner context; flashback gets an empty string.
    */
   public String getOverview2()
   {
         String str="";

         if( m_lmCtx )
         {
                str = m_logMinerBundle.getString("OVERVIEW_LMH2");
         }



         return str;
   }


  public String getProcPageHeader( )
  {
            java.util.ResourceBundle rb = ResourceBundle.getBundle(
      LogMinerMsg.class.getName(), m_locale);
            return rb.getString("PROCESSING_HDR");
  }

  public String getProcPageInstrWait( )
  {
            java.util.ResourceBundle rb = ResourceBundle.getBundle(
      LogMinerMsg.class.getName(), m_locale);
            return rb.getString("PROCESSING_INFO");
  }
  public String getProcPageInstrCancel( )
  {
            java.util.ResourceBundle rb = ResourceBundle.getBundle(
      LogMinerMsg.class.getName(), m_locale);
            return rb.getString("PROCESSING_CANCEL");
  }


   /**
    * Later checks override earlier ones: no results replaces the tip, too many transactions
    * appends a warning, and in the flashback context any result replaces the text. It also sets
    * m_showUserSummary when the summary has more than LOGMINER_MAX_USERS rows, so it must run
    * before getShowUserSummary is read.
    */
   public String getIntroText( )
   {
      String str = m_logMinerBundle.getString("SUMM_TIP2");

      if ( m_numTransactions == 0)
      {
         str = m_logMinerBundle.getString("NO_RESULTS");
      }

      if( m_numTransactions > LogMinerConstants.LOGMINER_MAX_TXNS )
      {
               str = (str + m_logMinerBundle.getString("MANY_RESULTS_INTRO"));
      }

      if( m_summaryDataSource != null && (m_summaryDataSource.getRowCount() > LogMinerConstants.LOGMINER_MAX_USERS) )
      {
               m_showUserSummary = true;
      }

      if(   !m_lmCtx && m_numTransactions > 0 )
      {
               str = (m_logMinerBundle.getString("FB_RESULTS_INTRO"));
      }


      return str;


   }

   public String getMainPageTitle()
   {
         return m_lmCtx ? m_logMinerBundle.getString("LOGMINER") :
                                      m_logMinerBundle.getString("FLASHBACK");

   }

   public String getResultsPageTitle( )
   {


           return m_lmCtx ? m_logMinerBundle.getString("LOGMINER_RESULTS") :
                                   m_logMinerBundle.getString("FLASHBACK");
   }


   /**
    * Without a worker nothing is running, so processing counts as done.
    */
   public boolean isProcessingDone()
   {
                if( wpb != null )
                   return wpb.isDoneProcessing();
                else
                   return true;
   }


   /**
    * Also asks a running worker to stop. The flag stays set, for message suppression and for the
    * elapsed-time label.
    */
   public void setIsCancel(boolean val)
   {
                m_isCancel = val;
                if(wpb != null)
                   wpb.cancelProcessing();
   }

        public boolean getIsCancel()
        {
                return m_isCancel;
        }


   public boolean isCancelInProgress()
   {
      if( m_isCancel && !isProcessingDone() )
         return true;
      else
         return false;
   }


        public ArrayList getLogMinerTxns( )
        {
                return m_logMinerTxns;
        }

   /**
    * Re-mines only the selected transaction over its start-to-commit SCN range to fetch all its
    * records, replaces m_selectedTxn with the result and ends the session. Returns null whenever
    * it returns; errors reach errorHash through checkConnection.
    */
   public Hashtable mineOneTxn (PageInfo pageInfo)
   {

        errorHash  = null;
        OracleCallableStatement stmt = null;
        java.sql.PreparedStatement querystmt = null;
        OracleResultSet             rs = null;

        try
        {
           // reproduce startlogminer logic
           OracleConnection conn = this.getConnection();
           // Without a connection nothing is mined, and errorHash stays null.
           if( conn == null )
           {
                s_log.error("LogMinerBean.mineOneTxn: invalid connection");
                return null;
           }

           if( s_log.isDebugEnabled() )
           {
                DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, getLocale());
                s_log.debug("Remining txn " + m_selectedTxn.getXIDStr() + " at " + dateFormat.format(new Date()));
                s_log.debug("starting scn: " + m_selectedTxn.getStartSCN() + " ending scn " + m_selectedTxn.getCommitSCN());
           }

           // Same session options as startLogMiner's SCN mode, following the committed-only
           // choice.
           if (getCommittedOnly()) {
             if (isDB190orHigher()) {
               String plsql = LogMinerSQLList.nocontinuousMineSCN_19C;
               stmt = (OracleCallableStatement) conn.prepareCall(plsql);
             } else {
               stmt = (OracleCallableStatement) conn.prepareCall("begin dbms_logmnr.start_logmnr(startscn => ?, endscn => ?, options => dbms_logmnr.dict_from_online_catalog + \n dbms_logmnr.continuous_mine + dbms_logmnr.print_pretty_sql + dbms_logmnr.committed_data_only); end; ");
             }
           } else {
             if (isDB190orHigher()) {
               String plsql = LogMinerSQLList.nocontinuousMineSCN_uncommitted_19C;
               stmt = (OracleCallableStatement) conn.prepareCall(plsql);
             } else {
               stmt = (OracleCallableStatement) conn.prepareCall("begin dbms_logmnr.start_logmnr(startscn => ?, endscn => ?, options => dbms_logmnr.dict_from_online_catalog + \n dbms_logmnr.continuous_mine + dbms_logmnr.print_pretty_sql ); end; ");
             }
           }

           // The 19c statements take both SCNs as strings first, which moves the numeric SCNs to
           // positions 3 and 4; the older statements use positions 1 and 2.
           int paramCount = 1;
           if (isDB190orHigher()) {
             stmt.setString(paramCount++, m_selectedTxn.getStartSCN());
             stmt.setString(paramCount++, m_selectedTxn.getCommitSCN());
           }

           // A non-numeric SCN throws NumberFormatException, which the SQLException handler below
           // does not catch.
           long newstart   = Long.parseLong(m_selectedTxn.getStartSCN());
           stmt.setLong(paramCount++, newstart);
           stmt.setLong(paramCount++, Long.parseLong(m_selectedTxn.getCommitSCN()));

           stmt.execute();
           JDBCUtil.close(stmt);
           stmt = null;

            LogMinerTxn  txn = new LogMinerTxn();
            LogMinerRec rec = null;

            int numRecs = 0;

            // Selects all rows of the transaction by its XID string.
            querystmt = conn.prepareStatement ("select xid,  timestamp, username, operation, seg_owner, table_name, sql_redo, session_info, scn, start_scn, commit_scn, start_timestamp, commit_timestamp from v$logmnr_contents  where xid='" + m_selectedTxn.getXIDStr()+"'");

            rs = (OracleResultSet) querystmt.executeQuery();

            while ( rs.next() )
            {
              numRecs++;
                   rec = new LogMinerRec();
                   RAW xid = rs.getRAW(1);
                   rec.setTime(rs.getTimestamp(2));
                   rec.setOper(rs.getString(4));
                   rec.setTableOwner(rs.getString(5));
                   rec.setTableName(rs.getString(6));
                   rec.setSQLRedo(rs.getString(7));
                   rec.setSCN(rs.getString(9));

                   // Every row carries the same XID, so setting it on each row leaves the same
                   // value.
                   txn.setXID ( xid );
                   txn.addRec(rec,rs,true);
                   txn.setRemined(true);
            }

            // The detail data source is dropped so it rebuilds from the re-mined records.
            m_selectedTxn = txn;
            m_txnDetailsDataSource = null;

            if( s_log.isDebugEnabled() )
            s_log.debug("Records (re)Mined : " + numRecs + " Free Mem: " + Runtime.getRuntime().freeMemory() / 1024 + " Total Mem: " + Runtime.getRuntime().totalMemory() / 1024);

           // Query resources are released before the session-ending call reuses querystmt and rs.
           JDBCUtil.close(querystmt,rs);
           querystmt = null;
           rs = null;

                // close the current logminer session
            querystmt = conn.prepareStatement("begin dbms_logmnr.end_logmnr; end;");
            rs = (OracleResultSet) querystmt.executeQuery();

           if( s_log.isDebugEnabled() )
            s_log.debug("LogMiner remine session ended...");

        // update the data from asap
        if( getUpdateSelected() )
        {
           // The data source, the hash and the list all receive the same re-mined object.
           m_txnDataSource.updateSelected(txn);
           txnhash.put(txn.getXIDStr(),txn);
           // indexOf compares with equals, so the list entry is replaced only when the new object
           // equals an existing one.
           int idx = m_logMinerTxns.indexOf(txn);

           if( idx != -1 )
           {
              m_logMinerTxns.set(idx,txn);
              if( s_log.isDebugEnabled() )
                   s_log.debug("Done updating original txns");
           }
        }

        }


        catch (SQLException e)
        {
                String msg = e.getMessage () ;
                // Some SQLExceptions carry no message, so toString supplies the text for the
                // matching below.
                if(msg == null )
                   msg  = e.toString();
                boolean displayError = false;
                // On 19c and later, ORA-01306 is shown to the user; every other error only
                // refreshes the session without a message.
                if(isDB190orHigher()) {
                  if(msg.indexOf("ORA-01306") !=-1 ){
                    displayError = true;
                  }
                }
                s_log.error("Start LogMiner SQLException: " + msg);
                LogMinerUtil.logStackTrace(e);
                checkConnection ( msg, displayError); // check if the error is something on our control

           return null;
        }
        finally
        {
           JDBCUtil.close(querystmt,rs);
           querystmt = null;
           rs = null;
           JDBCUtil.close(stmt);
           stmt = null;
        }
        return null;

   }


   /**
    * Returns counters, progress, filters and view choices to their first-run values, and drops the
    * transaction data source so it rebuilds.
    */
   public void resetMiningParams() {
     setNumTransactions(0);
     setTimeRemaining(0);
     updateProgress(0L, 0L);
     setTimeRemainingValid(false);
     cleanLogMinerTxnDataSource();
     m_elapsedTime = 0L;
     m_filter = null;
     m_showAllSQL = false;
     m_viewBy = "1";
     showType = SHOW_TXN_SUMM;
     m_showUserSummary = false;
   }

   /**
    * Start the LogMiner job and return immediately, after the javascript - page refreshes - num results
    * are retrived, and return the Results page
    */
        public Hashtable startLogMiner(PageInfo pageInfo)
        {
          // Cleared first, so only errors from this run are returned.
          errorHash  = null;
          m_startedLM = false;
          m_needMoreMining = false;
          m_filter=null;      // not set here, page shouldn't reload

          OracleCallableStatement stmt = null;
          try
          {
           OracleConnection conn = this.getConnection();
           if( (conn != null ))
           {
              // Must come before the worker starts, so that setCurrentTimestamp(false) can compute
              // the elapsed seconds.
              setCurrentTimestamp( true );         // set start time of mining

              // The pre-19c time statements below always include committed_data_only;
              // getCommittedOnly is consulted only in SCN mode.
              if( getShowTimeSCN() )                      // Showing Time option
              {

                // In the pre-19c statement an untouched end time is converted with
                // timestamp_to_scn, while an edited end time is passed as endtime.
                if ( m_endTime.equals(m_origEndTime))            // end time wasnt' changed
                {
                  if (isDB190orHigher()) {
                    String plsql = LogMinerSQLList.nocontinuousMineSCN_TS_19C;
                    stmt = (OracleCallableStatement) conn.prepareCall(plsql);
                  } else {
                    stmt = (OracleCallableStatement) conn.prepareCall("begin dbms_logmnr.start_logmnr(starttime => ?, endscn => timestamp_to_scn(?), options => dbms_logmnr.dict_from_online_catalog + \n dbms_logmnr.continuous_mine + dbms_logmnr.print_pretty_sql + dbms_logmnr.committed_data_only); end; ");
                  }
                }
                else
                {
                      if( s_log.isDebugEnabled() )
                        s_log.debug("End time changed not using scn..");
                      if (isDB190orHigher()) {
                        String plsql = LogMinerSQLList.nocontinuousMine_19C;
                        stmt = (OracleCallableStatement) conn.prepareCall(plsql);
                      } else {
                        stmt = (OracleCallableStatement) conn.prepareCall("begin dbms_logmnr.start_logmnr(starttime => ?, endtime => ?, options => dbms_logmnr.dict_from_online_catalog + \n dbms_logmnr.continuous_mine + dbms_logmnr.print_pretty_sql + dbms_logmnr.committed_data_only); end; ");
                      }
                }

                // For 19c and later, the start text, its mask, the end text and its mask are bound
                // first, so the two timestamps become parameters 5 and 6. The Java pattern
                // yyyy-MM-dd HH:mm:ss and the mask YYYY-MM-DD HH24:MI:SS describe the same layout.
                int paramCount = 1;
                if (isDB190orHigher()) {
                  SimpleDateFormat formatter = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );
                  java.util.Date date = m_startTime.getTime();
                  String backupTimeStr = formatter.format( date );
                  if( s_log.isDebugEnabled() )
                      s_log.debug("LogMinerBean:startLogMiner() backupTimeStr=" + backupTimeStr );
                  stmt.setString(paramCount++, backupTimeStr);
                  stmt.setString(paramCount++, "YYYY-MM-DD HH24:MI:SS");
                  date = m_endTime.getTime();
                  backupTimeStr = formatter.format( date );
                  if( s_log.isDebugEnabled() )
                      s_log.debug("LogMinerBean:startLogMiner() backupTimeStr2=" + backupTimeStr );
                  stmt.setString(paramCount++, backupTimeStr);
                  stmt.setString(paramCount++, "YYYY-MM-DD HH24:MI:SS");
                }
                stmt.setTimestamp(paramCount++, new java.sql.Timestamp(m_startTime.getTime().getTime()));
                stmt.setTimestamp(paramCount++, new java.sql.Timestamp(m_endTime.getTime().getTime()));
            }
          else
          {
            if (getCommittedOnly()) {
              if (isDB190orHigher()) {
                String plsql = LogMinerSQLList.nocontinuousMineSCN_19C;
                stmt = (OracleCallableStatement) conn.prepareCall(plsql);
              } else {
                stmt = (OracleCallableStatement) conn.prepareCall("begin dbms_logmnr.start_logmnr(startscn => ?, endscn => ?, options => dbms_logmnr.dict_from_online_catalog + \n dbms_logmnr.continuous_mine + dbms_logmnr.print_pretty_sql + dbms_logmnr.committed_data_only); end; ");
              }
            } else {
              if (isDB190orHigher()) {
                String plsql = LogMinerSQLList.nocontinuousMineSCN_uncommitted_19C;
                stmt = (OracleCallableStatement) conn.prepareCall(plsql);
              } else {
                stmt = (OracleCallableStatement) conn.prepareCall("begin dbms_logmnr.start_logmnr(startscn => ?, endscn => ?, options => dbms_logmnr.dict_from_online_catalog + \n dbms_logmnr.continuous_mine + dbms_logmnr.print_pretty_sql ); end; ");
              }
            }

            int paramCount = 1;
            if (isDB190orHigher()) {
              stmt.setString(paramCount++, m_startSCN);
              stmt.setString(paramCount++, m_endSCN);
            }
            // validateTimes has already checked that both SCNs parse as numbers.
            stmt.setLong(paramCount++, Long.parseLong(m_startSCN));
            stmt.setLong(paramCount++, Long.parseLong(m_endSCN)  );
          }

          // Runs whichever start statement was prepared above, opening the session that the rest
          // of this method builds on.
          stmt.execute();
          JDBCUtil.close(stmt);
          stmt = null;

          // add to inclusion rules
          try
            {
            // An inclusion rule is added only when convertTableSchema produced a schema; an empty
            // or wildcard table passes null as the table name.
            if( !m_schemaStr.equals("") )
            {
                String table = null;
                if( !m_tableStr.equals("") && !m_tableStr.equals(NAME_WC) )
                table =  m_tableStr;

                // here's the inclusion rule
                stmt = (OracleCallableStatement) conn.prepareCall("begin dbms_logmnr_internal.add_table_inclusion_rule(schema_name => ?, table_name => ?); end;");
                stmt.setString(1,m_schemaStr);
                stmt.setString(2,table);

                if( s_log.isDebugEnabled() )
                   s_log.debug("Setting inclusion rule to " + m_schemaStr + " " + table);
                stmt.execute();
            }
            }
            catch( SQLException e )       // possible views unavailable
            {
                // Failures here are only logged, so mining goes on without the rule.
                s_log.error("internal LogMiner SQLException: " + e.getMessage() );
            }


            // Make a copy of the connection so we can safely spawn a LM thread
             Thread     curThread             = Thread.currentThread();
             String     originalThreadName = curThread.getName();

             // The descriptor and credential are saved on the bean through its setters before the
             // worker starts; the worker receives this bean and the current thread name.
             EMConnection origConnection = this.getConnection();
             String connection = origConnection.getConnectionDescriptor();
             EMCredential emCredential = LogMinerUtil.getEMCredential(origConnection);
             setConnectionDescriptor( connection );
             setEMCredential(emCredential);

             WorkProcessingBean wpbean = new WorkProcessingBean( this, originalThreadName );
             setWorkProcessingBean (wpbean);

             // Do the job of getting number of records asynchronously
             wpbean.start();
             // Set only after the worker starts; any earlier failure leaves it false, and the
             // method returns getErrorText().
             m_startedLM = true;
        }
        else
      {
        s_log.error("LogMinerBean.startLogMiner: invalid connection");
      }
    }
      catch (SQLException e)
       {
           s_log.error("Start LogMiner SQLException: " + e.getMessage());
           LogMinerUtil.logStackTrace(e);
           checkConnection (e.getMessage());
      }
      finally
      {
        JDBCUtil.close(stmt);
        stmt = null;
      }

        if (!m_startedLM)
        {
           return getErrorText();
        }
        else
                return null;

        }


        public long getElapsedTime( )
        {
                return m_elapsedTime;
        }

        /**
         * Example: 240 seconds exceeds the 180-second threshold, so it shows as 4 with the minutes
         * label; 120 seconds stays at 120 with the seconds label.
         */
        public String  getTotalElapsedTime( )
        {

                String  str = getTimeVal(m_elapsedTime) + " " + getUnitsVal(m_elapsedTime);

            if( m_isCancel )
            {
                 str+= " ("+ m_logMinerBundle.getString("USER_STOPPED") + ")";
            }

    return str;
        }

        /**
         * true stamps the start; false stamps the end and stores the whole elapsed seconds, so
         * 95,500 ms gives 95.
         */
        public void setCurrentTimestamp (boolean startTime)
        {
          if ( startTime)
          {
              m_startMiningTime = new Date();
          }
          else
          {
                m_endMiningTime = new Date();
            m_elapsedTime = ( m_endMiningTime.getTime() - m_startMiningTime.getTime() )/1000L;

                if( s_log.isDebugEnabled() )
                   s_log.debug("Elapsed time : " + m_elapsedTime + " seconds");
          }
        }

        /**
         * Loads the bundle from the request's locale only once; later calls and initMessageBundle
         * share the same field.
         */
        public ResourceBundle getMsgBundle(PageInfo pageInfo)
    {
       if (m_logMinerBundle == null)
             {
          HttpServletRequest request = pageInfo.getServletRequest();
              m_logMinerBundle = NLSUtil.getBundle(LogMinerMsg.class.getName(), request);
             }

       return m_logMinerBundle;
        }


        /**
         * Builds a link to the object search page, filtered to the archived logs of this target.
         */
        public String getArchiveLogLink()
        {
        Hashtable props = new Hashtable();
        props.put("otype", "ARCHIVELOG");
        props.put("target", getTargetName());
        props.put("type", getTargetType());
        props.put("event", "search");
        return URLUtil.getURL("/console/database/databaseObjectsSearch", props);
        }

   public String getRestoreArchiveLogLink()
        {
                Hashtable props = new Hashtable();
        props.put("target", getTargetName());
        props.put("type", getTargetType());
                props.put("scope", "ARCHIVED_LOGS");
                props.put("event", "start");

        // goto the restore logs page
        return URLUtil.getURL("/console/database/rec/recovery", props);
        }

/**********************************************************************************
         LOG MINER DATA SOURCE RELATED METHODS
***********************************************************************************/

   public LogMinerTxnDS getLogMinerTxnDataSource()
   {
     // Created once with the current bundle and reused until cleanLogMinerTxnDataSource,
     // resetMiningParams or clear drops it.
     if (m_txnDataSource == null)
           m_txnDataSource = new LogMinerTxnDS(this, m_logMinerBundle);

     return m_txnDataSource;
   }

   public LogMinerTxnDSAll getLogMinerTxnDataSourceAll()
   {
     if (m_txnDataSourceAll == null)
           m_txnDataSourceAll = new LogMinerTxnDSAll(this,null, m_logMinerBundle);

     return m_txnDataSourceAll;
   }


   public void setOperationStr(String str)
   {
     m_operationStr = str;
   }

   public String getOperationStr()
   {
     return m_operationStr;
   }

   /**
    * The show-flags call equals on the stored strings, so the setters must not be given null.
    */
   public boolean getShowOperationStr()
   {
     return !m_operationStr.equals("");
   }

   public void setPdbStr(String str)
   {
     m_pdbStr = str;
   }

   public String getPdbStr()
   {
     return m_pdbStr;
   }

   public boolean getShowPdbStr()
   {
     // The CDB$ROOT value set by init counts as a container filter here.
     return !m_pdbStr.equals("");
   }

   public void setSchemaStr(String str)
   {
     m_schemaStr = str;
   }

   public String getSchemaStr()
   {
     return m_schemaStr;
   }

  public boolean getShowSchemaStr()
   {
     return !m_schemaStr.equals("");
   }


   /**
    * Stores the typed text twice: convertTableSchema later overwrites m_tableStr with the parsed
    * name, while getTableStr keeps returning what was typed.
    */
   public void setTableStr(String str)
   {
     m_origTableStr = str;
     m_tableStr = str;
   }

   public String getTableStr()
   {
     return m_origTableStr;
   }

   /**
    * Tests the parsed name, which differs from getTableStr after validation.
    */
   public boolean getShowTableStr()
   {
    return !m_tableStr.equals("");
   }


   public void setUserStr(String str)
   {
         m_userStr = str;
   }

   public boolean getShowUserStr()
   {
        return !m_userStr.equals("");
   }


   public String getUserStr()
   {
         return m_userStr;
   }

   public String getUserWhereClause()
   {
         return m_userWhereClause;
   }

   /**
    * Free text from the page; getWhereClause places it into the query after trimming it and
    * removing semicolons.
    */
   public void setUserWhereClause(String strWC)
   {
        m_userWhereClause = strWC;
   }

   /**
    * Builds the full clause only to test whether it is empty.
    */
   public boolean getShowUserWhereClause()
   {
        String str = getWhereClause();
        return !str.equals("");
   }

   public String getWhereMessage()
   {
         if( getShowUserWhereClause() )
            return m_logMinerBundle.getString("PROCESSING_INFO");
         else
            return m_logMinerBundle.getString("PROCESSING_INFO1");

   }

   /**
    *
    *  Form the complete where clause to be used in the query. Depends on
    *  whether the user specified any filter or not
    *
    */
   public String getWhereClause()
   {
      // The result is the user clause followed by the DDL, container, schema, table and user
      // conditions, each joined with and.
      String where = "";
      boolean needAnd = false;

      // Trimmed and stripped of semicolons in the field itself, so the stored clause changes as a
      // side effect.
      m_userWhereClause = m_userWhereClause.trim();

      m_userWhereClause = m_userWhereClause.replaceAll(";","");     // remove any ;

      // user supplied a where clause
      if( !m_userWhereClause.equals("") )
      {
         // Check if where clause has the word where like for table only
         if( m_origUserWhereClause.equals(m_userWhereClause ) && ( !m_pdbStr.equals("") || !m_schemaStr.equals("") || !getShowViewTypeDML() ))
         {
           where = " where ";
         }
         else
         {
           // Reached when the text was edited, or when no container, schema or DDL filter is set;
           // otherwise the unchanged default is dropped in favour of a bare where. where is added
           // unless the text already contains it in any case, anywhere.
           if (m_userWhereClause.toUpperCase().indexOf("WHERE") == -1)
           {
            where = " where ";
           }

           where += m_userWhereClause;
           // Later conditions must join with and, because the user clause already supplies a
           // condition.
           needAnd = true;
         }
      }
      // user didn't specify filter, check discrete parameters
      else if( !m_tableStr.equals("") || !m_pdbStr.equals("") || !m_schemaStr.equals("") || !m_userStr.equals("") || !getShowViewTypeDML() )
      {
          where = " where ";
      }

   // ddl
      if( !getShowViewTypeDML() )
      {
        // needAnd tells whether a condition already follows where, so and goes only between
        // conditions.
        if( needAnd )
			  	where += " and ";
        where += " operation = 'DDL'";
        needAnd = true;
      }

      // we've got to filter on table depending on entries from the
      // results page ( filter by user ).
      // discrete fields need to be handled here
      if( !m_pdbStr.equals("") )
      {
        // Values pass through BeanUtils.prepForSQL before being placed inside quotes.
        if( needAnd )
			  	where += " and ";
        where += " src_con_name = '"+ BeanUtils.prepForSQL(m_pdbStr) +"'";
        needAnd = true;
      }
      if( !m_schemaStr.equals("") )
      {
        if( needAnd )
			  	where += " and ";
        where += " seg_owner = '"+ BeanUtils.prepForSQL(m_schemaStr) +"'";
        needAnd = true;
      }
      if( !m_tableStr.equals("") && !m_tableStr.equals(NAME_WC) )
      {
        if( needAnd )
			  	where += " and ";
        // A percent sign switches the table test to like, so EMP% matches every table whose name
        // starts with EMP.
        String oper = " = ";
        if( this.containsWildcard(m_tableStr) )
        {
          oper = " like ";
        }
        where += " table_name " + oper +"'"+ BeanUtils.prepForSQL(m_tableStr)+"'";
        needAnd = true;
      }

      if( !m_userStr.equals("") )
      {
        if( needAnd )
			  	where += " and ";
        where += " username = '"+ BeanUtils.prepForSQL(m_userStr) +"'";
        needAnd = true;
      }


      // Example: the default clause with schema SCOTT and table EMP% on a non-container database
      // gives where seg_owner = 'SCOTT' and table_name like 'EMP%'; with nothing set it gives the
      // default clause alone.
      return where;

   }


   /**
    * Only % counts as a wildcard here; an underscore is still compared with equals.
    */
   public boolean containsWildcard( String name )
   {
        int wcIndex = name.indexOf('%'); // look for % in the table name
    if( wcIndex != -1 )
      return true;
    else
      return false;
   }

   public int getTotalRecords()
   {
        return m_numTotalRecords;
   }

   public void setTotalRecords( int num )
   {
        m_numTotalRecords = num;
   }

   public int getNumTransactions()
   {
        return m_numTransactions;
   }

   public void setNumTransactions( int num )
   {
        m_numTransactions = num;
   }

   public void setTimeRemainingValid ( boolean isValid )
   {
        m_timeRemainingValid  = isValid;
   }

   public boolean getTimeRemainingValid ()
   {
        return m_timeRemainingValid;
   }

   /**
    * Example: 600 seconds remaining exceeds 180 and is labelled in minutes, and getTimeRemaining
    * then returns 10.
    */
   public String getTimeRemainingUnits()
   {
      if( m_timeRemaining > MINUTE_CONVERSION )
              return m_logMinerBundle.getString("TIME_REM_MINS");
      else
         return m_logMinerBundle.getString("TIME_REM_SECS");
   }

   public String getUnitsVal ( long secs )
   {
       if( secs > MINUTE_CONVERSION )
                return m_logMinerBundle.getString("MINUTES");
       else
                return m_logMinerBundle.getString("SECONDS");
   }


        /**
         * The actual value depending on the seconds, so get either minutes or secs
     * based on the seconds value
     */
        public int getTimeRemaining( )
        {
                // Returns 0 until a valid, non-negative estimate exists, and sets m_timeRemUnits
                // to match the value it returns.
                int secs = 0;
                if (m_timeRemainingValid && m_timeRemaining >= 0)
                {
                   try
                   {

                           // for short  times, show this as minutes
                           m_timeRemUnits = m_logMinerBundle.getString("TIME_REM_SECS");

                           secs = m_timeRemaining;
                           if( secs > MINUTE_CONVERSION )
                           {
                             m_timeRemUnits = m_logMinerBundle.getString("TIME_REM_MINS");
                             secs = secs/60;
                           }

                   }
                   catch ( NumberFormatException nfe )
                   {
                          s_log.error("LogMiner.getTimeRemaining: Number Format exception:");
                          return 0;
                   }
                   return secs;
                }
                else
                {
                   return 0;
                }
        }

 // return seconds value depending on the value of the seconds

        public long getTimeVal( long secs )
        {
                // Values of 180 or less stay in seconds; larger ones are divided by 60 with
                // integer division, so 185 gives 3.
                if ( secs > 0 )
                {
                   try
                   {
                      if( secs > MINUTE_CONVERSION )
                                   secs = secs/60L;
                   }
                   catch ( NumberFormatException nfe )
                   {
                      s_log.error("LogMiner.getTimeVal: Number Format exception:");
                          return 0L;
                   }
                   return secs;
                }
                else
                {
                   return 0L;
                }
        }

        /**
         * Also raises m_maxTimeRemaining when the new value exceeds it.
         */
        public void setTimeRemaining( int num )
        {
                m_timeRemaining = num;
          if( m_timeRemaining > m_maxTimeRemaining)
          {
              m_maxTimeRemaining = m_timeRemaining;
          }
        }

        /**
         * Stores both counts multiplied by 8195, the scale convertRedoBlocks and
         * convertRedoBlocksUnits work in; 1000 becomes 8,195,000.
         */
        public void updateProgress(long sofar,long total)
        {
           m_sofar = sofar*8195L;
           m_total = total*8195L;
        }

        public String getProgressSofar()
        {
                return convertRedoBlocks(m_sofar);
        }

        public String getProgressSofarUnits()
        {
          return m_logMinerBundle.getString("REDO_PROCESSED") + " " + convertRedoBlocksUnits(m_sofar);
        }

        public String getProgressTotal()
        {
                return convertRedoBlocks(m_total);
        }

        public String getProgressTotalUnits()
        {
          return m_logMinerBundle.getString("TOTAL_REDO") + " " + convertRedoBlocksUnits(m_total);
        }

        /**
         * The thresholds must match those in convertRedoBlocks so that the value and its unit
         * label pair up.
         */
        private String  convertRedoBlocksUnits ( long val )
        {
                if  ( val > 1000000000L )
                                return m_logMinerBundle.getString("GB");
                else if  ( val > 1000000L )
                                return m_logMinerBundle.getString("MB");
                else if  ( val > 1000L )
                                return m_logMinerBundle.getString("KB");
                else
                                return "";
        }

        /**
         * The thresholds are decimal while the divisors are powers of 1024. Example: 8,195,000
         * exceeds one million, so 8,195,000 × 10 / 1,048,576 ≈ 78.15 rounds to 78 and shows as 7.8
         * with the MB label; 5000 gives 4 with KB, and 500 gives 500 with no unit.
         */
        private String convertRedoBlocks ( long val )
        {
                 if  ( val > 1000000000L )
                 {                                                       // Gig
                                double dval = Math.round((double)val*10/1073741824.0);
                                dval = dval/10;
                                return Double.toString(dval);
                 }
                 else if ( val > 1000000L )
             {                                                   // MB
                                double dval = Math.round ((double)val*10/1048576.0);
                                dval= dval/10;
                    return Double.toString(dval);
             }
                         else if ( val > 1000L )
                                return new Long(val/1024L).toString();
                         else
                                return new Long(val).toString();
        }


        /**
         * Only drops the reference, so the next getLogMinerTxnDataSource call rebuilds from the
         * current results; m_txnDataSourceAll is untouched.
         */
        public void cleanLogMinerTxnDataSource()
        {
                if( m_txnDataSource != null )
                  m_txnDataSource = null;// to force reread
        }

  /**
   * Does nothing if startTest was never called.
   */
  public void stopTest( )
  {
    if( runTest != null )
    runTest.stopTest();
  }


  public void pauseTest( )
  {
     if( runTest != null )
         runTest.pauseTest();
  }

  /**
   * Creates a new generator bound to this bean and starts it; pauseTest and stopTest act on the
   * most recent one.
   */
  public void startTest()
  {
    runTest = new LMGenRedo(this);
        runTest.startTest();
  }

  public String  getTimeSCN( )
  {
     return m_curTimeSCN;
  }

  public void setTimeSCN( String val )
  {
     m_curTimeSCN = val;
  }

        /**
         * Any value other than USE_TIME selects SCN mode.
         */
        public boolean getShowTimeSCN()
        {
                if( m_curTimeSCN.equals ("USE_TIME") )
                   return true;
                else
                   return false;
        }

        /**
         * The tip shows until the selected transaction has been re-mined, and also when no
         * transaction is selected.
         */
        public boolean getShowTxnDetailsTip( )
        {
                if( m_selectedTxn != null )
           return !m_selectedTxn.hasBeenRemined();
                else
                        return true;
        }

        /**
         * Start time of the selected transaction; blank if the transaction has none, or
         * NOT_AVAILABLE when nothing is selected.
         */
        public String getSelectedTxnStartTime( )
        {
                if ( m_selectedTxn != null )
                {
                        return getFormattedDateTimeStr(m_selectedTxn.getStartTime());
                }
                else
                        return m_logMinerBundle.getString("NOT_AVAILABLE");
        }

        public String getSelectedTxnCommitTime( )
        {
                if ( m_selectedTxn != null )
                {
                        return getFormattedDateTimeStr( m_selectedTxn.getCommitTime());
                }
                else
                        return m_logMinerBundle.getString("NOT_AVAILABLE");
        }

  public String  getViewType( )
  {
         return m_curViewType;
  }

  public void setViewType( String val )
  {
         m_curViewType = val;
  }


   /**
    * Any value other than DML counts as DDL, which makes getWhereClause add operation = 'DDL'.
    */
   public boolean getShowViewTypeDML()
   {
          if( m_curViewType.equals("DML") )
                  return true;
          else
                  return false;
   }

  public boolean getShowViewTypeDDL()
  {
          return !getShowViewTypeDML();
  }


  public String getWhereClauseTip()
  {
     return m_logMinerBundle.getString("ADDITIONAL_INFO");
  }


  public String getWhereClauseLabel()
  {
    return m_logMinerBundle.getString("ADDITIONAL_LM_COLS");
  }


  public void setAdvancedOptions(boolean option)
  {
          advancedOptions = option;
  }


        public boolean getAdvancedOptions()
        {
                return advancedOptions;
        }


  public void setShowSummary(boolean option)
  {
          showSummary = option;
  }


        public boolean getShowSummary()
        {
                return showSummary;
        }

  public void setCommittedOnly(boolean option)
  {
          m_committedOnly = option;
  }


        public boolean getCommittedOnly()
        {
                return m_committedOnly;
        }




        /**
         * Looks the transaction up by XID string, and an unknown key leaves m_selectedTxn null. A
         * null txnhash, as after clear, is reported as a session timeout.
         */
        public void setSelectedTxn   ( String txn ) throws ServletException
        {
                if( txnhash == null )
                {
                   throw new ServletException("Session Timeout");
                }
      m_selectedTxn = (LogMinerTxn)txnhash.get(txn);
      m_txnDetailsDataSource = null;          // force recreate
        }


        /**
         * Built from m_selectedTxn on first use; a null selection is passed through as it is.
         */
        public LogMinerTxnDetailsDS getTxDetailsDS()
  {
    if ( m_txnDetailsDataSource == null)
      m_txnDetailsDataSource = new LogMinerTxnDetailsDS(m_selectedTxn, m_logMinerBundle);

    return m_txnDetailsDataSource;
  }



        public LogMinerTxnDetailsUI getTxDetailsTableUI()
        {
        LogMinerTxnDetailsDS ds = getTxDetailsDS();

        if (ds != null)
          return ds.getTxDetailsTableUI();

        return null;
        }


        public LogMinerSummaryUI getLogMinerSummaryUI()
        {
        LogMinerSummaryDS ds = getLogMinerUserDataSource();

        if (ds != null)
          return ds.getLogMinerSummaryUI();

        return null;
        }


  public LogMinerTxn getSelectedTxDetails()
  {
     return m_selectedTxn;
  }

        public void setSelectedTxnIndex(int idx)
        {
                m_selectedIdxArray = idx;
        }

        public int getSelectedTxnIndex( )
        {
                return m_selectedIdxArray;
        }

        public void setSelectedIndex(int idx)
        {
                m_selectedIdx = idx;
        }

        /**
         * Get the displayed selected index. This will be used while processing
     * the Results Actions Select which converts it to it's real index value
     *
     */
        public int getSelectedIndex( )
        {
                return m_selectedIdx;
        }


  /**
   * The version checks return false while the version is unknown, and compareDBVersionTo returns
   * -1 when parsing fails.
   */
  public boolean isDB111orHigher ()
  {
    if (this.m_dbVersion == null)
      return false;

    return( this.compareDBVersionTo("11.1") >= 0);
  }


  /**
   * A version of 19.0 or later selects the LogMinerSQLList statement texts for starting sessions.
   */
  public boolean isDB190orHigher ()
  {
    if (this.m_dbVersion == null)
      return false;

    return( this.compareDBVersionTo("19.0") >= 0);
  }


  public int compareDBVersionTo(String version)
  {
    try
    {
      return compareVersion(m_dbVersion, version);
    }
    catch(Exception e)
    {
      s_log.error("DBJobObject compareDBVersionTo(): " + e);
    }

    return -1;
  }


  protected int compareVersion(String v1, String v2)
  {
     int compareValue = 0;
     String separator = new String(".");
     // check for same version
     StringTokenizer version1 =
         new StringTokenizer(v1.trim(), separator);
     StringTokenizer version2 =
         new StringTokenizer(v2.trim(), separator);
     // Compare the major, minor
     while (version1.hasMoreTokens() && version2.hasMoreTokens())
     {
       int value1 = Integer.parseInt(version1.nextToken());
       int value2 = Integer.parseInt(version2.nextToken());

       if (value1 < value2)
       {
         compareValue = -1;
         break;
       }
       else if (value1 > value2)
       {
         compareValue = 1;
         break;
       }
     }
     return compareValue;
  }


// parse on . or one quote before or after . two quotes ex:"sces""user1"
// more than two quotes -- parsing error

  protected void convertTableSchema(String name ) throws InvalidTableNameException
  {
    // The number of double quotes in the typed schema.table text selects one of the parse paths
    // below. The results go into m_schemaStr and m_tableStr only when every check passes;
    // otherwise InvalidTableNameException is thrown with the recovery bundle.
    ResourceBundle recoveryBundle =
          ResourceBundle.getBundle(RecoveryMsg.class.getName(), getLocale());

    String schemaName = "";
    String tableName = "";

    name = name.trim();
    char[] tableChars = name.toCharArray();
    int doubleQuoteCount = 0;
    for (int i = 0; i < tableChars.length; i++)
    {
      if (tableChars[i] == '"')
        doubleQuoteCount ++;
    }
    // only schema.tablename valid in this doubleQuoteCount == 0 case
    if (doubleQuoteCount == 0)
    {
      // Unquoted form: the first two dot tokens are the schema and the table, and any further
      // tokens are ignored, so scott.emp gives scott and emp before the case and quoting helpers
      // run. A name without a dot fails.
      StringTokenizer st = new StringTokenizer(name, ".");
      if (st.hasMoreTokens())
        schemaName = st.nextToken().trim();
      else
       throw new InvalidTableNameException(recoveryBundle, name);
      if (LogMinerUtil.checkStringForSpecialChars(schemaName))
       throw new InvalidTableNameException(recoveryBundle, name);
      // upper case
      schemaName = LogMinerUtil.toUpperCaseIfNoQuote(schemaName);

      schemaName = LogMinerUtil.addQuoteIfNecessary(schemaName);

      if (st.hasMoreTokens())
        tableName = st.nextToken().trim();
      else
       throw new InvalidTableNameException(recoveryBundle, name);

      // A bare % table passes the special-character check, so it can stand for all tables.
      if (LogMinerUtil.checkStringForSpecialChars(tableName) && !tableName.equals("%"))
       throw new InvalidTableNameException(recoveryBundle, name);
      //upper case
      tableName = LogMinerUtil.toUpperCaseIfNoQuote(tableName);

      tableName = LogMinerUtil.addQuoteIfNecessary(tableName);
    }
    else if (doubleQuoteCount == 2)
    {
      // first
      if (name.startsWith("\""))
      {
        //assume case ""
        StringTokenizer st = new StringTokenizer(name, "\"");
        // Quoted schema with an unquoted table: for "Sc".emp the tokens are Sc and .emp, giving
        // schema "Sc" and, after the leading dot is dropped, table emp. A name whose quotes
        // enclose nothing yields no tokens and leaves both names empty.
        if (st.hasMoreTokens())
        {
          schemaName = st.nextToken().trim();

          // add the quote
          schemaName = "\"" + schemaName + "\"";

          if (st.hasMoreTokens())
            tableName = st.nextToken().trim();
          else
            throw new InvalidTableNameException(recoveryBundle, name);

          // here includes the necessity of adding the quotes
          tableName = tableName.substring(1,tableName.length());
          if (LogMinerUtil.checkStringForSpecialChars(tableName))
           throw new InvalidTableNameException(recoveryBundle, name);

          schemaName = LogMinerUtil.addQuoteForMultiByteChars(schemaName);

          tableName  = LogMinerUtil.addQuoteForMultiByteChars(tableName);
        }
      }
      else if (name.endsWith("\""))
      {
        //assume case ""."table"
        int firstIndex   = name.lastIndexOf("\"", name.length()-2);
        // Unquoted schema with a quoted table: for scott."Emp" the table's opening quote is found
        // before the final quote, the table keeps its quotes, and the schema is the text before
        // the dot.
        tableName = name.substring(firstIndex, name.length());

        schemaName = name.substring(0, name.lastIndexOf("\"", name.length()-2) -1);

        // here includes the necessity of adding the quotes
        if (LogMinerUtil.checkStringForSpecialChars(schemaName))
         throw new InvalidTableNameException(recoveryBundle, name);
        schemaName = LogMinerUtil.addQuoteForMultiByteChars(schemaName);

        // here includes the necessity of adding the quotes
        tableName  = LogMinerUtil.addQuoteForMultiByteChars(tableName);
      }
      else
      {
       // this case cannot be processed
       throw new InvalidTableNameException(recoveryBundle, name);
      }
    }
    else if (doubleQuoteCount == 4)
    {
      // first
      if (name.startsWith("\""))
      {
        //assume case ""."table"
        StringTokenizer st = new StringTokenizer(name, "\"");
        // Both quoted: for "Sc"."Emp" the schema is rebuilt with quotes, and the table starts one
        // character past it to skip the dot.
        if (st.hasMoreTokens())
        {
          schemaName = st.nextToken().trim();

          // add the quote
          schemaName = "\"" + schemaName + "\"";

          tableName = name.substring(schemaName.length() + 1, name.length());
          // here includes the necessity of adding the quotes
          schemaName = LogMinerUtil.addQuoteForMultiByteChars(schemaName);
          tableName  = LogMinerUtil.addQuoteForMultiByteChars(tableName);
        }
      }
      else
      {
       // this case cannot be processed
       throw new InvalidTableNameException(recoveryBundle, name);
      }
    }
    else
     throw new InvalidTableNameException(recoveryBundle, name);
    // Reached only on success, so a failed parse leaves both fields unchanged.
    m_schemaStr = schemaName;
    m_tableStr = tableName;

   if( s_log.isDebugEnabled() )
	   s_log.debug("Schema.table = "  + m_schemaStr + "." + m_tableStr);

  }

  public boolean isFlashbackPage()
  {
         return false;
  }

  /** Used for flashback */
  public void storeSelectedTxn(LogMinerTxn txn)
  {
        m_selectedTxn = txn;
  }

  public boolean getShowUserSummary()
  {
        return m_showUserSummary;
  }

  private String m_connectionDescriptor = null;

  /**
   * Set by startLogMiner from the active connection before the worker starts.
   */
  public String getConnectionDescriptor () { return m_connectionDescriptor; }

  public void setConnectionDescriptor (
    String connectionDescriptor)
  {
    m_connectionDescriptor = connectionDescriptor;
  }

  private EMCredential m_emCredential = null;

  /**
   * Set by startLogMiner together with the connection descriptor.
   */
  public EMCredential getEMCredential () { return m_emCredential; }

  public void setEMCredential (
    EMCredential emCredential)
  {
    m_emCredential = emCredential;
  }
}
