package oracle.sysman.db.provisioning.model.datapump.func;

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
import oracle.sysman.db.provisioning.model.datapump.api.ExportDatabaseCredentials;
import oracle.sysman.db.provisioning.model.datapump.api.ExportJobData;
import oracle.sysman.db.provisioning.model.datapump.api.RemoteDatabaseConnection;
import oracle.sysman.db.provisioning.model.profilebuilder.ProfileBuilderFactory;
import oracle.sysman.emInternalSDK.core.provapp.datahandler.exception.ProvAppMissingDataException;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppMetadataNotFoundException;
import oracle.sysman.emSDK.app.EMExecutionContext;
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
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

public class ExportDataCopyFileToNFSServer extends DbProvCommonComputeStep
{

  // Target details
  private TargetInstance m_targetInstance = null;
  private String m_jobOwner = null; // Job owner
  private String m_jobId = null; // Job id for the export job
  private EMCredentialReference m_dbCredRef = null;
  private EMCredentialReference m_hostCredRef = null;
  private List<Map<String, String>> m_fileListMap = null; // Files list
  private String m_uniqueDir = null;
  private boolean m_windows = false;
  private String m_hostName = null;
  private String m_pathSep = null;

  private static final Logger s_logger = Logger.getLogger(ExportDataCopyFileToNFSServer.class);

  @Override
  public Object execute() throws ProcedureException
  {
    boolean ctxSet = false;
    try
    {
      // set the context
      ctxSet = new DbProvCommonProcedureUtil().setProvisioningContext(getConn(), getExecutionContext().getJobOwner());
      // The whole copy is skipped unless STORAGE_TYPE maps to the NFS plugin. The steps below run
      // in order: the target instance from parseSourceData is needed by every later step, and
      // setWindowsFlag must run before copyFiles so that m_pathSep is set when the NFS path is
      // built.
      if (checkForCopy())
      {
        parseSourceData();
        setWindowsFlag();
        fetchJobDetails();
        fetchDumpFileList();

        // Copy the files to the stage
        copyFiles();
      }
    } finally
    {
      // The context is cleared only if this step set it, so a context that was already present is
      // left alone. The clear sits in finally so it also runs when any step throws a
      // ProcedureException.
      if (ctxSet)
      {
        // clear the provisioning context
        ProvisioningRequest.clearContext();
      }
    }

    return null;
  }

  /**
   * Checks whether the NFS storage option is selected.
   * @return true if the dump files have to be copied to the nfs server
   * @throws ProcedureException 
   */
  private boolean checkForCopy() throws ProcedureException
  {
    boolean retval = false;
    String storageType = getVariableValueAsString("STORAGE_TYPE");
    if (!DbProvCommonUtil.isNullOrEmpty(storageType))
    {
      // fetch the plugin type
      StoragePluginType type = null;
      try
      {
        type = ProfileBuilderFactory.instance().getProfileBuilderComponent().getStoragePluginType(storageType);
      } catch (ProvAppMetadataNotFoundException e)
      {
        logError("Invalid plugin type provided. " + e.getMessage());
      }
      // Plugin types are compared by code, not by reference. A plugin lookup that fails has
      // already thrown through logError, so type is non-null here unless the factory itself
      // returns null.
      if (type.getCode() != StoragePluginType.NFS.getCode())
      {
        writeDebugMsgToJobLog("NFS Option not selected and hence file will not be copied to nfs server.\n");
        retval = false;
      } else
      {
        writeDebugMsgToJobLog("The dump files will be copied to: \n" + getVariableValueAsString("NFS_MOUNTED_LOCATION"));
        retval = true;
      }
    } else
    {
      writeDebugMsgToJobLog("No storage type specified. Skipping copy...");
      retval = false;
    }
    return retval;
  }

