/*
 * Serves the change-management list page for one spec type at a time: baselines, comparisons,
 * synchronizations or change plans. onEvent maps each posted event to a handler, and each handler
 * does one of three things. It forwards to a wizard or detail URL, returns an action page to
 * render (delete confirmation, recapture, repeat, edit), or schedules a job and redirects back to
 * the list with the refreshSpec event. Per-type state lives in a session compartment keyed by
 * specType: the list bean, the dbCred1 and dbCred2 credential beans, and cached summary, creds,
 * schedule and email beans. Action pages must be prepared by their onGo handler before the
 * matching OK handler runs, because the OK handlers read those cached beans back. Messages queued
 * before a redirect are shown and removed by handleRefreshSpec.
 */
package oracle.sysman.dbTarget.db.changemgr.controller;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.adm.Compartment;
import oracle.sysman.db.rsc.cm.ChangeMgrCommonMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.CMCommandHandler;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.CMConfirm;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.CMCredentials;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.CMCreds;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.CMWizBean;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.EmailOptions;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.ScopeSpecList;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.SpecDef;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.SpecListTwoDS;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.SpecSummaryBean;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.SpecType;
import oracle.sysman.dbTarget.db.changemgr.emo.cp.CP;
import oracle.sysman.dbTarget.db.changemgr.emo.job.JobHandler;
import oracle.sysman.dbTarget.db.changemgr.emo.job.JobUtil;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMDBUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMLinkUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.ScheduleBean;
import oracle.sysman.emSDK.sch.ScheduleData;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.sec.authz.EMPermissionMap;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.BeanUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

import org.apache.log4j.Category;

/**
 * Page controller for the change-management spec list (baselines, comparisons, synchronizations,
 * change plans); dispatches list actions by event name and keeps its per-spec-type state in a
 * session compartment.
 */
public class SpecListController extends CMBaseController
{
	/* Returns the default page used by this page controller
	 */
	protected String getDefaultPage(PageInfo pageInfo)
	{

		// getNavigatorPath compares against this same path, and CMConfirm gets it as the page the
		// delete and abandon confirmations return to.
		return "/database/changemgr/specList";

	}

	/* Returns an object that is used to initialize the page.
	 */
	protected Object getBean(PageInfo pageInfo)
	{
		// Delegates to the request and context overload, so callers that hold only a request, such
		// as initializeCredentials, reach the same cached list bean.
		HttpServletRequest request = pageInfo.getServletRequest();
		ServletContext context = pageInfo.getServletContext();
		return getBean(request, context);
	}

	/**
	 * Reuses the ScopeSpecList cached in the compartment, refreshing its request and context, and
	 * builds a new one only when the slot is empty or holds another type. If construction throws,
	 * the failure is only logged at debug level and null is returned, so every caller must
	 * tolerate a null bean.
	 */
	protected Object getBean(HttpServletRequest request, ServletContext context)
	{
		// Because the key includes specType, a baselines list and a comparisons list in the same
		// session never share a bean, a selection or credential slots.
		String compartmentKey = getCompartmentKey(request);
		Compartment compartment = getCompartment(context, request, compartmentKey);
		Object specListBean = compartment.get(getDefaultCMBeanName());
		// The instanceof test also rejects a slot holding an object of another class, which is
		// then replaced instead of cast, so no ClassCastException is raised.
		if (specListBean == null || !(specListBean instanceof ScopeSpecList))
		{
			try
			{
				// The specType request parameter decides which kind of spec the new list shows.
				// The constructor can fail with IllegalArgumentException or SQLException, and both
				// leave specListBean null.
				specListBean = new ScopeSpecList(request, context,
						CMUIUtils.getParameterValue(request, "specType"));
			}
			catch (IllegalArgumentException e)
			{
				if (s_log.isDebugEnabled())
				{ s_log.debug("~~ Unable to instantiate specListBean, encountering IllegalArgumentException:" + e.getMessage()); }
			}
			catch (SQLException e)
			{
				if (s_log.isDebugEnabled())
				{ s_log.debug("~~ Unable to instantiate specListBean, encountering SQLException:" + e.getMessage()); }
			}

			// A bean that failed to build is not cached, so the next request tries to construct it
			// again.
			if (specListBean != null)
			{
				compartment.put(getDefaultCMBeanName(), specListBean);
			}
		}
		else
		{
			((ScopeSpecList) specListBean).updateRequest(request);
			((ScopeSpecList) specListBean).updateContext(context);
		}
		// The cached instance is returned, so state set on it by one request, such as
		// setSelectedIndex, is still there for the next request of the same spec type.
		return specListBean;
	}

	/**
	 * The key joins the specType parameter with this class name, e.g. specType "baselines" gives
	 * "baselines@@...SpecListController"; each spec type therefore gets its own list bean and
	 * credential beans.
	 */
	protected String getCompartmentKey(HttpServletRequest request)
	{
		return getCMCompartmentKey(request) +
				"@@" + this.getClass().getName();
	}

	/* This method is called whenever an event is generated by requests for this page.
	 */
	protected String onEvent(String event, PageInfo pageInfo)
			throws ServletException, IOException
	{
		if (s_log.isDebugEnabled())
		{ s_log.debug("~~ SpecListController.onEvent(): " + event); }

		// A null event returns at once, before the list bean is loaded or any request parameter is
		// read.
		if (event == null)
		{ return null; }
		String newPage = null;

		HttpServletRequest request = pageInfo.getServletRequest();

		// pageName names the page that posted the request. Only the credseg_ branch uses it, to
		// render that same page again.
		String currentPage = CMUIUtils.getParameterValue(request, "pageName");


		// Events are matched exactly and case-sensitively. An event that matches no branch and
		// lacks the credseg_ prefix leaves newPage null.
		if ("viewSpec".equals(event))
		{
			newPage = handleViewSpec(pageInfo);
		}
		else if ("searchSpec".equals(event))
		{
			newPage = handleSearchSpec(pageInfo);
		}
		else if ("createSpec".equals(event))
		{
			newPage = handleCreateSpec(pageInfo);
		}
		else if ("deleteSpec".equals(event))
		{
			newPage = handleDeleteSpec(pageInfo);
		}
		else if ("deleteSpecConfirmed".equals(event))
		{
			newPage = handleDeleteSpecConfirmed(pageInfo);
		}
		else if ("CREATE_LIKE".equals(event))
		{
			newPage = onGoCreateLike(pageInfo);
		}
		else if ("EDIT_JOB_OPTIONS".equals(event))
		{
			newPage = onGoEditJobOptions(pageInfo);
		}
		else if ("RECAPTURE_NOW".equals(event))
		{
			newPage = onGoRecaptureNow(pageInfo);
		}
		else if ("export".equals(event))
		{
			newPage = handleExport(pageInfo);
		}
		else if ("import".equals(event))
		{
			newPage = handleImport(pageInfo);
		}
		else if ("REPEAT_NOW".equals(event))
		{
			newPage = onGoRepeatNow(pageInfo);
		}
		else if ("SYNCHRONIZE".equals(event))
		{
			newPage = onGoSynchronizeFromComparison(pageInfo);
		}
		else if ("SYNCHRONIZE_AGAIN".equals(event))
		{
			newPage = onGoSynchronizeAgain(pageInfo);
		}
		else if ("CREATE_SYNCHRONIZATION_FROM_CHANGE_PLAN".equals(event))
		{
			newPage = onGoSynchronizeFromChangePlan(pageInfo);
		}
		else if ("recaptureOK".equals(event))
		{
			newPage = handleRecaptureOK(pageInfo);
		}
		else if ("repeatOK".equals(event))
		{
			newPage = handleRepeatOK(pageInfo);
		}
		else if ("switchToEdit".equals(event))
		{
			newPage = handleSwitchToEdit(pageInfo);
		}
		else if ("editOK".equals(event))
		{
			newPage = handleEditOK(pageInfo);
		}
		else if ("refreshSpec".equals(event))
		{
			newPage = handleRefreshSpec(pageInfo);
		}
		else if (event != null && event.startsWith("credseg_"))
		{
			// A credseg_ event comes from the credential segment on an action page. The page's
			// request attributes are rebuilt from the cached summary and creds beans, so the page
			// comes back with the row it was opened for.
			if ("/database/changemgr/recaptureNow".equals(currentPage))
			{
				setRecaptureNowRequestAttributes(pageInfo,
						(SpecSummaryBean) getCachedObject(pageInfo, "specSummaryBean"),
						(CMCreds) getCachedObject(pageInfo, "cmCredsBean"));
			}
			else if ("/database/changemgr/repeatNow".equals(currentPage))
			{
				setRepeatNowRequestAttributes(pageInfo,
						(SpecSummaryBean) getCachedObject(pageInfo, "specSummaryBean"),
						(CMCreds) getCachedObject(pageInfo, "cmCredsBean"));

			}
			else if ("/database/changemgr/edit".equals(currentPage))
			{
				setEditJobRequestAttributes(pageInfo,
						(SpecSummaryBean) getCachedObject(pageInfo, "specSummaryBean"),
						(CMCreds) getCachedObject(pageInfo, "cmCredsBean"),
						null);

			}

			// The posting page is rendered again. For a credseg_ event from a page not listed
			// above, this returns that page name without setting any attributes for it.
			newPage = currentPage;

		}

		return newPage;
	}

	protected void setRequestAttributes(PageInfo pageInfo)
	{
		// The base attributes are set first and the create-button flag is added after them.
		super.setRequestAttributes(pageInfo);
		setCreatePermission(pageInfo);
	}

	/**
	 * The create button is disabled only on a change-plan list where either permission entry is
	 * the string "false". Both permission entries and the authzService attribute must be present,
	 * or this throws NullPointerException.
	 */
	protected void setCreatePermission(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		EMPermissionMap permissionMap = (EMPermissionMap) request.getAttribute("authzService");
		Object useSchemaPerm = permissionMap.get("checkEMPermission:CHANGE_MANAGER:DB_SCHEMA_COMPARISON_ADMIN");
		Object createSchemaPerm = permissionMap.get("checkEMPermission:CHANGE_PLAN:MANAGE_ANY_CHANGE_PLAN");

		ScopeSpecList bean = (ScopeSpecList) getBean(pageInfo);
		// For example, with the schema permission "false" and the plan permission "true" on a
		// change-plan list, the flag is true, but on a baselines list it is false. The test is
		// equals against the string "false", so only a value equal to that string disables the
		// button.
		boolean disableCreateButon =
				(useSchemaPerm.equals("false") || createSchemaPerm.equals("false")) &&
						bean != null && bean.getIsChangePlan();

		// Stored as a Boolean object under this exact attribute name.
		request.setAttribute("disableCreateButon", Boolean.valueOf(disableCreateButon));
	}

	protected String getCMCompartmentKey(PageInfo pageInfo)
	{
		// Both overloads read the same specType parameter, so they give the same compartment key
		// part for one request.
		return CMUIUtils.getParameterValue(pageInfo, "specType");
	}

	protected String getCMCompartmentKey(HttpServletRequest request)
	{
		return CMUIUtils.getParameterValue(request, "specType");
	}

	protected String getDefaultCMBeanName()
	{
		// Name of the slot inside the compartment that getBean reads and fills.
		return "specListBean";
	}


	// event handlers
	private String handleSwitchToEdit(PageInfo pageInfo)
	{
		// Unlike the other action handlers, this builds the summary from posted form parameters
		// rather than from the selected table row, so it works when the page that posts it is not
		// the list itself.
		HttpServletRequest request = pageInfo.getServletRequest();

		String source = CMUIUtils.getParameterValue(request, "source");
		String sourceType = CMUIUtils.getParameterValue(request, "sourceType");
		String sourceId = CMUIUtils.getParameterValue(request, "sourceType");
		String rightSource = CMUIUtils.getParameterValue(request, "rightSource");
		String rightSourceType = CMUIUtils.getParameterValue(request, "rightSourceType");
		String guid = CMUIUtils.getParameterValue(request, "guid");
		String specGuid = CMUIUtils.getParameterValue(request, "specGuid");
		String name = CMUIUtils.getParameterValue(request, "ssbname");
		String owner = CMUIUtils.getParameterValue(request, "owner");
		String versions = CMUIUtils.getParameterValue(request, "versions");
		String mostRecentVersion = CMUIUtils.getParameterValue(request, "mostRecentVersion");
		SpecType specType = CMUIUtils.getSpecType(request);
		// Both source-id arguments are passed as null, so this summary carries names and types but
		// no source guids.
		SpecSummaryBean ssBean =
				new SpecSummaryBean(source, sourceType, null, rightSource, rightSourceType, null, guid,
						specGuid, name, owner, versions, mostRecentVersion,
						specType);

		// The creds bean cached by the page that posted the switch is reused. If none is cached,
		// setEditJobRequestAttributes builds one from the selected row.
		CMCreds credsBean = (CMCreds) getCachedObject(pageInfo, "cmCredsBean");

		setEditJobRequestAttributes(pageInfo, ssBean, credsBean, null);
		return "/database/changemgr/edit";
	}

