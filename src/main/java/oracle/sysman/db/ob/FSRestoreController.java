/*
 * Runs a servlet page wizard that restores file-system data or an Oracle Home from Secure Backup,
 * one step at a time. The current step is a page sequence number kept in a session-cached
 * FSRestoreBean. handleEvent first checks that the session holds Secure Backup credentials.
 * onEvent then hands the request's event parameter to a handler that binds form fields, validates
 * the current step, prepares data for the next one and returns the JSP to render. The bean, the
 * table data sources and the schedule bean live in the session under fixed names and are rebuilt
 * on demand by the get...Bean methods; resetBean clears them when the wizard starts, is cancelled
 * or ends. Helper objects that talk to the backup server are cached on the bean and moved to the
 * current repository connection each time they are fetched.
 */
package oracle.sysman.db.ob;

import java.beans.IntrospectionException;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.net.URISyntaxException;
import java.net.URL;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.ob.OBMsg;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForNewCred;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.data.TableUIDataSource;
import oracle.sysman.emSDK.data.TwoDDataSource;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.nav.SelectionLink;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.ScheduleBean;
import oracle.sysman.emSDK.sch.ScheduleData;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageHandler;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.BeanUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.Validation;
import oracle.sysman.emo.hamanager.HALogger;
import oracle.sysman.emo.ob.AdminhostObject;
import oracle.sysman.emo.ob.BackupItem;
import oracle.sysman.emo.ob.BrowseObject;
import oracle.sysman.emo.ob.ClassItem;
import oracle.sysman.emo.ob.ClassObject;
import oracle.sysman.emo.ob.DeviceObject;
import oracle.sysman.emo.ob.DevicesItem;
import oracle.sysman.emo.ob.FileItem;
import oracle.sysman.emo.ob.MetricItem;
import oracle.sysman.emo.ob.ObHostObject;
import oracle.sysman.emo.ob.OracleHomeObject;
import oracle.sysman.emo.ob.RemoteOp;
import oracle.sysman.emo.ob.RestoreObject;
import oracle.sysman.emo.ob.RestoreOptions;
import oracle.sysman.emo.ob.RestoreSecurityOptions;
import oracle.sysman.emo.ob.TargetObject;
import oracle.sysman.emo.ob.UserItem;
import oracle.sysman.emo.ob.UserObject;
import oracle.sysman.emo.util.EMLogger;

import org.apache.log4j.Category;

public class FSRestoreController extends PageHandler {
	/**
	 * Shared log4j category "em.ob" for every instance of the controller; logException writes full
	 * stack traces here.
	 */
	private static final Category m_logger = Category
			.getInstance("em.ob");
	/**
	 * Request attribute name under which setRequestAttributes exposes the message bundle for the
	 * client's locale to the JSPs.
	 */
	public static final String OB_BUNDLE = "obBundle";
	
	/**
	 * Working references to the helper objects. Each is reassigned from the bean's cache by its
	 * getter (getObHostObject and the others) before use, so the bean, not these fields, holds the
	 * lasting copy.
	 */
	private ObHostObject m_obHostObject = null;
	private DeviceObject m_deviceObject = null;
	private BrowseObject m_browseObject = null;
	private RestoreObject m_restoreObject = null;
	private UserObject m_userObject = null;
	private ClassObject m_classObject = null;
	
	/**
	 * Renders the whole stack trace into one string, so it lands in the log as a single error
	 * entry.
	 */
	protected void logException(Throwable t) {
		StringWriter stack = new StringWriter(1000);
		t.printStackTrace(new PrintWriter(stack));
		m_logger.error(stack.toString());
	}
	
	/**
	 * The wizard's entry page is the restore mode page, step 1.
	 */
	protected String getDefaultPage(PageInfo pageInfo) {
		return getRestoreModePage(pageInfo);
	}
	
	/**
	 * Returns null instead of throwing when the servlet context cannot resolve the path;
	 * getPathFromURL treats null as failure and logs it.
	 */
	public URL getResource(ServletContext context, String path) {
		try {
			return context.getResource(path);
		}
		catch(Exception e) {
			return null;
		}
	}

	/**
	 * Finds the web application's root directory on disk. It resolves the script
	 * /WEB-INF/perl/db/ob/ob_o.pl and cuts its absolute path just before the first "WEB-INF". For
	 * example, /srv/app/WEB-INF/perl/db/ob/ob_o.pl gives /srv/app/ with the trailing separator
	 * kept. Returns null, after logging, when the resource cannot be resolved.
	 */
	protected String getPathFromURL(PageInfo pageInfo) {
		String sep = "/";
		StringBuilder path = new StringBuilder(sep);
		path.append("WEB-INF");
		path.append(sep);
		path.append("perl");
		path.append(sep);
		path.append("db");
		path.append(sep);
		path.append("ob");
		path.append(sep);
		path.append("ob_o.pl");
		URL furl = getResource(pageInfo.getServletContext(), path.toString());
		if (furl != null) {
			File f = null;
			try {
				// toURI throws for URLs holding characters that are not legal in a URI, such as an
				// unescaped space; the raw URL path is used instead.
				f = new File(furl.toURI());
			} catch (URISyntaxException ue) {
				f = new File(furl.getPath());
			}
			if (f != null) {
				String ap = f.getAbsolutePath();
				if (ap != null) {
					return ap.substring(0, ap.indexOf("WEB-INF"));
				} else {
					m_logger.error(
							"getPerlPathFromURL: unable to create perl path, ap is null");
				}
			}	
			else {
				m_logger.error("getPerlPathFromURL: unable to create perl path, File is null");
			}
		}
		else {
			m_logger.error("getPerlPathFromURL: unable to create perl path, getResource() failed");
		}
		return null;
	}

	/**
	 * Returns the session's FSRestoreBean, creating it on first use. A cached bean is dropped,
	 * together with the Secure Backup cache, when the request's target names a different admin
	 * host. A request with no target parameter also counts as different, since equals(null) is
	 * false. Every other method reaches the wizard state through this call.
	 */
	protected Object getBean(PageInfo pageInfo) {

		HttpServletRequest request = pageInfo.getServletRequest();
		FSRestoreBean bean = (FSRestoreBean) getCachedObject(pageInfo,
				"fsRestoreBean");
		
		if (bean != null && 
		    bean.getAdminHost() != null &&
		    !bean.getAdminHost().equals(request.getParameter("target"))) {
			
			/* New admin host selected - reset OB cache */
			ObUtil.resetOSBCache(pageInfo);
			// Setting the local to null makes the block below build and cache a fresh bean for the
			// new target.
			bean = null;
		}
		
		if (bean == null) {
			bean = new FSRestoreBean(pageInfo);
			HttpSession session = request.getSession(true);
			ObUtil inst = new ObUtil();
			String target = request.getParameter("target");
			bean.setAdminHost(target);
			bean.setRealPath(getPathFromURL(pageInfo));
			bean.setRepConn(ObUtil.getRepositoryConnection(pageInfo));
			// Runs only when the new bean has no version yet. It scans the target's osb_server
			// instance properties and keeps the value of the one named version; if several match,
			// the last one wins.
			if (bean.getObVersion() == null) {
				ArrayList instanceProps = 
						TargetObject.getTargetInstanceProperties(
								bean.getRepConn(), 
								target, 
								"osb_server", 
								new EMLogger("em.ob"));
				for (int i=0;i<instanceProps.size();i++) {
					MetricItem objItem = (MetricItem)instanceProps.get(i);
					if (objItem.getName().equals("version")) {
						bean.setObVersion(objItem.getValue());
					}
				}		
			}
			// The Secure Backup login saved in the session is attached when present; the helper
			// objects below are built from its credential references.
			OSBCredsBean osbCreds = (OSBCredsBean) session.getAttribute(
	        		"osbCredsBean");       
	        if (osbCreds != null) {
	        	bean.setOsbCredsBean(osbCreds);
	        }
			 // Stored in both the request and the session, so the JSPs of this request and later
			 // requests see the same instance.
			 setBean(pageInfo, bean);
		}
		return bean;
	}

	protected void setBean(PageInfo pageInfo, Object bean) {

		HttpServletRequest request = pageInfo.getServletRequest();
		request.setAttribute("fsRestoreBean", bean);
		setCachedObject(pageInfo, "fsRestoreBean", bean);
	}

	/**
	 * Drops the session entries the wizard owns: the two credential segment beans, the wizard
	 * bean, the schedule bean and the table data sources. The next getBean then starts from an
	 * empty bean at step 1.
	 */
	protected void resetBean(PageInfo pageInfo) {

		HttpServletRequest request = pageInfo.getServletRequest();
		ObUtil.removeCachedObject(pageInfo, OracleHomeObject.RUN_AS_ROOT_CRED_SEG_BEAN_NAME);
		ObUtil.removeCachedObject(pageInfo, OracleHomeObject.DESTINATION_HOST_CRED_SEG_BEAN_NAME);
		request.removeAttribute("fsRestoreBean");
		ObUtil.removeCachedObject(pageInfo, "fsRestoreBean");
		ObUtil.removeCachedObject(pageInfo, getScheduleBeanName());
		ObUtil.removeCachedObject(pageInfo, "bkprptDataSourceBean");
		ObUtil.removeCachedObject(pageInfo, "obHostDataSourceBean");
		ObUtil.removeCachedObject(pageInfo, "browseCatalogSourceBean");
		ObUtil.removeCachedObject(pageInfo, "restoreSelectionSourceBean");
		ObUtil.removeCachedObject(pageInfo, "bkpVersionDataSourceBean");
	}

	/**
	 * Page sequence numbers are 1-based wizard steps kept on the bean; getPageNameForSeq maps each
	 * number to a JSP.
	 */
	protected int getPageSequence(PageInfo pageInfo) {

		FSRestoreBean bean = (FSRestoreBean) getBean(pageInfo);
		return bean.getPageSequence();
	}

	protected void setPageSequence(PageInfo pageInfo, int pageSeq) {

		FSRestoreBean bean = (FSRestoreBean) getBean(pageInfo);
		bean.setPageSequence(pageSeq);
	}

	/**
	 * Step 1 is the restore mode page.
	 */
	protected void resetPageSequence(PageInfo pageInfo) {

		setPageSequence(pageInfo, 1);
	}

	protected void onGoto(PageInfo pageInfo) throws ServletException,
			IOException {
	}

	protected Object getScheduleBean(PageInfo pageInfo) {

		return getCachedObject(pageInfo, getScheduleBeanName());
	}

	/**
	 * Session key "fsRestoreBeanscheduleBean", the wizard bean's key with a suffix, so the
	 * schedule bean is removed along with the wizard state.
	 */
	protected String getScheduleBeanName() {
		return "fsRestoreBean" + "scheduleBean";
	}

	/**
	 * All wizard objects are cached in the HTTP session; getSession(true) creates a session if
	 * none exists yet.
	 */
	protected void setCachedObject(PageInfo pageInfo, String name, Object data) {

		HttpServletRequest request = pageInfo.getServletRequest();
		HttpSession session = request.getSession(true);
		session.setAttribute(name, data);
	}

	protected Object getCachedObject(PageInfo pageInfo, String name) {

		HttpServletRequest request = pageInfo.getServletRequest();
		return getCachedObject(request, name);
	}

	protected Object getCachedObject(HttpServletRequest request, String name) {

		HttpSession session = request.getSession(true);
		return session.getAttribute(name);
	}

	protected EMConnection getRepositoryConnection(PageInfo pageInfo) {

		ObUtil inst = new ObUtil();
		return ObUtil.getRepositoryConnection(pageInfo);
	}

	/**
	 * Publishes what the JSPs read: the message bundle in the client's locale, the wizard bean and
	 * the schedule bean. The schedule bean is switched to locale date formats. The scheduleBean
	 * attribute is set to null until the schedule step has been prepared.
	 */
	protected void setRequestAttributes(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		FSRestoreBean bean = (FSRestoreBean) getBean(pageInfo);

		request.setAttribute(OB_BUNDLE, new BundleDataObject(NLSUtil.getBundle(
				OBMsg.class.getName(), request)));
		request.setAttribute("fsRestoreBean",
				getCachedObject(pageInfo, "fsRestoreBean"));

		ScheduleBean schBean = (ScheduleBean) getScheduleBean(pageInfo);
		if (schBean != null) {
			schBean.setUseLocaleDateFormat(true);
			schBean.setLocale(NLSUtil.getClientLocale(request));
		}
		request.setAttribute("scheduleBean", schBean);
	}

	/**
	 * Finds the table model that a sort or navigation event refers to. The pageNum parameter names
	 * the page the event came from and picks a data source; it defaults to 90, which has no table.
	 * The source parameter is then read as a bean property of that data source. For example,
	 * pageNum 92 with source restoreSelectionUI reads property restoreSelectionUI of the
	 * RestoreSelectionDS. An unknown page or source gives null.
	 */
	protected Object getSourceObject(PageInfo pageInfo, String source)
			throws IntrospectionException, InvocationTargetException,
			IllegalAccessException {
		String pageNum = pageInfo.getServletRequest().getParameter("pageNum");
		if (pageNum == null) {
			pageNum = "90";
		}
		Object bean = null;
		if (pageNum.equals("91")) {
			bean = getBkprptDataSourceBean(pageInfo);
		} else if (pageNum.equals("92")) {
			if (source.equals("browseCatalogUI")) {
				bean = getBrowseCatalogSourceBean(pageInfo);
			} else if (source.equals("restoreSelectionUI")) {
				bean = getRestoreSelectionSourceBean(pageInfo);
			}
		} else if (pageNum.equals("101")) {
			bean = getObHostDataSourceBean(pageInfo);
		} else if (pageNum.equals("97")) {
			bean = getBkpVersionDataSourceBean(pageInfo);
		} else if (pageNum.equals("98")) {
			bean = getRestoreLocationSourceBean(pageInfo);
		}

		// A null here means the page has no table for this source; callers then fall back to a
		// default page or to null.
		if (bean == null) {
			return null;
		}

		return BeanUtil.readBeanProperty(bean, source);
	}

	/**
	 * Copies request parameters onto the wizard bean and, depending on the step, onto the restore
	 * object, restore options and schedule bean, then runs bean-level validation. Returns null
	 * only when there is no bean. Otherwise it returns a Hashtable that is empty on success and
	 * holds binding or validation messages on failure. A failed validation also adds titleText and
	 * mainText.
	 */
	protected Hashtable onSubmitForm(PageInfo pageInfo) {
		Object bean = getBean(pageInfo);

		if (bean == null) {
			return null;
		}
		HttpServletRequest request = pageInfo.getServletRequest();
		Hashtable errors = new Hashtable();
		BeanUtils.setPropertiesFromRequest(bean, request, errors);

		FSRestoreBean fsRestoreBean = (FSRestoreBean) bean;
		m_restoreObject = getRestoreObject(pageInfo);
		int pageSeq = getPageSequence(pageInfo);
		// Steps 3, 5 and 7 carry Oracle Home fields that live on the OracleHomeObject rather than
		// on the wizard bean.
		if (pageSeq == 3 || pageSeq == 5 || pageSeq == 7) {
			// Set options from input fields for Oracle Home restore
			if (m_restoreObject != null && fsRestoreBean.isRestoreByOH()) {
				BeanUtils.setPropertiesFromRequest(
						m_restoreObject, request, errors);
				
				// Browsers send nothing for an unchecked checkbox, so the parameter's presence
				// decides each flag; plain binding could never turn these flags back off.
				if (pageSeq == 7) {
					/* Set checkbox options in step 7 */
					OracleHomeObject oracleHomeObject = (OracleHomeObject)m_restoreObject;
					oracleHomeObject.setSkipAutomaticFixes(
							request.getParameter("skipAutomaticFixes") != null);
					oracleHomeObject.setSkipPrerequisiteSteps(
							request.getParameter("skipPrerequisiteSteps") != null);
					oracleHomeObject.setSkipPostRestoreConfigurationSteps(
							request.getParameter("skipPostRestoreConfigurationSteps") != null);
				}
			}
		}
		// Restore options
		RestoreOptions options = fsRestoreBean.getRestoreOptions();
		if (options != null) {
			BeanUtils.setPropertiesFromRequest(options, request, errors);
		}
		ScheduleBean schBean = (ScheduleBean) getScheduleBean(pageInfo);
		if (schBean != null) {
			BeanUtils.setPropertiesFromRequest(schBean, request, errors);
		}

		// if error dont validate further.
		if (errors != null && !errors.isEmpty()) {
			return errors;
		}

		// now the values in the bean are updated, go for validation of the
		// entire bean.
		// the validate method is called only if the bean implements interface
		// Validation.
		if (bean instanceof Validation) {
			((Validation) bean).validate(errors);

			if (errors != null && !errors.isEmpty()) {
				errors.put("titleText", "Validation Error");
				errors.put("mainText","Examine and correct the following error(s), then retry the operation:");
			}
		}
		return errors;
	}

