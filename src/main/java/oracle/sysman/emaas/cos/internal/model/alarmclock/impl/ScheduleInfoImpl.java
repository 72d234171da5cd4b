/*
 * Holds a trigger time that Jackson parses from a UTC timestamp string.
 */
package oracle.sysman.emaas.cos.internal.model.alarmclock.impl;

import java.util.Date;

import oracle.sysman.emInternalSDK.emaas.cos.common.constants.CosConstants;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.DateUtils;
import oracle.sysman.emaas.cos.internal.model.alarmclock.ScheduleInfo;

import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.annotate.JsonPropertyOrder;

@JsonPropertyOrder({"triggerTime"})
public class ScheduleInfoImpl
  implements ScheduleInfo
{
  private Date triggerTime;

  public ScheduleInfoImpl(@JsonProperty("triggerTime") String striggerTime)
  {
    // The pattern needs milliseconds and a literal trailing Z, and the string is read in UTC.
    this.triggerTime = DateUtils.convertStringToDateUsing(striggerTime, CosConstants.UTC_TIME_ZONE, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
  }

  public Date getTriggerTime()
  {
    return this.triggerTime;
  }

  // Takes a Date directly, with no parsing.
  public void setTriggerTime(Date triggerTime)
  {
    this.triggerTime = triggerTime;
  }
}
