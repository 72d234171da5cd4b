// SKELETON stand-in for the vendor library class oracle.as.jmx.framework.annotations.MinValue.
package oracle.as.jmx.framework.annotations;

public class MinValue {
}
