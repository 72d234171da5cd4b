/*
 * Loads the member ASM instances of a cluster target from the repository with one SQL query and
 * turns each result row into a twelve-column row of the shared TableDataSource base. The
 * constructor stores the cluster name and page info, and initialize then needs the inherited
 * m_emConnection to be set. Each row holds the instance name, availability status and its icon,
 * host, and the warning and critical counts computed by the query. It also holds URLs for the
 * instance home page, the host home page and the current status page filtered by severity. The
 * finished table is sorted on the name column.
 */
package oracle.sysman.emo.adm.osm.clusterasm;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import oracle.sysman.emSDK.core.targetData.TargetUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.emo.adm.osm.TableDataSource;

public class MemberInstancesDataSource extends TableDataSource
{
  public static final int S_NUM_COLS = 10;

  /**
   * Cluster target name, bound as the first query parameter and matched against target_name of the
   * osm_cluster target.
   */
  public String m_targetName = "";
  /**
   * Supplies the servlet request and context used for the status icon, the image path and every
   * URL in a row; it must be set before initialize runs.
   */
  public PageInfo m_pageInfo = null;

  //private member columns
  private static final String S_NAME_COLUMN            = "name";
  private static final String S_STATUS_COLUMN          = "status";
  private static final String S_STATUS_ICON_COLUMN     = "statusIcon";
  private static final String S_HOST_COLUMN            = "host";
  private static final String S_WALERT_COLUMN          = "walert";
  private static final String S_CALERT_COLUMN          = "calert";
  private static final String S_RELOCATE_COLUMN        = "relocate";
  private static final String S_ASMURL_COLUMN          = "asmUrl";
  private static final String S_HOSTURL_COLUMN         = "hostUrl";
  private static final String S_WALERTURL_COLUMN       = "walertUrl";
  private static final String S_CALERTURL_COLUMN       = "calertUrl";
  private static final String S_RELOCATEURL_COLUMN     = "relocateUrl";

  //column indexes
  public static final int S_NAME_COLUMN_IDX            = 0;
  /**
   * Cell positions 0 to 11, which must line up with m_columnTypes and with the names in
   * s_colIndexMap.
   */
  public static final int S_STATUS_COLUMN_IDX          = 1;
  public static final int S_STATUS_ICON_COLUMN_IDX     = 2;
  public static final int S_HOST_COLUMN_IDX            = 3;
  public static final int S_WALERT_COLUMN_IDX          = 4;
  public static final int S_CALERT_COLUMN_IDX          = 5;
  public static final int S_RELOCATE_COLUMN_IDX        = 6;
  public static final int S_ASMURL_COLUMN_IDX          = 7;
  public static final int S_HOSTURL_COLUMN_IDX         = 8;
  public static final int S_WALERTURL_COLUMN_IDX       = 9;
  public static final int S_CALERTURL_COLUMN_IDX       = 10;
  public static final int S_RELOCATEURL_COLUMN_IDX     = 11;

  /**
   * Sort key names, turned into column indexes through s_sortIndexMap.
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
                                                      0,  //asmUrl
                                                      0,  //hostUrl
                                                      0,  //walertUrl
                                                      0,  //calertUrl
                                                      0   //relocateUrl
                                                       };

  /**
   * Column name to index lookup handed to the base class; it is filled once in the static block
   * below.
   */
  private static final HashMap s_colIndexMap = new HashMap(MemberInstancesDataSource.S_NUM_COLS);

