/*
 * Reports when database size data was last rolled up for the selected target. It reuses the target
 * GUID and consolidated-database flag that the parent bean resolves in prepareData. Both
 * getQueryString and getStatement pick one of two SQL texts from that flag and bind the GUID as
 * the only parameter.
 */
package oracle.sysman.emo.util.reports.storage;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.HashMap;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emInternalSDK.ip.render.reg.IPTarget;

import org.apache.log4j.Category;

public class DatabaseLastCollectedRenderBean extends DatabaseSpaceUsageRenderBean
{
  private static Category s_log = Category.getInstance(DatabaseLastCollectedRenderBean.class);

  public DatabaseLastCollectedRenderBean( String name )
  {
    super(name);
  }


  /**
   * Returns the SQL for the current flag. For a consolidated database it takes the latest
   * DATABASE_SIZE daily rollup across every target associated to the GUID through
   * app_composite_contains; otherwise it uses only the GUID itself.
   */
  protected String getQueryString(ServletContext context, HttpServletRequest request, HashMap params, IPTarget targets[])
  {
      if(getIsCdb()){//cdb
          return " SELECT max(rollup_timestamp) LAST_COLLECTED from mgmt$metric_daily "+
                  " WHERE target_guid IN (select dest_me_guid from gc_assoc_instances "+
          " where source_me_guid = hextoraw(?)"+
          "and assoc_type = 'app_composite_contains') "+
          " AND  metric_name='DATABASE_SIZE'";
      }
    return " SELECT max(rollup_timestamp) LAST_COLLECTED from mgmt$metric_daily "+
           " WHERE target_guid = HEXTORAW(?) AND  metric_name='DATABASE_SIZE'";
  }


  @Override
  protected PreparedStatement getStatement(Connection conn, HashMap params, IPTarget targets[],String query) throws SQLException
  {
    PreparedStatement stmt = null;
    // Prepares the same SQL text as getQueryString rather than the query argument, so both methods
    // must change together.
    if(getIsCdb()){//cdb
        stmt = conn.prepareStatement(" SELECT max(rollup_timestamp) LAST_COLLECTED from mgmt$metric_daily "+
                                     " WHERE target_guid IN (select dest_me_guid from gc_assoc_instances "+
                                     " where source_me_guid = hextoraw(?)"+
                                      "and assoc_type = 'app_composite_contains') "+
                                      " AND  metric_name='DATABASE_SIZE'");
    }else{
        stmt = conn.prepareStatement(" SELECT max(rollup_timestamp) LAST_COLLECTED from mgmt$metric_daily "+
                                               " WHERE target_guid = HEXTORAW(?) AND  metric_name='DATABASE_SIZE'");
    }
    // A null GUID, left when setup found no row, matches nothing, so MAX yields one row with a
    // null LAST_COLLECTED.
    stmt.setString(1, getTargetGuid());
    return stmt;
  }
}
