/*
 * SQL text with JDBC placeholders for looking up database targets, their host and agent details,
 * and the location of their alert log.
 */
package oracle.sysman.emo.log;

public class AlertLogSQLList
{
  /**
   * Binds group name, group type, then the composite group name again; databases belonging to a
   * RAC database within that composite group are excluded, and the ten columns come back in
   * select-list order.
   */
  public static final String GROUP_DATABASE_DATA = 
         "select t.target_name, "
                + " t.host_name, t.emd_url, t.timezone_region, t.target_guid, "
                + " a.availability_status_code, h.property_value, s.property_value,t.target_type, t.type_version "
                + " from mgmt$target_flat_members f, "
                + " gc$target g, gc$target t, "
                + " mgmt$availability_current a, "
                + " mgmt$target_properties h, mgmt$target_properties s "
                + " where g.target_name=? and g.target_type=? and "
                + "(t.target_type='oracle_database' OR t.target_type='rac_database') and "
                + "t.target_name NOT IN ( select member_target_name from "
                + "sysman.mgmt$target_members where aggregate_target_type='rac_database' and "
                + "aggregate_target_name IN (select t.target_name from sysman.mgmt$target_flat_members f,sysman.gc$target g,sysman.gc$target t where f.aggregate_target_guid=g.target_guid and f.member_target_guid=t.target_guid and g.target_name=? and g.target_type='composite' )) and "
                + "h.property_name='OracleHome' and s.property_name='SID' and "
                + "f.aggregate_target_guid=g.target_guid and f.member_target_guid=t.target_guid and "
                + "f.member_target_guid=a.target_guid and "
                + "f.member_target_guid=h.target_guid and "
                + "f.member_target_guid=s.target_guid";
                
  /**
   * Binds target name and type and returns eight columns for that single database, with OracleHome
   * and SID read from separate property rows.
   */
  public static final String SINGLE_DATABASE_DATA = 
         "select t.host_name, t.emd_url, t.timezone_region, t.target_guid, "
                + " a.current_status, h.property_value, s.property_value, t.type_meta_ver "
                + "from mgmt_targets t, mgmt_current_availability a, "
                + " mgmt_target_properties h, mgmt_target_properties s "
                + "where t.target_name=? and t.target_type=? and "
                + "h.property_name='OracleHome' and s.property_name='SID' and "
                + "t.target_guid=a.target_guid and "
                + "t.target_guid=h.target_guid and "
                + "t.target_guid=s.target_guid";

  /**
   * Binds target name, type and host, and returns the alert_log_file property value.
   */
  public static final String GET_ALERTLOG_FILE = 
		" select property_value from  mgmt_targets a,mgmt_target_properties b " + 
		" where a.target_name=? and a.target_type=? and a.host_name=? and  b.target_guid = a.target_guid " +
		" and b.property_name = 'alert_log_file'";
  
  /**
   * Binds target name and type.
   */
  public static final String GET_HOST_NAME = 
		" select host_name from  mgmt_targets where  target_name=?  and target_type=? ";
}
