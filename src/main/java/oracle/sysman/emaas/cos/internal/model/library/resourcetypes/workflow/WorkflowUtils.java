/*
 * Static helpers that read workflow settings from a string map and find a column by name. getState
 * and isDraft both read the workflowState key. When that key is blank, getState falls back to
 * isDraft, so a non-blank draftName value marks a workflow as DRAFT.
 */
package oracle.sysman.emaas.cos.internal.model.library.resourcetypes.workflow;

import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceErrorCode;
import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emSDK.emaas.ocs.library.shared.Column;

import org.apache.commons.lang3.StringUtils;

/**
 * Utility methods for workflow resource configs and columns
 */
public class WorkflowUtils {

    /**
     * A null map gives false. A non-blank draftName value is enough on its own. Otherwise the
     * state must name DRAFT, and an unknown state name makes valueOf throw
     * IllegalArgumentException, which is not converted here.
     */
    static boolean isDraft(Map<String, String> resourceConfigs) throws ServiceException {
        if (null != resourceConfigs) {
            String resourceConfigValue = getResourceConfig(resourceConfigs, WorkflowResourceType.WORKFLOW_COLUMN_NAMES.draftName.name());
            if (StringUtils.isNotBlank(resourceConfigValue)) {
                return true;
            }
            String state = getResourceConfig(resourceConfigs, WorkflowResourceType.WORKFLOW_COLUMN_NAMES.workflowState.name());
            if(StringUtils.isNotBlank(state) && (WorkflowResourceType.WorkflowState.DRAFT == WorkflowResourceType.WorkflowState.valueOf(state))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Defaults to ACTIVE. An explicit state wins, and an unknown name becomes ServiceException
     * with INVALID_INPUT; with no state, isDraft decides. For example {draftName=x} gives DRAFT
     * and an empty map gives ACTIVE.
     */
    static WorkflowResourceType.WorkflowState getState(Map<String, String> resourceConfigs) throws ServiceException {
        WorkflowResourceType.WorkflowState wfState = WorkflowResourceType.WorkflowState.ACTIVE;
        if (null != resourceConfigs) {
            String resourceConfig = getResourceConfig(resourceConfigs, WorkflowResourceType.WORKFLOW_COLUMN_NAMES.workflowState.name());
            if (StringUtils.isNotBlank(resourceConfig)) {
                try {
                    wfState = WorkflowResourceType.WorkflowState.valueOf(resourceConfig);
                }
                catch(IllegalArgumentException iae) {
                    throwServiceException("Invalid value provided for Workflow state:" + iae.getLocalizedMessage());
                }
            } else if (isDraft(resourceConfigs)) {
                wfState = WorkflowResourceType.WorkflowState.DRAFT;
            }
        }
        return wfState;
    }

    /**
     * Finds the key by scanning the key set with equals; a blank value counts as absent and
     * returns null, as do a null map and a blank key.
     */
    static String getResourceConfig(Map<String, String> resourceConfigs, String configKey) {
        if (null != resourceConfigs && StringUtils.isNotBlank(configKey)) {
            for (String key: resourceConfigs.keySet()) {
                if (configKey.equals(key) && StringUtils.isNotBlank(resourceConfigs.get(key))) {
                    return resourceConfigs.get(key);
                }
            }
        }
        return null;
    }

    static void throwServiceException(String errorMessage) throws ServiceException {
        throw new ServiceException(ServiceErrorCode.INVALID_INPUT, errorMessage);
    }

    /**
     * Returns the first column whose name equals columnName; no match, a null or empty list, or a
     * blank name all throw IllegalArgumentException instead of returning null.
     */
    static Column getColumn(String columnName, List<Column> columnList) {
        if (null != columnList && !columnList.isEmpty() && StringUtils.isNotBlank(columnName)) {
            for (Column column: columnList) {
                if (column.getName().equals(columnName)) {
                    return column;
                }
            }
        }
        throw new IllegalArgumentException("Invalid column name " + columnName + " specified.");
    }

    private WorkflowUtils() {}
}
