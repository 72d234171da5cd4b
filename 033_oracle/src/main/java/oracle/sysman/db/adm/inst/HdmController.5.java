package oracle.sysman.db.adm.inst;
import java.net.URI;
import java.net.URISyntaxException;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import javax.servlet.http.HttpServletRequest;
import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.inst.HDMMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.adm.ErrorBean;
import oracle.sysman.emo.perf.bean.BaseWaitsBean;
import oracle.sysman.emo.perf.bean.SnapshotInfo;
import oracle.sysman.emo.perf.bean.hdm.HDMConstants;
import oracle.sysman.emo.perf.bean.hdm.HDMProperties;
import oracle.sysman.emo.perf.bean.hdm.HDMResults;
import oracle.sysman.emo.perf.bean.hdm.HDMWaitsBean;
import oracle.sysman.emo.perf.hist.InvalidIntervalException;
import oracle.sysman.emo.perf.hist.NoSuchInstanceException;

public
class HdmController extends BaseController
{
	
	/**
	 * Builds the properties bean once and caches it under the properties bean name. If a step
	 * after construction throws, the exception is logged and the partly set-up bean is still
	 * cached.
	 */
	protected HDMProperties getPropertiesBean(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		HDMProperties  object = (HDMProperties)getCachedObject(pageInfo, getPropertiesBeanName());
				
		if (object == null)
		{
			try
			{
				Locale locale = NLSUtil.getClientLocale(request);
			
				object = (HDMProperties) HDMProperties.class.newInstance();
				object.setLocale(locale);
			
				// The properties bean holds the run page's waits bean, so that bean is created or
				// fetched first.
				object.setCreateWaitsBean(getCreateWaitsBean(pageInfo));
				setBeanProperties(pageInfo, object);
			
				object.init(getEMConnection(pageInfo));
			}
			catch (Exception e)
			{
				logStackTrace(e);
			}
				
			if (object != null)
			{
				setCachedObject(pageInfo, getPropertiesBeanName(), object);
			}
		}
		
		// Credentials are set on every call, for a new bean as well as a cached one.
		BaseController.setStaticCredentials(pageInfo, object);
		
		return object;
	}
	
	/**
	 * Waits bean for the results chart, defaulting to a 24-hour window.
	 */
	protected HDMWaitsBean getWaitsBean(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		HDMWaitsBean  object = (HDMWaitsBean)super.getCachedObject(pageInfo, getWaitsBeanName());
		
		if (object == null)
		{
			try
			{
				Locale locale = NLSUtil.getClientLocale(request);
				
				object = (HDMWaitsBean) HDMWaitsBean.class.newInstance();
				object.setLocale(locale);
				setBeanProperties(pageInfo, object);
				
				object.init(getEMConnection(pageInfo));
				object.setDefaultTimeRange(Calendar.HOUR_OF_DAY, 24);
			}
			catch (Exception e)
			{
				logStackTrace(e);
			}
			
			if (object != null)
			{
				super.setCachedObject(pageInfo, getWaitsBeanName(), object);
			}
		}
		else
		{
			// Refresh the credentials on the cached bean.
			if (object instanceof DBMonitoringObject)
				setCredentials(pageInfo, object);
		}
		
		return object;
	}
	
	/**
	 * Kept under its own cache name, so scrolling on the run page does not move the results chart.
	 * Unlike getWaitsBean, a cached bean is returned without refreshing credentials.
	 */
	protected HDMWaitsBean getCreateWaitsBean(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		HDMWaitsBean  object = 
					(HDMWaitsBean)getCachedObject(pageInfo, getCreateWaitsBeanName());

		if (object == null)
		{
			try
			{
				Locale locale = NLSUtil.getClientLocale(request);
			
				object = (HDMWaitsBean) HDMWaitsBean.class.newInstance();
				object.setLocale(locale);
				setBeanProperties(pageInfo, object);
			
				object.init(getEMConnection(pageInfo));
				object.setDefaultTimeRange(Calendar.HOUR_OF_DAY, 24);
			}
			catch (Exception e)
			{
			  logStackTrace(e);
			}
				
			if (object != null)
			{
				setCachedObject(pageInfo, getCreateWaitsBeanName(), object);
			}
		}

		return object;
	}
	
	/**
	 * Request values are copied only onto a properties bean already in the cache; conversion
	 * errors go into the table from the base class.
	 */
	protected Hashtable onSubmitForm(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		Hashtable errors = super.onSubmitForm(pageInfo);

		HDMProperties p = (HDMProperties)getCachedObject(pageInfo, getPropertiesBeanName());
		if (p != null)
		{
			BeanUtils.setPropertiesFromRequest(p, request, errors);
		}

		return errors;
	}
	