  /**
   * Parse the source target names from the procedure variable.
   * @throws ProcedureException 
   */
  private void parseSourceData() throws ProcedureException
  {
    writeDebugMsgToJobLog("================================================================\n");
    writeDebugMsgToJobLog("\t\tSource Target Details\n");
    writeDebugMsgToJobLog("================================================================\n");
    // fetch the target name
    String targetName = getVariableValueAsString("SOURCE_TARGET");
    if (DbProvCommonUtil.isNullOrEmpty(targetName))
    {
      logError("Target name is empty. You must specify a valid referece target(SOURCE_TARGET).");
    }
    writeDebugMsgToJobLog("\tSource target name is: " + targetName + "\n");

    // Fetch the target type
    String targetType = getVariableValueAsString("SOURCE_TARGET_TYPE");
    if (DbProvCommonUtil.isNullOrEmpty(targetType))
    {
      logError("Target type is empty. You must specify a valid referece target type(SOURCE_TARGET_TYPE).");
    }
    writeDebugMsgToJobLog("\tSource target type is: " + targetType + "\n");

    // Fetch the target instance
    try
    {
      writeDebugMsgToJobLog("About to fetch the source database details from Enterprise Manager Repository.");
      // fetch the target instance from the details
      m_targetInstance = TargetManager.getInstance().getTargetInstance(targetName, targetType);
      m_hostName = m_targetInstance.getHost();

      // For cluster and RAC targets the node comes from REF_NODE_SELECTED instead of the target's
      // own host. The directory creation, copies and platform lookup run against this host.
      if (m_targetInstance.getType().equals("rac_database") || m_targetInstance.getType().equals("cluster"))
      {
        m_hostName = getVariableValueAsString("REF_NODE_SELECTED");
        if (DbProvCommonUtil.isNullOrEmpty(m_hostName))
        {
          logError("You must specify a valid reference node (REF_NODE_SELECTED) for cluster targets.");
        }
      }
    } catch (TargetException e)
    {
      logError("Unable to find the target in EM." + e.getMessage());
    }
  }

  /**
   * Copy the files to the nfs location on the remote host using the perl copy command. 
   * @throws ProcedureException 
   */
  private void copyFiles() throws ProcedureException
  {
    Target tgt = new JobTarget(m_hostName, "host");
    final String PERL_COMMAND = "%perlbin%/perl";
    String[] args = new String[0];
    List<String> dumpFileList = getFileListFromMap();
    if (dumpFileList == null || dumpFileList.size() == 0)
    {
      writeDebugMsgToJobLog("\nNo dump files found for the export job. Skipping file copy operation\n");
      return;
    }
    // Called only once the list is known to be non-empty, so that no empty directory is created
    // when there is nothing to copy. This call sets m_uniqueDir, which the next line reads.
    createRemoteDirectory(m_hostCredRef);
    // This must match the directory built in createRemoteDirectory: NFS_MOUNTED_LOCATION, then the
    // platform separator, then m_uniqueDir. No separator is added after the mount location, so a
    // trailing separator on the variable gives a double one.
    String nfsLocation = getVariableValueAsString("NFS_MOUNTED_LOCATION") + m_pathSep + m_uniqueDir;
    try
    {
      // Each file gets its own Perl script and remote call. The first failure throws through
      // logError, so files after it are not copied and files copied before it stay in place.
      for (String dumpFile : dumpFileList)
      {
        // Define the copy input script
        StringBuffer input = new StringBuffer();
        input.append("#!/usr/bin/perl\n");
        input.append("use File::Copy;\n");
        input.append("copy('" + escapePerlString(dumpFile) + "', '" + escapePerlString(nfsLocation)
            + "')  or die (\"Error: Unable to copy files. $!\" );\n");
        input.append("exit 0; \n");
        String script = input.toString();
        // One slot to receive the command output, which is put into the error message when the
        // exit code is non-zero.
        String[] output = new String[1];

        writeDebugMsgToJobLog("\nAbout to copy file '" + dumpFile + "' to '" + nfsLocation + "' \n");
        int code = getExecutionContext().executeRemoteCommand(PERL_COMMAND, args, tgt, m_hostCredRef, script, output);
        if (code != 0)
        {
          logError("Error: Unable to copy the file '" + dumpFile + "' to '" + nfsLocation + "'. " + output[0]);
        } else
        {
          writeDebugMsgToJobLog("File '" + dumpFile + "' successfully.\n");
        }
      }
    } catch (RemoteOperationException e)
    {
      logError("Error: Unable to create the working directory on the remote box. " + e.getMessage());
    } catch (CommException e)
    {
      logError("Error: Unable to create the working directory on the remote box. " + e.getMessage());
    }
  }

