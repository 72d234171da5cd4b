// SKELETON stand-in for the vendor library class oracle.as.jmx.framework.annotations.Description.
package oracle.as.jmx.framework.annotations;

public class Description {
}
