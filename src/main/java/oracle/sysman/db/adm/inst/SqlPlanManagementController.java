/*
 * Serves the SQL plan management console pages, which have three tabs (SQL profiles, SQL patches
 * and plan baselines) and several wizard pages: change category, pack/unpack, drop confirmation,
 * evolve and load. onEvent matches the event string to a handler. Handlers read the rows ticked in
 * the posted tables, call a SQLPlanMgmt bean over the EM connection, publish results as request
 * attributes ("info" for confirmations, "errors" for failures) and return the path of the view to
 * render. getBean keeps one bean cached under "sqlPlanBean" and mirrors it into the request. The
 * bean also holds the current selection between wizard steps, and the cancel and ok events clear
 * it. The page kind is chosen by a substring test on pageName, and any AdminObjectException sends
 * the user back to the posting page with the error shown.
 */
package oracle.sysman.db.adm.inst;

import java.io.IOException;
import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.adm.RootController;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.BeanUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.perf.bean.ScheduleBean;
import oracle.sysman.emo.perf.bean.sqlplan.SQLPlanMgmt;
import oracle.sysman.emo.perf.bean.sqlplan.SpCopyBean;
import oracle.sysman.emo.perf.bean.sqlplan.SpbCopyBean;
import oracle.sysman.emo.perf.bean.storedoutlines.EntryPointPageBean;

/**
 * Controller for the plan management pages, whose handlers share state through the cached
 * SQLPlanMgmt bean and through request attributes set just before a view path is returned.
 */
public class SqlPlanManagementController extends BaseController
{

    /*
     * Pages controlled by this Controller
     */
    private static final String defaultPage     = "/database/instance/sqlplan/sqlProfile";
    /**
     * Each path here is returned as a view and comes back later in the pageName or backPage
     * parameter. The tests such as indexOf("Patch") > 0 depend on the keyword appearing after the
     * leading "/database/..." prefix, never at index 0.
     */
    private static final String sqlPatchPage    = "/database/instance/sqlplan/sqlPatch"  ;
    private static final String plnBaselinePage = "/database/instance/sqlplan/plnBaseline";
    private static final String categoryPage    = "/database/instance/sqlplan/changeCategory";
    private static final String packPage        = "/database/instance/sqlplan/packPage" ;
    private static final String confirmPage     = "/database/instance/sqlplan/confirmPage";
    private static final String evolvePage      = "/database/instance/sqlplan/evolve";
    private static final String evolveReportPage= "/database/instance/sqlplan/evolveReport";
    private static final String loadPage        = "/database/instance/sqlplan/load";

    /**
     * Used only by setRequestAttributes, to log a failed repository lookup.
     */
    private static Log4jLogger s_log = Log4jLogger.getInstance(SqlPlanManagementController.class);


    /**
     * Returns null; views are chosen by onEvent and the page getters below instead.
     */
    @Override
    public String getDefaultPage(PageInfo pageInfo)
    {
        return null;
    }

    // ---------------------------------Page get methods--------------------------

    public String getSQLProfilePage (PageInfo pageInfo)
    {
        // Sets the help topic only and loads no data, so callers such as onNavigateTab and the
        // refresh event fill the bean's profile list before returning this view.
        HttpServletRequest request = pageInfo.getServletRequest();
        Help.setHelpTopic(request,"oemdba_consens_sql_plan_mgmt_page");

        return defaultPage;
    }

    public String getSQLPatchPage (PageInfo pageInfo)
    {
        // Like the profile getter, this assumes the caller has already loaded the patch list into
        // the bean.
        HttpServletRequest request = pageInfo.getServletRequest();
        Help.setHelpTopic(request,"oemdba_consens_sql_plan_mgmt_page");

        return sqlPatchPage;
    }

    public String getPlanBaselinePage (PageInfo pageInfo)
    {
        // Besides the help topic, this refreshes every attribute the baseline view needs: the job
        // table, links to the two optimizer init parameters and their current values. For that
        // reason most baseline handlers return through this method rather than the bare path.
        HttpServletRequest request = pageInfo.getServletRequest();
        Help.setHelpTopic(request,"oemdba_consens_sql_plan_mgmt_page");

        SQLPlanMgmt bean = (SQLPlanMgmt)getBean(pageInfo);

        // The job table is re-read from the database on every call, so each baseline action shows
        // current job state.
        bean.initJobTable(getEMConnection(pageInfo), request);
        // Each link opens the init parameter page filtered to one parameter, with a backURL taken
        // from the bean.
        request.setAttribute("captureBaseline", getInitParamURL( pageInfo,"optimizer_capture_sql_plan_baselines"));
        request.setAttribute("useBaseline", getInitParamURL( pageInfo,"optimizer_use_sql_plan_baselines"));

        // Values are read live through the connection, not cached in the bean, so a change made on
        // the parameter page shows up on return.
        request.setAttribute("captureValue", bean.getInitParameterValue(getEMConnection(pageInfo), "optimizer_capture_sql_plan_baselines"));
        request.setAttribute("useValue", bean.getInitParameterValue(getEMConnection(pageInfo), "optimizer_use_sql_plan_baselines"));

        return plnBaselinePage;
    }

    /**
     * Builds an absolute link to this controller's baseline tab that does not depend on the
     * current servlet path. For example, with console path P and target T it gives
     * P/database/instance/sqlPlanManagement?event=plnBaselineTab&target=T..., and only those of
     * target, type, cmeTarget and cmeType present in the request are copied.
     */
    static String getPlanBaselinePageUrl( PageInfo pageInfo)
    {
        ServletContext context = pageInfo.getServletContext();
        HttpServletRequest request = pageInfo.getServletRequest();

        HashMap emParams = new HashMap();
        emParams.put("event", "plnBaselineTab");

        String spmSource = URLUtil.getURL(EMServletUtil.getConsoleServletPath(context) +
            "/database/instance/sqlPlanManagement",emParams,null, true);

        spmSource = ParamUtil.appendParams(spmSource, "target,type,cmeTarget,cmeType",request);

        return spmSource;
   }

    private String getBackURL(PageInfo pageInfo)
    {
        // Delegates to the bean, which decides the URL the init parameter page should return to.
        HttpServletRequest request = pageInfo.getServletRequest();

        SQLPlanMgmt bean = (SQLPlanMgmt)getBean(pageInfo);

        return bean.getSourceURL(request);

    }

    private String getInitParamURL( PageInfo pageInfo, String paramName)
    {
        // Builds the link to the init parameter page with event=findParameter. For
        // "optimizer_use_sql_plan_baselines" the query carries
        // initParamName=optimizer_use_sql_plan_baselines, event=findParameter and the backURL, and
        // then the target keys from the request.
        HttpServletRequest request = pageInfo.getServletRequest();

        HashMap params = new HashMap();

        params.put("initParamName", paramName);
        params.put("event", "findParameter");
        params.put("backURL", getBackURL(pageInfo));

        String initParamURL =
            URLUtil.getURL(request.getContextPath() + request.getServletPath() + "/database/instance/initParameters", params, null, true);

        initParamURL =ParamUtil.appendParams(initParamURL, "target,type,cmeTarget,cmeType", request);
        return initParamURL;
    }

    public String getCategoryPage (PageInfo pageInfo)throws AdminObjectException
    {
        // Prepares the change-category page for profiles or patches. The rows to change come from
        // the bean when a selection is already stored, otherwise from the posted table. A pageName
        // that contains neither keyword gets no labels, but backPage is still set.
        HttpServletRequest request = pageInfo.getServletRequest();
        SQLPlanMgmt bean = (SQLPlanMgmt)getBean(pageInfo);
        String pageName = null;

        // A request attribute takes priority over the parameter because the failure path of the ok
        // event sets pageName to the originating tab before calling back in here.
        if (request.getAttribute("pageName") == null)
            pageName = request.getParameter("pageName");
        else
            pageName = request.getAttribute("pageName").toString();

        ArrayList list = null;
        // A stored selection is reused so that re-rendering after a failed OK keeps the rows
        // picked on the tab. A fresh read throws OPM_NOT_SELECTED when nothing is ticked.
        if (bean.getSelectedList() == null)
            list = getSelectedList(pageInfo, pageName);
        else
            list = bean.getSelectedList();

        bean.setSelectedList(list);

        // getTableData(true) gives the profile table and false gives the patch table.
        if (pageName.indexOf("Profile")> 0)
        {
            request.setAttribute("labelName",getString("PROFILE_NAME", pageInfo));
            request.setAttribute("selectedList",bean.getTableData(true));
            request.setAttribute("headerText",getString("PROFILE_CATEGORY_HEADER", pageInfo));
            request.setAttribute("instrText",getString("PROFILE_CATEGORY_INSTR", pageInfo));
        }
        else if (pageName.indexOf("Patch")> 0)
        {
            request.setAttribute("labelName",getString("PATCH_NAME", pageInfo));
            request.setAttribute("selectedList",bean.getTableData(false));
            request.setAttribute("headerText",getString("PATCH_CATEGORY_HEADER", pageInfo));
            request.setAttribute("instrText",getString("PATCH_CATEGORY_INSTR", pageInfo));
        }
        // The page posts backPage back, so ok and cancel know which tab to return to.
        request.setAttribute("backPage", pageName);

        Help.setHelpTopic(request, "oemdba_consens_sql_details_change_category_page");

        return categoryPage ;
    }

