// Stand-in for the vendor label-security class oracle.security.ols.policy.OLSDirLogin: closes a directory context.
package oracle.security.ols.policy;

import javax.naming.NamingException;
import javax.naming.directory.DirContext;

public class OLSDirLogin {
    public void destroyContext(DirContext ctx) throws NamingException {
        if (ctx != null) {
            ctx.close();
        }
    }
}
