/*
 * Builds a twelve-column table of I/O server targets from attribute arrays that the caller
 * supplies, one row per accepted entry, for display through the shared TableDataSource base. The
 * constructor passes the base class the column type codes and the name-to-index and sort-key maps,
 * and initializeIosInstances must then be called to fill the rows. Each row records the server
 * name, numeric status and its icon, the host, and warning and critical counts from
 * ClusterAsmUtil. It also holds URLs for the server home page, the host home page and the event
 * console filtered by severity. When loading ends, the rows are sorted on the name column.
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

public class MemberIOServerInstancesDatasource extends TableDataSource
{
  public static final int S_NUM_COLS = 10;

  /**
   * Request context: its servlet request goes to the icon lookup and to every URL builder in
   * initializeIosInstances, so it must be set before that method runs.
   */
  public BajaContext m_context          = null;
  /**
   * Servlet context passed to IntegrationManager for each of the four URLs built per row.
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
  private static final String S_IOSURL_COLUMN          = "iosUrl";
  private static final String S_HOSTURL_COLUMN         = "hostUrl";
  private static final String S_WALERTURL_COLUMN       = "walertUrl";
  private static final String S_CALERTURL_COLUMN       = "calertUrl";
  private static final String S_RELOCATEURL_COLUMN     = "relocateUrl";

  //column indexes
  public static final int S_NAME_COLUMN_IDX            = 0;
  /**
   * Indexes 0 to 11 are the cell positions written by setDataAt. They must match, one for one, the
   * entries of m_columnTypes and the names registered in s_colIndexMap.
   */
  public static final int S_STATUS_COLUMN_IDX          = 1;
  public static final int S_STATUS_ICON_COLUMN_IDX     = 2;
  public static final int S_HOST_COLUMN_IDX            = 3;
  public static final int S_WALERT_COLUMN_IDX          = 4;
  public static final int S_CALERT_COLUMN_IDX          = 5;
  public static final int S_RELOCATE_COLUMN_IDX        = 6;
  public static final int S_IOSURL_COLUMN_IDX          = 7;
  public static final int S_HOSTURL_COLUMN_IDX         = 8;
  public static final int S_WALERTURL_COLUMN_IDX       = 9;
  public static final int S_CALERTURL_COLUMN_IDX       = 10;
  public static final int S_RELOCATEURL_COLUMN_IDX     = 11;

  /**
   * Sort key names, resolved to column indexes through s_sortIndexMap.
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
                                                      0,  //iosUrl
                                                      0,  //hostUrl
                                                      0,  //walertUrl
                                                      0,  //calertUrl
                                                      0   //relocateUrl
                                                       };

  /**
   * Maps each column name to its index so the base class can address cells by name. It is filled
   * once in the static block below and shared by all instances.
   */
  private static final HashMap s_colIndexMap = new HashMap(MemberIOServerInstancesDatasource.S_NUM_COLS);

  static
  {
    s_colIndexMap.put( S_NAME_COLUMN, new Integer(S_NAME_COLUMN_IDX) );
    s_colIndexMap.put( S_STATUS_COLUMN, new Integer(S_STATUS_COLUMN_IDX) );
    s_colIndexMap.put( S_STATUS_ICON_COLUMN, new Integer(S_STATUS_ICON_COLUMN_IDX) );
    s_colIndexMap.put( S_HOST_COLUMN, new Integer(S_HOST_COLUMN_IDX) );
    s_colIndexMap.put( S_WALERT_COLUMN, new Integer(S_WALERT_COLUMN_IDX) );
    s_colIndexMap.put( S_CALERT_COLUMN, new Integer(S_CALERT_COLUMN_IDX) );
    s_colIndexMap.put( S_RELOCATE_COLUMN, new Integer(S_RELOCATE_COLUMN_IDX) );
    s_colIndexMap.put( S_IOSURL_COLUMN, new Integer(S_IOSURL_COLUMN_IDX) );
    s_colIndexMap.put( S_HOSTURL_COLUMN, new Integer(S_HOSTURL_COLUMN_IDX) );
    s_colIndexMap.put( S_WALERTURL_COLUMN, new Integer(S_WALERTURL_COLUMN_IDX) );
    s_colIndexMap.put( S_CALERTURL_COLUMN, new Integer(S_CALERTURL_COLUMN_IDX) );
    s_colIndexMap.put( S_RELOCATEURL_COLUMN, new Integer(S_RELOCATEURL_COLUMN_IDX) );
  };

  /**
   * Maps sort key names to column indexes; only sortName and sortHost are put into it.
   */
  private static final HashMap s_sortIndexMap  = new HashMap(S_NUM_COLS);

  static
  {
    s_sortIndexMap.put(S_SORT_NAME_COLUMN,   new Integer(S_NAME_COLUMN_IDX));
    s_sortIndexMap.put(S_SORT_HOST_COLUMN,   new Integer(S_HOST_COLUMN_IDX));
  };

  /**
   * Gives the base class no initial data (the first argument is null), only the static column
   * types and maps; no rows are loaded until initializeIosInstances is called.
   */
  public MemberIOServerInstancesDatasource(String targetName, BajaContext inContext,
                                           ServletContext inServletContext)
  {
    super(null, m_columnTypes, s_colIndexMap, s_sortIndexMap); 
    m_context = inContext;
    m_servletContext = inServletContext; 
  }

          
  /**
   * Each element of iosAttributes must be a String[] holding the server name at index 1, the value
   * compared with targetName at index 2, an integer status at index 3 and the host at index 4. A
   * null list leaves the table empty, and it is still sorted below.
   */
  public void initializeIosInstances(ArrayList iosAttributes, String targetName, 
           String type) throws SQLException
  {
    try
    {
      // Counts only the rows kept, so it is always the index of the row being filled.
      int row = 0;

      if (null != iosAttributes)
      {
        for (int i = 0; i < iosAttributes.size(); i++)
        {
          try
          {
          // Example: with type "osm_instance" and targetName "inst1", an entry whose index 2 is
          // "inst2" is skipped, while with any other type every entry is kept. targetName is
          // dereferenced first, so it must not be null; a bad cast or a short array is handled by
          // the per-entry catch.
          String[] iosAttributeArray = (String[]) iosAttributes.get(i);
          // for an ASM instance only the entries attached to it are shown
          if (targetName.equals(iosAttributeArray[2])||(!"osm_instance".equals(type)))
          {
            // The row is added before it is filled. If a later step throws, the partly filled row
            // is removed again and the next entry is read.
            addRows(1);
            // From here on every cell is written into the row just added at index row.
            String iosTargetName = iosAttributeArray[1];
            setDataAt(row, S_NAME_COLUMN_IDX, iosTargetName);
            
            //********** status column ----- icon col *********************/
            int iosStatus = Integer.parseInt(iosAttributeArray[3]);
            // If index 3 is not an integer, the parseInt above throws NumberFormatException and
            // the per-entry catch drops this entry.
            setDataAt(row, S_STATUS_COLUMN_IDX, iosStatus);
            // The icon destination is derived from the same status value that is stored in the
            // status column.
            String icon =  MetricUtil.getAvailClickableShortIconDest(m_context.getServletRequest(),
                                                                     iosStatus );
            setDataAt(row, S_STATUS_ICON_COLUMN_IDX, icon);
            //*******************************************************************/
            
            //********* host name col another pg navigation ******************//
            setDataAt(row, S_HOST_COLUMN_IDX,iosAttributeArray[4]);
            //********************************************************************/
          
            //******* W and C Alert col values ********************************* //
           Map incidents = ClusterAsmUtil.getAlertTypeCount(iosTargetName,"osm_ioserver",null);
           // Counts are looked up per server under the keys WARN and CRITICAL; a key absent from
           // the map stores null in the cell.
           setDataAt(row, S_WALERT_COLUMN_IDX,incidents.get("WARN"));
           setDataAt(row, S_CALERT_COLUMN_IDX,incidents.get("CRITICAL"));
          //**********************************************************************//
      
          //********** relocate col icon ********************//
            setDataAt(row, S_RELOCATE_COLUMN_IDX,"/em/images/title_info.png");
          //****************************************************************************//

        // ********************* IOS Nav URL****************************************** //
          HashMap props = new HashMap();
          props.put("target",iosTargetName);
          props.put("type", "osm_ioserver");
          // Home page URL for this I/O server target, built from the target name and type in
          // props.
          String iosUrl = IntegrationManager.getTargetHomepageURL(m_servletContext,
          m_context.getServletRequest(),
          "osm_ioserver",
           props);

          // Starts empty, so if encoding fails the column gets an empty string rather than a
          // half-built URL.
          String encodedurl="";
          try
          {
            // The name is form-encoded as UTF-8 so that spaces or '&' cannot break the query
            // string; for example "io srv" becomes "io+srv".
            encodedurl = iosUrl + "&targetName=" + URLEncoder.encode(iosTargetName, "UTF-8") + "&targetType=osm_ioserver";
          } 
          catch (UnsupportedEncodingException e) 
          {
            // Every Java platform must support UTF-8, so this branch is not expected to run.
            s_log .error("initialize Member IOS/Connected IOS Instances failed URL encoding", e);
          }

          setDataAt(row, S_IOSURL_COLUMN_IDX, encodedurl);
        //********************************************************************************//

        //******************* Host Nav URL *************************************************//
          HashMap hostProps = new HashMap();
          // The host name at index 4 is reused from the host column to build the host home page
          // link.
          hostProps.put("target", iosAttributeArray[4]);
          hostProps.put("type", "host");
          String hostUrl =  IntegrationManager.getTargetHomepageURL(m_servletContext,
            m_context.getServletRequest(),
             "host",
             hostProps);

          setDataAt(row, S_HOSTURL_COLUMN_IDX,hostUrl);
        //************************************************************************************//

        // *********** W Alerts URL **********************************************************//
        HashMap<String,String> hm = new HashMap<String,String>();
          hm.put("target", iosTargetName);
          hm.put("type", "osm_ioserver");
          // This map is reused for the critical link below, with only the severity entry changed.
          hm.put("severity", "W");

          String walertUrl = IntegrationManager.getPageURL(m_servletContext,
           m_context.getServletRequest(), "sdk-core-event-console", hm);


          setDataAt(row, S_WALERTURL_COLUMN_IDX,walertUrl);
        //*********************************************************************************//

        //*************** C Alerts URL ***************************************************//
        hm.remove("severity");
          // Replacing W with CR makes the critical link differ from the warning link in severity
          // alone.
          hm.put("severity", "CR");
          String calertUrl = IntegrationManager.getPageURL(m_servletContext,
                       m_context.getServletRequest(), "sdk-core-event-console", hm);

          setDataAt(row, S_CALERTURL_COLUMN_IDX,calertUrl);
        //****************************************************************************//

        //***************** Relocated URL ********************************************//
          setDataAt(row, S_RELOCATEURL_COLUMN_IDX, hostUrl);
          // Advanced only after the last cell is written; the catch below relies on row still
          // pointing at the entry being filled.
          row ++;
        //*****************************************************************************//
          }
          }
          catch (Exception e)
          {
            s_log.error("initialize Member IOS/Connected IOS Instances", e);
            // Drops the row at the current index and goes on with the next entry. Because row was
            // not advanced, the next kept entry fills that same index.
            removeRow(row);
          }
        }  
      }
    }
    catch (Exception e)
    {
      // log and keep the rows loaded so far
      s_log.error("initialize Member IOS/Connected IOS Instances", e);
      e.printStackTrace();
    }

    // Runs even after a failure, so the rows loaded so far get their sort state set up and are
    // ordered on column 0, the name.
    initializeColumnSortStatus();
    sort(0,true);
  }
}
