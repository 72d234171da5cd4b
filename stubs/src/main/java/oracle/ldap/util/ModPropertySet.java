// SKELETON stand-in for the vendor library class oracle.ldap.util.ModPropertySet.
package oracle.ldap.util;

public class ModPropertySet {
}
