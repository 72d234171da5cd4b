/*
 * Backs a host-selection page in a database-creation flow. It keeps the page-flow-scoped
 * SelectHostPageModel in step with user actions: target selector returns, credential popups and
 * dialogs, cluster and preferred-host changes, host removal, applying a common home and credential
 * to every host, and toggling version and type locks. Nearly every handler resolves the model
 * again through "pageFlowScope.selectHostPageModel" instead of holding a reference, so the model's
 * current state is always read from page-flow scope. After changing the model, handlers queue the
 * affected components as partial targets so they redraw. Cluster changes, preferred-host changes
 * and host removal also call invalidatePreviousResults on the train bean.
 */
package oracle.sysman.db.config.ui.emdbc;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.nav.RichCommandImageLink;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.db.config.model.common.OracleHomeInfo;
import oracle.sysman.db.config.ui.common.DBConfigTargetSelector;
import oracle.sysman.db.config.ui.common.DbConfigResourceMapperBean;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForNewCred;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.component.UIXTable;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class
CreateDatabaseLaunchView
{
  /**
   * Used only by populateCredsBean and handleReturnFromCredSegment, to log severe credential
   * failures before they are shown to the user or rethrown.
   */
  private static final Logger s_log = Logger.getLogger(CreateDatabaseLaunchView.class);
  private final static String EMPTY_STRING = "";
  /**
   * Id of the host table, searched relative to an event source for partial refresh. The
   * host-credentials dialog handler prefixes it with "pc1:" because it searches from a different
   * naming container.
   */
  private final static String HOST_LIST_TABLE_ID = "hostTbl";
  /**
   * Configuration key read by getSupportedVersionsListItems. When the boolean property is true,
   * the version dropdown lists the model's test versions instead of its supported versions. The
   * default is false.
   */
  private final static String DBPROV_SET_TEST_DBVERSIONS = "oracle.sysman.db.provision.set_test_dbversions";
  // This is the data used by the UI bean
  // For gathering set of credentials associated with availale hostname
  EMSecurityContext sc = null;
  /**
   * Saves new credential references and searches named credentials for hosts after a credentials
   * dialog returns OK.
   */
  EMCredentialService cs = null;
  /**
   * Holds "NAMED_CRED" or "PREF_CRED" as chosen in the UI. The constructor replaces this default
   * with the model's type, and commonOracleHomeSet writes it back to the model; any value other
   * than "PREF_CRED" is written back as "NAMED_CRED".
   */
  private String hostCredTypeInUI = "NAMED_CRED";

  // Selected common named creds bean.
  private String selectedCommonNamedCred = null;
  /**
   * Both common picks start as the first entry of the model's global named list and host preferred
   * list. Each stays null when its list is empty, and commonOracleHomeSet then skips that kind of
   * credential.
   */
  private String selectedCommonPrefCred = null;

  // Common Oracle Home
  private String commonOracleHome = null;

  // Common settings disclosed
  private boolean commonSettingsDisclosed = false;

  // Resource bundle
  private ResourceBundle configBundle;
  /**
   * Exposed to the page through getResMapper.
   */
  private DbConfigResourceMapperBean resMapper;

  public
  CreateDatabaseLaunchView()
  {
    // The client locale selects the message bundle, so error titles and labels come from the
    // user's language bundle.
    Locale locale = NLSUtil.getClientLocale();
    this.configBundle = ResourceBundle.getBundle("oracle.sysman.db.config.ui.DbConfigUiMsg", locale);
    this.resMapper = new DbConfigResourceMapperBean();

    // Initialize credential service
    this.sc = EMSecurityContext.getSecurityContext();
    this.cs = EMSecurityContext.getCredentialService();
    // retrieve the page model
    SelectHostPageModel pageModel = (SelectHostPageModel) AdfUtil.resolveVariable("pageFlowScope.selectHostPageModel");
    // The constructor dereferences the page model at once, so selectHostPageModel must already
    // exist in pageFlowScope when this bean is created.
    this.setHostCredTypeInUI(pageModel.getHostCredType());
    // Find the default selected value of named creds and pref creds.
    if (pageModel.getGlobalNamedCredsList().size() > 0)
    {
      // Preselects the first global named credential by its credential name, so the
      // common-credential choice opens with a value.
      this.setSelectedCommonNamedCred(((EMCredentialInfo) pageModel.getGlobalNamedCredsList().get(0)).getCredName());
    }
    if (pageModel.getHostPreferredCredsList().size() > 0)
    {
      this.setSelectedCommonPrefCred((String) pageModel.getHostPreferredCredsList().get(0));
    }
  }

  public DbConfigResourceMapperBean
  getResMapper()
  {
    return this.resMapper;
  }

  public void
  prepareTargetSelector(ActionEvent ae)
  {
    // A null event returns without building or preparing a selector.
    if (ae == null)
    {
      return;
    }
    SelectHostPageModel pageModel = (SelectHostPageModel) AdfUtil.resolveVariable("pageFlowScope.selectHostPageModel");

    HostTargetSelector hostSelector = new HostTargetSelector();
    // Seeds the multi-select host selector with the model's current host list before prepare() is
    // called.
    hostSelector.setSelectedTargets(pageModel.getHostDetailList());
    hostSelector.setSingleSelect(false);
    hostSelector.prepare();
  }

  public boolean
  isPreferredCredsInUI()
  {
    // Only the exact string "PREF_CRED" counts as preferred. Every other value, including
    // "NAMED_CRED", returns false.
    if (this.getHostCredTypeInUI().equals("PREF_CRED"))
    {
      return true;
    }
    return false;
  }

  public void
  setHostCredTypeInUI(String hostCredTypeInUI)
  {
    this.hostCredTypeInUI = hostCredTypeInUI;
  }

  public String
  getHostCredTypeInUI()
  {
    return this.hostCredTypeInUI;
  }

  /**
  * @param commonSettingsDisclosed the commonSettingsDisclosed to set
  */
  public void
  setCommonSettingsDisclosed(boolean commonSettingsDisclosed)
  {
    this.commonSettingsDisclosed = commonSettingsDisclosed;
  }

  /**
  * @return the commonSettingsDisclosed
  */
  public boolean
  isCommonSettingsDisclosed()
  {
    return this.commonSettingsDisclosed;
  }

  /**
  * @param selectedCommonNamedCred the selectedCommonNamedCred to set
  */
  public void
  setSelectedCommonNamedCred(String selectedCommonNamedCred)
  {
    this.selectedCommonNamedCred = selectedCommonNamedCred;
  }

  /**
  * @return the selectedCommonNamedCred
  */
  public String
  getSelectedCommonNamedCred()
  {
    return this.selectedCommonNamedCred;
  }

  /**
  * @param selectedCommonPrefCred the selectedCommonPrefCred to set
  */
  public void
  setSelectedCommonPrefCred(String selectedCommonPrefCred)
  {
    this.selectedCommonPrefCred = selectedCommonPrefCred;
  }

  /**
  * @return the selectedCommonPrefCred
  */
  public String
  getSelectedCommonPrefCred()
  {
    return this.selectedCommonPrefCred;
  }

  // These two functions are handler for target selector for launching target page.
  public void
  prepareClusterTargetSelector(ActionEvent ae)
  {

    // Anonymous selector limited to a single "cluster" target, with its search label taken from
    // the client-locale bundle. getTargetGuidSQL returns null, so this subclass supplies no GUID
    // query.
    DBConfigTargetSelector clusterTargetSelector = new DBConfigTargetSelector()
    {
      public void
      initialize()
      {
        ResourceBundle configBundle = ResourceBundle.getBundle("oracle.sysman.db.config.ui.DbConfigUiMsg", NLSUtil.getClientLocale());

        this.setTargetType("cluster");
        this.setSingleSelect(true);
        this.setTargetSelectorSearchLabel(configBundle.getString("TARGET_CLUSTER_SEARCH_LABEL_DISPLAY_NAME"));
      }

      public String
      getTargetGuidSQL()
      {
        return null;
      }
    };
    clusterTargetSelector.prepare();
  }

  public void
  returnFromTargetSelector(ReturnEvent re)
  {
    // A null return value ends the handler before any model change or refresh.
    TargetSelectorUIBean bean = (TargetSelectorUIBean) re.getReturnValue();
    if (bean == null)
    {
      return;
    }
    List<TargetSelectorTarget> targets = bean.getSelectedTargets();
    if (targets != null)
    {
      // Each selected target is added to the model as a host. Platform, OS and ARUID default to ""
      // when the property map or a single entry is missing. Example: a target whose map holds only
      // "Platform" is added with that platform, os "" and aruID "".
      for (int i = 0; i < targets.size(); i++)
      {
        TargetSelectorTarget selectedTarget = (TargetSelectorTarget) targets.get(i);
        SelectHostPageModel pageModel = (SelectHostPageModel) AdfUtil.resolveVariable("pageFlowScope.selectHostPageModel");
        Map<String, TargetProperty> selectedTargetProp = selectedTarget.getTargetProperties();

        if (selectedTargetProp != null)
        {
          String platform = "";
          String os = "";
          String aruID = "";

          if (selectedTargetProp.get("Platform") != null)
          {
            platform = (selectedTargetProp.get("Platform")).getValue();
          }

          if (selectedTargetProp.get("OS") != null)
          {
            os = (selectedTargetProp.get("OS")).getValue();
          }

          if (selectedTargetProp.get("ARUID") != null)
          {
            aruID = (selectedTargetProp.get("ARUID")).getValue();
          }

          pageModel.addHostTarget(selectedTarget.getTargetName(), platform, os, aruID);
        }
        else
        {
          pageModel.addHostTarget(selectedTarget.getTargetName(), "", "", "");
        }
      }
    }
    // Queues the host table and the "removeHosts" link for partial refresh, so the new rows and
    // link state redraw without a full page reload.
    UIComponent hostTable = ((UIComponent) re.getSource()).findComponent(HOST_LIST_TABLE_ID);
    if (hostTable != null)
    {
      AdfUtil.addPartialTarget(hostTable);
    }

    // The link is searched from the event component's parent, not from the source, as removeHost
    // does.
    UIComponent container = re.getComponent().getParent();
    RichCommandImageLink link = (RichCommandImageLink) container.findComponent("removeHosts");
    if (link != null)
    {
      AdfUtil.addPartialTarget(link);
    }
  }

  public void
  returnFromClusterTargetSelector(ReturnEvent re)
  {
    TargetSelectorUIBean bean = (TargetSelectorUIBean) re.getReturnValue();
    if (bean == null)
    {
      return;
    }
    // The selector is single-select, so only the first selected target is used. A null list or a
    // null first entry returns with nothing changed or refreshed.
    List<TargetSelectorTarget> targets = bean.getSelectedTargets();
    if (targets == null)
    {
      return;
    }
    TargetSelectorTarget selectedTarget = (TargetSelectorTarget) targets.get(0);
    if (selectedTarget == null)
    {
      return;
    }

    // Queuing a partial target only marks the component for rendering. Refreshing it before the
    // model is updated still shows the new cluster name in this response.
    UIComponent targetText = ((UIComponent) re.getSource()).findComponent("clusterNameID");
    if (targetText != null)
    {
      AdfUtil.addPartialTarget(targetText);
    }
    SelectHostPageModel pageModel = (SelectHostPageModel) AdfUtil.resolveVariable("pageFlowScope.selectHostPageModel");
    // Storing the cluster and turning on the credentials section go together. The home panel, home
    // input, home selector image, credentials input and member host list are then each queued for
    // refresh when found.
    pageModel.setClusterTarget(selectedTarget.getTargetName());

    // Making the section visible.
    pageModel.setShowClusterCredsSection(true);
    UIComponent oraHomePanel = ((UIComponent) re.getSource()).findComponent("oraHomePanel");
    if (oraHomePanel != null)
    {
      AdfUtil.addPartialTarget(oraHomePanel);
    }

    // Setting oracle home text
    UIComponent oraHomeText = ((UIComponent) re.getSource()).findComponent("racHomeID");
    if (oraHomeText != null)
    {
      AdfUtil.addPartialTarget(oraHomeText);
    }

    // Setting oracle home select LOV image
    UIComponent oraHomeLovImage = ((UIComponent) re.getSource()).findComponent("clusterOraHomeSelectorLaunch");
    if (oraHomeLovImage != null)
    {
      AdfUtil.addPartialTarget(oraHomeLovImage);
    }

    // Setting host cred section
    UIComponent credsInput = ((UIComponent) re.getSource()).findComponent("credsInputID");
    if (credsInput != null)
    {
      AdfUtil.addPartialTarget(credsInput);
    }

    // Setting member host list.
    UIComponent membersListOutput = ((UIComponent) re.getSource()).findComponent("memberHostsDispID");
    if (membersListOutput != null)
    {
      AdfUtil.addPartialTarget(membersListOutput);
    }
  }

  public void
  popupLaunchListenerForHostCreds(PopupFetchEvent popupFetchEvent)
  {
    SelectHostPageModel pageModel = (SelectHostPageModel) AdfUtil.resolveVariable("pageFlowScope.selectHostPageModel");
    // Before the host credential popup opens, the selected host's segment is reset and bound to
    // that host's name. getSelectedHostDetail must not be null here.
    this.populateCredsBean(pageModel.getSelectedHostCredsBean(), pageModel.getSelectedHostDetail().getHostName(), "host", "host");
  }

  /**
  * These function is for populating the creds segment. This
  * is for the cluster target.
  */
  public void
  popupLaunchListenerForClusterCreds(PopupFetchEvent popupFetchEvent)
  {
    SelectHostPageModel pageModel = (SelectHostPageModel) AdfUtil.resolveVariable("pageFlowScope.selectHostPageModel");
    // The cluster popup binds its segment with an empty target name, with "host" as both the
    // target type and the authenticating target type.
    this.populateCredsBean(pageModel.getClusterCredsBean(), "", "host", "host");
  }

  // Table event listener
  public void
  setSelectedHostDetail(SelectionEvent ev)
  {
    SelectHostPageModel pageModel = (SelectHostPageModel) AdfUtil.resolveVariable("pageFlowScope.selectHostPageModel");
    ev.getComponent().getParent();
    // The model changes only when exactly one row is selected. Zero or several selected rows keep
    // the previously selected host.
    List tableList = TableUtilBean.getSelectedRowData(ev);
    if ((tableList != null) && (tableList.size() == 1))
    {
      pageModel.setSelectedHostDetail((HostDetail) tableList.get(0));
    }
  }

  private
  void populateCredsBean(EMCredsSegmentBean credSegBean, String targetName, String targetType, String authenticatingTargetType)
  {

    if (credSegBean != null)
    {
      try
      {
        // Clears the old selection, then puts the segment in edit mode with new credentials
        // allowed and always saved, and password verification on, before binding the target.
        // applyInputSettings is called only after all of these settings are made.
        credSegBean.clearCurrentSelection();
        credSegBean.setNewCredAllowed(true);
        credSegBean.setAlwaysSaveNewCred(true);
        credSegBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
        credSegBean.setPasswordVerificationAllowed(true);
        credSegBean.setAuthenticatingTargetType(authenticatingTargetType);
        credSegBean.setTarget(targetName, targetType);

        // Turns off search by credential name and search by credential set.
        credSegBean.setSearchByCredName(false);
        credSegBean.setSearchByCredSet(false);
        credSegBean.applyInputSettings();
      }
      catch (EMCredentialException e)
      {
        // A failure is logged and reported to the user.
        s_log.severe("Exception occured while setting the data to cred segment bean.", e);
        // A credential failure is logged and shown in an error dialog instead of propagated, so
        // the popup listener returns normally.
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, this.configBundle.getString("FAILED_ERROR"), e.getLocalizedMessage());
      }
    }
  }

  public void
  returnFromHostCredsDialog(DialogEvent dialogEvent)
  {
    try
    {
      SelectHostPageModel pageModel = (SelectHostPageModel) AdfUtil.resolveVariable("pageFlowScope.selectHostPageModel");
      // Check outcome
      if (dialogEvent.getOutcome() == DialogEvent.Outcome.ok)
      {
        // On OK, the segment's credential is saved if requested and credential lists are reloaded.
        // This path passes null as the authenticating type, while the cluster path passes "host".
        // Cancel, or any other outcome, changes nothing.
        this.handleReturnFromCredSegment("host", null, pageModel.getSelectedHostCredsBean(), pageModel.getSelectedHostDetail());

        // Refresh host table
        UIComponent hostTable = ((UIComponent) dialogEvent.getSource()).findComponent("pc1:" + HOST_LIST_TABLE_ID);
        if (hostTable != null)
        {
          AdfUtil.addPartialTarget(hostTable);
        }
      }
      else if (dialogEvent.getOutcome() == DialogEvent.Outcome.cancel)
      {
        // Nothing to be done.
      }
    }
    catch (Exception e)
    {
      // Any exception here, including the wrapped credential and SQL errors from
      // handleReturnFromCredSegment, is shown as an error dialog with its localized message.
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, this.configBundle.getString("FAILED_ERROR"), e.getLocalizedMessage());
    }
  }

  public void
  returnFromClusterCredsDialog(DialogEvent dialogEvent)
  {
    try
    {
      SelectHostPageModel pageModel = (SelectHostPageModel) AdfUtil.resolveVariable("pageFlowScope.selectHostPageModel");
      // Check outcome
      if (dialogEvent.getOutcome() == DialogEvent.Outcome.ok)
      {
        // The cluster credential is applied to the preferred cluster host. The cluster credentials
        // field and the preferred-credentials choice are then refreshed.
        this.handleReturnFromCredSegment("host", "host", pageModel.getClusterCredsBean(), pageModel.getPreferredClusterHost());

        // Refresh cluster credential components
        UIComponent credsInput = ((UIComponent) dialogEvent.getSource()).findComponent("clusterCredsID");
        if (credsInput != null)
        {
          AdfUtil.addPartialTarget(credsInput);
        }
        UIComponent component = ((UIComponent) dialogEvent.getSource()).findComponent("racPrefCredsChoice");
        if (component != null)
        {
          AdfUtil.addPartialTarget(component);
        }
      }
      else if (dialogEvent.getOutcome() == DialogEvent.Outcome.cancel)
      {
        // Nothing to be done.
      }
    }
    catch (Exception e)
    {
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, this.configBundle.getString("FAILED_ERROR"), e.getLocalizedMessage());
    }
  }

  /**
  * This function saves the submitted data to credential data store and
  * populates the credential list for the hosts.
  */
  private
  void handleReturnFromCredSegment(String targetType, String authenticatingTargetType, EMCredsSegmentBean credSegBean, HostDetail selectedHostDetail)
                                                                                                                                                            throws Exception
  {
    EMCredentialReferenceForNewCred credentialReference = null;
    List<EMCredentialInfo> credList = null;

    try
    {
      // The segment's reference is cast to a new-credential reference. It is saved through a
      // connection from the security context only when isSaveCredSelected is true, but the host
      // lists below are reloaded either way.
      credentialReference = (EMCredentialReferenceForNewCred) credSegBean.getCredentialReference();
      if (credSegBean.isSaveCredSelected())
      {
        this.cs.saveCredentialReference(EMSecurityContext.getConnection(true), credentialReference);
      }

      // With a null reference nothing is reloaded. A single-instance database with a global-scope
      // credential reloads every host's list; a single-instance database with any other scope
      // reloads only the selected host. Otherwise only the selected host is reloaded, searching
      // with an empty target name. Example: three hosts and a global credential give three
      // searches.
      if (credentialReference != null)
      {
        EMCredentialInfo credInfo = credentialReference.getCredentialInfo();

        SelectHostPageModel pageModel = (SelectHostPageModel) AdfUtil.resolveVariable("pageFlowScope.selectHostPageModel");
        if (pageModel.isSiDb())
        {
          if (credInfo.getCredScope().equals(EMCredentialInfo.CredScope.CRED_SCOPE_GLOBAL))
          {
            // Add new credential to all the hosts set
            ArrayList hostList = pageModel.getHostDetailList();
            for (int i = 0; i < hostList.size(); i++)
            {
              HostDetail hostDetail = (HostDetail) hostList.get(i);
              // Retrieve credential list from data store
              List<String> credTypeList = null;
              // The credential-type filter passed is null.
              credList = this.cs.searchNamedCredentials("TARGETS", hostDetail.getHostName(), targetType, authenticatingTargetType, credTypeList);
              hostDetail.setCredList(credList);
              // Check if this is the host being current selected by user
              if (hostDetail.equals(selectedHostDetail))
              {
                // Upper-casing with Locale.US keeps the stored name free of the default locale's
                // case rules.
                selectedHostDetail.setSelectedNamedCred(credInfo.getCredName().toUpperCase(Locale.US));
                selectedHostDetail.setHostCredsBean(credentialReference);
              }
            }
          }
          else
          {
            if (selectedHostDetail != null)
            {
              List<String> credTypeList = null;
              credList = this.cs.searchNamedCredentials("TARGETS", selectedHostDetail.getHostName(), targetType, authenticatingTargetType, credTypeList);
              selectedHostDetail.setCredList(credList);
              selectedHostDetail.setSelectedNamedCred(credInfo.getCredName().toUpperCase(Locale.US));
              selectedHostDetail.setHostCredsBean(credentialReference);
            }
          }// cred comes from a cred segment which is NOT global
        }
        else
        {
          if (selectedHostDetail != null)
          {
            List<String> credTypeList = null;
            // Outside single-instance mode the search uses an empty target name, not the selected
            // host's name.
            credList = this.cs.searchNamedCredentials("TARGETS", "", targetType, authenticatingTargetType, credTypeList);
            selectedHostDetail.setCredList(credList);
            selectedHostDetail.setSelectedNamedCred(credInfo.getCredName().toUpperCase(Locale.US));
            selectedHostDetail.setHostCredsBean(credentialReference);
          }
        }
      }
    }
    catch (EMCredentialException e)
    {
      s_log.severe("Exception occured while fetching cred list after saving it to data store.", e);
      // Credential and SQL failures are logged with their stack, then rethrown as a plain
      // Exception carrying only the message, which the dialog handlers catch and display.
      throw new Exception(e.getMessage());
    }
    catch (SQLException e)
    {
      s_log.severe("Exception occured while fetching cred list after saving it to data store.", e);
      throw new Exception(e.getMessage());
    }
  }

  public void
  newClusterSelection(ValueChangeEvent event)
  {
    SelectHostPageModel pageModel = (SelectHostPageModel) AdfUtil.resolveVariable("pageFlowScope.selectHostPageModel");
    String newCluster = (String) event.getNewValue();
    String oldValue = (String) event.getOldValue();

    // A non-blank new value whose trimmed form differs from the old value sets the cluster and
    // shows the credentials section. A null or blank value hides the section. Example: old "c1",
    // new " c1 " trims to the old value, so nothing is set or refreshed.
    if ((newCluster != null) && (!newCluster.trim().equals("")))
    {
      if (!newCluster.trim().equals(oldValue))
      {
        pageModel.setClusterTarget(newCluster);
        pageModel.setShowClusterCredsSection(true);

        // Setting host cred section
        UIComponent credsInput = ((UIComponent) event.getSource()).findComponent("credsInputID");
        if (credsInput != null)
        {
          AdfUtil.addPartialTarget(credsInput);
        }

        // Setting member host list.
        UIComponent membersListOutput = ((UIComponent) event.getSource()).findComponent("memberHostsDispID");
        if (membersListOutput != null)
        {
          AdfUtil.addPartialTarget(membersListOutput);
        }
      }
    }
    else
    // Clearing all data when you clear the input.
    {
      // The cluster target is not cleared here; only the credentials section is hidden and the
      // dependent components are refreshed.
      pageModel.setShowClusterCredsSection(false);
      // Setting host cred section
      UIComponent credsInput = ((UIComponent) event.getSource()).findComponent("credsInputID");
      if (credsInput != null)
      {
        AdfUtil.addPartialTarget(credsInput);
      }

      // Setting member host list.
      UIComponent membersListOutput = ((UIComponent) event.getSource()).findComponent("memberHostsDispID");
      if (membersListOutput != null)
      {
        AdfUtil.addPartialTarget(membersListOutput);
      }
    }

    // Runs for every path above, including the unchanged-value case, so earlier train results are
    // always invalidated.
    EmdbcTrainViewBean trainViewBean = (EmdbcTrainViewBean) AdfUtil.resolveVariable("pageFlowScope.trainBean");
    trainViewBean.invalidatePreviousResults();
  }

  public void
  nodeListSelectionChanged(ValueChangeEvent valueChangeEvent)
  {
    SelectHostPageModel pageModel = (SelectHostPageModel) AdfUtil.resolveVariable("pageFlowScope.selectHostPageModel");
    String preferredHost = (String) valueChangeEvent.getNewValue();
    // A null value keeps the preferred host's name, but earlier results are still invalidated.
    if (null != preferredHost)
    {
      pageModel.getPreferredClusterHost().setHostName(preferredHost);
    }
    EmdbcTrainViewBean trainViewBean = (EmdbcTrainViewBean) AdfUtil.resolveVariable("pageFlowScope.trainBean");
    trainViewBean.invalidatePreviousResults();
  }

  public void
  removeHost(ActionEvent event)
  {
    SelectHostPageModel pageModel = (SelectHostPageModel) AdfUtil.resolveVariable("pageFlowScope.selectHostPageModel");
    UIComponent container = event.getComponent().getParent();
    RichCommandImageLink link = (RichCommandImageLink) container.findComponent("removeHosts");
    UIXTable table = (UIXTable) container.findComponent("hostTbl");
    ResourceBundle rBundle = ResourceBundle.getBundle("oracle.sysman.db.config.ui.DbConfigUiMsg", NLSUtil.getClientLocale());
    String row = null;
    // Selected row keys are taken as Integer indexes into the host list. All rows are collected
    // before a single removeAll, so an earlier removal cannot shift the index of a later one.
    RowKeySet rowKeySet = table.getSelectedRowKeys();
    // nothin to delete so lets inform the user.
    if (rowKeySet.size() <= 0)
    {
      // With nothing selected, the same bundle text is used as both title and message, and nothing
      // is removed or invalidated.
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, rBundle.getString("NO_HOSTS_SELECTED"), rBundle.getString("NO_HOSTS_SELECTED"));
      return;
    }
    Iterator i = rowKeySet.iterator();
    ArrayList<HostDetail> hostList = pageModel.getHostDetailList();
    List<HostDetail> removeHostList = new ArrayList<HostDetail>();
    int index = 0;
    while (i.hasNext())
    {
      index = ((Integer) i.next()).intValue();
      removeHostList.add(hostList.get(index));
    }

    hostList.removeAll(removeHostList);

    // The first remaining host becomes the selected host, and the table selection is reset to row
    // 0. When no host remains, the selected detail is set to null.
    HostDetail nextSelectedDetail = null;
    if (hostList.size() > 0)
    {
      nextSelectedDetail = hostList.get(0);
    }

    pageModel.setSelectedHostDetail(nextSelectedDetail);
    rowKeySet.removeAll();
    rowKeySet.add(new Integer(0));
    table.setSelectedRowKeys(rowKeySet);

    AdfUtil.addPartialTarget(table);

    // Update the link state.
    if (link != null)
    {
      AdfUtil.addPartialTarget(link);
    }

    EmdbcTrainViewBean trainViewBean = (EmdbcTrainViewBean) AdfUtil.resolveVariable("pageFlowScope.trainBean");
    trainViewBean.invalidatePreviousResults();
  }

  public void
  setCommonOracleHome(String commonOracleHome)
  {
    this.commonOracleHome = commonOracleHome;
  }

  public String
  getCommonOracleHome()
  {
    return this.commonOracleHome;
  }

  public void
  commonOracleHomeSet(ActionEvent event)
  {
    SelectHostPageModel pageModel = (SelectHostPageModel) AdfUtil.resolveVariable("pageFlowScope.selectHostPageModel");
    UIComponent container = event.getComponent().getParent();
    UIComponent input = container.findComponent("commonOracleHomeID");
    // The home is read from the commonOracleHomeID input component, not from the commonOracleHome
    // property.
    String commonOracleHome = (String) ((RichInputText) input).getValue();

    // The model's credential type is set before the loop, which branches on
    // pageModel.isPreferredCreds().
    if (this.isPreferredCredsInUI())
    {
      pageModel.setHostCredType("PREF_CRED");
    }
    else
    {
      pageModel.setHostCredType("NAMED_CRED");
    }

    this.setCommonOracleHome(commonOracleHome);

    // Setting the common oracle home in each host detail.
    ArrayList<HostDetail> hostList = pageModel.getHostDetailList();
    // Every host gets the typed home, plus the common named or preferred credential for the
    // current mode. A null or blank common credential keeps each host's existing choice.
    for (int i = 0; i < hostList.size(); i++)
    {
      HostDetail detail = hostList.get(i);
      detail.setOracleHome(commonOracleHome);
      if (!pageModel.isPreferredCreds())
      {
        if ((this.getSelectedCommonNamedCred() != null) && (!this.getSelectedCommonNamedCred().trim().equals("")))
        {
          detail.setSelectedNamedCred(this.getSelectedCommonNamedCred());
        }
      }
      else
      {
        if ((this.getSelectedCommonPrefCred() != null) && (!this.getSelectedCommonPrefCred().trim().equals("")))
        {
          detail.setSelectedPrefcred(this.getSelectedCommonPrefCred());
        }
      }
    }
  }

  public void
  hostCredsTypeChanged(ValueChangeEvent valueChangeEvent)
  {
    SelectHostPageModel pageModel = (SelectHostPageModel) AdfUtil.resolveVariable("pageFlowScope.selectHostPageModel");

    // Only a RAC database changes the model here. Other types just refresh the single-host choice
    // components below.
    boolean isClusterSection = pageModel.isRacDb();

    if (isClusterSection)
    {
      String value = (String) valueChangeEvent.getNewValue();
      // A null or blank new value returns before any model change or refresh.
      if ((value == null) || (value.trim().equals("")))
      {
        return;
      }

      pageModel.setHostCredType(value);
      HostDetail prefClusterHost = pageModel.getPreferredClusterHost();
      // Switching to named credentials clears the preferred choice and selects the first
      // credential in the preferred host's own list, or "". Switching to preferred clears the
      // named choice and takes the first entry of the model's host preferred list. Example: list
      // ["A","B"] selects "A".
      if (value.equals("NAMED_CRED"))
      {
        prefClusterHost.setSelectedPrefcred(null);
        List<EMCredentialInfo> list = prefClusterHost.getCredList();
        if ((list != null) && (list.size() > 0))
        {
          prefClusterHost.setSelectedNamedCred((list.get(0)).getCredName());
        }
        else
        {
          prefClusterHost.setSelectedNamedCred("");
        }

      }
      else if (value.equals("PREF_CRED"))
      {
        prefClusterHost.setSelectedNamedCred(null);
        List<String> list = pageModel.getHostPreferredCredsList();
        if ((list != null) && (list.size() > 0))
        {
          prefClusterHost.setSelectedPrefcred(list.get(0));
        }
        else
        {
          prefClusterHost.setSelectedPrefcred("");
        }
      }
    }

    UIComponent container = valueChangeEvent.getComponent().getParent();
    // The cluster section refreshes racPrefCredsChoice and clusterCredsID; the single-host section
    // refreshes prefCredsChoice and namedCredsChoice.
    UIComponent component = container.findComponent((isClusterSection) ? "racPrefCredsChoice" : "prefCredsChoice");
    if (component != null)
    {
      AdfUtil.addPartialTarget(component);
    }
    component = container.findComponent((isClusterSection) ? "clusterCredsID" : "namedCredsChoice");
    if (component != null)
    {
      AdfUtil.addPartialTarget(component);
    }
  }

  /**
  * This is used for common oracle home use case.
  */
  public void
  returnFromCommonOraHomeTargetSelector(ReturnEvent event)
  {
    // A null return keeps the current home. Otherwise the path goes into the bean property and the
    // input is refreshed to show it.
    OracleHomeInfo oracleHomeInfo = (OracleHomeInfo) event.getReturnValue();
    if (oracleHomeInfo == null)
    {
      return;
    }

    this.setCommonOracleHome(oracleHomeInfo.getPath());
    UIComponent commonOraHome = event.getComponent().getParent().findComponent("commonOracleHomeID");
    if (commonOraHome != null)
    {
      AdfUtil.addPartialTarget(commonOraHome);
    }
  }

  public void
  returnFromOraHomeTargetSelectorPerHost(ReturnEvent event)
  {
    OracleHomeInfo oracleHomeInfo = (OracleHomeInfo) event.getReturnValue();
    if (oracleHomeInfo != null)
    {
      SelectHostPageModel pageModel = (SelectHostPageModel) AdfUtil.resolveVariable("pageFlowScope.selectHostPageModel");
      // The picked home applies only to the selected host. The table is refreshed even when no
      // host is selected.
      HostDetail hostDetail = pageModel.getSelectedHostDetail();
      if (hostDetail != null)
      {
        hostDetail.setOracleHome(oracleHomeInfo.getPath());
      }
      // Update the per host table
      UIComponent hostTable = ((UIComponent) event.getSource()).findComponent(HOST_LIST_TABLE_ID);
      if (hostTable != null)
      {
        AdfUtil.addPartialTarget(hostTable);
      }
    }
  }

  public void
  returnFromOraHomeTargetSelectorForCluster(ReturnEvent event)
  {
    OracleHomeInfo oracleHomeInfo = (OracleHomeInfo) event.getReturnValue();
    if (oracleHomeInfo != null)
    {
      SelectHostPageModel pageModel = (SelectHostPageModel) AdfUtil.resolveVariable("pageFlowScope.selectHostPageModel");
      // The picked home goes to the preferred cluster host, and the racHomeID input is refreshed.
      HostDetail hostDetail = pageModel.getPreferredClusterHost();
      if (hostDetail != null)
      {
        hostDetail.setOracleHome(oracleHomeInfo.getPath());
      }
      // Update the cluster oracle home input
      UIComponent racHomeInput = ((UIComponent) event.getSource()).findComponent("racHomeID");
      if (racHomeInput != null)
      {
        AdfUtil.addPartialTarget(racHomeInput);
      }
    }
  }

  public String
  getReferenceHostTarget()
  {
    SelectHostPageModel pageModel = (SelectHostPageModel) AdfUtil.resolveVariable("pageFlowScope.selectHostPageModel");
    // The first host in the list is the reference host. An empty list returns null.
    if (pageModel.getHostDetailList().size() > 0)
    {
      HostDetail detail = (HostDetail) pageModel.getHostDetailList().get(0);
      return detail.getHostName();
    }

    return null;
  }

  public String
  getSelectedHostTargetName()
  {
    HostDetail detail;
    SelectHostPageModel pageModel = (SelectHostPageModel) AdfUtil.resolveVariable("pageFlowScope.selectHostPageModel");

    // RAC returns the preferred cluster host's name, other types return the selected host's name;
    // a missing detail gives null.
    if (pageModel.isRacDb())
    {
      detail = pageModel.getPreferredClusterHost();

      if (null != detail)
      {
        return detail.getHostName();
      }
    }
    else
    {
      detail = pageModel.getSelectedHostDetail();

      if (null != detail)
      {
        return detail.getHostName();
      }
    }

    return null;
  }

  public List<SelectItem>
  getCommonNamedCredsListItems()
  {
    SelectHostPageModel pageModel = (SelectHostPageModel) AdfUtil.resolveVariable("pageFlowScope.selectHostPageModel");

    ArrayList<SelectItem> items = new ArrayList<SelectItem>();
    // Builds one item per global named credential, in list order, with the credential name as both
    // label and value. Each call returns a new list.
    for (int i = 0; i < pageModel.getGlobalNamedCredsList().size(); i++)
    {
      SelectItem item = new SelectItem();
      EMCredentialInfo info = (EMCredentialInfo) pageModel.getGlobalNamedCredsList().get(i);
      item.setLabel(info.getCredName());
      item.setValue(info.getCredName());
      items.add(item);
    }
    return items;
  }

  public List<SelectItem>
  getPrefCredsListItems()
  {
    SelectHostPageModel pageModel = (SelectHostPageModel) AdfUtil.resolveVariable("pageFlowScope.selectHostPageModel");
    ArrayList<SelectItem> items = new ArrayList<SelectItem>();
    for (int i = 0; i < pageModel.getHostPreferredCredsList().size(); i++)
    {
      SelectItem item = new SelectItem();
      item.setLabel((String) pageModel.getHostPreferredCredsList().get(i));
      item.setValue(pageModel.getHostPreferredCredsList().get(i));
      items.add(item);
    }

    return items;
  }

  /**
  * Gracious function for providing a list of supported db versions
  * to the UI bean DB version select LOV bean.
  * 
  * @return the list of supported versions to be attached to the LOV dropdown.
  */
  public List<SelectItem> getSupportedVersionsListItems ()
  {
    SelectHostPageModel pageModel = (SelectHostPageModel) AdfUtil.resolveVariable("pageFlowScope.selectHostPageModel");
    ArrayList<SelectItem> items = new ArrayList<SelectItem> ();

    boolean useTestVersions = false;

    // Check if test DB versions are enabled.
    ConfigManager configManager = ConfigManager.getInstance();
    // The property is read on every call, defaulting to false when unset.
    useTestVersions = configManager.getBooleanProperty(DBPROV_SET_TEST_DBVERSIONS, false);

    // Exactly one of the two version lists is used. A null or empty list gives an empty item list.
    if (!useTestVersions)
    {
      ArrayList list = pageModel.getSupportedDbVersions();

      if (list != null && list.size() > 0)
      {
        for (int i = 0; i < list.size(); i++)
        {
          SelectItem item = new SelectItem();
          item.setLabel((String) list.get(i));
          item.setValue((String) list.get(i));
          items.add(item);
        }
      }
    }
    else
    {
      ArrayList blist = pageModel.getTestSupportedDbVersions();

      if (blist != null && blist.size() > 0)
      {
        for (int i = 0; i < blist.size(); i++)
        {
          SelectItem item = new SelectItem();
          item.setLabel((String) blist.get(i));
          item.setValue((String) blist.get(i));
          items.add(item);
        }
      }
    }
    return items;
  }

  public String
  getReferenceHostClusterCredName()
  {
    SelectHostPageModel pageModel = (SelectHostPageModel) AdfUtil.resolveVariable("pageFlowScope.selectHostPageModel");
    CreateDbDataBean dataBean = pageModel.getCreateDbDataBean();
    // Only an embedded-mode RAC database returns the preferred cluster host's named credential;
    // every other case returns "".
    if ((dataBean.getDbCreateBean().isEmbeddedMode()) && (dataBean.getDbCreateBean().isRacDb()))
    {
      return pageModel.getPreferredClusterHost().getSelectedNamedCred();
    }
    return "";
  }

  public void
  handleVersionLock(ActionEvent ae)
  {
    // Resolves "pageFlowScope.dbCreateDataBean" directly, unlike getReferenceHostClusterCredName,
    // which takes its data bean from the page model.
    CreateDbDataBean dataBean = (CreateDbDataBean) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
    // Each click flips the lock, then the component that fired the event is queued for refresh.
    dataBean.setDbVersionLocked(!dataBean.isDbVersionLocked());
    AdfUtil.addPartialTarget(ae.getComponent());
  }

  public boolean
  isDbVersionLocked()
  {
    CreateDbDataBean dataBean = (CreateDbDataBean) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
    return dataBean.isDbVersionLocked();
  }

  public void
  handleTypeLock(ActionEvent ae)
  {
    CreateDbDataBean dataBean = (CreateDbDataBean) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
    // Flips the type lock the same way as handleVersionLock and refreshes the clicked component.
    dataBean.setDbTypeLocked(!dataBean.isDbTypeLocked());
    AdfUtil.addPartialTarget(ae.getComponent());
  }

  public boolean
  isDbTypeLocked()
  {
    CreateDbDataBean dataBean = (CreateDbDataBean) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
    return dataBean.isDbTypeLocked();
  }
}
