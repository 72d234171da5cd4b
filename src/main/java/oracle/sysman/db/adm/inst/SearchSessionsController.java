package oracle.sysman.db.adm.inst;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.adm.DBMonitoringLinkFactory;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.TimeUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.search.SearchUtil;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.perf.bean.searchsess.SearchSessionsBean;
import oracle.sysman.emo.perf.bean.searchsess.SearchSessionsUIDataSource;

/**
 * SearchSessionsController is the controller for the Search Sessions page.
 */
public class SearchSessionsController extends BaseController
{

    /**
     * Debug and error output for this page goes to the "em.db.adm.inst.searchsess" logger.
     */
    private static Log4jLogger s_log = Log4jLogger.getInstance("em.db.adm.inst.searchsess");

    /**
     * Get default page, called when there is not specific event for this POF page
     *
     * @param pageInfo PageInfo
     * @return   String
     */
    @Override
    protected String getDefaultPage(PageInfo pageInfo)
    {
        return "/database/instance/searchsess/searchsess";
    }

    /**
     * Return the API class name that should be used to instantiate a bean
     * @return Class
     */
    @Override
    protected Class getBeanClass(PageInfo pageInfo)
    {
        return SearchSessionsBean.class;
    }

    /**
     * Override parent method and return a predetermined bean name.
     * @return String
     */
    @Override
    protected String getDefaultBeanName(PageInfo pageInfo)
    {
        return "searchSessionsBean";
    }

    /**
     * Set any special request attributes
     * @param pageInfo PageInfo
     */
    @Override
    protected void setRequestAttributes(PageInfo pageInfo)
    {
        super.setRequestAttributes(pageInfo);

        HttpServletRequest request = pageInfo.getServletRequest();

        request.getSession(true);

        request.setAttribute("DBMsgBundle",
          new BundleDataObject(NLSUtil.getBundle(DBMsg.class.getName(), request)));

        String target = request.getParameter("target");
        String type = request.getParameter("type");

        // If either parameter is missing, both are blanked, so the links built below never pair a
        // target with no type.
        if (target == null || type == null)
        {
            target = "";
            type = "";
        }

        TimeUtil.setRefreshTime(request, new Date(),
            LinkingUtil.getSearchSessionsURL(request.getContextPath(), target, type));

        request.setAttribute("viewSessionLink",
            LinkingUtil.getObjectURL("view", "SYS", "V_$SESSION",
            "VIEW", request.getContextPath(),
            LinkingUtil.getSearchSessionsURL(request.getContextPath(), target, type),
            target, type));

        setupMonitoringLinks(pageInfo, getSearchSessionsBean(pageInfo), null);

        // Set the page HELP TOPIC
        Help.setHelpTopic(request, "oemdba_consens_search_sessions_page");

        try
        {
        	// isCDB is true only for a connection at version 12.1 or higher and a consolidated
        	// target. If the check throws, isCDB is left unset rather than set to false, and the
        	// exception is logged at debug level only.
        	if(getEMConnection(pageInfo).isVersionEqualOrHigher("12.1")
        			&& TargetUtils.isConsolidatedDB(request.getParameter("target"),request.getParameter("type"))){
        		request.setAttribute("isCDB", new Boolean(true));
        	}
        	else{
        		request.setAttribute("isCDB", new Boolean(false));
        	}
        }
        catch(Exception ex)
        {
        	if (s_log.isDebugEnabled())
              s_log.debug("Exception in SessinDetailsController::setRequestAttributes() : " + ex.getMessage());
        }
    }

    /** Get the page header string
     * @param pageInfo PageInfo
     * @return String
     */
    @Override
    protected String getPageHeader(PageInfo pageInfo)
    {
        return getSearchSessionsBean(pageInfo).getHeader();
    }

    /**
     * return the cached SearchSessionsBean, creating it if needed
     *
     * @return the SearchSessionsBean
     */
    protected SearchSessionsBean getSearchSessionsBean(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession httpSession = request.getSession(true);
        // The bean cached under "searchSessionsBean" is reused. If none is cached, getBean
        // supplies one. Each call refreshes the maximum row count and the session on the bean,
        // even on a cached bean.
        SearchSessionsBean object =
            (SearchSessionsBean)
                getCachedObject(pageInfo, getDefaultBeanName(pageInfo));
        if (object == null)
        {
            object = (SearchSessionsBean) getBean(pageInfo);
        }

        int repMaxRows = SearchUtil.getMaxNumRows(pageInfo.getServletContext());

        object.setMaxRows(repMaxRows);
        object.setHttpSession(httpSession);

        return object;
    }

