// SKELETON stand-in for the vendor library class oracle.ldap.util.RootOracleContext.
package oracle.ldap.util;

public class RootOracleContext {
}
