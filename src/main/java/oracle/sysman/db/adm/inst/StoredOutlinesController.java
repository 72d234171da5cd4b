/*
 * Drives a multi-page outline-migration flow: onEvent maps each submitted event to the next page
 * path, and setRequestAttributes and getBean expose the beans that page needs. A single
 * StoredOutlinesBean data bean is built lazily from the request's connection and cached under this
 * class's name. The entry-point, search and confirm page beans are created on first use around
 * that shared data bean. Migration either runs at once through a SimpleProcessBean whose
 * MigrateNowThread calls SqlOutlines, or is scheduled as a job. After a job is scheduled, or when
 * Done is pressed on the report, every cached bean is cleared and the user is forwarded to the
 * plan baseline page.
 */
package oracle.sysman.db.adm.inst;

import java.io.IOException;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.RootController;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.perf.bean.ScheduleBean;
import oracle.sysman.emo.perf.bean.storedoutlines.EntryPointPageBean;
import oracle.sysman.emo.perf.bean.storedoutlines.MigrateConfirmPageBean;
import oracle.sysman.emo.perf.bean.storedoutlines.SearchMigratePageBean;
import oracle.sysman.emo.perf.bean.storedoutlines.SqlOutlines;
import oracle.sysman.emo.perf.bean.storedoutlines.StoredOutlinesBean;

import org.apache.log4j.Category;

/**
 *  Controller for Stored Outlines Migration pages
**/
public class StoredOutlinesController extends BaseController
{
  /**
   * Static so that the static error handler and the nested worker thread can log through it as
   * well.
   */
  private static Category   s_log           = Category.getInstance("emo.adm.inst.StoredOutlinesController");

  /** Base url used to identify outlines migration page */
  private static final String STORED_OUTLINES_URL     = "/database/instance/storedOutlines";
  /** the names of the jsp pages */
  private static final String SEARCH_MIGRATE_PAGE      = STORED_OUTLINES_URL + "/searchMigrate";
  /**
   * Each page constant is a JSP path returned by onEvent as the next page and later compared with
   * the request's "newPage" attribute.
   */
  private static final String OUTLINE_DETAILS_PAGE    = STORED_OUTLINES_URL + "/outlineDetails";
  private static final String CONFIRM_PAGE             = STORED_OUTLINES_URL + "/migrateConfirm";
  private static final String REPORT_PAGE              = STORED_OUTLINES_URL + "/migrateReport";

  /** the names of the beans */
  static final String OUTLINES_BEAN_NAME                = "storedOutlinesBean";
  /**
   * No page maps to this name in getPageBeanName, so this bean is only ever created through
   * getEntryPointPageBean.
   */
  static final String ENTRY_POINT_BEAN_NAME             = "migrateEntryPointPageBean";
  private static final String SEARCH_MIGRATE_BEAN_NAME    = "searchMigratePageBean";
  /**
   * Only set as a request attribute for the details page and never cached, unlike the other bean
   * names.
   */
  private static final String OUTLINE_DETAILS_BEAN_NAME   = "selectedOutline";
  private static final String MIGRATE_CONFIRM_BEAN_NAME   = "migrateConfirmPageBean";

  // initial page
  protected String getDefaultPage(PageInfo pageInfo)
  { return SEARCH_MIGRATE_PAGE;}

  // no single bean class; page beans are resolved by page name
  protected Class getBeanClass(PageInfo pageInfo)
  { return null; }


  /**
   * This is used to migrate outlines via SimpleProcessBean/Thread
  **/
  private static class MigrateNowThread extends SimpleProcessThread
  {
    /**
     * Instructs the Thread to start processing
     */
    @Override
    protected String doRun()
    {
      // scheduleNow hands the data bean to the process bean with setBean, so on that path this
      // cast holds.
      StoredOutlinesBean dataBean = (StoredOutlinesBean)getBean();
      try
      {
        // Failures are not thrown: a SQL or IO exception is logged and its message returned, while
        // null is returned only when migration finishes without an exception.
        SqlOutlines.migrateOutlinesNow(dataBean);
      }
      catch (SQLException sqlE)
      {
        s_log.error(sqlE,sqlE);
        return sqlE.getMessage();
      }
      catch(IOException ioe)
      {
        s_log.error(ioe,ioe);
        return ioe.getMessage();
      }
      return null;
    }
  }

