// SKELETON stand-in for the vendor library class oracle.security.eus.esm.EUSMapping.
package oracle.security.eus.esm;

public class EUSMapping {
}
