package oracle.sysman.db.util.rconfig;

import java.beans.IntrospectionException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.rconfig.RconfigMsg;
import oracle.sysman.db.util.DBJobController;
import oracle.sysman.db.util.DBJobParams;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.page.prog.ProcessBean;
import oracle.sysman.emSDK.page.prog.ProgressPageUtils;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.util.rconfig.RConfigLogger;

public class ASMConvertController extends DBJobController {
	/**
	 * default page for this controller
	 * 
	 * @param pageInfo
	 *          PageInfo object
	 * @return physical file name for default page
	 */
	protected String getDefaultPage(PageInfo pageInfo) {
		RConfigLogger.debug("onEvent, setting help");
		HttpServletRequest request = pageInfo.getServletRequest();
		Help.setHelpTopic(request, "rac_cs_rac_conversion_page"); //setting help

		int pageNameIdx = getPageNameIndex(pageInfo);
		return DBJobParams.pageNames[pageNameIdx];
	}

	/**
	 * get bean for this controller
	 * 
	 * @param pageInfo
	 *          PageInfo object
	 * @return DBJobBean object for this controller
	 */
	protected Object getBean(PageInfo pageInfo) {
		// One ASMConvertBean is cached per session under "defaultBean". It is created and
		// initialised only on the first request, and reused until resetBean removes it.
		Object bean = getCachedObject(pageInfo, "defaultBean");

		RConfigLogger.debug("get cached asmconvertbean=" + bean);

		if (bean == null) {
			ASMConvertBean obj = new ASMConvertBean(pageInfo);
			super.initializeBean(obj, pageInfo);
			bean = obj;
			setBean(pageInfo, bean);
		}

		return (bean);
	}

	protected Object getHostListDataSourceBean(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		Object bean = (getCachedObject(pageInfo, "hostListDataSourceBean"));
		HostListDS ds = (HostListDS) bean;
		RConfigLogger.debug("get cached hostlistds bean=" + bean);

		// The host list data source comes from the cached bean and is cached separately under its
		// own key. resetBean removes that key too, so a new bean never pairs with the old data
		// source.
		if (bean == null) {
			ASMConvertBean obj = (ASMConvertBean) getBean(pageInfo);
			ds = obj.getHostListDataSource();
			setCachedObject(pageInfo, "hostListDataSourceBean", ds);
		}

		// The data source is republished on every call because request attributes do not outlive
		// the request.
		request.setAttribute("hostListDataSourceBean", ds);
		return ds;
	}

	/**
	 * use the java bean property path, to get data from the bean
	 * 
	 * @param pageInfo
	 *          PageInfo object
	 * @param source
	 *          javabean path of target object. e.g. /targetTableUI/dataSource
	 */
	protected Object getSourceObject(PageInfo pageInfo, String source)
			throws IntrospectionException, InvocationTargetException,
			IllegalAccessException {
		int pageNameIdx = getPageNameIndex(pageInfo);
		Object bean = null;

		// Only the host list page (283) has a bean that a property path can resolve against. On
		// every other page this yields null, and handleGoto then returns null.
		if (pageNameIdx == 283) {
			bean = getHostListDataSourceBean(pageInfo);
		}

		if (bean == null) {
			return (null);
		}

		return (BeanUtils.readBeanProperty(bean, source));
	}

	/**
	 * sets request attributes, retrieved during the current DatabaseMgr's session
	 * 
	 * @param pageInfo
	 *          PageInfo object
	 */
	protected void setRequestAttributes(PageInfo pageInfo) {
		RConfigLogger.debug("Entering setAttributes");
		super.setRequestAttributes(pageInfo);

		HttpServletRequest request = pageInfo.getServletRequest();

		request.setAttribute("rconfigBundle", new BundleDataObject(NLSUtil
				.getBundle(RconfigMsg.class.getName(), request)));
		ASMConvertBean bean = (ASMConvertBean) getCachedObject(pageInfo,
				"defaultBean");
		request.setAttribute("defaultBean", bean);

		int pageNameIdx = getPageNameIndex(pageInfo);

		// The credentials page needs its segment beans bound on each render. The host list page
		// needs its data source placed in the request.
		if (pageNameIdx == 282) {
			// Set the credentials segments here for display.
			if (bean != null) {
				populateCredsPageSegmentBeans(bean, request, true);
			}
		} else if (pageNameIdx == 283) {
			getHostListDataSourceBean(pageInfo);
		}

		RConfigLogger.debug("Leaving setAttributes");
	}

