// SKELETON stand-in for the vendor library class oracle.as.jmx.framework.annotations.DefaultValue.
package oracle.as.jmx.framework.annotations;

public class DefaultValue {
}
