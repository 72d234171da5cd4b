package oracle.sysman.db.provisioning.model.cloud.oci;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

/**
 * FileDigestComputeDP procedure execution class
 */
public class FileDigestComputeDP extends AbstractUploadDataInitializeDP {

  private static final Logger logger = Logger.getLogger(FileDigestComputeDP.class);

  private List<String> filesList;
  
  private Map<String, String> fileNameSizeDigestMap = new HashMap<String, String>();

  /**
   * Prepares the digest script and its file list on the upload host.
   */
  public Object execute() throws ProcedureException {

    boolean ctxSet = false;
    try {
      // The context is cleared in the finally block only when this call reported it was set, so a
      // failed setup never clears a context it did not establish.
      ctxSet = new DbProvCommonProcedureUtil().setProvisioningContext(getConn(), getExecutionContext().getJobOwner());
      parseSourceData();
      generateTargetList();
      createRemoteDirectory();
      prepareDigestScript(); 
    } catch(Exception e) {
      logError(e.getMessage(), e);
    } finally {
      if(ctxSet) {
        ProvisioningRequest.clearContext();
      }
    }
    // The procedure returns no value; its results are the remote files and the two output
    // variables set by prepareDigestScript.
    return null;
  }

  /** 
   * Parse the source data and initialize the member variables.
   * @throws Exception
   */
  @Override
  protected void parseSourceData() throws Exception {
    super.parseSourceData();

    filesList = getListValues("FILES_LIST");

    List<String> missing = new ArrayList<String>();
    printAndCheck("FILES_LIST", filesList, missing, true, true);

    // Check if all necessary parameters are present.
    if(!ConfigDataUtil.isNullOrEmpty(missing)) {
      logError("Missing mandatory parameters: " + missing);
    }
    
    // The rewrite runs after the list is read and checked, so it works on the list exactly as
    // supplied.
    updateFilesList();
  }

  /**
   * Update the dump file list so that the files path changes
   * in-case files are transferred to different stage directory.
   * @throws ProcedureException 
   */
  private void updateFilesList() throws ProcedureException {
    try {
      String sourceHost = getVariableValueAsString("SOURCE_HOST");
      String uploadStageDir = getVariableValueAsString("UPLOAD_HOST_STAGE_DIR");

      // If the upload host is different than the source host,
      // then replace the existing directory with the upload stage directory in the dump file path.
      if(!uploadHost.equals(sourceHost)) {  
        writeDebugMsgToJobLog("\nUpload host is different than source host " + sourceHost + "\n");
        
        // if shared file storage is not enabled, then update the file paths accordingly.
        if(!sharedFileStorage) {
          writeDebugMsgToJobLog("Updating the path of files with the stage directory " + 
            uploadStageDir + "\n");
          List<String> updatedFiles = new ArrayList<String>();
          // The separator is chosen by the source host's OS because the incoming paths were
          // written for that host, while the rebuilt path uses this host's m_pathSep.
          String srcPathSep = (ConfigUtil.isTargetOSUnix(getConn(), sourceHost, "host")) ? "/" : "\\";
          for(String filePath : filesList) {
            String fileName = stripDumpFileName(filePath, srcPathSep);
            // For example, "/u01/dump/exp01.dmp" with stage directory "/stage" becomes "/stage" +
            // m_pathSep + "exp01.dmp".
            updatedFiles.add(uploadStageDir + m_pathSep + fileName);
          }
          filesList = updatedFiles;
          writeDebugMsgToJobLog("Updated FILES_LIST: " + filesList + "\n");
        }
      }
    } catch(Exception e) {
      // Only the message is logged here, without the exception, and filesList keeps whatever value
      // it had before the failure.
      logError("Error while processing files list: " + e.getMessage());
    }
  }
  
  /**  
   * This method strips off the directory part of the dump file path
   * and returns only the dump file name.
   *    
   * @param dumpFile
   * @param pathSep
   * @return the dump file name.
   */
  private String stripDumpFileName(String dumpFile, String pathSep) {
    // If the input is null or empty, return it unchanged.
    if (dumpFile == null || dumpFile.isEmpty()) {
      return dumpFile;
    }

    // When the separator is absent, lastIndexOf returns -1, so substring starts at 0 and the whole
    // input is returned.
    int lastIndex = dumpFile.lastIndexOf(pathSep);
    return dumpFile.substring(lastIndex + 1, dumpFile.length());
  }
  
