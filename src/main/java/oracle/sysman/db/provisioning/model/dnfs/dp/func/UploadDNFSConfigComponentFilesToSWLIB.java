/*
 * Replaces the file set of the component found at the internal path in DB_CONFIG_PROFILE_COMP_LOC
 * with entries for the init file and the user list file, then fills those entries with the files
 * read from the backup location on a host. prepareUpload reads the job variables and updates the
 * component, and only then calls uploadFilesFromDbHost. That method takes the first entry of
 * host_target_list, resolves its target instance and credential, and sets the platform flags. It
 * then runs a Perl script that writes the user list from repository data if the file is missing,
 * and uploads both files. State is passed between these steps through instance fields, so they
 * must run in this order.
 */
package oracle.sysman.db.provisioning.model.dnfs.dp.func;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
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
import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provisioning.model.rman.util.RMANModelUtil;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.job.model.JobTarget;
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
 * UploadDNFSConfigComponentFilesToSWLIB Compute step is responsible for uploading the DNFS config files to SWLIB.
 *
 */
public class UploadDNFSConfigComponentFilesToSWLIB extends DbProvCommonComputeStep
{
  /*
   * Perl interpreter on the agent host.
   */
  private final String PERL_COMMAND = "%perlbin%/perl";

  /**
   * Obtained in prepareUpload and used there both to resolve the component URN and to write back
   * the new file set.
   */
  private ComponentManager compManger;

  /**
   * URN resolved from dnfsCompLocation; uploadFiles sends every file against it.
   */
  private URN compURN;

  private String dnfsCompLocation;

  private String entityURN;

  private String initFile;

  /**
   * File name with no directory; it names the SWLIB entry and is also resolved relative to
   * backupLocation on the host.
   */
  private String userListFile;

  private String backupLocation;

  /**
   * Set to backupLocation + "/" + initFile, so a location of "/u01/bkp" with "init.ora" gives
   * "/u01/bkp/init.ora".
   */
  private String initFileUploadPath;

  private String userFileUploadPath;

  /**
   * The "host_creds" credential of the first host target, used both to read the files and to run
   * the Perl script.
   */
  private EMCredentialReference emCrdeRef = null;

  /**
   * Set in uploadFilesFromDbHost before setWindowsFlag, which reads its host name.
   */
  private TargetInstance targetInstance = null;

  /**
   * Set by setWindowsFlag from the host's ARU id; generateUsersListIfNotExists reads it, so that
   * method must run after setWindowsFlag.
   */
  private boolean isWindows = false;

  private String pathSep = null;

  /**
   * Runs the whole step through prepareUpload and returns null; every failure reaches the caller
   * as a ProcedureException.
   */
  @Override
  public Object execute() throws ProcedureException
  {
    writeDebugMsgToJobLog("\n============================ Uploading Files to SWLIB : Start ================\n");

    prepareUpload();

    writeDebugMsgToJobLog("\n============================ Uploading Files to SWLIB : End ================\n");

    return null;
  }

