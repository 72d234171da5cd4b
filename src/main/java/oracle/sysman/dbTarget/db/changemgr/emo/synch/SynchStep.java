/*
 * Backs one page of a synchronization wizard that continues a stored synchronization by
 * generating, executing, retrying or regenerating its script as a scheduled job. The constructor
 * accepts only five action contexts and uses the chosen one to set the page title, instructions
 * and job-name prefix. It then resolves the source and destination target types, builds credential
 * segment beans and caches destination properties read from the repository. Afterwards,
 * validated() checks the page input and submitNextSynchStepJob() picks and schedules the job for
 * that context, recording the returned execution id. Every later call reads the request and
 * context last set through updateRequestAndContext, and the shared ListComm is kept in step with
 * them.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.synch;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.cm.ChangeMgrCommonMsg;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.CMCommandHandler;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.CMCredentials;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.CMCreds;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.CMWizBean;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.ListComm;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.SpecType;
import oracle.sysman.dbTarget.db.changemgr.emo.job.JobHandler;
import oracle.sysman.dbTarget.db.changemgr.emo.job.JobUtil;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMDBUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sch.ScheduleBean;
import oracle.sysman.emSDK.sch.ScheduleData;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

import org.apache.log4j.Category;

public class SynchStep
{
  public static final String BEAN_NAME = "synchStepBean";

  private HttpServletRequest  m_request  = null;
  private ServletContext      m_context  = null;
 
  /**
   * Built once in the constructor by appending the synch step path to the console servlet path.
   */
  private String     m_synchStepDestination = null;
  private String     m_console              = null;
  private Locale     m_locale               = null;

  private String m_jobName              = null;
  private String m_jobDescription       = null;
  /**
   * Both title and instruction are resolved from the resource bundle in the constructor and then
   * depend only on the action context.
   */
  private String m_titleStr             = null;
  private String m_instructionStr       = null;
  
  private String     m_guid             = null;
  private int        m_version;
  /**
   * Final, and always one of the five values accepted by the constructor; it selects the title,
   * the job-name prefix, whether host credentials are shown and which job is submitted.
   */
  private final String     m_actionContext;
  /**
   * This field and the next two are filled by initDestinationTargetProperties; they stay null when
   * the repository query returns no row, and the TNS descriptor is set only for an oracle_pdb
   * destination.
   */
  private String     m_destinationOracleHome = null;
  private String     m_destinationOracleSID  = null;
  private String     m_destinationTNS        = null;
  /**
   * Holds "oracle_emrep" instead of a database type when the left source is not a database.
   */
  private String     m_sourceTargetType      = null;
  private String     m_destinationTargetType = null;
  
  private ScheduleBean         m_scheduleBean = null;
  /**
   * Stays null when the left source is a baseline or change plan, or when creating the segment
   * failed.
   */
  EMCredsSegmentBean m_dbCredBean1;
  EMCredsSegmentBean m_dbCredBean2;
  /**
   * Created only when getRenderHostCreds() is true; otherwise it stays null.
   */
  EMCredsSegmentBean m_destinationHostCredsBean;
  private CMCreds m_creds = null;
  private ListComm m_listComm = null;
  /**
   * Second element of the id array returned by the last job scheduled through this object, or
   * null.
   */
  private String m_execID = null;
    
  public SynchStep(PageInfo pageInfo, String guid, int version, String actionContext) throws SQLException
  {
    this(pageInfo.getServletRequest(), pageInfo.getServletContext(), guid, version, actionContext);
  }

  /**
   * Fails with IllegalArgumentException for an unknown action context, and with SQLException for
   * repository errors or when the destination credential segment cannot be built.
   */
  public SynchStep(HttpServletRequest request, ServletContext context, String guid, int version, String actionContext) throws SQLException
  {
    m_request = request;
    m_context = context;
    m_locale  = m_request.getLocale();
    m_console = EMServletUtil.getConsoleServletPath(m_context);
    m_synchStepDestination = m_console + "/database/changemgr/synch/synchStep";

    m_guid    = guid;
    m_version = version;

    // A null actionContext also fails here, because equals is called on the literals.
    if (!("GENERATE_SCRIPT".equals(actionContext) ||
          "EXECUTE_SCRIPT".equals(actionContext)  ||
          "RETRY_EXECUTE".equals(actionContext)   ||
          "REGENERATE_SCRIPT".equals(actionContext) ||
          "REGENERATE_EXECUTE_SCRIPT".equals(actionContext)))
    {
      throw new IllegalArgumentException("Invalid actionContext " + actionContext);
    }
    m_actionContext = actionContext;

    m_listComm = new ListComm(m_request, m_context, m_guid, SpecType.SYNCHRONIZATIONS, m_version, m_actionContext);    
    ResourceBundle rb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), m_locale);

    if ("GENERATE_SCRIPT".equals(m_actionContext))
    {
      // The action-specific label is passed as the argument of the shared SYNCHRONIZE_FMT pattern;
      // each branch below does the same with its own label and instruction key.
      m_titleStr = MessageFormat.format(rb.getString("SYNCHRONIZE_FMT"), rb.getString("CONTINUE_GENERATE"));
      m_instructionStr = rb.getString("CONTINUE_GENERATE_INSTRUCTION");
    } 
    else if ("EXECUTE_SCRIPT".equals(m_actionContext))
    {
      m_titleStr = MessageFormat.format(rb.getString("SYNCHRONIZE_FMT"), rb.getString("CONTINUE_EXECUTE"));
      m_instructionStr = rb.getString("CONTINUE_EXECUTE_INSTRUCTION");
    }
    else if ("RETRY_EXECUTE".equals(m_actionContext))
    {
      m_titleStr = MessageFormat.format(rb.getString("SYNCHRONIZE_FMT"), rb.getString("RETRY_EXECUTE"));
      m_instructionStr = rb.getString("RETRY_EXECUTE_INSTRUCTION");
    }
    else if ("REGENERATE_SCRIPT".equals(m_actionContext))
    {
      m_titleStr = MessageFormat.format(rb.getString("SYNCHRONIZE_FMT"), rb.getString("CONTINUE_REGENERATE"));
      m_instructionStr = rb.getString("CONTINUE_REGENERATE_INSTRUCTION");
    }
    else if ("REGENERATE_EXECUTE_SCRIPT".equals(m_actionContext))
    {
      m_titleStr = MessageFormat.format(rb.getString("SYNCHRONIZE_FMT"), rb.getString("CONTINUE_REGENERATE_EXECUTE"));
      m_instructionStr = rb.getString("CONTINUE_REGENERATE_EXECUTE_INSTRUCTION");
    }

    // Needs m_request already set, because the schedule bean takes the client locale from it.
    initScheduleBean();
    
    Connection repConn = null;
    try {
      repConn = CMDBUtils.getRepConnection(m_request, m_context);
     
      // Each of the five accepted contexts sets a prefix in one of these branches, so m_jobName is
      // not null when its length is used below.
      if ("GENERATE_SCRIPT".equals(m_actionContext) ||
        "REGENERATE_SCRIPT".equals(m_actionContext))
      {
        m_jobName = "SYNCH_GENERATION_";
      }
      else if ("REGENERATE_EXECUTE_SCRIPT".equals(m_actionContext))
      {
        m_jobName = "SYNCHRONIZATION_";
      }

      if ("EXECUTE_SCRIPT".equals(m_actionContext) ||
          "RETRY_EXECUTE".equals(m_actionContext))
      {
        m_jobName = "SYNCH_EXECUTION_";
      }
      // The sequence number keeps names unique when the same synchronization is submitted more
      // than once.
      String seqNum = JobUtil.getNextJobSequence(repConn);
      String formattedSynchName = 
        JobHandler.getNameForJob(repConn, SpecType.SYNCHRONIZATIONS, m_guid).toUpperCase(m_locale);
      // Job names are limited to 40 characters
      int maxLengthOfFormattedSynchName = 40 - m_jobName.length() - seqNum.length() - 1;
      // With the prefix "SYNCH_EXECUTION_" (16 characters) and a 5-digit sequence, the limit is 40
      // - 16 - 5 - 1 = 18, so a 25-character name is cut to 18 and the full job name is 16 + 18 +
      // 1 + 5 = 40 characters.
      if (formattedSynchName.length() > maxLengthOfFormattedSynchName) {
        formattedSynchName = formattedSynchName.substring(0, maxLengthOfFormattedSynchName );
      }
      // Result has the form prefix + upper-cased name + "_" + sequence number.
      m_jobName += formattedSynchName + "_" + seqNum;

      // If leftSource is database, use its target type, o/w 
      // set it to oracle_emrep
      if (m_listComm.getLeftSourceDatabase()) 
      {
        // The left id is a target guid; its registered type is looked up in the repository.
        m_sourceTargetType = CMDBUtils.findTargetTypeByGuid(m_listComm.getLeftId(), m_request, m_context); 
      } 
      else 
      {
        m_sourceTargetType = "oracle_emrep";
      }
      // Both target types must be set before initDBCreds runs, because it passes them to CMCreds.
      m_destinationTargetType = CMDBUtils.findTargetTypeByGuid(m_listComm.getRightId(), m_request, m_context); 

      // Initialize DB Creds
      initDBCreds();
     
      // A source credential segment is only needed when the left side is a live target, not a
      // baseline or change plan; if its creation fails the error is logged and construction
      // carries on with the bean null.
      if (! (m_listComm.getLeftSourceBaseline() || m_listComm.getSourceChangePlan()))
      { 
        // Create new credential segment
        try 
        {
          m_dbCredBean1 = EMCredentialObjectFactory.createCredsSegmentBean("dbCred1");

          m_dbCredBean1.setTitle(CMUIUtils.getDisplayString(rb, "SOURCE_DB_CREDS"));
          
          // Instruction
          m_dbCredBean1.setInstruction(""); 
          
          // The authenticating type and the target type passed below are the same source type, so
          // credentials are checked against the source target.
          m_dbCredBean1.setAuthenticatingTargetType(m_sourceTargetType);

          // Pass source and source target type
          m_dbCredBean1.setTarget(m_listComm.getSynchSource(), m_sourceTargetType);
          
          // Edit mode with the TARGETS stripe, and new credentials are always saved under names
          // starting with "S" for the source.
          m_dbCredBean1.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
          m_dbCredBean1.setStripeName("TARGETS");
          m_dbCredBean1.setAlwaysSaveNewCred(true);
          m_dbCredBean1.setNewCredNamePrefix("S");

          // Called after all setters so the segment picks up the settings made above.
          m_dbCredBean1.applyInputSettings();
        } 
        catch (EMCredentialException e) 
        {
          e.printStackTrace();
          s_log.error(e,e);
        }
      }
      
      // Create new credential segment
      try 
      {
        // Unlike the source segment, the destination segment is always created; failure here is
        // turned into SQLException, so the constructor fails.
        m_dbCredBean2 = EMCredentialObjectFactory.createCredsSegmentBean("dbCred2");        

        m_dbCredBean2.setTitle(CMUIUtils.getDisplayString(rb, "DESTINATION_DB_CREDS"));

        // Instruction
        m_dbCredBean2.setInstruction(""); 
          
        m_dbCredBean2.setAuthenticatingTargetType(m_destinationTargetType);

        // Pass destination and destination target type
        m_dbCredBean2.setTarget(m_listComm.getDestination(), m_destinationTargetType);

        m_dbCredBean2.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);

        m_dbCredBean2.setStripeName("TARGETS");
          
        m_dbCredBean2.setAlwaysSaveNewCred(true);
          
        // Newly saved destination credentials get the prefix "T", which keeps them apart from the
        // "S" source ones.
        m_dbCredBean2.setNewCredNamePrefix("T");

        m_dbCredBean2.applyInputSettings();
      } 
      catch (EMCredentialException e) 
      {
        e.printStackTrace();
        s_log.error(e,e);
        throw new SQLException(e.getMessage(), e);
      }

      // Only initialize host credentials on execution
      if (getRenderHostCreds())
      {
        // getRenderHostCreds is also true for REGENERATE_EXECUTE_SCRIPT, not only the two
        // execution contexts; in the remaining contexts the host bean stays null.
        initDestinationHostCredsBean();
      }
      
      // Cache destination target properties
      initDestinationTargetProperties(repConn);
    } 
    catch (SQLException e) 
    {
      // The stack trace is printed and the same exception is rethrown to the caller.
      e.printStackTrace();
      throw e;
    }
    finally
    {
      // The repository connection is closed on every path, including when the exception is rethrown.
      JDBCUtil.close(repConn);
    }
    
  }
  public String getActionContext() 
  {
    return m_actionContext;
  }
  /**
   * Builds the credential-set holder for both sides from ListComm and the two target types
   * resolved earlier in the constructor.
   */
  private void initDBCreds() throws SQLException {
    // Check for existence of 1-1 credential sets
    m_creds = new CMCreds(SpecType.SYNCHRONIZATIONS);
    m_creds.initialize(m_request, m_context, m_guid, 
                       m_listComm.getLeftSourceDatabase(), m_listComm.getLeftSource(), m_sourceTargetType,
                       m_listComm.getRightSourceDatabase(), m_listComm.getRightSource(), m_destinationTargetType);
  }
  public CMCreds getCreds() {
    return m_creds;
  }
  /**
   * Replaces any existing host segment; on EMCredentialException the error is only logged, so the
   * field may stay null or keep its previous bean.
   */
  public void initDestinationHostCredsBean()
  {
    ResourceBundle rb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), m_locale);
                
    try 
    {
      m_destinationHostCredsBean = EMCredentialObjectFactory.createCredsSegmentBean("hostCred");

      m_destinationHostCredsBean.setTitle(CMUIUtils.getDisplayString(rb, "DESTINATION_HOST_CREDS"));
                        
      m_destinationHostCredsBean.setInstruction(""); 
                     
      // Credentials are authenticated as host credentials, while the target passed below is the
      // destination with its database target type.
      m_destinationHostCredsBean.setAuthenticatingTargetType("host");
        
      m_destinationHostCredsBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
      m_destinationHostCredsBean.setStripeName("TARGETS");
      m_destinationHostCredsBean.setAlwaysSaveNewCred(true);

      m_destinationHostCredsBean.setTarget(m_listComm.getDestination(), m_destinationTargetType);

      m_destinationHostCredsBean.applyInputSettings();
    } 
    catch (EMCredentialException e) 
    {
      e.printStackTrace();
      s_log.error(e,e);
    }

  }
  /**
   * Returns null when the source is a baseline or change plan.
   */
  public EMCredsSegmentBean getSourceDBCredBean() 
  {
    return m_dbCredBean1;
  }
  /**
   * Getting the bean has a side effect: when only the destination is a database target, its title
   * is changed to the generic database credentials label.
   */
  public EMCredsSegmentBean getDestinationDBCredBean()
  {
    ResourceBundle rb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), m_locale);

    // Update title if only one database Target
    if (m_listComm.getLeftSourceBaseline() || m_listComm.getSourceChangePlan()) 
    {
      m_dbCredBean2.setTitle(CMUIUtils.getDisplayString(rb, "DATABASE_CREDENTIALS"));
    }
    return m_dbCredBean2;
  }
  public EMCredsSegmentBean getDestinationHostCredsBean()
  {
    return m_destinationHostCredsBean;
  }
  public String getJobName() 
  {
    return m_jobName;
  }
  /**
   * Replaces the name generated in the constructor; validated() rejects a null or blank value.
   */
  public void setJobName(String jobName) 
  {
    m_jobName = jobName;
  }
  public String getJobDescription() 
  {
    return m_jobDescription;
  }
  public void setJobDescription(String jobDescription) 
  {
    m_jobDescription = jobDescription;
  }

  /*
   * Cache properties of target that we will need during processing
   */
  protected void initDestinationTargetProperties(Connection repConn) throws SQLException {
    // Bind order matches the two placeholders: destination target type first, then the destination
    // target name.
    String[] bindVars = new String[2];
    bindVars[0] = m_destinationTargetType;
    bindVars[1] = m_listComm.getRightSource();

    // Joins the database target to its host through host_name and requires the OracleHome and SID
    // properties; ServiceName is an outer join, so its column may be null. The columns are host
    // name, Oracle home, SID and service name.
    String query = 
      "select host.target_name, h.property_value, s.property_value, sn.property_value " +
      "from mgmt_targets host, mgmt_targets db,  mgmt_target_properties h, mgmt_target_properties s, mgmt_target_properties sn " +
      "where db.target_type = ? " +
      " and host.target_type = 'host' " +
      " and db.host_name = host.target_name " +
      " and s.target_guid = db.target_guid " +
      " and sn.target_guid (+) = db.target_guid " +
      " and h.target_guid = db.target_guid and h.property_name = 'OracleHome' " +
      " and s.property_name = 'SID' " +
      " and sn.property_name (+) = 'ServiceName'" +
      " and db.target_name = ?";

    // Each row is read as a String[]; only the first row is used.
    ArrayList list = Synch.executeQuery(repConn, query, bindVars);    
    // With no matching row, the home, SID and TNS fields stay null and the jobs are scheduled with
    // nulls.
    if ((list == null) || (list.isEmpty())) 
    {
      return;
    }
    String[] row = (String[]) list.get(0);

    // Get the Oracle home
    m_destinationOracleHome = row[1];
    // Get target SID
    m_destinationOracleSID = row[2];
    // Get service name
    String svcName = row[3];

    // pluggable database target
    if ("oracle_pdb".equals(m_destinationTargetType)) {
      // A connect descriptor is built only for pluggable databases; on InvalidArgumentException it
      // is logged and m_destinationTNS stays null.
      try {
      m_destinationTNS = DBConnectionUtil.getConnectDescriptor(m_listComm.getRightSource(), 
                                                               m_destinationTargetType,svcName, 
                                                               m_destinationOracleSID,repConn);
      } catch(InvalidArgumentException iae) {
        s_log.error("InvalidArgumentException getting target DB conn string", iae);
      }
    } // end PDB

  }// end initDestinationTargetProperties
  public String getSynchStepDestination() 
  {
    return m_synchStepDestination;
  }
  public String getGuid() 
  {
    return m_guid;
  }
  /**
   * Delegates to ListComm, so the name is whatever that object loaded for this guid and version.
   */
  public String getName() 
  {
    return getListComm().getName();    
  }

  public String getVersionString() 
  {
    return String.valueOf(m_version);
  }

  public int getVersion() 
  {
    return m_version;
  }

  public ListComm getListComm()
  {
    return m_listComm;
  }
  
  /**
   * True only for EXECUTE_SCRIPT and RETRY_EXECUTE.
   */
  public boolean getExecutionStep()
  {
    return ("EXECUTE_SCRIPT".equals(m_actionContext) ||
            "RETRY_EXECUTE".equals(m_actionContext));
  }
  
  /**
   * Adds REGENERATE_EXECUTE_SCRIPT to the execution contexts, because the unattended regeneration
   * also runs the script and needs host credentials.
   */
  public boolean getRenderHostCreds()
  {
    return (getExecutionStep() || "REGENERATE_EXECUTE_SCRIPT".equals(m_actionContext));
  }
  
  /**
   * Reads the stored request, so it reflects whichever request was last set through
   * updateRequestAndContext.
   */
  public boolean getShowBackButton()
  {
    return (CMUIUtils.getParameterValue(m_request, "backURL") != null);
  }
  public String getInstructionString()
  {
    return m_instructionStr;
  }
  public String getBrowserTitle()
  {
    // Built from the stored request and the title chosen in the constructor.
    return CMUIUtils.getBrowserTitle(m_request, m_titleStr);
  }
  public String getTitleString()
  {
    return m_titleStr;
  }
  public ScheduleBean getSynchStepSchedule()
  {
    return m_scheduleBean;
  }

  public void updateRequestAndContext(PageInfo  pageInfo)
  {
    updateRequestAndContext(pageInfo.getServletRequest(), pageInfo.getServletContext());
  }
  /**
     Updates internal object references to HttpServletRequest and ServletContext.
     @param request the HttpServletRequest
     @param context the ServletContext
  */
  public void updateRequestAndContext(HttpServletRequest request, ServletContext context)
  {
    // Later calls such as getShowBackButton, getBrowserTitle and the submission methods use these
    // references, so they act on the most recently supplied request.
    m_request = request;
    m_context = context;

    // Update child component(s)
    if (m_listComm != null)
    {
      // ListComm holds its own request and context, so it is updated too to keep both objects on
      // the same request.
      m_listComm.setRequestContext(m_request, m_context); 
    }
  }
  /**
   * Sets up the schedule shown on the page with 5-minute accuracy, locale date format and the
   * client locale; the job submissions later turn it into a schedule through ScheduleData.
   */
  private void initScheduleBean() 
  {
    // Start with a default ScheduleBean    
    m_scheduleBean = new ScheduleBean();

    // Specialized handling to tailor ScheduleBean to our needs
    m_scheduleBean.set5MinuteAccuracy();
    m_scheduleBean.setUseLocaleDateFormat(true); 
    m_scheduleBean.setLocale(NLSUtil.getClientLocale(m_request));
    // add these to cause start options to be displayed
    m_scheduleBean.init("now" , "oneTimeOnly", "indefinite", -1, null, null, 0, 0, true);
    m_scheduleBean.setTimeZoneRegions(null, true, false);
  }

  /** 
      Submits the next phase of the Synchronization based on the m_actionContext.
      @param  pageInfo        The current page info.
      @return String  The type of job that was submitted at this point in the workflow. 
                      null if no job was due to be submitted.
  */
  public String submitNextSynchStepJob(PageInfo  pageInfo) throws Throwable 
  {
    // Because the constructor admits only the five handled contexts, this stays null only when
    // host credentials fail validation or a duplicate job name is reported.
    String submittedJobStep = null;

    try 
    {
      // ---------------------------------------------------------
      // Schedule the Synchronization generation job Unit Execution
      // ---------------------------------------------------------
      if ("GENERATE_SCRIPT".equals(m_actionContext) || "REGENERATE_SCRIPT".equals(m_actionContext))
      {
        submitSynchScriptGeneration();

        submittedJobStep = "SynchScriptGeneration";

      }
      else if ("REGENERATE_EXECUTE_SCRIPT".equals(m_actionContext))
      {
        // The unattended regeneration schedules a combined synchronization job, yet it is reported
        // with the same step name as plain generation.
        submitUnattendedRegeneration();

        submittedJobStep = "SynchScriptGeneration";
      }
      else if ("EXECUTE_SCRIPT".equals(m_actionContext) ||
               "RETRY_EXECUTE".equals(m_actionContext))
      {
        // Validate the destination host credentials before submitting the execution job
        if (destinationHostCredentialsValidated(pageInfo.getServletRequest(), pageInfo.getServletContext()))
        {
          submitSynchScriptExecution();

          submittedJobStep = "SynchScriptExecution";
        }
        else
        {
          // Return null since we do not know what to do yet
          return null;
        }
      }
    }
    catch (SQLException sqle) 
    {
      // Check for the error that tells us a job with the same name already exists.
      if (sqle.getMessage().indexOf("ORA-20401") != -1)
      {
        // A duplicate job name is shown as a page error against the job name field, and null is
        // returned instead of throwing.
        ResourceBundle cmrb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), m_locale);

        Hashtable msgs = new Hashtable();
        msgs.put(CMUIUtils.getDisplayString(cmrb, "JOB_NAME"),
                 CMUIUtils.getDisplayString(cmrb, "JOB_EXISTS_ERROR"));
        CMUIUtils.setupMessaging(pageInfo.getServletRequest(), cmrb, msgs, "error", null, 
                                 "EXAMINE_ERRORS_MAIN");
      }
      else
      {
        // Any other SQL error goes to the caller unchanged.
        throw sqle;
      }
    }
    return submittedJobStep;
  } // submitNextSynchStepJob
  
  private void submitSynchScriptGeneration() throws Throwable 
  {
    // Each submission opens its own repository connection and closes it in the finally block; if
    // obtaining the connection throws, there is nothing to close.
    Connection repConn=null;
    JobHandler jobHandler = JobHandler.instance();
    repConn = CMDBUtils.getRepConnection(m_request, m_context);
    try
    {
    CMCredentials credentials = new CMCredentials();
    // Host credentials are added only when the host segment exists for this context; the left
    // database credential is set only when a source segment was built.
    if (this.getRenderHostCreds())
    {
      // Set credential names that contain values
      credentials.setHostCredentialRef(getDestinationHostCredsBean().getCredentialReference());
    }
    // Only set if different from baseline
    if (! (m_listComm.getLeftSourceBaseline() || m_listComm.getSourceChangePlan()))
    {
      // Set credential names that contain values
      credentials.setDBLeftCredentialRef(getSourceDBCredBean().getCredentialReference());
    }
                      
    // Set credential names that contain values
    credentials.setDBRightCredentialRef(getDestinationDBCredBean().getCredentialReference());

    // The job is scheduled with the synchronization version, the schedule from the page, the
    // cached Oracle home and the job name and description; the returned array carries the
    // execution id in its second element.
    String[] id = jobHandler.scheduleSynchScriptGenerateJob(repConn, m_locale, m_listComm.getLeftSource(), m_sourceTargetType, m_listComm.getSourceType(),
                                                 m_listComm.getRightSource(), m_destinationTargetType, 
                                                 m_guid, m_version, 
                                                 null, null, new ScheduleData(m_scheduleBean).getSchedule(),
                                                 m_listComm.getOwner(), m_destinationOracleHome, 
                                                 m_jobName, m_jobDescription,
                                                 credentials);
    // For example, an array of two ids gives m_execID = id[1]; a null or one-element array leaves
    // it null.
    m_execID = (id != null && id.length > 1) ? id[1] : null;
    }
    finally
    {
      JDBCUtil.close(repConn);
    }
  }
  
  /**
     Performs an unattended regeneration of the synch script and then runs the execution job.
  */
  private void submitUnattendedRegeneration() throws Throwable 
  {
    Connection repConn=null;
    JobHandler jobHandler = JobHandler.instance();
    repConn = CMDBUtils.getRepConnection(m_request, m_context);
    try
    {
    String destinationHostUsername = null;
    String destinationHostPassword = null;

    CMCredentials credentials = new CMCredentials();
    // The host segment is required here; for REGENERATE_EXECUTE_SCRIPT it is created by the
    // constructor because getRenderHostCreds() is true.
    credentials.setHostCredentialRef(getDestinationHostCredsBean().getCredentialReference());
  
    // Set credential names that contain values
    // Only set if different from baseline
    if (! (m_listComm.getLeftSourceBaseline() || m_listComm.getSourceChangePlan()))
    {
      credentials.setDBLeftCredentialRef(getSourceDBCredBean().getCredentialReference());
    }
                      
    // Set credential names that contain values
    credentials.setDBRightCredentialRef(getDestinationDBCredBean().getCredentialReference());

    // Unlike the other two submissions, this passes the credential set names from m_creds, the SID
    // and TNS descriptor and a true flag, and no job name or description.
    String[] id = jobHandler.scheduleSynchJob(repConn, m_locale, m_listComm.getLeftSource(), m_sourceTargetType, m_listComm.getSourceType(), 
                                              m_listComm.getRightSource(), 
                                              m_destinationTargetType,
                                              m_guid, m_creds.getCredSetName(), m_creds.getSecondCredSetName(),
                                              new ScheduleData(m_scheduleBean).getSchedule(), 
                                              m_listComm.getOwner(), 
                                              m_destinationOracleHome, 
                                              m_destinationOracleSID,
                                              m_destinationTNS,
                                              true, credentials);
    m_execID = (id != null && id.length > 1) ? id[1] : null;
    // The same condition as the line above, written as length >= 2; both ids are then written back
    // so the synchronization version records its execution id and the synchronization records its
    // job id.
    if (id != null && id.length >= 2)
    {
      CMCommandHandler cmdHandler = CMCommandHandler.instance();

      // Update SynchVersions with the job execution id
      cmdHandler.setSynchVersionJobExecutionId(m_guid, m_version, id[1], repConn);
      cmdHandler.setSynchJobID(repConn, m_guid, id[0]);
    }
    }
    finally
    {
      JDBCUtil.close(repConn);
    }
  }
  
  private void submitSynchScriptExecution() throws Throwable 
  {
    Connection repConn=null;
    JobHandler jobHandler = JobHandler.instance();
    repConn = CMDBUtils.getRepConnection(m_request, m_context);
    try
    {
    CMCredentials credentials = new CMCredentials();
    // EXECUTE_SCRIPT and RETRY_EXECUTE reach this method, and for both the constructor built the
    // host segment.
    credentials.setHostCredentialRef(getDestinationHostCredsBean().getCredentialReference());
     
    // Only set if different from baseline
    if (! (m_listComm.getLeftSourceBaseline() || m_listComm.getSourceChangePlan()))
    {
      // Set credential names that contain values
      credentials.setDBLeftCredentialRef(getSourceDBCredBean().getCredentialReference());
    }
                      
    // Set credential names that contain values
    credentials.setDBRightCredentialRef(getDestinationDBCredBean().getCredentialReference());

    // Passes the version, the cached home, SID and TNS descriptor, and the job name and
    // description edited on the page.
    String[] id = jobHandler.scheduleSynchScriptExecuteJob(repConn, m_locale, m_listComm.getLeftSource(), m_sourceTargetType, m_listComm.getSourceType(), 
                                      m_listComm.getRightSource(), 
                                      m_destinationTargetType,
                                      m_guid, m_version, 
                                      null, null, new ScheduleData(m_scheduleBean).getSchedule(),
                                      m_listComm.getOwner(), m_destinationOracleHome, m_destinationOracleSID, m_destinationTNS,
                                      m_jobName, m_jobDescription, credentials);
    m_execID = (id != null && id.length > 1) ? id[1] : null;
    }
    finally
    {
      JDBCUtil.close(repConn);
    }
  }

  /**
   * Null until a submission returns at least two ids.
   */
  public String getExecID() 
  {
    return m_execID;
  }

  /**
   * Collects errors keyed by the display label of the field, so a second error for the same label
   * replaces the first; the job name, database credentials and schedule are all checked before the
   * result is decided.
   */
  public boolean validated(HttpServletRequest request, ServletContext context)
  {
    Hashtable msgs = new Hashtable();

    ResourceBundle rb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), m_locale);

    // Job name is required
    if (m_jobName == null || m_jobName.trim().equals(""))
    {
      // Also reached when the user cleared the generated name through setJobName.
      msgs.put(CMUIUtils.getDisplayString(rb, "JOB_NAME"),
               CMUIUtils.getDisplayString(rb, "ERR_UNIQUE_NAME"));
    }
    
    Connection repConn = null;
    try 
    {
      repConn = CMDBUtils.getRepConnection(request, context);

      // The boolean result is not needed here; any failure has already added an entry to msgs.
      dbCredentialsValidated(repConn, msgs, rb);
    } 
    catch (SQLException e) 
    {
      s_log.error(e,e);
      // A repository connection failure becomes a page error instead of an exception.
      msgs.put(CMUIUtils.getDisplayString(rb, "EXAMINE_ERRORS_MAIN"), String.valueOf(e));
    }
    finally
    {
      JDBCUtil.close(repConn);
    }

    // Validate ScheduleBean
    CMWizBean.scheduleValidated(m_scheduleBean, msgs, rb);

    // msgs is never null at this point, so the result is whether any error was added.
    boolean validated = msgs == null || msgs.isEmpty();

    //-------------------------------------------
    // Add any error messages to request parameter
    //-------------------------------------------
    if (!validated)
    {
      CMUIUtils.setupMessaging(request, rb, msgs, "error", null, "EXAMINE_ERRORS_MAIN");
    }
    return validated;
  }
  
  // Validate database credentials
  protected boolean dbCredentialsValidated(Connection repConn, Hashtable msgs, ResourceBundle rb)
  {
    // Only the source segment is checked when the left source is a database; the destination
    // segment is always checked, and each failure adds one message.
    boolean validated = true;
    String targetName = "";

    // Validate SynchSource's DB credentials
    EMCredsSegmentBean credSegBean = null;
    ListComm listComm = getListComm(); 

    if (listComm.getLeftSourceDatabase())
    {
      // Validate credentials from bean
      credSegBean = getSourceDBCredBean();
      targetName = listComm.getLeftSource();
      // The source credential is checked against the left source name and the source target type.
      if (!CMCredentials.validateDBCredentials(repConn, targetName, m_sourceTargetType, credSegBean))
      {
        validated = false;

        msgs.put(CMUIUtils.getDisplayString(rb, "SOURCE_DB_CREDS"),
                 CMUIUtils.getDisplayString(rb, "ERR_INVALIDCRED"));
      }
    }

    //Validate DestinationDB Credentials
    credSegBean = getDestinationDBCredBean();
    targetName = listComm.getRightSource();
    
    // getDestinationDBCredBean may also retitle the segment before it is checked against the right
    // source name.
    if (!CMCredentials.validateDBCredentials(repConn, targetName, m_destinationTargetType, credSegBean))
    {
      validated = false;
      msgs.put(CMUIUtils.getDisplayString(rb, "DESTINATION_DB_CREDS"),
               CMUIUtils.getDisplayString(rb, "ERR_INVALIDCRED"));
    }
    
    return validated;
  }
  
  // Validate destination host credentials
  private boolean destinationHostCredentialsValidated(HttpServletRequest request, ServletContext context)
  {
    // Validate destinationHost Credentials
    boolean validated = true;
    // Uses its own message table, separate from validated(), because this check runs only at
    // submission time for execution contexts.
    Hashtable msgs = new Hashtable();
    
    ResourceBundle rb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), m_locale);

    ListComm listComm = getListComm();
    EMCredsSegmentBean credSegBean = getDestinationHostCredsBean();
    // The host credential is validated against the destination target name together with the
    // destination database target type.
    String targetName = listComm.getDestination();

    Connection repConn = null;
    try 
    {
      // If the connection fails, validation fails and execution does not go ahead.
      repConn = CMDBUtils.getRepConnection(request, context);

      if (!CMCredentials.validateHostCredentials(repConn, targetName, m_destinationTargetType, credSegBean))
      {
        validated = false;
        msgs.put(CMUIUtils.getDisplayString(rb, "DESTINATION_HOST_CREDS"),
                 CMUIUtils.getDisplayString(rb, "ERR_INVALIDCRED"));
      }
    } 
    catch (SQLException e) 
    {
      s_log.error(e,e);
      // A repository error counts as a failed check, so the execution job is not submitted.
      validated = false;
      msgs.put(CMUIUtils.getDisplayString(rb, "EXAMINE_ERRORS_MAIN"), String.valueOf(e));
    }
    finally
    {
      JDBCUtil.close(repConn);
    }
    
    //-------------------------------------------
    // Add any error messages to request parameter
    //-------------------------------------------
    if (!validated)
    {
      // Messages go to the request passed in, not to m_request.
      CMUIUtils.setupMessaging(request, rb, msgs, "error", null, "EXAMINE_ERRORS_MAIN");
    }
    return validated;
  }
  /**
   * Although declared last, this static logger is initialized with the class, before any instance
   * method logs through it.
   */
  public static final Category s_log = Category.getInstance(SynchStep.class);
}