	protected void resetBean(PageInfo pageInfo) // overridden to remove
																							// additional objects
	{
		super.resetBean(pageInfo);
		// The parent reset does not know about the host list cache entry, so it is removed here.
		removeCachedObject(pageInfo, "hostListDataSourceBean");
	}

	/**
	 * handle Start event triggered by $start
	 * 
	 * @param pageInfo
	 *          PageInfo object
	 * @return physical servlet filename for the new forward URL
	 */
	protected String handleStart(PageInfo pageInfo) throws ServletException,
			IOException {
		RConfigLogger.debug("Entering handleStart.......");

		super.handleStart(pageInfo);
		// Page names must be initialised before any DBJobParams.pageNames lookup by index in this
		// flow.
		DBJobParams.initPageNames(); // init page names

		// A cancel URL cached by an earlier run is dropped, so cancelling this run is not sent to
		// a stale target.
		removeCachedObject(pageInfo, "cancelURL");

		// Every start, including a failed one, lands on the credentials page (282). The three
		// checks below stop at the first failure in this order: credentials segment setup,
		// database version, then cluster name. On any failure the page is hidden and the cached
		// bean is reset, so the next request builds a fresh one.
		int firstPageNameIdx = 282;
		HttpServletRequest request = pageInfo.getServletRequest();

		Help.setHelpTopic(request, "rac_cs_rac_conversion_page"); //setting help

		ASMConvertBean obj = (ASMConvertBean) this.getBean(pageInfo);

		Hashtable msg = new Hashtable();
		Hashtable errUrls = new Hashtable();

		ResourceBundle rconfigBundle = this.getMsgBundle(pageInfo);
		EMConnection repConn = getRepositoryConnection(pageInfo);
		String credSegError = obj.initEMCredsSegmentBean(repConn);

		if (credSegError != null) {
			msg.put("mainText", credSegError);
			request.setAttribute("showPage", "false");
			request.setAttribute("messageType", "error");
			request.setAttribute("msgBox", msg);
			this.resetBean(pageInfo);
		} else if (obj.isDB10205orHigher() == false) {
			msg.put("mainText", rconfigBundle
					.getString("ASM_VERSION_NOT_SUPPORTED"));
			request.setAttribute("showPage", "false");
			request.setAttribute("messageType", "error");
			request.setAttribute("msgBox", msg);
			this.resetBean(pageInfo);
		} else if (obj.getClusterName() == null) {
			msg.put("mainText", rconfigBundle.getString("NOT_CLUSTER"));
			request.setAttribute("showPage", "false");
			request.setAttribute("messageType", "error");
			request.setAttribute("msgBox", msg);
			this.resetBean(pageInfo);
		} else {
			String message = rconfigBundle.getString("ASM_PERFORM_BACKUP_TEXT");
			request.setAttribute("message", message);
			request.setAttribute("msgType", "info");
			request.setAttribute("showPage", "true");
		}

		setPageNameIndex(pageInfo, firstPageNameIdx);
		return (DBJobParams.pageNames[firstPageNameIdx]);
	}

	/**
	 * handle Prev event triggered by $prev
	 * 
	 * @param pageInfo
	 *          PageInfo object
	 * @return physical servlet filename for the new forward URL
	 */
	protected String handlePrev(PageInfo pageInfo) throws ServletException,
			IOException {
		return (super.handlePrev(pageInfo));
	}

	/**
	 * event handler for table sorting; keeps the host list page when it is
	 * the current page
	 * 
	 * @param pageInfo
	 *          PageInfo object
	 * @return mapped page name
	 */
	protected String handleSort(PageInfo pageInfo) throws ServletException,
			IOException {
		String defaultPage = super.handleSort(pageInfo);

		int pageNameIdx = getPageNameIndex(pageInfo);

		if (pageNameIdx == 283) {
			return DBJobParams.pageNames[283];
		}

		return (defaultPage);
	}