  static
  {
    s_colIndexMap.put( S_NAME_COLUMN, new Integer(S_NAME_COLUMN_IDX) );
    s_colIndexMap.put( S_STATUS_COLUMN, new Integer(S_STATUS_COLUMN_IDX) );
    s_colIndexMap.put( S_STATUS_ICON_COLUMN, new Integer(S_STATUS_ICON_COLUMN_IDX) );
    s_colIndexMap.put( S_HOST_COLUMN, new Integer(S_HOST_COLUMN_IDX) );
    s_colIndexMap.put( S_WALERT_COLUMN, new Integer(S_WALERT_COLUMN_IDX) );
    s_colIndexMap.put( S_CALERT_COLUMN, new Integer(S_CALERT_COLUMN_IDX) );
    s_colIndexMap.put( S_RELOCATE_COLUMN, new Integer(S_RELOCATE_COLUMN_IDX) );
    s_colIndexMap.put( S_ASMURL_COLUMN, new Integer(S_ASMURL_COLUMN_IDX) );
    s_colIndexMap.put( S_HOSTURL_COLUMN, new Integer(S_HOSTURL_COLUMN_IDX) );
    s_colIndexMap.put( S_WALERTURL_COLUMN, new Integer(S_WALERTURL_COLUMN_IDX) );
    s_colIndexMap.put( S_CALERTURL_COLUMN, new Integer(S_CALERTURL_COLUMN_IDX) );
    s_colIndexMap.put( S_RELOCATEURL_COLUMN, new Integer(S_RELOCATEURL_COLUMN_IDX) );
  };

  /**
   * Holds only the sortName and sortHost keys, mapped to the name and host columns.
   */
  private static final HashMap s_sortIndexMap  = new HashMap(S_NUM_COLS);

  static
  {
    s_sortIndexMap.put(S_SORT_NAME_COLUMN,   new Integer(S_NAME_COLUMN_IDX));
    s_sortIndexMap.put(S_SORT_HOST_COLUMN,   new Integer(S_HOST_COLUMN_IDX));
  };



  /**
   * Only stores its arguments; rows are read later by initialize.
   */
  public MemberInstancesDataSource(String targetName,PageInfo pageInfo)
  {
    super(null, m_columnTypes, s_colIndexMap, s_sortIndexMap);
    m_targetName = targetName;
    m_pageInfo = pageInfo;
  }

  /**
   * Throws SQLException before any work if no connection is set. After that, every failure is
   * logged and not rethrown, so callers see only the rows read before it.
   */
  public void initialize() throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet result = null;
    if (null == m_emConnection)
    {
      throw new SQLException("No ASM Connection Available");
    }

