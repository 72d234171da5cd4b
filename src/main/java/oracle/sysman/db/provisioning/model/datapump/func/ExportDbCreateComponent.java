package oracle.sysman.db.provisioning.model.datapump.func;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.provcommon.model.bean.DbProvCommonPlatform;
import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.datapump.ExportDataFactory;
import oracle.sysman.db.provisioning.model.datapump.api.ExportDataComponent;
import oracle.sysman.db.provisioning.model.datapump.api.ExportJobData;
import oracle.sysman.db.provisioning.model.datapump.api.RemoteDatabaseConnection;
import oracle.sysman.db.provisioning.model.datapump.beans.ExportDataComponentProperties;
import oracle.sysman.db.provisioning.model.datapump.beans.ExportDumpComponentMetadata;
import oracle.sysman.emInternalSDK.core.provapp.datahandler.exception.ProvAppMissingDataException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyType;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class is responsible for creating the export data software entity component.
 * Datapump export operation is carried out on the <b>SOURCE_TARGET</b>. On completion of export,
 * this class fetches the export job data from the source database and creates
 * the export data component
 * 
 */
public class ExportDbCreateComponent extends DbProvCommonComputeStep
{
	private TargetInstance m_targetInstance       = null;
	private String         m_jobOwner             = null;
	private String         m_jobId                = null;
	private String         m_hostName             = null;
	private boolean        m_windows              = false;

	private static final Logger s_logger = Logger.getLogger(ExportDataCreateComponent.class);

	/**
	 * Implementation of the <b>execute</b> method of <b>ProcedureStep</b> interface.
	 * This method is responsible for carrying out following operations -
	 * <ol>
	 * 	<li>Validates the input provided to job.</li>
	 * 	<li>Initializes the output variables with default values.</li>
	 * 	<li>Fetches export operation details from the source database</li>
	 * 	<li>Obtains the component handler object (factored out, and responsible for creating
	 * 		the component) from <b>ExportDataFactory</b> class.</li>
	 * 	<li>Creates the export data component.</li>
	 * 	<li>Calls the <b>getComponentDetails</b> method on component handler object and
	 * 		logs the overall information of created component.</li>
	 * 	<li>Closes the remote database connection.</li>
	 * </ol>
	 */
	@Override
	public Object execute() throws ProcedureException {

		// Records whether the provisioning context was set, so the finally block clears it only
		// when this run set it.
		boolean ctxSet = false;
		Connection conn = null;

		// Parse the source entity details
		// and validate them
		this.parseSourceData();
		
		try {

			// The context is set before any repository or software library work and cleared in the
			// finally block, so it does not stay set on the thread after a failure.
			ctxSet = new DbProvCommonProcedureUtil().setProvisioningContext(this.getConn(), this.getExecutionContext().getJobOwner());
			// This must come after parseSourceData, because it reads the target name and type from
			// m_targetInstance.
			conn = this.getRemoteDatabaseConnection();
			
			// Find if target host is windows. 
			this.setWindowsFlag();

			// Get the job owner and job name
			// from DB_CREDENTIAL_USER_NAME and EXPORT_JOB_NAME
			// variables
			this.m_jobOwner = this.getVariableValueAsString("DB_CREDENTIAL_USER_NAME");
			// The job owner and job id must be read before the export job data is fetched, because
			// both are passed to getExportJobData and later stored on the component properties.
			this.m_jobId = this.getVariableValueAsString("EXPORT_JOB_NAME");

			// Stop if the export script failed
			this.checkScriptExitCode();

			// Create the export data component from the
			// export job data
			ExportJobData jobData = ExportDataFactory.instance().getExportJobData(conn, this.m_jobOwner, this.m_jobId, this.m_windows);
			// Never returns null normally: every caught failure inside createExportDataComponent
			// goes through logError, which throws.
			Component cmpt = this.createExportDataComponent(jobData);

			// If the component was not created successfully
			// throw an exception
			if(null == cmpt){
				// logError always throws a ProcedureException, so a null component never reaches
				// printComponentDetails.
				this.logError("Unable to create the component. Please refer the log files\n");
			}

			// Log the details of created component
			this.printComponentDetails(cmpt);

		}
		finally
		{
			if (ctxSet)
			{
				ProvisioningRequest.clearContext();
			}

			// The remote connection is closed here on every path, including when component
			// creation throws; conn is still null if the connection could not be opened.
			JDBCUtil.close(conn);
		}

		return null;
	}


