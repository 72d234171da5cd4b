/*
 * Builds and submits a repository job that copies data from a source database target to a
 * destination database target through an export on one side and an import on the other. The caller
 * first calls initialize, which loads the directory objects on the source connection and creates
 * the default schedule and job name. Next, setCredsSegment loads the credential segment beans from
 * the HTTP session, and setDestTNS or setDestTNSWithHost fills in the destination SID, port and
 * protocol. scheduleJob then tests the credentials, saves them, adds four credentialed targets and
 * the job variables from getVariables, submits the job and commits. Subclasses supply the export
 * and import method names and parameters and the header.
 */
package oracle.sysman.emo.perf.bean;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.sec.credstore.TestHostCredential;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.job.ui.JobUIUtil;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.schl.ScheduleSegmentBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.targetauth.intg.TestDBCredentialHandler;

/**
 * Holds the source and destination identities, the directory object selection and the schedule,
 * and leaves the export and import method details to subclasses.
 */
public abstract class BaseCopyBean extends DBJobObject
{

  // --------------------------------------------------
  // Attributes
  // --------------------------------------------------

  // Database Directory Object attributes
  protected String[] m_allDirectoryObjects  = null;
  /**
   * Maps each directory object name from all_directories to its operating system path; rebuilt on
   * every initDirectoryObjects call.
   */
  protected HashMap  m_directoryMap         = null;
  /**
   * Name of the selected directory object, used as the key into m_directoryMap; it defaults to the
   * alphabetically first object.
   */
  protected String   m_directoryObject      = null;

  /**
   * Holds the job name and schedule defaults; created by initScheduleBean, and getJobName reads it
   * directly.
   */
  protected ScheduleBean m_schedule         = null;

  protected String       m_destHostName     = null;
  /**
   * Overwritten with the host_name column of each property row read by the TNS lookup queries.
   */
  protected String       m_destHostTargetName     = null;
  protected String       m_destTarget       = null;
  protected String       m_destType         = null;
  /**
   * Container target name used in place of the source target when m_isSrcCME is true, as chosen in
   * getEffectiveSrcName.
   */
  protected String       m_srcTargetCME     = null;
  protected String       m_srcTargetCMEType = null;

  /**
   * Destination connection properties filled from repository rows by setDestTNS or
   * setDestTNSWithHost and read by getDestTNS; they stay null if no matching row is found.
   */
  protected String       dest_sid           = null;
  protected String       dest_port          = null;
  protected String       dest_protocol      = null;
  protected String       m_srcProtocol      = null;

  /**
   * Set only through setSrcCME, whereas m_isDestCME is derived from the destination type in
   * setDestType.
   */
  protected boolean      m_isSrcCME         = false;
  protected boolean      m_isDestCME        = false;

  // --------------------------------------------------
  // Constructors
  // --------------------------------------------------

  public BaseCopyBean()
  {
    super();

    // The schedule segment bean is created here, so getSchedule finds it non-null unless a
    // subclass overrides getScheduleSegmentBean.
    m_scheduleSegmentBean = new ScheduleSegmentBean ();
  }

  // --------------------------------------------------
  // Public Methods
  // --------------------------------------------------
  public String getDestType()
  {
    return m_destType;
  }

  public void setDestType(String destType)
  {
   // Target values may arrive quoted; stripping the quotes keeps the "oracle_pdb" comparison below
   // exact, so "\"oracle_pdb\"" also marks the destination as a pluggable database.
   if ( SearchKeyUtils.isDoubleQuoted(destType) )
      destType = SearchKeyUtils.stripDoubleQuotes(destType);

    m_destType = destType;
    if ( "oracle_pdb".equals(m_destType) ) {
      m_isDestCME = true;
    } else {
      m_isDestCME = false;
    }
  }
  
  public boolean isDestCME() {
    return m_isDestCME;
  }

  public boolean isSrcCME() {
    return m_isSrcCME;
  }
  
  public void setSrcProtocol(String srcProtocol) {
    m_srcProtocol = srcProtocol;
  }
  
  public String getSrcProtocol() {
    return m_srcProtocol;
  }
  
  public void setSrcCME(boolean isSrcCME) {
    m_isSrcCME = isSrcCME;
  }
  
  public String getSrcTargetCME() {
    return m_srcTargetCME;
  }

