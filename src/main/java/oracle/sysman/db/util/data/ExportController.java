/*
 * Runs a multi-page database export wizard in a servlet, dispatching each submitted event by its
 * name and the "pageName" request parameter. onEvent returns the path of the next page to render,
 * or null once it has set a PageForward. Wizard state is held in session-cached beans: one
 * ExportBean, built lazily by getExportBean, and six available/selected table beans for users,
 * tablespaces and tables, each linked back to the ExportBean whenever it is fetched; resetBean
 * clears them all. Most events first copy form values into these beans through onSubmitForm, which
 * then runs the page rules in validatePage. Page-number navigation indexes the ordered list built
 * by getPageVector, and submission goes through processSubmit, which finally forwards to the jobs
 * table.
 */
package oracle.sysman.db.util.data;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.Compartment;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.impexp.ExportMsg;
import oracle.sysman.db.util.DBJobController;
import oracle.sysman.db.util.DBJobObjectLinkFactory;
import oracle.sysman.db.util.DBLoginUtil;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emInternalSDK.core.uifwk.servlet.ServletUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.data.TableUIDataSource;
import oracle.sysman.emSDK.data.TwoDDataSource;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.sch.ScheduleBean;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBObjectDescriptor;
import oracle.sysman.emo.adm.DBObjectDescriptors;
import oracle.sysman.emo.adm.Validation;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.data.AssociatedObjectsTableDS;
import oracle.sysman.emo.util.data.AvailTableUIDataSource;
import oracle.sysman.emo.util.data.EstimateResultsProcessBean;
import oracle.sysman.emo.util.data.ExportAvailTablesTableBean;
import oracle.sysman.emo.util.data.ExportAvailTablespacesTableBean;
import oracle.sysman.emo.util.data.ExportAvailUsersTableBean;
import oracle.sysman.emo.util.data.ExportBean;
import oracle.sysman.emo.util.data.ExportSelTablesTableBean;
import oracle.sysman.emo.util.data.ExportSelUsersTableBean;
import oracle.sysman.emo.util.data.FilesTableDS;
import oracle.sysman.emo.util.data.FilterDataTableDS;
import oracle.sysman.emo.util.data.ProcessBean;
import oracle.sysman.emo.util.data.SelTablespacesTableBean;

import org.apache.log4j.Category;

/** 
 This class controls the flow of the wizard pages for the Database Export Wizard.
 */

public class ExportController extends DBJobController
{
  /**
   * Shared log category for the data pump job pages; debug output in this class is guarded by
   * isDebugEnabled so message strings are only built when debug logging is on.
   */
  private static final Category m_logger = Category.getInstance("em.jobs.datapump");

  /**
   * Read in three places: while true, getPageVector leaves the export type page out of the
   * numbered page list, handleGoto treats "continue" from the type page as a jump to page 1, and
   * onEvent routes "continue" events to handleGoto.
   */
  private static boolean m_frontLoadPage = true;

  /**
   * Session cache key for the host credentials segment bean; getHostCredsBean stores and looks up
   * the bean under this key, and resetBean clears it.
   */
  protected static final String HOST_CREDS_BEAN = "hostCredsBean";

  protected static final String DB_CREDS_BEAN = "dbCredsBean";

  /**
   * Navigation positions are 1-based: position n shows pages.elementAt(n-1) from getPageVector, so
   * a fresh ExportBean starts on the first page of its list.
   */
  private static final int INITIAL_NAV_VALUE = 1;

  /**
   * Sets the help topic before the parent prepares the page; because setHelpTopic calls
   * getExportBean, this is also where the ExportBean is first built and cached for a new session.
   */
  protected PageForward prepareData(PageInfo nfo)
    throws IOException, ServletException
  {
	  setHelpTopic(nfo);
    return super.prepareData(nfo);
  }

