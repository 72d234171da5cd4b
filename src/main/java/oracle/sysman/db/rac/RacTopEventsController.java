/*
 * Drives the RAC top-events page: it fills the event chart, keeps the page bean in the session
 * under a key built from the target, and builds redirect URLs to the top-events, historical-events
 * and top-activity-drill pages. The first static updateChartData serves a full page request. The
 * other serves chart dynamic updates from a cached consumer-activity bean and decides whether the
 * chart reloads from the server or only pins its axes. onEvent handles three events by forwarding
 * and returning null, and passes every other event to the parent. The cache bean name comes from
 * the waitClass request parameter.
 */
package oracle.sysman.db.rac;

import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.rsc.rac.RacCommonMsg;
import oracle.sysman.emSDK.chart.EmChartBean;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.perf.bean.wait.WaitDetails;
import oracle.sysman.emo.rac.perform.RacTopEventsBean;
import oracle.sysman.emo.rac.perform.RacTopEventsEventChart;
import oracle.sysman.emo.rac.perform.cnsmr.RacConsumerActivity;
import oracle.sysman.emo.rac.perform.cnsmr.RacConsumerWaitEventChart;
import oracle.sysman.emo.util.NLSUtil;

import org.apache.log4j.Category;

/**
  * Controller for the Perf page
*/
public class RacTopEventsController extends RacTopActivityController {

	/** Log4j loger */
	private static Category s_log = Category.getInstance("db.rac");

	 /**
     * A common function that provides a default page path for controller
     * @param pageInfo pageInfo
     * @return page path
     */
    public String getDefaultPage(PageInfo pageInfo)
    {
        // onEvent falls back to this path when the parent handler returns null or an empty string.
        return "/rac/perform/topEvents";
    }

    public Class getBeanClass(PageInfo pageInfo)
    {
        // Beans from getBean are cast to RacTopEventsBean, and to WaitDetails in onEvent, so the
        // bean must satisfy both types.
        return RacTopEventsBean.class;
    }

	 /**
	  * Any exception is logged and not rethrown, so the steps after the failing one are skipped
	  * and attributes already set stay on the request.
	  */
	 public static void updateChartData(ServletContext context, HttpServletRequest request, RacTopEventsBean topEventsBean)
    {
        try 
        {
            // Populate the event chart data
            RacTopEventsEventChart topEventsEventChart = (RacTopEventsEventChart) topEventsBean.getWaitAreaChart();
            // Populate must run first, because the legend, slider position and begin date read
            // below come from the populated chart.
            topEventsEventChart.populate(context, request);

            // Set the request attributes
            legendNames = topEventsEventChart.getChartLegend();

            // Save the bean and index on the session
            HttpSession sess = request.getSession(true);
		 	// setRequestAttributes uses the same key, so both paths write the same session slot;
		 	// for target "db1" the key is "racTopEventsBean@@db1", and a missing target gives
		 	// "racTopEventsBean@@null".
		 	String flexKey = "racTopEventsBean@@" + request.getParameter("target");
		 	request.setAttribute("flexKey", flexKey);
		 	sess.setAttribute(flexKey, topEventsBean);

			// A missing parameter is concatenated as the text "null", e.g.
			// "&refreshChoice=null&waitClass=User I/O".
			request.setAttribute("topWaitParams", "&refreshChoice=" + request.getParameter("refreshChoice")
					+ "&waitClass=" + request.getParameter("waitClass"));

            String targetName = topEventsBean.getTargetName();
            String targetType = topEventsBean.getTargetType();

            // The wait class here comes from the bean, not the request, unlike the topWaitParams
            // string above.
            String tempStr1 = getRefreshDest(request, targetName, targetType, topEventsBean.getWaitClass());

            // TS is turned ON, ready the dynamic update for real time mode when real time mode is ON
            if ((topEventsEventChart.getSliderLeft() != null) &&
                (topEventsEventChart.getBeginDate().getTime() > (Long) topEventsEventChart.getSliderLeft())) 
            {
                // Set only when the slider's left value, compared as a Long against getTime()
                // millis, lies before the chart's begin date, e.g. slider 1000 and begin 2000;
                // otherwise the field keeps its previous value.
                topEventsBean.m_dynamicUpdateUrl = tempStr1;               
            }
        }
        catch (Exception e)
        {
            s_log.error(e, e);
        }

    }

