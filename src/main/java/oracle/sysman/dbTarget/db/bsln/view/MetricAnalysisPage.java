/*
 * Supplies the values a metric analysis page binds to: localized labels, navigation URLs, a
 * reference time, the attached baselines and metric trends, and one chart display per trend. A
 * controller fills it through the attach and set methods. getMetricTrendDisplays then builds, for
 * each trend, chart data, reorder and remove links and, when statistics are available, links to
 * the thresholds page. Trend style and which percentile series appear are kept in a
 * MetricAnalysisPageState held by the base class, so each such accessor casts getState() to that
 * type. The links embed getMetricIds, the current baseline's GUID and the reference time, so a
 * baseline must be attached before displays are built.
 */
package oracle.sysman.dbTarget.db.bsln.view;

import java.sql.Timestamp;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.sysman.dbTarget.db.bsln.ctlr.BaselineConstants;
import oracle.sysman.dbTarget.db.bsln.model.Baseline;
import oracle.sysman.dbTarget.db.bsln.model.BaselineMES;
import oracle.sysman.dbTarget.db.bsln.model.BaselineMetric;
import oracle.sysman.dbTarget.db.bsln.model.MetricTrend;
import oracle.sysman.emSDK.chart.ChartColorTable;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;

public class MetricAnalysisPage extends BaselinePage
{
    /**
     * Returns true for either the basic or the advanced JSP path. The constant is the receiver of
     * equals, so a null argument gives false.
     */
    public static boolean jspPathEquals(final String jspPath)
    {
        return JSP_PATH.equals(jspPath) || JSP_PATH_ADVANCED.equals(jspPath);
    }

    public MetricAnalysisPage(final String targetName,
                              final String targetType,
                              final BaselinePageState pageState,
                              final Locale            locale)
    {
        super(targetName, targetType, pageState, locale);
        // The reference time starts one hour before construction, in a calendar for the page's
        // locale.
        m_refTime = Calendar.getInstance(locale);
        m_refTime.add(Calendar.HOUR, -1);
        // These lists are final and are refilled in place by the attach methods, never replaced.
        m_metricTrends = new ArrayList();
        m_baselines = new ArrayList();
        // The color tables are built on first request and then cached.
        m_rawdataColorTable = null;
        m_normalizedColorTable = null;
    }

    public String getHelpTopic()
    {
        String helpTopic = "";
        // Only the exact mode "advanced" selects the advanced help topic; null or any other mode
        // falls back to the basic one.
        if ("advanced".equals(m_mode)) {
        	helpTopic = "oemdba_consens_baselines_metric_analysis_advanced_page";
        } else { //BASIC
        	helpTopic = "oemdba_consens_baselines_metric_analysis_page";        	
        }
        return helpTopic;
    }

    public String getAnalysisMode()
    {
        return m_mode;
    }

    public void setAnalysisMode(final String mode)
    {
        m_mode = mode;
    }

    public String getMetricAnalysisTabTitle()
    {
        String title = getString("TITLE_TAB_METRICANALYSIS");
        if ("advanced".equals(getAnalysisMode()))
        	title = MessageFormat.format(getString("TITLE_TAB_ADVANCEDMETRICANALYSIS"), title);

        return title;
    }

    public Boolean getInstructionRendered()
    {
        // Renders exactly when instruction text has been set to a non-null value; an empty string
        // still renders.
        return new Boolean(m_instructionText != null);
    }

    public String getInstructionText()
    {
        return m_instructionText;
    }

    public void setInstructionText(final String instructionText)
    {
        m_instructionText = instructionText;
    }

    public String getAddBaselineTipText()
    {
        return MessageFormat.format(
            getString("TIP_ADDING_BASELINE"),
            getString("ATTRNAME_AWRBASELINE"),
            getString("TITLE_PAGE_AWRBASELINES"));

    }

    public String getAddMetricInstructionText()
    {
        return MessageFormat.format(getString("INSTR_SELECTPREFERRED"),
                                    getSDKString("ADD"));
    }

