package oracle.sysman.emo.trb.eng;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.CMConnection;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.DMStylesheetCache;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emo.cmu.CMFPClient;
import oracle.sysman.emo.cmu.CMFPObject;
import oracle.sysman.emo.cmu.CMImpactReporter;
import oracle.sysman.emo.cmu.CMUtilAssertionException;
import oracle.sysman.emo.cmu.CMUtilBtree;
import oracle.sysman.emo.cmu.CMUtilClientInputException;
import oracle.sysman.emo.trb.adap.TRDBAccess;
import oracle.sysman.emo.trb.adap.TRDBAccessException;
import oracle.sysman.emo.trb.adap.TRDBStatement;
import oracle.sysman.emo.trb.adap.TRImpactLog;
import oracle.sysman.emo.trb.adap.TRScript;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

public abstract class TREngTurboReorg implements Runnable, CMImpactReporter, CMFPClient
{
   public static final int M_IDEN = 128;


   private static final Category s_log = Category.getInstance("emo.trb.eng");

   private boolean m_cleanedUp = false;

   /** Handles scripting */
   private TRScript m_script;
   /** Handles impact/dependency reporting */
   private TRImpactLog m_impactLog;

   private TREngGenerationListener m_genListener = null;

   /** Indicates whether the script generation was cancelled */
   private boolean m_cancelled = false;
   private boolean m_genStopped = false;


   protected CMUtilBtree m_reorgIndexItems;
   protected CMUtilBtree m_reorgTableItems;
   protected CMUtilBtree m_reorgClusterItems;


   private CMUtilBtree      m_sourceObjects;
   private Vector           m_maskingObjects;

   /** the most recent work items of each kind */
   private TREngWorkItem m_lastClusterWI = null;
   private TREngWorkItem m_lastIndexWI = null;
   private TREngWorkItem m_lastTableWI = null;

   /** Get dependencies for source objects */
   private TRDBStatement m_getDepsForSrcObjsStmt = null;


   /** Connection to the database being reorganized */
   private TRDBAccess   m_targetDBAccess = null;
   private CMConnection m_targetCMConnection = null;

   private Connection m_reposDBAccess;



   /** Generation environment */
   private TREngEnvironment m_environment;

   private CMFPObject m_fpObject;

   private ServletContext m_context = null;
   private DMStylesheetCache m_ssCache = null;

   /** hashtable of table names (in the mapping tables table) to a 
     * hashtable of columns to the original columns
     */
   private Hashtable m_reorgMaskColumns       = null;

   /** hashtable of column to table name (for adjustment at end) */
   private Hashtable m_reorgMaskEdges         = null;

   /** names of the parent mapping tables */
   private HashSet<String> m_reorgPKMapTblCols = null;

   private Hashtable m_colToSSCol = null;
   private boolean m_maskInPlace = false;
   private boolean m_hasCompoundMasking = false;
   private boolean m_needsMaskSeed = false;
   private boolean m_isInlineMask = false;
   private ArrayList<String>	 m_inlineMaskSubsetProps=null;
   private boolean m_preserveMapTable = false;

   private boolean m_isFlashbackOn = false;


   private EMSecurityContext m_secContext;

   protected String m_targetName       = null;
   protected String m_scriptStart    = null;
   protected String m_scriptEnd    = null;


   protected String m_targetType = null;


   protected int m_mostSevereErrorLevel = 0;
   protected int m_lowestErrorToRecord = 0;

   private int m_numSourceObjs = 0;
   protected int m_tableCount = 0;
   protected int m_clusterCount = 0;

   private boolean m_reorgInPlace  = false;

   /** Is 9.0 or later database */
   private boolean m_is90orLater  = false;
   /** Is 9.2 or later database */
   private boolean m_is92orLater  = false;
   private boolean m_is100orLater = false; /* 10.0 or later */
   private boolean m_is102orLater = false; /* 10.2 or later */
   private boolean m_is111orLater = false; /* 11.1 or later */
   private boolean        m_is121orLater = false; /* 12.1 or later */
   private String m_objTable = "SYS.OBJ$";
   private String m_userDlr = "sys.user$";

