/*
 * Fills the emergency performance page's chart and hang analysis beans from preliminary database
 * metrics, then serializes them as XML. Each initialize method builds a collection context from
 * the page bean and gets a metric history or a single result through getMetricHistory or
 * getMetricResult. Those two methods pick the RAC or single-instance target. The matching process
 * method then flattens the rows into names, times and values on a chart bean. For hang analysis,
 * session detail attributes are merged into the hang analysis DOM and critical sessions are
 * flagged before the document is stored. outputXML only reads what the initializers left on the
 * beans.
 */
package oracle.sysman.emo.perf.bean.emergperf;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTimeoutException;
import oracle.sysman.emo.perf.metric.rt.EmergPerfDataCollCtxt;
import oracle.sysman.emo.perf.metric.rt.WaitsList;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

public class EmergPerfPageBeanInitializer
{
    /**
     * Absolute path to the element whose session children are matched by id. It is compiled once
     * into sessDetXPathExpr by the static block.
     */
    private static final String _SESSION_DETAILS_ELEM_XPATH = "/hanganalysis_data/session_details";

    private static final String _SESSION_ELEM = "session";

    private static XPathExpression attInfoXPathExpr;

    private static XPathExpression sessElemsXPathExpr;

    /**
     * Set by the static block and stays null if compilation failed. addSessionDetails and
     * processHangAnalyzeResult then fail inside their try blocks and only log.
     */
    private static XPathExpression sessDetXPathExpr;

    private static XPath xPath;

    protected static void initializeWaitsChartBean(EmergPerfPageBean bean)
    {
        EmergPerfDataCollCtxt collCtxt = bean.createEmergPerfDatatCollCtxt();

        // A null context means nothing is collected, so the chart bean is left as it was.
        if (collCtxt != null)
        {
            Vector<MetricResult> history = getMetricHistory(bean, "DB_PRELIM_ASH_WAIT_CLASS", collCtxt);

            processAshWaitClassData(bean, history, collCtxt);
        }
    }

    // AAS chart
    protected static void processAshWaitClassData(EmergPerfPageBean bean, Vector<MetricResult> data,
            EmergPerfDataCollCtxt ctxt)
    {
        // times gets one entry per metric result, while values gets every row's aasMetricVal
        // flattened in result order. For example, 2 results of 3 rows each give 2 times and 6
        // values.
        ArrayList times = new ArrayList();
        ArrayList values = new ArrayList();

        EmergPerfWaitsChartBean chartBean = bean.getWaitsChartBean();

        String[] waitClasses = WaitsList.RAC_NON_DISCARDED_WAIT_CLASSES;

        // Curves are named CPU followed by each wait class in RAC_NON_DISCARDED_WAIT_CLASSES
        // order, so the curve count is one more than the number of wait classes.
        ArrayList serviceClassNames = new ArrayList(waitClasses.length + 1);
        HashMap waitIndexHash = new HashMap(waitClasses.length + 1);

        // First include CPU for AAS and also for plotting AAS chart
        serviceClassNames.add("CPU");
        // Then all wait classes
        for (int waitClassNum = 0; waitClassNum < waitClasses.length; waitClassNum++)
        {
            waitIndexHash.put(waitClasses[waitClassNum], new Integer(waitClassNum));
            serviceClassNames.add(waitClasses[waitClassNum]);
        }

        chartBean.setNames(serviceClassNames);
        chartBean.setCurveCount(serviceClassNames.size());

        MetricResult rs = null;

        // With no history, names and curve count are still set, but times, values and chart name
        // are not.
        if (data != null)
        {

            for (int i = 0; i < data.size(); i++)
            {
                rs = data.elementAt(i);
                Vector valueRows = rs.getValueRows();

                times.add(new Long(rs.getComputeTime()));

                for (int j = 0; j < valueRows.size(); j++)
                {
                    String cpuVal = ((ValueRow) valueRows.elementAt(j)).getValue("waitClassName");

                    String val = ((ValueRow) valueRows.elementAt(j)).getValue("aasMetricVal");

                    // new Float parses the string, so an unparseable value throws out of this
                    // method. The chart bean is then left with only names and curve count set.
                    values.add(new Float(val));
                }
            }

            chartBean.setTimes(times);
            chartBean.setValues(values);
            chartBean.setChartName(CHART_NAME_ACTIVE_SESS);
        }
    }