    public String onCopySPB(PageInfo pageInfo)throws AdminObjectException
    {
        // Hands the selected baselines to the copy wizard through a new SpbCopyBean cached under
        // SpbCopyController's key, then redirects there. It returns null because the redirect is
        // carried by the PageForward.
        HttpServletRequest request = pageInfo.getServletRequest();


        // Entries are "sqlID:planName". An empty selection throws before anything is cached.
        ArrayList list = getSelectedForCopySPB(pageInfo);

        SpbCopyBean copyBean = new SpbCopyBean();
        copyBean.setSelectedList(list);
        RootController.setCachedObject(pageInfo, SpbCopyController.class.getName(), "spbCopyBean", copyBean);

        /* get the URL to return after the copy is done */
        HashMap params = new HashMap();
        // When the copy finishes, the wizard returns to this controller's baseline tab, with the
        // target keys appended below.
        params.put("event", "plnBaselineTab");

        String spmSource = URLUtil.getURL(request.getContextPath() + request.getServletPath() + "/database/instance/sqlPlanManagement",params,null, true);

        spmSource = ParamUtil.appendParams(spmSource, "target,type,cmeTarget,cmeType",request);

        String url = LinkingUtil.getSpbCopyURL(request.getContextPath(), request.getParameter("target"),
                request.getParameter("type"),spmSource);

        // The true flag makes this forward a redirect, and the wizard URL embeds spmSource as its
        // return address.
        setPageForward(pageInfo, new PageForward(url,true));
        return null;
    }

    public String onCopySP(PageInfo pageInfo)throws AdminObjectException
    {
        // Works like onCopySPB for profiles: rows become "sqlID:category", are cached in a
        // SpCopyBean and return to the profile tab.
        HttpServletRequest request = pageInfo.getServletRequest();


        ArrayList list = getSelectedForCopySP(pageInfo);

        SpCopyBean copyBean = new SpCopyBean();
        copyBean.setSelectedList(list);
        RootController.setCachedObject(pageInfo, SpCopyController.class.getName(), "spCopyBean", copyBean);

        /* get the URL to return after the copy is done */
        HashMap params = new HashMap();
        params.put("event", "sqlProfileTab");

        String spmSource = URLUtil.getURL(request.getContextPath() + request.getServletPath() + "/database/instance/sqlPlanManagement",params,null, true);

        spmSource = ParamUtil.appendParams(spmSource, "target,type,cmeTarget,cmeType",request);

        String url = LinkingUtil.getSpCopyURL(request.getContextPath(), request.getParameter("target"),
                request.getParameter("type"),spmSource);

        setPageForward(pageInfo, new PageForward(url,true));
        return null;
    }
    private ArrayList getSelectedForCopySPB(PageInfo pageInfo)throws AdminObjectException
    {
        // Reads ticked rows of the "plnBaseline" table from indexed parameters: plnBaseline:length
        // gives the row count and plnBaseline:selected:i is present only for ticked rows. With
        // length=3 and only selected:1 present, the result is ["<sqlID:1>:<planName:1>"].
        HttpServletRequest request = pageInfo.getServletRequest();
        String tableName = "plnBaseline";
        ArrayList<String> list = new ArrayList<String>();

        int tableSize = 0;

        // A missing or non-numeric length is swallowed and leaves 0 rows, which then falls into
        // the empty-selection check.
        try { tableSize = Integer.parseInt(request.getParameter(tableName +":length"));}
        catch (Exception e) { }

        for(int i = 0; i < tableSize; i++)
        {
            String selectedItem = request.getParameter(tableName + ":selected:" + i);

            if (selectedItem != null)
            {
                String sqlID    = request.getParameter(tableName + ":sqlID:" + i);
                String planName = request.getParameter(tableName + ":planName:" + i);

                // String concatenation turns an absent column parameter into the text "null"
                // rather than failing.
                list.add(sqlID +":" + planName);
            }
        }

        String pageName = request.getParameter("pageName");
        // An empty list is allowed only when the posting page contains "packPage" after index 0;
        // every other page gets OPM_NOT_SELECTED.
        if (list.size() ==0 && pageName.indexOf("packPage") <=0)
           throw new AdminObjectException(getString("OPM_NOT_SELECTED",pageInfo));

        return list;
    }

    private ArrayList getSelectedForCopySP(PageInfo pageInfo)throws AdminObjectException
    {
        // Same row scan as the baseline version, but over the "sqlProfile" table, and each entry
        // pairs sqlID with category.
        HttpServletRequest request = pageInfo.getServletRequest();
        String tableName = "sqlProfile";
        ArrayList<String> list = new ArrayList<String>();

        int tableSize = 0;

        try { tableSize = Integer.parseInt(request.getParameter(tableName +":length"));}
        catch (Exception e) { }

        for(int i = 0; i < tableSize; i++)
        {

            String selectedItem = request.getParameter(tableName + ":selected:" + i);

            if (selectedItem != null)
            {

                String sqlID     = request.getParameter(tableName + ":sqlID:" + i);
                String category  = request.getParameter(tableName + ":category:" + i);
                list.add(sqlID +":" + category);
            }
        }

        String pageName = request.getParameter("pageName");
        if (list.size() ==0 && pageName.indexOf("packPage") <=0)
           throw new AdminObjectException(getString("OPM_NOT_SELECTED",pageInfo));

        return list;
    }

    public String getPackPage (PageInfo pageInfo, boolean doPack)throws AdminObjectException
    {
        // Prepares the pack form (doPack true) or the unpack form (false) for the tab named by
        // pageName. Both share packPage and differ only in the flags and texts set here.
        HttpServletRequest request = pageInfo.getServletRequest();
        SQLPlanMgmt bean = (SQLPlanMgmt)getBean(pageInfo);
        String pageName = null;

        // An attribute wins over the parameter because onPackEvent's failure path sets pageName to
        // the tab before calling back in.
        if (request.getAttribute("pageName") == null)
            pageName = request.getParameter("pageName");
        else
            pageName = request.getAttribute("pageName").toString();

        if (doPack)
        {
            ArrayList list = null;
            // Pack reuses the bean's stored selection when present, so a re-render after a failed
            // pack keeps the original rows.
            if (bean.getSelectedList() == null)
                list = getSelectedList(pageInfo, pageName);
            else
                list = bean.getSelectedList();
            bean.setSelectedList(list);

            request.setAttribute("action","Pack");

            if (pageName.indexOf("Profile") > 0)
            {
                // Profiles and patches list the stored selection, while baselines use a separate
                // plan table, flagged by showPlnPackTable.
                request.setAttribute("selectedList",bean.getSelectedItems());
                request.setAttribute("labelName",getString("PROFILE_NAME", pageInfo));
                request.setAttribute("actionHeaderText",getString("PROFILE_PACK_HEADER", pageInfo));
                request.setAttribute("actionInstrText",getString("PROFILE_PACK_INSTR", pageInfo));
            }
            else if (pageName.indexOf("Patch") >0)
            {
                request.setAttribute("selectedList",bean.getSelectedItems());
                request.setAttribute("labelName",getString("PATCH_NAME", pageInfo));
                request.setAttribute("actionHeaderText",getString("PATCH_PACK_HEADER", pageInfo));
                request.setAttribute("actionInstrText",getString("PATCH_PACK_INSTR", pageInfo));
            }
            else if  (pageName.indexOf("Baseline") >0)
            {
                request.setAttribute("labelName",getString("PLAN_NAME", pageInfo));
                // The baseline plan list is re-read from the table rows only when the request did
                // not come from the pack page itself. A re-post from packPage has no table rows
                // and keeps the list already in the bean.
                if (request.getParameter("pageName").indexOf("pack") <=0)
                    bean.setSelectedPlanSqlID(getSelectedPlanSqlID(pageInfo));
                request.setAttribute("showPlnPackTable", new Boolean(true));
                request.setAttribute("showNormal", new Boolean(false));
                request.setAttribute("actionHeaderText",getString("BASELINE_PACK_HEADER", pageInfo));
                request.setAttribute("actionInstrText",getString("BASELINE_PACK_INSTR", pageInfo));
            }
            // Packing always offers a new staging table and hides the category field.
            request.setAttribute("showCategory", new Boolean(false));
            request.setAttribute("isNewStgTable", new Boolean(true));
            request.setAttribute("showCategoryText", "false");

        }
        else
        {
            // Unpacking shows a category filter for profiles and patches only, which matches
            // onUnPackEvent passing a category to the profile/patch unpack call but not to the
            // baseline one.
            if (pageName.indexOf("Profile") > 0)
            {

                request.setAttribute("showCategory", new Boolean(true));
                request.setAttribute("showCategoryText", "true");
                request.setAttribute("actionHeaderText",getString("PROFILE_UNPACK_HEADER", pageInfo));
                request.setAttribute("actionInstrText",getString("PROFILE_UNPACK_INSTR", pageInfo));
            }
            else if (pageName.indexOf("Patch") >0)
            {
                request.setAttribute("showCategory", new Boolean(true));
                request.setAttribute("showCategoryText", "true");
                request.setAttribute("actionHeaderText",getString("PATCH_UNPACK_HEADER", pageInfo));
                request.setAttribute("actionInstrText",getString("PATCH_UNPACK_INSTR", pageInfo));
            }
            else
            {

                request.setAttribute("showCategory", new Boolean(false));
                request.setAttribute("showCategoryText", "false");
                request.setAttribute("actionHeaderText",getString("BASELINE_UNPACK_HEADER", pageInfo));
                request.setAttribute("actionInstrText",getString("BASELINE_UNPACK_INSTR", pageInfo));
            }

            // Any pageName other than Profile or Patch, including an unrecognised one, gets the
            // baseline texts here.
            request.setAttribute("action","Unpack");
            request.setAttribute("isNewStgTable", new Boolean(false));
        }

        request.setAttribute("backPage", pageName);

        // cmeTarget and cmeType are passed through when present. For an "oracle_pdb" target the
        // target itself then overrides them, so the form always carries the PDB as its container.
        if(request.getParameter("cmeTarget") != null)
        {
        	request.setAttribute("cmeTarget", request.getParameter("cmeTarget"));
        	request.setAttribute("cmeType", request.getParameter("cmeType"));
        }
        if( request.getParameter("type").equals("oracle_pdb"))
        {
        	request.setAttribute("cmeTarget", request.getParameter("target"));
        	request.setAttribute("cmeType", request.getParameter("type"));
        }
        // The schema shown on the form comes from the bean through the connection.
        request.setAttribute("schemaName",bean.getSchemaName(getEMConnection(pageInfo)));

        return packPage ;
    }

