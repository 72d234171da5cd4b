/*
 * Runs the cluster server-pool pages: it maps each request's "event" parameter to a handler that
 * lists, views, adds, edits, removes or relocates server pools, or evaluates those changes first.
 * State that must outlive one request sits in session-cached objects: the pool-list bean, the
 * add/edit form bean, the relocate bean, pending operation results and the internal-pools choice.
 * A change moves through fixed stages: the selection or form is checked, a confirmation or
 * evaluate page shows the command, and doOperation hands the work to a progress page. That
 * progress page's return URL routes back to a finish handler. Handlers fill request attributes
 * through setRequestAttributes and name a JSP, or return null after setting a page forward.
 */
package oracle.sysman.has.serverGroups;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.tree.ClientStateHGridDataProxy;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.page.prog.ProcessBean;
import oracle.sysman.emSDK.page.prog.ProgressPageUtils;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.has.HASBaseController;
import oracle.sysman.has.rsc.ServerGroupsMsg;
import oracle.sysman.has.util.HASUtil;

/**
 * Overrides the base controller's hooks for events, show/hide, default page, bean lookup, login
 * return and breadcrumbs. The two boolean fields are set while a confirmation page is prepared and
 * read back by the base class through the getter overrides.
 */
public class ServerGroupsController extends HASBaseController {

	// Logger
	private static Log4jLogger s_log = Log4jLogger.getInstance(ServerGroupsController.class);

	/**
	 * Set by setConfirmationRequestAttributes and ontoConfirmRelocateServer, and read through
	 * getShowOverrideCreds to decide whether the confirmation page asks for override credentials.
	 * It keeps its value until one of those setters runs again.
	 */
	private boolean bShowOverrideCreds;
	/**
	 * Read through getShowLinkCancelButton, which turns it into the string "true" or "false".
	 * Remove confirmations set it false; add, edit and relocate confirmations set it true.
	 */
	private boolean bShowLinkCancelButton;

	/**
	 * The hook form takes the event name from the "event" request parameter. The two-argument form
	 * below lets evalAction dispatch again with a different event name.
	 */
	@Override
	protected String onEvent(PageInfo pageInfo) {
		return this.onEvent(pageInfo, pageInfo.getServletRequest().getParameter("event"));
	}

	protected String onEvent(PageInfo pageInfo, String event) {
		if (s_log.isDebugEnabled()) {
			s_log.debug("onEvent(): IN");
		}
		HttpServletRequest req = pageInfo.getServletRequest();
		// The list page's help topic is set before dispatch; handlers that render the add/edit
		// form or the remove confirmation replace it with their own topic.
		Help.setHelpTopic(req, "rac_cs_server_pools");
		String newPage = null;
		// "add" is tested apart from the chain below. No later branch matches it, so its page
		// stands unless checkSGTreeProxy returns one.
		if ("add".equals(event)) {
			newPage = this.onAddServerGroup(pageInfo, event);
		}
		if ("addSP".equals(event)) {
			newPage = this.onAddServerGroup(pageInfo, event);
		} else if ("addFinish".equals(event)) {
			newPage = this.onAddEditFinish(pageInfo, "ADD_SG");
		} else if ("editFinish".equals(event)) {
			newPage = this.onAddEditFinish(pageInfo, "EDIT_SG");
		} else if ("edit".equals(event)) {
			newPage = this.onEditServerGroup(pageInfo);
		} else if ("editSG".equals(event)) {
			newPage = this.onEditServerGroupThruLink(pageInfo);
		} else if ("editSGAfterLogin".equals(event)) {
			newPage = this.onLoad(pageInfo);
		} else if ("addNewSP".equals(event)) {
			newPage = this.onAddServerGroupThruLink(pageInfo);
		} else if ("addSGAfterLogin".equals(event)) {
			newPage = this.onLoad(pageInfo);
		} else if ("remove".equals(event)) {
			newPage = this.onRemoveServerGroup(pageInfo);
		} else if ("finishRemove".equals(event)) {
			newPage = this.onFinishRemoveServerGroup(pageInfo);
		} else if ("viewSG".equals(event)) {
			newPage = this.onViewServerGroup(pageInfo);
		} else if ("addEditCancel".equalsIgnoreCase(event)) {
			newPage = this.onAddEditCancel(pageInfo);
		} else if ("cancelRelocateServer".equalsIgnoreCase(event)) {
			newPage = this.onRelocateServerCancel(pageInfo);
		} else if ("editUnConfirmed".equalsIgnoreCase(event)) {
			// The three unconfirmed events come back from a confirmation or evaluate page's back
			// link and redraw the form from the cached beans. return2dbPage is read again so the
			// flow keeps its choice between returning to the calling page and staying on the list.
			newPage = this.displayAddEditPage(pageInfo, "edit", null, "true".equals(pageInfo.getServletRequest().getParameter("return2dbPage")));
		} else if ("addUnconfirmed".equalsIgnoreCase(event)) {
			newPage = this.displayAddEditPage(pageInfo, "addSP", null, "true".equals(pageInfo.getServletRequest().getParameter("return2dbPage")));
		} else if ("relocateUnconfirmed".equalsIgnoreCase(event)) {
			newPage = this.displayRelocatePage(pageInfo, "true".equals(pageInfo.getServletRequest().getParameter("return2dbPage")));
		} else if ("confirmedEdit".equalsIgnoreCase(event)) {
			// Confirmed and continue events go to doOperation; the operation string passed selects
			// the progress step, the bundle messages and the return URL used there.
			newPage = this.doOperation(pageInfo, "EDIT_SG");
		} else if ("confirmedAdd".equalsIgnoreCase(event)) {
			newPage = this.doOperation(pageInfo, "ADD_SG");
		} else if ("addEditRemoveFinish".equalsIgnoreCase(event)) {
			newPage = this.onAddEditRemoveFinish(pageInfo);
		} else if ("show".equals(event) || "hide".equals(event)) {
			// Show and hide return at once, so checkSGTreeProxy is not consulted for them.
			return this.onShowHide(pageInfo);
		} else if ("toggleSPContainerSelection".equals(event)) {
			newPage = this.onToggleSPContainerSelection(pageInfo);
		} else if ("view".equals(event)) {
			newPage = this.onViewServerGroups(pageInfo);
		} else if ("toggleInternalPools".equalsIgnoreCase(event)) {
			newPage = this.onToggleInternalPools(pageInfo);
		} else if ("relocateServers".equals(event)) {
			newPage = this.onRelocateServers(pageInfo);
		} else if ("confirmRelocateServer".equals(event)) {
			newPage = this.ontoConfirmRelocateServer(pageInfo);
		} else if ("confirmedRelocate".equals(event)) {
			newPage = this.doOperation(pageInfo, "RELOCATE_SG");
		} else if ("relocateFinish".equals(event)) {
			newPage = this.onRelocateFinish(pageInfo);
		} else if ("evaluateAdd".equals(event)) {
			newPage = this.onEvaluate(pageInfo, "ADD_EVAL_SG");
		} else if ("evaluateEdit".equals(event)) {
			newPage = this.onEvaluate(pageInfo, "EDIT_EVAL_SG");
		} else if ("evaluateRemove".equals(event)) {
			newPage = this.onEvaluate(pageInfo, "REMOVE_EVAL_SG");
		} else if ("evaluateRelocate".equals(event)) {
			newPage = this.onEvaluate(pageInfo, "RELOCATE_EVAL_SG");
		} else if ("continueEvaluateAdd".equals(event)) {
			newPage = this.doOperation(pageInfo, "ADD_EVAL_SG");
		} else if ("continueEvaluateEdit".equals(event)) {
			newPage = this.doOperation(pageInfo, "EDIT_EVAL_SG");
		} else if ("continueEvaluateRemove".equals(event)) {
			newPage = this.doOperation(pageInfo, "REMOVE_EVAL_SG");
		} else if ("continueEvalRelocate".equals(event)) {
			newPage = this.doOperation(pageInfo, "RELOCATE_EVAL_SG");
		} else if ("showEvalResultsAdd".equals(event)) {
			newPage = this.showEvaluateResults(pageInfo, "ADD_EVAL_SG");
		} else if ("showEvalResultsEdit".equals(event)) {
			newPage = this.showEvaluateResults(pageInfo, "EDIT_EVAL_SG");
		} else if ("showEvalResultsRemove".equals(event)) {
			newPage = this.showEvaluateResults(pageInfo, "REMOVE_EVAL_SG");
		} else if ("showEvalResultsRelocate".equals(event)) {
			newPage = this.showEvaluateResults(pageInfo, "RELOCATE_EVAL_SG");
		} else if ("evalAction".equals(event)) {
			// The chooser's selected value is itself an event name. "remove" goes to the
			// single-pool remove evaluation; any other value, such as "evaluateAdd", is dispatched
			// again through this method.
			String selectedEvalAction = req.getParameter("selectedEvalAction");
			if (s_log.isDebugEnabled()) {
				s_log.debug("onEvent(): selectedEvalAction=" + selectedEvalAction);
			}
			if (selectedEvalAction.equals("remove")) {
				return this.onEvalRemoveServerGroup(pageInfo);
			} else {
				return this.onEvent(pageInfo, selectedEvalAction);
			}
		}
		// Runs after every branch except show/hide and evalAction. When the request came from the
		// pool tree table, the list page it returns replaces whatever the branch produced.
		String page = this.checkSGTreeProxy(pageInfo);
		if (page != null) {
			newPage = page;
		}
		return newPage;

	}

	/**
	 * Only the advanced section of the add/edit form is handled here; any other source returns
	 * null and leaves the page choice to the caller.
	 */
	@Override
	protected String onHide(PageInfo pageInfo) {
		HttpServletRequest req = pageInfo.getServletRequest();
		String source = req.getParameter("source");
		if ("advancedAddEdit".equals(source)) {
			return this.onShowHide(pageInfo);
		}
		return null;
	}

	/**
	 * Same rule as onHide: only the advanced add/edit section is handled, and onShowHide reads the
	 * event to open it.
	 */
	@Override
	protected String onShow(PageInfo pageInfo) {
		HttpServletRequest req = pageInfo.getServletRequest();
		String source = req.getParameter("source");
		if ("advancedAddEdit".equals(source)) {
			return this.onShowHide(pageInfo);
		}

		return null;
	}

	/**
	 * Rebuilds the tree's expand state from the client's state, root and node parameters. "expand"
	 * opens one node, and "expandAll" and "collapseAll" open or close the whole tree from the
	 * root. Any other event starts a default proxy, and breadcrumbs are turned off in each case.
	 */
	protected String checkSGTreeProxy(PageInfo pageInfo) {
		HttpServletRequest req = pageInfo.getServletRequest();
		String source = req.getParameter("source");
		String event = req.getParameter("event");

		if (source != null && source.equals("serverGroupsTable")) {
			String state = req.getParameter("state");
			String root = req.getParameter("root");
			String node = req.getParameter("node");

			// Some requests send the root under "_root" instead of "root".
			if (root == null) {
				root = req.getParameter("_root");
			}
			ClientStateHGridDataProxy new_proxy;
			if (event.equals("expand")) {
				new_proxy = new ClientStateHGridDataProxy(state, root, node);
				new_proxy.setBreadCrumbsEnabled(false);
			} else if (event.equals("expandAll")) {
				new_proxy = new ClientStateHGridDataProxy(state, root, true);
				new_proxy.setBreadCrumbsEnabled(false);
			} else if (event.equals("collapseAll")) {
				new_proxy = new ClientStateHGridDataProxy(state, root, false);
				new_proxy.setBreadCrumbsEnabled(false);
			} else {
				new_proxy = new ClientStateHGridDataProxy();
				new_proxy.setBreadCrumbsEnabled(false);
			}
			((ServerGroupsObject) this.getBean(pageInfo)).getSGTreeDS().setProxy(new_proxy);
			return this.getDefaultPage(pageInfo);
		}
		return null;
	}

	protected String onToggleInternalPools(PageInfo pageInfo) {
		ServerGroupsObject bean = (ServerGroupsObject) this.getBean(pageInfo);
		// An unchecked checkbox is absent from the request, so a null value means the internal
		// pools are hidden.
		String checked = pageInfo.getServletRequest().getParameter("showInternalPools");

		if (checked == null) {
			bean.setShowInternalPools(false);
			// The choice is also put in the session cache so setRequestAttributes can restore it
			// when a fresh list bean starts with no value.
			this.setCachedObject(pageInfo, "SHOW_INTERNAL_POOLS_STATE", false);
		} else {
			bean.setShowInternalPools(true);
			this.setCachedObject(pageInfo, "SHOW_INTERNAL_POOLS_STATE", true);
		}
		// Called after the flag is set, so the tree is rebuilt with or without internal pools to
		// match.
		bean.toggleInternalPools();

		this.setRequestAttributes(pageInfo);

		return this.getDefaultPage();

	}

