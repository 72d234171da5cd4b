package oracle.sysman.db.migration.model.schemaadvisor;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emo.db.migration.fwk.MigrationResponsePayload;

/**
 * Response of a Schema Advisor report request: the state of the advisor activity (status,
 * message, HTTP status code, and for a failed activity the link to its execution) and, once it has
 * completed, the pages of its report.
 */
public class SchemaAdvisorReportWrapper implements MigrationResponsePayload
{
  private int statusCode;
  private String status;
  private String statusMessage;
  private String errorResourceUrl;
  private List<SchemaAdvisorReport> reportPages = new ArrayList<SchemaAdvisorReport>();

  public void setStatusCode(int statusCode)
  {
    this.statusCode = statusCode;
  }

  @Override
  public int getStatusCode()
  {
    return statusCode;
  }

  public void setStatus(String status)
  {
    this.status = status;
  }

  public String getStatus()
  {
    return status;
  }

  public void setStatusMessage(String statusMessage)
  {
    this.statusMessage = statusMessage;
  }

  public String getStatusMessage()
  {
    return statusMessage;
  }

  public void setErrorResourceUrl(String errorResourceUrl)
  {
    this.errorResourceUrl = errorResourceUrl;
  }

  public String getErrorResourceUrl()
  {
    return errorResourceUrl;
  }

  public void setReportPages(List<SchemaAdvisorReport> reportPages)
  {
    this.reportPages = reportPages;
  }

  public List<SchemaAdvisorReport> getReportPages()
  {
    return reportPages;
  }
}