  /**
   * Create a temporary remote directory for moving the dump files
   * @param credsRef
   * @throws ProcedureException 
   */
  private void createRemoteDirectory(EMCredentialReference credsRef) throws ProcedureException
  {
    // The millisecond timestamp makes the directory name differ between runs, for example
    // export_1700000000000. The name is also stored in UNIQUE_MOUNTED_DIR so that later steps can
    // find the directory.
    m_uniqueDir = "export_" + System.currentTimeMillis();

    // store the unique directory in a procedure variable
    try
    {
      setVariableValue("UNIQUE_MOUNTED_DIR", m_uniqueDir);
    } catch (LockedVariableException e)
    {
      logError("Unable to set the value for unique mounted directory. " + e.getMessage(), e);
    }

    Target tgt = new JobTarget(m_hostName, "host");
    String dir = getVariableValueAsString("NFS_MOUNTED_LOCATION") + m_pathSep + m_uniqueDir;
    // Create the remote temp directory using perl command
    final String PERL_COMMAND = "%perlbin%/perl";
    String[] args = new String[0];

    // Define the mkpath input script
    StringBuffer input = new StringBuffer();
    input.append("#!/usr/bin/perl\n");
    input.append("use File::Path;\n");
    // mkpath also creates any missing parent directories. Because die is tied to its return value,
    // a directory that already exists, which creates nothing, is reported as a failure.
    input.append("mkpath('" + escapePerlString(dir)
        + "')  or die (\"Error: Unable to create the working directory $!\" );\n");
    input.append("exit 0; \n");
    String script = input.toString();
    String[] output = new String[1];

    try
    {
      // create the working directory
      int code = getExecutionContext().executeRemoteCommand(PERL_COMMAND, args, tgt, credsRef, script, output);
      if (code != 0)
      {
        logError("Error: Unable to create the working directory on the remote box. Ensure the directory is not present.");
      } else
      {
        writeDebugMsgToJobLog("Create the remote directory successfully");
      }
    } catch (RemoteOperationException e)
    {
      logError("Error: Unable to create the working directory on the remote box. " + e.getMessage());
    } catch (CommException e)
    {
      logError("Error: Unable to create the working directory on the remote box. " + e.getMessage());
    }
  }

  /**
   * Escapes backslashes and single quotes for use inside a single quoted perl string
   * @param value
   * @return
   */
  private static String escapePerlString(String value)
  {
    if (value == null)
    {
      return null;
    }
    // Doubles each backslash before escaping quotes, so the backslash added for a quote is not
    // doubled again. Example: it's\x becomes it\'s\\x. Only these two characters matter inside a
    // single quoted Perl string. A null input gives null back, which the caller concatenates as
    // the text "null".
    return value.replace("\\", "\\\\").replace("'", "\\'");
  }

  /**
   * Fetches the dump file list of the export job.
   * @throws ProcedureException
   */
  private void fetchDumpFileList() throws ProcedureException
  {
    Connection srcConn = null;
    try
    {
      srcConn = getRemoteDatabaseConnection();
      ExportJobData jobdata =
          ExportDataFactory.instance()
              .getExportJobData(srcConn, m_jobOwner, m_jobId, m_windows);
      // Each map in the list is read through its DUMP_FILE_LOCATION key in getFileListFromMap.
      m_fileListMap = jobdata.getDumpFileDetails();
    } catch (SQLException e)
    {
      logError("Exception occured while fetching remote file list. " + e.getMessage());
    } finally
    {
      if (srcConn != null)
      {
        try
        {
          srcConn.close();
        } catch (SQLException e)
        {
          writeDebugMsgToJobLog("Unable to close the source database connection. " + e.getMessage() + "\n");
        }
      }
    }
  }