  /**
   *  onEvent() handles the wizard events and returns the page to show next,
   *  or null when a page forward has been set or no event was handled.
   */
  protected String onEvent(String ev, PageInfo nfo)
    throws ServletException, IOException
  {
    // Every branch below reads from this request and reports to the JSP through its "messageType"
    // and "errors" attributes, where "errors" is a Hashtable holding "titleText", "mainText" and
    // optional per-field entries.
    HttpServletRequest request = nfo.getServletRequest();

    String pageName     = request.getParameter("pageName");
    // An empty page name marks the first entry into the wizard; turning null into "" lets all
    // later equals checks run without null tests.
    if (pageName == null) pageName = "";

    // Save the connection in the ServletRequest
    request.setAttribute("emConnection", getEMConnection(nfo));

    if (m_logger.isDebugEnabled())
      m_logger.debug("### pageName = "+pageName);

    ExportBean exportBean = null;

    // Events from the credentials page segment only need the form stored into the beans; the same
    // page is shown again without validation messages.
    if (ev.startsWith("credseg_"))
    {
      onSubmitForm(nfo);
      return pageName;
    }

    // "export" is the entry event; it is also the event used when coming back from directory
    // object creation, both through the redirect below and through the cancel URL built for
    // "createDirObject".
    if (ev.equals("export"))
    { // initial call
      // A fresh start discards every cached wizard bean so getExportBean below builds new ones
      // from the current login and target.
      if (pageName.equals("")) resetBean(nfo);
      // Returning from directory creation takes two requests. The first carries createOK and
      // "oname" and is redirected to this servlet with the name moved into "newObject"; the second
      // carries createOK without "oname", so newObjectName is read from "newObject" and the bean
      // is updated below.
      boolean createOK = request.getParameter("createOK") != null;
      String newObjectName = "";
      if (createOK)
      {
        newObjectName = request.getParameter("oname");
        if (newObjectName != null)
        {
          // The redirect keeps the current page name so the user lands back on the page they left,
          // e.g. the files page.
          HashMap props = new HashMap();
          props.put("event",    "export");
          props.put("pageName", pageName);
          props.put("createOK", "true");
          props.put("newObject", newObjectName);
          // URL generation
          String url1 = URLUtil.getURL(request.getContextPath()+"/console/database/data/export", props);
          // appendParams copies the "target" and "type" request parameters onto the URL so the
          // redirected request still identifies the same database target.
          String url = ParamUtil.appendParams(url1, "target,type", request);
          // With a PageForward set, returning null tells the caller not to render a wizard page
          // for this request.
          PageForward  pf = new PageForward(url, true);
          setPageForward(nfo, pf);
          return null;
        }
        else
          newObjectName = request.getParameter("newObject"); // Return from create dir object
      }

      // Built or taken from the session cache; the role check and the directory update below both
      // act on this cached instance.
      exportBean = getExportBean(nfo);

      // See if we're trying to connect with 10i or higher using default role of sysdba.
      if ( exportBean.isDB10orHigher() )
      {
        // The role comes from the login, or is defaulted in initializeBean and getExportBean. A
        // sysdba role only adds an error message here; the wizard still goes on to its first page.
        String role = exportBean.getTargetRole();
        if (role.equalsIgnoreCase("sysdba"))
        {
          Hashtable errors = new Hashtable();
          ResourceBundle resourceBundle =
            ResourceBundle.getBundle(ExportMsg.class.getName(), NLSUtil.getClientLocale(request));
          errors.put("titleText", resourceBundle.getString("SYSDBA_ROLE_ERROR_TITLE"));
          errors.put("mainText", resourceBundle.getString("SYSDBA_ROLE_ERROR"));
          request.setAttribute("messageType", "error");
          request.setAttribute("errors", errors);
        }
      }

      // Only the second request of the round trip reaches here with a name read from "newObject";
      // the bean reloads its directory objects and a confirmation message is shown.
      if (createOK)
      {
        exportBean.initDirectoryObjects(newObjectName);
        Hashtable info = new Hashtable();
        ResourceBundle dbBundle =
          NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        info.put("titleText", dbBundle.getString("UPDATE_MESSAGE"));
        ResourceBundle resourceBundle =
          ResourceBundle.getBundle(ExportMsg.class.getName(), NLSUtil.getClientLocale(request));
        info.put("mainText", resourceBundle.getString("DIR_OBJECT_CREATION_INFO"));
        request.setAttribute("messageType", "confirmation");
        request.setAttribute("errors", info);
      }

      if (m_logger.isDebugEnabled())
        m_logger.debug("### ExportController getTargetUserName(): "+exportBean.getTargetUserName());

      // Re-entry with a page name keeps the user on that page; a fresh start opens the export type
      // page.
      String firstPageName = "/database/data/exportType";
      if (!pageName.equals(""))
        firstPageName = pageName;
      return firstPageName;
    }
    else
      exportBean = getExportBean(nfo);

    // Stores the form first so nothing typed is lost, then forwards to the generic directory
    // object create page. Its cancel URL returns here with event "export" and the current page
    // name but no createOK, so cancelling skips the directory update.
    if (ev.equals("createDirObject"))
    {
      onSubmitForm(nfo);
      HashMap props = new HashMap();
      props.put("event", "export");
      props.put("pageName", pageName);
      // URL generation
      String url1 = URLUtil.getURL(request.getContextPath()+"/console/database/data/export", props);
      String cancelURL = ParamUtil.appendParams(url1, "target,type", request);
      String otype = "DIRECTORY_OBJECT";
      // The descriptor for the "DIRECTORY_OBJECT" type supplies the create page path, which is
      // taken relative to the context path.
      DBObjectDescriptor desc = DBObjectDescriptors.getDescriptor(otype, getEMConnection(nfo));
      props = new HashMap();
      props.put("cancelURL", cancelURL);
      props.put("event", "create");
      props.put("otype", otype);
      String url = request.getContextPath() + desc.getUrl();
      url1 = URLUtil.getURL(url, props);
      String createURL = ParamUtil.appendParams(url1, "target,type", request);
      PageForward  pf = new PageForward(createURL, true);
      setPageForward(nfo, pf);
      return null;
    }

    // Starts a size estimate in a background process bean. A second start while one is running is
    // refused with an error and the user stays on the same page.
    if (ev.equals("estimateNow"))
    {
      onSubmitForm(nfo);

      // Check if estimating in progress.  If so, display error.
      EstimateResultsProcessBean processBean =
        exportBean.getEstimateResultsProcessBean();
      if (!processBean.processingDone())
      {
        Hashtable errors = new Hashtable();
        ResourceBundle resourceBundle = ResourceBundle.getBundle(ExportMsg.class.getName(), NLSUtil.getClientLocale(request));
        errors.put("titleText", resourceBundle.getString("ERROR_ESTIMATE_IN_PROGRESS_TITLE"));
        errors.put("mainText", resourceBundle.getString("ERROR_ESTIMATE_IN_PROGRESS_MSG"));
        request.setAttribute("messageType", "error");
        request.setAttribute("errors", errors);
        return pageName;
      }

      // Start the process bean to get the export stats
      processBean.startProcessing();

      // The progress page issues "refresh" events, which are handled by the polling branch below
      // until processing is done.
      return "/database/data/exportEstimateResultsProgress";
    }

    // Polls the estimate: while it is running the progress page is shown again; once it is done,
    // either the process bean's error text or a success message is shown on the results page.
    if (ev.equals("refresh") && pageName.equals("/database/data/exportEstimateResultsProgress"))
    {
      if (!exportBean.getEstimateResultsProcessBean().processingDone())
        return "/database/data/exportEstimateResultsProgress";
      else
      {
        ResourceBundle resourceBundle = ResourceBundle.getBundle(ExportMsg.class.getName(), NLSUtil.getClientLocale(request));
        Hashtable errors = new Hashtable();
        // processingError is only checked after processingDone, so the error text comes from a
        // finished run.
        if (exportBean.getEstimateResultsProcessBean().processingError())
        {
          errors.put("titleText", resourceBundle.getString("ERROR_ESTIMATE_FAILURE_TITLE"));
          errors.put("mainText", exportBean.getEstimateResultsProcessBean().getError());
          request.setAttribute("messageType", "error");
          request.setAttribute("errors", errors);
        }
        else
        {
          errors.put("titleText", resourceBundle.getString("ESTIMATE_SUCCESS_TITLE"));
          errors.put("mainText", resourceBundle.getString("ESTIMATE_SUCCESS_MSG"));
          request.setAttribute("messageType", "info");
          request.setAttribute("errors", errors);
        }
        // The results page reads labels from the object message bundle, so the bundle is passed in
        // under its own attribute name.
        request.setAttribute("uixDBObjectBundle",
                             new BundleDataObject(NLSUtil.getBundle(DBObjectMsg.class.getName(),
                                                                    request)));
        return "/database/data/exportEstimateResults";
      }
    }

    // The advanced page depends on the database version; see getAdvancedPage.
    if (ev.equals("gotoAdvanced"))
    {
      return getAdvancedPage(exportBean);
    }

    // Stores the form without validating it, then validates each page from the current one to the
    // last and stops at the first page with errors or with a review warning. Example: pages
    // [selectTables, advanced, files, schedule, review] and current page advanced (position 2):
    // advanced, files, schedule and review are checked in turn; if files fails, the position
    // becomes 3 and the files page is returned with its errors.
    if (ev.equals("ok"))
    {
      onSubmitForm(nfo, false);
      Vector pages = getPageVector(exportBean);
      // The 1-based position of the submitted page in the list built for the current export type.
      int navValue = getCurrentNavValue(pages, pageName);
      for( ; navValue <= pages.size(); navValue++)
      {
        Hashtable errors = new Hashtable();
        // navValue is 1-based while Vector indexes are 0-based, hence the minus one.
        pageName = (String)pages.elementAt(navValue-1);
        validatePage(nfo, pageName, errors );
        if ( errors != null && !errors.isEmpty())
        {
          ResourceBundle resourceBundle =
            ResourceBundle.getBundle(ExportMsg.class.getName(), NLSUtil.getClientLocale(request));
          errors.put("titleText", resourceBundle.getString("ERROR_VALIDATION_TITLE"));
          errors.put("mainText", resourceBundle.getString("ERROR_VALIDATION_TEXT"));
          request.setAttribute("messageType", "error");
          request.setAttribute("errors", errors);
          // When the failing field belongs to the advanced options section, that section is made
          // visible so the error can be seen, and the flag is reset for the next request.
          if ( exportBean.getErrorInAdvancedOptions() ) // Special processing for advanced optionns.
          {
            exportBean.setShowAdvancedOptions(true);
            exportBean.setErrorInAdvancedOptions(false);
          }
        }
        else if (pageName.equals("/database/data/exportReview"))
        {
          String warning = exportBean.getReviewWarning();
          if (warning != null)
          {
            errors = new Hashtable();
            ResourceBundle dbBundle =
              NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
            errors.put("titleText", dbBundle.getString("WARNING"));
            errors.put("mainText", warning);
            request.setAttribute("messageType", "warnings");
            request.setAttribute("errors", errors);
          }
        }
        // At this point errors holds either validation messages or the review warning table, and
        // both stop the walk on the page that produced them.
        if ( errors != null && !errors.isEmpty() )
        { // Error found on the page.
          exportBean.setNavValue(navValue); // Change the setting of the visuals.
          return pageName;
        }
      }
      // All pages passed. The last entry of every page list is the review page, so pageName now
      // names it and the navigation moves to the final position.
      exportBean.setNavValue(pages.size()) ;
      return pageName;
    }

    if (ev.equals("submit"))
    {
      // Unlike "ok", submit validates only the current page before handing over to processSubmit.
      Hashtable errors = onSubmitForm(nfo);
      if ( errors != null && !errors.isEmpty() )
      {
        request.setAttribute("messageType", "error");
        request.setAttribute("errors", errors);
        return pageName;
      }
      else
        return processSubmit(nfo, pageName, exportBean, ev);
    }

    // Polls the background submission started by processSubmit on the processing page.
    if (ev.equals("refresh") && pageName.equals("/database/data/exportProcessing"))
    {
      return processSubmit(nfo, pageName, exportBean, ev);
    }

    // Add and delete on the three selected-object pages: add opens the matching available page,
    // delete removes the chosen row.
    if (pageName.equals("/database/data/exportSelectUsers") ||
        pageName.equals("/database/data/exportSelectTablespaces") ||
    pageName.equals("/database/data/exportSelectTables"))
    {
      if (ev.equals("addItems"))
        return handleAdd(nfo);
      if (ev.equals("deleteItems"))
        return handleRemoveItems(nfo);
    }
    else if (pageName.equals("/database/data/exportAvailableUsers") ||
        pageName.equals("/database/data/exportAvailableTablespaces") ||
        pageName.equals("/database/data/exportAvailableTables") ||
    pageName.equals("/database/data/exportAvailableTable"))
    {
      // Select Items copies the checked rows of the available page into its selected table and
      // returns to the select page.
      if (ev.equals("selectItems")) //  Select Items button
        return handleSelectItems(nfo);
      // Add support for the cancel button on the various available pages
      else if (ev.equals("cancelSelect"))
      {
        // Cancel returns from each plural available page to its select page without adding
        // anything.
        if(pageName.equals("/database/data/exportAvailableUsers"))
          return "/database/data/exportSelectUsers"; 
        else if(pageName.equals("/database/data/exportAvailableTablespaces"))
          return "/database/data/exportSelectTablespaces"; 
        else if(pageName.equals("/database/data/exportAvailableTables"))
          return "/database/data/exportSelectTables"; 
      }
      else if (ev.equals("search")) // Search button
        return handleSearch(nfo);
    }
    else
    {
      // Show and hide toggle the advanced options section on the advanced page and the parameter
      // list on the review page; the form is stored first so values typed so far are kept.
      if (ev.equals("show"))
      {
        onSubmitForm(nfo);
        if (pageName.equals(getAdvancedPage(exportBean)))
          exportBean.setShowAdvancedOptions(true);
        else if (pageName.equals("/database/data/exportReview"))
          exportBean.setShowParameters(true);
        return pageName;
      }

      if (ev.equals("hide"))
      {
        onSubmitForm(nfo);
        if (pageName.equals(getAdvancedPage(exportBean)))
          exportBean.setShowAdvancedOptions(false);
        else if (pageName.equals("/database/data/exportReview"))
          exportBean.setShowParameters(false);
        return pageName;
      }

      // Adds an empty dump file row after storing the form, so existing rows keep their edited
      // values.
      if (ev.equals("addExportFile"))
      {
        onSubmitForm(nfo);
        FilesTableDS filesTable = exportBean.getFilesTableDS();
        filesTable.addRow();
        return "/database/data/exportFiles";
      }

      if (ev.equals("deleteExportFile"))
      {
        onSubmitForm(nfo);
        FilesTableDS filesTable = exportBean.getFilesTableDS();
        // The table UI sends the 0-based index of the selected row; without a selection the page
        // is shown again with nothing removed.
        String indexString = request.getParameter("filesTableUI:selected");
        if (indexString == null)
          return "/database/data/exportFiles"; // no selected row
        int selectedIndex = Integer.parseInt(indexString);
        filesTable.removeRow(selectedIndex);
        return "/database/data/exportFiles";
      }

      if (ev.equals("reorderFiles"))
      {
        onSubmitForm(nfo);
        return "/database/data/exportReorderFiles";
      }

      if (ev.equals("cancelReorder"))
      {
        return "/database/data/exportFiles";
      }

      if (ev.equals("okReorder"))
      {
        onSubmitForm(nfo);
        return "/database/data/exportFiles";
      }

      // Associated object and filter rows live on the advanced page variant used by isDB10orHigher
      // databases.
      if (ev.equals("addAssociatedObject"))
      {
        onSubmitForm(nfo);
        AssociatedObjectsTableDS associatedObjectsTable = exportBean.getAssociatedObjectsTableDS();
        associatedObjectsTable.addRow();
        return "/database/data/exportAdvanced10i";
      }

      if (ev.equals("deleteAssociatedObject"))
      {
        onSubmitForm(nfo);
        AssociatedObjectsTableDS associatedObjectsTable = exportBean.getAssociatedObjectsTableDS();
        String indexString = request.getParameter("associatedObjectsTableUI:selected");
        if (indexString == null)
          return "/database/data/exportAdvanced10i"; // no selected row
        int selectedIndex = Integer.parseInt(indexString);
        associatedObjectsTable.removeRow(selectedIndex);
        return "/database/data/exportAdvanced10i";
      }

      if (ev.equals("deleteFilterData"))
      {
        onSubmitForm(nfo);
        FilterDataTableDS filterDataTable = exportBean.getFilterDataTableDS();
        String indexString = request.getParameter("filterDataTableUI:selected");
        if (indexString == null)
          return "/database/data/exportAdvanced10i"; // no selected row
        int selectedIndex = Integer.parseInt(indexString);
        filterDataTable.removeRow(selectedIndex);
        return "/database/data/exportAdvanced10i";
      }

      // Both actions open the filter edit page. Without a selected row index 0 is used, so for
      // example "editFilterData" with no selection edits the first row.
      if (ev.equals("editFilterData") || ev.equals("addFilterData"))
      {
        onSubmitForm(nfo);
        String indexString = request.getParameter("filterDataTableUI:selected");
        int selectedIndex = 0;
        if (indexString != null)
          selectedIndex = Integer.parseInt(indexString);
        if (ev.equals("editFilterData"))
          exportBean.editFilterDataRow(selectedIndex);
        else
          exportBean.addFilterDataRow(selectedIndex);

        // Destination of the table LOV on the filter edit page
        HashMap props = new HashMap();
        // The link makes a lookup window request "selectFilterTable", which fills the table list
        // and returns the single-table picker page.
        props.put("event", "selectFilterTable");
        props.put("pageName", "/database/data/exportFilterEdit");
        props.put("target", request.getParameter("target"));
        props.put("type", request.getParameter("type"));
        props.put("_em.noNav", "true");
        String lovDest = URLUtil.getURL(request.getContextPath()+"/console/database/data/export", props);
        // The page renders this value as a javascript: link that calls launchLov with the wizard
        // URL.
        lovDest = "javascript:launchLov('" + lovDest + "',700,500)";
        request.setAttribute("filterTableDest", lovDest);
        return "/database/data/exportFilterEdit";
      }

      // On validation errors the filter edit page is shown again; otherwise the wizard returns to
      // the advanced page.
      if (ev.equals("filterEditOK"))
      {
        Hashtable errors = onSubmitForm(nfo);
        if ( errors != null && !errors.isEmpty() )
        {
          request.setAttribute("messageType", "error");
          request.setAttribute("errors", errors);
          return "/database/data/exportFilterEdit";
        }
        return getAdvancedPage(exportBean);
      }

      // Fills the table picker with every available table: no search filter, and an empty
      // exclusion list so already selected tables are offered too.
      if (ev.equals("selectFilterTable"))
      {
        ExportAvailTablesTableBean availTablesBean = getAvailTablesTableBean(nfo);
        Vector empty = new Vector();
        availTablesBean.filterAvailObjects(null, empty, getEMConnection(nfo), true);
        // The picker's selection script writes the chosen table into the filterTable field of the
        // form in the window that opened it.
        request.setAttribute("selectFilterTableDestination", "javascript:filterTableSelect(window.opener.document.exportForm.filterTable)");
        return "/database/data/exportAvailableTable";
      }
    }

    // Lookup over users. The search text is only read on the user picker page; from any other page
    // an empty filter is used.
    if (ev.equals("lovFilter"))
    {
      String searchText = "";
      if (pageName.equals("/database/data/exportAvailableUser"))
        searchText = request.getParameter("searchText");

      ExportAvailUsersTableBean availUsersBean = getAvailUsersTableBean(nfo);
      Vector searchFilter = new Vector();
      searchFilter.addElement(searchText);
      Vector empty = new Vector();
      availUsersBean.filterAvailObjects(searchFilter, empty, getEMConnection(nfo));

      return "/database/data/exportAvailableUser";
    }
    else if (ev.equals("lovSelect"))
    {
      // The selected index is relative to the visible page of rows, so the first visible row is
      // added. Example: row 2 selected while rows start at 10 gives row 12, and column 0 of that
      // row becomes the user filter for the table search.
      int relativeIndex =
      Integer.parseInt(request.getParameter("availUserTable:selected"));
      AvailTableUIDataSource ds = exportBean.getAvailUserTable();
      int index = relativeIndex+ds.getIndexOfFirstVisibleRow();

      ExportAvailTablesTableBean availTablesBean = getAvailTablesTableBean(nfo);
      availTablesBean.setUserSearchFilter((String)ds.getDataAt(index, 0));

      return "/database/data/exportAvailableUser";
    }
    else if (ev.equals("lovUpdate"))
    {
      // Returns to the plural table selection page after the user lookup has set the user filter.
      return "/database/data/exportAvailableTables";
    }

    //
    // Include the other 'shared' events
    //
    // Util 'continue'
    if (ev.equals("continue") && m_frontLoadPage)
      return handleGoto(nfo);

    // No branch handled the event.
    return null;
  } // end of onEvent()

