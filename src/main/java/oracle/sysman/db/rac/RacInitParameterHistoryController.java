/*
 * Serves the RAC initialization parameter history page by specializing the parent history
 * controller. It fixes the page and bean name and supplies a RAC history bean whose expanded SID
 * comes from the paramSid parameter. It also publishes a hierarchical grid proxy built from the
 * grid's event parameters. Every event just returns the default page, and the navigator path
 * places RAC target links before an Initialization Parameters link and the bean's header.
 */
package oracle.sysman.db.rac;

import java.io.IOException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.tree.ClientStateHGridDataProxy;
import oracle.cabo.ui.data.tree.HGridDataProxy;
import oracle.sysman.db.adm.DBMonitoringLinkFactory;
import oracle.sysman.db.adm.inst.InitParameterHistoryController;
import oracle.sysman.db.rsc.inst.InitParametersMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.adm.instance.initparam.InitParamHistoryBean;
import oracle.sysman.emo.rac.initparam.RACInitParamHistoryBean;

/**
 * Controller class for the RAC initialization parameter history page.
 *
 */
public class RacInitParameterHistoryController extends InitParameterHistoryController
{
  public RacInitParameterHistoryController()
  {
  }
  
  public String getDefaultPage(PageInfo pageInfo)
  {
    return "/rac/initparam/racInitParamHis";
  }

  protected String onEvent(String event, PageInfo pageInfo) throws ServletException, IOException
  {
    return getDefaultPage(pageInfo);
  }
  
  protected String getDefaultBeanName(PageInfo pageInfo)
  {
    return "RacInitHistoryBean";
  }
  
  /**
   * preInitHistoryBean casts the bean to RACInitParamHistoryBean, so the two overrides must stay
   * in agreement.
   */
  protected InitParamHistoryBean createInitParamHistoryBean(PageInfo pageInfo) throws InstantiationException, IllegalAccessException
  {
    return new RACInitParamHistoryBean();
  }
  
  protected void preInitHistoryBean(InitParamHistoryBean bean, PageInfo pageInfo)
  {
    RACInitParamHistoryBean racBean = (RACInitParamHistoryBean)bean;
    HttpServletRequest request = pageInfo.getServletRequest();
    // A missing paramSid becomes "*"; an empty value is passed on unchanged.
    String sid = request.getParameter("paramSid");
    if (sid == null)
    {
      sid = "*";
    }
    racBean.setExpandSid(sid);
  }

  protected void setRequestAttributes(PageInfo pageInfo)
  {
    super.setRequestAttributes(pageInfo);

    setHGridProxy(pageInfo);
  }
  
  /**
   * Set the HGrid proxy
   */
  private void setHGridProxy(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();
    
    // Determine major and minor event
    String event = request.getParameter("event");
    String state = request.getParameter("state");
    String root = request.getParameter("root");
    String node = request.getParameter("node");
    // The root falls back to the "_root" parameter when "root" is absent.
    if (root == null) {
      root = request.getParameter("_root");
    }

    // "expand" also uses the node, "focus" uses state and root, "expandAll" and "collapseAll" pass
    // true and false, and any other event, including none, gives an empty proxy.
    HGridDataProxy proxy;

    // determine if expand was used
    if ("expand".equals(event)) {
      proxy = new ClientStateHGridDataProxy(state, root, node);
    }
    else if ("focus".equals(event)) {
      proxy = new ClientStateHGridDataProxy(state, root);
    }
    else if ("expandAll".equals(event)) {
      proxy = new ClientStateHGridDataProxy(state, root, true);
    }
    else if ("collapseAll".equals(event)) {
      proxy = new ClientStateHGridDataProxy(state, root, false);
    }
    else {
      proxy = new ClientStateHGridDataProxy();
    }
    
    // Disable breadcrumbs
    ((ClientStateHGridDataProxy)proxy).setBreadCrumbsEnabled(false);
    
    // Published as the "proxy" request attribute for the page to render the grid.
    request.setAttribute("proxy", proxy);
  }

  /**
   * Override default by adding a Rac Instance target in the path
   */
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    Vector links = new Vector();

    RacLinkFactory.addRACTargetLinks(pageInfo, links, 4);

    InitParamHistoryBean s = getHistoryBean(pageInfo);

    Link tmplink = new Link();

    tmplink.setName("InitialParameters");

    // Points back to racInitParameters with event redisplay, with target and type copied from the
    // current request.
    tmplink.setDestination(ParamUtil.appendParams(
                                 "racInitParameters?event=redisplay",
                                 "target,type" ,
                                 pageInfo.getServletRequest()));

    // The link text is localized by the request locale; ResourceBundle throws
    // MissingResourceException if the key is absent.
    ResourceBundle msgBundle = ResourceBundle.
                               getBundle(InitParametersMsg.class.getName(),
                                         pageInfo.getServletRequest().            getLocale());
    tmplink.setText(msgBundle.getString("INITPARAMETERSTITLE"));
    links.addElement(tmplink);

    DBMonitoringLinkFactory.addPlainTextLink(pageInfo, links, s.getHeader());

    // copyInto keeps the Vector order: target links, the parameters link, then the header text.
    Link[] path = new Link[links.size()];
    links.copyInto(path);

    return path;
  }
}
