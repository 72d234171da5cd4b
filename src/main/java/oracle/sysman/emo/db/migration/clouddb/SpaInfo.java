/*
 * Holds SPA settings as a plain bean: three boolean flags, a day count and nine strings naming
 * STS, task, execution and metric values. Each field has a getter and a setter, with no validation
 * or derived state.
 */
package oracle.sysman.emo.db.migration.clouddb;

/**
 * Holds the SPA specific attributes.
 * 
 */
public class SpaInfo
{
  /**
   * Defaults to 0 until set.
   */
  private int     baselineDurationDays;
  /**
   * The boolean flags default to false until set.
   */
  private boolean useSPA;
  private boolean createSTS;
  private boolean usePreferredSTS;
  /**
   * Strings stay null until set, so the getters return null rather than an empty string.
   */
  private String  stsName;
  private String  stsOwner;
  private String  stsDesc;
  private String  stagingTable;
  private String  spaTask;
  /**
   * Two separate execution names are kept, one for the source trial and one for the destination
   * trial, alongside the compare execution below.
   */
  private String  trialSourceExecutionName;
  private String  trialDestExecutionName;
  private String  compareExecutionName;
  private String  compareMetric;

  public void setUseSPA(final boolean useSPA)
  {
    this.useSPA = useSPA;
  }

  public boolean isUseSPA()
  {
    return useSPA;
  }

  public void setCreateSTS(final boolean createSTS)
  {
    this.createSTS = createSTS;
  }

  public boolean isCreateSTS()
  {
    return createSTS;
  }

  public void setUsePreferredSTS(final boolean usePreferredSTS)
  {
    this.usePreferredSTS = usePreferredSTS;
  }

  public boolean isUsePreferredSTS()
  {
    return usePreferredSTS;
  }

  public void setStsName(final String stsName)
  {
    this.stsName = stsName;
  }

  public String getStsName()
  {
    return stsName;
  }

  public void setStsOwner(final String stsOwner)
  {
    this.stsOwner = stsOwner;
  }

  public String getStsOwner()
  {
    return stsOwner;
  }

  public void setStsDesc(final String stsDesc)
  {
    this.stsDesc = stsDesc;
  }

  public String getStsDesc()
  {
    return stsDesc;
  }

  /**
   * No range check; zero or negative values are stored exactly as given.
   */
  public void setBaselineDurationDays(final int baselineDurationDays)
  {
    this.baselineDurationDays = baselineDurationDays;
  }

  public int getBaselineDurationDays()
  {
    return baselineDurationDays;
  }

  public void setStagingTable(final String stagingTable)
  {
    this.stagingTable = stagingTable;
  }

  public String getStagingTable()
  {
    return stagingTable;
  }

  public void setSpaTask(final String spaTask)
  {
    this.spaTask = spaTask;
  }

  public String getSpaTask()
  {
    return spaTask;
  }

  public void setTrialSourceExecutionName(final String trialSourceExecutionName)
  {
    this.trialSourceExecutionName = trialSourceExecutionName;
  }

  public String getTrialSourceExecutionName()
  {
    return trialSourceExecutionName;
  }

  public void setTrialDestExecutionName(final String trialDestExecutionName)
  {
    this.trialDestExecutionName = trialDestExecutionName;
  }

  public String getTrialDestExecutionName()
  {
    return trialDestExecutionName;
  }

  public void setCompareExecutionName(final String compareExecutionName)
  {
    this.compareExecutionName = compareExecutionName;
  }

  public String getCompareExecutionName()
  {
    return compareExecutionName;
  }

  public void setCompareMetric(final String compareMetric)
  {
    this.compareMetric = compareMetric;
  }

  public String getCompareMetric()
  {
    return compareMetric;
  }
}
