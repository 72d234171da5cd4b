/*
 * Holds SQL query texts that each return the target_guid of database targets that may be picked in
 * a clone flow. Every query joins mgmt$target to mgmt_current_availability and keeps rows whose
 * current_status is 1. Each query then removes candidates through a NOT IN over a UNION of
 * exclusion lists. The variants differ in the target types they select and the exclusion lists
 * they apply. Callers bind one value per '?' in the order the placeholders appear.
 */
package oracle.sysman.db.provisioning.model.clone;

/**
 * Only constants live here; nothing runs a query, so callers prepare each string and bind its
 * values.
 */
public class CloneDatabasesSQLConstants
{
    /**
     * Takes three bind values in this order. The first is the guid to leave out of the results.
     * The second is the guid whose 'relies_on_key_component' source keeps its 'data_protected_by'
     * physical standbys in the list. The third is the guid whose SOURCE_DB_TARGET_GUID value names
     * one more database to exclude. Other physical standbys are excluded, as are targets with
     * their own SOURCE_DB_TARGET_GUID row, service instances, databases a rac_database reaches
     * through 'cluster_contains', and Oemrep_Database.
     */
    public static final String FETCH_VALID_TARGETS_NON_CLOUD_ADD =
            "SELECT mt.target_guid\n" +
                "FROM mgmt$target mt,\n" +
                "     mgmt_current_availability avail\n" +
                "WHERE target_type IN ('oracle_database',\n" +
                "                      'rac_database')\n" +
                "  AND avail.target_guid = mt.target_guid\n" +
                "  AND avail.current_status = 1\n" +
                "  AND mt.target_guid != ?\n" +
                "  AND mt.target_name != 'Oemrep_Database'\n" +
                "  AND mt.target_guid NOT IN\n" +
                "    ( SELECT target_guid\n" +
                "     FROM mgmt$target_properties\n" +
                "     WHERE property_name = 'DataGuardStatus'\n" +
                "       AND property_value = 'Physical Standby'\n" +
                "       AND target_guid NOT IN\n" +
                "         ( SELECT mtp.target_guid\n" +
                "          FROM gc$assoc_instances assoc,\n" +
                "               gc$assoc_instances standbyassoc,\n" +
                "               mgmt$target_properties mtp,\n" +
                "               mgmt_targets dest\n" +
                "          WHERE dest.target_guid = assoc.dest_me_guid\n" +
                "            AND dest.target_guid = ?\n" +
                "            AND assoc.assoc_type = 'relies_on_key_component'\n" +
                "            AND assoc.source_me_guid = standbyassoc.source_me_guid\n" +
                "            AND mtp.target_guid = standbyassoc.dest_me_guid\n" +
                "            AND standbyassoc.assoc_type = 'data_protected_by'\n" +
                "            AND mtp.property_name = 'DataGuardStatus'\n" +
                "            AND mtp.property_value = 'Physical Standby' )\n" +
                "     UNION SELECT target_guid\n" +
                "     FROM DB_PROV$TM_PROPERTIES\n" +
                "     WHERE property_name = 'SOURCE_DB_TARGET_GUID'\n" +
                "     UNION SELECT mttm.target_guid\n" +
                "     FROM DB_PROV$TM_PROPERTIES provtm, mgmt$target mttm\n" +
                "     WHERE provtm.property_name = 'SOURCE_DB_TARGET_GUID'\n" +
                "      AND mttm.target_guid = provtm.property_value\n" +
                "       AND provtm.target_guid = ?  \n" +
                "     UNION SELECT instance_guid\n" +
                "     FROM GP_CFW_SVC_INSTANCES\n" +
                "     UNION SELECT assoc.dest_me_guid\n" +
                "     FROM mgmt$target tgt1,\n" +
                "           gc_assoc_instances assoc\n" +
                "     WHERE tgt1.target_type = 'rac_database'\n" +
                "       AND tgt1.target_guid = assoc.source_me_guid\n" +
                "       AND assoc.assoc_type = 'cluster_contains')\n";
        
