// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.provcommon.dp.ProvCommonComputeStep (the server is not available here).
package oracle.sysman.emInternalSDK.core.provcommon.dp;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;

/**
 * Base of a deployment procedure's compute steps. The procedure engine hands the step its
 * execution context and variable values, then calls execute.
 */
public abstract class ProvCommonComputeStep
{
    private static final Logger s_log = Logger.getLogger(ProvCommonComputeStep.class.getName());

    private ExecutionContext m_context;
    private final Map<String, String> m_variables = new HashMap<>();

    public abstract Object execute(Object[] inputParameters) throws ProcedureException;

    public void setExecutionContext(ExecutionContext context)
    {
        m_context = context;
    }

    public ExecutionContext getExecutionContext()
    {
        return m_context;
    }

    public ExecutionData getExecData()
    {
        return m_context == null ? null : m_context.getExecutionData();
    }

    public Connection getConn()
    {
        try
        {
            return m_context == null ? null : m_context.getConnection();
        }
        catch (java.sql.SQLException e)
        {
            throw new IllegalStateException("No repository connection for the step", e);
        }
    }

    /** A scalar variable of the running procedure (kept on the step when it runs without a context). */
    @SuppressWarnings("unchecked")
    public String getVariableValueAsString(String name)
    {
        ExecutionData data = getExecData();
        if (data == null)
            return m_variables.get(name);
        Object value = data.getVariable(name).getValue();
        return value instanceof ScalarValue ? ((ScalarValue) value).getActualValue() : null;
    }

    @SuppressWarnings("unchecked")
    public void setVariableValue(String name, String value) throws LockedVariableException
    {
        ExecutionData data = getExecData();
        if (data == null)
            m_variables.put(name, value);
        else
            data.getVariable(name).setValue(new ScalarValue(value));
    }

    public TargetList getTargetList(String name)
    {
        ExecutionData data = getExecData();
        return data == null ? null : data.getTargetList(name);
    }

    public Target createTarget(TargetList targetList)
    {
        return targetList.createTarget();
    }

    /** Sets a string property on a target of a target list; a locked property is an error of the step. */
    public void setTargetPropertyForStringVal(Target target, String name, String value)
    {
        try
        {
            target.setProperty(name, new ScalarValue(value));
        }
        catch (LockedVariableException e)
        {
            throw new IllegalStateException("The property " + name + " of the target is locked", e);
        }
    }

    /** Writes to the job's output when there is an execution context, else to the log. */
    public void writeDebugMsgToJobLog(String message)
    {
        if (m_context != null)
        {
            try
            {
                m_context.writeOutput(message);
            }
            catch (java.sql.SQLException e)
            {
                s_log.fine(message);
            }
        }
        else
            s_log.fine(message);
    }

    /** Writes an error line to the job's output when there is an execution context, else to the log. */
    public void writeErrMsgToJobLog(String message)
    {
        if (m_context != null)
        {
            try
            {
                m_context.writeOutput(message);
            }
            catch (java.sql.SQLException e)
            {
                s_log.warning(message);
            }
        }
        else
            s_log.warning(message);
    }
}
