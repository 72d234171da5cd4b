/*
 * Backs the SQL Details page with a UI bean that wraps a SQLDetail data bean and turns its raw
 * figures into formatted strings, option lists, chart data sources, cached table sources and links
 * to related pages. Callers run initVersion to set the version flags, then init to load the detail
 * bean. Several getters build results lazily and keep them in fields until resetUIAttributes,
 * setPlanHashValue or resetAllStates drops them. The Explain Rewrite section runs DBMS_MVIEW
 * procedures through a scratch REWRITE_TABLE, keeps the rows in dataExplainRewrite and walks them
 * with one shared cursor that the per-row getters move.
 */
package oracle.sysman.emo.perf.bean.sql;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.adm.RootController;
import oracle.sysman.db.adm.inst.SqltuneController;
import oracle.sysman.db.adm.util.PerformanceUtils;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.inst.HDMMsg;
import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.db.rsc.schm.MViewMsg;
import oracle.sysman.db.util.ColumnInfo;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.chart.EmChartImageMapDataSource;
import oracle.sysman.emSDK.chart.EmChartImageMapItem;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.adm.TimeInterval;
import oracle.sysman.emo.adm.schema.mview.ExplainRewrite;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.perf.bean.sql.plan.ExecutionPlan;
import oracle.sysman.emo.perf.bean.sql.plan.ExecutionPlanUI;
import oracle.sysman.emo.perf.bean.sql.util.CDBUtil;
import oracle.sysman.emo.perf.bean.sqlt.SQLTuningSet;
import oracle.sysman.emo.perf.metric.rt.PerfColorUtil;
import oracle.sysman.targetauth.pdb.PDBContainerCache;

/**
 * Keeps page state across calls alongside the cached data sources: refresh mode, chosen chart,
 * disclosed sections and the explain-rewrite cursor.
 */
public class SQLDetailUI extends DBMonitoringObject
{
    // max number characters for sql text to be shown before truncating.
    private static final int TEXT_LENGTH = 400;

    // max number of lines for sql text to be shown before truncating.
    private static final int NUM_LINES = 5;

    // names of value/text pairs for viewing data
    private static final String STEXT = "stext";
    private static final String SVAL = "sval";

    /**
     * Values of the refresh-mode list: RT_15 and RT are real-time choices and HIST is historical;
     * setRefreshChoice treats only HIST as historical. ALL is the plan-hash value that stands for
     * every plan at once.
     */
    private static final String RT_15 = "RT_15";
    private static final String RT = "RT_MAN";
    private static final String HIST = "HIST_CUST";
    private static final String ALL = "-1";

    // constants for drill down
    private static final String SQL_DETAIL_URL = "sqlDetail";
    private static final String EVENT = "event";
    private static final String DO_LOAD = "doLoad";

    // constants for sqltuning set
    private static final String SQL_DETAIL_STS_HEADER = "SQL_DETAIL_";

    // constants for Activity Chart Types
    protected static final String ACTIVITY_CHART_TYPE_WAIT_CLASS = "waitActivityChart";
    protected static final String ACTIVITY_CHART_TYPE_PDB = "pdbActivityChart";

    // conversion num used for converting microseconds to seconds
    private static final double MSEC = 1000000;

    // constants for the "Execution Statistics" section.
    private static final int ES_TABLE_ROW_NUM = 8;
    private static final int ES_TABLE_COL_NUM = 4;

    /**
     * Row indexes of the Execution Statistics grid in display order; getExecStatData skips rows 2,
     * 5 and 7 by position on older releases.
     */
    private static final int EXECUTES = 0;
    private static final int ELAPSED_TIME = 1;
    private static final int CPU_TIME = 2;
    private static final int BUFFER_GETS = 3;
    private static final int DISK_READS = 4;
    private static final int DIRECT_WRITES = 5;
    private static final int ROWS = 6;
    private static final int FETCHES = 7;

    /**
     * Column indexes of the same grid. PER_EXEC has the same value as CPU_TIME, so
     * getExecStatData's row tests against PER_EXEC and ELAPSED_TIME pick the CPU and elapsed rows,
     * the two kept in microseconds.
     */
    private static final int NAME        = 0;
    private static final int TOTAL       = 1;
    private static final int PER_EXEC    = 2;
    private static final int PER_ROW     = 3;

    /**
     * Dictionary keys for each grid row, filled in the constructor in NAME, TOTAL, PER_EXEC,
     * PER_ROW order so they line up with the column headers and getExecStatColFormats.
     */
    private String [] m_ESTableColId = new String [ES_TABLE_COL_NUM];

    // main content data
    protected SQLDetail m_sqlDetail = null;
    private HashMap m_breadCrumbs = null;
    /**
     * Page URL handed to object links as their return target; stays empty until setCurrentUrl is
     * called.
     */
    protected String m_currentUrl = "";
    protected boolean m_useSVG = true;
    protected String m_switchID = "";
    private boolean flexEnabled = false;

    // cached data
    private GenDataObjectList m_viewDataList  = null;

    /**
     * Like m_viewDataList, rebuilt by its getter on every call, so the field only holds the last
     * list built.
     */
    private GenDataObjectList m_planHashList  = null;

    private GenDataObjectList m_viewChartList = null;

    /**
     * Each table source is built on first request from the detail bean's data at that moment and
     * reused until resetUIAttributes (tuning recommendations, profiles) or resetAllStates sets it
     * back to null.
     */
    private TuningRecommsTableUIDS m_tuningRecommsUIDS = null;
    private SQLPOtnsTableUIDS      m_sqlProfOtnsUIDS = null;
    private SQLPlanBaselineUIDS    m_sqlPlanBaselineUIDS = null;
    private ADDMFindingUIDS        m_addmFindingUIDS = null;
    /**
     * One session-activity bean per mode, chosen by isRealtime in getSessionActivity; keeping both
     * lets a switch between modes reuse the bean already built for each.
     */
    private SessActivityRTBean     m_sessRTActivity = null;
    private SessActivityHistBean   m_sessHistActivity = null;
    /**
     * Cached plan view; setPlanHashValue and getExecutionPlanUI discard it when the selected plan
     * hash no longer matches the plan it shows.
     */
    private ExecutionPlanUI        m_planUI = null;

    // states variables
    private boolean m_showTextIcon = false;
    /**
     * Truncated SQL text; null means not computed yet, and getShowTextIcon fills it together with
     * m_showTextIcon on its first call. resetAllStates sets it back to null so new text is
     * measured again.
     */
    protected String  m_limitedSqlText = null;
    /**
     * True while the user views the truncated text; it only has an effect when truncation happened
     * (see getShowTextState).
     */
    private boolean m_isShowTextState = true;
    private boolean m_isHideStatsState = false;
    private String m_refreshChoice = RT_15;
    private String m_viewChart = "ELAPSED_EXEC";
    /**
     * Six chart colors, added in the constructor in the same order as the six data rows built in
     * initActivityChartData.
     */
    private final ArrayList m_activityColors = new ArrayList(6);
    private SimpleChartDataSource m_activityDS = null;
    protected SqlProblemsUIDataSource m_sqlProblemUIDS = null;

    // database version fields
    private boolean m_b12            = false;
    /**
     * Version and feature flags, all false until initVersion queries the connection; every
     * version-gated getter reads them, so before initVersion each getter acts as if no version
     * test passed.
     */
    private boolean m_b11202    = false;
    private boolean m_b11g2     = false;
    private boolean m_b11g      = false;
    private boolean m_bSWRF     = false;
    private boolean m_b10g2     = false;
    private boolean m_b10g      = false;
    private boolean m_b92       = false;
    private boolean m_b90       = false;
    private boolean m_b8i       = false;

    // sql detail statistics
    private boolean m_statsDBErr = false;

    // EXPLAIN REWRITER
    private boolean bDiscloseExplainRewrite = false;
    /**
     * Explain Rewrite results loaded by refreshDataExplainRewrite: null means not loaded yet, an
     * empty list means loaded with nothing to show. iRowIndex is a zero-based cursor into this
     * list shared by the per-row getters, and iBlockSize is the number of rows shown per page when
     * not showing all.
     */
    private ArrayList dataExplainRewrite = null;
    private ExplainRewrite rowDataExplainRewrite = null;
    private int iBlockSize = 25;
    private int iRowIndex = 0;
    private boolean bShowAll = false;

    /**
     * Connection given to init, initVersion or the protected init; the explain-rewrite and SQL
     * monitor queries run on it.
     */
    private EMConnection m_connection = null;

    // default is showing "ALL" plans
    private boolean m_showAllPlanOption = true;

    // Variables for Execution Statistics table data
    private ColumnInfo[] m_execStatColHeader = new ColumnInfo[ES_TABLE_COL_NUM];
    private GenDataObjectList m_execStatData = null;

    // client's time zone offset
    private String m_timeZone = "";
    
    // allow the Realtime auto refresh option if true
    private boolean m_autoRefreshAllowed = true;
    
    // type of activity chart
    private String m_activityChartType = ACTIVITY_CHART_TYPE_WAIT_CLASS;

    /*
    ** Creates a new SQLDetailUI.
    */
    public SQLDetailUI()
    {
        // Created reflectively so a subclass can supply its own detail bean by overriding
        // getSQLDetailBeanClass; any failure is swallowed and leaves m_sqlDetail null. The
        // override runs before the subclass's own field initializers, so it must not depend on
        // them.
        try {
            m_sqlDetail = (SQLDetail)getSQLDetailBeanClass().newInstance();
        }
        catch (Exception e) {
        }

        ResourceBundle rb = ResourceBundle.getBundle(SQLMsg.class.getName(), getLocale());
        // Order matches the data rows in initActivityChartData: application, cluster, concurrency,
        // remaining wait, user I/O, CPU.
        m_activityColors.add(PerfColorUtil.APPLICATION_COLOR);
        m_activityColors.add(PerfColorUtil.CLUSTER_COLOR);
        m_activityColors.add(PerfColorUtil.CONCURRENCY_COLOR);
        m_activityColors.add(PerfColorUtil.getWaitColor());
        m_activityColors.add(PerfColorUtil.USERIO_COLOR);
        m_activityColors.add(PerfColorUtil.CPU_COLOR);

        // variables for Execution Statistics table data
        m_execStatData = new GenDataObjectList(false);

        m_ESTableColId[NAME]        = "name";
        m_ESTableColId[TOTAL]       = "total";
        m_ESTableColId[PER_EXEC]    = "per execute";
        m_ESTableColId[PER_ROW]     = "per row";
    }

    /**
     * Hook called from the constructor; the returned class needs an accessible no-argument
     * constructor and must be assignable to SQLDetail, otherwise the bean stays null.
     */
    protected Class getSQLDetailBeanClass()
    {
        return SQLDetail.class;
    }

    // This method initializes the column header data for the
    // Execution Statistics section.
    public DataObjectList getExecStatColHeader()
    {
        ResourceBundle rb = ResourceBundle.getBundle(SQLMsg.class.getName(), getLocale());
        // The first column holds row names, so its header is blank; the three others come from
        // SQLMsg. The headers are rebuilt on each call and written into the shared m_execStatData
        // list.
        m_execStatColHeader[0] = new ColumnInfo("", null, true);
        m_execStatColHeader[1] = new ColumnInfo(rb.getString("ES_TOTAL"), null, true);
        m_execStatColHeader[2] = new ColumnInfo(rb.getString("ES_PER_EXEC"), null, true);
        m_execStatColHeader[3] = new ColumnInfo(rb.getString("ES_PER_ROW"), null, true);

        // set the column header
        m_execStatData.setColumnInfo(m_execStatColHeader);
        return m_execStatData.getColumnData();
    }

