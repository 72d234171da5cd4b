/*
 * Drives the what-if analysis pages. It serves an input page and a results page, both backed by
 * one WhatIfAnalysisBean that is cached under wlmWhatIfbean and reused across requests. onLoad
 * fills the analysis table and publishes the bean. onEvent sets the selected analysis type from
 * the analType parameter, then either loads results and shows the results page ("analyse") or
 * reloads the table on the input page ("updAnalType"). Every path calls setRequestAttributes
 * before the page is returned, so the JSP always finds the bean on the request.
 */
package oracle.sysman.wlm.recommend;

import java.util.Calendar;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.wlm.WlmbaseController;

public class WhatIfAnalysisController extends WlmbaseController
{
    /**
     * Returned by getLoginDestination as the page to come back to after login.
     */
    public static final String WLM_WHATIF_PAGE_CONTROLLER = "/em/console/wlm/recommend/WhatIfAnalysis";
    /**
     * Used both as the cache key in getBean and as the request attribute name the JSPs read.
     */
    public static final String WLM_WHATIF_BEAN = "wlmWhatIfbean";

    @Override
    public String getDefaultBeanName()
    {
        return WLM_WHATIF_BEAN;
    }

    @Override
    protected void setRequestAttributes(PageInfo pageInfo)
    {
        super.setRequestAttributes(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();
        // getBean returns the cached instance, so this is the same bean onLoad and onEvent just
        // updated.
        WhatIfAnalysisBean bean = (WhatIfAnalysisBean) getBean(pageInfo);

        // Copies the fetch time placed on the request by the base class; when it is null the bean
        // keeps its previous time, and onLoad fills in the current time afterwards.
        Calendar fetchTime = (Calendar) request.getAttribute("lastRecoFetchTime");
        if (fetchTime != null)
            bean.setLastRecoFetchTime(fetchTime);
        request.setAttribute(getDefaultBeanName(), bean);
    }

    @Override
    public String getDefaultPage(PageInfo pageInfo)
    {
        return "/wlm/recommend/whatIfAnalysis.jsp";
    }
    
    /**
     * Shown only after an "analyse" event; every other path returns getDefaultPage.
     */
    public String getAnalResultsPage(PageInfo pageInfo)
    {
        return "/wlm/recommend/whatIfAnalResults.jsp";
    }

    @Override
    public Link[] getNavigatorPath(PageInfo pageInfo)
    {

      Vector links = new Vector();
      String fileName = pageInfo.getFileName();
      HttpServletRequest request = pageInfo.getServletRequest();

      String target = request.getParameter("target");

      // Without a target parameter no breadcrumb is shown; this check also keeps getWLMRecoPage
      // from being called with a null target.
      if (target == null || target.equals("")) return null;
      String type = "cluster";
      ResourceBundle rb = getWLMBundle(pageInfo);

      // Any other file name leaves the vector empty and yields a zero-length path.
      if (fileName.equalsIgnoreCase("/wlm/recommend/whatIfAnalysis.jsp") ||
    		  fileName.equalsIgnoreCase("/wlm/recommend/whatIfAnalResults.jsp") )
      {
        setBasicNavigation(pageInfo, links);
        // If the base navigation adds nothing, the two recommendation links are not added either.
        if (links.isEmpty()) return new Link[0];
        // The last base link is pointed at the cluster home page.
        Link l = (Link)(links.elementAt(links.size()-1));
        if (l != null)
          l.setDestination(getClusterHomePage(pageInfo, false));

        Link tmpLink = new Link();
        // For example, target=db1 gives the name "cluster:db1".
        tmpLink.setName(type + ":" + target);
        tmpLink.setDestination(getWLMRecoPage(pageInfo));
        tmpLink.setText(rb.getString("RECOMMENDATION"));
        links.addElement(tmpLink);
        
        // A second link with the same destination and text, but named with the resource string
        // instead of type:target.
        tmpLink = new Link();
        tmpLink.setName(rb.getString("RECOMMENDATION"));
        tmpLink.setDestination(getWLMRecoPage(pageInfo));
        tmpLink.setText(rb.getString("RECOMMENDATION"));
        links.addElement(tmpLink);
      }
      Link[] path = new Link[links.size()];
      links.copyInto(path);
      return path;
    }
    
    @Override
    protected String onLoad(PageInfo pageInfo, boolean reSubmitLogin)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        WhatIfAnalysisBean bean = (WhatIfAnalysisBean) getBean(pageInfo);
        // The table is loaded before setRequestAttributes, so the bean is published in its loaded
        // state.
        bean.loadAnalTable(pageInfo);
        setRequestAttributes(pageInfo);
        // Without a time on the request, the current time is the fallback so the bean never keeps
        // null after a load.
        Calendar recoTime = (Calendar) request.getAttribute("lastRecoFetchTime");
        if (recoTime == null)
            recoTime = Calendar.getInstance();
        bean.setLastRecoFetchTime(recoTime);
        return getDefaultPage(pageInfo);
    }

