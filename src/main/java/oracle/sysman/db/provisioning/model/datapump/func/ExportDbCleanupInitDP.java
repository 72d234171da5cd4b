/*
 * Deletes the dump files left by an earlier Data Pump export, as one compute step of a job
 * procedure. execute runs a fixed chain of steps. It loads saved execution data by a GUID into a
 * map and copies selected values into procedure variables. It then resolves the source target and
 * its host, picks the host's path separator from platform details, and records a unique working
 * directory. Finally it reads the dump file list from a software library component and deletes
 * those files on the host with a generated Perl script. The steps share state through instance
 * fields, so each one relies on fields set by the steps before it, and detected errors fail the
 * step through logError.
 */
package oracle.sysman.db.provisioning.model.datapump.func;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.provcommon.model.bean.DbProvCommonPlatform;
import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.properties.PropertyGetter;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

/** ExportDbCleanupInitDP This is the compute procedure that initializes the
 * parameters to be used in other stages of the datapump Cleanup procedure. */
public class ExportDbCleanupInitDP extends DbProvCommonComputeStep
{
	/**
	 * Source target looked up in parseSourceData; setWorkingDirectoryLocation and setWindowsFlag
	 * read its name, so it must be set before them.
	 */
	private TargetInstance	   m_targetInstance		= null;	
	/**
	 * True when the host platform's ARU id is a Windows one; it decides m_pathSep.
	 */
	private boolean			   m_windows			= false;
	/**
	 * Unique working directory built by setWorkingDirectoryLocation and also stored as
	 * UNIQUE_WORK_DIR.
	 */
	private String		  	   m_genWorkDir		    = null;		
	/**
	 * Path separator for the host, "\\" on Windows and "/" otherwise; stays null until
	 * setWindowsFlag runs.
	 */
	private String			   m_pathSep			= null;
	
	/**
	 * Host taken from the DB_HOST variable, not from the target; it is used for the platform
	 * lookup, the remote command and the credential.
	 */
	private String     m_hostName = null;


	/**
	 * Starts as an empty map, so when no execution GUID is given, setDpVariables finds no keys and
	 * sets nothing.
	 */
	private Map<String, Object> m_scalarData = new HashMap<String, Object>();
	
	/**
	 * Functional implementation of the cleanup initialization compute step.
	 * <p>
	 * Loads the execution data, sets the procedure variables, resolves the
	 * source target and working directory and removes the exported dump files.
	 */
	@Override
	public Object execute() throws ProcedureException
	{
		// Records whether the provisioning context was actually set, so the finally block clears
		// only a context this step created.
		boolean ctxSet = false;

		try
		{

			ctxSet = new DbProvCommonProcedureUtil()
					.setProvisioningContext(this.getConn(),
							this.getExecutionContext().getJobOwner());

			// Order matters: the variables set from the execution data feed parseSourceData, which
			// sets m_hostName and m_targetInstance for the platform lookup. The platform lookup
			// sets m_pathSep, which the working directory path needs.
			getExecDataFromExecGuid();
			setDpVariables();
			parseSourceData();
			setWindowsFlag();
			setWorkingDirectoryLocation();
			cleanupLocalFiles();

		}
		finally
		{
			// Runs on success and on failure alike, so a thrown ProcedureException still leaves no
			// provisioning context behind.
			if (ctxSet)
			{
				ProvisioningRequest.clearContext();
			}
		}

		// Return null to indicate return void value
		return null;
	}

	

