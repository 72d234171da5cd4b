// SKELETON stand-in for the vendor library class oracle.security.eus.esm.EUSDatabaseManager.
package oracle.security.eus.esm;

public class EUSDatabaseManager {
}
