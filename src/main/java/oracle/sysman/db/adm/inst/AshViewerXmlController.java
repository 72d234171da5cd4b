/*
 * Serves the ASH viewer's asynchronous requests and picks the work from the "event" request
 * parameter. Mail checks and mail sending go through ReportUtils. The "createSts" and
 * "scheduleSqlTune" events build a SQL tuning set from selected SQL IDs and store it in the
 * controller object cache. Any other event builds a report XML document. getXml wraps one of three
 * bodies (the whole report, a first load from a target page, or a single UI component) with time
 * range, filter, reference-line and time-zone elements. Each bean call gets its connection through
 * getConnection from the "target" and "type" parameters, and dimension selector results are kept
 * per session in a 20-entry LRU cache.
 */
package oracle.sysman.db.adm.inst;

import java.io.IOException;
import java.io.PrintWriter;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.validation.constraints.NotNull;

import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.adm.LoginController;
import oracle.sysman.db.adm.RootController;
import oracle.sysman.db.adm.util.FlexBaseController;
import oracle.sysman.db.adm.util.ReportUtils;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.LRUCache;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.model.OraInstance;
import oracle.sysman.emo.perf.bean.ashviewer.AshViewerBean;
import oracle.sysman.emo.perf.bean.ashviewer.AshViewerUtil;
import oracle.sysman.emo.perf.bean.reports.ReportXmlBean;
import oracle.sysman.emo.perf.bean.sqlt.SQLStmt;
import oracle.sysman.emo.perf.bean.sqlt.SQLTuningSet;
import oracle.sysman.emo.perf.ds.hist.SnapshotDescriptor;
import oracle.sysman.emo.perf.hist.Interval;

/**
 * Controller whose entry point, onRequest, writes a single response string to xmlOut and then
 * closes the writer.
 */
public class AshViewerXmlController extends FlexBaseController {
    private static final String DIM_SELECTOR_CACHE_KEY = "ASH_VIEWER_DIM_SELECTOR_CACHE_KEY";

    /**
     * Each dispatch branch leaves its output in htmlData, which is printed once after the
     * branches. Any exception is logged and rethrown wrapped in a ServletException. The finally
     * block flushes and closes xmlOut on both the success and the failure path, so nothing can be
     * written to it after this method returns.
     */
    @Override
    public void onRequest(String path, Map properties, Map queryParams,
                          ServletContext context, HttpServletRequest request,
                          HttpServletResponse response, PrintWriter xmlOut)
        throws IOException, ServletException {

        try {
            String htmlData = null;
            String event = request.getParameter("event");
            if ( "checkSmtp".equals(event) ) {
                // The SMTP check passes an empty mail data list; only the send path needs the
                // subject, attachment and file name.
                ArrayList mailData = new ArrayList<>();
                htmlData = ReportUtils.onCheckSmtp(request, mailData);
            } else if ( "sendMail".equals(event)) {
                // The attachment is rendered from the same report XML that a report=true request
                // would return.
                ArrayList mailData = composeMailData(request);
                htmlData = ReportUtils.onSendMail(request, mailData);
            } else if ("createSts".equals(event)) {
                // PageInfo bundles the request context that RootController.setCachedObject takes
                // when the tuning set bean is stored.
                PageInfo pageInfo =
		    new PageInfo(path, properties, queryParams, context, request, response);
                htmlData = onCreateSts(pageInfo);
            } else if ("scheduleSqlTune".equals(event)) {
                PageInfo pageInfo =
		    new PageInfo(path, properties, queryParams, context, request, response);
                htmlData = onSqlTuning(pageInfo);

            } else {
                // All remaining events, including a missing event parameter, return report content
                // built from componentID and the other request parameters.
                String xml  = getXml(request);

                // With report=true the XML goes through the EM XSL transform and is returned as
                // HTML. Otherwise the raw XML is returned and the request is passed to
                // ReportXmlBean.rememberSelectedTimeOnAsh.
                if ( "true".equals(request.getParameter("report"))) {
                    htmlData =
			ReportUtils.emXslTransform(request.getSession().getServletContext(),
						   xml);
                } else {
                    htmlData = xml;

                    ReportXmlBean.rememberSelectedTimeOnAsh(request,
                                                            true);
                }
            }

            xmlOut.print(htmlData);

        } catch (Exception e) {
            // The error is logged here before wrapping, so the failure shows up in this server's
            // log even if the caller discards the ServletException.
            BaseController.logErrorMessage(e);
            throw new ServletException(e.toString(), e);
        } finally {
            xmlOut.flush();
            xmlOut.close();
        }
    }