    /**
     * This onSubmitForm is called on every server request and is used
     * to process the values of the data fields if there were any changes.
     * The logic is the same in most controllers:<PRE>
     *      * get the bean
     *      * use the helper setPropertiesFromRequest to get the values
     *      * place any errors in hashtable for display
     *
     * @param       pageInfo
     * @return Hashtable
     */
    @Override
    protected Hashtable onSubmitForm(PageInfo pageInfo)
    {
        // Get the bean from the http session
        SearchSessionsBean bean = getSearchSessionsBean(pageInfo);
        // onSubmitForm returns null only in this case. Callers that ignore its result need not
        // handle it.
        if (bean == null)
        {
            // May never happen in this page, but put check just in case
            return null;
        }

        HttpServletRequest request = pageInfo.getServletRequest();

        // Storage for errors found during value conversion
        Hashtable errors = new Hashtable();

        // Walk the items in the request, find the items with
        // matching ids on the bean, and get the property values
        // into our bean
        BeanUtils.setPropertiesFromRequest (bean, request, errors);

        // If there are converstion errors,
        // display them, don't process anything else
        if (!errors.isEmpty())
        {
            ResourceBundle rb =
                NLSUtil.getBundle(DBMsg.class.getName(),request);
            errors.put("titleText",
                       rb.getString("VALIDATION_ERROR"));
            errors.put("mainText",
                       rb.getString("CORRECT_ERROR"));
            request.setAttribute("errors",errors);
            return errors;
        }

        String useFilters = request.getParameter("useFilters");
        // Only the exact string "TRUE" turns filters on; a missing or lower-case value turns them
        // off.
        bean.setUseFilters("TRUE".equals(useFilters));

        // Verifies whether it is a PDB.
        String cmeTargetType = request.getParameter("cmeType");
        // SQL trace buttons are hidden for a pluggable database target. Nothing here turns them
        // back on for other targets; the bean's existing value stays.
        if(cmeTargetType != null && "oracle_pdb".equalsIgnoreCase(cmeTargetType))
        {
        	 bean.setShowSqlTraceButtons(false);
        }
        
        // Check if there were errors during the processing
        // we do this by checking if the errors Hash object has entries
        if (errors != null && !errors.isEmpty())
        {
            ResourceBundle rb =
                NLSUtil.getBundle(DBMsg.class.getName(),request);
            // Add the titles to the error hashtable
            errors.put("titleText",
                       rb.getString("VALIDATION_ERROR"));
            errors.put("mainText",
                       rb.getString("CORRECT_ERROR"));

            // save the errors hashtable in the request scope in
            // the hashtable
            request.setAttribute("errors",errors);
        }

        return errors;
    }

    /**
     * Search for sessions
     * @param pageInfo PageInfo
     * @throws ServletException
     * @throws IOException
     */
    protected String onSearch(PageInfo pageInfo)
    throws ServletException, IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        // Get the bean and process the form values
        SearchSessionsBean bean =  getSearchSessionsBean(pageInfo);
        // The query does not run after conversion errors; the page is shown with them. The user
        // type is then forced to "All" after the form is read, which overrides any submitted
        // value.
        Hashtable formErrors = onSubmitForm(pageInfo);
        if (formErrors != null && !formErrors.isEmpty())
        {
            return getDefaultPage(pageInfo);
        }
        // User type must be ALL, backgroung too
        bean.setUserType("All");
        bean.doQuery();

