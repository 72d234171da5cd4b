/*
 * Drives the ASH report page: the form is copied into an AshReportBean cached per session under
 * "defaultBean", validated, and handed to a background process that generates the report.
 * createReport and createReplayReport differ only in the page shown on errors, the replay flag,
 * and the noNav parameter on the process URLs. handleRequest intercepts saveToFile and writes the
 * generated report as an HTML download. refresh is delegated, and any other event shows the replay
 * or normal page depending on the bean's flag.
 */
package oracle.sysman.db.adm.inst;

import java.io.IOException;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.adm.DBMonitoringLinkFactory;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.TimeUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.instance.swrf.AshReportBean;

public class AshReportController extends BaseController {

  public AshReportController() {
    super();
  }

  protected String getDefaultPage(PageInfo pageInfo) {
    return "/database/instance/swrf/ashReport";
  }

  protected String getReplayAshReportPage(PageInfo pageInfo) {
    return "/database/instance/swrf/replayAshReport";
  }

  protected Class getBeanClass(PageInfo pageInfo) {
    return AshReportBean.class;
  }

  protected String getDefaultBeanName(PageInfo pageInfo) {
    return "defaultBean";
  }

  protected void setRequestAttributes(PageInfo pageInfo) {
    super.setRequestAttributes(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getSession(true);

    request.setAttribute("DBMsgBundle", new BundleDataObject(NLSUtil.getBundle(DBMsg.class.getName(),request)));
    request.setAttribute("SDKBundle", new BundleDataObject(NLSUtil.getBundle(SDKUIMsg.class.getName(),request)));
    // get the target name
    String target = request.getParameter("target");
    String type = request.getParameter("type");

    // If either parameter is missing, both are blanked so the refresh URL is built with empty
    // target and type.
    if (target == null || type == null) {
        target = "";
        type = "";
    }
    TimeUtil.setRefreshTime(request, new Date(),
                            LinkingUtil.getAshReportURL(
                              request.getContextPath(), target, type));
    // Reference the help library
    Help.setHelpTopic(request,"oemdba_consens_ash_report_page");
  }

  protected String getPageHeader(PageInfo pageInfo) {
    return this.getAshReportBean(pageInfo).getHeader();
  }

  protected AshReportBean getAshReportBean(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getSession(true);
    // The bean is looked up under the default bean name; when nothing is cached, the base getBean
    // is asked for one.
    Object object = this.getCachedObject(pageInfo, this.getDefaultBeanName(pageInfo));
    if (object == null) {
      // Construct the object
      return (AshReportBean)this.getBean(pageInfo);
    }

    return (AshReportBean)object;
  }

  protected Hashtable onSubmitForm(PageInfo pageInfo) {
    AshReportBean bean = getAshReportBean(pageInfo);
    // A null return means nothing was validated; onEvent treats null like an empty table and goes
    // on to create the report.
    if (bean == null)
      return null;

    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable errors = new Hashtable();

    // Conversion errors are collected into the table; the title and main text are added only when
    // there is at least one error.
    BeanUtils.setPropertiesFromRequest(bean, request, errors);

    if (errors != null && !errors.isEmpty()) {
      ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(),request);
      errors.put("titleText", rb.getString("VALIDATION_ERROR"));
      errors.put("mainText", rb.getString("CORRECT_ERROR"));
      request.setAttribute("errors", errors);
    }
    return errors;
  }

  protected Object getNewBean(PageInfo pageInfo, String event) {
    HttpServletRequest request = pageInfo.getServletRequest();
    AshReportBean dbObject = null;
    try {
      // Get a new instance of the bean
      dbObject = (AshReportBean)getBeanClass(pageInfo).newInstance();

      // Set the bean properties from the request
      setBeanProperties(pageInfo, dbObject);

      // Set the rest of the properties
      String startLong = request.getParameter("startLong");
      String intervalLong = request.getParameter("intervalLong");

      // A malformed number throws NumberFormatException, which the catch below logs, returning the
      // bean as far as it was set up.
      if ((startLong != null) && (intervalLong != null))
        // both must be known, otherwise you won't get the interval
        // correctly displayed.
        dbObject.init(getEMConnection(pageInfo),
                      Long.parseLong(startLong), Long.parseLong(intervalLong));
      else
        dbObject.init(getEMConnection(pageInfo));

    // setting filter
    String filterType = request.getParameter("filterType");
    String filterString = request.getParameter("filterString");

    if ((filterType != null) && (filterString != null))
    {
       dbObject.setFilter(filterType, filterString);
    }

    // optional database and instance identifiers from the request
    String dbID = request.getParameter("dbID");
    String instanceID = request.getParameter("instanceID");
    if (dbID != null)
      dbObject.setDbID(Long.parseLong(dbID));
    if (instanceID != null)
      dbObject.setInstanceID(Integer.parseInt(instanceID));
    } catch(Exception e) {
        // Any failure is only logged; the result is null if instantiation itself failed.
        s_log.error(e, e);
    }

    return dbObject;
  }

