/*
 * Holds the query that loads one AWR baseline template and the one-based JDBC positions of its
 * columns. BslnTmpltBean.init runs it and reads its columns by these positions.
 */
package oracle.sysman.emo.adm.instance.baseline;

public class BslnTmpltSQLList 
{
 

  /**
    *  Column definition for rowset returned from the "getBslnTmplt"  query
    */
  public static final int DB_COLUMN_TMPLT_NAME        = 1; 
  public static final int DB_COLUMN_TMPLT_TYPE        = 2; 
  public static final int DB_COLUMN_START_TIME        = 3;
  public static final int DB_COLUMN_END_TIME          = 4;
  public static final int DB_COLUMN_DAY               = 5;
  public static final int DB_COLUMN_HOUR              = 6;
  public static final int DB_COLUMN_DURATION          = 7;
  /**
   * Maps to the template's expiration column.
   */
  public static final int DB_COLUMN_KEEP              = 8;
  /**
   * The database's own current time, returned with the row. BslnTmpltBean compares the end time
   * against it, not against the application clock.
   */
  public static final int DB_COLUMN_SYS_TIME          = 9;

  
  /**
   * Binds are the dbid, then the template id. BslnTmpltBean reads only the first returned row.
   */
  protected static final String getBslnTmplt = "SELECT t.template_name, " + 
                                               "t.template_type," +
                                               "t.start_time," +
                                               "t.end_time, " +
                                               "t.day_of_week, " +
                                               "t.hour_in_day," +
                                               "t.duration," +
                                               "t.expiration, " +
                                               "systimestamp " + 
                                               "FROM dba_hist_baseline_template t " +
                                               "WHERE t.dbid = ? " +
                                               "AND t.template_id = ?";
}
