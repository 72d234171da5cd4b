package oracle.sysman.db.discovery.ui.pagemodel.guideddiscovery;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.db.discovery.beans.guideddiscovery.DbGuidedDiscoveryBean;
import oracle.sysman.db.discovery.ui.util.AdfUtil;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;

/**
 * Page model for the guided discovery search criteria page; every getter and setter except the
 * target selector ones reads or writes the shared DbGuidedDiscoveryBean, so this class keeps
 * little state of its own.
 */
public class DbGuidedDiscoverySeachCriteriaPageModel
{

  private final static Log4jLogger m_log = Log4jLogger.getLogger(DbGuidedDiscoverySeachCriteriaPageModel.class);

  /**
   * Backing Bean for this Page
   */
  private DbGuidedDiscoveryBean backingBean;

  /**
   * TargetSelectorUI backing bean
   */
  private TargetSelectorUIBean targetSelectorUIBean;

  /**
   * Values for radio buttons in SelectedHostPanel
   */
  private static final String CURRENT_HOST = "currHost";
  private static final String HUB_HOSTS = "hubHosts";
  private static final String ALL_HOSTS = "allHosts";
  private static final String CRS_MANAGED_DISC = "crsManagedDisc";
  private static final String FULL_DISC = "fullDisc";

  public DbGuidedDiscoverySeachCriteriaPageModel()
  {
    // Initialization for TargetSelectorUIBean and Backing Bean
    initTargetSelectorUIBean();
    // Must run after the target selector is built; it needs a current RequestContext, and if
    // "bean_guidedDisc" is absent from pageFlowScope, backingBean stays null and every delegating
    // method fails.
    initBackingBean();
  }

  /**
   * Initializes the TargetSelector backing bean
   */
  private void initTargetSelectorUIBean()
  {
    targetSelectorUIBean = new TargetSelectorUIBean();
    String[] searchTypes =
    { "host", "cluster" };
    // One list serves both as the searched types and the types offered for choice, so the picker
    // only ever returns "host" or "cluster".
    List<String> searchTypeList = Arrays.asList(searchTypes);
    targetSelectorUIBean.getSearchBean().setTargetTypes(searchTypeList);
    targetSelectorUIBean.setSingleSelect(true);
    targetSelectorUIBean.getSearchBean().setTargetTypesToChooseFrom(searchTypeList);
    TargetSelectorUtils.setTargetSelectorParameters(targetSelectorUIBean);
  }

  /**
   * Initializes the discovery backing bean
   */
  public void initBackingBean()
  {
    Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
    backingBean = (DbGuidedDiscoveryBean) pageFlowScope.get("bean_guidedDisc");
  }

  /**
   *
   * Called from TargetSelectorUI bean when user chooses a host/cluster. Gets the selected host/cluster and stores it in the bean
   *
   * @param re
   *          Return event from the TargetSelector Bean
   */
  public void returnTargetSelector(ReturnEvent re)
  {
    TargetSelectorUIBean ret = (TargetSelectorUIBean) re.getReturnValue();
    List<TargetSelectorTarget> selTargets = ret.getSelectedTargets();

    // Single select mode means only the first selected target is used; an empty or null selection
    // leaves the bean unchanged.
    if (selTargets != null && selTargets.size() > 0)
    {
      String targetName = selTargets.get(0).getTargetName();
      // Null name and type become empty strings, so an unknown type matches neither branch below
      // and nothing is stored.
      targetName = (targetName != null) ? targetName : "";

      String targetType = selTargets.get(0).getTargetType();
      targetType = (targetType != null) ? targetType : "";

      if ("host".equals(targetType))
      {
        backingBean.setSelectedHostTargetName(targetName);
        backingBean.setSelectedTargetType(targetType);
        // Runs after the host name is stored, because the cluster lookup reads the name back from
        // the bean.
        determineIfSelectedClusterHost();
      }

      if ("cluster".equals(targetType))
      {
        backingBean.setSelectedClusterTargetName(targetName);
        backingBean.setSelectedTargetType(targetType);
        // A picked cluster always means cluster wide discovery and is never treated as a cluster
        // host; only the big cluster flag needs a lookup.
        backingBean.setIsClusterWideDiscovery(true);
        backingBean.setIsSelectedClusterHost(false);
        determineIfSelectedBigCluster();        
      }
    }
  }

