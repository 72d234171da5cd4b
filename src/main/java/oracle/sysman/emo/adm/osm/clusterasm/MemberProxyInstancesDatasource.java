/*
 * Builds a twelve-column table of proxy targets from attribute arrays passed in by the caller,
 * keeping one row per entry that passes the instance filter. The constructor registers the column
 * type codes and the name and sort-key maps with the shared TableDataSource base, and
 * initializeProxyInstances fills the rows afterwards. For each entry it writes the proxy name,
 * parsed status and icon, the host, and warning and critical counts from ClusterAsmUtil. It then
 * builds links to the proxy home page, the host home page and the event console, once per
 * severity. The finished rows are sorted on the name column.
 */
package oracle.sysman.emo.adm.osm.clusterasm;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletContext;

import oracle.cabo.servlet.BajaContext;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.emo.adm.osm.TableDataSource;

public class MemberProxyInstancesDatasource extends TableDataSource
{
  public static final int S_NUM_COLS = 10;

  /**
   * Its servlet request feeds the icon lookup and each URL builder, so it must be non-null before
   * initializeProxyInstances is called.
   */
  public BajaContext m_context          = null;
  /**
   * Passed as the servlet context to IntegrationManager for the proxy, host, warning and critical
   * URLs.
   */
  public ServletContext m_servletContext  = null;

  //private member columns
  private static final String S_NAME_COLUMN            = "name";
  private static final String S_STATUS_COLUMN          = "status";
  private static final String S_STATUS_ICON_COLUMN     = "statusIcon";
  private static final String S_HOST_COLUMN            = "host";
  private static final String S_WALERT_COLUMN          = "walert";
  private static final String S_CALERT_COLUMN          = "calert";
  private static final String S_RELOCATE_COLUMN        = "relocate";
  private static final String S_PROXYURL_COLUMN          = "proxyUrl";
  private static final String S_HOSTURL_COLUMN         = "hostUrl";
  private static final String S_WALERTURL_COLUMN       = "walertUrl";
  private static final String S_CALERTURL_COLUMN       = "calertUrl";
  private static final String S_RELOCATEURL_COLUMN     = "relocateUrl";

  //column indexes
  public static final int S_NAME_COLUMN_IDX            = 0;
  /**
   * Cell positions 0 to 11 used by setDataAt, kept one for one with m_columnTypes and the names in
   * s_colIndexMap.
   */
  public static final int S_STATUS_COLUMN_IDX          = 1;
  public static final int S_STATUS_ICON_COLUMN_IDX     = 2;
  public static final int S_HOST_COLUMN_IDX            = 3;
  public static final int S_WALERT_COLUMN_IDX          = 4;
  public static final int S_CALERT_COLUMN_IDX          = 5;
  public static final int S_RELOCATE_COLUMN_IDX        = 6;
  public static final int S_PROXYURL_COLUMN_IDX          = 7;
  public static final int S_HOSTURL_COLUMN_IDX         = 8;
  public static final int S_WALERTURL_COLUMN_IDX       = 9;
  public static final int S_CALERTURL_COLUMN_IDX       = 10;
  public static final int S_RELOCATEURL_COLUMN_IDX     = 11;

  /**
   * Sort key names resolved through s_sortIndexMap.
   */
  private static final String S_SORT_NAME_COLUMN       = "sortName";
  private static final String S_SORT_STATUS_COLUMN     = "sortStatus";
  private static final String S_SORT_HOST_COLUMN       = "sortHost";

  /** column types */
  private static final int[]   m_columnTypes      = { 0,  //name
                                                      5,  //status
                                                      0,  //statusIcon
                                                      0,  //host
                                                      0,  //walert
                                                      0,  //calert
                                                      0,  //relocate
                                                      0,  //proxyUrl
                                                      0,  //hostUrl
                                                      0,  //walertUrl
                                                      0,  //calertUrl
                                                      0   //relocateUrl
                                                       };

  /**
   * Lets the base class find a column index by its name; it is filled once by the static block
   * below and shared across instances.
   */
  private static final HashMap s_colIndexMap = new HashMap(MemberProxyInstancesDatasource.S_NUM_COLS);

