/*
 * Page controller for the client administration page, built on GeneralAdminController: it names
 * the page path, the ClientAdmin bean class and its bean name, adds a help topic and the request
 * URI to the request, and adds the top-clients link to the navigation links.
 */
package oracle.sysman.db.adm.inst;

import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.DBMonitoringLinkFactory;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emo.perf.bean.cnsmr.ClientAdmin;

public class ClientAdminController extends GeneralAdminController
{
  public String getDefaultPage(PageInfo pageInfo)
  {
    return "/database/instance/consumer/clientAdmin";
  }
 
  public Class getBeanClass(PageInfo pageInfo)
  {
    return ClientAdmin.class;
  }

  public String getDefaultBeanName(PageInfo pageInfo)
  {
      return "clientAdminBean";
  }  

  /*
   * Set the attributes for the request to be passed to JSPs
   * <ul>
   *    <li> helpTopic
   *    <li> clientDest
   *  </ul>
   */
  protected void setRequestAttributes (PageInfo pageInfo)
  {
    // The inherited attributes are set first, and this page's attributes are added on top of them.
    super.setRequestAttributes(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();

    // set help topic
    Help.setHelpTopic(
      request,
      "oemdba_consens_top_consumers_add_client_page"
    );

    // The JSP receives the path of the request being served as clientDest.
    request.setAttribute("clientDest", request.getRequestURI());
  }
  

  protected Object getBean(PageInfo pageInfo)
  {
    return getClientAdminBean(pageInfo);
  }
  
  protected ClientAdmin getClientAdminBean (PageInfo pageInfo)
  {
    // This calls the inherited getBean, not this class's getBean, because that override delegates
    // here and would otherwise recurse without end.
    return (ClientAdmin) super.getBean(pageInfo);
  } 
 
  protected void addTopLink(PageInfo pageInfo,
                            Vector links)
  {
    DBMonitoringLinkFactory.addTopClientsLink(pageInfo, links);
  }

}