  public void setSrcTargetCME(String srcTargetCME) {
    m_srcTargetCME = srcTargetCME;
  }
  
  public String getSrcTargetCMEType() {
    return m_srcTargetCMEType;
  }

  public void setSrcTargetCMEType(String srcTargetCMEType) {
    m_srcTargetCMEType = srcTargetCMEType;
  }
  
  /**
   * Resolves the name that the job, the credential test and the source host credential bean use,
   * switching to the container target when the source is flagged as one.
   */
  public String getEffectiveSrcName() {
    
    if ( m_isSrcCME ) {
      return m_srcTargetCME;
    }

    return getSrcName();
  }

  public String getEffectiveSrcType()  {

    if ( m_isSrcCME ) {
      return m_srcTargetCMEType;
    }

    return m_targetType;
  }

  /**
   * Converts the segment bean's user choices into a Schedule via JobUIUtil and returns null when
   * there is no segment bean.
   */
  public Schedule getSchedule() throws Exception
  {
    Schedule sch = null;
    if (getScheduleSegmentBean() != null)
    {
      sch = JobUIUtil.getSchedule(getScheduleSegmentBean());
    }

    return sch;
  }


  /***
   * This intializes this object by setting the src connection, src target
   * and users. Also, it calls other initialization methods in the base
   * class.
   *
   * @param conn EMConnection
   * @param repConn EMConnection
   * @param srcTargetName String
   * @param srcType String
   */
  @Override
  public void initialize(EMConnection conn, EMConnection repConn,
                         String srcTargetName, String srcType)
  {
    super.initialize(conn, repConn, srcTargetName, srcType);

    // Directory objects are read on the target connection, not the repository connection, so the
    // list reflects what that database's connected schema can see.
    initDirectoryObjects(conn);

    initScheduleBean();
  }

  public ScheduleBean getScheduleBean()
  {
    if (m_schedule == null)
    {
      // Lazily creates the schedule bean, with a fresh job name, when initialize has not run yet.
      initScheduleBean();
    }
    return m_schedule;
  }

  public String getDirectoryObject()
  {
    return m_directoryObject;
  }

  public void setDirectoryObject(String dirObj)
  {
    m_directoryObject = dirObj;
  }

  /**
   * Returns the mapped path of the selected directory object, not its name, and without the
   * trailing separator that getDirectoryPath adds.
   */
  public String getDirectoryName()
  {
    return (String) m_directoryMap.get(m_directoryObject);
  }

  public String getDirectoryPath()
  {
    // Directory paths will end in a slash
    String dir = (String) m_directoryMap.get(m_directoryObject);
    // A trailing separator is added when the path's start shows its style. For example,
    // "/u01/dump" becomes "/u01/dump/", and a path with a drive letter such as "C:\dump" becomes
    // "C:\dump\".
    if (dir.startsWith("/") && !dir.endsWith("/"))
      dir = dir + "/";

    // Windows-style paths are those starting with a backslash or with a colon as the second
    // character; a path that already ends in either separator is left unchanged.
    if ((dir.startsWith("\\") || (dir.length() > 1 && dir.charAt(1) == ':'))
        && !dir.endsWith("\\") && !dir.endsWith("/"))
      dir = dir + "\\";

    return dir;
  }

  public String[] getDirectoryObjectList()
  {
    return m_allDirectoryObjects;
  }

  public String getDestTarget()
  {
    return m_destTarget;
  }

  public void setDestTarget(String destTarget)
  {

    if (SearchKeyUtils.isDoubleQuoted(destTarget))
      destTarget = SearchKeyUtils.stripDoubleQuotes(destTarget);

    m_destTarget = destTarget;
  }

  public String getDestHostName()
  {
    return m_destHostName;
  }
   public String getDestHostTargetName()
  {
    return m_destHostTargetName;
  }
  public String getSrcHostTargetName()
  {
    return m_hostTargetName;
  }

  public void setDestHostName(String hostName)
  {

    if (SearchKeyUtils.isDoubleQuoted(hostName))
      hostName = SearchKeyUtils.stripDoubleQuotes(hostName);

    m_destHostName = hostName;
  }

  public String getSrcName()
  {
    return m_targetName;
  }

  public String getSrcHostName()
  {
    return m_host;
  }

