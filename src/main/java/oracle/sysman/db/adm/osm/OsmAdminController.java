/*
 * Runs the disk-group administration pages: each request event is turned into the name of the next
 * page, or into a forward, after checking the user's table selection and building a localized
 * confirmation message. One OSMAdminDataSource bean is cached between requests through
 * RootController; it holds the selected disk group, its mount state, the chosen instances, the
 * command context and a background OsmProcess. The usual path is list page, then onSubmitForm
 * recording the selection, then onGo or a handler building the confirmation or RAC
 * instance-selection page, then onDoCommand running the command. Single-instance commands run at
 * once and redirect back with "updateOK" so that handleShowDGs can show the result. RAC mount and
 * dismount commands start the OsmProcess, which the osmProcess page polls through "refresh" events
 * until it finishes; resetBean then drops the cached bean so that the next request builds a new
 * one.
 */
package oracle.sysman.db.adm.osm;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.beans.table.SelectionUtils;
import oracle.cabo.ui.data.BundleDataObject;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.sysman.db.adm.RootController;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.osm.OsmObjectMsg;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.LoginBean;
import oracle.sysman.emo.adm.osm.DiskGroupRebalanceDataSource;
import oracle.sysman.emo.adm.osm.DiskGroupsUixDataSource;
import oracle.sysman.emo.adm.osm.OSMAdminDataSource;
import oracle.sysman.emo.adm.osm.OperationsDataSource;
import oracle.sysman.emo.adm.osm.OsmConst;
import oracle.sysman.emo.adm.osm.OsmObjectCommandHandler;
import oracle.sysman.emo.adm.osm.OsmProcess;
import oracle.sysman.emo.adm.osm.OsmUtil;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * Controller for the disk-group list and its operations. It gets page constants from OsmConst and
 * JspConstants, and takes connection, caching and error helpers from OsmController. Every handler
 * reads and updates the same cached OSMAdminDataSource through getBean, so state set in one
 * request (selection, context, show/hide flag) is what the next request's handler works with.
 */
