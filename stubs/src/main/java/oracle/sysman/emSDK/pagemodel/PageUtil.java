// Stand-in for the management server SDK class oracle.sysman.emSDK.pagemodel.PageUtil (the server is not available here).
package oracle.sysman.emSDK.pagemodel;

public class PageUtil {
        /** The page's title for a target: the title, then the target's name and type. */
    public static String getFormattedPageTitleWithNameType(String title, String name, String type) {
        return title + ": " + name + " (" + type + ")";
    }
}