    // This method initializes the row data for each column
    // for the Execution Statistics section.
    public DataObjectList getExecStatData()
    {

        ResourceBundle rb = ResourceBundle.getBundle(SQLMsg.class.getName(), getLocale());
        // Builds an eight-row by four-column grid of strings, then copies the rows allowed for
        // this database version into m_execStatData, reusing that one list across calls.
        SqlEntity sqlEnt = m_sqlDetail.getSqlEntity();

        // initialize the string array to store table data
        String [][] sData = new String [ES_TABLE_ROW_NUM][ES_TABLE_COL_NUM];

        // clean up before setting the data
        int len =  m_execStatData.getLength();
        // Removal runs from the end down so each removal leaves the lower indexes in place;
        // without this clean-up rows from the previous call would stay next to the new ones.
        for (int i = len-1; i >= 0; --i) {
            m_execStatData.removeActualItem(i);
        }

        // set the data for the name column
        sData[EXECUTES][NAME] = rb.getString("ES_EXECUTES");
        sData[ELAPSED_TIME][NAME] = rb.getString("SS_ELAPSED_TIME");
        sData[CPU_TIME][NAME] = rb.getString("ES_CPU_TIME");
        sData[BUFFER_GETS][NAME] = rb.getString("ES_BUFFER_GETS");
        sData[DISK_READS][NAME] = rb.getString("ES_DISK_READS");
        sData[DIRECT_WRITES][NAME] = rb.getString("ES_DIRECT_WRITES");
        sData[ROWS][NAME] = rb.getString("ES_ROWS");
        sData[FETCHES][NAME] = rb.getString("ES_FETCHES");

        // fill in the Total column

        long lTotal[] = new long[ES_TABLE_ROW_NUM];
        lTotal[EXECUTES] = sqlEnt.getExecutions();
        lTotal[ELAPSED_TIME] = (long)sqlEnt.getElapsedTime();
        lTotal[CPU_TIME] = (long)sqlEnt.getCpuTime();
        lTotal[BUFFER_GETS] = sqlEnt.getBufferGets();
        lTotal[DISK_READS] = (long)sqlEnt.getDiskReads();
        lTotal[DIRECT_WRITES] = sqlEnt.getDirectWrites();
        lTotal[ROWS] = sqlEnt.getRowsProcessed();
        lTotal[FETCHES] = sqlEnt.getFetches();

        for (int i=0; i < ES_TABLE_ROW_NUM; i++) {
            // Rows 1 and 2 (elapsed and CPU time, matched through ELAPSED_TIME and PER_EXEC) are
            // microsecond totals shown as seconds with two decimals; the other rows are whole
            // counts. Example: an elapsed total of 2,500,000 shows as 2.50.
            sData [i][TOTAL] = ((i == PER_EXEC) || (i == ELAPSED_TIME)) ?
                formatDoubleValue(lTotal[i]/MSEC) : formatLongValue(lTotal[i]);
        }

        //fill in the per execution column
        //if the total of executions <= 0, just list it as N/A.  otherwise, do calculation.
        if (lTotal[EXECUTES] <= 0) {
            // With no executions no per-execution figure can be computed, so the whole column, the
            // Executions row included, reads N/A.
            for (int i=0; i < ES_TABLE_ROW_NUM; i++) {
                sData[i][PER_EXEC] = rb.getString("ES_NA");
            }
        } else {
            //1)"Executions" row should be always 1
            //2)"Elapsed Time" and "CPU Time" rows need to convert micro-sec.
            for (int i=0; i < ES_TABLE_ROW_NUM; i++) {
                if (EXECUTES == i) {
                    sData[i][PER_EXEC] = "1";   //should always be 1
                } else {
                    // Example: 4 executions and an elapsed total of 2,000,000 give 2,000,000 /
                    // 1,000,000 / 4 = 0.50 seconds, and 1,000 buffer gets give 1,000.0 / 4 =
                    // 250.00. The 1.0 factor forces floating-point division on the count rows.
                    sData[i][PER_EXEC] = ((PER_EXEC == i) || (ELAPSED_TIME == i)) ?
                    formatDoubleValue(lTotal[i]/MSEC/lTotal[EXECUTES]) :
                    formatDoubleValue(lTotal[i]*1.0/lTotal[EXECUTES]);
                }
            }
        }

        //fill in the per row column
        //if the total of rows <= 0, just list it as N/A.  otherwise, do calculation.
        if (lTotal[ROWS] <= 0) {
            // Same rule for the per-row column, keyed on rows processed; a statement that returned
            // no rows shows N/A throughout this column.
            for (int i=0; i < ES_TABLE_ROW_NUM; i++) {
                sData[i][PER_ROW] = rb.getString("ES_NA");
            }
        } else {
            //1)"Rows" row should be always 1
            //2)"Elapsed Time" and "CPU Time" rows need to convert micro-sec.
            for (int i=0; i < ES_TABLE_ROW_NUM; i++) {
                if (ROWS == i) {
                    sData[i][PER_ROW] = "1";   //should always be 1
                } else {
                    // Example: 10 rows processed and 1,000 buffer gets give 100.00 per row; the
                    // Rows row itself is fixed at 1.
                    sData[i][PER_ROW] = ((PER_EXEC == i) || (ELAPSED_TIME == i)) ?
                        formatDoubleValue(lTotal[i]/MSEC/lTotal[ROWS]) :
                        formatDoubleValue(lTotal[i]*1.0/(lTotal[ROWS]));
                }
            }
        }

        // set the row data
        for (int i = 0; i < ES_TABLE_ROW_NUM; i++) {
            // skip "CPU Time" before 9.0, "Direct Writes" before 10g and "Fetches" before 9.2
            if (((2 == i) && !m_b90)
                    || ((5 == i) && !m_b10g)
                    || ((7 == i) && !m_b92)) {
                continue;
            }

            // Each kept row becomes a dictionary under the four keys set in the constructor, one
            // entry per grid column.
            DictionaryData oneRow = new DictionaryData();
            for (int j=0; j < ES_TABLE_COL_NUM; j++) {
                oneRow.put(m_ESTableColId [j], sData[i][j]);
            }

            m_execStatData.addItem(oneRow);
        }

        return m_execStatData;
    }

    public DataObjectList getExecStatColFormats()
    {
        // Column formats in grid order: text for the name column, then number formats for total,
        // per-execution and per-row, with the total column fixed at 18% width.
        GenDataObjectList list = new GenDataObjectList(false);

        DictionaryData column = new DictionaryData();
        column.put ("columnDataFormat", "textFormat");
        list.addItem(column);

        column = new DictionaryData();
        column.put ("columnDataFormat", "numberFormat");
        column.put ("width", "18%");
        list.addItem(column);

        column = new DictionaryData();
        column.put ("columnDataFormat", "numberFormat");
        list.addItem(column);

        column = new DictionaryData();
        column.put ("columnDataFormat", "numberFormat");
        list.addItem(column);

        return list;
    }

    public SQLDetail getSQLDetail()
    {
        return m_sqlDetail;
    }

    public void setSQLDetail (SQLDetail sqlDetail)
    {
        m_sqlDetail = sqlDetail;
    }

    public SessActivityDetails getSessionActivity (EMConnection conn)
    {
        String sqlID = m_sqlDetail.getSqlId();
        String cn = m_sqlDetail.getPlanHashValue();

        // Returns the cached bean for the current mode, creating it on first use; the SVG flag is
        // copied only at creation, so a later setUseSVG does not reach a bean already built.
        if (isRealtime())
        {
            if (m_sessRTActivity == null) {
                m_sessRTActivity = new SessActivityRTBean (this);
                m_sessRTActivity.setUseSVG (m_useSVG);
            }
            return m_sessRTActivity;
        }
        else
        {
            if (m_sessHistActivity == null) {
                m_sessHistActivity = new SessActivityHistBean (this);
                m_sessHistActivity.setUseSVG (m_useSVG);
            }
            return m_sessHistActivity;
        }
    }

    public void resetSessionActivity ()
    {
        // Drops only the bean for the current mode, so the next getSessionActivity call in that
        // mode rebuilds it while the other mode's bean is kept.
        if (isRealtime())
        {
            m_sessRTActivity = null;
        }
        else {
            m_sessHistActivity = null;
        }
    }

    /**
     * Update URL that outputXML writes once into its next response and then clears.
     */
    public String m_dynamicUpdateUrl = null;
    public String outputXML()
    {
        // Builds the chart payload: the wait area chart data under prefix sd, the slider
        // positions, the time-zone offset, an optional one-time update URL and, in historical
        // mode, the first and last available dates.
        StringBuffer buf = new StringBuffer();
        buf.append("<data>\n");
        SessActivityDetails sad = getSessionActivity(getConnection());
        if (sad != null)
        {
            sad.getWaitAreaChart().outputXML("sd", buf);
            buf.append("<sliderLeft>" + sad.getWaitAreaChart().getSliderLeft() + "</sliderLeft>");
            buf.append("<sliderRight>" + sad.getWaitAreaChart().getSliderRight() + "</sliderRight>");
            outputTZOffsetXML(buf, false);
            if (m_dynamicUpdateUrl != null) {
                buf.append("<updateUrl>" + m_dynamicUpdateUrl + "</updateUrl>");
                m_dynamicUpdateUrl = null;
            }
            if (sad instanceof SessActivityHistBean)
            {
                SessActivityHistBean histBean = (SessActivityHistBean)sad;
                buf.append("<firstAvailableDate>" + histBean.getFirstAvailableDateForFlex() + "</firstAvailableDate>");
                buf.append("<lastAvailableDate>" + histBean.getLastAvailableDateForFlex() + "</lastAvailableDate>");
            }
        }
        buf.append("</data>\n");
        return buf.toString();
    }

    public String getPlanFlexParams()
    {
        // Query-string fragment that begins with an ampersand so callers append it to an existing
        // URL; target, type and plan key are URL-encoded.
        return "&target=" + URLUtil.encode(getTargetName()) +
                "&" + "type" + "=" + URLUtil.encode(getTargetType()) +
                "&" + "pageId" + "=" + "sqlDetailsPage" +
                "&" + "beanKey" + "=" + URLUtil.encode(getPlanFlexKey());
    }

    public String getPlanFlexKey()
    {
        // The key joins target, type, SQL id (or the hash value when there is no SQL id) and child
        // number. Example: target db1, type t1, SQL id abc and child 0 give
        // sqlDetailsBean@@db1_t1_abc_0; with neither id that part is left out.
        StringBuffer key = new StringBuffer();
        key.append("sqlDetailsBean@@");
        key.append(getTargetName());
        key.append("_" + getTargetType());

        String sqlId = m_sqlDetail.getSqlId();

        if (sqlId != null &&sqlId.length() > 0)
        {
            key.append("_" + sqlId);
        }
        else
        {
            String hashValue = m_sqlDetail.getHashValue();
            if (hashValue != null && hashValue.length() > 0)
            {
                key.append("_" + hashValue);
            }
        }

        String childNumber = m_sqlDetail.getChildNumber();
        if (childNumber != null) 
        {
            key.append("_" + childNumber);
        }

        return key.toString();
    }

    public String getFlexKey()
    {
        // Unlike getPlanFlexKey this key carries only the target name, so every statement on one
        // target shares it.
        return "sqlDetailsBean@@" + getTargetName();
    }

    public void setBreadCrumbs(HashMap breadCrumbs)
    {
        m_breadCrumbs = breadCrumbs;
    }

    public HashMap getBreadCrumbs()
    {
        return m_breadCrumbs;
    }

    public boolean getUseSVG()
    {
        return m_useSVG;
    }

    public void setUseSVG(boolean b)
    {
        m_useSVG = b;
    }

    public boolean isFlexEnabled()
    {
        return flexEnabled;
    }

    public void setFlexEnabled(boolean f)
    {
        flexEnabled = f;
    }

    public boolean getShowTextIcon()
    {
        // The truncated text is computed once and cached; later calls only return the cached flag
        // until m_limitedSqlText is reset to null.
        if (m_limitedSqlText == null)
        {
            // find the length of the sqlText which should be shown:

            String sqlText = m_sqlDetail.getSqlText();

            if (sqlText != null && sqlText.length() > 0)
            {
                int length = sqlText.length();

                // find index which is less than or equal to TEXT_LENGTH aka length
                int idx = 0;
                int numLines = 1;
                // Scans until the end of the text, until more than TEXT_LENGTH characters have
                // been read, or until the fifth newline has been passed; idx ends one past the
                // last character read.
                while (idx < length && idx <= TEXT_LENGTH && numLines <= NUM_LINES)
                {
                    // Now go at least TEXT_LENGTH chars or until the next end of line.
                    if (sqlText.charAt(idx++) == '\n')
                    {
                        numLines++;
                    }
                }

                // check to see if we are didn't go past end of string.
                // if we went past end of string, then the text is less than
                // limit break and display sql text with no truncation.
                if (idx >= length)
                {
                    // The scan reached the end, so the whole text fits. Example: a 401-character
                    // single line stops with idx at 401, equal to the length, and is shown whole.
                    m_limitedSqlText = sqlText;
                    m_showTextIcon = false;
                }
                else
                {

                    // Go back to the last decent sample, which is the separator
                    // idx-1 is the end of the last line.
                    // we want to include that line.
                    m_limitedSqlText = sqlText.substring(0,idx-1);
                    // substring(0, idx-1) drops the last character read. Example: 500 characters
                    // with no newline stop at idx 401 and keep 400 characters; text of six lines
                    // stops just past the fifth newline, and dropping that newline keeps exactly
                    // five lines.
                    m_showTextIcon = true;
                }

            }
            if (m_limitedSqlText == null)
            {
                // Empty or null text caches an empty string, so the measurement is not repeated
                // and no expand icon is shown.
                m_limitedSqlText = "";
                m_showTextIcon = false;
            }
        }
        return m_showTextIcon;
    }

    public void setShowTextState (boolean val)
    {
        m_isShowTextState = val;
    }

    public boolean getShowTextState()
    {
        // True only when the text was actually truncated and the user has not expanded it.
        return getShowTextIcon() && m_isShowTextState;
    }

    public String getSWRF()
    {
        return m_sqlDetail.getSWRF();
    }

    public boolean isInitialized (int initFlag)
    {
        return m_sqlDetail.isInitialized(initFlag);
    }

    public boolean getDisclosedIcon()
    {
        // The icon shows as disclosed whenever the full text is in view, which includes text that
        // never needed truncating.
        return !getShowTextState();
    }

    /*
    ** Returns SQL text or limited text depending on what current
    ** show text state is.
    */
    public Vector getFormatedSqlText()
    {
        String sqlText = null;

        if (getShowTextIcon() && getShowTextState())
        {
            // The ellipsis marks the cut; formatting then runs on the shortened text, so a SELECT
            // cut mid-clause is still split on the keywords that remain.
            sqlText = m_limitedSqlText + "...";
        }
        else
        {
            sqlText = m_sqlDetail.getSqlText();
            if (sqlText == null)
            {
                sqlText = "";
            }
        }
        return formatSqlText (sqlText);
    }

