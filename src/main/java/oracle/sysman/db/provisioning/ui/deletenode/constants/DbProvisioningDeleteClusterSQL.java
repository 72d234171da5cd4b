/*
 * Holds SQL query texts for the delete cluster flow, run against management repository views with
 * positional ? parameters. They lead from a database machine to clusters sharing its hosts. From a
 * cluster they reach its properties and availability, the targets and Oracle homes on its hosts,
 * the virtual servers or zones behind those hosts, the IsSuperCluster property of its database
 * machine, and the Exadata cells and grid disks under its ASM. FETCH_TARGETS_FROM_CLUSTER binds
 * the name echoed as parent_name and then the cluster name; FETCH_IS_SUPERCLUSTER_DBM binds a
 * target name then its type; each other query binds one name.
 */
package oracle.sysman.db.provisioning.ui.deletenode.constants;

/**
 * SQL statements used by the delete cluster flow
 */
public class DbProvisioningDeleteClusterSQL
{

	/**
	 * Fetch cluster target
	 */
	  
	public static final String FETCH_CLUSTER_TARGET  =
		 "select distinct(m2.AGGREGATE_TARGET_GUID)" +
		 "    from MGMT$TARGET_FLAT_MEMBERS m1, MGMT$TARGET_FLAT_MEMBERS m2" +
		 "    where m1.AGGREGATE_TARGET_NAME = ?" +
		 "       and m1.AGGREGATE_TARGET_TYPE = 'oracle_dbmachine'" +
		 "       and m2.AGGREGATE_TARGET_TYPE = 'cluster'" +
		 "       and m1.MEMBER_TARGET_GUID = m2.MEMBER_TARGET_GUID"; 
	
	/**
	 * Fetch cluster metadata list.
	 */
	public static final String FETCH_CLUSTER_LIST  =
		  "SELECT DISTINCT target.target_name target_name, " 
		+ " target.host_name host_name, "  
		+ " target.target_type target_type, " 
	  	+ " ohinfo.property_value home_location, "
    	+ " target_prop.property_value home_version, "
    	+ " avail.current_status status, "
    	+ " target.target_guid target_guid"
		+ " FROM mgmt$target target, " 
		+ " mgmt$target_properties target_prop, " 
		+ " mgmt$os_summary os_summ, "
		+ " mgmt_current_availability avail, "
		+ " mgmt$target_properties ohinfo, " 
		+ " mgmt$target_properties ohnameinfo" 
		+ " WHERE target.target_type='cluster'" 
		+ " AND target.target_name=?" 
		+ " AND target.target_guid               = target_prop.target_guid"
		+ " AND target_prop.property_type        ='INSTANCE'" 
		+ " AND upper(target_prop.property_name) = 'VERSION'" 
		+ " AND os_summ.target_name              =target.host_name"
		+ " AND os_summ.target_type              = 'host'" 
		+ " AND avail.target_guid                =target.target_guid"
		+ " AND ohinfo.target_guid               = target.target_guid"
		+ " AND ohinfo.property_name             ='OracleHome'";
	
	/**
	 * Fetch targets from cluster metadata list.
	 */
	public static final String FETCH_TARGETS_FROM_CLUSTER  =

		"SELECT DISTINCT ? parent_name,"
        + "  'cluster' parent_type," 
        + "           deptgts.target_name target_name ,deptgts.target_type target_type," 
        + "          hosttgt.host_name host_name,"
        +  " ohtgt.target_name oracle_home_target_name,"
        + "          ohinfo.property_value home_location,"
        + "  avail.current_status status,"
        + "             hosttgt.target_guid,"
        + " versionprop.property_value home_version," 
        +"            hosttgt.owner,"
        + " hosttgt.display_name display_name," 
        + "           deptgts.type_display_name"
        + "          FROM gc_assoc_instances assocs," 
        + "           gc_assoc_instances assocsoh,"
         + "          mgmt_current_availability avail," 
        + "           mgmt$target_properties versionprop,"
        + "           mgmt$target_properties ohinfo,"
        + "          mgmt$target_properties ohnameinfo,"
        + "          mgmt$target clustertgt,"
        + "          mgmt$target deptgts,"
        + "          mgmt$target hosttgt,"
        + "          mgmt$target ohtgt"
        + "          WHERE clustertgt.target_name=?" 
        + "          AND clustertgt.target_type='cluster'" 
        + "           AND assocs.assoc_type='cluster_contains'"
        + "          AND clustertgt.target_guid = assocs.source_me_guid"
        + "          AND assocs.dest_me_guid = hosttgt.target_guid"
        + "          AND deptgts.host_name  = hosttgt.host_name"
        + "          AND deptgts.target_type IN"
        + " ('has','oracle_listener', 'osm_cluster','osm_instance', 'oracle_database', 'rac_database', 'oracle_emd')"
        + "          AND ohinfo.target_guid = deptgts.target_guid"
        + "          AND ohinfo.property_name='OracleHome'" 
        + "                     AND versionprop.property_name='orcl_gtp_target_version'" 
        + "           AND versionprop.target_guid=deptgts.target_guid" 
        + "          AND avail.target_guid=deptgts.target_guid"
        + "          AND deptgts.host_name  = ohtgt.host_name"
        + "          AND ohnameinfo.target_guid=ohtgt.target_guid"
        + "          AND ohnameinfo.property_name='INSTALL_LOCATION'"
        + "          AND ohnameinfo.property_value=ohinfo.property_value";
	
