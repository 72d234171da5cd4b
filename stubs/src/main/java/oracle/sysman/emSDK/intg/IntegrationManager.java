// Stand-in for the management server SDK class oracle.sysman.emSDK.intg.IntegrationManager (the server is not available here).
package oracle.sysman.emSDK.intg;

public class IntegrationManager {

    public static String getTargetHomepageURL(String str, java.util.Map hashMap) {
        return null;
    }

    public static String getPageURL(javax.servlet.ServletContext servletContext, javax.servlet.ServletRequest httpServletRequest, String str, java.util.Map map) {
        return null;
    }

    public static String getTargetHomepageURL(javax.servlet.ServletContext servletContext, javax.servlet.http.HttpServletRequest httpServletRequest, String str, java.util.Map hashMap) {
        return null;
    }

    public static oracle.sysman.emSDK.intg.IntegrationManager getInstance(javax.servlet.ServletContext servletContext) {
        return null;
    }

    public oracle.sysman.emSDK.intg.URLGenerator getPageURLGenerator(String str) {
        return null;
    }

    public oracle.sysman.emSDK.intg.URLGenerator getPageURLGenerator(javax.servlet.ServletContext servletContext, javax.servlet.http.HttpServletRequest httpServletRequest, String str, java.util.Map hashtable) {
        return null;
    }

    public oracle.sysman.emSDK.intg.URLGenerator getTargetURLGenerator(String str) {
        return null;
    }

    public void addRelatedLink(String str, oracle.sysman.emSDK.nav.Link link) {
    }

    public static oracle.sysman.emSDK.nav.Link[] getRelatedLinks(javax.servlet.ServletContext servletContext, javax.servlet.http.HttpServletRequest httpServletRequest, String str, java.util.HashMap hashMap) {
        return new oracle.sysman.emSDK.nav.Link[0];
    }

    public void addRelatedLink(String str, oracle.sysman.emSDK.nav.DynamicLink dynamicLink, Object value) {
    }

    public void addFolderDefinition(oracle.sysman.emSDK.nav.Link link, String[] strings) {
    }

    public Object setPageURLGenerator(String str, oracle.sysman.emSDK.intg.URLGenerator uRLGenerator) {
        return null;
    }

    public static oracle.sysman.emSDK.intg.IntegrationManager getInstance() {
        return null;
    }

    public void setTargetURLGenerator(String str, oracle.sysman.emSDK.intg.URLGenerator uRLGeneratorEm2go) {
    }
    public void setPageURLGenerator(String pageType, oracle.sysman.emSDK.intg.URLGenerator generator, oracle.sysman.emSDK.intg.Condition condition) { }
}
