// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.patch.dpIntg.OptionData (the server is not available here).
package oracle.sysman.emInternalSDK.core.patch.dpIntg;

import java.util.HashMap;
import java.util.Map;

public class OptionData {

    public enum OperationType {
        ANALYZE, DEPLOY, SWITCHBACK, PREPARE
    }

    private final Map<String, String> deploymentOptions;
    private final OperationType operationType;

    public OptionData(Map<String, String> deploymentOptions, OperationType operationType) {
        this.deploymentOptions = deploymentOptions == null ? new HashMap<String, String>() : deploymentOptions;
        this.operationType = operationType;
    }

    public Map<String, String> getDeploymentOptions() { return deploymentOptions; }
    public OperationType getOperationType() { return operationType; }
    public String getOption(String name) { return deploymentOptions.get(name); }
}
