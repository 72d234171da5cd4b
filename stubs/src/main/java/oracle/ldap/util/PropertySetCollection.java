// SKELETON stand-in for the vendor library class oracle.ldap.util.PropertySetCollection.
package oracle.ldap.util;

public class PropertySetCollection {
}