    @Override
    protected String onEvent(PageInfo pageInfo)
    {
        HttpServletRequest req = pageInfo.getServletRequest();
        String event = req.getParameter("event");
        // An unknown or missing event keeps the input page and reloads nothing, though the bean is
        // still published and the help topic still set.
        String newPage = getDefaultPage(pageInfo);

        // Calling equals on the literal means a null event simply fails this test instead of
        // throwing.
        if ("analyse".equals(event))
        {
            // A missing analType parameter is passed to the bean as null.
            String selAnalType = req.getParameter("analType");
            ((WhatIfAnalysisBean)getBean(pageInfo)).setSelAnalType(selAnalType);
            ((WhatIfAnalysisBean)getBean(pageInfo)).loadAnalResults(pageInfo);
            newPage = getAnalResultsPage(pageInfo);
        }
        else if ("updAnalType".equals(event))
        {
            String selAnalType = req.getParameter("analType");
            ((WhatIfAnalysisBean)getBean(pageInfo)).setSelAnalType(selAnalType);
            ((WhatIfAnalysisBean)getBean(pageInfo)).loadAnalTable(pageInfo);
            newPage = getDefaultPage(pageInfo);
        }
        // Runs for every event, so the JSP always finds the bean.
        setRequestAttributes(pageInfo);
        setHelpTopics(newPage, pageInfo);
        return newPage;
    }


    @Override
    protected Object getBean(PageInfo pageInfo)
    {
            HttpServletRequest request = pageInfo.getServletRequest();

            // The first call in a cache scope builds the bean with the WLM resource bundle and
            // stores it; later calls reuse it.
            WhatIfAnalysisBean obj = (WhatIfAnalysisBean)getCachedObject(pageInfo, getDefaultBeanName());
            if (obj == null)
            {

                ResourceBundle resourcesBundle = getWLMBundle(pageInfo);
                obj = new WhatIfAnalysisBean(pageInfo,resourcesBundle);
                setCachedObject(pageInfo, getDefaultBeanName(), obj);
            }
            // Rebinds the cached bean to the current request's page info on every call.
            obj.setPageInfo(pageInfo);
            return obj;
    }

    /**
     * Puts a two-entry map under the "errors" request attribute: mainTxt as "mainText" and the
     * localized ERROR string as "titleText". Hashtable rejects null values, so mainTxt must not be
     * null.
     */
    private void dispErrorMsg(String mainTxt, PageInfo pageInfo)
    {
      HttpServletRequest req = pageInfo.getServletRequest();

      Hashtable errors = new Hashtable();
      errors.put("mainText", mainTxt);
      errors.put("titleText", getWLMBundle(pageInfo).getString("ERROR"));
      req.setAttribute("errors", errors);
    }

    @Override
    protected String getLoginDestination()
    {
      return WLM_WHATIF_PAGE_CONTROLLER;
    }
    
    private String getWLMRecoPage(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        // Hashtable throws NullPointerException on a null value, so the target parameter must be
        // present; getNavigatorPath checks it before calling here.
        Hashtable params = new Hashtable();
        // A missing type parameter is left out of the URL.
        params.put("target", request.getParameter("target"));
        String type = request.getParameter("type");
        if (type != null)
            params.put("type", type);
        // The URL is built under the request's context path, with the collected parameters added
        // by URLUtil.
        return URLUtil.getURL(request.getContextPath() + "/console/wlm/wlmRecommendation", params);
    }

    private void setHelpTopics(String url, PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        // The same topic is used for both the input and results pages.
        String topicId = "rac_cs_appqos_whatif_analysis_page";
        
        // A null or empty page URL leaves the help topic unset.
        if (url == null || url.length() == 0)
        {
            return;
        }

        WhatIfAnalysisBean bean = (WhatIfAnalysisBean)getBean(pageInfo);
        
        String analType = bean.getSelAnalType();

        Help.setHelpTopic(request, topicId);
    }

}
