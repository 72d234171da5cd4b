package oracle.sysman.db.adm.inst;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.adm.DBMonitoringLinkFactory;
import oracle.sysman.db.rsc.inst.InitParametersMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.instance.initparam.InitParamHistoryBean;

/**
 * Initialization parameter change history controller.  Handles processing
 * for the initialization parameter change history.
 */
public class InitParameterHistoryController extends BaseController {
  public String getDefaultPage(PageInfo pageInfo) {
    return  "/database/instance/initparam/initHistory";
  }

  /**
   * Return the bean class.  If this isn't the same as getClass()... then
   * override this method.
   */
  public Class getBeanClass(PageInfo pageInfo) {
    return InitParamHistoryBean.class;
  }

    /**
     * Default name to use when storing bean instance in page flow
     * scope.
     *
     * @return the default name to store the bean under.
     */
    protected String getDefaultBeanName(PageInfo pageInfo) {
        return "initHistoryBean";
    }

  /**
   * Display page does not require login
   *
   * @return false
   */
  public boolean isLoginRequired(PageInfo pageInfo) {
    return false;
  }

  /**
   * grab the history bean
   * @return the Page header
   */
  protected String getPageHeader(PageInfo pageInfo) {
    InitParamHistoryBean s = getHistoryBean(pageInfo);
    return s.getHeader();
  }

  protected void setRequestAttributes(PageInfo pageInfo) {
    super.setRequestAttributes(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    request.setAttribute("InitParamBundle",
      new BundleDataObject(NLSUtil.getBundle(InitParametersMsg.class.getName(),
                                             request)));
    String showDefault = request.getParameter("showDefault");
    request.setAttribute("showDefault", showDefault);
  }

  protected String onDoLoad(PageInfo pageInfo) {
    doLoadBean(pageInfo);
    return getDefaultPage(pageInfo);
  }

  protected Object getBean(PageInfo pageInfo) {
    return getHistoryBean(pageInfo);
  }

  /**
   * Reuses the cached bean if there is one. A new bean is created only on a doLoad event; an
   * existing bean is reinitialized only on doLoad.
   */
  protected Object doLoadBean(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();
    InitParamHistoryBean object =
      (InitParamHistoryBean)getCachedObject(pageInfo, getDefaultBeanName(pageInfo));
    String paramName = request.getParameter("paramName");
    if (paramName == null)
      paramName = "";
    String isDynamic = request.getParameter("dynamic");
    EMConnection conn = null;
    try {
      // A failed connection lookup is only logged; init then gets a null connection.
      ConnectionService connSrv = 
          (ConnectionService)ServiceUtil.getService(pageInfo.getServletContext(),
                                                    ConnectionService.class.getName());
      conn = (EMConnection)connSrv.getConnection(request);
    } catch (Exception e) {
        logStackTrace(e);
    }

    if(object == null) {
      String event = request.getParameter("event");
      try {
        // event is not null-checked here, so a missing event throws; the catch below logs it and
        // the bean stays null.
        if(event.equals("doLoad")) {
          object = createInitParamHistoryBean(pageInfo);
          setBeanProperties(pageInfo, object);
          object.setParamName(paramName);
          object.setIsDynamic(isDynamic);
          preInitHistoryBean(object, pageInfo);
          object.init(conn);
        }
      } catch(Exception e) {
        logStackTrace(e);
      }

      // Only a successfully created bean is cached; when creation fails, callers receive null.
      if(object != null) {
        setCachedObject(pageInfo, getDefaultBeanName(pageInfo), object);
      }
    }
    else {
      try {
        String event = request.getParameter("event");
        setCredentials(pageInfo, object);
        if(event != null && event.equals("doLoad")) {
          object.setParamName(paramName);
          object.setIsDynamic(isDynamic);
          preInitHistoryBean(object, pageInfo);
          object.init(conn);
        }
      } catch(Exception e1) {
        logStackTrace(e1);
      }
    }
    return object;
  }

  /**
   * Create an instance of the initialization parameter object by loading
   * the class implemented and returned by a call to getBeanClass().
   */
  protected InitParamHistoryBean createInitParamHistoryBean(PageInfo pageInfo) throws
      InstantiationException, IllegalAccessException {
    // Needs getBeanClass to return a public class with a no-argument constructor that is an
    // InitParamHistoryBean.
    return (InitParamHistoryBean) getBeanClass(pageInfo).newInstance();
  }

  /**
   * Callback allowing subclasses to set further bean properties before the
   * bean's init method is called.  The default implementation does nothing.
   */
  protected void preInitHistoryBean(InitParamHistoryBean bean,
                             PageInfo pageInfo) {
  }

  /**
   * May trigger a full load through doLoadBean, so it can return null when there is no doLoad
   * event.
   */
  protected InitParamHistoryBean getHistoryBean(PageInfo pageInfo) {
    pageInfo.getServletRequest();
    InitParamHistoryBean object =
      (InitParamHistoryBean)getCachedObject(pageInfo, getDefaultBeanName(pageInfo));

    //If the bean is not present then create the bean (initialized)
    // and return it.
    if (object == null) {
      return (InitParamHistoryBean)doLoadBean(pageInfo);
    }

    //Return bean.
    return object;
  }

  public Link[] getNavigatorPath(PageInfo pageInfo) {
    pageInfo.getServletRequest();
    Vector links = new Vector();
    InitParamHistoryBean s = getHistoryBean(pageInfo);

    DBMonitoringLinkFactory.addTargetLinks(pageInfo, links, 3);
    DBMonitoringLinkFactory.addInitParameters(pageInfo, links);
    // Throws when the history bean could not be loaded.
    DBMonitoringLinkFactory.addPlainTextLink(pageInfo, links, s.getHeader());
    Link[] path = new Link[links.size()];
    links.copyInto(path);
    return path;
    }
  private static Log4jLogger s_log = 
      Log4jLogger.getInstance("em.db.adm.parameter");
  /**
   * Logs the whole stack trace as one error entry; the buffer starts at 1000 characters and grows
   * as needed.
   */
  public static final void logStackTrace(Throwable t) {
        // log the error stack as a string
        StringWriter stack = new StringWriter(1000);
        t.printStackTrace(new PrintWriter(stack));
        s_log.error(stack.toString());
    }  
 
}
