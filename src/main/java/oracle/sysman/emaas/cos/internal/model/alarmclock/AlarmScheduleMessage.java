/*
 * Read-only view of a scheduled alarm: destination names and type, trigger schedule, index, tenant
 * and payload.
 */
package oracle.sysman.emaas.cos.internal.model.alarmclock;

public abstract interface AlarmScheduleMessage
{
  public abstract String getDestinationName();

  public abstract String getDestinationName1();

  public abstract String getDestinationType();

  public abstract ScheduleInfo getSchedule();

  public abstract int getIndex();

  public abstract String getTenantId();

  public abstract Object getPayload();
}
