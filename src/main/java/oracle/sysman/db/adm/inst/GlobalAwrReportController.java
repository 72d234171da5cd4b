/*
 * Servlet controller for the global AWR report page, handling page loads, form events,
 * list-of-values popups and report generation for one database target. Before dispatching,
 * onDoLoad and onEvent both refresh the bean's central AWR flags through updateCawrDetails, and
 * setRequestAttributes then copies bean and request state into request attributes for the page.
 * The baseline, instance and snapshot popups each keep a data source in the bean that lovFilter
 * reloads only when its search text or the selection it depends on has changed, and lovSelect
 * reads the chosen row back. generateReport starts a CreateReportThread through a
 * SimpleProcessBean; its process id is kept in the session so a repeated submit returns to the
 * progress page. handleRequest intercepts saveToFile before the base class dispatches anything
 * else.
 */
package oracle.sysman.db.adm.inst;

import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.adm.DBMonitoringLinkFactory;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.adm.util.PerformanceUtils;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.dbTarget.db.cawr.util.CAWRUtils;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.instance.swrf.AwrReportConst;
import oracle.sysman.emo.adm.instance.swrf.BaselinesLOVUIDS;
import oracle.sysman.emo.adm.instance.swrf.GlobalAwrReportBean;
import oracle.sysman.emo.adm.instance.swrf.InstancesLOVUIDS;
import oracle.sysman.emo.adm.instance.swrf.SnapshotsLOVUIDS;
import oracle.sysman.emo.smap.SitemapConstants;

import org.apache.log4j.Category;

