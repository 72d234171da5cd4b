// Stand-in for the management server SDK class oracle.sysman.emSDK.svlt.PageHandlerManager (the server is not available here).
package oracle.sysman.emSDK.svlt;

public class PageHandlerManager {

    public Object addPageSegment(String str, String str2, String str3) {
        return null;
    }

    public static oracle.sysman.emSDK.svlt.PageHandlerManager getInstance(javax.servlet.ServletContext servletContext) {
        return null;
    }

    public void addPageSegment(String str, String str2) {
    }

    public void setPageHandler(String str, Object value) {
    }
    public void setPageSegmentHandler(String name, oracle.sysman.emSDK.svlt.PageSegmentHandler handler) { }
}
