package oracle.sysman.db.asm.model.flexdiskgroup;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A quota group of a flex disk group as its view and edit pages show it: its name, the disk
 * group, the quota limit in GB (or unlimited), the space its file groups use and the file groups
 * themselves. The mode is "CREATE", "VIEW" or "EDIT".
 */
public class QuotagroupModel
{
  private String name;
  private String diskgroupName;
  private String mode = "VIEW";
  private boolean unlimited;
  private Double quotaLimitGb = Double.valueOf(0.0D);
  private Double actualUsedSizeGb = Double.valueOf(0.0D);
  private List<FilegroupModel> fileGroups = new ArrayList<FilegroupModel>();
  private Locale locale;

  public QuotagroupModel()
  {
  }

  public String getName()
  {
    return name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getDiskgroupName()
  {
    return diskgroupName;
  }

  public void setDiskgroupName(String diskgroupName)
  {
    this.diskgroupName = diskgroupName;
  }

  public String getMode()
  {
    return mode;
  }

  public void setMode(String mode)
  {
    this.mode = mode;
  }

  public boolean isUnlimited()
  {
    return unlimited;
  }

  public void setUnlimited(boolean unlimited)
  {
    this.unlimited = unlimited;
  }

  public Double getQuotaLimitGb()
  {
    return quotaLimitGb;
  }

  public void setQuotaLimitGb(Double quotaLimitGb)
  {
    this.quotaLimitGb = (quotaLimitGb == null) ? Double.valueOf(0.0D) : quotaLimitGb;
  }

  /** Space used by the quota group's files, in GB. */
  public Double getActualUsedSizeGb()
  {
    return actualUsedSizeGb;
  }

  public void setActualUsedSizeGb(Double actualUsedSizeGb)
  {
    this.actualUsedSizeGb = (actualUsedSizeGb == null) ? Double.valueOf(0.0D) : actualUsedSizeGb;
  }

  /** The used space as a plain number, as the disk group chart reads it. */
  public double getUsedSizeGb()
  {
    return actualUsedSizeGb.doubleValue();
  }

  public List<FilegroupModel> getFileGroups()
  {
    return fileGroups;
  }

  public void setFileGroups(List<FilegroupModel> fileGroups)
  {
    this.fileGroups = (fileGroups == null) ? new ArrayList<FilegroupModel>() : fileGroups;
  }

  public Locale getLocale()
  {
    return locale;
  }

  public void setLocale(Locale locale)
  {
    this.locale = locale;
  }

  public String getFormattedActualUsedSizeGb()
  {
    return FlexDiskgroupUtil.formatGb(actualUsedSizeGb, locale);
  }

  public String getFormattedQuotaLimitGb()
  {
    return FlexDiskgroupUtil.formatGb(quotaLimitGb, locale);
  }

  /** The chart colour of each file group, by file group name. */
  public Map<String, Color> getColorMap()
  {
    List<String> names = new ArrayList<String>();
    for (FilegroupModel fg : fileGroups)
      names.add(fg.getName());
    return FlexDiskgroupUtil.colorMap(names);
  }
}
