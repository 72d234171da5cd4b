/*
 * Holds the SQL text used for usage reporting: per-database feature usage and high-water mark
 * queries, the pieces UsageSQLGenerator joins into a search, and a few single-row lookups. Each ?
 * is a JDBC bind parameter, filled in the order it appears.
 */
package oracle.sysman.emo.adm.usage;

public class UsageSQLList
{
    /**
     * The column order is the order UsageSQLFeatureUsageHelper reads by position. Dividing
     * sample_interval by 86400 treats it as seconds and adds it to the last sample date as days.
     */
    public static final String UsageFeatureUsageStatistics = 
      "SELECT a.name name, a.currently_used currently_used, a.detected_usages detected_usages, a.total_samples total_samples, a.first_usage_date first_usage_date, a.last_usage_date last_usage_date, a.version version, a.description description, a.aux_count aux_count, a.feature_info feature_info, a.last_sample_date last_sample_date, a.last_sample_date + (a.sample_interval / 86400) next_sample_date, a.last_sample_period last_sample_period FROM ( select * from dba_feature_usage_statistics where  dbid = ? ) a ORDER BY version DESC, name";
    
    /**
     * Ends in a space so a FROM clause can be appended directly. The next sample time is taken as
     * seven days after the last one.
     */
    public static final String UsageFeatureSearchSelectClause =
        "SELECT host as HOSTNAME, database_name as DATABASE, target_type as TARGET_TYPE, instance_name as INSTANCE_NAME, name as FEATURE_NAME, currently_used as CURRENTLY_USED, detected_usages as DETECTED_USAGES, first_usage_date as FIRST_USAGE_DATE, last_usage_date as LAST_USAGE_DATE, version as VERSION, last_sample_date as LAST_SAMPLED_AT, last_sample_date + interval '7' day as NEXT_SAMPLED_AT, last_sample_period as SAMPLE_PERIOD, total_samples as TOTAL_SAMPLES, aux_count as AUX_COUNT, description as DESCRIPTION ";
    
    /**
     * Used only when a group filter is set; alias c is what the group predicate built in
     * UsageSQLGenerator refers to.
     */
    public static final String UsageFeatureSearchGroupFromClause = "FROM mgmt$db_featureusage, mgmt$target_composite c ";
    public static final String UsageFeatureSearchFromClause = "FROM mgmt$db_featureusage ";
       
    public static final String UsageFeatureSearchOrderBy = "ORDER BY host, database_name, version DESC, name";    
    /**
     * The single ? binds the dbid; rows are ordered by the first column, description.
     */
    public static final String UsageHighWaterMarkStatistics = 
      "SELECT description, highwater, last_value, version FROM dba_high_water_mark_statistics WHERE dbid = ? ORDER BY 1";

    public static final String InstanceName = "SELECT instance_name FROM v$instance";

    public static final String DateSample = "SELECT created FROM all_db_links WHERE rownum=1";
    
    /**
     * Binds five parameters in order: database name, target type, feature name, dbid and version.
     */
    public static final String GetDrillDownInfo = 
      "select host, description, detected_usages, total_samples, currently_used, first_usage_date, last_usage_date, last_sample_date, last_sample_period, instance_name,(last_sample_date + 7) next_sample_date, aux_count from mgmt$db_featureusage where database_name = ? and " +
      "target_type = ? and name = ? and dbid = ? and version = ?";
}
