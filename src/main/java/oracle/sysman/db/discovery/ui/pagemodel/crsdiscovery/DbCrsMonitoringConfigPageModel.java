/*
 * Builds the monitoring-configuration variant of the CRS discovery page model. The bean is made
 * from the target name and type already held by the model, so setTargetName and setTargetType must
 * run before initializeClusterTarget. Host validation on the EMD is replaced by a single warning
 * when no member hosts remain. A return URL is also kept for the page.
 */
package oracle.sysman.db.discovery.ui.pagemodel.crsdiscovery;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.discovery.beans.crsdiscovery.CrsDiscoveryBean;
import oracle.sysman.db.discovery.beans.crsdiscovery.CrsMonitoringConfigBean;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.emSDK.util.logging.Logger;

public class DbCrsMonitoringConfigPageModel extends DbCrsDiscoveryPageModel
{
  private final Logger m_log = Logger.getLogger(DbCrsMonitoringConfigPageModel.class);
  /**
   * Only stored and returned by this class.
   */
  private String returnUrl;

  @Override
  protected CrsDiscoveryBean initializeBean()
  {
    enteringMethod("initializeBean");
    String targetName = getTargetName();
    String targetType = getTargetType();

    if(m_log.isFineEnabled())
    {
      m_log.fine("TargetName: " + targetName + ", TargetType: " + targetType);
    }
    CrsDiscoveryBean bean = new CrsMonitoringConfigBean(targetName, targetType);
    exitingMethod("initializeBean");
    return bean;
  }

  @Override
  public List <String> validateNewClusterHostsOnEMD()
  {
    List <String> warningMsgs = null;
    // A null or empty member list returns just the removal warning, skipping discovery on the EMD;
    // otherwise the base class checks the new member hosts.
    if(!Utils.isValidCollectionObject(getChildTargets()))
    {
      warningMsgs = new ArrayList <String>();
      warningMsgs.add(getResourceBundle().getString("REMOVE_CLS_WRN"));
    }
    else
    {
      warningMsgs = super.validateNewClusterHostsOnEMD();
    }
    return warningMsgs;
  }

  @Override
  protected Logger getLogger()
  {
    return m_log;
  }

  public void setReturnUrl(String returnUrl)
  {
    this.returnUrl = returnUrl;
  }

  public String getReturnUrl()
  {
    return returnUrl;
  }
}
