package oracle.sysman.db.config.model.dbclone.beans;

/**
 * Bean class for ASM DG data. 
 */
public class ASMDiskGroupBean 
{
  /** ASM diskgroup name */
  private String diskGroupName;
  
  /** ASM diskgroup free size */
  private String freeSize;
  
  /** ASM diskgroup system size */
  private String systemSize;

  /**
   * Sets DG name
   * @param diskGroupName disk group name
   * */
  public void setDiskGroupName(String diskGroupName) {
    // Sizes are kept as the strings received and are not parsed or checked for units here.
    this.diskGroupName = diskGroupName;
  }

  /**
   * Gets DG Name
   * @return dg name
   */
  public String getDiskGroupName() {
    return diskGroupName;
  }

  /**
   * Sets freeSize
   * @param freeSize disk group free size
   * */
  public void setFreeSize(String freeSize) {
    this.freeSize = freeSize;
  }

  /**
   * Gets freeSize
   * @return freeSize
   */
  public String getFreeSize() {
    return freeSize;
  }

  /**
   * Sets systemSize
   * @param systemSize disk group system size
   * */
  public void setSystemSize(String systemSize) 
  {
    // Stored unchanged; any numeric meaning is up to the caller that formats or parses it.
    this.systemSize = systemSize;
  }

  /**
   * Gets systemSize
   * @return systemSize
   */
  public String getSystemSize() {
    return systemSize;
  }
}
