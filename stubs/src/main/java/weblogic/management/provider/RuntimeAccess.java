// Stand-in for the application server interface weblogic.management.provider.RuntimeAccess: the running server's view of
// its domain configuration.
package weblogic.management.provider;

import weblogic.management.configuration.DomainMBean;

public interface RuntimeAccess {
    DomainMBean getDomain();
}