  /**
   * prepareUpload - This method creates a WritableFileSet, adds the required file entries to it, and upload the files to
   * the SWLIB.
   * 
   * @throws ProcedureException
   */
  private void prepareUpload() throws ProcedureException
  {
    writeDebugMsgToJobLog("\nPreparing for upload...");

    dnfsCompLocation = getVariableValueAsString("DB_CONFIG_PROFILE_COMP_LOC");

    writeDebugMsgToJobLog("\n\tDNFS Component Location:" + dnfsCompLocation);

    initFile = getVariableValueAsString("INIT_FILE_NAME");

    userListFile = getVariableValueAsString("USERLIST_FILE_NAME");
    // A null or empty variable falls back to "dbusers.lst"; initFile has no such default.
    if(userListFile == null || userListFile.isEmpty() == true)
    {
      userListFile = "dbusers.lst";
    }

    writeDebugMsgToJobLog("\n\tInit File name:" + initFile);
    writeDebugMsgToJobLog("\n\tUser File name:" + userListFile);

    backupLocation = getVariableValueAsString("BACKUP_LOCATION");

    writeDebugMsgToJobLog("\n\tBackup location:" + backupLocation);

    // Records whether the provisioning context was set, so the finally block clears it only in
    // that case; an exception from getComponent, for example, leaves nothing to clear.
    boolean ctxSet = false;
    try
    {
      compManger = ComponentManagerFactory.getInstance().getComponentManager();
      compURN = compManger.getURNForInternalPath(dnfsCompLocation);

      entityURN = compURN.toString();

      /*
       * Replace the existing fileset of the component with a new one.
       */

      Component component = compManger.getComponent(compURN);
      // Wraps the current component so that its file set can be swapped and written back through
      // updateComponent.
      ComponentState componentState = new ComponentState(component);

      // Sets the context for the job owner before the storage and update calls; it stays set
      // through the upload and is cleared in the finally block.
      ctxSet = new DbProvCommonProcedureUtil().setProvisioningContext(this.getConn(), this.getExecutionContext()
          .getJobOwner());

      StorageManager storageMgr = StorageManagerFactory.getInstance().getStorageManager();

      WriteableFileSet writeableFileSet = storageMgr.newDefaultWriteableFileSet();

      writeDebugMsgToJobLog("\n\tCreated a default writeable file set for this component");

      // Host paths are joined with "/" whatever the platform, since isWindows is only set later in
      // uploadFilesFromDbHost.
      initFileUploadPath = backupLocation + "/" + initFile;
      userFileUploadPath = backupLocation + "/" + userListFile;

      // Parallel arrays: the file at index i on the host fills the SWLIB entry at index i, and
      // uploadFiles pairs them by that index.
      String[] filesToUploadFromTarget =
      { initFileUploadPath, userFileUploadPath };

      String[] filesToUploadInSwlib =
      { initFile, userListFile };

      // Entries are added by name only; their content is streamed in later by uploadFiles.
      for (String file : filesToUploadInSwlib)
      {
        writeDebugMsgToJobLog("\n\tAdding file to set.." + file);

        writeableFileSet.addFileEntry(file);

        writeDebugMsgToJobLog("\n\tAdded file to writeable file set for file " + file);
      }

      componentState.setFileSet(writeableFileSet);

      // The component must carry the new entries before uploadFiles sends content for them, so
      // this update comes first.
      compManger.updateComponent(componentState, false);

      writeDebugMsgToJobLog("\n\tUpdated component with the file set");

      uploadFilesFromDbHost(filesToUploadFromTarget, filesToUploadInSwlib);
    } catch (ComponentException e)
    {
      // Only the message is kept; the original exception is not chained.
      throw new ProcedureException(e.getMessage());
    } catch (StorageException e)
    {
      throw new ProcedureException(e.getMessage());
    } finally
    {
      if (ctxSet)
      {
        new DbProvCommonProcedureUtil().clearProvisioningContext();
      }
    }

  }

  /**
   * uploadFilesFromDbHost - This method handles uploading of the specified files from the DB Host Machine.
   * 
   * @param filesToUploadFromTarget
   * @param filesToUploadInSwlib
   * @throws ProcedureException
   */
  private void uploadFilesFromDbHost(String[] filesToUploadFromTarget, String[] filesToUploadInSwlib)
      throws ProcedureException
  {
    // Only the first host in this list is used; the rest are ignored.
    TargetList dbTarget = getTargetList("host_target_list");

    List<Target> dbTargetList = dbTarget.getValues();

    // A null or empty list ends the step through logError, which throws.
    if ((dbTargetList != null) && (dbTargetList.size() >= 1))
    {
      Target hostTarget = dbTargetList.get(0);
      String hostName = hostTarget.getName();

      writeDebugMsgToJobLog("\n\tAccesiing target " + hostName + " to get files to uploade");

      emCrdeRef = (EMCredentialReference) hostTarget.getCredentials().get("host_creds");


      try
      {
        targetInstance = TargetManager.getInstance().getTargetInstance(hostTarget.getName(), hostTarget.getType());
        writeDebugMsgToJobLog("\n\tInitialised target instance");
      } catch (TargetException e)
      {
        // A lookup failure ends the step, so setWindowsFlag never runs with a null targetInstance.
        logError("Unable to get taget instance", e);
      }

      // setWindowsFlag needs targetInstance, the script needs isWindows and emCrdeRef, and the
      // upload reads the user list the script may create, so this order must hold.
      setWindowsFlag();

      generateUsersListIfNotExists(hostName);

      uploadFiles(hostName, compURN, filesToUploadFromTarget, filesToUploadInSwlib, emCrdeRef);
    } else
    {
      logError("No Database Host Target Found");
    }
  }

