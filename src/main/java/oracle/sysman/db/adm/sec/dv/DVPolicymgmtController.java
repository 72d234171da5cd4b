/*
 * Drives the page that propagates policies (realms, command rules, secure roles and rule sets)
 * from the current database target to a chosen list of target databases. onEvent maps each
 * request's event name to a handler. Before dispatching, getPolicyMgmtMainBean builds the page
 * state on first use; on every call it copies checkbox ticks and typed owner credentials from the
 * request into the cached policy tree, target list and data source, then republishes the cache as
 * request attributes. Handlers share state through string keys in the page cache: the policy tree,
 * the selected-targets data source, option flags stored as "true"/"false" strings, and the
 * selected policies. Submission is two-step: validatePropogateJobSubmission caches the selected
 * policies and submitPropogateJob reads them back. The Show SQL path runs ProcessingCode behind a
 * progress page, keeps the generated text in the session, then renders it or streams it as a file.
 */
package oracle.sysman.db.adm.sec.dv;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.sql.SQLException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.beans.table.MultipleSelectionBean;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.cabo.ui.data.tree.ClientStateHGridDataProxy;
import oracle.cabo.ui.data.tree.HGridDataProxy;
import oracle.jdbc.OracleConnection;
import oracle.sysman.db.rsc.sec.dv.DVPolicyMgmtMsg;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.pdb.PdbJobUtil;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.page.prog.ProcessBean;
import oracle.sysman.emSDK.page.prog.ProgressPageUtils;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.security.dv.policymgmt.DVEnabledTargetsDS;
import oracle.sysman.emo.adm.security.dv.policymgmt.PropogatePoliciesAvailablePoliciesDS;
import oracle.sysman.emo.adm.security.dv.policymgmt.PropogatePoliciesGenerateSQL;
import oracle.sysman.emo.adm.security.dv.policymgmt.PropogatePoliciesMainBean;
import oracle.sysman.emo.adm.security.dv.policymgmt.PropogatePoliciesSelectedTargetsDS;
import oracle.sysman.emo.adm.security.dv.policymgmt.PropogatePoliciesTarget;
import oracle.sysman.emo.adm.security.dv.policymgmt.PropogatePoliciesTargetList;
import oracle.sysman.emo.util.UIXDataSource;

import org.apache.log4j.Category;

/**
 * The class <code>DVPolicymgmtController</code>is responsible for daling with
 * user interactions on Database Vault Policy Management  Simple Page.
 * The main usecase which is handled through this page is propogating of Database Vault
 * related policies from one Database Vault enabled database to list of target databases  
 * which are Database Vault enabled.
 */
public class DVPolicymgmtController extends DVController
{

    private static final Category s_log = Category.getInstance("dv.PolicymgmtController");

   private static final String DV_POLICY_MGMT_PAGE = "/database/security/dv/dvpolicymgmt";
   private static final String DV_POLICY_MGMT_SHOW_SQL_PAGE = "/database/security/dv/dvpolicymgmtshowsql";
   /**
    * Key under which every node of the available-policies tree keeps its GenDataObjectList of
    * children. The tree walkers (isAllPoliciesSelected, getAllSelectedPolicies, expandAll,
    * collapseAll, getVisibleItems) all read this key, and getDataObject uses the same literal, so
    * the two must stay equal.
    */
   private static final String NODES = "nodes";
   /**
    * Mask that the page shows in password fields. A submitted password equal to this mask counts
    * as "not entered", so applyCommonDVOwnerCreds and setValuesFromRequestToObjAndDS never copy
    * the mask over a stored password.
    */
   public static final String SECRET_STR = "******";    
   
		
    /**
     * Handles event on the Database Vault Polic Management Page.
     * 
     * @param event - Event to be handled.
     * @param pageInfo - PageInfo object associated with the page.
     * @return String - Name of the page to be forwarded.
     */
    @Override
    protected String onEvent(String event, PageInfo pageInfo) throws ServletException, IOException
    {
		HttpServletRequest request = pageInfo.getServletRequest();
		
		// Fetched before any branch runs, so every event, even one whose handler never touches the
		// bean, first builds the cache on first use. It also pushes the request's checkbox and
		// credential input into the cached objects and sets request attributes that handlers may
		// then overwrite.
		PropogatePoliciesMainBean bean = (PropogatePoliciesMainBean)getPolicyMgmtMainBean(pageInfo);
    	
    	String sPageToReturn = DV_POLICY_MGMT_PAGE;
        
    	if(s_log.isDebugEnabled())
      		s_log.debug("PolicymgmtController : onEvent - IN");

       	if(s_log.isDebugEnabled())
      		s_log.debug("PolicymgmtController : Event - "+event);
       
       	// Event names match case-insensitively. An event that matches no branch keeps the default
       	// page as the result, and so do goto, sort and the HGrid events, because those handlers'
       	// results are not assigned.
       	if(event.equalsIgnoreCase("POLICY_MGMT_PAGE"))
       	{
      		sPageToReturn = getDefaultPage();
       	}
       	else if(event.equalsIgnoreCase("LIST_AVAILABLE_TARGETS"))
		{
			sPageToReturn = listDVEnabledTargets(pageInfo);
		}
		else if(event.equalsIgnoreCase("ADD_SELECTED_TARGETS"))
		{
			sPageToReturn = addDVEnabledTargets(pageInfo);
		}	
		else if(event.equalsIgnoreCase("REMOVE_SELECTED_TARGETS"))
		{
			sPageToReturn = removeDVEnabledTargets(pageInfo);
		}
		else if(event.equalsIgnoreCase("CONFIRM_SUBMISSION_PROPOGATE_JOB"))
		{
			sPageToReturn = validatePropogateJobSubmission(pageInfo);
		}
		else if(event.equalsIgnoreCase("SUBMIT_PROPOGATE_JOB"))
		{
			sPageToReturn = submitPropogateJob(pageInfo);
		}
		else if(event.equalsIgnoreCase("APPLY_COMMON_DV_OWNER_CREDS"))
		{
			sPageToReturn = applyCommonDVOwnerCreds(pageInfo);
		}
		else if(event.equalsIgnoreCase("SHOW_DETAILED_REALM_DESC"))
		{
			sPageToReturn = showDetailedRealmDesc(pageInfo);
		}
		else if(event.equalsIgnoreCase("hide"))
		{
			// Both "hide" and "show" call the same toggle. The new state therefore depends only on
			// the cached flag, not on which of the two names arrived.
			sPageToReturn = changeAvailablePoliciesState(pageInfo);
		}
		else if(event.equalsIgnoreCase("show"))
		{
			sPageToReturn = changeAvailablePoliciesState(pageInfo);
		}
		else if(event.equalsIgnoreCase("CHANGE_COPY_METRIC_THRESHOLDS_STATE"))
		{
			sPageToReturn = changeCopyThresholdsState(pageInfo);
		}
		else if(event.equalsIgnoreCase("CHANGE_COPY_ONLY_ON_ABSENCE_STATE"))
		{
			sPageToReturn = changeCopyOnlyOnAbsenceState(pageInfo);
		}
		else if(event.equalsIgnoreCase("CHANGE_REVERT_ON_FAILURE_STATE"))
		{
			sPageToReturn = changeRevertOnFailureState(pageInfo);
		}
		else if(event.equalsIgnoreCase("CHANGE_DELETE_ALL_COPY_ALL_STATE"))
		{
			sPageToReturn = changeDeleteAllCopyAllState(pageInfo);
		}	
		else if(event.equalsIgnoreCase("CHANGE_DELETE_ALL_COPY_SEL_STATE"))
		{
			sPageToReturn = changeDeleteAllCopySelState(pageInfo);
		}
		else if(event.equalsIgnoreCase("CHANGE_STATE_COMMON_DV_OWNER_CREDS"))
		{
			sPageToReturn = changeCommonDVOwnerCredsState(pageInfo);
		}
		else if(event.equalsIgnoreCase("show_sql"))
		{
			sPageToReturn = getPolicyMgmtShowSQLPage(pageInfo);
		}	
		else if(event.equalsIgnoreCase("show_sql_display"))
		{
			sPageToReturn = displayPolicyMgmtShowSQLPage(pageInfo);
		}	
		else if(event.equalsIgnoreCase("download"))
		{
			sPageToReturn = savePolicyMgmtSQL(pageInfo);
		}	
		else if(event.equalsIgnoreCase("goto"))
		{
			// onGoto returns nothing, so the response stays on the main policy page after the
			// table's start index has moved.
			onGoto(pageInfo);
		}	
		else if(event.equalsIgnoreCase("sort"))
		{
			onSort(pageInfo);
		}	
		else if(event.equalsIgnoreCase("CANCEL_POLICY_MGMT"))
		{
			sPageToReturn = cancelPolicyMgmt(pageInfo);
		}	
		else if(event.equalsIgnoreCase("next") || event.equalsIgnoreCase("previous") || event.equalsIgnoreCase("expand")
	       						|| event.equalsIgnoreCase("expandAll") || event.equalsIgnoreCase("focus") || event.equalsIgnoreCase("collapseAll"))
	     {
			// These six names are the tree-table navigation events. The handler rebuilds the
			// client-state proxy and changes the expansion flags stored in the cached tree.
			handleAvaliablePoliciesHGridEvents(pageInfo);
	     }
	    		
	    
		if(s_log.isDebugEnabled())
  			s_log.debug("PolicymgmtController : onEvent - OUT");

		return sPageToReturn;		
    }
    
    
    /**
     * Returns help topic for Database Vault pages
     * 
     * @param pageInfo - PageInfo object asscoiated with current page.
     * @return String - Help taopic
     */
	@Override
	public String getHelpTopic(PageInfo pageInfo)
	{
		String pageName = pageInfo.getFileName();
		String topic = null;
		HttpServletRequest request = pageInfo.getServletRequest();
   		String event = request.getParameter("event");
		
		// The Show SQL page gets its own topic. On the main page the event picks the topic,
		// because the confirm step is reached through the same page name.
		if(pageName.equals(DV_POLICY_MGMT_SHOW_SQL_PAGE))
		{
			topic = "dvadm_cs_show_sql";
		}
		else if (pageName.equals(DV_POLICY_MGMT_PAGE))
		{
			// The confirm screen is rendered after validatePropogateJobSubmission, which is
			// triggered by this event. It therefore needs its own help topic even though the page
			// name is the main one.
			if("CONFIRM_SUBMISSION_PROPOGATE_JOB".equalsIgnoreCase(event))
			{
				topic = "dvadm_cs_policy_transfer_confirm";
			}
			else
			{		
				topic = "dvadm_cs_policy_mgmt"; 
			}			
		}
		else
		{
		    // Default to parent
		    topic = super.getHelpTopic(pageInfo);
		}	
	return topic;
		
	}
    	

	/**
	 * Returns name of the Database Vault Policy Management Page.
	 * 
	 * @return String - Name of Database Vault Policy Management Page.
	 */
	@Override
	protected String getDefaultPage()
	{
		return DV_POLICY_MGMT_PAGE;
	}
	
	/**
	 *Cancels the job submission. 
	 * 
	 * @param pageInfo - PageInfo object associated with the page.
	 * @return forward to parent onEvent
	 */
	protected String cancelPolicyMgmt(PageInfo pageInfo) throws ServletException , IOException
	{
		// Clear all objects cached for this page
		clearCachedObjects(pageInfo);	
		// Call super onEvent to forward back to home page
		return super.onEvent("showHomeTab", pageInfo);
	}
	/**
	 * Used to handle HGrid events on tree Available polcies.
	 * @param pageInfo - PageInfo object asscoiated with current page.
	 * 
	 * The tree implemented on Available policies include one RealmsNODE asscoiated with
	 * one data object of the form GenDataObjectList called realm and RoleNode, CommandRuleNode, Ruleset.
	 * Each having its own gen data object list array.
	 */
	 protected String handleAvaliablePoliciesHGridEvents(PageInfo pageInfo)
	 {
		
		HttpServletRequest request = (HttpServletRequest) pageInfo.getServletRequest();
	    // All four parameters come from the HGrid post. "state" is the client-side tree state
	    // string that the proxy is rebuilt from, and "node" is the target node's position.
	    String event = request.getParameter("event");
	    String state = request.getParameter("state");
	    String root = request.getParameter("root");
	    String node = request.getParameter("node");
		
		
	    // If root is null then the root node "0" is used
	    if (root == null) {
        root = "0";
	    }
	    
		// "node" is a position in the list of currently visible nodes (see getVisibleItems). A
		// missing or non-numeric value parses to 0, which is the root itself.
		int index = 0;
        try
        {
            index = Integer.parseInt(node);
        }
        catch(Exception e)
        {
            index = 0;
        }
	     
        HGridDataProxy proxy;
        DictionaryData m_hgridDataTree = (DictionaryData)getCachedObject(pageInfo ,"availablepolicies_tree");
      
      if ("next".equals(event) || "previous".equals(event)) {
            // Paging within a node only moves the client-side window. The final flag is true for
            // "previous", so one constructor serves both directions and the cached tree is left
            // unchanged.
            proxy = new ClientStateHGridDataProxy(state, root, node, "previous".equals(event));
        } else if ("expand".equals(event)) {
            // "expand" is a toggling action (meaning that "/" will be expanded and if already expanded, 
        	// it will be collapsed).
            // Reflect expanding at the proxy instance level (because some datas need to be updated).
            proxy = new ClientStateHGridDataProxy(state, root, node);
            
            // Index 0 is the root. When the root is expanded, the whole tree collapses so no child
            // stays flagged open beneath a closed root. When the root is not expanded, this code
            // toggles nothing and the proxy alone reflects the request.
            if(index == 0)
            {
            	if(m_hgridDataTree != null)
            	{
            		String expanded = (String) m_hgridDataTree.selectValue(null, "expandable");
		        
            		if (m_hgridDataTree != null && expanded != null && "expanded".equals(expanded)) 
            		{
            			collapseAll(m_hgridDataTree);
			    	}
            	}
            }
            else
            {
            	// Example: the root is expanded, the Realms node is expanded with three realms,
            	// and the other categories are collapsed. The visible list is then root(0),
            	// Realms(1), three realms(2–4), Command Rules(5). Node "5" toggles the
            	// command-rules category, and node "1" collapses Realms.
            	expandNodeAtIndex(m_hgridDataTree, index);
            }	
        } 
        else if ("focus".equals(event)) {
            // "focus"
            proxy = new ClientStateHGridDataProxy(state, root);
        } 
        else if ("expandAll".equals(event)) {
          //expand all
        	proxy = new ClientStateHGridDataProxy(state, root, true);
    		// The proxy records "expand all" for the client state, and expandAll marks every
    		// stored node "expanded" so later getVisibleItems calls and index lookups agree with
    		// the display.
    		expandAll(m_hgridDataTree);
        } else if ("collapseAll".equals(event)) {
          //collapse all
        	proxy = new ClientStateHGridDataProxy(state, root, false);
    		collapseAll(m_hgridDataTree);
        } else {
            // Standard request (e.g. first time request)
            proxy = new ClientStateHGridDataProxy();
        }

            
        // Suppress breadcrumbs (more hgrid component with default presentation)
    	((ClientStateHGridDataProxy)proxy).setBreadCrumbsEnabled(false);
		    	
		// Cached as well as set on the request because setCachedObjectsToRequest copies this key
		// to the request on every later call. Without caching, the next request would fall back to
		// the proxy built in availablePolicies.
		setCachedObject(pageInfo, "availablepolicies_proxy",  proxy);
	    pageInfo.getServletRequest().setAttribute("availablepolicies_proxy", proxy);
	
	    return DV_POLICY_MGMT_PAGE;
	 }
	