        // Set the current rows to the first rows
        SearchSessionsUIDataSource us = bean.getSearchSessionsUIDataSource();
        // After a new query the table goes back to the first page of results.
        us.setIndexOfFirstVisibleRow(0);
        request.setAttribute("errors", bean.getErrors());
        return getDefaultPage(pageInfo);
    }

    /**
     * onEvent, invokes the related action bean method according to
     * the event
     * @param      event
     * @param      pageInfo
     * @return     String (the page to forward to)
     * @throws ServletException
     * @throws IOException
     */
    @Override
    protected String onEvent(String event, PageInfo pageInfo)
        throws ServletException, IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        request.getSession(true);
        String pageName =  request.getParameter("pageName");

        try
        {

            if (event.equals("search"))
            {
                // Search for sessions
                return onSearch(pageInfo);
            }
            else if (event.equals("changeUserType"))
            {
                onSubmitForm(pageInfo);
                return getDefaultPage(pageInfo);
            }
            else if (event.equals("cancelKillSession") ||
                     event.equals("cancelEnableSQLTrace")  )
            {
                return getDefaultPage(pageInfo);
            }
            else if (event.equals("killSession"))
            {
                // getBean is used here rather than getSearchSessionsBean, so setMaxRows and
                // setHttpSession are not re-applied before the action.
                SearchSessionsBean jBean
                    = (SearchSessionsBean) getBean(pageInfo);
                String killOption = request.getParameter("immedRadio");
                jBean.killSession(killOption);

                // confirm message
                setInfoMsg(request, event);
                return getDefaultPage(pageInfo);
            }
            else if (event.equals("doEnableSQLTrace"))
            {
                SearchSessionsBean jBean =
                    (SearchSessionsBean) getBean(pageInfo);
                String binds = request.getParameter("binds");
                String waits = request.getParameter("waits");
                jBean.enableSQLTrace(waits,binds);
                // confirm message
                setInfoMsg(request, event);
                return getDefaultPage(pageInfo);
            }
            else if (event.equals("loadKillSession"))
            {
                // setSelectedRows throws when nothing is selected. The catch below then shows the
                // INVALID_SELECTION message and returns the submitted pageName instead of loading
                // the dialog.
                setSelectedRows(pageInfo);
                SearchSessionsBean jBean =
                    (SearchSessionsBean) getBean(pageInfo);
                request.setAttribute("killSessMode", "immediate");
                return "/database/instance/searchsess/killSess";
            }
            else if (event.equals("loadEnableSQLTrace"))
            {
                setSelectedRows(pageInfo);
                SearchSessionsBean jBean =
                    (SearchSessionsBean) getBean(pageInfo);
                return "/database/instance/searchsess/enableSQLTrace";
            }
            else if (event.equals("disableSQLTrace"))
            {
                setSelectedRows(pageInfo);
                SearchSessionsBean jBean =
                        (SearchSessionsBean) getBean(pageInfo);
                jBean.disableSQLTrace();
                // confirm message
                setInfoMsg(request, event);
                return getDefaultPage(pageInfo);
            }
        }
        catch (Exception e)
        {
            ResourceBundle rb =
                NLSUtil.getBundle(DBMsg.class.getName(), request);
            String errTitle = rb.getString("ERROR_HEADER");
            String errText =  e.getMessage();
            Hashtable error = new Hashtable();
            error.put("titleText",
                      errTitle);
            error.put("mainText",
                      cleanORAErrors(errText, request));

            // save the errors hashtable in the request scope
            // Hashtable
            request.setAttribute("errors",
                                 error);
            s_log.error("on event failed:" + e.getMessage());
            // If the request has no pageName parameter, the value returned here is null.
            return pageName;
        }

        return getDefaultPage(pageInfo);
    }


    /**
     * getNavigatorPath - this is the POF override method to set the
     * navigation path for this page based on the fields in the POF
     */
    @Override
    public Link[] getNavigatorPath(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        Vector links = new Vector();
        ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(),
                                request.getLocale());

        // The oracle.sysman.db.adm.DBMonitoringLinkFactory does all of the work
        DBMonitoringLinkFactory.addTargetLinks(pageInfo, links,2);

        // When we are on this page, don't generate a link, show plain text instead
        DBMonitoringLinkFactory.addPlainTextLink(pageInfo, links, rb.getString("SEARCH_SESSIONS"));

        Link[] path = new Link[links.size()];
        links.copyInto(path);

        return path;

    }


    /**
     * Get the target and type parameters to append to a link back to this
     * page. If one or more of the request arguments is null, an empty
     * String is returned
     *
     * @param pageInfo PageInfo
     * @return String
     */
    private String getTargetInfoForLink(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        String targetInfo = "";
        String target = request.getParameter("target");
        String type = request.getParameter("type");

        if (target != null && type != null)
        {
            // Values are added without URL encoding. When either parameter is missing, nothing is
            // appended at all.
            targetInfo = "&target" + "=" + (target) +
                         "&type"+"="+(type);
        }

        return targetInfo;
    }

    /**
     * Set the list of indexes for the selected rows
     *
     * @param pageInfo PageInfo
     * @throws Exception
     */
    private void setSelectedRows(PageInfo pageInfo) throws Exception
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        ArrayList selectedIndexes = new ArrayList(10);
        String sSelectedLength =
          request.getParameter("searchSessionsUIDataSource:length");
        int selectedLength = 0;
        if (sSelectedLength != null)
        {
            // A non-numeric length throws NumberFormatException, which reaches onEvent's catch as
            // a general failure. A length of zero or less yields no indexes and so
            // INVALID_SELECTION.
            selectedLength = Integer.parseInt(sSelectedLength);

            for(int i = 0; i < selectedLength; i++)
            {
                String sSelectedIndex =
                  request.getParameter("searchSessionsUIDataSource:selected:"
                      + i);

                // Missing slots are skipped, so selectedIndexes holds only the rows actually sent.
                // Example: length 3 with only selected:0 and selected:2 present gives [0, 2].
                if (sSelectedIndex != null)
                {
                    selectedIndexes.add(new Integer(sSelectedIndex));
                }
            }

            if (selectedIndexes.size() == 0)
            {
                ResourceBundle rb =
                  NLSUtil.getBundle(DBMsg.class.getName(),request);
                throw new Exception (rb.getString("INVALID_SELECTION"));
            }
            else
            {
                SearchSessionsBean jBean =
                  (SearchSessionsBean) getBean(pageInfo);
                jBean.setSelectedIndexes(selectedIndexes);
            }
        }
        else
        {
            ResourceBundle rb =
              NLSUtil.getBundle(DBMsg.class.getName(),request);
            throw new Exception (rb.getString("INVALID_SELECTION"));
        }
    }

    /**
     * Get the URL to reload the page. It includes target, type parameter
     * Note: No HTML array here, this method is to genereate a parameter used
     * in the onclick event of push button forms
     *
     * @return String
     */
    private String getReloadURL(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        String refreshChoice = request.getParameter("refreshChoice");
        String targetInfo = getTargetInfoForLink(pageInfo);
        // If refreshChoice is missing, the literal text "null" is put into the URL.
        return request.getRequestURI() +
            "?event=reload&refreshChoice=" + refreshChoice + targetInfo;
    }

    /**
     * setInfoMsg
     * @param request
     * @param event
     */
    private void setInfoMsg(HttpServletRequest request, String event)
    {
        ResourceBundle rb =
            NLSUtil.getBundle(DBMsg.class.getName(), request);
        String title = rb.getString("INFORMATION");
        String msg = null;
        // Each confirmation key matches the event that succeeded. Any other event shows the title
        // with empty text.
        if ("killSession".equals(event))
        {
            msg = rb.getString("KS_SUCCEESS");
        }
        else if ("doEnableSQLTrace".equals(event))
        {
            msg = rb.getString("ET_SUCCEESS");
        }
        else if ("disableSQLTrace".equals(event))
        {
            msg = rb.getString("DT_SUCCEESS");
        }
        else
        {
            msg = "";
        }
        Hashtable info = new Hashtable();
        info.put("titleText", title);
        info.put("mainText", msg);

        // save the info hashtable in the request scope
        // Hashtable
        request.setAttribute("info", info);
    }

    /**
     * This method is to specify whether to show instance list in select
     * option or not
     * If target node is a cluster/ASM cluster/ single instance and user
     * hasn't specified the instance on basis of which he wants the
     * details to be shown then instance list will be shown in drop down
     * of select targets
     */
    @Override
    protected boolean willingToShowInstList()
    {
        // Always true, so the instance select list is offered for cluster, ASM cluster and
        // single-instance targets alike.
        return true;
    }
}
