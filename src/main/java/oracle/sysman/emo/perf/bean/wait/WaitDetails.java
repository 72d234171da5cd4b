package oracle.sysman.emo.perf.bean.wait;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.metric.ash.AshHelper;
import oracle.sysman.emo.perf.metric.ash.AshProcessedData;
import oracle.sysman.emo.perf.metric.ash.ClientData;
import oracle.sysman.emo.perf.metric.ash.DimensionData;
import oracle.sysman.emo.perf.metric.ash.FileData;
import oracle.sysman.emo.perf.metric.ash.PlsqlData;
import oracle.sysman.emo.perf.metric.ash.SMAData;
import oracle.sysman.emo.perf.metric.rt.DbAshSubMetric;
import oracle.sysman.emo.util.ValueResolver;

/**
 * WaitDetails is the java bean backing the wait details page.
 */
public class WaitDetails extends DBMonitoringObject implements WaitDetailsJspBean
{

    private boolean m_useSVG = true;

    private String m_datasource = null;

    protected String m_waitClass;

    private String m_refreshChoice;

    private boolean m_bInstDown = false;

    /* variable to record whether the target is server manager capable or not */
    protected boolean m_isSvrMan = false;

    private boolean m_showTopServices = true;

    // Flag to hold if target is grater than 10.2 version
    private boolean m_isVersion10gR2orHigher = false;

    private boolean m_isVersion11202orHigher = false;

    private boolean m_isVersion12orHigher = false;

    private ResourceBundle m_resBundle = null;

    protected WaitDetailsAreaChart m_waitAreaChart;

    // waitKey, is used to get a unique chart name
    protected String m_waitKey;

    // SQL pie and table handlers class
    protected WaitDetailsSqlPie m_sqlPie;

    protected WaitDetailsSqlTable m_sqlTable;

    protected boolean m_isSqlInit = false;

    // Session pie and table handlers class
    protected WaitDetailsSessionPie m_sessionPie;

    protected WaitDetailsSessionTable m_sessionTable;

    protected boolean m_isSessionInit = false;

    // File Table hander calss
    protected WaitDetailsFileBar m_fileBar;

    protected WaitDetailsFileTable m_fileTable;

    // Obj table handler and pie handlers
    protected WaitDetailsObjPie m_objPie;

    protected WaitDetailsObjTable m_objTable;

    // Service table handlers
    protected WaitDetailsServiceTable m_serviceTable;

    // Module table handlers
    protected WaitDetailsModuleTable m_moduleTable;

    // Action table handlers
    protected WaitDetailsActionTable m_actionTable;

    // Client table handlers
    protected WaitDetailsClientTable m_clientTable;

    // PlSQL table handlers
    protected WaitDetailsPlsqlTable m_plsqlTable;

    protected boolean m_isCpu;

    // flag holding the current db status
    protected boolean m_isMounted = false;

    protected boolean m_isPhysicalStandby = false;

    // Flag holding the selected action from wait area chart
    protected String m_selectedAction;

    // Tab name
    protected String m_tabName = null;

    /**
     * This is the length of the default detail window in milliseconds, 300000 ms or 5 minutes,
     * used when the slider has no left edge.
     */
    protected static long RT_DETAIL_WINDOW_MILLI = 300000L;

    // long for sliderGranularity
    protected static long SLIDER_GRANULARITY_SHORT_MILLI = 15000;

    protected static long SLIDER_GRANULARITY_LONG_MILLI = 60000;

    // Instantiate a static logging object.
    private static Log4jLogger s_log = Log4jLogger.getInstance("em.db.perf.waits");

    /**
     * Constructor
     */
    public WaitDetails()
    {
        m_waitAreaChart = new WaitDetailsAreaChart(this);
    }

    /*
     * This function is used to return either a HashMap mapping database wait events to the chart colors OR a
     * HashMap mapping wait classes to the chart colors
     * @return colorNameMap - HashMap mapping database wait events to the chart colors, or HashMap mapping wait
     * classes to the chart colors
     */
    @Override
    public HashMap getMasterChartColors()
    {
        // The key type depends on the view. Overview maps the wait-state index (boxed Integer) to
        // the curve position. Other views map the event legend string to the curve position.
        WaitEventAreaChart waitAreaChart = m_waitAreaChart.getWaitAreaChart();
        int curveCount = waitAreaChart.getCurveCount();
        HashMap colorNameMap = new HashMap();

        for (int i = 0; i < curveCount; i++)
        {
            if (isOverview())
            {
                String waitClass = waitAreaChart.getCurveLegend(i);
                int waitClassColor = AshHelper.getWaitStateIndexForClass(waitClass);

                // If two wait classes share an index, the later curve overwrites the earlier one.
                colorNameMap.put(new Integer(waitClassColor), new Integer(i));
            }
            else
            {
                String wait = waitAreaChart.getCurveLegend(i);
                colorNameMap.put(wait, new Integer(i));
            }
        }
        return colorNameMap;
    }

