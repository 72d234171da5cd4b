// Stand-in for the management server SDK class oracle.sysman.emSDK.svlt.PageInfo (the server is not available here).
package oracle.sysman.emSDK.svlt;

public class PageInfo {

    // What the server hands the page: its path, properties, query parameters, context, request and response.
    private final Object path, properties, queryParams, response;
    private final javax.servlet.ServletContext servletContext;
    private final javax.servlet.http.HttpServletRequest servletRequest;

    public PageInfo(Object value, Object value2, Object value3, javax.servlet.ServletContext servletContext, javax.servlet.http.HttpServletRequest httpServletRequest, Object value4) {
        this.path = value;
        this.properties = value2;
        this.queryParams = value3;
        this.servletContext = servletContext;
        this.servletRequest = httpServletRequest;
        this.response = value4;
    }

    public String getFileName() {
        return fileName;
    }

    public String getPath() {
        return path == null ? null : path.toString();
    }

    public java.util.HashMap getProperties() {
        return properties instanceof java.util.HashMap ? (java.util.HashMap) properties
            : properties instanceof java.util.Map ? new java.util.HashMap((java.util.Map) properties) : null;
    }

    public java.util.Map getQueryParams() {
        return queryParams instanceof java.util.Map ? (java.util.Map) queryParams : new java.util.HashMap<>();
    }

    public javax.servlet.ServletContext getServletContext() {
        return servletContext;
    }

    public javax.servlet.http.HttpServletRequest getServletRequest() {
        return servletRequest;
    }

    public javax.servlet.http.HttpServletResponse getServletResponse() {
        return (javax.servlet.http.HttpServletResponse) response;
    }

    private String fileName;

    public void setFileName(String str) {
        this.fileName = str;
    }
}