	/**
	 * Starts a fresh wizard. It clears all cached state, returns to step 1 and records the EM host
	 * the wizard was opened for. When that host is given, it is mapped to its Secure Backup host
	 * name.
	 */
	protected String handleStart(PageInfo pageInfo) throws ServletException,
			IOException {
		// The reset must come first; resetPageSequence then creates the new bean through getBean,
		// so the bean fetched below is already the fresh one.
		resetBean(pageInfo);
		resetPageSequence(pageInfo);
		
		HttpServletRequest request = pageInfo.getServletRequest();
		Help.setHelpTopic(request,
				"oembkup_cs_osb_perform_restore_wizard_restore_mode_page");
		FSRestoreBean bean = (FSRestoreBean) getBean(pageInfo);
		Hashtable errors = new Hashtable();
		Hashtable jobProps = new Hashtable();
		String EmHost = request.getParameter("EmHost");
		bean.setEmHost(EmHost);
		if (EmHost != null && EmHost.length() > 0) {
			m_obHostObject = getObHostObject(pageInfo);
			bean.setObHost(m_obHostObject.getObHostForEMHost(EmHost));
		} else {
			bean.setObHost(null);
		}

		return getDefaultPage(pageInfo);
	}

	/**
	 * Handles table navigation links. For source tableNav, the value parameter is a target step;
	 * the wizard moves at most one step forward, through handleNext with validation, or one step
	 * back through handlePrev. Any other source names a table whose window moves to the 1-based
	 * row given in value. Parse and cast failures are logged and rethrown as a ServletException.
	 */
	protected String handleGoto(PageInfo pageInfo) throws ServletException,
			IOException {

		HttpServletRequest request = pageInfo.getServletRequest();
		String pageName = pageInfo.getServletRequest().getParameter("pageNum");
		String newPage = null;

		// Form fields are bound first, so values typed on the current page are kept when the user
		// navigates.
		Hashtable errors = onSubmitForm(pageInfo);

		FSRestoreBean bean = (FSRestoreBean) getBean(pageInfo);

		if (m_logger.isDebugEnabled()) {
			m_logger.debug("FSRestoreController.handleGoto");
		}

		try {
			String source = request.getParameter("source");
			// Without a source there is nothing to navigate; null leaves the page file set for
			// this request unchanged.
			if (source == null || source.equals(""))
				return null;

			// Both the request's pageSeq and the bean's sequence are checked, so a stale browser
			// page cannot jump past validation.
			if (source.equals("tableNav")) {
				int currSeqFromBean = getPageSequence(pageInfo);
				String seq = request.getParameter("pageSeq");
				/* get value of current page from request */
				int currSeqFromRequest;
				if (seq != null) {
					currSeqFromRequest = Integer.valueOf(request.
							getParameter("pageSeq"));
				}
				else {
					/* value missing, use bean */
					currSeqFromRequest = currSeqFromBean;
				}
				/* get value of destination page */
				String newValue = request.getParameter("value");
				int newIntValue = Integer.parseInt(newValue);
				/* If request value and bean have different values */
				/* from each other and from the page number then */
				/* something is seriously wrong. */
				if (currSeqFromBean == newIntValue ||
						currSeqFromRequest == newIntValue) {
					/* Stay on the current page - better than */
					/* navigating to the wrong page! */
					return getPageNameForSeq(pageInfo, currSeqFromBean);
				}
				
				if (newIntValue > currSeqFromRequest) {
					/* Destination is ahead of current */
					/* Check bean value too so need to */
					/* return to the allowed page in the */
					/* event of an invalid request */
					if (newIntValue > currSeqFromBean ) {
						return handleNext(pageInfo);
					}
					return getPageNameForSeq(pageInfo, currSeqFromBean);
				}
				else if (newIntValue < currSeqFromBean) {
					return handlePrev(pageInfo);
				}

				/* Shouldn't get here! */
				return getPageNameForSeq(pageInfo, currSeqFromBean);
				
			}

			Object sourceObject = getSourceObject(pageInfo, source);

			if (sourceObject == null)
				return null;

			TableUIDataSource tableUIDataSource = (TableUIDataSource) sourceObject;
			String value = request.getParameter("value");
			if (value != null && !value.equals("")) {
				// The row number in value is 1-based; value 11 makes row index 10 the first
				// visible row.
				int rowIndex = Integer.parseInt(value) - 1;
				tableUIDataSource.setIndexOfFirstVisibleRow(rowIndex);
			}

			// The page to show follows from the table's type; a host list table reruns the LOV
			// filter, so the pop-up list is rebuilt.
			if (sourceObject instanceof BkprptUI) {
				newPage = getRestoreDataSelectorPage(pageInfo);
			} else if (sourceObject instanceof BrowseCatalogUI) {
				newPage = getRestoreBrowseFilesPage(pageInfo);
			} else if (sourceObject instanceof RestoreSelectionUI) {
				newPage = getRestoreBrowseFilesPage(pageInfo);
			} else if (sourceObject instanceof BkpVersionUI) {
				newPage = getBackupVersionsPage(pageInfo);
			} else if (sourceObject instanceof ObHostUI) {
				newPage = onLOVFilter(pageInfo);
			} else {
				newPage = getPageNameForSeq(pageInfo, getPageSequence(pageInfo));
			}

		} catch (Exception e) {
			logException(e);
			throw new ServletException(e.toString());
		}

		return newPage;
	}

	/**
	 * Toggles the advanced options panel on the restore options page. On step 5 of an Oracle Home
	 * restore, the restore object is rebound first so the typed options survive the round trip.
	 * Any other source just shows the default page.
	 */
	protected String handleShowHide(PageInfo pageInfo, boolean show) {

		HttpServletRequest request = pageInfo.getServletRequest();
		FSRestoreBean bean = (FSRestoreBean) getBean(pageInfo);
		String source = request.getParameter("source");
		if (source == null) {
			return getDefaultPage(pageInfo);
		}
		if (source.equals("panelAdvancedOptions")) {
			bean.setShowAdvancedOptions(show);
			if (getPageSequence(pageInfo) == 5) {
				if (bean.isRestoreByOH()) {
					m_restoreObject = (OracleHomeObject) getRestoreObject(pageInfo);
					Hashtable errors = new Hashtable();
					BeanUtils.setPropertiesFromRequest(
							m_restoreObject, request, errors);
				}
			}
			return "database/ob/obRestoreOptions.jsp";
		}
		return getDefaultPage(pageInfo);
	}

	/**
	 * Applies the backup filter fields to the backup list data source and reloads it with the
	 * current credentials. Load failures are only logged, so the data selector page is shown again
	 * with whatever the data source holds.
	 */
	protected String handleFilterBackups(PageInfo pageInfo) throws ServletException,
	IOException {
		HttpServletRequest request = pageInfo.getServletRequest();
		Hashtable errors = new Hashtable();
		Help.setHelpTopic(request, "oembkup_cs_osb_perform_restore_wizard_select_backup_window_page");
		FSRestoreBean bean = (FSRestoreBean) getBean(pageInfo);

		BkprptDS ds = (BkprptDS) getBkprptDataSourceBean(pageInfo);
		BeanUtils.setPropertiesFromRequest(ds, request, errors);
		try {
			ObHostDS hostDS = (ObHostDS) getObHostDataSourceBean(pageInfo);
			ds.setObHostDataSourceBean(hostDS);
			ds.populate(bean.getRepConn(), bean.getAdminHost(), bean
					.getOsbCredsBean().getHostCredRef(), bean
					.getOsbCredsBean().getOsbCredRef(), bean.getRealPath());
		} catch (Exception e) {
			logException(e);
		}

		return getRestoreDataSelectorPage(pageInfo);
	}
	/**
	 * Sorts the table named by source on the column index given in value. The second argument to
	 * sort is true unless the state parameter is exactly "ascending". The table then scrolls back
	 * to its first row. A missing or unknown source, a model that cannot sort, or an empty value
	 * all fall back to the default page.
	 */
	protected String handleSort(PageInfo pageInfo) throws ServletException,
			IOException {
		HttpServletRequest request = pageInfo.getServletRequest();
		String defaultPage = getDefaultPage(pageInfo);
		String newPage = null;

		Hashtable errors = onSubmitForm(pageInfo);

		try {
			String source = request.getParameter("source");
			if (source == null || source.equals("")) {
				return defaultPage;
			}

			Object sourceObject = getSourceObject(pageInfo, source);

			if (sourceObject == null) {
				return defaultPage;
			}

			if (!(sourceObject instanceof TwoDDataSource)) {
				return defaultPage;
			}

			TwoDDataSource twoDDataSource = (TwoDDataSource) sourceObject;
			String value = request.getParameter("value");
			if (value == null || value.equals("")) {
				return defaultPage;
			}

			// value is a 0-based column index passed to sort as is, unlike the 1-based row number
			// used in handleGoto.
			int columnIndex = Integer.parseInt(value);
			String state = request.getParameter("state");
			twoDDataSource.sort(columnIndex, (state == null || !state
					.equals("ascending")));

			if (twoDDataSource instanceof TableUIDataSource) {
				((TableUIDataSource) twoDDataSource)
						.setIndexOfFirstVisibleRow(0);
			}
			if (sourceObject instanceof BkprptUI) {
				newPage = getRestoreDataSelectorPage(pageInfo);
			} else if (sourceObject instanceof BrowseCatalogUI) {
				newPage = getRestoreBrowseFilesPage(pageInfo);
			} else if (sourceObject instanceof RestoreSelectionUI) {
				newPage = getRestoreBrowseFilesPage(pageInfo);
			} else if (sourceObject instanceof BkpVersionUI) {
				newPage = getBackupVersionsPage(pageInfo);
			} else if (sourceObject instanceof ObHostUI) {
				// The host list is a pop-up page rather than a wizard step, so its JSP is returned
				// directly.
				newPage = "database/ob/obHostLov.jsp";
			} else if (sourceObject instanceof RestoreLocationsUI) {
				newPage = getRestoreLocationsPage(pageInfo);
			} else {
				newPage = defaultPage;
			}

		} catch (Exception e) {
			logException(e);
			throw new ServletException(e.toString());
		}

		return newPage;
	}

	/**
	 * Fills the host list-of-values pop-up. A search text containing a comma, such as a multi-host
	 * selection echoed back, counts as no filter. lovObHosts allows picking several hosts; the
	 * per-file, global and browse host pickers allow one. The single-select setting holds only for
	 * this data source instance, because getObHostDataSourceBean resets it to false on every later
	 * call. Other sources return null, which keeps the current page.
	 */
	protected String onLOVFilter(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		String source = request.getParameter("source");
		String searchText = request.getParameter("searchText");
		if (searchText.indexOf(",") > -1)
			searchText = null;
		String pageName = null;
		Help
				.setHelpTopic(request,
						"oembkup_cs_osb_perform_restore_wizard_select_backup_window_page");
		FSRestoreBean bean = (FSRestoreBean) getBean(pageInfo);

		Hashtable errors = onSubmitForm(pageInfo);

		bean.setSearchFilter(searchText);

		// These five sources all open the same host list page; the source is saved on the data
		// source so onLOVSelect knows where to put the choice.
		if (source.equals("lovObHosts") || source.equals("obHostUI")
				|| source.equals("lovGlobalRestoreToHost")
				|| source.equals("lovDestRestoreToHost")
				|| source.equals("lovBrowseCurrentHost"))  {
			String lovName = request.getParameter("lovName");
			ObHostDS ds = (ObHostDS) getObHostDataSourceBean(pageInfo);

			ds.setLovName(lovName);
			ds.setSource(source);
			ds.setSingleSelect((source.equals("lovObHosts") ?
					false :
					true));
			
			// Population errors are logged and the pop-up still opens, showing what the data
			// source already holds.
			try {
				ds.populate(bean.getRepConn(), bean.getAdminHost(), bean
						.getOsbCredsBean().getHostCredRef(), bean
						.getOsbCredsBean().getOsbCredRef(), bean
						.getRealPath());
				ds.setSearchFilter(bean.getSearchFilter());
				
				// The filter runs only when there is search text; otherwise the full host list is
				// shown.
				if(bean.getSearchFilter() != null &&
					bean.getSearchFilter().length() > 0) {
					ds.filterObHost();
				}

			} catch (Exception e) {
				logException(e);
			}

			pageName = "database/ob/obHostLov.jsp";
		}

		return pageName;
	}

	/**
	 * Applies the hosts picked in the pop-up to the field that opened it, using the source saved
	 * on the data source by onLOVFilter. The source and any per-row LOV name are cleared
	 * afterwards, so the next pop-up starts clean. Returns null, so the current page file stays in
	 * place.
	 */
	protected String onLOVSelect(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		Hashtable errors = new Hashtable();
		String pageName = request.getParameter("pageName");
		Help
				.setHelpTopic(request,
						"oembkup_cs_osb_perform_restore_wizard_select_backup_window_page");
		FSRestoreBean bean = (FSRestoreBean) getBean(pageInfo);

		bean.setSearchFilter(null);

		if (pageName.equals("database/ob/obHostLov.jsp")) {
			ObHostDS ohDS = (ObHostDS) getObHostDataSourceBean(pageInfo);
			String source = ohDS.getSource();
			BeanUtils.setPropertiesFromRequest(ohDS, request, errors);
			String selectedHosts = ohDS.getSelectedHostNames(pageInfo,
					"obHostUI");
			String lovName = request.getParameter("lovName");

			if (lovName != null && lovName.length() > 0) {
				// lovName is colon-separated; for example, a name a:b:4 sets the restore-to host
				// of file row 4. A name with fewer than three fields, or a third field that is not
				// a number, is logged and ignored.
				String tmp[] = lovName.split(":");

				/* third field of lovName is the index of the file row */
				try {
					int index = Integer.parseInt(tmp[2]);
					if (selectedHosts != null && selectedHosts.length() > 0) {
						bean.getRestoreSelectionDataSource(request)
								.setRestoreToHostAt(selectedHosts, index);
					}
					ohDS.setLovName(null);
				} catch (Exception e) {
					logException(e);
				}
			} else if (source != null
					&& source.equals("lovGlobalRestoreToHost")) {
				// An empty choice leaves the global restore-to host unchanged.
				if (selectedHosts != null && selectedHosts.length() > 0)
					bean.setGlobalRestoreToHost(selectedHosts);
			} else if (source != null && source.equals("lovBrowseCurrentHost")) {
				// Choosing a new current host for the catalog browser reattaches the browse object
				// and lists the new host's folder at once.
				BrowseCatalogDS ds = (BrowseCatalogDS)
						getBrowseCatalogSourceBean(pageInfo);
				if (selectedHosts != null && selectedHosts.length() > 0) {
					ds.setCurrentHost(selectedHosts);
				   	ds.setBrowseObject(getBrowseObject(pageInfo));
				   	ds.refreshFolderListing();
				}
			} else {
				// The default case is the main host picker on the data selector page. In backup
				// mode the choice goes to the backup list data source, otherwise to the bean.
				if (bean.isRestoreByBackup()) {
					bean.getBkprptDataSource(request).setSelectedHosts(
							selectedHosts);
				} else {
					bean.setSelectedHosts(selectedHosts);
				}
			}
			ohDS.setSource(null);
		}
		return null;
	}