  /**
   * uploadFiles - This method uploads the files to SWLIB
   * 
   * @param hostName
   * @param entityUrn
   * @param uploadFEPaths
   * @param uploadSFPaths
   * @param emCredRef
   * @throws ProcedureException
   */
  private void uploadFiles(String hostName, URN entityUrn, String[] uploadFEPaths, String[] uploadSFPaths,
      EMCredentialReference emCredRef) throws ProcedureException
  {
    writeDebugMsgToJobLog("\nUploading of the files start...");

    try
    {
      Map<String, FileEntryStreamUploadInfo> streamMap = new HashMap<String, FileEntryStreamUploadInfo>();

      FileTransferManager m_ftmgr = FileTransferManagerFactory.getInstance().getFileTransferManager();

      // Loops over the host paths, so uploadSFPaths must have at least as many entries.
      for (int i = 0; i < uploadFEPaths.length; i++)
      {
        String srcPath = uploadFEPaths[i];
        String destPath = uploadSFPaths[i];

        writeDebugMsgToJobLog("\n\tSource Path : " + srcPath);
        writeDebugMsgToJobLog("\n\tDestination Path : " + destPath);

        oracle.sysman.emSDK.job.model.Target tgt = new JobTarget(hostName, "host");

        // Reads the file from the host with the stored credential; readFully buffers all of it in
        // memory and closes the stream.
        InputStream inStream = getExecutionContext().getFile(tgt, srcPath, emCredRef);
        byte[] content = readFully(inStream);

        // The declared size is the real length of the file read from the host.
        long size = content.length;
        byte[] digest = null;
        String contentType = null;
        // No digest or content type is supplied; the entry is named by destPath.
        FileEntryStreamUploadInfo feStream = m_ftmgr.createFileEntryStreamUploadInfo(destPath,
            new ByteArrayInputStream(content), size, digest, contentType);

        streamMap.put(destPath, feStream);

        // Each file is uploaded as soon as it is read, so a failure on the second file leaves the
        // first already uploaded.
        m_ftmgr.doUpload(feStream, entityUrn);

        writeDebugMsgToJobLog("\nCompleted upload of " + srcPath + "to the component");
      }

    } catch (RemoteOperationException e)
    {
      throw new ProcedureException(e.getMessage());
    } catch (CommException e)
    {
      throw new ProcedureException(e.getMessage());
    } catch (IOException e)
    {
      throw new ProcedureException(e.getMessage());
    } catch (TransferException e)
    {
      throw new ProcedureException(e.getMessage());
    }

    writeDebugMsgToJobLog("\nUploading of the files completed\n");
  }

  /**
   * Reads the whole stream into memory and closes it.
   */
  private static byte[] readFully(InputStream in) throws IOException
  {
    // Copies in 8192-byte chunks until read returns -1; an empty stream gives a zero-length array,
    // and the stream is closed even when a read throws.
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buf = new byte[8192];
    int n;
    try
    {
      while ((n = in.read(buf)) != -1)
      {
        out.write(buf, 0, n);
      }
    } finally
    {
      in.close();
    }
    return out.toByteArray();
  }

