/*
 * Drives the workspace management pages: onEvent and the navigation handlers turn each posted
 * event into the next page name, onSubmitForm copies the posted fields of the current page into a
 * session-cached WorkspaceObject and validates it, and setRequestAttributes publishes that object
 * and the page's table data sources before rendering. The WorkspaceObject and the savepoint,
 * session, privilege, diff, conflict, system-parameter and row-detail data sources are built
 * lazily by the get...Bean methods and kept in the controller cache under fixed string keys, which
 * resetBean clears when a new operation starts. The event that creates the bean fixes an operation
 * id in setObjectOperationDefaults, and later steps branch on it, for example 9 for show
 * differences and 10 for show conflicts. Rolling back to or deleting a savepoint takes two
 * requests, a confirmation page and then the do-event, while onApply commits the bean and
 * redirects to a cancel URL.
 */
package oracle.sysman.db.adm.workspacemgr;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.adm.AdminObjectInfoException;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.workspacemgr.WorkspaceObjectMsg;
import oracle.sysman.db.util.DBLoginUtil;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.admObj.AdminObject;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.data.TableUIDataSource;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.JobObject;
import oracle.sysman.emo.adm.workspacemgr.DynaTableDS;
import oracle.sysman.emo.adm.workspacemgr.PrivilegesUIXDataSource;
import oracle.sysman.emo.adm.workspacemgr.Savepoint;
import oracle.sysman.emo.adm.workspacemgr.SavepointsUIXDataSource;
import oracle.sysman.emo.adm.workspacemgr.SearchedTable;
import oracle.sysman.emo.adm.workspacemgr.SearchedTableList;
import oracle.sysman.emo.adm.workspacemgr.SearchedTablesUIXDataSource;
import oracle.sysman.emo.adm.workspacemgr.SystemParameterObjectAttributes;
import oracle.sysman.emo.adm.workspacemgr.SystemParametersUIXDataSource;
import oracle.sysman.emo.adm.workspacemgr.TableDataWithRowDetails;
import oracle.sysman.emo.adm.workspacemgr.WKUIXBeanUtils;
import oracle.sysman.emo.adm.workspacemgr.WorkspaceDiffConflictUtil;
import oracle.sysman.emo.adm.workspacemgr.WorkspaceObject;
import oracle.sysman.emo.adm.workspacemgr.WorkspaceObjectAttributes;
import oracle.sysman.emo.adm.workspacemgr.WorkspaceObjectInitializer;
import oracle.sysman.emo.adm.workspacemgr.WorkspaceSessionsUIXDataSource;
import oracle.sysman.emo.adm.workspacemgr.WorkspaceUtils;
import oracle.sysman.emo.util.UIXDataSource;

/**
 * Controller layer that encapsulates the Workspace Wizards ( general , options page, etc.). Contains the logic to operate on the data (i.e. WorkspaceObject Bean)
 * 
 */

public class WorkspaceController extends AbstractWorkspaceController
{
  private static String CURR_DETAILS_STATE_ATTR = "currDetailsState";

  /**
   * Credential segment names; the two EVENT_ constants prefix them with "credseg_", and onEvent
   * matches incoming events against those by startsWith, so "credseg_databaseCred" followed by any
   * suffix counts as a credential event.
   */
  public final static String EMCREDENTIAL_HOST = "dbHostCred";
  public final static String EMCREDENTIAL_DATABASE = "databaseCred";
  public static final String EVENT_EMCREDENTIAL_HOST = "credseg_" + EMCREDENTIAL_HOST;
  public static final String EVENT_EMCREDENTIAL_DB = "credseg_" + EMCREDENTIAL_DATABASE;


  /**
   * Maps the rendered page's file name to a help topic id by exact string match; a page not
   * listed, such as the confirmation or job page, gets null. The conflict and difference
   * table-selection pages share one topic.
   */
  protected String getHelpTopic(PageInfo pageInfo)
  {
    String helpTopic = null;
    String pageName = pageInfo.getFileName();

    if (pageName.equals("/database/workspace/generalPage"))
    {
      helpTopic = "oemworkspace_cs_create_ws_general";
    }
    else if (pageName.equals("/database/workspace/viewWorkspace"))
    {
      helpTopic = "oemworkspace_cs_view_ws";
    }
    else if (pageName.equals("/database/workspace/privilegePage"))
    {
      helpTopic = "oemworkspace_cs_edit_ws_privileges";
    }
    else if (pageName.equals("/database/workspace/sessionPage"))
    {
      helpTopic = "oemworkspace_cs_edit_ws_sessions";
    }
    else if (pageName.equals("/database/workspace/savepointPage"))
    {
      helpTopic = "oemworkspace_cs_edit_ws_savepoints";
    }
    else if (pageName.equals("/database/workspace/workspaceSavepoints"))
    {
      helpTopic = "oemworkspace_cs_manage_savepoint";
    }
    else if (pageName.equals("/database/workspace/freezePage"))
    {
      // used for both edit and view
      helpTopic = "oemworkspace_cs_edit_ws_freeze";
    }
    else if (pageName.equals("/database/workspace/createSavepoint"))
    {
      helpTopic = "oemworkspace_cs_create_savepoint";
    }
    else if (pageName.equals("/database/workspace/compressWorkspace"))
    {
      helpTopic = "oemworkspace_cs_compress_ws";
    }
    else if (pageName.equals("/database/workspace/refreshWorkspace"))
    {
      helpTopic = "oemworkspace_cs_refresh_ws";
    }
    else if (pageName.equals("/database/workspace/mergeWorkspace"))
    {
      helpTopic = "oemworkspace_cs_merge_ws";
    }
    else if (pageName.equals("/database/workspace/rollbackWorkspace"))
    {
      helpTopic = "oemworkspace_cs_rollback_ws";
    }
    else if (pageName.equals("/database/workspace/showConflictsSelTable"))
    {
      helpTopic = "oemworkspace_cs_show_diff_select_table";
    }
    else if (pageName.equals("/database/workspace/showDiffsSelWks"))
    {
      helpTopic = "oemworkspace_cs_show_diff_select_ws";
    }
    else if (pageName.equals("/database/workspace/showConflictsShowDetails"))
    {
      helpTopic = "oemworkspace_cs_show_resolve_conflicts_ws";
    }
    else if (pageName.equals("/database/workspace/showDiffsSelTable"))
    {
      helpTopic = "oemworkspace_cs_show_diff_select_table";
    }
    else if (pageName.equals("/database/workspace/showDiffsShowDetails"))
    {
      helpTopic = "oemworkspace_cs_show_diff_details";
    }
    else if (pageName.equals("/database/workspace/systemParameters"))
    {
      helpTopic = "oemworkspace_cs_sys_par";
    }
    else
    {
      helpTopic = null;
    }
    return helpTopic;
  }

