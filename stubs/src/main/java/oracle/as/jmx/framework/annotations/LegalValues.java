// SKELETON stand-in for the vendor library class oracle.as.jmx.framework.annotations.LegalValues.
package oracle.as.jmx.framework.annotations;

public class LegalValues {
}
