// Stand-in for the management server SDK class oracle.sysman.emSDK.util.search.SearchUtil (the server is not available here).
package oracle.sysman.emSDK.util.search;

public class SearchUtil {

    /** The OMS property (a setting here) that limits the rows a search shows. */
    private static final String MAX_ROWS = "console.search.maxRows";

    /** The server's limit when the property is not set. */
    private static final int DEFAULT_MAX_ROWS = 2000;

    /** The most rows a search shows: the setting console.search.maxRows (2000, the server's default, when it is not set). */
    public static int getMaxNumRows() {
        return oracle.sysman.emSDK.conf.ConfigManager.getInstance().getIntProperty(MAX_ROWS, DEFAULT_MAX_ROWS);
    }

    public static int getMaxNumRows(javax.servlet.ServletContext servletContext) {
        return getMaxNumRows();
    }

    /** The message a search shows when it found more rows than it shows. */
    public static String getMaxRowsExceededMsg(javax.servlet.ServletContext servletContext, javax.servlet.http.HttpServletRequest httpServletRequest, Object value) {
        return "The search returned more than " + getMaxNumRows() + " rows; only the first " + getMaxNumRows()
            + " are shown. Refine the search to see the others.";
    }
}
