/*
 * Checks, once per bean instance, whether a matching row exists in the deployed-plugin table for
 * the OMS destination. It keeps the answer in a field so that later calls skip the query.
 */
package oracle.sysman.db.common.pojo.menu;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class tells whether the CAT plugin is deployed on the OMS; the result is cached.
 *
 * 
 */
public class DBCPAMenuNavigationBean implements Serializable{
  
  private static final long serialVersionUID = 1L;
  private static final Logger s_log = Logger.getLogger(DBCPAMenuNavigationBean.class.getName());
  /**
   * Null means not yet checked; the field is set to false before querying, so a failed query or a
   * missing row leaves it false.
   */
  private Boolean m_isCATPluginDeployed = null;
  
  public boolean isCATPluginDeployed(){
    if(m_isCATPluginDeployed == null){      
      m_isCATPluginDeployed = false;
      Connection conn = null;
      ResultSet rs = null;
      Statement stmt = null;
      try{
        conn = EMSecurityContext.getConnection();
        // An early return on a null connection or statement leaves the field false for good, and
        // the finally block still closes what was opened.
        if (conn == null)
          return false;
        else{
          stmt = conn.createStatement();
          if (stmt == null)
            return false; 
          else{            
            rs = stmt.executeQuery( 
                "SELECT 1 FROM gc_current_deployed_plugin " +
                "WHERE plugin_id='oracle.sysman.emct' " +
                "AND destination_type = 'OMS'");
            
            // Any returned row counts as deployed; its value is never read.
            if(rs != null && rs.next()){
              m_isCATPluginDeployed = true;
            }
          }
        }
      }
      catch(Exception e){
        s_log.severe("Exception while fetching deployment status of CAT plugin: " + e.getMessage(),e);
      }
      finally{
        JDBCUtil.close(conn, stmt, rs);
      }
    }
    return m_isCATPluginDeployed;
  }
  
 
}