public class OsmAdminController
    extends OsmController
    implements OsmConst, JspConstants
{
    //--------------------------------------
    protected Object getBean(PageInfo pageInfo)
    {
        // Looks up the bean cached for this controller class under "osmAdminBean", and builds one
        // with getNewBean when none is cached. The new bean is cached only if getNewBean did not
        // flag a failure, so a bean that failed to initialize serves this request alone and the
        // next request tries again. A cached bean outlives the request that made it, so its locale
        // is refreshed from the current client on every call.
        HttpServletRequest request =  pageInfo.getServletRequest();
        ServletContext context = pageInfo.getServletContext();
        CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(context, CacheManager.class.getName());
        Object beanObject = null;


        beanObject = (Object)
            RootController.getCachedObject(pageInfo, this.getClass().getName(), "osmAdminBean");
        if (beanObject == null)
        {
            beanObject = getNewBean(pageInfo);
            // getNewBean sets this request attribute when initialization throws; leaving that bean
            // out of the cache stops a half-built bean from being reused.
            if (request.getAttribute("osmAdminBeanInitFailed") == null)
                RootController.setCachedObject(pageInfo, this.getClass().getName(), "osmAdminBean", beanObject);
        }
        // always set the locale.

        ((OSMAdminDataSource)beanObject).setLocale(NLSUtil.getClientLocale(request));

        return beanObject;
    }

    protected Object getNewBean(PageInfo pageInfo)
    {
        // Builds and initializes a fresh bean. The connection, page info and locale are set before
        // initialize(), because initialize runs against them; the rolling migration status is
        // reset only after initialize succeeds. Any exception is logged and recorded as a request
        // flag instead of being thrown, so the caller always gets a bean back, possibly only
        // partly set up.
        HttpServletRequest request =  pageInfo.getServletRequest();
        OSMAdminDataSource bean = new OSMAdminDataSource();


        try
        {
            bean.setOSMConnection(getOSMConnection(pageInfo));
            bean.setPageInfo(pageInfo);
            bean.setLocale(NLSUtil.getClientLocale(request));

            bean.initialize();
            // reset the rolling migration status

            bean.resetRollingMigrationStatus();
        }
        catch(Exception e)
        {
            if (s_log.isEnabledFor(Priority.ERROR))
                s_log.error("OsmAdminController.getNewBean(): Exception: " + e.getMessage());
            // This flag is the signal getBean checks before caching the bean.
            request.setAttribute("osmAdminBeanInitFailed", Boolean.TRUE);
        }

        // Set again after the try block, so that even a bean whose setup threw partway still
        // carries the client locale.
        bean.setLocale(NLSUtil.getClientLocale(request));

        return bean;
    }

    protected AdminObjectContext getContextForOperation(PageInfo pageInfo)
    {
        String oname, option;
        // Builds the AdminObjectContext that a command runs with, taken from the current form.
        // Each value is read from the request parameter first and then from a request attribute of
        // the same name, so handlers such as onGo can supply "oname" by setting an attribute
        // before calling onDoCommand. Only the extra fields of the chosen operation are copied;
        // for example optionChoice=DELETE with forceDeleteOption "on" stores Boolean true, and
        // anything else stores false.
        HttpServletRequest request =  pageInfo.getServletRequest();

        AdminObjectContext context = new AdminObjectContext();
        oname = request.getParameter("oname");
	option = request.getParameter("option");

        // An empty parameter counts as absent, so the attribute fallback is used for both null and
        // "".
        if (oname == null || oname.equals(""))
        {
            oname = (String)request.getAttribute("oname");
        }
       if (option == null || option.equals(""))
        {
            option = (String)request.getAttribute("option");
        }

        if (oname != null && !oname.equals(""))
           context.setContextAttribute("oname", oname);
	// The option is trimmed before the emptiness check, so a value of only spaces is not stored.
	if (option != null && !option.trim().equals(""))
	   context.setContextAttribute("option",option);

   // The mount-restricted flag is copied as the raw parameter string and only for MOUNT; other
   // operations never get a "restricted" attribute.
   if ("MOUNT".equals(request.getParameter("optionChoice")))
            {
               String restricted = request.getParameter("mountRestricted");
               if(restricted != null)
                  context.setContextAttribute("restricted", restricted);
            }

	if ("REBALANCE".equals(request.getParameter("optionChoice")))
            {
		String power = request.getParameter("rebalancePower");
		if(power != null)
		    context.setContextAttribute("power", power);
            }

	if ("DELETE".equals(request.getParameter("optionChoice")))
            {
		String forceDeleteOption = request.getParameter("forceDeleteOption");
		// Only the exact value "on" (a checked checkbox) turns force on; a missing parameter
		// stores false, so DELETE always has a definite Boolean.
		if(forceDeleteOption != null && forceDeleteOption.equals("on"))
                    context.setContextAttribute("forceDeleteOption", new Boolean(true));
		else
		    context.setContextAttribute("forceDeleteOption", new Boolean(false));
            }
        return context;
    }

    protected PageForward handleFwdEvent (String event,
                                          PageInfo pageInfo)
        throws ServletException, java.io.IOException
    {
        // look for forward event handlers.

        if (event.equals("create"))
            return onCreate(pageInfo);
        else if (event.equals("mdBackup"))
            return handleBackupConfiguration(pageInfo);
        else if (event.equals("mdRestore"))
            return handleRestoreConfiguration(pageInfo);
        else
            return null;
    }

    //--------------------------------------
    protected String onEvent (String event,
                              PageInfo pageInfo)
        throws ServletException, java.io.IOException
    {
        // Central dispatcher: compares the event name against each known event in turn and runs
        // the matching handler, which returns the next page name or null when it has set a
        // forward. The order matters: "refresh" is split by pageName into operation-list refresh
        // and process-page polling, and an unknown event resets the bean and shows the disk-group
        // list. Errors that handlers add to the shared table are published at the end.
        String newPage = null;
        HttpServletRequest request =  pageInfo.getServletRequest();
        String pageName = request.getParameter ("pageName");
        Hashtable errors = new Hashtable();

        if (event.equals("delete"))
        {
            // onSubmitForm runs first so the table selection from this post is stored in the bean
            // before onDelete reads it.
            onSubmitForm(pageInfo);
            
            // Records the event as the operation, so that handlers that find no "optionChoice"
            // parameter can fall back to this attribute.
            request.setAttribute("eventOption", event);

	    

           
            newPage =  onDelete(pageInfo);
        }
        else if (event.equals ("go"))
        {
            newPage =   onGo(pageInfo,
                             errors);
        }
        else if (event.equals("doCommand"))
        {
            newPage =  onDoCommand(pageInfo, errors);
        }
        
        else if (event.equals ("apply"))
        {
            newPage =  handleApply(pageInfo);
            
        }
        else if (event.equals ("doOkay"))
        {
            // doOkay is posted from the RAC instance-selection page. onSubmitForm reads the
            // shuttle; if no instance was chosen it returns a validation error and the same page
            // is shown again with the header that matches the operation.
            Hashtable err = onSubmitForm(pageInfo);
            OSMAdminDataSource bean = (OSMAdminDataSource) getBean(pageInfo);
	    if ( !(null == err || err.isEmpty()) )
	    {
		String optionChoice = request.getParameter("optionChoice");
		String oname = request.getParameter("oname");
		setRequestAttributesForAdminOps(pageInfo, oname, "", optionChoice, "");
            if (bean.getRacAsm())
            {
                ResourceBundle osmrb   = NLSUtil.getBundle(OsmObjectMsg.class.getName(), request);
                if (optionChoice.equals("MOUNT"))
                    bean.setRACSelectionPageHeader(osmrb.getString("MOUNT_SPECIFY_RAC_INSTANCES_TITLE"));
                else
                if (optionChoice.equals("DISMOUNT") || optionChoice.equals("DISMOUNT_ALL"))
                    bean.setRACSelectionPageHeader(osmrb.getString("DISMOUNT_SPECIFY_RAC_INSTANCES_TITLE"));
                else
	       if(optionChoice.equals("scrub"))
		   bean.setRACSelectionPageHeader(osmrb.getString("SCRUB_SPECIFY_RAC_INSTANCES_TITLE"));
		else
                    bean.setRACSelectionPageHeader("Select ASM Instances");

                request.setAttribute("osmConfirmBean", bean);
                request.setAttribute("diskGroupName", oname);
            }
            request.setAttribute("errors", err);
            return pageName;
            }


	    // The multi-node flag is recomputed on every submit, so a choice of two or more instances
	    // sets it and a later single choice clears it.
	    bean.setMultipleNodeSelected(false);
	    if (bean.getFilterInstances().size() >1)
	    {
	       bean.setMultipleNodeSelected(true);
	    }

	    // With the instances recorded, control goes on to the confirmation page for the same
	    // operation.
	    newPage = handleConfirm(pageInfo, errors);
        }
        else if (event.equals("viewOperations"))
        {
        
            newPage = handleViewOperations(pageInfo, errors);
        }
        else if (event.equals("refresh") && !pageName.equals("/database/osm/osmProcess"))
            {
                newPage = handleRefresh(pageInfo, errors);
            } 
           else
        if (event.equals("MOUNT") || event.equals("DISMOUNT") || event.equals("REBALANCE") || event.equals("scrub"))
        {
            if ((event.equals("REBALANCE")) && request.getParameter("from_page") != null)
            {
                String frompage = request.getParameter("from_page");
                if ("incident".equalsIgnoreCase(frompage))
                {
                    String oname = request.getParameter("oname");
                    OSMAdminDataSource bean = (OSMAdminDataSource) getBean(pageInfo);
                    DiskGroupsUixDataSource dgDS = bean.getDiskGroupsDataSource();
                    int numOfRows = dgDS.getRowCount();
                    for (int i=0; i<numOfRows; i++)
                    {
                        String name = (String)dgDS.getDataAt(i, 0);
                        if (oname.equalsIgnoreCase(name))
                        {
                            dgDS.setSelected(i);
                            break;
                        }
                    }
                }
            } else
            {
		// Every other row-level event takes its selection from the submitted form.
		onSubmitForm(pageInfo);
            }
            // onGo uses this attribute as the operation when the request has no optionChoice
            // parameter.
            request.setAttribute("eventOption", event);
            newPage = onGo(pageInfo, errors);
        }
        else if (event.equals("CHECK"))
        {
            // The selection must be stored before onCheck reads the selected disk group.
            onSubmitForm (pageInfo);
            newPage = onCheck(pageInfo);
        }
        else if (event.equals("mountAll"))
        {
            newPage = handleMountAll(pageInfo, errors);
        }
        else if (event.equals("dismountAll"))
        {
            newPage = handleDismountAll(pageInfo, errors);
        }
        else if (event.equals("showAdvancedOptions"))
        {
            newPage = handleShowAdvOptions(pageInfo, errors);
        }
        else if (event.equals("cancelAdvancedOptions"))
        {

         // Cancelling the advanced options goes back to the confirmation page built from the same
         // request parameters.
         newPage = handleGotoConfirmation(pageInfo, errors);
        }
        else if (event.equals("setAdvancedOptions"))
        {
    	   newPage = handleSetAdvOptions(pageInfo, errors);
        }
        else if (event.equals("setDeleteForceOption"))
        {
           // The delete force choice is saved into the bean context before the confirmation page
           // is rebuilt.
           setDeleteForceOption(pageInfo);
           newPage = handleGotoConfirmation(pageInfo, errors);
        }
	else if (event.equals("cancelProcess") && pageName.equals("/database/osm/osmProcess"))
	{
	    // Asks the running background process to stop and stays on the process page so that
	    // polling can report the result.
	    OSMAdminDataSource bean = (OSMAdminDataSource)getBean(pageInfo);
	    bean.getProcessBean().cancelProcessing();

      return "/database/osm/osmProcess";
	}
	else
	if (event.equals("refresh") && pageName.equals("/database/osm/osmProcess"))
	{
	    // Polling of the process page goes through three stages: while the process runs the same
	    // page is returned; the first poll after it finishes sets the final-refresh flag and
	    // returns the page once more so it can draw the last state; the next poll moves on. For
	    // example, poll 1 finds it running, poll 2 finds it done and sets the flag, and poll 3
	    // shows the result.
	    OSMAdminDataSource bean = (OSMAdminDataSource)getBean(pageInfo);
	    if (!bean.getProcessBean().processingDone())
		return "/database/osm/osmProcess";

	    if (!bean.getProcessBean().getFinalRefresh())
	    {
       bean.getProcessBean().setFinalRefresh();

       return "/database/osm/osmProcess";
	    }

	    // The process keeps either an error or a success text in the same getter; processingError
	    // decides whether it is shown as an error or as a confirmation box.
	    if (bean.getProcessBean().processingError())
                    request.setAttribute("errors", bean.getProcessBean().getError());
                 else
                 {
		request.setAttribute("msgBox", bean.getProcessBean().getError());
		request.setAttribute("messageType", "confirmation");
	    }
	    // Dropping the cached bean makes the list page reload the disk groups and clears the
	    // finished process.
	    resetBean(pageInfo);
	    return handleShowDGs(pageInfo, errors);
	}
	else if (event.equals ("show") || event.equals ("hide"))
        {
            // Show and hide toggle the advanced-options area of the confirmation page and rebuild
            // its message.
            newPage = setShowHideOption(pageInfo, event);
        }
        else if (event.equals ("showSql"))
        {
            newPage = handleShowSql(pageInfo);
        }
        else if (event.equals("finishShowSql"))
        {
            newPage = handleFinishShowSQL(pageInfo, errors);
        }
        else if (event.equals ("usersTab"))
        {
            newPage = "/database/osm/osmUsers";
        }
        else if (event.equals(CANCEL))
        {
            
            newPage = handleShowDGs(pageInfo, errors);
        }
        else
        {
            // Any event not named above rebuilds the bean and shows the list.
            resetBean (pageInfo);
            newPage = handleShowDGs(pageInfo, errors);
        }

        // errors collected by the handlers above are put on the request here
        if (errors != null && !errors.isEmpty())
            pageInfo.getServletRequest().setAttribute("errors", errors);

        return newPage;
    }
    
    /**
     * Collects one rebalance power per row of the rebalance table from the parameters
     * "diskGroupRebalance:rebalancePower:<row>". A row with no parameter gets the bean's default
     * power as text. For example, with three rows, values "5" and "7" for rows 0 and 2, and a
     * default of 2, the list becomes ["5", "2", "7"]. The whole list replaces the bean's previous
     * powers.
     */
    private void setDGRebalancePower(PageInfo pageInfo)
    {
       HttpServletRequest   request = pageInfo.getServletRequest();
       ArrayList<String> rPowerList = new ArrayList<String>();
       OSMAdminDataSource bean      = (OSMAdminDataSource) getBean(pageInfo);
       
                DiskGroupRebalanceDataSource dgds = bean.getDiskGroupRebalanceDataSource();
		int rows = dgds.getRowCount();
		for(int r=0;r<rows;r++)
		{
			String rp =  
			      request.getParameter(
			           "diskGroupRebalance:rebalancePower:"+r);
			 if (rp == null)
			     rp=bean.getDefaultRebalancePower()+"";
	                 // Rows are added in increasing order from 0, so inserting at index r is the
	                 // same as appending.
	                 rPowerList.add(r, rp);			
	        }
	        bean.setDiskGroupRebalancePower(rPowerList);
    }
    //--------------------------------------
    protected Hashtable onSubmitForm(PageInfo pageInfo)
    {
        // Reads and validates the posted form and returns a table of errors, which is empty when
        // the form is valid. The RAC instance-selection page is handled alone and returns early,
        // skipping the superclass validation, because its only input is the two shuttle lists. For
        // other pages it adds rebalance-power checks and copies the disk-group table selection
        // into the bean so that the selection outlasts the request.
        HttpServletRequest request =  pageInfo.getServletRequest();
        String pageName = request.getParameter ("pageName");
        Hashtable errors = new Hashtable();
	OSMAdminDataSource bean = (OSMAdminDataSource) getBean(pageInfo);
	String optionChoice = request.getParameter("optionChoice");

           if (pageName != null && (pageName.equals("/database/osm/osmRacSelection"))) {
            // The trailing list holds the chosen instances and the leading list the ones left
            // over; both are stored so the shuttle can be drawn again as the user left it.
            Vector filterInstances = getShuttleItems( request, "clusterAsmInstances:trailing");
            Vector remainingInstances = getShuttleItems( request, "clusterAsmInstances:leading");
            bean.setFilterInstances(filterInstances);
            bean.setAvailRemainingInstances(remainingInstances);

            // getShuttleItems returns an empty vector when nothing was posted, so an empty choice
            // is caught by the size test and gives a validation error.
            if (filterInstances != null && filterInstances.size() == 0)
            {
            ResourceBundle rb =
                NLSUtil.getBundle(DBObjectMsg.class.getName(),request);
            ResourceBundle osmrb   = NLSUtil.getBundle(OsmObjectMsg.class.getName(), request);

            errors.put("titleText", rb.getString("VALIDATION_ERROR"));
            errors.put("mainText", osmrb.getString("SPECIFY_RAC_INSTANCES"));
            }
            return errors;
        }
        
        // The superclass validation supplies the base error table that the checks below add to.
        errors = super.onSubmitForm(pageInfo);
	
	// For REBALANCE the bean checks its own power value and adds any problem to the same table.
	if ("REBALANCE".equals(optionChoice))
        {
	  String rebalancePower = request.getParameter ("rebalancePower");
       // rebalance power validation
	  bean.validateRebalancePower(errors);
	}	

        /*
        The table has to have a copy of the object in session. And if request params has selection info
        add it to the session object. This allows selections also to 'remaining' after a page move...
        */

        if ("/database/osm/diskGroups".equals(pageName))
        {
             // DGTABLE_UI is the name prefix of the disk-group table's request parameters;
             // SelectionUtils turns those parameters into the selected row indices.
             ServletRequestDataSet selectDS = 
               new ServletRequestDataSet (request, DGTABLE_UI);
             int [] selections = 
               SelectionUtils.getSelectedIndices (selectDS);
             DiskGroupsUixDataSource ds = 
               bean.getDiskGroupsDataSource();
               ds.setSelected(selections);
        }
        if ("/database/osm/rebalanceDiskGroup".equals(pageName))
        {
	  // The per-row powers are stored and validated, and the confirmation attributes for the
	  // rebalance page are refreshed; the page name that handleGotoConfirmation returns is not
	  // used here.
	  setDGRebalancePower(pageInfo);
          bean.validateDiskGroupRebalancePowers(errors);
          handleGotoConfirmation(pageInfo, errors);
        }

        return errors;
    }

    private String handleMountAll(PageInfo pageInfo, Hashtable errors)
        throws ServletException, java.io.IOException
    {
        // Starts "mount all disk groups". The operation and the name ALL are set as request
        // attributes and on the bean, and the instance list is loaded. On RAC the user is sent to
        // the instance-selection page with a back link to the list; otherwise the confirmation
        // page is built from the generic SURE_USEROPS message with the words for mount, all and
        // disk groups.
        HttpServletRequest   request =  pageInfo.getServletRequest();
        request.setAttribute("eventOption", "MOUNT");
	request.setAttribute("oname","ALL");
        OSMAdminDataSource bean = (OSMAdminDataSource)getBean(pageInfo);
	bean.setPageInfo(pageInfo);
	bean.setDiskGroupName("ALL");
	bean.setShowHideOption(false);
	EMConnection osmConnection = getOSMConnection(pageInfo);
        // A missing connection is only recorded under "mainText"; the method goes on and
        // populateInstances still runs with whatever connection the bean already had.
        if (osmConnection == null) {

            errors.put("mainText", "OSM_CONNECTION_NOT_AVAILABLE");
          }
        else {
            bean.setOSMConnection(osmConnection);
          }
	bean.populateInstances();

    
	// On RAC the instance-selection page needs the bean, a header and instruction text; the shown
	// name is the localized "ALL" instead of the raw value.
	if (bean.getRacAsm())
	{
       String backURL =  OsmUtil.getURL
               (request.getContextPath() + "/console/database/osm/osmAdmin",
                pageInfo.getProperties(), null);

       ResourceBundle osmrb   = NLSUtil.getBundle(OsmObjectMsg.class.getName(), request);
       bean.setRACSelectionPageHeader(osmrb.getString("MOUNT_SPECIFY_RAC_INSTANCES_TITLE"));

       request.setAttribute("backURL", backURL);
       request.setAttribute("osmConfirmBean", bean);
       request.setAttribute("diskGroupName", osmrb.getString("CAPITALIZED_ALL"));
       request.setAttribute("racSelectionInstText", osmrb.getString("SPECIFY_RAC_INSTANCES_MOUNT"));
	    request.setAttribute("optionChoice", "MOUNT");
       return "/database/osm/osmRacSelection";
	}
	else
	{
	ResourceBundle rb =
                NLSUtil.getBundle(DBObjectMsg.class.getName(),request);
	ResourceBundle osmrb   = NLSUtil.getBundle(OsmObjectMsg.class.getName(), request);

	MessageFormat msgFmt;
	// SURE_USEROPS takes three arguments: the operation, a qualifier and the object type.
	msgFmt = new MessageFormat(rb.getString("SURE_USEROPS"),
                                               NLSUtil.getClientLocale(request));
	Object[] args = new Object [] { osmrb.getString("MOUNT"),
	    osmrb.getString("ALL"), osmrb.getString("DISKGROUPS")};
	String msg = msgFmt.format(args);

	setRequestAttributesForAdminOps(pageInfo,
                                     "ALL",
                                     "", "MOUNT", msg);

	return "/database/osm/osmConfirmation";
	}
    }

    private String handleDismountAll(PageInfo pageInfo, Hashtable errors)
    {
        // Starts "dismount all disk groups". Unlike handleMountAll, it sets the confirmation
        // attributes (with operation DISMOUNT_ALL) before the RAC check, so both the
        // instance-selection page and the confirmation page find them.
        HttpServletRequest   request =  pageInfo.getServletRequest();
	ResourceBundle rb =
                NLSUtil.getBundle(DBObjectMsg.class.getName(),request);
	ResourceBundle osmrb   = NLSUtil.getBundle(OsmObjectMsg.class.getName(), request);
	
	MessageFormat msgFmt;	
	msgFmt = new MessageFormat(rb.getString("SURE_USEROPS"),
                                               NLSUtil.getClientLocale(request));
	Object[] args = new Object [] { osmrb.getString("DISMOUNT"),
	    osmrb.getString("ALL"), osmrb.getString("DISKGROUPS")};		
	String msg = msgFmt.format(args);
    
	setRequestAttributesForAdminOps(pageInfo,
                                     "ALL",
                                     "", "DISMOUNT_ALL", msg);  

        OSMAdminDataSource bean = (OSMAdminDataSource)getBean(pageInfo);
	bean.setPageInfo(pageInfo);
	
	bean.setDiskGroupName("ALL");
	EMConnection osmConnection = getOSMConnection(pageInfo);
        if (osmConnection == null) {

            errors.put("mainText", "OSM_CONNECTION_NOT_AVAILABLE");
          }
        else {
            bean.setOSMConnection(osmConnection);
          }
	bean.populateInstances();
	

	if (bean.getRacAsm())
	{
	    // On RAC the instance-selection page comes first, and doOkay later leads on to the
	    // confirmation page.
	    bean.setRACSelectionPageHeader(osmrb.getString("DISMOUNT_SPECIFY_RAC_INSTANCES_TITLE"));
	    request.setAttribute("osmConfirmBean", bean);
	    request.setAttribute("diskGroupName", osmrb.getString("CAPITALIZED_ALL"));
	    request.setAttribute("racSelectionInstText", osmrb.getString("SPECIFY_RAC_INSTANCES_DISMOUNT"));
      return "/database/osm/osmRacSelection";
	}
	return "/database/osm/osmConfirmation";
    }

    private String handleShowAdvOptions(PageInfo pageInfo, Hashtable errors)
    {
        // Keeps the confirmation attributes for the current disk group and operation, then chooses
        // the advanced-options page that matches the operation.
        HttpServletRequest   request =  pageInfo.getServletRequest();
	setRequestAttributesForAdminOps(pageInfo, request.getParameter("oname"), "",
	    request.getParameter("optionChoice"), "");
	return getAdvancedOptionsPage(pageInfo);
    }

    private String handleApply(PageInfo pageInfo)
        throws ServletException, java.io.IOException
    {
        HttpServletRequest   request =  pageInfo.getServletRequest();
	OSMAdminDataSource bean = (OSMAdminDataSource) getBean(pageInfo);
	Hashtable errors = new Hashtable();

        ResourceBundle rb =
                NLSUtil.getBundle(DBObjectMsg.class.getName(),request);
	String pageName = request.getParameter ("pageName");
	
	errors = onSubmitForm(pageInfo);
	if ( !(null == errors || errors.isEmpty()) )
        {
            errors.put("titleText", rb.getString("VALIDATION_ERROR"));
            errors.put("mainText", rb.getString("CORRECT_ERROR"));
            request.setAttribute("errors", errors);

          String backURL = OsmUtil.getURL
            (request.getContextPath() + "/console/database/osm/osmAdmin",
             pageInfo.getProperties(), null);
        request.setAttribute("backURL", backURL);
        request.setAttribute("optionChoice", request.getParameter("optionChoice"));

	    return request.getParameter("pageName");
        }

       if ("/database/osm/rebalanceDiskGroup".equals(pageName))
       {
           return onRebalanceDiskGroupsApply(pageInfo);
       }
	return handleShowDGs(pageInfo, errors);
	
    }
    
    protected String onRebalanceDiskGroupsApply(PageInfo pageInfo)
    {
          HttpServletRequest request = pageInfo.getServletRequest();
          request.getSession(true);

	  boolean validation_error = false;
          ResourceBundle osmrb =
                NLSUtil.getBundle(OsmObjectMsg.class.getName(),request);
              
          String newPage = "";
    try
	    {
              setDGRebalancePower(pageInfo);
	      Hashtable errors = onSubmitForm(pageInfo);

	      if (errors != null && !errors.isEmpty())
	      {
		  validation_error = true;
		  request.setAttribute("errors", errors);
                  newPage = "/database/osm/rebalanceDiskGroup";
	      }
	      else /*if the form validation is successful*/
	      {
		  OSMAdminDataSource bean = (OSMAdminDataSource)getBean(pageInfo);
		  bean.setShowSqlRebalance12gR1(true);
		  String diskGroups = bean.getDiskGroupsDataSource().getSelectedDiskGroups();
		  newPage = "/database/osm/diskGroups";
		  bean.commit();
		  resetBean(pageInfo);

		  MessageFormat msgFmt = new MessageFormat(osmrb.getString("REBALANCE_SUCC_MSG"),
			  NLSUtil.getClientLocale(request));
		
		  Object [] args = new Object[] {   osmrb.getString("DISKGROUP"),
			  diskGroups};			
		  
		  String msg = msgFmt.format(args);
		  
		  Hashtable info = new Hashtable();
		  info.put("titleText", osmrb.getString("REBALANCE_DISKGROUP"));
		  info.put("mainText", msg);
		  request.setAttribute("info", info);
	      }
	    }
	    catch (AdminObjectException e)
	    {
		Hashtable errors = new Hashtable();
		
		ResourceBundle dbrb = NLSUtil.getBundle(DBObjectMsg.class.getName(),request);

		if (validation_error)
		    errors.put("titleText", dbrb.getString("VALIDATION_ERROR"));
		else
		    errors.put("titleText", dbrb.getString("SQL_ERROR"));
		
		errors.put ("mainText", e.getMessage());
		request.setAttribute ("errors", errors);
	    }
            return newPage;
    }
    
    private static String getAdvancedOptionsPage(PageInfo pageInfo)
    {

        // Maps an operation to its advanced-options page. DISMOUNT and DISMOUNT_ALL go to the
        // force/noforce page with NOFORCE preselected, and DELETE goes to the drop page with
        // INCLUDE preselected. A missing or other operation gives null.
        HttpServletRequest   request =  pageInfo.getServletRequest();
            String operation  = request.getParameter("optionChoice");
            if (operation == null)
               return null;
            else
             if (operation.equals("DISMOUNT") || operation.equals("DISMOUNT_ALL"))
            {
               setupForceOptionsAttributes(pageInfo);
               return OSM_FORCE_OPTIONS_PAGE;
 	    } else
            if (operation.equals("DELETE"))
            {
            request.setAttribute (OPTION_ATTR, INCLUDE);
	    return "/database/osm/dropDG";
            }

           return null;

    }

    private String handleSetAdvOptions(PageInfo pageInfo, Hashtable errors)
    {
        // The chosen option is copied to a request attribute, so the confirmation page and
        // getContextForOperation's attribute fallback both see it.
        HttpServletRequest   request =  pageInfo.getServletRequest();
        request.setAttribute("option", request.getParameter("option"));
	return handleGotoConfirmation(pageInfo, errors);
    }

    private String handleGotoConfirmation(PageInfo pageInfo, Hashtable errors)
    {
        // Builds the confirmation text for the current operation and returns the confirmation
        // page. The else-if chain picks the message: for DELETE the text depends on the bean's
        // mounted and restricted state; MOUNT with oname ALL uses the lowercased generic form;
        // REBALANCE_DISKGROUP_12G leaves early for the rebalance page. Any operation not named
        // uses SURE_USEROPS with its own resource key. For example, REBALANCE on DATA becomes the
        // generic message with the words rebalance, diskgroup and DATA.
        HttpServletRequest   request =  pageInfo.getServletRequest();
	String diskGrp= request.getParameter("oname");
	String otype = request.getParameter("otype");
        String optionChoice = request.getParameter("optionChoice");
        OSMAdminDataSource bean = (OSMAdminDataSource)getBean(pageInfo);
        ResourceBundle rb =
            NLSUtil.getBundle(DBObjectMsg.class.getName(),request);
        ResourceBundle osmrb   = NLSUtil.getBundle(OsmObjectMsg.class.getName(), request);

        MessageFormat msgFmt;

	String msg = "";
        // The delete wording comes from the mount state the bean stored when the delete started,
        // not from a new query.
        if (optionChoice != null && optionChoice.equals("DELETE"))
        {
	if (bean.isMounted())
          {
            msgFmt = new MessageFormat(rb.getString("SURE_DELETE"),
                                               NLSUtil.getClientLocale(request));
	    Object [] args = new Object [] {osmrb.getString("DISKGROUP").toLowerCase(NLSUtil.getClientLocale(request)), diskGrp};

            msg = msgFmt.format(args);
          }
         else
         if (bean.isRestricted())
    	    {
    		msgFmt = new MessageFormat(osmrb.getString("DELETE_DG_RESTRICTED_MSG"),
    		   NLSUtil.getClientLocale(request));
    		Object [] args = new Object[] {diskGrp};

    		msg = msgFmt.format(args);
    	    }
    	 else
    	    {
    		msgFmt = new MessageFormat(osmrb.getString("DELETE_DG_SURE_MSG"),
    		   NLSUtil.getClientLocale(request));
    		Object [] args = new Object[] {diskGrp};

    		msg = msgFmt.format(args);
    	    }
	}
	else
	if (optionChoice != null && optionChoice.equals("DISMOUNT_ALL"))
	{
	    msgFmt = new MessageFormat(rb.getString("SURE_USEROPS"),
                                               NLSUtil.getClientLocale(request));
	    Object[] args = new Object [] { osmrb.getString("DISMOUNT"),
		osmrb.getString("ALL"), osmrb.getString("DISKGROUPS")};
	    msg = msgFmt.format(args);
	}
	else
        if (optionChoice.equalsIgnoreCase("CHECK"))
          {
            msgFmt = new MessageFormat(osmrb.getString("CHECK_DG_SURE_MSG"),
                                               NLSUtil.getClientLocale(request));
            String[] args = new String[] { diskGrp };

            msg = msgFmt.format(args);
          }
	else
	if (optionChoice != null && optionChoice.equals("MOUNT") && diskGrp.equals("ALL"))
	    {
	    msgFmt = new MessageFormat(rb.getString("SURE_USEROPS"),
                                               NLSUtil.getClientLocale(request));
	    String[] args = new String[] { osmrb.getString(optionChoice).toLowerCase(NLSUtil.getClientLocale(request)), diskGrp.toLowerCase(NLSUtil.getClientLocale(request)), osmrb.getString("DISKGROUPS").toLowerCase(NLSUtil.getClientLocale(request))};

            msg = msgFmt.format(args);
	    }
	    else
	 if (optionChoice != null && optionChoice.equals("REBALANCE_DISKGROUP_12G"))
        {
          msgFmt = new MessageFormat(osmrb.getString("DISKGROUP_REBALANCE_SURE_MSG"),
                                               NLSUtil.getClientLocale(request));
          Object [] args = { diskGrp };

            msg = msgFmt.format(args);
	    setRequestAttributesForAdminOps(pageInfo, diskGrp, "DISKGROUP", "REBALANCE_DISKGROUP_12G", msg);
	    return "/database/osm/rebalanceDiskGroup";
        }

	else
	if (optionChoice != null && optionChoice.equals("scrub"))

	  {
    	    msgFmt = new MessageFormat(rb.getString("SURE_USEROPS"), NLSUtil.getClientLocale(request));

	    Object [] args = new Object[] { osmrb.getString("SCRUB").toLowerCase(NLSUtil.getClientLocale(request)),osmrb.getString("DISKGROUP").toLowerCase(NLSUtil.getClientLocale(request)),diskGrp.toLowerCase(NLSUtil.getClientLocale(request))};
    	    msg = msgFmt.format(args);
	  }
	  else if (optionChoice.equals("MOUNT") && otype.equals("DISKGROUP"))
	    {
    		msgFmt = new MessageFormat(osmrb.getString("MOUNT_DG_SURE_MSG"),
    		   NLSUtil.getClientLocale(request));
    		Object[] args = new Object []{diskGrp};

		msg = msgFmt.format(args);
	    }
	    else if (optionChoice.equals("DISMOUNT") && otype.equals("DISKGROUP"))
	    {
    		msgFmt = new MessageFormat(osmrb.getString("DISMOUNT_DG_SURE_MSG"),
    		    NLSUtil.getClientLocale(request));
    		Object [] args = new Object[] {diskGrp};

    		msg = msgFmt.format(args);
            }
    	    else {
    		// Generic case: optionChoice itself is used as the resource key for the operation's
    		// word.
    		msgFmt = new MessageFormat(rb.getString("SURE_USEROPS"),
                                               NLSUtil.getClientLocale(request));
    		String[] args = new String[] { osmrb.getString(optionChoice).toLowerCase(NLSUtil.getClientLocale(request)), osmrb.getString("DISKGROUP").toLowerCase(NLSUtil.getClientLocale(request)), diskGrp };

                msg = msgFmt.format(args);
            }


    // Every path that does not return early shares this step, which sets the back link, the name,
    // the operation and the message.
    setRequestAttributesForAdminOps(pageInfo, diskGrp, "", optionChoice, msg);

	return "/database/osm/osmConfirmation";
    }


    public final Connection getRepConnection(PageInfo pageInfo, boolean getPrivateConn)
    {
      // Gets a JDBC connection from the ConnectionService for this request; getPrivateConn chooses
      // a private connection over the shared one. A SQLException is logged and null is returned,
      // so callers must handle a null connection.
      HttpServletRequest request =  pageInfo.getServletRequest();
      ServletContext context = pageInfo.getServletContext();
      ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(context, ConnectionService.class.getName());
      Connection conn = null;
      try
      {
        if (getPrivateConn)
        {
          conn =  connSrv.getPrivateConnection(request);
        }
        else
        {
          conn = connSrv.getConnection(request);
        }
      }
      catch (SQLException e)
      {
        if (s_log.isEnabledFor(Priority.ERROR))
          s_log.error("OsmAdminController.getRepConnection(): Exception: " + e.getMessage());
      }
      return conn;
    }


    private PageForward handleBackupConfiguration(PageInfo pageInfo)
    {
        // Builds a forward to the metadata configuration page with event "mdBackup", keeping the
        // current page properties in the URL.
        HttpServletRequest request =  pageInfo.getServletRequest();
	Hashtable params = new Hashtable();
        params.put("event", "mdBackup");
        String fwdURL = OsmUtil.getURL(request.getContextPath() +
          "/console/database/osm/osmMetadataConfig", pageInfo.getProperties(), params);
 
        return new PageForward(fwdURL, true);
    }

    private PageForward handleRestoreConfiguration(PageInfo pageInfo)
    {
        // Same as the backup forward but with event "mdRestore".
        HttpServletRequest request =  pageInfo.getServletRequest();
	Hashtable params = new Hashtable();
        params.put("event", "mdRestore");
        String fwdURL = OsmUtil.getURL(request.getContextPath() +
          "/console/database/osm/osmMetadataConfig", pageInfo.getProperties(), params);

        return new PageForward(fwdURL, true);
    }

    //--------------------------------------
    private String handleShowDGs(PageInfo pageInfo, Hashtable errors)
    {
        // Prepares the disk-group list page and chooses at most a few messages to show on it. The
        // create results cached by DiskGroupController, and the backup and restore results cached
        // under RootController, are each read once and then cleared, and those cases return at
        // once. The "createOK" and "updateOK" messages can both be set on one request. Otherwise
        // the operation_* messages are taken from request attributes first and then from
        // parameters.
        OSMAdminDataSource osmAdminDataSource =
            (OSMAdminDataSource)getBean(pageInfo);
        EMConnection osmConnection = getOSMConnection(pageInfo);
        DiskGroupsUixDataSource diskGroupsDataSource =
            osmAdminDataSource.getDiskGroupsDataSource(osmConnection);
        
        // The login role from OsmLoginController is copied onto the bean, which uses it when the
        // list is drawn; it is skipped when no login bean exists.
        LoginBean lb = (LoginBean)OsmLoginController.getLoginBean(pageInfo);
        if ( lb != null )
        {
            osmAdminDataSource.setAsmLoginRole(lb.getRole());
        }
        
        // With no connection only an error key is recorded; the data source keeps whatever
        // connection it had.
        if (osmConnection == null) {
            errors.put("mainText", "OSM_CONNECTION_NOT_AVAILABLE");
          }
        else {
            diskGroupsDataSource.setOSMConnection(osmConnection);
            diskGroupsDataSource.setPageInfo(pageInfo);
          }

        HttpServletRequest request =  pageInfo.getServletRequest();

        request.getSession(true);
        ResourceBundle rb =
                NLSUtil.getBundle(DBObjectMsg.class.getName(),request);
        ResourceBundle osmrb   = NLSUtil.getBundle(OsmObjectMsg.class.getName(), request);

      // The cached table is cleared right after reading, so a reload of the same URL does not show
      // the message again.
      if (request.getParameter("createErrors") != null)
      {
	   String classname = DiskGroupController.class.getName();

           Hashtable info = (Hashtable)
               RootController.getCachedObject (pageInfo,
                                             classname,
                                             "createErrors");
           request.setAttribute("errors", info);
           RootController.setCachedObject(pageInfo,
            				      classname,
            				      "createErrors", null);
	   return "/database/osm/diskGroups";
       }
        else
          if (request.getParameter("createSuccess") != null)
          {
	        String classname = DiskGroupController.class.getName();

                Hashtable info = (Hashtable)
                RootController.getCachedObject (pageInfo,
                                              classname,
                                              "createSuccess");
                request.setAttribute("msgBox", info);
                request.setAttribute("messageType", "confirmation");
                RootController.setCachedObject (pageInfo,
                                              classname,
                                              "createSuccess", null);
          	return "/database/osm/diskGroups";
          }
          else
        if (request.getParameter("createOK") != null)
          {
            Hashtable info = new Hashtable();
                info.put("titleText",
             	    rb.getString("UPDATE_MESSAGE"));

                String oname = request.getParameter("oname");
                MessageFormat msgFmt = new
                    MessageFormat(rb.getString("SUCCESS_CREATE_OBJ_WITH_ARGS"),
                                  NLSUtil.getClientLocale(request));
	        Object [] args = new Object [] { osmrb.getString("DISKGROUP"),
	                oname};
                String msg = msgFmt.format(args);
                info.put("mainText", msg);
                request.setAttribute("msgBox", info);
                request.setAttribute("messageType", "confirmation");
            }

            // "updateOK" holds the operation that onDoCommand finished, and "oname" holds its
            // target. For example, updateOK=MOUNT with oname=DATA gives DISKGROUP_MOUNT_SUCC_MSG
            // filled with DATA. Any operation without a case of its own uses the key
            // "<operation>_SUCC_MSG" with the disk-group word and the name, so REBALANCE looks up
            // REBALANCE_SUCC_MSG.
            if (request.getParameter("updateOK") != null)
            {
                MessageFormat msgFmt;
                Object [] args;
                String oname = request.getParameter("oname");
                String optionChoice = request.getParameter("updateOK");
		String msg="";
		if (oname.equals("ALL") && optionChoice.equals("DISMOUNT"))
		{
		    msg = osmrb.getString("DISMOUNT_ALL_SUCC_MSG");
		}
	      else
	      if (oname.equals("ALL") && optionChoice.equals("MOUNT"))
		{
		    msg = osmrb.getString("ALL_MOUNT_SUCC_MSG");
		}
      else
         if ("DELETE".equals(optionChoice))
		    {
			msgFmt = new MessageFormat(osmrb.getString("DG_DELETE_SUCC_MSG"),
 			   NLSUtil.getClientLocale(request));
			args = new Object [] { oname };
			msg = msgFmt.format(args);
                    }
                 else
                 if ("MOUNT".equals(optionChoice))
		    {
                msgFmt = new MessageFormat(osmrb.getString("DISKGROUP_MOUNT_SUCC_MSG"),
				   NLSUtil.getClientLocale(request));
                args = new Object [] { oname };
                msg = msgFmt.format(args);
	    }
                 else
                 if ("DISMOUNT".equals(optionChoice))
                {
                    msgFmt = new MessageFormat(osmrb.getString("DISKGROUP_DISMOUNT_SUCC_MSG"),
			 		       NLSUtil.getClientLocale(request));
                    args = new Object [] { oname };
                    msg = msgFmt.format(args);
		    }
                    else
                    if ("scrub".equals(optionChoice))
                    {
                        msgFmt = new MessageFormat(osmrb.getString("SCRUB_SUCC_MSG"), NLSUtil.getClientLocale(request));
                        // This branch loads the message bundle by the client locale directly
                        // through ResourceBundle.getBundle, not through NLSUtil.
                        args = new Object[] {ResourceBundle.getBundle(OsmObjectMsg.class.getName(),NLSUtil.getClientLocale(request)).getString("DISKGROUP"), oname};
                        msg=msgFmt.format(args);

                    }
		    else
                    {
		     msgFmt = new MessageFormat(osmrb.getString(optionChoice+"_SUCC_MSG"),
                                    NLSUtil.getClientLocale(request));
		     args = new Object [] { osmrb.getString("DISKGROUP"), oname};
		     msg = msgFmt.format(args);
		    }

		    Hashtable info = new Hashtable();
		    info.put("titleText",
			    rb.getString("UPDATE_MESSAGE"));
		    info.put("mainText", msg);
		    request.setAttribute("info", info);
         }

        // backupOK="true" shows the cached success table as a confirmation; any other value shows
        // the cached "backupFailure" table as an error. Both keys are cleared after reading.
        String strSuc = request.getParameter ("backupOK");
        if (strSuc !=null) {
         String classname = RootController.class.getName();

         if (strSuc.equals("true")) {
              Hashtable info = (Hashtable)
               RootController.getCachedObject (pageInfo,
                                             classname,
                                             "backupOK");
           RootController.setCachedObject (pageInfo,
                                         classname,
                                         "backupOK", null);
           request.setAttribute("msgBox", info);
           request.setAttribute("messageType", "confirmation");
           }
           else {
           Hashtable err = (Hashtable)
               RootController.getCachedObject (pageInfo,
                                             classname,
                                             "backupFailure");
           RootController.setCachedObject (pageInfo,
                                         classname,
                                         "backupFailure", null);
           request.setAttribute("msgBox", err);
           request.setAttribute("messageType", "error");
         }
            return "/database/osm/diskGroups";
        }

        // Restore results follow the same read-once pattern as backup, under the keys "restoreOK"
        // and "restoreFailure".
        strSuc = request.getParameter ("restoreOK");
        if (strSuc !=null) {
          String classname = RootController.class.getName();

          if (strSuc.equals("true")) {
              Hashtable info = (Hashtable)
              RootController.getCachedObject (pageInfo,
                                          classname,
                                          "restoreOK");
            RootController.setCachedObject (pageInfo,
                                         classname,
                                         "restoreOK", null);
            request.setAttribute("msgBox", info);
            request.setAttribute("messageType", "confirmation");
          }
          else {
            Hashtable err = (Hashtable)
               RootController.getCachedObject (pageInfo,
                                             classname,
                                             "restoreFailure");
            RootController.setCachedObject (pageInfo,
                                         classname,
                                         "restoreFailure", null);
            request.setAttribute("msgBox", err);
            request.setAttribute("messageType", "error");
          }
           return "/database/osm/diskGroups";
        }

        // A value set as an attribute by an earlier handler takes priority over the same name
        // given as a URL parameter.
        String successMsg =
            (String) request.getAttribute("operation_successful");
        if (successMsg == null)
            successMsg = request.getParameter("operation_successful");
        String infoMsg =
            (String) request.getAttribute("operation_information");
        if (infoMsg == null)
            infoMsg = request.getParameter("operation_information");
        String errorMsg =
            (String) request.getAttribute("operation_failed");
         if (errorMsg == null)
            errorMsg = request.getParameter("operation_failed");

        // Only the first present message is shown, in the order success, information, error.
        if (successMsg != null)
        {
		Hashtable info = new Hashtable();
		info.put("titleText",
			rb.getString("UPDATE_MESSAGE"));
		info.put("mainText", successMsg);
		request.setAttribute("info", info);
         }
	 else
         if (infoMsg != null)
         {
		Hashtable info = new Hashtable();
		info.put("titleText", rb.getString("INFORMATION"));
		info.put("mainText", infoMsg);
		request.setAttribute("info", info);
         }
         else
         if (errorMsg != null)
	 {
                Hashtable err = new Hashtable();
                err.put("titleText", rb.getString("ERRORS"));
                err.put("mainText", errorMsg);
	        request.setAttribute("errors", err);
	 }

	return "/database/osm/diskGroups";
    }

    private String onDelete(PageInfo pageInfo)
        throws ServletException, java.io.IOException
    {
        // Starts a delete of the selected disk group. Exactly one row must be selected, or the
        // same page comes back with an error. The group's state is read from the table and stored
        // in the bean, so the message and later steps know whether it is mounted. The options are
        // hidden and any earlier context is cleared, so nothing from an earlier operation carries
        // over.
        HttpServletRequest request =  pageInfo.getServletRequest();

        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),request);
        ResourceBundle osmrb   = NLSUtil.getBundle(OsmObjectMsg.class.getName(), request);

        OSMAdminDataSource bean = (OSMAdminDataSource) getBean(pageInfo);
        String diskGrp = bean.getDiskGroupsDataSource().getSelectedDiskGroups();
	if(bean.getDiskGroupsDataSource().getNumMemberSelection() > 1)
        {
            return noMultiSelection(pageInfo);
        }
	if(bean.getDiskGroupsDataSource().getNumMemberSelection() == 0)
        {
            return noSelection(pageInfo, "DELETE");
        }
	String state = bean.getDiskGroupsDataSource().getDiskgroupState();
	// onDoCommand takes its context from the bean when options are hidden and rebuilds it from the
	// request when they are shown, so these two lines decide which source the delete uses.
	bean.setShowHideOption(false);
	bean.setContext(null);
	bean.setMounted(state);
	bean.setDiskGroupName(diskGrp);

	String deleteMsg;
	// A mounted group gets the generic "are you sure" delete text; otherwise the restricted or
	// plain dismounted delete message is used.
	if (bean.isMounted())
	{
	    MessageFormat msgFmt = new
                    MessageFormat(rb.getString("SURE_DELETE"),
                                  NLSUtil.getClientLocale(request));
	    Object [] args = new Object [] {osmrb.getString("DISKGROUP").toLowerCase(NLSUtil.getClientLocale(request)), diskGrp};

	    deleteMsg = msgFmt.format(args);
	}
	else
	if (bean.isRestricted())
	{
		MessageFormat msgFmt = new
                    MessageFormat(osmrb.getString("DELETE_DG_RESTRICTED_MSG"),
                                  NLSUtil.getClientLocale(request));
		Object [] args = new Object[] {diskGrp};

		deleteMsg = msgFmt.format(args);
	}
	else
	{
		MessageFormat msgFmt = new
                    MessageFormat(osmrb.getString("DELETE_DG_SURE_MSG"),
       		      NLSUtil.getClientLocale(request));
		Object [] args = new Object[] {diskGrp};

        	deleteMsg = msgFmt.format(args);
	}

	if (deleteMsg != null)
	{
      setRequestAttributesForAdminOps(pageInfo,diskGrp,"", "DELETE",deleteMsg);
	  return "/database/osm/osmConfirmation";
	}
	return null;
    }

    private String handleScrub(PageInfo pageInfo)
        throws ServletException, java.io.IOException

    {
        // Scrub confirmation with the same single-selection rule as delete, but with the options
        // area shown. A mounted group gets the scrub confirmation page; otherwise an "operation
        // not allowed" message is put in the confirmation attributes and null is returned, without
        // setting a forward.
        HttpServletRequest request =  pageInfo.getServletRequest();

        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),request);
        ResourceBundle osmrb = NLSUtil.getBundle(OsmObjectMsg.class.getName(),request);
        OSMAdminDataSource bean = (OSMAdminDataSource) getBean(pageInfo);
        String diskGrp = bean.getDiskGroupsDataSource().getSelectedDiskGroups();
        if (bean.getDiskGroupsDataSource().getNumMemberSelection() > 1)
        {
            return noMultiSelection(pageInfo);
        }
        if (bean.getDiskGroupsDataSource().getNumMemberSelection() == 0)
        {
            return noSelection(pageInfo, "SCRUB");
        }

    String state = bean.getDiskGroupsDataSource().getDiskgroupState();

    bean.setShowHideOption(true);
    bean.setContext(null);

    bean.setMounted(state);
    bean.setDiskGroupName(diskGrp);
    if (bean.isMounted()) {

        MessageFormat msgFmt = new
                 MessageFormat(osmrb.getString("SCRUB_SCRUB_MSG"),
                               NLSUtil.getClientLocale(request));
        Object [] args = new Object [] {osmrb.getString("DISKGROUP").toLowerCase(NLSUtil.getClientLocale(request)), diskGrp};

        String scrubMsg = msgFmt.format(args);
        setRequestAttributesForAdminOps(pageInfo,diskGrp,"", "SCRUB", scrubMsg);

        return "/database/osm/osmConfirmation";
        }
        else
        {
        MessageFormat msgFmt;
                msgFmt = new MessageFormat(osmrb.getString("OPERATION_NOT_ALLOWED_MSG"),
                               NLSUtil.getClientLocale(request));
        Object [] args = new Object [] {diskGrp};

        String scrubMsg = msgFmt.format(args);
        setRequestAttributesForAdminOps(pageInfo,diskGrp,"", "SCRUB", scrubMsg);
             return null;
         }

    }


    private String onDoCommand(PageInfo pageInfo, Hashtable errors)
        throws ServletException, java.io.IOException
    {
        	
        // Runs the confirmed command. The context comes from the current form when the options
        // area is shown (with the scrub options added) and from the bean otherwise. RAC mount or
        // dismount in any form goes to the background process; everything else runs here, and on
        // success the browser is redirected to the list with "updateOK" so that the result message
        // appears there.
        OSMAdminDataSource osmAdminDataSource = (OSMAdminDataSource) getBean(pageInfo);
        HttpServletRequest request =  pageInfo.getServletRequest();
        String optionChoice = request.getParameter("optionChoice");
	if (optionChoice == null)
	{
	    // Handlers that call this directly, such as onGo for an immediate mount, give the
	    // operation through the "eventOption" attribute.
	    optionChoice = (String)request.getAttribute("eventOption");
	}

        AdminObjectContext context = null;
	if (osmAdminDataSource.getShowHideOption())
        {
            context = getContextForOperation(pageInfo);
	    String rebalancePower = request.getParameter ("rebalancePower");
	    if ("REBALANCE".equals(optionChoice))
	    {
		    // The posted rebalance power is also kept on the bean for REBALANCE.
		    osmAdminDataSource.setRebalancePower(rebalancePower);
	    }
			  
            if (context != null) {
		if (request.getParameter("scrubReportRepairOption") != null)
		    context.setContextAttribute("scrubReportRepairOption", request.getParameter("scrubReportRepairOption"));
		if (request.getParameter("scrubForceOption") != null)
		    context.setContextAttribute("scrubForceOption", request.getParameter("scrubForceOption"));
		if (request.getParameter("scrubPowerOption") != null)
		    context.setContextAttribute("scrubPowerOption", request.getParameter("scrubPowerOption"));
            }

        }
	else
	    context = osmAdminDataSource.getContext();
	String oname = (String)context.getContextAttribute("oname");
        
	Vector instances = osmAdminDataSource.getFilterInstances();

	OsmObjectCommandHandler commHandler = OsmObjectCommandHandler.getInstance();

        ResourceBundle rb =
                NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

        ResourceBundle osmrb   = NLSUtil.getBundle(OsmObjectMsg.class.getName(), request);

	OSMAdminDataSource bean = (OSMAdminDataSource)getBean(pageInfo);

	// Only RAC runs, and only the four mount and dismount variants, need the process page; for
	// example a RAC REBALANCE still runs here.
	boolean bNeedsProcessPage = (bean.getRacAsm() && (optionChoice.equals("MOUNT") ||
	    optionChoice.equals("DISMOUNT")|| optionChoice.equals("MOUNTALL") || optionChoice.equals("DISMOUNT_ALL")) );


	if (!bNeedsProcessPage)
	{
	    try
	    {
		// Runs the command on the current connection. An exception turns into an SQL error on the
		// list page, and no redirect is made.
		commHandler.commandIssued(optionChoice, getOSMConnection(pageInfo),
					  context);
	    }
	   catch (Exception e)
	   {
	     errors.put("titleText", rb.getString("SQL_ERROR"));
	     errors.put("mainText", e.getMessage());
	     request.setAttribute ("errors", errors);
	   }

	   if (!(null == errors || errors.isEmpty()))
            {
		return handleShowDGs(pageInfo,errors);
	    }

	    // Redirect parameters read by handleShowDGs: the target name and the finished operation.
	    Hashtable params = new Hashtable();
	    params.put ("oname", oname);
	    params.put ("updateOK", optionChoice);

	    String fwdURL =
		OsmUtil.getURL(
			       request.getContextPath()+"/console/database/osm/osmAdmin",
			       pageInfo.getProperties(), params);

	    setPageForward(pageInfo, new PageForward(fwdURL, true));
	  // Null tells the caller that a forward has been set instead of a page name.
	  return null;
	}

	OsmProcess processBean = osmAdminDataSource.getProcessBean();

	// Only one background operation may run at a time for this bean.
	if (!processBean.processingDone())
	{
	    errors.put("titleText", "Error");
	    errors.put("mainText", "Operation already in progress");
	    request.setAttribute("errors", errors);
	    return handleShowDGs(pageInfo, errors);
	}

	if (!processBean.processingDone())
	{
	    errors.put("titleText", rb.getString("ERROR"));
	    errors.put("mainText", osmrb.getString("OPERATIONS_IN_PROGRESS"));

	    resetBean(pageInfo);
	    return handleShowDGs(pageInfo, errors);
	}


 // One connection per chosen instance, in the same order as the instance names. A failed connect
 // leaves a null entry, so positions still match the list given to setInstNames.
 Vector instConnections = new Vector();

	for (int i=0;i<instances.size();i++)
	{
	    EMConnection conn = null;

	    try
	    {
		conn = getInstConnection(pageInfo, (String)instances.elementAt(i));
	    }
	    catch (Exception e)
	    {
		;
	    }
	    instConnections.addElement(conn);
	}
   processBean.setInstConnections(instConnections);

	processBean.setInstNames(instances);
	processBean.setContext(context);
	processBean.setOptionChoice(optionChoice);


  // Processing starts in the background; the process page then polls it through "refresh" events
  // in onEvent.
  processBean.startProcessing();
	return "/database/osm/osmProcess";
    }

