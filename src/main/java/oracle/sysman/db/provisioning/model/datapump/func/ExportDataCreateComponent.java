/*
 * Builds a software-library component that describes a finished export job on a source database,
 * then records that component's details in the job log and cleans up afterwards. execute drives
 * the steps in order: it resolves the source target and host, opens a remote database connection,
 * detects whether that host runs Windows, reads the export job's data, creates the component,
 * uploads the dump files, prints the stored properties, clears the dump metadata, and drops the
 * directory objects. The fields carry state between these steps, so each step relies on the ones
 * before it having run. Any failure goes through logError, which writes to the job log and throws
 * ProcedureException, so the step stops at the first error.
 */
package oracle.sysman.db.provisioning.model.datapump.func;

import java.io.IOException;
import java.sql.CallableStatement;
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
import oracle.sysman.db.provisioning.model.datapump.api.ExportDatabaseCredentials;
import oracle.sysman.db.provisioning.model.datapump.api.ExportJobData;
import oracle.sysman.db.provisioning.model.datapump.api.RemoteDatabaseConnection;
import oracle.sysman.db.provisioning.model.datapump.beans.DatabaseDirectoryObject;
import oracle.sysman.db.provisioning.model.datapump.beans.ExportDataComponentProperties;
import oracle.sysman.db.provisioning.model.datapump.beans.ExportDumpComponentMetadata;
import oracle.sysman.emInternalSDK.core.provapp.datahandler.exception.ProvAppMissingDataException;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppIllegalDataFormatException;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppMetadataNotFoundException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyType;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.txfr.TransferException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Defines step for creation of export Data Component.
 */
public class ExportDataCreateComponent extends DbProvCommonComputeStep
{

	/**
	 * Target resolved from SOURCE_TARGET and SOURCE_TARGET_TYPE in parseSourceData; every later
	 * step reads its name and type.
	 */
	private TargetInstance m_targetInstance = null;
	private String m_jobOwner = null;
	private String m_jobId = null;
	/**
	 * Host used for host credentials and file upload: the target's own host, or REF_NODE_SELECTED
	 * when the target type is rac_database or cluster.
	 */
	private String m_hostName = null;
	/**
	 * Set by setWindowsFlag from the platform's ARU ID and passed to getExportJobData, so it must
	 * be set before getJobData runs.
	 */
	private boolean m_windows = false;
	
	private static final Logger s_logger = Logger.getLogger(ExportDataCreateComponent.class);
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public Object execute() throws ProcedureException
    {
		// Records whether the provisioning context was actually set, so the finally block clears
		// it only in that case.
		boolean ctxSet = false;
		Connection conn = null;
		
		// Runs outside the try because it fills m_targetInstance and m_hostName, which every later
		// call dereferences.
		parseSourceData();
		try
		{
			ctxSet = new DbProvCommonProcedureUtil().setProvisioningContext(getConn(), getExecutionContext().getJobOwner());
			
			// This remote connection stays open until the finally block, so it is still open while
			// removeLogDir opens and closes a second one.
			conn = getRemoteDatabaseConnection();
			setWindowsFlag();
			ExportJobData jobData = getJobData(conn);
			Component cmpt = createExportDataComponent(jobData);
			// logError throws, so a null component halts the step here and printComponentDetails
			// never receives null.
			if(cmpt == null)
			{
				logError("Unable to create the component. Please refer the log files\n");
			}
			printComponentDetails(cmpt);
			// Dump metadata is cleared only after the component has been created and printed from
			// it.
			clearMetadata(jobData);
			removeLogDir();
		}
		finally
		{
			// The repository connection from getConn is not closed here; only the remote
			// connection opened in this method is closed.
			if(ctxSet)
			ProvisioningRequest.clearContext();
			JDBCUtil.close(conn);
		}
		return null;
	}
    
