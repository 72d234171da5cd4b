/*
 * Builds the connection-test input for a pluggable database inside a RAC database configured in
 * the promote popup. init runs once from the constructor. It fetches the RAC popup model under
 * "pagemodel_popupConfigureRacDb" from the Trinidad page-flow scope, takes user, password and role
 * from the entered credential properties and the preferred connect string from the static
 * properties. It then stores them with the model's PDB connect string, PDB builder and agent URL
 * in a MonitorCredential. Name and type are looked up from the model's selected PDB on each call,
 * so only they track selection changes.
 */
package oracle.sysman.db.discovery.ui.testconn.promote;

import java.util.List;
import java.util.Map;

import oracle.sysman.db.discovery.target.PDBTargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.testconn.DbTestable;
import oracle.sysman.db.discovery.testconn.MonitorCredential;
import oracle.sysman.db.discovery.ui.pagemodel.promote.RacDbConfigurePopupPromotePageModel;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionStringBuilder;

import org.apache.myfaces.trinidad.context.RequestContext;

public class RacDbPdbPromoteConfigureTestConn
implements DbTestable {
  /**
   * Retained after init because getTargetName and getTargetType consult its selected PDB on every
   * call.
   */
  private RacDbConfigurePopupPromotePageModel pageModelBean;
  private MonitorCredential                   monCred;

  public RacDbPdbPromoteConfigureTestConn() {
    init();
  }

  private void init() {
    String monitorUsername         = null;
    String monitorPassword         = null;
    String monitorRole             = null;
    String connectString           = null;
    String preferredConnectString  = null;
    DBConnectionStringBuilder dbConnectStrBuilder = null;

    // Requires an active request whose page-flow scope already contains the RAC popup model; if
    // the key is absent, pageModelBean is null and the next line throws a NullPointerException.
    Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
    pageModelBean = (RacDbConfigurePopupPromotePageModel)pageFlowScope.get("pagemodel_popupConfigureRacDb");

    // Fetch user entered monitor credentials
    List<TargetEntityProperty> props = pageModelBean.getMntrCredsMap();
    for(TargetEntityProperty p : props) {
      if (p==null) continue;
      // Case-sensitive name checks; null entries are skipped, a missing name leaves its value
      // null, and a repeated name keeps the last value seen.
      if ("UserName".equals(p.getPropertyName()))              monitorUsername = p.getPropertyValue();
      if ("password".equals(p.getPropertyName()))              monitorPassword = p.getPropertyValue();
      if ("Role".equals(p.getPropertyName()))                  monitorRole = p.getPropertyValue();
    }

    // find the PreferredConnectString property and read out the values
    props = pageModelBean.getStaticProperties();
    for(TargetEntityProperty p : props) {
      if (p==null)                                              continue;
      // Only this one value is read from the static properties, so a credential stored there is
      // ignored.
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
    // Null comes back whenever the model has no selected PDB at call time.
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
