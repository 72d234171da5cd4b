/*
 * Holds the SQL text for database storage reports as static string constants that read the
 * repository views for tablespaces, datafiles and daily metric rollups, plus companion queries
 * that return the latest collection timestamp. Queries with plain "?" take one positional bind:
 * the target GUID as a hex string, turned into RAW by HEXTORAW. The others use named
 * ??EMIP_BIND_TARGET_GUID??, ??EMIP_BIND_START_DATE?? and ??EMIP_BIND_END_DATE?? markers instead.
 * Single-database variants filter on the given target, skipping RAC instance rows, while most CDB
 * variants expand it to member targets through 'app_composite_contains' associations. Percentages
 * divide by decode(size,0,1,size), so a zero size gives 0% rather than a division error.
 */
package oracle.sysman.emo.util.reports.storage;

/**
 * SQL statements used by the database storage reports.
 */
public class DBStorageSQLList
{

  /**
   * TABLESPACE_SPACE_USAGE
   *
   * Database Storage Detailed Report - tablespace usage summary
   **/

  public final static String TABLESPACE_SPACE_USAGE =
                "SELECT  ts.tablespace_name AS TBNAME, " +
                " round((ts.tablespace_size/1024/1024),2) AS SIZE_MB, " +
                " round((ts.tablespace_used_size/1024/1024),2) AS USED_MB, " +
                " round(((ts.tablespace_size - ts.tablespace_used_size)/1024/1024),2) AS FREE_MB, " +
                " round(((ts.tablespace_used_size * 100)/ " +
                "       decode(ts.tablespace_size,0,1,ts.tablespace_size)),2) AS USED_PCT, " +
                " decode(df.auto_extend, 0, 'NO' , 'YES') AS AUTO_EXTEND, " +
                " ts.status AS STATUS, " +
                " round(df.df_count,0) AS DATAFILES, " +
                " ts.contents AS TYPE, " +
                " ts.extent_management AS EXTENT_MANAGEMENT, " +
                " ts.segment_space_management AS SEGMENT_MANAGEMENT " +
                "FROM  " +
                " mgmt$db_tablespaces ts, " +
                " (SELECT d.target_guid, d.tablespace_name, count(d.file_name) df_count, " +
                " sum(decode(d.autoextensible, 'YES', 1, 0)) auto_extend " +
                " FROM mgmt$db_datafiles d, mgmt$target t " +
                " WHERE t.target_guid = HEXTORAW(?) AND " +
                " (t.target_type='rac_database' OR " +
                " t.target_type='oracle_pdb' OR " +
                " (t.target_type='oracle_database' AND t.TYPE_QUALIFIER3 != 'RACINST')) AND " +
                " t.target_guid = d.target_guid " +
                " GROUP BY d.target_guid, d.tablespace_name) df " +
                " WHERE  " +
                " ts.target_guid = df.target_guid AND " +
                " df.tablespace_name = ts.tablespace_name " +
                "ORDER BY ts.tablespace_size DESC";
  /**
   * TABLESPACE_SPACE_LAST_COLLECTED
   * Used to get the last collection time from mgmt$db_tablespaces table for a single database/cdb.
   **/
  public final static String TABLESPACE_SPACE_LAST_COLLECTED =
                " SELECT max(collection_timestamp) TBSP_LAST_COLLECTED from mgmt$db_tablespaces " +
                " WHERE target_guid = HEXTORAW(?)";
    
  /**
   * TABLESPACE_SPACE_USAGE_CDB
   *
   * Container Database Storage Detailed Report - tablespace usage summary
   **/

  public final static String TABLESPACE_SPACE_USAGE_CDB =
                "SELECT ts.target_name AS PDBNAME, ts.tablespace_name AS TBNAME, " +
                "round((ts.tablespace_size/1024/1024),2) AS SIZE_MB, " +
                "round((ts.tablespace_used_size/1024/1024),2) AS USED_MB, " +
                "round(((ts.tablespace_size - ts.tablespace_used_size)/1024/1024),2) AS FREE_MB, " +
                "round(((ts.tablespace_used_size * 100)/decode(ts.tablespace_size,0,1,ts.tablespace_size)),2) AS USED_PCT, " +
                "decode(df.auto_extend, 0, 'NO' , 'YES') AS AUTO_EXTEND, " +
                "ts.status AS STATUS, " +
                "round(df.df_count,0) AS DATAFILES, " +
                "ts.contents AS TYPE, " +
                "ts.extent_management AS EXTENT_MANAGEMENT, " +
                "ts.segment_space_management AS SEGMENT_MANAGEMENT " +
                " FROM  mgmt$db_tablespaces ts, " +
                " (SELECT d.target_guid, d.tablespace_name, count(d.file_name) df_count, " +
                "        sum(decode(d.autoextensible, 'YES', 1, 0)) auto_extend " +
                "         FROM mgmt$db_datafiles d, mgmt$target t " +
                "          WHERE t.target_guid = d.target_guid AND d.target_guid IN (select target_guid from mgmt$target t, mgmt$target_associations a, " +
                "            (select target_name tg_name, target_type tg_type from mgmt$target t " +
                "            where target_guid=HEXTORAW(?) and " +
                "            (target_type='rac_database' OR " +
                "            (target_type='oracle_database' AND TYPE_QUALIFIER3 != 'RACINST'))) prop " +
                "            where" +
                "               prop.tg_name = a.source_target_name and " +
                "               prop.tg_type = a.source_target_type and " +
                "               a.association_type = 'app_composite_contains' and " +
                "               a.assoc_target_name = t.target_name and " +
                "               a.assoc_target_type = t.target_type) " +
                "                 GROUP BY d.target_guid, d.tablespace_name) df " +
                " WHERE  " +
                " ts.target_guid = df.target_guid AND " +
                " df.tablespace_name = ts.tablespace_name " +
                "ORDER BY ts.target_name, ts.tablespace_size DESC";



 /**
   * TABLESPACE_SPACE_LAST_COLLECTED_CDB
   * Used to get the last collection time from mgmt$cdb_tablespaces_ecm table for a CDB.
   **/
  public final static String TABLESPACE_SPACE_LAST_COLLECTED_CDB =
                " SELECT max(last_collection_timestamp) TBSP_LAST_COLLECTED from mgmt$cdb_tablespaces_ecm " +
                " WHERE cm_target_guid = HEXTORAW(?)";

  /**
   * TABLESPACE_MONTHLY_SPACE_USAGE
   *
   * Database Storage Dashboard - tablespace monthly space usage table for dashboard
   **/