	/**
	 * Called when First Available Polcies root is expanded. Currently not used !!
	 * 
	 * @param pageInfo - PageInfo object associated with the page.
	 * @return - Name of the page to be forwarded.
	 */
	protected String expandAvaliablePoliciesRootNode(PageInfo pageInfo)
	{
		return DV_POLICY_MGMT_PAGE;
	}
	/**
	 * Called when First Available Polcies root is collapsed. Currently not used !!
	 * 
	 * @param pageInfo - PageInfo object associated with the page.
	 * @return - Name of the page to be forwarded.
	 */
	
	protected String collapseAvaliablePoliciesRootNode(PageInfo pageInfo)
	{
		return DV_POLICY_MGMT_PAGE;
	}
		
	/**
	 * Used to change state of Common DV Owner Credentials Section Collapsed or Expanded.
	 * 
	 * @param - pageInfo - PageInfo object associated with the page.
	 * @return - Name of the page to be forwarded. 
	 */
	protected String changeCommonDVOwnerCredsState(PageInfo pageInfo)
	{
		HttpServletRequest request = (HttpServletRequest) pageInfo.getServletRequest();
		// The flag and its complement are initialised to "true"/"false" in getPolicyMgmtMainBean.
		// Each toggle writes them as opposites, so the page can bind the common-credentials
		// section and the per-target section to one key each.
		String sState = (String) getCachedObject(pageInfo,"COMMON_DV_OWNER_CREDS_STATE");
		
		if(sState.equalsIgnoreCase("true"))
		{
			setCachedObject(pageInfo,"COMMON_DV_OWNER_CREDS_STATE","false");
			setCachedObject(pageInfo,"NOT_COMMON_DV_OWNER_CREDS_STATE","true");
		}
		else
		{
			setCachedObject(pageInfo,"COMMON_DV_OWNER_CREDS_STATE","true");
			setCachedObject(pageInfo,"NOT_COMMON_DV_OWNER_CREDS_STATE","false");
		}
			
		// Both attributes are set again here because setCachedObjectsToRequest already put the old
		// values on the request when onEvent fetched the bean. Without this step the page would
		// render the state from before the toggle.
		request.setAttribute("COMMON_DV_OWNER_CREDS_STATE", getCachedObject(pageInfo,"COMMON_DV_OWNER_CREDS_STATE"));
		request.setAttribute("NOT_COMMON_DV_OWNER_CREDS_STATE", getCachedObject(pageInfo,"NOT_COMMON_DV_OWNER_CREDS_STATE"));
			
		return DV_POLICY_MGMT_PAGE;
	}
		
	/**
	 * Used to change state of override threshold settings,defined at target level, of target DBs.
	 * 
	 * @param - pageInfo - PageInfo object associated with the page.
	 * @return - Name of the page to be forwarded. 
	 */
   protected String changeCopyThresholdsState(PageInfo pageInfo)
   {
			HttpServletRequest request = (HttpServletRequest) pageInfo.getServletRequest();
			String sState = (String) getCachedObject(pageInfo,"COPY_METRIC_THRESHOLDS_STATE");
			
			// Any stored value other than "true" (ignoring case) becomes "true". The flag
			// therefore flips between exactly two strings, and submitPropogateJob passes it on
			// unchanged as copyMetricThresholds.
			if(sState.equalsIgnoreCase("true"))
			{
				setCachedObject(pageInfo,"COPY_METRIC_THRESHOLDS_STATE","false");
			}
			else
			{
				setCachedObject(pageInfo,"COPY_METRIC_THRESHOLDS_STATE","true");
			}
				
			// This overwrites the pre-toggle value that getPolicyMgmtMainBean placed on the
			// request at the start of onEvent.
			request.setAttribute("COPY_METRIC_THRESHOLDS_STATE", getCachedObject(pageInfo,"COPY_METRIC_THRESHOLDS_STATE"));
				
			return DV_POLICY_MGMT_PAGE;
		}

		/**
		 * Used to change state of copy policies only if they are not defined in target DBs.
		 * 
		 * @param - pageInfo - PageInfo object associated with the page.
		 * @return - Name of the page to be forwarded. 
		 */
		protected String changeCopyOnlyOnAbsenceState(PageInfo pageInfo)
		{
			HttpServletRequest request = (HttpServletRequest) pageInfo.getServletRequest();
			String sState = (String) getCachedObject(pageInfo,"COPY_ONLY_ON_ABSENCE_STATE");
				
			// Flips the "copy only on absence" flag. submitPropogateJob reads this cached string
			// and passes it to the bean as copyOnlyOnAbsenceOfUDP.
			if(sState.equalsIgnoreCase("true"))
			{
				setCachedObject(pageInfo,"COPY_ONLY_ON_ABSENCE_STATE","false");
			}
			else
			{
				setCachedObject(pageInfo,"COPY_ONLY_ON_ABSENCE_STATE","true");
			}
				
			request.setAttribute("COPY_ONLY_ON_ABSENCE_STATE", getCachedObject(pageInfo,"COPY_ONLY_ON_ABSENCE_STATE"));
			return DV_POLICY_MGMT_PAGE;
		}
		
		
		
		/**
		 * Used to change state of revert on failure state. If this flag is set then any policies propagated already
		 * to a target DB will be reverted
		 * 
		 * @param - pageInfo - PageInfo object associated with the page.
		 * @return - Name of the page to be forwarded. 
		 */
		protected String changeRevertOnFailureState(PageInfo pageInfo)
		{
			HttpServletRequest request = (HttpServletRequest) pageInfo.getServletRequest();
			String sState = (String) getCachedObject(pageInfo,"REVERT_ON_FAILURE_STATE");
				
			// Flips the revert-on-failure flag. The cached string, not a boolean, goes to the
			// bean's submitPropogateJob as revertOnFailureState.
			if(sState.equalsIgnoreCase("true"))
			{
				setCachedObject(pageInfo,"REVERT_ON_FAILURE_STATE","false");
			}
			else
			{
				setCachedObject(pageInfo,"REVERT_ON_FAILURE_STATE","true");
			}
				
			request.setAttribute("REVERT_ON_FAILURE_STATE", getCachedObject(pageInfo,"REVERT_ON_FAILURE_STATE"));
				
			return DV_POLICY_MGMT_PAGE;
		}

		/**
		 * Used to change state of delete all copy all flag.
		 * 
		 * @param - pageInfo - PageInfo object associated with the page.
		 * @return - Name of the page to be forwarded. 
		 */
		protected String changeDeleteAllCopyAllState(PageInfo pageInfo)
		{
			HttpServletRequest request = (HttpServletRequest) pageInfo.getServletRequest();
			String sState = (String) getCachedObject(pageInfo,"DELETE_ALL_COPY_ALL_STATE");
				
			// Flips the delete-all/copy-all flag. The value is republished to the request but is
			// not among the options submitPropogateJob passes to the bean.
			if(sState.equalsIgnoreCase("true"))
			{
				setCachedObject(pageInfo,"DELETE_ALL_COPY_ALL_STATE","false");
			}
			else
			{
				setCachedObject(pageInfo,"DELETE_ALL_COPY_ALL_STATE","true");
			}
				
			request.setAttribute("DELETE_ALL_COPY_ALL_STATE", getCachedObject(pageInfo,"DELETE_ALL_COPY_ALL_STATE"));
			return DV_POLICY_MGMT_PAGE;
		}
	
     /**
      * Used to change state of delete all copy selected flag.
      * 
      * @param - pageInfo - PageInfo object associated with the page.
      * @return - Name of the page to be forwarded. 
      */
     
     protected String changeDeleteAllCopySelState(PageInfo pageInfo)
	 {
			HttpServletRequest request = (HttpServletRequest) pageInfo.getServletRequest();
			String sState = (String) getCachedObject(pageInfo,"DELETE_ALL_COPY_SEL_STATE");
				
			// Flips the delete-all/copy-selected flag, with the same string toggle and request
			// republishing as the other option flags.
			if(sState.equalsIgnoreCase("true"))
			{
				setCachedObject(pageInfo,"DELETE_ALL_COPY_SEL_STATE","false");
			}
			else
			{
				setCachedObject(pageInfo,"DELETE_ALL_COPY_SEL_STATE","true");
			}
				
			request.setAttribute("DELETE_ALL_COPY_SEL_STATE", getCachedObject(pageInfo,"DELETE_ALL_COPY_SEL_STATE"));
			return DV_POLICY_MGMT_PAGE;
		}
    
     /**
      * Used to render Show SQL Page and display SQL generated for Database Vault Propogate operations.
      * 
      * @param - pageInfo - PageInfo object associated with the page.
      * @return - Name of the page to be forwarded. 
      */
    protected String displayPolicyMgmtShowSQLPage(PageInfo pageInfo) 
     {
		HttpServletRequest request = (HttpServletRequest) pageInfo.getServletRequest();

	 
		// The generator object is the one ProcessingCode.generatePolicySQL stored in the session
		// during the progress step. The progress page's return URL fires show_sql_display, which
		// leads here, so this runs only after that step has run.
		PropogatePoliciesGenerateSQL genSQL = (PropogatePoliciesGenerateSQL)request.getSession(true).getAttribute("POLICY_MGMT_GENERATE_SQL_OBJ");			

		String sShowSQL = genSQL.generatePropogatePoliciesRelatedSQL(true).toString();
		 
		// The same text is kept in three places: the request attribute for rendering, the page
		// cache, and the session. savePolicyMgmtSQL reads the session copy when the user
		// downloads, and clearCachedObjects removes both the cached and the session copies.
		request.setAttribute("POLICY_MGMT_SHOW_SQL", sShowSQL);
		setCachedObject(pageInfo,"POLICY_MGMT_SHOW_SQL", sShowSQL);
		request.getSession(true).setAttribute("POLICY_MGMT_SHOW_SQL", sShowSQL);

		return DV_POLICY_MGMT_SHOW_SQL_PAGE;
		 
	 }
    
    /**
     * Starts the Show SQL flow. It builds a ProcessingCode holding the selected policy IDs and a
     * fresh generator, wraps it in a ProcessBean with a single step, and forwards to a progress
     * page. Errors are only logged. The method returns null because navigation goes through the
     * PageForward set here.
     */
    protected String getPolicyMgmtShowSQLPage(PageInfo pageInfo)
 	{
		try
		{ 
	 	
		 	HttpServletRequest request = (HttpServletRequest) pageInfo.getServletRequest();
		 	
		 	PropogatePoliciesGenerateSQL genSQL = new PropogatePoliciesGenerateSQL();
		 
 			// getSelectedPolicies also caches the selection under SELECTED_POLICIES as a side
 			// effect. Index 1 holds the per-type ID lists, and index 0 holds the names.
 			Map[] selectedPolicies = getSelectedPolicies(pageInfo);
		 	
		 	HashMap selectedPoliciesID = (HashMap) selectedPolicies[1];

		 	boolean hasSelectedPolicies = false;

		 	ArrayList realmIDs = null;
		 	ArrayList commandIDs = null;
		 	ArrayList roleIDs = null;
		 	ArrayList ruleSetIDs = null;

		 	String[] sRealmIDs = null; 
		 	String[] sCommandIDs = null; 
		 	String[] sRoleIDs = null; 
		 	String[] sRuleSetIDs = null; 
		 
		 	// getSelectedPolicies fills this map with all four type keys, each holding a list
		 	// (possibly empty). So the block runs, and each category gets either its IDs or the
		 	// placeholder.
		 	if(selectedPoliciesID != null && selectedPoliciesID.size() > 0)
		 	{
			 	realmIDs = (ArrayList) selectedPoliciesID.get("REALM");
			 	commandIDs = (ArrayList) selectedPoliciesID.get("COMMAND_RULE");
			 	roleIDs = (ArrayList) selectedPoliciesID.get("SECURE_ROLE");
			 	ruleSetIDs = (ArrayList) selectedPoliciesID.get("RULESETS");
			 
			 	if( realmIDs != null && realmIDs.size() > 0 )
			 	{
				 	hasSelectedPolicies = true;
				 	sRealmIDs = new String[realmIDs.size()];
				 	realmIDs.toArray(sRealmIDs);
			 	}
			 	else
			 	{
				 	// An empty category is sent as the single ID "-1" rather than an empty array.
				 	// If realms are unchecked but two command rules are checked, for example, the
				 	// generator receives realms {"-1"} and the two command-rule IDs, and
				 	// hasSelectedPolicies is true.
				 	sRealmIDs = new String[1];
				 	sRealmIDs[0] = "-1";
			 	}
			 	if( commandIDs != null && commandIDs.size() > 0 )
			 	{
				 	hasSelectedPolicies = true;
				 	sCommandIDs = new String[commandIDs.size()];
				 	commandIDs.toArray(sCommandIDs);	
			 	}
			 	else
			 	{
				 	sCommandIDs = new String[1];
				 	sCommandIDs[0] = "-1";
			 	}
			 	if( roleIDs != null && roleIDs.size() > 0 )
			 	{
					hasSelectedPolicies = true;
				 	sRoleIDs = new String[roleIDs.size()];
				 	roleIDs.toArray(sRoleIDs);
			 	}
			 	else
			 	{
				 	sRoleIDs = new String[1];
				 	sRoleIDs[0] = "-1";
			 	}
			 	if( ruleSetIDs != null && ruleSetIDs.size() > 0 )
			 	{
				 	hasSelectedPolicies = true;
				 	sRuleSetIDs = new String[ruleSetIDs.size()];
				 	ruleSetIDs.toArray(sRuleSetIDs);
			 	}
			 	else
			 	{
				 	sRuleSetIDs = new String[1];
				 	sRuleSetIDs[0] = "-1";
			 	}
		 	}

			ResourceBundle rb = NLSUtil.getBundle(DVPolicyMgmtMsg.class.getName(), request);
		 	String header = rb.getString("DV_POLICY_MGMT_SHOW_SQL_TXT");//sql handling
		 
		 	ProcessingCode  processingObject = new ProcessingCode();
		 	processingObject.setPropogatePoliciesGenerateSQL(genSQL);
		 	processingObject.setSession(request.getSession(true));
		 	processingObject.setEMConnection(getEMConnection(pageInfo));
		 	processingObject.setIsSelectedPolicies(hasSelectedPolicies);
		 	processingObject.setSelectedRealmIDs(sRealmIDs);
		 	processingObject.setSelectedCommandIDs(sCommandIDs);
		 	processingObject.setSelectedRoleIDs(sRoleIDs);
		 	processingObject.setSelectedRuleSetIDs(sRuleSetIDs);

		 	ProcessBean pb = new ProcessBean();
		 	pb.setProcessingObject(processingObject);

		 	pb.setPrimaryMessage("");
		 	// The step name matches ProcessingCode's generatePolicySQL method, which is the work
		 	// the progress page carries out for this step.
		 	pb.addStep("generatePolicySQL", "");
		 	
		 	pb.setPageHeader(header);
		 	pb.setSecondaryMessage(rb.getString("DV_POLICY_MGMT_SHOW_SQL_INS_TXT"));
		 	String target = request.getParameter("target");
			String type = request.getParameter("type");
			Hashtable hash = new Hashtable();
			hash.put("type", type);
			hash.put("target", target);
			hash.put("event", "POLICY_MGMT_PAGE");
			//set cancel url
			String cancelurl = URLUtil.getURL(request.getContextPath() + request.getServletPath() +"/database/security/dv/DVPolicymgmt" , hash);
			//set return url
			Hashtable hash1 = new Hashtable();
			hash1.put("type", type);
			hash1.put("target", target);
			hash1.put("event", "show_sql_display");
			// After the step completes, the progress page returns to show_sql_display, which
			// renders the SQL now held in the session. The error URL instead returns to the main
			// page through POLICY_MGMT_PAGE.
			String sReturnURL = URLUtil.getURL(request.getContextPath() + request.getServletPath() +"/database/security/dv/DVPolicymgmt" , hash1);
			pb.setErrorURL(cancelurl);
			pb.setReturnURL(sReturnURL);
			pb.setSelectedGlobalTabOrButton("targets");
			pb.setSelectedGlobalHeader("allTargets");
			pb.storeData(request);
			PageForward pageForward = ProgressPageUtils.getPageForwardForProgressPage(request, pb);
			setPageForward(pageInfo, pageForward);	
		} 
		catch(Exception e)
		{
			 s_log.error("Exception while generating sql is ", e);
		}
		// Null means "no page name". The PageForward set above decides where the response goes,
		// and on an exception nothing is forwarded.
		return null;
				
	}
     /**
      * Used to download the SQL generated for Database Vault Propogate operations as a file.
      * 
      * @param - pageInfo - PageInfo object associated with the page.
      * @return - Name of the page to be forwarded. 
      */

