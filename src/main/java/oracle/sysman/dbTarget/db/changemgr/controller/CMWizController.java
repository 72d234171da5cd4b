/*
 * Abstract base controller for Change Manager wizard pages (capture, compare and synch, going by
 * the page paths it checks), driven once per request through handleEvent. handleEvent caches the
 * standalone target and type, blocks forward moves off a source or destination page that fail
 * validation, and copies posted checkboxes and form fields into the cached wizard bean. It then
 * dispatches the event to cancel, sort, timeout handling or onEvent, sets the page file name and
 * exposes the bean's scope, add-items, schedule and credentials sub-beans as request attributes.
 * Wizard state lives in the bean returned by getBean. Subclasses supply page names, the navigator
 * source name, the login rule and the step-to-page mapping through the abstract methods.
 */
package oracle.sysman.dbTarget.db.changemgr.controller;

import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.dbTarget.db.changemgr.emo.capture.Capture;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.AddScopeItems;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.CMCreds;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.CMWizBean;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.SpecifyScope;
import oracle.sysman.dbTarget.db.changemgr.emo.compare.Compare;
import oracle.sysman.dbTarget.db.changemgr.emo.synch.Synch;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMLinkUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emSDK.core.util.table.GenDataObjectList;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.sch.ScheduleBean;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.BeanUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.search.SearchUtil;

/**
 * 
 *   A generic base controller for the Wizards in Change Manager.
 * 
 */

public abstract  class CMWizController extends CMBaseController
{

    public CMWizController()
    {
    }

    /**
     * Get the default view for the render-model URL.
     * 
     * @param pageinfo  - page information
     * @return          - default page
     * 
     */
    protected String getDefaultPage(PageInfo pageinfo)
    {
        // Returns null, so this base class names no default view.
        return null;
    }

    /**
     * 
     * @param pageInfo  page information
     * @return          Compartment key to the cache
     * 
     */
    protected String getCompartmentKey(PageInfo pageInfo)
    {
        // Delegates to the request overload so both forms build the same key.
        return getCompartmentKey(pageInfo.getServletRequest());
    }
    protected String getCompartmentKey(HttpServletRequest request)
    {
        // Combines the spec GUID with the runtime subclass name, so two different wizard
        // controllers working on the same spec get separate compartments; for example spec "G" in
        // subclass X gives "G@@X".
        return getCMCompartmentKey(request) + "@@" + this.getClass().getName();
    }

    /**
     * Get a unique compartment key for Change Manager caching of items in the
     * UI controller for the current request.
     * 
     * @param pageInfo
     * 
     * @return key string
     */
    protected String getCMCompartmentKey(PageInfo pageInfo)
    {
        return getCMCompartmentKey(pageInfo.getServletRequest());
    }

    protected String getCMCompartmentKey(HttpServletRequest request)
    {
        // Unlike getCompartmentKey, this key is only the specGuid parameter, so it is the same for
        // every controller handling that spec.
        return CMUIUtils.getParameterValue(request, "specGuid");
    }

    /**
     *
     * Get rebuild URL (self URL - controller URL)
     *
     */
    protected String getCMRefererUrl(HttpServletRequest request)
    {
        return CMLinkUtils.getReConstructedURL(request);
    }

