package oracle.sysman.has.resources;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.core.uifwk.servlet.ServletUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.page.msg.InterPageMessage;
import oracle.sysman.emSDK.page.msg.MessageManager;
import oracle.sysman.emSDK.page.rfs.RfsMsgBean;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.has.AddResourceTemplate;
import oracle.sysman.has.HASBaseController;
import oracle.sysman.has.ResourceTemplateObject;

public class ResourcesController extends HASBaseController
{
	private   static Log4jLogger              s_log = Log4jLogger.getInstance(ResourcesController.class);
	private   String                          m_lovName = null;

	/**
	 * Called when the remote file selector returns: the submitted form is read again before the
	 * add page is redrawn, so edits made before the selector was opened are kept.
	 */
	protected String handleRfsReturn(PageInfo pageInfo)
	{
		// Get the page's request object from pageInfo
		HttpServletRequest request = pageInfo.getServletRequest();
		onSubmitForm(pageInfo);
		return onAddResource(pageInfo);
	}
	
    protected String onRFSHostSelected(PageInfo pageInfo)
    {
		// Get the page's request object from pageInfo
		HttpServletRequest request = pageInfo.getServletRequest();
        AddResourceTemplate rT = (AddResourceTemplate)getCachedObject(pageInfo, "ADD_EDIT_RES_OBJ");
        ResourceTemplateObject bean = (ResourceTemplateObject)getBean(pageInfo);
        Hashtable htParams = new Hashtable();
		HttpSession session = request.getSession();
		boolean useNGCredentialsFramework = true;
        String action = request.getParameter("lovField");
        // The form is re-read into the cached template unless the request carries
        // skipOnSubmitFormAddEdit set to TRUE, so a caller that already submitted the form can
        // avoid a second pass.
        if (request.getAttribute("skipOnSubmitFormAddEdit") == null || !((Boolean)request.getAttribute("skipOnSubmitFormAddEdit")).booleanValue())
		    onSubmitFormAddEdit(pageInfo);
		
        HashMap propsMap = new HashMap();
        HashMap eventsMap = new HashMap();
        
        String hostName = null;
        
        // Only the agentFilename and actionScript fields pick a host; any other lovField value
        // leaves hostName null, and the file selector is then launched with a null target.
        if("agentFilename".equalsIgnoreCase(action))
        {
            hostName = rT.getAgentFileHostName();
        }
        else if("actionScript".equalsIgnoreCase(action))
        {
            hostName = rT.getActionScriptHostName();
        }


        propsMap.put("target", hostName);
        propsMap.put("type", "host");  
        eventsMap.put("event", "launch");
        
        String rfsPageURL = URLUtil.getURL(ServletUtil.getServletContextPath(request, "page/rfs/remoteFileSelector"), propsMap, eventsMap);
	
		//Launch the RFS page
		// Set up the page's InterPageMessage (IPM) with ipm.setBody() and then getURL()
		// Create a RfsMsgBean object
		this.m_lovName = request.getParameter("lovField");
		// This should be LIST_DIRS or LIST_FILES or LIST_ALL
		String listingType = "LIST_FILES";
		// Always empty here, so the start-directory step below is skipped and the selector opens
		// at its own default.
		String curDir = "";
		
		RfsMsgBean rfsMsgData = new RfsMsgBean();
		// The selector returns by event name, so the cache key and return event must match this
		// class and handleRfsReturn for the picked file to come back here.
		rfsMsgData.setCacheKey(this.getClass().getName());
		rfsMsgData.setLovName(this.m_lovName);
		
		rfsMsgData.setRetEvent("handleRfsReturn");
		
		if (curDir != null && curDir.trim().length() != 0)
		    rfsMsgData.setCurDir(curDir);
		
		rfsMsgData.setUseNGCredentialsFramework(useNGCredentialsFramework);
		
		EMCredentialReference credRef = bean.getHostCredsRef();
		// A credential-set reference is swapped for the named credential it maps to for this
		// target; if that lookup throws, the error is logged and the original set reference is
		// still passed on.
		if(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET.equals(credRef.getCredReferenceType())) {
			try {
				credRef = ((EMCredentialReferenceForCredSet)credRef).getAssociatedNamedCredentialReference(bean.getTargetName(), bean.getTargetType());
			} catch(Exception exception) {
				s_log.error("Failed to fetch associated names credentials reference for preferred credetials.", exception);
			}
		}
		rfsMsgData.setCredentialReference(credRef);
		
		// With listingType fixed to LIST_FILES, only RFS_FILES is ever set; the other branches
		// apply once listingType is made variable.
		if (listingType.equals("LIST_ALL"))
		    rfsMsgData.setFetchFileType("RFS_ALL");
		else if (listingType.equals("LIST_DIRS"))
		    rfsMsgData.setFetchFileType("RFS_DIRS");
		else if (listingType.equals("LIST_FILES"))
		    rfsMsgData.setFetchFileType("RFS_FILES");
		else
		    rfsMsgData.setFetchFileType("RFS_ALL");
		
		MessageManager mm = MessageManager.getInstance(session);
		InterPageMessage ipm = new InterPageMessage();
		ipm.setBody(rfsMsgData);
		// The message body travels on the URL produced by the session's message manager, so the
		// forward must use this returned URL rather than the plain one built above.
		rfsPageURL = mm.appendToURL(rfsPageURL, ipm);
		setPageForward(pageInfo, new PageForward(rfsPageURL, true));
		// Returning null leaves navigation to the page forward set just above.
		return null;
    }
    
