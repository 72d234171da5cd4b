/*
 * Builds the connection-test input for a single RAC instance chosen in the RAC promote popup. init
 * runs once from the constructor. It loads the model under "pagemodel_popupConfigureRacDb" from
 * the Trinidad page-flow scope, takes user, password and role from the entered credential
 * properties and the preferred connect string from the static properties. It pairs them with the
 * model's instance connect string and builder and the selected instance's agent URL in a
 * MonitorCredential. Name and type come from the model's selected RAC instance on each call, so
 * they follow later selections while the credential keeps its values.
 */
package oracle.sysman.db.discovery.ui.testconn.promote;

import java.util.List;
import java.util.Map;

import oracle.sysman.db.discovery.target.RacInstanceTargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.testconn.DbTestable;
import oracle.sysman.db.discovery.testconn.MonitorCredential;
import oracle.sysman.db.discovery.ui.pagemodel.promote.RacDbConfigurePopupPromotePageModel;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionStringBuilder;

import org.apache.myfaces.trinidad.context.RequestContext;

public class RacInstancePromoteConfigureTestConn
  implements DbTestable {
  /**
   * Kept so the name and type getters can query the selected RAC instance after construction.
   */
  private RacDbConfigurePopupPromotePageModel pageModelBean;
  private MonitorCredential                   monCred;
  
  public RacInstancePromoteConfigureTestConn() {
    init();
  }
  
  private void init() {
    String monitorUsername         = null;
    String monitorPassword         = null;
    String monitorRole             = null;
    String connectString           = null;
    String preferredConnectString  = null;
    DBConnectionStringBuilder dbConnectStrBuilder = null;
    
    Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
    // Must run during a request whose page-flow scope holds this model; a missing key leaves
    // pageModelBean null, and the next call throws a NullPointerException.
    pageModelBean = (RacDbConfigurePopupPromotePageModel)pageFlowScope.get("pagemodel_popupConfigureRacDb");
    
    // Fetch user entered monitor credentials
    List<TargetEntityProperty> props = pageModelBean.getMntrCredsMap();
    for(TargetEntityProperty p : props) {
      if (p==null) continue;
      // Matching is case-sensitive; null entries are skipped, missing names remain null and a
      // repeated name keeps its last value.
      if ("UserName".equals(p.getPropertyName()))              monitorUsername = p.getPropertyValue();
      if ("password".equals(p.getPropertyName()))              monitorPassword = p.getPropertyValue();
      if ("Role".equals(p.getPropertyName()))                  monitorRole = p.getPropertyValue();
    }
    
    // find the PreferredConnectString property and read out the values
    props = pageModelBean.getStaticProperties();
    for(TargetEntityProperty p : props) {
      if (p==null)                                              continue;
      // Only the preferred connect string is read from the static properties.
      if ("PreferredConnectString".equals(p.getPropertyName())) preferredConnectString = p.getPropertyValue();
    }

    dbConnectStrBuilder = pageModelBean.getInstanceConnStrBuilder();
    connectString = pageModelBean.getInstanceConnectString();
    // The agent URL comes from the selected instance rather than from the model, so an instance
    // must already be selected when this object is constructed, since the result is dereferenced
    // without a null check.
    String agentUrl = pageModelBean.getSelectedRacInstance().getEmdUrl();
    
    // Create the MonitorCredential object
    monCred = new MonitorCredential(monitorUsername,
                                    monitorPassword,
                                    monitorRole,
                                    connectString,
                                    preferredConnectString,
                                    agentUrl,
                                    dbConnectStrBuilder); 
  }

  // Methods for the DbTestable interface
  public String getTargetName() {
    String name = null;
    // Returns null when no instance is selected at call time.
    final RacInstanceTargetEntity selectedRacInstance = pageModelBean.getSelectedRacInstance();
    if (selectedRacInstance!=null) {
      name = selectedRacInstance.getTargetName();
    }
    return name;
  }

  public String getTargetType() {
    String type = null;
    final RacInstanceTargetEntity selectedRacInstance = pageModelBean.getSelectedRacInstance();
    if (selectedRacInstance!=null) {
      type = selectedRacInstance.getTargetType();
    }
    return type;
  }
  
  public MonitorCredential getMonitorCredential() {
    return monCred;
  }
}
