/*
 * Runs a Data Guard failover from a console page and reports its progress and outcome.
 * processRequestParams reads the chosen failover type, and preChecks resolves the standby's
 * instance-level and database-level target info. getWarning works out whether the standby needs a
 * restart, and initSteps turns that into the ordered step labels of the progress page. execute
 * then runs pre-operations, shuts down a still-connected primary, handles the broker, optionally
 * bounces the standby, waits and runs post-operations. A started event and a completed or failed
 * HA event are each published on their own thread around the run.
 */
package oracle.sysman.db.dg;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.conn.DBMetaConnectionPool;
import oracle.sysman.db.dg.util.DBInfo;
import oracle.sysman.db.dg.util.DGRemoteCtrl;
import oracle.sysman.db.dg.util.InstanceInfo;
import oracle.sysman.db.dg.util.StandbyTargetInfo;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.dg.util.VxxStandbyException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetLoginService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.util.ha.HAEvent;
import oracle.sysman.emo.util.ha.HAEventAttributeConstants;

public class FailoverBean extends RoleChangeBean {

    /**
     * Failover type codes; processRequestParams reads them from the "fotype" parameter, where only
     * 2 changes the type.
     */
    protected final static int FAILTYPE_COMPLETE = 1;
    protected final static int FAILTYPE_IMMEDIATE = 2;

    /**
     * Defaults to complete, so getContext returns true unless the request selected immediate.
     */
    private int m_failoverType = FAILTYPE_COMPLETE;

    private boolean showTip ;
    /**
     * Holds the result of getBounceReq and stays false until it runs; initSteps, execute and
     * getIntroMsg all read it.
     */
    private boolean bounceReq ;

    /**
     * primary DB connection if a primary DB session is still opened.
     */  
    private EMConnection m_primarySession = null; //primary DB connection
    /**
     * User name passed to DGRemoteCtrl.shutdownDB in checkPrimary; it comes from the request login
     * or from the security context, depending on the constructor.
     */
    private String m_credsUserName = null;
    
    /**
     * Database-level target info: for RAC it is the whole database while stbyInfo is the apply
     * instance, otherwise both hold the same object. execute uses it to find the connection pool
     * and to choose the event's target type.
     */
    protected StandbyTargetInfo stbyDBLevelInfo = null;

    public FailoverBean(ResourceBundle rb, PageInfo pageInfo,
                        DBInfo psite, DBInfo ssite, EMConnection currsess, ConfigBean bean)
       throws SQLException, VxxStandbyException
    {
        super(rb, pageInfo, psite, ssite, currsess, bean);
        HttpServletRequest request = pageInfo.getServletRequest();
        // The user is read from the login on the current servlet request.
        m_credsUserName = LoginUtil.getUserName(request);
        
        initCommon();
    }
    
    /*
     * Constructor used for preCreateTemplates
     * 
     */
    
    
    public FailoverBean(ResourceBundle rb, ServletContext servletContext,
            DBInfo psite, DBInfo ssite, EMConnection currsess, ConfigBean bean, boolean isPreCreateTemplate)
            throws SQLException, VxxStandbyException{
        // The page-info argument is null here, which is why preChecks falls back to the repository
        // connection when m_pageInfo is null.
        super(rb, null, servletContext, psite, ssite, currsess, bean, bean.getNormalRepConn(), isPreCreateTemplate);
        // There is no request in this path, so the user comes from the security context.
        m_credsUserName = EMSecurityContext.getSecurityContext().getEMUser();
        initCommon();
    }
    
    /**
     * Shared by both constructors: sets the refresh rate, the event name "failover" and a forced
     * auto-failover disable mode.
     */
    private void initCommon(){
    	setRefreshType(MEDIUM);
        mEvent = "failover" ;
        disableAFOMode = "FORCE_DISABLED";
    }

    protected boolean isFailover()
    {
        return true ;
    }

    /**
     * Use context session if failover type is complete.
     */
    protected boolean getContext() {
        // Complete failover (1) gives true, immediate failover (2) gives false.
        return (m_failoverType == FAILTYPE_COMPLETE);
    }