    protected String savePolicyMgmtSQL(PageInfo pageInfo)
		throws IOException, ServletException
	{
		try
		{
		  HttpServletRequest request = (HttpServletRequest) pageInfo.getServletRequest();
		  // Reads the session copy stored by displayPolicyMgmtShowSQLPage. With no text or an
		  // empty string, no response body is written and the method just names the Show SQL page.
		  String sShowSQL = (String) request.getSession(true).getAttribute("POLICY_MGMT_SHOW_SQL");

		  if ((sShowSQL != null) && (sShowSQL.length() > 0))
		  {
			HttpServletResponse response = pageInfo.getServletResponse();
			response.setContentType("text/plain; charset=UTF-8");
            String _currentTargetName = "";
            // The target name is URL-encoded only when present. Without one, the file name keeps
            // an empty segment between the two underscores.
            if (request.getParameter("target") != null && request.getParameter("target").length() > 0)
            	_currentTargetName = URLUtil.encode(request.getParameter("target"));
            	
            DateFormat df = DateFormat.getDateTimeInstance(
                DateFormat.MEDIUM, DateFormat.SHORT, request.getLocale());
            // The date uses the request locale (medium date, short time) and is URL-encoded, so
            // its spaces and separators are escaped before it goes into the header.
            String sDate = URLUtil.encode(df.format(new Date(System.currentTimeMillis())));

            // Form fileName: DV_PROPAGATE_POLICIES_<Target>_<Date>, at most 60 characters
            String sFileName = "DV_PROPAGATE_POLICIES" + "_" 
                                     + _currentTargetName + "_" + sDate;
            // The fixed prefix plus underscore takes 22 characters, leaving 38 for the encoded
            // target and date. For example, an 18-character target plus "_" plus a 30-character
            // encoded date gives 71 characters, cut to the first 60 before ".sql" is appended.
            sFileName = sFileName.length() > 60 ? sFileName.substring(0, 60) : sFileName;
			response.setHeader("Content-disposition", "attachment; filename=" + sFileName + ".sql");
			// create a writer specifying UTF-8 in parameter, otherwise it will use default OS encoding which may not
			// be good when there are special characters in the string 
			OutputStreamWriter osw = new OutputStreamWriter(response.getOutputStream(), "UTF-8");
			PrintWriter writer = new PrintWriter(osw);
			writer.print(sShowSQL);
			writer.flush();
			// Closing the writer also closes the response output stream, so nothing else can be
			// written to this response afterwards.
			writer.close();
		  }
		} 
		catch(Exception e) 
		{
			// exceptions while writing the download are logged and reported to the container
			s_log.error("Exception while downloading policy SQL is ", e);
			throw new ServletException(e.toString());
		}
		// The body has already been written, so returning a page name here does not change what
		// the browser receives for the download.
		return DV_POLICY_MGMT_SHOW_SQL_PAGE;
	}
    
    /**
     * Used to change state of another table when the Available Polices tabel is collapsed or hidden.
     * 
     * @param - pageInfo - PageInfo object associated with the page. 
     * @return - Name of the page to be forwarded. 
     */

    protected String changeAvailablePoliciesState(PageInfo pageInfo)
	{
		HttpServletRequest request = (HttpServletRequest) pageInfo.getServletRequest();
		String sState = (String) getCachedObject(pageInfo,"AVAILABLE_POLICIES_STATE");
		
		// Shared by the "hide" and "show" events. It flips the cached string, so the table's
		// visibility follows the cache, not the event name.
		if(sState.equalsIgnoreCase("true"))
		{
			setCachedObject(pageInfo,"AVAILABLE_POLICIES_STATE","false");
		}
		else
		{
			setCachedObject(pageInfo,"AVAILABLE_POLICIES_STATE","true");
		}
			
		request.setAttribute("AVAILABLE_POLICIES_STATE", getCachedObject(pageInfo,"AVAILABLE_POLICIES_STATE"));

		return DV_POLICY_MGMT_PAGE;
	}

   /**
    * Called to show detailed descp of Realms.
    * 
    * @param - pageInfo - PageInfo object associated with the page.
    * @return - Name of the page to be forwarded. 
    */
    
    protected String showDetailedRealmDesc(PageInfo pageInfo)
	{
		String sReturnToPage = "/database/security/dv/dvpolicymgmtshowdesclov";
		return DV_POLICY_MGMT_PAGE;
	}
	
    
    /**
     * Called to show LOV of Target DBs on which propogate will be performed.
     * 
     * @param - pageInfo - PageInfo object associated with the page.
     * @return - Name of the page to be forwarded. 
     */
	protected String listDVEnabledTargets(PageInfo pageInfo)
	{
		String sReturnToPage = "/database/security/dv/dvenabledtargetslov";
		String sSearchCriteria = "";
		String sTargetType = "";
		
		HttpServletRequest request = (HttpServletRequest) pageInfo.getServletRequest();
			
		// A missing parameter leaves the criterion as the empty string, not null. The values are
		// echoed as request attributes so the lookup window can keep what was typed.
		if(request.getParameter("targetSearchCriteria") != null)
		{
			sSearchCriteria = request.getParameter("targetSearchCriteria");
			request.setAttribute("targetSearchCriteria", sSearchCriteria);
		}
		if(request.getParameter("selectedTargetObject") != null)
		{
			sTargetType = request.getParameter("selectedTargetObject");
			request.setAttribute("selectedTargetObject", sTargetType);
		}	
	
		DVEnabledTargetsDS dvEnabledTargets = (DVEnabledTargetsDS)getCachedObject(pageInfo, "DV_ENABLED_TARGETS_DS");
		if(dvEnabledTargets != null)
		{
			String earlierSearchCriteria = dvEnabledTargets.getTargetSearchCriteria();
			String earlierTargetType = dvEnabledTargets.getTargetTypeSearched();
		
			// The data source is re-queried only when the criterion or target type differs from
			// the last search. Repeating the same search reuses the cached rows and their paging
			// position.
			if(!sSearchCriteria.equals(earlierSearchCriteria) || !sTargetType.equals(earlierTargetType))
			{
				dvEnabledTargets.populate(sTargetType, sSearchCriteria);
				setCachedObject(pageInfo, "DV_ENABLED_TARGETS_DS", dvEnabledTargets);
				request.setAttribute("DV_ENABLED_TARGETS_DS", dvEnabledTargets);	
			}
		
		}	
		return sReturnToPage;	
	}	
	

	 /**
     * Used to give the same credentials to all DV Owners of selected target DBs.
     * 
     * @param - pageInfo - PageInfo object associated with the page.
     * @return - Name of the page to be forwarded. 
     */

	protected String applyCommonDVOwnerCreds(PageInfo pageInfo)
	{	
		Hashtable errors = new Hashtable();
		HttpServletRequest request = (HttpServletRequest)pageInfo.getServletRequest();
		ResourceBundle rb = NLSUtil.getBundle(DVPolicyMgmtMsg.class.getName(),request);	
		PropogatePoliciesMainBean bean = (PropogatePoliciesMainBean)getPolicyMgmtMainBean(pageInfo);
		PropogatePoliciesTargetList list = bean.getTargetList();
		PropogatePoliciesSelectedTargetsDS selDS = (PropogatePoliciesSelectedTargetsDS)getCachedObject(pageInfo, "PROPOGATE_POLICIES_SELECTED_TARGETS_DS");
		
		String sCommonDVOwner = request.getParameter("commonDVOwnerName");
		String sCommonDVOwnerPwd = request.getParameter("commonDVOwnerPwd");

		// Credentials can be applied only when at least one target has been added and the
		// selected-targets data source exists. Otherwise a "targets missing" error is keyed by the
		// table header.
		if( list != null && list.getTargetList().size()>0 && selDS!=null)
		{	
			// Both name and password must be non-empty, and the password must not be the mask.
			// This stops a re-posted form from storing the mask itself as every target's password.
			if(sCommonDVOwner != null && sCommonDVOwner.length() > 0 && 
						sCommonDVOwnerPwd != null && sCommonDVOwnerPwd.length() > 0 && !sCommonDVOwnerPwd.equals(SECRET_STR))
			{
				Map targetList = list.getTargetList();
				Set keys = targetList.keySet();
				Iterator keysEnum = keys.iterator();
				int iTargetCount = 0;
				while(keysEnum.hasNext())
				{
					PropogatePoliciesTarget dvtarget = (PropogatePoliciesTarget)targetList.get(keysEnum.next());
					if(dvtarget != null)
					{
						//updating listEntry
						dvtarget.setTargetDatabaseDVOwnerUser(sCommonDVOwner);
						dvtarget.setTargetDatabaseDVOwnerPwd(sCommonDVOwnerPwd);
						//updating datastate
						selDS.setDataAt(iTargetCount, 2, sCommonDVOwner);
						// The data-source row is the count of non-null targets visited so far, in
						// the map's iteration order. Columns 2 and 3 hold the owner user and
						// password, the same columns setValuesFromRequestToObjAndDS writes.
						selDS.setDataAt(iTargetCount, 3, sCommonDVOwnerPwd);
						iTargetCount++;
					}
				}
			}
			else
				errors.put( rb.getString("DV_POLICY_MGMT_TARGET_PROVIDE_COMMON_USER"), rb.getString("DV_VALIDATION_COMMON_CREDS_MISSING"));
		}
		else
			errors.put(rb.getString("DV_POLICY_MGMT_TARGET_DBS_HEADER"), rb.getString("DV_VALIDATION_TARGETS_MISSING"));			
		
		// Errors go onto the request, and the page is redisplayed in every case, so a successful
		// apply shows the updated fields.
		if(errors != null && errors.size() > 0)
			putErrorsOnRequest(request, errors);
		
		return DV_POLICY_MGMT_PAGE;
	}
	
	
	/**
	 * Used to Submit Propogate Job for one Target DB of one type.
	 * 
	 * @param - pageInfo - PageInfo object associated with the page.
	 * @return - Name of the page to be forwarded. 
	 */

	protected String submitPropogateJob(PageInfo pageInfo) throws ServletException, IOException
	{
		if(s_log.isDebugEnabled())
			s_log.debug("PolicymgmtController : submitPropogateJob - IN");	
		String jobName="";
		String jobExceID="";
		Hashtable errors = new Hashtable();
		HttpServletRequest request = (HttpServletRequest)pageInfo.getServletRequest();
		ResourceBundle rb = NLSUtil.getBundle(DVPolicyMgmtMsg.class.getName(),request);
		// This is the array cached by getSelectedPolicies during the confirm step. If that step
		// has not run in this cached session, the cache yields null and the bean receives null.
		Map[] selectedPolicies = (Map[])getCachedObject(pageInfo, "SELECTED_POLICIES");			

		try
		{
			String currentTargetName = request.getParameter("target");
			String currentTargetType = request.getParameter("type");
			// Target name and type must be present and both connections must be obtainable.
			// getReposConnection returns null, not an exception, on failure, so a missing
			// connection lands in the invalid-source error.
			if(currentTargetName != null  && currentTargetName.length() > 0 && 
						currentTargetType != null && currentTargetType.length() > 0 && getEMConnection(pageInfo) != null && getReposConnection(pageInfo) != null)
			{	
				String copyMetricThresholds = (String) getCachedObject(pageInfo, "COPY_METRIC_THRESHOLDS_STATE");
				String copyOnlyOnAbsenceOfUDP = (String) getCachedObject(pageInfo, "COPY_ONLY_ON_ABSENCE_STATE");
				String revertOnFailureState = (String) getCachedObject(pageInfo, "REVERT_ON_FAILURE_STATE");
				PropogatePoliciesMainBean bean = (PropogatePoliciesMainBean)getPolicyMgmtMainBean(pageInfo);
				// The three option flags are passed as their cached "true"/"false" strings. The
				// repository connection carries the job submission, and the target connection is
				// passed alongside.
				List jobDetails = bean.submitPropogateJob(getReposConnection(pageInfo), currentTargetName, currentTargetType, copyMetricThresholds
													, copyOnlyOnAbsenceOfUDP, revertOnFailureState, selectedPolicies, getEMConnection(pageInfo));
				// The bean returns the job name at position 0 and the execution ID at position 1.
				// The ID is later turned into the job-results link.
				jobName = (String)jobDetails.get(0);
				jobExceID = (String )jobDetails.get(1);	
			}
			else							
				errors.put("INVALID_SOURCE_TARGET", rb.getString("DV_VALIDATION_INVALID_SRC_TGT"));
		}
		catch(SQLException sqlException)
		{
			errors.put("SQLException", sqlException.toString());	
			s_log.error("The SQL Exception while submitting propagate job is  ",sqlException);
		}
		catch(Exception e)
		{
			errors.put("Exception", e.toString());	
			s_log.error("The Exception while submitting propagate job is  ",e);
		}
			
		// Any error (invalid input, SQL or other exception) keeps the cache intact and redisplays
		// the main page, so the user can correct input without losing added targets.
		if( errors != null && errors.size() > 0)
		{
			putErrorsOnRequest(request,errors);
			return DV_POLICY_MGMT_PAGE;
		}
			
		// Success attributes are placed before the cache is cleared. After that, control goes to
		// the home tab through the parent's onEvent, where the job name and link are shown.
		putSuccessMsgOnRequest(request, jobName, jobExceID, pageInfo);
		
		//now Submitting has done. Removing all cached objects. But those will be still in request.
		clearCachedObjects(pageInfo);
		return super.onEvent("showHomeTab", pageInfo);	
					
	}
	
