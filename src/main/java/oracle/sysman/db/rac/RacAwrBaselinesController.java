/*
 * Reuses the RAC instance-selection flow to open the AWR baselines page of one cluster instance.
 * The default page is the instance selection page, and setRequestAttributes makes its continue
 * action post launchAWRBaselines to /rac/racAwrBaselines with a cancel link to the target home
 * page. onLaunchAWRBaselines then maps the chosen row to an instance target and forwards to the
 * single-instance baselines page with event doLoad. Because launchAWRBaselines is among the events
 * for which the parent keeps the bean's instance list, the posted row index still refers to the
 * list the user saw.
 */
package oracle.sysman.db.rac;

import java.io.IOException;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.bsln.BaselineMsg;
import oracle.sysman.db.rac.util.RacLinkingUtil;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rsc.rac.RacCommonMsg;
import oracle.sysman.db.util.DBJobObjectLinkFactory;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.rac.advfrwk.RacAdvisorTasksObject;

public class RacAwrBaselinesController extends RacAdvisorTasksController
{
  protected String getDefaultPage()
  {
    return "/rac/advfrwk/selectInstance.jsp";
  }

  protected void setRequestAttributes(PageInfo pageInfo)
  {
    super.setRequestAttributes(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle racrb = NLSUtil.getBundle(RacCommonMsg.class.getName(), request);
    
    // dest, continueEvent and cancelURL configure the shared selection page for this flow instead
    // of the advisor flow.
    request.setAttribute("dest", request.getServletPath() + "/rac/racAwrBaselines");

    request.setAttribute("title", racrb.getString("AWR_BASELINES_HDR"));
    request.setAttribute("tip", racrb.getString("AWR_BASELINES_TIP"));
    request.setAttribute("continueEvent", "launchAWRBaselines");
    request.setAttribute("cancelURL", getCancelURL(pageInfo));
  }

  /**
   * Replaces the advisor central path with the target links followed by a single non-navigating
   * AWR baselines entry.
   */
  public Link [] getNavigatorPath(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle racrb = NLSUtil.getBundle(RacCommonMsg.class.getName(), request);
    Vector links = new Vector();
    DBJobObjectLinkFactory.addTargetLinks(pageInfo, links, 4);

    Link tmpLink = new Link();
    tmpLink.setName("selectInstance");
    tmpLink.setDestination("");
    tmpLink.setText(racrb.getString("AWR_BASELINES_HDR"));
    links.addElement(tmpLink);

    Link[] path = new Link[links.size()];
    links.copyInto(path);
    return path;
  }

  /**
   * Cancel returns to the home page of the target and type given in this request's parameters.
   */
  private String getCancelURL(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    String target = request.getParameter("target");
    String type = request.getParameter("type");

    return (RacLinkingUtil.getHomepageURL(request, target, type));
  }

  private String getContinueURL(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
	  Hashtable params = new Hashtable();
	  params.put("target", request.getParameter("target"));
	  params.put("type", request.getParameter("type"));
    params.put("event", "launchAWRBaselines");
  
	  return (URLUtil.getURL(EMServletUtil.getConsoleServletPath(pageInfo.getServletContext()) + "/rac/racAwrBaselines", params));
  }
  
  /**
     * Define all events
       where the processing will be performed here first
  */
	protected String onEvent(String event, PageInfo pageInfo) 
         throws ServletException, IOException
	{
            
    // Only launchAWRBaselines is handled here; other events, including launchAdvisor and
    // selectInstance, follow the parent's handling.
    if ("launchAWRBaselines".equals(event))
    {
      return onLaunchAWRBaselines(pageInfo);
    }

    return super.onEvent(event, pageInfo);
  }
  
  /**
   * Mirrors the parent's onLaunchAdvisor. The difference is that it always forwards to the
   * instance AWR baselines servlet with doLoad, so there is no posted URL to check. With no posted
   * row it uses row 0.
   */
  private String onLaunchAWRBaselines(PageInfo pageInfo)
  {
    onSubmitForm(pageInfo);
    
    HttpServletRequest request = pageInfo.getServletRequest();
    
    RacAdvisorTasksObject bean = getRacAdvisorTasksObject(pageInfo);
    
    String strSelected = request.getParameter("racInstsDS:selected");
    int intSelected = 0;
    
    if (strSelected != null)
    {
      intSelected = Integer.parseInt(strSelected);
      bean.setSelectedIndex(intSelected);
    }
    
    String instName = (String)bean.getRacInstsDS().getDataAt(intSelected, 0);
    // For example, cluster "prod" and row value "prod1" yield "prod_[INST]prod1", which
    // RacTargetUtil then resolves to the instance target of type oracle_database.
    String target = bean.getTargetName() + "_[INST]" + instName;
    
    String type;
    
    type = "oracle_database";
    target = RacTargetUtil.getRacInstTargetName(pageInfo, target, type);
    
    Hashtable params = new Hashtable();
    params.put("target", target);
    params.put("type", type);
    params.put("event", "doLoad");
    
    String url = URLUtil.getURL(EMServletUtil.getConsoleServletPath(pageInfo.getServletContext()) + "/database/instance/awrBaselines", params);
    setPageForward(pageInfo, new PageForward(url, true));
    return null;
  }

	/**
	 * Only the instance table is shown in this flow, so every sort returns to the selection page.
	 */
	protected String handleSort(PageInfo pageInfo) throws ServletException, IOException
	{
    onSubmitForm(pageInfo);

		onSort(pageInfo);

		return getDefaultPage();
	}
  
  /**
   * The title is the same for every page this controller serves, unlike the parent, which switches
   * on the file name.
   */
  public String getPageHeader(PageInfo pageInfo)
  {
      HttpServletRequest request = pageInfo.getServletRequest();

      ResourceBundle rb = NLSUtil.getBundle(BaselineMsg.class.getName(), request);

      return rb.getString("TITLE_PAGE_AWRBASELINES");
  }

}
