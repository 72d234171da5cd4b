/*
 * Builds and runs the query behind a list of RMAN backup jobs for one database and tallies those
 * jobs by status. The filter setters store the type, start-time and status choices. getSQL and
 * getNonRCSQL turn these into a WHERE clause and splice it into one of several SELECT patterns.
 * The pattern depends on whether catalog views are used, whether zdlra is enabled, the version
 * checks, and whether the database is only mounted. doPopulate clears the RMAN session settings,
 * hands the chosen SQL to the shared m_jobDS data source and fills it from one or two connections.
 * postPopulate then walks the fetched rows to set the counters that the getHas and count getters
 * expose, and sorts the rows.
 */
package oracle.sysman.emo.util.rec.bkpmgt;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.MessageFormat;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Backs the list of RMAN backup jobs for one database. It builds the job query from the type,
 * start-time and status filters, fills m_jobDS, and counts jobs by status for the summary.
 */
public class BkpMgmtDBJobs extends BkpMgmtBaseBean
{
  /**
   * The start-time key is matched by getStartTimeClause. The constructor sets it to "oneMonth",
   * and a key that method does not know adds no time limit.
   */
  protected String m_filterStartTime;
  /**
   * The type and status filters stay null until they are set, and null means the same as "all": no
   * clause is added for them.
   */
  protected String m_filterType;
  protected String m_filterStatus;
  /**
   * Per-status job counts that postPopulate sets; m_tot is the total row count.
   */
  protected int    m_compC;
  /**
   * These counters are written only by postPopulate and setCompC, so they read as zero until a
   * populate has finished.
   */
  protected int    m_compWC;
  protected int    m_compEC;
  protected int    m_runC;
  protected int    m_runWC;
  protected int    m_runEC;
  protected int    m_failC;
  protected int    m_unknownC;
  /**
   * Taken from the data source's row count, not summed from the counters.
   */
  protected int    m_tot;
  /**
   * The sentinel that getTypeClause and getStatusClause compare against, case sensitively, to mean
   * no filter. The start-time filter does not use it.
   */
  private static String ALL = "all";
  /**
   * Built once in the constructor and reused by every doPopulate. Its SQL is replaced before each
   * fill, and postPopulate reads and sorts its rows.
   */
  protected  BkpMgmtJobsDS m_jobDS;
  /**
   * Defaults to false, so the 12- or 13-column queries are used until setZdlraEnabled(true) is
   * called. It must be set before doPopulate, because both getSQL and the column count passed to
   * setSql depend on it.
   */
  private boolean zdlraEnabled;

  /**
   * Hands itself to obj through setDBJobs. It then creates the job data source from the locale,
   * database name and type, version checks, OSB target, connection and view mode, all read once
   * here.
   */
  public BkpMgmtDBJobs(BkpMgmtObject obj)
  {
    super(obj);
    obj.setDBJobs(this);
    // The fourth argument is true only when the object has no target connection.
    m_jobDS = new BkpMgmtJobsDS(getLocale(),
                                getCurrentDatabaseName(),
                                getCurrentDatabaseType(),
                                (null == obj.getTargetConnection()),
                                Is11orHigher(),
                                IsOSB102orHigher(),
                                getOsbTarget(),
                                obj.getTargetConnection(), getUseRCView());
    // Default window: jobs from the last 30 days.
    m_filterStartTime = "oneMonth";
  }

  /**
   * The value is not checked here. It is read only when getSQL or getNonRCSQL builds a query, so a
   * new value takes effect at the next doPopulate.
   */
  public void setFilterStartTime(String value)
  {
    m_filterStartTime = value;
  }
  public String getFilterStartTime()
  {
    return m_filterStartTime;
  }

  /**
   * Any non-null value other than "all" becomes an exact match on b.input_type, with each single
   * quote doubled.
   */
  public void setFilterType(String value)
  {
    m_filterType = value;
  }
  public String getFilterType()
  {
    return m_filterType;
  }

  /**
   * Matched against b.status by SQL equality, so case and spacing must agree with the stored
   * status text.
   */
  public void setFilterStatus(String value)
  {
    m_filterStatus = value;
  }
  public String getFilterStatus()
  {
    return m_filterStatus;
  }

  /**
   * Builds an anonymous PL/SQL block that passes null to the DBMS_RCVMAN session-key and session
   * time-range setters. With catalog views the package name is left unqualified, so the database
   * resolves it for the connected user; otherwise it is named in the SYS schema.
   */
  private String getResetReportParametersSql()
  {
    if (getUseRCView())
    {
      return "begin "+
      "DBMS_RCVMAN.sv_setSessionKey(null);" +
      "DBMS_RCVMAN.SV_SETSESSIONTIMERANGE(null, null); " +
      "end;";

    }
    return "begin "+
    "SYS.DBMS_RCVMAN.sv_setSessionKey(null);" +
    "SYS.DBMS_RCVMAN.SV_SETSESSIONTIMERANGE(null, null); " +
    "end;";
  }

