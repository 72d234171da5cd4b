/*
 * Prepares an upload speed test to OCI Object Storage on a remote host. execute reads three job
 * arguments: the path of the test script, the path of the dummy dump file and the path of the
 * output file. It then runs a Perl script on the upload host that creates the dummy file at the
 * configured size and prints its digest. That digest goes into the signed curl arguments for a PUT
 * of the file and a DELETE of the same object, so the file has to be created before those
 * arguments are built. Finally the helper Perl content, these curl arguments and a call to
 * ociSpeedTest are written as one script to the test file path; nothing here runs that script.
 */
package oracle.sysman.db.migration.model.oci;

import java.security.PrivateKey;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.db.migration.clouddb.OCIConnectionUtil;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;
import oracle.sysman.emo.util.rec.RecUtils;

public class OCISpeedTestCompute extends AbstractOciSpeedTestCompute {

  /**
   * Path of the dummy file on the upload host, taken from argument index 1. It is the FILE_NAME
   * the dummy file is created at and the curl --data-binary source, and its last path segment
   * becomes the object name.
   */
  private String dumpFileName = null;
  private String testFileName = null;
  /**
   * Path passed into the generated script as OUT_FILE_NAME, taken from argument index 2.
   */
  private String outFileName;

  public Object execute() throws ProcedureException {
    // True only when setProvisioningContext reported that it set a context, so the finally block
    // clears only a context that this call set.
    boolean ctxSet = false;

    try
    {
      ctxSet = new DbProvCommonProcedureUtil().setProvisioningContext(
            this.getConn(), this.getLoginUserName());

      // Argument positions are fixed: 0 is the test script path, 1 the dump file path and 2 the
      // output file path. A non-String element fails the cast with ClassCastException.
      testFileName = (String) getArguments()[0];
      writeDebugMsgToJobLogWithNewLine("Speed Test file: "+ testFileName);
      dumpFileName = (String) getArguments()[1];
      writeDebugMsgToJobLogWithNewLine("Speed Test dump file: "+ dumpFileName);
      outFileName = (String) getArguments()[2];
      writeDebugMsgToJobLogWithNewLine("Speed Test out file: "+ outFileName);

      // Perform all other initial tasks
      performInitTasks();
    }
    finally
    {
        if (ctxSet)
        {
            // Runs even when argument handling or init tasks throw, so the provisioning context
            // does not outlive this job step.
            ProvisioningRequest.clearContext();
        }
    }

    // No result value is produced; the work done is the dummy file and the script left on the
    // upload host.
    return null;
  }

  private void performInitTasks() throws ProcedureException {
    // Any exception from the steps below, checked or not, is rethrown as a ProcedureException that
    // keeps the original message and cause.
    try {
      // parse the job run parameters
      parseSourceData();

      // The helper content is the prefix of both generated scripts, so the Perl subroutine calls
      // appended after it can be made.
      String ociHelper = getOciHelperFileContent();
      // create dummy file and get the digest
      String digest = createDummyFileAndGetDigest(ociHelper, dumpFileName, testDumpSize);

      // generate the speed test remote file
      generateSpeedTestRemoteFile(ociHelper, digest);

    } catch (Exception e) {
      throw new ProcedureException(e.getLocalizedMessage(), e);
    }
  }

  /**
   * Builds the script as the helper content, then declarations of UPLOAD_CURL_ARG, DELETE_CURL_ARG
   * and OUT_FILE_NAME, then one ociSpeedTest call with those three names, then exit(0). The script
   * is stored at testFileName on uploadHost using credRef, and it is not executed here.
   */
  private void generateSpeedTestRemoteFile(String ociHelper, String digest) throws Exception {

    // Generate the upload curl arguments string for upload speed test
    String uploadCurlArg = getOciCurlCmd(digest);
    // Generate the delete curl arguments string for removing the test object
    String deleteCurlArg = getDeleteOciCurlCmd();

    // Generate the stand alone perl file for speed test
    StringBuffer script = new StringBuffer(ociHelper);
    script.append( "\n");
    script.append( createPerlVariableDeclaration("UPLOAD_CURL_ARG", uploadCurlArg, false));
    script.append( "\n" );
    script.append(createPerlVariableDeclaration("DELETE_CURL_ARG", deleteCurlArg, false));
    script.append( "\n" );
    script.append(createPerlVariableDeclaration("OUT_FILE_NAME", outFileName));
    script.append( "\n");
    script.append(createPerlMethodCall("ociSpeedTest",
                                       "UPLOAD_CURL_ARG",
                                       "DELETE_CURL_ARG",
                                       "OUT_FILE_NAME"));
    script.append("\n");
    script.append("exit(0)");

    ConfigUtil.putRemoteFile(this.getConn(), uploadHost, script.toString(),
                             testFileName, credRef);
  }