	/**
	 * Empty SOURCE_TARGET or SOURCE_TARGET_TYPE ends the step at once, because logError throws
	 * before the next debug line runs.
	 */
	private void parseSourceData() throws ProcedureException
	{
		writeDebugMsgToJobLog("================================================================\n");
		writeDebugMsgToJobLog("\t\tSource Target Details\n");
		writeDebugMsgToJobLog("================================================================\n");
		
		String targetName = getVariableValueAsString("SOURCE_TARGET");
		if(DbProvCommonUtil.isNullOrEmpty(targetName))
		{
			logError("Target name is empty. You must specify a valid referece target(SOURCE_TARGET).");
		}
		writeDebugMsgToJobLog("\tSource target name is: "+targetName+"\n");
		String targetType = getVariableValueAsString("SOURCE_TARGET_TYPE");
		if(DbProvCommonUtil.isNullOrEmpty(targetType))
		{
			logError("Target type is empty. You must specify a valid referece target type(SOURCE_TARGET_TYPE).");
		}
		writeDebugMsgToJobLog("\tSource target type is: "+targetType+"\n");
		try
		{
			writeDebugMsgToJobLog("About to fetch the source database details from Enterprise Manager Repository.");
			m_targetInstance = TargetManager.getInstance().getTargetInstance(targetName, targetType);
			m_hostName = m_targetInstance.getHost();
			// For cluster targets the target's host is replaced by the node the user picked, and
			// an empty choice is an error.
			if(m_targetInstance.getType().equals("rac_database") || m_targetInstance.getType().equals("cluster"))
			{
				m_hostName = getVariableValueAsString("REF_NODE_SELECTED");
				if(DbProvCommonUtil.isNullOrEmpty(m_hostName))
				{
					logError("You must specify a valid reference node (REF_NODE_SELECTED) for cluster targets.");
				}
			}
		}
		catch(TargetException e)
		{
			logError("Unable to find the target in EM."+e.getMessage());
		}
	}
    
	/**
	 * Gets the export job owner from the user name stored in the database credentials and the job
	 * name from EXPORT_JOB_NAME, then has the factory load that job's data over the given
	 * connection.
	 */
	private ExportJobData getJobData(Connection conn) throws ProcedureException
	{
		ExportJobData jobData = null;
		EMCredentialReference dbCredRef = null;
		
		try
		{
			// An empty DATABASE_CREDENTIAL falls back to the preferred credential set named by the
			// last argument; see getCredentialReference.
			dbCredRef = getCredentialReference(getVariableValueAsString("DATABASE_CREDENTIAL"),m_targetInstance.getName(),
					m_targetInstance.getType(),"DBCredsSYSDBA");
			ExportDatabaseCredentials creds = ExportDataFactory.instance().getExportDatabaseCredentials(
												m_targetInstance.getName(),m_targetInstance.getType());
			Map<String,String> credMap = creds.getDatabaseCredentialDetails(dbCredRef);
			String jobOwner = credMap.get("DBUserName");
			String jobName = getVariableValueAsString("EXPORT_JOB_NAME");
			jobData = ExportDataFactory.instance().getExportJobData(conn, jobOwner, jobName, m_windows);
		}
		catch (EMCredentialException e)
		{
			logError("Exception occured while fetching database credentials. " + e.getMessage());
		}
		catch (ProvAppMissingDataException e)
		{
			logError("Exception occured while fetching database credentials attributes. " + e.getMessage());
		}
		return jobData;
	}
	
	/**
	 * Platform lookup uses the target instance's own host, not m_hostName, so for cluster targets
	 * the OS comes from the target's recorded host rather than from the chosen node.
	 */
	private void setWindowsFlag() throws ProcedureException
	{
		List<String> host = new ArrayList<String>();
		host.add(m_targetInstance.getHost());
		List<DbProvCommonPlatform> platform = DbProvCommonTargetUtil.getPlatformDetails(getConn(), host);

        if (platform == null || platform.isEmpty())
		{
            logError("Unable to find the platform details for the given database target :" + m_targetInstance.getName());
        }

        writeDebugMsgToJobLog("\nPlatform details of the database\n");
        writeDebugMsgToJobLog("\t\t Platform name : " + platform.get(0).getName() + "\n");
        writeDebugMsgToJobLog("\t\t ARU ID : " + platform.get(0).getAruId() + "\n");
        // Only the first platform entry is used; its ARU ID decides the Windows flag.
        m_windows = DbProvCommonTargetUtil.isWindows(platform.get(0).getAruId());
	}

