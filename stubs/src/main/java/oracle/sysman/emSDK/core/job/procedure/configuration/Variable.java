// Stand-in for the management server SDK class oracle.sysman.emSDK.core.job.procedure.configuration.Variable (the server is not available here).
package oracle.sysman.emSDK.core.job.procedure.configuration;

public class Variable {

    public oracle.sysman.emSDK.core.job.procedure.configuration.ValueObject getValue() {
        return null;
    }

    private oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData value;

    public void setValue(oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData configData) {
        this.value = configData;
    }

    public void unlock() {
    }

    public void lock() {
    }
}
