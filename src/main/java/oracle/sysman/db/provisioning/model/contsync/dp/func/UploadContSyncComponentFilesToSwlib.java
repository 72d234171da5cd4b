/*
 * Collects a database's init parameter file and user list file from a host and stores them as
 * files of a software library component, as one step of a provisioning procedure. execute reads
 * procedure variables, resolves the component from its internal path and registers both file names
 * in a new file set on it. It then uploads from the first host of the host target list if the
 * database target is available, or else from the reference host. Either path sets the shared
 * credential, host instance and separator that later steps use. A control file copy into the
 * backup location and a property dump to the job log follow.
 */
package oracle.sysman.db.provisioning.model.contsync.dp.func;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.provcommon.model.bean.DbProvCommonPlatform;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.dp.func.common.ProfileBuilderAbstractComputeStep;
import oracle.sysman.db.provisioning.model.rman.util.RMANModelUtil;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentState;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StorageManager;
import oracle.sysman.emSDK.swlib.storage.StorageManagerFactory;
import oracle.sysman.emSDK.swlib.storage.WriteableFileSet;
import oracle.sysman.emSDK.swlib.storage.txfr.FileEntryStreamUploadInfo;
import oracle.sysman.emSDK.swlib.storage.txfr.FileTransferManager;
import oracle.sysman.emSDK.swlib.storage.txfr.FileTransferManagerFactory;
import oracle.sysman.emSDK.swlib.storage.txfr.TransferException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;

/**
 * Runs as one compute step: the caller invokes execute, and all other methods are private helpers
 * that share state through the fields below.
 */
public class UploadContSyncComponentFilesToSwlib extends ProfileBuilderAbstractComputeStep {

	private String dbTargetName;
	private String dbTargetType;
	private String dbTargetHostName;
	private String tgtNameOnHost;
	private Target target;
	/**
	 * Component manager and URN are resolved once in execute and used again by the upload, which
	 * targets the same URN.
	 */
	private ComponentManager compManger;
	private URN compURN;
	/**
	 * Internal software library path of the component; it is turned into compURN, so it must name
	 * an existing component or the lookup throws.
	 */
	private String rmanCompLocation;
	private String entityURN;
	private String initFile;
	private String userListFile;
	private String backupLocation;
	private String controlFileLocation;
	/**
	 * Full path on the host of the init file to read, built as working directory plus "/" plus the
	 * init file name.
	 */
	private String initFileUploadPath;
	private String userFileUploadPath;
	private String workDirLoc;
	private String oracleSid;
	
    private final String PERL_COMMAND = "%perlbin%/perl";
	/**
	 * Host credential chosen by whichever upload path ran; copyControlFile reuses it, so it is
	 * only set once an upload path has been taken.
	 */
	private EMCredentialReference emCrdeRef = null;
    /**
     * Host target instance resolved by the upload path; setWindowsFlag reads its host, and
     * copyControlFile runs its script on that host.
     */
    private TargetInstance targetInstance = null;
    /**
     * Both set only by setWindowsFlag; pathSep stays null until then, so copyControlFile must run
     * after an upload path has called it.
     */
    private boolean isWindows = false;
	private String pathSep = null;	

