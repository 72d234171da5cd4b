/*
 * Copies an RMAN init file and a users list file from a backup directory on a host into a software
 * library component. execute reads the job variables, adds the two file names as entries of a new
 * writeable file set on the component, then streams each file's content into the component. It
 * reads from the first host in host_target_list when DB_TARGET_AVAILABLE allows, otherwise from
 * the selected reference host. Both paths set targetInstance, emCrdeRef, isWindows and pathSep,
 * which the optional control file copy then relies on. The provisioning context set in execute is
 * cleared in its finally block.
 */
package oracle.sysman.db.provisioning.model.rman.dp.func;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.provcommon.model.bean.DbProvCommonPlatform;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provisioning.model.dp.func.common.ProfileBuilderAbstractComputeStep;
import oracle.sysman.db.provisioning.model.rman.util.RMANModelUtil;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentState;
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
 * 
 * Uploads the init file and the users list file from the backup location on the host
 * into the RMAN component in SWLIB.
 *
 */

public class UploadRMANComponentFilesToSWLIB  extends ProfileBuilderAbstractComputeStep
{
  /**
   * Host job target rebuilt from targetInstance's host each time copyControlFile runs.
   */
  private Target target;
  private ComponentManager compManger;
  /**
   * URN of the component found at rmanCompLocation; uploadFiles uses it as the entity that
   * receives the file content.
   */
  private URN compURN;
  private String rmanCompLocation ;
  /**
   * String form of compURN, assigned in execute.
   */
  private String entityURN;
  private String initFile;
  private String userListFile;
  private String backupLocation;
  private String controlFileLocation;
  /**
   * Host-side paths, built as backupLocation + "/" + file name before the host platform is known.
   */
  private String initFileUploadPath;
  private String userFileUploadPath;
  
  /**
   * Command passed to executeRemoteCommand by copyControlFile and generateUsersListIfNotExists;
   * removeExtraFilesFromBackupLocation declares a local variable with the same value.
   */
  private final String PERL_COMMAND = "%perlbin%/perl";

  /**
   * Credential, target instance and platform fields are filled by uploadFilesFromDbHost or
   * uploadFilesFromReferenceHost and read later by the remote-script methods.
   */
  private EMCredentialReference emCrdeRef  = null;
  private TargetInstance targetInstance    = null;
  private boolean isWindows                = false;
  private String pathSep                   = null;
  