    /**
     * The objects to wait for.
     */
    protected DBInfo[] getWaitObjects()
    {
        // our wait objects have to do with standby.
        DBInfo [] ret = { stbySite };
        // Only the standby is waited on, since it becomes the new primary while the old primary
        // may be shut down.
        return ret ;
    }

    protected void setSkippableSectionMessage()
    {
        setSkippableSectionMessage
            (m_DGBundle.getString("FO_SKIP_STEPS_PROCESSING"));
    }

    protected final StandbyTargetInfo getStbyDBLevelTargetInfo() {
		return stbyDBLevelInfo;
	}

	protected void setStbyDBLevelTargetInfo(StandbyTargetInfo stInfo) {
		this.stbyDBLevelInfo = stInfo;

	}

    /**
     * Actual role reversal.
     */
    protected void execute()
    {
        // The order is fixed: pre-operations, primary shutdown, broker handling, optional bounce,
        // wait, post-operations, then the success message; any exception skips the remaining steps
        // and reports failure.
        if(StandbyUtil.logger.isDebugEnabled())
            StandbyUtil.logger.debug("FailoverBean.execute: starting failover...");

        // Calling Publisher thread Failover Started
        
        if (m_publishEventThread1 == null)
        	m_publishEventThread1 = new PublishEventThread(HAEventAttributeConstants.OperationStatus.STARTED, false,
                    HAEventAttributeConstants.Operation.FAILOVER,getStbyDBLevelTargetInfo().targetType.equals("oracle_database") ? HAEventAttributeConstants.DestinationTargetType.ORACLE_DATABASE : HAEventAttributeConstants.DestinationTargetType.RAC_DATABASE, 
                    HAEvent.getHAEventResourceBundle().getString("FAILOVER_STARTED"), "FAILOVER_STARTED","oracle.sysman.emo.util.ha.rsc.event.HAEventMsg",
                    prmyInfo, getStbyDBLevelTargetInfo(),connSrv);
        // The started event is created once per bean and sent on a separate thread so publishing
        // does not hold up the failover; a target type of "oracle_database" maps to a
        // single-instance destination, any other type to RAC.
        Thread publishThread1 = new Thread(m_publishEventThread1);
        publishThread1.start();
              
        // get pool already.
        DBMetaConnectionPool connPoolObject = null;

        // We have some pre-operation things to do before role change
        try {
            // The database-level pool is told to bypass its is-alive check while the standby
            // restarts; if the lookup fails, the error is only logged and connPoolObject stays
            // null, so finally skips the reset.
            EMTargetLoginService tls = EMSecurityContext.getSecurityContext().getTargetLoginService();
            try {
				connPoolObject = (DBMetaConnectionPool) tls.getTargetConnectionPool(getStbyDBLevelTargetInfo().targetName,getStbyDBLevelTargetInfo().targetType);
				 connPoolObject.setByPassIsAliveForDBRestart(true);
	        	} catch(Exception ex){
	        		StandbyUtil.logger.error("StateBean:bounceDatabase(), Cannot get connection pool for " + getStbyDBLevelTargetInfo().targetName + ":" + getStbyDBLevelTargetInfo().targetType );
	        	}
            
            processPreRoleChangeOperations();

            // Shuts down the old primary only if a session to it is still cached.
            checkPrimary();

            // handle DataGuard broker
            handleBrokerOp();

            // if the standby is 10g, FO will bounce the standby. Otherwise,
            // we have to bounce it.
            if(!stbySite.is10i() && isPhysicalRC())
            {
                if(StandbyUtil.logger.isDebugEnabled())
                    StandbyUtil.logger.debug
                        ("FailoverBean::execute(): bouncing old standby/new primary");
                // bounce standby site

                //bounce standby DB
                String pw = "";

                bounceDatabase(stbySite, pw);
            }

            // nextStep is called here only when bounceReq is true, matching the optional restart
            // label that initSteps adds under the same condition.
            if (bounceReq()) {
                nextStep();
            }

            // wait for the standby to be ready
            sleep(15);

            // Advances past the waiting step once the standby is reported ready.
            handleWaitForDR();
            nextStep();

            processPostRoleChangeOperations();
            
            // indicate success and complete.
            roleChangeCompleted
                (StandbyUtil.getMessage("FO_SUCCESS", m_DGBundle));
            
        }
        catch(SQLException e)
        {
            // The message goes under "mainText" and is reported through roleChangeCompletedMsg,
            // which publishes FAILED because the text differs from FO_SUCCESS.
            errors.put ("mainText", e.getMessage());

            // indicate failure and complete.
            roleChangeCompletedMsg(e.getMessage());
        }
        catch(VxxStandbyException e)       {   
            errors.put ("mainText", e.getMessage());

            // indicate failure and complete.
            roleChangeCompletedMsg(e.getMessage());
        }
        catch(Throwable e)
        {
            // A Throwable may have a null message; falling back to toString keeps msg non-null,
            // which matters because roleChangeCompletedMsg calls msg.equals.
            String msg = e.getMessage();
            if(msg == null)
                msg = e.toString();

            errors.put ("mainText", msg);

            // print out the stack dump first for debugging purposes
            StringWriter stack = new StringWriter(1000);
            // The full stack trace goes to the error log, while the page gets only the message.
            e.printStackTrace(new PrintWriter(stack));
            StandbyUtil.logger.error(stack.toString());

            // indicate failure and complete.
            roleChangeCompletedMsg(msg);
        }
        finally {
        	// Reset in finally so the pool's is-alive check comes back whether failover succeeded
        	// or failed.
        	if(connPoolObject != null){
        		connPoolObject.setByPassIsAliveForDBRestart(false);
        	}
            // _cleanup() the bean whenever the operation completes
            // or an exception occurs
            _cleanup();
        }
    }

