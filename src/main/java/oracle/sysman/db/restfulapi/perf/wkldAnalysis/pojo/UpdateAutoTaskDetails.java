/*
 * Carries the new calendar schedule for an auto task in an update request. Jackson picks it when
 * taskTypeName is WKLD_ANALYSIS_AUTO and ignores unknown properties. validate passes the schedule
 * to PerfUtils.validateRequiredParameter, then calls the schedule's own validate.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonTypeName;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * 
 * This class represents details about autotask in the Workload Analysis update task request.
 *
 */
@JsonTypeName("WKLD_ANALYSIS_AUTO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class UpdateAutoTaskDetails extends UpdateTaskTypeDetails {
    private static final LoggerWrapper s_log = LoggerWrapper.getInstance(UpdateAutoTaskDetails.class);
    
    /**
     * Jackson fills this from the schedule property of the request through the setter.
     */
    CalendarSchedule schedule;
    
    public void setSchedule(CalendarSchedule schedule) {
        this.schedule=schedule;
    }
    
    public CalendarSchedule getSchedule() {
        return this.schedule;
    }
    
    @Override
    public void validate() throws IllegalArgumentException {
        PerfUtils.validateRequiredParameter("schedule", schedule);
        schedule.validate();      
    }

}