	@Override
	public Object execute() throws ProcedureException {
		
		writeDebugMsgToJobLog("\n==================Start of UploadContSyncComponentFilesToSWLIB=========\n");
		// Must run first because the available flag set here decides, later in execute, which host
		// the files are read from.
		setDbNotAvailableFlag(); 
		workDirLoc = this.getVariableValueAsString("WORK_DIR_LOC");
		rmanCompLocation = this.getVariableValueAsString("DB_CONFIG_PROFILE_COMP_LOC");
		writeDebugMsgToJobLog("\nContSync Component Location:"+rmanCompLocation);
		userListFile =  this.getVariableValueAsString("USERLIST_FILE_NAME");
		// A missing or empty variable falls back to the default user list name.
		if(userListFile == null || userListFile.isEmpty())
		{
			userListFile = "dbusers.lst";
		}
		writeDebugMsgToJobLog("\nUser File name:"+userListFile);
		backupLocation = this.getVariableValueAsString("RMAN_BACKUP_LOCATION");
		controlFileLocation = this.getVariableValueAsString("CONTROL_FILE_LOCATION");
		writeDebugMsgToJobLog("\n controlFileLocation :"+controlFileLocation);
		
		// Records whether the provisioning context was set, so the finally block clears it only
		// when this step set it.
		boolean ctxSet = false;		
		
		try {
			compManger =  ComponentManagerFactory.getInstance().getComponentManager();
			// Throws ComponentException, wrapped below as a ProcedureException, when the path does
			// not map to a component.
			compURN = compManger.getURNForInternalPath(rmanCompLocation);
						
			dbTargetName = this.getVariableValueAsString("DB_TARGET_NAME");
			dbTargetType = this.getVariableValueAsString("DB_TARGET_TYPE");
			dbTargetHostName = this.getVariableValueAsString("REF_NODE_SELECTED");
			
			writeDebugMsgToJobLog("\n\tDb target name :"+dbTargetName);
			writeDebugMsgToJobLog("\n\tDb target type :"+dbTargetType);
			writeDebugMsgToJobLog("\n\tDb target host name :"+dbTargetHostName);
			
			entityURN = compURN.toString();
			Component component = compManger.getComponent(compURN);
			// The component state is what gets the new file set and is written back through
			// updateComponent.
			ComponentState componentState = new ComponentState(component);
            ctxSet = new DbProvCommonProcedureUtil().setProvisioningContext(this.getConn(),
                    this.getExecutionContext().getJobOwner());
			
            StorageManager storageMgr = StorageManagerFactory.getInstance().getStorageManager();
			WriteableFileSet writeableFileSet = storageMgr.newDefaultWriteableFileSet();
			writeDebugMsgToJobLog("\nCreated a default writeable file set for this component");			
			
			//look up the database target to find its host and SID
	        TargetManager tgtMgr = null ;
	        TargetInstance tgtInstance = null;
	        try
	        {
	            tgtMgr = TargetManager.getInstance();
	            tgtInstance = tgtMgr.getTargetInstance(dbTargetName, dbTargetType);
	        }
	        catch (TargetException e)
	        {
	            writeErrMsgToJobLog("\nException encoutered while trying to access the target\n" + e.getMessage());
	            throw new ProcedureException(e.getMessage());
	        }
	        // When no reference host variable is given, the host recorded on the database target
	        // is used; an empty result there stops the step.
	        if (DbProvCommonUtil.isNullOrEmpty(this.dbTargetHostName))
	        {
	        	writeDebugMsgToJobLog("\n\tReference host not provided..trying to get from db target");
	            this.dbTargetHostName = tgtInstance.getHost();
	            if (DbProvCommonUtil.isNullOrEmpty(this.dbTargetHostName))
	            {
	                throw new ProcedureException("Unable to get the reference host name of the given target " + this.dbTargetName);
	            }
	        }	
	        TargetProperties props = null;
	        TargetInstance tgtInstanceOnHost = null;
	        // A cluster database target has no SID of its own, so the per-host instance target
	        // name is derived from the host and cluster names and its properties are read instead.
	        if (!DbProvCommonUtil.isNullOrEmpty(dbTargetType) && "rac_database".equals(dbTargetType)) 
	        {
				writeDebugMsgToJobLog("\n\tHost name is :" + dbTargetHostName);
				tgtNameOnHost = RMANModelUtil.getTargetNameForHostInRAC(dbTargetHostName, dbTargetName);
				writeDebugMsgToJobLog("\n\tTarget Name on this host is :" + tgtNameOnHost);
	            try {	
	                tgtInstanceOnHost = tgtMgr.getTargetInstance(tgtNameOnHost, "oracle_database");
	            } catch (TargetException e) {
	                writeErrMsgToJobLog("\nException encoutered while trying to access the target\n" + e.getMessage());
	                throw new ProcedureException(e.getMessage());
	            }
	            
	            props = tgtInstanceOnHost.getProperties();
	        } 
	        else 
	        {
	        	 props = tgtInstance.getProperties();
	        }
				
			// The SID names the init file: for SID "orcl" and working directory "/tmp/w" the host
			// path is "/tmp/w/initorcl.ora" and the library entry is "initorcl.ora".
			oracleSid = props.getValue("SID");
			
			writeDebugMsgToJobLog("\n\t Oracle SID :"+oracleSid);			
			String srcInitOraFile = "init"+oracleSid+".ora";
			initFile = srcInitOraFile;
			initFileUploadPath = workDirLoc+"/"+srcInitOraFile;
			userFileUploadPath = workDirLoc+"/"+userListFile;
			
			// The two arrays are parallel: entry i of the host paths is uploaded under entry i of
			// the library names, so their order must match.
			String[] filesToUploadFromTarget = new String[]
			{
					initFileUploadPath,
					userFileUploadPath
			};
			
			String[] filesToUploadInSwlib = new String[]
			{
					initFile,
					userListFile
			};
			// The file entries are registered on the component before any bytes are uploaded, and
			// updateComponent saves that file set so the later uploads have entries to fill.
			for(String file : filesToUploadInSwlib)
			{
			  writeDebugMsgToJobLog("Adding file to set.."+file);
			  writeableFileSet.addFileEntry(file);
			  writeDebugMsgToJobLog("\nAdded file to writeable file set for file "+file);
			}
			componentState.setFileSet(writeableFileSet);
			compManger.updateComponent(componentState, false);
			writeDebugMsgToJobLog("\nUpdated component with the file set");			
			if(this.isDbTargetAvailable())
			{	
				uploadFilesFromDbHost(filesToUploadFromTarget,filesToUploadInSwlib);
			}
			else
			{
				uploadFilesFromReferenceHost(filesToUploadFromTarget,filesToUploadInSwlib);
			}			
			// The copy is skipped when no control file location is given or when it matches the
			// backup location ignoring case.
			if(this.controlFileLocation != null && !this.controlFileLocation.isEmpty())
			{
				//Check if control file location is different than backup location configured. If same then there is no need to copy.
				if(!this.controlFileLocation.equalsIgnoreCase(this.backupLocation))
				{
					copyControlFile();
				}
			}			
			printProperties(component);
		} 
		catch (ComponentException e)
		{	
			// Component and storage failures are rethrown with their message only, and the finally
			// block still clears the context.
			throw new ProcedureException(e.getMessage());
		}
		catch (StorageException e)
		{	
			throw new ProcedureException(e.getMessage());
		}
		finally
		{
			if (ctxSet)
			{
				new DbProvCommonProcedureUtil().clearProvisioningContext();
			}
		}
		writeDebugMsgToJobLog("\n==================End of UploadContSyncComponentFilesToSWLIB=========\n");
		return null;
	}