public class GlobalAwrReportController extends BaseController
        implements AwrReportConst
{
    
    /**
     * Value of the dataChoice request parameter that switches the page to central AWR data in the
     * selectCentralAWR event.
     */
    private static final String CENTRAL_AWR="CENTRAL_AWR";
    private static final String HIST_CUST="HIST_CUST";
    /**
     * Values of the source request parameter naming which popup list is opened; lovFilter also
     * stores them as the bean's lov type, which lovSelect later reads.
     */
    protected static final String SRC_BEGIN_SS = "beginSS";
    protected static final String SRC_END_SS = "endSS";
    protected static final String SRC_BASELINE = "baseline";
    protected static final String SRC_INSTANCENAMES = "instanceNames";
    /**
     * Values of the source request parameter in handleGoto, naming which popup table is being
     * paged.
     */
    private static final String SRC_SNAPSHOTSLOV_DS = "snapshotsLOVDS";
    private static final String SRC_BASELINELOV_DS = "baselineLOVDS";

    /**
     * Request attribute names under which the bean is exposed to the matching popup page.
     */
    protected static final String SNAPSHOT_BEAN_NAME = "snapshotsBean";
    protected static final String BASELINE_BEAN_NAME = "baselineBean";
    protected static final String INSTANCE_BEAN_NAME = "instanceBean";

    /**
     * Popup page paths, returned as the next page and compared with the pageName request parameter
     * to tell whether a request came from that popup.
     */
    protected static final String PAGE_SELECT_BASELINE = "/database/awr/selectBaseline";
    protected static final String PAGE_SELECT_INSTANCE = "/database/awr/selectInstance";
    protected static final String PAGE_SELECT_SNAPSHOT = "/database/awr/selectSnapshots";


    protected String getDefaultPage(PageInfo pageInfo)
    {
        return "/database/awr/globalAwrReport";
    }

    protected Class getBeanClass(PageInfo pageInfo)
    {
        return GlobalAwrReportBean.class;
    }

    /**
     * The fully qualified bean class name doubles as the cache key that onCancelProcess uses when
     * it stores a fresh bean.
     */
    protected String getDefaultBeanName(PageInfo pageInfo)
    {
        return getBeanClass(pageInfo).getName();
    }

    /**
     * Every call copies a non-empty cmeTarget parameter, and whatever cmeType is sent with it,
     * into the bean, so callers that go through this override always see the request's container
     * target rather than an older one.
     */
    protected Object getBean(PageInfo pageInfo)
    {
        GlobalAwrReportBean bean = (GlobalAwrReportBean) super.getBean(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();
        if (request.getParameter("cmeTarget") != null &&
                !"".equals(request.getParameter("cmeTarget")))
        {
            bean.setTargetName(request.getParameter("cmeTarget"));
            bean.setTargetType(request.getParameter("cmeType"));
        }
        return bean;
    }

    protected void setRequestAttributes(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request.getSession(true);

        // Check for page forward errors/info and place it in a request scope
        if ((session.getAttribute("pageForwardErrors") != null) ||(session.getAttribute("pageForwardInfo") != null) )
        {
            request.setAttribute("errors", session.getAttribute("pageForwardErrors"));
            request.setAttribute("info", session.getAttribute("pageForwardInfo"));
            // Clearing both session entries makes forwarded errors and info appear on one page
            // only.
            session.setAttribute("pageForwardErrors", null);
            session.setAttribute("pageForwardInfo", null);
        }

        String type = request.getParameter("type");
        //  Get the bean for this request and store the instance in the request scope
        GlobalAwrReportBean bean = (GlobalAwrReportBean) getBean(pageInfo);
        request.setAttribute("globalAwrReportBean", bean);
	String targetName = request.getParameter("target");

        Locale clientLocale = NLSUtil.getClientLocale(request);
        EMConnection conn = getEMConnection(pageInfo);
        // The map carries the target name and type used for central AWR lookups, read under the
        // keys targetName and targetType.
        Map<String, String> tgtInfo = PerformanceUtils.getCawrTargetInfo(pageInfo);
        String cawrTargetName = tgtInfo.get("targetName");
        String cawrTargetType = tgtInfo.get("targetType");
        // The AWR location choice is only decided for a PDB-level AWR view that is not using
        // central AWR; autonomous cloud targets and PDB users get it hidden, all others see it.
        if(bean.isPDBAWR()  && !bean.getIsCentralAWR())
        {
            if("oracle_cloud_atp".equals(type) || "oracle_cloud_adw".equals(type) || bean.getIsPdbUser()){
                request.setAttribute("showAWRLoc", "false");
            }
            else{
                request.setAttribute("showAWRLoc", "true");
            }
        }
        // showCentralAwr was set by updateCawrDetails at the start of onDoLoad or onEvent, so the
        // date ranges are only looked up when central AWR is available.
        boolean showCawr = bean.getShowCentralAwr();
        if(showCawr){
            // The returned map holds the local and central AWR snapshot ranges under the keys
            // LOCAL_DB and CENTRAL_AWR_DB.
            Map<String, String> snapshotDateRanges = PerformanceUtils.getHistoricalAWRDataDateRangeStr(session,conn,clientLocale, cawrTargetName, cawrTargetType);
            request.setAttribute("localSnapshotTimeRange", snapshotDateRanges.get("LOCAL_DB"));
            request.setAttribute("centralAwrSnapshotTimeRange", snapshotDateRanges.get("CENTRAL_AWR_DB"));
        }
        if ("rac_database".equals(type))
        {
            request.setAttribute("isRac", Boolean.TRUE);
        }
        else
        {
            request.setAttribute("isRac", Boolean.FALSE);
            String instanceName = bean.getInstanceName();
            bean.setInstanceNames(instanceName);
        }
        
        String dataChoice = request.getParameter("dataChoice");
        if(dataChoice!=null)
        { 
            request.setAttribute("dataChoice", dataChoice);
        }
        // These properties build the popup return URL; _em.noNav is set to true, and target, type
        // and performance page number keep the popup tied to this target.
        HashMap props = new HashMap();
        props.put("_em.noNav", "true");
        props.put("target", targetName);
        props.put("type", request.getParameter("type"));
        props.put("pageNum", SitemapConstants.PERFORMANCE_STR);
        if (request.getParameter("cmeTarget") != null &&
                !"".equals(request.getParameter("cmeTarget")))
        {
            String cmeTarget = request.getParameter("cmeTarget");
            String cmeType = request.getParameter("cmeType");

            request.setAttribute("cmeTarget", cmeTarget);
            request.setAttribute("cmeType", cmeType);
                        
            bean.setCmeTarget(cmeTarget);
            bean.setCmeType(cmeType);

            props.put("cmeTarget", cmeTarget);
            props.put("cmeType", cmeType);
        }
        // For a PDB target the PDB itself becomes the container target, overriding any cmeTarget
        // and cmeType set just above in the attributes, bean and URL properties.
        if(request.getParameter("type").equals("oracle_pdb"))
        {
            request.setAttribute("cmeTarget", request.getParameter("target"));
            request.setAttribute("cmeType", request.getParameter("type"));
            bean.setCmeTarget(request.getParameter("target"));
            bean.setCmeType(request.getParameter("type"));

            props.put("cmeTarget", request.getParameter("target"));
            props.put("cmeType", request.getParameter("type"));
        }
        if(dataChoice!=null)
        {
          props.put("dataChoice", dataChoice);
        }
        // The popups post back to this URL, so every property added above survives the round trip.
        String url = URLUtil.getURL(request.getContextPath()+"/console/database/instance/globalAwrReport", props);
        request.setAttribute("awrReportLOVDest", url);
        Help.setHelpTopic(request, "oemdba_consens_awr_global_report_page");
    }
    /**
     * Uses super.getBean, so the cmeTarget override in this class's getBean is not applied here;
     * the mapped database id is only refreshed when central AWR is shown, otherwise the bean keeps
     * its previous value.
     */
    protected void updateCawrDetails(PageInfo pageInfo)
    {
        GlobalAwrReportBean bean = (GlobalAwrReportBean) super.getBean(pageInfo);
        Map<String, String> tgtInfo = PerformanceUtils.getCawrTargetInfo(pageInfo); 
        String targetName = tgtInfo.get("targetName");
        String targetType = tgtInfo.get("targetType");
        HttpSession session = pageInfo.getServletRequest().getSession(true);
        boolean showCawr = PerformanceUtils.showCentralAWR(session, targetName, targetType);
        bean.setShowCentralAwr(showCawr);
        if(showCawr){
            bean.setCawrMappedDbID(PerformanceUtils.getMappedDbId(session, targetName, targetType));
        }
    }
    protected String getPageHeader(PageInfo pageInfo)
    {
        // Reads the header through the overriding getBean, so cmeTarget from the request is
        // applied first.
        GlobalAwrReportBean bean = (GlobalAwrReportBean) getBean(pageInfo);
        return bean.getHeader();
    }
    /**
     * Checks whether two strings are equal or both are null
     */
    protected boolean compareSSorBaseline(String firstSS, String secondSS)
    {
        if (firstSS != null)
            return firstSS.equals(secondSS);
        else if (secondSS != null)
            return false;
        return true;
    }

    /**
     * Handle sorting
     */
    protected String handleSort(PageInfo pageInfo) throws ServletException, IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        GlobalAwrReportBean bean = (GlobalAwrReportBean) getBean(pageInfo);
        String pageName = request.getParameter("pageName");
        String beanName = "";

        if (PAGE_SELECT_BASELINE.equals(pageName))
            beanName = "baselineBean";
        else if (PAGE_SELECT_INSTANCE.equals(pageName))
            beanName = "instanceBean";
        else if (PAGE_SELECT_SNAPSHOT.equals(pageName))
            beanName = "snapshotsBean";

        request.setAttribute(beanName, bean);
        return getLovPage(pageInfo, pageName);
    }

    /**
     * Returns the requested list of values page, or the default page
     * when the name is not one of this controller's pages
     */
    private String getLovPage(PageInfo pageInfo, String pageName)
    {
        if (PAGE_SELECT_BASELINE.equals(pageName) ||
            PAGE_SELECT_INSTANCE.equals(pageName) ||
            PAGE_SELECT_SNAPSHOT.equals(pageName))
            return pageName;
        return getDefaultPage(pageInfo);
    }

    /**
     * Central AWR flags are refreshed before the base load handling runs, so the page reflects
     * whether central AWR is currently available for the target.
     */
    protected String onDoLoad(PageInfo pageInfo)
    {
        updateCawrDetails(pageInfo);
        return super.onDoLoad(pageInfo);
    }
    
    
    /**
     * Dispatches each named event; events that match no branch, and a generateReport repeat whose
     * process is no longer found, end at the default page.
     */
    protected String onEvent(String event, PageInfo pageInfo) throws ServletException,
            IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request.getSession(true);

        // Every event starts from current central AWR availability, since the branches below read
        // isCentralAWR and showCentralAwr.
        updateCawrDetails(pageInfo);

        if ("generateReport".equals(event))
        {
            GlobalAwrReportBean bean = (GlobalAwrReportBean) getBean(pageInfo);
            
            // dataInUse guards against a second submit: the first submit sets it, posts the form,
            // clears forceNoReport and starts generation, while a later submit only reopens the
            // progress page of the process whose id startProcessing saved in the session.
            if(bean.getDataInUse()==false)
            {
                bean.setDataInUse(true);
                onSubmitForm(pageInfo);
                bean.setForceNoReport(false);
                return onGenerateReport(pageInfo);
            }
            else
            {
				String processId = (String) session.getAttribute("processId");
				if(processId!=null)
				{
				   SimpleProcessBean processBean = null;
                                   // The process is looked up in the shared process table; if it
                                   // has already been removed, for example by onCancelProcess,
                                   // control falls through to the default page.
                                   Hashtable processTable = getProcessTable(pageInfo);
                                   processBean = (SimpleProcessBean) processTable.get(processId);
                                   if(processBean!=null)
                                   {
                                      request.setAttribute("processId", processBean.getProcessId());
                                      request.setAttribute("processBean", processBean);
                                      return SIMPLE_PROCESS_JSP;
                                   }
				}
            }
        }
        else if ("refresh".equals(event))
        {
            return onProcessRefresh(pageInfo);     
        }
        else if ("cancelReport".equals(event))
        {
            return onCancelProcess(pageInfo);
        }
        else if ("show".equals(event))
        {
            // The form is posted before the instance panel is shown or hidden, so the user's
            // current selections are kept.
            onSubmitForm(pageInfo);
            request.setAttribute("isShowInstances", Boolean.TRUE);
            return getDefaultPage(pageInfo);
        }
        else if ("hide".equals(event))
        {
            onSubmitForm(pageInfo);
            request.setAttribute("isShowInstances", Boolean.FALSE);
            return getDefaultPage(pageInfo);
        }
        else if("selectCentralAWR".equals(event)){
            //  setupConnection
            GlobalAwrReportBean bean = (GlobalAwrReportBean) getBean(pageInfo);
            onSubmitForm(pageInfo);
            try {
                // A failure to set up the connection is only logged and the event carries on with
                // the data choice below.
                bean.setupConnection(getEMConnection(pageInfo));
            } catch (Exception e) {
                s_log.error(e.getMessage(), e);
            }
            
            String dataChoice = request.getParameter("dataChoice");
            if(CENTRAL_AWR.equals(dataChoice))
            {
                request.setAttribute("showAWRLoc", "false");
                
                // If a PDB from CDB hierarchy, it is a PDB-CAWR 
                if ("oracle_pdb".equals(CAWRUtils.getCAWTargetType()))
                {
                    bean.setCawTargetType("oracle_pdb");
                    bean.setAWRLoc(1);
                    bean.resetAWRView();
                }
                bean.setIsCentralAWR(true);
            }
            else
                bean.setIsCentralAWR(false);
            
            // Changing the data source invalidates earlier selections, so LOV values are reset and
            // no report is produced until the user submits again.
            bean.setForceNoReport(true);
            bean.resetLovValues();

	    return getDefaultPage(pageInfo);
        }
        else if("selectInputType".equals(event)) {
           onSubmitForm(pageInfo);
           return getDefaultPage(pageInfo);
        }
        else if ("selectAWRLoc".equals(event)) {
          
           // Changing the AWR location clears dataInUse so generateReport can run again, drops
           // both cached popup lists and resets the selections and view.
           GlobalAwrReportBean bean = (GlobalAwrReportBean) getBean(pageInfo);
           onSubmitForm(pageInfo);
           bean.setDataInUse(false);
           bean.resetSnapshotsLOVUIDS();
           bean.resetBaselinesLOVUIDS();
           bean.setForceNoReport(true);
           bean.resetLovValues();        
           bean.resetAWRView();
           return getDefaultPage(pageInfo);
        }
        else if (event.equals("lovFilter"))
        {
            GlobalAwrReportBean bean = (GlobalAwrReportBean) getBean(pageInfo);
            String pageName = request.getParameter("pageName");
            String ssType = request.getParameter("source");
            String AWRlocOption=request.getParameter("AWRLoc");

            String beanName = "";
            String pageStr = "";
            if (SRC_BASELINE.equals(ssType))
            {
                beanName = BASELINE_BEAN_NAME;
                pageStr = PAGE_SELECT_BASELINE;
                bean.setLovType(SRC_BASELINE);
                BaselinesLOVUIDS bslnds = bean.getBaselineLOVUIDS();
                String prevSearchText = bslnds.getSearchText();
                boolean reloadBaselines = false;
                
                if (PAGE_SELECT_BASELINE.equals(pageName))
                {
                    String searchText = request.getParameter("searchText");
                    if (searchText == null || searchText.length() == 0)
                        searchText = "%";
                    bslnds.setSearchText(searchText);
                    reloadBaselines = true;
                }
                else if (!prevSearchText.equals("%"))
                {
                    reloadBaselines = true;
                    bslnds.setSearchText("%");
                }
                if (reloadBaselines)
                {
                    // With central AWR, a separately obtained connection is used and closed in
                    // finally; only cawrConn is passed to close, so the page's own connection from
                    // getEMConnection is left open.
                    EMConnection conn = null;
                    EMConnection cawrConn = null;
                    try
                    {
                        if (bean.getIsCentralAWR()) {
                          cawrConn = CAWRUtils.getCentralAWRConnection();
                          conn = cawrConn;
                        }
                        else {
                          conn = getEMConnection(pageInfo);
                        }
                        bslnds.populate(conn);
                    }
                    catch (Exception e)
                    {
                        s_log.error(e.getMessage(), e);
                    }
                    finally {
                      JDBCUtil.close(cawrConn);
                    }
                }
            }
            else if (SRC_INSTANCENAMES.equals(ssType))
            {
                beanName = INSTANCE_BEAN_NAME;
                pageStr = PAGE_SELECT_INSTANCE;
                // The literal instance, not SRC_INSTANCENAMES, is stored as the lov type, and
                // lovSelect checks for this same literal.
                bean.setLovType("instance");
                InstancesLOVUIDS instlovds = bean.getInstanceLOVUIDS();
                boolean isBslnSelected = bean.getSetModeBsln();
                int instMode = instlovds.getInstanceMode();
                boolean reloadInstances = false;

                String selectedBsln = bean.getBaseline();
                String selectedBeginSS = bean.getBeginSS();
                String selectedEndSS = bean.getEndSS();
                
                // The instance list is cached per mode: mode 0 is baseline-driven, mode 1 is
                // snapshot-range-driven. It is reloaded when the mode changes or the
                // selection differs from what the list was built for.
                if (isBslnSelected && (instMode != 0 ||
                    !compareSSorBaseline(selectedBsln, instlovds.getBaseline())))
                {
                    instlovds.setInstanceMode(0);
                    instlovds.setBaseline(selectedBsln);
                    reloadInstances = true;
                }
                else if (!isBslnSelected && (instMode != 1 ||
                         !compareSSorBaseline(selectedBeginSS, instlovds.getBeginSS()) ||
                          !compareSSorBaseline(selectedEndSS, instlovds.getEndSS())))
                {
                    instlovds.setInstanceMode(1);
                    instlovds.setBeginSS(selectedBeginSS);
                    instlovds.setEndSS(selectedEndSS);
                    reloadInstances = true;
                }
                // Read after the mode check, so a search text change can force a reload even when
                // the selection is unchanged.
                String prevSearchText = instlovds.getSearchText();

                if (PAGE_SELECT_INSTANCE.equals(pageName))
                {
                    String searchText = request.getParameter("searchText");
                    if (searchText == null || searchText.length() == 0)
                        searchText = "%";
                    instlovds.setSearchText(searchText);
                    reloadInstances = true;
                }
                else if (!prevSearchText.equals("%"))
                {
                    reloadInstances = true;
                    instlovds.setSearchText("%");
                }
                
                if (reloadInstances)
                {
                    EMConnection conn = null;
                    EMConnection cawrConn = null;
                    try
                    {
                        if (bean.getIsCentralAWR()) {
                          cawrConn = CAWRUtils.getCentralAWRConnection();
                          conn = cawrConn;
                        }
                        else {
                          conn = getEMConnection(pageInfo);                         
                        }
                        instlovds.populate(conn);
                    }
                    catch (Exception e)
                    {
                        s_log.error(e, e);
                    }
                    finally {
                      JDBCUtil.close(cawrConn);
                    }
                }
            }
            else            // beginSS or endSS
            {
                beanName = SNAPSHOT_BEAN_NAME;
                pageStr = PAGE_SELECT_SNAPSHOT;
                if (SRC_BEGIN_SS.equals(ssType))
                    bean.setLovType(SRC_BEGIN_SS);
                else if (SRC_END_SS.equals(ssType))
                    bean.setLovType(SRC_END_SS);

                SnapshotsLOVUIDS ssds = bean.getSnapshotsLOVUIDS();
                String prevSearchText = ssds.getSearchText();
                String searchText;
                boolean reloadsnapshots = false;

                if (PAGE_SELECT_SNAPSHOT.equals(pageName))
                {
                    searchText = request.getParameter("searchText");
                    if (searchText == null || searchText.length() == 0)
                        searchText = "%";
                    ssds.setSearchText(searchText);
                    reloadsnapshots = true;
                }
                else if (!prevSearchText.equals("%"))
                {
                    reloadsnapshots = true;
                    ssds.setSearchText("%");
                }
                if (reloadsnapshots)
                {
                    EMConnection conn = null;
                    EMConnection cawrConn = null;
                    try
                    {
                        if (bean.getIsCentralAWR()) {
                          cawrConn = CAWRUtils.getCentralAWRConnection();
                          conn = cawrConn;
                        }
                        else {
                          conn = getEMConnection(pageInfo);                          
                        }                        
                        ssds.populate(conn);
                    }
                    catch (Exception e)
                    {
                        s_log.error(e, e);
                    }
                    finally {
                      JDBCUtil.close(cawrConn);
                    }
                }
            }
            request.setAttribute(beanName, bean);
            // The popup pages also get the performance page number for their navigation.
            request.setAttribute("pageNum", SitemapConstants.PERFORMANCE_STR);
            return pageStr;
        }
        else if (event.equals("lovSelect"))
        {
            GlobalAwrReportBean bean = (GlobalAwrReportBean) getBean(pageInfo);
            String beanName = "";
            String pageStr = "";

            if (SRC_BASELINE.equals(bean.getLovType()))
            {
                beanName = BASELINE_BEAN_NAME;
                pageStr = PAGE_SELECT_BASELINE;
                String len = request.getParameter("baselineLOVDS:length");
                if (len != null && !len.equals("0"))
                {
                    int selidx = Integer.parseInt(request.getParameter 
                                                  ("baselineLOVDS:selected"));
                    BaselinesLOVUIDS ds = bean.getBaselineLOVUIDS();
                    // The posted index counts from the top of the visible page, so the first
                    // visible row is added; for example, selected 2 with first visible row 10
                    // reads row 12.
                    int rowidx = selidx + ds.getIndexOfFirstVisibleRow();
                    String bsln = (String) ds.getDataAt(rowidx, 0);
                    bean.setBaseline(bsln);
                }
            }
            else if ("instance".equals(bean.getLovType()))
            {
                beanName = INSTANCE_BEAN_NAME;
                pageStr = PAGE_SELECT_INSTANCE;
                // The instance popup is multi-select, so the chosen names are joined by
                // getSelectedInstances and the instance panel is kept open.
                String instances = getSelectedInstances(request, bean);
                bean.setInstanceNames(instances);
                request.setAttribute("isShowInstances", Boolean.TRUE);
            }
            else                // beginSS or endSS
            {
                beanName = SNAPSHOT_BEAN_NAME;
                pageStr = PAGE_SELECT_SNAPSHOT;
                String len = request.getParameter("snapshotsLOVDS:length");
                if (len != null && !len.equals("0"))
                {
                    int selidx = Integer.parseInt(request.getParameter 
                                                  ("snapshotsLOVDS:selected"));
                    SnapshotsLOVUIDS ds = bean.getSnapshotsLOVUIDS();
                    int rowidx = selidx + ds.getIndexOfFirstVisibleRow();
                    String ss = (String) ds.getDataAt(rowidx, 0);
                    // One snapshot list serves both ends of the range; the lov type decides
                    // whether the picked id becomes the begin or the end snapshot.
                    if (bean.getLovType().equals(SRC_BEGIN_SS))
                        bean.setBeginSS(ss);
                    else if (bean.getLovType().equals(SRC_END_SS))
                        bean.setEndSS(ss);
                }
            }
            request.setAttribute(beanName, bean);
            return pageStr;
        }

        return getDefaultPage(pageInfo);
    }


    /**
     * The process id the request carries after the base call is copied into the session, which the
     * repeated generateReport branch of onEvent reads to find the running process.
     */
    protected String startProcessing(PageInfo pageInfo, SimpleProcessBean processBean)
    {
        super.startProcessing(pageInfo, processBean);
        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request.getSession(true);
        session.setAttribute("processId", request.getAttribute("processId"));
        return SIMPLE_PROCESS_JSP;
    }

    /**
     * Background work for a report run: doRun returns the result of runAwrReport on the bean the
     * thread's getBean returns.
     */
    private class CreateReportThread extends SimpleProcessThread
    {
        protected String doRun()
        {
            GlobalAwrReportBean bean = (GlobalAwrReportBean) getBean();

            return bean.runAwrReport();
        }
    }

    /**
     * A known process id removes the process from the shared table and caches a fresh bean built
     * as for doLoad under the default bean name, so the next page starts from a new form; an
     * unknown or missing id changes nothing.
     */
    public String onCancelProcess(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        //  Get the processId
        String processId = request.getParameter("processId");
        SimpleProcessBean processBean = null;
        Hashtable processTable = getProcessTable(pageInfo);
        if(processId!=null)
        {
          processBean = (SimpleProcessBean) processTable.get(processId);
          if(processBean!=null)
          {
                 processTable.remove(processId);
                 Object object = getNewBean(pageInfo, "doLoad");
                 if(object!=null)
                 {
                    setCachedObject(pageInfo, getDefaultBeanName(pageInfo) , object);
                 }
          }
        }

        return getDefaultPage(pageInfo);
    }

    public PageForward handleRequest(String path, Map properties, Map queryParams,
                                     ServletContext context, HttpServletRequest request,
                                     HttpServletResponse response) throws IOException,
            ServletException
    {
        String event = request.getParameter("event");

        // saveToFile is answered here before the base dispatch, with the request type deciding
        // whether the RAC file name prefix is used.
        if (event != null && event.equals("saveToFile"))
        {
            String type = request.getParameter("type");
            boolean isRac = "rac_database".equals(type);
            return handleSaveToFile(path, properties, queryParams, context, request, response,  isRac);
        }

        return super.handleRequest(path, properties, queryParams, context, request,
                                   response);
    }

    /**
     * The length parameter gives how many selected:i entries to read; missing entries are skipped,
     * each index is offset by the first visible row, and the names are joined with commas, for
     * example two picks giving "a,b", or an empty string when nothing was chosen.
     */
    protected String getSelectedInstances(HttpServletRequest request, GlobalAwrReportBean bean)
    {
        StringBuilder instances = new StringBuilder("");
        String lenStr = request.getParameter("instanceLOVDS:length");
        if (lenStr != null && !lenStr.equals("0"))
        {
            int len = Integer.parseInt(lenStr);
            InstancesLOVUIDS ds = bean.getInstanceLOVUIDS();
            for (int i = 0; i < len; i++)
            {
                String selIdxStr = "instanceLOVDS:selected:" + String.valueOf(i);
                String selIdxLenStr = request.getParameter(selIdxStr);
                if (selIdxLenStr != null)
                {
                    int rowidx = Integer.parseInt(selIdxLenStr) +
                                 ds.getIndexOfFirstVisibleRow();
                    String instance = (String) ds.getDataAt(rowidx, 0);
                    instances.append(instance);
                    instances.append(",");
                }
            }
            if (instances.length() > 0)
            {
                /** delete trailing comma */
                instances.deleteCharAt(instances.lastIndexOf(","));
            }
        }
        return instances.toString();
    }


    /**
     * Handle generating a report
     */
    protected String onGenerateReport(PageInfo pageInfo) throws ServletException
    {
        GlobalAwrReportBean bean = (GlobalAwrReportBean) getBean(pageInfo);
	boolean isPDB = isPDB();
        if (bean.isNewReport())
        {
            HttpServletRequest request = pageInfo.getServletRequest();
            ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);

            SimpleProcessBean processBean = new SimpleProcessBean(NLSUtil.getClientLocale(request), 
                                                new CreateReportThread());

            processBean.setEMConnection(getEMConnection(pageInfo));
            // The same view URL serves as both the success and the error destination, so the
            // result or error is shown on the report page.
            String reportURL = 
                LinkingUtil.getGlobalAwrReportURL
                    (request.getContextPath(), "viewReport", request.getParameter("target"), 
                     request.getParameter("type"));
            String cancelUrl = 
                LinkingUtil.getGlobalAwrReportURL(request.getContextPath(), "cancelReport", 
                                                  request.getParameter("target"), 
                                                  request.getParameter("type"));
            String dataChoice = request.getParameter("dataChoice");
            if(dataChoice!=null)
            {
               reportURL = reportURL + "&dataChoice=" +  dataChoice;
            }
            
            // cmeTarget and cmeType are copied from this request even when null, replacing any
            // values set earlier.
            bean.setCmeTarget(request.getParameter("cmeTarget"));
            bean.setCmeType(request.getParameter("cmeType"));
            processBean.setErrorURL(reportURL);
            processBean.setSuccessURL(reportURL);
            // The cancel URL carries the process id so onCancelProcess can find and remove this
            // process from the table.
            processBean.setCancelURL(cancelUrl + "&processId=" + processBean.getProcessId());
            processBean.setSuccessMsg(null);
            processBean.setTitle(rb.getString("VIEW_REPORT"));
            processBean.setInstructionText(null);
            // After processing, control returns to this controller's own path.
            processBean.setControllerDest("/console/database/instance/globalAwrReport");
            processBean.addStep(rb.getString("AWR_REPORT"));
            processBean.setBean(bean);

            return startProcessing(pageInfo, processBean);
        }

        return getDefaultPage(pageInfo);
    }

    /**
     * Handle Save to File for all the Global Awr report
     **/
    protected PageForward handleSaveToFile(String path, Map properties, Map queryParams,
                                           ServletContext context, HttpServletRequest request,
                                           HttpServletResponse response, boolean isRac)
    {
        PageInfo pageInfo =
            new PageInfo(path, properties, queryParams, context, request, response);
        GlobalAwrReportBean bean =
            (GlobalAwrReportBean) getBean(pageInfo);
        //  determine the file prefix
        String filePrefix = isRac ? "global_awr_report_" : "awr_report_";

        return handleSaveToFileHelper(filePrefix + bean.getBeginSSString() + "_" + bean.getEndSSString() + ".html",
                                      bean.getAwrReport(),
                                      path, properties, queryParams, context, request, response);

    }


    /**
     * The posted value is a one-based row number, so value 11 makes row 10 the first visible row;
     * sources other than the two paged lists only choose the page to return.
     */
    public String handleGoto(PageInfo pageInfo) throws ServletException, IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String page = request.getParameter("pageName");
        String source = request.getParameter("source");
        String value = request.getParameter("value");
        
        GlobalAwrReportBean bean = (GlobalAwrReportBean) getBean(pageInfo);

        if (SRC_SNAPSHOTSLOV_DS.equals(source))
        {
            SnapshotsLOVUIDS ds = bean.getSnapshotsLOVUIDS();
            int firstRow = Integer.parseInt(value) - 1;
            ds.setIndexOfFirstVisibleRow(firstRow);
            request.setAttribute(SNAPSHOT_BEAN_NAME, bean);
        }
        else if (SRC_BASELINELOV_DS.equals(source))
        {
            BaselinesLOVUIDS ds = bean.getBaselineLOVUIDS();
            int firstRow = Integer.parseInt(value) - 1;
            ds.setIndexOfFirstVisibleRow(firstRow);
            request.setAttribute(BASELINE_BEAN_NAME, bean);
        }

        return getLovPage(pageInfo, page);
    }

    /**
     * Builds the breadcrumb from the target links, the workload repository page and a plain text
     * entry for the AWR report title, in that order.
     */
    public Link[] getNavigatorPath(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        Vector links = new Vector();
        ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), request.getLocale());
        DBMonitoringLinkFactory.addTargetLinks(pageInfo, links, 4);
        DBMonitoringLinkFactory.addWorkloadRepositoryPage(pageInfo, links);
        DBMonitoringLinkFactory.addPlainTextLink(pageInfo, links, rb.getString("AWR_REPORT"));
        Link[] path = new Link[links.size()];
        links.copyInto(path);

        return path;
    }

    /**
     * Shared logger for this controller; onEvent logs connection and list-loading failures here.
     */
    protected static Category s_log = Category.getInstance(GlobalAwrReportController.class);
}