  public final static String TABLESPACE_MONTHLY_SPACE_USAGE =
                " SELECT  " +
                " TO_DATE(TO_CHAR(alloc.timestamp,'MON RR'),'MON RR') AS CALENDAR_MONTH, " +
                " alloc.tablespace AS TABLESPACE, " +
                " round(avg(alloc.avg_size_mb),2) AS SIZE_MB, " +
                " round(avg(used.avg_used_mb),2) AS USED_MB, " +
                " round(avg(alloc.avg_size_mb - used.avg_used_mb),2) AS FREE_MB, " +
                " round(avg((used.avg_used_mb*100)/ " +
                " decode(alloc.avg_size_mb,0,1,alloc.avg_size_mb)) " +
                " ,2) AS USED_PCT, " +
                " round(max(alloc.max_size_mb),2) AS SIZE_MAX_MB, " +
                " round(max(used.max_used_mb),2) AS USED_MAX_MB, " +
                " round(max(alloc.avg_size_mb - used.avg_used_mb),2) AS FREE_MAX_MB, " +
                " round(max((used.avg_used_mb*100)/decode(alloc.avg_size_mb,0,1,alloc.avg_size_mb)),2) AS USED_MAX_PCT, " +
                " round(min(alloc.min_size_mb),2) AS SIZE_MIN_MB, " +
                " round(min(used.min_used_mb),2) AS USED_MIN_MB, " +
                " round(min(alloc.avg_size_mb - used.avg_used_mb),2) AS FREE_MIN_MB, " +
                " round(min((used.avg_used_mb*100)/decode(alloc.avg_size_mb,0,1,alloc.avg_size_mb)),2) AS USED_MIN_PCT " +
                " FROM " +
                " (SELECT " +
                "    m.key_value as tablespace, " +
                "    m.rollup_timestamp AS timestamp, " +
                "    avg(m.average) AS avg_size_mb, " +
                "    min(m.minimum) AS min_size_mb, " +
                "    max(m.maximum) AS max_size_mb  " +
                " FROM " +
                "    mgmt$metric_daily m,  " +
                "    mgmt$target_type t " +
                " WHERE  " +
                "    t.target_guid=HEXTORAW(??EMIP_BIND_TARGET_GUID??) AND " +
                "    (t.target_type='rac_database' OR " +
                "    t.target_type='oracle_pdb' OR " +
                "    (t.target_type='oracle_database' AND t.TYPE_QUALIFIER3 != 'RACINST')) AND " +
                "    m.target_guid=t.target_guid AND " +
                "    m.metric_guid=t.metric_guid AND " +
                "    t.metric_name='tbspAllocation' AND " +
                "    (t.metric_column='spaceAllocated') AND " +
                "    m.rollup_timestamp >= ??EMIP_BIND_START_DATE?? AND " +
                "    m.rollup_timestamp <= ??EMIP_BIND_END_DATE?? " +
                " GROUP BY m.rollup_timestamp, m.key_value) alloc, " +
                " (SELECT " +
                "    m.key_value as tablespace, " +
                "    m.rollup_timestamp AS timestamp, " +
                "    avg(m.average) AS avg_used_mb, " +
                "    min(m.minimum) AS min_used_mb, " +
                "    max(m.maximum) AS max_used_mb " +
                " FROM " +
                "    mgmt$metric_daily m, " +
                "    mgmt$target_type t " +
                " WHERE " +
                "    t.target_guid=HEXTORAW(??EMIP_BIND_TARGET_GUID??) AND " +
                "    (t.target_type='rac_database' OR " +
                "    t.target_type='oracle_pdb' OR " +
                "    (t.target_type='oracle_database' AND t.TYPE_QUALIFIER3 != 'RACINST')) AND " +
                "    m.target_guid=t.target_guid AND " +
                "    m.metric_guid=t.metric_guid AND " +
                "    t.metric_name='tbspAllocation' AND " +
                "    (t.metric_column='spaceUsed') AND " +
                "    m.rollup_timestamp >= ??EMIP_BIND_START_DATE?? AND " +
                "    m.rollup_timestamp <= ??EMIP_BIND_END_DATE?? " +
                " GROUP BY m.rollup_timestamp, m.key_value) used " +
                " WHERE " +
                " alloc.timestamp=used.timestamp AND " +
                " alloc.tablespace=used.tablespace GROUP BY TO_CHAR(alloc.timestamp,'MON RR'), " +
                " alloc.tablespace";

  /**
   * TABLESPACE_MONTHLY_SPACE_USAGE_CDB
   *
   * Container Database Storage Dashboard - tablespace monthly space usage table for dashboard
   **/