  /**
   * Returns null. Component and storage failures become ProcedureException carrying only the
   * original message.
   */
  @Override
  public Object execute() throws ProcedureException
  {
    writeDebugMsgToJobLog("\n==================Start of UploadRMANComponentFilesToSWLIB=========\n");

    // Decides which host the files are read from in the branch below.
    setDbNotAvailableFlag("DB_TARGET_AVAILABLE");
    
    rmanCompLocation = this.getVariableValueAsString("DB_CONFIG_PROFILE_COMP_LOC");
    writeDebugMsgToJobLog("\nRMAN Component Location:"+rmanCompLocation);
    
    initFile     = this.getVariableValueAsString("INIT_FILE_NAME");
    userListFile = this.getVariableValueAsString("USERLIST_FILE_NAME");
    // A null or empty USERLIST_FILE_NAME falls back to dbusers.lst.
    if (userListFile == null || userListFile.isEmpty())
      userListFile="dbusers.lst";
    
    writeDebugMsgToJobLog("\nInit File name:"+initFile);
    writeDebugMsgToJobLog("\nUser File name:"+userListFile);
    
    backupLocation = this.getVariableValueAsString("RMAN_BACKUP_LOCATION");
    writeDebugMsgToJobLog("\nBackup location:"+backupLocation);
    
    controlFileLocation = this.getVariableValueAsString("CONTROL_FILE_LOCATION");
    writeDebugMsgToJobLog("\n controlFileLocation :"+controlFileLocation);
    
    // Records whether the provisioning context was set, so the finally block clears it only in
    // that case, for example not when the component lookup fails first.
    boolean ctxSet = false;
    
    try
    {
      compManger = ComponentManagerFactory.getInstance()
                                          .getComponentManager();
      // Resolves the internal library path to the component's URN; the component state is built
      // from the component fetched by that URN.
      compURN    = compManger.getURNForInternalPath(rmanCompLocation);
      
      entityURN  = compURN.toString();
      
      Component component = compManger.getComponent(compURN);
      
      ComponentState componentState = new ComponentState(component);
      
      ctxSet = new DbProvCommonProcedureUtil().setProvisioningContext (getConn(), getExecutionContext().getJobOwner());
      
      StorageManager storageMgr = StorageManagerFactory.getInstance()
                                                       .getStorageManager();
      WriteableFileSet writeableFileSet = storageMgr.newDefaultWriteableFileSet();
      
      writeDebugMsgToJobLog("\nCreated a default writeable file set for this component");
      
      // For example, backupLocation "/u01/bkp" and initFile "init.ora" give "/u01/bkp/init.ora" on
      // the host, uploaded as entry "init.ora".
      initFileUploadPath = backupLocation + "/" + initFile;
      userFileUploadPath = backupLocation + "/" + userListFile;
      
      // The two arrays are parallel: index i of the host paths is uploaded under index i of the
      // entry names, so order and length must match.
      String filesToUploadFromTarget[] = {initFileUploadPath,userFileUploadPath};      
      String filesToUploadInSwlib[]    = {initFile, userListFile};
     
           
      // Entries are registered by name only; uploadFiles later streams content under the same
      // names.
      for (String file : filesToUploadInSwlib)
      {
        writeDebugMsgToJobLog("Adding file to set.." + file);
        writeableFileSet.addFileEntry(file);
        writeDebugMsgToJobLog("\nAdded file to writeable file set for file " + file);
      }
      
      // The component must hold the file set before uploads target its URN.
      componentState.setFileSet(writeableFileSet);
      compManger.updateComponent(componentState, false);

      writeDebugMsgToJobLog("\nUpdated component with the file set");

      if (isDbTargetAvailable())
        uploadFilesFromDbHost(filesToUploadFromTarget,filesToUploadInSwlib);
      else
        uploadFilesFromReferenceHost(filesToUploadFromTarget,filesToUploadInSwlib);
      
      // The control file is copied only when its location is set, non-empty and differs from the
      // backup location ignoring case; "/U01/BKP" against "/u01/bkp" is skipped.
      if (controlFileLocation != null && !controlFileLocation.isEmpty() && !controlFileLocation.equalsIgnoreCase(backupLocation))
        copyControlFile();
    }
    catch (ComponentException e)
    {
        throw new ProcedureException(e.getMessage());
    }
    catch (StorageException e)
    {
        throw new ProcedureException(e.getMessage());
    }
    finally
    {
      if(ctxSet)
      {
        new DbProvCommonProcedureUtil().clearProvisioningContext ();
      }
    }

    writeDebugMsgToJobLog("\n==================End of UploadRMANComponentFilesToSWLIB=========\n");

    return null;
  }
  
  /**
   * A null or empty DB_TARGET_AVAILABLE makes logError throw. "false" in any case marks the
   * database target unavailable, and any other value, such as "TRUE" or "yes", marks it available.
   */
  private void setDbNotAvailableFlag() throws ProcedureException
  {
    String dbTargetNotAvailable = getVariableValueAsString("DB_TARGET_AVAILABLE");
    writeDebugMsgToJobLog("================================================================\n");
    if (dbTargetNotAvailable == null || dbTargetNotAvailable.isEmpty())
    {
      logError("Unsupported values of DB_TARGET_AVAILABLE.\nThe Value of DB_TARGET_AVAILABLE has to be either TRUE or FALSE");
    }
    
    if (Boolean.FALSE.toString().equalsIgnoreCase(dbTargetNotAvailable))
    {
      setDbTargetAvailable(false);
      writeDebugMsgToJobLog("\t\tDatabase target not available\n");
    }
    else
    {
      setDbTargetAvailable(true);
      writeDebugMsgToJobLog("\t\tDatabase target is available\n");
    }
    
    writeDebugMsgToJobLog("================================================================\n");
  }
  