    /**
     * @param msg message string (same as result msg)
     */
    public void roleChangeCompletedMsg(String msg)
    {
         // Calling Publisher thread Failover Ended
    	 HAEventAttributeConstants.OperationStatus opStatus = null;
         String message = null;
         String nlsid = null;
         // Success is decided by comparing text: only a message equal to FO_SUCCESS counts as
         // completed, anything else publishes FAILED, with the second constructor argument set to
         // true.
         if(msg.equals(StandbyUtil.getMessage("FO_SUCCESS", m_DGBundle))){
        	opStatus = HAEventAttributeConstants.OperationStatus.COMPLETED;
        	message = HAEvent.getHAEventResourceBundle().getString("FAILOVER_COMPLETED");
        	nlsid = "FAILOVER_COMPLETED";
         	}
         else {
        	opStatus = HAEventAttributeConstants.OperationStatus.FAILED;
        	message = HAEvent.getHAEventResourceBundle().getString("FAILOVER_FAILED");
        	nlsid = "FAILOVER_FAILED";
         	}
         // Like the started event, the end event is created at most once per bean and published on
         // its own thread before the parent handles completion.
         if (m_publishEventThread2 == null)
        	 m_publishEventThread2 = new PublishEventThread(opStatus,
            !msg.equals(StandbyUtil.getMessage("FO_SUCCESS", m_DGBundle)),
            HAEventAttributeConstants.Operation.FAILOVER,getStbyDBLevelTargetInfo().targetType.equals("oracle_database") ? HAEventAttributeConstants.DestinationTargetType.ORACLE_DATABASE : HAEventAttributeConstants.DestinationTargetType.RAC_DATABASE,
            message, nlsid, "oracle.sysman.emo.util.ha.rsc.event.HAEventMsg"
             , prmyInfo, getStbyDBLevelTargetInfo(), 
            connSrv);
         Thread publishThread2 = new Thread(m_publishEventThread2);
         publishThread2.start();
          
        super.roleChangeCompletedMsg(msg);
    }