   private String m_formattedImpactReport = null;
   private String m_xslRoot = null;


   public  String       m_tbsName = "";
   public  String       m_objectsToMove = "";



   private static long s_tableLimitPGA = 10000L;

   private TREngDependRow m_biggestTableMasked = null;
   private TREngStorage m_biggestTableSO = null;

   public HashSet getParentMapTblName()
   {
      return m_reorgPKMapTblCols;
   }

   /**
    * The set is created lazily, so getParentMapTblName() returns null until the first name is
    * added.
    */
   public void addParentMapTblName(String pMapTblName)
   {
      if (m_reorgPKMapTblCols == null) {
         m_reorgPKMapTblCols = new HashSet<>();
      }
      m_reorgPKMapTblCols.add(pMapTblName);
   }

   public void setTbsName(String tbsName)
   {
      m_tbsName = tbsName;
   }

   public String getTbsName()
   {
      return m_tbsName;
   }

   public void setObjectsToMove(String objectsToMove)
   {
      m_objectsToMove = objectsToMove;
   }

   public String getObjectsToMove()
   {
      return m_objectsToMove;
   }

   /** A primary key / foreign key column pair that is not declared in the database */
   public static class TREngInformalConstraint
   {
      String m_pkOwner;
      String m_pkTable;
      String m_pkColumn;
      String m_fkOwner;
      String m_fkTable;
      String m_fkColumn;

      public TREngInformalConstraint(String pown, String ptab, String pcol,
                                     String fown, String ftab, String fcol)
      {
         m_pkOwner = pown;
         m_pkTable = ptab;
         m_pkColumn = pcol;
         m_fkOwner = fown;
         m_fkTable = ftab;
         m_fkColumn = fcol;
      }
   }

   protected Vector m_informalConstraints = null;
   protected StringBuffer m_postMaskingScript = null;
   protected StringBuffer m_preMaskingScript = null;

   public static final int TR_TYPE_UNKNOWN = -1;
   public static final int TR_TYPE_CLUSTER = 0;
   public static final int TR_TYPE_FUNCTION = 3;
   public static final int TR_TYPE_INDEX = 4;
   public static final int TR_TYPE_PACKAGE = 5;
   public static final int TR_TYPE_PACKAGE_BODY = 6;
   public static final int TR_TYPE_PROCEDURE = 7;
   public static final int TR_TYPE_SEQUENCE = 11;
   public static final int TR_TYPE_SYNONYM = 12;
   public static final int TR_TYPE_TABLE = 13;
   public static final int TR_TYPE_TABLESPACE = 14;
   public static final int TR_TYPE_TRIGGER = 15;
   public static final int TR_TYPE_USER = 16;
   public static final int TR_TYPE_VIEW = 17;
   public static final int TR_TYPE_NONE = 20;
   public static final int TR_TYPE_CONSTRAINT = 21;
   public static final int TR_TYPE_MATERIALIZED_VIEW = 22;
   public static final int TR_TYPE_TYPE = 23;
   public static final int TR_TYPE_TYPE_BODY = 24;
   public static final int TR_TYPE_MATERIALIZED_VIEW_LOG = 25;
   public static final int TR_TYPE_DBLINK = 26;
   public static final int TR_TYPE_ROLLBACK_SEGMENT = 27;
   public static final int TR_TYPE_ROLE = 28;
   public static final int TR_TYPE_PROFILE = 29;
   public static final int TR_TYPE_COLUMN = 30;
   public static final int TR_TYPE_DATABASE = 31;


   public static final int STATS_SAMPLE_SIZE_DEFAULT = -1;
   public static final int STATS_COMPUTE = -2;
   public static final int DEFAULT_COMMIT_INTERVAL = 100;
   public static final int NO_INTERMEDIATE_COMMIT = 0;

   public static final String RECOMPILE_SERIAL      = "s";
   public static final String RECOMPILE_PARALLEL    = "p";
   public static final String  ALL_SUBPARTITIONS     = "REORG$ALL_SUBPARTITIONS";