  // our breadcrumb links -----------------------------------------------
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    Vector links = new Vector();
    // Breadcrumbs are the target links followed by one link for this page, which carries a
    // destination but no label.
    DBObjectLinkFactory.addTargetLinks( pageInfo, links, 4 );
    //add page link as current one
    HttpServletRequest request = pageInfo.getServletRequest();
    Link tmpLink = new Link();
    tmpLink.setDestination(EMServletUtil.getConsoleServletPath(request.getSession().getServletContext()) + STORED_OUTLINES_URL);
    links.add(tmpLink);

    Link [] path = new Link[ links.size() ];
    links.copyInto( path );
    return path;
  }

  // event handling ------------------------------------------------
  protected String onEvent( String event, PageInfo pageInfo )
    throws ServletException, IOException
  {
    // Clears any forward left over from an earlier event, so only handlers that go through
    // preparePlnBaselinePage end up redirecting.
    setPageForward(pageInfo, null);
    // A null data bean means its creation failed and handleSqlError already put the error on the
    // request, so the submitting page is shown again.
    StoredOutlinesBean dataBean = getDataBean(pageInfo);
    if (dataBean == null)
      return pageInfo.getServletRequest().getParameter("pageName");
    // Called before any event is dispatched, so whatever it applies from the submitted form is
    // already in place for every handler below.
    onSubmitForm(pageInfo);

    // Both page beans are fetched, and created if absent, before dispatch, even for events that
    // use neither.
    SearchMigratePageBean searchMigratePageBean = getSearchMigratePageBean(pageInfo);
    MigrateConfirmPageBean migratePageBean = getMigrateConfirmPageBean(pageInfo);

    // The three migrate events differ only in the migrate type recorded on the data bean
    // ("bulkMigrate", "searchMigrate" for checked rows, "searchAllMigrate" for every match); each
    // then builds the confirm preview.
    if ("bulkMigrate".equals(event))
    {
      dataBean.setMigrateType("bulkMigrate");
      return prepareConfirmPage(pageInfo);
    }
    else if("previewMigrate".equals(event))
    {
      try
      {
        // A fresh search on every preview; on a SQL error the submitting page is re-rendered with
        // the error instead of the table being rebuilt.
        dataBean.searchOutlines();
      }
      catch(SQLException e)
      {
        return handleSqlError(pageInfo,e);
      }
      searchMigratePageBean.prepareSearchMigrateTable();
      // The table is rebuilt from the new results, so any earlier selection is dropped rather than
      // applied to different rows.
      searchMigratePageBean.getSelectedOutlines().clear();
      return SEARCH_MIGRATE_PAGE;
    }
    else if("outlineDetails".equals(event))
    {
      return OUTLINE_DETAILS_PAGE;
    }
    else if("migrateSelected".equals(event))
    {
      dataBean.setMigrateType("searchMigrate");
      // need to handle multiselect boxes.
      List outlineIndices = getSelectedTableIndices(pageInfo,"searchedOutlines");
      // Records which rows of the "searchedOutlines" table were checked before the confirm preview
      // is built from them.
      searchMigratePageBean.updateSearchMigrateTable(outlineIndices);
      return prepareConfirmPage(pageInfo);
    }
    else if("migrateAllMatches".equals(event))
    {
      dataBean.setMigrateType("searchAllMigrate");
      return prepareConfirmPage(pageInfo);
    }
    else if("back".equals(event))
    {
      return SEARCH_MIGRATE_PAGE;
    }else if(event.equals("hide"))
  {
     // Hide and show only flip the confirm page's flag and render that page again, without
     // rebuilding the preview.
     migratePageBean.setHideShow(Boolean.FALSE);
     return CONFIRM_PAGE;
  }
 else  if(event.equals("show"))
  {
     migratePageBean.setHideShow(Boolean.TRUE);
     return CONFIRM_PAGE;
  }
    else if ("cancel".equals(event))
    {
      // Leaves the flow without resetting, so the cached beans are still there if the user comes
      // back.
      return preparePlnBaselinePage(pageInfo);
    }else if(event.equals("refresh"))
    {
      return onProcessRefresh(pageInfo);
    }
    else if( "migrateError".equals(event) || "migrateConfirm".equals(event) ) {
      // from simple process bean
      return prepareConfirmPage(pageInfo);
    }
    else if( "viewReport".equals(event) ) {
      // back from simple process page
      if (dataBean.getMigrateReport()==null) {
        // The success URL can be reached before a report exists; in that case the processing page
        // is shown again rather than an empty report.
        return SIMPLE_PROCESS_JSP;
      }else {
        return REPORT_PAGE;
      }
    }
    else if ("submit".equals(event))
    {
       ScheduleBean scheduleBean = migratePageBean.getScheduleBean();
       // Only the schedule type "now" runs the migration in this session; any other value,
       // including null, schedules a job.
       if("now".equals(scheduleBean.getScheduleTypeSB()))
         return scheduleNow(pageInfo);
        else
          return scheduleJob(pageInfo, scheduleBean);
       }
    else if ("reportOk".equals(event))
    {
      // Done button on report page
      // go back to Plan Management page with a clean beans
      resetBean( pageInfo);
      // resetBean has already cleared the cache, so the next visit starts with new beans.
      return preparePlnBaselinePage(pageInfo);
    }
    else
      return SEARCH_MIGRATE_PAGE;
  }


  /**
   * On a SQL error the beans are kept and the submitting page shows the error; only a successfully
   * scheduled job resets the flow.
   */
  private String scheduleJob(PageInfo pageInfo, ScheduleBean scheduleBean)
  {
    StoredOutlinesBean dataBean = getDataBean(pageInfo);
    String jobName = null;
    try
    {
      jobName = SqlOutlines.scheduleMigrateOutlinesJob(scheduleBean, dataBean);
    }
    catch (SQLException sqlEx)
    {
     return handleSqlError(pageInfo, sqlEx);
    }
    //reset beans and return plan management page
    resetBean(pageInfo);
    // The reset just cleared the cache and request attributes, so this creates a new entry-point
    // bean (and a new data bean through getDataBean), and the job name is stored on that new bean.
    EntryPointPageBean entryPointPageBean = getEntryPointPageBean(pageInfo);
    entryPointPageBean.setJobName(jobName);
    return preparePlnBaselinePage(pageInfo);
  }

  /**
   * Builds a one-step SimpleProcessBean whose success, error and cancel URLs all route back to
   * this controller as events, then hands control to startProcessing.
   */
  private String scheduleNow(PageInfo pageInfo)
  {
    HttpServletRequest request= pageInfo.getServletRequest();
    Locale locale = NLSUtil.getClientLocale(request);
    StoredOutlinesBean dataBean = getDataBean(pageInfo);
    ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(),request);
    SimpleProcessBean processBean = new SimpleProcessBean(locale, new MigrateNowThread());
    processBean.setEMConnection( dataBean.getConnection());

    // Relies on getStoredOutlinesUrl having appended the target parameters already, so the event
    // is added with "&"; for example the success URL ends in "&event=viewReport".
    String baseUrl = getStoredOutlinesUrl(pageInfo)+ "&event=";
    processBean.setErrorURL( baseUrl+ "migrateError");
    processBean.setSuccessURL(baseUrl + "viewReport");
    // Cancelling returns to migrateConfirm, which rebuilds the preview so the last step can be
    // retried.
    processBean.setCancelURL(baseUrl + "migrateConfirm");     // we can redo the last step
    processBean.setSuccessMsg(null);
    processBean.setTitle(rb.getString("VIEW_REPORT"));
    processBean.setInstructionText(null);
    processBean.setControllerDest("/console" + STORED_OUTLINES_URL);
    processBean.addStep(rb.getString("CREATING_REPORT"));//step 1
    // MigrateNowThread casts the bean it gets to StoredOutlinesBean, so this must be the data
    // bean.
    processBean.setBean(dataBean);
    return startProcessing( pageInfo, processBean);
  }


  //Prepare PlanManagement Page
  private String preparePlnBaselinePage(PageInfo pageInfo)
  {
    // Navigation happens through the forward set here; the null return tells onEvent's caller that
    // no page name is being returned.
    String planBaselinePage = SqlPlanManagementController.getPlanBaselinePageUrl(pageInfo);
    PageForward pageFwd = new PageForward(planBaselinePage, true);
    setPageForward(pageInfo, pageFwd);
    return null;
  }

  /**
   * Runs for the page about to be shown, which is read from the "newPage" attribute rather than
   * the submitted "pageName". The data bean is always published, plus the page bean if the page
   * has one.
   */
  protected void setRequestAttributes( PageInfo pageInfo )
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // add the bean:
    StoredOutlinesBean dataBean = getDataBean(pageInfo);
    request.setAttribute(OUTLINES_BEAN_NAME,dataBean);
    //also add page bean for requested page
    String newPage = (String)request.getAttribute("newPage");
    String pageBeanName = getPageBeanName(newPage);
    if(pageBeanName != null)
    {
      Object pageBean = getPageBean(pageInfo, pageBeanName);
      request.setAttribute(pageBeanName, pageBean);
    }
    if( newPage != null && newPage.startsWith( STORED_OUTLINES_URL ) )
    {
      Help.setHelpTopic( request, "oemdba_consens_sql_migrate_outlines_page");
    }
    if (OUTLINE_DETAILS_PAGE.equals(newPage))
        {
      // The details link passes "outlIndex", which selects a row of the search page bean's table.
      String outlineNum = request.getParameter("outlIndex");
      int outlIndex = Integer.parseInt(outlineNum);
      SearchMigratePageBean searchMigrateBean = getSearchMigratePageBean(pageInfo);
      StoredOutlinesBean.Outline outl = searchMigrateBean.getOutline(outlIndex);
      request.setAttribute(OUTLINE_DETAILS_BEAN_NAME, outl);

      }
    else if (CONFIRM_PAGE.equals(newPage))
    {
      MigrateConfirmPageBean migratePageBean = getMigrateConfirmPageBean(pageInfo);
      ScheduleBean scheduleBean = migratePageBean.getScheduleBean();
      // Published separately because the confirm page's schedule bean lives on the page bean, not
      // on the data bean.
      request.setAttribute("scheduleBean", scheduleBean);
    }
  }

  /**
   * Logs the exception, puts its message under the localized SQL_ERROR title in an "errors" table
   * on the request, and returns the submitting page name so that page re-renders with the error.
   */
  private static String handleSqlError(PageInfo pageInfo, SQLException e)
  {
    s_log.error(e,e);
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable errors = new Hashtable();
    ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(),request);
    errors.put("titleText", rb.getString("SQL_ERROR") );
    errors.put("mainText", e.getMessage());
    request.setAttribute("errors", errors);
    return request.getParameter("pageName");
  }

  private String prepareConfirmPage(PageInfo pageInfo)throws IOException
  {
    MigrateConfirmPageBean migratePageBean = getMigrateConfirmPageBean(pageInfo);
    try
    {
      // The preview reads the data bean's migrate type, so callers set that type before calling
      // this.
      migratePageBean.preparePreviewTableData();
    }
    catch (SQLException e)
    {
      return handleSqlError(pageInfo, e);
    }
    return CONFIRM_PAGE;
  }


  // SAVE EVENT STUFF

  public PageForward handleRequest(String path,
                                   Map properties,
                                   Map queryParams,
                                   ServletContext context,
                                   HttpServletRequest request,
                                   HttpServletResponse response)
    throws IOException, ServletException
  {
    // Pre-process step: We gotta determine whether this action is an
    // 'save to file' action, and if so, we need to handle that in a
    // special way.
    String event = request.getParameter("event");
    // The event is checked for null first, and a save-to-file request skips normal event dispatch
    // completely.
    if (event != null && event.equals("saveToFile"))
    {
      return handleSaveToFile(path, properties, queryParams, context, request, response);
    }
    return super.handleRequest(path, properties, queryParams,
                               context, request, response);
  }

  private PageForward handleSaveToFile(String path,
                                       Map properties,
                                       Map queryParams,
                                       ServletContext context,
                                       HttpServletRequest request,
                                       HttpServletResponse response)
  {
    PageInfo pageInfo = new PageInfo(path, properties, queryParams, context,
                                     request, response);
    StoredOutlinesBean bean = getDataBean(pageInfo);
    // The file body is whatever report the data bean currently holds, saved under a fixed file
    // name.
    return handleSaveToFileHelper("migrate_outlines_report.html",
                                  bean.getMigrateReport(),
                                  path, properties, queryParams,
                                  context, request, response);
  }



  // RESET

  protected void resetBean( PageInfo pageInfo )
  {
    resetOutlineBeans(pageInfo);
  }

  /**
   *  utility method to cleanup our beans. Called from elsewhere if we want
   *  to reset this page.
   */

  static void resetOutlineBeans(PageInfo pageInfo)
  {
    // All four cached beans are cleared together so that no page bean keeps a reference to an old
    // data bean.
    clearBean(pageInfo,OUTLINES_BEAN_NAME);
    clearBean(pageInfo,ENTRY_POINT_BEAN_NAME);

    clearBean(pageInfo,SEARCH_MIGRATE_BEAN_NAME);
    clearBean(pageInfo,MIGRATE_CONFIRM_BEAN_NAME);
  }


  private static void clearBean(PageInfo pageInfo, String beanName)
  {
    // The request attribute must be cleared as well, because getPageBean checks the request before
    // the cache and would otherwise hand back the old bean within the same request.
    setCachedObject( pageInfo, StoredOutlinesController.class.getName(), beanName, null );
    HttpServletRequest request = pageInfo.getServletRequest();
    request.setAttribute(beanName, null);
  }

  // get the correct bean based using the page name

  protected String getDefaultBeanName( PageInfo pageInfo )
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // Uses the same "newPage" attribute as setRequestAttributes, so pages without a page bean
    // yield null.
    String newPage = (String)request.getAttribute("newPage");
    return getPageBeanName(newPage);
  }


  /**
   * @return url for stored outlines migration page
   */
  static String getStoredOutlinesUrl(PageInfo pageInfo)
  {
    ServletContext context = pageInfo.getServletContext();
    HttpServletRequest request = pageInfo.getServletRequest();
    // The base page URL under the console servlet path, with target, type, cmeTarget and cmeType
    // copied from the current request through ParamUtil.
    String url = URLUtil.getURL(EMServletUtil.getConsoleServletPath(context)+ STORED_OUTLINES_URL ,null,null, true );
    return ParamUtil.appendParams(url, "target,type,cmeTarget,cmeType", request);
  }

  protected Object getBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // Keyed on the submitted "pageName": the search page yields its page bean, the confirm page
    // yields its schedule bean, and any other page yields null.
    String currentPage = request.getParameter("pageName");
    String pageBeanName = getPageBeanName(currentPage);
    Object pageBean = getPageBean(pageInfo, pageBeanName);
    if(pageBean instanceof MigrateConfirmPageBean)
    {
      //schedule bean is associated with page, not data bean
      pageBean = ((MigrateConfirmPageBean)pageBean).getScheduleBean();
    }
    return pageBean;
  }

  protected boolean validateFileNameState( String fileName, PageInfo pageInfo )
  {
    // The getters below create missing beans, so this check can itself fill the cache. It fails
    // only for a null file name, a data bean that could not be built, or a confirm page without a
    // schedule bean.
    if( fileName == null )
      return false;
    // make sure we have a DataBean
    StoredOutlinesBean dataBean = getDataBean(pageInfo);
    if( dataBean == null )
      return false;
    String pageBeanName = getPageBeanName(fileName);
    if(pageBeanName != null)
    {
      Object pageBean = getPageBean(pageInfo, pageBeanName);
      if( pageBean == null )
        return false;
    }
    //check schedule bean
    if (CONFIRM_PAGE.equals(fileName))
    {
      MigrateConfirmPageBean migratePageBean = getMigrateConfirmPageBean(pageInfo);
      ScheduleBean scheduleBean = migratePageBean.getScheduleBean();
      if( scheduleBean == null )
        return false;
    }
    return true;
  }


  //-----------------------------------------------------------
  // Helper Methods
  //-----------------------------------------------------------
  // each page gets its own bean...

  static EntryPointPageBean getEntryPointPageBean(PageInfo pageInfo)
  {
    return (EntryPointPageBean)getPageBean(pageInfo,ENTRY_POINT_BEAN_NAME);
  }


  private static SearchMigratePageBean getSearchMigratePageBean(PageInfo pageInfo)
  {
    return (SearchMigratePageBean)getPageBean(pageInfo, SEARCH_MIGRATE_BEAN_NAME);
  }


  private static MigrateConfirmPageBean getMigrateConfirmPageBean(PageInfo pageInfo)
  {
    return (MigrateConfirmPageBean)getPageBean(pageInfo, MIGRATE_CONFIRM_BEAN_NAME);
  }

  /**
   *  makes sure we have a data bean
   */
  private static StoredOutlinesBean getDataBean(PageInfo pageInfo)
  {
    StoredOutlinesBean bean;
    // The data bean is shared across requests through the cache under this class's name.
    bean = (StoredOutlinesBean)getCachedObject( pageInfo,
                                                StoredOutlinesController.class.getName(),
                                                OUTLINES_BEAN_NAME );
    if( bean == null )
    {
      // create the bean and cache it:
      EMConnection connection = RootController.getEMConnection( pageInfo.getServletRequest() );
      try
      {
        bean = new StoredOutlinesBean(connection);
      }
      catch(SQLException e)
      {
        // On a constructor failure the error goes on the request and null is cached and returned,
        // so the next call tries to build the bean again.
        handleSqlError(pageInfo,e);
      }
      setCachedObject( pageInfo,
                       StoredOutlinesController.class.getName(),
                       OUTLINES_BEAN_NAME,
                       bean );
    }
    return bean;
  }



  /**
   * Looks on the request first, then in the cache, and only then creates the bean; a null name
   * skips all three and yields null.
   */
  private static Object getPageBean(PageInfo pageInfo, String pageBeanName)
  {
    Object pageBean = null;
    HttpServletRequest request = pageInfo.getServletRequest();
    if(pageBeanName != null)
    {
      //use the bean already on the request, else the cached one,
      //otherwise we need to create new page bean
      pageBean = request.getAttribute(pageBeanName);
      if( pageBean == null )
      {
        pageBean = getCachedObject( pageInfo, StoredOutlinesController.class.getName(), pageBeanName);
        if( pageBean == null )
        {
          pageBean = initNewPageBean(pageInfo, pageBeanName);
        }
      }
    }
    return pageBean;
  }

  /**
   * Get page bean name for jsp page
   * @param pageName
   * @return the page bean name, or null if the page has none
   */
  private static String getPageBeanName(String pageName)
  {
    String pageBeanName = null;
    // Only the search and confirm pages have page beans; for example the details or report page
    // path yields null.
    if( SEARCH_MIGRATE_PAGE.equals(pageName) )
      pageBeanName = SEARCH_MIGRATE_BEAN_NAME;
    else if( CONFIRM_PAGE.equals(pageName) )
      pageBeanName = MIGRATE_CONFIRM_BEAN_NAME;
    return pageBeanName;

  }

  /**
   *
   *   Creates any PageBeans that do not exist in the current request or session
   *
   */
  private static Object initNewPageBean(PageInfo pageInfo, String pageBeanName)
  {
    // Every new page bean is built around the shared data bean and the client locale; the search
    // and confirm beans also get the base URL for their links.
    HttpServletRequest request = pageInfo.getServletRequest();
    StoredOutlinesBean dataBean = getDataBean(pageInfo);
    Locale locale = NLSUtil.getClientLocale(request);
    String baseUrl = getStoredOutlinesUrl(pageInfo);
    Object newPageBean=null;

    if( ENTRY_POINT_BEAN_NAME.equals(pageBeanName) )
    {
      newPageBean = new EntryPointPageBean(dataBean, locale);
    }

    if( SEARCH_MIGRATE_BEAN_NAME.equals(pageBeanName) )
    {
      newPageBean = new SearchMigratePageBean(dataBean, locale, baseUrl);
    }
    else if( MIGRATE_CONFIRM_BEAN_NAME.equals(pageBeanName) )
    {
      newPageBean = new MigrateConfirmPageBean(dataBean, locale, baseUrl);
    }


    // A name that matches no branch caches and returns null.
    setCachedObject( pageInfo,
                     StoredOutlinesController.class.getName(),
                     pageBeanName,
                     newPageBean );
    return newPageBean;
  }


  //
  // handle multi-select on search migrate page
  //
  private void handleMultiChoose( PageInfo pageInfo )
  {
      // Before a sort or page change, the checked rows are stored on the search bean so that the
      // selection survives the table being re-rendered.
      SearchMigratePageBean bean = getSearchMigratePageBean(pageInfo);
      if( bean != null )
      {
        List outlineIndices = getSelectedTableIndices(pageInfo,"searchedOutlines");
        bean.updateSearchMigrateTable(outlineIndices);
      }
  }


  protected String handleSort( PageInfo pageInfo )
    throws ServletException, IOException
  {
    handleMultiChoose(pageInfo);
    return  super.handleSort(pageInfo);
  }

  protected String handleGoto( PageInfo pageInfo )
    throws ServletException, IOException
  {
    handleMultiChoose(pageInfo);
    return  super.handleGoto(pageInfo);
  }



}
