/*
 * Runs the storage-advisor configuration pages (perfConfig, addTablespaces and grantPrivs) by
 * dispatching on the request's event parameter. A single StgConfigBean is cached under this
 * class's name and the key stgAdvConfigBean; every branch fetches it, copies submitted form values
 * and table selections into it through onSubmitForm, then asks it to refresh, validate, save or
 * grant. Errors and confirmations share one Hashtable, which is either placed on the request for
 * the next JSP or cached so it can be shown after a forward. handleEvent ends by returning a
 * PageForward set on pageInfo, or by choosing the next JSP file, recording a page index in the
 * bean and publishing the bean as a request attribute.
 */
package oracle.sysman.db.util.stgAdv;

import java.io.IOException;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.beans.table.SelectionUtils;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.sysman.db.adm.DBMonitoringLinkFactory;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.NoSuchTargetException;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.util.stgAdv.StgConfigBean;

import org.xml.sax.SAXException;

public class ConfigController extends SegFindingsController
{
  /**
   * Handle the given page event.
   *
   * It is the responsibility of this method to set
   * pageInfo.setFileName() to denote the next page.
   *
   * @param PageInfo pageInfo
   *
   * @return PageForward
   */
  protected PageForward handleEvent(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String event = request.getParameter("event");
    
    Hashtable    errors    = new Hashtable(2);
    StgConfigBean bean      = null;
    boolean      isSave      = false;
    boolean      confirmed = false;

    String page = request.getParameter("pageName");
    String newPage = page;

    if (newPage == null)
      newPage = "/database/stgAdv/perfConfig";

    try
    {
      // doLoad and subTabPerf both start from an empty cache, so the getConfigBean call below
      // builds a new bean for the current target before it is refreshed.
      if (event.equals("doLoad") || event.equals("subTabPerf"))
        resetBean(pageInfo);

      bean = getConfigBean(pageInfo);
      if (event.equals("doLoad") || event.equals("subTabPerf"))
      {
        EMConnection reposConn = ProblemsController.getRepositoryConnection(pageInfo);
        bean.refreshData(reposConn, getEMConnection(pageInfo));
      }
      else if (event.equals("ok"))
      {
        // isSave selects the CANT_SET_VALUES heading instead of CANT_GET_VALUES if errors remain
        // at the end.
        isSave = true;
        onSubmitForm(pageInfo, errors);
        boolean hasPrivs = false;
        boolean somethingChanged = bean.somethingChanged();
        if (somethingChanged)
        {
          // Privileges are checked only when the values changed and passed validation; otherwise
          // hasPrivs stays false.
          bean.validateValues(errors);
          if (errors.size() == 0)
            hasPrivs = bean.checkPrivs();
        }
        // Entered either when nothing changed (no validation or save) or when the change is valid
        // and privileges are present. A change with validation errors or without privileges skips
        // this block, so no forward is set and the errors are shown on the current page.
        if ((hasPrivs && (errors.size() == 0)) || !somethingChanged)
        {
          EMConnection reposConn = ProblemsController.getRepositoryConnection(pageInfo);
          if (somethingChanged)
            bean.saveAgentData(reposConn);

          reposConn = ProblemsController.getRepositoryConnection(pageInfo);
          // The reload runs after any save so the confirmation below is chosen from the data as it
          // now stands.
          bean.refreshData(reposConn, getEMConnection(pageInfo));

          // Picks the confirmation key: no check enabled gives CONFIRM_OK_DISABLED; checks enabled
          // but zero selected tablespaces gives CONFIRM_OK_NO_TS; otherwise CONFIRM_OK.
          if (!bean.getAnyCheckEnabled())
            addConfirmationToCache(pageInfo, errors, "CONFIRM_OK_DISABLED");
          else if (bean.getSelectedTablespaces().getLength() == 0)
            addConfirmationToCache(pageInfo, errors, "CONFIRM_OK_NO_TS");
          else
            addConfirmationToCache(pageInfo, errors, "CONFIRM_OK");

          // The confirmation entries make errors non-empty, so this flag stops them being reported
          // as failures further down.
          confirmed = true;
          String url = getProblemsPageURL(pageInfo);
          PageForward pf = new PageForward(url, true);
          setPageForward(pageInfo, pf);
        }

        // Overrides the request-scoped event attribute to doLoad whether or not the save went
        // through.
        request.setAttribute("event", "doLoad");
      }
      else if (event.equals("addTS"))
      {
        onSubmitForm(pageInfo, errors);
        newPage = "/database/stgAdv/addTablespaces";
      }
      else if (event.equals("addTSOK"))
      {
        onSubmitForm(pageInfo, errors);
        // Applies the tablespaces chosen on the addTablespaces page to the bean and returns to
        // perfConfig.
        bean.updateSelectedTablespaces();
        newPage = "/database/stgAdv/perfConfig";
      }
      else if (event.equals("tsSearch"))
      {
        onSubmitForm(pageInfo, errors);
        bean.updateSearchTablespaces();
      }
      else if (event.equals("goto"))
      {
        onSubmitForm(pageInfo, errors);
        handleTableNavigation(pageInfo, errors);
      }
      else if (event.equals("remove"))
      {
        onSubmitForm(pageInfo, errors);
        bean.removeSelectedTablespaces();
        // Selections were copied into the bean by onSubmitForm first, so removal works on the rows
        // ticked in this submission.
        request.setAttribute("event", "doLoad");
      }
      else if (event.equals("cancel"))
      {
        newPage = onCancel(pageInfo);
      }
      else if (event.equals("grantPrivs"))
      {
        newPage = "/database/stgAdv/grantPrivs";
      }
      else if (event.equals("grantCancel"))
      {
        newPage = "/database/stgAdv/perfConfig";
        clearErrors(pageInfo);
      }
      else if (event.equals("grantOK"))
      {
        // Grant failures are caught here so they reach the request with the CANNOT_GRANT_PRIVS
        // prefix instead of through the outer catch blocks.
        try
        {
          onSubmitForm(pageInfo, errors);
          if (errors.size() == 0)
          {
            bean.validatePrivInput(errors);

            if (errors.size() == 0)
            {
              // Runs only when both the form copy and validatePrivInput added nothing to errors;
              // newPage stays unchanged otherwise.
              bean.grantPrivs();
              addGrantConfirmation(pageInfo, request, errors);
              newPage = "/database/stgAdv/perfConfig";
            }
          }
        }
        catch (Exception e)
        {
          String errMsg = e.getMessage();
          if (errMsg == null || errMsg.length() == 0)
            errMsg = e.toString();

          String msg = getString(request,"CANNOT_GRANT_PRIVS");
          msg += errMsg;
          addErrorsToRequest(msg, errors, pageInfo, request);

        }
      }
    }
    catch (CommException ce)
    {
      addErrorMsg(ce, errors, "AGENT", request);
    }
    catch (NoSuchTargetException nte)
    {
      addErrorMsg(nte, errors, "AGENT", request);
    }
    catch (SAXException se)
    {
      addErrorMsg(se, errors, "AGENT", request);
    }
    catch (Exception e)
    {
      String msg = e.getMessage();
      if (msg == null || msg.length() == 0)
        msg = e.toString();

      addErrorMsg(e, errors, "ERROR", request);
      logException(e);
    }

    // A heading is added only on failure, when no confirmation was built, a pageName was sent, and
    // that page is not grantPrivs.
    if (errors.size() != 0 && !confirmed && page != null &&
        !page.equals("/database/stgAdv/grantPrivs"))
    {
      String primaryMsg = null;
      if (isSave)
        primaryMsg = getString(request, "CANT_SET_VALUES");
      else
        primaryMsg = getString(request, "CANT_GET_VALUES");

      addErrorsToRequest(primaryMsg, errors, pageInfo, request);
    }

    PageForward pageFwd = getPageForward(pageInfo);

    // A forward set by the ok branch or by onCancel wins, and no JSP file is chosen.
    if (pageFwd != null)
      return pageFwd;

    // The page index recorded in the bean is 1 for addTablespaces, 2 for grantPrivs and 0 for
    // every other page.
    int curPage = 0;
    if (newPage != null)
    {
      if (newPage.equals("/database/stgAdv/addTablespaces"))
        curPage = 1;
      else if (newPage.equals("/database/stgAdv/grantPrivs"))
        curPage = 2;
    }

    if (bean != null)
      bean.setCurPage(curPage);

    pageInfo.setFileName(newPage);
    setRequestAttributes(pageInfo);

    return null;
  }

