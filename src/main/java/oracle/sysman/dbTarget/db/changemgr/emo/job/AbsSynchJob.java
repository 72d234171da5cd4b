package oracle.sysman.dbTarget.db.changemgr.emo.job;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.servlet.ServletContext;

import oracle.sql.RAW;
import oracle.sysman.dbTarget.db.changemgr.emo.cpapi.ApplyChangeItemResult;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLAccessorSettings;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMChangePlanProcessor;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMSynchGenerator;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emo.trb.eng.TREngScript;

import org.apache.log4j.Category;

/**
 * Base of the Change Manager synchronization jobs (synch comparison, script
 * generation, script put and end-to-end synchronization).
 * <p>
 * Subclasses read their job parameters into the protected fields in
 * validateRuntimeParameters and then call, from executeSpecific, the steps
 * this class implements: {@link #synchCompare}, {@link #processChangePlan},
 * {@link #generateSynchScript} and {@link #putSynchScript}.
 * <p>
 * Sources come either from a live database ({@link #SOURCE_DB}, with the
 * "defaultDBCred1" credential of the source target) or from a change plan
 * ({@link #SOURCE_CHANGE_PLAN}); the destination database is always reached
 * with the "defaultDBCred2" credential of the destination target.
 */
public abstract class AbsSynchJob extends ChangeMgrJob
{
  /** sourceKind value: the sources are read from a database. */
  public static final String SOURCE_DB = "SOURCE_DB";

  /** sourceKind value: the sources are the items of a change plan. */
  public static final String SOURCE_CHANGE_PLAN = "SOURCE_CHANGE_PLAN";

  // Job parameters, filled in by the subclasses' validateRuntimeParameters
  // ----------------------------------------------------------------------

  /** GUID (hex) of the synchronization. */
  protected String m_synchID;

  /** Version of the synchronization the job works on; 0 until known. */
  protected int m_synchVersion;

  protected String m_jobName;

  /** {@link #SOURCE_DB} or {@link #SOURCE_CHANGE_PLAN}. */
  protected String m_sourceKind;

  protected String m_sourceTargetName;
  protected String m_sourceTargetType;
  protected String m_sourceUsername;
  protected String m_sourcePassword;
  protected String m_sourceRole;

  protected String m_destinationTargetName;
  protected String m_destinationTargetType;
  protected String m_destinationUsername;
  protected String m_destinationPassword;
  protected String m_destinationRole;
  protected String m_destinationOracleHome;
  protected String m_destinationOracleSID;
  protected String m_destinationTNS;

  /** Host credential of the destination, used to put the script on its host. */
  protected EMCredentialReference m_destinationCredRef;
  protected Target m_destinationTarget;
  protected String m_destinationHostUsername;
  protected String m_destinationHostPassword;

  /** Whether the script of an earlier run is to be thrown away first. */
  protected boolean m_regenerate;

  // Repository statements
  // ---------------------

  private static final String s_getSynchName =
    "select synch_name from mgmt_cm_synchronizations where synch_guid = hextoraw(?)";

  private static final String s_getChangePlanId =
    "select change_plan_id from mgmt_cm_synchronizations where synch_guid = hextoraw(?)";

  private static final String s_getVersionOfExecution =
    "select max(synch_version) from mgmt_cm_synch_versions " +
    "where synch_guid = hextoraw(?) and job_execution_id = hextoraw(?)";

  private static final String s_getLatestVersion =
    "select max(synch_version) from mgmt_cm_synch_versions where synch_guid = hextoraw(?)";

  private static final String s_getVersionState =
    "select version_state from mgmt_cm_synch_versions " +
    "where synch_guid = hextoraw(?) and synch_version = ?";

  private static final String s_deleteScriptLines =
    "delete from mgmt_cm_synch_scripts where synch_guid = hextoraw(?) and synch_version = ?";

  private static final String s_deleteImpactReport =
    "delete from mgmt_cm_synch_impact_reports where synch_guid = hextoraw(?) and synch_version = ?";

  private static final String s_resetVersionState =
    "update mgmt_cm_synch_versions set version_state = ? " +
    "where synch_guid = hextoraw(?) and synch_version = ?";

