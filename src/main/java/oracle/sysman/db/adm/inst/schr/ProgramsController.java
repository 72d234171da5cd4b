/*
 * Serves the scheduler programs list page. It builds a Programs bean from the EM connection,
 * caches it for the page and turns table events into redirects to the single-program controller.
 * Before dispatching, onEvent saves the posted row and the first visible row in the cache, so a
 * rebuilt bean can return to the same table position. A selected row is sent on as a quoted
 * schema.name pair read from columns 1 and 0 of the bean. Every URL built here carries the
 * request's target and type parameters.
 */
package oracle.sysman.db.adm.inst.schr;

import java.io.IOException;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.DBController;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.ProgramMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.instance.scheduler.Programs;

public class ProgramsController extends DBController {
	/**
	 * Used only when setRequestAttributes catches an exception.
	 */
	private static final Log4jLogger m_log = Log4jLogger.getInstance(
	        "em.db.perf.schr");

	/**
	 * The help topic id is prefix + page + suffix; doLoad gives "oemdba_consens_programs_page".
	 */
	private static final String HELP_PREFIX = "oemdba_consens_";
	private static final String HELP_SUFFIX = "_page";

	@Override
	public String getDefaultPage() {
		return "/database/instance/scheduler/programs";
	}

	@Override
	protected void setRequestAttributes(PageInfo pageInfo) {
		super.setRequestAttributes(pageInfo);
		HttpServletRequest request = pageInfo.getServletRequest();

		// Any exception from the bundles or the bean is logged and not rethrown, so defaultDest
		// and jobsURL below are still set.
		try {
			ResourceBundle rb = NLSUtil.getBundle(
					ProgramMsg.class.getName(), request);
			request.setAttribute("ResourceBundle", new BundleDataObject(rb));

			rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
			request.setAttribute("DBObjectMsgBundle", new BundleDataObject(rb));

			// The value can be null when the Programs constructor fails; the errors attribute set
			// by getNewBean then reaches the page.
			request.setAttribute("dataSourceBean", getProgramsBean(pageInfo));
		}
		catch (Exception e) {
			if (m_log.isEnabledFor(Log4jLevel.ERROR)) {
				m_log.error("ProgramsControlloer.setRequestAttributes() failed.", e);
			}
		}
		request.setAttribute("defaultDest", request.getRequestURI());
		request.setAttribute("jobsURL", ParamUtil.appendParams(
			"/em/console/database/instance/schr/jobs","target,type",request));
	}

	@Override
	protected Object getBean(PageInfo pageInfo) {
		return getProgramsBean(pageInfo);
	}

	/**
	 * Returns the cached bean or builds a new one. A bean whose populate raised SQLException is
	 * still returned but not cached, so the next request tries the load again.
	 */
	protected Programs getProgramsBean(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		String sIndexOfFirstVisibleRow;
		String sSelectedIndex;
		Programs programs = (Programs)getCachedObject(pageInfo,"programsBean");
		if (programs == null) {
			String event = request.getParameter("event");
			programs = getNewBean(pageInfo, event);
			if (programs != null) {
				// A bean is cached only when no errors attribute is present on the request.
				if (request.getAttribute("errors") == null)
					setCachedObject(pageInfo,"programsBean",programs);

				// These strings are written by updateSelectedIndex on an earlier request.
				sIndexOfFirstVisibleRow = (String)getCachedObject(pageInfo,"programsIndexOfFirstVisibleRow");
				sSelectedIndex = (String)getCachedObject(pageInfo,"programsSelectedIndex");
				if (sIndexOfFirstVisibleRow != null && sSelectedIndex != null) {
					int indexOfFirstVisibleRow = Integer.parseInt(sIndexOfFirstVisibleRow);
					int selectedIndex = Integer.parseInt(sSelectedIndex);
					// The old position is restored only if the row still exists. Example: first
					// visible row 10 and selection 3 with 12 rows gives 13, which is not below 12,
					// so the default position is kept.
					if (indexOfFirstVisibleRow+selectedIndex < programs.getRowCount()) {
						programs.getTwoDUIDataSource().setIndexOfFirstVisibleRow(indexOfFirstVisibleRow);
						programs.setSelectedIndex(selectedIndex);
					}
				}
			}
		}

		return programs;
	}