	/**
	 * Removes the export job's dump metadata from the remote database through the job data; an
	 * SQLException becomes a ProcedureException.
	 */
	private void clearMetadata(ExportJobData jobData) throws ProcedureException
	{
		try
		{
			writeDebugMsgToJobLog("About to clear the metadata from the remote database....\n");
			jobData.clearDumpMetadataFromDatabase();
			writeDebugMsgToJobLog("Cleared the metadata successfully....\n");
		}
		catch (SQLException e)
		{
			logError("Unable to clear the metadata from the remote database. " + e.getMessage());
		}
	}
	
	/**
	 * Collects schema, tablespace, dump file, timing and size data from the job into a properties
	 * bean, adds job owner and job ID, creates the component under ENTITY_NAME/ENTITY_LOCATION,
	 * then uploads its files. A ProcedureException raised by uploadFiles passes straight through,
	 * since none of the catch blocks here handle it.
	 */
	private Component createExportDataComponent(ExportJobData jobData) throws ProcedureException
	{
		Component cmpt = null;
		
		try
		{
			writeDebugMsgToJobLog("About to create the export data component\n");
			String areSchemasDependent = getVariableValueAsString("ARE_SCHEMAS_DEPENDENT");
			// The schema list is null unless EXPORT_TYPE is SELECTED_SCHEMAS, while tablespaces
			// are always looked up for the SCHEMA_INCLUDE_LIST values.
			ExportDataComponentProperties jobDataBean = 
					new ExportDataComponentProperties(
							getPrunedSchemaList(jobData),
							jobData.getTableSpaceList(getVariableValueAsList("SCHEMA_INCLUDE_LIST",null)),
							jobData.getDumpFileDetails(),
							jobData.getDumpStartEndTime(),
							jobData.getTotalDumpSize(),
							getVariableValueAsString("EXPORT_TYPE"),
							areSchemasDependent);
			
			jobDataBean.setExportColumnEncrypted(jobData.isTableColumnEncrypted());
			// Credentials are resolved again in the same way as in getJobData, this time so the
			// bean can carry the owner and job ID that are also kept in the fields.
			EMCredentialReference dbCredRef = getCredentialReference(getVariableValueAsString("DATABASE_CREDENTIAL"),
					m_targetInstance.getName(),
					m_targetInstance.getType(),"DBCredsSYSDBA");
			ExportDatabaseCredentials databaseCreds = ExportDataFactory.instance().getExportDatabaseCredentials(
														m_targetInstance.getName(),m_targetInstance.getType());
			Map<String,String> credMap = databaseCreds.getDatabaseCredentialDetails(dbCredRef);
			m_jobOwner = credMap.get("DBUserName");
			m_jobId = getVariableValueAsString("EXPORT_JOB_NAME");
			jobDataBean.setJobId(m_jobId);
			jobDataBean.setJobOwner(m_jobOwner);
			
			String compName = getVariableValueAsString("ENTITY_NAME");
			String compDesc = getVariableValueAsString("ENTITY_DESC");
			String compFolder = getVariableValueAsString("ENTITY_LOCATION");
			
			ExportDumpComponentMetadata metadata = new ExportDumpComponentMetadata(compName, compDesc, compFolder);
			
			// The component writes its progress to the execution context's output writer, which is
			// obtained over the repository connection.
			ExportDataComponent expDataComp = ExportDataFactory.instance().getExportDataComponent(getExecutionContext().getOutputWriter(getConn()));
			cmpt = expDataComp.createComponent(getConn(),metadata,jobDataBean, m_targetInstance,
					getVariableValueAsString("EXPORT_ENTITY_URN"));
			writeDebugMsgToJobLog("Component created successfully.\n");
			
			// The component already exists in the library at this point, so an upload failure
			// leaves a created component behind.
			uploadFiles(expDataComp, cmpt, jobDataBean, metadata);
		}
		catch (SQLException e)
		{
			logError("Exception occured while fetching job data from database. " + e.getMessage());
		}
		catch (ComponentException e)
		{
			logError("Unable to create the component in the software library. " + e.getMessage());
		}
		catch (PropertyException e)
		{
			logError("Unable to set the property for the component in the software library. " + e.getMessage());
		}
		catch (StorageException e)
		{
			logError("Error occured while fetching storage location. " + e.getMessage());
		}
		catch (ProvAppMissingDataException e)
		{
			logError("Unable to fetch data. " + e.getMessage());
		}
		catch (EMCredentialException e)
		{
			logError("Unable to fetch database credentials. " + e.getMessage());
		}
		catch (UrnException e)
		{
			logError("Unable to extract urn of the export component. " + e.getMessage());
		} 
		catch (IOException e)
		{
			logError("Exception occured while fetching writer. " + e.getMessage());
		}
		
		return cmpt;
	}
	