   /* Reorganization methods -- numeric */
   static final int ALTERMOVE          = 0;                      /* 0x00 */
   static final int DROPCREATE_LONG    = 1;                      /* 0x01 */
   static final int DROPCREATE_ONLINE  = 2;                      /* 0x02 */
   static final int DROPCREATE_CLUSTERED  = 4;                   /* 0x04 */
   static final int DROPCREATE_LONG_ILEG  = 8;                   /* 0x08 */
   static final int DROPCREATE_MASK    = 16;                     /* 0x10 */

   /* Object flags -- bit-wise */
   static final int FLG_USER_SPECIFIED  = 1;                     /* 0x01 */
   static final int FLG_IOT             = 2;                     /* 0x02 */
   static final int FLG_LOB_COLS        = 4;                     /* 0x04 */
   static final int FLG_MAPPING_TABLES  = 8;                     /* 0x08 */
   static final int FLG_CLUSTERED       = 16;                    /* 0x10 */
   static final int FLG_ALL_PARTITIONS  = 32;                    /* 0x20 */ 
   static final int FLG_IGNORE_SEGMENT  = 64;                    /* 0x40 */ 
   static final int FLG_AQ_TABLE        = 128;                   /* 0x80 */
   static final int FLG_MAPPING_TABLE   = 256;                   /* 0x100 */
   static final int FLG_NESTED_TABLE    = 512;                   /* 0x200 */
   static final int FLG_OBJECT_TABLE    = 1024;                  /* 0x400 */
   static final int FLG_SEGMENTLESS_OBJ = 2048;                  /* 0x800 */

   /* Mask option flags -- bit-wise */
   public static final int DISABLE_ROW_COUNT_CHECK   = 2;       /* bit 1 */
   public static final int SUPRESS_ORPHAN_ERROR       = 4;       /* bit 2 */
   public static final int SUPRESS_ROW_COUNT_ERROR   = 8;       /* bit 3 */
   public static final int USE_DBMS_CRYPTO           = 16;      /* bit 4 */
   public static final int RECOMP_SERIAL             = 32;      /* bit 5 */
   public static final int RECOMP_PARALLEL           = 64;      /* bit 6 */
   public static final int RECOMPILE_BIT_1           = 128;     /* bit 7 */
   public static final int RECOMPILE_BIT_2           = 256;     /* bit 8 */
   public static final int RECOMPILE_BIT_3           = 512;     /* bit 9 */
   public static final int RECOMPILE_BIT_4           = 1024;    /* bit 10*/
   public static final int RECOMPILE_BIT_5           = 2048;    /* bit 11*/
   public static final int RECOMPILE_BIT_6           = 4096;    /* bit 12*/
   public static final int RECOMPILE_BIT_7           = 8192;    /* bit 13*/
   public static final int SOURCE_ORACLE_TEMPLATE    = 16384;   /* bit 14*/
   public static final int SOURCE_EBS_TEMPLATE       = 32768;   /* bit 15*/
   public static final int SOURCE_FUSION_TEMPLATE    = 65536;   /* bit 16*/
   public static final int SOURCE_PEOPLESOFT_TEMPLATE= 131072;  /* bit 17*/
   public static final int SOURCE_USER_CREATED       = 262144;  /* bit 18*/
   public static final int DECRYPT                   = 524288;  /* bit 19*/
   