  /**
   * Determines if the user selected host is a cluster host
   */
  public void determineIfSelectedClusterHost()
  {
    Connection conn = null;
    try
    {
      // Check whether selected host is a cluster host by
      // using ClusterUtil.isRacInstanceOrHost
      conn = EMExecutionContext.getExecutionContext().getConnection();
      // A valid returned name means the host belongs to that cluster; an empty or invalid result
      // marks it standalone.
      String crsTargetName = ClusterUtil.isRacInstanceOrHost(conn, backingBean.getSelectedHostTargetName(), "host");
      if (Utils.isValidStringValue(crsTargetName))
      {
        backingBean.setIsSelectedClusterHost(true);
        backingBean.setSelectedClusterTargetName(crsTargetName);
        // set is cluster wide discovery radio button to true
        backingBean.setIsClusterWideDiscovery(true);

        // Set is big cluster to true/false
       boolean isBigCluster = ClusterUtil.isBigCluster(conn, crsTargetName);
       backingBean.setIsBigCluster(isBigCluster);

      }
      else
      {
        // All three flags are reset so values left over from an earlier cluster selection do not
        // carry over.
        backingBean.setIsSelectedClusterHost(false);
        backingBean.setIsClusterWideDiscovery(false);
        backingBean.setIsBigCluster(false);
      }
    }
    catch (Exception ex)
    {
      // On failure the flags keep whatever values they had before, and the error is only logged.
      m_log.error("DbGuidedDiscoveryBean-determineIfSelectedClusterHost-error", ex);
    }
    finally
    {
      // The connection is closed on every path, including when obtaining it failed and it is still
      // null.
      JDBCUtil.close(conn);
    }
  }
 
  /**
   * Determines if the user selected cluster is a big cluster
   */
  public void determineIfSelectedBigCluster()
  {
    Connection conn = null;
    try
    {
      // If selected target is a cluster, determine if it is a big cluster or not
      conn = EMExecutionContext.getExecutionContext().getConnection();
      String crsTargetName =  backingBean.getSelectedClusterTargetName();
      // With no valid cluster name the big cluster flag is left as it was.
      if (Utils.isValidStringValue(crsTargetName))
      {
        boolean isBigCluster = ClusterUtil.isBigCluster(conn, crsTargetName);
        backingBean.setIsBigCluster(isBigCluster);
      }
    }
    catch (Exception ex)
    {
      m_log.error("DbGuidedDiscoveryBean-determineIfSelectedBigCluster-error", ex);
    }
    finally
    {
      JDBCUtil.close(conn);
    }
  }

  /**
   * First header of Selected hosts panel when a cluster host (not big cluster)  is selected
   */
  public String getSelectedHostPanelFirstHeader()
  {
    Locale locale = NLSUtil.getClientLocale();
    java.util.ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", locale);
    // The cluster name fills the message placeholder, so the header changes with each selected
    // cluster.
    return MessageFormat.format(resourceBundle.getString("SEARCH_CRITERIA_SELHOST_HEADER1"), backingBean.getSelectedClusterTargetName());
  }

  /**
   * First radio button label when a cluster host (not big cluster) is selected
   */
  public String getSelectedHostPanelFirstRadioOption()
  {
    Locale locale = NLSUtil.getClientLocale();
    java.util.ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", locale);
    return MessageFormat.format(resourceBundle.getString("SEARCH_CRITERIA_SELHOST_RADIO_OPT1"), backingBean.getSelectedHostTargetName());
  }