    public String getEvolvePage(PageInfo pageInfo)throws AdminObjectException
    {
        // Prepares the evolve form. The plans come from the bean when already stored, otherwise
        // from the ticked baseline rows.
        HttpServletRequest request = pageInfo.getServletRequest();
        SQLPlanMgmt bean = (SQLPlanMgmt)getBean(pageInfo);
        String pageName = null;

        if (request.getAttribute("pageName") == null)
            pageName = request.getParameter("pageName");
        else
            pageName = request.getAttribute("pageName").toString();


        ArrayList list = null;
        if (bean.getSelectedPlanSqlID() == null)
            list = getSelectedPlanSqlID(pageInfo);
        else
            list = bean.getSelectedPlanSqlID();

        // An empty stored list ends in an AdminObjectException with no message. An empty read from
        // the request has already thrown OPM_NOT_SELECTED inside getSelectedPlanSqlID.
        if (list != null  && list.size()!=0)
        {
            bean.setSelectedPlanSqlID(list);
            request.setAttribute("backPage", pageName);
        }
        else
            throw new AdminObjectException();

        return evolvePage ;
    }

    public String getLoadPage(PageInfo pageInfo)throws AdminObjectException
    {
        // The load form needs no selection, so only the return page is recorded.
        HttpServletRequest request = pageInfo.getServletRequest();
        String pageName = null;

        if (request.getAttribute("pageName") == null)
            pageName = request.getParameter("pageName");
        else
            pageName = request.getAttribute("pageName").toString();

        request.setAttribute("backPage", pageName);

        return loadPage ;
    }

    // ------------------------- Event methods --------------------------------

