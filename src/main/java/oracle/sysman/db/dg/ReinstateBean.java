/*
 * Runs a Data Guard reinstate of one database through a confirm page followed by a background
 * processing run. The constructor chooses between two modes. If the database reports it is down
 * for reinstate, the run only starts it up and waits. Otherwise a broker reinstate runs with a
 * bounded retry loop. The page getters pick message keys from that mode and from whether the
 * database is the configuration's afo target. handleEvent collects credentials, stores the
 * connection bean on the shared config bean and starts processing. execute then performs the
 * steps, refreshes dynamic properties of both databases and records completion or the error.
 */
package oracle.sysman.db.dg;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.SQLException;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.dg.util.ConnectBean;
import oracle.sysman.db.dg.util.ConnectionUtil;
import oracle.sysman.db.dg.util.DBInfo;
import oracle.sysman.db.dg.util.StandbyTargetInfo;
import oracle.sysman.db.dg.util.StandbyTargetService;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.dg.util.TableInfo;
import oracle.sysman.db.dg.util.VxxStandbyException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.PageInfo;

public class ReinstateBean extends StateBean
{
	private DBInfo           dbInfo;
	private StandbyTargetInfo stbyInfo;
	/**
	 * True when dbInfo reports the database is down for reinstate. It switches the messages, the
	 * step list, credential prompting and the execute path.
	 */
	private boolean           startupOnly;
	/**
	 * True only when the configuration's afo target is non-empty and equals this database's broker
	 * name.
	 */
	private boolean             isFSFOtarget;
	/**
	 * Created only in startup-only mode, so it stays null otherwise and handleEvent stores that
	 * null on configBean.
	 */
	private ConnectBean connBean;
	
    // Primary database of the configuration, used for the monitoring credentials check
    private DBInfo    prmyDBInfo;
    private StandbyTargetInfo prmyStbyInfo;

	public ReinstateBean(ResourceBundle rb, PageInfo pageinfo,
						 ConfigBean bean, EMConnection sess, DBInfo dbinfo) throws SQLException, VxxStandbyException
	{
		super(rb, pageinfo, bean, sess);

		setShowCancel(false);
		
		dbInfo = dbinfo;
		// Failing here means every later getter can dereference stbyInfo without checking it.
		stbyInfo = dbinfo.getDBTargetInfo(pageinfo);
		if (stbyInfo == null)
			throw new VxxStandbyException(m_DGBundle.getString("INTERNAL_ERROR"));
		
		prmyDBInfo = bean.getConfig().getPrimary();
		// Used in execute for both the monitoring credentials check and the dynamic property
		// refresh.
		prmyStbyInfo = prmyDBInfo.getDBTargetInfo(pageinfo);

		String[] args = new String[] {stbyInfo.targetName};
		// Default completion message; startup-only mode replaces it below.
		setCompletionMsg( StandbyUtil.getMessage("REINSTATE_COMPLETE", args, m_DGBundle));

		String afotarget = configBean.getConfig().getAfoTarget();
		// The checkEmpty test keeps an unset afo target from ever matching.
		isFSFOtarget = (!StandbyUtil.checkEmpty(afotarget) && afotarget.equals(dbInfo.getBrokerName()));
		
		startupOnly = dbInfo.getIsDownForReinstate();
		if (startupOnly)
		{
			setCompletionMsg( StandbyUtil.getMessage("REINSTATE_STARTUP_COMPLETE", args, m_DGBundle));
			  
			connBean = new ConnectBean();
			// Credentials are keyed by the standby target's name and type, and the connect message
			// tells the user why they are asked for.
			connBean.initCreds(pageinfo, stbyInfo.targetName, stbyInfo.targetType, true);
			connBean.initDBCredsBean(stbyInfo.targetName, stbyInfo.targetType, "stbyDBCreds", true);
			
			connBean.setConnectMsg( StandbyUtil.getMessage("REINSTATE_STARTUP_CREDS_MSG", args, m_DGBundle));
		}			
	}

	public String getConfirmHeader() {
		Object[] arg = new Object[] {stbyInfo.targetName};
		if (startupOnly)
			return StandbyUtil.getMessage("REINSTATE_STARTUP_TITLE", arg, m_DGBundle);
		else
			return StandbyUtil.getMessage("REINSTATE_TITLE", arg, m_DGBundle);
	}
	