	/**
	 * Fetch vm targets from cluster metadata list.
	 */
	public static final String FETCH_VM_FROM_CLUSTER  =
			" select distinct(t.TARGET_NAME) as server, t.emd_url as emdurl, m2.member_target_name as vmNames, m3.AGGREGATE_TARGET_NAME as vmInstanceNames"
			+"        from MGMT$TARGET_FLAT_MEMBERS m1,MGMT$TARGET_FLAT_MEMBERS m2, MGMT$TARGET t, MGMT$TARGET_FLAT_MEMBERS m3"
			+"        where m1.AGGREGATE_TARGET_TYPE='cluster' and m1.AGGREGATE_TARGET_NAME=?"
			+"        and m1.MEMBER_TARGET_TYPE='host' and m1.MEMBER_TARGET_GUID=m2.MEMBER_TARGET_GUID"
			+"        and m2.AGGREGATE_TARGET_TYPE='oracle_si_virtual_platform' and m2.AGGREGATE_TARGET_GUID=t.TARGET_GUID"
			+"        and m3.MEMBER_TARGET_GUID=m1.MEMBER_TARGET_GUID"
			+"        and m3.AGGREGATE_TARGET_TYPE='oracle_si_virtual_server'"; 
	/**
	 * Fetch zone vm targets from cluster metadata list.
	 */
	public static final String FETCH_ZONEVM_FROM_CLUSTER =
			" select distinct(t3.TARGET_NAME) as server, ap1.emd_url as emdurl, m1.MEMBER_TARGET_NAME as vmNames, vsc1.GUEST_NAME as vmInstanceNames "
		+ "      from MGMT$TARGET_FLAT_MEMBERS m1 " 
		+ "           ,GC_ASSOC_INSTANCES a1, MGMT_TARGETS t1, MGMT$SI_VSVR_CONFIG vsc1 " 
		+ "           ,GC_ASSOC_INSTANCES a2, MGMT_TARGETS t2, gc_access_point_details ap1 "
		+ "           ,GC_ASSOC_INSTANCES a3, MGMT_TARGETS t3 " 
		+ "      where m1.AGGREGATE_TARGET_TYPE='cluster' and m1.AGGREGATE_TARGET_NAME=? "
		+ "      and m1.MEMBER_TARGET_TYPE='host' "
		+ "      and a1.ASSOC_TYPE='deployed_on' AND a1.SOURCE_ME_GUID=m1.MEMBER_TARGET_GUID "
		+ "      and t1.TARGET_TYPE='oracle_si_virtual_server_map' and t1.TARGET_GUID=a1.DEST_ME_GUID "
		+ "      AND vsc1.CM_TARGET_GUID=t1.TARGET_GUID "
		+ "      and a2.ASSOC_TYPE='deployed_on' AND a2.SOURCE_ME_GUID=t1.TARGET_GUID "
		+ "      and t2.TARGET_TYPE='oracle_si_virtual_platform_map' and t2.TARGET_GUID=a2.DEST_ME_GUID "
		+ "      AND ap1.target_type = 'oracle_si_virtual_platform_zones' AND ap1.parent_target_guid = t2.TARGET_GUID "
		+ "      and a3.ASSOC_TYPE='hosted_by' AND a3.SOURCE_ME_GUID=t2.TARGET_GUID " 
		+ "      and t3.TARGET_TYPE='host' and t3.TARGET_GUID=a3.DEST_ME_GUID";

	
	/**
	 * Check is SUPERCLUSTER from DBmachine
	 */
	public static final String FETCH_IS_SUPERCLUSTER_DBM =
			  "SELECT p.property_value from mgmt_target_properties p, mgmt_targets t "
			 + " WHERE t.target_name=? and t.target_type=? AND p.target_guid=t.target_guid and p.property_name = 'IsSuperCluster' "
			 ;	
	
