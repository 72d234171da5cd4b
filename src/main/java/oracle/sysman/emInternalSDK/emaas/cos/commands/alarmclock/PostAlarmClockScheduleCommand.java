/*
 * Declares how a failed event is put back on a work source; AlarmClockRetryHandler calls
 * repostMessage with the event and its factory's work source.
 */
package oracle.sysman.emInternalSDK.emaas.cos.commands.alarmclock;

import oracle.sysman.emInternalSDK.emaas.cos.common.thread.WorkSource;

public interface PostAlarmClockScheduleCommand {
	public static final String COMPONENT_NAME = "alarmClockRepostHandler";

	public void repostMessage(final Object source, final WorkSource<?> workSource) throws Exception;
}
