/*
 * Pushes a workflow's resource tags and action configurations to every Target Model service shard,
 * after the workflow has been created, updated or deleted. The constructor fetches the shard
 * instance list once, and every later REST loop reuses it. processTagsAndActions runs tags first,
 * then actions. Each path builds a payload, calls each shard and collects per-shard successes and
 * failures, which parseResults turns into a log line or a thrown exception. Whether a failure
 * stops all processing or is only logged depends on whether the ABORT_ON_FAILURE execution policy
 * is present; the inherited errorMessage field is overwritten at each failure point.
 */
package oracle.sysman.emSDK.emaas.ocs.library.client.upload;

import com.sun.jersey.core.util.MultivaluedMapImpl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;

import oracle.sysman.emSDK.emaas.ocs.library.client.resources.ActionConfig;
import oracle.sysman.emSDK.emaas.ocs.library.client.resources.Workflow;
import oracle.sysman.emSDK.emaas.ocs.library.client.upload.rest.ProviderBase;
import oracle.sysman.emSDK.emaas.ocs.library.client.upload.rest.RESTInvocationException;
import oracle.sysman.emSDK.emaas.ocs.library.shared.Resource;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceInfo;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.OmcResourceTag;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.ResourceIdentifier;

import org.apache.commons.lang3.StringUtils;
import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * Uses inherited members (logger, errorMessage, getRESTServiceProvider, getBaseTargetModelURL,
 * getWorkflowName, getExistingWorkflows, getInstanceInfosOf) to reach the shards. An instance
 * serves one workflow and one operation.
 */
class TagsAndActionTargetModelHelper extends RESTExecutor
{
  private final Workflow workflow;
  private final Resource resource;
  /**
   * Selects the branch in both processTags and processActions: CREATE and UPDATE share the add
   * path, and DELETE takes the remove path.
   */
  private final UploadSystemWorkflows.OPERATION operation;
  /**
   * Checked with contains at every failure point, so the mere presence of ABORT_ON_FAILURE turns a
   * logged warning into a thrown UploadException.
   */
  private final List<UploadSystemWorkflows.ExecutionPolicy> executionPolicies;
  /**
   * Resolved once at construction; every tag, action and end-state loop iterates this same list,
   * so a shard that appears later is not contacted by this instance.
   */
  private final List<InstanceInfo> targetModelInstanceInfos;

  TagsAndActionTargetModelHelper(final Workflow workflow, Resource resource, final UploadSystemWorkflows.OPERATION operation,
                                 List<UploadSystemWorkflows.ExecutionPolicy> executionPolicies) throws UploadException
  {
    super();
    this.workflow = workflow;
    this.resource = resource;
    this.operation = operation;
    this.executionPolicies = executionPolicies;
    // Runs in the constructor, so a failure to look up the Target Model instances surfaces as an
    // UploadException before any tag or action work starts.
    this.targetModelInstanceInfos = getInstanceInfosOf(ProviderBase.ServiceNames.TARGET_MODEL);
  }

  void processTagsAndActions() throws UploadException
  {
    // Tags run before actions; an UploadException from tag processing propagates out, and the
    // actions are then never processed.
    processTags();
    processActions();
  }