	/**
	 * Returns the page that opened the pop-up for the given source; an unknown source gives null.
	 */
	protected String onLOVUpdate(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		String source = request.getParameter("source");
		String pageName = null;
		Help
				.setHelpTopic(request,
						"oembkup_cs_osb_perform_restore_wizard_select_backup_window_page");
		FSRestoreBean bean = (FSRestoreBean) getBean(pageInfo);
		bean.setSearchFilter(null);

		if (source.equals("lovObHosts")) {
			pageName = getRestoreDataSelectorPage(pageInfo);
		} else if (source.equals("lovGlobalRestoreToHost")
				|| source.equals("lovDestRestoreToHost")) {
			pageName = getRestoreDestinationPage(pageInfo);
		} else if (source.equals("lovBrowseCurrentHost")) {
			pageName = getRestoreBrowseFilesPage(pageInfo);
		}

		return pageName;
	}

	/**
	 * Moves back one step without validation. In Oracle Home mode, step 4 is never visited because
	 * handleNext jumps from 2 to 5. Stepping back from 5 therefore lands on 2.
	 */
	protected String handlePrev(PageInfo pageInfo) throws ServletException,
			IOException {
		FSRestoreBean bean = (FSRestoreBean) getBean(pageInfo);
		HttpServletRequest request = pageInfo.getServletRequest();
		String pageName = request.getParameter("pageNum");

		int prevSeq = getPageSequence(pageInfo);
		prevSeq--;

		if (bean != null && bean.isRestoreByOH() && prevSeq == 4) {
			prevSeq = 2;
		}
		if (prevSeq == 2) {
			RestoreSelectionDS rselDS = (RestoreSelectionDS)
					getRestoreSelectionSourceBean(pageInfo);
			/* Need to clear the current selection before going */
			/* back to allow selecting another backup in the Select */
			/* Backup Window! */
			if (rselDS.isRestoreByBackup()) {
				rselDS.clearCurrentSelection();
			}
			// Credential references already entered are copied onto the Oracle Home object before
			// leaving the options step. Any failure is ignored, so the step back still happens.
			HttpSession session = request.getSession();
			if (bean.isRestoreByOH()) {
				OracleHomeObject oracleHomeObject = (OracleHomeObject)
						bean.getRestoreObject();
				try {
					EMCredsSegmentBean runAsRootCredsSegBean =
							(EMCredsSegmentBean) session.
									getAttribute(
											OracleHomeObject.
											RUN_AS_ROOT_CRED_SEG_BEAN_NAME);
					if (runAsRootCredsSegBean != null) {
						EMCredentialReference runAsRootCredRef =
								runAsRootCredsSegBean.
									getCredentialReference();
						if (runAsRootCredRef != null) {
							saveLoginCredentials(
									pageInfo, 
									oracleHomeObject, 
									true);
						}
					}
					EMCredsSegmentBean destHostCredsSegBean =
							(EMCredsSegmentBean) session.
									getAttribute(
											OracleHomeObject.
											DESTINATION_HOST_CRED_SEG_BEAN_NAME);
					if (destHostCredsSegBean != null) {
						EMCredentialReference destHostCredRef =
							destHostCredsSegBean.getCredentialReference();
						if (destHostCredRef != null) {
							saveLoginCredentials(
									pageInfo, 
									oracleHomeObject, 
									false);
						}
					}
				} catch (Exception e) {
					/* Ignore this exception */
				}
			}
		}
		// The new step is stored before its page name is looked up, so getPageNameForSeq and the
		// next request agree.
		setPageSequence(pageInfo, prevSeq);
		return getPageNameForSeq(pageInfo, prevSeq);
	}

	/**
	 * Validates the page named by pageNum and, only if it is valid, advances one step and prepares
	 * that step's data. If validation fails, the sequence is unchanged and the same page is
	 * returned with validatePage's messages.
	 */
	protected String handleNext(PageInfo pageInfo) throws ServletException,
			IOException {
		HttpServletRequest request = pageInfo.getServletRequest();
		String pageNum = pageInfo.getServletRequest().getParameter("pageNum");
		FSRestoreBean obj = (FSRestoreBean) getBean(pageInfo);

		boolean valid = validatePage(pageInfo, pageNum);

		int nextPageSeq = getPageSequence(pageInfo);

		if (valid) {
			nextPageSeq++;
			setPageSequence(pageInfo, nextPageSeq);

			// Oracle Home restores, or a launch from the Oracle Home menu, skip file selection and
			// destination. After the file data is prepared on step 3, the restore options are
			// prepared and the sequence jumps to 5. Example: from step 2, nextPageSeq becomes 3,
			// then 5 if both preparations succeed, or drops back to 2 if either fails.
			if (obj.isOracleHomeMenuContext() || obj.isRestoreByOH()) {
				if (nextPageSeq == 2) {
                    prepareDataForDataSelectorPage(pageInfo);
				} else if (nextPageSeq == 3) {
					if (!prepareDataForSelectFilesPage(pageInfo)) {
						nextPageSeq--;
						setPageSequence(pageInfo, nextPageSeq);
					} else if (!prepareDataForRestoreOptionsPage(pageInfo)) {
						/* Step 5 */
						nextPageSeq--;
						setPageSequence(pageInfo, nextPageSeq);
					} else {
						/* Skipping Step 4 */
						nextPageSeq += 2;
						setPageSequence(pageInfo, nextPageSeq);
					}
				} else if (nextPageSeq == 6 && obj.isVerEqlOrAbove10_3()) {
					prepareDataForRestoreLocationsPage(pageInfo);
				} else {
					prepareDataForRestoreSchedulePage(pageInfo);
				}
			} else {
				if (nextPageSeq == 2) {
                    prepareDataForDataSelectorPage(pageInfo);
				} else if (nextPageSeq == 3) {
					// When the chosen backup has no files, the wizard stays on step 2;
					// prepareDataForSelectFilesPage has already set the error message.
					if (!prepareDataForSelectFilesPage(pageInfo)) {
						nextPageSeq--;
						setPageSequence(pageInfo, nextPageSeq);
					}
					
				} else if (nextPageSeq == 4) {
					
					prepareDataForRestoreDestinationPage(pageInfo);

				} else if (nextPageSeq == 5) {

					prepareDataForRestoreOptionsPage(pageInfo);
					
				} else if (nextPageSeq == 6 && obj.isVerEqlOrAbove10_3()) {

					prepareDataForRestoreLocationsPage(pageInfo);

				} else {
					
					prepareDataForRestoreSchedulePage(pageInfo);

				}
			}

		}

		return getPageNameForSeq(pageInfo, nextPageSeq);
	}

	private String getRestoreModePage(PageInfo pageInfo) {
		return "database/ob/obRestoreMode.jsp";
	}

	/**
	 * Calling the getter makes sure the data source exists and is published as a request attribute
	 * before the JSP renders; the other page helpers below do the same.
	 */
	private String getRestoreDataSelectorPage(PageInfo pageInfo) {
		getBkprptDataSourceBean(pageInfo);
		return "database/ob/obRestoreDataSelector.jsp";
	}

	/**
	 * Copies the single-host flag from the catalog browser to the selection table, so both tables
	 * agree on whether host columns apply.
	 */
	private String getRestoreBrowseFilesPage(PageInfo pageInfo) {
		BrowseCatalogDS catDS = (BrowseCatalogDS)
				getBrowseCatalogSourceBean(pageInfo);
		RestoreSelectionDS rselDS = (RestoreSelectionDS)
				getRestoreSelectionSourceBean(pageInfo);
		rselDS.setSingleHostTask(catDS.isSingleHostTask());
		return "database/ob/obRestoreBrowse.jsp";
	}
	
	private String getBackupVersionsPage(PageInfo pageInfo) {
		getBkpVersionDataSourceBean(pageInfo);
		return "database/ob/obRestoreBkpVersions.jsp";
	}

	private String getRestoreDestinationPage(PageInfo pageInfo) {
		getRestoreSelectionSourceBean(pageInfo);
		return "database/ob/obRestoreDestination.jsp";
	}

	private String getRestoreLocationsPage(PageInfo pageInfo) {
          getRestoreLocationSourceBean(pageInfo);
        return "database/ob/obRestoreLocations.jsp";
    }
	
	/**
	 * The review page also selects its own help topic, as it is reached both from navigation and
	 * after a failed submit.
	 */
	private String getRestoreReviewPage(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		Help
				.setHelpTopic(request,
						"oembkup_cs_osb_perform_restore_wizard_review_page");
		getRestoreSelectionSourceBean(pageInfo);
		return "database/ob/obRestoreReview.jsp";
	}

	/**
	 * Binds the last form. If the wizard is not yet on its final step, it runs handleNext once and
	 * then sets the sequence to the maximum step, whether or not validation passed. Returns null,
	 * leaving the page file as set for this request.
	 */
	protected String handleFinish(PageInfo pageInfo) throws ServletException,
			IOException {
		Hashtable errors = onSubmitForm(pageInfo);
		FSRestoreBean obj = (FSRestoreBean) getBean(pageInfo);

		int maxPageSeq = obj.getMaxPageSequence();
		if (maxPageSeq != getPageSequence(pageInfo)) {
			String newPage = handleNext(pageInfo);
			setPageSequence(pageInfo, maxPageSeq);
		}
		return null;
	}

	/**
	 * Validates one page, identified by the code in pageName, and returns false when any check
	 * fails. Code 90 has no checks; 91 checks the backup or date choice, 92 the file selection, 93
	 * the destinations and 94 the restore options. The errors table is put in msgBox before it is
	 * filled, so messages added later still reach the page through the same reference. Messages
	 * stored under the same ERROR key replace one another, so only the last one of them is shown.
	 */
	protected boolean validatePage(PageInfo pageInfo, String pageName) {
		HttpServletRequest request = pageInfo.getServletRequest();
		FSRestoreBean obj = (FSRestoreBean) getBean(pageInfo);
		ResourceBundle obBundle = getMsgBundle(pageInfo);
		Hashtable errors = new Hashtable();

		request.setAttribute("messageType", "error");
		request.setAttribute("msgBox", errors);

		boolean valid = true;

		if (pageName.equals("90")) {
		} else if (pageName.equals("91")) {
			// In backup mode a backup must be picked. In Oracle Home mode the chosen Oracle Home
			// and hosts are copied back to the data source, so the page shows them again next to
			// the error.
			if (obj.isRestoreByBackup()) {
				String bkpID = obj.getBkprptDataSource(request)
						.getSelectedElements(pageInfo, "bkprptUI");

				if (bkpID == null || bkpID.length() == 0) {
					String error = obBundle.getString("NO_BACKUP_SELECTED");
					errors.put(obBundle.getString("ERROR"), error);

					if (obj.isRestoreByOH()) {
						BkprptDS bkprptDS = obj.getBkprptDataSource(request);
						bkprptDS.setSelectedOracleHome(
								request.getParameter("selectedOracleHome"));
						bkprptDS.setSelectedHosts(
								request.getParameter("selectedHosts"));
					}
					valid = false;
				}
				// The selected hosts must be found in the bean's host list; this runs only after a
				// backup was picked.
				if (valid && obj.isRestoreByOH()) {
					if (!ObUtil.stringArrayContains(
							obj.getSelectedHostList(),
							obj.getSelectedHosts(),
							false)) {
						String error = obBundle.
								getString("INVALID_HOST_SELECTED");
						errors.put(obBundle.getString("ERROR"), error);
						valid = false;
					}
				}
			} else {

				// Dates arrive in the medium style of the bean's locale. The three parses share
				// one try, so a failure on asofDate leaves fromDate and toDate unparsed. The
				// failure is only logged, and the checks below judge whatever values the bean
				// holds.
				DateFormat formatter = DateFormat.getDateInstance(
						DateFormat.MEDIUM, obj.getLocale());

				String asofDate = request.getParameter("asofDate");
				String fromDate = request.getParameter("fromDate");
				String toDate = request.getParameter("toDate");

				try {
					obj.setAsofDate(formatter.parse(asofDate));
					obj.setFromDate(formatter.parse(fromDate));
					obj.setToDate(formatter.parse(toDate));
				} catch (ParseException pe) {
					m_logger
							.error("Incorrect date format, asofDate=" + asofDate
									+ " fromDate=" + fromDate + " toDate="
									+ toDate);
				}

				// A multi-host task needs at least one host; a single-host task already knows its
				// host.
				if (!(obj.isSingleHostTask())) {

					if (obj.getSelectedHosts() == null
							|| obj.getSelectedHosts().length() == 0) {
						String error = obBundle.getString("NO_HOST_SELECTED");
						errors.put(obBundle.getString("ERROR"), error);
						valid = false;
					}

				}

				// View by date with no date defaults to now. View by range needs both ends, with
				// from not after to. Because this is an else-if chain, only the check for the
				// active view runs.
				if (obj.isViewByDate() && obj.getAsofDate() == null) {
					obj.setAsofDate(new Date());
				}

				else if (obj.isViewByRange()
						&& (obj.getFromDate() == null || obj.getToDate() == null)) {
					String error = obBundle.getString("ERR_FROM_TO_DATE");
					errors.put(obBundle.getString("ERROR"), error);
					valid = false;
				} else if (obj.isViewByRange()
						&& obj.getFromDate().after(obj.getToDate())) {
					String error = obBundle
							.getString("ERR_FROM_AFTER_TO_DATE");
					errors.put(obBundle.getString("ERROR"), error);
					valid = false;
				}
			}
		} else if (pageName.equals("92")) {
			//check selected files.
			RestoreSelectionDS ds = (RestoreSelectionDS) 
				getRestoreSelectionSourceBean(pageInfo);
			// An empty or missing selection blocks the step; the selection is built on the browse
			// page.
			ArrayList selFiles = ds.getFileList();
			if(selFiles == null || selFiles.size() == 0) {
				String error = obBundle.getString("NO_RESTORE_FILES_SELECTED");
				errors.put(obBundle.getString("ERROR"), error);
				valid = false;
			}
		} else if (pageName.equals("93")) {

            // Validate that a restore host/location is set for each
            // file.
			if (obj.isRestoreByCatalog()) {
				RestoreSelectionDS rsel = (RestoreSelectionDS)
						getRestoreSelectionSourceBean(pageInfo);
				String err_filenames = rsel.updateDestinationDetails(pageInfo);
				if(err_filenames != null && err_filenames.length() > 0) {
					Object[] args = {err_filenames};
					String error = MessageFormat.format(obBundle.getString("ERR_HOST_LOCATION_REQ"),args);
					errors.put(obBundle.getString("ERROR"), error);
					valid = false;
				}
			}
			

			// As with the other checkboxes, the presence of the parameter decides each overwrite
			// flag.
			boolean overwriteExisting =
				(request.getParameter("isOverwriteExisting") != null) ? true
						: false;
			boolean overwriteInuse = (request.getParameter("isOverwriteInuse") != null) ? true
					: false;
			obj.setIsOverwriteExisting(overwriteExisting);
			obj.setIsOverwriteInuse(overwriteInuse);
		} else if (pageName.equals("94")) {
			// The form values are copied into the restore options before the pass phrase check
			// below reads them.
			updateDataFromRestoreOptionsPage(pageInfo);

			// From version 10.2, each transient-encrypted backup needs a pass phrase. The first
			// missing one fails validation and opens the advanced panel, so the field can be seen.
			if (obj.isVerEqlOrAbove10_2()) {
				ArrayList lstSecurityOptions = obj.getRestoreOptions().getSecurityOptions();
				for (int i=0;i<lstSecurityOptions.size();i++) {
					RestoreSecurityOptions objSecOp = (RestoreSecurityOptions)lstSecurityOptions.get(i);
					if (objSecOp.isTransient()) {
						if (objSecOp.getPassPhrase() == null || objSecOp.getPassPhrase().length() == 0) {
							String error = obBundle.getString("ERR_PASSPHRASE_MISSING");
							errors.put(obBundle.getString("ERROR"), error);
							valid = false;
							obj.setShowAdvancedOptions(true);
							break;
						}
					}
				}
			}
			
			FSRestoreBean fsRestoreBean = (FSRestoreBean) getBean(pageInfo);
			m_restoreObject = getRestoreObject(pageInfo);
			if (m_restoreObject != null && fsRestoreBean.isRestoreByOH()) {
				OracleHomeObject oracleHomeObject =
						(OracleHomeObject) m_restoreObject;
				
				/* validate user input for required fields */
				if (ObUtil.isEmpty(oracleHomeObject.getOracleBase())) {
					String error = obBundle.getString(
							"OH_OPTIONS_ORACLE_BASE_BLANK_ERROR");
					errors.put(obBundle.getString("OH_OPTIONS_ORACLE_BASE"), error);
					valid = false;
				}
				if (ObUtil.isEmpty(oracleHomeObject.getOracleHome())) {
					String error = obBundle.getString(
							"OH_OPTIONS_ORACLE_HOME_BLANK_ERROR");
					errors.put(obBundle.getString("OH_OPTIONS_ORACLE_HOME"), error);
					valid = false;
				}
				if (!oracleHomeObject.isDisableOracleHomeName() &&
					ObUtil.isEmpty(oracleHomeObject.getOracleHomeName())) {
						String error = obBundle.getString(
								"OH_OPTIONS_ORACLE_HOME_NAME_BLANK_ERROR");
					errors.put(obBundle.getString("OH_OPTIONS_ORACLE_HOME_NAME"), error);
					valid = false;
				}
				if (oracleHomeObject.getShowOracleHomeVersion() &&
					ObUtil.isEmpty(oracleHomeObject.getOracleHomeVersion())) {
					String error = obBundle.getString(
							"OH_OPTIONS_ORACLE_HOME_VERSION");
					errors.put(obBundle.getString("OH_OPTIONS_ORACLE_HOME_VERSION"), error);
					valid = false;
				}
				if (ObUtil.isEmpty(oracleHomeObject.getWorkingDir())) {
					String error = obBundle.getString(
							"OH_OPTIONS_WORKING_DIR_BLANK_ERROR");
					errors.put(obBundle.getString("OH_OPTIONS_WORKING_DIR"), error);
					valid = false;
				}
				if (ObUtil.isEmpty(oracleHomeObject.getDbaGroupMemberName())) {
					String error = obBundle.getString(
							"OH_OPTIONS_BLANK_DBA_GROUP_MEMBER_NAME");
					errors.put(
							obBundle.getString("OH_OPTIONS_DBA_GROUP_MEMBER_NAME"), 
							error);
					valid = false;
				}
				if (ObUtil.isEmpty(oracleHomeObject.getOperGroupMemberName())) {
					String error = obBundle.getString(
							"OH_OPTIONS_BLANK_OPER_GROUP_MEMBER_NAME");
					errors.put(
							obBundle.getString("OH_OPTIONS_OPER_GROUP_MEMBER_NAME"), 
							error);
					valid = false;
				}
				
				// Credentials are checked only when every required field is present; each check
				// calls RemoteOp.verifyCredentials against the destination host.
				if (valid) {
					/* If validation of required fields succeeds then look up credentials */
					HttpSession session = request.getSession();
					try {
						EMCredsSegmentBean runAsRootCredsSegBean =
								(EMCredsSegmentBean) session.
										getAttribute(
												OracleHomeObject.
												RUN_AS_ROOT_CRED_SEG_BEAN_NAME);
						// For root credentials, a segment bean holding a reference is verified and
						// then saved. A bean without a reference asks the user to log in again,
						// and so does a missing bean on a known non-Windows destination. A Windows
						// or unknown OS with no bean skips root credentials.
						if (runAsRootCredsSegBean != null) {
							EMCredentialReference runAsRootCredRef =
									runAsRootCredsSegBean.
											getCredentialReference();
							if (runAsRootCredRef != null) {
								HALogger logger = new EMLogger("em.ob");
								ServletContext servletContext = pageInfo.getServletContext();
								if (runAsRootCredRef.getCredReferenceType() == EMCredentialReference.
										CredReferenceType.CRED_REF_TYPE_NEW_CRED) {
									EMCredentialReferenceForNewCred runAsRootNewCredRef =
											(EMCredentialReferenceForNewCred)runAsRootCredRef;
									if (runAsRootNewCredRef == null) {
										throw new Exception(
												obBundle.getString("FORCE_RELOGIN"));
									}
								}
								// verify the root credentials on the destination host,
								// then save them
								verifyCredentials(servletContext, 
										          request,
										          runAsRootCredRef,
										          oracleHomeObject.getDestHost(),
										          "host",
										          logger);
								saveLoginCredentials(pageInfo,
										oracleHomeObject,
										true);
							}
							else {
								throw new Exception(
										obBundle.getString("FORCE_RELOGIN"));
							}
						}
						else if (oracleHomeObject.getTargetOS() != null && !"Windows".equals(oracleHomeObject.getTargetOS())) {
							/* No session attribute? must be deleted */
							throw new Exception(obBundle.getString("FORCE_RELOGIN"));
						}
					} catch (Exception e) {
						// The exception message, such as the error text thrown by
						// verifyCredentials, becomes the message shown on the page.
						String error = (e != null ? e.getMessage() : null);
						errors.put(obBundle.getString("ERROR"), error);
						valid = false;
					}
					// Destination host credentials are required on every OS: a missing bean or
					// reference asks the user to log in again.
					try {
						EMCredsSegmentBean destHostCredsSegBean =
								(EMCredsSegmentBean) session.
										getAttribute(
												OracleHomeObject.
												DESTINATION_HOST_CRED_SEG_BEAN_NAME);
						if (destHostCredsSegBean != null) {
							EMCredentialReference destHostCredRef =
								destHostCredsSegBean.getCredentialReference();
							if (destHostCredRef != null) {
								HALogger logger = new EMLogger("em.ob");
								ServletContext servletContext = pageInfo.getServletContext();
								if (destHostCredRef.getCredReferenceType() == EMCredentialReference.
										CredReferenceType.CRED_REF_TYPE_NEW_CRED) {
									EMCredentialReferenceForNewCred destHostNewCredRef =
											(EMCredentialReferenceForNewCred)destHostCredRef;
									if (destHostNewCredRef == null) {
										throw new Exception(
												obBundle.getString("FORCE_RELOGIN"));
									}
								}
								// verify the destination host credentials,
								// then save them
								verifyCredentials(servletContext, 
										          request,
										          destHostCredRef,
										          oracleHomeObject.getDestHost(),
										          "host",
										          logger);
								saveLoginCredentials(pageInfo,
										oracleHomeObject,
										false);
							}
							else {
								throw new Exception(
										obBundle.getString("FORCE_RELOGIN"));
							}
						}
						else {
							/* No session attribute? must be deleted */
							throw new Exception(obBundle.getString("FORCE_RELOGIN"));
						}
					} catch (Exception e) {
						String error = (e != null ? e.getMessage() : null);
						errors.put(obBundle.getString("ERROR"), error);
						valid = false;
					}
				}
			}
		}
		
		/* Override messageType and msgBox parameters and set title */
		/* and text if invalid */
		if (!valid) {
			errors.put("titleText",
					obBundle.getString("ERROR_VALIDATION_TITLE"));
			errors.put("mainText", obBundle.getString("ERROR_VALIDATION_TEXT"));
		}

		return valid;
	}