	public static void setIntervalWarningsOrErrors(String msgID, String exceptionType,
							PageInfo pageInfo)
	{
		
		// A null type shows nothing. Any type other than "warning" gets the ERROR title, and msgID
		// must be a key in DBMsg, or ResourceBundle throws MissingResourceException.
		if (exceptionType != null)
		{
			HttpServletRequest request = pageInfo.getServletRequest();
			Locale locale  = NLSUtil.getClientLocale(request);
			ResourceBundle resBundle = ResourceBundle.getBundle(DBMsg.class.getName(), locale);
			String exceptionText = resBundle.getString(msgID);

			String title = null;

			ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
			if (exceptionType.equals("warning"))
			{
				title = rb.getString("WARNING");
			} 
			else
			{
				title = rb.getString("ERROR");
			}
			ErrorBean errorBean = new ErrorBean(exceptionText, title);
			errorBean.setMessageType(exceptionType);
			setErrorBean(request, errorBean);
		}
	}			
	
	public static void setValidationError(String msg, PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		
		ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
		ErrorBean errorBean = new ErrorBean(msg, rb.getString("VALIDATION_ERROR"));
		errorBean.setMessageType("error");
		setErrorBean(request, errorBean);
	}
	
	public static void setInformation(String msg, PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		
		ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
		ErrorBean errorBean = new ErrorBean(msg, rb.getString("INFORMATION"));
		errorBean.setMessageType("info");
		setErrorBean(request, errorBean);
	}
	
	public static void setDBError(String msg, PageInfo pageInfo)
	{
		msg = AdvisorTasksController.enhanceMessage(msg, pageInfo);
		HttpServletRequest request = pageInfo.getServletRequest();
		
		ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
		
		ErrorBean errorBean = new ErrorBean(msg, rb.getString("DB_ERROR"));
		errorBean.setMessageType("error");
		setErrorBean(request, errorBean);
	}
	
