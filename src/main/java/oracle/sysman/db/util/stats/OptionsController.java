/*
 * Serves the statistics-preferences page that lists per-object options and routes the user to
 * create, edit, inherit or delete them. One OptionsBean per session cache entry holds the table
 * data, and each handler fetches it through getBean. onEvent and the goto and sort handlers first
 * call onSubmitForm, which copies the check-box state of the visible rows into that bean, so later
 * steps act on the current selection. onEvent either forwards to the single-option page, with a
 * cancel URL that reloads this page, or returns the page path and records it as "newPage";
 * getPageHeader reads "newPage" back to choose the header.
 */
package oracle.sysman.db.util.stats;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.PageEventImpl;
import oracle.cabo.servlet.ui.data.PageEventFlattenedDataSet;
import oracle.cabo.ui.beans.table.SelectionUtils;
import oracle.sysman.db.adm.DBController;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.stats.StatsMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emInternalSDK.core.uifwk.servlet.ServletUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.util.stats.OptionsBean;

public class OptionsController extends DBController
{

    /**
     *  The help topic prefix.
     */
    private static final String HELP_PREFIX = "oemdba_consens_";
    /**
     *  The help topic suffix.
     */
    private static final String HELP_SUFFIX = "_page";

    /**
     * Both parameters are ignored, so every new bean starts empty until startSearch fills it.
     */
    private OptionsBean getNewBean(PageInfo pageInfo, String event) {
        // Construct the table bean with no data
        return new OptionsBean();
    }

    /**
     * Lazily creates the bean and caches it under the class name, so every handler in a request
     * and across requests shares the same instance until removeBean drops it.
     */
    protected Object getOptionsBean(PageInfo pageInfo) {
        String beanName = OptionsBean.class.getName();
        OptionsBean bean = (OptionsBean) getCachedObject(pageInfo, beanName);

        if (bean == null) {
            bean = getNewBean(pageInfo, null);
            setCachedObject(pageInfo, beanName, bean);
        }

        // Locale and connection are set on every call, not only at creation, so a cached bean
        // follows the current client locale and connection.
        HttpServletRequest request = pageInfo.getServletRequest();
        bean.setLocale(NLSUtil.getClientLocale(request));
        bean.setEMConnection(getEMConnection(pageInfo));

        return bean;
    }

    /**
     *  Returns the cached options bean, creating and caching it if needed.
     *
     * @param  pageInfo  the page info of the current request
     * @return           the options bean
     */
    @Override
    protected Object getBean(PageInfo pageInfo) {
        return getOptionsBean(pageInfo);
    }

    /**
     *  Removes the options bean from the cache if one is stored.
     *
     * @param  pageInfo  the page info of the current request
     */
    protected void removeBean(PageInfo pageInfo) {

        // The lookup before removal means a missing bean is simply left alone; doLoad relies on
        // this to force a fresh bean.
        String beanName = OptionsBean.class.getName();
        OptionsBean bean = (OptionsBean) getCachedObject(pageInfo, beanName);

        if (bean != null) {
            removeCachedObject(pageInfo, beanName);
        }
    }

    /**
     * @see oracle.sysman.db.adm.DBController#getDefaultPage()
     */
    @Override
    public String getDefaultPage() {
        return "/database/stats/options";
    }
    
    /**
     * Path of the inherit view; onEvent returns it for the "inherit" event and getPageHeader
     * compares "newPage" against it.
     */
    public String getInheritPage() {
        return "/database/stats/inherit";
    }


    /**
     * Builds the plain options page URL with no event, keeping the current target and type request
     * parameters; used as the back link from the inherit view.
     */
    public static String getDefaultURL(PageInfo pageInfo)
    {
        HashMap     props   = new HashMap(1);

        HttpServletRequest request = pageInfo.getServletRequest();

        String      url     = ServletUtil.getServletContextPath(request, "database/stats/options");
        url = URLUtil.getURL(url, props, null, true);

        // Copies only the "target" and "type" parameters from the request, so the page reopens on
        // the same database target.
        return ParamUtil.appendParams(url, "target,type", request);

    }

    /**
     * Same URL as getDefaultURL but with event=doLoad, so following it runs the doLoad branch of
     * onEvent and rebuilds the bean from scratch.
     */
    public static String getDefaultReloadURL(PageInfo pageInfo)
    {
        HashMap     props   = new HashMap(1);
        props.put("event", "doLoad");
        HttpServletRequest request = pageInfo.getServletRequest();

        String      url     = ServletUtil.getServletContextPath(request, "database/stats/options");
        url = URLUtil.getURL(url, props, null, true);

        return ParamUtil.appendParams(url, "target,type", request);
    }

