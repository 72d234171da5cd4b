/*
 * Shows the latest datafile collection time for the target GUID resolved by the parent bean. It
 * uses one query for all targets and hides its content for consolidated databases.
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

public class DatafileLastCollectedRenderBean extends DatabaseSpaceUsageRenderBean
{
  private static Category s_log = Category.getInstance(DatafileLastCollectedRenderBean.class);

  public DatafileLastCollectedRenderBean( String name )
  {
    super(name);

  }


  protected String getQueryString(ServletContext context, HttpServletRequest request, HashMap params, IPTarget targets[])
  {
    return " SELECT max(collection_timestamp) DATAFILE_LAST_COLLECTED from mgmt$db_datafiles "+
           " WHERE target_guid = HEXTORAW(?)";
  }


  /**
   * Prepares the same SQL as getQueryString with the GUID bound. A null GUID makes MAX return a
   * single row whose DATAFILE_LAST_COLLECTED is null.
   */
  @Override
  protected PreparedStatement getStatement(Connection conn, HashMap params, IPTarget targets[],String query) throws SQLException
  {
    PreparedStatement stmt = null;
    stmt = conn.prepareStatement(" SELECT max(collection_timestamp) DATAFILE_LAST_COLLECTED from mgmt$db_datafiles "+
                                           " WHERE target_guid = HEXTORAW(?)");
    stmt.setString(1, getTargetGuid());
    return stmt;
  }
  

  /**
   * Returns FALSE when the parent flagged the target as a consolidated database, and TRUE
   * otherwise, including when no target was given.
   */
  public Boolean getShowContent(){
      if(getIsCdb()){
          return Boolean.FALSE;
      }else {
          return Boolean.TRUE;
      }
  }

}
