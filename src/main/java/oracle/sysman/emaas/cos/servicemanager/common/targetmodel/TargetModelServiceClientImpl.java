/*
 * Reads and writes manageable entities, metric groups, time series, group members, licences, tags,
 * entity subtypes and simple-storage buckets through the target-model REST endpoints. Most calls
 * build a path string, pack it with an endpoint, an HTTP verb and an optional body into a
 * ServiceCall, and pass it to the inherited invokeService. The response then goes through
 * validateResponse before it is mapped to a typed result with extractEntity or
 * extractParametricEntity. Boolean flags choose between the management endpoint, with "/entities/"
 * paths, and the data endpoint, with "/mes/" paths. Management-entity creation and system-entity
 * storage writes go to SystemResourceMultiShardWriter instead of a single call. The class keeps no
 * state of its own apart from the static logger.
 */
package oracle.sysman.emaas.cos.servicemanager.common.targetmodel;

import com.sun.jersey.api.client.ClientResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceErrorCode;
import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.common.lookups.OMCService;
import oracle.sysman.emInternalSDK.emaas.cos.common.lookups.OMCServiceEndpoint;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.GroupManageableEntity;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.ManageableEntity;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.MetricGroup;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.MetricGroupTimeSeries;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.OmcResourceTag;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.SimpleStorageOp;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.SimpleStorageOpResult;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.ref.EntityTypeRef;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.ref.ManageableEntityRef;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.ref.RefItemList;
import oracle.sysman.emaas.cos.servicemanager.common.ResilientServiceCaller;
import oracle.sysman.emaas.cos.servicemanager.common.ServiceCall;
import oracle.sysman.emaas.cos.servicemanager.common.lookup.CosServiceLookup;
import oracle.sysman.emaas.cos.servicemanager.common.targetmodel.library.SystemResourceMultiShardWriter;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Inherits invokeService, extractEntity, extractParametricEntity, getServiceLookupProvider and
 * getContextProperties from ResilientServiceCaller, and every remote call below depends on them.
 */
public class TargetModelServiceClientImpl extends ResilientServiceCaller implements TargetModelServiceClient {

    private static final Logger LOG = LogManager.getLogger(TargetModelServiceClientImpl.class);

    /**
     * Passes the lookup provider and context properties unchanged to the superclass, which the
     * multi-shard writers later receive again through the getters.
     */
    public TargetModelServiceClientImpl(CosServiceLookup serviceLookupProvider, Properties contextProperties) throws
            ServiceException {
        super(serviceLookupProvider, contextProperties);
    }

    /**
     * Sends a non-management create: one POST of the entity to "/mes/" on the data endpoint, with
     * no shard fan-out.
     */
    @Override
    public void createWorkflowSubmissionEntity(ManageableEntity workflowSubmissionEntity) throws ServiceException {
        createManageableEntity(workflowSubmissionEntity, false);
    }

    /**
     * Builds a path whose casing depends on isMgmt. For meId "m1", group "g" and columns "a,b",
     * true gives "/entities/m1/metricGroups/g/timeSeries?cols=a,b" on the management endpoint, and
     * false gives "/mes/m1/metricgroups/g/timeseries?cols=a,b" on the data endpoint. The meId,
     * group name and columns are concatenated as given, with no URL encoding.
     */
    @Override
    public MetricGroupTimeSeries runTimeSeriesQuery(String meId, String metricGroupName, String columns, boolean isMgmt) throws ServiceException {
        LOG.debug("Trying to run time series query for group: {} with meId: {} for is mgmt: {}", metricGroupName, meId, isMgmt);
        ClientResponse clientResponse = null;
        OMCServiceEndpoint omcServiceEndpoint = isMgmt ? OMCServiceEndpoint.TARGET_MODEL_ENTITY_MODEL_MGMT : OMCServiceEndpoint.TARGET_MODEL_DATA;
        try {
            clientResponse = invokeService(
                    new ServiceCall(
                            omcServiceEndpoint,
                            "GET",
                            (isMgmt ? "/entities/" : "/mes/") + meId + (isMgmt ? "/metricGroups/" : "/metricgroups/") + metricGroupName +
                                    (isMgmt ? "/timeSeries?cols=" : "/timeseries?cols=") + columns,
                            null,
                            null),
                    null);
            // Throws before any mapping when the status is not 200 or 201, so extractEntity only
            // ever sees a successful response.
            validateResponse(clientResponse, "Failed to execute time series query");

            MetricGroupTimeSeries result = extractEntity(clientResponse, MetricGroupTimeSeries.class);
            LOG.debug("Time series query successfully run for group: {} with meId: {}", metricGroupName, meId);
            return result;
        } catch (ServiceException e) {
            // Only ServiceException is caught and logged here; unchecked exceptions from the call
            // or the mapping pass through without this log line.
            LOG.error(String.format("Error while making call to %s service", OMCService.TARGET_MODEL_MGMT.getName()), e);
            throw e;
        }
    }

