/*
 * Builds and submits data masking jobs for a database target, and checks the target host before
 * they are sent. State is copied from a MaskingBean when the object is built. Credentials,
 * schedule, role, bundle location and dump password arrive later through setters, so a caller sets
 * those first. The check methods return false at the first failure and write one message under
 * "VerifyError" into the caller's Hashtable. Each of the three submit paths opens its own
 * repository connection, fills a Job with target variables, credential references and an optional
 * schedule, submits it through JobManager, then records the run with mgmt_dm.add_masking_job and
 * commits. The plain masking path first backs up the generated script on the target host with a
 * remote Perl command.
 */
package oracle.sysman.dbTarget.db.masking.uibean;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.rsc.dm.DataMaskingMsg;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMDBUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.PDPRuntime;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.job.model.ScalarObject;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.ScheduleBean;
import oracle.sysman.emSDK.sch.ScheduleData;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.util.DBVerify;
import oracle.sysman.emo.util.DBVerifyRemoteOp;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * Helper for DM Job Object.
 */

public class MaskingJobObject
{

  /**
    *    Name of the bean where you see this class getting used.
    */
  public static final String BEAN_NAME = "maskingJobBean";

  /**
   * Masking job types.
   */
  public static final String JOBTYPE_DATAMASKING = "DataMasking";
  /**
   * Each job type string is the second argument to a Job constructor: JOBTYPE_DATAMASKING in
   * submitMaskingJob, JOBTYPE_SCRIPTGEN in submitDumpGenerateScriptJob and JOBTYPE_DUMPMASKING in
   * submitDumpMaskingJob.
   */
  public static final String JOBTYPE_SCRIPTGEN = "DataMaskingScriptGeneration";

  /** Dump masking job type */
  public static final String JOBTYPE_DUMPMASKING = "AtSourceMasking";
  
  
  /** buffer size for reading files */
  public static final int READ_FILE_BUFFERSIZE = 32768;

  /** Perl library requires */
  public static final String DB_COMMON_PL = "require \"db/db_common.pl\";\n";
  /**
   * Like DB_COMMON_PL, this ends in a newline so it can open a Perl program sent on standard
   * input, as backupScriptFiles does with DB_COMMON_PL.
   */
  public static final String DB_REORG_PL = "require \"db/reorg/reorganize.pl\";\n";

  /**
   * One log4j category is shared by all instances. Most debug and info output below is built only
   * after an isDebugEnabled or isEnabledFor check, so the string concatenation is skipped when
   * that level is off.
   */
  private static final Category m_logger = Category.getInstance("dbTarget.db.masking.uibean");


  /**
   * Target name.
   */
  private String m_targetDBName = "";


  /**
   * Target type.
   */
  private String m_targetType = "";



  /**
   * User Name.
   */
  private String m_DBUsername = "";

  /**
   * Password.
   */

  private String m_DBPassword = "";

  
  /**
   * Oracle Home.
   */
  private String m_oracleHome = "";

  /**
   * Oracle Sid.
   */
  private String m_oracleSid = "";

  /**
   * Tablespace name.
   */
  private String m_tbspName = "";


  /**
   * objects to move option.
   */
  private String m_objectsToMoveOption = "";
  
  /**
   * Encryption password.
   */
  private String m_dumpEncPwd = "-1";
  
  /**
   * Sysdba/sysoper.
   */
  private String m_role = "0";

  /**
   * Copied from the bean's TNS value in the constructor and read only by getTNS for debug logging.
   * The "tns" job variable is looked up with DBConnectionUtil.getConnectDescriptor at submit time
   * instead.
   */
  private String m_TNS = "0";
  
  /**
   * THe MaskingBean.
   */
  private MaskingBean m_maskingBean = null;

  /**
   * Schedule object.
   */
  private ScheduleBean m_scheduleBean = null;
  /**
   * Host Credentials Object for Dump Masking Job.
   */
  private EMCredentialReference m_hostCredsRef = null;
  
  /**
   * DB Credentials Object for Dump Masking Job.
   */
  private EMCredentialReference m_dbCredsRef = null;

  /**
   * Location where the execution bundle is installed.
   */
  private String m_execBundleLocation = null;

  /**
   * Constructor
   */
  public MaskingJobObject (MaskingBean maskingBean)
  {

    // save maskingBean instance
    if (maskingBean != null)
    {
      // With a null bean every field keeps its default and m_maskingBean stays null, so any later
      // method that reads the bean, such as getJobName or getScriptName, throws
      // NullPointerException.
      m_maskingBean = maskingBean;
      // These values are copied once, so later changes to the bean's target, home, SID, TNS,
      // tablespace or move option are not seen here. Job name, script, spool and host credentials
      // are read from the bean on each call.
      m_targetDBName = maskingBean.getTargetName();
      m_targetType = maskingBean.getTargetType();
      m_oracleHome = maskingBean.getOracleHome();
      m_oracleSid = maskingBean.getOracleSid();
      m_TNS = maskingBean.getTNS();
      m_tbspName = maskingBean.getTbspName();
      m_objectsToMoveOption = maskingBean.getObjectsToMoveOption();
    }
  }
    
  // setter for the schedule
  public void setScheduleBean(ScheduleBean sch)
  {
    // The bean is stored as given. getScheduleObject turns it into a Schedule only when a job is
    // built, and a null bean leaves the job unscheduled.
    m_scheduleBean = sch;
  }

  // getter for the schedule
  public ScheduleBean getScheduleBean()
  {
    return m_scheduleBean;
  }
  
  // setter for Dump Masking Job Host Creds
  public void setHostCredsRef(EMCredentialReference ref)
  {
    // Attached to the job as the "dbHostCreds" credential by submitMaskingJob and
    // submitDumpMaskingJob. The script-generation job does not attach it.
    m_hostCredsRef = ref;
  }
  
  // setter for Dump Masking Job DB Creds
  public void setDbCredsRef(EMCredentialReference ref)
  {
    // Attached as the "dbCreds" credential by all three submit methods.
    m_dbCredsRef = ref;
  }

  /**
   * Get target name
   * @return target name
   */
  private String getTargetDBName()
  {
    return m_targetDBName;
  }
  
  
  /**
   * Get target type.
   * @return target type.
   */
  private String getTargetType()
  {
    return(m_targetType);
  }



  /**
   * setting db user name
   */
  public void setDbUsername (String s)
  {
    // This value is only written to the debug log in the submit methods. The task owner sent to
    // add_masking_job and checked by validateSPATaskName comes from the bean's getDbUsername
    // instead.
    m_DBUsername = s;
  }

  /**
   * Get db username
   */
  private String getDbUsername ()
  {
    return m_DBUsername;
  }
  

  /**
   * setting db password
   */
  public void setDbPassword (String s)
  {
    m_DBPassword = s;
  }

  /**
   * Get db password
   */
  private String getDbPassword ()   
  {
    return m_DBPassword;
  }
  
  /**
   * Get Oracle Home.
   * @return Oracle Home.
   */
  private String getOracleHome()
  {
    return m_oracleHome;
  }

  /**
   * Get oracle sid.
   * @return oracle sid.
   */
  private String getOracleSid()
  {
    return m_oracleSid;
  }
  
  
  /**
   * Host username
   */
  private String getHostUsername()
  {
    // Host user name and password come from the bean on each call. They feed the plain-credential
    // checks and the script backup.
    return m_maskingBean.getHostUsername();
  }

  /**
   * Get formatted host username.
   * @return formatted host username.
   */
  private String getFormattedHostUsername()
  {
    return m_maskingBean.getFormattedHostUsername();
  }

  /**
   * Get PDP Runtime (my be null).
   * @return PDP Runtime (may be null).
   */
  private PDPRuntime getPDPRuntime()
  {
    // A non-null runtime selects the DBVerify overloads that take it, and null selects those
    // without it.
    return m_maskingBean.getPDPRuntime();
  }

  /**
   * Get host password
   **/
  private String getHostPassword()
  {
    return m_maskingBean.getHostPassword();
  }

