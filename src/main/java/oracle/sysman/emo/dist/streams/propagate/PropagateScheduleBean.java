/*
 * Holds the schedule values for one propagation as a plain bean: the propagation name is fixed by
 * the constructor and has no setter, while the other fields start empty, or null for the start
 * date, and are filled and read through matching setters and getters.
 */
package oracle.sysman.emo.dist.streams.propagate;

import java.sql.Date;

/**
 * This holds the schedule information for the propagation.
 */
public class PropagateScheduleBean implements Cloneable
{
    private String    currentStatus = "";
    /**
     * The only non-string field; it stays null until setStartDate runs, so readers must handle
     * null, unlike the string fields, which default to empty.
     */
    private Date      startDate = null;
    private String    startTime = "";
    private String    nextTime = "";
    private String    duration = "";
    private String    latency = "";
    private String    schema = "";
    private String    qName = "";
    private String    destinationDb = "";
    /**
     * Assigned only in the constructor, so one bean describes one propagation for its whole life.
     */
    private String    propagationName = "";

    public PropagateScheduleBean(String propagationName){
        this.propagationName = propagationName;
    }

    public String getPropagationName(){ return propagationName; }

    public String getCurrentStatus() { return currentStatus; }
    public void setCurrentStatus(String status) { this.currentStatus = status; }

    public Date getStartDate() { return startDate; }
    public void setStartDate(Date date) { this.startDate = date; }

    public String getStartTime() { return startTime; }
    public void setStartTime(String time) { this.startTime = time; }

    public String getNextTime() { return nextTime; }
    public void setNextTime(String time) { this.nextTime = time; }

    public String getDuration() { return duration; }
    public void setDuration(String duration) { this.duration = duration; }

    public String getLatency() { return latency; }
    public void setLatency(String latency) { this.latency = latency; }

    public String getSchema() { return schema; }
    public void setSchema(String schema) { this.schema = schema; }

    public String getQName() { return qName; }
    public void setQName(String qName) { this.qName = qName; }

    public String getDestinationDb() { return destinationDb; }
    public void setDestinationDb(String destinationDb) { this.destinationDb = destinationDb; }
}
