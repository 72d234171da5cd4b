package oracle.sysman.dbTarget.metrics.bsln.model;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.page.mtrx.bsln.BaselineEngine;
import oracle.sysman.emSDK.page.mtrx.bsln.DataSource;
import oracle.sysman.emo.perf.metric.eng.MetricCached;
import oracle.sysman.emo.perf.metric.eng.MetricColType;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTarget;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorThread;

/**
 * Cached collector for the REGISTERED_DATASOURCES metric. Each value row holds a data source GUID,
 * its value and a subinterval code, and every instance for the same target and type shares one
 * metric ID to GUID map.
 */
public class RdbmsRegisteredDataSources extends MetricCached
{

/**
 * Constructor for use of API without targets or connections
 */

public RdbmsRegisteredDataSources()
{
    // nothing to do
}


/**
 * Constructor
 * @param String the metric id of this single instance metric
 * @param MetricCollectorThread which thread uses this metric
 */

public RdbmsRegisteredDataSources(String sMetricId,
                                  MetricCollectorThread thread)
{
    // The superclass is set up first, so getCollectorThread() and the target are ready before the
    // shared map is looked up.
    super(sMetricId, thread);

    /*
     * Build translation map to resolve metric identifiers into GUIDs as
     * nec
     */

    _updateTargetMetricMapping(thread);
}


/**
 * Set the MetricCollectorThread
 * @param MetricCollectorThread thread
 */

public void setCollectorThread(MetricCollectorThread thread)
{
    // The ID to GUID map is keyed by target, so switching threads can switch maps. A null thread
    // leaves this instance with no map, and getData and prePopulate then only log an error.
    super.setCollectorThread(thread);
    
    _updateTargetMetricMapping(thread);
}

// override from MetricCached

/**
 * Fetches the data source values for the last minute
 */

protected MetricResult getData(java.util.Date dCollectTime,
                               Object clientData)
            throws Exception
{
    // The result is returned empty, and is not cached, when the map has not been built.
    MetricResult mres = new MetricResult();

    if (m_metricIdToGuid != null)
    {
        // The map is copied to a local so the whole run uses one map even if setCollectorThread
        // replaces the field meanwhile.
        Map metricIdToGuid = m_metricIdToGuid;

        EMConnection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            conn = (EMConnection)getCollectorThread().getConnection();
            
            stmt = conn.prepareStatement(RdbmsBaselineSQLList.CMD_DB_DS_LAST_MINUTE);
            rs = stmt.executeQuery();
            Integer metricId = null;
            float value = 0.0f;
            String dataSourceGuid = null;
            String sub_key = null, sub_code = null;
            
            Vector    vExceptionalData = new Vector();
            
            Timestamp time = null;
            while (rs.next())
            {
                // Columns: 1 GUID, 2 value, 3 timestamp, 4 metric ID, 5 subinterval key, 6
                // subinterval code. Only the last row's key and time are used after the loop.
                dataSourceGuid = rs.getString(1);
                time = rs.getTimestamp(3);
                value = rs.getFloat(2);
                sub_key = rs.getString(5);
                sub_code = rs.getString(6);
                metricId = new Integer(rs.getInt(4));
                
                // record the metricId to guid mapping
                metricIdToGuid.put(metricId, dataSourceGuid);
                
                // enregister the value
                mres.setTypeHdr(s_header);
                ValueRow row = addValueRow(mres);
                row.setValue(DATASOURCE_GUID, dataSourceGuid);
                row.setValue(DATASOURCE_VALUE, value);

                row.setValue( DATASOURCE_SUBINTERVAL_CODE, sub_code );
            }
            
            // Check sub_interval_key; no rows leaves the stored key unchanged
            
            if( sub_key == null || sub_key.equals( m_subintervalKey) )
            {
                // metric has been stored already
                // store the results in cache
                MetricCollectorTarget target = getCollectorThread().getTarget();
                // With no rows the target's current time stands in for a collection timestamp.
                mres.setComputeTime(time == null
                                    ? target.getTargetTime()
                                    : time.getTime());
                
                // place the metric result into the cache
                setMetricResult(mres);
            }
            else
            {
                // get sub_interval_key has been changed
                // Reset metric, prePopulate
                reset();
                
                // A new subinterval key makes the cached history stale. It is rebuilt from the
                // last hour, and this minute's rows are not cached through setMetricResult.
                prePopulate();
            }
        }
        finally
        {
            // This runs even when the query throws, and the exception still goes to the caller,
            // unlike in prePopulate.
            JDBCUtil.close(conn, stmt, rs);
        }
    }
    else
    {
        BaselineEngine.s_log.error("RegisteredDataSources ID->GUID map is unprepared for getData()");
    }