  /**
   * Works on the first host in host_target_list with its host_creds credential and throws when the
   * list is null or empty. Steps run in order: target instance, platform flag, users list
   * creation, upload, removal; removal comes last because the upload reads those same files.
   */
  private void uploadFilesFromDbHost(String[] filesToUploadFromTarget,String[] filesToUploadInSwlib) throws ProcedureException
  {
    TargetList dbTarget = getTargetList("host_target_list");
    List<oracle.sysman.emSDK.core.job.procedure.configuration.Target> dbTargetList = dbTarget.getValues();
    // Only the first entry is used even when the list holds more hosts.
    if (dbTargetList != null && dbTargetList.size() >= 1)
    {
      oracle.sysman.emSDK.core.job.procedure.configuration.Target hostTarget = dbTargetList.get(0);
      String hostName = hostTarget.getName();
      writeDebugMsgToJobLog("\nAccesiing target " + hostName + " to get files to uploade");
      emCrdeRef = (EMCredentialReference)(hostTarget.getCredentials()).get("host_creds");
      
      // A lookup failure here ends the step, so setWindowsFlag never runs without a target instance.
      try
      {
        targetInstance = TargetManager.getInstance().getTargetInstance(hostTarget.getName(), hostTarget.getType());
        writeDebugMsgToJobLog("\n\tInitialised target instance");
      }
      catch (TargetException e)
      {
        writeErrMsgToJobLog("Unable to get taget instance");
        throw new ProcedureException("Unable to get taget instance");
      }
      
      // Must run before generateUsersListIfNotExists and removeExtraFilesFromBackupLocation, which
      // both read isWindows.
      setWindowsFlag();
      
      //Create the users list in the backup location if it is missing
      generateUsersListIfNotExists (hostName);
      
      //Now upload files from the backup location to SWLIB
      uploadFiles(hostName,compURN,filesToUploadFromTarget,filesToUploadInSwlib,emCrdeRef);
      
      //Remove the uploaded init and users list files from the backup location
      removeExtraFilesFromBackupLocation(hostName,emCrdeRef);
    }
    else
    {
      throw new ProcedureException("No Database Host Target Found");
    }
  }
  
