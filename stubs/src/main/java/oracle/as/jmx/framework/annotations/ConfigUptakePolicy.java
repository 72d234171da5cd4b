// SKELETON stand-in for the vendor library class oracle.as.jmx.framework.annotations.ConfigUptakePolicy.
package oracle.as.jmx.framework.annotations;

public class ConfigUptakePolicy {
}
