/*
 * Drives the resource plan editor: it creates, edits, views, activates, deactivates and deletes
 * resource plans on top of RsrcmgrController. onEvent turns each posted event into the next page
 * path. Side-tab events first bind the current page's form through onSubmitForm and move only when
 * that reports no errors. Events posted without a pageName go to onGeneralEvent, and activation
 * passes through a confirmation page before doActivate runs the command. A family of beans is
 * created lazily and cached under "rsrcpln" plus a suffix, each linked to the shared
 * RsrcplnPlanBean; resetBean clears them all so the next request rebuilds them.
 * setRequestAttributes publishes the beans and chart options for rendering.
 */
package oracle.sysman.db.adm.inst.rsrcmgr;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.AdminObjectInfoException;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.RootController;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.RsrcPlanMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.AdminObjectFactory;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.data.TableUIDataSource;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBObjectCommandHandler;
import oracle.sysman.emo.adm.DBObjectDescriptor;
import oracle.sysman.emo.adm.DBObjectDescriptors;
import oracle.sysman.emo.adm.Validation;
import oracle.sysman.emo.adm.instance.rsrcpln.RsrcplnBean;
import oracle.sysman.emo.adm.instance.rsrcpln.RsrcplnCpuAllocBean;
import oracle.sysman.emo.adm.instance.rsrcpln.RsrcplnExecutionTimeBean;
import oracle.sysman.emo.adm.instance.rsrcpln.RsrcplnGroupDirectiveBean;
import oracle.sysman.emo.adm.instance.rsrcpln.RsrcplnGroupSwitchingBean;
import oracle.sysman.emo.adm.instance.rsrcpln.RsrcplnIdleTimeBean;
import oracle.sysman.emo.adm.instance.rsrcpln.RsrcplnParallelismBean;
import oracle.sysman.emo.adm.instance.rsrcpln.RsrcplnPlanBean;
import oracle.sysman.emo.adm.instance.rsrcpln.RsrcplnSessionPoolBean;
import oracle.sysman.emo.adm.instance.rsrcpln.RsrcplnUndoPoolBean;
import oracle.sysman.emo.adm.instance.rsrcpln.RsrcplnViewDirectiveBean;

/**
 * Controller for resource plans. The page path constants are the destinations that onEvent and its
 * helpers return, and they are compared with the posted pageName to decide which form handler
 * runs.
 */
public class RsrcmgrPlnController extends RsrcmgrController
{
	/**   
	 * Specifies the fully qualified classname that this controller handles.
	 */
	public static final String RSRCPLN_CLASS = RsrcplnBean.class.getName();

	/**
	 * Sub-page paths of the plan editor. onEvent, onSubmitForm and getHelpTopic match them against
	 * pageName with equals, so each value must be exactly the page name the views post back.
	 */
	private final String ParallelismPage = "/database/instance/rsrcpln/rsrcplnParallelism";
	private final String ExecutionTimePage = "/database/instance/rsrcpln/rsrcplnExecutionTime";
	private final String SessionPoolPage = "/database/instance/rsrcpln/rsrcplnSessionPool";
	private final String UndoPoolPage = "/database/instance/rsrcpln/rsrcplnUndoPool";
	private final String GroupSwitchingPage = "/database/instance/rsrcpln/rsrcplnGroupSwitching";
	private final String AdvFeaturesPage = "/database/instance/rsrcpln/rsrcplnAdvFeatures";
	private final String SelectGroupSubplanPage = "/database/instance/rsrcpln/rsrcplnSelectGroupSubplan";
	private final String SelectPDBPage = "/database/instance/rsrcpln/rsrcplnSelectPDB";
	private final String IdleTimePage = "/database/instance/rsrcpln/rsrcplnIdleTime";
	/**
	 * Plan names that start with this prefix after lower-casing are forced into non-edit mode by
	 * setRequestAttributes. For example, "ORA$ABC" lowercases to "ora$abc" and matches.
	 */
	private final String ORA_PREFIX = "ora$";

	// The sequence of the TAB's on the side of the page (a.k.a "LEFT" tab):
	protected static final String GENERAL_TAB = "generalTab";
	/**
	 * Event values posted by the side tabs. onEvent maps each one to a single page path and routes
	 * it through handleTab, so the current page's form is saved before the tab changes.
	 */
	protected static final String PARALLEL_TAB = "parallelismTab";
	protected static final String ADVFEATURES_TAB = "advFeaturesTab";
	protected static final String SESSIONPOOL_TAB = "sessionPoolTab";
	protected static final String UNDOPOOL_TAB = "undoPoolTab";
	protected static final String EXECUTIONTIME_TAB = "executionTimeTab";
	protected static final String GROUPSWITCHING_TAB = "groupSwitchingTab";
	protected static final String IDLETIME_TAB = "idleTimeTab";

	/**
	 * Returns the help topic for the current page.
	*/
	protected String getHelpTopic(PageInfo pageInfo)
	{
		// The result is null in two cases: when no page name has been cached yet, and when the
		// cached name matches none of the pages tested below.
		String helpTopic = null;

		HttpServletRequest request = pageInfo.getServletRequest();
		HttpSession        session = request.getSession(true);

		// The page name comes from the controller cache, not from the request parameter. resetBean
		// clears this entry.
		String pageName = (String) getCachedObject(pageInfo, "pageName");
		if (pageName == null)
		{
			/* if we have not been to this page before, we don't want to waste
			 * time initializing its help mapping.
			 */
			return null;
		}

		// Each branch maps one page path to a fixed help topic key. The group/subplan selection
		// page and the PDB selection page share the modify topic.
		if (pageName.equals(this.getDefaultPage()))
		{
			helpTopic = "oemdba_consens_resource_plan_management_general_page";
		}
		else if (pageName.equals(ParallelismPage))
		{
			helpTopic = "oemdba_consens_resource_plan_management_parallelism_page";
		}
		else if (pageName.equals(SessionPoolPage))
		{
			helpTopic = "oemdba_consens_resource_plan_management_session_pool_page";
		}
		else if (pageName.equals(UndoPoolPage))
		{
			helpTopic = "oemdba_consens_resource_plan_management_undo_pool_page";
		}
		else if (pageName.equals(ExecutionTimePage))
		{
			helpTopic = "oemdba_consens_resource_plan_management_execution_time_page";
		}
		else if (pageName.equals(GroupSwitchingPage))
		{
			helpTopic = "oemdba_consens_resource_plan_management_group_switching_page";
		}
		else if (pageName.equals(IdleTimePage))
		{
			helpTopic = "oemdba_consens_resource_plan_management_idle_time_page";
		}
		else if (pageName.equals(SelectGroupSubplanPage) || pageName.equals(SelectPDBPage))
		{
			helpTopic = "oemdba_consens_resource_plans_management_modify_page";
		}
		else if (pageName.equals(getViewPage()))
		{
			helpTopic = "oemdba_consens_resource_plans_management_view_page";
		}

		return helpTopic;
	}

	/**
	 * The general page is also the landing page after create, edit and view events and after a
	 * modify or cancelModify on the selection page.
	 */
	protected String getDefaultPage()
	{
		return "/database/instance/rsrcpln/rsrcplnGeneral";
	}

	/**
	 * handleGoto returns this page when a link in one of the view tables is followed.
	 */
	protected String getViewPage()
	{
		return "/database/instance/rsrcpln/rsrcplnView";
	}
	
	/**
	 * A container database gets the PDB selection page and any other database gets the
	 * group/subplan page. onEvent and onSubmitForm both call this, so they agree on which
	 * selection page posted.
	 */
	private String getSelectDirectivePage()
	{
		if(isCDB())
		{
			return SelectPDBPage;
		}
		else {
			return SelectGroupSubplanPage;
		}
	}