  public final static String TABLESPACE_MONTHLY_SPACE_USAGE_CDB =
                " SELECT  " +
                " TO_DATE(TO_CHAR(alloc.timestamp,'MON RR'),'MON RR') AS CALENDAR_MONTH, " +
                " alloc.pdbname AS PDBNAME, " +
                " alloc.tablespace AS TABLESPACE, " +
                " round(avg(alloc.avg_size_mb),2) AS SIZE_MB, " +
                " round(avg(used.avg_used_mb),2) AS USED_MB, " +
                " round(avg(alloc.avg_size_mb - used.avg_used_mb),2) AS FREE_MB, " +
                " round(avg((used.avg_used_mb*100)/ " +
                " decode(alloc.avg_size_mb,0,1,alloc.avg_size_mb)) " +
                " ,2) AS USED_PCT, " +
                " round(max(alloc.max_size_mb),2) AS SIZE_MAX_MB, " +
                " round(max(used.max_used_mb),2) AS USED_MAX_MB, " +
                " round(max(alloc.avg_size_mb - used.avg_used_mb),2) AS FREE_MAX_MB, " +
                " round(max((used.avg_used_mb*100)/decode(alloc.avg_size_mb,0,1,alloc.avg_size_mb)),2) AS USED_MAX_PCT, " +
                " round(min(alloc.min_size_mb),2) AS SIZE_MIN_MB, " +
                " round(min(used.min_used_mb),2) AS USED_MIN_MB, " +
                " round(min(alloc.avg_size_mb - used.avg_used_mb),2) AS FREE_MIN_MB, " +
                " round(min((used.avg_used_mb*100)/decode(alloc.avg_size_mb,0,1,alloc.avg_size_mb)),2) AS USED_MIN_PCT " +
                " FROM " +
                " (SELECT " +
                "    m.key_value as pdbname, " +
                "    m.key_value2 as tablespace, " +
                "    m.rollup_timestamp AS timestamp, " +
                "    avg(m.average) AS avg_size_mb, " +
                "    min(m.minimum) AS min_size_mb, " +
                "    max(m.maximum) AS max_size_mb  " +
                " FROM " +
                "    mgmt$metric_daily m,  " +
                "    mgmt$target_type t " +
                " WHERE  " +
                "    t.target_guid=HEXTORAW(??EMIP_BIND_TARGET_GUID??) AND " +
                "    (t.target_type='rac_database' OR " +
                "    (t.target_type='oracle_database' AND t.TYPE_QUALIFIER3 != 'RACINST')) AND " +
                "    m.target_guid=t.target_guid AND " +
                "    m.metric_guid=t.metric_guid AND " +
                "    t.metric_name='tbspAllocation_cdb' AND " +
                "    (t.metric_column='spaceAllocated') AND " +
                "    m.rollup_timestamp >= ??EMIP_BIND_START_DATE?? AND " +
                "    m.rollup_timestamp <= ??EMIP_BIND_END_DATE?? " +
                " GROUP BY m.rollup_timestamp, m.key_value, m.key_value2) alloc, " +
                " (SELECT " +
                "    m.key_value as pdbname, " +
                "    m.key_value2 as tablespace, " +
                "    m.rollup_timestamp AS timestamp, " +
                "    avg(m.average) AS avg_used_mb, " +
                "    min(m.minimum) AS min_used_mb, " +
                "    max(m.maximum) AS max_used_mb " +
                " FROM " +
                "    mgmt$metric_daily m, " +
                "    mgmt$target_type t " +
                " WHERE " +
                "    t.target_guid=HEXTORAW(??EMIP_BIND_TARGET_GUID??) AND " +
                "    (t.target_type='rac_database' OR " +
                "    (t.target_type='oracle_database' AND t.TYPE_QUALIFIER3 != 'RACINST')) AND " +
                "    m.target_guid=t.target_guid AND " +
                "    m.metric_guid=t.metric_guid AND " +
                "    t.metric_name='tbspAllocation_cdb' AND " +
                "    (t.metric_column='spaceUsed') AND " +
                "    m.rollup_timestamp >= ??EMIP_BIND_START_DATE?? AND " +
                "    m.rollup_timestamp <= ??EMIP_BIND_END_DATE?? " +
                " GROUP BY m.rollup_timestamp, m.key_value, m.key_value2) used " +
                " WHERE " +
                " alloc.timestamp=used.timestamp AND " +
                " alloc.pdbname=used.pdbname AND " +
                " alloc.tablespace=used.tablespace GROUP BY TO_CHAR(alloc.timestamp,'MON RR'), " +
                " alloc.pdbname, alloc.tablespace";

 /**
   * DATAFILE_SPACE_USAGE.
   *
   * Database Storage Detailed Report - datafile usage summary
   **/

  public final static String DATAFILE_SPACE_USAGE =
                "SELECT d.file_name AS FILE_NAME, " +
                "ROUND(d.file_size/1024/1024, 2) AS FILE_SIZE_MB, " +
                "d.tablespace_name AS TABLESPACE, " +
                "d.status AS STATUS, " +
                "d.autoextensible AS AUTO_EXTEND, " +
                "ROUND(d.max_file_size/1024/1024, 2) AS MAX_FILE_SIZE_MB, " +
                "ROUND((d.increment_by * tbsp.block_size)/(1024 * 1024), 2) AS INCREMENT_SIZE_MB " +
                "FROM mgmt$db_datafiles d, mgmt$target t, mgmt$db_tablespaces tbsp " +
                " WHERE t.target_guid = HEXTORAW(?) AND " +
                "(t.target_type='rac_database' OR t.target_type='oracle_pdb' OR " +
                "(t.target_type='oracle_database' AND t.TYPE_QUALIFIER3 != 'RACINST')) AND " +
                "t.target_guid = d.target_guid AND  " +
                "t.target_guid = tbsp.target_guid AND  " +
                "tbsp.tablespace_name = d.tablespace_name " +
                "ORDER BY d.file_size DESC";
  /**
   * DATAFILE_SPACE_LAST_COLLECTED
   * Used to get the last collection time from mgmt$db_datafiles table for a single database/CDB.
   **/
  public final static String DATAFILE_SPACE_LAST_COLLECTED =
                " SELECT max(collection_timestamp) DATAFILE_LAST_COLLECTED from mgmt$db_datafiles " +
                " WHERE target_guid = HEXTORAW(?)";

  /**
   * DATAFILE_SPACE_USAGE_CDB.
   *
   * Container Database Storage Detailed Report - datafile usage summary
   **/

  public final static String DATAFILE_SPACE_USAGE_CDB =
                "SELECT d.target_name PDBNAME, d.file_name AS FILE_NAME, " +
                "ROUND(d.file_size/1024/1024, 2) AS FILE_SIZE_MB, " +
                "d.tablespace_name AS TABLESPACE, " +
                "d.status AS STATUS, " +
                "d.autoextensible AS AUTO_EXTEND, " +
                "ROUND(d.max_file_size/1024/1024, 2) AS MAX_FILE_SIZE_MB, " +
                "ROUND((d.increment_by * tbsp.block_size)/(1024 * 1024), 2) AS INCREMENT_SIZE_MB " +
                "FROM mgmt$db_datafiles d,  " +
                " mgmt$db_tablespaces tbsp  " +
                " WHERE d.target_guid IN (select target_guid from mgmt$target t, mgmt$target_associations a, " +
                "            (select target_name tg_name, target_type tg_type from mgmt$target t " +
                "            where target_guid=HEXTORAW(?) and " +
                "            (target_type='rac_database' OR " +
                "            (target_type='oracle_database' AND TYPE_QUALIFIER3 != 'RACINST'))) prop " +
                "            where" +
                "               prop.tg_name = a.source_target_name and " +
                "               prop.tg_type = a.source_target_type and " +
                "               a.association_type = 'app_composite_contains' and " +
                "               a.assoc_target_name = t.target_name and " +
                "               a.assoc_target_type = t.target_type) AND  " +
                "tbsp.tablespace_name = d.tablespace_name AND  " +
                "tbsp.target_name = d.target_name AND  " +
                "tbsp.target_type = d.target_type " +
                "ORDER BY d.target_name, d.file_size DESC";

 /**
   * DATAFILE_SPACE_LAST_COLLECTED_CDB
   * Used to get the last collection time from mgmt$cdb_datafiles_ecm table for a CDB
   **/
  public final static String DATAFILE_SPACE_LAST_COLLECTED_CDB =
                " SELECT max(last_collection_timestamp) DATAFILE_LAST_COLLECTED from mgmt$cdb_datafiles_ecm " +
                " WHERE cm_target_guid = HEXTORAW(?)";

