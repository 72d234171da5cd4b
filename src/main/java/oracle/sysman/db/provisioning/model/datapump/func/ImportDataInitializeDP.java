package oracle.sysman.db.provisioning.model.datapump.func;

import java.io.IOException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.provcommon.model.bean.DbProvCommonPlatform;
import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.beans.impl.RemotePDBConnectionImpl;
import oracle.sysman.db.provisioning.model.datapump.ExportDataFactory;
import oracle.sysman.db.provisioning.model.datapump.api.ExportComponentDataDetails;
import oracle.sysman.db.provisioning.model.datapump.api.ExportDatabaseCredentials;
import oracle.sysman.db.provisioning.model.datapump.api.RemoteDatabaseConnection;
import oracle.sysman.db.provisioning.model.datapump.beans.DatabaseDirectoryObject;
import oracle.sysman.db.provisioning.model.datapump.beans.ImportDataBuilderBean;
import oracle.sysman.db.provisioning.model.datapump.beans.RemoteSQLFileCreator;
import oracle.sysman.db.provisioning.model.datapump.impl.RemoteDatabaseConnectionImpl;
import oracle.sysman.db.provisioning.model.profilebuilder.ProfileBuilderFactory;
import oracle.sysman.db.provisioning.model.profilebuilder.api.ProfileBuilderComponent;
import oracle.sysman.emInternalSDK.core.provapp.datahandler.exception.ProvAppMissingDataException;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppIllegalDataFormatException;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppMetadataNotFoundException;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMEnvironment;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyType;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.FileEntry;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.oii.oiix.OiixPathOps;

public class ImportDataInitializeDP extends DbProvCommonComputeStep{

	/**
	   Reference target instance
	 */
	private TargetInstance m_targetInstance = null;
	
	/**
	   Reference target instance of the CDB
	 */
	private TargetInstance m_cdbTargetInstance = null;
	
	/**
	   Name of the job 
	 */
	private String m_jobName = null;

	/**
	   Flag that the source host is a windows box 
	 */
	private boolean m_windows = false;

	/**
	   Working directory for the current store request
	 */
	private String m_genWorkDir = null;

	/**
	   File separator on the source box
	 */
	private String m_pathSep = null;

	/**
       Is the export import only for metadata 
	 */
	private boolean m_metadataOnly = false;

	/**
	   Host Credential Reference
	 */
	private EMCredentialReference m_hostCredRef = null;

	/**
	   Export Component which was used to create the profile
	 */
	private Component m_exportComp = null; 
	
	/**
	   Export component data details 
	 */
	private ExportComponentDataDetails m_exportDataDetails = null;

	/**
	 * Is the forwarder host specified 
	 */
	private boolean m_forwarderHostSpecified = false;

	/**
	 * Forwarder host (if specified)
	 */
	private String m_fwdHost = null;

	/**
	 * Forwarder host credential 
	 */
	private String m_fwdCred = null;

	/**
	 * Forwarder host credential reference
	 */
	private EMCredentialReference m_fwdHostCredRef = null;

	/**
	 * This query finds the CDB (single instance or RAC) that a PDB of the given target name is
	 * associated with through gc_assoc_instances.
	 */
	private static final String FETCH_PARENT_DB_DETAILS =
		"select mt.target_name,mt.target_type  from mgmt$target mt, gc_assoc_instances gca, mgmt$target mt1 where gca.dest_me_guid = mt1.target_guid "+
		"and mt1.target_type = 'oracle_pdb' and mt1.target_name = ? and gca.source_me_guid = mt.target_guid and mt.target_type in ('oracle_database','rac_database')\n  ";

	/**
	 * Both values are bound as parameters of an anonymous PL/SQL block, because DDL cannot take
	 * bind variables directly. The block builds the CREATE OR REPLACE DIRECTORY statement and runs
	 * it with EXECUTE IMMEDIATE.
	 */
	private static final String CREATE_DIR_QUERY = " DECLARE "+
		"  l_dirName VARCHAR2(30); " +
		"  l_dirPath VARCHAR2(1000); " +
		" BEGIN "+
		"   l_dirName := ? ; "+
		"   l_dirPath := ? ; "+
		"   EXECUTE IMMEDIATE 'create or replace directory ' || DBMS_ASSERT.SIMPLE_SQL_NAME(l_dirName) || ' as ''' || REPLACE(l_dirPath, '''', '''''') || '''';  " +
		"END; ";

	/**
	 * Logger
	 */
	private static final Logger s_logger = Logger.getLogger(ImportDataInitializeDP.class);

	/**
	 * {@inheritDoc} 
	 */
	@Override
	public Object execute() throws ProcedureException 
	{
		// The context is cleared in the finally block only when it was actually set, so a failure
		// inside setProvisioningContext does not clear a context this step never owned.
		boolean ctxSet = false;

		try
		{
			//set provisioning context for the operator
			ctxSet = new DbProvCommonProcedureUtil().setProvisioningContext(getConn(), getExecutionContext().getJobOwner()) ;

			//Step 1 - Parse source data
			parseSourceData();
			
			//Step 2 - Fetch credential details
			fetchCredentialDetails();

			//Step 3 - Set Windows Flag
			setWindowsFlag();

			//Step 4 - Set up the working directory
			setWorkingDirectoryLocation();

			//Step 5 - Get profile data 
			getProfileData();

			//Step 7 - Create the SQL file - remote 
			generateAndWriteRemoteFile();

			//Step 8- generate target list
			generateTargetList();
		}

		finally
		{
			// The context is cleared on both success and failure, because every step below may
			// throw ProcedureException through logError.
			if(ctxSet)
			{
				ProvisioningRequest.clearContext() ;
			}
		}

		return null;
	}

	/**
	 * Returns the database credential reference
	 * 
	 * @returns the database credential reference
	 */
	private EMCredentialReference getDBCredRef() throws EMCredentialException
	{
		return getCredentialReference(getVariableValueAsString("DATABASE_CREDENTIAL"), m_targetInstance.getName(), m_targetInstance.getType(), "DBCredsSYSDBA");
	}
	