  /**
   * getting script file location -
   */
  private String getScriptName() 
  {
    // The name gets ".sql" appended unless it already ends in .sql in any letter case, so "mask"
    // becomes "mask.sql" while "Mask.SQL" is kept as it is.
    String scriptNameOnly = m_maskingBean.getScriptNameOnly();
    // this piece of code forces the file extension to .sql if there is no .sql extension.
    if (!(scriptNameOnly.toLowerCase ().endsWith (".sql")))
    {
      scriptNameOnly += ".sql";
    }
    String scriptDirectory = m_maskingBean.getScriptDirectory();
    // The separator is "/" when the directory contains a slash, else a backslash. Directory
    // "/u01/dm" gives "/u01/dm/mask.sql" and "C:\dm" gives "C:\dm\mask.sql".
    if (scriptDirectory.contains("/"))
    return m_maskingBean.getScriptDirectory() + "/" + scriptNameOnly;
    return m_maskingBean.getScriptDirectory() + "\\" + scriptNameOnly;
  }

  /**
   * getting spool file location -
   */
  private String getSpoolName() 
  {
    // A spool path set by the PageInfo overload of submitMaskingJob wins over the bean's spool
    // name. The field is never cleared, so it keeps winning for every later job built by this
    // object.
    if (m_spoolFilePath != null)
      return m_spoolFilePath;
    return m_maskingBean.getSpoolName();  
  }

  /**
   * getting job name
   */
  private String getJobName ()
  {
    return m_maskingBean.getJobName();
  }
  
  /**
   * getting job description
   */
  private String getJobDescription ()
  {
    return m_maskingBean.getJobDescription();
  }

  
  /**
   * Sets role.
   */
  public void setRole(String role)
  {
    // Only a role equal to SYSDBA in any letter case is stored, with the caller's spelling. Any
    // other value, null included, leaves m_role unchanged, which is "0" unless SYSDBA was set
    // before.
    if (role != null)
    {
      if (role.equalsIgnoreCase("SYSDBA"))
        m_role = role;
    }
  }
  
  /**
   * Gets role.
   * @return role sysdba/sysoper
   */
  private String getRole()
  {
    // Read only for debug logging in the submit methods.
    return m_role;
  }

  /**
   * Gets TNS.
   * @return TNS.
   */
  private String getTNS()
  {
    return m_TNS;
  }

  /**
   * Sets the location where the execution bundle is installed.
   */
  public void setBundleLocation(String location)
  {
    // In bundle mode, where the bean is not in data-mask mode, this is the directory the check
    // methods use. It is also passed as the "execBundleLocation" job variable by
    // submitDumpMaskingJob.
    m_execBundleLocation = location;
  }
  
  /*
   * Backs up the script file on the target host.
   * @return exit value, severity and message.
  */
  private static ArrayList backupScriptFiles(Connection conn, String targetName,
      String targetTypeName, String hostCred, String hostPassword,
      String scriptFile, String backupScriptFile, Locale loc, PDPRuntime pdpRuntime) 
    throws SQLException 
  {
    // The result holds three strings in order: exit value, severity and message. This is the same
    // layout the DBVerify checks return, so callers read indexes 0 to 2. Severity is never
    // assigned here, so index 1 is always empty.
    ArrayList results = new ArrayList();
    EMDClient emdClient = null;
    RemoteOperationResult rop4 = null;
    String remCommand = null;
    String[] remArgs = null; 
    int exitVal = 0;
    String severity = null;
    String message = null;

    // Both input checks run before any remote call. When both fail the exit value is 2 and the
    // target message wins because it is set last, giving ["2", "", "ERR_NOTARGET"].
    if (conn == null) 
    {
      message = "ERR_NOREPCONNECT";
      exitVal = 2;
    }

    if (targetName == null || targetTypeName == null) 
    {
      message = "ERR_NOTARGET";
      exitVal = 2;
    } 
    
    // The Perl program loads db_common.pl, takes the source and backup paths from its first two
    // arguments and copies the first to the second.
    String perlStdin = DB_COMMON_PL +
      "$scriptFile = $ARGV[0]; \n$scriptBk = $ARGV[1]; \n" +
      "copyFile($scriptFile, $scriptBk);\n" +
        "`$exit`;\n";
    
      // backup script file
    if (exitVal == 0) 
    {
      // send the script to the plugin and exec
      emdClient  = DBVerify.createRemoteEMDClient(conn, targetName, targetTypeName);
      remCommand = "%perlbin%/perl";
      // The leading "-" makes perl read its program from standard input, so the two paths become
      // $ARGV[0] and $ARGV[1].
      remArgs    = new String[] {"-", scriptFile, backupScriptFile};
      
      // The PDP runtime is passed through to the remote operation when present; otherwise the
      // overload without it is used.
      if (pdpRuntime == null) {
        rop4 = DBVerify.remoteOp(emdClient, hostCred, hostPassword, remCommand, 
                                remArgs, perlStdin, loc);
      } else {
        rop4 = DBVerify.remoteOp(emdClient, hostCred, hostPassword, remCommand, 
                                remArgs, perlStdin, loc, pdpRuntime);
      }
      exitVal = rop4.getExitVal();
      
      // On a non-zero exit the command's output becomes the message, and callers test that message
      // to detect failure. On success the message stays empty.
      if (exitVal != 0)
        message = rop4.getOutput();
    }
    // The exit value is returned as a decimal string, for example "0" after a good copy or "2"
    // after a failed input check.
    results.add(new Integer(exitVal).toString());
    results.add(severity == null ? "" : severity);
    results.add(message == null ? "" : message);

    return results;
  }

  /**
    *  Method to verify the host credentials.
   *  @param repConn repository connection.
   *  @param errors Hashtable.
   *  @return true/false.
   */
  public boolean hostCredentialVerified(Connection repConn,
      Hashtable errors)
  {
    String exitVal = null;
    String severity = null;
    String errMsg = null;

    String s_targetName = getTargetDBName();
    String s_targetType = getTargetType();

    String username = getHostUsername();
    String pwd = getHostPassword();

    if (m_logger.isDebugEnabled())
    {
      String usePDP;

      if (getPDPRuntime() == null) {
        usePDP = "not using PDP";
      } else {
        usePDP = "using PDP";
      }
      m_logger.debug("MaskingJobObject.hostCredentialVerified()" +
                  " verify creds for: " + username + "/" + s_targetName +
                  "/" + usePDP);
    }

    ArrayList results = new ArrayList();

    // Checks the bean's host user name and password against the target host, with the PDP runtime
    // when the bean has one. A non-empty message at index 2 means failure whatever the exit value
    // says.
    if (getPDPRuntime() == null)
      results = DBVerify.verifyCredentials(repConn, username, pwd, s_targetName, s_targetType,
                            m_maskingBean.getLocale());
    else
      results = DBVerify.verifyCredentials(repConn, username, pwd, s_targetName, s_targetType,
                            m_maskingBean.getLocale(), getPDPRuntime());
    exitVal = (String) results.get(0);
    severity = (String) results.get(1);
    errMsg = (String) results.get(2);

    if (m_logger.isDebugEnabled())
    {
      m_logger.debug("MaskingJobObject.hostCredentialVerified()" +
                  " exitvalue/severity/message: " + exitVal + "/" + severity + "/" + errMsg);
    }
    // On failure the message is stored under "VerifyError", replacing any earlier entry with that
    // key, and false is returned. An empty message returns true.
    if (errMsg.length() != 0)
    {
      if (m_logger.isEnabledFor(Priority.ERROR))
      {
      m_logger.error("MaskingJobObject.hostCredentialVerified()" +
                  " error message: " + errMsg);
      }
      errors.put("VerifyError", errMsg);
      return false;
    }
    else
    {
      if (m_logger.isDebugEnabled())
      {
      m_logger.debug("MaskingJobObject.hostCredentialVerified()" +
                   " credentials valid");
      }
      return true;
    }
  }

