/*
 * Builds a status document for a backup procedure run and stores it in the db_ha_backup_report
 * table. execute looks up the current procedure execution and walks its step tree depth-first
 * through getStatusForStep. That walk adds one status element per backup or script step, pulls
 * each step's job output via getJobOutput, and keeps the latest step end time and an overall
 * pass/fail flag in fields. saveDPEntry then serialises the status object and either updates the
 * report row for this execution or inserts one modelled on another row of the same submission. The
 * fields are filled during execute and are not reset afterwards.
 */
package oracle.sysman.emo.hamanager.procedure;

import java.sql.Clob;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionManager;
import oracle.sysman.emSDK.core.job.procedure.execution.StepState;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.hamanager.HAUtil;
import oracle.sysman.emo.hamanager.jaxb.status.ObjectFactory;
import oracle.sysman.emo.hamanager.jaxb.status.Status;
import oracle.sysman.emo.hamanager.jaxb.status.StatusElementType;
import oracle.sysman.emo.hamanager.parser.StatusParser;
import oracle.sysman.emo.hamanager.rsc.ProcedureMsg;
import oracle.sysman.emo.util.EMLogger;

public class PostSystemDP implements Function{
	/**
	 * Parameters bind in order: status code, start time, end time and status XML CLOB, then the
	 * submission and execution IDs that select the row.
	 */
	public static final String UPDATE_REPORT_STATUS = "update db_ha_backup_report set status = ?, " + 
													  "start_time = ?, end_time = ?, status_report = ? " +
													  "where submission_id = ? and execution_id = ?";
	/**
	 * The column order here fixes the getXxx indexes 1 to 11 used in saveDPEntry.
	 */
	public static final String GET_REPORT_BY_SUBMISSION_ID = "select submission_id, execution_id, procedure_name, " +
															 "owner, target_guid, status, config_id, config_revision, " +
															 "start_time, end_time, backup_specification " +
															 "from db_ha_backup_report where submission_id = ?";
	/**
	 * Twelve placeholders match the column list, and saveDPEntry binds them in that same order.
	 */
	public static final String INSERT_NEW_REPORT = "insert into db_ha_backup_report (submission_id, " +
												   "execution_id, procedure_name, owner, target_guid, status, " +
												   "config_id, config_revision, start_time, end_time, " +
												   "status_report, backup_specification) " +
												   "values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

	/**
	 * The IDs arrive as hexadecimal strings, and hextoraw converts them to RAW for comparison with
	 * the job history keys.
	 */
	public static final String GET_JOB_OUTPUT_BY_JOB_ID = "select output from MGMT$JOB_STEP_HISTORY where " +
														  "job_id = hextoraw(?) and execution_id = hextoraw(?)";
													  
	private EMLogger m_logger = new EMLogger("oracle.sysman.emo.hamanager.procedure.PostSystemDP.class");
    /** Locale of the execution context */
    private Locale m_locale;
    /**
     * Starts true and is only ever cleared, so a single failing step anywhere in the tree marks
     * the whole run FAILED.
     */
    private boolean m_status = true;
    /**
     * Taken from the execution's start; stays null when the execution reports no start time.
     */
    private Timestamp m_startTime;
    /**
     * This holds the latest end time among the steps visited. When no named step has an end time,
     * execute sets it to the current time.
     */
    private Date m_endTime;
    /**
     * execute sets both IDs and checks them non-empty before any step is visited or the report is
     * saved.
     */
    private String m_submissionID;
    private String m_executionID;
    /** Default resource bundle */
    private ResourceBundle m_resourceBundle;
    /** Status instance */
    private Status m_statusObject;
    /** ObjectFactory instance */
    private ObjectFactory m_objectFactory = new ObjectFactory();
    /**
     * Turns m_statusObject into the XML string stored in the status_report column.
     */
    private StatusParser m_statusParser = new StatusParser();

    
    /**
     * Default constructor.
     */
    public PostSystemDP() 
    {
		m_logger.debug("oracle.sysman.emo.hamanager.procedure.PostSystemDP: Start the post-backup step to generate status XML");
		// Locale and bundle come from the thread's EM execution context, so this function has to
		// be built where that context is set.
		EMExecutionContext exeContext = EMExecutionContext.getExecutionContext();

    	m_locale = exeContext.getLocale();
		m_resourceBundle = ResourceBundle.getBundle(ProcedureMsg.class.getName(), m_locale);

		// One Status object per instance; execute fills it and saveDPEntry serialises it.
		m_statusObject = m_objectFactory.createStatus();
	
    }

