/*
 * Controls the I/O calibration page. onEvent sends "calibrate" to calibrate, forwards "cancel" to
 * the target's homepage, and shows the default view for anything else. calibrate binds request
 * fields onto a ScheduleBean cached per page. It schedules calibration only when binding raised no
 * errors and both the timed statistics and file option checks on the calibration bean pass.
 * setRequestAttributes prepares the display: it lists each failing setting with a link to its init
 * parameter page, and it exposes the schedule bean, the calibration bean and a one-row table of
 * calibration details.
 */
package oracle.sysman.db.adm.inst;

import java.io.IOException;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rsc.inst.RsrcConfigMsg;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.sch.ScheduleBean;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.BeanUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.instance.rsrcconfig.RsrcCalibrateBean;

public class RsrccalibrationController extends BaseController
{

                @Override
                public String getDefaultPage(PageInfo pageInfo)
                {
                HttpServletRequest request = pageInfo.getServletRequest();
                Help.setHelpTopic(request, "oemdba_consens_database_io_calibration_page");
                return "/database/instance/rsrccalib/ioCalibration";
                }

                protected String onEvent(String event, PageInfo pageInfo) throws ServletException, IOException {
                HttpServletRequest request = pageInfo.getServletRequest(); 
                // Creates an HTTP session if the request does not have one yet.
                request.getSession(true);
                
                if ("calibrate".equals(event))
                {
                    calibrate(pageInfo);
                }
                 else if("cancel".equals(event))
                 {
                    // The homepage forward carries target and type from the request, with event
                    // doLoad and pageNum 2. Returning null right after setPageForward skips the
                    // default page.
                    HashMap tprops = new HashMap();
                    tprops.put("target", request.getParameter("target"));
                    tprops.put("type", request.getParameter("type"));
                    tprops.put("event", "doLoad");
                    tprops.put("pageNum", "2");
                    String url = LinkingUtil.getHomepageURL(request, request.getParameter("type"), tprops);
                    PageForward pf = new PageForward(url, true);
                    setPageForward(pageInfo, pf);
                        return null;
                 }
                 return getDefaultPage(pageInfo);
                }

                private ScheduleBean getScheduleBean(PageInfo pageInfo)
                {
                       // check if a cached version exists
		       ScheduleBean schedule = (ScheduleBean)getCachedObject(pageInfo,
                                                                          "scheduleBean");
                       // The first call builds and caches the bean; later calls return that same
                       // instance.
                       if (schedule != null)
                       {
                           return schedule;
                       }
                       HttpServletRequest request = pageInfo.getServletRequest();
		          
                       schedule = new ScheduleBean();
		       schedule.setLocale(NLSUtil.getClientLocale(request));
		       schedule.setUseLocaleDateFormat(true);
		       // The defaults are "now", "oneTimeOnly" and "indefinite", with the current time in
		       // both calendars.
		       schedule.init("now", "oneTimeOnly", "indefinite", -1,
				      new GregorianCalendar(), new GregorianCalendar(), -1, -1, true);
		       schedule.setConnection(getEMConnection(pageInfo));
		       
                       // cache for further retrieval
		       setCachedObject(pageInfo, "scheduleBean", schedule);
		       
                       return schedule;
                }


