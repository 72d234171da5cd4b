// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.component.ComponentManagerFactory (the server is not available here).
package oracle.sysman.emSDK.swlib.component;

public class ComponentManagerFactory {
    public ComponentManagerFactory() {}
    public oracle.sysman.emSDK.swlib.component.ComponentManager getComponentManager() throws oracle.sysman.emSDK.swlib.component.ComponentException { return new oracle.sysman.emSDK.swlib.component.ComponentManager(); }
    public static oracle.sysman.emSDK.swlib.component.ComponentManagerFactory getInstance() { return new oracle.sysman.emSDK.swlib.component.ComponentManagerFactory(); }
    public oracle.sysman.emSDK.swlib.component.search.SearchManager getSearchManager() throws oracle.sysman.emSDK.swlib.component.ComponentException { return new oracle.sysman.emSDK.swlib.component.search.SearchManager(); }
}
