// Stand-in for the vendor platform-security principal oracle.security.opss.principals.TenantUser: a user of a tenant.
package oracle.security.opss.principals;

import java.security.Principal;

public class TenantUser implements Principal {
    private final String tenantUsername;

    public TenantUser(String tenantUsername) {
        this.tenantUsername = tenantUsername;
    }

    public String getTenantUsername() {
        return tenantUsername;
    }

    @Override
    public String getName() {
        return tenantUsername;
    }
}
