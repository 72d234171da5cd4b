// Stand-in for the vendor directory SDK class oracle.ldap.util.RootOracleContext; finds the identity realms (orclSubscriber entries).
package oracle.ldap.util;

import java.util.List;

import javax.naming.directory.DirContext;

public class RootOracleContext {
    public RootOracleContext(DirContext ctx) {
    }

    public Subscriber[] getAllSubscribers(DirContext ctx, String[] attrs) throws UtilException {
        List<String> dns = LdapEntry.search(ctx, "", "(objectclass=orclSubscriber)", 0);
        Subscriber[] out = new Subscriber[dns.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = new Subscriber(dns.get(i));
        }
        return out;
    }
}