	/**
	 * Used to validate Propogate Job for one Target DB of one type.
	 * Checks that target DBs are selected and that DV owner credentials are given for each of them.
	 * 
	 * @param - pageInfo - PageInfo object associated with the page.
	 * @return - Name of the page to be forwarded. 
	 */

	protected String validatePropogateJobSubmission(PageInfo pageInfo)
	{
		if(s_log.isDebugEnabled())
			s_log.debug("PolicymgmtController : validatePropogateJobSubmission - IN");	

		Hashtable errors = new Hashtable();
		HttpServletRequest request = (HttpServletRequest) pageInfo.getServletRequest();
		ResourceBundle rb = NLSUtil.getBundle(DVPolicyMgmtMsg.class.getName(),request);
		try
		{
			PropogatePoliciesMainBean bean = (PropogatePoliciesMainBean)getPolicyMgmtMainBean(pageInfo);
			PropogatePoliciesTargetList list = bean.getTargetList();
			String currentTargetName = request.getParameter("target");
			String currentTargetType = request.getParameter("type");
			// Checks run in order: targets present, target connection present, then source name
			// and type present. Only the first failed condition adds an error, except that
			// per-target credential errors can add several.
			if(list != null && list.getTargetList().size() > 0)
			{
				if(getEMConnection(pageInfo) != null)
				{	
					if(currentTargetName != null  && currentTargetName.length() > 0 && currentTargetType!=null && currentTargetType.length() > 0 )
					{	
						Map targetList = list.getTargetList();
						Set keys = targetList.keySet();
						Iterator keysEnum = keys.iterator();
						int iTargteCredsFine = 0;
						int iTargteCredsMissing = 0;
						while(keysEnum.hasNext())
						{
							PropogatePoliciesTarget dvtarget = (PropogatePoliciesTarget)targetList.get(keysEnum.next());
							// A target whose owner user or password is null or empty gets an error
							// keyed by its database name. Three targets missing credentials yield
							// three entries, one per name.
							if(dvtarget.getTargetDatabaseDVOwnerUser() == null || String.valueOf(dvtarget.getTargetDatabaseDVOwnerUser()).length() <= 0
								|| dvtarget.getTargetDatabaseDVOwnerPwd() == null || String.valueOf(dvtarget.getTargetDatabaseDVOwnerPwd()).length() <= 0)
							{
								errors.put(dvtarget.getTargetDatabaseName(), rb.getString("DV_VALIDATION_TGT_CREDS_MISSING"));
								iTargteCredsMissing++;
							}		
							else
							{
								iTargteCredsFine++;
							}
						}
					}
					else							
						errors.put("INVALID_SRC_TGT", rb.getString("DV_VALIDATION_INVALID_SRC_TGT"));
				}
				else
				{
					errors.put("DB_CONNECTION", rb.getString("DV_VALIDATION_DB_CONN_MISSING"));	
				}	
			}
			else
			{
				errors.put(rb.getString("DV_POLICY_MGMT_TARGET_DBS_HEADER"), rb.getString("DV_VALIDATION_TARGETS_MISSING"));
			}
			
			// Defaults to the "all policies" wording, which changes only if at least one selected
			// name list turns out non-empty below.
			request.setAttribute("confirmSubmitSuffixTxt", rb.getString("DV_POLICY_MGMT_CONFIRM_JOB_SUBMIT_SUFFIX_ALL_TXT"));
			request.setAttribute("hasSelectedPolicies", "false");
			
			// Computing the selection here also caches it under SELECTED_POLICIES.
			// submitPropogateJob relies on that cached copy, so the confirm step must come before
			// submission.
			Map[] selectedPolicies = getSelectedPolicies(pageInfo);
			
			HashMap selectedPoliciesName = (HashMap) selectedPolicies[0];
			
			if(selectedPoliciesName != null && selectedPoliciesName.size() > 0)
			{
				ArrayList realmNames = (ArrayList) selectedPoliciesName.get("REALM");
				ArrayList commandNames = (ArrayList) selectedPoliciesName.get("COMMAND_RULE");
				ArrayList roleNames = (ArrayList) selectedPoliciesName.get("SECURE_ROLE");
				ArrayList ruleSetNames = (ArrayList) selectedPoliciesName.get("RULESETS");			
				
				String sRealmNames = getCommaSeparatedStringValue(realmNames);	
				String sCommandNames = getCommaSeparatedStringValue(commandNames);	
				String sRoleNames = getCommaSeparatedStringValue(roleNames);	
				String sRuleSetNames = getCommaSeparatedStringValue(ruleSetNames);
				
				boolean hasSelectedPolicies = false;
				
				if( sRealmNames != null && sRealmNames.length() > 0)
				{
					request.setAttribute("SelectedRealmNames", sRealmNames);
					hasSelectedPolicies = true;
				}
				if( sCommandNames != null && sCommandNames.length() > 0)
				{
					request.setAttribute("SelectedCommandNames", sCommandNames);
					hasSelectedPolicies = true;
				}
				if( sRoleNames != null && sRoleNames.length() > 0)
				{
					request.setAttribute("SelectedRoleNames", sRoleNames);
					hasSelectedPolicies = true;
				}
				if( sRuleSetNames != null && sRuleSetNames.length() > 0)
				{
					request.setAttribute("SelectedRuleSetNames", sRuleSetNames);
					hasSelectedPolicies = true;
				}
				
				// When every policy is checked, getSelectedPolicies leaves all lists empty. No
				// name strings are produced, and the confirm page keeps the "all" wording with
				// hasSelectedPolicies "false".
				if(hasSelectedPolicies)
				{
					request.setAttribute("confirmSubmitSuffixTxt", rb.getString("DV_POLICY_MGMT_CONFIRM_JOB_SUBMIT_SUFFIX_SEL_TXT"));
					request.setAttribute("hasSelectedPolicies", "true");
				}
			}		
		}
		catch(Exception e)
		{
			errors.put("Exception", e.toString());	
			s_log.error("The Exception while submitting propagate job is  ",e);
		}
		if( errors != null && errors.size() > 0)
		{
			putErrorsOnRequest(request,errors);
			return DV_POLICY_MGMT_PAGE;
		}
				
		if(s_log.isDebugEnabled())
			s_log.debug("PolicymgmtController : validatePropogateJobSubmission - OUT");	
		
		// The confirm page is reached only with no errors. Any error, including a caught
		// exception, sends the user back to the main page with messages.
		return "/database/security/dv/dvpolicymgmtconfirmjob";
	}
	
	/**
	 * Joins list elements with ", ", for example ["R1","R2","R3"] becomes "R1, R2, R3". A null or
	 * empty list yields null rather than "", and callers test for both.
	 */
	protected String getCommaSeparatedStringValue(List list)
	{
		String sReturnedString = null;
		
		if( list != null && list.size() > 0)
		{
			for(int i=0; i < list.size() ; i++)
			{
				if(i == 0)
				{
					sReturnedString = (String) list.get(i);
				}
				else
				{
					sReturnedString = sReturnedString + ", " +  (String) list.get(i);
				}
			}
			
		}
		return sReturnedString;
	}
	
	/**
	 * Get all selected checked policies from available Polices
	 * and cache them in the page cache
	 * 
	 * @param pageInfo - PageInfo object associated with the page.
	 */

	
	protected Map[] getSelectedPolicies(PageInfo pageInfo)
	{
		// Index 0 maps each type key to a list of policy names and index 1 maps the same keys to
		// IDs. All four keys are present even when no policy is collected.
		Map[] selectedPolicies = new HashMap[2];
		
		Map selectedPoliciesName = new HashMap();
		Map selectedPoliciesID = new HashMap();
		
		selectedPolicies[0] = selectedPoliciesName;
		selectedPolicies[1] = selectedPoliciesID;
		
		List realmIds =  new ArrayList();
		List realmNames =  new ArrayList();
		List commandIds =  new ArrayList();
		List commandNames =  new ArrayList();
		List roleIds =  new ArrayList();
		List roleNames =  new ArrayList();
		
		List ruleSetIds =  new ArrayList();
		List ruleSetNames =  new ArrayList();
		
		selectedPoliciesName.put("REALM", realmNames);
		selectedPoliciesName.put("COMMAND_RULE", commandNames);
		selectedPoliciesName.put("SECURE_ROLE", roleNames);
		selectedPoliciesName.put("RULESETS", ruleSetNames);
		
		selectedPoliciesID.put("REALM", realmIds);
		selectedPoliciesID.put("COMMAND_RULE", commandIds);
		selectedPoliciesID.put("SECURE_ROLE", roleIds);
		selectedPoliciesID.put("RULESETS", ruleSetIds);
		
    	DictionaryData m_hgridDataTree = (DictionaryData)getCachedObject(pageInfo ,"availablepolicies_tree");
		
 		if(m_hgridDataTree !=  null)
		{
			// selected policies are only collected when at least one policy is unselected
			DictionaryData data1 = isAllPoliciesSelected(m_hgridDataTree);
			// Example: a tree with five realms where one is unchecked. The search finds that
			// realm, so the four checked realm IDs and names are collected along with every
			// checked rule, role and rule set. With nothing unchecked, every list stays empty,
			// meaning "propagate everything".
			if(data1 != null)
			{
				getAllSelectedPolicies(m_hgridDataTree , realmIds, realmNames, commandIds, commandNames, roleIds, roleNames, ruleSetIds, ruleSetNames);
			}
		}
			
			// Cached on every call, even when the lists are empty, so submitPropogateJob and the
			// Show SQL flow see the latest selection.
			setCachedObject(pageInfo,"SELECTED_POLICIES", selectedPolicies);
			return selectedPolicies;
	 }

	
	/**
	 * Before submit job, sets all values entered in DV owner name and creds text boxes for
	 * given target databases to the dataobject saved in session.
	 * 
	 * @param pageInfo PageInfo object associated with the page
	 * @param list list of target databases
	 */
	protected void setValuesFromRequestToObjAndDS(PageInfo pageInfo, PropogatePoliciesTargetList list)
	{
		HttpServletRequest request = (HttpServletRequest) pageInfo.getServletRequest();
		PropogatePoliciesSelectedTargetsDS selDS = (PropogatePoliciesSelectedTargetsDS)getCachedObject(pageInfo, "PROPOGATE_POLICIES_SELECTED_TARGETS_DS");
		if(list != null && selDS!=null)
		{
			//getting the current start index for the paging and no of records to be saved from one page
			int iStartIndex = selDS.getStartIndex() - 1;
			int iEndIndex = 0;
			// The start index is 1-based. Example: 23 rows, block size 10, start index 21 gives
			// iStartIndex 20, and 23−20=3 is less than 10, so only 3 rows are read. On a full
			// page, the block size is the count.
			if((selDS).getRowCount() - iStartIndex < selDS.getBlockSize())
				iEndIndex = selDS.getRowCount() - iStartIndex;
			else
				iEndIndex =  selDS.getBlockSize();
			//Looping through each record of the page
			for(int i = 0; i < iEndIndex; i++)
			{
				String stargetDBName = String.valueOf(selDS.getDataAt((i+iStartIndex),0));
				String stargetType = String.valueOf(selDS.getDataAt((i+iStartIndex),1));
				PropogatePoliciesTarget target = list.getPropogatePoliciesTarget(stargetDBName, stargetType);
			
				// Field names carry the row's position on the current page, not its absolute row.
				// Parameter ":0" maps to row iStartIndex, ":1" to the next row, and so on.
				String sDVOwnerUser = request.getParameter("selectedtargets:TARGET_DV_OWNER_USER:"+i);
				String sDVOwnerPwd = request.getParameter("selectedtargets:TARGET_DV_OWNER_PWD:"+i);

				// An empty or absent user field leaves the stored user unchanged, so paging away
				// and back does not erase a name entered earlier.
				if(sDVOwnerUser != null && !sDVOwnerUser.equals("") && sDVOwnerUser.length() > 0 )
				{
					if(target != null)
						target.setTargetDatabaseDVOwnerUser(sDVOwnerUser);
					selDS.setDataAt(i+iStartIndex, 2, sDVOwnerUser);
				}

				// A mask or empty password leaves the stored password untouched. This is what lets
				// the page show the mask without the mask being saved.
				if(sDVOwnerPwd != null  && !sDVOwnerPwd.equals(SECRET_STR)  && sDVOwnerPwd.length() > 0)
				{
					if(target != null)
						target.setTargetDatabaseDVOwnerPwd(sDVOwnerPwd);	
					selDS.setDataAt(i+iStartIndex, 3, sDVOwnerPwd);
				}
			}
			//this looping ends. Now all db creds should reflect in request DS.
		}
	}
	
	/**
	 * Used to remove target DBs from Selected target List  
	 * 
	 * @param pageInfo PageInfo object associated with the page
	 * @return Name of the page to be forwarded
	 */
	
	protected String removeDVEnabledTargets(PageInfo pageInfo)
	{
		if(s_log.isDebugEnabled())
			s_log.debug("PolicymgmtController : removeDVEnabledTargets - IN");
		HttpServletRequest request = (HttpServletRequest)pageInfo.getServletRequest();
		PropogatePoliciesSelectedTargetsDS selDS = (PropogatePoliciesSelectedTargetsDS)getCachedObject(pageInfo, "PROPOGATE_POLICIES_SELECTED_TARGETS_DS");
		PropogatePoliciesMainBean bean = (PropogatePoliciesMainBean)getPolicyMgmtMainBean(pageInfo);
		PropogatePoliciesTargetList list = bean.getTargetList();
		if(selDS != null)
		{
			// The old data source goes on the request before reading the selection, so the
			// ServletRequestDataSet can read the checked rows of the table as it was posted.
			request.setAttribute("PROPOGATE_POLICIES_SELECTED_TARGETS_DS", selDS);
			ServletRequestDataSet dset = new ServletRequestDataSet(request, "selectedtargets");
			int[] selIndices = MultipleSelectionBean.getSelectedIndices(dset);
			if(selIndices != null && selIndices.length > 0)
			{
				for( int i = 0; i < selIndices.length; i++)
				{
					// Checked indices are relative to the displayed page. For example, index 1
					// with start index 11 gives row 11 (0-based), whose columns 0 and 1 are the
					// name and type used as the removal key.
					String sTargetName = (String)selDS.getDataAt(selDS.getStartIndex() - 1 + selIndices[i], 0);
					String sTargetType = (String)selDS.getDataAt(selDS.getStartIndex() - 1 + selIndices[i], 1);
					list.removeDVTarget(sTargetName, sTargetType);
				}
			}
					
			// A fresh data source is built from the updated list instead of deleting rows in
			// place, so rows removed earlier in the loop do not shift the positions of later ones.
			PropogatePoliciesSelectedTargetsDS selDS1 = new PropogatePoliciesSelectedTargetsDS(list, request.getLocale());
			selDS1.populate();
			setCachedObject(pageInfo, "PROPOGATE_POLICIES_SELECTED_TARGETS_DS", selDS1);
			request.setAttribute("PROPOGATE_POLICIES_SELECTED_TARGETS_DS", selDS1);
			if(selDS1 != null && selDS1.getRowCount() > 0)
				request.setAttribute("PROPOGATE_POLICIES_SELECTED_TARGETS_DS_STATE", "true");
			else
				request.setAttribute("PROPOGATE_POLICIES_SELECTED_TARGETS_DS_STATE", "false");
		}
		if(s_log.isDebugEnabled())
			s_log.debug("PolicymgmtController : removeDVEnabledTargets - OUT");
		return DV_POLICY_MGMT_PAGE;
	}
	