    /**
     * Builds the link to the global optimizer statistics console for the navigator path.
     */
    private String getGlobalURL(PageInfo pageInfo)
    {
        HashMap     props   = new HashMap(1);
        HttpServletRequest request = pageInfo.getServletRequest();

        OptionsBean bean = (OptionsBean) this.getOptionsBean(pageInfo);
        String pdbName = bean.getPDBName(pageInfo);
        String targetName = request.getParameter("target");
        String targetType = request.getParameter("type");
        // When the bean reports a pluggable database name, it replaces the request target. For
        // example, target "cdb1" with PDB "pdb2" yields target=pdb2 and type=oracle_pdb.
        if (pdbName != null)
        {
            targetName = pdbName;
            targetType = "oracle_pdb";
        }
        props.put("target", targetName);
        props.put("type", targetType);

        // Unlike the other URLs, this is a fixed absolute path and is not built from the servlet
        // context.
        String url = "/em/faces/db-optstats-console";
        url = URLUtil.getURL(url, props);

        return url;
    }

    /**
     * Overrides handleGoto in DBController.
     */
    @Override
    protected String handleGoto(PageInfo pageInfo)
    throws ServletException, IOException
    {
        // Returning to the data as we don't want to redirect
        onSubmitForm(pageInfo);

        // Tell the bean to handle the page change
        OptionsBean bean = (OptionsBean) getBean(pageInfo);
        // Runs after onSubmitForm so the selection on the page being left is saved before the bean
        // moves to another range.
        bean.handleNavigation(pageInfo);
        return getDefaultPage();
    }

    /**
     * Overrides handleSort in DBController.
     */
    @Override
    protected String handleSort(PageInfo pageInfo)
    throws ServletException, IOException
    {

        // Returning to the data as we don't want to redirect
        onSubmitForm(pageInfo);

        // Tell the bean to handle the sort
        OptionsBean bean = (OptionsBean) getBean(pageInfo);
        bean.handleSort(pageInfo);
        return getDefaultPage();
    }

    /**
     * Every event path calls this first, so the bean's selection flags match the submitted form
     * before any action reads getSelectedTableList.
     */
    @Override
    protected Hashtable onSubmitForm(PageInfo pageInfo) {
        Hashtable hashTable = super.onSubmitForm(pageInfo);

        updateSelectionList(pageInfo);

        return hashTable;
    }

    /**
     * Merges the check boxes of the rows shown on the current page into the bean's full selection,
     * leaving rows on other pages unchanged.
     */
    private void updateSelectionList(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        OptionsBean theBean = (OptionsBean) getBean(pageInfo);
        // First visible row, used as a 1-based offset into the bean's rows; the code subtracts one
        // to get the 0-based index.
        int firstRow = theBean.getLocalVal();

        // No "local:length" parameter, or an empty one, means no table was posted, and the
        // selection is left as it was. A non-numeric value makes Integer.parseInt throw
        // NumberFormatException.
        String val = request.getParameter("local:length");
        if (null != val && !val.equals(""))
        {
            int nLen = Integer.parseInt(val);

            // Clear the selection of the visible rows, then mark the submitted ones
            for (int ii = 0; ii < nLen; ++ii)
            {
                // Clears the flags of all visible rows first, because an unchecked box is not
                // submitted. With firstRow 11 and length 10, rows 10 to 19 are cleared.
                int nRowIndex = firstRow - 1 + ii;
                theBean.setIsSelected(nRowIndex, false);
            }
            Page page = new Page(request.getParameter("pageName"));
            PageEventImpl pageEvent = new PageEventImpl(page, request, null);

            // Reads the selected indices of the "local" table from the posted event data; these
            // indices are relative to the visible page.
            int[] indices = SelectionUtils.getSelectedIndices(new PageEventFlattenedDataSet(pageEvent, "local"));

            for (int ii = 0; ii < indices.length; ++ii)
            {
                // Turns the page-relative index into a bean row. With firstRow 11 and a selected
                // index of 2, row 12 is marked selected.
                int nRowIndex = firstRow - 1 + indices[ii];
                theBean.setIsSelected(nRowIndex, true);
            }
        }
    }

    /**
     * The three create URLs differ only in "oname" (table, schema, tables); all of them point at
     * the single-option page and return here through the doLoad reload URL.
     */
    private String getAddTableURL(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        // Create the URL string
        HashMap     props = new HashMap();
        props.put("event", "create");
        props.put("oname", "table");
        String cancelUrl = getDefaultReloadURL(pageInfo);
        props.put("cancelURL", cancelUrl);

        // Built from the context and servlet paths; getDefaultURL builds its path with ServletUtil
        // instead.
        String      url = request.getContextPath()+request.getServletPath() + "/" +
            "database/stats/option";
        url = URLUtil.getURL(url, props, null, true);
        return ParamUtil.appendParams(url, "target,type", request);
    }