	/**
	 *  This function deletes the exported files.
	 * @throws ProcedureException
	 */
	private void cleanupLocalFiles() throws ProcedureException
	{
		try
     	{
		// ENTITY_NAME and ENTITY_LOCATION may have been filled from the execution data by
		// setDpVariables.
		String bkpCompEntityName = getVariableValueAsString("ENTITY_NAME");
		String compPath = getVariableValueAsString("ENTITY_LOCATION");
		// Adds a separator only when missing; for example "/lib/exports" and "bkp1" give
		// "/lib/exports/bkp1", and "/lib/exports/" gives the same result.
		if (!compPath.endsWith("/"))
		{
			compPath = compPath + "/";
		}
		compPath =compPath  + bkpCompEntityName;
		writeDebugMsgToJobLog("Component path: " + compPath + "\n");
		
		Component comp = DbProvCommonUtil.getComponent(compPath);
		PropertyGetter propGetter = comp.getConfigurationProperties();
		String propVal=null;
		List<String> filesList = new ArrayList<String>();
		// Each entry of the DUMP_FILE_LIST property group is one dump file; an empty group fails
		// the step instead of deleting nothing.
		int size = propGetter.getPropertyGetter("DUMP_FILE_LIST").size();
		if (size == 0) {
			this.logError("Could not fetch the dump files list from the given backup component");
			return;
		}
		// Reads DUMP_FILE_LIST[i].DUMP_FILE_LOCATION for i from 0 to size-1, keeping the list in
		// property order.
		for (int i=0;i<size;i++) {
			propVal = propGetter.getAsString(getPropertyPath("DUMP_FILE_LIST",i,"DUMP_FILE_LOCATION"));
			filesList.add(propVal);
		}
		
		writeDebugMsgToJobLog("Export dump files list: " + filesList + "\n");
		removeFiles(filesList);
		
     	}
		catch (Exception e)
     	{
			// The ProcedureException thrown by logError inside the try, including those from
			// removeFiles, is caught here too. It is rethrown with this prefix added to its
			// message, so every failure in this method surfaces under one message.
			this.logError("Unable to cleanup the local dump files. " + e.getMessage());
         
     	}

	}



	/**
	 * This method is to get the path in a property group
	 * 
	 * @param listPropertyName
	 * @param index
	 * @param propertyName
	 * @return
	 */
	private String getPropertyPath(String listPropertyName, int index, String propertyName) 
	{
		// Builds an indexed property path; for example ("DUMP_FILE_LIST", 2, "DUMP_FILE_LOCATION")
		// gives "DUMP_FILE_LIST[2].DUMP_FILE_LOCATION".
		StringBuffer sbf = new StringBuffer();
		sbf.append(listPropertyName);
		sbf.append("[").append(index).append("]").append(".");
		sbf.append(propertyName);
		return sbf.toString();
	}

	/**
	 * Escapes a value for use inside a double-quoted Perl string literal.
	 * 
	 * @param value
	 * @return
	 */
	private String escapePerlString(String value)
	{
		// Null passes through unchanged, so a null file name is appended to the script as the text
		// "null".
		if (value == null)
		{
			return null;
		}
		StringBuffer escaped = new StringBuffer();
		for (int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			// These four characters would end the string or start interpolation inside Perl double
			// quotes; for example a$b"c becomes a\$b\"c.
			if (c == '\\' || c == '"' || c == '$' || c == '@')
			{
				escaped.append('\\');
			}
			escaped.append(c);
		}
		return escaped.toString();
	}

	/**
	 *  This method removes the given files on the source host.
	 * @param filesList
	 * @throws ProcedureException
	 */
	private void removeFiles(List<String> filesList) throws ProcedureException
	{
		// Nothing is sent to the host when the list is null or empty.
		if(null == filesList || filesList.isEmpty())
		{
	    	return;
		}
		Target tgt = new JobTarget(this.m_hostName,"host");
		String PERL_COMMAND = "%perlbin%/perl";

		StringBuffer sb = new StringBuffer();
		
		sb.append("#!/usr/bin/perl\n");
		sb.append("use strict;\n");
		sb.append("use warnings;\n");
		// The first file is written outside the loop so that the later entries can each be
		// prefixed with a comma, giving ("f1", "f2", "f3").
		sb.append("my @files = (\"").append(escapePerlString(filesList.get(0))).append("\"");

		for(int i=1 ; i<filesList.size(); i++)
		{
			sb.append(", \"").append(escapePerlString(filesList.get(i))).append("\"");
		}
		sb.append(");\n");
		sb.append("print(\"Removing the files...\\n\");\n");
		sb.append("for my $i (0 .. $#files )\n{\n");
			sb.append("my $filename = $files[$i];\n");
			sb.append("print(\"Deleting $filename \\n\");\n");
			// Files that do not exist are skipped without a message, and an unlink failure only
			// warns, so the script goes on with the remaining files.
			sb.append("if(-e $filename) {\n");
			sb.append("unlink $filename or warn(\"Could not unlink $filename: $! \");");
			sb.append("}\n");
		sb.append("}\n");
		
		// The script always ends with exit status 1, and the check of code below treats 1 as the
		// success value.
		sb.append("exit 1; \n");

		String script = sb.toString();
		
		// One-element array that executeRemoteCommand fills with the script's output.
		String[] output=new String[1];
		EMCredentialReference credRef;
		try
		{
			// HostCredsNormal is the credential set used only when HOST_NAMED_CREDENTIAL is empty;
			// see getCredentialReference.
			credRef = getCredentialReference(
				this.getVariableValueAsString("HOST_NAMED_CREDENTIAL"),
				this.m_hostName,
				"host",
				"HostCredsNormal");
			int code = this.getExecutionContext().executeRemoteCommand(PERL_COMMAND, new String[0], tgt, credRef, script, output);
            String opString = output[0];
            writeDebugMsgToJobLog("Script Output:\n=========\n" + opString + "\n\n");
            // Output containing "Error:" fails the step even when the exit code is the expected 1.
            if (opString.contains("Error:")) {
            	this.logError("Invalid files list. Please check if the files exist and access permission is set. Error Message:\n" + opString);
            }
			// Any status other than the script's own exit 1 counts as a failed run.
			if (code != 1) {
				this.logError("Error: Unable to delete the given files in source host.");
			}
				
		}
		catch (RemoteOperationException e)
		{
			
			this.logError("Error: Unable to check the existence of given files in source host. " + e.getMessage());
		} catch (CommException e)
		{
			this.logError("Error: Unable to check the existence of given files in source host. " + e.getMessage());
		} catch (EMCredentialException e)
		{
			this.logError("Error: Unable to check the existence of given files in source host. " + e.getMessage());
		}
	}
	

