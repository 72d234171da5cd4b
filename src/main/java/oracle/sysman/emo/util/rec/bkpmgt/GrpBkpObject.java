/*
 * Builds and runs the backup status query, either for the database members of a group or for
 * standalone databases, then tallies the results by status. doPopulate composes the SQL and bind
 * values from the target, the database name filter and the status filter, and has the
 * GrpBkpDataSource run it. postPopulate then recounts each status and sorts the rows. The count
 * and getHas getters read those tallies, so they reflect only the latest doPopulate and are zero
 * before the first one. The filter setters must be called before doPopulate to take effect.
 */
package oracle.sysman.emo.util.rec.bkpmgt;

import java.util.Locale;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

import org.apache.log4j.Category;

public class GrpBkpObject
{
  protected static final Category m_logger = Category.getInstance("em.util.rec");

  /**
   * Status filter value that adds no status condition; it is the initial filter.
   */
  private static String ALL = "all";

  private GrpBkpDataSource m_grpBkpDS;
  private String m_targetName = "";
  private String m_targetType = "";
  private String m_dbName = "";
  private String m_filterStatus = ALL;
  /**
   * Per-status row counts recomputed by postPopulate; each row falls into exactly one of them.
   */
  private int m_compC;
  private int m_compWC;
  private int m_compEC;
  private int m_runC;
  private int m_runWC;
  private int m_runEC;
  private int m_failC;
  private int m_unknownC;
  private int m_nobkpC;

  /**
   * Total rows from the last populate; it equals the sum of all the per-status counts.
   */
  private int m_tot;

  private static final String COMPLETED = "COMPLETED";
  private static final String COMPLETED_WITH_WARNINGS = "COMPLETED WITH WARNINGS";
  private static final String COMPLETED_WITH_ERRORS = "COMPLETED WITH ERRORS";
  private static final String RUNNING = "RUNNING";
  private static final String RUNNING_WITH_WARNINGS = "RUNNING WITH WARNINGS";
  private static final String RUNNING_WITH_ERRORS = "RUNNING WITH ERRORS";
  private static final String FAILED = "FAILED";


  /**
   * A non-empty targetName makes doPopulate query that aggregate's members; an empty one makes it
   * query standalone databases.
   */
  public GrpBkpObject(Locale loc, String targetName, String targetType)
  {
    m_grpBkpDS = new GrpBkpDataSource(loc,targetName,targetType);
    m_targetName = targetName;
    m_targetType = targetType;
  }

  public GrpBkpDataSource getGrpBkpDataSource()
  {
    return m_grpBkpDS;
  }

  public String getDbName()
  {
    return m_dbName;
  }

  public void setDbName(String dbName)
  {
    m_dbName = dbName;
  }

  public String getFilterStatus()
  {
    return m_filterStatus;
  }

  /**
   * Accepts ALL, the NOT BACKED UP marker, or a pattern matched with LIKE against the backup
   * status. It must not be null, because doPopulate calls equals on it.
   */
  public void setFilterStatus(String status)
  {
    m_filterStatus = status;
  }

  /**
   * Index i tracks the next bind slot. Binds are filled in the same order as the ? placeholders
   * appear: aggregate name and type (group only), then the database name pattern, then the status
   * pattern when present.
   */
  public void doPopulate(EMConnection conn)
  {
    String sql = null;
    String[] bindVars = null;
    int i = 0;

    String statusArg = "";
    String statusBind = null;
    // Rows without a backup have a null status in the SQL, so the marker filter becomes IS NULL
    // rather than a bound value.
    if(m_filterStatus.equals(GrpBkpDataSource.NOT_BACKED_UP))
    {
      statusArg = "AND b.status IS NULL";
    }
    else if(m_filterStatus.equals(ALL))
    {
      statusArg="";
    }
    else
    {
      statusArg = "AND b.status LIKE ?";
      statusBind = m_filterStatus;
    }

    if(m_targetName.length() > 0) // Group backup
    {
      // The outer join on b.target_guid keeps databases that have no backup row. Databases that
      // are members of a rac_database aggregate are excluded, so a RAC database appears once
      // rather than once per member.
      sql="SELECT t.display_name, t.host_name, b.command_id, b.status, b.start_time, " +
         "b.time_taken_display, b.input_type, b.input_bytes_display, b.output_bytes_display, " +
         "b.output_bytes_per_sec_display, t.target_name, t.target_type, b.session_key, b.session_recid, b.session_stamp "+
         "FROM mgmt$ha_backup b, mgmt_targets t, "+
            "(SELECT target_guid FROM mgmt_target_properties "+
            "WHERE target_guid in "+
               "((SELECT member_target_guid FROM mgmt$target_members m "+
                 "WHERE aggregate_target_name = ? "+
                 "AND aggregate_target_type = ? "+
                 "AND (member_target_name LIKE ?) "+
                 "AND (member_target_type = 'oracle_database' "+
                 "OR member_target_type = 'rac_database') "+
                 "and not exists (select 1 from mgmt$target_members where  aggregate_target_type='rac_database' and member_target_guid=m.member_target_guid))) "+
            "and property_name = 'DBVersion' "+
            "AND property_value < '2' AND (NOT property_value LIKE '10.1%')) p "+
        "WHERE b.target_guid(+) = p.target_guid AND p.target_guid = t.target_guid "+
         statusArg;
      // Two aggregate binds plus the name pattern make 3 slots; a status filter adds a fourth.
      bindVars = new String[statusBind == null ? 3 : 4];
      bindVars[i++] = m_targetName;
      bindVars[i++] = m_targetType;
    }
    else //single target backup
    {
      // Same select list as the group query, run over all matching databases minus the members of
      // RAC databases.
      sql= "SELECT t.display_name, t.host_name, b.command_id, b.status, b.start_time, "+
          "b.time_taken_display, b.input_type, b.input_bytes_display, b.output_bytes_display, "+
          "b.output_bytes_per_sec_display, "+
          "t.target_name, t.target_type, b.session_key, b.session_recid, b.session_stamp "+
          "FROM mgmt$ha_backup b, mgmt_targets t, "+
            "(SELECT target_guid FROM mgmt_target_properties "+
             "WHERE target_guid in "+
               "((SELECT target_guid FROM mgmt_targets WHERE "+
                 "(target_name LIKE ?) AND (target_type = 'oracle_database' OR target_type = 'rac_database')) "+
               "MINUS (SELECT member_target_guid FROM mgmt$target_members WHERE aggregate_target_type = 'rac_database')) "+
            "and property_name = 'DBVersion' "+
            "AND property_value < '2' AND (NOT property_value LIKE '10.1%')) p "+
          "WHERE b.target_guid(+) = p.target_guid AND p.target_guid = t.target_guid "+
           statusArg;

      // One slot for the name pattern, plus one more for a status filter.
      bindVars = new String[statusBind == null ? 1 : 2];
    }

    m_logger.debug("GrpBkpObject.doPopulate sql="+sql);

    // With a dbName of "orcl" the pattern is "%orcl%", which matches any name containing it. An
    // empty or null name binds "%", which matches all names.
    if(m_dbName != null && m_dbName.length() > 0)
    {
      bindVars[i++] = "%"+m_dbName+"%";
    }
    else
    {
      bindVars[i++] = "%";
    }

    // status filter is the last placeholder in the statement
    if(statusBind != null)
    {
      bindVars[i++] = statusBind;
    }

    m_grpBkpDS.populate(conn, sql, bindVars);
    // Must follow populate so that the tallies and the sort apply to the freshly loaded rows.
    postPopulate();

  }

