package oracle.sysman.dbTarget.db.changemgr.emo.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.RAW;
import oracle.sysman.db.rsc.reorg.TRBMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.cmu.CMFPClient;
import oracle.sysman.emo.cmu.CMFPObject;
import oracle.sysman.emo.cmu.CMImpactReporter;
import oracle.sysman.emo.trb.adap.TRDBAccess;
import oracle.sysman.emo.trb.adap.TRImpactLog;
import oracle.sysman.emo.trb.adap.TRScript;
import oracle.sysman.emo.trb.eng.TREngImpactReport;
import oracle.sysman.emo.trb.eng.TREngScript;
import oracle.sysman.emo.trb.eng.TRScriptOutputWriter;

public class CMSynchGenerator extends CMComparison
   implements CMImpactReporter, TRScriptOutputWriter, CMScriptGenerator, CMFPClient{

   @Override
   protected int getApplicationType()
   {
      return 2;
   }

   private boolean m_testingMode = false;

   private String m_synchName;

   // target database version
   private String m_targetVersionString = null;
   private String m_targetCompatibleVersionString = null;
   private String m_targetVersionFromJDBC = null;

   // source database version
   private String m_sourceDBVersionString = null;

   private boolean m_targetEarlierThanSource = false;
   
   OracleResultSet m_sourceRS = null;
   OracleResultSet m_targetRS = null;
   
   private oracle.sql.RAW m_sourceTempBLID = null;
   private oracle.sql.RAW m_targetTempBLID = null;
   
   private int m_changePlanID = -1;

   //  scope specification for source baseline temp baseline
   private int    m_sourceBLTypes = 0;
   private int    m_sourceBLFlags = 0;
   private HashSet m_sourceBLScopeSchemas = null;

   /**
    * Comparison result declarations
   */
   OracleCallableStatement m_diffStmt = null;
   OracleCallableStatement m_alterXmlStmt = null;
   OracleCallableStatement m_insCompResultStmt = null;
   OracleCallableStatement m_compResultStmt = null;
   OracleCallableStatement m_compInitParamStmt = null;
   private OracleCallableStatement m_addInitParamStmt = null;
   private OracleCallableStatement m_removeInitParamStmt = null;
   private OracleCallableStatement m_removeFromSynchStmt = null;

   private java.sql.PreparedStatement m_schemaNamespaceConflictStmt = null;
   private java.sql.PreparedStatement m_getObjFromSynchStmt = null;

   private ResultSet m_compParams = null;

   private PreparedStatement m_reffingTblsForOneTableStmt = null; 

   /**
    * Starts at NO_ERROR, so by default every severity level is recorded.
    */
   private int   m_lowestErrorToRecord = 0/*NO_ERROR*/;
   private int   m_mostSevereErrorLevel = 0/*NO_ERROR*/;
   
   // an object which does most of the work of parsing the result info and error messages
   // passed in from the the Impact Reporter, converting it and loading it into the repository
   private TREngImpactReport m_impactReport = null;
   private String m_formattedImpactReport = null;
   private ResourceBundle m_irMsgs = null;

   // data for impact report
   private static int COMMIT_INTERVAL = 100;
   private int m_rowsInserted = 0;

   ////////////////////////////////////////////
   // instrumentation fields
   private long m_time;

   /**
    * Measures and prints the time since sincetime, or, when sincetime is 0, since the previous
    * zero-argument call; only that mode moves m_time forward. It returns the current time so
    * callers can pass it back in to time a nested span. For 125300 ms it prints "2m 5.300s
    * (125300ms)": 125300 % 60000 = 5300 ms gives 5.300 s and 125300 / 60000 gives 2 whole minutes.
    */
   private long elapsedTime(String event, long sincetime)
   {
      long thistime = System.currentTimeMillis();
      long lasttime = 0;
      if (sincetime == 0)
      {
         lasttime = m_time;
         m_time = thistime;
      } else
      {
         lasttime = sincetime;
      }

      long etimeMS = thistime - lasttime;
      double secPart = ((double)(etimeMS % 60000))/1000;
      long etimeMins = etimeMS/60000;
      NumberFormat nf = NumberFormat.getInstance();
      nf.setMaximumFractionDigits(3);
      nf.setMinimumFractionDigits(3);
      StringBuffer sb = new StringBuffer();
      if (etimeMins > 0)
      {
         sb.append(String.valueOf(etimeMins)).append("m ");   
      }
      sb.append(nf.format(secPart)).append("s")
            .append(" (").append(String.valueOf(etimeMS)).append("ms)");
      // This prints on every call, unlike diagOutput, which prints only in testing mode.
      System.out.println(" ** Elapsed time for " + event + ": " + sb.toString());
      return thistime;
   }
   ////////////////////////////////////////////

   void diagOutput(String out)
   {
      if (m_testingMode) System.out.println(out);
   }

   void errorOutput(String out)
   {
      System.err.println(out);
   }

   // synch processing states
   public static final int SYNCH_NOT_STARTED = 0;
   public static final int SYNCH_COMPARING = 1;
   public static final int SYNCH_COMPARISON_SUCCEEDED = 2;
   public static final int SYNCH_COMPARISON_FAILED = 3;
   public static final int SYNCH_GENERATING = 4;
   public static final int SYNCH_GENERATION_SUCCEEDED = 5;
   public static final int SYNCH_GENERATION_FAILED = 6;
   public static final int SYNCH_EXECUTING = 7;
   public static final int SYNCH_EXECUTION_SUCCEEDED = 8;
   public static final int SYNCH_EXECUTION_FAILED = 9;
   
   public static final int SYNCH_COMPARISON_SUCCEEDED_VERSION_ABANDONED = 10;
   public static final int SYNCH_GENERATION_SUCCEEDED_VERSION_ABANDONED = 11;

   /**
    * -1 means no state has been set yet, which is distinct from SYNCH_NOT_STARTED (0).
    */
   private int m_processingState = -1;
   /**
    * Get the value of processingState.
    * @return value of processingState.
    */
   int getProcessingState()
   {
      return m_processingState;
   }
   
   /**
    * Set the value of processingState.
    * @param v  Value to assign to processingState.
    */
   void setProcessingState(int  v) 
   {this.m_processingState = v;}
   
   public static final int PROCESSING_MODE_END_TO_END = 0;
   public static final int PROCESSING_MODE_INTERACTIVE = 1;
   
   private boolean m_commentsCompared = false;
   private String m_commentsDiff = null;
   
   @Override
   public TRDBAccess getTargetDBAccess()
   {
      return m_targetDBAccess;
   }
   
   public TRImpactLog getImpactLog()
   {
      return null;
   }
   
   @Override
   public String getInterimTSName()
   {
      return null;
   }
   
   @Override
   public String getTargetTablespace()
   {
      return null;
   }
   
   @Override
   public boolean is90orLater()
   {
      return false;
   }
   
   @Override
   public boolean is92orLater()
   {
      return false;
   }

   
// flags for command line invocation
   private static int STRAIGHT_THROUGH = 1;
   private static int COMPARE_ONLY = 2;
   private static int GENERATE_ONLY = 3;

   /**
    * Because this field is static, setSynchAction changes the action for every instance.
    */
   private static int m_synchAction = STRAIGHT_THROUGH;
      
   /**
    * Get the value of synchAction.
    * @return value of synchAction.
    */
   int getSynchAction()
   {
      return m_synchAction;
   }
   
   /**
    * Set the value of synchAction.
    * @param v  Value to assign to synchAction.
    */
   void setSynchAction(int  v) 
   {this.m_synchAction = v;}
       
   // severity codes recorded in repository
   // SYSTEM_ERR is used only internally
   static final int NO_ERROR         = 0;
   static final int INFORMATION      = 1;
   static final int WARNING          = 2;
   /**
    * ALTER_WARNING has the same value as WARNING, so recorded severities cannot tell the two
    * apart.
    */
   static final int ALTER_WARNING    = 2;
   static final int RESOURCE_WARNING = 3;
   /**
    * The values are ordered by severity, so comparisons such as "at least CONTINUABLE_ERROR" can
    * use plain integer ordering.
    */
   static final int CONTINUABLE_ERROR = 5;
   static final int ERROR            = 6;
   static final int FATAL            = 7;
   static final int UNKNOWN          = 8;

   static final String SYSTEM_ERR = "SYSTEM_ERR";
   static final String USER_ERR = "USER_ERR";

   static final String INFO_SEV = "INFO_SEV";
   static final String WARNING_SEV = "WARNING_SEV";
   static final String RESOURCE_WARNING_SEV = "RESOURCE_WARNING_SEV";
   public static final String CONTINUABLE_ERROR_SEV = "CONTINUABLE_ERROR_SEV";
   static final String ERROR_SEV = "ERROR_SEV";
   static final String FATAL_SEV = "FATAL_SEV";

   static final String INT_DEFAULT_PRECISION = "38";

   ////////////////////////////////////////////////////////////////////////
   // type bitmasks
   static final int GRANTABLE_OBJ_TYPEMASK = 527269;

   static final int GRANTEE_TYPEMASK = 196608;

   ////////////////////////////////////////////////////////////////////////////////////////
   // database link settings
   private static String m_dblinkConnectTo = "connect to &1 identified by &2 ";
   private String m_dblinkUsing = null;
   private String m_dblinkName = null;
   private String m_dblinkCreateDDL = null;
   private String m_dblinkDropDDL = null;

   /**
    * The descriptor is built once and kept; a value set through setDblinkUsing(String) also blocks
    * this derivation. If the connection descriptor is neither a full descriptor nor has two
    * colons, m_dblinkUsing stays null.
    */
   private void setDblinkUsing()
   {
      if (m_dblinkUsing != null)
      {
         return;
      }
      String connDesc = ((EMConnection)getSourceConnection()).getConnectionDescriptor();

      // a full connect descriptor is used as is; otherwise we look for host:port:sid
      // if we don't see anything like that in the connection descriptor, we just return
      // and a dblink won't be created
      if (connDesc.toUpperCase().startsWith("(DESCRIPTION="))
      {
         m_dblinkUsing = connDesc;
         return;
      }

      int colonPos1 = connDesc.indexOf(":", 0);
      if (colonPos1 == -1)
      {
         return;
      }
      String host = connDesc.substring(0, colonPos1);
      int colonPos2 = connDesc.indexOf(":", colonPos1 + 1);
      if (colonPos2 == -1)
      {
         return;
      }
      String port = connDesc.substring(colonPos1 + 1, colonPos2);
      // Everything after the second colon becomes the SID, so "h:1521:orcl" yields HOST=h,
      // PORT=1521, SID=orcl.
      String sid = connDesc.substring(colonPos2 + 1);
      m_dblinkUsing = "(DESCRIPTION=(ADDRESS=(PROTOCOL=tcp)(HOST=" + host + ")(PORT=" + port + "))(CONNECT_DATA=(SID=" + sid + ")))";
   }

   public void setDblinkUsing(String alias)
   {
      m_dblinkUsing = alias;
   }


   private boolean m_localCopyData = false;

   /**
    * Set the value of copyData.
    */
   public void setCopyData()
   {
      m_localCopyData = true;
   }

   /**
    * The local flag can only add copying; it cannot turn off a copy setting that the superclass
    * reports.
    */
   @Override
   public boolean getCopyData()
   {
      return m_localCopyData || super.getCopyData();
   }

//////////////////////////////////////////////////////////////////////////////////////////////////
// testing "backdoor"
   public void setTestingMode(boolean tm)
   {
      m_testingMode = tm;
   }
   public boolean getTestingMode()
   {
      return m_testingMode;
   }

   private boolean m_completeifyScopeSpecTypes = false;
   private static final int s_scopeSpecsTypeGroup = 14339;

   public void setCompleteifyScopeSpecTypes()
   {
      m_completeifyScopeSpecTypes = true;
   }

  // local private members
   private static int s_schemaNamespaceMask = 527285;
   private static int s_granteeNamespaceMask = 196608;

   private TRScript m_script;

   /**
    * type is a bit position, so it should lie in 0..31; Java masks the shift count to 5 bits, so
    * 32 would act like 0. The schema mask is tested first and wins for any type found in both. A
    * type in neither mask gets 0.
    */
   static int getNamespaceMask(int type)
   {
      int tMask = 1 << type;
      if ((tMask & s_schemaNamespaceMask) != 0) // this will cover all granted objects
      {
         return s_schemaNamespaceMask;
      }
      if ((tMask & s_granteeNamespaceMask) != 0) // this will cover all grantees
      {
         return s_granteeNamespaceMask;
      }
      return 0;
   }
   
   static int getSchemaNamespaceTypemask()
   {
      return s_schemaNamespaceMask;
   }

   // if any type of the scope spec group is selected, select the whole group
   private void completeifyScopeSpecTypes()
   {
      final int origTypespec = getTypemask();
      if ((origTypespec & s_scopeSpecsTypeGroup) > 0)
      {
         int newTypespec = origTypespec | s_scopeSpecsTypeGroup;
         setTypemask(newTypespec);
      }
   }
   
   /**
    * Returns the interim link name, which is looked up once on the target connection with the
    * "SYNCH" tag and reused on every later call.
    */
   protected String genDBLinkCreateDDL() throws SQLException
   {
      ////////////////////////////////////////////////////////////////////////////////////
      // obtain the interim dblink name once and reuse it
      if (m_dblinkName == null)
      {
         m_dblinkName = getInterimDBLinkName(getTargetConnection(), "SYNCH");
      }
      return m_dblinkName;
   }
   
   /**
    * Steps are queued only when m_dblinkCreateDDL is set. The close is queued before the drop
    * because a link still open in the session cannot be dropped. Afterwards m_dblinkDropDDL holds
    * the drop statement, and the returned name can be null if no link name was ever obtained.
    */
   protected String genDBLinkDropDDL() throws SQLException
   {
      ////////////////////////////////////////////////////////////////////////////////////
      // We have to close any open database links
      if (m_dblinkCreateDDL != null)
      {
         // close the open database link
         m_dblinkDropDDL = "alter session close database link " + m_dblinkName;
         putStep(m_dblinkDropDDL);

         // drop the database link
         m_dblinkDropDDL = "drop database link " + m_dblinkName;
         putStep(m_dblinkDropDDL);
      }
      return m_dblinkName;
   }

////////////////////////////////////////////////
// Implement TRScriptOutputWriter 
   
   // for file naming
   private int m_scriptID = 0;
   private String m_generatedFileNamePrefix;
   /**
    * The default is relative to the process's working directory.
    */
   private String m_spoolDirectory = "./";
   private String m_generatedFileBaseName;
   private String m_generatedFilePath;
   
   private HashMap[] m_wiStore;
   private static int m_numTypes;  
   private static int[] m_orderedTypes;
   
   public TRScript getScriptStorage()
   {
      return m_script;
   }
      
   public void setScriptID(int id)
   {
      m_scriptID = id;
   }
   public void setGeneratedFileNamePrefix(String prefix)
   {
      m_generatedFileNamePrefix = prefix;
   }
   public void setSpoolDirectory(String directory)
   {
      m_spoolDirectory = directory;
   }

   public String getGeneratedFileBaseName()
   {
      return m_generatedFileBaseName;
   }

   /**
    * Example: prefix "synch" with version 3 gives "synch_3.log".
    */
   public String getSpoolFileName()
   {
      return m_generatedFileNamePrefix + "_" + getVersion() + ".log";
   }
   public String getGeneratedFilePath()
   {
      return m_generatedFilePath;
   }
   private void setGeneratedFilePath(String path)
   {
      m_generatedFilePath = path;
   }

   private void setGeneratedFileBaseName(String name)
   {
      m_generatedFileBaseName = name;
   }

   
////////////////////////////////////////////////
   private HashMap m_provisionalWiStore = null;

   // flags for provisional work items
   public static final int NO_OP = 1;        // object exists correctly at both reso 
   public static final int CREATE = 2;       // object does not exist in target db
   public static final int ALTER = 3;        // object exists correctly in target db but needs alter
   public static final int DROP_CREATE = 4;  // object exists incorrectly in target db
   public static final int DROP = 5;         // object should not exist in target db
   public static final int RECOMPILE = 6;    // source and target ddl are N/A because we are just recompiling object
   public static final int PROVISIONAL = 7;  // provisional worki item status
   public static final int MISSING = 8;      // no corresponding object at other reso
   
   private static HashMap m_typeSortMap; 
   private static String m_typeSortDecode;  

   // 
   // This routine converts an int status to a String
   //
   static final String intStateToString(int state)
   {
      String strState = "** UNKNOWN STATE **";
      switch (state)
      {
         case NO_OP:
            strState = "NO_OP";
            break;
         case CREATE:
            strState = "CREATE";
            break;
         case ALTER:
            strState = "ALTER";
            break;
         case DROP_CREATE:
            strState = "DROP_CREATE";
            break;
         case DROP:
            strState = "DROP";
            break;
         case RECOMPILE:
            strState = "RECOMPILE";
            break;
         case PROVISIONAL:
            strState = "PROVISIONAL";
            break;
         case MISSING:
            strState = "MISSING";
            break;
      }      
      return strState;
   }
   
   static boolean isOracleCoreUser(String g)
   {
      return "SYS".equals(g) || "SYSTEM".equals(g);
   }

   private static HashSet s_oracleUsersAndRoles;

   /**
    * SYS and SYSTEM are matched before the set is consulted, so they are recognized even if the
    * set lacks them.
    */
   static boolean isOracleUserOrRole(String g)
   {
      return isOracleCoreUser(g) || s_oracleUsersAndRoles.contains(g);
   }

   
   ////////////////////////////////////////////////////////////////////////////
   // these are state "variables" for the comparison result processing loop
   // they get updated every time a new comparison result is obtained
   private int m_currentType = -1;
   private String m_currentSchema = null;
   private String m_currentName = null;
   
   // tracks where we are in working-type order
   // this is used to make comparison-result-obtaining work properly
   private int m_currentProcessingType = -1;

   /**
    * Types absent from the sort map get -1, so they sort before every mapped type in
    * compareObjTypes.
    */
   static int getSortOrder(int typecode)
   {
      Integer ord = (Integer) m_typeSortMap.get(new Integer(typecode));
      int ordInt = -1;
      if (ord != null)
      {
         ordInt = ord.intValue();
      }
      return ordInt;
   }

   /**
    * This is the inverse of getSortOrder and needs 0 <= sortOrder < m_orderedTypes.length.
    */
   static int getTypecode(int sortOrder)
   {
      return m_orderedTypes[sortOrder];
   }

   @Override
   protected int compareObjTypes(int t1, int t2)
   {
      return (getSortOrder(t1) - getSortOrder(t2));
   }
   
   /**
    * The order is type sort order, then schema, then name. An item equal to the current one counts
    * as already processed. A null schema only ever yields true through a higher sort order. A
    * non-null schema requires m_currentSchema, and a matching schema requires both names, to be
    * non-null. Example: with current (T, "A", "X1"), the item (T, "A", "X2") is not yet processed.
    */
   boolean notYetProcessed(int type, String schema, String name)
   {
      boolean nyp = false;
      // we need to find out if this item is greater than the one we're currently processing
      if (getSortOrder(type) > getSortOrder(m_currentType))
      {
         nyp = true;
      } else if (type == m_currentType)
      {
         if (schema != null)
         {
            int i = schema.compareTo(m_currentSchema);
            if (i > 0)
            {
               nyp = true;
            } else if (i == 0)
            {
               nyp = name.compareTo(m_currentName) > 0;
            }
         }
      }
      return nyp;
   }      
   
   private boolean m_dropTargetOnly = false;
   boolean getDropTargetOnlyObjects()
   {
      return m_dropTargetOnly;
   }
   void setDropTargetOnlyObjects(boolean drop)
   {
      m_dropTargetOnly = drop;
   }
   
   ////////////////////////////////////////////////////////////////
   ////////////////////////////////////////////////////////////////
   // this boolean indicates whether processing should pause after the comparison
   private boolean m_pauseAfterCompare = false;
   /**
    * Get the value of pauseAfterCompare.
    * @return value of pauseAfterCompare.
    */
   boolean getPauseAfterCompare()
   {
      return m_pauseAfterCompare;
   }
   
   /**
    * Set the value of pauseAfterCompare.
    * @param v  Value to assign to pauseAfterCompare.
    */
   public void setPauseAfterCompare(boolean  v) 
   {this.m_pauseAfterCompare = v;}

   CMFPObject getFPObject()
   {
      return m_fpObject;
   }
   
   ////////////////////////////////////////////////////////////////
   ////////////////////////////////////////////////////////////////
   // one side of "compare" is always a source, the other is always a sink
   
   private CMFPObject m_fpObject;
   
   private TRDBAccess m_targetDBAccess;
   
   public static final int TARGET = 1;
   public static final int SOURCE = 2;
   
   /**
    * These values coincide with TARGET and SOURCE, so the two pairs can be used interchangeably in
    * comparisons.
    */
   public static final int TARGET_ONLY = 1;
   public static final int SOURCE_ONLY = 2;

   ////////////////////////////////////////////////////////////////
   // outcome codes
   private static final int DO_NOT_STORE = 1;
   private static final int STORE_NEW_VERSION = 2;
   private static final int UPDATE_EXISTING_VERSION = 3;
   private static final int COMMIT = 4;
   
   ////////////////////////////////////////////////
   /**
    * @param synchID  ID in the repository for the comparison
    * @param execID execution ID
    * @param reposConn a Connection conn to the repository database
    * @param sourceConn a Connection to the source database
    * @param targetConn a Connection to the target database
    * @param servletContext servlet context
    * @param locale target locale
    */
   public CMSynchGenerator(String synchID, String execID, Connection reposConn, Connection sourceConn, Connection targetConn, 
      ServletContext servletContext, Locale locale)
   {
      super(synchID, execID, reposConn, servletContext, locale);
      setSourceConnection(sourceConn);
      setTargetConnection(targetConn);

      Locale loc = getLocale();
/**
    *  Some services for interfacing with impact report
    *  We're passing this to the Generator as a hook for the callback to writeImpact.
*/
      m_irMsgs = ResourceBundle.getBundle(TRBMsg.class.getName(), loc);
      // The impact report receives this object as its callback target, so its results come back
      // through this class.
      m_impactReport = new TREngImpactReport(null, m_irMsgs, this);
      m_impactReport.setClientResourceBundle (getMsgs());

      TRDBAccess repoDBA = new TRDBAccess((EMConnection)reposConn);
      // The script writes through the repository connection, not the target.
      m_script = new TREngScript(null, null);
      ((TREngScript)m_script).init(this, null, repoDBA, locale);
      
      
      m_fpObject = new CMFPObject(this);

      m_targetDBAccess = new TRDBAccess((EMConnection)targetConn);
   }
   
///////////////////////////////////////////
   
   protected void setSynchName(String n)
   {
      m_synchName = n;
   }
   
   protected String getSynchName()
   {
      return m_synchName;
   }
   
   
   /**
    * The source side is the comparison's "right" side and the target side is the "left" side; the
    * accessors below keep that mapping.
    */
   private void setSourceConnection(Connection conn) {setRightConnection(conn);}
   protected Connection getSourceConnection() {return getRightConnection();}

   private void setSourceID(oracle.sql.RAW id) {setRightID(id);}
   private oracle.sql.RAW getSourceID() {return getRightID();}

   private void setSourceType(String t) {setRightType(t);}
   private String getSourceType() {return getRightType();}

   private void setSourceVersion(int v){setRightVersion(v);}
   private int getSourceVersion(){return getRightVersion();}

   void setTargetTempBaselineID(oracle.sql.RAW id) {m_targetTempBLID = id;}
   RAW getTargetBaselineID() {return m_targetTempBLID;}

   private void setTargetBaselineVersion(int v) {setLeftVersion(v);}
   int getTargetBaselineVersion() {return getLeftVersion();}

   
   private void setTargetConnection(Connection conn) {setLeftConnection(conn);}
   public Connection getTargetConnection() {return getLeftConnection();}

   private void setTargetID(oracle.sql.RAW id) {setLeftID(id);}
   oracle.sql.RAW getTargetID() {return getLeftID();}

   /**
    * Set the value of The ID of the changePlan that includes the sync operation
    * @param v  Value to assign to changePlanID.
    */
   void setChangePlanID(int  v) 
   {this.m_changePlanID = v;}

   /**
    * Get the value of The ID of the changePlan that includes the sync operation.
    * @return value of ID of the changePlan that includes the sync operation
    */
   int getChangePlanID() 
   {return m_changePlanID;
   }

   ////////////////////////////////////////////////
   // private convenience methods
   private boolean getCaptureSourceFirst() {return getCaptureRightFirst();}

   private EMConnection getTargetTempBLRepConn() {return getLeftTempBLConn();}
   private EMConnection getSourceTempBLRepConn() {return getRightTempBLConn();}

   private Thread getTargetTempBLThread() {return getLeftTempBLThread();}
   private void setTargetTempBLThread(Thread t) {setLeftTempBLThread(t);}
   private Thread getSourceTempBLThread() {return getRightTempBLThread();}
   private void setSourceTempBLThread(Thread t) {setRightTempBLThread(t);}
   
   private Thread getSourceRelativeBLThread() {return getRightRelativeBLThread();}
   private void setSourceRelativeBLThread(Thread t) {setRightRelativeBLThread(t);}

   /**
    * A temp baseline, once set, takes precedence over the stored source ID.
    */
   RAW getSourceBaselineID()
   {
      if (m_sourceTempBLID != null)
      {
         return m_sourceTempBLID;
      }
      return getSourceID();
   }
   /**
    * Set the value of The ID of the temp baseline created by the generator to apply
    * /reset the baseline of the source database prior to comparison.
    * @param v  Value to assign to sourceBaselineID.
    */
   protected void setSourceTempBaselineID(oracle.sql.RAW  v) 
   {this.m_sourceTempBLID = v;}
   
   /**
    * Get the value of The ID of the temp baseline created by the generator to apply
    * /reset the baseline of the source database prior to comparison.
    * @return value of The ID of the temp baseline created by the generator to apply
    * /reset the baseline of the source database prior to comparison.
    */
   protected RAW getSourceTempBaselineID() 
   {return m_sourceTempBLID;
   }
   
   

   int getSourceBaselineVersion()
   {
      return getSourceVersion();
   }

   /**
    * Get the schema name which refers to the same collection as the one passed in
    * @param sourceSchema a String containging a source schema name which contains a collection
    * @return a String containing this same collection 
    */
   String mapSourceSchemaToTarget(String sourceSchema)
   {
      return unmapSchema(sourceSchema);
   }

   /**
    *  This is used to call the logic for mapping database objects to repository objects when
    *  messages come in from the IR.
    */
   public String mapTargetSchemaToSource(String targetSchema)
   {
      return mapSchema(targetSchema);
   }

   /**
    * The first bind receives the returned scope spec. The second must be a hex string, which
    * hextoraw converts to RAW.
    */
   @Override
   protected String getSSIDCall()
   {
      return "begin ? := mgmt_cm.get_synchronization_scope_spec(hextoraw(?)); end;";
   }
   
   /**
    * Callback from the Impact Reporter for a parsed object; nothing is recorded here.
    */
   @Override
   void reportParseResult(int validity, int objType, String schema, String objName,
            Timestamp ddlTimestamp, String generatedDDLHash, String tag, String message)
      throws SQLException
   {
   }

}