	/**
	 * Returns the next page path, or null. The order of tests matters. cancel and the side tabs
	 * are honoured whatever page posted. A missing pageName means an entry event from outside the
	 * editor. Page-specific events come next. The activate family is reached only when pageName is
	 * set and is neither the general page nor the selection page.
	 */
	protected String onEvent(String event, PageInfo pageInfo)
			throws ServletException, IOException 
	{
		
		HttpServletRequest request = pageInfo.getServletRequest();
		HttpSession        session = request.getSession(true);
		String pageName = request.getParameter("pageName");
		String destination = null;
		String dest_dir = "/database/instance/rsrcpln/";

		// A null event produces a null destination and touches no bean.
		if (null == event)
		{
			destination = null;
		}
		else if (event.equals("cancel"))
		{
			destination = onCancel(pageInfo);
		}
		//Processing the left Tabs 
		else if (event.equals(GENERAL_TAB))
		{
			String tabDestination = getDefaultPage();
			destination = handleTab(tabDestination , pageInfo);
		}
		else if (event.equals(PARALLEL_TAB))
		{
			String tabDestination = ParallelismPage;
			destination = handleTab(tabDestination , pageInfo);
		}
		else if (event.equals(ADVFEATURES_TAB))
		{
			String tabDestination = AdvFeaturesPage;
			destination = handleTab(tabDestination , pageInfo);
		}
		else if (event.equals(SESSIONPOOL_TAB))
		{
			String tabDestination = SessionPoolPage;
			destination = handleTab(tabDestination , pageInfo);
		}
		else if (event.equals(UNDOPOOL_TAB))
		{
			String tabDestination = UndoPoolPage;
			destination = handleTab(tabDestination , pageInfo);
		}
		else if (event.equals(EXECUTIONTIME_TAB))
		{
			String tabDestination = ExecutionTimePage;
			destination = handleTab(tabDestination , pageInfo);
		}
		else if (event.equals(GROUPSWITCHING_TAB))
		{
			String tabDestination = GroupSwitchingPage;
			destination = handleTab(tabDestination , pageInfo);
		}
		else if (event.equals(IDLETIME_TAB))
		{
			String tabDestination = IdleTimePage;
			destination = handleTab(tabDestination , pageInfo);
		}

		else if (pageName == null)
		{
			// An entry event starts from a clean cache, so beans left from an earlier plan are
			// dropped before onGeneralEvent runs.
			resetBean(pageInfo);
			destination = onGeneralEvent(event, pageInfo);
		}
		else if (pageName.equals(getDefaultPage()))
		{
			// On the general page, the select button saves the form through handleTab and then
			// moves to the directive selection page for this kind of database.
			if (event.equals("selectButton"))
			{
                String tabDestination = SelectGroupSubplanPage;
                if(isCDB())
                {
                    tabDestination = SelectPDBPage;
                }

				destination = handleTab(tabDestination, pageInfo);
			}
			else if (event.equals("changeMode") || event.equals("changePlnActivate"))
			{
				// Both events bind the posted form onto the beans and then redisplay the page that
				// posted them.
				Hashtable errors = onSubmitForm(pageInfo);
				destination = request.getParameter("pageName");
			}
		}
		else if(pageName.equals(getSelectDirectivePage()))
		{
			if (event.equals("modify"))
			{
				// modify binds the shuttle lists and returns to the general page, unless binding
				// reports errors; in that case the selection page is shown again.
				destination = handleAddEvent( pageInfo);
			}
			else if (event.equals("cancelModify"))
			{
				// cancelModify returns to the general page without binding the shuttle lists.
				destination = getDefaultPage();
			}
		}
		else if (event.equals("activate"))
		{
			// activate and deactivate only show a confirmation. The yes button posts doActivate or
			// doDeactivate, and those events perform the change.
			destination = confirmActivate(pageInfo, true);
		}
		else if (event.equals("doActivate"))
		{
			destination = handleActivate(pageInfo, true);
		}
		else if (event.equals("deactivate"))
		{
			destination = confirmActivate(pageInfo, false);
		}
		else if (event.equals("doDeactivate"))
		{
			destination = handleActivate(pageInfo, false);
		}
		return destination;
	}

	/**
	 * Runs the command once the request method and security token check passes. doActivate
	 * installs its own page forward to the search page, so the destination returned here is null
	 * on both paths.
	 */
	private String handleActivate(PageInfo pageInfo, boolean activate)
				throws ServletException, IOException
	{
		String url = null;

		if (!verifyMethodAndSecurityToken(pageInfo))
		{
			return url;
		}

		HttpServletRequest request = pageInfo.getServletRequest();
		String oname = request.getParameter("oname");
		Hashtable errors = doActivate(pageInfo, oname, activate);
		HttpSession        session = request.getSession(true);

		return url;
	}


	/**
	 * Builds the confirmation page for activating the plan named by oname. For deactivation it
	 * uses the plan the main bean reports as active instead of the posted name.
	 */
	private String confirmActivate(PageInfo pageInfo, boolean activate)
				throws ServletException, IOException
	{
		String url = null;
		// Resetting first makes getRsrcplnBean build a new bean, so getActivePlan is read from a
		// new bean rather than a cached one.
		resetBean(pageInfo);

		HttpServletRequest request = pageInfo.getServletRequest();
		RsrcplnBean rsrcplnBean = (RsrcplnBean) getRsrcplnBean(pageInfo);

		String oname = request.getParameter("oname");

		if(!activate)
		{
			// For "deactivate", disable the active resource plan.
			oname = rsrcplnBean.getActivePlan();
		}

		// With a name, the request gets the message table plus the otype, cancelURL, backURL,
		// target and type values that the confirmation page posts back. With no name, for example
		// deactivate when no plan is active, doActivate runs at once and null is returned.
		if (null != oname && 0 != oname.length())
		{
			String confirmMsg = getConfirmMsg(pageInfo, oname, activate);
			Hashtable hashtable = new Hashtable();
			hashtable.put("titleText", getString("CONFIRMATION",           pageInfo));
			hashtable.put("msgText",   confirmMsg);
			request.setAttribute("msgTable", hashtable);

			request.setAttribute("oname",   oname);
			request.setAttribute("otype",   request.getParameter("otype"));
			request.setAttribute("cancelURL", request.getParameter("cancelURL"));
			request.setAttribute("backURL",   request.getParameter("backURL"));
			request.setAttribute("target",  request.getParameter("target"));
			request.setAttribute("type",    request.getParameter("type"));

			// onEvent later matches this yes event and calls handleActivate with the same activate
			// flag.
			String yesevent = "doDeactivate";
			if(activate)
			{
				yesevent = "doActivate";
			}
			request.setAttribute("yesEventValue", yesevent);

			url = "/database/instance/rsrcpln/rsrcplnActivateConfirmation";
		}
		else
		{
			doActivate(pageInfo, oname, activate);
		}

		return url;
	}

	/**
	 * Formats SURE_ACTIVATE or SURE_DEACTIVATE with the plan name as the first format argument. A
	 * null name yields an empty string.
	 */
	private String getConfirmMsg(PageInfo pageInfo, String oname, boolean activate)
	{
		String msg = "";

		if(null != oname)
		{
			String msgID = "SURE_DEACTIVATE";
			if(activate)
			{
				msgID = "SURE_ACTIVATE";
			}

			MessageFormat msgFmt = new MessageFormat(getString(msgID, pageInfo));
			Object[] args = {oname};
			msg = msgFmt.format(args);
		}

		return msg;
	}

	private String getRacInstSid(PageInfo pageInfo)
	{
		// The instance name is looked up once and cached under RSRPLN.racInst. A null result is
		// written too, so the lookup runs again on the next call.
		String racInst = (String)RootController.getCachedObject(pageInfo, getClass().getName(), "RSRPLN.racInst");
		if (racInst == null)
		{
			boolean supportsRAC = false;
			EMConnection conn = (EMConnection)getEMConnection(pageInfo);
			// option 2 is the RAC option
			supportsRAC =  (conn != null)? conn.isOptionSupported((short) 2) : false;
			if (supportsRAC)
			{
				try
				{
					// Only the first column of the first returned row is used. A failed query
					// leaves the value null, and no error reaches the page.
					List rsts = conn.executeQuery("SELECT instance_name FROM v$instance", 1);
					if ((rsts != null) && (rsts.size() > 0)) racInst = ((String[])rsts.get(0))[0];
				}
				catch(Exception e)
				{
				}
			}
			RootController.setCachedObject(pageInfo, getClass().getName(), "RSRPLN.racInst", racInst);
		}
		return racInst;
	}