    /**
     * Method to initiate this class
     * 
     * @param con
     *            EMConnection
     * @throws Exception
     */
    @Override
    protected void init(EMConnection con) throws Exception
    {
        // Feature 0 decides between ASH_ROLLUP and WAIT_ROLLUP collection, and it gates the
        // object, service, module, action and client sections. A null connection turns all of
        // these off.
        m_isSvrMan = (con == null) ? false : con.isFeatureEnabled(0);
        m_waitAreaChart.setEMConnection(con);
        m_waitAreaChart.getWaitAreaChart().setHideMaxLevel(false);

        // To be used at the JSP to show or not show drop list target selection
        if (con != null)
        {
            // Without a connection all version flags stay false, so the PL/SQL dimension is
            // neither set nor reset.
            m_isVersion10gR2orHigher = DbAshSubMetric.isVersion10gR2orHigher(con);
            m_isVersion11202orHigher = con.isVersionEqualOrHigher("11.2.0.2");

            m_isVersion12orHigher = con.isVersionEqualOrHigher("12");
        }

        MetricResult result = null;
        // If collection fails, the pie and table handlers are still built and reset before the
        // exception is rethrown, so the page can render empty sections instead of null handlers.
        try
        {
            result = collectMetricResult();
        }
        catch (Exception e)
        {
            _setUpPieAndTable(null);
            throw (e);
        }

        // A failure to read the mount or standby state is ignored. Both flags then keep their
        // previous values, which are false on a fresh bean.
        try
        {
            if (con != null)
            {
                ValueResolver vsr = ValueResolver.getValueResolver(con);
                m_isMounted = vsr.isInstanceMounted();
                m_isPhysicalStandby = vsr.isPhysicalStandby();
            }
        }
        catch (Exception e)
        {
        }

        _setUpPieAndTable(result);

    }

    /**
     * Sets the wait class for this java bean
     * 
     * @param waitClass
     *            String
     */
    @Override
    public void setWaitClass(String waitClass)
    {
        // Every CPU alias is normalised to "CPU Used" before it is stored, so later string
        // comparisons and the chart see a single name.
        if (isCpuClass(waitClass))
        {
            m_isCpu = true;
            waitClass = "CPU Used";
        }
        m_waitClass = waitClass;
        m_waitAreaChart.setWaitClass(waitClass);
        // The I/O classes contain a slash and a space, so they are mapped to plain keys. Every
        // other class is used as the key unchanged, and the key becomes part of the chart name.
        if ("User I/O".equals(m_waitClass))
        {
            m_waitKey = "userio";
        }
        else if ("System I/O".equals(m_waitClass))
        {
            m_waitKey = "systemio";
        }
        else
        {
            m_waitKey = m_waitClass;
        }
    }

    /**
     * Sets the refresh choice for this java bean
     * 
     * @param refreshChoice
     *            String
     */
    @Override
    public void setRefreshChoice(String refreshChoice)
    {
        m_refreshChoice = refreshChoice;
    }

    /**
     * Gets the refresh choice for this java bean
     * 
     * @return String
     */
    @Override
    public String getRefreshChoice()
    {
        return m_refreshChoice;
    }

    /**
     * Collects the current runtime metric result
     * 
     * @return MetricResult
     * @throws java.lang.Exception
     */
    public MetricResult collectMetricResult() throws Exception
    {
        String targetType = getTargetType();
        if (m_isSvrMan)
        {
            return (DBUtil.getMetricResult(getServletRequest(), getTargetName(), targetType,
                    "ASH_ROLLUP"));
        }
        else
        {
            return (DBUtil.getMetricResult(getServletRequest(), getTargetName(), targetType,
                    "WAIT_ROLLUP"));
        }
    }

    public String m_dynamicUpdateUrl = null;

    public String outputXML()
    {
        StringBuffer buf = new StringBuffer();
        buf.append("<data>\n");

        WaitEventAreaChart chart = getWaitAreaChart();
        chart.outputXML("sd", buf);
        buf.append("<sliderLeft>" + getWaitAreaChart().getSliderLeft() + "</sliderLeft>");
        buf.append("<sliderRight>" + getWaitAreaChart().getSliderRight() + "</sliderRight>");

        outputTZOffsetXML(buf, false);

        // The update URL is emitted only once. It is cleared after being written, so the next
        // refresh omits it unless it is set again.
        if (m_dynamicUpdateUrl != null)
        {
            buf.append("<updateUrl>" + m_dynamicUpdateUrl + "</updateUrl>");
            m_dynamicUpdateUrl = null;
        }

        buf.append("</data>\n");
        return buf.toString();
    }