private String onCheck(PageInfo pageInfo)
  {

    // Forwards to the check page for the single selected disk group, with a cancel URL that
    // returns to the admin page with the CANCEL event. An empty selection is tested before the
    // count, so no selection gives the no-selection error.
    OSMAdminDataSource bean =(OSMAdminDataSource)getBean(pageInfo);

    String diskGrp = bean.getDiskGroupsDataSource().getSelectedDiskGroups();

    int numSelection = bean.getDiskGroupsDataSource().getNumMemberSelection();

    if (diskGrp == null || diskGrp.length() == 0 ) {
        return noSelection(pageInfo, "CHECK");
    }
    else if (numSelection > 1) {
        return noMultiSelection(pageInfo);
    }

    HttpServletRequest request =  pageInfo.getServletRequest();
    Hashtable params = new Hashtable();
    params.put ("event", CANCEL);

    String cancelURL = OsmUtil.getURL
        (request.getContextPath()+"/console/database/osm/osmAdmin",
         pageInfo.getProperties(), params);

    Hashtable props = new Hashtable();
    props.put ("cancelURL", cancelURL);
    props.put ("event", "CHECK");
    props.put ("oname", diskGrp);

    String url = request.getContextPath()+"/console/database/osm/checkDiskgroup";
    String createUrl = OsmUtil.getURL(url, pageInfo.getProperties(), props, true);
    setPageForward (pageInfo, new PageForward(createUrl, true));
    return null;
  }

	private String onGo(PageInfo pageInfo, Hashtable errors)
        throws ServletException, java.io.IOException
    {
        // Handles the operation chosen for the selected rows and leads to confirmation, instance
        // selection or immediate execution. An empty selection goes back with an error. When
        // getVerGE12GR1 is true that branch ends the chain, so the more-than-one check below it is
        // not applied and REBALANCE goes to the multi-group rebalance page. Mounting an already
        // mounted group, or dismounting a dismounted one, is refused on the same page.
        HttpServletRequest request =  pageInfo.getServletRequest();
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),request);
        ResourceBundle osmrb   = NLSUtil.getBundle(OsmObjectMsg.class.getName(), request);

        String optionChoice = request.getParameter("optionChoice");

	OSMAdminDataSource bean =(OSMAdminDataSource)getBean(pageInfo);
		if (optionChoice == null)
	{
	    // The event name is used as the operation when the form has no optionChoice parameter.
	    optionChoice = (String)request.getAttribute("eventOption");
	}
        String diskGrp = bean.getDiskGroupsDataSource().getSelectedDiskGroups();

	int numSelection = bean.getDiskGroupsDataSource().getNumMemberSelection();

        if (diskGrp == null || diskGrp.length() == 0 ) {
            return noSelection(pageInfo, optionChoice);
        }
        else if (bean.getVerGE12GR1()){
           if("REBALANCE".equals(optionChoice)){
            return handleRebalance(pageInfo);
          }
        }
        else if (numSelection > 1) {
            return noMultiSelection(pageInfo);
        }

	// populate the instances offered on the RAC instance selection page
	bean.setPageInfo(pageInfo);
	EMConnection osmConnection = getOSMConnection(pageInfo);
        if (osmConnection == null) {

            errors.put("mainText", "OSM_CONNECTION_NOT_AVAILABLE");
          }
        else {
            bean.setOSMConnection(osmConnection);
          }
	// The instance list is loaded before any branch that may show the RAC selection page.
	bean.populateInstances();


	if ("MOUNT".equals(optionChoice) && bean.getDiskGroupsDataSource().isSelectedMounted()) {
	    String error = getString(request, "ALREADY_MOUNTED");
	    addErrorsToRequest(error, null, pageInfo, request);

	    return request.getParameter("pageName");
	      }
	 else
	    if ("DISMOUNT".equals(optionChoice) && bean.getDiskGroupsDataSource().isSelectedDismounted()) {
	    String error = getString(request, "ALREADY_DISMOUNTED");
	    addErrorsToRequest(error, null, pageInfo, request);

	    return request.getParameter("pageName");
	      }

	// Before version 11, a non-RAC MOUNT runs at once with no confirmation; "oname" is set as an
	// attribute so getContextForOperation can find the name.
	if ("MOUNT".equals(optionChoice) && !bean.getRacAsm())
    	    if (!bean.getVerGE11()) {
	    request.setAttribute("oname",diskGrp);
	    bean.setContext(getContextForOperation(pageInfo));
	    return onDoCommand(pageInfo, errors);
	}

         bean.setShowHideOption(false);
	    bean.setContext(null);
	    bean.setDiskGroupName(diskGrp);

	    // The message key is chosen ignoring case, but the scrub arguments are chosen by an exact
	    // "scrub" match. For example, "scrub" on DATA formats SCRUB_SCRUB_MSG with ("diskgroup",
	    // "DATA"), while MOUNT formats MOUNT_DG_SURE_MSG with ("DATA").
	    String msgId = null;
	    if (optionChoice.equalsIgnoreCase("MOUNT"))
	      {
		msgId = "MOUNT_DG_SURE_MSG";
	      }
	    else if (optionChoice.equalsIgnoreCase("DISMOUNT"))
	      {
		msgId = "DISMOUNT_DG_SURE_MSG";
	      }
	    else if (optionChoice.equalsIgnoreCase("SCRUB"))
	      {
		msgId="SCRUB_SCRUB_MSG";
	      }

	MessageFormat msgFmt;
	String msg = "";

              if (msgId != null)
	       {
		 msgFmt = new MessageFormat(osmrb.getString(msgId),
					    NLSUtil.getClientLocale(request));
		 if(!optionChoice.equals("scrub"))
		    {
		      String[] args = new String[] { diskGrp };
		      msg = msgFmt.format(args);
		    }
		 else
		    {
		       String[] args = new String[] {osmrb.getString("DISKGROUP").toLowerCase(NLSUtil.getClientLocale(request)), diskGrp};
		       msg=msgFmt.format(args);
		       bean.setShowHideOption(false);
		    }
	       }
	    else
              {
		// Operations without their own message use the generic text with the lowercased operation
		// word.
		msgFmt = new MessageFormat(rb.getString("SURE_USEROPS"),
                                      NLSUtil.getClientLocale(request));
		String[] args = new String[] {osmrb.getString(optionChoice).toLowerCase(NLSUtil.getClientLocale(request)), osmrb.getString("DISKGROUP").toLowerCase(NLSUtil.getClientLocale(request)), diskGrp};
		msg = msgFmt.format(args);
              }

            setRequestAttributesForAdminOps(pageInfo,diskGrp,"",optionChoice, msg);


	// On RAC the user first picks instances; the header and instructions follow the operation, and
	// anything without its own case gets a fixed English header.
	if (bean.getRacAsm())
	{
	    String instText = osmrb.getString("SPECIFY_RAC_INSTANCES");


        if (optionChoice.equals("MOUNT"))
                {
                      bean.setRACSelectionPageHeader(osmrb.getString("MOUNT_SPECIFY_RAC_INSTANCES_TITLE"));
		      instText = osmrb.getString("SPECIFY_RAC_INSTANCES_MOUNT");
	     }
	       else if (optionChoice.equals("DISMOUNT") || optionChoice.equals("DISMOUNT_ALL"))
	        {
                   bean.setRACSelectionPageHeader(osmrb.getString("DISMOUNT_SPECIFY_RAC_INSTANCES_TITLE"));
		   instText = osmrb.getString("SPECIFY_RAC_INSTANCES_DISMOUNT");
                }
	       else if(optionChoice.equals("scrub"))
	                {
	                      bean.setRACSelectionPageHeader(osmrb.getString("SCRUB_SPECIFY_RAC_INSTANCES_TITLE"));
	                      instText = osmrb.getString("SPECIFY_RAC_INSTANCES_SCRUB");
			}
		   else
                         bean.setRACSelectionPageHeader("Select ASM Instances");

	    request.setAttribute("osmConfirmBean", bean);
	    request.setAttribute("diskGroupName", diskGrp);
	    request.setAttribute("racSelectionInstText", instText);
	    return "/database/osm/osmRacSelection"; 
	}

        return "/database/osm/osmConfirmation";
    }
   protected String handleRebalance(PageInfo pageInfo)
    {
        // Prepares the multi-group rebalance page used from version 12gR1 on. The selected group
        // names and each group's current rebalance power are stored in the bean, and the
        // confirmation attributes use REBALANCE_DISKGROUP_12G. Any exception is only logged, and
        // the rebalance page is returned in every case.
        HttpServletRequest request =  pageInfo.getServletRequest();
        Hashtable params = new Hashtable();
        params.put ("event", CANCEL);
        String cancelURL = OsmUtil.getURL
            (request.getContextPath()+"/console/database/osm/osmAdmin",
             pageInfo.getProperties(), params);

        params.put ("cancelURL", cancelURL);
        params.put ("event", "REBALANCE");
        OSMAdminDataSource bean = (OSMAdminDataSource)getBean(pageInfo);
        String url = request.getContextPath()+"/console/database/osm/rebalanceDiskgroup";
	String diskGrp = bean.getDiskGroupsDataSource().getSelectedDiskGroups();	
	bean.setDiskGroupName(diskGrp);			    
        String oname = diskGrp;
        String otype = "DISKGROUP";
        String optionChoice = "REBALANCE_DISKGROUP_12G";
        request.setAttribute("oname", oname);
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),request);
        ResourceBundle osmrb   = NLSUtil.getBundle(OsmObjectMsg.class.getName(), request);
     
        String pageName = null;
	try{
          if( bean != null){
                bean.setShowHideOption(false);
                bean.setDiskGroupName(diskGrp);

		DiskGroupRebalanceDataSource rebalDS = bean.getDiskGroupRebalanceDataSource();
		ArrayList<String> dg_rpower = new ArrayList<String>();
		// The powers read from the rebalance data source become the bean's starting values, which
		// setDGRebalancePower later replaces with the posted values.
		dg_rpower = rebalDS.getDiskGroupRebalancePower();
		bean.setDiskGroupRPower(dg_rpower);
				

                pageName = "/database/osm/rebalanceDiskGroup";
                    MessageFormat msgFmt = new MessageFormat(osmrb.getString("DISKGROUP_REBALANCE_SURE_MSG"),
                                               NLSUtil.getClientLocale(request));
                    Object [] args = {oname};

                    String msg = msgFmt.format(args);
                    setRequestAttributesForAdminOps(pageInfo, diskGrp, otype, "REBALANCE_DISKGROUP_12G", msg);
            }
	}
	catch(Exception e)
	{
	   s_log.error("DISKGROUPREBALANCE"+e.toString());
	}

			
          
	  return  "/database/osm/rebalanceDiskGroup";
    }


    private Vector getShuttleItems( HttpServletRequest request, String parameter )
    {
        // Reads a shuttle list from the parameter "<name>:items", whose entries are separated by
        // semicolons. For example "inst1;inst2" gives [inst1, inst2], and "a;;b" gives [a, b]
        // because StringTokenizer drops empty tokens. A missing parameter gives an empty vector,
        // never null.
        String list = request.getParameter( parameter + ":items");
        Vector items = new Vector();
        if( null != list )
        {
            StringTokenizer tokenizer = new StringTokenizer( list, ";" );
            while( tokenizer.hasMoreTokens() )
                items.addElement( tokenizer.nextToken() );
        }
        return items;
    }

    private String handleConfirm(PageInfo pageInfo, Hashtable errors)
        throws ServletException, java.io.IOException
    {
       // Stores the instances chosen on the selection page and then builds the confirmation page.
       HttpServletRequest request =  pageInfo.getServletRequest();
       Vector filterInstances = getShuttleItems( request, "clusterAsmInstances:trailing");

       OSMAdminDataSource osmAdminDataSource = (OSMAdminDataSource) getBean(pageInfo);
       osmAdminDataSource.setFilterInstances(filterInstances);

	String optionChoice = request.getParameter("optionChoice");

	return handleGotoConfirmation(pageInfo, errors);
    }

    private PageForward onCreate(PageInfo pageInfo)
    throws ServletException, java.io.IOException
    {
        // Forwards to the create-disk-group page with a cancel URL back to the admin page.
        HttpServletRequest request =  pageInfo.getServletRequest();

        Hashtable props = new Hashtable();
        props.put ("cancelURL",
		   OsmUtil.getURL(request.getContextPath()+"/console/database/osm/osmAdmin",
				  pageInfo.getProperties(), null));
        props.put ("event", "create");

        String url = request.getContextPath()+"/console/database/osm/diskGroup"; 
	String createUrl = OsmUtil.getURL(url, pageInfo.getProperties(), props, true);

        return new PageForward(createUrl, true);
    }

    private String handleFinishShowSQL(PageInfo pageInfo,
				       Hashtable errors)
    {
        // Back from the SQL view: cancelURL names the page to return to. For the confirmation and
        // rebalance pages the confirmation attributes are built again; any other page gets a back
        // link and the operation, and its name is returned as given.
        HttpServletRequest request =  pageInfo.getServletRequest();
        String optionChoice = request.getParameter ("optionChoice");
        request.setAttribute ("cancelURL", request.getParameter("cancelURL"));

	String sURL =  request.getParameter("cancelURL");
	 if (sURL != null && (sURL.equals("/database/osm/osmConfirmation")||sURL.equals("/database/osm/rebalanceDiskGroup")))
	     return handleGotoConfirmation(pageInfo, errors);
	else
	{
          String backURL = OsmUtil.getURL
            (request.getContextPath() + "/console/database/osm/osmAdmin",
             pageInfo.getProperties(), null);

          request.setAttribute("backURL", backURL);
          request.setAttribute("optionChoice", request.getParameter("optionChoice"));


	    return sURL;
	}
    }

    private String handleRefresh(PageInfo pageInfo, Hashtable errors)
        throws ServletException, java.io.IOException
    {
        // Stores the auto-refresh choice on the bean and reloads the pending-operations view.
        HttpServletRequest   request =  pageInfo.getServletRequest();
	OSMAdminDataSource bean = (OSMAdminDataSource)getBean(pageInfo);
	String autoRefresh = request.getParameter("refreshChoice");
	bean.setRefreshChoice(autoRefresh);
	return handleViewOperations(pageInfo, errors);
    }

	
	private String handleViewOperations(PageInfo pageInfo, Hashtable errors)
        throws ServletException, java.io.IOException
    {
        // Loads the pending operations of disk group "oname". The bean chooses the data source
        // variant by version. The header text, the refresh choice and the name are set for the
        // page; a connection or SQL failure is only recorded in the error table, and the view page
        // is returned either way.
        HttpServletRequest   request =  pageInfo.getServletRequest();
        OSMAdminDataSource bean = (OSMAdminDataSource)getBean(pageInfo);
	String diskGrp = request.getParameter("oname");

	OperationsDataSource operationsDataSource = bean.getOperationsDataSource(bean.getVerGE12GR1());
        
        try {
            EMConnection osmConnection = getOSMConnection(pageInfo);
            if (osmConnection == null) {

                errors.put("mainText", "OSM_CONNECTION_NOT_AVAILABLE");
              }
            else {
                operationsDataSource.setOSMConnection(osmConnection);
                operationsDataSource.populate(diskGrp);
            
                ResourceBundle osmrb   = NLSUtil.getBundle(OsmObjectMsg.class.getName(), request);
		MessageFormat msgFmt = new MessageFormat(osmrb.getString("PENDING_OPERATIONS_HEADER"),
							 NLSUtil.getClientLocale(request));
		
		Object [] args = new Object[]{diskGrp};

                String msg = msgFmt.format(args);

            
		request.setAttribute("operationsHeader", msg);
          request.setAttribute("refreshChoice", bean.getRefreshChoice());
          request.setAttribute("oname", diskGrp);
              }
            } catch (SQLException e) {
            errors.put("titleText", "Error");
            errors.put("mainText", e.getMessage());
          }
 
	return "/database/osm/viewOperations";
    }

    protected String handleShowSql (PageInfo pageInfo)
        throws ServletException, IOException
    {
        // Validates the current form before showing its SQL; with errors the same page comes back
        // with a back link, and otherwise the bean is prepared and the SQL page is shown.
        HttpServletRequest request =  pageInfo.getServletRequest();
        String pageName   = request.getParameter ("pageName");

        OSMAdminDataSource bean = (OSMAdminDataSource)getBean(pageInfo);
	ResourceBundle rb =
               NLSUtil.getBundle(DBObjectMsg.class.getName(),request);


        if( null == pageName ) {
            pageName = pageInfo.getFileName();
        }
        // validate the page before going to the showSql

            Hashtable errors = onSubmitForm (pageInfo);
            if (!(null == errors || errors.isEmpty()))
            {
		errors.put("titleText", rb.getString("VALIDATION_ERROR"));
		errors.put("mainText", rb.getString("CORRECT_ERROR"));
		request.setAttribute("errors", errors);

		String backURL = OsmUtil.getURL
            (request.getContextPath() + "/console/database/osm/osmAdmin",
             pageInfo.getProperties(), null);

          	request.setAttribute("backURL", backURL);
          	request.setAttribute("optionChoice", request.getParameter("optionChoice"));

		// Page has validation errors, cannot show sql, show back the page.
		return request.getParameter("pageName");
            }

        onShowSql(pageInfo);

        return SHOWSQL_PAGE;
    }

    protected
    void onShowSql(PageInfo pageInfo)
        throws ServletException, IOException
    {
        // When the options area is shown, the context is rebuilt from the form so the SQL shown
        // matches what would run. The bean is exposed as "mainEmoBean", and the back URL, whose
        // builder also sets which SQL the bean shows, is added.
        HttpServletRequest request =  pageInfo.getServletRequest();

        OSMAdminDataSource object = (OSMAdminDataSource)getBean(pageInfo);
		if (object.getShowHideOption())
        {
            AdminObjectContext context = getContextForOperation(pageInfo);
            object.setContext(context);

        }
		String pageName   = pageInfo.getServletRequest().getParameter("pageName");
        request.setAttribute("mainEmoBean", object);

    // set the other required parameters.
        request.setAttribute("backURL", getBackURL(pageInfo));


       if("scrub".equals(request.getParameter("optionChoice")))
        {
            // Scrub options are copied to the bean so they appear in the generated SQL.
            object.setScrubForceOption(request.getParameter("scrubForceOption"));
            object.setScrubReportRepairOption(request.getParameter("scrubReportRepairOption"));
        }
    }

    protected String getBackURL(PageInfo pageInfo)
    {
        // Sets which command's SQL the bean shows, one flag per operation, and builds the URL the
        // SQL page returns to. For example, optionChoice=MOUNT gives the admin URL with event
        // finishShowSql, oname, otype, optionChoice and cancelURL=/database/osm/osmConfirmation,
        // which handleFinishShowSQL turns back into the confirmation page.
        HttpServletRequest request =  pageInfo.getServletRequest();
        String sPrevPage =  request.getParameter("pageName");
        String sCancelURL = request.getParameter("cancelURL");
        String optionChoice = request.getParameter("optionChoice");
	    OSMAdminDataSource bean = (OSMAdminDataSource) getBean(pageInfo);
	    Hashtable params = new Hashtable();

        if(bean != null)
        {
                bean.setShowSqlCheck("CHECK".equals(optionChoice));
                bean.setShowSqlDelete("DELETE".equals(optionChoice));
                bean.setShowSqlMount("MOUNT".equals(optionChoice));
                bean.setShowSqlDismount("DISMOUNT".equals(optionChoice));
                bean.setShowSqlRebalance11g("REBALANCE".equals(optionChoice));
                bean.setShowSqlRebalance12gR1("REBALANCE_DISKGROUP_12G".equals(optionChoice));
                bean.setShowSqlScrub("scrub".equals(optionChoice));
        }

        // from the confirmation page
        if( null != optionChoice &&
                ("CHECK".equals(optionChoice) ||
                       "MOUNT".equals(optionChoice) ||
                       "DISMOUNT".equals(optionChoice) ||
                       "REBALANCE".equals(optionChoice) ||
                       "DELETE".equals(optionChoice) ||
                       "scrub".equals(optionChoice)

	 )
          ) {
            params.put("oname", request.getParameter("oname"));
            params.put("otype", request.getParameter("otype"));
            params.put("optionChoice", optionChoice);

            sCancelURL = "/database/osm/osmConfirmation";
        }

        // User operations return to the page they came from, not to the confirmation page.
        if( null != optionChoice &&
                ("createUser".equals(optionChoice) ||
                       "deleteUser".equals(optionChoice) ||
                       "editUser".equals(optionChoice)
                ) ) {
            params.put("optionChoice", optionChoice);

            sCancelURL = sPrevPage;
        }

	// The 12c rebalance returns to its own page.
	if ("REBALANCE_DISKGROUP_12G".equals(optionChoice))
	{
	    params.put("oname", request.getParameter("oname"));
            params.put("optionChoice", request.getParameter("optionChoice"));
            sCancelURL = "/database/osm/rebalanceDiskGroup";
	}	

        params.put ("event", "finishShowSql");
        params.put ("prevPage", sPrevPage);
        params.put ("cancelURL", sCancelURL);

        return OsmUtil.getURL
        (request.getContextPath()+"/console/database/osm/osmAdmin",
         pageInfo.getProperties(), params, true);
    }

    //--------------------------------------
    private int getSelectedIndex(PageInfo pageInfo)
    {
        // Turns the table's page-relative selected index into an absolute row index by adding the
        // start index: selected 2 on a page starting at 10 gives 12. A missing or non-numeric
        // parameter makes parseInt throw.
        HttpServletRequest request =  pageInfo.getServletRequest();
        OSMAdminDataSource bean = (OSMAdminDataSource)getBean(pageInfo);
        int relativeIndex = Integer.parseInt(request.getParameter("diskGroupsTableUI:selected"));
	return relativeIndex + bean.getDiskGroupsDataSource().getStartIndex();
    }

    //------------------------------------

	protected String getPageHeader(PageInfo pageInfo)
    {
        // The drop, force-options and pending-operations pages get special headers, the last two
        // only when the handler set the header attribute; all other pages use the bean's header.
        OSMAdminDataSource s =  (OSMAdminDataSource)getBean(pageInfo);

        if (s != null)
	{
	    if ("/database/osm/dropDG".equals(pageInfo.getFileName()))
	    {
		ResourceBundle osmrb   = NLSUtil.getBundle(OsmObjectMsg.class.getName(), pageInfo.getServletRequest());

		return osmrb.getString("DROPDG_OPTIONS");
	    }
	    else if("/database/osm/osmForceOptions".equals(pageInfo.getFileName())  && (String)pageInfo.getServletRequest().getAttribute("forceOptionsTitle") != null)
	    {
		    return (String)pageInfo.getServletRequest().getAttribute("forceOptionsTitle");
	    }
        else if("/database/osm/viewOperations".equals(pageInfo.getFileName()) && (String)pageInfo.getServletRequest().getAttribute("operationsHeader") != null)
	    {
		    return (String)pageInfo.getServletRequest().getAttribute("operationsHeader");
	    }


	}


	return s.getHeader();
    }

    //--------------------------------------
 protected void setRequestAttributes(PageInfo pageInfo)
    {
		// Sets the attributes every page of this controller needs after the superclass has set its
		// own: the confirmation header, the bean under two names, the message bundle, and the
		// navigation URLs for the tabs. With no bean it stops after the superclass step.
		super.setRequestAttributes(pageInfo);

        HttpServletRequest request = pageInfo.getServletRequest();

        request.getSession();

        OSMAdminDataSource  bean = (OSMAdminDataSource)getBean(pageInfo);

      

        if (bean == null)
    	return;

        String event   = request.getParameter("event");
        String oname   = request.getParameter("oname");


        String contextHeader = "";

        String pageName = pageInfo.getFileName();

        if ("/database/osm/osmConfirmation".equals(pageName))
	{
	    ResourceBundle osmrb = NLSUtil.getBundle(OsmObjectMsg.class.getName(), request);
         String optionChoice = request.getParameter("optionChoice");
	    String context="";
	    // The header follows optionChoice when present and otherwise the event. For example,
	    // optionChoice=MOUNT with oname=ALL gives the MOUNT_ALL and DISKGROUP(S) header, and
	    // REBALANCE gives the REBALANCE and DISKGROUP words.
	    if (optionChoice != null || event != null || "delete".equals(event))
	    {
		context = optionChoice != null  ? optionChoice : event;

		if ("scrub".equals(context))
		    contextHeader = osmrb.getString("SCRUB") + " " + osmrb.getString("DISKGROUP");

 		else if (context != null && "delete".equalsIgnoreCase(context))
                    contextHeader = osmrb.getString("REMOVE") + " " + osmrb.getString("DISKGROUP");
		else
                if (context != null && ("MOUNT".equals(context) && "ALL".equals(oname) || "mountAll".equals(context)))
                 contextHeader = osmrb.getString("MOUNT_ALL") + " " + osmrb.getString("DISKGROUP(S)");
                else
                if (context != null && ("DISMOUNT_ALL".equals(context) || "dismountAll".equals(context)))
                 contextHeader = osmrb.getString("DISMOUNT_ALL") + " " + osmrb.getString("DISKGROUP(S)");
		else
		contextHeader = osmrb.getString(context)  + " " + osmrb.getString("DISKGROUP");
        request.setAttribute("contextHeader", contextHeader);
	    }
    }
       
	// The list page's data source needs the current page info to draw its table.
	if ("/database/osm/diskGroups".equals(pageInfo.getFileName()))
	{
	    bean.setPageInfo(pageInfo);
	bean.getDiskGroupsDataSource().setPageInfo(pageInfo);
	}

        request.setAttribute("osmAdminBean", bean);
        request.setAttribute("defaultBean", bean);



        request.setAttribute ("DBMsgBundle",
                              new BundleDataObject
			      (NLSUtil.getBundle(DBMsg.class.getName(),request)));

        Hashtable params = new Hashtable();
        params.put ("event", "doLoad");
        params.put("fromAsm", "true");

       // The page property "type" chooses the home page: osm_instance gets the single-instance
       // home, and anything else the cluster home.
       String type = (String)pageInfo.getProperties().get("type");
        String path =  null;

        if ("osm_instance".equals(type))
            path = "/faces/db-asm-home";
        else
            path = "/faces/db-clusterasm-home";

        String sitemapPath =
            OsmUtil.getURL
		   (request.getContextPath() + path,
		    pageInfo.getProperties(), params);

     request.setAttribute("sitemapDest", sitemapPath);
        request.setAttribute("adminDest",
                             URLUtil.getURL
                             (request.getContextPath()+
                              "/console/database/osm/osmAdmin",
                              pageInfo.getProperties()));
        request.setAttribute("healthDest",
                             OsmUtil.getURL
                             (request.getContextPath()+
                              "/console/database/osm/osmHealth",
                              pageInfo.getProperties(), null));
        request.setAttribute("configDest",
                             OsmUtil.getURL
                             (request.getContextPath()+
                              "/console/database/osm/osmConfig",
                              pageInfo.getProperties(), null));
        request.setAttribute("usersDest",
                             OsmUtil.getURL
                             (request.getContextPath()+
                              "/console/database/osm/UsersAdmin",
                              pageInfo.getProperties(), null));
       request.setAttribute("defaultURL",
                             OsmUtil.getURL
                             (request.getContextPath()+
                              "/console/database/osm/osmAdmin",
                              pageInfo.getProperties(), null));
        request.setAttribute("mdConfigDest",
                             OsmUtil.getURL
                             (request.getContextPath()+
                              "/console/database/osm/osmMetadataConfig",
                              pageInfo.getProperties(), null));
        request.setAttribute("ofsDest",
                             OsmUtil.getURL
                             (request.getContextPath()+
                              "/console/database/osm/osmOfs",
                              pageInfo.getProperties(), null));


        // When reached through a database target, the plain "disk groups" header replaces the
        // bean's header.
        String pageHeader = bean.getHeader();
        if (isAccessingThroughDB (pageInfo))
        {
          ResourceBundle osmrb = NLSUtil.getBundle(OsmObjectMsg.class.getName(), request);

          pageHeader = osmrb.getString("DISKGROUPS");
        }
        request.setAttribute ("pageHeader", pageHeader);
    }

    protected boolean isVersionGte11g(PageInfo pageInfo)
    {
    // Version check through the bean; it reports false when there is no bean.
    OSMAdminDataSource bean = (OSMAdminDataSource)getBean(pageInfo);
    if (bean != null)
    {
      return bean.getVerGE11();
    }
    else
      return false;
    }

    protected boolean isVersionGte11gTB(PageInfo pageInfo)
    {
    // Same as isVersionGte11g but for the bean's 11g TB flag.
    OSMAdminDataSource bean = (OSMAdminDataSource)getBean(pageInfo);
    if (bean != null)
    {
      return bean.getVerGte11gTB();
    }
    else
      return false;
    }

    private String setShowHideOption(PageInfo pageInfo, String event)
    {
        // Toggles the options area of a confirmation page and rebuilds its message. On "hide" the
        // current form values are saved into the bean context first (scrub options, or per-row
        // powers on the rebalance page), because once hidden they are no longer posted and
        // onDoCommand reads them from the bean. The same page is returned.
        HttpServletRequest request =  pageInfo.getServletRequest();
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),request);
        ResourceBundle osmrb   = NLSUtil.getBundle(OsmObjectMsg.class.getName(), request);

	String pageName = request.getParameter("pageName");
	String oname = request.getParameter("oname");
	String otype = request.getParameter("otype");
        String optionChoice = request.getParameter("optionChoice");
        OSMAdminDataSource bean = (OSMAdminDataSource)getBean (pageInfo);

	if (event.equals("hide") && !pageName.equals("/database/osm/rebalanceDiskGroup"))
        {
            AdminObjectContext context = getContextForOperation(pageInfo);
            bean.setContext(context);
	    bean.setScrubPowerOption(request.getParameter("scrubPowerOption"));
	    bean.setScrubForceOption(request.getParameter("scrubForceOption"));
	    bean.setScrubReportRepairOption(request.getParameter("scrubReportRepairOption"));
        }
        if (event.equals("hide") && pageName.equals("/database/osm/rebalanceDiskGroup"))
        {
            AdminObjectContext context = getContextForOperation(pageInfo);
            bean.setContext(context);
	    setDGRebalancePower(pageInfo);
        }
        // Only "show" turns the options area on; "hide" turns it off.
        bean.setShowHideOption(event.equals("show"));

	String msg;
	// The message choice repeats handleGotoConfirmation's rules, using the name from the "oname"
	// parameter.
	if (optionChoice != null && optionChoice.equals("DELETE"))
	{
	    if (bean.isMounted())
	    {
		MessageFormat msgFmt = new MessageFormat(rb.getString("SURE_DELETE"),
                                               NLSUtil.getClientLocale(request));
		Object [] args = new Object [] {osmrb.getString("DISKGROUP").toLowerCase(NLSUtil.getClientLocale(request)), oname};

		msg = msgFmt.format(args);
	    } else
	    if (bean.isRestricted())
	    {
		MessageFormat msgFmt = new
                    MessageFormat(osmrb.getString("DELETE_DG_RESTRICTED_MSG"),
                                  NLSUtil.getClientLocale(request));
		Object [] args = new Object[] {oname};

		msg = msgFmt.format(args);
	    } else
	    {
		MessageFormat msgFmt = new
                    MessageFormat(osmrb.getString("DELETE_DG_SURE_MSG"),
       		      NLSUtil.getClientLocale(request));
		Object [] args = new Object[] {oname};

		msg = msgFmt.format(args);
	    }
	} else
	if (optionChoice.equalsIgnoreCase("CHECK"))
	  {
	    MessageFormat msgFmt = new
	      MessageFormat(osmrb.getString("CHECK_DG_SURE_MSG"),
			    NLSUtil.getClientLocale(request));
	    String [] args = {oname};

	    msg = msgFmt.format(args);
	  } else
	  if(optionChoice.equals("scrub"))
	    {
	       MessageFormat msgFmt = new MessageFormat(osmrb.getString("SCRUB_SCRUB_MSG"), NLSUtil.getClientLocale(request));
	       String[] args = {osmrb.getString("DISKGROUP").toLowerCase(NLSUtil.getClientLocale(request)), oname};
	       msg = msgFmt.format(args);
	    }
	  else if(optionChoice.equalsIgnoreCase("REBALANCE_DISKGROUP_12G")){
	    MessageFormat msgFmt = new MessageFormat(osmrb.getString("DISKGROUP_REBALANCE_SURE_MSG"), NLSUtil.getClientLocale(request));
	    
	   
	   Object [] args = new Object[] {oname};
	
	    msg = msgFmt.format(args);
           }
	else
	if (optionChoice.equals("MOUNT") && otype.equals("DISKGROUP"))
	{
	    MessageFormat msgFmt = new MessageFormat(osmrb.getString("MOUNT_DG_SURE_MSG"),
		       NLSUtil.getClientLocale(request));
	    Object [] args = new Object []{oname};

	    msg = msgFmt.format(args);
	}
	else
	if (optionChoice.equals("DISMOUNT") && otype.equals("DISKGROUP"))
        {
	    MessageFormat msgFmt = new MessageFormat(osmrb.getString("DISMOUNT_DG_SURE_MSG"),
		    NLSUtil.getClientLocale(request));
		Object [] args = new Object[] {oname};

		msg = msgFmt.format(args);
	} else
	{

	    MessageFormat msgFmt = new
                MessageFormat(rb.getString("SURE_USEROPS"),
                              NLSUtil.getClientLocale(request));

	    String [] args = new String[] { osmrb.getString(optionChoice).toLowerCase(NLSUtil.getClientLocale(request)),osmrb.getString("DISKGROUP").toLowerCase(NLSUtil.getClientLocale(request)), oname };

	    msg = msgFmt.format(args);
	}

	setRequestAttributesForAdminOps(pageInfo, oname, otype, optionChoice, msg);

	return pageName;
    }

    private void setDeleteForceOption(PageInfo pageInfo)
    {
        // Saves the drop-page choices into the bean context, creating a context if none exists.
        // The force flag is stored only when the option is EXCLUDING, with "on" meaning true; with
        // another option any earlier force value is left as it was.
        HttpServletRequest request =  pageInfo.getServletRequest();
	OSMAdminDataSource  bean =  (OSMAdminDataSource)getBean(pageInfo);
	AdminObjectContext context = bean.getContext();
	if (context == null)
            context = new AdminObjectContext();
	String deleteOption = request.getParameter(OPTION_ATTR);
	if (deleteOption != null)
	    context.setContextAttribute(OPTION_ATTR, deleteOption);

	String forceDeleteOption = request.getParameter(FORCE_DELETE_OPTION);
	if (EXCLUDING.equals(deleteOption))
	 {
	if (forceDeleteOption != null && forceDeleteOption.equals("on"))
            context.setContextAttribute(FORCE_DELETE_OPTION, new Boolean(true));
	else
	    context.setContextAttribute(FORCE_DELETE_OPTION, new Boolean(false));
	}

	bean.setContext(context);
    }


    private static void setRequestAttributesForAdminOps(PageInfo pageInfo,
                                                        String oname,
                                                        String otype,
                                                        String opt,
                                                        String msg)
    {
	// Sets the request attributes every confirmation page reads. The back URL (admin page with the
	// CANCEL event) also serves as the command URL. For operations other than DELETE, MOUNT, scrub
	// and the 12c rebalance, the option text and info come from the keys "<op>_TEXT" and
	// "<op>_INFO", so DISMOUNT reads DISMOUNT_TEXT and DISMOUNT_INFO.
	HttpServletRequest   request =  pageInfo.getServletRequest();
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),request);
        ResourceBundle osmrb   = NLSUtil.getBundle(OsmObjectMsg.class.getName(), request);
        String event = request.getParameter("event");

        request.setAttribute("advancedOptionsAvailable", "false");
	Hashtable params = new Hashtable();
        params.put ("event", CANCEL);

        String backURL = OsmUtil.getURL
            (request.getContextPath() + "/console/database/osm/osmAdmin",
             pageInfo.getProperties(), params);

        request.setAttribute("backURL", backURL);
	request.setAttribute("oname", oname);
        request.setAttribute("optionChoice", opt);
        request.setAttribute("commandURL", backURL);
        request.setAttribute("cmdOptionSelected", new Boolean(false));

       

         if (opt != null && !opt.equals("DELETE") && !opt.equals("MOUNT")  && !opt.equals("scrub") && !opt.equals("MOUNT") && !opt.equals("REBALANCE_DISKGROUP_12G"))
    {
        request.setAttribute("cmdOptionText", osmrb.getString(opt+"_TEXT"));
        request.setAttribute("cmdOptionInfo",
                 osmrb.getString(opt+"_INFO"));
     }
	request.setAttribute("confirmationIcon",
			     request.getContextPath() + "/images/confirmation.gif");

	String option = request.getParameter(OPTION_ATTR);
	// After the user sets FORCE on the advanced-options page for a dismount, the force description
	// is added to the confirmation text on a new line.
	if (null != event &&
	    event.equals ("setAdvancedOptions") &&
	    null != option &&
	    option.equals(FORCE) && 
	    null != opt &&
	     (opt.equals("DISMOUNT") ||
	      opt.equals("DISMOUNT_ALL"))
	    )
	    msg = msg + "\n" + osmrb.getString("DISMOUNT_FORCE_DESC");
	

        request.setAttribute("confirmationText", msg);
	// Dismount-all has no single object, so it gets neither otype nor the show-SQL button.
	if(!opt.equals("DISMOUNT_ALL"))
	{
	request.setAttribute("otype", "DISKGROUP");
	request.setAttribute("showSQL", "true");
	}
	    request.setAttribute("showForceNoforce", "true");
    }

    private static void setupForceOptionsAttributes(PageInfo pageInfo)
    {
	// Default values for the force-options page: NOFORCE preselected, and localized title,
	// instructions and descriptions under the attribute names that page and getPageHeader read.
	HttpServletRequest   request =  pageInfo.getServletRequest();
        ResourceBundle osmrb   = NLSUtil.getBundle(OsmObjectMsg.class.getName(), request);

	request.setAttribute("option", NOFORCE);

	request.setAttribute(FORCEOPT_TITLE_ATTR, osmrb.getString("DISMOUNT_DG_OPTIONS"));
	request.setAttribute(FORCEOPT_INSTRUCTION_ATTR, osmrb.getString("DISMOUNT_DG_OPTIONS_INSTRUCTION"));
	request.setAttribute(NOFORCE_DESC_ATTR, osmrb.getString("DISMOUNT_NOFORCE_DESC"));
	request.setAttribute(FORCE_DESC_ATTR, osmrb.getString("DISMOUNT_FORCE_DESC"));
    }

    private static String getFormValueFromUI(HttpServletRequest request, String tName, String cName)
    {
		// Reads a column of the selected row, named "<table>:<column>:<selected index>"; with
		// table t, column name and t:selected=3 it reads "t:name:3". Any null argument gives "".
		if (request != null && tName != null && cName != null)
			return request.getParameter (tName + ":" + cName + ":" + request.getParameter(tName + ":selected"));
		else
			return "";
    }

    private String getDiskGroupState(PageInfo pageInfo)
    {
        // Reads column 1 of the selected row; the index is the relative selection plus the start
        // index minus 1, so selected 2 with start 1 reads row 2.
        HttpServletRequest request =  pageInfo.getServletRequest();
	OSMAdminDataSource bean = (OSMAdminDataSource)getBean(pageInfo);

        int relativeIndex = Integer.parseInt(request.getParameter(DGTABLE_UI+":selected"));
	int index = relativeIndex + bean.getDiskGroupsDataSource().getStartIndex() - 1;

	return (String)bean.getDiskGroupsDataSource().getDataAt(index, 1);
    }


    public Link[] getNavigatorPath(PageInfo pageInfo)
    {
        // Builds the breadcrumb for the current page: pending operations show the target, the disk
        // group and a header line; the RAC selection page shows the bean's selection header; the
        // list page only the target links. Other pages get the tab links, and user pages get extra
        // links only in enterprise mode.
        Vector links = new Vector();

        HttpServletRequest   request =  pageInfo.getServletRequest();

	if ("/database/osm/viewOperations".equals(pageInfo.getFileName()))
	{
	    OsmLinkFactory.addTargetLinks(pageInfo, links, true);
	    String dgName = getDiskGroupName(pageInfo);
	    OsmLinkFactory.addDiskGroupLink(pageInfo,
				      links,
				      getDiskGroupName(pageInfo),
				      getDiskGroupHeader(pageInfo));
	    Link tmpLink = new Link();
	    ResourceBundle osmrb =
		NLSUtil.getBundle
		(OsmObjectMsg.class.getName(),
		 pageInfo.getServletRequest());

	    MessageFormat msgFmt = new MessageFormat(osmrb.getString("PENDING_OPERATIONS_HEADER"),
							 NLSUtil.getClientLocale(request));
	    Object[] args = new Object[]{pageInfo.getServletRequest().getParameter("oname")};
	    String msg = msgFmt.format(args);

		tmpLink.setText(msg);
	    links.addElement(tmpLink);
	} else
	if ("/database/osm/osmRacSelection".equals(pageInfo.getFileName()))
	{
	    OsmLinkFactory.addTargetLinks(pageInfo, links, true);
	    OSMAdminDataSource bean = (OSMAdminDataSource)getBean(pageInfo);
	    Link tmpLink = new Link();

	    tmpLink.setText(bean.getRACSelectionPageHeader());
	    links.addElement(tmpLink);
	} else
	if ("/database/osm/diskGroups".equals(pageInfo.getFileName()))
	{
	    request.getSession(true);

	    String instance = request.getParameter("target");
	    String type = request.getParameter("type");

	    String osmTargetName = request.getParameter("osmTarget");
	    // A target name passed in the request is cached under "asmTargetName" so later pages can
	    // find it.
	    if (osmTargetName != null)
	    {
		setCachedObject(pageInfo, "", "asmTargetName", osmTargetName);
	    }
	    OsmLinkFactory.addTargetLinks(pageInfo, links, true);
	} else
	    if ("/database/osm/createUser".equals(pageInfo.getFileName()))
	    {
		if (EMServletUtil.isEnterpriseMode())
		{
		    OsmLinkFactory.addTargetLinks(pageInfo, links, true);
		    Link tmpLink = new Link();
		    tmpLink.setText("dummy");
		    links.addElement(tmpLink);
		}
	    } else
	    if ("/database/osm/editUser".equals(pageInfo.getFileName()))
	    {
		if (EMServletUtil.isEnterpriseMode())
	        {
		    OsmLinkFactory.addTargetLinks(pageInfo, links, true);
		    Link tmpLink = new Link();
		    tmpLink.setText("dummy");
		    links.addElement(tmpLink);
		}
	    } else
		OsmLinkFactory.addTabsInfo(pageInfo, links);

	// The links vector is copied into an array of the same size.
	Link[] path = new Link [links.size()];
	links.copyInto(path);

	return path;
    }

    public String getDiskGroupName(PageInfo pageInfo)
    {
	// The disk-group name from "oname", or "" when the parameter is missing.
	HttpServletRequest request = pageInfo.getServletRequest();
	String name = request.getParameter("oname");

	return name == null ? "" : name;
    }

    public String getDiskGroupHeader(PageInfo pageInfo)
    {
	Object[] args = new Object[1];
	args[0] = getDiskGroupName(pageInfo);
	HttpServletRequest request = pageInfo.getServletRequest();
	// Formats the EDIT_DG text with the disk-group name for the breadcrumb link.
	MessageFormat msgFmt = new MessageFormat(getString("EDIT_DG", pageInfo),
                                               NLSUtil.getClientLocale(request));
	return msgFmt.format(args);
    }

    //--------------------------------------
    // Member Data
    private static String SHOWSQL_PAGE = "/database/showSQL";

    /**
     * Prefix of the request parameters posted by the disk-group table, such as
     * "diskGroupsDataSource:selected".
     */
    private static String DGTABLE_UI = "diskGroupsDataSource";

    /**
     * Default drop option set by getAdvancedOptionsPage for DELETE.
     */
    private static String INCLUDE     = "INCLUDE";
    private static String EXCLUDE     = "EXCLUDE";

    /**
     * Event name that cancels back to the list; it is used both in outgoing URLs and in onEvent's
     * dispatch.
     */
    private static String CANCEL      = "CANCEL";

    // Advanced Options Dialog constants
    static final String OSM_FORCE_OPTIONS_PAGE = "/database/osm/osmForceOptions";
    /**
     * Request parameter and context key that hold the chosen advanced option.
     */
    public static final String OPTION_ATTR     = "option";
    public static final String FORCE_OPTION_ATTR = "forceOption";
    public static final String REBAL_POWER_ATTR = "rebalancePower";
    public static final String REPAIR_TIMER_ATTR = "diskRepairTimeOption";

    /**
     * Option values; FORCE on a dismount adds the force description to the confirmation text.
     */
    static final String NOFORCE = "NOFORCE";
    static final String FORCE   = "FORCE";
    /**
     * Context key of the force-delete flag, which is only set when the drop option is EXCLUDING.
     */
    static final String FORCE_DELETE_OPTION = "forceDeleteOption";
    static final String EXCLUDING = "EXCLUDING";

    /**
     * Attribute names for the force-options page; getPageHeader reads the title attribute.
     */
    static final String FORCEOPT_TITLE_ATTR = "forceOptionsTitle";
    static final String FORCEOPT_INSTRUCTION_ATTR = "forceOptionsInstruction";
    static final String NOFORCE_DESC_ATTR = "noforceOptionDesc";
    static final String FORCE_DESC_ATTR   = "forceOptionDesc";



    protected String getHelpTopic(PageInfo pageInfo)
    {

        // Chooses the help topic for the current page. Cluster targets (type osm_cluster) always
        // get the cluster topic; otherwise the page name decides, and for the confirmation,
        // force-options and drop pages the "optionChoice" attribute chooses rebalance, dismount or
        // remove topics. Any other page gets null.
        String helpTopic = null;
        HttpServletRequest request = pageInfo.getServletRequest();
        String pageName = pageInfo.getFileName();
        String optionChoice   =
            (String)request.getAttribute ("optionChoice");
        String event   =
            (String)request.getAttribute ("event");
        // The page file name is preferred, then the "pageName" parameter; with neither there is no
        // topic.
        if (pageName == null)
            pageName = request.getParameter ("pageName");
        if (pageName == null)
            return null;

        if(request.getParameter("type").equals("osm_cluster"))
       {
          helpTopic = "rac_cs_cluster_asm_disk_groups_page";
       }

        else if (pageName.equals("/database/osm/osmAdmin"))
        helpTopic = "oemdba_consens_automated_storage_management_disk_groups_page";
        else
           if (pageName.equals("/database/osm/osmConfig"))
              helpTopic = "oemdba_consens_automated_storage_management_configuration_page";
              else
               if (pageName.equals("/database/osm/osmSitemap"))
                 helpTopic = "oemdba_consens_automated_storage_management_homepage";
                 else
 					if (pageName.equals("/database/osm/osmHealth"))
	                      helpTopic = "oemdba_consens_automated_storage_management_performance_page";
                 else
                   if (pageName.equals("/database/osm/osmLogin"))
                       helpTopic = "oemdba_consens_automated_storage_management_login_page";
                  else
		if (pageName.equals("/database/osm/diskGroups"))
                    helpTopic = "oemdba_consens_automated_storage_management_disk_groups_page";
                else if (pageName.equals("/database/osm/viewOperations"))
                    helpTopic = "oemdba_consens_automated_storage_management_pending_operations_page";
		else if (pageName.equals("/database/osm/osmConfirmation") &&
                         "REBALANCE".equals(optionChoice))
                    helpTopic = "oemdba_consens_automated_storage_management_rebalance_confirmation_page";
			else
		    if ((pageName.equals("/database/osm/osmConfirmation") ||
			pageName.equals("/database/osm/osmForceOptions")) &&
			("DISMOUNT".equals(optionChoice) || "DISMOUNT_ALL".equals(optionChoice)))
			helpTopic = "oemdba_consens_automated_storage_management_dismount_confirmation_page";
		else if ((pageName.equals("/database/osm/osmConfirmation") ||
			  pageName.equals("/database/osm/dropDG")) &&
			  "DELETE".equals(optionChoice))
			helpTopic = "oemdba_consens_automated_storage_management_remove_disk_group_confirmation_page";

        return helpTopic;
    }


    private String noSelection(PageInfo pageInfo,
                              String command)
    {
        // Adds the "no selection" error and returns the posting page, so the user sees the same
        // page again with the message.
        HttpServletRequest request =  pageInfo.getServletRequest();
        String error = getString(request, "NO_SELECTION");

        addErrorsToRequest(error, null, pageInfo, request);
        return request.getParameter("pageName");
    }

    private String noMultiSelection(PageInfo pageInfo)
    {

        // Adds the "select only one disk group" error and returns the posting page.
        HttpServletRequest request =  pageInfo.getServletRequest();
        String error = getString(request, "SINGLE_SELECTION_DISKGROUP");
        addErrorsToRequest(error, null, pageInfo, request);
        return request.getParameter("pageName");
    }

    protected void resetBean (PageInfo pageInfo)
    {
        // Removing the cached bean makes the next getBean call build a new one through getNewBean,
        // which reconnects and resets the rolling migration status.
        removeCachedObject (pageInfo, "osmAdminBean");
    }

    /**
     * Shared logger for this controller under the category "osm.osmAdmin".
     */
    private static Category s_log = Category.getInstance("osm.osmAdmin");
}
