package oracle.sysman.db.homepage.model;

/**
 * One ASM disk group a database keeps files in, as shown in the storage details popup of the
 * database home page: the space the database uses in it, and the disk group's size, free space
 * and used percentage (sizes in GB).
 */
public class StorageDetailsBean
{
  private String diskGroupName;
  private double databaseUsedGB;
  private double totalGB;
  private double freeGB;

  public StorageDetailsBean()
  {
  }

  public StorageDetailsBean(String diskGroupName, double databaseUsedGB, double totalGB, double freeGB)
  {
    this.diskGroupName = diskGroupName;
    this.databaseUsedGB = databaseUsedGB;
    this.totalGB = totalGB;
    this.freeGB = freeGB;
  }

  public String getDiskGroupName()
  {
    return diskGroupName;
  }

  public void setDiskGroupName(String diskGroupName)
  {
    this.diskGroupName = diskGroupName;
  }

  /** Space the database's files take in the disk group. */
  public double getDatabaseUsedGB()
  {
    return databaseUsedGB;
  }

  public void setDatabaseUsedGB(double databaseUsedGB)
  {
    this.databaseUsedGB = databaseUsedGB;
  }

  public double getTotalGB()
  {
    return totalGB;
  }

  public void setTotalGB(double totalGB)
  {
    this.totalGB = totalGB;
  }

  public double getFreeGB()
  {
    return freeGB;
  }

  public void setFreeGB(double freeGB)
  {
    this.freeGB = freeGB;
  }

  /** Used space of the disk group, in percent of its size (0 for an empty size). */
  public double getUsedPercent()
  {
    return totalGB <= 0 ? 0 : Math.round((totalGB - freeGB) * 1000.0 / totalGB) / 10.0;
  }
}
