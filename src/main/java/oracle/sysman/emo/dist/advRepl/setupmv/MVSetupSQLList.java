package oracle.sysman.emo.dist.advRepl.setupmv;

/**
 * Holds the SQL queries used by the materialized view setup.
 */
public class MVSetupSQLList extends ReplicationSetupSQLList
{
  /**
   * Pivots one row per property into one row per database target; max over decode keeps the single
   * non-null value of each property.
   */
  public static String mvsitequery = " select targets.target_name,  max(decode(a.property_name,'SID',a.property_value,null)) SID,  max(decode(a.property_name,'Port',a.property_value,null)) port,  max(decode(a.property_name,'MachineName',a.property_value,null)) host  from mgmt_target_properties a,  MGMT_TARGETS targets  where  targets.TARGET_TYPE='oracle_database'  and targets.target_guid = a.target_guid  and a.property_name in ('SID','Port','MachineName')  group by target_name ";

  /**
   * Query listing the database users, excluding system accounts.
   */
  public static String schemalist =
      new String("select username from sys.dba_users " +
                 "where username not in ('SYSTEM', 'SYS', 'AURORA$ORB$UNAUTHENTICATED') " +
                 "order by username");
}
