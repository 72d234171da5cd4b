/*
 * Submits an Enterprise Manager job procedure for a Backup, Recovery or Purge operation and
 * reports the submission as an HA status. executeTasks calls submitProcedure, which takes the
 * latest procedure by name, fills its worklist, locale, config ID and target variables, sets a
 * schedule, name and description, and submits it. It then records the submission GUID, execution
 * GUID and execution name in fields that executeTasks copies into the status. The schedule and
 * parsed SBRM object come from the task resolver when no HASchedule was given; otherwise they come
 * from the HASchedule and a parse of the input XML. When createTasks runs before executeTasks, it
 * replaces the input XML with the resolver's XML and, by default, creates no tasks.
 */
package oracle.sysman.emo.hamanager;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.sbrm.impl.parser.SBRMParser;
import oracle.sysman.sbrm.impl.parser.generated.BackupConfigurationType;
import oracle.sysman.sbrm.impl.parser.generated.SBRM;
import oracle.sysman.sbrm.impl.task.SBRMTaskResolver;

public class ProcedureProvider extends EMProvider
{
	public static final String	GROUP_TARGET_TYPE 					= "composite";
	public static final String	SYSTEM_TARGET_TYPE 					= "generic_system";
	public static final String	BACKUP_PROCEDURE_NAME 				= "SystemBackup";
	public static final String	RECOVERY_PROCEDURE_NAME 			= "SystemRecovery";
	public static final String	PURGE_PROCEDURE_NAME 				= "SystemPurge";
	/**
	 * Same text as the variable name that submitProcedure looks up to pass the input XML.
	 */
	public static final String	WORKLIST_XML_DP_VARIABLE_NAME 		= "worklist_xml";
	public static final String	STATUS_XML_DP_VARIABLE_NAME 		= "status_xml";
		
	/**
	 * Used to obtain the ProcedureManager; when it is null, submitProcedure does nothing.
	 */
	private Connection	m_repConn;
	private String		m_operationType;
	/**
	 * Sent to the procedure's worklist_xml variable, and also parsed into the SBRM object when an
	 * HA schedule is present.
	 */
	private String		m_inputXML;
	private String		m_localeLanguage;
	private String		m_localeCountry;
	
	/**
	 * Set from the first execution of the submission and reported as the status tag; stays null
	 * until a submission returns at least one execution.
	 */
	private String		m_executionID;
	private String		m_submissionName;
	/**
	 * GUID returned by the ProcedureManager on submission and reported as the status annotation;
	 * null if no submission took place.
	 */
	private String		m_submissionID;
	/**
	 * Null selects the task-resolver path in submitProcedure and the SBRM-based lookups in
	 * getSubmissionName and getSubmissionDescription.
	 */
	private HASchedule	m_haSchedule = null;
	/**
	 * Filled in submitProcedure before the name and description are read, because without a
	 * schedule both getters return an empty string while this is null.
	 */
	private SBRM		m_brObject = null;
	/**
	 * Starts true, so createTasks returns null unless setSkipTaskCreation(false) is called.
	 */
	private boolean 	skipTask = true;

	
	/**
	 * Without a schedule, submitProcedure takes the schedule and SBRM data from the task resolver.
	 */
	public ProcedureProvider( String operationType, Connection repConn, Locale locale )
	{
		super();
		init(operationType, repConn, locale);
	}
	
	public ProcedureProvider( String operationType, Connection repConn, Locale locale, HASchedule schedule )
	{
		super();
		init(operationType, repConn, locale);
		m_haSchedule = schedule;
	}
	
	/**
	 * inputXML may later be replaced by createTasks with the task resolver's XML.
	 */
	public ProcedureProvider( String operationType, Connection repConn, Locale locale, HASchedule schedule, String inputXML )
	{
		super();
		init(operationType, repConn, locale);
		m_haSchedule = schedule;
		m_inputXML = inputXML;
	}