  /**
    * PDB_SPACE_USAGE_CDB.
    *
    * Container Database Storage Detailed Report - pdb usage summary
    **/

  public final static String PDB_SPACE_USAGE_CDB =
                 " WITH grp_tgt AS (select target_guid from mgmt$target t, mgmt$target_associations a, " +
                 "                         (select target_name tg_name, target_type tg_type from mgmt$target t " +
                 "                          where target_guid=HEXTORAW(?)) prop " +
                 "                where " +
                 "                      prop.tg_name = a.source_target_name and " +
                 "                      prop.tg_type = a.source_target_type and " +
                 "                      a.association_type = 'app_composite_contains' and " +
                 "                      a.assoc_target_name = t.target_name and " +
                 "                      a.assoc_target_type = t.target_type), " +
                 "            ru AS " +
                 "                 (SELECT m.target_guid, MAX(m.rollup_timestamp) ru_timestamp " +
                 "                  FROM mgmt$metric_daily m, grp_tgt db " +
                 "                  WHERE " +
                 "                   m.target_guid=db.target_guid AND " +
                 "                   m.metric_name='DATABASE_SIZE' " +
                 "                   group by m.target_guid) " +
                 "         SELECT alloc.property_value PDBNAME, " +
                 "                 alloc.ALLOCATED_GB SIZE_GB, " +
                 "                used.USED_GB USED_GB, " +
                 "                (alloc.ALLOCATED_GB -  used.USED_GB) FREE_GB, " +
                 "                round(((used.USED_GB * 100)/decode(alloc.ALLOCATED_GB,0,1,alloc.ALLOCATED_GB)), 2) USED_PCT" +
                 "          FROM " +
                 "         (SELECT " +
                 "                       p.property_value, " +
                 "                      sum(m.maximum) AS ALLOCATED_GB " +
                 "                  FROM " +
                 "                      mgmt$metric_daily m, " +
                 "                      mgmt$target t, " +
                 "                    grp_tgt db, " +
                 "                    mgmt$target_properties p, " +
                 "                    ru max_ru " +
                 "                  WHERE " +
                 "                      t.target_guid=db.target_guid AND " +
                 "                       m.target_guid=db.target_guid AND " +
                 "                      m.metric_name='DATABASE_SIZE' AND " +
                 "                     m.metric_column='ALLOCATED_GB' AND " +
                 "                     t.target_guid = p.target_guid AND " +
                 "                    p.property_name='Name' AND " +
                 "                     rollup_timestamp=max_ru.ru_timestamp AND " +
                 "                    max_ru.target_guid=db.target_guid " +
                 "                   GROUP BY p.property_value ) alloc, " +
                 "         (SELECT " +
                 "                       p.property_value, " +
                 "                      sum(m.maximum) AS USED_GB " +
                 "                  FROM " +
                 "                      mgmt$metric_daily m, " +
                 "                      mgmt$target t, " +
                 "                    grp_tgt db, " +
                 "                    mgmt$target_properties p, " +
                 "                    ru max_ru " +
                 "                  WHERE " +
                 "                      t.target_guid=db.target_guid AND " +
                 "                       m.target_guid=db.target_guid AND " +
                 "                      m.metric_name='DATABASE_SIZE' AND " +
                 "                     m.metric_column='USED_GB' AND " +
                 "                     t.target_guid = p.target_guid AND " +
                 "                    p.property_name='Name' AND " +
                 "                     rollup_timestamp=max_ru.ru_timestamp AND " +
                 "                    max_ru.target_guid=db.target_guid " +
                 "                   GROUP BY p.property_value ) used " +
                 "        WHERE alloc.property_value = used.property_value ";

   /**
   * CURRENT_DATABASE_SPACE_USAGE_CDB
   *
   * Container Database Storage Dashboard - database summary table
   **/

  public final static String CURRENT_DATABASE_SPACE_USAGE_CDB =
                " SELECT  " +
                " ROUND(SUM(t.tablespace_size/1024/1024/1024), 2) AS ALLOC_GB, " +
                " ROUND(SUM(t.tablespace_used_size/1024/1024/1024), 2) AS USED_GB, " +
                " ROUND(SUM((t.tablespace_size - tablespace_used_size)/1024/1024/1024), 2) AS ALLOC_FREE_GB " +
                " FROM  " +
                " mgmt$db_tablespaces t, " +
                " (select target_guid from mgmt$target t, mgmt$target_associations a, " +
                "     (select target_name tg_name, target_type tg_type from mgmt$target t " +
                "        where target_guid=HEXTORAW(?) and " +
                "           (target_type='rac_database' OR " +
                "            (target_type='oracle_database' AND TYPE_QUALIFIER3 != 'RACINST'))) prop " +
                "     where " +
                "         prop.tg_name = a.source_target_name and " +
                "         prop.tg_type = a.source_target_type and " +
                "         a.association_type = 'app_composite_contains' and " +
                "         a.assoc_target_name = t.target_name and " +
                "         a.assoc_target_type = t.target_type) db " +
                "  WHERE t.target_guid = db.target_guid ";

  /**
   * CURRENT_DATABASE_SPACE_USAGE
   *
   * Database Storage Dashboard - database summary table
   * RAC child instances are excluded.
   **/

  public final static String CURRENT_DATABASE_SPACE_USAGE =
                " SELECT  " +
                " ROUND(SUM(t.tablespace_size/1024/1024/1024), 2) AS ALLOC_GB, " +
                " ROUND(SUM(t.tablespace_used_size/1024/1024/1024), 2) AS USED_GB, " +
                " ROUND(SUM((t.tablespace_size - tablespace_used_size)/1024/1024/1024), 2) AS ALLOC_FREE_GB " +
                " FROM  " +
                " mgmt$db_tablespaces t, " +
                " (SELECT target_guid " +
                " FROM mgmt$target " +
                " WHERE target_guid=HEXTORAW(?) AND " +
                " (target_type='rac_database' OR " +
                " target_type='oracle_pdb' OR " +
                " (target_type='oracle_database' AND TYPE_QUALIFIER3 != 'RACINST'))) tg " +
                " WHERE  " +
                " t.target_guid=tg.target_guid ";
  /**
   * HISTORICAL_SPACE_USAGE
   *
   * Database Storage Dashboard - historical space usage table for dashboard
   **/

