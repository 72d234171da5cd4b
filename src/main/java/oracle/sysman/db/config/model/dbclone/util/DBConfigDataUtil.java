package oracle.sysman.db.config.model.dbclone.util;

import java.sql.Connection;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfigurationManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * DB's config data utility functions
 */
public final class DBConfigDataUtil
{
    /**
     * Logger
     */
    private static final Logger s_log = Logger.getLogger(DBConfigDataUtil.class);

    /**
     * Sets the string to the config data object specified
     * 
     * @param configData   the config data object specified
     * @param variableName variable name
     * @param value        variable value
     * @param lock         true if variable should be locked
     */
    public static void setStringToConfigData(ConfigData configData, String variableName, String value, boolean lock)
            throws LockedVariableException
    {
        // A null config data or a blank name is ignored rather than reported.
        if (configData == null || variableName == null || variableName.trim().equals(""))
        {
            return;
        }

        // Get the variable from config data
        Variable dpVar = configData.getVar(variableName);
        // A variable that is absent or has no value is skipped.
        if (dpVar == null || dpVar.getValue() == null)
        {
            return;
        }

        // try to set the variable
        if (dpVar.getValue() instanceof ScalarValue)
        {
            ScalarValue sv = (ScalarValue) dpVar.getValue();
            if (sv == null)
            {
                return;
            }
            // Unlocked first so the write is allowed even on a previously locked variable.
            dpVar.unlock();
            sv.setActualValue(value);
            // The lock state after the call follows the flag, whatever it was before.
            if (lock)
            {
                dpVar.lock();
            }
            else
            {
                dpVar.unlock();
            }
        }
    }

    /**
     * Set list value to config data
     * 
     * @param data    The config data object
     * @param varName The variable name
     * @param value   list value
     * @param lock    true if variable should be locked
     * @throws Exception
     */
    public static void writeListToConfigData(ConfigData data, String varName, List value, boolean lock) throws Exception
    {
        // Every failure is logged and rethrown to the caller.
        try
        {
            // A missing variable is only warned about and nothing is written.
            if (data.getVar(varName) != null)
            {
                data.unlockVariable(varName);
                Connection repConn = EMExecutionContext.getExecutionContext().getConnection();
                ProcedureConfigurationManager pcm = ProcedureManagerFactory.instance(repConn).getConfigurationManager();
                ListValue tempValue = pcm.createListValue();
                ScalarValue scalarValue = null;
                // Null and empty entries are dropped, so ["a", "", null, "b"] stores two values. A
                // null list throws NullPointerException, and a non-String entry throws
                // ClassCastException.
                for (Iterator iter = value.iterator(); iter.hasNext();)
                {
                    String curr = (String) iter.next();
                    if (curr == null || curr.equals(""))
                    {
                        continue;
                    }
                    scalarValue = pcm.createScalarValue();
                    scalarValue.setActualValue(curr);
                    tempValue.add(scalarValue);
                }
                // The old value is replaced as a whole, not appended to.
                data.getVar(varName).setValue(tempValue);
                // With lock false the variable stays unlocked from the earlier unlock.
                if (lock)
                {
                    data.lockVariable(varName);
                }
            }
            else
            {
                s_log.warning("Variable " + varName + " does not exist", new Object[] {});
            }
        }
        catch (Exception e)
        {
            s_log.severe("Error while writing value of variable " + varName + " to config data " + e.toString(),
                         new Object[] {});
            throw e;
        }
    }

    /**
     * Gets the configuration data for a dynaDeployment procedure
     * 
     * @param conn           DB connection
     * @param procedureName  procedure name
     * @return Config Data
     * @throws Exception
     */
    public static ConfigData getConfigDataForProcedure(Connection conn, String procedureName) throws Exception
    {
        ProcedureManagerFactory factory = ProcedureManagerFactory.instance(conn);
        ProcedureManager procMgr = factory.getManager();
        // Always builds from the latest out-of-box procedure of that name.
        Procedure dynaProc = procMgr.getLatestOOBProcByName(procedureName);
        ProcedureConfiguration dynaProcCfg = procMgr.createProcedureConfiguration(dynaProc);
        return dynaProcCfg.getConfigData();
    }

    /**
     * Gets the ProcedureConfiguration for a dynaDeployment procedure
     * 
     * @param conn           DB connection
     * @param procedureName  procedure name
     * @return Procedure configuration
     * @throws Exception
     */
    public static ProcedureConfiguration getProcedureConfigurationForProcedure(Connection conn, String procedureName)
            throws Exception
    {
        ProcedureManagerFactory factory = ProcedureManagerFactory.instance(conn);
        ProcedureManager procMgr = factory.getManager();
        Procedure dynaProc = procMgr.getLatestOOBProcByName(procedureName);
        return procMgr.createProcedureConfiguration(dynaProc);
    }
}
