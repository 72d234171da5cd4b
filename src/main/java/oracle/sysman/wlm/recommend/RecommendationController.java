/*
 * Drives the cluster workload recommendation pages: the performance overview, recommendation
 * details, the active-policy chooser and the enable/disable confirmation. One RecommendationObj is
 * cached per session key and handed to the request, and each load or event updates it before a JSP
 * is chosen. onLoad resets the server proxy status and reloads the data. onEvent dispatches on the
 * "event" parameter, may replace the HGrid proxy for the resource breakdown, and then sets request
 * attributes and help topics. getWLMRecoPage builds the return URL that the navigation, refresh
 * and cancel links share.
 */
package oracle.sysman.wlm.recommend;

import java.util.Calendar;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.tree.ClientStateHGridDataProxy;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.wlm.WlmbaseController;
import oracle.sysman.wlm.client.WLMLibException;
import oracle.sysman.wlm.client.WLMServerProxy;
import oracle.sysman.wlm.xml.recommendations.Action;
import oracle.sysman.wlm.xml.recommendations.Message;

public class RecommendationController extends WlmbaseController
{
  /**
   * Controller path returned by getLoginDestination, so a login that has to be resubmitted comes
   * back to this controller.
   */
  public static final String WLM_RECO_PAGE_CONTROLLER      = "/em/console/wlm/wlmRecommendation";
  /**
   * Serves both as the cache key for the bean in getBean and as the request attribute name the
   * JSPs read the bean from.
   */
  public static final String WLM_RECO_BEAN                 = "wlmrecobean";

  public String getDefaultBeanName()
  {
    return WLM_RECO_BEAN;
  }

  /**
   * Fills the request for every rendered page: an optional message from the "msg"/"msgType"
   * parameters, the bean, the refresh and cancel URLs, and the chosen wait-time metric.
   */
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    super.setRequestAttributes(pageInfo);

    HttpServletRequest request  = pageInfo.getServletRequest();
    String msg = request.getParameter("msg");
    String msgType = request.getParameter("msgType");

    if (msg != null && msg.length() > 0)
    {
      dispErrorMsg(pageInfo, msg, msgType);
    }

    RecommendationObj bean             = (RecommendationObj)getBean(pageInfo);
    request.setAttribute(getDefaultBeanName(), bean);
    String refreshDest                 = RecommendationController.getWLMRecoPage(pageInfo);
    request.setAttribute("refreshDest", refreshDest);

    String selMetric                   = request.getParameter("viewChoice");
    // With no viewChoice parameter the wait-time metric defaults to "pc", so the bean never gets
    // an empty metric.
    if (selMetric == null || selMetric.length() == 0)
      selMetric                        = "pc";

    if (bean != null)
    {
      bean.setSelWaitTimeMetric(selMetric);
      bean.setCurrActPolicyName(pageInfo);
      bean.setIsEnabled(pageInfo);
      bean.setPolicyLink(pageInfo);
    }

