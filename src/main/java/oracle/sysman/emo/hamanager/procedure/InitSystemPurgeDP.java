/*
 * Sets up a purge-backups job by turning its worklist XML into job variables and database targets.
 * execute gets the repository connection, procedure manager and execution data, and only when all
 * three are non-null hands them to setTargets. setTargets reads the worklist and locale variables,
 * parses the worklist, copies the submission and execution GUIDs into job variables, then calls
 * setDatabaseTarget once per parsed task. setDatabaseTarget fills in one target's credentials and
 * properties and appends it to the databaseList target list. Any failure along this path ends in
 * execute, which reports it and rethrows it as a ProcedureException.
 */
package oracle.sysman.emo.hamanager.procedure;

import java.sql.Connection;
import java.util.Locale;
import java.util.Vector;

import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emo.hamanager.HAException;
import oracle.sysman.emo.hamanager.HAUtil;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.sbrm.impl.Request;
import oracle.sysman.sbrm.impl.parser.SBRMParserException;
import oracle.sysman.sbrm.impl.parser.generated.SBRM;
import oracle.sysman.sbrm.impl.task.DatabaseTask;
import oracle.sysman.sbrm.impl.task.SBRMTaskResolver;

/**
 * This class performs setup for the System Purge Data Protection procedure it
 * parses the worklist_xml data to get the PurgeBackups details from the
 * parameters passed. The PurgeBackups details which include TargetName,
 * TargetType, DbName, ConnectString, dbCreds, hostCreds, useRC,
 * rcvcatConnectString, rcvcatGuid, submissionGuid and executionGuid need to be
 * set in their respective variables.
 * 
 */

public class InitSystemPurgeDP implements Function
{
	private EMLogger m_logger = new EMLogger("oracle.sysman.emo.hamanager.procedure.InitSystemPurgeDP");
	/**
	 * Holds the tasks from the most recent setTargets call. Each entry is cast to DatabaseTask, so
	 * a task of any other type throws ClassCastException, which execute then reports.
	 */
	private Vector m_taskList = null;

	/**
	 * This method does the execution for the InitSystemPurgeDP procedure.
	 * 
	 * @param execContext -
	 *            ExecutionContext
	 * @param arglist -
	 *            Object[]
	 */
	public Object execute(ExecutionContext execContext, Object[] arglist) throws ProcedureException
	{
		m_logger.debug("InitSystemPurgeDP:execute()");

		try
		{
			Connection repConn = execContext.getConnection();
			// If the connection, manager or execution data is null, no variables or targets are
			// set and execute still returns null without error.
			if (repConn != null)
			{
				ProcedureManager procManager = ProcedureManagerFactory.instance(repConn).getManager();
				if (procManager != null)
				{
					ExecutionData execData = execContext.getExecutionData();
					if (execData != null)
					{
						setTargets(procManager, execData, repConn);
					}
				}
			}
		} catch (Throwable ex)
		{
			// Every Throwable, including credential and parse errors from setTargets, is logged,
			// written to the job output and rethrown with only its text. A failure while writing
			// that output is just logged, so the original error still propagates.
			m_logger.error(ex.getMessage(), ex);
			try
			{
				execContext.writeOutput(ex.toString());
			} catch (Throwable writeEx)
			{
				m_logger.error(writeEx.toString());
			}
			throw new ProcedureException(ex.toString());
		}

		// This is a setup function, so return null
		return null;

	}