	/**
	 * Fetch credential details 
	 * 
	 * @throws ProcedureException if the credentials cannot be fetched
	 */
	private void fetchCredentialDetails() throws ProcedureException
	{
		// get host credentials

		try 
		{
			m_hostCredRef = getCredentialReference(getVariableValueAsString("HOST_NAMED_CREDENTIAL"), m_targetInstance.getHost(), "host", "HostCredsNormal");
			

			//Get forwarder host details
			if (m_forwarderHostSpecified)
			{
				m_fwdHostCredRef = getCredentialReference(m_fwdCred, m_fwdHost , "host", "HostCredsNormal");
			}
			
			// get database credentials

			//get the credential reference for the database
			EMCredentialReference dbCredRef = getCredentialReference(getVariableValueAsString(
					"DATABASE_CREDENTIAL"), 
					m_targetInstance.getName(), m_targetInstance.getType(), "DBCredsSYSDBA");
			
			ExportDatabaseCredentials creds = ExportDataFactory.instance().getExportDatabaseCredentials(m_targetInstance.getName(), m_targetInstance.getType());

			//fetch the actual credentials
			Map<String, String> credMap = creds.getDatabaseCredentialDetails(dbCredRef);

			//update the procedure data
			setVariableValue("DB_CREDENTIAL_USER_NAME",credMap.get("DBUserName"));
			setVariableValue("DB_CREDENTIAL_PASSWORD",credMap.get("DBPassword"));
			setVariableValue("DB_CREDENTIAL_ROLE",credMap.get("DBRole"));

			writeDebugMsgToJobLog("Database credentials set successfully.\n");
		} 
		catch (EMCredentialException e)
		{
			logError("Exception occured while fetching credentials. "+e.getMessage(), e);
		} 
		catch (LockedVariableException e) {
			logError("Unable to set the value for database credentials. " +  e.getMessage() , e);
		} 
		catch (ProvAppMissingDataException e) {
			logError("Missing data. " + e.getMessage() , e);
		}
	}
	
	/**
	 * Generates the target list - this will be the host target where the 
	 * SQL commands will run 
	 * 
	 * @throws ProcedureException if there are issues generating the target list
	 */
	private void generateTargetList() throws ProcedureException
	{
		TargetList destTgtList = getTargetList("REF_HOST_TARGET_LIST");

		Target target = createTarget(destTgtList);

		//Set the host target details and credential reference

		String hostName = (m_forwarderHostSpecified) ? m_fwdHost : m_targetInstance.getHost();
		EMCredentialReference ref = (m_forwarderHostSpecified) ? m_fwdHostCredRef : m_hostCredRef;

		target.setName(hostName);
		target.setType("host");

		writeDebugMsgToJobLog("\nGenerating target list\n");

		try
		{	
			writeDebugMsgToJobLog("\nCreating host target for :"+hostName+"\n");
			addEMCredRefToTarget(target, "DB_HOST_CREDS", ref);
			writeDebugMsgToJobLog("Host credentials set successfully.\n");

			destTgtList.add(target);
		}
		catch (CredentialException e) 
		{
			logError("Exception occured while setting credentials. "+e.getMessage());
		}
	}

	/**
	 * Gets a credential reference by name
	 * 
	 * @param credName name of the credential set
	 * @param targetName name of the target that holds the credential
	 * @param targetType target type of the target
	 * @return EMCredentialReference credential reference matching the credential 
	 * 
	 * @throws EMCredentialException in case of issues retrieving the credential
	 */
	private EMCredentialReference getCredentialReference(String credName, String targetName, String targetType, String credSetName)
	throws EMCredentialException
	{
		EMCredentialReference emCredRef = null;
		String prefCredSetName = null;
		
		// A named credential takes precedence. The preferred credential set name is used only when
		// no named credential is given.
		if(DbProvCommonUtil.isNullOrEmpty(credName)){ prefCredSetName = credSetName; }

        // we need to obtain based on cred set name
        if (!DbProvCommonUtil.isNullOrEmpty(prefCredSetName))
        {
        	// Without a target type, no credential set reference can be built, so null is returned
        	// and nothing is saved.
        	if(DbProvCommonUtil.isNullOrEmpty(targetType))
        	{
        		return emCredRef;
        	}
        	
            EMCredentialReferenceForCredSet credRefForCredSet =
                EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType,
                                                                                prefCredSetName,
                                                                                null,
                                                                                EMCredentialObjectFactory.createDefaultActivity());

            // set target name if needed
            if (!DbProvCommonUtil.isNullOrEmpty(targetName))
            { 
            	credRefForCredSet.setTargetName(targetName); 
            }

            emCredRef = credRefForCredSet;
        }
        // we need to obtain base on named credential
        else if (!DbProvCommonUtil.isNullOrEmpty(credName))
        {
            // fully qualified named credential could be <CRED_NAME> or <CRED_NAME>:<CRED_OWNER>
            String sCredName  = null;
            String sCredOwner = null;
            // "NAME:OWNER" style input is split at ':'. Element 0 is taken as the credential name
            // and element 1 as the owner. Input without ':' is taken as the name and uses the
            // current EM user as owner.
            if (credName.indexOf(":") != -1)
            {
                List<String> credList = DbProvCommonUtil.explodeString(credName, ":");
                sCredName  = credList.get(0);
                sCredOwner = credList.get(1);
            }
            else
            {
                sCredName  = credName;
                sCredOwner = EMExecutionContext.getExecutionContext().getEMUser();
            }

            emCredRef =
                EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(sCredOwner,
                                                                                  sCredName,
                                                                                  null,
                                                                                  EMCredentialObjectFactory.createDefaultActivity());
        }

        // Only a non-null reference is saved. When both credName and credSetName are empty, null
        // is returned.
        if(null != emCredRef)
        {
        	EMSecurityContext.getCredentialService().saveCredentialReference(getConn(), emCredRef);
        }
        