    /**
     * The hook to set any objects needed for the page using the bean from the
     * cache.
     */
    protected void setRequestAttributes(PageInfo pageInfo)
    {
        // The superclass attributes are set first; the wizard attributes below are added on top of
        // them.
        super.setRequestAttributes(pageInfo);

        HttpServletRequest request = pageInfo.getServletRequest();

        // Lets the database login page offer a cancel link back into the current wizard step; see
        // getLoginCancelURL.
        request.setAttribute("dbLoginCancelURL", getLoginCancelURL(pageInfo));

        Object bean = getBean(pageInfo);

        SpecifyScope specifyScopeBean = null;
        ScheduleBean scheduleBean = null;
        CMCreds cmCreds = null;

        // The instanceof test also rejects null; for any other bean type all three locals stay
        // null and none of the wizard attributes below are set.
        if(bean!=null && bean instanceof CMWizBean )
        {
            specifyScopeBean = ((CMWizBean)bean).getSpecifyScope();
            scheduleBean = ((CMWizBean)bean).getScheduleBean();
            // The locale is reset on every request so the schedule follows the locale of the
            // client making the current request.
            if (scheduleBean != null)
                scheduleBean.setLocale(NLSUtil.getClientLocale(request));

            cmCreds = ((CMWizBean)bean).getCMCreds();
        }

        if(specifyScopeBean != null)
        {
            request.setAttribute("specifyScopeBean", specifyScopeBean);

            AddScopeItems addItemsBean = specifyScopeBean.getAddScopeItems();
            // The add-items bean is only reachable through the scope bean, so it is exposed only
            // when a scope exists.
            if(addItemsBean != null)
                request.setAttribute("addItemsBean", addItemsBean);
        }

        if(scheduleBean != null)
            request.setAttribute("scheduleBean", scheduleBean);

        if(cmCreds != null)
            request.setAttribute("cmCredsBean", cmCreds);

    }

    /**
     * Computes the new page based on the current event.
     * Error pages are handled in this method. A handler method is called
     * for processing the event.
     *<p>
     *The event is deteremined from  the HTTP request attribute named
     * "event".
     * @param pageinfo
     * @return new page name
     *
     */
    protected PageForward handleEvent(PageInfo pageInfo)
    throws ServletException, IOException
    {
        String newPage = null; 
        HttpServletRequest request = pageInfo.getServletRequest();
        String event = CMUIUtils.getParameterValue(request, "event");
        String currentPage = CMUIUtils.getParameterValue(request, "pageName");
        
        // Only when CMUIUtils reports a single-instance environment are target and type saved, for
        // later reads through getSATargetInfo.
        if(! isMultipleInstancesEnv(pageInfo)) {
            saveSATargetInfo(pageInfo);
        }

        //touch session so that its access time is updated
        request.getSession(true);

        // see if the login is submitted
        if (!tgtLoginNotRequired(event, currentPage, pageInfo) && "goto".equals(event))
        {
                // Only a goto from one of these five source or destination pages is checked, and
                // only when the subclass says login is required; on failure the user stays on the
                // current page, and because newPage is then non-null the event dispatch below is
                // skipped.
                if (("/database/changemgr/capture/captureWizSource".equals(currentPage) 
                        || "/database/changemgr/compare/compareWizLHS".equals(currentPage) 
                        || "/database/changemgr/compare/compareWizRHS".equals(currentPage) 
                        || "/database/changemgr/synch/synchWizSource".equals(currentPage) 
                        || "/database/changemgr/synch/synchWizDestination".equals(currentPage)) 
                	&& !sourceTargetValidated(pageInfo))
                    newPage = currentPage;
        }

        // Posted checkboxes and fields are copied into the bean before dispatch, even when
        // validation failed, so handlers and the redisplayed page see what the user entered.
        handleCMCheckBoxes(pageInfo, currentPage);
        handleSetSubBeanProperties(pageInfo, currentPage);

        // The dispatch order is cancel, then sort, then a cache-manager timeout check on the otype
        // parameter; if a timeout is handled the page stays null, otherwise onEvent decides.
        if (newPage == null)
        {
            if("cancel".equals(event))
                newPage = onCancel(pageInfo);
            else if("sort".equals(event))
                newPage = handleSort(pageInfo);
            else //Timeout and otype based handling.
                newPage = handleCacheMgrTimeout(pageInfo, request.getParameter("otype")) ? null: onEvent(event, pageInfo);
        }
        // A forward set while handling the event takes priority over any page name; one without a
        // path is turned into a redirect to the database session-timeout page.
        PageForward pageFwd = getPageForward(pageInfo);
        if (pageFwd != null) {
            if (pageFwd.getPath() == null) {
                String fwdURL = request.getContextPath()+"/console/database/sessionTimeout";
                return new PageForward(fwdURL,true);
            }
            return pageFwd;
        }
        // Events that chose no page fall back to getNewPage.
        if (newPage == null)
            newPage = getNewPage(pageInfo);

        // If the chosen file name fails validation, the main error text, if present, is cached
        // under a fixed key before redirecting to the session-timeout page with the target and
        // type parameters appended.
        if (!validateFileNameState(newPage, pageInfo))
        {
            if (request.getAttribute("errors") != null)
            {
                Hashtable errs = (Hashtable) request.getAttribute("errors");
                setCachedError(pageInfo, "sessionctrller_mainerrorkey", errs
                        .get("mainText"));
            }
            String fwdURL = request.getContextPath() + "/console/database/sessionTimeout";
            fwdURL = ParamUtil.appendParams(fwdURL, "target,type", request);
            return new PageForward(fwdURL,true);
        }

        // The file name is set before setRequestAttributes so the attributes come from the bean as
        // it stands after the event.
        pageInfo.setFileName(newPage);
        setRequestAttributes(pageInfo);

        return null;
    }

    
    