	private void setTargets(ProcedureManager procManager, ExecutionData execData, Connection repConn) throws CredentialException,
			EMCredentialException, ProcedureException, LockedVariableException, SBRMParserException, HAException
	{
		m_logger.debug("InitSystemPurgeDP:setTargets() - begin");
		Variable<ScalarValue> variable;
		ScalarValue value;

		// Get Job Variables
		Variable<TargetList> databaseList = execData.getVariable("databaseList");
		// Targets built below are appended to this list. The variable names read here must match
		// those the procedure declares.
		TargetList dbTargetList = (TargetList) databaseList.getValue();

		variable = execData.getVariable("worklist_xml");
		value = (ScalarValue) variable.getValue();
		String worklistXML = value.getActualValue();

		variable = execData.getVariable("locale_language");
		value = (ScalarValue) variable.getValue();
		String localeLanguage = value.getActualValue();

		variable = execData.getVariable("locale_country");
		value = (ScalarValue) variable.getValue();
		String localeCountry = value.getActualValue();
		// The two job variables form the locale handed to the resolver; for example "en" and "US"
		// give en_US.
		Locale systemLocale = new Locale(localeLanguage, localeCountry);

		// Parse the WorkList document
		SBRMTaskResolver tResolver = new SBRMTaskResolver(worklistXML, Request.generateNewRequestID(), systemLocale, true, m_logger, null);
		// The worklist is parsed under a freshly generated request ID. If there is no SBRM object
		// or it has no PurgeBackups element, the method returns without touching any variable or
		// target.
		SBRM purgeObject = tResolver.getSBRMObject();
		String submissionID = "";
		String executionID = "";
		if (purgeObject != null && purgeObject.getSBRMPurgeBackups() != null)
		{
			submissionID = purgeObject.getSBRMPurgeBackups().getSubmissionGuid();
			executionID = purgeObject.getSBRMPurgeBackups().getExecutionGuid();

			// Each GUID is copied only when non-null and non-empty, so a missing one leaves that
			// job variable's current value in place.
			if (submissionID != null && submissionID.length() > 0)
			{
				Variable<ScalarValue> submissionVariable = execData.getVariable("backup_submission_guid");
				((ScalarValue) submissionVariable.getValue()).setActualValue(submissionID);
			}
			if (executionID != null && executionID.length() > 0)
			{
				Variable<ScalarValue> executionVariable = execData.getVariable("backup_execution_guid");
				((ScalarValue) executionVariable.getValue()).setActualValue(executionID);
			}

			m_taskList = tResolver.getTaskObjects();

			if (m_taskList != null)
			{
				DatabaseTask taskObject;

				// Each task yields exactly one target, added in task order.
				for (int i = 0; i < m_taskList.size(); i++)
				{
					taskObject = (DatabaseTask) m_taskList.get(i);
					setDatabaseTarget(taskObject, dbTargetList);

				}
			}
		}
	}

