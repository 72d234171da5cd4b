// Stand-in for the management server SDK class oracle.sysman.emSDK.core.job.procedure.configuration.ListValue (the server is not available here).
package oracle.sysman.emSDK.core.job.procedure.configuration;

public class ListValue {

    public void add(oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue scalarValue) {
    }

    public java.util.List<oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue> getValues() {
        return new java.util.ArrayList<>();
    }
}