  /**
   * Builds the PUT curl arguments in two parts. The first part is an OCI HTTP signature string
   * whose lines follow the order named in ociSignHeaders, signed with the RSA private key. The
   * second part is the curl argument text that sends the same date, content-type, content-length
   * and digest values as headers, because the signed values and the sent headers have to agree.
   */
  private String getOciCurlCmd(String digest) throws ProcedureException {
    try {
      writeDebugMsgToJobLogWithNewLine("Generating upload dump args...");
      writeDebugMsgToJobLogWithNewLine("================================");

      // Generate GMT date String
      String gmtDate = OCIConnectionUtil.getOciFormattedDate();
      writeDebugMsgToJobLogWithNewLine("Date:"+ gmtDate + " GMT");

      // Key id has the form tenancy/user/fingerprint, built from the inherited OCI fields.
      String keyId =
          ociTenancyId + "/" + ociUserId + "/" + ociFingerPrint;
      writeDebugMsgToJobLogWithNewLine("Key Id:"+ keyId);

      // The names and their order must match the lines appended to plainSign below.
      String ociSignHeaders =
          "(request-target) date host content-type content-length x-content-sha256";
      writeDebugMsgToJobLogWithNewLine("Signature headers:"+ ociSignHeaders);

      // url creation
      String baseUri = "/n/" + ociNamespace + "/b/" + ociBucketName;

      PrivateKey privateKey = OCIConnectionUtil.readPrivateKey(ociPrivateKey);

      // signature generation using above
      String fileName = stripDumpFileName();
      // Example: namespace ns, bucket b1 and dump file /tmp/testdump with pathSep "/" give
      // /n/ns/b/b1/o/testdump.
      String ociFileName = baseUri + "/o/" + fileName;
      writeDebugMsgToJobLogWithNewLine("OCI object path: "+ ociFileName);

      StringBuffer sb = new StringBuffer();
      sb.append("(request-target): put").append(" ")
              .append(ociFileName).append("\n");
      sb.append("date: ").append(gmtDate).append("\n");
      sb.append("host: ").append(ociHost).append("\n");
      sb.append("content-type: ").append("application/json")
              .append("\n");
      // The signed length is testDumpSize, the same size passed when the dummy file is created, so
      // it matches the uploaded bytes only if that file really has this size.
      sb.append("content-length: ").append(testDumpSize).append("\n");
      sb.append("x-content-sha256: ").append(digest);

      String plainSign = sb.toString();

      String encodedSign =
              OCIConnectionUtil.getSignatureString(plainSign, privateKey);

      StringBuffer curlCmd = new StringBuffer();
      // generate with the response headers and write out arguments of curl
      curlCmd.append(
              RecUtils.getEscapedOutputForPerl(OCISpeedTestConstants.CURL_DEFAULT_ARGS));
      curlCmd.append(" ")
              .append(RecUtils.getEscapedOutputForPerl
                      (OCISpeedTestConstants
                              .constructWriteOutCurlArgs(
                              OCISpeedTestConstants.UPLOAD_OUT_ARGS)))
              .toString();

      // A proxy is added only when both host and port are non-empty; if either is missing there is
      // no --proxy option at all.
      if (!DbProvCommonUtil.isNullOrEmpty(proxyHost) && !DbProvCommonUtil.isNullOrEmpty(proxyPort))
      {
        curlCmd.append(" --proxy \"")
                .append(RecUtils.getEscapedOutputForPerl(proxyHost + ":" + proxyPort))
                .append("\"");
      }

      // The Java literal \\@ yields \@ in the output, so Perl does not treat @ as an array inside
      // the double-quoted string. Quotes inside the -H values below are pre-escaped as \" for the
      // same Perl string.
      curlCmd.append(" --data-binary \\@\"").append
              (RecUtils.getEscapedOutputForPerl(dumpFileName))
              .append("\" -X PUT -sS \"https://")
              .append(RecUtils.getEscapedOutputForPerl(ociHost + ociFileName))
              .append("\"");

      curlCmd.append(" -H \\\"date: ").append(gmtDate)
              .append("\\\"");
      curlCmd.append(" -H \\\"accept: ").append("application/json")
              .append("\\\"");
      curlCmd.append(" -H \\\"content-type: ")
              .append("application/json").append
              ("\\\"");
      curlCmd.append(" -H \\\"content-length: ")
              .append(testDumpSize).append("\\\"");
      curlCmd.append(" -H \\\"x-content-sha256: ")
              .append(digest).append("\\\"");

      // Authorization value: Signature
      // version="1",keyId="...",algorithm="rsa-sha256",headers="...",signature="...". Its quotes
      // are already escaped, and the whole value is passed through getEscapedOutputForPerl again.
      StringBuilder authBuilder = new StringBuilder
              ("Signature version=\\\"1\\\",keyId=\\\"");
      authBuilder.append(keyId).append("\\\",algorithm=\\\"rsa-sha256\\\"" +
              ",headers=\\\"").append(ociSignHeaders).append("\\\",signature=\\\"")
              .append(encodedSign).append("\\\"");
      curlCmd.append(" -H \\\"Authorization: ")
              .append
                      (RecUtils.getEscapedOutputForPerl(authBuilder.toString()))
              .append("\\\"");

      return curlCmd.toString();

    } catch (Exception e) {
      // A failure anywhere above is logged through logError; if that call returns, the method
      // yields null in place of the curl arguments.
      logError("Error while processing OCI REST api data " + e.toString(), e);
      return null;
    }
  }