    /*
    ** Put in additional line breaks and indents to improve readablity and move
    ** comments to the beginning of the line.  It will also treat multiple white
    ** space within the sqlText as a single space.
    */
    private Vector formatSqlText(String sqlText)
    {
        Vector sqlVector = new Vector();

        // Only SELECT statements are reflowed; any other statement comes back as a single element
        // holding the text unchanged.
        if (!SqlWorksheet.isSELECTStatement(sqlText))
        {
            // if this sql is not select statement, just show the sql text as one block.
            sqlVector.add(sqlText);
            return sqlVector;
        }

        // Example: select a from t where x = 1 becomes three elements, select a, from t and where
        // x = 1, none indented because the only SELECT opens the first line.
        int length = sqlText.length();
        int index = 0;
        int indentCount = 0;
        String prevKeyToken = null;
        boolean prevKeyIsComment = false;

        while (index < length)
        {
            // Each pass handles the text up to the next -- comment: the part before it is
            // tokenized and the comment becomes its own element. index then moves to the newline
            // that ends the comment, or to the end when there is none, so the next pass starts on
            // the following line.
            String tmpSqlText = sqlText.substring(index, length);

            // look for comments of the form "--...."
            String comment = null;
            int commentIndex = tmpSqlText.indexOf("--");
            if (commentIndex != -1)
            {
                // find linefeedIndex after commentIndex and if we don't find
                // any just use length of tmpSqlText
                int linefeedIndex = tmpSqlText.indexOf('\n', commentIndex);
                if (linefeedIndex == -1) { linefeedIndex = tmpSqlText.length(); }
                comment = tmpSqlText.substring(commentIndex, linefeedIndex);
                tmpSqlText = tmpSqlText.substring(0, commentIndex);
                index += linefeedIndex;
            }
            else
            {
                index = length;
            }

            // create the a string tokenizer to parse the sqlText
            StringTokenizer st = new StringTokenizer(tmpSqlText);

            StringBuffer currentStr = new StringBuffer();
            // Tokens split on whitespace, so runs of spaces and newlines collapse into single
            // spaces. A new line starts at each token ending in SELECT, which also matches
            // (SELECT, and at each FROM and WHERE; every other token is appended to the current
            // line.
            while (st.hasMoreTokens())
            {
                String token = st.nextToken();
                if (token.toUpperCase().endsWith("SELECT"))
                {
                    // check to see if the current string buffer is not 0
                    // length aka there's something has been added to the current
                    // string buffer.
                    if (currentStr.length() > 0)
                    {
                        // flush the current line
                        s_log.info(currentStr.toString());
                        // A SELECT that does not open the text, such as a subquery, flushes the
                        // line before it and raises the indent by one two-space step for itself
                        // and the lines after.
                        sqlVector.add(currentStr.toString());
                        currentStr = new StringBuffer();

                        // because "FROM" and "WHERE" are aligned with SELECT
                        indentCount++;
                    }
                    else if (prevKeyIsComment)
                    {
                        // because "SELECT" should be aligned with FROM or WHERE
                        indentCount++;
                        // After a comment line the buffer is empty, so this branch gives the same
                        // extra indent the flush branch would have given.
                        prevKeyIsComment = false;
                    }

                    // add some indentation and then the key token.
                    for (int i=0; i < indentCount; i++)
                    {
                        currentStr.append("  ");
                    }
                    currentStr.append(token);
                    prevKeyToken = token;
                }
                else if ("FROM".equalsIgnoreCase(token))
                {
                    if (currentStr.length() > 0)
                    {
                        s_log.info(currentStr.toString());
                        sqlVector.add(currentStr.toString());
                        currentStr = new StringBuffer();

                        // This is done so that FROM and WHERE are aligned.
                        if ("FROM".equalsIgnoreCase(prevKeyToken) || "WHERE".equalsIgnoreCase(prevKeyToken))
                        {
                            indentCount--;
                        }
                    }
                    else if (prevKeyIsComment)
                    {
                        // This is done so that FROM and WHERE are aligned.
                        if ("FROM".equalsIgnoreCase(prevKeyToken) || "WHERE".equalsIgnoreCase(prevKeyToken))
                        {
                            indentCount--;
                        }
                        prevKeyIsComment = false;
                    }

                    for (int i=0; i < indentCount; i++)
                    {
                        currentStr.append("  ");
                    }
                    currentStr.append(token);
                    prevKeyToken = token;
                }
                else if ("WHERE".equalsIgnoreCase(token))
                {
                    if (currentStr.length() > 0)
                    {
                        // flush the current line
                        s_log.info(currentStr.toString());
                        sqlVector.add(currentStr.toString());
                        currentStr = new StringBuffer();
                    }


                    for (int i=0; i < indentCount; i++)
                    {
                        currentStr.append("  ");
                    }
                    currentStr.append(token);
                    prevKeyToken = token;
                }
                else
                {
                    currentStr.append(" ");
                    currentStr.append(token);
                }
            }

            // The last line of this pass is flushed before the comment, so the comment follows the
            // code it stood after.
            if (currentStr.length() > 0)
            {
                sqlVector.add(currentStr.toString());
            }

            if (comment != null)
            {
                sqlVector.add(comment);
                // Remembered so the next keyword line applies the same indent adjustment the flush
                // branches apply.
                prevKeyIsComment = true;
            }

        }

        return sqlVector;
    }

    @Override
    public Vector getSqlList()
    {
        // Copies the formatted lines into a new vector, so changes to the returned list do not
        // touch the formatted text.
        Vector sqlVector = new Vector(1);
        sqlVector.addAll(getFormatedSqlText());
        return sqlVector;
    }

    @Override
    public String getHeader()
    {
        ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
        MessageFormat mf = new MessageFormat(rb.getString("SQL_DETAILS"));
        // The heading shows the SQL id, else the hash value, else an empty argument.
        String[] args = new String[] {""};
        String sqlId = m_sqlDetail.getSqlId();
        if (sqlId != null)
        {
            args[0] = sqlId;
        }
        else
        {
            String hashValue = m_sqlDetail.getHashValue();
            if (hashValue != null)
            {
                args[0] = hashValue;
            }
        }

        return mf.format(args);
    }

    /*
    ** Returns the list of refresh choices the user may select.
    */
    public GenDataObjectList getViewDataList()
    {
        ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());

        // Rebuilt on each call; the 15-second auto-refresh entry is left out after
        // setAutoRefreshAllowed(false), leaving manual real time and historical.
        m_viewDataList = new GenDataObjectList(false);

        // add real-time auto refresh (15 seconds)
        DictionaryData row = new DictionaryData();
        if (m_autoRefreshAllowed)
        {
            row.put (STEXT, rb.getString("REAL_TIME_AUTO_15_SEC"));
            row.put (SVAL, RT_15);
            m_viewDataList.addItem (row);
        }

        // add real-time manual
        row = new DictionaryData();
        row.put (STEXT, rb.getString("REAL_TIME_MANUAL"));
        row.put (SVAL, RT);
        m_viewDataList.addItem (row);

        // add historical
        row = new DictionaryData();
        row.put (STEXT, rb.getString("HISTORICAL"));
        row.put (SVAL, HIST);
        m_viewDataList.addItem (row);

