package oracle.sysman.db.provcommon.pojo.util;

import java.sql.Connection;
import java.util.List;

import oracle.sysman.db.provcommon.pojo.beans.DbProvSwlibProvisionContext;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.VariableDef;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ValueObject;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Helpers for reading and writing the variables of a deployment procedure configuration (or of
 * the execution data of a running procedure), and for setting up the software library
 * provisioning context that the software library calls of a procedure step run in.
 */
public class DbProvCommonProcedureUtil
{
	private static Logger logger = Logger.getLogger(DbProvCommonProcedureUtil.class);

	public DbProvCommonProcedureUtil()
	{
	}

	/**
	 * Writes a string value into a scalar variable of the given configuration data. A variable
	 * that has no value yet gets a new scalar value. The variable is unlocked before the write, so
	 * a variable locked earlier can still be changed; afterwards it is locked only when lock is
	 * true. Nothing is written when the data or the name is null, or when the variable holds a
	 * value that is not a scalar (a list or a map).
	 */
	@SuppressWarnings("unchecked")
	public static void setStringValueToDPVariable(ConfigData configData, String variableName, String value, boolean lock)
			throws LockedVariableException
	{
		if (null == configData || null == variableName)
		{
			return;
		}
		Variable dpVar = configData.getVar(variableName);
		if (null == dpVar)
		{
			logger.fine("Variable " + variableName + " is not defined in the procedure configuration");
			return;
		}
		dpVar.unlock();
		ValueObject current = dpVar.getValue();
		if (null == current)
		{
			dpVar.setValue(new ScalarValue(value));
		}
		else if (current instanceof ScalarValue)
		{
			((ScalarValue) current).setActualValue(value);
		}
		else
		{
			logger.fine("Variable " + variableName + " does not hold a scalar value; it is left unchanged");
		}
		if (lock)
		{
			dpVar.lock();
		}
		else
		{
			dpVar.unlock();
		}
	}

	/**
	 * Returns the string value of a scalar variable, or null when the data or the variable is
	 * missing, when the variable has no value, or when its value is not a scalar.
	 */
	public static String getVariableValueAsString(ConfigData configData, String variableName)
	{
		String retValue = null;
		if (null != configData && null != variableName)
		{
			Variable dpVar = configData.getVar(variableName);
			if (null != dpVar && dpVar.getValue() instanceof ScalarValue)
			{
				retValue = ((ScalarValue) dpVar.getValue()).getActualValue();
			}
		}
		return retValue;
	}

	/**
	 * Returns the value object held by the variable (a scalar, a list, a map, a target list or an
	 * inner configuration data), or null when the data or the variable is missing.
	 */
	public static ValueObject getVariableValue(ConfigData configData, String variableName)
	{
		if (null != configData && null != variableName)
		{
			Variable dpVar = configData.getVar(variableName);
			if (null != dpVar)
			{
				return dpVar.getValue();
			}
		}
		return null;
	}

	/**
	 * Clears the value of a scalar variable (the value becomes null) and then sets its lock
	 * state from the flag. A variable that holds no value is only (un)locked.
	 */
	public static void clearVariableValue(ConfigData configData, String variableName, boolean lock)
			throws LockedVariableException
	{
		if (null == configData || null == variableName)
		{
			return;
		}
		Variable dpVar = configData.getVar(variableName);
		if (null == dpVar)
		{
			return;
		}
		dpVar.unlock();
		if (dpVar.getValue() instanceof ScalarValue)
		{
			((ScalarValue) dpVar.getValue()).setActualValue(null);
		}
		if (lock)
		{
			dpVar.lock();
		}
		else
		{
			dpVar.unlock();
		}
	}

	/**
	 * True when the variable exists in the configuration data and is locked against change.
	 */
	public static boolean isVariableLocked(ConfigData configData, String variableName)
	{
		if (null == configData || null == variableName)
		{
			return false;
		}
		Variable dpVar = configData.getVar(variableName);
		return null != dpVar && dpVar.isLocked();
	}

	/**
	 * Returns the definition of the named variable in the procedure, or null when the procedure
	 * does not define it.
	 */
	public static VariableDef getVariableDef(Procedure procedure, String variableName)
	{
		if (null == procedure || null == variableName)
		{
			return null;
		}
		List<VariableDef> defs = procedure.getVariableDefs();
		if (null != defs)
		{
			for (VariableDef def : defs)
			{
				if (null != def && variableName.equals(def.getName()))
				{
					return def;
				}
			}
		}
		return null;
	}

	/**
	 * Sets the software library provisioning context for the calling thread, unless one is
	 * already set. Returns true only when this call set it, so that the caller clears it (with
	 * {@link #clearProvisioningContext()}) when done and leaves a context set by an outer caller
	 * in place.
	 */
	public boolean setProvisioningContext(Connection conn, String emUser)
	{
		try
		{
			if (null != ProvisioningRequest.getContext())
			{
				return false;
			}
		}
		catch (ComponentException e)
		{
			logger.fine("No provisioning context could be read; a new one is set: " + e.getMessage());
		}
		ProvisioningRequest.setContext(new DbProvSwlibProvisionContext(conn, emUser));
		return true;
	}

	/**
	 * Removes the software library provisioning context of the calling thread.
	 */
	public void clearProvisioningContext()
	{
		ProvisioningRequest.clearContext();
	}
}