	/**
	 * Treats the variable as a boolean: "false" in any case marks the target unavailable, and any
	 * other non-empty value marks it available; a null or empty value ends the step through
	 * logError.
	 */
	private void setDbNotAvailableFlag() throws ProcedureException 
	{
		String dbTargetNotAvailable = getVariableValueAsString("DB_TARGET_AVAILABLE");
        writeDebugMsgToJobLog("================================================================\n");
        if (dbTargetNotAvailable == null || dbTargetNotAvailable.isEmpty())
        {
            logError("Unsupported values of DB_TARGET_AVAILABLE.\n" +
                     "The Value of DB_TARGET_AVAILABLE has to be either TRUE or FALSE");
        }
        
        if (Boolean.FALSE.toString().equalsIgnoreCase(dbTargetNotAvailable))
        {
            this.setDbTargetAvailable(false);
            writeDebugMsgToJobLog("\t\tDatabase target not available\n");
        }
        else  
        {
            this.setDbTargetAvailable(true);
            writeDebugMsgToJobLog("\t\tDatabase target is available\n");
        }
        writeDebugMsgToJobLog("================================================================\n");
	}

	/**
	 * Uses the first host in the host target list and its "host_creds" credential; an empty list
	 * ends the step. After the upload it deletes the init file copy from the working directory on
	 * that host.
	 */
	private void uploadFilesFromDbHost(String[] filesToUploadFromTarget, String[] filesToUploadInSwlib) throws ProcedureException {
		//File being copied from the database host to swlib
		TargetList dbTarget = this.getTargetList("host_target_list");
		List<oracle.sysman.emSDK.core.job.procedure.configuration.Target> dbTargetList = dbTarget.getValues();
		if(dbTargetList == null || dbTargetList.size() <1)
		{
			throw new ProcedureException("No Database Host Target Found");
		}
		else
		{
		    oracle.sysman.emSDK.core.job.procedure.configuration.Target hostTarget = dbTargetList.get(0);
			String hostName = hostTarget.getName();
			writeDebugMsgToJobLog("\nAccesiing target "+hostName+" to get files to uploade");
		    // The cast assumes the credential map entry is an EMCredentialReference; a missing
		    // entry leaves the credential null.
		    emCrdeRef  = (EMCredentialReference)hostTarget.getCredentials().get("host_creds");
			 // A failure to resolve the target instance ends the step, so setWindowsFlag never runs
			 // without one.
			 try
		   {
		           targetInstance =   TargetManager.getInstance().getTargetInstance(hostTarget.getName(), 
		 	  					 hostTarget.getType()); 
		           writeDebugMsgToJobLog("\n\tInitialised target instance");
		   }
		   catch(TargetException e)
		   {
			 writeErrMsgToJobLog("Unable to get taget instance");
			 throw new ProcedureException("Unable to get taget instance");
		   }
			// Must follow the instance lookup, because setWindowsFlag reads the host of
			// targetInstance.
			setWindowsFlag(); 
			uploadFiles(hostName,this.compURN,filesToUploadFromTarget,filesToUploadInSwlib,emCrdeRef);
			removeExtraFilesFromBackupLocation(hostName,emCrdeRef);
		}		
	}
		
	
	/**
	 * Reads the reference host name and credential name from procedure variables, resolves them
	 * against the normal host credential set and the host target, and then uploads; no cleanup
	 * script runs on this path.
	 */
	private void uploadFilesFromReferenceHost(String[] filesToUploadFromTarget, String[] filesToUploadInSwlib) throws ProcedureException {
		//File being copied from the reference host to swlib
		String refHost = this.getVariableValueAsString("REF_NODE_SELECTED");
		String credName = this.getVariableValueAsString("REF_HOST_NORMAL_CREDS");
		this.getVariableValueAsString("REF_HOST_NORMAL_CREDS");
		String credSetName = "HostCredsNormal";
		
	   try {
	 	  emCrdeRef = RMANModelUtil.getCredentialReference(credName, 
	 	  					refHost, "host", credSetName);
           targetInstance =   TargetManager.getInstance().getTargetInstance(refHost, "host");
           writeDebugMsgToJobLog("\n\tInitialised target instance");
		} 
	   catch (SQLException e) 
	   {	
			  writeErrMsgToJobLog(e.getMessage());
			  throw new ProcedureException(e.getMessage());
		}
		catch (EMCredentialException e) 
		{
			 writeErrMsgToJobLog("Unable to get credential for reference target");
			 throw new ProcedureException("Unable to get credential for reference target");
		}
	   catch(TargetException e)
	   {
		    writeErrMsgToJobLog("Unable to get taget instance");
		    throw new ProcedureException("Unable to get taget instance");
	   }

	   setWindowsFlag();
	   uploadFiles(refHost,this.compURN,filesToUploadFromTarget,filesToUploadInSwlib,emCrdeRef);
	}
	
