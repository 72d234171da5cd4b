/*
 * Runs a Data Guard switchover between a primary and a chosen standby, behind a process page or a
 * submitted job. preChecks checks both sites, fills the prmyInfo and stbyInfo target records that
 * the job, credential and execute paths read, and rejects the request when a matching switchover
 * job is still running. submitSwitchoverJob packs the target names, hosts and options from
 * getParameters with the credentials stored by saveCredential into a job and commits it on a
 * private repository connection. execute performs the role change itself: it records which
 * pluggable databases are open, runs the broker operation and the waits in handleWaitForSO, then
 * reopens the databases and the TDE wallet in their new roles. It publishes a started event and,
 * through roleChangeCompletedMsg, a completed or failed event, each on its own background thread.
 * initSteps sizes the step labels to match the nextStep calls made while waiting.
 */
package oracle.sysman.db.dg;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.db.conn.DBMetaConnectionPool;
import oracle.sysman.db.dg.util.ConnectionUtil;
import oracle.sysman.db.dg.util.DBInfo;
import oracle.sysman.db.dg.util.DGHostCredentialsMgr;
import oracle.sysman.db.dg.util.InstanceInfo;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.dg.util.VxxStandbyException;
import oracle.sysman.db.dg.xml.ConfigImpl;
import oracle.sysman.db.util.dbclone.DBCloneUtil;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.NotifyOptions;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.ScheduleBean;
import oracle.sysman.emSDK.sch.ScheduleData;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.sec.targetauth.EMTargetLoginService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.util.ha.HAEvent;
import oracle.sysman.emo.util.ha.HAEventAttributeConstants;

/**
 * Backing bean for the Switchover process page.
 *
 **/
public class SwitchoverBean extends RoleChangeBean
{
	/**
	 * Schedule for the switchover job; the constructor sets it to run now, once, with no end, and
	 * isImmediateSchedule reads its type.
	 */
	private ScheduleBean m_scheduleBean;
	/**
	 * Database credential references; saveCredential fills both from the target connections, and
	 * execute also writes prmyCredRef and then reads it to open its own connections.
	 */
	private EMCredentialReference prmyCredRef = null;
	private EMCredentialReference stbyCredRef = null;
	
  public SwitchoverBean()
  {
    super();
  }

  /**
   * @param rb
   * @param pageinfo
   * @param psite
   * @param ssite
   * @param currSess
   * @param bean
   * @throws SQLException
   * @throws VxxStandbyException
   */
  public SwitchoverBean( ResourceBundle rb, PageInfo pageinfo, DBInfo psite, DBInfo ssite, EMConnection currSess, ConfigBean bean)
  throws SQLException, VxxStandbyException
  {
        // Delegates with no servlet context and no repository session, and asks for templates to
        // be created ahead of time.
        this(rb, pageinfo, null, psite, ssite, currSess, bean, null, true);
  }

  /**
   * @param rb
   * @param servletContext
   * @param psite
   * @param ssite
   * @param currSess
   * @param bean
   * @param repSess
   * @param isPreCreateTemplates
   * @throws SQLException
   * @throws VxxStandbyException
   */
  public SwitchoverBean( ResourceBundle rb, ServletContext servletContext, DBInfo psite, DBInfo ssite, EMConnection currSess, ConfigBean bean,
	  OracleConnection repSess, boolean isPreCreateTemplates) throws SQLException, VxxStandbyException
  {
        // Delegates with no PageInfo; preChecks and execute then fall back to the repository
        // connection and the stored servlet context.
        this(rb, null, servletContext, psite, ssite, currSess, bean, repSess, isPreCreateTemplates);
  }

  /**
   * @param rb
   * @param pageInfo
   * @param servletContext
   * @param psite
   * @param ssite
   * @param currSess
   * @param bean
   * @param repSess
   * @param isPreCreateTemplates
   * @throws SQLException
   * @throws VxxStandbyException
   */
  public SwitchoverBean( ResourceBundle rb, PageInfo pageInfo, ServletContext servletContext, DBInfo psite, DBInfo ssite, EMConnection currSess, ConfigBean bean,
	  OracleConnection repSess, boolean isPreCreateTemplates) throws SQLException, VxxStandbyException 
  {
    super(rb, pageInfo,  servletContext, psite, ssite, currSess, bean, repSess, isPreCreateTemplates);
    // Sets the role-change event name to "switchover" and builds a one-time schedule of type
    // "now", so isImmediateSchedule returns true until the page changes the schedule.
    setRefreshType(MEDIUM);
    mEvent = "switchover";

    m_scheduleBean = new ScheduleBean();
    m_scheduleBean.init("now", "oneTimeOnly", "indefinite",
                  -1, null, null, 0, 0, true);
    m_scheduleBean.set5MinuteAccuracy();
  }

  protected boolean isFailover()
  {
    return false;
  }

  protected boolean getContext()
  {
    // True when the standby is a physical standby.
    return(StandbyUtil.isPhysical(stbySite));
  }

  protected String[] getWaitIDs()
  {
    // Object IDs in the same order as getWaitObjects, primary first then standby, so each ID
    // matches the site at the same index.
    String[] ret = {prmySite.getDBObjectID(), stbySite.getDBObjectID()};
    return ret;
  }

  protected DBInfo[] getWaitObjects()
  {
    DBInfo[] ret = {prmySite, stbySite};
    return ret;
  }

  private Parameter[] getParameters()
  {
    // Must equal the number of index++ assignments below; adding a parameter without raising it
    // throws ArrayIndexOutOfBoundsException.
    int numParams = 9; // number of parameters in the parameter array
    
    Parameter[] params = new Parameter[numParams];
    int index = 0;

    // 0: p db name
    params[index++] = new Parameter("primaryDBName", prmyInfo.targetName);

    // 1: p db type
    params[index++] = new Parameter("primaryTargetType", prmyInfo.targetType);

    // 2: s db name
    params[index++] = new Parameter("standbyDBName", stbyInfo.targetName);

    // 3: s db type
    params[index++] = new Parameter("standbyTargetType", stbyInfo.targetType);

    //Add primary host name information
    // 4: primary host name
    params[index++] = new Parameter("primaryHostName", prmyInfo.hostName);

    //Add standby host name information
    // 5: standby host name
    params[index++] = new Parameter("standbyHostName", stbyInfo.hostName);  

    // 6: OMS perl path
    params[index++] = new Parameter("omsPerlPath", configBean.getDBStatePerlPath());

    // 7: swap jobs option
    String transferJobs = "FALSE";
    if(this.getJobsTransfer())
    {
      transferJobs = "TRUE";
    }
    params[index++] = new Parameter("swapJobs", transferJobs);

    // 8: swap thresholds option
    String swapThresholds = "FALSE";
    if(this.getThresholdSwap())
    {
      swapThresholds = "TRUE";
    }
    params[index++] = new Parameter("swapThresholds", swapThresholds);

    return params;
  }
  
