/*
 * Holds the SQL text prepared by the report render beans and ReportsUtil; each target query binds
 * the target name as parameter 1 and the target type as parameter 2, while GET_AUDIT_TRAIL takes
 * no binds.
 */
package oracle.sysman.emo.util.reports;

public class ReportsSQLList
{
  /**DataBaseVersion
   */
  public static final String SQL_DATABASE_VERSION = 
    "SELECT   NVL(property_value, ' ') "
      + " FROM sysman.mgmt_targets tg, sysman.mgmt_target_properties tgp "
      + " WHERE tg.target_name = ? "
      + "and tg.target_type = ? "
      + " and tg.target_guid = tgp.target_guid "
      + " and tgp.property_type = 'INSTANCE' "
      + " and tgp.property_name = 'Version' ";

  /**
   * Returns the target's agent URL, which ChartVersionRenderBean passes to EMDClient to ask the
   * agent for its version.
   */
  public static final String SQL_AGENT_VERSION =

    "SELECT   tg.emd_url "
      + " FROM sysman.mgmt_targets tg "
      + " WHERE tg.target_name = ? "
      +  "and tg.target_type = ? ";
  
  /**META_VER
  */
  public static final String GET_META_DATA_VERSION =
    "SELECT type_meta_ver FROM mgmt_targets t WHERE t.target_name = ? "
      + "and target_type = ? ";

  /**audit trail parameter */
  public static final String GET_AUDIT_TRAIL = 
    "SELECT value FROM v$parameter WHERE name='audit_trail'" ;
}
