/*
 * Builds the historical activity page for a single database service, keyed by the service hash.
 * The constructor creates the detail tables. setupDetailsTable enables dimensions according to the
 * page flags. getHistAshCtx picks and caches a class-level or event-level ASH context built from
 * the connection's DBID, instance number and the service hash. getActivityChartMetric uses that
 * context to fetch ASH_HIST_ACTIVITY history for the current time interval, and caches the result
 * until the interval object changes. Set the service hash before the first context is requested,
 * because each context captures it once.
 */
package oracle.sysman.emo.perf.bean.activity;

import java.sql.SQLException;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.model.OraActCtx;
import oracle.sysman.emo.model.OraActSrvCtx;
import oracle.sysman.emo.perf.bean.activity.table.HistMultiTabActivityActionTable;
import oracle.sysman.emo.perf.bean.activity.table.HistMultiTabActivityClientTable;
import oracle.sysman.emo.perf.bean.activity.table.HistMultiTabActivityFileTable;
import oracle.sysman.emo.perf.bean.activity.table.HistMultiTabActivityModuleTable;
import oracle.sysman.emo.perf.bean.activity.table.HistMultiTabActivityObjTable;
import oracle.sysman.emo.perf.bean.activity.table.HistMultiTabActivityPlsqlTable;
import oracle.sysman.emo.perf.bean.activity.table.HistMultiTabActivityTable;
import oracle.sysman.emo.perf.hist.HistoricalDataService;
import oracle.sysman.emo.perf.metric.hist.AshHistCtx;
import oracle.sysman.emo.perf.metric.hist.AshHistServiceClassCtx;
import oracle.sysman.emo.perf.metric.hist.AshHistServiceEventCtx;
import oracle.sysman.emo.perf.metric.rt.AshCtx;

public class HistServiceActivityBean extends HistMultiTabClassActivityBean
    implements ServiceActivityDetails
{
    /**
     * Each table receives this bean and the configured _DETAIL_TOP_COUNT, which is 10 unless
     * overridden. The SQL and session tables share the same generic table class.
     */
    public HistServiceActivityBean()
    {
        m_sqlTable           = new HistMultiTabActivityTable (this, _DETAIL_TOP_COUNT);
        m_sessionTable       = new HistMultiTabActivityTable (this, _DETAIL_TOP_COUNT);
        m_fileTable          = new HistMultiTabActivityFileTable (this, _DETAIL_TOP_COUNT);
        m_objTable           = new HistMultiTabActivityObjTable (this, _DETAIL_TOP_COUNT);

        m_moduleTable        = new HistMultiTabActivityModuleTable (this, _DETAIL_TOP_COUNT);
        m_actionTable        = new HistMultiTabActivityActionTable (this, _DETAIL_TOP_COUNT);
        m_clientTable        = new HistMultiTabActivityClientTable (this, _DETAIL_TOP_COUNT);
        m_plsqlTable         = new HistMultiTabActivityPlsqlTable (this, _DETAIL_TOP_COUNT);
    }


    /**
     * Session and SQL dimensions are always set up. File and object dimensions are set up only
     * when the droplist is shown. Module, action and client dimensions are set up only for
     * server-manageability targets. PL/SQL is set up only on 10gR2 or higher.
     */
    protected void setupDetailsTable(final Vector metricHist)
    {
        _setSessionDimension();
        _setSqlDimension();

        if (getShowDroplist())
        {
            _setFileDimension();
            _setObjDimension();
        }

        if (getIsSvrMan())
        {
            _setModuleDimension();
            _setActionDimension();
            _setClientDimension();
        }

        if (getIsVersion10gR2orHigher())
        {
            _setPlsqlDimension();
        }
    }


    public void setService(final String service)
    {
        m_service = service;
    }


    public String getService()
    {
        return m_service;
    }


    public void setServiceHash(final long serviceHash)
    {
        m_serviceHash = serviceHash;
    }


    public long getServiceHash()
    {
        return m_serviceHash;
    }


    public AshCtx getAshCtx()
    {
        return null;
    }


    /**
     * The activity context is created lazily from m_serviceHash on the first call and then reused.
     * Later calls to setServiceHash do not rebuild it.
     */
    public OraActCtx getOraActCtx()
    {
        if (m_oraActCtx == null)
        {
            m_oraActCtx = new OraActSrvCtx(m_serviceHash);
        }

        return m_oraActCtx;
    }


    public String getHeader()
    {
        return "";
    }


    /**
     * For the wait class "Overview", a class-level context is cached in its own field. For any
     * other class, a single event-level context is created once and then retargeted to the current
     * wait class on each later call. This cast relies on m_histCtx having been created by this
     * branch.
     */
    public AshHistCtx getHistAshCtx() throws SQLException
    {
        if ("Overview".equals(m_waitClassName))
        {
            if (m_ashHistClassCtx == null)
            {
                EMConnection conn = this.getConnection();
                long dbId                  = conn.getDBID();
                int instanceNumber         = conn.getInstanceNumber();
                m_ashHistClassCtx          = new AshHistServiceClassCtx(dbId, instanceNumber, m_serviceHash);
            }

            return m_ashHistClassCtx;
        }

        if (m_histCtx == null)
        {
            EMConnection conn = this.getConnection();
            long dbId                  = conn.getDBID();
            int instanceNumber         = conn.getInstanceNumber();
            m_histCtx                  = new AshHistServiceEventCtx(dbId, instanceNumber, m_serviceHash, m_waitClassName);
        }
        else
        {
            ((AshHistServiceEventCtx) m_histCtx).setWaitClass(m_waitClassName);
        }

        return this.m_histCtx;
    }


    /**
     * The cache test compares interval objects by reference, so an equal but distinct interval
     * still triggers a fetch. The DBID comes from the instance rather than the connection, and it
     * overwrites the one stored in the context before the history lookup.
     */
    public Vector getActivityChartMetric(final ServletContext context, final HttpServletRequest request) throws Exception
    {
        if (m_lastTimeInterval == getTimeInterval())
        {
            return m_metricHist;
        }

        EMConnection conn = this.getConnection();

        long dbId = this.getInstance().getDbId();
        AshHistCtx histAshCtx = getHistAshCtx();
        histAshCtx.setDbId(dbId);

        int instanceNumber = conn.getInstanceNumber();

        HistoricalDataService ds = this.getInstance().getHistoricalDataService();
        m_metricHist = (Vector) ds.getData("ASH_HIST_ACTIVITY",
                                           histAshCtx,
                                           dbId,
                                           instanceNumber,
                                           getTimeInterval().getInterval());

        m_lastTimeInterval = getTimeInterval();

        return m_metricHist;
    }


    protected String getChartName()
    {
        return "serviceDetails.hist.waitEventAreaChart";
    }


    private String m_service;
    private long   m_serviceHash;
    /**
     * Kept apart from m_histCtx so that switching between Overview and a wait class reuses both
     * contexts.
     */
    private AshHistCtx m_ashHistClassCtx;
}