    public String getPctile99Text()
    {
        return _pctileText(0.99D);
    }

    public String getPctile999Text()
    {
        return _pctileText(0.999D);
    }

    public String getPctile9999Text()
    {
        return _pctileText(0.9999D);
    }

    public String getHasMetrics()
    {
        // Returned as the string "true" or "false" for page binding.
        return new Boolean(!m_metricTrends.isEmpty()).toString();
    }

    public String getAlertConfigurationURL()
    {
        return m_acUrl;
    }

    public void setAlertConfigurationURL(final String acUrl)
    {
        m_acUrl = acUrl;
    }

    public String getToggleModeURL()
    {
        return m_tmUrl;
    }

    public void setToggleModeURL(final String tmUrl)
    {
        m_tmUrl = tmUrl;
    }

    public String getEditThresholdsURL()
    {
        return m_etUrl;
    }

    public void setEditThresholdsURL(final String etUrl)
    {
        m_etUrl = etUrl;
    }

    public String getDate()
    {
        // Date, hour, minute and am/pm all read the same m_refTime, and each chart link built in
        // getMetricTrendDisplays repeats them.
        return format(m_refTime.getTime());
    }

    public String getHour()
    {
        return hourString(m_refTime);
    }

    public String getMinute()
    {
        // The minute string is produced with a 15-minute step.
        return minuteString(m_refTime, _MINUTE_INCR);
    }

    public String getAmPm()
    {
        return amPmString(m_refTime);
    }

    public Timestamp getReferenceTime()
    {
        // A new Timestamp is built on each call, so a caller cannot change m_refTime through the
        // returned object.
        return new Timestamp(m_refTime.getTimeInMillis());
    }

    public void setReferenceTime(final Timestamp refTime)
    {
        // Only the instant is copied into the existing calendar, which keeps its locale. A null
        // argument throws NullPointerException.
        m_refTime.setTimeInMillis(refTime.getTime());
    }

    public DataObjectList getBaselines()
    {
        return toBaselineDataObjectList(m_baselines);
    }

    public Baseline getCurrentBaseline()
    {
        return m_currBsln;
    }

    public String getMetricIds()
    {
        // Joins metric ids with '+' in list order. For example, trends with ids 5, 12 and 7 give
        // "5+12+7", and no trends give "".
        final StringBuffer metricIds = new StringBuffer();
        final int          metricC = m_metricTrends.size();

        if (metricC > 0)
        {
            metricIds.append(((MetricTrend) m_metricTrends.get(0)).getMetric().getId());
            for (int metricI = 1; metricI < metricC; metricI++)
                metricIds.append('+').append(
                    ((MetricTrend) m_metricTrends.get(metricI)).getMetric().getId());
        }

        return metricIds.toString();
    }

    public List getMetricTrends()
    {
        // Returns a copy, so callers cannot reorder or alter the attached trends.
        return new ArrayList(m_metricTrends);
    }

    /**
     * Return the unselected target-baseline metric lists in DataObjectList compatible
     * format.
     *
     * @return The unselected target-baseline metric lists - List&lt;DictionaryData&gt;
     */
    public DataObjectList getOtherMetrics()
    {
        final ListDataObjectList others = new ListDataObjectList();
        // With no set attached the result is an empty list. The order follows the set's iterator,
        // which is unspecified for the HashSet that addOtherMetric creates.
        if (m_otherMetrics == null) return others;
        final Iterator           otherIter = m_otherMetrics.iterator();
        DictionaryData           metricData;
        BaselineMetric           m;

        while (otherIter.hasNext())
        {
            m = ((BaselineMetric) otherIter.next());
            metricData = new DictionaryData();
            metricData.put("metricName", getMetricLabel(m));
            metricData.put("metricId", new Integer(m.getId()));
            others.addItem(metricData);
        }

        return others;
    }

