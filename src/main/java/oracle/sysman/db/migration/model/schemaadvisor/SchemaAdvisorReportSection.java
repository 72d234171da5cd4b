package oracle.sysman.db.migration.model.schemaadvisor;

/**
 * One section of a page of the Schema Advisor report: its header line and its text.
 */
public class SchemaAdvisorReportSection
{
  private String header;
  private String content;

  public void setHeader(String header)
  {
    this.header = header;
  }

  public String getHeader()
  {
    return header;
  }

  public void setContent(String content)
  {
    this.content = content;
  }

  public String getContent()
  {
    return content;
  }
}
