/*
 * Holds shared parameters and credentials for job commands that run a script on an agent host, and
 * dispatches such a command without waiting for it to finish. readParameters fills the command,
 * script, target and destination fields from the job's parameter map. getCAWRCredentials loads
 * host and database credentials, and runAsyncRemoteOp sends m_remoteCmd with m_args to m_target's
 * agent. readParameters must run before runAsyncRemoteOp, which reads the fields it sets, and
 * subclasses may override getKeepAlive and getOutputSizeLimit.
 */
package oracle.sysman.db.awrdashboard.pojo.jobs;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.agent.ClientException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.job.AbortException;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.agent.AgentProxy;
import oracle.sysman.emSDK.job.agent.RemoteOperation;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

/**
 * This class is a base class for CAWR command extensions. It provides helper methods to read parameters and run asynchronous
 * remote operations.
 */
public abstract class AWRBaseCommand implements CommandExecutor
{

  public static final String SRC_DB_CREDS_USAGE = "sourceDbCreds";
  public static final String SRC_HOST_CREDS_USAGE = "sourceHostCreds";

  public static final String PARAM_REMOTE_COMMAND = "remoteCommand";
  public static final String PARAM_SCRIPTS_DIR = "scriptsDir";
  public static final String PARAM_SCRIPT = "script";
  public static final String PARAM_ACTION = "action";
  public static final String PARAM_INPUT = "input";
  public static final String PARAM_TARGET_NAME = "targetName";
  public static final String PARAM_TARGET_TYPE = "targetType";
  public static final String PARAM_OUTPUT_TYPE = "outputType";

  public static final String PARAM_SRC_TARGET_NAME = "sourceTargetName";
  public static final String PARAM_SRC_TARGET_TYPE = "sourceTargetType";
  public static final String PARAM_DEST_TARGET_NAME = "destTargetName";
  public static final String PARAM_DEST_TARGET_TYPE = "destTargetType";
  public static final String PARAM_SRC_FILE = "sourceFile";
  public static final String PARAM_DEST_FILE = "destFile";
  public static final String PARAM_EM_ID = "emId";

  protected String m_remoteCmd = null;
  protected String m_scriptsDir = null;
  protected String m_script = null;
  protected String m_action = null;
  protected String m_input = null;
  protected JobTarget m_target = null;
  /**
   * Default output type, which readParameters always overwrites, even with null.
   */
  protected String m_outputType = "normal";

  protected String m_emId = null;
  protected EMCredential m_cawrDBCred = null;
  protected String m_cawrDBUser = null;
  protected String m_cawrDBPassword = null;
  protected String m_cawrDBRole = null;
  protected String m_cawrTargetName = null;
  protected String m_cawrTargetType = null;
  protected EMCredentialReference m_cawrHostCredRef = null;
  protected EMCredential m_cawrHostCred = null;
  /**
   * Package-private and on by default; it is passed to setEncodeOutput on each dispatch.
   */
  boolean m_encodeOutput = true;

  /**
   * Passed to setMaxRuntimeSeconds unchanged; it is 0 unless set otherwise.
   */
  int m_maxRuntimeSeconds = 0;

  /**
   * Stays null until runAsyncRemoteOp fills in defaults, so a subclass that presets it keeps its
   * own arguments.
   */
  protected String[] m_args = null;

  /**
   * A missing key leaves its field null. m_target is built even when the name or type is null.
   */
  protected void readParameters(HashMap cmdParams) throws Exception
  {
    this.m_remoteCmd = getStringParam(cmdParams, PARAM_REMOTE_COMMAND);
    this.m_scriptsDir = getStringParam(cmdParams, PARAM_SCRIPTS_DIR);
    this.m_script = getStringParam(cmdParams, PARAM_SCRIPT);
    this.m_action = getStringParam(cmdParams, PARAM_ACTION);

    String tgtName = getStringParam(cmdParams, PARAM_TARGET_NAME);
    String tgtType = getStringParam(cmdParams, PARAM_TARGET_TYPE);

    this.m_target = new JobTarget(tgtName, tgtType);
    this.m_outputType = getStringParam(cmdParams, PARAM_OUTPUT_TYPE);

    this.m_input = getStringParam(cmdParams, PARAM_INPUT);

    this.m_cawrTargetName = getStringParam(cmdParams, PARAM_DEST_TARGET_NAME);
    this.m_cawrTargetType = getStringParam(cmdParams, PARAM_DEST_TARGET_TYPE);
    this.m_emId = getStringParam(cmdParams, PARAM_EM_ID);
  }

  protected String getStringParam(Map params, String name)
  {
    return (String) params.get(name);
  }

  /**
   * Runs CAWRCredentialsWork as SYSMAN through the security context and then copies its results,
   * which replaces any m_emId read from the parameters. The three DB attributes pass through
   * String.valueOf, so an absent one becomes the text "null".
   */
  protected void getCAWRCredentials() throws Exception
  {

    EMSecurityContext secCtx = EMSecurityContext.getSecurityContext();
    CAWRCredentialsWork work = new CAWRCredentialsWork();
    secCtx.doWorkAsUser("SYSMAN", work);

    this.m_emId = work.getEMId();
    this.m_cawrHostCredRef = work.getHostCredentialReference();
    this.m_cawrHostCred = work.getHostCredential();
    this.m_cawrDBCred = work.getDBCredential();
    this.m_cawrDBUser = String.valueOf(this.m_cawrDBCred.getAttributeValue("DBUserName"));
    this.m_cawrDBPassword = String.valueOf(this.m_cawrDBCred.getAttributeValue("DBPassword"));
    this.m_cawrDBRole = String.valueOf(this.m_cawrDBCred.getAttributeValue("DBRole"));

  }

  /**
   * Default arguments example: scriptsDir /s, script run.pl and action collect give -I /s run.pl
   * collect. Command blocks are allowed only when m_outputType equals "command", so a null type
   * disables them. Returns once the operation is dispatched.
   */
  protected void runAsyncRemoteOp(CommandManager mgr, EMCredentialReference hostCredRef)
      throws RemoteOperationException, AbortException, EMCredentialException, ClientException
  {
    boolean allowCmdBlocks = "command".equals(this.m_outputType);

    if (this.m_args == null)
    {
      String[] args =
      { "-I", this.m_scriptsDir, this.m_script, this.m_action };

      this.m_args = args;
    }

    AgentProxy agent = mgr.getAgentProxy(this.m_target, false);
    RemoteOperation remoteOp = agent.createRemoteOperation();
    remoteOp.setCommand(this.m_remoteCmd).setArgs(this.m_args).setInput(this.m_input).setCredential(hostCredRef)
        .setAllowCommandBlocks(allowCmdBlocks).setKeepAlive(getKeepAlive()).setEncodeOutput(this.m_encodeOutput)
        .setOutputSizeLimit(getOutputSizeLimit()).setMaxRuntimeSeconds(this.m_maxRuntimeSeconds);

    remoteOp.performAsyncOperation();
  }

  /**
   * Hook passed to setKeepAlive; it returns false unless overridden.
   */
  protected boolean getKeepAlive()
  {
    return false;
  }

  /**
   * Hook passed to setOutputSizeLimit; it returns -1 unless overridden.
   */
  protected long getOutputSizeLimit()
  {
    return -1L;
  }
}