  /**
   * Routes a named event to the next page name. Entry events (view, create, edit and the
   * WORKSPACE_..._ACTION events) call resetBean first, so every cached data source is rebuilt for
   * the new operation, while tab and option events go through submitAndReturnPage, which keeps the
   * user on the posting page when the submitted values fail validation. An event that matches no
   * branch leaves the posting page in place.
   */
  protected String onEvent(String event, PageInfo pageInfo) throws ServletException, IOException
  {

    HttpServletRequest req = pageInfo.getServletRequest();
    // The page the form was posted from; it is the result for branches that set no new page, and
    // the fallback inside submitAndReturnPage.
    String pageName = req.getParameter("pageName");

    req.getParameter("source");

    // Credential segment events only capture the form; the page stays as posted.
    if (event.startsWith(EVENT_EMCREDENTIAL_HOST) || event.startsWith(EVENT_EMCREDENTIAL_DB))
    {
      onSubmitForm(pageInfo);
    }
    else if ("view".equals(event))
    {
      // Create and edit both open the general page; the operation id that
      // setObjectOperationDefaults assigns from these same event names is what tells them apart.
      resetBean(pageInfo);
      pageName = "/database/workspace/viewWorkspace";
    }
    else if ("create".equals(event))
    {
      resetBean(pageInfo);
      pageName = "/database/workspace/generalPage";
    }
    else if ("edit".equals(event))
    {
      resetBean(pageInfo);
      pageName = "/database/workspace/generalPage";
    }
    else if ("delete".equals(event))
    {
      pageName = onDelete(pageInfo);
    }
    else if ("generalTab".equals(event) || "parentSavepointSel".equals(event))
    {
      // Both events reload the general page; onSubmitForm skips validation for parentSavepointSel
      // while creating, so changing the parent savepoint does not raise errors for fields not yet
      // filled.
      pageName = submitAndReturnPage(pageInfo, pageName, "/database/workspace/generalPage");
    }

    else if ("privilegeTab".equals(event))
    {
      pageName = submitAndReturnPage(pageInfo, pageName, "/database/workspace/privilegePage");
    }
    else if ("addprivileges".equals(event))
    {
      // handle adding rows first and then proceed
      getPrivilegesBean(pageInfo).addPrivilegesRows(5);
      pageName = submitAndReturnPage(pageInfo, pageName, "/database/workspace/privilegePage");
    }
    else if ("savepointTab".equals(event))
    {
      pageName = submitAndReturnPage(pageInfo, pageName, "/database/workspace/savepointPage");
    }
    else if ("freezeTab".equals(event) || "freezeSelection".equals(event)
        || "freezeOptionSel".equals(event))
    {
      // for freeze_option_sel event to ensure that correct view is
      // set in html:select
      pageName = submitAndReturnPage(pageInfo, pageName, "/database/workspace/freezePage");
    }
    else if ("sessionTab".equals(event))
    {
      pageName = submitAndReturnPage(pageInfo, pageName, "/database/workspace/sessionPage");
    }
    else if ("WORKSPACE_SAVEPOINTS".equals(event))
    {
      resetBean(pageInfo);
      pageName = "/database/workspace/workspaceSavepoints"; // contains the list all page
    }
    else if ("searchsavepoint".equals(event))
    {
      // removing old cache which is used for getting
      // workspaceSavepoints
      resetBean(pageInfo);

      String searchoption = req.getParameter("selectedSearchBy");
      String searchString = req.getParameter("searchString");
      // The search terms are put on the workspace bean after the reset, so the bean holds them
      // when the savepoints page is rendered and its savepoint data source is rebuilt.
      WorkspaceObject workspaceObject = (WorkspaceObject) getBean(pageInfo);
      workspaceObject.setSearchString(searchString);
      workspaceObject.setSearchOption(searchoption);
      pageName = "/database/workspace/workspaceSavepoints";
    }

    else if ("WORKSPACE_CREATE_SAVEPOINT_ACTION".equals(event))
    {
      // removing old cache which is used for getting
      // workspaceSavepoints
      resetBean(pageInfo);
      pageName = "/database/workspace/createSavepoint";
    }
    else if ("WORKSPACE_SHOW_DIFF_ACTION".equals(event))
    {
      // removing old cache
      resetBean(pageInfo);
      pageName = "/database/workspace/showDiffsSelWks";
    }
    else if ("WORKSPACE_SHOW_CONFLICT_ACTION".equals(event))
    {
      // removing old cache and then re-populate the cache
      if (!"/database/workspace/showConflictsShowDetails".equals(pageName))
      {
        // Runs only when not coming back from the conflict details page, so returning from details
        // keeps the cached conflict table list and the selected table instead of querying again.
        resetBean(pageInfo);
        System.out.println("WorkspaceObjectMsgID.SHOW_CONFLICT_ACTION Reset Called");
      }
      pageName = "/database/workspace/showConflictsSelTable";
    }
    else if ("SHOW_DETAILS_CONFLICTS".equals(event))
    {
      // if event is ShowDetails then destroy the cached page
      // which may have the details getting shown
      removeCachedObject(pageInfo, "dynaOEMTableDS");
      // The posting page here is the conflict table list, so onSubmitForm records the chosen table
      // before the details page is built; removing the row-detail data source first forces
      // getDynaDataSource to rebuild it for that table.
      pageName = submitAndReturnPage(pageInfo, pageName,
          "/database/workspace/showConflictsShowDetails");
    }
    else if ("WORKSPACE_MERGE_ACTION".equals(event))
    {
      // removing old cache and then re-populate the cache
      resetBean(pageInfo);
      pageName = "/database/workspace/mergeWorkspace";
    }
    else if ("WORKSPACE_COMPRESS_ACTION".equals(event))
    {
      // removing old cache and then re-populate the cache
      resetBean(pageInfo);
      pageName = "/database/workspace/compressWorkspace";
    }
    else if ("WORKSPACE_ROLLBACK_ACTION".equals(event))
    {
      // removing old cache and then re-populate the cache
      resetBean(pageInfo);
      pageName = "/database/workspace/rollbackWorkspace";
    }
    else if ("ROLLBACK_TO_SAVEPOINT_ACTION".equals(event))
    {
      // First step of a savepoint rollback: onSubmitForm on the savepoints page goes to
      // setAndValidateSelectedSavepoint, which returns null when the chosen savepoint allows
      // rollback, so null counts as no errors here and only then is the confirmation page shown.
      // The confirmation leads to the doRollback event below.
      Hashtable errors = onSubmitForm(pageInfo);
      if (errors == null || errors.isEmpty())
      {
        pageName = onRollback(pageInfo);
      }
    }
    else if ("doRollback".equals(event))
    {
      // Second step, after the user confirms: the rollback is carried out on the main bean.
      pageName = onDoRollback(pageInfo);
    }
    else if ("DELETE_SAVEPOINT_ACTION".equals(event))
    {
      // Same two-step pattern as rollback; the selected savepoint must be removable, and the
      // confirmation leads to doDeleteSavepoint.
      Hashtable errors = onSubmitForm(pageInfo);
      if (errors == null || errors.isEmpty())
      {
        pageName = onDeleteSavepoint(pageInfo);
      }
    }
    else if ("doDeleteSavepoint".equals(event))
    {
      pageName = onDoDeleteSavepoint(pageInfo);
    }
    else if ("WORKSPACE_REFRESH_ACTION".equals(event))
    {
      // removing old cache and then re-populate the cache
      resetBean(pageInfo);
      pageName = "/database/workspace/refreshWorkspace";
    }
    else if ("WORKSPACE_SYSTEM_PARAMETERS".equals(event))
    {
      // removing old cache and then re-populate the cache
      resetBean(pageInfo);
      pageName = "/database/workspace/systemParameters";
    }
    else if ("operationOptionSel".equals(event))
    {
      // Re-posts the same page after an operation option changes; onSubmitForm skips validation
      // for this event so the page can redraw for the new option without errors.
      pageName = submitAndReturnPage(pageInfo, pageName, pageName);
    }
    else if ("DELETE_PRIVILEGE".equals(event))
    {
      // Stays on the privilege page; the row deletion itself happens inside onSubmitForm, which
      // checks for this event after applying the posted values.
      pageName = submitAndReturnPage(pageInfo, pageName, pageName);
    }
    else if (event.equals("SHOW_DETAILS"))
    {
      onSubmitForm(pageInfo);
    }
    // Reached when the request carried no pageName and no branch supplied one.
    if (pageName == null)
      pageName = getDefaultPage();
    return pageName;
  }

  /**
   * Handles the Go button of the operations choice: when validObjectActionForLIVEWorkspace accepts
   * the chosen operation for the selected workspace, a page forward to that operation's controller
   * URL is set; otherwise an invalid-action message is raised. Either way the posting page name is
   * returned.
   */
  protected String handleOperationsGo(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest req = pageInfo.getServletRequest();
    String pageName = req.getParameter("pageName");
    String sChoice = req.getParameter("selectedOperationChoice");
    String selWorkspace = getOname(pageInfo);

    if (validObjectActionForLIVEWorkspace(selWorkspace, sChoice))
    {
      // converting the get request to POST request
      String theURL = getObjectControllerURLforSelWorkspace(pageInfo, sChoice, selWorkspace, true);
      PageForward pf = new PageForward(theURL, true);
      setPageForward(pageInfo, pf);
    }
    else
    {
      // raising error
      setInvalidObjectActionMsg(pageInfo, 1);
    }

    return pageName;
  }

