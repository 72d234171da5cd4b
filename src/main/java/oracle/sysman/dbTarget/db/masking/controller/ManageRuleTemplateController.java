/*
 * Drives the pages for creating, copying, editing and viewing a masking rule template, keeping one
 * ManageRuleTemplateBean in the controller cache under the name "ruleTemplateBean". The create,
 * copy, edit and view events build a fresh bean. Later events find that bean through getBean,
 * which hands it the current request and servlet context, and pass the work to it. onEvent first
 * copies any submitted rule entry form values into the bean's current entry, then chooses a
 * handler by event name, and the handler returns the page path to show. A successful save
 * redirects to the template list and drops the cached bean.
 */
package oracle.sysman.dbTarget.db.masking.controller;

import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.DBController;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.dbTarget.db.masking.uibean.ManageRuleTemplateBean;
import oracle.sysman.dbTarget.db.masking.uibean.MaskingRuleEntry;
import oracle.sysman.emSDK.core.util.table.GenDataObjectList;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.BeanUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;

import org.apache.log4j.Category;

/**
 * Controller for managing masking rule templates.
 */
public class ManageRuleTemplateController extends DBController implements
		MaskingUIConstants {
	/**
	 * Used for debug traces of events and table navigation, and to log a failed save.
	 */
	private static final Category s_log = Category
			.getInstance(ManageRuleTemplateController.class);

	@Override
	protected String getNewPage(PageInfo pageInfo) {
		// A new page opens on the same template page as the default.
		return getDefaultPage(pageInfo);
	}

	@Override
	protected String getCompartmentKey(PageInfo pageInfo) {
		// May be null when the request has no rule_guid parameter.
		String key = getDMCompartmentKey(pageInfo);

		// A nonblank guid is put in front of the parent's key, e.g. "abc" gives "abc@@" plus the
		// parent key, so each template gets its own key.
		if (key != null && !key.trim().equals("")) {
			return key + "@@" + super.getCompartmentKey(pageInfo);
		}
		return super.getCompartmentKey(pageInfo);
	}

	protected String getDMCompartmentKey(PageInfo pageInfo) {
		return pageInfo.getServletRequest().getParameter("rule_guid");
	}

	@Override
	protected String getHelpTopic(PageInfo pageInfo) {
		return "oemdba_consens_data_masking_format_page";
	}

	@Override
	protected Object getHelpKey(PageInfo pageInfo) {
		// No additional context-sensitive help key for this controller.
		return null;
	}

	@Override
	public Link[] getNavigatorPath(PageInfo pi) {
		// just do a tabs style
		java.util.Vector vect = new java.util.Vector();
		// The tabs links are gathered into a vector and then copied into an array of exactly that
		// size.
		DBObjectLinkFactory.addTabsInfo(pi, vect);
		Link[] navigatorPath = new Link[vect.size()];
		vect.copyInto(navigatorPath);
		return navigatorPath;
	}

	@Override
	protected void setRequestAttributes(PageInfo pi) {
		HttpServletRequest request = pi.getServletRequest();
		// getBean returns null when nothing is cached, and then no attribute is set.
		Object bean = getBean(pi);
		String beanName = getDefaultBeanName();
		if (bean != null && beanName != null) {
			request.setAttribute(beanName, bean);
		}

		// The cancel URL is set only when a bean is cached, with its parameter values encoded.
		if (bean == null)
			return;
		// The cancel link goes back to the template list, re-initialised for the bean's target and
		// target type.
		String cancelUrl = "/em/console/database/masking/ruleTemplates?event=init"
				+ "&target="
				+ URLUtil.encode(((ManageRuleTemplateBean) bean).getTarget())
				+ "&type=" + URLUtil.encode(((ManageRuleTemplateBean) bean).getTargetType());

		request.setAttribute("cancelURL", cancelUrl);
	}

	protected String getDefaultPage(PageInfo pi) {
		return "/database/masking/manageRuleTemplate";
	}

	private void instantiateNewBean(PageInfo pi, String ruleGuid, int mode) {
		// The old bean is dropped first, so if the constructor throws, no bean from an earlier
		// template stays cached and later handlers see null.
		resetBean(pi);
		try {
			ManageRuleTemplateBean bean = new ManageRuleTemplateBean(pi
					.getServletRequest(), pi.getServletContext(), ruleGuid,
					mode);
			if (bean != null) {
				// Sample data is filled in before caching, so the first page already shows it.
				bean.setSampleData();
				setCachedObject(pi, getDefaultBeanName(), bean);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	protected Object getBean(PageInfo pi) {
		HttpServletRequest request = pi.getServletRequest();
		ServletContext servletContext = pi.getServletContext();
		ManageRuleTemplateBean bean = (ManageRuleTemplateBean) getCachedObject(
				pi, getDefaultBeanName());
		if (bean != null) {
			// The cached bean lives across requests, so it is given this request and context
			// before each use.
			bean.updateRequest(request);
			bean.updateContext(servletContext);
		}
		return bean;
	}

	@Override
	protected String handleGoto(PageInfo pi) throws ServletException,
			IOException {
		HttpServletRequest request = pi.getServletRequest();
		String source = CMUIUtils.getParameterValue(request, "source");
		// Only navigation from the rule entries table reaches the bean; the parent's goto handling
		// runs either way.
		if ("ruleEntriesTable".equals(source)) {
			handleUIXTableNavigate(pi, source);
		}
		return super.handleGoto(pi);
	}

	private void handleUIXTableNavigate(PageInfo pi, String source) {
		ManageRuleTemplateBean bean = (ManageRuleTemplateBean) getBean(pi);
		if (s_log.isDebugEnabled()) {
			s_log.debug(" UIX table navigation source=" + source);
		}
		if (bean == null) {
			return;
		}
		if ("ruleEntriesTable".equals(source)) {
			bean.handleRuleEntriesTableNavigation();
		}
	}

	@Override
	protected String onEvent(String event, PageInfo pi) throws ServletException,
			IOException {
		String newPage = null;

		if (s_log.isDebugEnabled()) {
			s_log.debug(" event=" + event);
		}

		// The guid is read before dispatch and is used only by the copy, edit and view events.
		String ruleGuid = pi.getServletRequest().getParameter("rule_guid");

		onSubmitForm(pi);

		String currentPage = CMUIUtils.getParameterValue(pi
				.getServletRequest(), "pageName");

		// in table, type action but don't click on the buttons, just press
		// enter will get an
		// empty event, in this case, we should get the event from pageName.
		if ("".equals(event) && "/database/masking/ruleEntry".equals(currentPage)) {
			event = "ruleEntryOk";
		}

		// Form values go into the current entry before the handlers run, so ruleEntryOk validates
		// and saves what the user just typed.
		handleSetSubBeanProperties(pi, currentPage);
		if ("createTemplate".equals(event)) {
			// Create passes a null guid; copy, edit and view pass the guid of the chosen template.
			instantiateNewBean(pi, null, ManageRuleTemplateBean.CREATE);
		} else if ("createLikeTemplate".equals(event)) {
			instantiateNewBean(pi, ruleGuid, ManageRuleTemplateBean.CREATE_LIKE);
		} else if ("editTemplate".equals(event)) {
			instantiateNewBean(pi, ruleGuid, ManageRuleTemplateBean.EDIT);
		} else if ("viewTemplate".equals(event)) {
			instantiateNewBean(pi, ruleGuid, ManageRuleTemplateBean.VIEW);
		} else if ("addRuleEntry".equals(event)) {
			newPage = handleAddRuleEntry(pi);
		} else if ("ruleEntryOk".equals(event)) { // ruleEntry OK event
			newPage = handleRuleEntryOk(pi);
		} else if ("ruleEntryCancel".equals(event)) { // cancel event
			newPage = handleRuleEntryCancel(pi);
		} else if ("editRuleEntry".equals(event)) { // Edit rule entry link
			newPage = handleEditRuleEntry(pi);
		} else if ("removeRuleEntry".equals(event)) { // Remove rule entry link
			newPage = handleRemoveRuleEntry(pi);
		} else if ("showSampleData".equals(event)) { // Show sample data
			newPage = showSampleData(pi, (ManageRuleTemplateBean) getBean(pi));
		} else if ("manageRuleTemplateOk".equals(event)) { // OK button on
			// manage template
			// page
			newPage = handleManageTemplateOk(pi);
		} else if ("fmtTypeChanged".equals(event)) {
			newPage = handleFormatTypeChanged(pi);
		}
		// Stays null for the create, copy, edit and view events and for any event name not listed
		// above.
		return newPage;
	}

	private String handleFormatTypeChanged(PageInfo pi) {
		ManageRuleTemplateBean bean = (ManageRuleTemplateBean) getBean(pi);
		if (bean == null) {
			return null;
		}
		bean.handleFormatTypeChanged();
		return getDefaultPage(pi);
	}

	private String handleManageTemplateOk(PageInfo pi) {
		ManageRuleTemplateBean bean = (ManageRuleTemplateBean) getBean(pi);
		if (bean == null) {
			return null;
		}
		// If validation fails, the user stays on the template page and nothing is saved.
		if (!bean.validated(pi.getServletRequest(), pi.getServletContext())) {
			return "/database/masking/manageRuleTemplate";
		}
		// A failed save keeps the user on the manage page with the error shown.
		try {
			bean.saveRuleTemplate();
		} catch (RuntimeException e) {
			s_log.error(e, e);
			CMUIUtils.setupMessaging(pi.getServletRequest(), null, "error", null, e.getMessage());
			return "/database/masking/manageRuleTemplate";
		}

		// The redirect re-initialises the template list for the same target and type.
		HashMap prop = new HashMap();
		prop.put("target", bean.getTarget());
		prop.put("type", bean.getTargetType());
		prop.put("event", "init");
		String redirectUrl = URLUtil.getURL(EMServletUtil
				.getConsoleServletPath(pi.getServletContext())
				+ "/database/masking/ruleTemplates", prop);
		// Only EDIT mode uses the edit message; CREATE_LIKE saves report the create message.
		String id = "CREATE_TEMPLATE_SUCCSESSFUL";
		if (bean.getMode() == ManageRuleTemplateBean.EDIT) {
			id = "EDIT_TEMPLATE_SUCCESSFUL";
		}
		DefinitionsController.saveIntoCache(pi, "MANAGE_TEMPLATE_MSG", id);
		DefinitionsController.saveIntoCache(pi, "TEMPLATE_NAME", bean
				.getTemplateName());
		// The forward is set and the bean is dropped, so this request returns no page of its own.
		setPageForward(pi, new PageForward(redirectUrl, true));
		resetBean(pi);
		return null;
	}

	private String handleEditRuleEntry(PageInfo pi) {
		ManageRuleTemplateBean bean = (ManageRuleTemplateBean) getBean(pi);
		HttpServletRequest request = pi.getServletRequest();

		// The row index arrives as text, e.g. "3" makes the entry at index 3 current.
		String strRowIndex = CMUIUtils.getParameterValue(request,
				"columnRowIndex");
		int rowIndex = -1;
		if (bean != null) {
			try {
				rowIndex = Integer.parseInt(strRowIndex);
				bean.setCurrentRuleEntryByIndex(rowIndex);
				bean.setEditingRuleEntry(true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return "/database/masking/ruleEntry";
	}

	private String handleRuleEntryCancel(PageInfo pi) {
		ManageRuleTemplateBean bean = (ManageRuleTemplateBean) getBean(pi);

		if (bean != null) {
			// Clearing the flag means the next OK appends a new entry instead of replacing one.
			bean.setEditingRuleEntry(false);
		}

		return "/database/masking/manageRuleTemplate";
	}

	private String handleRuleEntryOk(PageInfo pi) {
		ManageRuleTemplateBean bean = (ManageRuleTemplateBean) getBean(pi);
		if (bean != null) {
			if (!bean.validated(pi.getServletRequest(), pi
					.getServletContext())) {
				return "/database/masking/ruleEntry";
			}
			// The editing flag decides between replacing the entry being edited and appending a
			// new one.
			if (bean.getEditingRuleEntry()) {
				bean.saveEdittedRuleEntry();
				bean.setEditingRuleEntry(false);
			} else {
				bean.addOneRuleEntry();
			}
		}

		// Runs even when the bean is null, and then only returns the template page.
		return showSampleData(pi, bean);
	}

	/**
	 * Look at the request and update bean with any submitted form values
	 *
	 * @param pageInfo
	 *            The page info object
	 * @param page
	 *            The current page
	 */
	protected void handleSetSubBeanProperties(PageInfo pageInfo, String page) {
		if (pageInfo == null) {
			return;
		}

		// Get the current bean..
		ManageRuleTemplateBean bean = (ManageRuleTemplateBean) getBean(pageInfo);
		if (bean == null) {
			return;
		}

		// Set up hashtable and get the request
		Hashtable errors = new Hashtable(1, 1f);
		HttpServletRequest request = pageInfo.getServletRequest();

		// Step 1: Now set the controlled properties
		if ("/database/masking/ruleEntry".equals(page)) {
			MaskingRuleEntry re = bean.getCurrRuleEntry();
			if (re != null) {
				BeanUtil.setPropertiesFromRequest(re, request, errors);
			}
		}
	}

	private String showSampleData(PageInfo pi, ManageRuleTemplateBean bean) {
		if (bean != null) {
			bean.setSampleData();
		}

		return "/database/masking/manageRuleTemplate";
	}

	private String handleRemoveRuleEntry(PageInfo pi) {

		HttpServletRequest request = pi.getServletRequest();
		String strRowIndex = CMUIUtils.getParameterValue(request,
				"columnRowIndex");
		int rowIndex = -1;
		ManageRuleTemplateBean bean = (ManageRuleTemplateBean) getBean(pi);
		try {
			// A missing or non-numeric index throws NumberFormatException, which leaves the bean
			// and the table unchanged.
			rowIndex = Integer.parseInt(strRowIndex);
			if (bean != null) {
				// The entry is removed from the bean's own list and from the table's data, so both
				// stay aligned.
				bean.removeRuleEntryByOrder(rowIndex);
				GenDataObjectList ruleEntries = (GenDataObjectList) bean
						.getRuleEntriesTable();
				if (ruleEntries != null) {
					ruleEntries.removeItem(rowIndex);

					if (ruleEntries != null
							&& bean.getRuleEntriesValue() > ruleEntries.getMax()) {
						int newstart = ruleEntries.getMax() - 25;
						if (newstart < 0)
							newstart = 0;
						ruleEntries.setStart(newstart);
						bean.setRuleEntriesValue(newstart + 1);
					}
				}

			}
		} catch (NumberFormatException e) {

		}

		return showSampleData(pi, bean);
	}

	private String handleAddRuleEntry(PageInfo pi) {
		ManageRuleTemplateBean bean = (ManageRuleTemplateBean) getBean(pi);
		if (bean != null) {
			// The bean prepares a new entry before the rule entry page opens.
			bean.createRuleEntry();
		}

		return "/database/masking/ruleEntry";
	}

	@Override
	protected void resetBean(PageInfo pi) {
		// Without a cached bean, every handler that needs one returns without doing anything.
		removeCachedObject(pi, getDefaultBeanName());
	}

	protected String getDefaultBeanName() {
		// The same name serves as the cache key and as the request attribute that the page reads.
		return "ruleTemplateBean";
	}
}