    /**
     * Process events.
     *
     * @pageInfo Object containing context and request parameters
     *
     * @throws ServletException if exception occurs
     * @throws IOException if exception occurs
     */
    public String onEvent(String event, PageInfo pageInfo) throws ServletException, IOException
    {
        // Events are tested in order and the first match returns. Every handler's
        // AdminObjectException is caught at the end, which shows the error and re-renders the
        // posting page.
        HttpServletRequest request = pageInfo.getServletRequest();
        // Makes sure a session exists before any handler runs.
        request.getSession(true);
        String pageName = request.getParameter("pageName");
        String dest = null;
        try
        {

            // A missing event or onDoLoad opens the profile tab, because onNavigateTab loads
            // profiles for any event it does not recognise.
            if (event == null || "onDoLoad".equals(event))
            {
                dest = onNavigateTab(pageInfo, null);
                return dest;
            }

            // Only the start index changes; dest is still null here, so null is returned.
            if ("goto".equals(event))
            {
                onGoto(pageInfo);
                return dest;
            }

            // Success URL of the evolve process. The redirect page then sends "refresh" with a
            // pageName containing simpleProcessRedirect, which shows the report once processing is
            // done.
            if ("viewReport".equals(event))
            {
                return "/database/instance/simpleProcessRedirect";
            }

            // Profiles and patches are switched through STATUS=ENABLED, and baselines through
            // ENABLED=YES. If pageName names none of the three, dest and the message both stay
            // null.
            if ("enable".equals(event))
            {
                String msg = null;

                if (pageName.indexOf("Profile") >0 )
                {
                    dest = onActionEvent(pageInfo,"STATUS", "ENABLED" );
                    msg = getString("PROFILE_STATUS_ENABLE",pageInfo);
                }
                else if (pageName.indexOf("Patch") >0 )
                {
                    dest = onActionEvent(pageInfo,"STATUS", "ENABLED" );
                    msg = getString("PATCH_STATUS_ENABLE",pageInfo);
                }
                else if (pageName.indexOf("Baseline") >0 )
                {
                    dest = onActionEvent(pageInfo, "ENABLED", "YES");
                    msg = getString("BASELINE_STATUS_ENABLE",pageInfo);
                }
                // The confirmation is set after onActionEvent, so it replaces any info message
                // getBean posted during the action.
                Hashtable info = new Hashtable();
                info.put("mainText",msg);
                request.setAttribute("info", info);
                return dest;
            }

            if ("showDetails".equals(event))
            {
                dest = onShowDetailEvent(pageInfo);

                return dest;

            }

            // The retention value is parsed only to validate it and is passed on as the original
            // string. A null value skips the check and goes straight to configureRetention.
            if ("configRetention".equals(event))
            {
                 SQLPlanMgmt bean = (SQLPlanMgmt)getBean(pageInfo);
                 String   retention = request.getParameter("configRetention");
                 try{
                     if( retention != null)
                        Integer.parseInt(request.getParameter("configRetention"));

                     bean.configureRetention(getEMConnection(pageInfo),retention);
                     Hashtable info = new Hashtable();
                     info.put("mainText",getString("PLAN_RETENTION_SUC",pageInfo));
                     request.setAttribute("info", info);

                 }
                 catch (NumberFormatException nfe)
                 {
                     throw new AdminObjectException(getString("PLAN_RETENTION_NAN",pageInfo));
                 }

                 // Returns through the baseline getter so the refreshed retention and job data are
                 // shown.
                 dest = getPlanBaselinePage(pageInfo);

                 return dest;
            }


            if ("evolve".equals(event))
            {
                Hashtable errors = new Hashtable();
                // The schedule bean is reset to defaults each time. The job name gets a timestamp
                // in the pattern yyyyMMdd_HHmmss, so two evolve requests in the same second
                // receive the same name.
                ScheduleBean schedule = getScheduleBean(pageInfo);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
                schedule.setJobName("SPM_EVOLVE_" + sdf.format(new Date()));
                request.setAttribute("scheduleBean", schedule);

                // getEvolvePage throws when no plans are ticked, and the catch below then returns
                // the user to the tab.
                dest = getEvolvePage(pageInfo);
                return dest;
            }

            if ("load".equals(event))
            {
                Hashtable errors = new Hashtable();
                // Same preparation as evolve, with the job prefix SPM_LOAD_ and no selection
                // required.
                ScheduleBean schedule = getScheduleBean(pageInfo);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
                schedule.setJobName("SPM_LOAD_" + sdf.format(new Date()));
                request.setAttribute("scheduleBean", schedule);

                dest = getLoadPage(pageInfo);
                return dest;
            }

            if ("viewPlan".equals(event))
            {
                // Plan details are looked up by sqlID and the plan hash value posted with the
                // link.
                String target = request.getParameter("target");
                String type = request.getParameter("type");

                SQLPlanMgmt bean = (SQLPlanMgmt)getBean(pageInfo);
                String sqlID    = request.getParameter("sqlID");
                String hashValue = request.getParameter("planHash");

                request.setAttribute("planDetails",bean.viewPlanDetail(getEMConnection(pageInfo), sqlID, hashValue, target, type));
                return "/database/instance/sqlplan/viewPlan";
            }


            // Mirror of enable: profiles and patches use STATUS=DISABLED, and baselines use
            // ENABLED=NO.
            if ("disable".equals(event))
            {

                String msg = null;

                if (pageName.indexOf("Profile") >0 )
                {
                    dest = onActionEvent(pageInfo,"STATUS", "DISABLED" );
                    msg = getString("PROFILE_STATUS_DISABLE",pageInfo);
                }
                else if (pageName.indexOf("Patch") >0 )
                {
                    dest = onActionEvent(pageInfo,"STATUS", "DISABLED" );
                    msg = getString("PATCH_STATUS_DISABLE",pageInfo);
                }
                else if (pageName.indexOf("Baseline") >0 )
                {
                    dest = onActionEvent(pageInfo,"ENABLED", "NO");
                    msg = getString("BASELINE_STATUS_DISABLE",pageInfo);
                }

                Hashtable info = new Hashtable();
                info.put("mainText",msg);
                request.setAttribute("info", info);

                return dest;
            }

            // Drop and purge lead to the same confirmation page. The selection is stored in the
            // bean now, and doDelete acts on it later.
            if ("drop".equals(event) || "purge".equals(event))
            {


                SQLPlanMgmt bean = (SQLPlanMgmt)getBean(pageInfo);

                // For the baseline tab this list already holds "sqlID:planName:sqlText" entries,
                // and onDropEvent later passes it to dropBaseline.
                ArrayList list = getSelectedList(pageInfo, pageName );
                dest = confirmPage;

                bean.setSelectedList(list);

                if (pageName.indexOf("Profile") > 0 )
                {
                    request.setAttribute("selectedList",bean.getTableData(true));
                }
                else if ( pageName.indexOf("Patch") >0 )
                {
                   request.setAttribute("selectedList",bean.getTableData(false));
                }
                else if ( pageName.indexOf("Baseline") >0 )
                {
                    // Baselines also store the plan list, from which the confirmation table is
                    // built.
                    bean.setSelectedPlanSqlID(getSelectedPlanSqlID(pageInfo));
                    request.setAttribute("selectedList",bean.getSelectedPlanSqlIDTable());
                }

                // Set as backURL, which onDropEvent reads back from the confirmation form to
                // decide what kind of object to drop.
                request.setAttribute("backURL", pageName);

                return dest;

            }

            if ("noDelete".equals(event))
            {
                // Declining the drop returns the view named in backURL unchanged, without
                // re-reading data.
                dest = request.getParameter("backURL");
                return dest;
            }

            if ("doDelete".equals(event))
            {
                dest = onDropEvent(pageInfo);

                return dest;
            }

            if ("changeCategory".equals(event))
            {
                dest = getCategoryPage(pageInfo);

                return dest;
            }

            if ("pack".equals(event))
            {
                dest = getPackPage(pageInfo, true);

                return dest;
            }

            if ("unpack".equals(event))
            {
                dest = getPackPage(pageInfo,false );

                return dest;
            }

            //For copy SP
            if ("copySP".equals(event))
            {
                return onCopySP(pageInfo);
            }
            //For copy SPB
            if ("copySPB".equals(event))
            {
                return onCopySPB(pageInfo);
            }

            // cancel button
            if ("cancel".equals(event))
            {
                // Clears both stored selections so that the next wizard reads fresh rows from the
                // tab. The baseline tab goes through its getter to rebuild its attributes.
                String backPage = request.getParameter("backPage");
                SQLPlanMgmt planMgmtBean = (SQLPlanMgmt)this.getBean(pageInfo);

                planMgmtBean.setSelectedList(null);
                planMgmtBean.setSelectedPlanSqlID(null);

                if (backPage.indexOf("plnBaseline") > 0)
                    return  getPlanBaselinePage(pageInfo);
                else
                    return backPage;

            }

            // OK button
            if ("ok".equals(event))
            {
                // The OK button is dispatched by the page that posted it. On success both stored
                // selections are cleared and backPage is returned, either as posted or as replaced
                // by the handler's own result.
                String backPage = request.getParameter("backPage");
                // Change category: a blank name is rejected. onActionEvent then works through its
                // Category branch on the bean's stored selection.
                if (pageName.indexOf("Category") > 0)
                {
                    try{
                        String newCategory = request.getParameter("newCategory");
                        if( newCategory ==null || "".equals(newCategory.trim()))
                            throw new AdminObjectException(getString("EMPTY_NEW_CATEGORY",pageInfo));

                        onActionEvent(pageInfo,"CATEGORY", newCategory);
                        String msg = getString("CATEGORY_CHANGE",pageInfo);


                        Hashtable info = new Hashtable();
                        info.put("mainText",msg);
                        request.setAttribute("info", info);
                    }
                    catch (Exception e)
                    {
                        // On failure the category page is rebuilt with labels for the originating
                        // tab before rethrowing. The selection is still in the bean because
                        // clearing happens only after success.
                        request.setAttribute("pageName", request.getParameter("backPage"));
                        getCategoryPage(pageInfo);
                        throw new AdminObjectException(e.getMessage());
                    }
                }
                else if (pageName.indexOf("viewPlan") >0)
                {
                    return getPlanBaselinePage(pageInfo);
                }
                else if (pageName.indexOf("showdetails") >0)
                {
                    if (backPage.indexOf("plnBaseline") >0)
                         return getPlanBaselinePage(pageInfo);
                    else
                        return backPage;
                }
                else
                {

                    // Evolve returns the processing page from startProcessing. Load returns the
                    // refreshed baseline page.
                    if (pageName.indexOf("evolve") > 0)
                        backPage = onEvolveEvent(pageInfo);
                    else if (pageName.indexOf("load") > 0)
                        backPage = onLoadEvent(pageInfo);
                    else
                    {
                        // On the pack page the action parameter, compared without regard to case,
                        // decides between unpack and pack. Any other value returns backPage
                        // unchanged.
                        String action = request.getParameter("action");
                        if ("unpack".equalsIgnoreCase(action))
                            backPage = onUnPackEvent(pageInfo);
                        else if ("pack".equalsIgnoreCase(action))
                            backPage = onPackEvent(pageInfo);
                    }

                }

                SQLPlanMgmt planMgmtBean = (SQLPlanMgmt)this.getBean(pageInfo);
                planMgmtBean.setSelectedList(null);
                planMgmtBean.setSelectedPlanSqlID(null);

                return backPage;
            }

            if ("go".equals(event))
            {
                // Maps the baseline action menu to attribute/value pairs: accept and decline set
                // ACCEPTED, fix and unfix set FIXED, apurge and noapurge set AUTOPURGE. An unknown
                // choice leaves dest and the message null.
                String  plnBaselinechoice = request.getParameter("plnBaselinechoice");

                String msg = null;
                if ("accept".equals(plnBaselinechoice))
                {
                    dest = onActionEvent(pageInfo,"ACCEPTED", "YES");
                    msg = getString("BASELINE_ACCEPT",pageInfo);
                }
                else if ("decline".equals(plnBaselinechoice))
                {
                    dest = onActionEvent(pageInfo,"ACCEPTED", "NO");
                    msg = getString("BASELINE_DECLINE",pageInfo);
                }
                else if ("fix".equals(plnBaselinechoice))
                {
                    dest = onActionEvent(pageInfo,"FIXED", "YES");
                    msg = getString("BASELINE_FIX",pageInfo);
                }
                else if ("unfix".equals(plnBaselinechoice))
                {
                    dest = onActionEvent(pageInfo,"FIXED", "NO");
                    msg = getString("BASELINE_UNFIX",pageInfo);
                }
                else if ("apurge".equals(plnBaselinechoice))
                {
                    dest = onActionEvent(pageInfo,"AUTOPURGE", "YES");
                    msg = getString("BASELINE_ENABLE_AUTO_PURGE",pageInfo);
                }
                else if ("noapurge".equals(plnBaselinechoice))
                {
                    dest = onActionEvent(pageInfo,"AUTOPURGE", "NO");
                    msg = getString("BASELINE_DISABLE_AUTO_PURGE",pageInfo);
                }


                Hashtable info = new Hashtable();
                info.put("mainText",msg);
                request.setAttribute("info", info);

                return dest;
            }

            // Refresh has two modes. A tab or processing page reloads data. A null pageName, or
            // one containing simpleProcessRedirect, polls the evolve process instead.
            if ("refresh".equals(event))
            {
            	SQLPlanMgmt bean = (SQLPlanMgmt) getBean(pageInfo);
                if (pageName != null && pageName.indexOf("simpleProcessRedirect") <=0)
                {

                    if (pageName.indexOf("simpleProcessPage") > 0)
                    {
                        return onProcessRefresh(pageInfo);
                    }
                    // The cached bean and its request copy are both cleared, so the getBean call
                    // below builds a fresh SQLPlanMgmt rather than finding the old one in either
                    // place.
                    StoredOutlinesController.resetOutlineBeans(pageInfo);
                    setCachedObject(pageInfo, "sqlPlanBean", null);
                    request.setAttribute("sqlPlanBean", null);
                    bean = (SQLPlanMgmt) getBean(pageInfo);
                    String target = request.getParameter("target");
                    String type = request.getParameter("type");
                    // A pageName naming no tab leaves dest null, which is returned.
                    if (pageName.indexOf("Profile") > 0)
                    {
                        bean.initSQLProfile(getEMConnection(pageInfo), target, type);
                        return getSQLProfilePage(pageInfo);
                    }
                    else if (pageName.indexOf("Patch") > 0)
                    {
                        bean.initSQLPatch(getEMConnection(pageInfo), target, type);
                        return getSQLPatchPage(pageInfo);
                    }
                    else if (pageName.indexOf("Baseline") > 0)
                    {
                        bean.initPlanBaseline(getEMConnection(pageInfo), target, type);
                        return getPlanBaselinePage(pageInfo);
                    }
                }
                else
                {
                    // The bean is re-cached so the evolve thread and the next poll share it. Until
                    // processingDone is true the processing page is shown again.
                    setCachedObject(pageInfo, "sqlPlanBean", bean);
                    request.setAttribute("sqlPlanBean", bean);
                    if (bean.processingDone())
                    {
                        request.setAttribute("evolveDetails", bean.getEvolveReport());
                        return evolveReportPage;
                    }

                    return PROCESSING_PAGE_NAME;
                }

                return dest;
            }

            // event cannot be null here, because the null case returned at the first test.
            if (event.equals("sort"))
            {
                // Sorting re-renders from the bean's stored rows without a database reload.
                return handleSort(pageInfo);
            }

            if ("searchProfile".equals(event))
            {
                dest = onSearchProfileEvent(pageInfo);
                return dest;
            }

            if ("searchPatch".equals(event))
            {
                dest = onSearchPatchEvent(pageInfo);
                return dest;
            }

            if ("searchPlnBaseline".equals(event))
            {
                dest = onSearchPlnBaselineEvent(pageInfo);
                return dest;
            }

            // Tab switches load that tab's data. onNavigateTab treats sqlProfileTab as its default
            // case.
            if ("sqlPatchTab".equals(event)||"plnBaselineTab".equals(event) || "sqlProfileTab".equals(event))
            {

                dest = onNavigateTab(pageInfo,event);
                return dest;
            }

            // Unrecognised events fall back to the profile view without loading data.
            dest = getSQLProfilePage(pageInfo);
            return dest;
        }
        catch (AdminObjectException e)
        {
            // Echoes the posted fields as attributes and sets errors. The view is the page that
            // posted, so the user sees the form with their input and the message.
            processError(pageInfo,e);
            dest = pageName;
            return dest;
        }
    }