	/**
	 * This method parses the data provided by this job, and performs the following
	 * validations -
	 * <ol>
	 * 		<li>Whether the source target is <i>null</i> or empty</li>
	 * 		<li>Whether the source target exists in EM Repository or not</li>
	 * 		<li>Whether source target type has good value or not</li>
	 * 		<li>Whether software library entity name is good or not. If it is empty
	 * 			this method will name it by using the source target name and the current time
	 * 			and store it in <b>ENTITY_NAME</b> variable bound to this job</li>
	 * 		<li>Whether software library entity description is good or not. If it is empty
	 * 			this method will generate a description using source target name and store it in
	 * 			<b>ENTITY_DESC</b> variable bound to this job</li>
	 * 		<li>Whether software library entity directory is good or not. If it is empty
	 * 			this method will get the version of source target and store it in
	 * 			<b>ENTITY_LOCATION</b> variable bound to this job</li>
	 * </ol> 
	 * @return		<code>void</code>
	 * @throws ProcedureException
	 */
	private void parseSourceData() throws ProcedureException
	{
		String targetType, targetName;

		this.writeDebugMsgToJobLog("================================================================\n");
		this.writeDebugMsgToJobLog("\t\tSource Target Details\n");
		this.writeDebugMsgToJobLog("================================================================\n");

		//Get the target name and target type
		targetName = this.getVariableValueAsString("SOURCE_TARGET");
		if(DbProvCommonUtil.isNullOrEmpty(targetName))
			this.logError("Target name is empty. You must specify a valid referece target(SOURCE_TARGET).");
		this.writeDebugMsgToJobLog("\tSource target name is: "+targetName+"\n");

		targetType = this.getVariableValueAsString("SOURCE_TARGET_TYPE");
		// An empty SOURCE_TARGET_TYPE is rejected here, before the repository lookup below.
		if(DbProvCommonUtil.isNullOrEmpty(targetType))
			this.logError("Target type is empty. You must specify a valid referece target type(SOURCE_TARGET_TYPE).");
		this.writeDebugMsgToJobLog("\tSource target type is: "+targetType+"\n");

		try
		{
			// Fetch the source database details from the EM repository
			this.writeDebugMsgToJobLog("About to fetch the source database details from Enterprise Manager Repository.");
			// The TargetInstance found here is used later for the host, the version, the
			// credentials and component creation, so this method must run first.
			this.m_targetInstance = TargetManager.getInstance().getTargetInstance(targetName, targetType);

			// Use the host passed in the <b>DB_HOST</b> variable if given,
			// otherwise the host of the database target
			this.m_hostName = this.getVariableValueAsString("DB_HOST");
			// An explicit DB_HOST overrides the target host; it is used when reading the remote
			// log file. The platform check in setWindowsFlag still uses the host of the target
			// instance.
			if(DbProvCommonUtil.isNullOrEmpty(this.m_hostName)){
				this.m_hostName = this.m_targetInstance.getHost();
			}
			this.writeDebugMsgToJobLog("\nSource database host is: "+this.m_hostName+"\n");

			// Gather the software library componnet name, description and
			// entity directory. This information is required in order to create
			// the export data component in the software library
			String compName = this.getVariableValueAsString("ENTITY_NAME");
			if(DbProvCommonUtil.isNullOrEmpty(compName))
			{
				// The millisecond suffix keeps generated names apart across runs, e.g.
				// "orcl_Export_1700000000000" for target orcl.
				compName = targetName+"_Export_"+System.currentTimeMillis();
				// Write it in the DP variable
				this.setVariableValue("ENTITY_NAME", compName);
			}

			String compDesc = this.getVariableValueAsString("ENTITY_DESC");
			if(DbProvCommonUtil.isNullOrEmpty(compDesc))
			{
				compDesc = "Datapump export of "+targetName;
				// Write it in the DP variable
				this.setVariableValue("ENTITY_DESC", compDesc);
			}

			String compFolder = this.getVariableValueAsString("ENTITY_LOCATION");
			if(DbProvCommonUtil.isNullOrEmpty(compFolder))
			{
				String version = this.m_targetInstance.getProperty("Version");
				compFolder = "Database Provisioning Profiles";
				if(!DbProvCommonUtil.isNullOrEmpty(version))
				{
					compFolder += "/"+version;
				}
				// Write it in the DP variable
				this.setVariableValue("ENTITY_LOCATION", compFolder);
			}

			this.writeDebugMsgToJobLog("Software library component name: "+compName+"\n");
			this.writeDebugMsgToJobLog("Software library component description: "+compDesc+"\n");
			this.writeDebugMsgToJobLog("Software library component directory: "+compFolder+"\n");

		}
		catch (TargetException e)
		{
			this.logError("Unable to find the target in EM."+e.getMessage());
		}
		catch (LockedVariableException e)
		{
			this.logError("Unable to write the value for DP variable."+e.getMessage());
		}
	}