  /**
   * Process and update the Entity tags, if available
   *
   * @throws UploadException if processing fails and the execution policy aborts on failure
   */
  private void processTags() throws UploadException
  {
    // A blank tags string skips parsing entirely; only non-blank input reaches readTags, so
    // readTree never sees an empty document here.
    if (StringUtils.isNotBlank(workflow.getResourceTags()))
    {
      logger.info("[{}] Starting to process Tags for Workflow {}..", operation.name(), getWorkflowName(workflow));
      // readTags returns an empty map when the JSON is not an array and the policy allows
      // continuing, which lands in the "no tags" branch below.
      final Map<String, String> tags = readTags();
      if (!tags.isEmpty())
      {
        try
        {
          switch (operation)
          {
            case CREATE:
            case UPDATE:
              // UploadException thrown by the handlers is not in the catch list, so it always
              // propagates regardless of policy; only REST, IO and argument errors are subject to
              // the policy check.
              handleCreateUpdate(tags);
              break;

            case DELETE:
              handleDelete(tags);
              break;

          }
          logger.info("[{}]Finished processing Tags for Workflow {}.", operation.name(), getWorkflowName(workflow));
        }
        catch (IllegalArgumentException | RESTInvocationException | IOException e)
        {
          errorMessage = String.format("[%s] Error processing the Resource Tags %s. Root cause: %s", operation.name(), workflow.getResourceTags(), e.getMessage());
          // Without ABORT_ON_FAILURE the error is only logged and processActions still runs
          // afterwards.
          if (executionPolicies.contains(UploadSystemWorkflows.ExecutionPolicy.ABORT_ON_FAILURE))
          {
            logger.error(errorMessage + ". Exiting all remaining processing.");
            throw new UploadException(UploadException.UploadExceptionCode.TAG_CREATION_ERROR, errorMessage, e);
          }
          else
          {
            logger.warn(errorMessage, e);
          }
        }
      }
      else
      {
        logger.info("[{}]There are no tags that need to be set for Workflow {}.", operation.name(), getWorkflowName(workflow), operation.name());
      }
    }
    else
    {
      logger.info("There are no tags that need to be set for Workflow {} and operation {}.", getWorkflowName(workflow), operation.name());
    }
  }


  /**
   * Extract the Action Configs and POST them to the different Shards containing the Target Model Service, for
   * processing by the Action Framework.
   *
   * @throws UploadException if processing fails and the execution policy aborts on failure
   */
  private void processActions() throws UploadException
  {
    // A null list and an empty list are treated the same, so a workflow without actions is not an
    // error.
    if (null == workflow.getActionConfigs() || workflow.getActionConfigs().isEmpty())
    {
      logger.info("There are no Actions to be processed for Workflow {}", getWorkflowName(workflow));
    }
    else
    {
      logger.info("[{}] Starting to Process Actions for Workflow {}..", operation.name(), getWorkflowName(workflow));
      // Each ActionConfig has its own try block, so under a non-aborting policy one failed config
      // is logged and the loop moves on to the next.
      for (ActionConfig actionConfig : workflow.getActionConfigs())
      {
        try
        {
          switch (operation)
          {
            case CREATE:
            case UPDATE:
              handleCreateUpdate(actionConfig);
              break;

            case DELETE:
              handleDelete(actionConfig);
              break;
          }

          // Runs only after the create or delete succeeded; a failing GET here throws
          // RESTInvocationException into the same catch, so a read failure is reported as an
          // action error even though the writes went through.
          printEndState(actionConfig);
          logger.info("[{}] Finished Processing Actions for Workflow {}.", operation.name(), getWorkflowName(workflow));
        }
        catch (IllegalArgumentException | RESTInvocationException e)
        {
          errorMessage = String.format("[%s] Error processing the Action Config %s. Root cause: %s", operation.name(), actionConfig, e.getMessage());
          if (executionPolicies.contains(UploadSystemWorkflows.ExecutionPolicy.ABORT_ON_FAILURE))
          {
            logger.error(errorMessage + ". Exiting all remaining processing.");
            throw new UploadException(UploadException.UploadExceptionCode.ACTION_CREATION_ERROR, errorMessage, e);
          }
          else
          {
            logger.warn(errorMessage, e);
          }
        }
      }
    }
  }

