/*
 * Builds the context switcher drop-down for a container database page and handles what the user
 * picks from it. getContextSwitcherMenu reads the page model from page flow scope and adds items
 * in this order: a parent CDB item, a separator, the recently visited PDBs, a second separator and
 * an item that opens the PDB picker dialog. Each item's listener is an EL method expression that
 * points back at this bean. onParentClick, onChildClick and returnFromContextSwitcher update the
 * session's PDBContainerCache and rewrite the cached last visited URL to the chosen target.
 * redirectToURL then moves there by HTTP redirect or by JSF navigation. onChildClick finds its PDB
 * through the item-id map that the page model fills while the menu is built.
 */
package oracle.sysman.db.pdb.ui.common;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.MethodExpression;
import javax.faces.application.NavigationHandler;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ActionListener;
import javax.faces.event.MethodExpressionActionListener;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.adf.view.rich.component.rich.RichMenu;
import oracle.adf.view.rich.component.rich.nav.RichCommandMenuItem;
import oracle.adf.view.rich.component.rich.output.RichSeparator;
import oracle.sysman.db.pdb.ui.PDBPickerUtils;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.encode.EMEncodeUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.pagescope.DBPageScope;
import oracle.sysman.emo.db.pdb.pagescope.DBPageScopeManager;
import oracle.sysman.emo.db.pdb.pagescope.NavigateParamGroup;
import oracle.sysman.emo.db.pdb.pagescope.OmitParamGroup;
import oracle.sysman.emo.db.pdb.util.NVPair;
import oracle.sysman.emo.db.pdb.util.PDBConstants;
import oracle.sysman.emo.db.pdb.util.PDBPickerOption;
import oracle.sysman.emo.db.pdb.util.PDBPickerResult;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.targetauth.pdb.CDBURLInterceptor;
import oracle.sysman.targetauth.pdb.PDBContainerCache;
import oracle.sysman.targetauth.url.EMDBExemptedURLUtiliy;

import org.apache.myfaces.trinidad.event.ReturnEvent;

/**
 *
 * This class is used to build PDB Dynamic Menu.
 */
public class PDBContextSwitcherMenuView
{
  /**
   * Rebuilt on every getContextSwitcherMenu call, so a value passed to the setter is replaced the
   * next time the menu is read.
   */
  private RichMenu                contextSwitchMenu;
  private ResourceBundle m_pdbBundle;

  /* Log4jLogger for various logging operation. */
  private static final Log4jLogger s_log = Log4jLogger.getInstance(PDBContextSwitcherMenuView.class);

  public PDBContextSwitcherMenuView()
  {
    if (m_pdbBundle == null) {
      // The bundle is picked using the client locale of the request that creates the bean, and all
      // menu labels and messages come from it.
      Locale locale = NLSUtil.getClientLocale();
      m_pdbBundle = ResourceBundle.getBundle("oracle.sysman.db.pdb.ui.DbPdbUiMsg", locale);
    }
  }

  public void setContextSwitcherMenu(RichMenu contextSwitchMenu)
  {
    this.contextSwitchMenu = contextSwitchMenu;
  }

  public RichMenu getContextSwitcherMenu()
  {
    // A fresh menu is made on each read, so the items always reflect the page model's current
    // state.
    contextSwitchMenu = new RichMenu();
    PDBContextSwitcherMenuPageModel pageModel = (PDBContextSwitcherMenuPageModel) AdfUtil.resolveVariable("pageFlowScope.pdbContextSwitcherMenuPageModel");
    PDBPickerOption options = pageModel.getPdbPickerOption();

    // Without a picker option the menu is returned with no items.
    if(options!=null){
      // The flag is passed on so that the recent-PDB pass does not mark a second item; at most one
      // item gets the check icon.
      boolean currentMarked = addParentCdbMenu(pageModel);
      addRecentPluggableDBMenuItems(pageModel, currentMarked);
      addLaunchPdbPickerMenuItem();
    }
    return contextSwitchMenu;
  }