	/**
	 * If the constructor throws SQLException the result is null. If populate throws, the
	 * half-filled bean is returned. In both cases a titleText/mainText error table is put on the
	 * request, with the driver message appended to FAILED_TO_INITIALIZE.
	 */
	private Programs getNewBean(PageInfo pageInfo, String event) {
		HttpServletRequest request = pageInfo.getServletRequest();
		Programs programs = null;
		try {
			programs = new Programs(getEMConnection(pageInfo),NLSUtil.getClientLocale(request));
			programs.setCancelURL(getCancelURL(request));
			programs.populate();
		}
		catch (SQLException e) {
			Hashtable errors = new Hashtable();
			ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
			errors.put("titleText",rb.getString("SQL_ERROR"));
			String errorString = rb.getString("FAILED_TO_INITIALIZE")+e.getMessage();
			errors.put("mainText",errorString);
			request.setAttribute("errors",errors);
		}
		return programs;
	}

	@Override
	protected String onEvent(String event, PageInfo pageInfo)
	        throws ServletException, IOException {
		// The selection must be recorded before dispatching so the handlers below and a rebuilt
		// bean see the same row.
		resetBean(pageInfo);
		updateSelectedIndex(pageInfo);
		if (event.equals("create")) {
			return onCreate(pageInfo);
		} else if (event.equals("view")) {
			return onView(pageInfo);
		} else if (event.equals("edit")) {
			return onEdit(pageInfo);
		} else if (event.equals("delete")) {
			return onDelete(pageInfo);
		} else if (event.equals("changeAction")) {
			return onChangeAction(pageInfo);
		} else if (event.equals("doLoad")) {
			// Dropping the cached bean makes the next getProgramsBean reload the programs from the
			// database.
			setCachedObject(pageInfo,"programsBean",null);
			HttpServletRequest request = pageInfo.getServletRequest();
			Help.setHelpTopic(request, HELP_PREFIX + "programs" + HELP_SUFFIX);
			return getDefaultPage();
		}
		// An event matching no branch returns null.
		return null;
	}

	/**
	 * Does nothing unless the table posted a selection, and only then is the bean fetched. The
	 * posted index is cached as given, and the first visible row is cached as a string, so
	 * getProgramsBean can parse both back.
	 */
	protected void updateSelectedIndex(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		String sSelectedIndex = request
		        .getParameter("twoDUIDataSource:selected");
		Programs programs = (sSelectedIndex != null) ? getProgramsBean(pageInfo) : null;
		if (programs != null) {
			int selectedIndex = Integer.parseInt(sSelectedIndex);
			programs.setSelectedIndex(selectedIndex);
			setCachedObject(pageInfo, "programsIndexOfFirstVisibleRow",
			        String.valueOf(programs
			                .getTwoDUIDataSource()
			                .getIndexOfFirstVisibleRow()));
			setCachedObject(pageInfo, "programsSelectedIndex", sSelectedIndex);
		}
	}

	/**
	 * The redirect is registered on pageInfo; the method returns null, so handlers that forward
	 * also return null.
	 */
	private String getPageForwardURL(PageInfo pageInfo, String event,
	        String programName) {
		HttpServletRequest request = pageInfo.getServletRequest();
		String contextPath = request.getContextPath();
		String controllerPath = "/console/database/instance/schr/program";
		String url = getProgramURL(contextPath, controllerPath, event,
		        programName, request);
		setPageForward(pageInfo, new PageForward(url, true));
		return null;
	}