    /**
     * Has no placeholders. It excludes targets whose USAGE_MODE is testMaster in
     * DB_PROV$TM_PROPERTIES, service instances in GP_CFW_SVC_INSTANCES, and cluster members of a
     * rac_database. Unlike the non-cloud query, it applies no standby or source-database checks.
     */
    public static final String FETCH_VALID_TARGETS_CLOUD_ADD =
            "SELECT mt.target_guid\n" +
                "FROM mgmt$target mt,\n" +
                "                 mgmt_current_availability avail\n" +
                "WHERE target_type IN ('oracle_database',\n" +
                "                      'rac_database')\n" +
                "  AND avail.target_guid = mt.target_guid\n" +
                "  AND avail.current_status = 1\n" +
                "  AND mt.target_name != 'Oemrep_Database'\n" +
                "  AND mt.target_guid NOT IN\n" +
                "    (SELECT target_guid\n" +
                "     FROM DB_PROV$TM_PROPERTIES\n" +
                "     WHERE property_name = 'USAGE_MODE'\n" +
                "       AND property_value = 'testMaster'\n" +
                "     UNION SELECT instance_guid\n" +
                "     FROM GP_CFW_SVC_INSTANCES\n" +
                "     UNION SELECT assoc.dest_me_guid\n" +
                "     FROM mgmt$target tgt1,\n" +
                "                      gc_assoc_instances assoc\n" +
                "     WHERE tgt1.target_type = 'rac_database'\n" +
                "       AND tgt1.target_guid = assoc.source_me_guid\n" +
                "       AND assoc.assoc_type = 'cluster_contains')\n";

    /**
     * Removes the fewest targets of the database queries: only service instances and rac_database
     * cluster members are excluded, with no placeholders. It ends without a trailing newline, so
     * any appended clause must start with its own whitespace.
     */
    public static final String FETCH_VALID_TARGETS_FOR_SELECTING_SOURCE_IN_CLOUD =
            "SELECT mt.target_guid\n" +
            "FROM mgmt$target mt,\n" +
            "    mgmt_current_availability avail\n" +
            "WHERE target_type IN ('oracle_database',\n" +
            "                      'rac_database')\n" +
            "  AND avail.target_guid = mt.target_guid\n" +
            "  AND avail.current_status = 1\n" +
            "  AND mt.target_name != 'Oemrep_Database'\n" +
            "  AND mt.target_guid NOT IN\n" +
            "    (SELECT instance_guid\n" +
            "     FROM GP_CFW_SVC_INSTANCES\n" +
            "     UNION SELECT assoc.dest_me_guid\n" +
            "     FROM mgmt$target tgt1,\n" +
            "                      gc_assoc_instances assoc\n" +
            "     WHERE tgt1.target_type = 'rac_database'\n" +
            "       AND tgt1.target_guid = assoc.source_me_guid\n" +
            "       AND assoc.assoc_type = 'cluster_contains')";
    
    /**
     * Uses the same three placeholders as FETCH_VALID_TARGETS_NON_CLOUD_ADD, in the same order and
     * with the same meaning. It selects oracle_pdb targets instead, has no Oemrep_Database name
     * check and no 'cluster_contains' exclusion. The standby, source-database and service-instance
     * exclusions are unchanged.
     */
    public static final String FETCH_VALID_PDB_TARGETS_ADD = "SELECT mt.target_guid\n" +
            "FROM mgmt$target mt,\n" +
            "     mgmt_current_availability avail\n" +
            "WHERE target_type IN 'oracle_pdb'\n" +
            "  AND avail.target_guid = mt.target_guid\n" +
            "  AND avail.current_status = 1\n" +
            "  AND mt.target_guid != ?\n" +
            "  AND mt.target_guid NOT IN\n" +
            "    (SELECT target_guid\n" +
            "     FROM mgmt$target_properties\n" +
            "     WHERE property_name = 'DataGuardStatus'\n" +
            "       AND property_value = 'Physical Standby'\n" +
            "       AND target_guid NOT IN\n" +
            "         ( SELECT mtp.target_guid\n" +
            "          FROM gc$assoc_instances assoc,\n" +
            "               gc$assoc_instances standbyassoc,\n" +
            "               mgmt$target_properties mtp,\n" +
            "               mgmt_targets dest\n" +
            "          WHERE dest.target_guid = assoc.dest_me_guid\n" +
            "            AND dest.target_guid = ?\n" +
            "            AND assoc.assoc_type = 'relies_on_key_component'\n" +
            "            AND assoc.source_me_guid = standbyassoc.source_me_guid\n" +
            "            AND mtp.target_guid = standbyassoc.dest_me_guid\n" +
            "            AND standbyassoc.assoc_type = 'data_protected_by'\n" +
            "            AND mtp.property_name = 'DataGuardStatus'\n" +
            "            AND mtp.property_value = 'Physical Standby' )\n" +
            "     UNION SELECT target_guid\n" +
            "     FROM DB_PROV$TM_PROPERTIES\n" +
            "     WHERE property_name = 'SOURCE_DB_TARGET_GUID'\n" +
            "     UNION SELECT mttm.target_guid\n" +
            "     FROM DB_PROV$TM_PROPERTIES provtm, mgmt$target mttm\n" +
            "     WHERE provtm.property_name = 'SOURCE_DB_TARGET_GUID'\n" +
            "      AND mttm.target_guid = provtm.property_value\n" +
            "       AND provtm.target_guid = ?  \n" +
            "     UNION SELECT instance_guid\n" +
            "     FROM GP_CFW_SVC_INSTANCES)\n";
}