  @Override
  public ScheduleSegmentBean getScheduleSegmentBean()
  {
    return m_scheduleSegmentBean;
  }

  // --------------------------------------------------
  // Private Methods
  // --------------------------------------------------

  private ScheduleSegmentBean m_scheduleSegmentBean = null;


  // Encapsulates the savecredref, saving only if its 
  // a new credential reference
  private void saveCredRef(EMConnection repConn, 
                          EMCredentialReference credRef, 
                          EMCredentialService emCS) 
      throws EMCredentialException
  { 
    // Only references of the new-credential type are written to the repository, so references that
    // point at credentials already saved are passed through without a save.
    if ( credRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED)
    {
      //
      // Save credential reference
      //
      emCS.saveCredentialReference(repConn, credRef);
    }
  }

  // Saves the source database credential reference, tolerating the case
  // where a credential with the same name is already saved.
  private void saveCredRefSrcDB(EMConnection repConn, 
                               EMCredentialReference credRef, 
                               EMCredentialService emCS) 
      throws EMCredentialException
  { 
    try 
    {
      saveCredRef(repConn, credRef, emCS);
    } 
    catch(EMCredentialException e) 
    {
      // Ignore the exception if the name already exists
      if ( e.getErrorCode() != EMCredentialException.ErrorCode.CredNameExists )
        throw e;
      
      // A duplicate name is treated as success because the source database credential comes from
      // the existing target connection and may already be stored.
      s_log.info("Source DB Credentials already saved", e);
    }
  }
  /**
   * Schedule job for export.
   *
   * @param repConn EMConnection
   * @throws Exception
   * @return String
   */
  public String scheduleJob(EMConnection repConn) throws Exception
  {
    // Element 0 receives the job id and element 1 the execution id, and only the execution id is
    // returned.
    boolean isCommitted = false;
    String[]  jobExecIds  = new String[2];
    try
    {

      // schedule a job
      ScheduleBean scheduleBean = getScheduleBean();
      // Auto-commit is turned off so that the saved credential references and the job submission
      // are committed together by the single commit after submitJob.
      repConn.setAutoCommit(false);

      String jobDesc = scheduleBean.getJobDesc();

      if ( jobDesc == null )
      {
        // Fallback description used when the schedule bean has none.
        jobDesc = "Copy Job: ";
      }

      Job job = Job.createForNew(getJobName(), JOB_TYPE, jobDesc);

      JobTarget target = null;
      // These three segment beans are filled by setCredsSegment, which must run before this
      // method.
      EMCredentialReference dbDestCredRef = m_destDBCredsBean.getCredentialReference();
      EMCredentialReference hostDestCredRef = m_destHostCredsBean.getCredentialReference();
      EMCredentialReference hostSrcCredRef = m_srcHostCredsBean.getCredentialReference();

      EMSecurityContext secContext = EMSecurityContext.getSecurityContext();

      // Verify that the destination credentials work
      TestDBCredentialHandler tstDBDestCred = new TestDBCredentialHandler();
      // Each credential is tested before anything is saved, so a bad destination database,
      // destination host or source host credential aborts with TestCredentialFailed and the test's
      // error before any repository write.
      EMTestResult tstDBDestResult = tstDBDestCred.validateUsingJDBC(
        m_destTarget, m_destType, dbDestCredRef.getCredential());
      if ( tstDBDestResult.isTestFailed() )
        throw new EMCredentialException(EMCredentialException.ErrorCode.TestCredentialFailed,
                                        tstDBDestResult.getError());

      // Verify that the destination credentials work
      TestHostCredential tstHostDestCred = new TestHostCredential();
      EMTestResult tstHostDestResult = tstHostDestCred.testCredential(
        m_destTarget, m_destType, hostDestCredRef.getCredential());
      if ( tstHostDestResult.isTestFailed() )
        throw new EMCredentialException(EMCredentialException.ErrorCode.TestCredentialFailed,
                                        tstHostDestResult.getError());

      // Verify that the source credentials work
      TestHostCredential tstHostSrcCred = new TestHostCredential();
      EMTestResult tstHostSrcResult = tstHostSrcCred.testCredential(
        getEffectiveSrcName(), getEffectiveSrcType(), hostSrcCredRef.getCredential());
      if ( tstHostSrcResult.isTestFailed() )
        throw new EMCredentialException(EMCredentialException.ErrorCode.TestCredentialFailed,
                                        tstHostSrcResult.getError());

      // The security context is needed to open the source target connection that supplies the
      // source database credential.
      if (secContext == null) throw new Exception();

      // Get the source database credential reference from the target connection
      DBMetaConnection targetConn = (DBMetaConnection)
                                    secContext.getTargetConnection(getEffectiveSrcName(),
                                    getEffectiveSrcType());

      // The source database credential is not entered by the user; it is taken from the credential
      // reference of the monitored target connection.
      EMCredentialReference dbSrcCredRef = targetConn.getCredentialReference();

      // Save the cred references.
      EMCredentialService cs = EMSecurityContext.getCredentialService();

      // Saves run in the order destination DB, destination host, source host, then source DB; only
      // the last one tolerates an existing credential name.
      saveCredRef(repConn, dbDestCredRef, cs);   // Destination DB
      saveCredRef(repConn, hostDestCredRef, cs); // Destination HT
      saveCredRef(repConn, hostSrcCredRef, cs);  // Source HT
      saveCredRefSrcDB(repConn, dbSrcCredRef, cs); // Source DB
    
      List<Variable> variables = getVariables();
      
      // Source DB target 
      //
      target = new JobTarget(getEffectiveSrcName(), getEffectiveSrcType());
      job.addTarget(target);

      job.addJobCredential(target, "dbSrcCreds", dbSrcCredRef);

      // Source Host Target
      //
      target = new JobTarget(getEffectiveSrcName(), getEffectiveSrcType());
      job.addTarget(target);
      job.addJobCredential(target, "hostSrcCreds", hostSrcCredRef);
    
      // Destination Host target
      target = new JobTarget(m_destTarget, m_destType);
      job.addTarget(target);
      job.addJobCredential(target, "hostDestCreds", hostDestCredRef);

      // Destination DB target
      target = new JobTarget(m_destTarget, m_destType);
      job.addTarget(target);
      job.addJobCredential(target, "dbDestCreds", dbDestCredRef);

      job.addVariables(variables);
      // getSchedule is read at this point, so schedule edits made in the segment bean up to now
      // are included in the job.
      job.setSchedule(getSchedule());

      JobManager.instance().submitJob(repConn, job);

      String jobId   = job.getJobId();
      String execId  = job.getExecutionId();

      // The commit comes after submitJob, so a failure while submitting leaves the credential
      // saves uncommitted.
      repConn.commit();

      jobExecIds[0]  = jobId;
      jobExecIds[1]  = execId;

    }
    catch (Exception e)
    {
      // The exception is logged and rethrown, so callers see the original credential, SQL or job
      // failure.
      if (s_log.isEnabledFor(Log4jLevel.ERROR))
      {
        s_log.error("scheduleJob(): ", e);
      }

      throw e;
    }
    finally
    {

      if ( !isCommitted ) JDBCUtil.forceTransactionRollback(repConn);
    }

    return jobExecIds[1];
  }