    /**
     *Build or refresh the pie and table with the provided metric result
     * 
     */
    protected void _setUpPieAndTable(MetricResult metricResult)
    {
        // A null result clears every dimension that the current flags display. A non-null result
        // fills those dimensions from the processed ASH data. Both paths create all the lazily
        // built handlers first, so the JSP getters are non-null after either path.
        if (metricResult != null)
        {
            int waitIdx = AshHelper.getWaitStateIndexForClass(m_waitClass);
            AshProcessedData procData = (AshProcessedData) metricResult.getDataObject();
            
            _setSessionDimension(procData, waitIdx);
            _setSqlDimension(procData, waitIdx);
            _initObjDimension();
            _initFileDimension();
            _initServiceDimension();
            _initModuleDimension();
            _initActionDimension();
            _initClientDimension();
            _initPlsqlDimension();

            // Files and objects are filled when the drop list is shown, but they are reset only
            // for User I/O. For Overview or server-manager targets a null result therefore leaves
            // the earlier file and object data in place.
            if (getShowDroplist())
            {
                _setFileDimension(procData, waitIdx);
                _setObjDimension(procData, waitIdx);
            }

            if (getIsSvrMan())
            {
                _setServiceDimension(procData, waitIdx);
                _setModuleDimension(procData, waitIdx);
                _setActionDimension(procData, waitIdx);
                _setClientDimension(procData, waitIdx);
            }

            // Ensure hosted version is 10gR2 or higher to
            // set PlSQL dimension
            if (getIsVersion10gR2orHigher())
            {
                _setPlsqlDimension(procData, waitIdx);
            }
        }
        else
        {
            _resetSessionDimension();
            _resetSqlDimension();
            _initObjDimension();
            _initFileDimension();
            _initServiceDimension();
            _initModuleDimension();
            _initActionDimension();
            _initClientDimension();
            _initPlsqlDimension();
            if (getIsUserIOWaitClass())
            {
                _resetFileDimension();
                _resetObjDimension();
            }

            if (getIsSvrMan())
            {
                _resetServiceDimension();
                _resetModuleDimension();
                _resetActionDimension();
                _resetClientDimension();
            }

            if (getIsVersion10gR2orHigher())
            {
                _resetPlsqlDimension();
            }
        }

    }

    /**
     * Creates the session pie and table handlers once.
     * 
     */
    protected void _initSessionDimension()
    {
        // This guards against rebuilding the handlers, so their state persists across refreshes.
        if (!m_isSessionInit)
        {
            m_sessionPie = new WaitDetailsSessionPie(this);
            m_sessionTable = new WaitDetailsSessionTable(this);
            m_isSessionInit = true;
        }
    }

    /**
     * Sets the pie and table ranges for session dependent dimension metric hierarchy
     * 
     * @param procData
     *            AshProcessedData
     * @param waitIdx
     *            int
     */
    protected void _setSessionDimension(AshProcessedData procData, int waitIdx)
    {
        _initSessionDimension();
        DimensionData sessData = procData.getDimensionData(1);

        // A wait index of 100 selects the unfiltered path: the table gets level-1 data and total
        // counts across all wait states, and the session pie is left untouched, so it keeps
        // whatever it showed before.
        if (waitIdx == 100)
        {
            m_sessionTable.setData(sessData.getLevelData(0, 1), sessData.getCount(0));
        }
        else
        {

            m_sessionPie.setData(sessData.getLevelDataForWaitState(0, 1, waitIdx), sessData.getCount(0, waitIdx),
                    sessData.getTopCount(0, 1));

            // When the bean is in CPU mode the table uses level 1, the same level as the pie;
            // otherwise it drops to level 0. The count is always limited to the selected wait
            // state.
            m_sessionTable.setData(sessData.getLevelDataForWaitState(0, m_isCpu ? 1 : 0, waitIdx), sessData
                    .getCount(0, waitIdx));

        }

    }

    /**
     * Resets the pie and table for session dependent dimension metric hierarchy
     * 
     */
    protected void _resetSessionDimension()
    {
        _initSessionDimension();
        m_sessionPie.reset();
        m_sessionTable.reset();
    }

    /**
     * Creates the SQL pie and table handlers once.
     * 
     */
    protected void _initSqlDimension()
    {
        if (!m_isSqlInit)
        {
            m_sqlPie = new WaitDetailsSqlPie(this);
            m_sqlTable = new WaitDetailsSqlTable(this);
            m_isSqlInit = true;
        }
    }

    /**
     * Creates the object pie and table handlers if not yet created.
     * 
     */
    protected void _initObjDimension()
    {
        // The table is built with the pie, so the two are always created together.
        if (m_objPie == null)
        {
            m_objPie = new WaitDetailsObjPie(this);
            m_objTable = new WaitDetailsObjTable(this, m_objPie);
        }
    }

    /**
     * Creates the file bar and table handlers if not yet created.
     * 
     */
    protected void _initFileDimension()
    {
        // The table is built with the bar, so the two are always created together.
        if (m_fileBar == null)
        {
            m_fileBar = new WaitDetailsFileBar(this);
            m_fileBar.setWaitDetails(this);
            m_fileTable = new WaitDetailsFileTable(this, m_fileBar);
        }
    }

