/*
 * Holds a propagation's statistics for display as ready-made strings, together with four chart
 * prepared statements that the caller sets for persistent-queue and buffered-queue charts. The
 * bean does no computation: each value is stored and returned unchanged, and all strings start
 * empty. Only getTitle reads a message bundle, combining a localized label with the name, so
 * setLocale must be called before it.
 */
package oracle.sysman.emo.dist.streams.propagate;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.streams.PropagateMsg;
import oracle.sysman.emSDK.chart.EmChartPreparedStatement;

/**
 * Stores statistical information regarding the propagation.
 */
public class PropagateStatsBean 
{
    // used in the title
    private String name = "STRM_PROPAGATE";

    // individual stats
    private String waiting = "";
    private String ready = ""; 
    private String expired = "";
    private String totalWaitTime = "";
    private String avgWaitTime = "";
    private String mesgCount = "";
    private String spilledMsg = "";

    /**
     * Counts, sizes and times of propagated messages, each kept as text exactly as the caller
     * formatted it; nothing here parses or checks them.
     */
    private String messagesPropagated = "";
    private String bytesPropagated = "";
    private String totalPropagationTime = "";
    private String maxMesg = "";
    private String maxBytes = "";
    private String avgMesg = "";
    private String avgBytes = "";
    private String avgPropagationTime = "";

    /**
     * Failure, error and process details, likewise stored as given.
     */
    private String numOfFailures = "";
    private String lastErrorDate = "";
    private String startTime = "";
    private String processName = "";
    private String sessionID = "";
    /**
     * Kept apart from sessionID, so the shown id and the link target can differ; neither setter
     * updates the other.
     */
    private String sessionIDUrl = "";
    private String clusterDBInstance = "";
    private String instanceName = "";
    /**
     * Null until setLocale; getTitle passes it to ResourceBundle.getBundle, which throws
     * NullPointerException for a null locale.
     */
    private Locale locale = null;

    // Datasets for collecting the stats data for the charts
    private EmChartPreparedStatement persQPropStatsChartDS = null;
    /**
     * All four datasets stay null until their setters run, so chart code must check for null
     * before using one.
     */
    private EmChartPreparedStatement persQMsgStatsChartDS = null;
    private EmChartPreparedStatement bufQPropStatsChartDS = null;
    private EmChartPreparedStatement bufQMsgStatsChartDS = null;

    /**
     * Routes the name through setName, so an override of setName also applies during construction.
     */
    public PropagateStatsBean(String name)
    {
        setName(name);
    }

    /**
     * Each dataset is stored by reference; the bean neither executes nor closes the statement.
     */
    public void setPersQPropStatsChartDS(EmChartPreparedStatement chartDS) { persQPropStatsChartDS = chartDS; }
    public EmChartPreparedStatement getPersQPropStatsChartDS() { return persQPropStatsChartDS; }

    public void setPersQMsgStatsChartDS(EmChartPreparedStatement chartDS) { persQMsgStatsChartDS = chartDS; }
    public EmChartPreparedStatement getPersQMsgStatsChartDS() { return persQMsgStatsChartDS; }

    public void setBufQPropStatsChartDS(EmChartPreparedStatement chartDS) { bufQPropStatsChartDS = chartDS; }
    public EmChartPreparedStatement getBufQPropStatsChartDS() { return bufQPropStatsChartDS; }

    public void setBufQMsgStatsChartDS(EmChartPreparedStatement chartDS) { bufQMsgStatsChartDS = chartDS; }
    public EmChartPreparedStatement getBufQMsgStatsChartDS() { return bufQMsgStatsChartDS; }

    public String getInstanceName() { return instanceName; }
    public void setInstanceName(String instanceName) { this.instanceName = instanceName; }

    public void setName(String name) { this.name = name; }
    public String getName() { return name; }

    public String getTitle()
    { 
        ResourceBundle rb = ResourceBundle.getBundle(PropagateMsg.class.getName(),locale);
        // Uses getName rather than the field, so a name P1 gives the localized label, then ': P1';
        // with the no-argument constructor the name stays STRM_PROPAGATE.
        return rb.getString("VIEW_PROP_STATS") + ": " + getName();
    }    

    public String getNumOfFailures() { return numOfFailures; }
    public void setNumOfFailures(String fail) { this.numOfFailures = fail; }

    public String getLastErrorDate() { return lastErrorDate; }
    public void setLastErrorDate(String date) { this.lastErrorDate = date; }

    public String getStartTime() { return startTime; }
    public void setStartTime(String time) { this.startTime = time; }

    public String getProcessName() { return processName; }
    public void setProcessName(String name) { this.processName = name; }

    public String getSessionID() { return sessionID; }
    public void setSessionID(String id) { this.sessionID = id; }

    public String getSessionIDUrl() { return sessionIDUrl; }
    public void setSessionIDUrl(String id) { this.sessionIDUrl = id; }

    public String getClusterDBInstance() { return clusterDBInstance; }
    public void setClusterDBInstance(String instance) { this.clusterDBInstance = instance; }

    public String getMessagesPropagated() { return messagesPropagated; }
    public void setMessagesPropagated(String messagesPropagated) { this.messagesPropagated = messagesPropagated; }

    public String getBytesPropagated() { return bytesPropagated; }
    public void setBytesPropagated(String bytesPropagated) { this.bytesPropagated = bytesPropagated; }

    public String getTotalPropagationTime() { return totalPropagationTime; }
    public void setTotalPropagationTime(String totalTime) { this.totalPropagationTime = totalTime; }

    /**
     * Max and average values are set independently; neither setter derives or checks the other.
     */
    public String getMaxMesg() { return maxMesg; }
    public String getAvgMesg() { return avgMesg; }
    public void setMaxMesg(String msg) { this.maxMesg = msg; }
    public void setAvgMesg(String msg) { this.avgMesg = msg; }

    public String getMaxBytes() { return maxBytes; }
    public String getAvgBytes() { return avgBytes; }
    public void setMaxBytes(String bytes) { this.maxBytes = bytes; }
    public void setAvgBytes(String bytes) { this.avgBytes = bytes; }

    public String getAvgPropagationTime() { return avgPropagationTime; }
    public void setAvgPropagationTime(String time) { this.avgPropagationTime = time; }

    // getter and setter for individual stats.
    public String getWaiting() { return waiting; }
    public void setWaiting(String waiting) { this.waiting = waiting; }

    public String getReady() { return ready; }
    public void setReady(String ready) { this.ready = ready; }

    public String getExpired() { return expired; }
    public void setExpired(String expired) { this.expired = expired; }

    public String getTotalWaitTime() { return totalWaitTime; }
    public void setTotalWaitTime(String totalWaitTime) { this.totalWaitTime = totalWaitTime; }

    public String getAvgWaitTime() { return avgWaitTime; }
    public void setAvgWaitTime(String avgWaitTime) { this.avgWaitTime = avgWaitTime; }

    public String getMesgCount() { return mesgCount; }
    public void setMesgCount(String mesgCount) { this.mesgCount = mesgCount; }

    public String getSpilledMsg() { return spilledMsg; }
    public void setSpilledMsg(String spilledMsg) { this.spilledMsg = spilledMsg; }

    public void setLocale(Locale locale){ this.locale = locale; }
    public Locale getLocale(){ return locale; }

    /**
     * Leaves every field at its default, including name at STRM_PROPAGATE and all chart datasets
     * null.
     */
    public PropagateStatsBean() { }
}
