/*
 * Holds the state of a page that archives or purges a database target's alert log, supplies its
 * localized prompts and messages from the DBMsg resource bundle, and submits the chosen operation
 * as a scheduled job. Inputs must come in order: setSourceDB and setSourceType, then
 * setSourceHost(connection) to look up the host, then setAlertLogFileName(connection), which also
 * needs that host. The credential segment beans are built against the source and destination
 * hosts, so those hosts must be set first. The credential reference GUIDs are resolved through the
 * credential service only when a job is submitted. submitPurgeJob or submitArchiveJob then gathers
 * the targets, credentials, variables and schedule into one Job and commits it on the caller's
 * connection.
 */
package oracle.sysman.emo.log;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.job.ui.JobUIUtil;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.schl.ScheduleSegmentBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

public class ArchivePurgeBean
{

  private static final Log4jLogger  s_log = Log4jLogger.getInstance("emo.log.alertlog");
  /**
   * Target type used both for every job target and as the authenticating target type of both
   * credential segments.
   */
  private final static String       m_hostType = "host";

  private Locale m_locale = Locale.getDefault();
  private String m_sourceHost = null;
  private String m_userId = null;
  private String m_sourceType = null;
  private String m_archiveDestHost = null;
  private String m_archiveDestDir = null;
  private String m_sourceDB = null;
  private String m_title = null;
  /**
   * Must stay non-null: getArchivePurgeAgeAsStr and both selection-info methods call intValue() on
   * it.
   */
  private Integer m_archivePurgeAge = new Integer(7);    // The default value is 7
  private String m_operation = null;
  private String m_jobName = null;
  private String m_jobDescr = null;
  private String m_alertLogFileName = null;
  /**
   * Chooses the archive-and-purge message over the archive-only one, and sets the purgeFlag job
   * variable.
   */
  private boolean m_purgeRequired = false;
  /**
   * Picks between the two prompt keys of each pair, and decides whether the archive job's
   * destination target is the archive destination host or the source host.
   */
  private boolean m_EnterpriseMode = false;
  private ScheduleSegmentBean m_scheduleSegmentBean = null;
  private EMCredsSegmentBean m_credsSegmentBean = null;
  private EMCredsSegmentBean m_destCredsSegmentBean = null;
  /**
   * Both GUIDs stay plain strings until a getter resolves them through the credential service,
   * mostly during job submission.
   */
  private String m_sourceCredRefGuid = null;
  private String m_destCredRefGuid = null;

  /**
   * Only the schedule segment is created here; the two credential segments wait for their init
   * methods, because they need host names that are set later.
   */
  public ArchivePurgeBean()
  {
    m_scheduleSegmentBean = new ScheduleSegmentBean();
  }

