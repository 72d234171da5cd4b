// SKELETON stand-in for the vendor library class oracle.as.jmx.framework.annotations.Name.
package oracle.as.jmx.framework.annotations;

public class Name {
}
