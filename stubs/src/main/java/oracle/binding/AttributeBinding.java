// Stand-in for the ADF binding interface oracle.binding.AttributeBinding: a bound attribute value.
package oracle.binding;

public interface AttributeBinding extends ControlBinding {
    Object getInputValue();
    void setInputValue(Object value);
}
