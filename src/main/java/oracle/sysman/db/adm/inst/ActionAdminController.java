/*
 * Serves the consumer add-action page. It binds the page to an ActionAdmin bean and sets the
 * page's help topic and form target. It builds the top links for the page, and it copies the
 * service and module request parameters onto the bean after the parent controller has filled in
 * the general properties.
 */
package oracle.sysman.db.adm.inst;

import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.DBMonitoringLinkFactory;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.bean.cnsmr.ActionAdmin;

public class ActionAdminController extends GeneralAdminController
{
  // This method is called when the application needs to get a new
  // instance of this page.
  public String getDefaultPage(PageInfo pageInfo)
  {
    return "/database/instance/consumer/actionAdmin";
  }

  public Class getBeanClass(PageInfo pageInfo)
  {
    return ActionAdmin.class;
  }

  public String getDefaultBeanName(PageInfo pageInfo)
  {
    return "ActionAdminBean";
  }

  protected void setRequestAttributes(PageInfo pageInfo)
  {
    super.setRequestAttributes(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();

    String helpTopic = "oemdba_consens_top_consumers_add_action_page";
    Help.setHelpTopic(request, helpTopic);

    // The form posts back to the same URI that rendered it.
    request.setAttribute("actionDest", request.getRequestURI());
  }

  protected Object getBean(PageInfo pageInfo)
  {
    return getActionAdminBean(pageInfo);
  }

  protected ActionAdmin getActionAdminBean(PageInfo pageInfo)
  {
    // Casts whatever bean the parent supplies; getBeanClass names ActionAdmin, so the cast relies
    // on that class having been used to create it.
    return (ActionAdmin) super.getBean(pageInfo);
  }

  protected void addTopLink(PageInfo pageInfo, Vector links)
  {
    DBMonitoringLinkFactory.addTopSMLink(pageInfo, links);
    DBMonitoringLinkFactory.addServiceDetailsLink(pageInfo, links);
    DBMonitoringLinkFactory.addSMDetailsLink(pageInfo, links);
  }

  protected void setBeanProperties(PageInfo pageInfo, DBMonitoringObject dbObject)
  {
    super.setBeanProperties(pageInfo, dbObject);

    // A missing service or module parameter reaches the bean as null, since getParameter returns
    // null for an absent name.
    HttpServletRequest request = pageInfo.getServletRequest();
    ((ActionAdmin) dbObject).setService(request.getParameter("service"));
    ((ActionAdmin) dbObject).setModule(request.getParameter("module"));
  }
}
