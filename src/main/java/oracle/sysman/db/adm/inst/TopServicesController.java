package oracle.sysman.db.adm.inst;

import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.DBMonitoringLinkFactory;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emo.perf.bean.cnsmr.TopServices;

/**
 * Top Services page controller, built on the shared top consumers behaviour.
 */
public class TopServicesController extends TopConsumersController
{
  /**
   * The function to retrieve the default JSP-relative name.
   *
   * @param  pageInfo   the page information
   *
   * @return      The EMPage's default JSP-relative name
   *              where the JSP is located
   */
  public String getDefaultPage(PageInfo pageInfo)
  {
    return "/database/instance/consumer/topServices";
  }

  /**
   * The function to retrieve the Bean class.
   *
   * @param  pageInfo   the page information
   *
   * @return      The Bean class
   */
  public Class getBeanClass(PageInfo pageInfo)
  {
    return TopServices.class;
  }

  /**
   * The function to retrieve the Bean's default name.
   *
   * @param  pageInfo   the page information
   *
   * @return      The Bean's default name
   */
  public String getDefaultBeanName(PageInfo pageInfo)
  {
    return "topServicesBean";
  }

  /**
  * This method will retrieve data from the underlying bean
  * and stuff it into request attributes for rendering, and will
  * set some request context as well.
  *
  * @param pageInfo The page information from the controller
  */
  protected void setRequestAttributes( PageInfo pageInfo )
  {
    // The superclass attributes are set first, so the help topic chosen below takes effect after
    // them.
    super.setRequestAttributes(pageInfo);

    HttpServletRequest req = pageInfo.getServletRequest();
    String event = req.getParameter("event");
    // The help topic is set only when the event parameter is absent or differs from
    // "enableSQLTrace"; an SQL trace request keeps whatever help topic the superclass set.
    if ((event == null) || (!event.equals("enableSQLTrace")))
      Help.setHelpTopic (req, "oemdba_consens_top_consumers_top_services_page");
  }
     /**
     * The function to retrieve the refresh destination
     *
     * @param  host   the request's context path
     * @param  target   the targeted database
     * @param  targetType   the target type
     * @param  refresh   value of "refreshChoice"
     *
     * @return      The refresh destination
     */
  protected String getRefreshDest(String host, String target, String targetType, String refresh)
  {
    // The refresh destination reloads this same Top Services page with the given refresh choice.
    return LinkingUtil.getTopServicesURL(host, "reload", target, targetType, refresh);
  }

  /**
   * The function to retrieve the corresponding bean
   *
   * @param  pageInfo   the page information as the request/session information
   *
   * @return The TopServices bean
   */
  protected Object getBean(PageInfo pageInfo)
  {
    // Routes the generic bean lookup through the typed accessor, which in turn calls the
    // superclass lookup, so overriding getTopServicesBean changes what callers of getBean receive.
    return getTopServicesBean(pageInfo);
  }

   /**
   * The function to retrieve the TopServices bean.
   *
   * @param pageInfo     the page information as the request/session information
   * @return TopServices bean
   */
  protected TopServices getTopServicesBean(PageInfo pageInfo)
  {
    // The cast assumes the superclass returns the bean built from getBeanClass, which is
    // TopServices here; changing getBeanClass without this cast would throw ClassCastException.
    return (TopServices) super.getBean(pageInfo);
  }

  protected void addTopLink(PageInfo pageInfo, Vector vec)
  {
    DBMonitoringLinkFactory.addTopServicesLink(pageInfo, vec);
  }

      /**
     * The function to retrieve the SQL Trace Admin page's destination
     *
     *
     * @return      The SQL Trace Admin page's destination
     */
  protected String getSQLTraceAdminURL(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String host = request.getContextPath();
    String targetId = request.getParameter("target");

    String targetType = request.getParameter("type");       ///get target type from url
    String refreshChoice = request.getParameter("refreshChoice");
    String source = "topServices";
    // The "doLoad" action and the "topServices" source tag are passed so the SQL Trace Admin page
    // is loaded for this source; null target, type or refreshChoice parameters are passed on
    // unchanged.
    return LinkingUtil.getSQLTraceAdminServiceURL(host, "doLoad", targetId, targetType, refreshChoice, source);
  }

    /**
     * The function to retrieve the Statistic Aggregation Admin page's destination
     *
     *
     * @return      The Statistic Aggregation Admin page's destination
     */
  protected String getStatAggrAdminURL(PageInfo pageInfo){
    // Returns null, so this page supplies no Statistic Aggregation Admin destination.
    return null;
  }

  /**
     * The function that will check to see if this topic needs to show instList.jsp
     *
     *
     * @return      TRUE, the instance list is shown for top services.
     */

  protected boolean willingToShowInstList()
  {
    return true;
  }

}