	/**
	 * The locale must not be null: its language and country are read here and later sent to the
	 * procedure's locale variables.
	 */
	private void init(String operationType, Connection repConn, Locale locale) {
		
		m_operationType = operationType;
		m_repConn = repConn;
		m_localeLanguage = locale.getLanguage();
		m_localeCountry = locale.getCountry();
		setLogger(new EMLogger( "oracle.sysman.emo.hamanager.ProcedureProvider.class" ));
	}

	/**
	 * For setting the repository connection needed to query the repository tables
	 * @param repConn - Connection object
	 */
	public void setRepositoryConnection(Connection repConn)
	{
		m_repConn = repConn;
	}
	

	/**
	 * For getting the repository Connection object 
	 * @return - Connection object
	 */
	public Connection getRepositoryConnection()
	{
		return m_repConn;
	}

	/**
	 * For getting the repository Connection object
	 * @return - Connection
	 */
	public Connection getRepConnection()
	{
		// Returns the same field as getRepositoryConnection, which is the getter submitProcedure
		// uses.
		return m_repConn;
	}

	
	/**
	 * Method used to submit the Enterprise Manager Procedure for HA Operation type like Backup/Restore/Purge
	 * @throws ProviderException
	 */
	public void submitProcedure() throws ProviderException
	{
		ProcedureConfiguration pc;
		String configID = null;
		String configIdString ="config_id";
		try
		{
			
			// With a null connection the whole body is skipped, so the method returns without
			// submitting and without throwing.
			Connection repConn = getRepositoryConnection();
			if( repConn != null )
			{
				ProcedureManager pm = ProcedureManagerFactory.instance(repConn).getManager();
				Procedure p = null;
				// The operation name is trimmed and compared without regard to case here, as in
				// getSubmissionName and getSubmissionDescription.
				if( m_operationType.trim().equalsIgnoreCase( "Backup" ))
				{
					getLogger().debug("ProcedureProvider:submitProcedure() get the SystemBackup procedure");
					p = pm.getLatestProcedureByName(BACKUP_PROCEDURE_NAME);
				}
				else if( m_operationType.trim().equalsIgnoreCase( "Recovery" ))
				{
					// This branch looks up the SystemRecovery procedure.
					getLogger().debug("ProcedureProvider:submitProcedure() get the SystemRecovery procedure");
					p = pm.getLatestProcedureByName(RECOVERY_PROCEDURE_NAME);
				}
				else if( m_operationType.trim().equalsIgnoreCase( "Purge" ))
				{
					getLogger().debug("ProcedureProvider:submitProcedure() get the SystemPurge procedure");
					p = pm.getLatestProcedureByName(PURGE_PROCEDURE_NAME);
				}
				// Any other operation type leaves p null and reaches the not-found branch below.
				if( p != null )
				{
					getLogger().debug("ProcedureProvider:submitProcedure() create the procedure configuration");
					pc = pm.createProcedureConfiguration( p );
					ConfigData cd = pc.getConfigData();
					// worklist_xml, locale_language and locale_country are used without a null
					// check, so the procedure must define them. If one is missing, the
					// NullPointerException is wrapped by the catch below.
					Variable<ScalarValue> v1 = (Variable<ScalarValue>)cd.getVariable("worklist_xml");
					ScalarValue value1 = v1.getValue();
					value1.setActualValue( m_inputXML ); 
					
					// Without an HA schedule, the schedule and SBRM object come from the task resolver;
					// otherwise the input XML is parsed
					if (m_haSchedule == null)
					{
						pc.setSchedule( getTaskResolver().getScheduleObject().getSchedule() );
						// This cast requires the task resolver to be an SBRMTaskResolver;
						// otherwise the ClassCastException leaves the method as a
						// ProviderException.
						m_brObject = ((SBRMTaskResolver)getTaskResolver()).getSBRMObject();
					}
					else
					{
						pc.setSchedule( m_haSchedule.getSchedule() ); 
						SBRMParser parser = new SBRMParser();
						m_brObject = parser.getSBRMObject(m_inputXML, getLogger());
					}
					
					// The name and description are read only after m_brObject is set above,
					// because on the no-schedule path both getters return an empty string while it
					// is null, and nothing would be applied.
					if (getSubmissionName() != null && getSubmissionName().length() > 0)
						pc.setName(getSubmissionName());
						
							
					if (getSubmissionDescription() != null && getSubmissionDescription().length() > 0 )
						pc.setDescription(getSubmissionDescription());
					
					// Only an SBRM object with a backup section supplies a config ID. For other
					// inputs configID stays null, so neither the config_id variable nor the custom
					// attribute is set.
					if (m_brObject.getSBRMBackup() != null)
					{
						BackupConfigurationType backupConfig = m_brObject.getSBRMBackup().getBackups().getBackupConfiguration();
						configID = backupConfig.getConfigID();
						
						if (configID != null && configID.length() > 0)
						{	
							Variable<ScalarValue> v2 = (Variable<ScalarValue>)cd.getVariable(configIdString);
							ScalarValue value2 = (ScalarValue) v2.getValue();
							value2.setActualValue( configID ); 
							getLogger().debug("ProcedureProvider:submitProcedure() configID=" + configID);
						}
						
					}
					
					Variable<ScalarValue> v3 = (Variable<ScalarValue>)cd.getVariable("locale_language");
					ScalarValue value3 = v3.getValue();
					value3.setActualValue( m_localeLanguage ); 
					
										
					Variable<ScalarValue> v4 = (Variable<ScalarValue>)cd.getVariable("locale_country");
					ScalarValue value4 = v4.getValue();
					value4.setActualValue( m_localeCountry ); 
											
					// db_target_list is the only variable checked for null, so procedures without
					// it are still submitted.
					Variable<ScalarValue> v5 = (Variable<ScalarValue>)cd.getVariable("db_target_list");
					if (v5 != null)
					{
						ScalarValue value5 = v5.getValue();
						// Targets are encoded by formatTargetNameTypeToString; for example, one
						// entry db1 of type oracle_database becomes "db1,oracle_database;".
						value5.setActualValue(formatTargetNameTypeToString(getTaskResolver().getTargetList()));
					}
					
					getLogger().debug("ProcedureProvider:submitProcedure() submit the SystemBackup/Recovery Procedure");
					// A non-empty submission name is passed to the manager as well as set on the
					// configuration.
					if (getSubmissionName() != null && getSubmissionName().length() > 0)
						m_submissionID = pm.submitProcedure( pc,getSubmissionName());
					else
						m_submissionID = pm.submitProcedure( pc );
					
					if (m_submissionID != null)
					{
						
					    // Only the first execution info is used. With none, the execution ID and
					    // name stay null and the status carries nulls for them.
					    ArrayList<ProcedureExecutionInfo> execInfo = (ArrayList) pm.getExecutionInfosBySubmissionID(m_submissionID);
					    if (execInfo != null && execInfo.size() > 0)
					    {
					    	m_executionID = execInfo.get(0).getGUID();
					    	m_submissionName= execInfo.get(0).getName();
					    }
						// The config ID is also stored as a custom attribute of the submission,
						// under the same config_id key used for the procedure variable.
						if (configID != null && configID.length() > 0)
						{
							getLogger().debug("ProcedureProvider:submitProcedure() setting custom Attribute in Procedure Exection - configID=" + configID);
							Map<String,String> customAttributes = new HashMap<String,String>();
							customAttributes.put(configIdString, configID);
							pm.setCustomAttributeValuesForSubmission(m_submissionID,customAttributes);
						
							getLogger().debug("ProcedureProvider:submitProcedure() procedure submitted with submission GUID=" + m_submissionID );
							
						}
											
					}
					
				}
				else
				{
					getLogger().error("ProcedureProvider:submitProcedure() procedure not found for operation=" + m_operationType);
					// This exception is caught just below and rethrown wrapped in a
					// ProviderException, like every other failure in the try block.
					throw new Exception("ProcedureProvider:submitProcedure() procedure not found for operation=" + m_operationType);
				}
					
			}
			
		}
		catch( Exception ex )
		{
			getLogger().error("ProcedureProvider:submitProcdure() Exception\n"+ex);
			throw new ProviderException( ex );
		}
	}

