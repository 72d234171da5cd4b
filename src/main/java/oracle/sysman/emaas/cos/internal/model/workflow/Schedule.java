/*
 * Describes a schedule as a type and expression string, start and end times and a time zone
 * string, on top of BaseMessage.
 */
package oracle.sysman.emaas.cos.internal.model.workflow;

import java.util.Date;

import oracle.sysman.emaas.cos.internal.model.BaseMessage;

public interface Schedule extends BaseMessage {
	public String getScheduleType();

	public String getScheduleExprression();

	public Date getStartTime();

	public Date getEndTime();

	public String getTimezone();
}
