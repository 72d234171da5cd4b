package oracle.sysman.emaas.cos.servicemanager.common.targetmodel;

import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.ManageableEntity;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.MetricGroupTimeSeries;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.SimpleStorageOp;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.SimpleStorageOpResult;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.ref.EntityTypeRef;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.ref.ManageableEntityRef;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.ref.RefItemList;

/**
 * Client for the target model service; it also writes metric groups through the inherited writer
 * methods.
 */
public interface TargetModelServiceClient extends TargetModelMetricGroupWriter
{

	/**
	 * Creates the target model workflow submission entity, sends a request to the target model to create the entity.
	 *
	 * @param entity the ManageableEntity representation of the entity
	 * @throws ServiceException
	 */
	void createWorkflowSubmissionEntity(ManageableEntity entity) throws ServiceException;


	/**
	 * Creates a management entity, sends a request to the target model to create the entity.
	 *
	 * @param entity the ManageableEntity representation of the entity
	 * @throws ServiceException
	 */
	void createMgmtEntity(ManageableEntity entity) throws ServiceException;

	/**
	 * Get time series for meId, groupName and cols
	 *
	 * @param entityId    the represent an entity
	 * @param groupName   the represent a group of entity properties.
	 * @param cols        specify properties
	 * @param isActiveRTS to get current state time series
	 * @return the time series of the metric group
	 * @throws ServiceException
	 */
	MetricGroupTimeSeries runTimeSeriesQuery(String entityId, String groupName, String cols, boolean isActiveRTS) throws ServiceException;


	/**
	 * Get a manageable entity by id
	 *
	 * @param entityId the id of the entity
	 * @return the ManageableEntity instance
	 * @throws ServiceException
	 */
	ManageableEntity getManageableEntity(String entityId) throws ServiceException;


	/**
	 * Get a manageable entity by type and name
	 *
	 * @param entityType the type of the entity
	 * @param entityName the name of the entity
	 * @return the ManageableEntityRef instances
	 * @throws ServiceException
	 */
	List<ManageableEntityRef> getManageableEntity(String entityType, String entityName) throws ServiceException;

	/**
	 * Lookup by type and name through the management entity path rather than the plain manageable
	 * entity path.
	 */
	List<ManageableEntityRef> getManagementManageableEntity(String entityType, String entityName) throws ServiceException;


	/**
	 * Get licensed entities for the user
	 *
	 * @param licensePackEntityIds the license pack entity ids
	 * @return the licensed entities
	 */
	List<ManageableEntity> getLicensedEntities(List<String> licensePackEntityIds) throws ServiceException;


	/**
	 * Get the member entities of the given group entity
	 *
	 * @param groupEntityId     the identifier of the group entity
	 * @param isImmediateMember whether only direct members are returned
	 * @return a set of entity ids of members
	 * @throws ServiceException
	 */
	Set<String> getMembersOfGroupEntity(String groupEntityId, boolean isImmediateMember) throws ServiceException;

	/**
	 * Get the subtypes of the given entity type.
	 *
	 * @param entityType the entityType or entity id of the group entity
	 * @return a list of entity type refs of sub types
	 * @throws ServiceException
	 */
	RefItemList<EntityTypeRef> getSubTypesOf(String entityType) throws ServiceException;


	/**
	 * Updates the manageable entity property on target model
	 */
	void updateManangeableEntityProperties(ManageableEntity entity) throws ServiceException;


	/**
	 * Deletes the manageable entity on target model
	 */
	void deleteManageableEntity(ManageableEntity entity, boolean createHistoryOfDeleted) throws ServiceException;


	/**
	 * Get the entity tags for a particular manageable entity
	 *
	 * @param identifier the identifier of the entity resource
	 * @throws ServiceException
	 */
	Map<String, String> getTagsForManageableEntity(String identifier) throws ServiceException;


	/**
	 * Post update to the target model for managemenet entities
	 *
	 * @param ops         - operation like Insert, Delete, update
	 * @param entityId    -  can be entity id or the name qualified type
	 * @param storageType - the table name defined in the data population service
	 * @param storageName - refer TM external storage
	 * @param inventory   - refer TM external storage
	 * @return SimpleStorageOpResult the result of the storage operations
	 */

	SimpleStorageOpResult postSimpleStorageOp(List<SimpleStorageOp> ops, String entityId, String storageType, String storageName, boolean inventory) throws ServiceException;


	/**
	 * Retrieve data from TM - to retrieve deltas poll for changes
	 *
	 * @param entityId    -  can be entity id or the name qualified type
	 * @param storageType - the table name defined in the data population service
	 * @param inventory   - refer TM external storage
	 * @return List<Map<String, String>> periodic updates from TM as response
	 */

	List<Map<String, String>> getSimpleStorageResult(String entityId, String storageType, boolean inventory) throws ServiceException;

	/**
	 * Updates the manageable entity on target model
	 */
	void updateManangeableEntity(ManageableEntity entity) throws ServiceException;


}
