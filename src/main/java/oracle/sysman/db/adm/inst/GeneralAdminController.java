/*
 * Handles the events of an editable, row-based admin page backed by a GeneralAdmin bean. onEvent
 * routes each named event to a handler: add and remove change the bean's rows, OK validates and
 * executes the bean, and OK or Cancel send the user back to the page they came from.
 * setRequestAttributes exposes message bundles, the bean and the refresh choice to the page.
 * onDoLoad records the source page, which getBackURL later reads to build the return URL.
 * Subclasses supply addTopLink, which fills the middle of the navigator path.
 */
package oracle.sysman.db.adm.inst;

import java.io.IOException;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.adm.DBMonitoringLinkFactory;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.inst.TopConsumersMsg;
import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.perf.bean.cnsmr.GeneralAdmin;

/**
 * Controller for general enable/disable pages
 */
public abstract class GeneralAdminController extends BaseController
{

  /** Logger handle. */
  protected static final Log4jLogger m_log = Log4jLogger.getInstance("em.db.perf.cnsmr");
  
  
  /**
   * Set request attributes
   * @param pageInfo pageinfo
   */
  protected void setRequestAttributes(PageInfo pageInfo)
  {

    // The base attributes are set first, then this page's bundles and bean are added on top of
    // them.
    super.setRequestAttributes(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    GeneralAdmin bean = (GeneralAdmin) getBean(pageInfo);
    
    try
    {
      request.setAttribute("DBMsgBundle", new BundleDataObject(NLSUtil.getBundle(DBMsg.class.getName(), request)));
      request.setAttribute("DBObjectMsgBundle", new BundleDataObject(NLSUtil.getBundle(DBObjectMsg.class.getName(), request)));
      request.setAttribute("TopConsumersMsgBundle", new BundleDataObject(NLSUtil.getBundle(TopConsumersMsg.class.getName(), request)));
      request.setAttribute("dataSourceBean", bean);

      // A missing refreshChoice is stored as "-1", so the bean always has a non-null choice to
      // pass into the return URL.
      String refreshChoice = request.getParameter("refreshChoice");
      if (refreshChoice == null) 
      {
        bean.setRefreshChoice("-1");
      } 
      else 
      {
        bean.setRefreshChoice(refreshChoice);
      }
      
    } 
    catch (Exception e) 
    {
      // Errors are only logged and not rethrown, so the page still renders without some of these
      // attributes.
      if (m_log.isEnabledFor(Log4jLevel.ERROR))
        m_log.error("GeneralEnableController.setRequestAttributes() failed.", e);
    }
  }


  /**
   * Delegate event to appropriate handler.
   * @param event event
   * @param pageInfo pageinfo
   */
  protected String onEvent(String event, PageInfo pageInfo) throws ServletException, IOException
  {
    // Any event name not matched here falls through to the default page.
    if (event.equals("onDoLoad"))
      return onDoLoad(pageInfo);
    else if (event.equals("add"))
      return onAdd(pageInfo);
    else if (event.equals("remove"))
      return onRemove(pageInfo);
    else if (event.equals("ok"))
      return onOK(pageInfo);
    else if (event.equals("cancel"))
      return onCancel(pageInfo);
    else
      return getDefaultPage(pageInfo);
  }


  protected String onDoLoad(PageInfo pageInfo)
  {
    HttpServletRequest request  = pageInfo.getServletRequest();
    GeneralAdmin bean = (GeneralAdmin) getBean(pageInfo);
    
    // The source is only overwritten when the request carries it, so later requests keep the value
    // recorded at load time.
    String source = request.getParameter("source");
    if (source != null)
      bean.setSource(source);
    return super.onDoLoad(pageInfo);
  }
  
  
  protected String onAdd(PageInfo pageInfo)
  {
    // The form is submitted first so that edits already typed into the visible rows reach the bean
    // before the row count changes. The returned errors are ignored here.
    onSubmitForm(pageInfo);

    GeneralAdmin bean = (GeneralAdmin) getBean(pageInfo);
    bean.addRows(1);

    return getDefaultPage(pageInfo);
  }


  protected String onRemove(PageInfo pageInfo)
  {
    onSubmitForm(pageInfo);

    HttpServletRequest request  = pageInfo.getServletRequest();

    // Get selected rows
    String selectedIndex;
    selectedIndex = request.getParameter("twoDUIDataSource:selected");

    // If any rows are selected ...
    if (selectedIndex != null)
    {
      GeneralAdmin bean = (GeneralAdmin) getBean(pageInfo);
      // The selected index counts from the visible window of the table, so the first visible row
      // is added to it. For example, with the first visible row at 10 and "2" selected, row 12 is
      // removed.
      bean.removeRowAt(bean.getIndexOfFirstVisibleRow() + Integer.parseInt(selectedIndex));
    }

    return getDefaultPage(pageInfo);
  }
  
  
  protected String onOK(PageInfo pageInfo)
  {
    HttpServletRequest request  = pageInfo.getServletRequest();
    GeneralAdmin bean = (GeneralAdmin) getBean(pageInfo);

    // Each stage runs only if the previous stage added no errors. Form parsing comes first, then
    // validate, then execute.
    Hashtable errors = onSubmitForm(pageInfo);
    boolean bSQLException = false;
    
    try
    {
      if (errors.isEmpty())
        bean.validate(errors);
      
      if (errors.isEmpty())
        bean.execute();
    }
    catch (Exception e)
    {
      // Any exception from validate or execute is treated as a SQL error. Its message is prefixed
      // with the failure text and passed through cleanORAErrors into "mainText".
      bSQLException = true;
      String errorString = getFailureMessage(request) + e.getMessage();
      errors.put("mainText", cleanORAErrors(errorString, request));
    }
    
    // The title depends on whether an exception occurred or only validation errors were collected.
    // The page is then shown again with the errors attached.
    if (!errors.isEmpty())
    {
      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      if (bSQLException)
        errors.put("titleText", rb.getString("SQL_ERROR"));
      else
        errors.put("titleText", rb.getString("VALIDATION_ERROR"));
      request.setAttribute("errors", errors);
      return getDefaultPage(pageInfo);
    }

    // On success the handler returns null, so navigation goes through the page forward set here
    // instead of a page name.
    String backURL = getBackURL(pageInfo);
    setPageForward(pageInfo, new PageForward(backURL, true));
    return null;
  }

  
  /**
   * Subclasses may override this to supply a different failure prefix.
   */
  protected String getFailureMessage(HttpServletRequest request)
  {
    ResourceBundle rb = NLSUtil.getBundle(TopConsumersMsg.class.getName(), request);
    return rb.getString("FAILED_TO_ENABLE_STAT_AGGR");
  }

  
  protected String onCancel(PageInfo pageInfo)
  {
    String backURL = getBackURL(pageInfo);
    setPageForward(pageInfo, new PageForward(backURL, true));
    return null;
  }

  
  protected String getBackURL(PageInfo pageInfo)
  {
    HttpServletRequest request  = pageInfo.getServletRequest();
    GeneralAdmin bean = (GeneralAdmin) getBean(pageInfo);
    String contextPath = request.getContextPath();
    String target = bean.getTargetName();
    String type = bean.getTargetType();
    String refreshChoice = bean.getRefreshChoice();
    
    // The recorded source picks the return page. Top-list pages are reached with "doLoad"; detail
    // pages use "reload" with page "1". An unmatched source yields null.
    if (bean.getSource().equals("topServices"))
    {
      return LinkingUtil.getTopServicesURL(contextPath, "doLoad", target, type, refreshChoice);
    }
    else if (bean.getSource().equals("topSM"))
    {
      return LinkingUtil.getTopSMURL(contextPath, "doLoad", target, type, refreshChoice);
    }
    else if (bean.getSource().equals("topSMA"))
    {
      return LinkingUtil.getTopSMAURL(contextPath, "doLoad", target, type, refreshChoice);
    }
    else if (bean.getSource().equals("topClients"))
    {
      return LinkingUtil.getTopClientsURL(contextPath, "doLoad", target, type, refreshChoice);
    }
    else if (bean.getSource().equals("serviceDetails"))
    {
      // The service and module names come from the current request parameters, not from the bean.
      String service = request.getParameter("service");
      
      return LinkingUtil.getServiceDetailsURL(contextPath, "reload", target, type, service, "1", refreshChoice);
    }
    else if (bean.getSource().equals("moduleDetails"))
    {
      String service = request.getParameter("service");
      String module = request.getParameter("module");
      
      return LinkingUtil.getSMDetailsURL(contextPath, "reload", target, type, service, module, "1", refreshChoice);
    }
    
    return null;
  }

  
  /**
   * Get navigator path
   * @param pageInfo pageinfo
   */
  public Link[] getNavigatorPath(PageInfo pageInfo) 
  { 
    // The result of this call is discarded.
    pageInfo.getServletRequest();

    // Create navigator links
    Vector links = new Vector();

    // The path starts with the service target links, then the subclass links, then this page.
    DBMonitoringLinkFactory.addServiceTargetLinks(pageInfo, links, 2);

    addTopLink(pageInfo, links);

    Link tmpLink = null;
    // The last entry stands for the current page, so it has an empty destination and takes its
    // text from the bean's title.
    tmpLink = new Link();
    tmpLink.setName("enable");
    tmpLink.setDestination("");
    tmpLink.setText(getPageHeader(pageInfo));
    links.addElement(tmpLink);

    // Build array and return
    Link[] path = new Link[links.size()];
    links.copyInto(path);
    return path;
  }


  /**
   * Called between the target links and this page's own entry, so subclasses append their
   * intermediate links here.
   */
  abstract protected void addTopLink(PageInfo pageInfo, Vector links);

  
  /**
   * Get page header
   * @param pageInfo pageinfo
   */
  protected String getPageHeader(PageInfo pageInfo) 
  {
    GeneralAdmin bean = (GeneralAdmin) getBean(pageInfo);
    return bean.getTitle(); 
  }

}
