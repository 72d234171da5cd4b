/*
 * Plain mutable holder for one schedule's state: when it was requested, its next and previous fire
 * times, its submission id and a status from ScheduleStatusMetric. It has no constructor
 * arguments, so every field stays null until its setter is called, and the setters store the given
 * Date objects as they are.
 */
package oracle.sysman.emaas.cos.internal.model.scheduler.impl;

import java.util.Date;

import oracle.sysman.emaas.cos.internal.model.scheduler.ScheduleStatusMetric;

public class ScheduleDetails{

    private Date requestTime;
    private Date nextScheduledTime;
    private Date previousScheduledTime;
    private String submissionId;

    private ScheduleStatusMetric.STATUS status;

    public Date getNextScheduledTime() {
        return nextScheduledTime;
    }

    public void setNextScheduledTime(Date nextScheduledTime) {
        this.nextScheduledTime = nextScheduledTime;
    }

    public Date getPreviousScheduledTime() {
        return previousScheduledTime;
    }

    public void setPreviousScheduledTime(Date previousScheduledTime) {
        this.previousScheduledTime = previousScheduledTime;
    }

    public Date getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(Date requestTime) {
        this.requestTime = requestTime;
    }

    public ScheduleStatusMetric.STATUS getStatus() {
        return status;
    }

    public void setStatus(ScheduleStatusMetric.STATUS status) {
        this.status = status;
    }

    public String getSubmissionId() {
        return submissionId;
    }

    public void setSubmissionId(String submissionId) {
        this.submissionId = submissionId;
    }
}
