package oracle.sysman.db.discovery.ui.pagemodel.crsdiscovery;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.discovery.beans.crsdiscovery.CrsDiscoveryBean;
import oracle.sysman.db.discovery.beans.crsdiscovery.CrsDiscoveryUtil;
import oracle.sysman.db.discovery.beans.crsdiscovery.CrsMemberTarget;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.rsc.rac.RacCommonMsg;
import oracle.sysman.emInternalSDK.db.error.EMDBErrMsgID;
import oracle.sysman.emSDK.core.error.ErrorUtils;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.DiscoveryWarning;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.target.properties.TargetPropertiesBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Abstract class which provides model on which all the crs discovery pages will
 * operate. This abstract class contains all the operations which are common to
 * all the UI pages so it encapsulates all major business logic for UI pages.
 */
public abstract class DbCrsDiscoveryPageModel
{
  /**
   * Variable to get the bundle for locale sensitive hints/prompts/errors
   */
  private ResourceBundle m_resourceBundle;

  /**
   * Host name used for discovery. It is set to the host of the first member
   * target once the bean has been initialized.
   */
  private String m_hostName;

  /**
   * This variable represents an emd url used for discovery.
   */
  private String m_emdUrl;

  /**
   * Variable to keep the target name information to be processed provided by
   * user.
   */
  private String m_targetName;

  /**
   * Variable to keep the target type to be processed
   */
  private String m_targetType;

  /**
   * DbCrsDiscoveryBean object through which all the page associated information
   * is retrieved whether it is global property bean or individual target
   * specific properties.
   */
  private CrsDiscoveryBean m_bean;

  /**
   * List of member targets of the target being processed.
   */
  private List <CrsMemberTarget> m_childTargets;

  /**
   * Arg-less constructor of the page model.
   */
  public DbCrsDiscoveryPageModel()
  {
    // Initialize the resource bundle.
    Locale locale = NLSUtil.getClientLocale();
    // The bundle is resolved once, for the client locale at construction time; later locale
    // changes do not affect messages built from it.
    m_resourceBundle = ResourceBundle.getBundle(RacCommonMsg.class.getName(), locale);
  }

  /**
   * Called by initializeClusterTarget; may return null, which leaves the model without a bean and
   * is only logged.
   */
  protected abstract CrsDiscoveryBean initializeBean();

  /**
   * Must never return null, since every entry, exit and error path logs through it.
   */
  protected abstract Logger getLogger();

  /**
   * This model method has following functionality.
   * <ol>
   * <li>Initialize UI bean based on kind of discovery</li>
   * <li>Initialize list of hosts with target and child targets read from UI
   * bean.</li>
   * <li>Read target name and type from the UI bean.</li>
   * </ol>
   */
  public void initializeClusterTarget()
  {
    enteringMethod("initializeClusterTarget");

    // Initialize the page model with UI bean.
    m_bean = initializeBean();

    Logger log = getLogger();
    if(m_bean != null)
    {
      // The bean must be initialized before its target name, type and member list are read below.
      m_bean.initializeBean();

      m_targetName = m_bean.getTargetName();
      m_targetType = m_bean.getTargetType();
      m_childTargets = m_bean.getMemberTargets();

      if(Utils.isValidCollectionObject(m_childTargets))
      {
        // Only the first member's host is kept; with an empty or invalid member list the host name
        // keeps its previous value.
        m_hostName = m_childTargets.get(0).getHostName();
      }

      if(log.isFineEnabled())
      {
        log.fine("Cluster discovery bean has been initialized with target name: " + m_targetName + "and type: " + m_targetType);
      }
    }
    else
    {
      log.severe("Unable to initialize DbCrsDiscoveryBean object. Please contact to admin if the same error persists for long time.", new Object[]{});
    }

    exitingMethod("initializeClusterTarget");
  }

  /**
   * This is called when user adds a member host to cluster details table.
   * 
   * @param hostName
   */
  public void addHost(String hostName)
  {
    // Add host in the bean of kind DbCrsDiscoveryBean.
    m_bean.addCrsMemberTarget(hostName);
  }

  /**
   * This is called when user removes a member host from cluster details table.
   * 
   * @param hostName
   *            Name of the host that needs to be removed from the existing
   *            host-list.
   */
  public void removeHost(String hostName)
  {
    // Remove host in the bean of kind DbCrsDiscoveryBean.
    m_bean.removeCrsMemberTarget(hostName);
  }

  /**
   * An index outside 0 to size minus one is ignored silently rather than raising an error.
   */
  public void removeHost(int index)
  {
    // Check if index is valid. If index is valid, then select the
    // DbCrsMemberTarget from m_childTargets list and get it hostName
    if((index >= 0) && (index < m_childTargets.size()))
    {
      String hostName = m_childTargets.get(index).getHostName();

      // Remove host in the bean of kind DbCrsDiscoveryBean.
      m_bean.removeCrsMemberTarget(hostName);
    }
  }