  // ********* TAGS ****************** //
  private void handleCreateUpdate(final Map<String, String> tags) throws IOException, UploadException, IllegalArgumentException, RESTInvocationException
  {
    // convert returns at most one tag; an empty list means no ME ID was found, and then no shard
    // is called and parseResults is skipped.
    final List<OmcResourceTag> resourceTags = convert(tags);
    if (!resourceTags.isEmpty())
    {
      // generate the json payload
      final String jsonPayload = UploadSystemWorkflows.OBJECT_MAPPER.writeValueAsString(tags);
      // Incremented once per shard inside the log call, so after the loop it equals shards plus
      // one, e.g. three shards leave count at 4. It is passed to parseResults.
      int count = 1;
      final List<RESTInvocationException> restInvocationExceptions = new ArrayList<>();
      final List<String> successfullShardWrites = new ArrayList<>();
      for (InstanceInfo targetModelInstanceInfo : targetModelInstanceInfos)
      {
        logger.info("{}) Sending JSON payload {} to Instance {}", count++, jsonPayload, targetModelInstanceInfo.toString());
        try
        {
          // A RESTInvocationException is caught per shard, so one unreachable shard does not stop
          // the POST to the remaining shards.
          final String response = (String) getRESTServiceProvider(getBaseTargetModelURL(targetModelInstanceInfo, "/entityModel/management/data/tags/resources"), targetModelInstanceInfo, MediaType.APPLICATION_JSON, false).forPOST(resourceTags, String.class, null).invoke();
          final String shardName = getShardName(targetModelInstanceInfo);
          logger.info("{}) Response from adding/entity the entity action {} from shard.", count, response, shardName);
          successfullShardWrites.add(shardName);
        }
        catch (RESTInvocationException restInPeace)
        {
          logger.error("{}) Got a failure while adding/entity the entity action", count, restInPeace);
          restInvocationExceptions.add(restInPeace);
        }
      }
      // Throws only if every contacted shard failed; a partial failure is logged and the method
      // returns normally.
      parseResults(count, restInvocationExceptions, successfullShardWrites, "Adding/Updating Entity tags");
    }
  }

  private void handleDelete(final Map<String, String> tags) throws IOException, UploadException, IllegalArgumentException, RESTInvocationException
  {
    final List<OmcResourceTag> resourceTags = convert(tags);
    if (!resourceTags.isEmpty())
    {
      // generate the json payload
      final String jsonPayload = UploadSystemWorkflows.OBJECT_MAPPER.writeValueAsString(tags);
      int count = 1;
      final List<RESTInvocationException> restInvocationExceptions = new ArrayList<>();
      final List<String> successfullShardWrites = new ArrayList<>();
      for (InstanceInfo targetModelInstanceInfo : targetModelInstanceInfos)
      {
        logger.info("{}) Sending JSON payload {} to Instance {}", count++, jsonPayload, targetModelInstanceInfo.toString());
        try
        {
          // Removal uses POST to the ".../delete" path with the same OmcResourceTag list that the
          // add path sends, so the same ME ID lookup must succeed.
          final String response = (String) getRESTServiceProvider(getBaseTargetModelURL(targetModelInstanceInfo, "/entityModel/management/data/tags/resources/delete"), targetModelInstanceInfo, MediaType.APPLICATION_JSON, false).forPOST(resourceTags, String.class, null).invoke();
          final String shardName = getShardName(targetModelInstanceInfo);
          logger.info("{}) Response {} from removing the entity tags from shard {}.", count, response, shardName);
          successfullShardWrites.add(shardName);
        }
        catch (RESTInvocationException restInPeace)
        {
          logger.error("{}) Got a failure while adding/entity the entity action", count, restInPeace);
          restInvocationExceptions.add(restInPeace);
        }
      }
      parseResults(count, restInvocationExceptions, successfullShardWrites, "Removing Entity tags");
    }
  }

