/*
 * Provides the shared base for real-time, multi-tab activity detail pages. The constructor creates
 * the area chart. init configures that chart, records whether the database is 10gR2 or higher,
 * collects an ASH_ROLLUP result (server manageability) or a WAIT_ROLLUP result, and passes it to
 * setupDetailsTable. Each detail dimension follows an init/set/reset pattern: the final helpers
 * check a gate, call a subclass init hook, pick a fixed dimension index from AshProcessedData, and
 * hand it to a subclass table setter. init must run before the tables and the version flag are
 * meaningful.
 */
package oracle.sysman.emo.perf.bean.activity;

import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emo.perf.bean.BaseActivityBean;
import oracle.sysman.emo.perf.bean.activity.chart.ActivityDetailsAreaChart;
import oracle.sysman.emo.perf.bean.activity.chart.AshChartUpdater;
import oracle.sysman.emo.perf.bean.activity.table.BaseActivityDetailsTable;
import oracle.sysman.emo.perf.bean.activity.table.MultiTabActivityActionTable;
import oracle.sysman.emo.perf.bean.activity.table.MultiTabActivityClientTable;
import oracle.sysman.emo.perf.bean.activity.table.MultiTabActivityFileTable;
import oracle.sysman.emo.perf.bean.activity.table.MultiTabActivityModuleTable;
import oracle.sysman.emo.perf.bean.activity.table.MultiTabActivityObjTable;
import oracle.sysman.emo.perf.bean.activity.table.MultiTabActivityPlsqlTable;
import oracle.sysman.emo.perf.bean.activity.table.MultiTabActivityServiceTable;
import oracle.sysman.emo.perf.bean.activity.table.MultiTabActivitySessionTable;
import oracle.sysman.emo.perf.bean.activity.table.MultiTabActivitySqlTable;
import oracle.sysman.emo.perf.bean.wait.WaitDetailsFileBar;
import oracle.sysman.emo.perf.bean.wait.WaitDetailsObjPie;
import oracle.sysman.emo.perf.metric.ash.AshHelper;
import oracle.sysman.emo.perf.metric.ash.AshProcessedData;
import oracle.sysman.emo.perf.metric.ash.DimensionData;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTimeoutException;
import oracle.sysman.emo.perf.metric.rt.DbAshSubMetric;

