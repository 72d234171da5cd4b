// SKELETON stand-in for the vendor library class oracle.ldap.util.Group.
package oracle.ldap.util;

public class Group {
}