  /**
   * With isDB10orHigher the job is submitted in a background ProcessBean, started on "submit" and
   * polled on "refresh"; otherwise submitJob runs in this request. Success forwards to the jobs
   * table for the new execution; failure returns to the review page with the error text.
   */
  private String processSubmit(PageInfo nfo, String pageName, ExportBean exportBean, String ev)
  {
    HttpServletRequest request = nfo.getServletRequest();

    ResourceBundle resourceBundle =
      ResourceBundle.getBundle(ExportMsg.class.getName(), NLSUtil.getClientLocale(request));
    Hashtable errors = new Hashtable();

    String error = null;
    boolean useProgressBox = exportBean.isDB10orHigher();
    if (useProgressBox)
    {
      if (ev.equals("submit"))
      {
        ProcessBean processBean = exportBean.getProcessBean();
        // Blocks a second submit while a previous one is still running.
        if (!processBean.processingDone())
        {
          errors.put("titleText", resourceBundle.getString("ERROR_SUBMIT_IN_PROGRESS_TITLE"));
          errors.put("mainText", resourceBundle.getString("ERROR_SUBMIT_IN_PROGRESS_MSG"));
          request.setAttribute("messageType", "error");
          request.setAttribute("errors", errors);
          return pageName;
        }
        // The security context of this request and a private repository connection are handed over
        // before starting, since the work continues after this request returns.
        EMSecurityContext sc = EMSecurityContext.getSecurityContext();
        processBean.setSecurityContext(sc);
        exportBean.setRepositoryConnection(getPrivateRepConnection(nfo));
        exportBean.setProgressDescription(resourceBundle.getString("SUBMIT_PROGRESS_DESCRIPTION"));
        processBean.startProcessingSubmit();
        // The processing page then polls with "refresh" events that come back into this method.
        return "/database/data/exportProcessing";
      }
      else if (ev.equals("refresh"))
      {
        ProcessBean processBean = exportBean.getProcessBean();
        if (!processBean.processingDone())
          return "/database/data/exportProcessing";
        else
        {
          if (processBean.processingError())
            error = processBean.getError();
        }
      }
      // Reached once a polled submission has finished, successfully or not; the repository
      // connection set before starting is closed here.
      exportBean.closeRepConnection(); 
    }
    else if (error == null || error.equals(""))
    {
      // Synchronous path for older databases; any exception message from setting up or submitting
      // the job becomes the error text shown on the review page.
      try
      {
        exportBean.setRepositoryConnection(getRepositoryConnection(nfo));
        exportBean.submitJob();
      }
      catch (Exception e)
      {
        error = e.getMessage();
      }
    }

    // A null or empty error counts as success. The jobs table opens with action "jobCreated" for
    // the new execution, and the cached cancel URL is removed.
    if (error == null || error.equals(""))
    {
      String execId = exportBean.getExecId();
      Hashtable props = new Hashtable();
      props.put("jobName", exportBean.getJobName());
      props.put("execId", execId);
      props.put("action", "jobCreated");
      // URL generation
      String dest = ServletUtil.getServletContextPath(request, "jobs/jobsTable");
      String url1 = URLUtil.getURL(dest, props, null);
      String url2 = ParamUtil.appendParams(url1, "target,type", request);
      PageForward  pf = new PageForward(url2, true);
      setPageForward(nfo, pf);
      removeCachedObject(nfo, "cancelURL");
      return null;
    }
    else
    {
      // Every failure lands on the review page, whatever page the submit came from.
      pageName = "/database/data/exportReview";
      errors.put("titleText", resourceBundle.getString("ERROR_SUBMIT_FAILURE_TITLE"));
      errors.put("mainText", error);
      request.setAttribute("messageType", "error");
      request.setAttribute("errors", errors);
      return pageName;
    }
  }

  /**
   * Specify the topic ID here
   *
   * @param pageInfo  Set to pageInfo to be used to get to the Http request object
   */
  protected void setHelpTopic(PageInfo pageInfo) 
  {
    // The help topic depends on the database version reported by the ExportBean, so this creates
    // that bean if it is not cached yet.
    HttpServletRequest request = pageInfo.getServletRequest();
    String helpTopic = "oemdba_consens_export_wizard";
    ExportBean exportBean = getExportBean(pageInfo);
    if (exportBean.isDB10orHigher())
    {
      helpTopic = "oemdba_consens_export_to_files_10i";
    }
    Help.setHelpTopic(request, helpTopic);
  }


  /**
   * Puts the wizard beans, the resource bundles and the user search
   * destination into the request.
   */
  protected void setRequestAttributes(PageInfo nfo)
  {
    // Each getter below creates its bean if needed and links it to the ExportBean, so every wizard
    // JSP can read all beans whichever page is shown.
    super.setRequestAttributes(nfo);
    HttpServletRequest request = nfo.getServletRequest();

    //Pass the bean to the request so that JSPs can have access to it.
    request.setAttribute("exportBean",
                         getExportBean(nfo));
    request.setAttribute("exportSelUsersTableBean",
                         getSelUsersTableBean(nfo));
    request.setAttribute("exportAvailUsersTableBean",
                         getAvailUsersTableBean(nfo));
    request.setAttribute("exportSelTablespacesTableBean",
                         getSelTablespacesTableBean(nfo));
    request.setAttribute("exportAvailTablespacesTableBean",
                         getAvailTablespacesTableBean(nfo));
    request.setAttribute("exportSelTablesTableBean",
                         getSelTablesTableBean(nfo));
    request.setAttribute("exportAvailTablesTableBean",
                         getAvailTablesTableBean(nfo));
    // The schedule bean formats dates for the client's locale.
    ScheduleBean schBean = (ScheduleBean)getScheduleBean(nfo);
    if (schBean != null)
    {
      schBean.setUseLocaleDateFormat(true);
      schBean.setLocale(NLSUtil.getClientLocale(request));
    }
    request.setAttribute("scheduleBean", schBean);

    request.setAttribute("DBObjectBundle", 
                         new BundleDataObject(NLSUtil.getBundle(DBObjectMsg.class.getName(),
                                                             request)));
    request.setAttribute("exportBundle", 
                         new BundleDataObject(NLSUtil.getBundle(ExportMsg.class.getName(),
                                                             request)));
    
    
    // Base URL of the user lookup window: the wizard servlet with the current target and type.
    HashMap props = new HashMap();
    props.put("target", request.getParameter("target"));
    props.put("type", request.getParameter("type"));
    props.put("_em.noNav", "true"); 
    String lovDest = URLUtil.getURL(request.getContextPath()+"/console/database/data/export", props);
    request.setAttribute("userSearchFilterDest", lovDest);
  }

  /**
   * Clears every session entry this controller owns; the next getExportBean or table bean getter
   * builds fresh ones.
   */
  protected void resetBean(PageInfo nfo)
  {
    super.resetBean(nfo);
    setCachedObject(nfo, "exportBean", null);
    setCachedObject(nfo, "exportSelUsersTableBean", null);
    setCachedObject(nfo, "exportAvailUsersTableBean", null);
    setCachedObject(nfo, "exportSelTablespacesTableBean", null);
    setCachedObject(nfo, "exportAvailTablespacesTableBean", null);
    setCachedObject(nfo, "exportSelTablesTableBean", null);
    setCachedObject(nfo, "exportAvailTablesTableBean", null);
    setCachedObject(nfo, getScheduleBeanName(), null);
    setCachedObject(nfo, HOST_CREDS_BEAN, null);

    if (m_logger.isDebugEnabled())
      m_logger.debug("### ExportController resetBean()");
  }

  /**
   * The generic bean of the parent controller is the ExportBean.
   */
  protected Object getBean(PageInfo nfo)
  {
    return getExportBean(nfo);
  }

  // exportBean processing.
  protected ExportBean getExportBean(PageInfo nfo)
  {
    // Builds the ExportBean once per wizard session. The order matters: initializeBean supplies
    // the connections, target and login that init receives, and getPageVector sets the display
    // flags and page count that the first page needs.
    HttpServletRequest request = nfo.getServletRequest();
    ExportBean exportBean =
      (ExportBean)getCachedObject(nfo, "exportBean");
    if ( exportBean == null)
    {
      exportBean = new ExportBean();
      exportBean.setLocale(NLSUtil.getClientLocale(request));

      initializeBean(exportBean, nfo);

      // initializeBean has already turned a missing role into "sysdba". When the login gives no
      // role at all, this corrects it to "normal" for isDB10orHigher databases and keeps "sysdba"
      // for older ones.
      String role = DBLoginUtil.getRole(nfo);
      if (role == null)
      {
        if (exportBean.isDB10orHigher())
          exportBean.setTargetRole("normal");
        else
    exportBean.setTargetRole("sysdba");
      }

      exportBean.init(exportBean.getTargetConnection(),
                      (EMConnection)exportBean.getRepositoryConnection(),
                      exportBean.getTargetName(),
                      exportBean.getTargetType());

      // Only the side effects are needed here: the display flags and the maximum navigation value
      // set on the bean.
      getPageVector(exportBean);

      exportBean.setNavValue( INITIAL_NAV_VALUE );

      setCachedObject(nfo, "exportBean", exportBean);

      // A schedule bean already cached under the schedule key is kept; otherwise the ExportBean's
      // own job schedule bean is cached under that key.
      Object schBean = getScheduleBean(nfo);
      if (schBean == null)
      {
        schBean = exportBean.getJobScheduleBean();
        setCachedObject(nfo, getScheduleBeanName(), schBean);
      }
    }
    return exportBean;
  }
  
  // This method is overriden for the exported scheduleBean
  protected String getScheduleBeanName()
  {
    // Session cache key of the schedule bean used by getScheduleBean, resetBean and getExportBean.
    return "EXPORTscheduleBean";
  }

  /**
   * Retrieve the data bean from the cache, creating it if it is not there yet.
   */
  private ExportSelUsersTableBean getSelUsersTableBean(PageInfo nfo)
  {
    HttpServletRequest request = nfo.getServletRequest();

    // All six table bean getters follow the same pattern: take the bean from the session cache or
    // create it with the EM connection and the "/console/database/data" destination, link it to
    // the ExportBean in both directions, then cache it again.
    String beanStr = "exportSelUsersTableBean";

    ExportSelUsersTableBean bean = (ExportSelUsersTableBean)getCachedObject(nfo, beanStr);

    if (bean == null)
    {
      bean = new ExportSelUsersTableBean();
      bean.setEMConnection(getEMConnection(nfo));
      String dest = "/database/data";
      dest = resolveURLPrefix(nfo, dest);
      bean.setDestination(dest);
    }

    // The link is renewed on every call, so the ExportBean always points to the same instance as
    // the session cache, also after resetBean has replaced the ExportBean.
    ExportBean parentBean = getExportBean(nfo);
    bean.setParentBean(parentBean);
    parentBean.setUserTableBean(bean);

    setCachedObject(nfo, beanStr, bean);
    return bean;
  }

