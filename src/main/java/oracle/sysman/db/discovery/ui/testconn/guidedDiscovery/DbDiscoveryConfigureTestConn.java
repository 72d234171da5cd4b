/*
 * Supplies a DbTestable for the single-instance database configure popup. The constructor reads
 * the popup page model from the page flow scope and captures its monitoring credentials once in a
 * MonitorCredential, which getMonitorCredential() returns from then on. Target name and connect
 * string are instead read from the page model on each call.
 */
package oracle.sysman.db.discovery.ui.testconn.guidedDiscovery;

import java.util.List;
import java.util.Map;

import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.testconn.DbTestable;
import oracle.sysman.db.discovery.testconn.MonitorCredential;
import oracle.sysman.db.discovery.ui.pagemodel.guideddiscovery.DbConfigurePopupPageModel;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionStringBuilder;

import org.apache.myfaces.trinidad.context.RequestContext;

public class DbDiscoveryConfigureTestConn implements DbTestable
{
  private DbConfigurePopupPageModel backingBean;
  private MonitorCredential monCred;

  public DbDiscoveryConfigureTestConn()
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

    // Construction relies on a current Trinidad RequestContext and on a page model stored under
    // this key, so it can only run inside the popup's request.
    Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
    backingBean = (DbConfigurePopupPageModel)pageFlowScope.get("pagemodel_popupConfigureDb");
    List<TargetEntityProperty> props = backingBean.getAllProperties();

    for(TargetEntityProperty p : props)
    {
      if(p == null)
      {
        continue;
      }

      // Names are matched case-sensitively. If a name appears more than once the last entry wins,
      // and a name missing from the list leaves its value null.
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


	dbConnectStrBuilder = backingBean.getConnStrBuilder();
	// The connect string comes from the page model itself, not from the property list, so a
	// "ConnectString" property would be ignored.
	connectString = backingBean.getDbConnectString();
    String agentUrl = backingBean.getAgentUrl();

    this.monCred = new MonitorCredential(monitorUsername, monitorPassword, monitorRole,
                                         connectString, preferredConnectString, agentUrl, dbConnectStrBuilder);
  }

  public String getTargetName()
  {
     return backingBean.getTargetName();
  }

  public String getTargetType()
  {
    return "oracle_database";
  }

  public String getConnectString()
  {
     return backingBean.getDbConnectString();
  }

  public MonitorCredential getMonitorCredential()
  {
    return monCred;
  }
}
