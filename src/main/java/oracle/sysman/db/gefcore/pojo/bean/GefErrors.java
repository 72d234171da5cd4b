/*
 * Records one error: the source, analytic and emId it concerns, the message, the module that
 * reported it, and when it occurred as a java.sql.Timestamp. Every field starts null and is filled
 * by the six-argument constructor or its setter, with no checks.
 */
package oracle.sysman.db.gefcore.pojo.bean;

import java.sql.Timestamp;

public class GefErrors {
    private String sourceId = null;
    private String analyticId = null;
    private String emId = null;
    private String errorMsg = null;
    private String module = null;
    /**
     * Stored and returned by reference, and Timestamp is mutable, so calling setTime on the
     * returned object changes this record's time as well.
     */
    private Timestamp occorTimestamp = null;

    public GefErrors() {
        super();
    }

    public GefErrors(String sourceId, String analyticId, String emId, String errorMsg, String module, Timestamp occorTimestamp) {
        this.sourceId = sourceId;
        this.analyticId = analyticId;
        this.emId = emId;
        this.errorMsg = errorMsg;
        this.module = module;
        this.occorTimestamp = occorTimestamp;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setAnalyticId(String analyticId) {
        this.analyticId = analyticId;
    }

    public String getAnalyticId() {
        return analyticId;
    }

    public void setEmId(String emId) {
        this.emId = emId;
    }

    public String getEmId() {
        return emId;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getModule() {
        return module;
    }

    public void setOccorTimestamp(Timestamp occorTimestamp) {
        this.occorTimestamp = occorTimestamp;
    }

    public Timestamp getOccorTimestamp() {
        return occorTimestamp;
    }
}
