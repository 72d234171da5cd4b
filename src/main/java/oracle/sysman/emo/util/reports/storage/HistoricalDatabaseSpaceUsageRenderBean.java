/*
 * Looks up the first target's GUID in the repository and asks TargetUtils whether that target is a
 * consolidated database, keeping both answers in instance fields. getQueryString reads the CDB
 * flag to pick one of two daily-rollup SQL texts, so it sees the right choice only after
 * prepareData has run setupTargetInfo. Both texts take the target GUID and the date range only
 * through framework placeholders and return rows of metric column, day and value.
 */
package oracle.sysman.emo.util.reports.storage;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emInternalSDK.ip.render.elem.ChartRenderBean;
import oracle.sysman.emInternalSDK.ip.render.reg.IPTarget;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

import org.apache.log4j.Category;

/**
 * Chart bean of allocated and used GB over time. It has its own copy of the target-resolution
 * logic because it extends ChartRenderBean rather than the table base.
 */
public class HistoricalDatabaseSpaceUsageRenderBean extends ChartRenderBean
{
  /**
   * One logger shared by every instance of this bean.
   */
  private static Category s_log = Category.getInstance(HistoricalDatabaseSpaceUsageRenderBean.class);
  /**
   * Stays false unless setupTargetInfo gets a true answer, so a bean with no targets always takes
   * the non-CDB query.
   */
  private boolean m_isCdb = false;
  private String m_targetGuid = null;
  /**
   * The request is handed straight to the chart base.
   */
  public HistoricalDatabaseSpaceUsageRenderBean( HttpServletRequest request)
  {
    super(request);
  }

  /**
   * The returned text is picked by m_isCdb alone. Context, params and targets are not read, and no
   * field value is concatenated into the SQL.
   */
  protected String getQueryString(ServletContext context, HttpServletRequest request, HashMap params, IPTarget targets[])
  {
    // CDB branch binds the GUID and the date range with the framework placeholders. It sums the
    // daily averages of all members per day and column.
    if(getIsCdb()){
        // grp_tgt first finds the container by GUID, then its members through
        // app_composite_contains associations, keeping their DATABASE_SIZE metric GUIDs for the
        // two GB columns. Example: member averages of 10.123 and 5.2 GB of ALLOCATED_GB on one day
        // give ROUND(15.323,2) = 15.32. Descending column order puts USED_GB before ALLOCATED_GB
        // on each day.
        return  " WITH grp_tgt AS (" +
                "            SELECT m.target_guid, m.metric_guid, metric_name, metric_column " +
                "  FROM   mgmt$target_type m, " +
                "        (select target_guid from mgmt$target t, mgmt$target_associations a, " +
                "             (select target_name tg_name, target_type tg_type from mgmt$target t " +
                "                 where target_guid=HEXTORAW(??EMIP_BIND_TARGET_GUID??) and" +
                "                 (target_type='rac_database' OR "+
                "                  (target_type='oracle_database' AND TYPE_QUALIFIER3 != 'RACINST'))) prop " +
                "           where   "+
                "               prop.tg_name = a.source_target_name and "+
                "               prop.tg_type = a.source_target_type and "+
                "               a.association_type = 'app_composite_contains' and "+
                "              a.assoc_target_name = t.target_name and "+
                "               a.assoc_target_type = t.target_type) db " +
                " where m.target_guid = db.target_guid and" +
                "        m.metric_name='DATABASE_SIZE' and "+
                "       (m.metric_column='ALLOCATED_GB' OR m.metric_column='USED_GB'))" +
                "             SELECT  DECODE(m.metric_column,'ALLOCATED_GB','ALLOCATED_GB','USED_GB','USED_GB'), " +
                "                          m.rollup_timestamp AS rollup_timestamp, ROUND(SUM(m.average),2) AS value " +
                "          FROM    mgmt$metric_daily m, grp_tgt db " +
                "          WHERE   m.target_guid = db.target_guid " +
                "            AND   m.metric_guid = db.metric_guid " +
                "            AND   m.rollup_timestamp >= ??EMIP_BIND_START_DATE?? " +
                "            AND   m.rollup_timestamp <= ??EMIP_BIND_END_DATE?? " +
                "          GROUP BY m.metric_column, m.rollup_timestamp " +
                "          ORDER BY m.rollup_timestamp asc, m.metric_column desc ";
        
    }
        
    // Non-CDB branch uses the framework's ??EMIP_BIND_…?? placeholders for the GUID and the date
    // range. It sums daily maxima instead of averages.
    return " SELECT  decode(m.metric_column, 'ALLOCATED_GB', 'ALLOCATED_GB', " +
           " 'USED_GB',      'USED_GB' ), " +
           " m.rollup_timestamp AS rollup_timestamp, " +
           " sum(m.maximum) AS value " +
           " FROM  mgmt$metric_daily m, " +
           " mgmt$target t " +
           " WHERE " +
           " t.target_guid=HEXTORAW(??EMIP_BIND_TARGET_GUID??) AND " +
           " (t.target_type='rac_database' OR  t.target_type='oracle_pdb' OR  (t.target_type='oracle_database' AND t.TYPE_QUALIFIER3 != 'RACINST')) AND " +
           " m.target_guid=t.target_guid AND " +
           " m.metric_name='DATABASE_SIZE' AND " +
           " (m.metric_column='ALLOCATED_GB' OR m.metric_column='USED_GB') AND " +
           " m.rollup_timestamp >= ??EMIP_BIND_START_DATE?? AND " +
           " m.rollup_timestamp <= ??EMIP_BIND_END_DATE?? " +
           " GROUP BY m.metric_column, m.rollup_timestamp " +
           " ORDER BY m.rollup_timestamp asc, m.metric_column desc";
  }

