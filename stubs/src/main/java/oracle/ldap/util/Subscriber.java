// SKELETON stand-in for the vendor library class oracle.ldap.util.Subscriber.
package oracle.ldap.util;

public class Subscriber {
}
