// Stand-in for the ADF class oracle.adf.model.binding.DCBindingContainer: iterator, control and operation bindings by name.
package oracle.adf.model.binding;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.binding.BindingContainer;
import oracle.binding.ControlBinding;
import oracle.binding.OperationBinding;

public class DCBindingContainer implements BindingContainer {

    private final String name;
    private final Map<String, Object> bindings = new LinkedHashMap<>();
    private final Map<String, DCDataControl> dataControls = new LinkedHashMap<>();

    public DCBindingContainer() { this(null); }

    public DCBindingContainer(String name) { this.name = name; }

    public String getName() { return name; }

    /** Adds a binding (an iterator, control or operation binding) under a name. */
    public void addBinding(String bindingName, Object binding) { bindings.put(bindingName, binding); }

    public void addDataControl(String dcName, DCDataControl dataControl) { dataControls.put(dcName, dataControl); }

    public Object get(Object bindingName) { return bindings.get(String.valueOf(bindingName)); }

    public DCIteratorBinding findIteratorBinding(String bindingName) {
        Object b = bindings.get(bindingName);
        return b instanceof DCIteratorBinding ? (DCIteratorBinding) b : null;
    }

    public ControlBinding getControlBinding(String bindingName) {
        Object b = bindings.get(bindingName);
        return b instanceof ControlBinding ? (ControlBinding) b : null;
    }

    public OperationBinding getOperationBinding(String bindingName) {
        Object b = bindings.get(bindingName);
        return b instanceof OperationBinding ? (OperationBinding) b : null;
    }

    /** The iterator bindings of the container by name. */
    public java.util.HashMap getIterBindings() {
        java.util.HashMap<String, DCIteratorBinding> out = new java.util.HashMap<>();
        for (Map.Entry<String, Object> e : bindings.entrySet())
            if (e.getValue() instanceof DCIteratorBinding) out.put(e.getKey(), (DCIteratorBinding) e.getValue());
        return out;
    }

    public DCDataControl findDataControl(String dcName) { return dataControls.get(dcName); }
}
