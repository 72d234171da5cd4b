// Stand-in for the management server SDK class oracle.sysman.emSDK.core.job.procedure.configuration.Variable (the server is not available here).
package oracle.sysman.emSDK.core.job.procedure.configuration;

import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;

/** A procedure variable: its value and whether it is locked against change. */
public class Variable {
    private final String name;
    private ValueObject value;
    private boolean locked;

    public Variable() { this(null); }

    public Variable(String name) { this.name = name; }

    public String getName() { return name; }

    public ValueObject getValue() { return value; }

    public void setValue(ValueObject value) throws LockedVariableException {
        if (locked) throw new LockedVariableException("The variable " + name + " is locked");
        this.value = value;
    }

    public boolean isEmpty() { return value == null; }

    public boolean isLocked() { return locked; }

    public void lock() { locked = true; }

    public void unlock() { locked = false; }
}