	public String getConfirmTitle()
	{
		HttpServletRequest request = m_pageInfo.getServletRequest();
		return StandbyUtil.formatOEMTitle(request, getConfirmHeader() );
	}
	
	public String getConfirmMsg() {
		Object[] arg = new Object[] {stbyInfo.targetName};
		if (startupOnly)
			return StandbyUtil.getMessage("REINSTATE_STARTUP_CONFIRM_MSG", arg, m_DGBundle);
		else
			return StandbyUtil.getMessage("REINSTATE_CONFIRM_MSG", arg, m_DGBundle);
	}

	/**
	 * Four cases: startup-only with afo target gives REINSTATE_STARTUP_MSG, startup-only without
	 * it gives REINSTATE_STARTUP_REINST_MSG, and both non-startup cases give null, which hides the
	 * info area.
	 */
	public String getConfirmInfo() {
		Object[] arg = new Object[] {stbyInfo.targetName};
		if (startupOnly && isFSFOtarget)
			return StandbyUtil.getMessage("REINSTATE_STARTUP_MSG", arg, m_DGBundle);
		else if (isFSFOtarget)	{
			return null;
		}
		else if (startupOnly)
			return StandbyUtil.getMessage("REINSTATE_STARTUP_REINST_MSG", arg, m_DGBundle);
		else
			return null;
	}

	
	public String getConfirmTip() {
		Object[] arg = new Object[] {stbyInfo.targetName};
		if (startupOnly && isFSFOtarget)
			return StandbyUtil.getMessage("REINSTATE_STARTUP_TIP", arg, m_DGBundle);
		else
			return null;
	}

	
	public boolean getShowCreds() {
		return startupOnly;
	}
	
    /**
     * Both visibility flags come from whether the matching getter returned null.
     */
    public boolean getShowConfirmInfo() {
    	return getConfirmInfo() != null;
    }
    
    public boolean getShowConfirmTip() {
    	return getConfirmTip() != null;
    }

	public String getHeader() {
		if (startupOnly)
			return StandbyUtil.getMessage("REINSTATE_STARTUP_PROCESSING", m_DGBundle);	
		else
			return StandbyUtil.getMessage("REINSTATE_PROCESSING", m_DGBundle);
	}
	
	public String getDescription() {
		String[] args = new String[] {stbyInfo.targetName};
		if (startupOnly)
			return StandbyUtil.getMessage("REINSTATE_STARTUP_SHORT_DESC", args, m_DGBundle);
		else
			return StandbyUtil.getMessage("REINSTATE_SHORT_DESC", args, m_DGBundle);
	}
	
	/**
	 * Startup-only mode lists two steps (start, wait), otherwise three (reinstate, bounce, wait);
	 * execute's nextStep calls move through this array.
	 */
	protected String[] initSteps()
	{
		int n_steps = 3;
		if (startupOnly) 
			n_steps = 2;
			
		String[] steps = new String[n_steps];
		
		if (startupOnly) {
			steps[0] = m_DGBundle.getString("REINSTATE_STEP_START");
			steps[1] = m_DGBundle.getString("PM_STEP_WAITING");
		} else {
			steps[0] = m_DGBundle.getString("REINSTATE_STEP_REINSTATE");
			steps[1] = m_DGBundle.getString("REINSTATE_STEP_BOUNCE");
			steps[2] = m_DGBundle.getString("PM_STEP_WAITING");
		}
		return steps;
	}

	public String getPageName()
	{
		return "reinstateProcPage";
	}

	protected DBInfo[] getWaitObjects() {
		DBInfo[] ret = { dbInfo };
		return ret;
	}
	
	protected TableInfo runBrokerOp() throws VxxStandbyException {
		return configImpl.reinstateDB(dbInfo);
	}
	
    protected ConnectBean getConnBean()
    {
        return connBean;
    }
    