  /**
   * Runs in a fixed order: clear the RMAN session settings, install the SQL for the current
   * filters and mode, then fetch. Filters and the zdlra flag must therefore be set before it is
   * called. A SQLException from the fetch calls is not caught here and leaves the method.
   */
  public void doPopulate() throws SQLException
  {
    PreparedStatement stmt = null;
    try
    {
      // The RMAN session key and time range are cleared first so that a filter left in this
      // connection's session does not restrict the job views queried below. A failure here is
      // logged and the populate still runs.
      stmt = getConnection().prepareStatement(getResetReportParametersSql());
      // execute is used because the block returns no result set.
      stmt.execute();
    }
    catch(Exception e)
    {
      // Exception is caught rather than SQLException alone, so no failure of the reset, checked or
      // unchecked, stops the fetch below.
      m_logger.error("Interruption while resetting connection", e);
    }
    finally
    {
      try
      {
        // The close has its own try, so a failure while closing is also only logged and cannot
        // leave doPopulate.
        JDBCUtil.close(stmt);
      }
      catch(Exception e)
      {
        m_logger.error("Error while closing statement", e);
      }
    }
    if (zdlraEnabled)
    {
      // The zdlra queries return 18 columns: the 13 job columns plus virtual, tape, replication,
      // arcloud and an 'RC' or 'CF' source marker. The data source is told that width so it reads
      // every one of them.
      m_jobDS.setSql(getSQL(), 18);
    }
    else
    {
      // Without zdlra the one-argument setSql is used. The query then has 12 or 13 columns,
      // depending on the version checks in getSQL.
      m_jobDS.setSql(getSQL());
    }
    
    // When RC views are in use and fetching from the control file is also enabled, the data source
    // gets both the catalog SQL and the control-file SQL and reads from both connections;
    // otherwise only the single query on getConnection() is run.
    if(getUseRCView() && BackupPreferenceUtil.getFetchFromCF(getBkpMgmtObject().getRepConn()))
    {
      // The control-file query is stored directly in the data source field before populateForRC
      // runs. It is rebuilt from the current filters on every call.
      m_jobDS.m_nonRCSql = getNonRCSQL();
      m_jobDS.populateForRC(getConnection(),getTargetConnection());
    }
    else
    {
      // The single query runs on the same connection whose RMAN session settings were cleared
      // above.
      m_jobDS.populate(getConnection());
    }
  }

  /**
   * Like the other getHas methods, this is a plain greater-than-zero test on a counter set by
   * postPopulate. It is false before any populate and after a failed one.
   */
  public boolean getHasTotal()
  {
    return (m_tot>0);
  }
  /**
   * The total includes rows whose status is unknown.
   */
  public int getTotalC()
  {
    return m_tot;
  }

  public boolean getHasComp()
  {
    return (m_compC>0);
  }
  public int getCompC()
  {
    return m_compC;
  }

  /**
   * The only counter with a setter. Whatever it stores is overwritten by the next postPopulate.
   */
  public void setCompC(int m_compC) {
    this.m_compC = m_compC;
  }
  
  public boolean getHasCompW()
  {
    return (m_compWC>0);
  }
  public int getCompWC()
  {
    return m_compWC;
  }

  public boolean getHasCompE()
  {
    return (m_compEC>0);
  }
  public int getCompEC()
  {
    return m_compEC;
  }
  
  public boolean getHasRun()
  {
    return (m_runC>0);
  }
  public int getRunC()
  {
    return m_runC;
  }
  public boolean getHasRunW()
  {
    return (m_runWC>0);
  }
  public int getRunWC()
  {
    return m_runWC;
  }

  public boolean getHasRunE()
  {
    return (m_runEC>0);
  }
  public int getRunEC()
  {
    return m_runEC;
  }

  public boolean getHasFail()
  {
    return (m_failC>0);
  }
  public int getFailC()
  {
    return m_failC;
  }

  public boolean getHasUnknown()
  {
    return (m_unknownC>0);
  }
  public int getUnknownC()
  {
    return m_unknownC;
  }
  /**
   * All counters are reset before counting, so an error (non-null e) leaves every count at zero
   * instead of showing figures from an earlier populate.
   */
  protected void postPopulate(SQLException e)
  {
    m_compC=m_compWC=m_compEC=0;
    m_runC =m_runWC =m_runEC=0;
    m_failC=0;
    m_unknownC=0;
    m_tot=0;
    if (e==null)
    {
      // m_tot takes the row count as fetched, before any sorting, and bounds the loop below.
      m_tot=m_jobDS.getRowCount();
      if (m_tot>0)
      {
        // Example: three rows with statuses COMPLETED, FAILED and "completed" give m_compC 1,
        // m_failC 1, m_unknownC 1 and m_tot 3. The lowercase value matches none of the exact
        // strings.
        for (int i=0; i<m_tot; i++)
        {
          // The status must match exactly, case included. Any other value, including null, is
          // counted as unknown, so the eight counters always add up to m_tot.
          String s=m_jobDS.getStatus(i);
          // The chain tests whole strings, so "COMPLETED WITH WARNINGS" lands only in m_compWC and
          // never in m_compC. Each row increments exactly one counter.
          if ("COMPLETED".equals(s))
            m_compC++;
          else if ("COMPLETED WITH WARNINGS".equals(s))
            m_compWC++;
          else if ("COMPLETED WITH ERRORS".equals(s))
            m_compEC++;
          else if ("RUNNING".equals(s))
            m_runC++;
          else if ("RUNNING WITH WARNINGS".equals(s))
            m_runWC++;
          else if ("RUNNING WITH ERRORS".equals(s))
            m_runEC++;
          else if ("FAILED".equals(s))
            m_failC++;
          else
            m_unknownC++;
        }
        // Rows are ordered by column 2 once counting is finished; the counts do not depend on row
        // order.
        m_jobDS.sort(2,false);
      }
    }
  }
  
  /**
   * The flag is only stored here. It takes effect the next time getSQL, getNonRCSQL or doPopulate
   * runs.
   */
  public void setZdlraEnabled(boolean zdlraEnabled)
  {
    this.zdlraEnabled = zdlraEnabled;
  }
  
  public boolean getZdlraEnabled()
  {
    return this.zdlraEnabled;
  }