  public final static String HISTORICAL_SPACE_USAGE =
                 " SELECT  " +
                 " decode(m.metric_column, 'ALLOCATED_GB', 'ALLOCATED_GB', " +
                 " 'USED_GB',      'USED_GB' ), " +
                 " m.rollup_timestamp AS rollup_timestamp, " +
                 " sum(m.maximum) AS value " +
                 " FROM " +
                 " mgmt$metric_daily m, " +
                 " mgmt$target t " +
                 " WHERE " +
                 " t.target_guid=HEXTORAW(??EMIP_BIND_TARGET_GUID??) AND " +
                 " (t.target_type='rac_database' OR " +
                 " t.target_type='oracle_pdb' OR " +
                 " (t.target_type='oracle_database' AND t.TYPE_QUALIFIER3 != 'RACINST')) AND " +
                 " m.target_guid=t.target_guid AND " +
                 " m.metric_name='DATABASE_SIZE' AND " +
                 " (m.metric_column='ALLOCATED_GB' OR m.metric_column='USED_GB') AND " +
                 " m.rollup_timestamp >= ??EMIP_BIND_START_DATE?? AND " +
                 " m.rollup_timestamp <= ??EMIP_BIND_END_DATE?? " +
                 " GROUP BY m.metric_column, m.rollup_timestamp " +
                 " ORDER BY m.rollup_timestamp asc, m.metric_column desc";

  /**
   * HISTORICAL_SPACE_USAGE_CDB
   *
   * Container Database Storage Dashboard - historical space usage table for dashboard
   **/

  public final static String HISTORICAL_SPACE_USAGE_CDB =
                  " WITH grp_tgt AS (" +
                  "            SELECT m.target_guid, m.metric_guid, metric_name, metric_column " +
                  "    FROM   mgmt$target_type m, " +
                  "          (select target_guid from mgmt$target t, mgmt$target_associations a, " +
                  "               (select target_name tg_name, target_type tg_type from mgmt$target t " +
                  "                   where target_guid=HEXTORAW(??EMIP_BIND_TARGET_GUID??) and " +
                  "                   (target_type='rac_database' OR " +
                  "                    (target_type='oracle_database' AND TYPE_QUALIFIER3 != 'RACINST'))) prop " +
                  "              where " +
                  "                  prop.tg_name = a.source_target_name and " +
                  "                  prop.tg_type = a.source_target_type and " +
                  "                  a.association_type = 'app_composite_contains' and " +
                  "                 a.assoc_target_name = t.target_name and " +
                  "                  a.assoc_target_type = t.target_type) db  " +
                  "   where m.target_guid = db.target_guid and  " +
                  "         m.metric_name='DATABASE_SIZE' and  " +
                  "         (m.metric_column='ALLOCATED_GB' OR m.metric_column='USED_GB'))  " +
                  "              SELECT  DECODE(m.metric_column,'ALLOCATED_GB','ALLOCATED_GB','USED_GB','USED_GB'), " +
                  "                            m.rollup_timestamp AS rollup_timestamp, ROUND(SUM(m.average),2) AS value " +
                  "            FROM    mgmt$metric_daily m, grp_tgt db " +
                  "            WHERE   m.target_guid = db.target_guid " +
                  "              AND   m.metric_guid = db.metric_guid " +
                  "              AND   m.rollup_timestamp >= ??EMIP_BIND_START_DATE?? " +
                  "              AND   m.rollup_timestamp <= ??EMIP_BIND_END_DATE?? " +
                  "            GROUP BY m.metric_column, m.rollup_timestamp " +
                  "            ORDER BY m.rollup_timestamp asc, m.metric_column desc ";

  /**
  * PDB_HISTORICAL_SPACE_USAGE
  *
  * Container Database Storage Dashboard - pdb historical space usage table for dashboard
  **/

  public final static String PDB_HISTORICAL_SPACE_USAGE =
                         " SELECT  " +
                         " key_value, " +
                         " m.rollup_timestamp AS rollup_timestamp, " +
                         " sum(m.maximum) AS value " +
                         " FROM " +
                         " mgmt$metric_daily m, " +
                         " mgmt$target t " +
                         " WHERE " +
                         " t.target_guid=HEXTORAW(??EMIP_BIND_TARGET_GUID??) AND " +
                         " (t.target_type='rac_database' OR " +
                         " (t.target_type='oracle_database' AND t.TYPE_QUALIFIER3 != 'RACINST')) AND " +
                         " m.target_guid=t.target_guid AND " +
                         " m.metric_name='CDB_DATABASE_SIZE' AND " +
                         " m.metric_column='ALLOCATED_GB' AND " +
                         " m.rollup_timestamp >= ??EMIP_BIND_START_DATE?? AND " +
                         " m.rollup_timestamp <= ??EMIP_BIND_END_DATE?? " +
                         " GROUP BY key_value, m.rollup_timestamp " +
                         " ORDER BY m.rollup_timestamp asc, key_value desc";
  /**
  * PDB_HISTORICAL_SPACE_USAGE_TOP_5
  *
  * Container Database Storage Dashboard - pdb historical space usage table for dashboard
  *  version showing top 5 consumer and others
  **/

