/*
 * Runs a Data Guard configuration verification as a job compute step for the primary Target passed
 * as the first argument. It loads a ConfigBean using the primary's sysdba and host credentials and
 * checks that the configuration's primary is that target. It then starts a VerifyBean and polls
 * it, writing steps, progress and output to the job log. Afterwards it shows the
 * inconsistent-property and standby redo log tables and, unless VERIFY_ONLY is true, applies the
 * fixes chosen by job variables. The finally block closes the EM connection and cleans up
 * whichever VerifyBean exists, even when verification failed.
 */
package oracle.sysman.db.dg;

import java.io.IOException;
import java.sql.SQLException;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;

import oracle.sysman.db.dg.util.ConnectionUtil;
import oracle.sysman.db.dg.util.DBInfo;
import oracle.sysman.db.dg.util.InconsistentProps;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.dg.util.VxxStandbyException;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.util.EMLogger;

public class VerifyDGConfigComputeStep extends HADGAbstractComputeStep{
	
	public static final EMLogger m_logger =
	new EMLogger("oracle.sysman.db.dg.VerifyDGConfigComputeStep");
	
	private ConfigBean m_configBean;
	private VerifyBean m_verifyBean;
	private DBInfo m_primaryDBInfo;
	// Default value for No, that is do not use database value for resolving inconsistent props. the default is broker value.
	private boolean m_isUseDBValueForInconsistntProps = false;
	private static final String BROKER_VALUE = "broker";
	private static final String DATABASE_VALUE = "database";
	/**
	 * Raw RESET_INCONSISTENT_PROPS_WITH job variable; only a comparison with BROKER_VALUE decides
	 * its effect.
	 */
	private String resetInconsistentPropsWith;
	private boolean isVerifyOnly = false;
	private boolean isCreateSRLs = false;
	
	
	@Override
	public Object executeComputeStep() throws ProcedureException{
		
		checkNullArguments();
		Object arg[] = getArguments();
		// At least one argument is required, and the first must be the primary Target.
		if(arg.length < 1 || !(arg[0] instanceof Target)){
			throwInsufficientArgs();
		}
		
		Target primary = (Target)arg[0];
		ServletContext context = getExecutionContext().getServletContext();
		VerifyBean verifyBean = null;
		EMCredentialReference primDBCredRef = getCredRefFromCredMap(primary, "sysdbacreds"); 	
		EMCredentialReference primHostCredRef = getCredRefFromCredMap(primary, "hostcreds"); 
		
		try{
			
			m_configBean = getConfigBean(primary, context, primDBCredRef, primHostCredRef, m_dgBundle);
			
			if(m_configBean!=null)
			{
				m_primaryDBInfo = m_configBean.getConfig().getPrimary();
				
				// The name check only runs when the configuration carries target info for its
				// primary.
				if(m_primaryDBInfo!=null && m_primaryDBInfo.getDBTargetInfo()!=null){
					String primaryTargetName = m_primaryDBInfo.getDBTargetInfo().getTargetName();
					// The comparison ignores case; a mismatch aborts before any verification is
					// started.
					if(!primaryTargetName.equalsIgnoreCase(primary.getName())){
						m_logger.error("VerifyDGConfigComputeStep.execute(): Name of the primary database does not match " +
								"with the primary database in the dataguard configuration");
						//throw exception
						throw new ProcedureException(m_dgBundle.getString("VERIFY_DP_PRIMARY_DB_MISMATCH"));
					}
				}
				
				verifyBean = handleVerify(context);
				// This must run before doConfirmVerify, because it sets isVerifyOnly, isCreateSRLs
				// and the inconsistent-property choice that confirmation reads.
				populateRecommendations();
			}
			
			if(verifyBean!=null)
			{
			
				if(verifyBean.getShowInconsistentProps())
				{
					
					writeDebugMsgToJobLog(m_dgBundle.getString("CV_IPROPS")+"\n");
					writeDebugMsgToJobLog(m_dgBundle.getString("CV_IPROPS_DP_DESC")+"\n");
					InconsistentProps iPropsTable = verifyBean.getInconsistentPropsTable();
					displayTable(iPropsTable);
				}
					
				if(verifyBean.getShowSRLS())
				{
					writeDebugMsgToJobLog(m_dgBundle.getString("CV_SRLS")+"\n");
					writeDebugMsgToJobLog(m_dgBundle.getString("CV_SRLS_DESC")+"\n");
					
					StandbyRedoLogsTable redoLogTable = verifyBean.getStandbyRedoLogsTable();
					try{
						// This refreshes which SRLs are needed; a failure is logged to the job but
						// the table is still displayed.
						redoLogTable.getSRLsNeeded();					
					}catch (Exception e) {
						m_logger.error("Error occured while refreshing the SRLs table before display.", e);
						writeErrMsgToJobLog(e.getLocalizedMessage());						
					}
				
					displayTable(redoLogTable);
				}
				
				if(!isVerifyOnly)
				{
					doConfirmVerify(verifyBean);
				}				
				writeDebugMsgToJobLog(m_dgBundle.getString("VERIFY_DP_VERIFY_CONFIGURATION_SUCCESS"));
			}				
		}
		finally
		{
			if (m_configBean != null) {
				JDBCUtil.close(m_configBean.getEMConnection());
			}
		
			// When handleVerify threw, the local bean is still null, but handleVerifyFromDP may
			// already have stored a new VerifyBean on the ConfigBean; fetching it here lets that
			// bean be cleaned up too.
			if(verifyBean==null && m_configBean!=null){
				verifyBean = m_configBean.getVerifyBean();
			}
			if(verifyBean!=null){
				verifyBean.cleanup();
			}
		}
		return null;
	}
	
