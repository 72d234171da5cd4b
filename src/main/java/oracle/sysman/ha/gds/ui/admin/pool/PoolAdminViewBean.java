/*
 * Resolves the selected pool's internal name once the base class has loaded its data, and reads
 * the pool's broker setting from the catalog table GSMADMIN_INTERNAL.DATABASE_POOL over m_dbConn.
 * refreshBrokerConfigProperty looks the row up by m_selGdsInfo.getName(), which is the name
 * initializeData may have just replaced. The cloud target name is fetched lazily from the ADF page
 * flow login bean and then kept. Subclasses supply the concrete page behaviour.
 */
package oracle.sysman.ha.gds.ui.admin.pool;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.ha.gds.ui.admin.GdsAdmin;
import oracle.sysman.ha.gds.ui.util.GdsTargetService;
import oracle.sysman.ha.gds.ui.util.HaGdsUtil;

public abstract class PoolAdminViewBean extends GdsAdmin
{
  /**
   * Stays false until refreshBrokerConfigProperty finds a row or the setter changes it.
   */
  private boolean m_brokerConfigured;
  private boolean m_RACDBInPool;

  {
    m_brokerConfigured = false;
  }

  @Override
  public void initializeData()
  {
    super.initializeData();
    // Without selected data there is no target name to look up.
    if (m_selGdsInfo == null) {
      return;
    }

    try {



      String name = GdsTargetService.getPoolInternalName(HaGdsUtil.getRepConnection(), m_selGdsInfo.getTargetName());
      // The name is replaced only when the lookup returns something non-empty; otherwise the
      // existing name is kept.
      if (!HaGdsUtil.isNullOrEmpty(name)) {
        m_selGdsInfo.setName(name);
      }

    } catch (SQLException se) {
      // On a failed lookup the name keeps its previous value.
      s_log.warning("Exception during InitializeData : ", se);
    }
  }

  protected void refreshBrokerConfigProperty()
  {

    PreparedStatement stmt = null;
    ResultSet rs = null;
    try {
      // With no usable connection the flag keeps its current value.
      if (m_dbConn == null || m_dbConn.isClosed()) {
        return ;
      }
      stmt = m_dbConn.prepareStatement("select broker_config from GSMADMIN_INTERNAL.DATABASE_POOL where name=?");
      stmt.setString(1, m_selGdsInfo.getName());
      rs = stmt.executeQuery();


      // If no pool row matches, the flag is left as it was.
      if (rs.next()) {
        String value = rs.getString(1);
        // Only the exact string "1" counts as configured, so "0", "Y" or null all give false.
        if (!HaGdsUtil.isNullOrEmpty(value) && value.equals("1")) {
          m_brokerConfigured = true;
        } else {
          m_brokerConfigured = false;
        }
      }

    } catch(SQLException e) {
      s_log.severe("PoolAdminViewBean::refresh BrokerConfiguration SQLException", e);
      return ;
    } finally {
      // Runs on every path, including the early return after a SQL error.
      JDBCUtil.close(stmt, rs);
    }
  }

  @Override
  public void setCloudTargetName(String cloudTargetName)
  {
    m_cloudTargetName = cloudTargetName;
  }

  @Override
  public String getCloudTargetName()
  {
    // A null result from the expression is stored too, so the expression is evaluated again on the
    // next call.
    if (m_cloudTargetName != null)
      return m_cloudTargetName;
    else
      m_cloudTargetName = (String) (AdfUtil.evaluateExpression("#{pageFlowScope.loginBean.cloudTargetName}", String.class));
    return m_cloudTargetName;
  }

  public void setBrokerConfigured(boolean brokerConfigured)
  {
    m_brokerConfigured = brokerConfigured;
  }

  public boolean isBrokerConfigured()
  {
    return m_brokerConfigured;
  }

  public void setRACDBInPool(boolean m_RACDBInPool)
  {
    this.m_RACDBInPool = m_RACDBInPool;
  }

  public boolean isRACDBInPool()
  {
    return m_RACDBInPool;
  }
}
