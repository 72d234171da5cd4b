/*
 * Each lifecycle step pairs an index with a status code and a description. The index equals the
 * step's declaration position and is its JSON form; the status code rises by 100 from 300 to 700.
 * Steps that report details carry a MessageFormat pattern whose placeholders formatMicroStatusMsg
 * fills. The micro-status details and description are null for every constant.
 */
package oracle.sysman.emaas.cos.internal.model.scheduler;

import java.text.MessageFormat;
import java.util.Locale;

import org.codehaus.jackson.annotate.JsonValue;

/**
 * Status definitions for the lifecycle of a schedule, from the create request
 * through Quartz scheduling and triggering to dispatch and deletion.
 */

public enum StatusEnum {

    REQUEST_RECEIVED_TO_CREATE_SCHEDULE(0, 300, "Create and register a schedule with Quartz", null, null, null),
    SCHEDULE_CREATED(1, 400, "Quartz accepted the schedule", "Quartz schedule Id: {0} ", null, null),
    SCHEDULE_TRIGGERED(2, 500, "Quartz triggered the schedule", "Quartz trigger Id: {0} ", null, null),
    SCHEDULER_DISPATCHED_WF(3, 600, "Message put in kafka successful", "Topic Name : {0}, partition: {1}, Offset : {2} ", null, null),
    SCHEDULE_DELETED(4, 700, "Schedule deleted from Quartz", null, null, null);

    /**
     * Package-private and set only by the constructor, which takes the status description before
     * the micro-status pattern, unlike the field order here.
     */
    int index;
    int status;
    String microStatusMsg;// message pattern for the micro status
    String microStatusDetails;// details for the micro status
    String statusDescription;// description for the status
    String microStatusDescription;//description for micro status

    StatusEnum(int index, int status, String statusDescription, String microStatusMsg, String microStatusDetails, String microStatusDescription) {
        this.index = index;
        this.status = status;
        this.statusDescription = statusDescription;
        this.microStatusMsg = microStatusMsg;
        this.microStatusDetails = microStatusDetails;
        this.microStatusDescription = microStatusDescription;
    }

    @JsonValue
    public int getIndex() {
        return index;
    }

    public int getStatus() {
        return status;
    }

    public String getMicroStatusMsg() {
        return microStatusMsg;
    }

    public String getMicroStatusDetails() {
        return microStatusDetails;
    }

    public String getStatusDescription() {
        return statusDescription;
    }

    public String getMicroStatusDescription() {
        return microStatusDescription;
    }

    /**
     * Null or empty keys return the raw pattern. Otherwise placeholders are filled in the default
     * locale, so SCHEDULER_DISPATCHED_WF with t, 3 and 42 gives Topic Name : t, partition: 3,
     * Offset : 42. A number such as 12345 may gain locale grouping, as in 12,345.
     */
    public String formatMicroStatusMsg(Object[] microStatusMessageKeys) {
        if (microStatusMessageKeys != null && microStatusMessageKeys.length > 0) {
            return format(getMicroStatusMsg(), microStatusMessageKeys);
        }
        return getMicroStatusMsg();
    }

    private String format(String message, Object[] keys) {
        MessageFormat form = new MessageFormat(message, Locale.getDefault());
        return form.format(keys);
    }

    /**
     * Leaves out the index and micro-status description and prints null for absent parts; for
     * example, SCHEDULE_DELETED shows status :700 with micro status :null.
     */
    @Override
    public String toString() {
        StringBuilder message = new StringBuilder();
        message.append(" status :").append(getStatus());
        message.append(", status description  :").append(getStatusDescription());
        message.append(", micro status :").append(getMicroStatusMsg());
        message.append(", micro status details :").append(getMicroStatusDetails());
        return message.toString();
    }
}
