package oracle.sysman.db.provisioning.model.beans.common.asm;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;

/**
 * Plain holder for one ASM disk group's settings; every value is kept as a string and none is
 * checked on set.
 */
public class DbProvisioningASMConfig {
	private String asmDiskGroupName;

	private String asmDiskList;

	private String asmRedundancy;
	
	private String size;
	private String driveLetter;
	private String diskNum;
	private String partNum;
	/**
	 * The drive letter, disk, partition and stamp fields are stored as given, with no parsing or
	 * range check.
	 */
	private String partStamp;
		
	private String diskGroupAttribute;
	

	/**
	 * @param asmDiskGroupName
	 *            The asmDiskGroupName to set.
	 */
	public void setAsmDiskGroupName(String asmDiskGroupName) {
		this.asmDiskGroupName = asmDiskGroupName;
	}

	/**
	 * @return Returns the asmDiskGroupName.
	 */
	public String getAsmDiskGroupName() {
		return asmDiskGroupName;
	}

	/**
	 * @param asmDiskList
	 *            The asmDiskList to set.
	 */
	public void setAsmDiskList(String asmDiskList) {
		this.asmDiskList = asmDiskList;
	}

	/**
	 * @return Returns the asmDiskList.
	 */
	public String getAsmDiskList() {
		return asmDiskList;
	}

	/**
	 * @param asmRedundancy
	 *            The asmRedundancy to set.
	 */
	public void setAsmRedundancy(String asmRedundancy) {
		this.asmRedundancy = asmRedundancy;
	}

	/**
	 * @return Returns the asmRedundancy.
	 */
	public String getAsmRedundancy() {
		return asmRedundancy;
	}

	/**
	 * @param size
	 *            The size to set.
	 */
	public void setSize(String size) {
		this.size = size;
	}

	/**
	 * @return Returns the size.
	 */
	public String getSize() {
		return size;
	}
	
	/**
	 * @param driveLetter
	 *            The driveLetter to set.
	 */
	public void setDriveLetter(String driveLetter) {
		this.driveLetter = driveLetter;
	}

	/**
	 * @return Returns the driveLetter.
	 */
	public String getDriveLetter() {
		return driveLetter;
	}
	
	/**
	 * @param diskNum
	 *            The diskNum to set.
	 */
	public void setDiskNum(String diskNum) {
		this.diskNum = diskNum;
	}

	/**
	 * @return Returns the diskNum.
	 */
	public String getDiskNum() {
		return diskNum;
	}
	
	/**
	 * @param partNum
	 *            The partNum to set.
	 */
	public void setPartNum(String partNum) {
		this.partNum = partNum;
	}

	/**
	 * @return Returns the partNum.
	 */
	public String getPartNum() {
		return partNum;
	}
	
	/**
	 * @param partStamp
	 *            The partStamp to set.
	 */
	public void setPartStamp(String partStamp) {
		this.partStamp = partStamp;
	}

	/**
	 * @return Returns the partStamp.
	 */
	public String getPartStamp() {
		return partStamp;
	}
	
	/**
	 * @param diskGroupAttribute
	 *            The diskGroupAttribute to set.
	 */
	public void setDiskGroupAttribute(String diskGroupAttribute) {
		this.diskGroupAttribute = diskGroupAttribute;
	}

	/**
	 * @return Returns the diskGroupAttribute.
	 */
	public String getDiskGroupAttribute() {
		// A null or empty attribute reads back as "::::", so callers never get null here; a stored
		// value is returned unchanged. Setting "" and reading it back does not give "" again.
		return (DbProvCommonUtil.isNullOrEmpty(diskGroupAttribute))?"::::":diskGroupAttribute;
	}
}
