/*
 * Supplies a DbTestable for a pluggable database chosen in the single-instance configure popup.
 * The constructor reads credentials from the page model's monitoring-credential list, the
 * preferred connect string from its static properties, and the PDB connect string and builder from
 * the model. It captures all of these once in a MonitorCredential. Target name and type are looked
 * up from the currently selected PDB on each call.
 */
package oracle.sysman.db.discovery.ui.testconn.guidedDiscovery;

import java.util.List;
import java.util.Map;

import oracle.sysman.db.discovery.target.PDBTargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.testconn.DbTestable;
import oracle.sysman.db.discovery.testconn.MonitorCredential;
import oracle.sysman.db.discovery.ui.pagemodel.guideddiscovery.DbConfigurePopupPageModel;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionStringBuilder;

import org.apache.myfaces.trinidad.context.RequestContext;

public class DbPdbDiscoveryConfigureTestConn implements DbTestable
{
  private DbConfigurePopupPageModel pageModelBean;
  private MonitorCredential monCred;

  public DbPdbDiscoveryConfigureTestConn()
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
    // Uses the same page flow key as the non-PDB popup, so construction needs that popup's page
    // model to be present.
    pageModelBean = (DbConfigurePopupPageModel)pageFlowScope.get("pagemodel_popupConfigureDb");

    List<TargetEntityProperty> props = pageModelBean.getMntrCredsMap();

    for(TargetEntityProperty p : props)
    {
      if(p == null)
      {
        continue;
      }

      // Names are matched exactly. A later duplicate overwrites an earlier one, and a missing name
      // leaves null.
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
    }


    // PreferredConnectString is taken only from this second list; any such entry in the
    // credentials list is ignored.
    props = pageModelBean.getStaticProperties();

    for(TargetEntityProperty p : props)
    {
      if(p == null)
      {
        continue;
      }
      if("PreferredConnectString".equals(p.getPropertyName()))
      {
        preferredConnectString = p.getPropertyValue();
      }
    }

	dbConnectStrBuilder = pageModelBean.getPdbConnStrBuilder();
	connectString = pageModelBean.getPdbConnectString();
    String agentUrl = pageModelBean.getAgentUrl();

    this.monCred = new MonitorCredential(monitorUsername, monitorPassword, monitorRole,
                                         connectString, preferredConnectString, agentUrl, dbConnectStrBuilder);

  }

  public String getTargetName()
  {
    String name = null;
    // Null when no PDB is selected; getTargetType() behaves the same way.
    PDBTargetEntity selectedPdb = pageModelBean.getSelectedPdb();
    if(selectedPdb != null)
    {
      name = selectedPdb.getTargetName();
    }
    return name;
  }

  public String getTargetType()
  {
    String type = null;
    PDBTargetEntity selectedPdb = pageModelBean.getSelectedPdb();
    if(selectedPdb != null)
    {
      type = selectedPdb.getTargetType();
    }
    return type;
  }


  public MonitorCredential getMonitorCredential()
  {
    return monCred;
  }
}