  /**
   * DELETE counterpart of getOciCurlCmd. It signs only (request-target), date and host because
   * there is no body. It also stores the date under OCI_GMT_DATE for later curl use.
   */
  private String getDeleteOciCurlCmd() throws ProcedureException {
    try {
      writeDebugMsgToJobLogWithNewLine("Generating upload dump args...");
      writeDebugMsgToJobLogWithNewLine("================================");

      // Generate GMT date String
      String gmtDate = OCIConnectionUtil.getOciFormattedDate();
      //set this to variable for later curl use
      setVariableValue(OCISpeedTestConstants.OCI_GMT_DATE, gmtDate);
      writeDebugMsgToJobLogWithNewLine("Date:"+ gmtDate);

      String keyId = ociTenancyId + "/" + ociUserId + "/" + ociFingerPrint;
      writeDebugMsgToJobLogWithNewLine("Key Id:"+ keyId);

      String ociSignHeaders = "(request-target) date host";
      writeDebugMsgToJobLogWithNewLine("Signature Headers:"+ ociSignHeaders);

      // url creation
      String baseUri = "/n/" + ociNamespace + "/b/" + ociBucketName;

      PrivateKey privateKey = OCIConnectionUtil.readPrivateKey(ociPrivateKey);

      // signature generation using above
      String fileName = stripDumpFileName();
      String ociFileName = baseUri + "/o/" + fileName;
      writeDebugMsgToJobLogWithNewLine("OCI object path: "+ ociFileName);

      StringBuffer sb = new StringBuffer();
      // The request-target method name is lowercase, "delete", as it is for "put" in the upload
      // signature.
      sb.append("(request-target): delete").append(" ")
              .append(ociFileName).append("\n");
      sb.append("date: ").append(gmtDate).append("\n");
      sb.append("host: ").append(ociHost);
      String plainSign = sb.toString();

      String encodedSign =
              OCIConnectionUtil.getSignatureString(plainSign, privateKey);

      StringBuffer curlCmd = new StringBuffer();
      // generate with the response headers and write out arguments of curl
      curlCmd.append(OCISpeedTestConstants.CURL_DEFAULT_ARGS);
      curlCmd.append(" ")
              .append(RecUtils.getEscapedOutputForPerl
                      (OCISpeedTestConstants
                              .constructWriteOutCurlArgs(
                              OCISpeedTestConstants.DELETE_OUT_ARGS)))
              .toString();

      if (!DbProvCommonUtil.isNullOrEmpty(proxyHost) && !DbProvCommonUtil.isNullOrEmpty(proxyPort))
      {
          curlCmd.append(" --proxy \"")
                  .append(RecUtils.getEscapedOutputForPerl(proxyHost + ":" + proxyPort))
                  .append("\"");
      }

      // Unlike the upload, no --data-binary is sent; the object path is the same one built from
      // stripDumpFileName.
      curlCmd.append(" -X DELETE -sS \"https://")
              .append(RecUtils.getEscapedOutputForPerl(ociHost + ociFileName))
              .append("\"");

      curlCmd.append(" -H \\\"date: ").append(gmtDate)
              .append("\\\"");

      StringBuilder authHeader = new StringBuilder
              ("Signature version=\\\"1\\\",keyId=\\\"");
      authHeader.append(keyId).append("\\\",algorithm=\\\"rsa-sha256\\\"," +
                                              "headers=\\\"").append(ociSignHeaders)
              .append("\\\"" + ",signature=\\\"")
              .append(encodedSign).append("\\\"");
      curlCmd.append(" -H \\\"Authorization: ")
              .append
                      (RecUtils.getEscapedOutputForPerl(authHeader.toString()))
              .append("\\\"");
      return curlCmd.toString();

    } catch (Exception e) {
      logError("Error while processing OCI REST api data " + e.toString(), e);
      return null;
    }
  }