  public ScheduleBean getJobScheduleBean()
  {
    return m_scheduleBean;
  }

  /**
   * Saves the database and host credentials of the primary and standby and
   * associates them with the switchover job.
   * @param job The newly created switchover job
   * @param targets The job targets
   * @throws SQLException
   * @throws VxxStandbyException if a required credential is missing
   */
  private void saveCredential(Job job, Target[] targets) throws SQLException, VxxStandbyException {
		String[] pdbCreds = null;
		String[] sdbCreds = null;
		Object[] phostCreds = null;
		Object[] shostCreds = null;
		
		// Each lookup goes through the credential managers; a null result, or a null first
		// element, means that credential was never entered.
		pdbCreds = (String[]) configBean.getDBCredMgr().getCredentialsException(prmyInfo.targetName);
		sdbCreds = (String[]) configBean.getDBCredMgr().getCredentialsException(stbyInfo.targetName);
		phostCreds = configBean.getHostCredMgr().getCredentialsException(prmyInfo.hostName);
		shostCreds = configBean.getHostCredMgr().getCredentialsException(stbyInfo.hostName);
		
        // The checks run in a fixed order (primary DB, standby DB, primary host, standby host),
        // and the first one missing stops the method with its message; the host messages name the
        // database target, not the host.
        if ((pdbCreds == null) || (pdbCreds[0] == null))
        	throw new VxxStandbyException(StandbyUtil.getMessage("NO_DB_CREDENTIALS_ERROR", new Object[]{prmyInfo.targetName}, m_DGBundle));
        else if ((sdbCreds == null) || (sdbCreds[0] == null))
        	throw new VxxStandbyException(StandbyUtil.getMessage("NO_DB_CREDENTIALS_ERROR", new Object[]{stbyInfo.targetName}, m_DGBundle));		
        else if ((phostCreds == null) || (phostCreds[0] == null))
        	throw new VxxStandbyException(StandbyUtil.getMessage("NO_HOST_CREDENTIALS_ERROR", new Object[]{prmyInfo.targetName}, m_DGBundle));		
        else if ((shostCreds == null) || (shostCreds[0] == null))
        	throw new VxxStandbyException(StandbyUtil.getMessage("NO_HOST_CREDENTIALS_ERROR", new Object[]{stbyInfo.targetName}, m_DGBundle));		
        else {
        	EMTargetConnection prmyConn = null;
    		EMTargetConnection stbyConn = null;
    		EMSecurityContext secContext = null;

        	try {
            	secContext = EMSecurityContext.getSecurityContext();
            	// Without a security context no target connection can be opened, so this reports
            	// the same error as a missing primary database credential.
            	if (secContext == null) 
            		throw new VxxStandbyException(StandbyUtil.getMessage("NO_DB_CREDENTIALS_ERROR", new Object[]{prmyInfo.targetName}, m_DGBundle));
            	
            	EMCredentialReference[] caJobCreds = new EMCredentialReference[3];
            	
            	prmyConn = secContext.getTargetConnection(prmyInfo.targetName, prmyInfo.targetType);
            	// The casts require the security context to return DBMetaConnection instances; any
            	// other type throws ClassCastException, which the catch below wraps.
            	prmyCredRef = ((DBMetaConnection)prmyConn).getCredentialReference();
            	stbyConn = secContext.getTargetConnection(stbyInfo.targetName, stbyInfo.targetType);
            	stbyCredRef = ((DBMetaConnection)stbyConn).getCredentialReference();
            	
            	// first save the database credentials
            	ConnectionUtil.saveCredentials(prmyCredRef);
            	ConnectionUtil.saveCredentials(stbyCredRef);
            	
            	// second save the host credentials
            	configBean.getHostCredMgr();
            	ConnectionUtil.saveCredentials(DGHostCredentialsMgr.getCredRef(shostCreds));
            	configBean.getHostCredMgr();
            	ConnectionUtil.saveCredentials(DGHostCredentialsMgr.getCredRef(phostCreds));
            	
            	// third associate the saved credentials with job being submitted
            	job.addJobCredential(targets[0],"prmy_host_cred",((EMCredsSegmentBean)phostCreds[0]).getCredentialReference());
            	job.addJobCredential(targets[0],"prmy_db_cred",((DBMetaConnection)prmyConn).getCredentialReference());
                job.addJobCredential(targets[0],"stby_host_cred",((EMCredsSegmentBean)shostCreds[0]).getCredentialReference());
            	job.addJobCredential(targets[0],"stby_db_cred",((DBMetaConnection)stbyConn).getCredentialReference());
        	}
        	catch (Exception e) {
        		StandbyUtil.logger.error("SwitchoverBean: Failed to save credentials");
        		// A VxxStandbyException passes through unchanged so its localized text reaches the
        		// caller; any other exception is wrapped using its toString text.
        		if (e instanceof VxxStandbyException)
        			throw (VxxStandbyException) e;
        		throw new VxxStandbyException(e.toString());
        	}
        	finally {
        		// The target connections are needed only to read credential references, so both
        		// are closed whether or not saving succeeded.
        		JDBCUtil.close((Connection)prmyConn);
        		JDBCUtil.close((Connection)stbyConn);
        	}
        }
  }
	
  /**
   * Job type and name prefix; CHECK_FOR_SO_SQL matches jobs named 'DGSWITCHOVER%', so changing
   * JOBNAME also changes which jobs preChecks treats as existing switchovers.
   */
  private static String JOBTYPE = "DGSwitchover";
  private static String JOBNAME = "DGSWITCHOVER";
  