	/**
	 * Returns an empty string to stay on the current page when credentials are missing, or the
	 * confirm page when the credential reference fails.
	 */
	public String handleEvent(PageInfo pageinfo) throws VxxStandbyException, SQLException
	{
		setPageInfo(pageinfo);
		
		// In startup-only mode the current session's username, password and connecting role are
		// registered for the standby target before anything else.
		if (startupOnly) {
			String[] creds = new String[3];
			creds[0] = currSess.getUsername();
			creds[1] = currSess.getPassword();
			creds[2] = currSess.getConnectingRole();
			configBean.getDBCredMgr().addCredentials(stbyInfo.targetName, creds);
		}
		// Only the full reinstate asks ConnectionUtil for database credentials; startup-only mode
		// uses the credentials bean instead.
		if (!startupOnly && !ConnectionUtil.getDBCreds(configBean, pageinfo, dbInfo, "reinstate", false))
			return "";
		
		if (startupOnly) {
			try {
				connBean.setDBCreds(connBean.getDBCredsBean().getCredentialReference());
			} catch (EMCredentialException e) {
				processError(pageinfo, e.getMessage());
				return "database/dataguard/confirmReinstate";
			}
		}

		// Host credentials for the database are needed in both modes.
		if (!getNodeCreds(pageinfo, "reinstate", dbInfo))
			return "";

		configBean.setConnBean(connBean);
		
		// The privileged repository connection is obtained before processing starts; execute uses
		// it again for checks and property updates.
		getPrivRepConn();
		startProcessing();
		
		HttpServletRequest request = pageinfo.getServletRequest();
		return StandbyUtil.mapHelpPage(request, "database/dataguard/processing",
									   "database/dataguard/editDatabase");
	}
	