  /**
   * Verify credentials.  Uses new NamedCredentials
   * @param repConn repository connection.
   * @param hostCredRef named credential object.
   * @param errors Hashtable.
   * @return true/false.
   */
  public boolean hostCredentialVerified(Connection repConn,
      EMCredentialReference hostCredRef, Hashtable errors)
  {
    String s_targetName = getTargetDBName();
    String s_targetType = getTargetType();

    String username = getHostUsername();

    if (m_logger.isDebugEnabled())
    {
      String usePDP;
      if (getPDPRuntime() == null)
      {
        usePDP = "not using PDP";
      } else {
        usePDP = "using PDP";
      }
      m_logger.debug("MaskingJobObject.hostCredentialVerified()" +
                  " verify creds for: " + username + "/" + s_targetName + "/" + usePDP);
    }

    ArrayList<String> results = null;

    // This overload checks a named credential reference instead of a user name and password. It
    // never passes a PDP runtime, although the debug line still reports whether the bean has one.
    results = DBVerifyRemoteOp.verifyCredentials(repConn, hostCredRef,
                                          s_targetName, s_targetType,
                                          m_maskingBean.getLocale());
    String exitVal = results.get(0);
    String severity = results.get(1);
    String errMsg = results.get(2);

    if (m_logger.isDebugEnabled())
    {
      m_logger.debug("MaskingJobObject.hostCredentialVerified()" +
                  " exitvalue/severity/message: " + exitVal + "/" + severity + "/" + errMsg);
    }
    // The outcome rule is the same as in the overload above: a non-empty message records
    // "VerifyError" and returns false.
    if (errMsg.length() != 0)
    {
      if (m_logger.isEnabledFor(Priority.ERROR))
      {
        m_logger.error("MaskingJobObject.hostCredentialVerified()" +
                  " error message: " + errMsg);
      }
      errors.put("VerifyError", errMsg);
      return false;
    }
    else
    {
      if (m_logger.isDebugEnabled())
      {
        m_logger.debug("MaskingJobObject.hostCredentialVerified()" +
                   " credentials valid");
      }
      return true;
    }
  }
  
  /**
   * Method to verify if the file exists or not.
   * Not required for SQL job.
   *
   * @param errors error table
   */
  public boolean isFileExists(Hashtable errors)
  {
    // Always returns true and leaves the error table untouched.
    return true;
  }
  
  
  /**
   * Method to verify the directory exists or not.
   * Not required for SQL job.
   * @param errors error table
   */
  public boolean isDirExists(Hashtable errors)
  {
    // Always returns true and leaves the error table untouched.
    return true;
  }


  /**
   * Method to verify the directory can be created in target box.
   * @param errors error table
   * @return true on success,false on failure
   */
  public boolean isDirCreated(Hashtable errors)
  {
    // Always returns true and leaves the error table untouched.
    return true;
  }

  /**
   * EMD method to submit job preparation
   * For now this just backs up the file specified.
   * @throws Exception
   */
  private void submitJobPreparation(Connection s_repConn)
  throws Exception
  {
    if (m_logger.isDebugEnabled())
    {
      m_logger.debug("MaskingJobObject.submitJobPreparation(): *** START ***.");
    }
    String s_targetName = getTargetDBName();
    String s_targetType = getTargetType();

    try {
      ArrayList results = null;
      String exitVal = null;
      String severity = null;
      String errMsg = null;
      int errcode = 0;

      String hostUsername = getHostUsername();
      String hostPassword = getHostPassword();
      String scriptFile   = getScriptName();
      // The backup sits beside the script with a suffix, so /u01/dm/mask.sql is copied to
      // /u01/dm/mask.sql.orginal.
      String backupScriptFile   = scriptFile + ".orginal";

      // this part backs up the script file
      if (m_logger.isDebugEnabled())
      {
        m_logger.debug("MaskingJobObject.submitJobPreparation():" +
            " backupScriptFiles:" + scriptFile + " as: " + backupScriptFile);
      }
      
      results = MaskingJobObject.backupScriptFiles(s_repConn, s_targetName, s_targetType, hostUsername,
                                   hostPassword, scriptFile, backupScriptFile, m_maskingBean.getLocale(), getPDPRuntime());

      // Only the message decides success. A non-empty one is logged at info level and the method
      // goes on, so a failed backup never blocks submission; only an exception is rethrown.
      exitVal = (String) results.get(0);
      severity = (String) results.get(1);
      errMsg = (String) results.get(2);

      // check for errors
      if (!errMsg.equals(""))
      {
        if (m_logger.isEnabledFor(Priority.INFO))
        {
          m_logger.info("MaskingJobObject.submitJobPreparation():" +
               " backupScriptFiles: " + scriptFile + " not backed up!");
        }
      }
    }
    catch (Exception e)
    {
      m_logger.error("MaskingJobObject.submitJobPreparation():" +
               " Exception: " + e.toString());
      throw e;
    } finally
    {
      // The connection is closed whether or not the backup worked, so the caller's connection must
      // not be used afterwards.
      if (s_repConn != null)
        JDBCUtil.close(s_repConn);
    }
    if (m_logger.isDebugEnabled())
    {
      m_logger.debug("MaskingJobObject.submitJobPreparation(): *** END ***.");
    }
  }

  /**
   * Gets schedule object.
   * @return schedule object.
   */
  private Schedule getScheduleObject()
  {
    // Null when no schedule bean was set; the submit methods then leave the job without a
    // schedule.
    if (m_scheduleBean == null)
      return null;

    return new ScheduleData(m_scheduleBean).getSchedule();
  }