    protected String handleSort(PageInfo pageinfo) throws ServletException, IOException
    {
        // val names the sort column and state the sort direction as posted, and both are passed to
        // the bean unchanged. Profiles and patches return the same paths as defaultPage and
        // sqlPatchPage, while baselines return through their getter to refresh attributes.
        HttpServletRequest request = pageinfo.getServletRequest();
        String pageName = request.getParameter("pageName");
        String val = request.getParameter("value");
        String state = request.getParameter("state");
        SQLPlanMgmt bean = (SQLPlanMgmt)getBean(pageinfo);

        if (pageName.indexOf("Profile") > 0)
        {
            bean.handleProfileSort(val,state);
            return "/database/instance/sqlplan/sqlProfile";
        }

        if (pageName.indexOf("Patch") > 0)
        {
            bean.handlePatchSort(val,state);
            return "/database/instance/sqlplan/sqlPatch";
        }

        if (pageName.indexOf("Baseline") > 0)
        {
            bean.handleBaselineSort(val,state);
            return getPlanBaselinePage(pageinfo);
        }

        return "/database/instance/sqlplan/sqlProfile";
    }

    protected void resetBean(PageInfo pageInfo)
    {
        // Besides the base reset, this clears the stored outline beans and the cached plan bean,
        // so the next getBean starts from a new bean.
        super.resetBean(pageInfo);
        StoredOutlinesController.resetOutlineBeans(pageInfo);
        removeCachedObject(pageInfo, "sqlPlanBean");
    }

    // -------------------------- Initialization methods -----------------------------

    protected Object getBean(PageInfo pageinfo) {
        // Every call also publishes the stored-outline migration bean and its URL, because the
        // tabs link to that migration flow.
        HttpServletRequest request = pageinfo.getServletRequest();
        EntryPointPageBean migrateEntryPointBean = StoredOutlinesController.getEntryPointPageBean(pageinfo);

        request.setAttribute("migrateEntryPointPageBean", migrateEntryPointBean);
        String storedOutlinesUrl = StoredOutlinesController.getStoredOutlinesUrl(pageinfo);
        request.setAttribute("storedOutlinesUrl", storedOutlinesUrl);
        String jobConfirmationMessage = migrateEntryPointBean.getJobConfirmationMessage();
        // A pending job confirmation is shown once: clearing the job name makes later calls see no
        // message. Handlers that report their own result set info after their last getBean call,
        // so their message replaces this one.
        if (jobConfirmationMessage != null) {
            Hashtable info = new Hashtable();
            info.put("mainText", jobConfirmationMessage);
            request.setAttribute("info", info);
            migrateEntryPointBean.setJobName(null);
        }
        // The cached bean is looked up first, then the request attribute. Only when both are null
        // is a new bean built.
        SQLPlanMgmt bean = (SQLPlanMgmt) getCachedObject(pageinfo, "sqlPlanBean");
        if (bean == null)
            bean = (SQLPlanMgmt) request.getAttribute("sqlPlanBean");

        // A new bean loads profiles at once. If that fails, the bean is still cached and returned,
        // and the failure appears under the BASELINE_ERROR label.
        if (bean == null)
        { 	bean = new SQLPlanMgmt();
            bean.init();

            String target = request.getParameter("target");
            String type = request.getParameter("type");

            try
            {
                bean.initSQLProfile(getEMConnection(pageinfo),target, type);
            }
            catch (Exception e)
            {	Hashtable errors = new Hashtable();
                errors.put(getString("BASELINE_ERROR",pageinfo), (Object) e.getMessage());
                request.setAttribute("errors", errors);
            }

        }

        if ( bean != null )
        {
            // Locale and the autonomous flag are reapplied on every call, so a cached bean follows
            // the current request's type parameters.
            bean.setLocale(NLSUtil.getClientLocale(request));
            bean.setAutonomousDB(isAutonomousDB(request.getParameter("type"), request.getParameter("cmeType")));
        }
        setCachedObject(pageinfo, "sqlPlanBean", bean);
        request.setAttribute("sqlPlanBean", bean);

        return bean;
    }

    protected boolean isAutonomousDB(String targetType, String cmeTargetType)
    {
        // Either type counts. For example, type "oracle_pdb" with cmeType "ORACLE_CLOUD_ATP" gives
        // true, because the comparison ignores case.
        if (("oracle_cloud_atp".equalsIgnoreCase(targetType) || "oracle_cloud_atp".equalsIgnoreCase(cmeTargetType)) ||
            ("oracle_cloud_adw".equalsIgnoreCase(targetType) || "oracle_cloud_adw".equalsIgnoreCase(cmeTargetType)))
        {
            return true;
        }

        return false;
    }

    /**
     * Returns null; getBean is overridden here and does not consult it.
     */
    protected Class getBeanClass(PageInfo pageinfo) {
        return null;
    }

    /**
     * Sets the flags the views use to hide features. Copy-to-database appears only in enterprise
     * mode for a target that is neither PaaS nor autonomous, and job information is hidden for
     * autonomous types.
     */
    protected void setRequestAttributes(PageInfo pageinfo) {
        super.setRequestAttributes(pageinfo);
        HttpServletRequest request = pageinfo.getServletRequest();

        String target = request.getParameter("target");
        String type   = request.getParameter("type");

        boolean isEnterprise = EMServletUtil.isEnterpriseMode();
        boolean isPaaSTarget = false;
    	Connection repoConn = null;

    	try
    	{
    		// If the repository lookup fails, the error is logged and the target is treated as not
    		// PaaS, so the page still renders.
    		repoConn = StandbyUtil.getRepConnection(pageinfo);
    		isPaaSTarget = TargetUtils.isPaaSTarget(target,type,repoConn);
		} catch (SQLException e)
		{
			s_log.error(e, e);
			isPaaSTarget = false;
		}

        // Copy to database and job information are hidden for autonomous DBs
        boolean dbIsAutonomous = isAutonomousDB(request.getParameter("type"), request.getParameter("cmeType"));

        request.setAttribute("enterpriseMode", String.valueOf(isEnterprise));
        request.setAttribute("showCopyToDb", String.valueOf(isEnterprise && !isPaaSTarget && !dbIsAutonomous));
        // This attribute is stored as a Boolean, while the other two are strings.
        request.setAttribute("showJobInfo", !dbIsAutonomous);
        // The generic topic is used only when no page getter has already set a more specific one.
        if (Help.getHelpTopic(request) == null)
            Help.setHelpTopic(request, "oemdba_consens_sql_plan_mgmt_page");
    }



    private String onLoad(PageInfo pageInfo)
    {
        // Drops the cached bean so the next getBean builds and loads a fresh one. The profile
        // getter itself loads nothing.
        HttpServletRequest request = pageInfo.getServletRequest();
        this.setCachedObject(pageInfo, "sqlPlanBean", null);
        request.setAttribute("sqlPlanBean", null);

        return getSQLProfilePage(pageInfo);
    }

    private String onActionEvent(PageInfo pageInfo, String attribute, String value)
      throws AdminObjectException
    {
        // Applies attribute=value to the ticked items of the page's kind and returns the view to
        // show next. Any failure is rethrown as an AdminObjectException that carries only the
        // original message.
        HttpServletRequest request = pageInfo.getServletRequest();
        String pageName = request.getParameter("pageName");

        try{
             SQLPlanMgmt bean = (SQLPlanMgmt)getBean(pageInfo);
             String backPage = request.getParameter("backPage");
             // This read throws OPM_NOT_SELECTED before any change when no row is ticked. On the
             // category page it returns the stored selection instead.
             ArrayList list = getSelectedList(pageInfo,pageName);
             String target = request.getParameter("target");
             String type = request.getParameter("type");

             if (pageName.indexOf("Profile") > 0)
             {
                 bean.alterSQLProfile(getEMConnection(pageInfo),list, attribute,value, target,type);
             }
             else if (pageName.indexOf("Patch") > 0)
             {
                 // After altering, the patch list is reloaded. The profile branch does not reload
                 // its list.
                 bean.alterSQLPatch(getEMConnection(pageInfo),list, attribute,value, target,type);
                 bean.initSQLPatch(getEMConnection(pageInfo),target,type);
             }
             else if (pageName.indexOf("Baseline") > 0)
             {
                 // Baselines need the "sqlID:planName:sqlText" entries rather than bare sqlIDs, so
                 // the list is re-read from the plan table.
                 list = getSelectedPlanSqlID(pageInfo);
                 bean.alterBaseline(getEMConnection(pageInfo),list, attribute,value, target,type);
                 pageName = getPlanBaselinePage(pageInfo);
             }
             else if (pageName.indexOf("Category") > 0)
             {
                 // Checked here too, because this method is the one that applies the category.
                 if( value ==null || "".equals(value))
                     throw new AdminObjectException(getString("EMPTY_NEW_CATEGORY",pageInfo));

                list = bean.getSelectedList();
                // backPage names the tab that opened the category page. removeMatchingCategory,
                // given the kind "PATCH" or "PROFILE", filters the list by the new category before
                // the alter call.
                if (backPage.indexOf("Patch") > 0 )
                 bean.alterSQLPatch(getEMConnection(pageInfo),bean.removeMatchingCategory(list,"PATCH",value),attribute, value, target,type);
                else
                 bean.alterSQLProfile(getEMConnection(pageInfo),bean.removeMatchingCategory(list,"PROFILE",value) ,attribute, value, target,type);

                pageName = backPage;
            }

            return pageName;
        }
        catch(Exception e)
        {
            // The baseline attributes are rebuilt so the re-rendered tab is complete when onEvent
            // shows the error.
            if  (pageName.indexOf("Baseline") > 0)
                pageName = getPlanBaselinePage(pageInfo);

            throw new AdminObjectException(e.getMessage());
        }


    }

