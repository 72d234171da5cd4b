/*
 * Gives database patching its own option-data type, handing the option map and operation type
 * straight to OptionData.
 */
package oracle.sysman.db.patch.dpIntg;

import java.util.Map;

import oracle.sysman.emInternalSDK.core.patch.dpIntg.OptionData;

public class DBOptionData extends OptionData
{
    public DBOptionData(Map<String, String> deploymentOptions, OptionData.OperationType operationType)
    {
        super(deploymentOptions, operationType);
    }

}
