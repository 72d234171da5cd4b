/*
 * Maps internal task-type strings to TaskType values and to localized display names looked up by
 * message key.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.util;

import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.model.pojo.TaskType;

import org.apache.commons.lang.StringUtils;

public class WorkloadAnalysisUtils {
    public static TaskType validateTaskType(String taskTypeStr) throws oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException {
    	return TaskType.fromInternalValue(taskTypeStr);
    }
    
    /**
     * Returns null for blank input; if the type lookup or its message lookup throws, the raw input
     * string is returned instead.
     */
    public static String getTaskTypeNLSName(String taskTypeStr) {
    	if(StringUtils.isBlank(taskTypeStr))
    		return null;
    	try {
    		TaskType taskType = TaskType.fromInternalValue(taskTypeStr);
    		return PerfUtils.getMessageForKey(taskType.getNLSId());
    	} catch (Exception e) {
    		return taskTypeStr;
    	}
    }
    
}
