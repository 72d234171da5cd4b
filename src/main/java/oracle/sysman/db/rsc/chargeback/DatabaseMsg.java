/*
 * Supplies the display text for database chargeback entries as a fixed key-to-string table, served
 * through the standard ResourceBundle lookup. Code obtains the bundle, typically through
 * ResourceBundle.getBundle with this class's fully qualified name, then calls getString with a
 * key. ListResourceBundle calls getContents once, on the first lookup, builds its map from the
 * table, and answers every later lookup from that map. The table covers the database instance,
 * database service, cluster database, pluggable database and schema service entries. Each has
 * short labels plus longer texts under keys ending in _desc.
 */
package oracle.sysman.db.rsc.chargeback;

import java.util.ListResourceBundle;

/**
 * Acts as the root bundle for its base name, so when ResourceBundle.getBundle finds no
 * locale-specific subclass or properties file it falls back to these English strings. A key absent
 * here and in any parent bundle makes getString throw MissingResourceException rather than return
 * null.
 */
public class DatabaseMsg extends ListResourceBundle {

	/**
	 * Required by ListResourceBundle. Each row must be a two-element array holding a String key at
	 * index 0 and a value at index 1, because the superclass reads rows that way when building its
	 * lookup map. A null key or a null value makes that one-time load fail with
	 * NullPointerException.
	 */
	@Override
	public Object[][] getContents() {
		// Hands back the shared static table itself rather than a copy, so every call returns the
		// same array. ListResourceBundle reads it only during its one-time load, so a later change
		// to the array would not show up in a bundle that has already answered a lookup.
		return contents;
	}