  /**
   * setWindowsFlag - This method sets, isWindows, based on the aru, and pathSep based on isWindows.
   * 
   * @throws ProcedureException
   */
  private void setWindowsFlag() throws ProcedureException
  {
    // Looks up the platform by the host name of targetInstance through the step's connection; only
    // the first result is used.
    List<String> host = new ArrayList<String>();
    host.add(targetInstance.getHost());

    List<DbProvCommonPlatform> platform = DbProvCommonTargetUtil.getPlatformDetails(this.getConn(), host);
    // An empty or null result ends the step before the get(0) calls below.
    if (platform == null || platform.isEmpty())
    {
      logError("Unable to find the platform details for the given database target :"
          + targetInstance.getName());
    }

    writeDebugMsgToJobLog("\nPlatform details of the database\n");
    writeDebugMsgToJobLog("\t\t Platform name : " + platform.get(0).getName() + "\n");
    writeDebugMsgToJobLog("\t\t ARU ID : " + platform.get(0).getAruId() + "\n");

    isWindows = DbProvCommonTargetUtil.isWindows(platform.get(0).getAruId());
    // Backslash on Windows hosts, forward slash otherwise.
    pathSep = (this.isWindows) ? "\\" : "/";
  }

  /**
   * logError - This method logs, and throws error
   * 
   * @param msg
   * @throws ProcedureException
   */
  private void logError(String msg) throws ProcedureException
  {
    // Always throws after logging, so callers use it as a stop: no code after a call to it runs.
    writeErrMsgToJobLog(msg);
    throw new ProcedureException(msg);
  }

  /**
   * logError - This method logs, and throws error, with the throwable
   * 
   * @param msg
   * @param e
   * @throws ProcedureException
   */
  private void logError(String msg, Throwable e) throws ProcedureException
  {
    writeErrMsgToJobLog(msg);
    throw new ProcedureException(msg, e);
  }

  /**
   * Escapes a value for use inside a double-quoted Perl string literal.
   */
  private static String escapePerlString(String value)
  {
    if (value == null)
    {
      return null;
    }
    // Backslashes are escaped first so that those added for quote, $ and @ are not doubled; for
    // example C:\bk$ becomes C:\\bk\$. A null input returns null, which string concatenation
    // writes as "null".
    return value.replace("\\", "\\\\").replace("\"", "\\\"").replace("$", "\\$").replace("@", "\\@");
  }

  /**
   * generateUsersListIfNotExists - This method IF not exists, triggers the pearl script to create the user file.
   * 
   * @param hostName
   * @return always null
   * @throws ProcedureException
   */
  private List<String> generateUsersListIfNotExists(String hostName) throws ProcedureException
  {
    List<String> fileList = null;
    String command = (isWindows) ? "dir" : "ls";
    StringBuffer input = new StringBuffer();
    input.append("#!/usr/bin/perl\n");
    // The values are placed inside double-quoted Perl strings, hence the escaping that stops $ and
    // @ from being interpolated.
    input.append("my $directory=\"" + escapePerlString(backupLocation) + "\";\n");
    input.append("my $userListPath=\"" + escapePerlString(userListFile) + "\";\n");
    // After the chdir, a relative userListPath resolves inside the backup location, the same place
    // uploadFiles later reads it from.
    input.append("chdir $directory;\n");
    input.append("print \"\\nVerifying if The User List $userListPath exists...\";\n");
    // If the file exists the script exits 0 at once, and nothing is written.
    input.append("if (-e $userListPath) {\n");
    input.append("  print \" Passed\\n\";\n");
    input.append("  exit 0;\n");
    input.append("}  else {\n");
    input.append("   print \" Failed.\\n\";\n");
    input.append("}\n");

    input.append("print \"\\nThe User List $userListPath does not exist, creating it...\";\n");
    // A failed open dies, which gives a nonzero exit code and so a ProcedureException below.
    input.append("open OUTFILE, \">$userListPath\"  or die \"Can't open $userListPath for writing $!\";\n");

    // The repository query runs even when the file already exists, because the script is built in
    // full before it runs.
    List<String> usersFromRepos = getUsersList();
    for (String user : usersFromRepos)
    {
      // Writes one escaped user name per line, in the order given by the query.
      input.append("print OUTFILE \"" + escapePerlString(user) + "\\n\";\n");
    }

    input.append("print \" Done.\"; \n");

    input.append("\nexit 0; \n");

    String script = input.toString();
    // Single-slot array into which executeRemoteCommand writes the command output.
    String[] output = new String[1];

    writeDebugMsgToJobLog("\nExecuting the script to check " + userListFile
        + " file exists. If not this script will create the users list.");

    oracle.sysman.emSDK.job.model.Target tgt = new JobTarget(hostName, "host");

    try
    {
      // Runs the script text through the agent's Perl with no arguments, on the host with the host
      // credential.
      int code = getExecutionContext().executeRemoteCommand(PERL_COMMAND, new String[]
      {}, tgt, emCrdeRef, script, output);

      if (code != 0) // The script exits with 0 both when the list exists and when it was created.
      {
        writeErrMsgToJobLog("Error: Unable to exexcute script from " + backupLocation);
        throw new ProcedureException("NO Str");
      } else
      {
        writeDebugMsgToJobLog("\nGot result" + output);
      }

    } catch (RemoteOperationException e)
    {
      writeErrMsgToJobLog("Error: Unable to create the working directory on the remote box. " + e.getMessage());
    } catch (CommException e)
    {
      writeErrMsgToJobLog("Error: Unable to create the working directory on the remote box. " + e.getMessage());
    }

    return fileList;
  }