  /**
   * Returns a complete query with the filter clause already substituted. The SELECT is chosen by
   * zdlraEnabled first, then by Is11orHigher and IsOSB102orHigher together, then by getUseRCView.
   * In the zdlra control-file cases it also depends on mount(). Catalog queries always list
   * RC_DATABASE d and restrict on the dbid.
   */
  public String getSQL()
  {
    // The type, start-time and status clauses are joined with AND, and any empty one is skipped.
    // For example, type "all", start time "oneDay" and status "FAILED" give " ( b.start_time >
    // (SYSDATE - 1) )  AND  ( b.status = 'FAILED' )".
    String cls=getTypeClause();
    // getStartTimeClause always returns text, so cls is non-empty after this block. As a result
    // the status clause is always appended with AND, and a WHERE is always added further down. The
    // control-file zdlra patterns, which follow {0} with AND, depend on that.
    if (cls.equals(""))
      cls=getStartTimeClause();
    else
    {
      String tmp=getStartTimeClause();
      if (!tmp.equals(""))
        cls+=" AND "+tmp;
    }
    if (cls.equals(""))
      cls=getStatusClause();
    else
    {
      String tmp=getStatusClause();
      if (!tmp.equals(""))
        cls+=" AND "+tmp;
    }

    if(getUseRCView())
    {
      // Catalog views hold rows for every registered database, so the RC query must always be
      // restricted to this database through the RC_DATABASE join on db_key and dbid, even when no
      // filter is set. This clause starts with WHERE itself, so the AND joins in the zdlra SQL
      // rely on it being present.
      String rcWhere = "WHERE b.db_key=d.db_key and d.dbid="+getDBID();
      // Example: with no type or status filter and the default "oneMonth" window, cls becomes
      // "WHERE b.db_key=d.db_key and d.dbid=" plus getDBID(), then " AND " and the 30-day clause.
      if(!cls.equals(""))
        cls = rcWhere + " AND " + cls;
      else
        cls = rcWhere;
    }
    else if(!cls.equals(""))
      cls = " WHERE " + cls;

    // zdlra queries select raw byte counts instead of the _display columns. They end with four
    // per-job counts (virtual, tape, replication, arcloud) and a source tag; the control-file
    // variants fill these with zeros and 'CF'.
    if (zdlraEnabled)
    {
      // In the RC pattern, DETAILS sums per command_id how many backup pieces went to a Recovery
      // Appliance or a cloud path, were virtual, or were replication, tape or arcloud copies. It
      // unions a join with the datafile details and one without. The filter is applied inside
      // DETAILS through {1} and to the outer query through {0}. The reported device type becomes
      // 'Recovery Appliance', 'Cloud' or 'Tape', checked in that order, or otherwise the raw
      // value. MessageFormat inserts argument strings as they are, so only the pattern's doubled
      // quotes are collapsed.
      if (Is11orHigher()  && IsOSB102orHigher())
      {
        // The RC variant puts the filter clause into both {0} and {1}, so it gets a two-element
        // array; the CF variants have only {0}. Because the clause is spliced into a MessageFormat
        // pattern, any single quote in it is read as a quote marker and any brace as a
        // placeholder, which is why literals in these patterns are written as doubled quotes.
        return (MessageFormat.format(getUseRCView() ?
                                     "WITH DETAILS AS " +
                                     "( " +
                                        "SELECT max(session_stamp) AS SESSION_STAMP, " +
                                          "command_id AS command_id, " +
                                          "sum(rc) AS rc, " +
                                          "sum(cloud) AS cloud, " +
                                          "sum(virtual) AS virtual, " +
                                          "sum(replication) AS replication, " +
                                          "sum(tape) AS tape, " +
                                          "sum(arcloud) as arcloud " +
                                        "FROM " +
                                        "( " +
                                          "SELECT max(s.session_stamp) as session_stamp, " +
                                            "b.command_id, " +
                                            " sum(CASE WHEN b.output_device_type=''SBT_TAPE'' THEN CASE WHEN p.media like ''Recovery Appliance%'' THEN 1 ELSE 0 END ELSE 0 END) rc, " +
                                            "sum(CASE WHEN b.output_device_type=''SBT_TAPE'' THEN CASE WHEN p.media like ''%/%'' THEN 1 ELSE 0 END ELSE 0 END) cloud, " +
                                            "sum(CASE WHEN p.virtual = ''YES'' THEN 1 ELSE 0 END) virtual, " +
                                            "sum(CASE WHEN p.virtual <> ''YES'' THEN CASE WHEN lower(p.ba_access) = ''replication'' THEN 1 ELSE 0 END ELSE 0 END) replication, " +
                                            "sum(CASE WHEN p.virtual <> ''YES'' THEN CASE WHEN lower(p.ba_access) = ''tape'' THEN 1 ELSE 0 END ELSE 0 END) + sum(CASE WHEN DEVICE_TYPE = ''SBT_TAPE'' AND HANDLE LIKE ''RA_%'' AND COPY# > 1 AND lower(p.ba_access) = ''tape''   AND df.BTYPE_KEY IS NOT NULL THEN 1 ELSE 0 END) tape, " +
                                            "sum(CASE WHEN p.virtual <> ''YES'' THEN CASE WHEN (lower(p.ba_access) = ''cloud'')  THEN 1 ELSE 0 END ELSE 0 END) + sum(CASE WHEN DEVICE_TYPE = ''SBT_TAPE'' AND HANDLE LIKE ''RA_%'' AND COPY# > 1 AND (lower(p.ba_access) = ''cloud'')   AND df.BTYPE_KEY IS NOT NULL THEN 1 ELSE 0 END) arcloud " +
                                          "FROM RC_BACKUP_DATAFILE_DETAILS df, " +
                                            "RC_RMAN_BACKUP_JOB_DETAILS b , " +
                                            "RC_BACKUP_PIECE_DETAILS p, " +
                                            "RC_RMAN_STATUS s, " +
                                            "RC_DATABASE d {1} " +
                                            "AND p.DB_KEY = b.DB_KEY " +
                                            "AND df.DB_KEY = b.DB_KEY " +
                                            "AND df.SESSION_KEY = b.SESSION_KEY " +
                                            "AND p.BS_KEY = df.BTYPE_KEY(+)  and b.session_key = p.session_key and b.session_stamp = p.session_stamp " +
                                            "and b.session_stamp = s.session_stamp and s.operation = ''BACKUP'' and s.row_level = ''1'' " +
                                            "GROUP BY b.command_id " +
                                      "UNION " +
                                          "SELECT max(s.session_stamp) as session_stamp, " +
                                            "b.command_id, " +
                                             " sum(CASE WHEN b.output_device_type=''SBT_TAPE'' THEN CASE WHEN p.media like ''Recovery Appliance%'' THEN 1 ELSE 0 END ELSE 0 END) rc, " +
                                            "sum(CASE WHEN b.output_device_type=''SBT_TAPE'' THEN CASE WHEN p.media like ''%/%'' THEN 1 ELSE 0 END ELSE 0 END) cloud, " +
                                            "sum(CASE WHEN p.virtual = ''YES'' THEN 1 ELSE 0 END) virtual, " +
                                            "sum(CASE WHEN p.virtual <> ''YES'' THEN CASE WHEN lower(p.ba_access) = ''replication'' THEN 1 ELSE 0 END ELSE 0 END) replication, " +
                                            "sum(CASE WHEN p.virtual <> ''YES'' THEN CASE WHEN lower(p.ba_access) = ''tape''  THEN 1 ELSE 0 END ELSE 0 END) tape,  " +
                                            "sum(CASE WHEN p.virtual <> ''YES'' THEN CASE WHEN (lower(p.ba_access) = ''cloud'')  THEN 1 ELSE 0 END ELSE 0 END) arcloud  " +
                                          "FROM RC_RMAN_BACKUP_JOB_DETAILS b , " +
                                            "RC_BACKUP_PIECE_DETAILS p, " +
                                            "RC_RMAN_STATUS s, " +
                                            " RC_DATABASE d {1} " +
                                            "AND p.DB_KEY = b.DB_KEY  and b.session_key = p.session_key and b.session_stamp = p.session_stamp " +
                                            "and b.session_stamp = s.session_stamp and s.operation = ''BACKUP'' and s.row_level = ''1'' " +
                                            "GROUP BY b.command_id " +
                                       ") " +
                                       "GROUP BY command_id " +
                                  ") " +
                                  "SELECT b.session_key, " +
                                    "b.session_recid, " +
                                    "b.session_stamp, " +
                                    "b.command_id, " +
                                    "b.status, " +
                                    "b.start_time, " +
                                    "b.time_taken_display, " +
                                    "b.input_type, " +
                                    "(CASE WHEN  rc > 0 THEN ''Recovery Appliance'' WHEN cloud > 0 THEN ''Cloud'' WHEN b.output_device_type = ''SBT_TAPE'' THEN ''Tape''  ELSE b.output_device_type END) as output_device_type,  " +
                                    "b.input_bytes, " +
                                    "b.output_bytes, " +
                                    "b.output_bytes_per_sec, " +
                                    "b.backed_by_osb, " +
                                    "t.virtual, " +
                                    "t.tape, " +
                                    "t.replication, " +
                                    "t.arcloud," +
                                    "''RC'' " +
                                  "FROM RC_RMAN_BACKUP_JOB_DETAILS b, " +
                                  "DETAILS t, " +
                                  "RC_DATABASE d " +
                                  "{0} " +
                                  "AND b.command_id = t.command_id(+) " +
                                  "AND t.session_stamp(+) = b.session_stamp " +
                                  "order by b.start_time "  :
                                  (mount() ?
                                   // cf specific fetching.
                                   "SELECT b.session_key, "+
                                   "b.session_recid, "+
                                   "b.session_stamp, "+
                                   "b.command_id, "+
                                   "b.status, "+
                                   "b.start_time, "+
                                   "b.time_taken_display, "+
                                   "b.input_type, "+
                                   "b.output_device_type, "+
                                   "b.input_bytes, "+
                                   "b.output_bytes, "+
                                   "b.output_bytes_per_sec, "+
                                   "b.backed_by_osb, "+
                                   "0, 0, 0, 0,''CF'' FROM V$RMAN_BACKUP_JOB_DETAILS b "+
                                   "{0} order by b.start_time"
                                  :
                                  "WITH DETAILS AS ( SELECT j.command_id,  " +
                                    "sum(CASE WHEN j.output_device_type=''SBT_TAPE'' THEN CASE WHEN d.media like ''Recovery Appliance%'' THEN 1 ELSE 0 END ELSE 0 END) rc, " +
                                    "sum(CASE WHEN j.output_device_type=''SBT_TAPE'' THEN CASE WHEN d.media like ''%/%'' THEN 1 ELSE 0 END ELSE 0 END) cloud " +
                                    "FROM V$RMAN_BACKUP_JOB_DETAILS j , " +
                                    "V$BACKUP_PIECE_DETAILS d, " +
                                    "V$RMAN_STATUS s " +
                                    "WHERE j.session_key = d.session_key and j.session_stamp = d.session_stamp " +
                                    "and j.session_stamp = s.session_stamp and s.operation = ''BACKUP'' and s.row_level = ''1'' " +
                                    "GROUP BY j.command_id " +
                                   ") " +
                                   "SELECT b.session_key, " +
                                     "b.session_recid, " +
                                     "b.session_stamp, " +
                                      "b.command_id, " +
                                      "b.status, " +
                                      "b.start_time, " +
                                      "b.time_taken_display, " +
                                      "b.input_type, " +
                                      "(CASE WHEN  rc > 0 THEN ''Recovery Appliance'' WHEN cloud > 0 THEN ''Cloud'' WHEN b.output_device_type = ''SBT_TAPE'' THEN ''Tape''  ELSE b.output_device_type END) as output_device_type,  " +
                                      "b.input_bytes, " +
                                      "b.output_bytes, " +
                                      "b.output_bytes_per_sec, " +
                                      "b.backed_by_osb, " +
                                      "0, 0, 0, 0,''CF'' " +
                                "FROM V$RMAN_BACKUP_JOB_DETAILS b, " +
                                         "DETAILS d " +
                                  " {0} " +
                                  "AND b.command_id = d.command_id(+) " +
                                  "order by b.start_time ") , (getUseRCView() ?
                                                              new String[] {cls, cls} : new String[] {cls})));
      }
      else
      {
        // This branch emits the constant 'NO' instead of b.backed_by_osb, which older databases or
        // OSB releases do not provide. It also uses (+) outer joins on the piece and datafile
        // views, so jobs without matching rows still produce a DETAILS row.
        return (MessageFormat.format(getUseRCView() ?
                                     "WITH DETAILS AS " +
                                     "( " +
                                        "SELECT max(session_stamp) AS SESSION_STAMP, " +
                                          "command_id AS command_id, " +
                                          "sum(rc) AS rc, " +
                                          "sum(cloud) AS cloud, " +
                                          "sum(virtual) AS virtual, " +
                                          "sum(replication) AS replication, " +
                                          "sum(tape) AS tape, " +
                                          "sum(arcloud) as arcloud " +
                                        "FROM " +
                                        "( " +
                                          "SELECT max(s.session_stamp) as session_stamp, " +
                                            "b.command_id, " +
                                             " sum(CASE WHEN b.output_device_type=''SBT_TAPE'' THEN CASE WHEN p.media like ''Recovery Appliance%'' THEN 1 ELSE 0 END ELSE 0 END) rc, " +
                                            "sum(CASE WHEN b.output_device_type=''SBT_TAPE'' THEN CASE WHEN p.media like ''%/%'' THEN 1 ELSE 0 END ELSE 0 END) cloud, " +
                                            "sum(CASE WHEN p.virtual = ''YES'' THEN 1 ELSE 0 END) virtual, " +
                                            "sum(CASE WHEN p.virtual <> ''YES'' THEN CASE WHEN lower(p.ba_access) = ''replication'' THEN 1 ELSE 0 END ELSE 0 END) replication, " +
                                            "sum(CASE WHEN p.virtual <> ''YES'' THEN CASE WHEN lower(p.ba_access) = ''tape'' THEN 1 ELSE 0 END ELSE 0 END) + sum(CASE WHEN DEVICE_TYPE = ''SBT_TAPE'' AND HANDLE LIKE ''RA_%'' AND COPY# > 1 AND lower(p.ba_access) = ''tape''   AND df.BTYPE_KEY IS NOT NULL THEN 1 ELSE 0 END) tape, " +
                                            "sum(CASE WHEN p.virtual <> ''YES'' THEN CASE WHEN (lower(p.ba_access) = ''cloud'')  THEN 1 ELSE 0 END ELSE 0 END) + sum(CASE WHEN DEVICE_TYPE = ''SBT_TAPE'' AND HANDLE LIKE ''RA_%'' AND COPY# > 1 AND (lower(p.ba_access) = ''cloud'')  AND df.BTYPE_KEY IS NOT NULL THEN 1 ELSE 0 END) arcloud " +
                                          "FROM RC_BACKUP_DATAFILE_DETAILS df, " +
                                            "RC_RMAN_BACKUP_JOB_DETAILS b , " +
                                            "RC_BACKUP_PIECE_DETAILS p, " +
                                            "RC_RMAN_STATUS s, " +
                                            "RC_DATABASE d {1} " +
                                            "AND p.DB_KEY(+) = b.DB_KEY " +
                                            "AND df.DB_KEY(+) = b.DB_KEY " +
                                            "AND df.SESSION_KEY(+) = b.SESSION_KEY " +
                                            "AND p.BS_KEY = df.BTYPE_KEY(+)  and b.session_key = p.session_key(+) and b.session_stamp = p.session_stamp(+) " +
                                            "and b.session_stamp = s.session_stamp and s.operation = ''BACKUP'' and s.row_level = ''1'' " +
                                            "GROUP BY b.command_id " +
                                      "UNION " +
                                          "SELECT max(s.session_stamp) as session_stamp, " +
                                            "b.command_id, " +
                                            " sum(CASE WHEN b.output_device_type=''SBT_TAPE'' THEN CASE WHEN p.media like ''Recovery Appliance%'' THEN 1 ELSE 0 END ELSE 0 END) rc, " +
                                            "sum(CASE WHEN b.output_device_type=''SBT_TAPE'' THEN CASE WHEN p.media like ''%/%'' THEN 1 ELSE 0 END ELSE 0 END) cloud, " +
                                            "sum(CASE WHEN p.virtual = ''YES'' THEN 1 ELSE 0 END) virtual, " +
                                            "sum(CASE WHEN p.virtual <> ''YES'' THEN CASE WHEN lower(p.ba_access) = ''replication'' THEN 1 ELSE 0 END ELSE 0 END) replication, " +
                                            "sum(CASE WHEN p.virtual <> ''YES'' THEN CASE WHEN lower(p.ba_access) = ''tape''  THEN 1 ELSE 0 END ELSE 0 END) tape,  " +
                                            "sum(CASE WHEN p.virtual <> ''YES'' THEN CASE WHEN (lower(p.ba_access) = ''cloud'')  THEN 1 ELSE 0 END ELSE 0 END) arcloud  " +
                                          "FROM RC_RMAN_BACKUP_JOB_DETAILS b , " +
                                            "RC_BACKUP_PIECE_DETAILS p, " +
                                            "RC_RMAN_STATUS s, " +
                                             "  RC_DATABASE d {1} " +
                                            "AND p.DB_KEY(+) = b.DB_KEY  and b.session_key = p.session_key(+) and b.session_stamp = p.session_stamp(+) " +
                                            "and b.session_stamp = s.session_stamp and s.operation = ''BACKUP'' and s.row_level = ''1'' " +
                                            "GROUP BY b.command_id " +
                                       ") " +
                                       "GROUP BY command_id " +
                                  ") " +
                                  "SELECT b.session_key, " +
                                    "b.session_recid, " +
                                    "b.session_stamp, " +
                                    "b.command_id, " +
                                    "b.status, " +
                                    "b.start_time, " +
                                    "b.time_taken_display, " +
                                    "b.input_type, " +
                                    "(CASE WHEN  rc > 0 THEN ''Recovery Appliance'' WHEN cloud > 0 THEN ''Cloud'' WHEN b.output_device_type = ''SBT_TAPE'' THEN ''Tape''  ELSE b.output_device_type END) as output_device_type,  " +
                                    "b.input_bytes, " +
                                    "b.output_bytes, " +
                                    "b.output_bytes_per_sec, " +
                                    "''NO'', " +
                                    "t.virtual, " +
                                    "t.tape, " +
                                    "t.replication, " +
                                    "t.arcloud," +
                                    "''RC'' " +
                                  "FROM RC_RMAN_BACKUP_JOB_DETAILS b, " +
                                  "DETAILS t, " +
                                  "RC_DATABASE d " +
                                  "{0} " +
                                  "AND b.command_id = t.command_id(+) " +
                                  "AND t.session_stamp(+) = b.session_stamp " +
                                  "order by b.start_time "  :
                                  (mount() ?
                                   // cf specific fetching.
                                   "SELECT b.session_key, "+
                                   "b.session_recid, "+
                                   "b.session_stamp, "+
                                   "b.command_id, "+
                                   "b.status, "+
                                   "b.start_time, "+
                                   "b.time_taken_display, "+
                                   "b.input_type, "+
                                   "b.output_device_type, "+
                                   "b.input_bytes, "+
                                   "b.output_bytes, "+
                                   "b.output_bytes_per_sec,"+
                                   "''NO'', "+
                                   "0, 0, 0, 0,''CF'' FROM V$RMAN_BACKUP_JOB_DETAILS b " +
                                   "{0} order by b.start_time"
                                  :
                                  "WITH DETAILS AS ( SELECT j.command_id,  " +
                                    "sum(CASE WHEN j.output_device_type=''SBT_TAPE'' THEN CASE WHEN d.media like ''Recovery Appliance%'' THEN 1 ELSE 0 END ELSE 0 END) rc, " +
                                    "sum(CASE WHEN j.output_device_type=''SBT_TAPE'' THEN CASE WHEN d.media like ''%/%'' THEN 1 ELSE 0 END ELSE 0 END) cloud " +
                                    "FROM V$RMAN_BACKUP_JOB_DETAILS j , " +
                                    "V$BACKUP_PIECE_DETAILS d, " +
                                    "V$RMAN_STATUS s " +
                                    "WHERE j.session_key = d.session_key and j.session_stamp = d.session_stamp " +
                                    "and j.session_stamp = s.session_stamp and s.operation = ''BACKUP'' and s.row_level = ''1'' " +
                                    "GROUP BY j.command_id " +
                                   ") " +
                                   "SELECT b.session_key, " +
                                     "b.session_recid, " +
                                     "b.session_stamp, " +
                                      "b.command_id, " +
                                      "b.status, " +
                                      "b.start_time, " + 
                                      "b.time_taken_display, " +
                                      "b.input_type, " +
                                      "(CASE WHEN  rc > 0 THEN ''Recovery Appliance'' WHEN cloud > 0 THEN ''Cloud'' WHEN b.output_device_type = ''SBT_TAPE'' THEN ''Tape''  ELSE b.output_device_type END) as output_device_type,  " +
                                      "b.input_bytes, " +
                                      "b.output_bytes, " +
                                      "b.output_bytes_per_sec, " +
                                      "''NO'', " +
                                      "0, 0, 0, 0,''CF'' " +
                                "FROM V$RMAN_BACKUP_JOB_DETAILS b, " +
                                         "DETAILS d " + 
                                  " {0} " +
                                  "AND b.command_id = d.command_id(+) " +
                                  "order by b.start_time ") , (getUseRCView() ?
                                                              new String[] {cls, cls} : new String[] {cls})));
      }
    }
    
    
    // Without zdlra the queries return the *_display byte columns. backed_by_osb is selected only
    // on 11 or higher with OSB 10.2 or higher, giving 13 columns instead of 12.
    if (Is11orHigher()  && IsOSB102orHigher())
    {
      // A plain 13-column query. The RC form lists RC_DATABASE d so the dbid restriction in {0}
      // can join on it, while the control-file form reads V$RMAN_BACKUP_JOB_DETAILS alone. Both
      // sort by start time.
      return (MessageFormat.format(getUseRCView() ?
          "SELECT b.session_key, " +
            "b.session_recid, " +
            "b.session_stamp, " +
            "b.command_id, " +
            "b.status, " +
            "b.start_time, " +
            "b.time_taken_display, " +
            "b.input_type, " +
            "b.output_device_type, " +
            "b.input_bytes_display, " +
            "b.output_bytes_display, " +
            "b.output_bytes_per_sec_display, " +
            "b.backed_by_osb "  +
          "FROM RC_RMAN_BACKUP_JOB_DETAILS b, " +
          "RC_DATABASE d " +
          "{0} " +
          "order by b.start_time" :
        "SELECT b.session_key, " +
           "b.session_recid, " +
           "b.session_stamp, " +
           "b.command_id, " +
           "b.status, " +
           "b.start_time, " +
           "b.time_taken_display, " +
           "b.input_type, " +
           "b.output_device_type, " +
           "b.input_bytes_display, " +
           "b.output_bytes_display, " +
           "b.output_bytes_per_sec_display, " +
           "b.backed_by_osb "  +
        "FROM V$RMAN_BACKUP_JOB_DETAILS b " +
          "{0} " +
          "order by b.start_time" , new String[] {cls}));  
    }
    else
    {
      // The same pair without backed_by_osb, giving 12 columns. It is used when either
      // Is11orHigher or IsOSB102orHigher is false.
      return (MessageFormat.format(getUseRCView() ?
          "SELECT b.session_key, " +
            "b.session_recid, " +
            "b.session_stamp, " +
            "b.command_id, " +
            "b.status, " +
            "b.start_time, " +
            "b.time_taken_display, " +
            "b.input_type, " +
            "b.output_device_type, " +
            "b.input_bytes_display, " +
            "b.output_bytes_display, " +
            "b.output_bytes_per_sec_display "  +
            "FROM RC_RMAN_BACKUP_JOB_DETAILS b, " +
             "RC_DATABASE d " +
            "{0} " +
           "order by b.start_time" :
        "SELECT b.session_key, " +
           "b.session_recid, " +
           "b.session_stamp, " +
           "b.command_id, " +
           "b.status, " +
           "b.start_time, " +
           "b.time_taken_display, " +
           "b.input_type, " +
           "b.output_device_type, " +
           "b.input_bytes_display, " +
           "b.output_bytes_display, " +
           "b.output_bytes_per_sec_display "  +
          "FROM V$RMAN_BACKUP_JOB_DETAILS b " +
            "{0} " +
            "order by b.start_time" , new String[] {cls}));
    }
  }

