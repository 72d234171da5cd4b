package oracle.sysman.db.dg;

import java.sql.SQLException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.dg.util.ConfigInfo;
import oracle.sysman.db.dg.util.DBInfo;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.util.dbclone.DBCloneUtil;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.util.DBJobObject;

public class ProtectionModeComputeStep extends HADGAbstractComputeStep
{
	private OracleConnection m_repConn = null;
	private EMConnection m_stbyDBConn = null;
	private ConfigBean m_configBean = null;
	private DBInfo m_primaryDBInfo, m_stbyDBInfo;
	private TargetList m_tgtList;
	private String m_newProtMode,m_editModeOp, m_tdeWalletPassword;
    private String m_primaryTargetName, m_primaryTargetType, m_standbyTargetName,
    			   m_standbyTargetType, m_primaryHostCredName, m_standbyHostCredName;
    private EMCredentialReference primHostCredRef, stbyHostCredRef, primDBCredRef;
    private boolean isPrimaryBounceNeeded;
    private static final String UPGRADE = "Upgrade";
    private static final String DOWNGRADE = "Downgrade";

    /**
     * Order matters: parameters first, then the repository connection that initConfigBean gives to
     * the config bean.
     */
    public Object executeComputeStep()
    	throws oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException
    {
      readParameters();
      ServletContext sc = getExecutionContext().getServletContext();
      m_repConn = getNormalRepConn();
      try
      {
      m_configBean = initConfigBean(m_tgtList, sc);

      // Both checks need the DBInfo objects that initConfigBean fills in.
      validateDB(m_primaryDBInfo.getDBTargetInfo().getTargetName(), m_primaryTargetName);

      validateDB(m_stbyDBInfo.getDBTargetInfo().getTargetName(), m_standbyTargetName);

      // Call editProtectionMode to actually do the change
      editProtectionMode(m_dgBundle, sc, m_configBean, m_configBean.getEMConnection(), m_repConn);      
      }
      finally
      {
        if (m_configBean != null)
          JDBCUtil.close(m_configBean.getEMConnection());
        JDBCUtil.close(m_stbyDBConn);
      }
      
      //Check if TDE Wallet has been configured or not
  		if(StandbyUtil.checkEmpty(m_tdeWalletPassword))
  			writeDebugMsgToJobLog(StandbyUtil.getMessage("TDE_NOT_CONFIGURED", m_dgBundle) + "\n");
  		else
  			writeDebugMsgToJobLog(StandbyUtil.getMessage("TDE_CONFIGURED_SUCCESS", m_dgBundle) + "\n");

      // Only the TDE status is logged here; the password check itself happens in
      // handleFsfoAndBounce.
      return null;
    }

    // The first argument must be the target list of the primary database;
    // the remaining values are read from job variables.
	protected void readParameters()
		throws ProcedureException
	{
		checkNullArguments();
		Object[] args = getArguments();
		boolean debug = false;
		if (args.length < 1 ||
			!(args[0] instanceof TargetList))
		{
			throwInsufficientArgs();		
		}
		
		m_tgtList = (TargetList) args[0];
		m_primaryTargetName = (String)getVariableValueAsString("PRIMARY_DB_NAME");
		m_primaryTargetType = (String)getVariableValueAsString("PRIMARY_DB_TYPE");
        m_standbyTargetName = (String)getVariableValueAsString("STANDBY_DB_NAME");
        m_standbyTargetType = (String)getVariableValueAsString("STANDBY_DB_TYPE");
        m_primaryHostCredName = (String)getVariableValueAsString("primHostCreds");
        m_standbyHostCredName = (String)getVariableValueAsString("stbyHostCreds");
        m_newProtMode = (String)getVariableValueAsString("PROT_MODE");
        m_tdeWalletPassword = getVariableValueAsString("tdeWalletPasswd");// needed when the primary is bounced and the TDE wallet is not auto-login
        
        //Get the edit mode operation for e.g. upgrade, downgrade
		if(m_newProtMode.equals("3"))
		{
			m_editModeOp = DOWNGRADE;
		}
		else if (m_newProtMode.equals("1") || m_newProtMode.equals("2"))
		{
			m_editModeOp = UPGRADE;
		}
		else
		{
			String errMsg = m_dgBundle.getString("DP_ARGS_MISSING");
			writeErrMsgToJobLog(errMsg + "\n");
			throw new ProcedureException(errMsg);		
		}
	}
	