    /**
     * Creates the service table handler if not yet created.
     * 
     */
    protected void _initServiceDimension()
    {

        if (m_serviceTable == null)
        {
            m_serviceTable = new WaitDetailsServiceTable(this);
        }
    }

    /**
     * Creates the module table handler if not yet created.
     * 
     */
    protected void _initModuleDimension()
    {

        if (m_moduleTable == null)
        {
            m_moduleTable = new WaitDetailsModuleTable(this);
        }
    }

    /**
     * Creates the action table handler if not yet created.
     * 
     */
    protected void _initActionDimension()
    {

        if (m_actionTable == null)
        {
            m_actionTable = new WaitDetailsActionTable(this);
        }
    }

    /**
     * Creates the client table handler if not yet created.
     * 
     */
    protected void _initClientDimension()
    {

        if (m_clientTable == null)
        {
            m_clientTable = new WaitDetailsClientTable(this);
        }
    }

    /**
     * Creates the PL/SQL table handler if not yet created.
     * 
     */
    protected void _initPlsqlDimension()
    {

        if (m_plsqlTable == null)
        {
            m_plsqlTable = new WaitDetailsPlsqlTable(this);
        }
    }

    /**
     * Sets the pie and table ranges for SQL dependent dimension metric hierarchy
     * 
     * @param procData
     *            AshProcessedData
     * @param waitIdx
     *            int - the selected wait state index
     */
    protected void _setSqlDimension(AshProcessedData procData, int waitIdx)
    {

        _initSqlDimension();
        DimensionData sqlData = procData.getDimensionData(0);

        if (waitIdx == 100)
        {
            m_sqlTable.setData(sqlData.getLevelData(0, 1), sqlData.getCount(0));
        }
        else
        {
            m_sqlPie.setData(sqlData.getLevelDataForWaitState(0, 1, waitIdx), sqlData.getCount(0, waitIdx), sqlData
                    .getTopCount(0, 1));

            m_sqlTable.setData(sqlData.getLevelDataForWaitState(0, m_isCpu ? 1 : 0, waitIdx), sqlData
                    .getCount(0, waitIdx));
        }
    }

    /**
     * Sets the pie and table ranges for object dependent dimension metric hierarchy
     * 
     * @param procData
     *            AshProcessedData
     * @param waitIdx
     *            int - the selected wait state index
     */
    protected void _setObjDimension(AshProcessedData procData, int waitIdx)
    {

        if (!getShowTopObj())
        {
            return;
        }

        _initObjDimension();

        DimensionData objData = procData.getDimensionData(3);
        // The object pie always reads wait state 2 whatever waitIdx is, so it does not follow the
        // selected wait class. Only the table level changes with waitIdx.
        m_objPie.setData(objData.getLevelDataForWaitState(0, 1, 2), objData.getCount(0, 2), objData.getTopCount(0, 1));

        if (waitIdx == 100)
        {
            m_objTable.setData(objData.getLevelDataForWaitState(0, 1, 2), objData.getCount(0, 2));
        }
        else
        {
            m_objTable.setData(objData.getLevelDataForWaitState(0, 0, 2), objData.getCount(0, 2));
        }
    }

    /**
     * Sets the bar and table ranges for file dependent dimension metric hierarchy
     * 
     * @param procData
     *            AshProcessedData
     * @param waitIdx
     *            int - the selected wait state index
     */
    protected void _setFileDimension(AshProcessedData procData, int waitIdx)
    {

        _initFileDimension();
        FileData fileData = (FileData) procData.getDimensionData(2);

        // show only the first level
        m_fileBar.setData(fileData.getLevelDataForWaitState(0, 1, 0), fileData.getCount(0, 0), fileData.getTime(0, 0),
                fileData.getTopCount(0, 1));

        if (waitIdx == 100)
        {

            m_fileTable.setData(fileData.getLevelData(0, 1), fileData.getCount(0));
        }
        else
        {
            m_fileTable.setData(fileData.getLevelDataForWaitState(0, 1, 0), fileData.getCount(0, 0));
        }

    }

    /**
     * Sets the table ranges for Service dependent dimension metric hierarchy
     * 
     * @param procData
     *            AshProcessedData
     * @param waitIdx
     *            int
     */
    protected void _setServiceDimension(AshProcessedData procData, int waitIdx)
    {

        // This repeats the caller's check so that a direct call on a non-server-manager target
        // leaves the table untouched.
        if (!getIsSvrMan())
        {
            return;
        }

        _initServiceDimension();

        // Service, module and action all read dimension 4 and differ only by level: service is 2,
        // module is 1 and action is 0.
        SMAData smaData = (SMAData) procData.getDimensionData(4);

        // Update the metric hierarhcy with default level
        if (waitIdx == 100)
        {
            m_serviceTable.setData(smaData.getLevelData(2, 1), smaData.getCount(0));
        }
        else
        {
            m_serviceTable.setData(smaData.getLevelDataForWaitState(2, m_isCpu ? 1 : 0, waitIdx),
                    smaData.getCount(0, waitIdx));
        }

    }

