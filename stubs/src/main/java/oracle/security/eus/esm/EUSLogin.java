// SKELETON stand-in for the vendor library class oracle.security.eus.esm.EUSLogin.
package oracle.security.eus.esm;

public class EUSLogin {
}