	/**
	 * 
	 * This method adds the databases to the procedure as targets.
	 * 
	 * @param taskObject
	 * @param dbTargetList
	 * @return the target added to dbTargetList
	 * @throws HAException
	 */
	private Target setDatabaseTarget(DatabaseTask taskObject, TargetList dbTargetList) throws CredentialException, EMCredentialException, HAException,
			LockedVariableException, ProcedureException
	{
		String targetName = taskObject.getParameter("TargetName");
		String targetType = taskObject.getParameter("TargetType");

		m_logger.debug("InitSystemPurgeDP:setDatabaseTarget() targetName/targetType=" + targetName + "/" + targetType);

		// The new target only joins the list at the end of this method, after all its credentials
		// and properties are set.
		Target dbTargetItem = dbTargetList.createTarget();

		dbTargetItem.setName(targetName);
		dbTargetItem.setType(targetType);

		m_logger.debug("InitSystemPurgeDP:setDatabaseTarget() processing creds");
		String dbCredsGUID = taskObject.getParameter("dbCreds");
		String hostCredsGUID = taskObject.getParameter("hostCreds");

		// When the lookup returns null, that credential is simply not attached to the target and
		// processing continues.
		EMCredentialReference dbCredRef = HAUtil.getCredsReference(dbCredsGUID, targetName, targetType, "DBCredsSYSDBA");
		if (dbCredRef != null)
		{
			m_logger.debug("Adding dbCredsList " + dbCredsGUID);
			dbTargetItem.addCredential("dbCredsList", dbCredRef);
		}

		EMCredentialReference hostCredRef = HAUtil.getCredsReference(hostCredsGUID, targetName, targetType, "DBHostCreds");
		if (hostCredRef != null)
		{
			m_logger.debug("Adding CredsList " + hostCredsGUID);
			dbTargetItem.addCredential("dbHostCredsList", hostCredRef);
		}

		((ScalarValue) dbTargetItem.getProperty("DB_NAME")).setActualValue(taskObject.getParameter("DbName"));
		((ScalarValue) dbTargetItem.getProperty("DB_CONNECT_STRING")).setActualValue(taskObject.getParameter("ConnectString"));

		// Get the perl script which is carried as the execution command
		String rmanPerlScript = taskObject.getExecutionCommand();
		m_logger.debug("InitSystemPurgeDP:setDatabaseTarget() rmanPerlScript: " + rmanPerlScript);
		((ScalarValue) dbTargetItem.getProperty("RMAN_PERL_SCRIPT")).setActualValue(rmanPerlScript);

		// The task's value is copied as is. Only an exact, case-sensitive "YES" triggers catalog
		// setup; any other value, including null, skips it.
		String useRC = taskObject.getParameter("useRC");
		m_logger.debug("InitSystemPurgeDP:setDatabaseTarget()  useRC: " + useRC);
		((ScalarValue) dbTargetItem.getProperty("USE_RCVCAT")).setActualValue(useRC);

		if ("YES".equals(useRC))
		{
			String connectString = taskObject.getParameter("rcvcatConnectString");
			m_logger.debug("InitSystemPurgeDP:setDatabaseTarget()  rcvcatConnectString: " + connectString);
			((ScalarValue) dbTargetItem.getProperty("RCVCAT_CONNECT_STRING")).setActualValue(connectString);

			String rcGuid = taskObject.getParameter("rcvcatGuid");
			m_logger.debug("InitSystemPurgeDP:setDatabaseTarget()  rcvcatGuid: " + rcGuid);
			try
			{
				EMCredentialService cs = EMSecurityContext.getCredentialService();
				// The catalog credential is fetched directly by its GUID from the credential
				// service rather than through HAUtil.getCredsReference.
				EMCredentialReference rcCredRef = cs.getCredentialReference(rcGuid);

				if (rcCredRef != null)
				{
					// updateCredRef is called with the target's name before the username and
					// password attributes are read.
					HAUtil.updateCredRef(rcCredRef, dbTargetItem.getName());

					char userName[] = rcCredRef.getCredential().getAttributeValue("DBUserName");
					char passwd[] = rcCredRef.getCredential().getAttributeValue("DBPassword");

					// If the username or password is null or zero-length, USE_RCVCAT is
					// overwritten with NO, so setup continues without catalog settings instead of
					// throwing.
					if (userName == null || userName.length <= 0 || passwd == null || passwd.length <= 0)
					{
						((ScalarValue) dbTargetItem.getProperty("USE_RCVCAT")).setActualValue("NO");
						m_logger.debug("InitSystemPurgeDP:setDatabaseTarget() The USE_RCVCAT"
								+ " is set to NO due to the empty string found in recovery catalog username or password.");
					}
					else
					{
						((ScalarValue) dbTargetItem.getProperty("RCVCAT_USERNAME")).setActualValue(new String(userName));
						((ScalarValue) dbTargetItem.getProperty("RCVCAT_PASSWORD")).setActualValue(new String(passwd));
					}
				}
				else
				{
					((ScalarValue) dbTargetItem.getProperty("USE_RCVCAT")).setActualValue("NO");
					m_logger.debug("InitSystemPurgeDP:setDatabaseTarget() The credential reference for recovery catalog is NULL.  The "
							+ "USE_RCVCAT is set to NO.");
				}
			} catch (EMCredentialException ex)
			{
				// Only an EMCredentialException is caught here; it also downgrades USE_RCVCAT to
				// NO. Any other exception propagates up to execute.
				m_logger.error(ex.getMessage(), ex);
				((ScalarValue) dbTargetItem.getProperty("USE_RCVCAT")).setActualValue("NO");

				m_logger.debug("InitSystemPurgeDP:setDatabaseTarget() Due to the exception when obtaining the recovery catalog "
						+ "username and password, the "
						+ "USE_RCVCAT"
						+ " is set to NO.");
			}
		}

		// The completed target is added here; setTargets ignores the returned reference.
		dbTargetList.add(dbTargetItem);
		return dbTargetItem;

	}

}