  /**
   * Add All PDBs menu item to the context switcher menu, which launches PDB Picker dialog
   */
  private void addLaunchPdbPickerMenuItem()
  {
    // The action listener runs before the action, so launchContextSwitcher publishes the picker
    // option first. The "dialog:" action then opens the picker in a 600x400 window, and its result
    // reaches returnFromContextSwitcher.
    RichCommandMenuItem launchContextSwitcherDialog = new RichCommandMenuItem();

    launchContextSwitcherDialog.setId("dialog_launcher");
    launchContextSwitcherDialog.setText(m_pdbBundle.getString("SWITCHER_ALL_PDB"));
    launchContextSwitcherDialog.addActionListener(getLaunchListener());
    launchContextSwitcherDialog.setActionExpression(getDialogMethodExpression());
    launchContextSwitcherDialog.setUseWindow(true);
    launchContextSwitcherDialog.setReturnListener(getDialogReturnExpression());
    launchContextSwitcherDialog.setWindowHeight(400);
    launchContextSwitcherDialog.setWindowWidth(600);
    contextSwitchMenu.getChildren().add(launchContextSwitcherDialog);
  }

  /**
   * Add Parent CDB menu item to the context switcher menu
   * @param pageModel
   * @return true if the parent item was marked as the current selection
   */
  private boolean addParentCdbMenu(PDBContextSwitcherMenuPageModel pageModel)
  {
    ConsolidatedDB parentCdb = pageModel.getParentCdb();
    boolean isParent = true;
    RichCommandMenuItem parentDatabaseItem = new RichCommandMenuItem();
    // The id is the SID with "$" and "#" removed; for example, "orcl$1" gives "qa_cme_menu_orcl1".
    parentDatabaseItem.setId("qa_cme_menu_" +  maskIllegalCharacters(parentCdb.getDbSID()));
    parentDatabaseItem.setText(parentCdb.getTargetName() + " (" + m_pdbBundle.getString("CONTAINER_DATABASE_HEADER") + ")");
    // Immediate makes the click's action listener run in the apply-request-values phase instead of
    // the invoke-application phase.
    parentDatabaseItem.setImmediate(true);
    parentDatabaseItem.addActionListener(getActionListener(isParent));
    parentDatabaseItem.setShortDesc(parentCdb.getTargetName());
    boolean disable = pageModel.isParentDisabled();
    boolean currentMarked = false;
    // The parent is shown as current only when it is enabled and no PDB is the current container.
    if(!disable && pageModel.getCurrentPdb() == null){
      currentMarked = true;
      parentDatabaseItem.setIcon("/images/status_check.png");
      parentDatabaseItem.setSelected(true);
    }
    parentDatabaseItem.setDisabled(disable);
    contextSwitchMenu.getChildren().add(parentDatabaseItem);

    RichSeparator parentSeparator = new RichSeparator();
    parentSeparator.setId("parent_sep");
    contextSwitchMenu.getChildren().add(parentSeparator);

    return currentMarked;
  }

  /**
   * Add Recently visited PDBs menu items to the context switcher menu
   * @param pageModel
   * @param currentMarked
   */
  private void addRecentPluggableDBMenuItems(PDBContextSwitcherMenuPageModel pageModel, boolean currentMarked)
  {
    List<PluggableDB> pdbs = pageModel.getRecentPdbs();
    Map<String, PluggableDB> menuItemPdbMap = pageModel.getMenuItemToPdbMap();
    PluggableDB lastVisitedPdb = pageModel.getLastVisitedPdb();

    for (PluggableDB pdb : pdbs)
    {
      // Root containers are left out unless the page model asks for them.
      if(pdb.isRoot() && !pageModel.isShowRoot()){
        continue;
      }
      // The map is created lazily and stored back on the page model, because onChildClick looks
      // clicked items up in it.
      if(menuItemPdbMap==null){
        menuItemPdbMap = new HashMap<String, PluggableDB>();
        pageModel.setMenuItemToPdbMap(menuItemPdbMap);
      }
      // Ids use the same prefix as the parent item, and "$" and "#" are removed from the name. For
      // example, "PDB#2" gives "qa_cme_menu_PDB2". If two names reduce to the same key, the later
      // PDB's entry replaces the earlier one in the map.
      String keyId = "qa_cme_menu_" +  maskIllegalCharacters(pdb.getName());
      RichCommandMenuItem pdbItem = getChildPluggableDBMenuItem(pdb, keyId);

      // Mark current Selected PDB
      if(!currentMarked && lastVisitedPdb!=null && lastVisitedPdb.equals(pdb)){
        currentMarked = true;
        pdbItem.setSelected(true);
        pdbItem.setIcon("/images/status_check.png");
      }
      contextSwitchMenu.getChildren().add(pdbItem);
      menuItemPdbMap.put(keyId, pdb);
    }

    // add a separator before All Pluggable Databases menu item only if at least one PDB is needed in context switcher menu
    if(pdbs!=null && pdbs.size()>0){
      RichSeparator childSeparator = new RichSeparator();
      childSeparator.setId("child_sep");
      contextSwitchMenu.getChildren().add(childSeparator);
    }
  }