    /**
     * Sets the table ranges for Module dependent dimension metric hierarchy
     * 
     * @param procData
     *            AshProcessedData
     * @param waitIdx
     *            int
     */
    protected void _setModuleDimension(AshProcessedData procData, int waitIdx)
    {

        if (!getIsSvrMan())
        {
            return;
        }

        _initModuleDimension();

        SMAData smaData = (SMAData) procData.getDimensionData(4);

        // Update the metric hierarhcy with default level
        if (waitIdx == 100)
        {
            m_moduleTable.setData(smaData.getLevelData(1, 1), smaData.getCount(0));
        }
        else
        {
            m_moduleTable.setData(smaData.getLevelDataForWaitState(1, m_isCpu ? 1 : 0, waitIdx),
                    smaData.getCount(0, waitIdx));
        }

    }

    /**
     * Sets the table ranges for Action dependent dimension metric hierarchy
     * 
     * @param procData
     *            AshProcessedData
     * @param waitIdx
     *            int
     */
    protected void _setActionDimension(AshProcessedData procData, int waitIdx)
    {

        if (!getIsSvrMan())
        {
            return;
        }

        _initActionDimension();

        SMAData smaData = (SMAData) procData.getDimensionData(4);

        // Update the metric hierarhcy with default level
        if (waitIdx == 100)
        {

            m_actionTable.setData(smaData.getLevelData(0, 1), smaData.getCount(0));
        }
        else
        {
            m_actionTable.setData(smaData.getLevelDataForWaitState(0, m_isCpu ? 1 : 0, waitIdx),
                    smaData.getCount(0, waitIdx));
        }

    }

    /**
     * Sets the table ranges for Client dependent dimension metric hierarchy
     * 
     * @param procData
     *            AshProcessedData
     * @param waitIdx
     *            int
     */
    protected void _setClientDimension(AshProcessedData procData, int waitIdx)
    {

        if (!getIsSvrMan())
        {
            return;
        }

        _initClientDimension();

        ClientData clientData = (ClientData) procData.getDimensionData(5);

        // Update the metric hierarhcy with default level
        if (waitIdx == 100)
        {

            m_clientTable.setData(clientData.getLevelData(0, 1), clientData.getCount(0));
        }
        else
        {
            m_clientTable.setData(clientData.getLevelDataForWaitState(0, m_isCpu ? 1 : 0, waitIdx),
                    clientData.getCount(0, waitIdx));
        }

    }

    /*
     * Set the table for PlSQL metric hierarchy
     */
    private void _setPlsqlDimension(AshProcessedData aproc, int waitIdx)
    {

        // This repeats the caller's version check for direct calls.
        if (!getIsVersion10gR2orHigher())
            return;

        _initPlsqlDimension();
        PlsqlData plsqlData = (PlsqlData) aproc.getDimensionData(6);
        if (waitIdx == 100)
        {
            m_plsqlTable.setData(plsqlData.getLevelData(0, 1), plsqlData.getCount(0));
        }
        else
        {
            m_plsqlTable.setData(plsqlData.getLevelDataForWaitState(0, m_isCpu ? 1 : 0, waitIdx), plsqlData.getCount(0,
                    waitIdx));
        }
    }

    /**
     * Resets the pie and table for SQL dependent dimension metric hierarchy
     * 
     */
    protected void _resetSqlDimension()
    {
        _initSqlDimension();
        m_sqlPie.reset();
        m_sqlTable.reset();
    }

    /**
     * Resets the pie and table for object dependent dimension metric hierarchy
     * 
     */
    protected void _resetObjDimension()
    {
        _initObjDimension();
        m_objPie.reset();
        m_objTable.reset();
    }

    /**
     * Resets the bar and table for file dependent dimension metric hierarchy
     * 
     */
    protected void _resetFileDimension()
    {
        _initFileDimension();
        m_fileBar.reset();
        m_fileTable.reset();
    }

    /**
     * Resets the table for Service dependent dimension metric hierarchy
     * 
     */
    protected void _resetServiceDimension()
    {

        _initServiceDimension();
        m_serviceTable.reset();
    }

    /**
     * Resets the table for Module dependent dimension metric hierarchy
     * 
     */
    private void _resetModuleDimension()
    {
        _initModuleDimension();
        m_moduleTable.reset();
    }

    /**
     * Resets the table for Action dependent dimension metric hierarchy
     * 
     */
    protected void _resetActionDimension()
    {

        _initActionDimension();
        m_actionTable.reset();
    }

