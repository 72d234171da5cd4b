// Stand-in for the management server SDK class oracle.sysman.emSDK.nav.ContextUtil (the server is not available here).
package oracle.sysman.emSDK.nav;

/** The navigation context (the target and what else the page was opened with) that a link or page carries on to the next page. */
public class ContextUtil {

    /** Adds the context the map holds to the parameters of the next page. */
    @SuppressWarnings("unchecked")
    public static void setContext(java.util.Map params, java.util.Map map) {
        if (map != null) {
            params.putAll(map);
        }
    }

    /** The context a link carries: its properties. */
    public static java.util.Map getContext(oracle.sysman.emSDK.nav.Link link) {
        return link.getProperties();
    }

    /** The context a page was opened with: its properties. */
    public static java.util.Map getContext(oracle.cabo.servlet.Page page) {
        java.util.Map<String, String> context = new java.util.HashMap<>();
        for (String name : page.getPropertyNames()) {
            context.put(name, page.getProperty(name));
        }
        return context;
    }
}