  /***************************************************************************
   * used for processing submissions.
   * @return Hashtable object containing error messages
   */
  protected Hashtable onSubmitForm(PageInfo pageInfo)
  {
    // Copies the posted fields of the current page into the matching state holder, chosen by the
    // pageName request parameter, then validates the workspace bean unless the page or event rules
    // that out. Apart from the two early returns, a non-empty error table is also passed to
    // handleValidationErrorCondition before being returned. A page not listed below is only
    // validated.
    System.out.println("onSubmitForm -->IN");
    Hashtable errors = new Hashtable();
    boolean doValidatation = true;
    HttpServletRequest request = pageInfo.getServletRequest();
    String event = request.getParameter("event");
    String pageName = request.getParameter("pageName");

    // The job page is handled entirely by the parent class and returns before the workspace bean
    // is fetched.
    if ("/database/schema/utilities/jobPage".equals(pageName))
    {
      // retrieve the credential info is done at parent class
      return super.onSubmitForm(pageInfo);
    }

    WorkspaceObject workspaceObject = (WorkspaceObject) getBean(pageInfo);
    if ("/database/workspace/generalPage".equals(pageName))
    {
      workspaceObject.saveGeneralPageState(request);
    }
    else if ("/database/workspace/freezePage".equals(pageName))
    {
      workspaceObject.saveFreezePageState(request);
    }
    else if ("/database/workspace/privilegePage".equals(pageName))
    {
      PrivilegesUIXDataSource privilegeListUI = getPrivilegesBean(pageInfo);
      // Boolean fields are cleared before the request values are applied, so a field the request
      // does not carry ends up false instead of keeping its earlier value.
      privilegeListUI.resetVisibleBooleanFields();
      WKUIXBeanUtils.setPropertiesFromRequestForUIXDS(privilegeListUI, request, errors);
      // Deletion uses the selection just copied from the request, so it must come after
      // setPropertiesFromRequestForUIXDS.
      if ("DELETE_PRIVILEGE".equals(event))
      {
        deleteSelectedPrivilege(pageInfo, privilegeListUI, "privilegesListTable");

      }
    }
    else if ("/database/workspace/compressWorkspace".equals(pageName))
    {
      workspaceObject.saveCompressWorkspacePageState(request);
    }
    else if ("/database/workspace/rollbackWorkspace".equals(pageName))
    {
      workspaceObject.saveRollBackWorkspacePageState(request);
    }
    else if ("/database/workspace/mergeWorkspace".equals(pageName))
    {
      workspaceObject.saveMergeWorkspacePageState(request);
    }
    else if ("/database/workspace/refreshWorkspace".equals(pageName))
    {
      workspaceObject.saveRefreshWorkspacePageState(request);
    }

    else if ("/database/workspace/createSavepoint".equals(pageName))
    {
      workspaceObject.saveCreateSavepointPageState(request);
    }
    else if ("/database/workspace/systemParameters".equals(pageName))
    {
      SystemParametersUIXDataSource privilegeListUI = getSystemParameterObjectUIXBean(pageInfo);
      WKUIXBeanUtils.setPropertiesFromRequestForUIXDS(privilegeListUI, pageInfo.getServletRequest(), errors);
      // the values are committed via a different bean, so no validation
      // is required here
      doValidatation = false;
    }

    else if ("/database/workspace/workspaceSavepoints".equals(pageName))
    {
      // Returns early with null or the invalid-action message, so for the savepoints page neither
      // validate nor handleValidationErrorCondition runs here.
      return setAndValidateSelectedSavepoint(pageInfo, workspaceObject, event);
    }
    else if ("/database/workspace/showConflictsSelTable".equals(pageName))
    {
      SearchedTablesUIXDataSource searchedTablesUIXDataSource = getConflictingTablesDSBean(pageInfo);
      WKUIXBeanUtils.setPropertiesFromRequestForUIXDS(searchedTablesUIXDataSource, pageInfo.getServletRequest(), errors);
      // Only the selection is recorded on the bean; if no row was selected the previously selected
      // table stays.
      setSelectedSearchedTable(pageInfo, workspaceObject, searchedTablesUIXDataSource,
          "conflictingTablesUITable");
    }

    else if ("/database/workspace/showConflictsShowDetails".equals(pageName)
        || "/database/workspace/showDiffsShowDetails".equals(pageName))
    {
      DynaTableDS dynaTableDS = getDynaDataSource(pageInfo);
      WKUIXBeanUtils.setPropertiesFromRequestForOEMDS(dynaTableDS, "tablesDetailsUITable", request,
          errors);
      // The selected row of the row-detail table is read from the request and stored on the data
      // source, so the selection carries over to the next render.
      int selectedindex = getSelectedIndexForTable(pageInfo, "tablesDetailsUITable");
      System.out.println("ONSUBMIT FORM DYNA selectedindex " + selectedindex);
      dynaTableDS.setSelectedIndex(selectedindex);
    }
    else if ("/database/workspace/showDiffsSelWks".equals(pageName))
    {
      workspaceObject.saveDiffsSelectWorkspacesPageState(request);
      // since the dependent field change between the two wizard page
      // causes validation before user has a chance to fill in the
      // field, not validating for now
      doValidatation = false;

      // if event is the operation option selection, don't validate
      // the workspaces to compare
      if (!"operationOptionSel".equals(event))
      {
        // validate attributes
        ResourceBundle rb = NLSUtil.getBundle(WorkspaceObjectMsg.class.getName(), request);
        ((WorkspaceObjectAttributes) workspaceObject.getCurrentAttributes()).validateAttributesForDiffsSelectWorkspaces(
            errors, rb);
      }
    }
    else if ("/database/workspace/showDiffsSelTable".equals(pageName))
    {
      // Unlike the conflict list, no posted row values are applied to this table; only its
      // selection is copied to the bean.
      SearchedTablesUIXDataSource searchedTablesUIXDataSource = getDiffWithParentTablesDSBean(pageInfo);
      setSelectedSearchedTable(pageInfo, workspaceObject, searchedTablesUIXDataSource,
          "differingTablesUITable");
    }

    System.out.println("[onSubmitForm] after setting toString()" + workspaceObject.toString());

    // Validation is also skipped for dependent-field reloads: parentSavepointSel while creating,
    // freezeOptionSel while editing, and operationOptionSel on any page.
    if (workspaceObject.isCreating() && "parentSavepointSel".equals(event))
    {
      // since the dependent field change between the two wizard page
      // causes validation before user has a chance to fill in the
      // field, not validating for now
      doValidatation = false;
    }
    else if (workspaceObject.isEditing() && "freezeOptionSel".equals(event))
    {
      // since the dependent field change between the two wizard page
      // causes validation before user has a chance to fill in the
      // field, not validating for now
      doValidatation = false;
    }
    else if ("operationOptionSel".equals(event))
    {
      doValidatation = false;
    }

    if (doValidatation)
    {
      workspaceObject.validate(errors);
    }

    if (errors != null && !errors.isEmpty())
    {
      handleValidationErrorCondition(pageInfo, errors);
    }
    return errors;
  }

  /**
   * Besides the parent's revert, drops the cached privilege rows so the privilege page is rebuilt
   * from the workspace bean.
   */
  protected void onRevert(PageInfo pageInfo) throws ServletException, IOException
  {
    super.onRevert(pageInfo);

    removeCachedObject(pageInfo, "privilegebean");
  }

  // when you move between the wizard pages
  protected String handleGoto(PageInfo pageInfo) throws ServletException, IOException
  {
    // Page navigation: the form is submitted first, and if it produced errors the posting page is
    // returned; otherwise the buttons of the differences train may choose another step. For any
    // other source the page stays the same.
    HttpServletRequest req = pageInfo.getServletRequest();
    String pagename = req.getParameter("pageName");
    Hashtable errors = onSubmitForm(pageInfo);

    // Runs before the error check, so table paging is applied even when validation failed.
    onGoto(pageInfo);

    if (errors != null && !errors.isEmpty())
      return pagename;
    String source0 = req.getParameter("source");
    String value0 = req.getParameter("value");
    // getIntFrom yields Integer.MAX_VALUE when value holds no usable number, and that case is
    // excluded below.
    int currentValue = WorkspaceUtils.getIntFrom(value0);

    if (source0 != null && currentValue != Integer.MAX_VALUE && source0.equals("diffsNavigationBar"))
    {
      // first button, so come back to first page
      if (currentValue == 1)
        pagename = "/database/workspace/showDiffsSelWks";

      // second button, so go the second page that is show
      // differences
      if (currentValue == 2)
      {

        // Step 2 drops the cached differing-tables list so it is queried again with the workspaces
        // and savepoints chosen on step 1.
        removeCachedObject(pageInfo, "diffparentbean");
        pagename = "/database/workspace/showDiffsSelTable";
      }
      else if (currentValue == 3)
      {

        // Step 3 drops the row-detail data source so getDynaDataSource rebuilds it for the table
        // chosen on step 2.
        removeCachedObject(pageInfo, "dynaOEMTableDS");
        pagename = "/database/workspace/showDiffsShowDetails";
      }
    }
    System.out.println("handleGoto:pagename" + pagename);
    return pagename;
  }

  /**
   * do the actual work for onGoto ie for First,Previous, Next ,Last button etc
   * 
   * @param pageInfo
   */
  protected void onGoto(PageInfo pageInfo) throws ServletException, IOException
  {
    // The source parameter names the table being paged and value the target: "all" or a 1-based
    // start index for the four UIX tables, or a 1-based row number for the row-detail table. Any
    // failure, for example a non-numeric value, is logged and rethrown as a ServletException.
    HttpServletRequest req = pageInfo.getServletRequest();

    try
    {
      String source = req.getParameter("source");
      String value = req.getParameter("value");
      boolean recordNavigation = false;

      // No source means the request did not come from a table navigation bar.
      if (source == null || source.equals(""))
      {
        return;
      }

      // This is not handled by the UIXDataSource
      if (!source.equals("tablesDetailsUITable"))
      {
        UIXDataSource dataSource = null;
        if ("savepointsListTable".equals(source))
        {
          dataSource = getSavepointsDSBean(pageInfo);
          recordNavigation = true;
        }
        else if ("sessionsListTable".equals(source))
        {
          dataSource = getSessionDSBean(pageInfo);
          recordNavigation = true;
        }
        else if ("differingTablesUITable".equals(source))
        {
          dataSource = getDiffWithParentTablesDSBean(pageInfo);
          recordNavigation = true;
        }
        else if ("privilegesListTable".equals(source))
        {
          dataSource = getPrivilegesBean(pageInfo);
          recordNavigation = true;
        }
        // A source not matched above is ignored.
        if (recordNavigation)
        {
          if ("all".equals(value))
          {
            dataSource.setShowAll(true);
            dataSource.setStartIndex(1);
            return;
          }
          // For example value "11" turns show-all off and sets the start index to 11.
          int valueInt = Integer.parseInt(value);
          // reset first and then set on the grounds that startIndex
          // should have higher preference in setting upShowAll value
          // and hence if both the calls are made from the same method
          // then to resolve ambiguity we need to explicity reset it
          dataSource.setShowAll(false);
          dataSource.setStartIndex(valueInt);
        }
        return;
      }

      System.out.println("handleGoto:onGoto IN");
      DynaTableDS dynaTableDS = getDynaDataSource(pageInfo);
      TableUIDataSource tableUIDataSource = dynaTableDS.getDynaTableUI();

      // Converts the 1-based row number to the 0-based index the table model uses; value "11"
      // makes row index 10 the first visible row.
      int rowIndex = Integer.parseInt(value) - 1;

      System.out.println("handleGoto:onGoto rowIndex::" + rowIndex);

      tableUIDataSource.setIndexOfFirstVisibleRow(rowIndex);
      // The selection moves to the first row of the new range, and show-all is turned off.
      dynaTableDS.setSelectedIndex(0);
      tableUIDataSource.setShowAll("no");
      return;
    }
    catch (Exception e)
    {
      logException(e);
      throw new ServletException(e.toString());
    }
  }

  /***************************************************************************
   * Clean up the UIDataSources used by the wizard
   */
  protected void resetBean(PageInfo pageInfo)
  {
    // Removes every data source this controller caches, after the parent's own reset; the keys
    // must match those used by the get...Bean methods, or a stale list would survive into the next
    // operation.
    super.resetBean(pageInfo);

    removeCachedObject(pageInfo, "sessionbean");
    removeCachedObject(pageInfo, "diffparentbean");
    removeCachedObject(pageInfo, "conflictingTablesbean");
    removeCachedObject(pageInfo, "savepointbean");
    removeCachedObject(pageInfo, "privilegebean");
    removeCachedObject(pageInfo, "sysParambean");
    removeCachedObject(pageInfo, "dynaOEMTableDS");
  }