  /**
   * Submit the switchover operation to be executed as an EM job. 
   * @return The job name, used for identifying the job execution when querying job status.
   * @throws Exception thrown in case any exception encountered while trying to submit the switchover job.
   */
  public String submitSwitchoverJob() throws Exception
  {
    String jobId = null;
    String execId = null;
    String[] jobExecIds = null;
    String jobName = "";
    OracleConnection repConn = null;
    
    try 
    {
      // Submission uses a private repository connection with auto-commit off, so the job and its
      // credentials are committed together by the commit below.
      repConn = StandbyUtil.getPrivateRepConnection(m_pageInfo);
      getPrivRepConn().setAutoCommit(false);

      Target[] targets = new Target[1];
      // The job runs against one target, the primary database, while its target type is set to
      // "host" below.
      targets[0] = new Target(prmyInfo.targetName, prmyInfo.targetType);

      Parameter[] params = this.getParameters();

      ScheduleData schData = new ScheduleData(m_scheduleBean);
      Schedule schedule = schData.getSchedule();

      // A repository sequence number is appended to keep job names unique, giving names such as
      // DGSWITCHOVER followed by the next sequence value.
      jobName = JOBNAME + RestartObserverObject.getUniqueSequence(repConn);

      Job job = Job.createForNew(jobName, JOBTYPE, "Switchover Job");

      job.setTargetType("host");

      job.setSchedule(schedule);

      NotifyOptions m_notifyOptions = new NotifyOptions();
      job.setNotifyOptions(m_notifyOptions);

      job.addTargets(targets);

      job.addVariables((Variable[]) (Object) params);
      
      // Credentials must be attached before submitJob so the stored job carries them; a missing
      // credential aborts here, before anything is submitted.
      saveCredential(job, targets);
      
      JobManager.instance().submitJob(repConn, job);

      jobId = job.getJobId();
      execId = job.getExecutionId();

      // Nothing is durable until this commit; when any earlier step throws, the rollback in the
      // finally block discards the partial submission.
      repConn.commit();
            
      if(StandbyUtil.logger.isDebugEnabled())
        StandbyUtil.logger.debug("SwitchoverBean::submitSwitchoverJob():jobId:" + jobId + " execId: " + execId + " jobName: " + jobName);
      
      // The job name, not jobId, is returned because callers use it to look up the job's status.
      return jobName;
    }
    finally
    {
      if(repConn != null)
      {
        // Runs on success as well; after the commit there is nothing left to undo, so it only has
        // an effect on the failure path.
        repConn.rollback();
        JDBCUtil.close(repConn);
      }
    }
  
  }

  /**
   * {@inheritDoc}
   */
  public boolean isImmediateSchedule()
  {
    // With no schedule bean there is no deferred schedule, so the operation counts as immediate.
    if(m_scheduleBean == null)
      return true;

    String scheduleTypeSB = m_scheduleBean.getScheduleTypeSB();

    //The ScheduleBean schedule type value is "now" when the operation has to be executed immediately.
    if(scheduleTypeSB.equals("now")) return true;
    else return false;
  }
  
  protected void setSkippableSectionMessage() 
  {
	  // Supplies the message shown for steps that may be skipped, taken from the
	  // SO_SKIP_STEPS_PROCESSING resource.
	  setSkippableSectionMessage(m_DGBundle.getString("SO_SKIP_STEPS_PROCESSING"));
  }
  
