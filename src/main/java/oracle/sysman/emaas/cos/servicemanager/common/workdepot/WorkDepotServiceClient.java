/*
 * Contract for queueing a work item for an agent within a tenant; submit returns the work-item id
 * that getSubmissionState later takes to poll its progress.
 */
package oracle.sysman.emaas.cos.servicemanager.common.workdepot;

import java.util.Map;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;

public interface WorkDepotServiceClient
{
  String submit(String tenantId, WorkItem workItem, String agentMeId) throws ServiceException;

  String submit(String tenantId, WorkItem workItem, String agentMeId, Map<String, String> addHeaders) throws ServiceException;

  WorkItemState getSubmissionState(String tenantId, String workItemId, String agentMeId) throws ServiceException;

}
