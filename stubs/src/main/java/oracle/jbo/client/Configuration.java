// Stand-in for the ADF Business Components class oracle.jbo.client.Configuration. Root application modules come from
// deployed configuration, which is not available here: creating one throws.
package oracle.jbo.client;

import oracle.jbo.ApplicationModule;
import oracle.jbo.JboException;

public class Configuration {

    public static ApplicationModule createRootApplicationModule(String qualifiedAMDefName, String configName) {
        throw new JboException("No application module configuration available: " + qualifiedAMDefName + " / " + configName);
    }

    public static void releaseRootApplicationModule(ApplicationModule am, boolean remove) {
        if (am instanceof oracle.jbo.server.ApplicationModuleImpl && remove) ((oracle.jbo.server.ApplicationModuleImpl) am).remove();
    }
}