	/**
	 * Keeps the job's schema rows whose SCHEMA_NAME appears in SCHEMA_INCLUDE_LIST, preserving the
	 * job's order. Example: job rows HR, SCOTT, OE with include list [HR, OE] give [HR row, OE
	 * row]. A schema the job lists twice is kept twice.
	 */
	private List<Map<String, String>> getPrunedSchemaList(ExportJobData jobData) throws SQLException
	{
		// Any export type other than SELECTED_SCHEMAS returns null rather than an empty list, so
		// the bean gets no schema list.
		if(!"SELECTED_SCHEMAS".equals(getVariableValueAsString("EXPORT_TYPE")))
		{
			return null;
		}
		List<Map<String, String>> prunedList = null;
		List<Map<String, String>> schemaListFromJob = jobData.getSchemaDetails();
		List<String> schemaList = getVariableValueAsList("SCHEMA_INCLUDE_LIST",null);
		prunedList = new ArrayList<Map<String, String>>();
		for(Map<String, String> map : schemaListFromJob)
		{
			String schemaName = map.get("SCHEMA_NAME");
			if(schemaList.contains(schemaName))
			{
				prunedList.add(map);
			}
		}
		return prunedList;
	}

	/**
	 * Resolves host credentials for m_hostName, falling back to the host credential set named by
	 * the last argument when HOST_NAMED_CREDENTIAL is empty. It fills in the storage fields of the
	 * metadata and asks the component to upload the dump files. Each failure is also logged with
	 * its stack trace through the two-argument logError.
	 */
	private void uploadFiles(ExportDataComponent expDataComp, Component cmpt, ExportDataComponentProperties jobDataBean, ExportDumpComponentMetadata metadata) throws ProcedureException
	{
		try
		{
			EMCredentialReference hostCredRef = getCredentialReference(getVariableValueAsString("HOST_NAMED_CREDENTIAL"),
					m_hostName,"host","HostCredsNormal");
			// These storage fields are set only now, after the component was created from the same
			// metadata object, because only the upload uses them.
			metadata.setDumpBaseLocation(getVariableValueAsString("UNIQUE_MOUNTED_DIR"));
			metadata.setStorageName(getVariableValueAsString("STORAGE_NAME"));
			metadata.setStorageType(getVariableValueAsString("STORAGE_TYPE"));
			metadata.setLocalMountedLocation(getVariableValueAsString("NFS_MOUNTED_LOCATION"));
			
			expDataComp.uploadFiles(cmpt, jobDataBean, metadata, getExecutionContext(), m_hostName, hostCredRef);
		}
		catch(ComponentException e)
		{
			logError("Error occured while fetching component. "+e.getMessage(),e);
		}
		catch(StorageException e)
		{
			logError("Error occured while fetching storage details. "+e.getMessage(),e);
		}
		catch(TransferException e)
		{
			logError("Error occured while transferring remote file. "+e.getMessage(),e);
		}
		catch(RemoteOperationException e)
		{
			logError("Error occured while performing remote operation. "+e.getMessage(),e);
		}
		catch(CommException e)
		{
			logError("Error occured while communicating with remote agent. "+e.getMessage(),e);
		}
		catch(IOException e)
		{
			logError("Error occured while performing I/O operations. "+e.getMessage(),e);
		}
		catch(ProvAppMetadataNotFoundException e)
		{
			logError("Missing metadata. "+e.getMessage(),e);
		}
		catch(EMCredentialException e)
		{
			logError("Error occured while fetching credentials. "+e.getMessage(),e);
		}
	}
	