  /**
   * Builds an editable credential segment for the source host, so setSourceHost must already have
   * run or the target name is null. If the factory returns null, the failure is logged and the
   * field stays null. A credential exception is logged and not rethrown, which can leave the bean
   * partly configured.
   */
  public void initCredsSegmentBean()
  {
    m_credsSegmentBean = EMCredentialObjectFactory.createCredsSegmentBean("sourceHostCreds");
    if(m_credsSegmentBean == null)
    {
      s_log.error("Unable to create an instance of EMCredsSegmentBean,EMCredentialObjectFactory.createCredsSegmentBean failed");
      return;
    }
    m_credsSegmentBean.setStripeName ("TARGETS");
    m_credsSegmentBean.setMode (EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
    m_credsSegmentBean.setSearchByCredSet(true);
    m_credsSegmentBean.setSearchByCredName(true);
    m_credsSegmentBean.setNewCredAllowed (true);
    m_credsSegmentBean.setAlwaysSaveNewCred( true );

    try
    {
      m_credsSegmentBean.setAuthenticatingTargetType (m_hostType);
      m_credsSegmentBean.setTarget (getSourceHost(), m_hostType);

      EMActivity activity = EMCredentialObjectFactory.createDefaultActivity ();
      m_credsSegmentBean.setActivity( activity );
      // Runs last, after the target and activity are set, so the settings above take effect
      // together.
      m_credsSegmentBean.applyInputSettings();
    }
    catch(EMCredentialException ex)
    {
      s_log.error( "  The exception while creating Cred Bean is " + ex );
      s_log.error(ex,ex);
    }
  }

  public void setSourceCredRefGuid(String refGuid)
  {
    m_sourceCredRefGuid = refGuid;    
  }

  public EMCredsSegmentBean getCredsSegmentBean()
  {
    return m_credsSegmentBean;
  }

  public void setCredsSegmentBean(EMCredsSegmentBean segmentBean)
  {
    m_credsSegmentBean = segmentBean;
  }

  /**
   * Same setup as initCredsSegmentBean, but named "destHostCreds" and aimed at
   * getArchiveDestHost(), so setArchiveDestHost must come first.
   */
  public void initDestCredsSegmentBean()
  {
    m_destCredsSegmentBean = EMCredentialObjectFactory.createCredsSegmentBean("destHostCreds");
    if(m_destCredsSegmentBean == null)
    {
      s_log.error("Unable to create an instance of EMCredsSegmentBean,EMCredentialObjectFactory.createCredsSegmentBean failed");
      return;
    }
    m_destCredsSegmentBean.setStripeName ("TARGETS");
    m_destCredsSegmentBean.setMode (EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
    m_destCredsSegmentBean.setSearchByCredSet(true);
    m_destCredsSegmentBean.setSearchByCredName(true);
    m_destCredsSegmentBean.setNewCredAllowed (true);
    m_destCredsSegmentBean.setAlwaysSaveNewCred( true );

    try
    {
      m_destCredsSegmentBean.setAuthenticatingTargetType (m_hostType);
      m_destCredsSegmentBean.setTarget (getArchiveDestHost(), m_hostType);

      EMActivity activity = EMCredentialObjectFactory.createDefaultActivity ();
      m_destCredsSegmentBean.setActivity( activity );
      m_destCredsSegmentBean.applyInputSettings();
    }
    catch(EMCredentialException ex)
    {
      s_log.error( "  The exception while creating Cred Bean is " + ex );
      s_log.error(ex,ex);
    }
  }

  public EMCredsSegmentBean getDestCredsSegmentBean()
  {
    return m_destCredsSegmentBean;
  }

  public void setDestCredsSegmentBean(EMCredsSegmentBean segmentBean)
  {
    m_destCredsSegmentBean = segmentBean;
  }

  public void setDestCredRefGuid(String refGuid)
  {
    m_destCredRefGuid = refGuid;
  }

  public void setLocale(Locale locale)
  {
    m_locale = locale;
  }

  public void setOperation(String opr)
  {
    m_operation = opr;
  }

  /**
   * Takes a connection rather than a name: looks up host_name in mgmt_targets for m_sourceDB and
   * m_sourceType, so both must be set first. A SQL error is logged and swallowed, and m_sourceHost
   * then becomes null, just as when no row matches.
   */
  public void setSourceHost(EMConnection connection)
  {
    String sql;
    String hostName = null;

    sql = " select host_name from  mgmt_targets where  target_name=?  and target_type=? ";
    PreparedStatement stmt = null;
    ResultSet result = null;
    try
    {
      stmt = connection.prepareStatement(sql);
      stmt.setString(1, m_sourceDB);
      stmt.setString(2, m_sourceType);
      result = stmt.executeQuery();

      // If several rows match, each overwrites the last, so the final row returned wins.
      while(result.next())
      {
        hostName = result.getString(1);
      }
    }
    catch( SQLException sq)
    {
      s_log.error(sq,sq);
    }
    finally
    {
      // Closes the statement and result set on both paths; the connection stays open and belongs
      // to the caller.
      JDBCUtil.close(stmt, result);
    }

    m_sourceHost = hostName;
  }

  public void setSourceDB(String db)
  {
    m_sourceDB = db;
  }

  public void setSourceType(String type)
  {
    m_sourceType = type;
  }

  public void setArchiveDestHost(String host)
  {
    m_archiveDestHost = host;
  }

  public void setArchivePurgeAge(Integer age)
  {
    m_archivePurgeAge = age;
  }

  public void setJobName (String jobName)
  {
    m_jobName = jobName;
  }

  public void setJobDescription (String jobDescr)
  {
    m_jobDescr = jobDescr;
  }

  public void setPurgeRequired(boolean flag)
  {
    m_purgeRequired = flag;
  }

  /**
   * Falls back to the default locale when setLocale(null) was called; the message getters below
   * read m_locale directly instead.
   */
  public Locale getLocale()
  {
    Locale locale = m_locale;
    if(null == locale)
      locale = Locale.getDefault();

    return locale;
  }

  public String getSourceHosCredentialHeader()
  {
    String promptStr = null;
    ResourceBundle rb = null;

    // Uses m_locale directly, not getLocale(). Until setLocale is called, m_locale holds the
    // default locale.
    rb = ResourceBundle.getBundle(DBMsg.class.getName(), m_locale);

    // Enterprise mode uses the source-specific header; otherwise the general host-credentials text
    // is shown.
    if(getEnterpriseMode())
      promptStr = rb.getString("SOURCE_HOST_CRED"); //Enterprise mode
    else
      promptStr = rb.getString("HOST_CREDENTIALS"); //Non-enterprise mode

    return promptStr;
  }

  public String getHostPrompt()
  {
    String promptStr = null;
    ResourceBundle rb = null;

    rb = ResourceBundle.getBundle(DBMsg.class.getName(), m_locale);

    if(getEnterpriseMode())
      promptStr = rb.getString("HOST");
    else
      promptStr = rb.getString("DEST_HOST");

    return promptStr;
  }

  public String getUserNamePrompt()
  {
    String promptStr = null;
    ResourceBundle rb = null;

    rb = ResourceBundle.getBundle(DBMsg.class.getName(), m_locale);
    promptStr = rb.getString("LOGON_USERNAME");

    return promptStr;
  }

  public String getPasswordPrompt()
  {
    String promptStr = null;
    ResourceBundle rb = null;

    rb = ResourceBundle.getBundle(DBMsg.class.getName(), m_locale);
    promptStr = rb.getString("LOGON_PASSWORD");

    return promptStr;
  }

  public String getJobNamePrompt()
  {
    String promptStr = null;
    ResourceBundle rb = null;

    rb = ResourceBundle.getBundle(DBMsg.class.getName(), m_locale);
    promptStr = rb.getString("JOB_NAME");

    return promptStr;
  }

  public String getDestDirLocPrompt()
  {
    String promptStr = null;
    ResourceBundle rb = null;

    rb = ResourceBundle.getBundle(DBMsg.class.getName(), m_locale);
    promptStr = rb.getString("DEST_DIR_LOC");

    return promptStr;
  }

  public String getJobDescriptionPrompt()
  {
    String promptStr = null;
    ResourceBundle rb = null;

    rb = ResourceBundle.getBundle(DBMsg.class.getName(), m_locale);
    promptStr = rb.getString("JOB_DESCRIPTION");

    return promptStr;
  }

  public String getUserNameEmptyErrMsg()
  {
    return getEmptyErrMsg(getUserNamePrompt());
  }

  public String getPasswordEmptyErrMsg()
  {
    return getEmptyErrMsg(getPasswordPrompt());
  }

  public String getJobNameEmptyErrMsg()
  {
    return getEmptyErrMsg(getJobNamePrompt());
  }

  public String getDestDirLocationEmptyErrMsg()
  {
    return getEmptyErrMsg(getDestDirLocPrompt());
  }

  /**
   * The field label becomes argument {0} of the FIELD_EMPTY_ERROR pattern; each of the four
   * wrappers above passes its own localized prompt, for example the job-name prompt for
   * getJobNameEmptyErrMsg.
   */
  public String getEmptyErrMsg(String field)
  {
    Object [] args = {field};
    ResourceBundle rb = null;

    rb = ResourceBundle.getBundle(DBMsg.class.getName(), m_locale);
    return MessageFormat.format(rb.getString("FIELD_EMPTY_ERROR"), args);
  }

  public String getPurgeSelectionInfo()
  {
    // Turning the age into a string first makes MessageFormat insert it unchanged rather than
    // number-formatting it; age 7 and database X give the arguments {0}="7" and {1}=X.
    String age = "" + m_archivePurgeAge.intValue();
    Object [] targs = {age,m_sourceDB};
    ResourceBundle rb = null;

    rb = ResourceBundle.getBundle(DBMsg.class.getName(), m_locale);
    return MessageFormat.format(rb.getString("PURGE_SELECTION_INFO"), targs);
  }

  public String getArchiveSelectionInfo() 
  {
    String age = "" + m_archivePurgeAge.intValue();
    Object [] targs = {age,m_sourceDB};
    ResourceBundle rb = null;

    rb = ResourceBundle.getBundle(DBMsg.class.getName(), m_locale);
    String info = null;

    // The same two arguments fill either the archive-and-purge pattern or the archive-only
    // pattern, depending on the purge flag.
    if(getPurgeRequired())
      info = MessageFormat.format(rb.getString("ARCHIVE_PURGE_SELECTION_INFO"), targs);
    else
      info = MessageFormat.format(rb.getString("ARCHIVE_SELECTION_INFO"), targs);

    return info;
  }

  public String getMainPageTitle()
  {
    ResourceBundle rb = null;
    rb = ResourceBundle.getBundle(DBMsg.class.getName(), m_locale);
    return rb.getString("ALERT_ARCHIVE_PURGE_PAGE");
  }

  public String getPurgePageTitle()
  {
    ResourceBundle rb = null;
    rb = ResourceBundle.getBundle(DBMsg.class.getName(), m_locale);
    return rb.getString("ALERT_PURGE_PAGE");
  }

  public String getArchivePageTitle()
  {
    ResourceBundle rb = null;
    rb = ResourceBundle.getBundle(DBMsg.class.getName(), m_locale);
    return rb.getString("ALERT_ARCHIVE_PAGE");
  }

  public String getSourceHost()
  {
    return m_sourceHost;
  }

  public String getArchiveDestHost()
  {
    return m_archiveDestHost;
  }

  public String getSourceDB()
  {
    return m_sourceDB;
  }

  public String getSourceType()
  {
    return m_sourceType;
  }

  public void setTitle(String value)
  {
    m_title = value;
  }

  public String getTitle()
  {
    return m_title;
  }

  public Integer getArchivePurgeAge()
  {
    return m_archivePurgeAge;
  }

  public String getArchivePurgeAgeAsStr()
  {
    // Plain decimal form, e.g. 7 becomes "7", used as the value of the purge_age or archive_age
    // job variable.
    return "" + m_archivePurgeAge.intValue();
  }

  public String getOperation()
  {
    return m_operation;
  }

  /**
   * Generates a name only when none is set, then keeps it, so later calls, including the one
   * during submission, return the same value. The suffix is twelve digits: month, day, two-digit
   * year, hour on a 24-hour clock, minute, second. reset() clears the name, so the next call makes
   * a fresh one.
   */
  public String getJobName()
  {
    if(m_jobName == null)
    {
      Date date = new Date();
      SimpleDateFormat  format = new SimpleDateFormat("MMddyyHHmmss");
      String dateString = format.format(date);
      m_jobName = "ARCHV_PURGE_" + dateString;
    }
    return m_jobName;
  }

  public String getJobDescription()
  {
    return m_jobDescr;
  }

  /**
   * Returns null when there is no schedule segment; otherwise converts the segment's UI input into
   * a Schedule, which may throw.
   */
  public Schedule getSchedule() throws Exception
  {
    Schedule sch = null;
    if(getScheduleSegmentBean() != null)
      sch = JobUIUtil.getSchedule(getScheduleSegmentBean());

    return sch;
  }

  /**
   * Builds a PurgeAlertLog job on the source host and returns its execution id. Needs the source
   * host, the alert log file name and the source credential GUID to be set. Any exception is
   * logged and rethrown. No rollback is done here and autocommit stays off, so the connection's
   * state after a failure is for the caller to handle.
   */
  public String submitPurgeJob(Connection connection) throws Exception
  {
    String jobId = null;
    String execId = null;
    
    try
    {
      try
      {
        // With autocommit off, whatever submitJob writes becomes durable only at the commit below.
        connection.setAutoCommit(false);
        
        Job job = Job.createForNew(getJobName(), getPurgeJobType(), getJobDescription());
        Target target = new JobTarget(m_sourceHost, m_hostType);
        job.addTarget(target);
        // Binds the source credential to the job under the name "hostCreds"; the archive job uses
        // different names.
        job.addJobCredential(target, "hostCreds", getSourceCredentialReference());
        List<Variable> variables = getPurgeVariables();
        job.addVariables(variables);
        // A null schedule is passed through unchanged when no schedule segment exists.
        job.setSchedule(getSchedule());
        JobManager.instance().submitJob(connection, job);
        jobId = job.getJobId();
        execId = job.getExecutionId();           
        connection.commit();
        
        return execId;
      }
      catch(Exception ex)
      {
        s_log.error("Error while submiting Archive/Purge job:"+ex.getMessage());
        throw ex;
      }
    }
    finally
    {

    }
  }

  /**
   * Like submitPurgeJob, but the ArchiveAlertLog job gets two targets, each with its own
   * credential: "sourceHostCreds" on the source host and "destHostCreds" on the destination.
   */
  public String submitArchiveJob(Connection connection) throws Exception
  {
    String jobId = null;
    String execId = null;
    
    try
    {
      try
      {
        connection.setAutoCommit(false);
        Job job = Job.createForNew(getJobName(), getArchiveJobType(), getJobDescription());

        Target sourceTarget = new JobTarget(m_sourceHost, m_hostType);
        job.addTarget(sourceTarget);
        job.addJobCredential(sourceTarget, "sourceHostCreds", getSourceCredentialReference());

        Target destTarget;
        // Outside enterprise mode the destination target is the source host again, yet it still
        // uses the destination credential reference, so setDestCredRefGuid is needed in both
        // modes.
        if(getEnterpriseMode())
        {
          destTarget = new JobTarget(getArchiveDestHost(), m_hostType);
        }
        else
        {
          destTarget = new JobTarget(m_sourceHost, m_hostType);
        }
        job.addTarget(destTarget);
        job.addJobCredential(destTarget, "destHostCreds", getDestCredentialReference());
        List<Variable> variables = getArchiveVariables();
        job.addVariables(variables);
        job.setSchedule(getSchedule());
        JobManager.instance().submitJob(connection, job);
        jobId = job.getJobId();
        execId = job.getExecutionId();
        connection.commit();
        
        return execId;
      }
      catch(Exception ex)
      {
        s_log.error("Error while submiting Archive/Purge job:"+ex.getMessage());
        throw ex;
      }
    }
    finally
    {

    }
  }

  private String getPurgeJobType()
  {
    return "PurgeAlertLog";
  }

  private String getArchiveJobType()
  {
    return "ArchiveAlertLog";
  }

  public void setEnterpriseMode(boolean flag)
  {
    m_EnterpriseMode = flag;
  }

  public boolean getEnterpriseMode()
  {
    return m_EnterpriseMode;
  }

  /**
   * Resolves the source GUID to its credential and returns the HostUserName attribute as a new
   * String; a null GUID or a missing reference makes this throw.
   */
  public String getSourceHostUserName() throws Exception
  {
    String returnValue = null;
    EMSecurityContext.getSecurityContext();
    EMCredentialService cs = EMSecurityContext.getCredentialService();
    EMCredentialReference emCredRef = cs.getCredentialReference(m_sourceCredRefGuid);
    EMCredential emc = emCredRef.getCredential();
    returnValue = new String(emc.getAttributeValue("HostUserName"));

    return returnValue;
  }

  /**
   * Resolved again on each call; submitPurgeJob and submitArchiveJob call it while building the
   * job.
   */
  public EMCredentialReference getSourceCredentialReference() throws Exception
  {
    EMSecurityContext.getSecurityContext();
    EMCredentialService cs = EMSecurityContext.getCredentialService();
    return cs.getCredentialReference(m_sourceCredRefGuid);
  }

  public EMCredentialReference getDestCredentialReference() throws Exception
  {
    EMSecurityContext.getSecurityContext();
    EMCredentialService cs = EMSecurityContext.getCredentialService();
    return cs.getCredentialReference(m_destCredRefGuid);
  }

  public String getSourceHostPassword()  throws Exception
  {
    String returnValue = null;
    EMSecurityContext.getSecurityContext();
    EMCredentialService cs = EMSecurityContext.getCredentialService();
    EMCredentialReference emCredRef = cs.getCredentialReference(m_sourceCredRefGuid);
    EMCredential emc = emCredRef.getCredential();
    returnValue = new String(emc.getAttributeValue("HostPassword"));

    return returnValue;
  }

  public String getDestHostUserName() throws Exception
  {
    String returnValue = null;
    EMSecurityContext.getSecurityContext();
    EMCredentialService cs = EMSecurityContext.getCredentialService();
    EMCredentialReference emCredRef = cs.getCredentialReference(m_destCredRefGuid);
    EMCredential emc = emCredRef.getCredential();
    returnValue = new String(emc.getAttributeValue("HostUserName"));

    return returnValue;
  }

  public String getDestHostPassword()  throws Exception
  {
    String returnValue = null;
    EMSecurityContext.getSecurityContext();
    EMCredentialService cs = EMSecurityContext.getCredentialService();
    EMCredentialReference emCredRef = cs.getCredentialReference(m_destCredRefGuid);
    EMCredential emc = emCredRef.getCredential();
    returnValue = new String(emc.getAttributeValue("HostPassword"));

    return returnValue;
  }

  /**
   * A purge job gets only the alert log path and the age as a string.
   */
  private List<Variable> getPurgeVariables() throws Exception
  {
    List<Variable> variables = new ArrayList<Variable>();

    variables.add(new JobVariable("alert_log_file",getAlertLogFileName()));
    variables.add(new JobVariable("purge_age", getArchivePurgeAgeAsStr()));

    return variables;
  }

  /**
   * Beyond the path and age, an archive job gets the destination file path and a purge flag.
   */
  private List<Variable> getArchiveVariables() throws Exception
  {
    List<Variable> variables = new ArrayList<Variable>();

    variables.add(new JobVariable("alert_log_file",getAlertLogFileName()));
    variables.add(new JobVariable("archive_age", getArchivePurgeAgeAsStr()));

    String fileSeparator = null;
    String destFile = null;
    // Trimmed before the separator search; throws if setAlertLogFileName found no path and left
    // the name null.
    String archiveFileFullName = getAlertLogFileName().trim();
    // Any forward slash in the path selects "/" as separator, otherwise "\"
    if(archiveFileFullName.indexOf("/") != -1)
      fileSeparator = "/";
    else
      fileSeparator = "\\";
    
    // Keeps the separator in the suffix: "/u01/trace/alert_x.log" with destination directory
    // "/backup" gives "/backup/alert_x.log", and "C:\log\alert.log" yields "\alert.log". The
    // directory should therefore not end in a separator. A path with no separator at all leaves
    // destFile null.
    int index = archiveFileFullName.lastIndexOf(fileSeparator);
    if ( index >= 0 )
      destFile = getArchiveDestDirLocation() + archiveFileFullName.substring(index);
    
    variables.add(new JobVariable("dest_file", destFile));

    // Passed as the text "true" or "false", since job variables hold strings.
    if(getPurgeRequired())
      variables.add(new JobVariable("purgeFlag", "true"));
    else
      variables.add(new JobVariable("purgeFlag", "false"));

    return variables;
  }

  /**
   * Reads the alert_log_file property of the source target by joining mgmt_targets to
   * mgmt_target_properties on target_guid, matching name, type and host, so setSourceHost must run
   * first. Unlike setSourceHost, a SQL error is logged and then rethrown. No match gives null, and
   * with several rows the last one wins.
   */
  public void setAlertLogFileName(EMConnection connection)  throws SQLException
  {
    String sql = null;
    String alertLogFileName = null;

    sql = " select property_value from  mgmt_targets a,mgmt_target_properties b  where a.target_name=? and a.target_type=? and a.host_name=? and  b.target_guid = a.target_guid  and b.property_name = 'alert_log_file'";
    PreparedStatement stmt = null;
    ResultSet result = null;
    try
    {
      stmt = connection.prepareStatement(sql);
      stmt.setString(1, m_sourceDB);
      stmt.setString(2, m_sourceType);
      stmt.setString(3, m_sourceHost);
      result = stmt.executeQuery();

      while(result.next())
      {
        alertLogFileName = result.getString(1);
      }
    }
    catch( SQLException sq)
    {
      s_log.error(sq,sq);
      throw sq;
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }

    m_alertLogFileName = alertLogFileName;
  }
  
  public String getAlertLogFileName()
  {
    return m_alertLogFileName;
  }

  public boolean getPurgeRequired()
  {
    return m_purgeRequired;
  }

  /**
   * Restores the per-job inputs and drops both credential segments, so the init methods must run
   * again before reuse. The source database, type, hosts, destination directory, locale, mode,
   * credential GUIDs, alert log file name and schedule segment are kept.
   */
  public void reset()
  {
    m_archivePurgeAge = new Integer(7);    // The default value is 7
    m_jobName = null;
    m_jobDescr = null;
    m_purgeRequired = false;
    m_credsSegmentBean = null;
    m_destCredsSegmentBean = null;
  }

  public String getArchiveDestDirLocation()
  {
    return m_archiveDestDir;
  }

  public void setArchiveDestDirLocation(String dirName)
  {
    m_archiveDestDir = dirName;
  }

  public void setUserName(String userName)
  {
    m_userId = userName;
  }

  public ScheduleSegmentBean getScheduleSegmentBean()
  {
    return m_scheduleSegmentBean;
  }

}