    /** initConfigBean
     *  initialize the class attribute m_configBean for use in
     *  retrieving primary and standby database information,
     *  and register the standby connection and credentials with it.
     */
    private ConfigBean initConfigBean(TargetList dbTgtList, ServletContext sc)
      throws ProcedureException
    {
    	final String METHOD_NAME = "ProtectionModeComputeStep.initConfigBean(): ";
    	// Only the first target in the list is used, as the primary.
    	Target dbTarget = (Target) dbTgtList.getValues().get(0);

        primDBCredRef = getCredRefFromCredMap(dbTarget, "sysdbaCreds");
        primHostCredRef = getCredRefFromCredMap(dbTarget, "primHostCreds");
        stbyHostCredRef = getCredRefFromCredMap(dbTarget, "stbyHostCreds");
        
        // Initialize the configBean for use in retrieving database information
        m_configBean = getConfigBean(dbTarget, sc, primDBCredRef, primHostCredRef, m_dgBundle);
        m_configBean.setNormalRepConn(m_repConn);
        
        // Create and add the standby target database connection
        try
        {
        	// The standby connection uses the primary's database credential.
        	m_stbyDBConn = DBJobObject.createConnection(m_standbyTargetName,
        			  m_standbyTargetType, primDBCredRef.getCredential(), m_repConn);
        }
        catch (SQLException sqlEx)
        {
        	m_logger.error(METHOD_NAME + "SQL exception occured while connecting to database: "+(Object)sqlEx.getLocalizedMessage());
        	throw new ProcedureException(StandbyUtil.getMessage(
					"TARGET_DB_CONNECTION_DP_ERROR", 
					new String[] { sqlEx.getLocalizedMessage() }, 
					m_dgBundle), sqlEx);
        }
        catch (EMCredentialException emcredEx)
        {
        	m_logger.error(METHOD_NAME + "Credential exception occured while connecting to database: "+(Object)emcredEx.getLocalizedMessage());
        	throw new ProcedureException(StandbyUtil.getMessage(
					"TARGET_DB_CONNECTION_DP_ERROR", 
					new String[] { emcredEx.getLocalizedMessage() }, 
					m_dgBundle), emcredEx);
        }
        
        // The standby connection is registered under its target name so the config bean can reuse
        // it.
        if (m_stbyDBConn != null)
        {
        	m_configBean.getConnMgr().addConnection(m_standbyTargetName,
          		m_stbyDBConn);
        }

        try
        {
        	ConfigInfo configInfo = m_configBean.getConfig();
            // Set before reading primary and standby info so the config reflects the requested
            // mode.
            configInfo.setCurProtectionMode(m_newProtMode);
        	m_primaryDBInfo = configInfo.getPrimary();
        	
        	// Retrieve information about the standby database
        	// and limit the log transport mode change to it
        	m_stbyDBInfo = configInfo.getDB(m_standbyTargetName);
        	// Only this standby's log transport mode is changed, not every standby in the
        	// configuration.
        	Vector logXptModeList = new Vector();
        	logXptModeList.add(m_stbyDBInfo.getName());
        	configInfo.setLogXptModeList(logXptModeList);

        	// Set credentials for the standby database
        	Object[] stbDBCreds = new Object[3];
        	// The standby is given the same user, password and role as the primary.
        	stbDBCreds[0] = DBCloneUtil.getDBUserName(primDBCredRef);
        	stbDBCreds[1] = DBCloneUtil.getDBPassword(primDBCredRef);
        	stbDBCreds[2] = DBCloneUtil.getDBRole(primDBCredRef);
            m_configBean.getDBCredMgr().addCredentials(m_standbyTargetName, stbDBCreds);

            // Set credentials for the standby host
            Object[] stbHostCreds = new Object[1];
            stbHostCreds[0] = stbyHostCredRef;
            m_configBean.getHostCredMgr().addCredentials(
				m_stbyDBInfo.getHostName(), stbHostCreds);
        }
        catch (Exception ex)
        {
			m_logger.error(METHOD_NAME + "exception occured while retriving configuration information:  " +(Object)ex);
			throw new ProcedureException(StandbyUtil.getMessage(
					"VERIFY_DP_CONFIGURATION_FETCH_ERROR", 
					new String[] 
					{ 
						m_primaryTargetName,
						m_primaryTargetType,
		                ex.getLocalizedMessage()
					},
					m_dgBundle),
				ex);
        }
        return m_configBean;
    }
    
