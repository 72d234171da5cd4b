package oracle.sysman.db.restfulapi.metric;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The time range of a Grafana query: its start and end as ISO 8601 timestamps (for example
 * 2016-10-31T06:33:44.866Z), and the range as the user entered it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Range
{
  private String from;
  private String to;
  private RangeRaw raw;

  /**
   * Single Constructor required for JSON Bind
   */
  public Range()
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

  public void setRaw(RangeRaw raw)
  {
    this.raw = raw;
  }

  public RangeRaw getRaw()
  {
    return raw;
  }
}
