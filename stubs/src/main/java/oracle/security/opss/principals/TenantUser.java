// SKELETON stand-in for the vendor library class oracle.security.opss.principals.TenantUser.
package oracle.security.opss.principals;

public class TenantUser {
}