    /**
     * Returns the chart tag data, or an empty Vector when page info or the cached bean is missing,
     * or when populate throws before the result is assigned.
     */
    public static Vector updateChartData(RenderingContext ctx, EmChartBean chart)
    {
		Vector result = new Vector();

        PageInfo pageInfo = getPageInfo(ctx, chart);

        if (pageInfo == null)
        {
			return result;
        }

        RacConsumerActivity consumerActivityBean = null;

		// With no rendering context, the cache key comes from the chart's own dynamic-update query
		// params; otherwise it comes from the page info through the waitClass-based bean name.
		if (ctx == null)
        {
            // chart will provide its own key
            consumerActivityBean = (RacConsumerActivity) getCachedObject(
            	pageInfo,
 				chart.getDynamicUpdateCtxQueryParams(),
                RacTopEventsController.class.getName(),
                getDefaultBeanName(chart.getDynamicUpdateCtxQueryParams()));

        }
        else
        {
      		consumerActivityBean = (RacConsumerActivity) getCachedObject(
            	pageInfo,
                RacTopEventsController.class.getName(),
                getStaticDefaultBeanName(pageInfo));
                
        }
                
		// If nothing is cached under that name, the chart gets no data and no dynamic-update
		// settings.
		if (consumerActivityBean == null)
        {
			return result;
        }

        String targetName = consumerActivityBean.getTargetName();
        String targetType = consumerActivityBean.getTargetType();
        String refreshChoice = consumerActivityBean.getRefreshChoice();

        RacConsumerWaitEventChart consumerWaitEventChart = (RacConsumerWaitEventChart) consumerActivityBean.getWaitAreaChart();

        // Set the request attributes
        legendNames = consumerWaitEventChart.getChartLegend();
        HttpServletRequest request = pageInfo.getServletRequest();
        try
        {
            // Populate the event chart data
            consumerWaitEventChart.populate(pageInfo.getServletContext(), request);
            // Replaces the empty Vector only after populate succeeds; an exception in populate
            // leaves the empty result.
            result = consumerWaitEventChart.getChartTagDataSource();

            String tempStr1 = getRefreshDest(pageInfo, targetName, targetType, refreshChoice);
            // Registers client script that passes the slider location to the parent frame's
            // sliderOffLeft, together with the refresh URL the chart calls.
            chart.setDynamicUpdateMethod(
                        "function sliderOffLeft(loc){ \n  parent.sliderOffLeft(loc); }",
                        "sliderOffLeft", tempStr1);


            // TS is turned ON, ready the dynamic update for real time mode when real time mode is ON
            if ((consumerWaitEventChart.getSliderLeft() != null) &&
                (consumerWaitEventChart.getBeginDate().getTime() > (Long) consumerWaitEventChart.getSliderLeft())) 
            {
                // The slider lies before the begin date, so the chart calls the server for fresh
                // data.
                chart.setCallDynamicUpdateMethod(true);    			
            }
			else 
            {
				// No server call: the x axis is pinned to the chart's begin and end dates and the
				// value axis to its actual maximum.
				chart.setCallDynamicUpdateMethod(false);                

                chart.setDynamicUpdateProperty(
                    EmChartBean.XAXISMIN_ATTR,
                    consumerWaitEventChart.getBeginDate());
                chart.setDynamicUpdateProperty(
                    EmChartBean.XAXISMAX_ATTR,
                    consumerWaitEventChart.getEndDate());
                chart.setDynamicUpdateProperty(
                    EmChartBean.AXISMAX_ATTR,
                    consumerWaitEventChart.getActualMaxValue());

			}
            
            // A changed event count overrides the choice above and forces a reload centred on the
            // window, e.g. begin 1000 and end 3000 give timeClick=2000.
            if (consumerWaitEventChart.checkEventCountChanged()) 
            {
                // calculate the center time and add to tempStr
		        long centerTime = (consumerWaitEventChart.getBeginDate().getTime() +
                          consumerWaitEventChart.getEndDate().getTime()) / 2;
		        String tempStr2 = getRefreshDest(pageInfo, targetName, targetType, refreshChoice);
                tempStr2= tempStr2 + "&timeClick=" + String.valueOf(centerTime);
                chart.setDynamicUpdateMethod(
                    "function sliderOffLeft(loc){ \n  parent.sliderOffLeft(loc); }",
                    "sliderOffLeft", tempStr2);

                // set the chart to reload from the server, based on
                // the new time range
                chart.setCallDynamicUpdateMethod(true);    			
            }
        }
        catch (Exception e)
        {
            s_log.error(e, e);
        }

        return result;
    }

