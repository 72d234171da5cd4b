// SKELETON stand-in for the vendor library class oracle.ldap.util.discovery.DiscoveryHelper.
package oracle.ldap.util.discovery;

public class DiscoveryHelper {
}