	/**
	 * event handler for table navigation
	 * 
	 * @param pageInfo
	 *          PageInfo object
	 * @return mapped page name
	 */
	protected String handleGoto(PageInfo pageInfo) throws ServletException,
			IOException {
		RConfigLogger.debug("Entering handlegoto");

		HttpServletRequest request = pageInfo.getServletRequest();
		String source = request.getParameter("source");
		RConfigLogger.debug("source=" + source);

		// A missing source, or "tableNav", goes straight to the parent handler without submitting
		// the form. Any other source submits the form first, so the bean holds current input
		// before the table is moved.
		if ((source == null) || (source.equals("tableNav"))) {
			return super.handleGoto(pageInfo); // let super handle all other cases
		}

		this.onSubmitForm(pageInfo);

		Object sourceObject = null;

		try {
			sourceObject = getSourceObject(pageInfo, source);
		} catch (Exception e) {
			RConfigLogger.error("ASMConvertController: " + e.getMessage());
			throw new ServletException(e.toString());
		}

		if (sourceObject == null) {
			return (null);
		}

		String value = request.getParameter("value");
		int pageNameIdx = getPageNameIndex(pageInfo);
		RConfigLogger.debug("pageNameIdx=" + pageNameIdx);

		if (pageNameIdx == 283) {
			HostListUI hostListUI = (HostListUI) sourceObject;

			if ((value != null) && !(value.equals(""))) {
				// The posted value is 1-based and the table index is 0-based. For example, value
				// "11" makes row 10 the first visible row. A non-numeric value throws
				// NumberFormatException.
				int rowIndex = (Integer.parseInt(value) - 1);
				hostListUI.setIndexOfFirstVisibleRow(rowIndex);
			}

			return (DBJobParams.pageNames[283]);
		}

		return super.handleGoto(pageInfo); // let super handle all other cases
	}

	/**
	 * perform processing on the webpage
	 * 
	 * @param pageInfo
	 *          PageInto object
	 * @param errors
	 *          errors
	 * @param warnings
	 *          warnings
	 * @param info
	 *          information
	 * @param type
	 *          name of the page
	 */
	public void startProcessingChecks(PageInfo pageInfo, Hashtable errors,
			Hashtable warnings, Hashtable info, String type) {
		RConfigLogger.debug("Entering startProcessingChecks for type=" + type);

		HttpServletRequest request = pageInfo.getServletRequest();
		ASMConvertBean obj = (ASMConvertBean) getBean(pageInfo);
		// A fresh ProcessBean is used per check. The forward is replaced by the progress page,
		// which later raises the next event ("hostlist", "options" or "review") that reads the
		// results stored in the bean.
		ProcessBean processBean = new ProcessBean();
		obj.createProcessBeanImpl(pageInfo, errors, warnings, info, processBean,
				type);
		setPageForward(pageInfo, ProgressPageUtils.getPageForwardForProgressPage(
				request, processBean)); // hand over control
		// to ProcessBean
		// framework
	}

	/**
	 * move control to the next page
	 * 
	 * @param PageInfo
	 *          pageInfo
	 * @param pageNameIdx
	 *          index of the next page
	 * @throws ServletException
	 *           if there is an error
	 * @throws IOException
	 *           if the file is not found
	 */
	protected int onNext(PageInfo pageInfo, int pageNameIdx)
			throws ServletException, IOException {
		RConfigLogger.debug("Entering onNext.....");

		ResourceBundle rconfigBundle = getMsgBundle(pageInfo);
		HttpServletRequest request = pageInfo.getServletRequest();

		// A negative index means no page has been shown yet. The sequence restarts at 0 and the
		// wizard opens on the credentials page (282).
		if (pageNameIdx < 0) {
			setPageSequence(pageInfo, 0);

			return 282;
		}

		ASMConvertBean obj = (ASMConvertBean) getBean(pageInfo);

		Help.setHelpTopic(request, "rac_cs_rac_conversion_page"); //setting help

		// validates input on current page
		if(!validatePage(pageInfo, pageNameIdx)){
			return pageNameIdx;
		}	
		// finds id of next page
		else if (pageNameIdx == 282) {
			return 283;
		} else if (pageNameIdx == 283) {
			return 284;
		} else if (pageNameIdx == 284) {
			return pageNameIdx + 1;
		}
		return 285;
	}

	/**
	 * Handles the link events
	 * 
	 * @param event
	 *          name of the event
	 * @param pageInfo
	 *          PageInfo object
	 * @return mapped page name
	 */
	protected String onEvent(String event, PageInfo pageInfo)
			throws ServletException, IOException {
		RConfigLogger.debug("Entering onEvent");

		RConfigLogger.debug("onEvent, setting help");

		HttpServletRequest request = pageInfo.getServletRequest();
		Help.setHelpTopic(request, "rac_cs_rac_conversion_page"); //setting help

		if (event.equals("cancel")) {
			return (onCancel(pageInfo));
		}
		if (event.equals("submitJob")) {
			return onSubmitJob(pageInfo);
		}
		if (event.equals("viewJob")) {
			return onViewJob(pageInfo);
		} else if (event.equals("hostlist"))
		{
			return (onLocalNodeCheck(pageInfo));
		} else if (event.equals("options")) // when user clicks next from host list page
		{
			return (onHostListCheck(pageInfo));
		} else if (event.equals("review")) // when user clicks next from options page
		{
			return (onOptionsCheck(pageInfo));
		}

		return (getDefaultPage(pageInfo));
	}

