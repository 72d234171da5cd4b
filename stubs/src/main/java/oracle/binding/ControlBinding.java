// Stand-in for the ADF binding interface oracle.binding.ControlBinding (the framework is not available here).
package oracle.binding;

public interface ControlBinding {
    String getName();
}
