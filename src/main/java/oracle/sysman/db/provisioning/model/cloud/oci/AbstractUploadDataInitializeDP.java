/*
 * Base job step that gathers the inputs for uploading from a host to an OCI bucket, plus helpers
 * that later steps use to prepare that host and run Perl on it. parseSourceData reads procedure
 * variables into the protected fields and collects every empty mandatory key, so one error reports
 * them all. It also derives the work directory, the path separator and the host credential
 * reference. generateUniqueWorkingDirectory, createRemoteDirectory and executeRemotePerl read
 * those fields, so parseSourceData must run first.
 */
package oracle.sysman.db.provisioning.model.cloud.oci;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;
import oracle.sysman.emo.util.rec.RecUtils;

public abstract class AbstractUploadDataInitializeDP extends DbProvCommonComputeStep
{
  private static final Logger logger = Logger
      .getLogger(AbstractUploadDataInitializeDP.class);

  /**
   * Inverse of ConfigUtil.isTargetOSUnix for the upload host; it selects m_pathSep.
   */
  protected boolean m_windows = false;

  /**
   * Reused from UNIQUE_WORK_DIR when already set, otherwise generated under workDir and stored
   * there.
   */
  protected String m_genWorkDir = null;

  protected String m_pathSep = null;

  protected String uploadHost = null;

  protected String proxyHost = null;

  protected String proxyPort = null;
  
  protected String ociHost = null;
  
  protected String ociNamespace = null;
  
  protected String ociBucketName = null;
  
  protected String ociUserId = null;
  
  protected String ociTenancyId = null;
  
  protected String ociFingerPrint = null;
  
  protected String ociPrivateKey = null;

  protected String credentialName = null;

  protected String workDir = null;
  
  protected String parallelism = null;
  
  /**
   * Used for every remote call to uploadHost; resolved near the end of parseSourceData from
   * credentialName.
   */
  protected EMCredentialReference credRef = null;
  
  /**
   * True only when SKIP_FILE_TRANSFER parses as true, case-insensitively; any other text gives
   * false.
   */
  protected boolean sharedFileStorage = false;
  
  //key, value for fileName, fileSizeDigest map
  protected Map<String, String> fileNameSizeDigestMap = new HashMap<String, String>();

