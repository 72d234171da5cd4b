/*
 * Carries a workflow schedule as an immutable value: type, expression, start and end Date, and
 * timezone, plus the user, creation time and tenant passed to BaseMessageImpl. Jackson fills every
 * field through the annotated constructor and ignores unknown keys. equals checks the five
 * schedule fields first and then defers to BaseMessageImpl.equals for the inherited message state.
 */
package oracle.sysman.emaas.cos.internal.model.workflow.impl;

import java.util.Date;

import oracle.sysman.emaas.cos.internal.model.BaseMessageImpl;
import oracle.sysman.emaas.cos.internal.model.workflow.Schedule;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * This class represents the schedule on which a workflow can execute.
 * It encapsulates the schedule type and expression, the start and end time of execution and the timezone.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ScheduleImpl extends BaseMessageImpl implements Schedule {
    private final String scheduleType;
    /**
     * The constructor reads this from the JSON key scheduleExpr rather than the field name, and
     * getScheduleExprression returns it.
     */
    @JsonProperty("scheduleExpr")
    private final String scheduleExpression;
    private final Date startTime;
    private final Date endTime;
    private final String timezone;

    @JsonCreator
    public ScheduleImpl(@JsonProperty("scheduleType") String scheduleType,
                        @JsonProperty("scheduleExpr") String scheduleExpression,
                        @JsonProperty("startTime") Date startTime,
                        @JsonProperty("endTime") Date endTime,
                        @JsonProperty("timezone") String timezone,
                        @JsonProperty("userId") String userId,
                        @JsonProperty("creationTimeUTC") Date creationTimeUTC,
                        @JsonProperty("tenantId") String tenantId) {
        // The three message values go to BaseMessageImpl first, because Java requires the super
        // call before any field assignment.
        super(userId, creationTimeUTC, tenantId);
        this.scheduleType = scheduleType;
        this.scheduleExpression = scheduleExpression;
        this.startTime = startTime;
        this.endTime = endTime;
        this.timezone = timezone;
    }

    @Override
    public String getScheduleType() {
        return scheduleType;
    }

    @Override
    public String getScheduleExprression() {
        return this.scheduleExpression;
    }

    @Override
    public Date getStartTime() {
        return startTime;
    }

    @Override
    public Date getEndTime() {
        return endTime;
    }

    @Override
    public String getTimezone() {
        return timezone;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        // The getClass check above guarantees that o is a ScheduleImpl, so the cast cannot fail;
        // the other side is read through its getters.
        Schedule scheduleToCompare = (Schedule) o;

        // Each field test treats two nulls as equal and a null on one side only as unequal; for
        // example, a null startTime against a non-null start time returns false.
        if (scheduleType != null ? !scheduleType.equals(scheduleToCompare.getScheduleType()) : scheduleToCompare.getScheduleType() != null)
            return false;

        if (scheduleExpression != null ? !scheduleExpression.equals(scheduleToCompare.getScheduleExprression()) : scheduleToCompare.getScheduleExprression() != null)
            return false;

        if (startTime != null ? !startTime.equals(scheduleToCompare.getStartTime()) : scheduleToCompare.getStartTime() != null)
            return false;

        if (endTime != null ? !endTime.equals(scheduleToCompare.getEndTime()) : scheduleToCompare.getEndTime() != null)
            return false;

        if (timezone != null ? !timezone.equals(scheduleToCompare.getTimezone()) : scheduleToCompare.getTimezone() != null)
            return false;

        // Reached only when all five schedule fields match; the inherited message state is then
        // compared by BaseMessageImpl.equals.
        return super.equals(o);
    }
}