	/**
	 * Prepares step 2. The backup list data source is rebuilt when the restore type changed since
	 * it was made, except on an Oracle Home menu launch, where onEvent has preset it. The host LOV
	 * URL is built once. The backup list is loaded only if it has not been loaded yet, so coming
	 * back to this step keeps earlier filters and selections.
	 */
	private void prepareDataForDataSelectorPage(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		Help
				.setHelpTopic(request,
						"oembkup_cs_osb_perform_restore_wizard_select_backup_window_page");
		FSRestoreBean bean = (FSRestoreBean) getBean(pageInfo);
		if (!bean.isOracleHomeMenuContext() && bean.isRestoreTypeChanged()) {
			/* Force reinitialisation if restore type has changed */
			/* Except when coming from the OH menu context! */
			bean.setBkprptDataSource(null);
			ObUtil.removeCachedObject(pageInfo, "bkprptDataSourceBean");
            bean.setIsRestoreTypeChanged(false);
        }
        BkprptDS ds = (BkprptDS) getBkprptDataSourceBean(pageInfo);
        ResourceBundle obBundle;

        // The LOV URL points back at this controller with navigation hidden; the admin host is
        // URL-encoded as the target.
        if (bean.getObHostLovUrl() == null) {
            String url = request.getContextPath()
                    + "/console/database/ob/fsrestore?_em.noNav=true&type="
                    + "osb_server" + "&target="
                    + URLUtil.encode(bean.getAdminHost());
            bean.setObHostLovUrl(url);
            ds.setObHostLovUrl(url);
        }

        if (bean.isRestoreByBackup()) {
            try {
                if (ds.getBackups() == null) {
                    ds.setShowLevel(false);
                    ds.populate(bean.getRepConn(), bean.getAdminHost(), bean
                            .getOsbCredsBean().getHostCredRef(), bean
                            .getOsbCredsBean().getOsbCredRef(), bean
                            .getRealPath());
                }
            } catch (Exception e) {
                logException(e);
                obBundle = getMsgBundle(pageInfo);
                Hashtable errors = new Hashtable();
                errors.put(obBundle.getString("ERROR"),
                        e.getMessage() != null ? e.getMessage() : e.toString());
                request.setAttribute("messageType", "error");
                request.setAttribute("msgBox", errors);
                return;
            }
            
            // For Oracle Home menu launches, an empty backup list gives a warning and a reachable
            // Oracle Home host gives an info note. Both use the same request attributes, so when
            // both apply the info note replaces the warning.
            if (ds.isBackupByOH() && ds.isOracleHomeMenuContext()) {
			   obBundle = getMsgBundle(pageInfo);
               Hashtable warnings = new Hashtable();
               Hashtable infos = new Hashtable();
               String warning = null;
               String info = null;

               /* Show warning message if no backups are available */
               if (ds.getRowCount() <= 0) {
					warning = obBundle.getString("NO_BACKUPS_AVAILABLE");
					warnings.put(obBundle.getString("WARNING"), warning);	  
               }
               if (ds.isOracleHomeHostUp()) {
            	   info = obBundle.getString("RESTORE_OH_FORCE_DIFF_HOST_WARNING_MSG");
            	   infos.put(obBundle.getString("RESTORE_OH_FORCE_DIFF_HOST_WARNING"), info);	  
               }
               if (!warnings.isEmpty()) {
                  request.setAttribute("messageType", "warning");
                  request.setAttribute("msgBox", warnings);
               }
               if (!infos.isEmpty()) {
                  request.setAttribute("messageType", "info");
                  request.setAttribute("msgBox", infos);
               }
            }
         }

    }
    
	/**
	 * Prepares step 3 and returns false when the step cannot be shown. The host list comes from
	 * the bean, except for a multi-host task with exactly one host name selected (no comma). In
	 * that case the host data source is loaded and filtered by that name. In backup mode, the
	 * browser opens on the backup's client host and the backup's included paths replace any
	 * earlier selection, with mode set to all. A backup with no included paths sets an error and
	 * returns false.
	 */
	private boolean prepareDataForSelectFilesPage(PageInfo pageInfo){
		HttpServletRequest request = pageInfo.getServletRequest();	
		Help
		.setHelpTopic(request,
				"oembkup_cs_osb_perform_restore_wizard_select_files_page");
		FSRestoreBean bean = (FSRestoreBean)getBean(pageInfo);
		BrowseCatalogDS ds = (BrowseCatalogDS)getBrowseCatalogSourceBean(pageInfo);
		ds.setBrowseObject(getBrowseObject(pageInfo));

		ObHostDS hostDS = (ObHostDS) getObHostDataSourceBean(pageInfo);
		String[] hostList = null;

		if (!bean.isSingleHostTask() &&
			bean.getSelectedHosts() != null &&
			bean.getSelectedHosts().indexOf(",") == -1) {
			// Load errors are logged; the filter then works on whatever hosts the data source
			// holds.
			try {
				hostDS.populate(bean.getRepConn(), bean.getAdminHost(), bean
					.getOsbCredsBean().getHostCredRef(), bean
						.getOsbCredsBean().getOsbCredRef(), bean
							.getRealPath());
			} catch (Exception e) {
				logException(e);
			}
			hostDS.setSearchFilter(bean.getSelectedHosts());
			hostDS.filterObHost();
			hostList = hostDS.getObHostArray();
		}
		else {
			hostList = bean.getSelectedHostList();
		}

		ds.initialize(
				hostList,
				bean.getCurrentDataSelector());
		
		if(bean.isRestoreByBackup()) {
			BkprptDS brDS = (BkprptDS) getBkprptDataSourceBean(pageInfo);
          	if (brDS != null &&
          	    brDS.getSelectedElements(pageInfo,
          	    		"bkprptUI") != null) {
          		BackupItem bi = brDS.getSelectedBackupItem();
          		if (bi != null) {
          			ds.setCurrentHost(bi.getClient());
          		}
          	}
			ArrayList includedPathItems = ds.getIncludedPathFileItems(bean.getIncludedPathsOfBackup());
			RestoreSelectionDS rsel = (RestoreSelectionDS)
					getRestoreSelectionSourceBean(pageInfo);
			rsel.clearPrevSelectionAndAdd(includedPathItems);
           	ds.refreshFolderListing();
           	bean.setFileSelectionMode("all");
            if (includedPathItems == null ||
                includedPathItems.size() == 0){
                  ResourceBundle obBundle = getMsgBundle(pageInfo);
                  Hashtable errors = new Hashtable();
                  request.setAttribute("messageType", "error");
                  request.setAttribute("msgBox", errors);
                  errors.put(obBundle.getString("ERROR"),
                       obBundle.getString("BACKUP_FILES_MISSING"));
                  return false;
            }
		}
		// Oracle Home restores use the browsed host as the default destination host.
		if (bean.isRestoreByOH()) {
			bean.setGlobalRestoreToHost(ds.getCurrentHost());
		}
		return true;
	}
    
    /**
     * Switches between restoring everything and picking files. In mode all, the backup's included
     * paths replace the current selection; other modes leave the selection as it is.
     */
    protected String onChangeFileSelectionMode(PageInfo pageInfo) {
		onSubmitForm(pageInfo);
		HttpServletRequest request = pageInfo.getServletRequest();	
		Help
		.setHelpTopic(request,
				"oembkup_cs_osb_perform_restore_wizard_select_files_page");
		FSRestoreBean bean = (FSRestoreBean)getBean(pageInfo);
		BrowseCatalogDS ds = (BrowseCatalogDS)getBrowseCatalogSourceBean(pageInfo);		

		if (bean.getFileSelectionMode().equals("all")) {	
            ds.setBrowseObject(getBrowseObject(pageInfo));
			ArrayList includedPathItems = ds.getIncludedPathFileItems(
					bean.getIncludedPathsOfBackup());
			RestoreSelectionDS rsel = (RestoreSelectionDS)
					getRestoreSelectionSourceBean(pageInfo);
			rsel.clearPrevSelectionAndAdd(includedPathItems);
        }

		return getRestoreBrowseFilesPage(pageInfo);
	}
    
	/**
	 * Moves the catalog browser up one folder. Each browse handler reattaches the BrowseObject
	 * from the bean, so the data source works on the current repository connection. The file name
	 * filter is cleared because it applied to the old folder.
	 */
	protected String onBrowseNavigateOut(PageInfo pageInfo) {
		BrowseCatalogDS ds = (BrowseCatalogDS) getBrowseCatalogSourceBean(pageInfo);
		HttpServletRequest request = pageInfo.getServletRequest();
		Hashtable errors = new Hashtable();
      	ds.setBrowseObject(getBrowseObject(pageInfo));
      	ds.setFilterFileName(null);
		ds.navigateOut();
		return getRestoreBrowseFilesPage(pageInfo);
	}

    /**
     * Lists the current folder again after binding the browser's fields, and scrolls back to the
     * first row.
     */
    protected String onBrowseFetchFolderContents(PageInfo pageInfo) {
		BrowseCatalogDS ds = (BrowseCatalogDS) getBrowseCatalogSourceBean(pageInfo);
		HttpServletRequest request = pageInfo.getServletRequest();
		Hashtable errors = new Hashtable();
		BeanUtils.setPropertiesFromRequest(ds, request, errors);
      	ds.setBrowseObject(getBrowseObject(pageInfo));
      	ds.setFilterFileName(null);
		ArrayList arFiles = ds.getFileList();
        ds.getBrowseCatalogUI().setIndexOfFirstVisibleRow(0);
		return getRestoreBrowseFilesPage(pageInfo);
	}

