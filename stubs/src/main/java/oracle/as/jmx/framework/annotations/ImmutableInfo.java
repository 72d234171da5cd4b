// SKELETON stand-in for the vendor library class oracle.as.jmx.framework.annotations.ImmutableInfo.
package oracle.as.jmx.framework.annotations;

public class ImmutableInfo {
}
