/*
 * SQL text and PL/SQL block calls that HA page objects run for one target.
 */
package oracle.sysman.emo.ha;

/**
 * HAPageSql contains SQL used by HA console.
 * 
 */
public interface HAPageSql 
{
     /**
      * Binds target name then target type; the subquery must match at most one target row.
      */
     public static final String BACKUP_SUMMARY_SQL = "select a.end_time, a.time_taken_display, "+
       "a.output_bytes_display, a.output_bytes_per_sec_display, b.estimated_mttr "+
       "from mgmt_ha_backup a, mgmt_ha_mttr b "+
       "where a.target_guid = b.target_guid and "+
       "a.target_guid = (select target_guid from mgmt_targets where target_name = ? and target_type = ?)";

  

    /**
     * Each block binds three parameters; their modes are set by the caller.
     */
    public static final String GET_ECM_VALUES = "begin hapage_database.get_ecm_values(?,?,?); end;"; 
    public static final String GET_BR_VALUES = "begin hapage_database.get_br_values(?,?,?); end;";
    public static final String GET_DG_PRMY_VALUES = "begin hapage_database.get_dg_prmy_values(?,?,?); end;";
    public static final String GET_DG_STBY_VALUES = "begin hapage_database.get_dg_stby_values(?,?,?); end;";  
    public static final String GET_AVAIL_VALUES = "begin hapage_database.get_avail_info(?,?,?); end;";  
}