  /**
   * Get Pluggable DB menu item for provided PDB
   * @param pdb
   * @param keyId
   * @return the menu item
   */
  private RichCommandMenuItem getChildPluggableDBMenuItem(PluggableDB pdb, String keyId)
  {
    RichCommandMenuItem pdbItem = new RichCommandMenuItem();
    pdbItem.setId(keyId);
    pdbItem.setText(pdb.getName());
    pdbItem.setImmediate(true);
    boolean isParent = false;
    pdbItem.addActionListener(getActionListener(isParent));
    pdbItem.setShortDesc(pdb.getTargetName());
    return pdbItem;
  }

  /**
   * Get action Listener for context switcher click events.
   * @param isParent isParent is set to true if click is to be performed on parent menu item otherwise it is false
   * @return action listener
   */
  private ActionListener getActionListener(boolean isParent)
  {
    // The flag decides which handler, onParentClick or onChildClick, the item is bound to.
    String methodName = isParent ? "#{pdbContextSwitcherMenuView.onParentClick}" : "#{pdbContextSwitcherMenuView.onChildClick}";
    MethodExpression exp = (MethodExpression) getMethodExpression(methodName, new Class[] { ActionEvent.class });
    return new MethodExpressionActionListener(exp);
  }

  /**
   * Get the action listener for PDB Picker launch events
   * @return action listener
   */
  private ActionListener getLaunchListener()
  {
    String methodName = "#{pdbContextSwitcherMenuView.launchContextSwitcher}";
    MethodExpression exp = (MethodExpression) getMethodExpression(methodName,new Class[] {ActionEvent.class });
    return new MethodExpressionActionListener(exp);
  }

  /**
   * Get Return listener for PDB picker flow return event
   * @return return listener expression
   */
  private MethodExpression getDialogReturnExpression()
  {
    String methodName = "#{pdbContextSwitcherMenuView.returnFromContextSwitcher}";
    return (MethodExpression)getMethodExpression(methodName,new Class [] {ReturnEvent.class});
  }