  /**
   * Retrieve the data bean from the cache, creating it if it is not there yet.
   */
  private ExportAvailUsersTableBean getAvailUsersTableBean(PageInfo nfo)
  {
    HttpServletRequest request = nfo.getServletRequest();

    // Available-users bean: holds the search results and the checked rows that onSelectUsers turns
    // into selected users.
    String beanStr = "exportAvailUsersTableBean";

    ExportAvailUsersTableBean bean = (ExportAvailUsersTableBean)getCachedObject(nfo, beanStr);

    if (bean == null)
    {
      bean = new ExportAvailUsersTableBean();
      bean.setEMConnection(getEMConnection(nfo));
      String dest = "/database/data";
      dest = resolveURLPrefix(nfo, dest);
      bean.setDestination(dest);
    }

    // Linking on every fetch lets filterAvailUsers read the current selected users from the parent
    // to exclude them from searches.
    ExportBean parentBean = getExportBean(nfo);
    bean.setParentBean(parentBean);
    parentBean.setAvailUserTableBean(bean);

    setCachedObject(nfo, beanStr, bean);
    return bean;
  }

  /**
   * Retrieve the data bean from the cache, creating it if it is not there yet.
   */
  private SelTablespacesTableBean getSelTablespacesTableBean(PageInfo nfo)
  {
    HttpServletRequest request = nfo.getServletRequest();

    // Selected-tablespaces bean, shown on the tablespace selection page and filled by
    // onSelectTablespaces.
    String beanStr = "exportSelTablespacesTableBean";

    SelTablespacesTableBean bean = (SelTablespacesTableBean)getCachedObject(nfo, beanStr);

    if (bean == null)
    {
      bean = new SelTablespacesTableBean();
      bean.setEMConnection(getEMConnection(nfo));
      String dest = "/database/data";
      dest = resolveURLPrefix(nfo, dest);
      bean.setDestination(dest);
    }

    // The parent ExportBean reads its tablespace list through this link.
    ExportBean parentBean = getExportBean(nfo);
    bean.setParentBean(parentBean);
    parentBean.setTablespaceTableBean(bean);

    setCachedObject(nfo, beanStr, bean);
    return bean;
  }

  /**
   * Retrieve the data bean from the cache, creating it if it is not there yet.
   */
  private ExportAvailTablespacesTableBean getAvailTablespacesTableBean(PageInfo nfo)
  {
    HttpServletRequest request = nfo.getServletRequest();

    // Available-tablespaces bean; its checked rows persist across paging and sorting through
    // setSelectedRows.
    String beanStr = "exportAvailTablespacesTableBean";

    ExportAvailTablespacesTableBean bean = (ExportAvailTablespacesTableBean)getCachedObject(nfo, beanStr);

    if (bean == null)
    {
      bean = new ExportAvailTablespacesTableBean();
      bean.setEMConnection(getEMConnection(nfo));
      String dest = "/database/data";
      dest = resolveURLPrefix(nfo, dest);
      bean.setDestination(dest);
    }

    // Renewed on every fetch, like the other table beans.
    ExportBean parentBean = getExportBean(nfo);
    bean.setParentBean(parentBean);
    parentBean.setAvailTablespaceTableBean(bean);

    setCachedObject(nfo, beanStr, bean);
    return bean;
  }

  /**
   * Retrieve the data bean from the cache, creating it if it is not there yet.
   */
  private ExportSelTablesTableBean getSelTablesTableBean(PageInfo nfo)
  {
    HttpServletRequest request = nfo.getServletRequest();

    // Selected-tables bean, shown on the table selection page and filled by onSelectTables.
    String beanStr = "exportSelTablesTableBean";

    ExportSelTablesTableBean bean = (ExportSelTablesTableBean)getCachedObject(nfo, beanStr);

    if (bean == null)
    {
      bean = new ExportSelTablesTableBean();
      bean.setEMConnection(getEMConnection(nfo));
      String dest = "/database/data";
      dest = resolveURLPrefix(nfo, dest);
      bean.setDestination(dest);
    }

    // The parent ExportBean reads the selected tables through this link, for example in
    // getSchemaOfSelectedTables.
    ExportBean parentBean = getExportBean(nfo);
    bean.setParentBean(parentBean);
    parentBean.setTableTableBean(bean);

    setCachedObject(nfo, beanStr, bean);
    return bean;
  }

  /**
   * Retrieve the data bean from the cache, creating it if it is not there yet.
   */
  private ExportAvailTablesTableBean getAvailTablesTableBean(PageInfo nfo)
  {
    HttpServletRequest request = nfo.getServletRequest();

    // Available-tables bean, used both by the plural table page and by the single-table picker of
    // the filter edit page.
    String beanStr = "exportAvailTablesTableBean";

    ExportAvailTablesTableBean bean = (ExportAvailTablesTableBean)getCachedObject(nfo, beanStr);

    if (bean == null)
    {
      bean = new ExportAvailTablesTableBean();
      bean.setEMConnection(getEMConnection(nfo));
      String dest = "/database/data";
      dest = resolveURLPrefix(nfo, dest);
      bean.setDestination(dest);
    }

    // The same instance serves both table pages, so user and table filters set for one page remain
    // set for the other.
    ExportBean parentBean = getExportBean(nfo);
    bean.setParentBean(parentBean);
    parentBean.setAvailTableTableBean(bean);

    setCachedObject(nfo, beanStr, bean);
    return bean;
  }

