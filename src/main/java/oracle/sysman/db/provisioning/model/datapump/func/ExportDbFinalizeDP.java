/*
 * Finishes a database export job step by setting the provisioning context for the job owner and
 * then checking the exit code of the export script. The check is skipped when VALIDATE_ONLY is
 * "yes", and an exit code of 5 fails the step. The context is cleared in a finally block, but only
 * when this call set it. A helper reads a remote directive log into EXPORT_SCRIPT_OUTPUT, using a
 * host credential reference that comes from a named credential or from the preferred host
 * credential set.
 */
package oracle.sysman.db.provisioning.model.datapump.func;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.logging.Logger;

public class ExportDbFinalizeDP extends DbProvCommonComputeStep
{
  private final static Logger s_logger = Logger.getLogger(ExportDbFinalizeDP.class);

  @Override
  public Object execute() throws ProcedureException
  {
    // Records whether this call set the context, so the finally block clears only a context it set
    // itself.
    boolean ctxSet = false;

    try
    {
      ctxSet =
          new DbProvCommonProcedureUtil().setProvisioningContext(getConn(),
              getExecutionContext().getJobOwner());
      // check validate only - if yes do not check exit code
      String validateOnly = getVariableValueAsString("VALIDATE_ONLY");
      // The match ignores case, so "YES" skips the check, while null, empty, "no" or any other
      // value runs it.
      if (DbProvCommonUtil.isNullOrEmpty(validateOnly)
          || !validateOnly.equalsIgnoreCase("yes"))
      {
        checkScriptExitCode();
      }
    }
    finally
    {
      if (ctxSet) ProvisioningRequest.clearContext();
    }

    return null;
  }

  /**
   * Checks if there were any errors during export
   * 
   * @throws ProcedureException
   */
  private void checkScriptExitCode() throws ProcedureException
  {
    // Check exit code
    String exitCode = this.getVariableValueAsString("EXPORT_SCRIPT_EXIT_CODE");
    this.writeDebugMsgToJobLog("Script exitCode: " + exitCode + "\n");
    // A null or empty exit code skips the check entirely, and the step succeeds.
    if (!DbProvCommonUtil.isNullOrEmpty(exitCode))
    {
      // A non-numeric value throws NumberFormatException, which is not caught here and so leaves
      // the step unchecked.
      int exitCodeInt = Integer.parseInt(exitCode);
      // Only 5 fails the step; 0, 1 or any other value passes.
      if (exitCodeInt == 5)
      {
        String message =
            "Data Pump job is completed with errors. Exit code: 5. "
                + "Logs are available at previous step 'Export data from the database'.";
        logError(message, null);
      }
    }
  }

  /**
   * Logs the message to the server log and the job log, then always throws, so no caller continues
   * after calling it; the thrown exception carries only the message, not the cause.
   */
  private void logError(String message, Exception e) throws ProcedureException
  {
    s_logger.severe(message, e);
    this.writeErrMsgToJobLog(message);
    throw new ProcedureException(message);
  }

  /**
   * Reads the directive output log file and sets its content as an output of this
   * step.
   * 
   * @throws ProcedureException
   */
  @SuppressWarnings("unused")
  private void setScriptOutput() throws ProcedureException
  {
    InputStream inStream = null;
    try
    {
      String hostName = this.getVariableValueAsString("DB_HOST");
      EMCredentialReference hostCredRef =
          getCredentialReference(getVariableValueAsString("HOST_NAMED_CREDENTIAL"),
              hostName, "host", "HostCredsNormal");
      Target tgt = new JobTarget(hostName, "host");

      // read from remote file
      inStream =
          getExecutionContext().getFile(tgt,
              getVariableValueAsString("DIRECTIVE_LOG_FILE"), hostCredRef);

      // Decodes the remote file as UTF-8.
      BufferedReader reader =
          new BufferedReader(new InputStreamReader(inStream, Charset
              .forName(StandardCharsets.UTF_8.name())));
      String line = null;

      //Read file line by line and append to strinbuilder

      StringBuilder textBuilder = new StringBuilder();

      // readLine strips line terminators and each line gets "\n" back, so "a\r\nb" becomes
      // "a\nb\n".
      while ((line = reader.readLine()) != null)
      {
        textBuilder.append(line);
        textBuilder.append("\n");
      }

      //set outputs
      this.setVariableValue("EXPORT_SCRIPT_OUTPUT", textBuilder.toString());
    }
    catch (Exception e)
    {
      // Any failure, including credential lookup or a missing file, becomes a ProcedureException
      // through logError.
      logError("Error occured while reading remote file. " + e.getMessage(), e);
    }
    finally
    {
      try
      {
        // A failure on close is ignored so it does not replace the result or an earlier error.
        if (inStream != null) inStream.close();
      }
      catch (Exception e)
      {
        // Ignore
      }
    }
  }

  /**
   * A named credential takes precedence, and an empty credName falls back to credSetName for
   * targetType. A "name:owner" value is split, and a bare name is owned by the current EM user.
   * The method returns null when both names are empty, and any non-null reference is saved before
   * it is returned.
   */
  private EMCredentialReference getCredentialReference(String credName,
      String targetName, String targetType, String credSetName)
      throws EMCredentialException
  {
    EMCredentialReference credRef = null;
    String prefCredSetName = null;

    if (DbProvCommonUtil.isNullOrEmpty(credName))
    {
      // named credential not set, fall back to preferred credential
      prefCredSetName = credSetName;
    }

    if (!DbProvCommonUtil.isNullOrEmpty(prefCredSetName))
    {
      if (DbProvCommonUtil.isNullOrEmpty(targetType))
      {
        // Without a target type no set reference can be built, so null is returned and nothing is
        // saved.
        return credRef;
      }
      EMCredentialReferenceForCredSet credRefForCredSet =
          EMCredentialObjectFactory.createCredentialReferenceUsingSetName(
              targetType, prefCredSetName, null,
              EMCredentialObjectFactory.createDefaultActivity());

      // With an empty targetName the set reference stays unbound to a specific target.
      if (!DbProvCommonUtil.isNullOrEmpty(targetName))
      {
        credRefForCredSet.setTargetName(targetName);
      }
      credRef = credRefForCredSet;
    }
    else if (!DbProvCommonUtil.isNullOrEmpty(credName))
    {
      String sCredName = null;
      String sCredOwner = null;

      if (credName.indexOf(":") != -1)
      {
        // For example, "CRED1:OWNER1" gives name CRED1 and owner OWNER1, because the first piece
        // is the name and the second is the owner.
        List<String> credList = DbProvCommonUtil.explodeString(credName, ":");
        sCredName = credList.get(0);
        sCredOwner = credList.get(1);
      }
      else
      {
        // no owner given, the credential belongs to the current EM user
        sCredName = credName;
        sCredOwner = EMExecutionContext.getExecutionContext().getEMUser();
      }

      credRef =
          EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(
              sCredOwner, sCredName, null,
              EMCredentialObjectFactory.createDefaultActivity());
    }

    /**
     * Store the credential reference for later use.
     */
    if (null != credRef)
    {
      // Saves the reference through the credential service on this step's connection.
      EMSecurityContext.getCredentialService().saveCredentialReference(getConn(),
          credRef);
    }
    return credRef;
  }
}