	/**
	 * target, type and waitClass must be non-null, because Hashtable rejects null values.
	 * refreshChoice defaults to RT_15 when it is absent or empty, and breakDown is added only when
	 * present. For example, no refreshChoice and breakDown=INST yield a racTopEvents URL with
	 * refreshChoice=RT_15 and breakDown=INST.
	 */
	protected static String getRefreshDest(HttpServletRequest request, String target, String type, 
												String waitClass)
	{
		java.util.Hashtable params = new java.util.Hashtable();
      	params.put("target", target);
      	params.put("type", type);
		params.put("waitClass", waitClass);
		params.put("event", "doLoad");

		String refreshChoice = request.getParameter("refreshChoice");
		if((refreshChoice != null) && (!refreshChoice.equals("")))
			
			params.put("refreshChoice", refreshChoice);
		else
			params.put("refreshChoice", "RT_15");

		String breakDown = request.getParameter("breakDown");
		if(breakDown != null)
			params.put("breakDown", breakDown);

      	return URLUtil.getURL(request.getContextPath() +"/console/rac/racTopEvents", params);
	}

	/**
	 * The request's waitClass travels under the key "wait", and the breakdown is always INST
	 * whatever breakDown the request holds; target and type must be present, or Hashtable.put
	 * throws.
	 */
	protected String getTopActivityDrillDest(HttpServletRequest request)
	{
		java.util.Hashtable params = new java.util.Hashtable();
		params.put("target", request.getParameter("target"));
		params.put("type", request.getParameter("type"));
		params.put("event", "doLoad");
		params.put("drillDown", "wait");
		String waitClass = request.getParameter("waitClass");
		if(waitClass != null)
			params.put("wait", waitClass);
		String refreshChoice = request.getParameter("refreshChoice");
		if(refreshChoice != null)
			params.put("refreshChoice", refreshChoice);
		params.put(RacConstants.BREAK_DOWN, "INST");

		String service = request.getParameter("service");
		if(service != null)
			params.put("service", service);

	 	return URLUtil.getURL(request.getContextPath() + "/console/rac/racTopActivityDrill", params);
	}
	
    @Override
    public String getPageHeader(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        ResourceBundle rb = NLSUtil.getBundle(RacCommonMsg.class.getName(), request);
        // The header text is the localized TOP_EVENTS entry from the RAC message bundle for the
        // request's locale.
        return rb.getString("TOP_EVENTS");
    }

	public String getDefaultBeanName(PageInfo pageInfo)
	{
		// Delegates so the instance path and the static dynamic-update path derive the same cache
		// name.
		return getStaticDefaultBeanName(pageInfo);
	}

	/**
	 * Builds "<waitClass>.current.racTopEvents", e.g. "Cluster.current.racTopEvents". An absent
	 * parameter, or any exception such as a null page info, leaves waitClass empty, giving
	 * ".current.racTopEvents".
	 */
	public static String getStaticDefaultBeanName(PageInfo pageInfo)
	{
		String waitClass = null;
		try
		{
			waitClass = (pageInfo.getServletRequest()).getParameter("waitClass");
		}
		catch (Exception e)
		{
		}
		finally
		{
			if(waitClass	== null)
				waitClass = "";
		}

		return new StringBuffer(waitClass).append('.')
										.append("current.")
										.append("racTopEvents")
										.toString();
	}