  /**
   * This method verifies target discovery data before sending to next level.
   * 
   * @return List of error messages.
   */
  public List <String> validateClusterTarget(Connection reposConn)
  {
    enteringMethod("validateClusterTarget");

    Logger log = getLogger();

    ArrayList <String> errorMsgs = new ArrayList <String>();

    // Any type other than "cluster", including null, is validated as a HAS target.
    if("cluster".equals(m_targetType))
    {
      if(log.isFineEnabled())
      {
        log.fine("Validating cluster target: " + m_targetName);
      }
      if(!Utils.isValidStringValue(m_targetName))
      {
        errorMsgs.add(ErrorUtils.localizeError(NLSUtil.getClientLocale(), EMDBErrMsgID.EMDB3, null));
      }
      else if(m_targetName.indexOf(" ") >= 0)
      {
        errorMsgs.add(ErrorUtils.localizeError(NLSUtil.getClientLocale(), EMDBErrMsgID.EMDB4, null));
      }

      // Validate target names of new member targets
      List <String> newMemberTargetName = new ArrayList <String>();
      // Requires initializeClusterTarget to have set a non-null member list, otherwise this loop
      // throws.
      for(CrsMemberTarget childTarget : m_childTargets)
      {
        if(childTarget.isNewTarget())
        {
          String hasTargetName = childTarget.getTargetName();

          if(!Utils.isValidStringValue(hasTargetName))
          {
            errorMsgs.add(ErrorUtils.localizeError(NLSUtil.getClientLocale(), EMDBErrMsgID.EMDB5, null));
          }
          else if(hasTargetName.indexOf(" ") >= 0)
          {
            errorMsgs.add(ErrorUtils.localizeError(NLSUtil.getClientLocale(), EMDBErrMsgID.EMDB6, null));
          }
          else
          {
            // Only names that passed both checks are looked up in the repository, so invalid names
            // are not reported twice.
            newMemberTargetName.add(hasTargetName);
          }
        }
      }

      // Check if any target is already managed for newly discovered target name
      if(newMemberTargetName.size() > 0)
      {
        // New member names are checked against managed "has" targets, so each member becomes its
        // own HAS target.
        List <String> existingMgmtTargets = CrsDiscoveryUtil.getExistingManagedTargetList(newMemberTargetName, "has",
            reposConn);

        if(Utils.isValidCollectionObject(existingMgmtTargets))
        {
          String m = ErrorUtils.localizeError(NLSUtil.getClientLocale(), EMDBErrMsgID.EMDB7, null);

          for(String hasTargetName : existingMgmtTargets)
          {
            // One message per already managed name, e.g. two clashing names give two entries
            // formatted from the same pattern.
            errorMsgs.add(MessageFormat.format(m, hasTargetName));
          }
        }
      }
    }
    else
    {
      if(log.isFineEnabled())
      {
        log.fine("Validating HAS target: " + m_targetName);
      }
      if(!Utils.isValidStringValue(m_targetName))
      {
        errorMsgs.add(ErrorUtils.localizeError(NLSUtil.getClientLocale(), EMDBErrMsgID.EMDB5, null));
      }
      else if(m_targetName.indexOf(" ") >= 0)
      {
        errorMsgs.add(ErrorUtils.localizeError(NLSUtil.getClientLocale(), EMDBErrMsgID.EMDB6, null));
      }
    }

    exitingMethod("validateClusterTarget");

    return errorMsgs;
  }

