/*
 * Builds the connection-test input for a pluggable database being configured in the promote popup.
 * The constructor runs init once. init takes the popup page model from the Trinidad page-flow
 * scope under "pagemodel_popupConfigureDb", reads the monitor user, password and role from its
 * credential properties and the preferred connect string from its static properties. It then
 * stores them, together with the model's PDB connect string, PDB builder and agent URL, in one
 * MonitorCredential. Target name and type are read again from the model's selected PDB on every
 * call, so they follow later selection changes while the stored credential does not.
 */
package oracle.sysman.db.discovery.ui.testconn.promote;

import java.util.List;
import java.util.Map;

import oracle.sysman.db.discovery.target.PDBTargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.testconn.DbTestable;
import oracle.sysman.db.discovery.testconn.MonitorCredential;
import oracle.sysman.db.discovery.ui.pagemodel.promote.DbConfigurePopupPromotePageModel;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionStringBuilder;

import org.apache.myfaces.trinidad.context.RequestContext;

public class DbPdbPromoteConfigureTestConn
  implements DbTestable {
  /**
   * Kept after init so the name and type getters can ask for the currently selected PDB on each
   * call.
   */
  private DbConfigurePopupPromotePageModel pageModelBean;
  private MonitorCredential                monCred;
  
  public DbPdbPromoteConfigureTestConn() {
    init();
  }
  
  private void init() {
    String monitorUsername         = null;
    String monitorPassword         = null;
    String monitorRole             = null;
    String connectString           = null;
    String preferredConnectString  = null;
    DBConnectionStringBuilder dbConnectStrBuilder = null;
    
    // Construction must happen during a request whose page-flow scope already holds the popup
    // model; if the key is absent, pageModelBean is null and the following getMntrCredsMap call
    // throws a NullPointerException.
    Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
    pageModelBean = (DbConfigurePopupPromotePageModel)pageFlowScope.get("pagemodel_popupConfigureDb");
    
    // Fetch user entered monitor credentials
    List<TargetEntityProperty> props = pageModelBean.getMntrCredsMap();
    for(TargetEntityProperty p : props) {
      if (p==null) continue;
      // Names are matched case-sensitively and null entries are skipped; a name that never appears
      // leaves its value null, and if a name repeats, the last entry wins.
      if ("UserName".equals(p.getPropertyName()))              monitorUsername = p.getPropertyValue();
      if ("password".equals(p.getPropertyName()))              monitorPassword = p.getPropertyValue();
      if ("Role".equals(p.getPropertyName()))                  monitorRole = p.getPropertyValue();
    }
    
    // find the PreferredConnectString property and read out the values
    props = pageModelBean.getStaticProperties();
    for(TargetEntityProperty p : props) {
      if (p==null)                                              continue;
      // Only the preferred connect string is taken from the static properties; the three
      // credential values come solely from the loop above.
      if ("PreferredConnectString".equals(p.getPropertyName())) preferredConnectString = p.getPropertyValue();
    }

    dbConnectStrBuilder = pageModelBean.getPdbConnStrBuilder();
    connectString = pageModelBean.getPdbConnectString();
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
    String name = null;
    // Read live from the model, so null is returned while no PDB is selected.
    final PDBTargetEntity selectedPdb = pageModelBean.getSelectedPdb();
    if (selectedPdb!=null) {
      name = selectedPdb.getTargetName();
    }
    return name;
  }

  public String getTargetType() {
    String type = null;
    final PDBTargetEntity selectedPdb = pageModelBean.getSelectedPdb();
    if (selectedPdb!=null) {
      type = selectedPdb.getTargetType();
    }
    return type;
  }
  
  public MonitorCredential getMonitorCredential() {
    return monCred;
  }
}
