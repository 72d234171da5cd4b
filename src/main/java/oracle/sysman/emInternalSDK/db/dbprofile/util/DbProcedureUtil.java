/*
 * Reads and writes string values of procedure configuration variables held as ScalarValue objects.
 */
package oracle.sysman.emInternalSDK.db.dbprofile.util;

import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;

public class DbProcedureUtil {
   /**
    * Does nothing when configData, variableName, the variable or its value is null. The value must
    * be a ScalarValue, since the cast is made without an instanceof check.
    */
   public static void setStringValueToDPVariable(ConfigData configData, String variableName, String value, boolean lock ) throws LockedVariableException
    {
      if ( null != configData && null != variableName )
      {
        Variable dpVar = configData.getVar(variableName);
        if ( null != dpVar && null != dpVar.getValue() )
        {
          ScalarValue scalarVal = (ScalarValue) dpVar.getValue();
          if ( null != scalarVal )
          {
            // Unlocks before writing so a locked variable can be updated. Afterwards the lock
            // state follows the lock argument, not the variable's earlier state.
            dpVar.unlock();
            scalarVal.setActualValue(value);
            if ( lock ) { dpVar.lock(); } else { dpVar.unlock(); }
          }
        }
      }
    }

    public static String getVariableValueAsString(ConfigData configData, String variableName )
    {
      // Stays "" when the config, name or variable is missing, or when the value is not a
      // ScalarValue.
      String retValue = "";
      if ( null != configData && null != variableName )
      {
        Variable dpVar = configData.getVar(variableName);
        if ( null != dpVar && null != dpVar.getValue() && dpVar.getValue() instanceof ScalarValue )
        {
          ScalarValue scalarVal = (ScalarValue) dpVar.getValue();
          if ( null != scalarVal )
          {
            retValue = scalarVal.getActualValue();
          }
        }
      }

      return retValue;
    }
}
