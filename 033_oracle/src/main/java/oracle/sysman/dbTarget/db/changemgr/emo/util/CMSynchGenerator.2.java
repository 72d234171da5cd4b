package oracle.sysman.dbTarget.db.changemgr.emo.util;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Vector;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleResultSet;
import oracle.jdbc.OracleTypes;
import oracle.sql.BLOB;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emo.cmu.CMFPClient;
import oracle.sysman.emo.cmu.CMImpactReporter;
import oracle.sysman.emo.cmu.CMUtilAssertionException;
import oracle.sysman.emo.cmu.CMUtilComment;
import oracle.sysman.emo.trb.adap.TRDBAccessException;
import oracle.sysman.emo.trb.adap.TRScript;
import oracle.sysman.emo.trb.eng.TREngScript;
import oracle.sysman.emo.trb.eng.TRScriptOutputWriter;

import org.apache.log4j.Category;

public class CMSynchGenerator extends CMComparison
  implements CMImpactReporter,
             TRScriptOutputWriter,
             CMScriptGenerator,
             CMFPClient
{
  
  // instance vars
  private String m_targetVersionString = null; //Complete details
  private String m_targetCompatibleVersionString = null; //Abreviated string
  private String m_targetVersionFromJDBC = null;
  private String m_sourceDBVersionString = null;
  private boolean m_targetEarlierThanSource = false;

  private int m_sourceBLTypes = 0;
  private int m_sourceBLFlags = 0;
  /**
   * This is filled only when the source is a baseline ("B") and stays null otherwise.
   */
  private HashSet m_sourceBLScopeSchemas = null;
  
  OracleCallableStatement m_diffStmt = null;
  OracleCallableStatement m_alterXmlStmt = null;
  OracleCallableStatement m_insCompResultStmt = null;
  OracleCallableStatement m_compResultStmt = null;
  OracleCallableStatement m_compInitParamStmt = null;
  private OracleCallableStatement m_removeFromSynchStmt = null;
  private PreparedStatement m_schemaNamespaceConflictStmt = null;

  private PreparedStatement m_getObjFromSynchStmt = null;
    
  private String m_formattedImpactReport = null;

  /**
   * This stays -1 until set. recordProcessingState writes it to version_state.
   */
  private int m_processingState = -1;
  /**
   * These values are compared with getSynchAction(). getInfo chooses among them from version_state
   * and the pause flag.
   */
  private static int STRAIGHT_THROUGH = 1;
  private static int COMPARE_ONLY = 2;
  private static int GENERATE_ONLY = 3;

  private boolean m_completeifyScopeSpecTypes = false;
  private TRScript m_script;

  private int m_scriptID = 0;

  private String m_generatedFileNamePrefix;
  private String m_spoolDirectory = "./";

  /**
   * The array holds one map per object type and is sized by m_numTypes. It is allocated only when
   * a script is generated.
   */
  private HashMap[] m_wiStore;
  
  private static int m_numTypes;
  private static String s_getPrevVersion;
  private static final Category s_log;
 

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
  
}