  /**
   * This is the method executed on click of Parent context switcher menu item
   * @param ae
   */
  public void onParentClick(ActionEvent ae)
  {
    // The cache keys below come from the request's target and type page parameters. Clearing the
    // current container makes the CDB itself the context again, and the last visited URL is then
    // rewritten to point at the parent CDB.
    PDBContextSwitcherMenuPageModel pageModel =(PDBContextSwitcherMenuPageModel)AdfUtil.resolveVariable("pageFlowScope.pdbContextSwitcherMenuPageModel");
    Map pageParams = pageModel.getPageParams();
    String targetName = (String)pageParams.get("target");
    String targetType = (String)pageParams.get("type");
    ConsolidatedDB parentCdb = pageModel.getParentCdb();

    PDBContainerCache cache = PDBContainerCache.getPDBContainerCache(getRequest().getSession());
    String lastVisitedURL = cache.getLastVisitedURL(targetName, targetType);
    try {
      cache.clearCurrentContainer(targetName, targetType);
      lastVisitedURL = PDBPickerUtils.replaceWithNewTarget(lastVisitedURL, parentCdb);
      redirectToURL(lastVisitedURL);
    } catch (PDBException e) {
      s_log.debug("Exception while executing onParentClick", e);
      // Failures from the cache or the URL rewrite are shown to the user in an error dialog
      // instead of being propagated.
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, e.getMessage(), e.getMessage(), true);
    }
  }

  /**
   * This is the method which will be executing on click of pluggableDB context switcher menu item
   * @param ae
   */
  public void onChildClick(ActionEvent ae)
  {
    PDBContextSwitcherMenuPageModel pageModel = (PDBContextSwitcherMenuPageModel)AdfUtil.resolveVariable("pageFlowScope.pdbContextSwitcherMenuPageModel");
    ConsolidatedDB parentCdb = pageModel.getParentCdb();

    RichCommandMenuItem component = (RichCommandMenuItem) ae.getComponent();
    // The clicked component's id is the key addRecentPluggableDBMenuItems stored, so this relies
    // on the map built with the menu.
    PluggableDB selectedPDB = (PluggableDB) pageModel.getMenuItemToPdbMap().get(component.getId());

    PDBContainerCache cache = PDBContainerCache.getPDBContainerCache(getRequest().getSession());
    // Unlike onParentClick, the last visited URL here is looked up by the parent CDB's name and
    // type.
    String lastVisitedURL = cache.getLastVisitedURL(parentCdb.getTargetName(), parentCdb.getTargetType());

    // The PDB status is refreshed only for DB page requests, since only those are checked against
    // it below.
    boolean isDBPageRequest = CDBURLInterceptor.isDBPageRequest(lastVisitedURL, parentCdb.getTargetType());
    if (isDBPageRequest)
    {
      int refStatus = TargetUtils.getTargetStatus(selectedPDB.getTargetName(), selectedPDB.getTargetType());
      selectedPDB.setStatus(refStatus);
    }

    try {
      // A down PDB on a non-exempt DB page clears the current container, sends the user to the
      // status-config page with target, type and pdbName, and queues an error message that names
      // the PDB.
      if (isDBPageRequest && selectedPDB.isDown() && !EMDBExemptedURLUtiliy.isExemptedURL(getRequest(), getUriFromUrl(lastVisitedURL)))
      {
        cache.clearCurrentContainer(parentCdb.getTargetName(), parentCdb.getTargetType());
        HashMap props = new HashMap();
        props.put("target", parentCdb.getTargetName());
        props.put("type", parentCdb.getTargetType());
        props.put("pdbName",  selectedPDB.getName());

        String openPDBUrl = "/em/faces/db-pdb-status-config";
        openPDBUrl = URLUtil.appendQueryParams(openPDBUrl, props);

        redirectToURL(openPDBUrl);

        String mesg = MessageFormat.format(m_pdbBundle.getString("SELECTED_PDB_CLOSED"), selectedPDB.getTargetName());
        AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.ERROR, mesg, mesg);
      }
      else
      {
        // In every other case the selected PDB becomes the current container of the parent CDB.
        cache.setCurrentContainer(parentCdb.getTargetName(),parentCdb.getTargetType(), selectedPDB);
        // DB page URLs outside /em/faces keep a CDB as target, plus CME parameters naming the PDB.
        // For an oracle_pdb request the model's parent CDB is used; otherwise the requested
        // database is looked up as the parent. Other URLs get the PDB itself as target.
        if(!lastVisitedURL.startsWith("/em/faces") && isDBPageRequest){
          Map pageParams = pageModel.getPageParams();
          String reqTarget = (String) pageParams.get("target");
          String reqTargetType = (String) pageParams.get("type");
          if(reqTargetType.equals("oracle_pdb")){
            lastVisitedURL = PDBPickerUtils.replaceWithNewTarget(lastVisitedURL, parentCdb);
          }
          else{
            ConsolidatedDB curParent = (ConsolidatedDB)TargetUtils.getDatabase(reqTarget, reqTargetType);
            lastVisitedURL = PDBPickerUtils.replaceWithNewTarget(lastVisitedURL, curParent);
          }
          lastVisitedURL = PDBPickerUtils.addCmeParams(lastVisitedURL, selectedPDB.getTargetName());
        }
        else{
          lastVisitedURL = PDBPickerUtils.replaceWithNewTarget(lastVisitedURL, selectedPDB);
        }
        redirectToURL(lastVisitedURL);
      }
    } catch (PDBException e) {
      s_log.debug("Exception while executing onChildClick", e);
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, e.getMessage(), e.getMessage(), true);
    }

  }

 /**
  * Matches the URL to a page scope and drops its omitted parameters. The rest go to the
  * InterPageMessageBean, with the navigate group's fixed parameters laid on top. Console-servlet
  * and PDB-specific keys are added, and then the method either sends an HTTP redirect or uses JSF
  * navigation.
  */
 private void redirectToURL(String url)
 {
   try {
     FacesContext fc = FacesContext.getCurrentInstance();
     ExternalContext extContext = fc.getExternalContext();
     HttpServletRequest request = (HttpServletRequest) extContext.getRequest();
     HttpServletResponse response = (HttpServletResponse) extContext.getResponse();
     // getSession(false) does not create a session, so the request must already have one.
     ServletContext svltCtxt = (request.getSession(false)).getServletContext();
     DBPageScopeManager pgMan = DBPageScopeManager.getInstance(request);
     DBPageScope pageScope = pgMan.getMatchedPageScope(url);

     // A URL with no matching page scope fails here; like every other failure in this method it is
     // logged and rethrown, so the user sees the error.
     OmitParamGroup omitPG = pageScope.getOmitParamGroup();
     NavigateParamGroup navPG = pageScope.getNavigateParamGroup();

     boolean redirect = false;
     String uri = getUriFromUrl(url);

     // For example, "/em/faces/x?target=a&type=oracle_pdb" gives uri "/em/faces/x" and {target=a,
     // type=oracle_pdb}.
     Map<String, String> paramHash = getParamMapFromURL(url);

     if (omitPG != null)
     {
       for (NVPair omitParam : omitPG.getParams())
       {
         paramHash.remove(omitParam.getName());
       }
     }
     // This default is used when there is no navigate group or when its outcome is null or empty.
     String actionOutcome = "navigateToLogicalActivity";

     if (navPG != null)
     {
       actionOutcome = navPG.getOutcome();
       if (actionOutcome == null || actionOutcome.length() == 0)
       {
         actionOutcome = "navigateToLogicalActivity";
       }
     }

     InterPageMessageBean ipmb = InterPageMessageBean.getCurrentInstance();
     ipmb.setParams(paramHash);

     // The navigate group's parameters are written after the URL parameters, so they win when a
     // name appears in both.
     Map ipmbMap = ipmb.getParams();

     if (navPG != null)
     {
       for (NVPair navParam : navPG.getParams())
       {
         ipmbMap.put(navParam.getName(), navParam.getValue());
       }
       redirect = navPG.isRedirect();
     }


     // Old-page keys are filled only when missing, so a URL parameter with the same name takes
     // precedence.
     if (url.startsWith(EMServletUtil.getConsoleServletPath(svltCtxt))) {
       if (ipmbMap.get("sdk_navi_param_activity_type") == null)
       {
         ipmbMap.put("sdk_navi_param_activity_type", "OLD_PAGE");
       }
       if (ipmbMap.get("sdk_navi_param_page_encoding") == null)
       {
         ipmbMap.put("sdk_navi_param_page_encoding", "JSP");
       }
       if (ipmbMap.get("sdk_navi_param_oldpage_path") == null)
       {
         ipmbMap.put("sdk_navi_param_oldpage_path", uri);
       }
     } else if ("oracle_pdb".equals(paramHash.get("type"))) {
       String targetName = paramHash.get("target");
       String targetType = paramHash.get("type");

       PDBContainerCache cache = PDBContainerCache.getPDBContainerCache(getRequest().getSession());

       ConsolidatedDB cdb = cache.getCurrentParentInstance(targetName, targetType);
       if (cdb != null) {
         ipmbMap.put("pmeTarget", cdb.getTargetName());
         ipmbMap.put("pmeType", cdb.getTargetType());
       }
     }


     // The redirect URL is rebuilt from the bare URI and the merged parameters. responseComplete
     // then stops the JSF lifecycle so nothing else is rendered.
     if (redirect)
     {
       url = URLUtil.appendQueryParams(uri, ipmbMap);
       response.sendRedirect(EMEncodeUtil.encodeRedirectURL(url));
       fc.responseComplete();
     }
     else
     {
       // The real outcome is stored on the page model, and the fixed outcome
       // "navigateToRootAction" is handled. renderResponse then skips straight to the render
       // phase.
       NavigationHandler nh = fc.getApplication().getNavigationHandler();
       PDBContextSwitcherMenuPageModel pageModel =(PDBContextSwitcherMenuPageModel)AdfUtil.resolveVariable("pageFlowScope.pdbContextSwitcherMenuPageModel");
       pageModel.setRootOutcome(actionOutcome);

       nh.handleNavigation(fc, null, "navigateToRootAction");
       fc.renderResponse();
     }
   }
   catch (Exception e)
   {
     // Every failure, including a URL with no matching page scope, is wrapped in a
     // RuntimeException. The callers' PDBException handlers therefore do not catch it.
     s_log.error("Exception while executing redirectToURL", e);
     throw new RuntimeException(e);
   }
 }

  /**
   * Returns the text before the first "?", or the whole URL when there is none; for example,
   * "/a/b?x=1" gives "/a/b".
   */
  private String getUriFromUrl(String url) {
    String uri = url;
    int index = url.indexOf("?");
    if (index > -1) {
      uri = url.substring(0, index);
    }
    return uri;
  }

  private Map<String, String> getParamMapFromURL(String url) {
    HashMap<String, String> retHash = new HashMap<String, String>();

    // A URL with no "?" yields an empty map.
    int index = url.indexOf("?");
    if (index > -1) {
      String queryString = url.substring(index + 1);
      String[] paramArray = queryString.split("&");

      for (String paramval : paramArray) {
        // Only the first "=" separates name and value, so a value may itself hold "="; a bare
        // name maps to null. Example: "a=1&b&c=x=y" gives {a=1, b=null, c=x=y}.
        String[] paramPair = paramval.split("=", 2);
        if (paramPair != null && paramPair.length == 2) {
          // Only values are URL-decoded; names are stored as they appear.
          retHash.put(paramPair[0], URLUtil.decode(paramPair[1]));
        } else if (paramPair != null && paramPair.length == 1) {
          retHash.put(paramPair[0], null);
        }
      }
    }

    return retHash;
  }
  /**
   * Create a method expression for the given EL with the given parameter types.
   */
  private static Object getMethodExpression(String el, Class[] param)
  {
    // A null expected type means any return value of the bound method is ignored; the parameter
    // types must match the handler's signature.
    FacesContext facesContext = FacesContext.getCurrentInstance();
    ELContext elContext = facesContext.getELContext();
    ExpressionFactory expressionFactory = facesContext.getApplication().getExpressionFactory();
    MethodExpression exp =expressionFactory.createMethodExpression(elContext,el, null , param);
    return exp;
  }


  /**
   * Passes the PDB picker option to the context switcher dialog before it is launched
   */
  public void launchContextSwitcher(ActionEvent actionEvent)
  {
    // Publish the page model's picker option in request scope
    PDBContextSwitcherMenuPageModel pageModel = (PDBContextSwitcherMenuPageModel)AdfUtil.resolveVariable("pageFlowScope.pdbContextSwitcherMenuPageModel");
    // Request scope lets the picker dialog read the option during this same request.
    AdfUtil.valueExpression("#{requestScope.pdbPickerOption}", PDBPickerOption.class).setValue(AdfUtil.elContext(),pageModel.getPdbPickerOption());
  }

  private HttpServletRequest getRequest()
  {
    return (HttpServletRequest) getExternalContext().getRequest();
  }

  private ExternalContext getExternalContext()
  {
    FacesContext fc = FacesContext.getCurrentInstance();
    return fc.getExternalContext();
  }

  /** Get the dialog method expression. */
  private MethodExpression getDialogMethodExpression() {
    FacesContext facesContext = FacesContext.getCurrentInstance();
    ELContext elContext = facesContext.getELContext();
    ExpressionFactory expressionFactory =facesContext.getApplication().getExpressionFactory();
    // The "dialog:" prefix on an action outcome makes ADF open the target in a dialog, which the
    // item's useWindow setting enables.
    String el = "dialog:launchPdbContextSwitcher";

    return expressionFactory.createMethodExpression(elContext, el, null, new Class[0]);
  }

  /**
   * Return method for the PDB Context Switcher flow
   * @param returnEvent event carrying the PDB picker result, or null if nothing was selected
   */
  public void returnFromContextSwitcher(ReturnEvent returnEvent) {
      // A null return value leaves the page and the cache untouched.
      PDBPickerResult pdbPickerResult = (PDBPickerResult) returnEvent.getReturnValue();
      if (pdbPickerResult != null) {
          ConsolidatedDB parentCdb = null;
          PDBContainerCache cache = PDBContainerCache.getPDBContainerCache(getRequest().getSession());
          String reqTarget = pdbPickerResult.getTargetName();
          String reqTargetType = pdbPickerResult.getTargetType();
          try
          {
            // For a PDB target the parent comes from the cache; any other target is looked up and
            // used as the CDB directly.
            if("oracle_pdb".equals(reqTargetType)){
              parentCdb = cache.getCurrentParentInstance(reqTarget, reqTargetType);
            }
            else{
              parentCdb = (ConsolidatedDB) TargetUtils.getDatabase(reqTarget, reqTargetType);
            }
            String lastVisitedURL = cache.getLastVisitedURL(parentCdb.getTargetName(), parentCdb.getTargetType());
            boolean isDBPageRequest = CDBURLInterceptor.isDBPageRequest(lastVisitedURL, parentCdb.getTargetType());
            // In single-PDB mode only the first selected PDB is used. Any other selection level
            // clears the current container and returns to the CDB.
            if (pdbPickerResult.getSelectionLevel().equals(PDBConstants.FeatureRenderMode.SINGLE_PDB))
            {
              List<PluggableDB> pdbs = pdbPickerResult.getSelectedPDBs();
              PluggableDB selectedPdb = pdbs.get(0);

              if (isDBPageRequest)
              {
                int refStatus = TargetUtils.getTargetStatus(selectedPdb.getTargetName(), selectedPdb.getTargetType());
                selectedPdb.setStatus(refStatus);
              }

              // The same status check as in onChildClick applies: a down PDB on a non-exempt DB
              // page goes to the status-config page with an error message.
              if (isDBPageRequest && selectedPdb.isDown() && !EMDBExemptedURLUtiliy.isExemptedURL(getRequest(), getUriFromUrl(lastVisitedURL))) {
                cache.clearCurrentContainer(parentCdb.getTargetName(), parentCdb.getTargetType());
                HashMap props = new HashMap();
                props.put("target", parentCdb.getTargetName());
                props.put("type", parentCdb.getTargetType());
                props.put("pdbName", selectedPdb.getName());
                String openPDBUrl = "/em/faces/db-pdb-status-config";
                openPDBUrl = URLUtil.appendQueryParams(openPDBUrl, props);
                redirectToURL(openPDBUrl);

                String mesg = MessageFormat.format(m_pdbBundle.getString("SELECTED_PDB_CLOSED"), selectedPdb.getTargetName());
                AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.ERROR, mesg, mesg);
              } else {
                cache.setCurrentContainer(parentCdb.getTargetName(), parentCdb.getTargetType(), selectedPdb);
                // Unlike onChildClick, the CDB target here is always the resolved parentCdb,
                // whatever the request type.
                if (!lastVisitedURL.startsWith("/em/faces") && isDBPageRequest){
                  lastVisitedURL = PDBPickerUtils.replaceWithNewTarget(lastVisitedURL, parentCdb);
                  lastVisitedURL =PDBPickerUtils.addCmeParams(lastVisitedURL, selectedPdb.getTargetName());
                }
                else{
                  lastVisitedURL = PDBPickerUtils.replaceWithNewTarget(lastVisitedURL, selectedPdb);
                }
                redirectToURL(lastVisitedURL);
              }
            }
            else
            {
              cache.clearCurrentContainer(parentCdb.getTargetName(), parentCdb.getTargetType());
              lastVisitedURL = PDBPickerUtils.replaceWithNewTarget(lastVisitedURL, parentCdb);
              redirectToURL(lastVisitedURL);
            }

          } catch (PDBException e)
          {
            s_log.debug("Exception while executing returnFromPDBPicker", e);
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, e.getMessage(), e.getMessage(), true);
          }
      }
  }

  /**
   * Removes every "$" and "#" and returns null or empty input unchanged; for example, "a$b#c"
   * becomes "abc".
   */
  private String maskIllegalCharacters(String id)
  {
    if (id != null && id.length() > 0)
    {
      id = id.replaceAll("\\$", "");
      id = id.replaceAll("#", "");
    }
    return id;
  }

}
