/*
 * Controller for the top clients consumer page, filling in the page, bean and link details for the
 * shared flow in TopConsumersController. The overrides return fixed values: the default page path,
 * the TopClients bean class and its bean name. The URL builders read the request's target, type
 * and refreshChoice parameters and pass them to LinkingUtil, and both admin URLs are tagged with
 * the source "topClients".
 */
package oracle.sysman.db.adm.inst;

import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.DBMonitoringLinkFactory;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emo.perf.bean.cnsmr.TopClients;

public class TopClientsController extends TopConsumersController
{
  @Override
  public String getDefaultPage(PageInfo pageInfo)
  {
    return "/database/instance/consumer/topClients";
  }

  @Override
  public Class getBeanClass(PageInfo pageInfo)
  {
    return oracle.sysman.emo.perf.bean.cnsmr.TopClients.class;
  }

  @Override
  public String getDefaultBeanName(PageInfo pageInfo)
  {
    return "topClientsBean";
  }

  @Override
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    super.setRequestAttributes(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();

    String event = request.getParameter("event");
    // A null event counts as not enableSQLTrace, so a plain page load also gets this help topic.
    if (event == null || !event.equals("enableSQLTrace"))
    {
        Help.setHelpTopic(request, "oemdba_consens_top_consumers_top_clients_page");
    }
  }

  // Override to provide the refresh destination for this particular front end page.
  @Override
  protected String getRefreshDest(String contextPath, String target, String type, String refreshChoice)
  {
    return LinkingUtil.getTopClientsURL(contextPath, "reload", target, type, refreshChoice);
  }

  @Override
  protected Object getBean( PageInfo pageInfo )
  {
    return getTopClientsBean(pageInfo);
  }

  protected TopClients getTopClientsBean( PageInfo pageInfo )
  {
    // The cast holds as long as the superclass builds its bean from the class that getBeanClass
    // returns, which is TopClients.
    return (TopClients) super.getBean(pageInfo);
  }

  @Override
  protected void addTopLink(PageInfo pageInfo, Vector links)
  {
    DBMonitoringLinkFactory.addTopClientsLink(pageInfo, links);
  }

  protected String getSQLTraceAdminURL(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String contextPath = request.getContextPath();
    String target = request.getParameter("target");
    String type = request.getParameter("type");
    String refreshChoice = request.getParameter("refreshChoice");
    // getStatAggrAdminURL passes the same source value for the aggregation admin URL.
    String source = "topClients";

    return LinkingUtil.getSQLTraceAdminClientURL(contextPath,"doLoad",target,type,refreshChoice,source);
  }

  @Override
  protected String getStatAggrAdminURL(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String contextPath = request.getContextPath();
    String target = request.getParameter("target");
    String type = request.getParameter("type");
    String refreshChoice = request.getParameter("refreshChoice");
    String source = "topClients";

    return LinkingUtil.getAggregationAdminClientURL(contextPath,"doLoad",target,type,refreshChoice,source);
  }

  @Override
  protected boolean willingToShowInstList()
  {
    return true;
  }
}