    /**
     * Fetches one entity by meId from "/mes/{meId}" on the data endpoint and maps the whole body
     * to ManageableEntity; a 404 surfaces as a ServiceException from validateResponse, not as
     * null.
     */
    @Override
    public ManageableEntity getManageableEntity(String meId) throws ServiceException {
        if (LOG.isDebugEnabled())
            LOG.debug("Trying to Fetch manageable entity with meId: {}", meId);
        ClientResponse clientResponse = null;
        try {
            clientResponse = invokeService(
                    new ServiceCall(
                            OMCServiceEndpoint.TARGET_MODEL_DATA,
                            "GET",
                            "/mes/" + meId,
                            null,
                            null),
                    null);
            validateResponse(clientResponse, String.format("Failed to fetch manageable entity with meid: %s.", meId));

            ManageableEntity result = extractEntity(clientResponse, ManageableEntity.class);
            LOG.debug("Fetched manageable entity with meId: {}", meId);
            return result;
        } catch (ServiceException e) {
            LOG.error(String.format("Error while making call to %s service", OMCService.TARGET_MODEL_MGMT.getName()), e);
            throw e;
        }
    }

    /**
     * Public lookup by name and/or type against the data endpoint; the shared private overload
     * does the validation and query building.
     */
    @Override
    public List<ManageableEntityRef> getManageableEntity(String name, String type) throws ServiceException {
        return getManageableEntity(name, type, false);
    }

    /**
     * Rejects a null or empty id list up front, so the service is never called with nothing to
     * check.
     */
    @Override
    public List<ManageableEntity> getLicensedEntities(List<String> entityIds) throws ServiceException {
        if(entityIds == null || entityIds.isEmpty()) {
            LOG.error("Entity IDs cannot be empty/null");
            throw new ServiceException("Entity IDs cannot be empty/null");
        }

        LOG.debug("Trying to fetch licensed entities for entities: {}", entityIds);
        // The entity class is fixed to TARGET in the query string, while the ids and licence
        // package travel in the JSON body.
        String uri = "/entities/getLicensedEntities?entityClass=TARGET";
        Map<String, Object> body = new HashMap<>();
        body.put("entityIds", entityIds);
        // Always asks about the enterprise licence package; the caller cannot choose another
        // package.
        body.put("licensePackage", ManageableEntity.License1.ENTERPRISE.toString());

        ClientResponse clientResponse = null;
        try {
            clientResponse = invokeService(
                    new ServiceCall(
                            OMCServiceEndpoint.TARGET_MODEL_ENTITY_MODEL_DATA,
                            "POST",
                            uri,
                            body,
                            null),
                    null);
            validateResponse(clientResponse, String.format("Failed to retrieve licensed entities of %s.", entityIds));
            // Maps the response array into a List of ManageableEntity; the raw List class plus the
            // element class tell the extractor the generic type.
            List<ManageableEntity> entityList = extractParametricEntity(clientResponse, List.class, ManageableEntity.class);
            return entityList;
        } catch (ServiceException e) {
            LOG.error("Error while making call to {} service", OMCService.TARGET_MODEL_MGMT.getName());
            throw e;
        }
    }

