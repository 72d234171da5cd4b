/*
 * Mutable record of one status entry: a status string, an optional micro status and the date it
 * was set. Other model classes append these to ordered lists to form a status history, and null
 * fields are omitted when serialized to JSON.
 */
package oracle.sysman.emSDK.emaas.ocs.model.workflow;

import java.util.Date;

import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Status of a given workflow instance and date it was set.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class StatusInfo
{
  private String status;
  private String microStatus;
  private Date date;

  /**
   * Delegates with a null micro status, so the serialized entry carries only status and date.
   */
  public StatusInfo(String status, Date date)
  {
    this(status, null, date);
  }

  public StatusInfo(String status, String microStatus, Date date)
  {
    super();
    this.status = status;
    this.microStatus = microStatus;
    this.date = date;
  }

  public StatusInfo()
  {
    // to be used by jackson deserializers
  }

  public String getStatus()
  {
    return status;
  }

  public void setStatus(String status)
  {
    this.status = status;
  }

  public String getMicroStatus()
  {
    return microStatus;
  }

  public void setMicroStatus(String microStatus)
  {
    this.microStatus = microStatus;
  }

  public Date getDate()
  {
    return date;
  }

  /**
   * Stores the given Date object itself, so later changes to that object show through getDate.
   */
  public void setDate(Date date)
  {
    this.date = date;
  }

}