    /**
     * Works like onBrowseFetchFolderContents but keeps the bound file name filter, so the listing
     * is filtered.
     */
    protected String onBrowseFilterFiles(PageInfo pageInfo) {
		BrowseCatalogDS ds = (BrowseCatalogDS) getBrowseCatalogSourceBean(pageInfo);
		HttpServletRequest request = pageInfo.getServletRequest();
		Hashtable errors = new Hashtable();
		BeanUtils.setPropertiesFromRequest(ds, request, errors);
      	ds.setBrowseObject(getBrowseObject(pageInfo));
		ArrayList arFiles = ds.getFileList();
        ds.getBrowseCatalogUI().setIndexOfFirstVisibleRow(0);
		return getRestoreBrowseFilesPage(pageInfo);
	}

	/**
	 * Opens the folder named by the foldername parameter, with the filter cleared.
	 */
	protected String onBrowseOpenFolder(PageInfo pageInfo) {
		BrowseCatalogDS ds = (BrowseCatalogDS) getBrowseCatalogSourceBean(pageInfo);
		HttpServletRequest request = pageInfo.getServletRequest();
		Hashtable errors = new Hashtable();
      	ds.setBrowseObject(getBrowseObject(pageInfo));
      	ds.setFilterFileName(null);
      	String folder = request.getParameter("foldername");
		ds.openFolder(folder);
		return getRestoreBrowseFilesPage(pageInfo);
	}

	/**
	 * Binds the form and lists the current folder again without moving the scroll position.
	 */
	protected String onBrowseRefreshFolder(PageInfo pageInfo) {
		BrowseCatalogDS ds = (BrowseCatalogDS) getBrowseCatalogSourceBean(pageInfo);
		HttpServletRequest request = pageInfo.getServletRequest();
		Hashtable errors = new Hashtable();
		BeanUtils.setPropertiesFromRequest(ds, request, errors);
      	ds.setBrowseObject(getBrowseObject(pageInfo));
      	ds.setFilterFileName(null);
		ds.refreshFolderListing();
		return getRestoreBrowseFilesPage(pageInfo);
	}

	/**
	 * Adds the rows ticked in the catalog table to the restore selection; nothing changes when no
	 * row is ticked.
	 */
	protected String onAddToCurrentSelection(PageInfo pageInfo) {
		BrowseCatalogDS ds = (BrowseCatalogDS) getBrowseCatalogSourceBean(pageInfo);
		RestoreSelectionDS rselDS = (RestoreSelectionDS)
				getRestoreSelectionSourceBean(pageInfo);
		HttpServletRequest request = pageInfo.getServletRequest();
		Hashtable errors = new Hashtable();
		BeanUtils.setPropertiesFromRequest(ds, request, errors);
		ArrayList selected = ds.getSelectedElements(pageInfo,
		"browseCatalogUI");
		if (selected != null && selected.size() > 0) {
			rselDS.addToCurrentSelection(selected);
		}

		return getRestoreBrowseFilesPage(pageInfo);
	}

	/**
	 * Removes the rows ticked in the selection table; nothing changes when no row is ticked.
	 */
	protected String onRemoveFromCurrentSelection(PageInfo pageInfo) {
		RestoreSelectionDS ds = (RestoreSelectionDS)
				getRestoreSelectionSourceBean(pageInfo);
		HttpServletRequest request = pageInfo.getServletRequest();
		Hashtable errors = new Hashtable();
		BeanUtils.setPropertiesFromRequest(ds, request, errors);
		ArrayList selected = ds.getSelectedElements(pageInfo,
		"restoreSelectionUI");
		if (selected != null && selected.size() > 0) {
			ds.removeFromCurrentSelection(selected);
		}

		return getRestoreBrowseFilesPage(pageInfo);
	}

	/**
	 * Opens the backup versions page for one selected file. The index parameter is a 0-based
	 * position in the restore selection's file list. A missing or non-numeric index returns to the
	 * browse page. Load errors are logged, and the versions page shows whatever was loaded.
	 */
	protected String onShowFileBackups(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        int index = 0;
        
        try {
            index = Integer.parseInt(request.getParameter("index"));
        } catch (NumberFormatException e) {
            return getRestoreBrowseFilesPage(pageInfo);
        }
        
		FSRestoreBean bean = (FSRestoreBean) getBean(pageInfo);
		RestoreSelectionDS ds = (RestoreSelectionDS)getRestoreSelectionSourceBean(pageInfo);
		BkpVersionDS vds = (BkpVersionDS)getBkpVersionDataSourceBean(pageInfo);
		FileItem objSelItem = ((FileItem)ds.
                getFileList().get(index));
                
		vds.setOriginalVersion(objSelItem);
		
		try {
			vds.populate(bean.getRepConn(), bean.getAdminHost(), bean
					.getOsbCredsBean().getHostCredRef(), bean
					.getOsbCredsBean().getOsbCredRef(), bean
					.getRealPath());
		} catch (Exception e) {
			logException(e);
		}

		return getBackupVersionsPage(pageInfo);
	}

	/**
	 * Loads the version list again after applying its filter fields; failures are only logged.
	 */
	protected String onFilterFileBackups(PageInfo pageInfo) throws ServletException,
	IOException {
		HttpServletRequest request = pageInfo.getServletRequest();
		Hashtable errors = new Hashtable();
		Help.setHelpTopic(request, "oembkup_cs_osb_perform_restore_wizard_select_backup_window_page");
		FSRestoreBean bean = (FSRestoreBean) getBean(pageInfo);

		BkpVersionDS ds = (BkpVersionDS) getBkpVersionDataSourceBean(pageInfo);
		BeanUtils.setPropertiesFromRequest(ds, request, errors);
		try {
			ds.populate(bean.getRepConn(), bean.getAdminHost(), bean
					.getOsbCredsBean().getHostCredRef(), bean
					.getOsbCredsBean().getOsbCredRef(), bean.getRealPath());
		} catch (Exception e) {
			logException(e);
		}

		return getBackupVersionsPage(pageInfo);
	}

	/**
	 * Swaps the chosen alternate version into the restore selection and returns to the browse
	 * page; with no choice the selection stays unchanged.
	 */
	protected String onSelectAlternateBackup(PageInfo pageInfo) throws ServletException,
	IOException {
		HttpServletRequest request = pageInfo.getServletRequest();
		RestoreSelectionDS ds = (RestoreSelectionDS)getRestoreSelectionSourceBean(pageInfo);
		BkpVersionDS vds = (BkpVersionDS)getBkpVersionDataSourceBean(pageInfo);
		FileItem altItem = vds.getSelectedElements(pageInfo, "bkpVersionUI");
		if(altItem != null) {
			ds.replaceInCurrentSelection(altItem);
		}
		return getRestoreBrowseFilesPage(pageInfo);
	}

	/**
	 * Prepares step 4. A single-host task makes the browsed host the default global destination,
	 * and catalog mode gives each file row a host LOV URL. Tape drive names and the short host
	 * list are fetched once and cached on the bean, so later visits reuse them. A null list from
	 * the server leaves the bean value null, so it is fetched again next time.
	 */
	private void prepareDataForRestoreDestinationPage(PageInfo pageInfo){
		HttpServletRequest request = pageInfo.getServletRequest();
		Help
				.setHelpTopic(request,
						"oembkup_cs_osb_perform_restore_wizard_destination_options_page");
		FSRestoreBean bean = (FSRestoreBean) getBean(pageInfo);

		BrowseCatalogDS ds = (BrowseCatalogDS) getBrowseCatalogSourceBean(pageInfo);

		if (ds.isSingleHostTask()) {
			bean.setGlobalRestoreToHost(ds.getCurrentHost());
		}
		if (bean.isRestoreByCatalog()) {
			String url = request.getContextPath()
					+ "/console/database/ob/fsrestore?_em.noNav=true&type="
					+ "osb_server"
					+ "&target="
					+ URLUtil.encode(bean.getAdminHost());
			((RestoreSelectionDS) getRestoreSelectionSourceBean(pageInfo))
					.updateHostLovUrl(url);
		}

		if (bean.getTapeDrivesList() == null) {
			m_deviceObject = getDeviceObject(pageInfo);
			ArrayList tmpArr = m_deviceObject.getTapeDrives();
			if (tmpArr != null) {
				String[] arrTapes = new String[tmpArr.size()];
				for (int i = 0; i < tmpArr.size(); i++) {
					DevicesItem objItem = (DevicesItem) tmpArr
							.get(i);
					arrTapes[i] = objItem.getName();
				}
				bean.setTapeDrivesList(arrTapes);
			}
		}

		if (bean.getObHostList() == null) {
			m_obHostObject = getObHostObject(pageInfo);
			ArrayList tmpArr = m_obHostObject.getObHostShort();
			if (tmpArr != null) {
				String[] arrHosts = new String[tmpArr.size()];
				for (int i = 0; i < tmpArr.size(); i++) {
					arrHosts[i] = (String) tmpArr.get(i);
				}
				bean.setObHostList(arrHosts);
			}
		}
	}

	/**
	 * Binds the form, then copies the global host, location and device to every file row of the
	 * restore selection and shows step 4 again.
	 */
	protected String onApplyGlobalRestoreDestination(PageInfo pageInfo) {
		onSubmitForm(pageInfo); // Set bean values from form
		HttpServletRequest request = pageInfo.getServletRequest();
		Help
				.setHelpTopic(request,
						"oembkup_cs_osb_perform_restore_wizard_destination_options_page");
		FSRestoreBean bean = (FSRestoreBean) getBean(pageInfo);
		RestoreSelectionDS rselDS = (RestoreSelectionDS)
				getRestoreSelectionSourceBean(pageInfo);
		rselDS.applyGlobalRestoreDestination(bean.getGlobalRestoreToHost(),
				bean.getGlobalRestoreToLocation(),
				bean.getGlobalDeviceToUse(),
				bean.isRestoreByOH());
		return getRestoreDestinationPage(pageInfo);
	}

