package oracle.sysman.emaas.cos.internal.model.workflow.impl;

import oracle.sysman.emSDK.emaas.ocs.service.PaginatedResults;

/**
 * This class represents paginated results of workflow target entities.
 */
public class TargetEntitiesResponse extends PaginatedResults {
}