        return m_viewDataList;
    }

    public void setRefreshChoice(String val)
    {
        m_refreshChoice = val;
        // Only HIST switches the detail bean to historical; null, RT_15, RT or any other value
        // selects real time. The choice itself is stored as given.
        if (val != null && HIST.equals (val))
        {
            m_sqlDetail.setRealtime(false);
        }
        else
        {
            m_sqlDetail.setRealtime(true);
        }
    }

    public String getRefreshChoice()
    {
        return m_refreshChoice;
    }
    
    public boolean isRealtime() {
        return m_sqlDetail.isRealtime();
    }

    public GenDataObjectList getViewChartList()
    {
        ResourceBundle rb = ResourceBundle.getBundle(SQLMsg.class.getName(), getLocale());

        // Options for the statistics chart, SVAL holding the chart key and STEXT the label; the
        // elapsed-time option appears only from 9.0, matching the default that initVersion picks.
        m_viewChartList = new GenDataObjectList(false);

        // add Elapsed time/execution for >= 9.0
        DictionaryData row = null;
        if (getIsVer90Higher()) {
            row = new DictionaryData();
            row.put (STEXT, rb.getString("ELAPSED_EXEC"));
            row.put (SVAL, "elapsedTime");
            m_viewChartList.addItem (row);
        }

        // add number of executions
        row = new DictionaryData();
        row.put (STEXT, rb.getString("NUM_EXEC"));
        row.put (SVAL, "exec");
        m_viewChartList.addItem (row);

        // add disk reads/execution
        row = new DictionaryData();
        row.put (STEXT, rb.getString("DISK_READS_PER_EXEC"));
        row.put (SVAL, "diskReads");
        m_viewChartList.addItem (row);

        // add buffer gets/execution
        row = new DictionaryData();
        row.put (STEXT, rb.getString("BUF_GETS_PER_EXEC"));
        row.put (SVAL, "bufGets");
        m_viewChartList.addItem (row);

        return m_viewChartList;
    }

    public void setViewChart(String val)
    {
        m_viewChart = val;
        // Changing the chart also clears the ASH flag on the detail bean.
        m_sqlDetail.setIsAsh(false);
    }

    public String getViewChart()
    {
        return m_viewChart;
    }

    /*
    ** Will return true if there is more than one plans for this sqlId.
    */
    public boolean getMoreThanOnePlans()
    {
        ArrayList plans = m_sqlDetail.getPlanHashList();
        // A null list or a single plan both give false.
        return ((plans != null) && (plans.size() > 1));
    }

    public String getShowMoreThanOnePlansInChart()
    {
        if (!getMoreThanOnePlans())
        {
            return "false";
        }

        String phv = m_sqlDetail.getPlanHashValue();
        // Returns strings for the page: true only when several plans exist and the selection is
        // the ALL value -1.
        if (ALL.equals (phv))
        {
            return "true";
        }

        return "false";
    }

    public void setShowAllPlanOption (boolean flag)
    {
        m_showAllPlanOption = flag;
    }

    public boolean getShowAllPlanOption()
    {
        return m_showAllPlanOption;
    }

    public GenDataObjectList getPlanHashList()
    {
        ResourceBundle rb = ResourceBundle.getBundle(SQLMsg.class.getName(), getLocale());

        m_planHashList = new GenDataObjectList(false);

        ArrayList planHash = m_sqlDetail.getPlanHashList();
        int size = planHash.size();
        DictionaryData row = null;

        // The All entry is offered only with more than one plan and while the option is enabled;
        // its value is the ALL marker -1.
        if (size > 1 && getShowAllPlanOption())
        {
            row = new DictionaryData();
            row.put (STEXT, rb.getString("ALL"));
            row.put (SVAL, ALL);
            m_planHashList.addItem (row);
        }

        for (int i=0; i < size; i++)
        {
            row = new DictionaryData();
            String item = (String) planHash.get(i);
            // A plan hash of 0 keeps 0 as its value but is labeled N/A for PL/SQL or Unknown
            // otherwise; any other hash is its own label.
            if ("0".equals(item))
            {
                // for PL/SQL, item is 0 so it means NA.
                String planShown;
                if (m_sqlDetail.isPLSQL()) {
                    ResourceBundle dbRb = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
                    planShown = dbRb.getString("N_A");
                }
                else {
                    planShown = rb.getString("UNKNOWN");
                }
                row.put(STEXT, planShown);
            }
            else
            {
                row.put(STEXT, item);
            }
            row.put(SVAL, item);
            m_planHashList.addItem (row);
        }

        return m_planHashList;
    }

    public void setPlanHashValue (String val)
    {
        String existingPlan = m_sqlDetail.getPlanHashValue();

        m_sqlDetail.setPlanHashValue(val);

        // The cached plan view is dropped only when a different non-null value arrives; setting
        // the same value or null keeps it, and getExecutionPlanUI checks again on read.
        if (val != null && !val.equals(existingPlan))
        {
            m_planUI =  null;
        }
    }

    public String getPlanHashValue()
    {
        return m_sqlDetail.getPlanHashValue();
    }

    public void init(EMConnection conn, int initFlag) throws Exception
    {
        m_connection = conn;
        // Cached tables named by initFlag are dropped before the detail bean reloads, so the next
        // getter call builds them from the new data.
        resetUIAttributes(initFlag);

        m_sqlDetail.init(conn, initFlag);
    }

    @Override
    public EMConnection getConnection()
    {
        return m_connection;
    }

    public void initVersion(EMConnection conn)
    {
        m_connection = conn;

        // Each flag is a separate test on the connection and the version tests are cumulative, so
        // a release 12 database sets every version flag down to m_b8i. m_bSWRF comes from feature
        // 0 of the connection, not from a version.
        m_b12 = conn.isVersionEqualOrHigher("12");
        m_b11202 = conn.isVersionEqualOrHigher("11.2.0.2");
        m_b11g2 = conn.isVersionEqualOrHigher("11.2.0.1");
        m_b11g = conn.isVersionEqualOrHigher("11.0");
        m_bSWRF = conn.isFeatureEnabled(0);
        m_b10g2 = conn.isVersionEqualOrHigher("10.2");
        m_b10g = conn.isVersionEqualOrHigher("10.0");
        m_b92 = conn.isVersionEqualOrHigher("9.2");
        m_b90 = conn.isVersionEqualOrHigher("9.0");
        m_b8i = conn.isVersionEqualOrHigher("8");

        // for 9.0 and up, the default type is Elapsed/Exec.  For 8i, the default type
        // is Execution.
        String viewChart = null;
        // The default chart follows the version: elapsed time per execution needs 9.0, older
        // releases start on executions. Explain-rewrite state is reset and collapsed so it reloads
        // for this connection.
        if (m_b90)
        {
            viewChart = "elapsedTime";
        }
        else
        {
            viewChart = "exec";
        }
        setViewChart(viewChart);
        resetExplainRewrite();
        setDiscloseExplainRewrite(false);
    }

    /*
    ** Returns the UI Datasource that will be used for the tuning recommendations table.
    */
    public TuningRecommsTableUIDS getTuningRecommsTableUIDS()
    {
        if (m_tuningRecommsUIDS == null)
        {
            // Built once from the detail bean's recommendations and reused; the PDB column is
            // shown on container databases.
            SqlRecomHistTwoDDS ds = new SqlRecomHistTwoDDS(m_sqlDetail.getSQLTuningRecomms());
            ds.setLocale(getLocale());
            m_tuningRecommsUIDS = new TuningRecommsTableUIDS(ds);
            m_tuningRecommsUIDS.setSQLDetailUI(this);
            m_tuningRecommsUIDS.setShowPdb(m_sqlDetail.getIsCdb());
        }
        return m_tuningRecommsUIDS;
    }

    public SQLPOtnsTableUIDS getSQLPOtnsTableUIDS()
    {
        if (m_sqlProfOtnsUIDS == null)
        {
            SQLPOtnsTwoDDS ds = new SQLPOtnsTwoDDS(m_sqlDetail.getSQLProfAndOutlines());
            ds.setLocale(getLocale());

            m_sqlProfOtnsUIDS = new SQLPOtnsTableUIDS(ds);
            m_sqlProfOtnsUIDS.setShowPdb(m_sqlDetail.getIsCdb());
        }
        return m_sqlProfOtnsUIDS;
    }

    public SQLPlanBaselineUIDS getSqlPlanBaselineUIDS()
    {
        if (m_sqlPlanBaselineUIDS == null)
        {
            m_sqlPlanBaselineUIDS = new SQLPlanBaselineUIDS(m_sqlDetail.getSQLPlanBaselines());
            m_sqlPlanBaselineUIDS.setLocale(getLocale());
        }
        return m_sqlPlanBaselineUIDS;
    }

    public ADDMFindingUIDS getADDMFindingUIDS()
    {
        // Unlike the other cached sources, an empty result is rebuilt on every call, so findings
        // that appear later are picked up.
        if (m_addmFindingUIDS == null || m_addmFindingUIDS.getRowCount() == 0)
        {
            ResourceBundle hdmRb = ResourceBundle.getBundle(HDMMsg.class.getName(), getLocale());
            ADDMFindingDS    ds = new ADDMFindingDS(m_sqlDetail, hdmRb);
            ds.setLocale(getLocale());

            m_addmFindingUIDS = new ADDMFindingUIDS(ds, hdmRb);
            m_addmFindingUIDS.setContextPath(getContextPath());
        }
        return m_addmFindingUIDS;
    }

    public ExecutionPlanUI getExecutionPlanUI()
    {
        // refresh the UI data if the plan has changed.
        // have to do this because if you switch one statement to another
        // in the Top SQL page, it will not reset the execution plan UI,
        // and the user will see the first plan but not the second
        // statement's plan.
        if (m_planUI != null)
        {
            // if user selects a different plan than what is current shown
            // or if the current plan is not what's in our detail bean then
            // reset for refresh
            String currentPlanHashValue = m_sqlDetail.getPlanHashValue();
            ExecutionPlan plan = m_planUI.getExecutionPlan();

            String planHashValue = null;

            if (plan != null) {
                planHashValue = plan.getPlanHashValue();
            }

            // A null current hash also discards the cached view, so a new one is built from
            // whatever plan the detail bean now holds.
            if (currentPlanHashValue == null || !currentPlanHashValue.equals(planHashValue))
            {
                m_planUI = null;
            }
        }
        if (m_planUI == null)
        {
            m_planUI = new ExecutionPlanUI(this,m_sqlDetail.getExecutionPlan());
        }
        return m_planUI;
    }

    /*
    ** If your taskflow contains a page with parameterized content,
    ** you'll need to fill in this UIDS with the currentUrl of your
    ** task flow so that when a user clicks on back or in the tab, 
    ** it can take you back to the exact page it comes from.
    */
    public void setCurrentUrl (String currentUrl)
    {
        m_currentUrl = currentUrl;
    }

    public String getCurrentUrl()
    {
        return m_currentUrl;
    }

    public boolean getShowSQLDetailsActiveReport() {
        if (!PerformanceUtils.isFlexEnabled(m_connection)) return false;
        return isSQLTextAvailable() && getIsVer11_2_0_2Higher();
    }
    
    public boolean isSQLTextAvailable() {
        String sqlText = m_sqlDetail.getSqlText();
        return (sqlText != null && sqlText.length() > 0);
    }
    
    public boolean getShowJvmDiagnostic()
    {
        boolean showjvm = false;

        // Three cases: a container-type target depends on the user's privileges on the parent
        // database, a PDB view never shows the tab, and otherwise it needs a non-CDB view, SQL
        // text and 10g. A PDBException is logged and leaves the result false.
        try {
            // Check if the target is a container type
            if (TargetUtils.isContainerType(getTargetName(), getTargetType()))
            {
                ConsolidatedDB conDB = TargetUtils.getParentDatabase(getTargetName(),getTargetType());

                // Only show jvm diagnostic if the user has privileges on the parent database.
                showjvm = TargetUtils.hasPrivsForTarget(conDB.getTargetName(), conDB.getTargetType());
            }
            else
            {
                if (m_sqlDetail.getIsPdb()) {

                    // Do not display the J2eeTab if we are viewing at a pdb level
                    showjvm = false;
                } else {
                    // Display the J2eeTab if there is SQL text available and we
                    // are 10 or higher and we are not viewing at cdb level
                    showjvm = (!m_sqlDetail.getIsCdb() &&
                            isSQLTextAvailable() && getIsVer10Higher());
                }
            }
        } catch (PDBException e) {
            s_log.error(e.getMessage());
        }
        return showjvm;
    }

    public boolean getShowSQLWorksheet()
    {
        boolean showWorksheet = false;

        // Same three cases and the same false fallback on PDBException as getShowJvmDiagnostic.
        try {
            // Check if the target is a container type
            if (TargetUtils.isContainerType(getTargetName(), getTargetType()))
            {
                ConsolidatedDB conDB = TargetUtils.getParentDatabase(getTargetName(),getTargetType());

                // Only show SQL Worksheet if the user has privileges on the parent database.
                showWorksheet = TargetUtils.hasPrivsForTarget(conDB.getTargetName(), conDB.getTargetType());
            }
            else
            {
                if (m_sqlDetail.getIsPdb()) {

                    // Do not display the SQL Worksheet if we are viewing at a pdb level
                    showWorksheet = false;
                } else {
                    // Display the SQL Worksheet if there is SQL text available and we
                    // are 10 or higher and we are not viewing at cdb level
                    showWorksheet = (!m_sqlDetail.getIsCdb() && isSQLTextAvailable() && getIsVer10Higher());
                }
            }
        } catch (PDBException e) {
            s_log.error(e.getMessage());
        }
        return showWorksheet;
    }

    @Override
    protected void init (EMConnection conn) throws Exception
    {
        // Loads the detail bean with its default initialization and keeps the connection; no
        // cached tables are dropped on this path.
        m_connection = conn;
        m_sqlDetail.init(conn);
    }

    protected void resetUIAttributes(int initFlag)
    {
        // Bit 0x100 of initFlag drops the tuning recommendations source and bit 0x80 the profiles
        // and outlines source; other bits leave the caches alone. Example: a flag of 0x180 drops
        // both.
        if ((initFlag & 0x100) > 0) {
            m_tuningRecommsUIDS = null;
        }

        if ((initFlag & 0x80) > 0) {
            m_sqlProfOtnsUIDS = null;
        }
    }

    /*
    ** This method initializes the activity chart data source.
    */
    private void initActivityChartData()
    {
        ResourceBundle rb = ResourceBundle.getBundle(SQLMsg.class.getName(), getLocale());
        SqlEntity sqlEnt = m_sqlDetail.getSqlEntity();

        // check if the elapsed time is 0, if so,
        // use empty data array
        if (sqlEnt.getElapsedTime() <= 0)
        {
            // With no elapsed time no share can be computed, so the chart gets a null data array.
            Object[][] activityData = (Object[][]) null;
            m_activityDS = new SimpleChartDataSource(activityData);
        }
        else
        {
        	// If the percentage is less than 0.0005 then round it down to 0
            float apWait = 
                ((double)sqlEnt.getAPWait()/(double)sqlEnt.getElapsedTime()  < 0.0005) ? 0 : sqlEnt.getAPWait();

            float clWait = 
                ((double)sqlEnt.getCLWait()/(double)sqlEnt.getElapsedTime()  < 0.0005) ? 0 : sqlEnt.getCLWait();

            float ccWait = 
                ((double)sqlEnt.getCCWait()/(double)sqlEnt.getElapsedTime()  < 0.0005) ? 0 : sqlEnt.getCCWait();

            float userWait = 
                ((double)sqlEnt.getIOWait()/(double)sqlEnt.getElapsedTime()  < 0.0005) ? 0 : sqlEnt.getIOWait();

            float cpu = 
                ((double)sqlEnt.getCpuTime()/(double)sqlEnt.getElapsedTime()  < 0.0005) ? 0 : sqlEnt.getCpuTime();

            // The remaining wait is elapsed minus the five components after rounding, so it
            // absorbs every wait outside the named classes plus any component rounded to 0.
            // Example: elapsed 1,000,000 with application wait 300 gives 0.0003, below 0.0005, so
            // those 300 are counted inside the remainder.
            float remainWait = sqlEnt.getElapsedTime() 
                       - apWait - clWait - ccWait - userWait - cpu;

            remainWait = 
                    ((double)remainWait/(double)sqlEnt.getElapsedTime()  < 0.0005) ? 0 : remainWait;

            // Row order matches m_activityColors, so each slice keeps its color.
            Object[][] activityData = {
                 {rb.getString("AP_WAITS"),
                         Float.valueOf(apWait)},
                 {rb.getString("CL_WAITS"),
                          Float.valueOf(clWait)},
                 {rb.getString("CC_WAITS"),
                          Float.valueOf(ccWait)},
                 {rb.getString("REMAIN_WAITS"),
                          Float.valueOf(remainWait)},
                 {rb.getString("USER_IO_WAITS"),
                          Float.valueOf(userWait)},
                 {rb.getString("CPU"),
                          Float.valueOf(cpu)}};
            m_activityDS = new SimpleChartDataSource(activityData);
        }
    }

    public ArrayList getActivityColors()
    {
        return m_activityColors;
    }

    public SimpleChartDataSource getActivityDataSource()
    {
        // Rebuilt from the current entity on every call rather than cached.
        initActivityChartData();
        return m_activityDS;
    }

    public void setHideStats(boolean val)
    {
        m_isHideStatsState = val;
    }

    public boolean getHideStats()
    {
        return m_isHideStatsState;
    }

    public String getStatsText()
    {
        ResourceBundle rb = ResourceBundle.getBundle(SQLMsg.class.getName(), getLocale());
        if (getHideStats()) {
            return rb.getString("HIDE_OTHER_STATS");
        }
        return rb.getString("SHOW_OTHER_STATS");
    }

    //
    //  These facilities are used to format stats displays.
    //

    protected String formatDoubleValue (double val)
    {
        String value = null;
        // Positive values below 0.01 would print as 0.00, so they show as <0.01; zero and
        // negatives go through the formatter. Example: 0.004 gives <0.01, 0 gives 0.00 and 1234.5
        // gives 1,234.50 in an English locale.
        if (val > 0 && val < .01)
        {
            value = "<0.01";
        }
        else
        {
            NumberFormat twoDigits = NumberFormat.getNumberInstance(getLocale());
            twoDigits.setMaximumFractionDigits (2);
            twoDigits.setMinimumFractionDigits(2);
            value = twoDigits.format (val);
        }
        return value;
    }

    protected String formatIntValue (int val)
    {
        NumberFormat numFormat = NumberFormat.getNumberInstance(getLocale());
        return numFormat.format(val);
    }

    protected String formatLongValue (long val)
    {
        NumberFormat numFormat = NumberFormat.getNumberInstance(getLocale());
        return numFormat.format(val);
    }

    //
    //      END FORMAT
    //

    // The following methods will be called from UI to render actual html
    // pages.  These methods will make some basic formatting of the data
    // such as converting microseconds to seconds, bytes to kb, etc.

    public String getElapsedTime()
    {
        SqlEntity sqlEnt = m_sqlDetail.getSqlEntity();
        // Times are stored in microseconds; dividing by MSEC gives seconds, so 1,500,000 shows as
        // 1.50.
        double val = sqlEnt.getElapsedTime() / MSEC;
        return formatDoubleValue (val);
    }

    public String getCpuTime()
    {
        SqlEntity sqlEnt = m_sqlDetail.getSqlEntity();
        double val = sqlEnt.getCpuTime() / MSEC;
        return formatDoubleValue (val);
    }

    public String getWaitTime()
    {
        SqlEntity sqlEnt = m_sqlDetail.getSqlEntity();
        // Wait time is elapsed minus CPU. Example: elapsed 3,000,000 and CPU 1,000,000 give 2.00
        // seconds.
        double val = (sqlEnt.getElapsedTime() - sqlEnt.getCpuTime()) / MSEC;
        return formatDoubleValue (val);
    }

    public String getSqlExecTime()
    {
        SqlEntity sqlEnt = m_sqlDetail.getSqlEntity();
        // SQL-only time removes Java and PL/SQL execution time from elapsed. Example: 5,000,000
        // elapsed, 1,000,000 Java and 2,000,000 PL/SQL give 2.00 seconds.
        double val = (sqlEnt.getElapsedTime() - sqlEnt.getJavaExecTime() - sqlEnt.getPLSQLExecTime()) / MSEC;
        return formatDoubleValue(val);
    }

    public String getPlsqlExecTime()
    {
        SqlEntity sqlEnt = m_sqlDetail.getSqlEntity();
        double val = sqlEnt.getPLSQLExecTime() / MSEC;
        return formatDoubleValue(val);
    }

    public String getJavaExecTime()
    {
        SqlEntity sqlEnt = m_sqlDetail.getSqlEntity();
        double val = sqlEnt.getJavaExecTime() / MSEC;
        return formatDoubleValue(val);
    }

    public String getModule()
    {
        SqlEntity sqlEnt = m_sqlDetail.getSqlEntity();
        return sqlEnt.getModule();
    }

    public String getAction()
    {
        SqlEntity sqlEnt = m_sqlDetail.getSqlEntity();
        return sqlEnt.getAction();
    }

    public String getParsingSchema()
    {
        SqlEntity sqlEnt = m_sqlDetail.getSqlEntity();
        return sqlEnt.getParsingSchema();
    }

    public String getParsingUser()
    {
        SqlEntity sqlEnt = m_sqlDetail.getSqlEntity();
        return sqlEnt.getParsingUser();
    }

    /**
     * Shown only in real time and only when the parsing user differs from the parsing schema.
     */
    public boolean getShowUser()
    {
        // if the parsing user and schema are the same
        // do not bother showing up.
        return getIsRealTime() && !getParsingUser().equals(getParsingSchema());
    }

    public boolean getProgramNameAndLineNumberExisted() {
        boolean existed = false;
        SqlEntity sqlEnt = m_sqlDetail.getSqlEntity();
        String name = sqlEnt.getProgramName();
        if (name != null && name.length() > 0) {
            existed = true;
        }
        return existed;
    }

    public String getProgramNameAndLineNumber()
    {
        String value = null;
        SqlEntity sqlEnt = m_sqlDetail.getSqlEntity();
        String name = sqlEnt.getProgramName();
        String owner = sqlEnt.getProgramOwner();
        if (owner != null &&
                owner.length() > 0 &&
                name != null &&
                name.length() > 0)
        {
            StringBuffer sb = new StringBuffer(owner);
            sb.append ('.').append(name).append(" (").
                    append(sqlEnt.getProgramLineNum()).append(")");

            value = sb.toString();
        }
        if (value == null || value.length() == 0)
        {
            ResourceBundle sdkMsg = ResourceBundle.getBundle(SDKUIMsg.class.getName(), getLocale());
            value = sdkMsg.getString ("NOT_APPLICABLE") ;
        }
        return value;
    }

    public String getProgramURL()
    {
        String url = null;
        SqlEntity sqlEnt = m_sqlDetail.getSqlEntity();
        String owner = sqlEnt.getProgramOwner();
        String name = sqlEnt.getProgramName();
        String type = sqlEnt.getProgramType();
        String otype = null;

        if (owner != null && name != null && type != null)
        {
            // Only package bodies, procedures and functions get a link, with the space in PACKAGE
            // BODY turned into an underscore; any other type, or a missing owner, name or type,
            // returns null.
            if ("PACKAGE BODY".equals(type))
            {
                otype = "PACKAGE_BODY";
            }
            else if ("PROCEDURE".equals(type))
            {
                otype = "PROCEDURE";
            }
            else if ("FUNCTION".equals(type))
            {
                otype = "FUNCTION";
            }
            if (otype != null)
            {
                url = LinkingUtil.getObjectURL("view", owner, name, otype, getContextPath(),
                        getCurrentUrl(), getTargetName(), getTargetType());
            }
        }
        return url;
    }

    public String getSharableMem()
    {
        SqlEntity sqlEnt = m_sqlDetail.getSqlEntity();
        // Bytes to kilobytes: 2,048 bytes show as 2.00.
        double val = sqlEnt.getSharableMem() / (double)1024;
        return formatDoubleValue (val);
    }

    public String getTotalSharableMem()
    {
        SqlEntity sqlEnt = m_sqlDetail.getSqlEntity();
        double val = sqlEnt.getTotalSharableMem() / (double)1024;
        return formatDoubleValue (val);
    }

    public String getFirstLoadTime() throws SQLException
    {
        SqlEntity sqlEnt = m_sqlDetail.getSqlEntity();
        Date date = sqlEnt.getFirstLoadTime();
        if (date == null)
        {
            return "";
        }
        // Dates are formatted in the database time zone taken from the connection; a missing date
        // gives an empty string.
        return NLSUtil.getFormattedDateWithTZ(getLocale(), date, m_connection.getDBTimeZone());
    }

    public String getLastLoadTime() throws SQLException
    {
        SqlEntity sqlEnt = m_sqlDetail.getSqlEntity();
        Date date = sqlEnt.getLastLoadTime();
        if (date == null)
        {
            return "";
        }
        return NLSUtil.getFormattedDateWithTZ(getLocale(), date, m_connection.getDBTimeZone());
    }

    public String getInvalidations()
    {
        SqlEntity sqlEnt = m_sqlDetail.getSqlEntity();
        return formatIntValue(sqlEnt.getInvalidations());
    }

    public String getNumberOfChildCursors()
    {
        SqlEntity sqlEnt = m_sqlDetail.getSqlEntity();
        return formatIntValue(sqlEnt.getNumberOfChildCursors());
    }

    public String getLoadedVersions()
    {
        SqlEntity sqlEnt = m_sqlDetail.getSqlEntity();
        return formatIntValue(sqlEnt.getLoadedVersions());
    }

    public String getParseCalls()
    {
        SqlEntity sqlEnt = m_sqlDetail.getSqlEntity();
        return formatLongValue(sqlEnt.getParseCalls() );
    }

    public String getHardParse()
    {
        SqlEntity sqlEnt = m_sqlDetail.getSqlEntity();

        return formatIntValue(sqlEnt.getLoads());
    }

    public String getFetchPerExec()
    {
        SqlEntity sqlEnt = m_sqlDetail.getSqlEntity();
        double total = sqlEnt.getExecutions();
        // Zero executions give an empty string instead of a division by zero; the other
        // per-execution and per-fetch getters below use the same guard.
        if (total == 0)
        {
            return "";
        }
        else
        {
            double val = sqlEnt.getFetches() / total;
            return formatDoubleValue(val);
        }
    }

    public String getRowsPerFetch()
    {
        SqlEntity sqlEnt = m_sqlDetail.getSqlEntity();
        double total = sqlEnt.getFetches();
        if (total == 0)
        {
            return "";
        }
        else
        {
            double val = sqlEnt.getRowsProcessed() / total;
            return formatDoubleValue(val);
        }
    }

    public long getExecutions() {
        SqlEntity sqlEnt = m_sqlDetail.getSqlEntity();
        return sqlEnt.getExecutions();
    }
    public String getEndFetchExec()
    {
        SqlEntity sqlEnt = m_sqlDetail.getSqlEntity();
        double total = sqlEnt.getExecutions();
        if (total == 0)
        {
            return "";
        }
        else
        {
            double val = sqlEnt.getEndFetchCount() / total;
            return formatDoubleValue(val);
        }
    }

    public String getFetchedAllRows()
    {
        ResourceBundle rb = ResourceBundle.getBundle(SQLMsg.class.getName(), getLocale());

        SqlEntity sqlEnt = m_sqlDetail.getSqlEntity();
        double total = sqlEnt.getExecutions();
        if (total == 0)
        {
            return rb.getString("ES_NA");
        }
        else
        {
            // Share of executions that fetched to the end, as a percentage. Example: 3
            // end-of-fetch counts over 4 executions give 75.00; zero executions give N/A.
            double val = sqlEnt.getEndFetchCount() / total * 100;
            return formatDoubleValue(val);
        }
    }

    public String getPersistentMem()
    {
        SqlEntity sqlEnt = m_sqlDetail.getSqlEntity();
        double val = sqlEnt.getPersistentMem() / (double)1024;
        return formatDoubleValue(val);
    }

    public String getRuntimeMem()
    {
        SqlEntity sqlEnt = m_sqlDetail.getSqlEntity();
        double val = sqlEnt.getRuntimeMem() / (double)1024;
        return formatDoubleValue(val);
    }

    public String getSerialAborts()
    {
        SqlEntity sqlEnt = m_sqlDetail.getSqlEntity();
        return formatIntValue(sqlEnt.getSerialAborts());
    }

    public String getIsRemote()
    {
        ResourceBundle rb = ResourceBundle.getBundle(SQLMsg.class.getName(), getLocale());
        SqlEntity sqlEnt = m_sqlDetail.getSqlEntity();
        // Only the exact value N shows No; any other value, lowercase n included, shows Yes.
        return sqlEnt.getIsRemote().equals("N")? rb.getString("NO") : rb.getString("YES");
    }

    public String getIsObsolete()
    {
        ResourceBundle rb = ResourceBundle.getBundle(SQLMsg.class.getName(), getLocale());
        SqlEntity sqlEnt = m_sqlDetail.getSqlEntity();
        return sqlEnt.getIsObsolete().equals("N")? rb.getString("NO") : rb.getString("YES");
    }


    public String getChildLatch()
    {
        SqlEntity sqlEnt = m_sqlDetail.getSqlEntity();
        return formatIntValue(sqlEnt.getChildLatch());
    }

    public boolean getIsStatsFound()
    {
        SqlEntity sqlEnt = m_sqlDetail.getSqlEntity();
        return sqlEnt.getIsStatsFound();
    }

    public boolean getShowStats()
    {
        SqlEntity sqlEnt = m_sqlDetail.getSqlEntity();
        // Real time shows the section when statistics were found or execution activity exists;
        // historical mode shows it unless setStatsDBErr(true) was called.
        if (getIsRealTime()) {
            if (getIsStatsFound() || m_sqlDetail.getExecActivityData().size() > 0) {
                return true;
            }
        } else {
            if (!getStatsDBErr()) {
                return true;
            }
        }
        return false;
    }

    public String getActiveSqlProfileName()
    {
        // initially, the bean is empty, so value will be empty.
        String sqlProfile = m_sqlDetail.getActiveSqlProfileName();

        if (sqlProfile == null || sqlProfile.length()==0){
            ResourceBundle rb = ResourceBundle.getBundle(SQLMsg.class.getName(), getLocale());
            sqlProfile = rb.getString("ES_NA");
        }
        return sqlProfile;
    }

    public boolean getShowSqlPlanBaseline()
    {
        return (m_b11g && getIsRealTime());
    }

    public String getActiveSqlPlanBaseline()
    {
        //This is only a 11g+ feature
        // initially, the bean is empty, so value will be empty.
        String baseline = m_sqlDetail.getActiveSqlPlanBaseline();
        if (baseline == null || baseline.length()==0)
        {
            ResourceBundle rb = ResourceBundle.getBundle(SQLMsg.class.getName(), getLocale());
            baseline = rb.getString("ES_NA");
        }
        return baseline;
    }

    public boolean getIsRealTime() {
        return m_sqlDetail.isRealtime();
    }

    private String getPlanHashLink(String planHash,
                                   PageInfo pageInfo)
    {
        String url=null;

        HttpServletRequest request = pageInfo.getServletRequest();

        // Link back to the SQL details page for another plan hash, carrying the current refresh
        // choice and the changePlanHash event.
        url = LinkingUtil.getSQLDetailsURL10g(getContextPath(),
                getTargetName(), getTargetType(), m_sqlDetail.getSqlId(),
                planHash, getRefreshChoice(), null, null, null, null,
                "changePlanHash", "1", true);
        return url;
    }

    public EmChartImageMapDataSource getExecActivityImageMap(PageInfo pageInfo)
    {
        Vector data = m_sqlDetail.getExecActivityData();
        int size = data.size();
        if (size == 0)
        {
            // No activity rows means no legend, returned as null.
            return null;
        }

        EmChartImageMapDataSource execActImageMapDS = new EmChartImageMapDataSource();
        EmChartImageMapItem imageMapItem;
        ArrayList imageMapItemList = new ArrayList();

        // PL/SQL has the single plan hash 0, so its rows are merged per date and one N/A legend
        // entry links to plan 0.
        if (m_sqlDetail.isPLSQL())
        {
            // for PL/SQL, there's only one plan chart,
            // which is plan hash = 0, and just combine
            // all the executions.
            data = combineDataPoints(data);

            String planHash = "0";
            ResourceBundle dbRb = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
            String planHashShown = dbRb.getString("N_A");

            imageMapItem = new EmChartImageMapItem(planHashShown, getPlanHashLink(planHash, pageInfo));
            imageMapItemList.add(imageMapItem);
        }
        else
        {
            // for non PL/SQL, a plan hash of 0 means the plan is unknown,
            // so translate the plan hash 0 to 'unknown'.
            HashMap plansMap = new HashMap();
            for (int i=0; i < size; i++)
            {
                Object[] item = (Object[])data.get(i);
                String planHash = (String)item[0];
                String planHashShown = planHash;
                ResourceBundle rb = ResourceBundle.getBundle(SQLMsg.class.getName(), getLocale());
                // Rows with plan hash 0 are relabeled Unknown in place; matching the Unknown label
                // as well means rows already relabeled by an earlier pass still map to key 0. The
                // map keeps one legend entry per plan hash, in first-seen order.
                if ("0".equals(planHashShown) || rb.getString("UNKNOWN").equals(planHashShown))
                {
                    planHash = "0";
                    planHashShown = rb.getString("UNKNOWN");
                    item[0] = planHashShown;
                }

                if (!plansMap.containsKey(planHash))
                {
                    plansMap.put(planHash, planHash);
                    imageMapItem = new EmChartImageMapItem(planHashShown, getPlanHashLink(planHash, pageInfo));
                    imageMapItemList.add(imageMapItem);
                }
            }
        }

        EmChartImageMapItem[] imageMapItems = (EmChartImageMapItem[])imageMapItemList.toArray(new EmChartImageMapItem[0]);
        execActImageMapDS.setLegendItems(imageMapItems);

        return execActImageMapDS;
    }

    /*
    ** Returns a chart data source for the execution activity data,
    ** or null if it cannot be built.
    */
    public SimpleChartDataSource getExecActivityDS()
    {
        try {
            // Any failure while building the source returns null.
            return new SimpleChartDataSource(m_sqlDetail.getExecActivityData());
        }
        catch (Exception e) {}
        return null;
    }

    public ExecActivityBean getExecActivityBean()
    {
        return m_sqlDetail.getExecActivityBean();
    }

    public String getSelectedSnapshotTime()
    {
        ExecActivityBean execAct = getExecActivityBean();
        // Needs a start and end pair; null gives an empty string, otherwise both dates fill the
        // FROM_TO message.
        Date [] dlist = execAct.getIconStartEndTime();
        if (dlist == null)
        {
            return "";
        }
        String startTime = NLSUtil.getFormattedDate(getLocale(), dlist[0]);
        String endTime = NLSUtil.getFormattedDate(getLocale(), dlist[1]);
        ResourceBundle rb = ResourceBundle.getBundle(SQLMsg.class.getName(), getLocale());
        MessageFormat mf = new MessageFormat(rb.getString("FROM_TO"));
        String [] s = new String [] {startTime, endTime};
        return mf.format(s);
    }


    /*
    ** Database version flags, set by initVersion.
    */
    public boolean getIsVer12Higher() {
        return m_b12;
    }

    public boolean getIsVer11_2_0_2Higher() {
        return m_b11202;
    }

    public boolean getIsVer11_2Higher() {
        return m_b11g2;
    }

    public boolean getIsVer11Higher() {
        return m_b11g;
    }

    public boolean getIsVer10_2Higher() {
        return m_b10g2;
    }

    public boolean getIsVer10Higher() {
        return m_b10g;
    }

    public boolean getIsVer92Higher() {
        return m_b92;
    }

    public boolean getIsVer90Higher() {
        return m_b90;
    }

    public boolean getIsVer8iHigher() {
        return m_b8i;
    }

    public boolean getShowPlsql() {
        return m_b10g && getIsRealTime();
    }

    public boolean getIsRTand11() {
        return m_b11g && getIsRealTime();
    }

    /**
     * These two are OR tests: getIsRT10 is true on 10g or in real time, and getIsHist10 on 10g or
     * in historical mode, while the neighbouring checks require both conditions.
     */
    public boolean getIsRT10() {
        return m_b10g || getIsRealTime();
    }

    public boolean getIsRTand90() {
        return m_b90 && getIsRealTime();
    }

    /**
     * True only for a database older than 9.0 viewed historically.
     */
    public boolean getIsHT8() {
        return !m_b90 && !getIsRealTime();
    }


    /*
    ** Returns true if sql problems exist for current sql statement.
    */
    public String  getSqlProblemsExist()
    {
        SqlEntity sqlEnt = m_sqlDetail.getSqlEntity();
        // Returned as a string for the page.
        if (sqlEnt.getSqlProblems().size() == 0)
        {
            return "false";
        }
        return "true";
    }

    public SqlProblemsUIDataSource getProblemsUIDataSource()
    {
        if (m_sqlProblemUIDS == null)
        {
            // Built once from the detail bean and reused until resetAllStates.
            m_sqlProblemUIDS = new SqlProblemsUIDataSource(m_sqlDetail);
            m_sqlProblemUIDS.setLocale(getLocale());
            m_sqlProblemUIDS.setContextPath(getContextPath());
        }
        return m_sqlProblemUIDS;
    }

    public boolean getIsHist10() {
        return m_b10g || !getIsRealTime();
    }


    //******************************************************
    //   JVM diagnostics
    //******************************************************

    // link to the JVM diagnostics page for this SQL

    public String getJVMDiagsUrl(PageInfo pageInfo)
    {
        IntegrationManager im = IntegrationManager.getInstance(pageInfo.getServletContext());
        String poolActivityMonitorPageId = "sdk-e2e-ad4j-workbench-home";
        URLGenerator urlG = im.getPageURLGenerator(poolActivityMonitorPageId);
        HashMap props = new HashMap();

        String targetName = getTargetName();
        String targetType = getTargetType();
        String sqlId = getSQLDetail().getSqlId();
        String emDbName_prop = "emDbName";
        String emDbType_prop = "emDbType";
        String sqlId_prop = "sqlId";
        String startTime_prop = "startTime";
        String endTime_prop = "endTime";

        props.put(emDbName_prop,targetName);
        props.put(emDbType_prop,targetType);
        props.put(sqlId_prop,sqlId);
        props.put("target", "JVM Pools");
        props.put("type", "java_virtual_machine_alltargets");

        // Missing time bounds are sent as -1, present ones as epoch milliseconds.
        if (getSQLDetail().getMasterBeginTimestamp() != null)
        {
            long startTime = getSQLDetail().getMasterBeginTimestamp().getTime();
            props.put(startTime_prop,Long.toString(startTime));
        }
        else
        {
            props.put(startTime_prop,"-1");
        }

        if (getSQLDetail().getMasterEndTimestamp() != null)
        {
            long endTime = getSQLDetail().getMasterEndTimestamp().getTime();
            props.put(endTime_prop,Long.toString(endTime));
        }
        else
        {
            props.put(endTime_prop,"-1");
        }

        // Null when no URL generator is registered for the page id.
        if (urlG != null)
        {
            return urlG.getURL(pageInfo.getServletContext(), pageInfo.getServletRequest() , props);
        }

        return null;
    }

    //******************************************************
    //   ONE-STEP Link
    //******************************************************
    public String getSqlDiagUrl(String backURL)
    {
        SQLDetail bean = getSQLDetail();
        String sqlId = bean.getSqlId();
        String planHashValue = null;
        // The plan hash is passed only when the detail bean reports it valid, otherwise null.
        if (bean.isPlanHashValueValid())
        {
            planHashValue = bean.getPlanHashValue();
        }
        if (bean.isRealtime())
        {

            return LinkingUtil.getSqlDiagOneStmtURL(getContextPath(), getTargetName(),
                    getTargetType(), sqlId, planHashValue, backURL,
                    "wrongresult");
        }
        else
        {

            // Historical links carry snapshot ids only when positive; zero or negative ids are
            // sent as null.
            long bSnapId = bean.getBeginSnapId();
            String beginSnapId = null;
            if (bSnapId > 0)
            {
                beginSnapId = String.valueOf(bSnapId);
            }
            String endSnapId = null;
            long eSnapId = bean.getEndSnapId();

            if (eSnapId > 0)
            {
                endSnapId = String.valueOf(eSnapId);
            }

            return LinkingUtil.getSqlDiagOneStmtURLHist(getContextPath(), getTargetName(),
                    getTargetType(), sqlId, planHashValue,
                    backURL, beginSnapId, endSnapId,
                    "wrongresult");
        }
    }


    public String getSqlTuningUrl(PageInfo pageInfo, EMConnection connection, String backURL) throws SQLException
    {
        SQLDetail bean = getSQLDetail();
        String sqlId = bean.getSqlId();
        String planHashValue = null;
        if (bean.isPlanHashValueValid())
        {
            planHashValue = bean.getPlanHashValue();
        }

        // Non-container databases link straight to one-statement tuning; container databases first
        // build a SQL tuning set holding this statement and link to the tuning options page for
        // that set.
        if (!m_sqlDetail.getIsCdb()) {

            if (bean.isRealtime())
            {
                return LinkingUtil.getSqlTuningOneStmtURL(getContextPath(), getTargetName(),
                        getTargetType(), sqlId, planHashValue, backURL);
            }
            else
            {
                long bSnapId = bean.getBeginSnapId();
                String beginSnapId = null;
                if (bSnapId > 0)
                {
                    beginSnapId = String.valueOf(bSnapId);
                }
                String endSnapId = null;
                long eSnapId = bean.getEndSnapId();

                if (eSnapId > 0)
                {
                    endSnapId = String.valueOf(eSnapId);
                }

                return LinkingUtil.getSqlTuningOneStmtURLHist(getContextPath(), getTargetName(),
                        getTargetType(), sqlId, planHashValue,
                        backURL, beginSnapId, endSnapId);
            }

        } else {

            // Link to SQL Tuning Options to tune this sql on a container
            HttpServletRequest request = pageInfo.getServletRequest();
            HttpSession session = request.getSession(true);

            ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
            String description = rb.getString("STS_DESC_BY_SQL_DETAILS");

            // Create a new STS and pre-populate it with one sql from the sql
            // detail page along with all statistics
            SQLTuningSet sts = null;
            if (bean.isRealtime())
            {
                sts = CDBUtil.createSTSRTForOneSQL(connection, SQL_DETAIL_STS_HEADER,
                        description, sqlId, planHashValue);
            }
            else
            {
                long bSnapId = bean.getBeginSnapId();
                long eSnapId = bean.getEndSnapId();

                // In this branch the snapshot ids are passed as strings even when zero, unlike the
                // non-container branch.
                sts = CDBUtil.createSTSHistForOneSQL(connection, SQL_DETAIL_STS_HEADER,
                        description, sqlId, planHashValue,
                        String.valueOf(bSnapId),
                        String.valueOf(eSnapId));
            }

            String target = getTargetName();
            String type = getTargetType();
            String cmeTarget = request.getParameter("cmeTarget");
            String cmeType = request.getParameter("cmeType");

            HashMap parameters = new HashMap();

            parameters.put ("target", target);
            parameters.put ("type", type);
            // The container context comes from the request; when either part is missing, the
            // session's PDB cache gives the current pluggable database, or the root container when
            // none is current. Only the root fallback is added to the cached parameters, though
            // both results go into the link.
            if (cmeTarget == null || cmeType == null)
            {
                // we have not been established with a CME context yet
                // If the user is an existing pluggable, use it
                // Otherwise, use the root container
                PDBContainerCache pdbCache = PDBContainerCache.getPDBContainerCache(session);

                if (pdbCache != null) {
                    PluggableDB pdb = pdbCache.getCurrentContainer(target, type);
                    if (pdb == null) {
                        // there is no current pdb context
                        // use the root container
                        cmeTarget = CDBUtil.getRootPdbTargetName(target, type);
                        cmeType = "oracle_pdb";
                        if (cmeTarget != null) {
                            parameters.put ("cmeTarget", cmeTarget);
                            parameters.put ("cmeType", cmeType);
                        }
                    } else {
                        // use the current context
                        cmeTarget = pdb.getTargetName();
                        cmeType = pdb.getTargetType();
                    }

                }
            }

            // The tuning set is cached for the tuning controller under sts_bean@ plus its name,
            // the same name the link carries.
            RootController.setCachedObject(pageInfo,
                    parameters,
                    SqltuneController.class.getName(),
                    "sts_bean@" + sts.getSTSName(), sts);

            // pass the target and type of container where the STS is located
            // As a special use case, we pass the cme target/type to the link even though
            // they may be undefined at this point
            return LinkingUtil.getSqlTuningOptionsURL(getContextPath(), target, type,
                    cmeTarget, cmeType, sts.getSTSName(), backURL);
        }
    }

    /*
    ** This URL will get the one-step sql tuning page with the
    ** sql id, planhash value and statistics filled into the ITDFrom page.
    */
    public String getOneStepSqlTuningUrl(String backURL)
    {
        SQLDetail bean = getSQLDetail();
        String sqlId = bean.getSqlId();
        String planHashValue = null;
        if (bean.isPlanHashValueValid())
        {
            planHashValue = bean.getPlanHashValue();
        }

        String beginSnapId = null;
        String endSnapId = null;
        if (!bean.isRealtime())
        {
            long bSnapId = bean.getBeginSnapId();
            if (bSnapId > 0)
            {
                beginSnapId = String.valueOf(bSnapId);
            }
            long eSnapId = bean.getEndSnapId();

            if (eSnapId > 0)
            {
                endSnapId = String.valueOf(eSnapId);
            }
        }
        // always links to the historical variant; the snapshot ids stay
        // null in real-time mode.
        return LinkingUtil.getSqlTuningOneStmtURLHist(getContextPath(), getTargetName(),
                getTargetType(), sqlId, planHashValue, backURL,
                beginSnapId, endSnapId);
    }

    public void setMasterTimeInterval(TimeInterval timeInterval)
    {
        m_sqlDetail.setMasterTimeInterval(timeInterval);
    }

    public TimeInterval getMasterTimeInterval()
    {
        return m_sqlDetail.getMasterTimeInterval();
    }

    public void setDetailTimeInterval(TimeInterval timeInterval)
    {
        m_sqlDetail.setDetailTimeInterval(timeInterval);
    }

    public TimeInterval getDetailTimeInterval()
    {
        return m_sqlDetail.getDetailTimeInterval();
    }

    public void setStatsDBErr(boolean val)
    {
        m_statsDBErr = val;
    }

    public boolean getStatsDBErr()
    {
        return m_statsDBErr;
    }

	public static boolean canHaveExecutionPlan(EMConnection conn, int sqlType) throws SQLException {
        String type = conn.getSqlType(sqlType);
        // Only these four command types count as able to have a plan; the name comes from the
        // connection's mapping of the numeric command type.
        return("SELECT".equals(type)
                || "INSERT".equals(type)
                || "DELETE".equals(type)
                || "UPDATE".equals(type));
	}
	
    public boolean getSqlTunable(EMConnection conn)
    {
        if (!m_bSWRF) return false;

        // tunable if there are plans or the statement can have an EXPLAIN PLAN.
        boolean bTunable = false;
        if (m_sqlDetail != null)
        {
            // Any captured plan makes the statement tunable without a database call.
            HashMap plans = m_sqlDetail.getPlans();
            if ((plans != null) && (plans.size() > 0)) {
                bTunable = true;
            }
            else
            {
                try {
                    // See if we can call explain plan on this statement
                	bTunable = canHaveExecutionPlan(conn, m_sqlDetail.getCommandType());
                }
                catch (SQLException e) {
                    // Something bad has happened, it was not selectable.
                }
            }
        }

        return bTunable;
    }

    public boolean getSqlDiagnosable(HttpSession session)
    {
        boolean bDiagnosable = true;

        if (m_sqlDetail.getIsCdb()) {

            // not available on a container database
            bDiagnosable = false;
        }

        return bDiagnosable;
    }


    public boolean getIsStatsNotFound()
    {
        return !getIsStatsFound();
    }

    public void resetExplainRewrite()
    {
        dataExplainRewrite = null;
        // Clears loaded rows, cursor and show-all so the next getter reloads from the current SQL
        // text.
        iRowIndex = 0;
        bShowAll = false;
    }


    public String getShowExplainRewrite()
    {
         String sqlText = (m_sqlDetail != null)?(m_sqlDetail.getSqlText()):null;
         return getShowExplainRewrite (sqlText);
    }

    public String getShowExplainRewrite(String sSqlText)
    {
        // Substring test on the uppercased text, so a keyword anywhere counts. Example: DELETE
        // FROM t WHERE id IN (SELECT ...) qualifies through its subquery; a 9.0 or later database
        // is also required.
        String sqlText = (sSqlText != null)?sSqlText.toUpperCase():null;
        return (getIsVer90Higher() &&
                (sqlText != null) &&
                 (
                   (sqlText.indexOf("SELECT") >= 0) ||
                   (sqlText.indexOf("UPDATE") >= 0) ||
                   (sqlText.indexOf("INSERT") >= 0) ||
                   (sqlText.indexOf("CREATE TABLE") >= 0) ||
                   (sqlText.indexOf("CREATE OUTLINE") >= 0)
                 ))?"true":"false";
    }

    public void setDiscloseExplainRewrite(boolean bDiscloseExplainRewrite)
    {
        this.bDiscloseExplainRewrite = bDiscloseExplainRewrite;
    }

    public boolean getDiscloseExplainRewrite()
    {
        return bDiscloseExplainRewrite;
    }

    public void setShowAll(boolean bShowAll)
    {
        this.bShowAll = bShowAll;
    }
    public boolean isShowAll()
    {
        return bShowAll;
    }
    public String getShowAll() {
      // Show-all is offered only when the result has at most 500 rows.
      return (dataExplainRewrite != null && dataExplainRewrite.size() <= 500)?"yes":"no";

    }

    public int getBlockSize()
    {
       return iBlockSize;
    }

    public int getStartIndex()
    {
       // One-based form of the zero-based cursor.
       return iRowIndex + 1;
    }

    public void setStartIndex(int iIndex)
    {
        iRowIndex = iIndex;
    }

    public int getLength()
    {
        return ((dataExplainRewrite != null)?dataExplainRewrite.size() : 0);
    }

    public String getExplainRewriteable()
    {
        boolean bExplainRewriteable = false;

        // Loading goes through getTableData so the rows come from the detail bean's SQL text.
        if (dataExplainRewrite == null)
        {
            // This to force the dataExplainRewrite to be refreshed
            getTableData();
        }

        if (dataExplainRewrite == null || dataExplainRewrite.isEmpty())
        {
            // An empty placeholder row keeps the per-row getters from failing after an empty load.
            rowDataExplainRewrite   = new ExplainRewrite("","");
            bExplainRewriteable     = false;
        }
        else
        {
            // From 10.2 the answer covers the whole statement, yes when any row is rewriteable,
            // and the current row is read without moving the cursor. Before 10.2 the answer is per
            // row and this call advances the cursor, so it must run once per row, before the other
            // per-row getters.
            if (getIsVer10_2Higher())
            {
                // Carefull this is a global state for a sql Statement
                for(int i = 0; i < dataExplainRewrite.size(); i++)
                {
                    if (((ExplainRewrite)dataExplainRewrite.get(i)).isRewriteable())
                    {
                        bExplainRewriteable = true;
                        break;
                    }
                }
                // Force non increment we want to keep the iRowIndex unchanged
                rowDataExplainRewrite = (ExplainRewrite)dataExplainRewrite.get(iRowIndex);
            }
            else
            {
                // this will increment iRowIndex this should be done only once
                rowDataExplainRewrite   = (ExplainRewrite)dataExplainRewrite.get(iRowIndex++);
                bExplainRewriteable     = rowDataExplainRewrite.isRewriteable();
            }
            return getNLSMsg(bExplainRewriteable ? "YES" :"NO");
        }

        return "";
    }

    public boolean getIsExplainRewritten()
    {
        return rowDataExplainRewrite.isRewriteable();
    }

    public boolean getIsShowExplainRewrittenColumn()
    {
        return(!getIsVer10_2Higher());
    }

    public String getMaterializedView()
    {
       String sResult = rowDataExplainRewrite.getOwner();
       // Prefixes the owner and a dot when an owner is present. Example: owner APP and name MV1
       // give APP.MV1; an empty owner gives MV1.
       sResult = ((sResult == null) || ( sResult.length() <= 0)) ? sResult:
                 sResult + ".";
       return sResult + rowDataExplainRewrite.getMVName();
    }

    public String getExplainRewriteQuery()
    {
      return rowDataExplainRewrite.getQuery();
    }

    public String getExplainRewriteMessage()
    {
        // From 10.2 this getter moves the cursor to the next row, so for each row it must be
        // called before the cost, text and name getters that read rowDataExplainRewrite.
        if (getIsVer10_2Higher())
        {
            // increment iRowIndex
            rowDataExplainRewrite   = (ExplainRewrite) dataExplainRewrite.get(iRowIndex++);
        }
        return rowDataExplainRewrite.getMessage();
    }

    public boolean getIsShowExplainRewriteRewrittenText()
    {
       return(getIsVer10_2Higher() && rowDataExplainRewrite.isRewriteable());
    }

    public String getExplainRewriteRewrittenText()
    {
        return rowDataExplainRewrite.getRewrittenText();
    }

    public String getExplainRewriteOrginalCost()
    {
        // Costs and the block number show only for rewriteable rows; other rows give an empty
        // string.
        return (rowDataExplainRewrite.isRewriteable())?
                "" + rowDataExplainRewrite.getOrginalCost() : "";
    }

    public String getExplainRewriteRewrittenCost()
    {
        return (rowDataExplainRewrite.isRewriteable())?
               "" + rowDataExplainRewrite.getRewrittenCost(): "";
    }

    public String getQueryBlockNumber()
    {
        return (rowDataExplainRewrite.isRewriteable())?
                "" + rowDataExplainRewrite.getQueryBlockNumber(): "";
    }

    public String getExplainRewriteMVOwner()
    {
        return rowDataExplainRewrite.getOwner();
    }

    public String getExplainRewriteMVName()
    {
        return rowDataExplainRewrite.getMVName();
    }

    public String getExplainRewriteMaterializedView()
    {
        String sResult="";
        String sFieldSeparator="";
        ArrayList al = new ArrayList();

        // From 10.2 all rows are summarized as distinct non-empty view names joined with commas in
        // first-seen order, so A, B, A gives A, B. Earlier releases give only the current row's
        // view.
        if (getIsVer10_2Higher() && !dataExplainRewrite.isEmpty() )
        {
            for(int i = 0; i < dataExplainRewrite.size(); i++)
            {
                String s = ((ExplainRewrite)dataExplainRewrite.get(i)).getMaterializedView();
                if ((s != null) && (s.length() > 0) && !al.contains(s))
                {
                    al.add(s);
                    sResult += sFieldSeparator + s;
                    sFieldSeparator = ", ";
                }
            }
        }
        else
        {
            sResult = rowDataExplainRewrite.getMaterializedView();
        }
        return sResult;
    }

    public GenDataObjectList getTableData()
    {
         String sSQLText = (m_sqlDetail != null)?(m_sqlDetail.getSqlText()):null;
         return getTableData(sSQLText);
    }

    public GenDataObjectList getTableData(String sSQLText)
    {
        DictionaryData           column;
        GenDataObjectList        list;
        column = new DictionaryData();
        list   = new GenDataObjectList(false);

        if (dataExplainRewrite == null)
        {
            refreshDataExplainRewrite(sSQLText);
        }

        if (dataExplainRewrite != null && !dataExplainRewrite.isEmpty())
        {
         // The list only sets how many rows render, all backed by the same empty dictionary: a
         // block of iBlockSize (25) unless show-all is on or fewer rows exist. Example: 40 rows
         // give 25, or 40 with show-all; 10 rows give 10.
         int count = (!isShowAll() && (getBlockSize() <= dataExplainRewrite.size()))?
                        getBlockSize(): dataExplainRewrite.size();
            for(int i = 0; i < count; i++)
            {
                list.addItem(column);
            }
        }
        return list;
    }

    public boolean getStatChartShowEach()
    {
        boolean showEach = false;

        // With no plan chosen or the all-plans value -1, the chart shows each plan when there is
        // more than one.
        if (m_sqlDetail.getPlanHashValue() == null ||
                m_sqlDetail.getPlanHashValue().equals("-1"))
        {
            showEach = m_sqlDetail.getPlanHashList().size() > 1;
        }

        return showEach;
    }

