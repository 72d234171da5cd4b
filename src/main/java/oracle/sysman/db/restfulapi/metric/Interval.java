package oracle.sysman.db.restfulapi.metric;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The __interval variable of a Grafana query: the interval between data points as text (for
 * example 30s) and as value.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Interval
{
  private String text;
  private String value;

  /**
   * Single Constructor required for JSON Bind
   */
  public Interval()
  {
  }

  public void setText(String text)
  {
    this.text = text;
  }

  public String getText()
  {
    return text;
  }

  public void setValue(String value)
  {
    this.value = value;
  }

  public String getValue()
  {
    return value;
  }
}
