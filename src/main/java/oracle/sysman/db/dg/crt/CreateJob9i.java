package oracle.sysman.db.dg.crt;

import java.sql.SQLException;

import oracle.sysman.db.dg.util.CreateStandbyConfig;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

/**
 * Bean class for Create New Standby wizard for 9i.
 *
 */
public class CreateJob9i extends CreateJob
{
  public CreateJob9i(CreateBean bean)
  {
    super(bean);
  }
  
  public void setStbyName(String targetname, String spname)
  {
    standbySite.setName(StandbyUtil.validateName(targetname));
    // The single instance takes the validated broker name.
    standbySite.getSingleInstance().setName(standbySite.getBrokerName());
  }
  
  public String getStbyTargetName()
  {
    if (stbyTargetName == null)
    {
      String host = createBean.getDestHostName(); 
      // The domain part is dropped, so sid "orcl" on "h1.x.com" gives "orcl_h1".
      if (host.indexOf(".") != -1)
        host = host.substring(0, host.indexOf("."));
      return createBean.getDestSid() + "_" + host;
    }
    else
      return stbyTargetName;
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
}