    protected static void initializeHostChartBean(EmergPerfPageBean bean)
    {
        EmergPerfDataCollCtxt collCtxt = bean.createEmergPerfDatatCollCtxt();

        if (collCtxt != null)
        {
            // A database version below 11.2.0.2.0 by compareVersion returns early, and the host
            // chart bean is not filled for it.
            if (VersionUtil.compareVersion(collCtxt.getDbVersion(),
                    "11.2.0.2.0") < 0)
            {
                return;
            }

            Vector<MetricResult> history = getMetricHistory(bean, "DB_PRELIM_HOST", collCtxt);

            processHostChartData(bean, history, collCtxt);
        }
    }

    // Host CPU chart
    protected static void processHostChartData(EmergPerfPageBean bean, Vector<MetricResult> history,
            EmergPerfDataCollCtxt ctxt)
    {
        Exception ex = null;

        EmergPerfHostChartBean hostChart = bean.getHostChartBean();

        if (history != null)
        {
            ArrayList chartNames = new ArrayList();
            ArrayList chartValues = new ArrayList();
            ArrayList chartTimes = new ArrayList();

            // Four curves, named in the same order as the per-point values appended below.
            hostChart.setCurveCount(4);

            ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), bean.getLocale());

            chartNames.add(rb.getString("INST_FG_CPU"));
            chartNames.add(rb.getString("INST_BG_CPU"));
            chartNames.add(rb.getString("NON_DB_HOST_CPU"));
            chartNames.add(rb.getString("LOAD_AVERAGE"));

            try
            {
                MetricResult rs = null;

                // Values are point-major: each result adds fg_cpu, bg_cpu, nondb_cpu and runq in
                // turn, so 3 results give 3 times and 12 values. Only the first value row of each
                // result is read.
                for (int hist = 0; hist < history.size(); hist++)
                {
                    rs = history.elementAt(hist);
                    ValueRow row = (ValueRow) rs.getValueRows().elementAt(0);

                    chartTimes.add(new Long(rs.getComputeTime()));

                    chartValues.add(new Float(row.getNumValue("fg_cpu")));

                    chartValues.add(new Float(row.getNumValue("bg_cpu")));

                    chartValues.add(new Float(row.getNumValue("nondb_cpu")));

                    chartValues.add(new Float(row.getNumValue("runq")));
                }
            }
            catch (Exception e)
            {
                // A failing result stops the loop but keeps what was already added, and the partly
                // filled lists are still set on the bean below.
                s_log.fine(e.getMessage(), e);
            }

