// SKELETON stand-in for the vendor library class oracle.as.jmx.framework.annotations.VisibilityLevel.
package oracle.as.jmx.framework.annotations;

public class VisibilityLevel {
}
