package oracle.sysman.db.migration.model.schemaadvisor;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the Schema Advisor report, covering the schemas named by its anchor (a comma
 * separated list): its summary section, its other sections in report order, and whether the page
 * could be read (status text and HTTP status code).
 */
public class SchemaAdvisorReport
{
  private String anchor;
  private SchemaAdvisorReportSection summary;
  private List<SchemaAdvisorReportSection> sections = new ArrayList<SchemaAdvisorReportSection>();
  private String status;
  private int statusCode;

  public void setAnchor(String anchor)
  {
    this.anchor = anchor;
  }

  public String getAnchor()
  {
    return anchor;
  }

  public void setSummary(SchemaAdvisorReportSection summary)
  {
    this.summary = summary;
  }

  public SchemaAdvisorReportSection getSummary()
  {
    return summary;
  }

  /** The sections in report order; the list is the page's own, so changes to it change the page. */
  public void setSections(List<SchemaAdvisorReportSection> sections)
  {
    this.sections = sections;
  }

  public List<SchemaAdvisorReportSection> getSections()
  {
    return sections;
  }

  public void setStatus(String status)
  {
    this.status = status;
  }

  public String getStatus()
  {
    return status;
  }

  public void setStatusCode(int statusCode)
  {
    this.statusCode = statusCode;
  }

  public int getStatusCode()
  {
    return statusCode;
  }
}
