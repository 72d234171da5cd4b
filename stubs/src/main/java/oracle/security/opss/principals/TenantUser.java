// Stand-in for the vendor library class oracle.security.opss.principals.TenantUser (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.security.opss.principals;

public class TenantUser {

    public String getTenantUsername() {
        throw new UnsupportedOperationException("TenantUser.getTenantUsername needs the vendor library oracle.security.opss.principals, which is not available here");
    }
}
