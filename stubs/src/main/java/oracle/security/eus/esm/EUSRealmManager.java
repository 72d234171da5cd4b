// SKELETON stand-in for the vendor library class oracle.security.eus.esm.EUSRealmManager.
package oracle.security.eus.esm;

public class EUSRealmManager {
}