    /**
     * Requires a non-empty entity id and returns only the member meIds of the group, not the group
     * entity itself.
     */
    @Override
    public Set<String> getMembersOfGroupEntity(String entityId, boolean licenseCheckEnabled) throws ServiceException {
        if(entityId == null || entityId.isEmpty()) {
            LOG.error("Entity ID cannot be empty/null");
            throw new ServiceException("Entity ID cannot be empty/null");
        }

        if (LOG.isDebugEnabled())
            LOG.debug("Trying to fetch members of group entity: {}", entityId);

        // directOnly=false together with membersOnly=true asks for members at every nesting level.
        // For entity "g1" the path is "/groups/g1?directOnly=false&membersOnly=true", and the
        // licence package parameter is appended only when licenseCheckEnabled is true.
        String uri = "/groups/" + entityId + "?" + "directOnly" + "=false" + "&" + "membersOnly" + "=true";
        if(licenseCheckEnabled)
            uri += "&" + "licensePackage" + "=" + ManageableEntity.License1.ENTERPRISE;

        ClientResponse clientResponse = null;
        try {
            clientResponse = invokeService(
                    new ServiceCall(
                            OMCServiceEndpoint.TARGET_MODEL_DATA,
                            "GET",
                            uri,
                            null,
                            null),
                    null);
            validateResponse(clientResponse, String.format("Failed to fetch group members of %s.", entityId));

            GroupManageableEntity result = extractEntity(clientResponse, GroupManageableEntity.class);
            LOG.debug("Fetched members of group: {}", entityId);
            // Returns the set held by the mapped group entity as is; no copy is made here.
            return result.getMemberMeIdSet();
        } catch (ServiceException e) {
            LOG.error("Error while making call to {} service", OMCService.TARGET_MODEL_MGMT.getName());
            throw e;
        }
    }

    /**
     * Picks the endpoint and path prefix from isMgmEntity and deletes by entityId. The prefix
     * already ends in "/" and another "/" is appended, so id "e1" yields "/entities//e1" or
     * "/mes//e1".
     */
    @Override
    public void deleteManageableEntity(ManageableEntity manageableEntity, boolean isMgmEntity) throws ServiceException {
        if (LOG.isDebugEnabled()) {
            // Reads manageableEntity before any other use, so a null entity fails here with a
            // NullPointerException, not a ServiceException.
            LOG.debug("Trying to delete the ManageableEntity: {}, is Mgmt {}", manageableEntity.getEntityName(), isMgmEntity);
        }
        ClientResponse clientResponse = null;
        OMCServiceEndpoint omcServiceEndpoint = isMgmEntity ? OMCServiceEndpoint.TARGET_MODEL_ENTITY_MODEL_MGMT : OMCServiceEndpoint.TARGET_MODEL_DATA;
        String uri = (isMgmEntity ? "/entities/" : "/mes/") + "/" + manageableEntity.getEntityId();
        try {
            clientResponse = invokeService(
                    new ServiceCall(
                            omcServiceEndpoint,
                            "DELETE",
                            uri,
                            null,
                            null),
                    null);
            validateResponse(clientResponse, String.format("Failed to delete the Entity %s.", manageableEntity.getEntityId()));
            LOG.debug("Deleted the Entity:(meId: {})", manageableEntity.getEntityId());
        } catch (ServiceException e) {
            String errorMessage = String.format("Error while deleting entity : %s", manageableEntity.toString());
            LOG.error(errorMessage, e);
            throw e;
        }
        finally {
            // Closes the response on every path, including after a failed validation;
            // closeClientResponse ignores a null response.
            closeClientResponse(clientResponse);
        }
    }

    /**
     * Management entities are created through the multi-shard writer, not through a single POST
     * (see createManageableEntity).
     */
    @Override
    public void createMgmtEntity(ManageableEntity mgmtEntity) throws ServiceException {
        createManageableEntity(mgmtEntity, true);
    }

    /**
     * Saves one metric group to the management endpoint under "/entities//{meId}/metricGroups/".
     */
    @Override
    public void saveMgmtMetricGroup(MetricGroup metricGroup) throws ServiceException {
        saveMetricGroup(metricGroup, true);
    }

    /**
     * Same lookup as the public getManageableEntity(name, type), but against the management
     * endpoint with "/entities/" paths.
     */
    @Override
    public List<ManageableEntityRef> getManagementManageableEntity(String name, String type) throws ServiceException {
        return getManageableEntity(name, type, true);
    }

