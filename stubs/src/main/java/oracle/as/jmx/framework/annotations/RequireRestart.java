// SKELETON stand-in for the vendor library class oracle.as.jmx.framework.annotations.RequireRestart.
package oracle.as.jmx.framework.annotations;

public class RequireRestart {
}
