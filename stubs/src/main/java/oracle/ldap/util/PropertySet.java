// SKELETON stand-in for the vendor library class oracle.ldap.util.PropertySet.
package oracle.ldap.util;

public class PropertySet {
}
