// SKELETON stand-in for the vendor library class oracle.security.eus.esm.EUSProxyManager.
package oracle.security.eus.esm;

public class EUSProxyManager {
}
