// Stand-in for the management server SDK class oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue (the server is not available here).
package oracle.sysman.emSDK.core.job.procedure.configuration;

public class ScalarValue implements ValueObject {
    private String actualValue;

    public ScalarValue() {}

    public ScalarValue(String value) { this.actualValue = value; }

    public String getActualValue() { return actualValue; }

    public void setActualValue(String value) { this.actualValue = value; }

    public ValueType getValueType() { return ValueType.SCALAR; }

    public String toString() { return actualValue; }
}
