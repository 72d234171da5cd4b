// SKELETON stand-in for the vendor library class oracle.as.jmx.framework.annotations.Impact.
package oracle.as.jmx.framework.annotations;

public class Impact {
}