  /**
   * Each getHas method reports whether the matching count is above zero.
   */
  public boolean getHasTotal()
  {
    return m_tot > 0;
  }

  public int getTotalC()
  {
    return m_tot;
  }

  public boolean getHasComp()
  {
    return m_compC > 0;
  }

  public int getCompC()
  {
    return m_compC;
  }

  public boolean getHasCompW()
  {
    return m_compWC > 0;
  }

  public int getCompWC()
  {
    return m_compWC;
  }

  public boolean getHasCompE()
  {
    return m_compEC > 0;
  }

  public int getCompEC()
  {
    return m_compEC;
  }

  public boolean getHasRun()
  {
    return m_runC > 0;
  }

  public int getRunC()
  {
    return m_runC;
  }

  public boolean getHasRunW()
  {
    return m_runWC > 0;
  }

  public int getRunWC()
  {
    return m_runWC;
  }

  public boolean getHasRunE()
  {
    return m_runEC > 0;
  }

  public int getRunEC()
  {
    return m_runEC;
  }

  public boolean getHasFail()
  {
    return m_failC > 0;
  }

  public int getFailC()
  {
    return m_failC;
  }

  public boolean getHasNobkp()
  {
    return m_nobkpC > 0;
  }

  public int getNobkpC()
  {
    return m_nobkpC;
  }

  public boolean getHasUnknown()
  {
    return m_unknownC > 0;
  }

  public int getUnknownC()
  {
    return m_unknownC;
  }

  /**
   * The counters are reset first so that repeated doPopulate calls don't accumulate. Status
   * matching is exact and case-sensitive, and any status not listed is counted as unknown.
   */
  protected void postPopulate()
  {
    m_compC = 0;
    m_compWC = 0;
    m_compEC = 0;
    m_runC = 0;
    m_runWC = 0;
    m_runEC = 0;
    m_failC = 0;
    m_unknownC = 0;
    m_nobkpC = 0;

    m_tot = m_grpBkpDS.getRowCount();
    if (m_tot > 0)
    {
      for (int i = 0; i < m_tot; i++)
      {
        String s = m_grpBkpDS.getStatus(i);
        if (COMPLETED.equals(s))
        {
          m_compC++;
        }
        else if (COMPLETED_WITH_WARNINGS.equals(s))
        {
          m_compWC++;
        }
        else if (COMPLETED_WITH_ERRORS.equals(s))
        {
          m_compEC++;
        }
        else if (RUNNING.equals(s))
        {
          m_runC++;
        }
        else if (RUNNING_WITH_WARNINGS.equals(s))
        {
          m_runWC++;
        }
        else if (RUNNING_WITH_ERRORS.equals(s))
        {
          m_runEC++;
        }
        else if (FAILED.equals(s))
        {
          m_failC++;
        }
        else if (GrpBkpDataSource.NOT_BACKED_UP.equals(s))
        {
          m_nobkpC++;
        }
        else
        {
          m_unknownC++;
        }
      }
      // Sorts on display column 1, the host column. This happens after counting, so the sort does
      // not affect the tallies.
      m_grpBkpDS.sort(1, false); // sort by server name

    }
  }
}