	/**
	 * Takes one cluster name and finds each oracle_dbmachine whose flat members share a member
	 * guid with the cluster, returning that machine's IsSuperCluster value. Unlike
	 * FETCH_IS_SUPERCLUSTER_DBM, which looks the machine up by name and type, this reaches it
	 * through the cluster. With no DISTINCT, a row comes back for every shared member, so a
	 * cluster with two members in one machine returns the same value twice. No shared machine or
	 * no such property returns no rows.
	 */
	public static final String FETCH_IS_SUPERCLUSTER_DBM_FROM_CLUSTER =
			  "SELECT p.property_value from mgmt_target_properties p, MGMT$TARGET_FLAT_MEMBERS m1, MGMT$TARGET_FLAT_MEMBERS m2 "
			 + " WHERE m1.aggregate_target_type='cluster' AND m1.aggregate_target_name=? AND m2.aggregate_target_type='oracle_dbmachine'"
			 + " AND m2.member_target_guid=m1.member_target_guid"
			 + " AND p.target_guid=m2.aggregate_target_guid and p.property_name = 'IsSuperCluster' "
			 ;	

	/**
	 * Fetch the Exadata cells used by the cluster's ASM disks
	 */
	public static final String FETCH_CELLS_FROM_CLUSTER =
			   " select distinct c.target_name cell, t1.EMD_URL emdurl from MGMT_TARGETS clus, MGMT_TARGETS asm, GC$ASSOC_INSTANCES a, "
			 + "       GP_DB_ASM_DISK_ECM d, MGMT$XA_CELL c, MGMT$TARGET_FLAT_MEMBERS dbm_host, MGMT_TARGETS t1, "
			 + "       MGMT$TARGET_FLAT_MEMBERS dbm_cell "
			 + "       where clus.target_type='cluster' and clus.target_name=? "
			 + "       and asm.target_type='osm_cluster' "
			 + "       and a.SOURCE_ME_GUID=asm.target_guid "
			 + "       and a.DEST_ME_GUID=clus.target_guid "
			 + "       and a.ASSOC_TYPE='runs_on_cluster' "
			 + "       and d.CM_TARGET_GUID=asm.TARGET_GUID "
			 + "       and d.LIBRARY='CELL' "
			 + "       and d.CELL_IP=c.ip_address_1 "
			 + "       and dbm_host.MEMBER_TARGET_TYPE='host' "
			 + "       and dbm_host.MEMBER_TARGET_NAME=asm.HOST_NAME "
			 + "       and dbm_host.AGGREGATE_TARGET_TYPE='oracle_dbmachine' "
			 + "       and dbm_cell.AGGREGATE_TARGET_TYPE='oracle_dbmachine' "
			 + "       and dbm_cell.MEMBER_TARGET_TYPE='oracle_exadata' "
			 + "       and dbm_cell.MEMBER_TARGET_NAME=c.TARGET_NAME "
			 + "       and dbm_cell.AGGREGATE_TARGET_NAME=dbm_host.AGGREGATE_TARGET_NAME "
			 + "       and t1.target_name = c.target_name " 
			 + "       order by 1,2"
			 ;

	/**
	 * Follows the same path as FETCH_CELLS_FROM_CLUSTER. It goes from the cluster's osm_cluster
	 * target via a runs_on_cluster association to its ASM disks with LIBRARY CELL, matching each
	 * disk's cell by CELL_IP against ip_address_1. A cell is kept only when it and the ASM host
	 * belong to the same oracle_dbmachine. Instead of distinct cell and EMD URL pairs it returns
	 * the cell name with each grid disk, sorted by cell then disk, without deduplication, so a
	 * cell holding three of the cluster's grid disks gives at least three rows.
	 */
	public static final String FETCH_GRID_DISKS =
			
			"   select c.target_name as cell_name, d.disk as grid_disk from MGMT_TARGETS clus, MGMT_TARGETS asm, "
			+"   GC$ASSOC_INSTANCES a,  GP_DB_ASM_DISK_ECM d, MGMT$XA_CELL c, MGMT$TARGET_FLAT_MEMBERS dbm_host, "
			+"     MGMT$TARGET_FLAT_MEMBERS dbm_cell "
			+"   where clus.target_type='cluster' and clus.target_name=? "
			+"    and asm.target_type='osm_cluster'  and a.SOURCE_ME_GUID=asm.target_guid "
			+"    and a.DEST_ME_GUID=clus.target_guid  and a.ASSOC_TYPE='runs_on_cluster' "
			+"    and d.CM_TARGET_GUID=asm.TARGET_GUID  and d.LIBRARY='CELL'  and d.CELL_IP=c.ip_address_1 "
			+"    and dbm_host.MEMBER_TARGET_TYPE='host'  and dbm_host.MEMBER_TARGET_NAME=asm.HOST_NAME "
			+"    and dbm_host.AGGREGATE_TARGET_TYPE='oracle_dbmachine' "
			+"    and dbm_cell.AGGREGATE_TARGET_NAME=dbm_host.AGGREGATE_TARGET_NAME "
			+"  and dbm_cell.AGGREGATE_TARGET_TYPE='oracle_dbmachine' "
			+"    and dbm_cell.MEMBER_TARGET_TYPE='oracle_exadata' "
			+" and dbm_cell.MEMBER_TARGET_NAME=c.TARGET_NAME  order by 1, 2"
			;
}
