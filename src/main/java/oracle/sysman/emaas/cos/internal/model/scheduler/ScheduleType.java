/*
 * Schedule type with a single constant, CRON, whose toString and Jackson 1 JSON form are both the
 * string cron.
 */
package oracle.sysman.emaas.cos.internal.model.scheduler;

import org.codehaus.jackson.annotate.JsonValue;

public enum ScheduleType {
    CRON("cron");

    private String scheduleType;

    ScheduleType(String scheduleType) {
        this.scheduleType = scheduleType;
    }

    @Override
    @JsonValue
    public String toString() {
        return scheduleType;
    }
}
