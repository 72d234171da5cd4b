package oracle.sysman.emInternalSDK.emaas.cos.common.constants;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Pattern;

import oracle.sysman.emaas.cos.internal.model.workflow.impl.WorkflowExecutionInstance;

/**
 * Constants of the orchestration services.
 */
public final class CosConstants {

    public static final TimeZone UTC_TIME_ZONE = TimeZone.getTimeZone("UTC");

    /** Default connection timeout (ms) of the calls between the services. */
    public static final int INTER_SERVICE_CALL_CONNECTION_TIMEOUT = 30000;

    /** Default read timeout (ms) of the calls between the services. */
    public static final int INTER_SERVICE_CALL_READ_TIMEOUT = 60000;

    /** A workflow submission id: 32 hexadecimal characters. */
    public static final Pattern VALID_WORKFLOW_SUBMISSIONID_PATTERN = Pattern.compile("[0-9A-Fa-f]{32}");

    /**
     * The comparators of the workflow executions by the sort field names of the REST API
     * (ascending; executions without the value come first).
     */
    public static final Map<String, Comparator<WorkflowExecutionInstance>> SORT_COMPARATOR_MAP;

    static {
        Map<String, Comparator<WorkflowExecutionInstance>> map = new HashMap<String, Comparator<WorkflowExecutionInstance>>();
        map.put("expectedExecutionStartDate", byDate(WorkflowExecutionInstance::getExpectedExecutionStartDate));
        map.put("startDate", byDate(WorkflowExecutionInstance::getStartDate));
        map.put("endDate", byDate(WorkflowExecutionInstance::getEndDate));
        map.put("executionId", Comparator.comparing(WorkflowExecutionInstance::getExecutionId,
                Comparator.nullsFirst(Comparator.<String>naturalOrder())));
        SORT_COMPARATOR_MAP = Collections.unmodifiableMap(map);
    }

    private static Comparator<WorkflowExecutionInstance> byDate(java.util.function.Function<WorkflowExecutionInstance, Date> getter) {
        return Comparator.comparing(getter, Comparator.nullsFirst(Comparator.<Date>naturalOrder()));
    }

    private CosConstants() {
    }
}
