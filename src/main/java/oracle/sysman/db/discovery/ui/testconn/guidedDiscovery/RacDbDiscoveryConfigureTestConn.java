/*
 * Supplies a DbTestable for the cluster database configure popup, reading the RAC popup page model
 * from the page flow scope. The constructor takes username, password, role and preferred connect
 * string from the model's property list. It takes the RAC connect string and builder from the
 * model itself and captures them once in a MonitorCredential. The target name and connect string
 * getters query the model on each call instead.
 */
package oracle.sysman.db.discovery.ui.testconn.guidedDiscovery;

import java.util.List;
import java.util.Map;

import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.testconn.DbTestable;
import oracle.sysman.db.discovery.testconn.MonitorCredential;
import oracle.sysman.db.discovery.ui.pagemodel.guideddiscovery.RacDbConfigurePopupPageModel;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionStringBuilder;

import org.apache.myfaces.trinidad.context.RequestContext;

public class RacDbDiscoveryConfigureTestConn implements DbTestable
{
  private RacDbConfigurePopupPageModel pageModelBean;
  private MonitorCredential monCred;

  public RacDbDiscoveryConfigureTestConn()
  {
    init();
  }

  private void init()
  {
    String monitorUsername = null;
    String monitorPassword = null;
    String monitorRole = null;
    String connectString = null;
    String preferredConnectString = null;
	DBConnectionStringBuilder dbConnectStrBuilder = null;

    Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
    pageModelBean = (RacDbConfigurePopupPageModel)pageFlowScope.get("pagemodel_popupConfigureRacDb");
    List<TargetEntityProperty> props = pageModelBean.getAllProperties();

    for(TargetEntityProperty p : props)
    {
      if(p == null)
      {
        continue;
      }

      // Names are matched exactly. With duplicates the last value wins, and names not present stay
      // null.
      if("UserName".equals(p.getPropertyName()))
      {
        monitorUsername = p.getPropertyValue();
      }
      if("password".equals(p.getPropertyName()))
      {
        monitorPassword = p.getPropertyValue();
      }
      if("Role".equals(p.getPropertyName()))
      {
        monitorRole = p.getPropertyValue();
      }
      if("PreferredConnectString".equals(p.getPropertyName()))
      {
        preferredConnectString = p.getPropertyValue();
      }
    }

	dbConnectStrBuilder = pageModelBean.getRacDbConnStrBuilder();
	connectString = pageModelBean.getRacDbConnectString();
    String agentUrl = pageModelBean.getAgentUrl();

    this.monCred = new MonitorCredential(monitorUsername, monitorPassword, monitorRole,
                                         connectString, preferredConnectString, agentUrl, dbConnectStrBuilder);

  }

  public String getTargetName()
  {
     return pageModelBean.getTargetName();
  }

  public String getTargetType()
  {
    // Always this fixed type, whatever the page model holds.
    return "rac_database";
  }

  public String getConnectString()
  {
    // Read fresh from the page model, so it can differ from the connect string captured in monCred
    // if the model changed after construction.
    return pageModelBean.getRacDbConnectString();
  }

  public MonitorCredential getMonitorCredential()
  {
    return monCred;
  }
}