	protected String onRelocateServers(PageInfo pageInfo) {
		if (s_log.isDebugEnabled()) {
			s_log.debug("onRelocateServers(): IN");
		}
		// Relocation targets exactly one pool. Zero or several checked rows return to the list
		// with an error box naming the problem.
		this.resetErrorMessage(pageInfo);
		Vector vSelected = new Vector();
		HttpServletRequest request = pageInfo.getServletRequest();

		// "view" mode collects ServerGroup objects rather than names, which the single-row check
		// below then reads.
		int size = this.populateSelectedSGs(vSelected, pageInfo, "view");

		if (size == 0 || size > 1) {
			Hashtable errors = new Hashtable();
			ResourceBundle sgBundle = this.getSGBundle(pageInfo);

			if (size == 0) {
				errors.put("mainText", sgBundle.getString("NO_SELECTION_MSG"));
			}

			if (size > 1) {
				errors.put("mainText", sgBundle.getString("MULTIPLE_SELECTION_RELOCATE_ERROR"));

			}

			errors.put("titleText", this.getHASBundle(pageInfo).getString("ERROR"));

			request.setAttribute("errors", errors);
			this.setRequestAttributes(pageInfo);

			return this.getDefaultPage();
		}

		ServerGroup sg = (ServerGroup) vSelected.elementAt(0);
		pageInfo.getServletRequest().setAttribute("sgName", sg.getName());

		// A relocate bean left from an earlier attempt is dropped and a new one is built for this
		// pool, so an older shuttle selection is not carried over.
		RelocateServersBean relocateBean = (RelocateServersBean) this.getCachedObject(pageInfo, "relocateServerBean");
		if (relocateBean != null) {
			this.removeCachedObject(pageInfo, "relocateServerBean");
		}
		relocateBean = new RelocateServersBean((ServerGroupsObject) this.getBean(pageInfo), sg.getName());
		this.setCachedObject(pageInfo, "relocateServerBean", relocateBean);

		return this.getRelocateServerPage(pageInfo);

	}

	private String getRelocateServerPage(PageInfo pageInfo) {
		if (s_log.isDebugEnabled()) {
			s_log.debug("getRelocateServerPage(): IN");
		}
		HttpServletRequest request = pageInfo.getServletRequest();
		RelocateServersBean relocateBean = (RelocateServersBean) this.getCachedObject(pageInfo, "relocateServerBean");

		request.setAttribute("relocateServerBean", relocateBean);
		String[] params = new String[1];
		params[0] = relocateBean.getSelectedSGName();
		// The bundle pattern receives the selected pool's name as its single argument to form the
		// page title.
		request.setAttribute("relocateTitle", MessageFormat.format(this.getSGBundle(pageInfo).getString("RELOCATE_SERVERS_TO_SERVER_POOL"), params));

		this.setRequestAttributes(pageInfo);

		return "/has/serverGroups/relocateServer.jsp";
	}

	private String ontoConfirmRelocateServer(PageInfo pageInfo) {
		if (s_log.isDebugEnabled()) {
			s_log.debug("ontoConfirmRelocateServer(): IN");
		}
		HttpServletRequest request = pageInfo.getServletRequest();
		RelocateServersBean relocateBean = (RelocateServersBean) this.getCachedObject(pageInfo, "relocateServerBean");
		// The shuttle posts its chosen list as one delimited string; getIndividualShuttleSelection
		// turns it into a vector.
		Vector selectedServers = this.getIndividualShuttleSelection(pageInfo, "servers");
		ArrayList<String> selectedServerList = new ArrayList(selectedServers);
		relocateBean.setSelectedServerList(selectedServerList);

		ServerGroupsObject sgObject = (ServerGroupsObject) this.getBean(pageInfo);
		ServerGroup sg = sgObject.getSGByName(relocateBean.getSelectedSGName());
                
                // Servers that the target pool holds now, which the two checks below compare with
                // the shuttle choice.
                List<String> originalList = sg.getActiveServersAsList();
                
                // Relocation here only adds servers. If the pool has members and any of them was
                // taken out of the selection, the shuttle is shown again with an error. For
                // example, members [a, b] with selection [a, c] stop here because b is missing.
                if(originalList != null && originalList.size() > 0 && !selectedServerList.containsAll(originalList)) {
                    Hashtable errors = new Hashtable();
                    ResourceBundle sgBundle = this.getSGBundle(pageInfo);
                    errors.put("mainText", sgBundle.getString("REMOVE_EXISTING_SERVERS_RELOCATE_ERROR"));
                    
		    errors.put("titleText", this.getHASBundle(pageInfo).getString("ERROR"));
                    
                    request.setAttribute("errors", errors);
                    
                    return this.getRelocateServerPage(pageInfo);
                }
                
                // After the first check the selection holds every current member, so an equal size
                // means nothing new was picked; an empty selection fails as well. For example,
                // members [a, b] with selection [b, a] stop here.
                if(selectedServerList.size() == 0 || (originalList != null && selectedServerList.size() == originalList.size())) {
                    Hashtable errors = new Hashtable();
                    ResourceBundle sgBundle = this.getSGBundle(pageInfo);
                    errors.put("mainText", sgBundle.getString("RELOCATE_ERROR_NOTHING_NEW_TO_RELOCATE"));
                    
		    errors.put("titleText", this.getHASBundle(pageInfo).getString("ERROR"));
                    
                    request.setAttribute("errors", errors);
                    
                    return this.getRelocateServerPage(pageInfo);
                }
                
		if(originalList != null && originalList.size() > 0) {
			// Leaves only the servers to move in the local list. Members [a, b] with selection [a,
			// b, c] leave [c].
			selectedServerList.removeAll(originalList);
		}
    
		
		// The remote operation is set before setConfirmationRequestAttributes because that method
		// branches on it to fill the relocate texts and command.
		sgObject.setRemoteOperation("RELOCATE_SG");
                this.setShowOverrideCreds(true);
                this.setConfirmationRequestAttributes(pageInfo);
                request.setAttribute("return2dbPage", "true".equals(request.getParameter("return2dbPage")));
				// The list bean receives the command text that the relocate bean builds from its
				// target pool and server list.
				sgObject.setRelocateCommand(relocateBean.getRelocateCommand());
                this.applyHostCredsBeanSettings(pageInfo);
                return this.displayConfirmationPage(pageInfo);

	}

	/**
	 * Requires exactly one checked row. The chosen name goes into the "sgName" request attribute,
	 * which onViewServerGroup reads when no rowIndex parameter is present.
	 */
	private String onViewServerGroups(PageInfo pageInfo) {
		if (s_log.isDebugEnabled()) {
			s_log.debug("onViewServerGroups(): IN");
		}
		this.resetErrorMessage(pageInfo);
		Vector vSelected = new Vector();
		HttpServletRequest request = pageInfo.getServletRequest();

		int size = this.populateSelectedSGs(vSelected, pageInfo, "view");

		if (size == 0 || size > 1) {
			Hashtable errors = new Hashtable();
			ResourceBundle sgBundle = this.getSGBundle(pageInfo);

			if (size == 0) {
				errors.put("mainText", sgBundle.getString("NO_SELECTION_MSG"));
			}

			if (size > 1) {
				errors.put("mainText", sgBundle.getString("MULTIPLE_SELECTION_VIEW_ERROR"));

			}

			errors.put("titleText", this.getHASBundle(pageInfo).getString("ERROR"));

			request.setAttribute("errors", errors);
			this.setRequestAttributes(pageInfo);

			return this.getDefaultPage();
		}

		ServerGroup sg = (ServerGroup) vSelected.elementAt(0);
		pageInfo.getServletRequest().setAttribute("sgName", sg.getName());

		return this.onViewServerGroup(pageInfo);

	}

	private String onRelocateFinish(PageInfo pageInfo) {
		if (s_log.isDebugEnabled()) {
			s_log.debug("onRelocateFinish(): IN");
		}
		// Runs when the relocate progress page returns. The relocate bean is dropped first because
		// its work is finished.
		this.removeCachedObject(pageInfo, "relocateServerBean");
		ServerGroupsObject sgObject = (ServerGroupsObject) this.getCachedObject(pageInfo, this.getDefaultBeanName(pageInfo));
		Hashtable remoteOpResults = sgObject.getRemoteOpResults();
		if (remoteOpResults != null) {
			// Results are copied into the session cache before the list bean is removed below, so
			// setRequestAttributes can still show them on the next list page.
			this.setCachedObject(pageInfo, "remoteOperationResults", remoteOpResults.clone());
		}
		Vector<String> crsAdminUsers = sgObject.getCRSAdminUsers();
		if (crsAdminUsers != null && !crsAdminUsers.isEmpty()) {
			// Admin users are cached per target name for the same reason; getDefaultPage(pageInfo)
			// puts them back on the next list bean.
			this.setCachedObject(pageInfo, "CRSAdminUsers" + pageInfo.getServletRequest().getParameter("target"), crsAdminUsers);
		}

		// When the flow started from another page, the browser is redirected to the saved return
		// URL and no JSP is named.
		if ("true".equals(pageInfo.getServletRequest().getParameter("return2dbPage"))) {
			String returnUrl = this.getReturnURL(pageInfo);
			sgObject.setReturnURL(null);
			this.removeCachedObject(pageInfo, this.getDefaultBeanName(pageInfo));
			this.setPageForward(pageInfo, new PageForward(returnUrl, true));
			return null;

		} else {
			// Removing the list bean makes the next getBean build and load a fresh one, so the
			// list reflects the change.
			this.removeCachedObject(pageInfo, this.getDefaultBeanName(pageInfo));
		}
		// If getBean returns null here, as it does when it has just scheduled a fresh load, the
		// resets are skipped.
		ServerGroupsObject bean = (ServerGroupsObject) this.getBean(pageInfo);
		if (bean != null) {
			bean.resetAllServerGroups();
			bean.resetExclusiveGroupsCB();
		}
		return this.onLoad(pageInfo);
	}

	/**
	 * Runs when an add, edit, remove or what-if progress page returns through the
	 * addEditRemoveFinish event.
	 */
	private String onAddEditRemoveFinish(PageInfo pageInfo) {
		if (s_log.isDebugEnabled()) {
			s_log.debug("onAddEditRemoveFinish(): IN");
		}

		ServerGroupsObject sgObject = (ServerGroupsObject) this.getCachedObject(pageInfo, this.getDefaultBeanName(pageInfo));
		Hashtable remoteOpResults = sgObject.getRemoteOpResults();
		// When the operation left results and the form bean is still cached, the form is shown
		// again with those results, in add or edit mode as the form bean records, instead of the
		// list.
		if (remoteOpResults != null) {
			this.setCachedObject(pageInfo, "remoteOperationResults", remoteOpResults.clone());
			AddSGBean addSGBean = (AddSGBean) this.getCachedObject(pageInfo, "ADD_SG_BEAN");
			if (addSGBean != null) {
				return this.displayAddEditPage(pageInfo, addSGBean.isAddOperation() ? "addSP" : "edit", null, "true".equals(pageInfo.getServletRequest().getParameter("return2dbPage")));
			}
		}
		// Otherwise the form bean is discarded so the next add or edit starts from a new form.
		this.removeCachedObject(pageInfo, "ADD_SG_BEAN");

		Vector<String> crsAdminUsers = sgObject.getCRSAdminUsers();
		if (crsAdminUsers != null && !crsAdminUsers.isEmpty()) {
			this.setCachedObject(pageInfo, "CRSAdminUsers" + pageInfo.getServletRequest().getParameter("target"), crsAdminUsers);
		}

		if ("true".equals(pageInfo.getServletRequest().getParameter("return2dbPage"))) {
			String returnUrl = this.getReturnURL(pageInfo);
			sgObject.setReturnURL(null);
			this.removeCachedObject(pageInfo, this.getDefaultBeanName(pageInfo));
			this.setPageForward(pageInfo, new PageForward(returnUrl, true));
			return null;

		} else
			this.removeCachedObject(pageInfo, this.getDefaultBeanName(pageInfo));
		ServerGroupsObject bean = (ServerGroupsObject) this.getBean(pageInfo);
		if (bean != null) {
			bean.resetAllServerGroups();
			bean.resetExclusiveGroupsCB();
		}

		return this.onLoad(pageInfo);
	}