    /**
     * @param pageInfo
     * @return String
     */
    protected String getLoginCancelURL(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        ServletContext ctx = pageInfo.getServletContext();

        // Builds the query parameters for a goto event carrying this wizard's navigator source
        // and, when a bean exists, its current step as "value", so cancelling the login lands back
        // in handleGoto at the same step.
        HashMap prop = new HashMap(10, 1.0F);
        prop.put("type", request.getParameter("type"));
        prop.put("ctxType", "Databases");
        prop.put("cmCtxType", request.getParameter("cmCtxType"));
        prop.put("pageName", "/database/login");
        prop.put("specGuid", request.getParameter("specGuid"));
        prop.put("guid", request.getParameter("guid"));
        prop.put("event", "goto");
        prop.put("source", getNavSourceName());

        Object bean = getBean(pageInfo);
        String base = null;

        if (bean != null)
        {
            // Any non-null bean is cast to CMWizBean here.
            int step = ((CMWizBean)bean).getStepValue();

            prop.put("value", String.valueOf(step));
            // A Capture bean always goes back to the capture source page; Compare and Synch map
            // step 1 to the left-hand or source page and any other step to the right-hand or
            // destination page, so a Compare bean at step 2 gives compareWizRHS.
            if (bean instanceof Capture)
                base = "/database/changemgr/capture/captureWizSource";
            else if (bean instanceof Compare)
            { 
                if(step == 1)
                	base = "/database/changemgr/compare/compareWizLHS";
                else 
                	base= "/database/changemgr/compare/compareWizRHS";
            }
            else if (bean instanceof Synch)
            { 
                if(step == 1)
                	base = "/database/changemgr/synch/synchWizSource";
                else 
                	base = "/database/changemgr/synch/synchWizDestination"; 
            }
        }

        // The chosen page path is appended to the console servlet path and the map is added as
        // query parameters.
        return URLUtil.getURL(
                EMServletUtil.getConsoleServletPath(ctx) + base, prop);
    }

    protected boolean sourceTargetValidated(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        // A goto from anything other than this wizard's navigator, such as table paging, needs no
        // target validation.
        String source = CMUIUtils.getParameterValue(request, "source");
        if (!getNavSourceName().equals(source))
        {
            return true;
        }
        String value = CMUIUtils.getParameterValue(request, "value");
        // An unparsable step leaves toStep at 0, so for any step of 0 or more the check below is
        // false and the move is allowed.
        int toStep = 0;
        try
        {
            toStep = Integer.parseInt(value);
        }
        catch (NumberFormatException ne)
        {
        }

        // The form is submitted into the bean before the step is read, so validation sees the
        // values just posted.
        onSubmitForm(pageInfo);

        Object bean = getBean(pageInfo);

        // Without a wizard bean the move is refused and handleEvent keeps the current page.
        if (!(bean instanceof CMWizBean))
            return false;

        int curStep = ((CMWizBean) bean).getStepValue();
        
    	// Only moves to a later step are validated; going back or staying is allowed. With curStep
    	// 1, value "2" runs the bean's validation, while value "1" returns true at once.
    	if (curStep < toStep)
            return ((CMWizBean) bean).validated(request, 
            			pageInfo.getServletContext());
        
        return true;
    }
    
