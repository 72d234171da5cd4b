package oracle.sysman.db.provisioning.ui.beans.asmstorage;

/**
 * A disk found by the ASM disk discovery: its path, its size in MB (as text) and whether the user
 * checked it for the disk group. Two disks are equal when their paths are equal.
 */
public class DbProvisioningASMDiskBean
{
  private String diskName;
  private String diskSize;
  private boolean isCheck;

  public DbProvisioningASMDiskBean()
  {
  }

  public DbProvisioningASMDiskBean(String diskName, String diskSize)
  {
    this.diskName = diskName;
    this.diskSize = diskSize;
  }

  public String getDiskName()
  {
    return diskName;
  }

  public void setDiskName(String diskName)
  {
    this.diskName = diskName;
  }

  /**
   * @return the disk's size in MB
   */
  public String getDiskSize()
  {
    return diskSize;
  }

  public void setDiskSize(String diskSize)
  {
    this.diskSize = diskSize;
  }

  public boolean isIsCheck()
  {
    return isCheck;
  }

  public void setIsCheck(boolean isCheck)
  {
    this.isCheck = isCheck;
  }

  @Override
  public boolean equals(Object obj)
  {
    if (this == obj)
    {
      return true;
    }
    if (!(obj instanceof DbProvisioningASMDiskBean))
    {
      return false;
    }
    String other = ((DbProvisioningASMDiskBean) obj).diskName;
    return (diskName == null) ? (other == null) : diskName.equals(other);
  }

  @Override
  public int hashCode()
  {
    return (diskName == null) ? 0 : diskName.hashCode();
  }
}