	/**
	 * The target URL carries the event, the program name as oname, and a cancel URL that leads
	 * back to this list.
	 */
	private String getProgramURL(String contextPath, String controllerPath,
	        String event, String programName, HttpServletRequest request) {
		String url = contextPath + controllerPath;
		HashMap props = new HashMap();
		props.put("event", event);
		props.put("oname", programName);
		props.put("cancelURL", getCancelURL(request));
		return ParamUtil.appendParams(URLUtil.getURL(url, props),"target,type",request);
	}

	/**
	 * The absolute row is the first visible row plus the posted index; first visible 20 and
	 * selected 2 read row 22. Returns null when nothing is selected or no bean can be built.
	 */
	private String getSelectedProgramName(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		String selected = request.getParameter("twoDUIDataSource:selected");
		if (selected == null || getProgramsBean(pageInfo) == null) {
			return null;
		}
		int selectedIndex = getProgramsBean(pageInfo).getTwoDUIDataSource()
				.getIndexOfFirstVisibleRow()
				+ Integer.parseInt(selected);

		return BeanUtils
				.addQuotes(((String) getProgramsBean(pageInfo).getDataAt(
						selectedIndex, 1)))
				+ "."
				+ BeanUtils.addQuotes(((String) getProgramsBean(pageInfo)
						.getDataAt(selectedIndex, 0)));
	}

	private String onCreate(PageInfo pageInfo) {
		// Create has no program, so the literal text "null" is sent as oname.
		return getPageForwardURL(pageInfo, "create", "null");
	}

	private String onView(PageInfo pageInfo) {
		// Without a selection the list page is shown again instead of redirecting.
		if (getSelectedProgramName(pageInfo) == null) {
			return getDefaultPage();
		}
		return getPageForwardURL(pageInfo, "view", getSelectedProgramName(pageInfo));
	}

	private String onEdit(PageInfo pageInfo) {
		if (getSelectedProgramName(pageInfo) == null) {
			return getDefaultPage();
		}
		return getPageForwardURL(pageInfo, "edit", getSelectedProgramName(pageInfo));
	}

	@Override
	protected String onDelete(PageInfo pageInfo) {
		String url;
		if (getSelectedProgramName(pageInfo) == null) {
			return getDefaultPage();
		}
		url = getPageForwardURL(pageInfo, "delete", getSelectedProgramName(pageInfo));
		return url;
	}

	protected String onChangeAction(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		String action = request.getParameter("actionChoice");
		// The chosen action is stored on the bean and is also used as the event name sent to the
		// program controller.
		getProgramsBean(pageInfo).setSelectedAction(action);
		if (getSelectedProgramName(pageInfo) == null) {
			return getDefaultPage();
		}
		return getPageForwardURL(pageInfo, action, getSelectedProgramName(pageInfo));
	}

	@Override
	public Link[] getNavigatorPath(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		Vector links = new Vector();
		Link tmpLink;
		// Target breadcrumbs come first; the Programs link reopens this page with event=doLoad.
		DBObjectLinkFactory.addTargetLinks(pageInfo, links, 4);

		tmpLink = new Link();
		tmpLink.setName("Programs");
		tmpLink.setDestination(ParamUtil.appendParams(
		        "/em/console/database/instance/schr/programs?event=doLoad","target,type",request));
		tmpLink.setText(getPageHeader(pageInfo));
		links.addElement(tmpLink);

		Link[] path = new Link[links.size()];
		links.copyInto(path);

		return path;
	}

	@Override
    protected String getPageHeader(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		// The header bundle is resolved from the request locale directly, not through NLSUtil.
		ResourceBundle rb = ResourceBundle.getBundle(
				ProgramMsg.class.getName(), request.getLocale());
		return rb.getString("PROGRAMS");
	}
	
	/**
	 * The cancel URL returns to this list with event=doLoad, which clears the cached bean so the
	 * list is reloaded.
	 */
	private String getCancelURL(HttpServletRequest request) {
		String url = request.getContextPath() + "/console/database/instance/schr/programs";
		HashMap cancelProps = new HashMap();
		cancelProps.put("event", "doLoad");
		return ParamUtil.appendParams(URLUtil.getURL(url, cancelProps),"target,type",request);		
	}
}