  /**
   * Returns null, not an empty list, when the variable or its value is absent; each element is the
   * actual value of one ScalarValue, in list order.
   */
  private List<String> getListValues(final String varName) throws ProcedureException {
    List<String> list = null;

    Variable<?> var = getExecData().getVar(varName);
    if (var != null && var.getValue() != null) {
      ListValue<ScalarValue> lv = (ListValue<ScalarValue>) var.getValue();
      List<ScalarValue> listValues = lv.getValues();
      list = new ArrayList<String>(listValues.size());
      for (ScalarValue sv : listValues) {
        list.add(sv.getActualValue());
      }
      return list;
    } else {
      return list;
    }
  }
   
  private void prepareDigestScript() throws Exception {
    StringBuffer sb = new StringBuffer();
    for(String cmd: filesList) {
      sb.append(cmd).append("\n");
    }
    // The list file holds one path per line; trim drops the final newline.
    String fileListString = sb.toString().trim();
    String fileName = m_genWorkDir + m_pathSep + "fileListFile.log";
    ConfigUtil.putRemoteFile(getConn(), uploadHost, fileListString, fileName, credRef);
    
    String outFileName = m_genWorkDir + m_pathSep + "digest.out";
    
    String digestFile = getOciHelperFileContent();
    StringBuffer script = new StringBuffer(digestFile);
    
    script.append("\n");
    // The Perl declarations are appended after the helper content, then invokeDigest is called
    // with the same three variable names, so names used in the declarations and in the call must
    // match.
    script.append(createPerlVariableDeclaration("FILE_LIST_FILE", fileName, true));
    script.append("\n");
    script.append(createPerlVariableDeclaration("PARALLELISM", parallelism, true));
    script.append("\n");
    // OUT_FILE_NAME is declared without the trailing true flag that the two lines above pass.
    script.append(createPerlVariableDeclaration("OUT_FILE_NAME", outFileName));
    script.append("\n");
    script.append(createPerlMethodCall("invokeDigest", "FILE_LIST_FILE", "PARALLELISM", 
      "OUT_FILE_NAME"));
    script.append("\n");
    script.append("exit(0)");
    
    String digestPerlFile = m_genWorkDir + m_pathSep + "digest.pl";
    ConfigUtil.putRemoteFile(getConn(), uploadHost, script.toString(), digestPerlFile, 
      credRef);
    
    // set this file name as output.
    setVariableValue("DIGEST_PERL_FILE_NAME", digestPerlFile);
    setVariableValue("DIGEST_OUT_FILE_NAME", outFileName);
  }

  /**
   * Generates the target list which will be supplied the consumer
   * procedure.
   * 
   * @throws ProcedureException
   */
  private void generateTargetList() throws ProcedureException {

    // A single host target for the upload host is added, carrying the HOST_CREDS credential
    // reference; if the credential cannot be attached, the target is not added.
    TargetList destTgtList = getTargetList("DIGEST_HOST_TARGET_LIST");
    Target target = createTarget(destTgtList);
    target.setName(uploadHost);
    target.setType("host");

    writeDebugMsgToJobLog("\nGenerating target list\n");

    try {
      writeDebugMsgToJobLog("\nCreate host target :" + uploadHost + "\n"); 

      // Set the credentials.
      addEMCredRefToTarget(target, "HOST_CREDS", credRef);
      writeDebugMsgToJobLog("Host credentials set successfully.\n");
      destTgtList.add(target);
    } catch (CredentialException e) {
      logError("Exception occured while setting credentials. "+ e.getMessage());
    } catch(Exception e) {
      logError("Exception while getting file digest: " + e.getMessage());
    }
  }
  
  @Override
  protected void generateUniqueWorkingDirectory() throws ProcedureException {

    // An existing UNIQUE_WORK_DIR is reused so related steps share one directory; only when it is
    // empty is a new name made from the current time in milliseconds.
    m_genWorkDir = getVariableValueAsString("UNIQUE_WORK_DIR");

    if(ConfigDataUtil.isNullOrEmpty(m_genWorkDir)) {
      m_genWorkDir = workDir + m_pathSep + "compute_upload_digest_" + System.currentTimeMillis();
    }

    writeDebugMsgToJobLogWithNewLine("Generated working directory location is: " + m_genWorkDir);
  }
}
