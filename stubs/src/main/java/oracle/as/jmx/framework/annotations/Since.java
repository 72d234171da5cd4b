// SKELETON stand-in for the vendor library class oracle.as.jmx.framework.annotations.Since.
package oracle.as.jmx.framework.annotations;

public class Since {
}