	/**
	 * This method finds if the target Database host is a Windows platform or not
	 * @return <code>void</code>	
	 * @throws ProcedureException
	 */
	private void setWindowsFlag()
	throws ProcedureException {
		List<String> host     = new ArrayList<>();
		host.add(this.m_targetInstance.getHost());
		// Get the platform details from the host
		List<DbProvCommonPlatform> platform = DbProvCommonTargetUtil.getPlatformDetails(this.getConn(), host);

		// A null or empty platform list stops the job here, because logError throws; this keeps
		// platform.get(0) below from failing.
		if(platform == null || platform.isEmpty())
			this.logError("Unable to find the platform details for the given database target :"+this.m_targetInstance.getName());

		this.writeDebugMsgToJobLog("\nPlatform details of the database\n");
		this.writeDebugMsgToJobLog("\t\t Platform name : "+platform.get(0).getName()+"\n");
		this.writeDebugMsgToJobLog("\t\t ARU ID : "+platform.get(0).getAruId()+"\n");
		
		// If the target host is a Windows platform, the following call
		// will return true
		this.m_windows = DbProvCommonTargetUtil.isWindows(platform.get(0).getAruId());	
	}
	
	/**
	 * This method checks the Datapump job variable EXPORT_SCRIPT_EXIT_CODE
	 * and throws an exception if there are errors during the datapump script
	 * operation
	 * @return  <code>void</code>
	 * @throws  ProcedureException if the variable EXPORT_SCRIPT_EXIT_CODE
	 * has non-zero value
	 */
	private void checkScriptExitCode()
	throws ProcedureException {
		String exitCode = this.getVariableValueAsString("EXPORT_SCRIPT_EXIT_CODE");
		
		this.writeDebugMsgToJobLog("Script exitCode: "+exitCode+"\n");

		// A missing exit code (null) is treated as success; only a value other than "0" fails the
		// job.
		if(null !=exitCode && !"0".equals(exitCode)){
			this.logError("Export operation failed, exitCode="+exitCode);
		}
	}
	
