// Stand-in for the management server SDK class oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue (the server is not available here).
package oracle.sysman.emSDK.core.job.procedure.configuration;

public class ScalarValue {

    public String getActualValue() {
        return actualValue;
    }

    private String actualValue;

    public void setActualValue(String str) {
        this.actualValue = str;
    }
}