	/**
	 * Set all the Dp VARIABLES.
	 *
	 * @throws ProcedureException
	 */
	private void setDpVariables() throws ProcedureException
	{
		// Only these keys are copied from the execution data into procedure variables; other
		// entries in the map are ignored.
		String [] dpVars = {"SOURCE_TARGET",
							"SOURCE_TARGET_TYPE",
							"DB_HOST",
							"HOST_NAMED_CREDENTIAL",
							"WORKING_DIRECTORY",
							"DATABASE_CREDENTIAL",
							"ENTITY_NAME",
							"ENTITY_DESC",
							"ENTITY_LOCATION"};

		for(String dpVar : dpVars)
		{
			try
			{
				String dpVarValue = getScalarValue(this.m_scalarData, dpVar);
				// Null or empty values are skipped, so a variable keeps whatever value the
				// procedure already holds for it.
				if(dpVarValue != null && !dpVarValue.isEmpty())
				{
					writeDebugMsgToJobLog("Setting DP variable '" + dpVar + "' with value '" + dpVarValue + "'\n");
					setVariableValue(dpVar, dpVarValue);
				}
			}
			catch(LockedVariableException e)
			{
				// A locked variable fails the whole step here rather than being skipped.
				this.logError("Unable to write the value for " + dpVar + " to procedure data. " + e.getMessage());
			}
		}
	}

	/**
	 * Returns the actual value only for a ScalarValue entry; a missing key, a null entry or any
	 * other type gives null.
	 */
	private String getScalarValue(Map<String,Object> map, String key)
	{
		if (map.containsKey(key))
		{
			Object o = map.get(key);
			String val = null;
			if ((o == null) || (!(o instanceof ScalarValue))) {
				return null;
			}
			ScalarValue sv = (ScalarValue)o;
			val = sv.getActualValue();
			return val;
		}
		return null;
	}
	
	/**
	 * Get the variable values from the exec guid.
	 * 
	 * @throws ProcedureException
	 */
	private void getExecDataFromExecGuid() throws ProcedureException
	{
		String executionGuid = getVariableValueAsString("EXPORT_DP_EXECUTION_GUID" );
		

		// With no GUID, m_scalarData stays the empty map and the step relies on the variables
		// already set.
		if(executionGuid == null || executionGuid.isEmpty())
		{
			return;
		}
		
		writeDebugMsgToJobLog("Getting execution data for execution id: " + executionGuid);
		
		try
		{
		this.m_scalarData = ConfigDataUtil.getExecutionDataMap(executionGuid);
		}catch(Exception e)
		{
			// Passes the original exception as the cause so that its stack trace is kept in the
			// ProcedureException.
			logError("Error: Unable to get the execution data for execution["+executionGuid+"]: " + e.getLocalizedMessage(), e);
		}
		
		return;

	}

