// SKELETON stand-in for the vendor library class oracle.ldap.util.Property.
package oracle.ldap.util;

public class Property {
}
