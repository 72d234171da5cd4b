package oracle.sysman.emo.adm.osm;

import java.util.List;

import oracle.sysman.emSDK.admObj.Attributes;

/**
 * Disk group attributes
 */
public class DiskGroupAttributes extends Attributes
{
	/**
	 * All values are strings except the booleans and lists. Numeric ones such as total_gb and
	 * number hold text, with "0" or "-1" used as unset defaults.
	 */
	public String asmVersion = "10.1";
	public String redundancy = "NORMAL";

	public String state = null;

	public String operationCount = "0";
	public String total_gb = "0";
	public String free_gb = "0";

	public boolean startup = false;
	public boolean mountAllOnCreate = true;

	public List m_diskList = null;			// list for Disk object
	public List m_templateList = null;		// list for Template object
	public List m_dgUsage = null;

	//List sparse DG usage
	public List m_sparseDgUsage = null;

	//used only for resize
	public String resizeOp = "DEFAULT";
	/**
	 * Used with unit for resizing. An empty size means no size has been given.
	 */
	public String size = "";
	public String unit = "M";

	// disk group attributes
	public String database_compatibility = "";
	public String asm_compatibility = "";
	public String advm_compatibility = "";
	public String disk_repair_time = "";
	/**
	 * The repair time unit defaults to seconds, while the failure group repair time below defaults
	 * to 24 hours.
	 */
	public String disk_repair_time_option = "s";
	public String offline_sql_disk_repair_time = "";
	public String smart_scan_capability = "";
	public String enable_access_control = "";
	public String user_mask = "";
	public String group_mask = "";
	public String other_mask = "";

	/**
	 * Stored in megabytes as text, so "1" means 1 MB.
	 */
	public String asm_ausize = "1";			// allocation unit size in MB
	public String number = "-1";			// DG number
	public String unbalanced = "N";			// unbalanced disks

	// used during operation of adding disks
	public String operation = "";
	public boolean rollingMigration = false;

	public String fgRepair_time = "24";
	public String fgRepair_timeOption = "h";
	
        //Sparse changes for ASM
	// content_type will be 'data' for Non-Sparse disk groups and 'sdata' for sparse disk groups
	public String content_type = "data";
	public String thinProvisioning = "false";
	public String contentChecking = "false";

	// sparse_type will be 0 for Non-Sparse disk groups and 1 for sparse disk groups
	public String sparse_type = "0";
	public String physical_size_gb = "0";
	public String physical_free_gb = "0";

	public boolean isSparseSupported = false;
	public String create_type = "NON_SPARSE";
}
