// Stand-in for the management server SDK class oracle.sysman.emSDK.core.job.procedure.configuration.Variable (the server is not available here).
package oracle.sysman.emSDK.core.job.procedure.configuration;

import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;

/** A procedure variable: its value and whether it is locked against change. */
public class Variable<T extends ValueObject> {
    private final String name;
    private T value;
    private boolean locked;

    public Variable() { this(null); }

    public Variable(String name) { this.name = name; }

    public String getName() { return name; }

    public T getValue() { return value; }

    public void setValue(T value) throws LockedVariableException {
        if (locked) throw new LockedVariableException("The variable " + name + " is locked");
        own(this.value, null);
        this.value = value;
        own(value, this);
    }

    private static void own(ValueObject value, Variable<?> owner) {
        if (value instanceof ScalarValue) ((ScalarValue) value).setOwner(owner);
        else if (value instanceof ListValue) ((ListValue<?>) value).setOwner(owner);
    }

    public boolean isEmpty() { return value == null; }

    public boolean isLocked() { return locked; }

    public void lock() { locked = true; }

    public void unlock() { locked = false; }
}