    /**
     * Jackson-mapped holder for a table of string rows; ignoreUnknown lets any other JSON
     * properties in a response be dropped instead of failing the mapping.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    private static class Result {
        private List<List<String>> rows;

        public List<List<String>> getRows() {
            return rows;
        }

        public void setRows(List<List<String>> rows) {
            this.rows = rows;
        }
    }

    /**
     * Saves the groups one by one, each in its own request. The first ServiceException stops the
     * loop, so groups saved before it stay saved and later ones are not sent. A null element is
     * skipped with a warning.
     */
    @Override
    public void saveMetricGroups(Collection<MetricGroup> metricGroups) throws ServiceException {
        for (MetricGroup metricGroup : metricGroups) {
            saveMetricGroup(metricGroup);
        }
    }

    /**
     * Public single-group save, which always targets the data endpoint.
     */
    @Override
    public void saveMetricGroup(MetricGroup metricGroup) throws ServiceException {
        saveMetricGroup(metricGroup, false);
    }

    /**
     * For management entities, hands the whole create to SystemResourceMultiShardWriter with the
     * "/entities/" prefix and the management endpoint. In that branch clientResponse stays null,
     * so the finally close does nothing. Otherwise it POSTs the entity once to "/mes/" on the data
     * endpoint and validates the reply.
     */
    private void createManageableEntity(ManageableEntity workflowSubmissionEntity, boolean isMgmtEntity) throws ServiceException {
        LOG.debug("Trying to create Manageable Entity: {}", workflowSubmissionEntity.getEntityName());
        ClientResponse clientResponse = null;
        try {
            OMCServiceEndpoint omcServiceEndpoint = isMgmtEntity ? OMCServiceEndpoint.TARGET_MODEL_ENTITY_MODEL_MGMT : OMCServiceEndpoint.TARGET_MODEL_DATA;
            String uri = isMgmtEntity ? "/entities/" : "/mes/";
            if (isMgmtEntity) {
                new SystemResourceMultiShardWriter(getServiceLookupProvider(), getContextProperties())
                        .createManageableEntityOnAllShards(uri, workflowSubmissionEntity, omcServiceEndpoint);
            } else {
                clientResponse = invokeService(
                    new ServiceCall(
                            omcServiceEndpoint,
                            "POST",
                            uri,
                            workflowSubmissionEntity,
                            null),
                    null);
                validateResponse(clientResponse, String.format("Failed to create Manageable Entity %s.", workflowSubmissionEntity.getEntityName()));
                // Logs the meId taken from the object that was sent; the service reply is not read
                // back into it.
                LOG.debug("Created Manageable Entity: {} (meId: {})", workflowSubmissionEntity.getEntityName(), workflowSubmissionEntity.getMeId());
            }
        } catch (ServiceException e) {
            LOG.error("Error while making call to {} service", OMCService.TARGET_MODEL_MGMT.getName());
            throw e;
        } finally {
            closeClientResponse(clientResponse);
        }
    }