  /** 
   * Get the navigator path
   * @return the navigator path
   */
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    // Breadcrumbs: the target links built for sitemap value 7 followed by the Export entry.
    Vector links = new Vector();
    DBJobObjectLinkFactory.addTargetLinks(pageInfo, links, 7);
    addExportLink(pageInfo, links);
    Link[] path = new Link[links.size()];
    links.copyInto(path);
    return path;
  }

  /**
   *  Add the source page link to the link vector
   */
  private void addExportLink(PageInfo nfo, Vector links)
  {
    // The Export crumb has an empty destination and takes its label from the export message bundle
    // for the client locale.
    Link link = new Link();
    link.setName("Export");
    link.setDestination("");
    HttpServletRequest request = nfo.getServletRequest();

    ResourceBundle resourceBundle =
      ResourceBundle.getBundle(ExportMsg.class.getName(), NLSUtil.getClientLocale(request));
    String linkText = resourceBundle.getString("TITLE_EXPORT_TYPE");

    link.setText(linkText);
    links.addElement(link);
    return;
  }

  protected Hashtable onSubmitForm(PageInfo nfo)
  {
    // Public form handling always validates; only the "ok" event uses the private variant without
    // validation, because it validates each page itself.
    return onSubmitForm(nfo, true);
  }

  private Hashtable onSubmitForm(PageInfo nfo, boolean doValidation)
  {
    // Copies the submitted page into the beans: page-specific beans first, then the ExportBean,
    // then optional validation. Any exception is turned into an error entry instead of being
    // thrown, so callers only look at the returned table.
    Hashtable errors = new Hashtable();
    try
    {
      ExportBean exportBean = getExportBean(nfo);
      if (exportBean == null)
        return null; // or could be errors

      HttpServletRequest request = nfo.getServletRequest();
     
      // Names of the checkbox properties on the current page, given to BeanUtils along with the
      // request. The extra names are only added when the advanced section is visible, because only
      // then are those boxes on the page.
      Vector Checkboxes = new Vector();

      String pageName     = request.getParameter("pageName");
      if (pageName == null) pageName = "";
   
      // The type page carries the host credential segment: its credential reference is always
      // stored on the bean, and for the "HostCreds" type the user name and password are copied
      // onto the bean as well.
      if (pageName.equals("/database/data/exportType"))
      {
        EMCredsSegmentBean emCredRefBean = getHostCredsBean(request);
        EMCredentialReference emCredRef = null;

        try {
          if (emCredRefBean != null)
            emCredRef = emCredRefBean.getCredentialReference();

          exportBean.setHostCredRef(emCredRef);

          if (emCredRef != null) {

            EMCredential emCred = emCredRef.getCredential();
            if (emCred != null) {

              String credtype = emCred.getCredTypeName();

              if (credtype.equals("HostCreds")) {
                String hostUsername = new String(emCred.getAttributeValue("HostUserName"));
                String hostPassword = new String(emCred.getAttributeValue("HostPassword"));

                exportBean.setHostUserName(hostUsername);
                exportBean.setHostPassword(hostPassword);
              }
            }
          }
        } catch (EMCredentialException e) {
                m_logger.error("ExportBean.onSubmitJob() EMCredentialException: " + e);
          }
      }
      else if (pageName.equals("/database/data/exportAvailableUsers"))
      {
        BeanUtils.setPropertiesFromRequest(getAvailUsersTableBean(nfo), request, errors);
      }
      else if (pageName.equals("/database/data/exportAvailableTablespaces"))
      {
        BeanUtils.setPropertiesFromRequest(getAvailTablespacesTableBean(nfo), request, errors);
      }
      else if (pageName.equals("/database/data/exportAvailableTables") || pageName.equals("/database/data/exportAvailableTable"))
      {
        BeanUtils.setPropertiesFromRequest(getAvailTablesTableBean(nfo), request, errors);
      }
      else if (pageName.equals(getAdvancedPage(exportBean)))
      {
        if (pageName.equals("/database/data/exportAdvanced"))
        {
          Checkboxes.add("direct");
          Checkboxes.add("SMPIgnore");
          Checkboxes.add("generateLogFile");
          if (exportBean.isShowAdvancedOptions())
          {
            Checkboxes.add("grants");
            Checkboxes.add("indexes");
            Checkboxes.add("rows");
            Checkboxes.add("constraints");
            Checkboxes.add("readConsistent");
            Checkboxes.add("compress");
            Checkboxes.add("record");
            Checkboxes.add("buffer");
          }
        }
        else if (pageName.equals("/database/data/exportAdvanced10i"))
        {
          Checkboxes.add("keepMaster");
          Checkboxes.add("generateLogFile");
          if (exportBean.isShowAdvancedOptions())
          {
            Checkboxes.add("associatedObjects");
            Checkboxes.add("readConsistent");
            Checkboxes.add("filterTableRowData");
            BeanUtils.setPropertiesFromRequest( exportBean.getAssociatedObjectsTableUI(), request, errors);
            BeanUtils.setPropertiesFromRequest( exportBean.getFilterDataTableUI()       , request, errors);
          }
        }
      }
      else if (pageName.equals("/database/data/exportReorderFiles"))
      {
        // The shuttle's leading list gives the new dump file order; see getShuttleItems for its
        // format.
        exportBean.setDumpFileNamesArray(getShuttleItems(request, "reorderFiles:leading"));
      }
      else if (pageName.equals("/database/data/exportSchedule"))
      {
        // Schedule fields are bound to the job schedule bean before the common binding of the
        // ExportBean below.
        BeanUtils.setPropertiesFromRequest(exportBean.getJobScheduleBean(), request, errors);
      }

      // Runs for every page, including those handled above.
      BeanUtils.setPropertiesFromRequest(exportBean, request, errors, Checkboxes);

      // Binding errors are returned at once, so validation never runs on partly bound values.
      if (errors != null && !errors.isEmpty())
        return errors;

      // The validation title and text are only added when validatePage reported at least one field
      // error.
      if (exportBean instanceof Validation && doValidation)
      {
        validatePage(nfo, pageName, errors );
        if ( errors != null && !errors.isEmpty())
        {
          ResourceBundle resourceBundle =
            ResourceBundle.getBundle(ExportMsg.class.getName(), NLSUtil.getClientLocale(request));
          errors.put("titleText", resourceBundle.getString("ERROR_VALIDATION_TITLE"));
          errors.put("mainText", resourceBundle.getString("ERROR_VALIDATION_TEXT"));
        }
      }
    } catch (Exception e)
    {
      // Whatever was thrown is shown as the main error text under the validation title.
      m_logger.error("Exception: "+e, e);
      ResourceBundle resourceBundle =
        ResourceBundle.getBundle(ExportMsg.class.getName(), NLSUtil.getClientLocale(nfo.getServletRequest()));
      errors.put("titleText", resourceBundle.getString("ERROR_VALIDATION_TITLE"));
      errors.put("mainText", e.toString());
    }
    return errors;
  }

  // Adds the validation errors of the given page to errors.
  private void validatePage(PageInfo nfo, String pageName, Hashtable errors )
  {
    // Checks one page's rules by calling the matching ExportBean validator. Pages without rules,
    // such as the review and available pages, leave errors unchanged.
    ExportBean exportBean = getExportBean(nfo);
	    
    // Get host credentials
    HttpServletRequest request = nfo.getServletRequest();
     
    // The host credential reference is needed by the type, options and files checks. A credential
    // failure is only logged, leaving the reference null for those checks.
    EMCredentialReference emCredRef = null;
    try {
      EMCredsSegmentBean emCredRefBean = getHostCredsBean(request);
      if (emCredRefBean != null)
        emCredRef = emCredRefBean.getCredentialReference();
    } catch (EMCredentialException ece) {
      m_logger.error("EMCredentialException:" + ece);
      }
      
    if(exportBean == null)
      return;
    // The validators receive the repository connection through the bean, so it is set before any
    // of them runs.
    exportBean.setRepositoryConnection(getRepositoryConnection(nfo));
    if ( pageName.equals("/database/data/exportType"))
    {
	    exportBean.validateTypePage(errors, emCredRef);
    }
    else if(pageName.equals("/database/data/exportSelectUsers"))
    {
      exportBean.validateSelectUsersPage( errors );
    }
    else if(pageName.equals("/database/data/exportSelectTablespaces"))
    {
      exportBean.validateSelectTablespacesPage( errors );
    }
    else if(pageName.equals("/database/data/exportSelectTables"))
    {
      exportBean.validateSelectTablesPage( errors );
    }
    else if ( pageName.equals(getAdvancedPage(exportBean)))
    {
      exportBean.validateOptionsPage( errors , emCredRef);
    }
    else if ( pageName.equals("/database/data/exportFiles") )
    {
      exportBean.validateFilesPage( errors , emCredRef);
    }
    else if ( pageName.equals("/database/data/exportFilterEdit") )
    {
      exportBean.validateFilterEditPage( errors );
    }
    else if ( pageName.equals("/database/data/exportSchedule") )
    {
      exportBean.validateSchedulePage( errors );
    }
  }

  private String[] getShuttleItems(HttpServletRequest request, String parameter)
  {
    String list = request.getParameter(parameter+":items");
    String[] items = null;
    if (null != list)
    {
      StringTokenizer tokenizer = new StringTokenizer(list, ";");
      int count = tokenizer.countTokens();
      items = new String[count];
      for (int i = 0; i < count; i++)
      {
        if (tokenizer.hasMoreTokens())
          items[i] = tokenizer.nextToken();
      }
    }
    else
      items = new String[0];
    return items;
  }

  /**
   * Sort a column in a table, keeping the rows selected on the
   * available object tables.
   */
  protected String handleSort(PageInfo pageInfo) throws ServletException, IOException
  {
    // The form is stored first so typed filters and options survive the sort.
    onSubmitForm(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();

    String pageName = request.getParameter("pageName");

    // The single-table picker page needs its selection script again after any redisplay.
    if (pageName.equals("/database/data/exportAvailableTable"))
      request.setAttribute("selectFilterTableDestination", "javascript:filterTableSelect(window.opener.document.exportForm.filterTable)");


    // These getters create missing beans, so the null tests below always pass. Each call with
    // false only records checked rows: for a table not on the submitted page there is no length
    // parameter and no selection parameter, so its selection stays unchanged.
    ExportAvailUsersTableBean availUsersTableBean = getAvailUsersTableBean(pageInfo);
    ExportAvailTablespacesTableBean availTablespacesTableBean = getAvailTablespacesTableBean(pageInfo);
    ExportAvailTablesTableBean availTablesTableBean = getAvailTablesTableBean(pageInfo);

    if (null != availUsersTableBean )
    {
      onSelectUsers(pageInfo, false);
    }

    if (null != availTablespacesTableBean )
    {
      onSelectTablespaces(pageInfo, false);
    }

    if (null != availTablesTableBean )
    {
      onSelectTables(pageInfo, false);
    }

    // The sort runs after the checked rows are recorded, so row numbers are taken from the order
    // the user saw.
    onSort(pageInfo);

    return pageName;
  }

  protected void onSort(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    try
    {
      // "source" names the data source to sort, "value" the column index and "state" the current
      // order. A request without a source does nothing.
      String source = request.getParameter("source");
      if (source == null || source.equals(""))
        return; // do not do anything
   
      Object sourceObject = getSourceObject(pageInfo, source);
      if(sourceObject == null)   // object not found
        return;
      if(sourceObject instanceof TwoDDataSource)
      {
        TwoDDataSource twoDDataSource = (TwoDDataSource)sourceObject;
        String value = request.getParameter("value");
        if (value != null && !value.equals(""))
        {
          int columnIndex = Integer.parseInt(value);
          String state = request.getParameter("state");
          // The second argument is true unless state is exactly "ascending", which includes a
          // missing state.
          twoDDataSource.sort(columnIndex, state == null || state.equals("ascending") == false);
          if (twoDDataSource instanceof TableUIDataSource)
          {
            TableUIDataSource uiDataSource = (TableUIDataSource)twoDDataSource;
            // After sorting, a paged table restarts at its first row; -1 is left as it is.
            if (uiDataSource.getIndexOfFirstVisibleRow() != -1) 
            {
              //  Reset first row index after sort.
              uiDataSource.setIndexOfFirstVisibleRow(0);
            }
          }
        }
      }
    }
    catch(Exception e)
    {
      // Any failure, including a non-numeric column index, is rethrown as a ServletException
      // carrying the original text.
      e.printStackTrace();
      throw new ServletException(e.toString());
    }
  }

  private void setIndexOfFirstVisibleRow(int indexOfFirstVisibleRow, PageInfo pageInfo, String source) 
    throws ServletException, IOException
  {
    // Does nothing when the source is empty or does not name a table UI data source.
    TableUIDataSource uiDataSource = getUIDataSource(pageInfo, source);
    if (null != uiDataSource)
    {
      uiDataSource.setIndexOfFirstVisibleRow(indexOfFirstVisibleRow);
    }
  }

  private int getIndexOfFirstVisibleRow(PageInfo pageInfo, String source) 
    throws ServletException, IOException
  {
    // A missing or non-table source counts as starting at row 0, so setSelectedRows then treats
    // row indexes as absolute.
    int indexOfFirstVisibleRow = 0;
    TableUIDataSource uiDataSource = getUIDataSource(pageInfo, source);
    if (null != uiDataSource)
    {
      indexOfFirstVisibleRow = uiDataSource.getIndexOfFirstVisibleRow();
    }
    return indexOfFirstVisibleRow;
  }

  private int getIndexOfFirstVisibleRow(PageInfo pageInfo) 
    throws ServletException, IOException
  {
    int indexOfFirstVisibleRow = 0;
    // Uses the request's "source" parameter as the table name.
    TableUIDataSource uiDataSource = getUIDataSource(pageInfo);
    if (null != uiDataSource)
    {
      indexOfFirstVisibleRow = uiDataSource.getIndexOfFirstVisibleRow();
    }
    return indexOfFirstVisibleRow;
  }

  private TableUIDataSource getUIDataSource(PageInfo pageInfo) 
    throws ServletException, IOException
  {
    TableUIDataSource tableUIDataSource = null;

    HttpServletRequest request = pageInfo.getServletRequest();
    String source = request.getParameter("source");
    tableUIDataSource = getUIDataSource(pageInfo, source);
    return tableUIDataSource;
  }
  
  private TableUIDataSource getUIDataSource(PageInfo pageInfo, String source) 
    throws ServletException, IOException
  {
    TableUIDataSource tableUIDataSource = null;
    try
    {
      // Empty names and objects that are not table UI data sources both give null; only lookup
      // failures raise an exception.
      if (null != source && !source.equals(""))
      {
        Object sourceObject = getSourceObject(pageInfo, source);
        if(null != sourceObject && sourceObject instanceof TableUIDataSource)
        {
          tableUIDataSource = (TableUIDataSource)sourceObject;
        }
      }
    }
    catch(Exception e)
    {
      e.printStackTrace();
      throw new ServletException(e.toString());
    }
    return tableUIDataSource;
  }

  /**
   * Submits the form and, if there are no errors, runs the search
   * of the current available objects page.
   */
  private String handleSearch(PageInfo pageInfo)
    throws ServletException, IOException
  {
    // Runs the search only when storing the form gave no errors; either way the user stays on the
    // current available page.
    Hashtable errors = null;
    errors = onSubmitForm(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    String dest = request.getParameter("pageName");
    if ( null != errors && !errors.isEmpty() )
    {
      request.setAttribute("messageType", "error");
      request.setAttribute("errors", errors);
    }
    else
    {
       dest = onSearch(pageInfo);
    }
    return dest;
  }

  private String onSearch(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // Each branch clears the old checked rows, runs the search excluding objects already selected,
    // and shows a SQL error or a not-found message when needed.
    String dest = request.getParameter("pageName");

    if (dest.equals("/database/data/exportAvailableUsers"))
    {
      ExportAvailUsersTableBean availTableBean = getAvailUsersTableBean(pageInfo);
      String userFilter = "";
      if (availTableBean != null)
      {
        availTableBean.clearSelectedRows();
        userFilter = availTableBean.getSearchFilter();
      }


     // The user search takes a one-element filter list holding the search text.
     Vector searchFilter = new Vector();
     searchFilter.addElement(userFilter);

      String error = filterAvailUsers(pageInfo, searchFilter);
      // Handle error.
      if (error != null)
      {
        Hashtable errors = new Hashtable();
        ResourceBundle resourceBundle =
          ResourceBundle.getBundle(DBObjectMsg.class.getName(), NLSUtil.getClientLocale(request));
        errors.put("titleText", resourceBundle.getString("SQL_ERROR"));
        errors.put("mainText", error);
        request.setAttribute("messageType","error");
        request.setAttribute("errors", errors);
      }
      else 
      {
        // Check to see if any data was found
        if(availTableBean.getAvailObjects().size() == 0)
        {
          Hashtable errors = new Hashtable();
          ResourceBundle resourceBundle =
            ResourceBundle.getBundle(DBObjectMsg.class.getName(), NLSUtil.getClientLocale(request));
          errors.put("titleText", resourceBundle.getString("NOT_FOUND"));
          errors.put("mainText", resourceBundle.getString("NO_OBJ_FOUND"));
          request.setAttribute("messageType","error");
          request.setAttribute("errors", errors);
        }
      }
    }
    else if (dest.equals("/database/data/exportAvailableTablespaces"))
    {
      ExportAvailTablespacesTableBean availTableBean = getAvailTablespacesTableBean(pageInfo);
      String tablespaceFilter="";
      if (availTableBean != null)
      {
        availTableBean.clearSelectedRows();
        tablespaceFilter = availTableBean.getSearchFilter();
      }

      // The tablespace search also uses a one-element filter list.
      Vector searchFilter = new Vector();
      searchFilter.addElement(tablespaceFilter);

      String error = filterAvailTablespaces(pageInfo, searchFilter);
      // Handle error.

      if (error != null)
      {
        Hashtable errors = new Hashtable();
        ResourceBundle resourceBundle =
          ResourceBundle.getBundle(DBObjectMsg.class.getName(), NLSUtil.getClientLocale(request));
        errors.put("titleText", resourceBundle.getString("SQL_ERROR"));
        errors.put("mainText", error);
        request.setAttribute("messageType","error");
        request.setAttribute("errors", errors);
      }
      else
      {
        // Check to see if any data was found
        if(availTableBean.getAvailObjects().size() == 0)
        {
          Hashtable errors = new Hashtable();
          ResourceBundle resourceBundle =
            ResourceBundle.getBundle(DBObjectMsg.class.getName(), NLSUtil.getClientLocale(request));
          errors.put("titleText", resourceBundle.getString("NOT_FOUND"));
          errors.put("mainText", resourceBundle.getString("NO_OBJ_FOUND"));
          request.setAttribute("messageType","error");
          request.setAttribute("errors", errors);
        }
      }
    }
    else if (dest.equals("/database/data/exportAvailableTables"))
    {
      ExportAvailTablesTableBean availTableBean = getAvailTablesTableBean(pageInfo);

      String userFilter="";
      if (availTableBean != null)
      {
        availTableBean.clearSelectedRows();
        userFilter = availTableBean.getUserSearchFilter();
      }

      // If 10g or later, can't leave user filter blank.
      ExportBean exportBean = getExportBean(pageInfo);
      // Table searches on isDB10orHigher databases need a user filter; a blank or all-space value
      // shows a field error on "userSearchFilter" and no query runs.
      if ( exportBean.isDB10orHigher() && (userFilter == null || userFilter.trim().equals("")) )
      {
        Hashtable errors = new Hashtable();

        ResourceBundle expRB =
          ResourceBundle.getBundle(ExportMsg.class.getName(), NLSUtil.getClientLocale(request));
        errors.put("titleText", expRB.getString("ERROR_VALIDATION_TITLE"));
        errors.put("mainText", expRB.getString("ERROR_VALIDATION_TEXT"));
        errors.put("userSearchFilter", expRB.getString("SPECIFY_USER_ERROR"));

        request.setAttribute("messageType", "error");
        request.setAttribute("errors", errors);
        return dest;
      }

      // The table filter list holds two elements, user then table name pattern, with the table
      // pattern taken straight from the request.
      String tableFilter = request.getParameter("tableSearchFilter");

      Vector searchFilter = new Vector();
      searchFilter.addElement(userFilter);
      searchFilter.addElement(tableFilter);

      String error = filterAvailTables(pageInfo, searchFilter);
      // Handle error.
      if (error != null)
      {
        Hashtable errors = new Hashtable();
        ResourceBundle resourceBundle =
          ResourceBundle.getBundle(DBObjectMsg.class.getName(), NLSUtil.getClientLocale(request));
        errors.put("titleText", resourceBundle.getString("SQL_ERROR"));
        errors.put("mainText", error);
        request.setAttribute("messageType","error");
        request.setAttribute("errors", errors);
      }
      else
      {
        // Check to see if any data was found
        if(availTableBean.getAvailObjects().size() == 0)
        {
          Hashtable errors = new Hashtable();
          ResourceBundle resourceBundle =
            ResourceBundle.getBundle(DBObjectMsg.class.getName(), NLSUtil.getClientLocale(request));
          errors.put("titleText", resourceBundle.getString("NOT_FOUND"));
          errors.put("mainText", resourceBundle.getString("NO_OBJ_FOUND"));
          request.setAttribute("messageType","error");
          request.setAttribute("errors", errors);
        }
      }
    }
    else if (dest.equals("/database/data/exportAvailableTable"))
    {
      ExportAvailTablesTableBean availTableBean = getAvailTablesTableBean(pageInfo);
      ExportBean exportBean = getExportBean(pageInfo);
      // The single-table picker reads both filters from the request, turns missing values into "",
      // and does not exclude already selected tables.
      String userFilter = request.getParameter("userSearchFilter");
      String tableFilter = request.getParameter("tableSearchFilter");

      Vector searchFilter = new Vector();
      if ( userFilter != null )
        searchFilter.addElement(userFilter);
      else
        searchFilter.addElement("");

      if ( tableFilter != null )
        searchFilter.addElement(tableFilter);
      else
        searchFilter.addElement("");

      Vector empty = new Vector();
      availTableBean.filterAvailObjects(searchFilter, empty, getEMConnection(pageInfo), true);

      request.setAttribute("selectFilterTableDestination", "javascript:filterTableSelect(window.opener.document.exportForm.filterTable)");

    }

    return dest;
  }

  private String filterAvailUsers(PageInfo pageInfo, Vector searchFilter )
      throws ServletException, IOException
  {
    // Builds the user list: the search filter (null for none) plus the already selected users,
    // which are left out of the results. The return value is an error text, or null on success.
    ExportBean exportBean = getExportBean(pageInfo);
    ExportAvailUsersTableBean availTableBean = getAvailUsersTableBean(pageInfo);
    if (exportBean == null)
      return null;
    if (availTableBean == null)
      return null;
    return availTableBean.filterAvailObjects(searchFilter, exportBean.getSelectedUsers(), getEMConnection(pageInfo));
  }

  private String filterAvailTablespaces(PageInfo pageInfo, Vector searchFilter )
      throws ServletException, IOException
  {
    // Same as filterAvailUsers for tablespaces, leaving out the tablespaces already selected.
    ExportBean exportBean = getExportBean(pageInfo);
    ExportAvailTablespacesTableBean availTableBean = getAvailTablespacesTableBean(pageInfo);
    if (exportBean == null)
      return null;
    if (availTableBean == null)
      return null;
    return availTableBean.filterAvailObjects(searchFilter, exportBean.getSelectedTablespaces(), getEMConnection(pageInfo));
  }

  private String filterAvailTables(PageInfo pageInfo, Vector searchFilter )
      throws ServletException, IOException
  {
    // Same for tables, leaving out the tables already selected; the filter list is [user, table
    // pattern] or null.
    ExportBean exportBean = getExportBean(pageInfo);
    ExportAvailTablesTableBean availTableBean = getAvailTablesTableBean(pageInfo);
    if (exportBean == null)
      return null;
    if (availTableBean == null)
      return null;
    return availTableBean.filterAvailObjects(searchFilter, exportBean.getSelectedTables(), getEMConnection(pageInfo));
  }

private String handleRemoveItems(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // Removes the selected row of the selection table matching the page. Each table sends its own
    // "<name>:selected" parameter, and without a selection the page is shown again unchanged.
    String dest = request.getParameter("pageName");
    if (dest.equals("/database/data/exportSelectUsers"))
    {

      String indexString = request.getParameter("userTable:selected");
      if (indexString == null)
        return dest; // no selected row
      int selectedIndex = Integer.parseInt(indexString) ;
      ExportSelUsersTableBean selTableBean = getSelUsersTableBean(pageInfo);
      selTableBean.removeRow(selectedIndex);
	}
    else if (dest.equals("/database/data/exportSelectTablespaces"))
    {
      String indexString = request.getParameter("tablespaceTable:selected");
      if (indexString == null)
        return dest; // no selected row
      int selectedIndex = Integer.parseInt(indexString) ;
      SelTablespacesTableBean selTableBean = getSelTablespacesTableBean(pageInfo);
      selTableBean.removeRow(selectedIndex);
    }
    else if (dest.equals("/database/data/exportSelectTables"))
    {
      String indexString = request.getParameter("tableTable:selected");
      if (indexString == null)
        return dest; // no selected row

      int selectedIndex = Integer.parseInt(indexString) ;
      ExportSelTablesTableBean selTableBean = getSelTablesTableBean(pageInfo);
      selTableBean.removeRow(selectedIndex);
	}

    return dest;

  }

  /**
   * Updates selectedRows with the rows of the visible part of the source
   * table that are checked in the submitted form.
   */
  private void setSelectedRows(HttpServletRequest request, String source, int indexOfFirstVisibleRow, Vector selectedRows)
  {
    // Merges the checked boxes of the visible rows into selectedRows, which holds absolute row
    // numbers as strings. Example: length 3 and first row 10 put "10","11","12" into offRows; a
    // parameter named "availUserTable:selected..." with value "1" adds "11" and removes it from
    // offRows; "10" and "12" are then removed from selectedRows. Checks on rows of other pages are
    // kept.
    final String SELECTED = "selected";
    String lengthParam = request.getParameter(source+":length");
    int length = 0;
    if( null != lengthParam)
      length = Integer.parseInt(lengthParam);
    Vector offRows = new Vector();
    for(int i = 0; i < length; i++)
      offRows.addElement(Integer.toString(i+indexOfFirstVisibleRow));

    Enumeration paramNames = request.getParameterNames();
    while(paramNames.hasMoreElements())
    {
      String name = (String)paramNames.nextElement();
      // Only parameters whose first two colon-separated parts are the table name and "selected"
      // count as checked rows.
      StringTokenizer tokenizer = new StringTokenizer(name, ":");
      String str = tokenizer.nextToken();
      if(source.equals(str) == false)
        continue;
      str = tokenizer.nextToken();
      
      if(SELECTED.equals(str) == false)
        continue;
      
      String index = request.getParameter(name);
      int idx = Integer.parseInt(index);
      index = Integer.toString(idx + indexOfFirstVisibleRow);
      offRows.remove(index);
      // The contains test keeps a row from being listed twice when it was already checked on an
      // earlier request.
      if(false == selectedRows.contains(index))
        selectedRows.addElement(index);
    }
    paramNames = offRows.elements();
    while(paramNames.hasMoreElements())
    {
      String index = (String)paramNames.nextElement();
      selectedRows.remove(index);
    }
  }

  private String handleSelectItems(PageInfo pageInfo) throws ServletException, IOException
  {
    // Binding errors keep the user on the available page; otherwise the checked rows are committed
    // and the matching select page is returned.
    Hashtable errors = onSubmitForm(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();

    String dest = request.getParameter("pageName");
    
    if ( errors != null && ! errors.isEmpty() )
    {
      request.setAttribute("messageType", "error");
      request.setAttribute("errors", errors);
    }  
    else if (dest.equals("/database/data/exportAvailableUsers"))
    {
      dest = onSelectUsers(pageInfo, true);
    }
    else if (dest.equals("/database/data/exportAvailableTablespaces"))
    {
      dest = onSelectTablespaces(pageInfo, true);
    }
    else if (dest.equals("/database/data/exportAvailableTables"))
    {
      dest = onSelectTables(pageInfo, true);
    }

    return dest;
  }

  /**
   * With commitFlag false only the checked rows are recorded and null is returned, which
   * handleSort relies on. With true the checked user names are added to the selected table, that
   * table's index and sort are reset, and the checks are cleared.
   */
  private String onSelectUsers(PageInfo pageInfo, boolean commitFlag)
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String dest = "/database/data/exportSelectUsers";

    ExportSelUsersTableBean selTableBean = getSelUsersTableBean(pageInfo);
    ExportAvailUsersTableBean availTableBean = getAvailUsersTableBean(pageInfo);
    if(selTableBean == null)
      return dest;
    if(availTableBean == null)
      return dest;

    String source = "availUserTable";
    Vector selectedRows = availTableBean.getSelectedRows();
    // The first visible row turns the page-relative checkbox values into absolute row numbers.
    setSelectedRows(request, source, getIndexOfFirstVisibleRow(pageInfo, source), selectedRows);
    availTableBean.setSelectedRows(selectedRows);

    if(commitFlag == false)
      return null; /* re-display with selected rows marked */

    // Names are looked up by row number, so the rows must be recorded before the list is sorted or
    // searched again.
    Vector selectedUserNames = availTableBean.getAvailObjectNames(selectedRows);
    selTableBean.addSelObjectNames(selectedUserNames);
    selTableBean.setSelectedIndex(0);
    selTableBean.resetSortStatus();
    availTableBean.clearSelectedRows();
    return dest;
  }

  /**
   * Same steps as onSelectUsers for tablespaces, working on the "availTablespaceTable" rows.
   */
  private String onSelectTablespaces(PageInfo pageInfo, boolean commitFlag)
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String dest = "/database/data/exportSelectTablespaces";

    SelTablespacesTableBean selTableBean = getSelTablespacesTableBean(pageInfo);
    ExportAvailTablespacesTableBean availTableBean = getAvailTablespacesTableBean(pageInfo);
    if(selTableBean == null)
      return dest;
    if(availTableBean == null)
      return dest;

    String source = "availTablespaceTable";
    Vector selectedRows = availTableBean.getSelectedRows();
    setSelectedRows(request, source, getIndexOfFirstVisibleRow(pageInfo, source), selectedRows);
    availTableBean.setSelectedRows(selectedRows);

    if(commitFlag == false)
      return null; /* re-display with selected rows marked */

    Vector selectedTablespaceNames = availTableBean.getAvailObjectNames(selectedRows);
    selTableBean.addSelObjectNames(selectedTablespaceNames);
    selTableBean.setSelectedIndex(0);
    selTableBean.resetSortStatus();
    availTableBean.clearSelectedRows();
    return dest;

  }

  /**
   * Same steps as onSelectUsers for tables, working on the "availTableTable" rows.
   */
  private String onSelectTables(PageInfo pageInfo, boolean commitFlag)
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String dest = "/database/data/exportSelectTables";

    ExportSelTablesTableBean selTableBean = getSelTablesTableBean(pageInfo);
    ExportAvailTablesTableBean availTableBean = getAvailTablesTableBean(pageInfo);
    if(selTableBean == null)
      return dest;
    if(availTableBean == null)
      return dest;

    String source = "availTableTable";
    Vector selectedRows = availTableBean.getSelectedRows();
    setSelectedRows(request, source, getIndexOfFirstVisibleRow(pageInfo, source), selectedRows);
    availTableBean.setSelectedRows(selectedRows);

    if(commitFlag == false)
      return null; /* re-display with selected rows marked */

    Vector selectedTableNames = availTableBean.getAvailObjectNames(selectedRows);
    selTableBean.addSelObjectNames(selectedTableNames);
    selTableBean.setSelectedIndex(0);
    selTableBean.resetSortStatus();
    availTableBean.clearSelectedRows();
    return dest;
  }

