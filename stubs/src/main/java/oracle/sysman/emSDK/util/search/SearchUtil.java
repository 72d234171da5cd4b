// Stand-in for the management server SDK class oracle.sysman.emSDK.util.search.SearchUtil (the server is not available here).
package oracle.sysman.emSDK.util.search;

public class SearchUtil {

    public static int getMaxNumRows() {
        return 0;
    }

    public static int getMaxNumRows(javax.servlet.ServletContext servletContext) {
        return 0;
    }

    public static String getMaxRowsExceededMsg(javax.servlet.ServletContext servletContext, javax.servlet.http.HttpServletRequest httpServletRequest, Object value) {
        return null;
    }
}