	/**
	 * Add target DBs in target List for which Polcicies are to be Propogated
	 * 
	 * @param PageInfo
	 * @return String
	 */

	protected String addDVEnabledTargets(PageInfo pageInfo)
	{
		HttpServletRequest request = (HttpServletRequest)pageInfo.getServletRequest();
		DVEnabledTargetsDS dvEnabledTargets = (DVEnabledTargetsDS)getCachedObject(pageInfo, "DV_ENABLED_TARGETS_DS");
		PropogatePoliciesMainBean bean = (PropogatePoliciesMainBean)getPolicyMgmtMainBean(pageInfo);
		String sSelectedTargetsIndexes = request.getParameter("addedTargets");
		
		// "addedTargets" is a comma-separated list of positions on the lookup table's current
		// page. For example, "0,2" with start index 11 adds rows 10 and 12 of the
		// available-targets data source.
		StringTokenizer sSelectedTargetsIndexesTokens = new StringTokenizer(sSelectedTargetsIndexes, ",");
		PropogatePoliciesTargetList list = bean.getTargetList();
		
		while(sSelectedTargetsIndexesTokens.hasMoreTokens())
		{
			int iRelativeIndex = Integer.parseInt(sSelectedTargetsIndexesTokens.nextToken());
			int iRowIndex = iRelativeIndex+dvEnabledTargets.getStartIndex() - 1;
			String sTargetName = (String)dvEnabledTargets.getDataAt(iRowIndex, 0);
			String sTargetType = (String)dvEnabledTargets.getDataAt(iRowIndex, 1);
			
			PropogatePoliciesTarget target = new PropogatePoliciesTarget(sTargetName, sTargetType);
			list.addDVTarget(target);
		}
		//now creating a new DS for list to be displyed in SelectedLsit table
		PropogatePoliciesSelectedTargetsDS selDS = new PropogatePoliciesSelectedTargetsDS(bean.getTargetList(), request.getLocale());
		selDS.populate();
		setCachedObject(pageInfo, "PROPOGATE_POLICIES_SELECTED_TARGETS_DS", selDS);
		request.setAttribute("PROPOGATE_POLICIES_SELECTED_TARGETS_DS", selDS);
		if(selDS != null && selDS.getRowCount() > 0)
			request.setAttribute("PROPOGATE_POLICIES_SELECTED_TARGETS_DS_STATE", "true");
		else
			request.setAttribute("PROPOGATE_POLICIES_SELECTED_TARGETS_DS_STATE", "false");
		
		return DV_POLICY_MGMT_PAGE;
	}

    /**
     * First getMainBean from cached objects, if not found creates a new 
     * object of MainBean.
     * 
     * @param pageInfo PageInfo object associated with the page
     * @return the PropogatePoliciesMainBean
     */
 	protected Object getPolicyMgmtMainBean(PageInfo pageInfo)
     {
     	if(s_log.isDebugEnabled())
      		s_log.debug("PolicymgmtController : getMainBean - IN");	

        HttpServletRequest request = (HttpServletRequest)pageInfo.getServletRequest();
		String sTargetName = request.getParameter("target");
		String stargetType = request.getParameter("type");
		PropogatePoliciesMainBean mainBean = (PropogatePoliciesMainBean)getCachedObject(pageInfo, "PROPOGATEPOLICIES_MAIN_BEAN");
		
        // The first call in a cached session builds the policy tree, queries the available targets
        // and seeds every option flag. The flags start "true", except the not-common-credentials
        // flag, which starts "false" as the complement.
        if (mainBean == null)
        {
        	mainBean = new PropogatePoliciesMainBean();
        	if(s_log.isDebugEnabled())
         		s_log.debug("PolicymgmtController : getMainBean - " +mainBean.toString());

         	setCachedObject(pageInfo, "PROPOGATEPOLICIES_MAIN_BEAN", mainBean);
         	
         	//adding data source for the page
     		//getting data for DVPolicyMgt DV Section table
         	availablePolicies(pageInfo);
     		// The available-targets source is built from the repository connection and the current
     		// target, and is first populated with no search criterion or type.
     		DVEnabledTargetsDS dvEnabledTargets = new DVEnabledTargetsDS(getReposConnection(pageInfo), sTargetName, stargetType, request.getLocale());
     		dvEnabledTargets.populate(null, null);
     		setCachedObject(pageInfo, "DV_ENABLED_TARGETS_DS", dvEnabledTargets);
     		
     		setCachedObject(pageInfo,"AVAILABLE_POLICIES_STATE", "true");
     		setCachedObject(pageInfo,"COPY_METRIC_THRESHOLDS_STATE","true");
  			setCachedObject(pageInfo,"COPY_ONLY_ON_ABSENCE_STATE", "true");
  			setCachedObject(pageInfo,"REVERT_ON_FAILURE_STATE", "true");
  			setCachedObject(pageInfo,"DELETE_ALL_COPY_SEL_STATE", "true");
  			setCachedObject(pageInfo,"DELETE_ALL_COPY_ALL_STATE", "true");
  			setCachedObject(pageInfo,"COMMON_DV_OWNER_CREDS_STATE", "true");
  			setCachedObject(pageInfo,"NOT_COMMON_DV_OWNER_CREDS_STATE", "false");
		}
        else	
         	s_log.debug("Main bean is NOT NULL " + mainBean.getClass().getName());
		
        // These steps run on every call, not only the first, so each event sees the latest
        // checkbox and credential input. The method is called several times per request (by
        // onEvent, handlers and getUIXDataSource), and each call repeats them.
        updateAvailablePoliciesSelectionState(pageInfo);
        
        //updating all textbox values to target list object from request.
		setValuesFromRequestToObjAndDS(pageInfo, mainBean.getTargetList());
		// Publishing comes last, so the request attributes reflect the selection and credential
		// updates just applied.
		setCachedObjectsToRequest(pageInfo);
		if(s_log.isDebugEnabled())
      			s_log.debug("PolicymgmtController : getMainBean - OUT");
		
		return mainBean;        
     }
	
	
	/** 
	* Copies objects in the pageInfo cache to request attributes for use by the pages. 
	* @param pageInfo PageInfo object associated with the page.
	*/ 
	public void setCachedObjectsToRequest(PageInfo pageInfo)
	{
		HttpServletRequest request = (HttpServletRequest) pageInfo.getServletRequest();
		String sTargetName = request.getParameter("target");
        String stargetType = request.getParameter("type");
		// The current target's name and type are echoed so the page can rebuild links with the
		// same target context.
		request.setAttribute("target", sTargetName); 
		request.setAttribute("type", stargetType);
			
		request.setAttribute("PROPOGATEPOLICIES_MAIN_BEAN", getCachedObject(pageInfo,"PROPOGATEPOLICIES_MAIN_BEAN"));
		request.setAttribute("availablepolicies_tree", getCachedObject(pageInfo, "availablepolicies_tree"));
		request.setAttribute("availablepolicies_chead", getCachedObject(pageInfo, "availablepolicies_chead"));
		request.setAttribute("availablepolicies_cfmt", getCachedObject(pageInfo, "availablepolicies_cfmt"));
		request.setAttribute("availablepolicies_proxy", getCachedObject(pageInfo, ("availablepolicies_proxy")));
		request.setAttribute("DV_ENABLED_TARGETS_DS",getCachedObject(pageInfo, "DV_ENABLED_TARGETS_DS"));
		request.setAttribute("PROPOGATE_POLICIES_SELECTED_TARGETS_DS",getCachedObject(pageInfo, "PROPOGATE_POLICIES_SELECTED_TARGETS_DS"));
		UIXDataSource selDS = (UIXDataSource)getCachedObject(pageInfo, "PROPOGATE_POLICIES_SELECTED_TARGETS_DS");
		// The flag is "true" only when the selected-targets source exists and has rows, which lets
		// the page tell an empty table from a missing one.
		if(selDS != null && selDS.getRowCount() > 0)
		{
			request.setAttribute("PROPOGATE_POLICIES_SELECTED_TARGETS_DS_STATE", "true");
		}
		else
		{
			request.setAttribute("PROPOGATE_POLICIES_SELECTED_TARGETS_DS_STATE", "false");
		}
			
		request.setAttribute("AVAILABLE_POLICIES_STATE", getCachedObject(pageInfo, "AVAILABLE_POLICIES_STATE"));
		String sSearchCriteria = null;
		String sTargetType = null;
		
		if(request.getParameter("targetSearchCriteria") != null)
		{
			sSearchCriteria = request.getParameter("targetSearchCriteria");
			request.setAttribute("targetSearchCriteria", sSearchCriteria);
		}
		if(request.getParameter("selectedTargetObject") != null)
		{
			sTargetType = request.getParameter("selectedTargetObject");
			request.setAttribute("selectedTargetObject", sTargetType);
		}	
		
		// Reset to "false" on every publish. Only putSuccessMsgOnRequest sets it to "true", after
		// a successful submission.
		request.setAttribute("propogateJobSubmitted", "false");
		
		request.setAttribute("COPY_METRIC_THRESHOLDS_STATE",getCachedObject(pageInfo,"COPY_METRIC_THRESHOLDS_STATE"));
	    request.setAttribute("COPY_ONLY_ON_ABSENCE_STATE",getCachedObject(pageInfo,"COPY_ONLY_ON_ABSENCE_STATE"));
	    request.setAttribute("REVERT_ON_FAILURE_STATE",getCachedObject(pageInfo,"REVERT_ON_FAILURE_STATE"));
 		request.setAttribute("DELETE_ALL_COPY_SEL_STATE",getCachedObject(pageInfo,"DELETE_ALL_COPY_SEL_STATE"));
  		request.setAttribute("DELETE_ALL_COPY_ALL_STATE",getCachedObject(pageInfo,"DELETE_ALL_COPY_ALL_STATE"));
 		request.setAttribute("COMMON_DV_OWNER_CREDS_STATE",getCachedObject(pageInfo,"COMMON_DV_OWNER_CREDS_STATE"));
 		request.setAttribute("NOT_COMMON_DV_OWNER_CREDS_STATE",getCachedObject(pageInfo,"NOT_COMMON_DV_OWNER_CREDS_STATE"));
 		 
		ResourceBundle rb = NLSUtil.getBundle(DVPolicyMgmtMsg.class.getName(),request);
		request.setAttribute("policy_mgmt_title", getWindowTitleText(pageInfo) + rb.getString("DV_POLICY_MGMT_HEADER"));
		
		//creating button actions as javascript calls
		String sListAvailTargetsDestUrl = request.getContextPath() + "/console/database/security/dv/DVPolicymgmt?" 
											+ "event=LIST_AVAILABLE_TARGETS&_em.noNav=true";
        // The target-lookup button opens a 700×600 dialog window. Its URL carries the list event,
        // suppresses page navigation and has the request's target and type appended.
        String sListAvailTargetsButtonAction =  "openWindow(window, '" + 
        												ParamUtil.appendParams( sListAvailTargetsDestUrl, 
        																		"target,type", 
                                                                           	request) + 
                                                                           "', 'lovWindow',{width:700, height:600},true, 'dialog','')";
		request.setAttribute("ListAvailTargetsButtonAction", sListAvailTargetsButtonAction);

		String sAddTargetsDestUrl = request.getContextPath() + "/console/database/security/dv/DVPolicymgmt?" 
									+ "event=ADD_SELECTED_TARGETS";      										
		String sAddTargetsButtonAction =  "submitMainForm('" + 
														ParamUtil.appendParams( sAddTargetsDestUrl, 
														"target,type", 
														request) + 
														"')";
		request.setAttribute("AddTargetsButtonAction", sAddTargetsButtonAction);
		
		// Points the download control at a separate policy-download path with the "download" event
		// and the current target and type appended.
		String sPolicyDownloadUrl = ParamUtil.appendParams( "/console/database/security/dv/DVPolicydownload" + "?" + "event=download" , "target,type", request);
		request.setAttribute("PolicyDownloadUrl", sPolicyDownloadUrl);
	}
	
		
	/**
	 * Clear objects stored in pageInfo
	 *	
	 */
	public void clearCachedObjects(PageInfo pageInfo)
	{
		 HttpServletRequest request = (HttpServletRequest)pageInfo.getServletRequest();
		 removeCachedObject(pageInfo,"PROPOGATEPOLICIES_MAIN_BEAN");
		 removeCachedObject(pageInfo,"PROPOGATEPOLICIES_AVAILABLE_POLICIES_DS");
		 removeCachedObject(pageInfo,"DV_ENABLED_TARGETS_DS");
		 removeCachedObject(pageInfo,"PROPOGATE_POLICIES_SELECTED_TARGETS_DS");
		 removeCachedObject(pageInfo,"POLICY_MGMT_SHOW_SQL");
		 // The Show SQL text also lives in the session, so it is removed there too. A later
		 // download therefore cannot return SQL from a finished session.
		 request.getSession(true).removeAttribute("POLICY_MGMT_SHOW_SQL");
		 removeCachedObject(pageInfo,"availablepolicies_proxy");
		 removeCachedObject(pageInfo,"COMMON_DV_OWNER_CREDS_STATE");
		 removeCachedObject(pageInfo,"NOT_COMMON_DV_OWNER_CREDS_STATE");
		 removeCachedObject(pageInfo,"COPY_METRIC_THRESHOLDS_STATE");
	     removeCachedObject(pageInfo,"COPY_ONLY_ON_ABSENCE_STATE");
	     removeCachedObject(pageInfo,"REVERT_ON_FAILURE_STATE");
 		 removeCachedObject(pageInfo,"DELETE_ALL_COPY_ALL_STATE");
 		 removeCachedObject(pageInfo,"DELETE_ALL_COPY_SEL_STATE");
  		 removeCachedObject(pageInfo,"AVAILABLE_POLICIES_STATE");
 		 removeCachedObject(pageInfo,"DV_ENABLED_TARGETS_DS");
		 removeCachedObject(pageInfo,"SELECTED_POLICIES");
		 removeCachedObject(pageInfo,"PROPOGATE_POLICIES_SELECTED_TARGETS_DS");
	}

	/**
	 * Get connection to repository
	 * @param pageInfo
	 * @return
	 */
	protected OracleConnection getReposConnection(PageInfo pageInfo)
	{
		OracleConnection reposConn = null;
		try
		{
			HttpServletRequest request = (HttpServletRequest)pageInfo.getServletRequest();
			ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(pageInfo.getServletContext(),
					ConnectionService.class.getName());
			reposConn = (OracleConnection)connSrv.getConnection(request);
		}
		catch(Exception e)
		{
			s_log.error("The exceptionw hile creating repos connection is ", e);
		}
		// Failures are logged and null is returned. Callers such as submitPropogateJob treat null
		// as "no connection" rather than catching an exception.
		return reposConn;
	}