  /**
   * Fetch the dump file list from the map, so that we can copy the files using perl
   * @return
   */
  private List<String> getFileListFromMap()
  {
    List<String> dumpFileList = null;
    dumpFileList = new ArrayList<String>();
    writeDebugMsgToJobLog("\nFollowing dump files will be copied to staging server:\n");
    writeDebugMsgToJobLog("\n========================================================\n");
    int count = 0;
    // A null or empty map list gives back an empty list, never null. A map with no
    // DUMP_FILE_LOCATION key adds a null entry to the list.
    if (m_fileListMap != null && !m_fileListMap.isEmpty())
    {
      for (Map<String, String> fileMap : m_fileListMap)
      {
        String file = fileMap.get("DUMP_FILE_LOCATION");
        dumpFileList.add(file);
        count++;
        writeDebugMsgToJobLog(count + ". " + file + "\n");
      }
      writeDebugMsgToJobLog("\n---------------------------------------------------\n");
      writeDebugMsgToJobLog("\nTotal number of files that will be copied: " + count + "\n");
    } else
    {
      return dumpFileList;
    }

    return dumpFileList;
  }

  /**
   * Opens a connection to the source database.
   * @return
   * @throws ProcedureException 
   */
  private Connection getRemoteDatabaseConnection() throws ProcedureException
  {
    EMCredentialReference dbCredRef = null;
    RemoteDatabaseConnection rconn = null;
    Connection conn = null;
    try
    {
      // The credential reference is resolved again from the same variables as in fetchJobDetails,
      // and it is saved again each time this runs.
      dbCredRef =
          getCredentialReference(getVariableValueAsString("DATABASE_CREDENTIAL"), m_targetInstance.getName(),
              m_targetInstance.getType(), "DBCredsSYSDBA");

      //get the remote connection
      rconn =
          ExportDataFactory.instance().getRemoteDatabaseConnection(m_targetInstance.getName(), m_targetInstance.getType(),
              dbCredRef);

      //Create the connection
      conn = rconn.createConnection();

    } catch (EMCredentialException e)
    {
      logError("Error occured while getching database credentials. " + e.getMessage());
    } catch (SQLException e)
    {
      logError("Exception occured while creating the connection. " + e.getMessage());
    } catch (TargetException e)
    {
      logError("Unable to connect to the database. " + e.getMessage());
    }
    // Every failure path throws, so a null is returned only if createConnection itself returns
    // null.
    return conn;
  }

  /**
   * Create an EMCredentialReference object for reading credentials  
   * @param credName - Some specific credential which can be used
   * @param targetName - Target name for which the credential is required
   * @param targetType - The type of target
   * @param credSetName - The cred set name to be used to fetch the credentials
   * @return
   * @throws EMCredentialException
   */
  private EMCredentialReference getCredentialReference(String credName, String targetName, String targetType, String credSetName)
      throws EMCredentialException
  {
    EMCredentialReference emCredRef = null;
    String prefCredSetName = null;
    // A named credential takes precedence. The preferred credential set is used only when credName
    // is empty.
    if (DbProvCommonUtil.isNullOrEmpty(credName))
    {
      // Use the preferred cred set name
      prefCredSetName = credSetName;
    }

    if (!DbProvCommonUtil.isNullOrEmpty(prefCredSetName)) // use the cred set for the credential
    {
      // When no target type is given, null is returned and nothing is saved.
      if (DbProvCommonUtil.isNullOrEmpty(targetType))
      {
        return emCredRef;
      }
      // get the actual cred set
      EMCredentialReferenceForCredSet credRefForCredSet =
          EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType, prefCredSetName, null,
              EMCredentialObjectFactory.createDefaultActivity());

      if (!DbProvCommonUtil.isNullOrEmpty(targetName))
      {
        // use the target's credential
        credRefForCredSet.setTargetName(targetName);
      }
      emCredRef = credRefForCredSet;
    } else if (!DbProvCommonUtil.isNullOrEmpty(credName))
    {
      // if not, get the credential name
      String sCredName = null;
      String sCredOwner = null;
      // A name of the form NAME:OWNER is split into name and owner. Without a colon, the owner is
      // the current EM user and the whole value is the name.
      if (credName.indexOf(":") != -1)
      {
        List<String> credList = DbProvCommonUtil.explodeString(credName, ":");
        sCredName = credList.get(0);
        sCredOwner = credList.get(1);
      } else
      {
        sCredName = credName;
        sCredOwner = EMExecutionContext.getExecutionContext().getEMUser();
      }
      emCredRef =
          EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(sCredOwner, sCredName, null,
              EMCredentialObjectFactory.createDefaultActivity());
    }