	private void setRacInstContext(PageInfo pageInfo, AdminObjectContext context)
	{
		// The instance name is added to the operation context only when it is non-empty. An
		// operation without a found instance name carries no such attribute.
		String sid = getRacInstSid(pageInfo);
		if ((sid != null) && !sid.equals(""))
		{
			context.setContextAttribute("RSRPLN.racInst", sid);
		}
	}

	/**
	 * Issues ACTIVATE or DEACTIVATE through the command handler of the descriptor for the posted
	 * otype. It then forwards to the database object search page with a result message. The
	 * returned table holds the SQL error text, or is empty on success.
	 */
	private Hashtable doActivate(PageInfo pageInfo, String oname, boolean activate)
			throws ServletException, IOException
	{
		AdminObjectContext context = getContextForOperation(pageInfo);
		setRacInstContext(pageInfo, context);

		Hashtable errors = new Hashtable();
		HttpServletRequest request = pageInfo.getServletRequest();

		String otype = request.getParameter("otype");
		DBObjectDescriptor desc = DBObjectDescriptors.getDescriptor(otype);
		DBObjectCommandHandler commHandler = desc.getCommandHandler();

		String command = "DEACTIVATE";
		if(activate)
		{
			command = "ACTIVATE";
		}

		// Deactivate all if no object name passed
		boolean hasOname = null != oname && 0 != oname.length();
		String msg = new String();
		try
		{
			// A deactivate with no name issues no command. With activate false and oname null, the
			// handler is skipped and SUCCESS_DEACTIVATE is later reported as information.
			if(activate || hasOname)
			{
				EMConnection conn = (EMConnection) getEMConnection(pageInfo); 
				commHandler.commandIssued(command, conn, context);
			}
		}
		catch (Exception e)
		{
			// The exception is not rethrown. Its message becomes the failure text carried in the
			// forward URL.
			errors.put("titleText", getString("SQL_ERROR", pageInfo));
			msg = e.getMessage();
			errors.put("mainText",  msg);
		}

		// The key placed in the forward URL tells the search page how to present msg: as a
		// failure, a success, or information for the no-name deactivate.
		String operationParam = "operation_failed";
		if(null == errors || errors.isEmpty())
		{
			operationParam = "operation_successful";

			if(activate)
			{
				String msgID = "SUCCESS_ACTIVATE_OBJ";
				MessageFormat fmt = new MessageFormat(getString(msgID, pageInfo));
				Object[] args = {oname};
				msg = fmt.format(args);
			}
			else if(hasOname)
			{
				String msgID = "SUCCESS_DEACTIVATE_OBJ";
				MessageFormat fmt = new MessageFormat(getString(msgID, pageInfo));
				Object[] args = {oname};
				msg = fmt.format(args);
			}
			else
			{
				operationParam = "operation_information";
				String msgID = "SUCCESS_DEACTIVATE";
				msg = getString(msgID, pageInfo);
			}
		}

		//navigate back to the specified search page
		HashMap hmForwardUrl = new HashMap();
		hmForwardUrl.put(operationParam, msg);
		hmForwardUrl.put("event", "redisplay");

		// target, type and otype are copied from the current request, so the search page shows the
		// same target and object type.
		String forwardUrl = (String) URLUtil.getURL(resolveURLPrefix(pageInfo,"/database/databaseObjectsSearch"), hmForwardUrl);
		PageForward pageFwd = new PageForward(ParamUtil.appendParams(forwardUrl, "target,type,otype", request), true);
		setPageForward(pageInfo, pageFwd);

		return errors;
	}

	/**
	 * Binds the posted form of the page named by pageName onto that page's bean, then validates
	 * the plan bean. Returns a table of errors, empty when all is well. A post in view mode binds
	 * nothing and returns an empty table. Pages not listed below fall back to the superclass.
	 */
	protected Hashtable onSubmitForm(PageInfo pageInfo)
	{
		Hashtable errors = new Hashtable();
		HttpServletRequest request = pageInfo.getServletRequest();


		String isViewModeStr = request.getParameter("viewMode");
		if(isViewModeStr != null && isViewModeStr.equalsIgnoreCase("true"))
		{
			return errors;
		}

		String event = request.getParameter("event");
		String pageName = request.getParameter("pageName");
		if ((pageName != null) && (pageName.equals(getDefaultPage())))
		{
			// Only the general page is token-checked here. When the check fails, whatever errors
			// it stored in the request are returned, and nothing is bound.
			if (!verifyMethodAndSecurityToken(pageInfo))
			{
				errors = (Hashtable) request.getAttribute("errors");
				return errors; 
			}
		}

		// Both beans are fetched, and created if needed, before branching. The general and
		// advanced pages bind onto them, and the final validation needs the plan bean.
		RsrcplnPlanBean planBean = getRsrcplnPlanBean(pageInfo);
		RsrcplnCpuAllocBean          tableBean = getCpuAllocBean(pageInfo);

		if ((pageName != null) && (pageName.equals(getDefaultPage())))
		{
			// updateOldMode runs before the new values from the request are bound onto the plan
			// bean.
			planBean.updateOldMode();
			BeanUtils.setPropertiesFromRequest(tableBean,  request, errors);

			// Browsers leave unchecked boxes out of a post, so the checkbox names are handed to
			// the binder explicitly. A changePlnActivate post uses the separate activate list
			// instead.
			Vector checkboxNames = planBean.getCheckboxNames();

			if(event.equals("changePlnActivate"))
			{
				checkboxNames = planBean.getCheckboxNamesActivate();
			}
			BeanUtils.setPropertiesFromRequest(planBean, request, errors, checkboxNames);
		}
		else if((pageName != null) && (pageName.equals(getSelectDirectivePage())))
		{
			// The shuttle's leading list becomes the available directive names and its trailing
			// list the selected ones. Both are parsed by getShuttleItems.
			tableBean.setAvailDirectiveNames(getShuttleItems(request, "Directives:leading"), true);
			tableBean.setSelDirectiveNames(getShuttleItems(request, "Directives:trailing"));
		}
		else if ((pageName != null) && (pageName.equals ( AdvFeaturesPage ) ) )
		{

			// The advanced features page binds the same request onto the group directive, plan and
			// CPU allocation beans, in that order.
			RsrcplnGroupDirectiveBean GrpDirBean  = getGroupDirectiveBean( pageInfo ); 
			BeanUtils.setPropertiesFromRequest( GrpDirBean, request, errors );
			BeanUtils.setPropertiesFromRequest( planBean,   request, errors );
			BeanUtils.setPropertiesFromRequest( tableBean,   request, errors );

		}
		else if ((pageName != null) && (pageName.equals ( ParallelismPage ) ) )
		{

			RsrcplnParallelismBean  PLBean  = getParallelismBean( pageInfo ); 
			// The parallelism, session pool and group switching pages pass their own checkbox name
			// lists, as the general page does.
			Vector checkboxNames = PLBean.getCheckboxNames();
			BeanUtils.setPropertiesFromRequest( PLBean, request, errors, checkboxNames );

		}
		else if ((pageName != null) && (pageName.equals ( ExecutionTimePage ) ) )
		{

			RsrcplnExecutionTimeBean  ETBean  = getExecutionTimeBean( pageInfo );
			BeanUtils.setPropertiesFromRequest( ETBean, request, errors );

		}
		else if ((pageName != null) && (pageName.equals ( SessionPoolPage ) ) )
		{

			RsrcplnSessionPoolBean  SPBean  = getSessionPoolBean( pageInfo ); 
			Vector checkboxNames = SPBean.getCheckboxNames();
			BeanUtils.setPropertiesFromRequest( SPBean, request, errors, checkboxNames  );

		}
		else if ((pageName != null) && (pageName.equals ( IdleTimePage ) ) )
		{

			RsrcplnIdleTimeBean  ITBean  = getIdleTimeBean( pageInfo );
			BeanUtils.setPropertiesFromRequest( ITBean, request, errors );

		}
		else if ((pageName != null) && (pageName.equals ( UndoPoolPage ) ) )
		{

			RsrcplnUndoPoolBean  UPBean  = getUndoPoolBean( pageInfo );
			BeanUtils.setPropertiesFromRequest( UPBean, request, errors );

		}
		else if ((pageName != null) && (pageName.equals ( GroupSwitchingPage ) ) )
		{

			RsrcplnGroupSwitchingBean  GSBean  = getGroupSwitchingBean( pageInfo );
			Vector checkboxNames = GSBean.getCheckboxNames();
			BeanUtils.setPropertiesFromRequest( GSBean, request, errors, checkboxNames );

		}

		else
		{
			// The superclass's table replaces the one built here, so its errors decide whether
			// validation runs.
			errors = super.onSubmitForm(pageInfo);
		}

		//Check for error again
		if (errors != null && !errors.isEmpty())
			return errors;

		// validate planBean
		validateBean(planBean, pageInfo, errors);
        
		// Validation runs only when binding produced no errors, and it adds to the same table. A
		// post that binds cleanly but fails validation returns the validation entries.
		return errors;
	}