    /**
     * Each handled event sets a PageForward and returns null. Unhandled events go to the parent,
     * and an empty answer becomes the default page.
     */
    protected String onEvent(String event, PageInfo pageInfo)
    {
		HttpServletRequest request = pageInfo.getServletRequest();
		String newPage = "";

       	// Switch the wait class page
       	if ("switchWaitClass".equals(event))
       	{
			// The selected class is stored on the bean and also passed explicitly in the reload
			// URL.
			String selWaitClass = request.getParameter("waitClass");
			((WaitDetails)getBean(pageInfo)).setWaitClass(selWaitClass);

			setPageForward(pageInfo, 
							new PageForward(getRefreshDest(
											request,
											request.getParameter("target"),
											request.getParameter("type"),
											selWaitClass),
											true));

			return null;
       	}
       	else if("switchBreakDown".equals(event))
       	{
       		// The chosen breakdown is saved on the bean, but the drill URL itself always carries
       		// the INST breakdown.
       		String selBreakDown = request.getParameter("breakDown");
       		((RacTopEventsBean)getBean(pageInfo)).setSelBreakDown(selBreakDown);

			setPageForward(pageInfo, new PageForward(getTopActivityDrillDest(request), true));
			return null;
        }
		else if ("updateRefreshChoice".equals(event))
        {
			String refreshChoice = request.getParameter("refreshChoice");
			RacTopEventsBean bean = (RacTopEventsBean)getBean(pageInfo);
	        // HIST_CUST forwards to the historical events page. Any other choice reloads this page
	        // and needs a non-null refreshChoice for Hashtable.put. Both branches take wait class
	        // and breakdown from the bean, not the request.
	        if ("HIST_CUST".equals(refreshChoice))
	        {
	            // Pass the view selected
	            Hashtable params = new Hashtable();
	            params.put("target", request.getParameter("target"));
	            params.put("type", request.getParameter("type"));
	            params.put("event", "doLoad");
	            params.put("refreshChoice", "HIST_CUST");
				String selWaitClass = bean.getSelWaitClass();
				if(selWaitClass != null)
					params.put("waitClass", selWaitClass);
	       		String selbreakDown = bean.getSelBreakDown();
	       		if(selbreakDown != null)
	       			params.put("breakDown", selbreakDown);
	            String url = URLUtil.getURL(request.getContextPath() + "/console/rac/racTopHistEvents", params);
	            setPageForward(pageInfo, new PageForward(url, true));
	            return null;
	        }
			else
			{
	            Hashtable params = new Hashtable();
	            params.put("target", request.getParameter("target"));
	            params.put("type", request.getParameter("type"));
	            params.put("event", "doLoad");
	            params.put("refreshChoice", refreshChoice);
				String selWaitClass = bean.getSelWaitClass();
				if(selWaitClass != null)
					params.put("waitClass", selWaitClass);
	       		String selbreakDown = bean.getSelBreakDown();
	       		if(selbreakDown != null)
	       			params.put("breakDown", selbreakDown);

	            String url = URLUtil.getURL(request.getContextPath() + "/console/rac/racTopEvents", params);
	            setPageForward(pageInfo, new PageForward(url, true));
	            return null;
			}
		}

		// Otherwise, call the super
        newPage = super.onEvent(event, pageInfo);

        // Covers both a null and an empty result from the parent.
        if( (newPage == null)||(newPage.length() == 0))
            newPage = getDefaultPage(pageInfo);

		return newPage;
    }

	protected void setRequestAttributes(PageInfo pageInfo)
    {
        // The parent's attributes are set first; the attributes below are then added to the
        // request.
        super.setRequestAttributes(pageInfo);

        // Send the bean to the request
        HttpServletRequest request = pageInfo.getServletRequest();

        // Set the id name (unique key) of the bean
        String target = request.getParameter("target");

        try
        {
            // If the bean is not a RacTopEventsBean, the cast fails, the exception is logged and
            // none of the attributes below are set.
            RacTopEventsBean waitDetails = (RacTopEventsBean) getBean(pageInfo);
            request.setAttribute("waitDetailsBean", waitDetails);
            request.setAttribute("racMsgBundle", new BundleDataObject(NLSUtil.getBundle(RacCommonMsg.class.getName(), request)));
		 	String flexKey = "racTopEventsBean@@" + target;
		 	request.setAttribute("flexKey", flexKey);
		 	// getSession() creates a session when none exists, so the bean is always stored under
		 	// the target key.
		 	request.getSession().setAttribute(flexKey, waitDetails);

			request.setAttribute("topWaitParams", "&refreshChoice=" + request.getParameter("refreshChoice")
					+ "&waitClass=" + request.getParameter("waitClass"));


			String selWaitClass = request.getParameter("waitClass");
			request.setAttribute("waitClass", selWaitClass);
			// The bean is overwritten from the request on every render, so a missing waitClass or
			// breakDown parameter sets null on the bean.
			waitDetails.setWaitClass(selWaitClass);

	       	String selbreakDown = request.getParameter("breakDown");
	       	request.setAttribute("breakDown", selbreakDown);
	       	waitDetails.setSelBreakDown(selbreakDown);
        } // end try
        catch (Exception e)
        {
            s_log.error(e, e);
        }

    }// function setRequestAttributes ends

}
