package oracle.sysman.db.restfulapi.metric;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The time range of a Grafana query as the user entered it (for example from "now-6h" to "now").
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RangeRaw
{
  private String from;
  private String to;

  /**
   * Single Constructor required for JSON Bind
   */
  public RangeRaw()
  {
  }

  public void setFrom(String from)
  {
    this.from = from;
  }

  public String getFrom()
  {
    return from;
  }

  public void setTo(String to)
  {
    this.to = to;
  }

  public String getTo()
  {
    return to;
  }
}