   /** Convert type from getTargetType (int) to a String */
   public static String typeIndextoDisplayName(int type) {
      String name = null;
      switch (type) { 	
         case TR_TYPE_CLUSTER : 
            name = "Cluster";
            break;
         case TR_TYPE_FUNCTION :
            name = "Function";
            break;        
         case TR_TYPE_INDEX :
            name = "Index";
            break;
         case TR_TYPE_PACKAGE :
            name = "Package";
            break;        
         case TR_TYPE_PACKAGE_BODY :
            name = "Package Body";
            break;
         case TR_TYPE_PROCEDURE :
            name = "Procedure";
            break;
         case TR_TYPE_SYNONYM :
            name = "Synonym";
            break;        
         case TR_TYPE_TABLE :
            name = "Table";
            break;
         case TR_TYPE_TABLESPACE :
            name = "Tablespace";
            break;        
         case TR_TYPE_TRIGGER :
            name = "Trigger";
            break;        
         case TR_TYPE_USER :
            name = "User";
            break;
         case TR_TYPE_VIEW :
            name = "View";
            break;      
         case TR_TYPE_NONE: 
            name = " ";
            break;
         case TR_TYPE_MATERIALIZED_VIEW :
            name = "Materialized View";
            break;
         case TR_TYPE_TYPE :
            name = "Type";
            break;
         case TR_TYPE_TYPE_BODY :
            name = "Type Body";
            break;
         case TR_TYPE_MATERIALIZED_VIEW_LOG :
            name = "Materialized View Log";
            break;
         case TR_TYPE_DBLINK : 
            name = "Database Link";
            break;
         case TR_TYPE_ROLLBACK_SEGMENT :
            name = "Rollback Segment";
            break;
         case TR_TYPE_ROLE : 
            name = "Role";
            break;
         case TR_TYPE_PROFILE : 
            name = "Profile";
            break;
         case TR_TYPE_COLUMN  :
            name = "Column";
            break;
         case TR_TYPE_DATABASE :
            name = "Database";
            break;     
         default: 
            name = "** UNKNOWN TYPE " + type + " **";
            break;
      }

      return name;
   }

   /**
    * This uses the same case set as the display-name version, but returns upper-case names in
    * which words are separated by spaces, such as "PACKAGE BODY".
    */
   public static String typeIndextoName(int type) {
      String name = null;
      switch (type) {
         case TR_TYPE_CLUSTER : 
            name = "CLUSTER";
            break;
         case TR_TYPE_FUNCTION :
            name = "FUNCTION";
            break; 	       
         case TR_TYPE_INDEX : 
            name = "INDEX";
            break;
         case TR_TYPE_PACKAGE :
            name = "PACKAGE";
            break;        
         case TR_TYPE_PACKAGE_BODY :
            name = "PACKAGE BODY";
            break;
         case TR_TYPE_PROCEDURE :
            name = "PROCEDURE";
            break;
         case TR_TYPE_SYNONYM :
            name = "SYNONYM";
            break;        
         case TR_TYPE_TABLE :
            name = "TABLE";
            break;
         case TR_TYPE_TABLESPACE :
            name = "TABLESPACE";
            break;       	 
         case TR_TYPE_TRIGGER : 
            name = "TRIGGER";
            break;
         case TR_TYPE_USER :
            name = "USER";
            break;       
         case TR_TYPE_VIEW : 
            name = "VIEW";
            break;    
         case TR_TYPE_NONE: 
            name = " ";
            break;  
         case TR_TYPE_MATERIALIZED_VIEW :
            name = "MATERIALIZED VIEW";
            break;
         case TR_TYPE_TYPE :
            name = "TYPE";
            break;
         case TR_TYPE_TYPE_BODY :
            name = "TYPE BODY";
            break;
         case TR_TYPE_MATERIALIZED_VIEW_LOG  :
            name = "MATERIALIZED VIEW LOG";
            break;
         case TR_TYPE_DBLINK : 
            name = "DATABASE LINK";
            break;
         case TR_TYPE_ROLLBACK_SEGMENT : 
            name = "ROLLBACK SEGMENT";
            break;
         case TR_TYPE_ROLE :
            name = "ROLE";
            break;
         case TR_TYPE_PROFILE : 
            name = "PROFILE";
            break;
         case TR_TYPE_COLUMN  :
            name = "COLUMN";
            break;
         case TR_TYPE_DATABASE :
            name = "DATABASE";
            break;
         default: 
            name = "** UNKNOWN TYPE " + type + " **";
            break;
      }

      return name;
   }

   private String m_scratchTablespace = null;
   private boolean   m_isOnlineReorg          = false;
   private boolean   m_onlineRowidMethod      = false;

   private boolean m_parallelExec       = false;
   private int  m_parallelDegree     = -1;
   private long   m_maskFlags                 = 0L;
   private boolean m_execWithNologging        = false;
   private boolean m_failurePrediction        = true;
   private boolean m_regenStats               = false;
   private int  m_statsSampleSize         = STATS_SAMPLE_SIZE_DEFAULT;
   private int  m_commitInterval              = DEFAULT_COMMIT_INTERVAL;
   private int  m_scriptId            = 0;

