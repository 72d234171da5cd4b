package oracle.sysman.db.rprt.search;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;

/*
 * The SearchConfigUtil provides utility functions for working with the
 * persisted search configuration.
 *
 */
public class SearchConfigUtil 
{

    /*
     * Construct and return the URL for the ECM Search page for the specified
     * search type.
     */
    public static String getSearchConfigURL(ServletContext context, String searchType)
    {
        // A null type gives a null URL, so callers must check the result before use.
        if (null == searchType)
        {
            return null;
        }

        // The capacity of 1 with a load factor of 1 holds the single entry without resizing.
        Map URLParams = new HashMap(1, 1);
        URLParams.put("SearchType", searchType);

        return URLUtil.getURL(
            EMServletUtil.getConsoleServletPath(context) + "/" + "ecm/search/searchPage"
            , URLParams);
    }

    /*
     * Construct and return the URL for the ECM Search page for the specified
     * search target and search type.
     */
    public static String getSearchConfigURL(ServletContext context, String searchTarget, String searchType)
    {
        // If either argument is null the result is null and no URL is built.
        if ((null == searchTarget) || (null == searchType))
        {
            return null;
        }
        // The capacity of 3 with a load factor of 1 fits the three entries exactly; a fourth entry
        // would cause a resize.
        Map URLParams = new HashMap(3, 1);
        URLParams.put("SearchType", searchType);
        URLParams.put("target", searchTarget);
        // The target type is always oracle_database, whatever the target is.
        URLParams.put("type", "oracle_database");

        return URLUtil.getURL(
            EMServletUtil.getConsoleServletPath(context) + "/" + "ecm/search/searchPage",
            URLParams);
    }
}
