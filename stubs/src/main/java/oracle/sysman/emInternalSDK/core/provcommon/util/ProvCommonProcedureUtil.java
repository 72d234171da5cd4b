// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.provcommon.util.ProvCommonProcedureUtil (the server is not available here).
package oracle.sysman.emInternalSDK.core.provcommon.util;

import java.sql.Connection;

import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;

public class ProvCommonProcedureUtil
{
    /** Brings a procedure configuration up to date with the procedure's current definition: kept as it is here. */
    public static ProcedureConfiguration transformProcedureConfiguration(ProcedureConfiguration configuration, Connection conn)
        throws oracle.sysman.emSDK.core.job.procedure.exception.PAFException
    {
        return configuration;
    }

    /** A variable's value in an execution, as a string, or null. */
    public static String getConfigDataStr(ExecutionData data, String name)
    {
        if (data == null || data.getVar(name) == null || data.getVar(name).getValue() == null)
            return null;
        return String.valueOf(data.getVar(name).getValue());
    }
}
