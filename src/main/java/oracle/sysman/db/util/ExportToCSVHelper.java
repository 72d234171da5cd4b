package oracle.sysman.db.util;

import java.util.HashMap;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.data.AbstractTwoDDataSource;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.data.TableUIDataSource;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;

/**
 * Utility class. Wrapper of ExportToCSVObject.
 */

//Caching mechanism of CSV export: the table data source is cached in the user's session under a source key.
//The export URL carries that key, so the export controller can look the cached object up again and write
//its contents as CSV.

public class ExportToCSVHelper
{
    // Constants which indicate key for data source from cached session object, and using exported event.
    public static String CSV_SOURCE_KEY  = "csvSourceKey";
    /**
     * Event value that ExportToCSVController matches to trigger the export.
     */
    public static String EXPORT_TO_CSV_FILE = "doExportToCSV";
    public static String EXPORT_TO_CSV_FILE_URL = "/database/exportToCSV";

    /**
     * Passed to the cache manager on every setCSVSourceObject call.
     */
    private static final int CACHE_EXPIRATION_TIME = 900000; // 15 min * 60 sec * 1000 millsec = 900000 millsec

    /**
     * Itearte cached object with the special key which indicate to save
     * Cache object is instance which class implements oracle.sysman.db.util.ExportToCSVObject interface.
     * @param pageInfo
     * @param csv
     */
    public static void fillExportedContents(PageInfo pageInfo, StringBuffer csv)
    {
        // The default quotes every value.
        fillExportedContents(pageInfo, csv, true);        
    }

    /**
     * Used for the download file name. Falls back to "Results" when the key is missing, nothing is
     * cached, or the cached object does not implement ExportToCSVObject.
     */
    static String getCSVPrefix(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        String srcKey = request.getParameter(CSV_SOURCE_KEY);

        Object csvSrcObj = getCSVSourceObject(pageInfo, srcKey);

        if (csvSrcObj != null &&  csvSrcObj instanceof ExportToCSVObject)
        {
            ExportToCSVObject exportObj = (ExportToCSVObject) csvSrcObj;

            return exportObj.getCSVFilePrefix();
        }

        return "Results";
    }
    
    /**
     * Itearte cached object with the special key which indicate to save
     * Cache object is instance which class implements oracle.sysman.db.util.ExportToCSVObject interface.
     * @param pageInfo
     * @param csv 
     * @param quote
     */


    public static void fillExportedContents(PageInfo pageInfo, StringBuffer csv, boolean quote)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        String srcKey = request.getParameter(CSV_SOURCE_KEY);

        // A missing buffer or key leaves the buffer untouched.
        if(csv == null || srcKey == null)
        {
            return;
        }

        Object csvSrcObj = getCSVSourceObject(pageInfo, srcKey);
        if(csvSrcObj == null)
        {
            return;
        }

        // Fill contents based on the class type.
        if(csvSrcObj instanceof TableUIDataSource)
        {
            // If it's simple table.
            fillSimpleTableDataSourceContents(csvSrcObj, csv, quote);
        }
    }


    /**
     * The caller checked only TableUIDataSource; this cast needs SimpleTableUIDataSource, with an
     * AbstractTwoDDataSource behind it.
     */
    private static void fillSimpleTableDataSourceContents(Object csvSrcObj, StringBuffer csv, boolean quote)
    {
        SimpleTableUIDataSource tbl =(SimpleTableUIDataSource) csvSrcObj;

        AbstractTwoDDataSource dataSrc = (AbstractTwoDDataSource)tbl.getTwoDDataSource();

        // An empty table writes nothing, not even the header row.
        if(dataSrc.getRowCount() == 0)
        {
            return;
        }
        
        // Append the header
        int columnCount = dataSrc.getColumnCount();

        String[] columnNames = dataSrc.getColumnNames(); 

        // Visibility is computed once, so the header and every row carry the same columns.
        boolean[] displayed = new boolean[columnCount];

        for(int i=0; i < columnCount; i++)
        {     
            //Hidden columns will not be exported
            //Columns of type 105 are not exported either
            displayed[i] = !tbl.isColumnHidden(i) && tbl.getColumnType(i) != 105;
            
            if(displayed[i])
            {
                // Header names are not quoted, and each is followed by a comma. Visible columns A
                // and B give "A,B,".
                csv.append(columnNames[i]).append(",");
            }           
        } 
           
        csv.append("\n");

        String currentData = "";
        for(int i=0, rowCount = dataSrc.getRowCount(); i < rowCount; i++)
        {

            for(int j=0; j < columnCount; j++)
            {   
                if(displayed[j])
                {
                    // Cell values must be Strings, or the cast fails.
                    currentData = (String)dataSrc.getDataAt(i, j);
                    // A null cell leaves an empty field but keeps its comma, so later columns stay
                    // aligned.
                    if(currentData != null)
                    {
                      // Quoted values are trimmed and have embedded quotes doubled: He said "hi"
                      // becomes "He said ""hi""". Unquoted values are only trimmed.
                      if(quote)
                          csv.append("\"").append(currentData.trim().replaceAll("\"", "\"\"")).append("\"");
                      else
                          csv.append(currentData.trim());           
                    }
                    csv.append(",");
                }
            }
            csv.append("\n");
        }
    }


    public static String getExportToCSVURL(ServletContext context, String srcKey, String prefix)
    {
      // Capacity 3 with load factor 1 holds the at most three entries without a rehash.
      HashMap prop = new HashMap(3, 1);

      prop.put("event", EXPORT_TO_CSV_FILE);

      if(srcKey != null)
      {
           prop.put(CSV_SOURCE_KEY, srcKey);
      }

      if(prefix != null)
      {
           prop.put(ExportToCSVController.CSV_PREFIX, prefix);
      }

      // A null key or prefix is simply left out of the URL.
      return URLUtil.getURL(EMServletUtil.getConsoleServletPath(context) + EXPORT_TO_CSV_FILE_URL, prop);
    }


    /**
     * Get object from cache manager
     * @param pageInfo
     * @param srcKey
     * @return object saved in the session
     */
    public static Object getCSVSourceObject(PageInfo pageInfo, String srcKey)
    {
        // A null key means nothing was cached, so the result is null.
        if(srcKey == null )
        {
            return null;
        }

        CacheManager cacheManager = (CacheManager)
                                    ServiceUtil.getService(pageInfo.getServletContext(),
                                                            "oracle.sysman.emSDK.svc.cache.CacheManager");

        // Creates the session if needed, because cached sources are kept per session.
        HttpSession session = pageInfo.getServletRequest().getSession(true);

        return cacheManager.getCachedObject(session, srcKey);
    }

    /**
     * Save object into cache manager
     * @param pageInfo
     * @param srcKey
     * @param obj 
     */
    public static void setCSVSourceObject(PageInfo pageInfo, String srcKey, Object obj)
    {
        // A null key stores nothing.
        if(srcKey == null )
        {
            return;
        }

        CacheManager cacheManager = (CacheManager)
                                     ServiceUtil.getService(pageInfo.getServletContext(),
                                                            "oracle.sysman.emSDK.svc.cache.CacheManager");

        HttpSession session = pageInfo.getServletRequest().getSession(true);

        // A null object is ignored and does not clear an existing entry.
        if(obj != null)
        {
            cacheManager.setCachedObject(session, srcKey, obj, CACHE_EXPIRATION_TIME);
        }
    }
}