    public DataObjectList getMetricTrendDisplays()
    {
        final ListDataObjectList displays = new ListDataObjectList();
        final int          trendC = m_metricTrends.size();
        DictionaryData     display;
        boolean            isFirst;
        boolean            isLast;
        StringBuffer       baseURL;

        // One display is built per trend, in list order. Its position decides which reorder links
        // render.
        for (int trendI = 0; trendI < trendC; trendI++)
        {
            final MetricTrend trend = (MetricTrend) m_metricTrends.get(trendI);

            display = new DictionaryData();

            // chartCorr is set only in "directed" mode. A signal strength of exactly 2 maps to
            // Strong, and any other value maps to Moderate.
            if ("directed".equals(m_mode))
                display.put("chartCorr",
                            (trend.getSignalStrength() == 2)
                                ? ATTRVAL_STRONG
                                : ATTRVAL_MODERATE);

            display.put("chartTitle", getMetricLabel(trend.getMetric()));

            final String trendStyle = getTrendStyle();
            final ArrayList metricTrendData = new ArrayList();

            // A raw row has seven columns: time, observed value, then median, 99th, 99.9th and
            // 99.99th percentiles and maximum. A statistic column is null when its display flag is
            // off or when no MES applies at that time.
            if ("raw".equals(trendStyle))
            {
                final ArrayList times = new ArrayList();
                final ArrayList values = new ArrayList();
                Timestamp       time;
                double          pctile50, pctile99, pctile999, pctile9999, pctile100;
                BaselineMES     mes;

                // Fills two index-aligned lists, so values.get(i) is the observation at
                // times.get(i).
                trend.getObservations(times, values);

                for (int timeI = 0; timeI < times.size(); timeI++)
                {
                    time       = (Timestamp) times.get(timeI);
                    // The statistics used for each row come from the MES that covers that
                    // timestamp. A null result leaves all five statistic columns null.
                    mes        = trend.findApplicableMES(time);
                    // -1 marks a percentile that is not displayed
                    pctile50   = -1d;
                    pctile99   = -1d;
                    pctile999  = -1d;
                    pctile9999 = -1d;
                    pctile100  = -1d;
                    if (mes != null)
                    {
                        if (getDisplayMedian())     pctile50 =  mes.getPctile50();
                        if (getDisplay99Pctile())   pctile99 =  mes.getPctile99();
                        if (getDisplay999Pctile())  pctile999 = mes.getEstPctile999();
                        if (getDisplay9999Pctile()) pctile9999 = mes.getEstPctile9999();
                        if (getDisplayMaximum())    pctile100 = mes.getMaximum();
                    }
                    metricTrendData.add(
                        new Object[]
                        {
                            time, values.get(timeI),
                            (pctile50   == -1d) ? null : new Double(pctile50),
                            (pctile99   == -1d) ? null : new Double(pctile99),
                            (pctile999  == -1d) ? null : new Double(pctile999),
                            (pctile9999 == -1d) ? null : new Double(pctile9999),
                            (pctile100  == -1d) ? null : new Double(pctile100)
                        });
                }
            }
            else if ("normalized".equals(trendStyle))
            {
                final ArrayList times = new ArrayList();
                final ArrayList values = new ArrayList();

                // Normalized rows have only time and normalized value. The normalization type
                // comes from page state, which defaults to "statistical".
                trend.normalizeObservations(getNormalizationType(), times, values);
                for (int timeI = 0; timeI < times.size(); timeI++)
                {
                    metricTrendData.add(
                        new Object[]
                        {
                            times.get(timeI), values.get(timeI)
                        });
                }
            }

            // If the data source constructor throws, the display is still added, but without a
            // chartData entry.
            try { display.put("chartData", new SimpleChartDataSource(metricTrendData)); }
            catch (final Exception e) {}

            // The first trend gets no promote link and the last gets no demote link. A single
            // trend gets neither. Each flag is published as a string together with its inverse.
            isFirst = (trendI == 0);
            isLast = (trendI == (trendC - 1));
            display.put("promoteRendered", new Boolean(!isFirst).toString());
            display.put("promoteNotRendered", new Boolean(isFirst).toString());
            display.put("demoteRendered", new Boolean(!isLast).toString());
            display.put("demoteNotRendered", new Boolean(isLast).toString());

            // The base URL carries the whole view: target, type, mode, every metric id, baseline
            // GUID and reference date and time. Each action link therefore reproduces the current
            // page plus one event. getCurrentBaseline() must not be null here.
            baseURL =
                new StringBuffer(getBaseURL()).append('?').append("target").append('=')
                    .append(getTargetName()).append('&').append("type")
                    .append('=').append(getTargetType()).append('&').append("anmd")
                    .append('=').append(getAnalysisMode()).append('&').append("mtrx")
                    .append('=').append(getMetricIds()).append('&').append("bsln")
                    .append('=').append(getCurrentBaseline().getGuid()).append('&')
                    .append("stdt").append('=').append(getDate()).append('&')
                    .append("sthr").append('=').append(getHour()).append('&')
                    .append("stmn").append('=').append(getMinute()).append('&')
                    .append("stap").append('=').append(getAmPm());

            // Remove, promote and demote links differ only in the event name; each names this
            // trend's metric id as mtrc.
            display.put("removeDest",
                        new StringBuffer(baseURL).append('&')
                            .append("event").append('=')
                            .append("remove").append('&')
                            .append("mtrc").append('=')
                            .append(trend.getMetric().getId()).toString());
            display.put("promoteDest",
                        new StringBuffer(baseURL).append('&').append("event")
                            .append('=').append("promote").append('&')
                            .append("mtrc").append('=')
                            .append(trend.getMetric().getId()).toString());
            display.put("demoteDest",
                        new StringBuffer(baseURL).append('&').append("event")
                            .append('=').append("demote").append('&')
                            .append("mtrc").append('=')
                            .append(trend.getMetric().getId()).toString());

            // When statistics are unavailable, both threshold link keys are left out of the
            // display.
            if (areStatisticsAvailable())
            {
                // These parameters carry the date but not the hour, minute or mode.
                final String paramList =
                    new StringBuffer().append('?')
                        .append("target").append('=').append(getTargetName()).append('&')
                        .append("type").append('=').append(getTargetType())
                        .append('&').append("bsln").append('=')
                        .append(getCurrentBaseline().getGuid()).append('&')
                        .append("mtrc").append('=')
                        .append(trend.getMetric().getId()).append('&')
                        .append("stdt").append('=').append(getDate()).toString();
                display.put("chartStatisticsDest",
                            getEditThresholdsURL() + paramList);
                // The thresholds link adds fixed values: mthd=SIGLVL, cprm=0.9999, occs=2 and
                // event=update. The 2 goes through the locale's integer format, while 0.9999 is
                // appended through StringBuilder's locale-independent double conversion.
                display.put("chartThresholdsDest",
                            new StringBuilder().append(getEditThresholdsURL()).append(paramList)
                                .append("&").append("mthd").append("=")
                                .append("SIGLVL").append("&")
                                .append("cprm").append("=")
                                .append(0.9999).append("&")
                                .append("occs").append("=")
                                .append(NumberFormat.getIntegerInstance(getLocale())
                                    .format(2L)).append("&")
                                .append("event").append("=").append("update").toString());
            }

            displays.addItem(display);
        }

        return displays;
    }