  /**
   * Same filter building as getSQL, but always against the V$ views with a plain WHERE prefix and
   * no dbid restriction, for the control-file half of a combined RC fetch.
   */
  public String getNonRCSQL()
  {
    // The filter clause is built exactly as in getSQL, so the control-file half of a combined
    // fetch sees the same filters as the catalog half.
    String cls=getTypeClause();
    if (cls.equals(""))
      cls=getStartTimeClause();
    else
    {
      String tmp=getStartTimeClause();
      if (!tmp.equals(""))
        cls+=" AND "+tmp;
    }
    if (cls.equals(""))
      cls=getStatusClause();
    else
    {
      String tmp=getStatusClause();
      if (!tmp.equals(""))
        cls+=" AND "+tmp;
    }

    // Example: type "DB FULL" with start time "oneDay" gives " WHERE  ( b.input_type = 'DB FULL' )
    // AND  ( b.start_time > (SYSDATE - 1) ) ".
    if(!cls.equals(""))
      cls = " WHERE " + cls;

    // These zdlra variants match the control-file patterns in getSQL, each filling only {0}. Their
    // 18 columns match the width doPopulate passes to setSql.
    if (zdlraEnabled)
    {
      if (Is11orHigher()  && IsOSB102orHigher())
      {
        // When the database is mounted, the query reads only V$RMAN_BACKUP_JOB_DETAILS; otherwise
        // it joins DETAILS to relabel the device type. Both keep the 0, 0, 0, 0 and 'CF' tail.
        return (MessageFormat.format(mount() ?
            // cf specific fetching.
            "SELECT b.session_key, "+
            "b.session_recid, "+
            "b.session_stamp, "+
            "b.command_id, "+
            "b.status, "+
            "b.start_time, "+
            "b.time_taken_display, "+
            "b.input_type, "+
            "b.output_device_type, "+
            "b.input_bytes, "+
            "b.output_bytes, "+
            "b.output_bytes_per_sec, "+
            "b.backed_by_osb, "+
            "0, 0, 0, 0,''CF'' FROM V$RMAN_BACKUP_JOB_DETAILS b "+
            "{0} order by b.start_time"
           :
           "WITH DETAILS AS ( SELECT j.command_id,  " +
             "sum(CASE WHEN j.output_device_type=''SBT_TAPE'' THEN CASE WHEN d.media like ''Recovery Appliance%'' THEN 1 ELSE 0 END ELSE 0 END) rc, " +
             "sum(CASE WHEN j.output_device_type=''SBT_TAPE'' THEN CASE WHEN d.media like ''%/%'' THEN 1 ELSE 0 END ELSE 0 END) cloud " +
             "FROM V$RMAN_BACKUP_JOB_DETAILS j , " +
             "V$BACKUP_PIECE_DETAILS d, " +
             "V$RMAN_STATUS s " +
             "WHERE j.session_key = d.session_key and j.session_stamp = d.session_stamp " +
             "and j.session_stamp = s.session_stamp and s.operation = ''BACKUP'' and s.row_level = ''1'' " +
             "GROUP BY j.command_id " +
            ") " +
            "SELECT b.session_key, " +
              "b.session_recid, " +
              "b.session_stamp, " +
               "b.command_id, " +
               "b.status, " +
               "b.start_time, " +
               "b.time_taken_display, " +
               "b.input_type, " +
               "(CASE WHEN  rc > 0 THEN ''Recovery Appliance'' WHEN cloud > 0 THEN ''Cloud'' WHEN b.output_device_type = ''SBT_TAPE'' THEN ''Tape''  ELSE b.output_device_type END) as output_device_type,  " +
               "b.input_bytes, " +
               "b.output_bytes, " +
               "b.output_bytes_per_sec, " +
               "b.backed_by_osb, " +
               "0, 0, 0, 0,''CF'' " +
           "FROM V$RMAN_BACKUP_JOB_DETAILS b, " +
                    "DETAILS d " +
             " {0} " +
             "AND b.command_id = d.command_id(+) " +
             "order by b.start_time ", new String[] {cls}));
      }
      else
      {
        // The same choice as above, with the constant 'NO' in place of backed_by_osb.
        return (MessageFormat.format(mount() ?
            // cf specific fetching.
            "SELECT b.session_key, "+
            "b.session_recid, "+
            "b.session_stamp, "+
            "b.command_id, "+
            "b.status, "+
            "b.start_time, "+
            "b.time_taken_display, "+
            "b.input_type, "+
            "b.output_device_type, "+
            "b.input_bytes, "+
            "b.output_bytes, "+
            "b.output_bytes_per_sec,"+
            "''NO'', "+
            "0, 0, 0, 0,''CF'' FROM V$RMAN_BACKUP_JOB_DETAILS b " +
            "{0} order by b.start_time" :
           "WITH DETAILS AS ( SELECT j.command_id,  " +
             "sum(CASE WHEN j.output_device_type=''SBT_TAPE'' THEN CASE WHEN d.media like ''Recovery Appliance%'' THEN 1 ELSE 0 END ELSE 0 END) rc, " +
             "sum(CASE WHEN j.output_device_type=''SBT_TAPE'' THEN CASE WHEN d.media like ''%/%'' THEN 1 ELSE 0 END ELSE 0 END) cloud " +
             "FROM V$RMAN_BACKUP_JOB_DETAILS j , " +
             "V$BACKUP_PIECE_DETAILS d, " +
             "V$RMAN_STATUS s " +
             "WHERE j.session_key = d.session_key and j.session_stamp = d.session_stamp " +
             "and j.session_stamp = s.session_stamp and s.operation = ''BACKUP'' and s.row_level = ''1'' " +
             "GROUP BY j.command_id " +
            ") " +
            "SELECT b.session_key, " +
              "b.session_recid, " +
              "b.session_stamp, " +
               "b.command_id, " +
               "b.status, " +
               "b.start_time, " +
               "b.time_taken_display, " +
               "b.input_type, " +
               "(CASE WHEN  rc > 0 THEN ''Recovery Appliance'' WHEN cloud > 0 THEN ''Cloud'' WHEN b.output_device_type = ''SBT_TAPE'' THEN ''Tape''  ELSE b.output_device_type END) as output_device_type,  " +
               "b.input_bytes, " +
               "b.output_bytes, " +
               "b.output_bytes_per_sec, " +
               "''NO'', " +
               "0, 0, 0, 0,''CF'' " +
           "FROM V$RMAN_BACKUP_JOB_DETAILS b, " +
                    "DETAILS d " +
             " {0} " +
             "AND b.command_id = d.command_id(+) " +
             "order by b.start_time ", new String[] {cls}));
      }
    }
    
    // The non-zdlra forms equal the control-file queries of getSQL: 13 columns with backed_by_osb
    // here, and 12 in the else branch.
    if (Is11orHigher()  && IsOSB102orHigher())
    {
      return (MessageFormat.format(
        "SELECT b.session_key, " +
          "b.session_recid, " +
          "b.session_stamp, " +
          "b.command_id, " +
          "b.status, " +
          "b.start_time, " +
          "b.time_taken_display, " +
          "b.input_type, " +
          "b.output_device_type, " +
          "b.input_bytes_display, " +
          "b.output_bytes_display, " +
          "b.output_bytes_per_sec_display, " +
          "b.backed_by_osb "  +
        "FROM V$RMAN_BACKUP_JOB_DETAILS b " +
          "{0} " +
          "order by b.start_time", new String[] {cls}));
    }
    else
    {
      return (MessageFormat.format(
        "SELECT b.session_key, " +
           "b.session_recid, " +
           "b.session_stamp, " +
           "b.command_id, " +
           "b.status, " +
           "b.start_time, " +
           "b.time_taken_display, " +
           "b.input_type, " +
           "b.output_device_type, " +
           "b.input_bytes_display, " +
           "b.output_bytes_display, " +
           "b.output_bytes_per_sec_display "  +
          "FROM V$RMAN_BACKUP_JOB_DETAILS b " +
            "{0} " +
            "order by b.start_time", new String[] {cls}));
    }
  }