	/**
	 * Opening or closing the advanced section posts the whole form. The entered values are stored
	 * in the form bean first, then the page is redrawn with showAdvanced matching the event and
	 * the original add or edit event.
	 */
	private String onShowHide(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		String shComponent = request.getParameter("source");

		if ("advancedAddEdit".equals(shComponent)) {
			AddSGBean addBean = (AddSGBean) this.getCachedObject(pageInfo, "ADD_SG_BEAN");
			this.onSubmitForm(pageInfo, addBean);
			this.setShuttleSelection(pageInfo);
			String originalEvent = request.getParameter("originalEvent");
			String event = request.getParameter("event");
			request.setAttribute("showAdvanced", "show".equals(event));
			return this.displayAddEditPage(pageInfo, originalEvent, null, "true".equals(request.getParameter("return2dbPage")));
		}

		return null;
	}

	/**
	 * Switching the container radio also posts the form. Fields, radio and shuttles are copied
	 * into the form bean before the form is redrawn under its original event.
	 */
	private String onToggleSPContainerSelection(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		AddSGBean addBean = (AddSGBean) this.getCachedObject(pageInfo, "ADD_SG_BEAN");
		this.onSubmitForm(pageInfo, addBean);
		this.setContainerSelection(pageInfo);
		this.setShuttleSelection(pageInfo);
		String originalEvent = request.getParameter("originalEvent");
		return this.displayAddEditPage(pageInfo, originalEvent, null, "true".equals(request.getParameter("return2dbPage")));
	}

	/**
	 * The form fields, container choice and shuttles must be copied into the form bean before
	 * doValidation reads it.
	 */
	private String onAddEditFinish(PageInfo pageInfo, String event) {
		if (s_log.isDebugEnabled()) {
			s_log.debug("onAddEditFinish(): IN");
		}
		HttpServletRequest request = pageInfo.getServletRequest();
		AddSGBean addBean = (AddSGBean) this.getCachedObject(pageInfo, "ADD_SG_BEAN");
		this.onSubmitForm(pageInfo, addBean);
		this.setContainerSelection(pageInfo);
		this.setShuttleSelection(pageInfo);

		Hashtable errors = new Hashtable();
		ResourceBundle sgBundle = this.getSGBundle(pageInfo);

		// Do validation
		this.doValidation(addBean, errors, sgBundle);

		// Any validation error redraws the form with a message box keyed by field label.
		if (errors.size() != 0) {
			request.setAttribute("messageType", "error");
			request.setAttribute("msgUrls", null);
			request.setAttribute("msgBox", errors);
			String originalEvent = request.getParameter("originalEvent");
			return this.displayAddEditPage(pageInfo, originalEvent, null, "true".equals(pageInfo.getServletRequest().getParameter("return2dbPage")));
		}

		// We should initialize the sg Bean
		Vector vSelected = new Vector(1);
		// The validated form bean becomes the single selected entry, which the command builders on
		// the list bean read.
		vSelected.add(addBean);

		ServerGroupsObject bean = (ServerGroupsObject) this.getBean(pageInfo);
		bean.setSelectedSGs(vSelected);

		ServerGroup origSG = bean.getOriginalEntity();
		// An edit with no field changed stops here with a no-changes message instead of reaching
		// the confirmation page.
		if ("EDIT_SG".equals(event) && origSG != null && this.areTheySame(addBean, origSG, bean)) {
			errors.put(sgBundle.getString("SUBMIT_MSG"), sgBundle.getString("NO_CHANGES_MADE_MSG"));
			request.setAttribute("messageType", "error");
			request.setAttribute("msgUrls", null);
			request.setAttribute("msgBox", errors);
			String originalEvent = request.getParameter("originalEvent");
			return this.displayAddEditPage(pageInfo, originalEvent, null, "true".equals(pageInfo.getServletRequest().getParameter("return2dbPage")));
		}

		// Editing a server pool chooses its confirmation text from the old and new maximum sizes,
		// where -1 stands for no limit.
		if ("EDIT_SG".equals(event) && origSG != null && origSG.isServerPool()) {
			bean.setRemoteOperation("EDIT_SG");

			int newMaxSize = Integer.parseInt(addBean.getMaxSize());
			int oldMaxSize = Integer.parseInt(origSG.getMaxSize());

			String confirmationMessage = this.getSGBundle(pageInfo).getString("CONFIRM_EDIT_SP_GENERIC_INFO_MSG");
			String[] params = new String[1];
			params[0] = "/em/console/paf/provisioningAdvisor?procType=DBRACPROV";

			// Worked cases: old 3, new -1 gives the generic text. Old 4, new 2 gives a negative
			// difference and the max-size text. Old 2, new 5 with 1 free server gives a rise of 3,
			// which is more than 1, so the advice text with its single link argument is used.
			// Other cases keep the generic text.
			if (newMaxSize == -1 && oldMaxSize != -1)
				confirmationMessage = this.getSGBundle(pageInfo).getString("CONFIRM_EDIT_SP_GENERIC_INFO_MSG");
			else if ((newMaxSize != -1 && oldMaxSize == -1) && bean.getAllServers() != null && bean.getAllServers().size() > newMaxSize || (newMaxSize - oldMaxSize) < 0)
				confirmationMessage = this.getSGBundle(pageInfo).getString("CONFIRM_EDIT_SP_MAXSIZE_INFO_MSG");
			else if ((newMaxSize - oldMaxSize) > bean.getFreeServerPoolSize()) {
				confirmationMessage = MessageFormat.format(this.getSGBundle(pageInfo).getString("CONFIRM_EDIT_SP_ADVICE_MSG"), params);
			}
			request.setAttribute("confirmationMessage", confirmationMessage);
			this.setConfirmationRequestAttributes(pageInfo);
			request.setAttribute("return2dbPage", "true".equals(request.getParameter("return2dbPage")));

			return this.displayConfirmationPage(pageInfo);
		}

		// An add that passes validation goes to the confirmation page; its confirmed event later
		// reaches doOperation.
		if ("ADD_SG".equals(event)) {
			bean.setRemoteOperation("ADD_SG");
			this.setConfirmationRequestAttributes(pageInfo);

			request.setAttribute("return2dbPage", "true".equals(request.getParameter("return2dbPage")));

			return this.displayConfirmationPage(pageInfo);

		}

		// Reached for an edit whose original entity is missing or is not a server pool, which runs
		// without a confirmation step.
		return this.doOperation(pageInfo, event);
	}

	/**
	 * The same form-to-bean steps as onAddEditFinish but without validation. onEvaluate uses it so
	 * the command preview matches the posted form.
	 */
	private void prepareForOperation(PageInfo pageInfo) {
		// We should initialize the sg Bean
		HttpServletRequest request = pageInfo.getServletRequest();
		AddSGBean addBean = (AddSGBean) this.getCachedObject(pageInfo, "ADD_SG_BEAN");
		this.onSubmitForm(pageInfo, addBean);
		this.setContainerSelection(pageInfo);
		this.setShuttleSelection(pageInfo);

		Vector vSelected = new Vector(1);
		vSelected.add(addBean);

		ServerGroupsObject bean = (ServerGroupsObject) this.getBean(pageInfo);
		bean.setSelectedSGs(vSelected);
	}

	/**
	 * A missing or improper radio value leaves the form bean's earlier container choice in place.
	 */
	private void setContainerSelection(PageInfo pageInfo) {
		AddSGBean addBean = (AddSGBean) this.getCachedObject(pageInfo, "ADD_SG_BEAN");
		String forWhatResources = pageInfo.getServletRequest().getParameter("orclSPRadio");
		if (HASUtil.isProperString(forWhatResources)) {
			addBean.setForWhatResources(forWhatResources);
		}
	}

	private void setShuttleSelection(PageInfo pageInfo) {
		AddSGBean addBean = (AddSGBean) this.getCachedObject(pageInfo, "ADD_SG_BEAN");

		String showAdvanced = pageInfo.getServletRequest().getParameter("showAdvanced");

		// Server shuttle and parent-group fields belong to the advanced section, so they are read
		// only when it is shown; otherwise the form bean keeps its earlier selections.
		if ("true".equals(showAdvanced)) {
			addBean.setSelectedServers(this.getIndividualShuttleSelection(pageInfo, "servers"));

			String pgValue = pageInfo.getServletRequest().getParameter("pg");
			if (HASUtil.isProperString(pgValue)) {
				addBean.setSelectedParentServerGroupsCB(pgValue);
				// The single parent choice is also stored as a one-element vector, the form that
				// doValidation and areTheySame read.
				Vector v = new Vector(1);
				v.add(pgValue);
				addBean.setSelectedParentGroups(v);
			}
		}
	}

	private Vector getIndividualShuttleSelection(PageInfo pageInfo, String shuttleName) {
		HttpServletRequest request = pageInfo.getServletRequest();
		// The shuttle's chosen items come in one parameter named after the shuttle, with ';'
		// between items, which HASUtil splits. The result is null when the parameter is absent.
		String items = request.getParameter(shuttleName + ":trailing:items");
		Vector selectedItems = null;
		if (items != null) {
			selectedItems = HASUtil.constructVectorFromString(items, ";");
		}
		return selectedItems;
	}