  /**
   * EMD method to submit masking job
   * @throws Exception
  */
  public String[] submitMaskingJob(HttpServletRequest request,
          ServletContext context, boolean createScriptOnly)
  throws Exception
  {
    if (m_logger.isDebugEnabled())
    {
      m_logger.debug("MaskingJobObject.submitMaskingJob(): *** START ***.");
    }

    
    // jobExecIds stays null unless a job is actually submitted, and in that case null is what the
    // method returns.
    String     jobId         = null;
    String     execId        = null;
    String[]   jobExecIds    = null;
    Connection repConn       = null;

    String     jobName       = getJobName();
    OracleCallableStatement call = null;
    
    try
    {
      repConn    = CMDBUtils.getRepConnection(request, context);
      // With auto-commit off, writes made on repConn become durable only at the explicit commit
      // below. The finally block rolls back whatever is left uncommitted when an error escapes
      // earlier.
      repConn.setAutoCommit(false);

      if (m_logger.isDebugEnabled())
      {
        m_logger.debug("MaskingJobObject.submitMaskingJob():" +
                " submitJobPreparation.");
      }

      // submitJobPreparation closes the connection it is given, so it gets a connection of its
      // own. Everything below runs on repConn.
      submitJobPreparation(CMDBUtils.getRepConnection(request, context));

      // With createScriptOnly true only the preparation step runs. execId then stays null, so no
      // masking-job row is added.
      if ((!createScriptOnly))
      {
        if (m_logger.isDebugEnabled())
        {
          m_logger.debug("MaskingJobObject.submitMaskingJob():" +
                " getTargets, getParameters.");
        }

        String description =  getJobDescription();
        Schedule schedule  =  getScheduleObject();

        Job job       = new Job(jobName,JOBTYPE_DATAMASKING,description);
        // The job has one target, the database copied from the bean. Its name and type also feed
        // the connect-descriptor lookup.
        Target target = new JobTarget(getTargetDBName(),getTargetType());
        
        job.addTarget(target);
        // get the TNS
        String tns =  DBConnectionUtil.getConnectDescriptor(getTargetDBName(), getTargetType(), null, null, repConn);
                                                        
        // The "tns" value is the repository's connect descriptor for the target, not m_TNS.
        job.addVariable(new JobVariable("tns",tns));
        job.addVariable(new JobVariable("oracle_home", getOracleHome()));
        job.addVariable(new JobVariable("oracle_sid",  
                                 getOracleSid()));
        job.addVariable(new JobVariable("script_name",  getScriptName()));
        job.addVariable(new JobVariable("spool_name",   getSpoolName())); 
        job.addVariable(new JobVariable("ss_guid",      m_maskingBean.getJobSSGuid()));
        job.addVariable(new JobVariable("seed",   m_maskingBean.getSeedNumber()));
        // Variables use "-1" as the marker for an unset value. dir_obj carries the bean's
        // directory object only when file capture is on and the object name is non-empty;
        // otherwise it is "-1".
        if (m_maskingBean.getCaptureFiles() && !m_maskingBean.getDirectoryObject().equals(""))
          job.addVariable(new JobVariable("dir_obj", m_maskingBean.getDirectoryObject()));
        else
        job.addVariable(new JobVariable("dir_obj", "-1"));

        // replay options
       if (m_maskingBean.getSTSMask())
          job.addVariable(new JobVariable("sts_mask", "Y"));
       else
          job.addVariable(new JobVariable("sts_mask", "-1"));
        
         // Boolean options are sent as "Y" when on and "-1" when off, as with sts_mask above.
         if (m_maskingBean.getSPATrial())
          job.addVariable(new JobVariable("spa_trial", "Y"));
       else
          job.addVariable(new JobVariable("spa_trial", "-1"));       
       
       
        // Empty SPA task and STS names are sent as "-1"; other names pass through unchanged.
        if (m_maskingBean.getTaskName().equals(""))
          job.addVariable(new JobVariable("task_name", "-1"));
        else
           job.addVariable(new JobVariable("task_name", m_maskingBean.getTaskName()));


        if (m_maskingBean.getStsName().equals(""))
          job.addVariable(new JobVariable("sts_name", "-1"));
        else
           job.addVariable(new JobVariable("sts_name", m_maskingBean.getStsName()));
        
        // Tablespace options - OMF, Existing and new TBSP
        if (m_maskingBean.getTbpsOption().equals(""))
          job.addVariable(new JobVariable("tbps_opt", "0"));
        else
           job.addVariable(new JobVariable("tbps_opt", m_maskingBean.getTbpsOption()));
        
        // An empty tablespace option above is sent as "0" in this job. An empty custom tablespace
        // name is sent as "-1".
        if (m_maskingBean.getCustTbpsName().equals(""))
          job.addVariable(new JobVariable("cst_tbs_n", "-1"));
        else
           job.addVariable(new JobVariable("cst_tbs_n", m_maskingBean.getCustTbpsName()));      
         
        //OMF flag
         if (m_maskingBean.isOMFSet())
          job.addVariable(new JobVariable("create_omf", "Y"));
         else 
           job.addVariable(new JobVariable("create_omf", "-1"));
         

        // added credentials        
        job.addJobCredential(target, "dbHostCreds", m_hostCredsRef );
        // Credential references are attached as given, the host reference under "dbHostCreds" and
        // the database reference under "dbCreds", both for the single target.
        job.addJobCredential(target, "dbCreds", m_dbCredsRef );
       
        if (schedule != null)
        {
          job.setSchedule(schedule);
        }
        
        if(m_logger.isDebugEnabled()) {
        m_logger.debug(" Masking Job Params: db_username" + getDbUsername());
        m_logger.debug(" Masking Job Params: role" + getRole());
        m_logger.debug(" Masking Job Params: tns" + getTNS()); 
        m_logger.debug(" Masking Job Params: oracle_home" + getOracleHome());
        m_logger.debug(" Masking Job Params: oracle_sid" + getOracleSid());
        m_logger.debug(" Masking Job Params: script_name" + getScriptName());
        m_logger.debug(" Masking Job Params: spool_name" + getSpoolName());
        m_logger.debug(" Masking Job Params: sts_mask" + m_maskingBean.getSTSMask());
        }
        // Submission fills in the job and execution ids that are read back from the Job object
        // right after.
        JobManager.instance().submitJob(repConn, job);
        
        jobId    = job.getJobId();
        execId   = job.getExecutionId();

        // The returned array always has two elements: index 0 is the job id and index 1 the
        // execution id.
        jobExecIds    = new String[2];
        jobExecIds[0] = jobId;
        jobExecIds[1] = execId;

        if (m_logger.isEnabledFor(Priority.INFO))
        {
          m_logger.info("MaskingJobObject.submitMaskingJob():" +
                " Got the Job Id: " + jobId + " for the job:" + jobName);
          m_logger.info("MaskingJobObject.submitMaskingJob():" +
                " Got the Exec Id: " + execId + " for the job:" + jobName);
        }
      }     
    // add an entry to job table. 
      if (execId != null)
      {
        // input parameters - super set guid, job exec id, task owner, task name
        call =  (OracleCallableStatement) repConn.prepareCall("begin mgmt_dm.add_masking_job(hextoraw(?),hextoraw(?),?,?); end;") ;
        // The guid and execution id are passed as hex strings and turned into RAW by hextoraw.
        // Task owner and name are bound only when the bean has an SPA task name; otherwise both
        // are bound as null.
        call.setString(1,m_maskingBean.getJobSSGuid());
        call.setString(2,execId);
        if (!m_maskingBean.getTaskName().equals(""))
        {
          call.setString(3,m_maskingBean.getDbUsername());
          call.setString(4,m_maskingBean.getTaskName());
        }
        else
        {
          call.setString(3,null);
          call.setString(4, null);
        }
        call.execute(); 
        // The commit makes the masking-job row durable before the rollback in the finally block,
        // which then has nothing left to undo.
        repConn.commit();
        
        if (m_logger.isDebugEnabled())
        {
           m_logger.debug(" creating an entry to masking job table.");
        }
      }
    }
    catch (InvalidArgumentException iae)
    {
      // InvalidArgumentException is logged with its stack trace and rethrown unchanged. It is
      // caught before the general Exception handler, so that handler never sees it.
      m_logger.error("MaskingJobObject.submitMaskingJob():" +
                " InvalidArgumentException: " + iae.toString(), iae);
      throw iae;
    }
    catch (Exception e)
    {
      m_logger.error("MaskingJobObject.submitMaskingJob():" +
                " Exception: " + e.toString());
      e.printStackTrace();
      throw e;
    }
    catch (Throwable t)
    {
       // Throwables that are not Exceptions are printed and not rethrown. The method then returns
       // jobExecIds, which is null if the failure came before submission.
       t.printStackTrace();
    }
    finally {
      if (repConn != null) 
      {
        try
        {
          // Rolling back releases any uncommitted work left by an early failure. A failed rollback
          // is only logged, and the nested finally still closes the connection.
          repConn.rollback();
        }
        catch (SQLException se)
        {
          m_logger.error("MaskingJobObject.submitMaskingJob(): rollback failed: " + se.toString());
        }
        finally
        {
          repConn.close();
        }
      }
     if (call != null)
     {
       call.close();
     }
    }
    if (m_logger.isDebugEnabled())
    {
      m_logger.debug("MaskingJobObject.submitMaskingJob(): *** END ***.");
    }
    return jobExecIds;
  }
  
  
  
  
  /**
   * EMD method to submit dump masking job
   * @throws Exception
  */
  public String[] submitDumpMaskingJob(HttpServletRequest request,
          ServletContext context, ExportDumpBean ebean, Hashtable errors)
  throws Exception
  {
    if (m_logger.isDebugEnabled())
    {
      m_logger.debug("MaskingJobObject.submitDumpMaskingJob(): *** START ***.");
    }

    
    String     jobId         = null;
    String     execId        = null;
    String[]   jobExecIds    = null;
    Connection repConn       = null;
    String     jobName       = getJobName();
    HashMap dbProps          = null;
    OracleCallableStatement call = null;

    try
    {
      repConn    = CMDBUtils.getRepConnection(request, context);
      repConn.setAutoCommit(false);              
      if (m_logger.isDebugEnabled())
      {
        m_logger.debug("MaskingJobObject.submitDumpMaskingJob():" +
                " getTargets, getParameters.");
      }
      
      // A directory is created only when the export bean asks for one. A SQLException there is
      // stored under "DIR_CREATION_FAILED" in errors, but submission still goes ahead.
      if (ebean != null && ebean.needDirCreation())
      {
        try
        {
          ebean.createDirectory(ebean.getDynamicDir(), ebean.getCustDir());
        }
        catch (SQLException ex)
        {
          m_logger.error(ex, ex);
          errors.put("DIR_CREATION_FAILED", ex.getMessage() );
        }
      } 

      String description =  getJobDescription();
      Schedule schedule  =  getScheduleObject();

      Job job       = new Job(jobName,JOBTYPE_DUMPMASKING,description);
      Target target = new JobTarget(getTargetDBName(),getTargetType());
      
      job.addTarget(target);
      
      // get the DB properties
      dbProps  = MaskingUtils.getDBProperty(repConn, getTargetDBName(), getTargetType());
      // When no properties come back, MachineName, Port, SID and ServiceName are all left off the
      // job. A missing service name on its own is sent as two spaces.
      if ( dbProps!= null)
      {
        job.addVariable(new JobVariable("MachineName", (String)dbProps.get("MachineName") ));
        job.addVariable(new JobVariable("Port", (String)dbProps.get("Port") ));
        job.addVariable(new JobVariable("SID", (String)dbProps.get("SID") ));
        String serviceName = (String)dbProps.get("ServiceName");
       if (serviceName != null)
         job.addVariable(new JobVariable("ServiceName", serviceName));
       else
         job.addVariable(new JobVariable("ServiceName", "  "));
      }

                        
      // get the TNS
      String tns =  DBConnectionUtil.getConnectDescriptor(getTargetDBName(), getTargetType(), null, null, repConn);
                                                          
      job.addVariable(new JobVariable("tns",tns));
      job.addVariable(new JobVariable("oracle_home", getOracleHome()));
      job.addVariable(new JobVariable("oracle_sid",  
                                 getOracleSid()));
      job.addVariable(new JobVariable("script_name",  getScriptName()));
      job.addVariable(new JobVariable("spool_name",   getSpoolName())); 
      job.addVariable(new JobVariable("ss_guid",      m_maskingBean.getJobSSGuid()));
      job.addVariable(new JobVariable("seed",   m_maskingBean.getSeedNumber()));
      // static Src
      String pluginHome = MaskingUtils.getDBPluginHome(repConn);

      // The static files source is the plugin's sql/db/latest/subset directory with a trailing
      // separator; a plugin home of /opt/plugin on a Unix server gives
      // /opt/plugin/sql/db/latest/subset/. File.separator is that of the JVM running this code.
      String driverLoc = pluginHome+File.separator+"sql"+File.separator+"db"+File.separator+
          "latest" + File.separator+"subset"+File.separator;
      job.addVariable(new JobVariable("staticFilesSrc", new ScalarObject(driverLoc)));
      // m_execBundleLocation comes from setBundleLocation and is null until that is called.
      job.addVariable(new JobVariable("execBundleLocation", new ScalarObject(m_execBundleLocation)));

      if (m_maskingBean.getCaptureFiles() && !m_maskingBean.getDirectoryObject().equals(""))
        job.addVariable(new JobVariable("dir_obj", m_maskingBean.getDirectoryObject()));
      else
        job.addVariable(new JobVariable("dir_obj", "-1"));

       if (m_maskingBean.getSTSMask())
           job.addVariable(new JobVariable("sts_mask", "Y"));
        else
           job.addVariable(new JobVariable("sts_mask", "-1"));
       // Encryption is on only when the dump password is non-null and, once trimmed, neither "-1"
       // nor empty. The default "-1" and a value such as " -1 " both leave it off, and
       // encryptPassword is then "-1".
       if (m_dumpEncPwd != null && !m_dumpEncPwd.trim().equals("-1") && !m_dumpEncPwd.trim().equals(""))
       {
          job.addVariable(new JobVariable("enableEncryption", new ScalarObject("true")));
          job.addVariable(new JobVariable("encryptPassword", m_dumpEncPwd));
       }
         else
        {
           job.addVariable(new JobVariable("enableEncryption", new ScalarObject("false")));
           job.addVariable(new JobVariable("encryptPassword", "-1"));
        }
       
       // Unlike submitMaskingJob, which sends "0", this job sends an empty tablespace option as
       // "-1".
       if (m_maskingBean.getTbpsOption().equals(""))
          job.addVariable(new JobVariable("tbps_opt", "-1"));
        else
           job.addVariable(new JobVariable("tbps_opt", m_maskingBean.getTbpsOption()));
        
        if (m_maskingBean.getCustTbpsName().equals(""))
          job.addVariable(new JobVariable("cst_tbs_n", "-1"));
        else
           job.addVariable(new JobVariable("cst_tbs_n", m_maskingBean.getCustTbpsName()));      
         
        //OMF flag
         if (m_maskingBean.isOMFSet())
          job.addVariable(new JobVariable("create_omf", "Y"));
         else 
           job.addVariable(new JobVariable("create_omf", "-1"));
        
      // added credentials        
      job.addJobCredential(target, "dbHostCreds", m_hostCredsRef );
      job.addJobCredential(target, "dbCreds", m_dbCredsRef );
     
      if (schedule != null)
      {
        job.setSchedule(schedule);
      }
      if(m_logger.isDebugEnabled()) {
        m_logger.debug(" Masking Job Params: db_username" + getDbUsername());
        if (dbProps != null)
        {
          m_logger.debug(" MPort is " + dbProps.get("Port"));
          m_logger.debug(" SID is " + dbProps.get("SID"));
          m_logger.debug(" Service Name is " + dbProps.get("ServiceName"));
        }
        m_logger.debug(" Masking Job Params: role" + getRole());
        m_logger.debug(" Masking Job Params: tns" + getTNS()); 
        m_logger.debug(" Masking Job Params: oracle_home" + getOracleHome());
        m_logger.debug(" Masking Job Params: oracle_sid" + getOracleSid());
        m_logger.debug(" Masking Job Params: script_name" + getScriptName());
        m_logger.debug(" Masking Job Params: spool_name" + getSpoolName());
        m_logger.debug(" Masking Job Params: sts_mask" + m_maskingBean.getSTSMask());
        m_logger.debug(" Masking Job Params: Driver location "+driverLoc);
        m_logger.debug(" Masking Job Params: Bundle location "+m_execBundleLocation);
      }
      // Submission, id read-back, the add_masking_job row and the commit follow the same order and
      // rules as in submitMaskingJob.
      JobManager.instance().submitJob(repConn, job);
      jobId    = job.getJobId();
      execId   = job.getExecutionId();
      jobExecIds    = new String[2];
      jobExecIds[0] = jobId;
      jobExecIds[1] = execId;

      if (m_logger.isEnabledFor(Priority.INFO))
      {
        m_logger.info("MaskingJobObject.submitDumpMaskingJob():" +
              " Got the Job Id: " + jobId + " for the job:" + jobName);
        m_logger.info("MaskingJobObject.submitDumpMaskingJob():" +
                " Got the Exec Id: " + execId + " for the job:" + jobName);
      }
      // add an entry to job table. 
      if (execId != null)
      {
        // input parameters - super set guid, job exec id, task owner, task name
        call =  (OracleCallableStatement) repConn.prepareCall("begin mgmt_dm.add_masking_job(hextoraw(?),hextoraw(?),?,?); end;") ;
        call.setString(1,m_maskingBean.getJobSSGuid());
        call.setString(2,execId);
        if (!m_maskingBean.getTaskName().equals(""))
        {
          call.setString(3,m_maskingBean.getDbUsername());
          call.setString(4,m_maskingBean.getTaskName());
        }
        else
        {
          call.setString(3,null);
          call.setString(4, null);
        }
        call.execute(); 
        repConn.commit();
        
        if (m_logger.isDebugEnabled())
        {
           m_logger.debug(" creating an entry to masking job table.");
        }
      }
    }
    catch (InvalidArgumentException iae)
    {
      m_logger.error("MaskingJobObject.submitMaskingJob():" +
                " InvalidArgumentException: " + iae.toString(), iae);
      throw iae;
    }
    catch (Exception e)
    {
      m_logger.error("MaskingJobObject.submitDumpMaskingJob():" +
                " Exception: " + e.toString());
      e.printStackTrace();
      throw e;
    }
    catch (Throwable t)
    {
       // As in submitMaskingJob, a Throwable that is not an Exception is printed and not rethrown,
       // so null may be returned.
       t.printStackTrace();
    }
    finally {
      if (repConn != null)
      {
        try
        {
          repConn.rollback();
        }
        catch (SQLException se)
        {
          m_logger.error("MaskingJobObject.submitDumpMaskingJob(): rollback failed: " + se.toString());
        }
        finally
        {
          repConn.close();
        }
      }
     if (call != null)
     {
       call.close();
     }
    }
    if (m_logger.isDebugEnabled())
    {
      m_logger.debug("MaskingJobObject.submitDumpMaskingJob(): *** END ***.");
    }
    return jobExecIds;
  }

  