    /**
     * Handle sort for Wizards tables (multiple of them).
     * @param pageInfo
     * @return
     * @throws ServletException
     * @throws IOException
     */
    protected  String handleSort(PageInfo pageInfo) 
        throws ServletException, IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String source = request.getParameter("source");

        // These four wizard tables are sorted here; any other source is left to the superclass.
        if ("selectedItemsTable".equals(source) ||
                "itemsTable".equals(source) ||
                "selectBLVersionTable".equals(source) ||
                "listOfValuesTable".equals(source)) {
            return handleUIXTableSort(pageInfo, source);
        }
        return super.handleSort(pageInfo);
    }
    
    /**
     * Process the event. Override this method to handle events like
     * goto, cancel,.
     *<p>
     * @param event
     * @param pageInfo
     * @return the new page.
     *
     */
    protected String onEvent(String event, PageInfo pageInfo)
    throws ServletException, IOException {
        // Unknown events leave newPage null, and handleEvent then falls back to getNewPage.
        String newPage = null;

        if(   "goto".equals(event) ) 
            newPage = handleGoto(pageInfo);
        else if("addScopeItems".equals(event))
            newPage = handleAddScopeItems(pageInfo);
        else if("addItemsSearch".equals(event))
            newPage = handleAddItemsSearch(pageInfo);
        else if("addItemsOk".equals(event))
            newPage = handleAddItemsOk(pageInfo);
        else if("addItemsCancel".equals(event))
            newPage = handleAddItemsCancel(pageInfo);
        else if("changeSpecifyMethod".equals(event))
            newPage = handleChangeSpMethod(pageInfo);
        else if("removeSelectedItemRow".equals(event))
            newPage = handleRemoveSelectedItemRow(pageInfo);
        else if("removeAllScopeItems".equals(event))
            newPage = handleRemoveAllScopeItems(pageInfo);
        //Guided Hide/Show for Change Manager pages 
        else if ("hide".equals(event) || "show".equals(event)) {
        	// Hide and show are handled only for the advancedOptions region; for other sources the
        	// page stays null.
        	String id = CMUIUtils.getParameterValue(pageInfo.getServletRequest(), "source");
        	if ("advancedOptions".equals(id))
        		newPage = handleHideShow(event, pageInfo);
        }
        
        return newPage;
    }
  
    /**
     * Opens the scope bean's advanced options for show and closes them for hide, then redisplays
     * the page named in the request.
     */
    private String handleHideShow(String event, PageInfo pageInfo) {
    	HttpServletRequest request = pageInfo.getServletRequest();
    	String pageName = CMUIUtils.getParameterValue(request, "pageName");
    	// The cast assumes any cached bean is a CMWizBean.
    	CMWizBean bean = (CMWizBean)this.getBean(pageInfo);
    	SpecifyScope ss = null;
    	if (bean != null) {
    		if ((ss = bean.getSpecifyScope()) != null) {
    			ss.discloseAdvancedOptions("show".equals(event));
    		}
    	}
    	return pageName;
    }
    /**
     * Handle sorting of the wizard scope item tables.
     * @param pageInfo page information
     * @param source   table context
     * @return new page name
     */
    protected String handleUIXTableSort(PageInfo pageInfo, String source) {
        HttpServletRequest request = pageInfo.getServletRequest();
        String page = CMUIUtils.getParameterValue(request, "pageName");
        // Trimming needs a non-null source; handleSort only calls this with one of its four names.
        source = source.trim();
        
        // Only these two tables are sorted here; selectBLVersionTable and listOfValuesTable fall
        // through and return the page unsorted.
        if ("selectedItemsTable".equals(source) || "itemsTable".equals(source)) {
            Object bean = getBean(pageInfo);
            SpecifyScope ss = null;
            if (bean != null && (bean instanceof CMWizBean)) {
            	if ((ss = ((CMWizBean)bean).getSpecifyScope()) != null) {
            		GenDataObjectList dataSource = null;
            		GenDataObjectList headers = null;
            		if("selectedItemsTable".equals(source)) {
            			dataSource = (GenDataObjectList) ss.getSelectedItems();
            			headers = (GenDataObjectList) ss.getColumnHeaders();
            			// Resets the scope bean's value to 1 after the sort, the same value
            			// handleRemoveAllScopeItems sets when it moves the list start to 0.
            			ss.setValue(1);
           			}
            		else if("itemsTable".equals(source)) {
            			AddScopeItems asi = ss.getAddScopeItems();
            			// Without an add-items panel there is nothing to sort, so the page is
            			// returned unchanged.
            			if(asi == null) return page; 
            			asi.setValue(1);
            			dataSource = (GenDataObjectList) asi.getItems();
            			headers = (GenDataObjectList) asi.getColumnHeaders();
            		}
            		// The column headers are passed along with the rows to CMUIUtils.sort, which
            		// also receives the request.
            		if(dataSource != null)   
            			CMUIUtils.sort(dataSource, headers, request);            		
            		
            		return page;
            	}
            }
        }
        return page;
    }

    /**
     * Handle navigation within the wizard scope item tables.
     * @param pageInfo page information
     * @param source   table context
     */  
    protected void handleUIXTableNavigate(PageInfo pageInfo, String source) {
     	// Only the selected-items and items tables are paged here; the other two table sources
     	// reach this method and do nothing.
     	Object bean = getBean(pageInfo);
     	
        if (bean == null || !(bean instanceof CMWizBean))
        	return;

        CMWizBean wizBean = (CMWizBean) bean;
    	SpecifyScope ss = wizBean.getSpecifyScope();

        if(ss == null) return;
        
        if("selectedItemsTable".equals(source)) { 
        	ss.handleSelectedItemsTableNavigation(pageInfo);     
        }
        else if("itemsTable".equals(source)) {
        	AddScopeItems asi = ss.getAddScopeItems();
        	if(asi == null) return;
        	asi.handleItemsTableNavigation(pageInfo);     
        }
   }

    /**
     * Handle gotos from wiz navigator.
     * See superclass for details.
     */
    protected String handleGoto(PageInfo pageInfo)
    throws ServletException, IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        String source = CMUIUtils.getParameterValue(request, "source");
        String pageName = CMUIUtils.getParameterValue(request, "pageName") ;
        String value = CMUIUtils.getParameterValue(request, "value");

        // A missing parameter or a source other than the navigator is treated as table navigation,
        // where it applies, followed by the superclass goto handling.
        if (pageName == null || value == null || source == null || !getNavSourceName().equals(source) )
        {
            if("selectedItemsTable".equals(source) ||
                "itemsTable".equals(source) ||
                "selectBLVersionTable".equals(source) ||
                "listOfValuesTable".equals(source)) 
            	handleUIXTableNavigate(pageInfo, source);
            return super.handleGoto(pageInfo);
        }

        // The current form is stored into the bean before the step is read, as in
        // sourceTargetValidated.
        onSubmitForm(pageInfo);
        Object bean = getBean(pageInfo);

        if (bean == null || !(bean instanceof CMWizBean))
            return null;

        // An unparsable target step leaves toStep at 0.
        int step = -1;
        int toStep = 0;

        try
        {
            toStep = Integer.parseInt(value);
        }
        catch (NumberFormatException ne)
        {
            // just ignore
        }

        step = ((CMWizBean)bean).getStepValue();

        // The subclass maps the move from the current step to the target step onto a page name.
        return handleWizardNav(pageInfo, bean, step, toStep);
    }

    /**
     * Empty hook for subclasses; this class never calls it.
     */
    protected void handleBack(PageInfo pageInfo, Object bean, int toStep)
    {

    }

    protected String handleRemoveSelectedItemRow(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        // A missing or non-numeric row index throws NumberFormatException, which is caught,
        // leaving the list untouched while still returning the object page.
        String rowIndex = CMUIUtils.getParameterValue(request, "rowIndex");
        int index = -1;
        try {
            index = Integer.parseInt(rowIndex);
            Object bean = getBean(pageInfo);

            if (bean != null && (bean instanceof CMWizBean))
            {
                SpecifyScope ss = ((CMWizBean) bean).getSpecifyScope();
                if (ss != null) {
                    GenDataObjectList items = (GenDataObjectList) ss.getSelectedItems();
                    int start;
                    
                    if(items != null)
                    {
                        items.removeItem(index);
                        // If the scope bean's value now points past getMax, it is moved back:
                        // start is getMax minus 10, clamped at 0, and value is start plus 1. With
                        // getMax 25 and value 26, start becomes 15 and value 16.
                        if(items != null && ss.getValue() > items.getMax())
                        {
                            start = items.getMax()-10;
                            if(start < 0) start = 0;
                            items.setStart(start);

                            ss.setValue(start+1);
                        }
                        
                    }
                }
            }
        }
        catch(NumberFormatException nfe){}
        return getWizObjectPage();
    }

    protected String handleRemoveAllScopeItems(PageInfo pageInfo)
    {
        try
        {
            Object bean = getBean(pageInfo);

            if (bean != null && (bean instanceof CMWizBean))
            {
                SpecifyScope ss  = ((CMWizBean)bean).getSpecifyScope();
                if(ss != null) {
                    GenDataObjectList items = (GenDataObjectList)ss.getSelectedItems();
                    if(items != null)
                    {
                        // Clearing also resets start to 0 and value to 1, so the table shows from
                        // its first row.
                        items.clear();
                        items.setStart(0);
                        ss.setValue(1);
                    }
                }
            }
        }
        catch(NumberFormatException nfe){}
        return getWizObjectPage();
    } 
    
    protected String handleAddScopeItems(PageInfo pageInfo)
    {
        Object bean = getBean(pageInfo);
        if(bean != null && (bean instanceof CMWizBean))
        {
            SpecifyScope ss  = ((CMWizBean)bean).getSpecifyScope();

            if(ss == null) return null;
            try {
                // Builds the add-items panel from the bean's connection, GUID and version.
                ss.initAddItems(pageInfo.getServletRequest(), pageInfo.getServletContext(),
                                ((CMWizBean)bean).getSSConnection(),
                                ((CMWizBean)bean).getGuid(),
                                ((CMWizBean)bean).getVersion());
            } 
            catch (Exception exc) {
                // Any failure is stored in the "errors" attribute as mainText and no page is
                // returned, so handleEvent falls back to getNewPage.
                Hashtable errs = new Hashtable(1, 1.0F);
                errs.put("mainText", exc.toString());
                pageInfo.getServletRequest().setAttribute("errors", errs);
                return null; 
            }
            
            ((CMWizBean)bean).setIsBranchedStep(true);
            // Sets the branched-step flag before going to the add-items page; handleAddItemsOk and
            // handleAddItemsCancel clear it again.
            return getWizAddItemPage();
        }
        return null;

    }

    protected String handleAddItemsSearch(PageInfo pageInfo)
    {
        Object bean = getBean(pageInfo);

        if(bean != null && (bean instanceof CMWizBean))
        {
            SpecifyScope ss = ((CMWizBean)bean).getSpecifyScope();
            if(ss == null) return null;

            try
            {
                HttpServletRequest request = pageInfo.getServletRequest();
                request.getParameter("pageName");
                // Runs the search into the add-items panel over the bean's connection.
                ss.populateItems(((CMWizBean)bean).getSSConnection(), pageInfo);
                
                AddScopeItems asi = ss.getAddScopeItems();
                // When the result set was capped, an informational message goes in "messageTable"
                // and the add-items page is still shown.
                if (asi != null && asi.isMaxRowsExceeded()) {
                    String msg = SearchUtil.getMaxRowsExceededMsg(pageInfo.getServletContext(), request, null);
                    if(msg != null) {
                        Hashtable info = new Hashtable(1, 1.0F);
                        info.put("mainText", msg);
                        request.setAttribute("messageTable", info);
                    }
                }                        
            }
            catch (Exception exc)
            {
                // A failed search is reported through "errors" but the user stays on the add-items
                // page to retry.
                exc.printStackTrace();
                Hashtable errs = new Hashtable(1, 1.0F);
                errs.put("mainText", exc.toString());
                pageInfo.getServletRequest().setAttribute("errors", errs);
            }
            return getWizAddItemPage();
        }
        return null;
    }

    protected String handleAddItemsOk(PageInfo pageInfo)
    {
        Object bean = getBean(pageInfo);

        if (bean != null && (bean instanceof CMWizBean))
        {
            SpecifyScope specifyScopeBean = ((CMWizBean)bean).getSpecifyScope();

            // Copies the rows chosen in the request into the scope's selected items before the
            // branch flag is cleared.
            if(specifyScopeBean != null)
                specifyScopeBean.populateSelectedItems(pageInfo.getServletRequest());

            ((CMWizBean)bean).setIsBranchedStep(false); 

            return getWizObjectPage();
        }
        return null;


    }

    protected String handleAddItemsCancel(PageInfo pageInfo)
    {
        Object bean = getBean(pageInfo);
        if(bean != null && (bean instanceof CMWizBean))
        {
            ((CMWizBean)bean).setIsBranchedStep(false);
            // Cancel only clears the branch flag; the selected items are left as they were.
            return getWizObjectPage();
        }
        return null;
    }

    protected void handleCMCheckBoxes(PageInfo pageInfo, String page)
    {
        if(pageInfo == null)
            return;

        // Checkbox state is read only from the object page; other pages leave the scope bean
        // alone.
        if(getWizObjectPage().equals(page) )
        {
            Object bean = getBean(pageInfo);
            if(bean != null && (bean instanceof CMWizBean))
            {
                SpecifyScope ss = ((CMWizBean)bean).getSpecifyScope();
                if(ss != null)
                {
                    // Object mode uses the three-argument updateCkBoxes overload; otherwise the
                    // one-argument form is called.
                    if(ss.getObjectMode())
                    {
                        ss.updateCkBoxes(pageInfo.getServletRequest(), true, false);
                    }
                    else
                    {
                        ss.updateCkBoxes(pageInfo.getServletRequest());                        
                    }

                    if(ss.getShowGrantsOption())
                    { 
                        // An unchecked HTML checkbox sends no parameter, so the flag is true only
                        // for a present, non-empty value; the initOra flag below follows the same
                        // rule.
                        String grant = pageInfo.getServletRequest().getParameter("grant");
                        ((CMWizBean)bean).setGrant((grant != null && !grant.equals("")));
                    }

                    if(ss.getShowInitOraOption())
                    {
                        String init = pageInfo.getServletRequest().getParameter("initOra");  
                        ((CMWizBean)bean).setInitOra((init != null && !init.equals("")));
                    }
                }
            }
        }

    }

    protected void handleSetSubBeanProperties(PageInfo pageInfo, String page)
    {
        if(pageInfo == null)
            return;
        Object bean = getBean(pageInfo);
        if(bean == null || !(bean instanceof CMWizBean) )
            return;
        CMCreds cmCreds;
        SpecifyScope ss;
        AddScopeItems addItems;
        ScheduleBean sch;

        Hashtable errors = new Hashtable(1, 1.0F);
        // The submitted page decides which sub-beans take request values: the job options page
        // fills credentials and schedule, the add-items page fills the add-items panel, the object
        // page fills the scope bean; any other page fills none.
        if(getWizJobOptPage().equals(page) )
        {
            cmCreds = ((CMWizBean)bean).getCMCreds();
            if(cmCreds != null)
                BeanUtil.setPropertiesFromRequest(cmCreds, pageInfo.getServletRequest(), errors);

            sch = ((CMWizBean)bean).getScheduleBean();
            if(sch != null)
                BeanUtil.setPropertiesFromRequest(sch, pageInfo.getServletRequest(), errors);
        }
        else if(getWizAddItemPage().equals(page) )
        {
            ss = ((CMWizBean)bean).getSpecifyScope();
            if(ss != null)
            {
                addItems = ss.getAddScopeItems();
                if(addItems != null)
                    BeanUtil.setPropertiesFromRequest(addItems, pageInfo.getServletRequest(), errors);
            }
        }
        else if(getWizObjectPage().equals(page) )
        {
            ss = ((CMWizBean)bean).getSpecifyScope();
            if(ss != null)
            {
                BeanUtil.setPropertiesFromRequest(ss, pageInfo.getServletRequest(), errors);
            }
        }
    }

    /**
     * Name the wizard navigator puts in the "source" parameter; handleGoto and
     * sourceTargetValidated compare against it and getLoginCancelURL sends it.
     */
    protected abstract String getNavSourceName();

    protected abstract String getWizObjectPage();
    protected abstract String getWizAddItemPage();
    protected abstract String getWizJobOptPage();

    /**
     * Returning true skips the source and destination validation in handleEvent for this event and
     * page.
     */
    protected abstract boolean tgtLoginNotRequired(String event, String currentPage, PageInfo pageInfo);

    /**
     * Returns the page to show when moving from step to toStep; toStep is 0 when the value
     * parameter was not a number.
     */
    protected abstract String handleWizardNav(PageInfo pageInfo, Object bean, int step, int toStep);
    
    /**
     * Builds the navigator path from the database tab links, copied from the Vector into an array.
     */
    public Link[] getNavigatorPath(PageInfo pageInfo){
      Vector vc = new Vector();
      DBObjectLinkFactory.addTabsInfo(pageInfo, vc);
      Link[] rlnk = new Link[vc.size()];
      vc.copyInto(rlnk);

      return rlnk;
    }
    
    /**
     * Changing the specify method only redisplays the object page; any new value reaches the scope
     * bean through handleSetSubBeanProperties.
     */
    protected String handleChangeSpMethod(PageInfo pageInfo)
    {
        return getWizObjectPage();
    }
    
    /**
     * Delegates to CMUIUtils; subclasses may override it.
     */
    protected boolean isMultipleInstancesEnv( PageInfo pageInfo) 
    {
    	return CMUIUtils.isMultipleInstancesEnv(pageInfo);
    }
    
    private void  saveSATargetInfo(PageInfo pageInfo)
    {
    	HttpServletRequest request = pageInfo.getServletRequest();
    	String target = request.getParameter("target");
        String type = request.getParameter("type");
        // Keys use CMWizController rather than getClass, so every wizard subclass writes the same
        // target and type entries.
        String keyPart = CMWizController.class.getName();
    	
        // Blank or missing values are not written, so an earlier cached value survives.
        if(target != null && !target.trim().equals(""))
        	saveIntoCache(pageInfo, keyPart+"target", target);
        if(type != null && !type.trim().equals(""))
        	saveIntoCache(pageInfo, keyPart+"type", type);
    }    

    /**
     * Reads back target at index 0 and type at index 1 under the keys saveSATargetInfo used.
     */
    protected String[] getSATargetInfo(PageInfo pageInfo)
    {
    	String keyPart = CMWizController.class.getName();
    	
    	String target = (String)getFromCache(pageInfo, keyPart+"target");
    	String type = (String)getFromCache(pageInfo, keyPart+"type");
    	
    	return new String[]{target, type};
    	
    }

}