  /***************************************************************************
   * Retrieves the bean for the controller from the session. If it does not exist, then create a new instance and store in the session.
   * 
   * @return will be a WorkspaceObject instance
   */
  protected Object getBean(PageInfo pageInfo)
  {

    // Creates the bean through getWorkspaceObjectBean when none is cached and returns the cached
    // one afterwards; when the parent's bean is not a WorkspaceObject the result is null.
    WorkspaceObject workspace = (WorkspaceObject) getCachedObject(pageInfo, "objectBean");
    if (workspace == null)
    {
      System.out.println("[WorkspaceController]: getBean -->NEW");
      workspace = getWorkspaceObjectBean(pageInfo);
      setCachedObject(pageInfo, "objectBean", workspace);
    }
    else
    {
      System.out.println("[WorkspaceController]: getBean -->From Cache:");
    }
    System.out.println("[WorkspaceController]: getBean -->workspace::" + workspace);

    return workspace;
  }

  /***************************************************************************
   * Populates the JSP page bean with values from the controller bean ( i.e. WorkspaceObject)
   * 
   */

  protected void setRequestAttributes(PageInfo pageInfo)
  {

    // Publishes the workspace bean under "objectBean" and, depending on the rendered page, the
    // data sources that page shows plus a cancel URL; the breadcrumb header is updated last.
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = pageInfo.getFileName();

    super.setRequestAttributes(pageInfo);
    WorkspaceObject workspaceBean = (WorkspaceObject) getBean(pageInfo);
    request.setAttribute("objectBean", workspaceBean);

    if ("/database/workspace/viewWorkspace".equals(pageName)
        || "/database/workspace/savepointPage".equals(pageName)
        || "/database/workspace/workspaceSavepoints".equals(pageName))
    {
      SavepointsUIXDataSource savepointUIBean = getSavepointsDSBean(pageInfo);
      request.setAttribute("savepointbean", savepointUIBean);
    }
    if ("/database/workspace/viewWorkspace".equals(pageName))
    {
      request.setAttribute("cancelURL", getCancelURL(request, (short) 1));
    }
    if ("/database/workspace/createSavepoint".equals(pageName))
    {
      request.setAttribute("cancelURL", getCancelURL(pageInfo.getServletRequest(), (short) 2));
    }

    if ("/database/workspace/viewWorkspace".equals(pageName)
        || "/database/workspace/privilegePage".equals(pageName))
    {
      String name = "none";
      PrivilegesUIXDataSource privilegeListUI = getPrivilegesBean(pageInfo);
      request.setAttribute("privilegebean", privilegeListUI);
      // The select-mode attribute name is the data source's string form followed by ":selectMode",
      // and its value "none" is set for both the view and privilege pages.
      request.setAttribute(privilegeListUI + ":" + "selectMode", name);
    }
    if ("/database/workspace/viewWorkspace".equals(pageName)
        || "/database/workspace/sessionPage".equals(pageName))
    {
      WorkspaceSessionsUIXDataSource sessionListUI = getSessionDSBean(pageInfo);
      request.setAttribute("sessionbean", sessionListUI);
    }
    // Several branches write cancelURL and the last write wins: on viewWorkspace it is set in the
    // view branch, then to getBackURL here, then to getCancelURL with 1 just below, and that last
    // value is what the page gets; on showDiffsSelTable the getBackURL value is likewise replaced.
    if ("/database/workspace/viewWorkspace".equals(pageName)
        || "/database/workspace/showDiffsSelTable".equals(pageName))
    {
      request.setAttribute("cancelURL", getBackURL(pageInfo));
      SearchedTablesUIXDataSource diffWithParentListUI = getDiffWithParentTablesDSBean(pageInfo);
      // The bean's data-exists flag follows what isDataExitsInDS reports for the diff list.
      workspaceBean.setDataExists(isDataExitsInDS(diffWithParentListUI));
      request.setAttribute("diffparentbean", diffWithParentListUI);

      request.setAttribute("cancelURL", getCancelURL(request, (short) 1));
    }
    if ("/database/workspace/systemParameters".equals(pageName))
    {
      request.setAttribute("cancelURL", getCancelURL(request, (short) 1));
      request.setAttribute("sysParambean", getSystemParameterObjectUIXBean(pageInfo));
    }
    if ("/database/workspace/showConflictsSelTable".equals(pageName))
    {
      // initialize to select first time
      workspaceBean.getOperationsOptions().setSubOperationID(-1);
      // The sub-operation id is -1 while the conflict table is being chosen and 1 on the details
      // page; addEventSpecificLink adds the conflicts breadcrumb for 1, and onApply uses it to
      // decide which conflict cache to clear after commit.
      SearchedTablesUIXDataSource conflictingTablesDataSource = getConflictingTablesDSBean(pageInfo);
      // this is done to disable create workspace from conflicts when
      // no conflicts exist
      workspaceBean.setDataExists(isDataExitsInDS(conflictingTablesDataSource));
      // With no conflicting tables an informational message is shown instead of an error.
      if (workspaceBean.getDataExists() != true)
      {
        handleInfoMessageCondition(pageInfo, "CONFLICT_NO_CONFLICTS_MSG");
      }
      request.setAttribute("conflictingTablesbean", conflictingTablesDataSource);
      request.setAttribute("cancelURL", getCancelURL(request, (short) 1));
    }
    if ("/database/workspace/showConflictsShowDetails".equals(pageName)
        || "/database/workspace/showDiffsShowDetails".equals(pageName))
    {
      // initialize to view details again next time
      workspaceBean.getOperationsOptions().setSubOperationID(1);
      request.setAttribute("cancelURL", getBackURL(pageInfo));
      DynaTableDS dynaTableDS = getDynaDataSource(pageInfo);
      if (dynaTableDS != null)
      {
        request.setAttribute("dynaOEMTableDS", dynaTableDS);
        // The row-details source is published only when the table has at least one row.
        if (dynaTableDS.getRowCount() > 0)
        {
          request.setAttribute("rowDetailsUIXTableDS", dynaTableDS.getDynaTableDetailsUIXDS());
        }
      }
      // The cancel URL set above from getBackURL is replaced here, with argument 1 for the
      // differences flow and 3 for the conflicts flow.
      if ("/database/workspace/showDiffsShowDetails".equals(pageName))
      {
        request.setAttribute("cancelURL", getCancelURL(request, (short) 1));
      }
      else
      {
        System.out.println("setRequestAttributes CONFLICT_SHOW_DETAILS_PAGE getCancelURL()"
            + getCancelURL(request, (short) 3));
        request.setAttribute("cancelURL", getCancelURL(request, (short) 3));
      }
    }
    if (!"/database/showSQL".endsWith(pageName))
    {
      setWorkspaceBeanHeader(workspaceBean, pageInfo);
    }
  }