    // save the credential reference
    if (null != emCredRef)
    {
      // The reference is saved on the repository connection before it is returned, so it can be
      // resolved later when it is used.
      EMSecurityContext.getCredentialService().saveCredentialReference(getConn(), emCredRef);
    }
    return emCredRef;
  }

  /**
   * Fetches the credentials and the export job details.
   * @throws ProcedureException
   */
  private void fetchJobDetails() throws ProcedureException
  {
    try
    {
      // Fetch the credential details for host and target
      m_hostCredRef =
          getCredentialReference(getVariableValueAsString("HOST_NAMED_CREDENTIAL"), m_hostName, "host",
              "HostCredsNormal");
      m_dbCredRef =
          getCredentialReference(getVariableValueAsString("DATABASE_CREDENTIAL"), m_targetInstance.getName(),
              m_targetInstance.getType(), "DBCredsSYSDBA");

      ExportDatabaseCredentials databaseCreds =
          ExportDataFactory.instance().getExportDatabaseCredentials(m_targetInstance.getName(), m_targetInstance.getType());
      Map<String, String> credMap = databaseCreds.getDatabaseCredentialDetails(m_dbCredRef);
      // The export job owner is the database user from the resolved credential. This value,
      // together with the job name, is the key used to find the dump files.
      m_jobOwner = credMap.get("DBUserName");
      // Fetch the job id of the export job
      m_jobId = getVariableValueAsString("EXPORT_JOB_NAME");
    } catch (EMCredentialException e)
    {
      logError("Exception occured while fetching database credentials. " + e.getMessage());
    } catch (ProvAppMissingDataException e)
    {
      logError("Exception occured while fetching database credentials. " + e.getMessage());
    }
  }

  /**
   * Writes the error message and throws a ProcedureException
   * @param message
   * @throws ProcedureException
   */
  private void logError(String message) throws ProcedureException
  {
    writeErrMsgToJobLog(message);
    throw new ProcedureException(message);
  }

  /**
   * Writes the error message and throws a ProcedureException
   * @param message
   * @throws ProcedureException
   */
  private void logError(String message, Exception e) throws ProcedureException
  {
    s_logger.severe(message, e);
    writeErrMsgToJobLog(message);
    throw new ProcedureException(message);
  }

  /**
   * Set the winodows flag to determine how to fetch the dump files
   * @throws ProcedureException 
   */
  private void setWindowsFlag() throws ProcedureException
  {
    // get platform aru id for the source target
    List<String> host = new ArrayList<String>();
    host.add(m_hostName);
    List<DbProvCommonPlatform> platform = DbProvCommonTargetUtil.getPlatformDetails(getConn(), host);
    // An empty platform list throws before get(0) is reached. Only the first entry is used, since
    // a single host is passed in.
    if (platform == null || platform.isEmpty())
    {
      logError("Unable to find the platform details for the given database target :" + m_targetInstance.getName());
    }
    writeDebugMsgToJobLog("\nPlatform details of the database\n");
    writeDebugMsgToJobLog("\t\t Platform name : " + platform.get(0).getName() + "\n");
    writeDebugMsgToJobLog("\t\t ARU ID : " + platform.get(0).getAruId() + "\n");
    m_windows = DbProvCommonTargetUtil.isWindows(platform.get(0).getAruId());
    // The separator depends on the platform of the source host, and is used in the NFS path given
    // to the remote Perl scripts.
    m_pathSep = m_windows ? "\\" : "/";
  }
}
