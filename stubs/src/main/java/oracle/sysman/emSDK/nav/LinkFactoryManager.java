// Stand-in for the management server SDK class oracle.sysman.emSDK.nav.LinkFactoryManager (the server is not available here).
package oracle.sysman.emSDK.nav;

public class LinkFactoryManager {

        private static final LinkFactoryManager INSTANCE = new LinkFactoryManager();

    /** The console web application's one manager of link factories. */
    public static oracle.sysman.emSDK.nav.LinkFactoryManager getInstance(javax.servlet.ServletContext servletContext) {
        return INSTANCE;
    }

    private final java.util.List<oracle.sysman.emSDK.nav.BaseLinkFactory> factories = new java.util.ArrayList<>();

    public void addLinkFactory(oracle.sysman.emSDK.nav.BaseLinkFactory factory) {
        factories.add(factory);
    }
}
