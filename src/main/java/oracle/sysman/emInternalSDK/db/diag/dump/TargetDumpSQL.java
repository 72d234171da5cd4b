/*
 * Holds repository SQL and PL/SQL call text as string constants; the two site-map entries match
 * the calls DatabaseDump prepares inline.
 */
package oracle.sysman.emInternalSDK.db.diag.dump;

public class TargetDumpSQL
{
 /**
  * Binds target name, then target type, and returns the OracleHome property with the target's
  * display names.
  */
 public static final String getOracleHome = "select p.property_value, t.DISPLAY_NAME, t.TYPE_DISPLAY_NAME from mgmt_target_properties p, mgmt_targets t where t.target_name=? and t.target_type=? and  t.target_guid = p.target_guid and p.property_name='OracleHome'";
 public static final String getDatabasesFGInfo = "begin emd_osm.getDatabasesFGInfo(?,?,?,?,?,?,?,?,?,?,?,?,?); end;";
  public static final String getDBSitemapInfo = "begin emd_database.getDBSiteMapInfo(?,?,?); end;";
  public static final String getDBSitemapCommonInfo = "begin emd_database.getDBSiteMapCommonInfo(?,?,?); end;";
 }
