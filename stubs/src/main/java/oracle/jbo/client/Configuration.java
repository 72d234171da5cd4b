// Stand-in for the ADF Business Components class oracle.jbo.client.Configuration. A root application module is an
// instance of the class its definition names (the definition's name + "Impl"), as the framework creates it.
package oracle.jbo.client;

import oracle.jbo.ApplicationModule;
import oracle.jbo.JboException;

public class Configuration {

    public static ApplicationModule createRootApplicationModule(String qualifiedAMDefName, String configName) {
        try {
            return (ApplicationModule) Class.forName(qualifiedAMDefName + "Impl").getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new JboException("No application module of definition " + qualifiedAMDefName + " / " + configName, e);
        }
    }

    public static void releaseRootApplicationModule(ApplicationModule am, boolean remove) {
        if (am instanceof oracle.jbo.server.ApplicationModuleImpl && remove) ((oracle.jbo.server.ApplicationModuleImpl) am).remove();
    }
}