  private List<OmcResourceTag> convert(Map<String, String> tags) throws UploadException
  {
    final List<OmcResourceTag> resourceTags = new ArrayList<>();
    String meID = null;
    // A supplied resource wins; the lookup in existing workflows is the fallback, used when no
    // resource object was passed in, for example when no Resource is available.
    if (null != resource)
    {
      meID = resource.getMeId();
    }
    else
    {
      final Map<String, String> existing = getExistingWorkflows();
      logger.info("Attempting to get meID from existing Workflows {} for Workflow {}", existing, workflow.getResourceName());
      // The existing-workflow map is keyed by resource name and gives the ME ID, e.g. {"payroll"
      // -> "ME123"} for a workflow whose resource name is "payroll".
      if (null != existing && !existing.isEmpty() && existing.containsKey(workflow.getResourceName()))
      {
        meID = existing.get(workflow.getResourceName());
      }
    }
    // A missing ID is only warned about, not thrown, so tag processing quietly does nothing for
    // this workflow under every policy.
    if (StringUtils.isBlank(meID))
    {
      logger.warn("Cannot get the ME ID for Workflow {}. Cannot create or update the tags.", getWorkflowName(workflow));
    }
    else
    {
      final OmcResourceTag resourceTag = new OmcResourceTag();
      resourceTag.setResourceClass(OmcResourceTag.RESOURCE_CLASS.ENTITY);
      final ResourceIdentifier resourceIdentifier = new ResourceIdentifier();
      // The entity is identified only by identifier1, holding the ME ID; the whole tag map is
      // attached to this single resource tag.
      resourceIdentifier.setIdentifier1(meID);
      resourceTag.setIdentifiers(resourceIdentifier);
      resourceTag.setTags(tags);
      logger.info("Created Resource Tag {} for Workflow {}", resourceTag, getWorkflowName(workflow));
      resourceTags.add(resourceTag);
    }
    return resourceTags;
  }

  // ****** ACTION CONFIGS *************************** //
  private void handleCreateUpdate(ActionConfig actionConfig) throws UploadException, IllegalArgumentException, RESTInvocationException
  {
    // Built once for all shards; it is null only when JSON creation failed under a non-aborting
    // policy, and then the first iteration returns.
    String jsonPayload = getJSONPayload(actionConfig, true);
    int count = 1;
    final List<RESTInvocationException> restInvocationExceptions = new ArrayList<>();
    final List<String> successfullShardWrites = new ArrayList<>();
    for (InstanceInfo targetModelInstanceInfo : targetModelInstanceInfos)
    {
      try
      {
        // The payload is the same on every iteration, so this check either passes on every shard
        // or returns on the first one.
        if (StringUtils.isNotBlank(jsonPayload))
        {
          logger.info("{}) Payload for entity type action {} to Instance {}", count++, jsonPayload, targetModelInstanceInfo.toString());
          // Step one per shard registers the action on the entity type at
          // /entityTypes/{entityType}/actions; the mapping POST below runs only if this call
          // returned without exception.
          final Object response = getRESTServiceProvider(getBaseTargetModelURL(targetModelInstanceInfo, String.format("/entityModel/management/metadata/entityTypes/%s/actions", actionConfig.getEntityType())), targetModelInstanceInfo, MediaType.APPLICATION_JSON, false).forPOST(jsonPayload, String.class, null).invoke();
          logger.info("Response from adding the entity type action {}.", response);
          // create the action mapping
          final String mappingPayload = getJSONPayload(actionConfig, false);
          if (StringUtils.isNotBlank(mappingPayload))
          {
            logger.info("Payload for adding action mapping {}", mappingPayload);
            final Object response1 = getRESTServiceProvider(getBaseTargetModelURL(targetModelInstanceInfo, "/entityModel/management/data/actionMappings"), targetModelInstanceInfo, MediaType.APPLICATION_JSON, false).forPOST(mappingPayload, String.class, "409").invoke();
            logger.info("Response from adding the action mapping {}.", response1);
            final String shardName = getShardName(targetModelInstanceInfo);
            logger.info("{}) Response {} from adding action mapping from shard {}.", count, response1, shardName);
            // A shard counts as written only after both POSTs completed; a mapping failure after a
            // successful entity-type POST records the shard as failed.
            successfullShardWrites.add(shardName);
          }
          else
          {
            // A shard whose mapping payload is blank is neither a success nor a failure, so
            // parseResults does not throw if this happens on every shard.
            logger.warn("Cannot add action mapping");
          }
        }
        else
        {
          logger.info("Cannot create entity type action, skipping subsequent creation");
          // Returns before parseResults, so no shard is written and no exception reaches
          // processActions for this config.
          return;
        }
      }
      catch (RESTInvocationException restInPeace)
      {
        logger.error("{}) Got a failure while adding the entity type action", count, restInPeace);
        restInvocationExceptions.add(restInPeace);
      }
    }
    // Same all-failed rule as the tag paths: a partial failure across shards is logged, not
    // thrown.
    parseResults(count, restInvocationExceptions, successfullShardWrites, "Adding/Updating Actiong configs");
  }

