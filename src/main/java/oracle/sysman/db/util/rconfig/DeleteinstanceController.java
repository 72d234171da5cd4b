/*
 * Runs a multi-step wizard that deletes one instance of a clustered database: credentials, host
 * selection, review, then job submission. handleStart checks the target and either stops with an
 * error message box or picks the first page. That page is credentials (239) for admin-managed
 * databases and the server pool page (238) for policy-managed ones. One DeleteInstanceBean, cached
 * under "defaultBean", holds the wizard state, and host list and server pool data sources are
 * built from it lazily and cached beside it; resetBean drops all three. onNext validates each page
 * and starts background checks, whose results onLocalNodeCheck and onHostList later read to move
 * forward or back, and onSubmitJob submits the job and picks the success or failure page.
 */
package oracle.sysman.db.util.rconfig;

import java.beans.IntrospectionException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.jdbc.OracleConnection;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.db.rac.util.RacDbConfigType;
import oracle.sysman.db.rsc.rconfig.RconfigMsg;
import oracle.sysman.db.util.DBJobController;
import oracle.sysman.db.util.DBJobObjectLinkFactory;
import oracle.sysman.db.util.DBJobParams;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.page.prog.ProcessBean;
import oracle.sysman.emSDK.page.prog.ProgressPageUtils;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.smap.SitemapConstants;
import oracle.sysman.emo.util.rconfig.HostListItem;
import oracle.sysman.emo.util.rconfig.RConfigLogger;
import oracle.sysman.emo.util.rconfig.RConfigUtil;

/**
 * Page indices are positions in DBJobParams.pageNames: getPageHeader shows 239 as credentials, 232
 * as host selection, 235 as review and 238 as the policy-managed page, and onSubmitJob forwards to
 * 236 after a submitted job and to 237 after a failed one.
 */
public class DeleteinstanceController extends DBJobController
{

  /**
   * Returns the page name for the stored page index, so an event that onEvent does not know
   * redisplays the current page; the help topic is set on each call so that page keeps the
   * delete-instance help.
   */
  protected String getDefaultPage(PageInfo pageInfo)
  {

    RConfigLogger.debug("onEvent, setting help");
    HttpServletRequest request = pageInfo.getServletRequest();
    Help.setHelpTopic(request, "rac_cs_delete_instance_page");

    int pageNameIdx = getPageNameIndex(pageInfo);
    return DBJobParams.pageNames[pageNameIdx];
  }

  /**
   * Builds the DeleteInstanceBean on the first call and hands it to setBean; when the lookup finds
   * a bean, that same object is returned, so values entered on earlier pages survive until
   * resetBean.
   */
  protected Object getBean(PageInfo pageInfo)
  {
    // Check if the default bean exists.
    // If it exists, only then reuse it if required.

    Object bean = getCachedObject(pageInfo, "defaultBean");
    RConfigLogger.debug("get cached deletebean=" + bean);

    if (bean == null)
    {
      DeleteInstanceBean obj = new DeleteInstanceBean(pageInfo);

      initializeBean(obj, pageInfo);

      bean = obj;
      setBean(pageInfo, bean);
    }

    return bean;

  }

  /**
   * Returns the host list data source, obtaining it from the bean the first time and caching it
   * under its own key; it is put on the request on every call so the page can bind to it.
   */
  protected Object getHostListDataSourceBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    Object bean = getCachedObject(pageInfo, "hostListDataSourceBean");
    HostListDS ds = (HostListDS) bean;

    RConfigLogger.debug("get cached hostlistds bean=" + bean);