  /**
   * Runs the whole switchover: prepare connections and PDB lists, do the broker switch, wait,
   * reopen PDBs and the TDE wallet, then post-processing. Every failure is turned into an error
   * message through roleChangeCompletedMsg instead of being thrown.
   */
  protected void execute() 
  {
	  EMConnection stbyConn = null;
      EMConnection prmyConn = null;
      EMConnection newSbyConn = null;
      EMConnection newPrmryConn = null;
      EMTargetConnection pConn = null;
      EMTargetConnection sConn = null;
      String prmryReadOnlyPDBs = null;
      String prmryReadWritePDBs = null;
      String sbyReadOnlyPDBs = null;
      String sbyReadWritePDBs = null;
      DBMetaConnectionPool connPoolObject = null;
      boolean resetFlag=false;

      if(StandbyUtil.logger.isDebugEnabled())
	      StandbyUtil.logger.debug("SwitchoverBean::execute(): " +
	      												"starting switching...");

      // publish event before role switch begins
      if (m_publishEventThread1 == null) {
          m_publishEventThread1 = new PublishEventThread(
        		  HAEventAttributeConstants.OperationStatus.STARTED, false,
        		  HAEventAttributeConstants.Operation.SWITCHOVER, stbyInfo.targetType.equals("oracle_database") ? HAEventAttributeConstants.DestinationTargetType.ORACLE_DATABASE : HAEventAttributeConstants.DestinationTargetType.RAC_DATABASE,
        		  HAEvent.getHAEventResourceBundle().getString("SWITCHOVER_STARTED"), "SWITCHOVER_STARTED", "oracle.sysman.emo.util.ha.rsc.event.HAEventMsg", 
        		  prmyInfo, stbyInfo, connSrv);
      }      
      Thread publishThread1 = new Thread(m_publishEventThread1);
      publishThread1.start(); // don't join with publishThread1
      
      try
      {
        // bypass the is-alive check of the primary's connection pool while the database restarts
        EMTargetLoginService tls = EMSecurityContext.getSecurityContext().getTargetLoginService();
        try {
          connPoolObject = (DBMetaConnectionPool) tls.getTargetConnectionPool(prmyInfo.targetName, 
													                          prmyInfo.targetType);

          // resetFlag records that this call turned the bypass on, so the finally block turns it
          // off only in that case and leaves a bypass set elsewhere in place.
          if (!connPoolObject.getByPassIsAliveForDBRestart()) {

          resetFlag=true;
          connPoolObject.setByPassIsAliveForDBRestart(true);
          }

        }
        catch(Exception e) {

          // Failing to reach the pool is only logged; the switchover continues without the bypass.
          StandbyUtil.logger.error("SwitchoverBean:execute(), Cannot get connection pool for "+prmyInfo.targetName+":"+prmyInfo.targetType+"Error: "+e.getMessage());
        }

        // Paired with setEvents(false, currSess) in the finally block, so it is switched back on
        // every exit path.
        setEvents(true, currSess);

        EMCredentialReference credRef = null;
        // Primary host credential, used later to open the TDE wallet
        try {
          // The first element may be either a credentials segment bean or a bare credential
          // reference, and both forms are accepted; any failure, including a null array, leaves
          // credRef null and the wallet step later gets no host credential.
          Object[] phostCreds = configBean.getHostCredMgr().getCredentialsException(prmyInfo.hostName);                
          if((phostCreds[0] instanceof EMCredsSegmentBean))
            credRef = ((EMCredsSegmentBean)phostCreds[0]).getCredentialReference();
          if((phostCreds[0] instanceof EMCredentialReference))
            credRef = (EMCredentialReference)phostCreds[0];
        }
        catch(Exception e) {}

        EMSecurityContext secContext = EMSecurityContext.getSecurityContext();
        pConn = secContext.getTargetConnection(prmyInfo.targetName, prmyInfo.targetType);
     	// The primary's credential reference is preferred; when it cannot be read, the standby's
     	// reference is used instead.
     	if (pConn != null)
     	  prmyCredRef = ((DBMetaConnection)pConn).getCredentialReference();
     		
     	if (prmyCredRef == null)
     	{
     		sConn = secContext.getTargetConnection(stbyInfo.targetName, stbyInfo.targetType);
         	if (sConn != null)
         		prmyCredRef = ((DBMetaConnection)sConn).getCredentialReference();
     	}
     		
     	EMCredentialReference prmryDBCredRef = prmyCredRef;
     	EMCredentialReference stbyDBCredRef = prmyCredRef;
     		
     	// Fallbacks used only when no reference came from the target connections.
     	if(prmryDBCredRef == null)
     		prmryDBCredRef = getPrmyDBCredRef();
     	if(stbyDBCredRef == null)
     		stbyDBCredRef = getSbyDBCredRef();
     	
        prmyConn = (EMConnection) DBConnectionUtil.getConnection(prmyInfo.targetName, prmyInfo.targetType, prmryDBCredRef.getCredential());
        stbyConn = (EMConnection) DBConnectionUtil.getConnection(stbyInfo.targetName, stbyInfo.targetType, stbyDBCredRef.getCredential());
        // CDB status is read before the switch because the pre-switch connections are closed below
        // and the roles change afterwards.
        boolean isSbyCDB = DBCloneUtil.getIsCDB(stbyConn);
        boolean isPrmryCDB = DBCloneUtil.getIsCDB(prmyConn);
        String [] commaSepPDBs = null;
        // Get the open PDBs of the standby and the primary
        if(isSbyCDB)
        {
          // Element 0 holds the open read-only PDBs and element 1 the open read-write ones, each
          // as a comma-separated string; a null result leaves both lists null, so nothing is
          // reopened for that database.
          commaSepPDBs = oracle.sysman.emo.util.dbclone.DBCloneUtil.getOpenPluggableDBs(stbyConn);
          if(commaSepPDBs!=null)
          {
            sbyReadOnlyPDBs = commaSepPDBs[0];
            sbyReadWritePDBs = commaSepPDBs[1]; 
          }
        }
        if(isPrmryCDB)
        {
          commaSepPDBs = oracle.sysman.emo.util.dbclone.DBCloneUtil.getOpenPluggableDBs(prmyConn);
          if(commaSepPDBs!=null)
          {
            prmryReadOnlyPDBs = commaSepPDBs[0];
            prmryReadWritePDBs = commaSepPDBs[1]; 
          }
        }
        
        // These connections are closed before the role change because both databases may restart
        // during it.
        try {if(stbyConn!= null) stbyConn.close();} catch(SQLException e) {}
    	try {if(prmyConn!=null) prmyConn.close();} catch(SQLException e) {}
    			
    	// The order is fixed: pre-role-change work, then the broker switch, then the wait;
    	// handleWaitForSO must follow handleBrokerOp because it waits on the switch that call
    	// starts.
    	processPreRoleChangeOperations();
      
        handleBrokerOp();
        
        // Wait for the switchover to complete
        handleWaitForSO();
        
        try
        {
          // Reconnect to both databases in their new roles and reopen the PDBs
          newSbyConn = (EMConnection) DBConnectionUtil.getConnection(prmyInfo.targetName, prmyInfo.targetType, prmryDBCredRef.getCredential());
          newPrmryConn = (EMConnection) DBConnectionUtil.getConnection(stbyInfo.targetName, stbyInfo.targetType, stbyDBCredRef.getCredential());
          // PDB lists move with the primary role: those open on the old primary are reopened on
          // the new primary when the old standby is a CDB, and those open on the old standby are
          // reopened on the new standby when the old primary is a CDB.
          if(isSbyCDB && !StandbyUtil.checkEmpty(prmryReadWritePDBs))
            oracle.sysman.emo.util.dbclone.DBCloneUtil.openRWPDBs(newPrmryConn, prmryReadWritePDBs);
          if(isSbyCDB && !StandbyUtil.checkEmpty(prmryReadOnlyPDBs))
            oracle.sysman.emo.util.dbclone.DBCloneUtil.openROPDBs(newPrmryConn, prmryReadOnlyPDBs);
          if(isPrmryCDB && !StandbyUtil.checkEmpty(sbyReadOnlyPDBs))
            oracle.sysman.emo.util.dbclone.DBCloneUtil.openROPDBs(newSbyConn, sbyReadOnlyPDBs);
          if(isPrmryCDB && !StandbyUtil.checkEmpty(sbyReadWritePDBs))
            oracle.sysman.emo.util.dbclone.DBCloneUtil.openRWPDBs(newSbyConn, sbyReadWritePDBs);

          // Open the TDE wallet
		  ServletContext srvltCtx = m_pageInfo!=null? m_pageInfo.getServletContext():m_dpServletContext;
		  if( srvltCtx!=null)
		  {
			StandbyUtil.openTDEWallet(tdePassword, prmyInfo.targetName,
				prmyInfo.targetType, srvltCtx, prmySite.getDBTargetInfo().DBUniqueName,
				prmySite.getSid(), prmySite.getDBTargetInfo().oHome, prmySite.is120(),
				prmySite.is112(),getPrivRepConn(), prmyInfo.hostName, credRef);
		  }
        }
        catch(Exception e)
        {
          // Failures in reopening PDBs or the wallet are only logged, so a completed switch still
          // reports success.
          StandbyUtil.logger.error("Error while opening PDBs and TDE Wallet. These operations can be done manually if failed.", e);
        }
        // Only reached when nothing above threw; handleRoleChangeCompleted then reports the
        // SO_SUCCESS message.
        processPostRoleChangeOperations();

		handleRoleChangeCompleted();
      }
      catch(SQLException e)
      {
			StandbyUtil.logger.error("SwitchoverBean::execute(): " +
										"SQLException: " + e.getMessage());
			// Some SQLExceptions carry no message, so toString is used to keep the error text
			// non-null for the UI and for the comparison in roleChangeCompletedMsg.
			String msg = e.getMessage();
			if(msg == null)
				msg = e.toString();
			// The "mainText" entry holds the error shown on the page; roleChangeCompletedMsg then
			// publishes a failed event because the text differs from SO_SUCCESS.
			errors.put("mainText", msg);
			roleChangeCompletedMsg(msg);
      }
	catch(VxxStandbyException e)
      {
			StandbyUtil.logger.error( "SwitchoverBean::execute(): " +
										"VxxStandbyException: " + e.getMessage());

			errors.put("mainText", e.getMessage());
			roleChangeCompletedMsg(e.getMessage());
      }
      catch(Throwable e)
      {
        String msg = e.getMessage();
        if(msg == null)
          msg = e.toString();
        errors.put("mainText", msg);
        // For unexpected errors the full stack trace is logged, while the page shows only the
        // message.
        StringWriter stack = new StringWriter(1000); 
        e.printStackTrace(new PrintWriter(stack));
        StandbyUtil.logger.error(stack.toString());
        roleChangeCompletedMsg(msg);
      }
      finally
      {
      	// Clears the bypass only when this call set it.
      	if(connPoolObject!=null && resetFlag) {
          	 connPoolObject.setByPassIsAliveForDBRestart(false);
          }
      	
        try
        {
          // setEvents and _cleanup may throw SQLException, which the outer catch logs; each close
          // has its own try so one failed close does not skip the others.
          setEvents(false, currSess);
          this._cleanup();
          
          try {if(newSbyConn!= null) newSbyConn.close();} catch(SQLException e) {}
          try {if(newPrmryConn!=null) newPrmryConn.close();} catch(SQLException e) {}
          try {if(pConn!=null) ((Connection)pConn).close();} catch(SQLException e) {}
          try {if(sConn!=null) ((Connection)sConn).close();} catch(SQLException e) {}
          try {if(stbyConn!= null) stbyConn.close();} catch(SQLException e) {}
          try {if(prmyConn!=null) prmyConn.close();} catch(SQLException e) {}

        }
        catch(SQLException e)
        {
            StandbyUtil.logger.error("SwitchoverBean::execute(): " +
            													"cleanup(): " + e.getMessage());
        }
      }
	}  // execute()
  
