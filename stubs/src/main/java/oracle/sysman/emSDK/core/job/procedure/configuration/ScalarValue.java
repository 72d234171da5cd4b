// Stand-in for the management server SDK class oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue (the server is not available here).
package oracle.sysman.emSDK.core.job.procedure.configuration;

import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;

public class ScalarValue implements ValueObject {
    private String actualValue;
    private Variable<?> owner;

    public ScalarValue() {}

    public ScalarValue(String value) { this.actualValue = value; }

    public String getActualValue() { return actualValue; }

    /** Refused while the variable holding this value is locked. */
    public void setActualValue(String value) throws LockedVariableException {
        if (owner != null && owner.isLocked())
            throw new LockedVariableException("The variable " + owner.getName() + " is locked");
        this.actualValue = value;
    }

    void setOwner(Variable<?> owner) { this.owner = owner; }

    public ValueType getValueType() { return ValueType.SCALAR; }

    public String toString() { return actualValue; }
}