    return mres;
}

    /**
     * Rebuilds the cached history from the last hour's rows, grouped into one MetricResult per
     * distinct timestamp. The rows must arrive ordered by time, or one timestamp is split into
     * several results. Returns false on any failure, which is logged instead of thrown.
     */
    protected boolean prePopulate()
    {
        boolean        bSuccess = true;
    
        if (m_metricIdToGuid != null)
        {
            Map metricIdToGuid = m_metricIdToGuid;
            
            EMConnection conn = null;
            PreparedStatement stmt = null;
            ResultSet rs = null;
            try
            {
                Vector    mres_history = new Vector();
                
                Timestamp time = null;
                MetricResult mres = null;
                
                conn = (EMConnection)getCollectorThread().getConnection();                
                
            // fetch the data of the last hour
            stmt = conn.prepareStatement(RdbmsBaselineSQLList.CMD_DB_DS_LAST_HOUR);

            rs = stmt.executeQuery();
            Integer metricId = null;
            float value = 0.0f;
            String dataSourceGuid = null;
            String sub_code = null;
            // An epoch timestamp as the start value makes the first row always open a new group.
            Timestamp lastTime = new Timestamp(0);

            int j = 0;
            while (rs.next())
            {
                dataSourceGuid = rs.getString(1);
                time = rs.getTimestamp(3);
                value = rs.getFloat(2);
                // The last row read sets the stored key that getData compares against.
                m_subintervalKey = rs.getString(5); // m_sub_intervalkey
                sub_code = rs.getString(6);
                // A null timestamp in column 3 throws here and fails the whole prepopulation.
                if (!time.equals(lastTime))
                {
                    // finish current metric and add to history as
                    // long as this isn't the first one
                    if (j != 0)
                    {
                        mres_history.add(mres);
                    }

                    // start a new metric result for the timestamp
                    mres = new MetricResult();
                    lastTime = time;

                    // increment the time index
                    j++;
                }

                // if this is the first timestamp, start the id->guid
                // map
                metricId = new Integer(rs.getInt(4));
                // The mapping is learned only from the oldest timestamp's rows, so IDs that appear
                // only later are not mapped here.
                if (j == 1)
                {
                    // store the metricId to guiD mapping
                    metricIdToGuid.put(metricId, dataSourceGuid);
                }

                // enregister the value
                mres.setTypeHdr(s_header);
                ValueRow row = addValueRow(mres);
                row.setValue(DATASOURCE_GUID, dataSourceGuid);
                row.setValue(DATASOURCE_VALUE, value);
                row.setValue(DATASOURCE_SUBINTERVAL_CODE, sub_code);

                // store timestamp
                mres.setComputeTime(time.getTime());
            }

            // add the last metric result to history
            if (mres != null)
            {
                mres_history.add(mres);
            }

            MetricCollectorTarget target = getCollectorThread().getTarget();
            // Complete the array
            final int _HISTORY_C = mres_history.size();
            // The history is padded to 60 entries with empty results at time 0, placed at the
            // front so the real data stays newest. For example, 45 fetched minutes get 15 blanks
            // in front. More than 60 timestamps are not trimmed.
            for (int hisI=_HISTORY_C ; hisI < _DATA_POINTS_COUNT ; hisI++)
            {
                // fill in least recent '0' value(s) in array
                mres = new MetricResult();
                mres.setTypeHdr(s_header);
                mres.setComputeTime(0l);
                mres_history.add(0, mres);
            }

            // With no rows, the target's time is used as the reference time.
            prePopulateMetricHistory(time == null
                                     ? target.getTargetTime()
                                     : time.getTime(),
                                     mres_history);
        }
        catch (Exception e)
        {
            BaselineEngine.s_log.error(e.getMessage(), e);
            bSuccess = false;
        }
        finally
        {
            JDBCUtil.close(conn, stmt, rs);
        }
    }
    else
    {
        BaselineEngine.s_log.error("RegisteredDataSources ID->GUID map is unprepared for prePopulate()");
        bSuccess = false;
    }
    
    return bSuccess;
}




protected long getDataWaitPeriod()
{
    // Always 0, the value named as wait forever.
    return _WAITPERIOD_FOREVER;
}


// utility

/**
 * Transcribe the cached rows from the RegisteredDataSources metric to the
 * provided DataSource array.
 *
 * NOTE:  After invocation, the array contents will be replaced by new data
 * sources obtained from their baselines <br/>
 * @param DataSource[]
 * @exception Exception
 */