	/**
	 * get platform details and set windows flag
	 *
	 * @throws ProcedureException
	 */
	private void setWindowsFlag() throws ProcedureException
	{
		List<String> host = new ArrayList<String>();
		host.add(this.m_hostName);
		List<DbProvCommonPlatform> platform = DbProvCommonTargetUtil.getPlatformDetails(this.getConn(),
				host);
		// logError throws, so the get(0) calls below run only when at least one platform entry
		// exists.
		if (platform == null || platform.isEmpty())
		{
	    	this.logError("Unable to find the platform details for the given database target :" + this.m_targetInstance.getName());
		}

		writeDebugMsgToJobLog(
				"\nPlatform details of the database\n");
		writeDebugMsgToJobLog(
				"\t\t Platform name : " + platform.get(0).getName() + "\n");
		writeDebugMsgToJobLog(
				"\t\t ARU ID : " + platform.get(0).getAruId() + "\n");
		
		// Only the first platform entry is used, since the list holds details for the single host
		// passed in.
		m_windows = DbProvCommonTargetUtil.isWindows(platform.get(0).getAruId());

		m_pathSep = m_windows ? "\\" : "/";

	}
	
	/**
	 * Generates a unique working directory location (with timestamp) below the
	 * given working directory and stores it in the procedure data.
	 *
	 * @throws ProcedureException
	 */
	private void setWorkingDirectoryLocation() throws ProcedureException
	{
		String workDir = this
				.getVariableValueAsString("WORKING_DIRECTORY");
		// logError throws here, so a blank directory never reaches the path building below.
		if (workDir == null || workDir.trim().isEmpty())
		{
			this.logError(
						"Working directory location is empty. Provide a valid working directory "
								+ "location (WORKING_DIRECTORY).");
		}

		writeDebugMsgToJobLog(
				"\nGiven working directory location is  : " + workDir);

		// For example, workDir "/u01/work", separator "/", target "orcl" and a clock value of
		// 12345 give "/u01/work/export_cleanup_orcl_12345".
		m_genWorkDir = workDir + m_pathSep + "export_cleanup_"
				+ m_targetInstance.getName() + "_" + System.currentTimeMillis();

	
		writeDebugMsgToJobLog(
				"\nGenerated working directory location is  : "
						+ m_genWorkDir + "\n");
		try
		{
			this.setVariableValue("UNIQUE_WORK_DIR",
					m_genWorkDir);

		} catch (LockedVariableException e)
		{
			this.logError("Unable to write the value for unique working directory to procedure data. " + e.getMessage());
		}

	}

	/**
	 * Parses the source database details from the DB Target and sets the Export cloning source data
	 *
	 * @throws ProcedureException
	 */
	private void parseSourceData() throws ProcedureException
	{
		writeDebugMsgToJobLog(
				"================================================================\n");
		writeDebugMsgToJobLog("\t\tSource Target Details\n");
		writeDebugMsgToJobLog(
				"================================================================\n");

		String targetName = this.getVariableValueAsString("SOURCE_TARGET");
		// isNullOrEmpty checks are followed by logError, which throws, so the lookup below always
		// has a name and a type.
		if (DbProvCommonUtil.isNullOrEmpty(targetName))
		{
			this.logError("Target name is empty. You must specify a valid reference target(SOURCE_TARGET).");
		}
		writeDebugMsgToJobLog("\tSource target name is: " + targetName + "\n");

		String targetType = this.getVariableValueAsString("SOURCE_TARGET_TYPE");
		// An empty SOURCE_TARGET_TYPE is rejected here.
		if (DbProvCommonUtil.isNullOrEmpty(targetType))
		{
			this.logError(
						"Target type is empty. You must specify a valid reference target type(SOURCE_TARGET_TYPE).");
		}

		writeDebugMsgToJobLog(
				"\tSource target type is: " + targetType + "\n");

		try
		{
			writeDebugMsgToJobLog(
					"About to fetch the source database details from Enterprise Manager Repository.\n");

			// Failure to find the target surfaces as TargetException, which the catch turns into a
			// step failure.
			this.m_targetInstance = TargetManager.getInstance()
					.getTargetInstance(targetName, targetType);
			
			m_hostName = this.getVariableValueAsString("DB_HOST");
			
			printRefTargetDetails();

			writeDebugMsgToJobLog(
					"\nHost of the database is: " + this.m_hostName);

			writeDebugMsgToJobLog(
					"\nFetched the source database from Enterprise Manager Repository successfully.\n");

		}
		catch (TargetException e)
		{
			this.logError("Unable to find the target in EM." + e.getMessage());
		}
		

	}
	
	
	/**
	 * Dumps error message in job log and throws ProcedureException which fails
	 * procedure step
	 * 
	 * @param message
	 * @throws ProcedureException
	 */
	private void logError(String message) throws ProcedureException
	{
		// Always throws after logging, so callers can treat a call to it as the end of their
		// control flow.
		writeErrMsgToJobLog(message);
		throw new ProcedureException(message);
	}