  private static final String s_getScript =
    "select script from mgmt_cm_synch_versions where synch_guid = hextoraw(?) and synch_version = ?";

  private static final Category s_log = Category.getInstance(AbsSynchJob.class.getName());

  protected AbsSynchJob()
  {
  }

  /**
   * @return {@link CMSynchGenerator#PROCESSING_MODE_END_TO_END} or
   *         {@link CMSynchGenerator#PROCESSING_MODE_INTERACTIVE}
   */
  protected abstract int getProcessingMode();

  public String getSynchID()
  {
    return m_synchID;
  }

  public int getSynchVersion()
  {
    return m_synchVersion;
  }

  protected boolean isSourceDatabase()
  {
    return SOURCE_DB.equals(m_sourceKind);
  }

  /**
   * Prefix of the files the script generation writes; the generator appends
   * the version.
   */
  protected String getGeneratedFileNamePrefix(CommandManager commandManager)
  {
    return "SYNCH_" + m_synchID;
  }

  // Repository look-ups
  // -------------------

  /**
   * @return the name of the synchronization, or null if it no longer exists
   */
  protected String getSynchName(Connection repConn) throws SQLException
  {
    return queryString(repConn, s_getSynchName, m_synchID);
  }

  /**
   * @return the change plan the synchronization takes its sources from, or 0
   */
  protected int getChangePlanId(Connection repConn) throws SQLException
  {
    String id = queryString(repConn, s_getChangePlanId, m_synchID);
    return (id == null) ? 0 : Integer.parseInt(id.trim());
  }

  /**
   * The version this job works on: the one given to the job, else the one
   * this execution created, else the latest one.
   *
   * @return the version, or 0 if the synchronization has none
   */
  protected int resolveSynchVersion(String execID, Connection repConn) throws SQLException
  {
    int version = getSynchVersion();
    if (version > 0)
    {
      return version;
    }
    if (execID != null)
    {
      String v = queryString(repConn, s_getVersionOfExecution, m_synchID, execID);
      if (v != null)
      {
        return Integer.parseInt(v.trim());
      }
    }
    String v = queryString(repConn, s_getLatestVersion, m_synchID);
    return (v == null) ? 0 : Integer.parseInt(v.trim());
  }

  /**
   * @return the processing state of the version this job works on (one of the
   *         CMSynchGenerator.SYNCH_... codes), or -1 if there is no such version
   */
  protected int getVersionState(String execID, Connection repConn) throws SQLException
  {
    int version = resolveSynchVersion(execID, repConn);
    if (version <= 0)
    {
      return -1;
    }
    String state = queryString(repConn, s_getVersionState, m_synchID, Integer.valueOf(version));
    return (state == null) ? -1 : Integer.parseInt(state.trim());
  }