    public ArrayList getRawdataColors()
    {
        // Returns a copy, so callers cannot change the shared static list.
        return new ArrayList(s_rawdataColors);
    }

    public ChartColorTable getRawdataColorTable()
    {
        // Built once per page instance from the static color list, then reused.
        if (m_rawdataColorTable == null)
            m_rawdataColorTable = ChartColorTable.getCustom(s_rawdataColors);
        return m_rawdataColorTable;
    }

    public ArrayList getNormalizedColors()
    {
        return new ArrayList(s_normalizedColors);
    }

    public ChartColorTable getNormalizedColorTable()
    {
        if (m_normalizedColorTable == null)
            m_normalizedColorTable = ChartColorTable.getCustom(s_normalizedColors);
        return m_normalizedColorTable;
    }

    public String getTrendStyle()
    {
        // The state accessors cast getState(); they work only while the state is the
        // MetricAnalysisPageState that getInitialState supplies.
        return ((MetricAnalysisPageState) getState()).getTrendStyle();
    }

    public void setTrendStyle(final String trendStyle)
    {
        ((MetricAnalysisPageState) getState()).setTrendStyle(trendStyle);
    }

    public boolean getDisplayMedian()
    {
        return ((MetricAnalysisPageState) getState()).getDisplayMedian();
    }

