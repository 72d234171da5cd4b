/*
 * Implements a metric baseline for an Oracle database target. Each operation maps onto the
 * dbsnmp.mgmt_bsln PL/SQL package and tables, and every call finds the target by dbid plus
 * instance number. The lifecycle calls (create, load, drop) change the stored baseline, and create
 * and load copy the result into inherited state: guid, subdivision, intervals and active flag.
 * Data sources come from the engine and are linked back to this baseline, then filled with
 * subdivision summaries and with observations from metric history. Two caches in CacheManager cut
 * repeated queries: a per-session map of custom-interval observations and a shared map of
 * statistics keyed by getCacheKey.
 */
package oracle.sysman.dbTarget.metrics.bsln.model;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.page.mtrx.bsln.Baseline;
import oracle.sysman.emSDK.page.mtrx.bsln.BaselineMetric;
import oracle.sysman.emSDK.page.mtrx.bsln.DataSource;
import oracle.sysman.emSDK.page.mtrx.bsln.SubdivisionSummary;
import oracle.sysman.emSDK.page.mtrx.bsln.WeeklySubdivision;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;

/**
 * Instances are built only inside this package, since the constructor is package-private and takes
 * an RdbmsBaselineEngine.
 */
public class RdbmsBaseline 
    extends Baseline
{
    /**
     * Static factory for metrics of this target. The result is always an RdbmsSysMetric, the same
     * class the query methods below build from result rows.
     */
    public static BaselineMetric newMetric (String metricName, String metricColumn, String category, int metricId)
    {
               return new RdbmsSysMetric (metricName, metricColumn, category, metricId);
    }
    
    public long getDbid() { return m_dbid; }
    public String getInstanceName() { return m_instanceName; }
    public int getInstanceNumber() { return m_instanceNumber; }
    
    /**
     * Package-level setters that pass straight to the base class's double-underscore mutators, so
     * other classes in this package can fill in baseline state without public setters.
     */
    final void _setGuid (String guid) { super.__setGuid (guid); }
    final void _setSubdividedBy (String subdividedBy) { super.__setSubdividedBy (subdividedBy); }
    final void _addInterval (Timestamp intervalBegin, Timestamp intervalEnd) { super.__addInterval (intervalBegin, intervalEnd); }
    final void _setIntervalDays (int intervalDays) { super.__setIntervalDays (intervalDays); }
    final void _setActive (boolean active) { super.__setActive (active); }
    
    /**
     * Two baselines are equal when the base class says so. Failing that, another RdbmsBaseline
     * matches when this name is non-null and the name, dbid and instance number all match. With a
     * null name, only the base result counts.
     */
    public boolean equals (Object o)
    {
        boolean equal = super.equals (o);
        
        if (! equal && o instanceof RdbmsBaseline)
            {
                RdbmsBaseline b = (RdbmsBaseline) o;
                
                if (m_name != null)
                    {
                        equal = m_name.equals (b.m_name) && m_dbid == b.m_dbid && m_instanceNumber == b.m_instanceNumber;
                    }
            }
        
        return equal;
    }
    
    /**
     * With an RdbmsBaselineEngine, the data source is built by the engine's instantiate from this
     * baseline's target name and type plus the given guid, then linked back through setBaseline.
     */
    public DataSource newDataSource (String guid) throws Exception
    {
        DataSource dataSrc = null;
        
        if (m_engine instanceof RdbmsBaselineEngine)
            {
                dataSrc = m_engine.instantiate (m_targetName, m_targetType, guid);
                dataSrc.setBaseline (this);
            }
        else
            dataSrc = newDataSource (guid);
        
        return dataSrc;
    }
    
    /**
     * Creates a static baseline over one fixed interval in a single PL/SQL block. The block
     * derives the target uid from dbid and instance number, creates the baseline under m_name,
     * reads back its status and guid, and commits. Parameters 1-6 are inputs and 7-8 are outputs,
     * so their order must match the placeholders in the block.
     */
    public void create (String subdividedBy, Timestamp intervalBegin, Timestamp intervalEnd) 
    throws Exception
    {
        EMConnection cxn = null;
        CallableStatement stmt = null;
        
        try
            {
                cxn = __getSDKConnection ();
                stmt = cxn.prepareCall ("declare l_target_uid dbsnmp.mgmt_bsln_baselines.target_uid%type := dbsnmp.mgmt_bsln.target_uid(?, ?); l_name dbsnmp.mgmt_bsln_baselines.name%type := ?; begin dbsnmp.mgmt_bsln.create_baseline_static(target_uid_in => l_target_uid, name_in => l_name, subinterval_key_in => ?, interval_begin_in => ?, interval_end_in => ?); select b.status, b.bsln_guid into ?, ? from dbsnmp.mgmt_bsln_baselines b where b.name = l_name and b.target_uid = l_target_uid; commit; end;");
                stmt.setLong (1, m_dbid);
                stmt.setInt (2, m_instanceNumber);
                stmt.setString (3, m_name);
                stmt.setString (4, subdividedBy);
                stmt.setTimestamp (5, intervalBegin);
                stmt.setTimestamp (6, intervalEnd);
                stmt.registerOutParameter (7, Types.VARCHAR);
                stmt.registerOutParameter (8, Types.VARCHAR);
                stmt.execute ();
                
                // Local state changes only after execute returns. If the block raises, the
                // exception propagates and this object keeps its earlier subdivision, intervals,
                // flag and guid.
                __setSubdividedBy (subdividedBy);
                __addInterval (intervalBegin, intervalEnd);
                // The baseline counts as active only when the stored status is exactly the string
                // ACTIVE. Any other value, including null, gives false.
                __setActive ("ACTIVE".equals (stmt.getString (7)));
                __setGuid (stmt.getString (8));
            }
        finally
            {
                JDBCUtil.close (stmt);
                __putConnection (cxn);
            }
    }
    
    /**
     * Sets up the rolling baseline instead of a named one: update_moving_window changes the
     * target's moving-window settings. The row read back is the one named 'Trailing N Days', so
     * m_name is overwritten with the name the database returns, whatever it held before.
     */
    public void create (String subdividedBy, int intervalDays) 
    throws Exception
    {
        EMConnection cxn = null;
        CallableStatement stmt = null;
        
        try
            {
                cxn = __getSDKConnection ();
                stmt = cxn.prepareCall ("declare l_target_uid dbsnmp.mgmt_bsln_baselines.target_uid%type := dbsnmp.mgmt_bsln.target_uid(?, ?); begin dbsnmp.mgmt_bsln.update_moving_window(target_uid_in => l_target_uid, subinterval_key_in => ?, interval_days_in => ?); select b.name, b.status, b.bsln_guid into ?, ?, ? from dbsnmp.mgmt_bsln_baselines b where b.name = 'Trailing N Days' and b.target_uid = l_target_uid; commit; end;");
                stmt.setLong (1, m_dbid);
                stmt.setInt (2, m_instanceNumber);
                stmt.setString (3, subdividedBy);
                stmt.setInt (4, intervalDays);
                stmt.registerOutParameter (5, Types.VARCHAR);
                stmt.registerOutParameter (6, Types.VARCHAR);
                stmt.registerOutParameter (7, Types.VARCHAR);
                stmt.execute ();
                
                __setSubdividedBy (subdividedBy);
                // The day count kept here is what computeStatistics uses to size its window and
                // what getCacheKey puts into rolling keys.
                __setIntervalDays (intervalDays);
                m_name = stmt.getString (5);
                __setActive ("ACTIVE".equals (stmt.getString (6)));
                __setGuid (stmt.getString (7));
            }
        finally
            {
                JDBCUtil.close (stmt);
                __putConnection (cxn);
            }
    }
    
    /**
     * Refreshes guid, subdivision, interval and active flag from the stored baseline named m_name
     * for this dbid and instance. The join yields one row per stored interval, but only the first
     * row is read, so each call adds at most one interval.
     */
    public void load () throws Exception
    {
        EMConnection cxn = null;
        PreparedStatement stmt = null;
        ResultSet rset = null;
        
        try
            {
                cxn = __getSDKConnection ();
                stmt = cxn.prepareStatement ("select b.bsln_guid, b.subinterval_key, b.type, i.interval_begin, i.interval_end, i.interval_days, b.status from dbsnmp.mgmt_bsln_baselines b, dbsnmp.mgmt_bsln_intervals i where b.target_uid = dbsnmp.mgmt_bsln.target_uid(?, ?) and b.name = ? and i.bsln_guid = b.bsln_guid");
                stmt.setLong (1, m_dbid);
                stmt.setInt (2, m_instanceNumber);
                stmt.setString (3, m_name);
                rset = stmt.executeQuery ();
                
                if (rset.next ())
                    {
                        // Guid and subdivision are written to the inherited fields directly rather
                        // than through the setters used in create.
                        m_guid = rset.getString (1);
                        m_subdividedBy = rset.getString (2);
                        
                        String type = rset.getString (3);
                        
                        // Type S marks a static baseline, whose bounds come from columns 4 and 5.
                        // Any other type is treated as rolling, and only the day count in column 6
                        // is kept.
                        if ("S".equals (type))
                            __addInterval (rset.getTimestamp (4), rset.getTimestamp (5));
                        else
                            __setIntervalDays (rset.getInt (6));
                        
                        __setActive ("ACTIVE".equals (rset.getString (7)));
                    }
                else
                    m_guid = "00";
            }
        finally
            {
                JDBCUtil.close (stmt, rset);
                __putConnection (cxn);
            }
    }
    
    /**
     * Calls activate_baseline or deactivate_baseline for this target uid and baseline name. Both
     * blocks take the same three placeholders, so the bind indexes are the same either way. The
     * local active flag is not changed here; load reads the stored status again.
     */
    public void setActive (boolean active) throws Exception
    {
        EMConnection cxn = null;
        CallableStatement stmt = null;
        
        try
            {
                cxn = __getSDKConnection ();
                stmt = cxn.prepareCall ((active ? "begin dbsnmp.mgmt_bsln.activate_baseline(target_uid_in => dbsnmp.mgmt_bsln.target_uid(?, ?), name_in => ?); end;" : "begin dbsnmp.mgmt_bsln.deactivate_baseline(target_uid_in => dbsnmp.mgmt_bsln.target_uid(?, ?), name_in => ?); end;"));
                stmt.setLong ((active ? 1 : 1), m_dbid);
                stmt.setInt ((active ? 2 : 2), m_instanceNumber);
                stmt.setString ((active ? 3 : 3), m_name);
                stmt.execute ();
            }
        finally
            {
                JDBCUtil.close (stmt);
                __putConnection (cxn);
            }
    }
    
    /**
     * Deactivates and then drops the baseline in one block. The deactivation sits in its own
     * nested block whose handler swallows every error, so drop_baseline still runs. Errors raised
     * by drop_baseline itself do propagate.
     */
    public void drop () throws Exception
    {
        EMConnection cxn = null;
        CallableStatement stmt = null;
        
        try
            {
                cxn = __getSDKConnection ();
                stmt = cxn.prepareCall ("declare l_target_uid dbsnmp.mgmt_bsln_baselines.target_uid%type := dbsnmp.mgmt_bsln.target_uid(?, ?); l_bsln_name dbsnmp.mgmt_bsln_baselines.name%type := ?; begin begin dbsnmp.mgmt_bsln.deactivate_baseline(target_uid_in => l_target_uid, name_in => l_bsln_name); exception when others then null; end; dbsnmp.mgmt_bsln.drop_baseline(target_uid_in => l_target_uid, name_in => l_bsln_name); end;");
                stmt.setLong (1, m_dbid);
                stmt.setInt (2, m_instanceNumber);
                stmt.setString (3, m_name);
                stmt.execute ();
            }
        finally
            {
                JDBCUtil.close (stmt);
                __putConnection (cxn);
            }
    }
    
    /**
     * Lists each data source registered for this dbid and instance under a baseline named m_name.
     * It joins system-metric alert and threshold types to get category and column names. It also
     * outer-joins this baseline's threshold parameters, so sources without thresholds still
     * appear. Each row becomes one engine-built data source linked to this baseline. The query has
     * no order by, so result order follows the database.
     */
    public DataSource[] getBaselinedDataSources () throws Exception
    {
        // The capacity is only a sizing hint; the list grows to any number of rows.
        ArrayList allSourcesList = new ArrayList (12);
        EMConnection cxn = null;
        PreparedStatement stmt = null;
        ResultSet rset = null;
        
        try
            {
                cxn = __getSDKConnection ();
                stmt = cxn.prepareStatement ("select m.metric_name, m.metric_column, m.metric_id, m.datasource_guid, nvl(tb.threshold_method, 'NULL') threshold_method, tb.warning_param, tb.critical_param, tb.num_occurrences, tb.fail_action from (select a.internal_metric_category metric_name, a.internal_metric_name metric_column, ds.metric_id metric_id, b.bsln_guid, ds.datasource_guid from dbsnmp.mgmt_bsln_baselines b, dbsnmp.mgmt_bsln_datasources ds, v$alert_types a, v$threshold_types ta, dbsnmp.mgmt_bsln_metrics e where b.name = ? and b.target_uid = ds.target_uid and ds.dbid = ? and ds.instance_num = ? and ds.metric_id = ta.metrics_id and e.metric_uid = ds.metric_uid and ta.alert_reason_id = a.reason_id) m, dbsnmp.mgmt_bsln_threshold_parms tb where tb.bsln_guid(+) = m.bsln_guid and tb.datasource_guid(+) = m.datasource_guid");
                stmt.setString (1, m_name);
                stmt.setLong (2, m_dbid);
                stmt.setInt (3, m_instanceNumber);
                rset = stmt.executeQuery ();
                
                while (rset.next ())
                    {
                        String metricName = rset.getString (1);
                        String metricColumn = rset.getString (2);
                        int metricId = rset.getInt (3);
                        // The category is resolved by the engine from the target type and the two
                        // metric names, not read from the query.
                        String category = m_engine.categoryOf (m_targetType, metricName, metricColumn);
                        BaselineMetric mtrc = new RdbmsSysMetric (metricName, metricColumn, category, metricId);
                        String guid = rset.getString (4);
                        DataSource ds = m_engine.instantiate (m_targetName, mtrc.getTargetType(), guid);
                        ds.setBaseline (this);
                        
                        // The outer join plus nvl turns a missing threshold row into the string
                        // NULL, so method is non-null for rows from this query.
                        String method = rset.getString (5);
                        
                        if (method != null)
                            {
                                ds.setThresholdMethod (method);
                                // getFloat and getInt return 0 for SQL null, so the parameters are
                                // read only when a threshold row exists (method is not "NULL").
                                if (! "NULL".equals (method))
                                    {
                                        ds.setWarningParameter (new Float (rset.getFloat (6)));
                                        ds.setCriticalParameter (new Float (rset.getFloat (7)));
                                        ds.setOccurrences (new Integer (rset.getInt (8)));
                                    }
                                // The no-data action is set even when the method is NULL. For a
                                // missing threshold row, the outer join yields SQL null in this
                                // column.
                                ds.setNoDataAction (rset.getString (9));
                            }
                        
                        allSourcesList.add (ds);
                    }
            }
        finally
            {
                JDBCUtil.close (stmt, rset);
                __putConnection (cxn);
            }
        
        // Passing a correctly sized array returns a typed DataSource[]. No rows gives an empty
        // array, never null.
        return (DataSource[]) allSourcesList.toArray (new DataSource[allSourcesList.size ()]);
    }
    
    /**
     * Appends one subdivision summary per stored statistics row for this baseline's guid and the
     * given source's guid, in compute-date order. Both guids are hex strings turned into raw
     * values with hextoraw, so they must be valid hex for the query to run.
     */
    public void retrieveStatistics (DataSource dataSrc) throws Exception
    {
        boolean basedOnAWR = false;
        
        // The AWR flag decides how the subinterval code is read. AWR-based engines select it as
        // stored; others first convert the raw value with utl_raw.cast_to_varchar2. Any engine
        // that is not an RdbmsBaselineEngine is treated as not AWR-based.
        if (m_engine instanceof RdbmsBaselineEngine)
            basedOnAWR = ((RdbmsBaselineEngine)m_engine).isAWRBased();
        
        EMConnection cxn = null;
        PreparedStatement stmt = null;
        ResultSet rset = null;
        
        try
            {
                cxn = __getSDKConnection ();
                stmt = cxn.prepareStatement ((basedOnAWR
                                              ? "select s.subinterval_code, s.sample_count, s.minimum, s.average, s.sdev, s.maximum, s.pctile_25, s.pctile_50, s.pctile_75, s.pctile_90, s.pctile_95, s.est_pctile_99, s.est_sample_count, s.est_fit_quality, nvl(s.est_pctile_999, -1), nvl(s.est_pctile_9999, -1) from dbsnmp.mgmt_bsln_statistics s where s.bsln_guid = hextoraw(?) and s.datasource_guid = hextoraw(?) order by s.compute_date"
                                              : "select utl_raw.cast_to_varchar2(s.subinterval_code), s.sample_count, s.minimum, s.average, s.sdev, s.maximum, s.pctile_25, s.pctile_50, s.pctile_75, s.pctile_90, s.pctile_95, s.est_pctile_99, s.est_sample_count, s.est_fit_quality, nvl(s.est_pctile_999, -1), nvl(s.est_pctile_9999, -1) from dbsnmp.mgmt_bsln_statistics s where s.bsln_guid = hextoraw(?) and s.datasource_guid = hextoraw(?) order by s.compute_date"));
                stmt.setString (1, getGuid ());
                stmt.setString (2, dataSrc.getGuid ());
                rset = stmt.executeQuery ();
                
                while (rset.next ())
                    {
                        // Column 1, together with this baseline's subdivision, forms the weekly
                        // subdivision, and columns 2-16 feed the summary in query order. The two
                        // highest estimated percentiles come through nvl as -1 when absent.
                        dataSrc.addSubdivisionSummary
                            (new SubdivisionSummary (new WeeklySubdivision (getSubdividedBy (), rset.getString (1)),
                                                     rset.getLong   (2), rset.getDouble (3),
                                                     rset.getDouble (4), rset.getDouble (5),
                                                     rset.getDouble (6), rset.getDouble (7),
                                                     rset.getDouble (8), rset.getDouble (9),
                                                     rset.getDouble (10), rset.getDouble (11),
                                                     rset.getDouble (12), rset.getLong (13),
                                                     rset.getDouble (14), rset.getDouble (15),
                                                     rset.getDouble (16)));
                    }
            }
        finally
            {
                JDBCUtil.close (stmt, rset);
                __putConnection (cxn);
            }
    }
    
    /**
     * Fills data sources with the last hour of current observations and with baseline statistics,
     * for a web request. The baseline is reloaded first so guid and subdivision are fresh. Current
     * values then come from RdbmsRegisteredDataSources, and each source's interval is set to the
     * hour ending now. Example: at now = 1,000,000,000,000 ms the interval starts at
     * 999,996,400,000 ms. req must be an HttpServletRequest because getStatistics casts it.
     */
    public void getDataSourceTrends (Object req, DataSource[] dataSources) throws Exception
    {
        load ();
        
        int dataSourceCount = dataSources.length;
        
        if (dataSourceCount > 0)
            {
                RdbmsRegisteredDataSources.getCurrentDataSources (req, dataSources);
                
                Timestamp intervalEnd = new Timestamp (System.currentTimeMillis ());
                Timestamp intervalBegin = new Timestamp (intervalEnd.getTime () - REAL_TIME_INTERVAL);
                
                for (int dataSrcI = 0; dataSrcI < dataSourceCount; dataSrcI++)
                    dataSources[dataSrcI].setObservationInterval (intervalBegin, intervalEnd);
            }
        
        // Statistics are requested even for an empty array. With an empty cache, that still
        // queries and stores the shared statistics map.
        getStatistics (req, dataSources);
    }
    
    /**
     * Validates the arguments, then reloads the baseline. It fills observations over the interval
     * through the session cache and statistics through the shared cache. Equal bounds pass,
     * because after is false for equal timestamps. An empty array returns without touching the
     * database.
     */
    public void getDataSourceTrends (Object req, DataSource[] dataSources, Timestamp intervalBegin, Timestamp intervalEnd)
    throws Exception
    {
        if ((dataSources == null) || (intervalBegin == null) || (intervalEnd == null) || intervalBegin.after (intervalEnd))
            throw new IllegalArgumentException ();
        
        int dataSourceCount = dataSources.length;
        
        if (dataSourceCount > 0)
            {
                load ();
                getCustomDataSources (req, dataSources, intervalBegin, intervalEnd);
                getStatistics (req, dataSources);
            }
    }
    
    /**
     * Request-free variant that reads everything straight from the database, with no caching.
     * Statistics come per source through retrieveStatistics, then observations from AWR sysmetric
     * history within the interval. Unlike the four-argument form, it reloads the baseline even for
     * an empty array.
     */
    public void getDataSourceTrends (DataSource[] dataSources, Timestamp intervalBegin, Timestamp intervalEnd)
    throws Exception
    {
        if ((dataSources == null) || (intervalBegin == null) || (intervalEnd == null) || intervalBegin.after (intervalEnd))
            throw new IllegalArgumentException ();
        
        load ();
        
        int dataSourceCount = dataSources.length;
        
        if (dataSourceCount > 0)
            {
                for (int dataSrcI = 0; dataSrcI < dataSourceCount; dataSrcI++)
                    {
                        dataSources[dataSrcI].setObservationInterval (intervalBegin, intervalEnd);
                        // Each source is linked to this baseline before retrieveStatistics, which
                        // reads the guid that load has just refreshed.
                        dataSources[dataSrcI].setBaseline (this);
                        retrieveStatistics (dataSources[dataSrcI]);
                    }
                
                EMConnection cxn = null;
                PreparedStatement stmt = null;
                ResultSet rset = null;
                
                try
                    {
                        cxn = __getSDKConnection ();
                        // One query returns history rows for every data source of this dbid and
                        // instance. The first placeholder is the subdivision, which the database
                        // function combines with each row's end time to produce its subinterval
                        // code. Between is inclusive at both ends.
                        stmt = cxn.prepareStatement (new StringBuffer ("select ds.metric_id, rawtohex(ds.datasource_guid), ")
                                                         .append ("d.value, d.end_time, ")
                                                         .append ("utl_raw.cast_to_varchar2(dbsnmp.mgmt_bsln.subinterval_code(?, d.end_time)) ")
                                                         .append ("from dbsnmp.mgmt_bsln_datasources ds, dba_hist_sysmetric_history d ")
                                                         .append ("where ds.dbid = ? ")
                                                         .append ("and ds.instance_num = ? ")
                                                         .append ("and d.dbid = ds.dbid ")
                                                         .append ("and d.instance_number = ds.instance_num ")
                                                         .append ("and d.metric_id = ds.metric_id ")
                                                         .append ("and d.group_id = 2 ")
                                                         .append ("and d.end_time between ? and ? ")
                                                         .append ("order by d.end_time").toString ());
                        stmt.setString (1, m_subdividedBy);
                        stmt.setLong (2, m_dbid);
                        stmt.setInt (3, m_instanceNumber);
                        stmt.setTimestamp (4, intervalBegin);
                        stmt.setTimestamp (5, intervalEnd);
                        
                        // Rows are matched to the caller's sources by metric id. If two given
                        // sources share a metric id, the later one in the array receives the
                        // observations. Rows whose metric id is not in the array are skipped.
                        HashMap dataSrcsById = new HashMap ();
                        
                        for (int dataSrcI = 0; dataSrcI < dataSourceCount; dataSrcI++)
                            dataSrcsById.put (new Integer (dataSources[dataSrcI].getMetricId ()), dataSources[dataSrcI]);
                        
                        rset = stmt.executeQuery ();
                        
                        while (rset.next ())
                            {
                                Integer id = new Integer (rset.getInt (1));
                                DataSource ds = (DataSource) dataSrcsById.get (id);
                                
                                if (ds != null)
                                    {
                                        // Rows come ordered by end time, so each source receives
                                        // its observations oldest first. Column 2, the data source
                                        // guid, plays no part in matching.
                                        ds.addObservation (rset.getDouble (3), rset.getTimestamp (4), rset.getString (5));
                                    }
                            }
                    }
                finally
                    {
                        JDBCUtil.close (rset);
                        JDBCUtil.close (stmt);
                        __putConnection (cxn);
                    }
            }
    }
    
    /**
     * Writes threshold settings for all given sources in one call. The statement text comes from
     * CMD_SETTHRESHOLDS, sized by the source count. The first three parameters identify the target
     * and baseline name, and each source then takes six consecutive parameters. A null or empty
     * array does nothing.
     */
    public void setThresholdParameters (DataSource[] dataSources) 
    throws Exception
    {
        if (dataSources != null)
            {
                int dataSourceCount = dataSources.length;
                
                if (dataSourceCount > 0)
                    {
                        EMConnection cxn = null;
                        CallableStatement stmt = null;
                        
                        try
                            {
                                cxn = __getSDKConnection ();
                                stmt = cxn.prepareCall
                                    (RdbmsBaselineSQLList.CMD_SETTHRESHOLDS (dataSourceCount));
                                stmt.setLong (1, m_dbid);
                                stmt.setInt (2, m_instanceNumber);
                                stmt.setString (3, m_name);
                                
                                for (int dataSrcI = 0; dataSrcI < dataSourceCount; dataSrcI++)
                                    {
                                        DataSource dataSrc = dataSources[dataSrcI];
                                        // Offset of source i's parameter block: i = 0 uses
                                        // parameters 4-9, i = 1 uses 10-15, and so on. bound + 1
                                        // is the guid and bound + 6 the no-data action.
                                        int bound = 3 + (6 * dataSrcI);
                                        stmt.setString (1 + bound, dataSrc.getGuid ());
                                        
                                        String thresholdMethod = dataSrc.getThresholdMethod ();
                                        Float warningParameter = dataSrc.getWarningParameter ();
                                        Float criticalParameter = dataSrc.getCriticalParameter ();
                                        Integer occurrences = dataSrc.getOccurrences ();
                                        String noDataAction = dataSrc.getNoDataAction ();
                                        
                                        // Both the string NULL, as getBaselinedDataSources
                                        // produces for a missing threshold row, and a Java null
                                        // are sent as SQL NULL. A source read without thresholds
                                        // therefore writes back no method.
                                        if (("NULL".equals (thresholdMethod)) ||
                                            (thresholdMethod == null))
                                            stmt.setNull (2 + bound, Types.VARCHAR);
                                        else
                                            stmt.setString (2 + bound, thresholdMethod);
                                        
                                        // Each numeric parameter is bound as SQL NULL when unset,
                                        // not as 0.
                                        if (warningParameter != null)
                                            stmt.setFloat (3 + bound, warningParameter.floatValue ());
                                        else
                                            stmt.setNull (3 + bound, Types.NUMERIC);
                                        
                                        if (criticalParameter != null)
                                            stmt.setFloat (4 + bound, criticalParameter.floatValue ());
                                        else
                                            stmt.setNull (4 + bound, Types.NUMERIC);
                                        
                                        if (occurrences != null)
                                            stmt.setInt (5 + bound, occurrences.intValue ());
                                        else
                                            stmt.setNull (5 + bound, Types.NUMERIC);
                                        
                                        // A missing no-data action is sent as the literal UNSET,
                                        // so this parameter is never bound as SQL NULL.
                                        stmt.setString (6 + bound, ((noDataAction == null) ? "UNSET" : noDataAction));
                                    }
                                
                                stmt.execute ();
                            }
                        finally
                            {
                                JDBCUtil.close (stmt);
                                __putConnection (cxn);
                            }
                    }
            }
    }
    
    /**
     * Computes fresh statistics from history rather than reading stored ones. It runs
     * CMD_COMPUTE_STATISTICS for this target and baseline over the baseline's interval and groups
     * the rows into one data source per metric. The returned sources are new engine-built objects
     * linked to this baseline, and nothing is cached.
     */
    public DataSource[] computeStatistics () throws Exception
    {
        ArrayList summarizedDataSrcs = new ArrayList (13);
        EMConnection cxn = null;
        PreparedStatement stmt = null;
        ResultSet rset = null;
        
        try
            {
                cxn = __getSDKConnection ();
                stmt = cxn.prepareStatement (RdbmsBaselineSQLList.CMD_COMPUTE_STATISTICS);
                stmt.setLong (1, m_dbid);
                stmt.setInt (2, m_instanceNumber);
                stmt.setString (3, m_name);
                
  		Timestamp intervalBegin, intervalEnd;
                
		// A static baseline uses its first recorded interval, so load or create must already have
		// recorded one. A rolling baseline ends now and starts m_intervalDays days earlier: for 7
		// days that is 7 * 86,400,000 = 604,800,000 ms back. The 24L keeps the product in long
		// arithmetic, so large day counts do not overflow int.
		if (isStatic()) {
	     	    intervalBegin = (Timestamp) m_intervalBegins.get (0);
		    intervalEnd = (Timestamp) m_intervalEnds.get (0);
		}
		else {
		    long endTime = System.currentTimeMillis();
		    intervalBegin = new Timestamp (endTime - (m_intervalDays * 24L * 60L * 60L * 1000L));
		    intervalEnd = new Timestamp (endTime);
		}
                
                stmt.setTimestamp (4, intervalBegin);
                stmt.setTimestamp (5, intervalEnd);
                stmt.setString (6, m_subdividedBy);
                stmt.setLong (7, m_dbid);
                stmt.setInt (8, m_instanceNumber);
                
                rset = stmt.executeQuery ();
                
                DataSource ds = null;
                
                while (rset.next ())
                    {
                        String metricName = rset.getString (1);
                        String metricColumn = rset.getString (2);
                        int metricId = rset.getInt (3);
                        String category = m_engine.categoryOf (m_targetType, metricName, metricColumn);
                        
                        // Rows are grouped by metric id: when the id changes, the finished source
                        // is saved and a new one is started. Rows for one metric id must therefore
                        // arrive consecutively; each separate run of an id produces its own
                        // source.
                        if ((ds != null) && (metricId != ds.getMetricId ()))
                            summarizedDataSrcs.add (ds);
                        
                        if ((ds == null) || (metricId != ds.getMetricId ()))
                            {
                                BaselineMetric mtrc = new RdbmsSysMetric (metricName, metricColumn, category, metricId);
                                String guid = rset.getString (4);
                                ds = m_engine.instantiate (m_targetName, mtrc.getTargetType (), guid);
                                ds.setBaseline (this);
                            }
                        
                        String subintervalCode = rset.getString (5);
                        
                        // A row without a subinterval code still creates its data source, so a
                        // metric with no computed statistics is returned with no summaries.
                        if ((subintervalCode != null) && (subintervalCode.length () > 0))
                            {
                                SubdivisionSummary summary
                                    = new SubdivisionSummary (new WeeklySubdivision (m_subdividedBy, subintervalCode),
                                                              rset.getLong (6), rset.getDouble (7), rset.getDouble (8),
                                                              rset.getDouble (9), rset.getDouble (10), rset.getDouble (11),
                                                              rset.getDouble (12), rset.getDouble (13), rset.getDouble (14),
                                                              rset.getDouble (15), rset.getDouble (16), rset.getLong (17),
                                                              rset.getDouble (18), rset.getDouble (19), rset.getDouble (20));
                                
                                // Column 21 equal to 1 marks the data as significant. Any other
                                // value, including SQL null (which getInt reads as 0), gives
                                // false.
                                summary.setDataOkSignificanceLevel (rset.getInt (21) == 1);
                                ds.addSubdivisionSummary (summary);
                            }
                    }
                
                // The last group has no following id change, so it is added after the loop. With
                // no rows at all, the result is an empty array.
                if (ds != null)
                    summarizedDataSrcs.add (ds);
            }
        finally
            {
                JDBCUtil.close (stmt, rset);
                __putConnection (cxn);
            }
        
        return (DataSource[]) summarizedDataSrcs.toArray (new DataSource[summarizedDataSrcs.size ()]);
    }
    
    /**
     * Fills the given sources with observations over a custom interval, using a per-session cache.
     * The cached map holds data sources keyed by guid, plus the covered interval under
     * _CUSTOM_DATA_INTERVAL_KEY. On a hit, the matching slice is copied into the caller's sources.
     * On a miss, history is queried and the cache is replaced by the caller's newly filled
     * sources. req must be an HttpServletRequest.
     */
    public void getCustomDataSources (Object req, DataSource[] dataSources, Timestamp intervalBegin, Timestamp intervalEnd)
    throws Exception
    {
        EMConnection cxn = null;
        PreparedStatement stmt = null;
        ResultSet rset = null;
        int dataSrcI;
        int dataSourceCount = dataSources.length;
        
        HttpSession sesn = ((HttpServletRequest) req).getSession ();
        ServletContext ctxt = sesn.getServletContext ();
        CacheManager cchMgr = (CacheManager) ServiceUtil.getService (ctxt, CacheManager.class.getName ());
        HashMap data = (HashMap) cchMgr.getCachedObject (sesn, _CUSTOM_DATA_CACHE_KEY);
        DataSource ds = null;
        boolean cached = false;
        
        if ((data != null) && (data.size () != 0))
            {
                // Any value other than the interval array is taken as a sample data source. Its
                // baseline is used to check the whole cached map against this baseline's target
                // and subdivision.
                Timestamp interval[] = (Timestamp[]) data.get (_CUSTOM_DATA_INTERVAL_KEY);
                Iterator it = data.values ().iterator ();
                
                while (it.hasNext ()) 
                    {
                        Object o = it.next ();
                        
                        // Array equals compares identity, so only the exact array stored in the
                        // map is skipped.
                        if ((o != null) && !o.equals (interval))
                            {
                                ds = (DataSource) o;
                                break;
                            }
                    }
                
                Baseline bsln = (ds == null) ? null : ds.getBaseline ();
                
                // A hit needs the requested interval to lie within the cached one, and target
                // name, type and subdivision to match. Example: with 10:00-12:00 cached, a request
                // for 10:30-11:30 is served from the cache, while 09:00-11:00 queries again.
                // Baseline name and guid are not compared.
                cached = (interval != null) &&
                    (bsln != null) &&
                    (intervalBegin.compareTo (interval[0]) >= 0) &&
                    (intervalBegin.compareTo (interval[1]) <= 0) &&
                    (intervalEnd.compareTo (interval[1]) <= 0) &&
                    (intervalEnd.compareTo (interval[0]) >= 0) &&
                    (bsln.getTargetName ().equals (m_targetName)) &&
                    (bsln.getTargetType ().equals (m_targetType)) &&
                    (bsln.getSubdividedBy ().equals (m_subdividedBy));
            }
        
        if (! cached)
            {
                try
                    {
                        cxn = __getSDKConnection ();
                        stmt = cxn.prepareStatement (RdbmsBaselineSQLList.CMD_DB_DS_HISTORIC);
                        // The binds are set out of order, but only the indexes matter: 1 is the
                        // subdivision, 2 the dbid, 3 the instance number, and 4-5 the interval.
                        stmt.setInt (3, m_instanceNumber);
                        stmt.setLong (2, m_dbid);
                        stmt.setString (1, m_subdividedBy);
                        stmt.setTimestamp (4, intervalBegin);
                        stmt.setTimestamp (5, intervalEnd);
                        
                        HashMap dataSrcsById = new HashMap ();
                        
                        for (dataSrcI = 0; dataSrcI < dataSourceCount; dataSrcI++)
                            {
                                ds = dataSources[dataSrcI];
                                // Here rows are matched by data source guid, not metric id.
                                // Sources sharing a guid collapse to the last one in the array.
                                dataSrcsById.put (ds.getGuid (), ds);
                            }
                        
                        rset = stmt.executeQuery ();
                        
                        int count = 0;
                        
                        while (rset.next ())
                            {
                                String guid = rset.getString (1);
                                ds = (DataSource) dataSrcsById.get (guid);
                                
                                if (ds != null)
                                    {
                                        // Column 4 is not read. Column 5 supplies the subinterval
                                        // code stored with each observation.
                                        ds.addObservation (rset.getDouble (2),
                                                           rset.getTimestamp (3),
                                                           rset.getString (5));
                                    }
                            }
                        
                        for (dataSrcI = 0; dataSrcI < dataSourceCount; dataSrcI++)
                            dataSources[dataSrcI].setObservationInterval (intervalBegin, intervalEnd);
                        
                        // The interval array goes into the same map as the sources, so the cached
                        // map holds the caller's own source objects plus the interval. It expires
                        // after CUSTOM_DATA_CACHE_TIMEOUT.
                        Timestamp[] interval = new Timestamp[] { intervalBegin, intervalEnd };
                        dataSrcsById.put (_CUSTOM_DATA_INTERVAL_KEY, interval);
                        cchMgr.setCachedObject (sesn, _CUSTOM_DATA_CACHE_KEY, dataSrcsById, CUSTOM_DATA_CACHE_TIMEOUT);
                    }
                finally
                    {
                        JDBCUtil.close (stmt, rset);
                        __putConnection (cxn);
                    }
            }
        else
            for (dataSrcI = 0; dataSrcI < dataSourceCount; dataSrcI++)
                {
                    DataSource dsTo = dataSources[dataSrcI];
                    // Cached entries are looked up by guid, and a data source without an
                    // entry is left untouched. cropInto copies only the observations within the
                    // requested interval.
                    DataSource dsFrom = (DataSource) data.get (dsTo.getGuid ()); 
                    
                    if (dsFrom != null)
                        {
                            // The target takes the requested bounds, not the wider cached ones.
                            dsTo.setObservationInterval (intervalBegin, intervalEnd);
                            dsFrom.cropInto (dsTo, intervalBegin, intervalEnd);
                        }
                }
    }
    
    /**
     * Adds subdivision summaries to the given sources from a statistics map shared under
     * _getStatCacheKey. On a miss, it queries CMD_DB_DS_STATS for every data source of this dbid
     * and instance and fills the caller's matching sources directly. For other guids it creates
     * sources with newDataSource, then caches the whole map. On a hit, it copies each cached
     * source's summaries into the caller's source with the same guid.
     */
    public void getStatistics (Object req, DataSource[] dataSources) throws Exception
    {
        EMConnection cxn = null;
        PreparedStatement stmt = null;
        ResultSet rset = null;
        
        HttpSession sesn = ((HttpServletRequest) req).getSession ();
        ServletContext ctxt = sesn.getServletContext ();
        CacheManager cchMgr = (CacheManager) ServiceUtil.getService (ctxt, CacheManager.class.getName ());
        // Unlike the custom-data lookup, this one passes no session, so entries are shared by
        // every caller whose baseline yields the same cache key.
        HashMap stats = (HashMap) cchMgr.getCachedObject (_getStatCacheKey ());
        DataSource ds = null;
        
        if ((stats == null) || (stats.size () == 0))
            {
                stats = new HashMap ();
                HashMap dataSrcsByGuid = new HashMap ();
                String subintervalCode = null;
                int dataSourceCount = dataSources.length;
                
                for (int dataSrcI = 0; dataSrcI < dataSourceCount; dataSrcI++)
                     dataSrcsByGuid.put (dataSources[dataSrcI].getGuid (), dataSources[dataSrcI]);

                try 
                {
                    cxn = __getSDKConnection();
                    stmt = cxn.prepareStatement(RdbmsBaselineSQLList.CMD_DB_DS_STATS);
                    stmt.setLong (1, m_dbid);
                    stmt.setInt (2, m_instanceNumber);

                    rset = stmt.executeQuery();

                    while(rset.next())
                    {
                        subintervalCode = rset.getString(2);
                        // Rows without a subinterval code are skipped entirely, so a guid with
                        // only such rows is neither filled nor cached.
                        if (subintervalCode != null && subintervalCode.length() > 0)
                        {
                            SubdivisionSummary summary
                                = new SubdivisionSummary (new WeeklySubdivision (m_subdividedBy, subintervalCode),
                                                          rset.getLong (3), rset.getDouble (4), rset.getDouble (5),
                                                          rset.getDouble (6), rset.getDouble (7), rset.getDouble (8),
                                                          rset.getDouble (9), rset.getDouble (10), rset.getDouble (11),
                                                          rset.getDouble (12), rset.getDouble (13), rset.getLong (14),
                                                          rset.getDouble (15), rset.getDouble (16), rset.getDouble (17));
                            String guid = rset.getString (1);
                            ds = (DataSource) dataSrcsByGuid.get (guid);

                            if (ds != null)
                            {
                                ds.addSubdivisionSummary (summary);
                                stats.put (guid, ds);
                            }
                            else
                            {
                                // A guid not among the caller's sources gets a new data source. It
                                // is remembered, so later rows for that guid add to the same
                                // object.
                                ds = newDataSource (guid);
                                ds.addSubdivisionSummary (summary);
                                dataSrcsByGuid.put (guid, ds);
                                stats.put (guid, ds);
                            }
                        }
                    }
                    
                    synchronized (stats)
                        {
                            // The timeout comes from the last data source touched in the loop: one
                            // day if its baseline is static, otherwise one hour. With no
                            // summarised rows, ds stays null and the one-hour timeout applies.
                            cchMgr.setCachedObject (_getStatCacheKey (), stats, ((ds != null) && ds.getBaseline ().isStatic () ? STAT_STATIC_TIMEOUT : STAT_ROLLING_TIMEOUT), 1);
                        }
                }
                finally
                    {
                        JDBCUtil.close (stmt, rset);
                        __putConnection (cxn);
                    }
            }
        else
            {
                // Copying happens while holding the map's monitor, the same one held when it was
                // stored. Sources with a null guid or no cached entry are left unchanged.
                synchronized (stats)
                    {
                        int dataSourceCount = dataSources.length;
                        
                        for (int dataSrcI = 0; dataSrcI < dataSourceCount; dataSrcI++)
                            {
                                String guid = dataSources[dataSrcI].getGuid ();
                                
                                if (guid != null)
                                    {
                                        ds = (DataSource) stats.get (guid);
                                        
                                        if (ds != null)
                                            {
                                                SubdivisionSummary[] summaries = ds.getSummaries ();
                                                int summaryCount = summaries.length;
                                                
                                                for (int sumI = 0; sumI < summaryCount; sumI++)
                                                    dataSources[dataSrcI].addSubdivisionSummary (summaries[sumI]);
                                            }
                                    }
                            }
                    }
            }
    }
    
    /**
     * Static keys use the baseline name; rolling keys use the window length and subdivision
     * instead. Both end with target name and type, separated by *. Example: a 7-day rolling
     * baseline gives a key starting *R*7*. Because the rolling key omits the name, rolling
     * baselines with equal days, subdivision and target share one statistics entry.
     */
    public String getCacheKey ()
    {
        if (isStatic ())
            return "*S*" + m_name + "*" + m_targetName + "*" + m_targetType;
        
        return "*R*" + m_intervalDays + "*" + m_subdividedBy + "*" + m_targetName + "*" + m_targetType;
    }
    
    /**
     * The prefix is built from class and map type names. Since getCacheKey always starts with *S*
     * or *R*, a statistics key never equals the custom-data key, which ends in *CustomData.
     */
    private String _getStatCacheKey ()
    {
        return (_STAT_CACHE_KEY + getCacheKey ());
    }
    
    private final static String _STAT_CACHE_KEY = (new StringBuffer (RdbmsBaseline.class.getName ())).append ('*').append (HashMap.class.getName ()).toString ();
    private final static String _CUSTOM_DATA_CACHE_KEY = (new StringBuffer (RdbmsBaseline.class.getName ())).append ('*').append (HashMap.class.getName ()).append ("*CustomData").toString ();
    private final static String _STAT_TIMEOUT_KEY = "_STAT_TIMEOUT_KEY";
    /**
     * Key under which the covered interval sits in the custom-data map, next to the guid keys. A
     * data source guid equal to this string would collide with it.
     */
    private final static String _CUSTOM_DATA_INTERVAL_KEY = "_CUSTOM_DATA_INTERVAL_KEY";
    
    // Statistics of a statically defined baseline will expire after 1 day.
    // Statistics of a rolling baseline will expire after 1 hour.
    private final static long STAT_STATIC_TIMEOUT = 24 * 60 * 60 * 1000;
    private final static long STAT_ROLLING_TIMEOUT = 60 * 60 * 1000;
    /**
     * Custom-interval observations stay cached per session for ten minutes, 600,000 ms.
     */
    private final static long CUSTOM_DATA_CACHE_TIMEOUT = 10 * 60 * 1000;
    /**
     * Length of the live window used by the two-argument getDataSourceTrends: one hour, 3,600,000
     * ms.
     */
    private final static long REAL_TIME_INTERVAL = 60 * 60 * 1000;
    
    /**
     * Together with the instance number, the dbid locates the target in every query, either
     * through dbsnmp.mgmt_bsln.target_uid or by direct column matches.
     */
    protected long m_dbid;
    protected String m_instanceName;
    protected int m_instanceNumber;
    
    /**
     * The target type is fixed to oracle_database for every instance. Name and target name go to
     * the base class, while dbid and instance identity are kept here.
     */
    RdbmsBaseline (RdbmsBaselineEngine engine, String name, String targetName, long dbid, String instanceName, int instanceNumber)
    {
        super (engine, name, targetName, "oracle_database");
        m_dbid = dbid;
        m_instanceName = instanceName;
        m_instanceNumber = instanceNumber;
    }
}