	/*
	 * Upgrades or downgrades the protection mode according to
	 * m_editModeOp and waits until the operation has finished.
	 * The database connections are closed afterwards.
	 */
	private void editProtectionMode(ResourceBundle firewallBundle, 
					    ServletContext servletContext,
	                                    ConfigBean      configBean,
					    EMConnection emc,
					    OracleConnection repConn)
		throws ProcedureException
	{
		final String METHOD_NAME = "ProtectionModeComputeStep.editProtectionMode(): ";
	    try
	    {
			EditProtBean   pBean       = configBean.getEditProtBean();
			// The bean taken from configBean is always replaced here by a new instance.
			pBean = new EditProtBean(firewallBundle, servletContext, 
									 configBean, emc, repConn);
			//Verification of preliminaries
			pBean.editOK();

			// Get the description of the requested protection mode
			String newProtMode = configBean.getProtectionModeStringFromInt(Integer.parseInt(m_newProtMode));
			String protectionModeString = StandbyUtil.getMessage("PM_SHORT_DESC", new String[]{newProtMode}, m_dgBundle);
			
			//To write the protection mode string to the job console
			writeDebugMsgToJobLog(protectionModeString + "\n");
			
			isPrimaryBounceNeeded = pBean.getNeedPrimaryBounce();

			// Set before the upgrade or downgrade runs, since a primary bounce may need to open a
			// TDE wallet that has no auto-login.
			pBean.setTdePassword(m_tdeWalletPassword);// will be used in the case TDE has been configured & auto login is not
			
			if(m_editModeOp.equals(UPGRADE))
			{
				pBean.m_isUpgrade = true;

				//Final verification of edit upgrade mode
				pBean.editConfirmUpgrade();

				// Must run before editUpgrade so that a missing TDE password stops the job before
				// anything changes.
				handleFsfoAndBounce(pBean);

				// Check Verify and apply warnings
				handleWarnings(pBean.getDPWarnings(), m_dgBundle.getString("DG_DP_WARNINGS"));
				
				pBean.editUpgrade();
			}
			//If Downgrade is carried out
			else if (m_editModeOp.equals(DOWNGRADE))
			{
				pBean.m_isUpgrade = false;

				//Final verification of edit downgrade mode
				pBean.editConfirmDowngrade();

				handleFsfoAndBounce(pBean);

				// Check Verify and apply warnings
				handleWarnings(pBean.getDPWarnings(), m_dgBundle.getString("DG_DP_WARNINGS"));
				
				pBean.editDowngrade();
			}

			// Wait for command to process
		    while (true)
		    {
				if (pBean.processingDone())
				{
					//Processing finished
					break;
				}

				long sleepTime;
				if (pBean.getPercentCompleteData() > 50)
				{
					sleepTime = 2000;
				}
				else
				{
					sleepTime = 5000;
				}				
				
				Thread.sleep(sleepTime);				
			}
			if (pBean.checkForErrors() != null)
				throw new Exception(pBean.getCompletionMsg());

			String msg = m_dgBundle.getString("PM_UPDATED_COMPLETE");
			writeDebugMsgToJobLog(msg + "\n");
	    }
	    catch(Exception e)
	    {
	    	m_logger.error(METHOD_NAME + "exception occured while performing edit mode operation:  "+(Object)e.getLocalizedMessage());
	    	writeDebugMsgToJobLog(e.getLocalizedMessage());
	    	throw new ProcedureException(StandbyUtil.getMessage(
					"DP_EDITPROT_EXCEPTION", 
					new String[] { e.getLocalizedMessage() }, 
					m_dgBundle), e);
	    }
	    finally
	    {
	    	//Close all the DB connections initiated 
	    	if (m_configBean != null)
	    		JDBCUtil.close(m_configBean.getEMConnection());
	    	// Runs on success and on failure, so both connections are always closed once the edit
	    	// has run.
	    	JDBCUtil.close(m_stbyDBConn);
	    }
	}
	