public abstract class MultiTabActivityBean extends BaseActivityBean
    implements MultiTabActivityDetails
{
    public MultiTabActivityBean()
    {
        m_waitAreaChart = new ActivityDetailsAreaChart(this);
    }


    /**
     * Must be called after super.init so the target, credentials and servlet request are available
     * to the metric collection below.
     */
    protected void init(final EMConnection conn) throws Exception
    {
        super.init(conn);

        // Do not restrict the height, and hence the number of waits shown on charts
        m_waitAreaChart.getWaitAreaChart().setHideMaxLevel(false);
        m_waitAreaChart.setChartUpdater(new AshChartUpdater());
        // default to 5 minutes.
        m_waitAreaChart.setDetailWindowMilli(300000L);

        // With no connection, the version flag keeps its default of false, so PL/SQL dimensions
        // stay disabled.
        if (conn != null)
        {
            m_isVersion10gR2orHigher = DbAshSubMetric.isVersion10gR2orHigher(conn);
        }

        MetricResult result = null;

        try
        {
            result = collectDetailMetricResult();
        }
        catch (MetricCollectorTimeoutException e)
        {
            // A collection timeout is not fatal: the tables are still set up, from a null result,
            // and init returns normally.
            result = null;

            if (s_log.isDebugEnabled())
            {
                s_log.debug(e, e);
            }
        }
        catch (Exception e)
        {
            // For any other failure, the tables are set up empty before the exception propagates,
            // so the page still has table objects.
            setupDetailsTable(null);
            throw e;
        }

        setupDetailsTable(result);
    }


    /**
     * Uses ASH_ROLLUP for server-manageability targets and WAIT_ROLLUP otherwise, both with the
     * current ASH context.
     */
    public MetricResult collectDetailMetricResult()
                throws Exception
    {
        String targetType = getTargetType();

        if (m_isSvrMan)
        {
            return DBUtil.getMetricResult(getServletRequest(), getTargetName(), targetType, "ASH_ROLLUP", getAshCtx());
        }

        return DBUtil.getMetricResult(getServletRequest(), getTargetName(), targetType, "WAIT_ROLLUP", getAshCtx());
    }


    public Vector getActivityChartMetric(final ServletContext context, final HttpServletRequest request)
                     throws Exception
    {
        // The servlet context and request become the bean's credentials before the history call,
        // which reads getServletRequest.
        Object[] creds = { context, request, null};

        setCredentials(creds);

        return DBUtil.getMetricHistory(getServletRequest(), getTargetName(), getTargetType(), "ASH_WAIT_EVENTS", getAshCtx());
    }


    /**
     * Server-manageability targets always go through the aggregate lookup. Otherwise a known
     * slider right edge gives a WAIT_ROLLUP result near that timestamp, at short slider
     * granularity.
     */
    protected MetricResult getDetailMetricResult(final Long rightEdge) throws Exception
    {
        MetricResult metResult = null;

        if (m_isSvrMan)
        {
            metResult = getAggregateMetricResult(rightEdge, "ASH_ROLLUP");
        }
        else if (rightEdge != null)
        {
            metResult = DBUtil.getMetricForTimestamp(getServletRequest(), getTargetName(), getTargetType(), "WAIT_ROLLUP", getAshCtx(), rightEdge, SLIDER_GRANULARITY_SHORT_MILLI);
        }
        else
        {
            // no slider position yet: take the current result rather than one at a timestamp.
            metResult = DBUtil.getMetricResult(getServletRequest(), getTargetName(), getTargetType(), "WAIT_ROLLUP", getAshCtx());
        }

        return metResult;
    }


    /**
     * First tries the result nearest the timestamp at short granularity. Only if that yields null
     * does it ask for the result at the exact time.
     */
    private MetricResult getAggregateMetricResult(final Long rightEdge, final String metricName) throws Exception
    {
        MetricResult metResult = null;

        metResult = DBUtil.getMetricForTimestamp(getServletRequest(), getTargetName(), getTargetType(), metricName, getAshCtx(), rightEdge, SLIDER_GRANULARITY_SHORT_MILLI);

        if (metResult == null)
        {
            metResult = DBUtil.getMetricResultAtTime(getServletRequest(), getTargetName(), getTargetType(), metricName, getAshCtx(), rightEdge);
        }

        return metResult;
    }


    public String getTabName()
    {
        if (m_tabName == null)
        {
            return "";
        }

        return m_tabName;
    }


    public void setTabName(final String tabName)
    {
        m_tabName = tabName;
    }


    public boolean isCpu()
    {
        return false;
    }


    public boolean isOverview()
    {
        return false;
    }


    public String getWaitClass()
    {
        return "";
    }


    /**
     * Maps each chart curve to its legend position. In overview mode the key is the wait-state
     * index of the curve's class name. Otherwise the key is the curve's event name. For example,
     * if curve 2 is labelled with event E, the map gets E -> 2. If two curves share a key, the
     * later index wins.
     */
    public HashMap getMasterChartColors()
    {
        int count = m_waitAreaChart.getWaitAreaChart().getCurveCount();
        HashMap colors = new HashMap();

        for(int legendIndex=0; legendIndex<count; legendIndex++)
        {
            // map each curve to its legend index; in overview keyed by the wait class index.
            if (isOverview())
            {
                String className = m_waitAreaChart.getWaitAreaChart().getCurveLegend(legendIndex);
                int classIdx = AshHelper.getWaitStateIndexForClass(className);
                colors.put(new Integer(classIdx), new Integer(legendIndex));
            }
            else
            {
                String eventName = m_waitAreaChart.getWaitAreaChart().getCurveLegend(legendIndex);
                colors.put(eventName,new Integer(legendIndex));
            }
        }

        return colors;
    }


    protected abstract void _initSqlDimension();


    /**
     * Each dimension helper runs the subclass init hook first, so the table exists before its data
     * arrives. Dimension indexes used by these helpers: 0 SQL, 1 session, 2 file, 3 object, 4
     * service/module/action, 5 client, 6 PL/SQL.
     */
    protected final void _setSqlDimension(final AshProcessedData procData)
    {
        _initSqlDimension();
        DimensionData sqlData = procData.getDimensionData(0);
        _setSqlTable(sqlData);
    }


    protected abstract void _setSqlTable(final DimensionData sqlData);


    protected final void _resetSqlDimension()
    {
        _initSqlDimension();
        m_sqlTable.reset();
    }


    protected abstract void _initSessionDimension();


    protected final void _setSessionDimension(final AshProcessedData procData)
    {
        _initSessionDimension();
        DimensionData sessData = procData.getDimensionData(1);
        _setSessionTable(sessData);
    }


    protected abstract void _setSessionTable(final DimensionData sessData);


    protected final void _resetSessionDimension()
    {
        _initSessionDimension();
        m_sessionTable.reset();
    }


    protected abstract void _initPlsqlDimension();


    /**
     * Below 10gR2 the PL/SQL table is left untouched. The reset method has no such gate.
     */
    protected final void _setPlsqlDimension(final AshProcessedData procData)
    {
        if (!getIsVersion10gR2orHigher())
        {
            return;
        }

        _initPlsqlDimension();
        DimensionData plsqlData = procData.getDimensionData(6);
        _setPlsqlTable(plsqlData);
    }


    protected abstract void _setPlsqlTable(final DimensionData plsqlData);


    protected final void _resetPlsqlDimension()
    {
        _initPlsqlDimension();
        m_plsqlTable.reset();
    }


    protected abstract void _initObjDimension();


    /**
     * getShowTopObj returns the server-manageability flag here, so non-server-manageability pages
     * skip the object table.
     */
    protected final void _setObjDimension(final AshProcessedData procData)
    {
        if (!getShowTopObj())
        {
            return;
        }

        _initObjDimension();

        DimensionData objData = procData.getDimensionData(3);
        _setObjTable(objData);
    }


    protected abstract void _setObjTable(final DimensionData objData);


    protected final void _resetObjDimension()
    {
        _initObjDimension();

        m_objTable.reset();
    }


    protected abstract void _initFileDimension();


    protected final void _setFileDimension(final AshProcessedData procData)
    {
        _initFileDimension();

        DimensionData fileData = procData.getDimensionData(2);
        _setFileTable(fileData);
    }


    protected abstract void _setFileTable(final DimensionData fileData);


    protected final void _resetFileDimension()
    {
        _initFileDimension();

        m_fileTable.reset();
    }


    /**
     * Creates the service table only once. Later calls keep the existing instance and its
     * contents.
     */
    protected final void _initServiceDimension()
    {
        if (m_serviceTable == null)
        {
            m_serviceTable = new MultiTabActivityServiceTable(this);
        }
    }


    protected final void _setServiceDimension(final AshProcessedData procData)
    {
        if (!getIsSvrMan())
        {
            return;
        }

        _initServiceDimension();

        // Service, module and action all read dimension 4; each table setter selects its own view
        // of that shared data.
        DimensionData smaData = procData.getDimensionData(4);
        _setServiceTable(smaData);
    }


    protected abstract void _setServiceTable(final DimensionData smaData);


    protected final void _resetServiceDimension()
    {
        _initServiceDimension();

        m_serviceTable.reset();
    }


    protected final void _initModuleDimension()
    {
        if (m_moduleTable == null)
        {
            m_moduleTable = new MultiTabActivityModuleTable(this);
        }
    }


    protected final void _setModuleDimension(final AshProcessedData procData)
    {
        if (!getIsSvrMan())
        {
            return;
        }

        _initModuleDimension();

        DimensionData smaData = procData.getDimensionData(4);
        _setModuleTable(smaData);
    }


    protected abstract void _setModuleTable(final DimensionData smaData);


    protected final void _resetModuleDimension()
    {
        _initModuleDimension();

        m_moduleTable.reset();
    }


    protected abstract void _initActionDimension();


    protected final void _setActionDimension(final AshProcessedData procData)
    {
        if (!getIsSvrMan())
        {
            return;
        }

        _initActionDimension();

        DimensionData smaData = procData.getDimensionData(4);
        _setActionTable(smaData);
    }


    protected abstract void _setActionTable(final DimensionData smaData);


    protected final void _resetActionDimension()
    {
        _initActionDimension();

        m_actionTable.reset();
    }


    protected abstract void _initClientDimension();


    protected final void _setClientDimension(final AshProcessedData procData)
    {
        if (!getIsSvrMan())
        {
            return;
        }

        _initClientDimension();

        DimensionData clientData = procData.getDimensionData(5);
        _setClientTable(clientData);
    }


    protected abstract void _setClientTable(final DimensionData clientData);


    protected final void _resetClientDimension()
    {
        _initClientDimension();

        m_clientTable.reset();
    }


    public long getDetailStartLong()
    {
        // When the left slider is null, return the 5 minute interval before the
        // date of the refresh.
        if (getWaitAreaChart().getSliderLeft() == null)
        {
            // For example, a refresh date of 1,000,000 ms gives a start of 700,000 ms.
            return getDate().getTime() - 300000L;
        }

        // The slider value is expected to be a Long holding epoch milliseconds.
        return ((Long) getWaitAreaChart().getSliderLeft()).longValue();
    }


    /**
     * Matches the 300000 ms (five minute) detail window set on the chart in init.
     */
    public long getDetailIntervalLength()
    {
        return 300000L;
    }


    public void setSelectedAction(final String selectedAction)
    {
        m_selectedAction = selectedAction;
    }


    /**
     * m_selectedAction is a key into the DBMsg bundle for the page locale. ResourceBundle throws
     * if the key is null or absent. getActionEventName returns the raw key.
     */
    public String getSelectedAction()
    {
        ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());

        return rb.getString(m_selectedAction);
    }


    public String getActionEventName()
    {
        return m_selectedAction;
    }


    public BaseActivityDetailsTable getSessionTable()
    {
        return m_sessionTable;
    }


    public BaseActivityDetailsTable getSqlTable()
    {
        return m_sqlTable;
    }


    public BaseActivityDetailsTable getPlsqlTable()
    {
        return m_plsqlTable;
    }


    public BaseActivityDetailsTable getObjTable()
    {
        return m_objTable;
    }


    public BaseActivityDetailsTable getFileTable()
    {
        return m_fileTable;
    }


    public BaseActivityDetailsTable getServiceTable()
    {
        return m_serviceTable;
    }


    public BaseActivityDetailsTable getModuleTable()
    {
        return m_moduleTable;
    }


    public BaseActivityDetailsTable getActionTable()
    {
        return m_actionTable;
    }


    public BaseActivityDetailsTable getClientTable()
    {
        return m_clientTable;
    }


    public boolean getIsVersion10gR2orHigher()
    {
        return m_isVersion10gR2orHigher;
    }


    public boolean getIsSvrMan()
    {
        return isSvrMan();
    }


    public String getDetailIntervalHeader()
    {
        return getBundle().getString("SPOT_SQL_DETAIL_HEADER");
    }


    public boolean getShowTopFiles()
    {
        return true;
    }


    public boolean getShowTopObj()
    {
        return m_isSvrMan;
    }


    public boolean getShowDroplist()
    {
        return true;
    }


    /**
     * Read once when the class loads, from the configuration property, with a default of 10.
     */
    final protected static int _DETAIL_TOP_COUNT = ConfigManager.getInstance().getIntProperty("oracle.sysman.db.ashPurgeSize", 10);

    protected boolean                           m_isSqlInit                     = false;
    protected boolean                           m_isSessionInit                 = false;
    protected String                            m_tabName                       = null;
    private boolean                             m_isVersion10gR2orHigher        = false;
    protected MultiTabActivitySqlTable          m_sqlTable;
    protected MultiTabActivitySessionTable      m_sessionTable;
    protected MultiTabActivityFileTable         m_fileTable;
    protected MultiTabActivityObjTable          m_objTable;
    protected MultiTabActivityModuleTable       m_moduleTable;
    protected MultiTabActivityActionTable       m_actionTable;
    protected MultiTabActivityClientTable       m_clientTable;
    protected MultiTabActivityPlsqlTable        m_plsqlTable;
    protected MultiTabActivityServiceTable      m_serviceTable;
    protected String                            m_selectedAction;

    protected WaitDetailsFileBar                m_fileBar;
    protected WaitDetailsObjPie                 m_objPie;

    private static Log4jLogger                  s_log  = Log4jLogger.getInstance(MultiTabActivityBean.class);
}