	public void execute() {
		try {
			// The monitoring credentials check runs only when a security context is available.
			EMSecurityContext ctx = EMSecurityContext.getSecurityContext();
			if(ctx != null) {
				StandbyTargetService.checkMonitoringCreds(ctx, getPrivRepConn(),
						stbyInfo.targetName, stbyInfo.targetType,
						prmyStbyInfo.targetName, prmyStbyInfo.targetType);
				if (StandbyUtil.logger.isDebugEnabled())
					 StandbyUtil.logger.debug("ReinstateBean.execute(): Swapped the database monitoring " +
											  "credentials between the new primary database " + 
											   prmyStbyInfo.targetName + ":" + prmyStbyInfo.targetType + 
											  " and the new standby database " +
											  stbyInfo.targetName + ":" + stbyInfo.targetType + 
											  " since the new standby database wasn't monitored " + 
											  "using SYSDBA credentials.");
			}
			
			if (startupOnly)
			{
				runDBOp(dbInfo, 1, true);		// startup the old primary
	
				nextStep();						// done with startup, start waiting
				
				try {
					// A null connection skips the wait without an error and moves straight to the
					// next step.
					EMConnection conn = ConnectionUtil.getDBConnection(getPrivRepConn(),
							null, configBean, dbInfo);

					if (conn != null)
						StandbyUtil.waitForDR(conn, getWaitMask());       // wait for database to come up

				} catch (Exception e) {
					// no connection available; give the database 30 sec to come up
					StandbyUtil.logger.error("ReinstateBean.execute: exception trying to reconnect to db after startup; continuing: " + 
											 e.getMessage());
					for (int i=0; i < 6; i++)
						sleep(5);
				}


				nextStep();                    // done with waiting

			} else {
				// The full reinstate needs a connection already held by the connection manager;
				// without one it fails with NO_CONNECTION_ERROR.
				EMConnection conn = configBean.getConnMgr().getConnection(stbyInfo.targetName);
				if (conn == null) {
					StandbyUtil.logger.error("ReinstateBean.execute() db connection not found");
					throw new VxxStandbyException(m_DGBundle.getString("NO_CONNECTION_ERROR"));
				}

				int i=0;
				boolean bouncedone = false;

				// handleBrokerOp is evaluated before the counter test, so it runs up to five
				// times. If it keeps returning true, the body runs with i reaching 1, 2, 3 and 4,
				// and the fifth call then exits the loop with bouncedone still true.
				while ( (bouncedone = handleBrokerOp())  // returns true if we need to walk the loop again
						&& (i < 4)) {       // limit loop to five times

					i++; 							 // counter for this loop

					// check that database is up 
					if(stbyInfo.targetType.equalsIgnoreCase("rac_database") )
					{ 					
						// For a RAC database it polls up to 10 times, 20 seconds apart, so at most
						// about 200 seconds. Refresh failures are only logged, and polling stops
						// as soon as the database is reported up.
						int count = 0;
						do 
						{	
							sleep(20);  // wait 20 sec before next check  					
							try
							{
								conn.refresh();
							}
							catch (Exception e)
							{
								StandbyUtil.logger.error("ReinstateBean.execute(): cannot refresh connection.");
							} 					
	
						} while(!StandbyTargetService.isDatabaseUp(getPrivRepConn(), stbyInfo.targetName,
																   stbyInfo.targetType) && (++count < 10));
					} else {
						// Unlike the RAC branch, a failure here is not caught and ends the run
						// through the outer handlers.
						conn.refresh();        // refresh connection
					}
										
					StandbyUtil.waitForDR(conn, getWaitMask());       // waitForDR 
				}

				if (StandbyUtil.logger.isDebugEnabled())
					StandbyUtil.logger.debug("ReinstateBean.execute(): reinstate complete");

				// bouncedone is true only when the retry limit ended the loop, meaning the broker
				// still wanted another pass.
				if (bouncedone) {
					throw new VxxStandbyException(m_DGBundle.getString("INTERNAL_ERROR"));   // fail
				}

				//30 sec sleep to wait for database to come up or redo to start
				for (i=0; i < 6; i++)
					sleep(5);

				if (StandbyUtil.logger.isDebugEnabled())
					StandbyUtil.logger.debug("ReinstateBean.execute(): wait complete");

				// Advances past the wait step; the short pause after it follows the step change.
				nextStep();

				for (i=0; i < 5; i++)			// sleep for 5 more seconds
					sleep(1);
			}
			
			// Need to refresh all target properties ONLY, for both databases,
			//  as certain properties need to be refreshed at this point
			if ((prmyDBInfo != null) && (prmyStbyInfo != null ) )
				StandbyTargetService.updateDynamicProperties(getPrivRepConn(), prmyStbyInfo.targetName, 
						prmyStbyInfo.targetType, true, m_DGBundle);
			// The primary is refreshed with true, while this database passes its own isPrimary
			// value.
			if ((dbInfo != null) && (stbyInfo != null) )
				StandbyTargetService.updateDynamicProperties(getPrivRepConn(), stbyInfo.targetName, 
						stbyInfo.targetType, dbInfo.isPrimary(), m_DGBundle);

			// Marked done before credentials are saved, so a save failure is only logged and does
			// not change the result.
			setProcessingDone();
			if (configBean.getConnBean() != null) {
				try {
					ConnectionUtil.saveCredentials(configBean.getConnBean().getDBCredsBean());
				} catch (Exception e) {
					StandbyUtil.logger.error("ReinstateBean.execute(): cannot save credentials.");					
				} 					
			}

			if (StandbyUtil.logger.isDebugEnabled())
				StandbyUtil.logger.debug("ReinstateBean.execute(): processing done");

		} catch (SQLException e) {
			// Each failure is logged and reported through setCompletedWithError with the exception
			// message.
			StandbyUtil.logger.error("ReinstateBean.execute: SQL Exception: " + e.getMessage());
			setCompletedWithError(e.getMessage());
		} catch (VxxStandbyException e) {
			StandbyUtil.logger.error("ReinstateBean.execute: VxxStandbyException: " + e.getMessage());
			setCompletedWithError(e.getMessage());
		} catch (Exception e) {
			StandbyUtil.logger.error("ReinstateBean.execute: Exception: " + e.getMessage());
			setCompletedWithError(e.getMessage());
		} catch (Throwable e) {
			// Catches errors that are not Exceptions. The message falls back to toString when
			// null, goes into errors under mainText, and the full stack trace is logged.
			String msg = e.getMessage();
			if (msg == null)
				msg = e.toString();
			errors.put("mainText", msg);
			StringWriter stack = new StringWriter(1000);
			e.printStackTrace(new PrintWriter(stack));
			StandbyUtil.logger.error(stack.toString());
			setCompletedWithError(msg);
		}
	}
}