	/**
	 * Opens a JDBC connection to the source database using its credentials; the caller owns it and
	 * must close it, as execute does in its finally block.
	 */
	private Connection getRemoteDatabaseConnection() throws ProcedureException
	{
		EMCredentialReference dbCredRef = null;
		RemoteDatabaseConnection rconn = null;
		Connection conn = null;
		try
		{
			dbCredRef = getCredentialReference(getVariableValueAsString("DATABASE_CREDENTIAL"),
					m_targetInstance.getName(),m_targetInstance.getType(),"DBCredsSYSDBA");
			rconn = ExportDataFactory.instance().getRemoteDatabaseConnection(m_targetInstance.getName(), 
					m_targetInstance.getType(), dbCredRef);
			conn = rconn.createConnection();
		}
		catch (EMCredentialException e)
		{
			logError("Error occured while getching database credentials. " + e.getMessage());
		}
		catch (SQLException e)
		{
			logError("Exception occured while creating the connection. " + e.getMessage());
		}
		catch (TargetException e)
		{
			logError("Unable to connect to the database. " + e.getMessage());
		}
		return conn;
	}
	
	/**
	 * Returns a credential reference, saved to the credential service, or null. A non-empty
	 * credName is treated as a named credential. An empty credName uses credentialName as a
	 * credential-set name bound to the target type and, when given, the target name.
	 */
	private EMCredentialReference getCredentialReference(String credName, String targetName, String targetType, String credentialName) throws EMCredentialException{
		EMCredentialReference credRef = null;
		String prefCredSetName = null;
		
		// prefCredSetName stays null whenever a named credential is supplied, which routes control
		// to the named-credential branch below.
		if(DbProvCommonUtil.isNullOrEmpty(credName))
		{
			prefCredSetName = credentialName;
		}
		if(!DbProvCommonUtil.isNullOrEmpty(prefCredSetName))
		{
			// A set-based reference needs a target type; without one null is returned and nothing
			// is saved.
			if(DbProvCommonUtil.isNullOrEmpty(targetType))
				return credRef;
			EMCredentialReferenceForCredSet credRefForCredSet  = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType, prefCredSetName, null, EMCredentialObjectFactory.createDefaultActivity());
			if(!DbProvCommonUtil.isNullOrEmpty(targetName))
			{
				credRefForCredSet.setTargetName(targetName);
			}
			credRef = credRefForCredSet;
		} 
		else if(!DbProvCommonUtil.isNullOrEmpty(credName))
		{
			// Example: "MYCRED:ADMIN" splits into name MYCRED and owner ADMIN; any parts after the
			// second are ignored.
			String sCredName = null;
			String sCredOwner = null;
			// Named credential given as "name:owner"; without an owner the current EM user owns it
			if(credName.indexOf(":")!=-1)
			{
				List<String> credList = DbProvCommonUtil.explodeString(credName, ":");
				sCredName = credList.get(0);
				sCredOwner = credList.get(1);
			}
			else{
				sCredName = credName;
				sCredOwner = EMExecutionContext.getExecutionContext().getEMUser();
			}
			credRef = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(sCredOwner, sCredName, null, EMCredentialObjectFactory.createDefaultActivity());
		}
		// Saving runs on the repository connection, and runs for whichever branch produced a
		// reference.
		if(null != credRef)
		{
			EMSecurityContext.getCredentialService().saveCredentialReference(getConn(), credRef);
		}
		return credRef;
	}
	
	/**
	 * Never returns normally: it always throws, so callers use it to end the current step after
	 * writing the message to the job log.
	 */
	private void logError(String message)throws ProcedureException{
		writeErrMsgToJobLog(message);
		throw new ProcedureException(message);
	}
	
	/**
	 * Same as the one-argument form, but it first logs the exception with its stack trace at
	 * severe level.
	 */
	private void logError(String message, Exception e)throws ProcedureException{
		s_logger.severe(message,e);
		writeErrMsgToJobLog(message);
		throw new ProcedureException(message);
	}
	
	/**
	 * Reads the properties back from the stored component and writes them to the job log: export
	 * type, tablespaces, schemas when applicable, dump files, times, job ID, owner, size and the
	 * full configuration XML.
	 */
	private void printComponentDetails(Component cmpt) throws ProcedureException
	{
		try
		{
			// No output writer is passed because this component is used only to read stored
			// details.
			ExportDataComponent dataComp = ExportDataFactory.instance().getExportDataComponent(null);
			ExportDataComponentProperties dataProp = dataComp.getComponentDetails(cmpt);
			// The export type is taken from the stored property's initial value, not from the
			// EXPORT_TYPE job variable.
			EntityPropertyType exportTypeProperty = cmpt.getEntityPropertyDictionary().getType("EXPORT_TYPE");
			writeDebugMsgToJobLog("\nExport Type: "+ exportTypeProperty.getInitialValue() + "\n");
			writeDebugMsgToJobLog( "\n=======================================================================\n");
        	writeDebugMsgToJobLog( "\t\t\t Tablespaces");
        	writeDebugMsgToJobLog( "\n=======================================================================\n");
        	for(Map<String, Object>tbsp: dataProp.getTableSpaceDetails())
        	{
        		writeDebugMsgToJobLog("Tablespace name is: "+ tbsp.get("TABLESPACE_NAME")+"\n");
        	}
        	
        	// Schemas are listed only for SELECTED_SCHEMAS, the same case in which
        	// getPrunedSchemaList supplied them.
        	if(exportTypeProperty.getInitialValue().equals("SELECTED_SCHEMAS"))
        	{
        		writeDebugMsgToJobLog( "\n=======================================================================\n");
	        	writeDebugMsgToJobLog( "\t\t\t Schemas");
	        	writeDebugMsgToJobLog( "\n=======================================================================\n");
	        	for(Map<String, String>sch: dataProp.getSchemaDetails())
	        	{
	        		writeDebugMsgToJobLog("Schema name is: "+ sch.get("SCHEMA_NAME")+"\n");
	        		writeDebugMsgToJobLog("Schema size is: "+ sch.get("SCHEMA_SIZE")+"\n");
	        		writeDebugMsgToJobLog("Default tablespace for the schema is: "+ sch.get("SCHEMA_DEFAULT_TABLESPACE")+"\n");
	        		writeDebugMsgToJobLog("Total objects exported from schema is: "+ sch.get("TOTAL_OBJECTS_EXPORTED_FROM_SCHEMA")+"\n");
	        	}
        	}
        	
    		writeDebugMsgToJobLog( "\n=======================================================================\n");
        	writeDebugMsgToJobLog( "\t\t\t Dump Details");
        	writeDebugMsgToJobLog( "\n=======================================================================\n");
        	for(Map<String, String>sch: dataProp.getDumpFileDetails())
        	{
        		writeDebugMsgToJobLog("Dump file location is: "+ sch.get("DUMP_FILE_LOCATION")+"\n");
        		writeDebugMsgToJobLog("Dump file name is: "+ sch.get("DUMP_FILE_NAME")+"\n");
        	}
        	writeDebugMsgToJobLog("Dump start time is: "+ dataProp.getDumpTimeDetails().get("DUMP_CREATION_START_TIME")+"\n");
        	writeDebugMsgToJobLog("Dump end time is: "+ dataProp.getDumpTimeDetails().get("DUMP_CREATION_END_TIME")+"\n");
        	writeDebugMsgToJobLog("Job ID is: "+dataProp.getJobId()+"\n");
        	writeDebugMsgToJobLog("Job Owner is: "+dataProp.getJobOwner()+"\n");
        	writeDebugMsgToJobLog("Total dump size is: "+dataProp.getTotalDumpSize()+"\n");
        	
        	writeDebugMsgToJobLog( "\n=======================================================================\n");
        	writeDebugMsgToJobLog( "\t\t\t Component details");
        	writeDebugMsgToJobLog( "\n=======================================================================\n");
        	writeDebugMsgToJobLog(cmpt.getConfigurationProperties().toXml());
		}
		catch (ComponentException e)
		{
			logError("Exception occured while fetching component from software library. " + e.getMessage());
		}
		catch (PropertyException e)
		{
			logError("Exception occured while fetching component from software library. " + e.getMessage());
		}
	}
	
	/**
	 * Drops the dump directory and log directory objects only when CREATE_DIRECTORIES is true.
	 * Each exists in the database, so the method opens its own connection and closes it in
	 * finally. The dump directory is dropped before the log directory.
	 */
	private void removeLogDir() throws ProcedureException{
		String logdirName = null;
		String dumpDirName = null;
		List<String> dirList = null;
		Connection conn = null;
		// parseBoolean gives true only for "true" in any letter case; a null or any other value
		// returns early without touching the database.
		Boolean createDir = Boolean.parseBoolean(getVariableValueAsString("CREATE_DIRECTORIES"));
		if((createDir == null) || (createDir != true)) return;
		
		logdirName   = getVariableValueAsString("LOG_FILE_DIRECTORY");
		// Only the first entry of DUMP_DIRECTORY_LIST is dropped; an empty or null list leaves
		// dumpDirName null, and that drop is skipped.
		dirList = getVariableValueAsList("DUMP_DIRECTORY_LIST", getExecData());
		if((dirList != null) && (dirList.size()>0)){
			dumpDirName = dirList.get(0);
		}
		try{
			RemoteDatabaseConnection rConn = ExportDataFactory.instance().getRemoteDatabaseConnection(m_targetInstance.getName(), 
					m_targetInstance.getType(),this.getCredentialReference(getVariableValueAsString("DATABASE_CREDENTIAL"), m_targetInstance.getName(), m_targetInstance.getType(), "DBCredsSYSDBA"));
			conn = rConn.createConnection();
			if(!DbProvCommonUtil.isNullOrEmpty(dumpDirName)) this.deleteDirectory(conn, dumpDirName);
			if(!DbProvCommonUtil.isNullOrEmpty(logdirName))  this.deleteDirectory(conn, logdirName);
		}
		catch(SQLException e){
			logError("Unable to delete the log directory. " + e.getMessage());
		} catch (TargetException e) {
			logError("Unable to delete the log directory. " + e.getMessage());
		} catch (EMCredentialException e) {
			logError("Unable to delete the log directory. " + e.getMessage());
		}finally{
			JDBCUtil.close(conn);
		}
		return;
	}
	/**
	 * Drops one directory object by name through an anonymous PL/SQL block and commits. An SQL
	 * error or a badly formatted name ends the step through logError.
	 */
	private void deleteDirectory(Connection conn, String dirObjectName) throws ProcedureException{
		// The bound name becomes part of a dynamic DROP DIRECTORY statement, because a DDL object
		// name cannot be a bind variable; l_dirPath is declared but not used.
		String DEL_DIR_QUERY = " DECLARE   l_dirName VARCHAR2(30);   l_dirPath VARCHAR2(1000);  BEGIN    l_dirName := ? ;    EXECUTE IMMEDIATE 'drop directory ' || l_dirName ;  END; " ; 
		CallableStatement cs = null;
		try{
			// The stored directory name is derived from the variable value by
			// DatabaseDirectoryObject, and that derived name is the one bound and dropped.
			DatabaseDirectoryObject dir = DatabaseDirectoryObject.createDirectoryObject(dirObjectName);
			writeDebugMsgToJobLog("\nAbout to delete directory object with dir name '"+ dir.getDirectoryName()+"'");
			cs = conn.prepareCall(DEL_DIR_QUERY);
			cs.clearParameters();
			cs.setString(1, dir.getDirectoryName());
			cs.execute();
			// The commit applies to this method's own connection from removeLogDir, not to the
			// connection held by execute.
			conn.commit();
		}
		catch(SQLException e){
			logError("Unable to delete the directory. " + e.getMessage());
		}catch(ProvAppIllegalDataFormatException e){
			logError("Unable to delete the directory. " + e.getMessage());
		}finally{
			JDBCUtil.close(cs);
		}
		
	}
    
}