  static
  {
    s_colIndexMap.put( S_NAME_COLUMN, new Integer(S_NAME_COLUMN_IDX) );
    s_colIndexMap.put( S_STATUS_COLUMN, new Integer(S_STATUS_COLUMN_IDX) );
    s_colIndexMap.put( S_STATUS_ICON_COLUMN, new Integer(S_STATUS_ICON_COLUMN_IDX) );
    s_colIndexMap.put( S_HOST_COLUMN, new Integer(S_HOST_COLUMN_IDX) );
    s_colIndexMap.put( S_WALERT_COLUMN, new Integer(S_WALERT_COLUMN_IDX) );
    s_colIndexMap.put( S_CALERT_COLUMN, new Integer(S_CALERT_COLUMN_IDX) );
    s_colIndexMap.put( S_RELOCATE_COLUMN, new Integer(S_RELOCATE_COLUMN_IDX) );
    s_colIndexMap.put( S_PROXYURL_COLUMN, new Integer(S_PROXYURL_COLUMN_IDX) );
    s_colIndexMap.put( S_HOSTURL_COLUMN, new Integer(S_HOSTURL_COLUMN_IDX) );
    s_colIndexMap.put( S_WALERTURL_COLUMN, new Integer(S_WALERTURL_COLUMN_IDX) );
    s_colIndexMap.put( S_CALERTURL_COLUMN, new Integer(S_CALERTURL_COLUMN_IDX) );
    s_colIndexMap.put( S_RELOCATEURL_COLUMN, new Integer(S_RELOCATEURL_COLUMN_IDX) );
  };

  /**
   * Only sortName and sortHost are registered here, mapped to the name and host columns.
   */
  private static final HashMap s_sortIndexMap  = new HashMap(S_NUM_COLS);

  static
  {
    s_sortIndexMap.put(S_SORT_NAME_COLUMN,   new Integer(S_NAME_COLUMN_IDX));
    s_sortIndexMap.put(S_SORT_HOST_COLUMN,   new Integer(S_HOST_COLUMN_IDX));
  };

  /**
   * Starts the base class with no data (null) and the static column metadata; the table stays
   * empty until initializeProxyInstances runs.
   */
  public MemberProxyInstancesDatasource(String targetName, BajaContext inContext, 
                                        ServletContext inServletContext)
  {
    super(null, m_columnTypes, s_colIndexMap, s_sortIndexMap);
    m_context = inContext;
    m_servletContext = inServletContext;
  }