  /**
   * This method validates cluster configuration by running cluster and HAS
   * discovery remotely on EMD. This is for guided discovery as well manual add
   * cases
   * 
   * @return List of warning messages. If list is empty then it indicates
   *         validations have completed successfully, otherwise it shows few
   *         issues related to validations which need user attention.
   */
  public List <String> validateNewClusterHostsOnEMD()
  {
    enteringMethod("validateNewClusterHostsOnEMD");

    ArrayList <String> warningMsgs = new ArrayList <String>();

    // Stays null until the first host with an invalid CRS home, so the combined warning is added
    // only when needed.
    StringBuilder invalidCrsHomeHostList = null;

    // Run validation only for new member targets.
    List <CrsMemberTarget> newChildTargets = m_bean.getNewMemberTargets();
    if(Utils.isValidCollectionObject(newChildTargets))
    {
      Logger log = getLogger();

      for(CrsMemberTarget childTarget : newChildTargets)
      {
        String hostName = childTarget.getHostName();

        Vector <TargetInstance> tgtList = new Vector <TargetInstance>();
        Vector <DiscoveryWarning> warnList = new Vector <DiscoveryWarning>();

        try
        {
          if(log.isFineEnabled())
          {
            log.fine("Running discovery on host: " + hostName);
          }
          // A failing discovery is only logged; the empty target list then yields the no-cluster
          // warning for this host.
          CrsDiscoveryUtil.discoverCluster(hostName, childTarget.getEmdUrl(), getCrsHome(), tgtList, warnList, false);
        }
        catch(Exception e)
        {
          log.severe("Failed to discover any cluster target with host: " + hostName, e);
        }

        TargetInstance clsTgt = null;
        for(int j = 0; j < tgtList.size(); j++)
        {
          TargetInstance t = tgtList.elementAt(j);
          // Only the first discovered target whose type equals the model's target type counts as
          // the cluster found.
          if(getTargetType().equals(t.getType()))
          {
            clsTgt = t;
            break;
          }
        }

        if(clsTgt == null)
        {
          warningMsgs.add(MessageFormat.format(m_resourceBundle.getString("CRS_DISCOVERY_WARN_NO_CLUSTER_FOUND"),
              hostName));
        }

        for(int j = 0; j < warnList.size(); j++)
        {
          DiscoveryWarning w = warnList.elementAt(j);
          if("INVALID_CRSHOME".equals(w.getScriptName()))
          {
            if(invalidCrsHomeHostList != null)
            {
              // Each host is appended at most once, because the loop breaks after the first
              // matching warning.
              invalidCrsHomeHostList.append(", " + hostName);
              break;
            }

            invalidCrsHomeHostList = new StringBuilder(hostName);
            break;
          }
        }
      }

      if(invalidCrsHomeHostList != null)
      {
        // One combined warning lists all hosts, e.g. "h1, h2", against the single CRS home of this
        // model.
        warningMsgs.add(MessageFormat.format(m_resourceBundle.getString("WARN_INVALID_CRSHOME"), getCrsHome(),
            invalidCrsHomeHostList.toString()));
      }
    }

    exitingMethod("validateNewClusterHostsOnEMD");

    return warningMsgs;
  }

  /**
   * This method saves the cluster target with the target name provided by the
   * user, using a repository connection.
   * 
   * @throws Exception
   */
  public void saveTarget() throws Exception
  {
    enteringMethod("saveTarget");

    // Save target name which user has provided on individual cluster targets.
    m_bean.setTargetName(m_targetName);

    // Obtain a connection to repository
    EMConnection reposConn = null;
    try
    {
      // The connection is closed in the finally block even when saving fails; the exception still
      // propagates to the caller.
      reposConn = (EMConnection) Utils.getReposConnection();

      m_bean.saveCrsTarget(reposConn);

    }
    finally
    {
      JDBCUtil.close(reposConn);
    }

    exitingMethod("saveTarget");
  }

  /**
   * This method clears the bean and member targets held by this model.
   */
  public void refreshPageModel()
  {
    // After this the bean-dependent methods that use m_bean directly throw until
    // initializeClusterTarget runs again.
    m_bean = null;
    m_childTargets = null;
  }

  /**
   * This method gets host list used by host filter pick button. This host list
   * contains hosts associated with clusters other than the current one, and
   * the hosts already associated with the current cluster.
   * 
   * @return List of host names used by host filter pick button.
   */
  public ArrayList <String> getHostFilter()
  {
    enteringMethod("getHostFilter");

    PreparedStatement stmt = null;
    ResultSet result = null;
    ArrayList <String> hostList = new ArrayList <String>();

    // Obtain a connection to repository.
    EMConnection repCon = null;
    String targetName = getTargetName();

    try
    {
      repCon = (EMConnection) Utils.getReposConnection();

      // Query repository to get hosts which are members of clusters.
      stmt = repCon
          .prepareStatement("SELECT member_target_name, composite_target_name FROM mgmt$rac_memberships "
              + " WHERE member_target_type = 'host' AND composite_target_type = 'cluster'");
      result = stmt.executeQuery();

      // A null target name is compared as empty, so hosts of every named cluster stay in the list.
      if(targetName == null)
      {
        targetName = "";
      }
      while(result.next())
      {
        String hst = result.getString(1);
        String clusterName = result.getString(2);

        // Skip host name in case it is associated with current cluster.
        if(!clusterName.trim().equals(targetName))
        {
          hostList.add(hst);
        }
      }
    }
    catch(SQLException e)
    {
      Logger log = getLogger();

      // On a query failure the list still gets the current members appended below.
      log.severe("Caught SQLException while fetching host targets from repos", e);
    }
    finally
    {
      // Close all the database resources
      JDBCUtil.close(repCon, stmt, result);
    }

    // Additionally append list of hosts which has already been saved with
    // cluster.
    for(CrsMemberTarget memberTarget : m_childTargets)
    {
      // Current members are appended even if the query also returned them, so duplicates can
      // occur.
      hostList.add(memberTarget.getHostName());
    }

    exitingMethod("getHostFilter");

    return hostList;
  }