	// creating Hashtable with all error information
	private void putErrorsOnRequest(HttpServletRequest request, Hashtable errors)
	{
		ResourceBundle rb = NLSUtil.getBundle(DVPolicyMgmtMsg.class.getName(),request);
		if( errors != null && errors.size() > 0)
		{
			// Title and main text are added to the same table as the errors, so the loop below
			// also marks them with type "error".
			errors.put("titleText", rb.getString("DV_POLICY_MGMT_ERRORS_TXT"));
			errors.put("mainText", rb.getString("DV_POLICY_MGMT_VALID_ERRORS_TXT"));
			// Every key gets type "error", and the table is published under both "errors" and
			// "messages" for the page's message rendering.
			Hashtable types = new Hashtable();
			Enumeration errorKeys = errors.keys();
			while(errorKeys.hasMoreElements())
			{
				String key = (String) errorKeys.nextElement();
				types.put( key ,"error");
			}
			request.setAttribute("messageType", "error");
			request.setAttribute("errors", errors);
			request.setAttribute("messages", errors);
			request.setAttribute("messageTypes", types);
		}
	}

	//setting Success msgs to request after Job is successfully submitted.
	private void putSuccessMsgOnRequest(HttpServletRequest request, String jobName, String jobExceID, PageInfo pageInfo)
	{
		Hashtable errors = new Hashtable();
		ServletContext servletContext = pageInfo.getServletContext();
		// The execution ID from submission becomes a job-results URL that the home page shows next
		// to the job name.
		String sJobURL = PdbJobUtil.getJobResultsUrl(servletContext, request, jobExceID);
		request.setAttribute("propogateJobName", jobName);
		request.setAttribute("propogateJobLink", sJobURL);
		request.setAttribute("propogateJobSubmitted", "true");
	}
	
	/**
	 * onGoto event type . Overrides 
	 */
	@Override
	protected void onGoto(PageInfo pageInfo)
		throws ServletException, IOException
	{
		HttpServletRequest request = (HttpServletRequest) pageInfo.getServletRequest();
		try
		{
			String source = request.getParameter("source");
		    // Paging applies only when the request names a source table that getUIXDataSource can
		    // map to a cached data source. Otherwise only the cache-to-request publishing below
		    // runs.
		    if ((source != null && !source.equals("")) && getUIXDataSource(pageInfo) != null)
			{
				UIXDataSource uiDS = getUIXDataSource(pageInfo);
				String value = request.getParameter("value");
			   	// check if page containing UIDS type multiple selectiongoto event occurred on


				if (request.getAttribute("mulitipleselectionUIDS") != null && !((String)request.getAttribute("mulitipleselectionUIDS")).trim().equals(""))
				{
		            // For multi-select tables, the checked rows of the block being left are
		            // recorded before moving, so their selection can be restored when the user
		            // pages back.
		            String datasourceName = (String)request.getAttribute("uixDSName");

					if(datasourceName != null && !datasourceName.trim().equals(""))
					{
						ServletRequestDataSet dset = new ServletRequestDataSet(request, datasourceName.trim());
						int[] selIndices = MultipleSelectionBean.getSelectedIndices(dset);
						Vector data = new Vector();
						//store the selected data to compare with the new block
						for(int i=0; i<selIndices.length; i++)
						{
                			// The first column's value identifies each checked row. The index is
                			// absolute: start index minus 1 plus the position on the page.
                			data.addElement((String)uiDS.getDataAt(uiDS.getStartIndex() - 1 + selIndices[i], 0));
						}
						//needed to set the right checked to the table column
						uiDS.setSelected(selIndices);
						//enable selection state to be remembered from block to block
						uiDS.setSelectedItems(data);

						// "value" is the new 1-based start index. A missing value resets to the
						// first row, and a non-numeric value surfaces as a ServletException
						// through the catch below.
						if (value != null && value.length() > 0)
						{
							uiDS.setStartIndex(Integer.parseInt(value));

						}
						else
						{
							uiDS.setStartIndex(1);
						}
					}
				}
				else if (value != null && value.length() > 0)
				{
					uiDS.setStartIndex(Integer.parseInt(value));
				}
				else
				{
					uiDS.setStartIndex(1);
				}
			}

			// Runs after paging so the request carries the data sources with their new start
			// indexes.
			setCachedObjectsToRequest(pageInfo);

		}
		catch (Exception e)
		{
			logException(e);
			throw new ServletException(e.toString());
		}

	}

	/**
	 * onsort event type . Overrides 
	 */
	@Override
	protected void onSort(PageInfo pageInfo)
		throws ServletException, IOException
	{
		HttpServletRequest request = (HttpServletRequest) pageInfo.getServletRequest();
		try
		{
			String source = request.getParameter("source");

		    if ((source != null && !source.equals("")) && getUIXDataSource(pageInfo) != null)
			{
				UIXDataSource uiDS = getUIXDataSource(pageInfo);

				// The result of doSort is not used here, and the event still returns the main page
				// from onEvent.
				doSort(pageInfo, uiDS);
			}

		}
		catch (Exception e)
		{
			logException(e);
			throw new ServletException(e.toString());
		}

		// Publishing runs after sorting so the page renders the re-sorted source. It is skipped
		// when sorting throws, because the exception leaves the method first.
		setCachedObjectsToRequest(pageInfo);

	}
	/**
	 * doSort event type . Overrides 
	 */
	@Override
	protected String doSort(PageInfo pageInfo, UIXDataSource ds)
	{
		HttpServletRequest request = (HttpServletRequest) pageInfo.getServletRequest();
		String value = request.getParameter("value");

		if (value != null && value.length() > 0)
		{			
			int colIndex = Integer.parseInt(value);
			String state = ds.getColumnSortingStatusString(colIndex);
			// The flag passed is true unless the column's current status string is "ascending", so
			// sorting the same column again alternates order. A non-numeric column value throws,
			// which onSort turns into a ServletException.
			ds.sort(colIndex, state == null || !state.equals("ascending"));

		}

		return request.getParameter("pageName");
	}
	
	/**
	 * Overriding UIXDataSource to return object associated to MainBean
	 */

    @Override
    public UIXDataSource getUIXDataSource(PageInfo pageInfo)
    {
		UIXDataSource uixDS = null;
		// Called for its side effects: it makes sure the cache is built and synced with the
		// request before a data source is looked up.
		PropogatePoliciesMainBean bean = (PropogatePoliciesMainBean)getPolicyMgmtMainBean(pageInfo);
	
		try
		{
			HttpServletRequest request = (HttpServletRequest)pageInfo.getServletRequest();
		
			// Maps the posted table name, ignoring case, to its cache key. An unknown or missing
			// name yields null, which makes onGoto and onSort skip their table work.
			if(request.getParameter("source") != null)
			{
				String sSourceUIXTable = request.getParameter("source");
				if(sSourceUIXTable.equalsIgnoreCase("availablepolicies"))
					uixDS = (UIXDataSource)getCachedObject(pageInfo, "PROPOGATEPOLICIES_AVAILABLE_POLICIES_DS");
				else if(sSourceUIXTable.equalsIgnoreCase("selectedtargets"))
					uixDS = (UIXDataSource)getCachedObject(pageInfo, "PROPOGATE_POLICIES_SELECTED_TARGETS_DS");
				else if(sSourceUIXTable.equalsIgnoreCase("availabletargets"))
					uixDS = (UIXDataSource)getCachedObject(pageInfo, "DV_ENABLED_TARGETS_DS");
			}
		}
		catch(Exception e)
		{
			s_log.error(" The exception is ", e);
		}			
		return uixDS;
	}
	
	/**
	 * Creates DS for Available Policies.
	 * 
	 * @param pageInfo
	 */
	protected void availablePolicies(PageInfo pageInfo)
	{
		HttpServletRequest request = (HttpServletRequest) pageInfo.getServletRequest();
		ResourceBundle rb = NLSUtil.getBundle(DVPolicyMgmtMsg.class.getName(),request);
		
		//first creatng new PropogatePoliciesAvailablePoliciesDS
		PropogatePoliciesAvailablePoliciesDS availPol = new PropogatePoliciesAvailablePoliciesDS();
		
		//Adding headers to PropogatePoliciesAvailablePoliciesDS
		GenDataObjectList m_headers = new GenDataObjectList(false);

	    // The tree table has one extra column, the policy status, with its header here and its 40%
	    // text format below.
	    DictionaryData column = new DictionaryData();
	    String title2 = rb.getString("DV_POLICY_MGMT_AVAIL_POLICY_STATUS");
	    column.put("text" , title2);
	    column.put("sortState" , "no");
	    column.put("sortIndex" , "2");
	    m_headers.addItem(column);

		//Adding formats to PropogatePoliciesAvailablePoliciesDS
		GenDataObjectList m_formatList = new GenDataObjectList(false);

		column = new DictionaryData();
		column.put("columnDataFormat", "textFormat");
		column.put("width", "40%");
		m_formatList.addItem(column);

		//first generating data for ROOT Node
		DictionaryData m_hgridDataTree = new DictionaryData();
		// The root and the four category nodes have selection disabled and no policyID or
		// policyType. Tree walkers skip them when collecting selections and only descend into
		// their children.
		String rootTitle = rb.getString("DV_POLICY_MGMT_AVAIL_POLICY_POLICIES");
		m_hgridDataTree.put("text", rootTitle);
		m_hgridDataTree.put("policySelectionDisabled", "true");
		m_hgridDataTree.put("policySelected", "false");
		m_hgridDataTree.put("policySelectionRendered", "false");
		m_hgridDataTree.put("policyPage", "0");

		//generating data for ROOT Node's children
        GenDataObjectList policies = new GenDataObjectList(false);
        
        //generating data for REALMS Children
        DictionaryData realmNode = new DictionaryData();
		realmNode.put("text", rb.getString("DV_POLICY_MGMT_AVAIL_POLICY_REALMS"));
		realmNode.put("policySelectionDisabled", "true");
		realmNode.put("policySelected", "false");
		realmNode.put("policySelectionRendered", "false");
		realmNode.put("policyPage", "0");
		policies.addItem(realmNode);
			
			
		//generating data for CommandRules
		DictionaryData commandRulesNode = new DictionaryData();
		commandRulesNode.put("text", rb.getString("DV_POLICY_MGMT_AVAIL_POLICY_COMMANDS"));
		commandRulesNode.put("policySelectionDisabled", "true");
		commandRulesNode.put("policySelected", "false");
		commandRulesNode.put("policySelectionRendered", "false");
		commandRulesNode.put("policyPage", "0");
		policies.addItem(commandRulesNode);
			
		//generating data for Secure ROles
		DictionaryData rolesNode = new DictionaryData();
		rolesNode.put("text", rb.getString("DV_POLICY_MGMT_AVAIL_POLICY_ROLES"));
		rolesNode.put("policySelectionDisabled", "true");
		rolesNode.put("policySelected", "false");
		rolesNode.put("policySelectionRendered", "false");
		rolesNode.put("policyPage", "0");
		policies.addItem(rolesNode);
							
		//generating data for Ruleset Nodes
		DictionaryData rulesetsNode = new DictionaryData();
		rulesetsNode.put("text", rb.getString("DV_POLICY_MGMT_AVAIL_POLICY_RULESETS"));
		rulesetsNode.put("policySelectionDisabled", "true");
		rulesetsNode.put("policySelected", "false");
		rulesetsNode.put("policySelectionRendered", "false");
		rulesetsNode.put("policyPage", "0");
		policies.addItem(rulesetsNode);
			
		//below four data object list would contain all nodes of the four types
		GenDataObjectList realmList = new GenDataObjectList(false);
		GenDataObjectList commmandRulesList = new GenDataObjectList(false);
		GenDataObjectList rolesList = new GenDataObjectList(false);
		GenDataObjectList ruleSetsList = new GenDataObjectList(false);
	
	
		
		//obtaining a list of available REALMS
		List availableRealms = availPol.getExistingRealms(getEMConnection(pageInfo));
		//looping through it to display in a table
		for(int i = 0;i < availableRealms.size(); i++){
			DictionaryData realm = new DictionaryData();
		    // Each row from the query is read by position: 0 is the name, 2 is the status flag, 4
		    // is the ID and 5 is the type string. That type is later matched against REALM,
		    // COMMAND_RULE, SECURE_ROLE or RULESETS.
		    List oneRow = (List)availableRealms.get(i);
			realm.put("text", oneRow.get(0));
			
			// The link opens the component's view page with its ID and the current target, and
			// sets the cancel URL back to this page with POLICY_MGMT_PAGE.
			String sLinkDest = request.getContextPath() + "/console/database/security/dv/DVAdmin?"
					+ "event=VIEW_DV_COMPONENT&ComponentType=realm&ComponentID="
					+ oneRow.get(4) + getTargetInfoForLink(pageInfo) 
					+ "&VIEW_CANCEL_URL=" + request.getContextPath() + "/console/database/security/dv/DVPolicymgmt?event=POLICY_MGMT_PAGE";
		    realm.put("destination",sLinkDest);	   
		    realm.put("POLICY_STATUS", getStatusString(pageInfo, (String)oneRow.get(2)));
		    realm.put("policyID", oneRow.get(4));
		    realm.put("policyType", oneRow.get(5));
		    realm.put("policyName", oneRow.get(0));
		    realm.put("policySelectionDisabled", "false");
			// Every policy starts checked, so with no user changes the selection collects nothing
			// and the whole set is propagated.
			realm.put("policySelected", "true");
			realm.put("policySelectionRendered", "true");
			// The page number is the row's zero-based position divided by 10. For example, the
			// 23rd realm (i=22) gets "2". Each type keeps its own page field name, which
			// isRowPresentInRequest and getCurrentPageNumForPolicyType rely on.
			realm.put("realmPolicyPage", String.valueOf(i/10)); // 10 corresponds to batch size
		    realmList.addItem(realm);
   	    }

		
		//obtaining List of available command rules
		List availableRules = availPol.getExistingCommandRules(getEMConnection(pageInfo));
		//looping through it to display in a table
		for(int i = 0;i < availableRules.size(); i++){
			DictionaryData rule = new DictionaryData();
		    List oneRow = (List)availableRules.get(i);
			rule.put("text", oneRow.get(0));
			String sLinkDest = request.getContextPath() + "/console/database/security/dv/DVAdmin?"
					+ "event=VIEW_DV_COMPONENT&ComponentType=command&ComponentID="
					+ oneRow.get(4) + getTargetInfoForLink(pageInfo)
					+ "&VIEW_CANCEL_URL=" + request.getContextPath() + "/console/database/security/dv/DVPolicymgmt?event=POLICY_MGMT_PAGE";
					
		    rule.put("destination",sLinkDest);	   
		    rule.put("POLICY_STATUS", getStatusString(pageInfo, (String)oneRow.get(2)));
		    rule.put("policyID", oneRow.get(4));
		    rule.put("policyType", oneRow.get(5));
		    rule.put("policyName", oneRow.get(0));
		    rule.put("policySelectionDisabled", "false");
			rule.put("policySelected", "true");
			rule.put("policySelectionRendered", "true");
			rule.put("commandRulePolicyPage", String.valueOf(i/10));
		    commmandRulesList.addItem(rule);
   	    }
		
		//obtaining List of available Secure Roles
		List availableRoles = availPol.getExistingSecureRoles(getEMConnection(pageInfo));
		//looping through it to display in a table
		for(int i = 0;i < availableRoles.size(); i++){
			DictionaryData role = new DictionaryData();
		    List oneRow = (List)availableRoles.get(i);
			role.put("text", oneRow.get(0));
			String sLinkDest = request.getContextPath() + "/console/database/security/dv/DVAdmin?"
					+ "event=VIEW_DV_COMPONENT&ComponentType=approle&ComponentID="
					+ oneRow.get(4) + getTargetInfoForLink(pageInfo)
					+ "&VIEW_CANCEL_URL=" + request.getContextPath() + "/console/database/security/dv/DVPolicymgmt?event=POLICY_MGMT_PAGE";
		    role.put("destination",sLinkDest);	   
		    role.put("POLICY_STATUS", getStatusString(pageInfo, (String)oneRow.get(2)));
		    role.put("policyID", oneRow.get(4));
		    role.put("policyType", oneRow.get(5));
		    role.put("policyName", oneRow.get(0));
		    role.put("policySelectionDisabled", "false");
			role.put("policySelected", "true");
			role.put("policySelectionRendered", "true");
			role.put("rolePolicyPage", String.valueOf(i/10));
		    rolesList.addItem(role);
     	   }
		
		//obtaining List of available rulesets
		List availableRulesets = availPol.getExistingRuleSets(getEMConnection(pageInfo));
		//looping through it to display in a table
		for(int i = 0;i < availableRulesets.size(); i++){
			DictionaryData rule = new DictionaryData();
		    List oneRow = (List)availableRulesets.get(i);
			rule.put("text", oneRow.get(0));
			String sLinkDest = request.getContextPath() + "/console/database/security/dv/DVAdmin?"
					+ "event=VIEW_DV_COMPONENT&ComponentType=ruleset&ComponentID="
					+ oneRow.get(4) + getTargetInfoForLink(pageInfo)
					+ "&VIEW_CANCEL_URL=" + request.getContextPath() + "/console/database/security/dv/DVPolicymgmt?event=POLICY_MGMT_PAGE";
		    rule.put("destination",sLinkDest);	   
		    rule.put("POLICY_STATUS", getStatusString(pageInfo, (String)oneRow.get(2)));
		    rule.put("policyID", oneRow.get(4));
		    rule.put("policyType", oneRow.get(5));
		    rule.put("policyName", oneRow.get(0));
		    rule.put("policySelectionDisabled", "false");
			rule.put("policySelected", "true");
			rule.put("policySelectionRendered", "true");
			rule.put("rulesetPolicyPage", String.valueOf(i/10));
		    ruleSetsList.addItem(rule);
     	   }
  //      setting the generated List as list under four different policy type Nodes
        realmNode.put("expandable", "collapsed");
        realmNode.put(NODES, realmList);
        commandRulesNode.put("expandable", "collapsed");
        commandRulesNode.put(NODES, commmandRulesList);
        rolesNode.put("expandable", "collapsed");
        rolesNode.put(NODES, rolesList);
        rulesetsNode.put("expandable", "collapsed");
        rulesetsNode.put(NODES, ruleSetsList);
        
//        finally setting the ROOT Node
        m_hgridDataTree.put("expandable", "collapsed");
        //appending this generated GenDataObjectList of all available policies as Root
		m_hgridDataTree.put(NODES, policies);
	
		// The initial proxy is built from fixed state, root and node strings and has breadcrumbs
		// suppressed. handleAvaliablePoliciesHGridEvents replaces it on the first tree event.
		HGridDataProxy m_proxy = new ClientStateHGridDataProxy("1", "0","0" );
		// Suppress breadcrumbs (more hgrid component with default presentation)
		((ClientStateHGridDataProxy)m_proxy).setBreadCrumbsEnabled(false);
		
		if(m_hgridDataTree != null)
		{
			String expanded = (String) m_hgridDataTree.selectValue(null, "expandable");
        
			if (m_hgridDataTree != null && expanded != null && "expanded".equals(expanded)) 
			{
				collapseAll(m_hgridDataTree);
			}
		}
		//finally stting values to cache categorywise
		setCachedObject(pageInfo , "availablepolicies_tree", m_hgridDataTree);
		// The column headers and formats are cached under keys that setCachedObjectsToRequest
		// republishes on every request, so they are built only once per cached session.
		setCachedObject(pageInfo , "availablepolicies_chead", m_headers);
		setCachedObject(pageInfo , "availablepolicies_cfmt", m_formatList);
		setCachedObject(pageInfo, ("availablepolicies_proxy"), m_proxy);
	
		//just setting values in request to fetch inside UI Application
		pageInfo.getServletRequest().setAttribute("availablepolicies_tree", m_hgridDataTree);
		pageInfo.getServletRequest().setAttribute("availablepolicies_chead", m_headers);
		pageInfo.getServletRequest().setAttribute("availablepolicies_cfmt", m_formatList);
		pageInfo.getServletRequest().setAttribute("availablepolicies_proxy",m_proxy);
    }
    