	/**
	 * Returns null in every path that does not throw. A ProcedureException from the lookups is
	 * logged and rethrown, while any other exception, including SQL errors from saveDPEntry, is
	 * only logged. A null connection or execution manager skips all work without a message.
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
					// retrieve the procedure meta data to extract the submission guid
					ProcedureExecution procExec = procExeManager.getExecution(execContext.getExecutionGUID());
					if (procExec == null)
					{
						m_logger.error(m_resourceBundle.getString("GENERATE_STATUS_NULL_PROCEDURE_MANAGER"));
						throw new ProcedureException(m_resourceBundle.getString("GENERATE_STATUS_NULL_PROCEDURE_MANAGER"));					
					}								

					m_submissionID = procExec.getSubmissionGUID();
					m_executionID = procExec.getGUID();
					// A missing or empty ID ends the run before any step is read, since the report
					// row is keyed by both IDs.
					if (m_submissionID == null || m_submissionID.length() == 0 || m_executionID == null || m_executionID.length() == 0)
					{
						m_logger.error(m_resourceBundle.getString("GENERATE_STATUS_NULL_SUBMISSION_ID"));
						throw new ProcedureException(m_resourceBundle.getString("GENERATE_STATUS_NULL_SUBMISSION_ID"));					
					}
					
					m_logger.debug("Multiobject Backup DP submission ID: " + m_submissionID + "\texecution ID: " + m_executionID);
					m_statusObject.setSubmissionID(m_submissionID);
					m_statusObject.setExecutionID(m_executionID);
					// Use the execution ID as the request ID
					m_statusObject.setRequestID(m_executionID);
					
					// The root itself is not evaluated; only its children and their descendants
					// are passed to getStatusForStep.
					StepState stepRoot = procExec.getExecutionRoot();
					if (procExec.getStarted() != null)
					{
						m_startTime = new Timestamp(procExec.getStarted().getTime());
					}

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
	
					// getStatusForStep sets m_endTime. When no step supplied an end time, the
					// current time is used.
					if (m_endTime == null)
					{
						m_endTime = new Date();
					}
					// Stored as the Date's toString text.
					m_statusObject.setCompletionUTCTime(m_endTime.toString());

					// set status
					m_statusObject.setStatus(m_status ? oracle.sysman.emSDK.job.model.Status.COMPLETED.getString(m_locale) :
							oracle.sysman.emSDK.job.model.Status.FAILED.getString(m_locale));

					// saveDPEntry runs last because it needs the final m_status, m_endTime and
					// every status element.
					saveDPEntry();
				}                                                                              
			}                                                                                      
		}                                   
		catch (ProcedureException se)                                                       
		{                                                                                          
			m_logger.error(se.toString()); 
			throw se;
		}                                                                                          
		catch (Exception se)                                                       
		{                                                                                          
			m_logger.error(se.toString());                                                         
		}     
		
		return null;
	}
	
	/**
	 * Visits steps depth-first in pre-order, so status elements are added in tree order, parents
	 * before children. Any step with a definition, other than the post-backup step, feeds the end
	 * time and the pass/fail flag and may add an element. A state without a definition only fails
	 * the run when its status code is not COMPLETED. Children are visited in every case, including
	 * those under the excluded post-backup step.
	 */
	private void getStatusForStep (StepState stepState) throws Exception
	{
		if (stepState.getStep() != null)
		{
			if (!stepState.getStep().getName().equals ("SBDP_POST_BACKUP_STEP_NAME"))
			{
				// The latest end time among the named steps decides the reported completion time.
				Date stepEnd = stepState.getEndTime();
				if (stepEnd != null && (m_endTime == null || stepEnd.after(m_endTime)))
				{
					m_endTime = stepEnd;
				}
				// Because && binds tighter than ||, this reads as FAILED, or as
				// COMPLETED_WITH_ERRORS whose detail also matches that constant's detail; a step
				// that is, for example, SKIPPED leaves m_status unchanged.
				if (stepState.getStatus().getCode() == oracle.sysman.emSDK.job.model.Status.FAILED.getCode() || 
					stepState.getStatus().getCode() == oracle.sysman.emSDK.job.model.Status.COMPLETED_WITH_ERRORS.getCode() && 
					stepState.getStatus().getDetail () == oracle.sysman.emSDK.job.model.Status.COMPLETED_WITH_ERRORS.getDetail())
				{
					m_status = false;
				}
				String stepName = stepState.getStep().getName();
				
				m_logger.debug("PosSystemDP: getStatusForStep(): Step Name is " + stepName + "\n");
				// Only these four backup step names produce a target element; the script names
				// below produce script elements, and any other named step adds nothing beyond its
				// end time and status.
				if ((stepName.equals("SBDP_JOB_BACKUP_DATABASE_NAME"))
						|| (stepName.equals("SBDP_JOB_BACKUP_FILES_NAME"))
						|| (stepName.equals("SBDP_JOB_BACKUP_ORACLE_HOME_NAME"))
						|| (stepName.equals("SBDP_JOB_BACKUP_ARCHIVED_NAME")))
				{
					StatusElementType statusElement = m_objectFactory.createStatusElementType();
					String jobExecID = stepState.getJobExecID();
					String jobID = stepState.getJobID();
					// The job output is wrapped in CDATA marker text; when getJobOutput returns
					// null, string concatenation yields the literal text null between the markers.
					statusElement.setOutputMessage("<![CDATA[" + getJobOutput(jobID, jobExecID) + "]]>");
					// Database and archived-log backups are reported as type database; file and
					// Oracle home backups are reported as fileList.
					if ((stepName.equals("SBDP_JOB_BACKUP_DATABASE_NAME"))
							||(stepName.equals("SBDP_JOB_BACKUP_ARCHIVED_NAME")))
					{
			
						statusElement.setElementType ("database");
					}
					else
					{
						statusElement.setElementType("fileList");
					}

					// Without a target the element gets no target name, type, annotation or tag,
					// but it is still added with its status.
					Target target = stepState.getTarget();
					String targetName = null;
					String targetType = null;
					if (target != null)
					{
						targetName = target.getName();
						targetType = target.getType();
						
						statusElement.setTargetName(targetName);
						statusElement.setTargetType(targetType);
						statusElement.setAnnotation(targetName);
						// The cast requires a TAG_NAME property, when present, to be a
						// ScalarValue; its actual value becomes the element's tag.
						ScalarValue tagName = (ScalarValue) target.getProperty ("TAG_NAME");
						if (tagName != null)
						{
							statusElement.setTag(tagName.getActualValue());
						}

				    }
				
					String status = stepState.getStatus().getString(m_locale);
					statusElement.setStatus(status);
					m_statusObject.getStatusElement().add(statusElement);
		
					m_logger.debug("GetStatusForEachStep(): target name: " + targetName + "\t target status: " + status);
					m_logger.debug("\tend time: " + stepState.getEndTime() + "\tstep type:" + targetType + "\tjob exec ID: " + jobExecID);
				}
				else if (stepState.getStep().getName().equals ("SBDP_JOB_RUN_PRESCRIPT_NAME"))
				{
					addScriptStepStatus (stepState, "preScript");
				}
				else if (stepState.getStep().getName().equals ("SBDP_JOB_RUN_POSTSCRIPT_SUCCESS_NAME") ||
						 stepState.getStep().getName().equals ("SBDP_JOB_RUN_POSTSCRIPT_FAILURE_NAME"))				                        
				{
					addScriptStepStatus (stepState, "postScript");
				}

			}
		}
		else if (stepState.getStatus().getCode() != oracle.sysman.emSDK.job.model.Status.COMPLETED.getCode())
		{
			m_status = false;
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
	 * Adds one element for a pre- or post-script step, typed by scriptType and annotated with the
	 * step name. SKIPPED steps add nothing, so a script that did not run leaves no entry in the
	 * status document. Status and output are gathered the same way as for backup steps.
	 */
	private void addScriptStepStatus (StepState stepState, String scriptType) throws Exception
	{
		int status = stepState.getStatus().getCode();
		String jobExecID = stepState.getJobExecID();
		String jobID = stepState.getJobID();
		
		// We will generate a status element for the pre/post script step only when the step was executed
		if (status != oracle.sysman.emSDK.job.model.Status.SKIPPED.getCode())
		{
			StatusElementType statusElement = m_objectFactory.createStatusElementType();
			statusElement.setElementType (scriptType);
			statusElement.setAnnotation (stepState.getStep().getName());
			statusElement.setStatus(stepState.getStatus().getString(m_locale));
			statusElement.setElementType(scriptType);
			
	        StringBuffer sb = new StringBuffer("<![CDATA[");
	        sb.append(getJobOutput(jobID, jobExecID));
	        sb.append("]]>");
			statusElement.setOutputMessage (sb.toString());
			m_statusObject.getStatusElement().add(statusElement);
		}
	}
	
	/**
	 * Returns null when either ID is missing and an empty string when the repository connection is
	 * null. Otherwise it returns the text of every matching CLOB concatenated in result order; a
	 * null CLOB adds nothing.
	 */
	private String getJobOutput(String jobID, String jobExecID) throws Exception
    {
		if (jobID == null || jobID.length() == 0 || jobExecID == null || jobExecID.length() == 0)
		{
			m_logger.error ("PostSystemDP: The jobID " + jobID + " or jobExeID " + jobExecID +
					" should not be null or empty string.");
			return null;
		}
		
		// The connection comes from the thread's EM execution context rather than from the
		// ExecutionContext passed to execute.
		EMExecutionContext exeContext = EMExecutionContext.getExecutionContext();

    	OraclePreparedStatement stmt = null;
    	ResultSet rs = null;
		StringBuffer output = new StringBuffer();
		try 
		{
			// Retrieve the repository connection from current execution context
			Connection repConn = exeContext.getConnection();
			if (repConn != null)
			{
				stmt = (OraclePreparedStatement)repConn.prepareStatement(GET_JOB_OUTPUT_BY_JOB_ID);
                stmt.setString(1, jobID);
                stmt.setString(2, jobExecID);
                rs = stmt.executeQuery();
                while (rs.next()) 
			    {
					Clob clob = rs.getClob (1);
					if (clob != null)
					{
						// The CLOB is read through its ASCII stream, which HAUtil converts to a
						// string.
						output.append(HAUtil.convertStreamToString(clob.getAsciiStream()));
					}
				}
			}
		}
        finally 
        {
			// Closes the statement and result set even when the query or conversion throws; the
			// exception still propagates to the caller.
			JDBCUtil.close (stmt, rs);
	    }
		return (output.toString());
	}
	
	/**
	 * Writes the status XML only when db_ha_backup_report already holds at least one row for this
	 * submission. A row matching this execution with status 0 is updated, while a matching row
	 * with a nonzero status stops the write. If the submission has rows only for other executions,
	 * a new row is inserted for this one. For example, with one row for execution A and a current
	 * execution B, the loop reads A, skips it, then inserts B, copying A's procedure name, owner,
	 * target, config and backup specification.
	 */
	private void saveDPEntry() throws Exception
	{
		EMExecutionContext exeContext = EMExecutionContext.getExecutionContext();

    	OraclePreparedStatement stmt = null;
    	OraclePreparedStatement insertStmt  = null;
    	ResultSet rs = null;
		HaBackupReport backupReport = new HaBackupReport();
		try 
		{
			// Retrieve the repository connection from current execution context
			Connection repConn = exeContext.getConnection();
			if (repConn != null)
			{
				stmt = (OraclePreparedStatement)repConn.prepareStatement(GET_REPORT_BY_SUBMISSION_ID);
				// With no submission ID the statement is prepared but never run, and only a debug
				// message results.
				if (m_submissionID != null && m_submissionID.length() > 0)
				{
					stmt.setString(1, m_submissionID);
					rs = stmt.executeQuery();
					boolean rowExist = false;
					while (rs.next()) 
					{
						backupReport.submissionID = rs.getString (1);
						backupReport.executionID = rs.getString (2);
						backupReport.procedureName = rs.getString (3);
						backupReport.owner = rs.getString (4);
						backupReport.targetGuid = rs.getString (5);
						backupReport.status = rs.getInt (6);
						backupReport.configID = rs.getInt (7);
						backupReport.configRevision = rs.getInt (8);
						backupReport.startTime = rs.getTimestamp (9);
						backupReport.endTime = rs.getTimestamp (10);
						backupReport.backupSpecXml = rs.getClob (11);
					
						// Rows of other executions are skipped, but their values stay in
						// backupReport, so when nothing matched it holds the last row read.
						if (!backupReport.executionID.equalsIgnoreCase(m_executionID))
						{
							continue;
						}
						
						// a non-zero status means the report has already been written
						if (backupReport.status != 0)
						{
							m_logger.debug("Status report already exist. Submission ID is " + m_submissionID + ".  Execution ID is " + m_executionID);
							return;
						}
						// rowExist selects the update path, and the break keeps the matching row's
						// values in backupReport.
						rowExist = true;
						break;
					}
					// submissionID is non-null here only if the query returned at least one row,
					// since that column is the query key.
					if (backupReport.submissionID == null)
					{
						m_logger.debug("The submission ID " + m_submissionID + " for the deployment procedure or job does not exist in the db_ha_backup_report table.");
						return;
					}
					
					// The CLOB is created on the repository connection and filled with the whole
					// serialised document before either statement runs.
					Clob statusClob = repConn.createClob();
					statusClob.setString(1, m_statusParser.getStatusXML(m_statusObject, m_logger));
					// The column stores the numeric status code, unlike the localized string put
					// into the XML.
					int status = m_status ? oracle.sysman.emSDK.job.model.Status.COMPLETED.getCode() : 
											oracle.sysman.emSDK.job.model.Status.FAILED.getCode();
					
					if (rowExist)
					{
						insertStmt = (OraclePreparedStatement)repConn.prepareStatement(UPDATE_REPORT_STATUS);
						int s = m_status ? oracle.sysman.emSDK.job.model.Status.COMPLETED.getCode() : 
							   oracle.sysman.emSDK.job.model.Status.FAILED.getCode();
						insertStmt.setInt(1, status);
						insertStmt.setTimestamp(2, m_startTime);
						// m_endTime is non-null here because execute fills it before calling this
						// method.
						insertStmt.setTimestamp(3, new Timestamp(m_endTime.getTime()));
						insertStmt.setClob(4, statusClob);
						insertStmt.setString(5, m_submissionID);
						insertStmt.setString(6, m_executionID);
					}
					else
					{
						insertStmt = (OraclePreparedStatement)repConn.prepareStatement(INSERT_NEW_REPORT);
						insertStmt.setString(1,  m_submissionID);
						insertStmt.setString(2,  m_executionID);
						// These values come from whichever row of the submission was read last.
						insertStmt.setString(3,  backupReport.procedureName);
						insertStmt.setString(4,  backupReport.owner);
						insertStmt.setString(5,  backupReport.targetGuid);
						insertStmt.setInt(6,  status);
						insertStmt.setInt(7,  backupReport.configID);
						insertStmt.setInt(8,  backupReport.configRevision);
						insertStmt.setTimestamp(9,  m_startTime);
						insertStmt.setTimestamp(10,  new Timestamp(m_endTime.getTime()));
						insertStmt.setClob(11, statusClob);
						insertStmt.setClob(12, backupReport.backupSpecXml);
					}
					// Runs whichever of the update or the insert was prepared above; the returned
					// row count is not checked.
					insertStmt.executeUpdate();
				}
				else
				{
					m_logger.debug("Submission ID is missing from this Deployment Procedure");
				}
				
			}
		}
		finally 
			{
				// Both statements are closed in finally, whichever path returned or threw.
				JDBCUtil.close(stmt, rs);
				JDBCUtil.close(insertStmt);
			}
	}
	
	/**
	 * Holds one db_ha_backup_report row as read by saveDPEntry; status starts at -1 and
	 * submissionID at null, so an empty result can be told apart from a read row.
	 */
	protected class HaBackupReport
	{
		protected String submissionID = null;
		protected String executionID;
		protected String procedureName;
		protected String owner;
		protected String targetGuid;
		protected int status = -1;
		protected int configID;
		protected int configRevision;
		protected Timestamp startTime;
		protected Timestamp endTime;
		protected Clob backupSpecXml;
		protected Clob statusXml;
		
	}
}