	/**
	 * event method for host list page
	 * 
	 * @param PageInfo
	 *          pageInfo
	 * @return String the name of the page to be displayed
	 */
	public String onLocalNodeCheck(PageInfo pageInfo) {
		try {
			RConfigLogger.debug("Entering onLocalNodeCheck");

			HttpServletRequest request = pageInfo.getServletRequest();
			ASMConvertBean asmcon = (ASMConvertBean) getBean(pageInfo);

			boolean bRetValue = asmcon.getProcessBeanImpl().getReturnValue();
			Hashtable pageErr = asmcon.getProcessBeanImpl().getPageErrors();
			Hashtable pageWarn = asmcon.getProcessBeanImpl().getPageWarns();

			String asmMessage = null;

			if (pageErr.size() != 0) {
				Enumeration edata = pageErr.elements();

				while (edata.hasMoreElements()) {
					asmMessage = (String) edata.nextElement();
					RConfigLogger
							.debug(" onLocalNodeCheck ASM Message : " + asmMessage);
				}

				// Only the last element enumerated from pageErr is examined, and Hashtable gives
				// no order, so with several errors the choice is arbitrary. A '[' in that message
				// marks it as naming databases that use the ASM instance. Those names drive
				// startup/shutdown links instead of the raw error text.
				if (asmMessage.indexOf('[') != -1) {
					ResourceBundle RconfigBundle = this.getMsgBundle(pageInfo);
					Hashtable errors = new Hashtable();
					Hashtable errUrls = new Hashtable();
					EMConnection repConn = this.getRepositoryConnection(pageInfo);
					List dbNameList = asmcon.getDbNamesForASMInstance(asmMessage);
					Map targetNameMap = new HashMap();
					targetNameMap = (HashMap) asmcon.getTargetNameMap(dbNameList, repConn);

					if (dbNameList != null && dbNameList.size() != 0) {
						asmcon.getDatabaseStartupShutdownPageUrl(pageInfo, errors,
								errUrls, dbNameList, targetNameMap);
						request.setAttribute("messageType", "error");
						request.setAttribute("msgBox", errors);
						request.setAttribute("msgUrls", errUrls);
					} else {
						errors.put("titleText", RconfigBundle.getString("ERROR"));
						errors.put("mainText", RconfigBundle
								.getString("CONVERT_ASM_DB_GENERIC_ERROR"));
						request.setAttribute("messageType", "error");
						request.setAttribute("msgBox", errors);
					}
				} else {
					request.setAttribute("messageType", "error");
					request.setAttribute("msgBox", pageErr);
				}
			} else if (pageWarn.size() != 0) {
				request.setAttribute("messageType", "warning");
				request.setAttribute("msgBox", pageWarn);
			} else {
				request.setAttribute("messageType", null);
				request.setAttribute("msgBox", null);
			}

			RConfigLogger.debug("bRetValue=" + bRetValue);

			// A failed check keeps the user on the credentials page. The page sequence is stepped
			// back one because the Next press already advanced it. The page index is pinned to 282
			// so the page re-renders there.
			if (!bRetValue) {
				int pageSeq = getPageSequence(pageInfo);
				setPageSequence(pageInfo, (pageSeq - 1)); // since they press
																									// forward on
																									// validation error
				setPageNameIndex(pageInfo, 282);

				return (DBJobParams.pageNames[282]);
			} else {
				// Only a successful credentials check populates the host list. Populating also
				// rewinds the table to its first row.
				this.populateHostListDataSourceBean(pageInfo);
				return DBJobParams.pageNames[283];
			}
		} catch (Exception e) {
			RConfigLogger.debug("Error in parsing the errors table");
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Event method for Host List page
	 * 
	 * @param PageInfo
	 *          pageInfo
	 * @return String the name of the page to be displayed
	 */
	public String onHostListCheck(PageInfo pageInfo) {
		RConfigLogger.debug("Entering onHostListCheck");

		HttpServletRequest request = pageInfo.getServletRequest();
		ASMConvertBean asmcon = (ASMConvertBean) getBean(pageInfo);

		boolean bRetValue = asmcon.getProcessBeanImpl().getReturnValue();
		Hashtable pageErr = asmcon.getProcessBeanImpl().getPageErrors();
		Hashtable pageWarn = asmcon.getProcessBeanImpl().getPageWarns();

		if (pageErr.size() != 0) {
			request.setAttribute("messageType", "error");
			request.setAttribute("msgBox", pageErr);
		} else if (pageWarn.size() != 0) {
			request.setAttribute("messageType", "warning");
			request.setAttribute("msgBox", pageWarn);
		} else {
			request.setAttribute("messageType", null);
			request.setAttribute("msgBox", null);
		}

		RConfigLogger.debug("bRetValue=" + bRetValue);

		// Stepping back uses pageSeq - 2 to re-register page 282 as the previous page of 283, so a
		// later Prev still reaches the credentials page. Then the sequence drops by one to undo
		// the Next press.
		if (!bRetValue) {
			int pageSeq = getPageSequence(pageInfo);
			this.addPageIntoPrevPageIndices(pageInfo, (pageSeq - 2), 282);
			setPageSequence(pageInfo, (pageSeq - 1)); // since they press forward on
																								// validation error
			setPageNameIndex(pageInfo, 283);

			return DBJobParams.pageNames[283];
		} else {
			return DBJobParams.pageNames[284];
		}
	}

	/**
	 * event method for options check page
	 * 
	 * @param PageInfo
	 *          pageInfo
	 * @return String the name of the page to be displayed
	 */
	public String onOptionsCheck(PageInfo pageInfo) {
		RConfigLogger.debug("Entering onOptionsCheck");

		HttpServletRequest request = pageInfo.getServletRequest();
		ASMConvertBean asmcon = (ASMConvertBean) getBean(pageInfo);

		boolean bRetValue = asmcon.getProcessBeanImpl().getReturnValue();
		Hashtable pageErr = asmcon.getProcessBeanImpl().getPageErrors();
		Hashtable pageWarn = asmcon.getProcessBeanImpl().getPageWarns();
		Hashtable pageInfor = asmcon.getProcessBeanImpl().getPageInfor();

		// The listener port is written back through its own setter before the message box is
		// chosen. validatePage has already blanked it for an "existing" listener.
		asmcon.setListenerPort(asmcon.getListenerPort());

		if (pageErr.size() != 0) {
			request.setAttribute("messageType", "error");
			request.setAttribute("msgBox", pageErr);
		} else if (pageWarn.size() != 0) {
			request.setAttribute("messageType", "warning");
			request.setAttribute("msgBox", pageWarn);
		} else if (pageInfor.size() != 0) {
			request.setAttribute("messageType", "info");
			request.setAttribute("msgBox", pageInfor);
			RConfigLogger.debug("Putting message in the information box");
		} else {
			request.setAttribute("messageType", null);
			request.setAttribute("msgBox", null);
		}

		RConfigLogger.debug("bRetValue=" + bRetValue);

		if (!bRetValue) {
			int pageSeq = getPageSequence(pageInfo);
			RConfigLogger.debug("pageSeq=" + pageSeq);
			// This mirrors onHostListCheck one step later. Page 283 is re-registered as the
			// previous page of 284 before the sequence is decremented.
			this.addPageIntoPrevPageIndices(pageInfo, (pageSeq - 2), 283);
			setPageSequence(pageInfo, (pageSeq - 1)); // since they press forward on
																								// validation error
			setPageNameIndex(pageInfo, 284);

			return DBJobParams.pageNames[284];

		} else {
			return DBJobParams.pageNames[285];
		}
	}

	/**
	 * Event method to handle the Cancel button operation
	 * 
	 * @param PageInfo
	 *          pageInfo object
	 * @return String the page to be displayed next
	 */
	protected String onCancel(PageInfo pageInfo) {
		// The cancel URL is built before the bean is reset. getCancelURL therefore reads target
		// name and type from the current bean, and no new bean stays cached afterwards.
		PageForward dbMntPage = new PageForward(getCancelURL(pageInfo), true);
		this.resetBean(pageInfo);

		setPageForward(pageInfo, dbMntPage);

		return null;
	}

	/**
	 * Event method to handle the ViewJob button operation
	 * 
	 * @param PageInfo
	 *          PageInfo object
	 * @return String the page to be displayed next
	 */
	protected String onViewJob(PageInfo pageInfo) {
		ASMConvertBean asmcon = (ASMConvertBean) getBean(pageInfo);
		HttpServletRequest request = pageInfo.getServletRequest();

		PageForward jobSummaryPage = new PageForward(request.getContextPath()
				+ asmcon.getJobSummary(), true);

		RConfigLogger.debug("jobSummaryPage=" + jobSummaryPage);

		setPageForward(pageInfo, jobSummaryPage);

		// The forward URL is built from the old bean before the reset. After that the next request
		// starts clean.
		resetBean(pageInfo);

		return DBJobParams.pageNames[286];
	}

	private ResourceBundle getMsgBundle(PageInfo pageInfo) {
		ASMConvertBean obj = (ASMConvertBean) getBean(pageInfo);
		ResourceBundle msg = obj.getMsgBundle();

		return (msg);
	}

	/**
	 * the current header of the page, as seen by the user
	 * 
	 * @param PageInfo
	 *          pageInfo
	 * @return pageHeader
	 */
	protected String getPageHeader(PageInfo pageInfo) {
		ResourceBundle msgBundle = getMsgBundle(pageInfo);
		ASMConvertBean obj = (ASMConvertBean) getBean(pageInfo);

		String fileName = pageInfo.getFileName();
		String header = msgBundle.getString("RCONVERT_WIZARD");

		if (fileName.equals(DBJobParams.pageNames[282])) {
			header = msgBundle.getString("SPECIFY_CREDENTIALS");
		} else if (fileName.equals(DBJobParams.pageNames[283])) {
			header = msgBundle.getString("HOST_SELECTION");
		} else if (fileName.equals(DBJobParams.pageNames[284])) {
			header = msgBundle.getString("OPTIONS");
		} else if (fileName.equals(DBJobParams.pageNames[285])) {
			header = msgBundle.getString("REVIEW");
		}

		return header;
	}

	/**
	 * sets check boxes
	 * 
	 * @param PageInfo
	 *          pageInfo
	 * @param pageNameIdx
	 *          page index
	 */
	protected void setCheckBoxes(PageInfo pageInfo, int pageNameIdx) {
		HttpServletRequest request = pageInfo.getServletRequest();
		ASMConvertBean obj = (ASMConvertBean) getBean(pageInfo);

		if (pageNameIdx == 283) {
			HostListDS ds = (HostListDS) this.getHostListDataSourceBean(pageInfo);
			ds.setSelectedRows(request, "hostListUI");
		}

		setBean(pageInfo, obj);
	}

	/**
	 * populates host list page bean
	 * 
	 * @param PageInfo
	 *          pageInfo
	 */
	protected void populateHostListDataSourceBean(PageInfo pageInfo) {
		try {
			HostListDS ds = (HostListDS) getHostListDataSourceBean(pageInfo);
			ds.populate();
			ds.getHostListUI().setIndexOfFirstVisibleRow(0);
		} catch (Exception e) {
			RConfigLogger.error(e.getMessage());
		}
	}

	/**
	 * validates the input of the given page and starts its processing checks
	 * 
	 * @param PageInfo
	 *          pageInfo
	 * @param pageNameIdx
	 *          page index
	 */
	protected boolean validatePage(PageInfo pageInfo, int pageNameIdx) {
		HttpServletRequest request = pageInfo.getServletRequest();
		ASMConvertBean asmconvertbean = (ASMConvertBean) getBean(pageInfo);
		String error = null;
		ResourceBundle rconfigBundle = this.getMsgBundle(pageInfo);
		Hashtable errors = new Hashtable();
		Hashtable warnings = new Hashtable();
		Hashtable info = new Hashtable();
		boolean valid = false;

		RConfigLogger.debug("RconvertController: Enter validatePage" + " pageInfo = " + pageInfo + " pageNameIdx = " + pageNameIdx);

		RConfigLogger.debug("ASMConvertBean=" + asmconvertbean);

		if (pageNameIdx == 282) {
			if ((asmconvertbean.getOpOracleHome() == null)
					|| (asmconvertbean.getOpOracleHome().trim().length() == 0)) {
				error = rconfigBundle.getString("TARGET_ORACLE_HOME_ERROR");
				errors.put("mainText", error);
			} else {
				boolean errorFlag = false;

				try {
					asmconvertbean.handleCredsBeanSelection();
				} catch (Exception e) {
					errors.put("mainText", e.getMessage());
					errorFlag = true;
				}

				if (!errorFlag) {
					if (asmconvertbean.validateASMComboCreds(pageInfo, errors)) {
						this.startProcessingChecks(pageInfo, errors, warnings, info,
								"creds");
						valid = true;
					}
				}
			}
		} else if (pageNameIdx == 283) {
			ArrayList selectedHosts = asmconvertbean.getSelectedHostList();

			if ((selectedHosts == null) || (selectedHosts.size() == 0)) {
				error = rconfigBundle.getString("NO_HOST_SELECTED");
				errors.put("mainText", error);
			} else {
				if (asmconvertbean.isHostSelected(asmconvertbean.getLocalHost()) == false) {
					error = rconfigBundle.getString("LOCALHOST_NOT_SELECTED");
					errors.put("mainText", error);
				} else {
					this.startProcessingChecks(pageInfo, errors, warnings, info,
							"hosts");
					valid = true;
				}
			}
		} else if (pageNameIdx == 284) {
			// A "new" listener needs a numeric port. For example, " 1521 " passes after trim and
			// "abc" fails. For "existing", the port is cleared so no stale value is submitted. Any
			// other type skips port checks.
			if (asmconvertbean.getLsnrType().equals("new")) {
				boolean errorFlag = false;

				if (asmconvertbean.getListenerPort() == null) {
					errorFlag = true;
				} else {
					try {
						Integer.parseInt(asmconvertbean.getListenerPort().trim());
					} catch (NumberFormatException e) {
						RConfigLogger
								.debug("RconfigObject: Input format not a number "
										+ asmconvertbean.getListenerPort());
						errorFlag = true;
					}
				}

				if (errorFlag) {
					error = rconfigBundle.getString("INVALID_LISTENER_PORT");
					errors.put("mainText", error);
				}
			} else if (asmconvertbean.getLsnrType().equals("existing")) {
				asmconvertbean.setListenerPort("");
			}

			// Checks start only when listener validation raised no error message.
			if (error == null) // if listener validation is ok.
			{
				this.startProcessingChecks(pageInfo, errors, warnings, info,
						"options");
				valid = true;
			}
		} else if (pageNameIdx == 285) {
			// The review page has no input of its own to check.
			valid = true;
			RConfigLogger.debug("Returning true for review page");
		}

		// The message box shows errors in preference to warnings. Info from the checks is not
		// shown here.
		if (errors.size() != 0) {
			request.setAttribute("messageType", "error");
			request.setAttribute("msgBox", errors);
		} else if (warnings.size() != 0) {
			request.setAttribute("messageType", "warning");
			request.setAttribute("msgBox", warnings);
		} else {
			request.setAttribute("messageType", null);
			request.setAttribute("msgBox", null);
		}

		RConfigLogger.debug("ASMConvertController: Leave validatePage " + "valid = "
				+ valid);

		return valid;
	}

	/**
	 * method used to submit the conversion job
	 * 
	 * @param PageInfo
	 *          pageInfo
	 */
	protected String onSubmitJob(PageInfo pageInfo) throws ServletException,
			IOException {
		RConfigLogger.debug("Submitting Job");

		Hashtable errors = onSubmitForm(pageInfo);
		HttpServletRequest request = pageInfo.getServletRequest();
		String pageName = request.getParameter("pageName");

		// Errors from the submitted form keep the user on the page named by the request.
		if ((errors != null) && !errors.isEmpty()) {
			request.setAttribute("messageType", "error");
			request.setAttribute("msgBox", errors);

			return pageName;
		}

		ASMConvertBean asmconvertbean = (ASMConvertBean) getBean(pageInfo);

		EMConnection repConn = getRepositoryConnection(pageInfo);
		asmconvertbean.setRepositoryConnection(repConn);

		Exception saveException = null;

		try {
			asmconvertbean.submitRConfigJob();
		} catch (Exception e) {
			saveException = e;
		}

		errors = new Hashtable();

		ResourceBundle rconfigBundle = this.getMsgBundle(pageInfo);

		// A submission failure shows the exception message under a job failure title, on the
		// failure page (287).
		if (saveException != null) {
			errors.put("titleText", rconfigBundle.getString("JOB_FAILURE"));
			errors.put("mainText", saveException.getMessage());

			request.setAttribute("messageType", "error");
			request.setAttribute("msgBox", errors);

			return (DBJobParams.pageNames[287]);
		}

		String viewJobMsg = this.getMsgBundle(pageInfo).getString("VIEW_JOB");
		request.setAttribute("viewJobMsg", viewJobMsg);

		return (DBJobParams.pageNames[286]);
	}

	/**
	 * construct the url for RMAN backup procedure
	 * 
	 * @param PageInfo
	 *          pageInfo
	 * @param targetName
	 *          target name
	 * @param targetType
	 *          target type
	 * @return backupUrl URL
	 */
	public String getBackupURL(PageInfo pageInfo, String targetName,
			String targetType) {
		HttpServletRequest request = pageInfo.getServletRequest();

		RConfigLogger.debug("ContextPath=" + request.getContextPath());

		String backupUrl = request.getContextPath()
				+ "/console/database/rec/backup" + "?event=start";

		backupUrl = ParamUtil.appendParams(backupUrl, "target,type", request);
		RConfigLogger.debug("BACKUP=" + backupUrl);

		return backupUrl;
	}

	/**
	 * construct the url for Cancel operation
	 * 
	 * @param PageInfo
	 *          pageInfo
	 * @return cancelURL URL
	 */
	protected String getCancelURL(PageInfo pageInfo) {
		ASMConvertBean obj = (ASMConvertBean) getBean(pageInfo);
		HttpServletRequest request = pageInfo.getServletRequest();
		HashMap asmParameter = new HashMap();
		asmParameter.put("event", "doLoad");
		asmParameter.put("target", obj.getTargetName());
		asmParameter.put("type", obj.getTargetType());

		asmParameter.put("ctxType", "All");
		return URLUtil.getURL(request.getContextPath()
				+ "/faces/db-asm-home", asmParameter);
	}

	/**
	 * populate required beans
	 * 
	 * @param HttpServletRequest
	 *          request
	 * @param allowPrivateCache
	 *          passed on to the credentials segment population
	 */
	protected void populatePageSegmentBeans(HttpServletRequest request,
			boolean allowPrivateCache) {
		PageSegmentContext[] psc = getPageSegmentContexts(request);

		if (psc == null) {
			RConfigLogger.debug("PageSegmentContext's not available.");

			return;
		}

		String event = request.getParameter("event");
		RConfigLogger.debug("event = " + event);

		// The index is read from the session cache as a string. With no cached value this is -1,
		// so only the events below can bind the segments.
		int pageNameIdx = getPageNameIdx(request);
		RConfigLogger.debug("pageNameIdx = " + pageNameIdx);

		ASMConvertBean bean = (ASMConvertBean) getCachedObject(request,
				"defaultBean");

		// Segments are bound only while the bean exists, and only on start, on "cancelConf", on
		// any "credseg_" event, or while the credentials page is current.
		if ((bean != null)
				&& (((event != null)
						&& (event.equalsIgnoreCase("start")
								|| event.equalsIgnoreCase("cancelConf") || event
									.startsWith("credseg_"))) || (pageNameIdx == 282))) {
			// Set the credentials segments here for display.
			populateCredsPageSegmentBeans(bean, request, allowPrivateCache);
		}
	}

	private void populateCredsPageSegmentBeans(ASMConvertBean obj,
			HttpServletRequest request, boolean allowPrivateCache) {
		EMCredsSegmentBean credsSegmentBean = obj.getEMCredsSegmentBean();
		EMCredsSegmentBean asmCredsSegmentBean = obj.getASMCredsSegmentBean();
		PageSegmentContext[] psc = getPageSegmentContexts(request);

		if (psc == null) {
			return;
		}

		// Segment 0 is always the source host credentials. Segment 1 takes the ASM credentials
		// only when that bean exists, and otherwise keeps whatever it held. Further segments are
		// left untouched.
		psc[0].setPageSegmentBean(credsSegmentBean);

		for (int i = 0; i < psc.length; i++) {
			if (i == 0) { // first segment is the source db host credentials

				RConfigLogger
						.debug("Setting source-db host EMCredsSegmentBean in PageSegmentBean.");
				psc[i].setPageSegmentBean(credsSegmentBean);
			}

			if (i == 1) { // second segment is the cluster ASM instance credentials
				if (asmCredsSegmentBean != null) {
					RConfigLogger
							.debug("Setting destination ASM EMCredsSegmentBean in PageSegmentBean.");
					psc[i].setPageSegmentBean(asmCredsSegmentBean);
				}
			}
		}
	}

	private int getPageNameIdx(HttpServletRequest request) {
		String pageNameIdx = (String) getCachedObject(request, "pageNameIndex");

		if (pageNameIdx != null) {
			// A cached value that is not numeric throws NumberFormatException here.
			return Integer.parseInt(pageNameIdx);
		}

		return (-1);
	} // getPageNameIdx()
}