    /**
     * Resets the table for Client dependent dimension metric hierarchy
     * 
     */
    protected void _resetClientDimension()
    {

        _initClientDimension();
        m_clientTable.reset();
    }

    /**
     * Resets the table for PLSQL dependent dimension metric hierarchy
     */
    protected void _resetPlsqlDimension()
    {

        _initPlsqlDimension();
        m_plsqlTable.reset();
    }

    /**
     * Gets the sqlPie
     * 
     * @return WaitDetailsPieJspBean
     */
    @Override
    public WaitDetailsPieJspBean getSqlPie()
    {
        return m_sqlPie;
    }

    /**
     * Gets the sqlTable
     * 
     * @return WaitDetailsTableJspBean
     */
    @Override
    public WaitDetailsTableJspBean getSqlTable()
    {
        return m_sqlTable;
    }

    /**
     * Gets the objPie
     * 
     * @return WaitDetailsPieJspBean
     */
    @Override
    public WaitDetailsPieJspBean getObjPie()
    {
        return m_objPie;
    }

    /**
     * Gets the objTable
     * 
     * @return WaitDetailsTableJspBean
     */
    @Override
    public WaitDetailsTableJspBean getObjTable()
    {
        return m_objTable;

    }

    /**
     * Gets the sessionPie
     * 
     * @return WaitDetailsPieJspBean
     */
    @Override
    public WaitDetailsPieJspBean getSessionPie()
    {
        return m_sessionPie;
    }

    /**
     * Gets the session table
     * 
     * @return WaitDetailsTableJspBean
     */
    @Override
    public WaitDetailsTableJspBean getSessionTable()
    {
        return m_sessionTable;
    }

    /**
     * Gets the fileBar
     * 
     * @return WaitDetailsFileBarJspBean
     */
    @Override
    public WaitDetailsFileBarJspBean getFileBar()
    {
        return m_fileBar;
    }

    /**
     * Gets the fileTable
     * 
     * @return WaitDetailsTableJspBean
     */
    @Override
    public WaitDetailsTableJspBean getFileTable()
    {
        return m_fileTable;
    }

    /**
     * Gets the serviceTable
     * 
     * @return WaitDetailsTableJspBean
     */
    @Override
    public WaitDetailsTableJspBean getServiceTable()
    {
        return m_serviceTable;
    }

    /**
     * Gets the moduleTable
     * 
     * @return WaitDetailsTableJspBean
     */
    @Override
    public WaitDetailsTableJspBean getModuleTable()
    {
        return m_moduleTable;
    }

    /**
     * Gets the actionTable
     * 
     * @return WaitDetailsTableJspBean
     */
    @Override
    public WaitDetailsTableJspBean getActionTable()
    {
        return m_actionTable;
    }

    /**
     * Gets the clientTable
     * 
     * @return WaitDetailsTableJspBean
     */
    @Override
    public WaitDetailsTableJspBean getClientTable()
    {
        return m_clientTable;
    }

    /**
     * Gets the plsqlTable
     * 
     * @return WaitDetailsTableJspBean
     */
    @Override
    public WaitDetailsTableJspBean getPlsqlTable()
    {
        return m_plsqlTable;
    }

    /**
     * Gets the total sample count message in the proper local
     * 
     * @return String
     */
    @Override
    public String getSampleCountMessage()
    {
        // This needs the session pie, which exists only after the session dimension has been set
        // up or reset.
        String sampleCountStr = String.valueOf(m_sessionPie.getSampleCount());
        String args[] =
        { sampleCountStr };

        return MessageFormat.format(getBundle().getString("TOTAL_SAMPLE_COUNT"), args);
    }

    /**
     * Gets the total sample count message in the proper local, used in sql page
     * 
     * @return String
     */
    public String getSqlSampleCountMessage()
    {
        // This needs the SQL pie, which exists only after the SQL dimension has been set up or
        // reset.
        String sampleCountStr = String.valueOf(m_sqlPie.getSampleCount());
        String args[] =
        { sampleCountStr };

        return MessageFormat.format(getBundle().getString("TOTAL_SAMPLE_COUNT"), args);
    }

    /**
     * Gets the title header message in the proper local
     * 
     * @return String
     */
    @Override
    public String getHeader()
    {
        String args[] =
        { m_waitClass };

        // The CPU check comes first, so a CPU class never gets the Overview or waiting header.
        if (isCpu())
        {
            return getBundle().getString("ACTIVE_SESSIONS_WORKING_CPU");
        }
        else if (isOverview())
        {
            return getBundle().getString("ACTIVITY_DETAILS");
        }
        else
        {
            return MessageFormat.format(getBundle().getString("ACTIVE_SESSIONS_WAITING"), args);
        }
    }

    @Override
    public boolean getIsUserIOWaitClass()
    {
        return "User I/O".equals(getWaitClass());
    }