  /**
   * getUsersList - This method gets the users list from repository
   * 
   * @return the list of users from the repobitory
   * @throws ProcedureException
   */
  private List<String> getUsersList() throws ProcedureException
  {
    // Both variables name the database target; for rac_database the lookup moves to the
    // instance-level oracle_database target on the RAC host.
    String dbTargetName = getVariableValueAsString("DB_TARGET_NAME");
    String targetType = getVariableValueAsString("DB_TARGET_TYPE");
    TargetInstance dbInstance = null;
    try
    {
      dbInstance = TargetManager.getInstance().getTargetInstance(dbTargetName, targetType);

      if (dbInstance.getType().equals("rac_database"))
      {
        String dbTargetHostName = dbInstance.getHost();
        String tgtNameOnHost = RMANModelUtil.getTargetNameForHostInRAC(dbTargetHostName, dbTargetName);
        dbInstance = TargetManager.getInstance().getTargetInstance(tgtNameOnHost,
            "oracle_database");
      }
    } catch (TargetException e)
    {
      // logError always throws, so dbInstance is never null when it reaches getNonAdminUserList.
      logError("Error: Error while reetrieving list of users from repos. " + e.getMessage(), e);
    }

    return getNonAdminUserList(dbInstance);
  }

  /**
   * getNonAdminUserList - This method gets the non-admin list of users from repository
   * 
   * @param dbTgtInstance
   * @return the non-admin user names
   * @throws ProcedureException
   */
  private List<String> getNonAdminUserList(TargetInstance dbTgtInstance) throws ProcedureException
  {
    // Drops SYSTEM, SYS and DBSNMP, keeps only users whose default tablespace is recorded for the
    // same target GUID, and sorts by user name.
    String m_nonadminsql = "select username from MGMT$DB_USERS mu,MGMT$DB_TABLESPACES_ALL mt where mu.target_name=? "
        + "and mu.target_type=? and mu.username not in ('SYSTEM','SYS','DBSNMP') and " + " mu.default_tablespace = "
        + "mt.tablespace_name and mu.target_guid = mt.target_guid order by username";

    java.sql.Connection conn = null;
    List<String> m_nonadminListUsers = new ArrayList<String>();

    PreparedStatement prepStmt = null;
    ResultSet rs = null;
    try
    {
      conn = EMSecurityContext.getConnection();
      prepStmt = conn.prepareStatement(m_nonadminsql);
      prepStmt.clearParameters();
      prepStmt.setString(1, dbTgtInstance.getName());
      prepStmt.setString(2, dbTgtInstance.getType());

      rs = prepStmt.executeQuery();
      while (rs.next())
      {
        m_nonadminListUsers.add(rs.getString("username"));
      }

    } catch (SQLException e)
    {
      throw new ProcedureException(e.getMessage());
    } finally
    {
      // Closes the statement and result set whether the query succeeded or failed.
      JDBCUtil.close(prepStmt, rs);
    }

    return m_nonadminListUsers;
  }

}