        return emCredRef;
	}
	
	/**
	 * Create a remote directory on a host 
	 * @param hostName
	 * @param credsRef
	 */
	@SuppressWarnings("deprecation")
	private void createRemoteDirectory(String hostName, EMCredentialReference credsRef) 
	throws ProcedureException
	{
		oracle.sysman.emSDK.job.model.Target tgt = new JobTarget(hostName, "host");
		String PERL_COMMAND = "%perlbin%/perl";
		StringBuffer input = new StringBuffer();
		input.append("#!/usr/bin/perl\n");
		input.append("use File::Path;\n");
		// escape the path for a perl single-quoted literal
		input.append("mkpath('" + m_genWorkDir.replace("\\", "\\\\").replace("'", "\\'") + "')  or die (\"Error: Unable to create the working directory $!\" );\n");
		input.append("exit 0; \n")	;
		String script = input.toString();
		String env[] = new String[0];
		String output[] = new String[1];      
		try
		{
			int code = getExecutionContext().executeRemoteCommand(PERL_COMMAND, env, tgt, credsRef,script, output);
			// A non-zero exit code from the remote Perl script aborts the step. mkpath returns
			// false when nothing was created, which includes the case where the directory already
			// exists.
			if(code != 0)
			{
				logError("Error: Unable to create the working directory on the remote box. Ensure the directory is not present.");
			}
			else
			{
				writeDebugMsgToJobLog("Create the remote directory successfully");
			}
		} 
		catch (RemoteOperationException e) {
			logError("Error: Unable to create the working directory on the remote box. " + e.getMessage());
		}
		catch (CommException e)
		{
			logError("Error: Unable to create the working directory on the remote box. " + e.getMessage());
		}
	}

	/**
	 * Creates a remote file  
	 * 
	 * @throws ProcedureException
	 */
	private void  generateAndWriteRemoteFile() 
	throws ProcedureException
	{
		// The forwarder host, when given, takes the place of the database host for both the
		// directory, the SQL file and the target list. Its credential reference is used with it.
		String hostName = ((m_forwarderHostSpecified)== false) ? m_targetInstance.getHost() : m_fwdHost;
		EMCredentialReference ref = ((m_forwarderHostSpecified)== false) ? m_hostCredRef : m_fwdHostCredRef;

		//fetch the import job data bean
		ImportDataBuilderBean dataBuilderBean = getImportJobData();
		
		//create working directory on remote host
		createRemoteDirectory(hostName, ref);
		
		//print the import SQL
		writeDebugMsgToJobLog("\n\n================================================================\n");
		writeDebugMsgToJobLog("\tSQL Details\n");
		writeDebugMsgToJobLog("================================================================\n");

		// The file name is fixed, but m_genWorkDir carries a millisecond timestamp, so concurrent
		// imports do not overwrite each other's SQL file.
		String destFile = (m_genWorkDir + m_pathSep + "import_data.sql");
		
		try
		{
			String importSQL = dataBuilderBean.getImportSQL();

			writeDebugMsgToJobLog("\t\t SQL Generated\n");
			writeDebugMsgToJobLog(importSQL);

			//Create  remote file
			RemoteSQLFileCreator rfc = new RemoteSQLFileCreator();
			oracle.sysman.emSDK.job.model.Target tgt = new JobTarget(hostName, "host");
			
			rfc.createRemoteFile(getExecutionContext(), tgt, importSQL, destFile, ref);

			writeDebugMsgToJobLog("\nCreated the SQL file '"+ destFile+"' successfully.\n");
			
			setVariableValue("IMPORT_SQL_FILE_LOCATION", destFile);
		}
		catch (ProvAppMetadataNotFoundException e) 
		{
			logError("Missing data for SQL generation. " + e.getMessage());
		}
		catch (RemoteOperationException e)
		{
			logError("Exception occured while performing remote operation. " + e.getMessage());
		}
		catch (CommException e)
		{
			logError("Communication exception between oms and agent. " + e.getMessage());
		}
		catch (IOException e) 
		{
			logError("Exception occured while create file on remote machine. " + e.getMessage());
		}
		catch (LockedVariableException e) 
		{
			logError("Exception occured setting the value of SQL file location. " + e.getMessage());
		}
	}

	/**
	 * Gets the profile data - 
	 * 
	 * @throws ProcedureException in case of invalid data
	 */
	private void getProfileData() 
	throws ProcedureException
	{
		//Step 1 - fetch the profile component and verify that 
		//It has the content mode as type export

		ProfileBuilderComponent profComp = ProfileBuilderFactory.instance().getProfileBuilderComponent();

		String profileUrn = getVariableValueAsString("PROFILE_ENTITY_URN");

		if (DbProvCommonUtil.isNullOrEmpty(profileUrn))
		{
			logError("You must specify a valid profile urn.\n");
		}
		
		try {
			Component profile = profComp.getComponent(profileUrn);

			// check the property - DATA_CONTENT_MODE
			EntityPropertyType contentModeType = profile.getEntityPropertyDictionary().getType("DATA_CONTENT_MODE");

			String contentModeValue = (String)contentModeType.getInitialValue();

			if (DbProvCommonUtil.isNullOrEmpty(contentModeValue) || contentModeValue.equals("EXPORT") == false )
			{
				logError("The profile component does not have any export dump associated with it. It is currently associated with '"+contentModeValue+"' type.");
			}

			contentModeType = profile.getEntityPropertyDictionary().getType("DATA_CONTENT");

			String contentValue = (String)contentModeType.getInitialValue();

			if (DbProvCommonUtil.isNullOrEmpty(contentValue))
			{	
				logError("Unable to determine export content.");
			}

			//Determine if we are only importing metadata
			m_metadataOnly = contentValue.equals("METADATA_ONLY");

			//update the profile component URN in procedure data
			String exportUrn = profile.getConfigurationProperties().getAsString("DATA_CONTENT_ENTITY_URN"); 

			setVariableValue("EXPORT_COMP_URN", exportUrn);

			m_exportComp = profComp.getComponent(exportUrn); 
		} 
		catch (UrnException e) {
			logError("Invalid urn specified for the component. " + e.getMessage(), e);
		}
		catch (ProvAppMissingDataException e) {
			logError("Invalid or missing metadata. "+e.getMessage(), e);
		}
		catch (ComponentException e) {
			logError("Unable to fetch the component from the software library. " + e.getMessage(), e);
		}
		catch (PropertyException e) {
			logError("Specified property not present in the component. " + e.getMessage(), e);
		}
		catch (LockedVariableException e) {
			logError("Unable to set the value for urn. " + e.getMessage(), e);
		}
	}
	
	/**
	 * Get import job data. 
	 * 
	 * @return bean containing the import job data. 
	 * @throws ProcedureException in case of issues getting the data
	 */
	private ImportDataBuilderBean getImportJobData() throws ProcedureException
	{
		ImportDataBuilderBean dataBuilderBean = null;

		//Print the job parameters
		writeDebugMsgToJobLog("\n\n================================================================\n");
		writeDebugMsgToJobLog("\t\tImport Job Details\n");
		writeDebugMsgToJobLog("================================================================\n");

		//set the job name
		m_jobName = "import_" + Long.toHexString(System.nanoTime()).toUpperCase();
		
		//create a dump directory name
		String dumpDir = "DIR_" + Long.toHexString(System.nanoTime()).toUpperCase(); 
		
		try {
			setVariableValue("IMPORT_JOB_NAME", m_jobName);
			setVariableValue("DUMP_DIRECTORY", dumpDir);
		} 
		catch (LockedVariableException e) {
			logError("Unable to set the value for variable. " + e.getMessage(), e);
		}

		try {
			//Get export component data details for future use 
			m_exportDataDetails = ExportDataFactory.instance().getExportComponentDataDetails(m_exportComp.getUrn()); 

			//parse input data 
			Map<String, String> remapSchemaList = parseListData(getListValues("REMAP_SCHEMA_LIST"));
			Map<String, String> remapTableSpaceList = parseListData(getListValues("REMAP_TABLESPACE_LIST"));
			List<String> dumpFilePathList = getListValues("DUMP_FILE_LIST");
			List<String> dumpFileList = getFileNameList(dumpFilePathList);

			//set the location of dump files for display
			setDumpFileLocation(dumpFilePathList);

			//get dump file details and check that the dump files specified match the ones
			//used to create the export profile
			List<String> dumpFiles = checkDumpFileList(dumpFileList);

			//check if the user has or has not specified additional tables,schemas,tablespaces
			checkSchemasAndTableSpaces(extractKeys(remapSchemaList), extractKeys(remapTableSpaceList),
					m_exportDataDetails);
			//create data map for sending to the data builder
			dataBuilderBean = new ImportDataBuilderBean(m_jobName, remapSchemaList, remapTableSpaceList,
					dumpFiles, dumpDir, getLogDirectory(), getDegreeOfParallelism(), 
					m_metadataOnly, m_exportDataDetails.getExportType());
		}
		catch (ComponentException e) {
			logError("Exception occured while fetching profile component details. "+e.getMessage(), e);
		} 
		catch (PropertyException e) {
			logError("Exception occured while fetching component property details. "+e.getMessage(), e);
		} 
		catch (ProvAppIllegalDataFormatException e) {
			logError("Exception occured while parsing input data. "+e.getMessage(), e);
		}
		
		return dataBuilderBean;

	}

	/**
	 * Extract keys from the Map  
	 * 
	 * @param remap contains items in the map 
	 * @return List of keys
	 */
	private List<String> extractKeys(Map<String, String> remap) {
		List<String> list = new ArrayList<String>();
		Iterator<String> itr = remap.keySet().iterator();

		while(itr.hasNext())
		{
			list.add(itr.next());
		}

		return list;
	}

	/**
	 * Sets the directory location from which the user wishes
	 * to get the dump files
	 * 
	 * @param dumpFiles list of dump file paths
	 * @throws ProcedureException in case of invalid paths
	 */
	private void setDumpFileLocation(List<String> dumpFiles) throws ProcedureException
	{
		String pathOnly = null;

		// Only the first path's parent is used as the location, following the assumption that all
		// dump files share one directory.
		if(dumpFiles != null && dumpFiles.size() > 0)
		{
			String path = dumpFiles.get(0);
			pathOnly = OiixPathOps.getParentDir(path);

			writeDebugMsgToJobLog("The dump file location that will be used is: "+pathOnly);

			//update the dump directory value
			try {
				setVariableValue("DUMP_DIRECTORY_LOCATION", pathOnly);
			} 
			catch (LockedVariableException e) {
				logError("Unable to set the value for dump directory location."+ e.getMessage(), e);
			}
		}
		else
		{
			FileSet fs = null;
			try {
				fs = m_exportComp.getFileSet();
				
				// A null file set is reported through logError, which throws, so the iterator call
				// below is never reached with fs null.
				if(fs == null || fs.getFileEntries() == null)
				{
					logError("Unable to fetch the dump location from the export component.");
				}
				
				Iterator<?> itr = fs.getFileEntries().iterator();
				
				//since the path got from the components is fully qualified
				
				if (itr.hasNext()) 
				{
	                FileEntry fileValue = (FileEntry) itr.next();
	                pathOnly = OiixPathOps.getParentDir(fileValue.getPath());
	            }

				if(!DbProvCommonUtil.isNullOrEmpty(pathOnly)) {
					writeDebugMsgToJobLog("The nfs relative path location that will be used is: " + pathOnly);
					setVariableValue("NFS_RELATIVE_PATH", pathOnly);
				} else {
					writeDebugMsgToJobLog("No nfs relative path defined for this component.");
				}
				
			} catch (LockedVariableException e) {
				logError("Unable to set the value for dump directory location."+ e.getMessage(), e);
			} catch (ComponentException e) {
				logError("Unable to fetch the component details." + e.getMessage(), e);
			} catch (StorageException e) {
				logError("Unable to fetch the file set details." + e.getMessage(), e);
			}
		}
	}

	/**
	 * Parses list data and fills up a Map object
	 * that contains the parsed values
	 * 
	 * @param listContent - the list value in string format
	 * @returns Map object containing the remapped data
	 */
	private Map<String, String> parseListData(List<String> listContent)
	throws ProvAppIllegalDataFormatException
	{
		Map<String, String> mapData = new HashMap<String, String>();

		if(listContent == null)
			return mapData;

		//iterate the list and fill up the map
		for(String data : listContent)
		{
			// Each entry must be exactly "old:new". A value containing an extra ':' or an empty
			// side after splitting fails the whole list. Duplicate old values keep the last
			// mapping.
			String[] arr = data.split(":");

			if(arr != null && arr.length ==2 )
				mapData.put(arr[0], arr[1]);

			else
			{
				throw new ProvAppIllegalDataFormatException("Remap data specified in incorrect format. " +
				  "Format old value: new value"); 
			}
		}

		return mapData;
	}

	/**
	 * Gets the degree of parallelism to be used 
	 * during the import oepration
	 * 
	 * @return the degree of parallelism to be used 
	 * @throws ProcedureException 
	 */
	private int getDegreeOfParallelism() throws ProcedureException
	{
		String degOfParallelism = getVariableValueAsString("DEGREE_OF_PARALLELISM");
		int degreeOfParallelism = 1;

		if(DbProvCommonUtil.isNullOrEmpty(degOfParallelism))
		{
			writeDebugMsgToJobLog("\nDegree of parallelism not specified. Defaulting it to 1...\n");
		}
		else
		{
			try
			{
				// Any integer is accepted here, including zero and negatives. Only non-numeric
				// text is rejected.
				degreeOfParallelism = Integer.parseInt(degOfParallelism);
			}
			catch(NumberFormatException nfe)
			{
				logError("Invalid value specified for degree of parallelism. You must specify a valid numeric value.");
			}
		}

		return degreeOfParallelism;
	}

	/**
	 * Create a directory
	 * @param dirName - the name of the directory
	 * @param dirPath - the path
	 * @throws EMCredentialException if the credential cannot be found
	 * @throws SQLException if issues are encountered wjile connecting to the DB
	 * @throws TargetException if the target instance cannot be retrieved
	 * @throws LockedVariableException if the variables cannot be modified
	 */
	private void createDirectory(String dirName, String dirPath)
	throws EMCredentialException,
		   SQLException, TargetException,
		   ProcedureException, LockedVariableException
	{
		Connection conn = null;
		
		// is this a pluggable database? Change it before connecting !!!!	   
		if(m_targetInstance.getType().equals("oracle_pdb"))
		{
			RemotePDBConnectionImpl rconn = new RemotePDBConnectionImpl(m_targetInstance.getName(),
																		m_targetInstance.getType(),
																		getDBCredRef());
			
			if (m_cdbTargetInstance == null)
			{
				m_cdbTargetInstance = getParentDb(getConn(), m_targetInstance.getName());
			}

			conn = rconn.createConnection(m_cdbTargetInstance.getName(), m_cdbTargetInstance.getType());
		}
		else
		{
			RemoteDatabaseConnection rConn = ExportDataFactory.instance()
			.getRemoteDatabaseConnection(m_targetInstance.getName(), m_targetInstance.getType(), getCredentialReference(getVariableValueAsString("DATABASE_CREDENTIAL"), m_targetInstance.getName(), m_targetInstance.getType(), "DBCredsSYSDBA"));
			
			conn = rConn.createConnection();
		}

		CallableStatement cs = null;

		try
		{
			writeDebugMsgToJobLog("\nAbout to create a directory object with dir name '"+dirName+ "' and dir location '"+dirPath+"'");
			
			cs = conn.prepareCall(CREATE_DIR_QUERY);
			cs.clearParameters();
			cs.setString(1, dirName);
			cs.setString(2, dirPath);

			cs.execute();
			// The connection is committed explicitly after the DDL block. Both the statement and
			// the connection are closed in every case.
			conn.commit();
		}
		finally
		{
			JDBCUtil.close(conn,cs);
		}
	}
	
	/**
	 * Fetch the value for parameter LOG_FILE_DIRECTORY - i.e. the log directory object
	 * in the database's data dictionary
	 * 
	 * This value is generated and results in creation of a directory object 
	 * in the target database pointing to the log directory location
	 * 
	 * @return the log directory database object
	 * 
	 * @throws ProcedureException in case of issues finding a matching source directory 
	 * or while creating the target directory
	 */
	private DatabaseDirectoryObject getLogDirectory() throws ProcedureException
	{
		 DatabaseDirectoryObject logDirObject = new DatabaseDirectoryObject();
		 // When the wizard gave no log directory name, a timestamped name is generated and the
		 // directory object is created. A name that was supplied is taken as an existing directory
		 // object and is not created.
		 String directoryName =	"IMPORT_DIR_"+System.currentTimeMillis();	
		 
		 //check if a log directory name was actually specified
		 //in the wizard
		 String logDirName = getVariableValueAsString("IMPORT_LOG_FILE_DIRECTORY");
		 
		 if(!DbProvCommonUtil.isNullOrEmpty(logDirName))
		 {
			 directoryName = logDirName;
		 }

		 logDirObject.setDirectoryName(directoryName);
		 logDirObject.setFileName("import_log_"+System.currentTimeMillis() +".log");
		 
		try {
			// Validate and update the procedure data with appropriate datapump destination log directory
			// in the DB, generate a directory name and create it in the target DB file system
			if(DbProvCommonUtil.isNullOrEmpty(logDirName))
				createDirectory(directoryName, getLogDirLocation());
			
			//set the value in the procedure variables
			setVariableValue("LOG_FILE_DIRECTORY", directoryName);
		} 
		catch (LockedVariableException e) {
			logError("Unable to set the value for the log file directory. "+e.getMessage(), e);
		}  
		catch (EMCredentialException e) {
			logError("Unable to create the log file directory. "+e.getMessage(), e);
		} 
		catch (SQLException e) {
			logError("Unable to create the log file directory. "+e.getMessage(), e);
		} 
		catch (TargetException e) {
			logError("Unable to create the log file directory. " + e.getMessage(), e);
		}

		return logDirObject;
	}
	
	/**
	 * Gets a File name list based on the complete path of the dump files
	 * Assumption: The dump files are in a single location
	 * 
	 * @param dumpFileList the complete dump file paths list
	 * @return file name list
	 */
	private List<String> getFileNameList(List<String> dumpFileList)
	{
		List<String> fileNameList = null;
		
		// An empty input yields null rather than an empty list. Callers treat null as "use the
		// dump files from the profile".
		if(dumpFileList == null || dumpFileList.size() == 0)
		{
			return fileNameList;
		}
		
		fileNameList = new ArrayList<String>();
		
		for(String file : dumpFileList)
		{
			fileNameList.add(OiixPathOps.getFileName(file)); 
		}
		
		return fileNameList;
	}

	/**
	 * Checks if the dump file list specified is consistent with the one present in the component
	 * 
	 * @param dumpFileList - the dump file list specified by the user
	 * @return List<String> file names
	 * @throws ProcedureException if the dump files specified are invalid
	 */
	private List<String> checkDumpFileList(List<String> dumpFileList)
	throws ProcedureException
	{
		//get the dump file list associated with the export component data details
		List<Map<String, String>> dumpFileListFromComp = m_exportDataDetails.getDumpFileDetails();
		List<String> dumpFiles = null;
		boolean fileLocChanged = true;

		//if no dump file list is specified 
		//that means use the ones in the comp
		if(dumpFileList == null || dumpFileList.size() == 0)
		{
			writeDebugMsgToJobLog("\nNo dump file list specified explicitly. Using the same "+
					"set of dump files as specified during profile creation.");

			fileLocChanged = false;
		}

		if(dumpFileListFromComp == null || dumpFileListFromComp.size() ==0)
		{
			logError("\nNo dump files present in the profile dump.");
		}

		//the number of dump files to be imported should match the ones exported 
		if(fileLocChanged && dumpFileList.size()!= dumpFileListFromComp.size())
		{
			logError("The number of dump files specified does not match the dump file " +
            "list in the profile component.");
		}

		//check each dump file 
		dumpFiles = new ArrayList<String>();
		
		for(Map<String, String> dumpFileMap : dumpFileListFromComp)
		{
			// Entries without a DUMP_FILE_NAME are skipped and are not added to the result.
			if(dumpFileMap.get("DUMP_FILE_NAME") == null)
				continue;

			if(fileLocChanged)
			{
				if(!dumpFileList.contains(dumpFileMap.get("DUMP_FILE_NAME")))
				{
					logError("The dump file '" + dumpFileMap.get("DUMP_FILE_NAME") +
                                    "' is not present in the dump file list specified.");
				}
			}
			
			//add the dump file to the list
			dumpFiles.add(dumpFileMap.get("DUMP_FILE_NAME"));
		}

		return dumpFiles;
	}

	/**
	 * Checks if the schemas and table spaces specified in the 
	 * remap data is consistent with those present in the component 
	 * 
	 * @param remapSchemaList list of schemas as specified in the input
	 * @param remapTableSpaceList list of table spaces as specified in the input
	 * @param exportDataDetails - export component data details
	 * @throws ProcedureException if the schemas and tablespaces specified does not match
	 */
	private void checkSchemasAndTableSpaces(List<String> remapSchemaList,
	                          	   List<String> remapTableSpaceList,
			                       ExportComponentDataDetails exportDataDetails)
	throws ProcedureException
	{
		//check valid table spaces first
		if(remapTableSpaceList == null || remapTableSpaceList.size() == 0) 
		{
			logError("No tablespaces specified for import. " +
                       "You must specify one or more tablespaces to be imported.");
		}
		
		List<Map<String, String>> schemaListFromComp = exportDataDetails.getSchemaDetails();
		List<Map<String, String>> tablespaceListFromComp = exportDataDetails.getTableSpaceList();

		if(exportDataDetails.getExportType().equals("SELECTED_SCHEMAS"))
		{
			//check valid schemas
			if(remapSchemaList == null || remapSchemaList.size() == 0)
			{
				logError("No schemas specified for import. " +
                            "You must specify one or more schemas to be imported.");
			}

			if(schemaListFromComp == null || schemaListFromComp.size()==0)
				logError("The profile component specified does not have any schemas exported in the dump.");

			// Counts must be equal, and every profile entry must be in the remap keys. Together
			// these make the remap keys match the exported set exactly.
			if(remapSchemaList.size() != schemaListFromComp.size())
			{
				logError("Number of schemas specified in remap does not match the number of schemas " +
                            "exported in the component. Number of schemas specified for remap: " + remapSchemaList.size()
                            + " \t No of schemas in profile: " + schemaListFromComp.size());
			}
		}

		//check the list of schemas and tablespaces

		if(tablespaceListFromComp == null || tablespaceListFromComp.size()==0)
			logError("The profile component specified does not have any tablespace exported in the dump.");

		if(remapTableSpaceList.size() != tablespaceListFromComp.size())
		{
			logError("Number of tablespaces specified in remap does not match the number of tablespaces " +
            "exported in the component. Number of tablespaces specified for remap: " + remapTableSpaceList.size()
            + " \t No of tablespaces in profile: " + tablespaceListFromComp.size());
		}

		//check the contents
		if(exportDataDetails.getExportType().equals("SELECTED_SCHEMAS"))
		{
			checkMapContents(schemaListFromComp, remapSchemaList,
					"SCHEMA_NAME");
		}
		
		checkMapContents(tablespaceListFromComp, remapTableSpaceList, "TABLESPACE_NAME");
	}

	/**
	 * Checks if the map list data contains the values specified
	 * in the remap list or not 
	 * 
	 * @param mapDataList the map data list
	 * @param remapList the remap list 
	 * @param propName the name of the property within the map to be checked
	 * 
	 * @throws ProcedureException in case of invalid data 
	 */
	private void checkMapContents(List<Map<String,String>> mapDataList, List<String> remapList,
			                     String propName)
	throws ProcedureException
	{
		for(Map<String, String> map : mapDataList)
		{
			String value = map.get(propName);

			if(!remapList.contains(value))
			{
				logError("The schema '"+propName+"' is not specified in the remap list.");
			}
		}
	}
	
	/**
	 * Gets the list values associated with a list variable 
	 * 
	 * @param varName the variable name 
	 * @return the list values as a List<String>
	 * @throws ProcedureException on ProcedureData issues 
	 */
	private List<String> getListValues(String varName) throws ProcedureException {
		List<String> list = null;
		
		Variable<?> var = getExecData().getVar(varName);
		if (var != null && var.getValue() != null) {
			 
			// This cast assumes the variable holds a list of scalars. A missing variable or a null
			// value gives null, not an empty list.
			ListValue<ScalarValue> lv = (ListValue<ScalarValue>) var.getValue();
			List<ScalarValue> listValues = lv.getValues();
			
			list = new ArrayList<String>(listValues.size());
		
			for (ScalarValue sv : listValues) {
				list.add(sv.getActualValue());
			}
			
			return list;
		}
		
		return list;
	}

	/**
	 * Set the windows flag 
	 * 
	 * @throws ProcedureException if the windows flag cannot be set
	 */
	private void setWindowsFlag()
	throws ProcedureException
	{
		List<String> host = new ArrayList<String>();
		host.add(m_targetInstance.getHost());
		
		List<DbProvCommonPlatform> platform =  DbProvCommonTargetUtil.getPlatformDetails(getConn(), host);

		if(platform == null || platform.isEmpty())
		{
			logError("Unable to find the platform details for the given database target :" + m_targetInstance.getName());
		}

		writeDebugMsgToJobLog("\nPlatform details of the database\n");
		writeDebugMsgToJobLog("\t\t Platform name : "+ platform.get(0).getName() +"\n");
		writeDebugMsgToJobLog("\t\t ARU ID : "+platform.get(0).getAruId()+"\n");

		// Only the first platform entry for the host decides the Windows flag and the path
		// separator.
		m_windows = DbProvCommonTargetUtil.isWindows(platform.get(0).getAruId());

		//set the path seperator
		m_pathSep = (m_windows) ? "\\": "/";
	}

	/**
	 * Sets the working directory 
	 * The working directory is used for putting up temporary content on the source box
	 * such as the generated SQL file
	 * 
	 * @throws ProcedureException
	 */
	private void setWorkingDirectoryLocation() throws ProcedureException
	{
		//fetch the input working directory location
		String workDir = getVariableValueAsString("WORKING_DIRECTORY");

		if(workDir == null || workDir.trim().isEmpty())
		{
			logError("Working directory location is empty. Provide a valid working directory location (WORKING_DIRECTORY).");
		}

		writeDebugMsgToJobLog("\nGiven working directory location is  : "+workDir);

		// The timestamp suffix keeps concurrent imports against the same database from sharing a
		// working directory. For example, base /tmp and target DB1 give /tmp/export_DB1_<millis>.
		m_genWorkDir = workDir + m_pathSep + "export_"+m_targetInstance.getName()+"_"+System.currentTimeMillis();

		//since there may be multiple import operations 
		//in progress against the same database
		//a unique work directory location is generated 

		writeDebugMsgToJobLog("\nGenerated working directory location is  : "+m_genWorkDir +"\n");

		try {
			setVariableValue("UNIQUE_WORK_DIR", m_genWorkDir);
		} catch (LockedVariableException e) {
			logError("Unable to write the value for unique working directory to procedure data. "+e.getMessage());
		}
	}
	
	/**
	 * Reads the destination target and forwarder host parameters and stores
	 * the database details (oracle home, SID, connect strings) in the procedure data
	 * 
	 * @throws ProcedureException in case of issues in the data 
	 */
	private void parseSourceData() throws ProcedureException
	{
		writeDebugMsgToJobLog("================================================================\n");
		writeDebugMsgToJobLog("\t\tSource Target Details\n");
		writeDebugMsgToJobLog("================================================================\n");

		String targetName = getVariableValueAsString("DESTINATION_TARGET");
		
		if(DbProvCommonUtil.isNullOrEmpty(targetName))
		{
			logError("Target name is empty. You must specify a valid referece target(SOURCE_TARGET)."); 
		}

		writeDebugMsgToJobLog("\tSource target name is: "+targetName+"\n");

		String targetType = getVariableValueAsString("DESTINATION_TARGET_TYPE");

		if(DbProvCommonUtil.isNullOrEmpty(targetType))
		{
			logError("Target type is empty. You must specify a valid referece target type(SOURCE_TARGET_TYPE)."); 
		}
		writeDebugMsgToJobLog("\tSource target type is: "+targetType+"\n");
		
		//Check if forwarder host specified 
		m_fwdHost =  getVariableValueAsString("FORWARDER_HOST");
		
		// The forwarder flag is set only when FORWARDER_HOST is non-empty, so m_fwdCred stays null
		// otherwise.
		if (DbProvCommonUtil.isNullOrEmpty(m_fwdHost) == false)
		{
			writeDebugMsgToJobLog("\nForwarder host specified.The import operation will be performed on the host: "+m_fwdHost);
			m_fwdCred = getVariableValueAsString("FORWARDER_CRED");

			writeDebugMsgToJobLog("The Forwarder Host Credential Specified is: " + m_forwarderHostSpecified);
			m_forwarderHostSpecified = true;
		}
		
		try {

			writeDebugMsgToJobLog("About to fetch the source database details from Enterprise Manager Repository.");

			m_targetInstance = TargetManager.getInstance().getTargetInstance(targetName, targetType);
						
			//Print source database details
			printRefTargetDetails();
			
			writeDebugMsgToJobLog("Fetched the source database from from Enterprise Manager Repository successfully.");
			
			//update the oracle home location of the reference db
			
			String var = null;
			
			// For a PDB, Oracle home and SID are read from the parent CDB instance, because these
			// properties are taken from the CDB.
			if(m_targetInstance.getType().equals("oracle_pdb"))
			{
				if (m_cdbTargetInstance == null)
				{
					m_cdbTargetInstance = getParentDb(getConn(), m_targetInstance.getName());
				}
			
				var = m_cdbTargetInstance.getProperty("OracleHome");
			}
			else
			{
				var = m_targetInstance.getProperty("OracleHome");
			}

			if(var == null || var.isEmpty())
			{
				logError("Unable to fetch the oracle home location for the database. This might be related to collection issue. "+
						"Please run the collection again for the selected database and retry this step.");
			}
			
			setVariableValue("DB_ORACLE_HOME", var);
			writeDebugMsgToJobLog("Oracle home location of the database is: "+var);
			
			//update the SID of the reference database

			if(m_targetInstance.getType().equals("oracle_pdb"))
			{
				if(m_cdbTargetInstance == null)
				{
					m_cdbTargetInstance = getParentDb(getConn(), m_targetInstance.getName());
				}
				
				var = m_cdbTargetInstance.getProperty("SID");
			}
			else
			{
				var = m_targetInstance.getProperty("SID");
			}
			if(var == null || var.isEmpty())
			{
				logError("Unable to fetch the SID for the database. This might be related to collection issue. "+
						"Please run the collection again for the selected database and retry this step.");
			}

			//update the value.
			setVariableValue("DB_SID", var);
			writeDebugMsgToJobLog("SID of the database is: "+var);
			
			//If the reference target instance is a pluggable database
			//Fetch the TNS for the PDB and set the CDB target info
			if(m_targetInstance.getType().equals("oracle_pdb"))
			{
				// need to use rconn to get its unique PDB service name
				RemotePDBConnectionImpl rconn =
					new RemotePDBConnectionImpl(m_targetInstance.getName(), m_targetInstance.getType(), getDBCredRef());
				
				if(m_cdbTargetInstance == null)
				{
					m_cdbTargetInstance = getParentDb(getConn(), m_targetInstance.getName());
				}
				
				// The PDB service descriptor is resolved through the CDB and stored as
				// PDB_SERVICE_NAME. The CDB's own descriptor is stored as TNS_CDB.
				var = rconn.getConnectionDescriptor(m_cdbTargetInstance.getName(),
													m_cdbTargetInstance.getType(), true);
				
				if(var == null || var.isEmpty())
				{
					logError("Unable to fetch the connect string for the pluggable database. This might be related to collection issue. "+
					"Please run the collection again for the selected pluggable database and retry this step.");
				}
				
				//update the value 
				setVariableValue("PDB_SERVICE_NAME", 
						var);
				writeDebugMsgToJobLog("\nService name of the pluggable database is: "+var+"\n");
				
				//Get the name of the CDB and set it 
				RemoteDatabaseConnection remoteConn = new RemoteDatabaseConnectionImpl(
						m_cdbTargetInstance.getName(), 
						m_cdbTargetInstance.getType(), null);

				// For a RAC CDB the descriptor is requested without an instance name; otherwise it
				// is requested for the named CDB instance.
				if(m_cdbTargetInstance.getType().equals("rac_database"))
				{
					var = remoteConn.getConnectionDescriptor();
				}
				else
				{
					var = remoteConn.getConnectionDescriptor(m_cdbTargetInstance.getName(),
																		m_cdbTargetInstance.getType());
				}
				
				//update the value
				setVariableValue("TNS_CDB", 
						var);  
				
				writeDebugMsgToJobLog("\n CDB TNS  is: "+var+"\n");
			}
			else if(m_targetInstance.getType().equals("rac_database"))
			{
				RemoteDatabaseConnection rconn = 
					new RemoteDatabaseConnectionImpl(m_targetInstance.getName(), m_targetInstance.getType(),
							null);

				// This returns null when no cluster member runs on the target's host; that case is
				// reported as an error.
				TargetInstance nodeInstance = getDbNodeInstance(m_targetInstance.getHost());

				if(nodeInstance == null)
				{
					logError("Unable to find the cluster node instance on the host: " + m_targetInstance.getHost());
				}

				var = rconn.getConnectionDescriptor(nodeInstance.getName(), nodeInstance.getType());
				
				if(var == null || var.isEmpty())
				{
					logError("Unable to fetch the connect string for the rac node instance. This might be related to collection issue. "+
					"Please run the collection again for the selected pluggable database and retry this step.");
				}
				
				//update the value 
				setVariableValue("PDB_SERVICE_NAME", 
						var);
				writeDebugMsgToJobLog("\nConnect string of the rac node instance is: "+var+"\n");
			}

			// in case of forwarder / proxy host mode, fetch connection string for the database
			else if (m_targetInstance.getType().equals("oracle_database") && m_forwarderHostSpecified)
			{
				RemoteDatabaseConnection rconn = 
					new RemoteDatabaseConnectionImpl(m_targetInstance.getName(), m_targetInstance.getType(),
							null);

				var = rconn.getConnectionDescriptor();
				
				if(var == null || var.isEmpty())
				{
					logError("Unable to fetch the connect string for the database instance. This might be related to collection issue. "+
					"Please run the collection again for the selected pluggable database and retry this step.");
				}
				
				//update the value 
				setVariableValue("PDB_SERVICE_NAME", var);
				writeDebugMsgToJobLog("\nConnect string of the database instance is: "+var+"\n");
			}
		}
		catch (TargetException e) 
		{
			logError("Unable to find the target in EM."+e.getMessage(),e);
		} 
		catch (SQLException e) 
		{
			logError("Unable to find the target in EM."+e.getMessage(),e);
		}
		catch (EMCredentialException e)
		{
			logError("Unable to find the target in EM."+e.getMessage(),e);
		}
		catch (LockedVariableException e) {
			logError("Unable to set the target property value. "+e.getMessage(),e);
		}
		catch (EntityException e) {
			logError("Unable to set the target property value. "+e.getMessage(),e);
		}

	}

	/**
	 * Gets the CDB target instance - the targetInstance is not available if we are
	 * dealing with a pluggable database
	 * 
	 * @param conn DB Connection
	 * @param pdbTargetName
	 * @return the parent target instance
	 * @throws SQLException
	 */
	private TargetInstance getParentDb(Connection conn, String pdbTargetName) throws SQLException, TargetException
	{
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		String targetName = null;
		String targetType = null;

		try
		{
			pstmt = conn.prepareStatement(FETCH_PARENT_DB_DETAILS);
			
			pstmt.clearParameters();
			pstmt.setString(1, pdbTargetName);
			rs = pstmt.executeQuery();
			
			// If several parent rows match, the last one wins. If none match, the name and type
			// stay null and are passed to getTargetInstance as null.
			while(rs.next())
			{
				targetName = rs.getString("target_name");
				targetType = rs.getString("target_type");
			}
		}
		finally
		{
			JDBCUtil.close(pstmt, rs);
		}
		
		// read the target instance
		return TargetManager.getInstance().getTargetInstance(targetName, targetType);
	}

	/**
	 * Get the Database Node Instance
	 * @param nodeHostName name of the node
	 * 
	 * @return the target instance of the DB node instance
	 * @throws SQLException, EntityException, TargetException
	 */
	public TargetInstance getDbNodeInstance(String nodeHostName) throws SQLException, EntityException, TargetException
	{
		//create the association Object
		ManageableEntity me = new ManageableEntity(
				m_targetInstance.getType(), 
				m_targetInstance.getName());

		//get its association instances
		List<AssocInstance> assocInstances =
				EntityManager.instance().getAssociations(getConn(), me, "cluster_contains");
		
		if(assocInstances!=null)
		{
			for (AssocInstance assocInstance : assocInstances)
			{
				ManageableEntity assocEntity = assocInstance.getDestination();
				
				TargetInstance instance = TargetManager.getInstance().getTargetInstance(assocEntity.getName(), assocEntity.getType());				
				
				// The first cluster member whose host name equals the given host exactly is
				// returned.
				if(instance.getHost().equals(nodeHostName))
				{
					return instance;
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Prints the reference target details
	 */
	private void printRefTargetDetails()
	{
		if(m_targetInstance != null)
		{
			writeDebugMsgToJobLog("\t================================================================\n");
			writeDebugMsgToJobLog("\t\tReference target '"+m_targetInstance.getName()+"' Details \n");
			writeDebugMsgToJobLog("\t================================================================\n");
			writeDebugMsgToJobLog("\t\t Host: "+m_targetInstance.getHost()+"\n");
			writeDebugMsgToJobLog("\t\t Oracle Home Location "+m_targetInstance.getProperty("OracleHome")+"\n");
		}
	}

	/**
	 * Print the error message to the job log before throwing a procedure exception 
	 * 
	 * @param message the message to be logged
	 */
	private void logError(String message) throws ProcedureException
	{
		writeErrMsgToJobLog(message);
		throw new ProcedureException(message);
	}

	/**
	 * Log the error message and then throw the procedure exception 
	 * 
	 * @param message - the message to be logged
	 * @param e 
	 * @throws ProcedureException
	 */
	private void logError(String message, Exception e) 
	throws ProcedureException
	{
		// The cause is logged to the server log only. The ProcedureException carries just the
		// message.
		s_logger.severe(message, e);
		writeErrMsgToJobLog(message);
		throw new ProcedureException(message);
	}
	
	/**
	 * Get the log file directory on the source box
	 * @return absolute path to the log file directory on the source box
	 * @throws ProcedureException
	 */
	private String getLogDirLocation() throws ProcedureException
	{
		String newDir = null;
		try {
			String emdURL = TargetManager.getInstance()
					.getAgentEmdUrl(m_targetInstance.getHost(), "host",
							getConn());

			TMClient tmClient = TMClientFactory.getTMClient(emdURL);
			TMEnvironment env = tmClient.getPluginEnvironment(null);

			if (env != null) {
				// When the agent plug-in environment is null, the method returns null and
				// createDirectory is then called with a null path.
				String workDir = env.get("emStageDir");
				newDir = workDir;

				// This reads m_genWorkDir, so setWorkingDirectoryLocation must run before the log
				// directory is resolved; otherwise the raw stage directory is used.
				String oldDir = m_genWorkDir;						
				//Replace the hardcoded variable with the agent directory
				if(!DbProvCommonUtil.isNullOrEmpty(oldDir)) {
					//replaceFirst treats backslashes in the replacement as escape characters,
					//so a windows stage directory such as "c:\agent" would lose its backslashes
					workDir = workDir.replace("\\", "\\\\");
					// replaceFirst takes its first argument as a regular expression and only the
					// first "%emd_emstagedir%" in the work directory is substituted; later
					// occurrences stay literal. If the work directory has no such token, the
					// result is the work directory unchanged.
					newDir = oldDir.replaceFirst("%emd_emstagedir%", workDir);
				}

				writeDebugMsgToJobLog("\nLog file location that will be used is: "+newDir+"\n");
			}
		} catch (TargetException e) {
			logError("Unable to fetch target instance. " + e.getMessage());
		}

		catch (Exception e)
		{
			logError("Unable to fetch TM client agent properties. " + e.getMessage());
		}
		return newDir;
	}

}
