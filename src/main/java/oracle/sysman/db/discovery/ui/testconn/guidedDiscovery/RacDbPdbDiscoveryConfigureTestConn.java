/*
 * Supplies a DbTestable for a pluggable database chosen in the cluster database configure popup.
 * Credentials come from the RAC page model's monitoring-credential list and the preferred connect
 * string from its static properties. The connect string and builder come from the model's PDB
 * accessors. All of these are captured once in a MonitorCredential at construction. Name and type
 * follow whichever PDB is selected at the time they are called.
 */
package oracle.sysman.db.discovery.ui.testconn.guidedDiscovery;

import java.util.List;
import java.util.Map;

import oracle.sysman.db.discovery.target.PDBTargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.testconn.DbTestable;
import oracle.sysman.db.discovery.testconn.MonitorCredential;
import oracle.sysman.db.discovery.ui.pagemodel.guideddiscovery.RacDbConfigurePopupPageModel;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionStringBuilder;

import org.apache.myfaces.trinidad.context.RequestContext;

public class RacDbPdbDiscoveryConfigureTestConn implements DbTestable
{
  private RacDbConfigurePopupPageModel pageModelBean;
  private MonitorCredential monCred;

  public RacDbPdbDiscoveryConfigureTestConn()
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
    // Uses the RAC popup's page flow key, so the RAC page model must be present when this object
    // is constructed.
    pageModelBean = (RacDbConfigurePopupPageModel)pageFlowScope.get("pagemodel_popupConfigureRacDb");

    List<TargetEntityProperty> props = pageModelBean.getMntrCredsMap();

    for(TargetEntityProperty p : props)
    {
      if(p == null)
      {
        continue;
      }

      // Names are matched case-sensitively. A repeated name keeps its last value, and a missing
      // one stays null.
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


    // Only this list is consulted for PreferredConnectString.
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

	// The PDB accessors, not the cluster connect string accessors, supply the connection details
	// here.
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