	/**
	 * Runs the bean's own validation into errors. If any entry appears, it adds a title and main
	 * text and returns false. onSubmitForm calls it only with an empty table, so any entry here
	 * comes from validate.
	 */
	private boolean validateBean(Validation bean, PageInfo pageInfo, Hashtable errors)
	{
		boolean result = true;
		if (bean instanceof Validation)
		{
			bean.validate(errors);
			if (errors != null && !errors.isEmpty())
			{
				errors.put("titleText", getString("VALIDATION_ERROR",  pageInfo));
				errors.put("mainText",  getString("CORRECT_ERROR",     pageInfo));
				result = false;
			}
		}
		return result;
	}

	protected String handleSort(PageInfo pageInfo) throws ServletException, IOException
	{
		// Save any user inputs before sorting the table.

		onSubmitForm(pageInfo);

		// Sort the table accordingly.

		onSort(pageInfo);

		// Also sync the visible group table rows.
		syncVisibleGroupTableRows( pageInfo );

		// Set the jump destination to the page name.

		HttpServletRequest request = pageInfo.getServletRequest();
		// The posting page is returned, so the sorted table is redisplayed in place.
		String pageName = request.getParameter("pageName");
		return pageName;
	}

	/**
	 * Binds the current form, then goes to url. When onSubmitForm reports errors, they are stored
	 * in the request and the posting page is returned instead. For example, leaving the general
	 * page with an invalid value returns the general page name, not the tab's page.
	 */
	private String handleTab(String url, PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		String pageName = request.getParameter("pageName");
		Hashtable errors = onSubmitForm(pageInfo);

		if (errors != null && !errors.isEmpty())
		{
			request.setAttribute("errors", errors);
			url = pageName;
		}
		return url;
	}

	/**
	 * Overrides the base lookup so every caller receives the cached RsrcplnBean from
	 * getRsrcplnBean.
	 */
	protected Object getBean(PageInfo pageInfo)
	{
		Object bean = null;
		bean = getRsrcplnBean(pageInfo);

		return bean;
	}

	/**
	 * Returns the cached view-directive bean, creating it on first use through AdminObjectFactory.
	 * The plan bean link is set on every call, so it follows a plan bean rebuilt after resetBean.
	 */
	private RsrcplnViewDirectiveBean getViewDirectiveBean(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		HttpSession        session = request.getSession(true);

		String beanStr = "ViewDirectiveBean";
		RsrcplnViewDirectiveBean bean = (RsrcplnViewDirectiveBean)
			getCachedObject(pageInfo, "rsrcpln" + beanStr);

		if (bean == null) 
		{
			try
			{
				// The class name and the cache key are both built from the same suffix. The key
				// "rsrcpln" plus the suffix is the one resetBean clears.
				String objStr = "oracle.sysman.emo.adm.instance.rsrcpln.Rsrcpln" + beanStr;
				bean = (RsrcplnViewDirectiveBean) 
					AdminObjectFactory.getObjectForCreate(objStr);
				bean.setEMConnection(getEMConnection(pageInfo)); 

				String dest = "/database/instance/rsrcpln";
				dest = resolveURLPrefix(pageInfo, dest);

				bean.setDestination(dest);
				// Each creating getter also caches the request's cancelURL. onApply forwards to
				// that URL after a successful create, and the most recently created bean's request
				// sets it.
				setCachedObject(pageInfo, "cancelURL", 
						request.getParameter("cancelURL"));
			}
			catch (AdminObjectException e) 
			{
			}
		}
		bean.setPlanBean(getRsrcplnPlanBean(pageInfo));
		setCachedObject(pageInfo, "rsrcpln" + beanStr, bean);
		return bean;
	}

	/**
	 * Follows the same lazy pattern as the other getters, with three differences. The CPU
	 * allocation bean also gets the container and pluggable flags. Its destination is built from
	 * getControllerString. It is linked both ways with the parent bean.
	 */
	private RsrcplnCpuAllocBean getCpuAllocBean(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		HttpSession        session = request.getSession(true);

		String beanStr = "CpuAllocBean";
		RsrcplnCpuAllocBean bean = (RsrcplnCpuAllocBean)
			getCachedObject(pageInfo, "rsrcpln" + beanStr);

		if (bean == null) 
		{
			try
			{
				String objStr = "oracle.sysman.emo.adm.instance.rsrcpln.Rsrcpln" + beanStr;
				bean = (RsrcplnCpuAllocBean) 
					AdminObjectFactory.getObjectForCreate(objStr);
				bean.setEMConnection(getEMConnection(pageInfo)); 
				bean.setCDB(isCDB());
				bean.setPDB(isPDB());

				String dest = "/database/instance/" + getControllerString();
				dest = resolveURLPrefix(pageInfo, dest);

				bean.setDestination(dest);
				setCachedObject(pageInfo, "cancelURL", 
						request.getParameter("cancelURL"));
			}
			catch (AdminObjectException e) 
			{
			}
		}

		// Linking on every call keeps the parent pointing at the allocation bean cached under the
		// same key, including after either one has been rebuilt.
		RsrcplnBean parentBean = (RsrcplnBean)getRsrcplnBean(pageInfo);
		bean.setPlanBean(getRsrcplnPlanBean(pageInfo));
		bean.setParentBean(parentBean);
		setCachedObject(pageInfo, "rsrcpln" + beanStr, bean);
		parentBean.setCpuAllocBean(bean);
		return bean;
	}

	/**
	 * Used in the CPU allocation bean's destination, which gives "/database/instance/rsrcpln"
	 * before prefix resolution.
	 */
	public String getControllerString()
	{
		return "rsrcpln";
	}

	/**
	 * Parallelism bean getter: created once per cache lifetime and re-linked to the current plan
	 * bean on every call.
	 */
	private RsrcplnParallelismBean getParallelismBean(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		HttpSession        session = request.getSession(true);

		String beanStr = "ParallelismBean";
		RsrcplnParallelismBean bean = (RsrcplnParallelismBean)
			getCachedObject(pageInfo, "rsrcpln" + beanStr);

		if (bean == null) 
		{
			try
			{
				String objStr = "oracle.sysman.emo.adm.instance.rsrcpln.Rsrcpln" + beanStr;
				bean = (RsrcplnParallelismBean) 
					AdminObjectFactory.getObjectForCreate(objStr);
				bean.setEMConnection(getEMConnection(pageInfo)); 

				String dest = "/database/instance/rsrcpln";
				dest = resolveURLPrefix(pageInfo, dest);

				bean.setDestination(dest);
				setCachedObject(pageInfo, "cancelURL", 
						request.getParameter("cancelURL"));
			}
			catch (AdminObjectException e) 
			{
			}
		}

		bean.setPlanBean(getRsrcplnPlanBean(pageInfo));
		setCachedObject(pageInfo, "rsrcpln" + beanStr, bean);
		return bean;
	}