	/**
	 * This method reads the remote file at location specified
	 * by variable <b>DIRECTIVE_LOG_FILE</b>, and sets the contents
	 * of file in the DP variable <b>EXPORT_SCRIPT_OUTPUT</b>.
	 * The contents are read in string format 
	 * @return <code>void</code>
	 * @throws ProcedureException
	 */
	private void setScriptOutput()
	throws ProcedureException {
		
		EMCredentialReference hostCredRef = null;
		Target tgt;
		InputStream inStream = null;
		
		try {			
			// Get the host credentials
			hostCredRef = this.getCredentialReference(this.getVariableValueAsString("HOST_NAMED_CREDENTIAL"), this.m_hostName, "host", "HostCredsNormal");
			tgt = new JobTarget(this.m_hostName, "host");
			inStream = this.getExecutionContext().getFile(tgt, this.getVariableValueAsString("DIRECTIVE_LOG_FILE"), hostCredRef);
			// The remote log is decoded as UTF-8. readLine drops line endings, so every line is
			// given a trailing "\n", including the last one.
			BufferedReader reader = new BufferedReader(new InputStreamReader(inStream, Charset.forName(StandardCharsets.UTF_8.name())));
			String line = null;
			StringBuilder textBuilder = new StringBuilder();
			while ((line = reader.readLine()) != null) {
				textBuilder.append(line).append("\n");
			}
			
			this.setVariableValue("EXPORT_SCRIPT_OUTPUT", textBuilder.toString());
		}
		catch(Exception e){
			// Every failure while reading, including a missing file or a credential error, becomes
			// a ProcedureException; the cause is kept only in the logger.
			this.logError("Error occured while reading remote file. "+e.getMessage(), e);
		}
		finally
		{
			if(null != inStream)
			{
				try
				{
					// Errors on close are ignored so they do not hide the result or the earlier
					// failure.
					inStream.close();
				}
				catch (Exception e)
				{
				}
			}
		}
	}

	/**
	 * This method creates the export data component in the software library.
	 * The <b>ExportDataComponentProperties</b> object required for creating
	 * the software library component is built from the given <b>ExportJobData</b>. 
	 * @return <code>Component</code> 
	 * cmpt
	 * @throws ProcedureException
	 */
	private Component createExportDataComponent(ExportJobData jobData) 
	throws ProcedureException
	{
		Component                   cmpt            = null;
		
		try
		{
			this.writeDebugMsgToJobLog("About to create the export data component\n");
			
			// ARE_SCHEMAS_DEPENDENT is passed on unchanged as a string; it is not checked here.
			String areSchemasDependent = this.getVariableValueAsString("ARE_SCHEMAS_DEPENDENT");
			// Get export job details from the 'jobData' instance
			ExportDataComponentProperties jobDataBean = new ExportDataComponentProperties(
					this.getPrunedSchemaList(jobData), 
					jobData.getTableSpaceList(this.getVariableValueAsList("SCHEMA_INCLUDE_LIST", null)), 
					jobData.getDumpFileDetails(),
					jobData.getDumpStartEndTime(),
					jobData.getTotalDumpSize(), 
					this.getVariableValueAsString("EXPORT_TYPE"),
					areSchemasDependent);

			jobDataBean.setExportColumnEncrypted(jobData.isTableColumnEncrypted());
			
			// Set job details
			jobDataBean.setJobId(this.m_jobId);
			jobDataBean.setJobOwner(this.m_jobOwner);

			// Set the dump regex for this component
			jobDataBean.setDumpFileNameRegex(this.getVariableValueAsString(
					"DUMPFILE_NAME_PATTERN"));
			
			// Create an instance of metadata object
			// The values for these are provided by the DP variables
			// which have been passed to this component
			String compName = this.getVariableValueAsString(
					"ENTITY_NAME");
			String compDesc = this.getVariableValueAsString(
					"ENTITY_DESC");
			String compFolder = this.getVariableValueAsString(
					"ENTITY_LOCATION");
			ExportDumpComponentMetadata metadata = new ExportDumpComponentMetadata(compName, compDesc, compFolder);
			
			// This writer is tied to the repository connection of the job; printComponentDetails
			// asks for a component handler with a null writer, because it only reads details.
			ExportDataComponent expDataComp = ExportDataFactory.instance().getExportDataComponent(this.getExecutionContext().getOutputWriter(this.getConn()));
			cmpt = expDataComp.createComponent(this.getConn(), metadata, jobDataBean, this.m_targetInstance, this.getVariableValueAsString(
					"EXPORT_ENTITY_URN"));
			this.writeDebugMsgToJobLog("Component created successfully.\n");
		}
		catch(SQLException e)
		{
			this.logError("Exception occured while fetching job data from database. "+e.getMessage());
		}
		catch (ComponentException e)
		{
			this.logError("Unable to create the component in the software library. "+e.getMessage());
		}
		catch (PropertyException e)
		{
			this.logError("Unable to set the property for the component in the software library. "+e.getMessage());
		}
		catch (StorageException e)
		{
			this.logError("Error occured while fetching storage location. "+e.getMessage());
		}
		catch (ProvAppMissingDataException e)
		{
			this.logError("Unable to fetch data. "+e.getMessage());
		}
		catch (UrnException e)
		{
			this.logError("Unable to extract urn of the export component. "+e.getMessage());
		}
		catch (IOException e)
		{
			this.logError("Exception occured while fetching writer. "+e.getMessage());
		}

		return cmpt;
	}

