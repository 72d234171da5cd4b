// SKELETON stand-in for the vendor library class oracle.as.jmx.framework.annotations.Visibility.
package oracle.as.jmx.framework.annotations;

public class Visibility {
}