            hostChart.setNames(chartNames);
            hostChart.setTimes(chartTimes);
            hostChart.setValues(chartValues);
            hostChart.setChartName(CHART_NAME_CPU);
        }
    }

    protected static void initializeIOChartBeans(EmergPerfPageBean bean)
    {
        EmergPerfDataCollCtxt collCtxt = bean.createEmergPerfDatatCollCtxt();

        if (collCtxt != null)
        {
            // Same version gate as the host chart: below 11.2.0.2.0 the IO charts stay unfilled.
            if (VersionUtil.compareVersion(collCtxt.getDbVersion(),
                    "11.2.0.2.0") < 0)
            {
                return;
            }

            Vector<MetricResult> history = getMetricHistory(bean, "DB_PRELIM_IO", collCtxt);

            processIOChartData(bean, history, collCtxt);
        }
    }

    /**
     * Fills the rate, throughput and latency charts from one history, using the read_req,
     * write_req, read_kb, write_kb and latency columns of each result's first row.
     */
    protected static void processIOChartData(EmergPerfPageBean bean, Vector<MetricResult> history,
            EmergPerfDataCollCtxt ctxt)
    {
        EmergPerfIOChartBean ioRateChart = bean.getIORateChartBean();
        EmergPerfIOChartBean ioThroughputChart = bean.getIOThroughputChartBean();
        EmergPerfIOChartBean ioLatChart = bean.getIOLatencyChartBean();

        if (history != null)
        {
            ArrayList ioTimes = new ArrayList();
            ArrayList ioRateNames = new ArrayList();
            ArrayList ioThroughputNames = new ArrayList();
            ArrayList rateValues = new ArrayList();
            ArrayList throughputValues = new ArrayList();
            ArrayList latNames = new ArrayList();
            ArrayList latValues = new ArrayList();
            MetricResult rs = null;

            // Curve counts match the name lists built below: two each for rate and throughput, one
            // for latency.
            ioRateChart.setCurveCount(2);
            ioThroughputChart.setCurveCount(2);
            ioLatChart.setCurveCount(1);

            ResourceBundle rb1 = ResourceBundle
                    .getBundle(DBMsg.class.getName(), bean.getLocale());

            String ioRateNameRead = rb1.getString("PHYS_READS_TOTAL_IO_SEC");
            String ioRateNameWrite = rb1.getString("PHYS_WRITES_TOTAL_IO_SEC");
            String ioThroughNameRead = rb1.getString("PHYS_READS_TOTAL_IO_MB");
            String ioThroughNameWritten = rb1.getString("PHYS_WRITES_TOTAL_IO_MB");
            String latName = rb1.getString("LATENCY");

            ioRateNames.add(ioRateNameRead);
            ioRateNames.add(ioRateNameWrite);

            ioThroughputNames.add(ioThroughNameRead);
            ioThroughputNames.add(ioThroughNameWritten);

            latNames.add(latName);

            try
            {
                // Values are curve-major, because each curve's points are appended in a full pass.
                // With 3 results, rateValues becomes read_req for points 0 to 2 followed by
                // write_req for points 0 to 2, and throughputValues is read_kb then write_kb
                // likewise. Latency has one curve, so it is filled in this first pass.
                for (int i = 0; i < history.size(); i++)
                {
                    rs = history.elementAt(i);
                    ValueRow row = (ValueRow) rs.getValueRows().elementAt(0);
                    float value = row.getNumValue("read_req");
                    rateValues.add(new Float(value));

                    float latValue = row.getNumValue("latency");
                    latValues.add(Float.valueOf(latValue));
                }

                for (int i = 0; i < history.size(); i++)
                {
                    rs = history.elementAt(i);
                    ValueRow row = (ValueRow) rs.getValueRows().elementAt(0);
                    float value = row.getNumValue("read_kb");
                    throughputValues.add(new Float(value));
                }

                for (int i = 0; i < history.size(); i++)
                {
                    rs = history.elementAt(i);
                    ValueRow row = (ValueRow) rs.getValueRows().elementAt(0);
                    float value = row.getNumValue("write_req");
                    rateValues.add(new Float(value));
                }

                // Times are gathered only in this last pass. An exception in an earlier pass
                // leaves ioTimes empty while some value lists are partly filled.
                for (int i = 0; i < history.size(); i++)
                {
                    rs = history.elementAt(i);
                    ioTimes.add(new Long(rs.getComputeTime()));

                    ValueRow row = (ValueRow) rs.getValueRows().elementAt(0);
                    float value = row.getNumValue("write_kb");
                    throughputValues.add(new Float(value));
                }
            }
            catch (Exception e)
            {
                s_log.severe(e.getMessage(), e);
            }

            ioRateChart.setNames(ioRateNames);
            // The three charts are all handed the same ioTimes list.
            ioRateChart.setTimes(ioTimes);
            ioRateChart.setValues(rateValues);
            ioRateChart.setChartName(CHART_NAME_IO_RATE);

            ioThroughputChart.setNames(ioThroughputNames);
            ioThroughputChart.setTimes(ioTimes);
            ioThroughputChart.setValues(throughputValues);
            ioThroughputChart.setChartName(CHART_NAME_IO_THROUGHPUT);

            ioLatChart.setNames(latNames);
            ioLatChart.setTimes(ioTimes);
            ioLatChart.setValues(latValues);
            ioLatChart.setChartName(CHART_NAME_IO_LATENCY);
        }
    }

    protected static void initializeHangAnalyzeBean(EmergPerfPageBean bean)
    {
        EmergPerfDataCollCtxt collCtxt = bean.createEmergPerfDatatCollCtxt();

        if (collCtxt != null)
        {
            // Hang analysis and session details are fetched separately. A null session detail
            // result is kept out of the vector, so addSessionDetails then sees it empty and skips
            // merging.
            MetricResult hangAnalRes = getMetricResult(bean, "DB_PRELIM_HANGANALYSIS", collCtxt);

            MetricResult sessDetRes = null;

            sessDetRes = getMetricResult(bean, "DB_PRELIM_SESS_DETAILS", collCtxt);

            MetricResult criticalSessRes = getCriticalSessions(bean);

            Vector<MetricResult> sessDetResults = new Vector<MetricResult>();

            if (sessDetRes != null)
            {
                sessDetResults.add(sessDetRes);
            }

            processHangAnalyzeResult(bean, hangAnalRes, sessDetResults, criticalSessRes, collCtxt);
        }
    }

    protected static MetricResult getCriticalSessions(EmergPerfPageBean bean)
    {
        EmergPerfDataCollCtxt collCtxt = bean.createEmergPerfDatatCollCtxt();
        MetricResult criticalSessRes = null;

        // Below 11.2.0.2.0 no critical session metric is fetched and null is returned, which makes
        // processHangAnalyzeResult skip the critical flags.
        if (VersionUtil.compareVersion(collCtxt.getDbVersion(), "11.2.0.2.0") >= 0)
        {
            criticalSessRes = getMetricResult(bean, "DB_PRELIM_CRITICAL_SESS", collCtxt);
        }

        return criticalSessRes;
    }

    /**
     * Merges attributes from session detail results into the matching session elements of the
     * document returned by hangAnalRes.getDataObject(), changing that document's elements. Nothing
     * happens when hangAnalRes is null or sessDetResults is null or empty.
     */
    public static void addSessionDetails(MetricResult hangAnalRes,
            Vector<MetricResult> sessDetResults)
    {
        Document haDoc = null;

        if (hangAnalRes != null)
        {
            haDoc = (Document) hangAnalRes.getDataObject();
        }

        if (hangAnalRes != null && sessDetResults != null && sessDetResults.size() > 0)
        {

            try
            {
                for (MetricResult sessDetRes : sessDetResults)
                {
                    // Each session detail result's data object is read as a node list of session
                    // elements carrying an id attribute.
                    NodeList ashSessList = (NodeList) sessDetRes.getDataObject();

                    NodeList list = (NodeList) sessDetXPathExpr.evaluate(haDoc, XPathConstants.NODESET);

                    // A missing list ends the whole merge, not just the current result.
                    if (ashSessList == null || list == null)
                    {
                        break;
                    }

                    // Only the first session_details element is searched for matching sessions.
                    Element hangAnalSessDetElem = (Element) (list.item(0));

                    for (int i = 0; i < ashSessList.getLength(); i++)
                    {
                        Element ashSess = (Element) (ashSessList.item(i));

                        String id = ashSess.getAttribute("id");

                        NamedNodeMap ashSessAttList = ashSess.getAttributes();

                        XPath xPathObj = XPathFactory.newInstance().newXPath();
                        // the session id is bound as a variable, not spliced into the expression
                        xPathObj.setXPathVariableResolver(varName -> id);
                        // The resolver returns id whatever the variable name, so $id resolves to
                        // the current session's id. A new XPath is built per session because the
                        // resolver captures that id.
                        XPathExpression xpathExpr = xPathObj.compile(_SESSION_ELEM
                                + "[@id = $id]");

                        Element hangAnalSess = (Element) (xpathExpr.evaluate(hangAnalSessDetElem,
                                XPathConstants.NODE));

                        if (hangAnalSess != null)
                        {
                            NamedNodeMap hangAnalSessAttList = hangAnalSess.getAttributes();

                            // copy over only the attributes the hang analysis session lacks
                            for (int j = 0; j < ashSessAttList.getLength(); j++)
                            {
                                Attr att = (Attr) ashSessAttList.item(j);
                                String attName = att.getName();

                                if (!attName.equals("id"))
                                {
                                    // Example: a detail session id=12 with event and sql
                                    // attributes, merged into hang analysis session id=12 that
                                    // already has event, adds only sql. The existing event value
                                    // is kept.
                                    if (hangAnalSessAttList.getNamedItem(attName) == null)
                                    {
                                        hangAnalSess.setAttribute(attName, att.getValue());
                                    }
                                }
                            }
                        }
                    }
                }
            }
            catch (Exception e)
            {
                // Any failure is logged and ends the merge, and attributes already copied stay in
                // the document.
                s_log.severe("Error while initializing Hang analyze bean", e);
            }
        }
    }

    /**
     * Runs the merge first so the stored document carries session details. It then flags critical
     * sessions and finally stores the document on the hang analysis bean.
     */
    protected static void processHangAnalyzeResult(EmergPerfPageBean bean,
            MetricResult hangAnalRes, Vector<MetricResult> sessDetResults,
            MetricResult criticalSessRes, EmergPerfDataCollCtxt collCtxt)
    {
        Exception ex = null;

        EmergPerfHangAnalyzeBean hangAnalBean = bean.getHanganalyzeBean();

        addSessionDetails(hangAnalRes, sessDetResults);

        Document haDoc = null;

        if (hangAnalRes != null)
        {
            haDoc = (Document) hangAnalRes.getDataObject();
        }

        if (ex == null)
        {
            if (hangAnalRes != null)
            {
                // Flags are written only when a critical result with value rows exists; otherwise
                // sessions get no is_inst_critical attribute at all.
                if (criticalSessRes != null && criticalSessRes.getValueRows() != null)
                {
                    try
                    {
                        NodeList list = (NodeList) sessDetXPathExpr.evaluate(haDoc,
                                XPathConstants.NODESET);

                        Element hangAnalSessDetElem = (Element) (list.item(0));

                        XPath xPathObj = XPathFactory.newInstance().newXPath();

                        // The relative path session, evaluated against the first session_details
                        // element, selects its direct session children.
                        XPathExpression xpathExpr = xPathObj.compile(_SESSION_ELEM);

                        NodeList hangAnalSessEles = (NodeList) (xpathExpr.evaluate(
                                hangAnalSessDetElem, XPathConstants.NODESET));

                        Vector valRows = criticalSessRes.getValueRows();

                        // mark each session as critical if it appears in the critical session rows
                        for (int i = 0; hangAnalSessEles != null && i < hangAnalSessEles.getLength(); i++)
                        {
                            Element hangAnalSessEle = (Element) (hangAnalSessEles.item(i));
                            // Every session is first set to false so each ends with an explicit
                            // value. For example, sessions 5 and 9 checked against critical rows
                            // with sessid 9 end as false and true.
                            hangAnalSessEle.setAttribute("is_inst_critical", "false");
                            String sessId = hangAnalSessEle.getAttribute("id");
                            for (int j = 0; j < valRows.size(); j++)
                            {
                                String id = ((ValueRow) valRows.elementAt(j)).getValue("sessid");
                                if (id.equals(sessId))
                                {
                                    hangAnalSessEle.setAttribute("is_inst_critical", "true");
                                    break;
                                }
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        s_log.severe("Error while adding critical session info", e);
                    }
                }
            }
        }

        // The document is stored even if flagging failed. With no hang analysis result, the bean
        // keeps whatever document it had.
        if (haDoc != null)
        {
            hangAnalBean.setHangAnalDocument(haDoc);
        }
    }

    protected static Vector<MetricResult> getMetricHistory(EmergPerfPageBean bean, String metricName,
            EmergPerfDataCollCtxt collCtxt)
    {
        Vector<MetricResult> history = null;

        EmergPerfTargetHelper hlpr = bean.getTargetHelper();
        Connection reposConn = null;

        try
        {
        	// A RAC instance reads through the database-level helper's target name with the prelim
        	// RAC target type. Otherwise the page bean's own target and the single-instance prelim
        	// type are used.
        	if (collCtxt.getIsRacInst())
            {
                EmergPerfTargetHelper racDbHlpr = null;

                racDbHlpr = hlpr.getDatabaseTargetHelper();


                history = DBUtil.getMetricHistory(bean.getServletRequest(), racDbHlpr.getTargetName(),
                       "oracle_database_prelim_rac", metricName, collCtxt);
            }
            else
            {
                history = DBUtil.getMetricHistory(bean.getServletRequest(), bean.getTargetName(),
                		"oracle_database_prelim", metricName, collCtxt);
            }
        }
        catch (MetricCollectorTimeoutException ex)
        {
            // A collector timeout is logged at fine level and any other failure at severe. Both
            // return null, which the process methods treat as no data.
            s_log.fine("Timeout Exception while getting metric history for " + metricName
                    + " from " + bean.getTargetName() + " - " + ex.getMessage());
        }
        catch (Exception e)
        {
           s_log.severe(e.getMessage(), e);
        }
        finally
        {
            JDBCUtil.close(reposConn);
        }

        return history;
    }

    protected static MetricResult getMetricResult(EmergPerfPageBean bean, String metricName,
            EmergPerfDataCollCtxt collCtxt)
    {
        MetricResult result = null;

        EmergPerfTargetHelper hlpr = bean.getTargetHelper();
        Connection reposConn = null;

        try
        {
        	// Same target choice as getMetricHistory, but for one result. Every failure, timeouts
        	// included, is logged as severe and yields null.
        	if (collCtxt.getIsRacInst())
            {
                EmergPerfTargetHelper racDbHlpr = null;

                racDbHlpr = hlpr.getDatabaseTargetHelper();
                result = DBUtil.getMetricResult(bean.getServletRequest(), racDbHlpr.getTargetName(), "oracle_database_prelim_rac",
                        metricName, collCtxt);
            }
            else
            {
                result = DBUtil.getMetricResult(bean.getServletRequest(), bean.getTargetName(),
                		"oracle_database_prelim", metricName, collCtxt);
            }
        }
        catch (Exception e)
        {
           s_log.severe("can't get " + metricName + " data", e);
        }
        finally
        {
            JDBCUtil.close(reposConn);
        }

        return result;
    }

    /**
     * Writes one emerg_perf_data element: hang analysis output first, then a chart_data block with
     * each selected chart under its point name, then the bean's time zone offset. perfCompList
     * must be non-null. A component is written when its constant or PERF_DATA_ALL is in the list,
     * so a list holding only cpuChart yields just the host points inside chart_data.
     */
    public static String outputXML(EmergPerfPageBean bean, List<String> perfCompList)
    {
        EmergPerfHangAnalyzeBean hangAnalBean = bean.getHanganalyzeBean();

        EmergPerfWaitsChartBean waitsChartBean = bean.getWaitsChartBean();
        EmergPerfIOChartBean ioRateChartBean = bean.getIORateChartBean();
        EmergPerfIOChartBean ioThroughputChartBean = bean.getIOThroughputChartBean();
        EmergPerfIOChartBean ioLatencyChartBean = bean.getIOLatencyChartBean();
        EmergPerfHostChartBean hostChartBean = bean.getHostChartBean();

        StringBuffer buffer = new StringBuffer();

        buffer.append("<emerg_perf_data>");

        if (perfCompList.contains(HANGANALYSIS_DATA) || perfCompList.contains(PERF_DATA_ALL))
        {
            if (hangAnalBean != null)
            {
                hangAnalBean.outputXML(buffer);
            }
        }

        buffer.append("<chart_data>");

        if (perfCompList.contains(CHART_NAME_ACTIVE_SESS)
                || perfCompList.contains(PERF_DATA_ALL))
        {
            if (waitsChartBean != null)
            {
                waitsChartBean.outputXML("actSess", buffer);
            }
        }

        if (perfCompList.contains(CHART_NAME_IO_RATE)
                || perfCompList.contains(PERF_DATA_ALL))
        {
            if (ioRateChartBean != null)
            {
                ioRateChartBean.outputXML("iorate", buffer);
            }
        }

        if (perfCompList.contains(CHART_NAME_IO_THROUGHPUT)
                || perfCompList.contains(PERF_DATA_ALL))
        {
            if (ioThroughputChartBean != null)
            {
                ioThroughputChartBean.outputXML("throughput", buffer);
            }
        }

        if (perfCompList.contains(CHART_NAME_IO_LATENCY)
                || perfCompList.contains(PERF_DATA_ALL))
        {
            if (ioLatencyChartBean != null)
            {
                ioLatencyChartBean.outputXML("latency", buffer);
            }
        }

        if (perfCompList.contains(CHART_NAME_CPU)
                || perfCompList.contains(PERF_DATA_ALL))
        {
            if (hostChartBean != null)
            {
                hostChartBean.outputXML("host", buffer);
            }
        }

        buffer.append("</chart_data>");

        bean.outputTZOffsetXML(buffer);

        buffer.append("</emerg_perf_data>");

        return buffer.toString();
    }

    /**
     * hostName is always written empty. is_rac holds 1 for a RAC database or RAC instance and is
     * empty otherwise.
     */
    public static String outputXMLMetadata(EmergPerfPageBean bean)
    {
        StringBuffer buff = new StringBuffer();

        ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), bean.getLocale());

        buff.append("<metadata>\n");

        buff.append("  <target>" + bean.getTargetName() + "</target>\n");
        buff.append("  <type>" + bean.getTargetType() + "</type>\n");
        buff.append("  <hostName>" + "</hostName>\n");
        buff.append("  <dbversion>" + bean.getDbVersion() + "</dbversion>");

        EmergPerfTargetHelper target = bean.getTargetHelper();

        if (target.isRacDB() || target.isRacInst())
        {
            buff.append(" <is_rac>1</is_rac>\n");
        }
        else
        {
            buff.append(" <is_rac>" + "</is_rac>\n");
        }
        buff.append("</metadata>\n");

        return buff.toString();
    }

    /**
     * These strings are both the chart names set on the beans and the component keys that
     * outputXML looks for in perfCompList, so changing one changes what callers must pass.
     */
    public static String CHART_NAME_IO_LATENCY = "ioChartLatency";

    public static String CHART_NAME_IO_THROUGHPUT = "ioChartThroughput";

    public static String CHART_NAME_IO_RATE = "ioChartRate";

    public static String CHART_NAME_CPU = "cpuChart";

    public static String CHART_NAME_ACTIVE_SESS = "activeSessChart";

    public static String HANGANALYSIS_DATA = "hangAnalysisData";

    /**
     * A list containing this key selects every component in outputXML.
     */
    public static String PERF_DATA_ALL = "ALL";

    /**
     * Declared before the static block, so it is already set when that block logs a compile
     * failure.
     */
    private static Logger s_log = Logger.getLogger(EmergPerfPageBeanInitializer.class);

    /**
     * Compiles the session details path once at class load, and every later call shares the
     * resulting expression.
     */
    static
    {
        try
        {
            xPath = XPathFactory.newInstance().newXPath();

            sessDetXPathExpr = xPath.compile(_SESSION_DETAILS_ELEM_XPATH);
        }
        catch (XPathExpressionException e)
        {
            s_log.severe("Error while compiling Xpath expression", e);

        }
    }
}