  /**
   *  
   * Sets the DiscoveryBean is cluster wide discovery variable from the selected radio button    
   * 
   * */
  public void setSelectedHostPanelRadioValue(String selectedHostPanelRadioValue)
  {
    // Both the all hosts and the hub hosts choices map to the same cluster wide flag; any other
    // value, null included, means current host only.
    if (ALL_HOSTS.equals(selectedHostPanelRadioValue) || HUB_HOSTS.equals(selectedHostPanelRadioValue))
    {
      backingBean.setIsClusterWideDiscovery(true);
    }
    else
    {
      backingBean.setIsClusterWideDiscovery(false);
    }
  }

  /**
   * 
   * Gets the value of the checked radio button in selected host panel
   * 
   */
  public String getSelectedHostPanelRadioValue()
  {
    // The flag cannot tell hub hosts apart from all hosts, so a saved hub hosts choice reads back
    // as all hosts.
    return backingBean.getIsClusterWideDiscovery() ? ALL_HOSTS : CURRENT_HOST;
  }

  /**
   * 
   * Sets the DiscoveryBean. isDiscoverOnlyCRSMAnagedTargets from  coice of radio button
   * 
   * */
  public void setSelectedHostPanelDiscTypeRadioValue(String selectedHostPanelDiscTypeRadioValue)
  {
    if (CRS_MANAGED_DISC.equals(selectedHostPanelDiscTypeRadioValue))
    {
      backingBean.setIsDiscoverOnlyClusterManagedTargets(true);
    }
    else
    {
      backingBean.setIsDiscoverOnlyClusterManagedTargets(false);
    }
  }
      
  /**
   * 
   * Gets the value for the selected radio button 
   * 
   */
  public String getSelectedHostPanelDiscTypeRadioValue()
  {
    // Any value other than CRS_MANAGED_DISC, null included, is stored as full discovery.
    return backingBean.getIsDiscoverOnlyClusterManagedTargets() ? CRS_MANAGED_DISC : FULL_DISC;
  }


  public void setIsDiscoverOnlyClusterManagedTargets(boolean isDiscoverOnlyClusterManagedTargets)
  {
    backingBean.setIsDiscoverOnlyClusterManagedTargets(isDiscoverOnlyClusterManagedTargets);
  }

  public boolean getIsDiscoverOnlyClusterManagedTargets()
  {
    return backingBean.getIsDiscoverOnlyClusterManagedTargets();
  }

  public boolean getIsSelectedClusterHost()
  {
    return backingBean.getIsSelectedClusterHost();
  }

  public void setTargetSelectorUIBean(TargetSelectorUIBean targetSelectorUIBean)
  {
    this.targetSelectorUIBean = targetSelectorUIBean;
  }

  public TargetSelectorUIBean getTargetSelectorUIBean()
  {
    return targetSelectorUIBean;
  }

  public String getSelectedHostTargetName()
  {
    return backingBean.getSelectedHostTargetName();
  }
 
  /**
   * Returns the name that matches the selected target type, or an empty string when no type is
   * set.
   */
  public String getSelectedTargetName()
  {
    if ("host".equals(backingBean.getSelectedTargetType()))
    {
      return backingBean.getSelectedHostTargetName();
    }
    else if ("cluster".equals(backingBean.getSelectedTargetType()))
    {
      return backingBean.getSelectedClusterTargetName();
    }
    return "";
  }


  /**
   * Does nothing; the displayed name is derived by the getter above.
   */
  public void setSelectedTargetName(String selectedTargetName)
  {

  }

  public boolean getIsBigCluster()
  {
    return backingBean.getIsBigCluster();
  }
  
  public String getDiscoveryHintParams()
  {
    return backingBean.getDiscoveryHintParams();
  }

  public void setDiscoveryHintParams(String discoveryHintParams)
  {
    backingBean.setDiscoveryHintParams(discoveryHintParams);
  }

  public boolean getIsClusterWideDiscovery()
  {
    return backingBean.getIsClusterWideDiscovery();
  }
  
  public String getSelectedTargetType()
  {
    return backingBean.getSelectedTargetType();
  }

  public boolean getIsEnableClusterManagedTargetsDiscOption()
  {
    return AdfUtil.isDiscoverOnlyClusterManagedTargets();
  }
}
