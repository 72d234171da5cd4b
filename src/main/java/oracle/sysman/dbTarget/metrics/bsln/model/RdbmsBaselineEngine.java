/*
 * Serves baseline data for database targets: it reads and changes baseline state, metric data
 * sources and collection settings in the target database through SQL queries and PL/SQL blocks.
 * Every database method pairs _getConnection with _putConnection in try/finally; these use the
 * inherited connection when one is set and otherwise delegate to m_emEngn. registerTarget must run
 * before any method that needs the instance name or number, because those look the target up in
 * m_tgtToInst. Collection status, retention and accumulation are cached in fields shared by all
 * targets: isCollecting fills them lazily, enableCollection refreshes them and forgetCollecting
 * clears them.
 */
package oracle.sysman.dbTarget.metrics.bsln.model;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.page.mtrx.bsln.Baseline;
import oracle.sysman.emSDK.page.mtrx.bsln.BaselineEngine;
import oracle.sysman.emSDK.page.mtrx.bsln.BaselineMetric;
import oracle.sysman.emSDK.page.mtrx.bsln.BaselineMetricMetadata;
import oracle.sysman.emSDK.page.mtrx.bsln.DataSource;
import oracle.sysman.emSDK.page.mtrx.bsln.DataSourceGUID;

public class RdbmsBaselineEngine
  extends BaselineEngine
{
  /**
   * Index of the instance name in the Object[] values held by m_tgtToInst.
   */
  private static final int  _POS_INSTANCE_NAME   = 0; 
  /**
   * Index of the Integer instance number in the same Object[] values.
   */
  private static final int  _POS_INSTANCE_NUMBER = 1;  
  /**
   * Bound as the first parameter, beside the instance number, in every target-scoped statement.
   */
  protected long   m_dbid;
  protected EmBaselineEngine m_emEngn;
  /**
   * Keyed by "tgtName.tgtType"; each value is Object[]{instance name, Integer instance number},
   * stored by _registerTarget.
   */
  protected HashMap m_tgtToInst;
  
  /**
   * Null means not loaded yet; isCollecting loads it on first use and resets it to null when
   * loading fails.
   */
  protected Boolean m_isCollecting;
  /**
   * Days of workload repository retention, from the day part of dba_hist_wr_control.retention;
   * null until loaded.
   */
  protected Integer m_retention;
  /**
   * Rounded days since the oldest sysmetric history row inside the retention window; null until
   * loaded.
   */
  protected Integer m_accumulation;
 
  public RdbmsBaselineEngine(long dbid, EmBaselineEngine emEngn)
  {
    super();
    m_dbid      = dbid;
    m_tgtToInst = new HashMap();

    m_emEngn = emEngn;
  }

  /**
   * Returns false when there is no m_emEngn to ask.
   */
  public boolean isBaselineable(String tgtName, String tgtType) 
  {
    boolean isBaselineable = false;
    if (m_emEngn != null) 
     isBaselineable = m_emEngn.isBaselineable(tgtName, tgtType);
    return isBaselineable;
  }

  /**
   * isCollecting loads the cached retention first and propagates its exception; non-database types
   * get 0.
   */
  public int getRetention(String tgtName, String tgtType)
    throws Exception
  {
    isCollecting(tgtName, tgtType);
    return m_retention.intValue();
  }

  /**
   * Same lazy load as getRetention, reading the accumulation that the same PL/SQL block computes.
   */
  public int getAccumulation(String tgtName, String tgtType)
    throws Exception
  {
    isCollecting(tgtName, tgtType);
    return m_accumulation.intValue();
  }

  /**
   * The key list grows with the interval length. For example, intvlDays 30 falls in the >= 21 tier
   * and yields seven keys ending in "HX"; anything under 7 yields only two.
   */
  public String[] getSubintervalKeys(String tgtName, String tgtType, int intvlDays)
  {
    String[] rslt;
    if (intvlDays >= 91)
      rslt =  new String[]{"XX", "NX", "XW", "NW", "XD", "ND", "HX", "HW", "HD"};
    else
    if (intvlDays >= 35)
      rslt =  new String[]{"XX", "NX", "XW", "NW", "XD", "ND", "HX", "HW"};
    else
    if (intvlDays >= 21)
      rslt =  new String[]{"XX", "NX", "XW", "NW", "XD", "ND", "HX"};
    else
    if (intvlDays >= 7)
      rslt =  new String[]{"XX", "NX", "XW", "NW", "XD"};
    else
      rslt =  new String[]{"XX", "NX"};
    return rslt;
  }
  
  /**
   * Returns an index into the array that getSubintervalKeys gives for the same intvlDays, and it
   * always stays in bounds: 10 days gives 3 of 5 keys ("NW"), 25 gives 5 of 7 ("ND"), and 40 or
   * 100 gives 7 of 8 or 9 ("HW").
   */
  public int getPreferredSubintervalKeyIndex(String tgtName, String tgtType, int intvlDays)
  {
    int sivkIndex;
    if (intvlDays >= 35)
      sivkIndex =  7;
    else      
    if (intvlDays >= 21)
      sivkIndex =  5;
    else  
    if (intvlDays >= 7)
      sivkIndex =  3;
    else
      sivkIndex =  0;
    return sivkIndex;
  }

  /**
   * The type-based default applies only when there is no m_emEngn; otherwise m_emEngn's answer
   * replaces it.
   */
  public boolean canAdminister(String tgtName, String tgtType) 
  {
    boolean canAdminister = "oracle_database".equals(tgtType);
    if (m_emEngn != null) 
      canAdminister = m_emEngn.canAdminister(tgtName, tgtType);
    return canAdminister;
  }

  /**
   * Builds a bit set: every type gets bit 2, and database targets also get bit 1, giving 3.
   */
  public int getDataAvailabilityGranularity(String tgtName, String tgtType)
    throws Exception
  {
    int granularity = 2;
    if ("oracle_database".equals(tgtType))
      granularity |= 1;
    return granularity;
  }

  public boolean isCollecting(String tgtName, String tgtType)
    throws Exception
  {
    // Sets FALSE before querying, so non-database types and an empty result stay false.
    if (m_isCollecting == null)
    {
      m_isCollecting = Boolean.FALSE;
      if ("oracle_database".equals(tgtType))
      {
        EMConnection cxn = null;
        Statement    stmt = null;
        ResultSet    rset = null;
        try
        {
          cxn =  _getConnection();  
          stmt = cxn.createStatement();
          // The decode yields the string 'true' or 'false', which the Boolean(String) constructor
          // parses.
          rset = stmt.executeQuery("select decode(dbsnmp.mgmt_bsln.is_enabled, 1, 'true', 'false') from dual"); 

          if (rset.next())
            m_isCollecting = new Boolean(rset.getString(1));
        } 
        catch(Exception x)
        {
          // Resets to null so the next call queries again instead of caching a half-loaded state.
          m_isCollecting = null;
          throw x;
        }
        finally
        {
          JDBCUtil.close(stmt ,rset);
          _putConnection(cxn);
        }
      }
    }

    // Checked separately from m_isCollecting, so retention and accumulation reload whenever either
    // is null.
    if ( m_retention == null 
      || m_accumulation == null )
    {
      // Zero defaults remain for non-database target types.
      m_retention    = new Integer(0);
      m_accumulation = new Integer(0);
      if ("oracle_database".equals(tgtType))
      {
        EMConnection       cxn = null;
        CallableStatement  stmt = null;
        try
        {
          cxn =  _getConnection();

          // The loop keeps the last dba_hist_wr_control row. Accumulation is computed only when
          // retention is positive. If no history rows fall in the window, min() is null and the
          // null out value reads back as 0 through getInt.
          stmt = cxn.prepareCall
                 ("declare"
                    +" l_retention_size number := 0;"
                    +" l_retention_begin date;"
                    +" l_accumulation_size number := 0;" 
                  +" begin"
                    +" for control in"
                      +" (select sysdate - retention retention_begin, extract(day from retention) retention_size"
                         +" from dba_hist_wr_control)"
                    +" loop"
                      +" l_retention_begin := control.retention_begin;"  
                      +" l_retention_size := control.retention_size;"
                    +" end loop;"
                    +" if l_retention_size > 0"
                    +" then"
                      +" for flushed in"
                        +" (select round(sysdate - min(d.end_time)) accumulation_size"
                           +" from dba_hist_sysmetric_history d"
                          +" where d.end_time >= l_retention_begin)"
                      +" loop"
                        +" l_accumulation_size := flushed.accumulation_size;"
                      +" end loop;"
                    +" end if;"
                    +" ? := l_accumulation_size;"
                    +" ? := l_retention_size;"
                  +" end;"
                 );
          // Out parameter order must match the placeholders: 1 is accumulation, 2 is retention.
          stmt.registerOutParameter( 1, Types.NUMERIC);
          stmt.registerOutParameter( 2, Types.NUMERIC);
          stmt.execute();
 
          m_accumulation = new Integer(stmt.getInt(1));
          m_retention    = new Integer(stmt.getInt(2));
        }
        catch(Exception x)
        {
          // Both are cleared so a failed call does not leave the zero defaults cached.
          m_retention    = null;
          m_accumulation = null;
          throw x;
        }
        finally
        {
          JDBCUtil.close(stmt );
          _putConnection(cxn);
        }
      }
    }
    return m_isCollecting.booleanValue();
  }

  /**
   * Ignores its arguments and clears all three cached values, so the next isCollecting call
   * queries the database again.
   */
  public void forgetCollecting(String tgtName, String tgtType)
  {
    m_isCollecting = null;
    m_retention    = null;
    m_accumulation = null;
  } 

  /**
   * Applies to whatever database the current connection reaches, without checking tgtType. The
   * block sets the flush-threshold parameter persistently and falls back to memory only on any
   * error, then calls enable or disable. It re-reads the enabled state and recomputes retention
   * and accumulation the same way isCollecting does.
   */
  public void enableCollection(String tgtName, String tgtType, boolean flag) 
    throws Exception
  {
    EMConnection       cxn = null;
    CallableStatement  stmt = null;
    try
    {
      cxn =  _getConnection();

      // Placeholders in order: 1 is the requested flag, 2 the resulting enabled state, 3
      // accumulation, 4 retention, 5 whether the setting was persisted.
      stmt = cxn.prepareCall
             ("declare"
                +" l_stmt varchar2(64) := 'alter system set \"_awr_flush_threshold_metrics\" = ';"
                +" l_to_enable varchar2(12) := ?;"
                +" l_enabled varchar2(12) := 'false';"
                +" l_persistent varchar2(12) := 'true';"
                +" l_retention_size number := 0;"
                +" l_retention_begin date;"
                +" l_accumulation_size number := 0;"
              +" begin"
                +" begin" 
                  +" execute immediate (l_stmt || l_to_enable || ' scope = both');"
                +" exception" 
                  +" when others"   
                    +" then execute immediate (l_stmt || l_to_enable || ' scope = memory');"
                    +" l_persistent := 'false';"
                +" end;"
                +" if lower(l_to_enable) = 'true'"
                +" then"
                  +" dbsnmp.mgmt_bsln.enable;"
                +" else"
                  +" dbsnmp.mgmt_bsln.disable;"
                +" end if;"
                +" if dbsnmp.mgmt_bsln.is_enabled = dbsnmp.mgmt_bsln.K_TRUE"
                +" then"
                  +" l_enabled := 'true';"
                +" end if;"
                +" ? := l_enabled;"
                +" for control in"
                  +" (select sysdate - retention retention_begin, extract(day from retention) retention_size"
                     +" from dba_hist_wr_control)"
                +" loop"
                  +" l_retention_begin := control.retention_begin;"
                  +" l_retention_size := control.retention_size;"
                +" end loop;"
                +" if l_retention_size > 0"
                +" then"
                  +" for flushed in"
                    +" (select round(sysdate - min(d.end_time)) accumulation_size"
                       +" from dba_hist_sysmetric_history d"
                      +" where d.end_time >= l_retention_begin)"
                  +" loop"
                    +" l_accumulation_size := flushed.accumulation_size;"
                  +" end loop;"
                +" end if;"
                +" ? := l_accumulation_size;"
                +" ? := l_retention_size;"
                +" ? := l_persistent;"
              +" end;"
             );
      // Boolean.toString gives "true" or "false", which the block compares after lower().
      stmt.setString(1, new Boolean(flag).toString());
      stmt.registerOutParameter( 2, Types.VARCHAR);
      stmt.registerOutParameter( 3, Types.NUMERIC);
      stmt.registerOutParameter( 4, Types.NUMERIC);
      stmt.registerOutParameter( 5, Types.VARCHAR);
      stmt.execute();
 
      // The cache is updated before the persistence check, so the fields reflect the new state
      // even when the exception below is thrown.
      m_isCollecting = new Boolean(stmt.getString(2));
      m_accumulation = new Integer(stmt.getInt(3));
      m_retention    = new Integer(stmt.getInt(4));
      // the setting could only be applied to memory, not persisted
      if (!Boolean.valueOf(stmt.getString(5)).booleanValue())
        throw new Exception();
    }
    finally
    {
      // Runs on both success and the message-less exception, so the statement and connection are
      // always released.
      JDBCUtil.close(stmt );
      _putConnection(cxn);
    }
  }

  /**
   * Returns null when there is no m_emEngn.
   */
  public DataSourceGUID newDataSourceGUID(String guid, String targetName, BaselineMetric bslnMet, String keyValue)
  {
    DataSourceGUID dsGuid = null;
    if (m_emEngn != null)
      dsGuid = m_emEngn.newDataSourceGUID(guid, targetName, bslnMet, keyValue);
    return dsGuid;
  }

  public DataSourceGUID getDataSourceGUID(String tgtName, String tgtType, String metKey)
    throws Exception
  {
    DataSourceGUID dsGuid = null;
    if (m_emEngn != null)
      dsGuid = m_emEngn.getDataSourceGUID(tgtName, tgtType, metKey);
    return dsGuid; 
  }
 
  /**
   * Adds one entry per result row to the caller's map, keyed by metric GUID, with a later
   * duplicate GUID overwriting an earlier one. Each value wraps a metric whose category is
   * computed for "oracle_database" whatever tgtType is, with key value " ". Without m_emEngn the
   * values are null.
   */
  protected void __refreshDataSourceGUIDs(String tgtName, String tgtType, Map datasrcGuids)
    throws Exception
  {
    EMConnection       cxn = null;
    PreparedStatement  stmt = null;
    ResultSet          rset = null;
    try
    {
      cxn =  _getConnection();
      // Binds the dbid and instance number, so the target must already be registered.
      stmt = cxn.prepareStatement(RdbmsBaselineSQLList.CMD_ALLMETRICS);
      stmt.setLong(1, m_dbid);
      stmt.setInt(2, getInstanceNumber(tgtName, tgtType));
      rset = stmt.executeQuery();
      while (rset.next())
      {
        String metGuid = rset.getString(1);
        String metName = rset.getString(2);
        String metCol  = rset.getString(3);
        int metId      = rset.getInt(4);
        datasrcGuids.put
        (
          metGuid,
          newDataSourceGUID
          (
            metGuid, tgtName,
            RdbmsBaseline.newMetric
            (
              metName,
              metCol,
              categoryOf("oracle_database", metName, metCol),
              metId 
            ),
            " "
          )
        );       
      }
    }
    finally
    {
      JDBCUtil.close(stmt,rset);
      _putConnection(cxn);
    }
  }

  /**
   * Package-level entry point that forwards to the protected implementation.
   */
  void _refreshDataSourceGUIDs(String tgtName, String tgtType, Map datasrcGuids)
    throws Exception
  {
    __refreshDataSourceGUIDs(tgtName, tgtType, datasrcGuids);
  }

  public void flushDataSourceGUIDs(String tgtName, String tgtType)
  {
    if ( m_emEngn != null) 
      m_emEngn.flushDataSourceGUIDs(tgtName, tgtType);
  }

  /**
   * Row columns are metric name, column, metric id, GUID and a registered flag. The data source
   * uses the metric's own target type, not tgtType.
   */
  public DataSource[] getDataSources(String tgtName, String tgtType)
    throws Exception
  {
    ArrayList allSources = new ArrayList(12);
 
    EMConnection       cxn = null;
    PreparedStatement  stmt = null;
    ResultSet          rset = null;
    try
    {
      cxn =  _getConnection();
      stmt = cxn.prepareStatement(RdbmsBaselineSQLList.CMD_LOADALL_DATASRCS);
      stmt.setLong(1, m_dbid);
      stmt.setInt(2, getInstanceNumber(tgtName, tgtType));
      rset = stmt.executeQuery();
      while (rset.next())
      {
        String metName = rset.getString(1);
        String metCol  = rset.getString(2);
        int metId      = rset.getInt(3);
        String metCtgr = categoryOf(tgtType, metName, metCol);
        String guid    = rset.getString(4);

        BaselineMetric mtrc = new RdbmsSysMetric(metName, metCol, metCtgr,metId);
 
        DataSource ds = instantiate(tgtName, mtrc.getTargetType(), guid);
        // Boolean.valueOf is true only for "true", ignoring case; any other value or null marks
        // the source unregistered.
        ds.setRegistered(Boolean.valueOf(rset.getString(5)).booleanValue());
        allSources.add(ds);
      }      
    }
    finally
    {
      JDBCUtil.close(stmt,rset);
      _putConnection(cxn);
    }
    // Returns an empty array when no rows match.
    return (DataSource[])allSources.toArray(new DataSource[allSources.size()]);
  }

  public DataSource newDataSource(String tgtName, String tgtType, String dsGuid)
    throws Exception
  {
    return instantiate(tgtName, tgtType, dsGuid);
  }

  /**
   * On databases from version 11.1 on, registration is skipped entirely, but unregistration still
   * runs. A null or empty array does nothing. The instance number comes from the first source
   * only, so all sources are expected to share one target.
   */
  public void registerDataSources(DataSource[] dataSrcs, boolean isRegister)
    throws Exception
  {
    if (isAWRBased() && isRegister)
      return;

    if (dataSrcs != null)
    {
      int _DATASRC_C =  dataSrcs.length;
      if (_DATASRC_C > 0)
      {     
        EMConnection       cxn = null;
        CallableStatement  stmt = null;
        try
        {
          cxn  = _getConnection();
          stmt = cxn.prepareCall(RdbmsBaselineSQLList.CMD_REGISTER_DATASRCS(_DATASRC_C, isRegister));
          stmt.setLong(1, m_dbid);
          stmt.setInt(2, getInstanceNumber(dataSrcs[0].getTargetName(), dataSrcs[0].getTargetType()));
          // metric ids follow the dbid and instance number parameters
          for (int dataSrcI = 0; dataSrcI < _DATASRC_C; dataSrcI++)
          {
            DataSource dataSrc  = dataSrcs[dataSrcI];
            // Metric ids take parameters 3 onward; for three sources, indexes 0, 1 and 2 bind to
            // parameters 3, 4 and 5.
            int bound = 2 + 1*dataSrcI;
            stmt.setInt(1 + bound,  dataSrc.getMetricId());
          }     
          stmt.execute();
        }
        finally
        {
          JDBCUtil.close(stmt);
          _putConnection(cxn); 
        }
      }
    }
  }

  /**
   * Reads the instance name and number from m_tgtToInst, so the target must be registered first.
   */
  public Baseline newBaseline(String bslnName, String tgtName, String tgtType)
  {
    return new RdbmsBaseline
               (this, bslnName, tgtName, 
                getDbid(), 
                getInstanceName(tgtName, tgtType), 
                getInstanceNumber(tgtName, tgtType));
  }

  /**
   * Returns only baselines of type 'S', ordered by name. A new Baseline object is built for each
   * baseline and interval row pair. Baselines whose subdivision is not in _getSubdividedBys are
   * dropped.
   */
  public Baseline[] getBaselines(String tgtName, String tgtType)
    throws Exception
  {
    Baseline bsln;
    ArrayList bslns = new ArrayList(3);

    EMConnection       cxn = null;
    PreparedStatement  stmt = null;
    ResultSet          rset = null;
    try
    {
      cxn =  _getConnection();
      stmt = cxn.prepareStatement
                 ("select b.name, b.bsln_guid, b.subinterval_key,"
                    +" i.interval_begin, i.interval_end, 0,"
                    +" b.status"
                   +" from dbsnmp.mgmt_bsln_baselines b, dbsnmp.mgmt_bsln_intervals i"
                  +" where b.target_uid = dbsnmp.mgmt_bsln.target_uid(?, ?)"
                    +" and b.type = 'S'" 
                    +" and i.bsln_guid = b.bsln_guid"
                 +" order by b.name");
      stmt.setLong(1, m_dbid);
      stmt.setInt(2, getInstanceNumber(tgtName, tgtType));
      rset = stmt.executeQuery(); 
  
      Set subdivdBys = _getSubdividedBys();
      while (rset.next())
      {
        bsln = (RdbmsBaseline)newBaseline(rset.getString(1), tgtName, tgtType);
          ((RdbmsBaseline)bsln)._setGuid(rset.getString(2));
          ((RdbmsBaseline)bsln)._setSubdividedBy(rset.getString(3));
          int intvlDays = rset.getInt(6);
          if (intvlDays == 0)
            ((RdbmsBaseline)bsln)._addInterval(rset.getTimestamp(4), rset.getTimestamp(5));
          else
            ((RdbmsBaseline)bsln)._setIntervalDays(intvlDays);
          ((RdbmsBaseline)bsln)._setActive("ACTIVE".equals(rset.getString(7)));

        if (subdivdBys.contains(bsln.getSubdividedBy()))
          bslns.add(bsln);
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rset);
      _putConnection(cxn);
    }
    return(Baseline[])bslns.toArray(new Baseline[0]);
  }

  /**
   * Builds a Baseline from the first ACTIVE row only and returns null when no row exists. A null
   * interval_days becomes 0, which selects an explicit begin and end interval; a nonzero value
   * sets a day count instead.
   */
  public Baseline getActiveBaseline(String tgtName, String tgtType)
    throws Exception 
  {
    Baseline bsln = null; 

    EMConnection       cxn = null;
    PreparedStatement  stmt = null;
    ResultSet          rset = null;
    try
    {
      cxn =  _getConnection();
      stmt = cxn.prepareStatement
                 ("select b.name, b.bsln_guid, b.subinterval_key,"
                    +" nvl(i.interval_days, 0), i.interval_begin, i.interval_end"
                   +" from dbsnmp.mgmt_bsln_baselines b, dbsnmp.mgmt_bsln_intervals i"
                  +" where b.target_uid = dbsnmp.mgmt_bsln.target_uid(?, ?)"
                    +" and b.status = ?"
                    +" and i.bsln_guid = b.bsln_guid");
      stmt.setLong(1, m_dbid);
      stmt.setInt(2, getInstanceNumber(tgtName, tgtType));
      stmt.setString(3, "ACTIVE");
      rset = stmt.executeQuery();
      if (rset.next())
      {
        bsln = (RdbmsBaseline)newBaseline(rset.getString(1), tgtName, tgtType);
          ((RdbmsBaseline)bsln)._setGuid(rset.getString(2));
          ((RdbmsBaseline)bsln)._setSubdividedBy(rset.getString(3));
          int intvlDays = rset.getInt(4);
          if (intvlDays == 0)
            ((RdbmsBaseline)bsln)._addInterval(rset.getTimestamp(5), rset.getTimestamp(6));
          else
            ((RdbmsBaseline)bsln)._setIntervalDays(intvlDays);
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rset);
      _putConnection(cxn);
    }
    return bsln;
  }

  /* Database Specific Methods */

  public long getDbid() { return m_dbid; }
  
  /**
   * Throws NullPointerException when the target was never registered, because the map lookup
   * returns null.
   */
  public String getInstanceName(String tgtName, String tgtType)
  { 
    return (String)((Object[])m_tgtToInst.get(new StringBuffer(tgtName).append('.').append(tgtType).toString()))[_POS_INSTANCE_NAME];
  }

  /**
   * Unboxes the Integer stored at _POS_INSTANCE_NUMBER; fails the same way for an unregistered
   * target.
   */
  public int getInstanceNumber(String tgtName, String tgtType)
  { 
    return ((Integer)((Object[])m_tgtToInst.get(new StringBuffer(tgtName).append('.').append(tgtType).toString()))[_POS_INSTANCE_NUMBER]).intValue();
  }

  public void registerTarget(String tgtName, String tgtType) 
  {
    _registerTarget(tgtName, tgtType);
  }
 
  /**
   * Only database targets get defaults: a fixed list of nine metric name, column and id triples.
   * Other types get an empty array.
   */
  public DataSource[] getDefaultDataSources(String tgtName, String tgtType)
    throws Exception
  {
    Object[][] metrics;
    ArrayList dataSrcList = new ArrayList();

    if ("oracle_database".equals(tgtType))
    {
      metrics = new Object[][]
      {
        {"instance_efficiency",
         "response_time_pt",
         new Integer(2109)},
        {"instance_throughput",
         "dbtime_ps",
         new Integer(2123)},
        {"system_response_time_per_call",
         "time_cs",
         new Integer(2106)},
        {"instance_throughput",
         "usercalls_ps",
         new Integer(2026)},
        {"instance_throughput",  
         "redosize_ps",
         new Integer(2016)},
        {"instance_throughput", 
         "transactions_ps", 
         new Integer(2003)},  
        {"instance_throughput",
         "logreads_pt",  
         new Integer(2031)},
        {"instance_throughput", 
         "dbblkchanges_pt", 
         new Integer(2072)}, 
        {"instance_throughput",
         "parses_pt",
         new Integer(2045)}
      };
 
      int _METRIC_C = metrics.length;
      for (int i = 0; i < _METRIC_C; i++)
      {
        String name = (String)metrics[i][0];
        String col  = (String)metrics[i][1];
        int id      = ((Integer)metrics[i][2]).intValue();
        DataSource dataSrc = 
          instantiate(tgtName, RdbmsBaseline.newMetric(name, col, categoryOf(tgtType, name, col), id), " ");
        // Sources that instantiate could not build are skipped rather than added as null.
        if (dataSrc != null)
          dataSrcList.add(dataSrc);
      }
    }
    return (DataSource[])dataSrcList.toArray(new DataSource[dataSrcList.size()]); 
  }

  /**
   * Does nothing without m_emEngn.
   */
  public void initializeResources(
                String tgtType, 
                String msgBundleName, 
                String msgBundleExt)
    throws Exception
  {
    if (m_emEngn != null)
      m_emEngn.initializeResources(tgtType, msgBundleName, msgBundleExt);
  }

  /**
   * Borrows a connection and checks its version on every call, so categoryOf and
   * registerDataSources each cost a connection round trip. It returns false when no connection is
   * available.
   */
  public boolean isAWRBased()
  { 
    boolean basedOnAWR = false;

    EMConnection cxn = null;
    try
    {
      cxn = _getConnection();

      basedOnAWR = (cxn != null)
                 ? cxn.isVersionEqualOrHigher("11.1")
                 : false;
    }
    finally
    {
      _putConnection(cxn);
    }
    return basedOnAWR; 
  }

  /**
   * Changes the category only on databases from version 11.1 on, and only when the inherited
   * result is "other" for an instance_throughput column. For example, column "iorequests_ps"
   * becomes "demand" and "physreads_pt" becomes "workload".
   */
  public String categoryOf(String tgtType, String name, String col)
  {
    String category = super.categoryOf(tgtType, name, col);
    if (isAWRBased())
    {
      if ("other".equals(category) && "instance_throughput".equals(name))
      {
        if ("avg_active_sessions".equals(col)
           || "avg_sync_singleblk_read_latency".equals(col))
            category = "performance";
        else
        if ("iombs_ps".equals(col)
           || "physreads_pt".equals(col))
          category = "workload";
        else
        if ("iorequests_ps".equals(col))
          category = "demand";
      }
    }
    return category;
  }
  
  /**
   * Passes the caller's arrays through to m_emEngn; without m_emEngn it throws
   * UnsupportedOperationException.
   */
  protected void __getMetricDisplay
                 (BaselineMetricMetadata md, ArrayList resManagers,
                  String[] metDispName, String[] metDispUnit)
  {
    if (m_emEngn != null)
      m_emEngn._getMetricDisplay(md, resManagers, metDispName, metDispUnit);
    else
      throw new UnsupportedOperationException();
  }

  /**
   * Uses the inherited busy flag when a target connection is set; otherwise asks m_emEngn, and
   * with neither reports false.
   */
  public boolean isConnectionBusy() 
  { 
    return _hasTargetConnection()
           ? super.isConnectionBusy() 
           : (m_emEngn != null ? m_emEngn.isConnectionBusy() : false);
  } 

  /**
   * Sets the flag on the same source that isConnectionBusy reads, keeping the two consistent.
   */
  void _setConnectionBusy(boolean isBusy)
  { 
    if (_hasTargetConnection())
      super.__setConnectionBusy(isBusy);
    else
    if (m_emEngn != null)
      m_emEngn._setConnectionBusy(isBusy);
  }

  public void setConnection(EMConnection cxn)
  { 
    super.setConnection(cxn);
  }

  /**
   * Returns null when there is neither a target connection nor m_emEngn. Of the callers shown,
   * only isAWRBased checks for null.
   */
  EMConnection _getConnection()
  {
    EMConnection cxn = null;
    if (_hasTargetConnection())
      cxn = super.__getSDKConnection();
    else
    if (m_emEngn != null)
      cxn = m_emEngn._getConnection();
    return cxn; 
  } 

  /**
   * Must return the connection to the same source that _getConnection chose, decided by the same
   * check.
   */
  void _putConnection(EMConnection cxn)
  {
    if (_hasTargetConnection())
      super.__putConnection(cxn);
    else
    if (m_emEngn != null)
      m_emEngn._putConnection(cxn);
  }

  protected void __closeConnection(EMConnection cxn) {}

  protected void __reinitialize(HttpServletRequest req, Map parameters)
    throws Exception 
  {}

  /**
   * Records the instance name and number that the current connection reports. A SQLException is
   * logged and not rethrown, which leaves no map entry, so later instance lookups for this target
   * fail.
   */
  void _registerTarget(String tgtName, String tgtType)
  {
    EMConnection       cxn = _getConnection();
    try
    {
      String instanceName = cxn.getInstanceName();
      int instanceNum     = cxn.getInstanceNumber();
      m_tgtToInst.put(new StringBuffer(tgtName).append('.').append(tgtType).toString(),
                      new Object[]{instanceName, new Integer(instanceNum)});
    }
    catch(SQLException sqlx)
    {
      s_log.error(sqlx.getMessage(), sqlx);
    }
    finally
    {
      _putConnection(cxn);
    }
  }

  /**
   * Probes by borrowing the inherited connection and returning it at once; a non-null result means
   * a target connection is set.
   */
  private boolean _hasTargetConnection()
  { 
    EMConnection cxn = super.__getSDKConnection();
    super.__putConnection(cxn);
    return  cxn != null;
  }
}