  public final static String PDB_HISTORICAL_SPACE_USAGE_TOP_5 =
                           " WITH grp_tgt AS (select target_guid from mgmt$target t, mgmt$target_associations a,  " +
                           "                              (select target_name tg_name, target_type tg_type from mgmt$target t " +
                           "                              where target_guid=HEXTORAW(??EMIP_BIND_TARGET_GUID??) and " +
                           "                               (target_type='rac_database' OR " +
                           "                               (target_type='oracle_database' AND TYPE_QUALIFIER3 != 'RACINST'))) prop " +
                           "                      where " +
                           "                           prop.tg_name = a.source_target_name and " +
                           "                           prop.tg_type = a.source_target_type and " +
                           "                           a.association_type = 'app_composite_contains' and " +
                           "                           a.assoc_target_name = t.target_name and " +
                           "                           a.assoc_target_type = t.target_type)   SELECT * FROM ( " +
                           " SELECT          " +
                           "          p.property_value, " +
                           "          m.rollup_timestamp AS rollup_timestamp, " +
                           "          sum(m.maximum) AS value " +
                           "          FROM " +
                           "          mgmt$metric_daily m, " +
                           "          grp_tgt db, " +
                           "          mgmt$target_properties p, " +
                           "          (SELECT PDBNAME from " +
                           "                (  " +
                           "                  SELECT " +
                           "                      ts.target_name PDBNAME, " +
                           "                     round(sum(ts.tablespace_size/1024/1024),2) AS SIZE_MB " +
                           "                  FROM " +
                           "                     mgmt$db_tablespaces ts, grp_tgt db1 " +
                           "                  WHERE ts.target_guid= db1.target_guid  " +
                           "                   GROUP BY ts.target_name " +
                           "                   ORDER BY SIZE_MB desc " +
                           "               ) where rownum <= 5) pdb " +
                           "           WHERE " +
                           "             m.target_guid=db.target_guid AND " +
                           "            m.metric_name='DATABASE_SIZE' AND " +
                           "             m.metric_column='ALLOCATED_GB' AND " +
                           "            m.target_name=pdb.pdbname AND " +
                           "            m.target_guid = p.target_guid AND " +
                           "            p.property_name='Name' AND " +
                           "            m.rollup_timestamp >= ??EMIP_BIND_START_DATE?? AND " +
                           "            m.rollup_timestamp <= ??EMIP_BIND_END_DATE?? " +
                           "         GROUP BY property_value, rollup_timestamp " +
                           "  UNION  " +
                           "  SELECT " +
                           "      'OTHER', " +
                           "      m.rollup_timestamp AS rollup_timestamp, " +
                           "      sum(m.maximum) AS value " +
                           "      FROM " +
                           "       mgmt$metric_daily m, " +
                           "      grp_tgt db " +
                           "      WHERE " +
                           "          m.target_guid=db.target_guid AND " +
                           "          m.metric_name='DATABASE_SIZE' AND " +
                           "         m.metric_column='ALLOCATED_GB' AND " +
                           "         m.target_name NOT IN " +
                           "       (SELECT PDBNAME from " +
                           "                (  " +
                           "                  SELECT " +
                           "                     ts.target_name PDBNAME, " +
                           "                    round(sum(ts.tablespace_size/1024/1024),2) AS SIZE_MB " +
                           "                  FROM " +
                           "                     mgmt$db_tablespaces ts, grp_tgt db1 " +
                           "                 WHERE ts.target_guid= db1.target_guid " +
                           "                  GROUP BY ts.target_name " +
                           "                   ORDER BY SIZE_MB desc " +
                           "               ) where rownum <= 5) AND  " +
                           "         m.rollup_timestamp >= ??EMIP_BIND_START_DATE?? AND  " +
                           "          m.rollup_timestamp <= ??EMIP_BIND_END_DATE?? " +
                           "        GROUP BY m.rollup_timestamp " +
                           "      ) ORDER BY rollup_timestamp asc ";

 /**
   * DATABASE_SPACE_LAST_COLLECTED
   *
   * Database Storage Detailed Report - last collected time
   **/

  public final static String DATABASE_SPACE_LAST_COLLECTED =
                " SELECT max(rollup_timestamp) LAST_COLLECTED from mgmt$metric_daily " +
                " WHERE target_guid = HEXTORAW(?) AND " +
                " metric_name='DATABASE_SIZE'";


/**
   * DATABASE_SPACE_LAST_COLLECTED_CDB
   *
   * Database Storage Detailed Report - last collected time for CDB
   **/

  public final static String DATABASE_SPACE_LAST_COLLECTED_CDB =
                " SELECT max(rollup_timestamp) LAST_COLLECTED from mgmt$metric_daily " +
                " WHERE target_guid IN (select dest_me_guid from gc_assoc_instances " +
                " where source_me_guid = hextoraw(?)and assoc_type = 'app_composite_contains') " +
                " AND " +
                " metric_name='DATABASE_SIZE'";


    /**
   * TBSP_ALLOC_METRIC_TIMESTAMP
   *
   * tablespace allocation
   **/

    public final static String TBSP_ALLOC_METRIC_TIMESTAMP =
                 "  SELECT min(d.rollup_timestamp) as EARLEST_COLLECTION_TIMESTAMP, " +
                 "                  max(d.rollup_timestamp) as LATEST_COLLECTION_TIMESTAMP " +
                 "          FROM mgmt$metric_daily d, mgmt$target_type t " +
                 "          WHERE d.target_guid = HEXTORAW(??EMIP_BIND_TARGET_GUID??) AND " +
                 "                (d.target_type = 'rac_database' OR d.target_type='oracle_database' OR d.target_type='oracle_pdb') AND " +
                 "                 (t.metric_name = 'tbspAllocation') AND " +
                 "                (t.metric_column = 'spaceAllocated' OR t.metric_column = 'spaceUsed') AND " +
                 "                d.rollup_timestamp >= ??EMIP_BIND_START_DATE?? AND " +
                 "                d.rollup_timestamp <= ??EMIP_BIND_END_DATE?? AND " +
                 "                t.target_guid = d.target_guid AND " +
                 "                t.metric_guid = d.metric_guid AND " +
                 "                (t.target_type='rac_database' OR " +
                 "                t.target_type='oracle_pdb' OR " +
                 "                (t.target_type='oracle_database' AND t.TYPE_QUALIFIER3 != 'RACINST')) ";

    /**
   * TBSP_ALLOC_METRIC_TIMESTAMP_CDB
   *
   * tablespace allocation
   **/

 public final static String TBSP_ALLOC_METRIC_TIMESTAMP_CDB =
                         "WITH grp_tgt AS (select target_guid from mgmt$target t, mgmt$target_associations a,  " +
                         "                             (select target_name tg_name, target_type tg_type from mgmt$target t " +
                         "                              where target_guid=HEXTORAW(??EMIP_BIND_TARGET_GUID??) and " +
                         "                              (target_type='rac_database' OR " +
                         "                              (target_type='oracle_database' AND TYPE_QUALIFIER3 != 'RACINST'))) prop " +
                         "                     where " +
                         "                          prop.tg_name = a.source_target_name and " +
                         "                          prop.tg_type = a.source_target_type and " +
                         "                          a.association_type = 'app_composite_contains' and " +
                         "                          a.assoc_target_name = t.target_name and " +
                         "                          a.assoc_target_type = t.target_type)   SELECT min(d.rollup_timestamp) as EARLEST_COLLECTION_TIMESTAMP, " +
                         "              max(d.rollup_timestamp) as LATEST_COLLECTION_TIMESTAMP " +
                         "       FROM mgmt$metric_daily d, mgmt$target_type t, grp_tgt db " +
                         "       WHERE d.target_guid = db.target_guid AND " +
                         "             (t.metric_name = 'tbspAllocation') AND " +
                         "             (t.metric_column = 'spaceAllocated' OR t.metric_column = 'spaceUsed') AND " +
                         "                d.rollup_timestamp >= ??EMIP_BIND_START_DATE?? AND " +
                         "                d.rollup_timestamp <= ??EMIP_BIND_END_DATE?? AND " +
                         "                t.target_guid = d.target_guid AND " +
                         "               t.metric_guid = d.metric_guid  ";