  /**
   * Must run before the other helpers. Reads add absent mandatory keys to missing instead of
   * failing, so one error lists them all; values already written back to procedure data stay
   * written when that error is raised.
   */
  protected void parseSourceData() throws Exception
  {
    writeDebugMsgToJobLogWithNewLine("Input Details:");

    List<String> missing = new ArrayList<String>();
    // The last two flags are print and mandatory: printed non-empty values are also written back
    // to procedure data.
    uploadHost = getVariableValueAsString("UPLOAD_HOST", null, 
        missing, true, true);
    
    // if named credential is not found try to get it from pref credentials.
    credentialName = getVariableValueAsString("UPLOAD_HOST_NAMED_CREDENTIAL", null, 
        missing, true, false);
    // Without a named credential, the upload host's preferred normal host credential is looked up
    // instead.
    if (ConfigDataUtil.isNullOrEmpty(credentialName))
    {
      credentialName = ConfigDataUtil.getNamedCredFromPrefCred(uploadHost, "host", "HostCredsNormal");
    }
    writeDebugMsgToJobLogWithNewLine("UPLOAD_HOST_NAMED_CREDENTIAL = "+credentialName);
    
    proxyHost = getVariableValueAsString("HTTP_PROXY_HOST", null, 
        missing, true, false);
    proxyPort = getVariableValueAsString("HTTP_PROXY_PORT", null, 
        missing, true, false);
    
    ociHost = getVariableValueAsString("OCI_HOST", null, 
        missing, true, true);
    
    ociNamespace = getVariableValueAsString("OCI_NAMESPACE", null, 
        missing, true, true);
    
    ociBucketName = getVariableValueAsString("OCI_BUCKET_NAME", null, 
        missing, true, true);
    
    ociUserId = getVariableValueAsString("OCI_USER_ID", null, 
        missing, true, false);
    
    ociTenancyId = getVariableValueAsString("OCI_TENANCY_ID", null, 
        missing, true, false);
    
    ociFingerPrint = getVariableValueAsString("OCI_FINGER_PRINT", null, 
        missing, true, false);
    
    ociPrivateKey = getVariableValueAsString("OCI_PRIVATE_KEY", null, 
        missing, false, false);
    
    //if any of user details is missing try to fetch them from OCI credential
    if( ConfigDataUtil.isNullOrEmpty(ociUserId) ||
        ConfigDataUtil.isNullOrEmpty(ociTenancyId) ||
        ConfigDataUtil.isNullOrEmpty(ociFingerPrint) ||
        ConfigDataUtil.isNullOrEmpty(ociPrivateKey) )
    {
      // Reached when any of the four user details is empty; the OCI credential's values then
      // replace all four, including supplied ones, and each becomes mandatory.
      String ociCredName = getVariableValueAsString("OCI_CRED_NAME", null, 
          missing, true, false);

      String cloudDbTargetName = getVariableValueAsString("CLOUD_DB_TARGET_NAME", null, 
          missing, true, false);

      String cloudDbTargetType = getVariableValueAsString("CLOUD_DB_TARGET_TYPE", 
          "oracle_cloud_atp", missing, true, false);

      // For a null or empty map, getOciCredAttribute returns null for each key and reports all
      // four as missing.
      Map<String, String> credMap = 
          ConfigDataUtil.getOCICredMap(ociCredName, cloudDbTargetName, cloudDbTargetType);
      ociUserId = getOciCredAttribute(credMap, "UserOCID", 
          "OCI_USER_ID", missing, true, true);
      ociTenancyId = getOciCredAttribute(credMap, "TenancyOCID", 
          "OCI_TENANCY_ID", missing, true, true);
      ociFingerPrint = getOciCredAttribute(credMap, "FingerPrint", 
          "OCI_FINGER_PRINT", missing, true, true);
      // the private key is never written to the job log
      ociPrivateKey = getOciCredAttribute(credMap, "PrivateKey", 
          "OCI_PRIVATE_KEY", missing, false, true);
    }
    
    // Example: with PARALLELISM unset this yields "1", logged as PARALLELISM [Default]: 1 and
    // stored back.
    parallelism = getVariableValueAsString("PARALLELISM", "1",
        missing, true, false);
    
    String skipFileTransfer = getVariableValueAsString("SKIP_FILE_TRANSFER", "false",
        missing, true, false);
    
    sharedFileStorage = Boolean.parseBoolean(skipFileTransfer);
    

    // If the working directory location is not set, then use conventional
    // default
    workDir = getVariableValueAsString("UPLOAD_HOST_WORK_DIR");
    // The one-argument lookup applies no default, so the host stage directory is used and saved
    // for later steps.
    if (ConfigDataUtil.isNullOrEmpty(workDir))
    {
      workDir = ConfigUtil.getStageDirectory(getConn(), uploadHost);
      setVariableValue("UPLOAD_HOST_WORK_DIR", workDir, getExecData());
      writeDebugMsgToJobLogWithNewLine("UPLOAD_HOST_WORK_DIR [Default]: " + workDir);
    }

    m_windows = !ConfigUtil.isTargetOSUnix(getConn(), uploadHost, "host");
    writeDebugMsgToJobLogWithNewLine("Agent Host is windows? " + m_windows);

    // Identify the required path separator based on the OS
    m_pathSep = (m_windows) ? "\\" : "/";

    // Needs workDir and m_pathSep set above, since both go into the generated path.
    generateUniqueWorkingDirectory();

    // Get the credential reference to be used for doing remote calls to host
    if (ConfigDataUtil.isNullOrEmpty(credentialName))
    {
      // Covers the case where the first fallback also gave an empty name.
      credentialName = ConfigDataUtil.getNamedCredFromPrefCred(uploadHost, "host", "HostCredsNormal");
      writeDebugMsgToJobLogWithNewLine("UPLOAD_HOST_NAMED_CREDENTIAL [Using default Preferred Credential]: " + credentialName);
    }

    credRef = ConfigDataUtil.getCredentialReference(credentialName, uploadHost, "host", "HostCredsNormal");

    // logError always throws, so the step stops here when any mandatory key was empty.
    if (!ConfigDataUtil.isNullOrEmpty(missing))
      logError("Missing mandatory parameters: " + missing);
  }

