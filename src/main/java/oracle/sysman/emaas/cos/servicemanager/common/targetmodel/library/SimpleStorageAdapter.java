/*
 * Manages library resources, each kept as a manageable entity plus rows in a storage bucket.
 * Tenant rows are read through ODS queries, and system (management) rows are read through the
 * target model client. Create registers the entity first and then writes the bucket data, removing
 * the entity again if the write fails; delete clears the bucket data and then the entity. Update
 * and delete first load every stored row for the name, pick the row flagged latest, and check that
 * the calling service and user may change it. Results come back as Resource objects built from the
 * message, the latest row and the parsed storage data.
 */
package oracle.sysman.emaas.cos.servicemanager.common.targetmodel.library;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.Response;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceErrorCode;
import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.DateUtils;
import oracle.sysman.emSDK.emaas.ocs.library.shared.Column;
import oracle.sysman.emSDK.emaas.ocs.library.shared.Resource;
import oracle.sysman.emSDK.emaas.ocs.library.shared.ResourceMetadata;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.ManageableEntity;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.QueryDescriptor;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.QueryResult;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.Cond;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.Expr;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.QueryBuilder;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.ref.ManageableEntityRef;
import oracle.sysman.emaas.cos.internal.model.library.LibraryResourceMessage;
import oracle.sysman.emaas.cos.internal.model.library.resourcetype.ResourceType;
import oracle.sysman.emaas.cos.servicemanager.common.targetmodel.OdsQueryServiceClient;
import oracle.sysman.emaas.cos.servicemanager.common.targetmodel.TargetModelServiceClient;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Adapter class to read/write data to Simple Storage.  Has multiple methods supporting various operations
 *    - createResource: Allows user to create Library Resources.
 *    - getResourceList: Allows user to get the list of Library Resources of a resource type, filtered by the query params.
 *    - getResource: Allows user to get the list of versions for any particular Resource.
 *    - updateResource: Allows users to update library resources.
 *    - deleteResource: Deletes all rows for a resource
 *    - isDeletable: Queries for any resources with a certain query params.  If present, a user cannot delete a Resource.
 */
public class SimpleStorageAdapter
{

	private static final Logger LOGGER = LogManager.getLogger(SimpleStorageAdapter.class);

	static final String SYSTEM_ENTITY_PREFIX = "^";
	/**
	 * Prepended to a bucket name to form the ODS table queried in getTimeSeriesLibraryData; bucket
	 * "B" becomes "Storage:B".
	 */
	static final String STORAGE_TENANT = "Storage:";
	/**
	 * Alias used both in the FROM clause and in every column reference of the library data query,
	 * so the two must stay the same value.
	 */
	static final String SIMPLE_STORAGE_ALIAS = "ss";
	/**
	 * Joins the prefix and tenant marker, giving the string "^Storage:".
	 */
	static final String STORAGE_SYSTEM = SYSTEM_ENTITY_PREFIX + STORAGE_TENANT;
	/**
	 * Shared adapter, created on the first getInstance call and returned unchanged afterwards.
	 */
	private static SimpleStorageAdapter instance;
	private String errorMessage;

	public static SimpleStorageAdapter getInstance()
	{
		if (null == instance) {
			instance = new SimpleStorageAdapter();
		}
		return instance;
	}