    if (bean == null)
    {
      DeleteInstanceBean obj = (DeleteInstanceBean) getBean(pageInfo);
      ds = obj.getHostListDataSource();
      setCachedObject(pageInfo, "hostListDataSourceBean", ds);

    }
    request.setAttribute("hostListDataSourceBean", ds);
    return ds;

  }

  /**
   * Reads a named property from the current page's data object through BeanUtils; only the host
   * selection page (232) has one, so on any other page the result is null, which handleGoto treats
   * as nothing to do.
   */
  protected Object getSourceObject(PageInfo pageInfo, String source) throws IntrospectionException, InvocationTargetException, IllegalAccessException
  {

    int pageNameIdx = getPageNameIndex(pageInfo);
    Object bean = null;

    if (pageNameIdx == 232)
    {
      bean = getHostListDataSourceBean(pageInfo);
    }

    if (bean == null)
    {
      return null;
    }

    return BeanUtils.readBeanProperty(bean, source);

  }

  /**
   * After the base attributes, exposes the message bundle and the cached bean to the page, then
   * prepares the per-page objects: credential segments on the credentials page and both data
   * sources on the host page.
   */
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    super.setRequestAttributes(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    request.setAttribute("rconfigBundle", new BundleDataObject(NLSUtil.getBundle(RconfigMsg.class.getName(), request)));
    request.setAttribute("defaultBean", getCachedObject(pageInfo, "defaultBean"));

    int pageNameIdx = getPageNameIndex(pageInfo);

    DeleteInstanceBean bean = (DeleteInstanceBean) getCachedObject(pageInfo, "defaultBean");

    // The cached bean can be null here, for example after resetBean; populateCredsPageSegmentBeans
    // only fills segments when it is not.
    if (pageNameIdx == 239)
    {

      populateCredsPageSegmentBeans(bean, request, true);

    }
    else if (pageNameIdx == 232)
    {

      // Return values are ignored; these calls are made because each one places its data source on
      // the request.
      getHostListDataSourceBean(pageInfo);

      getServerPoolListDataSourceBean(pageInfo);

    }
  }

  /**
   * Same lazy caching as the host list, but this data source is constructed here from the bean,
   * with null as the second argument, instead of being obtained from the bean.
   */
  protected Object getServerPoolListDataSourceBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    Object bean = getCachedObject(pageInfo, "serverPoolListDataSourceBean");
    ServerPoolListDS ds = (ServerPoolListDS) bean;

    RConfigLogger.debug("get cached ServerPoolListDS bean=" + bean);

    if (bean == null)
    {
      DeleteInstanceBean obj = (DeleteInstanceBean) getBean(pageInfo);
      ds = new ServerPoolListDS(obj, null);
      setCachedObject(pageInfo, "serverPoolListDataSourceBean", ds);

    }
    request.setAttribute("serverPoolListDataSourceBean", ds);
    return ds;

  }

  /**
   * The cached host list and server pool data sources are removed here along with the bean.
   */
  protected void resetBean(PageInfo pageInfo)
  {
    // The base reset runs first; the two data source keys must also be removed, otherwise a bean
    // built later would be paired with data sources still made from the old one.
    super.resetBean(pageInfo);
    removeCachedObject(pageInfo, "hostListDataSourceBean");
    removeCachedObject(pageInfo, "serverPoolListDataSourceBean");
  }

  /**
   * Clears any cancel URL left by an earlier run, copies the selectedTarget and selectedType
   * parameters into the bean, then runs the eligibility checks in order. The first failing check
   * puts an error message box on the request, sets showPage to false and resets the bean. The
   * index stays 239 in that case, so the credentials page name is returned unless the database is
   * policy managed.
   */
  protected String handleStart(PageInfo pageInfo) throws ServletException, IOException
  {

    super.handleStart(pageInfo);

    // Page names must be ready before DBJobParams.pageNames is indexed at the end of this method.
    DBJobParams.initPageNames();
    // A cancel URL cached by a previous run would otherwise be returned by getCancelURL instead of
    // this request's parameter.
    removeCachedObject(pageInfo, "cancelURL");
    int firstPageNameIdx = 239;
    HttpServletRequest request = pageInfo.getServletRequest();
    Help.setHelpTopic(request, "rac_cs_delete_instance_page");

    String selectedItem = request.getParameter("selectedTarget");
    String selectedType = request.getParameter("selectedType");

    DeleteInstanceBean obj = (DeleteInstanceBean) getBean(pageInfo);

    if (selectedItem != null)
    {
      obj.setSelectedTarget(selectedItem);
    }

    if (selectedType != null)
    {
      obj.setSelectedType(selectedType);
    }

    Hashtable msg = new Hashtable<String, String>();
    Hashtable ctx = new Hashtable<String, String>();
    ResourceBundle rconfigBundle = getMsgBundle(pageInfo);

    // get rac database config type

    RacDbConfigType dbType = RacDbConfigType.NONE;
    // A failure to read the configuration type is only logged and leaves NONE, which sends the
    // database down the admin-managed path below.
    try
    {
      dbType = RacDatabaseUtil.getConfigurationType(obj.getTargetName());
    }
    catch (Exception e)
    {
      RConfigLogger.debug(" exception getting db config type " + e);
    }

    // A non-null result is the error text to show; because this check runs first, only the first
    // problem found in the chain is reported.
    String credSegError = obj.initEMCredsSegmentBean(getRepositoryConnection(pageInfo));
    if (credSegError != null)
    {
      msg.put("mainText", credSegError);

      request.setAttribute("showPage", "false");
      request.setAttribute("messageType", "error");
      request.setAttribute("msgBox", msg);

      resetBean(pageInfo);
    }
    else if (!obj.getIsRACDatabase())
    {
      msg.put("mainText", rconfigBundle.getString("DATABASE_NOT_RAC"));

      request.setAttribute("showPage", "false");
      request.setAttribute("messageType", "error");
      request.setAttribute("msgBox", msg);

      resetBean(pageInfo);
    }
    else if (obj.getIsStandby()) // standby check
    {
      msg.put("mainText", rconfigBundle.getString("ADD_DELETE_ON_STANDBY_NOT_SUPPORTED"));

      request.setAttribute("showPage", "false");
      request.setAttribute("messageType", "error");
      request.setAttribute("msgBox", msg);

      resetBean(pageInfo);
    }
    else if (!obj.isDB10gR2orHigher()) // version of db >= 10gR2
    {
      msg.put("mainText", rconfigBundle.getString("VERSION_NOT_SUPPORTED"));

      request.setAttribute("showPage", "false");
      request.setAttribute("messageType", "error");
      request.setAttribute("msgBox", msg);

      resetBean(pageInfo);

    }
    else if (obj.getClusterName() == null) // non cluster database
    {
      msg.put("mainText", rconfigBundle.getString("NOT_CLUSTER"));
      request.setAttribute("showPage", "false");
      request.setAttribute("messageType", "error");
      request.setAttribute("msgBox", msg);

      resetBean(pageInfo);
    }
    else if (dbType == RacDbConfigType.POLICY_MANAGED) // handle policy managed db
    {
      RConfigLogger.debug(" handle policy managed db");
      firstPageNameIdx = handlePolicyManagedDB(pageInfo);
    }
    else if (!(obj.getTargetRole() == null) && !obj.getTargetRole().equalsIgnoreCase("sysdba")) // sysdba privilege check for admin managed db
    {
      msg.put("mainText", rconfigBundle.getString("NOT_SYSDBA_USER"));
      request.setAttribute("showPage", "false");
      request.setAttribute("messageType", "error");
      request.setAttribute("msgBox", msg);

      resetBean(pageInfo);
    }
    else
    {
      // OK

      request.setAttribute("showPage", "true");
    }

    // Stored even when a check failed, so later requests resolve the same page index as the page
    // returned here.
    setPageNameIndex(pageInfo, firstPageNameIdx);
    return DBJobParams.pageNames[firstPageNameIdx]; // page to be forwarded
  }

  /**
   * handlePolicyManagedDB - policy managed databases are directed to the server pool page.
   *
   * Create url for server manager pool with context of this database
   *
   * @param pageInfo
   * @return page index to be forwarded
   */
  private int handlePolicyManagedDB(PageInfo pageInfo)
  {
    // getCancelURL resolves and caches the URL before the pool edit link is built, so the edit
    // link, the bean and the returnUrl attribute all use the same value.
    DeleteInstanceBean bean = (DeleteInstanceBean) getBean(pageInfo);
    String cancelUrl = getCancelURL(pageInfo);
    String editPoolUrl = RacDatabaseUtil.getDatabaseSrvPoolUrl(bean.getTargetName(), bean.getDbSrvPools(), cancelUrl);
    bean.setCancelUrl(cancelUrl);

    HttpServletRequest request = pageInfo.getServletRequest();

    request.setAttribute("OP_TYPE", "delete");
    request.setAttribute("serverPoolEditPage", editPoolUrl);
    request.setAttribute("returnUrl", cancelUrl);

    return 238;
  }

  protected String handlePrev(PageInfo pageInfo) throws ServletException, IOException
  {
    return super.handlePrev(pageInfo);
  }

  /**
   * The base handler still runs first; its page is returned unless the current page is the host
   * list, which is redisplayed with the sorted table.
   */
  protected String handleSort(PageInfo pageInfo) throws ServletException, IOException
  {
    // sorting only applies if on the host page
    String defaultPage = super.handleSort(pageInfo);

    int pageNameIdx = getPageNameIndex(pageInfo);
    if (pageNameIdx == 232)
    {
      return DBJobParams.pageNames[232];
    }

    return defaultPage;
  }

  /**
   * For a source other than tableNav, first applies submitted form values, then looks the source
   * up as a property of the page's data object. A null lookup returns null without calling the
   * base handler; a missing source or tableNav goes straight to the base handler.
   */
  protected String handleGoto(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String source = request.getParameter("source");
    String value = null;

    if ((source != null) && (!source.equals("tableNav")))
    {
      onSubmitForm(pageInfo);
      Object sourceObject = null;

      try
      {
        sourceObject = getSourceObject(pageInfo, source);
      }
      catch (Exception e)
      {
        RConfigLogger.error("DeleteinstanceController: " + e.getMessage());
        // Any lookup failure is logged and rethrown as a ServletException carrying only the
        // exception's text.
        throw new ServletException(e.toString());
      }

      if (sourceObject == null)
      {
        return null;
      }

      value = request.getParameter("value");

      int pageNameIdx = getPageNameIndex(pageInfo);
      if (pageNameIdx == 232)
      {
        // Handle the table navigation.
        HostListUI hostListUI = (HostListUI) sourceObject;

        if ((value != null) && (!value.equals("")))
        {
          // The value is a one-based row number: "11" makes row index 10 the first visible row. A
          // non-numeric value throws NumberFormatException.
          int rowIndex = Integer.parseInt(value) - 1;
          hostListUI.setIndexOfFirstVisibleRow(rowIndex);
        }

        return DBJobParams.pageNames[232];
      }
    }
    return super.handleGoto(pageInfo);
  }

  /**
   * Builds a new ProcessBean, lets the bean fill it for the given check type ("creds" or "hosts"
   * from validatePage) and forwards to the progress page. The hostlist and review events then read
   * the outcome from getProcessBeanImpl.
   */
  public void startProcessingChecks(PageInfo pageInfo, Hashtable errors, Hashtable warnings, Hashtable info, String type)
  {

    RConfigLogger.debug("Entering startProcessingChecks for type=" + type);
    HttpServletRequest request = pageInfo.getServletRequest();
    DeleteInstanceBean obj = (DeleteInstanceBean) getBean(pageInfo);

    ProcessBean processBean = new ProcessBean();
    obj.createProcessBeanImpl(pageInfo, errors, warnings, info, processBean, type);
    setPageForward(pageInfo, ProgressPageUtils.getPageForwardForProgressPage(request, processBean));
  }

  /**
   * onNext
   *
   * @param pageInfo PageInfo
   * @param pageNameIdx int
   * @return int
   * @throws ServletException
   * @throws IOException
   */
  protected int onNext(PageInfo pageInfo, int pageNameIdx) throws ServletException, IOException
  {
    if (pageNameIdx < 0)
    {
      setPageSequence(pageInfo, 0);
      return 239;
    }

    HttpServletRequest request = pageInfo.getServletRequest();
    Help.setHelpTopic(request, "rac_cs_delete_instance_page");

    if (!validatePage(pageInfo, pageNameIdx))
    {

      return pageNameIdx;
    }

    else if (pageNameIdx == 239)
    {

      return 232;
    }
    else if (pageNameIdx == 232)
    {

      return 235;
    }

    return 235;
  }

  /**
   * "hostlist" goes to onLocalNodeCheck, which reads the credential checks and opens the host
   * list, and "review" goes to onHostList, which reads the host checks and opens review; an
   * unknown event redisplays the current page.
   */
  protected String onEvent(String event, PageInfo pageInfo) throws ServletException, IOException
  {

    RConfigLogger.debug("onEvent, setting help");
    HttpServletRequest request = pageInfo.getServletRequest();
    Help.setHelpTopic(request, "rac_cs_delete_instance_page");

    if (event.equals("cancel"))
    {
      return onCancel(pageInfo);
    }
    else if (event.equals("submitJob"))
    {

      return onSubmitJob(pageInfo);
    }
    else if (event.equals("viewJob"))
    {
      return onViewJob(pageInfo);
    }
    else if (event.equals("hostlist"))
    {

      return onLocalNodeCheck(pageInfo);
    }
    else if (event.equals("review"))
    {
      return onHostList(pageInfo);
    }

    return getDefaultPage(pageInfo);
  }

  /**
   * Reads the results of the checks started from the credentials page and shows errors in
   * preference to warnings. On failure the sequence steps back by one and credentials are shown
   * again; on success the host list is filled and shown.
   */
  public String onLocalNodeCheck(PageInfo pageInfo)
  {

    RConfigLogger.debug("Entering onLocalNodeCheck");
    HttpServletRequest request = pageInfo.getServletRequest();
    DeleteInstanceBean rdel = (DeleteInstanceBean) getBean(pageInfo);

    boolean bRetValue = rdel.getProcessBeanImpl().getReturnValue();

    Hashtable pageErr = rdel.getProcessBeanImpl().getPageErrors();
    Hashtable pageWarn = rdel.getProcessBeanImpl().getPageWarns();

    if (pageErr.size() != 0)
    {
      request.setAttribute("messageType", "error");
      request.setAttribute("msgBox", pageErr);
    }
    else if (pageWarn.size() != 0)
    {
      request.setAttribute("messageType", "warning");
      request.setAttribute("msgBox", pageWarn);
    }
    else
    {
      request.setAttribute("messageType", null);
      request.setAttribute("msgBox", null);
    }

    RConfigLogger.debug("bRetValue=" + bRetValue);
    if (!bRetValue)
    {
      // Example: with sequence 2 the sequence becomes 1 and the page index becomes 239.
      int pageSeq = getPageSequence(pageInfo);
      setPageSequence(pageInfo, pageSeq - 1);
      setPageNameIndex(pageInfo, 239);
      return DBJobParams.pageNames[239];
    }

    populateHostListDataSourceBean(pageInfo);

    return DBJobParams.pageNames[232];

  }

  /**
   * Reads the host check results with the same message priority. On failure the host list (232)
   * stays, and credentials (239) are recorded as the previous page two steps before the current
   * sequence; on success the review page name is returned.
   */
  public String onHostList(PageInfo pageInfo)
  {

    RConfigLogger.debug("Entering onHostListCheck");

    HttpServletRequest request = pageInfo.getServletRequest();
    DeleteInstanceBean rdel = (DeleteInstanceBean) getBean(pageInfo);

    boolean bRetValue = rdel.getProcessBeanImpl().getReturnValue();

    Hashtable pageErr = rdel.getProcessBeanImpl().getPageErrors();
    Hashtable pageWarn = rdel.getProcessBeanImpl().getPageWarns();

    if (pageErr.size() != 0)
    {
      request.setAttribute("messageType", "error");
      request.setAttribute("msgBox", pageErr);
    }
    else if (pageWarn.size() != 0)
    {
      request.setAttribute("messageType", "warning");
      request.setAttribute("msgBox", pageWarn);
    }
    else
    {
      request.setAttribute("messageType", null);
      request.setAttribute("msgBox", null);
    }

    RConfigLogger.debug("bRetValue=" + bRetValue);
    if (!bRetValue)
    {
      int pageSeq = getPageSequence(pageInfo);
      // Example: with sequence 3, 239 is recorded at position 1 and the sequence becomes 2.
      addPageIntoPrevPageIndices(pageInfo, pageSeq - 2, 239);
      setPageSequence(pageInfo, pageSeq - 1);
      setPageNameIndex(pageInfo, 232);
      return DBJobParams.pageNames[232];
    }

    return DBJobParams.pageNames[235];

  }

  /**
   * Drops all wizard state, then redirects to the cancel URL. The URL is read before its cache key
   * is removed, and null is returned because navigation goes through the PageForward set here.
   */
  protected String onCancel(PageInfo pageInfo)
  {
    resetBean(pageInfo);

    PageForward dbMntPage = new PageForward(getCancelURL(pageInfo), true);
    setPageForward(pageInfo, dbMntPage);
    removeCachedObject(pageInfo, "cancelURL");

    return null;
  }

  protected String getSitemapPageNum()
  {
    return SitemapConstants.SERVER_STR;
  }

  /**
   * Redirects to the bean's job summary path under the context root. The summary is read first
   * because resetBean discards the bean afterwards.
   */
  protected String onViewJob(PageInfo pageInfo)
  {

    DeleteInstanceBean rcon = (DeleteInstanceBean) getBean(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();

    PageForward jobSummaryPage = new PageForward(request.getContextPath() + rcon.getJobSummary(), true);
    setPageForward(pageInfo, jobSummaryPage);
    resetBean(pageInfo);

    return null;
  }

  /**
   * Breadcrumb made of the target links for the home page followed by an entry carrying only the
   * delete wizard title text.
   */
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {

    Vector links = new Vector();

    DBJobObjectLinkFactory.addTargetLinks(pageInfo, links, Integer.parseInt(SitemapConstants.HOME_STR));

    ResourceBundle rconfigBundle = getMsgBundle(pageInfo);
    DeleteInstanceBean obj = (DeleteInstanceBean) getBean(pageInfo);

    Link tmpLink = new Link();

    tmpLink.setText(rconfigBundle.getString("DELETE_WIZARD"));

    links.addElement(tmpLink);

    Link[] path = new Link[links.size()];
    links.copyInto(path);

    return path;
  }

  /**
   * Messages come from the bean, so calling this creates and caches the bean if none exists yet.
   */
  private ResourceBundle getMsgBundle(PageInfo pageInfo)
  {

    DeleteInstanceBean obj = (DeleteInstanceBean) getBean(pageInfo);

    return obj.getMsgBundle();
  }

  /**
   * Picks the title by comparing the current file name with the names of pages 239, 232, 235 and
   * 238; any other page keeps the RCONVERT_WIZARD title.
   */
  protected String getPageHeader(PageInfo pageInfo)
  {

    ResourceBundle msgBundle = getMsgBundle(pageInfo);
    DeleteInstanceBean obj = (DeleteInstanceBean) getBean(pageInfo);

    String fileName = pageInfo.getFileName();
    String header = msgBundle.getString("RCONVERT_WIZARD");

    if (fileName.equals(DBJobParams.pageNames[239]))
    {

      header = msgBundle.getString("SPECIFY_CREDENTIALS");

    }
    else if (fileName.equals(DBJobParams.pageNames[232]))
    {

      header = msgBundle.getString("HOST_SELECTION");

    }
    else if (fileName.equals(DBJobParams.pageNames[235]))
    {

      header = msgBundle.getString("REVIEW");
    }
    else if (fileName.equals(DBJobParams.pageNames[238]))
    {

      header = msgBundle.getString("POLICY_MANAGED_DB_DELETE");
    }

    return header;
  }

  /**
   * On the host page, copies the row selection submitted for the hostListUI table into the host
   * list data source; the bean is stored again on every call.
   */
  protected void setCheckBoxes(PageInfo pageInfo, int pageNameIdx)
  {

    HttpServletRequest request = pageInfo.getServletRequest();
    DeleteInstanceBean obj = (DeleteInstanceBean) getBean(pageInfo);

    if (pageNameIdx == 232)
    {
      HostListDS ds = (HostListDS) getHostListDataSourceBean(pageInfo);
      ds.setSelectedRows(request, "hostListUI");

    }
    setBean(pageInfo, obj);
  }

  /**
   * Reloads the host list and scrolls back to the first row. When the wizard was started for a
   * specific target, it preselects the matching row. Any exception is only logged, leaving the
   * list in whatever state it reached.
   */
  protected void populateHostListDataSourceBean(PageInfo pageInfo)
  {
    try
    {
      HostListDS ds = (HostListDS) getHostListDataSourceBean(pageInfo);

      ds.populate();

      ds.getHostListUI().setIndexOfFirstVisibleRow(0);

      DeleteInstanceBean deleteBean = (DeleteInstanceBean) getBean(pageInfo);

      if (deleteBean.getSelectedTarget() != null)
      {
        // A target was preselected by the request that started the wizard;
        // select the matching row.

        ArrayList arrList = deleteBean.getHostList();
        HostListItem oItem;
        OracleConnection repConnection = getRepositoryConnection(pageInfo);

        for (int i = 0; i < arrList.size(); i++)
        {
          oItem = (HostListItem) arrList.get(i);
          // For a database target, the row chosen is the one whose instance name equals the
          // target's SID property; for a host target, the one whose name equals the target name.
          // The first match wins, and other types select nothing.
          if (deleteBean.getSelectedType().equals("oracle_database"))
          {
            if (oItem.getInstanceName()
                     .equals(RConfigUtil.getPropForTarget(repConnection, deleteBean.getSelectedTarget(), deleteBean.getSelectedType(), "SID")))
            {
              ds.setSelectedIndex(i);
              break;
            }
          }
          else if (deleteBean.getSelectedType().equals("host"))
          {
            if (oItem.getName().equals(deleteBean.getSelectedTarget()))
            {
              ds.setSelectedIndex(i);
              break;
            }
          }
        }

      }

    }
    catch (Exception e)
    {
      RConfigLogger.error(e.getMessage());
    }

  }

  /**
   * Checks the page being left and returns whether the wizard may move on. Credentials need a
   * successful credential selection and valid ASM credentials, then start the "creds" checks. The
   * host list needs exactly one selected host, then starts the "hosts" checks. Review is always
   * valid, and any other index is not. The message box shows errors first, otherwise warnings,
   * otherwise nothing.
   */
  protected boolean validatePage(PageInfo pageInfo, int pageNameIdx)
  {

    HttpServletRequest request = pageInfo.getServletRequest();
    DeleteInstanceBean deletebean = (DeleteInstanceBean) getBean(pageInfo);
    String error = null;
    ResourceBundle rconfigBundle = getMsgBundle(pageInfo);

    Hashtable errors = new Hashtable();
    Hashtable warnings = new Hashtable();
    Hashtable info = new Hashtable();

    boolean valid = false;

    RConfigLogger.debug("DeleteinstanceController: Enter validatePage pageInfo = " + pageInfo + " pageNameIdx = " + pageNameIdx);

    if (pageNameIdx == 239)
    {

      boolean errorFlag = false;

      // call Credentials Method

      try
      {
        // An exception here is reported through its message, and the flag keeps the ASM validation
        // and the checks from running.
        deletebean.handleCredsBeanSelection();
      }
      catch (Exception e)
      {
        errors.put("mainText", e.getMessage());
        errorFlag = true;

      }

      if (!errorFlag && deletebean.validateASMComboCreds(pageInfo, errors))
      {
        startProcessingChecks(pageInfo, errors, warnings, info, "creds");
        valid = true;
      }

    }
    else if (pageNameIdx == 232)
    {

      // find the selected from host list

      ArrayList selectedHosts = deletebean.getSelectedHostList();
      // Zero hosts and more than one host each get their own error; only a selection of exactly
      // one passes.
      if (selectedHosts == null || selectedHosts.size() == 0)
      {
        // No targets selected
        error = rconfigBundle.getString("SELECT_AN_INSTANCE");
        errors.put("mainText", error);
      }
      else if (selectedHosts.size() > 1)
      {
        error = rconfigBundle.getString("ONLY_ONE_INSTANCE");
        errors.put("mainText", error);
      }
      else
      {
        startProcessingChecks(pageInfo, errors, warnings, info, "hosts");
        valid = true;
      }
    }
    else if (pageNameIdx == 235)
    {
      valid = true;
    }

    if (errors.size() != 0)
    {
      request.setAttribute("messageType", "error");
      request.setAttribute("msgBox", errors);
    }
    else if (warnings.size() != 0)
    {
      request.setAttribute("messageType", "warning");
      request.setAttribute("msgBox", warnings);
    }
    else
    {
      request.setAttribute("messageType", null);
      request.setAttribute("msgBox", null);
    }

    RConfigLogger.debug("DeleteinstanceController: Leave validatePage valid = " + valid);
    return valid;
  }

  /**
   * Applies submitted form values, and if that reports errors, shows the page named by the
   * pageName parameter again with them. Otherwise the bean gets the repository connection and
   * submits the job. An exception leads to page 237 with a JOB_FAILURE title and the exception
   * message; success leads to page 236 with the view job message.
   */
  protected String onSubmitJob(PageInfo pageInfo) throws ServletException, IOException
  {
    RConfigLogger.debug("Submitting Job");

    Hashtable errors = onSubmitForm(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");

    if (errors != null && !errors.isEmpty())
    {
      request.setAttribute("messageType", "error");
      request.setAttribute("msgBox", errors);
      return pageName;
    }

    DeleteInstanceBean deletebean = (DeleteInstanceBean) getBean(pageInfo);

    EMConnection repConn = getRepositoryConnection(pageInfo);
    deletebean.setRepositoryConnection(repConn);

    Exception saveException = null;
    try
    {
      deletebean.submitRConfigJob();
    }
    catch (Exception e)
    {
      saveException = e;
      RConfigLogger.debug("error on submit job", e);
    }

    // A new table holds only the job outcome; any form errors were handled by the early return
    // above.
    errors = new Hashtable();

    ResourceBundle rconfigBundle = getMsgBundle(pageInfo);
    // Check the cause of exception.

    if (saveException != null)
    {

      errors.put("titleText", rconfigBundle.getString("JOB_FAILURE"));
      errors.put("mainText", saveException.getMessage());
      request.setAttribute("messageType", "error");
      request.setAttribute("msgBox", errors);
      return DBJobParams.pageNames[237];
    }

    String viewJobMsg = getMsgBundle(pageInfo).getString("VIEW_JOB");

    request.setAttribute("viewJobMsg", viewJobMsg);
    return DBJobParams.pageNames[236];

  }

  /**
   * getCancelURL
   *
   * @param pageInfo PageInfo
   * @return String
   */
  protected String getCancelURL(PageInfo pageInfo)
  {
    String cancelURL = null;

    cancelURL = (String) getCachedObject(pageInfo, "cancelURL");
    RConfigLogger.debug("cancelURL from cache=" + cancelURL);

    // check if this is set already, return in this case

    if (cancelURL != null && !cancelURL.equals(""))
    {
      return cancelURL;
    }

    HttpServletRequest request = pageInfo.getServletRequest();

    cancelURL = request.getParameter("cancelURL");

    RConfigLogger.debug("cancelURL from request.getParameter=" + cancelURL);
    if (cancelURL != null && !isLocalUrl(request, cancelURL))
    {
      cancelURL = null;
    }
    if (cancelURL == null)
    {
      cancelURL = super.getCancelURL(pageInfo);
      RConfigLogger.debug("cancelURL default=" + cancelURL);
    }

    if (cancelURL != null && !cancelURL.equals(""))
    {
      setCachedObject(pageInfo, "cancelURL", cancelURL);

      return cancelURL;
    }

    return "";
  }

  /**
   * Rejects any backslash. Accepts a path starting with one slash but not two, so "/em/x" passes
   * and "//other/x" fails. A reference without a scheme passes only without an authority. An
   * absolute URL must be http or https with a host equal, ignoring case, to the request's server
   * name. Unparsable input is rejected.
   */
  private static boolean isLocalUrl(HttpServletRequest request, String url)
  {
    if (url.indexOf('\\') >= 0)
    {
      return false;
    }
    if (url.startsWith("/"))
    {
      return !url.startsWith("//");
    }
    try
    {
      URI uri = new URI(url);
      String scheme = uri.getScheme();
      if (scheme == null)
      {
        return uri.getRawAuthority() == null;
      }
      return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
          && uri.getHost() != null && uri.getHost().equalsIgnoreCase(request.getServerName());
    }
    catch (URISyntaxException e)
    {
      return false;
    }
  }

  protected boolean useSYSDBACreds()
  {
    return true;
  }

  /**
   * Populates the credential page segment beans from the cached bean.
   */
  protected void populatePageSegmentBeans(HttpServletRequest request, boolean allowPrivateCache)
  {

    PageSegmentContext[] psc = getPageSegmentContexts(request);

    if (null == psc)
    {
      RConfigLogger.debug("PageSegmentContext's not available.");
      return;
    }

    String event = request.getParameter("event");

    RConfigLogger.debug("event = " + event);
    int pageNameIdx = getPageNameIdx(request);
    RConfigLogger.debug("pageNameIdx = " + pageNameIdx);

    DeleteInstanceBean bean = (DeleteInstanceBean) getCachedObject(request, "defaultBean");

    // Segments are filled only when a bean is cached and the event is start, the event begins with
    // credseg_, or the current page is credentials; a missing event can still qualify through the
    // page index.
    if (null != bean && ((null != event && (event.equalsIgnoreCase("start") || event.startsWith("credseg_"))) || pageNameIdx == 239))

    // Populate the SegmentBeans from the Bean.
    {

      populateCredsPageSegmentBeans(bean, request, allowPrivateCache);
    }

  }

  /**
   * Context 0 receives the host credentials segment, and context 1 receives the ASM segment when
   * the bean has one. Further contexts are left alone, and a null bean changes nothing.
   */
  private void populateCredsPageSegmentBeans(DeleteInstanceBean obj, HttpServletRequest request, boolean allowPrivateCache)
  {
    PageSegmentContext[] psc = getPageSegmentContexts(request);

    if (psc == null)
    {
      return;
    }

    EMCredsSegmentBean credsSegmentBean = null;
    EMCredsSegmentBean asmCredsSegmentBean = null;

    if (obj != null)
    {

      credsSegmentBean = obj.getEMCredsSegmentBean();
      asmCredsSegmentBean = obj.getASMCredsSegmentBean();
      psc[0].setPageSegmentBean(credsSegmentBean);

      for (int i = 0; i < psc.length; i++)
      {
        if (i == 0)
        {
          RConfigLogger.debug("Setting source-db host EMCredsSegmentBean in PageSegmentBean.");
          psc[i].setPageSegmentBean(credsSegmentBean);
        }
        if ((i == 1) && (asmCredsSegmentBean != null))
        {
          RConfigLogger.debug("Setting destination ASM EMCredsSegmentBean in PageSegmentBean.");
          psc[i].setPageSegmentBean(asmCredsSegmentBean);
        }
      }
    }
  }

  /**
   * Parses the page index cached as a string under pageNameIndex; -1 means none is cached, which
   * matches none of the page checks in this class.
   */
  private int getPageNameIdx(HttpServletRequest request)
  {
    String pageNameIdx = (String) getCachedObject(request, "pageNameIndex");
    if (pageNameIdx != null)
    {
      return Integer.parseInt(pageNameIdx);
    }

    return -1;
  }
}