  /**
   * Uses the four-argument prepareData signature of the chart base, with no printablePage flag.
   */
  @Override
  public void prepareData( javax.servlet.ServletContext             context,
			                     javax.servlet.http.HttpServletRequest            request, 
			                     oracle.sysman.emInternalSDK.ip.render.reg.IPTarget targets[], 
			                     java.util.HashMap                                params
		                     )
  {
    // These empty defaults only matter as values that are never passed, since setupTargetInfo is
    // called only when a target exists.
    String targetName = "";
    String targetType = "";

    // Target info must be set before super.prepareData chooses and runs the query.
    if ( targets != null && targets.length != 0)
    {
         // Only the first target is resolved. Any later targets still reach super.prepareData
         // unchanged.
         targetName = targets[0].getName();
         targetType = targets[0].getType(); 
         setupTargetInfo(context, request, targetName, targetType);
    }
    super.prepareData(context, request, targets, params);
 }

  /**
   * Same lookup as the table base. A missing Version property or any error leaves the GUID null,
   * with the error only logged.
   */
  private void setupTargetInfo( ServletContext context,  
                javax.servlet.http.HttpServletRequest request, String targetName, String targetType)
  {
    PreparedStatement stmt = null;
    ResultSet         result = null;
    Connection        conn = null;

    try
    {
      // create connection to the repository (uses user's credential)
      conn = getRepositoryConnection( context, request );
      // Only column 1 is read. The join to the Version property is what decides whether a row
      // exists at all.
      stmt = conn.prepareStatement(
        "SELECT   tg.target_guid, tg.emd_url, NVL(property_value, ' ') " +
        " FROM sysman.mgmt_targets tg, sysman.mgmt_target_properties tgp " +
        " WHERE tg.target_name = ? and tg.target_type = ? "+
        " and tg.target_guid = tgp.target_guid " +
        " and tgp.property_type = 'INSTANCE' " +
        " and tgp.property_name = 'Version' " );

      // Binds by position, so the order must match the two placeholders: name first, type second.
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);


      result = stmt.executeQuery();
      // With several matching rows, only the first fetched GUID is kept.
      if ( result.next() )
      {
        // If no row matches, the field keeps its earlier value, which is null on a fresh bean.
        m_targetGuid = result.getString(1);
      }
    }
    catch( Exception e )
    {
      // Only the message is logged here, without the stack trace, unlike the PDBException handler
      // below.
      s_log.error( e.getMessage() );
    }
    finally
    {
      // The connection, statement and result set are closed on every path, including when the
      // query throws.
      JDBCUtil.close( conn, stmt, result );
    }
    // A PDBException is logged, leaving the CDB flag false.
    try{
        // Runs from the name and type alone, so it still sets the flag when the GUID lookup
        // failed.
        m_isCdb = TargetUtils.isConsolidatedDB(targetName, targetType);
    }catch(PDBException pe){
        s_log.error( pe.getMessage(), pe );
    }
  }

  /**
   * Fetches ConnectionService from the servlet context and asks it for a connection tied to this
   * request. The caller owns the returned connection and must close it, as setupTargetInfo does in
   * its finally block.
   */
  protected Connection getRepositoryConnection( javax.servlet.ServletContext context,
                                                    javax.servlet.http.HttpServletRequest    request
                                                )
      throws java.sql.SQLException
  {
    Connection connection = null;

    ConnectionService connSrv = null;
    connSrv = (ConnectionService)ServiceUtil.getService(context, ConnectionService.class.getName());
    connection = connSrv.getConnection(request);

    return connection;
  }

  /**
   * Null until prepareData has resolved a target with a matching Version property.
   */
  public String getTargetGuid(){
      return m_targetGuid;
  }
  
  /**
   * False until prepareData has resolved a target that TargetUtils reports as consolidated.
   */
  public boolean getIsCdb(){
      return m_isCdb;
  }
}
