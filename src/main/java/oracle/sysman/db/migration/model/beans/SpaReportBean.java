package oracle.sysman.db.migration.model.beans;

import oracle.sysman.emo.db.migration.clouddb.CloudMigrateResponse;

/**
 * Response of a SPA report request: the common response fields and the report text (HTML, text or
 * XML as asked for).
 */
public class SpaReportBean extends CloudMigrateResponse
{
  private String report;

  public void setReport(String report)
  {
    this.report = report;
  }

  public String getReport()
  {
    return report;
  }
}
