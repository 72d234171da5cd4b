// Stand-in for the management server SDK class oracle.sysman.emSDK.core.job.procedure.configuration.ListValue (the server is not available here).
package oracle.sysman.emSDK.core.job.procedure.configuration;

import java.util.ArrayList;
import java.util.List;

public class ListValue<T extends ValueObject> implements ValueObject {
    private final List<T> values = new ArrayList<>();

    public ListValue() {}

    public void add(T value) { values.add(value); }

    public T get(int index) { return values.get(index); }

    public void remove(int index) { values.remove(index); }

    public int size() { return values.size(); }

    public List<T> getValues() { return values; }

    public ValueType getValueType() { return ValueType.LIST; }
}