  /**
   * Applies def only when the value is empty and def is not, then checks mandatory on the result,
   * so a defaulted key is never reported missing. With print set, a non-empty value is logged and
   * written back, defaults included; otherwise nothing is logged or stored.
   */
  protected String getVariableValueAsString(String key, String def, List<String> missing,
      boolean print, boolean mandatory) throws Exception
  {
    String v = getVariableValueAsString(key);
    boolean isDefaulted = false;
    if (ConfigDataUtil.isNullOrEmpty(v) && !ConfigDataUtil.isNullOrEmpty(def))
    {
      v = def;
      isDefaulted = true;
    }
    if (mandatory && ConfigDataUtil.isNullOrEmpty(v))
    {
      missing.add(key);
    }

    if (print && !ConfigDataUtil.isNullOrEmpty(v))
    {
      String col = (isDefaulted ? " [Default]: " : ": ");
      writeDebugMsgToJobLogWithNewLine(key + col + v);
      setVariableValue(key, v);
    }
    return v;
  }
  
  /**
   * A null or empty map returns null at once; an absent key or an empty value stores nothing. Any
   * non-empty value is written to dpKey whatever print says, so the private key is stored though
   * not logged; missing gets dpKey, not key.
   */
  protected String getOciCredAttribute(Map<String, String> credMap, String key,
      String dpKey, List<String> missing, boolean print, boolean mandatory)
      throws Exception
  {
    String v = null;
    if( ConfigDataUtil.isNullOrEmpty(credMap) )
    {
      if (mandatory)
        missing.add(dpKey);
      
      return v;
    }
    
    if( credMap.containsKey(key) )
    {
      v = credMap.get(key);
      if( !ConfigDataUtil.isNullOrEmpty(v) )
      {
        setVariableValue(dpKey, v);
        if( print )
        {
          writeDebugMsgToJobLogWithNewLine(key + ": " + v);
        }        
      }
    }

    if (mandatory && ConfigDataUtil.isNullOrEmpty(v))
    {
      missing.add(dpKey);
    }

    return v;
  }

  /**
   * Same log-and-check rule for a value of any type, with name going into missing; it writes
   * nothing to procedure data.
   */
  protected void printAndCheck(String name, Object value, List<String> missing, boolean print,
      boolean mandatory)
  {
    if (!ConfigDataUtil.isNullOrEmpty(value))
    {
      if (print)
        writeDebugMsgToJobLog(name + ": " + value + "\n");
    }
    else if (mandatory)
    {
      missing.add(name);
    }
  }

  protected void logError(String message) throws ProcedureException
  {
    logError(message, null);
  }

  /**
   * Logs to the job log and the logger, then always throws, so code after any logError call runs
   * only on success; a non-null cause is kept on the exception.
   */
  protected void logError(String message, Throwable cause) throws ProcedureException
  {
    writeErrMsgToJobLog(message);
    if (cause != null)
    {
      logger.severe(message, cause);
      throw new ProcedureException(message, cause);
    }
    else
    {
      logger.severe(message);
      throw new ProcedureException(message);
    }
  }

  /**
   * Builds workDir, the separator, cloud_upload_ and the current epoch milliseconds, e.g.
   * /stage/cloud_upload_12345 for workDir /stage on Unix, unless UNIQUE_WORK_DIR already holds a
   * path, which is then reused.
   */
  protected void generateUniqueWorkingDirectory() throws ProcedureException
  {
    m_genWorkDir = getVariableValueAsString("UNIQUE_WORK_DIR");
    if (ConfigDataUtil.isNullOrEmpty(m_genWorkDir))
    {
      // Create a directory name consisting of
      // <working_dir_specified>/cloud_upload_<unique_number>
      m_genWorkDir = workDir + m_pathSep + "cloud_upload_" + System.currentTimeMillis();
      // Save this location in procedure data uniqueWorkDir to create and
      // cleanup later
      try
      {
        // Storing the path lets later steps create and clean up the same directory; a locked
        // variable ends the step through logError.
        setVariableValue("UNIQUE_WORK_DIR", m_genWorkDir);
      }
      catch (LockedVariableException e)
      {
        logError(
            "Unable to write the value for unique working directory to procedure data. "
                + e.getMessage());
      }
    }
    writeDebugMsgToJobLogWithNewLine("Generated working directory location is: " + m_genWorkDir);
  }