//=====================================================
// EXPLAIN-REWRITER
//=====================================================

 /** Runs EXPLAIN_REWRITE for the given sql text and loads the results. */

 public Hashtable refreshDataExplainRewrite(String sSQLText)
 {
      // The scratch table counts as missing until the count query below succeeds.
      boolean                  bNeedsRewriteTable          = true;
      boolean                  bNoExplainRewriteSqlIDProcedure = true;
      OracleCallableStatement  stmt                        = null;
      PreparedStatement        pStmt                       = null;
      ResultSet                resultSet                   = null;
      Hashtable                errors                      = new Hashtable();
      // The list is replaced before the guard, so a skipped run still leaves an empty non-null
      // list and the getters do not retry the load.
      dataExplainRewrite = new ArrayList();

      boolean bVersionEqualOrHigher10i = getIsVer10Higher();

      // nothing to explain without 9.0+, a connection and some sql text
      if ( !getIsVer90Higher() || m_connection == null || sSQLText == null || sSQLText.trim().length() <= 0)
      {
          // Returns the errors map, which stays empty unless the outer SQLException handler fills
          // titleText and mainText.
          return errors;
      }

      try
      {
          try
            {
                // A count that fails, as it does when the table is absent, is swallowed and leaves
                // bNeedsRewriteTable true; a successful count is never negative, so it sets the
                // flag false.
                pStmt = m_connection.prepareStatement ("SELECT count(*) FROM REWRITE_TABLE") ;
                resultSet = pStmt.executeQuery();

                while (resultSet.next()) {
                    bNeedsRewriteTable = (resultSet.getInt (1) < 0) ? true : false;
                }
            }
            catch (SQLException e) {}
            finally
            {
                JDBCUtil.close (pStmt, resultSet);
                pStmt = null;
                resultSet = null;
            }

            // Table layout follows the release: a short layout before 10g, cost and message
            // columns from 10g, and from 10.2 the query block number and rewritten text as well.
            // Each layout must hold the columns the later select reads.
            String sREWRITE_TABLE = (bVersionEqualOrHigher10i)?"CREATE TABLE REWRITE_TABLE("+
                                "statement_id VARCHAR2(30),"   +
                                "mv_owner VARCHAR2(30),"       +
                                "mv_name VARCHAR2(30),"        +
                                "sequence INTEGER,"            +
                                "query VARCHAR2(2000),"        +
                                "message VARCHAR2(512),"       +
                                "pass VARCHAR2(3),"            +
                                "mv_in_msg VARCHAR2(30),"      +
                                "measure_in_msg VARCHAR2(30)," +
                                "join_back_tbl VARCHAR2(30),"  +
                                "join_back_col VARCHAR2(30),"  +
                                "original_cost INTEGER,"       +
                                "rewritten_cost INTEGER,"      +
                                "flags INTEGER,"               +
                                "reserved1 INTEGER,"           +
                                "reserved2 VARCHAR2(10))" :
                                "CREATE TABLE REWRITE_TABLE("  +
                                "statement_id VARCHAR2(30),"   +
                                "mv_owner VARCHAR2(30),"       +
                                "mv_name VARCHAR2(30),"        +
                                "sequence INTEGER,"            +
                                "query VARCHAR2(2000),"        +
                                "message VARCHAR2(512),"       +
                                "pass VARCHAR2(3),"            +
                                "flags INTEGER,"               +
                                "reserved1 INTEGER,"           +
                                "reserved2 VARCHAR2(256))" ;


            if(m_b10g2)
            {
                sREWRITE_TABLE = "CREATE TABLE REWRITE_TABLE("+
                                 "statement_id VARCHAR2(30),"   +
                                 "mv_owner VARCHAR2(30),"       +
                                 "mv_name VARCHAR2(30),"        +
                                 "sequence INTEGER,"            +
                                 "query VARCHAR2(2000),"        +
                                 "query_block_no INTEGER,"      +
                                 "rewritten_txt VARCHAR2(2000)," +
                                 "message VARCHAR2(512),"       +
                                 "pass VARCHAR2(3),"            +
                                 "mv_in_msg VARCHAR2(30),"      +
                                 "measure_in_msg VARCHAR2(30)," +
                                 "join_back_tbl VARCHAR2(30),"  +
                                 "join_back_col VARCHAR2(30),"  +
                                 "original_cost INTEGER,"       +
                                 "rewritten_cost INTEGER,"      +
                                 "flags INTEGER,"               +
                                 "reserved1 INTEGER,"           +
                                 "reserved2 VARCHAR2(10))";
            }

            if (bNeedsRewriteTable)
            {
                try
                {
                    pStmt = m_connection.prepareStatement(sREWRITE_TABLE);
                    pStmt.execute();
                }
                finally {
                    JDBCUtil.close(pStmt);
                    pStmt = null;
                }
            }

            // The current time in milliseconds tags this run's rows, so they can be read and
            // deleted apart from other rows in the table.
            String sStatementID = "" + new Date().getTime();
            try
            {
                // The SQL-id procedure is tried first, and its NO_DATA_FOUND handler reports
                // through output parameter 5. That marker or any exception falls back to the older
                // EXPLAIN_REWRITE, which takes only the text, an empty view name and the statement
                // id.
                stmt = (OracleCallableStatement) m_connection.prepareCall
                ("DECLARE BEGIN DBMS_MVIEW.EXPLAIN_REWRITE_SQLID(?, ?, ?, ?); " +
                        "EXCEPTION WHEN NO_DATA_FOUND THEN ? :='NO_DATA_FOUND'; END;");
                stmt.clearParameters();
                // Trailing semicolons are stripped before the text is passed to the procedure.
                stmt.setString (1,stripSemiColons(sSQLText));
                stmt.setString (2, "");
                stmt.setString (3, sStatementID);
                stmt.setString(4, m_sqlDetail.getSqlId());
                stmt.registerOutParameter(5, Types.VARCHAR);
                stmt.execute();
                String sMsg = stmt.getString(5);
                bNoExplainRewriteSqlIDProcedure = (sMsg != null && sMsg.equalsIgnoreCase("NO_DATA_FOUND"));
            }
            catch(Exception e)
            {
                if(s_log.isEnabledFor(Log4jLevel.DEBUG))
                {
                    s_log.debug("EXPLAIN_REWRITE_SQLID is failing. will try old EXPLAIN_REWRITE");
                }
                bNoExplainRewriteSqlIDProcedure = true;
            }
            finally
            {
                JDBCUtil.close(stmt);
                stmt = null;
            }

            if (bNoExplainRewriteSqlIDProcedure)
            {
                try
                {
                    stmt = (OracleCallableStatement) m_connection.prepareCall
                    ("BEGIN DBMS_MVIEW.EXPLAIN_REWRITE(?, ?, ?); END;");
                    stmt.clearParameters();
                    stmt.setString (1, stripSemiColons(sSQLText));
                    stmt.setString (2, "");
                    stmt.setString (3, sStatementID);
                    stmt.execute();
                }
                finally {
                    JDBCUtil.close(stmt);
                    stmt = null;
                }
            }

            // The columns read per row depend on the release and match the ExplainRewrite
            // constructor used in the loop below; rows come back in sequence order.
            String sQuery = (bVersionEqualOrHigher10i)?"SELECT QUERY, MESSAGE, ORIGINAL_COST, REWRITTEN_COST "+
                            "FROM rewrite_table where STATEMENT_ID=? ORDER BY sequence":
                            "SELECT QUERY, MESSAGE FROM rewrite_table where STATEMENT_ID=? ORDER BY sequence";

            if(m_b10g2)
            {
                sQuery =  "SELECT QUERY, MESSAGE, ORIGINAL_COST, REWRITTEN_COST, MV_OWNER, MV_NAME, QUERY_BLOCK_NO, REWRITTEN_TXT " +
                          "FROM rewrite_table where STATEMENT_ID=? " +
                          "ORDER BY sequence";
            }

            try
            {
                pStmt = m_connection.prepareStatement(sQuery);
                pStmt.setString(1, sStatementID);
                resultSet = pStmt.executeQuery();

                while (resultSet.next())
                {
                    if (m_b10g2)
                    {
                        dataExplainRewrite.add( new ExplainRewrite( resultSet.getString(1),
                                                                    resultSet.getString(2),
                                                                    resultSet.getInt   (3),
                                                                    resultSet.getInt   (4),
                                                                    resultSet.getString(5),
                                                                    resultSet.getString(6),
                                                                    resultSet.getInt   (7),
                                                                    resultSet.getString(8)));
                    }
                    else if (bVersionEqualOrHigher10i)
                    {
                        dataExplainRewrite.add( new ExplainRewrite( resultSet.getString(1),
                                                                    resultSet.getString(2),
                                                                    resultSet.getInt   (3),
                                                                    resultSet.getInt   (4)));
                    }
                    else
                    {
                        dataExplainRewrite.add( new ExplainRewrite( resultSet.getString(1),
                                                                    resultSet.getString(2)));
                    }
                }
            }
            finally {
                JDBCUtil.close(pStmt, resultSet);
                resultSet = null;
                pStmt = null;
            }

            try
            {
                // This run's rows are removed by statement id once they have been read.
                pStmt = m_connection.prepareStatement("DELETE FROM rewrite_table where STATEMENT_ID=?");
                pStmt.setString(1, sStatementID);
                pStmt.execute();
            }
            finally
            {
                JDBCUtil.close(pStmt);
                pStmt = null;
            }

            // drop the table once it is empty
            boolean bDropTable = false;
            try
            {
                pStmt = m_connection.prepareStatement ("SELECT count(*) FROM REWRITE_TABLE") ;
                resultSet = pStmt.executeQuery();

                while (resultSet.next())
                {
                    bDropTable = (resultSet.getInt (1) <= 0) ? true : false;
                }
            }
            finally
            {
                JDBCUtil.close(pStmt, resultSet);
            }

            // The table is dropped only when no rows from other runs remain; a failed drop is
            // ignored.
            if (bDropTable)
            {
                try
                {
                    m_connection.executeDDL("DROP TABLE REWRITE_TABLE");
                }
                catch (Exception e) {}
            }

        } catch(SQLException e) {

            // Any SQL failure in the outer block lands here: the cleaned ORA message goes into
            // errors and also becomes a single row, so the table shows it.
            errors = new Hashtable();

            errors.put ("titleText", getNLSMsg("MVIEW_FAILED_EXPLAIN_REWRITE")) ;
            String msg = SqlUtil.cleanORAErrors(e.getMessage(), getLocale());
            errors.put ("mainText", msg);
            dataExplainRewrite.add( new ExplainRewrite( "",msg));

         }
        finally
        {
            JDBCUtil.close(resultSet);
            JDBCUtil.close(pStmt);
            JDBCUtil.close(stmt);
        }
        return errors;
 }

 public String stripSemiColons(String origText)
 {
      String retValue = origText;

       // Removes the last character while the trimmed text ends with a semicolon, so trailing
       // whitespace after the semicolons goes too. Example: select 1 ;; followed by a space and
       // newline becomes select 1 with one trailing space kept.
       while (retValue.trim().endsWith(";"))
      {
         int strLength = retValue.length();
         retValue = retValue.substring(0, strLength - 1);
      }

      return retValue;
 }

    public String getNLSMsg(String msgID)
    {
        // Explain-rewrite messages come from MViewMsg; an unknown id makes getString throw
        // MissingResourceException.
        ResourceBundle sqlRb = ResourceBundle.getBundle(MViewMsg.class.getName(), getLocale());
        return sqlRb.getString(msgID);
    }

    private void closeJDBC(Object object)
    {
        if (object != null)
        {
            try
            {
                // Closes whichever of the three JDBC types the object is; null is ignored and
                // close failures are swallowed.
                if (object instanceof PreparedStatement)
                {
                    ((PreparedStatement)object).close();
                }
                else if (object instanceof OracleCallableStatement)
                {
                    ((OracleCallableStatement)object).close();
                }
                else if (object instanceof ResultSet)
                {
                    ((ResultSet)object).close();
                }
            }
            catch (Exception e)
            {}
        }
    }

    /*
    ** Combine all rows for each date.
    */ 
    private Vector combineDataPoints(Vector data)
    {
        int size = data.size();
        if (size == 0)
        {
            return data;
        }

        Vector dateList = new Vector(size);
        HashMap dataMap = new HashMap(size);

        for (int i=0; i < size; i++)
        {
            // Rows are arrays of plan hash, Date and Long count. Counts with the same date are
            // summed into a copy of the first row seen for that date, whose plan hash is set to 0.
            // Example: two rows for one date with counts 3 and 5 become one row with 8. The result
            // follows HashMap order, not input order.
            Object [] item = (Object[]) data.get(i);
            Date date = (Date)item[1];
            Object[] obj = (Object []) dataMap.get(date);
            if (obj != null)
            {
                long counts = ((Long)item[2]).longValue() + ((Long)obj[2]).longValue();
                obj[2] = Long.valueOf(counts);
            }
            else
            {
                // make the first item "0" which is just a temp value.
                // This temp string array is used by the view to
                // see there's only one item.
                item[0] = "0";
                dataMap.put(date, item.clone());
            }
        }

        return new Vector(dataMap.values());

    }

    public boolean getRenderSessActTab()
    {
        // possibly render icon or not depending on database release
        return getIsVer10Higher();
    }

    public boolean getRenderResultsTab()
    {
        return false;
    }

    public boolean getRenderTuningInfoTab()
    {
        return true;
    }

    /**
     * Get the visibility of the "sql plan id" horizontal rule and text.
     * 
     * @return boolean - true if visible
     */
    public boolean getRenderIcon()
    {
        // only render if bean has been set to true and we are in the right tab
        return (getSQLDetail().getRenderIcon() && getRenderTuningInfoTab());
    }

    /**
     * Set the visibility of the "sql plan id" horizontal rule and text.
     * 
     * @param showIcon - true to render, else false
     */
    public void setRenderIcon(boolean showIcon)
    {
        getSQLDetail().setRenderIcon(showIcon);
    }

    public boolean getRenderMonitorTab()
    {
        // possibly render icon or not depending on database release
        return getIsVer11Higher();
    }

    public void resetAllStates()
    {
        // Returns cached lists, data sources and page state to their initial values, including the
        // explain-rewrite cursor; the detail bean, connection, version flags and the ADDM source
        // are left as they are.
        m_currentUrl = "";
        m_viewDataList  = null;
        m_planHashList  = null;
        m_viewChartList = null;
        m_tuningRecommsUIDS = null;
        m_sqlProfOtnsUIDS = null;
        m_sqlPlanBaselineUIDS = null;
        m_sessRTActivity = null;
        m_sessHistActivity = null;
        m_planUI = null;
        m_showTextIcon = false;
        m_limitedSqlText = null;
        m_isShowTextState = true;
        m_isHideStatsState = false;
        m_refreshChoice = RT_15;
        m_viewChart = "ELAPSED_EXEC";
        m_activityDS = null;
        m_sqlProblemUIDS = null;
        resetExplainRewrite();
        m_statsDBErr = false;
        bDiscloseExplainRewrite = false;
        rowDataExplainRewrite = null;
        m_execStatData = new GenDataObjectList(false);
    }

    /**
     * Return the swf file name for the sql monitor view required by Flex charting.
     * 
     * @return String
     */
    public String getSqlMonitorSwfFile() {
        // Release 12.1 and later use the orarep variant of the file; without a connection the
        // older path is returned.
        if (getConnection() != null &&
              getConnection().isVersionEqualOrHigher("12.1")) {
            return "/database/flex/orarep/sqlmonitor/SqlMonitorList.swf";
        }
        else {
            return "/database/flex/sqlmonitor/SqlMonitorList.swf";
        }
    }

    /**
     * Return the key for the sql monitor view required by Flex charting.
     * 
     * @return String
     */
    public String getSqlMonitorKey()
    {
        String sqlId = "";
        if (m_sqlDetail != null) {
            sqlId = m_sqlDetail.getSqlId();
        }
        // Key is sqlDetailsBean@@ followed by the URL-encoded target name and SQL id joined by a
        // dot.
        String key = getTargetName() + "." + sqlId;
        return "sqlDetailsBean" + "@@" + URLUtil.encode(key);
    }

    /**
     * Return the parameters for the sql monitor view required by Flex charting.
     * 
     * @return String
     */
    public String getSqlMonitorParams()
    {
        String sqlId = "";
        if (m_sqlDetail != null) {
            sqlId = m_sqlDetail.getSqlId();
        }
        return "&sqlId=" + URLUtil.encode(sqlId) + 
            "&target=" + URLUtil.encode(getTargetName()) +
            "&type=" + URLUtil.encode(getTargetType());
    }

    /**
     * Return true if the SQL Monitor link should be disabled.
     * @return boolean
     */
    public boolean getDisableMonitor()
    {
        if (m_sqlDetail != null) {
            return isNoMonitorSQL();
        }
        // If sql detail is not initialized, don't enable button to link
        return true;
    }

    /**
     * Check whether there's monitor data available for this SQL.
     * @return boolean
     */
    private boolean isNoMonitorSQL()
    {
        boolean b11 = getIsVer11Higher();
        // Before 11g there is no monitor data to look for, so the link stays disabled.
        if (!b11) return true;

        boolean noMonitorSQL = true;

        PreparedStatement stmt = null;
        ResultSet rset = null;

        try
        {
            EMConnection conn = getConnection();
            // Looks for one monitored run of this SQL id with px_qcsid null and SQL text present;
            // rownum = 1 stops at the first match. Any error is logged and keeps the link
            // disabled.
            stmt = conn.prepareStatement(
                    "SELECT count(1) " +
                            "FROM v$sql_monitor mo, v$sql sq " +
                            "WHERE mo.sql_id = ? AND mo.sql_id = sq.sql_id AND mo.px_qcsid is null " +
                            "AND sq.sql_text is not null AND rownum = 1 ");

            if (m_sqlDetail == null) {
                return true;
            }
            stmt.setString(1, m_sqlDetail.getSqlId());
            rset = stmt.executeQuery();

            if (rset.next())
            {
                int count = rset.getInt(1);
                if (count >= 1) {
                    noMonitorSQL = false;
                }
            }
        } catch (Exception e) {
            s_log.error(e.getMessage());
        }
        finally
        {
            JDBCUtil.close(stmt, rset);
        }

        return noMonitorSQL;
    }

    public void setIsCdb(boolean isCdb)
    {
        m_sqlDetail.setIsCdb(isCdb);
    }

    public void setIsPdb(boolean isPdb)
    {
        m_sqlDetail.setIsPdb(isPdb);
    }
    
    public boolean getShowActivityChartTypeOptions()
    {
        // The options appear only on a container database viewed at root level, not inside a PDB.
        return m_sqlDetail.getIsCdb() && !m_sqlDetail.getIsPdb();
    }

    public boolean getShowPDBBreakdownChart()
    {
        return (m_sqlDetail.getIsCdb() && !m_sqlDetail.getIsPdb() && ACTIVITY_CHART_TYPE_PDB.equals(m_activityChartType));
    }
    
    public boolean getShowADDM()
    {
        return !m_sqlDetail.getIsPdb();
    }

    public void setAutoRefreshAllowed(boolean autoRefreshAllowed)
    {
        this.m_autoRefreshAllowed = autoRefreshAllowed;
    }
    
    public String getFlexOptions()
    {
        String flexOptions = null;
        // PDB views hide the slider; the PDB breakdown chart hides it and also passes its chart
        // type; otherwise null means no extra options.
        if (m_sqlDetail.getIsPdb())
        {
            flexOptions = "&showSlider=false";
        }
        else if (getShowPDBBreakdownChart())
        {
            flexOptions = "&showSlider=false&chartType=" + m_activityChartType;
        }
        
        return flexOptions;
    }
    
    /**
     * Set the type of activity chart
     * @param activityChartType
     */
    public void setActivityChartType(String activityChartType)
    {
        this.m_activityChartType = activityChartType;
    }

    /**
     * Get the type of activity chart 
     * @return the type of activity chart
     */
    public String getActivityChartType()
    {
        return m_activityChartType;
    }
   
    static final Log4jLogger s_log = Log4jLogger.getInstance("em.db.perf.sql");

    //
    // SQL Monitor Filter
    //
    private String m_startDate;
    private String m_endDate;
    
    public void setStartDate(String m_startDate) {
        this.m_startDate = m_startDate;
    }

    public String getStartDate() {
        return m_startDate;
    }

    public void setEndDate(String m_endDate) {
        this.m_endDate = m_endDate;
    }

    public String getEndDate() {
        return m_endDate;
    }
    
    public void initDates ()
    {
        DateFormat df =  DateFormat.getDateInstance(java.text.DateFormat.SHORT, getLocale());
        // Both filter dates start as today's short date in the user's locale.
        m_startDate = df.format (now());
        m_endDate = m_startDate;
    }

    public String getCurrentDate ()
    {
        // Uses the US locale whatever the user's locale is.
        DateFormat df = DateFormat.getDateInstance(java.text.DateFormat.SHORT, Locale.US);
        return df.format(now());
    }
    
    public String getCurrentDateWithLocale() {
        DateFormat df = DateFormat.getDateInstance(java.text.DateFormat.SHORT, getLocale());
        return df.format(now());
    }

    public String formatDateForEMXFlex (String localizedStartDate, boolean startDate) {
        // Parses the user-locale short date and rewrites it as MM:dd:yyyy with 00:00:00 for a
        // start date or 23:59:59 for an end date, so the range covers whole days. Input that
        // cannot be parsed prints the stack trace and returns an empty string.
        DateFormat df = DateFormat.getDateInstance(java.text.DateFormat.SHORT, getLocale());
        SimpleDateFormat sf = new SimpleDateFormat ("MM:dd:yyyy", Locale.US);
        String result = "";
        try {
            Date parsedDate = df.parse(localizedStartDate);
            result = sf.format(parsedDate);
            if (startDate) {
                result +=" 00:00:00";
            } else {
                result +=" 23:59:59";
            }
        } catch (ParseException pe) {
            pe.printStackTrace();
        }
        return result;
    }

    /**
     * Return the resource bundle to use.
     * @return String
     */
    public String getResourceBundle()
    {
        // Returns emx for 12.1 and later, and none for older releases or when there is no
        // connection.
        if (getConnection() != null &&
                getConnection().isVersionEqualOrHigher("12.1")) {
            return "emx";
        }
        else {
            return "none";
        }
    }
    /**
     * Set Switch id
     * @param switchID switch id
     */
    public void setSwitchID(String switchID) 
    {
    	m_switchID = switchID;
    }
    
    /**
     * Get the switch id
     * @return String
     */
    public String getSwitchID() 
    {
    	return m_switchID;
    }
}
