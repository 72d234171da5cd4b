// SKELETON stand-in for the vendor library class oracle.ldap.util.DistinguishedName.
package oracle.ldap.util;

public class DistinguishedName {
}