  /*
   * creates the navigation links for the current page or event the user clicked.
   */
  public void addEventSpecificLink(PageInfo pageInfo, Vector links)
  {
    // Appends breadcrumb links in a fixed order: the savepoints list when on the create-savepoint
    // page or in operation 7, then the conflicts table list when on the conflict details page or
    // sub-operation 1, then always a link back labelled with the bean's header. The first two
    // point at this controller's servlet path with the event and the listed target and object
    // parameters added by ParamUtil.appendParams.
    WorkspaceObject workspaceObject = (WorkspaceObject) getBean(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();

    System.out.println("addEventSpecificLink workspaceObject.getOperationId()::" + workspaceObject.getOperationId());
    System.out.println("addEventSpecificLink SubOperationID::"
        + workspaceObject.getOperationsOptions().getSubOperationID());
    System.out.println("addEventSpecificLink pageInfo.getFileName()::" + pageInfo.getFileName());
    System.out.println("addEventSpecificLink exp::");
    // for save point
    if ("/database/workspace/createSavepoint".equals(pageInfo.getFileName())
        || workspaceObject.getOperationId() == 7)
    {
      ResourceBundle rb = NLSUtil.getBundle(WorkspaceObjectMsg.class.getName(), request);
      // For context path /em and servlet path /console the destination starts
      // "/em/console/database/workspacemgr/workspace?event=WORKSPACE_SAVEPOINTS".
      String dest = request.getContextPath() + request.getServletPath() + "/"
          + "database/workspacemgr/workspace" + "?event=" + "WORKSPACE_SAVEPOINTS";
      dest = ParamUtil.appendParams(dest, "target,type,cmeTarget,cmeType,sname,oname,otype,", request);
      Link tmpLink = WorkspaceUtils.createLinkInNavigationPath(rb.getString("WORKSPACE_SAVEPOINT_HDR"), dest);
      links.addElement(tmpLink);
    }

    // for conflicts
    if ("/database/workspace/showConflictsShowDetails".equals(pageInfo.getFileName())
        || workspaceObject.getOperationsOptions().getSubOperationID() == 1)
    {
      NLSUtil.getBundle(WorkspaceObjectMsg.class.getName(), request);
      ResourceBundle dbRB = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      String dest = request.getContextPath() + request.getServletPath() + "/"
          + "database/workspacemgr/workspace" + "?event=" + "WORKSPACE_SHOW_CONFLICT_ACTION";
      dest = ParamUtil.appendParams(dest, "target,type,cmeTarget,cmeType,sname,oname,otype,", request);
      Link tmpLink = WorkspaceUtils
          .createLinkInNavigationPath(dbRB.getString("WORKSPACE_SHOW_CONFLICT_ACTION"), dest);
      links.addElement(tmpLink);
    }

    String dest = getBackURL(pageInfo);
    Link tmpLink = WorkspaceUtils.createLinkInNavigationPath(workspaceObject.getHeader(), dest);
    links.addElement(tmpLink);

  }

  /***************************************************************************
   * Obtains the workspace object from the parent controller, initializes it if needed, sets its operation defaults and
   * header and stores it in the cache.
   * 
   * @return will be a WorkspaceObject instance
   */
  private WorkspaceObject getWorkspaceObjectBean(PageInfo pageInfo)
  {
    // Builds the workspace bean from the parent's bean: initializes it unless it is already
    // initialized or is being created, applies the operation defaults for the current event, sets
    // the header from the object type label and workspace name, and caches it under "objectBean".
    // An initialization failure is shown as an error, but the bean is still returned and cached.
    System.out.println("[WorkspaceController]: getWorkspaceObjectBean -->IN");

    HttpServletRequest request = pageInfo.getServletRequest();
    WorkspaceObject workspaceBean = null;
    Object bean = super.getBean(pageInfo);
    String event = request.getParameter("event");

    if (bean instanceof WorkspaceObject)
    {
      workspaceBean = (WorkspaceObject) bean;
      // The system-parameters event switches the bean to edit mode and loads only the system
      // parameters; every other event runs the full initialization.
      if (!workspaceBean.isInitialized() && !workspaceBean.isCreating())
      {
        try
        {

          // system parameters page only needs the system parameters
          if ("WORKSPACE_SYSTEM_PARAMETERS".equals(event))
          {
            workspaceBean.setEditMode();
            workspaceBean.initialize(WorkspaceObjectInitializer.INIT_SYSTEM_PARAMETERS_ONLY);
          }
          else
            workspaceBean.initialize();
        }
        catch (Exception e)
        {
          e.printStackTrace();
          System.out.print("*******Exception getWorkspaceObjectBean : message:" + e.getMessage());
          String errorString = getString("FAILED_TO_INITIALIZE", pageInfo) + e.getMessage();
          handleErrorCondition(pageInfo, "Error", errorString);
        }
      }

      // Runs on every build of the bean, including when initialization failed.
      setObjectOperationDefaults(workspaceBean, event);
      String otype = getString("WORKSPACE_OBJECT", pageInfo);
      String oname = workspaceBean.getName();
      workspaceBean.setHeader(getHeader(pageInfo, otype, oname));

      setCachedObject(pageInfo, "objectBean", workspaceBean);
    }
    return workspaceBean;
  }

  /***************************************************************************
   * sets the operationId and default operationSelOption (subOpId) with subsequent call to WorkspaceObjectInitializer
   */

  private void setObjectOperationDefaults(WorkspaceObject workspaceBean, String event)
  {

    // Fixes the operation id from the event that created the bean and seeds operation options for
    // it; an event not listed leaves both unchanged. The ids are read later, for example 9 by the
    // diff data sources and headers, 10 by the conflict flow and onApply, 7 by the breadcrumbs and
    // the savepoint redirect.
    if ("view".equals(event))
    {
      workspaceBean.setOperationId(2);
    }
    else if ("create".equals(event))
    {
      workspaceBean.setOperationId(0);
    }
    else if ("edit".equals(event))
    {
      workspaceBean.setOperationId(1);
    }
    else if ("WORKSPACE_SHOW_DIFF_ACTION".equals(event))
    {
      workspaceBean.setOperationId(9);
      // default option for the end user
      workspaceBean.getOperationsOptions().setSelSavepointUpto("LATEST");

    }

    else if ("WORKSPACE_SHOW_CONFLICT_ACTION".equals(event))
    {
      workspaceBean.setOperationId(10);
    }
    else if ("WORKSPACE_SYSTEM_PARAMETERS".equals(event))
    {
      workspaceBean.setOperationId(8);
    }
    else if ("WORKSPACE_MERGE_ACTION".equals(event))
    {
      workspaceBean.setOperationId(6);
      // Only one set of defaults
      workspaceBean.getOperationsOptions().setOperationSelOption("MERGE_COMPLETE_AND_NO_REMOVE");
    }
    else if ("WORKSPACE_COMPRESS_ACTION".equals(event))
    {
      workspaceBean.setOperationId(4);
      // Only one set of defaults
      workspaceBean.getOperationsOptions().setOperationSelOption("COMPRESS_WORKSPACE_TO_CURRENT");
      // initialize for each of the 3 operationSel Options- From And
      // To, Upto
      workspaceBean.getOperationsOptions().setSelSavepointUpto("");
      workspaceBean.getOperationsOptions().setSelSavepointFrom("");
      workspaceBean.getOperationsOptions().setSelSavepointTo("");
    }
    else if ("WORKSPACE_ROLLBACK_ACTION".equals(event)
        || "ROLLBACK_TO_SAVEPOINT_ACTION".equals(event))
    {
      // A savepoint rollback shares operation 5 with a plain rollback;
      // setAndValidateSelectedSavepoint later switches the option to
      // ROLLBACK_ALL_CHANGES_SINCE_SAVEPOINT and fills the savepoint.
      workspaceBean.setOperationId(5);
      // Only one set of defaults
      workspaceBean.getOperationsOptions().setOperationSelOption("ROLLBACK_ALL_CHANGES");
      workspaceBean.getOperationsOptions().setSelSavepointUpto("");
    }
    else if ("WORKSPACE_REFRESH_ACTION".equals(event))
    {
      workspaceBean.setOperationId(3);
      // Only one set of defaults
      workspaceBean.getOperationsOptions().setOperationSelOption("REFRESH_COMPLETE_WORKSPACE");
    }
    else if ("WORKSPACE_CREATE_SAVEPOINT_ACTION".equals(event))
    {
      workspaceBean.setOperationId(7);
      // Only one set of defaults
      workspaceBean.getOperationsOptions().setOperationSelOption("REFRESH_COMPLETE_WORKSPACE");
    }
  }

  // asks for confirmation before rolling back to the selected savepoint
  protected String onRollback(PageInfo pageInfo)
  {
    // Shows the rollback confirmation for the savepoint that setAndValidateSelectedSavepoint
    // stored in the upto field; the confirmation's follow-up event is doRollback.
    String oname = getOname(pageInfo);
    String savepointName = ((WorkspaceObject) getBean(pageInfo)).getOperationsOptions().getSelSavepointUpto();
    return onActionSavepoint(pageInfo, oname, savepointName, "ROLLBACK_TO_SAVEPOINT_CONF_MSG", "doRollback");

  }

  protected String onDelete(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // Builds the delete-workspace confirmation page: the SURE_DELETE_WORKSPACE text is formatted
    // with the display-prepared workspace name as its argument, or an empty string when there is
    // no name, and the title, message, delete URL and back URL are put on the request for that
    // page.
    String oname = getOname(pageInfo);
    // Add deletion warning page
    ResourceBundle rbs = NLSUtil.getBundle(WorkspaceObjectMsg.class.getName(), request);
    String msg = rbs.getString("SURE_DELETE_WORKSPACE");

    String deleteObjects = "";
    if (oname != null)
    {
      oname = BeanUtils.prepForDisplay(oname);
      deleteObjects = oname;
    }

    MessageFormat msgFmt = new MessageFormat(msg);
    Object[] args =
    { deleteObjects };
    String deleteMsg = msgFmt.format(args);

    if (deleteMsg != null)
    {
      Hashtable hashtable = new Hashtable();
      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

      hashtable.put("titleText", rb.getString("CONFIRMATION"));
      hashtable.put("msgText", deleteMsg);
      request.setAttribute("msgTable", hashtable);
      // The delete URL targets the workspace hierarchy grid page with the same name that is shown
      // in the message.
      String deleteURL = getDeleteURL(pageInfo, "database/workspacemgr/workspaceHgrid", oname);
      request.setAttribute("deleteURL", deleteURL);

      String backURL = getCancelURL(request, (short) 1);
      request.setAttribute("backURL", backURL);

      return "/database/confirmation";
    }

    return null;
  }

  protected String onDeleteSavepoint(PageInfo pageInfo)
  {
    // Same as onRollback but for deletion, with doDeleteSavepoint as the follow-up event.
    String oname = getOname(pageInfo);
    String savepointName = ((WorkspaceObject) getBean(pageInfo)).getOperationsOptions().getSelSavepointUpto();
    return onActionSavepoint(pageInfo, oname, savepointName, "DELETE_SAVEPOINT_CONF_MSG", "doDeleteSavepoint");
  }

  protected String onDoRollback(PageInfo pageInfo)
  {
    System.out.println("********************onDoRollback IN");
    // Executes the confirmed rollback on the main bean; the last argument names the success
    // message key.
    Object bean = getMainBean(pageInfo);
    WorkspaceObject object = (WorkspaceObject) bean;
    return onDoActionSavepoint(pageInfo, object, "SUCCESS_ROLLBACK_TO_SAVEPOINT");
  }

  protected String onDoDeleteSavepoint(PageInfo pageInfo)
  {
    System.out.println("********************onDoDeleteSavepoint IN");
    Object bean = getMainBean(pageInfo);
    WorkspaceObject object = (WorkspaceObject) bean;
    return onDoActionSavepoint(pageInfo, object, "SUCCESS_DELETE_SAVEPOINT");
  }

  private SearchedTablesUIXDataSource getDiffWithParentTablesDSBean(PageInfo pageInfo)
  {
    System.out.println("[WorkspaceController]: getDiffWithParentBean -->IN");

    // Builds and caches the list of tables that differ between two workspace states. By default
    // the current workspace at LATEST is compared with its parent at the parent savepoint; in the
    // show-differences operation the user's selections replace the current savepoint, the second
    // workspace and its savepoint.
    HttpServletRequest request = pageInfo.getServletRequest();
    WorkspaceObject workspaceObject = (WorkspaceObject) getBean(pageInfo);
    SearchedTablesUIXDataSource searchedTablesUIXDataSource = (SearchedTablesUIXDataSource) getCachedObject(pageInfo,
        "diffparentbean");
    // Java binds && tighter than ||, so the list is built when nothing is cached and either the
    // workspace is neither LIVE nor frozen in no-access mode, or the operation is 9. A LIVE
    // workspace on the view page thus gets null, while the same workspace in show differences gets
    // a list.
    if (searchedTablesUIXDataSource == null && workspaceObject != null
        && (!workspaceObject.isLIVEWorkspace() && !workspaceObject.isFrozenAndNoAccessMode()
        || workspaceObject.getOperationId() == 9))
    {
      try
      {
        WorkspaceObjectAttributes currentAttributes = (WorkspaceObjectAttributes) workspaceObject
            .getCurrentAttributes();
        String currentWorkspace = currentAttributes.getWorkspaceName();

        // containing parent savepoint
        String currentWorkspaceSavepoint = "LATEST";
        String secondWorkspace = currentAttributes.getParentWorkspace();
        String secondWorkspaceSavepoint = currentAttributes.getParentSavepoint();

        System.out.println("getDiffWithParentBean currentWorkspace:" + currentWorkspace);
        System.out.println("getDiffWithParentBean currentWorkspaceSavepoint:" + currentWorkspaceSavepoint);
        System.out.println("getDiffWithParentBean secondWorkspace:" + secondWorkspace);
        System.out.println("getDiffWithParentBean secondWorkspaceSavepoint:" + secondWorkspaceSavepoint);

        // condition for show differences code flow
        if (workspaceObject.getOperationId() == 9)
        {
          currentWorkspaceSavepoint = currentAttributes.getOperationsOptions().getSelectedSavepoint();
          secondWorkspace = currentAttributes.getOperationsOptions().getWorkspaceToCompare();
          secondWorkspaceSavepoint = currentAttributes.getOperationsOptions().getWorkspaceToCompareSavepoint();

        }

        SearchedTableList searchedTables = WorkspaceDiffConflictUtil.getDiffsTablesFor(getEMConnection(pageInfo
            .getServletRequest()), currentWorkspace, currentWorkspaceSavepoint, secondWorkspace,
            secondWorkspaceSavepoint);

        searchedTablesUIXDataSource = new SearchedTablesUIXDataSource(pageInfo, getBeanDisplayMode(request));
        searchedTablesUIXDataSource.setLocale(NLSUtil.getClientLocale(request));
        searchedTablesUIXDataSource.populate(searchedTables);

        System.out.println("getDiffWithParentBean searchedTables:" + searchedTables);
      }
      catch (AdminObjectException e)
      {
        System.out.println("[WorkspaceController]:getDiffWithParentTablesDSBean");
        handleSQLErrorCondition(pageInfo, e.getMessage());
        System.out.println("getDiffWithParentBean:ERROR:" + e);
      }
      // The cache entry is written even when the query failed; if that happened before the data
      // source was created it is null, and the SQL error has already been reported.
      setCachedObject(pageInfo, "diffparentbean", searchedTablesUIXDataSource);
    }
    System.out.println("[WorkspaceController]: getDiffWithParentBean -->RETURN");
    return searchedTablesUIXDataSource;
  }

  private SearchedTablesUIXDataSource getConflictingTablesDSBean(PageInfo pageInfo)
  {
    System.out.println("getConflictingTablesBean -->IN");

    // Builds the list of tables with conflicts for the current workspace under the same LIVE and
    // frozen conditions as the diff list, without the operation-9 exception, and caches it under
    // "conflictingTablesbean".
    HttpServletRequest request = pageInfo.getServletRequest();
    WorkspaceObject workspaceObject = (WorkspaceObject) getBean(pageInfo);
    SearchedTablesUIXDataSource searchedTablesUIXDataSource = (SearchedTablesUIXDataSource) getCachedObject(pageInfo,
        "conflictingTablesbean");
    if (searchedTablesUIXDataSource == null && workspaceObject != null
        && !workspaceObject.isLIVEWorkspace() && !workspaceObject.isFrozenAndNoAccessMode())
    {
      try
      {
        WorkspaceObjectAttributes currentAttributes = (WorkspaceObjectAttributes) workspaceObject
            .getCurrentAttributes();

        String currentWorkspace = currentAttributes.getWorkspaceName();

        SearchedTableList searchedTables = WorkspaceDiffConflictUtil.getConflictsTablesFor(getEMConnection(pageInfo
            .getServletRequest()), currentWorkspace);

        // The bean keeps its own reference to the conflicting tables alongside the data source.
        workspaceObject.setConflictingTables(searchedTables);

        searchedTablesUIXDataSource = new SearchedTablesUIXDataSource(pageInfo, getBeanDisplayMode(request));
        searchedTablesUIXDataSource.setLocale(NLSUtil.getClientLocale(request));
        searchedTablesUIXDataSource.populate(searchedTables);

        System.out.println("****NEW getConfiltingTablesBean searchedTables:" + searchedTables);
      }
      catch (Exception e)
      {
        System.out.println("[WorkspaceController]:getConflictingTablesDSBean");
        handleSQLErrorCondition(pageInfo, e.getMessage());
        System.out.println("getConfiltingTablesBean error:" + e);
      }
      // Any exception is reported as an SQL error; a failure before the data source is created
      // caches null, as in the diff list.
      setCachedObject(pageInfo, "conflictingTablesbean", searchedTablesUIXDataSource);
    }
    System.out.println("[WorkspaceController]: getConfiltingTablesBean -->RETURN");
    return searchedTablesUIXDataSource;
  }

  private SavepointsUIXDataSource getSavepointsDSBean(PageInfo pageInfo)
  {
    System.out.println("[WorkspaceController]: getSavepointsBean -->IN");
    // Builds the savepoint list from the workspace bean on first use and caches it under
    // "savepointbean".
    HttpServletRequest request = pageInfo.getServletRequest();
    WorkspaceObject workspaceObject = (WorkspaceObject) getBean(pageInfo);
    SavepointsUIXDataSource savepointUIBean = (SavepointsUIXDataSource) getCachedObject(pageInfo, "savepointbean");
    if (savepointUIBean == null && workspaceObject != null)
    {
      savepointUIBean = new SavepointsUIXDataSource(pageInfo, getBeanDisplayMode(request));
      savepointUIBean.setLocale(NLSUtil.getClientLocale(request));
      savepointUIBean.populate(workspaceObject);
      // The data-exists flag is taken from the data source once populate has filled it.
      workspaceObject.setDataExists(isDataExitsInDS(savepointUIBean));
      setCachedObject(pageInfo, "savepointbean", savepointUIBean);
    }
    System.out.println("[WorkspaceController]: getSavepointsBean -->RETURN");
    return savepointUIBean;
  }

  private PrivilegesUIXDataSource getPrivilegesBean(PageInfo pageInfo)
  {
    System.out.println(" getPrivilegesBean -->IN");
    HttpServletRequest request = pageInfo.getServletRequest();
    WorkspaceObject workspaceObject = (WorkspaceObject) getBean(pageInfo);
    // Privilege rows are built from the workspace bean on first use; the display mode from the
    // request decides whether extra rows are appended.
    PrivilegesUIXDataSource privilegeListUI = (PrivilegesUIXDataSource) getCachedObject(pageInfo, "privilegebean");
    if (privilegeListUI == null && workspaceObject != null)
    {
      int mode = getBeanDisplayMode(request);
      privilegeListUI = new PrivilegesUIXDataSource(pageInfo, mode);
      privilegeListUI.setLocale(NLSUtil.getClientLocale(request));
      privilegeListUI.populate(workspaceObject);
      // adding some extra rows outside of view mode
      if (mode != 1)
      {
        privilegeListUI.addPrivilegesRows(5);
      }
      // Those extra rows are added only when the source is first built; later rows come from the
      // addprivileges event.
      setCachedObject(pageInfo, "privilegebean", privilegeListUI);
    }
    System.out.println("[WorkspaceController]: getPrivilegesBean -->RETURN");
    return privilegeListUI;
  }

  private WorkspaceSessionsUIXDataSource getSessionDSBean(PageInfo pageInfo)
  {
    System.out.println(" getSessionBean -->IN");
    // Session list, built from the workspace bean on first use and cached under "sessionbean".
    HttpServletRequest request = pageInfo.getServletRequest();
    WorkspaceObject workspaceObject = (WorkspaceObject) getBean(pageInfo);
    WorkspaceSessionsUIXDataSource sessionListUI = (WorkspaceSessionsUIXDataSource) getCachedObject(pageInfo,
        "sessionbean");
    if (sessionListUI == null && workspaceObject != null)
    {
      sessionListUI = new WorkspaceSessionsUIXDataSource(pageInfo, getBeanDisplayMode(request));
      sessionListUI.setLocale(NLSUtil.getClientLocale(request));
      sessionListUI.populate(workspaceObject);
      setCachedObject(pageInfo, "sessionbean", sessionListUI);
    }
    System.out.println("[WorkspaceController]: getSessionBean -->RETURN");
    return sessionListUI;
  }

  protected void onSort(PageInfo pageInfo)
  {
    // Sorts the table named by source on the column given in value; a column whose state is
    // "ascending" is sorted descending, any other state ascending. For example value "2" with
    // state "ascending" calls sort(2, false). A source not listed is ignored.
    HttpServletRequest request = pageInfo.getServletRequest();
    String source = request.getParameter("source");
    if (source == null)
    {
      return;
    }

    String value = request.getParameter("value");
    if (value == null)
    {
      value = "";
    }
    // Integer.decode also accepts hex and octal forms; an empty or non-numeric value throws
    // NumberFormatException.
    int column = Integer.decode(value).intValue();
    String state = request.getParameter("state");
    if (state == null)
    {
      state = "";
    }
    boolean sortAscending = true;

    // a column currently sorted ascending gets sorted descending
    if (state.equals("ascending"))
      sortAscending = false;

    if ((source != null) && !source.equals(""))
    {
      if ("savepointsListTable".equals(source))
      {
        getSavepointsDSBean(pageInfo).sort(column, sortAscending);
      }
      else if ("sessionsListTable".equals(source))
      {
        getSessionDSBean(pageInfo).sort(column, sortAscending);
      }
      else if ("differingTablesUITable".equals(source))
      {
        getDiffWithParentTablesDSBean(pageInfo).sort(column, sortAscending);
      }
      else if ("privilegesListTable".equals(source))
      {
        getPrivilegesBean(pageInfo).sort(column, sortAscending);
      }
      else if ("conflictingTablesUITable".equals(source))
      {
        getConflictingTablesDSBean(pageInfo).sort(column, sortAscending);
      }
    }
  }

  /***************************************************************************
   * called when clicking "Ok" or "Apply" on a wizard page. The workspace object is committed and, where applicable, the
   * browser is forwarded to the redirect URL. Error messages are returned if there is an error during the processing
   * 
   * @returns a Hashtable object containing the error messages
   */
  protected Hashtable onApply(PageInfo pageInfo) throws ServletException, IOException
  {
    // Commits the main bean and, for creation and most operations, forwards the browser to the
    // cancel URL with result parameters; edit (operation 1) and show conflicts (10) stay on the
    // page. An AdminObjectInfoException becomes the error table from
    // catchAdminObjectInfoException, and any other AdminObjectException becomes an SQL error table
    // with the cleaned database message.
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);
    Hashtable errors = null;
    int beanOperationId = -1;
    try
    {
      Object bean = getMainBean(pageInfo);
      // A main bean that is not an AdminObject is left uncommitted and no errors are returned.
      if (!(bean instanceof AdminObject))
      {
        return errors;
      }

      WorkspaceObject object = (WorkspaceObject) bean;

      String oName = object.getWorkspaceName();

      beanOperationId = object.getOperationId();

      // The mode attribute, and for edits the operation id, are placed on the request before
      // committing, and the mode decides the redirect below.
      if (object.isCreating())
      {
        request.setAttribute("mode", "create");
      }
      else
      {
        request.setAttribute("mode", "edit");
        request.setAttribute("perfOpmode", beanOperationId + "");
      }

      // Read before commit so the cache choice below uses the sub-operation in effect when Apply
      // was pressed.
      int subOperationId = object.getOperationsOptions().getSubOperationID();

      object.commit();

      // clear the cache depending on the show conflicts sub operation
      if (beanOperationId == 10)
      {
        // After a conflict commit from the details page the row-detail source is dropped and the
        // table's stored data cleared, so getDynaDataSource queries it again; from the table list
        // page the conflicting-tables list is dropped instead.
        if (subOperationId == 1)
        {
          removeCachedObject(pageInfo, "dynaOEMTableDS");

          object.getSelSearchedTable().setTableData(null);
          System.out.println("*****************ONAPPLY cleared cache and set tabledata=null");
        }
        else
        {
          removeCachedObject(pageInfo, "conflictingTablesbean");
          System.out.println("*****************ONAPPLY cleared CONFLICTS_TABLES_DS_BEAN cache");
        }
      }

      System.out.println("*****************ONAPPLY After commit opId::" + object.getOperationId());
      // Redirect when creating, or for any operation other than 1 and 10.
      if (request.getAttribute("mode").equals("create")
          || beanOperationId != 1 && beanOperationId != 10)
      {
        String cancelurl = "";

        System.out.println("*****************ONAPPLY IN IF");

        // The cancel URL from the request is used only if isLocalURL accepts it; otherwise the
        // cached one, then the session one, is used.
        String requestedCancelURL = request.getParameter("cancelURL");
        if (requestedCancelURL != null && isLocalURL(requestedCancelURL, request))
        {
          cancelurl = requestedCancelURL;
        }
        else
        {
          cancelurl = (String) getCachedObject(pageInfo, "cancelURL");
          if (cancelurl == null)
          {
            cancelurl = (String) session.getAttribute("cancelURL");
          }
        }
        String redirectURL = cancelurl;

        // A merge with option MERGE_COMPLETE_AND_REMOVE returns to getCancelURL with 1 rather than
        // the remembered cancel URL.
        if (beanOperationId == 6
            && "MERGE_COMPLETE_AND_REMOVE".equals(object.getOperationsOptions()
                .getOperationSelOption()))
        {
          redirectURL = getCancelURL(request, (short) 1);
        }

        // Example: creating appends "&createOK=true"; a create-savepoint apply on workspace W1
        // with savepoint SP1 appends "&spName=SP1&perfOp=7&oname=W1&event=redisplay", with the
        // names URL-encoded as UTF-8.
        if ((request.getAttribute("mode").equals("create")))
          redirectURL += "&createOK=true";
        else
        {
          if (beanOperationId == 7)
          {
            redirectURL += "&spName="
                + URLEncoder.encode(String.valueOf(object.getSelSavepointObj().getSavepointName()), "UTF-8");
          }
          redirectURL = redirectURL + "&perfOp=" + beanOperationId + "&" + "oname" + "="
              + URLEncoder.encode(String.valueOf(oName), "UTF-8") + "&event=redisplay";

        }
        System.out.println("************On Apply ::setPageForward:" + redirectURL);
        setPageForward(pageInfo, new PageForward(redirectURL, true));
      }
    }
    catch (AdminObjectInfoException e)
    {
      errors = catchAdminObjectInfoException(e, pageInfo);
    }
    catch (AdminObjectException e)
    {
      errors = new Hashtable();

      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

      errors.put("titleText", rb.getString("SQL_ERROR"));
      errors.put("mainText", getCleanORAError(e.getMessage(), request.getLocale()));
    }
    return errors;
  }

