/*
 * Builds the model behind a dialog that adds one RAC database instance to the monitoring
 * configuration held in the page-flow-scoped RacDbMntrConfigBean. The constructor reads that bean
 * and assembles the editable property list from its monitoring credentials plus the static
 * properties of the oracle_database type. It also prepares a multi-select host selector limited to
 * the hosts of the bean's cluster. The page then sets the target name and host, either directly or
 * through returnTargetSelector, and checks them with isValidNewRacInstance; getNewRacInstance then
 * turns the collected values into a RacInstanceTargetEntity. The type property objects sit in both
 * racInstanceProperties and racInstanceTypeProperties, so a value set on one of them is seen
 * through both lists.
 */
package oracle.sysman.db.discovery.ui.pagemodel.mntrconfig;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;
import java.util.ResourceBundle;

import oracle.sysman.db.discovery.beans.mntrconfig.RacDbMntrConfigBean;
import oracle.sysman.db.discovery.rsc.DbDiscoveryErrMsgID;
import oracle.sysman.db.discovery.target.RacInstanceTargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.target.manager.util.TargetDiscoveryUtil;
import oracle.sysman.db.discovery.ui.util.DiscoveryUtil;
import oracle.sysman.db.discovery.ui.util.propertyDisplayOrder.DbPropertyOrder;
import oracle.sysman.db.discovery.ui.util.row.PropTableUIRow;
import oracle.sysman.db.discovery.util.DiscoverySQLUtil;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.error.ErrorUtils;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractJavaTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;

/**
 * Holds the state of one add dialog; every init step and getter depends on backingBean having been
 * read from the page flow scope.
 */
public class RacInstanceMntrConfigAddDialogPageModel {
  private static final Log4jLogger m_log =
    Log4jLogger.getLogger(RacInstanceMntrConfigAddDialogPageModel.class);

  //backing bean containing collected data
  private RacDbMntrConfigBean backingBean;

  /**
   * Displayed list: the monitoring credentials first, then the normalised type properties;
   * getProperties replaces it with its display-ordered form.
   */
  private List<TargetEntityProperty> racInstanceProperties;
  /**
   * Normalised static properties of the oracle_database type; only these, not the credentials, are
   * validated and copied into the new instance.
   */
  private List<TargetEntityProperty> racInstanceTypeProperties;
  private TargetSelectorUIBean targetSelectorUIBean;
  private String targetName;
  private String targetType;
  private String hostName;
  // hosts belonging to the cluster of the RAC database
  List<String> clusterHostList = new ArrayList<String>();
  public RacInstanceMntrConfigAddDialogPageModel() {
    // Must run first, because initRacInstanceProperties and initTargetSelectorUIBean both read
    // backingBean.
    initBackingBean();

      targetName = "";
      // Set before initRacInstanceProperties, which loads the static properties of this type.
      targetType = "oracle_database";
      hostName = "";
      initRacInstanceProperties();
    initTargetSelectorUIBean();
  }

  private void initBackingBean() {
    //get DB backing bean
    Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
    // The RAC database bean must already be stored under this key, since the later init steps
    // dereference backingBean without a null check.
    backingBean = (RacDbMntrConfigBean)pageFlowScope.get("bean_mntrconfigRacDb");
  }