  /**
   * Sets attributes in the request to be used by the JSPs
   *
   * @param PageInfo pageInfo
   *
   * @return none
   */
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    // Exposes the cached bean to the JSPs as stgAdvConfigBean after setting the client locale on
    // it. Failures are only logged, so the page renders without the attribute.
    super.setRequestAttributes(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();
    try
    {
      StgConfigBean configBean = getConfigBean(pageInfo);
      Locale locale = NLSUtil.getClientLocale(request);
      configBean.setLocale(locale);
      request.setAttribute("stgAdvConfigBean", configBean);
    }
    catch (Exception e)
    {
      logException(e);
    }
  }

  /**
   * Returns the StgConfigBean, optionally discarding the cached one first.
   * A CommException on the first attempt is only logged and the bean is
   * requested once more.
   *
   * @param PageInfo pageInfo
   *
   * @return              StgConfigBean
   */
  public static StgConfigBean getAgentDownOKConfigBean(
    PageInfo pageInfo, boolean createNew) throws SQLException,
                                                 NoSuchTargetException,
                                                 CommException
  {
    // With createNew the cache is emptied first so a new bean is built. A CommException on the
    // first build is logged and the build is tried once more; a second CommException propagates to
    // the caller.
    StgConfigBean configBean = null;
    if (createNew)
      cleanBeans(pageInfo);

    try
    {
      configBean = getConfigBean(pageInfo);
    }
    catch (CommException ce)
    {
      s_log.warn(ce.toString());
    }

    if (configBean == null)
      configBean = getConfigBean(pageInfo);

    return configBean;
  }