	/**
	 * For each index it reads the host file in full, then uploads it to the component under the
	 * matching name. The second array must be at least as long as the first, or indexing past its
	 * end throws.
	 */
	private void uploadFiles(String hostName, URN entityUrn, String []uploadFEPaths,String []uploadSFPaths,
					EMCredentialReference emCredRef) throws ProcedureException 
	{
		   writeDebugMsgToJobLog("\nUploading of the files start");
		   try {
				Map<String, FileEntryStreamUploadInfo> streamMap = 
					new HashMap<String, FileEntryStreamUploadInfo>();
				FileTransferManager m_ftmgr = FileTransferManagerFactory.getInstance().getFileTransferManager();				
				for(int i=0;i<uploadFEPaths.length ;i++)
				{
					String srcPath = uploadFEPaths[i];
					String destPath = uploadSFPaths[i];
					writeDebugMsgToJobLog("\nSource Path : "+srcPath);
					writeDebugMsgToJobLog("\nDestination Path : "+destPath);
					// Files are always read through a host target built from the host name,
					// whatever target type was resolved earlier.
					Target tgt = new JobTarget(hostName, "host");
					InputStream inStream =
				    this.getExecutionContext().getFile(tgt, srcPath, emCredRef);
					// The declared size is the real length of the file read from the host.
					byte []content = inStream.readAllBytes();
					inStream.close();
					long size= content.length;
					// No digest or content type is supplied for the upload.
					byte []digest = null;
					String contentType = null;
					FileEntryStreamUploadInfo feStream =
							m_ftmgr.createFileEntryStreamUploadInfo(destPath, new ByteArrayInputStream(content), size,
							digest, contentType);
					streamMap.put(destPath, feStream);
							
					m_ftmgr.doUpload(feStream, entityUrn);
					writeDebugMsgToJobLog("\nCompleted upload of "+srcPath+"to the component");
				}
		}
		catch (RemoteOperationException e) 
		{
			throw new ProcedureException (e.getMessage());
		}
		catch (CommException e)
		{
			throw new ProcedureException (e.getMessage());
		}
		catch(IOException e)
		{
			throw new ProcedureException (e.getMessage());
		}	
		catch( TransferException e)
		{
			throw new ProcedureException (e.getMessage());
		}
		
		writeDebugMsgToJobLog("\nUploading of the files completed\n");
	}
	
	
	 /**
	  * Builds a Perl script that deletes each listed file if it is a plain file and runs it on the
	  * given host. Failures are logged but never thrown, so the step continues.
	  */
	 private void removeExtraFilesFromBackupLocation(String hostName, EMCredentialReference credRef) 
	 {
	        writeDebugMsgToJobLog("====== Remove extra files from backup location : Start =========");
	        String PERL_COMMAND = "%perlbin%/perl";
	        // On Windows a single backslash joins the working directory and init file name;
	        // otherwise the server's own file separator is used.
	        String oraFile = isWindows? this.workDirLoc+"\\"+initFile:this.workDirLoc+File.separator+initFile ;
	        String userFile = isWindows?this.workDirLoc+"\\\\"+userListFile:this.backupLocation+File.separator+userListFile ;
	        // Only the init file is in the delete list.
	        String []filesToDelete = new String[]
	          {
	                oraFile              
	          };
	        writeDebugMsgToJobLog("\n\tCandidate Files to delete are :");
	        for(String file:filesToDelete)
	        {
	        	writeDebugMsgToJobLog("\n\t"+file);
	        }
	        
	        // Perl script run on the host that deletes each candidate file if it exists
	        writeDebugMsgToJobLog("\n\tPreparing remote script");
	        StringBuffer input = new StringBuffer();
	        input.append("#!/usr/bin/perl\n");
	        input.append("my $file = \"\";\n");
	        
	        for(String file:filesToDelete)
	        {
	        	// The path goes through quotePerlLiteral so backslashes and quotes in it stay
	        	// literal inside the script.
	        	input.append("$file = " + quotePerlLiteral(file) + "; \n");
	        	input.append("if(-f $file)\n").append("{\n");
	        	input.append("print \"\\nDeleting $file\\n\";\n");	        	
            	input.append("unlink($file); \n").append("}\n");
	        }
	        input.append("exit 0; \n");
	        String script = input.toString();
	        writeDebugMsgToJobLog("\n\tPreparing remote script...completed");
	          
	        Target tgt = new JobTarget(hostName, "host");
	        // One-element array that receives the remote command output, shown when the exit code
	        // is non-zero.
	        String []output = new String[1];
	      
	        try 
	        {
	           writeDebugMsgToJobLog("\n\tGoing to run remote script on remote target :"+hostName);
	           int code = this.getExecutionContext().executeRemoteCommand(PERL_COMMAND, new String[0], 
	                       tgt, credRef, script, output);
            // A non-zero exit code is only logged; no exception is thrown.
            if (code != 0) 
            {
                writeErrMsgToJobLog("Error: Unable to delete files from target machine. Error:\n" + output[0]);
            }
            else
            {
            	writeDebugMsgToJobLog("\nFiles Deleted...\n");
            	for(String str:output)
            	{
            		writeDebugMsgToJobLog("\n\t"+str);
            	}
            }
	 	} 
	 	catch (RemoteOperationException e)
	 	{
	 		writeErrMsgToJobLog("Exception occured while deleting extra files from the remote box. " +e.getMessage());
		} 
	 	catch (CommException e) 
	 	{
	 		writeErrMsgToJobLog("Exception occured while deleting extra files from the remote box. " +e.getMessage());
		}
	        
	      writeDebugMsgToJobLog("====== Remove extra files from backup location : End =========");
	 }
	 
	  	 
	 /**
	  * Looks up platform details for the host of targetInstance and takes the first entry; if none
	  * are found the step ends. The ARU ID decides the Windows flag and so the separator used for
	  * control file paths.
	  */
	 private void setWindowsFlag() throws ProcedureException
	    {
	        List<String> host = new ArrayList<String>();
	        host.add(this.targetInstance.getHost());
	        
	        List<DbProvCommonPlatform> platform = DbProvCommonTargetUtil.getPlatformDetails(this.getConn(), host);
	        if (platform == null || platform.isEmpty())
	        {
	            throw new ProcedureException("Unable to find the platform details for the given database target :" + 
	                                 this.targetInstance.getName());
	        }

	        writeDebugMsgToJobLog("\nPlatform details of the database\n");
	        writeDebugMsgToJobLog("\t\t Platform name : " + platform.get(0).getName() + "\n");
	        writeDebugMsgToJobLog("\t\t ARU ID : " + platform.get(0).getAruId() + "\n");
	        this.isWindows = DbProvCommonTargetUtil.isWindows(platform.get(0).getAruId());
	        this.pathSep = isWindows?"\\":"/";
	    }
	 
