/*
 * Pairs each disk type with a label string and a DiskSubType; SCSI_DISK, IDE_DISK and PHYSICAL all
 * map to DiskSubType.DISK, while SCSI_LUN maps to LUN.
 */
package oracle.sysman.si.core.os.storage.local.common;

/**
 * 
 * Enum which corresponds to disk types
 * 
 */
public enum DiskType {
	SCSI_DISK("SCSI-Disk", DiskSubType.DISK),
	SCSI_LUN("SCSI-LUN", DiskSubType.LUN),
	IDE_DISK("IDE-Disk", DiskSubType.DISK),
	PHYSICAL("PHYSICAL", DiskSubType.DISK);

    // Disk Type
	private final String type;
	private final DiskSubType subType;
	/**
	 * Constructor
	 * @param type
	 */
	DiskType(String type, DiskSubType subType){
		this.type = type;
		this.subType = subType;
	}

	public String getType(){
		return this.type;
	}
	
	public DiskSubType getSubType(){
		return this.subType;
	}

}