	/**
     * updates display control display related parameters values in PropogatePoliciesAvailablePoliciesDS
     * 
	 * @param pageInfo
	 */
	protected void updateAvailablePoliciesSelectionState(PageInfo pageInfo)
	{
		HttpServletRequest request = (HttpServletRequest) pageInfo.getServletRequest();
		// Reads which rows of the "availablepolicies" table were checked in this post. Indices
		// refer to rows rendered on the page and resolve through the hidden policyID and
		// policyType fields.
		ServletRequestDataSet dset = new ServletRequestDataSet(request,"availablepolicies");
		int[] selIndices = MultipleSelectionBean.getSelectedIndices(dset);

		DictionaryData data1 = null;
		DictionaryData m_hgridDataTree = (DictionaryData)getCachedObject(pageInfo ,"availablepolicies_tree");
		String sPolicyID = null;
		String sPolicyType = null;
		HashMap policiesToBeRemoved = new HashMap();
		
		//first uncheck the policy rows rendered on the current pages that are not checked in the request.
		updateUnSelectedPolicies(pageInfo,"-1","-1", m_hgridDataTree);
		//then mark the rows checked in the request as selected.
		if(selIndices != null && selIndices.length>0)
		{
			if(m_hgridDataTree != null)
			{
				
				for(int i=0; i<selIndices.length; i++)
				{
					// Each checked row is found in the tree by ID and type and marked selected.
					// Rows whose hidden fields match no tree node are ignored.
					sPolicyID = request.getParameter("availablepolicies:policyID:"+selIndices[i]);
					sPolicyType = request.getParameter("availablepolicies:policyType:"+selIndices[i]);
					data1 = getDataObject(sPolicyID,sPolicyType, m_hgridDataTree);
					if(data1 != null)
						data1.updateValue(null, "policySelected", "true");
				}
			}
			
		}		
	}
	
	
	/**
	 * Returns -1 when the request has no checked rows at all, 0 when there are checked rows but
	 * none matches this ID, type and page, and 1 when one matches. Only 0 leads
	 * updateUnSelectedPolicies to uncheck a node.
	 */
	private int isRowPresentInRequest(PageInfo pageInfo, String policyID , String policyType , String policyPage)
	{
		HttpServletRequest request = (HttpServletRequest) pageInfo.getServletRequest();
		ServletRequestDataSet dset = new ServletRequestDataSet(request,"availablepolicies");
		int[] selIndices = MultipleSelectionBean.getSelectedIndices(dset);

		int isRowPresent = -1;
		
		if(selIndices != null && selIndices.length>0)
		{
			isRowPresent = 0;
			
			
			for(int i=0; i<selIndices.length; i++)
			{
				String sPolicyID = request.getParameter("availablepolicies:policyID:"+selIndices[i]);
				String sPolicyType = request.getParameter("availablepolicies:policyType:"+selIndices[i]);
				String policyPageFieldName = "policyPage";// default value for root and type not known
				if(sPolicyType != null &&  sPolicyType.equalsIgnoreCase("REALM"))
				{
					policyPageFieldName = "realmPolicyPage";
				}	
				else if( sPolicyType != null &&  sPolicyType.equalsIgnoreCase("COMMAND_RULE"))
				{
					policyPageFieldName = "commandRulePolicyPage";
				}			
				else if( sPolicyType != null &&  sPolicyType.equalsIgnoreCase("SECURE_ROLE"))
				{
					policyPageFieldName = "rolePolicyPage";
				}			
				else if( sPolicyType != null &&  sPolicyType.equalsIgnoreCase("RULESETS"))
				{
					policyPageFieldName = "rulesetPolicyPage";
				}
				
				// The page field's name depends on the row's type. A realm row, for example, is
				// read from "availablepolicies:realmPolicyPage:<index>".
				String sPolicyPage = request.getParameter("availablepolicies:"+policyPageFieldName+":"+selIndices[i]);
				if( ( policyID != null && policyType != null)
							&& (sPolicyID != null && sPolicyType != null )
							&& (sPolicyPage != null && policyPage != null )	)
				{
					// All three values must match, ignoring case, so the same policy ID rendered
					// on a different page number does not count as present.
					if(policyID.equalsIgnoreCase(sPolicyID) && policyType.equalsIgnoreCase(sPolicyType) && policyPage.equalsIgnoreCase(sPolicyPage))
					{
						isRowPresent = 1;
					}
				}	
			}
		}
		
		return isRowPresent;
	}
	
	
	
	/**
	 * Depth-first search from the given node, returning the first node whose policyID matches
	 * exactly and whose policyType matches ignoring case. Category nodes have no ID, so they never
	 * match themselves but are searched through.
	 */
	public DictionaryData getDataObject(String policyID, String policyType, DictionaryData parentNode )
	{
		if(parentNode == null)
			return null;
		
		String parentID = (String)parentNode.selectValue(null, "policyID");
		String parentType = (String)parentNode.selectValue(null, "policyType");
		
		if(parentID != null && parentID.equals(policyID) && parentType != null && parentType.equalsIgnoreCase(policyType))
			return parentNode;
		
		GenDataObjectList childList = (GenDataObjectList)parentNode.selectValue(null, "nodes");
		if(childList != null && childList.getMax() > 0)
		{
			for( int i=0; i<childList.getMax(); i++)
			{
				DictionaryData childNode = (DictionaryData) childList.getItem(i);
				
				DictionaryData foundNode = getDataObject(policyID, policyType, childNode);
				if(foundNode != null)
					return foundNode;
			}
		}
		return null;		
	}
	
	// Returns the first selectable node that is not selected, or null if every policy is selected
	public DictionaryData isAllPoliciesSelected(DictionaryData parentNode )
	{
		// Checks the node first, then its children in order. Disabled nodes such as the root and
		// categories are never returned, so only a real policy row can signal "not everything is
		// checked".
		if(parentNode == null)
			return null;
		
		String isSelectionDisabled = (String)parentNode.selectValue(null, "policySelectionDisabled");
		String isPolicySelected = (String)parentNode.selectValue(null, "policySelected");
		if(isSelectionDisabled != null && isSelectionDisabled.equalsIgnoreCase("false") && isPolicySelected != null && isPolicySelected.equalsIgnoreCase("false"))
			return parentNode;
		
		GenDataObjectList childList = (GenDataObjectList)parentNode.selectValue(null, NODES);
		
		if(childList != null && childList.getMax() > 0)
		{
			for( int i=0; i<childList.getMax(); i++)
			{
				DictionaryData childNode = (DictionaryData) childList.getItem(i);
				
				DictionaryData foundNode = isAllPoliciesSelected(childNode);
				if(foundNode != null)
					return foundNode;
			}
		}
		return null;		
	}
	
	
		
	
	/**
	 * Adds the name and ID of every enabled, checked node to the list for its type, walking
	 * depth-first. A node whose type matches none of the four keys is not collected, but its
	 * children are still visited.
	 */
	public DictionaryData getAllSelectedPolicies(DictionaryData parentNode , List realmIds, List realmNames , List commandIds, List commandNames, List roleIds , List roleNames, List ruleSetIds , List ruleSetNames)
	{
		if(parentNode == null)
			return null;
		
		String isSelectionDisabled = (String)parentNode.selectValue(null, "policySelectionDisabled");
		String isPolicySelected = (String)parentNode.selectValue(null, "policySelected");
		String sPolicyID = (String)parentNode.selectValue(null, "policyID");
		String sPolicyName = (String)parentNode.selectValue(null, "policyName");
		String sPolicyType = (String)parentNode.selectValue(null, "policyType");
		
		if(isSelectionDisabled != null && isSelectionDisabled.equalsIgnoreCase("false") && isPolicySelected != null && isPolicySelected.equalsIgnoreCase("true"))
		{
			if(sPolicyType != null && sPolicyType.equalsIgnoreCase("REALM"))
			{
				realmNames.add(sPolicyName);
				realmIds.add(sPolicyID);
			}
			else if( sPolicyType != null && sPolicyType.equalsIgnoreCase("COMMAND_RULE"))
			{
				commandNames.add(sPolicyName);
				commandIds.add(sPolicyID);
			}
			else if( sPolicyType != null && sPolicyType.equalsIgnoreCase("SECURE_ROLE"))
			{
				roleNames.add(sPolicyName);
				roleIds.add(sPolicyID);
			}
			else if( sPolicyType != null && sPolicyType.equalsIgnoreCase("RULESETS"))
			{
				ruleSetNames.add(sPolicyName);
				ruleSetIds.add(sPolicyID);
			}
			
			// A collected node with ID "-1" ends the walk: it is returned and each caller passes
			// it straight up, so nodes after it are not collected.
			if(sPolicyID != null &&  sPolicyID.equalsIgnoreCase("-1"))
				return parentNode;
				
		}
			
		GenDataObjectList childList = (GenDataObjectList)parentNode.selectValue(null, NODES);
			
		if(childList != null && childList.getMax() > 0)
		{
			for( int i=0; i<childList.getMax(); i++)
			{
				DictionaryData childNode = (DictionaryData) childList.getItem(i);
				
				DictionaryData foundNode = getAllSelectedPolicies(childNode, realmIds, realmNames, commandIds, commandNames, roleIds , roleNames, ruleSetIds , ruleSetNames);
				if(foundNode != null)
					return foundNode;
			}
		}
		return null;		
	}
	