  /**
   * Waits for the switchover to complete and for the databases to come back.
   * @throws SQLException
   * @throws VxxStandbyException
   */
  protected void handleWaitForSO() throws SQLException, VxxStandbyException
  {
	  // Writes two progress messages to the job output before waiting.
	  writeJobOutput("SO_OPERATION_COMPLETE");
	  writeJobOutput("SO_WAIT_FOR_DG_BROKER");
	  // Bouncing is done only for physical role changes on databases that are not 10i; the primary
	  // is bounced under a lock namespace built from its SID, the standby with an empty namespace.
	  if(!prmySite.is10i())
	  {
	    if(isPhysicalRC())
	    {
	      // bounce both databases before waiting for DR
	      if(StandbyUtil.logger.isDebugEnabled())
	        StandbyUtil.logger.debug("SwitchoverBean::handleWaitForSO(): " + 
	                                            "bouncing primary");
	      bounceDatabase(prmySite, StandbyUtil.generateLockNameSpace(prmySite.getSid())); 
	      if(StandbyUtil.logger.isDebugEnabled())
	        StandbyUtil.logger.debug("SwitchoverBean::handleWaitForSO(): " + 
	                                            "bouncing standby");
	      bounceDatabase(stbySite, "");
	    }
	  }
	  // Physical role changes advance one extra step here, matching the extra restart step that
	  // initSteps adds for them, and wait for the new primary (the old standby) to accept
	  // connections; on 11.0 they also wait for the old primary.
	  if(isPhysicalRC())
	  {
		  nextStep();
		  handleWaitForDB(stbySite);
	  	  if(stbySite.is110())
	  		handleWaitForDB(prmySite);
	  }
	  // Both role types end by waiting for Data Guard and advancing past the waiting step.
	  handleWaitForDR();
	  nextStep();
  }

  /**
   * Override the base roleChangeCompletedMsg method to publish an HA event for the status of the switchover operation and then finally set the completion message
   * @param msg Completed status of the operation completed to be set in the UI.
   */
  public void roleChangeCompletedMsg(String msg) {
	  
	  String nlsid=null, message=null;
	  HAEventAttributeConstants.OperationStatus opStatus=null;
	
	  // Success is detected only by exact equality with the localized SO_SUCCESS text; any other
	  // message, including an exception message, publishes a FAILED event.
	  if (msg.equals(StandbyUtil.getMessage("SO_SUCCESS",m_DGBundle))) {
		opStatus = HAEventAttributeConstants.OperationStatus.COMPLETED;
		message = HAEvent.getHAEventResourceBundle().getString("SWITCHOVER_COMPLETED");
	  	nlsid = "SWITCHOVER_COMPLETED";
      } 
      else {	
		opStatus = HAEventAttributeConstants.OperationStatus.FAILED;
		message = HAEvent.getHAEventResourceBundle().getString("SWITCHOVER_FAILED");
		nlsid = "SWITCHOVER_FAILED";
      }

      // publish event for the outcome of the role change
      if (m_publishEventThread2 == null)
        m_publishEventThread2 = new PublishEventThread(opStatus,         		    
		  					!msg.equals(StandbyUtil.getMessage("SO_SUCCESS",m_DGBundle)), // isError 
  		  					    HAEventAttributeConstants.Operation.SWITCHOVER, 
						    stbyInfo.targetType.equals("oracle_database") ? HAEventAttributeConstants.DestinationTargetType.ORACLE_DATABASE : HAEventAttributeConstants.DestinationTargetType.RAC_DATABASE,         		    
						    message, nlsid, "oracle.sysman.emo.util.ha.rsc.event.HAEventMsg", 
						    prmyInfo, stbyInfo, connSrv);
      // Runs on its own thread without a join, so the completion message below is set without
      // waiting for the event.
      Thread publishThread2 = new Thread(m_publishEventThread2);
      publishThread2.start(); // don't join with publishThread2
			
	  super.roleChangeCompletedMsg(msg);
  }
  
  protected void handleRoleChangeCompleted()
  {
      // Reports the localized SO_SUCCESS text, which roleChangeCompletedMsg recognizes as success.
      roleChangeCompleted(StandbyUtil.getMessage("SO_SUCCESS",m_DGBundle));
  }