	/**
	 * With an HA schedule this returns its job name. Otherwise, once the SBRM object is set, it
	 * returns the scheduler job name from the backup options for Backup or from the recover
	 * section for Recovery. Purge, a missing scheduler or a missing SBRM object gives an empty
	 * string. A null job name is passed through, so submitProcedure checks for both null and
	 * empty.
	 */
	private String getSubmissionName()
	{
		if (m_haSchedule == null && m_brObject != null)
		{
		
	    	if (m_operationType.trim().equalsIgnoreCase("Backup"))
	    	{
	    		if (m_brObject.getSBRMBackup().getBackups().getBackupOptions().getScheduler() != null)
	    			return m_brObject.getSBRMBackup().getBackups().getBackupOptions().getScheduler().getJobName();
	    	}
	    	else if (m_operationType.trim().equalsIgnoreCase("Recovery"))
	    	{
	    		if (m_brObject.getSBRMRecover().getRecover().getScheduler() != null)
	    			return m_brObject.getSBRMRecover().getRecover().getScheduler().getJobName();
	    	}
		}
		else if(m_haSchedule != null)
			return m_haSchedule.getJobName();
		
		return "";
	}

	/**
	 * Follows the same case order as getSubmissionName but returns the job description, so the
	 * name and description always come from the same source.
	 */
	private String getSubmissionDescription()
	{
		if (m_haSchedule == null && m_brObject != null)
		{
		
	    	if (m_operationType.trim().equalsIgnoreCase("Backup"))
	    	{
	    		if (m_brObject.getSBRMBackup().getBackups().getBackupOptions().getScheduler() != null)
	    			return m_brObject.getSBRMBackup().getBackups().getBackupOptions().getScheduler().getJobDescription();
	    	}
	    	else if (m_operationType.trim().equalsIgnoreCase("Recovery"))
	    	{
	    		if (m_brObject.getSBRMRecover().getRecover().getScheduler() != null)
	    			return m_brObject.getSBRMRecover().getRecover().getScheduler().getJobDescription();
	    	}
		}
		else if(m_haSchedule != null)
			return m_haSchedule.getJobDescription();
		
		return "";
	}

	
	/**
	 * Null until submitProcedure has recorded the first execution.
	 */
	private String getExecutionID()
	{
		
		return m_executionID;
	}
	