                private String calibrate(PageInfo pageInfo)
                {
                HttpServletRequest request = pageInfo.getServletRequest();

                /*
                Read parameters from the request
                */

		Hashtable errors = new Hashtable();
		// Errors from binding the request onto the schedule are collected here and shown
		// instead of scheduling.
		ScheduleBean schedule = acceptScheduleOptions(pageInfo, errors);
		// Binding errors stop here: the default page shows them and nothing is scheduled.
		if (!errors.isEmpty())
		{
		    request.setAttribute("errors", errors);
		    return getDefaultPage(pageInfo);
		}

                RsrcCalibrateBean bean = (RsrcCalibrateBean) getBean(pageInfo);
                // Both checks must be true. If either fails, no message is set here and the method
                // falls through to the default page, where setRequestAttributes reports which
                // setting is missing.
                if((bean.isTimedStatisticsSet(getEMConnection(pageInfo))) && (bean.isFileOptionSet(getEMConnection(pageInfo))))
                        {
                String physicalDisksCount = request.getParameter("physicalDisksCount");
                String maxTolLatency = request.getParameter("maxTolLatency");
                
                 try
                {
                        // The disk count and latency are passed as raw request strings and are
                        // null when absent. A failure surfaces only as the exception message,
                        // under "errors".
                        bean.scheduleCalibration(getEMConnection(pageInfo),physicalDisksCount,maxTolLatency,schedule);
                        String msg  = getString("CALIB_SUCCESS",pageInfo);
                        Hashtable info = new Hashtable();
                        info.put("mainText", msg);
                        request.setAttribute("info", info);
                }  catch (AdminObjectException e) {
                    request.setAttribute("errors", getErrors(e));

                }
}
                return getDefaultPage(pageInfo);
}
   
/**
 * Each call resets the cached schedule to its defaults before binding. Fields the current request
 * leaves out therefore do not keep values from an earlier request. Binding problems are added to
 * the caller's errors table.
 */
private ScheduleBean acceptScheduleOptions(PageInfo pageInfo, Hashtable errors)
	    {
		HttpServletRequest request = pageInfo.getServletRequest();
      
		// get reference to schedule bean            
		ScheduleBean schedule = getScheduleBean(pageInfo);
		
		// initialize schedule bean
		schedule.init("now", "oneTimeOnly", "indefinite", -1,
			      new GregorianCalendar(), new GregorianCalendar(),
			      -1, -1, true);
	       
		// populate the schedule  bean from request
       
		BeanUtil.setPropertiesFromRequest(schedule, request, errors);
      
		return schedule;
	    }
	/**
	 * getBean returns an object of this class; calibrate and setRequestAttributes both cast to it.
	 */
	public Class getBeanClass(PageInfo pageInfo) {
       return RsrcCalibrateBean.class;
    }
    
    
        protected void setRequestAttributes(PageInfo pageInfo) 
    {
         super.setRequestAttributes(pageInfo);
         HttpServletRequest request = pageInfo.getServletRequest();
         RsrcCalibrateBean bean = (RsrcCalibrateBean) getBean(pageInfo);
         boolean flag1 = bean.isTimedStatisticsSet(getEMConnection(pageInfo));
         boolean flag2 = bean.isFileOptionSet(getEMConnection(pageInfo));
         Hashtable errorsURL  = new Hashtable(); 
         Hashtable errors = new Hashtable();
         // For each failing check, errors maps the localized setting label to the text describing
         // the required value. errorsURL maps the same label to that parameter's link, so the view
         // can pair each row with its link by key.
         if(!flag1)
         {
         errors.put(getString("TIMED_STATISTICS",pageInfo),getString("TRUE_VAL",pageInfo));
         errorsURL.put(getString("TIMED_STATISTICS",pageInfo),getInitParamURL(pageInfo,"timed_statistics"));
         }
         if(!flag2)
         {
         errors.put(getString("FILE_SYSTEM_IO",pageInfo),getString("JOB_SUBMIT_INFO2",pageInfo));
         errorsURL.put(getString("FILE_SYSTEM_IO",pageInfo),getInitParamURL(pageInfo,"filesystemio_options"));
         } 
         // The title and main text go into the same table as the setting rows. That table is
         // published as "info" only when at least one check fails.
         if(!flag1||!flag2)
         {
        errors.put("titleText", getString("INFORMATION",pageInfo));
        errors.put("mainText", getString("JOB_SUBMIT_INFO1",pageInfo));
        request.setAttribute("info", errors);
        request.setAttribute("infoUrls", errorsURL);
        
        }
        // This is the cached instance, so the view sees the values calibrate bound.
        request.setAttribute("scheduleBean", getScheduleBean(pageInfo));
        request.setAttribute("calibBean",bean);
        try
        {
        GenDataObjectList tableDataList = new GenDataObjectList(false);
   // The details become a single DictionaryData row. If this throws, its message replaces any
   // "errors" attribute calibrate set earlier in the request.
   DictionaryData newData = new DictionaryData(bean.getIOCalibDetails(getEMConnection(pageInfo)));
    tableDataList.addItem(newData);
    request.setAttribute("ioCalibTable", tableDataList);
    
           }catch (AdminObjectException e) {
                    request.setAttribute("errors", getErrors(e));

                }
    }
    
        private String getString(String MsgID,PageInfo pageInfo)
	{					        
		// Every message key here is looked up in the RsrcConfigMsg bundle for the request's
		// locale; a missing key makes ResourceBundle throw.
		return getBundle(pageInfo, RsrcConfigMsg.class.getName()).getString(MsgID);
	
	}
	
	  private ResourceBundle getBundle(PageInfo pageInfo, String name)
			    {					        
			HttpServletRequest request = pageInfo.getServletRequest();
			return NLSUtil.getBundle(name, request);
		    }
    
    
    
        public Link[] getNavigatorPath(PageInfo pageInfo)
    {
        Vector links = new Vector();
        // Uses depth 2. Unlike the page header, this breadcrumb's name and text are fixed strings,
        // not bundle lookups.
        DBObjectLinkFactory.addTargetLinks(pageInfo, links, 2);

        HttpServletRequest request = pageInfo.getServletRequest(); 
        Link tmpLink;
        // I/O calibration page
        tmpLink = new Link();
        tmpLink.setName("Getting Started"); 
        tmpLink.setDestination(request.getContextPath() +
                "/console/database/instance/rsrccalibration");
        tmpLink.setText("I/O Calibration");
        links.add(tmpLink);

        Link[] path = new Link[links.size()];
        links.copyInto(path);
        return path;
    }
    
      protected String getPageHeader(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        ResourceBundle rb = NLSUtil.getBundle(RsrcConfigMsg.class.getName(), request);
        return rb.getString("CALIB_TITLE");
    }
    
    /**
     * Only the exception message is kept, under mainText, which is the key the page reads for its
     * message text.
     */
    private Hashtable getErrors(Exception e)
    {
	        Hashtable errors = new Hashtable();	        	        
	        errors.put("mainText", e.getMessage());    	       
	        return errors;
    } 
    
    
           /**
            * Builds a link to the init parameters page with event findParameter for the named
            * parameter, plus a backURL that returns here. target, type, cmeTarget and cmeType are
            * copied from the current request so the linked page stays on the same target.
            */
           private String getInitParamURL(PageInfo pageInfo, String paramName)
    {
                HttpServletRequest request = pageInfo.getServletRequest();
                HashMap props = new HashMap();
		props.put("initParamName", paramName);
                props.put("event", "findParameter");
                props.put("backURL", getBackURL(request));
    		String url = URLUtil.getURL(request.getContextPath() +
        	request.getServletPath() + "/database/instance/initParameters", props,null, true);
        	return ParamUtil.appendParams(url,
                    "target,type,cmeTarget,cmeType", request);
    }

    /**
     * The back URL carries no event of its own, only the four parameters appended from the current
     * request.
     */
    public String getBackURL(HttpServletRequest request)
    {
        HashMap props = new HashMap();
        String url = URLUtil.getURL(
            request.getContextPath() +
            request.getServletPath() + "/database/instance/rsrccalibration", props, null, true);
	return ParamUtil.appendParams(url,
                "target,type,cmeTarget,cmeType", request);
}    
    
}
