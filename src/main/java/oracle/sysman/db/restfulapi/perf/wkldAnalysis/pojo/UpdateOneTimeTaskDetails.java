/*
 * Carries the optional new scheduled time for a one-time task in an update request, and Jackson
 * picks it when taskTypeName is WKLD_ANALYSIS_ONE_TIME. validate hands the raw string to
 * PerfUtils.validateOptionalTimeParameter, and no other field is checked.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

import com.fasterxml.jackson.annotation.JsonTypeName;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * 
 * This class represents details about onetime task in Workload Analysis update task request.
 *
 */
@JsonTypeName("WKLD_ANALYSIS_ONE_TIME")
public class UpdateOneTimeTaskDetails extends UpdateTaskTypeDetails {

    private static final LoggerWrapper s_log = LoggerWrapper.getInstance(UpdateOneTimeTaskDetails.class);

    /**
     * Kept as the request text; this class does not parse it.
     */
    String timeScheduled;

    public void setTimeScheduled(String timeScheduled) {
        this.timeScheduled = timeScheduled;
    }

    public String getTimeScheduled() {
        return this.timeScheduled;
    }

    @Override
    public void validate() throws IllegalArgumentException {
        PerfUtils.validateOptionalTimeParameter("timeScheduled", this.timeScheduled);

    }

}