    /**
     * Returns wether to show top files section
     * 
     * @return boolean
     */
    public boolean getShowTopFiles()
    {
        return getIsUserIOWaitClass() || isOverview();

    }

    /**
     * Returns wether to show top object section
     * 
     * @return boolean
     */
    @Override
    public boolean getShowTopObj()
    {
        // Objects are shown only for server-manager targets, while files need only User I/O or
        // Overview.
        return (getIsUserIOWaitClass() || isOverview()) && m_isSvrMan;
    }

    /**
     * Returns wether to show top service section
     * 
     * @return boolean
     */
    public boolean getShowTopServices()
    {
        return m_showTopServices && m_isSvrMan;
    }

    /**
     * Sets the flag wether to show top service section.
     * 
     * @param show
     *            boolean
     *            
     */
    public void setShowTopServices(boolean show)
    {
        m_showTopServices = show;
    }

    /**
     * Returns wether to show drop list for each table. The droplist is shown for User IO, Overview, or when the
     * target is server manager capable
     * 
     * @return boolean
     */
    public boolean getShowDroplist()
    {
        return getIsUserIOWaitClass() || isOverview() || getIsSvrMan();
    }

    /**
     * Returns the ResourceBundle for wait events
     * 
     * @return ResourceBundle
     */
    private ResourceBundle getBundle()
    {
        // The bundle is cached on first use with the locale current at that moment. A later locale
        // change is not picked up here.
        if (m_resBundle == null)
        {
            m_resBundle = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
        }
        return m_resBundle;
    }

    /* Gets the current date */
    @Override
    public java.util.Date getDate()
    {
        return new java.util.Date();
    }

    /**
     * Gets the waitClass for this java bean
     * 
     * @return String
     */
    @Override
    public String getWaitClass()
    {
        return m_waitClass;
    }

    /**
     * Gets the wait area chart
     * 
     * @return WaitEventAreaChart
     */
    @Override
    public WaitEventAreaChart getWaitAreaChart()
    {
        WaitEventAreaChart chart = m_waitAreaChart.getWaitAreaChart();
        // The chart name is reset on every call, so the chart always carries the key of the
        // current wait class.
        chart.setChartName("current.waitEventAreaChart" + m_waitKey);

        return chart;
    }

    /**
     * Sets the stuck right flag for chart and table
     * 
     * @param isStuckRight
     *            boolean
     */
    public void setStuckRight(boolean isStuckRight)
    {
        m_waitAreaChart.setStuckRight(isStuckRight);
    }

    /**
     * Determines if the chart and table are "stucked" to the right.
     * 
     * @return boolean
     */
    @Override
    public boolean isStuckRight()
    {
        return m_waitAreaChart.isStuckRight();
    }

    /**
     * Handles slider movement and refreshes the pie and table data.
     * 
     * @param leftEdge
     *            Long
     * @param rightEdge
     *            Long
     * @throws java.lang.Exception
     */
    @Override
    public void updateSlider(Long leftEdge, Long rightEdge) throws Exception
    {
        // setSlider may adjust the right edge, so the adjusted value, not the requested one, is
        // what selects the metric snapshot.
        rightEdge = m_waitAreaChart.setSlider(true, null, null, leftEdge, rightEdge);
        _setUpPieAndTable(_getMetricResult(rightEdge));

    }

    /**
     * Retrieves the metric result for the given right slider edge.
     * 
     * @param rightEdge
     *            Long
     *            
     * @return MetricResult
     * 
     * @throws java.lang.Exception
     */
    protected MetricResult _getMetricResult(Long rightEdge) throws Exception
    {
        MetricResult metResult = null;
        // The returned value is discarded.
        getDatasource();

        String targetType = getTargetType();

        // A null right edge yields null for server-manager targets, which makes _setUpPieAndTable
        // reset everything. For other targets a null edge falls back to the latest WAIT_ROLLUP.
        if (m_isSvrMan)
        {
            if (rightEdge != null)
            {
                metResult = DBUtil.getMetricForTimestamp(getServletRequest(), getTargetName(), targetType,
                        "ASH_ROLLUP", null, rightEdge, SLIDER_GRANULARITY_SHORT_MILLI);

                // When no sample falls within the short granularity window of the edge, the code
                // falls back to the result at that time.
                if (metResult == null)
                {
                    metResult = DBUtil.getMetricResultAtTime(getServletRequest(), getTargetName(), targetType,
                            "ASH_ROLLUP", null, rightEdge);

                }
            }

        }
        else
        {
            if (rightEdge != null)
            {
                metResult = DBUtil.getMetricForTimestamp(getServletRequest(), getTargetName(), targetType,
                        "WAIT_ROLLUP", null, rightEdge, SLIDER_GRANULARITY_SHORT_MILLI);
            }
            else
            {
                metResult = DBUtil.getMetricResult(getServletRequest(), getTargetName(), targetType,
                        "WAIT_ROLLUP");
            }
        }
        return metResult;
    }

