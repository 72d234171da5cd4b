/*
 * Serves the scheduler schedules list page. handleEvent reads the event parameter. Create, edit,
 * view, delete and create_like redirect to URLs from the schedule page or the SchedulesBean, while
 * refresh, create_ok, goto, doDelete and sort act on the bean and then fall through to render the
 * list. prepareData then puts the bean, bundles, jobs URL and an auto-refresh URL on the request.
 * The bean is cached under its class name; refresh and create_ok remove it so the next getBean
 * builds a fresh one.
 */
package oracle.sysman.db.adm.inst.schr;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.DBController;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.SchedulesMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.TimeUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.instance.scheduler.SchedulesBean;

public class SchedulesController extends DBController {
	private static final String HELP_PREFIX = "oemdba_consens_";
	private static final String HELP_SUFFIX = "_page";

	/**
	 * Keys are used exactly as given, so the bean is stored under the SchedulesBean class name.
	 */
	@Override
    public String getCachedKey(PageInfo pageInfo, String key) {
		return key;
	}

	/**
	 * A new bean is built and cached on first use. A cached bean is first checked against the
	 * current EM connection and then reinitialized for this request.
	 */
	@Override
    protected Object getBean(PageInfo pageInfo) {
		String name = SchedulesBean.class.getName();
		SchedulesBean sBean = (SchedulesBean) getCachedObject(pageInfo, name);
		if (sBean == null) {
			sBean = new SchedulesBean(pageInfo, getEMConnection(pageInfo));
			setCachedObject(pageInfo, name, sBean);
		} else {
			sBean.checkConnection(getEMConnection(pageInfo), pageInfo);
			sBean.init(pageInfo);
		}
		return sBean;
	}

    /**
     * Removing the cache entry forces getBean to rebuild the bean on its next call.
     */
    protected void removeBean(PageInfo pageInfo) {
		String name = SchedulesBean.class.getName();
		SchedulesBean sBean = (SchedulesBean) getCachedObject(pageInfo, name);
		if (sBean != null) {
			removeCachedObject(pageInfo, name);
		}
	}

	private String getJobsURL(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		String url = request.getContextPath()
				+ request.getServletPath() + "/" + "database/instance/schr/jobs";
		return ParamUtil.appendParams(url, "target,type", request);
	}

	private String getCreateURL(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		String url = request.getContextPath()
				+ request.getServletPath() + "/" + "database/instance/schr/schedule"
				+ "?" + "event" + "=" + "do_create";
		return ParamUtil.appendParams(url, "target,type", request);
	}

	/**
	 * Reads the "schedules:selected" parameter; a missing or non-numeric value falls back to row
	 * 0.
	 */
	private int getSelectedIndex(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		String key = "schedules" + ":selected";
		String value = request.getParameter(key);
		int rowIndex = 0;
		try {
			rowIndex = Integer.parseInt(value);
		} catch (Exception e) {
			// ignore
		}
		return rowIndex;
	}

	private String getDefaultURL(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		String name = getPageName(pageInfo);
		HashMap props = new HashMap(1);
		props.put("pageName", name);
		String url = URLUtil.getURL(request.getContextPath()
				+ request.getServletPath() + "/" + "database/instance/schr/schedules", props, null,
				true);
		return ParamUtil.appendParams(url, "target,type", request);
	}

	/**
	 * Builds a doDelete URL for this list, naming the schema and schedule of the selected row as
	 * sname and oname.
	 */
	private String getDeleteURL(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		String pageName = getPageName(pageInfo);
		int index = getSelectedIndex(pageInfo);
		SchedulesBean SchedulesBean = (SchedulesBean) getBean(pageInfo);
		String sname = SchedulesBean.getSchemaName(pageName, index);
		String oname = SchedulesBean.getScheduleName(pageName, index);
		HashMap props = new HashMap(4);
		props.put("event", "doDelete");
		props.put("pageName", pageName);
		props.put("sname", sname);
		props.put("oname", oname);
		String url = URLUtil.getURL(request.getContextPath()
				+ request.getServletPath() + "/" + "database/instance/schr/schedules", props, null,
				true);
		return ParamUtil.appendParams(url, "target,type", request);
	}