	/**
	 * Session pool bean getter. It uses the same pattern, with its own cache key and no parent
	 * link.
	 */
	private RsrcplnSessionPoolBean getSessionPoolBean(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		HttpSession        session = request.getSession(true);

		String beanStr = "SessionPoolBean";
		RsrcplnSessionPoolBean bean = (RsrcplnSessionPoolBean)
			getCachedObject(pageInfo, "rsrcpln" + beanStr);

		if (bean == null) 
		{
			try
			{
				String objStr = "oracle.sysman.emo.adm.instance.rsrcpln.Rsrcpln" + beanStr;
				bean = (RsrcplnSessionPoolBean) 
					AdminObjectFactory.getObjectForCreate(objStr);
				bean.setEMConnection(getEMConnection(pageInfo)); 

				String dest = "/database/instance/rsrcpln";
				dest = resolveURLPrefix(pageInfo, dest);

				bean.setDestination(dest);
				setCachedObject(pageInfo, "cancelURL", 
						request.getParameter("cancelURL"));
			}
			catch (AdminObjectException e) 
			{
			}
		}

		bean.setPlanBean(getRsrcplnPlanBean(pageInfo));
		setCachedObject(pageInfo, "rsrcpln" + beanStr, bean);
		return bean;
	}

	/**
	 * Idle time bean getter. It uses the same pattern and is published even when the idle time
	 * table is not kept aligned.
	 */
	private RsrcplnIdleTimeBean getIdleTimeBean(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		HttpSession        session = request.getSession(true);

		String beanStr = "IdleTimeBean";
		RsrcplnIdleTimeBean bean = (RsrcplnIdleTimeBean)
			getCachedObject(pageInfo, "rsrcpln" + beanStr);

		if (bean == null) 
		{
			try
			{
				String objStr = "oracle.sysman.emo.adm.instance.rsrcpln.Rsrcpln" + beanStr;
				bean = (RsrcplnIdleTimeBean) 
					AdminObjectFactory.getObjectForCreate(objStr);
				bean.setEMConnection(getEMConnection(pageInfo)); 

				String dest = "/database/instance/rsrcpln";
				dest = resolveURLPrefix(pageInfo, dest);

				bean.setDestination(dest);
				setCachedObject(pageInfo, "cancelURL", 
						request.getParameter("cancelURL"));
			}
			catch (AdminObjectException e) 
			{
			}
		}

		bean.setPlanBean(getRsrcplnPlanBean(pageInfo));
		setCachedObject(pageInfo, "rsrcpln" + beanStr, bean);
		return bean;
	}

	private RsrcplnExecutionTimeBean getExecutionTimeBean(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		HttpSession        session = request.getSession(true);

		String beanStr = "ExecutionTimeBean";
		RsrcplnExecutionTimeBean bean = (RsrcplnExecutionTimeBean)
			getCachedObject(pageInfo, "rsrcpln" + beanStr);

		if (bean == null) 
		{
			try
			{
				String objStr = "oracle.sysman.emo.adm.instance.rsrcpln.Rsrcpln" + beanStr;
				bean = (RsrcplnExecutionTimeBean) 
					AdminObjectFactory.getObjectForCreate(objStr);
				bean.setEMConnection(getEMConnection(pageInfo)); 

				String dest = "/database/instance/rsrcpln";
				dest = resolveURLPrefix(pageInfo, dest);

				bean.setDestination(dest);
				setCachedObject(pageInfo, "cancelURL", 
						request.getParameter("cancelURL"));
			}
			catch (AdminObjectException e) 
			{
			}
		}

		bean.setPlanBean(getRsrcplnPlanBean(pageInfo));
		setCachedObject(pageInfo, "rsrcpln" + beanStr, bean);
		return bean;
	}

	private RsrcplnUndoPoolBean getUndoPoolBean(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		HttpSession        session = request.getSession(true);

		String beanStr = "UndoPoolBean";
		RsrcplnUndoPoolBean bean = (RsrcplnUndoPoolBean)
			getCachedObject(pageInfo, "rsrcpln" + beanStr);

		if (bean == null) 
		{
			try
			{
				String objStr = "oracle.sysman.emo.adm.instance.rsrcpln.Rsrcpln" + beanStr;
				bean = (RsrcplnUndoPoolBean) 
					AdminObjectFactory.getObjectForCreate(objStr);
				bean.setEMConnection(getEMConnection(pageInfo)); 

				String dest = "/database/instance/rsrcpln";
				dest = resolveURLPrefix(pageInfo, dest);

				bean.setDestination(dest);
				setCachedObject(pageInfo, "cancelURL", 
						request.getParameter("cancelURL"));
			}
			catch (AdminObjectException e) 
			{
			}
		}

		bean.setPlanBean(getRsrcplnPlanBean(pageInfo));
		setCachedObject(pageInfo, "rsrcpln" + beanStr, bean);
		return bean;
	}

	/**
	 * Follows the same pattern, with two additions. A createLike event also turns on time-in-call
	 * for every group in the shared plan bean before it is linked. The parent bean is set as well.
	 */
	private RsrcplnGroupSwitchingBean getGroupSwitchingBean(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		HttpSession        session = request.getSession(true);

		String beanStr = "GroupSwitchingBean";
		RsrcplnGroupSwitchingBean bean = (RsrcplnGroupSwitchingBean)
			getCachedObject(pageInfo, "rsrcpln" + beanStr);

		if (bean == null) 
		{
			try
			{
				String objStr = "oracle.sysman.emo.adm.instance.rsrcpln.Rsrcpln" + beanStr;
				bean = (RsrcplnGroupSwitchingBean) 
					AdminObjectFactory.getObjectForCreate(objStr);
				bean.setEMConnection(getEMConnection(pageInfo)); 

				String dest = "/database/instance/rsrcpln";
				dest = resolveURLPrefix(pageInfo, dest);

				bean.setDestination(dest);
				setCachedObject(pageInfo, "cancelURL", 
						request.getParameter("cancelURL"));
			}
			catch (AdminObjectException e) 
			{
			}
		}
		RsrcplnPlanBean rsrcplnPlanBean = getRsrcplnPlanBean( pageInfo );
		String event = pageInfo.getServletRequest().getParameter("event");
		// A request with no event is not a create-like action. For a create-like action,
		// time-in-call is switched on for all groups.
		if ("createLike".equalsIgnoreCase(event)) {
		  rsrcplnPlanBean.setUseTimeInCallForAllGroups(true);
		}
		bean.setPlanBean(rsrcplnPlanBean);
		// Of the per-page beans, only this one and the group directive bean get a parent link
		// here. The CPU allocation bean gets its parent in its own getter.
		bean.setParentBean((RsrcplnBean)getRsrcplnBean(pageInfo));
		setCachedObject(pageInfo, "rsrcpln" + beanStr, bean);
		return bean;
	}

	/**
	 * Group directive bean getter. The advanced features page binds onto this bean together with
	 * the plan and CPU allocation beans.
	 */
	private RsrcplnGroupDirectiveBean getGroupDirectiveBean(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		HttpSession        session = request.getSession(true);

		String beanStr = "GroupDirectiveBean";
		RsrcplnGroupDirectiveBean bean = (RsrcplnGroupDirectiveBean)
			getCachedObject(pageInfo, "rsrcpln" + beanStr);

		if (bean == null) 
		{
			try
			{
				String objStr = "oracle.sysman.emo.adm.instance.rsrcpln.Rsrcpln" + beanStr;
				bean = (RsrcplnGroupDirectiveBean) 
					AdminObjectFactory.getObjectForCreate(objStr);
				bean.setEMConnection(getEMConnection(pageInfo)); 

				String dest = "/database/instance/rsrcpln";
				dest = resolveURLPrefix(pageInfo, dest);

				bean.setDestination(dest);
				setCachedObject(pageInfo, "cancelURL", 
						request.getParameter("cancelURL"));
			}
			catch (AdminObjectException e) 
			{
			}
		}

		bean.setPlanBean(getRsrcplnPlanBean(pageInfo));
		bean.setParentBean((RsrcplnBean)getRsrcplnBean(pageInfo));
		setCachedObject(pageInfo, "rsrcpln" + beanStr, bean);
		return bean;
	}