private String handleAdd(PageInfo pageInfo)
    throws ServletException, IOException
  {
      Hashtable errors = null;

    // The returned errors are replaced below and only SQL errors affect the result; the form is
    // stored so changes on the select page are kept.
    errors = onSubmitForm(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();
    String dest = request.getParameter("pageName");

    // Opens the available users page after clearing old checks and loading every user not yet
    // selected. On a SQL error the select page is shown again with the message.
    if (dest.equals("/database/data/exportSelectUsers"))
    {
      ExportAvailUsersTableBean availTableBean = getAvailUsersTableBean(pageInfo);
      ExportSelUsersTableBean selTableBean = getSelUsersTableBean(pageInfo);

      if (availTableBean != null)
        availTableBean.clearSelectedRows();

      String error = filterAvailUsers(pageInfo, null);

      // Handle error
      if(error != null)
      {
        errors = new Hashtable();
        ResourceBundle resourceBundle =
        ResourceBundle.getBundle(DBObjectMsg.class.getName(), NLSUtil.getClientLocale(request));
        errors.put("titleText", resourceBundle.getString("SQL_ERROR"));
        errors.put("mainText", error);
        request.setAttribute("messageType", "error");
        request.setAttribute("errors", errors);
        return dest;
      }
      dest = "/database/data/exportAvailableUsers";
    }
    else if (dest.equals("/database/data/exportSelectTablespaces"))
    {
      ExportAvailTablespacesTableBean availTableBean = getAvailTablespacesTableBean(pageInfo);
      SelTablespacesTableBean selTableBean = getSelTablespacesTableBean(pageInfo);

      if (availTableBean != null)
        availTableBean.clearSelectedRows();

      String error = filterAvailTablespaces(pageInfo, null);

      // Handle error
      if(error != null)
      {
        errors = new Hashtable();
        ResourceBundle resourceBundle =
        ResourceBundle.getBundle(DBObjectMsg.class.getName(), NLSUtil.getClientLocale(request));
        errors.put("titleText", resourceBundle.getString("SQL_ERROR"));
        errors.put("mainText", error);
        request.setAttribute("messageType", "error");
        request.setAttribute("errors", errors);
        return dest;
      }


      dest = "/database/data/exportAvailableTablespaces";
    }
    else if (dest.equals("/database/data/exportSelectTables"))
    {
      ExportSelTablesTableBean selTableBean = getSelTablesTableBean(pageInfo);
      ExportBean exportBean = getExportBean(pageInfo);
      ExportAvailTablesTableBean availTableBean = getAvailTablesTableBean(pageInfo);

      if (availTableBean != null)
        availTableBean.clearSelectedRows();

      Vector searchFilter = null;

      // On isDB10orHigher databases, once tables are selected the list is limited to the schema of
      // those tables, with an empty table pattern, and the same filters are put on the available
      // bean so its search fields show them. Otherwise the filter is null.
      if ( exportBean.isDB10orHigher() && exportBean.getAreTablesSelected() )
      {
        String user = exportBean.getSchemaOfSelectedTables();
        searchFilter = new Vector();
        searchFilter.addElement(user);
        searchFilter.addElement("");

        if (availTableBean != null)
        {
          availTableBean.setUserSearchFilter(user);
          availTableBean.setTableSearchFilter("");
        }
      }

      String error = filterAvailTables(pageInfo, searchFilter);

      // Handle error
      if(error != null)
      {
        errors = new Hashtable();
        ResourceBundle resourceBundle =
        ResourceBundle.getBundle(DBObjectMsg.class.getName(), NLSUtil.getClientLocale(request));
        errors.put("titleText", resourceBundle.getString("SQL_ERROR"));
        errors.put("mainText", error);
        request.setAttribute("messageType", "error");
        request.setAttribute("errors", errors);
        return dest;
      }

      dest = "/database/data/exportAvailableTables";
    }
    return dest;
  }

  protected Object getDataSourceBean(PageInfo nfo)
  {
    // The data source bean for the parent controller is the ExportBean.
    return getBean(nfo);
  }

  protected String handleGoto(PageInfo nfo)
    throws ServletException, IOException
  {
    // Two cases. A "source" naming one of the six tables means paging within a table: record the
    // checks, set the first visible row and stay on the page. Anything else is wizard navigation
    // to page number "value".
    HttpServletRequest request = nfo.getServletRequest();
    String pageName = request.getParameter("pageName");
    String source = request.getParameter("source");
    if(null != source &&
        (source.equals("availUserTable") ||
            source.equals("availTablespaceTable") ||
            source.equals("availTableTable") ||
             
            source.equals("userTable") ||
            source.equals("tablespaceTable") ||
            source.equals("tableTable")
        ))
    {
      // On select pages the selected row index returns to 0 when the table is paged.
      if (pageName.equals("/database/data/exportSelectUsers"))
      {
        ExportSelUsersTableBean selTableBean = getSelUsersTableBean(nfo);
        if(selTableBean != null)
          selTableBean.setSelectedIndex(0);
      }
      else if (pageName.equals("/database/data/exportSelectTablespaces") )
      {
        SelTablespacesTableBean selTableBean = getSelTablespacesTableBean(nfo);
        if(selTableBean != null)
          selTableBean.setSelectedIndex(0);
      }
      else if (pageName.equals("/database/data/exportSelectTables"))
      {
        ExportSelTablesTableBean selTableBean = getSelTablesTableBean(nfo);
        if(selTableBean != null)
          selTableBean.setSelectedIndex(0);
      }
      else if (pageName.equals("/database/data/exportAvailableUsers") ||
               pageName.equals("/database/data/exportAvailableUser")) 
      {
        // On available pages the checks of the page being left are recorded before the first
        // visible row moves.
        ExportAvailUsersTableBean availTableBean = getAvailUsersTableBean(nfo);
        if(availTableBean != null)
        {
          Vector selectedRows = availTableBean.getSelectedRows();
          setSelectedRows(request, source, getIndexOfFirstVisibleRow(nfo), selectedRows);
          availTableBean.setSelectedRows(selectedRows);
        }
      }
      else if (pageName.equals("/database/data/exportAvailableTablespaces"))
      {
        ExportAvailTablespacesTableBean availTableBean = getAvailTablespacesTableBean(nfo);
        if(availTableBean != null)
        {
          Vector selectedRows = availTableBean.getSelectedRows();
          setSelectedRows(request, source, getIndexOfFirstVisibleRow(nfo), selectedRows);
          availTableBean.setSelectedRows(selectedRows);
        }
      }
      else if (pageName.equals("/database/data/exportAvailableTables") ||
          pageName.equals("/database/data/exportAvailableTable"))
      {
        ExportAvailTablesTableBean availTableBean = getAvailTablesTableBean(nfo);
        if(availTableBean != null)
        {
          Vector selectedRows = availTableBean.getSelectedRows();
          setSelectedRows(request, source, getIndexOfFirstVisibleRow(nfo), selectedRows);
          availTableBean.setSelectedRows(selectedRows);
        }
      }
      Object sourceObject = null;
      try
      {
        // Lookup failures are ignored, and the null result below ends the request without a page.
        sourceObject = getSourceObject(nfo, source);
      }
      catch (Exception e)
      {
      }

      if(sourceObject == null)   // object not found
        return null;

      if (sourceObject instanceof TableUIDataSource)
      {
        TableUIDataSource tableUIDataSource = (TableUIDataSource)sourceObject;
        String value = request.getParameter("value");
        if (value != null && !value.equals(""))
        {
          // "value" is the 1-based number of the first row to show. Example: "11" sets index 10.
          int rowIndex = Integer.parseInt(value) - 1; /* Note that first row when viewing is 1 but index is 0 based */;
          tableUIDataSource.setIndexOfFirstVisibleRow(rowIndex);
        }
      }
      if (pageName.equals("/database/data/exportSelectUsers"))
        return "/database/data/exportSelectUsers";
      if (pageName.equals("/database/data/exportSelectTablespaces"))
        return "/database/data/exportSelectTablespaces";
      if (pageName.equals("/database/data/exportSelectTables"))
        return "/database/data/exportSelectTables";
      if (pageName.equals("/database/data/exportAvailableUsers"))
        return "/database/data/exportAvailableUsers";
      if (pageName.equals("/database/data/exportAvailableUser"))
        return "/database/data/exportAvailableUser";
      if (pageName.equals("/database/data/exportAvailableTablespaces"))
        return "/database/data/exportAvailableTablespaces";
      if (pageName.equals("/database/data/exportAvailableTables"))
        return "/database/data/exportAvailableTables";
      // The single-table picker needs its selection script again.
      if (pageName.equals("/database/data/exportAvailableTable"))
      {
        request.setAttribute("selectFilterTableDestination", "javascript:filterTableSelect(window.opener.document.exportForm.filterTable)");
        return "/database/data/exportAvailableTable";
      }
    }

    request.setAttribute("emConnection", getEMConnection(nfo));
    ExportBean exportBean = getExportBean(nfo);

    // Navigation always stores the form, even when moving back.
    Hashtable errors = onSubmitForm(nfo);

    String pageNum;

    // With the type page left out of the page list, leaving the type page always goes to position
    // 1; otherwise the target position comes from "value".
    if ( m_frontLoadPage && pageName.equals("/database/data/exportType"))
      pageNum = "1";
    else
      pageNum = request.getParameter("value");


    int pnum = 0;
    try
    {
      // A missing or non-numeric page number keeps the user on the current page.
      pnum = Integer.parseInt( pageNum );
    }
    catch(Exception e)
    {
      return pageName;
    }

    Vector pages = getPageVector(exportBean);
    int navValue = getCurrentNavValue(pages, pageName);
    // Errors only block forward moves. Example: on the files page (position 3) with errors, going
    // to 2 is allowed and going to 4 shows the errors and stays on files.
    boolean forward = pnum > navValue;

    // Make sure no errors if moving forward
    if ( forward && errors != null && !errors.isEmpty() )
    {
      request.setAttribute("messageType", "error");
      request.setAttribute("errors", errors);
      // Revert nav return url to the page it started from.
      exportBean.setNavValue(navValue);
      // As in the "ok" branch, an error in the advanced section makes that section visible and
      // resets the flag.
      if ( exportBean.getErrorInAdvancedOptions() )
      {
        exportBean.setShowAdvancedOptions(true);
        exportBean.setErrorInAdvancedOptions(false);
      }
      return pageName;
    }

    exportBean.setNavValue(pnum); // Change the setting of the visuals.
    // Position pnum is element pnum-1 of the page list.
    pageName = (String)pages.elementAt(pnum-1);

    if (pageName.equals("/database/data/exportReview"))
    {
      // The review warning is shown on arrival, with message type "warnings".
      String warning = exportBean.getReviewWarning();
      if (warning != null)
      {
        errors = new Hashtable();
        ResourceBundle dbBundle =
          NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        errors.put("titleText", dbBundle.getString("WARNING"));
        errors.put("mainText", warning);
        request.setAttribute("messageType", "warnings");
        request.setAttribute("errors", errors);
      }
    }

    return pageName;
  }

  private String getAdvancedPage(ExportBean exportBean)
  {
    // isDB10orHigher databases use the "exportAdvanced10i" page, with associated objects and data
    // filters; older ones use "exportAdvanced". Page matching across this class calls this method
    // rather than naming either page.
    if ( exportBean.isDB10orHigher() )
      return "/database/data/exportAdvanced10i";
    else
      return "/database/data/exportAdvanced";
  }

  private Vector getPageVector(ExportBean exportBean)
  {
    // Builds the ordered page list for the current export type and sets the display flags and the
    // maximum position on the bean. Example with the type page left out: "TABLE" gives
    // [selectTables, advanced, files, schedule, review], so the maximum is 5.
    String exportType = exportBean.getExportType();

    Vector pages = new Vector();
    String pageName = null;

    if ( m_frontLoadPage )
      exportBean.setDisplayType(false);
    else
    {
      pageName = "/database/data/exportType";
      pages.addElement(pageName);
      exportBean.setDisplayType(true);
    }

    // A "USER" export only gets a user selection page when the user is privileged, so a
    // non-privileged user gets 4 pages.
    if (exportType.equals("USER"))
    {
      if ( exportBean.isPrivilegedUser() )
      {
        pageName = "/database/data/exportSelectUsers";
        pages.addElement(pageName);
        exportBean.setDisplaySelect(true);
      }
      else
        exportBean.setDisplaySelect(false);
    }
    else if (exportType.equals("TABLE"))
    {
      pageName = "/database/data/exportSelectTables";
      pages.addElement(pageName);
      exportBean.setDisplaySelect(true);
    }
    else if ( exportType.equals("TABLESPACES") || exportType.equals("TRANSPORT_TABLESPACE"))
    {
      pageName = "/database/data/exportSelectTablespaces";
      pages.addElement(pageName);
      exportBean.setDisplaySelect(true);
    }
    else
      exportBean.setDisplaySelect(false);

    // The advanced, files, schedule and review pages end every list, so review is always the last
    // position.
    pageName = getAdvancedPage(exportBean);
    pages.addElement(pageName);

    pageName = "/database/data/exportFiles";
    pages.addElement(pageName);

    pageName = "/database/data/exportSchedule";
    pages.addElement(pageName);

    pageName = "/database/data/exportReview";
    pages.addElement(pageName);

    exportBean.setNavMaxValue(pages.size());

    return pages;
  }

  private int getCurrentNavValue(Vector pages, String pageName)
  {
    // Returns the 1-based position of pageName in pages, or -1 when it is absent. Example:
    // "exportFiles" in [selectTables, advanced, files, schedule, review] gives 3.
    for(int i=0; i<pages.size(); i++)
    {
      if(pageName.equals(pages.elementAt(i)))
      {
        return i+1;
      }
    }
    return -1;
  }
  
  public String resolveURLPrefix(PageInfo nfo, String url)
  {
    // Prefixes the context path and "/console". Example: context "/em" and "/database/data" give
    // "/em/console/database/data".
    HttpServletRequest request = nfo.getServletRequest();
    String urlPrefix = request.getContextPath();
    return urlPrefix+"/console"+url;
  }

  /**
  * Return the sitemap page number here.
  *
  * @return  an integer number as a String to be passed into
  *          the getAppsNavigatorPath method for building the
  *          application sitemap break crumbs.
  */
  protected String getSitemapPageNum()
  {
    // Sitemap page number handed to the parent controller as a decimal string.
    int PAGE_NUMBER = 7;
    return new Integer(PAGE_NUMBER).toString();
  }

  protected void populatePageSegmentBeans(HttpServletRequest request, boolean allowPrivateCache)
  {
    EMCredsSegmentBean hostCredsBean = null;

    // The host credentials bean goes into the first page segment context; with no contexts nothing
    // is set, and a credential error is only logged.
    PageSegmentContext[] psc = getPageSegmentContexts(request);
    if (psc == null)
      return;

    try {
      hostCredsBean = getHostCredsBean(request);

      // Set host creds bean
      psc[0].setPageSegmentBean(hostCredsBean);

    }catch(EMCredentialException ex)
    {
      m_logger.error(ex, ex);
    }
  }

  private EMCredsSegmentBean getHostCredsBean(HttpServletRequest request)
      throws EMCredentialException
  {
    // Caches the bean in the session through the CacheManager service. When it is missing, it is
    // built with the repository connection and localized title and instructions and cached only if
    // building succeeds. On failure the error is logged and null is returned.
    HttpSession session = request.getSession();
    ServletContext context = session.getServletContext();

    CacheManager cacheMgr =
       (CacheManager)ServiceUtil.getService(context,
             "oracle.sysman.emSDK.svc.cache.CacheManager");

    EMCredsSegmentBean bean =
       (EMCredsSegmentBean)cacheMgr.getCachedObject(session, HOST_CREDS_BEAN);
    if (bean != null)
      return bean;

    EMConnection repConn = null;
    String targetName = request.getParameter("target");
    String targetType = request.getParameter("type");

    try
    {
      // A failed repository connection is logged and null is passed on to the bean initializer.
      repConn = (EMConnection)getReposConnection(request);
    }
    catch(SQLException ex)
    {
      m_logger.error(ex, ex);
    }

    // Get resource bundle for export wizard
    Locale locale = NLSUtil.getClientLocale(request);
    ResourceBundle rb  = ResourceBundle.getBundle(ExportMsg.class.getName(), locale);

    String title = rb.getString("HOST_CREDENTIALS");
    String instruction = rb.getString("HOST_CREDS_INSTR");

    // Initialize bean
    try
    {
      // Builds the credential segment for host credentials of the target named by the request's
      // "target" and "type" parameters.
      bean = DBJobObject.initEMCredsSegmentBean(repConn, "exportHostCredBean",
                                                "host",
                                                targetName,
                                                targetType,
                                                title,
                                                instruction);
      cacheMgr.setCachedObject(session, HOST_CREDS_BEAN, bean);
    } catch (Exception ex)
    {
      m_logger.error(ex, ex);
    }

    return bean;
  }

  private Connection getReposConnection(HttpServletRequest request)
    throws SQLException
  {
    // Takes a repository connection for this request from the ConnectionService registered in the
    // servlet context.
    HttpSession session = request.getSession();
    ServletContext ctx =  session.getServletContext();
    ConnectionService cs = (ConnectionService)ServiceUtil.getService(ctx,
      ConnectionService.class.getName());
    return cs.getConnection(request);
  }

  private static String[] getTargetInfo(HttpServletRequest request)
  {
    // Returns {name, type} of the target from the request. For a consolidated database the
    // "cmeTarget" and "cmeType" parameters replace them. If that check throws, the plain "target"
    // and "type" values are kept.
    String targetInfo[] = new String[2];

    targetInfo[0] = request.getParameter("target");
    targetInfo[1] = request.getParameter("type");

    try
    {
      if (TargetUtils.isConsolidatedDB(targetInfo[0], targetInfo[1]))
      {
        targetInfo[0] = request.getParameter("cmeTarget");
        targetInfo[1] = request.getParameter("cmeType");
      }
    }
    catch(Exception e)
    {
    }
    return targetInfo;
  }

  protected void initializeBean(DBJobObject bean, PageInfo nfo)
  {
    EMConnection con     = getEMConnection(nfo);
    EMConnection repConn = getRepositoryConnection(nfo);

    HttpServletRequest request = nfo.getServletRequest();
    String targetInfo[] = getTargetInfo(request);
    String targetName = targetInfo[0];
    String targetType = targetInfo[1];
    String dbUserName = DBLoginUtil.getUsername(nfo);
    String dbPassword = DBLoginUtil.getPassword(nfo);
    String role = DBLoginUtil.getRole(nfo);

    // A login without a role is treated as sysdba here; getExportBean later changes it to "normal"
    // for isDB10orHigher databases.
    if (role == null) role = "sysdba"; // role not specified ==> connected as sysdba

    // Connections and the resolved target are set first, then the database login, the EM user name
    // from the request and the OMS Perl path.
    bean.initialize(con, repConn, targetName, targetType);
    bean.setTargetUserName(dbUserName);
    bean.setTargetPassword(dbPassword);
    bean.setTargetRole( role );
    bean.setEMUserName( LoginUtil.getUserName(request));

    bean.setOMSPerlPath(nfo);
  }

  /**
   *  Returns the Compartment cached in the session under compartmentKey.
   *  If there is none, a new Compartment is created and cached, and the key
   *  is registered with the metadata connection of the target.
   */
  public static Compartment getCompartment(ServletContext ctx,
                                           HttpServletRequest request, 
                                           String compartmentKey)
  {
    // Uses CACHE_EXPIRATION_TIME as the session cache lifetime.
    return getCompartment(ctx, request, compartmentKey, CACHE_EXPIRATION_TIME);
  }
    
  public static Compartment getCompartment(ServletContext ctx,
                                           HttpServletRequest request, 
                                           String compartmentKey,
                                           int cacheExpirationTime)
  {
    // A compartment created here is cached for cacheExpirationTime, and its key is registered with
    // the target's metadata connection. It is cached even when no metadata connection is found.
    HttpSession session = request.getSession();
    CacheManager cacheManager = (CacheManager)ServiceUtil.getService(ctx,
      "oracle.sysman.emSDK.svc.cache.CacheManager");
    Compartment compartment = 
      (Compartment)cacheManager.getCachedObject(session, compartmentKey);
    if(compartment == null)
    {
      compartment = new Compartment(compartmentKey);
      cacheManager.setCachedObject(session, compartmentKey, compartment,
        cacheExpirationTime);
      // The target is resolved the same way as in initializeBean, so consolidated databases use
      // their "cmeTarget" and "cmeType" values.
      String target[] = ExportController.getTargetInfo(request);
      DBMetaConnection cxn = 
        getMetaConnection(ctx, request, target[0], target[1]);
      if(cxn != null)
        cxn.addCacheKey(compartmentKey);
    }
    return compartment;
  }
}