    request.setAttribute("cancelURL",  RecommendationController.getWLMRecoPage(pageInfo));
  }

  /**
   * Builds the breadcrumb trail. It returns null when there is no target parameter. Otherwise it
   * returns an array, which is empty when the base navigation adds nothing or the page is neither
   * perfOverview.jsp nor recoDtls.jsp.
   */
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {

	  Vector links = new Vector(); 
	    
	    String fileName = pageInfo.getFileName();
	    
	    HttpServletRequest request = pageInfo.getServletRequest();
	    
	    String target = request.getParameter("target");
	    
	    if(target !=  null && !(target.equals("")))
	    {
	    	String type=  "cluster";
	    	
	    	ResourceBundle rb = getWLMBundle(pageInfo);
	    	Link tmpLink =null;
	    	if(fileName.equalsIgnoreCase("/wlm/recommend/perfOverview.jsp") || fileName.equalsIgnoreCase("/wlm/recommend/recoDtls.jsp"))
	    	{
	    		setBasicNavigation(pageInfo, links); 
	    	  
	    		if(links.isEmpty())
	    			return new Link[0];
	    	  	
	    		// The last base link is pointed at the cluster home page so that it leads back to
	    		// the cluster and not to its default destination.
	    		Link l = (Link) links.elementAt(links.size()-1);
	    	  	
	    		if (l!=null)
	    			l.setDestination(getClusterHomePage(pageInfo,false));
	    	  
	    		tmpLink = new Link();
	    		tmpLink.setName(type+":"+target);
	    		tmpLink.setDestination(RecommendationController.getWLMRecoPage(pageInfo));
	    		tmpLink.setText(rb.getString("RECOMMENDATION"));
	    		links.addElement(tmpLink);
	      
	    		// The details page gets a second recommendation link appended, so its trail is one
	    		// entry longer than the overview's.
	    		if(fileName.equalsIgnoreCase("/wlm/recommend/recoDtls.jsp"))
	    		{
	    			tmpLink = new Link();
	    			tmpLink.setName(rb.getString("RECOMMENDATION"));
	    			tmpLink.setDestination(RecommendationController.getWLMRecoPage(pageInfo));
	    			tmpLink.setText(rb.getString("RECOMMENDATION"));
	    			links.addElement(tmpLink);
	    		}

	    	}	
		  	
	    	Link[] path = new Link[links.size()];
	    	links.copyInto(path);
	    	
	    	return path;
	    	
	    }
	    	
	    return null;
  }  

  public String getDefaultPage(PageInfo pageInfo)
  {
    return "/wlm/recommend/perfOverview.jsp";
  }
  
  /**
   * Loads a page. When the parent sends the user to the credentials page or the not-available
   * page, the bean is left alone and that page is returned unchanged.
   */
  protected String onLoad(PageInfo pageInfo,boolean reSubmitLogin)
  {
    String newPage                     = super.onLoad(pageInfo, reSubmitLogin);

    if (!newPage.equals("/wlm/wlmcredentials.jsp") && !newPage.equals("/wlm/paasnotavail.jsp") )
    {

      RecommendationObj bean           = (RecommendationObj) getBean(pageInfo);
      WLMServerProxy proxyObj          = bean.getWLMServerBean(pageInfo);
      // Resets the proxy's status before the data is reloaded.
      proxyObj.resetWLMStatus();
      setRequestAttributes(pageInfo);

      reloadPage(bean, pageInfo);
      // The policy name, enabled flag and policy link are set again after reloadPage, so the bean
      // holds values fetched after the reload.
      bean.setCurrActPolicyName(pageInfo);
      bean.setIsEnabled(pageInfo);
      bean.setPolicyLink(pageInfo);
      
      Calendar lastRecoFetchTime = bean.getLastRecoFetchTime();
      
      pageInfo.getServletRequest().setAttribute("lastRecoFetchTime", lastRecoFetchTime);
      
      setHelpTopics(newPage,pageInfo);

    }

    return newPage;
  }

  protected void onDoLoad(PageInfo pageInfo)
  {

  }

  /**
   * Dispatches on the "event" parameter. Each branch updates the bean and picks the JSP, starting
   * from the overview page. The "analyse" branch forwards to the what-if analysis with
   * event=doload and returns null, so nothing below it runs for that event.
   */
  protected String onEvent(PageInfo pageInfo)
  {
    super.onEvent(pageInfo);
    PageForward pg                = null;
    HttpServletRequest req             = pageInfo.getServletRequest();
    String event                       = req.getParameter("event");
    String target                      = req.getParameter("target");
    String type                        = req.getParameter("type");
    String source                      = req.getParameter("source");
    String newPage                     = getDefaultPage(pageInfo);
    RecommendationObj bean = (RecommendationObj) getBean(pageInfo);
    Calendar lastRecoFetchTime = null;
    
    if ("analyse".equals(event))
    {
      lastRecoFetchTime = bean.getLastRecoFetchTime();
      
      req.setAttribute("lastRecoFetchTime", lastRecoFetchTime);
      
      pg = new PageForward(req.getContextPath() + "/console/wlm/recommend/WhatIfAnalysis?target="+target+"&type="+type+"&event=doload",true);
      super.setPageForward(pageInfo,pg);
      return null;
    }
    else if ("implementReco".equals(event))
    {
      // If the action line cannot be turned into text, the WLMLibException is caught and
      // actionLine stays "". implementReco is still called with the action ID.
      Action recoAction = bean.getRecoAction();
      if(recoAction != null)
      {
        Message actLineArray = recoAction.getActionLine();
        String actionLine = "";
        try
        {
          if(actLineArray != null)
          {
            actionLine = bean.convArrayToString(actLineArray.getTextFromMessage());
          }
        }
        catch(WLMLibException e)
        {
          e.getMessage();
        }
        bean.implementReco(pageInfo, recoAction.getActionID(), actionLine);
      }
      reloadPage(bean, pageInfo);
    }
    else if ("implementRecoDtl".equals(event))
    {
        bean.implementReco(pageInfo);
        String actionId = req.getParameter("actionId");
        bean.loadDetails(pageInfo, actionId);
    }
    else if ("recoDtls".equals(event))
    {
      // With no current action, loadDetails is called with an empty action line.
      Action recoAction = bean.getRecoAction();
      String actionLine = "";
      if(recoAction != null)
      {
        Message msg = recoAction.getActionLine();
        try
        {
          if(msg != null)
          {
            actionLine = bean.convArrayToString(msg.getTextFromMessage());
          }
        }
        catch(WLMLibException e)
        {
          e.getMessage();
        }
      }
      bean.loadDetails(pageInfo, actionLine);
      bean.setSitAnalysis(pageInfo);
      newPage = "/wlm/recommend/recoDtls.jsp";
    }
    else if ("rankValChg".equals(event))
    {
      // The actionId request parameter is passed to loadDetails as the action line and the details
      // page is shown again.
      String actionLine = req.getParameter("actionId");
      bean.loadDetails(pageInfo, actionLine);
      newPage = "/wlm/recommend/recoDtls.jsp";
    }
    
    else if ("updateRefreshChoice".equals(event))
    {
      bean.updRefreshChoice(pageInfo);
      reloadPage(bean, pageInfo);
    }
    else if ("show".equals(event) || "hide".equals(event))
    {
      if ("projResHdrId".equals(source))
      {
        bean = ((RecommendationObj) getBean(pageInfo));
        bean.setShowProjRes("show".equals(event));
        newPage = "/wlm/recommend/recoDtls.jsp";
      }
      else if ("altActHdrId".equals(source))
      {
        bean = ((RecommendationObj) getBean(pageInfo));
        bean.setShowAltAction("show".equals(event));
        newPage = "/wlm/recommend/recoDtls.jsp";
      }
      else if ("sitAnalActHdrId".equals(source))
      {
        bean = ((RecommendationObj) getBean(pageInfo));
        bean.setShowSitAnal("show".equals(event));
        newPage = "/wlm/recommend/recoDtls.jsp";
      }
    }
    else if ("actionSelChanged".equals(event))
    {
      bean = ((RecommendationObj) getBean(pageInfo));
      bean.setSelAltActId(pageInfo);

      newPage = "/wlm/recommend/recoDtls.jsp";
    }
    else if ("retRecoPage".equals(event))
    {
      newPage = getDefaultPage(pageInfo);
      setRequestAttributes(pageInfo);
    }
    else if ("enableWRC".equals(event))
    {
      bean.enableWRC(pageInfo);
      bean.buildHGrid(pageInfo);
      newPage = getDefaultPage(pageInfo);
    }
    else if ("selWaitTime".equals(event))
    {
      bean.buildHGrid(pageInfo);
      newPage = getDefaultPage(pageInfo);
    }
    else if ("showActivePolicy".equals(event))
    {
      // Preselects the chooser with the policy that is active now, then loads the policy list and
      // the index of the current policy.
      String activePolicy = bean.setCurrActPolicyName(pageInfo);
      bean.setChoosenActPolName(activePolicy);
      bean.loadPolicies(pageInfo);
      bean.setCurrActPolIdx(pageInfo);
      newPage = "/wlm/recommend/activePolicy.jsp";
    }
    else if ("setActivePolicy".equals(event))
    {
      bean.setChoosenActPolName(pageInfo);
      newPage = "/wlm/recommend/activePolicy.jsp";
    }
    else if ("enableWLM".equals(event))
    {
      bean.setWLMEnable(pageInfo, true);
    }
    else if ("disableWLM".equals(event))
    {
      bean.setWLMEnable(pageInfo, false);
    }

    else if ("saveActivePolicy".equals(event))
    {
      bean.setChoosenActPolName(pageInfo);
      boolean saved = bean.saveActivePolicy(pageInfo);
      if (saved)
        bean.setCurrActPolicyName(pageInfo);
    }
    else if ("sort".equals(event))
    {
      if ("recoProjResTable".equals(source))
      {
        newPage = "/wlm/recommend/recoDtls.jsp";        
      }
    }
    else if ("SHOW_ENABLE".equals(event) || "SHOW_DISABLE".equals(event))
    {
      ResourceBundle resourcesBundle = getWLMBundle(pageInfo);
      String enableText = resourcesBundle.getString("ENABLE_WLM");
      String enableEvent = "enableWLM";
      
      if ("SHOW_DISABLE".equals(event))
      {
        enableText = resourcesBundle.getString("DISABLE_WLM");
        enableEvent = "disableWLM";
      }
      bean.setEnableEvent(enableEvent);
      bean.setEnableText(enableText);
      newPage = "/wlm/recommend/enableWLM.jsp";
    }
    else if (event == null || event.equals(""))
    {
      reloadPage(bean, pageInfo);
    }
    
      // This check runs after the event chain, whatever the event was. A "resourceBrk" source
      // replaces the bean's HGrid proxy with one built from the state, root and node parameters.
      if (source != null && source.equals("resourceBrk"))
    {
      
      String state = req.getParameter("state");
      String root = req.getParameter("root");
      String node = req.getParameter("node");
      if(root == null)
        root = req.getParameter("_root");
      ClientStateHGridDataProxy new_proxy = null;
      // "expand" opens one node. "expandAll" and "collapseAll" pass true or false for the whole
      // tree. Any other event gives a default proxy. Breadcrumbs are turned off in every case.
      if (event.equals("expand"))
      {
        new_proxy = new ClientStateHGridDataProxy(state, root, node);
        new_proxy.setBreadCrumbsEnabled(false);
      }
      else if (event.equals("expandAll"))
      {
        new_proxy = new ClientStateHGridDataProxy(state, root, true);
        new_proxy.setBreadCrumbsEnabled(false);
      }
      else if (event.equals("collapseAll"))
      {
        new_proxy = new ClientStateHGridDataProxy(state, root, false);
        new_proxy.setBreadCrumbsEnabled(false);
      }
      else
      {
        new_proxy = new ClientStateHGridDataProxy();
        new_proxy.setBreadCrumbsEnabled(false);
      }
      if (new_proxy != null)
        ((RecommendationObj) getBean(pageInfo)).setProxy(new_proxy);
    }

    // Runs for every event except "analyse", so the rendered page always gets the bean, the links
    // and the help topic for the page that was chosen.
    setRequestAttributes(pageInfo);
    setHelpTopics(newPage, pageInfo);
    return newPage;
  }

  /**
   * Returns the cached bean, creating and caching it on first use. setPageInfo is called on each
   * access so the cached bean always works with the current request.
   */
  protected Object getBean(PageInfo pageInfo)
  {
    pageInfo.getServletRequest();

    RecommendationObj obj = (RecommendationObj) getCachedObject(pageInfo, getDefaultBeanName());

    if (obj == null)
    {
      ResourceBundle resourcesBundle = getWLMBundle(pageInfo);
      obj = new RecommendationObj(pageInfo, resourcesBundle);
      setCachedObject(pageInfo, getDefaultBeanName(), obj);
    }
    obj.setPageInfo(pageInfo);

    return obj;
  }

  /**
   * Builds an "errors" table with the given text and the localized ERROR title, then stores it on
   * the request for the page to show.
   */
  private void dispErrorMsg(String mainTxt, PageInfo pageInfo)
  {
    HttpServletRequest req   = pageInfo.getServletRequest();
    Hashtable errors         = new Hashtable();
    errors.put("mainText",   mainTxt);
    errors.put("titleText",  getWLMBundle(pageInfo).getString("ERROR"));
    req.setAttribute("errors", errors);
  }
  
  protected String getLoginDestination()
  {
    return WLM_RECO_PAGE_CONTROLLER;
  }

  /**
   * Builds the URL of the recommendation controller from the request's target and, if present,
   * type parameters. Target must be present, since Hashtable rejects null values.
   */
  public static String getWLMRecoPage(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    Hashtable params = new Hashtable();
    params.put("target", request.getParameter("target"));
    if (request.getParameter("type") != null)
      params.put("type",   request.getParameter("type"));

    return URLUtil.getURL(request.getContextPath() + "/console/wlm/wlmRecommendation", params);
  }
  
  /**
   * Picks the help topic from the page URL: the policy editor topic for activePolicy.jsp, the
   * recommendation topic for recoDtls.jsp, and the main topic otherwise. An empty or null URL sets
   * no help at all.
   */
  private void setHelpTopics(String url, PageInfo pageInfo)
  {

    HttpServletRequest request = pageInfo.getServletRequest();
    String topicId       = "rac_cs_policy_set_appqos_main_page";
    if(url == null || url.length() == 0)
    {
      return; 
    }
    if("/wlm/recommend/activePolicy.jsp".equals(url))
    {
      topicId       = "rac_cs_policy_set_editor_set_policy_page" ;
    }
    else if("/wlm/recommend/recoDtls.jsp".equals(url))
    {
      topicId        = "rac_cs_qos_recommend_page";
    }
    Help.setHelpTopic(request, topicId);
    String addHelp = Help.selectHelpTopicsValue(null, topicId);
    request.setAttribute("addhelpLoc" , addHelp);
  }
  
  /**
   * This generic method reloads the page with the latest resource usage details
   *
   * @param bean              - RecommendationObj Object
   * @param pageInfo          - PageInfo Object
   *
   */
   public void reloadPage(RecommendationObj bean, PageInfo pageInfo)
   {
     // Order matters here: the recommendation is loaded first, then the performance overview list,
     // and the HGrid is built last from that data.
     bean.setRecommendation(pageInfo);
     bean.getPerfOverList(pageInfo);
     bean.buildHGrid(pageInfo);
   }
}