	/**
	 * Returns the main plan bean, built once from the superclass and cached under rsrcplnBean. A
	 * new bean gets the client locale and a header made from the plan name plus either the plan or
	 * the CDB plan label.
	 */
	protected Object getRsrcplnBean(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		HttpSession        session = request.getSession(true);

		RsrcplnBean rsrcplnBean = (RsrcplnBean) 
			getCachedObject(pageInfo, "rsrcplnBean");

		if(null == rsrcplnBean)
		{
			Object bean = super.getBean(pageInfo);

			// When the base bean is of another type, the base entries defaultBean and objectBean
			// are cleared and the bean is fetched again. This keeps a bean left over from a
			// different object type from being reused.
			if(!(bean instanceof RsrcplnBean))
			{
				setCachedObject(pageInfo, "defaultBean", null);
				setCachedObject(pageInfo, "objectBean", null);
				bean = super.getBean(pageInfo);
			}

			rsrcplnBean = (RsrcplnBean) bean;
			if(null != NLSUtil.getClientLocale(request) && null != rsrcplnBean)
			{
				rsrcplnBean.setLocale(NLSUtil.getClientLocale(request));
			}
			if(null != rsrcplnBean)
			{
				String otype = getString("RESOURCE_PLAN", pageInfo);
				if(isCDB())
				{
					otype = getString("RESOURCE_CDB_PLAN", pageInfo);
				}

				String oname = rsrcplnBean.getName();
				rsrcplnBean.setHeader(getHeader(pageInfo, otype, oname));
			}
		}

		// The result, which may be null, is written back on every call.
		setCachedObject(pageInfo, "rsrcplnBean", rsrcplnBean);
		return rsrcplnBean;
	}

	/**
	 * Takes the plan bean from the main bean on first use. It sets the CDB and PDB flags, then
	 * calls initialize, then sets the connection.
	 */
	protected RsrcplnPlanBean getRsrcplnPlanBean(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		HttpSession        session = request.getSession(true);

		RsrcplnPlanBean rsrcplnPlanBean = (RsrcplnPlanBean) 
			getCachedObject(pageInfo, "rsrcplnPlanBean");

		if (rsrcplnPlanBean == null) 
		{
			try
			{
				RsrcplnBean rsrcplnBean = (RsrcplnBean) getRsrcplnBean(pageInfo);
				if (rsrcplnBean != null)
				{
					rsrcplnPlanBean = rsrcplnBean.getRsrcplnPlanBean();
					rsrcplnPlanBean.setCDB(isCDB());
					rsrcplnPlanBean.setPDB(isPDB());
					// The flags are set before initialize, so initialization sees the database
					// kind.
					rsrcplnPlanBean.initialize();
					rsrcplnPlanBean.setEMConnection(getEMConnection(pageInfo));
				}
			}
			catch (AdminObjectException e) 
			{
			}
		}

		// When the main bean is missing or an AdminObjectException occurs, null is cached and
		// returned.
		setCachedObject(pageInfo, "rsrcplnPlanBean", rsrcplnPlanBean);
		return rsrcplnPlanBean;
	}

	/**
	 * Handles table navigation. The form is saved first, and the page stays put on errors. A value
	 * of "general" jumps to the general page. Links from the view tables open the view page in
	 * view mode. Other table navigation redisplays the posting page with the group tables aligned.
	 * A missing source returns null.
	 */
	protected String handleGoto(PageInfo pageInfo) throws ServletException, IOException
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		String             source  = request.getParameter("source");
		String             event   = request.getParameter("event");
		String             pageName= request.getParameter("pageName");
		
		RsrcplnPlanBean    rsrcplnPlanBean =
			getRsrcplnPlanBean(pageInfo); 
		request.setAttribute("rsrcplnPlanBean", rsrcplnPlanBean); 

		String destination = null;

		// Save any user inputs before navigating.
		Hashtable errors = onSubmitForm(pageInfo);
		if (errors != null && !errors.isEmpty())
		{
			request.setAttribute("errors", errors);
			return pageName;
		}

		String value = request.getParameter("value");
		if (value.equals("general"))
			return getDefaultPage();

		if (source != null)
		{
			// These four sources are tables on the view page, so navigating within them keeps the
			// user on that page with viewmode set.
			if (source.equals("cpuAllocViewTable")       ||
				source.equals("groupDirectiveViewTable") ||
				source.equals("groupSwitchingViewTable") ||
				source.equals("viewDirectiveTable"))
			{
				super.handleGoto(pageInfo);
				destination = getViewPage();
				request.setAttribute("viewmode", "true");
			}
			else
			{
				super.handleGoto(pageInfo);

				// Also sync the visible group table rows.
				syncVisibleGroupTableRows( pageInfo );

				destination = pageName;
			}
		}