    /**
     * Shuts down the primary DB if a primary DB session is still open.
     */
    void checkPrimary()
    {
        // Looks up the cached connection by prmyEMName; a null means no open primary session, so
        // nothing is shut down.
        m_primarySession = m_connectMgr.getConnection(prmyEMName);
        if(m_primarySession == null)
           return;

        if(StandbyUtil.logger.isDebugEnabled())
            StandbyUtil.logger.debug
               ("FailoverBean.checkPrimary: >>>> shutting down (abort) primary database! ");

        try
        {
            // afoEnabled is set by warnIfDisableAFO when the auto-failover target is this standby;
            // in that case the primary is shut down with "immediate", otherwise with "abort".
            if (afoEnabled) {
                DGRemoteCtrl.shutdownDB(getPrivRepConn(), configBean.getConfig().getPrimary(), configBean, m_credsUserName, "immediate", null, m_DGBundle, configBean.getDBStatePerlPath());
            } else {
                DGRemoteCtrl.shutdownDB(getPrivRepConn(), configBean.getConfig().getPrimary(), configBean, m_credsUserName, "abort", null, m_DGBundle, configBean.getDBStatePerlPath());
            }

            // we now close the cached DB conn.
            m_primarySession.close();
        }
        catch(Exception e)
        {
            // Failures are only logged and failover continues; if shutdownDB throws, the cached
            // session is not closed.
            StandbyUtil.logger.error("Failover.checkPrimary: Exception " + e.getMessage());
        }
    }

    void setFailoverType(int failoverType)
    {
        m_failoverType = failoverType;
    }

    int getFailoverType()
    {
        return m_failoverType;
    }

    // *****************************************
    // implementation of RoleChange methods
    // *****************************************
    public String getHeader()
    {
        return m_DGBundle.getString("FO_PROCESSING");
    }

    public String getDescription()
    {
        Object []args = new Object[1];
        args[0] = standbyTarget ;
        // The standby target name fills the single placeholder of FO_DESCRIPTION.
        return MessageFormat.format(m_DGBundle.getString("FO_DESCRIPTION"), args);
    }

    /**
     Finds out if there is a need to bounce the standby
     Bounce is required when a FailOver is to be performed if the
     standby database has been mounted/open/opened read-only since
     its last restart.
     */
     public void getBounceReq()
    {
        // Three outcomes: a logical standby never needs a bounce, a physical standby below 10.2
        // always does, and otherwise v$dataguard_stats decides.
        if (!isPhysicalRC()) {
            // No need to bounce for Logical Standby
            bounceReq = false;
            return;
        }

        if (!stbySite.is102()) {
            bounceReq = true;
            return;
        }

        bounceReq = false;

        // Only a value of exactly "Y" sets bounceReq; no row, a null value, any other value or an
        // SQLException leaves it false.
        String query = "select value from v$dataguard_stats where name='standby has been open'";
        PreparedStatement stmt = null;
        ResultSet result = null;

        try {
            stmt = currSess.prepareStatement(query);
            result = stmt.executeQuery();
            String bounce = null;

            if(result.next())
                bounce = result.getString(1);

            if (bounce != null)
                if (bounce.equals("Y"))
                    {
                        bounceReq = true;

                        if(StandbyUtil.logger.isDebugEnabled())
                            StandbyUtil.logger.debug("FailoverBean.getBounceReq(): bounce is required for failover.");
                    }
        }
        catch(SQLException e)
        {
            StandbyUtil.logger.error("Failover.bounceReq: Exception " + e.getMessage());
        } finally {
            JDBCUtil.close(stmt, result);
        }
    }

    public boolean bounceReq()
    {
        return bounceReq;
    }

    /**
     * Two base steps (failover and waiting) plus one for each enabled option. Example: bounce and
     * job transfer on, threshold swap off gives 4 labels: FO_STEP_FO, FO_STEP_RESTART,
     * FO_STEP_WAITING, RC_STEP_JOB_TRANSFER.
     */
    protected String[] initSteps() {
        // FailOver by itself, plus optional steps.
        int numSteps = 2;
        if (bounceReq())
            {
                numSteps++;
            }

        if (getThresholdSwap())
            {
                numSteps++;
            }
        if (getJobsTransfer())
            {
                numSteps++;
            }

        String[] steps = new String[numSteps];
        int curStep = 0;
        steps[curStep++] = m_DGBundle.getString("FO_STEP_FO");
        if (bounceReq())
            {
                steps[curStep++] = m_DGBundle.getString("FO_STEP_RESTART");
            }

        steps[curStep++] = m_DGBundle.getString("FO_STEP_WAITING");

        // Job transfer is listed before threshold swap, whatever order the counting above used.
        if (getJobsTransfer())
            {
                steps[curStep++] = m_DGBundle.getString("RC_STEP_JOB_TRANSFER");
            }
        if (getThresholdSwap())
            {
                steps[curStep++] = m_DGBundle.getString("RC_STEP_THRESHOLD_SWAP");
            }

        return steps;
    }