	public HASchedule getSchedule()
	{
		return m_haSchedule;
	}


	/**
	 * Not used by this provider; always returns 0.
	 * @see oracle.sysman.emo.hamanager.Provider#executeScript(java.lang.String, java.lang.String, boolean, java.lang.String)
	 */
	@Override
	public int executeScript(String script, String host, boolean isFilePath, String scriptFilesuffix) throws ProviderException
	{
		return 0;
	}

	/**
	 * Not used by this provider; always returns 0.
	 * @see oracle.sysman.emo.hamanager.Provider#executeScript(java.lang.String, java.lang.String, boolean)
	 */
	@Override
	public int executeScript(String script, String host, boolean isFilePath) throws ProviderException
	{
		return 0;
	}

	/**
	 * Not used by this provider; always returns null.
	 * @see oracle.sysman.emo.hamanager.Provider#getOutputLog()
	 */
	@Override
	public String getOutputLog()
	{
		return null;
	}

	
	/**
	 * Overrides Provider.createTasks(). Takes the input XML from the task resolver and, unless task
	 * creation is skipped, creates the task objects through Provider.
	 * @return - Vector of task objects of type HATaskList or HATask, or null if task creation is skipped
	 * @throws ProviderException
	 */
	@Override
	public Vector createTasks() throws ProviderException
	{
		getLogger().debug("ProcedureProvider:createTasks()");
		// The resolver's XML replaces any XML given to the constructor, even when task creation is
		// skipped, so submitProcedure later sends this XML.
		m_inputXML = this.getTaskResolver().getXml();
		if (isSkipTaskCreation())
			return null;
		else
			return super.createTasks();
	}

