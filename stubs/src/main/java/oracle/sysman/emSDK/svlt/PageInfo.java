// Stand-in for the management server SDK class oracle.sysman.emSDK.svlt.PageInfo (the server is not available here).
package oracle.sysman.emSDK.svlt;

public class PageInfo {

    public PageInfo(Object value, Object value2, Object value3, javax.servlet.ServletContext servletContext, javax.servlet.http.HttpServletRequest httpServletRequest, Object value4) {
    }

    public String getFileName() {
        return fileName;
    }

    public String getPath() {
        return null;
    }

    public java.util.HashMap getProperties() {
        return null;
    }

    public java.util.Map getQueryParams() {
        return new java.util.HashMap<>();
    }

    public javax.servlet.ServletContext getServletContext() {
        return null;
    }

    public javax.servlet.http.HttpServletRequest getServletRequest() {
        return null;
    }

    public javax.servlet.http.HttpServletResponse getServletResponse() {
        return null;
    }

    private String fileName;

    public void setFileName(String str) {
        this.fileName = str;
    }
}