	/**
	 * Prepares step 5 and returns false only when an Oracle Home restore finds no destination
	 * host. The restore options, the 10.2 version flag and the privileged-restore permission are
	 * set up once per bean. Users in the admin class may always run a privileged restore; other
	 * users follow their class's restore privilege. The first entry of each user and class lookup
	 * is used.
	 */
	private boolean prepareDataForRestoreOptionsPage(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		Help.setHelpTopic(request,
				"oembkup_cs_osb_perform_restore_wizard_restore_options_page");
		FSRestoreBean bean = (FSRestoreBean) getBean(pageInfo);

		// Init restore options if not yet defined
		if (bean.getRestoreOptions() == null) {
			bean.setRestoreOptions(new RestoreOptions());
			AdminhostObject adminhostObject = getAdminhostObject(bean);
			bean.setVerEqlOrAbove10_2(adminhostObject.isVerEqlOrAbove10_2());
			m_userObject = getUserObject(pageInfo);
			UserItem user = (UserItem) m_userObject.getObUser(
					m_userObject.getOBUsername(), true).get(0);
			if (user != null) {
				if (user.getUserClass().equals("admin")) {
					bean.setAllowPrivilegedRestore(true);
				} else {
					m_classObject = getClassObject(pageInfo);
					ClassItem userClass = (ClassItem) m_classObject
							.getClasses(user.getUserClass()).get(0);
					bean.setAllowPrivilegedRestore(userClass.getRestorePriv());
				}
			}
		}

		// From version 10.2, a security row is built for each selected file whose backup is
		// unencrypted or transient-encrypted. Rows are appended to the existing list only when
		// indexOf finds no equal row, so coming back to this step adds no duplicates. The advanced
		// panel opens when any row exists.
		if (bean.isVerEqlOrAbove10_2()) {
			RestoreSelectionDS rselDS = (RestoreSelectionDS)
					getRestoreSelectionSourceBean(pageInfo);
			ArrayList fileList = rselDS.getFileList();
			// Init security table;
			ArrayList lstSecurityOptions = bean.getRestoreOptions().getSecurityOptions();
			if (lstSecurityOptions == null) {
				lstSecurityOptions = new ArrayList();
			}
			DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM,
					bean.getLocale());

			for (int i = 0; i < fileList.size(); i++) {
				FileItem objItem = (FileItem) fileList.get(i);
				RestoreSecurityOptions objSecurity = new RestoreSecurityOptions(dateFormat);
				objSecurity.setBackupID(objItem.getBackupID());
				objSecurity.setBackupDateTime(objItem.getBackupDateTime());
				objSecurity.setVolumeID(objItem.getVolumeID());
				// A file with an encryption policy counts as transient only when the policy is
				// exactly "transient"; files with other policies get no row.
				if (objItem.getEncPolicy() != null) {
					objSecurity.setTransient(objItem.getEncPolicy().equals("transient"));
					objSecurity.setEncAlgo(objItem.getEncAlgo());
				}
				if (objItem.getEncPolicy() == null || (objSecurity.isTransient())) {
					if (lstSecurityOptions.indexOf(objSecurity) == -1) {
						lstSecurityOptions.add(objSecurity);
					}
				}
			}
			bean.getRestoreOptions().setSecurityOptions(lstSecurityOptions);
			bean.setShowAdvancedOptions((lstSecurityOptions != null && lstSecurityOptions.size() > 0));
			
			// Oracle Home restores also fill in the database info and the destination; the
			// credential segment beans below need the destination host.
			if (bean.isRestoreByOH()) {
				OracleHomeObject oracleHomeObject = null; 
				m_restoreObject = getRestoreObject(pageInfo);
				if (m_restoreObject != null) {
					oracleHomeObject =
							(OracleHomeObject) m_restoreObject;
					
					BkprptDS ds = (BkprptDS) getBkprptDataSourceBean(pageInfo);
					// initialize database info
					oracleHomeObject.initDbInfo(
							bean.getGlobalRestoreToHost(),
							ds.getSelectedOracleHome());
					
					// If initDbInfo did not set the Oracle Home, the one chosen in the backup list
					// is used.
					if (!oracleHomeObject.isInitDbInfoInvoked()) {
						/*
						 * Initialize OracleHome based on OracleHome
						 * selected from backup list
						 */
						oracleHomeObject.setOracleHome(
								ds.getSelectedOracleHome());
					}

					ResourceBundle obBundle = getMsgBundle(pageInfo);
					
					if (!oracleHomeObject.isOracleHomeDiscovered()) {
						Hashtable warnings = new Hashtable();
						Object[] args =
		     					{oracleHomeObject.getOracleHome()};
	                    String warning = MessageFormat.format(
	                    		obBundle.getString("RESTORE_OH_NOT_DISCOVERED"),
	                    			args);
	                    warnings.put(obBundle.getString("WARNING"),
	                    		warning);	  
	                    request.setAttribute("messageType", "warning");
	                    request.setAttribute("msgBox", warnings);		
					}
					
					// When the original host is not available, the first host in the destination
					// list becomes the destination. If that list is null, the admin host's
					// available hosts are used instead. With no host at all, step 5 cannot be
					// shown. Example: a list of two hosts takes the clientHostKey and hostKey
					// values of item 0.
					if (!oracleHomeObject.isOracleHomeHostAvailable()) {
						/*
						 * Initialize OracleHome restore destination
						 * based on first available host
						 */
						ListDataObjectList availableHostList =
								oracleHomeObject.getDestHostInfo();
						if (availableHostList == null) {
							availableHostList =
								oracleHomeObject.getAvailableHosts(
										bean.getAdminHost());
						}
						if (availableHostList == null ||
							availableHostList.getLength() < 1) {
						    Hashtable errors = new Hashtable();
						    String error = obBundle.getString(
	                    		"RESTORE_OH_NO_HOSTS_AVAILABLE");
                            errors.put(obBundle.getString("ERROR"), error);
                            request.setAttribute("messageType", "error");
                            request.setAttribute("msgBox", errors);
                            return false;
						}
						DictionaryData firstItem =
								(DictionaryData)
								availableHostList.getItem(0);
						oracleHomeObject.setDestClientHost(
								(String) firstItem.selectValue(null,
								"clientHostKey"));
						oracleHomeObject.setDestHost(
								(String) firstItem.selectValue(null,
								"hostKey"));
						// This warning replaces the not-discovered warning set above, since both
						// use messageType and msgBox.
						Hashtable warnings = new Hashtable();
						Object[] args =
	     					{bean.getGlobalRestoreToHost()};
                        String warning = MessageFormat.format(
                        		obBundle.
                        			getString(oracleHomeObject.
                        						isOracleHomeDiscovered() ?
                        			"RESTORE_OH_SELECT_DIFF_HOST_WARNING_MSG" :
                        				"RESTORE_OH_SELECT_HOST_MSG"),
                        			args);
                        warnings.put(obBundle.getString("WARNING"),
                        		warning);	  
                        request.setAttribute("messageType", "warning");
                        request.setAttribute("msgBox", warnings);						
					}
					
					// Initialize session credential storage
                    HttpSession session = request.getSession();
                    // Initialize Root Credentials
                    try {
                        // Credential segment beans already in the session are pointed at the
                        // destination host; failures are only logged at debug level.
                        EMCredsSegmentBean runAsRootCredsSegBean = (EMCredsSegmentBean) session.getAttribute(OracleHomeObject.RUN_AS_ROOT_CRED_SEG_BEAN_NAME);
                        if (null != runAsRootCredsSegBean) {
                            runAsRootCredsSegBean.setTarget(oracleHomeObject.getDestHost(), "host");
                            runAsRootCredsSegBean.applyInputSettings();
                            session.setAttribute(OracleHomeObject.RUN_AS_ROOT_CRED_SEG_BEAN_NAME, runAsRootCredsSegBean);
                        }
                    } catch (Exception e) {
                        if (m_logger.isDebugEnabled()) {
                            m_logger.debug(new StringBuilder("FSRestoreController: handleEvent: ").append((null == e) ? "NULL" : e.getMessage()));
                        }
                    }
                    // Initialize Destination Host Credentials
                    try {
                        EMCredsSegmentBean destHostCredsSegBean = (EMCredsSegmentBean) session.getAttribute(OracleHomeObject.DESTINATION_HOST_CRED_SEG_BEAN_NAME);
                        if (null != destHostCredsSegBean) {
                            destHostCredsSegBean.setTarget(oracleHomeObject.getDestHost(), "host");
                            destHostCredsSegBean.applyInputSettings();
                            session.setAttribute(OracleHomeObject.DESTINATION_HOST_CRED_SEG_BEAN_NAME, destHostCredsSegBean);
                        }
                    } catch (Exception e) {
                        if (m_logger.isDebugEnabled()) {
                            m_logger.debug(new StringBuilder("FSRestoreController: handleEvent: ").append((null == e) ? "NULL" : e.getMessage()));
                        }
                    }
                    // Initialize the Working Directory
                    oracleHomeObject.initWorkingDir();
                    // Oracle Home restores always overwrite, whatever was chosen on the
                    // destination page.
                    if (bean.isOracleHomeMenuContext() ||
                        bean.isRestoreByOH()) {
                    	// Always overwrite for Oracle Home restore
                    	bean.setIsOverwriteExisting(true);
                    	bean.setIsOverwriteInuse(true);
                    }
				}
			}
		}
		return true;
	}

	/**
	 * Copies step 5's checkboxes and security table into the restore options. The overwrite flags
	 * come from the bean, set at step 4 or forced for Oracle Home restores.
	 */
	private void updateDataFromRestoreOptionsPage(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		FSRestoreBean bean = (FSRestoreBean) getBean(pageInfo);
		boolean privilegedRestore = request.getParameter("privilegedRestore") != null ? true
				: false;
		boolean ndmpIncrRestore = request.getParameter("ndmpIncrRestore") != null ? true
				: false;
		bean.getRestoreOptions().setPrivilegedRestore(privilegedRestore);
		bean.getRestoreOptions().setNdmpIncrRestore(ndmpIncrRestore);
		bean.getRestoreOptions().setIsOverwriteExisting(bean.getIsOverwriteExisting());
		bean.getRestoreOptions().setIsOverwriteInuse(bean.getIsOverwriteInuse());

		if (bean.isVerEqlOrAbove10_2()) {
			// Populate security options list
			String len = request.getParameter("securityOptionsTable:length");
			int noOfrows = 0;
			if (len != null && len.trim().length() > 0) {
				try {
					noOfrows = Integer.parseInt(len);
				} catch (Exception exp) {
				}
				ArrayList lstSecurityOptions = bean.getRestoreOptions().getSecurityOptions();
				for (int i=0;i<noOfrows;i++) {
					boolean transientOp = request.getParameter("securityOptionsTable:transient:"+i) != null ? true : false;
					String passPhrase = request.getParameter("securityOptionsTable:passPhrase:"+i);
					String encAlgo = request.getParameter("securityOptionsTable:encAlgo:"+i);
					boolean ignoreMismatch = request.getParameter("securityOptionsTable:ignoreMismatch:"+i) != null ? true : false;
					RestoreSecurityOptions objItem = (RestoreSecurityOptions)lstSecurityOptions.get(i);
					objItem.setTransient(transientOp);
					objItem.setPassPhrase(passPhrase);
					objItem.setEncAlgo(encAlgo);
					objItem.setIgnoreMismatch(ignoreMismatch);
				}
			}
		}
	}

	/**
	 * Prepares the locations preview, which is step 6 from version 10.3. The restore object lists
	 * the volumes and locations that the selected files need, as a full backup restore or a
	 * specific files restore. Tape drives are loaded here for Oracle Home restores because they
	 * skip step 4, which loads them otherwise.
	 */
	private void prepareDataForRestoreLocationsPage(PageInfo pageInfo){
		HttpServletRequest request = pageInfo.getServletRequest();
 		Help.setHelpTopic(request, "oembkup_cs_osb_perform_restore_wizard_locations_page");
 		FSRestoreBean bean = (FSRestoreBean) getBean(pageInfo);
 		RestoreSelectionDS rselDS = 
			(RestoreSelectionDS) getRestoreSelectionSourceBean(pageInfo);
 		RestoreLocationsDS rlocDS = (RestoreLocationsDS) getRestoreLocationSourceBean(pageInfo);
 		m_restoreObject = getRestoreObject(pageInfo);

		String restore_type = bean.isRestoreByBackup() ? "restore_full_backup" : "restore_specific_files";

 		ArrayList lstRestoreLocations = m_restoreObject.
 				getRestorePreviewLocations(rselDS.getFileList(), bean.getRestoreOptions(), restore_type);
 		// A failure to store the preview is logged, and the page shows what the data source
 		// already holds.
 		try {
 			rlocDS.setRestoreLocations(lstRestoreLocations);
 		} catch (Exception e) {
 			m_logger.error(e);
 		}

 		if (bean.isRestoreByOH() &&
			bean.getTapeDrivesList() == null) {
        m_deviceObject = getDeviceObject(pageInfo);
        ArrayList tmpArr = m_deviceObject.getTapeDrives();
		if (tmpArr != null) {
			String[] arrTapes = new String[tmpArr.size()];
			for (int i = 0; i < tmpArr.size(); i++) {
				DevicesItem objItem = (DevicesItem) tmpArr
						.get(i);
				arrTapes[i] = objItem.getName();
			}
			bean.setTapeDrivesList(arrTapes);
		}
     }

 	}

	/**
	 * Binds the form, asks the restore object to recall the passive volumes listed in the preview,
	 * and passes its errors, warnings and info messages to the page.
	 */
	private String onRecallVolumes(PageInfo pageInfo) {
		onSubmitForm(pageInfo); // Set bean values from form
		HttpServletRequest request = pageInfo.getServletRequest();
		Help.setHelpTopic(request,
				"oembkup_cs_osb_perform_restore_wizard_locations_page");

		RestoreLocationsDS rlocDS = (RestoreLocationsDS) getRestoreLocationSourceBean(pageInfo);

		m_restoreObject = getRestoreObject(pageInfo);
		m_restoreObject.recallPassiveVolumes(rlocDS.getRestoreLocations());
		request.setAttribute("errors", m_restoreObject.getErrors());
		request.setAttribute("warnings", m_restoreObject.getWarnings());
		request.setAttribute("info", m_restoreObject.getInfo());
 		return getRestoreLocationsPage(pageInfo);
	}

	/**
	 * Prepares the schedule step. The schedule bean is created from the wizard bean once and
	 * cached in the session, and the job name and description are also set once, so user edits
	 * survive moving back and forth. The name prefix is OHRestore or FSRestore, with _host added
	 * when all files go to one destination, for example FSRestore_hostA. getJobName builds the
	 * final name from that prefix.
	 */
	private void prepareDataForRestoreSchedulePage(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		FSRestoreBean bean = (FSRestoreBean) getBean(pageInfo);
		Help
				.setHelpTopic(request,
						"oembkup_cs_osb_perform_restore_wizard_schedule_page");

		Object schBean = getScheduleBean(pageInfo);
		if (schBean == null) {
			schBean = bean.getJobScheduleBean();
			setCachedObject(pageInfo, getScheduleBeanName(), schBean);
		}
		if (bean.getJobName() == null) {
			m_restoreObject = getRestoreObject(pageInfo);
			RestoreSelectionDS rselDS = (RestoreSelectionDS)
					getRestoreSelectionSourceBean(pageInfo);
			StringBuilder prefix = new StringBuilder(bean.isRestoreByOH() ? "OHRestore" : "FSRestore");
			if (rselDS.isSingleDestHost()) {
                prefix.append("_" + rselDS.getSingleDestHost());
            }
			String jobName = m_restoreObject.getJobName(prefix.toString());
			bean.setJobName(jobName);
			bean.setJobDesc(bean.isRestoreByOH() ? 
					"Oracle Home Restore job submitted to Oracle Secure Backup." : 
					"File System Restore job submitted to Oracle Secure Backup.");
        }
	}

	/**
	 * Builds the restore commands that are shown for review and later submitted. For Oracle Home
	 * restores, every file is first pointed at the Oracle Home on the destination client host,
	 * using the global device.
	 */
	private void prepareDataForRestoreReviewPage(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		Help
				.setHelpTopic(request,
						"oembkup_cs_osb_perform_restore_wizard_review_page");
		FSRestoreBean bean = (FSRestoreBean) getBean(pageInfo);

		RestoreSelectionDS rselDS = (RestoreSelectionDS)
				getRestoreSelectionSourceBean(pageInfo);
		m_restoreObject = getRestoreObject(pageInfo);

		if (bean.isRestoreByOH()) {
			OracleHomeObject oracleHomeObject =
					(OracleHomeObject) m_restoreObject;
			rselDS.applyGlobalRestoreDestination(
					oracleHomeObject.getDestClientHost(),
					oracleHomeObject.getOracleHome(),
					bean.getGlobalDeviceToUse(),
					bean.isRestoreByOH());
		}

		String restore_type = bean.isRestoreByBackup() ? "restore_full_backup" : "restore_specific_files";

		String[] lstRestoreCommands = m_restoreObject
				.getRestoreCommands(rselDS.getFileList(), bean.getRestoreOptions(), restore_type);

		bean.setRestoreCommandList(lstRestoreCommands);
	}

	/**
	 * Binds the form and shows the command script page; binding errors are not reported here.
	 */
	protected String onShowScript(PageInfo pageInfo) throws ServletException,
			IOException {

		Hashtable errors = onSubmitForm(pageInfo); // Set bean values from form
		HttpServletRequest request = pageInfo.getServletRequest();
		Help
				.setHelpTopic(request,
						"oembkup_cs_osb_perform_restore_wizard_review_page");

		return "database/ob/obRestoreScript.jsp";
	}

	/**
	 * Submits the restore job built at the review step. Binding or validation errors return to the
	 * review page. So does an exception during submission, or a result with no job id list.
	 */
	protected String onSubmitJob(PageInfo pageInfo) throws ServletException,
			IOException {
		Hashtable errors = onSubmitForm(pageInfo); // Set bean values from form
		HttpServletRequest request = pageInfo.getServletRequest();
		ResourceBundle obBundle = getMsgBundle(pageInfo);

		if (errors != null && !errors.isEmpty()) {
			request.setAttribute("messageType", "error");
			request.setAttribute("msgBox", errors);
			return getRestoreReviewPage(pageInfo);
		}

		FSRestoreBean bean = (FSRestoreBean) getBean(pageInfo);

		ArrayList results = null;
		ArrayList jobIds = null;
		Exception saveException = null;
		try {
			m_restoreObject = getRestoreObject(pageInfo);
			ScheduleData objSchData = new ScheduleData(
					((ScheduleBean) getScheduleBean(pageInfo)));
			Schedule objSchedule = objSchData.getSchedule();

			// The commands are built again just before submission, so they match the current
			// selection and options.
			prepareDataForRestoreReviewPage(pageInfo);
 
			results = m_restoreObject.submitRestoreJob(bean.getJobName(), bean
					.getJobDesc(), objSchedule, bean.getRestoreCommandList(),
					bean.getRestoreOptions());

			// The first element of the result is the list of job ids.
			if (results != null && results.size() > 0) {
				jobIds = (ArrayList) results.get(0);
			}
		} catch (Exception e) {
			saveException = e;
		}

		// A new table is used for the outcome message, so earlier binding messages cannot mix into
		// it.
		errors = new Hashtable();

		if (saveException != null) {
			errors.put("titleText", obBundle
					.getString("JOB_SUBMISSION_FAILED"));
			errors.put("mainText", saveException.getMessage());
			request.setAttribute("messageType", "error");
			request.setAttribute("msgBox", errors);
			return getRestoreReviewPage(pageInfo);
		} else if (jobIds == null) {
			errors.put("titleText", obBundle
					.getString("JOB_SUBMISSION_FAILED"));
			errors.put("mainText", "");
			request.setAttribute("messageType", "error");
			request.setAttribute("msgBox", errors);
			return getRestoreReviewPage(pageInfo);
		}
		// Oracle Home jobs return an execution id followed by a procedure id. File system jobs
		// need at least three ids: the first is the job id and the third the execution id. A file
		// system result with fewer than three ids gets no title.
		boolean isRestoreByOH = bean.isRestoreByOH();
		if (isRestoreByOH) {
			bean.setJobExecId(pageInfo, (String)jobIds.get(0));
			bean.setDPProcId((String)jobIds.get(1));
			errors.put("titleText", obBundle.getString("RESTORE_OH_JOB_SUBMITTED"));
		} else if (jobIds != null && jobIds.size() >= 3) {
			bean.setJobId((String)jobIds.get(0));
			bean.setJobExecId(pageInfo, (String)jobIds.get(2));
			errors.put("titleText", obBundle.getString("RESTORE_JOB_SUBMITTED"));
		}
		errors.put("mainText", "");
		request.setAttribute("messageType", "info");
		request.setAttribute("msgBox", errors);
		// The confirmation names an Oracle Home job by its name and a file system job by its id.
		Object[] args =
     					{isRestoreByOH ? bean.
     							getJobName() : bean.getJobId()};
		String viewJobMsg = MessageFormat.format(
							obBundle.getString(bean.isRestoreByOH() ? "RESTORE_OH_JOB_SUBMITTED_MESG" : 
							"RESTORE_JOB_SUBMITTED_MESG"), args);
		request.setAttribute("viewJobMsg",viewJobMsg);
		request.setAttribute("viewJobLabel", obBundle.getString(
				bean.isRestoreByOH() ? "LBL_VIEW_PROCEDURE" : "LBL_VIEW_JOB"));
		return "database/ob/obRestoreJobConfirm.jsp";
	}

	/**
	 * Entry point for each request. Events run only when the session holds a Secure Backup login;
	 * without one, the request is redirected to the gotoRstWizard URL built with the same target.
	 * A forward requested by a handler takes priority over a page name, and a forward without a
	 * path sends the user to the session timeout page. Returning null renders pageInfo's file, set
	 * from the handler's page name when it returned one.
	 */
	@Override
	protected PageForward handleEvent(PageInfo pageInfo)
			throws ServletException, IOException {
		HttpServletRequest request = pageInfo.getServletRequest();
		HttpSession session = request.getSession(true);
		String pageName = request.getParameter("pageName");
		FSRestoreBean bean = (FSRestoreBean) getBean(pageInfo);

		if (m_logger.isDebugEnabled()) {
			m_logger.debug("FSRestoreController: handleEvent");
		}

		String event = request.getParameter("event");
		// A missing event becomes empty so the equals checks cannot fail; the empty event falls
		// through to the restore mode page.
		if (event == null) {
			event = "";
		}
		if (m_logger.isDebugEnabled()) {
			m_logger.debug("FSRestoreController: handleEvent: " + event);
		}
		String newPage = null;

        /*  Check if valid Secure Backup user session exists                 */
        /*  If not, force login before using the Secure Backup API           */

        OSBCredsBean osbCreds =
        		(OSBCredsBean)session.
        			getAttribute("osbCredsBean");
        if (osbCreds != null) {
			newPage = onEvent(event, pageInfo);
		}
		else {
            String url = request.getContextPath() +
                ObUtil.buildURL(request, "gotoRstWizard",
                        "target", URLUtil.encode(request.getParameter("target")),
                        "type", "osb_server");

            PageForward credsPage = new PageForward(url, true);
			setPageForward(pageInfo, credsPage);
		}
		PageForward pageFwd = getPageForward(pageInfo);
		if (pageFwd != null) {
			// A forward without a path sends the user to the session timeout page instead.
			if (pageFwd.getPath() == null) {
				return new PageForward(
						request.getContextPath()
								+ "/console/database/sessionTimeout", true);
			} else {
				return pageFwd;
			}
		}

		if (newPage != null) {
			pageInfo.setFileName(newPage);
		}

		// Request attributes are set last, after the handler has updated the bean and the schedule
		// bean.
		setRequestAttributes(pageInfo);

		return null;
	}

	/**
	 * Dispatches on the event parameter. It first gives the bean this request's repository
	 * connection, so every helper fetched during the request uses it. Event names must match
	 * exactly, except the three LOV events, which ignore case. An unknown or empty event shows the
	 * restore mode page.
	 */
	protected String onEvent(String event, PageInfo pageInfo)
			throws ServletException, IOException {
		HttpServletRequest request = pageInfo.getServletRequest();
		HttpSession session = request.getSession(true);
		Hashtable errors = new Hashtable();
		ObUtil inst = new ObUtil();
		FSRestoreBean bean = (FSRestoreBean) getBean(pageInfo);
		bean.setRepConn(ObUtil.getRepositoryConnection(pageInfo));

		if (event.equals("cancel")) {
			return onCancel(pageInfo);
		}

		if (event.equals("start")) {
			return handleStart(pageInfo);
		}

		// A goto from the Oracle Home menu switches the wizard to by_oh mode and presets the
		// backup list from the menu's properties. A host status of UP marks the host as reachable.
		// A location plus a client host preselect the Oracle Home and that host, and set the
		// backup list to show all backups.
		if (event.equals("goto")) {
			String strIsOHMenuContext = request.getParameter("isOHMenuContext");
			boolean isOHMenuContext = (strIsOHMenuContext != null ?
					strIsOHMenuContext.equals("true") : false);
			if (isOHMenuContext) {
				bean.setRestoreType("by_oh");
				bean.setOracleHomeMenuContext(true);
				BkprptDS ds =
						(BkprptDS) getBkprptDataSourceBean(pageInfo);
				String ohLocation = request.getParameter("PROP_OH_LOCATION");
				String clientHost = request.getParameter("PROP_OH_OB_CLIENT_HOST");
				String ohHostStatus = request.getParameter("PROP_OH_HOST_STATUS");
				if (!ObUtil.isEmpty(ohHostStatus)) {
					ds.setOracleHomeHostUp(ohHostStatus.equals("UP"));
					/* Duplicate the host status into the bean as well */
					bean.setOracleHomeHostUp(ohHostStatus.equals("UP"));
				}
				if (!ObUtil.isEmpty(ohLocation) &&
					!ObUtil.isEmpty(clientHost)) {
					/* Pre-select the Oracle Home and its host */
					ds.setSelectedOracleHome(ohLocation);
					ds.setSelectedHosts(clientHost);
					bean.setSelectedHosts(clientHost);
					ds.setOracleHomeMenuContext(true);
					ds.setFilterBackupDuration("all");
				}
			}
			
			return handleGoto(pageInfo);
		}
		if (event.equals("sort")) {
			return handleSort(pageInfo);
		}

		if (event.equals("filterBackups")){
		    return handleFilterBackups(pageInfo);
		}
		
		if (event.equals("showscript")) {
			return onShowScript(pageInfo);
		}

		if (event.equals("submit")) {
			return onSubmitJob(pageInfo);
		}

		if (event.equals("viewjob")) {
			return onViewJob(pageInfo);
		}

		if ("lovFilter".equalsIgnoreCase(event))
			return onLOVFilter(pageInfo);
		if ("lovSelect".equalsIgnoreCase(event))
			return onLOVSelect(pageInfo);
		if ("lovUpdate".equalsIgnoreCase(event))
			return onLOVUpdate(pageInfo);

		if(event.equals("switchFileSelMode")){
			return onChangeFileSelectionMode(pageInfo);
		}
		
		if (event.equals("fetchFolderContents")) {
			return onBrowseFetchFolderContents(pageInfo);
		}

		if (event.equals("navigateOut")) {
			return onBrowseNavigateOut(pageInfo);
		}

		if (event.equals("filterCatalogFiles")) {
			return onBrowseFilterFiles(pageInfo);
		}

		if (event.equals("openFolder")) {
			return onBrowseOpenFolder(pageInfo);
		}

		if (event.equals("refreshFolder")) {
			return onBrowseRefreshFolder(pageInfo);
		}

		if (event.equals("addToSelection")) {
			return onAddToCurrentSelection(pageInfo);
		}

		if (event.equals("removeFromSelection")) {
			return onRemoveFromCurrentSelection(pageInfo);
		}
		
		if (event.equals("showFileBkps")) {
			return onShowFileBackups(pageInfo);
		}
		
		if (event.equals("filterFileBkps")) {
			return onFilterFileBackups(pageInfo);
		}
		
		if (event.equals("cancelFileBkp")) {
			return getRestoreBrowseFilesPage(pageInfo);
		}
		
		if (event.equals("selectAltFileBkp")) {
			return onSelectAlternateBackup(pageInfo);
		}

		if (event.equals("applyGlobalDestination")) {
			return onApplyGlobalRestoreDestination(pageInfo);
		}

		if (event.equals("show"))
			return handleShowHide(pageInfo, true);
		if (event.equals("hide"))
			return handleShowHide(pageInfo, false);

		if (event.equals("recall"))
			return onRecallVolumes(pageInfo);

		// Credential segment events only bind the bean and the Oracle Home fields, then show the
		// current step again.
		if (event.startsWith("credseg_runAsRootHostCreds") ||
			event.startsWith("credseg_destHostCreds")) {
			// Populate bean properties from request parameters
            BeanUtils.setPropertiesFromRequest(bean, request, errors);
            if (bean.isRestoreByOH()) {
                OracleHomeObject oracleHomeObject =
                        (OracleHomeObject) bean.getRestoreObject();
                BeanUtils.setPropertiesFromRequest(oracleHomeObject, request,
                        errors);
            }
            return getPageNameForSeq(pageInfo, getPageSequence(pageInfo));
		}
			
		return getDefaultPage(pageInfo);
	}

	/**
	 * Clears the wizard state and redirects to the Secure Backup home page; null keeps handleEvent
	 * from setting a page name.
	 */
	protected String onCancel(PageInfo pageInfo) {
		resetBean(pageInfo);
        PageForward adminLinksPage = new PageForward(getCancelURL(pageInfo), true);
		setPageForward(pageInfo, adminLinksPage);
		return null;
	}

	/**
	 * A pending redirect is carried from the handlers to handleEvent in the fwdRqd request
	 * attribute.
	 */
	private PageForward getPageForward(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		return (PageForward) request
				.getAttribute("fwdRqd");
	}

	protected void setPageForward(PageInfo pageInfo, PageForward pageFwd) {
		HttpServletRequest request = pageInfo.getServletRequest();
		request.setAttribute("fwdRqd", pageFwd);
	}

	/**
	 * Builds the osbHome URL with event doLoad and the current target, URL-encoded, and type.
	 */
	protected String getCancelURL(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		String target = request.getParameter("target");
		String type = request.getParameter("type");
		String cancelURL = "";
		HashMap props = new HashMap();
		props.put("event", "doLoad");
		props.put("target", URLUtil.encode(target));
		props.put("type", type);
		cancelURL = URLUtil.getURL(request.getContextPath() +
				"/console/database/ob/osbHome", props);
		return cancelURL;
	}

	/**
	 * Maps a step number to its JSP. Steps 1 to 5 are fixed. From version 10.3, step 6 is
	 * locations, 7 schedule and 8 review; below 10.3, step 6 is schedule and 7 review. Example:
	 * step 7 gives the schedule page on 10.3 and the review page otherwise. Any other number gives
	 * the restore mode page.
	 */
	private String getPageNameForSeq(PageInfo pageInfo, int pageSeq) {
		FSRestoreBean obj = (FSRestoreBean) getBean(pageInfo);
		if (pageSeq == 1) {
			return getRestoreModePage(pageInfo);
		} else if (pageSeq == 2) {
			return getRestoreDataSelectorPage(pageInfo);				
		} else if (pageSeq == 3) {
			return getRestoreBrowseFilesPage(pageInfo); 
		} else if (pageSeq == 4) {
			return getRestoreDestinationPage(pageInfo);				
		} else if (pageSeq == 5) {
		 	return "database/ob/obRestoreOptions.jsp";
		} else if (obj.isVerEqlOrAbove10_3()) {
			if (pageSeq == 6) {
				 return getRestoreLocationsPage(pageInfo);
			} else if (pageSeq == 7) {
				 return "database/ob/obRestoreSchedule.jsp";
			} else if (pageSeq == 8) {
				 return getRestoreReviewPage(pageInfo);
			}
		} else {
			if (pageSeq == 6) {
				 return "database/ob/obRestoreSchedule.jsp";
			} else if (pageSeq == 7) {
				 return getRestoreReviewPage(pageInfo);
			}
		}
		return getRestoreModePage(pageInfo);
	}

	/**
	 * Redirects to the submitted job's summary. The URL is read from the bean before resetBean
	 * clears the session.
	 */
	protected String onViewJob(PageInfo pageInfo) {
		FSRestoreBean bean = (FSRestoreBean) getBean(pageInfo);
		HttpServletRequest request = pageInfo.getServletRequest();
        PageForward jobSummaryPage = new PageForward(bean.getJobSummary(pageInfo.
        		getServletContext()), true);
		setPageForward(pageInfo, jobSummaryPage);
		resetBean(pageInfo);

		return null;
	}

	/**
	 * Builds the breadcrumb: a root link, plus the restore mode label on the first page. On the
	 * confirmation page it adds a link back to the admin host's pages, labelled with the AH
	 * message filled with the target.
	 */
	@Override
	public Link[] getNavigatorPath(PageInfo pageInfo) {
		Vector links = new Vector();
		HttpServletRequest request = pageInfo.getServletRequest();
		ResourceBundle backupBundle = getMsgBundle(pageInfo);
		FSRestoreBean obj = (FSRestoreBean) getBean(pageInfo);
		String fileName = pageInfo.getFileName();
		Link tmpLink = null;

		Object[] args = {pageInfo.getServletRequest().getParameter("target")};
		String ahn = MessageFormat.format(backupBundle.getString("AH"), args);
		tmpLink = new Link();

		links.addElement(new SelectionLink("/"));
		if (fileName.equals("database/ob/obRestoreMode.jsp")) {
			tmpLink = new Link();
			tmpLink.setText(backupBundle.getString("RESTORE_MODE"));
			links.addElement(tmpLink);
		} else if (fileName.equals("database/ob/obRestoreJobConfirm.jsp")) {
			tmpLink = new Link();
			tmpLink.setName("obAdminObject");
			tmpLink.setDestination(ObUtil.getOSBTargetLinks(pageInfo, obj
					.getAdminHost()));
			tmpLink.setText(ahn);
			links.addElement(tmpLink);
		}
		Link[] path = new Link[links.size()];
		links.copyInto(path);
		return path;
	}

	/**
	 * Builds the title from the kind of restore and, on wizard pages, a step subheader joined with
	 * a colon and a space. The data selector subheader depends on backup mode, single-host task
	 * and Oracle Home. The result is also stored on the bean.
	 */
	@Override
	protected String getPageHeader(PageInfo pageInfo) {
		ResourceBundle msgBundle = getMsgBundle(pageInfo);

		FSRestoreBean obj = (FSRestoreBean) getBean(pageInfo);
		String fileName = pageInfo.getFileName();

		String header = msgBundle.
				getString(obj.isRestoreByOH() ? "PERFORM_ORACLE_HOME_RESTORE" : "PERFORM_RESTORE");
		String subheader = null;

		if (fileName.equals("database/ob/obRestoreMode.jsp")) {
			subheader = msgBundle.getString("RESTORE_MODE");
		} else if (fileName.equals("database/ob/obRestoreDataSelector.jsp")) {	
 			if(obj.isRestoreByBackup()) {
				subheader = msgBundle.getString(
						obj.isRestoreByOH() ? "RESTORE_SPECIFY_OH_BACKUP" :
								"RESTORE_SPECIFY_BACKUP");
			} else if (obj.isSingleHostTask()) {
				subheader = msgBundle.getString("RESTORE_SPECIFY_DATE");
			} else {
				subheader = msgBundle.getString("RESTORE_HOST_AND_DATE");
			}
		} else if (fileName.equals("database/ob/obRestoreBrowse.jsp")) {
			subheader = msgBundle.getString("RESTORE_SELECT_FILES");
		} else if (fileName.equals("database/ob/obRestoreDestination.jsp")) {
			subheader = msgBundle.getString("RESTORE_SPECIFY_DESTINATION");
		} else if (fileName.equals("database/ob/obRestoreOptions.jsp")) {
			subheader = msgBundle.getString("RESTORE_OPTIONS");
		} else if (fileName.equals("database/ob/obRestoreLocations.jsp")) {
			subheader = msgBundle.getString("RESTORE_LOCATIONS_PREVIEW");
		} else if (fileName.equals("database/ob/obRestoreSchedule.jsp")) {
			subheader = msgBundle.getString("RESTORE_JOB_SCHEDULE");
		} else if (fileName.equals("database/ob/obRestoreReview.jsp")) {
			subheader = msgBundle.getString("RESTORE_REVIEW");
		}
		if (subheader != null) {
			header = header + ": " + subheader;
		}
		obj.setPageHeader(header);
		return header;
	}

	private ResourceBundle getMsgBundle(PageInfo pageInfo) {
		FSRestoreBean obj = (FSRestoreBean) getBean(pageInfo);
		return obj.getMsgBundle();
	}

	/**
	 * Returns the backup list data source and caches it in the session and request. A new one for
	 * a multi-host task preselects the first Secure Backup admin host, looked up once and kept on
	 * the bean. For Oracle Home restores it preselects no host.
	 */
	protected Object getBkprptDataSourceBean(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        Object bean = getCachedObject(pageInfo, "bkprptDataSourceBean");
        BkprptDS ds = (BkprptDS) bean;

        if (bean == null) {
            FSRestoreBean obj = (FSRestoreBean) getBean(pageInfo);
            ds = obj.getBkprptDataSource(request);
            
            if (!ds.isSingleHostTask()) {
	            if (obj.getObAdminHost() == null) {
					AdminhostObject adminhostObject =
							getAdminhostObject(obj);
					if (adminhostObject != null) {
						ArrayList ar = adminhostObject.getObAdmin();
						if (ar != null && ar.size() > 0) {
							obj.setObAdminHost((String) ar.get(0));
						}
					}
	            }
	            String obAdminHost = obj.getObAdminHost();
                ds.setSelectedHosts(obj.isRestoreByOH() ? "" : obAdminHost);
            }
        }

        request.setAttribute("bkprptDataSourceBean", ds);
        setCachedObject(pageInfo, "bkprptDataSourceBean", ds);
        return ds;
    }

	/**
	 * Returns the host data source. Single selection is reset to false on every call, so a caller
	 * that wants single selection must set it after fetching.
	 */
	protected Object getObHostDataSourceBean(PageInfo pageInfo) {

		HttpServletRequest request = pageInfo.getServletRequest();
		Object bean = getCachedObject(pageInfo, "obHostDataSourceBean");
		ObHostDS ds = (ObHostDS) bean;

		if (bean == null) {
			FSRestoreBean obj = (FSRestoreBean) getBean(pageInfo);
			ds = new ObHostDS(null, obj.getObBundle(), request);
			ds.setRestrictForLOV(true);
		}
		ds.setSingleSelect(false);
		request.setAttribute("obHostDataSourceBean", ds);
		setCachedObject(pageInfo, "obHostDataSourceBean", ds);
		return ds;
	}


	/**
	 * A new catalog browser takes the bean's host LOV URL.
	 */
	protected Object getBrowseCatalogSourceBean(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		Object bean = getCachedObject(pageInfo, "browseCatalogSourceBean");
		BrowseCatalogDS ds = (BrowseCatalogDS) bean;

		if (bean == null) {
			FSRestoreBean obj = (FSRestoreBean) getBean(pageInfo);
			ds = obj.getBrowseCatalogDataSource(request);
			ds.setObHostLovUrl(obj.getObHostLovUrl());
		}
		request.setAttribute("browseCatalogSourceBean", ds);
		setCachedObject(pageInfo, "browseCatalogSourceBean", ds);
		return ds;
	}

	/**
	 * The restore-by-backup flag is copied from the bean on every call, so a change of restore
	 * type reaches a selection that is already cached.
	 */
	protected Object getRestoreSelectionSourceBean(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		Object bean = getCachedObject(pageInfo, "restoreSelectionSourceBean");
		RestoreSelectionDS ds = (RestoreSelectionDS) bean;
		FSRestoreBean obj = (FSRestoreBean) getBean(pageInfo);
		if (bean == null) {
			ds = obj.getRestoreSelectionDataSource(request);
		}
		ds.setRestoreByBackup(obj.isRestoreByBackup());
		request.setAttribute("restoreSelectionSourceBean", ds);
		setCachedObject(pageInfo, "restoreSelectionSourceBean", ds);
		return ds;
	}

	protected Object getRestoreLocationSourceBean(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		Object bean = getCachedObject(pageInfo, "restoreLocationsSourceBean");
		RestoreLocationsDS ds = (RestoreLocationsDS) bean;
		FSRestoreBean obj = (FSRestoreBean) getBean(pageInfo);
		if (bean == null) {
			ds = obj.getRestoreLocationsDataSource(request);
		}
		request.setAttribute("restoreLocationsSourceBean", ds);
		setCachedObject(pageInfo, "restoreLocationsSourceBean", ds);
		return ds;
	}

	protected Object getBkpVersionDataSourceBean(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		Object bean = getCachedObject(pageInfo, "bkpVersionDataSourceBean");
		BkpVersionDS ds = (BkpVersionDS) bean;

		if (ds == null) {
			FSRestoreBean obj = (FSRestoreBean) getBean(pageInfo);
			ds = obj.getBkpVersionDataSource(request);
		}
		request.setAttribute("bkpVersionDataSourceBean", ds);
		setCachedObject(pageInfo, "bkpVersionDataSourceBean", ds);
		return ds;
	}

	private String getOSBUsername(PageInfo pageInfo, OSBCredsBean osbCreds) {
		if (osbCreds == null) {
			return null;
		}
        return osbCreds.getOsbUsername();
	}

    /**
     * Helper objects such as this one are built once per bean from the admin host, the credential
     * references and the web root, then reused. A cached one is moved to the current repository
     * connection.
     */
    private ObHostObject getObHostObject(PageInfo pageInfo) {
		FSRestoreBean bean = (FSRestoreBean) getBean(pageInfo);
		m_obHostObject = bean.getObHostObject();
		if (m_obHostObject == null ) {
			m_obHostObject = new ObHostObject(
					bean.getRepConn(), getMsgBundle(pageInfo),
					bean.getAdminHost(), bean.getOsbCredsBean().getHostCredRef(),
					bean.getOsbCredsBean().getOsbCredRef(),
					bean.getRealPath(), new EMLogger("em.ob"));

		}
		else {
			m_obHostObject.setRepositoryConnection(bean.getRepConn());
		}
		bean.setObHostObject(m_obHostObject);
		return m_obHostObject;
	}



    private DeviceObject getDeviceObject(PageInfo pageInfo) {
		FSRestoreBean bean = (FSRestoreBean) getBean(pageInfo);
		m_deviceObject = bean.getDeviceObject();
		if (m_deviceObject == null ) {
			m_deviceObject = new DeviceObject(
					bean.getRepConn(), getMsgBundle(pageInfo),
					bean.getAdminHost(), bean.getOsbCredsBean().getHostCredRef(),
					bean.getOsbCredsBean().getOsbCredRef(),
					bean.getRealPath(), new EMLogger("em.ob"));

		}
		else {
			m_deviceObject.setRepositoryConnection(bean.getRepConn());
		}
		bean.setDeviceObject(m_deviceObject);
		return m_deviceObject;
	}

	/**
	 * Returns the restore object for the current restore type and drops the cached one when the
	 * type has changed. Oracle Home restores get an OracleHomeObject, which callers cast to.
	 * Unlike the other helpers, it is built with the saved credential references.
	 */
	private RestoreObject getRestoreObject(PageInfo pageInfo) {
		FSRestoreBean bean = (FSRestoreBean) getBean(pageInfo);
		m_restoreObject = bean.isRestoreTypeChanged() ? 
				null : bean.getRestoreObject();
		boolean isRestoreByOH = bean.isRestoreByOH();
		if (m_restoreObject == null && !isRestoreByOH) {
			m_restoreObject = new RestoreObject(
					bean.getRepConn(), getMsgBundle(pageInfo),
					bean.getAdminHost(), bean.getOsbCredsBean().getSavedHostCredRef(),
					bean.getOsbCredsBean().getSavedOsbCredRef(),
					bean.getRealPath(), new EMLogger("em.ob"));
		}
		else if (m_restoreObject == null && isRestoreByOH) {
			m_restoreObject = new OracleHomeObject(
					bean.getRepConn(), getMsgBundle(pageInfo),
					bean.getAdminHost(), bean.getOsbCredsBean().getSavedHostCredRef(),
					bean.getOsbCredsBean().getSavedOsbCredRef(),
					bean.getRealPath(), new EMLogger("em.ob"));
		}
		else {
			m_restoreObject.setRepositoryConnection(bean.getRepConn());
		}
		bean.setRestoreObject(m_restoreObject);
		return m_restoreObject;
	}

	private AdminhostObject getAdminhostObject(FSRestoreBean bean) {
		AdminhostObject adminhostObject = bean.getAdminhostObject();
		if (adminhostObject == null) {
			adminhostObject =
					new AdminhostObject(
							bean.getRepConn(), bean.getMsgBundle(),
							bean.getAdminHost(), bean.getOsbCredsBean().getHostCredRef(),
							bean.getOsbCredsBean().getOsbCredRef(),
							bean.getRealPath(), new EMLogger("em.ob"));
		}
		else {
			adminhostObject.setRepositoryConnection(bean.getRepConn());
		}
		bean.setAdminhostObject(adminhostObject);
		return adminhostObject;
	}

	private UserObject getUserObject(PageInfo pageInfo) {
		FSRestoreBean bean = (FSRestoreBean) getBean(pageInfo);
		m_userObject = bean.getUserObject();
		if (m_userObject == null ) {
			m_userObject = new UserObject(
					bean.getRepConn(), getMsgBundle(pageInfo),
					bean.getAdminHost(), bean.getOsbCredsBean().getHostCredRef(),
					bean.getOsbCredsBean().getOsbCredRef(),
					bean.getRealPath(), new EMLogger("em.ob"));

		}
		else {
			m_userObject.setRepositoryConnection(bean.getRepConn());
		}
		bean.setUserObject(m_userObject);
		return m_userObject;
	}

	private ClassObject getClassObject(PageInfo pageInfo) {
		FSRestoreBean bean = (FSRestoreBean) getBean(pageInfo);
		m_classObject = bean.getClassObject();
		if (m_classObject == null ) {
			m_classObject = new ClassObject(
					bean.getRepConn(), getMsgBundle(pageInfo),
					bean.getAdminHost(), bean.getOsbCredsBean().getHostCredRef(),
					bean.getOsbCredsBean().getOsbCredRef(),
					bean.getRealPath(), new EMLogger("em.ob"));

		}
		else {
			m_classObject.setRepositoryConnection(bean.getRepConn());
		}
		bean.setClassObject(m_classObject);
		return m_classObject;
	}

	private BrowseObject getBrowseObject(PageInfo pageInfo) {
		FSRestoreBean bean = (FSRestoreBean) getBean(pageInfo);
		m_browseObject = bean.getBrowseObject();
		if (m_browseObject == null ) {
			m_browseObject = new BrowseObject(
					bean.getRepConn(), getMsgBundle(pageInfo),
					bean.getAdminHost(), bean.getOsbCredsBean().getHostCredRef(),
					bean.getOsbCredsBean().getOsbCredRef(),
					bean.getRealPath(), new EMLogger("em.ob"));

		}
		else {
			m_browseObject.setRepositoryConnection(bean.getRepConn());
		}
		bean.setBrowseObject(m_browseObject);
		return m_browseObject;
	}

	/**
	 * Supplies the credential segments shown on Oracle Home restore pages. The root credential
	 * segment is used only when the destination OS is known and is not Windows; the destination
	 * host segment is used whenever an Oracle Home object exists. Segment beans are created once,
	 * in edit mode for the destination host, and kept in the session.
	 */
	@Override
	protected void populatePageSegmentBeans(
            HttpServletRequest request, boolean allowPrivateCache) {
        Object fsRestoreBeanObj = getCachedObject(request, "fsRestoreBean");
        FSRestoreBean fsRestoreBean = (fsRestoreBeanObj == null ? null : (FSRestoreBean) fsRestoreBeanObj);
        OracleHomeObject oracleHomeObject = null;
        String targetOS = null;
        boolean bShouldPopulatePageSegBean = false;
        
        if (fsRestoreBean == null) {
        	return;
        }
        if (fsRestoreBean.isRestoreByOH()) {
	        Object restoreObject = fsRestoreBean.getRestoreObject();
	        if (restoreObject != null && restoreObject instanceof OracleHomeObject) {
	        	oracleHomeObject = (OracleHomeObject)restoreObject;
	        }
	        if (oracleHomeObject != null) {
	        	targetOS = oracleHomeObject.getTargetOS();
	        	bShouldPopulatePageSegBean =
	        		(targetOS != null && !targetOS.equals("Windows"));
	        }

	        HttpSession session = request.getSession(true);
	        PageSegmentContext[] psc = (PageSegmentContext[])getPageSegmentContexts(request);
	        ResourceBundle bundle = NLSUtil.getBundle(OBMsg.class.getName(), request);
	        if (psc == null) {
	            return;
	        }
	        
	        if (bShouldPopulatePageSegBean) {
	        	// Root Credentials used for accessing hosts 
		        try {
	                EMCredsSegmentBean runAsRootCredsSegBean = (EMCredsSegmentBean) 
	                	session.getAttribute(OracleHomeObject.RUN_AS_ROOT_CRED_SEG_BEAN_NAME);
	                if (runAsRootCredsSegBean == null) {
	                	runAsRootCredsSegBean = EMCredentialObjectFactory.createCredsSegmentBean("runAsRootHostCreds");
	                	runAsRootCredsSegBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
		                runAsRootCredsSegBean.setStripeName("TARGETS");
		                runAsRootCredsSegBean.setTitle(bundle.getString("RESTORE_OH_ROOT_CREDS_TITLE"));
		                runAsRootCredsSegBean.setTarget(oracleHomeObject.getDestHost(), "host");
		                runAsRootCredsSegBean.setInstruction(bundle.getString("RESTORE_OH_ROOT_CREDS_INSTRUCTION"));
		                runAsRootCredsSegBean.setAuthenticatingTargetType("host");
		                runAsRootCredsSegBean.setSearchByCredName(true);
		                runAsRootCredsSegBean.setSearchByCredSet(true);
		                runAsRootCredsSegBean.setAlwaysSaveNewCred(true);
		                runAsRootCredsSegBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());
	                }
	                psc[0].setPageSegmentBean(runAsRootCredsSegBean);
	                session.setAttribute(OracleHomeObject.RUN_AS_ROOT_CRED_SEG_BEAN_NAME, runAsRootCredsSegBean);
	            }
	        	catch (EMCredentialException e) {
	        		m_logger.error("Exception while creating Host Root Cred Segment Bean is " +
	        				(e != null ? e.getMessage() : null));
	        	}
	        }
	        
	        if (oracleHomeObject != null) {
	        	// Destination Host Credentials used for accessing hosts 
	            try {
	                EMCredsSegmentBean destHostCredSegBean = (EMCredsSegmentBean) 
	                session.getAttribute(OracleHomeObject.DESTINATION_HOST_CRED_SEG_BEAN_NAME);	
	                if (destHostCredSegBean == null) {
	                	destHostCredSegBean = EMCredentialObjectFactory.createCredsSegmentBean("destHostCreds");
	                	destHostCredSegBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
		                destHostCredSegBean.setStripeName("TARGETS");
	                	destHostCredSegBean.setTitle(bundle.getString("RESTORE_OH_DEST_HOST_CREDS_TITLE"));
	                	destHostCredSegBean.setTarget(oracleHomeObject.getDestHost(), "host");
	                	destHostCredSegBean.setInstruction(bundle.getString("RESTORE_OH_DEST_HOST_CREDS_INSTRUCTION"));
	                	destHostCredSegBean.setAuthenticatingTargetType("host");
	                	destHostCredSegBean.setSearchByCredName(true);
	                	destHostCredSegBean.setSearchByCredSet(true);
	                	destHostCredSegBean.setAlwaysSaveNewCred(true);
	                	destHostCredSegBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());
			 			}
	                // The destination segment takes slot 1 when the root segment holds slot 0, and
	                // slot 0 otherwise.
	                psc[(bShouldPopulatePageSegBean ? 1 : 0)].setPageSegmentBean(destHostCredSegBean);
	                session.setAttribute(OracleHomeObject.DESTINATION_HOST_CRED_SEG_BEAN_NAME, destHostCredSegBean);
	            }
		    	catch (EMCredentialException e) {
		    		m_logger.error("Exception while creating Destination Host Cred Segment Bean is " +
	        				(e != null ? e.getMessage() : null));
		    	}
	        }
        }
    }
    
    /**
     * Copies the credential reference from the root or destination segment bean onto the Oracle
     * Home object. A missing segment bean makes this throw, and the callers catch it.
     */
    private void saveLoginCredentials(
    		PageInfo pageInfo,
    		OracleHomeObject oracleHomeObject,
    		boolean isForRootCreds) throws Exception {
        HttpSession session = pageInfo.getServletRequest().getSession();
        EMCredsSegmentBean credSegBean = (EMCredsSegmentBean) session.getAttribute(
        				isForRootCreds ? OracleHomeObject.RUN_AS_ROOT_CRED_SEG_BEAN_NAME :
        					OracleHomeObject.DESTINATION_HOST_CRED_SEG_BEAN_NAME);
        EMSecurityContext securityContext = EMSecurityContext.getSecurityContext();
        EMCredentialReference c = credSegBean.getCredentialReference();
        if (isForRootCreds) {
	        oracleHomeObject.setRunAsRootCredRef(c);
        }
	    else {
	        oracleHomeObject.setDestHostCredRef(c);
	    }
    }
    
    /**
     * Checks credentials against the target through RemoteOp. The third element of its result is
     * an error message; an empty message means success. A null result, or one with fewer than
     * three elements, also counts as success. A non-empty message is thrown as the exception text,
     * which validatePage shows.
     */
    private void verifyCredentials(
    		ServletContext servletContext, 
    		HttpServletRequest request,
    		EMCredentialReference credRef,
    		String targetName,
    		String targetType,
    		HALogger haLogger) throws Exception {
    	String  errMsg = null;
    	
    	ArrayList params = RemoteOp.verifyCredentials(
				 				targetName, 
				 				targetType, 
				 				credRef, 
				 				NLSUtil.getClientLocale(request),
				 				haLogger);
		errMsg = (params != null && params.size() >= 3 ? (String)params.get(2) : "");
    	if (errMsg.length() != 0) {
    		if (m_logger.isDebugEnabled()) {
				m_logger.debug("verifyCredentials: errMsg.length() != 0" + errMsg);
			}
    		throw new Exception(errMsg);
    	}
    }

}
