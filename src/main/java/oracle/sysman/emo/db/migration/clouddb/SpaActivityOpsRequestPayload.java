package oracle.sysman.emo.db.migration.clouddb;

/**
 * The REST API contract class for Schedule SPA request payload. Plug-in users
 * need to follow this contract to submit SPA job.
 * 
 */
public class SpaActivityOpsRequestPayload extends ActivityOpsRequestPayload
{
  /**
   * All report settings are plain strings; no format or allowed values are checked here.
   */
  private String reportType;
  private String reportLevel;
  private String reportSection;
  /**
   * Kept as a single string rather than a list.
   */
  private String indexes;

  public void setReportType(final String reportType)
  {
    this.reportType = reportType;
  }

  public String getReportType()
  {
    return reportType;
  }

  public void setReportLevel(final String reportLevel)
  {
    this.reportLevel = reportLevel;
  }

  public String getReportLevel()
  {
    return reportLevel;
  }

  public void setReportSection(final String reportSection)
  {
    this.reportSection = reportSection;
  }

  public String getReportSection()
  {
    return reportSection;
  }

  public void setIndexes(final String indexes)
  {
    this.indexes = indexes;
  }

  public String getIndexes()
  {
    return indexes;
  }
}