   private String m_user=null;
   private String m_passwd=null;
   private String m_role="NORMAL";
   private String m_desc=null;
   private String m_oracleHome="";

   /* used for workload compatibility */
   private boolean m_maskWorkload;
   private boolean m_spaCompatible;
   private Vector  m_sessParams;
   public  static final String RAT_PKG = "DBMS_RAT_MASK";
   public  static final String SPA_PKG = "DBMS_SQLPA";
   private String  m_ratPkgName = null;

   private boolean m_recompile = false;
   private String  m_recompileOption = RECOMPILE_SERIAL;
   private int     m_recompileParallelDegree = -1;

   /** non-constant private members */
   private String m_parallelClause = null;
   static final int PARALLEL_NOT_ALLOWED = -2;

   /**
    * registry of the generated names and the original names to which they belong
    */
   private Hashtable m_genNamesHash = null;

   /** default tablespace row */
   private TREngDependRow m_drDefaultTS = null;

   public TREngTurboReorg(TREngEnvironment env)
   {
      setEnvironment(env);
   }

   public TREngTurboReorg(TRDBAccess dba, Locale loc, String targetName, String userName)
   {
      m_targetName = targetName;

      m_user = userName;
      
      // Each of these constructors builds its own environment, with script storage and an impact
      // report bound to this engine, before the fields are copied from it.
      TREngEnvironmentImpl ei = new TREngEnvironmentImpl(dba, loc);

      ResourceBundle msgs = getMsgs(loc);
      ei.setScriptStorage(new TREngScript(dba, this));
      ei.setImpactLog(new TREngImpactReport(dba, msgs, this));

      setEnvironment(ei);
   }

   public TREngTurboReorg(TRDBAccess dba, Locale loc,
                          String targetName, String userName,
                          String passWord,
                          String role)
   {
      m_targetName = targetName;

      m_user = userName;
      m_passwd = passWord;

      // A null, empty or "0" role means the default NORMAL. Any other value is upper-cased, so
      // "sysdba" becomes "SYSDBA".
      if ((role == null) || (role.equals("0")) || (role.equals(""))) {
         m_role = "NORMAL";
      } else {
         m_role = role.toUpperCase();
      }

      TREngEnvironmentImpl ei = new TREngEnvironmentImpl(dba, loc);
      ResourceBundle msgs = getMsgs(loc);
      ei.setScriptStorage(new TREngScript(dba, this));
      ei.setImpactLog(new TREngImpactReport(dba, msgs, this));

      setEnvironment(ei);
   }

   public TREngTurboReorg(TRDBAccess dba, Locale loc,
                          String targetName, String userName,
                          String passWord, String role, Connection repConn)
   {
      m_targetName = targetName;
      m_user = userName;
      m_passwd = passWord;
      m_reposDBAccess = repConn;

      if (s_log.isEnabledFor(Priority.DEBUG))
         s_log.info(" setting repconn in TREngTurboReorg");
      if ((role == null) || (role.equals("0")) || (role.equals(""))) {
         m_role = "NORMAL";
      } else {
         m_role = role.toUpperCase();
      }
      TREngEnvironmentImpl ei = new TREngEnvironmentImpl(dba, loc);
      ResourceBundle msgs = getMsgs(loc);
      ei.setScriptStorage(new TREngScript(dba, this));
      ei.setImpactLog(new TREngImpactReport(dba, msgs, this));

      setEnvironment(ei);
   }

   public TREngTurboReorg(TRDBAccess dba, Locale loc,
                          String targetName, String userName,
                          String passWord, String role, Connection repConn, ServletContext sc)
   {
      // The four-argument constructor builds the environment and then only adds the servlet
      // context.
      this(dba, loc, targetName, userName, passWord, role, repConn);

      m_context = sc;
   }


   /**
    * Called by every constructor. The connection, script storage and impact log are cached from
    * the environment here, so a later change to the environment object is not reflected in these
    * fields.
    */
   private void setEnvironment(TREngEnvironment env)
   {
      m_targetDBAccess = env.getTargetDBAccess();
      m_script = env.getScriptStorage();
      m_impactLog = env.getImpactLog();

      m_environment = env;
   }

