/*
 * Holds one disk group's name, size and redundancy as plain strings. The constructor turns the
 * given redundancy into one of three upper-case values, while setDiskRedundancy stores whatever
 * text it is given unchanged.
 */
package oracle.sysman.emInternalSDK.db.provapp.beans;

public class DbProvisioningDiskGroupBean

   {
    private String diskName;
    private String diskSize;
    private String diskRedundancy;
    private static final String defaultRedundancy="NORMAL";
    private static final String external = "EXTERNAL";
    private static final String high ="HIGH";
    
    public void setDiskRedundancy(String diskRedundancy)
    {
        this.diskRedundancy = diskRedundancy;
    }

    public String getDiskRedundancy()
    {
        return diskRedundancy;
    }

    /**
     * Redundancy starts as NORMAL and stays so when the argument is null. Matching ignores case,
     * so "external" becomes EXTERNAL, and any other text, such as "mirror", becomes HIGH instead
     * of being rejected.
     */
    public DbProvisioningDiskGroupBean(String name, String size, String redendancy)
    {
        diskName = name;
        diskSize = size;
        this.diskRedundancy =defaultRedundancy;
		if (redendancy != null) {
			if (redendancy.equalsIgnoreCase(defaultRedundancy)) {
				diskRedundancy = defaultRedundancy;
			} else if (redendancy.equalsIgnoreCase(external)) {
				diskRedundancy = external;
			} else {
				diskRedundancy = high;
			}
        }  
    }

    public void setDiskName(String diskName)
    {
        this.diskName = diskName;
    }

    public String getDiskName()
    {
        return diskName;
    }

    public void setDiskSize(String diskSize)
    {
        this.diskSize = diskSize;
    }

    public String getDiskSize()
    {
        return diskSize;
    }
}