  /**
   * TBSP_USAGE_MONTHLY_CHART
   *
   * tablesapce monthly average usage and allocation chart
   **/
  public final static String TBSP_USAGE_MONTHLY_CHART =
                "SELECT " +
                "       decode(metric_column, 'spaceAllocated', 'AVERAGE_SIZE_GB',  " +
                "                           'spaceUsed',      'AVERAGE_USED_GB'),  " +
                "     month_timestamp,  " +
                "      avg(value)  " +
                "    FROM  " +
                "      (SELECT  " +
                "           m.metric_column AS metric_column, " +
                "         TO_DATE(TO_CHAR(m.rollup_timestamp,'YYYY-MM'), 'YYYY-MM') AS month_timestamp, " +
                "         sum(m.average/1024) AS value  " +
                "       FROM  " +
                "          mgmt$metric_daily m, " +
                "         mgmt$target_type t  " +
                "       WHERE  " +
                "          t.target_guid=HEXTORAW(??EMIP_BIND_TARGET_GUID??) AND " +
                "         (t.target_type='rac_database' OR  " +
                "          t.target_type='oracle_pdb' OR  " +
                "          (t.target_type='oracle_database' AND t.TYPE_QUALIFIER3 != 'RACINST')) AND    " +
                "             m.target_guid=t.target_guid AND " +
                "         m.metric_guid=t.metric_guid AND " +
                "         (t.metric_name='tbspAllocation') AND " +
                "         (t.metric_column='spaceAllocated' OR t.metric_column='spaceUsed') AND " +
                "         m.rollup_timestamp >= ??EMIP_BIND_START_DATE?? AND " +
                "         m.rollup_timestamp <= ??EMIP_BIND_END_DATE??  " +
                "       GROUP BY m.metric_column, m.rollup_timestamp)  " +
                "    GROUP BY metric_column, month_timestamp " +
                "    ORDER BY month_timestamp ASC, metric_column DESC";
  /**
   * TBSP_USAGE_MONTHLY_CHART_CDB
   *
   * tablespace monthly average usage and allocation chart
   **/
  public final static String TBSP_USAGE_MONTHLY_CHART_CDB =
                  "WITH grp_tgt AS (select target_guid from mgmt$target t, mgmt$target_associations a,  " +
                  "                             (select target_name tg_name, target_type tg_type from mgmt$target t " +
                  "                            where target_guid=HEXTORAW(??EMIP_BIND_TARGET_GUID??) and " +
                  "                              (target_type='rac_database' OR " +
                  "                              (target_type='oracle_database' AND TYPE_QUALIFIER3 != 'RACINST'))) prop " +
                  "                    where " +
                  "                          prop.tg_name = a.source_target_name and " +
                  "                          prop.tg_type = a.source_target_type and " +
                  "                          a.association_type = 'app_composite_contains' and " +
                  "                         a.assoc_target_name = t.target_name and " +
                  "                          a.assoc_target_type = t.target_type) SELECT " +
                  "         decode(metric_column, 'spaceAllocated', 'AVERAGE_SIZE_GB',  " +
                  "                              'spaceUsed',      'AVERAGE_USED_GB'),  " +
                  "       month_timestamp,  " +
                  "        avg(value)  " +
                  "      FROM  " +
                  "        (SELECT  " +
                  "            m.metric_column AS metric_column, " +
                  "          TO_DATE(TO_CHAR(m.rollup_timestamp,'YYYY-MM'), 'YYYY-MM') AS month_timestamp, " +
                  "          sum(m.average/1024) AS value  " +
                  "        FROM  " +
                  "           mgmt$metric_daily m, " +
                  "           mgmt$target_type t, " +
                  "           grp_tgt db  " +
                  "         WHERE  " +
                  "            t.target_guid=db.target_guid AND " +
                  "            m.target_guid=t.target_guid AND " +
                  "          m.metric_guid=t.metric_guid AND " +
                  "          (t.metric_name='tbspAllocation') AND " +
                  "          (t.metric_column='spaceAllocated' OR t.metric_column='spaceUsed') AND " +
                  "         m.rollup_timestamp >= ??EMIP_BIND_START_DATE?? AND " +
                  "         m.rollup_timestamp <= ??EMIP_BIND_END_DATE??  " +
                  "       GROUP BY m.metric_column, m.rollup_timestamp)  " +
                  "    GROUP BY metric_column, month_timestamp " +
                  "    ORDER BY month_timestamp ASC, metric_column DESC";
  /**
   * TBSP_USAGE_MONTHLY_TABLE
   *
   * tablesapce monthly average usage and allocation table
   **/
  public final static String TBSP_USAGE_MONTHLY_TABLE =
                "SELECT  " +
                "      TO_DATE(TO_CHAR(a_size.month_timestamp,'MON RR'),'MON RR') AS CALENDAR_MONTH, " +
                "      round(avg(a_size.size_gb),2) AS SIZE_GB, " +
                "      round(avg(used.used_gb),2) AS USED_GB, " +
                "      round(avg(a_size.size_gb - used.used_gb),2) AS FREE_GB, " +
                "      round(avg((used.used_gb*100)/ " +
                "               decode(a_size.size_gb,0,1,a_size.size_gb)) " +
                "               ,2) AS USED_PCT, " +
                "      round(max(a_size.size_gb),2) AS SIZE_GB, " +
                "      round(max(used.used_gb),2) AS USED_GB, " +
                "      round(max(a_size.size_gb - used.used_gb),2) AS FREE_GB, " +
                "      round(max((used.used_gb*100)/ " +
                "               decode(a_size.size_gb,0,1,a_size.size_gb)) " +
                "               ,2) AS USED_PCT, " +
                "      round(min(a_size.size_gb),2) AS SIZE_GB, " +
                "      round(min(used.used_gb),2) AS USED_GB, " +
                "      round(min(a_size.size_gb - used.used_gb),2) AS FREE_GB, " +
                "      round(min((used.used_gb*100)/ " +
                "               decode(a_size.size_gb,0,1,a_size.size_gb)) " +
                "               ,2) AS USED_PCT " +
                "    FROM " +
                "     (SELECT  " +
                "            m.rollup_timestamp AS month_timestamp, " +
                "          sum(m.average/1024) AS size_gb  " +
                "        FROM  " +
                "           mgmt$metric_daily m, " +
                "          mgmt$target_type t  " +
                "        WHERE  " +
                "           t.target_guid=HEXTORAW(??EMIP_BIND_TARGET_GUID??) AND " +
                "          (t.target_type='rac_database' OR  " +
                "           t.target_type='oracle_pdb' OR  " +
                "           (t.target_type='oracle_database' AND t.TYPE_QUALIFIER3 != 'RACINST')) AND    " +
                "             m.target_guid=t.target_guid AND " +
                "          m.metric_guid=t.metric_guid AND " +
                "          (t.metric_name='tbspAllocation') AND " +
                "          (t.metric_column='spaceAllocated') AND " +
                "          m.rollup_timestamp >= ??EMIP_BIND_START_DATE?? AND " +
                "          m.rollup_timestamp <= ??EMIP_BIND_END_DATE??  " +
                "        GROUP BY m.metric_column, m.rollup_timestamp) a_size, " +
                "      (SELECT  " +
                "            m.rollup_timestamp AS month_timestamp, " +
                "          sum(m.average/1024) AS used_gb  " +
                "        FROM  " +
                "           mgmt$metric_daily m, " +
                "          mgmt$target_type t  " +
                "        WHERE  " +
                "           t.target_guid=HEXTORAW(??EMIP_BIND_TARGET_GUID??) AND " +
                "          (t.target_type='rac_database' OR  " +
                "           t.target_type='oracle_pdb' OR  " +
                "           (t.target_type='oracle_database' AND t.TYPE_QUALIFIER3 != 'RACINST')) AND    " +
                "             m.target_guid=t.target_guid AND " +
                "          m.metric_guid=t.metric_guid AND " +
                "          (t.metric_name='tbspAllocation') AND " +
                "          (t.metric_column='spaceUsed') AND " +
                "          m.rollup_timestamp >= ??EMIP_BIND_START_DATE?? AND " +
                "          m.rollup_timestamp <= ??EMIP_BIND_END_DATE??  " +
                "        GROUP BY m.metric_column, m.rollup_timestamp) used  " +
                "    WHERE  " +
                "      a_size.month_timestamp =used.month_timestamp " +
                "    GROUP BY TO_CHAR(a_size.month_timestamp,'MON RR') " +
                "    ORDER BY CALENDAR_MONTH " ;

