/*
 * Removes a backup status report from db_ha_backup_report after a purge procedure run, but only
 * when that run succeeded. execute reads the backup submission and execution GUIDs from the
 * procedure's variables. It then walks the step tree with getStatusForStep, which clears
 * m_isSuccessful on any failing step. Only if the flag is still set does it call
 * deleteStatusReport, which checks both IDs before deleting the matching row. Any exception that
 * is not a ProcedureException is wrapped in one and rethrown.
 */
package oracle.sysman.emo.hamanager.procedure;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionManager;
import oracle.sysman.emSDK.core.job.procedure.execution.StepState;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emo.hamanager.rsc.ProcedureMsg;
import oracle.sysman.emo.util.EMLogger;

public class PostSystemPurgeDP implements Function{
	/**
	 * Deletes by both keys, so other executions of the same submission keep their rows.
	 */
	public static final String DELETE_STATUS_REPORT_BY_SUBMISSION_GUID_AND_EXECUTION_GUID = "delete from db_ha_backup_report " +
																							"where submission_id = ? and " +
																							"execution_id = ?";

	private EMLogger m_logger = new EMLogger("oracle.sysman.emo.hamanager.procedure.PostSystemPurgeDP.class");
    /** Locale of the execution context */
    private Locale m_locale;
    /** status of the deployment procedure */
    private boolean m_isSuccessful = true;
    /** submission GUID */
    private String m_submissionID;
    /** execution GUID */
    private String m_executionID;
    /** Default resource bundle */
    private ResourceBundle m_resourceBundle;

    /**
     * Default constructor.
     */
    public PostSystemPurgeDP() 
    {
		m_logger.debug("oracle.sysman.emo.hamanager.procedure.PostSystemDP: Start the post-backup step to generate status XML");
		// Locale and messages come from the thread's EM execution context, which must be set when
		// this object is built.
		EMExecutionContext exeContext = EMExecutionContext.getExecutionContext();

    	m_locale = exeContext.getLocale();
		m_resourceBundle = ResourceBundle.getBundle(ProcedureMsg.class.getName(), m_locale);
    }

    /**
     * Overridden to execute the logic to remove the backup report from db_ha_backup_report
     */
	public Object execute(ExecutionContext execContext, Object[] arglist) throws ProcedureException 
	{
		try                                                                                        
		{                                                                                    		
			Connection repConn = execContext.getConnection();                                                                
			if (repConn != null)                                                                   
			{
				// job/procedure submission manager
				ProcedureExecutionManager procExeManager = ProcedureManagerFactory.instance(repConn).getExecutionManager();
				if (procExeManager != null)
				{
					// retrieve the procedure meta data
					ProcedureExecution procExec = procExeManager.getExecution(execContext.getExecutionGUID());
					if (procExec == null)
					{
						m_logger.error(m_resourceBundle.getString("GENERATE_STATUS_NULL_PROCEDURE_MANAGER"));
						throw new ProcedureException(m_resourceBundle.getString("GENERATE_STATUS_NULL_PROCEDURE_MANAGER"));					
					}								

					// The IDs name the backup run whose report is removed, not this purge
					// execution; they come from the backup_submission_guid and
					// backup_execution_guid variables.
					ExecutionData execData = execContext.getExecutionData();
					Variable<ScalarValue> vSub = execData.getVariable("backup_submission_guid");
					m_submissionID = vSub.getValue().getActualValue();

					Variable<ScalarValue> vExe = execData.getVariable("backup_execution_guid");
					m_executionID = vExe.getValue().getActualValue();										
					
					m_logger.debug("PostSystemPurgeDP.execute() : Multiobject Backup DP submission ID: " + m_submissionID + "\texecution ID: " + m_executionID);

					// Only the root's children and their descendants are checked; the root's own
					// status is not.
					StepState stepRoot = procExec.getExecutionRoot();
					if (stepRoot != null)
					{
						List<StepState> childSteps = stepRoot.getChildren();
						if (childSteps != null)
						{
							for (StepState ss : childSteps)
							{
								getStatusForStep (ss);
							}
						}
					}

					if (m_isSuccessful)
					{
						// Delete the purged status report ONLY when it is successful
						deleteStatusReport(repConn);
					}
				}                                                                              
			}                                                                                      
		}                                   
		catch (ProcedureException se)                                                       
		{                                                                                          
			m_logger.error(se.toString()); 
			throw se;
		}                                                                                          
		catch (Exception e)                                                       
		{                                                                                          
			m_logger.error(e.toString());
			throw new ProcedureException(e.toString(), e);
		}     
		
		return null;
	}
	
	/**
	 * Go through each step state to see whether the Deployment Procedure was successful. We need to know 
	 * whether it was successful so that we can decide whether to delete the status report of the backup job.
	 * 
	 * @param stepState
	 * @throws Exception
	 */
	private void getStatusForStep (StepState stepState) throws Exception
	{
		// The purge's own post step is left out of the check, but its children are still visited
		// below.
		if (stepState.getStep() != null)
		{
			if (!stepState.getStep().getName().equals ("SPDP_POST_PURGE_STEP_NAME"))
			{
				// && binds tighter than ||, so this fails the run on FAILED, or on
				// COMPLETED_WITH_ERRORS whose detail matches; other codes such as SKIPPED leave
				// the flag set.
				if (stepState.getStatus().getCode() == Status.FAILED.getCode() || 
					stepState.getStatus().getCode() == Status.COMPLETED_WITH_ERRORS.getCode() && 
					stepState.getStatus().getDetail () == Status.COMPLETED_WITH_ERRORS.getDetail())
				{
					m_isSuccessful = false;
				}			
			}
		}
		else if (stepState.getStatus().getCode() != oracle.sysman.emSDK.job.model.Status.COMPLETED.getCode())
		{
			// A state with no step definition counts as failed for any status code other than
			// COMPLETED.
			m_isSuccessful = false;
		}
		
		List<StepState> childSteps = stepState.getChildren();
		if (childSteps != null)
		{
			for (StepState ss : childSteps)
			{
				getStatusForStep (ss);
			}
		}
	}

	/**
	 * Delete the status report with this submission GUID and execution guid from the db_ha_backup_report table.
	 * 
	 * @param repConn Repository connection
	 * @throws SQLException
	 * @throws ProcedureException
	 */
	private void deleteStatusReport(Connection repConn) throws SQLException, ProcedureException
	{
    	OraclePreparedStatement stmt = null;
		try 
		{
			if (repConn != null)
			{
				stmt = (OraclePreparedStatement)repConn.prepareStatement(DELETE_STATUS_REPORT_BY_SUBMISSION_GUID_AND_EXECUTION_GUID);
                // The check runs after the statement is prepared; when it throws, finally still
                // closes the statement.
                checkSubmissionAndExecutionID ();

                stmt.setString(1, m_submissionID);
                stmt.setString(2, m_executionID);
                // Deleting zero rows is not treated as an error.
                stmt.executeUpdate();
			}
		}
		finally 
		{
			JDBCUtil.close (stmt);
	    }
	}
	
	/**
	 * Throws a ProcedureException with the bundle's message when either ID is null or empty.
	 */
	private void checkSubmissionAndExecutionID () throws ProcedureException
	{
		if (m_submissionID == null || m_submissionID.length() == 0 || m_executionID == null || m_executionID.length() == 0)
		{
			m_logger.error(m_resourceBundle.getString("GENERATE_STATUS_NULL_SUBMISSION_ID"));
			throw new ProcedureException(m_resourceBundle.getString("GENERATE_STATUS_NULL_SUBMISSION_ID"));					
		}		
	}
}