	/**
	 * Details of FSFO AFO disable and reenable.
	 *
	 * Also, take care of primary database bouncing
	 */
	private void handleFsfoAndBounce(EditProtBean pBean) throws ProcedureException
	{
		if (pBean.mustDisableAfo()) 
		{
			if (pBean.mustReenableAfoAfterProcess()) 
			{
				writeDebugMsgToJobLog((new StringBuilder()).append(StandbyUtil.getMessage("PM_EDIT_DP_CONF_AFO_REENABLE_PROMPT", pBean.getProtArgs(), m_dgBundle)).toString());
			} 
			else 
			{
				writeDebugMsgToJobLog((new StringBuilder()).append(StandbyUtil.getMessage("PM_EDIT_DP_CONF_AFO_PROMPT", pBean.getProtArgs(), m_dgBundle)).toString());
			}

			writeDebugMsgToJobLog("\n");
		}

		// The bounce decision is read again here, after the confirm step, instead of using the
		// value cached earlier.
		isPrimaryBounceNeeded = pBean.getNeedPrimaryBounce();
		// If the primary must be bounced, check whether TDE is in use. Bouncing without a TDE password is ok when the TDE keystore is auto-login, otherwise raise an error.
		if (isPrimaryBounceNeeded)
		{
			try 
			{
				boolean isTDEConfigured = oracle.sysman.emo.util.dbclone.DBCloneUtil.isTDEInUse(m_primaryDBInfo.getName(), m_primaryDBInfo.getTargetType(), 
						primDBCredRef.getCredential());
				if(isTDEConfigured)
				{
					boolean isTDEAutoLoginConfigured = oracle.sysman.emo.util.dbclone.DBCloneUtil.isTDEWalletAutoLogin(m_primaryDBInfo.getName(), 
							m_primaryDBInfo.getTargetType(), primDBCredRef.getCredential());
					// The error is raised only for TDE without auto-login and no password; TDE
					// with auto-login may bounce without one.
					if(!isTDEAutoLoginConfigured && StandbyUtil.checkEmpty(m_tdeWalletPassword))
					{
						String errMsg = StandbyUtil.getMessage("ASK_TDE_PASSWD_ERROR", m_dgBundle);
						writeToErrLogAndThrowException(errMsg + "\n");
					}
				}
			}
			catch(EMCredentialException emce)
			{
				// A credential failure is reported as a TDE check error and stops the job.
				String errMsg = StandbyUtil.getMessage("CHECK_TDE_ERROR", m_dgBundle);
				writeToErrLogAndThrowException(errMsg + "\n");
			}
		}
		
		if (m_editModeOp.equals(DOWNGRADE)) 
		{
			if (isPrimaryBounceNeeded) 
			{
				writeDebugMsgToJobLog(m_dgBundle.getString("PM_EDIT_CONF_DOWNGRADE_INFO1"));
			} 
			else 
			{
				writeDebugMsgToJobLog(m_dgBundle.getString("PM_EDIT_CONF_DOWNGRADE_INFO2"));
			}
		} 
		else if (m_editModeOp.equals(UPGRADE) && isPrimaryBounceNeeded) 
		{
			writeDebugMsgToJobLog(m_dgBundle.getString("PM_EDIT_CONF_BOUNCE_DB_INFO"));
		}

		writeDebugMsgToJobLog("\n");
	}

}
