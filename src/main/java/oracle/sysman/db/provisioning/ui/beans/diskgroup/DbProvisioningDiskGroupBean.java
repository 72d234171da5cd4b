/*
 * Holds a disk group's name, size and redundancy level as strings.
 */
package oracle.sysman.db.provisioning.ui.beans.diskgroup;

public class DbProvisioningDiskGroupBean {
	public DbProvisioningDiskGroupBean(String name, String size, String redendancy){
		this.diskName = name;
		this.diskSize = size; 
		this.diskRedundancy = defaultRedundancy;
		// Normalizes the redundancy: null or any case of NORMAL gives "NORMAL", and any other
		// value, for example "external", gives "HIGH".
		if(redendancy!=null){
			if(redendancy.equalsIgnoreCase("NORMAL"))
					this.diskRedundancy = defaultRedundancy;
			else
				this.diskRedundancy = high;
		}
	}
	
	/**
	 * Stores the value as given, without the normalization the constructor applies.
	 */
	public void setDiskRedundancy(String diskRedundancy) {
		this.diskRedundancy = diskRedundancy;
	}

	public String getDiskRedundancy() {
		return diskRedundancy;
	}
	
	private String diskName;
	private String diskSize;
	private String diskRedundancy;
	private static final String defaultRedundancy = "NORMAL";
	private static final String high = "HIGH";

	public void setDiskName(String diskName) {
		this.diskName = diskName;
	}

	public String getDiskName() {
		return diskName;
	}

	public void setDiskSize(String diskSize) {
		this.diskSize = diskSize;
	}

	public String getDiskSize() {
		return diskSize;
	}
	
}