    public boolean getDisplay99Pctile()
    {
        return ((MetricAnalysisPageState) getState()).getDisplay99Pctile();
    }

    public boolean getDisplay999Pctile()
    {
        return ((MetricAnalysisPageState) getState()).getDisplay999Pctile();
    }

    public boolean getDisplay9999Pctile()
    {
        return ((MetricAnalysisPageState) getState()).getDisplay9999Pctile();
    }

    public boolean getDisplayMaximum()
    {
        return ((MetricAnalysisPageState) getState()).getDisplayMaximum();
    }

    public void setDisplayPctiles(final boolean displayMedian,
                                  final boolean display99Pctile,
                                  final boolean display999Pctile,
                                  final boolean display9999Pctile,
                                  final boolean displayMaximum)
    {
        ((MetricAnalysisPageState) getState()).setDisplayPctiles(displayMedian,
                                                                 display99Pctile,
                                                                 display999Pctile,
                                                                 display9999Pctile,
                                                                 displayMaximum);
    }

    public String getDisplayMaximumShortDesc()
    {
        // Each short description has the form "<context message>, <detail>" through
        // _contextShortDescText.
        return _contextShortDescText("CHOICE_DISPLAYRAW", getString("LABEL_INCLUDEMAXIMUM"));
    }

    public String getDisplay9999PctileShortDesc()
    {
        return _contextShortDescText("CHOICE_DISPLAYRAW", getPctile9999Text());
    }

    public String getDisplay999PctileShortDesc()
    {
        return _contextShortDescText("CHOICE_DISPLAYRAW", getPctile999Text());
    }

    public String getDisplay99PctileShortDesc()
    {
        return _contextShortDescText("CHOICE_DISPLAYRAW", getPctile99Text());
    }

    public String getDisplayMedianShortDesc()
    {
        return _contextShortDescText("CHOICE_DISPLAYRAW", getString("LABEL_INCLUDEMEDIAN"));
    }

    public String getNormalizationType()
    {
        return ((MetricAnalysisPageState) getState()).getNormalizationType();
    }

    public void setNormalizationType(final String normalizationType)
    {
        ((MetricAnalysisPageState) getState()).setNormalizationType(normalizationType);
    }

    public String getDisplayStatisticalNormalizationShortDesc()
    {
        return _contextShortDescText("CHOICE_NORMALIZE", getString("CHOICE_NORMALIZESIGLVL"));
    }

    public String getDisplayRangeNormalizationShortDesc()
    {
        return _contextShortDescText("CHOICE_NORMALIZE", getString("CHOICE_NORMALIZERANGE"));
    }

    public void attachCurrentBaseline(final Baseline currBsln)
    {
        m_currBsln = currBsln;
    }

    public void attachMetricTrends(final List metricTrends)
    {
        // Replaces the contents of the final list rather than the list itself. A null argument
        // throws NullPointerException from addAll.
        m_metricTrends.clear();
        m_metricTrends.addAll(metricTrends);
    }

    public void attachBaselines(final List baselines)
    {
        m_baselines.clear();
        m_baselines.addAll(baselines);
    }