    // The query follows cluster_contains associations from the cluster to each member. Its
    // subquery counts, per target, violation_level 20 as warnings and 25 as critical, and the (+)
    // outer join with NVL gives 0 for members with no current violations. Example: levels 20, 20
    // and 25 on one member give 2 warnings and 1 critical.
    try
    {
      // member ASM instances of the cluster with their warning and critical counts
      String sql = " select t_asm.target_name , mgmt_target.get_tgt_avail_current_status(t_asm.target_guid) AS current_status,  " +
                   "  t_asm.host_name,     NVL(cs.warning_count, 0) AS warning_count,    NVL(cs.critical_count, 0) AS critical_count " +
                   " from gc$assoc_instances a, mgmt_targets t_asm, mgmt_targets t_casm, " +
                   " ( SELECT target_guid, SUM(DECODE(violation_level, 20, 1, 0) ) AS warning_count, SUM(DECODE(violation_level,25, 1, 0) ) AS critical_count " +
                   "     FROM mgmt_current_violation group by target_guid ) cs " +
                   " where       " +
                   " a.assoc_type = 'cluster_contains' " +
                   " and  t_casm.target_name  = ? " +
                   " and t_casm.target_type = ? " +
                   " and t_casm.target_guid = a.source_me_guid " +
                   "   and t_asm.target_guid = a.dest_me_guid " +
                   " and cs.target_guid(+)= t_asm.target_guid  " ;


      // Both values are bound as parameters: the cluster name and the fixed type osm_cluster.
      stmt = m_emConnection.prepareStatement(sql);
      stmt.setString(1,m_targetName);
      stmt.setString(2,"osm_cluster");

      result = stmt.executeQuery();
      // Index of the row being filled; it advances once per result row.
      int row = 0; 
      // With no member rows the body never runs and the table stays empty, though it is still
      // sorted below.
      while (result != null && result.next())
      {
        // There is no per-row recovery here: an exception in any step leaves the loop, and the
        // outer catch keeps the rows already added.
        addRows(1);
                      
        //********************* name column *************************************/
        String asmTarget = result.getString(1);
        setDataAt(row, S_NAME_COLUMN_IDX, asmTarget);
        
        //********** status column *****icon col *********************/
        int asmStatus = result.getInt(2); 
     
        // The status is stored as an int and also drives the icon chosen on the next line.
        setDataAt(row, S_STATUS_COLUMN_IDX, asmStatus);

        String icon =  MetricUtil.getAvailClickableShortIconDest(m_pageInfo.getServletRequest(),
                                                                 asmStatus );

        setDataAt(row, S_STATUS_ICON_COLUMN_IDX, icon);
        //*******************************************************************/

        //********* host name col another pg navigation ******************//
        setDataAt(row, S_HOST_COLUMN_IDX, result.getString(3));
        //********************************************************************/
        
        setDataAt(row, S_WALERT_COLUMN_IDX, result.getString(4));
        // Both counts come from NVL columns, so a member without violations shows 0 instead of
        // null.
        setDataAt(row, S_CALERT_COLUMN_IDX, result.getString(5));

        //********** relocate col icon ********************//
        setDataAt(row, S_RELOCATE_COLUMN_IDX, m_pageInfo.getServletRequest().getContextPath()+"/images/title_info.png");
        //************************************************************//

        //********************* Asm Nav URL************************* //
        HashMap props = new HashMap();
        props.put("target", asmTarget);
        props.put("type",   "osm_instance");
        // Home page URL for this ASM instance target.
        String asmUrl = IntegrationManager.getTargetHomepageURL(m_pageInfo.getServletContext(), 
                                    m_pageInfo.getServletRequest(), 
                                    "osm_instance", 
                                    props);

        setDataAt(row, S_ASMURL_COLUMN_IDX, asmUrl);
        //********************************************************************//
          
        //******************* Host Nav URL *********************************//  
        HashMap hostProps = new HashMap();
        // The host name is read again from column 3 of the same result row.
        hostProps.put("target", result.getString(3));
        hostProps.put("type", "host");

        String hostUrl =  IntegrationManager.getTargetHomepageURL(m_pageInfo.getServletContext(), 
                                    m_pageInfo.getServletRequest(),
                                    "host",  
                                    hostProps);            
                    
        setDataAt(row, S_HOSTURL_COLUMN_IDX, hostUrl);
        //******************************************************************//
                
        //*********** W Alerts URL ******************************************//
        String walertUrl = TargetUtil.getDestination(m_pageInfo.getServletRequest(), null, asmTarget,
             "osm_instance", null, "monitoring/statusCurrent", null,"warning"); 
        
        // The warning and critical links both point to the monitoring/statusCurrent page of this
        // instance and differ only in their last argument.
        setDataAt(row, S_WALERTURL_COLUMN_IDX, walertUrl);
        //*******************************************************************//   
          
        //*************** C Alerts URL **************************************//
        String calertUrl = TargetUtil.getDestination(m_pageInfo.getServletRequest(), null, asmTarget,
             "osm_instance", null, "monitoring/statusCurrent", null,"critical");  

        // The critical variant of the status page link built just above.
        setDataAt(row, S_CALERTURL_COLUMN_IDX, calertUrl);
        //******************************************************************//

        //***************** Relocated URL ***********************************//
        setDataAt(row, S_RELOCATEURL_COLUMN_IDX, hostUrl);
         // Moves to the next cell row only after all twelve cells are written.
         row ++;
        //*******************************************************************//
      }
    }
    catch (Exception e)
    {
      // log and keep the rows loaded so far
      s_log.error("initialize Member Instance", e);
      e.printStackTrace();
    }
    finally
    {
      // Closes the statement and result set whether the query succeeded or failed, before the sort
      // below runs.
      JDBCUtil.close(stmt, result);
    }
    // Sorting runs even after a logged failure, ordering whatever rows were read on column 0, the
    // name.
    initializeColumnSortStatus();
    sort(0,true);
  }

}