  /**
   * Generate variable array.
   *
   * @throws PDBException
   * @return List<Variable>
   */
  public List<Variable> getVariables() throws PDBException
  {
    List<Variable> variables = new ArrayList<Variable> ();

    // Variable names come from the class constants, and the values come from the subclass's export
    // and import methods.
    variables.add(new JobVariable(EXPORT_METHOD, getExportMethodName()));
    variables.add(new JobVariable(EXPORT_PARAMS, getExportMethodParams()));

    variables.add(new JobVariable(IMPORT_METHOD, getImportMethodName()));
    variables.add(new JobVariable(IMPORT_PARAMS, getImportMethodParams()));

    // Both TNS values arrive wrapped in double quotes; the destination one requires setDestTNS or
    // setDestTNSWithHost to have run, otherwise its SID, port and protocol are null.
    String srcTNS = getSrcTNS();
    variables.add(new JobVariable("src_tns", srcTNS));

    String destTNS = getDestTNS();
    variables.add(new JobVariable("dest_tns", destTNS));

    // All three file paths share the directory path and the job name; for example, with
    // "/u01/dump/" and job "COPY_123" they give "/u01/dump/EXPDAT_COPY_123.DMP",
    // "/u01/dump/EXPDAT_COPY_123.LOG" and "/u01/dump/IMPDAT_COPY_123.DMP".
    String file = getDirectoryPath() + EXPORT_PREFIX + getFileName() + ".DMP";
    String log = getDirectoryPath() + EXPORT_PREFIX + getFileName() + ".LOG";
    String destFile = getDirectoryPath() + IMPORT_PREFIX + getFileName() + ".DMP";

    variables.add(new JobVariable("file", file));
    variables.add(new JobVariable("log", log));
    variables.add(new JobVariable("destFile", destFile));

    if (s_log.isDebugEnabled())
    {
      s_log.debug("srcTNS: " + srcTNS + " destTNS: " + destTNS );
      s_log.debug("file: " + file + "log: " + log + " destFile: " + destFile );
    }

    return variables;
  }


