/*
 * Holds SQL for a service's module activity from dba_hist_active_sess_history, plus 1-based column
 * positions for reading the activity results. Each query binds dbid, instance number, upper snap
 * id, lower snap id and service hash, and getHistModuleActivityTop10 adds ten module names. The
 * activity queries group samples into buckets of trunc(sample_id/360), so ids 0 to 359 form bucket
 * 0 and ids 360 to 719 form bucket 1. They report count(*)/360 times the scale factor: 72 rows
 * with the parameter unset give 72/360*10 = 2. A blank or null module is labeled 'Unnamed', but
 * grouping still uses the raw module value.
 */
package oracle.sysman.emo.perf.metric.hist;

/**
 * All of the SQL that we use for the Service Activity page.
 *
 */
class ServiceSQLList 
{  
  /** Column position for the activity value in getHistModuleActivity */
  public static final int COL_MODULE_COUNT = 4;

  /** Column position for the module in getHistModuleActivity */
  public static final int COL_MODULE_NAME = 2;
  
  /** Column position for the start time in getHistModuleActivity */
  public static final int COL_MODULE_SAMPLE_TIME = 3;
  
  /** Column position for the sample bucket in getHistModuleActivity */
  public static final int COL_MODULE_SAMPLE_ID = 1;


  /**
   * Retrieve the modules ordered by their activity.
   */
  static final String getTopModules =  
    "select module, count(*) "                                    +
    "from dba_hist_active_sess_history "                          +
    "where dbid = ? and "                                         +
    "      instance_number = ? and "                              +
    "      snap_id <= ? and "                                     +
    "      snap_id >= ? and "                                     +
    "      service_hash = ? "                                     +
    "group by module "                                            +
    "order by count(*) desc";                                     

  /**
   * Retrieve the history of a module activity.
   */
  static final String getHistModuleActivity =

  // Sample counts are scaled by _ash_disk_filter_ratio, or by 10 when
  // that parameter is not set.
  "select trunc(sample_id/360), "                           +
  "       case when (TRIM(module) is null) then 'Unnamed' " +
  "       else module end, "                                +
  "       min(sample_time) start_time, "                    +
  "       count(*)/360*(select ("                           +
  "     case when a.count = 0 then 10 "                     +
  "    else "                                               +
  "        (select to_number(value) "                       +
  "         from v$parameter "                              +
  "         where name = '_ash_disk_filter_ratio') "        +
  "    end ) "                                              +
  "from    (select count(*) count "                         +
  "    from v$parameter "                                   +
  "    where name = '_ash_disk_filter_ratio') a"            +
  ") "                                                      +
  "from dba_hist_active_sess_history "                      +
  "where dbid = ? and "                                     +
  "      instance_number = ? and "                          +
  "      snap_id <= ? and "                                 +
  "      snap_id >= ? and "                                 +
  "      service_hash = ? "                                 +
  "group by trunc(sample_id/360), "                         +
  "         module "                                        +
  "order by start_time, module";

  /**
   * Top 10 Module activity, with historical data
   */
   
   static final String getHistModuleActivityTop10 =           
    "select trunc(sample_id/360), "                           +
    "       module, "                                         +
    "       min(sample_time) start_time, "                    +
    "       count(*)/360*(select ("                           +
    "     case when a.count = 0 then 10 "                     +
    "    else "                                               +
    "        (select to_number(value) "                       +
    "         from v$parameter "                              +
    "         where name = '_ash_disk_filter_ratio') "        +
    "    end ) "                                              +
    "from    (select count(*) count "                         +
    "    from v$parameter "                                   +
    "    where name = '_ash_disk_filter_ratio') a"            +
    ") "                                                      +
    "from dba_hist_active_sess_history "                      +
    "where dbid = ? and "                                     +
    "      instance_number = ? and "                          +
    "      snap_id <= ? and "                                 +
    "      snap_id >= ? and "                                 +
    "      service_hash = ? and "                             +
    "      (module = ? or module = ? or module = ? or module = ? or module = ? "  +
    "or module = ? or module = ? or module = ? or module = ? or module = ?) " +
    "group by trunc(sample_id/360), "                         +
    "         module "                                        +
    "order by start_time, module";

    /**
     * No instances are made. getTopModules is sorted by count descending, so its first rows are
     * the busiest modules. The Top10 query keeps raw module names with no 'Unnamed' label. Both
     * activity queries sort by start_time then module.
     */
    private ServiceSQLList() {}
}
