package oracle.sysman.emo.util.rec.ftx;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

import oracle.sysman.emSDK.util.check.SQLCheckUtil;

/**
 * The Flashback Versions Queries of the flashback transaction pages. The versions of the rows of
 * a table give one row per version: the transaction id (XID) that made it, its operation (I, U,
 * D) and the time the version started, newest first; versions made before the undo retention
 * (without a transaction) are left out. The table name is checked as a (schema-qualified) SQL
 * name; the condition is the one the user entered for the table's rows.
 */
public final class FtxSQL
{
  private static final String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
  private static final String SQL_TIME_PATTERN = "YYYY-MM-DD HH24:MI:SS";

  private FtxSQL()
  {
  }

  /**
   * All the versions of the rows of the table that meet the condition.
   */
  public static String versionsQuery(String tableName, String whereClause)
  {
    return versionsQuery(tableName, whereClause, "SCN MINVALUE AND MAXVALUE");
  }

  /**
   * The versions of the rows that meet the condition made between two times.
   */
  public static String versionsQuery(String tableName, String whereClause,
                                     GregorianCalendar startTime, GregorianCalendar endTime)
  {
    return versionsQuery(tableName, whereClause,
                         "TIMESTAMP " + toTimestamp(startTime) + " AND " + toTimestamp(endTime));
  }

  /**
   * The versions of the rows that meet the condition made between two SCNs.
   */
  public static String versionsQuery(String tableName, String whereClause, long startSCN, long endSCN)
  {
    return versionsQuery(tableName, whereClause, "SCN " + startSCN + " AND " + endSCN);
  }

  /**
   * The range of the versions of the table: smallest and largest start SCN, then earliest and
   * latest start time.
   */
  public static String getScnRange(String tableName)
  {
    return "SELECT MIN(versions_startscn), MAX(versions_startscn), "
      + "MIN(versions_starttime), MAX(versions_starttime) FROM "
      + SQLCheckUtil.QualifiedSQLName(tableName)
      + " VERSIONS BETWEEN SCN MINVALUE AND MAXVALUE WHERE versions_xid IS NOT NULL";
  }

  private static String versionsQuery(String tableName, String whereClause, String between)
  {
    StringBuilder sql = new StringBuilder();
    sql.append("SELECT RAWTOHEX(versions_xid), versions_operation, versions_starttime FROM ");
    sql.append(SQLCheckUtil.QualifiedSQLName(tableName));
    sql.append(" VERSIONS BETWEEN ").append(between);
    sql.append(" WHERE versions_xid IS NOT NULL AND versions_starttime IS NOT NULL");
    String condition = condition(whereClause);
    if (condition != null)
    {
      sql.append(" AND (").append(condition).append(")");
    }
    sql.append(" ORDER BY versions_starttime DESC");
    return sql.toString();
  }

  /** The condition, without a leading WHERE keyword; null when there is none. */
  private static String condition(String whereClause)
  {
    if (whereClause == null)
    {
      return null;
    }
    String c = whereClause.trim();
    if (c.regionMatches(true, 0, "WHERE", 0, 5) && (c.length() == 5 || Character.isWhitespace(c.charAt(5))))
    {
      c = c.substring(5).trim();
    }
    return c.length() == 0 ? null : c;
  }

  private static String toTimestamp(GregorianCalendar time)
  {
    SimpleDateFormat fmt = new SimpleDateFormat(TIME_PATTERN);
    fmt.setTimeZone(time.getTimeZone());
    return "TO_TIMESTAMP('" + fmt.format(time.getTime()) + "', '" + SQL_TIME_PATTERN + "')";
  }
}
