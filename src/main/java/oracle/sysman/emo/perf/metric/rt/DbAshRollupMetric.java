/*
 * Rolls raw ASH rows into per-dimension summaries (SQL, session, file, object, SMA, client,
 * PL/SQL) and publishes them as an AshProcessedData, or as the data of a single context-created
 * dimension for other drill-downs. On-demand calls build fresh dimensions from rows for a target
 * time. Collector-thread calls update cumulative dimension fields: the first run adds middle plus
 * increment rows against an empty decrement, and later runs pass the decrement slice 2 with the
 * increment slice 0. Separate cumulative sets exist for no context, service and module contexts.
 * System-level client and SMA data is purged after publishing, at once for on-demand results and
 * from the previous result for collector runs.
 */
package oracle.sysman.emo.perf.metric.rt;

import java.util.Date;

import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emo.perf.metric.ash.AshClientDimension;
import oracle.sysman.emo.perf.metric.ash.AshData;
import oracle.sysman.emo.perf.metric.ash.AshDimension;
import oracle.sysman.emo.perf.metric.ash.AshFileDimension;
import oracle.sysman.emo.perf.metric.ash.AshObjDimension;
import oracle.sysman.emo.perf.metric.ash.AshPlsqlDimension;
import oracle.sysman.emo.perf.metric.ash.AshProcessedData;
import oracle.sysman.emo.perf.metric.ash.AshRawData;
import oracle.sysman.emo.perf.metric.ash.AshSMADimension;
import oracle.sysman.emo.perf.metric.ash.AshSessionDimension;
import oracle.sysman.emo.perf.metric.ash.AshSqlDimension;
import oracle.sysman.emo.perf.metric.ash.DimensionData;
import oracle.sysman.emo.perf.metric.eng.MetricCached;
import oracle.sysman.emo.perf.metric.eng.MetricColType;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTarget;