	/**
	 * Called with "-1" for ID and type, so the early match normally fails and the whole expanded
	 * part of the tree is walked. Children of collapsed nodes are skipped because their rows were
	 * not rendered and so could not have been unchecked.
	 */
	public DictionaryData updateUnSelectedPolicies(PageInfo pageInfo, String policyID , String policyType , DictionaryData parentNode )
	{
		if(parentNode == null)
			return null;
	
		String parentID = (String)parentNode.selectValue(null, "policyID");
		String parentType = (String)parentNode.selectValue(null, "policyType");
		
		if(parentID != null && parentID.equals(policyID) && parentType != null && parentType.equalsIgnoreCase(policyType) )
		{
			return parentNode;
		}
		
		GenDataObjectList childList = (GenDataObjectList)parentNode.selectValue(null, NODES);
		String earlierChildNodepolicyType = "";
		int policyTypePageNum = 0;
		String childNodepolicyPage = "0";
		if(childList != null && childList.getMax() > 0 && parentNode.selectValue(null, "expandable") != null && ((String)parentNode.selectValue(null, "expandable")).equals("expanded"))
		{
			for( int i=0; i<childList.getMax(); i++)
			{
				DictionaryData childNode = (DictionaryData) childList.getItem(i);
				String childNodepolicyID = (String)childNode.selectValue(null, "policyID");
				String childNodepolicyType = (String)childNode.selectValue(null, "policyType");

				String policyPageFieldName = "policyPage";// default value for root and type not known
				if(childNodepolicyType != null &&  childNodepolicyType.equalsIgnoreCase("REALM"))
				{
					policyPageFieldName = "realmPolicyPage";
				}	
				else if( childNodepolicyType != null &&  childNodepolicyType.equalsIgnoreCase("COMMAND_RULE"))
				{
					policyPageFieldName = "commandRulePolicyPage";
				}			
				else if( childNodepolicyType != null &&  childNodepolicyType.equalsIgnoreCase("SECURE_ROLE"))
				{
					policyPageFieldName = "rolePolicyPage";
				}			
				else if( childNodepolicyType != null &&  childNodepolicyType.equalsIgnoreCase("RULESETS"))
				{
					policyPageFieldName = "rulesetPolicyPage";
				}		
				
				// Nodes without a type reuse the page values from the previous child, starting at
				// "0" and 0. The request's current page for a type is looked up once, when the
				// type first differs from the previous child's.
				if(childNodepolicyType != null)
				{
					childNodepolicyPage = (String)childNode.selectValue(null, policyPageFieldName);
					if(earlierChildNodepolicyType.equalsIgnoreCase(childNodepolicyType))
					{
						//do nothing
					}
					else
					{
						policyTypePageNum = getCurrentPageNumForPolicyType(pageInfo, childNodepolicyType);
						earlierChildNodepolicyType = childNodepolicyType;
					}
				}	
				
				// Only rows on the page the user is viewing for that type are candidates. A realm
				// on page 2 is left alone while page 0 of realms is displayed, so its state from
				// earlier pages survives.
				if(Integer.parseInt(childNodepolicyPage) == policyTypePageNum)
				{
					// Unchecking happens only when the post contains other checked rows but not
					// this one. updateAvailablePoliciesSelectionState then re-checks the rows that
					// are present.
					if(isRowPresentInRequest(pageInfo, childNodepolicyID , childNodepolicyType , childNodepolicyPage) == 0)
						childNode.updateValue(null, "policySelected", "false");
				}
					
				DictionaryData foundNode = updateUnSelectedPolicies(pageInfo, policyID , policyType , childNode);
				if(foundNode != null)
					return foundNode;
			}
		}
		return null;		
	}

	/**
	 * Finds the displayed page for a policy type by scanning request parameters for the type's
	 * page-field prefix. The first value that parses as an integer wins, in the container's
	 * parameter order. With no parseable value the result is 0.
	 */
	protected int getCurrentPageNumForPolicyType(PageInfo pageInfo, String sChildNodePolicyType)
	{
		int iPageNumForPolicyType = 0;

		String policyPageFieldName = "policyPage";// default value for root and type not known
		if(sChildNodePolicyType != null &&  sChildNodePolicyType.equalsIgnoreCase("REALM"))
		{
			policyPageFieldName = "realmPolicyPage";
		}	
		else if( sChildNodePolicyType != null &&  sChildNodePolicyType.equalsIgnoreCase("COMMAND_RULE"))
		{
			policyPageFieldName = "commandRulePolicyPage";
		}			
		else if( sChildNodePolicyType != null &&  sChildNodePolicyType.equalsIgnoreCase("SECURE_ROLE"))
		{
			policyPageFieldName = "rolePolicyPage";
		}			
		else if( sChildNodePolicyType != null &&  sChildNodePolicyType.equalsIgnoreCase("RULESETS"))
		{
			policyPageFieldName = "rulesetPolicyPage";
		}
		
		String sPolicyPagePrefix = "availablepolicies:"+policyPageFieldName+":";
		HttpServletRequest request = (HttpServletRequest)pageInfo.getServletRequest();

		Enumeration parameters = request.getParameterNames();
		while(parameters.hasMoreElements())
		{
			String sParameter = (String)parameters.nextElement();
			if(sParameter.startsWith(sPolicyPagePrefix))
			{
				try
				{
					String sParameterValue = request.getParameter(sParameter);
					iPageNumForPolicyType = Integer.parseInt(sParameterValue );
					break;
				}	
				catch (Exception e)
				{
				}
			}	

		}

		return iPageNumForPolicyType;
	}
	/**
	 * Maps "0", "1" and "2" to localized audit texts. Any other number, or text that does not
	 * parse, yields "".
	 */
	protected String getAuditString(PageInfo pageInfo, String sNum)
	{
		String sReturnStr = "";
		HttpServletRequest request = (HttpServletRequest) pageInfo.getServletRequest();
		ResourceBundle rb = NLSUtil.getBundle(DVPolicyMgmtMsg.class.getName(),request);
		
		try
		{
			int iAuditOption = Integer.parseInt(sNum);
			switch(iAuditOption)
			{
				case 0:
					sReturnStr = rb.getString("DV_AUDIT_DISABLED_TXT");
					break;
				case 1:
					sReturnStr = rb.getString("DV_AUDIT_FAIL_TXT");
					break;
				case 2:
					sReturnStr = rb.getString("DV_AUDIT_ON_SUC_FAIL_TXT");
					break;	
				default:
			}
		
		}
		catch(Exception e)
		{
			
		}
		return sReturnStr;
	}
	
	protected String getStatusString(PageInfo pageInfo, String sNum)
	{
		String sReturnStr = "";
		HttpServletRequest request = (HttpServletRequest) pageInfo.getServletRequest();
		ResourceBundle rb = NLSUtil.getBundle(DVPolicyMgmtMsg.class.getName(),request);
		
		try
		{
			// Only the first character, uppercased, decides the result: "y…" gives the enabled
			// text and "n…" gives the disabled text. Other characters, an empty string or null end
			// up as "" through the swallowed exception.
			char cStatus = sNum.toUpperCase().charAt(0);

			switch(cStatus)
			{
				case 'Y':
					sReturnStr = rb.getString("DV_STATUS_ENABLED_TXT");
					break;
				case 'N':
					sReturnStr = rb.getString("DV_STATUS_DISABLED_TXT");
					break;
				default:
			}
		
		}
		catch(Exception e)
		{
			
		}
		return sReturnStr;
	}
	
	/**
	 * Returns both parameters URL-encoded and prefixed with "&", ready to append to a link. If
	 * either is absent, neither is added.
	 */
	private String getTargetInfoForLink(PageInfo pageInfo)
	{
		HttpServletRequest request = (HttpServletRequest) pageInfo.getServletRequest();				
		String targetInfo = "";
		String target = request.getParameter("target");
		String type = request.getParameter("type");
		if(target != null && type != null)
		{
			targetInfo = "&target="+ URLUtil.encode(target) +"&type="+ URLUtil.encode(type);
		}
		return targetInfo;	
	}
	
	/**
	 * Reads a count from a state string shaped like "((3)(5)(2))". Stripping the outer parentheses
	 * gives "(3)(5)(2)", splitting on ")" gives "(3","(5","(2","", and dropping each leading "("
	 * gives 3, 5, 2. iWhichComponent is 1-based, so 2 returns 5. Any other shape returns 0.
	 */
	public int getComponentCount(String hGridState, int iWhichComponent)
	{
		int iComponentCount = 0;
		//parses the ClientStateHGridDataProxy state string to get the count of the requested component
		String[] cnt  = null;
		if(hGridState != null && hGridState.length() > 0 && hGridState.startsWith("(("))
		{
			hGridState = hGridState.substring(1,hGridState.length()-1);
			// The limit of 5 lets up to four groups split cleanly, with the trailing empty piece
			// left unstripped by the loop.
			cnt  = hGridState.split("\\)",5);
			for( int i = 0; i<cnt.length-1; i++)
			{
				cnt[i] = cnt[i].substring(1, cnt[i].length());
			}
		}		  
		if(cnt != null && cnt.length > 0)
		{	 
			iComponentCount = Integer.parseInt(cnt[iWhichComponent-1]);
		}
		
		return iComponentCount;
	}
	
	//Expands the Node at index
    public void expandNodeAtIndex(DictionaryData parentNode, int index)
    {
         if(parentNode == null)
             return;
         // The index counts nodes in display order over expanded branches only. An index at or
         // beyond the visible count changes nothing.
         List childList = getVisibleItems(parentNode);
        
         if(childList != null && childList.size()>0 && index < childList.size())
         {
             DictionaryData childNode = (DictionaryData)childList.get(index);
             expand(childNode);
         }    
    }
     
    //Toggles the expansion of the node
    public void expand(DictionaryData node)
    {
         if(node == null)
             return;
         // Toggles between "collapsed" and "expanded". Any other value, such as "always", or a
         // missing value leaves the node as it is.
         String expanded = (String) node.selectValue(null, "expandable");
         if (expanded != null) 
         {
             if (expanded.equals("collapsed")) 
             {
                 node.put("expandable","expanded");
             } 
             else if (expanded.equals("expanded")) 
             {
                 node.put("expandable", "collapsed");
             }
         }
    }
    
 
 
    //Expand All Nodes
    public void expandAll(DictionaryData parentNode)
    {
         // Recursively changes "collapsed" to "expanded" on the node and all descendants,
         // including leaves that carry a flag. Nodes without the flag are left alone.
         if(parentNode == null)
             return;
         DictionaryData node = parentNode;
         String expanded = (String) parentNode.selectValue(null, "expandable");
         if (node != null && expanded != null && "collapsed".equals(expanded)) 
         {
             node.put("expandable", "expanded");
         }
         GenDataObjectList childList = (GenDataObjectList)parentNode.selectValue(null, NODES );
         if(childList != null && childList.getLength() > 0)
         {
             for( int i=0; i<childList.getLength(); i++)
             {
                 DictionaryData childNode = (DictionaryData) childList.getItem(i);
                 expandAll(childNode);
             }
         }
     }
 
     //Collapses All Nodes
     public void collapseAll(DictionaryData parentNode)
     {
          // Mirror of expandAll: every "expanded" node at any depth becomes "collapsed", and other
          // values are left unchanged.
          if(parentNode == null)
                return;
         DictionaryData node = parentNode;
         String expanded = (String) parentNode.selectValue(null, "expandable");
         if (node != null && expanded != null && "expanded".equals(expanded)) 
         {
             node.put("expandable", "collapsed");
         }
         GenDataObjectList childList = (GenDataObjectList)parentNode.selectValue(null, NODES);
         if(childList != null && childList.getLength() > 0)
         {
               for( int i=0; i<childList.getLength(); i++)
               {
                     DictionaryData childNode = (DictionaryData) childList.getItem(i);
                     collapseAll(childNode);
               }
         }
     }
    
    //Collapses the given node    
    public void collapse(DictionaryData node)
    {
         if(node != null)
         {
             node.put("expandable", "collapsed");
         }
    }
     
    //Get the list of all visible items in the tree after considering the collapse and expand state of nodes
    private List getVisibleItems(DictionaryData parentNode)
    {
         // Lists the node, then recursively the visible items of each child, but only when the
         // node is "expanded" or "always". This matches the row order of the tree table and gives
         // the positions used by expandNodeAtIndex.
         if(parentNode == null)
         return null;
   
         List visibleNodes = new ArrayList();
         visibleNodes.add(parentNode);		
         String expanded = (String)parentNode.selectValue(null,"expandable");
         if((!"expanded".equals(expanded)) && (!"always".equals(expanded)))
         return visibleNodes;
         GenDataObjectList childList = (GenDataObjectList)parentNode.selectValue(null, NODES);
         for( int i=0; i<childList.getLength(); i++)
         {
             DictionaryData childNode = (DictionaryData) childList.getItem(i);
             visibleNodes.addAll(getVisibleItems(childNode));
         }
         return visibleNodes;
    }
    
    /**
     * Carries everything the Show SQL progress step needs: the generator, the selected IDs per
     * type, the session and the target connection. getPolicyMgmtShowSQLPage fills it through the
     * setters before handing it to the ProcessBean.
     */
    public class ProcessingCode
	{
		PropogatePoliciesGenerateSQL _genSQL = null;
		
		boolean _hasSelectedPolicies = false;
		
		String[] _sRealmIDs = null; 
	 	String[] _sCommandIDs = null; 
	 	String[] _sRoleIDs = null; 
	 	String[] _sRuleSetIDs = null; 
	 	
	 	HttpSession _session = null;
		EMConnection _con = null;
		
		public ProcessingCode()
		{
			
		}
		
		public void setPropogatePoliciesGenerateSQL(PropogatePoliciesGenerateSQL genSQL)
		{
			_genSQL = genSQL;
			
		}
		
		public void setIsSelectedPolicies(boolean hasSelectedPolicies)
		{
			_hasSelectedPolicies = hasSelectedPolicies;
		}
		
		public void setSelectedRealmIDs(String[] sRealmIDs)
		{
			_sRealmIDs = sRealmIDs;
		}
		
		public void setSelectedCommandIDs(String[] sCommandIDs)
		{
			_sCommandIDs = sCommandIDs;
		}
		
		public void setSelectedRoleIDs(String[] sRoleIDs)
		{
			_sRoleIDs = sRoleIDs;
		}
		
		public void setSelectedRuleSetIDs(String[] sRuleSetIDs)
		{
			_sRuleSetIDs = sRuleSetIDs;
		}
		
		public void setSession(HttpSession sess)
		{
			_session = sess;
		}
		
		public void setEMConnection(EMConnection con)
		{
			_con = con;
		}
		
		public void generatePolicySQL() throws AdminObjectException
		{
			try
			{
				if(_con != null)
				{
					// With a partial selection, only the chosen IDs are loaded; categories with no
					// choice arrive as {"-1"}. Otherwise every propagation-related record is
					// loaded.
					if( _hasSelectedPolicies )
					{
						_genSQL.populateSelectedPropogateRelatedRecords( _con, _sRealmIDs, _sCommandIDs, _sRoleIDs, _sRuleSetIDs);
					}			
			 		else
			 		{
			 			_genSQL.populateAllPropogateRelatedRecords(_con);
					}	
				}
				
			 	// The generator is stored in the session even when no connection was set.
			 	// displayPolicyMgmtShowSQLPage reads it under this key when the progress page
			 	// returns.
			 	_session.setAttribute("POLICY_MGMT_GENERATE_SQL_OBJ", _genSQL);
			}
			catch(Exception e)
			{
				s_log.error("Exception generating propagation SQL....",e);
		 		// The failure is wrapped in AdminObjectException so the progress step reports it,
		 		// after logging the original cause here.
		 		throw new AdminObjectException(e);
			}
		}
	}

	
   
}