	/**
	 * Shows one pending message and then reloads the table. A cached error string takes priority,
	 * is shown as an info message and is cleared. Otherwise the cached info key picks the message,
	 * and any matching job URL or export/import arguments are consumed from the cache so they
	 * appear only once.
	 */
	private String handleRefreshSpec(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		ResourceBundle rb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), request.getLocale());
		// This slot holds text stored by setCachedError, such as the delete-success message that
		// handleDeleteSpecConfirmed saves before redirecting here.
		String info = (String) getCachedError(pageInfo);
		// Blank or whitespace-only text counts as no message, so the method falls through to the
		// info-key branches.
		if (info != null && !info.trim().equals(""))
		{
			Hashtable tbl = new Hashtable(1, 1.0F);
			tbl.put("mainText", info);
			request.setAttribute("messageType", "info");
			request.setAttribute("messageTable", tbl);

			// Removing the error slot makes the message one-shot, so a second refresh of the list
			// shows nothing.
			removeCachedObject(pageInfo, getErrorKey(pageInfo));
			refreshSpecTable(pageInfo);
			return null;
		}

		// The info key is a message id saved by saveInfoIntoCache, for example SUBMIT_JOB_SUCC
		// from setupJobSubmittedRedirect.
		info = (String) getInfoFromCache(pageInfo);
		if ("CAPTURE_JOB_ERROR".equals(info))
		{
			CMUIUtils.setupMessaging(request, rb, "error", info, "CAPTURE_JOB_ERROR_DETAIL");
		}
		else if ("SUBMIT_JOB_SUCC".equals(info))
		{
			Hashtable msgs = CMUIUtils.setupMessaging(request, rb, "confirmation", info, "SUBMIT_JOB_SUCC_DETAIL");
			String url = (String) getFromCache(pageInfo, "oracle.sysman.dbTarget.db.changemgr.controller.JOBNAME");
			// The job-details link is added only when both the message table and the URL saved by
			// setupJobSubmittedRedirect exist.
			if (msgs != null && url != null)
			{
				Hashtable urls = new Hashtable(1, 1.0F);
				// The same localized label is used as the key in both tables: in messageUrls it
				// maps to the job URL, and in the message table it maps to empty text.
				urls.put(rb.getString("VIEW_JOB_DETAILS"), url);
				msgs.put(rb.getString("VIEW_JOB_DETAILS"), "");
				request.setAttribute("messageUrls", urls);
				removeFromCache(pageInfo, "oracle.sysman.dbTarget.db.changemgr.controller.JOBNAME");
			}
		}
		else if ("EXPORT_BASELINE_SUCC".equals(info))
		{
			String[] msgArg = (String[])
					getFromCache(pageInfo, "oracle.sysman.dbTarget.db.changemgr.controller.EXP_IMP_SUCC_ARGS");
			CMUIUtils.setupMessaging(request, rb, "confirmation", info, "EXORT_BASELINE_SUCC_DETAIL",
					msgArg);
			if (msgArg != null)
			{
				removeFromCache(pageInfo, "oracle.sysman.dbTarget.db.changemgr.controller.EXP_IMP_SUCC_ARGS");
			}
		}
		else if ("IMPORT_BASELINE_SUCC".equals(info))
		{
			String[] msgArgs = (String[])
					getFromCache(pageInfo, "oracle.sysman.dbTarget.db.changemgr.controller.EXP_IMP_SUCC_ARGS");
			CMUIUtils.setupMessaging(request, rb, "confirmation", info, "IMPORT_BASELINE_SUCC_DETAIL",
					msgArgs);
			if (msgArgs != null)
			{
				removeFromCache(pageInfo, "oracle.sysman.dbTarget.db.changemgr.controller.EXP_IMP_SUCC_ARGS");
			}
		}
		// The info key is removed on every path, including keys that match no branch above, so an
		// unrecognised key is dropped without being shown.
		removeInfoFromCache(pageInfo);
		// The table is reloaded on every refresh, whether or not a message was shown.
		refreshSpecTable(pageInfo);
		return null;
	}

	/**
	 * Forwards to the URL stored in the NAME cell of the selected row, carrying specType,
	 * cmCtxType and cancelURL. Nothing happens when there is no bean, no table, no selection or no
	 * NAME column.
	 */
	private String handleViewSpec(PageInfo pageInfo)
	{
		ScopeSpecList specs = (ScopeSpecList) getBean(pageInfo);
		SpecListTwoDS list = null;
		int columnIndex = -1;
		int rowIndex = -1;

		if (specs != null)
		{
			// The casts expect the table model to be a SimpleTableUIDataSource wrapping a
			// SpecListTwoDS. Any other model type raises ClassCastException here.
			list = (SpecListTwoDS) ((SimpleTableUIDataSource) specs.getSpecListTable()).getTwoDDataSource();

		}
		if (list != null)
		{
			columnIndex = list.getColumnIdx("NAME");
			// A negative index means no row is selected, and the forward below is then skipped.
			rowIndex = CMUIUtils.getSelectedIndex(pageInfo.getServletRequest(), "specListTable");
			// The raw index is stored even when negative. getUnblockedIndex depends on the value
			// set here.
			specs.setSelectedIndex(rowIndex);
		}
		String fwdUrl = null;
		if (rowIndex >= 0 && columnIndex >= 0)
		{
			// Cells are read at the unblocked index, not at the raw selected index, after
			// setSelectedIndex has updated it.
			fwdUrl = list.getUrlAt(specs.getUnblockedIndex(), columnIndex);
			// The current specType, cmCtxType and cancelURL values are appended to the row's URL,
			// so the opened page can link back to this list.
			fwdUrl = ParamUtil.appendParams(fwdUrl, "specType,cmCtxType,cancelURL", pageInfo);
		}

		if (fwdUrl != null)
		{
			PageForward fwd = new PageForward(fwdUrl, true);
			setPageForward(pageInfo, fwd);
		}
		// The method returns null, so navigation relies on the forward set on pageInfo.
		return null;
	}

	private String handleSearchSpec(PageInfo pageInfo)
	{

		// The submitted form is processed before the reload, so the refreshed table reflects the
		// values just posted.
		onSubmitForm(pageInfo);

		refreshSpecTable(pageInfo);
		return null;
	}

	/**
	 * Any failure while refreshing is logged and shown as an error, and the page still renders with
	 * the old table.
	 */
	private void refreshSpecTable(PageInfo pageInfo)
	{
		try
		{
			ScopeSpecList specListBean = (ScopeSpecList) getBean(pageInfo);
			if (specListBean != null)
			{
				// A null bean skips the reload without any message.
				specListBean.refreshSpecListTable();
			}
		}
		catch (Throwable t)
		{
			// Catching Throwable keeps runtime errors during the reload from ending the request.
			// The user sees the generic operation error instead.
			s_log.error(t, t);
			CMUIUtils.setupMessaging(pageInfo.getServletRequest(), ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), pageInfo.getServletRequest().getLocale()), "error", "ERROR_OPERATION", "ERROR_OPERATION_MAIN");
		}
	}

	/**
	 * Opens the create wizard for the current spec type. The cancel URL returns to this list with
	 * the refreshSpec event, so the list is reloaded when the wizard is cancelled.
	 */
	private String handleCreateSpec(PageInfo pageInfo)
	{
		ScopeSpecList specs = (ScopeSpecList) getBean(pageInfo);

		String target = null;
		String targetType = null;
		String ctx = null;
		SpecType specType = null;

		if (specs != null)
		{
			// Target, target type and context come from the cached list bean, not from the
			// request, so they match the list the user is viewing.
			ctx = specs.getContextType();
			target = specs.getTarget();
			targetType = specs.getTargetType();
			specType = specs.getSpecType();
		}

		ServletContext context = pageInfo.getServletContext();

		// Every wizard gets the same cancel URL, which returns here with the refreshSpec event.
		String cancelurl = CMLinkUtils.getSpecListURL(context, target, targetType, ctx, specType, "refreshSpec");

		String fwdUrl = null;
		// Without a list bean, specType stays null, no branch matches, and no forward is set.
		if (SpecType.BASELINES.equals(specType))
		{
			fwdUrl = CMLinkUtils.getLaunchCaptureURL(context, target, targetType, ctx, cancelurl);
		}
		else if (SpecType.COMPARISONS.equals(specType))
		{
			fwdUrl = CMLinkUtils.getLaunchCompareURL(context, target, targetType, ctx, cancelurl);
		}
		else if (SpecType.SYNCHRONIZATIONS.equals(specType))
		{
			fwdUrl = CMLinkUtils.getLaunchSynchronizeURL(context, target, targetType, ctx, cancelurl);
		}
		else if (SpecType.CHANGE_PLANS.equals(specType))
		{
			fwdUrl = CMLinkUtils.getLaunchChangePlanURL(context, target, targetType, ctx, cancelurl);
		}

		if (fwdUrl != null)
		{
			PageForward fwd = new PageForward(fwdUrl, true);
			setPageForward(pageInfo, fwd);
		}

		return null;
	}

	/**
	 * First step of delete. It checks ownership or super-user rights and running jobs, then shows
	 * a confirmation page whose answer arrives as deleteSpecConfirmed.
	 */
	private String handleDeleteSpec(PageInfo pageInfo)
	{
		Object bean = getBean(pageInfo);
		HttpServletRequest request = pageInfo.getServletRequest();
		ServletContext context = pageInfo.getServletContext();

		if (bean != null && bean instanceof ScopeSpecList)
		{
			SpecListTwoDS list = (SpecListTwoDS) ((SimpleTableUIDataSource) ((ScopeSpecList) bean).getSpecListTable()).getTwoDDataSource();

			if (list == null)
			{ return null; }

			// The selection is stored on the bean first, because getUnblockedIndex and
			// getGuidAtTable read the row through it.
			int rowIndex = CMUIUtils.getSelectedIndex(request, "specListTable");
			((ScopeSpecList) bean).setSelectedIndex(rowIndex);
			int unblockedIdex = ((ScopeSpecList) bean).getUnblockedIndex();

			String guid = ((ScopeSpecList) bean).getGuidAtTable(unblockedIdex);

			int id = -1;
			SpecType specType = CMUIUtils.getSpecType(request);
			String tt = null;

			// The single letter is the type code passed to CMCommandHandler.canRemove: B for
			// baselines, C for comparisons, S for synchronizations and P for change plans.
			if (SpecType.BASELINES.equals(specType))
			{
				tt = "B";
			}
			else if (SpecType.COMPARISONS.equals(specType))
			{
				tt = "C";
			}
			else if (SpecType.SYNCHRONIZATIONS.equals(specType))
			{
				tt = "S";
			}
			else if (SpecType.CHANGE_PLANS.equals(specType))
			{
				// Change plans are authorised by numeric plan id, not by guid. If the id lookup
				// fails it stays -1 and the permission check runs with that value.
				tt = "P";
				// ID of the change plan
				Connection repConn = null;
				try
				{
					// The connection is used only for the id lookup and is closed in finally
					// whether or not the lookup throws.
					repConn = CMDBUtils.getRepConnection(request, context);
					id = CP.getChangePlanId(repConn, guid);
				}
				catch (SQLException e)
				{
					s_log.error(e, e);
				}
				finally
				{
					JDBCUtil.close(repConn);
				}
			}


			// Check if owner or super user.
			boolean canRemove = "P".equals(tt) ?
					CMCommandHandler.canRemoveChangePlan(request, context, id) :
					CMCommandHandler.canRemove(pageInfo, guid, tt);

			// On refusal the list page shows the privileges error and no confirmation is built.
			if (!canRemove)
			{
				CMUIUtils.setupMessaging(request, ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(),
						request.getLocale()), "error", "ERR_INSUFFICIENT_PRIVS", "ERR_INSUFFICIENT_PRIVS_MAIN");
				return null;
			}

			// The running-job check is skipped for change plans. hasRunningJob resolves its guid
			// column only for the other three spec types.
			if (!"P".equals(tt) && hasRunningJob(pageInfo))
			{
				return null;
			}

			String specGuid = null;

			// Change-plan rows have no SS_GUID, so specGuid stays null for them.
			if (!SpecType.CHANGE_PLANS.equals(specType))
			{
				specGuid = (String) list.getDataAt(unblockedIdex,
						list.getColumnIdx("SS_GUID"));
			}
			String name = (String) list.getDataAt(unblockedIdex,
					list.getColumnIdx("NAME"));

			// The confirmation bean carries the row's guid, scope-spec guid and name, the action
			// name deleteSpec, and this list page as the place to return to.
			CMConfirm confirmBean = new CMConfirm(request, context,
					guid, specGuid, name, null,
					"deleteSpec", "/database/changemgr/specList");
			request.setAttribute("cmConfirmBean", confirmBean);
			return "/database/changemgr/cmConfirm";
		}
		else
		{ return null; }
	}

	/**
	 * Performs the delete after confirmation. Permission is checked again here because
	 * guidOperated and nameOperated come from the request and not from the earlier check.
	 */
	private String handleDeleteSpecConfirmed(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		ServletContext context = pageInfo.getServletContext();

		SpecType specType = CMUIUtils.getSpecType(request);
		String guid = CMUIUtils.getParameterValue(request, "guidOperated");
		String name = CMUIUtils.getParameterValue(request, "nameOperated");

		String owner = null;

		// The handler instance is taken before the connection is opened. The remove calls below
		// need both.
		CMCommandHandler handler = CMCommandHandler.instance();

		Connection rep = null;
		try
		{
			// One repository connection serves the plan-id lookup, the removal and the owner
			// lookup. The finally block closes it on every path, including the early return after
			// a refused permission.
			rep = CMDBUtils.getRepConnection(request, context);

			String tt = null;
			int id = -1;
			if (SpecType.BASELINES.equals(specType))
			{
				tt = "B";
			}
			else if (SpecType.COMPARISONS.equals(specType))
			{
				tt = "C";
			}
			else if (SpecType.SYNCHRONIZATIONS.equals(specType))
			{
				tt = "S";
			}
			else if (SpecType.CHANGE_PLANS.equals(specType))
			{
				tt = "P";
				// Change plans need their numeric id, because canRemoveChangePlan checks by id
				// rather than by guid.
				id = CP.getChangePlanId(rep, guid);
			}

			// Check if owner or super user.
			boolean canRemove = "P".equals(tt) ?
					CMCommandHandler.canRemoveChangePlan(request, context, id) :
					CMCommandHandler.canRemove(pageInfo, guid, tt);

			if (!canRemove)
			{
				CMUIUtils.setupMessaging(request, ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(),
						request.getLocale()), "error", "ERR_INSUFFICIENT_PRIVS", "ERR_INSUFFICIENT_PRIVS_MAIN");
				return null;
			}

			if (SpecType.BASELINES.equals(specType))
			{
				// Each remove call gets the open connection and the guid. Only change plans use a
				// different key.
				handler.removeBaseline(rep, guid);
			}
			else if (SpecType.COMPARISONS.equals(specType))
			{
				handler.removeComparison(rep, guid);
			}
			else if (SpecType.SYNCHRONIZATIONS.equals(specType))
			{
				handler.removeSynchronization(rep, guid);
			}
			else if (SpecType.CHANGE_PLANS.equals(specType))
			{
				// Change plans are removed by name and owner, so the owner is looked up from the
				// guid first.
				owner = CP.getChangePlanOwner(rep, guid);
				handler.removeChangePlan(rep, name, owner);
			}

			ResourceBundle rb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), request.getLocale());

			// args[0] is the localized type label and args[1] the spec name. For example, with
			// BASELINE_NFMT and name "nightly", DELETE_SUCCESSFUL has {0} filled with the baseline
			// label and {1} with "nightly".
			String[] args = new String[2];

			String nfmtId = null;
			if (SpecType.BASELINES.equals(specType))
			{
				nfmtId = "BASELINE_NFMT";
			}
			else if (SpecType.COMPARISONS.equals(specType))
			{
				nfmtId = "COMPARISON_NFMT";
			}
			else if (SpecType.SYNCHRONIZATIONS.equals(specType))
			{
				nfmtId = "SYNCHRONIZATION_NFMT";
			}
			else if (SpecType.CHANGE_PLANS.equals(specType))
			{
				nfmtId = "CHANGE_PLAN_NFMT";
			}

			args[0] = CMUIUtils.getDisplayString(rb, nfmtId);
			args[1] = name;

			// The success text is stored through the cached-error slot on purpose. After the
			// redirect, handleRefreshSpec shows that slot as an info message.
			setCachedError(pageInfo, MessageFormat.format(CMUIUtils.getDisplayString(rb, "DELETE_SUCCESSFUL"), args));

			String target = CMUIUtils.getParameterValue(request, "target");
			String type = CMUIUtils.getParameterValue(request, "type");
			String ctx = CMUIUtils.getParameterValue(request, "cmCtxType");

			// The redirect carries refreshSpec, so the new list request shows the cached success
			// text once and reloads the table without the deleted row.
			String redirectUrl = CMLinkUtils.getSpecListURL(context, target, type, ctx, specType, "refreshSpec");
			setPageForward(pageInfo, new PageForward(redirectUrl, true));
		}
		catch (SQLException e)
		{
			// Only SQLException is caught here. Runtime exceptions from the remove calls propagate
			// to the caller.
			if (s_log.isDebugEnabled())
			{ e.printStackTrace(); }
			CMUIUtils.setupMessaging(pageInfo.getServletRequest(),
					ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), request.getLocale()), "error",
					"ERROR_OPERATION",
					"ERROR_OPERATION_MAIN");

			return null;
		}
		finally
		{
			JDBCUtil.close(rep);
		}

		// On success the forward set above drives navigation, so null is returned.
		return null;
	}

	/**
	 * Create-like passes the selected spec's guid and scope-spec guid to the wizard. Change plans
	 * have no branch here, so nothing is forwarded for them.
	 */
	private String onGoCreateLike(PageInfo pageInfo)
	{
		ScopeSpecList specs = (ScopeSpecList) getBean(pageInfo);

		String target = null;
		String targetType = null;
		String ctx = null;
		SpecType specType = null;

		if (specs != null)
		{
			ctx = specs.getContextType();
			target = specs.getTarget();
			targetType = specs.getTargetType();
			specType = specs.getSpecType();
		}

		String cancelurl = CMLinkUtils.getSpecListURL(pageInfo.getServletContext(), target, targetType,
				ctx, specType, "refreshSpec");

		HttpServletRequest request = pageInfo.getServletRequest();

		String guidColName = null;
		if (SpecType.BASELINES.equals(specType))
		{
			guidColName = "BASELINE_GUID";
		}
		else if (SpecType.COMPARISONS.equals(specType))
		{
			guidColName = "COMPARISON_GUID";
		}
		else if (SpecType.SYNCHRONIZATIONS.equals(specType))
		{
			guidColName = "SYNCHRONIZATION_GUID";
		}
		// getFormValueAt reads the named column of the selected row from the posted form. For
		// change plans the column name passed is null.
		String guid = CMUIUtils.getFormValueAt(request, "specListTable", guidColName);
		// The scope-spec guid lets the create-like wizard start from the same scope as the
		// selected spec.
		String specGuid = CMUIUtils.getFormValueAt(request, "specListTable", "SS_GUID");

		ServletContext context = pageInfo.getServletContext();

		String fwdUrl = null;
		if (SpecType.BASELINES.equals(specType))
		{
			fwdUrl = CMLinkUtils.getLaunchCaptureLikeURL(context, target, targetType, ctx, cancelurl, guid, specGuid);
		}
		else if (SpecType.COMPARISONS.equals(specType))
		{
			fwdUrl = CMLinkUtils.getLaunchCompareLikeURL(context, target, targetType, ctx, cancelurl, guid, specGuid);
		}
		else if (SpecType.SYNCHRONIZATIONS.equals(specType))
		{
			fwdUrl = CMLinkUtils.getLaunchSynchronizeLikeURL(context, target, targetType, ctx, cancelurl, guid, specGuid);
		}

		if (fwdUrl != null)
		{
			PageForward fwd = new PageForward(fwdUrl, true);
			setPageForward(pageInfo, fwd);
		}

		return null;
	}

	/**
	 * Import is offered only for baselines. For other spec types the method returns without
	 * forwarding.
	 */
	private String handleImport(PageInfo pageInfo)
	{
		ScopeSpecList specs = (ScopeSpecList) getBean(pageInfo);

		String target = null;
		String targetType = null;
		String ctx = null;
		SpecType specType = null;

		if (specs != null)
		{
			ctx = specs.getContextType();
			target = specs.getTarget();
			targetType = specs.getTargetType();
			specType = specs.getSpecType();
		}

		ServletContext context = pageInfo.getServletContext();

		String cancelurl = CMLinkUtils.getSpecListURL(context, target, targetType, ctx,
				specType, "refreshSpec");

		String fwdUrl = null;
		if (SpecType.BASELINES.equals(specType))
		{
			// The forward is set directly inside the baseline branch.
			fwdUrl = CMLinkUtils.getLaunchImportBaselineURL(context, target,
					targetType, ctx, cancelurl);
			PageForward fwd = new PageForward(fwdUrl, true);
			setPageForward(pageInfo, fwd);
		}
		return null;
	}

	/**
	 * Returns the job execution id of the selected spec's highest version (column 2 of the query),
	 * or null when nothing is selected, no version exists, or the query fails. Both placeholders
	 * take the same guid because the query repeats it in a subquery for the max version.
	 */
	private String getLatestVersionExecId(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		SpecType specType = CMUIUtils.getSpecType(request);
		String guidColName = null;
		if (SpecType.BASELINES.equals(specType))
		{
			guidColName = "BASELINE_GUID";
		}
		else if (SpecType.COMPARISONS.equals(specType))
		{
			guidColName = "COMPARISON_GUID";
		}
		else if (SpecType.SYNCHRONIZATIONS.equals(specType))
		{
			guidColName = "SYNCHRONIZATION_GUID";
		}
		// For change plans the column name is null, and no latest-version query is prepared for
		// them.
		String guid = CMUIUtils.getFormValueAt(request, "specListTable", guidColName);

		if (guid != null)
		{
			String sql = null;
			if (SpecType.BASELINES.equals(specType))
			{
				// Each query returns the version number in column 1 and its job execution id in
				// column 2 for the row holding the maximum version of that spec.
				sql = s_getBaselineLatestVersionExec;
			}
			else if (SpecType.COMPARISONS.equals(specType))
			{
				sql = s_getComparisonLatestVersionExec;
			}
			else if (SpecType.SYNCHRONIZATIONS.equals(specType))
			{
				sql = s_getSynchronizationLatestVersionExec;
			}
			Connection repConn = null;
			PreparedStatement stmt = null;
			ResultSet rs = null;
			try
			{
				repConn = CMDBUtils.getRepConnection(request, pageInfo.getServletContext());
				stmt = repConn.prepareStatement(sql);
				int i = 1;
				stmt.setString(i++, guid);
				stmt.setString(i, guid);
				rs = stmt.executeQuery();
				// Only the first row is read. A spec with no versions yields no row and a null
				// result.
				if (rs.next())
				{
					return rs.getString(2);
				}
			}
			catch (SQLException e)
			{

			}
			finally
			{
				// The finally block also runs after the return inside the try, so connection,
				// statement and result set are closed on every path.
				JDBCUtil.close(repConn, stmt, rs);
			}
		}
		return null;
	}

	/**
	 * Checks that the selected baseline's source database is still a licensed target, and sets an
	 * error message when it is not. Any failure counts as "does not exist".
	 */
	private boolean blSourceExists(PageInfo pageInfo)
	{
		// The bean's selection is brought in line with the request before the row's columns are
		// read.
		updateSelectedIndex(pageInfo);
		HttpServletRequest request = pageInfo.getServletRequest();
		ScopeSpecList specs = (ScopeSpecList) getBean(pageInfo);
		if (specs == null)
		{ return false; }
		SpecListTwoDS list = (SpecListTwoDS)
				((SimpleTableUIDataSource) specs.getSpecListTable()).getTwoDDataSource();
		if (list == null)
		{ return false; }

		// SOURCE_ID is the guid of the database the baseline was captured from, and it is what
		// licensedTargetExists looks up.
		String targetGuid = CMUIUtils.getFormValueAt(request, "specListTable", "SOURCE_ID");
		boolean exists = false;
		Connection repConn = null;
		try
		{
			repConn = CMDBUtils.getRepConnection(request, pageInfo.getServletContext());
			// Any exception, not only SQLException, leaves exists false, so a failed lookup reads
			// as a missing target.
			exists = licensedTargetExists(repConn, targetGuid);
		}
		catch (Exception e)
		{

		}
		finally
		{
			JDBCUtil.close(repConn);
		}
		if (!exists)
		{
			// Only a detail key is passed, so the message has no main text key.
			CMUIUtils.setupMessaging(request, ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(),
					request.getLocale()), "error",
					null, "ERR_TARGET_NOT_EXIST");
		}
		return exists;
	}

	/**
	 * Returns true when the user owns the baseline or is a super user. For a concrete version
	 * number, that version must also have status OK. A relative version skips the version filter,
	 * so the version parameter is not bound. A non-numeric version or a SQL error gives false.
	 */
	private static boolean baselineExists(
			Connection repConn,
			String emUser,
			String blGuid,
			String blVersion)
	{
		if (emUser == null || blGuid == null || blVersion == null)
		{ return false; }
		int version = -1;

		try
		{
			// A non-numeric version string returns false before any query runs.
			version = Integer.parseInt(blVersion);
		}
		catch (NumberFormatException e)
		{
			// version is not a number
			return false;
		}
		boolean exists = false;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		// isRelativeVersion classifies the parsed number. A relative version uses the owner-only
		// query, which has one placeholder fewer.
		boolean isRelative = CMUIUtils.isRelativeVersion(version);
		try
		{
			// Binding order follows the query text: baseline guid, then the owner compared with
			// baseline_owner, then the same user for the super-user check, then the version when
			// the version filter applies.
			stmt = repConn.prepareStatement(isRelative ? s_getBLOwned : s_getBLVersionOwned);
			int i = 1;
			// Values are trimmed before binding, so " admin " and "admin" match the same owner.
			stmt.setString(i++, blGuid.trim());
			stmt.setString(i++, emUser.trim());
			stmt.setString(i++, emUser.trim());
			if (!isRelative)
			{
				stmt.setInt(i, version);
			}
			rs = stmt.executeQuery();

			// count(*) always returns exactly one row, so the result rests on whether that count
			// is above zero.
			exists = rs.next() && rs.getInt(1) > 0;
		}
		catch (SQLException e)
		{
			exists = false;
		}
		finally
		{
			JDBCUtil.close(stmt, rs);
		}
		return exists;
	}

	/**
	 * A planId of 0 is treated as no plan and gives false without a query.
	 */
	private static boolean changePlanExists(
			Connection repConn,
			String emUser,
			int planId)
	{
		if (emUser == null || planId == 0)
		{ return false; }


		boolean exists = false;
		PreparedStatement stmt = null;
		ResultSet rs = null;

		try
		{
			stmt = repConn.prepareStatement(s_getChangePlanOwned);
			// Parameters are bound by fixed position: plan id, owner, then the same user for the
			// super-user check.
			stmt.setInt(1, planId);
			stmt.setString(2, emUser.trim());
			stmt.setString(3, emUser.trim());
			rs = stmt.executeQuery();

			// As with baselines, one count row comes back and a count of zero means not owned or
			// not present.
			exists = rs.next() && rs.getInt(1) > 0;
		}
		catch (SQLException e)
		{
			exists = false;
		}
		finally
		{
			JDBCUtil.close(stmt, rs);
		}
		return exists;
	}

	/**
	 * True only when the guid matches a database or non-root PDB licensed for the lifecycle pack
	 * whose Version property starts with "9." or with two digits, e.g. "12.2" or "19.0". A blank
	 * guid or a SQL error gives false.
	 */
	private static boolean licensedTargetExists(Connection repConn, String targetGuid)
	{
		// A blank guid returns false without opening a statement.
		if (targetGuid == null || targetGuid.trim().equals(""))
		{ return false; }
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String guid = null;
		boolean exists = false;
		try
		{
			// prepareCall returns a CallableStatement, which is a PreparedStatement, so the plain
			// query runs through executeQuery like the others.
			stmt = repConn.prepareCall(s_getLicensedTargetByGuid);
			stmt.setString(1, targetGuid);
			rs = stmt.executeQuery();
			if (rs.next())
			{
				guid = rs.getString(1);
			}
			// The target counts as present only when the query returns a non-blank guid. No row
			// leaves guid null and gives false.
			exists = guid != null && !guid.trim().equals("");
		}
		catch (SQLException e)
		{

		}
		finally
		{
			JDBCUtil.close(stmt, rs);
		}
		return exists;
	}

	/**
	 * Checks both sides of the selected comparison: a database side must be a licensed target, and
	 * a baseline side must be owned at its version. The right side is checked only when the left
	 * exists, and one shared message covers either failure.
	 */
	private boolean compSourcesExist(PageInfo pageInfo)
	{
		updateSelectedIndex(pageInfo);
		HttpServletRequest request = pageInfo.getServletRequest();
		ServletContext context = pageInfo.getServletContext();
		boolean leftExists = false, rightExists = false;
		ScopeSpecList specs = (ScopeSpecList) getBean(pageInfo);
		if (specs == null)
		{ return false; }
		SpecListTwoDS list = (SpecListTwoDS)
				((SimpleTableUIDataSource) specs.getSpecListTable()).getTwoDDataSource();
		if (list == null)
		{ return false; }
		// Every column below is read at the unblocked index that updateSelectedIndex has just set.
		int unblockedIdex = specs.getUnblockedIndex();

		String leftName = (String) list.getRealDataAt(unblockedIdex, list.getColumnIdx("LEFT_NAME"));
		boolean isLeftDatabase = CMUIUtils.isSourceTypeDatabase((String) list.getRealDataAt(unblockedIdex, list.getColumnIdx("LEFT_TYPE")));


		String rightName = (String) list.getRealDataAt(unblockedIdex, list.getColumnIdx("RIGHT_NAME"));

		String leftId = CMUIUtils.getFormValueAt(request, "specListTable", "LEFT_ID");

		boolean isRightDatabase = CMUIUtils.isSourceTypeDatabase((String) list.getRealDataAt(unblockedIdex, list.getColumnIdx("RIGHT_TYPE")));

		String rightId = CMUIUtils.getFormValueAt(request, "specListTable", "RIGHT_ID");

		String leftVersion = null, rightVersion = null;
		String leftTargetType = null, rightTargetType = null;

		// A database side needs its target type, and a baseline side needs its version for
		// baselineExists. The value not needed stays null.
		if (isLeftDatabase)
		{
			leftTargetType = (String) list.getRealDataAt(unblockedIdex, list.getColumnIdx("LEFT_TARGET_TYPE"));
		}
		else
		{
			leftVersion = (String) list.getDataAt(unblockedIdex, list.getColumnIdx("LEFT_VERSION"));
		}
		if (isRightDatabase)
		{
			rightTargetType = (String) list.getRealDataAt(unblockedIdex, list.getColumnIdx("RIGHT_TARGET_TYPE"));
		}
		else
		{
			rightVersion = (String) list.getDataAt(unblockedIdex, list.getColumnIdx("RIGHT_VERSION"));
		}

		Connection repConn = null;
		try
		{
			repConn = CMDBUtils.getRepConnection(request, pageInfo.getServletContext());
			if (isLeftDatabase)
			{
				// The left and right ids are looked up either as licensed target guids or as
				// baseline guids, depending on the side's type.
				leftExists = licensedTargetExists(repConn, leftId);
			}
			else leftExists = baselineExists(repConn, LoginUtil.getUserName(request), leftId, leftVersion);
			if (leftExists)
			{
				if (isRightDatabase)
				{
					rightExists = licensedTargetExists(repConn, rightId);
				}
				else rightExists = baselineExists(repConn, LoginUtil.getUserName(request), rightId, rightVersion);
			}
		}
		catch (SQLException e)
		{

		}
		finally
		{
			JDBCUtil.close(repConn);
		}
		// This also runs when the connection itself fails, since both flags then stay false.
		if (!leftExists || !rightExists)
		{
			ResourceBundle rb =
					ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), request.getLocale());
			CMUIUtils.setupMessaging(request, rb, "error",
					null,
					"ERR_EITHER_SOURCE_NOT_EXIST");
		}
		return leftExists && rightExists;

	}

	/**
	 * Reads the source type and the change-plan id from fixed columns 15 and 23 rather than by
	 * name, so these checks depend on the table's column order. Integer.parseInt throws when the
	 * plan-id cell is null or not numeric.
	 */
	private boolean synchSourcesExists(PageInfo pageInfo)
	{
		updateSelectedIndex(pageInfo);
		HttpServletRequest request = pageInfo.getServletRequest();

		boolean sourceExists = false, destinationExists = false;
		ScopeSpecList specs = (ScopeSpecList) getBean(pageInfo);
		if (specs == null)
		{ return false; }
		SpecListTwoDS list = (SpecListTwoDS)
				((SimpleTableUIDataSource) specs.getSpecListTable()).getTwoDDataSource();
		if (list == null)
		{ return false; }
		int unblockedIdex = specs.getUnblockedIndex();

		boolean isSourceDatabase = CMUIUtils.isSourceTypeDatabase((String) list.getRealDataAt(unblockedIdex, 15));
		boolean isSourceBaseline = CMUIUtils.isSourceTypeBaseline((String) list.getRealDataAt(unblockedIdex, 15));

		// Source and destination ids come from the posted form, while the type and plan-id cells
		// come from the table model.
		String sourceId = CMUIUtils.getFormValueAt(request, "specListTable", "SOURCE_ID");

		String destinationId = CMUIUtils.getFormValueAt(request, "specListTable", "DESTINATION_ID");

		// Parsed before the source type is known, so this must succeed even when the source is a
		// database or a baseline.
		int sourceChangePlanId = Integer.parseInt((String) list.getRealDataAt(unblockedIdex, 23));

		String sourceVersion = null;

		if (!isSourceDatabase)
		{
			sourceVersion = (String) list.getDataAt(unblockedIdex, list.getColumnIdx("SOURCE_VERSION"));
		}

		Connection repConn = null;
		try
		{
			repConn = CMDBUtils.getRepConnection(request, pageInfo.getServletContext());
			// The source is a database, a baseline or, failing both, a change plan identified by
			// the number parsed above.
			if (isSourceDatabase)
			{
				sourceExists = licensedTargetExists(repConn, sourceId);
			}
			else if (isSourceBaseline)
			{
				sourceExists = baselineExists(repConn, LoginUtil.getUserName(request), sourceId, sourceVersion);
			}
			else sourceExists = changePlanExists(repConn, LoginUtil.getUserName(request), sourceChangePlanId);

			// The destination is always checked as a licensed database target, and only after the
			// source has passed.
			if (sourceExists)
			{
				destinationExists = licensedTargetExists(repConn, destinationId);
			}
		}
		catch (SQLException e)
		{

		}
		finally
		{
			JDBCUtil.close(repConn);
		}
		if (!sourceExists || !destinationExists)
		{
			ResourceBundle rb =
					ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), request.getLocale());
			CMUIUtils.setupMessaging(request, rb, "error",
					null,
					"ERR_EITHER_SOURCE_OR_DEST_NOT_EXIST");
		}
		return sourceExists && destinationExists;

	}

	/**
	 * Updates the bean's selection only for a non-negative row index, so a missing selection keeps
	 * the previous one.
	 */
	private void updateSelectedIndex(PageInfo pageInfo)
	{
		Object bean = getBean(pageInfo);
		if (bean != null && bean instanceof ScopeSpecList)
		{
			int rowIndex = CMUIUtils.getSelectedIndex(pageInfo.getServletRequest(), "specListTable");
			if (rowIndex >= 0)
			{
				((ScopeSpecList) bean).setSelectedIndex(rowIndex);
			}
		}
	}

	/**
	 * Blocks version-creating actions while the latest version's job is still running, and sets an
	 * error message when it is.
	 */
	private boolean hasRunningJob(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		// A null execution id, such as for a spec with no versions or no selected row, counts as
		// no running job.
		String execId = getLatestVersionExecId(pageInfo);
		boolean jobRunning = false;
		if (execId != null)
		{
			// The running-state test for that execution is done by SpecDefController.
			jobRunning = SpecDefController.isVersionJobRunning(pageInfo, execId);
		}

		if (jobRunning)
		{
			// The selection is refreshed before the error is shown, so the list keeps the selected
			// row.
			updateSelectedIndex(pageInfo);
			ResourceBundle rb =
					ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), request.getLocale());
			CMUIUtils.setupMessaging(request, rb, "error", null, "ERROR_RUNNING_JOB");
		}
		return jobRunning;
	}

	private boolean canCreateNewVersion(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		SpecType specType = CMUIUtils.getSpecType(request);
		String guidType = null;
		if (SpecType.BASELINES.equals(specType))
		{
			guidType = "BASELINE_GUID";
		}
		else if (SpecType.COMPARISONS.equals(specType))
		{
			guidType = "COMPARISON_GUID";
		}
		else if (SpecType.SYNCHRONIZATIONS.equals(specType))
		{
			guidType = "SYNCHRONIZATION_GUID";
		}

		// The guid comes from the posted row, and the column depends on the spec type. For change
		// plans both guidType and tt stay null.
		String guid = CMUIUtils.getFormValueAt(request, "specListTable", guidType);

		String tt = null;
		if (SpecType.BASELINES.equals(specType))
		{
			tt = "B";
		}
		else if (SpecType.COMPARISONS.equals(specType))
		{
			tt = "C";
		}
		else if (SpecType.SYNCHRONIZATIONS.equals(specType))
		{
			tt = "S";
		}

		// CMCommandHandler decides from the guid and type code whether this user may add a
		// version.
		boolean canCreate = CMCommandHandler.canCreateNewVersion(pageInfo, guid, tt);

		if (!canCreate)
		{
			updateSelectedIndex(pageInfo);
			CMUIUtils.setupMessaging(request, ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), request.getLocale()), "error",
					"ERR_INSUFFICIENT_PRIVS", "ERR_INSUFFICIENT_PRIVS_MAIN");
		}
		return canCreate;
	}


	/**
	 * Recapture is allowed only after permission, the running-job check and the source check all
	 * pass, in that order. Each failing check sets its own message.
	 */
	private String onGoRecaptureNow(PageInfo pageInfo)
	{
		if (!canCreateNewVersion(pageInfo))
		{ return null; }
		if (hasRunningJob(pageInfo))
		{ return null; }
		if (!blSourceExists(pageInfo))
		{ return null; }
		// Null arguments make the page build its summary and creds beans from the selected row.
		setRecaptureNowRequestAttributes(pageInfo, null, null);
		return "/database/changemgr/recaptureNow";
	}

	/**
	 * Binds dbCred1 and dbCred2 to the first two page segments. The page must therefore declare at
	 * least two segment contexts when it declares any.
	 */
	protected void populatePageSegmentBeans(HttpServletRequest request, boolean allowPrivateCache)
	{
		EMCredsSegmentBean leftDBCredsBean = null;
		EMCredsSegmentBean rightDBCredsBean = null;
		// Pages without segment contexts get no credential beans bound.
		PageSegmentContext[] psc = getPageSegmentContexts(request);
		if (psc == null)
		{
			return;
		}

		try
		{

			// getDBCredsBean builds the beans on first use, so binding the segments can trigger
			// initializeCredentials.
			leftDBCredsBean = getDBCredsBean(request, "dbCred1");
			psc[0].setPageSegmentBean(leftDBCredsBean);

			rightDBCredsBean = getDBCredsBean(request, "dbCred2");
			psc[1].setPageSegmentBean(rightDBCredsBean);
		}
		catch (EMCredentialException ex)
		{
			// A credential failure on dbCred1 skips binding dbCred2 too, because both share this
			// one try block.
			s_log.error(ex, ex);
		}
	}

	/**
	 * Builds credential segment beans for the selected row and caches them in the compartment.
	 * When both sides are databases, the left gets dbCred1 and the right dbCred2. When only one
	 * side is a database, its credentials always go into dbCred2. Synchronizations get no beans.
	 */
	private void initializeCredentials(HttpServletRequest request, ServletContext context)
	{
		SpecType specType = CMUIUtils.getSpecType(request);
		// SpecType values are compared by identity here, as elsewhere in this class where == is
		// used on them.
		if (specType == SpecType.SYNCHRONIZATIONS)
		{ return; }
		String firstSource = null;
		String secondSource = null;
		String firstSourceType = null;
		String secondSourceType = null;
		boolean isLeftDatabase = false, isRightDatabase = false;
		ScopeSpecList specs = (ScopeSpecList) getBean(request, context);
		if (specs == null)
		{ return; }
		SpecListTwoDS list = (SpecListTwoDS)
				((SimpleTableUIDataSource) specs.getSpecListTable()).getTwoDDataSource();
		if (list == null)
		{ return; }
		// Without a selected row no beans are built, and getDBCredsBean then returns null for both
		// names.
		int rowIndex = CMUIUtils.getSelectedIndex(request, "specListTable");
		if (rowIndex < 0)
		{ return; }
		specs.setSelectedIndex(rowIndex);
		int unblockedIdex = specs.getUnblockedIndex();
		// For comparisons, each side's name and target type are read, and the target type only for
		// a database side.
		if (specType == SpecType.COMPARISONS)
		{
			firstSource = (String) list.getRealDataAt(unblockedIdex, list.getColumnIdx("LEFT_NAME"));
			isLeftDatabase = CMUIUtils.isSourceTypeDatabase((String) list.getRealDataAt(unblockedIdex, list.getColumnIdx("LEFT_TYPE")));
			if (isLeftDatabase)
			{
				String sourceId = CMUIUtils.getFormValueAt(request, "specListTable", "LEFT_ID");
				firstSourceType = CMUIUtils.getFormValueAt(request, "specListTable", "LEFT_TARGET_TYPE");
			}

			secondSource = (String) list.getRealDataAt(unblockedIdex, list.getColumnIdx("RIGHT_NAME"));
			isRightDatabase = CMUIUtils.isSourceTypeDatabase((String) list.getRealDataAt(unblockedIdex, list.getColumnIdx("RIGHT_TYPE")));
			if (isRightDatabase)
			{
				String sourceId = CMUIUtils.getFormValueAt(request, "specListTable", "RIGHT_ID");
				secondSourceType = CMUIUtils.getFormValueAt(request, "specListTable", "RIGHT_TARGET_TYPE");
			}
		}
		else if (specType == SpecType.BASELINES)
		{
			// A baseline's source is always a database, so only the left side is set. The
			// single-database branch below therefore puts it in dbCred2.
			firstSource = (String) list.getRealDataAt(unblockedIdex, list.getColumnIdx("SOURCE_DATABASE"));
			isLeftDatabase = true;
			String sourceId = CMUIUtils.getFormValueAt(request, "specListTable", "SOURCE_ID");
			firstSourceType = CMUIUtils.getFormValueAt(request, "specListTable", "SOURCE_TARGET_TYPE");
		}

		String compartmentKey = getCompartmentKey(request);
		Compartment compartment = getCompartment(context, request, compartmentKey);
		ResourceBundle rb =
				ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), request.getLocale());
		// The generic title is used when there is a single credential bean. Two beans get left and
		// right titles instead.
		String title = CMUIUtils.getDisplayString(rb, "DATABASE_CREDENTIALS");
		if (isLeftDatabase && isRightDatabase)
		{
			title = CMUIUtils.getDisplayString(rb, "LEFT_DB_CREDS");
			EMCredsSegmentBean firstCredBean =
					createCredsBean("dbCred1", firstSource, firstSourceType, title, request);
			// A null bean from a failed factory call is not cached, so the next getDBCredsBean
			// call tries to build it again.
			if (firstCredBean != null)
			{
				compartment.put("dbCred1", firstCredBean);
			}

			title = CMUIUtils.getDisplayString(rb, "RIGHT_DB_CREDS");
			EMCredsSegmentBean secondCredBean =
					createCredsBean("dbCred2", secondSource, secondSourceType, title, request);

			if (secondCredBean != null)
			{
				compartment.put("dbCred2", secondCredBean);
			}
		}
		else if (isLeftDatabase || isRightDatabase)
		{
			// With only the right side a database, its name and type are moved into the
			// first-source slots so the single bean is built from them.
			if (isRightDatabase)
			{
				firstSource = secondSource;
				firstSourceType = secondSourceType;

			}
			EMCredsSegmentBean secondCredBean =
					createCredsBean("dbCred2", firstSource, firstSourceType, title, request);

			if (secondCredBean != null)
			{
				compartment.put("dbCred2", secondCredBean);
			}
		}
	}

	private EMCredsSegmentBean createCredsBean(String beanName, String targetName, String targetType, String title, HttpServletRequest request)
	{
		EMCredsSegmentBean dbCredBean = null;
		try
		{
			// The factory call names the bean after its compartment slot, dbCred1 or dbCred2.
			dbCredBean =
					EMCredentialObjectFactory.createCredsSegmentBean(beanName);
			dbCredBean.setTitle(title);
			dbCredBean.setInstruction("");
			dbCredBean.setAuthenticatingTargetType(targetType);
			dbCredBean.setTarget(targetName, targetType);
			dbCredBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
			dbCredBean.setStripeName("TARGETS");
			dbCredBean.setAlwaysSaveNewCred(true);
			// applyInputSettings runs last, after title, target, mode and stripe have been set.
			dbCredBean.applyInputSettings();
		}
		catch (Exception e)
		{
			// On failure the error is logged and the caller gets whatever bean existed at that
			// point, or null if the factory call itself failed.
			s_log.error(e, e);
		}
		return dbCredBean;
	}

	/**
	 * Builds the credential beans lazily on first use. The result may still be null when there is
	 * no selection or the spec type has no such bean.
	 */
	private EMCredsSegmentBean getDBCredsBean(HttpServletRequest request, String credName) throws
			EMCredentialException
	{
		// getSession() creates a session when none exists, and the servlet context is taken from
		// it.
		HttpSession session = request.getSession();
		ServletContext context = session.getServletContext();
		EMCredsSegmentBean credBean = null;
		EMConnection repConn = null;

		String compartmentKey = getCompartmentKey(request);
		Compartment compartment = getCompartment(context, request, compartmentKey);
		credBean = (EMCredsSegmentBean) compartment.get(credName);
		// A null slot fails this instanceof test and triggers initialisation, which builds every
		// bean for the selected row at once.
		if (!(credBean instanceof EMCredsSegmentBean))
		{
			initializeCredentials(request, context);
		}
		// The slot is read again after initialisation. It may still be null when the row or spec
		// type gives no bean of that name.
		credBean = (EMCredsSegmentBean) compartment.get(credName);


		return credBean;
	}

	private void updateDBCredSeg1Target(String target, String targetType, HttpServletRequest request)
	{
		updateDBCredSegTarget("dbCred1", target, targetType, request);
	}

	private void updateDBCredSeg2Target(String target, String targetType, HttpServletRequest request)
	{
		updateDBCredSegTarget("dbCred2", target, targetType, request);
	}

	private void updateDBCredSegTarget(String credName, String target, String targetType, HttpServletRequest request)
	{
		//For credentials
		try
		{
			// This may build the beans on first use. A null bean, such as dbCred1 on a baseline
			// list, is left alone.
			EMCredsSegmentBean dbCredSegBean = getDBCredsBean(request, credName);
			if (dbCredSegBean != null)
			{
				// The authenticating target type is set before the target, and the input settings
				// are then applied again so the segment shows the new target.
				dbCredSegBean.setAuthenticatingTargetType(targetType);
				dbCredSegBean.setTarget(target, targetType);
				dbCredSegBean.applyInputSettings();
			}
		}
		catch (Exception e)
		{
			// Any failure is logged, and the segment keeps its previous target.
			s_log.error(e, e);
		}
	}

	private Connection getReposConnection(HttpServletRequest request)
			throws SQLException
	{
		// service call
		HttpSession session = request.getSession();
		ServletContext ctx = session.getServletContext();
		// The connection service is looked up by its class name in the servlet context. The caller
		// is responsible for closing the returned connection.
		ConnectionService cs = (ConnectionService)
				ServiceUtil.getService(ctx, ConnectionService.class.getName());
		return cs.getConnection(request);
	}

	/**
	 * Validates the dbCred2 credentials against the source before scheduling. On failure it
	 * re-renders the recapture page rather than submitting.
	 */
	private String handleRecaptureOK(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		CMCreds credsBean = (CMCreds) getCachedObject(pageInfo, "cmCredsBean");

		String credSetName = null;

		// The schedule is a fresh run-now, run-once schedule. No posted schedule fields are read
		// for recapture.
		Schedule sch =
				new ScheduleData(getNewScheduleBean(request, true)).getSchedule();

		SpecSummaryBean ssBean = (SpecSummaryBean) getCachedObject(pageInfo, "specSummaryBean");

		String guid = CMUIUtils.getParameterValue(request, "guid");
		String target = CMUIUtils.getParameterValue(request, "source");
		// This expects setRecaptureNowRequestAttributes to have cached the summary bean. For a
		// baseline its source type holds the source target type.
		String targetType = ssBean.getSourceType();

		Hashtable errors = null;
		String[] retvals = null;

		Connection repConn = null;
		ResourceBundle rb =
				ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), request.getLocale());
		try
		{
			repConn = CMDBUtils.getRepConnection(request, pageInfo.getServletContext());
			// For a baseline the source database's credentials are held in dbCred2, as
			// initializeCredentials and setupCredsBean arrange.
			EMCredsSegmentBean credSegBean = getDBCredsBean(request, "dbCred2");
			if (!CMCredentials.validateDBCredentials(repConn, target, targetType, credSegBean))
			{
				// The errors table is created here only to be filled by setupMessaging before the
				// page is returned.
				errors = new Hashtable();
				setRecaptureNowRequestAttributes(pageInfo, ssBean, (CMCreds) getCachedObject(pageInfo, "cmCredsBean"));
				CMUIUtils.setupMessaging(request, rb, errors, "error",
						null, "ERR_INVALIDCRED");
				return "/database/changemgr/recaptureNow";
			}
			CMCredentials credentials = new CMCredentials();
			// Only the right credential reference is set for a capture job.
			credentials.setDBRightCredentialRef(credSegBean.getCredentialReference());
			// The returned values feed setupJobSubmittedRedirect. Index 1 is the execution id and
			// index 2 the job name.
			retvals = JobHandler.instance().scheduleCaptureJob(
					repConn, request.getLocale(), target, targetType,
					guid, credSetName, sch, credentials);
		}
		catch (Throwable t)
		{
			// setupMessaging's returned table marks failure. When it is non-null and non-empty,
			// the redirect below is skipped and the list renders with the error.
			errors = CMUIUtils.setupMessaging(request, rb,
					"error", "RECAPTURE_ERROR", "RECAPTURE_ERROR_DETAIL");
		}
		finally
		{
			JDBCUtil.close(repConn);
		}

		// A null or empty errors table counts as success, and the job-submitted redirect runs.
		if (errors != null && !errors.isEmpty())
		{
			return null;
		}
		else
		{
			setupJobSubmittedRedirect(pageInfo, retvals, target);
			return null;
		}
	}

	private String handleRepeatOK(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		ServletContext context = pageInfo.getServletContext();
		// As in recapture, repeat always runs on a fresh now-once schedule.
		Schedule sch =
				new ScheduleData(getNewScheduleBean(request, true)).getSchedule();

		String guid = CMUIUtils.getParameterValue(request, "guid");
		Hashtable errors = null;
		String[] retvals = null;

		Connection repConn = null;
		String leftSource = null, rightSource = null;
		String leftSourceType = null, rightSourceType = null;
		String sourceId = null, rightSourceId = null, leftTargetType = null, rightTargetType = null;

		// This bean was cached when the repeat page was prepared. Without it, all source fields
		// stay null.
		SpecSummaryBean ssBean = (SpecSummaryBean) getCachedObject(pageInfo, "specSummaryBean");

		if (ssBean != null)
		{
			leftSource = ssBean.getSource();
			leftSourceType = ssBean.getSourceType();
			sourceId = ssBean.getSourceId();

			rightSource = ssBean.getRightSource();
			rightSourceType = ssBean.getRightSourceType();
			rightSourceId = ssBean.getRightSourceId();

			// A baseline side uses the repository target type oracle_emrep, and a database side
			// gets its type by looking up its guid.
			if (CMUIUtils.isSourceTypeBaseline(leftSourceType))
			{
				leftTargetType = "oracle_emrep";
			}
			else leftTargetType = CMDBUtils.findTargetTypeByGuid(sourceId, request, context);

			if (CMUIUtils.isSourceTypeBaseline(rightSourceType))
			{
				rightTargetType = "oracle_emrep";
			}
			else rightTargetType = CMDBUtils.findTargetTypeByGuid(rightSourceId, request, context);
		}

		ResourceBundle rb =
				ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), request.getLocale());

		try
		{
			repConn = CMDBUtils.getRepConnection(request, pageInfo.getServletContext());
			CMCredentials credentials = new CMCredentials();
			// With both sides non-baseline, both references are set. With exactly one non-baseline
			// side, only the right reference is set, from dbCred2.
			if (!CMUIUtils.isSourceTypeBaseline(leftSourceType) || !CMUIUtils.isSourceTypeBaseline(rightSourceType))
			{
				if ((!CMUIUtils.isSourceTypeBaseline(leftSourceType)) && (!CMUIUtils.isSourceTypeBaseline(rightSourceType)))
				{
					credentials.setDBLeftCredentialRef(
							getDBCredsBean(request, "dbCred1").getCredentialReference());
					credentials.setDBRightCredentialRef(
							getDBCredsBean(request, "dbCred2").getCredentialReference());
				}
				else
				{
					credentials.setDBRightCredentialRef(
							getDBCredsBean(request, "dbCred2").getCredentialReference());
				}

			}

			boolean validated = true;
			// With exactly one database side, that side's credentials are held in dbCred2.
			if (CMUIUtils.isSourceTypeDatabase(leftSourceType) && !CMUIUtils.isSourceTypeDatabase(rightSourceType)
					|| !CMUIUtils.isSourceTypeDatabase(leftSourceType) && CMUIUtils.isSourceTypeDatabase(rightSourceType))
			{
				boolean leftIsDatabase = CMUIUtils.isSourceTypeDatabase(leftSourceType);
				if (!CMCredentials.validateDBCredentials(repConn, leftIsDatabase ? leftSource : rightSource,
						leftIsDatabase ? leftTargetType : rightTargetType, getDBCredsBean(request, "dbCred2")))
				{
					errors = new Hashtable();
					CMUIUtils.setupMessaging(request,
							rb, errors, "error", null, "ERR_INVALIDCRED");
					validated = false;
				}
			}
			else if (CMUIUtils.isSourceTypeDatabase(leftSourceType) && CMUIUtils.isSourceTypeDatabase(rightSourceType))
			{
				// With two database sides, both credentials are validated. The second check is
				// skipped once the first fails.
				if (!CMCredentials.validateDBCredentials(repConn, leftSource, leftTargetType, getDBCredsBean(request, "dbCred1")) ||
						!CMCredentials.validateDBCredentials(repConn, rightSource, rightTargetType, getDBCredsBean(request, "dbCred2")))
				{
					validated = false;
					errors = new Hashtable();
					CMUIUtils.setupMessaging(request,
							rb, errors, "error", null, "ERR_INVALIDCRED");
				}
			}
			// On failed validation the repeat page is shown again with its cached beans and the
			// credential error.
			if (!validated)
			{
				setRepeatNowRequestAttributes(pageInfo, (SpecSummaryBean) getCachedObject(pageInfo, "specSummaryBean"), (CMCreds) getCachedObject(pageInfo, "cmCredsBean"));
				return "/database/changemgr/repeatNow";
			}
			if (s_log.isDebugEnabled())
			{
				s_log.debug(" RepeatNow: scheduleCompareJob with  left=" + leftSource +
						" leftType=" + leftTargetType + " right=" + rightSource + " rightType=" + rightTargetType);
			}
			// Reuses the email settings of the comparison's existing job when it has one.
			String jobId = getComparisonJobId(repConn, guid);
			// Without an existing job id the email options keep the defaults set by their
			// constructor.
			EmailOptions emailOptions = new EmailOptions(request, pageInfo.getServletContext());
			if (jobId != null)
			{
				emailOptions.initFromJob(jobId);
			}

			// The two empty strings fill the credential-set-name slots, since credential
			// references are passed in the credentials object instead.
			retvals = JobHandler.instance().scheduleCompareJob(repConn,
					request.getLocale(),
					leftSource,
					leftTargetType,
					rightSource,
					rightTargetType,
					guid,
					"",
					"",
					sch,
					credentials,
					emailOptions.getSendEmail(),
					emailOptions.getTo(),
					emailOptions.getSubject(),
					emailOptions.getReplyTo());
		}
		catch (Throwable t)
		{
			// Any exception while validating or scheduling becomes the repeat error message, and
			// the redirect is skipped.
			errors = CMUIUtils.setupMessaging(request, rb,
					"error", "REPEAT_ERROR", "REPEAT_ERROR_DETAIL");
			if (s_log.isDebugEnabled())
			{ t.printStackTrace(); }
		}
		finally
		{
			JDBCUtil.close(repConn);
		}

		// Both sides may be baselines, in which case the job target stays the empty string.
		if (errors == null || errors.isEmpty())
		{
			String jobTarget = "";
			if (CMUIUtils.isSourceTypeDatabase(leftSourceType))
			{
				jobTarget = leftSource;
			}
			else if (CMUIUtils.isSourceTypeDatabase(rightSourceType))
			{
				jobTarget = rightSource;
			}
			setupJobSubmittedRedirect(pageInfo, retvals, jobTarget);
		}
		return null;
	}

	private String getComparisonJobId(Connection repConn, String comparisonGuid)
	{
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try
		{
			// The comparison's job id is read by its guid. No row or a SQL error gives null, and
			// the error case is logged.
			stmt = repConn.prepareStatement(s_getComparisonJobId);
			stmt.setString(1, comparisonGuid);
			rs = stmt.executeQuery();
			if (!rs.next())
			{ return null; }
			return rs.getString(1); // job id
		}
		catch (SQLException e)
		{
			s_log.error(e, e);
			return null;
		}
		finally
		{
			JDBCUtil.close(stmt, rs);
		}
	}

	private String onGoEditJobOptions(PageInfo pageInfo)
	{
		if (!canCreateNewVersion(pageInfo))
		{ return null; }
		// Baselines check their single source, and every other type goes through the comparison
		// two-side check.
		boolean isBaseline = CMUIUtils.isBaselineType(pageInfo.getServletRequest());

		if (isBaseline && !blSourceExists(pageInfo)) return null;
		if (!isBaseline && !compSourcesExist(pageInfo))
		{ return null; }

		// All-null arguments build the summary, creds and email beans from the selected row.
		setEditJobRequestAttributes(pageInfo, null, null, null);
		return "/database/changemgr/edit";
	}

	/**
	 * Comparison edits go to a separate handler. Here mode "creating" schedules a new capture job
	 * and any other mode edits the existing job.
	 */
	private String handleEditOK(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		String specType = CMUIUtils.getParameterValue(request, "specType");
		// specType here is the raw request parameter, not the SpecType value used elsewhere.
		if (CMUIUtils.isComparisonType(specType))
		{
			return handleEditComparisonJobOK(pageInfo);
		}
		CMCreds credsBean = (CMCreds) getCachedObject(pageInfo, "cmCredsBean");

		String credSetName = null;

		String jobId = null;

		// This schedule bean was cached by setupScheduleBean. The posted schedule fields are
		// copied onto it before the Schedule is built from it.
		ScheduleBean schBean = (ScheduleBean) getCachedObject(pageInfo, "scheduleBean");
		Schedule sch = null;
		if (schBean != null)
		{
			BeanUtil.setPropertiesFromRequest(schBean, request, new Hashtable(1, 1.0F));
			sch = new ScheduleData(schBean).getSchedule();
		}

		SpecSummaryBean ssBean = (SpecSummaryBean) getCachedObject(pageInfo, "specSummaryBean");

		String guid = CMUIUtils.getParameterValue(request, "guid");
		String target = CMUIUtils.getParameterValue(request, "source");
		String targetType = ssBean.getSourceType();

		String mode = CMUIUtils.getParameterValue(request, "mode");
		// setupScheduleBean sets mode to "creating" on the request when it offers a fresh
		// schedule. Here it is read back as a posted parameter.
		boolean isCreating = "creating".equals(mode);

		Hashtable errors = null;
		String[] retvals = null;

		ResourceBundle rb =
				ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), request.getLocale());
		if (isCreating)
		{
			Connection repConn = null;
			try
			{
				repConn = CMDBUtils.getRepConnection(request, pageInfo.getServletContext());
				// Validation writes its findings into this table. After a pass it stays empty, and
				// the empty table later counts as success.
				errors = new Hashtable();
				// Schedule validation runs only when the connection, creds bean and schedule bean
				// are all present. If any is missing the job is submitted without validation.
				if (repConn != null &&
						credsBean != null &&
						schBean != null &&
						!CMWizBean.scheduleValidated(schBean, errors, rb))
				{
					setEditJobRequestAttributes(pageInfo, (SpecSummaryBean)
							getCachedObject(pageInfo, "specSummaryBean"), credsBean, null);
					if (schBean != null)
					{
						schBean.setLocale(NLSUtil.getClientLocale(request));
						request.setAttribute("scheduleBean", schBean);
					}

					CMUIUtils.setupMessaging(request, rb, errors, "error", null, "EXAMINE_ERRORS_MAIN");
					return "/database/changemgr/edit";
				}
			}
			catch (Throwable t)
			{
				if (s_log.isDebugEnabled())
				{ t.printStackTrace(); }
			}
			finally
			{
				JDBCUtil.close(repConn);
			}

			try
			{
				CMCredentials credentials = new CMCredentials();
				// A new capture job takes the source database credentials from dbCred2.
				credentials.setDBRightCredentialRef(
						getDBCredsBean(request, "dbCred2").getCredentialReference());
				retvals = JobHandler.instance().doEditScheduleNewCaptureJob(
						pageInfo, target, targetType, guid, credSetName, sch, credentials);

			}
			catch (Throwable t)
			{
				errors = CMUIUtils.setupMessaging(request, rb,
						"error", "EDIT_SCHEDULE_NEW_ERROR", "EDIT_SCHEDULE_NEW_ERROR_DETAIL");
			}
		}
		else
		{
			try
			{
				// Editing an existing job uses the job id held by the cached creds bean.
				retvals = JobHandler.instance().doEditJob(
						pageInfo, credsBean.getJobId(), target, targetType,
						guid, credSetName, sch);

			}
			catch (Throwable t)
			{
				errors = CMUIUtils.setupMessaging(request, rb,
						"error", "EDIT_EXISTING_ERROR", "EDIT_EXISTING_ERROR_DETAIL");
			}
		}

		// For example, in creating mode a valid schedule leaves errors as an empty table, so the
		// method redirects. A scheduling exception replaces the table with messages, so it does
		// not.
		if (errors != null && !errors.isEmpty())
		{
			return null;
		}
		else
		{
			setupJobSubmittedRedirect(pageInfo, retvals, target);
			return null;
		}
	}

	private String handleEditComparisonJobOK(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		ServletContext context = pageInfo.getServletContext();
		CMCreds credsBean =
				(CMCreds) getCachedObject(pageInfo, "cmCredsBean");

		String firstCredSetName = null;
		String secondCredSetName = null;

		String jobId = null;

		if (credsBean != null)
		{
			// Posted fields are copied onto the cached creds bean, and the credential-set names
			// and job id are then read from it.
			BeanUtil.setPropertiesFromRequest(credsBean, request, new Hashtable(1, 1.0F));
			firstCredSetName = credsBean.getCredSetName();
			secondCredSetName = credsBean.getSecondCredSetName();
			jobId = credsBean.getJobId();
		}
		else if (s_log.isDebugEnabled())
		{ s_log.debug("Invalid creds bean."); }

		String leftSource = null;
		String rightSource = null;
		String leftSourceType = null;
		String rightSourceType = null;
		String leftTargetType = null;
		String rightTargetType = null;

		SpecSummaryBean ssBean =
				(SpecSummaryBean) getCachedObject(pageInfo,
						"specSummaryBean");

		if (ssBean != null)
		{
			leftSource = ssBean.getSource();
			leftSourceType = ssBean.getSourceType();
			rightSource = ssBean.getRightSource();
			rightSourceType = ssBean.getRightSourceType();

			// Target types follow the same rule as in repeat: oracle_emrep for a baseline side,
			// and a guid lookup for a database side.
			if (CMUIUtils.isSourceTypeBaseline(leftSourceType))
			{
				leftTargetType = "oracle_emrep";
			}
			else
			{
				String sourceId = ssBean.getSourceId();
				leftTargetType = CMDBUtils.findTargetTypeByGuid(sourceId, request, context);
			}

			if (CMUIUtils.isSourceTypeBaseline(rightSourceType))
			{
				rightTargetType = "oracle_emrep";
			}
			else
			{
				String rightSourceId = ssBean.getRightSourceId();
				rightTargetType = CMDBUtils.findTargetTypeByGuid(rightSourceId, request, context);
			}
		}

		// The cached schedule bean is updated from the posted form, as in handleEditOK.
		ScheduleBean schBean =
				(ScheduleBean) getCachedObject(pageInfo, "scheduleBean");
		Schedule sch = null;
		if (schBean != null)
		{
			BeanUtil.setPropertiesFromRequest(schBean, request, new Hashtable(1, 1.0F));
			sch = new ScheduleData(schBean).getSchedule();
		}

		// The email bean was cached by setUpEmailOptionsBean and takes the posted email fields
		// before validation.
		EmailOptions emailOptionsBean =
				(EmailOptions) getCachedObject(pageInfo, "emailOptionsBean");
		if (emailOptionsBean != null)
		{
			emailOptionsBean.updateFromRequest(request);
		}

		String guid = CMUIUtils.getParameterValue(request, "guid");

		String mode = CMUIUtils.getParameterValue(request, "mode");
		boolean isCreating = "creating".equals(mode);
		Hashtable errors = null;
		String[] retvals = null;
		ResourceBundle rb =
				ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), request.getLocale());

		Connection repConn = null;
		try
		{
			repConn = CMDBUtils.getRepConnection(request, pageInfo.getServletContext());
			// Errors from schedule and email validation go into this one table.
			errors = new Hashtable();
			// The edit page is shown again only when schedule or email validation fails and has
			// recorded at least one error.
			if (((schBean != null && !CMWizBean.scheduleValidated(schBean, errors, rb)) ||
					(emailOptionsBean != null && !emailOptionsBean.validated(errors, rb))) && !errors.isEmpty())
			{
				CMUIUtils.setupMessaging(request, rb, errors, "error", null, "EXAMINE_ERRORS_MAIN");
				setEditJobRequestAttributes(pageInfo,
						(SpecSummaryBean) getCachedObject(pageInfo, "specSummaryBean"),
						credsBean, emailOptionsBean);
				return "/database/changemgr/edit";
			}
		}
		catch (Throwable t)
		{
			if (s_log.isDebugEnabled())
			{ t.printStackTrace(); }
		}
		finally
		{
			JDBCUtil.close(repConn);
		}

		if (isCreating)
		{
			try
			{
				CMCredentials credentials = new CMCredentials();
				if (!CMUIUtils.isSourceTypeBaseline(leftSourceType) || !CMUIUtils.isSourceTypeBaseline(rightSourceType))
				{
					if ((!CMUIUtils.isSourceTypeBaseline(leftSourceType)) && (!CMUIUtils.isSourceTypeBaseline(rightSourceType)))
					{
						credentials.setDBLeftCredentialRef(
								getDBCredsBean(request, "dbCred1").getCredentialReference());
						credentials.setDBRightCredentialRef(
								getDBCredsBean(request, "dbCred2").getCredentialReference());
					}
					else
					{
						credentials.setDBRightCredentialRef(
								getDBCredsBean(request, "dbCred2").getCredentialReference());
					}
				}
				// For a new comparison job, the email settings come from the cached email bean, so
				// that bean must be present in creating mode.
				retvals = JobHandler.instance().doEditScheduleNewComparisonJob(pageInfo, leftSource,
						leftTargetType, rightSource, rightTargetType, guid, firstCredSetName,
						secondCredSetName, sch, credentials, emailOptionsBean.getSendEmail(),
						emailOptionsBean.getTo(),
						emailOptionsBean.getSubject(),
						emailOptionsBean.getReplyTo());
			}
			catch (Throwable t)
			{
				errors = CMUIUtils.setupMessaging(request, rb,
						"error", "EDIT_SCHEDULE_NEW_ERROR",
						"EDIT_SCHEDULE_NEW_ERROR_DETAIL");
			}
		}
		else
		{
			try
			{
				// Editing an existing comparison job always sends email disabled with empty
				// recipients. The email options on the form are used only when a new job is
				// scheduled.
				boolean sendEmail = false;
				String emailTo = null;
				String emailSubject = null;
				String emailReplyTo = null;
				retvals = JobHandler.instance().doEditComparisonJob(
						pageInfo, credsBean.getJobId(), leftSource,
						leftTargetType, rightSource, rightTargetType,
						guid, firstCredSetName, secondCredSetName, sch,
						sendEmail, emailTo, emailSubject, emailReplyTo);
			}
			catch (Throwable t)
			{
				errors = CMUIUtils.setupMessaging(request, rb,
						"error", "EDIT_EXISTING_ERROR",
						"EDIT_EXISTING_ERROR_DETAIL");
			}
		}

		// The job target is a database side's name, left first, which becomes part of the
		// job-submitted link.
		if (errors == null || errors.isEmpty())
		{
			String jobTarget = "";
			if (CMUIUtils.isSourceTypeDatabase(leftSourceType))
			{
				jobTarget = leftSource;
			}
			else if (CMUIUtils.isSourceTypeDatabase(rightSourceType))
			{
				jobTarget = rightSource;
			}
			setupJobSubmittedRedirect(pageInfo, retvals, jobTarget);
		}
		return null;
	}

	private String onGoShowVersions(PageInfo pageInfo)
	{
		// Behaves exactly like the viewSpec event.
		return handleViewSpec(pageInfo);
	}

	private String onGoRepeatNow(PageInfo pageInfo)
	{
		if (!canCreateNewVersion(pageInfo))
		{ return null; }
		if (hasRunningJob(pageInfo))
		{ return null; }
		if (!compSourcesExist(pageInfo))
		{ return null; }
		// Null arguments build the repeat page's beans from the selected row.
		setRepeatNowRequestAttributes(pageInfo, null, null);
		return "/database/changemgr/repeatNow";
	}

	private String onGoSynchronizeFromComparison(PageInfo pageInfo)
	{
		ScopeSpecList specs = (ScopeSpecList) getBean(pageInfo);

		String target = null;
		String targetType = null;
		String ctx = null;
		SpecType specType = null;

		if (specs != null)
		{
			ctx = specs.getContextType();
			target = specs.getTarget();
			targetType = specs.getTargetType();
			specType = specs.getSpecType();
		}

		HttpServletRequest request = pageInfo.getServletRequest();
		ServletContext context = pageInfo.getServletContext();

		// The comparison guid and scope-spec guid come from the selected row of the posted form.
		String guid = CMUIUtils.getFormValueAt(request, "specListTable", "COMPARISON_GUID");
		String specGuid = CMUIUtils.getFormValueAt(request, "specListTable", "SS_GUID");
		Connection repConn = null;
		PreparedStatement stmt = null;
		ResultSet result = null;
		String rightSourceType = null;
		try
		{
			repConn = CMDBUtils.getRepConnection(request, context);
			// The comparison is joined to its scope spec, and only the right source type is used
			// from the result.
			stmt = repConn.prepareStatement(s_getComparisonSpecDefInfoNoFlag);
			stmt.setString(1, guid);
			result = stmt.executeQuery();

			if (result.next())
			{
				rightSourceType = result.getString("right_source_type");
			}
		}
		catch (SQLException e)
		{
			if (s_log.isDebugEnabled())
			{ e.printStackTrace(); }
		}
		finally
		{
			JDBCUtil.close(repConn, stmt, result);
		}
		// When no row was found or the query failed, the type stays null and is treated as not a
		// database, so the right-source error is shown.
		if (!CMUIUtils.isSourceTypeDatabase(rightSourceType))
		{
			CMUIUtils.setupMessaging(request, ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(),
					request.getLocale()), "error",
					null, "ERROR_RIGHT_SOURCE_TYPE");
			return null;
		}
		boolean objectMode = false;
		try
		{
			// A second connection is opened for the scope check. The same variables are reused and
			// closed again in their own finally block.
			repConn = CMDBUtils.getRepConnection(request, context);
			stmt = repConn.prepareStatement(s_getScope);
			stmt.setString(1, specGuid);
			result = stmt.executeQuery();
			// Any matching row in the scope-spec names table sets object mode, and synchronization
			// is refused for that comparison.
			objectMode = result.next();
		}
		catch (SQLException e)
		{
			if (s_log.isDebugEnabled())
			{ e.printStackTrace(); }
		}
		finally
		{
			JDBCUtil.close(repConn, stmt, result);
		}
		if (objectMode)
		{
			CMUIUtils.setupMessaging(request, ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(),
					request.getLocale()), "error",
					null, "ERROR_OBJECT_MODE_SYNCH_NOT_SUPPORTED");
			return null;
		}

		// The wizard's cancel URL returns to this list with refreshSpec.
		String cancelurl = CMLinkUtils.getSpecListURL(pageInfo.getServletContext(), target, targetType,
				ctx, specType, "refreshSpec");
		String fwdUrl = CMLinkUtils.getLaunchSynchronizeFromComparisonURL(context, target, targetType,
				ctx, cancelurl,
				guid,
				specGuid);

		if (fwdUrl != null)
		{
			PageForward fwd = new PageForward(fwdUrl, true);
			setPageForward(pageInfo, fwd);
		}
		return null;
	}

	private String onGoSynchronizeFromChangePlan(PageInfo pageInfo)
	{
		ScopeSpecList specs = (ScopeSpecList) getBean(pageInfo);

		String target = null;
		String targetType = null;
		String ctx = null;
		SpecType specType = null;

		if (specs != null)
		{
			ctx = specs.getContextType();
			target = specs.getTarget();
			targetType = specs.getTargetType();
			specType = specs.getSpecType();
		}

		HttpServletRequest request = pageInfo.getServletRequest();
		ServletContext context = pageInfo.getServletContext();

		// The change plan's guid is the only row value passed to the synchronization wizard.
		String guid = CMUIUtils.getFormValueAt(request, "specListTable", "CHANGE_PLAN_GUID");

		String cancelurl = CMLinkUtils.getSpecListURL(pageInfo.getServletContext(), target, targetType,
				ctx, specType, "refreshSpec");
		String fwdUrl = CMLinkUtils.getLaunchSynchronizeFromChangePlanURL(context, target, targetType,
				ctx, cancelurl,
				guid);

		if (fwdUrl != null)
		{
			PageForward fwd = new PageForward(fwdUrl, true);
			setPageForward(pageInfo, fwd);
		}
		return null;
	}


	private String onGoSynchronizeAgain(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		ServletContext context = pageInfo.getServletContext();
		// The checks run in order: permission, then running job, then source and destination. The
		// first failure returns with its own message.
		if (!canCreateNewVersion(pageInfo))
		{ return null; }
		if (hasRunningJob(pageInfo))
		{ return null; }
		if (!synchSourcesExists(pageInfo))
		{ return null; }

		String guid = CMUIUtils.getFormValueAt(request, "specListTable", "SYNCHRONIZATION_GUID");
		String specGuid = CMUIUtils.getFormValueAt(request, "specListTable", "SS_GUID");

		ScopeSpecList specs = (ScopeSpecList) getBean(pageInfo);
		if (specs == null)
		{ return null; }

		// The most recent version's status decides between relaunching the wizard and asking for
		// confirmation.
		String mostRecentStatus = getMostRecentSynchVersionStatus(pageInfo, guid);
		// Compares with == against string literals. This matches only when the status string is
		// the same interned instance, so an equal but separately built string takes the relaunch
		// branch.
		if (!(mostRecentStatus == "COMPARISON_SUCCEEDED" || mostRecentStatus == "GENERATION_SUCCEEDED"))
		{
			String target = null;
			String targetType = null;
			String ctx = null;

			if (specs != null)
			{
				ctx = specs.getContextType();
				target = specs.getTarget();
				targetType = specs.getTargetType();
			}

			// The relaunch gets a null cancel URL, unlike the other wizard forwards in this class.
			String fwdUrl = CMLinkUtils.getLaunchSynchronizeAgainURL(context, target, targetType, ctx, null, guid, specGuid);

			if (fwdUrl != null)
			{
				PageForward fwd = new PageForward(fwdUrl, true);
				setPageForward(pageInfo, fwd);
			}
			return null;
		}
		SpecListTwoDS list = (SpecListTwoDS)
				((SimpleTableUIDataSource) specs.getSpecListTable()).getTwoDDataSource();

		int unblockedIdex = specs.getUnblockedIndex();
		String name = (String) list.getDataAt(unblockedIdex,
				list.getColumnIdx("NAME"));

		// The confirmation uses the action name abandonVersion and returns to this list page.
		CMConfirm confirmBean = new CMConfirm(request, context,
				guid, specGuid, name, null,
				"abandonVersion", "/database/changemgr/specList");
		request.setAttribute("cmConfirmBean", confirmBean);
		return "/database/changemgr/cmConfirm";
	}

	/**
	 * Export uses the BASELINE_GUID column whatever the spec type. It stops if the latest
	 * version's job is still running.
	 */
	private String handleExport(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		ServletContext context = pageInfo.getServletContext();
		ScopeSpecList specs = (ScopeSpecList) getBean(pageInfo);
		if (specs == null)
		{ return null; }
		SpecListTwoDS list = (SpecListTwoDS)
				((SimpleTableUIDataSource) specs.getSpecListTable()).getTwoDDataSource();
		if (list == null)
		{ return null; }
		int rowIndex = CMUIUtils.getSelectedIndex(request, "specListTable");
		// The selection is stored before hasRunningJob, because that check and the column reads
		// below depend on it.
		specs.setSelectedIndex(rowIndex);
		if (hasRunningJob(pageInfo))
		{ return null; }

		SpecType specType = CMUIUtils.getSpecType(request);
		String guid = CMUIUtils.getFormValueAt(request, "specListTable", "BASELINE_GUID");
		int unblockedIndex = specs.getUnblockedIndex();
		String name = (String) list.getDataAt(unblockedIndex,
				list.getColumnIdx("NAME"));
		String specGuid = (String) list.getDataAt(unblockedIndex,
				list.getColumnIdx("SS_GUID"));

		String target = null;
		String targetType = null;
		String ctx = null;

		if (specs != null)
		{
			ctx = specs.getContextType();
			target = specs.getTarget();
			targetType = specs.getTargetType();
		}

		String cancelURL = CMLinkUtils.getSpecListURL(pageInfo.getServletContext(), target, targetType,
				ctx, specType,
				"refreshSpec");
		// The null argument leaves that slot of the export URL empty. The row's name and
		// scope-spec guid are passed with the guid.
		String fwdUrl = CMLinkUtils.getLaunchExportBaselineURL(context, target, targetType, ctx,
				cancelURL, guid, null,
				name, specGuid);
		if (fwdUrl != null)
		{
			PageForward fwd = new PageForward(fwdUrl, true);
			setPageForward(pageInfo, fwd);
		}
		return null;
	}

	/**
	 * Returns null when the lookup fails.
	 */
	public static String getMostRecentSynchVersionStatus(PageInfo pageInfo, String guid)
	{
		HttpServletRequest request = pageInfo.getServletRequest();

		ServletContext context = pageInfo.getServletContext();
		String mostRecentSynchStatus = null;

		Connection repConn = null;
		try
		{
			repConn = CMDBUtils.getRepConnection(request, context);
			mostRecentSynchStatus = SpecDef.getMostRecentSynchVersionStatus(repConn, guid);
		}
		catch (SQLException e)
		{
			// The trace is printed and the status stays null.
			e.printStackTrace();
			return mostRecentSynchStatus;
		}
		finally
		{
			JDBCUtil.close(repConn);
		}
		return mostRecentSynchStatus;
	}

	/**
	 * No breadcrumb is shown on the delete confirmation page. An action crumb is added after the
	 * spec-list link for the relaunch and edit pages.
	 */
	public Link[] getNavigatorPath(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		// The event parameter of the current request decides which crumbs are added.
		String event = CMUIUtils.getParameterValue(pageInfo, "event");


		if ("deleteSpec".equals(event) &&
				"/database/changemgr/cmConfirm".equals(pageInfo.getFileName()))
		{
			return null;
		}

		Vector links = new Vector();
		// Root change-management links come first on every path that returns a non-null array.
		CMLinkUtils.addCMRootLinks(pageInfo, links);

		String id = null;

		// These four events add the crumb only on pages other than the spec list page.
		if (!"/database/changemgr/specList".equals(pageInfo.getFileName()) &&
				("RECAPTURE_NOW".equals(event) || "EDIT_JOB_OPTIONS".equals(event) ||
				"REPEAT_NOW".equals(event) || "SYNCHRONIZE_AGAIN".equals(event)))
		{
			id = event;
		}
		else if ("switchToEdit".equals(event))
		{
			id = "EDIT_JOB_OPTIONS";
		}

		if (id != null)
		{
			// The spec-list link is added before the action crumb, so the action appears one level
			// below the list.
			CMLinkUtils.addSpecListLink(pageInfo, links);

			Link l = new Link();
			l.setName(id);
			// The crumb's text is the localized message whose key is the event id, such as
			// EDIT_JOB_OPTIONS.
			l.setText(CMUIUtils.getDisplayString(
					NLSUtil.getBundle(ChangeMgrCommonMsg.class.getName(), request),
					id));
			// The empty destination leaves the last crumb as text for the current page.
			l.setDestination("");
			links.addElement(l);
		}

		// The Vector is copied into an array of exactly its size, so the result is never longer
		// than the crumbs added.
		Link[] path = new Link[links.size()];
		links.copyInto(path);

		return path;
	}

	/**
	 * Null arguments mean "build from the selected row". Passed-in beans are reused when the page
	 * is re-rendered after an error. ssBean must not end up null, because its guid is read next.
	 */
	private void setRecaptureNowRequestAttributes(
			PageInfo pageInfo,
			SpecSummaryBean ssBean,
			CMCreds credsBean)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		if (ssBean == null)
		{
			ssBean = getSpecSummaryBean(pageInfo);
		}
		request.setAttribute("specSummaryBean", ssBean);
		if (credsBean == null)
		{
			// setupCredsBean builds and caches a creds bean for the selected row and sets it as a
			// request attribute.
			setupCredsBean(pageInfo, ssBean.getGuid());
		}
		else request.setAttribute("cmCredsBean", credsBean);

		// The two slashes produce a doubled "//" in the path.
		request.setAttribute("confirmationIcon", request.getContextPath() + "/" +
				"/images/confirmation16.gif");

		// The list URL has no event, so following it returns to the list without a refresh
		// message.
		request.setAttribute("recaptureNoDest",
				CMLinkUtils.getSpecListURL(pageInfo.getServletContext(),
						CMUIUtils.getParameterValue(request, "target"),
						CMUIUtils.getParameterValue(request, "type"),
						CMUIUtils.getParameterValue(request, "cmCtxType"),
						CMUIUtils.getSpecType(request),
						null));
	}

	private void setRepeatNowRequestAttributes(
			PageInfo pageInfo,
			SpecSummaryBean ssBean,
			CMCreds credsBean)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		if (ssBean == null)
		{
			ssBean = getSpecSummaryBean(pageInfo);
		}
		request.setAttribute("specSummaryBean", ssBean);
		if (credsBean == null)
		{
			setupCredsBean(pageInfo, ssBean.getGuid());
		}
		else request.setAttribute("cmCredsBean", credsBean);

		request.setAttribute("confirmationIcon", request.getContextPath() + "/" +
				"/images/confirmation16.gif");

		// The same no-event list URL serves as the repeat page's way back.
		request.setAttribute("repeatNoDest",
				CMLinkUtils.getSpecListURL(pageInfo.getServletContext(),
						CMUIUtils.getParameterValue(request, "target"),
						CMUIUtils.getParameterValue(request, "type"),
						CMUIUtils.getParameterValue(request, "cmCtxType"),
						CMUIUtils.getSpecType(request),
						null));
	}

	/**
	 * Prepares the edit page. setupScheduleBean decides between a new schedule and the existing
	 * job's schedule, and that choice picks the instruction text. Comparisons also get email
	 * options, taken from the job when it exists.
	 */
	private void setEditJobRequestAttributes(
			PageInfo pageInfo,
			SpecSummaryBean ssBean,
			CMCreds credsBean, EmailOptions emailOptionsBean)
	{
		HttpServletRequest request = pageInfo.getServletRequest();

		if (ssBean == null)
		{
			ssBean = getSpecSummaryBean(pageInfo);
		}

		request.setAttribute("specSummaryBean", ssBean);

		if (credsBean == null)
		{
			setupCredsBean(pageInfo, ssBean.getGuid());
			// The new bean is read back from the cache. It stays null when setupCredsBean found no
			// bean or no selection.
			credsBean = (CMCreds) getCachedObject(pageInfo, "cmCredsBean");
		}
		else request.setAttribute("cmCredsBean", credsBean);

		String jobId = null;
		if (credsBean != null)
		{ jobId = credsBean.getJobId(); }

		// The job id, or null, decides whether a new schedule is offered or the job's schedule is
		// loaded.
		boolean creating = setupScheduleBean(pageInfo, jobId);
		// Set instruction for edit page.
		String instruction = null;
		if (creating)
		{
			instruction = "EDIT_INSTRUCTION_SCHEDULE_NEW";
		}
		else
		{
			instruction = "EDIT_INSTRUCTION_EXISTING";
		}

		instruction =
				CMUIUtils.getDisplayString(ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(),
						request.getLocale()), instruction);
		request.setAttribute("editInstruction", instruction);


		request.setAttribute("editNoDest",
				CMLinkUtils.getSpecListURL(pageInfo.getServletContext(),
						CMUIUtils.getParameterValue(request, "target"),
						CMUIUtils.getParameterValue(request, "type"),
						CMUIUtils.getParameterValue(request, "cmCtxType"),
						CMUIUtils.getSpecType(request),
						null));

		boolean isComparisonType = CMUIUtils.isComparisonType(request);
		// The primitive is autoboxed to a Boolean attribute.
		request.setAttribute("comparisonType", isComparisonType);
		if (isComparisonType)
		{
			if (emailOptionsBean == null)
			{
				setUpEmailOptionsBean(pageInfo, jobId);

			}
			else
			{
				request.setAttribute("emailOptionsBean", emailOptionsBean);
			}
		}
	}


	private void setUpEmailOptionsBean(PageInfo pageInfo, String jobId)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		ServletContext context = pageInfo.getServletContext();
		EmailOptions emailOptionsBean = new EmailOptions(request, context);
		if (jobId != null)
		{
			// With a job id, the bean starts from that job's email settings. Otherwise it keeps
			// its constructor defaults.
			emailOptionsBean.initFromJob(jobId);
		}
		request.setAttribute("emailOptionsBean", emailOptionsBean);
		// Caching lets handleEditComparisonJobOK read and validate the same bean after the edit
		// page is posted.
		setCachedObject(pageInfo, "emailOptionsBean", emailOptionsBean);
	}

	/**
	 * Credential segments are pointed at the selected row's databases before the creds bean is
	 * initialised. A single database side always uses dbCred2, matching initializeCredentials.
	 */
	private void setupCredsBean(PageInfo pageInfo, String guid)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		ServletContext context = pageInfo.getServletContext();

		SpecType specType = CMUIUtils.getSpecType(request);
		// A new creds bean is built on each call and replaces any cached one at the end.
		CMCreds creds = new CMCreds(specType);

		String source = null;
		String sourceTargetType = null;
		String leftSource = null;
		String rightSource = null;
		String leftTargetType = null;
		String rightTargetType = null;
		boolean isLeftDatabase = false, isRightDatabase = false;
		ScopeSpecList specs = (ScopeSpecList) getBean(pageInfo);
		if (specs == null)
		{ return; }
		SpecListTwoDS list = (SpecListTwoDS)
				((SimpleTableUIDataSource) specs.getSpecListTable()).getTwoDDataSource();
		if (list == null)
		{ return; }
		int rowIndex = CMUIUtils.getSelectedIndex(request, "specListTable");
		// Without a selection the method returns before setting the request attribute or the
		// cache, so an earlier cached bean stays in place.
		if (rowIndex < 0)
		{ return; }
		specs.setSelectedIndex(rowIndex);
		int unblockedIdex = specs.getUnblockedIndex();

		if (specType == SpecType.BASELINES)
		{
			source = (String) list.getRealDataAt(unblockedIdex, list.getColumnIdx("SOURCE_DATABASE"));
			String sourceId = (String) list.getRealDataAt(unblockedIdex, list.getColumnIdx("SOURCE_ID"));
			sourceTargetType = (String) list.getRealDataAt(unblockedIdex, list.getColumnIdx("SOURCE_TARGET_TYPE"));
		}
		else
		{
			leftSource = (String) list.getRealDataAt(unblockedIdex, list.getColumnIdx("LEFT_NAME"));
			String leftId = (String) list.getRealDataAt(unblockedIdex, list.getColumnIdx("LEFT_ID"));
			isLeftDatabase = CMUIUtils.isSourceTypeDatabase((String) list.getRealDataAt(unblockedIdex, list.getColumnIdx("LEFT_TYPE")));
			if (isLeftDatabase)
			{
				leftTargetType = (String) list.getRealDataAt(unblockedIdex, list.getColumnIdx("LEFT_TARGET_TYPE"));

			}
			rightSource = (String) list.getRealDataAt(unblockedIdex, list.getColumnIdx("RIGHT_NAME"));
			String rightId = (String) list.getRealDataAt(unblockedIdex, list.getColumnIdx("RIGHT_ID"));
			isRightDatabase = CMUIUtils.isSourceTypeDatabase((String) list.getRealDataAt(unblockedIdex, list.getColumnIdx("RIGHT_TYPE")));
			if (isRightDatabase)
			{
				rightTargetType = (String) list.getRealDataAt(unblockedIdex, list.getColumnIdx("RIGHT_TARGET_TYPE"));
			}
		}

		try
		{
			if (SpecType.BASELINES.equals(specType))
			{
				// A baseline's source database always goes into dbCred2.
				updateDBCredSeg2Target(source, sourceTargetType, request);
				creds.initialize(request, context, guid);
			}
			else
			{
				if (isLeftDatabase && isRightDatabase)
				{
					updateDBCredSeg1Target(leftSource, leftTargetType, request);
					updateDBCredSeg2Target(rightSource, rightTargetType, request);
				}
				else if (isLeftDatabase)
				{
					updateDBCredSeg2Target(leftSource, leftTargetType, request);
				}
				else if (isRightDatabase)
				{
					updateDBCredSeg2Target(rightSource, rightTargetType, request);
				}

				// Both sides are passed with the fixed type oracle_database, together with whether
				// each side is a database and its name.
				creds.initialize(request, context, guid,
						isLeftDatabase, leftSource, "oracle_database",
						isRightDatabase, rightSource, "oracle_database");
			}
		}
		catch (SQLException e)
		{
			if (s_log.isDebugEnabled())
			{ s_log.debug("Failed to init creds with guid" + guid); }
		}


		request.setAttribute("cmCredsBean", creds);
		// The bean is both set on this request and cached for the OK handlers and the credseg_
		// re-render.
		setCachedObject(pageInfo, "cmCredsBean", creds);

	}

	/**
	 * Returns true ("creating") when there is no job, no schedule, or a one-time schedule already
	 * in the past. In that case a fresh "now, once" schedule is offered and the mode attribute is
	 * set to "creating".
	 */
	private boolean setupScheduleBean(PageInfo pageInfo, String jobId)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		ServletContext context = pageInfo.getServletContext();
		ScheduleData sdata = null;
		if (jobId != null)
		{
			Connection repConn = null;
			String jobScheduleId;
			try
			{

				repConn = CMDBUtils.getRepConnection(request, context);
				// The job's schedule id is read from the repository. A null id leaves sdata null
				// and offers a new schedule.
				jobScheduleId = JobUtil.getJobScheduleId(repConn, jobId);
				if (jobScheduleId != null)
				{
					// Schedule data is loaded with the same connection before the finally block
					// closes it.
					sdata = new ScheduleData(repConn, jobScheduleId);
				}
			}
			catch (Exception e)
			{
				if (s_log.isDebugEnabled())
				{ e.printStackTrace(); }

			}
			finally
			{
				JDBCUtil.close(repConn);
			}
		}

		boolean showTargetTZ = true;
		SpecSummaryBean ss = (SpecSummaryBean) getCachedObject(pageInfo, "specSummaryBean");
		// When a comparison has baselines on both sides, no target is involved, so the target
		// time-zone option is hidden.
		if (ss != null && ss.getComparisonType() &&
				CMUIUtils.isSourceTypeBaseline(ss.getSourceType()) &&
				CMUIUtils.isSourceTypeBaseline(ss.getRightSourceType()))
		{
			showTargetTZ = false;
		}

		ScheduleBean schBean = null;
		// A job with a recurring or future schedule is edited in place, so the bean is filled from
		// the existing schedule instead of being initialised.
		if (sdata != null && !sdata.isOnceAndPast())
		{
			schBean = getNewScheduleBean(request, false, showTargetTZ);
			sdata.initBean(schBean);
		}
		else
		{
			schBean = getNewScheduleBean(request, true, showTargetTZ);
			// The creating mode is echoed by the edit page and read back as a parameter by the OK
			// handlers.
			request.setAttribute("mode", "creating");
		}

		request.setAttribute("scheduleBean", schBean);
		setCachedObject(pageInfo, "scheduleBean", schBean);

		// Mirrors the branch above. For example, jobId null gives sdata null and true, while a
		// weekly job gives false.
		return sdata == null || sdata.isOnceAndPast();
	}

	/**
	 * retvals index 1 is the execution id and index 2 the job name. With fewer than three entries,
	 * empty strings are used. The info key and URL saved here are read by handleRefreshSpec after
	 * the redirect.
	 */
	private void setupJobSubmittedRedirect(PageInfo pageInfo, String[] retvals, String target)
	{
		String jobName = "";
		String execId = "";
		if (retvals != null && retvals.length >= 3)
		{
			execId = retvals[1];
			jobName = retvals[2];
		}

		// The URL is built even with empty execId and jobName strings.
		String url = CMLinkUtils.getCMJobNameURL(pageInfo.getServletContext(), execId, jobName);

		// The info key and the job URL are read and removed by handleRefreshSpec when the list
		// reloads.
		saveInfoIntoCache(pageInfo, "SUBMIT_JOB_SUCC");
		saveIntoCache(pageInfo, "oracle.sysman.dbTarget.db.changemgr.controller.JOBNAME", url);

		HttpServletRequest request = pageInfo.getServletRequest();
		String ctx = CMUIUtils.getParameterValue(request, "cmCtxType");
		// Only the exact context value "central" counts as central.
		boolean fromCentral = "central".equals(ctx);

		String tgt = null;
		String tgtType = null;
		// In the central context the list URL is built without a target or target type.
		if (!fromCentral)
		{
			tgt = CMUIUtils.getParameterValue(request, "target");
			tgtType = CMUIUtils.getParameterValue(request, "type");
		}
		String specListUrl = CMLinkUtils.getSpecListURL(pageInfo.getServletContext(),
				tgt,
				tgtType,
				ctx,
				CMUIUtils.getSpecType(request),
				"refreshSpec");
		// The redirect carries refreshSpec so the submit confirmation and job link show once.
		PageForward fwd = new PageForward(specListUrl, true);
		setPageForward(pageInfo, fwd);
	}

	/**
	 * Reuses the cached summary bean, overwriting all its fields, so pages holding it see the
	 * current row. Only baselines and comparisons fill the source fields, and for other types the
	 * guid column name is null.
	 */
	private SpecSummaryBean getSpecSummaryBean(PageInfo pageInfo)
	{
		ScopeSpecList specs = (ScopeSpecList) getBean(pageInfo);
		if (specs == null)
		{ return null; }
		SpecType specType = specs.getSpecType();
		SpecListTwoDS list = (SpecListTwoDS) ((SimpleTableUIDataSource) specs.getSpecListTable()).getTwoDDataSource();
		if (list == null)
		{ return null; }
		HttpServletRequest request = pageInfo.getServletRequest();
		ServletContext context = pageInfo.getServletContext();
		// With no selected row, null is returned and nothing is cached.
		int rowIndex = CMUIUtils.getSelectedIndex(request, "specListTable");
		if (rowIndex < 0)
		{ return null; }
		specs.setSelectedIndex(rowIndex);
		int unblockedIdex = specs.getUnblockedIndex();

		String source = null;
		String sourceType = null;
		String sourceId = null;
		String rightSource = null;
		String rightSourceType = null;
		String rightSourceId = null;
		String guidId = null;

		if (SpecType.BASELINES.equals(specType))
		{
			// Baselines fill only the left source fields. The right side stays null.
			source = (String) list.getDataAt(unblockedIdex, list.getColumnIdx("SOURCE_DATABASE"));
			sourceId = (String) list.getDataAt(unblockedIdex, list.getColumnIdx("SOURCE_ID"));
			sourceType = (String) list.getDataAt(unblockedIdex, list.getColumnIdx("SOURCE_TARGET_TYPE"));
			guidId = "BASELINE_GUID";
		}
		else if (SpecType.COMPARISONS.equals(specType))
		{
			source = (String) list.getRealDataAt(unblockedIdex, list.getColumnIdx("LEFT_NAME"));
			sourceType = (String) list.getRealDataAt(unblockedIdex, list.getColumnIdx("LEFT_TYPE"));
			sourceId = (String) list.getRealDataAt(unblockedIdex, list.getColumnIdx("LEFT_ID"));
			rightSource = (String) list.getRealDataAt(unblockedIdex, list.getColumnIdx("RIGHT_NAME"));
			rightSourceType = (String) list.getRealDataAt(unblockedIdex, list.getColumnIdx("RIGHT_TYPE"));
			rightSourceId = (String) list.getRealDataAt(unblockedIdex, list.getColumnIdx("RIGHT_ID"));
			guidId = "COMPARISON_GUID";
		}

		// The guid comes from the posted row, with the column chosen by spec type.
		String guid = CMUIUtils.getFormValueAt(request, "specListTable", guidId);
		String specGuid = CMUIUtils.getFormValueAt(request, "specListTable", "SS_GUID");

		String name = (String) list.getDataAt(unblockedIdex, list.getColumnIdx("NAME"));
		String owner = (String) list.getDataAt(unblockedIdex, list.getColumnIdx("OWNER"));
		String versions = (String) list.getDataAt(unblockedIdex, list.getColumnIdx("VERSIONS"));
		String mostRecentVersion = (String) list.getDataAt(unblockedIdex, list.getColumnIdx("MOST_RECENT_VERSION"));

		SpecSummaryBean bean = null;
		try
		{
			// Any failure reading the cache is ignored, and a new bean is built instead.
			bean = (SpecSummaryBean) getCachedObject(pageInfo, "specSummaryBean");
		}
		catch (Throwable e)
		{
			// ignore;
		}
		if (bean == null)
		{
			bean = new SpecSummaryBean(source, sourceType, sourceId, rightSource, rightSourceType,
					rightSourceId, guid, specGuid, name, owner, versions, mostRecentVersion, specType);
		}
		else
		{
			bean.setAll(source, sourceType, sourceId, rightSource, rightSourceType,
					rightSourceId, guid, specGuid, name, owner, versions, mostRecentVersion, specType);
		}

		// The bean is cached again even when it was already there, so the OK handlers and the
		// credseg_ branch find it.
		setCachedObject(pageInfo, "specSummaryBean", bean);

		return bean;
	}

	private ScheduleBean getNewScheduleBean(HttpServletRequest request, boolean init)
	{
		// Defaults to showing the target time-zone option.
		return getNewScheduleBean(request, init, true);
	}

	private ScheduleBean getNewScheduleBean(HttpServletRequest request, boolean init,
											boolean showTargetTZ)
	{
		ScheduleBean schBean = new ScheduleBean();
		// The bean is set to five-minute accuracy, locale date format and the client's locale
		// before any initialisation.
		schBean.set5MinuteAccuracy();
		schBean.setUseLocaleDateFormat(true);
		schBean.setLocale(NLSUtil.getClientLocale(request));
		if (init)
		{
			// Initial schedule: run now, once only, with no end. The meaning of the remaining
			// arguments depends on ScheduleBean.init.
			schBean.init("now", "oneTimeOnly", "indefinite", -1, null, null, 0, 0, true);
			// The time-zone regions depend on showTargetTZ, which setupScheduleBean turns off for
			// a comparison of two baselines.
			schBean.setTimeZoneRegions(null, true, showTargetTZ);
		}
		return schBean;
	}

	/* The log used with the indicated page controller class for tracing
	*/
	private static Category s_log = Category.getInstance(SpecListController.class);

	/* sql statements
	 */
	/* Comparisons table specific */
	private static final String s_getComparsionSourceInfo =
			"select * from mgmt_cm_comparisons where comparison_guid = hextoraw(?)";
	/**
	 * Read by getComparisonJobId to reuse an existing job's email settings.
	 */
	private static final String s_getComparisonJobId =
			"select job_id from mgmt_cm_comparisons where comparison_guid = hextoraw(?)";
	/**
	 * Used by onGoSynchronizeFromComparison, which reads only the right_source_type alias.
	 */
	private static final String s_getComparisonSpecDefInfoNoFlag =
			"select c.comparison_owner as owner, c.comparison_name as name, c.comparison_ss as ss_guid, c.description as description, c.left_name as left_source, c.left_type as left_source_type, c.left_version as left_version, c.left_id as left_id, c.right_name as right_source, c.right_type as right_source_type, c.right_version as right_version, c.right_id as right_id, c.diff_classes_filter as diff_classes_filter, ss.flags as flags from mgmt_cm_comparisons c, mgmt_cm_scopespecs ss where comparison_guid = hextoraw(?) and c.comparison_ss = ss.ss_guid ";
	/**
	 * A row here sets object mode in onGoSynchronizeFromComparison, and synchronization is then
	 * refused.
	 */
	private static final String s_getScope =
			"select 1 from mgmt_cm_scopespec_names where ss_guid = hextoraw(?) and match_types >=0";

	/* Latest version and its job execution, per spec type */
	private static final String s_getBaselineLatestVersionExec =
			"select baseline_version, job_execution_id from mgmt_cm_baseline_versions where baseline_guid = hextoraw(?) and baseline_version = (select max(baseline_version) from mgmt_cm_baseline_versions where baseline_guid = hextoraw(?))";
	/**
	 * This query binds the same comparison guid twice, once for the row and once for the
	 * max-version subquery.
	 */
	private static final String s_getComparisonLatestVersionExec =
			"select comparison_version, job_execution_id from mgmt_cm_comparison_versions where comparison_guid = hextoraw(?) and comparison_version = (select max(comparison_version) from mgmt_cm_comparison_versions where comparison_guid = hextoraw(?))";
	private static final String s_getSynchronizationLatestVersionExec =
			"select synch_version, job_execution_id from mgmt_cm_synch_versions where synch_guid = hextoraw(?) and synch_version = (select max(synch_version) from mgmt_cm_synch_versions where synch_guid = hextoraw(?))";

	/**
	 * Placeholders in order: baseline guid, owner, user for the super-user check, and version
	 * number.
	 */
	private static final String s_getBLVersionOwned =
			"select count(*) from mgmt_cm_baseline_versions v, mgmt_cm_baselines b where v.baseline_guid = b.baseline_guid and b.baseline_guid = hextoraw(?) and ( b.baseline_owner = ? or mgmt_user.has_priv(?,'SUPER_USER') = 1) and v.baseline_version = ? and v.version_status = 'OK'";
	/**
	 * Used for relative versions. It has the same first three placeholders as the query above,
	 * without the version filter.
	 */
	private static final String s_getBLOwned =
			"select count(*) from mgmt_cm_baselines b where b.baseline_guid = hextoraw(?) and ( b.baseline_owner = ? or mgmt_user.has_priv(?,'SUPER_USER') = 1) ";

	/**
	 * The plan id is bound as an int, followed by the owner and the user for the super-user check.
	 */
	private static final String s_getChangePlanOwned =
			"select count(*) from mgmt_cm_change_plans  where change_plan_id = ? and ( change_plan_owner = ? or mgmt_user.has_priv(?,'SUPER_USER') = 1) ";

	/**
	 * Three branches are joined by UNION ALL, and the outer filter on guid and version applies to
	 * all of them. The single placeholder is the target guid.
	 */
	private static final String s_getLicensedTargetByGuid =
			"select target_guid from (    select t.target_guid target_guid, t.target_name target_name, t.target_type target_type, v.property_value version      from mgmt_targets t, mgmt_target_properties v     where t.target_type = 'oracle_database'       and t.target_guid = v.target_guid       and v.property_name = 'Version'       and not exists (select 1 from mgmt_target_properties c                        where t.target_guid = c.target_guid                          and c.property_name = 'CDB')       and exists (select 1 from gc_licensed_targets lt                   where t.target_guid = lt.target_guid                     and lt.pack_name = 'db_lifecycle_mgmt') union all    select t.target_guid target_guid, t.target_name target_name, t.target_type target_type, v.property_value version      from mgmt_targets t, mgmt_target_properties v, mgmt_target_properties c     where t.target_type = 'oracle_database'       and t.target_guid = v.target_guid       and t.target_guid = c.target_guid       and c.property_name = 'CDB'       and c.property_value = 'NO'       and v.property_name = 'Version'       and exists (select 1 from gc_licensed_targets lt                   where t.target_guid = lt.target_guid                     and lt.pack_name = 'db_lifecycle_mgmt') union all    select t.target_guid target_guid, t.target_name target_name, t.target_type target_type, v.property_value version   FROM mgmt_targets t, mgmt_target_properties v, mgmt_target_properties r   WHERE t.target_guid = v.target_guid     AND t.target_guid = r.target_guid     AND t.target_type = 'oracle_pdb'     AND v.property_name = 'Version'     AND r.property_name = 'IS_ROOT'     AND upper(r.property_value) = 'NO'     AND (exists (select 1                  from gc_licensed_targets lt, gc$assoc_inst_with_inverse a, gc$target tcdb                  where t.target_guid = a.source_me_guid                    and a.dest_me_guid = tcdb.target_guid                    and tcdb.target_guid = lt.target_guid                    and a.assoc_type = 'member_of_composite_app'                    and lt.pack_name = 'db_lifecycle_mgmt')) ) where target_guid = ?   and  (version like '9.%' or version like '1_.%') ";
}