    /**
     * Builds the confirm page for an evaluated add or edit; the action argument is not used.
     */
    private String onEvaluate(PageInfo pageInfo, String action)
    {
        if (s_log.isDebugEnabled())
            s_log.debug("onEvaluate():"+" IN");

        ResourcesListObject bean = (ResourcesListObject)getBean(pageInfo);
        
        if (bean == null)
            bean = (ResourcesListObject)getCachedObject(pageInfo, getDefaultBeanName(pageInfo));
        
        ResourceBundle strings = (ResourceBundle)getResourcesBundle (pageInfo);
        
        HttpServletRequest request = pageInfo.getServletRequest();
        onSubmitFormAddEdit(pageInfo);
        // When validation fails, the add/edit page is shown again and no evaluate command is
        // built.
        if ( !validateResource(pageInfo) )
        {
            return onAddResource(pageInfo);
        }
        
        AddResourceTemplate rT = (AddResourceTemplate)getCachedObject(pageInfo, "ADD_EDIT_RES_OBJ");
        // Must run before the command is built below, since the command is built from this
        // template.
        rT.segregateAndAddPerXList();
        populateUserDefinedAttributes(pageInfo, rT);
        
        // Set output to nothing
        bean.resetErrorMessage();
        
        request.setAttribute("showForceOption", "true");
        
        // Edit and add differ only in the return URL (edit passes the resource name), the headers,
        // and the continue event that the confirm page will post.
        if ( rT.isEditOperation() )
        {
            request.setAttribute("returnURL", getReturnUrlForAddEditResource (pageInfo, true, rT.getResource().getName(), false));
            request.setAttribute("evaluateCommandHeader", strings.getString("EVALUATE_EDIT_RS_HEADER"));        
            request.setAttribute("continueEvent", "continueEvaluateEdit");        
            request.setAttribute("forceOptionDesc", strings.getString("RES_EDIT_FORCE_DESC"));        
            request.setAttribute("forceOptionTip", strings.getString("RES_EDIT_FORCE_TIP"));        
        }
        else
        {
            request.setAttribute("returnURL", getReturnUrlForAddEditResource (pageInfo, true, null, false));
            request.setAttribute("evaluateCommandHeader", strings.getString("EVALUATE_ADD_RS_HEADER"));        
            request.setAttribute("continueEvent", "continueEvaluateAdd");        
            request.setAttribute("forceOptionDesc", strings.getString("RES_ADD_FORCE_DESC"));        
            request.setAttribute("forceOptionTip", strings.getString("RES_ADD_FORCE_TIP"));        
        }
        
        // The final true argument asks for the evaluate form of the command rather than the real
        // one.
        request.setAttribute("backEndEvalCommand", bean.getAddEditCommand((Resource)rT.getResource(), rT.isEditOperation(), rT, true));
        
        setRequestAttributes(pageInfo);
        applyHostCredsBeanSettings(pageInfo);
        return("/has/evaluateCommandPage.jsp");
    }
    