	/**
	 * Registers the entity before writing storage data, because the writer is bound to the entity
	 * id. A storage failure then rolls the entity back, so no entity is left without data. The
	 * returned Resource is built locally from the message and the written data, not read back from
	 * storage.
	 */
	public Resource createResource(LibraryResourceMessage libraryResourceMessage,
	                               TargetModelServiceClient targetModelServiceClient) throws ServiceException
	{

		LOGGER.info("Creating resource type {} of name {} : tenant agnostic {}", libraryResourceMessage.getResourceType(),
				libraryResourceMessage.getResourceName(), libraryResourceMessage.isMgmtEntity());
		// The same formatted string (literal T and Z, millisecond precision) is used for the
		// entity, the storage columns and the returned Resource, so all three carry an identical
		// creation time.
		String createDate = DateUtils.convert(libraryResourceMessage.getCreationTimeUTC(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
		ResourceMetadata resourceMetadata = libraryResourceMessage.getResourceType().getResourceMetadata();
		// Column values are built with isUpdate false and no existing version; an IOException here
		// surfaces as DATA_NOT_FOUND before any entity is created.
		ResourceMetadata resourceData = getSimpleStorageData(libraryResourceMessage, libraryResourceMessage.getMeId(),
				false, createDate, null);
		LOGGER.info("Create date is {} and Resouce data {}.", createDate, resourceData);

		// The display name joins the resource name and the metadata name; for example, resource
		// "cpu" of a type named "Rule" gives "cpu(Rule)".
		ManageableEntity manageableEntity = new ManageableEntity(libraryResourceMessage.getMeId(),
				resourceMetadata.getEntityType(),
				libraryResourceMessage.getResourceName(),
				"EMAAS",
				null,
				libraryResourceMessage.getResourceName() + "(" + resourceMetadata.getName() + ")",
				null,
				ManageableEntity.ManageStatus.MANAGED,
				ManageableEntity.AvailabilityStatus.NOT_APPLICABLE,
				"",
				"UTC",
				null,
				createDate);
		LOGGER.info("Creating the Library Resource Manageable Entity {}.", manageableEntity.toString());
		try {
			// System resources become management entities; tenant resources become workflow
			// submission entities. The same flag later selects the storage side and the delete
			// path.
			if (libraryResourceMessage.isMgmtEntity()) {
				targetModelServiceClient.createMgmtEntity(manageableEntity);
			}
			else {
				targetModelServiceClient.createWorkflowSubmissionEntity(manageableEntity);
			}
		}
		catch (ServiceException se) {
			// A non-unique name is turned into a user-facing message that keeps the original error
			// code. Any other failure gets a generic message, and only that path logs the original
			// exception.
			if (se.getExceptionCode() != null && se.getExceptionCode().equals(ServiceErrorCode.ENTITY_NAME_NON_UNIQUE)) {
				String errorMessage = String.format("Library resource %s of type %s already exits. " +
						"Provide a unique name for the resource and resubmit.",
						libraryResourceMessage.getResourceName(), resourceMetadata.getResourceType());
				LOGGER.error(errorMessage);
				throw new ServiceException(se.getExceptionCode(), errorMessage);
			}
			String errorMessage = String.format("Internal Failure to create Manageable Entity %s of type %s. Please see logs for details.",
					libraryResourceMessage.getResourceName(), libraryResourceMessage.getResourceType());
			LOGGER.error(errorMessage, se);
			throw new ServiceException(se.getExceptionCode(), errorMessage);
		}

		LOGGER.info(String.format("Saved the Library Resource Manageable Entity %s", manageableEntity));
		SimpleStorageWriter simpleStorageOperation = new SimpleStorageWriter(manageableEntity.getEntityId(),
				resourceMetadata.getBucket(),
				libraryResourceMessage.isMgmtEntity(),
				targetModelServiceClient);
		// On a failed write, the just-created entity is deleted before INVALID_STATE is thrown, so
		// a retry with the same name does not hit ENTITY_NAME_NON_UNIQUE.
		if (!simpleStorageOperation.createSimpleStorage(resourceData)) {
			deleteManageableEntity(manageableEntity.getEntityId(), libraryResourceMessage.getResourceName(),
					resourceMetadata.getEntityType(), resourceMetadata.getName(), libraryResourceMessage.isMgmtEntity(),
					targetModelServiceClient);
			throw new ServiceException(ServiceErrorCode.INVALID_STATE, "Cannot create Resource " + libraryResourceMessage.getResourceName());
		}
		Resource resource = new Resource();
		resource.setName(manageableEntity.getEntityName());
		resource.setCreateDate(createDate);
		resource.setResourceType(resourceMetadata.getName());
		// Version is set only when the message carries a non-blank one, and it is normalized
		// through processODSVersion; otherwise it stays unset.
		if (StringUtils.isNotBlank(libraryResourceMessage.getResourceVersion())) {
			resource.setVersion(libraryResourceMessage.getResourceType().
					processODSVersion(libraryResourceMessage.getResourceVersion(), false));
		}
		resource.setCreatedBy(libraryResourceMessage.getUserId());
		resource.setServiceOwner(libraryResourceMessage.getCallerService());
		resource.setSummary(libraryResourceMessage.getResourceDescription());
		resource.setMeId(manageableEntity.getEntityId());
		resource.setResourceClass(resourceMetadata.getClassName());
		resource.setResourceParser(resourceMetadata.getResourceTypeParser());
		resource.setIsSystem(libraryResourceMessage.isMgmtEntity());
		resource.setIsLatest(true);
		// Attributes are parsed from the same data object that was written, so the response shows
		// the stored column values.
		resource.setResourceAttributes(libraryResourceMessage.getResourceType().
				parseResultsFromSimpleStorage(resourceData, null, 0, true, false));
		LOGGER.info("Returning the newly created Resource {}.", resource.toString());
		return resource;
	}

	/**
	 * Passing a null name makes the reader return every resource of the type that matches the
	 * query params. The elapsed milliseconds are logged from two Date readings.
	 */
	public List<Resource> getResourceList(ResourceType resourceType,
	                                      MultivaluedMap<String, String> queryParams,
	                                      OdsQueryServiceClient odsQueryServiceClient,
	                                      boolean mgmtEntities) throws ServiceException
	{
		long startTime = new Date().getTime();
		List<Resource> resourceList = new SimpleStorageReader().queryResource(resourceType, null, queryParams, odsQueryServiceClient, mgmtEntities);
		LOGGER.info("Got resource type {} list of size {}, isMgmt {}. Took {} milliseconds.",
				resourceType.getResourceMetadata().getName(),
				resourceList.size(), mgmtEntities, new Date().getTime() - startTime);
		return resourceList;
	}

	/**
	 * resourceName must not be null. The "OMC." prefix selects system storage and is removed
	 * before querying; "OMC.cpu" queries "cpu" as a system resource, while "cpu" queries tenant
	 * storage.
	 */
	public List<Resource> getResource(ResourceType resourceType,
	                                  String resourceName,
	                                  MultivaluedMap<String, String> queryParams,
	                                  OdsQueryServiceClient odsQueryServiceClient) throws ServiceException
	{
		boolean isSystemResource = resourceName.startsWith("OMC.");
		if (isSystemResource) {
			resourceName = resourceName.substring("OMC.".length());
		}
		LOGGER.info("Getting resource type {} with name {} for is system {}", resourceType, resourceName, isSystemResource);
		return new SimpleStorageReader().queryResource(resourceType, resourceName, queryParams, odsQueryServiceClient, isSystemResource);
	}

	/**
	 * Maps entity name to entity id for all management entities of the type's entity type, because
	 * the name argument is null. A null or empty lookup gives an empty map, and a repeated name
	 * keeps the id seen last.
	 */
	public Map<String, String> getSystemResources(TargetModelServiceClient targetModelServiceClient,
	                                              ResourceType resourceType) throws ServiceException
	{
		Map<String, String> resources = new HashMap<>();
		List<ManageableEntityRef> manageableEntities = targetModelServiceClient.getManagementManageableEntity(null,
				resourceType.getResourceMetadata().getEntityType());
		if (null != manageableEntities && !manageableEntities.isEmpty()) {
			for (ManageableEntityRef manageableEntityRef : manageableEntities) {
				LOGGER.info("Adding System Resource {} : {}.", manageableEntityRef.getEntityName(), manageableEntityRef.getEntityId());
				resources.put(manageableEntityRef.getEntityName(), manageableEntityRef.getEntityId());
			}
		}
		return resources;
	}

	/**
	 * Loads all stored rows including payload, rejects a version that already exists unless the
	 * type skips the check, and takes the latest row. After the ownership check, it writes new
	 * data that reuses the latest row's entity id and creation date.
	 */
	public Resource updateResource(LibraryResourceMessage libraryResourceMessage,
	                               OdsQueryServiceClient odsQueryServiceClient,
	                               TargetModelServiceClient targetModelServiceClient) throws ServiceException
	{
		LOGGER.info("Updating resource {} using {} for is mgmt {}", libraryResourceMessage.getResourceName(),
				libraryResourceMessage.getUploadedResourcePayload(), libraryResourceMessage.isMgmtEntity());
		ResourceMetadata resourceMetadata = libraryResourceMessage.getResourceType().getResourceMetadata();
		List<Resource> resourcesWithAllColumns = getAllColumnsForResource(libraryResourceMessage.getResourceType(), libraryResourceMessage.getResourceName(),
				libraryResourceMessage.isMgmtEntity(), odsQueryServiceClient, targetModelServiceClient, false);
		// The duplicate check runs over every stored row, not just the latest, so no earlier
		// version number can be reused.
		if (!libraryResourceMessage.getResourceType().skipVersionCheck(libraryResourceMessage.getResourceVersion())) {
			checkNoDuplicateVersions(resourcesWithAllColumns, libraryResourceMessage.getResourceVersion(),
					libraryResourceMessage.getResourceName(),
					libraryResourceMessage.getResourceType());
		}
		Resource latestRowResource = getLatestResourceRow(resourcesWithAllColumns);
		LOGGER.info("Latest row is {}", latestRowResource);
		verifyUpdateDeleteAction(latestRowResource.getServiceOwner(), latestRowResource.getCreatedBy(),
				libraryResourceMessage.getCallerService(), libraryResourceMessage.getUserId());
		// Passing isUpdate true with the latest row's meId and create date keeps the original
		// identity and creation time on the new row.
		ResourceMetadata simpleStorageData =
				getSimpleStorageData(libraryResourceMessage, latestRowResource.getMeId(), true, latestRowResource.getCreateDate(), null);
		LOGGER.info("Create date is {} and SimpleStorageData {}", latestRowResource.getCreateDate(), simpleStorageData);
		SimpleStorageWriter simpleStorageOperation = new SimpleStorageWriter(latestRowResource.getMeId(), resourceMetadata.getBucket(), libraryResourceMessage.isMgmtEntity(), targetModelServiceClient);
		if (!simpleStorageOperation.updateSimpleStorage(latestRowResource, libraryResourceMessage.getResourceType(), simpleStorageData)) {
			throw new ServiceException(ServiceErrorCode.INVALID_STATE, "Cannot update Resource " + libraryResourceMessage.getResourceName());
		}
		Resource resource = new Resource();
		resource.setName(libraryResourceMessage.getResourceName());
		if (StringUtils.isNotBlank(libraryResourceMessage.getResourceVersion())) {
			// The literal "existingVersion" is reported as version "0"; any other non-blank value
			// is normalized like on create.
			resource.setVersion(libraryResourceMessage.getResourceVersion().equals("existingVersion") ? "0" :
					libraryResourceMessage.getResourceType().
							processODSVersion(libraryResourceMessage.getResourceVersion(), false));
		}
		resource.setCreatedBy(latestRowResource.getCreatedBy());
		resource.setCreateDate(latestRowResource.getCreateDate());
		// Updated date is the message time's toString, unlike the pattern-formatted create date.
		resource.setUpdatedDate(libraryResourceMessage.getCreationTimeUTC().toString());
		resource.setUpdatedBy(libraryResourceMessage.getUserId());
		resource.setMeId(latestRowResource.getMeId());
		resource.setResourceType(resourceMetadata.getResourceType());
		resource.setServiceOwner(latestRowResource.getServiceOwner());
		resource.setIsSystem(libraryResourceMessage.isMgmtEntity());
		resource.setIsLatest(true);
		resource.setResourceAttributes(libraryResourceMessage.getResourceType().
				parseResultsFromSimpleStorage(simpleStorageData, latestRowResource, 0, true, false));
		// The summary comes from the carry-forward description column, falling back to the latest
		// row's summary when no new value is supplied.
		resource.setSummary(mergeDescriptionForUpdate(simpleStorageData, latestRowResource));
		LOGGER.info("Returning the updated Resource {}.", resource.toString());
		return resource;
	}

	/**
	 * Rows are loaded without payload because only ownership fields and the entity id are needed.
	 * Storage is deleted before the entity; if the storage delete fails, INVALID_STATE is thrown
	 * and the entity is left in place.
	 */
	public Response deleteResource(ResourceType resourceType,
	                               String resourceName,
	                               String callingService,
	                               String userId,
	                               OdsQueryServiceClient odsQueryServiceClient,
	                               TargetModelServiceClient targetModelServiceClient,
	                               boolean isMgmtEntity) throws ServiceException
	{
		ResourceMetadata resourceMetadata = resourceType.getResourceMetadata();
		LOGGER.info("Deleting resource type {} with name {} and is mgmt {}", resourceMetadata.getResourceType(), resourceName, isMgmtEntity);
		List<Resource> resourcesWithOnlyLibraryColumns = getAllColumnsForResource(resourceType, resourceName,
				isMgmtEntity, odsQueryServiceClient, targetModelServiceClient, true);
		Resource latestRowResource = getLatestResourceRow(resourcesWithOnlyLibraryColumns);
		verifyUpdateDeleteAction(latestRowResource.getServiceOwner(), latestRowResource.getCreatedBy(), callingService, userId);

		SimpleStorageWriter simpleStorageOperation = new SimpleStorageWriter(latestRowResource.getMeId(),
				resourceMetadata.getBucket(), isMgmtEntity, targetModelServiceClient);
		if (!simpleStorageOperation.deleteSimpleStorage(resourceName)) {
			throw new ServiceException(ServiceErrorCode.INVALID_STATE, "Cannot delete the Resource " + resourceName);
		}
		return deleteManageableEntity(latestRowResource.getMeId(), resourceName, resourceMetadata.getEntityType(),
				resourceMetadata.getName(), isMgmtEntity, targetModelServiceClient);
	}

	/**
	 * Queries tenant storage only (system flag false) using the given params; a null or empty
	 * result means nothing references the resource, so it returns true.
	 */
	public boolean isDeletable(ResourceType resourceType, MultivaluedMap queryParams, OdsQueryServiceClient odsQueryServiceClient) throws ServiceException
	{
		List<Resource> list = new SimpleStorageReader().queryResource(resourceType, null, queryParams, odsQueryServiceClient, false);
		if (list == null || list.isEmpty()) {
			return true;
		}
		return false;
	}

	/**
	 * Selects the storage side by the system flag; both branches throw INVALID_ARGUMENT when the
	 * name has no stored rows.
	 */
	private List<Resource> getAllColumnsForResource(ResourceType resourceType,
	                                                String resourceName,
	                                                boolean isMgmtEntity,
	                                                OdsQueryServiceClient odsQueryServiceClient,
	                                                TargetModelServiceClient targetModelServiceClient,
	                                                boolean excludePayload) throws ServiceException
	{
		if (isMgmtEntity) {
			return getAllColumnsForSystemResource(resourceType, resourceName, targetModelServiceClient, excludePayload);
		}
		else {
			return getAllColumnsForTenantResource(resourceType, resourceName, odsQueryServiceClient, excludePayload);
		}
	}

	/**
	 * Builds the column list from the library columns plus the type's carry-forward columns. It
	 * queries every row for the name and turns each row into a Resource; an empty result throws
	 * INVALID_ARGUMENT.
	 */
	private List<Resource> getAllColumnsForTenantResource(ResourceType resourceType,
	                                                      String resourceName,
	                                                      OdsQueryServiceClient odsQueryServiceClient,
	                                                      boolean excludePayload) throws ServiceException
	{
		List<Column> libraryColumnsMetadata = ResourceType.getLibraryColumnsMetadata();
		List<Column> resourceTypeCarryFowardColumns = new ArrayList<>();
		for (Column resourceTypeColumn : resourceType.getResourceMetadata().getColumnList()) {
			if (resourceTypeColumn.getIsCarryForwardDuringUpdate()) {
				resourceTypeCarryFowardColumns.add(resourceTypeColumn);
			}
		}
		// Appending after the library columns fixes the order of values in each returned row: meId
		// first, then library columns, then carry-forward columns.
		libraryColumnsMetadata.addAll(resourceTypeCarryFowardColumns);
		List<List<Object>> allLibraryColumnRows = getTimeSeriesLibraryData(resourceType, resourceName,
				libraryColumnsMetadata, odsQueryServiceClient);
		List<Resource> resourceListWithAllColumns = new ArrayList<>();
		for (List<Object> singleColumnRowValues : allLibraryColumnRows) {
			resourceListWithAllColumns.add(new SimpleStorageReader().populateResource(resourceType, singleColumnRowValues, resourceTypeCarryFowardColumns, false, excludePayload, false));
		}
		if (resourceListWithAllColumns.isEmpty()) {
			String errorMessage = String.format("There is no resource with name %s currently in the system.", resourceName);
			LOGGER.error(errorMessage);
			throw new ServiceException(ServiceErrorCode.INVALID_ARGUMENT, errorMessage);
		}
		return resourceListWithAllColumns;
	}

	/**
	 * The name lookup must yield exactly one entity: none throws "no resource", and more than one
	 * throws an internal error, both INVALID_ARGUMENT. The entity's bucket rows are then fetched,
	 * and an empty result is treated the same as a missing entity.
	 */
	private List<Resource> getAllColumnsForSystemResource(ResourceType resourceType,
	                                                      String resourceName,
	                                                      TargetModelServiceClient targetModelServiceClient,
	                                                      boolean excludePayload) throws ServiceException
	{
		List<ManageableEntityRef> manageableEntities = targetModelServiceClient.getManagementManageableEntity(resourceName,
				resourceType.getResourceMetadata().getEntityType());
		String entityId;
		if (manageableEntities != null && !manageableEntities.isEmpty()) {
			if (manageableEntities.size() != 1) {
				String errorMessage = String.format("Internal Error : There is more than one resource with name %s currently in the system.", resourceName);
				LOGGER.error(errorMessage);
				throw new ServiceException(ServiceErrorCode.INVALID_ARGUMENT, errorMessage);
			}
			entityId = manageableEntities.get(0).getEntityId();
		}
		else {
			String errorMessage = String.format("There is no resource with name %s currently in the system.", resourceName);
			LOGGER.error(errorMessage);
			throw new ServiceException(ServiceErrorCode.INVALID_ARGUMENT, errorMessage);
		}
		List<Map<String, String>> resourceData = targetModelServiceClient.getSimpleStorageResult(entityId,
				resourceType.getResourceMetadata().getBucket(),
				true);
		if (resourceData.isEmpty()) {
			String errorMessage = String.format("There is no resource with name %s currently in the system.", resourceName);
			LOGGER.error(errorMessage);
			throw new ServiceException(ServiceErrorCode.INVALID_ARGUMENT, errorMessage);
		}
		return new SimpleStorageReader().populateSystemResourceList(resourceType, resourceData, entityId,
				excludePayload);
	}

	/**
	 * Builds a query of the form SELECT ss.meId, ss.<internal names> FROM Storage:<bucket> ss
	 * WHERE ss.<resourceName internal name> = name. Every column is referenced by internal name,
	 * and the list must contain the resourceName library column or a ServiceException is thrown.
	 */
	private List<List<Object>> getTimeSeriesLibraryData(ResourceType resourceType, String resourceName,
	                                                    List<Column> libraryColumns,
	                                                    OdsQueryServiceClient odsQueryServiceClient) throws ServiceException
	{
		String resourceBucketName = resourceType.getResourceMetadata().getBucket();
		String bucketName = STORAGE_TENANT.concat(resourceBucketName);
		QueryBuilder simpleStorageQueryBuilder = new QueryBuilder();
		simpleStorageQueryBuilder.select(Expr.column(SIMPLE_STORAGE_ALIAS, "meId"));
		for (Column column : libraryColumns) {
			simpleStorageQueryBuilder.select(Expr.column(SIMPLE_STORAGE_ALIAS, column.getInternalName()));
		}
		simpleStorageQueryBuilder.from(bucketName, SIMPLE_STORAGE_ALIAS);
		simpleStorageQueryBuilder.andWhere(Cond.eq(
				Expr.column(SIMPLE_STORAGE_ALIAS, getColumnFromColumnName(ResourceType.LIB_RESOURCE_METADATA_COLUMNS.resourceName.name(),
						libraryColumns).getInternalName()),
				Expr.str(resourceName)
		));
		LOGGER.info("Executing POST query to ODS for {}", simpleStorageQueryBuilder.toString());
		// Each returned row holds values in the select order set above.
		QueryResult queryResult = odsQueryServiceClient.runSimpleStorageQuery(new QueryDescriptor(simpleStorageQueryBuilder.build()), null);
		LOGGER.info("Query for all Library column data returning results {} for Resource {}", Arrays.toString(queryResult.getRows().toArray()), resourceName);
		return queryResult.getRows();
	}

	/**
	 * Returns the first row flagged latest. A null list, or a list with no latest flag, throws a
	 * ServiceException without an error code.
	 */
	private Resource getLatestResourceRow(List<Resource> resources) throws ServiceException
	{
		if (null != resources) {
			for (Resource resource : resources) {
				if (resource.getIsLatest()) {
					return resource;
				}
			}
		}
		throw new ServiceException("Cannot get the latest row");
	}

	/**
	 * Normalizes each stored version with processODSVersion and compares it with the update
	 * version exactly as given. Blank stored versions are skipped, and the first match throws
	 * INVALID_STATE, showing the raw stored version.
	 */
	private void checkNoDuplicateVersions(List<Resource> resources, String updateVersion, String resourceName, ResourceType resourceType)
			throws ServiceException
	{
		for (Resource resource : resources) {
			String version = resourceType.processODSVersion(resource.getVersion(), false);
			LOGGER.info("Verifying update version {} with current version {} for mgmt resource", updateVersion, version);
			if (StringUtils.isNotBlank(version) &&
					version.equals(updateVersion)) {
				String errorMessage = String.format("Cannot update Resource %s of type %s, there already exists version %s.",
						resourceName, resourceType.getResourceMetadata().getName(), resource.getVersion());
				LOGGER.error(errorMessage);
				throw new ServiceException(ServiceErrorCode.INVALID_STATE, errorMessage);
			}
		}
	}

	/**
	 * Checks the owning service first: a blank owner lets any service through. The creator check
	 * applies only when both creator and user are non-blank. For example, owner "A" with caller
	 * "B" is rejected; blank owner, creator "u1" and user "u2" is rejected; a blank user is
	 * allowed.
	 */
	private void verifyUpdateDeleteAction(String owningService, String createdBy,
	                                      String callerService, String userID) throws ServiceException
	{
		if (StringUtils.isNotBlank(owningService) && !owningService.equals(callerService)) {
			String errorMessage = String.format("Cannot update or delete a resource owned by Service %s", owningService);
			LOGGER.error(errorMessage);
			throw new ServiceException(ServiceErrorCode.OPERATION_NOT_SUPPORTED, errorMessage);
		}
		else {
			if ((StringUtils.isNotBlank(createdBy) && StringUtils.isNotBlank(userID)) && !userID.equals(createdBy)) {
				String errorMessage = String.format("Cannot update or delete a resource created by user %s", createdBy);
				LOGGER.error(errorMessage);
				throw new ServiceException(ServiceErrorCode.OPERATION_NOT_SUPPORTED, errorMessage);
			}
		}
	}

	/**
	 * Wraps the type's IOException in DATA_NOT_FOUND, naming the resource type and cause. The
	 * existingVersion argument is passed straight through; both callers here pass null.
	 */
	private ResourceMetadata getSimpleStorageData(LibraryResourceMessage libraryResourceMessage, String meId,
	                                              boolean isUpdate, String createdDate, String existingVersion) throws ServiceException
	{

		try {
			return libraryResourceMessage.getResourceType().getDataPopulatedResourceMetadata(libraryResourceMessage, isUpdate, meId, createdDate, existingVersion);
		}
		catch (IOException ex) {
			LOGGER.error("Error:{}", ex.getMessage());
			String errorMessage = String.format("Failed to retrieve column values for Resource Type [%s] due to error: [%s].",
					libraryResourceMessage.getResourceType().getResourceMetadata().getResourceType(), ex.getMessage());
			throw new ServiceException(ServiceErrorCode.DATA_NOT_FOUND, errorMessage, ex);
		}
	}

	/**
	 * Turns the not-found exception into null, which covers a blank name, a null or empty list,
	 * and no match.
	 */
	static Column getColumnFromColumnNameIfPresent(String columnName,
	                                               List<Column> columnList)
	{
		try {
			return getColumnFromColumnName(columnName, columnList);
		}
		catch (ServiceException e) { //NOSONAR
			return null;
		}
	}

	/**
	 * Exact, case-sensitive match on the display name; the first match wins. Any miss, including a
	 * blank name or an empty list, throws rather than returning null.
	 */
	static Column getColumnFromColumnName(String columnName,
	                                      List<Column> columnList) throws ServiceException
	{
		if (null != columnList && !columnList.isEmpty() && StringUtils.isNotBlank(columnName)) {
			for (Column column : columnList) {
				if (column.getName().equals(columnName)) {
					return column;
				}
			}
		}
		throw new ServiceException("Invalid column name " + columnName + " specified.");
	}

	/**
	 * Matches on internal name and returns null when nothing matches, unlike the display-name
	 * lookup, which throws.
	 */
	static Column getColumnFromInternalName(String internalColumnName,
	                                        List<Column> columnList) throws ServiceException
	{
		if (null != columnList && !columnList.isEmpty() && StringUtils.isNotBlank(internalColumnName)) {
			for (Column column : columnList) {
				if (column.getInternalName().equals(internalColumnName)) {
					return column;
				}
			}
		}
		return null;
	}

	/**
	 * Builds a minimal entity with only id, name and type, which is enough for the client delete.
	 * Client exceptions propagate; otherwise the result is a 200 response with a text message.
	 */
	private Response deleteManageableEntity(String meId, String resourceName, String entityType,
	                                        String resourceType, boolean isMgmtEntity,
	                                        TargetModelServiceClient targetModelServiceClient) throws ServiceException
	{
		ManageableEntity manageableEntity = new ManageableEntity();
		manageableEntity.setEntityId(meId);
		manageableEntity.setEntityName(resourceName);
		manageableEntity.setEntityType(entityType);
		targetModelServiceClient.deleteManageableEntity(manageableEntity, isMgmtEntity);
		String message = String.format("Successfully deleted Resource %s of type %s.", resourceName, resourceType);
		return Response.ok().entity(message).build();
	}

	/**
	 * Only a description column flagged carry-forward counts. A null value keeps the latest row's
	 * summary, a non-null value replaces it, and with no such column the summary becomes null.
	 */
	private String mergeDescriptionForUpdate(ResourceMetadata simpleStorageData, Resource latestResource)
	{
		for (Column column : simpleStorageData.getColumnList()) {
			if (column.getIsCarryForwardDuringUpdate()
					&& column.getName().equals(ResourceType.LIB_RESOURCE_METADATA_COLUMNS.description.name())) {
				if (null == column.getValue()) {
					return latestResource.getSummary();
				}
				else {
					return column.getValue();
				}
			}
		}
		return null;
	}
}