   public void setScratchTablespace(String scratchTS)
   {
      m_scratchTablespace = scratchTS;
   }

   public String getScratchTablespace()
   {
      return m_scratchTablespace;
   }

   public void setOnlineReorganization(boolean online)
   {
     m_isOnlineReorg = online;
   }

   public boolean getOnlineReorganization()
   {
     return m_isOnlineReorg;
   }

   public void setOnlineRowidMethod(boolean rowid)
   {
     m_onlineRowidMethod = rowid;
   }

   public boolean getOnlineRowidMethod()
   {
     return m_onlineRowidMethod;
   }

   public void setMaskFlags(long maskFlags) {
      m_maskFlags = maskFlags;
   }

   public long getMaskFlags() {
      return m_maskFlags;
   }

   /**
    * set this flag to true to generate parallel reorg code
    *
    * @param parallel see above
    */
   public void setParallelExecution(boolean parallel)
   {
      m_parallelExec = parallel;
   }


   public boolean getParallelExecution()
   {
      return m_parallelExec;
   }

   /**
    * set the parallel degree (only takes effect if parallel is set to true)
    *
    * @param degree the degree of parallelism to use
    */
   public void setParallelDegree(int degree)
   {
         m_parallelDegree = degree;
   }


   public int getParallelDegree()
   {
      return m_parallelDegree;
   }


   /**
    * computed the parallel clause once.  this will match what the client has
    * set in with the parallel execution and the degree set
    *
    */
   String getParallelClause()
   {
      // The clause is built once and cached. Later changes to the parallel degree do not change
      // the returned value. A degree of 0 or less gives " PARALLEL" with no number; a degree of 4
      // gives " PARALLEL 4".
      if (m_parallelClause == null)
      {
         m_parallelClause = " PARALLEL";
         if (m_parallelDegree > 0)
         {
            m_parallelClause += (" " + m_parallelDegree);
         }
      }
      return m_parallelClause;
   }


   public void setTargetType(String targetType)
   {
            m_targetType = targetType;
   }

   public void setNologging(boolean nologging)
   {
      m_execWithNologging = nologging;
   }

   public boolean getNologging()
   {
      return m_execWithNologging;
   }

   public void setFailurePrediction(boolean fp) 
   {
      m_failurePrediction = fp;
   }

   public boolean getFailurePrediction() 
   {
      return m_failurePrediction;
   }


   public void setRegenerateCBOStats(boolean regen)
   {
      m_regenStats = regen;
   }

   public boolean getRegenerateCBOStats()
   {
      return m_regenStats;
   }

   public void setCBOStatsSampleSize(int size)
   {
      m_statsSampleSize = size;
   }

   public int getCBOStatsSampleSize()
   {
      return m_statsSampleSize;
   }

   public void setCommitInterval(int ci)
   {
      m_commitInterval = ci;
   }

   public int getCommitInterval()
   {
      return m_commitInterval;
   }



   public void setScriptId(int id)
   {
      m_scriptId = id;
   }

   public void setPasswd(String passwd)
   {
      m_passwd = passwd;
   }

   public void setConnectionDescriptor(String desc)
   {
      m_desc = desc;
   }

   public void setOracleHome(String oracleHome)
   {
      m_oracleHome = oracleHome;
   }

   public void setDMRatPkgName(String name) {
      m_ratPkgName = name;
   } 

   public String getDMRatPkgName() {
      return m_ratPkgName;
   }

   public void setRatCompatible(boolean isRAT) {
      m_maskWorkload = isRAT;
   }

   public boolean isWorkloadMasking(){
      return m_maskWorkload;
   }

   public void setSpaCompatible(boolean isSPA) {
      m_spaCompatible = isSPA;
   }

   public boolean isSPASupported(){
      return m_spaCompatible;
   }

   public int getScriptId()
   {
      return m_scriptId;
   }

   public void setSessionParameters(Vector params) 
   {
      m_sessParams = params;
   }

   public Vector getSessionParameters()
   {
      return m_sessParams;
   }

   protected TRScript getScriptStorage()
   {
      return m_script;
   }