  //Get Properties from the backing bean. Add the RAC instance properties
  //Add any needed properties from instance target types
  private void initRacInstanceProperties() {
    racInstanceProperties = new ArrayList<TargetEntityProperty>();
    List<TargetEntityProperty> mntrProperties = backingBean.getMntrCredentials();
    // Credentials are added before the type properties, so they lead the list until display
    // ordering is applied.
    racInstanceProperties.addAll(mntrProperties);

    //retrieve instance type static properties
    Connection conn = null; 
    try {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      racInstanceTypeProperties =
        DiscoverySQLUtil.getTypeStaticProperties(conn, targetType);
    } catch (Exception ex) {
      // On failure racInstanceTypeProperties is an empty list, so only the defaults below apply.
      m_log.error("RacInstanceMntrConfigAddDialogPageModel-initRacInstanceTypeProperties-error", ex);
      racInstanceTypeProperties = new ArrayList<TargetEntityProperty>();
    } finally { 
      // The execution-context connection is closed whether or not the query succeeded.
      JDBCUtil.close(conn);
    }

    TargetEntityProperty propOracleHome = null;
    TargetEntityProperty propPrefConnectString = null; 
    boolean protocolPropExists = false;
    // A single pass finds OracleHome and PreferredConnectString and normalises Protocol; for
    // example "tcp" becomes "TCP", and a null or empty value becomes "TCP".
    for (TargetEntityProperty prop : racInstanceTypeProperties)
    {
        if ("OracleHome".equals(prop.getPropertyName()))
            propOracleHome = prop;
        if ("PreferredConnectString".equals(prop.getPropertyName()))
            propPrefConnectString = prop;
        if ("Protocol".equals(prop.getPropertyName())) {
            // allow upper/lower case protocol settings
            protocolPropExists = true;
            String protocol = prop.getPropertyValue();
            if (protocol != null && !protocol.equals("")) {
                prop.setPropertyValue(protocol.toUpperCase(Locale.US));
            } else {
                prop.setPropertyValue("TCP"); // Default to TCP
            }
        }
    }
    if (!protocolPropExists) {
        TargetEntityProperty protocolProp = new TargetEntityProperty("Protocol",
                                                                     "TCP", "Protocol", false);
        racInstanceTypeProperties.add(protocolProp); // Force to the end
    }
    if (propOracleHome != null)
        racInstanceTypeProperties.remove(propOracleHome);
    // OracleHome is taken from the first instance in the edit list, so the new instance starts
    // with that instance's home; the list must hold at least one entry.
    propOracleHome = ((RacInstanceTargetEntity)backingBean.getRacInstancesEditList().get(0)).getProperty("OracleHome");
    racInstanceTypeProperties.add(0,propOracleHome); // Add at start
    if (propPrefConnectString != null) {
        racInstanceTypeProperties.remove(propPrefConnectString);
        // Example: [Protocol, OracleHome, PreferredConnectString, X] ends as [OracleHome from the
        // first instance, Protocol, X, PreferredConnectString].
        racInstanceTypeProperties.add(propPrefConnectString); // Add at end
    }
    // Adds the same property objects, not copies, to the displayed list.
    racInstanceProperties.addAll(racInstanceTypeProperties);
    // If the type has no PreferredConnectString, an empty, optional one goes into both the
    // displayed list and racInstanceTypeProperties, so getNewRacInstance copies it.
    if (propPrefConnectString == null)
    {
        ResourceBundle resourceBundle =
                ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", NLSUtil.getClientLocale());
        propPrefConnectString = new TargetEntityProperty("PreferredConnectString","",resourceBundle.getString("PREF_CONNECT_STRING"), false);
        racInstanceProperties.add(propPrefConnectString);
        racInstanceTypeProperties.add(propPrefConnectString);
    }
  }

  private void initTargetSelectorUIBean() {
      // Initialize the target selector for the hosts of the cluster
      targetSelectorUIBean = new TargetSelectorUIBean();
      String clusterName = null;
      // Only the first ClusterName property counts; null entries are skipped.
      for (TargetEntityProperty p : backingBean.getAllProperties()) {
          if (p!=null && "ClusterName".equals(p.getPropertyName())) {
              clusterName = p.getPropertyValue();
              break;
          }
      }
      // Without a cluster name there is nothing to filter on
      if (clusterName == null) {
          return;
      }
      PreparedStatement stmt = null;
      ResultSet result = null;
      EMConnection repCon = null;
      try {
          // Host membership is read from the repository connection, not the execution-context one
          // used above.
          repCon = (EMConnection)Utils.getReposConnection();

          stmt = repCon.prepareStatement("SELECT member_target_name FROM mgmt$rac_memberships WHERE " +
                                         "member_target_type = 'host' AND composite_target_type = 'cluster' AND composite_target_name = ?");
          stmt.setString(1,clusterName);
          
          result = stmt.executeQuery();
          while (result.next()) {
              // Names are trimmed because the filter matches them by exact equality.
              String host = result.getString(1).trim();
              clusterHostList.add(host);
          }
      } catch (Exception e) {
          m_log.error("Exception in getEmdUrl",e);
      } finally {
          // The statement and result set are closed first, then the repository connection.
          JDBCUtil.close(stmt, result);
          JDBCUtil.close(repCon);
      }

      // restrict the target selector to host targets
      String[] searchTypes = new String[] { "host" };
      List<String> searchTypeList = Arrays.asList(searchTypes);
      targetSelectorUIBean.getSearchBean().setTargetTypes(searchTypeList);
      // Several hosts may be picked, but returnTargetSelector keeps only the first.
      targetSelectorUIBean.setSingleSelect(false);
      targetSelectorUIBean.getSearchBean().setTargetTypesToChooseFrom(searchTypeList);
      //Set parameters and include search data in target selector bean
      TargetSelectorUtils.setTargetSelectorParameters(targetSelectorUIBean);
      // add java filter accepting only hosts of the cluster
      AbstractJavaTargetFilter filterTarget = new AbstractJavaTargetFilter()
      {
         // Matches the target's host name exactly and case-sensitively against the cluster host
         // list.
         public boolean accept(TargetSelectorTarget target)
         {
             // no cluster hosts known: accept every host
             if (clusterHostList.size() == 0) {
                 return true;
             }
             if (clusterHostList.contains(target.getHostName())) {
                 return true;
             }
            return false;
         }
      };

      // register the cluster host filter as hidden filter
      LinkedList<AbstractTargetFilter> fgList = new LinkedList<AbstractTargetFilter>();
      fgList.add(filterTarget);
      targetSelectorUIBean.getSearchBean().setHiddenFilters(fgList);
  }

