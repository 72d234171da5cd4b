/*
 * Pairs a list of create-schedule messages with a last fire time. The constructor stores both
 * references as given, so the getter returns that same list, and lastFireTime is a boxed Long that
 * may be null.
 */
package oracle.sysman.emaas.cos.internal.model.scheduler.impl;

import java.util.List;

import oracle.sysman.emaas.cos.internal.model.scheduler.CreateScheduleMessage;

public class ScheduleMessagesWithLastFireTime {
    Long lastFireTime;
    List<CreateScheduleMessage> createScheduleMessageList;

    public ScheduleMessagesWithLastFireTime(List<CreateScheduleMessage> createScheduleMessageList, Long lastFireTime) {
        this.createScheduleMessageList = createScheduleMessageList;
        this.lastFireTime = lastFireTime;
    }

    public List<CreateScheduleMessage> getCreateScheduleMessageList() {
        return createScheduleMessageList;
    }

    public Long getLastFireTime() {
        return lastFireTime;
    }
}
