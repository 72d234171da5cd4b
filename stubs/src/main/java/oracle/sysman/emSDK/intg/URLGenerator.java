// Stand-in for the management server SDK class oracle.sysman.emSDK.intg.URLGenerator (the server is not available here).
package oracle.sysman.emSDK.intg;

public class URLGenerator {

    public String getURL(javax.servlet.ServletContext servletContext, javax.servlet.ServletRequest servletRequest, java.util.Map map) {
        return null;
    }

    private String encodeType;

    public void setEncodeType(String str) {
        this.encodeType = str;
    }

    private String pageName;

    public void setPageName(String str) {
        this.pageName = str;
    }

    private String[] properties;

    public void setProperties(String[] strings) {
        this.properties = strings;
    }


    public boolean isSatisified(javax.servlet.ServletContext context, javax.servlet.ServletRequest request, String pageType, java.util.Map properties) {
        return false;
    }

    public static oracle.sysman.emSDK.intg.URLGenerator create(String str) {
        return null;
    }

    private String servletName;

    public void setServletName(String str) {
        this.servletName = str;
    }

    public String getURL(javax.servlet.ServletContext servletContext, javax.servlet.ServletRequest servletRequest, java.util.Map map, java.util.ArrayList arrayList) {
        return null;
    }


    public void addRequestParam(String str, String str2) {
    }

    public static oracle.sysman.emSDK.intg.URLGenerator create(String str, String str2) {
        return null;
    }
    public static oracle.sysman.emSDK.intg.URLGenerator create(String page, String[] properties) { return null; }
}