    private String onShowDetailEvent(PageInfo pageInfo) throws AdminObjectException
    {
        // Fills the details view for one sqlID. The kind comes from tabName ("Profile", "Patch" or
        // "Baseline", matched exactly), and the posted pageName is replaced by each kind's own
        // return view.
        HttpServletRequest request = pageInfo.getServletRequest();
        try {
             SQLPlanMgmt bean = (SQLPlanMgmt)getBean(pageInfo);
             String pageName = request.getParameter("tabName");
             String backURL = request.getParameter("pageName");
             String target = request.getParameter("target");
             String type = request.getParameter("type");
             String headerText = null;

             String sqlID= request.getParameter("sqlID");
             Boolean isBaseline = null;
             Boolean isProfile  = null;

             GenDataObjectList  list = null;

             if ("Profile".equals(pageName))
             {

                list =  bean.showProfileDetail(getEMConnection(pageInfo),sqlID, target, type);
                backURL = "/database/instance/sqlplan/sqlProfile";
                headerText = getString("PROFILE_DETAIL_HEADER", pageInfo);
                isBaseline = new Boolean(false);
                isProfile  = new Boolean(true);
             }
             else if ("Patch".equals(pageName))
             {

            	// Patch details set the same flags as profile details (isBaseline false, isProfile
            	// true).
            	list = bean.showPatchDetail(getEMConnection(pageInfo),sqlID, target, type);
            	backURL = "/database/instance/sqlplan/sqlPatch";
                headerText = getString("PATCH_DETAIL_HEADER", pageInfo);
                isBaseline = new Boolean(false);
                isProfile  = new Boolean(true);
             }
             else if("Baseline".equals(pageName))
             {
                 String hashValue = request.getParameter("planHash");
                 // Baselines show plan details through planDetails, so showDetails stays null for
                 // them. A tabName matching no kind leaves every attribute null.
                 request.setAttribute("planDetails",bean.viewPlanDetail(getEMConnection(pageInfo), sqlID, hashValue, target, type));

                 backURL = getPlanBaselinePage(pageInfo);
                 headerText = getString("BASELINE_DETAIL_HEADER", pageInfo);
                 isBaseline = new Boolean(true);
                 isProfile  = new Boolean(false);
             }
             request.setAttribute("showDetails",list);
             request.setAttribute("backURL", backURL);
             request.setAttribute("headerText",headerText);
             request.setAttribute("isBaseline",isBaseline);
             request.setAttribute("isProfile",isProfile);

             return "/database/instance/sqlplan/showdetails";
         }
         catch(Exception e)
         {
             throw new AdminObjectException(e.getMessage());
         }
    }

    private String onPackEvent(PageInfo pageInfo)throws AdminObjectException
    {
        // Here pageName is the posted backPage, meaning the tab the pack started from, not the
        // pack page. The selection comes from the bean, as stored by getPackPage.
        HttpServletRequest request = pageInfo.getServletRequest();
        String pageName = request.getParameter("backPage");
        try
        {
             SQLPlanMgmt bean = (SQLPlanMgmt)getBean(pageInfo);
             String isnewTable = request.getParameter("isNewTable");
             String sname = request.getParameter("sname");
             String tname = request.getParameter("tname");
             ArrayList list = bean.getSelectedList();
             String target = request.getParameter("target");
             String type = request.getParameter("type");

             // Both the schema and the table name of the staging table are required.
             if ( tname == null || "".equals(tname) || sname == null || "".equals(sname))
             {   request.getParameter("pageName");
                 throw new AdminObjectException(getString("TABLE_NAME_NULL_MSG",pageInfo));
             }

             String category  = request.getParameter("category");
             if ( category == null || "".equals(category))
                category = "%";

             request.setAttribute("tabName", tname);

             String msg = null;
             if (pageName.indexOf("Profile") > 0)
             {
                // When the form asks for a new staging table, it is created before packing.
                // Patches use the same create and pack calls as profiles.
                if ("TRUE".equals(isnewTable))
                    bean.createPackSQLProfile(getEMConnection(pageInfo),sname, tname);

                bean.packSQLProfile(getEMConnection(pageInfo),list, sname, tname,target, type);
                msg = getString("PROFILE_PACK",pageInfo);
            }
             else if (pageName.indexOf("Patch") > 0)
             {
                 if ("TRUE".equals(isnewTable))
                     bean.createPackSQLProfile(getEMConnection(pageInfo),sname, tname);

                 bean.packSQLProfile(getEMConnection(pageInfo),list, sname, tname,target, type);
                 msg = getString("PATCH_PACK",pageInfo);

             }
             else if  (pageName.indexOf("Baseline") > 0)
             {
                 // Baselines pack the stored plan list, not the generic selection, and use their
                 // own staging-table creation.
                 list = bean.getSelectedPlanSqlID();

                 if ("TRUE".equals(isnewTable))
                    bean.createPackSQLBaseline(getEMConnection(pageInfo),sname, tname);

                 bean.packBaseline(getEMConnection(pageInfo),list, sname, tname,target, type);
                 msg = getString("BASELINE_PACK",pageInfo);
                 pageName = getPlanBaselinePage(pageInfo);
             }

             Hashtable info = new Hashtable();
             info.put("mainText",msg);
             request.setAttribute("info", info);

            return pageName;
        }
        catch(Exception e)
        {   request.setAttribute("pageName", pageName);
            getPackPage(pageInfo,true);
            throw new AdminObjectException(e.getMessage());
        }
    }

