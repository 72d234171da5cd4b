/*
 * Builds the connection-test input for a single-instance database configured in the promote popup.
 * On construction, init looks up the popup model under "pagemodel_popupConfigureDb" in the
 * Trinidad page-flow scope. It scans one combined property list for the monitor user, password,
 * role and preferred connect string, and stores them with the model's database connect string,
 * builder and agent URL in a MonitorCredential. The credential is captured once, while the name
 * and connect string getters query the model on each call.
 */
package oracle.sysman.db.discovery.ui.testconn.promote;

import java.util.List;
import java.util.Map;

import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.testconn.DbTestable;
import oracle.sysman.db.discovery.testconn.MonitorCredential;
import oracle.sysman.db.discovery.ui.pagemodel.promote.DbConfigurePopupPromotePageModel;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionStringBuilder;

import org.apache.myfaces.trinidad.context.RequestContext;

public class DbPromoteConfigureTestConn
  implements DbTestable {
  private DbConfigurePopupPromotePageModel pageModelBean;
  private MonitorCredential                monCred;
  
  public DbPromoteConfigureTestConn() {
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
    pageModelBean = (DbConfigurePopupPromotePageModel)pageFlowScope.get("pagemodel_popupConfigureDb");
    
    // Unlike the PDB variant, credentials and the preferred connect string come from a single
    // list; null entries are skipped, unmatched names stay null and a repeated name keeps its last
    // value.
    List<TargetEntityProperty> props = pageModelBean.getAllProperties();

    for(TargetEntityProperty p : props) {
      if (p==null) continue;
      if ("UserName".equals(p.getPropertyName()))              monitorUsername = p.getPropertyValue();
      if ("password".equals(p.getPropertyName()))              monitorPassword = p.getPropertyValue();
      if ("Role".equals(p.getPropertyName()))                  monitorRole     = p.getPropertyValue();
      if ("PreferredConnectString".equals(p.getPropertyName())) preferredConnectString = p.getPropertyValue();
    }

    dbConnectStrBuilder = pageModelBean.getConnStrBuilder();
    connectString = pageModelBean.getDbConnectString();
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
    // Fixed value rather than one read from the model: this class only serves the single-instance
    // database popup.
    return "oracle_database";
  }
  
  public String getConnectString() {
    // Read live, so it can differ from the connect string stored in monCred if the model changed
    // after construction.
    return pageModelBean.getDbConnectString();
  }
  
  public MonitorCredential getMonitorCredential() {
    return monCred;
  }
}