public static void getCurrentDataSources(Object request,
                                         DataSource[] dataSources)
              throws Exception
{
    // fetch the current metrics for this target
    MetricResult mres = null;
    Vector vRows = null;
    HashMap dataSrcsById = new HashMap();
    // A null array is treated as empty. The target name and type are read from the first element
    // only, so every element must belong to the same target.
    final int _DATASRC_C = dataSources == null ? 0 : dataSources.length;

    String sTarget = null;
    String sTargetType = null;
    if (dataSources != null && _DATASRC_C > 0)
    {
        sTarget = dataSources[0].getTargetName();
        sTargetType = dataSources[0].getTargetType();
        
        // fetch the current set
        Vector vResults = DBUtil.getMetricHistory((HttpServletRequest) request,
                                                  sTarget, sTargetType,
                                                  "REGISTERED_DATASOURCES");
        
        // build a map between ID & GUID
        Map metricIdToGuid;
        synchronized (s_targetToMetric)
        {
            metricIdToGuid = (Map)s_targetToMetric.get(new StringBuffer(sTarget).append('.')
                                                       .append(sTargetType).toString());
        }
        // The map exists only after a collector for this target has run in this process.
        if (metricIdToGuid != null)
        {
            // set the GUIDs in the source list, instantiate new data sources if
            // nec
            for (int dataSrcI = 0 ; dataSrcI < _DATASRC_C ; dataSrcI++)
            {
                DataSource ds = dataSources[dataSrcI];
                String guid = (String) metricIdToGuid.get(new Integer(ds.getMetricId()));
                
                // create a new dataSource object as nec
                dataSources[dataSrcI].clearObservations();                
                // Data sources with no known GUID are kept with their observations cleared but are
                // not filled.
                if (guid != null)
                {
                    // instantiate datasource objects as nec. that retain
                    // inter-metric-collection history
                    ds = ds.getBaseline().newDataSource(guid);
                    // The array slot is replaced, so the caller sees the new object and not the
                    // one it passed in.
                    dataSources[dataSrcI] = ds;
                    ds.clearObservations();
                    dataSrcsById.put(guid, ds);
                }
                else
                {
                    BaselineEngine.s_log.error("GUID lookup for metric ID "+ds.getMetricId()+" failed");
                }
            }
            
            // transcribe the observations
            final int _RESULT_C = vResults.size();
            for (int resI = 0 ; resI < _RESULT_C ; resI++)
            {
                mres = (MetricResult) vResults.get(resI);
                vRows = mres.getValueRows();
                if (vRows != null)
                {
                    final int _ROWS_C = vRows.size();
                    for (int rowI = 0 ; rowI < _ROWS_C ; rowI++)
                    {
                        ValueRow vrow = (ValueRow) vRows.get(rowI);
                        // Rows whose GUID matches no requested data source are skipped.
                        DataSource ds = (DataSource)dataSrcsById.get(vrow.getValue(DATASOURCE_GUID));
                        if (ds != null)
                        {
                            ds.addObservation(vrow.getNumValue(DATASOURCE_VALUE),
                                              new Timestamp(mres.getComputeTime()),
                                              vrow.getValue(DATASOURCE_SUBINTERVAL_CODE));
                        }
                    }
                }
                
            } // for (resI)
        }
        else
        {
            BaselineEngine.s_log.error("RegisteredDataSources ID->GUID map unprepared after getMetricHistory()");
        }
    }
    else
    {
        BaselineEngine.s_log.warn("RegisteredDataSources getCurrentDataSources with no data source list");
    }
}

/**
 * Map buildup for the target/metric
 */

private void _updateTargetMetricMapping(MetricCollectorThread thread)
{
    if (thread != null)
    {
        MetricCollectorTarget target = thread.getTarget();
        String sTarget = new StringBuffer(target.getTargetName()).append('.')
            .append(target.getTargetType()).toString();
        
        // The lock makes the check and the insert one step, so concurrent collectors for one
        // target share a single map.
        synchronized (s_targetToMetric)
        {
            if (s_targetToMetric.containsKey(sTarget))
            {
                m_metricIdToGuid = (Map) s_targetToMetric.get(sTarget);
            }
            else
            {
                // install a new translation hash map to hold the ID
                m_metricIdToGuid = Collections
                    .synchronizedMap(new HashMap());
                s_targetToMetric.put(sTarget, m_metricIdToGuid);
            }
        }
    }
    else
    {
        m_metricIdToGuid = null;
    }
}

// attributes

// Map between metric IDs & GUIDs
private Map m_metricIdToGuid = null;

private String m_subintervalKey = null; // to store the subinterval when metric gets added

// Map between target + type & ID-to-GUID mapping
private static HashMap s_targetToMetric = new HashMap();

// Column data value attributes
public static final String DATASOURCE_VALUE = "dataSourceValue";
public static final String DATASOURCE_GUID = "dataSourceGuid";
public static final String DATASOURCE_SUBINTERVAL_CODE = "dataSourceSubintervalCode";

private static final long _WAITPERIOD_FOREVER = 0;
/**
 * The number of history entries prePopulate always supplies, one per minute of the last hour.
 */
private static final int _DATA_POINTS_COUNT = 60; 

public static TypeHeader s_header = new TypeHeader();
static
{
    // The column order and kinds must stay in step with the setValue calls in getData and
    // prePopulate.
    s_header.addColType(
                        new MetricColType(DATASOURCE_GUID, Metric.TYPES[1], 0));
    s_header.addColType(
                        new MetricColType(DATASOURCE_VALUE, Metric.TYPES[0], 0));
    s_header.addColType(
                        new MetricColType(DATASOURCE_SUBINTERVAL_CODE, Metric.TYPES[1], 0));
}



} // end class RdbmsRegisteredDataSources