	/**
	 * Wraps the list bean in a ProcessBean, stores it on the request and forwards to the progress
	 * page, returning null. The return URL chosen below decides which finish handler runs
	 * afterwards.
	 */
	private String doOperation(PageInfo pageInfo, String event) {
		if (s_log.isDebugEnabled()) {
			s_log.debug("doOperation(): IN");
		}
		HttpServletRequest request = pageInfo.getServletRequest();
		String target_name = request.getParameter("target");
		String target_type = request.getParameter("type");

		ServerGroupsObject obj = (ServerGroupsObject) this.getBean(pageInfo);

		// These flags come from checkboxes on the confirmation or evaluate page and are only
		// switched on here.
		if (request.getParameter("forceOption") != null && "true".equals(request.getParameter("forceOption"))) {
			obj.setUseForceOption(true);
		}

		if (request.getParameter("iOption") != null && "true".equals(request.getParameter("iOption"))) {
			obj.setUseIOption(true);
		}

		if (request.getParameter("whyifOption") != null && "true".equals(request.getParameter("whyifOption"))) {
			obj.setUseWhyifOption(true);
		}

		if (request.getParameter("showWhyifOption") != null && "true".equals(request.getParameter("showWhyifOption"))) {
			obj.setIsEnabledWhyifOption(true);
		}

		// Old error text and row selection marks are cleared before the operation starts.
		obj.resetErrorMessage();
		obj.resetSelectedIndexesArray();

		// validate host credentials for cluster & hosts
		if (!this.validateHostCredentials(pageInfo)) {
			// go back to confirmation page.
			this.setConfirmationRequestAttributes(pageInfo);
			return this.displayConfirmationPage(pageInfo);
		}

		// Let us construct the keys to be used for getting the values of Add , Edit and
		// Remove
		String stepKey = event + "_PP_STEP";
		// The bundle keys are built from the operation name. For example, "RELOCATE_SG" reads
		// RELOCATE_SG_PP_STEP, RELOCATE_SG_PP_HEADER and RELOCATE_SG_PP_MSG, so each operation
		// passed in needs all three keys in the bundle.
		String headerKey = event + "_PP_HEADER";
		String msgKey = event + "_PP_MSG";

		obj.setTargetName(target_name);
		obj.setTargetType(target_type);
		obj.setInitAfterRemoteOp(true);
		obj.setRemoteOperation(event);

		ResourceBundle sgbundle = this.getSGBundle(pageInfo);
		obj.setPrivateRepConn(HASUtil.getPrivateRepConnection(pageInfo));

		// Create an instance of processBean
		ProcessBean pb = null;
		pb = new ProcessBean();
		pb.setCustomRefreshInterval(2000);
		pb.setProcessingObject(obj);

		// Each operation maps to one step identifier with its bundle label; an operation outside
		// these six adds no step.
		if (event.equals("ADD_SG") || event.equals("EDIT_SG")) {
			pb.addStep("addEditSG", sgbundle.getString(stepKey));
		} else if (event.equals("REMOVE_SG")) {
			pb.addStep("removeSG", sgbundle.getString(stepKey));
		} else if (event.equals("RELOCATE_SG")) {
			pb.addStep("relocateServers", sgbundle.getString(stepKey));
		} else if (event.equals("ADD_EVAL_SG") || event.equals("EDIT_EVAL_SG")) {
			pb.addStep("addEditEvalSG", sgbundle.getString(stepKey));
		} else if (event.equals("REMOVE_EVAL_SG")) {
			pb.addStep("removeEvalSG", sgbundle.getString(stepKey));
		} else if (event.equals("RELOCATE_EVAL_SG")) {
			pb.addStep("relocateEvalSG", sgbundle.getString(stepKey));
		}

		pb.setPageHeader(sgbundle.getString(headerKey));
		pb.setPrimaryMessage(sgbundle.getString(msgKey));
		pb.setSecondaryMessage("");

		String return2dbPage = request.getParameter("return2dbPage");
		// A missing or empty return2dbPage counts as "false".
		if (!HASUtil.isProperString(return2dbPage)) {
			return2dbPage = "false";
		}

		// When the flow stays on the list, a second step labelled with the load text is added to
		// the same progress run.
		if ("false".equals(return2dbPage)) {
			pb.addStep("dummyMethod", sgbundle.getString("LOAD_PP_STEP"));
		}

		// The default return goes to addEditRemoveFinish and carries return2dbPage, so the finish
		// handler can choose between redirecting and showing the list.
		String returnUrl = this.getControllerURI(pageInfo, true, true) + "&event=addEditRemoveFinish&return2dbPage=" + return2dbPage;

		// For add and edit evaluations, the remote operation set to the evaluate name above is
		// switched back to ADD_SG or EDIT_SG. The return then goes to the what-if page instead of
		// a finish handler.
		if ("ADD_EVAL_SG".equals(event)) {
			obj.setRemoteOperation("ADD_SG");
			returnUrl = this.getWhatIfURL(pageInfo, "ADD_EVAL_SG");
		}

		if ("EDIT_EVAL_SG".equals(event)) {
			obj.setRemoteOperation("EDIT_SG");
			returnUrl = this.getWhatIfURL(pageInfo, "EDIT_EVAL_SG");
		}

		if ("REMOVE_EVAL_SG".equals(event)) { // for whatif operations except for EDIT_EVAL_SG or ADD_EVAL_SG
			returnUrl = this.getWhatIfURL(pageInfo, "REMOVE_EVAL_SG");
		}

		if ("RELOCATE_EVAL_SG".equals(event)) { // for whatif operations except for EDIT_EVAL_SG or ADD_EVAL_SG
			returnUrl = this.getWhatIfURL(pageInfo, "RELOCATE_EVAL_SG");
		}

		// Relocation returns through relocateFinish, which also discards the relocate bean.
		if ("RELOCATE_SG".equals(event)) {
			returnUrl = this.getControllerURI(pageInfo, true, true) + "&event=relocateFinish&return2dbPage=" + return2dbPage;
		}

		pb.setReturnURL(returnUrl);
		pb.setSelectedGlobalTabOrButton("targets");
		pb.setSelectedGlobalHeader("allTargets");
		pb.storeData(request);

		// Null tells the caller that no JSP is rendered; the page forward takes over.
		this.setPageForward(pageInfo, ProgressPageUtils.getPageForwardForProgressPage(request, pb));

		return null;

	}

	/**
	 * Errors are keyed by the field's label, so a later error on the same field replaces an
	 * earlier one. For example, min "0" and max "-3" first record the max-size error, then max <
	 * min replaces it with the max-less-than-min message.
	 */
	private void doValidation(AddSGBean addBean, Hashtable errors, ResourceBundle sgBundle) {
		if (s_log.isDebugEnabled()) {
			s_log.debug("doValidation(): IN");
		}
		// Let us do validation here
		// Name
		String name = addBean.getServerGroupName();
		if (name == null || name.trim().length() == 0 || name.equals("null")) {
			errors.put(sgBundle.getString("SG_NAME"), sgBundle.getString("NAME_ERROR_MSG"));
		}

		// Min Size
		int minSize = 0;
		try {
			// A non-numeric min such as "x" records the error and leaves minSize at 0, so the
			// later checks still run.
			minSize = Integer.parseInt(addBean.getMinSize());
		} catch (NumberFormatException e) {
			errors.put(sgBundle.getString("MIN_SIZE"), sgBundle.getString("MIN_SIZE_ERROR_MSG"));
		}
		if (minSize < 0) {
			errors.put(sgBundle.getString("MIN_SIZE"), sgBundle.getString("MIN_SIZE_ERROR_MSG"));
		}
		// Max Size
		int maxSize = 0;
		try {
			maxSize = Integer.parseInt(addBean.getMaxSize());
		} catch (NumberFormatException e) {
			errors.put(sgBundle.getString("MAX_SIZE"), sgBundle.getString("MAX_SIZE_ERROR_MSG"));
		}
		// -1 is allowed and means no limit; any smaller value is rejected.
		if (maxSize < -1) {
			errors.put(sgBundle.getString("MAX_SIZE"), sgBundle.getString("MAX_SIZE_ERROR_MSG"));
		}
		// Example: min 2 with max 1 fails; min 2 with max -1 passes.
		if (maxSize < minSize && maxSize != -1) {
			errors.put(sgBundle.getString("MAX_SIZE"), sgBundle.getString("MAX_LT_MIN_ERROR"));
		}
		// Importance
		try {
			Integer.parseInt(addBean.getImportance());
		} catch (NumberFormatException e) {
			errors.put(sgBundle.getString("IMPORTANCE"), sgBundle.getString("IMPORTANCE_ERROR_MSG"));
		}

		// Parent Server Groups
		if (addBean.isServerGroupOperation() && (addBean.getSelectedParentGroups() == null || addBean.getSelectedParentGroups().isEmpty()) && !"Free".equals(addBean.getServerGroupName())) {
			// When the form bean reports a server group operation, at least one parent group is
			// required, except for a group named Free.
			errors.put(sgBundle.getString("PARENT_SERVER_GROUPS"), sgBundle.getString("PG_REQUIRED"));
		}
	}

	private String onAddServerGroup(PageInfo pageInfo, String event) {
		// Both "add" and "addSP" come here; displayAddEditPage picks the title and mode from the
		// event and starts with no pool to copy.
		return this.displayAddEditPage(pageInfo, event, null, false);
	}

	private String onEditServerGroup(PageInfo pageInfo) {
		if (s_log.isDebugEnabled()) {
			s_log.debug("onEditServerGroup(): IN");
		}
		// Requires exactly one checked row, then refuses the Generic pool and names starting with
		// "ora." that are not policy managed.
		this.resetErrorMessage(pageInfo);
		Vector vSelected = new Vector();
		HttpServletRequest request = pageInfo.getServletRequest();

		int size = this.populateSelectedSGs(vSelected, pageInfo, "edit");

		if (size == 0 || size > 1) {
			Hashtable errors = new Hashtable();
			ResourceBundle sgBundle = this.getSGBundle(pageInfo);

			if (size == 0) {
				errors.put("mainText", sgBundle.getString("NO_SELECTION_MSG"));
			}

			if (size > 1) {
				errors.put("mainText", sgBundle.getString("MULTIPLE_SELECTION_ERROR"));

			}

			errors.put("titleText", this.getHASBundle(pageInfo).getString("ERROR"));

			request.setAttribute("errors", errors);
			this.setRequestAttributes(pageInfo);

			return this.getDefaultPage();
		}

		ServerGroup sg = (ServerGroup) vSelected.elementAt(0);

		ServerGroupsObject bean = (ServerGroupsObject) this.getBean(pageInfo);
		if (bean != null) {
			// The original entity is recorded before the refusals below, so onAddEditFinish and
			// onEvaluate can later compare the form against it.
			bean.setOriginalEntity(sg);
		}

		if ("Generic".equals(sg.getName())) {
			Hashtable errors = new Hashtable();
			ResourceBundle sgBundle = this.getSGBundle(pageInfo);
			errors.put("mainText", sgBundle.getString("LEGACY_NOT_EDITABLE"));

			errors.put("titleText", this.getHASBundle(pageInfo).getString("ERROR"));

			request.setAttribute("errors", errors);
			this.setRequestAttributes(pageInfo);

			return this.getDefaultPage();
		}

		if (sg.getName().startsWith("ora.") && !sg.getIsPolicyManagedPool()) {
			Hashtable errors = new Hashtable();
			ResourceBundle sgBundle = this.getSGBundle(pageInfo);
			errors.put("mainText", sgBundle.getString("AMP_NOT_EDITABLE"));

			errors.put("titleText", this.getHASBundle(pageInfo).getString("ERROR"));

			request.setAttribute("errors", errors);
			this.setRequestAttributes(pageInfo);

			return this.getDefaultPage();
		}

		return this.displayAddEditPage(pageInfo, "edit", sg, false);

	}

	/**
	 * Entry from a link on another page. The pool name comes from the "sgName" parameter or
	 * request attribute, and the caller's return URL from "returnURL".
	 */
	protected String onEditServerGroupThruLink(PageInfo pageInfo) {
		if (s_log.isDebugEnabled()) {
			s_log.debug("onEditServerGroupThruLink(): IN");
		}
		this.resetErrorMessage(pageInfo);
		int selectedIndex = -1;
		HttpServletRequest request = pageInfo.getServletRequest();

		String sgName = request.getParameter("sgName") != null ? request.getParameter("sgName") : (String) request.getAttribute("sgName");
		String returnUrl = request.getParameter("returnURL");

		// With an after-login event, getBean schedules a load and returns null when no list bean
		// is cached yet.
		ServerGroupsObject sgObject = (ServerGroupsObject) this.getBean(pageInfo, "editSGAfterLogin", returnUrl);

		// In that case the pending forward's path gets the pool name and the return URL appended,
		// so the pool can be found again after the load.
		if (sgObject == null) {
			PageForward pfwd = this.getPageForward(pageInfo);
			String path = pfwd.getPath();
			path = path + "&sgName=" + URLUtil.encode(sgName);
			if (HASUtil.isProperString(returnUrl)) {
				path = path + "&returnURL=" + URLUtil.encode(returnUrl);
			}
			pfwd.setPath(path);
			return null;
		}
		sgObject.setReturnURL(returnUrl);
		ServerGroup sg = sgObject.getSGByName(sgName);

		sgObject.setOriginalEntity(sg);

		if ("Generic".equals(sg.getName())) {
			Hashtable errors = new Hashtable();
			ResourceBundle sgBundle = this.getSGBundle(pageInfo);
			errors.put("mainText", sgBundle.getString("LEGACY_NOT_EDITABLE"));

			errors.put("titleText", this.getHASBundle(pageInfo).getString("ERROR"));

			request.setAttribute("errors", errors);
			this.setRequestAttributes(pageInfo);

			return this.getDefaultPage();
		}

		// true marks the form as opened from another page, so cancel and finish send the browser
		// back there.
		return this.displayAddEditPage(pageInfo, "edit", sg, true);
	}

	protected String onAddServerGroupThruLink(PageInfo pageInfo) {
		if (s_log.isDebugEnabled()) {
			s_log.debug("onAddServerGroupThruLink(): IN");
		}
		this.resetErrorMessage(pageInfo);
		HttpServletRequest request = pageInfo.getServletRequest();

		String returnUrl = request.getParameter("returnURL");

		ServerGroupsObject sgObject = (ServerGroupsObject) this.getBean(pageInfo, "addSGAfterLogin", returnUrl);

		// Defaults to returning to the calling page unless return2dbPage is exactly "false".
		boolean return2dbPage = true;
		String return2DBPage = request.getParameter("return2dbPage");

		if (HASUtil.isProperString(return2DBPage) && "false".equals(return2DBPage)) {
			return2dbPage = false;
		}

		if (sgObject == null) {
			PageForward pfwd = this.getPageForward(pageInfo);
			String path = pfwd.getPath();
			if (HASUtil.isProperString(returnUrl)) {
				path = path + "&returnURL=" + URLUtil.encode(returnUrl);
			}
			// The return choice is appended to the pending forward so it survives the load.
			path = path + "&return2dbPage=" + return2dbPage;
			pfwd.setPath(path);
			return null;
		}
		sgObject.setReturnURL(returnUrl);

		return this.displayAddEditPage(pageInfo, "addSP", null, return2dbPage);
	}