	/**
	 * Submission does not depend on the tasks vector: each call submits the procedure once and
	 * returns a vector holding a single HAStatus. Failures are returned as an unsuccessful status
	 * instead of being thrown.
	 */
	@Override
	public Vector executeTasks(Vector tasks) 
	{
		getLogger().debug("ProcedureProvider:executeTasks()");
		Vector statusArray = new Vector();
		
		HAStatus statusObj = new HAStatus();
		try
		{
			getLogger().debug("ProcedureProvider:executeTasks() submit procedure");
		    this.submitProcedure();
		    
		}
		catch (HAException ex)
		{
			// submitProcedure wraps every failure in a ProviderException, which is an HAException,
			// so all submission failures land here.
			getLogger().error("ProcedureProvider:executeTasks() exception thrown\n" + ex);
	
			statusObj.setException(ex);
			statusObj.setSuccessful(false);
			// The prefix is set only when there is an HA schedule.
			if (m_haSchedule != null)
				ex.setPrefix(m_haSchedule.getComponentName());
		    // Names and values match by index. Here the status entry holds the exception's message
		    // ID and outputMessage holds its formatted text. The submission fields are null if the
		    // failure came before submission.
		    String[] names = new String[] { "annotation", "elementType", "dbName",
		    								"tag", "status", "completionUTCTime",
		    								"outputMessage" };
			String[] values = new String[] { m_submissionID, "procedureSubmission", m_submissionName,
							m_executionID, ex.getMessageID(), HAStatus.getUTCTime(new Date()),ex.getFormattedMessage() };
			statusObj.setStatusParams(HAStatus.createHashMap(names, values));
			statusArray.add(statusObj);
			return statusArray;		    			    
		}
		
		statusObj.setSuccessful(true);
		
	    // These entries are ordered differently from the failure arrays, so keep each names array
	    // aligned with its own values array when editing.
	    String[] names = new String[] { "annotation","tag","dbName", "elementType", 
								"status", "completionUTCTime" };
		String[] values = new String[] { m_submissionID,m_executionID,m_submissionName, "procedureSubmission", 
								"SUCCESS", HAStatus.getUTCTime(new Date()) };
		statusObj.setStatusParams(HAStatus.createHashMap(names, values));
		
		statusArray.add(statusObj);
		return statusArray;
		
	}

	/**
	 * 
	 * @param skipTask : Boolean value : If skipTask true then default
	 * createTasks() function will not run and no tasks will be created.
	 * If false then the tasks will be created.
	 */
	public void setSkipTaskCreation(boolean skipTask)
	{
		this.skipTask = skipTask;
	}
	
	public boolean isSkipTaskCreation()
	{
		return skipTask;
	}
	
	/**
	 * Appends "name,type;" for each table entry, in the table's enumeration order; a null or empty
	 * table yields an empty string. Keys must be Strings, or the cast throws ClassCastException.
	 */
	public String formatTargetNameTypeToString(Hashtable targetList)
	{
		StringBuffer targets = new StringBuffer();
		if (targetList != null)
		{
			Enumeration keys = targetList.keys();
			
			while (keys.hasMoreElements())
			{
				String key = (String)keys.nextElement();
				targets.append(key + ",");
				targets.append(targetList.get(key) + ";");
			}
		}
		return targets.toString();

	}
	
}