   public String getXSLRoot()
   {
      return m_xslRoot;
   }

   public void setXSLRoot(String xslRoot)
   {
      m_xslRoot = xslRoot;
   }


   public ServletContext getServletContext() {
      return m_context;
   }

   public void setServletContext(ServletContext context) {
      m_context = context;
   }

   public void setInlineMask(boolean im) {
      m_isInlineMask = im;
   }

   public boolean isInlineMask() {
      return m_isInlineMask;
   }
   
   public void setInlineMaskSubsetProps(ArrayList<String> subsetProps) {
	   m_inlineMaskSubsetProps = subsetProps;
   }
   

   public void setRecompile(boolean r) {
      m_recompile = r;
   }

   public boolean getRecompile() {
      return m_recompile;
   }

   public void setRecompileOption(String s) {
      m_recompileOption = s;
   }

   public void setRecompileParallelDegree(int degree) {
      m_recompileParallelDegree = degree;
   }

   TREngDependRow getDefaultTSRow()
   {
      return m_drDefaultTS;
   }



   // this is the method that gets called on the thread if this thread is Runnable
   @Override
   public void run()
   {
      // The worker thread does not inherit the caller's security context, so the one captured in
      // generateScript(listener) is installed here. An existing context on this thread is left as
      // it is.
      if (EMSecurityContext.getSecurityContext() == null) {
         EMSecurityContext.setSecurityContext(m_secContext);
      }
	
      // 1 = successful, 2 = failed, 3 = cancelled
      int status = 1;

      Exception caughtEx = null;

      try {
         generateScript();
      }

      catch (CMUtilAssertionException cuae) {
         caughtEx = cuae;
      } catch (CMUtilClientInputException cuace) {
         caughtEx = cuace;
      } catch (TRDBAccessException trdbe) {
         caughtEx = trdbe;
		} catch (Exception e) {
         caughtEx = e;
      } catch(Error err) {
         // Errors are wrapped in an assertion exception so the listener always receives an
         // Exception; the Error itself is not rethrown.
         caughtEx = new CMUtilAssertionException(err.toString());
      }

      // A failure reports status 2 with severity 5 and the exception, yet the listener is still
      // called a second time below with the computed status and severity, so listeners see two
      // completions on failure.
      if (caughtEx != null) {
         status = 2;
         m_genListener.generationComplete(
                                status,
                                5,
                                caughtEx);
      }


      // Cancellation overrides both success and failure, so a cancelled run always ends with
      // status 3 even if generation threw.
      if (m_cancelled)
         status = 3;


      // map the internal error level to the reported severity
      int mse = 1;
      switch(m_mostSevereErrorLevel) {
         case 0:
            mse = 1;
            break;
         case 1:
            mse = 2;
            break;
         case 2:
            mse = 3;
            break;
         case 3:
            mse = 4;
            break;
         default:
            mse = 5;
            break;
      }
      m_genListener.generationComplete(status, mse, null);
      // The context is cleared even when it was set by someone else, so this thread carries no
      // security context after the run.
      EMSecurityContext.clearSecurityContext();
   }

   /**
    * asynchronous script generation
    *
    * @param l the listener to report to upon completion
    */
   public void generateScript(TREngGenerationListener l)
   {
      // The context must be captured on the calling thread before the worker starts, because run()
      // reads it from this field.
      m_secContext = EMSecurityContext.getSecurityContext();
      // The listener must be set before the thread starts; run() calls it unconditionally and
      // fails with a NullPointerException if it is null.
      m_genListener = l;
      Thread t = new Thread(this);
      t.start();
   }


   public void cancelScriptGeneration() {
      // Cancelling also stops generation, but stopping alone does not mark the run as cancelled,
      // so only cancellation changes the reported status.
      m_cancelled = true;

      stopScriptGeneration();
   }


   /**
    * The flag is written here and read on the generation thread without synchronization or
    * volatile.
    */
   void stopScriptGeneration() {
      m_genStopped = true;
   }

   /**
    * This returns the stop flag, not the cancel flag, so it is true after either
    * cancelScriptGeneration() or stopScriptGeneration().
    */
   boolean isCancelled() {
      return m_genStopped;
   }

}