  private void handleDelete(final ActionConfig actionConfig) throws UploadException, IllegalArgumentException, RESTInvocationException
  {
    int count = 1;
    final List<RESTInvocationException> restInvocationExceptions = new ArrayList<>();
    final List<String> successfullShardWrites = new ArrayList<>();
    for (InstanceInfo targetModelInstanceInfo : targetModelInstanceInfos)
    {
      try
      {
        // delete the entity type action first
        Object response = getRESTServiceProvider(getBaseTargetModelURL(targetModelInstanceInfo, String.format("/entityModel/management/metadata/entityTypes/%s/actions/%s", actionConfig.getEntityType(), actionConfig.getActionName())), targetModelInstanceInfo, MediaType.APPLICATION_JSON, false).forDELETE("404", null).invoke();
        logger.info("{}) Response from deleting the action mapping {} from Instance {}.", count++, response, targetModelInstanceInfo.toString());
        // next delete the action mapping
        response = getRESTServiceProvider(getBaseTargetModelURL(targetModelInstanceInfo, "/entityModel/management/data/actionMappings"), targetModelInstanceInfo, MediaType.APPLICATION_JSON, false).forDELETE("404", getQueryAndDeleteMultivaluedMap(actionConfig)).invoke();
        logger.info("Response from deleting the action mapping {}.", response);
        final String shardName = getShardName(targetModelInstanceInfo);
        logger.info("{}) Response {} from deleting action mapping from shard {}.", count, response, shardName);
        // Recorded only after both DELETE calls returned, mirroring the two-step rule of the
        // create path.
        successfullShardWrites.add(shardName);
      }
      catch (RESTInvocationException restInPeace)
      {
        logger.error("{}) Got a failure while adding the action mapping", count, restInPeace);
        restInvocationExceptions.add(restInPeace);
      }
    }
    parseResults(count, restInvocationExceptions, successfullShardWrites, "Deleting Actiong configs");
  }

  private void printEndState(ActionConfig actionConfig) throws UploadException, IllegalArgumentException, RESTInvocationException
  {
    // Read-only: one GET per shard, logging the entity type's current actions; any
    // RESTInvocationException propagates to the caller.
    for (InstanceInfo targetModelInstanceInfo : targetModelInstanceInfos)
    {
      final String response = (String) getRESTServiceProvider(getBaseTargetModelURL(targetModelInstanceInfo, String.format("/entityModel/management/metadata/entityTypes/%s/actions", actionConfig.getEntityType())), targetModelInstanceInfo, MediaType.APPLICATION_JSON, false).forGET(String.class, null).invoke();
      logger.info("Current state of the Action framework {} for Workflow {} in Instance {}", response, getWorkflowName(workflow), targetModelInstanceInfo.toString());
    }
  }

