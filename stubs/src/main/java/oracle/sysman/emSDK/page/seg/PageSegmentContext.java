// Stand-in for the management server SDK class oracle.sysman.emSDK.page.seg.PageSegmentContext (the server is not available here).
package oracle.sysman.emSDK.page.seg;

/** A segment of a page (such as the credentials segment), for one request: its type, its instance name on the page, its bean. */
public class PageSegmentContext {

    private final javax.servlet.http.HttpServletRequest request;
    private final javax.servlet.http.HttpServletResponse response;
    private final String type;
    private final String instanceName;
    private final java.util.Map<String, Object> attributes = new java.util.HashMap<>();
    private Object pageSegmentBean;
    private String fileName;

    public PageSegmentContext(javax.servlet.http.HttpServletRequest httpServletRequest, javax.servlet.http.HttpServletResponse httpServletResponse, String str, String str2) {
        this.request = httpServletRequest;
        this.response = httpServletResponse;
        this.type = str;
        this.instanceName = str2;
    }

    public javax.servlet.http.HttpServletRequest getHttpServletRequest() {
        return request;
    }

    public javax.servlet.http.HttpServletResponse getHttpServletResponse() {
        return response;
    }

    public String getPageSegmentType() {
        return type;
    }

    public String getPageSegmentInstanceName() {
        return instanceName;
    }

    /** The name the segment's data goes under on the page's request: its instance name (its type when it has none). */
    public String getRefID() {
        return instanceName != null ? instanceName : type;
    }

    public void setAttribute(String str, Object value) {
        attributes.put(str, value);
    }

    public Object getPageSegmentBean() {
        return pageSegmentBean;
    }

    public void setPageSegmentBean(Object pageSegmentBean) {
        this.pageSegmentBean = pageSegmentBean;
    }

    public void setFileName(String str) {
        this.fileName = str;
    }
}