  protected void handleWaitForDB(DBInfo site)
	{
    if(StandbyUtil.logger.isDebugEnabled())
			StandbyUtil.logger.debug("SwitchoverBean.handleWaitForDB: " +
															"waiting for db " + site.getName());
		EMConnection sess = null;

    // Up to 40 connection attempts, each preceded by a sleep, so even the first attempt waits
    // once.
    int MAX_RETRIES = 40;
		int retries = 0;
        for(retries = 0; retries < MAX_RETRIES; retries++)
        {
          sleep(15);    // sleep before each connection attempt

          sess = ConnectionUtil.getDBConnection(getPrivRepConn(), null, configBean, site);
          if(sess != null)
            break;
        }
	  
		// When no session is obtained, this only logs at debug level and returns, so the
		// switchover goes on without an error.
		if(sess == null)
    {
      if(StandbyUtil.logger.isDebugEnabled())
				StandbyUtil.logger.debug("SwitchoverBean.handleWaitForDB: " +
                  "NO SESSION TO new primary " + site.getName() +
                  " : after max retries: " + retries);
    }
		else
		{
			try
			{
        if(StandbyUtil.logger.isDebugEnabled())
					StandbyUtil.logger.debug("SwitchoverBean.handleWaitForDB: " +
							      					"starting waiting for DR on db " +
                  site.getName() + " : Attempts: " + retries);
        // Wait value passed to StandbyUtil.waitForDR on the new session.
        int wait = 3359;
        try {
          StandbyUtil.waitForDR(sess, wait);
        } finally {
          // The session is closed even when waitForDR throws; a SQLException from either call is
          // logged and not rethrown.
          sess.close();
        }
			}
			catch(SQLException e)
			{
				StandbyUtil.logger.error("SwitchoverBean.handleWaitForDB: " +
																				"exception " + e);
			}
		}
	}

  public String getHeader()
	{
		return(m_DGBundle.getString("SO_PROCESSING"));
	}

  public String getDescription()
	{
        // The standby target name fills the {0} placeholder of SO_DESCRIPTION.
        Object[] args = new Object[1];
        args[0] = standbyTarget;
        String msg = MessageFormat.format(m_DGBundle.getString("SO_DESCRIPTION"),
                                          args);
        return(msg);
	}

	protected String[] initSteps()
  {
		// The switch and waiting steps always appear, and physical role changes add a restart
		// step; each selected option adds one more. A physical change with both options has 5
		// steps: switch, restart, waiting, job transfer, threshold swap.
		int numSteps = isPhysicalRC() ? 3: 2;

    if(this.getThresholdSwap())
    {
      // add swap threshold step
      numSteps++;
    }

    if(this.getJobsTransfer())
    {
      // add job transfer step
      numSteps++;
    }

		String[] steps = new String[numSteps];
    int curStep = 0;

		steps[curStep++] = m_DGBundle.getString("SO_STEP_SO");

		if(this.isPhysicalRC())
		{
      // Outside Max Performance Mode on 11g show "Restart New Standby"
      // instead of the generic restart step
	  String protmode = configBean.getConfig().getCurProtectionMode();
      // On an 11.0 configuration whose protection mode is set and is not "1", the restart step is
      // labeled as restarting the new standby; a null mode falls back to the generic label.
      if(configBean.getConfig().is110()
          && (protmode != null)
          && !protmode.equals("1"))
      {
        steps[curStep++] = m_DGBundle.getString("SO_STEP_RESTART_NEW_STANDBY");
      }
      else
      {
        steps[curStep++] = m_DGBundle.getString("SO_STEP_RESTART");
      }
		}

		steps[curStep++] = m_DGBundle.getString("SO_STEP_WAITING");

    // The job-transfer label always comes before the threshold-swap label, whichever counter was
    // raised first above.
    if(this.getJobsTransfer())
    {
      steps[curStep++] = m_DGBundle.getString("RC_STEP_JOB_TRANSFER");
    }

    if(this.getThresholdSwap())
    {
      steps[curStep++] = m_DGBundle.getString("RC_STEP_THRESHOLD_SWAP");
    }

		return(steps);
	}

	public String getDestination()
	{
		return("/console/database/dataguard");
	}

	public String getPageName()
	{
		return("switchoverProcPage");
	}

	public void preChecks(EMConnection conn)
	throws VxxStandbyException, SQLException
		{
		// Base checks run first, then the broker configuration is verified on the given connection
		// before any site is examined.
		super.preChecks(conn);

    	// verify the configuration
    	//
    	ConfigImpl impl = configBean.getConfigImpl();
    	impl.verifyObject(conn);

		// Let's make sure we can actually get the primary instance.
    	//
    	if(prmySite == null)
		    throw(new VxxStandbyException(m_DGBundle.getString("NO_SITE_ERROR")));
	    if(!prmySite.isDBEnabled())
	    {
			throw(new VxxStandbyException(m_DGBundle.getString(
								"SWITCHOVER_CONFIG_PRIMARY_ENABLED")));
	    }

	    if(!prmySite.isDBOnline())
	    {
			throw(new VxxStandbyException(m_DGBundle.getString(
								"SWITCHOVER_CONFIG_PRIMARY_ONLINE")));
	    }	
		
		

 	   // need target names to retrieve status (needed for the UI)
 	   if(m_pageInfo == null)
 	   {
      stbyInfo = stbySite.getDBTargetInfo(getPrivRepConn());
      prmyInfo = prmySite.getDBTargetInfo(getPrivRepConn());
 	   }
 	   else
     {
      stbyInfo = stbySite.getDBTargetInfo(m_pageInfo);
      prmyInfo = prmySite.getDBTargetInfo(m_pageInfo);
 	   }
 	   if ((stbyInfo != null) && (prmyInfo != null))
 	   {
			// Counts physical standbys among all non-primary members, the chosen standby included,
			// before the name filter below.
			int viablephysical = 0;

			Enumeration dblist = configBean.getConfig().getDBList().elements();
			DBInfo dbinfo = null;
			while(dblist.hasMoreElements())
			{
				dbinfo = (DBInfo) dblist.nextElement();

        if(StandbyUtil.logger.isDebugEnabled())
          StandbyUtil.logger.debug("\texamining site " + dbinfo.getName());

				if (dbinfo.isPrimary())
        {
          if(StandbyUtil.logger.isDebugEnabled())
            StandbyUtil.logger.debug("\tskipping site " + dbinfo.getName());

					continue;
        }
				viablephysical += (dbinfo.isPhysicalStandby()) ? 1 : 0;
				// Names are compared by value; sites other than the chosen standby are skipped.
				if (!dbinfo.getName().equals(standbyTarget))
        {
          if(StandbyUtil.logger.isDebugEnabled())
            StandbyUtil.logger.debug("\tskipping site " + dbinfo.getName());

					continue;
        }
				// Only the chosen standby is validated: it must be enabled, online and report
				// SUCCESS or WARNING in any letter case, or the switchover is refused.
				if (!dbinfo.isDBEnabled() || !dbinfo.isDBOnline() ||
							!(dbinfo.getStatus().equalsIgnoreCase("SUCCESS") ||
								dbinfo.getStatus().equalsIgnoreCase("WARNING")))
					throw(new VxxStandbyException(m_DGBundle.getString(
										"SWITCHOVER_BAD_TARGET")));
			}

			// Choosing a logical standby while at least one physical standby exists adds a warning
			// but does not block the switchover.
			if (viablephysical > 0 && stbySite.isLogicalStandby())
			{
				mWarning.put(StandbyUtil.getMessage("LOGICAL_STANDBY",m_DGBundle),
										StandbyUtil.getMessage(
										"SWITCHOVER_LOGICAL_WARNING",m_DGBundle));

			}
			// Any non-empty apply delay other than "0" adds a warning; for example a DelayMins of
			// "30" produces SWITCHOVER_APPLY_DELAY_WARN with the standby name and "30".
			String delay = impl.getMemberProperty("DelayMins", stbySite, conn);
			if(!(StandbyUtil.checkEmpty(delay)) && !delay.equals("0"))
			{
				Object[] args = {standbyTarget, delay};
				mWarning.put(StandbyUtil.getMessage("WARNING",m_DGBundle),
									StandbyUtil.getMessage("SWITCHOVER_APPLY_DELAY_WARN",
									args, m_DGBundle));
			}

            String jobName = null;
            // A running switchover job for this primary blocks a new one; the error names the
            // primary and that job.
            jobName = checkIfSwitchOverJobExists(getNormalRepConn());
            if(jobName != null && !jobName.trim().equals(""))
            {
                Object[] args = {primaryTarget, jobName};
                throw(new VxxStandbyException(StandbyUtil.getMessage( "SWITCHOVER_JOB_EXISTS_WARN", args, m_DGBundle)));
            }
		}
 	   else
 	   {
 		   // Thrown when either target record could not be resolved.
 		   throw(new VxxStandbyException(m_DGBundle.getString("SWITCHOVER_NOT_DISCOVERED")));
 	   }
 	   return;
	}