  /**
   * creates the OS specific directory
   */
  protected void createRemoteDirectory() throws ProcedureException
  {
    String[] dirs =
    { m_genWorkDir };

    RemoteOperationResult opResult = ConfigUtil.createRemoteHostDirectory(uploadHost, "host",
        credRef, dirs);

    StringBuilder errMsg = new StringBuilder("Error:");
    errMsg.append("Unable to create the working directory [");
    errMsg.append(m_genWorkDir).append("] on host [").append(uploadHost);
    errMsg.append("]. Ensure the directory[").append(workDir);
    errMsg.append("] has access and space.");
    // A null result throws without a job log entry, while a non-zero exit goes through logError,
    // which logs and throws; both carry the same message.
    if (opResult == null)
      throw new ProcedureException(errMsg.toString());

    int code = opResult.getExitVal();
    if (code != 0)
    {
      logError(errMsg.toString());
    }
    writeDebugMsgToJobLogWithNewLine("Created working directory " + m_genWorkDir + " on "
        + uploadHost);
  }
  
  protected String getOciHelperFileContent() throws Exception
  {
    ServletContext context = getExecutionContext().getServletContext();
    String omsPerlPath = DBVerifyRemoteOp.getOMSPerlPath(context, null);
    // The separator comes from the local JVM, not from the upload host.
    String sep = System.getProperty("file.separator");
    String file = omsPerlPath + sep + "config" + sep + "ociHelperUtil.pl";
    return DBVerifyRemoteOp.getFileContent(file);
  }
  
  protected String createPerlVariableDeclaration(String varName, String varValue)
  {
    return createPerlVariableDeclaration(varName, varValue, true);
  }
  
  /**
   * Example: (bucket, b1) gives my $bucket = "b1";. With escape set the value first passes through
   * RecUtils.getEscapedOutputForPerl; with escape clear it goes in as given.
   */
  protected String createPerlVariableDeclaration(String varName, String varValue, boolean escape)
  {
    if( escape )
    {
      varValue = RecUtils.getEscapedOutputForPerl(varValue);
    }
    StringBuffer var = new StringBuffer();
    var.append("my $").append(varName);
    var.append(" = ");
    var.append("\"").append(varValue).append("\";");
    return var.toString();
  }
  
  /**
   * Each param names a Perl variable rather than a value: ("upload", "host", "port") gives
   * upload($host,$port); and no params gives upload();.
   */
  protected String createPerlMethodCall(String methodName, String ... params)
  {
    StringBuffer var = new StringBuffer();
    var.append(methodName).append("(");
    if( params != null && params.length > 0 )
    {
      StringBuffer paramBuffer = new StringBuffer();
      for( String p : params)
      {
        paramBuffer.append("$");
        paramBuffer.append(p).append(",");
      }
      
      String param = paramBuffer.toString();
      if( param.endsWith(",") )
        param = param.substring(0, param.lastIndexOf(","));
      
      var.append(param);
    }
    var.append(")").append(";");
    return var.toString();
  }
  
  /**
   * Runs the Perl source on uploadHost with credRef and returns its trimmed output; a non-zero
   * exit raises an Exception with the exit value and the raw output.
   */
  protected String executeRemotePerl(String perlString) throws Exception
  {
    RemoteOperationResult curlResult = ConfigUtil.executePerlScript(getConn(), 
        uploadHost, credRef, null, perlString);

    if (curlResult.getExitVal() != 0)
    {
      throw new Exception("Error while creating a loaded dump file to test upload speed. " +
          "Exit value: " + curlResult.getExitVal() + ".\nOutput: " + curlResult.getOutput());
    }
    
    String restOutput = curlResult.getOutput();
    return restOutput.trim();
  }
  
}
