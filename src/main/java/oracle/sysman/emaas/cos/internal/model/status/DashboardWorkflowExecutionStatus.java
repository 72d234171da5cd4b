/*
 * Resolves UI status filter strings to either the two dashboard-only statuses or any
 * WorkflowExecutionStatus value. A static lookup table is built once at class initialization from
 * both enums. statusFor looks names up case-insensitively, while fromString matches only the
 * dashboard values.
 */
package oracle.sysman.emaas.cos.internal.model.status;

import java.util.Map;
import java.util.TreeMap;

import oracle.sysman.emSDK.emaas.ocs.model.workflow.step.UiInternalStatusFilter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The Enum contains the dashboard-only statuses for workflow executions.
 * 
 * Lookup through statusFor also covers the WorkflowExecutionStatus values.
 * 
 */
public enum DashboardWorkflowExecutionStatus implements
        UiInternalStatusFilter {

    SCHEDULED("scheduled"), COMPLETED("completed");

    private String value;
    private static final Logger LOG = LogManager
            .getLogger(DashboardWorkflowExecutionStatus.class);

    DashboardWorkflowExecutionStatus(String value) {
        this.value = value;
    }

    public String toString() {
        return value;
    }

    /**
     * Case-insensitive match on the dashboard values only; a workflow name such as running, or
     * null, gives null.
     */
    public static DashboardWorkflowExecutionStatus fromString(String str) {
        for (DashboardWorkflowExecutionStatus status : DashboardWorkflowExecutionStatus
                .values()) {
            if (status.value.equalsIgnoreCase(str))
                return status;
        }
        return null;
    }

    /**
     * Keys are lowercase names, giving eight entries with the current values; statusFor("Failed")
     * resolves to WorkflowExecutionStatus.FAILED.
     */
    private static Map<String, UiInternalStatusFilter> map = new TreeMap<String, UiInternalStatusFilter>();
    static {
        for (UiInternalStatusFilter status : values()) {
            map.put(status.toString(), status);
        }
        for (WorkflowExecutionStatus addiStatus : WorkflowExecutionStatus
                .values()) {
            // A dashboard entry already stored under the same name is kept, so dashboard values
            // win any clash.
            if (!map.containsKey(addiStatus.toString())) {
                map.put(addiStatus.toString().toLowerCase(), addiStatus);
            }
        }
    }

    /**
     * Logs the table size on every call, null included, then looks up the lowercased input; null
     * or an unknown name gives null.
     */
    public static UiInternalStatusFilter statusFor(String str) {
        LOG.info("All available status for dashboardWorkflowStatus count="
                + map.size());
        if (str == null) {
            return null;
        }
        return map.get(str.toLowerCase());
    }
}
