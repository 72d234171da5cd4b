/*
 * Holds the SQL text that MemberRefreshREPUtil prepares to read targets, their properties, parent
 * memberships, cluster children and Oracle homes from the repository. Each ? is bound by position
 * in the caller, so the parameter order and the column order of each SELECT must match the
 * setString and getString indexes used there. The promote variants read gc_manageable_entities
 * limited to manage_status = 1 instead of mgmt_targets.
 */
package oracle.sysman.emo.rac.mbrfrsh;

public class MemberRefreshSQLs
{
   /**
    * Binds target type, then target name; the caller reads the five columns by index 1 to 5, in
    * this order.
    */
   public final static String getTarget = "SELECT target_guid, host_name, emd_url, display_name, type_display_name FROM mgmt_targets WHERE target_type = ? AND target_name = ?";
	
   /**
    * The guid is bound as hex text and converted by hextoraw; the caller reads the name from
    * column 1 and the type from column 2.
    */
   public final static String getTargetByGUID = "SELECT entity_name, entity_type, host_name, emd_url," +
   "        display_name, entity_type FROM   gc_manageable_entities WHERE entity_guid = hextoraw(?)";

   public final static String getTargetPropertiesByGUID = "SELECT property_name, property_value " +
   "FROM mgmt_target_properties WHERE target_guid = hextoraw(?)";

   /**
    * Used when no guid is available; binds type, then name, and joins on target_guid.
    */
   public final static String getTargetPropertiesByTypeName = "SELECT property_name, property_value FROM mgmt_targets t, " +
   "mgmt_target_properties p WHERE t.target_guid = p.target_guid AND target_type = ? AND target_name = ?";

   /**
    * The caller treats an empty association value as null.
    */
   public final static String getParents = "SELECT composite_target_type, composite_target_name, association " +
   "FROM mgmt$rac_memberships WHERE member_target_type = ? AND member_target_name = ?";

   /**
    * Follows only 'cluster_contains' links; the caller reads just the type and name columns.
    */
   public final static String getChildren = "SELECT host.target_type, host.target_name, ' ' association" +
   " FROM  mgmt_targets cls," +
   " gc_assoc_instances assoc," +
   " mgmt_targets host" +
   " WHERE  cls.target_type = ? AND cls.target_name = ?" + 
   " AND    cls.target_guid = assoc.source_me_guid" +
   " AND    assoc.assoc_type = 'cluster_contains'" +
   " AND    assoc.dest_me_guid = host.target_guid";
   
   // If promote is true then this must be used
   public final static String getChildrenForPromote = "SELECT host.entity_type, host.entity_name, ' ' association" +
   " FROM   gc_manageable_entities cls, gc_assoc_instances assoc," +
   "        gc_manageable_entities host" +
   " WHERE  cls.entity_type = ? AND cls.entity_name = ?" +
   " AND    cls.manage_status = 1" +
   " AND    cls.entity_guid = assoc.source_me_guid" +
   " AND    assoc.assoc_type = 'cluster_contains'" +
   " AND    assoc.dest_me_guid = host.entity_guid";

   // get the OracleHome information of the databases hosted on the common cluster
   public final static String getRACOracleHomeForCluster = 
   "SELECT property_value FROM mgmt_target_properties " +
   " WHERE property_name = 'OracleHome' AND target_guid IN " +
   " (SELECT t.target_guid FROM mgmt_targets t, mgmt_target_properties p " +
   "    WHERE t.target_guid = p.target_guid AND target_type = 'rac_database' AND " +
   "    property_name = 'ClusterName' AND property_value = ?)";

   // id target.has exists use the host_name.
   public final static String getSihaHostName = "SELECT host_name " +
   "FROM mgmt_targets WHERE target_name = ? and target_type = 'has'";

   // If promote is true then this must be used
   public final static String getUnmanagedSihaHostName = "SELECT host_name " +
   "FROM gc_manageable_entities WHERE " +
   " entity_name = ? and entity_type = 'has' AND" +
   "    manage_status = 1";
   
   /**
    * Like getChildren, but also follows 'app_composite_contains' links; the caller still reads
    * only the first two columns.
    */
   public final static String getRacCDBChildren = "SELECT host.target_type, host.target_name, ' ' association" +
   ", assoc.assoc_type" +
   " FROM  mgmt_targets cls," +
   " gc_assoc_instances assoc," +
   " mgmt_targets host" +
   " WHERE  cls.target_type = ? AND cls.target_name = ?" + 
   " AND    cls.target_guid = assoc.source_me_guid" +
   " AND assoc.assoc_type IN ('cluster_contains','app_composite_contains')" +
   " AND    assoc.dest_me_guid = host.target_guid";
}
