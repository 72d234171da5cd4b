/*
 * Exposes only the time at which a schedule fires.
 */
package oracle.sysman.emaas.cos.internal.model.alarmclock;

import java.util.Date;

public abstract interface ScheduleInfo
{
  public abstract Date getTriggerTime();
}