  /**
   * Finds jobs whose names start with the DGSWITCHOVER prefix, with the primary's target name and
   * type bound as parameters.
   */
  private static String CHECK_FOR_SO_SQL = 
  "select j.job_name, j.job_id from mgmt$jobs j, mgmt_targets t where " +
  "j.job_name like 'DGSWITCHOVER%' and " +
  "t.target_name = ? and t.target_type = ?";

  /**
   * Counts execution-history rows for one job whose status is outside the listed set; rownum = 1
   * stops after the first such row, so the count is 0 or 1.
   */
  private static String CHECK_SO_EXEC_SQL =
  "select count(*) from MGMT$JOB_EXECUTION_HISTORY where job_id = ? and " +
  "status not in " +
  "(3, 4, 5, 8, 18, 19) and rownum = 1";

  /**
   * Returns the name of a matching switchover job with a qualifying execution, or null when there
   * is none or a query fails, so a database error never blocks preChecks.
   */
  private String checkIfSwitchOverJobExists(OracleConnection repsess)
  {
    OraclePreparedStatement pstmt = null;
    OracleResultSet         rset  = null;
    HashMap                 jobInfo = new HashMap();
    String[]                jobResult = null;
    int     count = -1;
    try
    {
      // get any instances of previously submitted switchover jobs
      pstmt = (OraclePreparedStatement) repsess.prepareStatement(CHECK_FOR_SO_SQL);
      pstmt.setString(1,  prmyInfo.targetName);
      pstmt.setString(2,  prmyInfo.targetType);

      rset = (OracleResultSet) pstmt.executeQuery();

      while (rset.next())
      {
        // Keyed by job name, so rows that repeat a name keep only the last job ID read.
        jobInfo.put(rset.getString(1), rset.getString(2));
      }

      // The first statement is closed here because pstmt and rset are reused for the per-job
      // queries.
      JDBCUtil.close(pstmt, rset);
      
      if (!jobInfo.isEmpty()) 
      {
        Set set = jobInfo.keySet();
        Iterator iter = set.iterator();
        // Jobs are checked in HashMap order, which is unspecified; the first job whose count is
        // positive is returned.
        while (iter.hasNext())
        {
          String name = (String)(iter.next());
          String id = (String)jobInfo.get(name);
          pstmt = (OraclePreparedStatement) repsess.prepareStatement(CHECK_SO_EXEC_SQL);
          pstmt.setString(1, id);
          rset = (OracleResultSet) pstmt.executeQuery();
          if (rset.next())
          {
            count = rset.getInt(1);
          }
          if (count > 0)
          {
            // Returning here leaves the current statement open until the finally block closes it.
            return name;
          }
          JDBCUtil.close(pstmt, rset);
        }
      }
      return null;
    }
    catch(SQLException e)
    {
      if(StandbyUtil.logger.isDebugEnabled())
        StandbyUtil.logger.debug("SwitchoverBean.checkIfSwitchOverJobExists():"+
                                 e.getMessage());
      return null;
    }
    finally
    {
    	JDBCUtil.close(pstmt, rset);
    }
  }

	public String getConfirmMsg()
	{
		Object[] dbArg = {standbyTarget};
		return(StandbyUtil.getMessage("SWITCHOVER_CONFIRM",dbArg,m_DGBundle));
	}

	public String getIntroMsg()
	{
		Object[] dbArg = {standbyTarget};
		// Physical standbys get a physical intro text, with an 11g variant when the protection
		// mode is set and not "1"; all other standbys get the logical text.
		if(stbySite.isPhysicalStandby())
		{
			if(configBean.getConfig().is110())
			{
				// check for Max Performance Mode
				String prot = configBean.getConfig().getCurProtectionMode();
				if(prot != null && !prot.equals("1"))
				{
					return (StandbyUtil.getMessage("SWITCHOVER_INTRO_SWITCH_PHYSICAL_INFO_11G",dbArg,m_DGBundle));
				}
			}
			return(StandbyUtil.getMessage("SWITCHOVER_INTRO_SWITCH_PHYSICAL_INFO",dbArg,m_DGBundle));
		}
		else
        	return(StandbyUtil.getMessage("SWITCHOVER_INTRO_SWITCH_LOGICAL_INFO",dbArg,m_DGBundle));
	}