  /**
   * Get the json payload for POSTing to the TargetModel Service.
   *
   * @param actionConfig              a valid {@link ActionConfig} instance
   * @param isCreateEntityTypeAction is the request meant for {@code Create EntityTypeAction}, {@code true} or false for {@code Action Mapping}
   * @return the JSON payload if valid, or null
   */
  private String getJSONPayload(ActionConfig actionConfig, boolean isCreateEntityTypeAction) throws UploadException
  {
    try
    {
      // The entity-type action body holds entityType, actionName and description; the mapping body
      // adds actionTagKey, actionTagValue, workflowName and workflowVersion.
      if (isCreateEntityTypeAction)
      {
        return new JSONObject().put("entityType", actionConfig.getEntityType())
          .put("actionName", actionConfig.getActionName())
          .put("description", actionConfig.getDescription())
          .toString();
      }
      else
      {
        return new JSONObject().put("entityType", actionConfig.getEntityType())
          .put("actionName", actionConfig.getActionName())
          .put("actionTagKey", actionConfig.getActionTagKey())
          .put("actionTagValue", actionConfig.getActionTagValue())
          .put("workflowName", resource.getName())
          .put("workflowVersion", resource.getVersion())
          .toString();
      }
    }
    catch (JSONException ex)
    {
      // Stored in the shared field, and it replaces any earlier message kept there.
      errorMessage = String.format("Cannot create JSON from ActionConfig [%s]. Root cause is [%s]", actionConfig, ex);
      if (executionPolicies.contains(UploadSystemWorkflows.ExecutionPolicy.ABORT_ON_FAILURE))
      {
        logger.error(errorMessage + ". Exiting all remaining processing.");
        throw new UploadException(UploadException.UploadExceptionCode.LIBRARY_UPLOAD_ERROR, errorMessage, ex);
      }
      else
      {
        logger.warn(String.format("%s. But continuing due to Policy %s", errorMessage, UploadSystemWorkflows.ExecutionPolicy.ABORT_ON_FAILURE), ex);
      }
    }
    // Reached only after a non-aborting JSONException; callers treat this null as a blank payload.
    return null;
  }

  /**
   * Get the query parameters for Deleting an Action Mapping.
   *
   * @param actionConfig a valid {@link ActionConfig} instance
   * @return the query parameter map
   */
  private MultivaluedMap<String, String> getQueryAndDeleteMultivaluedMap(ActionConfig actionConfig)
  {
    // Four keys identify the mapping to delete; actionTagValue is not among them, unlike in the
    // mapping create body.
    final MultivaluedMap<String, String> queryParams = new MultivaluedMapImpl();
    queryParams.add("entityType", actionConfig.getEntityType());
    queryParams.add("actionName", actionConfig.getActionName());
    queryParams.add("actionTagKey", actionConfig.getActionTagKey());
    queryParams.add("workflowName", actionConfig.getWorkflowName());
    logger.info("Returning query parameters {}", queryParams.toString());
    return queryParams;
  }