  /**
   * Returns the StgConfigBean
   *
   * @param PageInfo pageInfo
   *
   * @return              StgConfigBean
   */
  public static StgConfigBean getConfigBean(PageInfo pageInfo)
    throws CommException, NoSuchTargetException, SQLException
  {
    // Builds and caches a new bean only when none is cached, using the request's locale and its
    // target and type parameters. For type rac_database, the EMD URLs that ClusterUtil returns for
    // that target are also stored on the bean.
    Object bean = (StgConfigBean) getCachedObject(pageInfo,
      ConfigController.class.getName(), "stgAdvConfigBean");

    StgConfigBean configBean = (StgConfigBean) bean;

    if (bean == null)
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      ProblemsController.getRepositoryConnection(pageInfo);

      Locale     locale     = NLSUtil.getClientLocale(request);
      String              target     = request.getParameter("target");
      String              targetType = request.getParameter("type");


      configBean = new StgConfigBean(locale, target, targetType);

      if (targetType.equals("rac_database"))
      {
        Vector racURLs = ClusterUtil.getAllEMDs(pageInfo.getServletContext(),
          request, target, targetType);
        configBean.setRacURLs(racURLs);
      }

      setCachedObject(pageInfo, ConfigController.class.getName(),
        "stgAdvConfigBean", configBean);
    }