	/**
	 * This method is used to prune the schema list provided by the <i>ExportJobData</i>
	 * class. This method will remove any schema information from the list which is not
	 * part of the list provided by the <b>SCHEMA_INCLUDE_LIST</b> variable.
	 * Returns <i>null</i> unless the export type is <b>SELECTED_SCHEMAS</b>.
	 * @return	the pruned list
	 * @throws SQLException
	 */
	private List<Map<String, String>> getPrunedSchemaList(ExportJobData jobData) 
	throws SQLException
	{
		List<Map<String, String>> prunedList = null;

		// For any other export type the schema list is null. The properties bean and
		// printComponentDetails expect that, and schemas are printed only for SELECTED_SCHEMAS.
		if(!"SELECTED_SCHEMAS".equals(this.getVariableValueAsString("EXPORT_TYPE")))
		{
			return null;
		}

		// Fetch the original list from job data bean
		List<Map<String, String>> schemaListFromJob = jobData.getSchemaDetails();

		// Fetch the list provided to job
		List<String> schemaList = this.getVariableValueAsList("SCHEMA_INCLUDE_LIST", null);

		// Keep only the schemas from the job data which are in the include list
		prunedList = new ArrayList<Map<String, String>>();
		for(Map<String, String> map : schemaListFromJob)
		{			
			String val1 = map.get("SCHEMA_NAME");
			// Matching is by exact, case-sensitive string equality against SCHEMA_NAME. A schema
			// missing from the include list is left out, and an include entry absent from the job
			// data adds nothing.
			if(schemaList.contains(val1))
				prunedList.add(map);
		}
		
		return prunedList;
	}
	
	
	/**
	 * This method returns a remote database connection to be used for accessing the database
	 * running on target which is being exported.
	 * @return	<code>Connection</code>
	 * @throws	ProcedureException
	 */
	private Connection getRemoteDatabaseConnection()
	throws ProcedureException
	{
		EMCredentialReference dbCredRef = null;
		RemoteDatabaseConnection rconn = null;
		Connection conn = null;

		// Get the Datapump connection object factory
		try
		{
			// Get the database credentials
			dbCredRef = this.getCredentialReference(this.getVariableValueAsString("DATABASE_CREDENTIAL"), this.m_targetInstance.getName(), this.m_targetInstance.getType(), "DBCredsSYSDBA");

			rconn = ExportDataFactory.instance().getRemoteDatabaseConnection(this.m_targetInstance.getName(), this.m_targetInstance.getType(), dbCredRef);
			conn = rconn.createConnection();
		}
		catch (EMCredentialException e)
		{
			this.logError("Error occured while getching database credentials. "+e.getMessage());
		}
		catch (SQLException e)
		{
			this.logError("Exception occured while creating the connection. "+e.getMessage());
		}
		catch (TargetException e)
		{
			this.logError("Unable to connect to the database. "+e.getMessage());
		}

		// On success this is a live connection that the caller must close; every failure path
		// throws through logError instead of returning null.
		return conn;
	}