  /**
   * Builds the credential from REF_HOST_NORMAL_CREDS in the HostCredsNormal set for the host named
   * by REF_NODE_SELECTED. On this path no users list is generated and no files are removed, so
   * both files must already be in the backup location.
   */
  private void uploadFilesFromReferenceHost(String[] filesToUploadFromTarget,String[] filesToUploadInSwlib) throws ProcedureException
  {
    String refHost  = getVariableValueAsString("REF_NODE_SELECTED");
    String credName = getVariableValueAsString("REF_HOST_NORMAL_CREDS");
    
    credName = getVariableValueAsString("REF_HOST_NORMAL_CREDS");
    
    String credSetName = "HostCredsNormal";
    try
    {
      emCrdeRef  = RMANModelUtil.getCredentialReference(credName, refHost, "host", credSetName);
      // The reference node is looked up as a target of type "host".
      targetInstance = TargetManager.getInstance().getTargetInstance(refHost, "host");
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
    catch (TargetException e)
    {
      writeErrMsgToJobLog("Unable to get taget instance");
      throw new ProcedureException("Unable to get taget instance");
    }
    
    setWindowsFlag();
    uploadFiles(refHost,compURN,filesToUploadFromTarget,filesToUploadInSwlib,emCrdeRef);
    
  }
  
  /**
   * For each index reads the whole file at uploadFEPaths[i] from the host with the given
   * credential and uploads it to entityUrn as entry uploadSFPaths[i]. uploadSFPaths needs at least
   * as many elements as uploadFEPaths. A failure on a later file leaves earlier uploads in place,
   * and all listed exceptions become ProcedureException with the original message.
   */
  private void uploadFiles(String hostName,URN entityUrn, String[] uploadFEPaths,String[] uploadSFPaths, EMCredentialReference emCredRef) throws ProcedureException
  {
    writeDebugMsgToJobLog("\nUploading of the files start");
    
    try
    {
      Map<String, FileEntryStreamUploadInfo> streamMap = new HashMap<String, FileEntryStreamUploadInfo>();
      
      FileTransferManager m_ftmgr = FileTransferManagerFactory.getInstance().getFileTransferManager();
      
      for(int i = 0; i < uploadFEPaths.length; i++)
      { 
        String srcPath  = uploadFEPaths[i]; 
        String destPath = uploadSFPaths[i]; 
        
        writeDebugMsgToJobLog("\nSource Path : "+srcPath);
        writeDebugMsgToJobLog("\nDestination Path : "+destPath);
        
        Target tgt = new JobTarget(hostName,"host");
      
        InputStream inStream = getExecutionContext().getFile(tgt, srcPath, emCredRef);
        // The declared size is the real length of the file read from the host.
        byte[] content = inStream.readAllBytes();
        inStream.close();
        
        // A 2048-byte file is declared with size 2048; the upload reads from the in-memory buffer,
        // not the host stream.
        long size = content.length;
        // No digest or content type is supplied with the upload.
        byte[] digest = null;
        String contentType = null;
      
        FileEntryStreamUploadInfo feStream = m_ftmgr.createFileEntryStreamUploadInfo(destPath,
                                                                                     new ByteArrayInputStream(content),
                                                                                     size,
                                                                                     digest,
                                                                                     contentType);
        
        streamMap.put(destPath, feStream);
        m_ftmgr.doUpload(feStream,entityUrn);
        writeDebugMsgToJobLog("\nCompleted upload of " + srcPath + "to the component");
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
    catch (IOException e)
    {
      throw new ProcedureException (e.getMessage());
    }
    catch (TransferException e)
    {
      throw new ProcedureException (e.getMessage());
    }
    writeDebugMsgToJobLog("\nUploading of the files completed\n");
  }
  
  /**
   * Runs a Perl script on the host that deletes the init and users list files from the backup
   * location. Errors and a non-zero exit code are only logged, so the step goes on.
   */
  private void removeExtraFilesFromBackupLocation(String hostName, EMCredentialReference credRef)
  {
    writeDebugMsgToJobLog("====== Remove extra files from backup location : Start =========");
    
    String PERL_COMMAND = "%perlbin%/perl";
    
    // On Windows "C:\bkp" and "init.ora" give "C:\bkp\init.ora"; otherwise the separator is
    // File.separator of the JVM running this code.
    String oraFile  = isWindows ? backupLocation+"\\"+initFile : backupLocation+File.separator+initFile;
    String userFile = isWindows ? backupLocation+"\\"+userListFile : backupLocation+File.separator+userListFile;
    
    String filesToDelete[] = {oraFile,userFile};
    
    writeDebugMsgToJobLog("\n\tCandidate Files to delete are :");
    
    for ( String file : filesToDelete)
      writeDebugMsgToJobLog("\n\t" + file);
    
    writeDebugMsgToJobLog("\n\tPreparing remote script");
    StringBuffer input = new StringBuffer();
    input.append("#!/usr/bin/perl\n");
    input.append("my $file = \"\";\n");

    for ( String file : filesToDelete)
    {
      // Paths are embedded as quoted Perl literals so backslashes and quotes in them survive.
      input.append("$file = " + toPerlLiteral(file) + "; \n");
      // -f limits deletion to existing regular files; a missing file is skipped without error.
      input.append("if(-f $file)\n").append("{\n");
      input.append("print \"\\nDeleting $file\\n\";\n");
      input.append("unlink($file); \n").append("}\n");
    }
    
    input.append("exit 0; \n");
    String script = input.toString();
    
    writeDebugMsgToJobLog("\n\tPreparing remote script...completed");

    Target tgt = new JobTarget(hostName, "host");

    // Index 0 holds the command output reported on failure.
    String[] output = new String[1];

    try
    {
      writeDebugMsgToJobLog("\n\tGoing to run remote script on remote target :" + hostName);
      int code = getExecutionContext().executeRemoteCommand(PERL_COMMAND,
                                                            new String[0],
                                                            tgt,
                                                            credRef,
                                                            script,
                                                            output);
      if (code != 0)
      {
        writeErrMsgToJobLog("Error: Unable to delete files from target machine. Error:\n" +
                     output[0]);
      }
      else
      {
        writeDebugMsgToJobLog("\nFiles Deleted...\n");
        for(String str : output)
        writeDebugMsgToJobLog("\n\t"+str);
      }
    }
    catch (RemoteOperationException e)
    {
      writeErrMsgToJobLog("Exception occured while deleting extra files from the remote box. " +
                   e.getMessage());
    }
    catch (CommException e)
    {
      writeErrMsgToJobLog("Exception occured while deleting extra files from the remote box. " +
                   e.getMessage());
    }
    
    writeDebugMsgToJobLog("====== Remove extra files from backup location : End =========");
  }
  
  /**
   * Looks up the platform of targetInstance's host through the repository connection and uses the
   * first result's ARU id to set isWindows and pathSep. Throws when no platform details are found.
   * Both callers assign targetInstance or throw before calling this.
   */
  private void setWindowsFlag() throws ProcedureException
  {
    List<String> host = new ArrayList<String>();
    host.add(targetInstance.getHost());

    List<DbProvCommonPlatform> platform =
      DbProvCommonTargetUtil.getPlatformDetails(getConn(), host);

    if (platform == null || platform.isEmpty())
    {
      throw new ProcedureException("Unable to find the platform details for the given database target :" + targetInstance.getName());
    }
    
    writeDebugMsgToJobLog("\nPlatform details of the database\n");
    writeDebugMsgToJobLog("\t\t Platform name : " + platform.get(0).getName() +
                  "\n");
    writeDebugMsgToJobLog("\t\t ARU ID : " + platform.get(0).getAruId() +
                  "\n");

    isWindows = DbProvCommonTargetUtil.isWindows(platform.get(0).getAruId());
    pathSep = isWindows ? "\\" : "/";
  }
  
    /**
     * Copies CONTROL_FILE_NAME from controlFileLocation into backupLocation on targetInstance's
     * host with Perl File::Copy. Returns early when targetInstance or the file name is null, and
     * remote failures are only logged.
     */
    private void copyControlFile() throws ProcedureException
    {

      if(targetInstance == null) {
        writeDebugMsgToJobLog("\nTarget Instance not found returning....\n");
        return;
      }
      
      target = new JobTarget( targetInstance.getHost(), "host");
      
      String controlFile = this.getVariableValueAsString("CONTROL_FILE_NAME");
      if ( controlFile == null  )
      {   
        writeDebugMsgToJobLog("\nNo Control files found. Skipping file copy operation\n");
        return;
      }
      
      try
      {  
          // "." and ".." name directories, not a control file, so they are skipped.
          if (!(".".equals(controlFile)) && !("..".equals(controlFile)) )
          {
            // With pathSep "/", backupLocation "/u01/bkp", controlFileLocation "/u02/ctl" and
            // "cf.bkp", the source is "/u02/ctl/cf.bkp" and the destination checked is
            // "/u01/bkp/cf.bkp".
            String destinationFile = backupLocation+pathSep+controlFile;
            String sourceFile      = controlFileLocation+pathSep+controlFile;
            writeDebugMsgToJobLog("\nSource File to copy : "+sourceFile);
            StringBuffer input = new StringBuffer();
            input.append("#!/usr/bin/perl\n");
            input.append("my $filename = "+toPerlLiteral(destinationFile)+";\n");
            // The copy happens only when the destination does not exist; an existing file is left
            // as is.
            input.append("unless (-e $filename) {\n");
            input.append("print \"File Doesn't Exist!\";\n");
            // A Perl use statement takes effect at compile time, so loading the module inside the
            // block still works.
            input.append("use File::Copy;\n");
            // Passing the directory as destination places the copy there under its own name, which
            // is the destinationFile tested above.
            input.append("copy("+toPerlLiteral(sourceFile)+", "+toPerlLiteral(backupLocation)+")");
            // die ends the script with a non-zero exit, which reaches the error branch below.
            input.append("  or die (\"Error: Unable to copy files. $!\");\n");
            input.append("}\n");
            input.append("exit 0; \n");
            String script = input.toString();
            String[] output = new String[1];
            
            writeDebugMsgToJobLog("\nAbout to copy file '" + controlFile + "' to '"+backupLocation+"' \n");
            int code = getExecutionContext().executeRemoteCommand(PERL_COMMAND,
                                                                  new String[0],
                                                                  target,
                                                                  emCrdeRef,
                                                                  script,
                                                                  output);
            if (code != 0) {
              writeErrMsgToJobLog("Error: Unable to copy the file '"+controlFile+"' to '"+backupLocation+"'. " +
                           output[0]);
            } else {
              writeDebugMsgToJobLog("File '"+controlFile+"' successfully.\n");
            }
          } else {
            writeDebugMsgToJobLog("Ignoring .. and . files\n");
          }
      }
      catch (RemoteOperationException e)
      {
        writeErrMsgToJobLog("Error: Unable to create the working directory on the remote box. " +
                     e.getMessage());
      }
      catch (CommException e)
      {
        writeErrMsgToJobLog("Error: Unable to create the working directory on the remote box. " +
                     e.getMessage());
      }
    }
    
    /**
     * Logs the message and throws, so a call never returns normally.
     */
    private void logError(final String msg) throws ProcedureException
    {
        final String s = msg;
        this.writeErrMsgToJobLog(s);
        throw new ProcedureException(s);
    }
    
    /**
     * Same as logError(msg), but the thrown exception keeps the cause.
     */
    private void logError(final String msg, final Throwable ex) throws ProcedureException
    {
        final String s = msg;
        this.writeErrMsgToJobLog(s);
        throw new ProcedureException(s, ex);
    }

    /**
     * Wraps a value in a single-quoted Perl literal. Backslashes are escaped before quotes so the
     * backslash added before a quote is not doubled: O'Brien becomes 'O\'Brien' and C:\bkp becomes
     * 'C:\\bkp'. A null value becomes 'null'.
     */
    private static String toPerlLiteral(final String value)
    {
        return "'" + String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'") + "'";
    }
   
    /**
     * Runs a Perl script that exits at once if the users list exists in the backup location,
     * otherwise writes one repository user per line into it. The user names are fetched and
     * embedded in the script before it runs, even when the file exists. A non-zero exit throws;
     * remote and communication errors are only logged.
     */
    private void generateUsersListIfNotExists(String hostName) throws ProcedureException
    {
      List<String> fileList = null;

      String command = isWindows ? "dir" : "ls";
      
      StringBuffer input = new StringBuffer();
      input.append("#!/usr/bin/perl\n");
      input.append("my $directory=" + toPerlLiteral(backupLocation) + ";\n");
      input.append("my $userListPath=" + toPerlLiteral(userListFile) +";\n");
      // The script changes directory first so the bare userListFile name resolves inside the
      // backup location.
      input.append("chdir $directory;\n");
      input.append("print \"\\nVerifying if The User List $userListPath exists...\";\n");
      input.append("if (-e $userListPath) {\n");
      input.append("  print \" Passed\\n\";\n");
      input.append("  exit 0;\n");
      input.append("}  else {\n");
      input.append("   print \" Failed.\\n\";\n");
      input.append("}\n");
      input.append("print \"\\nThe User List $userListPath does not exist, creating it...\";\n");
      // The '>' mode creates or truncates the file; a failed open dies with a non-zero exit.
      input.append("open OUTFILE, '>', $userListPath  or die \"Can't open $userListPath for writing $!\";\n");
      
      List<String> usersFromRepos = getUsersList();

      for (final String user : usersFromRepos)
      {
        input.append("print OUTFILE "+toPerlLiteral(user)+", \"\\n\";\n");
      }
      input.append("print \" Done.\"; \n");
      input.append("\nexit 0; \n");
      final String script = input.toString();

      String[] output = new String[1];
      writeDebugMsgToJobLog("\nExecuting the script to check " + userListFile +
                    " file exists. If not this script will create the users list.");
      Target tgt = new JobTarget(hostName, "host");
      try 
      {
        final int code =
          this.getExecutionContext().executeRemoteCommand(PERL_COMMAND, new String[0], tgt, emCrdeRef,
                                                             script, output);
  
        if (code != 0) {
            this.writeErrMsgToJobLog("Error: Unable to exexcute script from " + backupLocation);
            throw new ProcedureException("NO Str");
        } 
        else {
          this.writeDebugMsgToJobLog("\nGot result\n*****************\n" + output[0] + "\n*****************\n");
        }
      } catch (RemoteOperationException e) {
        this.writeErrMsgToJobLog("Error: Unable to create the working directory on the remote box. " + e.getMessage());
      } catch (CommException e) {
        this.writeErrMsgToJobLog("Error: Unable to create the working directory on the remote box. " + e.getMessage());
      }
    }
  
      /**
       * Looks up the database from DB_TARGET_NAME and DB_TARGET_TYPE. For rac_database it switches
       * to the oracle_database target that RMANModelUtil maps to the cluster target's host. A
       * TargetException is rethrown through logError with its cause.
       */
      private List<String> getUsersList() throws ProcedureException
      {
        String dbTargetName = getVariableValueAsString("DB_TARGET_NAME");
        String targetType   = getVariableValueAsString("DB_TARGET_TYPE");
        TargetInstance dbInstance = null;
        
        /* In case of RAC, we need to use the target name which is present on the same host as our host. */
        try 
        {
          dbInstance = TargetManager.getInstance().getTargetInstance(dbTargetName,targetType);
          if(dbInstance.getType().equals("rac_database"))
          {
              final String dbTargetHostName = dbInstance.getHost();
              final String tgtNameOnHost = RMANModelUtil.getTargetNameForHostInRAC(dbTargetHostName , dbTargetName);
              dbInstance = TargetManager.getInstance().getTargetInstance(tgtNameOnHost,"oracle_database");
          }
        } catch (TargetException e) {
          logError("Error: Error while reetrieving list of users from repos. " + e.getMessage(), e);
        }
          
        return getNonAdminUserList(dbInstance);
      }
      
      /**
       * Queries the repository for the target's user names, excluding SYSTEM, SYS and DBSNMP and
       * ordered by name. The inner join on default tablespace and target GUID drops users with no
       * matching tablespace row. An SQLException becomes ProcedureException.
       */
      private List<String> getNonAdminUserList(TargetInstance dbTgtInstance) throws ProcedureException 
      {
          final String m_nonadminsql =
              "select username from MGMT$DB_USERS mu,MGMT$DB_TABLESPACES_ALL mt where mu.target_name=? and mu.target_type=? and mu.username not in ('SYSTEM','SYS','DBSNMP') and  mu.default_tablespace = mt.tablespace_name and mu.target_guid = mt.target_guid order by username";
          Connection conn = null;
          final List<String> m_nonadminListUsers = new ArrayList<String>();
          PreparedStatement prepStmt = null;
          ResultSet rs = null;
          try 
          {
              conn = EMSecurityContext.getConnection();
              prepStmt = conn.prepareStatement(m_nonadminsql);
              prepStmt.clearParameters();
              // Binds the target's name and type to the two placeholders in the query.
              prepStmt.setString(1, dbTgtInstance.getName());
              prepStmt.setString(2, dbTgtInstance.getType());
              rs = prepStmt.executeQuery();
              while (rs.next()) 
              {
                  m_nonadminListUsers.add(rs.getString("username"));
              }
          } 
          catch (SQLException e) 
          {
              throw new ProcedureException (e.getMessage());
          } 
          finally 
          {
              JDBCUtil.close(prepStmt, rs);
          }
          return m_nonadminListUsers;
      }
}