    /**
     * Requires at least one of name or type; an empty string counts as absent, the same as null.
     */
    private List<ManageableEntityRef> getManageableEntity(String name, String type, boolean isMgmt) throws ServiceException {
        if ((name == null || name.isEmpty()) && (type == null || type.isEmpty())) {
            LOG.error("At least one of name or type is required");
            throw new ServiceException("At least one of name or type is required");
        }

        if (LOG.isDebugEnabled())
            LOG.debug("Trying to Fetch manageable entity with name: {} and type: {} and is Mgmt {}", name, type, isMgmt);
        OMCServiceEndpoint omcServiceEndpoint = isMgmt ? OMCServiceEndpoint.TARGET_MODEL_ENTITY_MODEL_MGMT : OMCServiceEndpoint.TARGET_MODEL_DATA;
        // Builds the query from whichever parts are present. Name "my db" with type "t" gives
        // "/mes/?entityName=my+db&entityType=t". Only the name is URL-encoded as UTF-8; the type
        // is appended raw. Type alone gives "/mes/?entityType=t" with no leading "&".
        String uri = (isMgmt ? "/entities/" : "/mes/") + "?";
        if (name != null && !name.isEmpty()) {
            try {
                uri += "entityName=" + URLEncoder.encode(name, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                String error = String.format("Error while encoding entity name: %s", name);
                LOG.error(error, e);
                throw new ServiceException(error, e);
            }
        }
        if (type != null && !type.isEmpty())
            uri += (name == null || name.isEmpty() ? "" : "&") + "entityType=" + type;
        ClientResponse clientResponse = null;
        try {
            clientResponse = invokeService(
                    new ServiceCall(
                            omcServiceEndpoint,
                            "GET",
                            uri,
                            null,
                            null),
                    null);
            validateResponse(clientResponse, String.format("Failed to Fetch manageable entity with name: %s and type: %s.", name, type));

            // The reply is a RefItemList wrapper; only its items list is returned to the caller.
            RefItemList<ManageableEntityRef> result = extractParametricEntity(clientResponse, RefItemList.class, ManageableEntityRef.class);
            return result.getItems();
        } catch (ServiceException e) {
            LOG.error("Error while making call to {} service", OMCService.TARGET_MODEL_MGMT.getName());
            throw e;
        }
    }

    /**
     * A null group is logged as a warning and ignored, with no exception and no request, so the
     * batch save carries on past null entries.
     */
    private void saveMetricGroup(MetricGroup metricGroup, boolean isMgmt) throws ServiceException {
        if (metricGroup == null) {
            LOG.warn("Metric group received is empty");
            return;
        }
        final String meId = metricGroup.getMeId();
        if (LOG.isDebugEnabled()) {
            LOG.debug("Call to save metric group for the entity {}", meId);
        }
        // The column values are logged one line each, and only when debug is enabled, since a
        // group can hold many values.
        if (LOG.isDebugEnabled()) {
            LOG.debug("call to save the metric group: {" + metricGroup + "}");
            LOG.debug("Column names: " + metricGroup.getMetricColumnNames());
            LOG.debug("Column values: ");
            for (int i = 0; i < metricGroup.getMetricColumnValues().size(); i++) {
                LOG.debug(metricGroup.getMetricColumnValues().get(i).toString());
            }
        }

        final OMCServiceEndpoint omcServiceEndpoint = isMgmt ? OMCServiceEndpoint.TARGET_MODEL_ENTITY_MODEL_MGMT : OMCServiceEndpoint.TARGET_MODEL_DATA;
        // For meId "m1" the path is "/entities//m1/metricGroups/" on the management endpoint or
        // "/mes//m1/metricgroups" on the data endpoint; the casing and the trailing slash differ
        // between the two.
        final String url = isMgmt ? "/entities//" + meId + "/metricGroups/" : "/mes//" + meId + "/metricgroups";
        ClientResponse clientResponse = null;

        try {
            // The body is a one-element array, so the service receives a JSON list even for a
            // single group. An empty string map is passed where other calls pass null.
            clientResponse = invokeService(
                    new ServiceCall(
                            omcServiceEndpoint,
                            "POST",
                            url,
                            new MetricGroup[] {metricGroup},
                            Collections.<String, String>emptyMap()),
                    null);
            final String errorMessage = String.format("Failed to save metric group %s for entity %s.", metricGroup.getMetricGroupName(), meId);
            validateResponse(clientResponse, errorMessage);
            LOG.debug("Saved the metric group: {} for meID {}", metricGroup, meId);
        } catch (ServiceException e) {
            LOG.error("Error while making call to {} service", OMCService.TARGET_MODEL_MGMT.getName());
            throw e;
        } finally {
            // The response is closed whether the save succeeded or failed.
            closeClientResponse(clientResponse);
        }

    }

    /**
     * Rejects a null or empty type, then queries "/metypes?entityType={type}&subTypes=true" on the
     * metadata endpoint. The type is not URL-encoded, and the RefItemList wrapper is returned
     * whole, not just its items.
     */
    @Override
    public RefItemList<EntityTypeRef> getSubTypesOf(String entityType) throws ServiceException {
        if (entityType == null || entityType.isEmpty()) {
            LOG.error("Given entity type is empty. So cannot check for subtypes");
            throw new ServiceException("Given entity type is empty. So cannot check for subtypes");
        }
        LOG.debug("Fetching sub types of {}", entityType);
        String uri = "/metypes?entityType=" + entityType + "&" + "subTypes=" + "true";
        ClientResponse clientResponse = null;
        try {
            clientResponse = invokeService(
                    new ServiceCall(
                            OMCServiceEndpoint.TARGET_MODEL_METADATA,
                            "GET",
                            uri,
                            null,
                            null),
                    null);
            validateResponse(clientResponse, String.format("Failed to retrieve sub types of %s.", entityType));
            return extractParametricEntity(clientResponse, RefItemList.class, EntityTypeRef.class);
        } catch (ServiceException e) {
            LOG.error("Error while making call to {} service", OMCService.TARGET_MODEL_MGMT.getName());
            throw e;
        }
    }

    /**
     * PUTs only the entity's property map to "/mes//{meId}/properties" on the data endpoint. The
     * rest of the entity is not sent, and the response is closed afterwards.
     */
    @Override
    public void updateManangeableEntityProperties(ManageableEntity workflowSubmissionEntity) throws ServiceException {
        LOG.debug("Trying to update the properties of the Entity: {}", workflowSubmissionEntity.getEntityName());
        ClientResponse clientResponse = null;
        try {
            clientResponse = invokeService(
                    new ServiceCall(
                            OMCServiceEndpoint.TARGET_MODEL_DATA,
                            "PUT",
                            "/mes//" + workflowSubmissionEntity.getMeId() + "/properties",
                            workflowSubmissionEntity.getProperties(),
                            null),
                    null);
            validateResponse(clientResponse, String.format("Failed to update the properties of the Entity %s.", workflowSubmissionEntity.getEntityName()));
            LOG.debug("Updated the properties of the Entity: {} (meId: {})", workflowSubmissionEntity.getEntityName(), workflowSubmissionEntity.getMeId());
        } catch (ServiceException e) {
            LOG.error("Error while making call to {} service", OMCService.TARGET_MODEL_MGMT.getName());
            throw e;
        }
        finally {
            closeClientResponse(clientResponse);
        }
    }

    /**
     * Unlike the other reads, a null response or a status other than 200 or 201 is logged and
     * returns null instead of throwing. Callers must therefore handle null as "no tags available".
     */
    @Override
    public Map<String, String> getTagsForManageableEntity(String meId) throws ServiceException {
        LOG.debug("Trying to Fetch associated tags for meId: {}", meId);
        ClientResponse clientResponse = null;
        try {
            String uri = "/tags/resources/resource?identifier=" + meId;
            // This ServiceCall form also names JSON as both media types for the request.
            ServiceCall serviceCall =
                    new ServiceCall(OMCServiceEndpoint.TARGET_MODEL_ENTITY_MODEL_DATA, "GET", uri, null,
                            MediaType.APPLICATION_JSON, MediaType.APPLICATION_JSON, null);
            clientResponse = invokeService(serviceCall, null);
            if(clientResponse == null) {
                LOG.error(String.format("Failed to get associated tags for manageable entity with meid: %s. Response is null", meId));
                return null;
            }
            int responseCode = clientResponse.getStatus();
            if (responseCode != 200 && responseCode != 201) {
                LOG.error(String.format(
                        "Failed to get associated tags for manageable entity with meid: %s. [HTTP Response Code: %s, Error: %s]",
                        meId, responseCode, clientResponse.getEntity(String.class)));
                return null;
            }
            OmcResourceTag result = extractEntity(clientResponse, OmcResourceTag.class);
            LOG.debug("Fetched associated tags for meId: {}", meId);
            return result.getTags();
        } catch (ServiceException e) {
            LOG.error("Error while making call to {} service", OMCService.TARGET_MODEL_MGMT.getName());
            throw e;
        }
    }

    /**
     * Logs each group's columns and values plus any extra request headers at debug level. It
     * builds its strings whatever the log level, so callers wanting to avoid that cost must check
     * isDebugEnabled first.
     */
    protected void dumpMetricGroupDetailsToLog(List<MetricGroup> metricGroups, String meId, Map<String, String> gatewayHeaders) {
        LOG.debug("Call to save {} metric groups for the entity {}", metricGroups.size(), meId);
        for (MetricGroup group : metricGroups) {
            LOG.debug("{}: Call to save the metric group: {" + group + "}", meId);
            LOG.debug("{}: Column names: {}", meId, group.getMetricColumnNames());
            StringBuilder sb = new StringBuilder(meId).append(": Column values: ");
            for (int i = 0; i < group.getMetricColumnValues().size(); i++) {
                sb.append(group.getMetricColumnValues().get(i).toString()).append("; ");
            }
            LOG.debug(sb.toString());
        }
        // A null or empty header map gives a single "no additional headers" line instead of the
        // header list.
        if (gatewayHeaders != null && !gatewayHeaders.isEmpty()) {
            StringBuilder sb = new StringBuilder("Headers sent to the save metric groups request: ");
            for (Map.Entry<String, String> entry : gatewayHeaders.entrySet()) {
                sb.append(entry.getKey()).append(" --> ").append(entry.getValue()).append("; ");
            }
            LOG.debug(sb.toString());
        } else {
            LOG.debug("No additional (gateway) headers are being sent to the save metric groups request");
        }
    }

    /**
     * Builds "/entities/{entityId}/storage/{bucket}" and appends parameters verbatim, so the
     * caller must supply the leading "?". For example, entity "e1", bucket "b" and "?x=1" give
     * "/entities/e1/storage/b?x=1".
     */
    @Override
    public SimpleStorageOpResult postSimpleStorageOp(List<SimpleStorageOp> simpleStorageOp, String entityId, String bucketName,
                                                     String parameters, boolean isSystemEntity) throws ServiceException {
        LOG.info("Trying to Post to Simple Storage : {} for system enties {}.", simpleStorageOp, isSystemEntity? "true" : "false");
        String substitutedPath = String.format("/entities/%s/storage/%s", entityId, bucketName);

        OMCServiceEndpoint omcServiceEndpoint =
                isSystemEntity
                        ? OMCServiceEndpoint.TARGET_MODEL_ENTITY_MODEL_MGMT
                        : OMCServiceEndpoint.TARGET_MODEL_ENTITY_MODEL_DATA;
        // isNotBlank skips null, empty and whitespace-only parameters, so "  " adds nothing to the
        // path.
        if (StringUtils.isNotBlank(parameters)) {
            substitutedPath = substitutedPath.concat(parameters);
        }

        // System entities go to SystemResourceMultiShardWriter on the management endpoint, and its
        // result is returned unchanged. The single POST below runs only for non-system entities,
        // on the entity-model data endpoint.
        if (isSystemEntity) {
            return new SystemResourceMultiShardWriter(getServiceLookupProvider(), getContextProperties())
                    .writeSimpleStorageOnAllShards(substitutedPath, simpleStorageOp, omcServiceEndpoint, entityId);
        }

        ClientResponse clientResponse = null;
        try {
            clientResponse = invokeService(
                    new ServiceCall(
                            omcServiceEndpoint,
                            "POST",
                            substitutedPath,
                            simpleStorageOp,
                            null),
                    null);
            validateResponse(clientResponse, String.format("Failed to POST to Simple Storage %s.", simpleStorageOp));
            LOG.info("POSTed to Simple Storage: {} (meId: {})", entityId, simpleStorageOp);
            SimpleStorageOpResult simpleStorageOpResult =
                    extractEntity(clientResponse, SimpleStorageOpResult.class);
            LOG.info("POST result in SimpleStorageOpResult {}", simpleStorageOpResult);
            return simpleStorageOpResult;
        } catch (ServiceException e) {
            LOG.error("Error while making call to {} service", OMCService.TARGET_MODEL_MGMT.getName());
            throw e;
        }
    }

    /**
     * Reads a storage bucket with GET. The endpoint choice matches postSimpleStorageOp, but reads
     * are never sent to the multi-shard writer, and query parameters cannot be added.
     */
    @Override
    public List<Map<String, String>> getSimpleStorageResult(String entityId, String bucketName, boolean isSystemEntity)
            throws ServiceException {
        LOG.info("Trying to Get from Simple Storage for entity ID and bucket : {} : {}", entityId, bucketName);
        String substitutedPath = String.format("/entities/%s/storage/%s", entityId, bucketName);

        OMCServiceEndpoint omcServiceEndpoint =
                isSystemEntity
                        ? OMCServiceEndpoint.TARGET_MODEL_ENTITY_MODEL_MGMT
                        : OMCServiceEndpoint.TARGET_MODEL_ENTITY_MODEL_DATA;

        ClientResponse clientResponse = null;
        try {
            clientResponse = invokeService(
                    new ServiceCall(
                            omcServiceEndpoint,
                            "GET",
                            substitutedPath,
                            null,
                            null, MediaType.APPLICATION_JSON, MediaType.APPLICATION_JSON,
                            null),
                    null);
            validateResponse(clientResponse, String.format("Failed to GET from Simple Storage for entity ID %s.", entityId));
            LOG.info("Got raw response from Simple Storage: {} : {})", entityId, clientResponse);
            // Each row is mapped as a raw Map, so the declared String-to-String element type is
            // not checked during mapping.
            List<Map<String, String>> result =
                    extractParametricEntity(clientResponse, List.class, Map.class);
            LOG.info("Got parsed response from to Simple Storage: {} : {}", entityId, result);
            return result;
        } catch (ServiceException e) {
            LOG.error("Error while making call to {} service", OMCService.TARGET_MODEL_MGMT.getName());
            throw e;
        }
    }

    /**
     * PATCHes the whole entity to "/entities/{entityId}" on the entity-model data endpoint. It
     * uses entityId rather than meId and closes the response on every path.
     */
    @Override
    public void updateManangeableEntity(ManageableEntity workflowSubmissionEntity) throws ServiceException {
        LOG.debug("Trying to update Manageable Entity: {}", workflowSubmissionEntity.getEntityName());
        ClientResponse clientResponse = null;
        try {
            String uri = String.format("/entities/%s", workflowSubmissionEntity.getEntityId());
            clientResponse = invokeService(
                    new ServiceCall(
                            OMCServiceEndpoint.TARGET_MODEL_ENTITY_MODEL_DATA,
                            "PATCH",
                            uri,
                            workflowSubmissionEntity,
                            null),
                    null);
            validateResponse(clientResponse, String.format("Failed to update Manageable Entity %s.", workflowSubmissionEntity.getEntityName()));
            LOG.debug("Created update Entity: {} (meId: {})", workflowSubmissionEntity.getEntityName(), workflowSubmissionEntity.getMeId());
        } catch (ServiceException e) {
            LOG.error("Error while making call to {} service", OMCService.TARGET_MODEL_MGMT.getName());
            throw e;
        } finally {
            closeClientResponse(clientResponse);
        }
    }

    /**
     * Central status check used by most calls. A null response, or any status other than 200 or
     * 201 (such as 204), becomes a ServiceException whose message starts with the caller's text.
     */
    private void validateResponse(ClientResponse clientResponse, String errorMessage) throws ServiceException {
        if (clientResponse == null) {
            throw new ServiceException(errorMessage + " Response is null");
        }
        int responseCode = clientResponse.getStatus();
        if ((responseCode != 200) && (responseCode != 201)) {
            // A 404 gets only the status code appended. The response is closed here, before
            // throwing, without reading the body.
            if (responseCode == Response.Status.NOT_FOUND.getStatusCode()) {
                errorMessage = errorMessage + String.format(" [HTTP Response Code: %s]", responseCode);
                clientResponse.close();
                throw new ServiceException(errorMessage);
            }
            String responseMessage = "";
            if(clientResponse.hasEntity()) {
                responseMessage = clientResponse.getEntity(String.class);
            }
            errorMessage = errorMessage + String.format(" [HTTP Response Code: %s, Error: %s]", responseCode, responseMessage);
            // 503 maps to SERVICE_NOT_AVAILABLE and 501 to NOT_IMPLEMENTED, so callers can tell
            // these apart by error code. For example, a 503 with body "busy" gives the message
            // "... [HTTP Response Code: 503, Error: busy]".
            if(responseCode == 501 || responseCode == 503) {
                throw responseCode == 503 ? new ServiceException(ServiceErrorCode.SERVICE_NOT_AVAILABLE, errorMessage) : new ServiceException(ServiceErrorCode.NOT_IMPLEMENTED, errorMessage);
            } else {
                // For other failures the combined message is searched, response body included. A
                // unique-constraint SQL error is reported as ENTITY_NAME_NON_UNIQUE, and anything
                // else becomes a plain ServiceException with no error code.
                if (errorMessage.contains("SQLIntegrityConstraintViolationException")
                        && errorMessage.contains("unique constraint")) {
                    throw new ServiceException(ServiceErrorCode.ENTITY_NAME_NON_UNIQUE, errorMessage);
                }
                throw new ServiceException(errorMessage);
            }
        }
    }

    /**
     * Null-tolerant close, so the finally blocks can call it even when invokeService threw or was
     * never reached.
     */
    private void closeClientResponse(ClientResponse clientResponse) {
        if (null != clientResponse) {
            clientResponse.close();
        }
    }
}
