/*
 * Names the two purge modes a cleanup request can ask for. validate checks only the payload fields
 * that the chosen mode uses, and returns a list of error messages that is empty when the payload
 * is valid.
 */
package oracle.sysman.db.migration.model.metadata;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.sysman.emo.db.migration.clouddb.metadata.MetadataCleanupOpsRequestPayload;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

public enum PurgeType {
    
    OBSOLETE_TARGETS,
    ACTIVITY_FINISHED_SINCE;

    
    public List<String> validate (MetadataCleanupOpsRequestPayload payload) {
        List<String> errorMsgs = new ArrayList<String>();
        switch(this) {
        case OBSOLETE_TARGETS:
            // A null or empty targetCategory is accepted, and the cleanup then treats it as BOTH.
            // Otherwise the upper-cased value must be BOTH, SOURCE or DESTINATION, so "Source"
            // passes while "ALL" fails.
            if(!ConfigDataUtil.isNullOrEmpty(payload.getTargetCategory()) && !Arrays.asList("BOTH","SOURCE", "DESTINATION").contains(payload.getTargetCategory().toUpperCase())) {
                errorMsgs.add("'targetCategory' value is not valid");
            }
            break;
        case ACTIVITY_FINISHED_SINCE:
            // Days must be 1 or more, so a value of 0 or any negative number adds an error.
            if(payload.getDays() <= 0){
                errorMsgs.add("Number of days value is not valid");
            }
            break;
        default:
            errorMsgs.add("Invalid purge_type");
            break;
        }
        return errorMsgs;
    }

}
