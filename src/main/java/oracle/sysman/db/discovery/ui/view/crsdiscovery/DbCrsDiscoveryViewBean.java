/*
 * Backs the page that discovers a cluster or HAS target. Subclasses supply the page model, logger,
 * dialog header, save and close actions, and the bean's EL name; this base class drives the host
 * list, validation and save. Hosts are added through a host target selector that hides hosts in
 * the page model's filter. A host leaves the table only when the repository shows no RAC database
 * or ASM instances on it. Saving first validates: errors open a dialog, cluster-host warnings open
 * a confirmation popup, and a clean result launches a progress dialog that calls doSave through
 * EL.
 */
package oracle.sysman.db.discovery.ui.view.crsdiscovery;

import java.io.IOException;
import java.net.MalformedURLException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletResponse;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.db.discovery.beans.crsdiscovery.CrsMemberTarget;
import oracle.sysman.db.discovery.ui.pagemodel.crsdiscovery.DbCrsDiscoveryPageModel;
import oracle.sysman.db.discovery.ui.util.RichPopupUtil;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.emInternalSDK.db.error.EMDBErrMsgID;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.error.ErrorUtils;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLFragmentTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.TargetFilterBindVariable;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.encode.EMEncodeUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.util.ComponentReference;

public abstract class DbCrsDiscoveryViewBean
{
  /**
   * The constructor calls the abstract getPageModel, and setHeaderMsg calls it again, so a
   * subclass's getPageModel must work before that subclass's own fields are initialized.
   */
  public DbCrsDiscoveryViewBean() 
  {
    m_resourceBundle = getPageModel().getResourceBundle();
    setHeaderMsg();
  }
  
  protected abstract DbCrsDiscoveryPageModel getPageModel();
  protected abstract String getDglHeaderMsg();
  public abstract void doSave();
  public abstract String onCloseButtonClick();
  /**
   * Must return the bean name without the surrounding #{ }, because it is wrapped here; for
   * example, myBean yields #{myBean.doSave}.
   */
  protected abstract String getViewBeanEL();
  protected abstract Logger getLogger();
  
  //=============================
  // Host selector related
  //=============================

  public void initHostSelectorUIBean(ActionEvent event)
  {
    // Builds a new multi-select host selector on each call, discarding any earlier selector and
    // its selections.
    enteringMethod("initHostSelectorUIBean");
    m_hostSelectorUIBean = new TargetSelectorUIBean();
    String searchTypes[] = { "host" };
    List<String> searchTypeList = Arrays.asList(searchTypes);
    m_hostSelectorUIBean.getSearchBean().setTargetTypes(searchTypeList);
    m_hostSelectorUIBean.setSingleSelect(false);

    m_hostSelectorUIBean.getSearchBean().setTargetTypesToChooseFrom(searchTypeList);

    TargetSelectorUtils.setTargetSelectorParameters(m_hostSelectorUIBean);

    //add a filter here to filter out existing hosts as well;
    final DbCrsDiscoveryPageModel pageModel = getPageModel();
    final ArrayList<String> hostFilter = pageModel.getHostFilter();
    ClusterMemberTargetFilter filterTarget = null;

    try
    {
      // The hidden filter is added only when the page model's host filter passes
      // Utils.isValidCollectionObject. Otherwise, or if building the filter throws SQLException,
      // the selector hides no hosts.
      if (Utils.isValidCollectionObject(new Collection[] { hostFilter }))
      {
        filterTarget = new ClusterMemberTargetFilter(hostFilter);
      }
    }
    catch (SQLException e)
    {
      Logger log = getLogger();
      log.severe("Caught SQLException while creating SQL filter for host selector.", e);
    }

    final LinkedList<AbstractTargetFilter> fgList = new LinkedList<AbstractTargetFilter>();
    if (filterTarget != null)
    {
      fgList.add(filterTarget);
    }

    m_hostSelectorUIBean.getSearchBean().setHiddenFilters(fgList);
    exitingMethod("initHostSelectorUIBean");
  }