    /**
     * Builds the mail data list in this order: a localized subject, the HTML attachment text, and
     * a file name.
     */
    private static ArrayList composeMailData(HttpServletRequest request) {
        ArrayList mailData = new ArrayList(4);
        // The bundle is resolved with the browser's locale, so the subject is in the user's
        // language when a translation exists.
        ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(),
                                                     request.getLocale());

        String subject = rb.getString("ASH_VIEWER_REPORT");
        mailData.add(subject);

        String attData =
            ReportUtils.emXslTransform(request.getSession().getServletContext(),
                                       getXml(request));
        mailData.add(attData);

        // The name carries the current epoch milliseconds, as in ashViewer_<millis>.html, so mails
        // sent at different moments get different attachment names.
        String filename = "ashViewer_" + (new Date()).getTime() + ".html";
        mailData.add(filename);

        return mailData;
    }


    /**
     * Whitelists componentID before it is written into the component element's id attribute. A
     * value outside the seven known component constants is replaced by the literal "invalid"
     * instead of being echoed back.
     */
    private static String getValidComponent(String componentId) {
        if (AshViewerUtil.ACTIVITY_CHART.equals(componentId) ||
            AshViewerUtil.ACTIVITY_TABLE.equals(componentId) ||
            AshViewerUtil.DIMENSION_SELECTOR.equals(componentId) ||
            AshViewerUtil.TREEMAP.equals(componentId) ||
            AshViewerUtil.TIMEPICKER.equals(componentId) ||
            AshViewerUtil.INITIAL_PASS.equals(componentId) ||
            AshViewerUtil.ENTIRE_REPORT.equals(componentId)) {

            return componentId;
        } else {
            return "invalid";
        }
    }

    /**
     * Same whitelist approach for reportKey: only the eight known report key constants pass, and
     * any other value becomes "unused".
     */
    private static String getValidReportKey(String reportKey) {
        if (AshViewerUtil.REPORT_KEY_ACTIVITY_CHART_DIM_SELECTOR.equals(reportKey) ||
            AshViewerUtil.REPORT_KEY_ACTIVITY_TABLE_LEFT.equals(reportKey) ||
            AshViewerUtil.REPORT_KEY_ACTIVITY_TABLE_LEFT_DIM_SELECTOR.equals(reportKey) ||
            AshViewerUtil.REPORT_KEY_ACTIVITY_TABLE_RIGHT.equals(reportKey) ||
            AshViewerUtil.REPORT_KEY_ACTIVITY_TABLE_RIGHT_DIM_SELECTOR.equals(reportKey) ||
            AshViewerUtil.REPORT_KEY_TREEMAP_DIM_1.equals(reportKey) ||
            AshViewerUtil.REPORT_KEY_TREEMAP_DIM_2.equals(reportKey) ||
            AshViewerUtil.REPORT_KEY_TREEMAP_DIM_3.equals(reportKey)) {
            return reportKey;
        } else {
            return "unused";
        }
    }

    /**
     * Assembles the report XML in this order: the report root with attributes from AshViewerUtil,
     * a fixed report_id, one body chosen by componentID, the echoed time range, filters for
     * whole-report requests, reference lines for chart requests, and a TZOffset. The body builders
     * append into the shared buffer, so the order of appends here is the element order the client
     * receives.
     */
    private static String getXml(HttpServletRequest request) {
        StringBuffer buf = new StringBuffer();
        buf.append("<report " + AshViewerUtil.getReportAttributes(request,
                                                                  null) +
                   " >\n");
        buf.append("<report_id>/orarep/AshViewer/main?</report_id>\n");

        String componentId = request.getParameter("componentID");
        String reportKey = request.getParameter("reportKey");

        // params starts empty on each call, so the component branch fills it from the request.
        HashMap<String, String> params = new HashMap<String, String>();

        //initial report load
        if (AshViewerUtil.ENTIRE_REPORT.equals(componentId)) {
            getEntireReportXml(request, buf);
        } else //initial report load - when user is sent to this page from the DB homepage/target page
        if (AshViewerUtil.INITIAL_PASS.equals(componentId)) {
            getInitialPassXml(request, buf);
        } else {
            getComponentXml(request, buf, componentId, reportKey, params);
        }

        // Both times are escaped before being echoed. A missing parameter yields null from
        // escapeXml, and string concatenation writes that as the text null.
        buf.append("<startTime>" + escapeXml(request.getParameter("startTime")) +
                   "</startTime>\n");
        buf.append("<endTime>" + escapeXml(request.getParameter("endTime")) +
                   "</endTime>\n");
        // Only whole-report requests echo their filters. filterCount must be present and numeric,
        // or parseInt throws and onRequest turns the failure into a ServletException. A count of 0
        // writes no filter element.
        if (AshViewerUtil.ENTIRE_REPORT.equals(componentId)) {
            int filterCount =
                Integer.parseInt(request.getParameter("filterCount"));
            for (int i = 0; i < filterCount; i++) {
                String filterName =
                    request.getParameter("filterName" + i);
                String filterValue =
                    request.getParameter("filterValue" + i);
                String filterDisplayValue =
                    request.getParameter("filterDisplayValue" + i);
                buf.append("<filter name=\"" + escapeXml(filterName) +
                           "\"" + " displayValue=\"" +
                           escapeXml(filterDisplayValue) + "\"" + " value=\"" +
                           escapeXml(filterValue) + "\"" + " />\n");
            }
        }

        // deltaTime stays 0 when the connection cannot supply it, so the offset then uses the
        // server's zone alone. The failure is logged, not raised.
        long deltaTime = 0L;

        try {
            deltaTime = getConnection(request).getDeltaTime();
        } catch (Exception e) {
            s_log.severe(e.getMessage(), e);
        }

        //there are certain cases where we need to send back the fact reference lines (SPMs, available SPAs)
        //send them back here
        if (AshViewerUtil.INITIAL_PASS.equals(componentId) ||
            AshViewerUtil.ENTIRE_REPORT.equals(componentId) ||
            AshViewerUtil.ACTIVITY_CHART.equals(componentId)) {
            buf.append(AshViewerBean.getActivityChartReferenceLinesXml(request,
                                                                       getConnection(request),
                                                                       request.getParameter("startTime"),
                                                                       request.getParameter("endTime")));
        }

        // The offset is the server zone offset plus the daylight saving offset, minus deltaTime.
        // For example, a ZONE_OFFSET of 3600000, a DST_OFFSET of 3600000 and a deltaTime of 600000
        // give <TZOffset>6600000</TZOffset>.
        Calendar localTime = Calendar.getInstance();
        buf.append("<TZOffset>" +
                   (localTime.get(Calendar.ZONE_OFFSET) +
                    localTime.get(Calendar.DST_OFFSET) - deltaTime) +
                   "</TZOffset>\n");
        buf.append("</report>");

        return buf.toString();
    }

    /**
     * Replaces the five XML special characters with their predefined entities, one character at a
     * time. For example, a<b & "c" becomes a&lt;b &amp; &quot;c&quot;. Null is returned as null,
     * so callers can pass optional parameters without checking them first.
     */
    private static String escapeXml(String value) {
        if (value == null) {
            return null;
        }
        // The builder is presized to the input length and grows when entities make the text
        // longer.
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Writes one component element whose id and reportKey attributes go through the whitelist
     * methods. It then fills params with only the keys that component's builder reads and
     * delegates to that builder. TIMEPICKER reads its data without params, and an unrecognized id
     * still produces an empty component element.
     */
    private static void getComponentXml(HttpServletRequest request,
                                        StringBuffer buf,
                                        String componentId,
                                        String reportKey,
                                        HashMap<String, String> params) {
        buf.append("<component id=" + "\"" +
                   getValidComponent(componentId) + "\"" + " reportKey=" +
                   "\"" + getValidReportKey(reportKey) + "\"" + ">\n");
        if (AshViewerUtil.ACTIVITY_CHART.equals(componentId)) {
            // Request values are copied only when params has no entries; getXml passes a fresh
            // empty map.
            if (params == null || params.size() == 0) {
                params.put("startTime",
                           request.getParameter("startTime"));
                params.put("endTime",
                           request.getParameter("endTime"));
                params.put("currentDimension",
                           request.getParameter("currentDimension"));
            }
            getActivityChartXml(request, buf, params);
        } else if (AshViewerUtil.ACTIVITY_TABLE.equals(componentId)) {
            // The activity table reads two dimensions along with the time range.
            if (params == null || params.size() == 0) {
                params.put("startTime",
                           request.getParameter("startTime"));
                params.put("endTime",
                           request.getParameter("endTime"));
                params.put("dimension1",
                           request.getParameter("dimension1"));
                params.put("dimension2",
                           request.getParameter("dimension2"));
            }
            getActivityTableXml(request, buf, params);
        } else if (AshViewerUtil.DIMENSION_SELECTOR.equals(componentId)) {
            // The dimension selector needs only the time range here; its cache key reads target,
            // type and filters from the request itself.
            if (params == null || params.size() == 0) {
                params.put("startTime",
                           request.getParameter("startTime"));
                params.put("endTime",
                           request.getParameter("endTime"));
            }
            getDimensionSelectorXml(request, buf, params);
        } else if (AshViewerUtil.TREEMAP.equals(componentId)) {
            // The treemap reads up to three dimensions along with the time range.
            if (params == null || params.size() == 0) {
                params.put("startTime",
                           request.getParameter("startTime"));
                params.put("endTime",
                           request.getParameter("endTime"));
                params.put("dimension1",
                           request.getParameter("dimension1"));
                params.put("dimension2",
                           request.getParameter("dimension2"));
                params.put("dimension3",
                           request.getParameter("dimension3"));
            }
            getTreemapXml(request, buf, params);
        } else if (AshViewerUtil.TIMEPICKER.equals(componentId)) {
            getTimePickerXML(request, buf);
        }
        buf.append("</component>\n");
    }

    private static HashMap<String, String> getFiltersMap(HttpServletRequest request) {
        HashMap<String, String> map = new HashMap<String, String>();
        int filterCount =
            Integer.parseInt(request.getParameter("filterCount"));
        for (int i = 0; i < filterCount; i++) {
            String filterName = request.getParameter("filterName" + i);
            String filterValue =
                request.getParameter("filterValue" + i);
            map.put(filterName, filterValue);
        }
        return map;
    }

    private static HashMap getAdditionalFiltersMap(HttpServletRequest request) {
        HashMap map = new HashMap();
        try {
            int filterCount =
                Integer.parseInt(request.getParameter("additionalFilterCount"));
            for (int i = 0; i < filterCount; i++) {
                String filterName =
                    request.getParameter("additionalFilterName" + i);
                //if the filter is available in the request parameters, someone has explicitly set a filter on it and it should go into the map.
                //vals aren't important.
                map.put(filterName,
                        "anything");

            }
        } catch (Exception e) {
        }
        return map;
    }

    /**
     * With the two time entries that getComponentXml puts into params, the request is served
     * through the per-session cache.
     */
    private static void getDimensionSelectorXml(HttpServletRequest request,
                                                StringBuffer buf,
                                                HashMap<String, String> params) {
        if (params != null && params.size() == 1) {
            buf.append("<root>\n");
            buf.append(" <item id='" +
                       escapeXml(params.get("currentDimension")) + "' />\n");
            buf.append("</root>\n");
        } else {
            getCachedComponentXml(AshViewerUtil.DIMENSION_SELECTOR,
                                  request,
                                  buf,
                                  params);
        }
    }

    private static void getCachedComponentXml(String componentId,
                                              HttpServletRequest request,
                                              StringBuffer buf,
                                              HashMap<String, String> params) {
        LRUCache cache =
            (LRUCache)request.getSession(true).getAttribute("ASHVIEWER_" + componentId + "_CACHE_KEY");

        // getSession(true) creates a session when none exists, so the new cache always has a place
        // to be stored.
        if (cache == null) {
            cache = new LRUCache(20);
            request.getSession(true).setAttribute("ASHVIEWER_" + componentId + "_CACHE_KEY",
                                                  cache);
        }
        String filterString = "";
        if (AshViewerUtil.DIMENSION_SELECTOR.equals(componentId)) {
            filterString =
                    request.getParameter("target") + "@@" +
                    request.getParameter("type") + "@@" +
                    params.get("startTime") + "@@" +
                    params.get("endTime") + "@@" +
                    AshViewerBean.getFilterString(request);
        }


        String cacheResult = (String)cache.get(filterString);
        // On a miss, the freshly built XML is stored under the key before it is appended, so the
        // next identical request skips the database.
        if (cacheResult == null) {
            if (AshViewerUtil.DIMENSION_SELECTOR.equals(componentId)) {
                cacheResult =
                        AshViewerBean.getDimensionSelectorXml(request,
                                                              getConnection(request),
                                                              params.get("startTime"),
                                                              params.get("endTime"));
            }
            cache.put(filterString,
                      cacheResult);

        }

        buf.append(cacheResult);
    }

    /**
     * The target and type parameters decide which database every query in this class runs against.
     */
    private static EMConnection getConnection(HttpServletRequest request) {
        return LoginController.getEMConnection(request,
                                               request.getParameter("target"),
                                               request.getParameter("type"));
    }

    /**
     * The activity table comes from the same AshViewerBean.getTreemap call as the treemap, with
     * null as the third dimension so only two are used.
     */
    private static void getActivityTableXml(HttpServletRequest request,
                                            StringBuffer buf,
                                            HashMap<String, String> params) {
        buf.append(AshViewerBean.getTreemap(request,
                                            getConnection(request),
                                            params.get("startTime"),
                                            params.get("endTime"),
                                            params.get("dimension1"),
                                            params.get("dimension2"),
                                            null));
    }

    /**
     * Appends the bean's time picker XML, then adds the dates of the first and last entries from
     * getAllSnapshots, formatted as US medium dates. With no snapshots the two date elements are
     * left out. Any failure is logged, and the picker XML already appended stays in the buffer.
     */
    private static void getTimePickerXML(HttpServletRequest request,
                                         StringBuffer buf) {
        buf.append(AshViewerBean.getTimePickerXML(request,
                                                  getConnection(request)));
        try{
            OraInstance instance =
                new OraInstance(getConnection(request));
            SnapshotDescriptor[] sds = instance.getAllSnapshots();

            if(sds != null && sds.length > 0){
                // Locale.US fixes the month names and format, whatever the user's locale is.
                DateFormat df =
                    DateFormat.getDateInstance(DateFormat.MEDIUM,
                                               Locale.US);
                String startDate = df.format(sds[0].getTime());
                buf.append("<firstAvailableDate>" + startDate +
                           "</firstAvailableDate>");
                String endDate =
                    df.format(sds[sds.length-1].getTime());
                buf.append("<lastAvailableDate>" + endDate +
                           "</lastAvailableDate>");
            }

        }catch(Exception e){
            s_log.severe(e.getMessage(), e);
        }
    }

    /**
     * The activity chart is the bean's histogram for the time range, with currentDimension passed
     * as its dimension.
     */
    private static void getActivityChartXml(HttpServletRequest request,
                                            StringBuffer buf,
                                            HashMap<String, String> params) {
        buf.append(AshViewerBean.getHistogram(request,
                                              getConnection(request),
                                              params.get("startTime"),
                                              params.get("endTime"),
                                              params.get("currentDimension")));
    }

    /**
     * The treemap passes all three requested dimensions to the same bean call that the activity
     * table uses.
     */
    private static void getTreemapXml(HttpServletRequest request,
                                      StringBuffer buf,
                                      HashMap<String, String> params) {
        buf.append(AshViewerBean.getTreemap(request,
                                            getConnection(request),
                                            params.get("startTime"),
                                            params.get("endTime"),
                                            params.get("dimension1"),
                                            params.get("dimension2"),
                                            params.get("dimension3")));
    }


    /**
     * When activityChartDimension is present, the whole-report path builds the query from the
     * client's current layout. Otherwise a default layout is queried: the chart dimension is
     * wait_class, or event when the first filter is already on wait_class. With the default, the
     * query reads
     * <item_list><wait_class>{histogram}<sqlid,wait_class>{treemap}<physical_session,wait_class>{treemap}<wait_class,event>{treemap}.
     */
    private static void getInitialPassXml(HttpServletRequest request,
                                          StringBuffer buf) {
        if (request.getParameter("activityChartDimension") != null) {
            getEntireReportXml(request, buf);
        } else {
            String chartDimension = "wait_class";
            if ("wait_class".equals(request.getParameter("filterName0"))) {
                chartDimension =
                        "event";
            }
            String queryString =
                "<item_list><" + chartDimension + ">{histogram}<sqlid," +
                chartDimension + ">{treemap}<physical_session," +
                chartDimension + ">{treemap}<wait_class,event>{treemap}";

            buf.append(AshViewerBean.getInitialPassXml(request,
                                                       getConnection(request),
                                                       request.getParameter("startTime"),
                                                       request.getParameter("endTime"),
                                                       queryString));
        }
    }

    /**
     * Builds the item_list query from the dimensions the client currently shows. These are the
     * chart's histogram dimension, each activity table's one or two dimensions, and up to three
     * treemap dimensions. Each group is written as a comma-joined list in angle brackets followed
     * by its kind, and everything is fetched in one bean call.
     */
    private static void getEntireReportXml(HttpServletRequest request,
                                           StringBuffer buf) {

        String treemapDim1 = request.getParameter("treemapDimension1");
        String treemapDim2 = request.getParameter("treemapDimension2");
        String treemapDim3 = request.getParameter("treemapDimension3");

        // Empty or missing second and third treemap dimensions are left out, so sqlid, an empty
        // value and event give sqlid,event.
        String treemapDimensionList = treemapDim1;

        if (treemapDim2 != null && treemapDim2.length() != 0) {
            treemapDimensionList += "," + treemapDim2;
        }
        if (treemapDim3 != null && treemapDim3.length() != 0) {
            treemapDimensionList += "," + treemapDim3;
        }

        String leftTableList =
            request.getParameter("leftActivityTableDimension1");
        // A table's second dimension is appended only when it differs from the first, so a table
        // showing sqlid twice lists sqlid once. Both table dimension parameters must be present,
        // because equals is called on the second one.
        if (!request.getParameter("leftActivityTableDimension2").equals(request.getParameter("leftActivityTableDimension1"))) {
            leftTableList +=
                    "," + request.getParameter("leftActivityTableDimension2");
        }
        String rightTableList =
            request.getParameter("rightActivityTableDimension1");
        if (!request.getParameter("rightActivityTableDimension2").equals(request.getParameter("rightActivityTableDimension1"))) {
            rightTableList +=
                    "," + request.getParameter("rightActivityTableDimension2");
        }

        // For example, chart wait_class, left table sqlid and sqlid, right table sqlid and event,
        // and treemap sqlid give
        // <item_list><wait_class>{histogram}<sqlid>{treemap}<sqlid,event>{treemap}<sqlid>{treemap}.
        String queryString =
            "<item_list><" +
            request.getParameter("activityChartDimension") + ">{histogram}<" +
            leftTableList + ">{treemap}<" + rightTableList + ">{treemap}<" +
            treemapDimensionList + ">{treemap}";
        buf.append(AshViewerBean.getInitialPassXml(request,
                                                   getConnection(request),
                                                   request.getParameter("startTime"),
                                                   request.getParameter("endTime"),
                                                   queryString));
    }

    /**
     * Returns whether the snapshot array has any entry and logs a warning when it is empty. sds
     * must not be null, because its length is read directly.
     */
    private boolean awrHasCollectedSnapshots(SnapshotDescriptor[] sds) {
        boolean foundAWRSnapshots = (sds.length > 0);
        if (!foundAWRSnapshots) {
            s_log.warning("no AWR snapshots, AWR may not be enabled or snapshots not yet created", new Object[0]);
        }
        return foundAWRSnapshots;
    }

    /**
     * Builds a SQLTuningSet bean named TOP_ACTIVITY_ plus the current epoch milliseconds. The
     * statements come from the comma-separated sqlIds parameter, and the startTime and endTime
     * parameters must parse as longs because they feed Timestamp. Snapshot ids are searched first
     * inside that interval and then across all snapshots. Whether a usable range was found decides
     * each statement's data source.
     */
    @NotNull
    private SQLTuningSet createSQLTuningSetBean(HttpServletRequest request) throws SQLException {

        String stsName = "TOP_ACTIVITY_" + (new Date()).getTime();
        SQLTuningSet sts = null;
        // sqlIds must be present; a value such as a,b yields two statements.
        String[] sqlIds = request.getParameter("sqlIds").split(",");
        ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(),request);

        Vector<SQLStmt> sqlStmts = new Vector();
        long startTime = Long.parseLong(request.getParameter("startTime"));
        long endTime = Long.parseLong(request.getParameter("endTime"));

        // -1 means that no snapshot was found. It reaches the bean as the string "-1" when neither
        // lookup succeeds.
        int startSnapId = -1;
        int endSnapId = -1;

        //get the AWR snapshot IDs
        try {

            OraInstance instance =
                    new OraInstance(getConnection(request));

            Interval interval =
                    new Interval(new Timestamp(startTime),
                                 new Timestamp(endTime));
            SnapshotDescriptor[] sds = instance.getSnapshots(interval);
            if (awrHasCollectedSnapshots(sds)) {
                // The first and last entries of the returned array supply the begin and end
                // snapshot ids.
                startSnapId = sds[0].getSnapId();
                endSnapId = sds[sds.length - 1].getSnapId();
            }

            // When the interval holds no snapshot, the whole AWR range is used instead, so
            // statements can still be bounded by AWR data.
            if (startSnapId == -1 || endSnapId == -1) {
                sds = instance.getAllSnapshots();
                if (awrHasCollectedSnapshots(sds)) {
                    startSnapId = sds[0].getSnapId();
                    endSnapId = sds[sds.length - 1].getSnapId();
                }
            }

        } catch (Exception e) {
            // A lookup failure is only logged and leaves both ids at -1, which sends every
            // statement to data source 0 below.
            s_log.severe(e.getMessage(), e);
        }

        //create the initial SQL Statements

        for (int i = 0; i < sqlIds.length; i++) {
            // Each statement is created from its id alone. Details are filled by
            // SQLStmt.initBothCCandAWR once every statement is in the vector.
            SQLStmt statement = new SQLStmt(sqlIds[i], null, -1L);

            // a usable snapshot range reads from AWR, otherwise from the cursor cache
            if (startSnapId != -1 && endSnapId != -1 &&
                startSnapId != endSnapId) {
                // For example, snapshots 101 to 104 give every statement that range with data
                // source 2. A single snapshot, 101 to 101, cannot bound a range and falls through
                // to data source 0.
                statement.setBeginSnapId(startSnapId);
                statement.setEndSnapId(endSnapId);
                statement.setDataSource(2);
            } else {
                statement.setDataSource(0);
            }
            sqlStmts.addElement(statement);
        }

        //now init CC and AWR stats for each statement
        SQLStmt.initBothCCandAWR(getConnection(request),
                                 sqlStmts.toArray(new SQLStmt[0]));

        //now create the STS
        sts = new SQLTuningSet();
        // The set is owned by the connected database user, and both snapshot ids are stored as
        // strings, including -1.
        sts.setSTSName(stsName);
        sts.setSTSOwner(getConnection(request).getUserName());
        sts.setSTSDescription(rb.getString("STS_DESC_BY_TOP_SQL"));
        sts.setStartSnapID(Integer.toString(startSnapId));
        sts.setEndSnapID(Integer.toString(endSnapId));
        sts.setStatements(sqlStmts);

        return sts;
    }

    /**
     * Builds the tuning set bean and caches it under SqlSetController with the key stsObj,
     * together with routing parameters adjusted for multitenant targets. For a container database,
     * its root pluggable database becomes the cme target. For a pluggable database, target and
     * type are replaced by its parent container, and the pluggable database itself becomes the cme
     * target. The reply is a result element holding OK, with cmeTarget and cmeType attributes when
     * they are set. Any failure is returned as the escaped exception text inside a result element
     * instead of as an error status.
     */
    private String onCreateSts(PageInfo pageInfo) {
        try {
            String cmeTarget = null;
            String cmeType = null;

            HttpServletRequest request = pageInfo.getServletRequest();
            SQLTuningSet sts = createSQLTuningSetBean(request);

            String target = request.getParameter("target");
            String type = request.getParameter("type");

            HashMap<String, String> parameters = new HashMap<>();
            parameters.put("target", target);
            parameters.put("type", type);

            HttpSession session = request.getSession(true);

            // The session is passed so TargetUtils can resolve the container check in the user's
            // context; target and type stay unchanged for this case.
            if (TargetUtils.isConsolidatedDB(target, type, session) ) {
                ConsolidatedDB cdb = (ConsolidatedDB) TargetUtils.getDatabase(target, type);
                PluggableDB root = cdb.getRootPluggableDB();
                if (root != null) {
                    cmeTarget = root.getTargetName();
                    cmeType = root.getTargetType();

                    parameters.put("cmeTarget", cmeTarget);
                    parameters.put("cmeType", cmeType);
                }
            } else if (TargetUtils.isPluggableDB(target, type) ) {
                ConsolidatedDB pdbParent = TargetUtils.getParentDatabase(target, type);
                // The parent's name and type overwrite the values put in above, so the cached
                // parameters point at the container.
                parameters.put("target", pdbParent.getTargetName());
                parameters.put("type", pdbParent.getTargetType());

                cmeTarget = target;
                cmeType = type;

                parameters.put("cmeTarget", cmeTarget);
                parameters.put("cmeType", cmeType);
            }

            RootController.setCachedObject(pageInfo, parameters,SqlSetController.class.getName(),
                                           "stsObj" ,sts);
            if ( sts == null ) return  "<result>OK</result>";
            else {
                String result = "<result";
                if ( cmeTarget != null && cmeType != null) {
                    result += " cmeTarget=" + "\"" + escapeXml(cmeTarget) +"\"";
                    result += " cmeType=" + "\"" + escapeXml(cmeType) +"\"";
                }
                result += ">OK</result>";
                return result;
            }
        } catch (Exception e) {
            return "<result>" + escapeXml(e.toString()) + "</result>";

        }
    }

    /**
     * Same tuning set construction and multitenant parameter rewriting as onCreateSts. Here the
     * bean is cached under SqltuneController with the key sts_bean@ followed by the set name. The
     * reply carries that name in a name attribute, so the caller learns which cache key holds the
     * bean.
     */
    private String onSqlTuning(PageInfo pageInfo)  {

        try {

            String cmeTarget = null;
            String cmeType = null;

            HttpServletRequest request = pageInfo.getServletRequest();
            SQLTuningSet sts = createSQLTuningSetBean(request);

            String target = request.getParameter("target");
            String type = request.getParameter("type");

            HashMap<String, String> parameters = new HashMap<>();
            parameters.put("target", target);
            parameters.put("type", type);

            HttpSession session = request.getSession(true);

            if (TargetUtils.isConsolidatedDB(target, type, session) ) {
                ConsolidatedDB cdb = (ConsolidatedDB) TargetUtils.getDatabase(target, type);
                PluggableDB root = cdb.getRootPluggableDB();
                if (root != null) {
                    cmeTarget = root.getTargetName();
                    cmeType = root.getTargetType();

                    parameters.put("cmeTarget", cmeTarget);
                    parameters.put("cmeType", cmeType);
                }
            } else if (TargetUtils.isPluggableDB(target, type) ) {
                ConsolidatedDB pdbParent = TargetUtils.getParentDatabase(target, type);
                parameters.put("target", pdbParent.getTargetName());
                parameters.put("type", pdbParent.getTargetType());

                cmeTarget = target;
                cmeType = type;

                parameters.put("cmeTarget", cmeTarget);
                parameters.put("cmeType", cmeType);
            }

            // The key includes the timestamped set name, so each request gets its own cache entry
            // rather than replacing an earlier one.
            RootController.setCachedObject(pageInfo,
                                           parameters, SqltuneController.class.getName(),
                                           "sts_bean@" + sts.getSTSName(), sts);

            if (sts.getSTSName() == null) return  "<result>OK</result>";
            else {
                String result = "<result";
                result += " name=" + "\"" + sts.getSTSName()+"\"";
                if ( cmeTarget != null && cmeType != null) {
                    result += " cmeTarget=" + "\"" + escapeXml(cmeTarget) +"\"";
                    result += " cmeType=" + "\"" + escapeXml(cmeType) +"\"";
                }
                result += ">OK</result>";
                return result;
            }

        } catch (Exception e) {
            // As in onCreateSts, a failure comes back as escaped exception text in the result
            // element, and onRequest then prints it like a normal reply.
            return "<result>" + escapeXml(e.toString()) + "</result>";
        }
    }

    /**
     * Shared by the static builders and the instance methods to log snapshot, connection and time
     * picker failures that are handled without rethrowing.
     */
    private static final Logger s_log =
        Logger.getLogger(AshViewerXmlController.class.getName());

}