	private void populateRecommendations(){
		
		//reuse variables
		resetInconsistentPropsWith = getVariableValueAsString("RESET_INCONSISTENT_PROPS_WITH");
		// Boolean.valueOf yields true only for "true" in any case; null or any other text gives
		// false.
		isCreateSRLs = Boolean.valueOf(getVariableValueAsString("IS_CREATE_RECOMMENDED_SRLS")).booleanValue();
		isVerifyOnly = Boolean.valueOf(getVariableValueAsString("VERIFY_ONLY")).booleanValue();
		
		if(!isVerifyOnly){
			if(resetInconsistentPropsWith!=null && !resetInconsistentPropsWith.isEmpty())
			{
				// Any non-empty value other than "broker" selects database values: "database"
				// gives true, "Broker" gives false.
				setUseDBValueForInconsistntProps(!resetInconsistentPropsWith.equalsIgnoreCase(BROKER_VALUE));
			}
			else
			{
				setUseDBValueForInconsistntProps(false); // the default is broker value.
			}
		}
					
	}
	private void doConfirmVerify(VerifyBean verifyBean) throws ProcedureException 
	{
		//allow if verify bean has either of the tables, call confirm verify
		if(verifyBean.getShowSRLS() || verifyBean.getShowInconsistentProps())
		{	
			try
			{
				if(!verifyBean.confirmVerifyConfig(isCreateSRLs, isUseDBValueForInconsistentProps())) //two parameters are of the confirm verify page.
				{
					writeDebugMsgToJobLog(m_dgBundle.getString("VERIFY_DP_CONFIRM_VERIFY_ERROR")+"\n");
					// This exception is caught by the catch below, so it reaches the caller
					// rebuilt with the mapped error text appended.
					throw new ProcedureException(m_dgBundle.getString("VERIFY_DP_CONFIRM_VERIFY_ERROR"));					
				}
				else
				{
					if(isCreateSRLs)
					{
						writeDebugMsgToJobLog(m_dgBundle.getString("VERIFY_DP_SRLS_CREATED"));
					}
					
					if (verifyBean.getShowInconsistentProps())
					{
						if (isUseDBValueForInconsistentProps())
						{
							writeDebugMsgToJobLog(m_dgBundle.getString("VERIFY_DP_INCNSTNT_PROPS_RESET_WITH_DB_VALUE"));	
						}
						else
						{
							writeDebugMsgToJobLog(m_dgBundle.getString("VERIFY_DP_INCNSTNT_PROPS_RESET_WITH_BROKER_VALUE"));
						}
					}
					
					writeDebugMsgToJobLog(m_dgBundle.getString("VERIFY_DP_CONFIRM_VERIFY_SUCCESS"));
				}				
			}
			catch(Exception e)
			{
				m_logger.error("Error occured while creating the needed SRLs or while updating the inconsistent properties.",e);
				String error = StandbyUtil.mapError(e, m_dgBundle);	
				throw new ProcedureException(m_dgBundle.getString("VERIFY_DP_CONFIRM_VERIFY_ERROR")+error);		
			}
		}				
	}
	