	public String getSessionsMsg()
	{
		if(stbySite.isPhysicalStandby())
        	return(StandbyUtil.getMessage("SWITCHOVER_INTRO_SESSIONS",m_DGBundle));
		else
        	return(StandbyUtil.getMessage("SWITCHOVER_INTRO_SESSIONS_LOGICAL",m_DGBundle));
	}

	public String getConfirmHeader()
	{
		Object[] dbArg = {standbyTarget};
		return(StandbyUtil.getMessage("SWITCHOVER_TITLE",dbArg,m_DGBundle));
	}

  public String getConfirmTitle()
  {
  	// Needs a non-null m_pageInfo, since it reads the servlet request from it to build the title.
  	HttpServletRequest request = m_pageInfo.getServletRequest();
    return(StandbyUtil.formatOEMTitle(request, getConfirmHeader()));
}

	public String getPage()
	{
		return("database/dataguard/switchover");
	}

	public String getSessionsLink()
	{
		String slink    = null;

    // RAC primaries link to the RAC top-sessions page with a fixed rac_database type; others link
    // to the instance page with the site's own target type.
    if(prmySite.isRAC())
    {
      slink = "/em/console/rac/racTopSessions?event=doLoad&type=rac_database&target=" +
              prmySite.getName();
    }
    else
    {
      slink = "/em/console/database/instance/topSessions?event=doLoad&type=" +
              prmySite.getTargetType() + "&target=" + prmySite.getName();
    }
		return(slink);
	}

  public boolean needPrmyLogin() throws SQLException, VxxStandbyException
  {
      // Checks whether a login is needed for the primary database target, using its target type
      // from prmyInfo.
      return(ConnectionUtil.needDBLogin(m_pageInfo, configBean, primaryTarget, prmyInfo.targetType,true));
  }

  public String setupBounceDBLogin() throws SQLException, VxxStandbyException
  {
      // The standby check runs first, because Java evaluates arguments left to right, and both
      // results go to setupDBLogin.
      return(setupDBLogin(needStbyLogin(), needPrmyLogin()));
  }

  public boolean needPrmyNodeCreds()
  {
    // True when the host credential manager has no stored credentials for the primary site.
    return(configBean.getHostCredMgr().getCredentials(prmySite, configBean) == null);
  }

  public String getHostLoginMsg(DBInfo info)
  {
    // Host name and database name fill placeholders {0} and {1}; RAC sites use the RAC wording of
    // the message.
    Object[] args = {info.getHostName(),info.getName()};
    if(info.isRAC())
    {
      return(StandbyUtil.getMessage("RAC_FAILOVER_HOST_LOGIN_MSG",args,m_DGBundle));
    }
    else
    {
      return(StandbyUtil.getMessage("FAILOVER_HOST_LOGIN_MSG",args,m_DGBundle));
    }
  }

  /**
   * {@inheritDoc}
   * This method is overridden in order to enable additional instances of new primary
   * when old physical standby was RAC and old primary was not RAC.
   */
   protected void processPostRoleChangeOperations()
	{
		// Applies only when the old standby, now primary, is RAC and the old primary is not; in
		// every case the superclass version runs afterwards.
		if(stbySite.isRAC() && !prmySite.isRAC())
		{
	        EMConnection sess = null;

	        if(StandbyUtil.logger.isDebugEnabled())
	          StandbyUtil.logger.debug("SwitchoverBean.processPostRoleChangeOperations():" +
	        		                    " enabling new primary threads");

	        // enable additional threads on new primary
	        try
	        {
	          sess = ConnectionUtil.getDBConnection(getPrivRepConn(), null, configBean, stbySite);
	          Vector instanceList = stbySite.getInstanceList();
	          for(int i = 0; i < instanceList.size(); i++)
	          {
	            InstanceInfo instinfo = (InstanceInfo)instanceList.elementAt(i);
	            // The returned host name is not used.
	            instinfo.getHostName();
	            String sid  = instinfo.getSid();
	            if(StandbyUtil.logger.isDebugEnabled())
	              StandbyUtil.logger.debug("SwitchoverBean.processPostRoleChangeOperations():" +
	            		                    " enabling instance " + sid);

	            // Builds one statement per instance from its SID; for a SID db2 it reads ALTER
	            // DATABASE ENABLE INSTANCE 'db2'.
	            StringBuffer sql = new StringBuffer("ALTER DATABASE ENABLE INSTANCE '");
	            sql.append(sid).append("'");
	            try
	            {
	              // A failure for one instance is logged and the loop goes on to the next, so one
	              // bad instance does not stop the others from being enabled.
	              sess.executeDDL(sql.toString());
	            }
	            catch (Exception e)
	            {
	              if(StandbyUtil.logger.isDebugEnabled())
	                StandbyUtil.logger.debug("SwitchoverBean.processPostRoleChangeOperations():" +
	                		                  " exception : " + e.getMessage());
	            }
	          }
	        }
	        catch(Exception e)
	        {
	          if(StandbyUtil.logger.isDebugEnabled())
	            StandbyUtil.logger.debug("SwitchoverBean.processPostRoleChangeOperations():" +
	            		                  " exception : " + e.getMessage());
	        }
	        finally
	        {
	        	// The connection opened to the new primary is closed here, even when getting it or
	        	// enabling instances failed.
	        	JDBCUtil.close(sess);
	        }
		}

		// call the super class version
		super.processPostRoleChangeOperations();
	}
  
  /**
   * Reports whether the primary uses a TDE wallet, so the page knows to ask for its password.
   */
  public boolean getAskForTDEPassword() {

	String prmryName= prmyInfo.targetName;
	String prmryType = prmyInfo.targetType;	
	EMConnection prmyConn = null;
	try {
	    prmyConn = ConnectionUtil.getDBConnection(getPrivRepConn(), null, configBean, prmySite);
	    // The field is refreshed only when both target name and type are known; otherwise the
	    // value left by an earlier call is returned.
	    if (prmryName!=null && prmryType !=null)
		askForTDEPassword = oracle.sysman.emo.util.dbclone.DBCloneUtil.isTDEInUse(prmyConn);
	    
	} 
	catch (Exception e) {	    
	    StandbyUtil.logger.error("Error while querying for the Primary TDE Wallet: "+  e);
	    // On any error this returns false without changing the stored flag, so the page does not
	    // ask for a wallet password.
	    return false;
	}
	finally {
	    JDBCUtil.close(prmyConn);
	}
	return askForTDEPassword;
    }
}  // SwitchoverBean