  /**
   * True only when the database status is exactly "MOUNTED". In that case the CF zdlra query skips
   * the DETAILS join and returns b.output_device_type unchanged.
   */
  private boolean mount()
  {
    // Calling equals on the literal means a null status gives false instead of an exception.
    return "MOUNTED".equals(getBkpMgmtObject().getDbStatus());
  }

  /**
   * Read-only means the data comes straight from a mounted database's control file, not from the
   * recovery catalog.
   */
  public boolean readOnly()
  {
    // True only when getUseRCView is false and mount() is true. Catalog mode is never read-only,
    // whatever the database status.
    return !getUseRCView() && mount();
  }

  /**
   * The window is given in days relative to SYSDATE, so 1/24 is one hour and 1/3 is eight hours.
   * "quarter" counts back three months from the start of tomorrow. An unknown or null value gives
   * "1 = 1", which matches every row and keeps the clause non-empty.
   */
  protected String getStartTimeClause()
  {
    // Only "quarter" uses >= and a day boundary; every other window is a strict comparison against
    // the current moment. For example, "twoHours" is SYSDATE minus 1/12 day, and "fortNight"
    // reaches 15 days back, not 14. Keys are compared exactly, so "OneDay" falls to the 1 = 1
    // case.
    if ("oneHour".equals(m_filterStartTime))
      return " ( b.start_time > (SYSDATE - (1/24)) ) ";
    else if ("twoHours".equals(m_filterStartTime))
      return " ( b.start_time > (SYSDATE - (1/12)) ) ";
    else if ("eightHours".equals(m_filterStartTime))
      return " ( b.start_time > (SYSDATE - (1/3)) ) ";
    else if ("oneDay".equals(m_filterStartTime))
      return " ( b.start_time > (SYSDATE - 1) ) ";
    else if ("twoDays".equals(m_filterStartTime))
      return " ( b.start_time > (SYSDATE - 2) ) ";
    else if ("oneWeek".equals(m_filterStartTime))
      return " ( b.start_time > (SYSDATE - 7) ) ";
    else if ("fortNight".equals(m_filterStartTime))
      return " ( b.start_time > (SYSDATE - 15) ) ";
    else if ("oneMonth".equals(m_filterStartTime))
      return " ( b.start_time > (SYSDATE - 30) ) ";
    else if ("quarter".equals(m_filterStartTime))
      return " ( b.start_time >= add_months(TRUNC(SYSDATE) + 1, -3) ) ";
    else
      return " ( 1 = 1) ";
  }