  /**
   * Every element of proxyAttributes must be a String[] with the proxy name at index 1, the value
   * compared with targetName at index 2, an integer status at index 3 and the host at index 4.
   * When the list is null no rows are added, but the empty table is still sorted.
   */
  public void initializeProxyInstances(ArrayList proxyAttributes, String targetName,
    String type) throws SQLException 
  {
    try
    {
      // Number of rows kept so far, which is also the index of the row currently being filled.
      int row = 0;
      if (null != proxyAttributes)
      {
        for (int i = 0; i < proxyAttributes.size(); i++)
        {
          try
          {
          // Example: when type is "osm_instance" and targetName is "inst1", an entry with "inst2"
          // at index 2 is skipped; for any other type all entries pass. targetName must not be
          // null. A failed cast or a too-short array is caught per entry.
          String[] proxyAttributeArray = (String[]) proxyAttributes.get(i);
          // for an ASM instance only the entries attached to it are shown
          if (targetName.equals(proxyAttributeArray[2])||(!"osm_instance".equals(type))) 
          {
            // The row is added before it is filled. If a later step throws, the partly filled row
            // is removed again and the next entry is read.
            addRows(1);
            // All cells below are written into the row just created at index row.
            String proxyTargetName = proxyAttributeArray[1];

            //******************** name column *************************************/
            setDataAt(row, S_NAME_COLUMN_IDX,  proxyTargetName);
            //******************************************************************************/

            //********** status column ----- icon col ********************************/
            int proxyStatus = Integer.parseInt(proxyAttributeArray[3]);
            // A non-numeric value at index 3 makes the parseInt above throw, and the per-entry
            // catch then drops the entry.
            setDataAt(row, S_STATUS_COLUMN_IDX, proxyStatus);
            // The icon destination depends only on the parsed status and the current request.
            String icon =  MetricUtil.getAvailClickableShortIconDest(m_context.getServletRequest(),
              proxyStatus );
            setDataAt(row, S_STATUS_ICON_COLUMN_IDX, icon);
            //*******************************************************************/
            
            //********* host name col another pg navigation ******************//
            setDataAt(row, S_HOST_COLUMN_IDX,proxyAttributeArray[4]);
            //********************************************************************/

            //******* W and C Alert col values ********************************* //
            Map incidents = ClusterAsmUtil.getAlertTypeCount(proxyTargetName,"osm_proxy",null);
            // The counts are looked up per proxy under the keys WARN and CRITICAL; if a key is
            // absent, the map returns null and null is stored.
            setDataAt(row, S_WALERT_COLUMN_IDX,incidents.get("WARN"));
            setDataAt(row, S_CALERT_COLUMN_IDX,incidents.get("CRITICAL"));
            //**********************************************************************//
      
            //********** relocate col icon ********************//
            setDataAt(row, S_RELOCATE_COLUMN_IDX,"/em/images/title_info.png");
            //****************************************************************************//

            //********************* Proxy Nav URL****************************************** //
            HashMap props = new HashMap();
            props.put("target",proxyTargetName);
            props.put("type", "osm_proxy");
            // Home page URL for this proxy target, built from the name and type placed in props.
            String proxyUrl = IntegrationManager.getTargetHomepageURL(m_servletContext,
              m_context.getServletRequest(),
              "osm_proxy",
               props);

            // Left empty if encoding fails, so the column never holds a partly built URL.
            String encodedurl="";
            try 
            {
              // Appends the form-encoded proxy name and the fixed target type; for example a name
              // "px 1" is appended as "px+1", so the query string stays well formed.
              encodedurl = proxyUrl + "&targetName=" + URLEncoder.encode(proxyTargetName, "UTF-8") +
                "&targetType=osm_proxy";
            }
            catch (UnsupportedEncodingException e) 
            {
              // UTF-8 support is required of every Java platform, so this handler is not expected
              // to run.
              s_log.error("initialize Member PROXY/Connected PROXY Instances failed URL encoding", e);
            }

            setDataAt(row, S_PROXYURL_COLUMN_IDX, encodedurl);
            //********************************************************************************//

            //******************* Host Nav URL *************************************************//
            HashMap hostProps = new HashMap();
            // The same host value at index 4 that fills the host column names the host target
            // here.
            hostProps.put("target", proxyAttributeArray[4]);
            hostProps.put("type", "host");
            String hostUrl =  IntegrationManager.getTargetHomepageURL(m_servletContext,
              m_context.getServletRequest(),
               "host",
               hostProps);

            setDataAt(row, S_HOSTURL_COLUMN_IDX,hostUrl);
            //************************************************************************************//

            // *********** W Alerts URL **********************************************************//
            HashMap<String,String> hm = new HashMap<String,String>();
            hm.put("target", proxyTargetName);
            hm.put("type", "osm_proxy");
            // The same map, with severity changed, produces the critical link below.
            hm.put("severity", "W");
            String walertUrl = IntegrationManager.getPageURL(m_servletContext,
              m_context.getServletRequest(), "sdk-core-event-console", hm);

            setDataAt(row, S_WALERTURL_COLUMN_IDX,walertUrl);
            //*********************************************************************************//

            //*************** C Alerts URL ***************************************************//
            hm.remove("severity");
            // After the switch from W to CR, the critical URL differs from the warning URL only in
            // severity.
            hm.put("severity", "CR");
            String calertUrl = IntegrationManager.getPageURL(m_servletContext,
              m_context.getServletRequest(), "sdk-core-event-console", hm);

            setDataAt(row, S_CALERTURL_COLUMN_IDX,calertUrl);
            //****************************************************************************//

            //***************** Relocated URL ********************************************//
            setDataAt(row, S_RELOCATEURL_COLUMN_IDX, hostUrl);
            // Incremented only once the last cell is written, so a failure in any earlier step
            // leaves row at the entry's index for the catch below.
            row ++;
            //*****************************************************************************//
          }
          }
          catch (Exception e)
          {
            s_log.error("initialize Member PROXY/Connected PROXY Instances", e);
            // Removes the row at the current index and continues with the next entry. Since row
            // was not incremented, the next kept entry is written at that same index.
            removeRow(row);
          }
        }  
      }
    }
    catch (Exception e)
    {
      // Logs failures outside the per-entry handler and keeps the rows already built.
      s_log.error("initialize Member PROXY/Connected PROXY Instances", e);
      e.printStackTrace();
    }
    
    // Runs whether or not loading failed, setting up sort state and ordering the rows on column 0,
    // the proxy name.
    initializeColumnSortStatus();
    sort(0,true);
  }
}
