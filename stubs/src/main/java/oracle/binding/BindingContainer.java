// Stand-in for the ADF binding interface oracle.binding.BindingContainer: bindings of a page by name.
package oracle.binding;

public interface BindingContainer {
    String getName();
    Object get(Object name);
    ControlBinding getControlBinding(String name);
    OperationBinding getOperationBinding(String name);
}
