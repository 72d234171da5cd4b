package oracle.sysman.emo.util.dbclone.func;

import java.sql.Connection;
import java.util.Map;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleConnectionWrapper;

import oracle.sysman.emInternalSDK.core.provcommon.dp.ProvCommonComputeStep;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.ValueObject;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

/**
 * Base of the compute steps of the high availability deployment procedures (standby creation,
 * Data Guard operations, shard set up). The procedure engine calls {@link #execute(Object[])}
 * with the step's arguments; the step does its work in {@link #executeComputeStep()}, reading the
 * arguments with {@link #getArguments()} and the targets' properties and credentials with the
 * helpers here.
 */
public abstract class HAAbstractComputeStep extends ProvCommonComputeStep
{
  private Object[] m_arguments;

  /**
   * Keeps the arguments and runs the step.
   */
  @Override
  public Object execute(Object[] inputParameters) throws ProcedureException
  {
    m_arguments = inputParameters;
    return executeComputeStep();
  }

  /**
   * The work of the step.
   */
  public abstract Object executeComputeStep() throws ProcedureException;

  /** The arguments the step was called with (null before the call). */
  protected Object[] getArguments()
  {
    return m_arguments;
  }

  /**
   * Fails the step when it has no arguments or one of them is null.
   */
  protected void checkNullArguments() throws ProcedureException
  {
    if (m_arguments == null || m_arguments.length == 0)
      throwInsufficientArgs();
    for (int i = 0; i < m_arguments.length; i++)
    {
      if (m_arguments[i] == null)
        throw new ProcedureException(getClass().getName() + ": argument " + (i + 1) + " is null");
    }
  }

  /** Fails the step because its arguments are missing or of the wrong kind. */
  protected void throwInsufficientArgs() throws ProcedureException
  {
    throw new ProcedureException(getClass().getName() + ": insufficient or invalid arguments");
  }

  /** Writes the message to the job's error output and fails the step with it. */
  protected void writeToErrLogAndThrowException(String message) throws ProcedureException
  {
    writeErrMsgToJobLog(message);
    throw new ProcedureException(message);
  }

  /** The repository connection of the running procedure (null when there is none). */
  protected OracleConnection getNormalRepConn()
  {
    Connection conn = getConn();
    if (conn == null || conn instanceof OracleConnection)
      return (OracleConnection) conn;
    return OracleConnectionWrapper.wrap(conn);
  }

  /** True when the value is "yes", "y" or "true", ignoring case and surrounding blanks. */
  protected static boolean isYesOrTrue(String value)
  {
    if (value == null)
      return false;
    String v = value.trim();
    return "yes".equalsIgnoreCase(v) || "y".equalsIgnoreCase(v) || "true".equalsIgnoreCase(v);
  }

  /**
   * The credential the target carries under the given usage name (an exact match first, then one
   * ignoring case); null when the target has none.
   */
  protected EMCredentialReference getCredRefFromCredMap(Target target, String credName)
  {
    if (target == null || credName == null)
      return null;
    Map<String, EMCredentialReference> creds = target.getCredentials();
    if (creds == null)
      return null;
    EMCredentialReference ref = creds.get(credName);
    if (ref != null)
      return ref;
    for (Map.Entry<String, EMCredentialReference> e : creds.entrySet())
    {
      if (credName.equalsIgnoreCase(e.getKey()))
        return e.getValue();
    }
    return null;
  }

  /**
   * The value of a scalar property of the target; null when the target lacks it or the property
   * is not a scalar.
   */
  protected String getStringTargetProperty(Target target, String propertyName)
  {
    if (target == null)
      return null;
    ValueObject vo = target.getProperty(propertyName);
    if (vo instanceof ScalarValue)
      return ((ScalarValue) vo).getActualValue();
    return null;
  }
}
