/*
 * Builds the connection-test input for a whole RAC database configured in the promote popup. The
 * constructor's init reads the RAC popup model under "pagemodel_popupConfigureRacDb" from the
 * Trinidad page-flow scope and scans one property list for the monitor user, password, role and
 * preferred connect string. It combines them with the model's RAC connect string, RAC builder and
 * agent URL into a MonitorCredential fixed at construction. Name and connect string are read from
 * the model each time they are requested.
 */
package oracle.sysman.db.discovery.ui.testconn.promote;

import java.util.List;
import java.util.Map;

import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.testconn.DbTestable;
import oracle.sysman.db.discovery.testconn.MonitorCredential;
import oracle.sysman.db.discovery.ui.pagemodel.promote.RacDbConfigurePopupPromotePageModel;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionStringBuilder;

import org.apache.myfaces.trinidad.context.RequestContext;

public class RacDbPromoteConfigureTestConn
  implements DbTestable {
  private RacDbConfigurePopupPromotePageModel pageModelBean;
  private MonitorCredential                   monCred;
  
  public RacDbPromoteConfigureTestConn() {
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
    pageModelBean = (RacDbConfigurePopupPromotePageModel)pageFlowScope.get("pagemodel_popupConfigureRacDb");
    
    // Credentials and the preferred connect string share one list here; null entries are skipped,
    // absent names stay null and the last duplicate wins.
    List<TargetEntityProperty> props = pageModelBean.getAllProperties();

    for(TargetEntityProperty p : props) {
      if (p==null) continue;
      if ("UserName".equals(p.getPropertyName()))              monitorUsername = p.getPropertyValue();
      if ("password".equals(p.getPropertyName()))              monitorPassword = p.getPropertyValue();
      if ("Role".equals(p.getPropertyName()))                  monitorRole     = p.getPropertyValue();
      if ("PreferredConnectString".equals(p.getPropertyName())) preferredConnectString = p.getPropertyValue();
    }
    
    // The RAC-level builder and connect string are used here, not the PDB or instance ones the
    // sibling popup classes read.
    dbConnectStrBuilder = pageModelBean.getRacDbConnStrBuilder();
    connectString = pageModelBean.getRacDbConnectString();
    String agentUrl = pageModelBean.getAgentUrl();
    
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
    return pageModelBean.getTargetName();
  }

  public String getTargetType() {
    // Constant, because this class only serves the RAC database popup.
    return "rac_database";
  }
  
  public String getConnectString() {
    // Queried live, so it may differ from the connect string stored in monCred once the model
    // changes.
    return pageModelBean.getRacDbConnectString();
  }
  
  public MonitorCredential getMonitorCredential() {
    return monCred;
  }

  
}