	/**
	 * Starts verification, logs its steps, then polls until processing is neither in progress nor
	 * in error; any failure while starting or during processing becomes a ProcedureException.
	 */
	private VerifyBean handleVerify(ServletContext context) throws ProcedureException
	{   
		try
		{
			handleVerifyFromDP(m_configBean, context);
			
		}catch (Exception e) 
		{
			m_logger.error("VerifyDGConfigComputeStep.execute(): exception occured while verifying dataguard configuration "+
					e.getLocalizedMessage());
			throw new ProcedureException(StandbyUtil.getMessage("VERIFY_DP_EXCEPTION", new String[]{e.getLocalizedMessage()}, m_dgBundle));
		}
		
		VerifyBean verifyBean = m_configBean.getVerifyBean();
		String steps[] = verifyBean.getSteps();
		writeDebugMsgToJobLog(m_dgBundle.getString("VERIFY_DP_STEPS"));
		StringBuilder stepsToPrint = new StringBuilder();
		for(String step: steps)
		{							
			stepsToPrint.append(step).append("\n");				
		}
		writeDebugMsgToJobLog(stepsToPrint.toString());
		
		// An error state also enters the loop, so it is reported and thrown after the percentage
		// line rather than ending the loop silently.
		while (verifyBean.processingInProg() || verifyBean.processingError())
		{		
			writeDebugMsgToJobLog(StandbyUtil.getMessage("DG_DP_PROCESSING_PERCENTAGE", new String[]{Integer.toString((verifyBean.getPercentCompleteData()))},m_dgBundle));
			if (verifyBean.processingError())
			{				
				writeErrMsgToJobLog(verifyBean.getError());
				throw new ProcedureException(StandbyUtil.getMessage("VERIFY_DP_EXCEPTION", new String[]{verifyBean.getError()}, m_dgBundle));
			}
			verifyBean.sleep(30);
		}

		// Output is logged only when processing reports done; otherwise the bean is returned
		// without it.
		if (verifyBean.processingDone())
		{					
			writeDebugMsgToJobLog(verifyBean.getOutput());
		}
		
		return verifyBean;
	}
	
	private void handleVerifyFromDP(ConfigBean bean, ServletContext context) 
	throws ServletException, IOException, VxxStandbyException, SQLException
	{
		bean.initLogSummary(false);
		VerifyBean vBean = bean.getVerifyBean();
		// The new bean is stored on the ConfigBean before connections are set up, so
		// executeComputeStep's cleanup can still reach it if a later step throws.
		vBean = new VerifyBean(m_dgBundle, context, bean);
		vBean.setNormalRepConn(getNormalRepConn());
		bean.setVerifyBean(vBean);
		
		// initialize the database connections.
		ConnectionUtil.getAllDBCreds(bean, null, "verify", true , false);

		// Progress of this processing is read by the polling loop in handleVerify.
		vBean.startProcessing();
	}

	public boolean isUseDBValueForInconsistentProps() {
		return m_isUseDBValueForInconsistntProps;
	}

	public void setUseDBValueForInconsistntProps(
			boolean m_isUseDBValueForInconsistntProps) {
		this.m_isUseDBValueForInconsistntProps = m_isUseDBValueForInconsistntProps;
	}	
}
