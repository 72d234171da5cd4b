// Stand-in for the vendor platform-security class oracle.security.jps.JpsContext: the security services of the process.
// The only service here is an in-memory credential store (no server configuration is available to back it).
package oracle.security.jps;

import oracle.security.jps.service.credstore.CredentialStore;

public class JpsContext {
    private final CredentialStore credentialStore = new CredentialStore();

    public Object getServiceInstance(Class<?> service) throws JpsException {
        if (service == CredentialStore.class) {
            return credentialStore;
        }
        throw new JpsException("no security service " + service.getName() + " is configured");
    }
}