	public static void setConfirmation(String msg, PageInfo pageInfo, 
						String textID, String textTableID)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		
		ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
		ErrorBean errorBean = new ErrorBean(msg, rb.getString("CONFIRMATION"));
		errorBean.setMessageType("info");
		setErrorBean(request, errorBean);
	}
	
	public static void setConfirmation(String msg, PageInfo pageInfo)
	{
		setConfirmation(msg, pageInfo,  "mainText", "info");
	}
	
	protected String onChooseTask(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		String chooseItem =  request.getParameter("selectedTaskName");
		if (chooseItem == null)
		{
			return getDefaultPage(pageInfo);
		}
		
		// A choice reads as the task name followed by " (" and the END_TIME label and ":". For
		// "task1 (<END_TIME text>: ...)" the name is "task1".
		ResourceBundle rb = NLSUtil.getBundle(HDMMsg.class.getName(), request);
		StringBuffer str = new StringBuffer();
		str.append(" (");
		str.append(rb.getString("END_TIME"));
		str.append(":");
		
		int index = chooseItem.indexOf(str.toString());
		String taskName = chooseItem.substring(0, index);
		HDMWaitsBean b = getWaitsBean(pageInfo);	
		try
		{
			String taskID = b.getTaskID(taskName);
			Hashtable props = new Hashtable();
			
			// Keep the current time interval when the task is reloaded
			props.put("resetTimeInterval", "false");
			props.put("event", HDMConstants.RELOAD_TASK_EVENT);
			props.put(HDMConstants.TASK_ID_PARAM, taskID);
			String forwardURL = ParamUtil.appendParams(URLUtil.getURL(request.getRequestURI(), props),
							"target,type,cmeTarget,cmeType,dbPageNum", request);
			PageForward forward = new PageForward(forwardURL, true);
			setPageForward(pageInfo, forward);
			return null;
		}
		catch (Exception e)
		{
			return getDefaultPage(pageInfo);
		}
		
	}
	
	protected String onOKFromHDM(PageInfo pageInfo)
	{	
		onSubmitForm(pageInfo);
		HttpServletRequest request = pageInfo.getServletRequest();
		HDMProperties p = getPropertiesBean(pageInfo);
		// "now" skips the duration check and the edit-mode confirmation.
		String nowOrLater = p.getNowOrLater();
		if (nowOrLater.equals("now"))
		{
			return getConfirmRunADDMNowPage(pageInfo);
		}
		
		boolean valid = p.validateDuration();
		
		if (!valid)
		{
			String pageName = request.getParameter("pageName");
			ResourceBundle rb = NLSUtil.getBundle(HDMMsg.class.getName(), request);
			String msg = rb.getString("INVALID_DURATION");
			setValidationError(msg, pageInfo);
			// Without a pageName the user goes back to the run page, with its help topic.
			if (pageName == null)
			{
				Help.setHelpTopic(request,"oemdba_consens_run_addm_page");
				return  getRunHdmPage(pageInfo);
			}
			
			return pageName;
		}
		
		// In edit mode the user must confirm before the task is reset and run. The confirm URL
		// keeps task_id so the reset targets the same task.
		if (p.getMode().equals("EDIT_MODE"))
		{
			ResourceBundle rb = NLSUtil.getBundle(HDMMsg.class.getName(), request);
			String msg = rb.getString("RESET_CONFIRMATION_MSG");
			setConfirmation(msg, pageInfo, "msgText", "msgTable");
			Hashtable props = new Hashtable();
			props.put("event", "doResetAndRunTask");
			
			String deleteURL = ParamUtil.appendParams(URLUtil.getURL(request.getRequestURI(), props),
							"target,type,cmeTarget,cmeType,dbPageNum,task_id", request);
			request.setAttribute("deleteURL", deleteURL);
			request.setAttribute("backURL", getAdvisorCentralURL(pageInfo));
			request.setAttribute("uixDBObjectBundle", new BundleDataObject(
							NLSUtil.getBundle(DBObjectMsg.class.getName(), request)));
			return "/database/confirmation.jsp";
		}
		else
		{
			return doRunHDM(pageInfo);
		}
	}
	
	protected String onCancelFromHDM(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		HDMProperties p = getPropertiesBean(pageInfo);
		HDMWaitsBean b = getWaitsBean(pageInfo);
		String cancelURL = request.getParameter("cancelURL");
		// A cancelURL taken from the request is dropped unless it is local, so the request
		// attribute and then the bean's cancel URL are tried instead.
		if (cancelURL != null && !isLocalURL(cancelURL, request))
		{
			cancelURL = null;
		}
		if (cancelURL == null)
		{
			cancelURL = (String)request.getAttribute("cancelURL");
		}
		// No URL from request
		if (cancelURL == null)
		{
			cancelURL = p.getCancelURL();
		}
		
		// Checked again because the attribute and bean values have not been checked yet; a
		// non-local value falls through to the default page.
		if (cancelURL != null && isLocalURL(cancelURL, request))
		{
			PageForward forward = new PageForward(cancelURL, true);
			setPageForward(pageInfo, forward);
			return null;
		}
		
		// Default the time interval to the end time of the given task
		String taskID = request.getParameter(HDMConstants.TASK_ID_PARAM);
		if (taskID != null)
		{
			try
			{
				Date t = HDMProperties.getTaskEndTime(taskID, getEMConnection(pageInfo));
				if (t != null)
				{
					b.initDefaultTimeInterval(t);
				}
			}
			catch (SQLException e)
			{
				logStackTrace(e);
				setDBError(e.getMessage(), pageInfo);
			}
			catch (InvalidIntervalException iie)
			{
				setIntervalWarningsOrErrors("INTERVAL_INVALID_SNAP_NUM",
												"warning",pageInfo);
			}
			catch (NoSuchInstanceException e)
			{
				logStackTrace(e);
				setIntervalWarningsOrErrors("NO_STATSPACK_FOUND","error", pageInfo);
			}
			// Runs even when loading the end time failed, so the chart is rebuilt from whatever
			// interval the bean holds.
			setupWaitsBean(b, pageInfo, true);
			HDMResults hdmBean = (HDMResults)getBean(pageInfo);
			hdmBean.updateLastUpdatedTime();
		}
		
		Help.setHelpTopic(request,"oemdba_consens_addm_page");
		return getDefaultPage(pageInfo);
	}
	
	/**
	 * Treats a URL as local when it has neither scheme nor authority, as in "/console/x".
	 * Otherwise it must be http or https with a host equal to the request's server name, ignoring
	 * case; the port is not compared. "//host/x" has an authority and no scheme, so it is not
	 * local, and a URL that does not parse is not local either.
	 */
	private static boolean isLocalURL(String url, HttpServletRequest request)
	{
		try
		{
			URI uri = new URI(url);
			String scheme = uri.getScheme();
			if (scheme == null && uri.getRawAuthority() == null)
			{
				return true;
			}
			String host = uri.getHost();
			return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
				&& host != null && host.equalsIgnoreCase(request.getServerName());
		}
		catch (URISyntaxException e)
		{
			return false;
		}
	}
	
		
	protected String onRunOrLaunchHDM(String event, PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		HDMProperties p = getPropertiesBean(pageInfo);
		
		//reset the task name, mode and time range of the properties bean
		p.setHDMTaskName(null);
		p.setMode("RUN_MODE");
		p.resetStartAndEndTime();
		
		// Launching from advisor central starts from a fresh 24-hour window. Otherwise the run
		// page copies the results chart's interval and range, so both show the same window.
		HDMWaitsBean b1 = getCreateWaitsBean(pageInfo);
		if (event.equals("launchHDM"))
		{
			p.setCancelURL(getAdvisorCentralURL(pageInfo));
			b1.setTimeInterval(null);
			b1.setDefaultTimeRange(Calendar.HOUR_OF_DAY, 24);
		}
		else
		{
			p.setCancelURL(null);
			HDMWaitsBean b = getWaitsBean(pageInfo);
			b1.setTimeInterval(b.getTimeInterval());
			b1.setDefaultTimeRange(b.getDefaultTimeUnit(),b.getDefaultTimeAmount());
		}
		setupWaitsBean(b1, pageInfo, false);
		SnapshotInfo[] snapshots = b1.getSnapshots();
		if (snapshots == null)
		{
			p.resetStartAndEndTime();
		}
		else
		{
			int size = snapshots.length;
			// Needs more than two snapshots; with one or two, the start and end stay as reset
			// above. With 5 snapshots, the end is snapshots[4] and the start is snapshots[3].
			if (size > 2)
			{
				Calendar cal = GregorianCalendar.getInstance();
				cal.setTime(snapshots[size-1].date);
				// Cloned because the same Calendar is reused for the start time on the next line.
				p.setEndTime((Calendar)cal.clone());
				cal.setTime(snapshots[size-2].date);
				p.setStartTime((Calendar)cal.clone());
			}
		}
		
		p.updateLastUpdatedTime();
		Help.setHelpTopic(request,"oemdba_consens_run_addm_page");
		return  getRunHdmPage(pageInfo);
	}
	
	
	protected String onIconClicked(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		String pageName = request.getParameter("pageName");
		String iconIndex = request.getParameter("iconIndex");
		// iconIndex must be an integer string, or Integer.parseInt throws NumberFormatException.
		int selectedIndex = Integer.parseInt(iconIndex);
		HDMWaitsBean b = null;
		
			
		// For HDM result presentation
		if (getResultsPage(pageInfo).equals(pageName))
		{
			b = getWaitsBean(pageInfo);
			// Null snapshots are handled as a timeout of the cached chart data.
			if (b.getSnapshots() == null)
			{
				return handleWaitBeanTimeout(pageInfo);
			}
			
			String taskID = b.getHDMRunTaskID(selectedIndex);
			
			// A null task ID means no run at that icon, and the same page is shown again.
			if (taskID != null)
			{
				String hdmUrl = ParamUtil.appendParams(request.getContextPath() +
					"/console/database/instance/hdm","target,type,cmeTarget,cmeType,dbPageNum,endSnapID,startSnapID", request);
					
				if (taskID.equals("-1"))
				{
				  taskID = "-2";
				}

				setPageForward(pageInfo,
							new PageForward(hdmUrl + "&"
											+ HDMConstants.TASK_ID_PARAM + "=" + taskID
											+ "&event=" + "view_result"
											+ "&" + "resetTimeInterval" + "=false",
										   true));
				return null;
			}
		}
		else if (getRunHdmPage(pageInfo).equals(pageName))	
		{// For the run HDM page
			b = getCreateWaitsBean(pageInfo);
			HDMProperties p = getPropertiesBean(pageInfo);
			if (b.getSnapshots() == null)
			{
				handleCreateWaitBeanTimeout(pageInfo, b, p);
			}
			else
			{
				
				GregorianCalendar cal = new GregorianCalendar();
				// getSnapshotTime returns milliseconds; clicking an icon on the run page moves the
				// chosen time to that snapshot.
				cal.setTime(new Date(b.getSnapshotTime(selectedIndex)));		
			
				p.setTime(cal);
			}
			
		}
		
		return pageName;
	}
	
	protected String onScrollChart(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		String direction = request.getParameter("direction");
    	String pageName = request.getParameter("pageName");
		HDMWaitsBean b = null;
		if (getResultsPage(pageInfo).equals(pageName))
		{// Results page
			b = getWaitsBean(pageInfo);
			if (b.getSnapshots() == null)
			{
				return handleWaitBeanTimeout(pageInfo);
			}
		}
		else
		{ // Run HDM page
			HDMProperties p = getPropertiesBean(pageInfo);
			b = getCreateWaitsBean(pageInfo);
			if (b.getSnapshots() == null)
			{
				handleCreateWaitBeanTimeout(pageInfo, b, p);
			}
		}
		// may get new create waits bean
		if (getResultsPage(pageInfo).equals(pageName))
		{
			b = getWaitsBean(pageInfo);
		}
		else
		{
			b = getCreateWaitsBean(pageInfo);
		}

		ResourceBundle rb = NLSUtil.getBundle(HDMMsg.class.getName(), request);
		try
		{
			// Any other direction does not scroll, but the bean is still set up again below.
			if (direction.equals(BaseWaitsBean.SCROLL_LEFT))
			{
				if (!b.scrollLeft())
				{
					setInformation(rb.getString("NO_SCROLL_LEFT"), pageInfo);
				}
			}
			else if (direction.equals(BaseWaitsBean.SCROLL_RIGHT))
			{
				if (!b.scrollRight())
				{
					setInformation(rb.getString("NO_SCROLL_RIGHT"), pageInfo);
				}
			}
			
			if (getRunHdmPage(pageInfo).equals(pageName))
			{
				setupWaitsBean(b, pageInfo, false);
				HDMProperties p = getPropertiesBean(pageInfo);
				p.updateLastUpdatedTime();
			}
			else if (getResultsPage(pageInfo).equals(pageName))
			{
				setupWaitsBean(b, pageInfo, true);
				HDMResults hdmBean = (HDMResults)getBean(pageInfo);
				hdmBean.updateLastUpdatedTime();
				
				String taskID=request.getParameter(HDMConstants.TASK_ID_PARAM);
				if ((hdmBean != null)&&(b != null)&&(taskID !=null))
				{
					// Cleared before the task choices and time range are rebuilt for the new
					// window.
					b.resetSameEndTimeTasks();
					initTaskNameChoices(hdmBean, b, taskID);
					initTimeRange(hdmBean, b, taskID);
				}
			}
		}
		catch (ParseException e)
		{
			logStackTrace(e);
			setValidationError(e.getMessage(), pageInfo);
		}
		catch (SQLException e)
		{
			logStackTrace(e);
			setDBError(e.getMessage(), pageInfo);
		}
		catch (InvalidIntervalException iie)
		{
			logStackTrace(iie);
			setIntervalWarningsOrErrors("INTERVAL_INVALID_SNAP_NUM",
											"warning", pageInfo);
		}
		catch (NoSuchInstanceException e)
		{
			logStackTrace(e);
			setIntervalWarningsOrErrors("NO_STATSPACK_FOUND", "error", pageInfo);
		}
		
		return pageName;
	}


	protected String onScrollFindingHistoryChart(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		String direction = request.getParameter("direction");
    		String pageName = request.getParameter("pageName");
		BaseWaitsBean b = null;
		b = getFindingHistoryBean(pageInfo);
		// Exposed before scrolling so the page can render the bean even when scrolling fails.
		request.setAttribute(getFindingHistoryBeanName(), b);
		
		ResourceBundle rb = NLSUtil.getBundle(HDMMsg.class.getName(), request);
		try
		{
			if (direction.equals(BaseWaitsBean.SCROLL_LEFT))
			{
				if (!b.scrollLeft())
				{
					setInformation(rb.getString("NO_SCROLL_LEFT"), pageInfo);
				}
			}
			else if (direction.equals(BaseWaitsBean.SCROLL_RIGHT))
			{
				if (!b.scrollRight())
				{
					setInformation(rb.getString("NO_SCROLL_RIGHT"), pageInfo);
				}
			}
		}
		catch (SQLException e)
		{
			logStackTrace(e);
			setDBError(e.getMessage(), pageInfo);
		}
		catch (InvalidIntervalException iie)
		{
			logStackTrace(iie);
			setIntervalWarningsOrErrors("INTERVAL_INVALID_SNAP_NUM",
											"warning", pageInfo);
		}
		catch (NoSuchInstanceException e)
		{
			logStackTrace(e);
			setIntervalWarningsOrErrors("NO_STATSPACK_FOUND", "error", pageInfo);
		}
		return pageName;
	}
}