  /**
   * TBSP_USAGE_MONTHLY_TABLE_CDB
   *
   * tablesapce monthly average usage and allocation table
   **/
  public final static String TBSP_USAGE_MONTHLY_TABLE_CDB =
                  "WITH grp_tgt AS (select target_guid from mgmt$target t, mgmt$target_associations a,  " +
                  "                             (select target_name tg_name, target_type tg_type from mgmt$target t " +
                  "                             where target_guid=HEXTORAW(??EMIP_BIND_TARGET_GUID??) and " +
                  "                              (target_type='rac_database' OR " +
                  "                              (target_type='oracle_database' AND TYPE_QUALIFIER3 != 'RACINST'))) prop " +
                  "                    where " +
                  "                          prop.tg_name = a.source_target_name and " +
                  "                          prop.tg_type = a.source_target_type and " +
                  "                          a.association_type = 'app_composite_contains' and " +
                  "                         a.assoc_target_name = t.target_name and " +
                  "                          a.assoc_target_type = t.target_type)  SELECT  " +
                  "     TO_DATE(TO_CHAR(a_size.month_timestamp,'MON RR'),'MON RR') AS CALENDAR_MONTH, " +
                  "     round(avg(a_size.size_gb),2) AS SIZE_GB, " +
                  "     round(avg(used.used_gb),2) AS USED_GB, " +
                  "     round(avg(a_size.size_gb - used.used_gb),2) AS FREE_GB, " +
                  "     round(avg((used.used_gb*100)/ " +
                  "              decode(a_size.size_gb,0,1,a_size.size_gb)) " +
                  "              ,2) AS USED_PCT, " +
                  "     round(max(a_size.size_gb),2) AS SIZE_GB, " +
                  "     round(max(used.used_gb),2) AS USED_GB, " +
                  "     round(max(a_size.size_gb - used.used_gb),2) AS FREE_GB, " +
                  "     round(max((used.used_gb*100)/ " +
                  "              decode(a_size.size_gb,0,1,a_size.size_gb)) " +
                  "              ,2) AS USED_PCT, " +
                  "     round(min(a_size.size_gb),2) AS SIZE_GB, " +
                  "     round(min(used.used_gb),2) AS USED_GB, " +
                  "     round(min(a_size.size_gb - used.used_gb),2) AS FREE_GB, " +
                  "     round(min((used.used_gb*100)/ " +
                  "              decode(a_size.size_gb,0,1,a_size.size_gb)) " +
                  "              ,2) AS USED_PCT " +
                  "   FROM " +
                  "    (SELECT  " +
                  "           m.rollup_timestamp AS month_timestamp, " +
                  "         sum(m.average/1024) AS size_gb  " +
                  "       FROM  " +
                  "          mgmt$metric_daily m, " +
                  "         mgmt$target_type t, " +
                  "         grp_tgt db  " +
                  "       WHERE  " +
                  "           t.target_guid=db.target_guid AND " +
                  "           m.target_guid=t.target_guid AND " +
                  "          m.metric_guid=t.metric_guid AND " +
                  "          (t.metric_name='tbspAllocation') AND " +
                  "          (t.metric_column='spaceAllocated') AND " +
                  "           m.rollup_timestamp >= ??EMIP_BIND_START_DATE?? AND " +
                  "           m.rollup_timestamp <= ??EMIP_BIND_END_DATE??  " +
                  "         GROUP BY m.metric_column, m.rollup_timestamp) a_size, " +
                  "      (SELECT  " +
                  "            m.rollup_timestamp AS month_timestamp, " +
                  "           sum(m.average/1024) AS used_gb  " +
                  "         FROM  " +
                  "            mgmt$metric_daily m, " +
                  "            mgmt$target_type t, " +
                  "            grp_tgt db  " +
                  "          WHERE  " +
                  "             t.target_guid=db.target_guid AND " +
                  "            m.target_guid=t.target_guid AND " +
                  "            m.metric_guid=t.metric_guid AND " +
                  "            (t.metric_name='tbspAllocation') AND " +
                  "            (t.metric_column='spaceUsed') AND " +
                  "            m.rollup_timestamp >= ??EMIP_BIND_START_DATE?? AND " +
                  "            m.rollup_timestamp <= ??EMIP_BIND_END_DATE??  " +
                  "          GROUP BY m.metric_column, m.rollup_timestamp) used  " +
                  "      WHERE  " +
                  "        a_size.month_timestamp =used.month_timestamp " +
                  "      GROUP BY TO_CHAR(a_size.month_timestamp,'MON RR') " +
                  "      ORDER BY CALENDAR_MONTH ";

/**
 * Public no-argument constructor with an empty body; every member shown is a static final String,
 * so an instance carries no state and the queries are read directly from the class.
 */
public DBStorageSQLList()
  {
  }
}