	/**
	 * Fills SURE_DELETE with the localized word for schedule and the selected row as schema.name.
	 */
	private String getDeleteMsg(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),
				request);
		ResourceBundle jrb = NLSUtil.getBundle(SchedulesMsg.class.getName(),
				request);
		String pageName = getPageName(pageInfo);
		int index = getSelectedIndex(pageInfo);
		SchedulesBean SchedulesBean = (SchedulesBean) getBean(pageInfo);
		String sname = SchedulesBean.getSchemaName(pageName, index);
		String oname = SchedulesBean.getScheduleName(pageName, index);
		MessageFormat msgFmt = new MessageFormat(rb
				.getString("SURE_DELETE"));
		Object[] args = { jrb.getString("SCHEDULE"),
				sname + "." + oname };
		return msgFmt.format(args);
	}

	/**
	 * This single page name drives the help topic, the rendered file and the bean's row lookups.
	 */
	private String getPageName(PageInfo pageInfo) {
		return  "schedules";
	}

	@Override
	protected PageForward handleEvent(PageInfo pageInfo)
			throws ServletException, IOException {
		HttpServletRequest request = pageInfo.getServletRequest();
		SchedulesBean sBean = null;
		String pageName = getPageName(pageInfo);
		boolean useDefaultPath = true;
		boolean overwritePage = true;
		String event = request.getParameter("event");
		// A missing event matches no branch below, so the list is simply rendered.
		if (event == null) {
			event = "";
		}

		if ("refresh".equals(event)) {
			removeBean(pageInfo);
		} else if ("create".equals(event)) {
			return new PageForward(getCreateURL(pageInfo), true);
		} else if ("edit".equals(event)) {
			sBean = (SchedulesBean) getBean(pageInfo);
			String url = sBean.getEditURL(pageInfo, getSelectedIndex(pageInfo));
			return new PageForward(url, true);
		} else if ("view".equals(event)) {
			sBean = (SchedulesBean) getBean(pageInfo);
			String url = sBean.getViewURL(pageInfo, getSelectedIndex(pageInfo));
			return new PageForward(url, true);
		} else if ("create_ok".equals(event)) {
			String sname = request.getParameter("sname");
			String oname = request.getParameter("oname");
			if (sname == null) {
				sname = "";
			}
			if (oname == null) {
				oname = "";
			}
			ResourceBundle jrb = NLSUtil.getBundle(SchedulesMsg.class.getName(),
					request);
			ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),
					request);
			MessageFormat msgFmt = new MessageFormat(rb
					.getString("SUCCESS_CREATE_OBJ_WITH_ARGS"));
			Object[] args = { jrb.getString("SCHEDULE"),
					sname + "." + oname };
			String msg = msgFmt.format(args);
			Hashtable info = new Hashtable();
			info.put("titleText", rb.getString("CONFIRMATION"));
			info.put("mainText", msg);
			request.setAttribute("info", info);
			removeBean(pageInfo);
		} else if ("goto".equals(event)) {
			sBean = (SchedulesBean) getBean(pageInfo);
			sBean.handleNavigation(pageInfo);
		} else if ("delete".equals(event)) {
			sBean = (SchedulesBean) getBean(pageInfo);
			String url = sBean.getDeleteURL(pageInfo, getSelectedIndex(pageInfo));
			return new PageForward(url, true);
		} else if ("doDelete".equals(event)) {
			sBean = (SchedulesBean) getBean(pageInfo);
			// sname and oname come from the request, in the form written by getDeleteURL.
			String sname = request.getParameter("sname");
			String oname = request.getParameter("oname");
			sBean.deleteSchedule(pageInfo, sname, oname);
		}  else if ("create_like".equals(event)) {
			sBean = (SchedulesBean) getBean(pageInfo);
			String url = sBean.getCreateLikeURL(pageInfo, getSelectedIndex(pageInfo));
			return new PageForward(url, true);
		}else if ("sort".equals(event)) {
			sBean = (SchedulesBean) getBean(pageInfo);
			sBean.handleSort(pageInfo);
		}
		// Both flags are set true above and never changed, so every non-redirecting event renders
		// database/instance/scheduler/schedules with the help topic oemdba_consens_schedules_page.
		if (useDefaultPath) {
			Help.setHelpTopic(request, HELP_PREFIX + pageName.toLowerCase()
					+ HELP_SUFFIX);
			pageInfo.setFileName("database/instance/scheduler/" + pageName);
			if (overwritePage) {
				request.setAttribute("pageName", pageName);
			}
		}
		return null;

	}

	@Override
	protected PageForward prepareData(PageInfo pageInfo)
			throws ServletException, IOException {
		// The refresh URL reopens the current path with event=refresh; TimeUtil pairs it with the
		// bean's date.
		super.prepareData(pageInfo);
		HttpServletRequest request = pageInfo.getServletRequest();
		setLoggedInUserNameInRequest(pageInfo);
		HashMap props = new HashMap(2);
		props.put("event", "refresh");
		props.put("pageName", getPageName(pageInfo));
		String url = URLUtil.getURL(request.getContextPath()
				+ request.getServletPath() + request.getPathInfo(), props, null,
				true);
		url = ParamUtil.appendParams(url, "target,type", request);
		// After a refresh removed the bean, this call builds it again.
		SchedulesBean bean = (SchedulesBean) getBean(pageInfo);
		TimeUtil.setRefreshTime(request, bean.getDate(), url);

		request.setAttribute("DBObjectBundle", DBObjectMsg.class.getName());
		request.setAttribute("defaultBean", bean);

		BundleDataObject bundle = new BundleDataObject(NLSUtil.getBundle(
				SchedulesMsg.class.getName(), request));
		request.setAttribute("bundle", bundle);

		request.setAttribute("jobsURL", getJobsURL(pageInfo));

		// The same schedules bundle is also exposed under the name ResourceBundle.
		request.setAttribute("ResourceBundle", bundle);
		return null;
	}

	@Override
	public Link[] getNavigatorPath(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		Vector links = new Vector();
		Link tmpLink;
		ResourceBundle rb = NLSUtil.getBundle(SchedulesMsg.class.getName(),
				request);
		DBObjectLinkFactory.addTargetLinks(pageInfo, links, 4);

		// The last breadcrumb has no destination, since it names the current page.
		tmpLink = new Link();
		tmpLink.setName(rb.getString("SCHEDULES"));
		tmpLink.setText(rb.getString("SCHEDULES"));
		links.addElement(tmpLink);

		Link[] path = new Link[links.size()];
		links.copyInto(path);

		return path;
	}

	@Override
    protected String getPageHeader(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		ResourceBundle rb = NLSUtil.getBundle(SchedulesMsg.class.getName(), request);
		return rb.getString("SCHEDULES");
	}
}