    return configBean;
  }

  /**
   * Generates the NavigatorPath string
   *
   *
   * @param PageInfo pageInfo
   *
   * @return Link[]
   */
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    // Builds the breadcrumb: the target links, then a STG_PERF link pointing at the problems page,
    // then a configure link labeled with the bean's page header. If the bean cannot be obtained,
    // the last link is still added, only without text.
    Vector links = new Vector();
    HttpServletRequest request = pageInfo.getServletRequest();

    String target     = request.getParameter("target");
    String type       = request.getParameter("type");

    if (target == null)
      target = "";

    if (type == null)
      type = "";

    DBMonitoringLinkFactory.addTargetLinks(pageInfo, links, 1);

    ResourceBundle dbMsgs = NLSUtil.getBundle(DBMsg.class.getName(), request);
    DBObjectLinkFactory.addPlainLink(links, dbMsgs.getString("STG_PERF"));

    // addPlainLink appends at the end, so lastElement is the STG_PERF link just added.
    Link myLink = (Link) links.lastElement();
    myLink.setDestination(getProblemsPageURL(pageInfo));

    Link tmplink = new Link();

    tmplink.setName("configure");
    try
    {
      tmplink.setText(getConfigBean(pageInfo).getPageHeader());
    }
    catch (Exception e)
    {
      logException(e);
    }

    links.addElement(tmplink);
    Link path [] = new Link[links.size()];
    links.copyInto(path);

    return path;
  }

  /**
   * Returns the page header
   *
   * @param PageInfo pageInfo
   *
   * @return                      String
   */
  protected String getPageHeader(PageInfo pageInfo)
  {
    // Returns null when the bean cannot be obtained; the exception is only logged.
    String header = null;
    try
    {    
      StgConfigBean bean = getConfigBean(pageInfo);
      header = bean.getPageHeader();
    }
    catch (Exception e)
    {
      logException(e);
    }

    return header;
  }

  /**
   * Calls setTableSelections and BeanUtils.setPropertiesFromRequest()
   *
   * @param PageInfo pageInfo
   *
   * @return none
   */
  private void onSubmitForm(PageInfo pageInfo, Hashtable errors)
  {
    // A missing pageName is treated as perfConfig, matching the default in handleEvent.
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");

    if (pageName == null)
      pageName = "/database/stgAdv/perfConfig";

    Vector checkboxNames = null;
    StgConfigBean configBean = null;
    try
    {
      configBean = getConfigBean(pageInfo);

      String tableName = null;
      // perfConfig maps to the perfObjects table and two checkbox property names; addTablespaces
      // maps to tsSearchList with no checkbox names. Any other page copies no table selection and
      // passes null checkbox names.
      if (pageName.equals("/database/stgAdv/perfConfig"))
      {
        checkboxNames = new Vector();
        checkboxNames.addElement("wasteCheckEnabled");
        checkboxNames.addElement("rowChainCheckEnabled");
        tableName = "perfObjects";
      }
      else if (pageName.equals("/database/stgAdv/addTablespaces"))
      {
        tableName = "tsSearchList";
      }

      if (tableName != null)
      {
        ServletRequestDataSet selectDS = new ServletRequestDataSet(request,
          tableName);
        // Reads the row indices selected in the named table from the request and stores them in
        // the bean under that table name.
        int[]                 selections = SelectionUtils.getSelectedIndices(
          selectDS);
        configBean.setTableSelections(tableName, selections);
      }
    }
    catch (Exception e)
    {
      // Errors in fetching the bean or selections are recorded under AGENT, but request properties
      // are still copied if the bean was obtained.
      addErrorMsg(e, errors, "AGENT", request);
    }

    if (configBean != null)
      BeanUtils.setPropertiesFromRequest(configBean, request,
        errors, checkboxNames);
  }

  /**
   * Adds a confirmation message
   *
   * @param HttpServletRequest request
   *
   * @return  none
   */
  private void addConfirmation(HttpServletRequest request, Hashtable errors)
  {
    // Writes the fixed CONFIRM_OK text straight onto the request with msgType info, without
    // caching it.
    errors.put("titleText", getString(request, "CONFIRMATION"));
    String msg = getString(request, "CONFIRM_OK");
    errors.put("mainText", msg);
    request.setAttribute("errors", errors);
    request.setAttribute("msgType", "info");
  }

  /**
   * Adds a confirmation message for grant privileges
   *
   * @param HttpServletRequest request
   *
   * @return  none
   */
  private void addGrantConfirmation(PageInfo pageInfo, HttpServletRequest request,
    Hashtable errors)
  {
    // The title comes from the DBObjectMsg bundle's INFORMATION key, not this controller's own
    // strings.
    errors.put("titleText",
      getString(request, DBObjectMsg.class.getName(), "INFORMATION"));
    String grantConfirmMsg = getString(request, "GRANT_CONFIRM");
    errors.put("mainText", grantConfirmMsg);
    // The request gets msgType info for the page rendered now, while the cache gets confirmation
    // for a later request.
    request.setAttribute("msgType", "info");
    request.setAttribute("errors", errors);
    setCachedError(pageInfo, "errors", errors);
    setCachedError(pageInfo, "msgType", "confirmation");

  }

  /**
   * Adds the exception message to the error hashtable and logs the exception.
   *
   * @param Exception          exc
   * @param Hashtable          errors
   * @param String             keyID
   * @param HttpServletRequest request
   *
   * @return        none
   */
  private void addErrorMsg(Exception exc, Hashtable errors, String keyID,
    HttpServletRequest request)
  {
    // An empty or null message falls back to toString. Because errors is keyed by keyID, a second
    // AGENT failure replaces the first.
    String msg = exc.getMessage();

    if (msg == null || msg.length() == 0)
      msg = exc.toString();

    errors.put(keyID, msg);
    logException(exc);
  }

  /**
   * Handles changing the start index of a page in the table being displayed
   *
   * @param PageInfo pageInfo
   * @param Hashtable      errors
   *
   * @return        none
   */
  private void handleTableNavigation(PageInfo pageInfo, Hashtable errors)
    throws CommException, NoSuchTargetException, SQLException
  {
    onSubmitForm(pageInfo, errors);

    HttpServletRequest request = pageInfo.getServletRequest();

    // value must parse as an int; a NumberFormatException propagates to handleEvent and is filed
    // under ERROR. source perfObjects moves the selected-tablespace table, tsSearchList moves the
    // search table, and any other source changes nothing.
    String value = request.getParameter("value");
    int    startIndex = Integer.parseInt(value);
    String source = request.getParameter("source");

    StgConfigBean bean = getConfigBean(pageInfo);
    int curPage = 0;

    if (source.equals("perfObjects"))
      bean.setSelTablespaceStartIndex(startIndex);
    else if (source.equals("tsSearchList"))
    {
      curPage = 1;
      bean.setSearchStartIndex(startIndex);
    }
  }

  /**
   *  Resets the cached configuration bean to null.
   *
   * @return none
   */
  public void resetBean(PageInfo pageInfo)
  {
    // Clears the inherited state, then empties the cached config bean.
    super.resetBean(pageInfo);
    cleanBeans(pageInfo);
  }

  private static void cleanBeans(PageInfo pageInfo)
  {
    // Storing null makes the next getConfigBean call build a new bean from the request.
    setCachedObject(pageInfo, ConfigController.class.getName(),
      "stgAdvConfigBean", null);
  }

  /**
   *
   * Invoked when the user clicks the Cancel button.
   * From the perfConfig page it forwards to the problems page; from the
   * addTablespaces page it returns the perfConfig page.
   *
   * @param PageInfo pageInfo
   *
   * @return  String newPage
   */
  protected String onCancel(PageInfo pageInfo)
  {
    // Pending errors and confirmations are cleared from both the request and the cache before
    // leaving.
    clearErrors(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");
    String newPage = null;

    // From perfConfig a forward to the problems page is set and null is returned. From
    // addTablespaces, perfConfig is returned with the event attribute set to doLoad. Any other
    // page gets null with no forward.
    if (pageName.equals("/database/stgAdv/perfConfig"))
    {
      String searchURL = resolveURLPrefix(pageInfo, "/database/stgAdv/problems");
      Hashtable params = new Hashtable();
      params.put("event", "doLoad");

      String target = request.getParameter("target");
      String targetType = request.getParameter("type");
      params.put("target", target);
      params.put("type", targetType);
      String url      = URLUtil.getURL(searchURL, params);
      PageForward pf = new PageForward(url, true);
      setPageForward(pageInfo, pf);
    } 
    else if (pageName.equals("/database/stgAdv/addTablespaces"))
    {
      newPage = "/database/stgAdv/perfConfig";
      request.setAttribute("event", "doLoad");
    }
 
    return newPage;
  }

  /**
   * Returns the help topic based on the event.
   *
   * @param PageInfo pageInfo
   *
   * @return    String helpTopic
   */
  protected String getHelpTopic(PageInfo pageInfo)
  {
    // Missing event and source parameters are read as empty strings. The add-tablespaces help
    // topic is used for the addTS and tsSearch events, or when paging the tsSearchList table.
    String helpTopic = "oemdba_consens_fragmentation_issues_configure_page";
    HttpServletRequest request = pageInfo.getServletRequest();
    String event = request.getParameter("event");
    String source = request.getParameter("source");

    if (event == null)
      event = "";

    if (source == null)
      source = "";

    if (event.equals("addTS") || source.equals("tsSearchList") || 
        event.equals("tsSearch"))
      helpTopic = "oemdba_consens_fragmentation_issues_configure_add_tablespaces_page";

    return helpTopic;
  }

  private String getProblemsPageURL(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // Builds the problems-page URL with event=doLoad and the current target and type parameters,
    // so that page reloads the same target.
    String searchURL = resolveURLPrefix(pageInfo, "/database/stgAdv/problems");
    Hashtable params = new Hashtable();
    params.put("event", "doLoad");

    String target = request.getParameter("target");
    String targetType = request.getParameter("type");
    params.put("target", target);
    params.put("type", targetType);
    return URLUtil.getURL(searchURL, params);
  }

  private void addConfirmationToCache(PageInfo pageInfo, Hashtable errors, 
    String message)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // The message key is one of the CONFIRM_OK variants chosen in handleEvent. It is cached
    // instead of set on the request because the caller then forwards to the problems page.
    errors.put("titleText", getString(request, "CONFIRMATION"));
    String msg = getString(request, message);
    errors.put("mainText", msg);
    setCachedError(pageInfo, "errors", errors);
    setCachedError(pageInfo, "msgType", "confirmation");
  }

  private void clearErrors(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.removeAttribute("errors");
    request.removeAttribute("msgType");

    // Clearing the cache as well keeps an earlier confirmation from appearing on a later page.
    setCachedError(pageInfo, "errors", null);
    setCachedError(pageInfo, "msgType", null);
  }
}