  /**
   * replaces occurances of "sub" in "s" with "rep"
   *
   * @param s String
   * @param sub String
   * @param rep String
   * @return String
   */
  public static String replace(String s, String sub, String rep)
  {

    // A null source or pattern returns the input unchanged, and rep is appended as given.
    if (null == s || null == sub)
    {
      return s;
    }

    StringBuffer sb = new StringBuffer();

    // StringTokenizer treats sub as a set of single delimiter characters, not as a substring. With
    // returnDelims set to true, each delimiter comes back as a one-character token. The equals
    // check therefore matches only when sub is a single character. For example, replace("a.b",
    // ".", "_") gives "a_b". A longer sub is handled by a substring search instead.
    if (sub.length() > 1)
    {
      // Each match is replaced left to right and scanning resumes after the match, so overlapping
      // occurrences are not rescanned; for example, replace("aaaa", "aa", "b") gives "bb".
      int from = 0;
      int idx;
      while ((idx = s.indexOf(sub, from)) >= 0)
      {
        sb.append(s, from, idx).append(rep);
        from = idx + sub.length();
      }
      sb.append(s.substring(from));
      return sb.toString();
    }

    // An empty sub gives a tokenizer with no delimiters, so s comes back unchanged.
    StringTokenizer st = new StringTokenizer(s, sub, true);

    while (st.hasMoreTokens())
    {
      String str = st.nextToken();

      if (str.equals(sub))
      {
        sb.append(rep);
      }
      else
      {
        sb.append(str);
      }
    }

    return sb.toString();
  }