	/**
	 * This method fetches credential reference from the variables
	 * bound to this procedure job.
	 * 
	 * The named credential may be given in credential_name:credential_owner
	 * format. Without an owner, the current EM user is taken as owner.
	 * If no credential name is given, the preferred credential set is used.
	 */
	private EMCredentialReference getCredentialReference(String credName, String targetName, String targetType, String credSetName) 
	throws EMCredentialException
	{
		EMCredentialReference credRef = null;
		String prefCredSetName = null;

		if(DbProvCommonUtil.isNullOrEmpty(credName)){
			prefCredSetName = credSetName;
		}

		// prefCredSetName is set only when credName is empty, so a given named credential always
		// takes the branch below, and the preferred set is a fallback only.
		if(!DbProvCommonUtil.isNullOrEmpty(prefCredSetName)){
			
			if(DbProvCommonUtil.isNullOrEmpty(targetType)){
				// Without a target type no set-based reference can be built, so null is returned
				// and nothing is saved.
				return credRef;
			}
			
			EMCredentialReferenceForCredSet credRefForCredSet = 
					EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType, prefCredSetName, null, EMCredentialObjectFactory.createDefaultActivity());
			
			if(!DbProvCommonUtil.isNullOrEmpty(targetName)){
				// Set the targetName in the credential reference
				credRefForCredSet.setTargetName(targetName);
			}
			
			credRef = credRefForCredSet;
		}
		else if(!DbProvCommonUtil.isNullOrEmpty(credName)){

			String sCredName = null;
			String sCredOwner = null;

			if(credName.indexOf(":")!=-1)
			{
				// Parse the <i>credential_name:credential_owner</i>
				// format and store the name and owner separately
				List<String> credList = DbProvCommonUtil.explodeString(credName, ":");
				// For "MYCRED:ADMIN" the name is MYCRED and the owner is ADMIN. Only the first two
				// pieces are used, so any further ":" parts are ignored.
				sCredName = credList.get(0);
				sCredOwner = credList.get(1);
			}
			else{
				// Assume the credential owner to be the current
				// logged in db provisioning user 
				sCredName = credName;
				// Without an owner part, the current EM user is taken as owner, e.g. "MYCRED" used
				// by user X refers to X's credential MYCRED.
				sCredOwner = EMExecutionContext.getExecutionContext().getEMUser();
			}
			
			credRef = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(sCredOwner, sCredName, null, EMCredentialObjectFactory.createDefaultActivity());
		}
		
		// Save the credential reference object before using it
		if(null != credRef)
			EMSecurityContext.getCredentialService().saveCredentialReference(this.getConn(), credRef);

