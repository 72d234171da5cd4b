package oracle.sysman.db.restfulapi.metric;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The __interval_ms variable of a Grafana query: the interval between data points in
 * milliseconds, as text and as value.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class IntervalMs
{
  private Long text;
  private Long value;

  /**
   * Single Constructor required for JSON Bind
   */
  public IntervalMs()
  {
  }

  public void setText(Long text)
  {
    this.text = text;
  }

  public Long getText()
  {
    return text;
  }

  public void setValue(Long value)
  {
    this.value = value;
  }

  public Long getValue()
  {
    return value;
  }
}
