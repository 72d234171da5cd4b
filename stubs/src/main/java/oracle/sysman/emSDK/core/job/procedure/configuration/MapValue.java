// Stand-in for the management server SDK class oracle.sysman.emSDK.core.job.procedure.configuration.MapValue (the server is not available here).
package oracle.sysman.emSDK.core.job.procedure.configuration;

public class MapValue {

    public void setProperty(Object value, oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue scalarValue) {
    }

    public Object getPropertyNames() {
        return null;
    }
}
