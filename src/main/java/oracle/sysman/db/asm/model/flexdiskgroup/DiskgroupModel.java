package oracle.sysman.db.asm.model.flexdiskgroup;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A flex disk group as its usage page shows it: its name, total and used space in GB and its
 * quota groups.
 */
public class DiskgroupModel
{
  private String dgName;
  private Double totalGb = Double.valueOf(0.0D);
  private Double actualUsedGb = Double.valueOf(0.0D);
  private List<QuotagroupModel> quotaGroups = new ArrayList<QuotagroupModel>();
  private Locale locale;

  public DiskgroupModel()
  {
  }

  public String getDgName()
  {
    return dgName;
  }

  public void setDgName(String dgName)
  {
    this.dgName = dgName;
  }

  public Double getTotalGb()
  {
    return totalGb;
  }

  public void setTotalGb(Double totalGb)
  {
    this.totalGb = (totalGb == null) ? Double.valueOf(0.0D) : totalGb;
  }

  public Double getActualUsedGb()
  {
    return actualUsedGb;
  }

  public void setActualUsedGb(Double actualUsedGb)
  {
    this.actualUsedGb = (actualUsedGb == null) ? Double.valueOf(0.0D) : actualUsedGb;
  }

  public List<QuotagroupModel> getQuotaGroups()
  {
    return quotaGroups;
  }

  public void setQuotaGroups(List<QuotagroupModel> quotaGroups)
  {
    this.quotaGroups = (quotaGroups == null) ? new ArrayList<QuotagroupModel>() : quotaGroups;
  }

  public Locale getLocale()
  {
    return locale;
  }

  public void setLocale(Locale locale)
  {
    this.locale = locale;
  }

  public String getFormattedActualUsedGb()
  {
    return FlexDiskgroupUtil.formatGb(actualUsedGb, locale);
  }

  public String getFormattedTotalGb()
  {
    return FlexDiskgroupUtil.formatGb(totalGb, locale);
  }

  /** The chart colour of each quota group, by quota group name. */
  public Map<String, Color> getColorMap()
  {
    List<String> names = new ArrayList<String>();
    for (QuotagroupModel qg : quotaGroups)
      names.add(qg.getName());
    return FlexDiskgroupUtil.colorMap(names);
  }
}