	/**
	 * Keys are case-sensitive plain strings, and dots such as those in i_PDB.Edition_desc or
	 * i_Service.Release_desc carry no special meaning to the lookup. A key ending in _desc holds
	 * the longer text for the label keyed without that suffix: getString("i_Version") yields
	 * "Version" and getString("i_Version_desc") yields "Database version". Different keys may
	 * share a value, as i_userTransactions and iu_userTransactions both yield "User Transactions".
	 * Some _desc keys, such as i_CPUCnt_desc, have no matching label key, so a lookup of i_CPUCnt
	 * finds nothing in this table.
	 */
	static final Object[][] contents = {
			{ "e_oracle_database", "Database Instance" },
			{ "e_oracle_database_desc", "The chargeback entity type is for Database Instance." },

			{ "u_db_by_service", "Metered by Service" },
			{ "u_dbMetered_desc", "The Oracle Database Instance is metered and can be charged directly." },
			{ "u_db_by_service_desc", "The Oracle Database Instance is metered at Database Service level." },

			{ "u_cdb_by_pdb", "Metered by PDB" },
			{ "u_cdb_by_pdb_desc", "The Oracle Database Instance is metered at PDB level." },

			{ "t_oracle_db_dedicated", "Chargeback template for dedicated Database" },
			{ "t_oracle_db_dedicated_desc", "Chargeback template for dedicated Database" },

			{ "i_networkIOMB", "Network IO" },
			{ "i_physicalDiskReadBytes", "Disk Read (Physical) Operations" },
			{ "i_physicalDiskWriteBytes", "Disk Write (Physical) Operations" },
			{ "i_sqlExecutes", "SQL Executes" },
			{ "i_userTransactions", "User Transactions" },

			{ "i_Version", "Version" },
			{ "i_RACNodeCnt", "RAC Node Count" },

			{ "i_Edition", "Edition" },
			{ "i_dbTimeSec", "DB Time" },
			{ "i_DBOptions", "Option" },
			{ "i_BaseCharge", "Base Charge" },
			{ "i_AllocatedMemory", "SGA Size" },
			{ "i_AllocatedDiskSpace", "Tablespace Size" },
			{ "i_Release", "Release" },
			{ "i_BackupCharge", "Backup Charge" },
			{ "i_databaseRole", "Database Role" },
			
			{ "iu_Read", "Read" },
			{ "iu_Write", "Write" },
			{ "iu_userTransactions", "User Transactions" },
			{ "iu_Execute", "Execute" },
			{ "iu_Node", "Node" },
			{ "i_Primary", "Primary" },
			
			{ "i_PhysicalStandby", "Physical Standby" },
			{ "i_LogicalStandby", "Logical Standby" },
			{ "i_AllocatedDiskSpace_desc", "Total size of the data files (GB)" },
			{ "i_AllocatedMemory_desc", "Database server SGA allocation (GB)" },
			{ "i_BaseCharge_desc", "Base charge for an Oracle Database instance" },
			{ "i_CPUCnt_desc", "Logic CPU core count" },
			{ "i_DBOptions_desc", "Database options or features used" },
			{ "i_Edition_desc", "Database server edition" },
			{ "i_MachineArchitecture_desc", "Host CPU architecture" },
			{ "i_RACNodeCnt_desc", "Database server node count" },
			{ "i_Release_desc", "Database release" },
			{ "i_Uptime_desc", "Total instance up time (hours)" },
			{ "i_Version_desc", "Database version" },
			{ "i_cpuTimeSecond_desc", "CPU time used (seconds)" },
			{ "i_cpuUsagePct_desc", "CPU Utilization (%)" },
			{ "i_dbTimeSec_desc", "Total database time (second)" },
			{ "i_networkIOMB_desc", "Network IO throughput used by the database instance (MB)" },
			{ "i_physicalDiskReadBytes_desc", "Total reads from all physical disks" },
			{ "i_physicalDiskWriteBytes_desc", "Total count of writes to all physical disks" },
			{ "i_sqlExecutes_desc", "Total SQL execution count" },
			{ "i_userTransactions_desc", "Total user transaction count" },
			{ "i_databaseRole_desc", "Database Role based on data guard status" },
			
			
			{ "e_oracle_database.service", "Database Service" },
			{ "e_oracle_database.service_desc", "The chargeback entity is for Database Service." },
			{ "u_serviceMetered_desc", "The Oracle Database Service is metered and can be charged directly." },
			{ "t_oracle_db_service", "Chargeback template for Database Service" },
			{ "t_oracle_db_service_desc", "The chargeback template defines the metered items for Database Service." },
			{ "i_Service_BaseCharge_desc", "Base charge for a Database service" },
			{ "i_Service.DBOptions_desc", "Database server service options or features used" },
			{ "i_Service.Edition_desc", "Database edition" },
			{ "i_Service.RACNodeCnt_desc", "Count of the nodes in the RAC" },
			{ "i_Service.Release_desc", "Database release" },
			{ "i_Service.cpuTimeSec_desc", "CPU time used by the service (seconds)" },
			{ "i_Service.cpuUsagePct_desc", "Total percentage of CPU time used" },
			{ "i_Service.dbTimeSec_desc", "Total database time  for the service (second)" },
			{ "i_Service.physicalDiskReadBytes_desc", "Count of reads from all physical disks" },
			{ "i_Service.physicalDiskWriteBytes_desc", "Count of writes to all physical disks" },
			{ "i_Service.sqlExecutes_desc", "Total SQL execution count" },
			{ "i_Service.userTransactions_desc", "Total user transaction count" },
			{ "i_BackupChargePerService_desc", "Charge for a backup of a Database service" },
			
			
			{ "e_rac_database", "Cluster Database" },
			{ "e_rac_database_desc", "The chargeback entity is for Oracle Cluster Database." }, 
			{ "u_racByInstance", "Metered by Database Instance" },
			{ "u_racByInstance_desc", "The Oracle Cluster Database is metered at Database Instance level." }, 
			{ "u_racByService", "Metered by Database Service" },
			{ "u_racByService_desc", "The Oracle Cluster Database is metered at Database Service level." }, 
			{ "u_racByPdb", "Metered by PDB" }, 
			{ "u_racByPdb_desc", "The Oracle Cluster Database is metered at PDB level." },


			{ "e_oracle_pdb", "Oracle Pluggable Database" },
			{ "e_oracle_pdb_desc", "The chargeback entity defines how and what are metered for Oracle Pluggable Database." }, 
			{ "t_oracle_pdbMetered_temp", "Chargeback Template for Oracle Pluggable Database" }, 
			{ "t_oracle_pdbMetered_temp_desc", "Chargeback template for Oracle Pluggable Database." },
			{ "u_pdbMetered_desc", "The Oracle Pluggable Database is metered and can be charged directly." },

			{ "i_PDB.AllocatedDiskSpace_desc", "Total PDB instance disk space allocation (GB)" }, 
			{ "i_PDB.BaseCharge_desc", "Base charge for an Oracle Pluggable Database" },
			{ "i_PDB.DBOptions_desc", "PDB instance database options or features used" },
			{ "i_PDB.Edition_desc", "Database edition" }, 
			{ "i_PDB.RACNodeCnt_desc", "Number of the nodes in the rac" },
			{ "i_PDB.Release_desc", "Database release" },
			{ "i_PDB.Version_desc", "Database version" },
			{ "i_PDB.cpuTimeSecond_desc", "CPU time used by PDB instance (second)" }, 
			{ "i_PDB.cpuUsagePct_desc", "Percentage used of the total CPU time" },
			{ "i_PDB.dbTimeSec_desc", "Database time used by PDB instance (seconds)" }, 
			{ "i_PDB.physicalDiskReadBytes_desc", "Count of reads from all physical disks." }, 
			{ "i_PDB.physicalDiskWriteBytes_desc", "Count of writes to all physical disks" }, 
			{ "i_PDB.sqlExecutes_desc", "Total SQL execution count" }, 
			{ "i_PDB.userTransactions_desc", "Total user transactions" }, 

			{ "e_oracle_sch", "Schema Service" },
			{ "e_oracle_sch_desc", "The chargeback entity defines how and what are metered for Schema Service." }, 
			{ "t_oracle_schMetered_temp", "Chargeback Template for Schema Service" }, 
			{ "t_oracle_schMetered_temp_desc", "Chargeback template for Schema Service." },
			{ "u_schMetered_desc", "The Schema Service is metered and can be charged directly." },

			{ "i_SCH.BaseCharge_desc", "Base charge for a Schema Service" },
			{ "i_SCH.DBOptions_desc", "Database options or features used" }, 
			{ "SCH.Edition_desc", "Database edition" }, 
			{ "SCH.RACNodeCnt_desc", "Number of nodes count in the RAC" },
			{ "SCH.Release_desc", "Database release" },
			{ "SCH.Version_desc", "Database version" },
			{ "i_SCH.cpuTimeSecond_desc", "CPU time used by schema service (seconds)" }, 
			{ "i_SCH.cpuUsagePct_desc", "Percentage used of total CPU time" },
			{ "i_SCH.dbTimeSec_desc", "Database time used by schema service (seconds)" }, 
			{ "i_SCH.physicalDiskReadBytes_desc", "Count of reads from all physical disks" }, 
			{ "i_SCH.physicalDiskWriteBytes_desc", "Count of writes to all physical disks" }, 
			{ "i_SCH.sqlExecutes_desc", "Total SQL execution count" }, 
			{ "i_SCH.userTransactions_desc", "Total user transactions" }, 
			
			{ "i_SCH.AllocatedDiskSpace_desc", "Total Schema service instance disk space allocation (GB)" }, 


	};
}
