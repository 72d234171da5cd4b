// Stand-in for the management server SDK class oracle.sysman.emSDK.nav.LinkUtil (the server is not available here).
package oracle.sysman.emSDK.nav;

public class LinkUtil {

    public static void addTargetLinks(javax.servlet.ServletContext servletContext, javax.servlet.http.HttpServletRequest httpServletRequest, oracle.sysman.emSDK.nav.Link link, java.util.Vector vector) {
    }

    public static void addGlobalLink(javax.servlet.ServletContext servletContext, String name, String bundle, String textKey, String destination, String parent, int position) {
    }

    public static void addLink(oracle.sysman.emSDK.nav.Link link, java.util.Vector vector, String str) {
    }
}