  /**
   * Parse the tags JSON provided as input for the Workflow.
   *
   * @return the map of tag keys to tag values
   * @throws UploadException if the JSON is invalid and the execution policy aborts on failure
   */
  private Map<String, String> readTags() throws UploadException
  {
    // Starts empty and stays empty on invalid input under a non-aborting policy, which processTags
    // then logs as "no tags".
    Map<String, String> tags = new HashMap<>();

    try
    {
      final ObjectMapper mapper = new ObjectMapper();
      final JsonNode root = mapper.readTree(workflow.getResourceTags());
      // Expects an array of objects whose fields are tag pairs, e.g.
      // [{"env":"prod"},{"tier":"web"}] gives {env=prod, tier=web}.
      if (root.isArray())
      {
        final Iterator<JsonNode> individualTags = root.getElements();
        // we have valid tags
        while (individualTags.hasNext())
        {
          JsonNode config = individualTags.next();

          for (final Iterator iterator = config.getFieldNames(); iterator.hasNext(); )
          {
            String key = (String) iterator.next();
            // asText renders the node's value as text, so a string value like "prod" is stored as
            // prod.
            String value = config.get(key).asText();
            logger.info("Adding Tag key {}: value {} to Map", key, value);
            // HashMap.put overwrites earlier entries: [{"env":"prod"},{"env":"dev"}] ends as
            // {env=dev}, the last occurrence winning.
            tags.put(key, value);
          }
        }
      }
      else
      {
        // A parseable but non-array root, such as a single object {"env":"prod"}, is rejected here
        // rather than read as one tag.
        errorMessage = String.format("Invalid JSON [%s] provided for the Resource tags. Expected a Array of Tags", workflow.getResourceTags());
        if (executionPolicies.contains(UploadSystemWorkflows.ExecutionPolicy.ABORT_ON_FAILURE))
        {
          logger.error(errorMessage + ". Exiting all remaining processing.");
          // INVALID_INPUT is the code for both malformed and wrongly shaped tag JSON; this variant
          // carries no cause, while the parse-failure variant below wraps the IOException.
          throw new UploadException(UploadException.UploadExceptionCode.INVALID_INPUT, errorMessage);
        }
        else
        {
          logger.warn(errorMessage + ". But continuing due to Policy {}", UploadSystemWorkflows.ExecutionPolicy.ABORT_ON_FAILURE);
        }
      }
    }
    catch (IOException io)
    {
      // Covers JSON that readTree cannot parse at all; as in the non-array case, a non-aborting
      // policy falls through and returns the empty map.
      errorMessage = String.format("Cannot parse JSON [%s] provided for the Resource tags. Expected a Array of Tags. Root cause [%s]", workflow.getResourceTags(), io.getMessage());
      if (executionPolicies.contains(UploadSystemWorkflows.ExecutionPolicy.ABORT_ON_FAILURE))
      {
        logger.error(errorMessage + ". Exiting all remaining processing.");
        throw new UploadException(UploadException.UploadExceptionCode.INVALID_INPUT, errorMessage, io);
      }
      else
      {
        logger.warn(String.format("%s. But continuing due to Policy %s", errorMessage, UploadSystemWorkflows.ExecutionPolicy.ABORT_ON_FAILURE), io);
      }
    }
    return tags;
  }

  private String getShardName(final InstanceInfo instanceInfo)
  {
    // Prefers the "applicationshard.name" characteristic and falls back to the instance UUID, so
    // log lines and success lists always name the shard somehow.
    return instanceInfo.getCharacteristics().containsKey("applicationshard.name") ? (String) instanceInfo.getCharacteristics().get("applicationshard.name") : instanceInfo.getUuid();
  }

  /**
   * Helper method to parse the results of a REST call, when multiple shards are involved,
   *
   * @param count                      the counter of shards on which the REST call was executed
   * @param restInvocationExceptions   the List of {@link RESTInvocationException}, if any
   * @param successfullShardWrites     the List of shard names on which the call was successful
   * @param message                    a description of the operation that was performed
   * @throws RESTInvocationException   the first failure, if the call failed on all shards
   */
  private void parseResults(int count, final List<RESTInvocationException> restInvocationExceptions, final List<String> successfullShardWrites, String message) throws RESTInvocationException
  {
    // The all-failed check holds when there were failures and no shard write succeeded.
    if (successfullShardWrites.isEmpty() && !restInvocationExceptions.isEmpty())
    {
      // The first collected exception is rethrown as-is, so the caller sees one shard's failure as
      // the cause of the whole operation.
      errorMessage = String.format("All instance writes failed %s", message);
      final RESTInvocationException anyOne = restInvocationExceptions.get(0);
      logger.error(errorMessage, anyOne);
      throw anyOne;
    }
    // The count received is shards plus one, e.g. three shards with one failure give count 4 and
    // size 1, which logs the successful shard names under the "new Shard(s)" message.
    if (count > restInvocationExceptions.size())
    {
      logger.info("Wrote data {} to new Shard(s) {}", message,  Arrays.toString(successfullShardWrites.toArray()));
    }
    else
    {
      // Logs the operation description only.
      logger.info("Wrote data {} to all Shard(s)", message, Arrays.toString(successfullShardWrites.toArray()));
    }
  }
}