  /**
   *  validate the input script location
   *  Script Name?
   *  Target should be up.
   *  
   */
  public boolean validateScriptFileInfo(PageInfo pageInfo, Connection repConn, Hashtable errors)
  {
    String scriptDirectory = null;
    // In data-mask mode the directory checked is the bean's script directory; otherwise it is the
    // execution bundle location. A null or empty directory fails at once with
    // ERRMSG_NO_SCRIPT_FILE_LOCATION.
    if (m_maskingBean.getDataMask())
      scriptDirectory = m_maskingBean.getScriptDirectory();
    else
      scriptDirectory = m_execBundleLocation;
    if (scriptDirectory == null || scriptDirectory.equals(""))
    {
      // Messages come from the DataMaskingMsg bundle for the locale of the current servlet
      // request. The bean's locale is used only for the remote check.
      ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), pageInfo.getServletRequest().getLocale());
      errors.put("VerifyError", CMUIUtils.getDisplayString(rb,"ERRMSG_NO_SCRIPT_FILE_LOCATION"));
      return false;
    }
    String scriptName =  m_maskingBean.getScriptNameOnly();
    // A script name is required only in data-mask mode; in bundle mode an empty name passes.
    if (m_maskingBean.getDataMask() && scriptName.equals("")) 
    {
      ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), pageInfo.getServletRequest().getLocale());
      errors.put("VerifyError", CMUIUtils.getDisplayString(rb,"ERRMSG_NO_SCRIPT_FILE_NAME"));
      return false;
    }
    String usePDP, exitVal, severity, errMsg; // DB methods get results as String, not int
    if (m_logger.isDebugEnabled())
    {
      if (getPDPRuntime() == null)
        usePDP = "not using PDP";
      else
        usePDP = "using PDP";
      m_logger.debug("MaskingJobObject.validateScriptFileInfo() for directory: " + scriptDirectory + "/" + usePDP);
    }
    ArrayList results;
    // The remote check uses the bean's host user name and password and, when present, its PDP
    // runtime. Indexes 0 to 2 hold exit value, severity and message, then come optional flags:
    // index 3 for existence and index 4 for access.
    if (getPDPRuntime() == null)
      results = DBVerify.dirExists(repConn, getTargetDBName(), getTargetType(), getHostUsername(), getHostPassword(),
                                   scriptDirectory, m_maskingBean.getLocale());
    else
      results = DBVerify.dirExists(repConn, getTargetDBName(), getTargetType(), getHostUsername(), getHostPassword(),
                                   scriptDirectory, m_maskingBean.getLocale(), getPDPRuntime());
    exitVal = (String)results.get(0);
    severity = (String)results.get(1);
    errMsg = (String)results.get(2);
    if (m_logger.isDebugEnabled())
    {
      m_logger.debug("MaskingJobObject.validateScriptFileInfo() exitvalue/severity/message: " +
                     exitVal + "/" + severity + "/" + errMsg);
    }
    // Any non-empty message fails with that message itself, before the flags are looked at.
    if (errMsg.length() != 0) // error - message
    {
      errors.put("VerifyError", errMsg);
      return false;
    }
    // now verify if the directory exists
    if (results.size() > 3)
    {
        // Each flag is checked only when the list is long enough, so a missing flag counts as
        // passing. Only the exact string "NOK" fails.
        String dirExists = (String) results.get(3);
        if (dirExists.equals("NOK"))
         {
           ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), pageInfo.getServletRequest().getLocale());
           errors.put("VerifyError", CMUIUtils.getDisplayString(rb,"ERRMSG_LOCATION_DOES_NOT_EXIST"));
           return false;
        }
    }
    // Existence is checked before access, so a directory that is both missing and unreadable
    // reports ERRMSG_LOCATION_DOES_NOT_EXIST.
    if (results.size() > 4)
    {
        String dirPermission = (String) results.get(4);
        if (dirPermission.equals("NOK"))
         {
           ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), pageInfo.getServletRequest().getLocale());
           errors.put("VerifyError", CMUIUtils.getDisplayString(rb,"ERRMSG_LOCATION_NOT_ACCESSIBLE"));
           return false;
        }
    }
    
    {    
      if (m_logger.isDebugEnabled())
      {
        m_logger.debug("MaskingJobObject.validateScriptFileInfo() directory valid");
      }
      return true;
    }
  }
  
  /**
   * Validate script file info.  NamedCredentials version.
   *  validate the input script location
   *  directory exists
   *  directory is accessible
   *  Script Name?
   */
  public boolean validateScriptFileInfo(PageInfo pageInfo, Connection repConn,
            EMCredentialReference credRef, Hashtable errors)
  {
    String scriptDirectory = null;
    if (m_maskingBean.getDataMask())
      scriptDirectory = m_maskingBean.getScriptDirectory();
    else
      scriptDirectory = m_execBundleLocation;
    if (scriptDirectory == null || scriptDirectory.equals(""))
    {
      ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), pageInfo.getServletRequest().getLocale());
      errors.put("VerifyError", CMUIUtils.getDisplayString(rb,"ERRMSG_NO_SCRIPT_FILE_LOCATION"));
      return false;
    }
    String scriptName =  m_maskingBean.getScriptNameOnly();
    if (m_maskingBean.getDataMask() && scriptName.equals("")) 
    {
      ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), pageInfo.getServletRequest().getLocale());
      errors.put("VerifyError", CMUIUtils.getDisplayString(rb,"ERRMSG_NO_SCRIPT_FILE_NAME"));
      return false;
    }
    String usePDP; 
    String exitVal, severity, errMsg; // DB methods get results as String, not int
    if (m_logger.isDebugEnabled())
    {
      if (getPDPRuntime() == null)
        usePDP = "not using PDP";
      else
        usePDP = "using PDP";
      m_logger.debug("MaskingJobObject.validateScriptFileInfo() for directory: " + scriptDirectory + "/" + usePDP);
    }
    ArrayList<String> results = null;
    // The named-credential variant runs the same checks in the same order through
    // DBVerifyRemoteOp, with no PDP runtime, and reads the same result layout.
    results = DBVerifyRemoteOp.dirExists(repConn, getTargetDBName(),
                    getTargetType(), credRef,
                    scriptDirectory, m_maskingBean.getLocale());
    exitVal = results.get(0);
    severity = results.get(1);
    errMsg = results.get(2);
    if (m_logger.isDebugEnabled())
    {
      m_logger.debug("MaskingJobObject.validateScriptFileInfo() exitvalue/severity/message: " +
                     exitVal + "/" + severity + "/" + errMsg);
    }
    if (errMsg.length() != 0) // error - message
    {
      errors.put("VerifyError", errMsg);
      return false;
    }
    // now verify if the directory exists
    if (results.size() > 3)
    {
        String dirExists = results.get(3);
        if (dirExists.equals("NOK"))
         {
           ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), pageInfo.getServletRequest().getLocale());
           errors.put("VerifyError", CMUIUtils.getDisplayString(rb,"ERRMSG_LOCATION_DOES_NOT_EXIST"));
           return false;
        }
    }
    if (results.size() > 4)
    {
        String dirPermission = results.get(4);
        if (dirPermission.equals("NOK"))
         {
           ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), pageInfo.getServletRequest().getLocale());
           errors.put("VerifyError", CMUIUtils.getDisplayString(rb,"ERRMSG_LOCATION_NOT_ACCESSIBLE"));
           return false;
        }
    }
    
    {    
      if (m_logger.isDebugEnabled())
      {
        m_logger.debug("MaskingJobObject.validateScriptFileInfo() directory valid");
      }
      return true;
    }
  }

  /**
   * Checks only that the script or bundle directory is accessible on the target host, not that a
   * script name is set. The directory is chosen as in validateScriptFileInfo, and an empty one
   * fails with ERRMSG_NO_SCRIPT_FILE_LOCATION.
   */
  public boolean validateDirPermissions(PageInfo pageInfo, Connection repConn, Hashtable errors)
  {
    String scriptDirectory = null;
    if (m_maskingBean.getDataMask())
      scriptDirectory = m_maskingBean.getScriptDirectory();
    else
      scriptDirectory = m_execBundleLocation;
    if (scriptDirectory == null || scriptDirectory.equals(""))
    {
      ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), pageInfo.getServletRequest().getLocale());
      errors.put("VerifyError", CMUIUtils.getDisplayString(rb,"ERRMSG_NO_SCRIPT_FILE_LOCATION"));
      return false;
    }
    String usePDP, exitVal, severity, errMsg; // DB methods get results as String, not int
    if (m_logger.isDebugEnabled())
    {
      if (getPDPRuntime() == null)
        usePDP = "not using PDP";
      else
        usePDP = "using PDP";
      m_logger.debug("MaskingJobObject.validateDirPermissions() for directory: " + scriptDirectory + "/" + usePDP);
    }
    ArrayList results;
    // dirPermission returns its access flag at index 3, while dirExists puts it at index 4.
    if (getPDPRuntime() == null)
      results = DBVerify.dirPermission(repConn, getTargetDBName(), getTargetType(), getHostUsername(), getHostPassword(),
                                   scriptDirectory, m_maskingBean.getLocale());
    else
      results = DBVerify.dirPermission(repConn, getTargetDBName(), getTargetType(), getHostUsername(), getHostPassword(),
                                   scriptDirectory, m_maskingBean.getLocale(), getPDPRuntime());
    exitVal = (String)results.get(0);
    severity = (String)results.get(1);
    errMsg = (String)results.get(2);
    if (m_logger.isDebugEnabled())
    {
      m_logger.debug("MaskingJobObject.validateDirPermissions() exitvalue/severity/message: " +
                     exitVal + "/" + severity + "/" + errMsg);
    }
    if (errMsg.length() != 0) // error - message
    {
      errors.put("VerifyError", errMsg);
      return false;
    }
    // now verify if the directory can be accessed
    if (results.size() > 3)
    {
        // A missing flag passes; only "NOK" fails, with ERRMSG_LOCATION_NOT_ACCESSIBLE.
        String dirPermission = (String) results.get(3);
        if (dirPermission.equals("NOK"))
         {
           ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), pageInfo.getServletRequest().getLocale());
           errors.put("VerifyError", CMUIUtils.getDisplayString(rb,"ERRMSG_LOCATION_NOT_ACCESSIBLE"));
           return false;
        }
    }
    
    {    
      if (m_logger.isDebugEnabled())
      {
        m_logger.debug("MaskingJobObject.validateDirPermissions() directory valid");
      }
      return true;
    }
  }
  
  /**
   * Validate dir permissions. Uses NamedCredentials
   *  directory is accessible
   */
  public boolean validateDirPermissions(PageInfo pageInfo, Connection repConn,
                      EMCredentialReference credRef, Hashtable errors)
  {
    String scriptDirectory = null;
    if (m_maskingBean.getDataMask())
      scriptDirectory = m_maskingBean.getScriptDirectory();
    else
      scriptDirectory = m_execBundleLocation;
    if (scriptDirectory == null || scriptDirectory.equals(""))
    {
      ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), pageInfo.getServletRequest().getLocale());
      errors.put("VerifyError", CMUIUtils.getDisplayString(rb,"ERRMSG_NO_SCRIPT_FILE_LOCATION"));
      return false;
    }
    String usePDP; 
    String exitVal, severity, errMsg; // DB methods get results as String, not int
    if (m_logger.isDebugEnabled())
    {
      if (getPDPRuntime() == null)
        usePDP = "not using PDP";
      else
        usePDP = "using PDP";
      m_logger.debug("MaskingJobObject.validateDirPermissions() for directory: " + scriptDirectory + "/" + usePDP);
    }
    ArrayList<String> results = null;
    // The same access check is made through the named credential, with no PDP runtime.
    results = DBVerifyRemoteOp.dirPermission(repConn, getTargetDBName(), 
                       getTargetType(), credRef,
                       scriptDirectory, m_maskingBean.getLocale());
    exitVal = results.get(0);
    severity = results.get(1);
    errMsg = results.get(2);
    if (m_logger.isDebugEnabled())
    {
      m_logger.debug("MaskingJobObject.validateDirPermissions() exitvalue/severity/message: " +
                     exitVal + "/" + severity + "/" + errMsg);
    }
    if (errMsg.length() != 0) // error - message
    {
      errors.put("VerifyError", errMsg);
      return false;
    }
    // now verify if the directory can be accessed
    if (results.size() > 3)
    {
        String dirPermission = results.get(3);
        if (dirPermission.equals("NOK"))
         {
           ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), pageInfo.getServletRequest().getLocale());
           errors.put("VerifyError", CMUIUtils.getDisplayString(rb,"ERRMSG_LOCATION_NOT_ACCESSIBLE"));
           return false;
        }
    }
    
    {    
      if (m_logger.isDebugEnabled())
      {
        m_logger.debug("MaskingJobObject.validateDirPermissions() directory valid");
      }
      return true;
    }
  }

  /**
   * Spool path for SPA masking jobs, set by the PageInfo overload of submitMaskingJob and read by
   * getSpoolName. It is null until that overload runs.
   */
  private String m_spoolFilePath;
 
  /**
   * EMD method to submit SPA masking job
   * @throws Exception under strange error conditions
   */  
  public String[] submitMaskingJob(PageInfo pageInfo, String spoolFileName)
    throws Exception 
  {
    // Setting the field before delegating makes spool_name use the given file for this job and for
    // any later job from this object. The job is always submitted, since createScriptOnly is
    // passed as false.
    m_spoolFilePath = spoolFileName;
    return submitMaskingJob(pageInfo.getServletRequest(), 
                            pageInfo.getServletContext(),false);
  
  }
  
  /**
   * Validates the SPA task name.
   * @param conn database connection
   * @return true if no SPA task with this name exists for the owner
   * @throws Exception under strange error conditions
   */    
  public boolean validateSPATaskName(Connection conn) 
  throws Exception 
   {
      String task = m_maskingBean.getTaskName();
      String owner = m_maskingBean.getDbUsername();
      PreparedStatement stmt = null;
      ResultSet rs = null;
      try {
        // A null task name or owner returns false without a query, the same answer as when the
        // name is already taken.
        if (task == null || owner == null)
          return false;
        stmt = conn.prepareStatement("select count(*) from dba_advisor_tasks where " +
                                     "advisor_name = 'SQL Performance Analyzer' and " +
                                     "task_name = ? and owner = ?");
        // Both values are upper-cased before the compare, so task "mytask" of owner "dm_user" is
        // matched against MYTASK owned by DM_USER.
        stmt.setString(1, task.toUpperCase());
        stmt.setString(2, owner.toUpperCase());
        rs = stmt.executeQuery();
        if(!rs.next())
          return false;
        int count = rs.getInt(1);
        // Any count other than zero, such as 1 for an existing task, returns false; only a count
        // of 0 returns true.
        if (count != 0)
          return false;
        return true;
      } finally {
        // Statement and result set are closed on every path, early returns included. The
        // connection belongs to the caller and stays open.
        JDBCUtil.close(stmt, rs);
      }
   }
  
  /**
   * Generate Script for the dump base masking design
   * @param pageInfo page info
   * @param jobName job name; the bean's job name is used when null
   * @throws Exception under strange error conditions
   */
  public String[] submitDumpGenerateScriptJob(PageInfo pageInfo, String jobName )
  throws Exception
  {
    if (m_logger.isDebugEnabled())
    {
      m_logger.debug("MaskingJobObject.submitGenerateScriptJob(): *** START ***.");
    }

    
    String     jobId         = null;
    String     execId        = null;
    String[]   jobExecIds    = null;
    Connection repConn       = null;
    

    // A null job name falls back to the bean's; an empty one is used as given.
    if (jobName == null)
        jobName       = getJobName();
    OracleCallableStatement call = null;
    try
    {
      repConn    = CMDBUtils.getRepConnection(pageInfo.getServletRequest(), pageInfo.getServletContext());
      repConn.setAutoCommit(false);       
      if (m_logger.isDebugEnabled())
      {
        m_logger.debug("MaskingJobObject.submitGenerateScriptJob():" +
                " getTargets, getParameters.");
      }
      

      String description =  getJobDescription();
      Schedule schedule  =  getScheduleObject();

      Job job       = new Job(jobName,JOBTYPE_SCRIPTGEN,description);
      Target target = new JobTarget(getTargetDBName(),getTargetType());
      
      job.addTarget(target);
      // Only the masking guid and the options below reach this job, and no host credential is
      // attached.
      job.addVariable(new JobVariable("ss_guid", m_maskingBean.getJobSSGuid()));
       
      String tbspName = m_maskingBean.getTbspName();
      String objectsToMoveOption = m_maskingBean.getObjectsToMoveOption();
      // An empty tablespace name is sent as "-1"; any other name passes through unchanged.
      if ((tbspName.equals("")) && (tbspName.length() == 0))
      {
        tbspName = "-1";  // -1 indicates nothing was entered 
      }
      String genDump;
      String gen;

      // The two generation flags are sent as "Y" or "N", not the "-1" marker used for other off
      // values.
      if(m_maskingBean.getGenMask()) 
       gen = "Y";
      else
       gen = "N";

      if(m_maskingBean.getGenDumpMaskScript())
       genDump = "Y";
      else
       genDump = "N";

      if(m_logger.isDebugEnabled()){
      m_logger.debug("generate Masking script ? "+gen);
      m_logger.debug("generate Masking Dump script ? " + genDump);
      }
      // genMaskScript is taken from getGenMask, and genDumpMaskScript from getGenDumpMaskScript.
      job.addVariable(new JobVariable("tbsp_name", tbspName));
      job.addVariable(new JobVariable("objectsToMove", objectsToMoveOption));
      job.addVariable(new JobVariable("genDumpMaskScript", genDump));
      job.addVariable(new JobVariable("genMaskScript", gen));
      // Work directory, dump name, export method and directory object are fixed values, not read
      // from the bean. The same work directory serves as both the execution bundle location and
      // the dump location.
      String workDir = "/scratch/jdoe/work";
      String dumpName ="subset_graph.dmp";
      String method = "exportDump";
      String directoryObject = "WORK_DIR";

      job.addVariable(new JobVariable("sourceDBName", new ScalarObject(getTargetDBName())));
      job.addVariable(new JobVariable("sourceDBType", new ScalarObject(getTargetType())));
      job.addVariable(new JobVariable("method", new ScalarObject(method)));
      job.addVariable(new JobVariable("tmpDirObject",new ScalarObject(" ")));
      // not needed actually
      job.addVariable(new JobVariable("staticFilesSrc", new ScalarObject(" ")));
      job.addVariable(new JobVariable("execBundleLocation", new ScalarObject(workDir)));
      job.addVariable(new JobVariable("dumpLocation", new ScalarObject(workDir)));
      job.addVariable(new JobVariable("dumpName", new ScalarObject(dumpName)));
      job.addVariable(new JobVariable("exportFileDir", new ScalarObject(directoryObject)));
      job.addVariable(new JobVariable("logFileDir", new ScalarObject(directoryObject)));
      // %U is the Data Pump file-number substitution, so an export split across several files gets
      // numbered file names.
      job.addVariable(new JobVariable("exportFileName", new ScalarObject("export_test%U.dmp")));
      job.addVariable(new JobVariable("logFileName", new ScalarObject("export_test.log")));
      job.addVariable(new JobVariable("subsetParams", new ScalarObject("  ")));
      job.addVariable(new JobVariable("disableLogging", new ScalarObject("false")));
      job.addVariable(new JobVariable("maxFileSize", new ScalarObject("100M")));
      job.addVariable(new JobVariable("maxThreads", new ScalarObject("2")));
      job.addVariable(new JobVariable("generateExportLog", new ScalarObject("true")));
      job.addVariable(new JobVariable("generateImportScript", new ScalarObject("true")));
      job.addVariable(new JobVariable("reorgReclaim", new ScalarObject("false")));
      job.addVariable(new JobVariable("deleteTablesWithNoRows", new ScalarObject("true")));
      job.addVariable(new JobVariable("reentrantMode",  new ScalarObject("false")));
      job.addVariable(new JobVariable("forceCleanExistingTables",  new ScalarObject("true")));
      job.addVariable(new JobVariable("runPreScript",  new ScalarObject("true")));
      job.addVariable(new JobVariable("runPostScript",  new ScalarObject("true")));
      job.addVariable(new JobVariable("isColumnRulesExist",  new ScalarObject("false")));
      // Seed, compression and encryption are fixed here whatever the bean or m_dumpEncPwd hold.
      job.addVariable(new JobVariable("seed",  new ScalarObject("-1")));
      job.addVariable(new JobVariable("enableCompression", new ScalarObject("false")));
      job.addVariable(new JobVariable("enableEncryption",  new ScalarObject("false")));
      job.addVariable(new JobVariable("encryptPassword", new ScalarObject(" ")));
      job.addVariable(new JobVariable("isMaskingDefinitionExist",  new ScalarObject("true")));

      // added credentials        
      job.addJobCredential(target, "dbCreds", m_dbCredsRef );
     
      if (schedule != null)
      {
        job.setSchedule(schedule);
      }
      if(m_logger.isDebugEnabled()) {
        m_logger.debug(" Masking - Generate Script Job Params: db_username" + getDbUsername());
      
      }
      JobManager.instance().submitJob(repConn, job);
      jobId    = job.getJobId();
      execId   = job.getExecutionId();
      jobExecIds    = new String[2];
      jobExecIds[0] = jobId;
      jobExecIds[1] = execId;

      if (m_logger.isEnabledFor(Priority.INFO))
      {
        m_logger.info("MaskingJobObject.submitGenerateScriptJob():" +
              " Got the Job Id: " + jobId + " for the job:" + jobName);
        m_logger.info("MaskingJobObject.submitGenerateScriptJob():" +
                " Got the Exec Id: " + execId + " for the job:" + jobName);
      }
     // add an entry to job table. 
      if (execId != null)
      {
        // input parameters - super set guid, job exec id, task owner, task name
        call =  (OracleCallableStatement) repConn.prepareCall("begin mgmt_dm.add_masking_job(hextoraw(?),hextoraw(?),?,?); end;") ;
        call.setString(1,m_maskingBean.getJobSSGuid());
        call.setString(2,execId);
        // Owner and task name are always bound as null in this job, whatever the bean holds.
        call.setString(3,null);
        call.setString(4, null);
        call.execute(); 
        repConn.commit();
        
        if (m_logger.isDebugEnabled())
        {
           m_logger.debug(" creating an entry to masking job table.");
        }
      }
    }
    catch (Exception e)
    {
      m_logger.error("MaskingJobObject.submitMaskingJob():" +
                " Exception: " + e.toString());
      e.printStackTrace();
      throw e;
    }
    catch (Throwable t)
    {
       // Every Exception is logged and rethrown. Any other Throwable is printed and swallowed, so
       // null may be returned.
       t.printStackTrace();
    }
    finally {
      if (repConn != null)
      {
        try
        {
          repConn.rollback();
        }
        catch (SQLException se)
        {
          m_logger.error("MaskingJobObject.submitDumpGenerateScriptJob(): rollback failed: " + se.toString());
        }
        finally
        {
          repConn.close();
        }
      }
     if (call != null)
     {
       call.close();
     }
    }
    if (m_logger.isDebugEnabled())
    {
      m_logger.debug("MaskingJobObject.submitMaskingJob(): *** END ***.");
    }
    return jobExecIds;
  }
  
  
  
  /**
   * Setting "-1", an empty string or null turns dump encryption off in submitDumpMaskingJob. Any
   * other value is sent as the encryption password.
   */
  public void setDumpEncPwd(String dumpEncPwd) {
    m_dumpEncPwd = dumpEncPwd;
  }

  public String getDumpEncPwd() {
    return m_dumpEncPwd;
  }
}
