/*
 * Declares the accessors for a scheduling entry. In the implementing class, timezone, job name and
 * job description are unqualified attributes. Every other property is a child element in the sbrm
 * namespace, held in a fixed slot numbered from StartImmediate at 0 to RepeatUntil at 9.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import java.math.BigInteger;

/**
 * JAXB-generated interface
 */
public interface SchedulerType {

    public void setTimezone(String value);

    public String getTimezone();

    public void setJobName(String value);

    public String getJobName();

    public void setJobDescription(String value);

    public String getJobDescription();

    public void setStartImmediate(AnyType value);

    public AnyType getStartImmediate();

    public void setStartLater(DateTimeType value);

    public DateTimeType getStartLater();

    /**
     * Grace is written as the decimal text of the integer and parsed back into a BigInteger when
     * read.
     */
    public void setGrace(BigInteger value);

    public BigInteger getGrace();

    public void setRepeatOneTime(AnyType value);

    public AnyType getRepeatOneTime();

    public void setRepeatMonthly(RepeatMonthlyType value);

    public RepeatMonthlyType getRepeatMonthly();

    public void setRepeatYearly(RepeatYearlyType value);

    public RepeatYearlyType getRepeatYearly();

    public void setRepeatWeekly(RepeatWeeklyType value);

    public RepeatWeeklyType getRepeatWeekly();

    public void setRepeatInterval(RepeatIntervalType value);

    public RepeatIntervalType getRepeatInterval();

    /**
     * The two end conditions take slots 8 and 9, after all of the repeat elements.
     */
    public void setRepeatUntilIndefinite(AnyType value);

    public AnyType getRepeatUntilIndefinite();

    public void setRepeatUntil(DateTimeType value);

    public DateTimeType getRepeatUntil();

}
