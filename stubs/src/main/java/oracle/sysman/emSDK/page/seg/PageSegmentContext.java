// Stand-in for the management server SDK class oracle.sysman.emSDK.page.seg.PageSegmentContext (the server is not available here).
package oracle.sysman.emSDK.page.seg;

public class PageSegmentContext {

    public javax.servlet.http.HttpServletRequest getHttpServletRequest() {
        return null;
    }

    public Object getPageSegmentBean() {
        return pageSegmentBean;
    }

    public String getPageSegmentInstanceName() {
        return null;
    }

    public String getPageSegmentType() {
        return null;
    }

    public String getRefID() {
        return null;
    }

    public void setAttribute(String str, Object value) {
    }

    private String fileName;

    public void setFileName(String str) {
        this.fileName = str;
    }

    private Object pageSegmentBean;

    public void setPageSegmentBean(Object pageSegmentBean) {
        this.pageSegmentBean = pageSegmentBean;
    }

    public PageSegmentContext(javax.servlet.http.HttpServletRequest httpServletRequest, javax.servlet.http.HttpServletResponse httpServletResponse, String str, String str2) {
    }

    public javax.servlet.http.HttpServletResponse getHttpServletResponse() {
        return null;
    }
}