    // Evaluate delete operation
    private String onEvaluateDelete(PageInfo pageInfo)
    {
        if (s_log.isDebugEnabled())
            s_log.debug("onEvaluateDelete():"+" IN");

        ResourcesListObject rsBean = (ResourcesListObject)getBean(pageInfo);
        
        if(rsBean == null)
            rsBean = (ResourcesListObject)getCachedObject(pageInfo, getDefaultBeanName(pageInfo));
        
        ResourceBundle strings = (ResourceBundle)getResourcesBundle (pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();
        request.setAttribute("evaluateCommandHeader", strings.getString("EVALUATE_DELETE_RS_HEADER"));
        request.setAttribute("backEndEvalCommand", rsBean.getDeleteCommand(true));
        // After evaluation, the caller is sent back to this controller with a reload event.
        request.setAttribute("returnURL", getControllerURI(pageInfo, true, true) + "&event=reload");
        
        request.setAttribute("continueEvent", "continueEvaluateDelete");
        request.setAttribute("showForceOption", "true");
        request.setAttribute("forceOptionDesc", getResourcesBundle(pageInfo).getString("RES_DELETE_FORCE"));
        request.setAttribute("forceOptionTip", getResourcesBundle(pageInfo).getString("RES_DELETE_FORCE_TIP"));
        
        applyHostCredsBeanSettings(pageInfo);
        setRequestAttributes(pageInfo);
        return("/has/evaluateCommandPage.jsp");
    }
    
    private String onEvaluateRelocate(PageInfo pageInfo)
    {
        if (s_log.isDebugEnabled())
            s_log.debug("onEvaluateRelocate():"+" IN");
        
        ResourcesListObject bean = (ResourcesListObject)getBean(pageInfo);
        
        if(bean == null)
            bean = (ResourcesListObject)getCachedObject(pageInfo, getDefaultBeanName(pageInfo));
        
        ResourceBundle strings = (ResourceBundle)getResourcesBundle (pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();
        
        // The relocate form is read into the bean first, because the evaluate command is built
        // from those values.
        onSubmitForm(pageInfo, bean);
        
        request.setAttribute("evaluateCommandHeader", strings.getString("EVALUATE_RELOCATE_RS_HEADER"));        
        request.setAttribute("backEndEvalCommand", bean.getRelocateEvalCommand());        
        request.setAttribute("returnURL", getControllerURI(pageInfo, true, true) + "&event=reload");        
        request.setAttribute("continueEvent", "continueEvaluateRelocate");        
        request.setAttribute("showForceOption", "true");        
        request.setAttribute("forceOptionDesc", getResourcesBundle(pageInfo).getString("RES_RELOCATE_FORCE_DESC"));        
        request.setAttribute("forceOptionTip", getResourcesBundle(pageInfo).getString("RES_RELOCATE_FORCE_TIP"));        
        setRequestAttributes(pageInfo);
        return("/has/evaluateCommandPage.jsp");
    }
    
    // Evaluate a cardinal start or stop operation
    private String onEvaluateCardinalStartStop(PageInfo pageInfo, String event)
    {
        if (s_log.isDebugEnabled())
            s_log.debug("onEvaluateCardinalStartStop():"+" IN");

        ResourcesListObject rsBean = (ResourcesListObject)getBean(pageInfo);
        
        if(rsBean == null)
            rsBean = (ResourcesListObject)getCachedObject(pageInfo, getDefaultBeanName(pageInfo));
        
        ResourceBundle strings = (ResourceBundle)getResourcesBundle (pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();
        
        // The event is stored on the bean before the command is built, since the command depends
        // on it.
        rsBean.setRemoteOperation(event);
        request.setAttribute("backEndEvalCommand", rsBean.getStartStopEvalCardinalCommand());
        request.setAttribute("returnURL", getControllerURI(pageInfo, true, true) + "&event=reload");
        request.setAttribute("showForceOption", "true");

        
        // Only cardinalStart and cardinalStop set a header and continue event; any other event
        // leaves those attributes unset.
        if ("cardinalStart".equals(event))
        {
            request.setAttribute("evaluateCommandHeader", strings.getString("EVALUATE_START_RS_HEADER"));        
            request.setAttribute("continueEvent", "continueEvalCardinalStart");        
            request.setAttribute("forceOptionDesc", getResourcesBundle(pageInfo).getString("RES_START_FORCE_DESC"));        
            request.setAttribute("forceOptionTip", getResourcesBundle(pageInfo).getString("RES_START_FORCE_TIP"));
        }

        if ("cardinalStop".equals(event))
        {
            request.setAttribute("evaluateCommandHeader", strings.getString("EVALUATE_STOP_RS_HEADER"));        
            request.setAttribute("continueEvent", "continueEvalCardinalStop");        
            request.setAttribute("forceOptionDesc", getResourcesBundle(pageInfo).getString("RES_STOP_FORCE_DESC"));        
            request.setAttribute("forceOptionTip", getResourcesBundle(pageInfo).getString("RES_STOP_FORCE_TIP"));        
        }
        
        applyHostCredsBeanSettings(pageInfo);

        setRequestAttributes(pageInfo);
        return("/has/evaluateCommandPage.jsp");
    }
    
    private String doEvalAddEdit(PageInfo pageInfo, String action)
    {
        if (s_log.isDebugEnabled())
            s_log.debug("doEvalAddEdit():"+" IN");

        ResourcesListObject rsBean = (ResourcesListObject)getBean(pageInfo);
        
        if(rsBean == null)
            rsBean = (ResourcesListObject)getCachedObject(pageInfo, getDefaultBeanName(pageInfo));
        
        AddResourceTemplate rT = (AddResourceTemplate)getCachedObject(pageInfo, "ADD_EDIT_RES_OBJ");
        // The cached add/edit template is attached to the list bean so the operation runs against
        // what the user entered.
        rsBean.setAddResourceTemplate(rT);
        return doOperation(pageInfo, action);
    }
    
    // Show the evaluate results page
    private String showEvaluateResults(PageInfo pageInfo, String event)
    {
        if (s_log.isDebugEnabled())
            s_log.debug("showEvaluateResults():"+" IN");

        ResourcesListObject rsBean = (ResourcesListObject)getBean(pageInfo);
        
        if(rsBean == null)
            rsBean = (ResourcesListObject)getCachedObject(pageInfo, getDefaultBeanName(pageInfo));
        
        ResourceBundle strings = (ResourceBundle)getResourcesBundle (pageInfo);
        String evalOutput = "";
        Hashtable remoteopResults = rsBean.getRemoteOpResults();
        if (remoteopResults != null && !remoteopResults.isEmpty())
        {
            // Only the first host's output is shown; with several hosts the one chosen depends on
            // Hashtable order. With no results the output stays empty.
            String host = (String)remoteopResults.keys().nextElement();
            evalOutput = (String)remoteopResults.get(host);
        }
        HttpServletRequest request = pageInfo.getServletRequest();
        // Each eval type sets its own header; add and edit return to addEditResourceFinish, all
        // others to doLoadAfterOperation. An unmatched event sets neither.
        if ("ADD_EVAL".equals(event))
        {
            request.setAttribute("evaluateResultsHeader", strings.getString("EVALUATE_RESULTS_ADD_RS_HEADER"));        
            request.setAttribute("returnURL", getControllerURI(pageInfo, true, true) + "&event=addEditResourceFinish");
        }
        if ("EDIT_EVAL".equals(event))
        {
            request.setAttribute("evaluateResultsHeader", strings.getString("EVALUATE_RESULTS_EDIT_RS_HEADER"));        
            request.setAttribute("returnURL", getControllerURI(pageInfo, true, true) + "&event=addEditResourceFinish");
        }
        if ("DELETE_EVAL".equals(event))
        {
            request.setAttribute("evaluateResultsHeader", strings.getString("EVALUATE_RESULTS_DELETE_RS_HEADER"));        
            request.setAttribute("returnURL", getControllerURI(pageInfo, true, true) + "&event=doLoadAfterOperation");
        }
        if ("START_EVAL".equals(event) || "CD_START_EVAL".equals(event))
        {
            request.setAttribute("evaluateResultsHeader", strings.getString("EVALUATE_RESULTS_START_RS_HEADER"));        
            request.setAttribute("returnURL", getControllerURI(pageInfo, true, true) + "&event=doLoadAfterOperation");
        }
        if ("STOP_EVAL".equals(event) || "CD_STOP_EVAL".equals(event))
        {
            request.setAttribute("evaluateResultsHeader", strings.getString("EVALUATE_RESULTS_STOP_RS_HEADER"));        
            request.setAttribute("returnURL", getControllerURI(pageInfo, true, true) + "&event=doLoadAfterOperation");
        }
        if ("RELOCATE_EVAL".equals(event))
        {
            request.setAttribute("evaluateResultsHeader", strings.getString("EVALUATE_RESULTS_RELOCATE_RS_HEADER"));        
            request.setAttribute("returnURL", getControllerURI(pageInfo, true, true) + "&event=doLoadAfterOperation");
        }
        if ("FAIL_EVAL".equals(event))
        {
            request.setAttribute("evaluateResultsHeader", strings.getString("EVALUATE_RESULTS_FAIL_RS_HEADER"));        
            request.setAttribute("returnURL", getControllerURI(pageInfo, true, true) + "&event=doLoadAfterOperation");
        }
        request.setAttribute("evalOutput", evalOutput);
                
        setRequestAttributes(pageInfo);
        return("/has/evaluateResultsPage.jsp");
    }
    
    private String onEvalFailResource(PageInfo pageInfo)
    {
        if (s_log.isDebugEnabled())
            s_log.debug("onEvalFailResource():"+" IN");

        HttpServletRequest request = pageInfo.getServletRequest();

        ResourcesListObject rsBean = getResourcesListObject (pageInfo, null);
        
        if (rsBean != null)
        {
            rsBean.resetErrorMessage();
            rsBean.resetDataSource();
        }
        
        Vector vSelected = new Vector(10, 10);
        // Selection is checked using the relocate rules, since failing a resource works on the
        // same single selection as relocate.
        int iResourcesSelected = populateSelectedResources (vSelected, pageInfo, "relocate");
        if ( !resourceSelectionErrors (pageInfo, iResourcesSelected)  )
        {
            setRequestAttributes(pageInfo);
            return (getViewResourcesPage());
        }
        else
        {
            // The repeated test below always holds here; only one resource may be failed at a
            // time.
            if (iResourcesSelected > 1)
            {
                // More than one resource selected, throw error
                Hashtable errors = new Hashtable();
                ResourceBundle strings = (ResourceBundle)getResourcesBundle (pageInfo);

                if (iResourcesSelected > 1)
                {
                    errors.put("mainText", strings.getString("SINGLE_RESOURCE_SELECTION_FAIL"));
                }
                errors.put("titleText", getHASBundle (pageInfo).getString("ERROR"));
                request.setAttribute("errors", errors);
                setRequestAttributes(pageInfo);
                return(getViewResourcesPage());
            }
           
            Resource rs = rsBean.getResForRelocate();
            // A resource can be failed only while it is ONLINE or PARTIALLY_ONLINE; any other
            // state shows ONLINE_FAIL.
            if ((rs.getCurrentStatus() != Resource.Status.ONLINE) && (rs.getCurrentStatus() != Resource.Status.PARTIALLY_ONLINE))
            {
                Hashtable errors = new Hashtable();
                ResourceBundle strings = (ResourceBundle)getResourcesBundle (pageInfo);
                errors.put("mainText", strings.getString("ONLINE_FAIL"));
                errors.put("titleText", getHASBundle (pageInfo).getString("ERROR"));
                request.setAttribute("errors", errors);
                setRequestAttributes(pageInfo);
                return(getViewResourcesPage());
            }            
            
            // Continue with fail...
            rsBean.setSelectedResources(vSelected);
            
            setRequestAttributes(pageInfo);
            Help.setHelpTopic(request, "rac_cs_relocate_resource");
            return(displayFailResourcePage (pageInfo));
        }
    }
    
    private String displayFailResourcePage (PageInfo pageInfo)
    {
        ResourcesListObject bean = (ResourcesListObject)getResourcesListObject (pageInfo, null);
        pageInfo.getServletRequest().setAttribute("pageContext", "resourceFail");
        String resName = "";
        // With no selection, the header ends in ": " and no name.
        if (bean.getSelectedResources() != null && bean.getSelectedResources().size() > 0)
            resName = (String)bean.getSelectedResources().get(0);
        String pageHeader = ((ResourceBundle)getResourcesBundle(pageInfo)).getString("RESOURCES_FAIL_HEADER")+": "+resName;
        pageInfo.getServletRequest().setAttribute("pageHeader", pageHeader);
        return("/has/resources/relocateResource.jsp");
    }
    
    private String onContinueEvalFailResource(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        ResourceBundle strings = (ResourceBundle)getResourcesBundle (pageInfo);
        ResourcesListObject rsBean = (ResourcesListObject)getBean(pageInfo);
        onSubmitForm(pageInfo, rsBean);
        String failFromHost = rsBean.getEvalFailFromHost();
        boolean bError = false;
        // The text "null" counts as no choice, since a missing value can reach the bean as that
        // string.
        if (failFromHost == null || failFromHost.trim().length() == 0 || failFromHost.trim().equalsIgnoreCase("null"))
        {
            bError = true;
            Hashtable errors = new Hashtable();
            errors.put("mainText", strings.getString("FROM_SERVER_SELECTION"));
            errors.put("titleText", getHASBundle (pageInfo).getString("ERROR"));
            request.setAttribute("errors", errors);
            setRequestAttributes(pageInfo);
            // On a missing source server the relocate page is drawn again, not the fail page.
            return (displayResourceRelocatePage(pageInfo));
        }
        if (rsBean != null)
            rsBean.resetErrorMessage();
        applyHostCredsBeanSettings(pageInfo);
        return doOperation(pageInfo, "FAIL_EVAL");
    }
    
    
    private String onEvalStartStop(PageInfo pageInfo, String action)
    {
        if (s_log.isDebugEnabled())
            s_log.debug("onEvalStartStop():"+" IN");

        HttpServletRequest request = pageInfo.getServletRequest();
        ResourcesListObject rsBean = getResourcesListObject (pageInfo, null);
        
        if (rsBean != null)
        {
            rsBean.resetErrorMessage();
        }
        
        Vector vSelected = new Vector(10, 10);
        int iResourcesSelected = populateSelectedResources (vSelected, pageInfo, action);
        ResourceBundle resourcesBundle = (ResourceBundle)getResourcesBundle (pageInfo);
        // Exactly one resource must be chosen; zero and several each get their own message.
        if ( (iResourcesSelected == 0) || (iResourcesSelected > 1) )
        {
            // No resource or more than one resource selected, throw error
            Hashtable errors = new Hashtable();
            ResourceBundle sgBundle = (ResourceBundle)getResourcesBundle (pageInfo);
            if (iResourcesSelected == 0)
                errors.put("mainText", sgBundle.getString("NO_SELECTION_MSG"));
            if (iResourcesSelected > 1)
                errors.put("mainText", sgBundle.getString("MULTIPLE_SELECTION_VIEW_ERROR"));
            errors.put("titleText", getHASBundle (pageInfo).getString("ERROR"));
            request.setAttribute("errors", errors);
            setRequestAttributes(pageInfo);
            return(getViewResourcesPage());
        }
        else
        {
            // A count of -1 means the selection was refused as internal, not empty.
            if (iResourcesSelected == -1)
            {
                Hashtable errors = new Hashtable();
                errors.put("mainText", resourcesBundle.getString("INTERNAL_RESOURCE_SELECTION"));
                errors.put("titleText", getHASBundle (pageInfo).getString("ERROR"));
                request.setAttribute("errors", errors);
                setRequestAttributes(pageInfo);
                return(getViewResourcesPage());
            }
            // Continue with start or stop...
            Help.setHelpTopic(request, "rac_cs_start_stop_confirm");
            rsBean.setSelectedResources(vSelected);
            // Any action name that contains "force" turns on the force option; it stays set on the
            // bean for later operations.
            if (action.indexOf ("force") != -1)
            {
                rsBean.setUseForceOption (true);
            }
            applyHostCredsBeanSettings(pageInfo);
            // Only start and forceStart run a start evaluation; every other action runs a stop
            // evaluation.
            if ("start".equals(action) || "forceStart".equals(action))
                return doOperation(pageInfo, "START_EVAL");
            else
                return doOperation(pageInfo, "STOP_EVAL");
        }
    }
}