	/**
	 * Dumps error message in job log and throws ProcedureException with the
	 * given cause, which fails procedure step.
	 * 
	 * @param message
	 * @param cause
	 * @throws ProcedureException
	 */
	private void logError(String message, Throwable cause)
			throws ProcedureException
	{
		writeErrMsgToJobLog(message);
		throw new ProcedureException(message, cause);
	}

	/**
	 * creates and returns credential reference.
	 * 
	 * @param credName
	 * @param targetName
	 * @param targetType
	 * @param credSetName
	 * @return
	 * @throws EMCredentialException
	 */
	private EMCredentialReference getCredentialReference(String credName,
			String targetName, String targetType, String credSetName)
			throws EMCredentialException
	{
		EMCredentialReference emCredRef = null;
		String prefCredSetName = null;

		// A named credential takes priority; the credential set is used only when credName is
		// empty.
		if (DbProvCommonUtil.isNullOrEmpty(credName))
		{
			prefCredSetName = credSetName;
		}

		if (!DbProvCommonUtil.isNullOrEmpty(prefCredSetName))
		{
			// With no target type, no credential set reference is created and null is returned
			// without saving anything.
			if (DbProvCommonUtil.isNullOrEmpty(targetType))
			{
				return emCredRef;
			}

			// Create credential reference using the credential set
			EMCredentialReferenceForCredSet credRefForCredSet = 
					EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType,
					prefCredSetName, null, EMCredentialObjectFactory.createDefaultActivity());

			if (!DbProvCommonUtil.isNullOrEmpty(targetName))
			{
				credRefForCredSet.setTargetName(targetName);
			}
			emCredRef = credRefForCredSet;
		}
		else
		{
			if (!DbProvCommonUtil.isNullOrEmpty(credName))
			{
				String sCredName = null;
				String sCredOwner = null;
				// if : found, split it in to cred name & owner
				if (credName.indexOf(":") != -1)
				{
					List<String> credList = DbProvCommonUtil.explodeString(
							credName, ":");
					sCredName = credList.get(0);
					sCredOwner = credList.get(1);
				}
				else
				{
					sCredName = credName;
					sCredOwner = EMExecutionContext.getExecutionContext()
							.getEMUser();
				}

				// Create credential reference using Named Credential
				emCredRef = EMCredentialObjectFactory
						.createCredentialReferenceUsingNamedCred(sCredOwner,
								sCredName, null, EMCredentialObjectFactory
										.createDefaultActivity());
			}
		}

		// Only a created reference is saved, so with both the name and the set empty, null is
		// returned with nothing stored.
		if (null != emCredRef)
		{
			//saves the created metadata into management repository
			EMSecurityContext.getCredentialService().saveCredentialReference(
					this.getConn(), emCredRef);
		}

		return emCredRef;
	}

	/**
	 * This will print all the targets details in job log.
	 */
	private void printRefTargetDetails()
	{
		// Logs nothing when no target has been resolved yet.
		if (m_targetInstance != null)
		{
			writeDebugMsgToJobLog(
					"\t================================================================\n");
			writeDebugMsgToJobLog("\t\tReference target '"
					+ m_targetInstance.getName() + "' Details \n");
			writeDebugMsgToJobLog(
					"\t================================================================\n");
			
			writeDebugMsgToJobLog("\t\t Host: " + this.m_hostName + "\n");

			writeDebugMsgToJobLog("\t\t Oracle Home Location "
					+ m_targetInstance.getProperty("OracleHome") + "\n");
		}
	}

}