    private String getAddSchemaURL(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        // Create the URL string
        HashMap     props = new HashMap();
        props.put("event", "create");
        props.put("oname", "schema");
        String cancelUrl = getDefaultReloadURL(pageInfo);
        props.put("cancelURL", cancelUrl);

        String      url = request.getContextPath()+request.getServletPath() + "/" +
            "database/stats/option";
        url = URLUtil.getURL(url, props, null, true);
        return ParamUtil.appendParams(url, "target,type", request);
    }

    /**
     * Reached only from a multi-row edit; the page it opens takes its schema and table names from
     * the cache entries set in onEvent, not from the URL.
     */
    private String getEditTablesURL(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        // Create the URL string
        HashMap     props = new HashMap();
        props.put("event", "create");
        props.put("oname", "tables");
        String cancelUrl = getDefaultReloadURL(pageInfo);
        props.put("cancelURL", cancelUrl);

        String      url = request.getContextPath()+request.getServletPath() + "/" +
            "database/stats/option";
        url = URLUtil.getURL(url, props, null, true);
        return ParamUtil.appendParams(url, "target,type", request);
    }

    /**
     * Passes the schema and object name of the single selected table so the option page opens in
     * edit mode.
     */
    private String getEditURL(PageInfo pageInfo, String sname, String oname)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        // Create the URL string
        HashMap     props = new HashMap();
        props.put("event", "edit");
        props.put("sname", sname);
        props.put("oname", oname);
        String cancelUrl = getDefaultReloadURL(pageInfo);
        props.put("cancelURL", cancelUrl);

