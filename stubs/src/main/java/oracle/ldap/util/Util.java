// SKELETON stand-in for the vendor library class oracle.ldap.util.Util.
package oracle.ldap.util;

public class Util {
}