  /**
   * Throws away the script and impact report of the version this job works on
   * and puts the version back to "comparison succeeded", so that the next
   * generation regenerates the script from the stored comparison.
   */
  protected void resetForRegeneration(String execID, Connection repConn) throws SQLException
  {
    int version = resolveSynchVersion(execID, repConn);
    if (version <= 0)
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug("resetForRegeneration: synchronization " + m_synchID + " has no version");
      }
      return;
    }
    boolean autoCommit = repConn.getAutoCommit();
    try
    {
      repConn.setAutoCommit(false);
      executeUpdate(repConn, s_deleteScriptLines, m_synchID, Integer.valueOf(version));
      executeUpdate(repConn, s_deleteImpactReport, m_synchID, Integer.valueOf(version));
      executeUpdate(repConn, s_resetVersionState,
                    Integer.valueOf(CMSynchGenerator.SYNCH_COMPARISON_SUCCEEDED), m_synchID,
                    Integer.valueOf(version));
      repConn.commit();
    }
    catch (SQLException e)
    {
      JDBCUtil.forceTransactionRollback(repConn);
      throw e;
    }
    finally
    {
      repConn.setAutoCommit(autoCommit);
    }
    addDiagMessage("Reset synchronization " + m_synchID + " version " + version + " for regeneration");
  }

  // Job steps
  // ---------

  /**
   * Compares the sources with the destination database. In interactive mode
   * the generator stops after the comparison; the version it created is kept
   * in {@link #m_synchVersion}.
   */
  protected void synchCompare(CommandManager cmdMgr, ServletContext servletContext)
    throws SQLException, Exception
  {
    runGenerator(cmdMgr, servletContext,
                 getProcessingMode() == CMSynchGenerator.PROCESSING_MODE_INTERACTIVE, false);
  }

  /**
   * Generates the synchronization script (comparing first if the current
   * version was not compared yet) and stores it in the repository.
   */
  protected void generateSynchScript(CommandManager cmdMgr, ServletContext servletContext)
    throws SQLException, Exception
  {
    runGenerator(cmdMgr, servletContext, false, true);
  }

  private void runGenerator(CommandManager cmdMgr, ServletContext servletContext,
                            boolean pauseAfterCompare, boolean generateScript)
    throws SQLException, Exception
  {
    Connection repConn = cmdMgr.getConnection();
    Connection sourceConn = null;
    Connection destinationConn = null;
    String execID = cmdMgr.getExecutionId();
    long start = System.currentTimeMillis();
    try
    {
      if (isSourceDatabase())
      {
        sourceConn = getTargetConnection(repConn, servletContext, m_sourceTargetType,
                                         m_sourceTargetName, m_sourceUsername, m_sourcePassword,
                                         m_sourceRole);
      }
      destinationConn = getTargetConnection(repConn, servletContext, m_destinationTargetType,
                                            m_destinationTargetName, m_destinationUsername,
                                            m_destinationPassword, m_destinationRole);

      CMSynchGenerator generator =
        new CMSynchGenerator(m_synchID, execID, repConn, sourceConn, destinationConn,
                             servletContext, getLocale());
      generator.setJob(this);
      generator.setPauseAfterCompare(pauseAfterCompare);
      if (generateScript)
      {
        generator.setScriptID(Integer.parseInt(JobUtil.getNextJobSequence(repConn).trim()));
        generator.setGeneratedFileNamePrefix(getGeneratedFileNamePrefix(cmdMgr));
        // the script connects to the destination as the job's destination user
        TREngScript script = (TREngScript) generator.getScriptStorage();
        script.setUser(m_destinationUsername);
        script.setPasswd(m_destinationPassword);
        script.setRole(m_destinationRole);
      }
      generator.process();

      if (generator.getVersion() > 0)
      {
        m_synchVersion = generator.getVersion();
      }
      addDiagMessage(logTime((generateScript ? "synchronization script generation" : "synchronization comparison")
                             + " of " + m_synchID + " version " + m_synchVersion,
                             System.currentTimeMillis() - start));
    }
    finally
    {
      JDBCUtil.close(sourceConn);
      JDBCUtil.close(destinationConn);
      JDBCUtil.close(repConn);
    }
  }

  /**
   * Applies the items of the synchronization's change plan to the
   * synchronization: each item is compared with the destination database and
   * recorded as a synch object (or as a conflict).
   */
  protected void processChangePlan(CommandManager cmdMgr, ServletContext servletContext)
    throws SQLException, Exception
  {
    Connection repConn = cmdMgr.getConnection();
    Connection destinationConn = null;
    try
    {
      int changePlanId = getChangePlanId(repConn);
      if (changePlanId <= 0)
      {
        throw new IllegalStateException("Synchronization " + m_synchID + " has no change plan");
      }
      destinationConn = getTargetConnection(repConn, servletContext, m_destinationTargetType,
                                            m_destinationTargetName, m_destinationUsername,
                                            m_destinationPassword, m_destinationRole);

      XMLAccessorSettings accessorSettings = new XMLAccessorSettings();
      accessorSettings.setServletContext(servletContext);

      CMChangePlanProcessor processor =
        new CMChangePlanProcessor(changePlanId, cmdMgr.getExecutionId(), repConn, destinationConn,
                                  accessorSettings, getLocale());
      processor.setSynchID(RAW.newRAW(m_synchID));
      processor.process();

      Vector results = processor.getChangeItemResults();
      if (results != null)
      {
        for (int i = 0; i < results.size(); i++)
        {
          addDiagMessage(((ApplyChangeItemResult) results.elementAt(i)).toString(true));
        }
      }
    }
    finally
    {
      JDBCUtil.close(destinationConn);
      JDBCUtil.close(repConn);
    }
  }

  /**
   * Name of the script file put on the destination host.
   */
  protected String getRemoteScriptFileName()
  {
    return getGeneratedFileNamePrefix(null) + "_" + getSynchVersion() + ".sql";
  }

  /**
   * Directory of the destination host the script is put in: the rdbms/log
   * directory of the destination Oracle home.
   */
  protected String getRemoteScriptDirectory()
  {
    String home = (m_destinationOracleHome == null) ? "" : m_destinationOracleHome;
    String sep = home.indexOf('\\') >= 0 ? "\\" : "/";
    if (home.length() > 0 && !home.endsWith(sep))
    {
      home = home + sep;
    }
    return home + "rdbms" + sep + "log" + sep;
  }

  /**
   * Copies the generated script of the job's version from the repository to
   * the destination host, with the destination's host credential.
   */
  protected void putSynchScript(CommandManager cmdMgr, ServletContext servletContext)
    throws SQLException, Exception
  {
    Connection repConn = cmdMgr.getConnection();
    File localFile = null;
    try
    {
      int version = resolveSynchVersion(cmdMgr.getExecutionId(), repConn);
      localFile = File.createTempFile("synch_" + m_synchID + "_" + version + "_", ".sql");
      if (!copyScriptToFile(repConn, version, localFile))
      {
        throw new IllegalStateException("No script was generated for synchronization " +
                                        m_synchID + " version " + version);
      }
    }
    finally
    {
      JDBCUtil.close(repConn);
    }

    String remotePath = getRemoteScriptDirectory() + getRemoteScriptFileName();
    String targetName = (m_destinationTarget != null) ? m_destinationTarget.getName() : m_destinationTargetName;
    String targetType = (m_destinationTarget != null) ? m_destinationTarget.getType() : m_destinationTargetType;
    InputStream response = null;
    InputStream in = new FileInputStream(localFile);
    try
    {
      RemoteCtrl remote = new RemoteCtrl(targetName, targetType);
      response = remote.remotePut(m_destinationCredRef, in, localFile.length(), remotePath, false);
      if (response != null)
      {
        // drain the agent's answer
        byte[] buf = new byte[1024];
        while (response.read(buf) != -1)
        {
        }
      }
      addProgressMessage(remotePath);
    }
    finally
    {
      JDBCUtil.close(in, response);
      if (!localFile.delete())
      {
        s_log.warn("Could not delete " + localFile);
      }
    }
  }

  private boolean copyScriptToFile(Connection repConn, int version, File file) throws Exception
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = repConn.prepareStatement(s_getScript);
      stmt.setString(1, m_synchID);
      stmt.setInt(2, version);
      rs = stmt.executeQuery();
      if (!rs.next())
      {
        return false;
      }
      Blob script = rs.getBlob(1);
      if (script == null)
      {
        return false;
      }
      InputStream in = script.getBinaryStream();
      OutputStream out = new FileOutputStream(file);
      try
      {
        byte[] buf = new byte[8192];
        int len;
        while ((len = in.read(buf)) != -1)
        {
          out.write(buf, 0, len);
        }
      }
      finally
      {
        JDBCUtil.close(in, out);
      }
      return true;
    }
    finally
    {
      JDBCUtil.close(rs, stmt);
    }
  }

  // JDBC helpers
  // ------------

  private static void bind(PreparedStatement stmt, Object... binds) throws SQLException
  {
    for (int i = 0; i < binds.length; i++)
    {
      if (binds[i] instanceof Integer)
      {
        stmt.setInt(i + 1, ((Integer) binds[i]).intValue());
      }
      else
      {
        stmt.setString(i + 1, (String) binds[i]);
      }
    }
  }

  private static String queryString(Connection repConn, String sql, Object... binds) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = repConn.prepareStatement(sql);
      bind(stmt, binds);
      rs = stmt.executeQuery();
      return rs.next() ? rs.getString(1) : null;
    }
    finally
    {
      JDBCUtil.close(rs, stmt);
    }
  }

  private static int executeUpdate(Connection repConn, String sql, Object... binds) throws SQLException
  {
    PreparedStatement stmt = null;
    try
    {
      stmt = repConn.prepareStatement(sql);
      bind(stmt, binds);
      return stmt.executeUpdate();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }
}