  public List<PropTableUIRow> getProperties() {
    List<PropTableUIRow> propertyRows = new ArrayList<PropTableUIRow>();

    // The field is reassigned with the ordered list, so getRacInstanceProperties afterwards
    // returns the display order.
    Queue<String> orderRequired = DbPropertyOrder.getDbPropertyDisplayOrder();
    racInstanceProperties =
      DiscoveryUtil.orderPropertiesForDisplay(racInstanceProperties, orderRequired);
    for (TargetEntityProperty prop : racInstanceProperties) {
      PropTableUIRow propRow = new PropTableUIRow(prop);
      propertyRows.add(propRow);
    }

    return propertyRows;
  }

  public void setTargetName(String targetName) {
    this.targetName = targetName;
  }

  public String getTargetName() {
    return targetName;
  }

  public String getTargetType() {
    return targetType;
  }

  public void setHostName(String hostName) {
    this.hostName = hostName;
  }

  public String getHostName() {
    return hostName;
  }

  public RacInstanceTargetEntity getNewRacInstance() {
    // Creates a fresh entity on each call from the current name, type and host.
    RacInstanceTargetEntity newRacInstance = new RacInstanceTargetEntity(targetName, targetType);
    newRacInstance.setHostName(hostName);
    // The EMD URL is derived from the chosen host, so hostName should have passed
    // isValidNewRacInstance first.
    String emdUrl = TargetDiscoveryUtil.getEmdUrl(hostName);
    newRacInstance.setEmdUrl(emdUrl);
    // Only the type properties are copied; the monitoring credentials stay in the backing bean.
    for (TargetEntityProperty prop : racInstanceTypeProperties) {
      newRacInstance.addProperty(prop);
    }
    return newRacInstance;
  }

  public boolean isValidNewRacInstance() {
    // Checks do not stop at the first failure: each failed check shows its own error dialog, so
    // several can appear at once.
    boolean isValid = true;
      ResourceBundle resourceBundle =
      ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", NLSUtil.getClientLocale());
      //check if target name available
      if (targetName == null || targetName.trim().equals("")) {
          AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, "",
                                    ErrorUtils.localizeError(NLSUtil.getClientLocale(),
                                                             DbDiscoveryErrMsgID.EMDB957, null));
          isValid = false;
      }

      //check if host available
      if (hostName == null || hostName.trim().equals("")) {
          AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, "",
                                    ErrorUtils.localizeError(NLSUtil.getClientLocale(),
                                                             DbDiscoveryErrMsgID.EMDB958, null));
          isValid = false;
      }

      //loop through properties to check for ones required but not yet set
    if (racInstanceTypeProperties != null) {
      // Example: a required property whose value is "  " trims to empty and produces a dialog
      // naming its display name.
      for (TargetEntityProperty prop : racInstanceTypeProperties) {
            String propDisplayName = prop.getPropertyDisplayName();
              String propValue = prop.getPropertyValue();
        if (prop.getIsPropertyRequired() &&
          (propValue == null || propValue.trim().equals(""))) {
              AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                        MessageFormat.format(resourceBundle.getString("PROP_VALUE_EMPTY"),
                                                             new Object[] { propDisplayName }), null);
                  isValid = false;
              }
          }
      }
    return isValid;
  }

  public List<TargetEntityProperty> getRacInstanceProperties() {
    return racInstanceProperties;
  }

  public void returnTargetSelector(ReturnEvent re) {
    TargetSelectorUIBean ret = (TargetSelectorUIBean)re.getReturnValue();
    List<TargetSelectorTarget> selTargets = ret.getSelectedTargets();
    // A null or empty selection keeps the previous host; otherwise only the first selected
    // target's name is used.
    if (selTargets != null && selTargets.size() > 0)
      hostName = selTargets.get(0).getTargetName();
  }

  public void setTargetSelectorUIBean(TargetSelectorUIBean targetSelectorUIBean) {
    this.targetSelectorUIBean = targetSelectorUIBean;
  }

  public TargetSelectorUIBean getTargetSelectorUIBean() {
    return targetSelectorUIBean;
  }
}