  protected String onEvent(String event, PageInfo pageInfo)
    throws ServletException, java.io.IOException {

    HttpServletRequest request = pageInfo.getServletRequest();
    request.getSession(true);

    // Form errors send the user back to the normal page before any process starts.
    if (event.equals("createReport"))
    {
      Hashtable errors = onSubmitForm(pageInfo);
      if (errors != null && !errors.isEmpty())
        return getDefaultPage(pageInfo);
      return onCreateReport(pageInfo);
    }
    if (event.equals("createReplayReport"))
    {
      // The bean is reset before the form is copied, so the replay report starts from a fresh
      // bean.
      resetBean(pageInfo);
      Hashtable errors = onSubmitForm(pageInfo);
      if (errors != null && !errors.isEmpty())
        return getReplayAshReportPage(pageInfo);
      return onCreateReport(pageInfo, true);
    }
    else
    if (event.equals("refresh"))
    {
      return onProcessRefresh(pageInfo);
    } else {
      AshReportBean bean = this.getAshReportBean(pageInfo);
      // All other events, including doLoad, pick the page from the bean's replay flag.
      if (bean.getReplayFlag())
        return this.getReplayAshReportPage(pageInfo);
      else
        return getDefaultPage(pageInfo);
    }
  }

  protected String onCreateReport(PageInfo pageInfo)
  {
    return onCreateReport(pageInfo,false);
  }

  protected String onCreateReport(PageInfo pageInfo,  boolean isReplay)
  {
    AshReportBean bean = getAshReportBean(pageInfo);

    // A non-null table means the time range is invalid; it is shown on the page matching the
    // request kind.
    Hashtable errors = bean.validateTimes();
    if (errors != null)
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      request.setAttribute("errors", errors);
      return isReplay ? getReplayAshReportPage(pageInfo) : getDefaultPage(pageInfo);
    }

		//Set the flag differently if it is a replay
		if(isReplay)
			 bean.setReplayFlag();


    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(),request);
    // The process bean runs CreateReportThread in the client's locale and with the page's EM
    // connection.
    SimpleProcessBean processBean = new SimpleProcessBean(
      NLSUtil.getClientLocale(request),
      new CreateReportThread());
    processBean.setEMConnection(getEMConnection(pageInfo));

    // With context "/em", target "db1" and type "t", this gives
    // "/em/console/database/instance/ashReport?target=db1&type=t&event=", to which each URL
    // appends its event.
    String baseUrl = request.getContextPath() +
                     "/console/database/instance/ashReport?target=" +
                     URLUtil.encode(bean.getTargetName()) + "&type=" +
                     URLUtil.encode(bean.getTargetType()) +
                     "&event=";

	 //For regular request
	 if(!isReplay)
	 {
    		processBean.setErrorURL(baseUrl + "doLoad");
    		processBean.setSuccessURL(baseUrl + "viewReport");
    		processBean.setCancelURL(baseUrl + "doLoad");
		}
		else
		{

		  //Replay requests pass _em.noNav=true on every target URL

			processBean.setErrorURL(baseUrl + "doLoad&_em.noNav=true");
		    processBean.setSuccessURL(baseUrl + "viewReport&_em.noNav=true");
			processBean.setCancelURL(baseUrl + "doLoad&_em.noNav=true");

		}

    // There is no success message or instruction text, and the process has a single step labelled
    // with the report-creation text.
    processBean.setSuccessMsg(null);
    processBean.setTitle(rb.getString("VIEW_REPORT"));
    processBean.setInstructionText(null);
    processBean.setControllerDest("/console/database/instance/ashReport");
    processBean.addStep(rb.getString("CREATING_REPORT"));

    // Attaching the bean lets CreateReportThread reach it through getBean.
    processBean.setBean(bean);

		//Replay requests use the three-argument form of startProcessing
		 if(isReplay)
		 		  return startProcessing(pageInfo, processBean,true);
		 else

   			 return startProcessing(pageInfo, processBean);
  }


  /**
   * doRun returns the string from generateAshReport on the bean attached to the process.
   */
  private class CreateReportThread extends SimpleProcessThread {
    // Generate the report
    protected String doRun() {
      AshReportBean bean = (AshReportBean)getBean();
      return bean.generateAshReport();
    }
  }

  public PageForward handleRequest(String path, Map properties, Map queryParams,
                                   ServletContext context, HttpServletRequest request,
                                   HttpServletResponse response)
      throws java.io.IOException, ServletException {
    String event = request.getParameter("event");
    // saveToFile skips the base handling and writes the bean's current report directly.
    if ((event != null) && event.equals("saveToFile")) {
      // Save entire output to file
      return handleSaveToFile(path, properties, queryParams, context, request,
                              response);
    } else {
      // default request handling
      return super.handleRequest(path, properties, queryParams, context, request, response);
    }
  }

  private PageForward handleSaveToFile(String path, Map properties,
                                       Map queryParams,
                                       ServletContext context,
                                       HttpServletRequest request,
                                       HttpServletResponse response) {
    PageInfo pageInfo = new PageInfo(path, properties, queryParams, context, request,
                                     response);
    AshReportBean bean = getAshReportBean(pageInfo);

    // The file is named "ASH_report_" plus the current time in milliseconds plus ".html", and its
    // content is the report stored on the cached bean.
    return handleSaveToFileHelper("ASH_report_" +
                                  (new Date()).getTime() + ".html",
                                  bean.getAshReport(), path, properties,
                                  queryParams, context, request, response);
  }

  // Bread crumbs
  public Link[] getNavigatorPath(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();
    Vector links = new Vector();

    // Get the bundle for the locale
    ResourceBundle.getBundle(
                             DBMsg.class.getName(),
                             request.getLocale());

    // Target links are added at level 2, followed by a plain-text crumb holding the bean's header.
    DBMonitoringLinkFactory.addTargetLinks(pageInfo, links, 2);
    DBMonitoringLinkFactory.addPlainTextLink(pageInfo, links,
                                             getPageHeader(pageInfo));

    Link[] path = new Link[links.size()];
    links.copyInto(path);
    return path;
  }
  private static Log4jLogger s_log =
                             Log4jLogger.getInstance("em.db.adm.inst.swrf");

}
