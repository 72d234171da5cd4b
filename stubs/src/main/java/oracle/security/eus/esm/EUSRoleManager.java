// SKELETON stand-in for the vendor library class oracle.security.eus.esm.EUSRoleManager.
package oracle.security.eus.esm;

public class EUSRoleManager {
}