public class
DbAshRollupMetric extends MetricCached {

    protected MetricResult
    getData(Date date,
            Object clientContext)
        throws Exception {

        // Non-collector threads take the on-demand path; desiredTime from the collector target
        // only matters on that path.
        boolean onDemandRefresh = !(getCollectorThread().isCollectorThread(Thread.currentThread()));
        MetricCollectorTarget t = getCollectorThread().getTarget();
        long desiredTime = t.getTargetTime();
        return _getData(onDemandRefresh, date, clientContext, desiredTime);

    }

    // MetricCached overrides
    protected MetricResult getMetricResultAtTime(Object context, long desiredTime) throws Exception {
        // Always on-demand, so the cumulative dimensions, m_init and m_prevResult stay untouched
        // and the result is stamped with desiredTime.
        return _getData(true, getCollectionDate(), context, desiredTime);
    }
    
    protected MetricResult
    _getData(final boolean onDemandRefresh,
             Date date,
             Object clientContext,
             long desiredTime)
        throws Exception {

        /*
         * OnDemand - processes the raw data for the desired time with new dimensions
         * Non-OnDemand -
         *     First time: processes data for the entire period (middle and increment slices)
         *     Other times: processes the decrement and increment slices on cumulative dimensions
         */
        MetricResult result = new MetricResult();
        result.setTypeHdr(s_header);
        Object data = null;

        try {
            EMConnection conn = (EMConnection) getCollectorThread().getConnection();

            // Force usage of feature check
            if(!conn.isFeatureEnabled(0)) {
                // A disabled feature returns null before any state changes, so m_init stays false
                // and the next enabled run still does the full first-run rollup.
                return null;
            }
            DbAshSubMetric subMetric = (DbAshSubMetric)getCollectorThread().getThreadState(DbAshSubMetric.class, date, !onDemandRefresh);

            // A clientContext that is not an AshCtx fails this cast, and the exception is logged
            // and rethrown by the catch below.
            AshCtx ctx = (AshCtx)clientContext;
            AshRawData[] rawData = null;
            AshRawData[][] rawDataSlices = null;

            if (onDemandRefresh) {
                // Only rawData is set on this path and rawDataSlices stays null; the context
                // filter is applied further down rather than passed to the lookup.
                rawData = subMetric.getAshRawDataForTime(desiredTime);
            } else if (!m_init) {
                // Get middle until now
                AshRawData[] middle = subMetric.getAshRawDataSlice(1);

                // Get incremental
                AshRawData[] incr = subMetric.getAshRawDataSlice(0);

                // Combine middle and incremental
                int mSize = (middle == null ? 0 : middle.length);
                // Null slices count as zero rows; e.g. 5 middle and 2 increment rows give full of
                // length 7, middle at 0-4 and increment at 5-6.
                int iSize = (incr == null ? 0 : incr.length);

                AshRawData[] full = new AshRawData[mSize + iSize];

                for (int i = 0; i < mSize; i++) {
                    full[i] = middle[i];
                }
                for (int i = 0; i < iSize; i++) {
                    full[i + mSize] = incr[i];
                }

                // For the first run we need to get all the data rolled-up
                // into the AshDimension objects. It is passed as a pair of
                // slices with an empty decrement slice.
                rawDataSlices = new AshRawData[2][];
                // Index 0 is the decrement and index 1 the increment, so the first run only adds
                // rows.
                rawDataSlices[0] = new AshRawData[0];
                rawDataSlices[1] = full;
            } else {
                // Get increment slice
                AshRawData[] incr = subMetric.getAshRawDataSlice(0);
                // Get decrement slice
                AshRawData[] decr = subMetric.getAshRawDataSlice(2);

                // Same two-slot layout as the first run: decrement slice 2 at index 0, increment
                // slice 0 at index 1.
                rawDataSlices = new AshRawData[2][];
                rawDataSlices[0] = decr;
                rawDataSlices[1] = incr;
            }

            // Both are passed through the filter because only one of them is set on any given
            // path.
            if (ctx != null) {
                rawData = ctx.filter(rawData);
                rawDataSlices = ctx.filter(rawDataSlices);
            }

            // data filtered down to requested context
            if (ctx == null || ctx instanceof AshServiceCtx ||
                ctx instanceof AshModuleCtx) {
                // No context, service drill-down or module drill-down

                AshSqlDimension               sqlDim = null;
                AshSessionDimension           sessionDim = null;
                AshFileDimension              fileDim = null;
                AshObjDimension               objDim = null;
                AshSMADimension               SMADim = null;
                AshClientDimension            clientDim = null;
                AshPlsqlDimension             plsqlDim = null;

                /*
                 * OnDemand - new instances
                 * non-OnDemand - cumulative instances kept per kind of context
                 */

                if (onDemandRefresh) {
                    // Fresh instances keep on-demand requests from mixing their rows into the
                    // cumulative collector state.
                    sqlDim = new AshSqlDimension();
                    sessionDim = new AshSessionDimension();
                    fileDim = new AshFileDimension();
                    objDim = new AshObjDimension();
                    SMADim = new AshSMADimension();
                    clientDim = new AshClientDimension();
                    plsqlDim = new AshPlsqlDimension();
                } else {
                    // Each context kind has its own cumulative set, so service- or module-filtered
                    // slices are never applied to the unfiltered totals.
                    if (ctx instanceof AshServiceCtx) {
                        sqlDim = m_srvSqlDim;
                        sessionDim = m_srvSessionDim;
                        fileDim = m_srvFileDim;
                        objDim = m_srvObjDim;
                        SMADim = m_srvSMADim;
                        clientDim = m_srvClientDim;
                        plsqlDim = m_srvPlsqlDim;
                    } else if (ctx instanceof AshModuleCtx){
                        sqlDim = m_SMSqlDim;
                        sessionDim = m_SMSessionDim;
                        fileDim = m_SMFileDim;
                        objDim = m_SMObjDim;
                        SMADim = m_SMSMADim;
                        clientDim = m_SMClientDim;
                        plsqlDim = m_SMPlsqlDim;
                    } else {
                        sqlDim = m_sqlDim;
                        sessionDim = m_sessionDim;
                        fileDim = m_fileDim;
                        objDim = m_objDim;
                        SMADim = m_SMADim;
                        clientDim = m_clientDim;
                        plsqlDim = m_plsqlDim;
                    }
                }

                if (onDemandRefresh) {
                    sqlDim.processHierarchies(rawData);
                    sessionDim.processHierarchies(rawData);
                    fileDim.processHierarchies(rawData);
                    objDim.processHierarchies(rawData);
                    SMADim.processHierarchies(rawData);
                    clientDim.processHierarchies(rawData);
                    // The PL/SQL dimension is processed only when the connection reports 10gR2 or
                    // higher; the same check guards slot 6 below.
                    if(DbAshSubMetric.isVersion10gR2orHigher(conn)) {
                        plsqlDim.processHierarchies(rawData);
                    }
                } else {
                    sqlDim.processHierarchies(rawDataSlices);
                    sessionDim.processHierarchies(rawDataSlices);
                    fileDim.processHierarchies(rawDataSlices);
                    objDim.processHierarchies(rawDataSlices);
                    SMADim.processHierarchies(rawDataSlices);
                    clientDim.processHierarchies(rawDataSlices);
                    if(DbAshSubMetric.isVersion10gR2orHigher(conn)) {
                        plsqlDim.processHierarchies(rawDataSlices);
                    }
                    // m_init is shared by all three cumulative sets and m_ctxDim, so after any
                    // first collector run every later run takes the decrement/increment branch.
                    if (!m_init) {
                        m_init = true;
                    }
                }

                // Slots 0-5 are always filled, slot 6 only on 10gR2 or higher, and slot 7 is left
                // unset; purgeSystemLevelData relies on slots 4 and 5.
                AshProcessedData processedData = new AshProcessedData(8);

                processedData.setDimensionData(0, (DimensionData)sqlDim.getData(0));
                processedData.setDimensionData(1, (DimensionData)sessionDim.getData(0));
                processedData.setDimensionData(2, (DimensionData)fileDim.getData(0));
                processedData.setDimensionData(3, (DimensionData)objDim.getData(0));
                processedData.setDimensionData(4, (DimensionData)SMADim.getData());
                processedData.setDimensionData(5, (DimensionData)clientDim.getData());
                if(DbAshSubMetric.isVersion10gR2orHigher(conn)) {
                    processedData.setDimensionData(6, (DimensionData)plsqlDim.getData());
                }

                data = processedData;

                Log4jLogger c = getTracingCategory();
                // Debug-only check on the collector path: the slices are rebuilt into a one-shot
                // full rollup and its toString form is compared with the cumulative result.
                if ((c != null) && c.isDebugEnabled() && !onDemandRefresh) {
                    AshRawData[] middle = subMetric.getAshRawDataSlice(1);
                    AshRawData[] incr = subMetric.getAshRawDataSlice(0);

                    int middle_size = (middle == null ? 0 : middle.length);
                    int incr_size = (incr == null ? 0 : incr.length);

                    AshRawData[] all = new AshRawData[middle_size + incr_size];

                    for (int i = 0; i < middle_size; i++) {
                        all[i] = middle[i];
                    }
                    for (int i = 0; i < incr_size; i++) {
                        all[i + middle_size] = incr[i];
                    }

                    // Throwaway dimensions, so the check never alters the cumulative fields.
                    AshSqlDimension t_sqlDim = new AshSqlDimension();
                    AshSessionDimension t_sessionDim = new AshSessionDimension();
                    AshFileDimension t_fileDim = new AshFileDimension();
                    AshObjDimension t_objDim = new AshObjDimension();
                    AshSMADimension t_SMADim = new AshSMADimension();
                    AshClientDimension t_clientDim = new AshClientDimension();
                    AshPlsqlDimension t_plsqlDim = new AshPlsqlDimension();

                    t_sqlDim.processHierarchies(all);
                    t_sessionDim.processHierarchies(all);
                    t_fileDim.processHierarchies(all);
                    t_objDim.processHierarchies(all);
                    t_SMADim.processHierarchies(all);
                    t_clientDim.processHierarchies(all);
                    if(DbAshSubMetric.isVersion10gR2orHigher(conn)) {
                        t_plsqlDim.processHierarchies(all);
                    }

                    AshProcessedData t_processedData = new AshProcessedData(8);

                    t_processedData.setDimensionData(0, (DimensionData)t_sqlDim.getData(0));
                    t_processedData.setDimensionData(1, (DimensionData)t_sessionDim.getData(0));
                    t_processedData.setDimensionData(2, (DimensionData)t_fileDim.getData(0));
                    t_processedData.setDimensionData(3, (DimensionData)t_objDim.getData(0));
                    t_processedData.setDimensionData(4, (DimensionData)t_SMADim.getData());
                    t_processedData.setDimensionData(5, (DimensionData)t_clientDim.getData());
                    if(DbAshSubMetric.isVersion10gR2orHigher(conn)) {
                        t_processedData.setDimensionData(6, (DimensionData)t_plsqlDim.getData());
                    }

                    String fullStr = t_processedData.toString();
                    String incrStr = processedData.toString();

                    // Any textual difference is logged with both renderings between the mismatch
                    // markers.
                    if (!fullStr.equals(incrStr.toString())) {

                        StringBuffer buf = new StringBuffer();
                        buf.append("\n");
                        buf.append("vvv Data Mismatch vvv\n");
                        buf.append("--- Full Rollup\n");
                        buf.append(fullStr);
                        buf.append("\n");
                        buf.append("--- Incr Rollup\n");
                        buf.append(incrStr);
                        buf.append("\n");
                        buf.append("^^^ Data Mismatch ^^^");

                        c.debug(buf.toString());
                    }
                }
            } else {
                // All other drill-downs

                AshDimension dim = null;

                /*
                 * OnDemand case:
                 *   Create new each time
                 * Non-OnDemand case
                 *   Keep one cumulative dimension for the context
                 */
                if (onDemandRefresh) {
                    // A new dimension from the context on each on-demand call.
                    dim = ctx.createDimension();
                } else {
                    // Created from whichever context first reaches this branch on the collector
                    // thread and reused for every later collector run.
                    if (m_ctxDim == null) {
                        m_ctxDim = ctx.createDimension();
                    }
                    dim = m_ctxDim;
                }

                if (onDemandRefresh) {
                    dim.processHierarchies(rawData);
                } else {
                    dim.processHierarchies(rawDataSlices);
                    if (!m_init) {
                        m_init = true;
                    }
                }
                // For these drill-downs the data object is the dimension's own data, not an
                // AshProcessedData, so the purge below leaves it alone.
                data = dim.getData();
            }

            result.setDataObject(data);

            if (onDemandRefresh) {
                // After onDemand refresh this data has to appear
                // as computed at the desired time.
                result.setComputeTime(desiredTime);
                // The result is stored at desiredTime so it reads as computed then, and its
                // system-level data is purged right after storing.
                setMetricResultAtTime(result, desiredTime);
                // Purge system level dimension data
                purgeSystemLevelData(result);
            } else {
                // m_prevResult synch unnecessary as this path is only taken
                // on the collector thread

                // In non-OnDemand case we need to keep prev result
                // only to purge system level of that data right before
                // overwriting it
                setMetricResult(result);
                // The previous result is purged only after the new one is set, so each published
                // result keeps its system-level data until replaced; on the first run m_prevResult
                // is null and nothing happens.
                purgeSystemLevelData(m_prevResult);
                m_prevResult = result;
            }

        } catch (Exception e) {
            // Logged at ERROR and rethrown so callers still see the failure; the feature-disabled
            // null return does not pass through here.
            if (s_log.isEnabledFor(Log4jLevel.ERROR)) {
                s_log.error(e, e);
            }
            throw e;
        }
        return result;
    }

    // Purges system-level (i.e. undefined) client and shared memory component data
    // from the top level of the processed data.
    protected void
    purgeSystemLevelData(MetricResult systemData) {

        // A null result and non-AshProcessedData results (single-dimension drill-downs) are left
        // unchanged.
        if (systemData != null) {
            Object data = systemData.getDataObject();
            if (data instanceof AshProcessedData) {
                AshProcessedData processedData = (AshProcessedData) data;
                // Purge SHM components
                DimensionData smaDimension = processedData.getDimensionData(4);
                // _getData always fills slots 4 and 5, so both are non-null for processed data
                // built by this class.
                DimensionData clientDimension = processedData.getDimensionData(5);
                // Top-level Client
                clientDimension.setLevelData(0, 
                                             2, 
                                             (AshData[][]) null);
                // Only index 0 of the client dimension is cleared and its system-level count reset
                // to zero.
                clientDimension.setSystemLevelCount(0, 0);
                // Top-level SHM components
                for (int i = 0; i < 3; i++) {
                    // The SMA dimension is cleared the same way for indexes 0, 1 and 2.
                    smaDimension.setLevelData(i, 2, (AshData[][]) null);
                    smaDimension.setSystemLevelCount(i, 0);
                }
            }
        }
    }

    public void
    suspending() {

        if (getContext() == null) {
            // The shared DbAshSubMetric state is cleared only for the context-free instance;
            // m_init and the cumulative dimensions are kept.
            getCollectorThread().clearThreadState(DbAshSubMetric.class);
        }
    }

    /**
     * Cumulative set used on the collector path when there is no context.
     */
    private AshSqlDimension m_sqlDim = new AshSqlDimension();
    private AshSessionDimension m_sessionDim = new AshSessionDimension();
    private AshFileDimension m_fileDim = new AshFileDimension();
    private AshObjDimension m_objDim = new AshObjDimension();
    private AshSMADimension m_SMADim = new AshSMADimension();
    private AshClientDimension m_clientDim = new AshClientDimension();
    private AshPlsqlDimension m_plsqlDim = new AshPlsqlDimension();

    /**
     * Cumulative set for service drill-downs.
     */
    private AshSqlDimension m_srvSqlDim = new AshSqlDimension();
    private AshSessionDimension m_srvSessionDim = new AshSessionDimension();
    private AshFileDimension m_srvFileDim = new AshFileDimension();
    private AshObjDimension m_srvObjDim = new AshObjDimension();
    private AshSMADimension m_srvSMADim = new AshSMADimension();
    private AshClientDimension m_srvClientDim = new AshClientDimension();
    private AshPlsqlDimension m_srvPlsqlDim = new AshPlsqlDimension();

    /**
     * Cumulative set for module drill-downs.
     */
    private AshSqlDimension m_SMSqlDim = new AshSqlDimension();
    private AshSessionDimension m_SMSessionDim = new AshSessionDimension();
    private AshFileDimension m_SMFileDim = new AshFileDimension();
    private AshObjDimension m_SMObjDim = new AshObjDimension();
    private AshSMADimension m_SMSMADim = new AshSMADimension();
    private AshClientDimension m_SMClientDim = new AshClientDimension();
    private AshPlsqlDimension m_SMPlsqlDim = new AshPlsqlDimension();

    /**
     * Single cumulative dimension for all other drill-down contexts, created lazily on the first
     * collector run.
     */
    private AshDimension m_ctxDim = null;

    /**
     * False until the first cumulative processing; it selects the full-rollup first run over
     * decrement/increment updates.
     */
    private boolean m_init = false;

    /* Cached reference of previous result (to clear its system level data)*/
    private MetricResult m_prevResult = null;

    /**
     * Shared header set on every result, built once with a single "dbObj" column.
     */
    private static TypeHeader s_header;
    static {
        s_header = new TypeHeader();
        s_header.addColType(new MetricColType("dbObj", Metric.TYPES[1], 0));
    }

    /**
     * Error logger used by the catch in _getData.
     */
    private static Log4jLogger s_log = Log4jLogger.getInstance("em.db.perf.sitemap");

}