  public void returnFromHostSelector(ReturnEvent event)
  {
    enteringMethod("returnFromHostSelector", event);

    TargetSelectorUIBean ret = (TargetSelectorUIBean) event.getReturnValue();

    List<TargetSelectorTarget> selTargets = ret.getSelectedTargets();
    final DbCrsDiscoveryPageModel pageModel = getPageModel();

    if ((selTargets != null) && (selTargets.size() > 0))
    {
      // Each selected host with a valid name is passed to pageModel.addHost; this loop does not
      // skip names that were added before.
      for (Iterator it = selTargets.iterator(); it.hasNext();)
      {
        String targetName = ((TargetSelectorTarget) it.next()).getTargetName();

        if (Utils.isValidStringValue(targetName))
        {
          pageModel.addHost(targetName);

          Logger log = getLogger();

          if (log.isFineEnabled())
          {
            log.fine("Host " + targetName + " has been selected.");
          }
        }
      }
    }

    // The host table is refreshed by partial page rendering even when nothing was selected.
    AdfUtil.addPartialTarget(getClusterHostTable());

    exitingMethod("returnFromHostSelector");
  }

  /**
   * Hidden selector filter that limits results to hosts and excludes the given names, which are
   * bound as one repository array parameter.
   */
  public class ClusterMemberTargetFilter
    extends SQLFragmentTargetFilter
  {
    public ClusterMemberTargetFilter(List<String> targetsToExclude) throws SQLException
    {
      super("--TARGET_TYPE-- = 'host'");
      // Callers must pass at least one name; a null or empty list throws IllegalArgumentException.
      if((targetsToExclude == null) || (targetsToExclude.size() == 0))
        throw new IllegalArgumentException("Null or empty list of targets");

      Connection reposConn = EMSecurityContext.getConnection();
      // The names become a TARGET_GUID_ARRAY database array on the security context's connection,
      // bound to the single ? in sql.
      ArrayDescriptor guid_descriptor =  ArrayDescriptor.createDescriptor("TARGET_GUID_ARRAY", reposConn);
      ARRAY  guid_array        =  new ARRAY(guid_descriptor, reposConn, targetsToExclude.toArray());
      List<TargetFilterBindVariable> bindVariables = new ArrayList<TargetFilterBindVariable>();
      bindVariables.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.ARRAY, guid_array));
      // sql already has its value here, because instance initializers run right after the super
      // constructor call.
      super.setFragment(sql);
      super.setBindVariables(bindVariables);
    }
    /**
     * TABLE(?) turns the bound array into rows of column_value, so any host whose name is in the
     * list is excluded.
     */
    private final String sql = "--HOST_NAME-- NOT IN (SELECT column_value from TABLE(?))";
  }

  /**
   * Removes the first selected host row. With no selection an EMDB11 error dialog is shown and
   * nothing changes.
   */
  public void removeNode(ActionEvent event)
  {
    enteringMethod("removeNode", event);

    RichTable hostTable = getClusterHostTable();
    RowKeySet rowKeySet = hostTable.getSelectedRowKeys();

    Iterator i = rowKeySet.iterator();

    if (i.hasNext() != true)
    {
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "",
                                ErrorUtils.localizeError(NLSUtil.getClientLocale(), EMDBErrMsgID.EMDB11, null));

      return;
    }

    // Only the first selected key is used. Setting the row key makes getRowIndex return that row's
    // position, which indexes getChildTargets, so the table rows must be in the same order as that
    // list.
    hostTable.setRowKey(i.next());
    int index = hostTable.getRowIndex();

    final DbCrsDiscoveryPageModel pageModel = getPageModel();

    String hostName = ((CrsMemberTarget) pageModel.getChildTargets().get(index)).getHostName();
    String error = getHostRemoveError(hostName);

    // A non-empty error blocks removal; it is either the instance list or the text of a failed
    // query.
    if (Utils.isValidStringValue(error))
    {
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, error, error, true);
    }
    else
    {
      pageModel.removeHost(index);

      String m = m_resourceBundle.getString("CRS_DISCOVERY_TARGET_REMOVE_WARNING");
      // MessageFormat puts the host name into the bundle pattern's first argument, and a warning
      // is shown after every successful removal.
      String msg = MessageFormat.format(m, hostName) + "\n";

      Logger log = getLogger();

      if (log.isFineEnabled())
      {
        log.fine("Host " + hostName + " has been removed from cluster target");
      }

      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING, msg, msg, true);

      AdfUtil.addPartialTarget(hostTable);
    }

    exitingMethod("removeNode");
  }

  /**
   * Builds an error naming RAC database and ASM instances on the host, returns the failure text
   * when the query fails, or returns null when there are none.
   */
  public String getHostRemoveError(String hostName)
  {
    enteringMethod("getRacAndAsmInstances", hostName);

    String error = null;

    PreparedStatement stmt = null;
    ResultSet result = null;
    Connection repCon = null;

    try
    {
      repCon = Utils.getReposConnection();

      String racDbInstances = null;
      String clusterASMInstances = null;

      // Joins the targets on the host with their RAC memberships, keeping database instances of
      // RAC databases and ASM instances of ASM clusters; only the first two columns are read.
      stmt =
          repCon.prepareStatement("SELECT t1.target_name, t1.target_type, t2.composite_target_name , t2.composite_target_type "
                                   + "FROM mgmt_targets t1, mgmt$rac_memberships t2 " + "WHERE t1.host_name=? "
                                   + "AND t2.member_target_guid = t1.target_guid "
                                   + "AND ( ( t2.composite_target_type = 'rac_database' "
                                   + "AND t2.member_target_type = 'oracle_database') "
                                   + "OR       ( t2.composite_target_type = 'osm_cluster' "
                                   + "AND t2.member_target_type = 'osm_instance'))");

      stmt.setString(1, hostName);

      result = stmt.executeQuery();

      while (result.next())
      {
        String instance = result.getString(1);
        String instanceType = result.getString(2);

        // Rows with a null name or type are skipped and add nothing to either list.
        if ((instance == null) || (instanceType == null))
        {
          continue;
        }

        // Names are joined with ", " per type. For example, rows db1 and db2 of type
        // oracle_database and +ASM1 of type osm_instance give "db1, db2" and "+ASM1", which select
        // EMDB10 with both lists.
        if (instanceType.equals("oracle_database"))
        {
          if (racDbInstances == null)
          {
            racDbInstances = instance;
          }
          else
          {
            racDbInstances = racDbInstances + ", " + instance;
          }
        }
        else if (instanceType.equals("osm_instance"))
        {
          if (clusterASMInstances == null)
          {
            clusterASMInstances = instance;
          }
          else
          {
            clusterASMInstances = clusterASMInstances + ", " + instance;
          }
        }
      }

      // EMDB10 is used when both kinds exist, EMDB9 for databases only and EMDB12 for ASM only.
      // With no matching rows, error stays null.
      if ((racDbInstances != null) && (clusterASMInstances != null))
      {
        error =
            ErrorUtils.localizeError(NLSUtil.getClientLocale(), EMDBErrMsgID.EMDB10,
                                     new Object[] { racDbInstances, clusterASMInstances });
      }
      else if (racDbInstances != null)
      {
        error = ErrorUtils.localizeError(NLSUtil.getClientLocale(), EMDBErrMsgID.EMDB9, 
                                      new Object[] { racDbInstances });
      }
      else if (clusterASMInstances != null)
      {
        error = ErrorUtils.localizeError(NLSUtil.getClientLocale(), EMDBErrMsgID.EMDB12, 
                                      new Object[] { clusterASMInstances });
      }
    }
    catch (SQLException e)
    {
      Logger log = getLogger();
      log.severe("Caught SQLException while fetching RAC Instances on host " + hostName, e);
      // The exception text becomes the error, so removeNode also refuses to remove the host when
      // the query fails.
      error = e.toString();
    }
    finally
    {
      // Connection, statement and result set are released here on both the success path and the
      // failure path.
      JDBCUtil.close(repCon, stmt, result);
    }

    exitingMethod("getRacAndAsmInstances");

    return error;
  }
  
  //==================================================
  // target cluster related
  //==================================================
  public boolean validateCluster()
  {
    // Returns true only when the caller may save at once: there are no errors and, for a cluster
    // target, no host warnings. When warnings exist, their text is stored, the confirmation popup
    // opens and false is returned, so saving waits for the popup.
    enteringMethod("validateCluster", null);

    boolean retVal = false;
  
    final DbCrsDiscoveryPageModel pageModel = getPageModel();
    Connection reposConn = null;
    List<String> errorMsgs = null;

    try
    {
      reposConn = EMExecutionContext.getExecutionContext().getConnection();
      errorMsgs = pageModel.validateClusterTarget(reposConn);
    }
    catch (SQLException e)
    {
      getLogger().severe("Caught SQLException while fetching data from repos.", e);
      errorMsgs = Arrays.asList(e.toString());
    }
    finally 
    {
      // The connection is released after the page model's validation, whether or not it threw.
      JDBCUtil.close(reposConn);
    }

    // A failed repository read puts its failure text in errorMsgs, so it is shown as an error.
    if (Utils.isValidCollectionObject(new Collection[] { errorMsgs }))
    {
      // Each error goes in its own paragraph inside an HTML body, so two errors show as two
      // separate paragraphs in the dialog.
      StringBuilder msg = new StringBuilder("<html><body>");
      String startTag = "<p>";
      String endTag = "</p>";
      for (String error : errorMsgs)
      {
        msg.append(startTag + error + endTag);
      }
      
      msg.append("</body></html>");
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "", msg.toString(), true);
    }
    else if(pageModel.getTargetType().equals("cluster"))
    {
     	List<String> warningMsgs = pageModel.validateNewClusterHostsOnEMD();

			if(Utils.isValidCollectionObject(new Collection[] { warningMsgs }))
			{
        StringBuilder msg = new StringBuilder();
				// Warnings are joined with no separator, so each warning string must carry its own
				// spacing or markup.
				for(String warning: warningMsgs)
				{
          msg.append(warning);
        }
        
        m_warningMsg = msg.toString();
        RichPopupUtil.invokePopup(m_validateCrsConfirmPopup, null);
      }
      else
      {
        retVal = true;
      }
    }
    else
    {
      // Other target types, such as has, skip the host warning check.
      retVal = true;
    }
    
    exitingMethod("validateCluster");

    return retVal;
  }

  public void saveTarget(ActionEvent event)
  {
    // Saves at once only when validation passes; otherwise validateCluster has already shown the
    // error dialog or the warning popup.
    if(validateCluster())
    {
      saveClusterTarget();
    }
  }
  
  public void returnFromWarningPopUp(ActionEvent event)
  {
    // Saves without calling validateCluster, so it must only run after the user has confirmed the
    // warnings.
    saveClusterTarget();
  }
  
  private void saveClusterTarget()
  {
    enteringMethod("saveClusterTarget", null);

    ProgressHandler ph = new ProgressHandler();
    // The progress dialog calls the subclass's doSave through this EL expression.
    ph.setMethod("#{" + getViewBeanEL() + ".doSave}");

    String dlgHeader = getDglHeaderMsg();
    ph.setTaskName(dlgHeader);
    ph.setFailureMessage(m_resourceBundle.getString("CRS_DISCOVERY_FAILED"));

    // Post discovery flow is handled via progress handler.
    ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.NONE);
    // The dialog is not closed automatically; onCloseButtonClick runs when the user closes it.
    ph.setOnDlgCloseMethod("#{" + getViewBeanEL() + ".onCloseButtonClick}");
    ph.setDisplayAllProgressTexts(true);
    ph.setSuccessMessage(null);
    ph.setSuccessAction(null);
    ph.launchProgress();
    exitingMethod("saveClusterTarget");

  }

  /**
   * Helper for subclasses: unlike saveClusterTarget, the method expression is used as given, the
   * dialog closes when the task completes, and the given action becomes the success action.
   */
  protected ProgressHandler getProgressHandler(String action, String methodName, String taskName)
  {
    ProgressHandler ph = new ProgressHandler();
    ph.setMethod(methodName);
    ph.setTaskName(taskName);
    ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
    ph.setFailureMessage(m_resourceBundle.getString("CRS_DISCOVERY_FAILED"));
    ph.setSuccessMessage(null);
    ph.setSuccessAction(action);

    return ph;
  }
  
  /**
   * Failures to redirect are only logged. responseComplete runs in every case, so JSF renders
   * nothing more for this request.
   */
  protected void redirectToView(String viewId)
  {
    Logger log = getLogger();

    FacesContext fc = FacesContext.getCurrentInstance();
    ExternalContext extContext = fc.getExternalContext();
    HttpServletResponse response = (HttpServletResponse) extContext.getResponse();

    try
    {
      String newUrl = EMEncodeUtil.encodeRedirectURL(viewId);
      response.sendRedirect(newUrl);
    }
    catch (MalformedURLException e)
    {
      log.severe(e.toString(), e);
    }
    catch (IOException e)
    {
      log.severe(e.toString(), e);
    }

    fc.responseComplete();

  }

  /**
   * Entry and exit are logged under the runtime subclass name, not this base class.
   */
  protected void enteringMethod(String methodName, Object... params)
  {
    Logger log = getLogger();
    log.entering(getClass().getName(), methodName, params);
  }

  protected void exitingMethod(String methodName)
  {
    Logger log = getLogger();
    log.exiting(getClass().getName(), methodName);
  }

  public void setClusterHostTable(RichTable clusterHostTable)
  {
    // Only a ComponentReference is kept, not the component itself; getClusterHostTable returns
    // null until this binding is set.
    m_clusterHostTable = ComponentReference.newUIComponentReference(clusterHostTable);
  }

  public RichTable getClusterHostTable()
  {
    return m_clusterHostTable != null ? (RichTable) m_clusterHostTable.getComponent() : null;
  }

  public void loadGtpPopup(PopupFetchEvent popupFetchEvent)
  {
    Logger log = getLogger();
    
    if(log.isFineEnabled())
    {
      log.fine("Loading the Global Target Properties Region - Set loadGtpPopup = true");
    }
    
    // Sets loadGtpPopup in page flow scope each time the popup is fetched; nothing here resets it.
    AdfFacesContext.getCurrentInstance().getPageFlowScope().put("loadGtpPopup", true);
  }

	/**
	 * Called from the constructor. The defaults are the CRS header and the description with tips
	 * appended after a space; for target type has, both are replaced by the HAS texts without
	 * tips.
	 */
	public void setHeaderMsg()
  {    
    m_header = m_resourceBundle.getString("CRS_DISCOVERY_PROPERTIES");
    m_headerMsg = m_resourceBundle.getString("CRS_DISCOVERY_PROPERTIES_DESC") + " " + m_resourceBundle.getString("CRS_DISCOVERY_PROPERTIES_TIPS");
    
		String targetType = getPageModel().getTargetType();
		if(Utils.isValidStringValue(targetType) && "has".equals(targetType))
		{
      m_headerMsg = getResourceBundle().getString("HAS_DISCOVERY_PROPERTIES_DESC");
      m_header = getResourceBundle().getString("HAS_DISCOVERY_PROPERTIES");
		}
  }
  
  public String getHeaderMsg()
  {
	  return m_headerMsg;
  }
  
  public String getHeader()
  {
		return m_header;
  }
  
  private String m_headerMsg = "";
  private String m_header = "";
  
  public void setValidateCrsConfirmPopup(RichPopup m_validateCrsConfirmPopup)
  {
    this.m_validateCrsConfirmPopup = m_validateCrsConfirmPopup;
  }

  public RichPopup getValidateCrsConfirmPopup()
  {
    return m_validateCrsConfirmPopup;
  }

  public void setWarningMsg(String m_warningMsg)
  {
    this.m_warningMsg = m_warningMsg;
  }

  public String getWarningMsg()
  {
    return m_warningMsg;
  }

  /**
   * Holds the joined warnings from the last validateCluster call that found any; it is not cleared
   * when a later validation finds none.
   */
  private String m_warningMsg = null;
  /**
   * Loaded once in the constructor from the page model and used for every message lookup in this
   * bean.
   */
  private ResourceBundle m_resourceBundle = null;

  private RichPopup m_validateCrsConfirmPopup;
  /**
   * Replaced by each call to initHostSelectorUIBean.
   */
  private TargetSelectorUIBean m_hostSelectorUIBean = null;
  
  private ComponentReference<RichTable> m_clusterHostTable;

  public void setHostSelectorUIBean(TargetSelectorUIBean m_hostSelectorUIBean)
  {
    this.m_hostSelectorUIBean = m_hostSelectorUIBean;
  }

  public TargetSelectorUIBean getHostSelectorUIBean()
  {
    return m_hostSelectorUIBean;
  }

  public ResourceBundle getResourceBundle()
  {
	  return m_resourceBundle;
	}

}
