package oracle.sysman.db.rac.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.emSDK.chart.EmChartImageMapDataSource;
import oracle.sysman.emSDK.chart.EmChartImageMapItem;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.ColType;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTimeoutException;
import oracle.sysman.emo.rac.RacDB;
import oracle.sysman.emo.rac.perform.metric.rt.RacInstsInfo;
import oracle.sysman.emo.rac.perform.metric.rt.RacSQLList;

import org.apache.log4j.Category;

public class RacChartDataSource
{
    private static Category s_log = Category.getInstance("db.rac");

    private PageInfo m_pageInfo;
    private String m_racTargetName;
    private String m_racTargetType;
    private ArrayList m_selInsts = null;
    private int m_totalInsts = 0;
    private int m_activeInsts = 0;
    private String m_currUpInsts = null;
    private int m_lMargin = -1;
    private int m_rMargin = -1;
    private long m_firstTime = -1;
    private long m_lastTime = -1;
    private RacInstsInfo m_instsInfo;
    private Locale m_locale;
    private ArrayList m_instanceSummaryLegends = null;
    private double m_maxValue = -1;

    public RacServiceSVGChart getServiceSummarySVGChart(ServletContext context,
                                                        HttpServletRequest request,
                                                        RacDB s) throws Exception
    {
        RacServiceSVGChart chart = new RacServiceSVGChart(this, "0", s);

        ArrayList names = new ArrayList();
        Hashtable legends = new Hashtable();
        Hashtable times = new Hashtable();
        Hashtable values = new Hashtable();

        getServiceSummaryData(context, request, names, legends, times, values);
        // Filtering happens only when some instances are selected and there are more names than
        // selections; an empty selection means all names are shown.
        if (m_selInsts != null && m_selInsts.size() != 0 && names.size() > m_selInsts.size())
        {
            filterUnselInsts(names, legends, times, values);
            ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), m_locale);
            String allOthers = rb.getString("ALL_OTHERS");
            String remainingServices = rb.getString("REMAINING_SERVICES");