    public String getDestination()
    {
        return "/console/database/dataguard" ;
    }

    public String getPageName()
    {
        return "failoverProcPage";
    }

    public void preChecks(EMConnection conn) throws VxxStandbyException, SQLException {
        // Runs the parent checks first; those checks may throw before the standby info is
        // resolved.
        super.preChecks(conn);
        
        // A RAC standby needs an actual apply instance; without one failover is refused with
        // NO_APPLY_INST.
        if (stbySite.isRAC()) {
        	InstanceInfo instInfo = stbySite.getActualApplyInstanceInfo();
            if (instInfo == null) {
                throw new VxxStandbyException(StandbyUtil.getMessage("NO_APPLY_INST", m_DGBundle));
            }
            
            // For RAC, the database-level info comes from the site and stbyInfo from the apply
            // instance, each via the page info if present or else the repository connection.
            stbyDBLevelInfo = m_pageInfo == null ? stbySite.getDBTargetInfo(getNormalRepConn()) : stbySite.getDBTargetInfo(m_pageInfo);
            stbyInfo = m_pageInfo == null ? instInfo.getDBTargetInfo(getNormalRepConn()) : instInfo.getDBTargetInfo(m_pageInfo);
        }
        else {
        	// A stbyInfo that is already set is kept; both fields then point at the same object.
        	if (stbyInfo == null) stbyInfo = m_pageInfo == null ? stbySite.getDBTargetInfo(getNormalRepConn()) : stbySite.getDBTargetInfo(m_pageInfo);
        	stbyDBLevelInfo = stbyInfo;
        }
        
        // A standby missing from discovered targets cannot fail over.
        if (stbyInfo == null) {
            throw new VxxStandbyException(m_DGBundle.getString("FAILOVER_NOT_DISCOVERED"));
        }
        
        warnIfDisableAFO();
    }

    private void warnIfDisableAFO() {
        // The warning and afoEnabled apply only when the auto-failover target equals this
        // standby's broker name.
        if (checkAFOTarget()) {
            if (afoTarget.equals(stbySite.getBrokerName())) {
                String[] args = {afoTarget};
                mWarning.put(StandbyUtil.getMessage("AUTO_FAILOVER", m_DGBundle), 
                                   StandbyUtil.getMessage("FAILOVER_AFO_DISABLE_WARNING", args, m_DGBundle));
                // Later picks "immediate" shutdown in checkPrimary and lets an immediate failover
                // request set disableAFO.
                afoEnabled = true;
            }
        }
    }

    /** returns the JS alert to display indicating what will happen
     * with the failover procedure.
     */
    public String getConfirmMsg()
    {
        Object [] dbArg = new Object[1];

        dbArg[0] = standbyTarget;

        return StandbyUtil.getMessage("FAILOVER_CONFIRM", dbArg, m_DGBundle);
    }

    public String getRedirectMsg()
    {
        Object [] dbArg = new Object[1];

        dbArg[0] = standbyTarget;

        return StandbyUtil.getMessage("FAILOVER_REDIRECT_MSG", dbArg, m_DGBundle);
    }

    /** returns the introductory message on the failover procedure page.
     */
    public String getIntroMsg()
    {
        Object [] dbArg = new Object[1];

        dbArg[0] = standbyTarget;

        // The restart sentence is appended only when bounceReq is true, so this text depends on
        // getBounceReq having run, as getWarning does.
        if (stbySite.isPhysicalStandby()) {
            String msg = StandbyUtil.getMessage("FAILOVER_INTRO_FAIL_PHYSICAL_INFO", m_DGBundle);
            if (bounceReq) {
                msg += StandbyUtil.getMessage("FAILOVER_INTRO_FAIL_PHYSICAL_INFO2", dbArg, m_DGBundle);
            }
            return msg;
        } else {
            return StandbyUtil.getMessage("FAILOVER_INTRO_FAIL_LOGICAL_INFO", dbArg, m_DGBundle);
        }
    }