	/**
	 * Redraws the relocate shuttle page from the cached relocate bean, with return2dbPage as a
	 * request attribute.
	 */
	private String displayRelocatePage(PageInfo pageInfo, boolean returnToDBPage) {
		this.resetErrorMessage(pageInfo);
		HttpServletRequest request = pageInfo.getServletRequest();
		request.setAttribute("return2dbPage", Boolean.valueOf(returnToDBPage));
		return this.getRelocateServerPage(pageInfo);
	}

	/**
	 * Returns null when getAddSGBean got no list bean, which means a load has been scheduled and a
	 * page forward is already set.
	 */
	private String displayAddEditPage(PageInfo pageInfo, String event, ServerGroup sg, boolean returnToDBPage) {
		if (s_log.isDebugEnabled()) {
			s_log.debug("displayAddEditPage(): IN");
		}
		this.resetErrorMessage(pageInfo);
		HttpServletRequest request = pageInfo.getServletRequest();
		Help.setHelpTopic(request, "rac_cs_add_server_pool");

		AddSGBean addBean = this.getAddSGBean(pageInfo, sg);
		if (addBean == null) {
			return null;
		}

		ResourceBundle sgBundle = this.getSGBundle(pageInfo);
		request.setAttribute("originalEvent", event);

		String title;
		// "edit" puts the pool name in the title. "add" is a plain server group add. Any other
		// event, such as "addSP", is a server pool add.
		if ("edit".equals(event)) {
			title = sgBundle.getString("EDIT_SG") + ": " + addBean.getServerGroupName();
			request.setAttribute("isAddOperation", "false");
			addBean.setAddOperation(false);

		} else if ("add".equals(event)) {
			title = sgBundle.getString("ADD_SG");
			request.setAttribute("isAddOperation", "true");
			addBean.setAddOperation(true);
			addBean.setServerPoolOperation(false);
		} else {
			title = sgBundle.getString("ADD_SP");
			request.setAttribute("isAddOperation", "true");
			addBean.setAddOperation(true);
			addBean.setServerPoolOperation(true);
		}

		String requestEvent = request.getParameter("event");
		// For show and hide, onShowHide has already set showAdvanced from the event, so the posted
		// value is copied only for other events.
		if (!requestEvent.equals("show") && !requestEvent.equals("hide")) {
			String advancedSectionStatus = request.getParameter("showAdvanced");
			request.setAttribute("showAdvanced", advancedSectionStatus);
		}

		request.setAttribute("title", title);
		request.setAttribute("addSGBean", addBean);

		ServerGroupsObject sgObject = (ServerGroupsObject) this.getBean(pageInfo);
		request.setAttribute("return2dbPage", Boolean.valueOf(returnToDBPage));
		// The cancel link points at the return URL from the base controller.
		request.setAttribute("cancelUrl", this.getReturnURL(pageInfo));

		this.setRequestAttributes(pageInfo);

		return "/has/serverGroups/addSG.jsp";
	}

	/**
	 * Reads the posted row count, then each row's selected parameter. Example: length "3" with
	 * rows 0 and 2 checked marks indexes 0 and 2, adds two entries and returns 2. "remove"
	 * collects pool names; "edit", "view" and "evaluate" collect ServerGroup objects; any other
	 * mode adds nothing.
	 */
	private int populateSelectedSGs(Vector vSelected, PageInfo pageInfo, String event) {
		if (s_log.isDebugEnabled()) {
			s_log.debug("populateSelectedSGs(): IN");
		}
		HttpServletRequest request = pageInfo.getServletRequest();
		ServerGroupsObject obj = (ServerGroupsObject) this.getBean(pageInfo);

		// It is very sad that there is no simple way to go through the rows and
		// determine which ones are checked. It looks convoluted and not very pretty,
		// but
		// we have to do it:
		// 1. get the length of the table
		// 2. Loop through the rows checking which checkbox value is set
		// 3. Return the ones that are set
		String strlength = request.getParameter("serverGroupsTable:length");

		// No length parameter means the table was not posted, so nothing counts as selected.
		if (strlength == null)
			return 0;

		int length = Integer.parseInt(strlength);
		int startIndex = 0;

		// The bean's selection marks are sized to the row count before any are set.
		obj.initializeSelectedIndexesArray(length + startIndex);
		ServerGroup sg = null;
		for (int i = 0; i < length; ++i) {
			String selectedIndex = request.getParameter("serverGroupsTable:selected:" + i);
			if (selectedIndex != null) {
				int iSelectedIndex = Integer.parseInt(selectedIndex) + startIndex;
				obj.setSelectedIndex(iSelectedIndex);

				ClientStateHGridDataProxy proxy = obj.getSGTreeDS().getProxy();
				if (proxy != null) {
					// The posted index is a position in the tree as currently expanded. It is
					// mapped through the tree proxy to a node whose "uid" value is the pool name.
					DictionaryData data = (DictionaryData) proxy.getTreeNode(null, obj.getSGTreeDS().getRootNode(), iSelectedIndex);
					String sgName = (String) data.selectValue(null, "uid");
					sg = obj.getSGByName(sgName);

				}
				if ("remove".equals(event)) {
					vSelected.add(sg.getName());
				} else if ("edit".equals(event)) {
					vSelected.add(sg);
				} else if ("view".equals(event)) {
					vSelected.add(sg);
				} else if ("evaluate".equals(event)) {
					vSelected.add(sg);
				}
			}
		}

		// The bean's selection is replaced only when at least one row was picked.
		if (vSelected.size() > 0) {

			ServerGroupsObject sgBean = (ServerGroupsObject) this.getBean(pageInfo);
			sgBean.setSelectedSGs(vSelected);

		}

		return vSelected.size();
	}

	/**
	 * Returns the cached form bean, creating it from the bean's server and group lists on first
	 * use. A non-null sg starts a new edit, so the form is rebuilt for that pool.
	 */
	private AddSGBean getAddSGBean(PageInfo pageInfo, ServerGroup sg) {
		if (s_log.isDebugEnabled()) {
			s_log.debug("getAddSGBean(): IN");
		}
		ServerGroupsObject sgObject = (ServerGroupsObject) this.getBean(pageInfo);

		if (sgObject == null) {
			return null;
		}

		// The server and group lists are fetched on first use, while they are still empty.
		if (sgObject.getAllServers().size() == 0) {
			sgObject.initializeServers();
		}

		if (sgObject.getAllServerGroups().size() == 0) {
			sgObject.initializeAllServerGroups();
		}

		AddSGBean obj = (AddSGBean) this.getCachedObject(pageInfo, "ADD_SG_BEAN");

		if (obj == null || sg != null) {
			obj = new AddSGBean();
			obj.initBean(sgObject.getAllServerGroups(), sgObject.getAllServers(), sg);
			obj.setServerCategories(this.getServerCategories(pageInfo));
			this.setCachedObject(pageInfo, "ADD_SG_BEAN", obj);
		}

		// Exclusive groups are loaded once. The bean's exclusive-group checkboxes are then set
		// from the form bean each time.
		if (sgObject.getExclusiveGroupsCB() == null) {
			sgObject.initializeExclusiveGroups();
		}

		sgObject.setSelectedExclusiveGroupsCB(obj);

		return obj;

	}

	/**
	 * Several pools may be removed at once. A selection that includes Generic or Free blocks the
	 * whole request.
	 */
	private String onRemoveServerGroup(PageInfo pageInfo) {
		if (s_log.isDebugEnabled()) {
			s_log.debug("onRemoveServerGroup(): IN");
		}
		this.resetErrorMessage(pageInfo);
		Vector vSelected = new Vector();
		HttpServletRequest request = pageInfo.getServletRequest();
		int size = this.populateSelectedSGs(vSelected, pageInfo, "remove");
		if (size == 0) {
			Hashtable errors = new Hashtable();
			ResourceBundle sgBundle = this.getSGBundle(pageInfo);
			errors.put("mainText", sgBundle.getString("NO_SELECTION_MSG"));

			errors.put("titleText", this.getHASBundle(pageInfo).getString("ERROR"));

			request.setAttribute("errors", errors);
			this.setRequestAttributes(pageInfo);
			return this.getDefaultPage();
		}

		boolean legDefDel = false;
		int vsize = vSelected.size();
		for (int i = 0; i < vsize; i++) {
			String sgName = (String) vSelected.elementAt(i);
			if ("Generic".equals(sgName) || "Free".equals(sgName)) {
				legDefDel = true;
				break;
			}
		}

		if (legDefDel) {
			Hashtable errors = new Hashtable();
			ResourceBundle sgBundle = this.getSGBundle(pageInfo);
			errors.put("mainText", sgBundle.getString("DEFAULT_SP_REMOVE_ERROR"));

			errors.put("titleText", this.getHASBundle(pageInfo).getString("ERROR"));

			request.setAttribute("errors", errors);
			this.setRequestAttributes(pageInfo);
			return this.getDefaultPage();
		}

		ServerGroupsObject sgBean = (ServerGroupsObject) this.getBean(pageInfo);
		sgBean.setSelectedSGs(vSelected);
		sgBean.setRemoteOperation("REMOVE_SG");

		// The command text is shown on the confirmation page; confirming posts finishRemove.
		request.setAttribute("backEndCommand", sgBean.getRemoveCommand());

		Help.setHelpTopic(request, "rac_cs_remove_server_groups_confirm");

		this.setConfirmationRequestAttributes(pageInfo);

		this.applyHostCredsBeanSettings(pageInfo);

		return this.displayConfirmationPage(pageInfo);

	}

	/**
	 * Credentials are asked for unless every listed pool is found and owned by the host user.
	 * Example: host user x with pools A owned by x and B owned by y gives true at B. A null list
	 * gives true. Entries must be pool names, as the remove path stores them.
	 */
	private boolean isRequiredToShowCredentials(PageInfo pageInfo, Vector sgList, ServerGroupsObject bean) {
		if (sgList == null) {
			return true;
		}
		ServerGroupsObject obj = (ServerGroupsObject) this.getBean(pageInfo);
		String hUser = obj.getHostUser();
		Iterator locIter = sgList.iterator();
		boolean showCredentials = false;
		while (locIter.hasNext()) {
			String sgName = (String) locIter.next();
			ServerGroup sg = bean.getServerGroupByName(sgName);
			if (sg == null || !sg.getOwner().equals(hUser)) {
				showCredentials = true;
				break;
			}
		}
		return showCredentials;
	}