            // The catch-all entry is renamed under the remaining-services label, keeping its times
            // and values, so the legend reads correctly once unselected entries are folded in.
            if (names.contains(allOthers))
            {
                names.remove(allOthers);
                legends.remove(allOthers);
                ArrayList remainingTimes = (ArrayList) times.remove(allOthers);
                HashMap remainingValues = (HashMap) values.remove(allOthers);
                names.add(remainingServices);
                legends.put(remainingServices, remainingServices);
                times.put(remainingServices, remainingTimes);
                values.put(remainingServices, remainingValues);
            }
        }
        Hashtable filteredTimes = new Hashtable();
        Hashtable filteredValues = new Hashtable();

        if ((times.size() > 0) && (values.size() > 0))
        {
            // The filtered tables are keyed by legend text rather than by name, so names and
            // legends must stay in step; a name with no legend would give a null key and make
            // Hashtable.put throw.
            for (int i = 0; i < names.size(); i++)
            {
                filteredTimes.put(legends.get(names.get(i)), times.get(names.get(i)));
                filteredValues.put(legends.get(names.get(i)), values.get(names.get(i)));
            }
        }

        chart.setCNames(names);
        chart.setXTimes(filteredTimes);
        chart.setYValues(filteredValues);
        chart.setMaxValue(getMaxValue(names, filteredValues));
        // The margins only grow, so the widest margin of every chart built by this object is kept
        // and the charts can line up.
        if (m_lMargin < chart.getMaxLeftMargin())
        {
            m_lMargin = chart.getMaxLeftMargin();
        }
        if (m_rMargin < chart.getMaxRightMargin())
        {
            m_rMargin = chart.getMaxRightMargin();
        }
        s.setServiceChart(chart);
        return chart;
    }

    private void getServiceSummaryData(ServletContext context,
                                       HttpServletRequest request,
                                       ArrayList names,
                                       Hashtable legends,
                                       Hashtable times,
                                       Hashtable values)
    {
        Exception ex = null;
        MetricResult rs = null;
        Vector hist = new Vector();
        int pointsCount = 0;

        try
        {
            // The inner catch turns a collector timeout into an empty history, so ex stays null
            // and the chart is built with no points.
            try
            {
                hist = DBUtil.getMetricHistory(request, m_racTargetName, m_racTargetType, "RAC_SERVICE_SUMMARY", null);
            }
            catch (MetricCollectorTimeoutException mcte)
            {
                /*
                 * A collection timeout is ignored; go on with the empty history.
                 */
            }

        }
        catch (Exception e)
        {
            RacTargetUtil.logStackTrace(s_log, "RacChartDataSource:getServiceSummaryData", e);
            ex = e;
        }

        // If fetching the history failed, names, times and values stay empty, but setTopNList
        // still runs on them.
        if (ex == null)
        {
            getServices(hist, names, legends);
            try
            {
                int ileng = hist.size();
                for (int i = 0; i < ileng; i++)
                {
                    rs = (MetricResult) hist.elementAt(i);

                    Object obj = rs.getDataObject();
                    if (i == 0)
                    {
                        // The first and last results give the chart's time span; with an empty
                        // history both keep their earlier values, which start at -1.
                        m_firstTime = rs.getComputeTime();
                    }
                    // Instance counts are taken only from the last result, so they reflect the
                    // newest sample; an earlier result's data object is ignored.
                    if (i == hist.size() - 1)
                    {
                        m_lastTime = rs.getComputeTime();
                        if (obj != null && obj instanceof RacInstsInfo)
                        {
                            m_instsInfo = (RacInstsInfo) obj;
                            if (m_instsInfo != null)
                            {
                                m_totalInsts = m_instsInfo.getTotalInstNum();
                                m_activeInsts = m_instsInfo.getUpInstNum();
                                // The text has the form "up/total", e.g. 3 up of 4 instances gives
                                // "3/4".
                                m_currUpInsts = Integer.toString(m_instsInfo.getUpInstNum()) + "/" + Integer.toString(m_totalInsts);
                            }
                        }
                    }
                    TypeHeader th = rs.getTypeHdr();

                    Vector colH = th.getColTypes();
                    int colSize = (colH != null) ? colH.size() : 0;

                    Vector valueRows = rs.getValueRows();
                    int kleng = valueRows.size();
                    for (int k = 0; k < kleng; k++)
                    {
                        ValueRow info = (ValueRow) valueRows.elementAt(k);

                        String servName = null;
                        for (int j = 0; j < colSize; j++)
                        {
                            ColType ctype = (ColType) colH.elementAt(j);
                            String colName = ctype.getName();
                            String colValue = info.getValue(j);
                            if ("servName".equals(colName))
                            {
                                // Names containing a colon are skipped; servName then stays null
                                // for this row, so the "servTime" branch below never records a
                                // point for it.
                                if (colValue.indexOf(":") == -1)
                                {
                                    servName = colValue;
                                }
                            }
                            else if ("servTime".equals(colName) && (servName != null))
                            {
                                float value = 0.0f;
                                try
                                {
                                    value = info.getNumValue(j);
                                }
                                catch (Exception e)
                                {
                                    RacTargetUtil.logStackTrace(s_log, "", e);
                                }
                                if (servName != null)
                                {
                                    ArrayList servTimes = (ArrayList) times.get(servName);
                                    if (servTimes == null)
                                    {
                                        servTimes = new ArrayList();
                                    }
                                    // Times are appended per sample, so the list holds one entry
                                    // per history result in which the service appears, in history
                                    // order, and may differ in length between services.
                                    servTimes.add(new Long(rs.getComputeTime()));
                                    times.put(servName, servTimes);

                                    HashMap servValues = (HashMap) values.get(servName);
                                    if (servValues == null)
                                    {
                                        servValues = new HashMap();

                                    }
                                    // Values are keyed by compute time, so two rows for the same
                                    // service in one result overwrite each other's value while the
                                    // time is added twice.
                                    servValues.put(new Long(rs.getComputeTime()), new Float(value));
                                    values.put(servName, servValues);
                                }
                            }
                        }
                    }
                }
            }
            catch (Exception e)
            {
                if (s_log.isDebugEnabled())
                {
                    s_log.debug(e, e);
                }
                ex = e;
            }

        }
        setTopNList(names, times, values);

    }

    /**
     * Collects each distinct service name in order of first appearance across the whole history,
     * mapping each legend to itself; names containing a colon are left out.
     */
    private void getServices(Vector hist,
                             ArrayList names,
                             Hashtable legends)
    {
        for (int i = 0; i < hist.size(); i++)
        {
            MetricResult rs = (MetricResult) hist.elementAt(i);
            Vector rows = rs.getValueRows();
            ValueRow row = null;
            String key = null;
            int rowNum = 0;
            for (rowNum = 0; rowNum < rows.size(); rowNum++)
            {
                row = (ValueRow) rows.elementAt(rowNum);
                key = row.getValue("servName");

                // getValue may return null for a row without this column; the indexOf call would
                // then throw.
                if (key.indexOf(":") == -1)
                {
                    if (!names.contains(key))
                    {
                        names.add(key);
                        legends.put(key, key);
                    }
                }
            }
        }
    }

    /**
     * Builds one image-map link per instance legend; it needs m_instanceSummaryLegends to be set
     * first, through getInstanceSummaryDataSource or setInstancesLegends, or the size call throws.
     */
    public EmChartImageMapDataSource getInstanceSummaryImgMapDataSource(ServletContext context,
                                                                        HttpServletRequest request) throws Exception
    {
        ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), m_locale);
        String allOthers = rb.getString("ALL_OTHERS");
        String[] names = new String[m_instanceSummaryLegends.size()];
        names = (String[]) m_instanceSummaryLegends.toArray(names);
        EmChartImageMapItem[] mapItems = new EmChartImageMapItem[names.length];
        String refreshChoice = (String) request.getAttribute("refreshChoice");
        if (refreshChoice == null || refreshChoice.length() == 0)
        {
            // With no refresh choice on the request, "RT_15" is used for the linked page.
            refreshChoice = "RT_15";
        }

        for (int i = 0; i < names.length; i++)
        {
            // The catch-all legend gets no link, so its slot in mapItems stays null.
            if (!names[i].equals(allOthers))
            {
                String target = getRacTargetName();
                // Without a servlet context or request the instance target name is built directly
                // instead of being looked up.
                if (context != null && request != null)
                {
                    target = RacTargetUtil.getRacInstTargetName(context,
                                                                request,
                                                                target + "_[INST]" + names[i],
                                                                "oracle_database");
                }
                else
                {
                    target = target + "_[INST]" + names[i];
                }
                String url = LinkingUtil.getTopSessionsURL("/em",
                                                           "doLoad",
                                                           target,
                                                           "oracle_database",
                                                           refreshChoice);
                mapItems[i] = new EmChartImageMapItem(names[i], url);
            }
        }

        return new EmChartImageMapDataSource((EmChartImageMapItem[][]) null, mapItems, null);
    }

    public SimpleChartDataSource getInstanceSummaryDataSource() throws Exception
    {
        ArrayList names = new ArrayList();
        Hashtable legends = new Hashtable();
        Hashtable times = new Hashtable();
        Hashtable values = new Hashtable();
        getInstanceSummaryData(m_pageInfo.getServletContext(), m_pageInfo.getServletRequest(), names, legends, times, values);
        SimpleChartDataSource instanceDS = getStackedChartDataSource(names, legends, times, values, true, "RAC_INSTANCE_SUMMARY");
        // The legends are stored after the data source is built, so the image map matches the
        // names the chart used, after any top-N trimming.
        m_instanceSummaryLegends = names;
        return instanceDS;
    }

    /**
     * Sets the instance legends used for the image map.
     *
     * @param legends
     */
    public void setInstancesLegends(ArrayList legends)
    {
        m_instanceSummaryLegends = legends;
    }

    public ArrayList getInstancesLegends()
    {
        return m_instanceSummaryLegends;
    }

    public RacInstanceSVGChart getInstanceSummarySVGChart(ServletContext context,
                                                          HttpServletRequest request,
                                                          RacDB s) throws Exception
    {
        RacInstanceSVGChart chart = new RacInstanceSVGChart(this, "0", s);

        ArrayList names = new ArrayList();
        Hashtable legends = new Hashtable();
        Hashtable times = new Hashtable();
        Hashtable values = new Hashtable();

        getInstanceSummaryData(context, request, names, legends, times, values);

        // Uses the same selection rule as the service chart, but without renaming the catch-all
        // entry.
        if (m_selInsts != null && m_selInsts.size() != 0 && names.size() > m_selInsts.size())
        {
            filterUnselInsts(names, legends, times, values);
        }
        Hashtable filteredTimes = new Hashtable();
        Hashtable filteredValues = new Hashtable();

        if ((times.size() > 0) && (values.size() > 0))
        {
            for (int i = 0; i < names.size(); i++)
            {
                filteredTimes.put(legends.get(names.get(i)), times.get(names.get(i)));
                filteredValues.put(legends.get(names.get(i)), values.get(names.get(i)));
            }
        }

        chart.setCNames(names);
        chart.setXTimes(filteredTimes);
        chart.setYValues(filteredValues);
        chart.setMaxValue(getMaxValue(names, filteredValues));
        if (m_lMargin < chart.getMaxLeftMargin())
        {
            m_lMargin = chart.getMaxLeftMargin();
        }
        if (m_rMargin < chart.getMaxRightMargin())
        {
            m_rMargin = chart.getMaxRightMargin();
        }
        s.setInstanceSVGChart(chart);
        return chart;
    }

    private void getInstanceSummaryData(ServletContext context,
                                        HttpServletRequest request,
                                        ArrayList names,
                                        Hashtable legends,
                                        Hashtable times,
                                        Hashtable values)
    {
        Exception ex = null;
        MetricResult rs = null;
        Vector hist = new Vector();
        int pointsCount = 0;

        try
        {
            hist = DBUtil.getMetricHistory(request, m_racTargetName, m_racTargetType, "RAC_INSTANCE_SUMMARY", null);
        }
        catch (Exception e)
        {
            RacTargetUtil.logStackTrace(s_log, "RacChartDataSource:getInstanceSummaryData", e);
            ex = e;
        }

        if (ex == null)
        {
            getInstances(hist, names, legends);
            try
            {
                int ileng = hist.size();
                for (int i = 0; i < ileng; i++)
                {
                    rs = (MetricResult) hist.elementAt(i);

                    Object obj = rs.getDataObject();
                    if (i == 0)
                    {
                        m_firstTime = rs.getComputeTime();
                    }
                    if (i == hist.size() - 1)
                    {
                        m_lastTime = rs.getComputeTime();
                        if (obj != null && obj instanceof RacInstsInfo)
                        {
                            m_instsInfo = (RacInstsInfo) obj;
                            if (m_instsInfo != null)
                            {
                                m_totalInsts = m_instsInfo.getTotalInstNum();
                                m_activeInsts = m_instsInfo.getUpInstNum();
                                m_currUpInsts = Integer.toString(m_instsInfo.getUpInstNum()) + "/" + Integer.toString(m_totalInsts);
                            }
                        }
                    }
                    TypeHeader th = rs.getTypeHdr();

                    Vector colH = th.getColTypes();
                    int colSize = (colH != null) ? colH.size() : 0;

                    Vector valueRows = rs.getValueRows();
                    int kleng = valueRows.size();
                    for (int k = 0; k < kleng; k++)
                    {
                        ValueRow info = (ValueRow) valueRows.elementAt(k);

                        String instName = null;
                        for (int j = 0; j < colSize; j++)
                        {
                            ColType ctype = (ColType) colH.elementAt(j);
                            String colName = ctype.getName();
                            String colValue = info.getValue(j);
                            if ("instName".equals(colName))
                            {
                                // Instance names containing a colon are skipped in the same way as
                                // service names; "instName" must come before "instValue" in the
                                // header.
                                if (colValue.indexOf(":") == -1)
                                {
                                    instName = colValue;
                                }
                            }
                            else if ("instValue".equals(colName) && (instName != null))
                            {
                                float value = 0.0f;
                                try
                                {
                                    value = info.getNumValue(j);
                                }
                                catch (Exception e)
                                {
                                    RacTargetUtil.logStackTrace(s_log, "", e);
                                }
                                if (instName != null)
                                {
                                    ArrayList instTimes = (ArrayList) times.get(instName);
                                    if (instTimes == null)
                                    {
                                        instTimes = new ArrayList();
                                    }
                                    instTimes.add(new Long(rs.getComputeTime()));
                                    times.put(instName, instTimes);

                                    HashMap instValues = (HashMap) values.get(instName);
                                    if (instValues == null)
                                    {
                                        instValues = new HashMap();
                                    }
                                    instValues.put(new Long(rs.getComputeTime()), new Float(value));
                                    values.put(instName, instValues);
                                }
                            }
                        }
                    }
                }
            }
            catch (Exception e)
            {
                if (s_log.isDebugEnabled())
                {
                    s_log.debug(e, e);
                }
                ex = e;
            }

        }
        setTopNList(names, times, values);

    }

    private void getInstances(Vector hist,
                              ArrayList names,
                              Hashtable legends)
    {
        for (int i = 0; i < hist.size(); i++)
        {
            MetricResult rs = (MetricResult) hist.elementAt(i);
            Vector rows = rs.getValueRows();
            ValueRow row = null;
            String key = null;
            int rowNum = 0;
            for (rowNum = 0; rowNum < rows.size(); rowNum++)
            {
                row = (ValueRow) rows.elementAt(rowNum);
                key = row.getValue("instName");

                if (key.indexOf(":") == -1)
                {
                    if (!names.contains(key))
                    {
                        names.add(key);
                        legends.put(key, key);
                    }
                }
            }
        }
    }

    public int getActiveInsts()
    {
        return m_activeInsts;
    }

    /**
     * The count is cached: once nonzero it is returned without a query. A zero result from the
     * query, or a null connection, leaves it at 0, so the next call queries again.
     */
    public int getTotalInsts(Connection conn)
    {
        if (m_totalInsts == 0)
        {
            PreparedStatement stmt = null;
            ResultSet rs = null;
            String sql = RacSQLList.instNumQuery;
            try
            {
                if (conn == null)
                {
                    return m_totalInsts;
                }
                stmt = conn.prepareStatement(sql);
                rs = stmt.executeQuery();
                if (rs != null && rs.next())
                {
                    m_totalInsts = rs.getInt(1);
                }
            }
            catch (SQLException e)
            {
                s_log.error(e.getMessage(), e);
            }
            finally
            {
                // The statement and result set are closed on every path, including after an SQL
                // error.
                JDBCUtil.close(stmt, rs);
            }
        }
        return m_totalInsts;
    }

    private SimpleChartDataSource getChartDataSource(ArrayList names, Hashtable times, Hashtable values) throws Exception
    {
        Hashtable legends = new Hashtable();
        int ileng = names.size();
        for (int i = 0; i < ileng; i++)
        {
            String name = (String) names.get(i);
            legends.put(name, name);
        }
        return getChartDataSource(names, legends, times, values);
    }

    private SimpleChartDataSource getChartDataSource(ArrayList names,
                                                     Hashtable legends,
                                                     Hashtable times,
                                                     Hashtable values) throws Exception
    {
        return (SimpleChartDataSource) getChartDataSource(names, legends, times, values, false);
    }

    /**
     * When oemChart is true the raw rows are returned instead of a SimpleChartDataSource, which is
     * why the return type is Object.
     */
    private Object getChartDataSource(ArrayList names,
                                      Hashtable legends,
                                      Hashtable times,
                                      Hashtable values,
                                      boolean oemChart) throws Exception
    {
        Vector racChartData = new Vector();
        int ileng = names.size();
        for (int i = 0; i < ileng; i++)
        {
            String name = (String) names.get(i);
            ArrayList nameTimes = (ArrayList) times.get(name);
            HashMap nameValues = (HashMap) values.get(name);

            // Every name yields at least one row, so each legend still shows up when there is no
            // data.
            if (nameTimes != null && nameTimes.size() != 0)
            {
                int jleng = nameTimes.size();
                for (int j = 0; j < jleng; j++)
                {
                    Long time = (Long) nameTimes.get(j);
                    Float value = new Float(0.0);
                    // A time missing from the value map is plotted as 0, not left out.
                    if (time != null && nameValues != null)
                    {
                        value = (Float) nameValues.get(time);
                    }
                    if (value == null)
                    {
                        value = new Float(0.0);
                    }

                    // Each row is legend, time as a Date, value. For example, a time of 1000 with
                    // value 2.5 gives a row holding the legend, new Date(1000) and 2.5.
                    Object chartRow[] = new Object[3];
                    chartRow[0] = (String) legends.get(name);
                    if (time != null)
                    {
                        chartRow[1] = new Date(time.longValue());
                    }
                    else
                    {
                        // A null time is plotted at the current time, so the row can be built
                        // without a timestamp.
                        chartRow[1] = new Date();
                    }
                    chartRow[2] = value;

                    racChartData.add(chartRow);
                }
            }
            else
            // no data at all for this name - add a single zero row
            {
                Object chartRow[] = new Object[3];
                chartRow[0] = (String) legends.get(name);
                chartRow[1] = new Date();
                chartRow[2] = new Float(0.0);
                racChartData.add(chartRow);
            }
        }

        if (oemChart == false)
        {
            return new SimpleChartDataSource(racChartData);
        }
        else
        {
            return racChartData;
        }
    }

    private SimpleChartDataSource getInstsChartDataSource(ArrayList names, Hashtable times, Hashtable values) throws Exception
    {
        Hashtable legends = new Hashtable();
        int ileng = names.size();
        for (int i = 0; i < ileng; i++)
        {
            String name = (String) names.get(i);
            legends.put(name, name);
        }
        return getInstsChartDataSource(names, legends, times, values);
    }

    private SimpleChartDataSource getInstsChartDataSource(ArrayList names,
                                                          Hashtable legends,
                                                          Hashtable times,
                                                          Hashtable values) throws Exception
    {
        Vector racChartData = new Vector();
        // Unselected instances are removed before the rows are built, so the stored maximum below
        // covers only what is plotted.
        if (m_selInsts != null && m_selInsts.size() != 0 && names.size() > m_selInsts.size())
        {
            filterUnselInsts(names, legends, times, values);
        }
        int ileng = names.size();
        for (int i = 0; i < ileng; i++)
        {
            String name = (String) names.get(i);
            ArrayList nameTimes = (ArrayList) times.get(name);
            HashMap nameValues = (HashMap) values.get(name);

            if (nameTimes != null && nameTimes.size() != 0)
            {
                int jleng = nameTimes.size();
                for (int j = 0; j < jleng; j++)
                {
                    Long time = (Long) nameTimes.get(j);
                    Float value = new Float(0.0);
                    if (time != null && nameValues != null)
                    {
                        value = (Float) nameValues.get(time);
                    }
                    if (value == null)
                    {
                        value = new Float(0.0);
                    }

                    Object chartRow[] = new Object[3];
                    chartRow[0] = (String) legends.get(name);
                    if (time != null)
                    {
                        chartRow[1] = new Date(time.longValue());
                    }
                    else
                    {
                        chartRow[1] = new Date();
                    }
                    chartRow[2] = value;

                    racChartData.add(chartRow);
                }
            }
            else
            // no data at all for this instance - add a single zero row
            {
                Object chartRow[] = new Object[3];
                chartRow[0] = (String) legends.get(name);
                chartRow[1] = new Date();
                chartRow[2] = new Float(0.0);
                racChartData.add(chartRow);
            }
        }
        // The maximum is taken over the filtered names; getMaxValue's result is kept for later use
        // by this object.
        m_maxValue = getMaxValue(names, values);
        return new SimpleChartDataSource(racChartData);
    }

    /**
     * Returns the largest number of time points held by any of the named entries, or -1 when there is none.
     *
     * @param names
     * @param yTimes
     * @return
     */
    private int getTheTimeIndex(ArrayList names,
                                Hashtable yTimes)
    {
        int theTime = -1;
        if (names != null)
        {
            int ileng = names.size();
            for (int i = 0; i < ileng; i++)
            {
                String name = (String) names.get(i);
                ArrayList times = (ArrayList) yTimes.get(name);
                int size = 0;
                // Only lengths are compared, so the result is the longest list and ties keep the
                // first one found.
                if (times != null && theTime < times.size())
                {
                    theTime = times.size();
                }
            }
        }

        return theTime;
    }

    public ArrayList getTheTimes(ArrayList names,
                                 Hashtable times)
    {
        // The time axis is taken from the entry with the most samples, since entries can have
        // fewer points than others.
        int theTime = this.getTheTimeIndex(names, times);

        // get the correct time values
        String theName = "";
        int ileng = names.size();
        for (int i = 0; i < ileng; i++)
        {
            String name = (String) names.get(i);
            ArrayList nameTimes = (ArrayList) times.get(name);
            // correct instance ?
            if (nameTimes != null)
            {
                if (theTime == nameTimes.size())
                {
                    theName = name;
                    break;
                }
            }
        }

        // If no name matches, theName stays the empty string and the lookup returns null, so
        // callers must expect null when there are no times.
        ArrayList theTimes = (ArrayList) times.get(theName);
        return theTimes;
    }

}