  // true when the URL is relative or points to the host serving this request
  private static boolean isLocalURL(String url, HttpServletRequest request)
  {
    // Accepts a URL that is relative, or absolute http or https on the host name of this request.
    // Any backslash rejects it outright, and a string that cannot be parsed as a URI is rejected.
    if (url.indexOf('\\') >= 0)
    {
      return false;
    }
    try
    {
      URI uri = new URI(url);
      // No scheme and no authority means a relative reference such as "/em/console?x=1", accepted
      // unless it begins with "//".
      if (uri.getScheme() == null && uri.getRawAuthority() == null)
      {
        return !url.startsWith("//");
      }
      return ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme()))
          && request.getServerName() != null && request.getServerName().equalsIgnoreCase(uri.getHost());
    }
    catch (URISyntaxException e)
    {
      return false;
    }
  }

  // called by parent class
  protected String getMyDefaultPage()
  {
    return "/database/workspace/generalPage";
  }

  /********************************************************************************
   * Submits the form and returns the page to show next: the old page when validation failed, otherwise the new page.
   * 
   * @param the pageinfo context
   * @return the name of the page to show
   */

  private String submitAndReturnPage(PageInfo pageInfo, String oldPageName, String newPageName)
  {
    // The posted page is always submitted, so its values are saved even when the user stays on it.
    Hashtable errors = onSubmitForm(pageInfo);
    if (errors != null && !errors.isEmpty())
    {
      return oldPageName;
    }
    return newPageName;
  }

  private SystemParametersUIXDataSource getSystemParameterObjectUIXBean(PageInfo pageInfo)
  {
    System.out.println("getSystemParameterObjectUIXBean -->IN");
    // Built only when the workspace bean has system parameter attributes; otherwise null is
    // returned and nothing is cached.
    HttpServletRequest request = pageInfo.getServletRequest();
    WorkspaceObject workspaceObject = (WorkspaceObject) getBean(pageInfo);
    SystemParameterObjectAttributes systemParameterObject = workspaceObject.getSystemParameterAttributes();
    SystemParametersUIXDataSource parametersUIXDataSource = (SystemParametersUIXDataSource) getCachedObject(pageInfo,
        "sysParambean");
    if (parametersUIXDataSource == null && systemParameterObject != null)
    {
      parametersUIXDataSource = new SystemParametersUIXDataSource(pageInfo);
      parametersUIXDataSource.setLocale(NLSUtil.getClientLocale(request));
      parametersUIXDataSource.populate(systemParameterObject);
      setCachedObject(pageInfo, "sysParambean", parametersUIXDataSource);
    }
    System.out.println("getSystemParameterObjectUIXBean -->RETURN::" + systemParameterObject);
    return parametersUIXDataSource;
  }

  private DynaTableDS getDynaDataSource(PageInfo pageInfo)
  {
    // Returns the row-detail data source for the table selected on the bean, building and caching
    // it under "dynaOEMTableDS" when absent. The row data is fetched only if the SearchedTable has
    // none yet and is then stored on it, so rebuilding the source after its cache entry is removed
    // reuses that data unless onApply cleared it.
    HttpServletRequest request = pageInfo.getServletRequest();
    WorkspaceObject workspaceObject = (WorkspaceObject) getBean(pageInfo);
    SearchedTable searchedTable = workspaceObject.getSelSearchedTable();

    String schemaName = searchedTable.getSchema();
    String tableName = searchedTable.getName();
    String workspace1 = workspaceObject.getWorkspaceName();
    String workspace1sp;
    String workspace2;
    String workspace2sp;
    TableDataWithRowDetails tableDataWithDetails = null;

    DynaTableDS dynaTableDS = (DynaTableDS) getCachedObject(pageInfo, "dynaOEMTableDS");
    boolean viewOnlyTable = true;
    if (dynaTableDS == null)
    {
      System.out.println("********* getDyanDataSource NULL:INITIALIZING");

      try
      {
        // Conflict tables (operation 10) are built editable, difference tables view-only.
        if (workspaceObject.getOperationId() == 10)
          viewOnlyTable = false;
        // Conflicts compare the workspace with its parent; differences use the two workspaces and
        // savepoints chosen on the first step of the differences flow.
        if (searchedTable.getTableData() == null)
        {
          // rest of the table information will be obtained and
          // stored here

          if (workspaceObject.getOperationId() == 10)
          {
            tableDataWithDetails = WorkspaceDiffConflictUtil.getConflictsTableDetailsDisplayDataFor(
                getEMConnection(request), schemaName, tableName, workspace1, workspaceObject.getParentWorkspace());
            viewOnlyTable = false;
          }
          else
          {
            // condition for show differences code flow

            workspace2 = workspaceObject.getOperationsOptions().getWorkspaceToCompare();
            workspace1sp = workspaceObject.getOperationsOptions().getSelectedSavepoint();
            workspace2sp = workspaceObject.getOperationsOptions().getWorkspaceToCompareSavepoint();

            tableDataWithDetails = WorkspaceDiffConflictUtil.getDiffsTableDetailsDisplayDataFor(
                getEMConnection(request), schemaName, tableName, workspace1, workspace1sp, workspace2, workspace2sp);
          }
          searchedTable.setTableData(tableDataWithDetails);
        }
        tableDataWithDetails = searchedTable.getTableData();
        dynaTableDS = new DynaTableDS(pageInfo, tableDataWithDetails, viewOnlyTable);
        setCachedObject(pageInfo, "dynaOEMTableDS", dynaTableDS);
      }
      catch (Exception e)
      {
        // On failure the SQL error is reported and the data source is not cached, so null is
        // returned now and the next call tries again.
        System.out.println("getDyanDataSource:ERROR:" + e);
        handleSQLErrorCondition(pageInfo, e.getMessage());
      }
    }
    System.out.println("getDyanDataSource -->RETURN");
    return dynaTableDS;
  }

  // sets the header values for the breadcrumbs
  private void setWorkspaceBeanHeader(WorkspaceObject workspaceBean, PageInfo pageInfo)
  {
    // Sets breadcrumb headers for the differences (9) and conflicts (10) flows and for the
    // savepoints list page; other pages keep the header set when the bean was built.
    String pageName = pageInfo.getFileName();
    String msg1 = null;
    String msg2 = null;
    if (workspaceBean.getOperationId() == 9)
    {
      msg1 = "SHOW_DIFFS_HDR";
      msg2 = "SHOW_DIFFS_HDR";
      if ("/database/workspace/showDiffsSelWks".equals(pageName))
      {
        msg2 = "DIFFS_TRAIN_SELECT_WKS";
      }
      else if ("/database/workspace/showDiffsSelTable".equals(pageName))
      {
        msg2 = "DIFFS_TRAIN_SELECT_TABLE";
      }
      else if ("/database/workspace/showDiffsShowDetails".equals(pageName))
      {
        msg2 = "DIFFS_TRAIN_SHOW_DIFFS";
      }

      // The header is the msg1 text used as a MessageFormat pattern with the msg2 text as its only
      // argument; on showDiffsSelTable that is the SHOW_DIFFS_HDR pattern filled with the
      // DIFFS_TRAIN_SELECT_TABLE text, and on any other page SHOW_DIFFS_HDR is filled with itself.
      String header = "";
      Object[] args = null;
      args = new Object[1];
      args[0] = getStringFromWorkspaceMsg(msg2, pageInfo);
      MessageFormat msgFmt = null;
      msgFmt = new MessageFormat(getStringFromWorkspaceMsg(msg1, pageInfo));
      header = msgFmt.format(args);
      workspaceBean.setHeader(header);
    }

    else if (workspaceBean.getOperationId() == 10)
    {
      msg1 = "SHOW_CONFLICTS_HDR";
      msg2 = "SHOW_CONFLICTS_HDR";
      if ("/database/workspace/showConflictsSelTable".equals(pageName))
      {
        msg2 = "CONFLICT_SELECT_TABLE_HDR";
      }
      else if ("/database/workspace/showConflictsShowDetails".equals(pageName))
      {
        msg2 = "CONFLICT_RESOLVE_INDIVIDUALLY";
      }
      String header = "";
      Object[] args = null;
      args = new Object[1];
      args[0] = getStringFromWorkspaceMsg(msg2, pageInfo);
      MessageFormat msgFmt = null;
      msgFmt = new MessageFormat(getStringFromWorkspaceMsg(msg1, pageInfo));
      header = msgFmt.format(args);
      workspaceBean.setHeader(header);
    }
    else if ("/database/workspace/workspaceSavepoints".equals(pageName))
    {
      // The savepoints page uses the plain heading with no formatting.
      String header = "";
      msg2 = "WORKSPACE_SAVEPOINT_HDR";
      header = getStringFromWorkspaceMsg(msg2, pageInfo);
      workspaceBean.setHeader(header);
    }
  }

  private Hashtable setAndValidateSelectedSavepoint(PageInfo pageInfo, WorkspaceObject workspaceObject, String event)
  {
    // Records the savepoint selected in the savepoints table and checks it against the requested
    // action, returning null when it is allowed or the invalid-action message when it is not.
    SavepointsUIXDataSource savePointsUIXDataSource = getSavepointsDSBean(pageInfo);

    int selectedindex = getSelectedIndexForTable(pageInfo, "savepointsListTable", savePointsUIXDataSource);
    Savepoint savepoint = (Savepoint) savePointsUIXDataSource.getElementAtIndex(selectedindex);
    savePointsUIXDataSource.setSelectedIndex(selectedindex);

    // The name is stored before the checks, so it is set even when the action is then refused.
    workspaceObject.getOperationsOptions().setSelSavepointUpto(savepoint.getSavepointName());
    if ("ROLLBACK_TO_SAVEPOINT_ACTION".equals(event))
    {
      // Rollback needs getCanRollBackTo to be exactly "YES"; the bean then switches to operation 5
      // with the since-savepoint option.
      if (!savepoint.getCanRollBackTo().equals("YES"))
        return setInvalidObjectActionMsg(pageInfo, 2);

      workspaceObject.setOperationId(5);
      workspaceObject.getOperationsOptions().setOperationSelOption(
          "ROLLBACK_ALL_CHANGES_SINCE_SAVEPOINT");
    }
    else if ("DELETE_SAVEPOINT_ACTION".equals(event))
    {
      // Deletion needs getRemovable to be exactly "YES" and sets operation 11.
      if (!savepoint.getRemovable().equals("YES"))
        return setInvalidObjectActionMsg(pageInfo, 2);

      workspaceObject.setOperationId(11);
    }

    // Any other event only records the selection.
    return null;
  }

  private void setSelectedSearchedTable(PageInfo pageInfo, WorkspaceObject workspaceObject,
      SearchedTablesUIXDataSource searchedTablesUIXDataSource, String tableTame)
  {
    if (searchedTablesUIXDataSource == null)
    {
      return;
    }
    int selectedindex = getSelectedIndexForTable(pageInfo, tableTame, searchedTablesUIXDataSource);
    // Integer.MAX_VALUE from getSelectedIndexForTable means nothing is selected; the bean's
    // current table is then left as it was.
    if (selectedindex != Integer.MAX_VALUE)
    {
      SearchedTable searchedTable = (SearchedTable) searchedTablesUIXDataSource.getElementAtIndex(selectedindex);
      searchedTablesUIXDataSource.setSelectedIndex(selectedindex);
      workspaceObject.setSelSearchedTable(searchedTable);
    }

  }

  private void deleteSelectedPrivilege(PageInfo pageInfo, PrivilegesUIXDataSource privilegesUIXDataSource, String tableTame)
  {
    // Collects the selected row indexes and the table's base index, then removes those rows from
    // the data source.
    short[] selectedindex = getSelectedIndexForTable1(pageInfo, tableTame, privilegesUIXDataSource);
    for(int i=0;i<selectedindex.length;i++)
    {
    }
    int baseindex = getbaseindex(pageInfo, tableTame, privilegesUIXDataSource);
    privilegesUIXDataSource.deleteRows(selectedindex, baseindex);

  }

  /**
   * Delegates the job submission to handleSubmitJobWs.
   * 
   * @param pageInfo
   * @return the page to show next
   */

  protected String handleSubmitJob(PageInfo pageInfo) throws ServletException, IOException
  {
    // Delegates to handleSubmitJobWs and returns its page.
    String pageName = handleSubmitJobWs(pageInfo);
    pageInfo.getServletRequest();
    return pageName;
  }

  /**
   * Validates the submitted form and prepares the job object and the schedule bean for the job page.
   * 
   * @param pageInfo
   * @return the page to show next
   */

  protected String handleSubmitJobWs(PageInfo pageInfo) throws ServletException, IOException
  {
    // Validates the posted form before showing the job page. With errors it stays on the posting
    // page: an INFORMATION-titled table is moved to the "info" attribute and any cached SQL error
    // dropped, while an SQL_ERROR table's main text is cached under "sqlError".
    Hashtable errors = onSubmitForm(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();

    if (errors != null && !errors.isEmpty())
    {
      if (errors != null && !errors.isEmpty())
      {

        request.setAttribute("errors", errors);
        // getting rid of cached error messages for the job error pages
        String title = (String) errors.get("titleText");
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        if (title != null && title.equals(rb.getString("INFORMATION")))
        {
          removeCachedObject(pageInfo, "sqlError");
          request.setAttribute("errors", null);
          request.setAttribute("info", errors);
        }
        else if (title != null && title.equals(rb.getString("SQL_ERROR")))
        {
          setCachedObject(pageInfo, "sqlError", errors.get("mainText"));
        }
        return request.getParameter("pageName");
      }
      return request.getParameter("pageName");
    }

    // get JobObject from Controllers internal bean Map
    String dbUserName = DBLoginUtil.getUsername(pageInfo);
    String dbPassword = DBLoginUtil.getPassword(pageInfo);
    Object bean = getMainBean(pageInfo);
    // The database user name and password from the login are copied onto the main bean only when
    // it is a JobObject.
    if (bean instanceof JobObject)
    {
      JobObject object = (JobObject) bean;
      object.setTargetUserName(dbUserName);
      object.setTargetPassword(dbPassword);
    }

    // getting ready for Schedule Page
    request.setAttribute("scheduleBean", getEMScheduleBean(pageInfo));
    // set BackUrl before controller shifts to next page
    request.setAttribute("backURL", getBackURL(pageInfo));
    // The back URL is both set on the request and cached, so later requests handled by this
    // controller can read it.
    setCachedObject(pageInfo, "backURL", getBackURL(pageInfo));
    return "/database/schema/utilities/jobPage";
  }
}
