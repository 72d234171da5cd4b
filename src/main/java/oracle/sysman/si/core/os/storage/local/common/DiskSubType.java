package oracle.sysman.si.core.os.storage.local.common;

/**
 * 
 * Enum which corresponds to disk sub types
 * 
 *
 */
public enum DiskSubType {
	/**
	 * Whole disks and LUNs use an empty identifier prefix; slices use "s" and partitions "p".
	 */
	DISK("disk", ""),
	LUN("logical-disk", ""),
	SLICE("slice", "s"),
	PARTITION("partition", "p");

    // Disk Sub-type
	private final String subType;
	
	// Disk Covention for identifier
	private final String prefix;
	/**
	 * Constructor
	 * @param type
	 */
	DiskSubType(String type, String prefix){
		this.subType = type;
		this.prefix = prefix;
	}

	public String getSubType(){
		return this.subType;
	}
	
	public String getDiskIdPrefix(){
		return this.prefix;
	}

}