        String      url = request.getContextPath()+request.getServletPath() + "/" +
            "database/stats/option";
        url = URLUtil.getURL(url, props, null, true);
        return ParamUtil.appendParams(url, "target,type", request);
    }

    /**
     * Returns the page header, which differs for the inherit page.
     */
    @Override
    protected String getPageHeader(PageInfo pageInfo) 
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        ResourceBundle     rb      = NLSUtil.getBundle(StatsMsg.class.getName(), request);
         
        // "newPage" is set by onEvent after it picks the page, so this check works only when
        // onEvent ran earlier in the same request.
        String newPage = (String)request.getAttribute("newPage");
        if(this.getInheritPage().equals(newPage))
        {
            return rb.getString("INHERIT_GLOBAL");
        }
        //Overwriting the help topic
        Help.setHelpTopic(request, HELP_PREFIX + "local_statistics_options" + HELP_SUFFIX);
        
        return rb.getString("OBJECT_PREFS");
    }

    /**
     * Dispatches page events. Forwarding branches return null, which skips the "newPage"
     * attribute; every other branch, including an unknown event name, falls through to return
     * thePage.
     */
    @Override
    protected String onEvent(String evtName, PageInfo pageInfo)
    throws ServletException, IOException
    {

        onSubmitForm(pageInfo);
        // By default return the same page for any event
        String      thePage = this.getDefaultPage();
        // addTable and addSchema forward at once without checking the selection.
        if ("addTable".equals(evtName))
        {
            setPageForward(pageInfo, new PageForward(getAddTableURL(pageInfo), true));
            return  null;
        }
        else if ("addSchema".equals(evtName))
        {
            setPageForward(pageInfo, new PageForward(getAddSchemaURL(pageInfo), true));
            return  null;
        }
        else if ("edit".equals(evtName))
        {
            OptionsBean bean = (OptionsBean) getBean(pageInfo);
            // A non-null result is read as two parallel lists, schema names at index 0 and table
            // names at index 1, with matching positions.
            ArrayList list = bean.getSelectedTableList();

            if(list != null)
            {
                ArrayList schemaList = (ArrayList) list.get(0);
                ArrayList tableList = (ArrayList) list.get(1);
                int size = schemaList.size();

                // Any size other than one, including zero, takes the multi-table branch.
                if(size == 1)
                {
                    String schema = (String) schemaList.get(0);
                    String table = (String) tableList.get(0);
                    setPageForward(pageInfo, new PageForward(getEditURL(pageInfo, schema, table), true));
                }
                //Multiple selected tables?
                else
                {
                    // The schema and table lists are cached under fixed keys for the multi-table
                    // edit page to read after the forward.
                    setCachedObject(pageInfo, "", "options@@multiOpSnames", schemaList);
                    setCachedObject(pageInfo, "", "options@@multiOpOnames", tableList);
                    setPageForward(pageInfo, new PageForward(getEditTablesURL(pageInfo), true));
                }
                return  null;
            }
            else
            {
                // With nothing selected, an information message is stored in "info" and the
                // default page is shown again.
                HttpServletRequest request = pageInfo.getServletRequest();
                ResourceBundle     rb      = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
                ResourceBundle	srb	= NLSUtil.getBundle(StatsMsg.class.getName(), request);
		
                Hashtable          errors  = new Hashtable();
		String errStr = srb.getString("TABLE_SELECTED");
				
                errors.put("titleText", rb.getString("INFORMATION"));
                errors.put("mainText", errStr);
                request.setAttribute("info", errors);
            }
        }				

        else if ("doLoad".equals(evtName))
        {
            // removing the bean from cache
            removeBean(pageInfo);
            // Dropping the bean first makes getBean build a new one, so the search runs on fresh
            // data and not on a stale selection or sort.
            OptionsBean bean = (OptionsBean) getBean(pageInfo);
            bean.startSearch(pageInfo);

            HttpServletRequest request = pageInfo.getServletRequest();
            // The option page adds createOK and soname when it returns after a successful save.
            // For soname "EMP", ADD_OK1 gets "EMP" filled into its {0} placeholder for the
            // confirmation.
            boolean createOK = (request.getParameter("createOK") != null);
            if (createOK)
            {
                String objname = request.getParameter("soname");
				
                if (objname != null && !objname.trim().equals(""))
                {
                    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
		    ResourceBundle srb = NLSUtil.getBundle(StatsMsg.class.getName(), request);
		    Hashtable hashtable1 = new Hashtable();
		    // MessageFormat also treats single quotes in the resource text as escape characters.
		    String msg = MessageFormat.format(srb.getString("ADD_OK1"),new Object[] { objname });
		    hashtable1.put("titleText", rb.getString("CONFIRMATION"));
		    hashtable1.put("mainText", msg);
                    request.setAttribute("info", hashtable1);
                }
            }
        }
        else if ("search".equals(evtName))
        {
            OptionsBean bean = (OptionsBean) getBean(pageInfo);
            bean.startSearch(pageInfo);
        }
        else if ("inherit".equals(evtName))
        {
            OptionsBean bean = (OptionsBean) getBean(pageInfo);
            HttpServletRequest request = pageInfo.getServletRequest();
            // Same empty-selection check and message as the edit branch; only when a selection
            // exists does the page switch to the inherit view.
            if (bean.getSelectedTableList() == null)
            {
                ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
		ResourceBundle srb = NLSUtil.getBundle(StatsMsg.class.getName(), request);
		Hashtable errors = new Hashtable();
		String errStr = srb.getString("TABLE_SELECTED");
				
		errors.put("titleText", rb.getString("INFORMATION"));
		errors.put("mainText", errStr);
		request.setAttribute("info", errors);
            }
            else
            {
                // The back URL has no event, so returning from the inherit view shows the list
                // without reloading the bean.
                request.setAttribute("backURL", getDefaultURL(pageInfo));
                Help.setHelpTopic(request, "oemdba_consens_local_statistics_options_page");
                thePage = getInheritPage();
            }
        }
        else if ("delete".equals(evtName))
        {
            OptionsBean bean = (OptionsBean) getBean(pageInfo);
            bean.handleDelete(pageInfo);
        }
        
        // thePage is only ever the default or inherit path here, so the attribute is set on every
        // non-forwarding path.
        if (thePage != null && !thePage.equals("")) 
        {
            // Adding custom data to the request
            HttpServletRequest request = pageInfo.getServletRequest();
            request.setAttribute("newPage", thePage);
        }
        return thePage;
    }

    /**
     * Override this if you have any custom data you want set in the request
     *
     * @param  pageInfo  the page info of the current request
     */
    @Override
    protected void setRequestAttributes(PageInfo pageInfo)
    {
        super.setRequestAttributes(pageInfo);
    }

    /**
     * Prepares the navigator path.
     * @param pageInfo the page info of the current request
     * @return the navigator links
     */
    @Override
    public Link[] getNavigatorPath(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        Vector         links   = new Vector();
        ResourceBundle rb      = NLSUtil.getBundle(StatsMsg.class.getName(), request);
        // Adds the database target links ahead of this page's own entries.
        DBObjectLinkFactory.addTargetLinks(pageInfo, links, 4);

        // Link to the global statistics console
        Link        tmpLink = new Link();
        tmpLink.setName(rb.getString("ACTION_HDR"));
        tmpLink.setText(rb.getString("ACTION_HDR"));
        // The console link points at the PDB when the bean names one (see getGlobalURL).
        tmpLink.setDestination(getGlobalURL(pageInfo));

        links.addElement(tmpLink);

        // Trailing empty link
        tmpLink = new Link();
        // An empty Link ends the path.
        links.addElement(tmpLink);

        // Copies the Vector into a typed array of exactly its size, keeping insertion order:
        // target links, console link, then the empty link.
        Link[] path = new Link[links.size()];
        links.copyInto(path);

        return path;

    }

}