	/**
	 * Fills the shared confirmation page for the bean's current remote operation: the event posted
	 * on confirm, the command text, which options appear, header, description, the back link and
	 * the two flags. An operation outside these four sets only the common attributes.
	 */
	private void setConfirmationRequestAttributes(PageInfo pageInfo) {
		ServerGroupsObject sgBean = (ServerGroupsObject) this.getBean(pageInfo);
		HttpServletRequest request = pageInfo.getServletRequest();
		ResourceBundle sgBundle = this.getSGBundle(pageInfo);

		if ("REMOVE_SG".equals(sgBean.getRemoteOperation())) {
			request.setAttribute("finishEvent", "finishRemove");
			request.setAttribute("credsPageHeader", sgBundle.getString("CONFIRM_REMOVE_HEADER"));
			/*
			 * Do not show the creds if the owners of all selected groups are the host user
			 */
			boolean showCreds = this.isRequiredToShowCredentials(pageInfo, sgBean.getSelectedSGs(), sgBean);
			this.setShowOverrideCreds(showCreds);

			if (showCreds) { // showing the creds, so keep the old message
				request.setAttribute("credsPageDesc", sgBundle.getString("CONFIRM_REMOVE_MSG"));
			} else {
				request.setAttribute("credsPageDesc", sgBundle.getString("CONFIRM_REMOVE_MSG_NO_CREDS"));
			}
			this.setShowLinkCancelButton(false); // no need to show cancel in such cases
		} else if ("EDIT_SG".equals(sgBean.getRemoteOperation())) {

			request.setAttribute("finishEvent", "confirmedEdit");
			request.setAttribute("backEndCommand", sgBean.getAddEditCommand());
			request.setAttribute("showIOption", "false");
			request.setAttribute("showForceOption", "true");
			request.setAttribute("iOptionDesc", sgBundle.getString("SP_EDIT_I_DESC"));
			request.setAttribute("iOptionTip", sgBundle.getString("SP_EDIT_I_TIP"));
			request.setAttribute("forceOptionDesc", sgBundle.getString("SP_EDIT_FORCE_DESC"));
			request.setAttribute("forceOptionTip", sgBundle.getString("SP_EDIT_FORCE_TIP"));
			request.setAttribute("credsPageHeader", sgBundle.getString("CONFIRM_EDIT_SP__HEADER"));
			// A confirmation message chosen by onAddEditFinish is used when present.
			if (request.getAttribute("confirmationMessage") != null) {
				request.setAttribute("credsPageDesc", request.getAttribute("confirmationMessage"));
			} else {
				request.setAttribute("credsPageDesc", sgBundle.getString("CONFIRM_EDIT_SP_GENERIC_INFO_MSG"));
			}

			request.setAttribute("returnURL", this.getControllerURI(pageInfo, true, true) + "&event=editUnConfirmed");
			this.setShowOverrideCreds(false);
			this.setShowLinkCancelButton(true);
		} else if ("ADD_SG".equals(sgBean.getRemoteOperation())) {

			request.setAttribute("finishEvent", "confirmedAdd");
			request.setAttribute("backEndCommand", sgBean.getAddEditCommand());
			request.setAttribute("showIOption", "false");
			request.setAttribute("showForceOption", "true");
			request.setAttribute("iOptionDesc", sgBundle.getString("SP_ADD_I_DESC"));
			request.setAttribute("iOptionTip", sgBundle.getString("SP_ADD_I_TIP"));
			request.setAttribute("forceOptionDesc", sgBundle.getString("SP_ADD_FORCE_DESC"));
			request.setAttribute("forceOptionTip", sgBundle.getString("SP_ADD_FORCE_TIP"));
			request.setAttribute("credsPageDesc", sgBundle.getString("CONFIRM_ADD_SP_GENERIC_MSG"));
			request.setAttribute("credsPageHeader", sgBundle.getString("CONFIRM_ADD_SP_HEADER"));
			request.setAttribute("returnURL", this.getControllerURI(pageInfo, true, true) + "&event=addUnConfirmed");
			this.setShowOverrideCreds(false);
			this.setShowLinkCancelButton(true);
		} else if ("RELOCATE_SG".equals(sgBean.getRemoteOperation())) {

			RelocateServersBean relocateBean = (RelocateServersBean) this.getCachedObject(pageInfo, "relocateServerBean");
			request.setAttribute("finishEvent", "confirmedRelocate");
			request.setAttribute("backEndCommand", relocateBean.getRelocateCommand());
			request.setAttribute("showIOption", "false");
			request.setAttribute("showForceOption", "true");
			request.setAttribute("iOptionDesc", sgBundle.getString("SP_RELOCATE_I_DESC"));
			request.setAttribute("iOptionTip", sgBundle.getString("SP_RELOCATE_I_TIP"));
			request.setAttribute("forceOptionDesc", sgBundle.getString("SP_RELOCATE_FORCE_DESC"));
			request.setAttribute("credsPageDesc", sgBundle.getString("CONFIRM_RELOCATE_SERVER_MSG"));
			request.setAttribute("credsPageHeader", sgBundle.getString("CONFIRM_RELOCATE_SERVER_HEADER"));
			request.setAttribute("returnURL", this.getControllerURI(pageInfo, true, true) + "&event=relocateUnConfirmed");
			// For relocation, credentials are asked for according to the ownership check below.
			this.setShowOverrideCreds(determineToShowClusterCredentials(relocateBean, pageInfo));
			this.setShowLinkCancelButton(true);

		}

		this.setRequestAttributes(pageInfo);
	}