    public void addOtherMetric(final BaselineMetric otherMetric)
    {
        // A null metric is ignored. The set is created on first add, and duplicates collapse
        // according to BaselineMetric equality.
        if (otherMetric != null)
        {
            if (m_otherMetrics == null) m_otherMetrics = new HashSet();
            m_otherMetrics.add(otherMetric);
        }
    }

    public void attachOtherMetrics(final Set otherMetrics)
    {
        // Stores the caller's set by reference and discards any set built by addOtherMetric. A
        // null argument is allowed and makes getOtherMetrics return an empty list.
        m_otherMetrics = otherMetrics;
    }

    protected BaselinePageState getInitialState()
    {
        // Provides the state type that every cast to MetricAnalysisPageState in this class depends
        // on.
        return new MetricAnalysisPageState();
    }

    private String _pctileText(final double pctile)
    {
        // Scales the fraction to a percentage and passes it as {0} to the label pattern. For
        // example, 0.99 becomes 99, rendered by MessageFormat's number formatting.
        return MessageFormat.format(getString("LABEL_INCLUDEPERCENTILE"), new Double(pctile * 100d));
    }

    private String _contextShortDescText(final String contextMsgID,
                                         final String detailMsg)
    {
        return MessageFormat.format("{0}, {1}", getString(contextMsgID), detailMsg);
    }

    /**
     * URL_PATH values are the public request paths, and the JSP_PATH values are the view paths
     * matched by jspPathEquals.
     */
    public static final String URL_PATH   = "database/awrbaselines/metricAnalysisBasic";
    public static final String URL_PATH_ADVANCED   = "database/awrbaselines/metricAnalysis";
    private static final String _PAGENAME_BASIC = "/metricAnalysisBasic";
    private static final String _PAGENAME       = "/metricAnalysis";
    private static final String JSP_PATH   = "database/baselines/metricAnalysisBasic";
    private static final String JSP_PATH_ADVANCED   = "database/baselines/metricAnalysis";

    private static final int   _MINUTE_INCR = 15;

    /**
     * The same key is written literally as "chartCorr" in getMetricTrendDisplays.
     */
    public static final String ATTRNAME_CHARTCORR = "chartCorr";
    public static final String ATTRVAL_STRONG    = "Strong";
    public static final String ATTRVAL_MODERATE  = "Moderate";

    /**
     * The raw list holds six colors: raw trend, normal trend, then default-table entries 1, 2, 4
     * and 6. That count equals the six non-time columns in a raw chart row.
     */
    private static ArrayList   s_rawdataColors = new ArrayList();
    private static ArrayList   s_normalizedColors;

    static
    {
        s_rawdataColors.add(BaselineConstants.COLOR_RAWTREND);
        s_rawdataColors.add(BaselineConstants.COLOR_NORMALTREND);
        final ChartColorTable defaultColors = ChartColorTable.getDefault();
        s_rawdataColors.add(defaultColors.peek(1));
        s_rawdataColors.add(defaultColors.peek(2));
        s_rawdataColors.add(defaultColors.peek(4));
        s_rawdataColors.add(defaultColors.peek(6));

        // The normalized list has a single color, matching the one value column in a normalized
        // row.
        s_normalizedColors = new ArrayList();
        s_normalizedColors.add(BaselineConstants.COLOR_NORMALIZEDTREND);
    }

    private String             m_mode;
    private String             m_acUrl;
    private String             m_tmUrl;
    private String             m_etUrl;
    private String             m_instructionText;
    /**
     * The calendar is final and is changed only in place, through setReferenceTime.
     */
    private final Calendar     m_refTime;
    private final List         m_metricTrends;
    /**
     * Stays null until addOtherMetric or attachOtherMetrics supplies a set.
     */
    private Set                m_otherMetrics;
    private final List         m_baselines;
    private Baseline           m_currBsln;
    private ChartColorTable    m_rawdataColorTable;
    private ChartColorTable    m_normalizedColorTable;
}
