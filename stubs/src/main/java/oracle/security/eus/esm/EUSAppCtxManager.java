// SKELETON stand-in for the vendor library class oracle.security.eus.esm.EUSAppCtxManager.
package oracle.security.eus.esm;

public class EUSAppCtxManager {
}