    private String onUnPackEvent(PageInfo pageInfo)throws AdminObjectException
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        // The unpack form attributes are set before any check, so they are in place if an
        // exception below sends the user back to this page.
        getPackPage(pageInfo, false);
        try
        {
             SQLPlanMgmt bean = (SQLPlanMgmt)getBean(pageInfo);
             String pageName = request.getParameter("pageName");
             String backPage = request.getParameter("backPage");
             String sname = request.getParameter("sname");
             String tname = request.getParameter("tname");

              // Only the table name is required here. The schema may be empty.
              if ( tname == null || "".equals(tname) )
                  throw new AdminObjectException(getString("TABLE_NAME_NULL_MSG",pageInfo));

             String category  = request.getParameter("category");
             // An empty category becomes "%" and is passed to the profile and patch unpack calls.
             // Baseline unpack takes no category.
             if ( category == null || "".equals(category))
                category = "%";

             ArrayList list = bean.getSelectedList();
             String target = request.getParameter("target");
             String type = request.getParameter("type");
             request.setAttribute("tabName", tname);

             String msg = null;

             // The kind is taken from backPage, the tab that opened the form.
             if (backPage.indexOf("Profile") > 0 )
             {
                 bean.unpackSQLProfile(getEMConnection(pageInfo),sname,tname,category, target, type);
                 msg = getString("PROFILE_UNPACK",pageInfo);
             }
             else if (backPage.indexOf("Patch") > 0)
             {
                 bean.unpackSQLProfile(getEMConnection(pageInfo),sname,tname,category, target, type);
                 msg = getString("PATCH_UNPACK",pageInfo);
             }
             else if  (backPage.indexOf("Baseline") > 0)
             {
                 bean.unpackBaseline(getEMConnection(pageInfo),sname,tname,target, type);
                 msg = getString("BASELINE_UNPACK",pageInfo);
                 backPage = getPlanBaselinePage(pageInfo);
             }


             Hashtable info = new Hashtable();
             info.put("mainText",msg);
             request.setAttribute("info", info);

             return backPage;
       }
       catch(Exception e)
       {
              throw new AdminObjectException(e.getMessage());
       }
    }

    private String onDropEvent(PageInfo pageInfo) throws AdminObjectException
    {
        // Performs the drop confirmed on the confirmation page, using the selection stored by the
        // drop or purge event and choosing the kind from the posted backURL.
        HttpServletRequest request = pageInfo.getServletRequest();
        try
        {
       SQLPlanMgmt bean = (SQLPlanMgmt)getBean(pageInfo);
       String pageName = request.getParameter("pageName");
       String backURL = request.getParameter("backURL");
       ArrayList list = bean.getSelectedList();
       String target = request.getParameter("target");
       String type = request.getParameter("type");
       String msg = null;

       if (backURL.indexOf("Profile") > 0)
       {
           bean.dropSQLProfile(getEMConnection(pageInfo),list,target, type);
           msg=  getString("PROFILE_DROP",pageInfo);
       }
       else if  (backURL.indexOf("Patch") > 0)
       {
           bean.dropSQLPatch(getEMConnection(pageInfo),list,target, type);
           msg = getString("PATCH_DROP",pageInfo);
       }
       else if  (backURL.indexOf("Baseline") > 0)
       {
           bean.dropBaseline(getEMConnection(pageInfo),list,target, type);
           msg = getString("BASELINE_DROP",pageInfo);
           // For baselines the returned view is recomputed through the getter, so the tab's
           // attributes are rebuilt.
           backURL = getPlanBaselinePage(pageInfo);
       }

       // The selection is cleared only after a successful drop. A failure leaves it stored.
       bean.setSelectedList(null);

       Hashtable info = new Hashtable();
            info.put("mainText",msg);
            request.setAttribute("info", info);

            return backURL;
        }
        catch(Exception e)
        {
            throw new AdminObjectException(e.getMessage());
        }

    }
    private ArrayList getSelectedPlanSqlID(PageInfo pageInfo)throws AdminObjectException
    {
        // Like getSelectedForCopySPB, but each entry also carries the short SQL text. For example,
        // a ticked row i gives "<sqlID:i>:<planName:i>:<SHORT_SQL_TEXT:i>".
        HttpServletRequest request = pageInfo.getServletRequest();
        String tableName = "plnBaseline";
        ArrayList<String> list = new ArrayList<String>();

        int tableSize = 0;

        try { tableSize = Integer.parseInt(request.getParameter(tableName +":length"));}
        catch (Exception e) { }

        for(int i = 0; i < tableSize; i++)
        {
            String selectedItem = request.getParameter(tableName + ":selected:" + i);

            if (selectedItem != null)
            {
                String sqlID    = request.getParameter(tableName + ":sqlID:" + i);
                String planName = request.getParameter(tableName + ":planName:" + i);
                String sqlText = request.getParameter(tableName + ":SHORT_SQL_TEXT:" + i);
                list.add(sqlID +":" + planName+":"+sqlText);
            }
        }

        String pageName = request.getParameter("pageName");
        // An empty result is allowed only when the request comes from the pack page. This lets
        // getPackPage keep a baseline list that was already stored.
        if (list.size() ==0 && pageName.indexOf("packPage") <=0)
           throw new AdminObjectException(getString("OPM_NOT_SELECTED",pageInfo));

        return list;
    }

    private ArrayList getSelectedList(PageInfo pageInfo, String pageName)throws AdminObjectException
    {
        // Returns the items ticked on the page's tab. Profiles and patches yield bare sqlIDs,
        // baselines are delegated to getSelectedPlanSqlID, and the category page returns the
        // bean's stored list as is, even when it is null.
        HttpServletRequest request = pageInfo.getServletRequest();
        String tableName = null;
        ArrayList<String> list = new ArrayList<String>();

        if (pageName.indexOf("Profile") > 0 )
        {
            tableName = "sqlProfile";
        }
        else if (pageName.indexOf("Patch") >0)
        {
            tableName = "sqlPatch";
        }
        else if (pageName.indexOf("Baseline") >0)
        {

            return getSelectedPlanSqlID(pageInfo);
        }
        else if (pageName.indexOf("changeCategory") >0)
        {

            SQLPlanMgmt bean = (SQLPlanMgmt)getBean(pageInfo);
            return bean.getSelectedList();
        }

        // For a pageName matching no branch, tableName is null, so the parameter read is
        // "null:length". The count stays 0 and the method ends in OPM_NOT_SELECTED.
        int tableSize = 0;

        try { tableSize = Integer.parseInt(request.getParameter(tableName +":length"));}
        catch (Exception e) { }

        SQLPlanMgmt bean = (SQLPlanMgmt)getBean(pageInfo);

        // For example, with sqlPatch:length=2 and only sqlPatch:selected:0 posted, the list is
        // [value of sqlPatch:sqlID:0].
        for(int i = 0; i < tableSize; i++)
        {

            String selectedItem = request.getParameter(tableName + ":selected:" + i);

            if (selectedItem != null)
            {
                list.add(request.getParameter(tableName + ":sqlID:" + i));
            }
        }

        // Unlike the baseline reader, this one has no pack-page exemption.
        if (list.size() ==0 )
           throw new AdminObjectException(getString("OPM_NOT_SELECTED",pageInfo));

        return list;
    }

    private String onSearchProfileEvent(PageInfo pageInfo)
    {
        // Stores the search text in the bean and reloads profiles with it applied. A failure is
        // shown as an error instead of propagating, and the posting page is returned either way.
        HttpServletRequest request = pageInfo.getServletRequest();
        String pageName = request.getParameter("pageName");
        String searchName = request.getParameter("searchProfile");
        String target = request.getParameter("target");
        String type = request.getParameter("type");
        try
        {
            SQLPlanMgmt bean = (SQLPlanMgmt)getBean(pageInfo);
            bean.setSearchProfile(searchName);
            bean.initSQLProfile(getEMConnection(pageInfo),target,type);

        }
        catch (Exception e)
        {
            Hashtable errors = new Hashtable();
            // String.valueOf keeps a null exception message as the text "null", so the errors
            // table still gets a value.
            errors.put("mainText", String.valueOf(e.getMessage()));
            request.setAttribute("errors", errors);
        }
        return pageName;

    }

    private String onSearchPatchEvent(PageInfo pageInfo)
    {
        // Same as the profile search, applied to patches.
        HttpServletRequest request = pageInfo.getServletRequest();
        String pageName = request.getParameter("pageName");
        String searchName = request.getParameter("searchPatch");
        String target = request.getParameter("target");
        String type = request.getParameter("type");

        try
        {
            SQLPlanMgmt bean = (SQLPlanMgmt)getBean(pageInfo);
            bean.setSearchPatch(searchName);
            bean.initSQLPatch(getEMConnection(pageInfo), target,type);
        }
        catch (Exception e)
        {
            Hashtable errors = new Hashtable();
            errors.put("mainText", String.valueOf(e.getMessage()));
            request.setAttribute("errors", errors);
        }
        return pageName;

    }

    private String onSearchPlnBaselineEvent(PageInfo pageInfo)
    {
        // Same as the other searches, but it returns through the baseline getter so the page's
        // attributes are rebuilt.
        HttpServletRequest request = pageInfo.getServletRequest();
        String pageName = request.getParameter("pageName");
        String searchName = request.getParameter("searchPlnBaseline");
        String target = request.getParameter("target");
        String type = request.getParameter("type");

        try
        {
            SQLPlanMgmt bean = (SQLPlanMgmt)getBean(pageInfo);
            bean.setSearchPlnBaseline(searchName);
            bean.initPlanBaseline(getEMConnection(pageInfo),target,type);
        }
        catch (Exception e)
        {
            Hashtable errors = new Hashtable();
            errors.put("mainText", String.valueOf(e.getMessage()));
            request.setAttribute("errors", errors);
        }

        return getPlanBaselinePage(pageInfo);

    }

    private String onNavigateTab( PageInfo pageInfo, String event ) throws AdminObjectException
    {

        // Loads the data for the requested tab and returns its view. Any event other than
        // sqlPatchTab or plnBaselineTab, null included, loads the profile tab.
        HttpServletRequest request = pageInfo.getServletRequest();
        SQLPlanMgmt bean = (SQLPlanMgmt)getBean(pageInfo);
        String target = request.getParameter("target");
        String type = request.getParameter("type");

        if ("sqlPatchTab".equals(event))
        {
            bean.loadSQLPatch(getEMConnection(pageInfo),target, type);
            return getSQLPatchPage(pageInfo);
        }
        else if("plnBaselineTab".equals(event))
        {
            bean.loadPlanBaseline(getEMConnection(pageInfo),target, type);
            return getPlanBaselinePage(pageInfo);
        }
        bean.loadSQLProfile(getEMConnection(pageInfo),target, type);
        return getSQLProfilePage(pageInfo);
    }

    /**
     * Returns null; this controller handles its forms through onEvent.
     */
    @Override
    protected Hashtable onSubmitForm(PageInfo pageInfo)
    {
        return null;
    }

    public Link[] getNavigatorPath(PageInfo pageInfo)
    {
        // Builds the breadcrumb: the target links added by DBObjectLinkFactory, called with 4 as
        // given, followed by one link to this controller's main page.
        Vector links = new Vector();

        DBObjectLinkFactory.addTargetLinks(pageInfo, links, 4);

        HttpServletRequest request = pageInfo.getServletRequest();

        Link tmpLink = new Link();
        tmpLink.setDestination(request.getContextPath() + "/console/database/instance/sqlPlanManagement");
        links.add(tmpLink);

        Link[] path = new Link[links.size()];
        links.copyInto(path);

        return path;
    }

    public void processError( PageInfo pageInfo, Exception e )
    {
        // Copies every posted parameter into a same-named request attribute, so the re-rendered
        // form keeps the user's input.
        HttpServletRequest request = pageInfo.getServletRequest();
        Enumeration en = request.getParameterNames();

        while (en.hasMoreElements())
        {
            String paramName = (String) en.nextElement();
            String paramValue = request.getParameter(paramName);
            request.setAttribute(paramName, paramValue);

            // showCategory is posted as text. The Boolean constructor gives true only for "true"
            // in any case, so "TRUE" becomes true and "yes" becomes false.
            if ("showCategory".equals(paramName))
            {
                request.setAttribute("showCategoryText", paramValue);
                request.setAttribute("showCategory",new Boolean(paramValue));
            }

        }

        Hashtable errors = new Hashtable();
        // The exception message alone becomes the main error text.
        errors.put("mainText",e.getMessage());

        request.setAttribute("errors", errors);
    }



    /**
     * Looks the key up in the SQLMsg bundle for the request's locale. ResourceBundle.getString
     * throws MissingResourceException for an unknown key.
     */
    public String getString(String MsgID, PageInfo pageinfo){
        return getBundle(pageinfo,SQLMsg.class.getName()).getString(MsgID);
    }

    private ResourceBundle getBundle(PageInfo pageinfo, String name){
        HttpServletRequest request = pageinfo.getServletRequest();
        return NLSUtil.getBundle(name, request);
    }

    private ScheduleBean getScheduleBean(PageInfo pageInfo){
        // Reuses the cached schedule but resets it to a one-time run, starting now with no end, on
        // every call. Values set earlier are therefore lost unless they are re-applied from the
        // request afterwards.
        ScheduleBean schedule = (ScheduleBean) getCachedObject(pageInfo, "scheduleBean");
        if (schedule == null)
            schedule = new ScheduleBean();;

        HttpServletRequest request = pageInfo.getServletRequest();
        schedule.setLocale(NLSUtil.getClientLocale(request));
        schedule.setUseLocaleDateFormat(true);
        schedule.init("now", "oneTimeOnly", "indefinite", -1, new GregorianCalendar(), new GregorianCalendar(), -1, -1, true);
        // The connection is refreshed for this request before the bean is re-cached.
        schedule.setConnection(getEMConnection(pageInfo));
        setCachedObject(pageInfo, "scheduleBean", schedule);

        return schedule;
    }

    private String onEvolveEvent(PageInfo pageInfo) throws AdminObjectException
    {
        // Validates the evolve form and starts a background report thread, returning the
        // processing page. A failure rebuilds the evolve form and rethrows.
        HttpServletRequest request = pageInfo.getServletRequest();
        try
        {
            // Called first so the baseline tab's attributes are rebuilt before anything else runs.
            String returnPage = getPlanBaselinePage(pageInfo);

            SQLPlanMgmt bean = (SQLPlanMgmt)getBean(pageInfo);
            String backPage = request.getParameter("backPage");

            Hashtable errors = new Hashtable();
            String msg = null;

            ArrayList selectedlist = getSelectedPlanSqlID(pageInfo);

            String timeLimit = request.getParameter("timeLimit");
            String timeInMins = request.getParameter("timeInMins");
            String jobName = request.getParameter("jobName");

            // Copies matching request parameters onto the bean's evolve settings, and puts
            // conversion problems into the local errors table.
            BeanUtil.setPropertiesFromRequest(bean.getEvolveBean(), request, errors);

            // A time limit applies only when timeLimit is "1". In that case timeInMins must be a
            // positive integer: "ten" gives EVOLVE_NAN and "0" gives EVOLVE_GT_ZERO.
            if ("1".equals(timeLimit))
            {
                int i = 0;
                try
                {
                 i = Integer.parseInt(timeInMins);
                }
                catch (NumberFormatException nfe) { throw new AdminObjectException(getString("EVOLVE_NAN", pageInfo)); }
                if (i <= 0) { throw new AdminObjectException(getString("EVOLVE_GT_ZERO", pageInfo)); }
            }

            Hashtable evolveParams = new Hashtable();
            evolveParams.put("verifyPerf", request.getParameter("verifyPerf"));
            evolveParams.put("action", request.getParameter("action"));
            evolveParams.put("timeLimit", timeLimit);
            evolveParams.put("timeInMins", timeInMins);

            ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);

            // Set up the simple process bean.
            SimpleProcessBean processBean = new SimpleProcessBean(NLSUtil.getClientLocale(request),
                    new CreateReportThread(getEMConnection(pageInfo), evolveParams, selectedlist));
            processBean.setEMConnection(getEMConnection(pageInfo));
            // All three URLs return to this controller with the target and type UTF-8 encoded.
            // Success goes through viewReport to the report, and an error or cancel goes to the
            // baseline tab.
            String baseUrl = request.getContextPath() + "/console/database/instance/sqlPlanManagement" +
                            "?target=" + URLEncoder.encode(request.getParameter("target"), "UTF-8") +
                            "&type=" + URLEncoder.encode(request.getParameter("type"), "UTF-8") + "&event=";
            processBean.setErrorURL(baseUrl + "plnBaselineTab");
            processBean.setSuccessURL(baseUrl + "viewReport");
            processBean.setCancelURL(baseUrl + "plnBaselineTab");
            processBean.setSuccessMsg(null);
            processBean.setTitle(rb.getString("VIEW_REPORT"));
            processBean.setInstructionText(null);
            processBean.setControllerDest("/console/database/instance/sqlPlanManagement");
            processBean.addStep(rb.getString("CREATING_REPORT"));
            // The process bean holds the plan bean, which lets the refresh event later ask it
            // whether processing is done and fetch the report.
            processBean.setBean(bean);

            // Fire off the thread.
            return startProcessing(pageInfo, processBean);

        } catch (Exception e) {
            // The schedule and evolve form are rebuilt for the originating tab before rethrowing,
            // so the error appears on a complete evolve page.
            ScheduleBean schedule = getScheduleBean(pageInfo);
            request.setAttribute("scheduleBean", schedule);
            request.setAttribute("pageName", request.getParameter("backPage"));
            getEvolvePage(pageInfo);
            throw new AdminObjectException(e.getMessage());
        }

    }

    /**
     * Background task that runs the evolve report over the selected plans with the collected
     * parameters.
     */
    private class CreateReportThread extends SimpleProcessThread
    {
        EMConnection conn = null;
        Hashtable params = null;
        ArrayList list = null;



        public CreateReportThread(EMConnection conn, Hashtable params, ArrayList list)
        {
            this.conn = conn;
            this.params = params;
            this.list = list;
        }

        /**
         * Returns null on success and the exception message on failure, which is how a failure is
         * reported from the thread.
         */
        protected String doRun()
        {
            SQLPlanMgmt bean = (SQLPlanMgmt)getBean();
            try
            {
                bean.reportEvolve(getEMConnection(), params, list);
            }
            catch (Exception e)
            {
                return e.getMessage();
            }
            return null;
        }
    }

    /**
     * Resets the schedule and then applies any schedule fields posted with the form. Conversion
     * problems go into the caller's errors table.
     */
    private ScheduleBean acceptScheduleOptions(PageInfo pageInfo, Hashtable errors){
        HttpServletRequest request = pageInfo.getServletRequest();
        ScheduleBean schedule = getScheduleBean(pageInfo);
        schedule.init("now", "oneTimeOnly", "indefinite", -1, new GregorianCalendar(), new GregorianCalendar(), -1, -1, true);
        BeanUtil.setPropertiesFromRequest(schedule, request, errors);

        return schedule;
    }

    /**
     * View shown while the evolve thread runs. The refresh event keeps returning it until the bean
     * reports processing done.
     */
    private static String PROCESSING_PAGE_NAME = "/database/instance/sqlplan/processingPage";

    private String onLoadEvent(PageInfo pageInfo) throws AdminObjectException
    {
        // Validates the load form and schedules a baseline load job, then returns the refreshed
        // baseline tab with a confirmation.
        HttpServletRequest request = pageInfo.getServletRequest();
        try
        {
            String returnPage = getPlanBaselinePage(pageInfo);
            SQLPlanMgmt bean = (SQLPlanMgmt)getBean(pageInfo);

            String backPage = request.getParameter("backPage");

            Hashtable errors = new Hashtable();

            ScheduleBean schedule = acceptScheduleOptions(pageInfo, errors);

            String loadOption = request.getParameter("loadOption");
            String loadSchema = request.getParameter("loadSchema");
            String loadSTS = request.getParameter("loadSTS");
            String loadCursor = request.getParameter("loadCursor");
            String jobName = request.getParameter("jobName");

            // The STS option needs both a tuning set name and its schema, and the CURSOR option
            // needs a SQL ID. Other options skip both checks, but every option needs a non-blank
            // job name.
            if ("STS".equals(loadOption) && (loadSTS == null || "".equals(loadSTS) ||
                                            loadSchema == null || "".equals(loadSchema)))
                throw new AdminObjectException(getString("VALID_STS", pageInfo));

            if ("CURSOR".equals(loadOption) && (loadCursor == null || "".equals(loadCursor)))
                throw new AdminObjectException(getString("VALID_SQL_ID", pageInfo));

            if (jobName == null || "".equals(jobName.trim()))
                throw new AdminObjectException(getString("EMPTY_JOBNAME", pageInfo));

            Hashtable loadParams = new Hashtable();
            loadParams.put("loadOption", loadOption);
            loadParams.put("loadSchema", loadSchema);
            loadParams.put("loadSTS", loadSTS);
            loadParams.put("loadCursor", loadCursor);
            loadParams.put("jobName", jobName);
            loadParams.put("jobDesc", request.getParameter("jobDesc"));

            bean.scheduleLoadBaseline(getEMConnection(pageInfo), loadParams, schedule);
            // The confirmation is formatted from the LOAD_MSG pattern, with the job name as
            // argument 0.
            MessageFormat msgFmt = new MessageFormat(getString("LOAD_MSG", pageInfo));
            Object[] args = {request.getParameter("jobName")};
            String msg = msgFmt.format(args);

            Hashtable info = new Hashtable();
            info.put("mainText",msg);
            request.setAttribute("info", info);

            return returnPage;
        } catch (Exception e) {
            // The load form is rebuilt for the originating tab before rethrowing, so the error
            // shows on it.
            ScheduleBean schedule = getScheduleBean(pageInfo);
            request.setAttribute("scheduleBean", schedule);
            request.setAttribute("pageName", request.getParameter("backPage"));
            getLoadPage(pageInfo);
            throw new AdminObjectException(e.getMessage());
        }

    }

    public String handleGoto(PageInfo pageInfo) {
        // Applies the paging start and returns the tab named by pageName. It returns null when
        // pageName names no tab.
        String dest;
        HttpServletRequest request = pageInfo.getServletRequest();
        onGoto(pageInfo);
        String pageName = null;

        if (request.getAttribute("pageName") == null)
            pageName = request.getParameter("pageName");
        else
            pageName = request.getAttribute("pageName").toString();
        if (pageName.indexOf("Profile") > 0) {
            dest = getSQLProfilePage(pageInfo);
            return dest;
        }

        if (pageName.indexOf("Patch") > 0) {
            dest = getSQLPatchPage(pageInfo);
            return dest;
        }

        if (pageName.indexOf("Baseline") > 0) {
            dest = getPlanBaselinePage(pageInfo);
            return dest;
        }

        return null;
    }

    public void onGoto(PageInfo pageInfo) {
        // Sets the first row shown on the tab named by pageName. The attribute takes priority over
        // the parameter, as elsewhere in this controller.
        HttpServletRequest request = pageInfo.getServletRequest();
        //get the pageName
        String pageName = null;
        if ( request.getAttribute("pageName") == null )
                pageName = request.getParameter("pageName");
            else
                pageName = request.getAttribute("pageName").toString();

        int start = 0;
        try {
            // Integer.parseInt throws NumberFormatException for a missing or non-numeric value, so
            // either case falls back to start 0, the first page.
            start = Integer.parseInt(request.getParameter("value"));
        } catch (NumberFormatException e) {
        }

        SQLPlanMgmt bean = (SQLPlanMgmt) getBean(pageInfo);

        if (pageName.indexOf("Profile") > 0) {
            bean.setProfileStartIdx(start);
        } else if (pageName.indexOf("Patch") > 0) {
            bean.setPatchStartIdx(start);
        } else if (pageName.indexOf("Baseline") > 0) {
            bean.setPlnBaselineStartIdx(start);
        }

    }
}
