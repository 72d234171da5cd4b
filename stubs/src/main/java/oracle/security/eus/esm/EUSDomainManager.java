// SKELETON stand-in for the vendor library class oracle.security.eus.esm.EUSDomainManager.
package oracle.security.eus.esm;

public class EUSDomainManager {
}