    /**
     * Sets the datasource
     * 
     * @param datasource
     *            The datasource to set
     */
    public void setDatasource(String datasource)
    {
        m_datasource = datasource;
    }

    /**
     * Returns the datasource
     * 
     * @return The datasource
     */
    public String getDatasource()
    {
        return m_datasource;
    }

    public boolean isSvrMan()
    {
        return m_isSvrMan;
    }

    public boolean getIsSvrMan()
    {
        return isSvrMan();
    }

    /**
     * Checks if the DB target version is 11.2.0.2 or higher
     * @return boolean true or false
     */
    public boolean getIsVersion11202orHigher()
    {
        return m_isVersion11202orHigher;
    }

    /**
     * @return Returns the boolean for how target is higher than 10.2 version
     */
    public boolean getIsVersion10gR2orHigher()
    {
        return m_isVersion10gR2orHigher;
    }

    /**
     * @return Returns whether the target version is 12 or higher
     */
    public boolean getIsVersion12orHigher()
    {
        return m_isVersion12orHigher;
    }

    /**
     * Returns the header message for details interval
     * @return DetailIntervalHeader
     */
    @Override
    public String getDetailIntervalHeader()
    {
        return getBundle().getString("SPOT_SQL_DETAIL_HEADER");
    }

    /**
     * Returns the START time of the details interval
     * @return detail start time
     */
    @Override
    public String getDetailStartTime()
    {

        DateFormat formatter = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, getLocale());
        // With no slider, the detail window is the last 300000 ms (5 minutes) before now. The
        // displayed start time also subtracts the OMS/target time-zone difference, but the long
        // value returned by getDetailStartLong does not.
        if (getWaitAreaChart().getSliderLeft() == null)
        {
            return formatter.format(new Date(getDate().getTime() - getOmsTargetTZDiff() - RT_DETAIL_WINDOW_MILLI));
        }
        else
        {
            return formatter.format(new Date(((Long) getWaitAreaChart().getSliderLeft()).longValue()));
        }
    }

    /**
     * @return long value of START time
     */
    @Override
    public long getDetailStartLong()
    {
        if (getWaitAreaChart().getSliderLeft() == null)
        {
            return (getDate().getTime() - RT_DETAIL_WINDOW_MILLI);
        }
        else
        {
            return ((Long) getWaitAreaChart().getSliderLeft()).longValue();
        }
    }

    /**
     * @return long value of the length of details interval
     */
    @Override
    public long getDetailIntervalLength()
    {
        return RT_DETAIL_WINDOW_MILLI;
    }

    @Override
    public void setSelectedAction(String action)
    {
        m_selectedAction = action;

    }

    @Override
    public String getSelectedAction()
    {
        // The stored action is used as a message key, so it must be set to a key that exists in
        // the bundle before this is called.
        ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());

        return rb.getString(m_selectedAction);
    }

    @Override
    public String getActionEventName()
    {
        return m_selectedAction;
    }

    @Override
    public boolean getUseSVG()
    {
        return m_useSVG;
    }

    @Override
    public void setUseSVG(boolean useSVG)
    {
        m_useSVG = useSVG;
    }

    @Override
    public boolean getNotUseSVG()
    {
        return !m_useSVG;
    }

    @Override
    public boolean getShowChart()
    {
        return m_waitAreaChart.getShowChart();
    }

    public boolean isMounted()
    {
        return m_isMounted;
    }

    public boolean isPhysicalStandby()
    {
        return m_isPhysicalStandby;
    }

    @Override
    public boolean isCpu()
    {
        return m_isCpu;
    }

    /**
     * Checks if the specified wait class is CPU
     * 
     * @param wc
     *            String
     * @return boolean
     */
    public static boolean isCpuClass(String wc)
    {
        // The exact strings are compared, case-sensitively, and null returns false.
        if ("CPU + CPU Wait".equals(wc) || "CPU Used".equals(wc) || "CPU Wait".equals(wc) || "CPU".equals(wc))
        {
            return true;
        }
        return false;
    }

    public boolean isOverview()
    {
        return "Overview".equals(m_waitClass);
    }

    public String getTabName()
    {
        // Null is returned as "" so the JSP never prints "null".
        if (m_tabName == null)
        {
            return "";
        }
        else
        {
            return m_tabName;
        }
    }

    public void setTabName(String mNodeName)
    {
        m_tabName = mNodeName;
    }

    // Am I the RAC drilldown page?
    public boolean isClusterDrillDown()
    {
        return false;
    }

    // Am I the Cross component correlation page?
    public boolean getIsCCCPage()
    {
        return false;
    }
    
    @Override
    public boolean isInstDown()
    {
        return m_bInstDown;
    }

    @Override
    public void setInstDown(boolean isInstDown)
    {
        m_bInstDown = isInstDown;
    }

}
