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
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;
import javax.xml.parsers.ParserConfigurationException;
import oracle.jdbc.OracleTypes;
import oracle.sql.BLOB;
import oracle.sql.CLOB;
import oracle.sql.ROWID;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.CMXMLUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.job.CaptureBaselineJob;
import oracle.sysman.dbTarget.db.changemgr.emo.job.ChangeMgrJob;
import oracle.sysman.dbTarget.db.changemgr.emo.xdiffer.CMXSLParameter;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emo.cmu.CMUtilAssertionException;
import oracle.sysman.emo.cmu.CMUtilBtree;
import oracle.sysman.emo.cmu.CMUtilBtreeElement;
import oracle.sysman.emo.cmu.CMUtilBtreeEnum;
import oracle.sysman.emo.cmu.CMUtilComment;
import oracle.sysman.emo.trb.adap.TRDBAccessException;
import oracle.sysman.emo.trb.adap.TRDBResultSet;
import oracle.sysman.emo.trb.eng.TREngDBObject;
import oracle.sysman.emo.trb.eng.TREngImpactEntry;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLNode;
import oracle.xml.parser.v2.XSLException;
import org.apache.log4j.Category;
import org.w3c.dom.DOMException;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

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
    * Each instance keeps its own action, so setSynchAction affects only this instance.
    */
   private int m_synchAction = STRAIGHT_THROUGH;
      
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
    * Steps are queued only when a link name has been obtained. The close is queued before the drop
    * because a link still open in the session cannot be dropped. Afterwards m_dblinkDropDDL holds
    * the drop statement, and the returned name can be null if no link name was ever obtained.
    */
   protected String genDBLinkDropDDL() throws SQLException
   {
      ////////////////////////////////////////////////////////////////////////////////////
      // We have to close any open database links
      if (m_dblinkName != null)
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
   
   private static HashMap m_typeSortMap = new HashMap();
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

   private static HashSet s_oracleUsersAndRoles = new HashSet();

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


  /**
   * Returns the highest OK version strictly below the given one, or null when there is none.
   */
  private static String s_getPrevVersion =
    "select max(synch_version) from mgmt_cm_synch_versions " +
    "where synch_guid = hextoraw(?) and synch_version < ? and version_status = 'OK'";

  private static final Category s_log = Category.getInstance(CMSynchGenerator.class);

  /**
   * <p>Executes field process to get process information from Repository</p>
   * <p>Gets new version from Repository and executed script generation</p>
   */
  public void process() throws SQLException, Exception
  {
    long starttime = System.currentTimeMillis();
    long startOverall = starttime;
    boolean committed = false;
    Connection repConn = getReposConnection();

    boolean exceptionThrown = false;
    try
    {
      super.process();

      if (hasFailed())
        return;

      if (m_completeifyScopeSpecTypes)
      {
	completeifyScopeSpecTypes();
      }
      // A source version of zero or less is relative and is resolved to an absolute one. The
      // exception is version 0 when the source is to be captured first.
      if (getSourceVersion() <=0 && !(getSourceVersion() == 0 && getCaptureSourceFirst()))
      {
	setSourceVersion(resolveRelativeVersion(getSourceID(),getSourceVersion()));
      }
      recordVersionStatus("OK", repConn);

      repConn.commit();
      committed = true;

      setTargetVersionString();
      initSchemaMapHashMap();
      setDropTargetOnlyObjects(getDropDestinationOnlyObjects());
      if (("D".equals(getSourceType())) && getCopyData())
      {
	setDblinkUsing();
	m_script.setConnectionDescriptor( (((EMConnection) getSourceConnection())).getConnectionDescriptor() );
	m_script.setCopyData(getCopyData());
	m_script.setDbLinkName(genDBLinkCreateDDL());
      }

      setDiffXSLProcessor();

      // The per-type work item store and the script and impact report saving are only started when
      // a script will be generated. COMPARE_ONLY skips them.
      if (getSynchAction() == STRAIGHT_THROUGH || getSynchAction() == GENERATE_ONLY)
      {
	m_wiStore = new HashMap[m_numTypes];
	m_script.setScriptId(m_scriptID);
	m_script.setAction(2);
	getScriptStorage().startSaveScript();
	startSaveImpactReport();
      }

      starttime = elapsedTime("setup", starttime);
      synchNewVersion();
      starttime = elapsedTime("comparison and analysis", starttime);

      repConn.commit();

      // These statements are released right after the comparison, before script generation. The
      // finally block closes them again on every exit path.
      JDBCUtil.close(m_diffStmt);
      JDBCUtil.close(m_alterXmlStmt);
      JDBCUtil.close(m_insCompResultStmt);
      JDBCUtil.close(m_removeFromSynchStmt);
      JDBCUtil.close(m_schemaNamespaceConflictStmt);
      JDBCUtil.close(m_compResultStmt, m_compRS);    


      if (getSynchAction() != COMPARE_ONLY)
      {
          ((TREngScript) m_script).putCommentScript(new CMUtilComment("6002"));
       
        genScript();

        starttime = elapsedTime("script generation", starttime);

        // The temp file fixes a unique name. Stripping ".html" gives the base name and path. For
        // example, prefix "S" and version 3 give "S_3<random>.html", base name "S_3<random>" and
        // script file "<dir>/S_3<random>.sql".
        File file = File.createTempFile(m_generatedFileNamePrefix+"_"+getVersion(), ".html");
	String fileBaseName = file.getName();
	String absolutePath = file.getAbsolutePath();
	
	setGeneratedFileBaseName(fileBaseName.substring(0, fileBaseName.lastIndexOf(".html")));
	setGeneratedFilePath(absolutePath.substring(0, absolutePath.lastIndexOf(".html")));

        // The impact report is formatted and written to disk only in testing mode.
        if (this.getTestingMode()) 
        {
          formatImpactReport();
          FileWriter irFile = new FileWriter(file);
          irFile.write(m_formattedImpactReport, 0, m_formattedImpactReport.length());
          irFile.close();
          diagOutput("Saved Impact Report to: "+absolutePath);
        }

	// save the script
	String scriptFilePath = getGeneratedFilePath() + ".sql";
	String spoolFilePath = m_spoolDirectory + getSpoolFileName();
	// Failures while saving the script are logged and not rethrown, so processing continues.
	try
	{
	  ((TREngScript) m_script).saveScript(scriptFilePath, spoolFilePath);
	  diagOutput("Saved script to: "+scriptFilePath);
	  diagOutput("Script ID is: " + m_scriptID);
	  repConn.commit();
	}
	catch (TRDBAccessException dba)
	{
	  errorOutput("Caught SQLException while saving PL/SQL script:");
	  dba.getSQLException().printStackTrace();
	}
	catch (IOException ioe)
	{
	  errorOutput("Caught IOException while saving PL/SQL script:");
	  ioe.printStackTrace();
	}
	catch (CMUtilAssertionException ae)
	{
	  errorOutput("Caught CMUtilAssertionException while saving PL/SQL script:");
	  ae.printStackTrace();
	}

        starttime = elapsedTime("script formatting", starttime);

    
        elapsedTime("COMPLETE SYNCHRONIZATION", startOverall);

        OracleCallableStatement writeScriptStmt = null;
        OutputStream bos = null;
        FileInputStream fis=null;
        try 
        {
          writeScriptStmt = (OracleCallableStatement)
          repConn.prepareCall("begin ? := "+
                           "mgmt_cm.set_synch_script (hextoraw(?), ?); end;");
          writeScriptStmt.registerOutParameter(1, OracleTypes.BLOB);
          writeScriptStmt.setString(2, getCMObjectID());
          writeScriptStmt.setInt(3, getVersion());
          // The script is streamed into the BLOB returned by set_synch_script within one
          // transaction. It is committed below, and auto-commit is then switched back on.
          repConn.setAutoCommit(false);
          writeScriptStmt.execute();
            
          BLOB scriptBlob = writeScriptStmt.getBLOB(1);
          bos = scriptBlob.setBinaryStream(0L);
            
          fis = new FileInputStream(scriptFilePath);
          byte[] input_buffer = new byte[8192];
          int len = 0;
          // Reads come in chunks of up to 8192 bytes. Only len bytes are written, since the last
          // read is usually shorter.
          while((len = fis.read(input_buffer, 0, 8192)) != -1) 
          {
            bos.write(input_buffer, 0, len);
          }
        } 
        finally 
        {
          // The streams are closed before the statement that produced the BLOB locator.
          if(fis != null)
            fis.close();
          if(bos != null)
            bos.close();
          JDBCUtil.close(writeScriptStmt);
        }
        repConn.commit();
        repConn.setAutoCommit(true);
            
        // Outside testing mode the local script file is removed once it is stored in the
        // repository. A failed delete is only logged.
        if (!getTestingMode()) 
        {
          try
          {
            file.delete();
            boolean deleted = new File(scriptFilePath).delete();
            if(deleted)
              diagOutput("Successfully deleted " + scriptFilePath);
            else
              diagOutput("Failed to delete " + scriptFilePath);
          }
          catch (Exception e)
          {
            // squash for now, but put error in log file
            errorOutput("Exception deleting " + scriptFilePath);
            e.printStackTrace();
          }
        }
            
        if (getTestingMode()) 
        {
            
          try 
          {
            // spool the summary to diag
            Vector summary = ((TREngScript)m_script).getScriptSummary();
              
            diagOutput("Script summary");
            diagOutput("--------------");
            for (int i=0; i<summary.size(); i++) 
            {
              String scriptLine = (String)summary.elementAt(i);
              diagOutput(scriptLine);
            }
                    
          } 
          catch (TRDBAccessException dba) 
          {
            errorOutput("Caught SQLException while getting summary:");
            dba.getSQLException().printStackTrace();
          }
        }
      }
    }
    catch (SQLException e)
    {
      exceptionThrown = true;
      e.printStackTrace();
      throw e;
    }
    catch (Exception e)
    {
      exceptionThrown = true;
      e.printStackTrace();
      throw e;
    }
    finally
    {

      getScriptStorage().cleanup();

      // committed only turns true after the first commit of the version status. A failure before
      // that point rolls back the repository work and then records and commits "BAD". A failure
      // after it leaves the status "OK".
      if (!committed)
      {
        JDBCUtil.forceTransactionRollback(repConn);
      }

      // If commit() was not done successfully because of an 
      // exception thrown during processing, set the version status
      // to "BAD" 
      if (!committed)
      {
        recordVersionStatus("BAD", repConn);
        repConn.commit();
      }


      JDBCUtil.close(m_diffStmt);
      JDBCUtil.close(m_alterXmlStmt);
      JDBCUtil.close(m_insCompResultStmt);
      JDBCUtil.close(m_removeFromSynchStmt);
      JDBCUtil.close(m_schemaNamespaceConflictStmt);
      JDBCUtil.close(m_compResultStmt, m_compRS);    
      JDBCUtil.close(m_compInitParamStmt, m_compInitParamRS);    
      JDBCUtil.close(m_getObjFromSynchStmt);
    }
  }

  protected void getInfo() throws SQLException
  {
    PreparedStatement stmt = null;
    OracleResultSet rs = null;
    try
    {
      // Rows are ordered newest version first, so only the first row is read and it describes the
      // latest synchronization version.
      stmt = getReposConnection().prepareStatement(
	"SELECT s.source_type, s.source_id, s.source_version, "+
	"s.target_id, s.synch_owner, sv.version_state, s.synch_name, "+
	"s.source_temp_bl_id, s.target_temp_bl_id, s.change_plan_id "+
	"FROM mgmt_cm_synchronizations s, mgmt_cm_synch_versions sv "+
	"WHERE s.synch_guid = hextoraw(?) AND s.synch_guid = sv.synch_guid "+
	"ORDER BY sv.synch_version DESC");
      stmt.setString(1, getCMObjectID());
      rs = (OracleResultSet) stmt.executeQuery();

      // With no row found, nothing is set and the caller sees default values.
      if (!rs.next())
      {
	if (s_log.isDebugEnabled())
	  s_log.info("getSynchInfo: No info found");
	return;
      }

      setSourceType(rs.getString(1));
      setLeftType("D");
      setSourceID(rs.getRAW(2));
      setSourceVersion(rs.getInt(3));
      setTargetID(rs.getRAW(4));
      setOwner(rs.getString(5));          
      setProcessingState(rs.getInt(6));   
      setSynchName(rs.getString(7));
      setChangePlanID(rs.getInt(10));

      // State 0 and any unknown state choose between STRAIGHT_THROUGH and COMPARE_ONLY by the
      // pause flag. State 2 always gives GENERATE_ONLY.
      if (getProcessingState() == 0)
      {
	if (!getPauseAfterCompare())
	  setSynchAction(STRAIGHT_THROUGH);
	else 
	  setSynchAction(COMPARE_ONLY);
      }

      else if (getProcessingState() == 2)
      {
	if (getPauseAfterCompare())
	  setSynchAction(GENERATE_ONLY);
	else 
	  setSynchAction(GENERATE_ONLY);
      }
      else 
      { 
	if (!getPauseAfterCompare())
	  setSynchAction(STRAIGHT_THROUGH);
	else 
	  setSynchAction(COMPARE_ONLY);
      }

      // The temporary baseline IDs are taken only for a later version or for GENERATE_ONLY.
      // Otherwise they keep their prior values.
      if ((!isFirstVersion()) || getSynchAction() == GENERATE_ONLY) 
      {
	setSourceTempBaselineID(rs.getRAW(8));
	setTargetTempBaselineID(rs.getRAW(9));
      }

      // The first cursor is released before the baseline queries open new ones. The outer finally
      // closes it again.
      JDBCUtil.close(stmt, rs);

	  
      // If the source is a baseline, get the scopespec types and flags
      // and the schema names of its scopespec.
      if (getSourceType().equals("B"))
      {
	OracleCallableStatement cStmt= null;
	OracleResultSet ors = null;

	try 
	{
	  cStmt = (OracleCallableStatement)
	    getReposConnection().prepareCall("SELECT ss.object_types, ss.flags FROM mgmt_cm_baselines b, mgmt_cm_scopespecs ss WHERE b.baseline_guid = ? AND b.baseline_ss = ss.ss_guid");
	  cStmt.setRAW(1, getSourceID());
	  ors = (OracleResultSet) cStmt.executeQuery();
	  // With no scope spec row, the types and flags stay 0.
	  if (ors.next())
	  {
	    m_sourceBLTypes = ors.getInt(1);
	    m_sourceBLFlags = ors.getInt(2);
	  }
		
	  JDBCUtil.close(cStmt, ors);

	  cStmt = (OracleCallableStatement)
	    getReposConnection().prepareCall("SELECT ssn.name FROM mgmt_cm_baselines b, mgmt_cm_scopespec_names ssn WHERE b.baseline_guid = ? AND b.baseline_ss = ssn.ss_guid  AND match_types = -2");
	  cStmt.setRAW(1, getSourceID());
	  ors = (OracleResultSet) cStmt.executeQuery();
	  // The set is created even when no names match, so it is empty rather than null for baseline
	  // sources.
	  m_sourceBLScopeSchemas = new HashSet();
	  while (ors != null && ors.next())
	  {
	    String schema = ors.getString(1);
	    m_sourceBLScopeSchemas.add(schema);
	  }
	}
	finally 
	{
	  JDBCUtil.close(cStmt, ors);
	}
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  protected void setInputParamsForAddNewVersionCall(OracleCallableStatement call) throws SQLException
  {
    // input params
    call.setString(2, getCMObjectID());
    // The pause flag is passed as 1 or 0.
    call.setInt(3, (getPauseAfterCompare() ? 1 : 0));
  }

  protected String getAddNewVersionCallSQL()
  {
    return "begin ? := "+
      "mgmt_cm.add_synchronization_version(hextoraw(?), ?); end;";
  }

  protected String getGetPrevVersionSQL()
  {
    return s_getPrevVersion;
  }

  protected String getSetJobExecIdSQL()
  {
    return "begin "+
      "mgmt_cm" +
      ".set_synch_execution_id(hextoraw(?), ?, ?); end;";
  }

  protected String getGetPrevExecIdSQL()
  {
    // Parameters are the synch GUID twice and then a version. The row returned is the highest
    // synch version strictly below that version.
    return
      "select rawtohex(job_execution_id) from "+
      "mgmt_cm_synch_versions "+
      "where synch_guid = hextoraw(?) "+
      "and synch_version = "+
      "(select max(synch_version) from "+
      "mgmt_cm_synch_versions where synch_guid = hextoraw(?) and synch_version < ?)";
  }

  protected String getSetDateSQL()
  {
    return "begin "+
      "mgmt_cm"+
      ".set_synch_date(hextoraw(?), ?, ?); end;";
  }

  protected String getTransformTargetVersionString()
  {
    return m_targetCompatibleVersionString;
  }

  /**
   * <p>Returns source database version</p>
   *
   */
  protected String getSourceDBVersion()
    throws SQLException
    {
      // The value is cached after the first non-null result. For source types other than "B" and
      // "D" it stays null.
      if (m_sourceDBVersionString == null)
      {
	if (getSourceType().equals("B"))
	  m_sourceDBVersionString = getBaselineDBVersion(getSourceBaselineID(), getSourceBaselineVersion());
	else if(getSourceType().equals("D"))
	  m_sourceDBVersionString = ((EMConnection)getSourceConnection()).getDBVersion();
      } 
      return m_sourceDBVersionString;
    }

  /**
   * <p>Returns true if target version is earlier than source version</p>
   *
   */
  boolean targetEarlierThanSource()
  {
    return m_targetEarlierThanSource;
  }

  private String getUserDollar(EMConnection conn) throws SQLException
  { // name of table holding user information in $ datadictionary
    String userDollar = "sys.user$";
    String dbVersion = conn.getDBVersion();
    // From 12.1.0.0.0 on, user data is read from sys."_BASE_USER" instead of sys.user$.
    if (VersionUtil.compareVersion(dbVersion, "12.1.0.0.0")  >= 0)
    {
      userDollar = "sys.\"_BASE_USER\"";
    }
    
    return userDollar; 
  }

  private void recordProcessingState() throws SQLException {
    PreparedStatement stmt = null;
    try {
      stmt = getReposConnection().prepareStatement("update "+
	"mgmt_cm_synch_versions set version_state = ? where synch_guid = hextoraw(?) and synch_version = ?");
      stmt.setInt(1, m_processingState);
      stmt.setString(2, getCMObjectID());
      stmt.setInt(3, getVersion());
      stmt.execute();
    } finally {
      JDBCUtil.close(stmt);
    }
  }

  private void recordVersionStatus(String versionStatus, Connection repConn)
    throws SQLException
  {
    PreparedStatement vsStmt = null;
    try {
      vsStmt = repConn.prepareStatement("update "+
	"mgmt_cm_synch_versions set version_status = ?, source_version = ? where synch_guid = hextoraw(?) and synch_version = ?");
      vsStmt.setString(1, versionStatus);
      vsStmt.setInt(2, getSourceVersion());
      vsStmt.setString(3, getCMObjectID());
      vsStmt.setInt(4, getVersion());
      vsStmt.execute();
    } finally {
      JDBCUtil.close(vsStmt);
    }
  }

  /**
   * Three target strings are kept: the raw JDBC version, the full version and the compatible
   * version. getTransformTargetVersionString returns the compatible one.
   */
  private void setTargetVersionString()
    throws SQLException {
         
    m_targetVersionFromJDBC = ((EMConnection)getTargetConnection()).getDBVersion();
    m_targetVersionString = CMDDLUtils.getTargetVersion((EMConnection)getTargetConnection());
    m_targetCompatibleVersionString = CMDDLUtils.getTargetCompatibleVersion((EMConnection)getTargetConnection());
  }

  String getTargetDBVersion() {    
    return m_targetVersionFromJDBC;
  }

  private static String s_addInitParamToSynch =
    "begin mgmt_cm.add_init_prm_to_synch( hextoraw(?), ?, ?, ?, ?, ?); end;";

  private static String s_removeInitParamFromSynch =
    "begin mgmt_cm.remove_init_prm_from_synch( hextoraw(?), ?, ?); end;";

  // Query to get comparison objects for synchronize processing
  private static final String s_getSynchObjects;

  // Query to get comparison objects in script generation order
  private static final String s_getSynchObjectsForScriptGen;

/**
   * Performs stuff for the synchronize request (really a 
   * new version).
   */
  private void synchNewVersion() throws SQLException, Exception
  {
    // Any action other than STRAIGHT_THROUGH or COMPARE_ONLY takes the else branch, which
    // generates scripts from results already stored for this version.
    if (getSynchAction() == STRAIGHT_THROUGH || getSynchAction() == COMPARE_ONLY)
    {
      // Getting another version or analyzing.
      // If COMPARE_ONLY, this is purely for analysis purposes - return to the Compare caller at
      // that point.  Otherwise, do initialization and creation steps as well.
      if (getSynchAction() == COMPARE_ONLY)
        setProcessingState(1);
      else
        setProcessingState(4);
      recordProcessingState();
      
      // Need to get baseline IDs for the target and the source if it is a baseline.
      // If source_type is 'B' then source is a real baseline.  If source type is 
      // 'D' then source is a database and temp baseline is created from source conn.
      // Target temp baseline ID
      RAW targetTempBLID = getTargetBaselineID();
      // Target temp baseline job runnable
      ChangeMgrJob targetTempBLJob = new CaptureBaselineJob();
      // Source temp baseline ID
      RAW sourceTempBLID = null;
      // Source temp baseline job runnable
      ChangeMgrJob sourceTempBLJob = null;
      // Source relative baseline job runnable
      ChangeMgrJob sourceRelativeBLJob = null;
      
      // Statements for comparison query
      Connection repConn = getReposConnection();
      // Source query statement (used for temp BL and real BL)
      OracleCallableStatement sourceStmt = null;
      // Target query statement (only used for temp BL)
      OracleCallableStatement targetStmt = null;
      
      long sfvStarttime = System.currentTimeMillis();
      try
      {
        // Is this the first version.  If so, we need to create a new temp baseline.
        // Otherwise, we can do a recapture for the temp target baseline.
        // For real source baseline, just get baseline content of baseline version 
        // indicated in defining scope.  For source database, we need to do a capture.
        if (isFirstVersion())
        {
          // Create a new temp baseline for the target database.
          targetTempBLID = createTempBL(getTargetID(), getTargetConnection(), 1, false, true,
                                        targetTempBLJob, true, "Baseline for synch " + getSynchName() + " Destination");
          // Kept in the field as well as returned, so the newly created target temp baseline ID
          // stays available to this object.
          m_targetTempBLID = targetTempBLID;
        }
        else
        {
          // If TARGET temp baseline, do a recapture.  Need new DB connection because current
          // rep connection will be in use.
          EMConnection newTgtRepConn = getNewConnection((EMConnection)getReposConnection());
          captureTempBL(targetTempBLID, newTgtRepConn, getTargetConnection(), false, true, targetTempBLJob);
        }
  
        if (getSourceType().equals("D"))
        {
          // Create or recapture temp baseline for source database if necessary.
          if (isFirstVersion())
          {
            //  Create a new temp baseline for the source database.
            sourceTempBLJob = new CaptureBaselineJob();
            sourceTempBLID = createTempBL(getSourceID(), getSourceConnection(), 1, true, true, sourceTempBLJob, true, 
                                                                "Baseline for synch " + getSynchName() + " Source");
          }
          else
          {
            // If SOURCE temp baseline, do a recapture if not first version of synch.  Need new DB connection because current
            // rep connection will be in use.
            EMConnection newSrcRepConn = getNewConnection((EMConnection)getReposConnection());
            sourceTempBLID = getSourceTempBaselineID();
            sourceTempBLJob = new CaptureBaselineJob();
            captureTempBL(sourceTempBLID, newSrcRepConn, getSourceConnection(), true, true, sourceTempBLJob);
          }
        }
        else if (getSourceType().equals("B") && getSourceVersion() == 0 && getCaptureSourceFirst())
        {
          // If this is a relative baseline, start to capture it.
          // Job to capture source baseline relative to most recent
          sourceRelativeBLJob = new CaptureBaselineJob();
          createRelativeBL(getSourceID(), true, true, sourceRelativeBLJob);
          // Returning here leaves the processing state as recorded at the start and skips storing
          // the temp baseline IDs. The finally block still runs.
          if (hasFailed())
            return;
        }
        // In the case of the first version for synchronisations, we can store target and source temp
        // baseline IDs as soon as they have been created.
        if (isFirstVersion())
          storeTempBLIDs(targetTempBLID, sourceTempBLID);
      
        // Make sure target temp BL thread and repository connection have completed before moving on to
        // the next steps.  Release the connection.
        try
        {
          // The job's failure state is read only after this join. An interrupt is ignored, so the
          // check may then run before the capture has ended.
          getTargetTempBLThread().join();
        }
        catch (InterruptedException ie)
        {
          // Ignore interruption and continue
        }
        // The capture's repository connection is released only once the thread has been joined.
        JDBCUtil.close(getTargetTempBLRepConn());
        
        // Was there an exception?
        if (targetTempBLJob.hasFailed())
        {
          String fm = targetTempBLJob.getFailureMessage();
          // After fail(18, ...) the job's exception is rethrown if there is one; otherwise the
          // method returns quietly. Either way the finally block closes the statements.
          fail(18, "Target temporary baseline creation failed: " + (fm == null ? "No message" : fm));
          Exception blEx = targetTempBLJob.getFailureException();
          if (blEx != null)
            throw blEx;
          else
            return;
        }
        
        // Get the baseline version to be queried; use current baseline
        // version in repository for recaptured baselines
        if (isFirstVersion())
          setTargetBaselineVersion(1);
        else
          setTargetBaselineVersion(getLatestBaselineVersion(targetTempBLID));

        // Prepare target query.  Then, connection can be reused.
        targetStmt = getTargetQuery(repConn, targetTempBLID, getTargetBaselineVersion());

        // Start up the query, but don't do have to do anything with results
        m_targetRS = (OracleResultSet)targetStmt.executeQuery();

        // No longer need temp BL thread for the target
        setTargetTempBLThread(null);
        
        // Now process the source object list from temp baseline (just started), or the real baseline.
        // Use source type to decide whether to use temp baseline or source database.
        if (sourceTempBLID != null)
        {
          // Make sure source temp BL thread and repository connection have completed before moving on to
          // the next steps.  Release the connection.
          try
          {
            // As for the target: join first, then release the capture's repository connection,
            // then inspect the job.
            getSourceTempBLThread().join();
          }
          catch (InterruptedException ie)
          {
            // Ignore interruption and continue
          }
          JDBCUtil.close(getSourceTempBLRepConn());
          
          // Was there an exception?
          if (sourceTempBLJob.hasFailed())
          {
            String fm = sourceTempBLJob.getFailureMessage();
            fail(18, "Source temporary baseline creation failed: " + (fm == null ? "No message" : fm));
            Exception blEx = sourceTempBLJob.getFailureException();
            if (blEx != null)
              throw blEx;
            else
              return;
          }
          
          // If this is the first version for the synchronization, store away the source temp baseline ID
          if (isFirstVersion())
          {
            // The source temp baseline ID is remembered only on the first version; later versions
            // read it back with getSourceTempBaselineID.
            setSourceTempBaselineID(sourceTempBLID);
            setSourceVersion(1);
          }
          else
            // Get version to query based on highest version in repository for specified source
            setSourceVersion(getLatestBaselineVersion(sourceTempBLID));
          
          // Get a statement for the source query.  Start up the query, don't have to do anything with the
          // query result here.
          sourceStmt = getSourceTempBaselineQuery(repConn, sourceTempBLID, getSourceBaselineVersion());
          m_sourceRS = (OracleResultSet)sourceStmt.executeQuery();
          // No longer need temp BL thread for the source
          setSourceTempBLThread(null);
        }
        else
        {
          // Source is a real baseline.  If source relative baseline is not null, then either the
          // baseline is still being captured, or there was a capture problem.
          if (getSourceRelativeBLThread() != null) 
          {
            try
            {
              // The relative capture job is only inspected after its thread has been joined.
              getSourceRelativeBLThread().join();
            }
            catch (InterruptedException ie)
            {
              // Ignore interruption and continue
            }
            
            // Was there an exception?
            if (sourceRelativeBLJob.hasFailed())
            {
              String fm = sourceRelativeBLJob.getFailureMessage();
              fail(18, "Source relative baseline creation failed: " + 
                      (fm == null ? "No message" : "\n  " + fm));
              Exception blEx = sourceRelativeBLJob.getFailureException();
              if (blEx != null)
                throw blEx;
              else
                return;
            }
            
            // No exception, so set source version to actual version of captured
            // baseline, set version status information, and get rid of relative
            // baseline thread.
            setSourceVersion(resolveRelativeVersion(getSourceID(), getSourceVersion()));
            // The version status is recorded only after the relative capture succeeded and the
            // resolved version has been set.
            recordVersionStatus("OK", repConn);
            setSourceRelativeBLThread(null);
          }
          
          // Check status of baseline version; fail if it is deleted or not captured.
          int blStatus = getBLVersionStatus(getSourceID(), getSourceVersion());

          String BLsStatusMsg = "";
          // Only statuses 3 and 2 stop the synch. Status 3 produces the deleted-version message
          // and status 2 the not-captured message.
          if (blStatus == 3 || 
              blStatus == 2)
          {
            String blName = getBaselineName(getSourceID());
            // No baseline name means the baseline itself has been deleted.
            if (blName != null)
            {
              // Baseline name plus version in brackets, e.g. name "X" at version 4 gives "X[4]".
              String blV = blName + "[" + getSourceVersion() + "]";
              if (blStatus == 3)
              {
                String s = getMsgs().getString("LEFT_BL_V_DELETED");
                s = MessageFormat.format(s, new String[] {blV});
                BLsStatusMsg += s;
              }
              else
              {
                String s = getMsgs().getString("LEFT_BL_V_NOT_CAPTURED");
                s = MessageFormat.format(s, new String[] {blV});
                BLsStatusMsg += s;
              }
            }
            else
            {
              String s = getMsgs().getString("LEFT_BL_DELETED");
              BLsStatusMsg += s;
            }
            addProgressMessage(BLsStatusMsg);
            // Fails with code 1 and returns before any source query is started.
            fail(1, BLsStatusMsg);
            return;
          }
          
          // Prepare the source baseline query.  Source baseline is a regular
          // baseline and not a temp baseline.
          sourceStmt = getSourceRealBaselineQuery(repConn, getSourceID(), getSourceVersion());
          // Start up the query, but don't have to do anything with the results now.
          m_sourceRS = (OracleResultSet)sourceStmt.executeQuery();
          // No longer need relative BL thread for the source
          setSourceRelativeBLThread(null);
        }
        
        // Get synch obj resultset for version if version > 1.
        if (!isFirstVersion())
        {
          // Must be executed and primed before compareObjSequences, because compareLoopFinding
          // reads m_compCMO and m_compRS for every finding when this is not the first version.
          m_compResultStmt = (OracleCallableStatement)getReposConnection().prepareCall(s_getSynchObjects);
          m_compResultStmt.setString(1, getCMObjectID());
          m_compResultStmt.setInt(2, getVersion());
          m_compResultStmt.setInt(3, getVersion());
          m_compRS = (OracleResultSet)m_compResultStmt.executeQuery();
          // Get initial comparison object
          initCompCMO();
        }
        
        sfvStarttime = elapsedTime("temp baseline creation and queries", sfvStarttime);
        
        // Check database version for the target.
        if (VersionUtil.compareVersion(m_targetVersionFromJDBC, getSourceDBVersion()) < 0)
          m_targetEarlierThanSource = true;
        
        // Perform the comparison
        compareObjSequences(m_targetRS, m_sourceRS, new Integer(1));
      
        // Compare init params if specified to do so.
        if (getIncludeInitParams())
          compareInitParams();

        // elapsedTime returns a new start time. Its result is discarded because this is the last
        // timed step.
        elapsedTime("comparison (and analysis if straight-through", sfvStarttime);

      }
      finally
      {
        // Close statements/result sets
        JDBCUtil.close(sourceStmt, m_sourceRS);
        // Also closes the field result sets. m_compResultStmt is only prepared when this is not
        // the first version.
        JDBCUtil.close(targetStmt, m_targetRS);
        JDBCUtil.close(m_compResultStmt, m_compRS);
        closeCommentStmtsEtc();
      }
      
      // If still in the compare-only state, record whether the comparison
      // failed or completed.
      if (getProcessingState() == 1)
      {
        // State 1 is still present only for COMPARE_ONLY. It becomes 3 on failure and 2 otherwise.
        if (hasFailed())
          setProcessingState(3);
        else
          setProcessingState(2);
        recordProcessingState();
      }
    }
    else
    {
      // Synchronize-only or doing analysis for synch-only.  This requires that results exist
      // and that the source baseline and (for the case of source db) source connection
      // and the destination connection exist.

      // Get synch data resultset for scriptgen, since this will be ORDER 
      // BY'd in the sequential order in which the scripts will be generated.
      m_compResultStmt = (OracleCallableStatement)getReposConnection().prepareCall(s_getSynchObjectsForScriptGen);
      m_compResultStmt.setString(1, getCMObjectID());
      m_compResultStmt.setInt(2, getVersion());
      m_compResultStmt.setInt(3, getVersion());
      m_compRS = (OracleResultSet)m_compResultStmt.executeQuery();

      // Let's set it up to get ordered init params as well.
      m_compInitParamStmt = (OracleCallableStatement)getReposConnection().prepareCall("select param_name, source_param_value, target_param_value, " +
                                                                                      "state, excluded from mgmt_cm_synch_init_prms " +
                                                                                      "where synch_guid = hextoraw(?) " +
                                                                                      "and first_version <= ? " +
                                                                                      "and last_version >= ? " +
                                                                                      "order by param_name");
      m_compInitParamStmt.setString(1, getCMObjectID());
      m_compInitParamStmt.setInt(2, getVersion());
      m_compInitParamStmt.setInt(3, getVersion());
      m_compInitParamRS = (OracleResultSet)m_compInitParamStmt.executeQuery();

      // Set now but only recorded after the baseline versions below are known, so the stored state
      // and versions are written together.
      setProcessingState(4);
      // For first version, set version numbers to 1.  Otherwise, get the versions from baselines
      // for target and source temp baselines.
      if (isFirstVersion())
      {
        // Target version (which is the destination for destination baseline)
        setTargetBaselineVersion(1);
        // Source temp baseline
        if (getSourceType().equals("D") && 
            getSourceTempBaselineID() != null)
          setSourceVersion(1);
      }
      else      
      {
        // Get version to query based on highest version in repository for specified source
        // for target temp baseline.
        setTargetBaselineVersion(getLatestBaselineVersion(getTargetBaselineID()));
        if (getSourceType().equals("D") && 
            getSourceTempBaselineID() != null)
          setSourceVersion(getLatestBaselineVersion(getSourceTempBaselineID()));
      }
      // Store this information
      recordProcessingState();
      
      try
      {
        genFromCompResults(m_compRS);

        // Now process those init parameters.
        if (getIncludeInitParams())
          genScriptForInitParams(m_compInitParamRS);
      }
      finally
      {
        JDBCUtil.close(m_compResultStmt, m_compRS);
        JDBCUtil.close(m_compInitParamStmt, m_compInitParamRS);
      }
    }
    
    // if action is COMPARE_ONLY, skip the steps so we return to Compare
    // caller at the end.
    if (getSynchAction() != COMPARE_ONLY)
    {
      // Check for target or source objects which need to be synched to provisionals.
      checkProvisionals();

      // Synchronize schemas that have no objects.
      synchNoObjsSchemas();
      
      // Final state is 6 when anything failed and 5 otherwise. COMPARE_ONLY never reaches this.
      if (hasFailed())
        setProcessingState(6);
      else
        setProcessingState(5);
      recordProcessingState();
    }
  }

  private void compareInitParams() throws SQLException
  {
    // Let's pretend the init params are just another category of 
    // comparison.
    OracleCallableStatement sourceStmt = null;
    ResultSet sourceParams = null;
    OracleCallableStatement targetStmt = null;
    ResultSet targetParams = null;
    OracleCallableStatement compStmt = null;
    
    try 
    { 
      // Get the parameter values for source and target
      sourceStmt = (OracleCallableStatement)getReposConnection().prepareCall("begin MGMT_CM.GET_BASELINE_VERSION_INIT_PRMS(?, ?, ?); end;");
      sourceStmt.setRAW(1, getSourceBaselineID());
      sourceStmt.setInt(2, getSourceBaselineVersion());
      // The out parameter is read back with getCursor, so it is registered as a cursor type.
      sourceStmt.registerOutParameter(3, -10);
      sourceStmt.execute();
      sourceParams = sourceStmt.getCursor(3);
    
      targetStmt = (OracleCallableStatement)getReposConnection().prepareCall("begin MGMT_CM.GET_BASELINE_VERSION_INIT_PRMS(?, ?, ?); end;");
      targetStmt.setRAW(1, getTargetBaselineID());
      targetStmt.setInt(2, getTargetBaselineVersion());
      targetStmt.registerOutParameter(3, -10);
      targetStmt.execute();
      targetParams = targetStmt.getCursor(3);
      
      // do comparison.  Create statements to modify synch init param comparison results
      m_addInitParamStmt = (OracleCallableStatement)getReposConnection().prepareCall(s_addInitParamToSynch);
      // Remove statement is only need if not first version (OLD_PARAM).
      if (!isFirstVersion())
      {
        // Removal is only needed when a previous version exists. On the first version this
        // statement stays null.
        m_removeInitParamStmt = (OracleCallableStatement)getReposConnection().prepareCall(s_removeInitParamFromSynch);
        // Get synch object data from the previous version
        compStmt = (OracleCallableStatement)getReposConnection().prepareCall("begin MGMT_CM.GET_SYNCH_VERSION_INIT_PARAMS(hextoraw(?), ?, ?); end;");
        compStmt.setString(1, getCMObjectID());
        compStmt.setInt(2, getPreviousVersion());
        compStmt.registerOutParameter(3, -10);
        compStmt.execute();
        m_compParams = compStmt.getCursor(3);
        // Primes m_compCMO with the first init parameter of the previous version. This reuses the
        // same object the object comparison stepped through, so it must run only after the object
        // comparison has finished.
        initParamsCompCMO();
      }

      // Context 13 routes every finding to compareOneInitParam. Source parameters are passed first
      // here, the reverse of the object comparison.
      compareObjSequences(sourceParams, targetParams, new Integer(13));
    }
    finally
    {
      JDBCUtil.close(sourceStmt, sourceParams);
      JDBCUtil.close(targetStmt, targetParams);
      JDBCUtil.close(compStmt, m_compParams);
      JDBCUtil.close(m_addInitParamStmt);
      JDBCUtil.close(m_removeInitParamStmt);
    }
  }

/**
   * Steps the comparison object to the next init parameter of the
   * previous synch version.
   */
  private void initParamsCompCMO() throws SQLException
  {
    initParamsCompCMO(m_compCMO);
  }

/**
   * Loads the next init parameter of the previous synch version into the
   * given object, or marks it invalid when there are no more.
   */
  private void initParamsCompCMO(CMDBObjID theCMO) throws SQLException
  {
    // Column 1 of the previous-version cursor is the parameter name. When the cursor is exhausted
    // the object is marked invalid, which ends the merge walks.
    if (m_compParams.next())
    {
      theCMO.setRType(7);
      theCMO.setName(m_compParams.getString(1));
      theCMO.setValid(true);
    }
    else
      theCMO.setValid(false);
  }

  private void storeTempBLIDs(RAW targetID, RAW sourceID) throws SQLException
  {
    OracleCallableStatement stmt = null;
    
    try
    {
      // sourceID is null whenever the source is not a database, so that column can be written as
      // null.
      stmt = (OracleCallableStatement)getReposConnection().prepareCall("update mgmt_cm_synchronizations set target_temp_bl_id = ?, source_temp_bl_id = ? " +
                                                                       "where synch_guid = hextoraw(?)");
      
      stmt.setRAW(1, targetID);
      stmt.setRAW(2, sourceID);
      stmt.setString(3, getCMObjectID());
      
      stmt.execute();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

/**
   * Returns the query to be used when querying the destination (raw) temp baseline to be compared
   * against the source.  This is just to avoid code duplication.
   * 
   * @param repConn Repository connection.
   * @param targetTempBLID Destination or target temp baseline ID for recaptures.
   * @param targetBaselineVersion Baseline version of destination or target temp baseline.
   * @return Query statement to be used for querying destination temp baseline.
   * @throws java.sql.SQLException
   */
  protected OracleCallableStatement getTargetQuery(Connection repConn, RAW targetTempBLID, int targetBaselineVersion) throws SQLException
  {
    OracleCallableStatement targetStmt = (OracleCallableStatement)repConn.prepareCall(getTargetResultSetSQL());
    // The version is bound twice, at indexes 2 and 3, so the SQL must carry exactly three
    // placeholders in this order.
    targetStmt.setRAW(1, targetTempBLID);
    targetStmt.setInt(2, targetBaselineVersion);
    targetStmt.setInt(3, targetBaselineVersion);
    
    return targetStmt;
  }

/**
   * Returns the query to be used when querying the TEMPORARY source (raw) baseline to be compared
   * against the destination/target.  This is just to avoid code duplication.  If source
   * is a real baseline, use getSourceRealBaselineQuery().
   * @param repConn Repository connection.
   * @param sourceTempBLID Source temp baseline ID.
   * @param sourceBaselineVersion Baseline version of source temp baseline.
   * @return Query statement to be used for querying source temp baseline.
   * @throws java.sql.SQLException Thrown by prepareCall or setXXX APIs.
   */
  protected OracleCallableStatement getSourceTempBaselineQuery(Connection repConn, RAW sourceTempBLID, int sourceBaselineVersion) throws SQLException
  {
    OracleCallableStatement sourceStmt = (OracleCallableStatement)repConn.prepareCall(getSourceTempBLResultSetSQL());
    
    // Bind order must match the placeholders of getSourceTempBLResultSetSQL: VSM binds first, then
    // the ID/version/version triple twice. If doVSMBinds binds 2 values, nextIndex is 3 and the
    // triples use indexes 3-5 and 6-8.
    int nextIndex = doVSMBinds(sourceStmt, 1);
    sourceStmt.setRAW(nextIndex++, sourceTempBLID);
    sourceStmt.setInt(nextIndex++, sourceBaselineVersion);
    sourceStmt.setInt(nextIndex++, sourceBaselineVersion);
    sourceStmt.setRAW(nextIndex++, sourceTempBLID);
    sourceStmt.setInt(nextIndex++, sourceBaselineVersion);
    sourceStmt.setInt(nextIndex++, sourceBaselineVersion);
    
    return sourceStmt;
  }

/**
   * Returns the query to be used when querying the (raw) real source baseline to be compared
   * against the destination/target.  This is just to avoid code duplication.
   * If the source is not a baseline, use getSourceTempBaselineQuery() instead.
   * @param repConn Repository connection.
   * @param sourceRealBLID Source real baseline ID.
   * @param sourceBaselineVersion Baseline version of source real baseline.
   * @return Query statement to be used for querying source real baseline.
   * @throws java.sql.SQLException Thrown by prepareCall or setXXX APIs.
   */
  protected OracleCallableStatement getSourceRealBaselineQuery(Connection repConn, RAW sourceRealBLID, int sourceBaselineVersion) throws SQLException
  {
    OracleCallableStatement sourceStmt = (OracleCallableStatement)repConn.prepareCall(getSourceRealBLResultSetSQL());
    
    // Bind order must match getSourceRealBLResultSetSQL: ID, version, version and scope spec, then
    // the VSM binds, then the same four again. With 2 VSM binds the indexes are 1-4, 5-6 and 7-10.
    int nextIndex = 1;
    sourceStmt.setRAW(nextIndex++, sourceRealBLID);
    sourceStmt.setInt(nextIndex++, sourceBaselineVersion);
    sourceStmt.setInt(nextIndex++, sourceBaselineVersion);
    sourceStmt.setRAW(nextIndex++, getScopeSpecID());
    
    nextIndex = doVSMBinds(sourceStmt, nextIndex);
    
    sourceStmt.setRAW(nextIndex++, sourceRealBLID);
    sourceStmt.setInt(nextIndex++, sourceBaselineVersion);
    sourceStmt.setInt(nextIndex++, sourceBaselineVersion);
    sourceStmt.setRAW(nextIndex++, getScopeSpecID());
    
    return sourceStmt;
  }

/**
   * Compares object from each baseline.  If this is not the first
   * version, the finding is checked against the results of the
   * previous version.
   * 
   * @param finding Comparison finding.  Could include IDENT.
   * @param targetCmo CMDBObjID of target obj, may be null.
   * @param sourceCmo CMDBObjID of source obj, may be null.
   * @param context Integer giving the kind of comparison: 1 for objects,
   * 13 for init parameters.
   */
  @Override
  protected void compareLoopFinding(int finding, CMDBObjID targetCmo, 
                                    CMDBObjID sourceCmo, Object context) throws SQLException
  {
    diagOutput("compareLoopFinding( " + finding + 
              ", target: " + (targetCmo == null ? "none" : targetCmo.toString()) +
              ", source: " + (sourceCmo == null ? "none" : sourceCmo.toString()) +
              " )");
    // Comment comparison state is reset for every finding so results from the previous object
    // never carry over.
    m_commentsCompared = false;
    m_commentsDiff = null;
    resetHasCommentDiffs();

    int cInt = ((Integer)context).intValue();
    // Init parameter findings are handled separately and never touch the object comparison cursor.
    if (cInt == 13)
    {
      compareOneInitParam(finding, targetCmo, sourceCmo, context);
      return;
    }
    
    if (isFirstVersion())
    {
      processCompResult(finding, targetCmo, sourceCmo, context, true, null);
    }
    else
    {
      // Let's look at next comparison entry.
      CMDBObjID findingCMO = null;
      
      // For finding 2 the source object is the key, because the target side can be null. Every
      // other finding is keyed by the target object.
      if (finding == 2)
        findingCMO = sourceCmo;
      else
        findingCMO = targetCmo;
      
      // Remove previous comparison entries that come before the finding
      // object, or all remaining ones if the finding is IDENT.
      while (m_compCMO.getValid() &&
             (finding == 4 ||
              m_compCMO.compareTo(findingCMO) < 0))
      {
        removeObjFromSynch(m_compCMO);
        
        // Step to the next
        initCompCMO();
      }
      
      // Compare the finding object to the comparison object
      if (finding != 4)
      {
        if (m_compCMO.getValid() && m_compCMO.equals(findingCMO))
        {
          // It is valid, so there was a previous entry.  Compare the
          // old/new definition and comment hashes to see if there is
          // a difference.
          int prevCompState = m_compRS.getInt(4);
          String srcHash = m_compRS.getString(7);
          String tgtHash = m_compRS.getString(8);
          String commentsHash = m_compRS.getString(9);
          boolean excludedObject = (m_compRS.getInt(10) == 1);
          boolean unchanged = false;
          boolean bothChanged = false;
          XMLDocument doc = null;
          
          // If we still have the same finding as before, compare comment and
          // definition info.
          if ((finding == 2 && prevCompState == 2) ||
              (finding == 1 && prevCompState == 1) ||
              (finding == 3 &&
               (prevCompState == 3 || prevCompState == 4)))
          {
            // Let's compare source vs. lastsource and target vs. last target 
            // and comment hash, if appropriate.
            unchanged = (sameHash(srcHash, sourceCmo) && sameHash(tgtHash, targetCmo) &&
                         (!isCommentableType(findingCMO.getType()) || 
                          compareCommentHash(findingCMO, sourceCmo, commentsHash)));
            // Changed in both
            bothChanged = (!sameHash(srcHash, sourceCmo) && !sameHash(tgtHash, targetCmo));
            // An unchanged object keeps the previously recorded state as its finding. A new
            // finding of 3 can therefore become 4 when the previous state was 4.
            if (unchanged)
            {
              // Keep the previously recorded state as the finding.
              finding = prevCompState;
              // Retain the previous definition if required.
              if (retainDefinition(finding, 
                                   (finding == 2 ? 2 : 1), 
                                   findingCMO.getType()))
              {
                // Get the definition.
                BLOB xmlBlob = m_compRS.getBLOB(6);
                
                // The stored definition is zlib-compressed XML, decoded as UTF-8 and falling back
                // to the platform default charset. On any parse error the stack trace is printed
                // and doc stays null, so processCompResult receives no retained definition.
                InputStream is = new InflaterInputStream(xmlBlob.getBinaryStream());
                Reader r;
                try
                {
                  r = new InputStreamReader(is, "UTF-8");  
                }
                catch (UnsupportedEncodingException e)
                {
                  r = new InputStreamReader(is); 
                }
  
                try
                {
                  doc = (XMLDocument)CMXMLUtils.parseXMLDocument(r);
                }
                catch (ParserConfigurationException pce)
                {
                  pce.printStackTrace();
                }
                catch (SAXException se)
                {
                  se.printStackTrace();
                }
                catch (IOException e)
                {
                  e.printStackTrace();
                }
              }
            }
          }
          
          // Record the result together with the previous state.
          processCompResult(finding, targetCmo, sourceCmo, context, !unchanged, doc, prevCompState,
                                  bothChanged, excludedObject);
          // Step to the next CMO
          initCompCMO();
        }
        else
        {
          // This is a finding which is not in the previous results.
          // Add it to the results as is.
          processCompResult(finding, targetCmo, sourceCmo, context, true, null);
        }
      }
      else
      {
        // IDENT finding: report it without objects.
        processCompResult(finding, null, null, null, false, null);
      }
    }
  }

  private void compareOneInitParam(int finding, CMDBObjID cmo1, CMDBObjID cmo2, Object context) throws SQLException
  {
    // For init params, nothing needs to be done for IDENT.  Init params are
    // added to and removed from the synch directly.
    String lValue = (cmo1 == null ? null : cmo1.getParamValue());
    String rValue = (cmo2 == null ? null : cmo2.getParamValue());
    
    // Whichever side exists supplies the name. At least one side is expected to be non-null.
    CMDBObjID cmo = (cmo1 == null ? cmo2 : cmo1);
    
    // On the first version there are no previous parameters, so every non-IDENT finding is added
    // directly.
    if (isFirstVersion() && finding != 4)
    {
      // All non-IDENT results are added to the list, with source and target values.
      String pName = cmo.getName();
      updateOrAddInitParam(pName, finding, lValue, rValue);
    }
    else
    {
      // Same merge walk as for objects: previous parameters that sort before the current one, or
      // all remaining ones on IDENT, are removed from the comparison.
      while (m_compCMO.getValid() &&
             (finding == 4 ||
             m_compCMO.compareTo(cmo) < 0))
      {
        removeParamFromComparison(m_compCMO.getName());
        // Step to next
        initParamsCompCMO();
      }
      
      // Compare the finding object to the comparison object
      if (finding != 4)
      {
        if (m_compCMO.getValid() && m_compCMO.equals(cmo))
        {
          // It is valid, so there was a previous entry.  Compare the
          // previous values with the current ones and only update the
          // parameter if they differ.
          String pName = m_compCMO.getName();
          // Cursor columns: 2 is the previous state, 3 the previous source value and 4 the
          // previous target value.
          int state = m_compParams.getInt(2);
          String lCompValue = m_compParams.getString(3);
          String rCompValue = m_compParams.getString(4);
          
          // The parameter is rewritten unless the finding matches the previous state and the
          // compared values are the same delta. Finding 3 matches a previous state of 3 or 4.
          boolean changed = true;
          if (state == 1 && finding == 1)
          {
            if (cmo1.sameDelta(lCompValue))
              changed = false;
          }
          else if (state == 2 && finding == 2)
          {
            if (cmo2.sameDelta(rCompValue))
              changed = false;
          }
          else if ((state == 3 || state == 4) && finding == 3)
          {
            if (cmo1.sameDelta(lCompValue) && cmo2.sameDelta(rCompValue))
              changed = false;
          }
          
          if (changed)
          { 
            updateOrAddInitParam(pName, finding, lValue, rValue);
          }
          
          // Step to the next CMO
          initParamsCompCMO();
        }
        else
        {
          // This is a finding which is not in the comparison list.
          // Add it to the comparison list as is.
          String pName = (cmo1 == null ? cmo2.getName() : cmo1.getName());
          updateOrAddInitParam(pName, finding, lValue, rValue);
        }
      }
    }
  }

	private void removeParamFromComparison(String pName) throws SQLException {

		m_removeInitParamStmt.clearParameters();

		m_removeInitParamStmt.setString(1, getCMObjectID());
		m_removeInitParamStmt.setString(2, pName);
		m_removeInitParamStmt.setInt(3, getVersion());
		m_removeInitParamStmt.execute();
	}

	private void updateOrAddInitParam(String pName, int finding, String lValue, String rValue)
		throws SQLException {

		// state 3 means the same value
		int state = 3;
		// Findings 1 and 2 are stored unchanged. Finding 3 becomes 4 when the two values differ.
		// Any other finding is stored as 3.
		switch (finding) {
			case 1:
				state = 1;
				break;

			case 2:
				state = 2;
				break;

			case 3:
				if (lValue == null || rValue == null) {
				  if (lValue == null && rValue == null) 
					 state = 3;
				  else
					  state = 4;
				}
				else {
				  // compareTo is case-sensitive, so "TRUE" and "true" are stored as different
				  // (state 4). Two null values count as the same, and one null value counts as
				  // different.
				  if (lValue.compareTo(rValue) == 0) 
					 state = 3;
				  else
					  state = 4;
				}
				break;

			default:
				break;
		}

		m_addInitParamStmt.clearParameters();

		m_addInitParamStmt.setString(1, getCMObjectID());
		m_addInitParamStmt.setString(2, pName);
		m_addInitParamStmt.setInt(3, state);
		m_addInitParamStmt.setString(4, lValue);
		m_addInitParamStmt.setString(5, rValue);
		m_addInitParamStmt.setInt(6, getVersion());
		m_addInitParamStmt.execute();
	}

	/**
	 * Compare the hash value within the cmo we're synching against with
	 * the hash we calculated.  Return true if they're the same.
	 *
	 * @param hash
	 * @param cmo
	 * @return boolean indicating whether or not the hash value that was
	 * calculated (hash param) was the same as the hash value that's within
	 * the cmo.
	 */
	boolean sameHash(String hash, CMDBObjID cmo) {
		boolean same = false;

		// Returns true when both hashes are null, or when cmo is null and hash is null. A null
		// hash against a non-null one is never the same.
		if ((hash == null && (cmo == null || cmo.getHashKey() == null)) ||
						(hash != null && cmo != null && hash.equals(cmo.getHashKey()))) {
			same = true;
		}

		return same;

	}

	private boolean compareCommentHash(CMDBObjID cmo, CMDBObjID sourceCmo, String commentHash) {
		String commentsDiff = null;
		boolean same = false;
		String hash = null;

		try {
			// compare the comments only once per object
			if (!m_commentsCompared) {
				m_commentsDiff = compareCommentsForObject(cmo);
				m_differ.setCommentDiffsXML(m_commentsDiff);
				m_commentsCompared = true;
			}
			if (m_commentsDiff != null)
				hash = CMIOUtils.getEncodedKey(m_commentsDiff);
			// Two null hashes count as the same. Exactly one null hash counts as different.
			if (
							(hash != null || commentHash != null) &&
							(hash == null || commentHash == null || (!hash.equals(commentHash)))) {
				return false;
			}
			return true;
		}
		catch (Throwable t) {
			t.printStackTrace();
		}
		return false;
	}

	/**
	 * Handles a comparison result that has no previous comparison state.
	 */
	private void processCompResult(int finding,
									CMDBObjID targetCmo,
									CMDBObjID sourceCmo,
									Object context,
									boolean newResult,
									XMLDocument storedDoc
									) throws SQLException {
		processCompResult(finding, targetCmo, sourceCmo, context,
										newResult, storedDoc, -1, false, false);
	}

	/**
	 * Handles the comparison result.
	 * This will store away the most recent comparison values as well as
	 * set the m_currentType, m_currentSchema, m_currentName.
	 * @param finding - result of the comparison
	 * @param targetCmo - the CMDBObjID associated with the object in the target
	 * @param sourceCmo - the CMDBObjID associated with the object in the source
	 */
	private void processCompResult(int finding,
									CMDBObjID targetCmo,
									CMDBObjID sourceCmo,
									Object context,
									boolean newResult,
									XMLDocument storedDoc,
									int prevCompState,
									boolean bothChanged,
									boolean isExcluded)
					throws SQLException {

		diagOutput("processCompResult( " + finding + ", target: " +
						(targetCmo == null ? "none" : targetCmo.toString()) + ", source: " +
						(sourceCmo == null ? "none" : sourceCmo.toString()) + " )");

		/*
         * First, determine the visible object.  That is, the
         * target cmo for an object in the target only or in the
         * target and source, the source cmo otherwise.
         */
		CMDBObjID cmo = null;
		CMCompResult cr = null;
		String findingStr = null;
		String sourceHash = sourceCmo != null ? sourceCmo.getHashKey() : null;
		String targetHash = targetCmo != null ? targetCmo.getHashKey() : null;

		XMLDocument commentDoc = null;
		String commentsHash = null;

		// 2 inserts a new row. 1 writes nothing to the repository, but the call is still counted
		// toward the commit interval and the result is still reported.
		int storageAction = newResult ? 2 : 1;

		if (finding == 3 && (sourceCmo == null || targetCmo == null)) {
			diagOutput("Null Cmo with BOTH finding: " + finding);
			if (sourceCmo == null)
				diagOutput("Source is null, object is " + targetCmo.toString());
			else
				diagOutput("Target is null, object is " + sourceCmo .toString());
		}

		if (sourceCmo != null && sourceHash == null) {
			diagOutput("Source Cmo has no hash for " + sourceCmo.toString());
		}
		if (targetCmo != null && targetHash == null) {
			diagOutput("Target Cmo has no hash for " + targetCmo.toString());
		}
		String diffStr = null;

		if (finding == 1) {  // target only
			cmo = targetCmo;
			findingStr = "Target only";
		}
		else if (finding == 2) {  // source only
			cmo = sourceCmo;
			findingStr = "Source only";
			// for source definition only cases, care about the comments
			if (isCommentableType(sourceCmo.getType())) {
				if (!m_commentsCompared) {
					m_commentsDiff =
												compareCommentsForObject(sourceCmo, 2);

					m_commentsCompared = true;
				}
				if (m_commentsDiff != null) {
					try {
						Reader r =
										new StringReader(m_commentsDiff);
						commentDoc =
										(XMLDocument)CMXMLUtils.parseXMLDocument(r);
						commentsHash =
										CMIOUtils.getEncodedKey(m_commentsDiff);
					}
					catch (IOException ioe) {
						ioe.printStackTrace();
					}
					catch (ParserConfigurationException pce) {
						pce.printStackTrace();
					}
					catch (SAXException se) {
						se.printStackTrace();
					}
					catch (Throwable t) {
						errorOutput("Caught exception getting hash value: ");
						t.printStackTrace();
					}
				}
			}
		}
		else if (
						(newResult && finding == 3
								) ||
						(!newResult && (
								finding == 3 ||
								finding == 4))
				) {
			// Reached for a new result with finding 3, or an unchanged result with finding 3 or 4.
			// A new result with finding 4 skips this branch and is taken as the end of the
			// comparison.
			cmo = targetCmo;
			findingStr = "Target and source, ";
			if (cmo != null) {
				// compare the comments for commentable types
				if (isCommentableType(sourceCmo.getType())) {
					if (!m_commentsCompared) {
						m_commentsDiff = compareCommentsForObject(sourceCmo);
						m_differ.setCommentDiffsXML(m_commentsDiff);
						m_commentsCompared = true;

					}
					if (m_commentsDiff != null) {
						try {
							Reader r =
											new StringReader(m_commentsDiff);
							commentDoc =
											(XMLDocument)CMXMLUtils.parseXMLDocument(r);
							commentsHash =
											CMIOUtils.getEncodedKey(m_commentsDiff);
						}
						catch (IOException ioe) {
							ioe.printStackTrace();
						}
						catch (ParserConfigurationException pce) {
							pce.printStackTrace();
						}
						catch (SAXException se) {
							se.printStackTrace();
						}
						catch (Throwable t) {
							errorOutput("Caught exception getting hash value: ");
							t.printStackTrace();
						}
					}
				}  // end isCommentableType check
				// A comment difference alone is enough to turn a same-definition finding into a
				// different one.
				if (finding == 3 && this.hasCommentDiffs()) {
					finding = 4;
				}
			}
			// For new results the finding is recomputed from the hashes. Both hashes must be
			// non-null and equal, and a commentable type must have no comment diffs, to count as
			// 3. A missing hash on either side always gives 4.
			if (newResult) {
				if (targetCmo.getHashKey() != null &&
								sourceCmo.getHashKey() != null &&
								targetCmo.getHashKey().equals(sourceCmo.getHashKey()) &&
								(!isCommentableType(sourceCmo.getType()) ||
								!this.hasCommentDiffs())) {
					finding = 3;
				}
				else {
					finding = 4;
				}
			}
			if (finding == 3) {
				findingStr += "same definition";
			}
			else {
				findingStr += "different definition";
			}
		}
		else if (finding == 4) {
			findingStr = "End of comparison.";
			diagOutput(findingStr);
		}

		// A null cmo, as in the end-of-comparison case, stores nothing for an object. It calls
		// storeCompResult with a null result and action 4, which commits and reports the null end
		// marker.
		if (cmo != null) {
			diagOutput(cmo.toString() + ": " + findingStr +
							", " + (newResult ? "NEW or MODIFIED" : "UNCHANGED") +
							" result.");
			m_currentType = cmo.getType();
			m_currentSchema = cmo.getSchema();
			m_currentName = cmo.getName();

			cr = new CMCompResult(cmo);
			if (newResult) {

				// Source-only results take additional info from column 6 of m_sourceRS.
				// Target-only and same results take it from m_targetRS.
				if (finding == 2) {
					if (retainDefinition(finding,
									2,
									cmo.getType())) {
						cr.setDocument(getDefinitionDoc(m_sourceRS, cmo.getType(),
										2, true));
						if (commentDoc != null) {
							XMLDocument theDoc = cr.getDocument();
							try {
								XMLNode cNode =
												(XMLNode)theDoc.adoptNode(commentDoc.getDocumentElement());
								theDoc.getDocumentElement().appendChild(cNode);
							}
							catch (DOMException de) {
								diagOutput("Caught DOMException, code = " +
												de.code);
								de.printStackTrace();
							}
						}
					}
					cr.setAddnlInfo(m_sourceRS.getString(6));
				}
				else if (finding == 1 ||
								finding == 3) {
					if (retainDefinition(finding,
									1,
									cmo.getType())) {
						cr.setDocument(getDefinitionDoc(m_targetRS, cmo.getType(),
										1, true));
					}
					cr.setAddnlInfo(m_targetRS.getString(6));
				}  // end both, target only findings
				else if (finding == 4) {
					/*
					 * grab the defs (SXML), diff them (as SXML or CMXML)
					 * and keep the diff document.
					 */
					XMLDocument sourceDoc = getDefinitionDoc(m_sourceRS, cmo.getType(),
									2,
									true);
					XMLDocument targetDoc = getDefinitionDoc(m_targetRS, cmo.getType(),
									1,
									true);

					preProcessDocuments(sourceDoc, targetDoc);

					m_differ.init();
					if (sxmlSupported(cmo.getType())) {
						m_differ.setUsingSxml(true);
						m_differ.setDocuments(targetDoc, sourceDoc);

					}
					else {

						// add XSLT parameters for comment processing, etc.
						CMXSLParameter[] xslParams =
										buildDiffXSLTParameters(cmo);

						m_cmsst =
										m_cmsstCache.getCMXSLStylesheet(m_cmxslProcessor, xslParams,
										cmo.getType());
						if (targetDoc != null && sourceDoc != null) {

							// first, we must transform the definitions to CMXML
							try {
								Node cmxmlTarget =
												m_cmxslProcessor.processXSL(m_cmsst, targetDoc);
								Node cmxmlSource =
												m_cmxslProcessor.processXSL(m_cmsst, sourceDoc);
								m_differ.setUsingSxml(false);
								m_differ.setDocuments(cmxmlTarget, cmxmlSource);
							}
							catch (XSLException xsle) {
								errorOutput("Caught XSLException converting to CMXML:");
								xsle.printStackTrace();
							}
						}  // end xslt/diff stuff
					}
					boolean hasDiffs = false;
					try {
						hasDiffs = m_differ.diff();
						if (hasDiffs || this.hasCommentDiffs())
							hasDiffs = true;
						else
							hasDiffs = false;
					}
					catch (NullPointerException npe) {
						errorOutput("NPE attempting to diff documents.");
						npe.printStackTrace();
					}

					// If hasDiffs is true but there is no diff tree, neither branch below runs.
					// The result keeps finding 4 and has no document, so no BLOB content is
					// written for it.
					XMLDocument diffDoc = null;
					// if the diff tree is null, then only the comments are different
					if (
									hasDiffs &&
									m_differ.getCMDiffTree(1) != null
									) {
						if (sxmlSupported(cmo.getType())) {
							m_differ.getCMDiffTree(1).
											applyDiffToXml(targetDoc, sourceDoc);

							// append the comment diff to the source document
							appendComments(sourceDoc, commentDoc);
							diffDoc = sourceDoc;

						}
						else {
							int flags = this.getTransformParamFlags(cmo.getType(),
											0);

							// if we can't support SXML, we need to generate DDL
							// so that we can store that
							String sourceDDL =
											this.generateDDL(0, cmo.getType(),
											sourceDoc, flags);
							String targetDDL =
											this.generateDDL(0, cmo.getType(),
											targetDoc, flags);

							m_differ.setDDLs(sourceDDL, targetDDL);

							// write the diff to a string and parse it into the diff document
							try {
								ByteArrayOutputStream bos =
										new ByteArrayOutputStream();
								m_differ.writeDiffXML(1,
										bos);
								diffStr = bos.toString();
								Reader r =
										new StringReader(diffStr);
								diffDoc =
										(XMLDocument)CMXMLUtils.parseXMLDocument(r);
							}
							catch (IOException ioe) {
								ioe.printStackTrace();
							}
							catch (ParserConfigurationException pce) {
								pce.printStackTrace();
							}
							catch (SAXException se) {
								se.printStackTrace();
							}
						}
						if (getTestingMode()) {
							diagOutput("Diff SXML/CMXML:");
							try {
								diffDoc.print(System.out);
							}
							catch (IOException ioe) {
								errorOutput("Caught IOException trying to print diff doc");
							}
						}

						// the diff document becomes the change document
						if (sxmlSupported(cmo.getType()))
							cr.setDocument(diffDoc);
						else
							cr.setDocument(diffDoc);

					}

					/*
					 * Otherwise the definitions are the same.
					 */
					else if (!hasDiffs) {
						finding = 3;
						cr.setDocument(targetDoc);
					}
				}  // end different definition case
			}  // end newResult case
			else {  // unchanged result - retrieve the data w/current m_compRS record
				cr.setDocument(storedDoc);
				cr.setAddnlInfo(m_compRS.getString(5));
			}
			cr.setExcludedObject(isExcluded);
			// An object that is still the same as in the previous comparison and was not changed
			// on both sides keeps its existing row. Only its hashes are rewritten, through
			// storageAction 3. The short overload passes -1 for prevCompState, so it never takes
			// this path.
			if (newResult &&
							finding == 3 &&
							prevCompState == 3 &&
							!bothChanged) {
				storageAction = 3;
			}
			cr.setCompState(finding);
			storeCompResult(cr, sourceHash, targetHash, commentsHash, diffStr, storageAction);
		}  // end if comparison != "finished"
		else {
			// mark the fact that the comparison is finished
			storeCompResult(null, null, null, null, null, 4);
		}  // end last-null-object case

	}

	/**
	 * Saves the comparison result in the repository according to storageAction:
	 * 2 inserts a new row with the (compressed) document, 3 updates the stored
	 * hash values, 4 marks the end of the comparison.
	 */
	private void storeCompResult(CMCompResult cr, String sourceHash, String targetHash,
									String commentsDiffHash,
									String diffStr,
									int storageAction) throws SQLException {

		// Action 2 runs the insert, which returns the row's BLOB locator in out parameter 1, and
		// then fills it. Content is deflate-compressed. genFromCompResults reads it back through
		// InflaterInputStream, so both sides must keep the same format.
		if (storageAction == 2) {
			OracleCallableStatement insStmt = getCompInsStmt();
			BLOB xmlBlob = null;

			insStmt.setString(2, getCMObjectID());
			insStmt.setInt(3, cr.getType());
			insStmt.setString(4, cr.getSchema());
			insStmt.setString(5, cr.getName());
			insStmt.setInt(6, cr.getCompState());
			insStmt.setString(7, sourceHash);
			insStmt.setString(8, targetHash);
			insStmt.setInt(9, this.getVersion());

			// Parameter 10 is always bound to null.
			insStmt.setString(10, null);

			insStmt.setString(11, commentsDiffHash);
			insStmt.setString(12, cr.getAddnlInfo());
			insStmt.setInt(13, cr.isExcludedObject() ? 1 : 0);
			insStmt.registerOutParameter(1, OracleTypes.BLOB);
			insStmt.execute();
			if (cr.getDocument() != null) {
				BLOB docBlob = insStmt.getBLOB(1);

				try {
					DeflaterOutputStream z;

					// The document is printed as UTF-8 when possible. If UTF-8 is unsupported it
					// falls back to the parser's default encoding.
					if (diffStr == null) {
						ByteArrayOutputStream baos =
							new ByteArrayOutputStream();
						try {
							cr.getDocument().print(baos, "UTF-8");
						}
						catch (UnsupportedEncodingException e) {
							cr.getDocument().print(baos);
						}

						z = new DeflaterOutputStream(docBlob.setBinaryStream(0));
						z.write(baos.toByteArray());
						z.close();
					}
					else {
						z =
										new DeflaterOutputStream(docBlob.setBinaryStream(0));
						z.write(diffStr.getBytes("UTF-8"));
						z.close();
					}
				}
				catch (IOException ioe) {
					errorOutput("Caught IOException trying to save document text:");
					ioe.printStackTrace();
				}
			}
		}  // end sql stuff
		else if (storageAction == 3) {
			// The hash update matches only the row whose last_version is 99999.
			PreparedStatement updStmt = null;
			try {
				updStmt = getReposConnection().prepareStatement(
												"update mgmt_cm_synch_objects " +
												"set source_hash_value = ?, " +
												"target_hash_value = ? " +
												"where " +
												"synch_guid = hextoraw(?) " +
												"and object_type = ? " +
												"  and object_schema = ? " +
												"and object_name = ? " +
												"  and last_version = 99999");
				updStmt.setString(1, sourceHash);
				updStmt.setString(2, targetHash);
				updStmt.setString(3, getCMObjectID());
				updStmt.setInt(4, cr.getType());
				updStmt.setString(5, cr.getSchema());
				updStmt.setString(6, cr.getName());
				updStmt.execute();
			}
			finally {
				JDBCUtil.close(updStmt);
			}
		}

		m_rowsInserted++;

		// commit every COMMIT_INTERVAL rows and at the end of the comparison
		if (m_rowsInserted >= COMMIT_INTERVAL || storageAction == 4) {
			// m_rowsInserted counts every call, including action 1 calls that write nothing. With
			// COMMIT_INTERVAL of 100, the 100th call commits and resets the count. Action 4 always
			// commits.
			getReposConnection().commit();
			m_rowsInserted = 0;
		}

		// When the comparison is paused after compare, nothing is reported here.
		if (!getPauseAfterCompare())
			reportCompResult(cr);
	}

	private void removeObjFromSynch(CMDBObjID theCMO) throws SQLException {
		removeObjFromSynch(theCMO.getType(),
						theCMO.getSchema(),
						theCMO.getName());
	}

	private void removeObjFromSynch(int type, String schema, String name) throws SQLException {

		OracleCallableStatement stmt = getRemoveFromSynchStmt();
		stmt.clearParameters();
		stmt.setString(1, getCMObjectID());
		stmt.setInt(2, type);
		// A null schema is bound as a typed VARCHAR null.
		if (schema == null)
			stmt.setNull(3, Types.VARCHAR);
		else
			stmt.setString(3, schema);
		stmt.setString(4, name);
		stmt.setInt(5, getVersion());
		stmt.execute();
	}

	/**
	 * Use compResults to generate our initialization parameters script.
	 * The result set has 5 columns:
	 * 1) the init parameter name
	 * 2) the source value
	 * 3) the target value
	 * 4) the comparison state
	 * 5) the excluded flag
	 */
	private void genScriptForInitParams(OracleResultSet compResults)
		throws SQLException {

		OracleCallableStatement detailStmt = null;
		try {
			// The lookup is prepared once and reused for every row, then closed in finally.
			detailStmt =
					(OracleCallableStatement)getTargetConnection().prepareCall(
					"select type, issys_modifiable from v$system_parameter where name = ?");

			while (compResults.next()) {
				detailStmt.clearParameters();

				String paramName = compResults.getString(1);
				String sourceValue = compResults.getString(2);
				String targetValue = compResults.getString(3);
				int compState = compResults.getInt(4);
				int excluded = compResults.getInt(5);

				// Only differing parameters that are not excluded get a step. A parameter missing
				// on the target returns null and is skipped.
				if (compState == 4 && excluded != 1) {
					String sql = getInitParameterSQL(paramName, sourceValue, detailStmt);
					if (sql != null)
						putStep(sql);
				}
			}
		}
		finally {
			JDBCUtil.close(detailStmt);
		}
	}

	/**
	 * Generates the ALTER SYSTEM statement for one init parameter.
	 * @return the SQL generated, or null if the parameter does not exist on the target.
	 */
	private String getInitParameterSQL(String paramName, String paramValue, OracleCallableStatement detailStmt)
		throws SQLException {

		String sql = "";
		detailStmt.setString(1, paramName);
		OracleResultSet detailRS = null;

		int type = 0;
		String sesModifiable = "";
		try {
			detailRS = (OracleResultSet)detailStmt.executeQuery();
			if (detailRS.next()) {
				type = detailRS.getInt(1);
				sesModifiable = detailRS.getString(2);
			}
			else {
				s_log.debug(paramName + " - Init parameter does not exist on the target");
				return null;
			}
		}
		finally {
			JDBCUtil.close(detailRS);
		}

		// A null value, or the text "null" in any case, is left unquoted and produces "= null".
		if (paramValue != null && !"null".equalsIgnoreCase(paramValue)) {
			switch (type) {
				case 2:                   // string param
				case 6:                   // some boolean string param.
					// String-typed parameters are quoted with embedded quotes doubled. For
					// example, O'x becomes 'O''x'.
					paramValue = "'" + paramValue.replace("'", "''") + "'";
					break;
				default:
					break;
			}

		}
		// A parameter that is not system-modifiable can only be written to the spfile. For
		// example, type 2, value abc and issys_modifiable FALSE give: ALTER SYSTEM SET p = 'abc'
		// SCOPE=SPFILE. A restart warning is logged as an impact.
		if ("FALSE".equalsIgnoreCase(sesModifiable)) {
			sql = "ALTER SYSTEM SET " + paramName +
							" = " + paramValue + " SCOPE=SPFILE";
			logImpact("USER_ERR", "WARNING_SEV",
							new CMUtilComment("DYNAMIC_INIT_PARAMETER", paramName),
							new CMUtilComment("RESTART_DATABASE_INIT_PARAM"),
							999, "", "");
		}
		else {
			sql = "ALTER SYSTEM SET " + paramName +
							" = " + paramValue;
		}
		return sql;
	}

	/**
	 * Reports every stored comparison result, then a null result to mark the end.
	 * @param compResults
	 */
	private void genFromCompResults(OracleResultSet compResults)
		throws SQLException {
		// Expected columns are 1 type, 2 schema, 3 name, 4 state, 5 additional info, 6 compressed
		// document BLOB, and 7 excluded flag.
		while (compResults.next()) {
			int type = compResults.getInt(1);
			String schema = compResults.getString(2);
			String name = compResults.getString(3);
			m_currentType = type;
			m_currentSchema = schema;
			m_currentName = name;

			int compState = compResults.getInt(4);
			String addnlInfo = compResults.getString(5);
			// Only the value 1 marks an object as excluded.
			boolean excludedObject = compResults.getInt(7) == 1 ? true : false;
			CMCompResult cr =
							new CMCompResult(type, schema, name);
			cr.setCompState(compState);
			cr.setAddnlInfo(addnlInfo);
			cr.setExcludedObject(excludedObject);
			// Source-only results check retention against side 2, and all other states against
			// side 1, matching how processCompResult stored them.
			if (retainDefinition(compState,
							compState == 2 ? 2 :
							1,
							type)) {
				BLOB sxmlText = compResults.getBLOB(6);
				InputStream is =
								new InflaterInputStream(sxmlText.getBinaryStream());

				XMLDocument sxmlDoc = null;
				try {
					sxmlDoc = (XMLDocument)CMXMLUtils.parseXMLDocument(is);
				}
				catch (Throwable t) {
					errorOutput("Caught Throwable while parsing " +
									CMSynchWorkItem.generateKey(cr.getType(),
									cr.getSchema(),
									cr.getName()));
					t.printStackTrace();
				}
				cr.setDocument(sxmlDoc);
				if (isFromChangePlan() &&
								compState == 4) {
					try {
						diagOutput("Diff SXML/CMXML:");
						sxmlDoc.print(System.out);
					}
					catch (IOException ioe) {}

				}
			}  // end if should retain

			// report the object definition change report information,
			// including the definition.
			reportCompResult(cr);
		}
		// The null result marks the end of the reported results.
		reportCompResult(null);
	}

  private static String s_getBLObjDef =
    "begin ? := mgmt_cm.get_baseline_obj_definition( ?, ?, ?, ?, ? ); end;";

  /**
   * Callback method through which comparison results are reported to the generator.
   * If the comparison result indicates a state of both-different and the type supports it,
   * alter SXML is generated and parsed. Then a work item is created (or a provisional one
   * is taken over) to represent the object and added to the work item collection.
   * A null result finishes processing of the current type.
   */  

  void reportCompResult(CMCompResult cr) throws SQLException
  {
    // -1 marks that no result has arrived yet. Results must come grouped by type. Each change of
    // type runs the memory report and post-type processing for the type just finished, so
    // interleaved types would run them more than once.
    if (cr != null && m_currentProcessingType == -1)
    {
      // Startup: first call
      m_currentProcessingType = cr.getType();
      m_time = System.currentTimeMillis();
    }
    else if (cr == null || m_currentProcessingType != cr.getType())
    {
      // New Type processing starting
      // This code performs the following actions:
      //   o memory statistics reporting
      //   o out-of-scope foreign key processing for tables
      
      reportMemory(m_currentProcessingType);
      doPostTypeProcessing(m_currentProcessingType); 
      // A null result only finishes the current type; no work item is made for it.
      if (cr == null)
      {
        return;
      }
      m_currentProcessingType = cr.getType();
    }

    CMSynchWorkItem     wi;
    wi = null;

    // If relevant, generate ALTER and parse it
    
    if (cr.getCompState() == 4  &&
        cr.getDocument() != null &&
        canGenerateAlter(cr.getType()))
    {
      String       alterXml;
      XMLDocument  alterDoc;
      alterXml = generateDDL(6,  
                             cr.getType(), cr.getDocument(), 1599488);      

      if (alterXml != null)
      {
        alterDoc = null;
        try 
        {
          Reader r   = new StringReader(alterXml);
          alterDoc = (XMLDocument)CMXMLUtils.parseXMLDocument(r);
          r.close();
          if (getTestingMode())
          {
            diagOutput("Alter XML:");
            alterDoc.print(System.out);
          }
                         
          cr.setAlterSxmlDoc(alterDoc);
        }
        catch (Throwable t) 
        {
          // A parse failure is logged, not rethrown. The work item is still created, without an
          // alter SXML document.
          errorOutput("Caught Throwable while parsing Alter XML document:");
          t.printStackTrace();
        }
      }
      else
      {
        diagOutput("Alter XML null for both-different obj: "+ cr.getName());
      }
    }

    // Create the work item
    wi = null;
    
    boolean      wasProvisional;
    wasProvisional = false;

    // If we have any provisionals and this type can be a provisional
    // dependency, check to see if it matches up to any.
    
    if (provisionalWorkItemsExist() &&
        CMSynchWorkItem.canBeProvisionalDependency(cr.getType()))
    {
      String       key;
      key = CMSynchWorkItem.generateKey(cr.getType(),cr.getSchema(),cr.getName()); 
      // A provisional work item is already in the work item collection, so it is only taken off
      // the provisional list, not added again.
      wi = getProvisionalWorkItem(key);
      if (wi != null)
      {
        // We have a provisional! Set the compResult and take it
        // out of the provisional list. It should be added already:
        wi.setCompResult(cr);
        removeProvisionalWorkItem(key);
        wasProvisional = true;
      }
    }
    
    if (wi == null)
    {
      // None found or no provisionals in existence. Make the work item
      // and add it normally.
      wi = CMSynchWorkItem.createWorkItem(cr,this);
      addWorkItem(wi);
    }

    // If it was provisional, there may be provisional dependents
    // waiting to be connected to it.
    // Finish synching it!

    wi.initialProcess();
    
    
    // Only comparison states 3 and 4 synch dependents.
    if (cr.getCompState() == 3  || 
        cr.getCompState() == 4)
    {
      // Get the dependents:
      
      wi.synchDependents(false);
    }

    if (wasProvisional) 
    {
      wi.processProvisionalDependents();
    }


  }

  /**
   * Output memory usage, perform GC.
   */

  private void reportMemory(int type)
  {
    // Free memory is reported in whole MB, e.g. 52428800 bytes / 1048576 = 50 MB; the second
    // reading follows System.gc().
    System.out.println(
      "Following initial processing of type " + intTypeToObjType(type) +
      ", Java free memory is: "+(Runtime.getRuntime().freeMemory()/1048576L)+" MB.");
    System.gc();
    System.out.println(
      "...after garbage collection, Java free memory is: "+
      (Runtime.getRuntime().freeMemory()/1048576L)+" MB.");
    elapsedTime("processing type " +intTypeToObjType(type), 0L); 
  }

  /**
   * Perform any additional postprocessing required after all objects of a given type
   * have been compared
   */
  
  private void doPostTypeProcessing(int type) throws SQLException
  {
    switch(type)
    {
      // Type 0 work items are cast to table work items, and out-of-scope foreign keys are gathered
      // once all of them have been compared.
      case 0:
        getOutOfScopeForeignKeys();
        break;
      default:
        break;
    }
  }

  /**
   * Create CMSynchForeignKeyConstraints for foreign key constraints on tables outside
   * the load set that reference tables within it, and attach them to the referenced
   * tables' work items.
   */

  private void getOutOfScopeForeignKeys() throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet         rs   = null;
    
    try
    {
      // Outside a change plan, one query covers all referenced tables and each parent is looked up
      // by key. In a change plan, each table work item is queried in turn and passed in as the
      // parent.
      if (!isFromChangePlan())
      {
        stmt = getTargetConnection().prepareStatement(getOOSForKeySQL());
        rs   = stmt.executeQuery();
        
        if (rs.next())
        {
          // createOneOutOfScopeFK reads the current row and leaves the cursor on the first row of
          // the next constraint, or after the last row. This loop ends only because that call
          // always advances the cursor. The query must return all rows of one constraint next to
          // each other.
          while(!rs.isAfterLast())
          {
            
            String       referencedOwner;
            String       referencedName;
            String       referringOwner;
            String       referringName;
            String       constraintName;
      
            // The column layout is shared with createOneOutOfScopeFK: 1-2 are the referenced owner
            // and table, 3-4 the referring owner and table, and 5 the constraint name. Columns 7
            // and 15 are the column pair, 9-14 the constraint settings, and 16 the name kind.
            referencedOwner   = rs.getString(1);
            referencedName    = rs.getString(2);
            referringOwner    = rs.getString(3);
            referringName     = rs.getString(4);
            constraintName    = rs.getString(5);

            // Create a FK constraint object; this advances the result set
            // past all rows of the constraint
            
            CMSynchForeignKeyConstraint  fkCons;
            
            fkCons = createOneOutOfScopeFK(constraintName, 
                                           referringOwner,referringName, 
                                           referencedOwner, referencedName,rs);
            if (fkCons != null)
            {
              // Attach the FK constraint to the parent WI
            
              attachOOSForeignKey(fkCons, null);
            }
          }
        }
      }
      else
      {
        // Changeplan: use table WIs.
        
        String  key;
        HashMap twis = getWorkItemsOfType(0);
        if (twis != null)
        {
          Iterator     twiIter;
          twiIter = twis.values().iterator();
          while (twiIter.hasNext())
          {
            CMSynchTableWorkItem twiParent = (CMSynchTableWorkItem)twiIter.next();
            int parentState = twiParent.getState();
            // Only parent tables in states 3, 4 or 5 are searched for out-of-scope references; for
            // the others the query is not run.
            if (parentState != 3 &&
                parentState != 5 &&
                parentState != 4)
            {
              continue;
            }

            stmt = getReffingTblsForOneTableStmt();
        
            String                       referencedOwner;
            String                       referencedName;

            referencedOwner = twiParent.getSchema();
            referencedName  = twiParent.getName();
                
            stmt.setString(1,referencedOwner);
            stmt.setString(2,referencedName);
        
            rs = stmt.executeQuery();
        
            if (rs.next())
            {
              // Same columns as the query for all tables, restricted to one
              // referenced schema/table. References from tables that are
              // themselves part of the synch are skipped.
            
              String                       referringOwner;
              String                       referringName;
              String                       constraintName;
              String                       prevReferringName;
              String                       prevReferringOwner;
              boolean                      newReferringTable;

              prevReferringName  = null;
              prevReferringOwner = null;
            
              while(!rs.isAfterLast())
              {
                referringOwner = rs.getString(3);
                referringName  = rs.getString(4);
                constraintName = rs.getString(5);
                
                newReferringTable = false;
                // prevReferringName starts null, so the first row always counts as a new referring
                // table. Referring owner and name must be non-null here.
                if (!referringName.equals(prevReferringName) ||
                    !referringOwner.equals(prevReferringOwner))
                {
                  newReferringTable = true;
                  prevReferringOwner = referringOwner;
                  prevReferringName  = referringName;
                }
                
                if (newReferringTable)
                {
                  // Has this referring table been pulled into the synch? Then skip its rows.
                  
                  key = CMSynchWorkItem.generateKey(0,referringOwner,referringName);
                  CMSynchWorkItem reffingWI = (CMSynchWorkItem)twis.get(key);
                  if (reffingWI != null && reffingWI.isFromSynch())
                  {
                    // This skips every remaining row of this referring table, so it depends on
                    // rows being grouped by referring owner and name. The continue re-tests
                    // isAfterLast, and the row it stops on is then seen as a new referring table.
                    while(rs.next() &&
                          rs.getString(3).equals(referringOwner) &&
                          rs.getString(4).equals(referringName))
                      ;
                    continue;
                  }
                }
            
                // Create a FK constraint object
              
                CMSynchForeignKeyConstraint  fkCons;
                fkCons = createOneOutOfScopeFK(constraintName, 
                                               referringOwner,referringName, 
                                               referencedOwner, referencedName,rs);
              
                if (fkCons != null)
                {
                  // Attach the FK constraint to the parent WI
            
                  attachOOSForeignKey(fkCons, twiParent);
                }
              }
            }
            
            // For next table
            JDBCUtil.close(rs);
          
          }
        }
      }
    }
    finally
    {
      JDBCUtil.close(stmt,rs);
    }
  }

  //Create a FK constraint object, add its details, and read the column lists
  
  private CMSynchForeignKeyConstraint  
    createOneOutOfScopeFK(String constraintName, 
                          String referringOwner, String referringName, 
                          String referencedOwner, String referencedName,ResultSet rs) 
    throws SQLException
  {  
    CMSynchForeignKeyConstraint  fkCons;
      
    // All fields come from the current result set row; no document is attached.
    fkCons = new CMSynchForeignKeyConstraint(null,null);
    fkCons.setName(constraintName);
    fkCons.setSynchGen(this);
    fkCons.setOwnerSchema(referringOwner);
    fkCons.setOwnerName(referringName);
    fkCons.setReferencedSchema(referencedOwner);
    fkCons.setReferencedName(referencedName);
    fkCons.setDeleteRule(rs.getString(9));
    fkCons.setEnable(rs.getString(10));
    fkCons.setDeferrable(rs.getString(11));
    fkCons.setDeferred(rs.getString(12));
    fkCons.setValidate(rs.getString(13));
    fkCons.setRely(rs.getString(14));
    // Column 16 must be non-null; any value other than "GENERATED NAME" marks the name as not
    // generated.
    String gen = rs.getString(16);
    boolean isGen = gen.equals("GENERATED NAME");

    fkCons.setIsGeneratedName(isGen);
    
    // Now handle column, referenced-column list
            
    do
    {
      fkCons.addColumn(1, rs.getString(7));
      fkCons.addReferencedColumn(1, rs.getString(15));

      diagOutput("Found OOS foreign key constraint " +constraintName);
      diagOutput(" Owned by "+ referringOwner +"."+ referringName +", column "+ rs.getString(7));
      diagOutput(" Referencing "+ referencedOwner +"."+ referencedName +", column "+ rs.getString(15));
                
    }
    // Reading continues while the constraint name and referring owner stay the same. A constraint
    // on two columns yields two rows, and so two addColumn/addReferencedColumn calls, in the order
    // the query returns them. Callers rely on the cursor being left on the next constraint's first
    // row, or after the last row.
    while (rs.next() &&
           constraintName.equals(rs.getString(5)) &&
           referringOwner.equals(rs.getString(3)));

    return fkCons;
  }

  /**
   * Add an FK constraint object to the work item of the in-scope table it references
   */  

  private void attachOOSForeignKey(CMSynchForeignKeyConstraint fkCons, 
                                   CMSynchTableWorkItem parentTwi) throws SQLException
  {
    // If we're not changeplan, we have to look up the parent
    // work item: changeplan passes it in.
    
    String parentKey = null;

    if (parentTwi == null)
    {
      // When no parent is passed in, the key is built from the constraint's referenced schema and
      // table as a type 0 work item.
      parentKey = CMSynchWorkItem.generateKey(0,
                                              fkCons.getRefSchema(1),
                                              fkCons.getRefTable(1));
      parentTwi = (CMSynchTableWorkItem)getWorkItem(parentKey);
    }
    
    if (parentTwi != null)
    {
      // Add the constraint
      
      parentTwi.addReferringFKConstraint(fkCons, 1);
      
      CMSynchColumnConstraint refCons =
        fkCons.getRefConstraint(1);
      
      if (refCons != null)
      {
        // A referenced constraint on side 3 gets create DDL only when its state is 4 or higher,
        // and the FK takes that state. Any other side means the referring schema must be in scope,
        // and this is logged as a fatal user error.
        if (refCons.getSide() == 3)
        {
          // Generate the create DDL if the referenced constraint's state requires it
              
          int refConsState = fkCons.getRefConstraint(1).getState();
          if (refConsState >= 4)
          {
            fkCons.setState(refConsState);
            fkCons.generateCreateDDL();
          }
        }          
        else
        {
          // No good: the FK's owning schema has to be included in scope
          
          logImpact("USER_ERR", "FATAL_SEV", new CMUtilComment("OOS_FK_MISMATCH",fkCons.getName(), parentTwi.getFullName(), fkCons.getName()),
                    new CMUtilComment("INCLUDE_SCHEMA_IN_SCOPE", fkCons.getOwnerSchema()),
                    0/*Global*/,fkCons.getOwnerSchema(),fkCons.getOwnerName()
                    );

        }
      }
      else
      {
        diagOutput("System ERROR: No matching target-side constraint found "+
                   "for out-of-scope FK constraint "+ fkCons.getName() +
                   " on parent table "+parentTwi.getFullName());
      }

      return;
    }

    // This is reached only when no parent was passed in and none was found by key, so parentKey is
    // set here.
    diagOutput("System ERROR: Unable to find in-scope parent "+parentKey+" "+
               "for out-of-scope constraint "+ fkCons.getName() +
               " owned by table "+ fkCons.getRefSchema(1)+"."+
               fkCons.getRefTable(1));
    
  }

  /**
   * Determine if an object (of type, schema, name) exists on the target database
   */
  
  boolean targetObjectExists(int type, String schema, String name) 
    throws SQLException
  {
    boolean objExists = false;
    
    PreparedStatement stmt;
    ResultSet         rs;
    stmt = null;
    rs   = null;

    try
    {
      stmt = getExistenceStmtForObject(getTargetConnection(), type,schema,name);
      // A type with no existence statement counts as not existing; any returned row means the
      // object exists.
      if (stmt != null)
      {
        rs = stmt.executeQuery();
      }
      objExists =  ( rs != null &&  rs.next() );
    }
    finally
    {
      JDBCUtil.close(stmt,rs);
    }

    return objExists;
  }

  /**
   * Whether alter SXML can be generated for objects of the given type
   */

  private boolean canGenerateAlter(int objType)
  {
    // Types 10 and 4 never get alter SXML, and type 18 always does, whatever sxmlSupported
    // returns.
    if (objType == 10 || objType == 4)
    {
      return false;

    }
    else if (objType == 18)
    {
      return true;
    }

    return sxmlSupported(objType);
    
  }

  /**
   * Get a SynchWorkItem created from a target-side object. This method 
   * is used to force creation of in-scope objects that exist in the target
   * but not the source, and/or have dependencies that must be added to 
   * the synch plan. The WI is dummied up, then added, and optionally the work 
   * item's dependent synch method is called, which may in turn result in 
   * further work items being added.
   */

  CMSynchWorkItem findAndAddTargetObject(int type, String schema, String name, boolean synchDependents)
    throws SQLException
  {
    CMSynchWorkItem theWI = null;
    
    if (targetObjectExists(type,schema,name))
    {
      theWI = CMSynchWorkItem.createWorkItem(type, schema, name, this);
      // The item is added before its dependents are synched, so it is already in the collection
      // while they are processed. Null is returned when the object is not on the target.
      theWI.setState(1);
      theWI.setIsCreated(true);
      addWorkItem(theWI);
      
      if (synchDependents)
      {
        theWI.synchDependents(true);
      }

      diagOutput("Adding dependency object "+ theWI.getFullName() + " from target.");
    }
    return theWI;
  }

  /**
   * Get a SynchWorkItem created from a source-side object. This method 
   * is used to force creation of in-scope objects that exist in the source
   * but not the target, and/or have dependencies that must be added to 
   * the synch plan. If the document is found, the WI is dummied up using 
   * it, then added and its object dependents are gathered, 
   * which may in turn result in further work items being added.
   */
  
  CMSynchWorkItem findAndAddSourceObject(int type, String schema, String name)
    throws SQLException
  {
    if (CMProcessor.isKnownType(type) == false)
    {
      // Can happen, e.g. when a possible granted dependency is of a type
      // that is not processed
      
      return null;
    }
    
    CMSynchWorkItem theWI = null;
    XMLDocument     doc   = getSourceDefinitionDoc(type,schema,name);

    if (doc != null)
    {
      // initFromXML runs before addWorkItem, and object dependents are gathered before
      // initialProcess.
      theWI = CMSynchWorkItem.createWorkItem(type, schema, name, this);
      theWI.setDocument(doc);
      theWI.setState(2);
      theWI.initFromXML();
      addWorkItem(theWI);
      
      theWI.getObjectDependents(2, true);

      diagOutput("Adding dependency object "+ theWI.getFullName() + " from source.");
      
      theWI.initialProcess();
    }
    else
    {
      // These mapped names are used only for the diagnostic message.
      String  unmappedSchema = mapTargetSchemaToSource(schema);
      String  unmappedName   = mapTargetSchemaToSource(name);
      
      diagOutput("Did not find dependency object "+
                 CMSynchWorkItem.generateKey(type, unmappedSchema, unmappedName) + " in source.");
    } 
    return theWI;
  }

  /**
   * Get the definition of an object from the source (baseline or database)
   */
  
  XMLDocument getSourceDefinitionDoc(int type, String schema, String name)
    throws SQLException
  {
    XMLDocument  doc;
    doc = null;
    
    // Get the object
    
    Reader r;
    r = null;
    
    String  unmappedSchema = schema;
    String  unmappedName   = name;
    boolean mapSchemas = hasSchemaMapEntries();
    if (mapSchemas)
    {
      // Names passed in are target-side, while the baseline or source database holds source-side
      // names. With a schema, only the schema is mapped; a type 16 object without one has its name
      // mapped instead.
      if (schema != null)
      {
        unmappedSchema = mapTargetSchemaToSource(schema);
      }
      else if (type == 16)
      {
        unmappedName   = mapTargetSchemaToSource(name);
      }
    }
    
    // A source type other than "B" or "D" leaves the reader null, so null is returned.
    if (getSourceType().equals("B"))
    {
      // Get from baseline:
      BLOB    xmlBlob;
      xmlBlob = null;
      
      Connection repConn = getReposConnection();
      OracleCallableStatement call;
      call = null;
      
      try 
      {
        // Out parameter 1 receives the definition BLOB. Parameters 2 to 6 select it by source ID,
        // version, type, schema and name.
        call = (OracleCallableStatement)repConn.prepareCall(s_getBLObjDef);
        call.registerOutParameter(1,java.sql.Types.BLOB);
        
        call.setRAW(2,getSourceID());
        call.setInt(3,getSourceVersion());
        call.setInt(4,type);
        call.setString(5,unmappedSchema);
        call.setString(6,unmappedName);
      
        call.execute();
        xmlBlob = call.getBLOB(1);
        // The stored definition is compressed
        InputStream is = new InflaterInputStream(xmlBlob.getBinaryStream());
        try 
        {
          // The text is read as UTF-8, falling back to the platform default charset only if UTF-8
          // is unsupported.
          r =  new InputStreamReader(is,"UTF-8");
        }
        catch (UnsupportedEncodingException e) 
        {
          r =  new InputStreamReader(is);
        }
      }
      catch (java.sql.SQLException e)
      {
        // Oracle error 1403 (no data found) means the object is not in the baseline and yields a
        // null document; any other SQL error propagates.
        if (e.getErrorCode() != 1403)
        {
          throw e;
        }
        // Else: pass back null
      }
      finally
      {
        JDBCUtil.close(call);
      }
    }
    else if (getSourceType().equals("D"))
    {
      // Get from database
      
      r = getDefinitionForObject(getSourceConnection(), type, unmappedSchema, unmappedName);
    }

    if (r != null)
    {
      if (sxmlSupported(type))
      {
        int flags = getTransformParamFlags(type,3);
        doc = getSXMLDocFromFullXML(r,type,flags,mapSchemas);
      }
      else
      {
        try 
        {
          if (mapSchemas)
          {
            r = schemaMapFullXML(r,type);
          }
          // A parse failure is swallowed, logged only at debug level, and yields a null document.
          doc = (XMLDocument)CMXMLUtils.parseXMLDocument(r);
        }
        catch (Throwable t) 
        {
          if (s_log.isDebugEnabled())
          {
            s_log.debug("Caught Throwable in findAndAddSourceObject()\n");
            s_log.debug( t.toString());
          }
        }      
      }
    }
    return doc;
  }

  /**
   * Run proper query against the target to get the definitions
   * of existing objects
   */
  
  XMLDocument getTargetDefinitionDoc(int type, String schema, String name)
    throws SQLException
  {
    XMLDocument  doc;
    doc = null;
    
    // Get the object
    
    Reader r; 
    r = getDefinitionForObject(getTargetConnection(), type, schema, name);
    
    if (r != null)
    {
      if (sxmlSupported(type))
      {
        int flags = getTransformParamFlags(type,3);
        // Target definitions already carry target names, so no schema mapping is applied.
        doc = getSXMLDocFromFullXML(r,type,flags,false);
      }
      else
      {
        try 
        {
          doc = (XMLDocument)CMXMLUtils.parseXMLDocument(r);
        }
        catch (Throwable t) 
        {
          if (s_log.isDebugEnabled())
          {
            s_log.debug("Caught Throwable in findAndAddSourceObject()\n");
            s_log.debug( t.toString());
          }
        }      
      }
    }

    return doc;
  }

  /**
   * Get a list of grants from the source for a grantable object
   */
  
  Vector findSourceGrants(int type, CMSynchGranteeWorkItem participantWI, boolean autoIncluded)
    throws SQLException
  {
    // Null, not an empty Vector, is returned when the participant's type has no source grants.
    if (!sourceGrantsAvailable(participantWI.getType()))
    {
      return null;
    }

    String   participant = participantWI.getName();
    Vector   theGrants = new Vector();
    
    String unmappedParticipant = participant;
    if (hasSchemaMapEntries())
    {
      unmappedParticipant = mapTargetSchemaToSource(participant); 
    }

    PreparedStatement           stmt;
    ResultSet                   rs;
    stmt = null;
    rs   = null;
    
    try
    {
      // The source baseline is read unless the participant was auto-included and the source is a
      // database. With any other source type, rs stays null and no grants are found.
      if (!autoIncluded || getSourceType().equals("B"))
      {
        stmt = getBaselineComboGrantsStmt(unmappedParticipant, getSourceBaselineID(), getSourceVersion());
        rs = stmt.executeQuery();
      }
      else if (getSourceType().equals("D"))
      {
        stmt = getDatabaseComboGrantsStmt(unmappedParticipant, getSourceConnection());
        rs = stmt.executeQuery();
      }

      // System privilege and role grants
      
      CMSynchGrant       grant;
      grant = null;

      while (rs != null && rs.next())
      {
        grant = null;
        int    grantType;
        String privOrRoleName;
        boolean regrant;
        
        grantType      = rs.getInt(1);
        privOrRoleName = rs.getString(3);
        regrant = false;
        
        switch(grantType)
        {
          case 4:
          
            grant = new CMSynchSysPrivGrant(participantWI, privOrRoleName);
            // Bit 1 of column 4 sets the regrant flag, e.g. 3 gives true and 2 gives false.
            regrant = (     (rs.getInt(4) & 1) == 1);
      
            break;
          case 5:
  
            grant = new CMSynchRoleGrant(participantWI, privOrRoleName, false);
            regrant = (     (rs.getInt(4) & 1) == 1);
      
            break;
          default:
            diagOutput("Unknown grant type: "+ grantType);
            break;
        }
        if (grant != null)
        {
          grant.setRegrant(regrant);
          theGrants.addElement(grant);
        }
      }
    }
    finally
    {
      JDBCUtil.close(stmt,rs);
    }

    // Now get the object grants made to the participant, and for a
    // participant of type 16 also those made by it.

    PreparedStatement dbObjsStmt, blObjsStmt;
    dbObjsStmt = blObjsStmt = null;

    try
    {
      boolean isBL = false;
      if (!autoIncluded || getSourceType().equals("B"))
      {
        blObjsStmt = getBaselineObjGrantsStmt(unmappedParticipant, getSourceBaselineID(), getSourceVersion(),true);
        rs = blObjsStmt.executeQuery(); 
        // isBL tells addObjectGrants that the rows come from a baseline query.
        isBL = true;
      }
      else if (getSourceType().equals("D"))
      {
        dbObjsStmt = getDatabaseObjGrantsStmt(unmappedParticipant, getSourceConnection(),true);
        rs = dbObjsStmt.executeQuery(); 
      }
      
      if (rs != null)
      {
        addObjectGrants(rs, participantWI, theGrants, isBL, true,"SOURCE");
      }
      // These are closed before the variables are reused for the second query, so the first
      // query's resources are released.
      JDBCUtil.close(rs);
      JDBCUtil.close(dbObjsStmt);
      JDBCUtil.close(blObjsStmt);
      
      // Type 16 participants also get the object grants made by them, selected by the false flag.
      if (participantWI.getType() == 16)
      {
        if (!autoIncluded || getSourceType().equals("B"))
        {
          blObjsStmt = getBaselineObjGrantsStmt(unmappedParticipant, getSourceBaselineID(), getSourceVersion(),false);
          rs = blObjsStmt.executeQuery(); 
          isBL = true;
        }
        else if (getSourceType().equals("D"))
        {
          dbObjsStmt = getDatabaseObjGrantsStmt(unmappedParticipant, getSourceConnection(),false);
          rs = dbObjsStmt.executeQuery(); 
        }
        if (rs != null)
        {
          addObjectGrants(rs, participantWI, theGrants, isBL,false,"SOURCE");
        }
        JDBCUtil.close(dbObjsStmt);
        JDBCUtil.close(blObjsStmt);
      }
    }
    finally
    {
      JDBCUtil.close(rs);
      JDBCUtil.close(dbObjsStmt);
      JDBCUtil.close(blObjsStmt);
    }
    
    return theGrants;
  }

  /**
   * Get a list of grants from the target for a grantable object
   */

  Vector findTargetGrants(int type, CMSynchGranteeWorkItem participantWI, boolean autoIncluded)
    throws SQLException
  {
    String   participant = participantWI.getName();
    Vector   theGrants = new Vector();
    

    PreparedStatement           stmt;
    ResultSet                   rs;
    stmt = null;
    rs   = null;
    
    try
    {
      // Target grants come from the target baseline unless the participant was auto-included, then
      // from the target database. Participant names are not mapped here.
      if (!autoIncluded)
      {
        stmt = getBaselineComboGrantsStmt(participant, getTargetBaselineID(), getTargetBaselineVersion());
        rs = stmt.executeQuery();
      }
      else
      {
        stmt = getDatabaseComboGrantsStmt(participant, getTargetConnection());
        rs = stmt.executeQuery();
      }

      // System privilege and role grants
      
      CMSynchGrant       grant;
      grant = null;
      
      while (rs.next())
      {
        grant = null;
        int    grantType;
        String privOrRoleName;
        boolean regrant;
        
        grantType      = rs.getInt(1);
        privOrRoleName = rs.getString(3);
        regrant = false;
        
        switch(grantType)
        {
          case 4:
          
        
            grant = new CMSynchSysPrivGrant(participantWI, privOrRoleName);
            regrant = (     (rs.getInt(4) & 1) == 1);
      
            break;
          case 5:
  
            grant = new CMSynchRoleGrant(participantWI, privOrRoleName, true);
            regrant = (     (rs.getInt(4) & 1) == 1);
      
            break;
          default:
            diagOutput("Unknown grant type: "+ grantType);
            break;
        }
        
        if (grant != null)
        {
          grant.setRegrant(regrant);
          theGrants.addElement(grant);
        }
      }
    }
    finally
    {
      JDBCUtil.close(stmt,rs);
    }

    // Now get the object grants made to the participant, and for a
    // participant of type 16 also those made by it.

    PreparedStatement dbObjsStmt, blObjsStmt;
    dbObjsStmt = blObjsStmt = null;

    try
    {
      boolean isBL = false;
      if (!autoIncluded)
      {
        blObjsStmt = getBaselineObjGrantsStmt(participant, getTargetBaselineID(), getTargetBaselineVersion(),true);
        rs = blObjsStmt.executeQuery(); 
        isBL = true;
      }
      else
      {
        dbObjsStmt = getDatabaseObjGrantsStmt(participant, getTargetConnection(),true);
        rs = dbObjsStmt.executeQuery(); 
      }
    
      addObjectGrants(rs, participantWI, theGrants, isBL, true,"TARGET");
      JDBCUtil.close(rs);
      JDBCUtil.close(dbObjsStmt);
      JDBCUtil.close(blObjsStmt);
      
      if (participantWI.getType() == 16)
      {
        if (!autoIncluded)
        {
          blObjsStmt = getBaselineObjGrantsStmt(participant, getTargetBaselineID(), getTargetBaselineVersion(),false);
          rs = blObjsStmt.executeQuery(); 
          isBL = true;
        }
        else
        {
          dbObjsStmt = getDatabaseObjGrantsStmt(participant, getTargetConnection(),false);
          rs = dbObjsStmt.executeQuery(); 
        }
        addObjectGrants(rs, participantWI, theGrants, isBL,false,"TARGET");
      }
    }
    finally
    {
      JDBCUtil.close(rs);
      JDBCUtil.close(dbObjsStmt);
      JDBCUtil.close(blObjsStmt);
    }

    return theGrants;
  }

  private static String s_removeObjFromSynchSQL =
    "begin mgmt_cm.remove_obj_from_synch( hextoraw(?), ?, ?, ?, ?); end;";

    /**
     * Adds a set of grants to a work item
     */
    private void addObjectGrants(ResultSet rs, CMSynchGranteeWorkItem participantWI, Vector theGrants, boolean isBL,
            boolean asGrantee, String side) throws SQLException {
        CMSynchObjectGrant objGrant = null;
        while (rs.next()) {
            String grantee = rs.getString(1);

            // When looking at the grants made by this user, skip those to
            // in-scope grantees. They'll show up when we look at the grants
            // to the grantee.
            if (!asGrantee && (getSchemaMapHashMap().containsKey(grantee))) {
                continue;
            }

            // The value stays -1 only if no branch assigns it. Unrecognized types are dropped by
            // the isKnownType test below.
            int intType = -1;
            if (isBL) {
                // Baseline's objtype is int.  Database is char.
                intType = rs.getInt(2);
            } else {
                String objType = rs.getString(2);
                intType = objTypeToIntType(objType);
            }
            String objOwner = rs.getString(3);
            String objName = rs.getString(4);
            String colName = rs.getString(5);
            String grantor = rs.getString(6);
            String privName = rs.getString(7);
            int attFlags = rs.getInt(8);
            // Bit 0x01 of the flag column marks a regrantable privilege, and bit 0x02 marks a
            // hierarchy grant.
            boolean regrant = (attFlags & 0x01) == 0x01;
            boolean hierarchy = (attFlags & 0x02) == 0x02;
            // Owner, grantee and grantor all go through the schema map, so grants are recorded
            // under target schema names.
            String mappedObjOwner = mapSourceSchemaToTarget(objOwner);
            String mappedGrantee = mapSourceSchemaToTarget(grantee);

            String mappedGrantor = mapSourceSchemaToTarget(grantor);

            if (isKnownType(intType) && !objName.startsWith("BIN$")) { // Not dropped table.
                if (asGrantee) {
                    objGrant = new CMSynchObjectGrant(participantWI, privName, intType, mappedObjOwner, objName, colName,
                            mappedGrantor);
                    diagOutput("Creating CMSynchObjectGrant of " + privName + " on " + mappedObjOwner + "." + objName + " to "
                            + participantWI.getName() + " AS GRANTEE on " + side + " side.");
                } else {
                    objGrant = new CMSynchObjectGrant(mappedGrantee, privName, intType, mappedObjOwner, objName, colName,
                            (CMSynchUserWorkItem) participantWI);
                    diagOutput("Creating CMSynchObjectGrant of " + privName + " on " + mappedObjOwner + "." + objName + " to "
                            + mappedGrantee + " AS GRANTOR on " + side + " side.");
                }
                objGrant.setRegrant(regrant);
                objGrant.setHierarchy(hierarchy);

                theGrants.addElement(objGrant);
            }
        }
    }

    /**
     * Gets the prepared statement for retrieving the grants of a participant. Caller must close.
     */
    protected OracleCallableStatement getBaselineObjGrantsStmt(String grantee, RAW blID, int v, boolean asGrantee)
            throws SQLException {
        OracleCallableStatement stmt = null;
        if (asGrantee) {
            stmt = (OracleCallableStatement) getReposConnection().prepareCall(getBaselineObjGrantsSQL());
        } else {
            stmt = (OracleCallableStatement) getReposConnection().prepareCall(
                    "select grantee_name, obj_type, " + "obj_owner, obj_name, col_name, "
                            + "grantor_name, privilege, flag " + "from mgmt_cm_baseline_objgrants " + "where baseline_guid = ? "
                            + "and grantor_name = ? " + "and first_version <= ? " + "and last_version >= ? " + "order by 1, 2, 3, 4 "
                            + "nulls first, 5, 6");
        }
        // Parameter order must match both SQL texts. Binding v twice selects rows where
        // first_version <= v <= last_version.
        stmt.clearParameters();
        stmt.setRAW(1, blID);
        stmt.setString(2, grantee);
        stmt.setInt(3, v);
        stmt.setInt(4, v);
        return stmt;
    }

    /**
     * Gets the prepared statement for retrieving the grants of a participant. The statement is not closed on return.
     */
    protected PreparedStatement getDatabaseObjGrantsStmt(String grantee, Connection conn, boolean asGrantee) throws SQLException {
        // These statements are not cached. Each call prepares a new one that the caller must
        // close, and both SQL variants take the grantee as their only parameter.
        PreparedStatement stmt = null;
        if (asGrantee) {
            stmt = conn.prepareStatement(getDatabaseObjGrantsSQL(conn));
        } else {
            stmt = conn.prepareStatement(getDBObjGrantsAsGrantorSQL(conn));
        }
        stmt.clearParameters();
        stmt.setString(1, grantee);
        return stmt;
    }

    /**
     * Gets the callable statement for adding an object to the synch
     */
    protected OracleCallableStatement getCompInsStmt() throws SQLException {
        // Prepared once and reused for the life of this object, so callers must not close it.
        // clearParameters stops binds from a previous call from carrying over.
        if (m_insCompResultStmt == null) {
            m_insCompResultStmt = (OracleCallableStatement) getReposConnection().prepareCall(
                    "begin ? := mgmt_cm.add_obj_to_synch( " + " hextoraw(?), ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? ); end;");
        }
        m_insCompResultStmt.clearParameters();
        return m_insCompResultStmt;
    }

    protected OracleCallableStatement getRemoveFromSynchStmt() throws SQLException {
        // Same caching rule as getCompInsStmt: prepared once, cleared on each call, never closed
        // by callers.
        if (m_removeFromSynchStmt == null) {
            m_removeFromSynchStmt = (OracleCallableStatement) getReposConnection().prepareCall(s_removeObjFromSynchSQL);
        }
        m_removeFromSynchStmt.clearParameters();
        return m_removeFromSynchStmt;
    }

    /**
     * Gets the statement that finds target objects of out-of-scope types sharing the schema namespace with the given name.
     */
    PreparedStatement getSchemaNamespaceConflictStmt(String schema, String name) throws SQLException {
        if (m_schemaNamespaceConflictStmt == null) {
            StringBuffer sb = new StringBuffer("SELECT object_type FROM dba_objects WHERE owner = ? AND object_name = ? AND object_type IN ");
            // This keeps the types that share the schema namespace but are not selected. For
            // example, a namespace mask of 0b101 and a typemask of 0b001 give 0b100. The statement
            // is built only on the first call, so later typemask changes do not affect the type
            // list.
            int outOfScopeNamespaceTypes = getSchemaNamespaceTypemask() & ~getTypemask();
            sb.append(generateTypeList(outOfScopeNamespaceTypes));
            String sql = new String(sb);
            m_schemaNamespaceConflictStmt = getTargetConnection().prepareStatement(sql);
        }
        m_schemaNamespaceConflictStmt.clearParameters();
        m_schemaNamespaceConflictStmt.setString(1, schema);
        m_schemaNamespaceConflictStmt.setString(2, name);
        return m_schemaNamespaceConflictStmt;
    }

    /**
     * Determine if the object is in scope.
     * 
     * @throws SQLException
     */

    boolean inScope(int type, String schema, String name) throws SQLException {
        // Out of scope by default.
        boolean isInScope = false;

        // For a change-plan source, the type and schema filters are ignored and scope is decided
        // only by the synch's recorded objects.
        if (isFromChangePlan()) {
            isInScope = getObjectInSynch(type, schema, name);
        } else if (((1 << type) & 0x7c000) != 0) { // Non-schema type
            if (((1 << type) & getNonSchemaTypemask()) != 0) { // Passes type filter
                isInScope = true;
            } // Else not in the type filter.
        } // Else it's a schema type.
        else if (!getObjectMode()) {
            if (((1 << type) & getTypemask()) != 0) { // Passes type filter
                if (getSchemaMapHashMap().containsKey(schema)) { // Passes schema filter
                    isInScope = true;
                } // Else not in the schema filter.
            } // Else not in the type filter.
        } // Else we're in object mode.

        return isInScope;
    }

    /**
     * Checks whether the object is recorded in this synch at the current version.
     * 
     * @throws SQLException
     */

    private boolean getObjectInSynch(int type, String schema, String name) throws SQLException {
        // The version is bound twice so the row's range first_version..last_version must contain
        // the current version. Only existence matters; the selected column is unused.
        PreparedStatement stmt = getObjectInSynchStmt();
        ResultSet rs = null;
        boolean isInSynch = false;
        try {
            stmt.setString(1, getCMObjectID());
            stmt.setInt(2, type);
            stmt.setString(3, schema);
            stmt.setString(4, name);
            stmt.setInt(5, getVersion());
            stmt.setInt(6, getVersion());
            rs = stmt.executeQuery();
            isInSynch = rs.next();
        } finally {
            JDBCUtil.close(rs);
        }
        return isInSynch;
    }

    private PreparedStatement getObjectInSynchStmt() throws SQLException {
        if (m_getObjFromSynchStmt == null) {
            m_getObjFromSynchStmt = getReposConnection().prepareStatement(
                    "select object_name from mgmt_cm_synch_objects "
                            + "where synch_guid = hextoraw(?) and object_type = ? and "
                            + "object_schema = ? and object_name = ? and first_version <= ? and last_version >= ?");
        } else {
            // Parameters are cleared only on reuse. A freshly prepared statement has none set.
            m_getObjFromSynchStmt.clearParameters();
        }
        return m_getObjFromSynchStmt;
    }

    boolean sourceGrantsAvailable(int participantType) {
        boolean sourceHasGrants = false;
        // A database source always has grants. A baseline has them only when it captured this
        // participant's type and has flag bit 0x1 set. A change-plan source ("C") never does.
        if (getSourceType().equals("D")
                || (getSourceType().equals("B") && ((((1 << participantType) & m_sourceBLTypes)) != 0) && (m_sourceBLFlags & 0x1) != 0)) {
            sourceHasGrants = true;
        }
        return sourceHasGrants;
    }

    /**
     * Tells if an object of schema swi.getSchema would have been in source scope, if in this synchronization, the source is a baseline and
     * scope were defined by filtering by schemas.
     */
    boolean isInSourceScope(CMSynchSchemaWorkItem swi) {
        boolean inScope = false;
        if (getSourceType().equals("D") || getSourceType().equals("C")) {
            inScope = true;
        } else if (getSourceType().equals("B")) {
            // The scope schema set holds source names, so the target schema is mapped back before
            // the lookup.
            String sourceSchema = mapTargetSchemaToSource(swi.getSchema());
            boolean excludeMode = (m_sourceBLFlags & 0x2) != 0;
            if (((1 << swi.getType()) & m_sourceBLTypes) != 0) { // Right kind of object.
                // Exclude mode puts schemas not in the set in scope; include mode puts only the
                // listed schemas in scope.
                if ((excludeMode && !m_sourceBLScopeSchemas.contains(sourceSchema)) || (!excludeMode && m_sourceBLScopeSchemas.contains(sourceSchema))) {
                    inScope = true;
                }
            } // Else not the right obj type.
        }
        return inScope;
    }

    boolean isFromChangePlan() {
        return getSourceType().equals("C");
    }

    private PreparedStatement getExistenceStmtForObject(Connection conn, int objType, String objSchema, String objName)
            throws SQLException {
        PreparedStatement stmt = null;
        String sql = null;
        // Types without a case (such as 11, 12, 15, 20 and 21) return null, so callers must check
        // for null. A returned statement has its binds set and must be closed by the caller.
        switch (objType) {
        case 0:
            sql = "select 1 from dba_tables where owner = ? and table_name = ?";
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, objSchema);
            stmt.setString(2, objName);
            break;
        case 1:
            sql = "select 1 from dba_indexes where owner = ? and index_name = ?";
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, objSchema);
            stmt.setString(2, objName);
            break;
        case 2:
            sql = "select 1 from dba_views where owner = ? and view_name = ?";
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, objSchema);
            stmt.setString(2, objName);
            break;
        case 3:
        case 5:
        case 6:
        case 7:
        case 8:
            sql = "select 1 from dba_plsql_object_settings where type = ? and owner = ? and name = ?";
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, intTypeToObjType(objType));
            stmt.setString(2, objSchema);
            stmt.setString(3, objName);
            break;
        case 4:
            sql = "select 1 from dba_synonyms where owner = ? and synonym_name = ?";
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, objSchema);
            stmt.setString(2, objName);
            break;
        case 9:
            sql = "select 1 from dba_sequences where sequence_owner = ? and sequence_name = ?";
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, objSchema);
            stmt.setString(2, objName);
            break;
        case 10:
            sql = "select 1 from dba_db_links where owner = ? and db_link = ?";
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, objSchema);
            stmt.setString(2, objName);
            break;
        case 13:
            sql = "select 1 from dba_clusters where owner = ? and cluster_name = ?";
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, objSchema);
            stmt.setString(2, objName);
            break;
        case 14:
            sql = "select 1 from dba_tablespaces where tablespace_name = ?";
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, objName);
            break;
        case 16:
            // The 'PUBLIC' = ? test returns a row for the name PUBLIC even though it has no
            // dba_users row. "unique" keeps the result to at most one row.
            sql = "select unique 1 from dba_users where username = ? or 'PUBLIC' = ?";
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, objName);
            stmt.setString(2, objName);
            break;
        case 17:
            sql = "select 1 from dba_roles where role = ?";
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, objName);
            break;
        case 18:
            // dba_profiles has one row per resource limit, so distinct collapses them into a
            // single row.
            sql = "select distinct 1 from dba_profiles where profile = ?";
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, objName);
            break;
        case 19:
            sql = "select 1 from dba_types where owner = ? and type_name = ?";
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, objSchema);
            stmt.setString(2, objName);
            break;
        case 22:
            sql = "select 1 from dba_objects where owner = ? and object_name = ? and object_type = 'JAVA CLASS'";
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, objSchema);
            stmt.setString(2, objName);
            break;
        case 23:
            sql = "select 1 from dba_objects where owner = ? and object_name = ? and object_type = 'OPERATOR'";
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, objSchema);
            stmt.setString(2, objName);
            break;
        default:
            break;
        }
        return stmt;
    }

    private Reader getDefinitionForObject(Connection conn, int type, String schema, String name) throws SQLException {
        OracleCallableStatement stmt = null;
        Reader r = null;
        try {
            CLOB objClob = null;
            // A null schema means a non-schema object: only the NAME filter is applied, and the
            // CLOB out parameter moves from position 4 to 3.
            if (schema != null) {
                stmt = (OracleCallableStatement) conn
                        .prepareCall("declare "
                                + "l_clob clob:=null; "
                                + "l_handle NUMBER; "
                                + "begin "
                                + "dbms_lob.createtemporary(l_clob, TRUE, dbms_lob.CALL); "
                                + "l_handle := dbms_metadata.open(?); "
                                + "dbms_metadata.set_filter( l_handle, 'NAME', ?); "
                                + "dbms_metadata.set_filter( l_handle, 'SCHEMA', ?); "
                                + "dbms_metadata.fetch_clob(l_handle, l_clob); ? := l_clob; "
                                + "dbms_metadata.close( l_handle ); " + "end; ");
                stmt.setString(1, intTypeToMDAPIType(type));
                stmt.setString(2, name);
                stmt.setString(3, schema);
                stmt.registerOutParameter(4, Types.CLOB);
                stmt.execute();
                objClob = stmt.getCLOB(4);
            } else {
                stmt = (OracleCallableStatement) conn.prepareCall("declare " + "l_clob clob:=null; " + "l_handle NUMBER; "
                        + "begin " + "dbms_lob.createtemporary(l_clob, TRUE, dbms_lob.CALL); "
                        + "l_handle := dbms_metadata.open(?); " + "dbms_metadata.set_filter( l_handle, 'NAME', ?); "
                        + "dbms_metadata.fetch_clob(l_handle, l_clob); ? := l_clob; " + "dbms_metadata.close( l_handle ); " + "end; ");
                stmt.setString(1, intTypeToMDAPIType(type));
                stmt.setString(2, name);
                stmt.registerOutParameter(3, Types.CLOB);
                stmt.execute();
                objClob = stmt.getCLOB(3);
            }
            // Returns null when the fetch yields no CLOB.
            if (objClob != null) {
                r = objClob.characterStreamValue();
            }
        } finally {
            JDBCUtil.close(stmt);
        }
        return r;
    }

    /**
     * Get the hashmap appropriate to the passed type
     */
    HashMap getWorkItemsOfType(int type) {
        return m_wiStore[getSortOrder(type)];
    }

    /**
     * Add a work item under the appropriate hashmap
     */
    void addWorkItem(CMSynchWorkItem wi) {
        // Defaults to keeping any existing item with the same key.
        addWorkItem(wi, true);
    }

    /**
     * Add a work item under the appropriate hashmap
     * 
     * @param wi The work item
     * @param checkDuplicates a boolean indicating that there could already be a key like this in the hash - if this argument is false, we might put a work item on top of
     *            another work item in such a way as to lose some information.
     */
    void addWorkItem(CMSynchWorkItem wi, boolean checkDuplicates) {
        String key = wi.getKey();
        int type = getTypeFromKey(key);
        HashMap map = getWorkItemsOfType(type);
        if (map == null) {
            map = new HashMap();
            int so = getSortOrder(type);
            m_wiStore[so] = map;
        }
        // With checkDuplicates, the first item added for a key wins. Without it, a later item
        // replaces the earlier one.
        if (checkDuplicates && map.get(key) != null) {
            return;
        }
        diagOutput("Adding work item for " + key);
        map.put(key, wi);
    }

    /**
     * Get a work item by key.
     */
    CMSynchWorkItem getWorkItem(String key) {
        int type = getTypeFromKey(key);
        HashMap map = getWorkItemsOfType(type);
        return (map == null ? null : (CMSynchWorkItem) map.get(key));
    }

    /**
     * Retrieve a workitem of one or several types. Returns the first one found among the types in the mask.
     */
    CMSynchWorkItem getWorkItemOfTypes(int typemask, String owner, String name) {
        CMSynchWorkItem theWI = null;
        // Only bits 0 to 19 of the mask are examined, lowest type first, so the first match is the
        // lowest-numbered type. Types above 19 are never found here.
        for (int i = 0; i <= 19; i++) {
            if ((typemask & (1 << i)) != 0) {
                String key = null;
                if (owner != null) {
                    key = intTypeToMDAPIType(i) + "." + owner + "." + name;
                } else {
                    key = intTypeToMDAPIType(i) + "." + name;
                }
                if ((theWI = getWorkItem(key)) != null) {
                    return theWI;
                }
            }
        }
        return theWI;
    }

    /**
     * Get the hashmaps appropriate to the passed types
     */
    private HashMap getWorkItemsOfTypes(int typemask) {
        CMSynchWorkItem theWI = null;
        HashMap map = new HashMap();

        // Step through the types in the provided mask and add each to the returned
        // table, if the table is non-null.
        for (int i = 0; i <= 19; i++) {
            if ((typemask & (1 << i)) != 0) {
                HashMap internalMap = getWorkItemsOfType(i);
                if (internalMap != null) {
                    map.putAll(getWorkItemsOfType(i));
                }
            }
        }
        return map;
    }

    /**
     * Given a string-format key, get the integer type.
     */
    private int getTypeFromKey(String key) {
        // Keys have the form "TYPE.owner.name" or "TYPE.name", and the type is the text before the
        // first dot. A key with no dot makes indexOf return -1, and substring then throws
        // StringIndexOutOfBoundsException.
        int dotpos = key.indexOf(".");
        String typeName = key.substring(0, dotpos);
        return MDAPITypeToIntType(typeName);
    }

    /**
     * Add a provisional object work item - this is a work item for an object that may already be GONE or that may not yet exist.
     */
    void addProvisionalWorkItem(CMSynchWorkItem wi) {
        if (m_provisionalWiStore == null) { // No provisional objects so far.
            // Create the hash on demand.
            m_provisionalWiStore = new HashMap();
        }
        // Unlike addWorkItem, this always replaces an existing item with the same key.
        m_provisionalWiStore.put(wi.getKey(), wi);
    }

    /**
     * Get a provisional work item by key.
     */
    CMSynchWorkItem getProvisionalWorkItem(String key) {
        CMSynchWorkItem wi = null;
        if (m_provisionalWiStore != null) { // Then we've been about our business of adding them.
            wi = (CMSynchWorkItem) m_provisionalWiStore.get(key);
        }
        return wi;
    }

    /**
     * Remove a provisional work item
     */
    CMSynchWorkItem removeProvisionalWorkItem(String key) {
        CMSynchWorkItem wi = null;
        if (m_provisionalWiStore != null) { // Then we've been about our business of adding them.
            wi = (CMSynchWorkItem) m_provisionalWiStore.remove(key);
        }
        return wi;
    }

    /**
     * Do we have provisional work items?
     */
    boolean provisionalWorkItemsExist() {
        return (m_provisionalWiStore != null && !m_provisionalWiStore.isEmpty());
    }

    /**
     * Marks any provisional work items that we didn't prove as provisionally missing, and tells their children that their parent is missing.
     */
    private void checkProvisionals() {
        // The objects left here were not proved found in either DB. Set their
        // state to provisionally missing and tell their kids that their parents
        // are missing.
        if (provisionalWorkItemsExist()) {
            Collection provWIs = m_provisionalWiStore.values();
            Iterator provWIsIter = provWIs.iterator();
            while (provWIsIter.hasNext()) {
                CMSynchWorkItem provWI = (CMSynchWorkItem) provWIsIter.next();
                // State 8 marks the item provisionally missing. Every item still in the store at
                // this point gets it, because proven items are expected to have been removed.
                provWI.setState(8);
                if (provWI.hasChildren()) {
                    Iterator depIter = provWI.getChildren().iterator();
                    while (depIter.hasNext()) {
                        // Tell each child that its parent is missing.
                        CMSynchDependency dep = (CMSynchDependency) depIter.next();
                        CMSynchWorkItem childWI = dep.getChild();
                        childWI.parentMissing(dep);
                    }
                }
            }
        }
    }

    /**
     * Synch all schemas with no objects
     * 
     * @throws SQLException
     */
    private void synchNoObjsSchemas() throws SQLException {
        // For each key in the schemamap hash combined with the user type, see which ones were not dealt with in the
        // initial rounds.
        Collection coll = getSchemaMapHashMap().keySet();
        Iterator itr = coll.iterator();
        while (itr.hasNext()) {
            String schema = (String) itr.next();
            // 16 is the user type. Only schemas without a user work item from earlier rounds are
            // processed here.
            String key = CMSynchWorkItem.generateKey(16, null, schema);
            CMSynchWorkItem wi = getWorkItem(key);
            if (wi == null) {
                synchUser(schema);
            }
        }
    }

    /**
     * For synching no-objs users
     */
    private void synchUser(String schema) throws SQLException {
        // Try to find it in the target, and depending on the outcome, go looking in the source, too.
        CMSynchUserWorkItem uwi = (CMSynchUserWorkItem) findAndAddTargetObject(16, null, schema, true);
        if (uwi == null) {
            uwi = (CMSynchUserWorkItem) findAndAddSourceObject(16, null, schema);
        }
    }

    /**
     * Gets the definition for an object from a ResultSet containing the definition. Caller has already gotten the ResultSet.
     */

    private XMLDocument getDefinitionDoc(OracleResultSet rs, int objType, int side, boolean forDiffing)
            throws SQLException {
        XMLDocument xmlDoc = null;
        // Column 7 holds the definition as zlib-compressed bytes, which InflaterInputStream
        // decompresses while reading.
        BLOB xmlBlob = rs.getBLOB(7);
        InputStream is = new InflaterInputStream(xmlBlob.getBinaryStream());
        Reader r;
        try {
            r = new InputStreamReader(is, "UTF-8");
        } catch (UnsupportedEncodingException e) { // Fall back to the platform default
            r = new InputStreamReader(is);
        }

        // Map schemas in object names, but only for target documents.
        boolean mapSchemas = (side == 2) && hasSchemaMapEntries();
        if (sxmlSupported(objType)) {
            int flags = getTransformParamFlags(objType, 3);
            if (forDiffing) {
                // Adds the 2048 flag only when the document is built for diffing.
                flags += 2048;
            }
            xmlDoc = getSXMLDocFromFullXML(r, objType, flags, mapSchemas);
        } else { // Create XML Doc from Full XML
            try {
                if (mapSchemas) {
                    r = schemaMapFullXML(r, objType);
                }
                xmlDoc = (XMLDocument) CMXMLUtils.parseXMLDocument(r, false, false);
            } catch (Throwable t) {
                if (s_log.isDebugEnabled()) {
                    s_log.debug("Caught Throwable in getDefinitionDoc()\n");
                    s_log.debug(t.toString());
                }
            }
        }

        return xmlDoc;
    }

    /**
     * Get a String from a CLOB. Caller is responsible for closing.
     */
    private String getStringFromClob(CLOB theClob) throws SQLException {
        // Returns null if reading fails with IOException. The CLOB is read in 1000-character
        // chunks until the reader reports end of stream.
        String s = null;
        try {
            StringBuffer sb = new StringBuffer();
            char[] cb = new char[1000];
            int count = 0;
            int pos = 0;
            Reader r = theClob.getCharacterStream(1L);
            while ((count = r.read(cb, 0, 1000)) != -1) {
                sb.append(cb, 0, count);
                pos = pos + count;
            }
            s = new String(sb);
        } catch (IOException ioe) {
            errorOutput("Caught IOException while getting String from CLOB: ");
            ioe.printStackTrace();
        }
        return s;
    }

    /**
     * Tells whether the definition of an object is kept, depending on its compare state, side and type.
     */
    static boolean retainDefinition(int compState, int side, int type) {
        // State 2 keeps only side 2. States 4 and 5 keep both sides. State 1 keeps listed types
        // only on side 1. State 3 keeps a different list on side 1, and only type 19 on any other
        // side. Every other state keeps nothing.
        boolean retain = false;
        switch (compState) {
        case 1:
            if (side == 1)
                switch (type) {
                case 0:
                case 1:
                case 3:
                case 11:
                case 12:
                case 13:
                case 19:
                    retain = true;
                    break;
                default:
                    break;
                }
            break;
        case 2:
            if (side == 2) {
                retain = true;
            }
            break;
        case 3:
            if (side == 1) {
                switch (type) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 11:
                case 12:
                case 19:
                    retain = true;
                    break;
                default:
                    break;
                }
            } else if (type == 19) {
                retain = true;
            }
            break;
        case 4:
        case 5:
            retain = true; // We want the definitions of both sides for comparison.
        }
        return retain;
    }

    @Override
    public void logImpact(String messageType, String severity, CMUtilComment problem, CMUtilComment action, int objType, String name) {
        // Delegates with a null schema for objects that are identified by name alone.
        logImpact(messageType, severity, problem, action, objType, (String) null, name);
    }

  // Instance methods and constructors.

  /**
   * logImpact
   *
   * @param errorMsgID String
   * @param severityMsgID String
   * @param problem CMUtilComment
   * @param action CMUtilComment
   * @param objType int
   * @param objSchema String
   * @param objName String
   *
   */
  @Override
  public void logImpact(String errorMsgID, String severityMsgID,
		        CMUtilComment problem,
		        CMUtilComment action,
		        int objType,
		        String objSchema,
		        String objName) {
    // A null schema selects the overload without a schema for the report. saveImpact still
    // receives the null and binds it as parameter 4.
    if (objSchema != null)
    {
      m_impactReport.logImpact(errorMsgID, severityMsgID, problem, action,
                               objType, objSchema, objName);
    }
    else
    {
      m_impactReport.logImpact(errorMsgID, severityMsgID, problem, action,
                               objType, objName);
    }
    // The in-memory entry is always logged first. A failure to save it to the repository is
    // printed but does not remove it from the report.
    try
    {
      // Permanently record the impact report entry.
      saveImpact(errorMsgID, errorIntFromMsgID(severityMsgID),
                 problem.getMessage(this.getMsgs()),
                 action.getMessage(this.getMsgs()), objType, objSchema,
                 objName);
    }
    catch (SQLException sqle)
    {
      errorOutput("Caught SQLException while saving impact report entry:");
      sqle.printStackTrace();
    }
  }

  // Remember an impact report entry in the repository
  void saveImpact(String msgID, int severity,
                  String problem, String action,
                  int objType, String objSchema, String objName)
    throws SQLException
  {
    ResultSet result = null;

    try
    {
      // Call MGMT_CM.ADD_SYNCH_IMPACT_ENTRY to save the impact report
      // entry, getting the problem and action BLOBs back.
      m_writeImpactEntryStmt.clearParameters();
      // The statement comes from startSaveImpactReport, which must have run before any impact is
      // saved. Parameter 1 is passed as a hex string and converted by hextoraw in the call.
      m_writeImpactEntryStmt.setString(1, this.getCMObjectID());
      m_writeImpactEntryStmt.setInt(2, this.getVersion());
      m_writeImpactEntryStmt.setInt(3, objType);
      m_writeImpactEntryStmt.setString(4, objSchema);
      m_writeImpactEntryStmt.setString(5, objName);
      m_writeImpactEntryStmt.setString(6, msgID);
      m_writeImpactEntryStmt.setInt(7, severity);
      // Parameter 8 returns a cursor over the problem and action BLOBs created for this entry.
      m_writeImpactEntryStmt.registerOutParameter(8, OracleTypes.CURSOR);
      m_writeImpactEntryStmt.execute();
      // Put the problem and action message into the BLOBs.
      result = m_writeImpactEntryStmt.getCursor(8);
      BLOB problemBlob = null, actionBlob = null;
      // An empty cursor leaves both BLOBs null; column 1 holds the problem BLOB and column 2 the
      // action BLOB.
      if (result != null && result.next())
      {
        problemBlob = ((OracleResultSet)result).getBLOB(1);
        actionBlob = ((OracleResultSet)result).getBLOB(2);
      }
      OutputStream bos = problemBlob.setBinaryStream(0);
      byte[] bytearray = null;
      try
      {
        // Text is stored as UTF-8 bytes. The platform default encoding is used only if UTF-8 is
        // unavailable.
        bytearray = problem.getBytes("UTF-8");
      }
      catch (java.io.UnsupportedEncodingException e)
      {
        bytearray = problem.getBytes();
      }
      bos.write(bytearray);
      bos.close();
      bos = actionBlob.setBinaryStream(0);
      bytearray = null;
      try
      {
        bytearray = action.getBytes("UTF-8");
      }
      catch (java.io.UnsupportedEncodingException e)
      {
        bytearray = action.getBytes();
      }
      bos.write(bytearray);
      bos.close();
   }
    catch (java.io.IOException e)
    {
      e.printStackTrace();
    }
    finally
    {
      // Runs on every path, so the returned cursor is released even when writing a BLOB fails.
      JDBCUtil.close(result);
    }
  }

  /**
   * Prepare the statement used to save impact report entries in the
   * repository.
   *
   * @throws TRDBAccessException if there is a problem accessing the repository
   *
   */
  public void startSaveImpactReport()
    throws TRDBAccessException
  {
    Connection repConn = this.getReposConnection();
    try
    {
      // Each call replaces the statement that later saveImpact calls reuse.
      m_writeImpactEntryStmt = (OracleCallableStatement)
              repConn.prepareCall(s_writeImpactEntrySQL);
    }
    catch (SQLException se)
    {
      TRDBAccess.throwAccessException(se);
    }
  }

  /**
   * Return the lowest error level that is to be recorded in the
   * impact report for the source system.
   */
  @Override
  public int getLowestErrorToRecord()
  {
    return m_lowestErrorToRecord;
  }

  /**
   * If necessary, update the so-far most-severe error level encountered
   * during construction of the impact report.
   */
  @Override
  public void updateMostSevereError(int errorLevel)
  {
    // The level only ever rises, so after all entries it holds the numeric maximum. For example,
    // reporting 2, 6 and then 5 leaves 6.
    if (errorLevel > m_mostSevereErrorLevel)
    {
      m_mostSevereErrorLevel = errorLevel;
    }
  }

  // Fill in header etc and put the impact report into a string.
  private void formatImpactReport()
    throws TRDBAccessException
  {
    // The report is built only once and then cached. Entries logged after the first call do not
    // appear in the returned text.
    if (m_formattedImpactReport == null)
    {
      // Include the translation summary into the impact report
      TREngImpactReport ir = m_impactReport;
      ir.startReport();
      writeTranslationImpactHeader(ir);
      writeImpactLog(ir);
      ir.finishReport();
      m_formattedImpactReport = ir.toString();
    }
  }

  // Write the impact report header with the most severe error level
  // encountered.
  private void writeTranslationImpactHeader(TREngImpactReport ir)
  {
    String tmp = null;
    // Start the report
    ir.writeHeader2(m_irMsgs.getString("5002"));

    // Write the summary header
    ir.writeHeader3(m_irMsgs.getString("5007"), "plan_gen_summary");
    ir.writeHorizontalLine();
    ir.startTable(2, 100);
    ir.endTableRow();
    ir.startTableRow();
    ir.writeColumn(m_irMsgs.getString("5005"));
    // If nothing raised the level above 0, this looks up the fallback ID "0002".
    ir.writeColumn(m_irMsgs.getString(errorMsgIDFromErrorInt(
                                                  m_mostSevereErrorLevel)));
    ir.endTableRow();
    ir.endTable();
    ir.writeParagraphBreak();
  }

  private String errorMsgIDFromErrorInt(int errorLevel)
  {
    switch(errorLevel)
    {
    case 1:
      return "INFO_SEV";
    case 2:
      return "WARNING_SEV";
    case 3:
      return "RESOURCE_WARNING_SEV";
    case 5:
      return "CONTINUABLE_ERROR_SEV";
    case 6:
      return "ERROR_SEV";
    case 7:
      return "FATAL_SEV";
    // There is no case for 4. Level 0, which m_mostSevereErrorLevel holds until something is
    // reported, also falls through to here.
    default:
      // Fallback message ID for an unrecognised level.
      return "0002";
    }
  }

  private int errorIntFromMsgID(String msgID)
  {
    // use == not equals since its the same constant, not different ones with
    // the same contents
    if (msgID == "INFO_SEV")
    {
      return 1;
    }
    else if (msgID == "WARNING_SEV")
    {
      return 2;
    }
    else if (msgID == "RESOURCE_WARNING_SEV")
    {
      return 3;
    }
    else if (msgID == "CONTINUABLE_ERROR_SEV")
    {
      return 5;
    }
    else if (msgID == "ERROR_SEV")
    {
      return 6;
    }
    else if (msgID == "FATAL_SEV")
    {
      return 7;
    }
    else
    {
      // Any ID that is not one of these exact constants, including an equal string built
      // elsewhere, is saved as 6, the same as ERROR_SEV.
      return 6;
    }
  }

  /**
   * Write any impact items which we have as a table.
   *
   * @param ir A TREngImpactReport with functions for writing to the
   *      impact report (writeText() etc).
   */
  private void writeImpactLog(TREngImpactReport ir)
  {
    ir.writeHeader3(m_irMsgs.getString("5006"), "script_gen");
    ir.writeHorizontalLine();

    CMUtilBtree impactEntries = ir.getImpactLogEntries();

    // If there are no impact entries or no errors, there is no table
    // to write.
    if (impactEntries.count() == 0
	|| m_mostSevereErrorLevel == 0)
    {
      ir.writeText(m_irMsgs.getString("5009"));
      return;
    }

    // Write a helper message in its own paragraph
    ir.writeText(m_irMsgs.getString("5008"));
    ir.writeParagraphBreak();

    // Here we write the table itself, with three columns.
    ir.startTable(3, 100, m_irMsgs.getString("5008"));
    ir.startTableRow();
    ir.writeHeaderColumn(m_irMsgs.getString("5010"), 0);
    ir.writeHeaderColumn(m_irMsgs.getString("5011"), 0);
    ir.writeHeaderColumn(m_irMsgs.getString("5012"), 0);
    ir.endTableRow();

    ir.startTableRow();
    ir.startColumn(false, 0, null, 3);
    ir.writeHorizontalLine();
    ir.endColumn();
    ir.endTableRow();
    CMUtilBtreeEnum benum = impactEntries.elements();
    CMUtilBtreeElement be = null;
    // Starting at -1 makes the first entry always show its type and name.
    int lastType = -1;
    String lastName = "";
    while ((be = benum.nextElement()) != null)
    {
      TREngImpactEntry ie = (TREngImpactEntry) be.getValue();
      String col1, col2, col3;

      // The null name is replaced on the entry itself, so the equals call below never sees null.
      if (ie.getName() == null)
      {
	ie.setName("");
      }

      // Show type and name only when they change from the previous entry.
      if (ie.getObjectType() == lastType && ie.getName().equals(lastName))
      {
	col1 = " ";
	col2 = " ";
      }
      else
      {
	col1 = intTypeToObjType(ie.getObjectType());
	col2 = ie.getName();
	lastType = ie.getObjectType();
	lastName = ie.getName();
      }
      // Continuable errors get a fixed display label.
      String sevString = null;
      // This severity is shown with a fixed label rather than one looked up in the message bundle.
      if (ie.getSeverity().equals("CONTINUABLE_ERROR_SEV"))
      {
	sevString = "Continuable Error";
      }
      else
      {
	sevString = this.getMsgs().getString(ie.getSeverity());
      }
      col3 = sevString + ": " + this.getMsgs().getString(ie.getMessageType());
      // Entries of other severities keep a null colour, so their rows use the default colour.
      String color = null;
      if (ie.getSeverity().equals("ERROR_SEV")
	  || ie.getSeverity().equals("RESOURCE_WARNING_SEV"))
      {
	color = "#FF6666";
      }
      else if (ie.getSeverity().equals("WARNING_SEV"))
      {
	color = "#3366FF";
      }

      ir.startTableRow();
      ir.writeColumn(col1, false, 0, color, 1);
      ir.writeColumn(col2, false, 0, color, 1);
      ir.writeColumn(col3, false, 0, color, 1);
      ir.endTableRow();

      col1 = " ";
      // Each entry takes four rows: the summary, the first text, the second text and a blank row.
      // The text cells span two columns so the rows fill all three.
      col2 = ie.getFirstText();

      ir.startTableRow();
      ir.writeColumn(col1, false, 0, null, 1);
      ir.writeColumn(col2, false, 0, null, 2);
      ir.endTableRow();
      col2 = ie.getSecondText();
      ir.startTableRow();
      ir.writeColumn(col1, false, 0, null, 1);
      ir.writeColumn(col2, false, 0, null, 2);
      ir.endTableRow();
      // Write a blank row for readability.
      ir.startTableRow();
      ir.endTableRow();
    }
    ir.startTableRow();
    ir.startColumn(false, 0, null, 4);
    ir.writeHorizontalLine();
    ir.endColumn();
    ir.endTableRow();
    ir.endTable();
  }

  /**
   * putStep
   *
   * @param sql String
   * @return int
   */
  int putStep(String
	      sql)
    throws SQLException
  {
    int i = 0;
    try
    {
      i = getScriptStorage().putStep(sql);
    }
    catch (TRDBAccessException ae)
    {
      // A TRDBAccessException that carries no SQLException is dropped, and the method returns 0.
      SQLException se = ae.getSQLException();
      if (se != null)
      {
        throw se;
      }
    }
    return i;
  }

  /**
   * putStep
   *
   * @param sql String
   * @param type int
   * @param schema String
   * @param name String
   * @return int
   */
  int putStep(String
	      sql, int type, String schema, String name)
    throws SQLException
  {
    int i = 0;
    try
    {
      i = getScriptStorage().putStep(sql, type, schema, name);
    }
    catch (TRDBAccessException ae)
    {
      SQLException se = ae.getSQLException();
      if (se != null)
      {
        throw se;
      }
    }
    return i;
  }

  /**
   * putStep
   *
   * @param sql String
   * @param comments Vector
   * @return int
   */
  int putStep(String
	      sql, Vector comments)
    throws SQLException
  {
    int i = 0;
    try
    {
      i = getScriptStorage().putStep(sql, comments);
    }
    catch (TRDBAccessException ae)
    {
      SQLException se = ae.getSQLException();
      if (se != null)
      {
        throw se;
      }
    }
    return i;
  }

  /**
   * putStep
   *
   * @param sql String
   * @param comments Vector
   * @param type int
   * @param schema String
   * @param name String
   * @return int
   */
  int putStep(String
	      sql, Vector comments,
	      int type, String schema, String name)
    throws SQLException
  {
    int i = 0;
    try
    {
      i = getScriptStorage().putStep(sql, comments, type, schema, name);
    }
    catch (TRDBAccessException ae)
    {
      SQLException se = ae.getSQLException();
      if (se != null)
      {
        throw se;
      }
    }
    return i;
  }

  /**
   * putStep
   *
   * @param opType String
   * @param stepBody String
   * @param flags int
   * @param user String
   * @return int
   */
  int putStep(String opType, String stepBody,
	      int flags, String user)
    throws SQLException
  {
    // The storage call's result is not kept, so this overload always returns 0 unless it throws.
    int i = 0;
    try
    {
      getScriptStorage().putStep(opType, stepBody, flags, user);
    }
    catch (TRDBAccessException ae)
    {
      SQLException se = ae.getSQLException();
      if (se != null)
      {
        throw se;
      }
    }
    return i;
  }

  /**
   * putStep
   *
   * @param opType String
   * @param stepBody String
   * @param flags int
   * @param user String
   * @param type int
   * @param schema String
   * @param name String
   * @return int
   */
  int putStep(String opType, String stepBody,
	      int flags, String user,
	      int type, String schema, String name)
    throws SQLException
  {
    // As in the overload above, the storage result is not kept, so this always returns 0 unless it
    // throws.
    int i = 0;
    try
    {
      getScriptStorage().putStep(opType, stepBody, flags, user, type, schema,
			   name);
    }
    catch (TRDBAccessException ae)
    {
      SQLException se = ae.getSQLException();
      if (se != null)
      {
        throw se;
      }
    }
    return i;
  }

  /**
   * startStep
   */
  void startStep()
    throws SQLException
  {
    getScriptStorage().startStep();
  }

  /**
   * startStep
   *
   * @param type int
   * @param schema String
   * @param name String
   */
  void startStep(int type, String schema, String name)
  {
    getScriptStorage().startStep(type, schema, name);
  }

  /**
   * stepBody
   *
   * @param opType String
   * @param sql String
   * @param flags int
   * @param user String
   */
  void stepBody(String opType, String sql,
		int flags, String user)
    throws SQLException
  {
    try
    {
      getScriptStorage().stepBody(opType, sql, flags, user);
    }
    catch (TRDBAccessException ae)
    {
      SQLException se = ae.getSQLException();
      if (se != null)
      {
        throw se;
      }
    }
  }

  /**
   * Write the given comment object out to the database as a
   * COMMENT-type snippet of the script.
   *
   * @exception java.sql.SQLException Thrown by the underlying DB access
   *              layer.
   */
  void putCommentScript(CMUtilComment comment)
    throws SQLException
  {
    try
    {
      getScriptStorage().putCommentScript(comment);
    }
    catch (TRDBAccessException ae)
    {
      SQLException se = ae.getSQLException();
      if (se != null)
      {
        throw se;
      }
    }
  }

  /**
   * finishStep
   */
  void finishStep()
  {
    getScriptStorage().finishStep();
  }

  /**
   * getStepNo
   *
   * @return int
   */
  int getStepNo()
  {
    return getScriptStorage().getStepNo();
  }

  /**
   * addHandlerEntry
   *
   * @param executor String
   * @return int
   */
  int addHandlerEntry(String executor)
    throws SQLException
  {
    // A TRDBAccessException with no SQLException inside is dropped, and 0 is returned.
    int i = 0;
    try
    {
      i = getScriptStorage().addHandlerEntry(executor);
    }
    catch (TRDBAccessException ae)
    {
      SQLException se = ae.getSQLException();
      if (se != null)
      {
        throw se;
      }
    }
    return i;
  }

  /**
   * addHandlerEntry
   *
   * @param executor String
   * @param objType int
   * @param objSchema String
   * @param objName String
   * @return int
   *
   */
  int addHandlerEntry(String executor, int objType,
		      String objSchema, String objName)
    throws SQLException
  {
    int i = 0;
    try
    {
      i = getScriptStorage().addHandlerEntry(executor, objType,
                                             objSchema, objName);
    }
    catch (TRDBAccessException ae)
    {
      SQLException se = ae.getSQLException();
      if (se != null)
      {
        throw se;
      }
    }
    return i;
  }

  /**
   * putHandlerStep
   *
   * @param errorNo int
   * @param stepLineType int
   * @param stepLine String
   * @param errorMsg String
   * @param isDDL int
   * @param schema String
   */
  void putHandlerStep(int errorNo, int stepLineType,
		      String stepLine, String errorMsg,
		      int isDDL, String schema)
    throws SQLException
  {
    try
    {
      getScriptStorage().putHandlerStep(errorNo, stepLineType,
				  stepLine, errorMsg, isDDL, schema);
    }
    catch (TRDBAccessException ae)
    {
      SQLException se = ae.getSQLException();
      if (se != null)
      {
        throw se;
      }
    }
  }

  void updateStep(ROWID stepRowid)
    throws SQLException
  {
    // The DDL row was inserted with -1 placeholders for its line and step numbers (see
    // s_writeScriptDdlSQL). This fills both columns with the same new counter value, e.g. 42 and
    // 42, locating the row by the ROWID returned from that insert.
    int lineNo = ((TREngScript)getScriptStorage()).incrementLineAndStepNumber();
    m_updateScriptDdlStmt.clearParameters();
    m_updateScriptDdlStmt.setInt(1, lineNo);
    m_updateScriptDdlStmt.setInt(2, lineNo);
    m_updateScriptDdlStmt.setROWID(3, stepRowid);
    m_updateScriptDdlStmt.execute();
  }

  // Callable statement for writing a single script step to the repository
  OracleCallableStatement m_writeScriptStepStmt = null;

  // Callable statement for writing a single script-step and the name and
  // type of the object we have just created
  OracleCallableStatement m_writeScriptDdlStmt = null;

  // Callable statement for updating a DDL statement whose row number
  // we know and therefore are able to run an update.
  OracleCallableStatement m_updateScriptDdlStmt = null;

  // Callable statement for reading the script summary from the repository
  OracleCallableStatement m_getScriptSummaryStmt = null;

  // Callable statement for reading the script for PL/SQL generation
  OracleCallableStatement m_getScriptPLSQLStmt = null;

  // Callable statement for writing an impact report entry to the repository
  OracleCallableStatement m_writeImpactEntryStmt = null;

  // Pre- and post-script markers.
  private final static int PRE_SCRIPT = 1;

  private final static int POST_SCRIPT = 2;

  /**
   * Each row pairs one referencing column with the referenced column at the same position. The
   * ORDER BY keeps a constraint's columns together in position order.
   */
  private static final String s_reffingTblsForOneTableQry = "SELECT refd.owner, refd.table_name, refr.owner, refr.table_name,   refr.constraint_name, cc.position, cc.column_name,   refr.r_constraint_name, refr.delete_rule, refr.status,   refr.deferrable, refr.deferred, refr.validated, refr.rely,   pp.column_name, refr.generated FROM dba_constraints refr, dba_constraints refd,   dba_cons_columns cc, dba_cons_columns pp WHERE refd.owner = ?   AND refd.table_name = ?   AND refd.constraint_name = refr.r_constraint_name   AND refr.constraint_type = 'R'   AND refr.constraint_name = cc.constraint_name   AND refr.owner = cc.owner   AND pp.constraint_name = refr.r_constraint_name   AND pp.owner = refr.r_owner   AND refr.r_owner = refd.owner   AND pp.position = cc.position ORDER BY 1,2,3,4,5,6";

	/**
	 * This map is static, so names recorded here are shared by every instance and kept for the
	 * life of the class.
	 */
	private static Hashtable m_genNamesHash = null;

  /**
   * The name is matched with LIKE, so wildcard characters in the bound value also match other
   * links.
   */
  private static final String s_checkDBLinkExistsSQL = "select db_link from dba_db_links where db_link like ?";

  private static final String s_DBLinkType = "DBLINK";

  private static final String s_DBLinkOwner = "SYSTEM";

  private static final String s_checkObjExistsSQL = "select 1 from dba_objects where owner = ? and object_name = ? and object_type = ?";

  private static final String s_checkConstExistsSQL = "select 1 from dba_constraints where owner = ? and constraint_name = ?";

  private static final String s_getSynchInitParams = "begin MGMT_CM.GET_SYNCH_VERSION_INIT_PARAMS(hextoraw(?), ?, ?); end;";

  private static final String s_initParamDetailsSQL = "select type, issys_modifiable from v$system_parameter where name = ?";

  private static final String s_addSynchVersion = "begin ? := mgmt_cm.add_synchronization_version(hextoraw(?), ?); end;";

  /**
   * Versions come newest first, so the first row describes the latest version.
   */
  private static final String s_getSynchInfoSQL = "SELECT s.source_type, s.source_id, s.source_version, s.target_id, s.synch_owner, sv.version_state, s.synch_name, s.source_temp_bl_id, s.target_temp_bl_id, s.change_plan_id FROM mgmt_cm_synchronizations s, mgmt_cm_synch_versions sv WHERE s.synch_guid = hextoraw(?) AND s.synch_guid = sv.synch_guid ORDER BY sv.synch_version DESC";

  private static final String s_getSourceBLScopeSpec = "SELECT ss.object_types, ss.flags FROM mgmt_cm_baselines b, mgmt_cm_scopespecs ss WHERE b.baseline_guid = ? AND b.baseline_ss = ss.ss_guid";

  private static final String s_getBLScopeSpecSchemas = "SELECT ssn.name FROM mgmt_cm_baselines b, mgmt_cm_scopespec_names ssn WHERE b.baseline_guid = ? AND b.baseline_ss = ssn.ss_guid  AND match_types = -2";

  /**
   * Parameter 1 is the target baseline id and parameter 2 the source, the reverse of the column
   * order in mgmt_cm_synchronizations.
   */
  private static final String s_storeTempBLIDsSQL = "update mgmt_cm_synchronizations set target_temp_bl_id = ?, source_temp_bl_id = ? where synch_guid = hextoraw(?)";

  private static final String s_writeSynchVersionStatus = "update mgmt_cm_synch_versions set version_status = ?, source_version = ? where synch_guid = hextoraw(?) and synch_version = ?";

  private static final String s_writeScriptSQL = "begin ? := mgmt_cm.set_synch_script (hextoraw(?), ?); end;";

  /**
   * Selects the execution id of the highest version below the given one for the same
   * synchronization. The GUID must be bound twice.
   */
  private static final String s_getPrevExecIdSQL = "select rawtohex(job_execution_id) from mgmt_cm_synch_versions where synch_guid = hextoraw(?) and synch_version = (select max(synch_version) from mgmt_cm_synch_versions where synch_guid = hextoraw(?) and synch_version < ?)";

  private static final String s_setSynchExecutionID = "begin mgmt_cm.set_synch_execution_id(hextoraw(?), ?, ?); end;";

  private static final String s_setSynchDate = "begin mgmt_cm.set_synch_date(hextoraw(?), ?, ?); end;";

  private static final String s_tableExistsSQL = "select 1 from dba_tables where owner = ? and table_name = ?";

  private static final String s_indexExistsSQL = "select 1 from dba_indexes where owner = ? and index_name = ?";

  /**
   * The same name must be bound to both parameters. PUBLIC is then reported as existing even
   * though it has no row in dba_users.
   */
  private static final String s_userExistsSQL = "select unique 1 from dba_users where username = ? or 'PUBLIC' = ?";

  private static final String s_roleExistsSQL = "select 1 from dba_roles where role = ?";

  private static final String s_profileExistsSQL = "select distinct 1 from dba_profiles where profile = ?";

  private static final String s_tablespaceExistsSQL = "select 1 from dba_tablespaces where tablespace_name = ?";

  private static final String s_plsqlObjExistsSQL = "select 1 from dba_plsql_object_settings where type = ? and owner = ? and name = ?";

  private static final String s_clusterExistsSQL = "select 1 from dba_clusters where owner = ? and cluster_name = ?";

  private static final String s_dbLinkExistsSQL = "select 1 from dba_db_links where owner = ? and db_link = ?";

  private static final String s_javaClassExistsSQL = "select 1 from dba_objects where owner = ? and object_name = ? and object_type = 'JAVA CLASS'";

  private static final String s_operatorExistsSQL = "select 1 from dba_objects where owner = ? and object_name = ? and object_type = 'OPERATOR'";

  /**
   * Selects grants valid at one baseline version. Bind that version to both the third and the
   * fourth parameter.
   */
  private static final String s_getBLObjGrantsAsGrantorSQL = "select grantee_name, obj_type, obj_owner, obj_name, col_name, grantor_name, privilege, flag from mgmt_cm_baseline_objgrants where baseline_guid = ? and grantor_name = ? and first_version <= ? and last_version >= ? order by 1, 2, 3, 4 nulls first, 5, 6";

  private static final String s_viewExistsSQL = "select 1 from dba_views where owner = ? and view_name = ?";

  private static final String s_synonymExistsSQL = "select 1 from dba_synonyms where owner = ? and synonym_name = ?";

  private static final String s_sequenceExistsSQL = "select 1 from dba_sequences where sequence_owner = ? and sequence_name = ?";

  private static final String s_typeExistsSQL = "select 1 from dba_types where owner = ? and type_name = ?";

  private static final String s_writeScriptStepSQL = "begin ? := mgmt_cm.add_synch_script_line (hextoraw(?), ?, ?, ?, ?, ?, ?, ?, ?, ?); end;";

  /**
   * Inserts the row with line and step number -1 and an empty BLOB, and returns that BLOB and the
   * row's ROWID. The caller can then write the DDL text into the BLOB and later number the row
   * through updateStep.
   */
  private static final String s_writeScriptDdlSQL = "declare   procedure ins_returning (     p_synch_guid in varchar2,     p_synch_version in number,     p_object_type in number,     p_object_schema in varchar2,     p_object_name in varchar2,     p_script_line out blob,     p_rowid out rowid )   is begin     insert into mgmt_cm_synch_scripts (      synch_guid, synch_version, object_type, object_schema, object_name,       script_line_no, script_step_no, script_line_type, script_section,       line_edited, script_line)     values (hextoraw(p_synch_guid), p_synch_version, p_object_type,             p_object_schema, p_object_name,             -1, -1, 'SQL', 'PROCEED', 'N', empty_blob())     returning script_line, rowid into p_script_line, p_rowid;   end ins_returning; begin   ins_returning(?, ?, ?, ?, ?, ?, ?); end;";

  private static final String s_updateScriptDdlSQL = "update mgmt_cm_synch_scripts   set script_line_no = ?, script_step_no = ?   where rowid = ?";

  private static final String s_writeImpactEntrySQL = "begin mgmt_cm.add_synch_impact_entry (hextoraw(?), ?, ?, ?, ?, ?, ?, ?); end;";

  /**
   * COMMENT rows sort before PROCEED rows, and each group is in line-number order.
   */
  private static final String s_getScriptSummarySQL = "select script_line_type, script_line from mgmt_cm_synch_scripts where synch_guid = hextoraw(?) and synch_version = ? and (script_section = 'PROCEED' OR script_section = 'COMMENT' ) order by decode(script_section, 'COMMENT', 0, 'PROCEED', 1, 1), script_line_no ASC";

  /**
   * Sections are ordered ERROR, PROCEED, HANDLER, CLEANUP, then any other section, each in
   * line-number order.
   */
  private static final String s_getScriptPLSQLGenSQL = "select script_step_no, script_line_type, script_section, script_line, object_schema from mgmt_cm_synch_scripts where synch_guid = hextoraw(?) and synch_version = ? ORDER BY DECODE(script_section, 'ERROR', 0, 'PROCEED', 1, 'HANDLER', 2, 'CLEANUP', 3, 4), script_line_no ASC";

  private static final String s_diffStmtSQL =
    "begin ? := compare_sxml_clobs( ?, ?, ? ); end;";

  private static final String s_alterXmlStmtSQL =
    "begin ? := generate_sxml_alter( ?, ? ); end;";

  private static final String s_compInsSQL =
    "begin ? := mgmt_cm.add_obj_to_synch(  hextoraw(?), ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? ); end;";

  private static final String s_setProcState =
    "update mgmt_cm_synch_versions set version_state = ? " +
    "where synch_guid = " +
      "hextoraw(?) " +
      "and synch_version = ?";

  /**
   * The same version is bound to both range parameters, selecting parameters whose version range
   * covers it.
   */
  private static final String s_getInitParamsForScriptGen =
    "select param_name, source_param_value, target_param_value, state, excluded " +
    "from mgmt_cm_synch_init_prms where synch_guid = hextoraw(?) " +
    "and first_version <= ? and last_version >= ? order by param_name";

  /**
   * Only rows whose last_version equals 99999 are updated.
   */
  private static final String s_updateObjectHashValues =
    "update mgmt_cm_synch_objects set source_hash_value = ?, target_hash_value = ? where " +
      "synch_guid = hextoraw(?) and object_type = ?   and object_schema = ? " +
      "and object_name = ?   and last_version = 99999";

  private static final int FILE_BUFF_SIZE =  8192;

  private static final String s_caseSensitiveLogin = 
    "SELECT value FROM v$PARAMETER where name = 'sec_case_sensitive_logon'";

  private static final String s_getChngPlnPreScript = "select pre_script from mgmt_cm_change_plans where change_plan_id = ?";

  private static final String s_getChngPlnPostScript = "select post_script from mgmt_cm_change_plans where change_plan_id = ?";

  private static final String s_getObjFromSynchQuery =
    "select object_name from mgmt_cm_synch_objects where synch_guid = hextoraw(?) " +
    "and object_type = ? and object_schema = ? and object_name = ? " +
    "and first_version <= ? and last_version >= ?";

  static {
    // Each put takes the next rank, so the order of these lines is the sort order used by every
    // query built from m_typeSortDecode. For example, type 14 gets rank 0 and type 18 gets rank 1.
    // Inserting a line shifts the rank of every type after it.
    int rank = 0;
    m_typeSortMap.put(new Integer(14), new Integer(rank++));
    m_typeSortMap.put(new Integer(18), new Integer(rank++));
    m_typeSortMap.put(new Integer(16), new Integer(rank++));
    m_typeSortMap.put(new Integer(17), new Integer(rank++));
    m_typeSortMap.put(new Integer(10), new Integer(rank++));
    m_typeSortMap.put(new Integer(9), new Integer(rank++));
    m_typeSortMap.put(new Integer(4), new Integer(rank++));
    m_typeSortMap.put(new Integer(13), new Integer(rank++));
    m_typeSortMap.put(new Integer(19), new Integer(rank++));
    m_typeSortMap.put(new Integer(0), new Integer(rank++));
    m_typeSortMap.put(new Integer(1), new Integer(rank++));
    m_typeSortMap.put(new Integer(5), new Integer(rank++));
    m_typeSortMap.put(new Integer(2), new Integer(rank++));
    m_typeSortMap.put(new Integer(12), new Integer(rank++));
    m_typeSortMap.put(new Integer(11), new Integer(rank++));
    m_typeSortMap.put(new Integer(8), new Integer(rank++));
    m_typeSortMap.put(new Integer(7), new Integer(rank++));
    m_typeSortMap.put(new Integer(3), new Integer(rank++));
    m_typeSortMap.put(new Integer(6), new Integer(rank++));


    // rank now equals the number of listed types and sizes m_orderedTypes, which maps rank back to
    // type (m_orderedTypes[0] == 14). Ranks are distinct and run from 0 to rank-1, so every slot
    // is filled.
    m_numTypes = rank;
    m_orderedTypes = new int[m_numTypes];
    StringBuffer sb = new StringBuffer();
    Set entries = m_typeSortMap.entrySet();
    Iterator iter = entries.iterator();
    boolean first = true;
    while (iter.hasNext()) {
      Map.Entry entry = (Map.Entry)iter.next();
      Integer type = (Integer)entry.getKey();
      Integer sort = (Integer)entry.getValue();
      if (!first) {
        sb.append(", ");
      }
      first = false;
      // Builds "type, rank" pairs for an SQL DECODE, such as "14, 0, 18, 1, ...". The HashMap
      // order of the pairs does not matter because the keys are distinct.
      sb.append(type.intValue()).append(", ").append(sort.intValue());
      m_orderedTypes[sort.intValue()] = type.intValue();
    }
    m_typeSortDecode = new String(sb);

    // Oracle-supplied users and roles
    s_oracleUsersAndRoles.add("DBA");
    s_oracleUsersAndRoles.add("RESOURCE");
    s_oracleUsersAndRoles.add("CONNECT");
    s_oracleUsersAndRoles.add("XDBADMIN");
    s_oracleUsersAndRoles.add("CTXAPP");
    s_oracleUsersAndRoles.add("CTXSYS");
    s_oracleUsersAndRoles.add("XDB");
    s_oracleUsersAndRoles.add("SYSMAN");
    s_oracleUsersAndRoles.add("OUTLN");
    s_oracleUsersAndRoles.add("XDBTEST");
    s_oracleUsersAndRoles.add("DBSNMP");
    s_oracleUsersAndRoles.add("IX");
    s_oracleUsersAndRoles.add("ANONYMOUS");
    s_oracleUsersAndRoles.add("ORACLE_OCM");
    s_oracleUsersAndRoles.add("TSMSYS");
    s_oracleUsersAndRoles.add("TS$NULL");
    s_oracleUsersAndRoles.add("DIP");
    s_oracleUsersAndRoles.add("MDSYS");
    s_oracleUsersAndRoles.add("ORDSYS");
    s_oracleUsersAndRoles.add("EXFSYS");
    s_oracleUsersAndRoles.add("WMSYS");
    s_oracleUsersAndRoles.add("WKSYS");
    s_oracleUsersAndRoles.add("ORDPLUGINS");
    s_oracleUsersAndRoles.add("SI_INFORMTN_SCHEMA");

    s_oracleUsersAndRoles.add("SELECT_CATALOG_ROLE");
    s_oracleUsersAndRoles.add("EXECUTE_CATALOG_ROLE");
    s_oracleUsersAndRoles.add("DELETE_CATALOG_ROLE");
    s_oracleUsersAndRoles.add("EXP_FULL_DATABASE");
    s_oracleUsersAndRoles.add("IMP_FULL_DATABASE");
    s_oracleUsersAndRoles.add("LOGSTDBY_ADMINISTRATOR");
    s_oracleUsersAndRoles.add("AQ_ADMINISTRATOR_ROLE");
    s_oracleUsersAndRoles.add("AQ_USER_ROLE");
    s_oracleUsersAndRoles.add("DATAPUMP_EXP_FULL_DATABASE");
    s_oracleUsersAndRoles.add("DATAPUMP_IMP_FULL_DATABASE");
    s_oracleUsersAndRoles.add("GATHER_SYSTEM_STATISTICS");
    s_oracleUsersAndRoles.add("RECOVERY_CATALOG_OWNER");
    s_oracleUsersAndRoles.add("SCHEDULER_ADMIN");

    s_oracleUsersAndRoles.add("HS_ADMIN_ROLE");  
    s_oracleUsersAndRoles.add("GLOBAL_AQ_USER_ROLE"); 
    s_oracleUsersAndRoles.add("OEM_ADVISOR");  
    s_oracleUsersAndRoles.add("OEM_MONITOR");  
    s_oracleUsersAndRoles.add("WM_ADMIN_ROLE");  
    s_oracleUsersAndRoles.add("JAVAUSERPRIV");  
    s_oracleUsersAndRoles.add("JAVAIDPRIV");  
    s_oracleUsersAndRoles.add("JAVASYSPRIV");  
    s_oracleUsersAndRoles.add("JAVADEBUGPRIV");  
    s_oracleUsersAndRoles.add("EJBCLIENT");  
    s_oracleUsersAndRoles.add("JMXSERVER");  
    s_oracleUsersAndRoles.add("JAVA_ADMIN");  
    s_oracleUsersAndRoles.add("JAVA_DEPLOY");  
    s_oracleUsersAndRoles.add("XDB_SET_INVOKER");  
    s_oracleUsersAndRoles.add("AUTHENTICATEDUSER");  
    s_oracleUsersAndRoles.add("XDB_WEBSERVICES");  
    s_oracleUsersAndRoles.add("XDB_WEBSERVICES_WITH_PUBLIC");  
    s_oracleUsersAndRoles.add("XDB_WEBSERVICES_OVER_HTTP");  
    s_oracleUsersAndRoles.add("ORDADMIN");  

    // These finals use m_typeSortDecode, so they must be assigned after the loop above has built
    // it. Types missing from the map decode to -1 and sort before all listed types.
    s_getSynchObjects =
      "select object_type, object_schema, object_name, comp_state, addnl_info, sxml_document, " +
      "source_hash_value, target_hash_value, comments_diff_hash, excluded " +
      "from mgmt_cm_synch_objects where synch_guid = hextoraw(?) " +
      "and first_version <= ? and last_version >= ? " +
      "order by DECODE ( object_type, " + m_typeSortDecode + ", -1 ) ASC, object_schema ASC, object_name ASC";
    s_getSynchObjectsForScriptGen =
      "select object_type, object_schema, object_name, comp_state, addnl_info, sxml_document, excluded " +
      "from mgmt_cm_synch_objects where synch_guid = hextoraw(?) " +
      "and first_version <= ? and last_version >= ? " +
      "order by DECODE ( object_type, " + m_typeSortDecode + ", -1 ) ASC, object_schema ASC, object_name ASC";
  }

  public void cleanup()
  {
    JDBCUtil.close(m_writeScriptStepStmt);    
    JDBCUtil.close(m_writeScriptDdlStmt);     
    JDBCUtil.close(m_updateScriptDdlStmt);    
    JDBCUtil.close(m_getScriptSummaryStmt);
    JDBCUtil.close(m_getScriptPLSQLStmt);    
    JDBCUtil.close(m_writeImpactEntryStmt);    
  }

  public TRDBResultSet getScriptSummaryResultSet() throws TRDBAccessException {
    TRDBResultSet trdbrs = null;
    ResultSet rs = null;
    Connection repConn = getReposConnection();

    try {
      // The statement is kept in a field and not closed here, because the returned result set
      // depends on it. cleanup() closes it.
      m_getScriptSummaryStmt = (OracleCallableStatement)
        repConn.prepareCall(
          "select script_line_type, script_line " +
          "from mgmt_cm_synch_scripts where synch_guid = hextoraw(?) " +
          "and synch_version = ? and (script_section = 'PROCEED' OR script_section = 'COMMENT' ) " + // order by section and line no, ignore step
          "order by decode(script_section, 'COMMENT', 0, 'PROCEED', 1, 1), script_line_no ASC");

      m_getScriptSummaryStmt.setString(1, getCMObjectID());
      m_getScriptSummaryStmt.setInt(2, getVersion());
      rs = m_getScriptSummaryStmt.executeQuery();
      trdbrs = new TRDBResultSet(rs);
    } 
    catch (SQLException se) { TRDBAccess.throwAccessException(se); }
    return trdbrs;
  }

  public TRDBResultSet getResultSetForPLSQLGen() throws TRDBAccessException
  {
    TRDBResultSet trdbrs = null;
    ResultSet rs = null;
    Connection repConn = getReposConnection();

    try 
    {
      m_getScriptPLSQLStmt = (OracleCallableStatement)
        repConn.prepareCall(
            "select script_step_no, " +
                "script_line_type, " +
                "script_section, " +
                "script_line, " +
                "object_schema " +
            "from mgmt_cm_synch_scripts " +
            "where synch_guid = hextoraw(?) " +
            "and synch_version = ? " +
            "ORDER BY " +
                "DECODE(script_section, 'ERROR', 0, " +
                                       "'PROCEED', 1, " +
                                        "'HANDLER', 2, " +
                                         "'CLEANUP', 3, " +
                                                        "4), script_line_no ASC");

      m_getScriptPLSQLStmt.setString(1, getCMObjectID());
      m_getScriptPLSQLStmt.setInt(2, getVersion());
      rs = m_getScriptPLSQLStmt.executeQuery();
      trdbrs = new TRDBResultSet(rs);
    } 
    catch (SQLException se) { TRDBAccess.throwAccessException(se); }
    return trdbrs;
  }

  /**
   * Must run before saveLine or saveDDL, which use these statements without checking them.
   */
  public void  startSaveScript() throws TRDBAccessException {
    Connection repConn = getReposConnection();
    try {
      m_writeScriptStepStmt = (OracleCallableStatement)
        repConn.prepareCall("begin ? := mgmt_cm.add_synch_script_line " +
          "(hextoraw(?), ?, ?, ?, ?, ?, ?, ?, ?, ?); end;");
      // Inserts a placeholder row with line and step number -1 and an empty BLOB. It returns the
      // BLOB locator so the text can be streamed in, and the rowid so m_updateScriptDdlStmt can
      // set the real numbers later.
      m_writeScriptDdlStmt = (OracleCallableStatement)
      repConn.prepareCall(
                "declare " +
                "  procedure ins_returning ( " +
                "    p_synch_guid in varchar2, " +
                "    p_synch_version in number, " +
                "    p_object_type in number, " +
                "    p_object_schema in varchar2, " +
                "    p_object_name in varchar2, " +
                "    p_script_line out blob, " +
                "    p_rowid out rowid " +
                ") " +
                "  is " +
                "begin " +
                "    insert into mgmt_cm_synch_scripts ( " +
                "     synch_guid, synch_version, object_type, object_schema, object_name, " +
                "      script_line_no, script_step_no, script_line_type, script_section, " +
                "      line_edited, script_line) " +
                "    values (hextoraw(p_synch_guid), p_synch_version, p_object_type, " +
                "            p_object_schema, p_object_name, " +
                "            -1, -1, 'SQL', 'PROCEED', 'N', empty_blob()) " +
                "    returning script_line, rowid into p_script_line, p_rowid; " +
                "  end ins_returning; " +
                "begin " +
                "  ins_returning(?, ?, ?, ?, ?, ?, ?); end;");
      
      m_updateScriptDdlStmt = (OracleCallableStatement)
      repConn.prepareCall( 
            "update mgmt_cm_synch_scripts " +
              "  set script_line_no = ?, script_step_no = ? " +
            "  where rowid = ?");


    } catch (SQLException se)  { TRDBAccess.throwAccessException(se);  }
  }

  public void saveLine(int lineNo,
                       int stepNo, 
                       String stepType,
                       String line, 
                       String section,
                       int objType, 
                       String objSchema, 
                       String objName) throws TRDBAccessException {
    BLOB theLineBlob;
    OutputStream bos;
    byte[] bytearray = null;
    try {
      m_writeScriptStepStmt.clearParameters();
      m_writeScriptStepStmt.setString(2, getCMObjectID());
      m_writeScriptStepStmt.setInt(3, getVersion());
      m_writeScriptStepStmt.setInt(4, objType);
      m_writeScriptStepStmt.setString(5, objSchema);
      m_writeScriptStepStmt.setString(6, objName);
      m_writeScriptStepStmt.setInt(7,  lineNo);
      m_writeScriptStepStmt.setInt(8,  stepNo);
      m_writeScriptStepStmt.setString(9,  stepType);
      m_writeScriptStepStmt.setString(10,  section);
      // Every line is saved with the fixed value "N".
      m_writeScriptStepStmt.setString(11,  "N");
      // Parameter 1 returns the BLOB of the new script row. The line text is written into it after
      // execute, not passed as a bind value.
      m_writeScriptStepStmt.registerOutParameter(1, OracleTypes.BLOB);
      m_writeScriptStepStmt.execute();
      theLineBlob = m_writeScriptStepStmt.getBLOB(1);
      bos = theLineBlob.setBinaryStream(0L);
      try {
        // Lines are stored as UTF-8 bytes, and the default charset is used only if UTF-8 is
        // reported unsupported.
        bytearray  = line.getBytes("UTF-8");
      } catch (UnsupportedEncodingException e) {
        bytearray  = line.getBytes(); // get default 
      }
      bos.write(bytearray);  
      bos.close();    

    } catch (SQLException se)  { TRDBAccess.throwAccessException(se); }
    catch (IOException e)
    {
      // An IOException is printed and not rethrown, so the method returns normally even if the
      // text was not written.
      e.printStackTrace();
    }
  }

  /**
   * The row is inserted even when line is null. It then keeps its empty BLOB, and the rowid is
   * still returned for the later number update. SQL errors propagate as SQLException, unlike in
   * saveLine.
   */
  ROWID saveDDL(String line,  int objType, String objSchema, String objName) 
          throws SQLException {
    BLOB theLineBlob;
    ROWID rid = null;
    OutputStream bos;
    byte[] bytearray = null;

    m_writeScriptDdlStmt.clearParameters();
    m_writeScriptDdlStmt.setString(1, getCMObjectID());
    m_writeScriptDdlStmt.setInt(2, getVersion());
    m_writeScriptDdlStmt.setInt(3, objType);
    m_writeScriptDdlStmt.setString(4, objSchema);
    m_writeScriptDdlStmt.setString(5, objName);
    m_writeScriptDdlStmt.registerOutParameter(6, OracleTypes.BLOB);
    m_writeScriptDdlStmt.registerOutParameter(7, Types.ROWID);
    m_writeScriptDdlStmt.execute();
    rid = m_writeScriptDdlStmt.getROWID(7);
    if (line != null) 
    {      
      theLineBlob = m_writeScriptDdlStmt.getBLOB(6);
      bos = theLineBlob.setBinaryStream(0L);
      try {
        bytearray  = line.getBytes("UTF-8");
      } catch (UnsupportedEncodingException e) {
        bytearray  = line.getBytes(); // get default 
      }
      try {
        // A write failure is printed and not rethrown, so the rowid is still returned.
        bos.write(bytearray);  
        bos.close();    
      } catch (IOException e) { e.printStackTrace(); }
    }
    return rid;
  }

  public String getPreScript() throws TRDBAccessException
  {
    return getPrePostScript(1);
  }

  public String getPostScript() throws TRDBAccessException
  {
    return getPrePostScript(2);
  }

  /**
   * A whichScript of 1 selects the pre script, and any other value selects the post script. The
   * result is null when the synch is not from a change plan or the plan has no row.
   */
  private String getPrePostScript(int whichScript) throws TRDBAccessException
  {
    String script = null;

    if (!isFromChangePlan())
      return script;

    int planID = getChangePlanID();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    Connection repConn = getReposConnection();

    try
    {
      stmt = repConn.prepareStatement(whichScript == 1 ? s_getChngPlnPreScript : s_getChngPlnPostScript);
      stmt.setInt(1, planID);
      rs = stmt.executeQuery();
      if (rs.next())
        script = rs.getString(1);
    }
    catch (SQLException se)
    {
      TRDBAccess.throwAccessException(se);
    } 
    finally
    {
      JDBCUtil.close(stmt, rs);
    }

    return script;
  }

  // Result Set utils
  private String getTargetResultSetSQL()
  {
    // A row qualifies when its first_version to last_version range covers the version bound to
    // both range parameters.
    return "SELECT bo.object_type, bo.object_schema, bo.object_name, " +
                   "  bo.last_ddl_time, bo.hash_value, bo.addnl_info, bo.definition" +
                   " FROM mgmt_cm_baseline_objects bo" +
                   " WHERE bo.baseline_guid = ?" +
                   "   AND bo.first_version <= ?" +
                   "   AND bo.last_version >= ?" +
                   " ORDER BY DECODE ( bo.object_type, " + m_typeSortDecode + ", -1 ) ASC, " +
                   "  object_schema ASC, object_name ASC";
  }

  private String getSourceTempBLResultSetSQL()
  {
    // Six binds in order: baseline guid, version, version, then the same three again for the
    // null-schema half. Schema objects are reported under vsm.left_schema, and shared objects keep
    // a null schema.
    return "SELECT object_type, object_schema, object_name, " +
                   "  last_ddl_time, hash_value, addnl_info, definition " +
                   "FROM ( " +
                   "SELECT bo.object_type \"OBJECT_TYPE\", vsm.left_schema \"OBJECT_SCHEMA\",  bo.object_name, " +
                   "  bo.last_ddl_time, bo.hash_value, bo.addnl_info, bo.definition " +
                   "FROM mgmt_cm_baseline_objects bo, " + getVSMQuery() + " vsm " +  
                   "WHERE bo.baseline_guid = ? " +
                   "  AND bo.object_schema = vsm.right_schema AND bo.object_schema IS NOT NULL " +
                   "  AND bo.first_version <= ? " +
                   "  AND bo.last_version >= ? " +
                   "UNION ALL " +
                   "SELECT bo.object_type \"OBJECT_TYPE\", null \"OBJECT_SCHEMA\",  bo.object_name, " +
                   "  bo.last_ddl_time, bo.hash_value, bo.addnl_info, bo.definition " +
                   "FROM mgmt_cm_baseline_objects bo " +  
                   "WHERE bo.baseline_guid = ? " +
                   "  AND bo.object_schema IS NULL " +
                   "  AND bo.first_version <= ? " +
                   "  AND bo.last_version >= ?" +
                   ") ORDER BY DECODE ( object_type, " + m_typeSortDecode + ", -1 ) ASC, " +
                   "  object_schema ASC, object_name ASC";
  }

  private String getSourceRealBLResultSetSQL()
  {
    // Eight binds in order: baseline guid, version, version, scope spec guid, then the same four
    // again for the lower query. The scope test keeps a type t only if bit 2^t is set in
    // object_types; for example, type 3 needs bit 8.
    String sql  = 
                   "SELECT * FROM (" + 
                  // top query: scoped objects without a schema
                   "SELECT bo.object_type, bo.object_schema, bo.object_name, " +
                   "  bo.last_ddl_time, bo.hash_value, bo.addnl_info, bo.definition " +
                   "FROM mgmt_cm_baseline_objects bo, mgmt_cm_scopespecs ss " +
                   "WHERE bo.baseline_guid = ? " +
                   "  AND bo.first_version <= ? " +
                   "  AND bo.last_version >= ? " +
                   "  AND ss.ss_guid = ? " +
                   "  AND bo.object_schema IS NULL " + // must be shared object
                   "  AND bitand(power(2, bo.object_type), ss.object_types) > 0 " + // scoped
                   "UNION ALL " +
                   // lower query: scoped schema objects, schema mapped through vsm
                   "SELECT bo.object_type, " +
                         "  nvl2(bo.object_schema, vsm.left_schema, null) \"OBJECT_SCHEMA\", " +
                         "bo.object_name, " +
                   "  bo.last_ddl_time, bo.hash_value, bo.addnl_info, bo.definition " +
                   "FROM mgmt_cm_baseline_objects bo,   mgmt_cm_scopespecs ss, " + getVSMQuery() + " vsm " + // -- schema in scope
                   "WHERE bo.baseline_guid = ? " +
                   "  AND bo.object_schema = vsm.right_schema " +
                   "  AND bo.first_version <= ? " +
                   "  AND bo.last_version >= ? " +
                   "  AND ss.ss_guid = ? " +
                   "  AND bitand(power(2, bo.object_type), ss.object_types) > 0 " + // scoped
                   ") ORDER BY DECODE ( object_type, " + m_typeSortDecode + ", -1 ) ASC, " +
                   "  object_schema ASC, object_name ASC";

    // The ORDER BY sits outside the UNION ALL so both halves are sorted together, by type rank,
    // then schema, then name.
    return sql;
  }

    ////////////////// VSM //////////////////	

	/**
	 * get VSMQuery -- return a query to find out what schema mappings
	 * to use.  if we're not doing include all, this is easy.  but if
	 * we are doing include all, we need to get only the schemas
	 * actually referenced by this database that have different names
	 * on the left and right, and produce the following results:
	 * 
	 * left_schema_name right_schema_name
	 *
	 * in the first case ( do not include all ), we should produce the
	 * following results
	 * 
	 * schema schema
	 */
	private String getVSMQuery()
	{
		// by default, just get the maps in the right direction
		String sql = 
		    "( SELECT left_schema \"LEFT_SCHEMA\", " + 
			"right_schema \"RIGHT_SCHEMA\" " + 
			"FROM mgmt_cm_schema_maps " +
			"WHERE owner_id = hextoraw(?) " +
			"UNION ALL ";
		
		if ( getIncludeAllMode() )
		{
			// all schemas on the left and on the right
			sql +=
			    "SELECT DISTINCT object_schema \"LEFT_SCHEMA\", " + 
				"object_schema \"RIGHT_SCHEMA\" " + 
				"FROM mgmt_cm_baseline_objects " + 
				"WHERE baseline_guid = ? " +
				"  AND first_version <= ? " + 
				"AND last_version >= ? " + 
				"  AND object_schema NOT IN ( " +
				"    SELECT left_schema FROM mgmt_cm_schema_maps " + 
				"    WHERE owner_id = hextoraw(?) " + 
                "    UNION ALL " + 
				"    SELECT right_schema FROM mgmt_cm_schema_maps " + 
				"    WHERE owner_id = hextoraw(?) " + 
                "    UNION ALL " +
				"    SELECT name FROM mgmt_cm_scopespec_names " + 
				"    WHERE ss_guid = ? " + 
				"      AND match_types = -2) ";
		}
		else
		{
			// just the schemas in the scopespec
			sql +=
			    "SELECT name \"LEFT_SCHEMA\", " + 
				"name \"RIGHT_SCHEMA\" " + 
				"FROM mgmt_cm_scopespec_names " + 
				"WHERE ss_guid = ? " + 
				"  AND match_types = -2 " + 
				"  AND name NOT IN ( " +
				"    SELECT left_schema FROM mgmt_cm_schema_maps " + 
				"    WHERE owner_id = hextoraw(?) " + 
                "    UNION ALL " + 
				"    SELECT right_schema FROM mgmt_cm_schema_maps " + 
				"    WHERE owner_id = hextoraw(?) ) ";
		}

		if ( getIncludePublicSynonyms() )
		{
			// and there's the public schema ...
			sql += "UNION ALL " + 
			    "SELECT 'PUBLIC' \"LEFT_SCHEMA\", 'PUBLIC' \"RIGHT_SCHEMA\" " + 
				"FROM DUAL";
		}
		// This closes the parenthesis opened at the start, so callers can use the whole union as
		// an inline view.
		sql += ")";
		return sql;
	}

	/**
	 * do the binds for the getVSMQuery described above.
	 */
	private int doVSMBinds(OracleCallableStatement stmt, int startingWith)
	    throws SQLException
	{
		// Binds must follow the placeholder order in getVSMQuery exactly. Include-all mode uses
		// seven binds and the other mode uses four. The return value is the next free index, so
		// later binds can continue from it.
		int i = startingWith;
		// bind for the first query: cm owner id for schema map
		stmt.setString(i++, getCMObjectID());
		if ( getIncludeAllMode() )
		{
			// second query: all objects in the baseline --
			// baseline guid, first and last
			stmt.setRAW(i++, getSourceID());
			// The version is bound twice because a baseline row is current when first_version <= v
			// <= last_version.
			stmt.setInt(i++, getSourceVersion());
			stmt.setInt(i++, getSourceVersion());
			// now two binds for the cm owner id
			stmt.setString(i++, getCMObjectID());
			stmt.setString(i++, getCMObjectID());
			// and finally the schemas in the scopespec
			stmt.setRAW(i++, getScopeSpecID());
		}
		else
		{
			// second query: just the schemas in the scopespec
			stmt.setRAW(i++, getScopeSpecID());
			// and then the two binds for cm ownerid
			stmt.setString(i++, getCMObjectID());
			stmt.setString(i++, getCMObjectID());
		}
		return i;
	}

    ////////////////// SQL //////////////////
	
	

	/**
	 * get out of scope foreign keys
	 *
	 * refd is the referenced table, refr is the referencing foreign
	 * key constraint.  this finds foreign keys owned outside the
	 * schema list that reference tables inside it.
	 */
	private String getOOSForKeySQL()
	{
		// The schema list is inlined twice, so this statement takes no binds.
		return "SELECT refd.owner, refd.table_name, refr.owner, refr.table_name, refr.constraint_name, cc.position, cc.column_name, refr.r_constraint_name, refr.delete_rule, refr.status, refr.deferrable, refr.deferred, refr.validated, refr.rely, pp.column_name, refr.generated FROM dba_constraints refr, dba_constraints refd, dba_cons_columns cc, dba_cons_columns pp WHERE refd.owner IN " +
		    getSchemaList() +
			" AND refd.constraint_name = refr.r_constraint_name AND refr.owner NOT IN " +
			getSchemaList() +
			" AND refr.constraint_type = 'R' AND refr.constraint_name = cc.constraint_name AND refr.owner = cc.owner AND pp.constraint_name = refr.r_constraint_name AND pp.owner = refr.r_owner AND refr.r_owner = refd.owner AND pp.position = cc.position " + 
			"ORDER BY 1,2,3,4,5,6";
	}

    /**
	 * get refing tables for one table.  see above for description of
	 * where the columns in column info comes from, especially the
	 * REFD stuff.  straightforward look for anything that has this
	 * table as its r_owner and r_constraint_name.
	 */
	private PreparedStatement getReffingTblsForOneTableStmt()
	    throws SQLException
	{
		if (m_reffingTblsForOneTableStmt == null)
		{
			// The statement is prepared once and reused on the target connection, with binds for
			// owner and then table name. Joining cc and pp on position pairs each referencing
			// column with its referenced column. Ordering by column 6 keeps each constraint's
			// columns in position order.
			m_reffingTblsForOneTableStmt = getTargetConnection().
			    prepareStatement("SELECT refd.owner, refd.table_name, refr.owner, refr.table_name,   refr.constraint_name, cc.position, cc.column_name,   refr.r_constraint_name, refr.delete_rule, refr.status,   refr.deferrable, refr.deferred, refr.validated, refr.rely,   pp.column_name, refr.generated FROM dba_constraints refr, dba_constraints refd,   dba_cons_columns cc, dba_cons_columns pp WHERE refd.owner = ?   AND refd.table_name = ?   AND refd.constraint_name = refr.r_constraint_name   AND refr.constraint_type = 'R'   AND refr.constraint_name = cc.constraint_name   AND refr.owner = cc.owner   AND pp.constraint_name = refr.r_constraint_name   AND pp.owner = refr.r_owner   AND refr.r_owner = refd.owner   AND pp.position = cc.position ORDER BY 1,2,3,4,5,6");
		}
		return m_reffingTblsForOneTableStmt;
    }

    /**
	 * get object grants from dba_tab_privs and dba_col_privs
	 */
	private String getObjGrantsSQL(int side)
	{
		return "SELECT * FROM ( SELECT owner, table_name, grantee, privilege, null, " + 
			"  grantable, hierarchy, grantor " + 
			"FROM dba_tab_privs " + 
			"WHERE owner IN " + 
			getFullSchemaList(side) + 
			" UNION ALL " + 
			"SELECT owner, table_name, grantee, privilege, column_name, " + 
			"  grantable, null, grantor " + 
			"FROM dba_col_privs " + 
			"WHERE owner IN " + 
			getFullSchemaList(side) + 
			" ) ORDER BY 1,2,3,4,5 NULLS FIRST";
	}

	private String getSysPrivSQL(int side)
	{
		return "select grantee,privilege,admin_option from dba_sys_privs where grantee in " + 
			getFullSchemaList(side) + 
			" order by grantee , privilege ";
	}

	private String getRolePrivSQL(int side)
	{
		return "select grantee,granted_role,admin_option from dba_role_privs  where grantee in " + 
			getFullSchemaList(side) + 
			" order by grantee,granted_role ";
	}

	/**
	 * blid and v are not used to build the text. Callers bind the baseline guid and then v twice,
	 * at positions 1 to 3.
	 */
	private String getBaselineSysPrivSQL(RAW blid, int v, int side)
	{
		StringBuffer theSql = new StringBuffer("select GRANTEE_NAME, PRIVILEGE, FLAG from mgmt_cm_baseline_sysgrants where grantee_name in ");
		theSql.append(getFullSchemaList(side)).
		    append(" and baseline_guid  = ? ").
		    append("and first_version <= ? ").
		    append("and last_version >= ? ").
		    append("order by GRANTEE_NAME, PRIVILEGE ");
		return theSql.toString();
	}

	private String getBaselineRolePrivSQL(RAW blid, int v, int side)
	{
		StringBuffer theSql = new StringBuffer("select GRANTEE_NAME, ROLEPRIV, FLAG from mgmt_cm_baseline_rolegrants where grantee_name in ");
		theSql.append(getFullSchemaList(side)).
		    append(" and baseline_guid  = ? ").
		    append("and first_version <= ? ").
		    append("and last_version >= ? ").
		    append("order by  GRANTEE_NAME, ROLEPRIV ");
		return theSql.toString();
	}

	private String getBaselineObjGrantsSQL(RAW blid, int v, int side)
	{
		// FLAG bit 1 gives the grantable column and bit 2 gives the hierarchy column, both as
		// YES/NO. This mirrors the columns and ordering of getObjGrantsSQL.
		StringBuffer theSql = new StringBuffer(" SELECT OBJ_OWNER, OBJ_NAME, GRANTEE_NAME, PRIVILEGE, COL_NAME, " + 
			"decode(bitand(FLAG,1), 1, 'YES', 'NO'), " + 
			"decode(bitand(FLAG,2), 2, 'YES', 'NO'),GRANTOR_NAME ");
		theSql.append("FROM mgmt_cm_baseline_objgrants ").append(
			"WHERE OBJ_OWNER IN ").append(getFullSchemaList(side)).
		    append(" and baseline_guid = ? ").append("and first_version <= ? ").
		    append("and last_version >= ? ").
		    append(" ORDER BY 1,2,3,4,5 NULLS FIRST");

		return theSql.toString();
	}

	/**
	 * schema list of the work items of the requested types, without
	 * SYS; schemas are mapped for side 2.
	 */
	private String getFullSchemaList(int side)
	{
		HashSet schemaSet = new HashSet();
		String key, schema;
		int dotpos;
		Iterator keysetItr;
		// The keys are copied into a new set, so iteration runs over a snapshot of the work-item
		// keys.
		HashSet keyset = new HashSet(getWorkItemsOfTypes(196608).keySet());
    
		for (keysetItr = keyset.iterator(); keysetItr.hasNext();)
		{
			key = (String)keysetItr.next();
			// Keys have the form TYPE.SCHEMA, so "X.HR" gives "HR". A key with no dot gives
			// indexOf -1, and the whole key is then used as the schema.
			dotpos = key.indexOf(".");
			// remove the type prefix from the key
			schema = key.substring(dotpos + 1, key.length());
			if (!schema.equals("SYS"))
			{
				// Side 2 lists schemas through the schema map, and any other side lists them
				// unmapped. SYS is never listed, and the set drops duplicates.
				if (side == 2)
				{
					schemaSet.add(mapSchema(schema));
				}
				else
				{
					schemaSet.add(schema);
				}
			}
		}
		return getSchemasList(schemaSet);
	}

    public void genScript()
	    throws SQLException, Exception
	{
		boolean exceptionThrown = true;
		try
		{
			if (hasFailed()) return;

			// generate left-side DDL
			genLeft();
			// generate right side
			genRight();
		}
		catch (SQLException e)
		{
			exceptionThrown = true;
			throw e;
		}
		catch (Exception e1)
		{
			exceptionThrown = true;
			throw e1;
		}
	}

	// generate the left side DDL
	public void genLeft()
	    throws SQLException, Exception
	{
		if (hasFailed()) return;

		// The left side walks sort order from highest to lowest, and at each index it handles
		// dependents before the objects themselves. genRight uses the reverse order on both
		// counts.
		for (int j = m_numTypes - 1; j >= 0; j--)
		{
			if ((m_wiStore[j] != null) && (m_wiStore[j].values() != null))
			{
				genLeftForIndex(j, true);
				genLeftForIndex(j, false);
			}
		}
	}

	private void genLeftForIndex(int j, boolean dependent)
	    throws SQLException, Exception
	{
		if (dependent)
		{
			// When a type does not process dependents, the dependent pass is skipped for the whole
			// index.
			if (!CMSynchWorkItem.getProcessDependents(getTypecode(j)))
			{
				return;
			}
		}

		if ( canGenLeft(j, dependent) )
		{
			Iterator i = m_wiStore[j].values().iterator();
			while (i.hasNext())
			{
				CMSynchWorkItem wi = (CMSynchWorkItem)i.next();
				// Deferred messages are published after each generated item, and never for
				// excluded items.
				if (!wi.isExcludedObject()) // do not generate anything for an excluded object
				{
					if (dependent)
					{
						wi.genLeftDependents();
					}
					else
					{
						wi.genLeft();
					}
					wi.publishDeferredMsgs();
				}
			}
		}
	}

	// only some object types generate DDL on the left, with a
	// different set for dependents.
	boolean canGenLeft(int j, boolean dependent)
	{
		boolean cgl = false;
		if (!dependent)
		{
			// Every item at index j shares getTypecode(j), so this check applies to the whole
			// index. Dependents use a different set of typecodes.
			switch (getTypecode(j))
			{
				case 0:
				case 1:
				case 2:
				case 3:
				case 5:
				case 6:
				case 7:
				case 8:
				case 9:
				case 10:
				case 11:
				case 12:
				case 13:
				case 19:
					cgl = true;
					break;
			}
		}
		else
		{
			switch (getTypecode(j))
			{
				case 0:
				case 1:
				case 2:
				case 5:
				case 6:
				case 7:
				case 8:
				case 9:
				case 16:
				case 17:
				case 19:
					cgl = true;
					break;
			}
		}
		return cgl;
	}

	private void genRightForIndex(int j, boolean dependent)
	    throws SQLException, Exception
	{
		if (dependent)
		{
			if (!CMSynchWorkItem.getProcessDependents(getTypecode(j)))
			{
				return;
			}
		}

		// Unlike the left side, every non-excluded item generates right-side DDL, with no typecode
		// filter and no deferred-message publishing.
		Iterator i = m_wiStore[j].values().iterator();
		while (i.hasNext())
		{
			CMSynchWorkItem wi = (CMSynchWorkItem)i.next();
			if ( !wi.isExcludedObject() )
			{
				if (dependent)
				{
					wi.genRightDependents();
				}
				else
				{
					wi.genRight();
				}
			}
		}
	}

	// generate the right side of the synch

	// iterate through the hash in order of typecode.
	public void genRight()
	    throws SQLException, Exception
	{
		if (hasFailed()) return;
		// Right-side generation runs in ascending sort order, with objects before their
		// dependents.
		for (int j = 0; j < m_numTypes; j++)
		{
			// if this is type, then generate defered type bodies
			if(getTypecode(j) == 3)
			{
				generateTypeBodies();
			}

			if ((m_wiStore[j] != null) && (m_wiStore[j].values() != null))
			{
				genRightForIndex(j, false);
				genRightForIndex(j, true);
			}
		}
		// check to see if we need to notify the caller about
		// case-sensitive passwords
		if(getCopyData() && getWorkItemsOfType(0) != null
			 && checkPasswordCaseSensitivity())
		        logImpact("USER_ERR","ERROR_SEV",
				  new CMUtilComment("INVALID_PASSWORD_DBLINKS"), 
				  new CMUtilComment("SEC_CASE_SENSITIVE_LOGON"), 0, "", "");		
	}

	// Generate the body for any types that have them
	private void generateTypeBodies()
	    throws SQLException
	{
		// Every value stored at this index must be a CMSynchUserDefinedTypeWorkItem, or the cast
		// below throws.
		int index = CMSynchGenerator.getSortOrder(19);
		if(m_wiStore[index] != null)
		{
			Iterator i = m_wiStore[index].values().iterator();                                     
			while (i.hasNext())
			{
				CMSynchUserDefinedTypeWorkItem udtWi = (CMSynchUserDefinedTypeWorkItem)i.next();
				if(udtWi.getHasTypeBody())
				    // This only works because all of the members of 
				    // the hash are the same
				{
					udtWi.generateTypeBody();
				}
			}
		}
	}

	// TRScriptOutputWriter interface
	public Vector genScriptDDL()
	{
		return null;
	}

	// everything is in teh genLeft() for this class.
	public Vector genDependentScriptDDL()
	{
		return null;
	}

	boolean genNameInUse(String genName, String owner)
	{
		boolean inUse = false;
		if (m_genNamesHash != null)
		{
			String foundOwner = (String)m_genNamesHash.get(genName);
			// A name counts as in use only when it was recorded under a different owner. A name
			// recorded under the same owner is not in use.
			if ((foundOwner != null) && !foundOwner.equals(owner))
			{
				inUse = true ;
			}
		}
		return inUse ;
	}

	void addGenName(String genName, String owner)
	{
		if (m_genNamesHash == null)
		{
			m_genNamesHash = new Hashtable() ;
		}
		m_genNamesHash.put(genName, owner);
	}

	// dblink reorg helper
	protected boolean isDBLinkInUse(Connection conn, String name)
	    throws SQLException
	{
		String key = "DBLINK.SYSTEM." + name;
		String value = "DBLINK.SYSTEM";
		if (genNameInUse(key, value))
		{
			return true;
		}

		PreparedStatement stmt = null;
		OracleResultSet rs = null;
		try
		{
			int idx = 1;
			stmt = conn.prepareStatement("select db_link from dba_db_links where db_link like ?");
			// The pattern matches links whose name is followed by a dot and a domain. Underscores
			// in the name act as single-character wildcards.
			stmt.setString(1, name + ".%");
			rs = (OracleResultSet)stmt.executeQuery();
			// if we got an object, then the name is in use.
			if (!rs.next())
			{
				return false;
			}
		}
		finally
		{
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}
		return true ;
	}

	public String getInterimDBLinkName(Connection conn, String name)
	    throws SQLException
	{
		// upper-cased and trimmed temp name
		String intName = TREngDBObject.getTempName(name.toUpperCase(), "$REORG").trim();

		// The name is perturbed until it is neither recorded nor present in dba_db_links. The loop
		// ends only when perturb produces a free name.
		while (isDBLinkInUse(conn, intName))
		{
			intName = TREngDBObject.perturb(intName, "$REORG");
		}

		// The record is keyed by the original name, not the interim one.
		String key = "DBLINK.SYSTEM." + name;
		String value = "DBLINK.SYSTEM";
		addGenName(key, value);

		return intName;
	}

	// to compare user defined types, exclude PRECISION tags of 38
	private void preProcessDocuments(XMLDocument sourceDoc,XMLDocument targetDoc)
	{
		// If either document is null, neither one is changed.
		if(sourceDoc!=null && targetDoc!=null)
		{
			try
			{
				NodeList list1=sourceDoc.getElementsByTagName("PRECISION");
				NodeList list2=targetDoc.getElementsByTagName("PRECISION");
				// Both documents are stripped the same way, so a PRECISION of 38 on only one side
				// does not show as a difference.
				for(int i=list1.getLength()-1;i>=0;i--)
				{
					XMLNode rNode=(XMLNode)list1.item(i);
					XMLNode rParent=(XMLNode)rNode.getParentNode();
					if("38".equals(rNode.getText()))
						rParent.removeChild(rNode);
				}
				for(int i=list2.getLength()-1;i>=0;i--)
				{
					XMLNode rNode=(XMLNode)list2.item(i);
					XMLNode rParent=(XMLNode)rNode.getParentNode();
					if("38".equals(rNode.getText()))
						rParent.removeChild(rNode);	
				}
				
			}
			catch(Exception de)
			{
				// Any failure is printed and swallowed, and the comparison then goes on with the
				// documents as they are.
				de.printStackTrace();
			}
		}
	}

	// object (and constraint rename) reorg helpers
	protected boolean isObjInUse(Connection conn, String owner, String name, String type, String value)
	    throws SQLException
	{
		String key = type + "." + owner + "." + name;
		if (genNameInUse(key, value))
		{
			return true;
		}

		PreparedStatement stmt = null;
		OracleResultSet rs = null;

		// The constraint query has two binds and the object query has three, and the extra bind is
		// object_type.
		boolean isConstraint = type.equals("CONSTRAINT");

		// right now, just assume views are in dba_objects
		String sql = 
		    isConstraint ?
		    "select 1 from dba_constraints where owner = ? and constraint_name = ?" :
		    "select 1 from dba_objects where owner = ? and object_name = ? and object_type = ?";
         
		try
		{
			int idx = 1;
			stmt = conn.prepareStatement(sql);
			stmt.setString(idx++, owner);
			stmt.setString(idx++, name);
			if (!isConstraint)
			{
				stmt.setString(idx++, type);
			}
			rs = (OracleResultSet)stmt.executeQuery();
			// if we got an object, then the name is in use.
			if (!rs.next())
			{
				return false;
			}
		}
		finally
		{
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}
		return true ;
	}

	public String getInterimObjectName(Connection conn, String type,
				       String schema, String name)
	    throws SQLException
	{
		// Unlike DB link names, object names are not upper-cased or trimmed before the temp name
		// is built.
		String intName = TREngDBObject.getTempName(name, "$REORG");
		// A name this object reserved before is its own again; one another object reserved is in use.
		String value = type + "." + schema + "." + name;
		while (isObjInUse(conn, schema, intName, type, value))
		{
			intName = TREngDBObject.perturb(intName, "$REORG");
		}

		// save this name under both the type and the owner
		String key = type + "." + schema + "." + intName;
		addGenName(key, value);
		return intName;
	}

	private boolean checkPasswordCaseSensitivity()
	{
		PreparedStatement stmt = null;
		ResultSet rs = null;
		boolean isCaseSensitiveLogon = false;

		Connection targetConn = getTargetConnection();
		Connection sourceConn = getSourceConnection();
		
		String targetVersion = CMDDLUtils.getTargetVersion((EMConnection)targetConn).trim();
		String sourceVersion = CMDDLUtils.getTargetVersion((EMConnection)sourceConn).trim();

		// Versions are compared as text prefixes, so the target check looks for "09" and "10" and
		// the source check for "11".
		if(sourceVersion.startsWith("11")
		   && (targetVersion.startsWith("09") || targetVersion.startsWith("10")))
		{
			try
			{
				stmt = sourceConn.prepareStatement("SELECT value FROM v$PARAMETER where name = 'sec_case_sensitive_logon'");
				rs = stmt.executeQuery();
				if( (rs != null) && rs.next() )
				{
					// The parameter value is compared case-insensitively to "true". If the query
					// fails, the result stays false.
					isCaseSensitiveLogon =
					    rs.getString(1).toLowerCase().equals("true");
				}
			}
			catch (SQLException e)
			{
				e.printStackTrace();
			}
			finally
			{
				JDBCUtil.close(stmt, rs);
			}
		}
		return isCaseSensitiveLogon;
	}

	private String getBaselineObjGrantsSQL()
	{
	  // The binds are, in order: baseline guid, grantee, and then the version twice. Grants to
	  // PUBLIC are kept only for objects owned by the left schemas.
	  return "select grantee_name, obj_type, obj_owner, obj_name, col_name, grantor_name, privilege, flag from mgmt_cm_baseline_objgrants where baseline_guid = ? and grantee_name = ? and ( (grantee_name != 'PUBLIC' ) or " +	    
	      "      obj_owner in " + getLeftSchemasList() + ") and first_version <= ? and last_version >= ? order by 1, 2, 3, 4 nulls first, 5, 6";
	}

	private String getDatabaseObjGrantsSQL(Connection conn)
	    throws SQLException
	{
		String userDollar = getUserDollar((EMConnection)conn);
		// Unlisted type# values come out as 'UNDEFINED'. Column 8 is 1 when option$ is odd, and
		// column 9 is 2 when bit 2 of option$ is set. There is one bind, the grantee name.
		return "select ue.name, " +  // 1 grantee name
	    " decode(o.type#, 2, 'TABLE', 4, 'VIEW', 5, 'SYNONYM', 6, 'SEQUENCE', 7, 'PROCEDURE', 8, 'FUNCTION', 9, 'PACKAGE', 11, 'PACKAGE BODY', 12, 'TRIGGER', 13, 'UDT', 14, 'TYPE BODY', 22, 'LIBRARY', 23, 'DIRECTORY', 24, 'QUEUE', 28, 'JAVA SOURCE', 29, 'JAVA CLASS', 30, 'JAVA RESOURCE', 32, 'INDEXTYPE', 33, 'OPERATOR', 42, 'MATERIALIZED VIEW', 43, 'DIMENSION', 44, 'CONTEXT', 46, 'RULE SET', 47, 'RESOURCE PLAN', 48, 'CONSUMER GROUP', 51, 'SUBSCRIPTION', 52, 'LOCATION', 55, 'XML SCHEMA', 56, 'JAVA DATA', 57, 'SECURITY PROFILE', 59, 'RULE', 62, 'EVALUATION CONTEXT', 'UNDEFINED'), " + // 2 type         
	    "u.name, " +  // 3 obj owner
	    "o.name, " +  // 4 obj name
	    " nvl2(oa.col#, " +  // 5 column name
	    " (select c.name from sys.col$ c where oa.obj#=c.obj# and oa.col# = c.col#), " + 
	    " null), " +
		"ur.name, " +  // 6 grantor name
		"tpm.name, " + // 7 privilege
		"decode(mod(oa.option$,2), 1, 1, 0), " + // 8 grantable
		"decode(bitand(oa.option$,2), 2, 2, 0) " +  // 9 hierarchy level
		"from sys.objauth$ oa, sys.obj$ o, " + 
		userDollar + " u, " + 
		userDollar + " ur, " + 
		userDollar + " ue, " +
		"table_privilege_map tpm " + 
		"where oa.obj# = o.obj# and oa.grantor# = ur.user# and oa.grantee# = ue.user# and oa.privilege# = tpm.privilege and u.user# = o.owner# and ue.name=? and ( (ue.name != 'PUBLIC' ) or " +
		"      u.name in " + getLeftSchemasList() + ") ORDER BY 1, 2, 3, 4, 5 nulls first, 6, 7";
	}

	private String getDBObjGrantsAsGrantorSQL(Connection conn)
	    throws SQLException
	{
		String userDollar = getUserDollar((EMConnection)conn);
		// This version binds the grantor name instead of the grantee, and it has no PUBLIC filter.
		return "select ue.name, " +  // 1 grantee name
		" decode(o.type#, 2, 'TABLE', " +
		" 4, 'VIEW', " +
		"5, 'SYNONYM', " +
		"6, 'SEQUENCE', " +
		"7, 'PROCEDURE', " +
		"8, 'FUNCTION', " +
		"9, 'PACKAGE', " +
		"11, 'PACKAGE BODY', " +
		"12, 'TRIGGER', " +
		"13, 'UDT', " +
		"14, 'TYPE BODY', " +
		"22, 'LIBRARY', " +
		"23, 'DIRECTORY', " +
        "24, 'QUEUE', " +
        "28, 'JAVA SOURCE', " +
        "29, 'JAVA CLASS', " +
        "30, 'JAVA RESOURCE', " +
        "32, 'INDEXTYPE', " +
        "33, 'OPERATOR', " +
        "42, 'MATERIALIZED VIEW', " +
        "43, 'DIMENSION', " +
        "44, 'CONTEXT', " +
        "46, 'RULE SET', " +
        "47, 'RESOURCE PLAN', " +
        "48, 'CONSUMER GROUP', " +
        "51, 'SUBSCRIPTION', " +
        "52, 'LOCATION', " +
        "55, 'XML SCHEMA', " +
        "56, 'JAVA DATA', " +
        "57, 'SECURITY PROFILE', " +
        "59, 'RULE', " +
        "62, 'EVALUATION CONTEXT', " + 
        "'UNDEFINED'), " + // 2 type
        "u.name, " +  // 3 obj owner
        "o.name, " +  // 4 obj name
        " nvl2(oa.col#, " +  // 5 column name
        " (select c.name from sys.col$ c where oa.obj#=c.obj# and oa.col# = c.col#), " + 
        " null), " +
        "ur.name, " +  // 6 grantor name
        "tpm.name, " + // 7 privilege
        "decode(mod(oa.option$,2), 1, 1, 0), " + // 8 grantable         
        "decode(bitand(oa.option$,2), 2, 2, 0) " + // 9 hierarchy level
        "from sys.objauth$ oa, sys.obj$ o, " + userDollar + " u, " + userDollar + " ur, " + userDollar + " ue, table_privilege_map tpm " + 
        "where oa.obj# = o.obj# and oa.grantor# = ur.user# and oa.grantee# = ue.user# and oa.privilege# = tpm.privilege and u.user# = o.owner# and ur.name=? " + "ORDER BY 1, 2, 3, 4, 5 nulls first, 6, 7";
	}
}