	 /**
	  * Copies the control file named in CONTROL_FILE_NAME from the control file location into the
	  * backup location on the host of targetInstance, using the credential saved by the upload
	  * path. It returns quietly if there is no instance or no file name.
	  */
	 private void copyControlFile() throws ProcedureException
	 {
		if(targetInstance==null)
		{
			this.writeDebugMsgToJobLog("\nTarget Instance not found returning....\n");
			return;
		}
		this.target=new JobTarget(this.targetInstance.getHost(), "host");
		String controlFile = getVariableValueAsString("CONTROL_FILE_NAME");
		if(controlFile==null)
		{
			this.writeDebugMsgToJobLog("\nNo Control files found. Skipping file copy operation\n");
			return;
		}
		
		try 
		{
				// The entries "." and ".." are directory names, not files, so they are skipped.
				if(".".equals(controlFile) || "..".equals(controlFile))
				{
					this.writeDebugMsgToJobLog("Ignoring .. and . files\n");
					return;
				}				
				// With separator "/", backup "/bk", control location "/cf" and name "c1.ctl", the
				// destination is "/bk/c1.ctl" and the source is "/cf/c1.ctl".
				String destinationFile = this.backupLocation + pathSep + controlFile;
				String sourceFile = this.controlFileLocation + pathSep + controlFile;
				
				this.writeDebugMsgToJobLog("\nSource File to copy : "+sourceFile);
				 
				// Perl script that copies the control file unless it is already in the backup location
				StringBuffer input = new StringBuffer();
		        input.append("#!/usr/bin/perl\n");
		        input.append("my $filename = " + quotePerlLiteral(destinationFile) + ";\n");
		        // The copy targets the backup directory and runs only when the destination file is
		        // absent, so an existing copy is never overwritten.
		        input.append("unless (-e $filename) {\n");
		        input.append("print \"File Doesn't Exist!\";\n");
		        input.append("use File::Copy;\n");
		        input.append( "copy(" + quotePerlLiteral(sourceFile) + ", " + quotePerlLiteral(this.backupLocation) + ")" + 
						  " or die (\"Error: Unable to copy files. $!\");\n");
		        input.append("}\n");
		        input.append("exit 0; \n");
		        String script = input.toString();
		        
		        String []output = new String[1];
		        	
		        	this.writeDebugMsgToJobLog("\nAbout to copy file '" + controlFile + "' to '" + backupLocation +"' \n");
			    	int code = this.getExecutionContext().executeRemoteCommand(
						PERL_COMMAND, new String[0], this.target, this.emCrdeRef, script, output);
			    	// A failed copy, where the script dies and exits non-zero, is logged with the
			    	// command output and the step still goes on.
			    	if (code != 0)
			    	{
				 		this.writeErrMsgToJobLog("Error: Unable to copy the file '" + controlFile + 
								   "' to '" + backupLocation +"'. " + output[0]);
			    	}
			    	else
			    	{
			    		this.writeDebugMsgToJobLog("File '" + controlFile + "' successfully.\n");
			    	}		        
		} 
		catch (RemoteOperationException e) 
		{
			this.writeErrMsgToJobLog("Error: Unable to create the working directory on the remote box. " + e.getMessage());
		} 
		catch (CommException e) 
		{
			this.writeErrMsgToJobLog("Error: Unable to create the working directory on the remote box. " + e.getMessage());
		}	 
	 }
	 	
