// SKELETON stand-in for the vendor library class oracle.ldap.util.User.
package oracle.ldap.util;

public class User {
}
