/*
 * Implements the work depot contract over the resilient caller base. Both operations put the
 * tenant id in the identity-domain header and let invokeService bind the JSON reply to a small
 * bean. submit sends a PUT to the queue endpoint and returns the "uid" from the reply.
 * getSubmissionState sends a GET to the result endpoint and also sends the agent id as the
 * user-identity header.
 */
package oracle.sysman.emaas.cos.servicemanager.common.workdepot;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.common.lookups.OMCService;
import oracle.sysman.emInternalSDK.emaas.cos.common.lookups.OMCServiceEndpoint;
import oracle.sysman.emaas.cos.servicemanager.common.ResilientServiceCaller;
import oracle.sysman.emaas.cos.servicemanager.common.ServiceCall;
import oracle.sysman.emaas.cos.servicemanager.common.lookup.CosServiceLookup;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.springframework.stereotype.Component;

@Component
public class WorkDepotServiceClientImpl extends ResilientServiceCaller implements WorkDepotServiceClient
{

  private static final Logger LOG = LogManager.getLogger(WorkDepotServiceClientImpl.class);

  public WorkDepotServiceClientImpl() throws ServiceException
  {
    // The no-argument constructor builds its own lookup, so the Spring-created bean needs no
    // injected collaborators.
    this(new CosServiceLookup());
  }

  public WorkDepotServiceClientImpl(CosServiceLookup serviceLookupProvider) throws ServiceException
  {
    // Lookup properties for the work depot are built from an empty Properties, so no context
    // properties from the caller reach the base class.
    super(serviceLookupProvider, getLookupProperties(new Properties(), OMCService.WORK_DEPOT));
  }

  @Override
  public String submit(String tenantId, WorkItem workItem, String agentMeId) throws ServiceException
  {
    return submit(tenantId, workItem, agentMeId, null);
  }

  @Override
  public String submit(String tenantId, WorkItem workItem, String agentMeId, Map<String, String> addHeaders)
      throws ServiceException
  {

    if (LOG.isDebugEnabled()) {
      LOG.debug("tenantId {}, submitting work-item {} to agent {}", tenantId, workItem.toString(), agentMeId);
    }

    // Copying into a new map leaves the caller's map unchanged. Because the tenant header is put
    // last, it overrides any value the caller supplied under the same key.
    Map<String, String> myAddHeaders = new HashMap<String, String>();
    if (addHeaders != null) {
      myAddHeaders.putAll(addHeaders);
    }
    myAddHeaders.put("X-USER-IDENTITY-DOMAIN-NAME", tenantId);
    ServiceCall svcCall = new ServiceCall(OMCServiceEndpoint.WORK_DEPOT_QUEUE, "PUT",
        agentMeId, workItem, myAddHeaders);

    // The reply is bound to SubmitResult, so only its "uid" field is used.
    SubmitResult response = invokeService(svcCall, null, SubmitResult.class, null);
    if (LOG.isDebugEnabled()) {
      LOG.debug("work-item id = " + response.getWorkItemId());
    }

    return response.getWorkItemId();
  }

  @Override
  public WorkItemState getSubmissionState(String tenantId, String workItemId, String agentMeId) throws ServiceException
  {

    if (LOG.isDebugEnabled()) {
      LOG.debug("tenant id {}, getting status for work-item {} for agent {}", tenantId, workItemId.toString(), agentMeId);
    }

    Map<String, String> addHeaders = new HashMap<String, String>();
    // Unlike submit, the agent identity travels as a header here alongside the tenant header.
    addHeaders.put("X-USER-IDENTITY", agentMeId);
    addHeaders.put("X-USER-IDENTITY-DOMAIN-NAME", tenantId);
    final ServiceCall svcCall = new ServiceCall(OMCServiceEndpoint.WORK_DEPOT_RESULT, "GET", workItemId, null,
        addHeaders);

    WorkItemState state = invokeService(svcCall, null, WorkItemState.class, null);

    if (LOG.isDebugEnabled()) {
      LOG.debug("work-item status = " + state.getStatus());
    }

    return state;
  }

  /**
   * Reply bean for a submit; unknown fields are ignored, and the annotation on the getter binds
   * the JSON "uid" field to workItemId for both reading and writing.
   */
  @JsonIgnoreProperties(ignoreUnknown = true)
  public static class SubmitResult
  {

    private String workItemId;

    @JsonProperty("uid")
    public String getWorkItemId()
    {
      return workItemId;
    }

    public void setWorkItemId(String workItemId)
    {
      this.workItemId = workItemId;
    }
  }

}