	/**
	 * Writes the component's entity and configuration properties as XML to the job log; property
	 * or component errors end the step.
	 */
	private void printProperties(Component profCmpt) throws ProcedureException 
	{
		try 
		{
        	writeDebugMsgToJobLog("\n============================================================================\n");
 	        writeDebugMsgToJobLog("Entity Properties of the Profile");
			writeDebugMsgToJobLog("\n============================================================================\n");
			writeDebugMsgToJobLog("\n" + profCmpt.getEntityPropertyDictionary().toXml() + "\n");
			
			writeDebugMsgToJobLog("\n============================================================================\n");
 	        writeDebugMsgToJobLog("Configuration Properties of the Profile");
			writeDebugMsgToJobLog("\n============================================================================\n");
			writeDebugMsgToJobLog("\n" + profCmpt.getConfigurationProperties().toXml() + "\n");
		} 
		catch (ComponentException e) 
		{
			throw new ProcedureException(e.getMessage());
		} catch (PropertyException e) 
		{
			throw new ProcedureException(e.getMessage());
		}
	}
	
	/**
	 * Wraps a value in single quotes for a Perl literal, escaping backslashes before quotes so the
	 * added escapes are not doubled: it's becomes 'it\'s'. A null value becomes the literal
	 * 'null'.
	 */
	private static String quotePerlLiteral(String value)
	{
		return "'" + String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'") + "'";
	}

	/**
	 * Logs the message as an error and then always throws it, so callers never continue past this
	 * call.
	 */
	private void logError(String msg) throws ProcedureException
	{
		writeErrMsgToJobLog(msg);
		throw new ProcedureException(msg);
	}
	

}