    /** returns the title of the confirmation page.
     */
    public String getConfirmTitle()
    {
        // Needs a page info with a servlet request to format the title.
        HttpServletRequest request = m_pageInfo.getServletRequest();
        return StandbyUtil.formatOEMTitle(request, getConfirmHeader());
    }

    /** returns the header of the confirmation page.
     */
    public String getConfirmHeader()
    {
        Object []dbArg = new Object[1];
        dbArg[0] = standbyTarget;

        return StandbyUtil.getMessage("FAILOVER_TITLE", dbArg, m_DGBundle);
    }

    public String getRedirectTitle()
    {
        HttpServletRequest request = m_pageInfo.getServletRequest();
        return StandbyUtil.formatOEMTitle(request, getRedirectHeader());
    }

    public String getRedirectHeader()
    {
        Object []dbArg = new Object[1];
        dbArg[0] = standbyTarget;

        return StandbyUtil.getMessage("FAILOVER_REDIRECT_TITLE", dbArg, m_DGBundle);
    }

    public String getPage()
    {
        return "database/dataguard/failover" ;
    }

    /** return true if host credentials are defined for the primary host */
    public boolean primaryHostCredsOK()
    {
        DBInfo primary = configBean.getConfig().getPrimary();
        // Returns true when any credentials object is found for the primary host, without looking
        // at its contents.
        Object [] creds =  configBean.getHostCredMgr().getCredentials(primary, configBean);
        return (creds != null);
    }

    /**
     * return the warning messages.
     */
    public Hashtable getWarning()
    {
        // Refreshes bounceReq from the standby's current state each time warnings are built.
        getBounceReq();

        // Always adds the context-database warning, then returns the parent's warning table.
        mWarning.put (StandbyUtil.getMessage("PRIMARY_DB", m_DGBundle), StandbyUtil.getMessage("FAILOVER_CONTEXTDB_WARNING", m_DGBundle));

        return super.getWarning();
    }

    public boolean getShowTip()
    {
        return showTip ;
    }

    public String setupRequiredDBLogin() throws VxxStandbyException, SQLException {
        // If the console is not connected through the standby site, the user is sent to the
        // failover redirect page instead of a database login.
        if (isConnectedThruSite(stbySite)) {
            return setupDBLogin(needStbyLogin(), false);
        } else {
            return "database/dataguard/failoverRedirect";
        }
    }

    public String getHostLoginMsg(DBInfo info) {
        Object [] args = new Object[2];
        args[0] = info.getHostName();
        args[1] = info.getName();

        // RAC and single-instance targets use different messages, each taking host name and
        // database name.
        if (info.isRAC()) {
            return StandbyUtil.getMessage
                            ("RAC_FAILOVER_HOST_LOGIN_MSG", args, m_DGBundle);
        } else {
             return StandbyUtil.getMessage
                            ("FAILOVER_HOST_LOGIN_MSG", args, m_DGBundle);
        }
    }

    public void processRequestParams(PageInfo pageInfo)
    {
        super.processRequestParams(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();
        // A missing parameter keeps the current type; a non-numeric value makes Integer.parseInt
        // throw NumberFormatException.
        String type = request.getParameter ("fotype");

        if (type != null) {
            int val = Integer.parseInt (type);
            // Only value 2 is acted on, so any other number leaves the type unchanged.
            if (val == FAILTYPE_IMMEDIATE) {
                if(StandbyUtil.logger.isDebugEnabled()) {
                    StandbyUtil.logger.debug("FailoverBean.processRequestParams: setting immediate failover type.");
                }
                setFailoverType (val);
                // Choosing immediate failover while auto-failover targets this standby also
                // requests that auto-failover be disabled.
                if (afoEnabled) {
                    disableAFO = true;
                }
            }
        }
    }
}