		return destination;
	}

	/**
	 * Copies the first visible row index of the table named by source to the per-group tables, so
	 * paging one keeps the others aligned. The CPU allocation and general tables never serve as
	 * the source.
	 */
	private void syncVisibleGroupTableRows( PageInfo pageInfo )
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		String             source  = request.getParameter("source");
		RsrcplnBean bean = (RsrcplnBean) getRsrcplnBean(pageInfo);
        boolean pre901db = bean.getDbVersionPre901();
        boolean pre10db = bean.getDbVersionPre10();
		if(  null != source                   &&
		     !source.equals("cpuAllocTable")  && 
		     !source.equals("generalTable"))
		{
			int rowIndex = getIndexOfFirstVisibleRow( pageInfo, source );
			// -1 means the source table could not be found or read, and no table is changed.
			if( -1 != rowIndex )
			{
				setIndexOfFirstVisibleRow( pageInfo, "parallelismTable",	rowIndex );
                // The parallelism table is always aligned. The session pool, undo pool, execution
                // time and group switching tables are aligned only when getDbVersionPre901 is
                // false. The idle time table also needs getDbVersionPre10 to be false.
                if(!pre901db)
                {
                    setIndexOfFirstVisibleRow( pageInfo, "sessionPoolTable",	rowIndex );
                    setIndexOfFirstVisibleRow( pageInfo, "undoPoolTable",	rowIndex );
                    setIndexOfFirstVisibleRow( pageInfo, "executionTimeTable",	rowIndex );
                    setIndexOfFirstVisibleRow( pageInfo, "groupSwitchingTable",	rowIndex );
                    if(!pre10db)
                    {
                        setIndexOfFirstVisibleRow( pageInfo, "idleTimeTable",	rowIndex );
                    }
                }
			}
		}
	}

	/**
	 * Returns -1 when the source object is not a TableUIDataSource or when any exception occurs.
	 */
	private int getIndexOfFirstVisibleRow( PageInfo pageInfo, String source )
	{
		int rowIndex = -1;

		try
		{
			Object sourceObject = getSourceObject( pageInfo, source );
			if(null != sourceObject && sourceObject instanceof TableUIDataSource)
			{
				TableUIDataSource tableUIDataSource = (TableUIDataSource) sourceObject;
				rowIndex = tableUIDataSource.getIndexOfFirstVisibleRow();
			}
		}
		catch(Exception e)
		{
		}
		return rowIndex;
	}

	/**
	 * Sources that are not table data sources, and any exceptions, are ignored, so a missing table
	 * never fails navigation.
	 */
	private void setIndexOfFirstVisibleRow( PageInfo pageInfo, String source, int rowIndex )
	{
		try
		{
			Object sourceObject = getSourceObject( pageInfo, source );
			if(null != sourceObject && sourceObject instanceof TableUIDataSource)
			{
				TableUIDataSource tableUIDataSource = (TableUIDataSource) sourceObject;
				tableUIDataSource.setIndexOfFirstVisibleRow(rowIndex);
			}
		}
		catch(Exception e)
		{
		}
	}

	/**
	 * setRequestAttributes
	 * Used for setting up the bean to a known sate 
	 * dependent upon the action being performed.
	 */
	protected void setRequestAttributes(PageInfo pageInfo)
	{
		//Call the super class
		super.setRequestAttributes(pageInfo);

		HttpServletRequest request = pageInfo.getServletRequest();
		HttpSession        session = request.getSession(true);

		String oname = request.getParameter("oname");
		String event = request.getParameter("event");

		// Set the bean as a request attribute 
		RsrcplnBean rsrcplnBean = (RsrcplnBean) getRsrcplnBean(pageInfo);

		request.setAttribute("otype",         request.getParameter("otype"));
		request.setAttribute("objectType",    request.getParameter("objectType"));

		// The same bean is published under two attribute names.
		request.setAttribute("rsrcplnBean", rsrcplnBean); 
		request.setAttribute("mainEmoBean", rsrcplnBean); 

		// Calling every getter here also creates and caches any bean not yet built, so every page
		// finds all of its beans in the request.
		request.setAttribute("rsrcplnPlanBean",
				getRsrcplnPlanBean(pageInfo)); 
		request.setAttribute("rsrcplnParallelismBean",
				getParallelismBean(pageInfo));
		request.setAttribute("rsrcplnCpuAllocBean",
				getCpuAllocBean(pageInfo));
		request.setAttribute("rsrcplnViewDirectiveBean",
				getViewDirectiveBean(pageInfo));
		request.setAttribute("rsrcplnSessionPoolBean",
				getSessionPoolBean(pageInfo));
		request.setAttribute("rsrcplnIdleTimeBean",
				getIdleTimeBean(pageInfo));
		request.setAttribute("rsrcplnUndoPoolBean",
				getUndoPoolBean(pageInfo));
		request.setAttribute("rsrcplnExecutionTimeBean",
				getExecutionTimeBean(pageInfo));
		request.setAttribute("rsrcplnGroupSwitchingBean",
				getGroupSwitchingBean(pageInfo));
		request.setAttribute("rsrcplnGroupDirectiveBean", 
				getGroupDirectiveBean(pageInfo));

		RsrcplnPlanBean rsrcplnPlanBean = getRsrcplnPlanBean(pageInfo);
		request.setAttribute("windowLink", rsrcplnPlanBean.getSchedulerWindows(pageInfo));
		request.setAttribute("rsrcConfigPage",rsrcplnPlanBean.getRsrcConfigPage(pageInfo));
		request.setAttribute("rsrcPlanBundle",
				new BundleDataObject(NLSUtil.getBundle(RsrcPlanMsg.class.getName(), 
						request)));
		request.setAttribute("DBObjectBundle", DBObjectMsg.class.getName());

		request.setAttribute("uixDBObjectBundle",
				new BundleDataObject(NLSUtil.getBundle(DBObjectMsg.class.getName(), 
						request)));

		// The ASH viewer URL attribute is set only when the integration manager has a generator
		// for that page id.
		IntegrationManager im = IntegrationManager.getInstance(pageInfo.getServletContext());
		URLGenerator urlG = im.getPageURLGenerator("sdk-db-homepage-ashViewer");
		HashMap props = new HashMap();
		props.put("target", request.getParameter("target")); 
		props.put("type", request.getParameter("type"));
		props.put("contextDimensionId", "wait_class");
		props.put("contextValue", "CPU");
		if (urlG != null)
			request.setAttribute("ashViewerUrl", urlG.getURL(pageInfo.getServletContext(), request, props)); 

		// Build the options for the CPU chart.
		String targetType = request.getParameter("type");
		String targetName = request.getParameter("target");
		// target and type are URL-encoded before being appended. The remaining options are fixed
		// literals.
		StringBuffer flexOptions = new StringBuffer("&target=").append(URLUtil.encode(targetName)).append("&type=").append(URLUtil.encode(targetType));
		flexOptions.append("&showChartOnly=true&contextDimensionId=wait_class&contextValue=CPU&initialChartDimensionId=pdb");
                flexOptions.append("&initialTimeSelection=WEEK");

		try
		{
			// timeOffset is the local zone offset plus the daylight offset in milliseconds, minus
			// the connection's delta time. For example, 3600000 + 0 − 600000 gives 3000000. Any
			// failure, such as a missing connection, just omits this option.
			long deltaTime = getEMConnection(pageInfo).getDeltaTime();
			Calendar localTime = Calendar.getInstance();
			flexOptions.append("&timeOffset=").append(localTime.get( Calendar.ZONE_OFFSET )+localTime.get( Calendar.DST_OFFSET )-deltaTime);
		}
		catch (Exception e)
		{}


		request.setAttribute("flexOptions", flexOptions.toString());

		String noEdit    = request.getParameter("noEdit");
		String viewMode  = request.getParameter("viewMode");
		// viewMode starts as the posted value and is forced to "true" for a view event.
		request.setAttribute ("viewMode",    viewMode);

		if("view".equals(event))
		{
			request.setAttribute("viewMode", "true");
		}

		// Force a non-edit mode If the target rsrcpln object is an Oracle default rsrcpln
		if(null != oname && oname.toLowerCase().startsWith(ORA_PREFIX))
		{
			// For such plans noEdit is always set, and an edit event is also shown in view mode.
			request.setAttribute ("noEdit",    "true");
			if("edit".equals(event))
			{
				request.setAttribute("viewMode", "true");
			}
		}

		return;
	}

	/**
	 * Commits the main bean. mode is stored in the request before the commit, so handleApply can
	 * read it even after a failure. After a create, the page forwards to the cached cancelURL with
	 * createOK=true; after an edit, every bean is reinitialized.
	 */
	protected Hashtable onApply(PageInfo pageInfo)
			throws ServletException, IOException
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		HttpSession        session = request.getSession(true);
		RsrcplnBean rsrcplnBean = (RsrcplnBean) getRsrcplnBean(pageInfo);

		Hashtable errors  = null;
		try
		{
			String mode = "edit";
			if(rsrcplnBean.isCreating())
			{
				mode = "create";
			}
			request.setAttribute("mode", mode); 
			rsrcplnBean.commit();
			if (mode.equals("create"))
			{
				String cancelURL = (String) getCachedObject(pageInfo, "cancelURL");
				cancelURL = appendURLParam(cancelURL, "createOK", "true");
				setPageForward(pageInfo, new PageForward(cancelURL, true));
			}
			else
			{
				rsrcplnBean.initializeAll();
			}
		}
		catch(AdminObjectInfoException e)
		{
			// Info exceptions are turned into errors by the shared handler, and onCommitError is
			// not called for them.
			errors  = catchAdminObjectInfoException(e, pageInfo);
		}
		catch ( AdminObjectException e)
		{
			rsrcplnBean.onCommitError();
			errors = new Hashtable();
			// The literal title "SQL Error" is what handleApply checks for before caching the
			// message under sqlError.
			errors.put("titleText", "SQL Error");
			errors.put("mainText", e.getMessage() );

		}
		return errors;
	}

	/**
	 * After the base apply, errors or existing info in the request redisplay the posting page.
	 * Otherwise sqlError is cleared. An edit gets an update message and a redisplay, while a
	 * create returns null.
	 */
	protected String handleApply(PageInfo pageInfo) 
			throws ServletException, IOException
	{
		super.handleApply(pageInfo);

		HttpServletRequest request  = pageInfo.getServletRequest();
		HttpSession session = request.getSession(true);

		String             dest     =  null;

		//Set up to go back to the original page
		Hashtable errors = (Hashtable) request.getAttribute("errors");
		if(null != errors && !errors.isEmpty())
		{
			String title = (String) errors.get("titleText");
			if(null != title && title.equals("SQL Error"))
			{
				// Only errors with the SQL Error title are cached. Validation errors leave any
				// earlier sqlError in place.
				setCachedObject(pageInfo, "sqlError", errors.get("mainText"));
			}

			return request.getParameter("pageName");
		}
		//Set up to go back to the original page
		Hashtable info = (Hashtable) request.getAttribute("info");
		if(null != info && !info.isEmpty())
		{
			return request.getParameter("pageName");
		}
		setCachedObject(pageInfo, "sqlError", null);
		String mode = (String) request.getAttribute("mode"); 
		if (!mode.equals("create"))
		{
			info = new Hashtable();
			info.put("titleText", getString("UPDATE_MESSAGE", pageInfo));
			info.put("mainText",  getRsrcplnString("PLAN_MODIFIED_MSG", pageInfo)); 
			request.setAttribute("info", info);
			dest = request.getParameter("pageName");
		}

		return dest;
	}

	protected void onRevert(PageInfo pageInfo)
			throws ServletException, IOException
	{
		RsrcplnBean rsrcplnBean = (RsrcplnBean) getRsrcplnBean(pageInfo);
		// Reverting is delegated entirely to the main bean. handleRevert then clears the stored
		// SQL error.
		rsrcplnBean.revert();
	}

	/**
	 * Binds the selection page's shuttle lists. On errors, they are stored in the request and the
	 * selection page is shown again; otherwise onAddEvent picks the next page.
	 */
	private String handleAddEvent(PageInfo pageInfo)
			throws ServletException, IOException
	{
		Hashtable errors = onSubmitForm(pageInfo);
		HttpServletRequest request = pageInfo.getServletRequest();
		String dest = request.getParameter("pageName");

		if (errors != null && !errors.isEmpty())
		{
			request.setAttribute("errors", errors);
		}
		else
		{
			dest = onAddEvent(pageInfo);
		}

		return dest;
	}

	private String onAddEvent(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		// The next page is always the general page, whatever the request holds.
		return getDefaultPage();
	}

	protected String handleRevert(PageInfo pageInfo) throws ServletException, IOException 
	{
		super.handleRevert(pageInfo);

		HttpServletRequest  request = pageInfo.getServletRequest();
		HttpSession session = request.getSession(true);
		// sqlError is cleared straight from the session here, while other paths go through
		// setCachedObject.
		session.setAttribute("sqlError", null);

		return request.getParameter("pageName"); 
	}

	/**
	 * Builds the breadcrumb: target links, then the plan or CDB plan search page, then this plan's
	 * header. A selectButton event returns null. A posted originParam is stored on the bean;
	 * otherwise the stored one is read back.
	 */
	public Link[] getNavigatorPath(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		Link[] path = null;
		RsrcplnBean rsrcplnBean = (RsrcplnBean) getRsrcplnBean(pageInfo);

		// Vector to capture the hyperlinks of the navigation path.
		Vector links = new Vector(); 

		// Retrieve the OTYPE:
		String otype = getString("RESOURCE_PLAN", pageInfo);
		if(isCDB())
		{
			otype = getString("RESOURCE_CDB_PLAN", pageInfo);
		}

		String oname = rsrcplnBean.getName();
		String linkLabel = getString("RESOURCE_PLANS", pageInfo);
		if(isCDB())
		{
			linkLabel = getString("RESOURCE_CDB_PLANS", pageInfo);
		}

		String originParam = request.getParameter("originParam");
		if (null != originParam)
		{
			rsrcplnBean.setOriginParam(originParam);
		}
		else
		{
			originParam = rsrcplnBean.getOriginParam();
		}
		String event = request.getParameter("event");
		if ( null != event && event.equals("deactivate"))
		{
			// For a deactivate event, the header switches to the currently active plan's name,
			// matching the plan named on the confirmation page.
			oname = rsrcplnBean.getActivePlan();
			rsrcplnBean.setHeader(getHeader(pageInfo, otype, oname));
		}

		if (null != event && event.equals("selectButton") )
		{
			path = null;
		}
		else
		{
			DBObjectLinkFactory.addTargetLinks(pageInfo, links, 4);
			if(isCDB())
			{
				DBObjectLinkFactory.addSearchObjectsLink(pageInfo, "RESOURCE_CDB_PLAN", linkLabel, links);
			}
			else
			{
				DBObjectLinkFactory.addSearchObjectsLink(pageInfo, "RESOURCE_PLAN", linkLabel, links);
			}
			String header = getHeader(pageInfo, otype, oname);
			DBObjectLinkFactory.addRsrcplnLink(pageInfo, links, header);

			path = new Link[links.size()];
			links.copyInto(path);
		}

		return path;
	}// end getNavigatorPath

	/**
	 * Removes cached data from the session, to force data to be fetched
	 * afresh from the database.
	 *
	 * @param  pageInfo the page info of the request
	 */
	protected void resetBean(PageInfo pageInfo)
	{
		super.resetBean(pageInfo);
		HttpServletRequest request = pageInfo.getServletRequest();
		HttpSession session = request.getSession(true);
               

		// These keys must match the ones the getters use, or a stale bean would survive the reset.
		// pageName is cleared too, so getHelpTopic returns null until the name is cached again.
		setCachedObject(pageInfo, "rsrcplnBean",               null);
		setCachedObject(pageInfo, "rsrcplnPlanBean",           null);
		setCachedObject(pageInfo, "rsrcplnCpuAllocBean",       null);
		setCachedObject(pageInfo, "rsrcplnViewDirectiveBean",  null);
		setCachedObject(pageInfo, "rsrcplnParallelismBean",    null);
		setCachedObject(pageInfo, "rsrcplnSessionPoolBean",    null);
		setCachedObject(pageInfo, "rsrcplnIdleTimeBean",       null);
		setCachedObject(pageInfo, "rsrcplnUndoPoolBean",       null);
		setCachedObject(pageInfo, "rsrcplnExecutionTimeBean",  null);
		setCachedObject(pageInfo, "rsrcplnGroupSwitchingBean", null);
		setCachedObject(pageInfo, "rsrcplnGroupDirectiveBean", null);
		setCachedObject(pageInfo, "pageName",                  null );

	}

	/**
	 * Handles entry events from outside the editor. create, edit and view each reset the beans,
	 * clear the cached SQL error and open the general page; setRequestAttributes later tells them
	 * apart by event. delete shows the delete confirmation. doDelete removes the plan after the
	 * token check. finishShowSql returns to the cached prevPage. Any other event returns null.
	 */
	private String onGeneralEvent(String event, PageInfo pageInfo)
			throws ServletException, IOException
	{
		HttpServletRequest   request = pageInfo.getServletRequest();
		HttpSession        session = request.getSession(true);

		String dest = null;
		String oname         = request.getParameter("oname");
		String dest_dir = "/database/instance/rsrcpln/";
		if ( event.equals("create"))
		{
			resetBean(pageInfo);
			setCachedObject(pageInfo, "sqlError", null);

			dest = getDefaultPage();
		}
		else if (event.equals("edit"))
		{
			resetBean(pageInfo);
			setCachedObject(pageInfo, "sqlError", null);

			dest = getDefaultPage();

		}
		else if (event.equals("view"))
		{
			resetBean(pageInfo);
			setCachedObject(pageInfo, "sqlError", null);

			dest = getDefaultPage();
			
		}
		else if (event.equals("delete"))
		{


			resetBean(pageInfo);
			dest = "/database/instance/rsrcpln/deleteRsrcplnConfirmation";
		}
		else if (event.equals("doDelete"))
		{
			if (!verifyMethodAndSecurityToken(pageInfo))
			{
				return dest;
			}
			RsrcplnBean rsrcplnBean = (RsrcplnBean) getRsrcplnBean(pageInfo);
			try
			{

				// When remove fails, only onCommitError is called. The destination stays null on
				// both paths.
				rsrcplnBean.remove();
			}
			catch(AdminObjectException e)
			{
				rsrcplnBean.onCommitError();
			}
		}
		else if (event.equals("finishShowSql"))
			dest = (String) getCachedObject(pageInfo, "prevPage");

		return dest;
	}

	/**
	  * Helper method to grab the shuttle box items.
	  */
	private Vector getShuttleItems(HttpServletRequest request, String parameter)
	{
		// The shuttle posts its items as one semicolon-separated string under the parameter name
		// plus ":items". For example, "A;B;C" gives [A, B, C] and "A;;B" gives [A, B], because
		// StringTokenizer skips empty tokens. A missing parameter gives an empty Vector.
		String list = request.getParameter(parameter + ":items");
		Vector items = new Vector();

		if (null != list)
		{
			StringTokenizer tokenizer = new StringTokenizer(list, ";");
			while (tokenizer.hasMoreTokens())
			{
				items.addElement(tokenizer.nextToken());
			}
		}
		return items;
	}

	private String getRsrcplnString(String MsgID, PageInfo pageInfo)
	{
		// Looks up MsgID in the RsrcPlanMsg bundle chosen for this request.
		return getBundle(pageInfo, RsrcPlanMsg.class.getName()).getString(MsgID);
	}

	private ResourceBundle getBundle(PageInfo pageInfo, String name)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		return NLSUtil.getBundle(name, request);
	}

	protected String getPageHeader(PageInfo pageInfo)
	{
		RsrcplnBean rsrcplnBean = (RsrcplnBean) getRsrcplnBean(pageInfo);
		// Returns the header that getRsrcplnBean set, or that getNavigatorPath replaced for a
		// deactivate event.
		return rsrcplnBean.getHeader();
	}
}