  /**
   * This method checks if given host exists in child targets or not. This is
   * helpful to restrict addition of same host again and again.
   * 
   * @param hostName
   *            Name of the host which needs to be checked for existence.
   * @return true in case host already exists otherwise false.
   */
  public boolean isHostExistsInCluster(String hostName)
  {
    boolean retVal = false;

    // Comparison is exact and case-sensitive; a null member host name throws here.
    for(CrsMemberTarget memberTarget : getChildTargets())
    {
      if(memberTarget.getHostName().equals(hostName))
      {
        retVal = true;
        break;
      }
    }

    return retVal;
  }

  public boolean isAddButtonDisabled()
  {
    return false;
  }

  /**
   * This method check if remove button should be disabled or not. The remove
   * button will be disabled in case host list is empty.
   * 
   * @return Whether remove button should be disabled or enabled. true shows
   *         disabled.
   */
  public boolean isRemoveBottonDisabled()
  {
    boolean retVal = false;

    // Disabled when the member list is null or empty as judged by Utils.isValidCollectionObject.
    if(!Utils.isValidCollectionObject(m_childTargets))
    {
      retVal = true;
    }

    return retVal;
  }

  public List <CrsMemberTarget> getNewMemberTargets()
  {
    return m_bean.getNewMemberTargets();
  }

  public List <CrsMemberTarget> getDeletedMemberTargets()
  {
    return m_bean.getDeletedMemberTargets();
  }

  protected void enteringMethod(String methodName, Object... params)
  {
    // Uses the runtime subclass name, so log entries name the concrete page model.
    getLogger().entering(getClass().getName(), methodName, params);
  }

  protected void exitingMethod(String methodName)
  {
    getLogger().exiting(getClass().getName(), methodName);
  }

  public List <CrsMemberTarget> getClusterHostList()
  {
    return m_childTargets;
  }
  
  public void setHostName(String hostName)
  {
    this.m_hostName = hostName;
  }

  public String getHostName()
  {
    return m_hostName;
  }

  public void setTargetName(String targetName)
  {
    this.m_targetName = targetName;
  }

  public String getTargetName()
  {
    return m_targetName;
  }

  public void setCrsHome(String crsHome)
  {
    if(m_bean != null)
    {
      m_bean.setPropCrsHome(crsHome);
    }
  }
  
  public String getCrsHome()
  {
    String crsHome = null;
    if(m_bean != null)
    {
      crsHome = m_bean.getPropCrsHome();
    }
    return crsHome;
  }
  
  public void setScanName(String scanName)
  {
    if(m_bean != null)
    {
      m_bean.setPropScanName(scanName);
    }
  }
  public String getScanName()
  {
    String scanName = null;
    if(m_bean != null)
    {
      scanName = m_bean.getPropScanName();
    }
    return scanName;
  }

  public void setScanPort(String scanPort)
  {
    if(m_bean != null)
    {
      m_bean.setPropScanPort(scanPort);
    }
  }

  public String getScanPort()
  {
    String scanPort = null;
    if(m_bean != null)
    {
      scanPort = m_bean.getPropScanPort();
    }
    return scanPort;
  }

  public void setEonsPort(String eonsPort)
  {
    if(m_bean != null)
    {
      m_bean.setPropEonsPort(eonsPort);
    }
  }

  public String getEonsPort()
  {
    String eonsPort = null;
    if(m_bean != null)
    {
      eonsPort = m_bean.getPropEonsPort();
    }
    return eonsPort;
  }

  public String getTargetType()
  {
    return m_targetType;
  }

  public void setTargetType(String targetType)
  {
    m_targetType = targetType;
  }

  public boolean isHasTargetDiscovery()
  {
    boolean retVal = false;

    String targetType = getTargetType();
    // Only the exact lower-case "has" type counts; null yields false.
    if(targetType != null && targetType.equals("has"))
    {
      retVal = true;
    }

    return retVal;
  }

  public TargetPropertiesBean getGlobalTargetPropsBean()
  {
    TargetPropertiesBean gtpBean = null;
    if(m_bean != null)
    {
      gtpBean = m_bean.getGlobalTargetPropsBean();
    }
    return gtpBean;
  }

  public ResourceBundle getResourceBundle()
  {
    return m_resourceBundle;
  }

  public List <CrsMemberTarget> getChildTargets()
  {
    return m_childTargets;
  }
  
  public CrsDiscoveryBean getBean()
  {
    return m_bean;
  }
  
  public void setEmdUrl(String m_emdUrl)
  {
    this.m_emdUrl = m_emdUrl;
  }

  public String getEmdUrl()
  {
    return m_emdUrl;
  }
  
}