  /**
   * Strips the directory path from the dump file name.
   *
   * @return the dump file name without its path
   */
  private String stripDumpFileName() {
    // Example: /u01/stage/testdump gives testdump. With no separator, lastIndexOf returns -1, so
    // substring starts at 0 and the whole name comes back. A null or empty name is returned
    // unchanged.
    if (dumpFileName != null && !dumpFileName.isEmpty()) {
      int lastIndex = dumpFileName.lastIndexOf(pathSep);
      return dumpFileName.substring(lastIndex + 1, dumpFileName.length());
    }
    return dumpFileName;
  }

  /**
   * Creates a dummy file to test the speed of the upload
   * @param ociHelper the helper perl script content
   * @param dummyFileName the test dummy file name
   * @param fileSize the dummy file size
   * @return the digest of the dummy file
   */
  private String createDummyFileAndGetDigest(String ociHelper, String dummyFileName, String fileSize) throws Exception {

    // The script is the helper content, then FILE_NAME and FILE_SIZE declarations, then a
    // createFileAndGetDigest call and exit(0). It is run once on uploadHost with credRef.
    StringBuffer script = new StringBuffer(ociHelper);
    script.append( "\n");
    script.append(createPerlVariableDeclaration("FILE_NAME", dummyFileName));
    script.append( "\n" );
    script.append(createPerlVariableDeclaration("FILE_SIZE", fileSize));
    script.append( "\n");
    script.append(createPerlMethodCall("createFileAndGetDigest", "FILE_NAME", "FILE_SIZE"));
    script.append("\n");
    script.append("exit(0)");

    RemoteOperationResult createFileResult = ConfigUtil.executePerlScript(this.getConn(), uploadHost, credRef, null, script.toString());

    // Any non-zero exit stops the job step; the exception carries the exit value and the remote
    // output for diagnosis.
    if (createFileResult.getExitVal() != 0)
    {
        throw new Exception("Error while creating a loaded dump file to test upload speed. Exit value: "
            + createFileResult.getExitVal() + ".\nOutput: " + createFileResult.getOutput()  );
    }

    // parse the output and return the digest
    // output format: <date> : <digest>
    String digestOutput = createFileResult.getOutput();

    if (!ConfigDataUtil.isNullOrEmpty(digestOutput))
    {
        // Keeps the text after the first ':' in the output. Output without a colon is kept whole,
        // because indexOf gives -1 and +1 makes it 0.
        digestOutput =
            digestOutput.substring(digestOutput.indexOf(":") + 1,
                                   digestOutput.length());
    }

    return digestOutput.trim();
  }
}
