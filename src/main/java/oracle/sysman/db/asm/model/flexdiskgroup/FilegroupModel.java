package oracle.sysman.db.asm.model.flexdiskgroup;

/**
 * A file group of a flex disk group: its name, the database (or other client) it holds the files
 * of, the quota group it belongs to and the space its files use, in GB.
 */
public class FilegroupModel
{
  private String name;
  private String clientName;
  private String quotaGroupName;
  private double usedSizeGb;

  public FilegroupModel()
  {
  }

  public FilegroupModel(String name, String quotaGroupName, double usedSizeGb)
  {
    this.name = name;
    this.quotaGroupName = quotaGroupName;
    this.usedSizeGb = usedSizeGb;
  }

  public String getName()
  {
    return name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getClientName()
  {
    return clientName;
  }

  public void setClientName(String clientName)
  {
    this.clientName = clientName;
  }

  public String getQuotaGroupName()
  {
    return quotaGroupName;
  }

  public void setQuotaGroupName(String quotaGroupName)
  {
    this.quotaGroupName = quotaGroupName;
  }

  public double getUsedSizeGb()
  {
    return usedSizeGb;
  }

  public void setUsedSizeGb(double usedSizeGb)
  {
    this.usedSizeGb = usedSizeGb;
  }
}
