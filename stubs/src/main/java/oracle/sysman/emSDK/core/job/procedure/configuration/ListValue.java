// Stand-in for the management server SDK class oracle.sysman.emSDK.core.job.procedure.configuration.ListValue (the server is not available here).
package oracle.sysman.emSDK.core.job.procedure.configuration;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;

/** A list value; adding or removing is refused while the variable holding the list is locked. */
public class ListValue<T extends ValueObject> implements ValueObject {
    private final List<T> values = new ArrayList<>();
    private Variable<?> owner;

    public ListValue() {}

    public void add(T value) throws LockedVariableException {
        checkUnlocked();
        values.add(value);
    }

    public T get(int index) { return values.get(index); }

    public void remove(int index) throws LockedVariableException {
        checkUnlocked();
        values.remove(index);
    }

    private void checkUnlocked() throws LockedVariableException {
        if (owner != null && owner.isLocked())
            throw new LockedVariableException("The variable " + owner.getName() + " is locked");
    }

    void setOwner(Variable<?> owner) { this.owner = owner; }

    public int size() { return values.size(); }

    public List<T> getValues() { return values; }

    public ValueType getValueType() { return ValueType.LIST; }
}
