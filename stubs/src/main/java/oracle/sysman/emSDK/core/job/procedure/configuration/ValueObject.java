// Stand-in for the management server SDK class oracle.sysman.emSDK.core.job.procedure.configuration.ValueObject (the server is not available here).
package oracle.sysman.emSDK.core.job.procedure.configuration;

public class ValueObject {

    public oracle.sysman.emSDK.core.job.procedure.configuration.ValueType getValueType() {
        return null;
    }
}