	/**
	 * For Relocate Servers operation, it will determine whether to show cluster
	 * credentials depending upon whether every selected server belongs to a server
	 * pool with the same owner as the target server pool.
	 *
	 * @param relocateBean
	 * @param pageInfo
	 * @return true if the credentials have to be shown
	 */
	public boolean determineToShowClusterCredentials(RelocateServersBean relocateBean, PageInfo pageInfo) {
		ServerGroupsObject sgObject = (ServerGroupsObject) this.getBean(pageInfo);
		ServerGroup selectedSG = sgObject.getServerGroupByName(relocateBean.getSelectedSGName());
		// An unknown target pool asks for credentials.
		if (selectedSG == null) {
			return true;
		}
		String selectedSGOwner = selectedSG.getOwner();
		ArrayList<String> selectedServers = relocateBean.getSelectedServerList();
		HashMap<String, String> serverMap = relocateBean.getServersMap();
		Iterator locIter = selectedServers.iterator();
		while (locIter.hasNext()) {
			String serverName = (String) locIter.next();
			// The servers map gives each known server's current pool. Example: a server from a
			// pool owned by u moving into a target owned by v returns true.
			String sgName = serverMap.get(serverName);
			if (!HASUtil.isProperString(sgName)) {
				return true; // when new server => to which no group is specified until now.
			} else {// only means that the server is known, it is not really new
				String sgOwner = sgObject.getSGByName(sgName).getOwner();
				if (!selectedSGOwner.equals(sgOwner)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Returns the flag set by the last confirmation setup; pageInfo is not consulted.
	 */
	@Override
	protected boolean getShowOverrideCreds(PageInfo pageInfo) {
		return this.bShowOverrideCreds;
	}

	public void setShowOverrideCreds(boolean bShowOverrideCreds) {
		this.bShowOverrideCreds = bShowOverrideCreds;
	}

	@Override
	protected String getShowLinkCancelButton() {
		if (this.bShowLinkCancelButton) {
			return "true";
		} else {
			return "false";
		}
	}

	protected void setShowLinkCancelButton(boolean showLinkCancelButton) {
		this.bShowLinkCancelButton = showLinkCancelButton;
	}

	/**
	 * The remove confirmation goes straight to the progress page.
	 */
	private String onFinishRemoveServerGroup(PageInfo pageInfo) {
		return this.doOperation(pageInfo, "REMOVE_SG");

	}

	/**
	 * A rowIndex parameter, when present, is taken as an index into the flat pool list. Otherwise
	 * the name is looked up in that list. Returns null when neither identifies a pool.
	 */
	private String onViewServerGroup(PageInfo pageInfo) {
		this.resetErrorMessage(pageInfo);

		HttpServletRequest request = pageInfo.getServletRequest();

		int selectedIndex = -1;
		ServerGroupsObject sgObject = (ServerGroupsObject) this.getBean(pageInfo);
		Vector sgList = sgObject.getServerGroupsTable().getServerGroupsList();

		String rowId = request.getParameter("rowIndex");
		if (rowId != null) {
			selectedIndex = Integer.parseInt(rowId);
		} else {
			String sgName = request.getParameter("sgName") != null ? request.getParameter("sgName") : (String) request.getAttribute("sgName");
			if (sgName == null) {
				return null;
			}
			selectedIndex = this.findRowId(sgList, sgName);
		}
		if (selectedIndex == -1)
			return null;
		ServerGroup selectedSG = (ServerGroup) sgList.elementAt(selectedIndex);
		// The target name and type are stored on the pool object for the view page.
		selectedSG.setTargetName(request.getParameter("target"));
		selectedSG.setTargetType(request.getParameter("type"));
		String sgHeader = this.getSGBundle(pageInfo).getString("SERVER_GROUP") + ": " + selectedSG.getName();
		request.setAttribute("sgHeader", sgHeader);
		request.setAttribute("selectedSG", selectedSG);
		this.setRequestAttributes(pageInfo);
		return "/has/serverGroups/viewSG.jsp";
	}

	/**
	 * Linear scan by pool name, returning the first matching index or -1.
	 */
	private int findRowId(Vector sgList, String sgName) {
		int size = sgList.size();
		for (int i = 0; i < size; i++) {
			if (sgName.equals(((ServerGroup) sgList.elementAt(i)).getName())) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Starts from the base breadcrumbs and points the last one at the cluster home page, then adds
	 * entries for the list, add/edit and view JSPs. Returns an empty array when the base adds
	 * none, and null when there is no target parameter.
	 */
	@Override
	public Link[] getNavigatorPath(PageInfo pageInfo) {

		Vector links = new Vector();

		this.setBasicNavigation(pageInfo, links);

		if (links.isEmpty()) {
			return new Link[0];
		}

		Link l = (Link) links.elementAt(links.size() - 1);
		if (l != null) {
			l.setDestination(this.getClusterHomePage(pageInfo));
		}

		String file_name = pageInfo.getFileName();
		HttpServletRequest request = pageInfo.getServletRequest();

		String target = request.getParameter("target");
		String event = request.getParameter("event");
		if (target != null && !target.equals("")) {
			String type = "cluster";

			ResourceBundle sg = this.getSGBundle(pageInfo);

			if (file_name.equalsIgnoreCase("/has/serverGroups/listSG.jsp")) {
				Link tmpLink = new Link();
				tmpLink.setName(type + ":" + target);
				tmpLink.setDestination(this.getClusterHomePage(pageInfo));
				tmpLink.setText(sg.getString("MANAGE_SERVER_POOLS"));

				links.addElement(tmpLink);
			} else if (file_name.equalsIgnoreCase("/has/serverGroups/addSG.jsp")) {
				Link tmpLink1 = new Link();
				tmpLink1.setName(sg.getString("MANAGE_SERVER_POOLS"));
				tmpLink1.setDestination(this.getControllerURI(pageInfo, true, true) + "&event=doLoad");
				tmpLink1.setText(sg.getString("MANAGE_SERVER_POOLS"));
				links.addElement(tmpLink1);

				Link tmpLink2 = new Link();
				String addEditText = sg.getString("SERVER_GROUP");
				// The second add/edit crumb follows the event prefix: "edit…" or "add…"; otherwise
				// a generic label is used.
				if (event != null && event.startsWith("edit")) {
					addEditText = sg.getString("EDIT_SG");
				} else if (event != null && event.startsWith("add")) {
					addEditText = sg.getString("ADD_SG");
				}
				tmpLink2.setName(addEditText);
				tmpLink2.setDestination(this.getControllerURI(pageInfo, true, true) + "&event=doLoad");
				tmpLink2.setText(addEditText);
				links.addElement(tmpLink2);
			} else if (file_name.equalsIgnoreCase("/has/serverGroups/viewSG.jsp")) {
				Link tmpLink1 = new Link();
				tmpLink1.setName(sg.getString("MANAGE_SERVER_POOLS"));
				tmpLink1.setDestination(this.getControllerURI(pageInfo, true, true) + "&event=doLoad");
				tmpLink1.setText(sg.getString("MANAGE_SERVER_POOLS"));
				links.addElement(tmpLink1);

				Link tmpLink2 = new Link();
				tmpLink2.setName(sg.getString("VIEW_SP"));
				tmpLink2.setDestination(this.getControllerURI(pageInfo, true, true) + "&event=doLoad");
				tmpLink2.setText(sg.getString("VIEW_SP"));
				links.addElement(tmpLink2);
			}

			Link[] path = new Link[links.size()];
			links.copyInto(path);
			return path;
		}

		return null;
	}

	/**
	 * Returns null while the list bean is being loaded. Otherwise it puts cached admin users back
	 * on the bean, refreshes its time and points its return URL at the cluster home page.
	 */
	@Override
	protected String getDefaultPage(PageInfo pageInfo) {
		if (s_log.isDebugEnabled()) {
			s_log.debug("getDefaultPage(): IN");
		}
		ServerGroupsObject obj = (ServerGroupsObject) this.getBean(pageInfo);

		if (obj == null) {
			return null;
		}

		HttpServletRequest request = pageInfo.getServletRequest();
		Vector<String> crsAdminUsers = (Vector) this.getCachedObject(pageInfo, "CRSAdminUsers" + request.getParameter("target"));
		if (crsAdminUsers != null && !crsAdminUsers.isEmpty()) {
			obj.setCRSAdminUsers(crsAdminUsers);
		}
		obj.setRefreshTime();
		this.setRequestAttributes(pageInfo);
		obj.setReturnURL(this.getClusterHomePage(pageInfo));
		Help.setHelpTopic(request, "rac_cs_server_pools");
		return this.getDefaultPage();
	}

	@Override
	protected String getDefaultPage() {
		return "/has/serverGroups/listSG.jsp";
	}

	/**
	 * Plain lookup with no after-load event or origin URL, so a fresh load returns with the reLoad
	 * event.
	 */
	@Override
	protected Object getBean(PageInfo pageInfo) {
		return this.getBean(pageInfo, null, null);
	}

	/**
	 * Returns the cached list bean. On first use it builds one, copies target and credential
	 * objects from the request and cache, and starts a progress page that runs the list-loading
	 * step. In that case it returns null, and callers must stop. Example: returnEvent
	 * "editSGAfterLogin" with sgName "p1" gives a return URL ending in
	 * event=editSGAfterLogin&sgName=p1.
	 */
	protected Object getBean(PageInfo pageInfo, String returnEvent, String orginUrl) {
		HttpServletRequest request = pageInfo.getServletRequest();
		ServerGroupsObject obj = (ServerGroupsObject) this.getCachedObject(pageInfo, this.getDefaultBeanName(pageInfo));
		if (obj == null) {
			if (s_log.isDebugEnabled()) {
				s_log.debug("getBean(): Initializing bean: " + this.getDefaultBeanName(pageInfo));
			}
			ResourceBundle sgBundle = this.getSGBundle(pageInfo);
			obj = new ServerGroupsObject(pageInfo, sgBundle);
			String target = request.getParameter("target");
			obj.setTargetName(target);
			obj.setTargetType(request.getParameter("type"));
			obj.setReturnURL(this.getReturnURL(pageInfo));
			String isRepDown = request.getParameter("isRepDown");
			obj.setRepStatus(isRepDown);
			EMCredentialReference hostCredsRef = (EMCredentialReference) this.getCachedObject(pageInfo, this.getHostCredsRefName(pageInfo));
			if (hostCredsRef != null) {
				obj.setHostCredsRef(hostCredsRef);
			}
			EMCredsSegmentBean hostCreds = (EMCredsSegmentBean) this.getCachedObject(pageInfo, this.getHostCredsBeanName(pageInfo));
			if (hostCreds != null) {
				obj.setHostCredsBean(hostCreds);
			}
			// Cached before initialize and the progress page, so the loading step and the next
			// request find this same bean.
			this.setCachedObject(pageInfo, this.getDefaultBeanName(pageInfo), obj);

			obj.setPrivateRepConn(HASUtil.getPrivateRepConnection(pageInfo));
			obj.initialize(obj.getPrivateRepConn(), pageInfo);

			// Create an instance of processBean
			ProcessBean pb = null;
			pb = new ProcessBean();
			pb.setCustomRefreshInterval(2000);
			pb.setProcessingObject(obj);
			pb.addStep("initServerGroupsList", sgBundle.getString("LOAD_PP_STEP"));
			pb.setPageHeader(sgBundle.getString("LOAD_PP_HEADER"));
			pb.setPrimaryMessage(sgBundle.getString("LOAD_PP_MSG"));
			pb.setSecondaryMessage("");

			// The return URL re-enters this controller with returnEvent, or reLoad when none is
			// given, plus return2dbPage, sgName and the origin URL when present.
			String returnUrl = this.getControllerURI(pageInfo, true, true) + "&event=";
			if (returnEvent == null) {
				returnUrl = returnUrl + "reLoad";
			} else {
				returnUrl = returnUrl + returnEvent;
			}

			String return2dbPage = request.getParameter("return2dbPage");
			if (HASUtil.isProperString(return2dbPage)) {
				returnUrl = returnUrl + "&return2dbPage=" + return2dbPage;
			}

			Hashtable params = new Hashtable();
			String sgName = request.getParameter("sgName");
			if (HASUtil.isProperString(sgName)) {
				returnUrl = returnUrl + "&sgName=" + URLUtil.encode(sgName);
			}

			if (HASUtil.isProperString(orginUrl)) {
				returnUrl = returnUrl + "&returnURL=" + URLUtil.encode(orginUrl);
			}

			pb.setReturnURL(returnUrl);
			pb.setSelectedGlobalTabOrButton("targets");
			pb.setSelectedGlobalHeader("allTargets");
			pb.storeData(request);
			this.setPageForward(pageInfo, ProgressPageUtils.getPageForwardForProgressPage(request, pb));
			return null;
		}
		return obj;
	}

	@Override
	protected String getLoginDescriptionMsg(PageInfo pageInfo) {
		ResourceBundle sgBundle = this.getSGBundle(pageInfo);
		return sgBundle.getString("SPECIFY_CLUSTER_CREDENTIALS_DESC");
	}

	/**
	 * The bundle is loaded once through NLSUtil and then reused from the session cache.
	 */
	private ResourceBundle getSGBundle(PageInfo pageInfo) {
		ResourceBundle rb = (ResourceBundle) this.getCachedObject(pageInfo, "SERVER_GROUPS_BUNDLE");
		if (rb == null) {
			rb = NLSUtil.getBundle(ServerGroupsMsg.class.getName(), pageInfo.getServletRequest());
			this.setCachedObject(pageInfo, "SERVER_GROUPS_BUNDLE", rb);
		}
		return rb;
	}

	/**
	 * Message sources are applied in order: cached operation results, then the bean's own results,
	 * then any "errors" attribute. Each overwrites msgBox and messageType, so a selection error
	 * set by a handler wins.
	 */
	@Override
	protected void setRequestAttributes(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		request.setAttribute("hasBundle", new BundleDataObject(this.getHASBundle(pageInfo)));
		request.setAttribute("sgBundle", new BundleDataObject(this.getSGBundle(pageInfo)));
		ServerGroupsObject bean = (ServerGroupsObject) this.getBean(pageInfo);
		request.setAttribute("defaultBean", bean);
		request.setAttribute("SGTreeBean", bean.getSGTreeDS());

		// A fresh bean has no internal-pools value, so the cached choice is restored, defaulting
		// to false.
		if (bean.getShowInternalPoolsValue() == null) {
			Boolean b = (Boolean) this.getCachedObject(pageInfo, "SHOW_INTERNAL_POOLS_STATE");
			if (b == null) {
				b = false;
			}
			bean.setShowInternalPools(b);
			bean.toggleInternalPools();
		}

		Hashtable operationResults = (Hashtable) this.getCachedObject(pageInfo, "remoteOperationResults");

		if (operationResults != null && !operationResults.isEmpty()) {
			// remove takes messageType out of the table, so the remaining entries form the message
			// box; the cached entry is then dropped so it shows once.
			request.setAttribute("messageType", operationResults.remove("messageType"));
			request.setAttribute("msgUrls", null);
			request.setAttribute("msgBox", operationResults);
			this.removeCachedObject(pageInfo, "remoteOperationResults");
		}

		if (bean != null && bean.getRemoteOpResults() != null && !bean.getRemoteOpResults().isEmpty()) {
			// The bean's table is cloned before messageType is removed, and the bean's results are
			// then cleared so they appear only once.
			Hashtable err = (Hashtable) bean.getRemoteOpResults().clone();
			request.setAttribute("messageType", err.remove("messageType"));
			request.setAttribute("msgUrls", null);
			request.setAttribute("msgBox", err);
			bean.resetErrorMessage();
		}

		// Only the title and main text of the errors table are copied into the box.
		Hashtable errors = (Hashtable) request.getAttribute("errors");
		if (errors != null) {
			Hashtable msg = new Hashtable();
			msg.put("titleText", errors.get("titleText"));
			msg.put("mainText", errors.get("mainText"));

			request.setAttribute("msgUrls", null);
			request.setAttribute("messageType", "error");
			request.setAttribute("msgBox", msg);
		}
	}

	protected String getControllerURI(PageInfo pageInfo) {
		return this.getControllerURI(pageInfo, false, false);
	}

	/**
	 * Builds this controller's URL with optional target and type. isRepDown defaults to "false"
	 * and is always added, so the parameter map is never empty. Callers append "&event=…" to the
	 * result.
	 */
	protected String getControllerURI(PageInfo pageInfo, boolean addTarget, boolean addType) {
		HttpServletRequest request = pageInfo.getServletRequest();
		Hashtable params = new Hashtable();
		if (addTarget) {
			params.put("target", request.getParameter("target"));
		}
		if (addType)
			params.put("type", request.getParameter("type"));

		String isRepDown = request.getParameter("isRepDown");

		if (!HASUtil.isProperString(isRepDown))
			isRepDown = "false";

		params.put("isRepDown", isRepDown);

		return URLUtil.getURL(request.getContextPath() + "/console" + "/has/serverGroups", params);
	}

	/**
	 * The what-if page receives target, type, isRepDown and a return URL leading back to the
	 * matching unconfirmed event, or to reLoad for remove.
	 */
	private String getWhatIfURL(PageInfo pageInfo, String opType) {
		HttpServletRequest request = pageInfo.getServletRequest();
		Hashtable params = new Hashtable();
		String returnURL = null;
		params.put("target", request.getParameter("target"));
		params.put("type", request.getParameter("type"));
		String isRepDown = request.getParameter("isRepDown");
		if (!HASUtil.isProperString(isRepDown))
			isRepDown = "false";
		params.put("isRepDown", isRepDown);

		if ("ADD_EVAL_SG".equalsIgnoreCase(opType)) {
			returnURL = this.getControllerURI(pageInfo, true, true) + "&event=addUnConfirmed";
		} else if ("EDIT_EVAL_SG".equalsIgnoreCase(opType)) {
			returnURL = this.getControllerURI(pageInfo, true, true) + "&event=editUnConfirmed";
		} else if ("REMOVE_EVAL_SG".equalsIgnoreCase(opType)) {
			returnURL = this.getControllerURI(pageInfo, true, true) + "&event=reLoad";
		} else if ("RELOCATE_EVAL_SG".equalsIgnoreCase(opType)) {
			returnURL = this.getControllerURI(pageInfo, true, true) + "&event=relocateUnConfirmed";
		}

		params.put("returnURL", returnURL);

		return URLUtil.getURL(request.getContextPath() + "/faces/" + "CRSWhatif", params);

	}

	/**
	 * After login the browser comes back to this controller's path.
	 */
	@Override
	protected String getLoginDestination() {
		return "/console" + "/has/serverGroups";
	}

	/**
	 * Discards the relocate bean, then redirects to the calling page or shows the list.
	 */
	protected String onRelocateServerCancel(PageInfo pageInfo) {
		this.removeCachedObject(pageInfo, "relocateServerBean");
		String return2dbPage = pageInfo.getServletRequest().getParameter("return2dbPage");

		if ("true".equals(return2dbPage)) {
			this.setPageForward(pageInfo, new PageForward(this.getReturnURL(pageInfo), true));
			return null;
		}
		return this.getDefaultPage(pageInfo);
	}

	/**
	 * Discards the form bean so the next add or edit starts new, then redirects to the calling
	 * page or shows the list.
	 */
	protected String onAddEditCancel(PageInfo pageInfo) {
		this.removeCachedObject(pageInfo, "ADD_SG_BEAN");
		String return2dbPage = pageInfo.getServletRequest().getParameter("return2dbPage");

		if ("true".equals(return2dbPage)) {
			this.setPageForward(pageInfo, new PageForward(this.getReturnURL(pageInfo), true));
			return null;
		}
		return this.getDefaultPage(pageInfo);
	}

	/**
	 * Maps the after-login events back to the link handlers; any other event shows the list.
	 */
	@Override
	protected String handleOperationAfterLogin(PageInfo pageInfo, String event) {
		if ("editSGAfterLogin".equals(event)) {
			return this.onEditServerGroupThruLink(pageInfo);
		} else if ("addSGAfterLogin".equals(event)) {
			return this.onAddServerGroupThruLink(pageInfo);
		}
		return this.getDefaultPage(pageInfo);
	}

	/**
	 * True only when sizes, importance, parent groups joined with commas, exclusive groups,
	 * servers, name and category all match. Server lists are compared after spaces become commas,
	 * so "a b" and "a,b" both become "a,b".
	 */
	private boolean areTheySame(AddSGBean editBean, ServerGroup origSP, ServerGroupsObject sgObject) {
		String strPSG = HASUtil.convertListToString(editBean.getSelectedParentGroups(), ",");

		return (HASUtil.safeStringEquals(editBean.getMaxSize(), origSP.getMaxSize(), true) && HASUtil.safeStringEquals(editBean.getMinSize(), origSP.getMinSize(), true)
				&& HASUtil.safeStringEquals(editBean.getImportance(), origSP.getImportance(), true) && HASUtil.safeStringEquals(strPSG, origSP.getParentGroups(), true)
				&& HASUtil.safeStringEquals(editBean.getExclusiveGroups(), origSP.getExclusiveGroups(), true)
				&& sgObject.areServersSame(editBean.getServers().replace(" ", ","), origSP.getMembers().replace(" ", ","))
				&& HASUtil.safeStringEquals(editBean.getServerGroupName(), origSP.getName(), true)
				&& HASUtil.safeStringEquals(editBean.getServerCategory(), origSP.getServerCategory(), false));
	}

	@Override
	public String getDefaultBeanName() {
		return "ServerGroupsBean";
	}

	/**
	 * Builds the evaluate page: the command text in its evaluate form, option settings, the
	 * continue event and the back link.
	 */
	private String onEvaluate(PageInfo pageInfo, String event) {
		if (s_log.isDebugEnabled()) {
			s_log.debug("onEvaluate(): IN");
		}
		// If getBean started a load and returned null, the cached object is read directly.
		ServerGroupsObject sgBean = (ServerGroupsObject) this.getBean(pageInfo);
		if (sgBean == null) {
			sgBean = (ServerGroupsObject) this.getCachedObject(pageInfo, this.getDefaultBeanName(pageInfo));
		}
		ResourceBundle sgBundle = this.getSGBundle(pageInfo);
		HttpServletRequest request = pageInfo.getServletRequest();
		String targetName = request.getParameter("target");
		String targetType = request.getParameter("type");
		// The whyif option is offered only for CRS 12.2 or later
		String showWhyIfEval = String.valueOf(ClusterUtil.isCRSVersionEqOrHigherVerX(targetName, targetType, "12.2"));

		// The no-change check uses the posted fields only. Container and shuttle choices are
		// applied afterwards by prepareForOperation, before doValidation runs.
		if ("ADD_EVAL_SG".equals(event) || "EDIT_EVAL_SG".equals(event)) {
			AddSGBean addBean = (AddSGBean) this.getCachedObject(pageInfo, "ADD_SG_BEAN");
			this.onSubmitForm(pageInfo, addBean);
			Hashtable errors = new Hashtable();
			ServerGroup origSG = sgBean.getOriginalEntity();
			if ("EDIT_EVAL_SG".equals(event) && origSG != null && this.areTheySame(addBean, origSG, sgBean)) {
				errors.put(sgBundle.getString("EVALUATE_MSG"), sgBundle.getString("NO_CHANGES_MADE_MSG"));
				request.setAttribute("messageType", "error");
				request.setAttribute("msgUrls", null);
				request.setAttribute("msgBox", errors);
				String originalEvent = request.getParameter("originalEvent");
				return this.displayAddEditPage(pageInfo, originalEvent, null, "true".equals(pageInfo.getServletRequest().getParameter("return2dbPage")));
			}

			this.prepareForOperation(pageInfo);

			this.doValidation(addBean, errors, sgBundle);

			if (errors.size() != 0) {
				request.setAttribute("messageType", "error");
				request.setAttribute("msgUrls", null);
				request.setAttribute("msgBox", errors);
				String originalEvent = request.getParameter("originalEvent");
				return this.displayAddEditPage(pageInfo, originalEvent, null, "true".equals(pageInfo.getServletRequest().getParameter("return2dbPage")));
			}
			// The remote operation is set before the command is built, so the builder produces the
			// add form of the command.
			if ("ADD_EVAL_SG".equals(event)) {
				sgBean.setRemoteOperation("ADD_SG");
				request.setAttribute("backEndEvalCommand", sgBean.getAddEditCommand(true));
				request.setAttribute("evaluateCommandHeader", sgBundle.getString("EVALUATE_ADD_SP_HEADER"));
				request.setAttribute("showForceOption", "true");
				request.setAttribute("forceOptionDesc", sgBundle.getString("SP_ADD_FORCE_DESC"));
				request.setAttribute("forceOptionTip", sgBundle.getString("SP_ADD_FORCE_TIP"));
				request.setAttribute("showWhyifOption", showWhyIfEval);
				request.setAttribute("whyifOptionDesc", sgBundle.getString("SP_ADD_WHYIF_DESC"));
				request.setAttribute("continueEvent", "continueEvaluateAdd");
				request.setAttribute("returnURL", this.getControllerURI(pageInfo, true, true) + "&event=addUnConfirmed");
			}

			if ("EDIT_EVAL_SG".equals(event)) {
				sgBean.setRemoteOperation("EDIT_SG");
				request.setAttribute("backEndEvalCommand", sgBean.getAddEditCommand(true));
				request.setAttribute("evaluateCommandHeader", sgBundle.getString("EVALUATE_EDIT_SP_HEADER"));
				request.setAttribute("showForceOption", "true");
				request.setAttribute("forceOptionDesc", sgBundle.getString("SP_EDIT_FORCE_DESC"));
				request.setAttribute("forceOptionTip", sgBundle.getString("SP_EDIT_FORCE_TIP"));
				request.setAttribute("showWhyifOption", showWhyIfEval);
				request.setAttribute("whyifOptionDesc", sgBundle.getString("SP_ADD_WHYIF_DESC"));
				request.setAttribute("continueEvent", "continueEvaluateEdit");
				request.setAttribute("returnURL", this.getControllerURI(pageInfo, true, true) + "&event=editUnConfirmed");
			}
		}

		// Relocate evaluation reads the shuttle again and also stores the evaluate command on the
		// list bean.
		if ("RELOCATE_EVAL_SG".equals(event)) {
			RelocateServersBean relocateBean = (RelocateServersBean) this.getCachedObject(pageInfo, "relocateServerBean");
			Vector selectedServers = this.getIndividualShuttleSelection(pageInfo, "servers");
			ArrayList<String> selectedServerList = new ArrayList(selectedServers);
			relocateBean.setSelectedServerList(selectedServerList);

			request.setAttribute("backEndEvalCommand", relocateBean.getRelocateCommand(true));
			request.setAttribute("evaluateCommandHeader", sgBundle.getString("EVALUATE_RELOCATE_SP_HEADER"));
			request.setAttribute("showForceOption", "true");
			request.setAttribute("forceOptionDesc", sgBundle.getString("SP_RELOCATE_FORCE_DESC"));
			request.setAttribute("forceOptionTip", sgBundle.getString("SP_RELOCATE_FORCE_TIP"));
			request.setAttribute("showWhyifOption", showWhyIfEval);
			request.setAttribute("whyifOptionDesc", sgBundle.getString("SP_ADD_WHYIF_DESC"));
			request.setAttribute("continueEvent", "continueEvalRelocate");
			request.setAttribute("returnURL", this.getControllerURI(pageInfo, true, true) + "&event=relocateUnConfirmed");
			sgBean.setRelocateCommand(relocateBean.getRelocateCommand(true));
		}

		// Remove evaluation builds its command from whatever selection the list bean holds.
		if ("REMOVE_EVAL_SG".equals(event)) {
			request.setAttribute("evaluateCommandHeader", sgBundle.getString("EVALUATE_REMOVE_SP_HEADER"));
			request.setAttribute("backEndEvalCommand", sgBean.getRemoveCommand(true));
			request.setAttribute("showWhyifOption", showWhyIfEval);
			request.setAttribute("whyifOptionDesc", sgBundle.getString("SP_ADD_WHYIF_DESC"));
			request.setAttribute("continueEvent", "continueEvaluateRemove");
			request.setAttribute("returnURL", this.getControllerURI(pageInfo, true, true) + "&event=reLoad");
		}

		this.setRequestAttributes(pageInfo);

		return "/has/evaluateCommandPage.jsp";
	}

	/**
	 * Shows the text left by a what-if run under a header matching the operation, with a link back
	 * to the form or list.
	 */
	private String showEvaluateResults(PageInfo pageInfo, String event) {
		if (s_log.isDebugEnabled()) {
			s_log.debug("showEvaluateResults(): IN");
		}
		ServerGroupsObject sgBean = (ServerGroupsObject) this.getBean(pageInfo);
		if (sgBean == null) {
			sgBean = (ServerGroupsObject) this.getCachedObject(pageInfo, this.getDefaultBeanName(pageInfo));
		}
		ResourceBundle sgBundle = this.getSGBundle(pageInfo);
		String evalOutput = "";

		Hashtable eval_remoteOpResults = sgBean.getRemoteOpResults();

		if (eval_remoteOpResults != null && !eval_remoteOpResults.isEmpty()) {
			// evalOutput is the value under the first key the results table enumerates; it stays
			// empty when there are no results.
			evalOutput = (String) eval_remoteOpResults.get(eval_remoteOpResults.keys().nextElement());
		}

		HttpServletRequest request = pageInfo.getServletRequest();

		if ("ADD_EVAL_SG".equals(event)) {
			request.setAttribute("evaluateResultsHeader", sgBundle.getString("EVALUATE_RESULTS_ADD_SP_HEADER"));
			request.setAttribute("returnURL", this.getControllerURI(pageInfo, true, true) + "&event=addUnConfirmed");

		}

		if ("EDIT_EVAL_SG".equals(event)) {
			request.setAttribute("evaluateResultsHeader", sgBundle.getString("EVALUATE_RESULTS_EDIT_SP_HEADER"));
			request.setAttribute("returnURL", this.getControllerURI(pageInfo, true, true) + "&event=editUnConfirmed");
		}

		if ("REMOVE_EVAL_SG".equals(event)) {
			request.setAttribute("evaluateResultsHeader", sgBundle.getString("EVALUATE_RESULTS_REMOVE_SP_HEADER"));
			request.setAttribute("returnURL", this.getControllerURI(pageInfo, true, true) + "&event=reLoad");
		}

		if ("RELOCATE_EVAL_SG".equals(event)) {
			request.setAttribute("evaluateResultsHeader", sgBundle.getString("EVALUATE_RESULTS_RELOCATE_SP_HEADER"));
			request.setAttribute("returnURL", this.getControllerURI(pageInfo, true, true) + "&event=relocateUnConfirmed");
		}

		request.setAttribute("evalOutput", evalOutput);
		this.setRequestAttributes(pageInfo);

		return "/has/evaluateResultsPage.jsp";
	}

	/**
	 * Unlike plain remove, evaluation takes exactly one pool and still refuses Generic and Free.
	 * It skips the evaluate page and starts the REMOVE_EVAL_SG progress run at once.
	 */
	private String onEvalRemoveServerGroup(PageInfo pageInfo) {
		if (s_log.isDebugEnabled()) {
			s_log.debug("onEvalRemoveServerGroup(): IN");
		}
		this.resetErrorMessage(pageInfo);
		Vector vSelected = new Vector();
		HttpServletRequest request = pageInfo.getServletRequest();

		int size = this.populateSelectedSGs(vSelected, pageInfo, "remove");

		if (size == 0 || size > 1) {
			Hashtable errors = new Hashtable();
			ResourceBundle sgBundle = this.getSGBundle(pageInfo);

			if (size == 0) {
				errors.put("mainText", sgBundle.getString("NO_SELECTION_MSG"));
			}

			if (size > 1) {
				errors.put("mainText", sgBundle.getString("MULTIPLE_SELECTION_EVAL_REMOVE_ERROR"));

			}

			errors.put("titleText", this.getHASBundle(pageInfo).getString("ERROR"));

			request.setAttribute("errors", errors);
			this.setRequestAttributes(pageInfo);

			return this.getDefaultPage();

		}
		boolean legDefDel = false;
		int vsize = vSelected.size();
		for (int i = 0; i < vsize; i++) {
			String sgName = (String) vSelected.elementAt(i);
			if ("Generic".equals(sgName) || "Free".equals(sgName)) {
				legDefDel = true;
				break;
			}
		}

		if (legDefDel) {
			Hashtable errors = new Hashtable();
			ResourceBundle sgBundle = this.getSGBundle(pageInfo);
			errors.put("mainText", sgBundle.getString("DEFAULT_SP_REMOVE_ERROR"));

			errors.put("titleText", this.getHASBundle(pageInfo).getString("ERROR"));

			request.setAttribute("errors", errors);
			this.setRequestAttributes(pageInfo);
			return this.getDefaultPage();
		}
		ServerGroupsObject sgBean = (ServerGroupsObject) this.getBean(pageInfo);
		sgBean.setSelectedSGs(vSelected);
		sgBean.setRemoteOperation("REMOVE_SG");

		this.applyHostCredsBeanSettings(pageInfo);
		return this.doOperation(pageInfo, "REMOVE_EVAL_SG");
	}
}