		return credRef;
	}

	/**
	 * This method is used to log the error message to job log and throw a
	 * ProcedureException so that the job can exit with failure
	 * @param message the error message
	 */
	private void logError(String message)
	throws ProcedureException {
		this.writeErrMsgToJobLog(message);
		// Never returns normally; callers rely on this to stop flow after a failed check.
		throw new ProcedureException(message);
	}

	/**
	 * This method is used to log the error message and the exception to the logger,
	 * log the error message to job log and throw a
	 * ProcedureException so that the job can exit with failure
	 * @param message the error message
	 * @param e the exception that caused the error
	 */
	private void logError(String message, Exception e)
	throws ProcedureException {
		// Only this overload keeps the cause, in the server logger; the ProcedureException carries
		// just the message.
		s_logger.severe(message, e);
		this.writeErrMsgToJobLog(message);
		throw new ProcedureException(message);
	}
	
	/*
	 * This method takes a 'Component' object as input and prints its configuration
	 * details on the job log
	 */
	private void printComponentDetails(Component cmpt)
	throws ProcedureException {

		try
		{
			// A null writer is passed because this handler is used only to read details back from
			// the component that was created.
			ExportDataComponent dataComp = ExportDataFactory.instance().getExportDataComponent(null);

			ExportDataComponentProperties dataProp = dataComp.getComponentDetails(cmpt);
			EntityPropertyType exportTypeProperty = cmpt.getEntityPropertyDictionary().getType("EXPORT_TYPE");

			this.writeDebugMsgToJobLog("\nExport Type: "+exportTypeProperty.getInitialValue()+"\n");
			this.writeDebugMsgToJobLog("\n=======================================================================\n");
			this.writeDebugMsgToJobLog("\t\t\t Tablespaces");
			this.writeDebugMsgToJobLog("\n=======================================================================\n");

			List<Map<String, Object>> tablespaceList = dataProp.getTableSpaceDetails();
			for(Map<String, Object> tbsp : tablespaceList){
				this.writeDebugMsgToJobLog("Tablespace name is: "+tbsp.get("TABLESPACE_NAME")+"\n");
			}
			
			// The initial value of the stored EXPORT_TYPE property decides whether schema details
			// are printed, matching the rule in getPrunedSchemaList.
			if(exportTypeProperty.getInitialValue().equals("SELECTED_SCHEMAS"))
			{
				this.writeDebugMsgToJobLog("\n=======================================================================\n");
				this.writeDebugMsgToJobLog("\t\t\t Schemas");
				this.writeDebugMsgToJobLog("\n=======================================================================\n");
				
				List<Map<String, String>> list = dataProp.getSchemaDetails();
				for(Map<String, String> sch : list){
					this.writeDebugMsgToJobLog("Schema name is: "+sch.get("SCHEMA_NAME")+"\n");
					this.writeDebugMsgToJobLog("Schema size is: "+sch.get("SCHEMA_SIZE")+"\n");
					this.writeDebugMsgToJobLog("Default tablespace for the schema is: "+sch.get("SCHEMA_DEFAULT_TABLESPACE")+"\n");
					this.writeDebugMsgToJobLog("Total objects exported from schema is: "+sch.get("TOTAL_OBJECTS_EXPORTED_FROM_SCHEMA")+"\n");
				}
			}
			
			this.writeDebugMsgToJobLog("\n=======================================================================\n");
			this.writeDebugMsgToJobLog("\t\t\t Dump Details");
			this.writeDebugMsgToJobLog("\n=======================================================================\n");
			List<Map<String, String>> list = dataProp.getDumpFileDetails();
			for(Map<String, String> sch : list){
				this.writeDebugMsgToJobLog("Dump file location is: "+sch.get("DUMP_FILE_LOCATION")+"\n");
				this.writeDebugMsgToJobLog("Dump file name is: "+sch.get("DUMP_FILE_NAME")+"\n");
			}
			this.writeDebugMsgToJobLog("Dump start time is: "+dataProp.getDumpTimeDetails().get("DUMP_CREATION_START_TIME")+"\n");
			this.writeDebugMsgToJobLog("Dump end time is: "+dataProp.getDumpTimeDetails().get("DUMP_CREATION_END_TIME")+"\n");
			this.writeDebugMsgToJobLog("Job ID is: "+dataProp.getJobId()+"\n");
			this.writeDebugMsgToJobLog("Job Owner is: "+dataProp.getJobOwner()+"\n");
			this.writeDebugMsgToJobLog("Total dump size is: "+dataProp.getTotalDumpSize()+"\n");


			this.writeDebugMsgToJobLog("\n=======================================================================\n");
			this.writeDebugMsgToJobLog("\t\t\t Component details");
			this.writeDebugMsgToJobLog("\n=======================================================================\n");
			this.writeDebugMsgToJobLog(cmpt.getConfigurationProperties().toXml());
		}
		catch (ComponentException e)
		{
			this.logError("Exception occured while fetching component from software library. "+e.getMessage());
		}
		catch (PropertyException e)
		{
			this.logError("Exception occured while fetching component from software library. "+e.getMessage());
		}
	}
}