  /**
   * Null or "all" means no type filter, and an empty string is returned so the caller adds no AND.
   */
  protected String getTypeClause()
  {
    // Example: "DB FULL" gives " ( b.input_type = 'DB FULL' )", and a value O'B becomes 'O''B' in
    // the clause, which SQL reads back as O'B.
    if (m_filterType==null  || ALL.equals(m_filterType)  )
      return "";
    // Double embedded quotes so the value stays inside the SQL literal
    return " ( b.input_type = '"+m_filterType.replace("'", "''")+"' )";
  }

  /**
   * Null or "all" means no status filter, and an empty string is returned.
   */
  protected String getStatusClause()
  {
    // Example: "FAILED" gives " ( b.status = 'FAILED' )". Because "all" is compared case
    // sensitively, "ALL" would be used as a status value.
    if (m_filterStatus==null || ALL.equals(m_filterStatus))
      return "";
    // Double embedded quotes so the value stays inside the SQL literal
    return " ( b.status = '"+m_filterStatus.replace("'", "''")+"' )";
  }
  
  /**
   * Returns the m_jobDS instance created in the constructor, typed as the base data source. It
   * holds rows only after doPopulate.
   */
  public BkpMgmtBaseDataSource getJobDataSource()
  {
    return m_jobDS;
  }
}
