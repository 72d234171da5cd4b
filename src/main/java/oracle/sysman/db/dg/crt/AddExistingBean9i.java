package oracle.sysman.db.dg.crt;

import java.sql.SQLException;

import oracle.sysman.db.dg.util.CreateStandbyConfig;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.dg.util.VxxStandbyException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

/**
 * Class that provides most of functionality for creating configuration by adding an existing standby.
 */
public class AddExistingBean9i extends AddExistingBean
{  
  public AddExistingBean9i(CreateBean bean)
  {
    super(bean);
  }
    
  /**
   * Setup monitoring user
   */
  public void setupMonitoringUser()
  {
    setupMonitoringUser9i();
  }
    
  /** 
   * Get the standby site name from the sys user on the standby
   */
  protected String _getSiteName(EMConnection sess, String target) throws SQLException
  {     
    return _getSiteName9i(sess, target);
  }

  /**
   * Get the CreateStandbyConfig object
   */
  protected CreateStandbyConfig getConfigObj()
  {
    return getConfigObj9i();
  }
  
  /**
   * Check if broker is on
   */
 protected String checkInConfig() throws SQLException, VxxStandbyException
 {
   if (isBrokerOn())
   {
     return StandbyUtil.setWarning(createBean.getPageInfo().getServletRequest(),
                                   m_DGBundle.getString("ADD_DRWIZ_SITE_EXISTS_WARNING")); 
   }
   return null;
 }
}