  /**
   * Returns whether the given string has already been enclosed in double
   * quotes
   *
   * @param str String
   * @return boolean
   */
  public static boolean isEscaped(String str)
  {
    // str must not be null; a single double-quote character counts as enclosed because it both
    // starts and ends with a quote.
    if (str.startsWith("\"") && str.endsWith("\""))
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  /**
   * Get the TNS connection descriptor for the source.
   *
   * @throws PDBException
   * @return String
   */
  protected String getSrcTNS() throws PDBException
  {
    // A container source uses the service name of the container target, looked up through
    // TargetUtils, with the RAC-style descriptor; other sources use the SID, and both use the
    // source host, port and the protocol set by setSrcProtocol or fetchSrcProtocol.
    String tnsConnect = null;
    if (m_isSrcCME)
      tnsConnect = getTNSDescriptorForRac(m_host, m_port, getServiceName(m_srcTargetCME), getSrcProtocol());
    else
      tnsConnect = getTNSDescriptor(m_host, m_port, m_sid, getSrcProtocol());
    // The descriptor is quoted so that it travels as one job variable value.
    return "\"" + tnsConnect + "\"";
  }

   /**
    * Looks up the source target's properties in the repository by target name, for both database
    * and pluggable database types.
    */
   public void fetchSrcProtocol(EMConnection repConn)
  {
    PreparedStatement stmt = null;
    ResultSet result = null;
    try {
      String query = "select p.property_name, "
                      + "p.property_value, "
                      + "t.host_name "
                      + "from mgmt_targets t, "
                      + "mgmt_target_properties p "
                      + "where "
                      + "t.target_guid = p.target_guid "
                      + "and t.target_name = ? and "
                      + "t.target_type in ('oracle_database', 'oracle_pdb') "
                      + "and p.property_name IN ('SID', 'Port', 'Protocol')";
      
      stmt = repConn.prepareStatement(query);
      stmt.setString(1,this.getTargetName()); 
      result = stmt.executeQuery();

      // Stop at the first Protocol row
      while (result.next())
      {
         m_destHostTargetName = result.getString(3);
        String name = result.getString(1);
        if (name.equals("Protocol"))
        {
          m_srcProtocol = result.getString(2);
          break;
        }
      }   
    }
    catch (Exception e)
    {
      // Failures are only logged, so the caller proceeds with whatever protocol was set before.
      if (s_log.isEnabledFor(Log4jLevel.ERROR))
      {
        s_log.error("fetchSrcProtocol(): ", e);
      }
    }
        finally   
    {
      JDBCUtil.close(stmt,result);
    }
  }

  
  /**
   * Get the SID, Port and Protocol for the destination Database.
   *
   * @param repConn EMConnection
   */
  public void setDestTNS(EMConnection repConn)
  {
    PreparedStatement stmt = null;
    ResultSet result = null;
    try {
      String query = "select p.property_name, "
                      + "p.property_value, "
                      + "t.host_name "
                      + "from mgmt_targets t, "
                      + "mgmt_target_properties p "
                      + "where "
                      + "t.target_guid = p.target_guid "
                      + "and t.target_name = ? and "
                      + "t.target_type in ('oracle_database', 'oracle_pdb') "
                      + "and p.property_name IN ('SID', 'Port', 'Protocol')";
      
      stmt = repConn.prepareStatement(query);
      stmt.setString(1,this.getDestTarget());
      result = stmt.executeQuery();

      // One row arrives per property; each recognized name sets its field, and properties that are
      // absent leave their fields at their previous values.
      while (result.next())
      {
         m_destHostTargetName = result.getString(3);
        String name = result.getString(1);

        if (name.equals("SID"))
          dest_sid = result.getString(2);
        else if (name.equals("Port"))
          dest_port = result.getString(2);
        else if (name.equals("Protocol"))
          dest_protocol = result.getString(2);
      }
      stmt.close();
    }
    catch (Exception e)
    {
      if (s_log.isEnabledFor(Log4jLevel.ERROR))
      {
        s_log.error("setDestTNS(): ", e);
      }
    }
        finally   
    {
      JDBCUtil.close(stmt,result);
    }
  }

  /**
   * Set the host name, SID, Port and Protocol for the destination Database.
   *
   * @param errors Hashtable
   * @param repConn EMConnection
   */
  public void setDestTNSWithHost(Hashtable errors, EMConnection repConn)
  {
    PreparedStatement stmt = null;
    ResultSet result = null;
    boolean validTarget = false;

    // The message bundle is loaded before the query so that the localized error text is ready when
    // the lookup finds nothing.
    ResourceBundle rb = ResourceBundle.getBundle(SQLMsg.class.getName(),this.getLocale());

    try {
      String query = "select p.property_name, "
                      + "p.property_value, "
                      + "t.host_name "
                      + "from mgmt_targets t, "
                      + "mgmt_target_properties p "
                      + "where "
                      + "t.target_guid = p.target_guid "
                      + "and t.target_name = ? and "
                      + "t.target_type in ('oracle_database', 'oracle_pdb') "
                      + "and p.property_name IN ('MachineName', 'SID', 'Port', 'Protocol')";
      
      stmt = repConn.prepareStatement(query);
      stmt.setString(1,this.getDestTarget());
      result = stmt.executeQuery();

      while (result.next())
      {
        // Any returned row marks the destination as a known database target; when the query
        // returns no rows or fails before the first row, an error is reported below.
        validTarget = true;
        m_destHostTargetName = result.getString(3);
        String name = result.getString(1);

        if (name.equals("MachineName"))
          setDestHostName(result.getString(2));
        else if (name.equals("SID"))
          dest_sid = result.getString(2);
        else if (name.equals("Port"))
          dest_port = result.getString(2);
        else if (name.equals("Protocol"))
          dest_protocol = result.getString(2);
      }
      stmt.close();
    }
    catch (Exception e)
    {
      if (s_log.isEnabledFor(Log4jLevel.ERROR))
      {
        s_log.error("setDestTNS(): ", e);
      }
    }
        finally   
    {
      JDBCUtil.close(stmt,result);
    }
      
    if (!validTarget)
    {
      String errMsg = rb.getString("INVALID_DEST_DB");
      // The caller receives the localized INVALID_DEST_DB message under the key "Error" in the
      // supplied table.
      errors.put("Error", errMsg);
    }
  }

  /**
   * Get the TNS connection descriptor for the destination.
   *
   * @throws PDBException
   * @return String
   */
  protected String getDestTNS() throws PDBException
  {
    String tnsConnect = null;
    // Follows the same choice as getSrcTNS, keyed on the destination type and using the
    // destination host name and the fields filled by setDestTNS.
    if (m_isDestCME)
      tnsConnect = getTNSDescriptorForRac(getDestHostName(), dest_port, getServiceName(m_destTarget), dest_protocol);
    else
      tnsConnect = getTNSDescriptor(getDestHostName(), dest_port, dest_sid, dest_protocol);
    return "\"" + tnsConnect + "\"";
  }

  /**
   * returns file name for export/import job
   *
   * @return String
   */
  public String getFileName()
  {
    // Because the file name is the job name, the dump and log files of each job are named after
    // that job.
    return getJobName();
  }

  // --------------------------------------------------
  // Public Abstract/Interface Methods that must be
  // implemented or overwritten in child classes
  // --------------------------------------------------

  /**
   * Return the Export Method Parameters
   *
   * @return String
   */
  public abstract String getExportMethodParams();

  /**
   * Return the Export Method Name
   *
   * @return String
   */
  public abstract String getExportMethodName();

  /**
   * Return the Import Method Parameters
   *
   * @return String
   */
  public abstract String getImportMethodParams();

  /**
   * Return the Import Method Name
   *
   * @return String
   */
  public abstract String getImportMethodName();

  /**
   * Resolves the target as a pluggable database and returns its service; lookup failures surface
   * as PDBException through the TNS getters.
   */
  private static final String getServiceName(String targetName) throws PDBException
   {
      PluggableDB pdbTarget = TargetUtils.getPluggableDB(targetName);
      return pdbTarget.getService();
    }

  public abstract String getHeader();

  /**
   * Returns the jobname prefix
   *
   * @return String
   */
  protected String getJobNamePrefix()
  {
    return JOB_NAME_PREFIX;
  }

  /**
   * gets job name
   *
   * @return String
   */
  @Override
  public String getJobName()
  {
    // Requires m_schedule to exist, which initialize or getScheduleBean ensures.
    return m_schedule.getJobName();
  }

  // --------------------------------------------------
  // Initialization Methods
  // --------------------------------------------------

  /**
   * initialize all_directories from the database
   *
   * @param conn EMConnection
   */
  public void initDirectoryObjects(EMConnection conn)
  {
    // First, get all the directory objects
    // available to the schema connected to
    PreparedStatement stmt = null;
    ResultSet result = null;
    // Rows come back sorted by directory name, so the list order and the default selection follow
    // that sort.
    ArrayList directoryList = new ArrayList();
    m_directoryMap = new HashMap();

    try
    {
      stmt = conn.prepareStatement(
        "SELECT directory_name, directory_path from all_directories " +
        "order by directory_name");

      result = stmt.executeQuery();

      while (result.next())
      {
        // Get each directory object and all_directory item name
        String dir = result.getString(1);
        String dirPath = result.getString(2);
        directoryList.add(dir);
        m_directoryMap.put(dir, dirPath);
      }


      // On a query failure this assignment is skipped, leaving the earlier array (null at first)
      // while the map has already been emptied.
      m_allDirectoryObjects = (String[]) directoryList.toArray(new String[0]);

      if (m_allDirectoryObjects != null && m_allDirectoryObjects.length > 0)
      {
        // An empty result leaves the current selection as it was.
        m_directoryObject = m_allDirectoryObjects[0];
      }

    }
    catch (Exception e)
    {
      if (s_log.isEnabledFor(Log4jLevel.ERROR))
      {
        s_log.error("initDirectoryObject(): ", e);
      }
    }
    finally   
    {
      JDBCUtil.close(stmt,result);
    }
  }

  /**
   * initialized the schedule variables to default values
   */
  public void initScheduleBean()
  {
    // Each call replaces the schedule bean and so generates a new job name.
    m_schedule = new ScheduleBean();

    m_schedule.setLocale(getLocale());
    m_schedule.setUseLocaleDateFormat(true);

    // Passes fixed defaults ("now", "oneTimeOnly", "indefinite") along with the current time in
    // two calendars.
    m_schedule.init("now",
                    "oneTimeOnly",
                    "indefinite",
                    -1,
                    new GregorianCalendar(),
                    new GregorianCalendar(),
                    0,
                    0,
                    true);

    Date current = new Date ();
    // The job name is the prefix followed by the current time in milliseconds, for example
    // "COPY_123"; a subclass can change the prefix through getJobNamePrefix.
    String jobName = getJobNamePrefix() + current.getTime ();

    m_schedule.setJobNamePrefix(getJobNamePrefix());
    m_schedule.setJobName(jobName);
  }

  // --------------------------------------------------
  // Private Class Attributes
  // --------------------------------------------------

  private EMCredsSegmentBean m_destHostCredsBean = null;
  private EMCredsSegmentBean m_destDBCredsBean   = null;
  private EMCredsSegmentBean m_srcHostCredsBean  = null;
  
  
  /**
   * Each segment bean is fetched from the session only while its field is null, so later calls
   * keep the first beans and just rebind their targets.
   */
  public void setCredsSegment(HttpServletRequest request) throws Exception
  {
    HttpSession session = request.getSession();

    if (m_srcHostCredsBean == null)
      m_srcHostCredsBean = (EMCredsSegmentBean) session.
              getAttribute(BaseCopyCredsBean.getKey(request, "BaseCopyCredHostSrcSegBean"));

    if (m_destHostCredsBean == null)
      m_destHostCredsBean = (EMCredsSegmentBean) session.
              getAttribute(BaseCopyCredsBean.getKey(request, "BaseCopyCredHostDestSegBean"));

    if (m_destDBCredsBean == null)
      m_destDBCredsBean = (EMCredsSegmentBean) session.
              getAttribute(BaseCopyCredsBean.getKey(request, "BaseCopyCredDbDestSegBean"));

    // Destination beans are bound only once both the destination name and type are known; the
    // source host bean is bound to the effective source, which is the container target for
    // container sources.
    if ((m_destTarget != null) && (m_destType != null))
    {
      m_destHostCredsBean.setTarget(m_destTarget, m_destType);
      m_destDBCredsBean.setTarget(m_destTarget, m_destType);
    }

    if ((m_targetName != null) && (m_targetType != null))
      m_srcHostCredsBean.setTarget(getEffectiveSrcName(), getEffectiveSrcType());
  }


  // --------------------------------------------------
  // Private Class Attributes
  // --------------------------------------------------
  private EMConnection m_privateRepConn = null;

  /**
   *
   * @return EMConnection
   */
  public EMConnection getPrivateRepConn()
  {
    return m_privateRepConn;
  }

  /**
   *
   * @param priv EMConnection
   */
  public void setPrivateRepConn(EMConnection priv)
  {
    m_privateRepConn = priv;
  }

  /**
   * close private repository connection
   */
  public void closePrivateRepConn()
  {
    // Close errors are ignored, and the field is cleared only when the close succeeds.
    if (m_privateRepConn != null)
    {
      try
      {
        JDBCUtil.close(m_privateRepConn);
        m_privateRepConn = null;
      }
      catch (Exception e)
      {
      }
    }
  }


  // --------------------------------------------------
  // Class Attributes
  // --------------------------------------------------

  /**
   * Logger
   */
  protected static Log4jLogger s_log = Log4jLogger.getInstance(BaseCopyBean.class);

  /**
   * job prefix
   */
  protected static final String JOB_NAME_PREFIX = "COPY_";
  /**
   * Passed as the job type to Job.createForNew in scheduleJob.
   */
  protected static final String JOB_TYPE        = "Copy";

  protected static final String EXPORT_SCRIPT = "export_script";
  protected static final String IMPORT_SCRIPT = "import_script";

  /**
   * Prefixes that set apart the export dump and log files from the import dump file built in
   * getVariables.
   */
  protected static final String EXPORT_PREFIX = "EXPDAT_";
  protected static final String IMPORT_PREFIX = "IMPDAT_";
  /**
   * Job variable names under which getVariables stores the subclass's export and import methods
   * and parameters.
   */
  protected static final String EXPORT_METHOD = "export_method";
  protected static final String EXPORT_PARAMS = "export_params";

  protected static final String IMPORT_METHOD = "import_method";
  protected static final String IMPORT_PARAMS = "import_params";
}
