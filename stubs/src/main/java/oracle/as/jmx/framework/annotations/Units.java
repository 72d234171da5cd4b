// SKELETON stand-in for the vendor library class oracle.as.jmx.framework.annotations.Units.
package oracle.as.jmx.framework.annotations;

public class Units {
}
